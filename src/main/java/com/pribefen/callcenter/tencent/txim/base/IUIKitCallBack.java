/*
 * Async result callback: a success payload, or an error tagged with its module.
 */
package com.pribefen.callcenter.tencent.txim.base;

public interface IUIKitCallBack {

    void onSuccess(Object data);

    void onError(String module, int errCode, String errInfo);
}
