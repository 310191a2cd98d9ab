package com.pribefen.callcenter.utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;

import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.module.SimpleModule;

public class JsonHelper {
    static String TAG = "YBYIMLOG_JsonHelper";
    private static JsonHelper instance;
    private static ObjectMapper getObjectMapper()
    {
        return getInstance().objectMapper;
    }
    ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Builds the shared instance on the first call. getObjectMapper goes through here, so every
     * mapper use shares one ObjectMapper.
     */
    public static JsonHelper getInstance(){
        if(instance==null){
            instance = new JsonHelper();

        }
        return instance;
    }
    /**
     * Registering the Calendar serializer here makes every Obj2Json call format Calendar values
     * through TimeHelper.
     */
    private JsonHelper(){
        SimpleModule module = new SimpleModule("cc", Version.unknownVersion());
        //对象注册
        module.addSerializer(Calendar.class, new Jacson_Calendar());
        objectMapper.registerModule(module);
    }


    /**
     * Returns null when serialization fails, after logging the exception.
     */
    public String  Obj2Json(Object obj) {

        try {
            return objectMapper.writeValueAsString(obj);

        } catch (Exception e) {
            MyToast.makeText("Obj2Json==Exception"+e.toString());
            e. printStackTrace();
            return null;
        }
    }
    /**
     * Returns null when the text cannot be read as classrType. The error goes to the log only.
     */
    public <T> T json2obj(String json,Class<T> classrType){
        T obj = null;

        try {
            obj= getObjectMapper().readValue(json, classrType);
        } catch (Exception e) {
            e.printStackTrace();
            WQSLog.logCat(TAG,"异常="+exceptionToString(e));
        }

        return obj;
    }
    public static String exceptionToString(Throwable t){

        String info ="";
        try {
            StringWriter sw;
            sw = new StringWriter();
            PrintWriter pw;
            pw = new PrintWriter(sw);
            t.printStackTrace(pw);

            // Each cause's own trace is appended after the top-level trace.
            Throwable cause = t.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            pw.close();
            info = sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        }
        return info;

    }


}
