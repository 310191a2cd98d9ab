/*
 * Shows an app-update prompt with release notes and, once the user confirms, hands the download to
 * UpdateAppUtil while tracking progress in the same dialog. The download callback does not touch
 * views; it posts a message to mHandler, which updates the bar and percentage text or closes the
 * dialog. Views are looked up in onCreate, so clicks and progress handling depend on the dialog
 * having been shown. Focus changes restyle the two buttons so the focused one stands out.
 */
package com.pribefen.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyhttp.R;
import com.pribefen.ybyhttp.util.UpdateAppUtil;

public class UpdateDialog extends Dialog implements android.view.View.OnClickListener,
        View.OnFocusChangeListener {

    Button download, cancel;
    LinearLayout downloading;
    TextView info;
    TextView progress_;
    String apkurl, apkinfo = "";
    Context mContext;
    ProgressBar mProgress;
    String apkname = "";
    UpdateAppUtil mUpdateAppUtil;
    private static final String TAG = "UpdateDialog";

    /**
     * Sets only the URL, notes and context; apkname stays empty and no UpdateAppUtil is attached.
     */
    public UpdateDialog(Context context, String apkurl, String apkinfo) {
        super(context, R.style.MyDialog);
        this.apkurl = apkurl;

        this.apkinfo = apkinfo;
        this.mContext = context;
    }

    public UpdateDialog(Context context, String apkurl, String apkinfo, UpdateAppUtil mUpdateAppUtil) {

        super(context, R.style.MyDialog);
        this.apkurl = apkurl;
        // apkname is the last "/"-separated segment, so "a/b/app.apk" gives "app.apk".
        // String.split drops trailing empty strings, so a URL of just "/" splits to an empty
        // array, and the guard keeps apkname empty.
        if (apkurl.split("/").length > 0) {
            apkname = apkurl.split("/")[apkurl.split("/").length - 1];
        }
        Log.i(TAG, apkurl + "===" + apkname);
        this.apkinfo = apkinfo;
        this.mContext = context;
        this.mUpdateAppUtil = mUpdateAppUtil;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.update_dialog);
        download = (Button) findViewById(R.id.down);
        cancel = (Button) findViewById(R.id.downcan);
        info = (TextView) findViewById(R.id.updateinfo);
        progress_ = (TextView) findViewById(R.id.progress);
        downloading = (LinearLayout) findViewById(R.id.downloading);

        // Semicolon-separated release notes show one per line: "fix a;fix b" becomes two lines.
        info.setText(apkinfo.replace(";", "\n"));

        mProgress = (ProgressBar) findViewById(R.id.progress_update);
        download.setOnClickListener(this);
        cancel.setOnClickListener(this);
        download.setOnFocusChangeListener(this);
        cancel.setOnFocusChangeListener(this);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.down) {
            // Replaces the notes and download button with the progress area, hiding the button so
            // it cannot be pressed again.
            info.setVisibility(View.GONE);
            download.setVisibility(View.GONE);
            downloading.setVisibility(View.VISIBLE);
            System.out.println("startDownload");
            mUpdateAppUtil.agreeUpgrade(new UpdateAppUtil.DownUpdateprogress() {
                @Override
                public void downUpdateprogress(int progress, int tag) {

                    // Packs the percentage into arg1 and the status tag into arg2 under what 1,
                    // leaving all view updates to mHandler.
                    mHandler.obtainMessage(1, progress, tag).sendToTarget();

                }
            });



        } else if (i == R.id.downcan) {
            this.dismiss();

        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onFocusChange(View v, boolean arg1) {

        // A focused button gets phone_number_bg_item and a fixed ARGB text colour; an unfocused
        // one returns to submit_bg with orange2 text.
        if (v instanceof Button) {

            if (arg1) {
                v.setBackgroundResource(R.drawable.phone_number_bg_item);
                ((TextView) v).setTextColor(0xffffffff);
            } else {
                v.setBackgroundResource(R.drawable.submit_bg);

                ((TextView) v).setTextColor(UpdateDialog.this.getContext().getResources()
                        .getColor(R.color.orange2));
            }
        }
    }

    /**
     * 下载回调
     */
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that constructs the dialog, so
        // these updates run there; messages other than what 1 are ignored.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int pro=msg.arg1;
                int status=msg.arg2;
                // Tag 0 reports progress, 1 closes the dialog, and 2 shows a failure toast and
                // then closes it; any other tag does nothing. The null check covers messages
                // arriving before onCreate sets mProgress.
                switch (status) {
                    case 0:
                        if (mProgress != null) {
                        mProgress.setProgress(pro);
                        progress_.setText("进度" + pro + "%");
                    }
                        break;
                    case 1:
                        UpdateDialog.this.dismiss();
                        break;
                    case 2:
                        Toast.makeText(mContext, "下载失败，稍后再试！", Toast.LENGTH_SHORT).show();
                        UpdateDialog.this.dismiss();
                        break;
                }

            }
        }

    };

}
