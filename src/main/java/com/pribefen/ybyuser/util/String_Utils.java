/*
 * Formats a double with at most a given number of decimals, rounding half up, without grouping
 * separators and without trailing fractional zeros. The Double overload returns a caller-supplied
 * fallback for null.
 */
package com.pribefen.ybyuser.util;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class String_Utils {


    /**
     * double 类型四舍五入 保留isreserve 位小数
     *
     * @param value
     * @param isreserve
     * @return
     */
    public static String double2String(double value, final int isreserve) {
        NumberFormat format = NumberFormat.getNumberInstance();
        // Caps the decimals; the minimum stays at the default, so 2.50 with 2 decimals comes out
        // as "2.5".
        format.setMaximumFractionDigits(isreserve);
        format.setRoundingMode(RoundingMode.HALF_UP);
        format.setGroupingUsed(false);
        String res = format.format(value);
        if (res.contains(".")) {
            String r = res.split("\\.")[0];
            String ge = res.split("\\.")[1];
            // 去掉小数部分末尾的0
            for (int m = ge.length(); m > 0; m--) {
                String t = ge.substring(m - 1, m);
                if (!t.equals("0")) {
                    return r + "." + ge.substring(0, m);
                }
            }
            return r;



        }

        return res;
    }

    /**
     * double 类型四舍五入 保留isreserve 位小数
     *
     * @param value
     * @param isreserve
     * @return
     */
    public static String double2String(Double value, final int isreserve, String notvalue) {
        // A null value skips formatting entirely and returns notvalue as given.
        if (value == null) return notvalue;
        return double2String(value.doubleValue(), isreserve);
    }


}
