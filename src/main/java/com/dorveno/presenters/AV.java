package com.dorveno.presenters;

import com.tencent.av.opengl.ui.GLRootView;

/** A video room: show it on a view, enter, leave, release. */
public interface AV {
    void initAV(GLRootView avView);

    void enterRoom(String hostID, int roomNum);

    void exitRoom();

    void onDestroy();
}
