/*
 * Common base for the app's fragments. onCreateView inflates the subclass layout, binds its views
 * with ButterKnife, calls the subclass init and only then builds the shared image loader and
 * display options, so init must not use imageLoader or options. onDestroyView releases the
 * binding. The Toast helpers post onto the root view and reuse one Toast, and a static timestamp
 * shared by all fragments throttles clicks.
 */
package com.pribefen.ybyuser.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public abstract class BaseFragment extends Fragment {

    public static final int SHOW_MSG = 0;
    public static final int JOIN_QUEUE = 1;
    public static final int UPDATE_APP = 2;
    public static final int ORG_LIST = 3;
    public static final int LOG_CAT = 5;
    /**
     * Created on first use and then given new text, so a later message replaces the one showing
     * instead of building a second Toast.
     */
    private Toast toast;
    /**
     * Static, so one click window spans every fragment instance.
     */
    private static long lastClickTime;

    /**
     * 子类提供的布局文件资源ID
     *
     * @return 布局文件的资源ID
     */
    public abstract int getLayoutResId();

    private View mRootView; //Fragment的根布局
    private Unbinder mUnbinder;
    protected ImageLoader imageLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView); //绑定
        init(savedInstanceState); //拿完View,拿完并绑定完数据给View后调用
        initImageLoader();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind(); //解除绑定
    }

    /**
     * onCreateView方法结尾会调用
     *
     * @param savedInstanceState onCreateView方法的参数之一
     */
    public abstract void init(Bundle savedInstanceState);


    /**
     * 展示Toast
     *
     * @param resId 要展示的字符串资源的ID
     */
    protected void showToast(final int resId) {
        // Needs mRootView, so this is only valid after onCreateView; posting runs the Toast work
        // on the UI thread whatever thread calls this.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(resId);
                }
                toast.show();
            }
        });
    }

    protected void showToast(final String msg) {
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(msg);
                }
                toast.show();
            }
        });
    }

    /**
     * 判断是否是快速的双次点击 以免加载延迟造成的连续点击异步问题
     */
    public static boolean isFastDoubleClick() {
        Log.e("点击", "11111111111");
        long time = System.currentTimeMillis();
        // Returns true when more than 1000 ms passed since the previous call, and stores the time
        // either way; e.g. after a call at 0 ms, calls at 1500, 1900 and 2800 ms give true, false,
        // false, because 1900 minus 1500 is 400 and 2800 minus 1900 is 900.
        if (time - lastClickTime > 1000) {
            Log.e("点击", "2222222222");
            lastClickTime = time;
            return true;
        }
        Log.e("点击", "3333333333");
        lastClickTime = time;
        return false;
    }

    /**
     * 跳转函数
     */
    public void goToNextActivity(Class<?> cls) {
        if (cls != null) {
            Intent intent = new Intent(getActivity(), cls);
            startActivity(intent);
        }
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk, scaled exactly to the target view, decoded as
        // RGB_565 and faded in over 100 ms.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .displayer(new FadeInBitmapDisplayer(100,false,false,true))
                .build();
    }

    /**
     * Package-private so subclasses in this package can pass it to imageLoader.
     */
    DisplayImageOptions options;

}
