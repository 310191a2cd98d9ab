/*
 * Declares an empty class with no fields or methods.
 */
package com.pribefen.ybyuser.util.downPic;

public class Memory {
}
