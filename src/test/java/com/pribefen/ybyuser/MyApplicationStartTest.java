package com.pribefen.ybyuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.db.UserSV;
import com.pribefen.ybyuser.model.UserM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The program's start: MyApplication sets up what the screens read from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w1280dp-h720dp-land-television")
public class MyApplicationStartTest {

    @Test
    public void startSetsUpTheAppForTheScreens() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

        assertSame(app, MyApplication.instance);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, MyApplication.screenWidth);
        assertEquals(MyApplication.screenWidth, Constant.widthPixels);
        assertNotNull(MyApplication.daoSession);
        assertNotNull(app.userOpreationSV);
        assertNotNull(app.config);
        // the last user signed in on this TV (none on a new install)
        UserM last = UserSV.getLastUser();
        assertEquals(last == null ? 0 : last.getId(), MyApplication.getUserId());
        assertEquals("http://127.0.0.1:8090", Constant.serverIP);
        assertEquals("tcp://127.0.0.1:1883", Constant.mqttServer);
    }
}
