/*
 * Plays a program's videos one after another in full screen, driven by a remote or touch, and
 * reports where the viewer stopped. onCreate reads the program id, channel, starting index and
 * resume position from the launching intent; load fetches the video list, loadUrl fetches the
 * chosen video's address, and play starts it. Each server response is posted to the handler, so
 * the UI work runs on the thread that created it. When a video completes, the next one is fetched
 * the same way. After the last one, or on the back key, the index, position and finished flag go
 * back through setResult.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.JmModel;
import com.pribefen.ybyuser.model.VideoModel;
import com.pribefen.ybyuser.myview.NEVideoView;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.JMinfoServer;
import com.pribefen.ybyuser.webserver.UploadPlayRecordServer;
import com.pribefen.ybyuser.webserver.VideoUrlServer;
import com.netease.neliveplayer.NELivePlayer;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class QuanPlayVideoActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Result code handed to setResult on both exit paths, so the caller can tell this activity's
     * result apart.
     */
    public static final int resultCode_QuanPlayVideo = 3;
    private View qrela;
    private ImageView qplayorpause;
    private NEVideoView qvideoView;
    private ImageView qvideo_progress;
    private boolean isPlay = false; // true 播放 ,false 停止
    private AnimationDrawable animationDrawablel;
    /**
     * Index into videos of the video now playing; it starts from the intent extra and is advanced
     * on each completion.
     */
    private int startVideoID;

    private VideoModel videoModel;
    private List<VideoModel> videos;
    /**
     * Resume point passed to seekTo once the player is prepared; -1 and 0 both mean start from the
     * beginning.
     */
    private long CurrentPosition;
    /**
     * Duration reported by the player; it stays 0 until onPrepared sets it, and the back key and
     * the progress math treat 0 as nothing loaded yet.
     */
    private long videolength;

    /**
     * Becomes true only once the last video in the list has completed; it blocks the overlay keys
     * and the play-record upload.
     */
    private boolean allis;

    private TextView qvideo_end;


    private View layout_press;

    private TextView tv_dqjd;
    private TextView tv_zjd;
    private SeekBar seekbar;

    /**
     * True while the user drags the seek bar, so the refresh loop does not move the thumb under
     * the finger.
     */
    private boolean mDragging;

    /**
     * Whether layout_press is visible; the refresh loop in message 99 stops once this is false.
     */
    private boolean mShowing;

    /**
     * Created with the activity on the main thread, so server callbacks post here: 1 and 3 carry
     * the program and video models, 2 and 4 carry error text, 88 hides the overlay and 99
     * refreshes the progress.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    JmModel jmModel = (JmModel) msg.obj;
                    if (jmModel != null) {
                        videos = jmModel.getVideoModels();
                        // A null program or empty list leaves the loading animation running and
                        // starts nothing.
                        if (videos != null && videos.size() > 0) {
                            // startVideoID comes from the intent and must be a valid index into
                            // this list.
                            VideoModel videoModel = videos.get(startVideoID);
                            loadUrl(videoModel.getVideoId());
                        }
                    }
                    break;
                case 2:
                    String err = (String) msg.obj;
                    Toast.makeText(QuanPlayVideoActivity.this, err, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    videoModel = (VideoModel) msg.obj;
                    // Without permission the video is neither played nor reported to the user.
                    if (videoModel != null && videoModel.isPermission()) {
                        play(videoModel.getVideo_url());
                    }
                    break;
                case 4:
                    String errorInfo = (String) msg.obj;
                    Toast.makeText(QuanPlayVideoActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
                    break;

                case 88:
                    hide();
                    break;

                case 99:
                    setProgress();
                    // Reschedules itself once a second only while the overlay is up and no drag is
                    // active; hide or a drag ends the loop.
                    if (!mDragging && mShowing) {
                        msg = obtainMessage(99);
                        sendMessageDelayed(msg, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private int jmid;
    private int channelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playvideo_layout);
        // Paired with the onPageEnd call in onDestroy.
        TCAgent.onPageStart(this, getLocalClassName());

        allis = false;

        qrela = findViewById(R.id.qrela);
        qrela.setOnClickListener(this);

        qvideoView = (NEVideoView) findViewById(R.id.qvideoview);
        qvideoView.setOnClickListener(this);
        qvideo_progress = (ImageView) findViewById(R.id.qvideo_progress);
        qplayorpause = (ImageView) findViewById(R.id.qplayorpause);

        qvideo_end = (TextView) findViewById(R.id.qvideo_end);


        // The loading spinner is the ImageView's animated background; it keeps running until
        // onPrepared hides the view.
        animationDrawablel = (AnimationDrawable) qvideo_progress.getBackground();
        animationDrawablel.start();


        layout_press = findViewById(R.id.layout_press);
        tv_dqjd = (TextView) findViewById(R.id.tv_dqjd);
        tv_zjd = (TextView) findViewById(R.id.tv_zjd);

        seekbar = (SeekBar) findViewById(R.id.seekbar);
        seekbar.setOnSeekBarChangeListener(this);
        // The seek bar counts in thousandths of the video length, see setProgress.
        seekbar.setMax(maxPress);

        jmid = getIntent().getIntExtra("jmid", 0);
        channelId = getIntent().getIntExtra("channelId", 0);
        startVideoID = getIntent().getIntExtra("startVideoID", 0);
        CurrentPosition = getIntent().getLongExtra("CurrentPosition", 0);

        load();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending hide and refresh messages and any queued server results, so none touches
        // views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        TCAgent.onPageEnd(this, getLocalClassName());
    }

    private void load() {
        // Fetches the program's video list for the current user; only return codes 1 and 0 are
        // forwarded, any other code is dropped.
        new JMinfoServer(MyApplication.instance.user.getId(), jmid, channelId) {

            @Override
            public void handleResponse(ResObj resObj) {
                if (resObj.getRET_CODE() == 1) { // 获取数据成功
                    handler.obtainMessage(1, resObj.getJmModel()).sendToTarget();
                } else if (resObj.getRET_CODE() == 0) {

                    handler.obtainMessage(2, resObj.getError()).sendToTarget();
                }
            }
        }.excute();
    }

    private void loadUrl(int videoId) {
        // Fetches the playable address and permission for one video, answering through message 3
        // or 4.
        new VideoUrlServer(MyApplication.instance.user.getId(), videoId, channelId, jmid) {

            @Override
            public void handleResponse(ResObj resObj) {
                if (resObj.getRET_CODE() == 1) { // 获取数据成功

                    handler.obtainMessage(3, resObj.getVideoModel()).sendToTarget();
                } else if (resObj.getRET_CODE() == 0) {
                    handler.obtainMessage(4, resObj.getError()).sendToTarget();
                }
            }
        }.excute();
    }


    /**
     * Reports the stop position of a play record; the result is only printed, never shown.
     */
    private void UploadPlayInfo(String playRecordId, String palyProgress) {
        new UploadPlayRecordServer(playRecordId, palyProgress) {
            @Override
            public void handleResponse(ResObj resObj) {
                if (resObj.getRET_CODE() == 1) { // 上传成功
                    System.out.println("上传0k");
                } else if (resObj.getRET_CODE() == 0) {
                    System.out.println(resObj.getError());
                }
            }
        }.excute();
    }

    public void play(String filepath) {
        if (filepath.startsWith("http://")) {
            qvideoView.setVisibility(View.VISIBLE);
            try {
                qvideoView.setVideoURI(Uri.parse(filepath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            qvideoView.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
                @Override
                public void onCompletion(NELivePlayer neLivePlayer) {
                    if (qvideoView != null) {
                        isPlay = false;
                        allis = true;
                        hide();
                        qvideo_end.setVisibility(View.VISIBLE);
                        qvideo_progress.setVisibility(View.INVISIBLE);
                        animationDrawablel.stop();
                        // Clearing these makes the next video start from 0, and makes the back key
                        // return 0 until the next onPrepared.
                        CurrentPosition = 0;
                        videolength = 0;
                        startVideoID++;
                        // Example: with 3 videos, moving from index 1 to 2 fetches the third
                        // video; moving from 2 to 3 ends the list.
                        if (startVideoID < videos.size()) {
                            allis = false;
                            VideoModel videoModel = videos.get(startVideoID);
                            qvideoView.setVisibility(View.GONE);
                            qvideo_progress.setVisibility(View.VISIBLE);
                            qvideo_end.setVisibility(View.INVISIBLE);
                            animationDrawablel.start();
                            loadUrl(videoModel.getVideoId());
                        } else {
                            // Keeps the index on the last valid entry instead of one past the end.
                            startVideoID = videos.size() - 1;//还原
                            Intent i = getIntent();
                            // The returned extras reset index and position to 0 with allis true,
                            // so the caller sees the whole list as finished.
                            i.putExtra("startVideoID", 0);
                            i.putExtra("CurrentPosition", 0);
                            i.putExtra("allis", allis);
                            setResult(resultCode_QuanPlayVideo, i);
                            finish();
                        }
                    }
                }
            });
            qvideoView.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
                @Override
                public void onPrepared(NELivePlayer neLivePlayer) {
                    isPlay = true;

                    // Setting videolength here lets the back key read the live position and the
                    // seek bar compute fractions.
                    videolength = qvideoView.getDuration();
                    if (CurrentPosition == -1) {
                        CurrentPosition = 0;
                    }
                    // Seeks only for a saved position other than 0, since -1 was just turned into
                    // 0.
                    if (CurrentPosition != 0) { // 没数据时间点是0
                        qvideoView.seekTo((int) CurrentPosition);
                    }
                    qvideo_progress.setVisibility(View.GONE);
                }
            });

            qvideoView.start();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrela:
                // The icon stays visible after either branch; pausing shows the play drawable and
                // resuming clears it to transparent.
                qplayorpause.setVisibility(View.VISIBLE);
                // This toggles by the player's actual state, like the click on the video view.
                if (qvideoView.isPlaying()) {
                    isPlay = false;
                    qplayorpause.setBackgroundResource(R.drawable.play);
                    qvideoView.pause();
                } else {
                    isPlay = true;
                    qplayorpause.setBackgroundResource(R.color.transparent);
                    qvideoView.start();
                }
                break;

            case R.id.qvideoview:
                // Unlike the qrela click, this only shows or hides the icon and keeps whatever
                // drawable it already has.
                if (qvideoView != null && qvideoView.isPlaying()) {
                    qvideoView.pause();
                    qplayorpause.setVisibility(View.VISIBLE);
                } else {
                    qvideoView.start();
                    qplayorpause.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While videolength is 0 the player position is not read, so the incoming resume point
            // is returned unchanged.
            if (videolength > 0) {
                CurrentPosition = qvideoView.getCurrentPosition();
            }
            // The launching intent is reused as the result, so its other extras such as jmid
            // travel back too.
            Intent i = getIntent();
            i.putExtra("startVideoID", startVideoID);
            i.putExtra("CurrentPosition", CurrentPosition);
            i.putExtra("allis", allis);
            setResult(resultCode_QuanPlayVideo, i);
            // The upload happens only while the list is unfinished and a video model has arrived.
            if (!allis) {
                if (videoModel != null) {
                    UploadPlayInfo(videoModel.getPlayRecordId(), CurrentPosition + "");
                }
            }
            isPlay = false;
            finish();
            System.gc();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {// 中键
            if (qvideoView != null && qvideoView.isPlaying()) {
                qvideoView.pause();
                qplayorpause.setBackgroundResource(R.drawable.play);
                qplayorpause.setVisibility(View.VISIBLE);
            } else {
                qvideoView.start();
                qplayorpause.setVisibility(View.GONE);
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {// 左键
            // If the overlay is already up, the key is consumed without restarting the 10 second
            // hide timer.
            if (mShowing)
                return true;
            if (allis) {
                return true;
            }
            // Shows the overlay for 10 seconds and moves focus to the seek bar.
            show(10 * 1000);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {// 右键
            if (mShowing)
                return true;
            if (allis) {
                return true;
            }
            show(10 * 1000);
        } else
            ret = super.onKeyUp(keyCode, event);
        return ret;
    }


    /**
     * Seek bar maximum, so progress counts thousandths of the duration.
     */
    int maxPress = 1000;

    /**
     * Returns 0 without touching the views while dragging; otherwise refreshes the bar and labels
     * and returns the player position.
     */
    private long setProgress() {
        if (qvideoView == null || mDragging)
            return 0;
        long position = qvideoView.getCurrentPosition();
        long duration = qvideoView.getDuration();
        if (seekbar != null) {
            if (videolength > 0) {
                // use long to avoid overflow
                long pos = maxPress * position / videolength;
                seekbar.setProgress((int) pos);
            }
            int percent = qvideoView.getBufferPercentage();
            // Buffer percent scaled to the bar, e.g. 40 percent becomes 400.
            seekbar.setSecondaryProgress(percent * maxPress / 100);
        }
        videolength = duration;
        if (tv_zjd != null) {
            tv_zjd.setText(StringUtils.generateTime(videolength));
        }
        if (tv_dqjd != null) {
            tv_dqjd.setText(StringUtils.generateTime(position));
        }


        return position;
    }

    /**
     * timeout is in milliseconds for sendMessageDelayed; 0 keeps the overlay up until hide is
     * called.
     */
    public void show(int timeout) {
        if (!mShowing) {
            layout_press.setVisibility(View.VISIBLE);
            mShowing = true;
            if (seekbar != null) {
                seekbar.requestFocus();
            }
        }
        // Refreshes at once; message 99 then keeps itself going while shown.
        handler.sendEmptyMessage(99);

        if (timeout != 0) {
            // Replacing any pending hide restarts the countdown rather than stacking timers.
            handler.removeMessages(88);
            handler.sendMessageDelayed(handler.obtainMessage(88), timeout);
        }
    }

    public void hide() {
        // Removing message 99 and clearing mShowing together end the refresh loop.
        if (mShowing) {
            try {
                handler.removeMessages(99);
                layout_press.setVisibility(View.GONE);
            } catch (IllegalArgumentException ex) {
            }
            mShowing = false;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return;
        }
        handler.removeMessages(99);
        // Maps the bar back to player time, e.g. progress 500 of 1000 on videolength 120000 seeks
        // to 60000.
        long newposition = videolength * progress / maxPress;
        qvideoView.seekTo((int) newposition);
        // The pending refresh was removed above and comes back 500 ms after the seek.
        handler.sendEmptyMessageDelayed(99, 500);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Makes setProgress and the refresh loop stand still until the drag ends.
        mDragging = true;

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // resume the progress updates paused while dragging
        mDragging = false;
        handler.sendEmptyMessage(99);
    }
}
