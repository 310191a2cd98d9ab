/*
 * Mutable holder that pairs a remote participant id with the ViewGroup its video renders into. It
 * also carries list position, a z-order flag, a connection flag, type, name, show and play times,
 * a previous id and a MySurfaceViewRender. It has no behaviour beyond constructors and accessors.
 * SimpleVideoHold extends it and swaps these fields between tiles.
 */
package com.pribefen.callcenter.yixin;

import android.view.ViewGroup;

import com.pribefen.callcenter.view.MySurfaceViewRender;

/**
 * A remoteId of 0 is treated by SimpleVideoHold as an empty tile.
 */
public class RemotHold {
    public int indexOfList;
    public boolean zOrderOnTop;
    public long remoteId;
    public ViewGroup render_remote;
    boolean connected;
    public long remoteIdLast;

    public int utype;
    public String name;
    public long showTime;
    public long playTime;

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public int getIndexOfList() {
        return indexOfList;
    }

    public void setIndexOfList(int indexOfList) {
        this.indexOfList = indexOfList;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public ViewGroup getRender_remote() {
        return render_remote;
    }

    public void setRender_remote(ViewGroup render_remote) {
        this.render_remote = render_remote;
    }

    public boolean iszOrderOnTop() {
        return zOrderOnTop;
    }

    public void setzOrderOnTop(boolean zOrderOnTop) {
        this.zOrderOnTop = zOrderOnTop;
    }

    public RemotHold() {

    }

    /**
     * Leaves zOrderOnTop false; the three-argument form sets it explicitly.
     */
    public RemotHold(long remoteId, ViewGroup render_remote) {
        this.remoteId = remoteId;
        this.render_remote = render_remote;
    }

    public RemotHold(long remoteId, ViewGroup render_remote, boolean zOrderOnTop) {
        this.remoteId = remoteId;
        this.zOrderOnTop = zOrderOnTop;
        this.render_remote = render_remote;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    MySurfaceViewRender mYXSurfaceViewRender;

    public MySurfaceViewRender getmYXSurfaceViewRender() {
        return mYXSurfaceViewRender;
    }

    public long getRemoteIdLast() {
        return remoteIdLast;
    }

    public void setRemoteIdLast(long remoteIdLast) {
        this.remoteIdLast = remoteIdLast;
    }

    public void setmYXSurfaceViewRender(MySurfaceViewRender mYXSurfaceViewRender) {
        this.mYXSurfaceViewRender = mYXSurfaceViewRender;
    }
}
