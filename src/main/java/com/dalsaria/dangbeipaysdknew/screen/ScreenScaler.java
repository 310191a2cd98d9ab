/*
 * Scales design-space sizes to the current screen. init must run first to store the display's
 * pixel width and height in static fields; before that, every scale method returns 0. Each scale
 * method multiplies its input by a screen dimension and divides by the matching DesignSize
 * dimension, using integer math.
 */
package com.dalsaria.dangbeipaysdknew.screen;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕自适应
 */
public class ScreenScaler {

    private static int screenWidth;
    private static int screenHeight;

    /**
     * 获取屏幕的宽高像素
     */
    public static void init(Activity activity) {
        DisplayMetrics dm =new DisplayMetrics();
        //获取显示器参数
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Reported heights of 672 and 1008 are stored as 720 and 1080.
        if(screenHeight == 672){
            screenHeight = 720;
        }else if(screenHeight == 1008){
            screenHeight = 1080;
        }
    }

    /**
     * 宽度自适应
     */
    public static int scaleWidth(int paramInt) {

        screenWidth = screenWidth;
        screenHeight = screenHeight;

        int designWidth = DesignSize.width;

        int result1 = screenWidth * paramInt / designWidth;

        // For example, with a 1920-pixel screen, a 1280 design width and an input of 100, this
        // returns 150. The division truncates.
        return screenWidth * paramInt / designWidth;
    }

    /**
     * 高度自适应
     */
    public static int scaleHeight(int paramInt) {
        return screenHeight * paramInt / DesignSize.height;
    }

    /**
     * 宽高同时缩放
     */
    public static int scaleBoth(int paramInt) {
        // Both mins use the shorter side, so sizes that must stay square scale with that side.
        int widthAndHeightRatio = Math.min(screenWidth, screenHeight);
        int widthAndHeightDesign = Math.min(DesignSize.width, DesignSize.height);

        return paramInt * widthAndHeightRatio / widthAndHeightDesign;
    }
}
