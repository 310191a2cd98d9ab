package com.pribefen.ybyuser.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribefen.ybyhttp.config.HttpConfig;
import com.pribefen.ybytv.models.BloodPressure;
import com.pribefen.ybytv.models.TemperatureM;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.activity.BloodPruessActivity;
import com.pribefen.ybyuser.activity.BloodSugarActivity;
import com.pribefen.ybyuser.activity.MainActivityHBGD;
import com.pribefen.ybyuser.activity.TemperatureActivity;
import com.pribefen.ybyuser.activity.WeightActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.nio.file.Paths;
import java.util.Calendar;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import host.BluetoothStandIn;
import standin.devices.SimulatedDevice;
import com.pribefen.ybyuser.activity.StandInScreenTest;
import standin.server.StandInServer;

/**
 * The background service's measuring: it signs the TV's user in, searches once the screens say
 * Bluetooth is on, finds the device, takes its API from the register, stores the reading, starts
 * the measuring screen and uploads the reading to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MeasurementServiceTest {
    StandInServer server;
    ServiceController<MyHTTPServer> service;

    final String serverIP = Constant.serverIP, serverIPserver = Constant.serverIPserver;

    @After
    public void stop() {
        service.destroy();
        server.stop();
        Constant.serverIP = HttpConfig.serverIP = serverIP;
        Constant.serverIPserver = BaseServer.BASE_URL = serverIPserver;
        MyApplication.setUser(null);
        Constant.appID = 1000;
    }

    interface Check {
        boolean done() throws Exception;
    }

    static void waitFor(String what, Check check) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.done()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + what);
    }

    /** The types of the readings that the server holds for the user, asked as the history screens ask. */
    static String uploaded(int uid) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(Constant.serverIP + "/getHealthData").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("{\"uid\":" + uid + "}").getBytes("UTF-8"));
        JSONArray data = new JSONObject(new Scanner(post.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
        TreeSet<Integer> types = new TreeSet<>();
        for (int i = 0; i < data.length(); i++) {
            types.add(data.getJSONObject(i).getInt("type"));
        }
        return types.toString();
    }

    /** The texts that a screen shows. */
    static StringBuilder texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Starts the server and the service, which signs the TV's user in. */
    void start() throws Exception {
        server = StandInScreenTest.serveTheApp(Paths.get(StandInServer.SEED));
        service = Robolectric.buildService(MyHTTPServer.class).create();
        waitFor("sign-in", () -> MyApplication.getUser() != null);
    }

    /** One device of each kind, measured in turn: each reading is stored, its screen started, and it is uploaded. */
    @Test
    public void eachKindOfReadingIsStoredShownAndUploaded() throws Exception {
        start();
        Application app = RuntimeEnvironment.getApplication();
        int uid = MyApplication.getUserId();

        Object[][] devices = {
                {new SimulatedDevice("FMD-BP", "00:11:22:33:44:01", 128, 79, 66), BloodPruessActivity.class},
                {new SimulatedDevice("FMD-BG", "00:11:22:33:44:02", 6.1), BloodSugarActivity.class},
                {new SimulatedDevice("JY-SC", "00:11:22:33:44:03", 65.5), WeightActivity.class},
                {new SimulatedDevice("YY-TM", "00:11:22:33:44:04", 36.8), TemperatureActivity.class}};
        Intent pressureScreen = null;
        for (Object[] d : devices) {
            BluetoothStandIn device = new BluetoothStandIn(app, (SimulatedDevice) d[0]);
            app.sendBroadcast(new Intent(MyHTTPServer.BLUETOOTH_STATE_ENABLED));
            waitFor("connection to " + d[0], device::serve);
            Intent shown = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) d[1]).getName(), shown.getComponent().getClassName());
            pressureScreen = pressureScreen == null ? shown : pressureScreen;
        }
        View screen = Robolectric.buildActivity(BloodPruessActivity.class, pressureScreen).setup().get().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(screen).toString(), texts(screen).toString().contains("128"));
        BloodPressure stored = MyApplication.instance.bloodpressureSv.getLast(Calendar.getInstance(), uid, 0);
        assertEquals(128, stored.getSysdata());
        assertEquals(79, stored.getDisdata());
        assertEquals(66, stored.getHerdata());

        waitFor("uploads", () -> uploaded(uid).equals("[4, 8, 16, 32]"));
    }

    /** The 1033 home asks the system to turn Bluetooth on; once the person agrees, the service measures. */
    @Test
    public void theHomeTurnsBluetoothOnAndTheThermometersReadingIsKeptForToday() throws Exception {
        start();
        Constant.appID = 1033;
        Application app = RuntimeEnvironment.getApplication();
        BluetoothStandIn device = new BluetoothStandIn(app, new SimulatedDevice("YY-TM", "00:11:22:33:44:04", 36.8));
        MainActivityHBGD home = Robolectric.buildActivity(MainActivityHBGD.class).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.intent.getAction());
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, null);
        waitFor("connection to the thermometer", device::serve);

        assertEquals(TemperatureActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        TemperatureM stored = MyApplication.instance.temperatureSv.getLast(Calendar.getInstance(), MyApplication.getUserId(), 0);
        assertEquals(36.8f, stored.getTemperaturedata(), 0.01f);
    }

    /** On a TV without Bluetooth LE, the device that classic discovery finds is measured. */
    @Test
    public void withoutBluetoothLeTheDeviceThatDiscoveryFindsIsMeasured() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        start();
        BluetoothStandIn device = new BluetoothStandIn(app, new SimulatedDevice("YY-TM", "00:11:22:33:44:04", 36.8));
        // discovery's finds come from the system's Bluetooth, which holds none of the app's permissions
        PackageInfo bluetooth = new PackageInfo();
        bluetooth.packageName = "com.android.bluetooth";
        bluetooth.applicationInfo = new ApplicationInfo();
        bluetooth.applicationInfo.packageName = bluetooth.packageName;
        shadowOf(app.getPackageManager()).installPackage(bluetooth);
        app.createPackageContext(bluetooth.packageName, 0).sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:04")));
        waitFor("connection to the thermometer", device::serve);

        assertEquals(TemperatureActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRunLogIsUploadedOnItsSchedule() throws Exception {
        MyApplication.instance.mAppRunLogDB.add("{\"entryName\":\"MainActivity\",\"result\":\"opened\"}");
        waitFor("a kept log", () -> MyApplication.instance.mAppRunLogDB.get(50).size() == 1);
        start();
        waitFor("the log's upload", () -> MyApplication.instance.mAppRunLogDB.get(50).isEmpty());
    }
}
