/*
 * Tracks one child of a ViewGroup that should be drawn last so it appears above its siblings.
 * bringChildToFront records the child's index and asks for a redraw. getChildDrawingOrder then
 * swaps that index with the last drawing slot.
 */
package com.view.androidtvwidget.view;

import android.view.View;
import android.view.ViewGroup;

public class WidgetTvViewBring {

    private int position; // 记录需要改变绘制顺序的childView位置

    public WidgetTvViewBring() {
        position = 0;
    }

    /**
     * Turning off child and padding clipping lets a child drawn on top extend past its bounds and
     * the group's padding without being cut.
     */
    public WidgetTvViewBring(ViewGroup viewGroup) {
        viewGroup.setClipChildren(false);
        viewGroup.setClipToPadding(false);
        position = 0;
    }
    
    public void bringChildToFront(ViewGroup viewGroup, View needPreFront) {
        position = viewGroup.indexOfChild(needPreFront);
        if (position != -1) {
            viewGroup.postInvalidate();
        }
    }

    /**
     * Example with 5 children and position 1: the order is 0,4,2,3,1. An index of -1 from a child
     * not in the group leaves the order unchanged.
     */
    public int getChildDrawingOrder(int childCount, int drawingPosition) {
        if (position != -1){
            if (drawingPosition == childCount - 1){
                return position;           // 需要改变绘制顺序的childView放到最后绘制
            } else if (drawingPosition == position){
                return childCount - 1;     // 原本最后绘制的childView换到该位置绘制
            } else {
                return drawingPosition;    // 不需要改变绘制顺序的childView还在之前所在的位置
            }
        } else {
            return drawingPosition;
        }
    }


}
