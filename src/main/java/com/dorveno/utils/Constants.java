package com.dorveno.utils;

/**
 * The video rooms' settings: those of the app (Constant), so that the guide's background picture
 * (dybg) that the app loads is the one the rooms show.
 */
public class Constants extends com.pribefen.ybyuser.config.Constant {
}
