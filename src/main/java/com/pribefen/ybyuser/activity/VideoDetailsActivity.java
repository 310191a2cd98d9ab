/*
 * Shows the detail screen for one program and fills a row with its videos. The launching intent
 * supplies the program id, name, description and cover image path, which fill the header. A POST
 * to the server then asks for the program's videos. The HttpControl callback parses the reply into
 * programBean and posts a code to the handler: 1 for success, 2 for an error text. On success,
 * addVideoItem builds one VideoItemView per video, whose focus callbacks toggle the left and right
 * arrows and whose play callback opens UrlVideoPlay. initView, initImageLoader and initHttp must
 * run before the request is sent, because it uses the fields they set.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.ProgramBean;
import com.pribefen.ybyuser.model.VideoM;
import com.pribefen.ybyuser.myview.VideoItemView;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.webserver.VideoUrlServer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频详情界面
 */
public class VideoDetailsActivity extends Activity {
    /**
     * Created in initHttp, so getVideoColumn must not run before initHttp has run.
     */
    private HttpControl mHttpControl;
    /**
     * jmid is parsed from the "ProgramId" string extra; a missing or non-numeric extra makes
     * Integer.parseInt throw NumberFormatException and onCreate fails.
     */
    private int jmid, channelId;

    ImageView left_more, right_more;
    LinearLayout video_list;
    TextView jm_name,jm_info;
    /**
     * Written by the HTTP callback before it posts code 1, and read by the handler and
     * addVideoItem after that.
     */
    ProgramBean programBean;
    private String Image;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * Screen size in pixels, read in onCreate and used to size each video item as width/5 by
     * height/3+20.
     */
    int height,width;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_details_activity);
        initView();
        initImageLoader();
        initHttp();
        Image=getIntent().getStringExtra("ProgramImage");
        jmid=Integer.parseInt(getIntent().getStringExtra("ProgramId"));
        String name=getIntent().getStringExtra("name");
        String Descrip=getIntent().getStringExtra("Descrip");
        jm_name.setText(name);
        jm_info.setText(Descrip);
        // The cover URL is the server base from Constant followed by the relative path passed in
        // the "ProgramImage" extra.
        imageLoader.displayImage(Constant.serverIPserver + Image, (ImageView) findViewById(R.id.root_Imageview),
                options);
        // Example: on a 1920 by 1080 display each item is 1920/5 = 384 wide and 1080/3+20 = 380
        // high.
        height=getWindowManager().getDefaultDisplay().getHeight();
        width=getWindowManager().getDefaultDisplay().getWidth();
        // Sent last, after the views, loader and HTTP client exist; the list fills in later
        // through the handler.
        getVideoColumn();

    }

    /**
     * Set when the activity object is constructed; onDestroy uploads a "browse" record spanning
     * from this time to destruction.
     */
    long hbstarttime=System.currentTimeMillis();
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HBUploadLog.getInstance().upload("browse","","视频详情页面",hbstarttime,System.currentTimeMillis());
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        // Caches in memory and on disk, decodes as RGB_565 to use two bytes per pixel, and fades
        // each image in over 100 ms.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
                .displayer(new FadeInBitmapDisplayer(100)).build();
    }

    private void initView() {
        right_more = (ImageView) findViewById(R.id.right_more);
        left_more = (ImageView) findViewById(R.id.left_more);
        jm_name = (TextView) findViewById(R.id.jm_name);
        jm_info = (TextView) findViewById(R.id.jm_info);
        video_list = (LinearLayout) findViewById(R.id.video_list);
    }

    private void initHttp() {
        mHttpControl = new HttpControl(Constant.serverIPserver) {

            @Override
            public void handleResponse(String url, JSONObject data, String orgjson) {
                try {

                    Log.e("网络请求", "加载左侧视频栏目" + data.toString());
                    int at_ret_code = 0;
                    // getInt throws JSONException if "status" is absent; the catch below only
                    // prints it, so no message reaches the handler and the list stays empty.
                    at_ret_code = data.getInt("status");

                    // Replies from any other URL are ignored.
                    if (url.equals("/ybysys/rest/docController/getVideoListByProgram")) {
                        // Any status other than 1 counts as failure; the server's msg text goes to
                        // the handler as code 2 and is shown as a toast.
                        if (at_ret_code != 1) {
                            MyToast.printlog("JMInfoServer", "获取失败");
                            ProgramBean errBean = JsonHelper.getObjectMapper().readValue(data.toString(), ProgramBean.class);
                            VideoDetailsActivity.this.handler.obtainMessage(2, errBean.getMsg()).sendToTarget();
                        } else {
                            // Stored before code 1 is sent so the handler finds the parsed data.
                            programBean = JsonHelper.getObjectMapper().readValue(data.toString(), ProgramBean.class);
                            MyToast.printlog("JMInfoServer", "获取成功");
                            VideoDetailsActivity.this.handler.sendEmptyMessage(1);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

    }

    /**
     * Handles codes 1 (list loaded), 2 and 4 (show error text in a toast); other codes do nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                if (programBean != null) {
                    // An empty or null list adds no items, leaving the row blank.
                    if (programBean.getData() != null && programBean.getData().size() > 0) {
                        addVideoItem();
                    }
                    // With more than five videos the right arrow starts visible, hinting that the
                    // row continues off screen.
                    if (programBean.getData() != null && programBean.getData().size() > 5) {
                        right_more.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case 2:
                String msgerr = (String) msg.obj;
                Toast.makeText(VideoDetailsActivity.this, msgerr, Toast.LENGTH_SHORT).show();
                break;

            // Posted by loadUrl when the video URL server answers with code 0.
            case 4:
                String errorMsg = (String) msg.obj;
                Toast.makeText(VideoDetailsActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                break;

            }
        }

    };

    /**
     * Asks for page 1 with page size 100, so only the first 100 videos of a program are requested.
     */
    void getVideoColumn() {
        JSONObject js =new JSONObject();
        try {
            js.put("programId", jmid);
            js.put("pageSize", 100);
            js.put("pageCurrent", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mHttpControl.sendTextPost("/ybysys/rest/docController/getVideoListByProgram",js.toString());
    }

    public static final int requestCode_video_pay = 1;

    /**
     * 添加栏目视频
     */
    String TAG = "VideoDetailsActivity";
    /**
     * Gives each video its position and the list size so its FocusChange callback can decide arrow
     * visibility on its own.
     */
    private void addVideoItem() {
        for (int i = 0; i < programBean.getData().size(); i++) {
            VideoM mVideoM = programBean.getData().get(i);
            Log.i(TAG, String.valueOf(mVideoM.getIcon()));
            mVideoM.setIndex(i);
            mVideoM.setCount(programBean.getData().size());
            // Only the last item gets true; with 7 videos only index 6 does.
            boolean chooseable = i == programBean.getData().size() - 1 ? true : false;// 是否可以收缩
            VideoItemView mVideoItem = new VideoItemView(VideoDetailsActivity.this, mVideoM, width / 5, height / 3 + 20,
                    chooseable) {
                @Override
                public void playVideo(VideoM mVideoM) {
                    // Opens the player at position 0 and index 0 with an empty URL list, so
                    // playback holds only this video.
                    startActivity(new Intent(VideoDetailsActivity.this, UrlVideoPlay.class)
                            .putExtra("video_url", mVideoM.getVideoUrl()).putExtra("CurrentPosition", 0)
                            .putExtra("videoIndex", 0).putExtra("mVideoM", mVideoM)
                            .putStringArrayListExtra("videoUrls", new ArrayList<String>()));
                    // Records the click with the current time as start and 0 as end.
                    HBUploadLog.getInstance().upload("browse","click","点击视频"+mVideoM.getVideoName(),System.currentTimeMillis(),0L);

                }

                @Override
                public void FocusChange(VideoM CurrentmodelM) {
                    // Example with 10 videos: index 9 hides the right arrow; indices up to
                    // 10/4*4-1 = 7 show it; index 8 leaves it as it was.
                    if (CurrentmodelM.getIndex() == CurrentmodelM.getCount() - 1) {
                        right_more.setVisibility(View.INVISIBLE);
                    } else if (CurrentmodelM.getIndex() > CurrentmodelM.getCount() - 1) {
                        right_more.setVisibility(View.INVISIBLE);
                    } else if (CurrentmodelM.getIndex() <= CurrentmodelM.getCount() / 4 * 4 - 1) {
                        right_more.setVisibility(View.VISIBLE);
                    }
                    // Left arrow shows from index 4 on and hides at index 0; indices 1 to 3 leave
                    // it unchanged.
                    if (CurrentmodelM.getIndex() > 3) {
                        left_more.setVisibility(View.VISIBLE);
                    } else if (CurrentmodelM.getIndex() == 0) {
                        left_more.setVisibility(View.INVISIBLE);
                    }
                }
            };

            // Items are appended in list order; the first takes focus so navigation starts at the
            // left end.
            video_list.addView(mVideoItem);
            if (i == 0) {
                mVideoItem.requestFocus();
            }

        }

    }

    /**
     * 加载视频地址
     * 
     * @param videoId
     */
    private void loadUrl(int videoId, final int videoIndex) {
        // On code 1 posts code 3 with the video index as both arg1 and arg2 and the video model as
        // obj; on code 0 posts code 4 with the error; other codes post nothing.
        new VideoUrlServer(MyApplication.getUserId(), videoId, channelId, jmid) {

            @Override
            public void handleResponse(VideoUrlServer.ResObj obj) {
                if (obj.getRET_CODE() == 1) {
                    VideoDetailsActivity.this.handler.obtainMessage(3, videoIndex, videoIndex, obj.getVideoModel()).sendToTarget();
                } else if (obj.getRET_CODE() == 0) {
                    VideoDetailsActivity.this.handler.obtainMessage(4, obj.getError()).sendToTarget();
                }

            }
        }.excute();
    }
}
