package com.view.androidtvwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.view.androidtvwidget.adapter.BaseTabTitleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles made by an adapter. A title that takes the focus is selected, and the
 * listener hears which one.
 */
public class OpenTabHost extends LinearLayout {

    public interface OnTabSelectListener {
        void onTabSelect(OpenTabHost parent, View itemView, int position);
    }

    private OnTabSelectListener mOnTabSelectListener;
    private final List<View> mTitleViews = new ArrayList<>();

    public OpenTabHost(Context context) {
        this(context, null);
    }

    public OpenTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mOnTabSelectListener = listener;
    }

    public void setAdapter(BaseTabTitleAdapter adapter) {
        removeAllViews();
        mTitleViews.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View title = adapter.getView(i, null, this);
            title.setId(adapter.getTitleWidgetID(i));
            title.setFocusable(true);
            title.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && mOnTabSelectListener != null) {
                        mOnTabSelectListener.onTabSelect(OpenTabHost.this, v, position);
                    }
                }
            });
            mTitleViews.add(title);
            addView(title);
        }
    }

    public List<View> getAllTitleView() {
        return mTitleViews;
    }

    public View getTitleViewIndexAt(int index) {
        return index >= 0 && index < mTitleViews.size() ? mTitleViews.get(index) : null;
    }
}
