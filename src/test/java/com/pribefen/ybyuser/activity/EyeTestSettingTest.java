package com.pribefen.ybyuser.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.MyPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The eye test's setting: the TV's size, then the distance, are chosen and kept for the test. */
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
}
