/*
 * Abstract checked exception built from a numeric code and a message.
 */
package com.welvidex.ftconsulttv.http;

public abstract class DataClientException extends Exception {
  public DataClientException(int code, String message) {
    super(message);
  }
}
