/*
 * Contract for a sugar-meter driver: connect with a listener, swap the listener, expose the
 * device, disconnect, parse raw bytes into a DataAdapter and report a save-day count.
 */
package com.obrolix.sugar;

import android.content.Context;

import com.pribefen.ybytv.models.MyBLEDevice;

import java.util.ArrayList;
import java.util.List;

public interface IAPI {
	public static List<Integer>FUNS=new ArrayList<Integer>();
	public static int FUN_SET_TIME=1;

	public int getSaveDay();

	public void connect(MyBLEDevice device, Context context,BlesListener listener);

	public void setListener(BlesListener listener);

	public MyBLEDevice getDevice();

	public void disConnect();

	public DataAdapter prease(byte[] arrs);

}
