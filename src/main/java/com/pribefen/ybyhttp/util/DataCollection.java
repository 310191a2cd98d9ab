package com.pribefen.ybyhttp.util;

/**
 * Gives the body of a request at the moment it is sent; null skips the send.
 */
public interface DataCollection {
    String getReqData();
}
