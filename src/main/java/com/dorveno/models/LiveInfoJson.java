package com.dorveno.models;

public class LiveInfoJson {
}

