package com.pribefen.ybyuser.config;

import static org.junit.Assert.assertEquals;

import com.pribefen.ybyuser.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's settings: stored values are read back, and a setting moves a server address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ConstantSettingsTest {

    @After
    public void clear() {
        System.clearProperty("ybyuser.serverIP");
        Constant.serverIP = "http://127.0.0.1:8090";
        Constant.mqttServer = "tcp://127.0.0.1:1883";
        Constant.appID = 1000;
    }

    @Test
    public void storedSettingsAreReadBack() {
        Constant.setString("channelName", "CCTV-1");
        Constant.setInt(MyApplication.instance, "Rotation_AV", 180);
        Constant.setInt("currentPosition", 123456789012L);
        Constant.setFloat("currentPosition", 1.5f);

        assertEquals("CCTV-1", Constant.getString(MyApplication.instance, "channelName", ""));
        assertEquals("none", Constant.getString("missing", "none"));
        assertEquals(180, Constant.getInt(MyApplication.instance, "Rotation_AV", 0));
        assertEquals(-1, Constant.getInt(MyApplication.instance, "must_in", -1));
        assertEquals(123456789012L, Constant.getInt("currentPosition", 0L));
        assertEquals(1.5f, Constant.getFloat("currentPosition", 0), 0);
    }

    @Test
    public void aSettingMovesTheServerAddress() {
        MyApplication.instance.getSharedPreferences(Constant.SETTINGS, 0).edit()
                .putString("mqttServer", "tcp://127.0.0.2:1883").putString("appID", "1049").commit();
        System.setProperty("ybyuser.serverIP", "http://127.0.0.2:8090");
        String unset = Constant.serverIPserver;

        Constant.load(MyApplication.instance);

        assertEquals("http://127.0.0.2:8090", Constant.serverIP);
        assertEquals("tcp://127.0.0.2:1883", Constant.mqttServer);
        assertEquals(1049, Constant.appID);
        assertEquals(unset, Constant.serverIPserver);
    }
}
