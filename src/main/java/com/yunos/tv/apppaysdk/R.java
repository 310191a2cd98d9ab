package com.yunos.tv.apppaysdk;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int global_background = 2131034206;
        public static final int global_black = 2131034207;
        public static final int qr_pay_cyan = 2131034305;
        public static final int qr_pay_grey = 2131034306;
        public static final int qr_pay_yellow = 2131034307;

        private color() {
        }
    }

    public static final class dimen {
        public static final int pay_result_image_height = 2131100940;
        public static final int pay_result_image_width = 2131100941;
        public static final int qr_image_background_height = 2131101016;
        public static final int qr_image_background_margin_top = 2131101017;
        public static final int qr_image_background_width = 2131101018;
        public static final int qr_image_height = 2131101019;
        public static final int qr_image_margin_top = 2131101020;
        public static final int qr_image_width = 2131101021;
        public static final int qr_pay_hint_text_size = 2131101022;
        public static final int qr_pay_order_hint_margin_top = 2131101023;
        public static final int qr_pay_order_no_margin_top = 2131101024;
        public static final int qr_pay_order_no_text_size = 2131101025;
        public static final int qr_pay_price_margin_top = 2131101026;
        public static final int qr_pay_price_text_size = 2131101027;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int qr_pay_circual_background = 2131166226;

        private drawable() {
        }
    }

    public static final class id {
        public static final int qr_pay_image = 2131232023;
        public static final int qr_pay_order_no = 2131232024;
        public static final int qr_pay_price = 2131232025;
        public static final int qr_pay_result = 2131232026;
        public static final int tv_qr_pay_hint = 2131232537;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_pay_result = 2131361860;
        public static final int activity_qr_pay = 2131361862;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int pay_result_fail = 2131492864;
        public static final int pay_result_ok = 2131492865;
        public static final int qr_pay_background = 2131492866;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131624059;
        public static final int qr_pay_hint_alipay = 2131624894;
        public static final int qr_pay_hint_all = 2131624895;
        public static final int qr_pay_hint_success = 2131624896;

        private string() {
        }
    }

    public static final class style {
        public static final int ASBaseTheme = 2131689472;
        public static final int Theme_Global_background = 2131689757;

        private style() {
        }
    }
}
