/*
 * Two stateless ViewPager page transformers. The first lets pages on the left slide normally at
 * full size, while the page on the right is held in place, faded and shrunk so it appears beneath.
 * The second tilts each page about its bottom centre in proportion to its offset.
 */
package com.pribefen.hebei.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

public class AdapterChange {


    /**
     * 缩放
     */
    public static class ScalePageTransformer implements ViewPager.PageTransformer {


        /**
         * Scale at offset 1 and beyond. For example, position 0.5 gives 0.75 + 0.25 × 0.5 = 0.875,
         * with alpha 0.5.
         */
        private static final float MIN_SCALE = 0.75f;


        @Override
        public void transformPage(View page, float position) {
            if (position < -1) {
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            } else if (position <= 0) {
                page.setAlpha(1);
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);
            } else if (position <= 1) {
                page.setAlpha(1 - position);
                // Cancels the pager's own slide so the incoming right page stays in place behind
                // the current one.
                page.setTranslationX(-page.getWidth() * position);
                float s = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
                page.setScaleX(s);
                page.setScaleY(s);
            } else {
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            }

        }
    }

    public static class RotatePageTransformer implements ViewPager.PageTransformer {

        private static final float MAX_ROTATION = 20f;


        @Override
        public void transformPage(View page, float position) {
            if (position < -1) {
                rotate(page, -MAX_ROTATION);
            } else if (position <= 1) {
                rotate(page, position * MAX_ROTATION);
            } else {
                rotate(page, MAX_ROTATION);
            }
        }


        private void rotate(View page, float rotation) {
            // Pivot at the bottom centre, so position 0.5 tilts the page 10° about its base.
            page.setPivotX(page.getWidth() * 0.5f);
            page.setPivotY(page.getHeight());
            page.setRotation(rotation);
        }
    }

}
