package com.dorveno.avcontrollers;

public class QavsdkControl {
}

