/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.pribefen.ybyuser.fragmentpager.mode;

import java.io.Serializable;

public class TransactionMode implements Serializable{

}
