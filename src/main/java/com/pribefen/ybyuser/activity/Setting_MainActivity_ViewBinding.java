/*
 * Connects Setting_MainActivity to its layout. It assigns progressLog, and it gives seven buttons
 * debouncing click listeners that all forward to onViewClicked. It keeps each clicked view in a
 * field so unbind can detach its listener and drop the references.
 */
package com.pribefen.ybyuser.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class Setting_MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to detect a second call.
     */
    private Setting_MainActivity target;

    /**
     * Each field holds one bound button so unbind can clear its listener; the numbers in the names
     * are only identifiers.
     */
    private View view2131231682;
    private View view2131232632;
    private View view2131232161;
    private View view2131231216;
    private View view2131232718;
    private View view2131230744;
    private View view2131231768;

    public Setting_MainActivity_ViewBinding(Setting_MainActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public Setting_MainActivity_ViewBinding(final Setting_MainActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not a LinearLayout, naming the field in the
        // message.
        target.progressLog = Utils.findRequiredViewAsType(source, R.id.progressLog, "field 'progressLog'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.net_work, "method 'onViewClicked'");
        view2131231682 = view;
        // Debouncing drops a rapid repeat click. Each button's listener passes the clicked view to
        // onViewClicked, which tells the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.volume, "method 'onViewClicked'");
        view2131232632 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.screen, "method 'onViewClicked'");
        view2131232161 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.function, "method 'onViewClicked'");
        view2131231216 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xiaohong, "method 'onViewClicked'");
        view2131232718 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_as, "method 'onViewClicked'");
        view2131230744 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.out, "method 'onViewClicked'");
        view2131231768 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        Setting_MainActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binder no longer refers to the activity, even though the remaining
        // steps still run.
        this.target = null;

        target.progressLog = null;

        // Removing each listener breaks the path from the button back to target, so the views no
        // longer keep the activity reachable.
        view2131231682.setOnClickListener(null);
        view2131231682 = null;
        view2131232632.setOnClickListener(null);
        view2131232632 = null;
        view2131232161.setOnClickListener(null);
        view2131232161 = null;
        view2131231216.setOnClickListener(null);
        view2131231216 = null;
        view2131232718.setOnClickListener(null);
        view2131232718 = null;
        view2131230744.setOnClickListener(null);
        view2131230744 = null;
        view2131231768.setOnClickListener(null);
        view2131231768 = null;
    }
}
