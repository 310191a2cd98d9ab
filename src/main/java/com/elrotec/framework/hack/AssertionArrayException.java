package com.elrotec.framework.hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Thrown when one or more system hooks cannot be found; holds the reasons.
 */
public class AssertionArrayException extends Exception {
    private final List<String> failures = new ArrayList<String>();

    AssertionArrayException() {
        super("system hooks not found");
    }

    void add(String failure) {
        failures.add(failure);
    }

    boolean isEmpty() {
        return failures.isEmpty();
    }

    @Override
    public String getMessage() {
        return super.getMessage() + ": " + failures;
    }
}
