package com.dorveno.utils;

public class Constants {
}

