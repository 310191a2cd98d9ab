package com.pribefen.ybyuser.leafchart;

public class LeafLineChart {
}

