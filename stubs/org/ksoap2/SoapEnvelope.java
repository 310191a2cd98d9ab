/*
 * Stand-in replacement for ksoap2-android's org.ksoap2.SoapEnvelope (ksoap2-android is not served
 * by any registry). Only the members that the app calls: it holds the outgoing body and the parsed
 * incoming body of a SOAP 1.1 call.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    /** The request body: the SoapObject whose name is the method and whose properties are its parameters. */
    public Object bodyOut;
    /** The answer's body: a SoapObject (the method's response element) or a SoapFault. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
