/*
 * Gives typed access to the views of R.layout.queue_activity_layout: an addQueue and an exitQueue
 * button, a log TextView, a RecyclerView and the local and remote render containers. Static
 * factories inflate or bind that layout. Each overload without a component argument forwards to
 * its deprecated twin with DataBindingUtil.getDefaultComponent(), and that twin passes the layout
 * id to ViewDataBinding.inflateInternal or bind. The concrete subclass finds each view and hands
 * it to the constructor, which stores it in a final field.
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

public abstract class QueueActivityLayoutBinding extends ViewDataBinding {
    public final Button addQueue;
    public final Button exitQueue;
    public final TextView log;
    public final RecyclerView myRecyclerView;
    public final LinearLayout renderLocalvideo;
    public final LinearLayout renderRemote;

    /**
     * Each view is assigned once from arguments the subclass has already located and cast. The
     * subclass passes 0 for _localFieldCount because nothing in the layout is observed.
     */
    protected QueueActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         Button addQueue, Button exitQueue, TextView log, RecyclerView myRecyclerView, LinearLayout renderLocalvideo,
                                         LinearLayout renderRemote) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addQueue = addQueue;
        this.exitQueue = exitQueue;
        this.log = log;
        this.myRecyclerView = myRecyclerView;
        this.renderLocalvideo = renderLocalvideo;
        this.renderRemote = renderRemote;
    }

    /**
     * When attachToRoot is true, LayoutInflater adds the inflated layout to root. The default
     * binding component is used.
     */
    public static QueueActivityLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QueueActivityLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                     Object component) {
        return ViewDataBinding.<QueueActivityLayoutBinding>inflateInternal(inflater, R.layout.queue_activity_layout, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so root layout params that need a parent are not applied.
     */
    public static QueueActivityLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QueueActivityLayoutBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<QueueActivityLayoutBinding>inflateInternal(inflater, R.layout.queue_activity_layout, null, false, component);
    }

    /**
     * The view must be the root of an inflated queue_activity_layout, and the generic result of
     * bind is cast to this type.
     */
    public static QueueActivityLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QueueActivityLayoutBinding bind(View view, Object component) {
        return (QueueActivityLayoutBinding) bind(component, view, R.layout.queue_activity_layout);
    }
}
