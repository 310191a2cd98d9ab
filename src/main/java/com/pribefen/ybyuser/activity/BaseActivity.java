package com.pribefen.ybyuser.activity;

public abstract class BaseActivity extends android.app.Activity {
}

