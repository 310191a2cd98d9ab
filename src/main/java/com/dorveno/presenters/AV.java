package com.dorveno.presenters;

public class AV {
}

