/*
 * Connects KTVRoomActivity's view fields to the layout and routes four buttons to its click
 * methods. The constructor looks up each id in the source view, fails when a required view is
 * missing or has the wrong type, and wraps the click handlers in DebouncingOnClickListener. It
 * keeps the four clicked views in fields so that unbind can later clear the activity's fields and
 * remove those listeners; unbind may run only once per binding.
 */
package com.pribefen.ybyuser.activity.ktv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.callcenter.view.CameraView;
import com.pribefen.ybyuser.R;

import io.vov.vitamio.widget.VideoView;

public class KTVRoomActivity_ViewBinding implements Unbinder {
  private KTVRoomActivity target;

  /**
   * These four fields hold the clickable views, so unbind can detach their listeners after the
   * activity's own fields are cleared.
   */
  private View view2131230812;

  private View view2131230721;

  private View view2131231186;

  private View view2131232170;

  public KTVRoomActivity_ViewBinding(KTVRoomActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public KTVRoomActivity_ViewBinding(final KTVRoomActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, and it appears in the error raised when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    view2131230812 = view;
    // The debouncing listener ignores further clicks until the main thread runs its posted reset,
    // so a fast double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.Accompaniment, "field 'Accompaniment' and method 'onAccompanimentClicked'");
    target.Accompaniment = Utils.castView(view, R.id.Accompaniment, "field 'Accompaniment'", Button.class);
    view2131230721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccompanimentClicked();
      }
    });
    // Views without click handlers are looked up and cast in a single step.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", CameraView.class);
    target.localView = Utils.findRequiredViewAsType(source, R.id.localView, "field 'localView'", LinearLayout.class);
    target.localViewYixin = Utils.findRequiredViewAsType(source, R.id.localView_yixin, "field 'localViewYixin'", LinearLayout.class);
    target.selfName = Utils.findRequiredViewAsType(source, R.id.selfName, "field 'selfName'", TextView.class);
    target.otherName = Utils.findRequiredViewAsType(source, R.id.otherName, "field 'otherName'", TextView.class);
    target.remoteView = Utils.findRequiredViewAsType(source, R.id.remoteView, "field 'remoteView'", LinearLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.favorite_but, "field 'favoriteBut' and method 'onFavoriteButClicked'");
    target.favoriteBut = Utils.castView(view, R.id.favorite_but, "field 'favoriteBut'", Button.class);
    view2131231186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteButClicked();
      }
    });
    target.playlistView = Utils.findRequiredViewAsType(source, R.id.playlistView, "field 'playlistView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.searchSong, "field 'searchSong' and method 'onSearchSongClicked'");
    target.searchSong = Utils.castView(view, R.id.searchSong, "field 'searchSong'", Button.class);
    view2131232170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchSongClicked();
      }
    });
  }

  @Override
  public void unbind() {
    KTVRoomActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views, so any later use of them
    // hits null.
    target.back = null;
    target.Accompaniment = null;
    target.cameraView = null;
    target.localView = null;
    target.localViewYixin = null;
    target.selfName = null;
    target.otherName = null;
    target.remoteView = null;
    target.videoView = null;
    target.favoriteBut = null;
    target.playlistView = null;
    target.searchSong = null;

    // Listeners are removed so the views no longer hold handlers that call into the activity.
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
    view2131230721.setOnClickListener(null);
    view2131230721 = null;
    view2131231186.setOnClickListener(null);
    view2131231186 = null;
    view2131232170.setOnClickListener(null);
    view2131232170 = null;
  }
}
