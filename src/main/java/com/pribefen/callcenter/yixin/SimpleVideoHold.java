/*
 * Binds a RemotHold to one video tile's widgets (name label, bar, switch button) and optionally to
 * a big holder. Clicking the switch button swaps this tile's participant (remoteId, nickName,
 * remote flag) with the big holder's and re-renders both through VdeoConference. Before the swap
 * it snapshots both sides into cache and cacheBig, because the live fields are overwritten during
 * it. Clicks within 500 ms of the last accepted one are rejected with a toast. Label and toast
 * updates are posted to their views so they run on the UI thread.
 */
package com.pribefen.callcenter.yixin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.callcenter.control.VdeoConference;

public class SimpleVideoHold extends RemotHold {
    public TextView mTextView;
    public LinearLayout render_bar;
    public ImageView renderRemoteSwith;
    /**
     * False marks the holder showing the local camera; the switch logic then opens the local view
     * in that holder's render area.
     */
    public boolean remote;
    /**
     * The holder this tile swaps with on click; when null, clicks only take snapshots.
     */
    SimpleVideoHold bigRemotHold;
    String TAG = "SimpleVideoHold";
    /*
    * 排列获取的
    * */
    View[] viewArray;
    /*
    * 固定位置默认大小等
    * */
    boolean fixation;
    /**
     * Time of the last accepted switch click, used for the 500 ms debounce.
     */
    long time;
    String nickName;
    View.OnClickListener mSwithOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickSwitch(v);
        }
    };

    /**
     * Copies of this holder's and the big holder's fields taken before a swap overwrites them.
     */
    SimpleVideoHold cache;
    SimpleVideoHold cacheBig;

    View.OnClickListener mRemoveOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    public boolean isFixation() {
        return fixation;
    }

    public void setFixation(boolean fixation) {
        this.fixation = fixation;
    }

    public View[] getViewArray() {
        return viewArray;
    }

    public void setViewArray(View[] viewArray) {
        this.viewArray = viewArray;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    /**
     * Stores the name at once and posts the label update to mTextView's queue, so it can be called
     * off the UI thread; mTextView must be non-null.
     */
    public void setNickName(final String text) {
        nickName = text;
        mTextView.post(new Runnable() {
            @Override
            public void run() {
                mTextView.setText(text);
                mTextView.setVisibility(View.VISIBLE);
            }
        });

    }

    public SimpleVideoHold() {
        super();
    }

    /**
     * Passes zOrderMediaOverlay on as zOrderOnTop and wires the switch and remove buttons when
     * they are given.
     */
    public SimpleVideoHold(long remoteId, ViewGroup render_remote, boolean zOrderMediaOverlay, boolean remote, TextView mTextView, LinearLayout render_bar, ImageView renderRemoteSwith, ImageView remote_remove, SimpleVideoHold bigRemotHold) {
        super(remoteId, render_remote, zOrderMediaOverlay);
        this.remote = remote;
        this.mTextView = mTextView;
        this.render_bar = render_bar;
        this.renderRemoteSwith = renderRemoteSwith;
        if (renderRemoteSwith != null) {
            renderRemoteSwith.setOnClickListener(mSwithOnClickListener);
        }
        if (remote_remove != null) {
            remote_remove.setOnClickListener(mRemoveOnClickListener);
        }
        this.bigRemotHold = bigRemotHold;

    }

    /**
     * Same as the other full constructor but takes viewArray and has no remove button.
     */
    public SimpleVideoHold(long remoteId, ViewGroup render_remote, boolean zOrderMediaOverlay, boolean remote, TextView mTextView, LinearLayout render_bar, ImageView renderRemoteSwith, View[] viewArray, SimpleVideoHold bigRemotHold) {
        super(remoteId, render_remote, zOrderMediaOverlay);
        this.remote = remote;
        this.mTextView = mTextView;

        this.viewArray = viewArray;
        this.render_bar = render_bar;
        this.renderRemoteSwith = renderRemoteSwith;
        if (renderRemoteSwith != null) {
            renderRemoteSwith.setOnClickListener(mSwithOnClickListener);
        }


        this.bigRemotHold = bigRemotHold;

    }


    /**
     * Debounce example: a click at 1000 ms is accepted, one at 1300 ms is rejected, and because
     * time is not updated on rejection, a click at 1600 ms is accepted.
     */
    void onClickSwitch(View view) {
        if (System.currentTimeMillis() - time < 500) {
            makeText("太快了，再试下？");
            return;
        }
        time = System.currentTimeMillis();
        log("this.remote=" + (this.remote));
        cache = new SimpleVideoHold();
        cache.nickName = this.nickName;
        cache.remote = this.remote;
        cache.remoteId = this.remoteId;

        if (bigRemotHold != null) {
            cacheBig = new SimpleVideoHold();
            cacheBig.nickName = this.bigRemotHold.nickName;
            cacheBig.remote = this.bigRemotHold.remote;
            cacheBig.remoteId = this.bigRemotHold.remoteId;
            log(bigRemotHold.remote + "=remote123=" + this.remote);
            // Both tiles show remote participants: their fields are exchanged and each is re-added
            // to the conference with its new id.
            if (bigRemotHold.remote) {
                if (this.remote) {

                    this.remoteId = bigRemotHold.getRemoteId();

                    this.nickName = bigRemotHold.nickName;
                    this.remote = bigRemotHold.remote;

                    bigRemotHold.setRemoteId(cache.remoteId);
                    bigRemotHold.setNickName(cache.nickName);
                    bigRemotHold.remote = cache.remote;

                    // The big tile was empty before the swap, so this small tile now has nobody
                    // and is hidden.
                    if (cacheBig.getRemoteId() == 0) {
                        this.render_bar.setVisibility(View.GONE);
                        this.render_remote.setVisibility(View.GONE);

                    } else {
                        this.render_remote.setVisibility(View.VISIBLE);
                        VdeoConference.getInstance().addRemoteView(this);
                        this.setNickName(nickName);
                    }


                    VdeoConference.getInstance().addRemoteView(bigRemotHold);
                    bigRemotHold.setNickName(bigRemotHold.nickName);
                    if (cacheBig.getRemoteId() != 0) {
                        this.render_bar.setVisibility(View.VISIBLE);
                    }

                } else {

                    this.remoteId = bigRemotHold.getRemoteId();

                    this.nickName = bigRemotHold.nickName;
                    this.remote = bigRemotHold.remote;

                    // Fields are assigned directly here; the big tile's label is refreshed after
                    // the local view is opened.
                    bigRemotHold.remoteId = cache.remoteId;
                    bigRemotHold.nickName = cache.nickName;
                    bigRemotHold.remote = cache.remote;


                    if (cacheBig.getRemoteId() == 0) {
                        this.render_bar.setVisibility(View.GONE);
                        this.render_remote.setVisibility(View.GONE);

                    } else {
                        this.render_remote.setVisibility(View.VISIBLE);
                        VdeoConference.getInstance().addRemoteView(this);
                        this.setNickName(nickName);
                    }


                    VdeoConference.getInstance().openlocalView(bigRemotHold.render_remote);
                    bigRemotHold.setNickName(bigRemotHold.nickName);
                    if (cacheBig.getRemoteId() != 0) {
                        this.render_bar.setVisibility(View.VISIBLE);
                    }

                }

            } else {

                /*小屏幕中有人，大屏没人*/
                this.remote = bigRemotHold.remote;
                this.nickName = bigRemotHold.nickName;
                this.remoteId = bigRemotHold.remoteId;

                bigRemotHold.setRemoteId(cache.remoteId);
                bigRemotHold.nickName = cache.nickName;
                bigRemotHold.remote = cache.remote;

                // The big tile shows the local view: this tile's remote participant moves to the
                // big tile and the local preview opens in this tile.
                VdeoConference.getInstance().addRemoteView(bigRemotHold);
                bigRemotHold.setNickName(bigRemotHold.nickName);
                log(bigRemotHold.nickName);
                VdeoConference.getInstance().openlocalView(this.render_remote);

                this.setNickName(nickName);
                log(this.nickName + "=wqe=" + this.remote);

            }
        }


    }

    /**
     * Last toast shown; it is cancelled before the next so rapid messages replace each other
     * instead of queueing.
     */
    Toast makeText;

    /**
     * Posts to render_bar's queue so it can run off the UI thread; render_bar must be non-null.
     */
    public void makeText(final String text) {
        this.render_bar.post(new Runnable() {
            @Override
            public void run() {
                if (makeText != null) {
                    makeText.cancel();
                }
                makeText = Toast.makeText(SimpleVideoHold.this.render_bar.getContext(), "" + text, Toast.LENGTH_SHORT);
                makeText.show();
            }
        });
    }


    public void log(String text) {
    }

}
