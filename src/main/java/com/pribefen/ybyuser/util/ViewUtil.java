/*
 * Reports whether a view is at least partly visible on screen, using the boolean result of
 * getLocalVisibleRect. That call overwrites the screen-size rectangle built first.
 */
package com.pribefen.ybyuser.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class ViewUtil {
     /**
      * context must be an Activity, or the cast throws ClassCastException.
      */
     public static boolean isInScreen(Context context,View view) {
         Point pt = new Point();
         ((Activity) context).getWindowManager().getDefaultDisplay()
                 .getSize(pt);
         int w = pt.x;
         int h = pt.y;
         Rect rect = new Rect(0, 0, w, h);
         int[] location = new int[2];
         view.getLocationInWindow(location);
         boolean getLocal = view.getLocalVisibleRect(rect);
         if (getLocal) {
             //控件在屏幕可见区域
             System.out.println("---------控件在屏幕可见区域-----显现-----------------");
            return true;
         } else {
             //控件已不在屏幕可见区域（已滑出屏幕）
             System.out.println("---------控件已不在屏幕可见区域（已滑出屏幕）-----隐去-----------------");
            return false;
         }
     }


}
