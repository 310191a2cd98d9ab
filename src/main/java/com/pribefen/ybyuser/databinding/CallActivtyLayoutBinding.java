/*
 * Gives typed access to the views of R.layout.call_activty_layout: two buttons, a log TextView, a
 * RecyclerView and the local and remote render containers. It also provides static factories that
 * inflate or bind that layout. Each overload without a component argument forwards to its
 * deprecated twin with DataBindingUtil.getDefaultComponent(), and that twin passes the layout id
 * to ViewDataBinding.inflateInternal or bind. A concrete subclass locates the views and passes
 * them to the constructor, which stores them in final fields.
 */
package com.pribefen.ybyuser.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

public abstract class CallActivtyLayoutBinding extends ViewDataBinding {
    public final Button exitRuntime;
    public final TextView log;
    public final RecyclerView myRecyclerView;
    public final LinearLayout renderLocalvideo;
    public final LinearLayout renderRemote;
    public final Button startRuntime;

    /**
     * Each view is assigned exactly once from arguments the subclass has already cast. The
     * subclass passes 0 for _localFieldCount because the layout has no observable fields.
     */
    protected CallActivtyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       Button exitRuntime, TextView log, RecyclerView myRecyclerView, LinearLayout renderLocalvideo,
                                       LinearLayout renderRemote, Button startRuntime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exitRuntime = exitRuntime;
        this.log = log;
        this.myRecyclerView = myRecyclerView;
        this.renderLocalvideo = renderLocalvideo;
        this.renderRemote = renderRemote;
        this.startRuntime = startRuntime;
    }

    /**
     * attachToRoot follows LayoutInflater semantics: when it is true, the inflated layout is added
     * to root. The default binding component is used.
     */
    public static CallActivtyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CallActivtyLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                   Object component) {
        return ViewDataBinding.<CallActivtyLayoutBinding>inflateInternal(inflater, R.layout.call_activty_layout, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so root layout params that depend on a parent are not applied.
     */
    public static CallActivtyLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CallActivtyLayoutBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<CallActivtyLayoutBinding>inflateInternal(inflater, R.layout.call_activty_layout, null, false, component);
    }

    /**
     * The view must be the root of an inflated call_activty_layout. The generic result of bind is
     * cast to this type.
     */
    public static CallActivtyLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CallActivtyLayoutBinding bind(View view, Object component) {
        return (CallActivtyLayoutBinding) bind(component, view, R.layout.call_activty_layout);
    }
}
