/* Replacement for Tencent IM (com.tencent.imsdk), not served by any registry: written from the project's callers. */
package com.tencent.imsdk.friendship;

import com.tencent.imsdk.TIMSNSChangeInfo;

import java.util.List;

public interface TIMFriendshipListener {
    void onAddFriends(List<String> users);

    void onDelFriends(List<String> users);

    void onFriendProfileUpdate(List<TIMSNSChangeInfo> changes);

    void onAddFriendReqs(List<TIMFriendPendencyInfo> requests);
}
