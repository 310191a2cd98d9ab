package com.pribefen.ybytv.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pribefen.ybytv.models.BloodPressure;
import com.pribefen.ybytv.models.Bloodsugar;
import com.pribefen.ybytv.models.Sleep;
import com.pribefen.ybytv.models.TemperatureM;
import com.pribefen.ybyuser.model.UserFamily;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.util.TimeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Measurements are stored and read back through the TV's SQLite helpers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class TemperatureSvTest {

    @Test
    public void measurementIsStoredAndReadBack() {
        TemperatureSv sv = MyApplication.instance.temperatureSv;
        TemperatureM m = new TemperatureM();
        m.setId("t1");
        m.setUserId(42);
        m.setfId(3);
        m.setDatetime(TimeHelper.fromDateTimeStr("2026-12-16 08:30:00"));
        m.setDeviceAddress("AA:BB");
        m.setTemperaturedata(36.6f);

        assertTrue(sv.add(m));
        TemperatureM back = sv.get("t1");

        assertEquals(42, back.getUserId());
        assertEquals(3, back.getfId());
        assertEquals(36.6f, back.getTemperaturedata(), 0.001f);
        assertEquals("2026-12-16 08:30:00", TimeHelper.toDateTimeStr(back.getDatetime()));
        assertEquals("AA:BB", back.getDeviceAddress());
        sv.delete("t1");
        assertNull(sv.get("t1"));
    }

    @Test
    public void sugarReadingsAfterTheGivenTimeAreLeftOut() {
        BloodsugarSv sv = MyApplication.instance.bloodsugarSv;
        Bloodsugar before = new Bloodsugar();
        before.setId("s1");
        before.setUserId(42);
        before.setfId(3);
        before.setDatetime(TimeHelper.fromDateTimeStr("2026-12-16 08:00:00"));
        Bloodsugar after = new Bloodsugar();
        after.setId("s2");
        after.setUserId(42);
        after.setfId(3);
        after.setDatetime(TimeHelper.fromDateTimeStr("2026-12-16 10:00:00"));
        assertTrue(sv.add(before));
        assertTrue(sv.add(after));

        List<Bloodsugar> upToNine = sv.get1(TimeHelper.fromDateTimeStr("2026-12-16 09:00:00"), 42, 3, 10);

        assertEquals(1, upToNine.size());
        assertEquals("s1", upToNine.get(0).getId());
    }

    @Test
    public void updatedMeasurementKeepsItsTime() {
        TemperatureSv sv = MyApplication.instance.temperatureSv;
        TemperatureM m = new TemperatureM();
        m.setId("t2");
        m.setUserId(42);
        m.setfId(3);
        m.setDatetime(TimeHelper.fromDateTimeStr("2026-12-16 09:15:00"));
        m.setTemperaturedata(36.6f);
        assertTrue(sv.add(m));

        m.setTemperaturedata(37.2f);
        assertTrue(sv.update(m));
        TemperatureM back = sv.get("t2");

        assertEquals("2026-12-16 09:15:00", TimeHelper.toDateTimeStr(back.getDatetime()));
        assertEquals(37.2f, back.getTemperaturedata(), 0.001f);
    }

    @Test
    public void mergingAUsersBloodPressureLeavesSleepRowsOfTheSameIdAlone() {
        BloodPressure bp = new BloodPressure();
        bp.setId("m1");
        bp.setUserId(42);
        bp.setDatetime(TimeHelper.fromDateTimeStr("2026-12-16 08:00:00"));
        assertTrue(MyApplication.instance.bloodpressureSv.add(bp));
        Sleep sleep = new Sleep();
        sleep.setId("m1");
        sleep.setUserId(7);
        sleep.setDatetime(TimeHelper.fromDateTimeStr("2026-12-16 08:00:00"));
        MyApplication.instance.sleepSV.add(sleep);

        BloodpressureSv.upDataStepsMUid(42);

        assertEquals(7, MyApplication.instance.sleepSV.get("m1").getUserId());
        assertEquals(42, MyApplication.instance.bloodpressureSv.get("m1").getUserId());
    }

    @Test
    public void mergingAUsersFamilyTakesTheMembersSavedWithoutAUser() {
        UserFamily member = new UserFamily();
        member.setfId(5);
        member.setUid(-1);
        assertTrue(MyApplication.instance.userFamilySV.add(member));

        com.pribefen.ybyuser.db.UserFamilySV.upDataUserFamilyUid(42);

        assertEquals(42, MyApplication.instance.userFamilySV.get(42, 5).getUid());
    }
}
