/*
 * A ReflectItemView subtype that adds no behaviour; both constructors pass straight through to the
 * parent.
 */
package com.view.androidtvwidget.view;

import android.content.Context;
import android.util.AttributeSet;

public class VideoReflectItemView extends ReflectItemView {


    public VideoReflectItemView(Context context) {
        super(context);
    }

    public VideoReflectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
