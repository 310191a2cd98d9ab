package com.pribefen.hebei;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribefen.hebei.activity.HBMainActivity;
import com.pribefen.hebei.activity.HistoryVideoActivity;
import com.pribefen.hebei.activity.VideoShopActivity;
import com.pribefen.ybyuser.HBWelcomeActivity;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.StandInScreenTest;
import com.pribefen.ybyuser.activity.UrlVideoPlay;
import com.pribefen.ybyuser.model.VideoM;
import com.view.androidtvwidget.view.OpenTabHost;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Hebei flavour: its home with the server's five tabs, the video shop and the watched videos. */
public class HebeiJobsTest extends StandInScreenTest {

    @Test
    public void theHomeShowsTheServersTabsAndATileOpensTheVideoShop() throws Exception {
        HBWelcomeActivity welcome = Robolectric.buildActivity(HBWelcomeActivity.class).setup().get();
        Intent next = nextStarted(welcome);
        while (next.getComponent() == null) {
            next = nextStarted(welcome); // the storage permission asked of the system first
        }
        HBMainActivity home = open(next);
        OpenTabHost tabs = home.findViewById(R.id.openTabHost);
        assertEquals(5, tabs.getAllTitleView().size());
        assertEquals("健康河北", ((TextView) tabs.getTitleViewIndexAt(0)).getText().toString());
        assertEquals("老年频道", ((TextView) tabs.getTitleViewIndexAt(4)).getText().toString());

        click(home.findViewById(R.id.page1_item1_lay));
        VideoShopActivity shop = open(nextStarted(home));
        RecyclerView columns = shop.findViewById(R.id.firstRecyclerView);
        RecyclerView programs = shop.findViewById(R.id.secondRecyclerView);
        waitFor(() -> programs.getAdapter().getItemCount() == 1);
        assertEquals(2, columns.getAdapter().getItemCount());
        waitFor(() -> programs.findViewHolderForAdapterPosition(0) != null);
        TextView name = programs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text);
        assertEquals("高血压防治", name.getText().toString());
    }

    @Test
    public void theWatchedVideosAreListedAndOneIsPlayedAgain() throws Exception {
        HistoryVideoActivity none = Robolectric.buildActivity(HistoryVideoActivity.class).setup().get();
        waitFor(() -> none.findViewById(R.id.no_layout).getVisibility() == View.VISIBLE);

        MyApplication.daoSession.getVideoMDao().insertOrReplace(new VideoM("高血压防治（上）", "videos/1.mp4", "images/video1.png"));
        HistoryVideoActivity history = Robolectric.buildActivity(HistoryVideoActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent play = nextStarted(history);
        assertEquals(UrlVideoPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("videos/1.mp4", play.getStringExtra("video_url"));
    }
}
