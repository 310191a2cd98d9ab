package com.pribefen.ybyuser.usb;

import static org.junit.Assert.assertEquals;

import com.pribefen.ybyuser.MyApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.UsbStandIn;
import standin.devices.SimulatedUsbMeter;

/** The USB meter's path: the meter is found, opened and read, and its frames become readings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = UsbStandIn.class)
public class USBMeasureTest {
    final List<String> readings = new CopyOnWriteArrayList<>();
    USBMeasure opened;

    USBMeasure meter() {
        return new USBMeasure() {
            public void onBloodpressure(int high, int low, int heart) {
                readings.add(high + "/" + low + "/" + heart);
            }
            public void onBloodSugar(float bloodSugar) {
                readings.add("" + bloodSugar);
            }
            public void onScale(float weight) {
            }
            public void onFat(int fat) {
            }
            public void onPedometer(float steps) {
            }
            public void onEarTemperature(float temperature) {
            }
        };
    }

    /** Plugs the meter in, lets the app read it until its frames are used up. */
    List<String> read(SimulatedUsbMeter simulated) throws Exception {
        UsbStandIn.plugIn(RuntimeEnvironment.getApplication(), simulated);
        USBMeasure meter = opened = meter();
        meter.openUSB(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 200 && UsbStandIn.pending() > 0; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        meter.closeDvice();
        return readings;
    }

    @Test
    public void aPressureReadingFromTheMeterIsRead() throws Exception {
        assertEquals("[135/0/0, 0/85/0, 0/0/70]", read(new SimulatedUsbMeter("BP", 135, 85, 70)).toString());
    }

    @Test
    public void aPressureMetersHandshakeIsAnsweredWithEvenParity() throws Exception {
        SimulatedUsbMeter simulated = new SimulatedUsbMeter("BP", 135, 85, 70);
        simulated.frames.add(new byte[]{0, 0, (byte) 0x83, 0x5a, (byte) 0xa5, 0x5a, (byte) 0xa5, 0x01});
        read(simulated);
        assertEquals(0x43, opened.Answer[2]);
    }

    @Test
    public void sugarCountsOnlyOnceAnnouncedAndShortFramesAreDropped() throws Exception {
        SimulatedUsbMeter simulated = new SimulatedUsbMeter("BG", 6.1);
        simulated.frames.add(0, simulated.frames.get(1));
        simulated.frames.add(0, new byte[7]);
        assertEquals("[6.1]", read(simulated).toString());
    }
}
