/*
 * Stand-in for the TV voice assistant's scene SDK (com.iflytek.xiri), a service of the TV that this
 * machine lacks: it keeps the listener and the spoken answers; no voice command arrives.
 */
package com.iflytek.xiri;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Feedback {
    public final List<String> spoken = new ArrayList<String>();

    public Feedback(Context context) {
    }

    public void begin(Intent intent) {
        spoken.clear();
    }

    public void feedback(String text, int mode) {
        spoken.add(text);
    }
}
