package com.pribefen.ybyuser.myview.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.fragmentpager.mode.ChangeSquare;
import com.pribefen.ybyuser.fragmentpager.mode.MenueSet;
import com.pribefen.ybyuser.myview.MainScreen3;
import com.view.androidtvwidget.view.FrameMainLayout;
import com.view.androidtvwidget.view.ReflectItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The focus among a screen's boxes: the D-pad moves it through a grid of boxes, and the border
 * follows it, growing the focused box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w1280dp-h720dp-land-television")
public class TvFocusTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void show(View content) {
        activity.setContentView(content);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void theDpadMovesThroughTheGridAndScrollsTheFocusedRowToTheMiddle() {
        RecyclerView grid = new RecyclerView(activity);
        TvGridLayoutManagerScrolling manager = new TvGridLayoutManagerScrolling(activity, 4);
        grid.setLayoutManager(manager);
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView box = new TextView(parent.getContext());
                box.setFocusable(true);
                box.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(box) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 40;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(grid, new FrameLayout.LayoutParams(400, 300));
        show(root);

        // 40 boxes in rows of 4, three rows in sight
        assertSame(manager.findViewByPosition(5), grid.focusSearch(manager.findViewByPosition(4), View.FOCUS_RIGHT));
        assertSame(manager.findViewByPosition(1), grid.focusSearch(manager.findViewByPosition(5), View.FOCUS_UP));
        // the end of a row does not wrap to the next row
        assertEquals(-1, manager.nextPosition(3, View.FOCUS_RIGHT));
        assertEquals(-1, manager.nextPosition(4, View.FOCUS_LEFT));

        View focused = manager.findViewByPosition(1);
        focused.requestFocus();
        for (int row = 1; row <= 4; row++) {
            focused = grid.focusSearch(focused, View.FOCUS_DOWN);
            focused.requestFocus();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            focused = grid.getFocusedChild();
        }
        // down four times from box 1 reaches box 17, whose row stands in the middle
        assertEquals(17, manager.getPosition(focused));
        assertEquals(100, focused.getTop());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBorderFollowsTheFocusAndGrowsTheFocusedBox() {
        FrameLayout root = new FrameLayout(activity);
        LinearLayout row = new LinearLayout(activity);
        Button first = new Button(activity);
        Button second = new Button(activity);
        row.addView(first, new LinearLayout.LayoutParams(200, 100));
        row.addView(second, new LinearLayout.LayoutParams(200, 100));
        Button outside = new Button(activity);
        root.addView(row, new FrameLayout.LayoutParams(400, 100));
        root.addView(outside, new FrameLayout.LayoutParams(200, 100, android.view.Gravity.BOTTOM));
        BorderView<LinearLayout> border = new BorderView<>(activity);
        border.setBackgroundResource(R.drawable.border_f);
        border.getEffect().setScale(1.1f);
        border.attachTo(row);
        show(root);

        second.requestFocusFromTouch(); // as a D-pad key does, out of touch mode
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, border.getVisibility());
        assertEquals(1.1f, second.getScaleX(), 0.01f);
        assertEquals(220, border.getLayoutParams().width);
        assertEquals(110, border.getLayoutParams().height);
        // the frame lies over the focused box and lets it show through
        second.setBackgroundColor(Color.RED);
        View window = root.getRootView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        int[] at = new int[2];
        second.getLocationInWindow(at);
        int seen = screen.getPixel(at[0] + 100, at[1] + 50);
        assertTrue(Color.red(seen) > Color.green(seen) + 100);

        first.requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1f, second.getScaleX(), 0.01f);
        assertEquals(1.1f, first.getScaleX(), 0.01f);

        outside.requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, border.getVisibility());
        assertEquals(1f, first.getScaleX(), 0.01f);
    }

    @Test
    public void theBoxBroughtToTheFrontOfAPageIsDrawnLastAndKeepsItsPlace() {
        final List<Integer> drawn = new ArrayList<>();
        FrameMainLayout page = new FrameMainLayout(activity);
        for (int i = 0; i < 3; i++) {
            final int box = i;
            page.addView(new ReflectItemView(activity) {
                @Override
                protected void dispatchDraw(Canvas canvas) {
                    drawn.add(box);
                    super.dispatchDraw(canvas);
                }
            }, new FrameLayout.LayoutParams(100, 100));
        }
        View middle = page.getChildAt(1);
        middle.bringToFront();
        page.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 300, 100);
        page.draw(new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888)));

        assertEquals(1, page.indexOfChild(middle));
        assertEquals("[0, 2, 1]", drawn.toString());
    }

    @Test
    public void focusMovingBackIntoAnEarlierPageOfTheHomeScrollsThatPageIntoSight() {
        ArrayList<ChangeSquare> pages = new ArrayList<>();
        for (int p = 0; p < 3; p++) {
            MenueSet tile = new MenueSet();
            tile.setItemType(MainScreen3.ITEMTYPE_4);
            tile.setItemXy("1.0,0.1,1.8,0.9"); // pages 1.8 heights wide, the tile at their right
            ArrayList<MenueSet> tiles = new ArrayList<>();
            tiles.add(tile);
            ChangeSquare page = new ChangeSquare();
            page.setMenueList(tiles);
            pages.add(page);
        }
        MainScreen3 home = new MainScreen3(activity, pages, 720, null, null) {
            @Override
            public void onselectPage(int pageCount, View view) {
            }

            @Override
            public void onClickListener(View tiem) {
            }
        };
        RelativeLayout root = new RelativeLayout(activity);
        root.addView(home);
        View frame = new View(activity);
        frame.setId(R.id.fouse_view);
        root.addView(frame, new RelativeLayout.LayoutParams(0, 0));
        show(root);
        ViewGroup content = (ViewGroup) home.getChildAt(0);

        assertTrue(((ViewGroup) content.getChildAt(2)).getChildAt(0).requestFocusFromTouch());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View tile = ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        assertTrue(tile.requestFocus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        int[] at = new int[2];
        tile.getLocationOnScreen(at);
        assertTrue(at[0] >= 0 && at[0] + tile.getWidth() <= home.getDisplay().getWidth());
    }
}
