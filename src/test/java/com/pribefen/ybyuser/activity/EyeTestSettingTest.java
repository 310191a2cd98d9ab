package com.pribefen.ybyuser.activity;

import static com.pribefen.ybyuser.activity.ScreenJobsTest.shows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.MyPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The eye test: its setting (the TV's size, then the distance, kept for the test), and the test
 * taken eye by eye, its result stored for the user and shown in the history.
 */
public class EyeTestSettingTest extends StandInScreenTest {

    @Test
    public void sizeAndDistanceAreKeptForTheEyeTest() throws Exception {
        Intent fromEyeTest = new Intent(MyApplication.instance, TVSizeSettingActivity.class).putExtra("tvSize", 40);
        TVSizeSettingActivity size = Robolectric.buildActivity(TVSizeSettingActivity.class, fromEyeTest).setup().get();
        click(size.findViewById(R.id.up_key));
        click(size.findViewById(R.id.next_step));
        TVDistanceSettingActivity distance = open(nextStarted(size));
        click(distance.findViewById(R.id.ch2));
        click(distance.findViewById(R.id.next_step));
        TestSettingFinishActivity finish = open(nextStarted(distance));
        assertEquals("50寸", ((TextView) finish.findViewById(R.id.tv_size)).getText().toString());
        assertEquals("2.5米", ((TextView) finish.findViewById(R.id.tv_distance)).getText().toString());

        click(finish.findViewById(R.id.setting_finish));
        assertEquals(EyeTestActivity.class.getName(), nextStarted(finish).getComponent().getClassName());
        assertEquals(50, MyPreferences.getSharedPreferencesInt("tvSize", 0));
        assertEquals(2.5f, MyPreferences.getSharedPreferencesfloat("tvDistance", 0), 0.001f);
    }

    /** The seed's optotypes: 4.7 points up, down, right, left; 4.8 down, up, left, right; 4.6 right, left, up, down. */
    @Test
    public void eachEyesLevelFollowsItsAnswersAndTheResultJoinsTheHistory() throws Exception {
        StartEyeTestActivity test = Robolectric.buildActivity(StartEyeTestActivity.class).setup().get();
        View firstPointer = test.findViewById(R.id.pointer_1);
        waitFor(() -> firstPointer.getVisibility() == View.VISIBLE);
        click(test.findViewById(R.id.start_eye_test_on));

        // left eye: all right at 4.7 goes up to 4.8, where a wrong answer (one right of four) ends it at 4.7
        answer(test, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT);
        answer(test, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
        shows(test, "左眼视力：4.7");
        click(test.findViewById(R.id.start_eye_test_on));

        // right eye: one right of four at 4.7 goes down to 4.6, where all right ends it at 4.6
        answer(test, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
        answer(test, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN);
        shows(test, "右眼视力：4.6");

        click(test.findViewById(R.id.start_eye_test_on));
        EyeTestActivity history = open(nextStarted(test));
        shows(history, "左眼[4.7]");
        shows(history, "右眼[4.6]");
    }

    @Test
    public void aKeyPressedWhileTheNextOptotypeLoadsIsNoAnswer() throws Exception {
        StartEyeTestActivity test = Robolectric.buildActivity(StartEyeTestActivity.class).setup().get();
        // the first optotype is there once the second pointer waits hidden
        View secondPointer = test.findViewById(R.id.pointer_2);
        waitFor(() -> secondPointer.getVisibility() == View.INVISIBLE);
        click(test.findViewById(R.id.start_eye_test_on));

        // all right at 4.7, and a fifth key before 4.8's optotype is there; then one right of four at 4.8
        answer(test, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP);
        answer(test, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
        shows(test, "左眼视力：4.7");
    }

    /** Waits for the round's optotype, then presses the remote's arrows, one answer each. */
    private static void answer(StartEyeTestActivity test, int... keys) throws Exception {
        View firstPointer = test.findViewById(R.id.pointer_1);
        waitFor(() -> firstPointer.getVisibility() == View.VISIBLE);
        for (int key : keys) {
            test.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            test.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
    }
}
