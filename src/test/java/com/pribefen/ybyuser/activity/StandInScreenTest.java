package com.pribefen.ybyuser.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pribefen.ybyhttp.config.HttpConfig;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.server.MyHTTPServer;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/**
 * Base of the screens' job tests: the stand-in server on a free port, the app's settings pointed
 * at it, and the TV's user signed in as the app does it (MyHTTPServer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w1280dp-h720dp-land-television")
public abstract class StandInScreenTest {
    protected StandInServer server;

    @Before
    public void startServerAndSignIn() throws Exception {
        server = serveTheApp(Paths.get(StandInServer.SEED));
        MyApplication.setUser(null);
        Robolectric.buildService(MyHTTPServer.class).create();
        waitFor(() -> MyApplication.getUser() != null);
    }

    /** Starts the stand-in server with the seed on a free port and points the app's settings at it. */
    public static StandInServer serveTheApp(Path seed) throws Exception {
        StandInServer server = StandInServer.start("127.0.0.1", 0, seed);
        String root = "http://127.0.0.1:" + server.port();
        HttpConfig.serverIP = root;
        Constant.serverIP = root;
        Constant.serverIPserver = root + "/";
        BaseServer.BASE_URL = root + "/";
        return server;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A call to the server as another side (a family member's phone) or an earlier visit makes it:
     * plain JSON, answered in plain JSON.
     */
    protected String callServer(String call, String json) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/ybysys/rest/" + call).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (Scanner answer = new Scanner(post.getInputStream(), "UTF-8")) {
            return answer.useDelimiter("\\A").next();
        }
    }

    /** Runs the main thread until the condition holds, for at most twenty seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    /** Clicks the view as the remote's centre key would, then lets the main thread run. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that this one starts. */
    protected static Intent nextStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
