/*
 * Shows one activity's details on a focus-driven screen: startup builds a horizontal file strip
 * around an empty list and, if the intent carries an id, posts it to the getActivityInfo endpoint.
 * The HttpControl callback parses the reply into imgBean and list and, only when the list is
 * non-empty, sends message 1 to mHandler. The handler fills the title, description, rule, big
 * image and QR code and hands the list to the adapter. Tapping a strip item opens a video player
 * or swaps the big image, and a browse log covering the page's lifetime is uploaded on destroy.
 */
package com.pribefen.hebei.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.hebei.adapter.ImgLoadAdapter;
import com.pribefen.hebei.bean.ActivityFilesBean;
import com.pribefen.hebei.bean.ImgBean;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.BasicActivity;
import com.pribefen.ybyuser.activity.UrlVideoPlay;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.AutoVideoM;
import com.pribefen.ybyuser.myview.view.widget.BorderView;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Img_LoadActivity extends BasicActivity {
    RecyclerView recyclerView;
    Button back;
    TextView title;
    TextView miaoshu;
    TextView guize;
    RelativeLayout image_lay;
    ImageView erweima;
    ImageView bigImage;

    List<ActivityFilesBean> list = new ArrayList<>();
    BorderView border;
    ImgLoadAdapter adapter;
    HttpControl mHttpControl;
    String id = "";
    /**
     * Created with the no-argument constructor, so it is tied to the thread that constructs the
     * activity, and all view updates below run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (imgBean != null) {
                    // The first file's image becomes the initial big image; the callback only
                    // sends this message for a non-empty list, which keeps get(0) in range.
                    MyApplication.instance.onGlideLoad(bigImage, imgBean.getData().getActivityFiles().get(0).getImgUrl());
                    title.setText(imgBean.getData().getTitle());
                    // The leading spaces indent the first line of the description, and the rule
                    // text below gets the same indent.
                    miaoshu.setText("                       " +imgBean.getData().getDescribe());
                    guize.setText("                       " +imgBean.getData().getRule());
                    // When appID is 1072 a fixed address is encoded; otherwise the QR code points
                    // at the server's upload page with the user id and this activity's id.
                    if(Constant.appID != 1072){
                        sweep(erweima, Constant.serverIPserver + "/ybysys/webpage/mobile/upActivity.html?uid=" + MyApplication.getUserId() + "&activityId=" + id);
                    }else{
                        sweep(erweima,"http://weixin.qq.com/r/70PA2L3EFeBqrfm79xb9");
                    }
                }
                // Replaces the adapter's data with the freshly fetched list.
                Layoutnotify();
            }

        }
    };
    ImgBean imgBean = null;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The border must exist before RecyclerViewGridLayout runs, because that method attaches
        // it to the list.
        border = new BorderView(this);
        border.setBackgroundResource(com.pribefen.ybyuser.R.drawable.white_light_11);
        border.getEffect().setScale(1.07f);
        // The adapter is created here around the still-empty list; the fetched data reaches it
        // later through Layoutnotify.
        RecyclerViewGridLayout();
        initHttp();
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }
        // Without an id no request is sent and the page keeps its empty views.
        if (id != null && !id.equals("")) {
            fetchActivityInfo();
        }
        back.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    border.setBackgroundResource(R.drawable.border_f);
                } else {
                    border.setBackgroundResource(com.pribefen.ybyuser.R.drawable.white_light_11);
                }

            }
        });
    }

    void fetchActivityInfo() {
        JSONObject mJson = new JSONObject();
        try {
            mJson.put("activityId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Requires initHttp to have run first, since it uses mHttpControl; a failed put only
        // prints the trace and the body is still sent.
        mHttpControl.sendTextPost("/ybysys/rest/userTvController/getActivityInfo", mJson.toString());
    }

    public void initHttp() {
        Log.w("mHttpControl", Constant.serverIPserver);
        // The response is dispatched on the request path; only status 1 is processed, and any
        // parse or field error is logged and swallowed, leaving the page unchanged.
        mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE) {
            @Override
            public void handleResponse(String url, JSONObject reqJson, String msg) {
                try {
                    if (url.equals("/ybysys/rest/userTvController/getActivityInfo")) {
                        JSONObject mJson = reqJson;
                        if (mJson.getInt("status") == 1) {
                            imgBean = JsonHelper.Json2obj(mJson.toString(), ImgBean.class);
                            // The adapter still holds the previous list until the handler calls
                            // Layoutnotify.
                            list = imgBean.getData().getActivityFiles();
                            if(list.size()!=0){
                                mHandler.sendEmptyMessage(1);
                            }
                            }
                        }
                    } catch(Exception e){
                        Log.e("mHttpControl", e.toString());
                        e.printStackTrace();
                    }
                }

            };
        }

    private void RecyclerViewGridLayout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置recyclerview布局方式為横向布局
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        //设置recyclerview 內建装饰器
        recyclerView.addItemDecoration(new SpaceItemDecoration(30));
        recyclerView.setLayoutManager(layoutManager);

        // The list container itself is made non-focusable.
        recyclerView.setFocusable(false);
        border.attachTo(recyclerView);
        createData(recyclerView);

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_img_load;
    }

    public void onViewClicked() {
        finish();
    }


    private void Layoutnotify() {
        adapter.setData(list);
    }



    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the right edge is padded: with a space of 30, each item is followed by a
            // 30-pixel gap and no other side changes.
            outRect.right = space;
        }
    }
    private void createData(RecyclerView recyclerView){
        adapter=new ImgLoadAdapter(list,Img_LoadActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(0);
        adapter.setOnItemClickListener(new ImgLoadAdapter.OnItemClickListener(){

            @Override
            public void onClick(ActivityFilesBean mbean,int position) {
                // An empty videoUrl marks an image item, whose picture replaces the big image;
                // otherwise the URL is played in UrlVideoPlay from position 0 with an empty
                // playlist.
                if(!mbean.getVideoUrl().equals("")){
                    AutoVideoM href= new AutoVideoM();
                    href.setVideoUrl(mbean.getVideoUrl());
                    startActivity(new Intent(MyApplication.instance, UrlVideoPlay.class).putExtra("video_url", href.getVideoUrl())
                            .putExtra("CurrentPosition", 0).putExtra("videoIndex", 0).putExtra("videoUrls", new ArrayList<String>()));
                }else{
                    MyApplication.instance.onGlideLoad(bigImage,mbean.getImgUrl());
                }

            }
        });
    }
    public void sweep(ImageView img, String data) {
        try {
            // The QR bitmap is sized from the ewm_h dimension in pixels; any encoding failure
            // leaves the image view unchanged.
            int mQRSize = getResources().getDimensionPixelSize(R.dimen.ewm_h);     // 二维码尺寸
            img.setImageBitmap(EncodingHandler.createQRCode(data, mQRSize, this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Set when the activity object is constructed, so the logged browse span runs from
     * construction to onDestroy.
     */
    long hbstarttime=System.currentTimeMillis();
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HBUploadLog.getInstance().upload("browse","","太极养生页面",hbstarttime,System.currentTimeMillis());
    }
}
