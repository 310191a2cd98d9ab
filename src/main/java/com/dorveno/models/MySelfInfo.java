package com.dorveno.models;

public class MySelfInfo {
}

