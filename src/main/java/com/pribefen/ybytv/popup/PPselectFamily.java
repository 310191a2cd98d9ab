/*
 * Abstract popup that lists the current user's family entries and a separate add control.
 * `showAsDropDown` reloads the list from `MyApplication.getUser()`, fixes the height when there
 * are many entries, and refreshes the adapter. Clicking a row sets that entry as the user's family
 * and dismisses. Clicking add reports `back(true)` before dismissing. Every dismissal reports
 * `back(false)`, including those from left or right D-pad keys on add or on a row. The subclass
 * therefore sees true followed by false for an add.
 */
package com.pribefen.ybytv.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.UserFamily;
import com.pribefen.ybyuser.util.ViewUitl;

import java.util.ArrayList;
import java.util.List;

/** 选择家人弹框 */
public abstract class PPselectFamily extends PopupWindow implements View.OnClickListener {
    /**
     * Receives true only from a click on the add view, always followed by false from `dismiss`.
     */
    public abstract void back(boolean add);

    Activity context;
    MyApplication application;
    /**
     * Starts empty, so the adapter shows no rows until the popup is shown. `ADP` reads this field
     * directly, so replacing it must come before `notifyDataSetChanged`.
     */
    List<UserFamily> data;
    ADP adp;
    View add, pp_select_layout;
   View my_scrollv;
    public PPselectFamily(Activity context) {

        super(context);
        this.context = context;
        final View view = LayoutInflater.from(context).inflate(R.layout.pp_selectfamily, null);
        setContentView(view);
        setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        application = (MyApplication) context.getApplication();
        data=new ArrayList<>();
        init(view);
    }
    /**
     * `add` is looked up before `addlistener` runs, because that method sets a key listener on it.
     */
    void init(View view){
        ListView lv= (ListView) view.findViewById(R.id.pp_selectfamily_lv);

        add=view.findViewById(R.id.pp_selectfamily_add);
        pp_select_layout=view.findViewById(R.id.pp_select_layout);

        addlistener();
        add.setOnClickListener(this);

        my_scrollv = view.findViewById(R.id.my_scrollv);
        // `setItemsCanFocus(true)` lets the focusable views inside each row take D-pad focus, so
        // the row's own click and key listeners fire.
        lv.setAdapter(adp=new ADP());
        lv.setItemsCanFocus(true);
    }
    void addlistener(){
        add.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    dismiss();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    System.out.println("keyCode==KeyEvent.KEYCODE_DPAD_LEFT");
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * The list is fetched again on each show, so changes to the user's family list appear the next
     * time the popup opens.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        data = MyApplication.getUser().getFamilyList();
        // With 5 or more entries, the scroll container is fixed at 400dp converted to pixels.
        // Fewer entries keep the height from the layout.
        if(data.size()>=5){//滚动 固定高度

            ViewGroup.LayoutParams params = my_scrollv.getLayoutParams();
            params.height =  ViewUitl.dip2px(context, 400);
        }
        adp.notifyDataSetChanged();

        super.showAsDropDown(anchor, xoff, yoff);
    }
    @Override
    public void onClick(View v) {
        // Only the add view reports true. Both paths then go through `dismiss`, which reports
        // false.
        if(v.getId()==R.id.pp_selectfamily_add){
            back(true);
        }
        dismiss();
    }
    @Override
    public void dismiss() {
        back(false);
        super.dismiss();
    }
    /**
     * `getItem` and `getItemId` return placeholders. Rows read `data` by position instead.
     */
    class ADP extends BaseAdapter {
        @Override
        public int getCount() {
            if(data==null){
                return 0;
            }
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
        /**
         * Holds the row view from the most recent `getView` call and is overwritten on every call.
         */
        View item;
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Inflates a row only when no recycled view is passed in.
            if (view == null) {

                view = LayoutInflater.from(context).inflate(R.layout.pp_selectfamily_item, null);

            }
            item = view.findViewById(R.id.pp_selectfamily_item);
            TextView txt = (TextView) view.findViewById(R.id.pp_selectfamily_item_txt);
            // An entry with `fId` 0 shows its name followed by the `btn_jiaren` string. Other
            // entries show the name alone.
            if(data.get(position).getfId()==0){
                String s = data.get(position).getfName() + context.getResources().getString(R.string.btn_jiaren);
                txt.setText(""+s);

            }else {
                txt.setText("" + data.get(position).getfName());
            }
            // Listeners are set again on every bind, so a recycled row acts on its current
            // position and not the one it first showed.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the tapped entry on the user. The following `dismiss` then reports
                    // `back(false)`.
                    application.getUser().setFamily(data.get(position));
                    dismiss();
                }
            });
            item.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        dismiss();
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
            return view;
        }
    }
}
