/*
 * Declares an empty class with no fields or methods.
 */
package com.pribefen.ybyuser.webserver;

public class UserGetPayServer {}
