package com.dorveno.utils;

public class MyLogW {
}

