/*
 * Loads Typeface objects by file name from the system font directory and caches them in a map. A
 * failed load returns null and is not cached, so the next call tries the file again.
 */
package com.view.androidtvwidget.view;

import android.graphics.Typeface;

import java.util.HashMap;

class TypeFaceMgr {

    HashMap<String, Typeface> mTypefaces = new HashMap<String, Typeface>();

    public TypeFaceMgr() {
    }

    public Typeface getTypeface(String fontName) {
        if (mTypefaces.containsKey(fontName)) {
            return mTypefaces.get(fontName);
        }

        Typeface tf = null;
        try {
            tf = Typeface.createFromFile("/system/fonts/" + fontName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        mTypefaces.put(fontName, tf);
        return tf;
    }


}
