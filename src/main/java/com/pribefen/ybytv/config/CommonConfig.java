/*
 * Declares an empty public class with no fields or methods.
 */
package com.pribefen.ybytv.config;

public class CommonConfig {

}
