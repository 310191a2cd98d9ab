package com.dorveno.models;

public class CurLiveInfo {
}

