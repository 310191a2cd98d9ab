package com.pribefen.ybyuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.pribefen.ybytv.db.BloodpressureSv;
import com.pribefen.ybytv.db.BloodsugarSv;
import com.pribefen.ybytv.models.BloodPressure;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.UserM;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Readings entered by hand: an empty or out-of-range value is refused with a word, a good one is
 * stored for the signed-in user and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w1280dp-h720dp-land-television")
public class ManualInputTest {
    private static final int UID = 7;

    @Before
    public void signIn() {
        UserM user = new UserM();
        user.setId(UID);
        MyApplication.setUser(user);
    }

    @After
    public void signOut() {
        MyApplication.setUser(null);
    }

    private static String text(Activity activity, int id) {
        return activity.getString(id);
    }

    @Test
    public void bloodPressureIsCheckedAndStored() {
        Activity activity = Robolectric.buildActivity(PManualInputActivity.class).setup().get();
        EditText sys = (EditText) activity.findViewById(R.id.et_sys_txt);

        activity.findViewById(R.id.save).performClick();
        assertEquals(text(activity, R.string.err_msg), ShadowToast.getTextOfLatestToast());

        sys.setText("260");
        ((EditText) activity.findViewById(R.id.et_dis_txt)).setText("80");
        ((EditText) activity.findViewById(R.id.et_her_txt)).setText("70");
        activity.findViewById(R.id.save).performClick();
        assertEquals(text(activity, R.string.systxt), ShadowToast.getTextOfLatestToast());
        assertEquals("", sys.getText().toString());
        assertNull(new BloodpressureSv(activity).getLast(Calendar.getInstance(), UID, 0));

        sys.setText("130");
        activity.findViewById(R.id.save).performClick();
        BloodPressure stored = new BloodpressureSv(activity).getLast(Calendar.getInstance(), UID, 0);
        assertEquals(130, stored.getSysdata());
        assertEquals(80, stored.getDisdata());
        assertEquals(70, stored.getHerdata());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bloodSugarAboveTheScaleIsClearedAsTyped() {
        Activity activity = Robolectric.buildActivity(ManualInputActivity.class).setup().get();
        EditText value = (EditText) activity.findViewById(R.id.et_text_values);

        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(text(activity, R.string.msg_blood_values), ShadowToast.getTextOfLatestToast());

        value.setText("40");
        assertEquals("", value.getText().toString());
        assertEquals(text(activity, R.string.numbMAx), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        value.setText("5.6");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(5.6f, new BloodsugarSv(activity).get(Calendar.getInstance(), UID, 0).get(0).getData(), 0.001f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMealPeriodIsCheckedAgainstTheHourOfTheLabel() {
        Activity activity = Robolectric.buildActivity(ManualInputActivity.class).setup().get();
        TextView date = (TextView) activity.findViewById(R.id.tv_date);

        date.setText("2024/1/1     6时5分");
        activity.findViewById(R.id.rdbtn1).performClick();
        assertNull(ShadowToast.getLatestToast());

        date.setText("2024/1/1     15时5分");
        activity.findViewById(R.id.rdbtn1).performClick();
        assertEquals(text(activity, R.string.time_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void temperatureOutsideTheBodysRangeIsRefused() {
        Activity activity = Robolectric.buildActivity(MaurInputActivity.class).setup().get();
        EditText value = (EditText) activity.findViewById(R.id.temperature_value);

        value.setText("44");
        activity.findViewById(R.id.save).performClick();
        assertEquals(text(activity, R.string.temperature_data_max), ShadowToast.getTextOfLatestToast());
        assertEquals("", value.getText().toString());

        value.setText("36.8");
        activity.findViewById(R.id.save).performClick();
        assertEquals(36.8f, MyApplication.instance.temperatureSv.getLast(Calendar.getInstance(), UID).getTemperaturedata(), 0.001f);
        assertTrue(activity.isFinishing());
    }
}
