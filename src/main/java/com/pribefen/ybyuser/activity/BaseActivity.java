package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the screens with fragments: shows the layout that getContentViewId names, then lets the screen set
 * up its views in initAllMembersView.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initAllMembersView(savedInstanceState);
    }

    public abstract int getContentViewId();

    protected abstract void initAllMembersView(Bundle savedInstanceState);
}
