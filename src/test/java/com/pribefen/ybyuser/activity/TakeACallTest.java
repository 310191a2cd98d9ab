package com.pribefen.ybyuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.pribefen.callcenter.im.ReceivedMsg;
import com.pribefen.callcenter.mode.CallSession;
import com.pribefen.callcenter.msg.CallSessionMsg;
import com.pribefen.callcenter.utils.JsonHelper;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

import org.junit.Test;

/** A family member calls the TV: the IM message that announces the call rings the callee screen, and the call is refused. */
public class TakeACallTest extends StandInScreenTest {

    @Test
    public void announcedCallRingsAndIsRefused() throws Exception {
        CallSession call = new CallSession();
        call.setSessionID(77);
        call.setCallerAccount("user1");
        call.setCallerName("儿子");
        call.setCallerIcon("images/wx1.png");
        call.setCallerUid(1);
        call.setCallerStatus(1);
        CallSessionMsg announce = new CallSessionMsg();
        announce.setCallSession(call);
        announce.setOnLineMsg(true);
        new ReceivedMsg().receivedMsg(JsonHelper.getInstance().Obj2Json(announce));

        VideoCalleeActivity ringing = open(shadowOf(MyApplication.instance).getNextStartedActivity());
        assertEquals("儿子", ((TextView) ringing.findViewById(R.id.name)).getText().toString());
        assertTrue(MyApplication.is_call);

        click(ringing.findViewById(R.id.reject));
        assertTrue(ringing.isFinishing());
        assertFalse(MyApplication.is_call);
    }
}
