/*
 * Callback for a selected point, giving its position and its x and y values as strings.
 */
package com.pribefen.ybyuser.leafchart.support;

public interface OnPointSelectListener {
	
	public void onPointSelect(int position, String x, String y);

}
