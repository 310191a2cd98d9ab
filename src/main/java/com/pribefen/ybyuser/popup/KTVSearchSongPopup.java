package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribefen.callcenter.control.KTVTuttiServer;
import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.VideoUrl;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.adapter.AlphabetListAdapter;
import com.pribefen.ybyuser.adapter.KTVSongListAdapter;
import com.pribefen.ybyuser.response.GetSongList;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Popup that searches songs by their initials: the letters typed on the on-screen alphabet form
 * the search text, each change asks the server for the matching songs, and a song clicked joins
 * the room's song list.
 */
public class KTVSearchSongPopup {

    static final String GET_SONG_LIST = "/ybysys/rest/ktvController/getSongList";
    View parent;
    Context mContext;
    GuidePopupE mPopupWindow;
    AlphabetListAdapter mAlphabetListAdapter;
    KTVSongListAdapter mSongListAdapter;
    ArrayList<String> alphabetList = new ArrayList<>();
    ArrayList<VideoUrl> songList = new ArrayList<>();
    private HttpControl mHttpControl;

    @BindView(R.id.back)
    Button back;
    @BindView(R.id.mAlphabetListView)
    RecyclerView mAlphabetListView;
    @BindView(R.id.songListView)
    RecyclerView songListView;
    @BindView(R.id.searText)
    TextView searText;
    @BindView(R.id.clearAll)
    Button clearAll;
    @BindView(R.id.delete)
    Button delete;
    @BindView(R.id.adapterDataView)
    TextView adapterDataView;

    public KTVSearchSongPopup(View parent) {
        this.parent = parent;
        mContext = parent.getContext();
        initView();
        initHttp();
    }

    public void initView() {
        View viewPop_interface = LayoutInflater.from(mContext).inflate(R.layout.ktv_search_song_popup_layout, null);
        ButterKnife.bind(this, viewPop_interface);
        for (char c = 'A'; c <= 'Z'; c++) {
            alphabetList.add(String.valueOf(c));
        }
        for (char c = '0'; c <= '9'; c++) {
            alphabetList.add(String.valueOf(c));
        }
        mAlphabetListView.setLayoutManager(new GridLayoutManager(mContext, 6));
        mAlphabetListAdapter = new AlphabetListAdapter(alphabetList);
        mAlphabetListAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchText(searText.getText().toString() + v.getTag());
            }
        });
        mAlphabetListView.setAdapter(mAlphabetListAdapter);
        songListView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mSongListAdapter = new KTVSongListAdapter(songList);
        mSongListAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CumCopyOnWriteArrayList<VideoUrl> list = new CumCopyOnWriteArrayList<>();
                list.add((VideoUrl) v.getTag());
                KTVTuttiServer.getInstance().insertSongs(list);
                makeText("添加歌单成功！");
            }
        });
        songListView.setAdapter(mSongListAdapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
        mPopupWindow = new GuidePopupE(viewPop_interface, MyApplication.screenWidth, MyApplication.screenheight);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void show() {
        setSearchText(searText.getText().toString());
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void onDismiss() {
        mPopupWindow.dismiss();
    }

    /** clearAll empties the search text, delete takes its last letter away. */
    @OnClick({R.id.clearAll, R.id.delete})
    public void onViewClicked(View view) {
        String text = searText.getText().toString();
        if (view.getId() == R.id.clearAll) {
            setSearchText("");
        } else if (view.getId() == R.id.delete && text.length() > 0) {
            setSearchText(text.substring(0, text.length() - 1));
        }
    }

    void setSearchText(String text) {
        searText.setText(text);
        adapterDataView.setText("正在加载中");
        JSONObject submitJson = new JSONObject();
        try {
            submitJson.put("uid", MyApplication.getUserId());
            submitJson.put("isOrder", 1);
            submitJson.put("searchChar", text);
            submitJson.put("pageCurrent", 1);
            submitJson.put("pageSize", 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHttpControl.sendTextPost(GET_SONG_LIST, submitJson.toString());
    }

    public void makeText(final String txt) {
        parent.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, txt, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initHttp() {
        mHttpControl = new HttpControl() {
            @Override
            public void handleResponse(String path, JSONObject jsonObject, String ip) {
                try {
                    if (!GET_SONG_LIST.equals(path)) {
                        return;
                    }
                    if (jsonObject.getInt("status") != 1) {
                        makeText("获取歌曲失败");
                        return;
                    }
                    final GetSongList songs = JsonHelper.Json2obj(jsonObject.toString(), GetSongList.class);
                    songListView.post(new Runnable() {
                        @Override
                        public void run() {
                            songList.clear();
                            if (songs.getData() != null) {
                                songList.addAll(songs.getData());
                            }
                            adapterDataView.setText(songList.isEmpty() ? "没有找到歌曲" : "");
                            mSongListAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
