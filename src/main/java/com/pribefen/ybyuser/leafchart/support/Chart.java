/*
 * Declares getting and setting a chart's X and Y Axis objects.
 */
package com.pribefen.ybyuser.leafchart.support;

import com.pribefen.ybyuser.leafchart.bean.Axis;

public interface Chart {
	void setAxisX(Axis axis);
	void setAxisY(Axis axis);
	Axis getAxisX();
	Axis getAxisY();
	
}
