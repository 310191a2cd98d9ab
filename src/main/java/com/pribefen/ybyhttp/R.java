package com.pribefen.ybyhttp;

public final class R {
    private R() {}
    public static final class color {
        private color() {}

        public static final int orange2 = 0x7f0500ad;
    }
    public static final class drawable {
        private drawable() {}

        public static final int phone_number_bg_item = 0x7f0703c8;
        public static final int progressbar_mini = 0x7f070406;
        public static final int submit_bg = 0x7f0704b5;
        public static final int submit_bg_s = 0x7f0704b7;
        public static final int updatepopup_bg = 0x7f07050b;
    }
    public static final class id {
        private id() {}

        public static final int down = 0x7f08018a;
        public static final int downcan = 0x7f08018e;
        public static final int downloading = 0x7f08018f;
        public static final int progress = 0x7f080501;
        public static final int progress_update = 0x7f080508;
        public static final int updatecontent = 0x7f08074b;
        public static final int updateinfo = 0x7f08074c;
    }
    public static final class layout {
        private layout() {}

        public static final int update_dialog = 0x7f0a018f;
    }
    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0e007b;
    }
    public static final class style {
        private style() {}

        public static final int MyDialog = 0x7f0f00ac;
        public static final int ProgressBar_Mini = 0x7f0f00b8;
    }
}
