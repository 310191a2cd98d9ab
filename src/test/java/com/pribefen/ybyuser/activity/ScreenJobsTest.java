package com.pribefen.ybyuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs of the eye test, meetings, my doctor, the housekeeper, push messages and personal record
 * screens, each through the screens as the app joins them, with their data from the stand-in server.
 */
public class ScreenJobsTest extends StandInScreenTest {

    /** The seed's records (bookings, consultations, sight tests, messages) are its user 1's. */
    @Before
    public void asTheSeedsUser() {
        MyApplication.getUser().setId(1);
    }

    /** Runs the main thread until the screen shows the text, for at most twenty seconds. */
    public static boolean shows(Activity activity, String text) throws Exception {
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains(text));
        return true;
    }

    /** The texts on screen, one a line. */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.isShown()) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void eyeTestShowsTheHistoryAndStartsTheTest() throws Exception {
        EyeTestActivity eyeTest = Robolectric.buildActivity(EyeTestActivity.class).setup().get();

        shows(eyeTest, "左眼[5.0]");
        shows(eyeTest, "右眼[4.8]");
        shows(eyeTest, "看电视一小时休息十分钟");
        click(eyeTest.findViewById(R.id.start_eye_test));
        assertEquals(TVSizeSettingActivity.class.getName(), nextStarted(eyeTest).getComponent().getClassName());
    }

    @Test
    public void aMeetingIsChosenFromTheListAndJoined() throws Exception {
        MultiConsultationListActivity list = Robolectric.buildActivity(MultiConsultationListActivity.class).setup().get();

        shows(list, "家庭医生会诊");
        click(((RecyclerView) list.findViewById(R.id.mRecyclerView)).getChildAt(0));
        MultiConsultationActivtiy meeting = open(nextStarted(list));
        shows(meeting, "视频会议:家庭医生会诊");
    }

    @Test
    public void myDoctorsBookingsListAndTheConsultationCall() throws Exception {
        MyztcActivity myDoctor = Robolectric.buildActivity(MyztcActivity.class).setup().get();

        click(myDoctor.findViewById(R.id.mingyi));
        Myztc_ListActivity list = open(nextStarted(myDoctor));
        shows(list, "王医生");
        click(((RecyclerView) list.findViewById(R.id.secondRecyclerView)).getChildAt(0));
        Myztc_QueueActivity queue = open(nextStarted(list));
        shows(queue, "会诊医生：王医生");
    }

    @Test
    public void theHousekeeperShowsTheBoundPhoneAndCalls() throws Exception {
        GuanJiaActivity housekeeper = Robolectric.buildActivity(GuanJiaActivity.class).setup().get();

        shows(housekeeper, "wx-1");
        click(housekeeper.findViewById(R.id.call_one));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pushMessagesFromTheDoctorsAreRead() throws Exception {
        PushMessageActivity messages = Robolectric.buildActivity(PushMessageActivity.class).setup().get();

        shows(messages, "记得按时量血压");
        shows(messages, "1/1");
    }

    @Test
    public void personalRecordsShowTheUserAndTheConsultations() throws Exception {
        PersonalZxjlActivity records = Robolectric.buildActivity(PersonalZxjlActivity.class).setup().get();
        shows(records, "王医生");

        PersonalGrxxActivity info = Robolectric.buildActivity(PersonalGrxxActivity.class).setup().get();
        shows(info, MyApplication.getUser().getuName());
    }
}
