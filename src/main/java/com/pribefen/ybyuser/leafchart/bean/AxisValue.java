package com.pribefen.ybyuser.leafchart.bean;

public class AxisValue {
}

