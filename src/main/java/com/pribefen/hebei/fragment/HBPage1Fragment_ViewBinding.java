/*
 * Connects HBPage1Fragment's 22 view fields to views found by id under the source view, and wires
 * the ten tile layouts so a click calls the fragment's onViewClicked. The constructor does all
 * lookups and listener setup at once. unbind reverses this by nulling the fragment's fields,
 * detaching each listener and dropping its own references. The target field doubles as state: it
 * is set in the constructor and cleared at the start of unbind, so a second unbind is rejected.
 * Each lookup fails with an exception naming the field when the id is absent or the view has the
 * wrong type, so the layout must contain all 22 ids.
 */
package com.pribefen.hebei.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.view.androidtvwidget.view.FrameMainLayout;
import com.view.androidtvwidget.view.ReflectItemView;

public class HBPage1Fragment_ViewBinding implements Unbinder
{
    /**
     * The fragment being bound; it is non-null from construction until unbind, and its null state
     * is what makes a repeated unbind throw.
     */
    private HBPage1Fragment target;

    /**
     * Each of these ten fields keeps one tile layout that had a click listener attached, so unbind
     * can detach exactly those listeners.
     */
    private View view7f0902b4;

    private View view7f0902b5;

    private View view7f0902b6;

    private View view7f0902b7;

    private View view7f0902b8;

    private View view7f0902b9;

    private View view7f0902ba;

    private View view7f0902bb;

    private View view7f0902bc;

    private View view7f0902bd;

    public HBPage1Fragment_ViewBinding(final HBPage1Fragment target, View source)
    {
        this.target = target;

        // Reused for each tile: the raw view is looked up, cast into the fragment field,
        // remembered in a field here and given a listener, in that order.
        View view;
        // Image views need only a lookup and a type check, with no listener and no extra reference
        // kept for unbind.
        target.page1Item1 = Utils.findRequiredViewAsType(source, R.id.page1_item1, "field 'page1Item1'", ImageView.class);
        target.page1Item2 = Utils.findRequiredViewAsType(source, R.id.page1_item2, "field 'page1Item2'", ImageView.class);
        target.page1Item3 = Utils.findRequiredViewAsType(source, R.id.page1_item3, "field 'page1Item3'", ImageView.class);
        target.page1Item4 = Utils.findRequiredViewAsType(source, R.id.page1_item4, "field 'page1Item4'", ImageView.class);
        target.page1Item5 = Utils.findRequiredViewAsType(source, R.id.page1_item5, "field 'page1Item5'", ImageView.class);
        target.page1Item6 = Utils.findRequiredViewAsType(source, R.id.page1_item6, "field 'page1Item6'", ImageView.class);
        target.page1Item7 = Utils.findRequiredViewAsType(source, R.id.page1_item7, "field 'page1Item7'", ImageView.class);
        target.page1Item8 = Utils.findRequiredViewAsType(source, R.id.page1_item8, "field 'page1Item8'", ImageView.class);
        target.page1Item9 = Utils.findRequiredViewAsType(source, R.id.page1_item9, "field 'page1Item9'", ImageView.class);
        target.page1Item10 = Utils.findRequiredViewAsType(source, R.id.page1_item10, "field 'page1Item10'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.page1_item1_lay, "field 'page1Item1Lay' and method 'onViewClicked'");
        // castView checks that the found view is a ReflectItemView and fails with the field name
        // in the message if it is not.
        target.page1Item1Lay = Utils.castView(view, R.id.page1_item1_lay, "field 'page1Item1Lay'", ReflectItemView.class);
        // Kept so unbind can clear this listener; the fragment field alone would not be enough
        // because unbind nulls it before the listeners are removed.
        view7f0902b4 = view;
        // The debouncing listener drops further clicks until the re-enable it posts to the main
        // thread has run, so a rapid double press runs onViewClicked once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                // Passes the clicked view itself so onViewClicked can dispatch on its id; the same
                // pattern repeats for tiles 2 to 10 below.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.page1_item2_lay, "field 'page1Item2Lay' and method 'onViewClicked'");
        target.page1Item2Lay = Utils.castView(view, R.id.page1_item2_lay, "field 'page1Item2Lay'", ReflectItemView.class);
        view7f0902b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.page1_item3_lay, "field 'page1Item3Lay' and method 'onViewClicked'");
        target.page1Item3Lay = Utils.castView(view, R.id.page1_item3_lay, "field 'page1Item3Lay'", ReflectItemView.class);
        view7f0902b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.page1_item4_lay, "field 'page1Item4Lay' and method 'onViewClicked'");
        target.page1Item4Lay = Utils.castView(view, R.id.page1_item4_lay, "field 'page1Item4Lay'", ReflectItemView.class);
        view7f0902b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.page1_item5_lay, "field 'page1Item5Lay' and method 'onViewClicked'");
        target.page1Item5Lay = Utils.castView(view, R.id.page1_item5_lay, "field 'page1Item5Lay'", ReflectItemView.class);
        view7f0902b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.page1_item6_lay, "field 'page1Item6Lay' and method 'onViewClicked'");
        target.page1Item6Lay = Utils.castView(view, R.id.page1_item6_lay, "field 'page1Item6Lay'", ReflectItemView.class);
        view7f0902b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.page1_item7_lay, "field 'page1Item7Lay' and method 'onViewClicked'");
        target.page1Item7Lay = Utils.castView(view, R.id.page1_item7_lay, "field 'page1Item7Lay'", ReflectItemView.class);
        view7f0902ba = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.page1_item8_lay, "field 'page1Item8Lay' and method 'onViewClicked'");
        target.page1Item8Lay = Utils.castView(view, R.id.page1_item8_lay, "field 'page1Item8Lay'", ReflectItemView.class);
        view7f0902bb = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.page1_item9_lay, "field 'page1Item9Lay' and method 'onViewClicked'");
        target.page1Item9Lay = Utils.castView(view, R.id.page1_item9_lay, "field 'page1Item9Lay'", ReflectItemView.class);
        view7f0902bc = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        // Last tile; its listener also forwards to onViewClicked, which maps this id to sort 10.
        view = Utils.findRequiredView(source, R.id.page1_item10_lay, "field 'page1Item10Lay' and method 'onViewClicked'");
        target.page1Item10Lay = Utils.castView(view, R.id.page1_item10_lay, "field 'page1Item10Lay'", ReflectItemView.class);
        view7f0902bd = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        // Containers bound for the fragment with no click handling.
        target.page1MainLay = Utils.findRequiredViewAsType(source, R.id.page1_main_lay, "field 'page1MainLay'", FrameMainLayout.class);
        target.content11 = Utils.findRequiredViewAsType(source, R.id.content11, "field 'content11'", RelativeLayout.class);
    }

    /**
     * Throws IllegalStateException on a second call, because the first call already cleared
     * target.
     */
    @Override
    public void unbind()
    {
        HBPage1Fragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other work, so if a later step throws, a retry is still rejected
        // instead of running on half-cleared state.
        this.target = null;

        // Nulling the 22 fields stops the fragment holding these views after unbind; fragment code
        // that touches them afterwards, such as upTab, gets a NullPointerException.
        target.page1Item1 = null;
        target.page1Item2 = null;
        target.page1Item3 = null;
        target.page1Item4 = null;
        target.page1Item5 = null;
        target.page1Item6 = null;
        target.page1Item7 = null;
        target.page1Item8 = null;
        target.page1Item9 = null;
        target.page1Item10 = null;
        target.page1Item1Lay = null;
        target.page1Item2Lay = null;
        target.page1Item3Lay = null;
        target.page1Item4Lay = null;
        target.page1Item5Lay = null;
        target.page1Item6Lay = null;
        target.page1Item7Lay = null;
        target.page1Item8Lay = null;
        target.page1Item9Lay = null;
        target.page1Item10Lay = null;
        target.page1MainLay = null;
        target.content11 = null;

        // Listeners are removed because each anonymous listener holds target, so a view that
        // outlives the binding would otherwise keep the fragment reachable; dropping the reference
        // afterwards lets the view itself be collected.
        view7f0902b4.setOnClickListener(null);
        view7f0902b4 = null;
        view7f0902b5.setOnClickListener(null);
        view7f0902b5 = null;
        view7f0902b6.setOnClickListener(null);
        view7f0902b6 = null;
        view7f0902b7.setOnClickListener(null);
        view7f0902b7 = null;
        view7f0902b8.setOnClickListener(null);
        view7f0902b8 = null;
        view7f0902b9.setOnClickListener(null);
        view7f0902b9 = null;
        view7f0902ba.setOnClickListener(null);
        view7f0902ba = null;
        view7f0902bb.setOnClickListener(null);
        view7f0902bb = null;
        view7f0902bc.setOnClickListener(null);
        view7f0902bc = null;
        view7f0902bd.setOnClickListener(null);
        view7f0902bd = null;
    }
}
