package com.pribefen.loglibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.pribefen.loglibrary.util.LogCatUtil;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogViewerTest {

    @Test
    public void listsTheLogFilesAndShowsTheWarningsOfOne() throws Exception {
        File log = new File(LogCatUtil.getFilePath(RuntimeEnvironment.getApplication()), "tv.txt");
        FileWriter writer = new FileWriter(log);
        writer.write("12-16 04:00:00.000 I/Main: started\n");
        for (int i = 0; i < 5; i++) {
            writer.write("12-16 04:00:0" + i + ".000 W/Http: slow answer number " + i + "\n");
        }
        writer.write("12-16 04:00:09.000 E/Http: no answer\n");
        writer.close();

        LogActivity activity = Robolectric.setupActivity(LogActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.logList);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        assertEquals(log.getAbsolutePath(), ((Map<?, ?>) list.getAdapter().getItem(0)).get("strFileName"));

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, next).setup().get();
        final TextView text = (TextView) details.findViewById(R.id.details);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.getText().toString().contains("E/Http: no answer");
            }
        });
        assertTrue(text.getText().toString().contains("W/Http: slow answer number 4"));
        assertFalse(text.getText().toString().contains("I/Main"));
    }

    /** Runs the main looper until the condition holds (the screens read files on threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
