/*
 * Declares an empty class CheckCamera with no fields or methods.
 */
package com.pribefen.ybyuser.util;

public class CheckCamera{
}
