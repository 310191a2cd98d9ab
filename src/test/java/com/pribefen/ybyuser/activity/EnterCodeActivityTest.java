package com.pribefen.ybyuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Entering an invitation code: an empty or wrong code is refused with a word, the right one
 * closes the screen with its success result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w1280dp-h720dp-land-television")
public class EnterCodeActivityTest {

    @Test
    public void onlyTheGivenCodeIsAccepted() {
        Intent intent = new Intent().putExtra("entrCode", "ABC123");
        EnterCodeActivity activity = Robolectric.buildActivity(EnterCodeActivity.class, intent).setup().get();
        EditText code = (EditText) activity.findViewById(R.id.et_sim);

        activity.findViewById(R.id.queding).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        code.setText("ABC999");
        activity.findViewById(R.id.queding).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的邀请码！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        code.setText(" ABC123 ");
        activity.findViewById(R.id.queding).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(EnterCodeActivity.rqsoultcode_succe, shadowOf(activity).getResultCode());
    }
}
