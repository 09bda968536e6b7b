package com.velsanex.widget.brightnessnoauto;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int blue=0x7f020000;
        public static final int btn_down=0x7f020001;
        public static final int btn_down_press=0x7f020002;
        public static final int btn_up=0x7f020003;
        public static final int btn_up_press=0x7f020004;
        public static final int button_bg=0x7f020005;
        public static final int button_down=0x7f020006;
        public static final int button_up=0x7f020007;
        public static final int icon=0x7f020008;
    }
    public static final class id {
        public static final int button_con=0x7f060002;
        public static final int button_down=0x7f060001;
        public static final int button_up=0x7f060000;
        public static final int text=0x7f060004;
        public static final int view_text=0x7f060003;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int translucent_background=0x7f030001;
    }
    public static final class string {
        public static final int about_msg=0x7f050002;
        public static final int about_title=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int bri_level_10=0x7f050003;
        public static final int bri_level_100=0x7f05000c;
        public static final int bri_level_20=0x7f050004;
        public static final int bri_level_30=0x7f050005;
        public static final int bri_level_40=0x7f050006;
        public static final int bri_level_50=0x7f050007;
        public static final int bri_level_60=0x7f050008;
        public static final int bri_level_70=0x7f050009;
        public static final int bri_level_80=0x7f05000a;
        public static final int bri_level_90=0x7f05000b;
        public static final int bri_level_auto=0x7f05000d;
        public static final int s_about=0x7f050013;
        public static final int s_put_widget=0x7f050011;
        public static final int s_save_and_exit=0x7f05000f;
        public static final int s_select_brightness=0x7f050015;
        public static final int t_about=0x7f050012;
        public static final int t_put_widget=0x7f050010;
        public static final int t_save_and_exit=0x7f05000e;
        public static final int t_select_brightness=0x7f050014;
    }
    public static final class xml {
        public static final int brightness_widget_info=0x7f040000;
        public static final int preference=0x7f040001;
    }
}
