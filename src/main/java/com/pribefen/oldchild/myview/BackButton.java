/*
 * Makes a RelativeLayout act as a back button whose first child TextView turns white while the
 * layout has focus and red_2 once focus leaves. Both constructors build the same focus listener,
 * register it on the layout itself and set the back_button_bg background, so the button looks the
 * same whether it is inflated from XML or created in code.
 */
package com.pribefen.oldchild.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

public class BackButton extends RelativeLayout {




    public BackButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        mOnFocusChangeListener=new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Child 0 must exist and be a TextView, otherwise the cast or setTextColor throws
                // on the first focus change.
                TextView  tv=(TextView)getChildAt(0);

                if (hasFocus){

                    tv.setTextColor(getResources().getColor(R.color.white));

                }else{

                    tv.setTextColor(getResources().getColor(R.color.red_2));

                }

            }
        };
        this.setOnFocusChangeListener(mOnFocusChangeListener);
        this.setBackgroundResource(R.drawable.back_button_bg);

    }

    OnFocusChangeListener mOnFocusChangeListener;

    public BackButton(Context context){
        super(context);

        mOnFocusChangeListener=new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               TextView  tv=(TextView)getChildAt(0);

                    if (hasFocus){

                        tv.setTextColor(getResources().getColor(R.color.white));

                    }else{

                        tv.setTextColor(getResources().getColor(R.color.red_2));

                    }


            }
        };
        this.setOnFocusChangeListener(mOnFocusChangeListener);
        this.setBackgroundResource(R.drawable.back_button_bg);

    }

}
