package com.pribefen.ybyuser.activity.ktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.StandInScreenTest;
import com.pribefen.ybyuser.model.KTVRoom;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Karaoke: a user without a room registers one, sees the rooms and enters his own as its host. */
public class KaraokeRoomTest extends StandInScreenTest {

    @Test
    public void newUserRegistersARoomAndEntersItAsHost() throws Exception {
        KTVWelcomeActivity welcome = Robolectric.buildActivity(KTVWelcomeActivity.class).setup().get();
        RegisterKTVRoomActivty register = open(nextStarted(welcome));

        click(register.findViewById(R.id.next_step));
        waitFor(() -> "同意相关协议之后才能继续使用！".equals(ShadowToast.getTextOfLatestToast()));
        ((CheckBox) register.findViewById(R.id.agreeCheck)).setChecked(true);
        click(register.findViewById(R.id.next_step));
        waitFor(() -> register.findViewById(R.id.register).isEnabled());
        register.findViewById(R.id.register).performClick();
        KTVRoomListActivity list = open(nextStarted(register));
        assertEquals("TV" + MyApplication.getUserId() + "的房间", MyApplication.getKTVRoom().getName());

        RecyclerView rooms = list.findViewById(R.id.roomlistView);
        waitFor(() -> rooms.getChildCount() == 2);
        for (int i = 0; i < rooms.getChildCount(); i++) {
            View item = rooms.getChildAt(i).findViewById(R.id.itemClickView);
            if (((KTVRoom) item.getTag()).getUid() == MyApplication.getUserId()) {
                click(item);
            }
        }
        Intent entered = nextStarted(list);
        assertEquals(KTVRoomActivity.class.getName(), entered.getComponent().getClassName());
        assertTrue(entered.getBooleanExtra("ktvhost", false));
    }
}
