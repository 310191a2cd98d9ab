/*
 * Maps two layout resource ids to their generated binding classes, accepting a view only when its
 * tag matches the expected layout tag string. getDataBinder turns the layout id into a small
 * internal number through INTERNAL_LAYOUT_ID_LOOKUP and then switches on it. getLayoutId does the
 * reverse lookup from a tag, and convertBrIdToString turns binding ids into names.
 * collectDependencies adds the library's base-adapters mapper, so layouts from that mapper are
 * resolved too.
 */
package com.pribefen.ybyuser;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.pribefen.ybyuser.databinding.CallActivtyLayoutBindingImpl;
import com.pribefen.ybyuser.databinding.QueueActivityLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_CALLACTIVTYLAYOUT = 1;

  private static final int LAYOUT_QUEUEACTIVITYLAYOUT = 2;

  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.call_activty_layout, LAYOUT_CALLACTIVTYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.queue_activity_layout, LAYOUT_QUEUEACTIVITYLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout with no tag throws; a tag that is present but wrong throws
      // IllegalArgumentException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CALLACTIVTYLAYOUT: {
          if ("layout/call_activty_layout_0".equals(tag)) {
            return new CallActivtyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for call_activty_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_QUEUEACTIVITYLAYOUT: {
          if ("layout/queue_activity_layout_0".equals(tag)) {
            return new QueueActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for queue_activity_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag maps to 0, the same value returned for a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is mapped; any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/call_activty_layout_0", com.pribefen.ybyuser.R.layout.call_activty_layout);
      sKeys.put("layout/queue_activity_layout_0", com.pribefen.ybyuser.R.layout.queue_activity_layout);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
