/*
 * Subclass of SurfaceViewRenderer that only forwards the three standard view constructors, so it
 * can be created from code or inflated from layout XML, with or without a default style attribute.
 */
package im.yixin.tv.yrtc.render;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.nrtc.video.render.SurfaceViewRenderer;

public class YXSurfaceViewRender extends SurfaceViewRenderer {

    public YXSurfaceViewRender(Context context) {
        super(context);
    }

    public YXSurfaceViewRender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YXSurfaceViewRender(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
