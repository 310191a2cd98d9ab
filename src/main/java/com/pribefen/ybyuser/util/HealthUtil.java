/*
 * Derives daily goals from a step count using fixed ratios, 32 calorie per step and 0.75 meter per
 * step, with integer math throughout.
 */
package com.pribefen.ybyuser.util;

import com.pribefen.ybyuser.model.UserM;

import java.util.Calendar;

public class HealthUtil {

    public static void compute(UserM m) {
        // getSteps returns 5000 for any input, so compute sets 5000 steps, 160000 calorie and 3750
        // distance.
        long steps = getSteps(m.getGender(), m.getBirthday(),
                m.getHeight(), m.getWeight());
        long calorie = steps2calorie(steps);
        long distance = steps2meter(steps);
        m.setGoalSteps(steps);
        m.setGoalClorie(calorie);
        m.setGoalDistance(distance);
    }

    public static long getSteps(int gender, Calendar birthday, double height, double weight) {
        return 5000;
    }

    public static long steps2calorie(long steps) {
        return steps * 32;
    }

    public static long steps2meter(long steps) {
        // Multiplication comes first, so only the final fraction of a meter is dropped: 5000 gives
        // 3750 and 199 gives 149.
        return steps * 75 / 100;
    }

    public static long calorie2steps(long calorie) {
        // Integer division drops remainders: 100 gives 3. So calorie2steps(steps2calorie(s))
        // returns s, but 100 calorie comes back as 96.
        return calorie / 32;
    }

    public static long calorie2meter(long calorie) {
        return steps2meter(calorie2steps(calorie));
    }

    public static long meter2steps(long meter) {
        // The same ordering applies here: 150 gives 200, and 149 gives 198.
        return meter * 100 / 75;
    }

    public static long meter2calorie(long meter) {
        return steps2calorie(meter2steps(meter));
    }
}
