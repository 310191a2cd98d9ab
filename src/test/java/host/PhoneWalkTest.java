package host;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The start on a phone of 360 by 740 dp, walked by touch from the first screen (-Dkeys gives another walk):
 * fails on a control or text that is 0 px or off the screen, or that a touch does not reach.
 */
@Config(qualifiers = "w360dp-h740dp-port-xhdpi", shadows = UsbStandIn.class)
public class PhoneWalkTest extends AppStart {
    /** From the update prompt to each tile of the home and a touch or two into its screen (the tiles scroll sideways). */
    private static final String WALK = "TAP:以后再说,TAP:#shiping_bg,BACK,TAP:#imageUrl/4,TAP:知道了,TAP:更多记录,BACK,BACK,TAP:#imageUrl/6,BACK,"
            + "SWIPE:LEFT,SWIPE:LEFT,TAP:#imageUrl/2,BACK,TAP:#imageUrl/7,TAP:购买记录,BACK,BACK,SWIPE:LEFT,TAP:#imageUrl/8,TAP:购买,BACK,BACK,"
            + "TAP:#imageUrl/3,BACK,SWIPE:LEFT,TAP:#imageUrl/9,BACK";

    static {
        if (System.getProperty("keys") == null) System.setProperty("keys", WALK);
        if (System.getProperty("wait") == null) System.setProperty("wait", "3");
    }

    private final List<String> faults = new ArrayList<>();

    @Override
    @Test
    public void start() throws Exception {
        super.start();
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    @Override
    protected void shown(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Rect bounds = new Rect(0, 0, screen.getWidth(), screen.getHeight());
        for (View window : windows(activity)) check(activity, window, bounds, placed(window, screen));
    }

    private void check(Activity activity, View view, Rect bounds, Rect window) {
        String type = view.getClass().getName();
        if (!view.isShown() || view instanceof AbsListView || view instanceof ScrollView || view instanceof HorizontalScrollView
                || type.endsWith("RecyclerView") || type.endsWith("ViewPager")) return;
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect whole = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        whole.offset(window.left, window.top);
        if ((text || view.isClickable()) && (whole.isEmpty() || !bounds.contains(whole))) {
            String fault = activity.getClass().getSimpleName() + ": " + describe(view);
            if (!faults.contains(fault)) faults.add(fault);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) check(activity, ((ViewGroup) view).getChildAt(i), bounds, window);
        }
    }
}
