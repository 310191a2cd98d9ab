package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import butterknife.ButterKnife;

/**
 * Base of most screens: shows the layout that getContentViewId names (none for 0), binds its views
 * (ButterKnife), then lets the screen set itself up in initAllMembersView.
 */
public abstract class BasicActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        if (getContentViewId() != 0) setContentView(getContentViewId());
        ButterKnife.bind(this);
        initAllMembersView(savedInstanceState);
    }

    /** The screen's width in pixels. */
    public int widthPixels;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    /** Runs on the main thread; a message 0 shows its text (obj) as a toast. */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && msg.obj != null) {
                makeText(msg.obj.toString());
            }
        }
    };

    public void makeText(final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BasicActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showToast(String text) {
        makeText(text);
    }

    /** This screen, for callers that need it as a Context from inner classes. */
    public BasicActivity instance = this;

    private long lastClickTime;

    /** True when called again within ms milliseconds of the previous call. */
    public boolean isFastDoubleClick(int ms) {
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < ms;
        lastClickTime = time;
        return fast;
    }

    public void goToNextActivity(Class<?> cls) {
        if (cls != null) {
            startActivity(new Intent(this, cls));
        }
    }

    public abstract int getContentViewId();

    protected abstract void initAllMembersView(Bundle savedInstanceState);
}
