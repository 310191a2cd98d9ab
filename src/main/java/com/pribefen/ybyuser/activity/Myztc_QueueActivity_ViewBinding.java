/*
 * Binds Myztc_QueueActivity's views in ButterKnife style. The constructor looks up each required
 * view by id, casts it into the activity's field and wires both buttons to onViewClicked. unbind
 * nulls those fields and detaches the listeners. A second unbind throws.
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

public class Myztc_QueueActivity_ViewBinding implements Unbinder {
  private Myztc_QueueActivity target;

  private View endCallView;
  private View endVideoCallView;

  public Myztc_QueueActivity_ViewBinding(Myztc_QueueActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public Myztc_QueueActivity_ViewBinding(final Myztc_QueueActivity target, View source) {
    this.target = target;

    target.renderLocalvideo = Utils.findRequiredViewAsType(source, R.id.render_localvideo, "field 'renderLocalvideo'", LinearLayout.class);
    View view;
    // findRequiredView fails when the id is absent from the layout, so layout and field must stay
    // in step.
    view = Utils.findRequiredView(source, R.id.end_call, "field 'endCall' and method 'onViewClicked'");
    target.endCall = Utils.castView(view, R.id.end_call, "field 'endCall'", ImageView.class);
    endCallView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.renderRemote1 = Utils.findRequiredViewAsType(source, R.id.render_remote1, "field 'renderRemote1'", LinearLayout.class);
    target.renderRemote2 = Utils.findRequiredViewAsType(source, R.id.render_remote2, "field 'renderRemote2'", LinearLayout.class);
    target.doc_aide_name = Utils.findRequiredViewAsType(source, R.id.doc_aide_name, "field 'doc_aide_name'", TextView.class);
    target.doc_name = Utils.findRequiredViewAsType(source, R.id.doc_name, "field 'doc_name'", TextView.class);
    target.queue_number = Utils.findRequiredViewAsType(source, R.id.queue_number, "field 'queue_number'", TextView.class);
    target.queue_view = Utils.findRequiredViewAsType(source, R.id.queue_view, "field 'queue_view'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.endVideoCall, "field 'endVideoCall' and method 'onViewClicked'");
    target.endVideoCall = Utils.castView(view, R.id.endVideoCall, "field 'endVideoCall'", ImageView.class);
    endVideoCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Myztc_QueueActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.renderLocalvideo = null;
    target.endCall = null;
    target.renderRemote1 = null;
    target.renderRemote2 = null;
    target.doc_aide_name = null;
    target.doc_name = null;
    target.queue_number = null;
    target.queue_view = null;
    target.endVideoCall = null;

    // The listeners are removed so the views no longer reference this binding after unbind.
    endCallView.setOnClickListener(null);
    endCallView = null;
    endVideoCallView.setOnClickListener(null);
    endVideoCallView = null;
  }
}
