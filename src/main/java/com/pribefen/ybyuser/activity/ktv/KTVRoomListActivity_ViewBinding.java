/*
 * Butter Knife binding for KTVRoomListActivity. It looks up each required view in the source view,
 * casts it to the field's type and assigns it to the activity. It attaches debounced click
 * listeners that call the four button handlers. unbind clears those fields and removes the
 * listeners, and it throws if bindings were already cleared.
 */
package com.pribefen.ybyuser.activity.ktv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

import io.vov.vitamio.widget.VideoView;

public class KTVRoomListActivity_ViewBinding implements Unbinder {
  private KTVRoomListActivity target;

  /**
   * The four views that got click listeners are kept so unbind can remove exactly those listeners.
   */
  private View backClickable;
  private View editRoomClickable;
  private View searchSongClickable;
  private View favoriteButClickable;

  @UiThread
  public KTVRoomListActivity_ViewBinding(KTVRoomListActivity target) {
    // Binds against the window's decor view, so it needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KTVRoomListActivity_ViewBinding(final KTVRoomListActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field and method in this description if the layout has no
    // view with this id.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    backClickable = view;
    // The debouncing listener drops a click that arrives while another is still being handled, so
    // a fast double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.roomName = Utils.findRequiredViewAsType(source, R.id.roomName, "field 'roomName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_room, "field 'editRoom' and method 'onEditRoomClicked'");
    target.editRoom = Utils.castView(view, R.id.edit_room, "field 'editRoom'", Button.class);
    editRoomClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditRoomClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_song, "field 'searchSong' and method 'onSearchSongClicked'");
    target.searchSong = Utils.castView(view, R.id.search_song, "field 'searchSong'", Button.class);
    searchSongClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchSongClicked();
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.roomlistView = Utils.findRequiredViewAsType(source, R.id.roomlistView, "field 'roomlistView'", RecyclerView.class);
    target.adapterDataView = Utils.findRequiredViewAsType(source, R.id.adapterDataView, "field 'adapterDataView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.favorite_but, "field 'favoriteBut' and method 'onFavoriteButClicked'");
    target.favoriteBut = Utils.castView(view, R.id.favorite_but, "field 'favoriteBut'", Button.class);
    favoriteButClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteButClicked();
      }
    });
    target.playlistView = Utils.findRequiredViewAsType(source, R.id.playlistView, "field 'playlistView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KTVRoomListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first means a second unbind throws at the check above instead of touching
    // released views.
    this.target = null;

    target.back = null;
    target.roomName = null;
    target.editRoom = null;
    target.searchSong = null;
    target.videoView = null;
    target.roomlistView = null;
    target.adapterDataView = null;
    target.favoriteBut = null;
    target.playlistView = null;

    // Each listener is removed before its view reference is dropped, so the buttons no longer hold
    // a path back to the activity.
    backClickable.setOnClickListener(null);
    backClickable = null;
    editRoomClickable.setOnClickListener(null);
    editRoomClickable = null;
    searchSongClickable.setOnClickListener(null);
    searchSongClickable = null;
    favoriteButClickable.setOnClickListener(null);
    favoriteButClickable = null;
  }
}
