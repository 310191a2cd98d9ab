/*
 * Connects an HBGD_QueueActivity to its views: the constructor looks up each required view under a
 * root, casts it to the field's declared type and stores it on the activity. For the fifteen
 * clickable views it also keeps the view in a private field and attaches a listener that forwards
 * to target.onViewClicked. unbind reverses this by nulling every activity field and detaching each
 * stored listener, so it depends on the constructor having run and works only once per binding. A
 * missing id or a wrong view type fails during construction, before the activity can use any
 * field.
 */
package com.pribefen.ybyuser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.HomeFragment;

/**
 * Holds the activity only between construction and unbind; after unbind it keeps no reference to
 * the activity or its views.
 */
public class HBGD_QueueActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private HBGD_QueueActivity target;

  /**
   * Each of these fifteen view fields keeps one clicked view so unbind can remove its listener
   * after the activity's own field has been cleared; they pair one-to-one with the click bindings
   * made in the constructor.
   */
  private View view7f090364;

  private View view7f090346;

  private View view7f0901d4;

  private View view7f090345;

  private View view7f0903bf;

  private View view7f0903d2;

  private View view7f0903d1;

  private View view7f0903d3;

  private View view7f09031b;

  private View view7f090321;

  private View view7f090324;

  private View view7f090325;

  private View view7f090326;

  private View view7f090327;

  private View view7f0900bd;

  /**
   * Searches from the window's decor view, so every id must be somewhere in the activity's window;
   * the content view must already be set, or the required lookups throw.
   */
  public HBGD_QueueActivity_ViewBinding(HBGD_QueueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it.
   */
  public HBGD_QueueActivity_ViewBinding(final HBGD_QueueActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found first without a type check so the same object
    // can be cast into the activity field and also stored for unbind.
    View view;
    // findRequiredViewAsType throws IllegalStateException carrying the quoted description if the
    // id is absent or the view is not of the requested class, for example if render_localvideo
    // were a FrameLayout.
    target.renderLocalvideo = Utils.findRequiredViewAsType(source, R.id.render_localvideo, "field 'renderLocalvideo'", LinearLayout.class);
    target.renderRemote1 = Utils.findRequiredViewAsType(source, R.id.render_remote1, "field 'renderRemote1'", LinearLayout.class);
    target.renderRemote2 = Utils.findRequiredViewAsType(source, R.id.render_remote2, "field 'renderRemote2'", LinearLayout.class);
    target.doc_aide_name = Utils.findRequiredViewAsType(source, R.id.doc_aide_name, "field 'doc_aide_name'", TextView.class);
    target.doc_name = Utils.findRequiredViewAsType(source, R.id.doc_name, "field 'doc_name'", TextView.class);
    target.queue_number = Utils.findRequiredViewAsType(source, R.id.queue_number, "field 'queue_number'", TextView.class);
    target.queue_view = Utils.findRequiredViewAsType(source, R.id.queue_view, "field 'queue_view'", RelativeLayout.class);
    // The description names both the field and onViewClicked, so a failure message shows that the
    // click binding depends on this id as well.
    view = Utils.findRequiredView(source, R.id.endVideoCall, "field 'endVideoCall' and method 'onViewClicked'");
    target.endVideoCall = Utils.castView(view, R.id.endVideoCall, "field 'endVideoCall'", ImageView.class);
    // Stored so unbind can detach the listener later, even though the activity's own endVideoCall
    // field is nulled first.
    view7f090364 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has handled the first one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same onViewClicked receives all fifteen sources, so only the id of v tells them
        // apart.
        target.onViewClicked(v);
      }
    });
    target.image_rela = Utils.findRequiredViewAsType(source, R.id.image_rela, "field 'image_rela'", RelativeLayout.class);
    target.call_rela = Utils.findRequiredViewAsType(source, R.id.call_rela, "field 'call_rela'", RelativeLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'image4'", ImageView.class);
    target.max_image = Utils.findRequiredViewAsType(source, R.id.max_image, "field 'max_image'", ImageView.class);
    target.right_data = Utils.findRequiredViewAsType(source, R.id.right_data, "field 'right_data'", LinearLayout.class);
    target.lift_data = Utils.findRequiredViewAsType(source, R.id.lift_data, "field 'lift_data'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.end_call, "field 'endCall' and method 'onViewClicked'");
    // The view under end_call is cast to HomeFragment, so the layout must declare that class or a
    // subclass there; castView throws otherwise.
    target.endCall = Utils.castView(view, R.id.end_call, "field 'endCall'", HomeFragment.class);
    view7f090346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change, "field 'change' and method 'onViewClicked'");
    target.change = Utils.castView(view, R.id.change, "field 'change'", HomeFragment.class);
    view7f0901d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", HomeFragment.class);
    view7f090345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lift_tab, "field 'liftTab' and method 'onViewClicked'");
    target.liftTab = Utils.castView(view, R.id.lift_tab, "field 'liftTab'", HomeFragment.class);
    view7f0903bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tab, "field 'rightTab' and method 'onViewClicked'");
    target.rightTab = Utils.castView(view, R.id.right_tab, "field 'rightTab'", HomeFragment.class);
    view7f0903d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xueya, "field 'xueya' and method 'onViewClicked'");
    target.xueya = Utils.castView(view, R.id.xueya, "field 'xueya'", HomeFragment.class);
    view7f0903d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xuetang, "field 'xuetang' and method 'onViewClicked'");
    target.xuetang = Utils.castView(view, R.id.xuetang, "field 'xuetang'", HomeFragment.class);
    view7f0903d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xueyang, "field 'xueyang' and method 'onViewClicked'");
    target.xueyang = Utils.castView(view, R.id.xueyang, "field 'xueyang'", HomeFragment.class);
    view7f09031b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shili, "field 'shili' and method 'onViewClicked'");
    target.shili = Utils.castView(view, R.id.shili, "field 'shili'", HomeFragment.class);
    view7f090321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // image1_lay through image4_lay repeat the pattern of the tabs above, each with its own stored
    // view field and listener.
    view = Utils.findRequiredView(source, R.id.image1_lay, "field 'image1Lay' and method 'onViewClicked'");
    target.image1Lay = Utils.castView(view, R.id.image1_lay, "field 'image1Lay'", HomeFragment.class);
    view7f090324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image2_lay, "field 'image2Lay' and method 'onViewClicked'");
    target.image2Lay = Utils.castView(view, R.id.image2_lay, "field 'image2Lay'", HomeFragment.class);
    view7f090325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image3_lay, "field 'image3Lay' and method 'onViewClicked'");
    target.image3Lay = Utils.castView(view, R.id.image3_lay, "field 'image3Lay'", HomeFragment.class);
    view7f090326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image4_lay, "field 'image4Lay' and method 'onViewClicked'");
    target.image4Lay = Utils.castView(view, R.id.image4_lay, "field 'image4Lay'", HomeFragment.class);
    view7f090327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // upload is the last clickable view; view7f0900bd is the field unbind uses to detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.upload, "field 'upload' and method 'onViewClicked'");
    target.upload = Utils.castView(view, R.id.upload, "field 'upload'", HomeFragment.class);
    view7f0900bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must run at most once and only after construction; clearing fields and listeners breaks the
   * path from the views back to the activity.
   */
  @Override
  public void unbind() {
    HBGD_QueueActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding counts as released even if a later step
    // throws.
    this.target = null;

    // After these resets any access to the views through the activity's fields gets a
    // NullPointerException, so unbind belongs after their last use.
    target.renderLocalvideo = null;
    target.renderRemote1 = null;
    target.renderRemote2 = null;
    target.doc_aide_name = null;
    target.doc_name = null;
    target.queue_number = null;
    target.queue_view = null;
    target.endVideoCall = null;
    target.image_rela = null;
    target.call_rela = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.max_image = null;
    target.right_data = null;
    target.lift_data = null;
    target.endCall = null;
    target.change = null;
    target.imageBack = null;
    target.liftTab = null;
    target.rightTab = null;
    target.xueya = null;
    target.xuetang = null;
    target.xueyang = null;
    target.shili = null;
    target.image1Lay = null;
    target.image2Lay = null;
    target.image3Lay = null;
    target.image4Lay = null;
    target.upload = null;

    // Each anonymous listener captures target, so a view outliving the activity would keep it
    // reachable until its listener is removed here.
    view7f090364.setOnClickListener(null);
    view7f090364 = null;
    view7f090346.setOnClickListener(null);
    view7f090346 = null;
    view7f0901d4.setOnClickListener(null);
    view7f0901d4 = null;
    view7f090345.setOnClickListener(null);
    view7f090345 = null;
    view7f0903bf.setOnClickListener(null);
    view7f0903bf = null;
    view7f0903d2.setOnClickListener(null);
    view7f0903d2 = null;
    view7f0903d1.setOnClickListener(null);
    view7f0903d1 = null;
    view7f0903d3.setOnClickListener(null);
    view7f0903d3 = null;
    view7f09031b.setOnClickListener(null);
    view7f09031b = null;
    view7f090321.setOnClickListener(null);
    view7f090321 = null;
    view7f090324.setOnClickListener(null);
    view7f090324 = null;
    view7f090325.setOnClickListener(null);
    view7f090325 = null;
    view7f090326.setOnClickListener(null);
    view7f090326 = null;
    view7f090327.setOnClickListener(null);
    view7f090327 = null;
    view7f0900bd.setOnClickListener(null);
    view7f0900bd = null;
  }
}
