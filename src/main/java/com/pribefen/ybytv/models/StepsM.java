/*
 * Holds one device's step record as four parallel long arrays: walking steps, running steps,
 * distance and calorie. Each array is filled either directly or by parsing a bracketed,
 * comma-separated string in the form Arrays.toString(long[]) gives. Each array is summed on demand
 * by its plural getter. The string constants name a table and its columns, and state holds one of
 * the two state codes. The constructor calls setType(1) on the base class.
 */
package com.pribefen.ybytv.models;

import com.pribefen.ybyuser.util.StringUtils;

/*
 * 步数
 *
 */
public class StepsM extends BaseDataM {
    public static final String tab_name = "tab_Data_Steps";
    public static final int dataLength = 24;
    public static final String f_deviceAddress = "deviceAddress";
    public static final String f_steps = "steps";
    public static final String f_stepsRun = "stepsRun";
    public static final String f_distance = "distance";
    public static final String f_calorie = "calorie";
    public static final String f_state = "_state";

    /**
     * These are the two codes setState is meant to receive, but setState accepts any int, and a
     * new object starts at 0, which matches neither.
     */
    public static final int state_waiting = 1;
    public static final int state_finished = 2;


    private int state;

    private String deviceAddress;

    private long[] steps;
    private long[] stepsRun;
    private long[] distance;
    private long[] calorie;

    public StepsM() {
        setType(1);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public long[] getSteps() {
        return steps;
    }

    /**
     * Adds up every element of steps, so {3, 5, 8} gives 16 and an empty array gives 0. steps must
     * be set first, since a null array makes the loop throw NullPointerException.
     */
    public long getStepses() {
        long total = 0;
        for (long temp : steps) {
            total += temp;
        }
        return total;
    }

    public void setSteps(long[] steps) {
        this.steps = steps;
    }

    public void setSteps(String stepsStr) {
        if (StringUtils.strIsNull(stepsStr)) return;
        try {
            // Drops the first and last characters, so "[3, 5, 8]" becomes "3, 5, 8" and parses to
            // {3, 5, 8}; "[]" gives an empty array.
            stepsStr = stepsStr.substring(1, stepsStr.length() - 1);
            // The empty check is needed because splitting an empty string yields one empty item.
            // Long.parseLong would reject that item, so "[]" would leave the array unchanged
            // instead of emptying it.
            String[] temp = stepsStr.trim().isEmpty() ? new String[0] : stepsStr.split(",");
            // The array is replaced only when every item parses; a non-numeric item leaves the
            // current array as it was.
            long[] parsed = new long[temp.length];
            for (int i = 0; i < temp.length; i++) {
                parsed[i] = Long.parseLong(temp[i].trim());
            }
            steps = parsed;
        } catch (NumberFormatException e) {

        }
    }

    public long[] getStepsRun() {
        return stepsRun;
    }

    /**
     * Sums stepsRun the same way getStepses sums steps. The other plural getters below follow the
     * same pattern, so each needs its array set first.
     */
    public long getStepsRuns() {
        long total = 0;
        for (long temp : stepsRun) {
            total += temp;
        }
        return total;
    }

    public void setStepsRun(long[] stepsRun) {
        this.stepsRun = stepsRun;
    }

    /**
     * Parses the same way as setSteps, so "[12,7]" gives {12, 7}. A string that
     * StringUtils.strIsNull flags returns early and keeps the current array.
     */
    public void setStepsRun(String stepsRunStr) {
        if (StringUtils.strIsNull(stepsRunStr)) return;
        try {
            stepsRunStr = stepsRunStr.substring(1, stepsRunStr.length() - 1);
            String[] temp = stepsRunStr.trim().isEmpty() ? new String[0] : stepsRunStr.split(",");
            long[] parsed = new long[temp.length];
            for (int i = 0; i < temp.length; i++) {
                parsed[i] = Long.parseLong(temp[i].trim());
            }
            stepsRun = parsed;
        } catch (NumberFormatException e) {

        }
    }

    public long[] getCalorie() {
        return calorie;
    }

    public long getCalories() {
        long total = 0;
        for (long temp : calorie) {
            total += temp;
        }
        return total;
    }

    public void setCalorie(long[] calorie) {
        this.calorie = calorie;
    }

    /**
     * Parses calorie the same way. Each item is trimmed, so spaces around numbers are allowed: "[
     * 4 ,9]" gives {4, 9}.
     */
    public void setCalorie(String calorieStr) {
        if (StringUtils.strIsNull(calorieStr)) return;
        try {
            calorieStr = calorieStr.substring(1, calorieStr.length() - 1);
            String[] temp = calorieStr.trim().isEmpty() ? new String[0] : calorieStr.split(",");
            long[] parsed = new long[temp.length];
            for (int i = 0; i < temp.length; i++) {
                parsed[i] = Long.parseLong(temp[i].trim());
            }
            calorie = parsed;
        } catch (NumberFormatException e) {

        }
    }

    public long[] getDistance() {
        return distance;
    }

    public long getDistances() {
        long total = 0;
        for (long temp : distance) {
            total += temp;
        }
        return total;
    }

    public void setDistance(long[] distance) {
        this.distance = distance;
    }

    /**
     * Parses distance the same way. A decimal item such as "[1.5]" fails Long.parseLong, so the
     * whole string is ignored.
     */
    public void setDistance(String distanceStr) {
        if (StringUtils.strIsNull(distanceStr)) return;
        try {
            distanceStr = distanceStr.substring(1, distanceStr.length() - 1);
            String[] temp = distanceStr.trim().isEmpty() ? new String[0] : distanceStr.split(",");
            long[] parsed = new long[temp.length];
            for (int i = 0; i < temp.length; i++) {
                parsed[i] = Long.parseLong(temp[i].trim());
            }
            distance = parsed;
        } catch (NumberFormatException e) {

        }
    }
}
