package com.pribefen.ybyuser.activity.zusuntong;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.StandInScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The family circle: a member who joined from his phone, and the message he sent, show on the TV. */
public class FamilyCircleTest extends StandInScreenTest {

    @Test
    public void membersAndMessagesShow() throws Exception {
        int uid = MyApplication.getUserId();
        callServer("tyjkController/setFriends", "{\"uid\":" + uid + ",\"friendUid\":9,\"name\":\"女儿\",\"nickname\":\"小红\",\"wxid\":\"wx-9\",\"headimgurl\":\"images/wx9.png\"}");
        callServer("tyjkController/setMes", "{\"uid\":" + uid + ",\"title\":\"妈妈好\",\"detail\":\"记得量血压\",\"type\":1,\"readState\":0}");

        Zust_MainActivity circle = Robolectric.buildActivity(Zust_MainActivity.class).setup().get();
        RecyclerView members = circle.findViewById(R.id.secondRecyclerView);
        waitFor(() -> members.getAdapter().getItemCount() == 1);
        waitFor(() -> "1".equals(circle.msg_hint.getText().toString()));
    }

    @Test
    public void messagesGoneHideTheBadgeAndTheShownRowStillWorks() throws Exception {
        int uid = MyApplication.getUserId();
        callServer("tyjkController/setMes", "{\"uid\":" + uid + ",\"title\":\"妈妈好\",\"detail\":\"记得量血压\",\"type\":0,\"readState\":0}");
        Zust_MainActivity circle = Robolectric.buildActivity(Zust_MainActivity.class).setup().get();
        waitFor(() -> "1".equals(circle.msg_hint.getText().toString()));

        JsonObject mine = new JsonObject();
        mine.addProperty("uid", uid);
        server.store().delete("messages", mine);
        waitFor(() -> circle.msg_hint.getVisibility() == View.GONE);
        View row = circle.lm_lv.getChildAt(0).findViewById(R.id.lm_layout);
        row.getOnFocusChangeListener().onFocusChange(row, true);
    }
}
