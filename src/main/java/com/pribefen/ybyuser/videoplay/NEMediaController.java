package com.pribefen.ybyuser.videoplay;

import android.content.Context;
import android.widget.MediaController;

/**
 * The play controls of the consulting rooms' video, with the listeners that hear them shown and
 * hidden.
 */
public class NEMediaController extends MediaController {

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    public NEMediaController(Context context) {
        super(context);
    }
}
