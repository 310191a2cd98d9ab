package com.dorveno.presenters;

public class LiveHelper {
}

