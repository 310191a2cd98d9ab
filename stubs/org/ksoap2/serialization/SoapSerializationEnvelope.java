/*
 * Stand-in replacement for ksoap2-android's SoapSerializationEnvelope: writes bodyOut as a SOAP 1.1
 * request (in the literal form that .NET asmx services read when dotNet is set, with xsi types
 * otherwise) and reads the answer's body back into bodyIn.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * The answer's result: the response element's only child (a SoapPrimitive for text, a
     * SoapObject for a structure), null when it has none. A soap:Fault is thrown.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    /** The request document for bodyOut. */
    public String toXml() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:i=\"").append(XSI)
                .append("\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"").append(ENV)
                .append("\"><v:Header /><v:Body>");
        if (dotNet) {
            sb.append('<').append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
        } else {
            sb.append("<n0:").append(request.name).append(" xmlns:n0=\"").append(escape(request.namespace)).append("\">");
        }
        for (int i = 0; i < request.names.size(); i++) {
            String name = request.names.get(i);
            Object value = request.values.get(i);
            sb.append('<').append(name);
            if (value == null) {
                sb.append(" i:nil=\"true\" />");
                continue;
            }
            if (!dotNet) {
                sb.append(" i:type=\"d:").append(xsdType(value)).append('"');
            }
            sb.append('>').append(escape(value.toString())).append("</").append(name).append('>');
        }
        sb.append(dotNet ? "</" : "</n0:").append(request.name).append("></v:Body></v:Envelope>");
        return sb.toString();
    }

    /** Reads an answer: bodyIn becomes the body's first element, or a SoapFault. */
    public void parse(InputStream in) throws IOException, org.xmlpull.v1.XmlPullParserException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            root = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (org.xml.sax.SAXException | javax.xml.parsers.ParserConfigurationException e) {
            throw new org.xmlpull.v1.XmlPullParserException(e.toString());
        }
        Element body = firstChild(root, "Body");
        Element response = body == null ? null : firstChild(body, null);
        if (response == null) {
            throw new org.xmlpull.v1.XmlPullParserException("no SOAP body in the answer");
        }
        if ("Fault".equals(response.getLocalName())) {
            Element code = firstChild(response, "faultcode");
            Element text = firstChild(response, "faultstring");
            bodyIn = new SoapFault(code == null ? "" : code.getTextContent(),
                    text == null ? "" : text.getTextContent());
        } else {
            bodyIn = read(response);
        }
    }

    static SoapObject read(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element child = (Element) n;
                boolean nil = "true".equals(child.getAttributeNS(XSI, "nil"));
                object.addProperty(child.getLocalName(), nil ? null
                        : firstChild(child, null) != null ? read(child)
                        : new SoapPrimitive(child.getNamespaceURI(), child.getLocalName(), child.getTextContent()));
            }
        }
        return object;
    }

    static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    static String xsdType(Object value) {
        if (value instanceof Integer) return "int";
        if (value instanceof Long) return "long";
        if (value instanceof Boolean) return "boolean";
        if (value instanceof Double) return "double";
        if (value instanceof Float) return "float";
        return "string";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
