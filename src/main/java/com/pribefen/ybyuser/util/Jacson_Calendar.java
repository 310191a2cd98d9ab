package com.pribefen.ybyuser.util;

/**
 * Writes each Calendar as "yyyy-MM-dd HH:mm:ss" text: the serializer of the call centre's JSON.
 */
public class Jacson_Calendar extends com.pribefen.callcenter.utils.Jacson_Calendar {
}
