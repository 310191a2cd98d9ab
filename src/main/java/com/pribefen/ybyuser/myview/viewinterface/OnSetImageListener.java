/*
 * Callback interface whose single method tells the implementer to set its image.
 */
package com.pribefen.ybyuser.myview.viewinterface;

public interface OnSetImageListener {
    void setImage();
}
