package com.pribefen.ybytv.utils;

public class Utils {
}

