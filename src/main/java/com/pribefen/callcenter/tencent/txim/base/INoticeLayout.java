/*
 * Contract for a notice bar: callers set a click listener, choose whether it stays shown, and
 * reach its single-line and multi-line text views.
 */
package com.pribefen.callcenter.tencent.txim.base;

import android.view.View;
import android.widget.TextView;

public interface INoticeLayout {

    /**
     * 设置点击监听器，用于显示的内容被点击时
     */
    void setOnNoticeClickListener(View.OnClickListener listener);

    /**
     * 是否一直展示还是直接隐藏
     */
    void alwaysShow(boolean always);

    /**
     * 显示内容的View，如果需要自己处理界面可以通过这个属性设置
     *
     * @return 显示单行内容的View
     */
    TextView getContent();

    /**
     * 显示内容的View，如果需要自己处理界面可以通过这个属性设置
     *
     * @return 显示多行内容的View
     */
    TextView getContentExtra();
}
