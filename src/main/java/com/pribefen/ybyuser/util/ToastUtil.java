package com.pribefen.ybyuser.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static String lastText;
    private static long lastTime;

    /** Shows a toast, unless the same text was shown less than two seconds before time. */
    public static void showToast(Context context, String text, int duration, long time) {
        if (text.equals(lastText) && time - lastTime < 2000) {
            return;
        }
        lastText = text;
        lastTime = time;
        Toast.makeText(context, text, duration).show();
    }

    /** As above, with the text of a string resource. */
    public static void showToast(Context context, int resId, int duration, long time) {
        showToast(context, context.getString(resId), duration, time);
    }
}
