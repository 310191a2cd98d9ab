/* Stand-in for Tencent AV SDK (com.tencent.av), a video engine that is not served by any registry
 * and is not rebuilt here: the types that the project names, doing nothing. */
package com.tencent.av.opengl.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GLRootView extends View {
    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
