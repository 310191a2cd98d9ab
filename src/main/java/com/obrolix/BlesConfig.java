package com.obrolix;

import com.obrolix.pressure.aal.AalPressureAPI;
import com.obrolix.pressure.fumanduo.FmdPressureAPI;
import com.obrolix.pressure.maibobo.MbbPressureAPI;
import com.obrolix.pressure.omron.OMRonPressureAPI;
import com.obrolix.pressure.rdn.RdnPressureAPI;
import com.obrolix.pressure.tiant.TTPressureAPI;
import com.obrolix.pressure.ueua.UeuaPressureAPI;
import com.obrolix.pressure.yby.YBYPressureAPI;
import com.obrolix.pressure.yuwell.YuwellPressureAPI;
import com.obrolix.sugar.aal.AalSugarAPI;
import com.obrolix.sugar.fumanduo.FmdAPI;
import com.obrolix.sugar.kenuo.KenuoAPI;
import com.obrolix.sugar.rdn.RdnAPI;
import com.obrolix.sugar.sannuo.SannuoAPI;
import com.obrolix.sugar.ueua.UeuaAPI;
import com.obrolix.sugar.yuwell.YuwellSugarAPI;
import com.obrolix.temperature.yuyue.YuYueTiWenAPI;
import com.obrolix.temperature.yuyue.YuyueTemperatureAPI;
import com.obrolix.weight.fumanduo.FmdWeightAPI;
import com.obrolix.weight.jiuyi.JYWeightAPI;
import com.obrolix.weight.lydz.LydzWeightAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * The register of the Bluetooth measuring devices that the app knows, and the API of each kind
 * that is connected now. The service matches a found device's name against {@link #list} and
 * sets the current API of the model's type; the API classes clear it when the link drops.
 */
public class BlesConfig {

    public static com.obrolix.sugar.IAPI API_SUGAR;
    public static com.obrolix.pressure.IAPI API_Pressure;
    public static com.obrolix.weight.IAPI API_Weight;
    public static com.obrolix.temperature.IAPI API_Temperature;

    /** Each model with the id that its API reports, the name part it advertises and its type. */
    public static final List<BLEModel> list = new ArrayList<BLEModel>();

    static {
        list.add(new BLEModel(2, "福满多血糖仪", "FMD-BG", 2, FmdAPI.class, "蓝牙血糖仪，测量后自动上传"));
        list.add(new BLEModel(3, "福满多血压计", "FMD-BP", 3, FmdPressureAPI.class, "蓝牙血压计，测量后自动上传"));
        list.add(new BLEModel(4, "YBY血压计", "YBY-BP", 3, YBYPressureAPI.class, "蓝牙血压计，测量后自动上传"));
        list.add(new BLEModel(5, "三诺血糖仪", "SN-BG", 2, SannuoAPI.class, "蓝牙血糖仪，同步仪器中的记录"));
        list.add(new BLEModel(6, "荣德诺血压计", "RDN-BP", 3, RdnPressureAPI.class, "蓝牙血压计，测量后自动上传"));
        list.add(new BLEModel(7, "荣德诺血糖仪", "RDN-BG", 2, RdnAPI.class, "蓝牙血糖仪，同步仪器中的记录"));
        list.add(new BLEModel(8, "欧姆龙血压计", "OMRON-BP", 3, OMRonPressureAPI.class, "蓝牙血压计，测量后自动上传"));
        list.add(new BLEModel(11, "优优血压计", "UEUA-BP", 3, UeuaPressureAPI.class, "蓝牙血压计，测量后自动上传"));
        list.add(new BLEModel(12, "优优血糖仪", "UEUA-BG", 2, UeuaAPI.class, "蓝牙血糖仪，测量后自动上传"));
        list.add(new BLEModel(15, "脉搏波血压计", "MBB-BP", 3, MbbPressureAPI.class, "蓝牙血压计，测量后自动上传"));
        list.add(new BLEModel(16, "添腾血压计", "TT-BP", 3, TTPressureAPI.class, "蓝牙血压计，测量后自动上传"));
        list.add(new BLEModel(17, "鱼跃血压计", "YW-BP", 3, YuwellPressureAPI.class, "蓝牙血压计，同步仪器中的记录"));
        list.add(new BLEModel(18, "鱼跃血糖仪", "YW-BG", 2, YuwellSugarAPI.class, "蓝牙血糖仪，同步仪器中的记录"));
        list.add(new BLEModel(20, "福满多体重秤", "FMD-SC", 4, FmdWeightAPI.class, "蓝牙体重秤，称重后自动上传"));
        list.add(new BLEModel(21, "AAL血压计", "AAL-BP", 3, AalPressureAPI.class, "蓝牙血压计，测量后自动上传"));
        list.add(new BLEModel(22, "AAL血糖仪", "AAL-BG", 2, AalSugarAPI.class, "蓝牙血糖仪，测量后自动上传"));
        list.add(new BLEModel(23, "久益体重秤", "JY-SC", 4, JYWeightAPI.class, "蓝牙体重秤，称重后自动上传"));
        list.add(new BLEModel(24, "乐源体脂秤", "LYDZ-SC", 4, LydzWeightAPI.class, "蓝牙体脂秤，称重后计算身体成分"));
        list.add(new BLEModel(25, "鱼跃体温计", "YY-TM", 5, YuyueTemperatureAPI.class, "蓝牙体温计，测量后自动上传"));
        list.add(new BLEModel(26, "鱼跃体温贴", "YY-TW", 5, YuYueTiWenAPI.class, "蓝牙体温计，测量后自动上传"));
        list.add(new BLEModel(27, "科诺血糖仪", "KN-BG", 2, KenuoAPI.class, "蓝牙血糖仪，测量后自动上传"));
    }

    /** The model with the given id, or null when the register has none. */
    public static BLEModel get(int id) {
        for (BLEModel m : list) {
            if (m.getId() == id) {
                return m;
            }
        }
        return null;
    }
}
