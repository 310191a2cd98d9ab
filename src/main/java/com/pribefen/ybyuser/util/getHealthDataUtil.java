/*
 * Parses a JSON body of health measurement records into model objects and hands the result to a
 * subclass through handleResponse, all from within the constructor. Each element of the data array
 * carries an outer type, an upload time, an fId and a nested JSON string. The outer type picks
 * which model is built: 4 Bloodsugar, 8 BloodPressure, 16 Weight, 32 TemperatureM, 1 StepsM. The
 * collected list and the newest upload time go into ResObj's map under key_data and
 * key_uploadTime.
 */
package com.pribefen.ybyuser.util;

import com.pribefen.ybytv.models.BloodPressure;
import com.pribefen.ybytv.models.Bloodsugar;
import com.pribefen.ybytv.models.StepsM;
import com.pribefen.ybytv.models.TemperatureM;
import com.pribefen.ybytv.models.Weight;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class getHealthDataUtil {
    private ResObj resObj = new ResObj();
    public static final String key_data="key_data";
    public static final String key_uploadTime="key_uploadTime";

    /**
     * handleResponse is called before this constructor returns, so it runs before any field
     * initializer or constructor body of the subclass. If parsing throws outside the per-type
     * blocks, it is not called at all.
     */
    public getHealthDataUtil(final String body, final long lastUploadTime) {
        try {
           // Running maximum of upload times, seeded with lastUploadTime. With lastUploadTime 100
           // and items at 90, 150 and 120, the result is 150; an empty array leaves 100.
           long uploadTime = lastUploadTime;
            List<Object> allList=new ArrayList<>();
            JSONObject json=new JSONObject(body);
            JSONArray jsonArray=json.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item=jsonArray.getJSONObject(i);
                int type=item.getInt("type");
                long item_uploadTime=item.getLong("uploadTime");
                long fId=item.getLong("fId");
                // The maximum is updated before the record is built, so records of unknown types,
                // or ones that fail to build, still advance it.
                if(uploadTime<item_uploadTime){
                    uploadTime=item_uploadTime;
                }
                // data is a JSON string rather than an object, so it is parsed a second time.
                String data=item.getString("data");
                JSONObject dataj=new JSONObject(data);
                // These common fields are read outside the per-type try blocks. A record missing
                // any of them aborts the whole parse and skips the callback.
                String datetime=dataj.getString("datetime");
                Calendar calendar=TimeHelper.fromDateTimeStr(datetime);
                String id=dataj.getString("id");
                int userId=dataj.getInt("userId");
                // type1 from the nested object is what gets stored. The outer type only selects
                // the branch.
                int type1=dataj.getInt("type");
                String deviceAddress=dataj.getString("deviceAddress");
                // Only NumberFormatException is caught here. A bad float drops just this record,
                // while a missing data or state key escapes to the outer catch.
                try{
                    if(type==4){
                        String data1=dataj.getString("data");
                        float data_f=Float.parseFloat(data1);
                        int state=dataj.getInt("state");
                        Bloodsugar item1=new Bloodsugar();
                        item1.setId(id);
                        item1.setUserId(userId);
                        item1.setfId(fId);
                        item1.setType(type1);
                        item1.setData(data_f);
                        item1.setDatetime(calendar);
                        item1.setDeviceAddress(deviceAddress);
                        item1.setState(state);
                        allList.add(item1);
                    }
                }catch(NumberFormatException e){

                }

                // The remaining branches catch every Exception, so a missing or malformed field
                // drops only that record.
                try{
                    if(type==8){
                        int disdata=dataj.getInt("disdata");
                        int herdata=dataj.getInt("herdata");
                        int sysdata=dataj.getInt("sysdata");
                        BloodPressure item2=new BloodPressure();
                        item2.setId(id);
                        item2.setUserId(userId);
                        item2.setfId(fId);
                        item2.setType(type1);
                        item2.setDisdata(disdata);
                        item2.setHerdata(herdata);
                        item2.setSysdata(sysdata);
                        item2.setDatetime(calendar);
                        item2.setDeviceAddress(deviceAddress);
                        allList.add(item2);
                    }
                }catch(Exception e){

                }

                try{
                    if(type==16){
                        // getDouble values are narrowed to float, which keeps only about seven
                        // significant digits.
                        float weightdata=(float)dataj.getDouble("weightdata");
                        float fatdata=(float) dataj.getDouble("fatdata");
                        float bonedata=(float) dataj.getDouble("bonedata");
                        float moisturedata=(float) dataj.getDouble("moisturedata");
                        float visceralfatdata=(float) dataj.getDouble("visceralfatdata");
                        float heatdata=(float) dataj.getDouble("heatdata");
                        float muscledata=(float) dataj.getDouble("muscledata");
                        float bmidata=(float) dataj.getDouble("bmidata");
                        Weight weight=new Weight();
                        weight.setId(id);
                        weight.setUserId(userId);
                        weight.setfId(fId);
                        weight.setType(type1);

                        weight.setWeightdata(weightdata);
                        weight.setFatdata(fatdata);
                        weight.setBonedata(bonedata);
                        weight.setMoisturedata(moisturedata);
                        weight.setMuscledata(muscledata);
                        weight.setVisceralfatdata(visceralfatdata);
                        weight.setHeatdata(heatdata);

                        weight.setBmidata(bmidata);
                        weight.setDeviceAddress(deviceAddress);
                        weight.setDatetime(calendar);
                        allList.add(weight);
                    }
                }catch(Exception e){
                    e.printStackTrace();

                }
                try {
                    if(type==32){
                        float temperaturedata=(float) dataj.getDouble("temperaturedata");
                        TemperatureM temperatureM=new TemperatureM();
                        temperatureM.setId(id);
                        temperatureM.setUserId(userId);
                        temperatureM.setfId(fId);
                        temperatureM.setType(type1);
                        temperatureM.setTemperaturedata(temperaturedata);
                        temperatureM.setDeviceAddress(deviceAddress);
                        temperatureM.setDatetime(calendar);
                        allList.add(temperatureM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try{
                    if(type==1){
                        // Step fields are kept as strings, with no numeric parsing.
                        String calorie=dataj.getString("calorie");
                        String distance = dataj.getString("distance");
                        String steps = dataj.getString("steps");
                        String stepsRun =  dataj.getString("stepsRun");
                        StepsM steps1=new StepsM();
                        steps1.setId(id);
                        steps1.setUserId(userId);
                        steps1.setfId(fId);
                        steps1.setType(type1);
                        steps1.setCalorie(calorie);
                        steps1.setDistance(distance);
                        steps1.setSteps(steps);
                        steps1.setStepsRun(stepsRun);
                        steps1.setDeviceAddress(deviceAddress);
                        steps1.setDatetime(calendar);
                        allList.add(steps1);
                    }
                }catch(Exception e){

                }

            }


            // uploadTime is autoboxed to Long in the map, so callers must cast the value to Long.
            resObj.data.put(key_data, allList);
            resObj.data.put(key_uploadTime, uploadTime);
            handleResponse(resObj);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }



    /**
     * Non-static inner class. RET_CODE is never set by this class and stays 0.
     */
    public class ResObj {
        private int RET_CODE;
        private Map<String,Object> data=new HashMap<String,Object>();
        public int getRET_CODE() {
            return RET_CODE;
        }
        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }
        public Map<String,Object> getData() {
            return data;
        }
        public void setData(Map<String,Object> data) {
            this.data = data;
        }

    }
    public abstract void handleResponse(ResObj resObj);

}
