package com.view.androidtvwidget.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * The titles of an OpenTabHost: how many, the view of each and the id that each title's view
 * takes.
 */
public abstract class BaseTabTitleAdapter {

    public abstract int getCount();

    public abstract Integer getTitleWidgetID(int position);

    public abstract View getView(int position, View convertView, ViewGroup parent);
}
