/*
 * Reads a plugin's service-mapping XML file with a pull parser and reports each
 * api-to-implementation mapping to a listener as it is found. Each api element sets the current
 * api name and version for the service elements that follow it, and each non-empty service element
 * becomes a ServiceMapping tagged with the plugin name. Errors are logged and end the parse, while
 * mappings already delivered stay delivered.
 */
package com.elrotec.framework.foundation;

import android.util.Xml;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.FileUtil;
import com.elrotec.framework.utils.StringUtil;

import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class ServiceMappingFileParser implements MetaFileParser {

    private static final String TAG = "ServiceMappingFileParser";
    private static final String API_START_TAG_NAME = "api";
    private static final String SERVICE_START_TAG_NAME = "service";
    private OnServiceMappingParseListener listener = null;

    void setOnServiceListener(OnServiceMappingParseListener listener) {
        this.listener = listener;
    }

    @Override
    public void parse(String filePath, String pluginName) {
        XmlPullParser parser = Xml.newPullParser();
        FileInputStream fis = null;
        ServiceMappingFileParser.ServiceMapping mapping = null;
        try {
            fis = new FileInputStream(filePath);
            parser.setInput(fis, "utf-8");
            int type = parser.getEventType();
            String currentApi = null;
            int currentVersion = 0;
            while (type != XmlPullParser.END_DOCUMENT) {

                switch (type) {

                    case XmlPullParser.START_TAG:

                        String tagName = parser.getName();
                        if (API_START_TAG_NAME.equals(tagName)) {
                            // Attributes are read by position, not name: the first is the api name
                            // and the second its version.
                            currentApi = parser.getAttributeCount() > 0 ? parser.getAttributeValue(0) : null;
                            if (parser.getAttributeCount() > 1) {
                                try {
                                    // currentVersion changes only when a parsable second attribute
                                    // is present, so otherwise the previous api's version, or 0,
                                    // carries over.
                                    currentVersion = Integer.valueOf(parser.getAttributeValue(1));
                                } catch (Exception e) {
                                    Logger.w(TAG, "invalid version");
                                }
                            }
                        } else if (SERVICE_START_TAG_NAME.equals(tagName)) {

                            // A service element met before any api element with a name is skipped.
                            if (StringUtil.isEmpty(currentApi)) {
                                break;
                            }

                            // Self-closing service elements carry no implementation text and are
                            // skipped.
                            if (parser.isEmptyElementTag()) {
                                break;
                            }

                            mapping = new ServiceMapping();
                            mapping.api = currentApi;
                            mapping.service = parser.getAttributeCount() > 0 ? parser.getAttributeValue(0) : null;
                            // nextText consumes the element's text and leaves the parser on its
                            // end tag, which the following next call steps past.
                            mapping.impl = parser.nextText();
                            mapping.version = currentVersion;
                            mapping.pluginName = pluginName;

                            // Mappings with empty implementation text, or parsed while no listener
                            // is set, are dropped.
                            if (!StringUtil.isEmpty(mapping.impl) && listener != null) {
                                listener.onParsed(mapping);
                            }
                        }
                        break;
                }
                type = parser.next();
            }
        } catch (XmlPullParserException e) {
            Logger.w(TAG, "parse xml failed, pull exception");
        } catch (IOException e) {
            Logger.w(TAG, "parse xml failed, io error");
        } finally {
            // close stream
            FileUtil.safeCloseStream(fis);
        }
    }

    interface OnServiceMappingParseListener {
        void onParsed(ServiceMapping mapping);
    }

    class ServiceMapping {
        String api;
        String service;
        String impl;
        int version;
        String pluginName;
    }
}
