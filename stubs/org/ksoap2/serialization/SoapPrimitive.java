/*
 * Stand-in replacement for ksoap2-android's SoapPrimitive: a simple value of the answer, such as
 * the text of a .NET service's ...Result element. toString() gives that text.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
    final String namespace;
    final String name;
    final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return value;
    }
}
