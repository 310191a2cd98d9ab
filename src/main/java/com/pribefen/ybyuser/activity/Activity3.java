/*
 * An activity on BasicActivity that returns layout id 0 and sets nothing up in initAllMembersView.
 */
package com.pribefen.ybyuser.activity;

import android.os.Bundle;

public class Activity3 extends BasicActivity{
    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }
}
