package com.pribefen.ybyuser.anim;

public class MyAnimation {
}

