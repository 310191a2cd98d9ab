package com.pribefen.callcenter.utils;

import java.util.ArrayList;

/**
 * Adds nothing to ArrayList; instances behave exactly as ArrayList does.
 */
public class MyArrayList<E> extends ArrayList<E> {

}
