package com.example.android_smoothcheckbox_master;

public final class R {

    public static final class attr {
        public static final int color_checked = 2130771986;
        public static final int color_tick = 2130771985;
        public static final int color_unchecked = 2130771987;
        public static final int color_unchecked_stroke = 2130771988;
        public static final int duration = 2130771983;
        public static final int stroke_width = 2130771984;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837599;
    }

    public static final class string {
        public static final int app_name = 2131492967;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131558414;
        public static final int AppTheme = 2131558415;
    }

    public static final class styleable {
        public static final int[] SmoothCheckBox = {2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988};
        public static final int SmoothCheckBox_color_checked = 3;
        public static final int SmoothCheckBox_color_tick = 2;
        public static final int SmoothCheckBox_color_unchecked = 4;
        public static final int SmoothCheckBox_color_unchecked_stroke = 5;
        public static final int SmoothCheckBox_duration = 0;
        public static final int SmoothCheckBox_stroke_width = 1;
    }
}
