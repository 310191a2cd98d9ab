/*
 * Callback receiving byte arrays for data read and data written.
 */
package com.pribefen.ybyuser.usb.interfaceLis;

/**
 * 传输数据的监听类
 */
public interface OnDataListener
{

	void read(byte[] data);

	void write(byte[] data);

}
