package com.pribefen.ybyuser.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;

import com.pribefen.callcenter.mode.VideoUrl;
import com.pribefen.ybyuser.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The song list binds each song to its row: its name, singer and language, and the song itself
 * for the row's click.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class KTVSongListAdapterTest {

    @Test
    public void aRowShowsItsSong() {
        VideoUrl song = new VideoUrl();
        song.setName("Jasmine Flower");
        song.setSungPeopleName("Li Ming");
        song.setLanguage("Mandarin");
        song.setUrl("http://127.0.0.1:8090/ktv/1.png");
        ArrayList<VideoUrl> songs = new ArrayList<>();
        songs.add(song);
        KTVSongListAdapter adapter = new KTVSongListAdapter(songs);

        KTVSongListAdapter.MyViewholder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);

        assertEquals(1, adapter.getItemCount());
        assertEquals("Jasmine Flower", row.name.getText().toString());
        assertEquals("Li Ming", row.starName.getText().toString());
        assertEquals("Mandarin", row.languageName.getText().toString());
        assertSame(song, row.itemClickView.getTag());
    }
}
