/*
 * Integer codes for adding one user, removing one user, or removing all users from the video.
 */
package com.pribefen.callcenter.constant;

public interface VideoChangeType {
    public static final int ADD_USER = 1;
    public static final int DELETE_USER = 2;
    public static final int DELETE_ALL_USER = 3;
}
