package com.pribefen.ybyuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.model.VideoProgramBean;
import com.pribefen.ybyuser.util.PageJumpUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A menu item plays the server's video, another shows a web page; the video libraries open a
 * programme's details, the Shanghai one for the column chosen.
 */
public class VideoAndWebPageTest extends StandInScreenTest {

    /** The screen that a menu item of this type and data opens, as the home screen opens it. */
    static <T extends Activity> T openMenuItem(int type, String data) throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MenueSet item = new MenueSet();
        item.setItemTitle("menu");
        item.setItemType(type);
        item.setItemData(data);
        new PageJumpUtils().pageJump(new View(home), item, null, "home");
        return open(nextStarted(home));
    }

    @Test
    public void videoItemPlaysTheServersVideo() throws Exception {
        UrlVideoPlay player = openMenuItem(18, "videos/1.mp4");
        assertEquals(Constant.serverIPserver + "videos/1.mp4", player.video_url);
        assertTrue(player.mLivePlayer.isPlaying());
    }

    @Test
    public void pageItemShowsTheWebPage() throws Exception {
        String page = Constant.serverIP + "/pages/health.html";
        WebActivity web = openMenuItem(4, page);
        assertEquals(page, shadowOf(web.layout_webView).getLastLoadedUrl());
    }

    @Test
    public void aPagesWaitForTheUserEndsWithItsScreen() throws Exception {
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("webUrl", Constant.serverIP + "/pages/health.html")).setup();
        MyApplication.setUser(null);
        page.get().startToMainActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(page.get().mHandler.hasMessages(1));
        page.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(page.get().mHandler.hasMessages(1));
    }

    @Test
    public void anAppItemForAnAppThatIsNotInstalledLeavesTheScreenUp() throws Exception {
        shadowOf(MyApplication.instance).checkActivities(true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MenueSet item = new MenueSet();
        item.setItemTitle("app");
        item.setItemType(29);
        item.setItemData("{\"packageName\":\"com.example.absent\",\"cls\":\"com.example.absent.Main\"}");
        // Android refuses to start an activity that no installed package has
        new PageJumpUtils().pageJump(new View(home), item, null, "home");
    }

    @Test
    public void theMenuStillAsksTheServerAfterTheMeetingsInviteCodeShows() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(home);
        PageJumpUtils jumps = new PageJumpUtils();
        MenueSet meeting = new MenueSet();
        meeting.setItemTitle("meeting");
        meeting.setItemType(25);
        jumps.pageJump(view, meeting, null, "home");
        waitFor(() -> {
            PopupWindow popup = shadowOf(MyApplication.instance).getLatestPopupWindow();
            return popup != null && popup.getContentView().findViewById(R.id.edit) != null;
        });
        MenueSet friends = new MenueSet();
        friends.setItemTitle("friends");
        friends.setItemType(40);
        jumps.pageJump(view, friends, null, "home");
        waitFor(() -> ShadowToast.showedToast("服务人员不在线"));
    }

    @Test
    public void videoLibraryOpensAProgrammesDetails() throws Exception {
        VideoActivity library = Robolectric.buildActivity(VideoActivity.class).setup().get();
        ListView programmes = library.findViewById(R.id.jm_lv);
        waitFor(() -> programmes.getChildCount() > 0);
        click(programmes.getChildAt(0).findViewById(R.id.include1));
        assertEquals(VideoDetailsActivity.class.getName(), nextStarted(library).getComponent().getClassName());
    }

    @Test
    public void shanghaiLibraryOpensTheChosenColumnsProgramme() throws Exception {
        ShangHaiVideoLActivity2 library = Robolectric.buildActivity(ShangHaiVideoLActivity2.class).setup().get();
        LinearLayout columns = library.findViewById(R.id.lm_lv);
        waitFor(() -> columns.getChildCount() == 2 && library.videoList.getChildCount() == 1);
        click(columns.getChildAt(1).findViewById(R.id.lm_layout));
        // the list is laid out anew for the chosen column: its tile is looked up once it is there
        View[] tile = new View[1];
        waitFor(() -> library.videoList.getChildCount() == 1
                && (tile[0] = library.videoList.getChildAt(0).findViewById(R.id.shanghai_video_gv_item_shiv)).getTag(R.id.tag_first) != null
                && ((VideoProgramBean) tile[0].getTag(R.id.tag_first)).getProgramId() == 2);
        click(tile[0]);
        assertEquals("2", nextStarted(library).getStringExtra("ProgramId"));
    }
}
