package com.pribefen.ybyuser.myview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;
import com.pribefen.ybyuser.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The video view plays a video through the player, pauses it, and reports its end, or an error
 * for a video that is not there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NEVideoViewTest {

    private final List<String> heard = new ArrayList<>();
    private final View buffering = new View(RuntimeEnvironment.getApplication());

    private NEVideoView view() {
        NEVideoView view = new NEVideoView(RuntimeEnvironment.getApplication());
        view.setBufferingIndicator(buffering);
        view.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer player) {
                heard.add("prepared");
            }
        });
        view.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
            @Override
            public void onCompletion(NELivePlayer player) {
                heard.add("end");
            }
        });
        view.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer player, int what, int extra) {
                heard.add("error " + what);
                return true;
            }
        });
        return view;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aVideoPlaysPausesAndReportsItsEnd() {
        NEVideoView view = view();
        view.setVideoPath("http://127.0.0.1:8090/video/1.mp4");
        assertEquals(View.VISIBLE, buffering.getVisibility());
        idle(0);
        assertEquals(View.GONE, buffering.getVisibility());
        assertTrue(view.isPlaying());
        assertEquals(60000, view.getDuration());

        idle(10000);
        view.pause();
        assertTrue(view.isPaused());
        assertEquals(10000, view.getCurrentPosition());
        idle(5000);
        assertEquals(10000, view.getCurrentPosition());

        view.start();
        idle(49999);
        assertFalse(heard.contains("end"));
        idle(1);
        assertEquals("[prepared, end]", heard.toString());
        assertFalse(view.isPlaying());
    }

    @Test
    public void aVideoThatPausesInTheBackgroundWaitsForItsWindowToShow() {
        NEVideoView view = view();
        view.setPauseInBackground(true);
        view.setVideoPath("http://127.0.0.1:8090/video/1.mp4");
        view.start();
        idle(0); // prepared while the view's window is hidden
        assertTrue(heard.contains("prepared"));
        assertFalse(view.isPlaying());

        view.dispatchWindowVisibilityChanged(View.VISIBLE); // the window shows
        assertTrue(view.isPlaying());
    }

    @Test
    public void aVideoThatIsNotThereIsReportedAsAnError() {
        NEVideoView view = view();
        view.setVideoPath("");
        idle(0);
        assertEquals("[error " + NEMediaPlayer.ERROR_SOURCE + "]", heard.toString());
        assertFalse(view.isPlaying());
        assertEquals(View.GONE, buffering.getVisibility());
    }
}
