package com.dorveno.presenters;

public class EnterLiveHelper {
}

