/*
 * Supplies tab title views to BaseTabTitleAdapter. Each title gets an inflated indicator whose
 * view id comes from a fixed list of five ids. getTitleWidgetID returns that same id for a
 * position, so the base class can find the matching tab. The first tab points its left focus at
 * itself and the last tab points its right focus at itself, so D-pad presses stop at the ends.
 */
package com.pribefen.hebei.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pribefen.ybyuser.R;
import com.view.androidtvwidget.adapter.BaseTabTitleAdapter;
import com.view.androidtvwidget.view.TextViewWithTTF;

import java.util.ArrayList;
import java.util.List;

public class OpenTabTitleAdapter extends BaseTabTitleAdapter {

    private List<String> titleList = new ArrayList<>();

    /**
     * There are five ids, so getTitleWidgetID and getView throw IndexOutOfBoundsException at
     * position 5 or more. The titles must therefore number at most five.
     */
    private List<Integer> ids = new ArrayList<Integer>() {
        {
            add(R.id.title_bar1);
            add(R.id.title_bar2);
            add(R.id.title_bar3);
            add(R.id.title_bar4);
            add(R.id.title_bar5);
        }
    };

    public OpenTabTitleAdapter(List<String> titleList) {
        // Copies the titles, so later changes to the caller's list are not seen here.
        this.titleList.addAll(titleList);

    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public Integer getTitleWidgetID(int position) {
        return this.ids.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        String title = this.titleList.get(position);
        // A non-null convertView is returned as it is, without its title or id being set again.
        if (convertView == null) {
            // Passes false, so tabs are built without the white bold style.
            convertView = newTabIndicator(parent.getContext(), title, false);
            convertView.setId(ids.get(position));
            if (position == 0)
                convertView.setNextFocusLeftId(ids.get(position));
            // This is keyed to the title count, so the last tab gets the right-focus stop.
            if (position + 1 == titleList.size())
                convertView.setNextFocusRightId(ids.get(position));
        }

        return convertView;
    }


    private View newTabIndicator(Context context, String title, boolean isCurrentSelect) {
        View view = android.view.View.inflate(context, R.layout.tab_view_indicator_item, null);
        TextViewWithTTF txt = (TextViewWithTTF) view.findViewById(R.id.tv_tab_indicator);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 20 to the left and 20 to the right of the text.
        linearParams.setMargins(20,0,20,0);
        txt.setLayoutParams(linearParams);
        txt.setText(title);
        if (isCurrentSelect) {
            txt.setTextColor(context.getResources().getColor(android.R.color.white));
            txt.setTypeface(null, Typeface.BOLD);
            txt.requestFocus();
        }
        return view;
    }
}
