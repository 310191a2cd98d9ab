package com.obrolix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.obrolix.pressure.fumanduo.FmdPressureAPI;
import com.obrolix.sugar.fumanduo.FmdAPI;
import com.obrolix.temperature.yuyue.YuyueTemperatureAPI;
import com.pribefen.ybytv.models.MyBLEDevice;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.model.UserM;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.BluetoothStandIn;
import standin.devices.SimulatedDevice;

/**
 * Each kind of device's API, taken from the register as the service takes it, connected to a
 * simulated device behind the host's Bluetooth: the bytes it sends become the reading; short and
 * malformed packets give none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MeasuringDevicesTest {
    final List<Object> readings = new ArrayList<>();
    final List<Integer> errors = new ArrayList<>();
    final Context context = RuntimeEnvironment.getApplication();

    final com.obrolix.pressure.BlesListener pressure = new com.obrolix.pressure.BlesListener() {
        public void onDataBack(com.obrolix.pressure.DataAdapter a) {
            readings.add(a.isSuccess ? a.propertys.get("key_pressure_now") : null);
        }
        public void onError(int code) {
            errors.add(code);
        }
        public void onConnectBack(MyBLEDevice device, boolean isConnect) {
        }
    };
    final com.obrolix.sugar.BlesListener sugar = new com.obrolix.sugar.BlesListener() {
        public void onDataBack(com.obrolix.sugar.DataAdapter a) {
            readings.add(a.isSuccess ? a.propertys.get("key_sugar_now") : null);
        }
        public void onConnectBack(MyBLEDevice device, boolean isSuccess) {
        }
        public void onError(int errorType) {
            errors.add(errorType);
        }
    };
    final com.obrolix.weight.BlesListener weight = new com.obrolix.weight.BlesListener() {
        public void onDataBack(com.obrolix.weight.DataAdapter a) {
            readings.add(a.propertys.get("key_weight_now"));
        }
        public void onConnectBack(MyBLEDevice device, boolean isSuccess) {
        }
        public void onFindBack(MyBLEDevice device) {
        }
        public void onError(int code) {
            errors.add(code);
        }
    };
    final com.obrolix.temperature.BlesListener temperature = new com.obrolix.temperature.BlesListener() {
        public void onDataBack(com.obrolix.temperature.DataAdapter a) {
            readings.add(a.propertys.get("tw_key"));
        }
        public void onConnectBack(MyBLEDevice device, boolean isSuccess) {
        }
        public void onFindBack(MyBLEDevice device) {
        }
        public void onError(int code) {
            errors.add(code);
        }
    };

    @Before
    public void signIn() {
        UserM user = new UserM();
        user.setId(7);
        user.setHeight(170);
        MyApplication.setUser(user);
    }

    @After
    public void signOut() {
        MyApplication.setUser(null);
    }

    /** Finds the model by the name the device advertises and reads it through the model's API. */
    Object read(String model, double... reading) throws Exception {
        SimulatedDevice simulated = new SimulatedDevice(model, "00:11:22:33:44:55", reading);
        BluetoothStandIn standIn = new BluetoothStandIn(context, simulated);
        BLEModel found = null;
        for (BLEModel m : BlesConfig.list) {
            if (simulated.name.contains(m.getMatching())) {
                found = m;
            }
        }
        MyBLEDevice device = new MyBLEDevice();
        device.setDeviceAddress(simulated.address);
        Object api = found.getAPI().newInstance();
        switch (found.getBleType()) {
            case 2: ((com.obrolix.sugar.IAPI) api).connect(device, context, sugar); break;
            case 3: ((com.obrolix.pressure.IAPI) api).connect(device, context, pressure, false); break;
            case 4: ((com.obrolix.weight.IAPI) api).connect(device, context, weight); break;
            default: ((com.obrolix.temperature.IAPI) api).connect(device, context, temperature);
        }
        for (int i = 0; i < 250 && !(standIn.serve() && readings.size() > 0); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, readings.size());
        return readings.remove(0);
    }

    @Test
    public void eachKindOfDeviceGivesItsReading() throws Exception {
        assertArrayEquals(new int[]{130, 80, 72}, (int[]) read("FMD-BP", 130, 80, 72));
        assertEquals(6.1f, (Float) read("FMD-BG", 6.1), 0.001f);
        assertEquals(5.6f, (Float) read("UEUA-BG", 5.6), 0.001f);
        float[] scale = (float[]) read("JY-SC", 65.5);
        assertEquals(65.5f, scale[0], 0.001f);
        assertEquals(22.7f, scale[7], 0.001f);
        assertEquals(36.8f, (Float) read("YY-TM", 36.8), 0.001f);
        assertEquals(0, errors.size());
    }

    @Test
    public void theScaleGivesTheWeightWhenTheProfileHasNoHeight() throws Exception {
        MyApplication.getUser().setHeight(0);
        float[] scale = (float[]) read("JY-SC", 65.5);
        assertEquals(65.5f, scale[0], 0.001f);
        assertEquals(0f, scale[7], 0.001f);
    }

    @Test
    public void shortMalformedAndErrorPacketsGiveNoReading() {
        FmdPressureAPI pressureApi = new FmdPressureAPI();
        pressureApi.setListener(pressure);
        assertFalse(pressureApi.prease(new byte[]{0x04, (byte) 0xFF}).isSuccess);
        // a result frame before the handshake is ignored; an error frame reaches onError
        assertNull(pressureApi.prease(new byte[]{0x04, (byte) 0xFF, (byte) 0xB8, 0, 80, (byte) 130, 72}));
        pressureApi.prease(new byte[]{0x04, (byte) 0xFF, (byte) 0xBA, 0});
        assertEquals(1, errors.size());

        FmdAPI sugarApi = new FmdAPI();
        sugarApi.setListener(sugar);
        assertFalse(sugarApi.prease(new byte[7]).isSuccess);
        sugarApi.prease(new byte[]{(byte) 0xFE, 0x6A, 0x75, 0x5A, 0x55, (byte) 0xEE, 0, 0});
        assertEquals(1, readings.size());
        assertNull(readings.get(0));

        YuyueTemperatureAPI temperatureApi = new YuyueTemperatureAPI();
        temperatureApi.setListener(temperature);
        // 45.0 degrees is above what a body gives
        assertFalse(temperatureApi.prease(new byte[]{(byte) 0xAA, 0, 0x11, 0, (byte) 0x86, 0x11}).isSuccess);
        assertEquals(1, readings.size());
    }
}
