package com.pribefen.ybyuser.myview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.pribefen.ybyuser.MyApplication;
import com.view.BloodXView;
import com.view.SugarXView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The blood pressure history chart scales its readings: each reading is a dot in its column, at
 * its height on the mmHg scale, coloured by its range; a reading above the scale stands at its
 * top and a missing one is not drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryChartTest {

    @Test
    public void readingsStandAtTheirHeightInTheirColumn() {
        // 700 x 700: columns of 100 px, the first empty; y = 680 - mmHg * 100 / 35
        ArrayList<ArrayList<Integer>> packet = new ArrayList<>();
        packet.add(new ArrayList<>(Arrays.asList(140, 175, 300)));
        packet.add(new ArrayList<>(Arrays.asList(70, -1, 50)));
        BloodXView chart = new BloodXView(RuntimeEnvironment.getApplication(), 13, packet, 700, 700);
        chart.layout(0, 0, 0, 0);
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));

        assertEquals(700, chart.getWidth());
        assertEquals(Color.RED, bitmap.getPixel(100, 280));     // systolic 140: high
        assertEquals(Color.RED, bitmap.getPixel(200, 180));     // systolic 175
        assertEquals(Color.RED, bitmap.getPixel(300, 80));      // 300 stands at the top, 210
        assertEquals(Color.GREEN, bitmap.getPixel(100, 480));   // diastolic 70: normal
        assertEquals(0xff99cccc, bitmap.getPixel(300, 537));    // diastolic 50: low
        assertNotEquals(Color.GREEN, bitmap.getPixel(200, 480)); // no diastolic reading there
    }

    @Test
    public void aMissingSugarReadingLeavesNoDotInTheCorner() {
        // 700 x 700: columns of 100 px, the first empty; y = 680 - mmol * 50
        ArrayList<ArrayList<Float>> packet = new ArrayList<>();
        packet.add(new ArrayList<>(Arrays.asList(6f, -1f)));
        packet.add(new ArrayList<>(Arrays.asList(-1f, 7f)));
        SugarXView chart = new SugarXView(RuntimeEnvironment.getApplication(), 13, packet, 700, 700);
        chart.layout(0, 0, 0, 0);
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));

        assertEquals(Color.GREEN, bitmap.getPixel(100, 380));
        assertEquals(Color.GREEN, bitmap.getPixel(200, 330));
        assertEquals(Color.parseColor("#029ec4"), bitmap.getPixel(2, 2));
    }
}
