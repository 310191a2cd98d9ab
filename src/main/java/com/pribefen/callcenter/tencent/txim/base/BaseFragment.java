/*
 * Fragment base with helpers that move forward to a new fragment in the same container, recording
 * each step on the back stack, and back by popping it.
 */
package com.pribefen.callcenter.tencent.txim.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class BaseFragment extends Fragment {


    /**
     * withStack is passed as isHideSelf: true hides this fragment and adds next, false replaces
     * it.
     */
    public void forward(Fragment fragment, boolean withStack) {
        forward(getId(), fragment, null, withStack);
    }

    /**
     * 跳转至下一个Fragment
     *
     * @param id         布局id
     * @param next       目标界面
     * @param stackName  回退栈名称，可为空
     * @param isHideSelf 是否隐藏当前界面
     */
    public void forward(int id, Fragment next, String stackName, boolean isHideSelf) {
        // 跳转
        FragmentManager fm = getFragmentManager();
        // 开启事务
        FragmentTransaction ft = fm.beginTransaction();
        if (isHideSelf) {
            ft.hide(this);
            ft.add(id, next);
        } else {
            // 替换
            ft.replace(id, next);
        }
        // 添加当前事务到返回回退，并设置回退栈名称
        ft.addToBackStack(stackName);
        // 提交事务
        ft.commitAllowingStateLoss();
    }

    /**
     * 跳转至上一个Fragment
     */
    public void backward() {
        getFragmentManager().popBackStack();
    }
}
