/*
 * Concrete binding for queue_activity_layout, a layout with no variables or expressions. The
 * constructor lets mapBindings collect seven views by id, passes slots 1 to 6 to the base fields
 * and keeps slot 0 as the root RelativeLayout. A single dirty bit marks the first binding pass as
 * pending, and executeBindings clears it without updating any view.
 */
package com.pribefen.ybyuser.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.pribefen.ybyuser.R;

public class QueueActivityLayoutBindingImpl extends QueueActivityLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.render_localvideo, 1);
        sViewsWithIds.put(R.id.render_remote, 2);
        sViewsWithIds.put(R.id.addQueue, 3);
        sViewsWithIds.put(R.id.exitQueue, 4);
        sViewsWithIds.put(R.id.log, 5);
        sViewsWithIds.put(R.id.my_recycler_view, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout mboundView0;

    public QueueActivityLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the base constructor's parameter order: addQueue comes from slot 3,
     * exitQueue from slot 4, and the render containers come from slots 1 and 2.
     */
    private QueueActivityLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared first, then setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit; requestRebind schedules executeBindings, which resets
                // it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Clears the flags only, so after this pass hasPendingBindings reports false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
