/*
 * Carries no fields, so an instance signals only through its type.
 */
package com.pribefen.ybyuser.event;

public class RefreshEvent {

    public RefreshEvent() {
    }
}
