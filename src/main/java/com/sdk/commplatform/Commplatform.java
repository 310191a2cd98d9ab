package com.sdk.commplatform;

import com.sdk.commplatform.impl.CommplatformImpl;

/**
 * Entry point of the payment SDK: one CommplatformImpl for the whole app.
 */
public class Commplatform {
    private static final CommplatformInterface instance = new CommplatformImpl();

    private Commplatform() { }

    public static CommplatformInterface getInstance() {
        return instance;
    }
}
