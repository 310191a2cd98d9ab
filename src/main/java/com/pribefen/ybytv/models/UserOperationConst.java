/*
 * Integer codes for app pages and for events on them, grouped as two nested classes of constants.
 */
package com.pribefen.ybytv.models;

public class UserOperationConst {

    /**
     * Each page has its own code from 1 to 34. Code 18 is not assigned: presure_manualInput is 17
     * and sugar is 19. A new page needs a code not already used in this class.
     */
    public static final class Page {
        public static final int welcome = 1;

        public static final int main = 2;
        public static final int userInfo = 3;
        public static final int login = 4;
        public static final int regist1 = 5;
        public static final int regist2 = 6;
        public static final int findPwd1=7;
        public static final int findPwd2 = 8;

        public static final int family = 9;
        public static final int familyAdd = 10;
        public static final int familyUpdate = 11;

        public static final int serviceDetail = 12;
        public static final int serviceAll = 13;
        
        public static final int ad = 14;

        public static final int presure  = 15;
        public static final int presure_history = 16;
        public static final int presure_manualInput = 17;
        public static final int sugar = 19;
        public static final int sugar_history = 20;
        public static final int sugar_manualInput = 21;
        public static final int gprs = 22;
        public static final int goods = 23;
        public static final int goods_detail = 24;
        public static final int medicalServiceActivity =25;
        public static final int aboutUsActivity = 26;
        public static final int giftExchangeActivity = 27;
        public static final int myPurseActivity = 28;
        public static final int healthExaminationView=29;
        public static final int hospitalView =30;
        public static final int serviceDetailsView = 31;
        public static final int PrivateDoctorsDetailsView = 32;
        public static final int HaiWaiDetailView =33;
        public static final int doctorDetailsPopup = 34;
       
    }
    /**
     * Codes 1 and 2 mark entering and leaving a page, and 3 and 4 mark particular clicks. These
     * values overlap with Page codes, so a stored number only has meaning together with the group
     * it came from.
     */
    public static final class PageEvent {
        public static final int in = 1;
        public static final int out = 2;

        public static final int click_service_buy = 3;
        public static final int click_ad_canyu = 4;

    }


}
