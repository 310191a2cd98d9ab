/*
 * Declares an empty public class that has no fields or methods.
 */
package com.pribefen.ybyuser;

public class DataBindingInfo {
}
