/*
 * A RelativeLayout subclass that adds only a constructor taking a Context.
 */
package com.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class ShangHaiRelativelayout extends RelativeLayout {
    public ShangHaiRelativelayout(Context context) {
        super(context);
    }
}
