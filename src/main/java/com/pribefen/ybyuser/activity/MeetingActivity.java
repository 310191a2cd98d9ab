/*
 * Shows the activity_meeting_layout screen and adds no setup of its own in initAllMembersView.
 */
package com.pribefen.ybyuser.activity;

import android.os.Bundle;

import com.pribefen.ybyuser.R;

public class MeetingActivity extends BasicActivity {

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_meeting_layout;
    }
}
