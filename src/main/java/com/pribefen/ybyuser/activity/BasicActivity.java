package com.pribefen.ybyuser.activity;

public abstract class BasicActivity extends android.app.Activity {
}

