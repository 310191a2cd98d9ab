package com.welvidex.ftcodec;

/**
 * What a media package carries.
 */
public class MediaType {
    public static final int AUDIO = 1;
    public static final int VIDEO = 2;
}
