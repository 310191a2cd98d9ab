package com.pribefen.ybyuser.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.pribefen.ybytv.models.TemperatureM;
import com.pribefen.ybytv.temperature.WaveView;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.view.HistoryTableView;
import com.view.scrollview.XHorizontalScrollView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Temperature: the device's reading, kept and announced as the measuring service does, shows on
 * the temperature screen, and the day's history lists it.
 */
public class TemperatureMeasurementTest extends StandInScreenTest {

    @Test
    public void readingShowsAndStandsInTheHistory() throws Exception {
        long fId = MyApplication.getUser().getFamily().getfId();
        TemperatureM reading = new TemperatureM();
        reading.setId(MyApplication.getUserId() + "," + fId + ",now");
        reading.setUserId(MyApplication.getUserId());
        reading.setfId(fId);
        reading.setDatetime(Calendar.getInstance());
        reading.setDeviceAddress("00:11:22:33:44:55");
        reading.setTemperaturedata(36.6f);
        MyApplication.instance.temperatureSv.addOrUpdate(reading);

        TemperatureActivity screen = Robolectric.buildActivity(TemperatureActivity.class).setup().get();
        TextView value = screen.findViewById(R.id.tv_values);
        assertEquals("36.6℃", value.getText().toString());
        MyApplication.instance.sendBroadcast(new Intent(Constant.TEMPERATURE_DATA).putExtra("pata", 37.2f));
        waitFor(() -> "37.2℃".equals(value.getText().toString()));

        click(screen.findViewById(R.id.temperature_history));
        TemperatureHisActivity history = open(nextStarted(screen));
        XHorizontalScrollView table = history.findViewById(R.id.table_view);
        waitFor(() -> table.getChildCount() == 1);
        assertEquals(36.6f, ((HistoryTableView) table.getChildAt(0)).getTempdata().get(0).getTemperaturedata(), 0.001f);
    }

    /** The wave rises from the size that the first measure gives, and its thread ends with the screen. */
    @Test
    public void theWaveRisesAndStopsWhenTheScreenCloses() throws Exception {
        ActivityController<TemperatureActivity> controller = Robolectric.buildActivity(TemperatureActivity.class).setup();
        WaveView wave = controller.get().findViewById(R.id.wave_view);
        waitFor(() -> (int) ReflectionHelpers.getField(wave, "progress") > 0);

        long ticking = waveThreads();
        controller.pause().stop().destroy();
        waitFor(() -> waveThreads() < ticking);
    }

    static long waveThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getName().startsWith(WaveView.class.getName())).count();
    }
}
