/*
 * Callback fired when a chart is selected, passing one boolean, isBroken.
 */
package com.pribefen.ybyuser.leafchart.support;

public interface OnChartSelectedListener {
	
	/* 表示点击的点
	 * */
	public void onChartSelected(boolean isBroken);

}
