/*
 * A caller subclasses this with handleResponse, builds it from an item-data string and calls
 * excute to fetch a ChangeSquare list and an address through ServiceProviderRequest. There is no
 * Handler here, so handleResponse is called on the worker thread that excute starts, and any UI
 * work inside it needs its own switch to the main thread.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.fragmentpager.mode.ChangeSquare;

import java.util.ArrayList;

public abstract class getServiceProviderForHosId extends BaseServer {
    ResObj resObj;
    String itemData;

    public getServiceProviderForHosId(String itemData) {
        this.itemData = itemData;
        resObj = new ResObj();
    }

    public abstract void handleResponse(ResObj resObj);

    public void excute() {
        new Thread(new ServiceProviderRequest(this)).start();
    }

    /**
     * RET_CODE stays 0 when there is no reply or the reply fails before its code is read. The list
     * and address are filled only for code 1.
     */
    public class ResObj {
        private int RET_CODE;
        String address;

        ArrayList<ChangeSquare> changeSquareArrayList;

        public ArrayList<ChangeSquare> getChangeSquareArrayList() {
            return changeSquareArrayList;
        }

        public void setChangeSquareArrayList(ArrayList<ChangeSquare> changeSquareArrayList) {
            this.changeSquareArrayList = changeSquareArrayList;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }

    }
}
