/*
 * Requests one page of product listings and hands the grouped result to a subclass on the main
 * thread. Unlike the other servers here, this Handler takes the result from msg.obj, so the task
 * must send resObj as the message object. driveInfo and DriveI are scratch fields that the task
 * overwrites while grouping items in eights.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.DriveInfo;

import java.util.ArrayList;

public abstract class DownloadDriveListServer extends BaseServer{
    int page;

    /**
     * All four values are sent unchanged in the request body.
     */
    public DownloadDriveListServer(int page, int pageSize, int appID, int type) {
        this.page = page;
        this.pageSize = pageSize;
        this.appId = appID;
        this.type = type;
        resObj=new ResObj();
        handler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
            	handleResponse((ResObj) msg.obj);
            }
        };
    }

    int pageSize;
    int appId;
    int type;
    DriveInfo[] DriveI;
    int appID;
    public void excute(){

        Thread th=new Thread(new DownloadDriveListServerTask(this));
        th.start();
    }
    public abstract void handleResponse(ResObj resObj);

    Handler handler;
    ResObj resObj;

    public class ResObj{
        private int RET_CODE;
        /**
         * Starts empty, so a reply with no items or a failed first parse leaves an empty list
         * rather than null.
         */
        private ArrayList<DriveInfo[]> driveList=new ArrayList<DriveInfo[]>();

        public ArrayList<DriveInfo[]> getDriveList() {
            return driveList;
        }
        public void setDriveList(ArrayList<DriveInfo[]> driveList) {
            this.driveList = driveList;
        }
        public int getRET_CODE() {
            return RET_CODE;
        }
        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }

    }
    DriveInfo driveInfo;
}
