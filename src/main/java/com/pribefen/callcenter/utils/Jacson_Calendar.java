package com.pribefen.callcenter.utils;

import java.io.IOException;
import java.util.Calendar;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

/**
 * Writes each Calendar as the text from TimeHelper.toDateTimeStr, instead of Jackson's default
 * numeric timestamp.
 */
public class Jacson_Calendar extends JsonSerializer<Calendar> {

    @Override
    public void serialize(Calendar value, JsonGenerator jgen, SerializerProvider provider) throws IOException {

        jgen.writeString(TimeHelper.toDateTimeStr(value));
    }
}
