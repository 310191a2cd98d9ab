package com.pribefen.ybytv.blood;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.GprsInsModel;

import java.util.ArrayList;

/**
 * Grid of the user's bound GPRS devices: each tile shows the device's icon and name.
 */
public class GprsAdapter extends BaseAdapter {
	ArrayList<GprsInsModel> list;
	Context context;

	public GprsAdapter(ArrayList<GprsInsModel> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gprs_item_layout, parent, false);
		}
		GprsInsModel device = list.get(position);
		((TextView) convertView.findViewById(R.id.gprs_item_name)).setText(device.getDevName());
		ImageLoader.getInstance().displayImage(device.getDevIco(), (ImageView) convertView.findViewById(R.id.gprs_item_icon));
		return convertView;
	}
}
