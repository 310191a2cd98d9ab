package com.pribefen.ybyuser.anim;

/**
 * Focus lost: the view, already laid out addSize px smaller, shrinks from its former size to the
 * new one about its centre in duration ms.
 */
public class MyAnimationExit extends MyAnimation {

    public MyAnimationExit(int addSize, int duration) {
        super(addSize, duration);
    }

    @Override
    float startScale(int size) {
        return size > 0 ? (size + addSize) / (float) size : 1;
    }
}
