/*
 * Shows a focusable list of doctor rows, each row laying out four doctor items, with a hint view
 * taking the list's place when there are no rows. onCreate sets up views and focus order, computes
 * the row size from the screen, builds the row data and attaches the adapter. The adapter switches
 * the list and the hint each time its count is read. Each item's consult view shows a short toast
 * naming its position.
 */
package com.pribefen.ybyuser;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.model.DoctorM;

import java.util.ArrayList;
import java.util.List;

public class SelectDocActivity extends Activity implements View.OnClickListener{
	/**
	 * Each element fills one list row; the row view does not read the doctors' fields.
	 */
	private List<DoctorM[]> docs;
	/**
	 * Row size in pixels, set by setHWItem before the adapter is created.
	 */
	private int width,height;
	private int margin=10;
	private Adp adp;
	private TextView back,user_numb,no_doc;
	private TextView ty_zx;
	private ListView doc_lv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectdoc_layout);
		setUpView();
		addListener();
		setHWItem();
		
		// One array of four newly constructed DoctorM objects is added, so the list shows exactly
		// one row.
		docs=new ArrayList<DoctorM[]>();
		DoctorM doc1=new DoctorM();
		DoctorM doc2=new DoctorM();
		DoctorM doc3=new DoctorM();
		DoctorM doc4=new DoctorM();
		new DoctorM();
		new DoctorM();
		DoctorM[] doc=new DoctorM[]{doc1,doc2,doc3,doc4};
		docs.add(doc);
		adp=new Adp();
		doc_lv.setAdapter(adp);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	/**
	 * 得到屏幕(窗口)宽和高
	 */
	private void setHWItem(){
		DisplayMetrics displayMetrics = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);  
        this.width = displayMetrics.widthPixels; 
        this.height = displayMetrics.heightPixels;
        // Worked example on a 1920×1080 screen at density 1.0: width 1920*2/3−60 = 1220 and height
        // 1080*6/8 = 810, using integer division.
        this.width=this.width*2/3-dip2px(this, 30*2);
        this.height=this.height*6/8; 
	}
	
	/**
	 * 初始化控件
	 */
	private void setUpView(){
		back=(TextView) findViewById(R.id.back);
		user_numb=(TextView) findViewById(R.id.user_numb);
		user_numb.setText(getResources().getString(R.string.yby_numb)+" "+MyApplication.getUserId());
		doc_lv=(ListView) findViewById(R.id.doc_lv);
		// Lets focus move into the consult views inside each row instead of stopping at the row
		// itself.
		doc_lv.setItemsCanFocus(true);
		no_doc=(TextView) findViewById(R.id.no_doc);
		ty_zx=(TextView) findViewById(R.id.ty_zx);
		// Focus map: down from back goes to ty_zx, right goes to the list, and up and left stay on
		// back.
		back.setNextFocusDownId(R.id.ty_zx);
		back.setNextFocusUpId(R.id.back);
		back.setNextFocusLeftId(R.id.back);
		back.setNextFocusRightId(R.id.doc_lv);
		ty_zx.setNextFocusUpId(R.id.back);
	}
	
	private void addListener(){
		back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		}
	}

	/**
	 * docs=null；医生数<=0 显示提示
	 */
	private class Adp extends BaseAdapter{

		@Override
		public int getCount() {
			// Called by the list when it sizes itself. It also hides the list and shows no_doc
			// when docs is null or empty, returning 0, and otherwise shows the list with one row
			// per array.
			if(docs==null){
				doc_lv.setVisibility(View.GONE);
				no_doc.setVisibility(View.VISIBLE);
				return 0;
			}else{
				if(docs.size()<=0){
					doc_lv.setVisibility(View.GONE);
					no_doc.setVisibility(View.VISIBLE);
					return 0;
				}else{
					doc_lv.setVisibility(View.VISIBLE);
					no_doc.setVisibility(View.GONE);
					return docs.size();
				}
			}
		}

		@Override
		public Object getItem(int position) {
			return docs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and sized width by height. Each of the four item
			// layouts has its own tj_zx view, wired to a toast naming its position, 1 to 4.
			View view = LayoutInflater.from(SelectDocActivity.this).inflate(R.layout.doc_layout, null);
			view.setLayoutParams(new AbsListView.LayoutParams(width, height));
			LinearLayout l1=(LinearLayout) view.findViewById(R.id.doc_item1);
			LinearLayout l2=(LinearLayout) view.findViewById(R.id.doc_item2);
			LinearLayout l3=(LinearLayout) view.findViewById(R.id.doc_item3);
			LinearLayout l4=(LinearLayout) view.findViewById(R.id.doc_item4);
			
			//咨询
			TextView tjZxItem1=(TextView) l1.findViewById(R.id.tj_zx);
			TextView tjZxItem2=(TextView) l2.findViewById(R.id.tj_zx);
			TextView tjZxItem3=(TextView) l3.findViewById(R.id.tj_zx);
			TextView tjZxItem4=(TextView) l4.findViewById(R.id.tj_zx);
			tjZxItem1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(SelectDocActivity.this, "tv1", -1).show();
				}
			});
			tjZxItem2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(SelectDocActivity.this, "tv2", -1).show();
				}
			});
			tjZxItem3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(SelectDocActivity.this, "tv3", -1).show();
				}
			});
			tjZxItem4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(SelectDocActivity.this, "tv4", -1).show();
				}
			});
			return view;
		}
		
	}
	
	public static int dip2px(Context context, float dpValue) { 
        // Rounds to the nearest pixel by adding 0.5 before truncating; for example, 60 dp at
        // density 1.5 gives 90.5 and so 90 px.
        final float scale = context.getResources().getDisplayMetrics().density; 
        return (int) (dpValue * scale + 0.5f); 
	}
}
