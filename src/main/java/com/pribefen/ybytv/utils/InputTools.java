package com.pribefen.ybytv.utils;

public class InputTools {
}

