/*
 * Entry point whose main only calls a method with an empty body.
 */
package com.pribefen.callcenter.control;

public class Test {

    public static void main(String[] args) {
        modifyMethod();
    }

    public static void modifyMethod() {
    }


}
