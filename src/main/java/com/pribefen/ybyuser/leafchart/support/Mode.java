/*
 * Holds four int codes choosing how axis ticks line up with data points; the comment after each
 * code describes it.
 */
package com.pribefen.ybyuser.leafchart.support;

public interface Mode {
	
	public final static int ACROSS = 1;
	/* 表示图标尺轴上的点和每个坐标上的点一一对应（会以左右各空出一个标尺距离）*/
	
	public final static int INTERSECT = 2;
	/*表示图标尺轴上的点居中排在相邻两个坐标上的点的中间*/
	
	public final static int X_ACROSS = 3;
	/*表示如果横方向的标尺长度够每个点一个长度的化使用ACROSS方式，否则使用INTERSECT方式*/
	
	public final static int Y_ACROSS = 4;
	/*
	 * 表示如果纵方向的标尺长度够每个点一个长度的化使用ACROSS方式，否则使用INTERSECT方式
	 * 注意竖向上的点刻度和点一定是垂直对齐的
	 */
}
