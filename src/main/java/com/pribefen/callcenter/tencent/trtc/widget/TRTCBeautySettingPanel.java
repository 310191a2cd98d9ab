package com.pribefen.callcenter.tencent.trtc.widget;

import android.graphics.Bitmap;

/**
 * The beauty settings of a call.
 */
public class TRTCBeautySettingPanel {

    /**
     * The values that the beauty settings pass to the call, each by the key of what changed.
     */
    public static class BeautyParams {
        public int mBeautyStyle;
        public int mBeautyLevel;
        public int mWhiteLevel;
        public int mRuddyLevel;
        public int mFaceSlimLevel;
        public int mBigEyeLevel;
        public Bitmap mFilterBmp;
        public int mFilterMixLevel;
        public String mMotionTmplPath;
        public String mGreenFile;
        public int mNoseScaleLevel;
        public int mChinSlimLevel;
        public int mFaceVLevel;
        public int mFaceShortLevel;
    }
}
