package com.pribefen.ybyuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.pribefen.callcenter.im.ReceivedMsg;
import com.pribefen.callcenter.mode.CallSession;
import com.pribefen.callcenter.msg.CallSessionMsg;
import com.pribefen.callcenter.utils.JsonHelper;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The TV calls a family member's TV: the caller screen rings until the other side refuses, then closes. */
public class PlaceACallTest extends StandInScreenTest {

    @Test
    public void callRingsUntilRefused() throws Exception {
        CallSession toDaughter = new CallSession();
        toDaughter.setCalleeAccount("user9");
        toDaughter.setCalleeUid(9);
        toDaughter.setCallerAccount("user" + MyApplication.getUserId());
        toDaughter.setCallerName("电视用户");
        ArrayList<CallSession> sessions = new ArrayList<>();
        sessions.add(toDaughter);
        Intent fromFamilyMember = new Intent(MyApplication.instance, VideoCallerActivity.class)
                .putExtra("sessionList", sessions).putExtra("name", "小红").putExtra("icon", "images/wx9.png");
        VideoCallerActivity caller = Robolectric.buildActivity(VideoCallerActivity.class, fromFamilyMember).setup().get();
        assertEquals("小红", ((TextView) caller.findViewById(R.id.name)).getText().toString());

        toDaughter.setCalleeStatus(2);
        CallSessionMsg refused = new CallSessionMsg();
        refused.setMsgType(37);
        refused.setCallSession(toDaughter);
        new ReceivedMsg().receivedMsg(JsonHelper.getInstance().Obj2Json(refused));
        waitFor(caller::isFinishing);
        assertEquals("对方拒绝了你", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.is_call);
    }
}
