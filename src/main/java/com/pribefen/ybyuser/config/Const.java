package com.pribefen.ybyuser.config;

public class Const {
}

