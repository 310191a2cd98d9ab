package com.pribefen.ybyuser.util;

/**
 * Display helpers: dip2px is that of ViewUitl.
 */
public class DBUtil extends ViewUitl {
}
