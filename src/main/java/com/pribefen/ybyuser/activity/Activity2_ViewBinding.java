/*
 * Binds Activity2's six Button fields. For each id it looks up the view under a source view, casts
 * it to Button, stores it on the activity and attaches a click listener that forwards to
 * Activity2.onViewClicked. It keeps its own reference to each view so that unbind can detach those
 * listeners after clearing the activity's fields. Bind once and unbind at most once; a second
 * unbind throws.
 */
package com.pribefen.ybyuser.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class Activity2_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private Activity2 target;

  private View id1View;
  private View id2View;
  private View id3View;
  private View id4View;
  private View id15View;
  private View id6View;

  public Activity2_ViewBinding(Activity2 target) {
    // Searches the window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public Activity2_ViewBinding(final Activity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using this text to name the field and method
    // in the error; castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.id1, "field 'id1' and method 'onViewClicked'");
    target.id1 = Utils.castView(view, R.id.id1, "field 'id1'", Button.class);
    id1View = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's reset has run
    // on the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id2, "field 'id2' and method 'onViewClicked'");
    target.id2 = Utils.castView(view, R.id.id2, "field 'id2'", Button.class);
    id2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id3, "field 'id3' and method 'onViewClicked'");
    target.id3 = Utils.castView(view, R.id.id3, "field 'id3'", Button.class);
    id3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id4, "field 'id4' and method 'onViewClicked'");
    target.id4 = Utils.castView(view, R.id.id4, "field 'id4'", Button.class);
    id4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id15, "field 'id15' and method 'onViewClicked'");
    target.id15 = Utils.castView(view, R.id.id15, "field 'id15'", Button.class);
    id15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id6, "field 'id6' and method 'onViewClicked'");
    target.id6 = Utils.castView(view, R.id.id6, "field 'id6'", Button.class);
    id6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Activity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id1 = null;
    target.id2 = null;
    target.id3 = null;
    target.id4 = null;
    target.id15 = null;
    target.id6 = null;

    // Each anonymous listener holds the captured target, so leaving it on a view that outlives the
    // binding would keep the activity reachable.
    id1View.setOnClickListener(null);
    id1View = null;
    id2View.setOnClickListener(null);
    id2View = null;
    id3View.setOnClickListener(null);
    id3View = null;
    id4View.setOnClickListener(null);
    id4View = null;
    id15View.setOnClickListener(null);
    id15View = null;
    id6View.setOnClickListener(null);
    id6View = null;
  }
}
