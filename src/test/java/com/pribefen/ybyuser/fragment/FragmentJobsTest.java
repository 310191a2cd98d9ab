package com.pribefen.ybyuser.fragment;

import static com.pribefen.ybyuser.activity.ScreenJobsTest.shows;
import static com.pribefen.ybyuser.activity.ScreenJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.KTVActivity;
import com.pribefen.ybyuser.activity.StandInScreenTest;
import com.pribefen.ybyuser.activity.TVCallActivity;
import com.pribefen.ybyuser.activity.ZHZYActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The fragments as their screens show them: the meeting rooms of the calls screen, which open the
 * karaoke room, and the doctors of the medical-guide screen, with their data from the stand-in
 * server.
 */
public class FragmentJobsTest extends StandInScreenTest {

    @Test
    public void aKaraokeRoomIsJoinedFromTheMeetingRooms() throws Exception {
        TVCallActivity calls = Robolectric.buildActivity(TVCallActivity.class).setup().get();
        calls.setSelectItem(1);
        shows(calls, "K歌房");

        click(((ViewGroup) calls.findViewById(R.id.duoren_title)).getChildAt(1));
        shows(calls, "老歌会");
        click(((RecyclerView) calls.findViewById(R.id.secondRecyclerView)).getChildAt(0));
        KTVActivity room = open(nextStarted(calls));
        shows(room, "海阔天空");
        assertTrue(((TextView) room.findViewById(R.id.selfName)).getText().toString().startsWith("用户：TV"));
        click(room.findViewById(R.id.Accompaniment));
        assertEquals("原唱", ((TextView) room.findViewById(R.id.Accompaniment)).getText().toString());
    }

    @Test
    public void theGuideScreensDoctorsComeFromTheServer() throws Exception {
        ZHZYActivity guide = Robolectric.buildActivity(ZHZYActivity.class).setup().get();

        assertTrue(guide.findViewById(R.id.mingyi).requestFocusFromTouch());
        shows(guide, "李医生");
    }

    @Test
    public void theGuideScreensDoctorCardsShowTheirDepartment() throws Exception {
        ZHZYActivity guide = Robolectric.buildActivity(ZHZYActivity.class).setup().get();

        assertTrue(guide.findViewById(R.id.mingyi).requestFocusFromTouch());
        shows(guide, "李医生");
        TextView department = guide.findViewById(R.id.doc_keshi_tv);
        assertEquals("心内科", department.getText().toString());

        assertTrue(((View) department.getParent()).requestFocusFromTouch());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("心内科"));
    }
}
