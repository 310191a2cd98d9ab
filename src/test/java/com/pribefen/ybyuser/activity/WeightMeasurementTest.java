package com.pribefen.ybyuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.ybytv.models.Weight;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Weight: a user with no birthday gives age and height first, on the remote's arrows; then the
 * device's reading, kept as the measuring service keeps it, shows, and the week's history draws it.
 */
public class WeightMeasurementTest extends StandInScreenTest {

    @Test
    public void profileIsAskedFirstThenTheReadingShowsAndStandsInTheHistory() throws Exception {
        long fId = MyApplication.getUser().getFamily().getfId();
        Weight reading = new Weight();
        reading.setId(MyApplication.getUserId() + "," + fId + ",now");
        reading.setUserId(MyApplication.getUserId());
        reading.setfId(fId);
        reading.setDatetime(Calendar.getInstance());
        reading.setDeviceAddress("00:11:22:33:44:03");
        reading.setWeightdata(65.5f);
        MyApplication.instance.weightSv.addOrUpdate(reading);

        WeightActivity screen = Robolectric.buildActivity(WeightActivity.class).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        setUserInfoActivity form = Robolectric.buildActivity(setUserInfoActivity.class, asked.intent).setup().get();
        View height = form.findViewById(R.id.height);
        height.requestFocusFromTouch();
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        click(form.findViewById(R.id.submit));
        shadowOf(screen).receiveResult(asked.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertFalse(screen.isFinishing());
        assertEquals(159, MyApplication.getUser().getHeight(), 0.001);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 60, MyApplication.getUser().getBirthday().get(Calendar.YEAR));

        TextView value = screen.findViewById(R.id.weight_txt);
        waitFor(() -> "65.5".equals(value.getText().toString()));
        click(screen.findViewById(R.id.weight_history));
        WeightHisActivity history = open(nextStarted(screen));
        LinearLayout table = history.findViewById(R.id.table_view);
        waitFor(() -> table.getChildCount() == 1);
        List<Weight> week = ReflectionHelpers.getField(history, "data");
        assertTrue(week.stream().anyMatch(day -> day.getWeightdata() == 65.5f));
    }
}
