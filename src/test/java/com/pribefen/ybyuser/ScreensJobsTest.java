package com.pribefen.ybyuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.pribefen.ybyhttp.config.HttpConfig;
import com.pribefen.ybyuser.activity.AgencyDetailsActivtiy;
import com.pribefen.ybyuser.activity.BloodPruessActivity;
import com.pribefen.ybyuser.activity.BloodSugarActivity;
import com.pribefen.ybyuser.activity.CommodityPageAcivity;
import com.pribefen.ybyuser.activity.CommunityServicesActivity;
import com.pribefen.ybyuser.activity.DriveListActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.UserM;
import com.pribefen.ybyuser.server.MyHTTPServer;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/**
 * The jobs of the app's own screens, each through the screens as the app joins them, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w1280dp-h720dp-land-television")
public class ScreensJobsTest {
    StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start("127.0.0.1", 0, Paths.get(StandInServer.SEED));
        String root = "http://127.0.0.1:" + server.port();
        HttpConfig.serverIP = root;
        Constant.serverIP = root;
        Constant.serverIPserver = root + "/";
        BaseServer.BASE_URL = root + "/";
        shadowOf(MyApplication.instance).grantPermissions(WelcomeActivity.permissionString);

    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the main thread until the activity starts another one, for at most ten seconds. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void theStartSignsTheTvsUserInAndOpensTheHomeScreen() throws Exception {
        MyApplication.user = null;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent service = shadowOf(MyApplication.instance).getNextStartedService();
        assertEquals(MyHTTPServer.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(MyHTTPServer.class, service).create();

        Intent home = nextStarted(welcome);

        assertNotNull(MyApplication.getUser_2());
        assertEquals(CommunityServicesActivity.class.getName(), home.getComponent().getClassName());
    }

    /** Runs the main thread until the screen holds the menu tile of the given type. */
    static View tile(Activity activity, int itemType) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View found = find(activity.getWindow().getDecorView(), itemType);
            if (found != null) return found;
            Thread.sleep(100);
        }
        return null;
    }

    static View find(View view, int itemType) {
        if (Integer.valueOf(itemType).equals(view.getTag(R.id.tag_Four))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), itemType);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void signIn() {
        UserM user = new UserM();
        user.setId(1);
        MyApplication.user = user;
    }

    @Test
    public void theHomeMenuLeadsToEachFeatureAndBackAsksBeforeLeaving() throws Exception {
        signIn();
        Intent intent = new Intent().putExtra("itemData", "0,0,0,0").putExtra("pageType", 1)
                .putExtra("itemsTitle", "新主题").putExtra("homeActivity", "作为首页");
        CommunityServicesActivity home = Robolectric.buildActivity(CommunityServicesActivity.class, intent).setup().get();
        Object[][] features = {{15, BloodPruessActivity.class}, {16, BloodSugarActivity.class},
                {23, DriveListActivity.class}, {28, PersonalcenterActivityNew.class},
                {5, CommodityPageAcivity.class}, {21, AgencyDetailsActivtiy.class}, {10, CommunityServicesActivity.class}};
        for (Object[] feature : features) {
            tile(home, (Integer) feature[0]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) feature[1]).getName(), next.getComponent().getClassName());
        }

        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertTrue(shadowOf(MyApplication.instance).getLatestPopupWindow().isShowing());
    }
}
