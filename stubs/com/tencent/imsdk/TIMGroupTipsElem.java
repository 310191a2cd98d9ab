/* Replacement for Tencent IM (com.tencent.imsdk), not served by any registry: written from the project's callers. */
package com.tencent.imsdk;

public class TIMGroupTipsElem extends TIMElem {
    public TIMGroupTipsElem() {
        type = TIMElemType.GroupTips;
    }
}
