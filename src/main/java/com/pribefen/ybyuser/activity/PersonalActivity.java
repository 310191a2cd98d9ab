/*
 * An Activity subclass with no members of its own.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;

public class PersonalActivity extends Activity {

}
