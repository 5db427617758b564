package com.garvavia.core.datedeal;

public final class R {
    public static final class anim {
        public static final int loading = 2130968581;
    }
    public static final class drawable {
        public static final int ic_launcher = 2130837630;
        public static final int loading_01 = 2130837669;
        public static final int loading_02 = 2130837670;
        public static final int loading_03 = 2130837671;
        public static final int loading_04 = 2130837672;
        public static final int loading_05 = 2130837673;
        public static final int loading_06 = 2130837674;
        public static final int loading_07 = 2130837675;
        public static final int loading_08 = 2130837676;
        public static final int recent_chat_showright_normal = 2130837822;
        public static final int recent_chat_showright_pressed = 2130837823;
    }
    public static final class id {
        public static final int bar = 2131230795;
        public static final int menu_settings = 2131231459;
        public static final int textView1 = 2131230886;
        public static final int tips_loading_msg = 2131231355;
    }
    public static final class layout {
        public static final int activity_main = 2130903049;
        public static final int view_tips_loading = 2130903208;
    }
    public static final class menu {
        public static final int activity_main = 2131558400;
    }
    public static final class string {
        public static final int app_name = 2131296275;
        public static final int hello_world = 2131296258;
        public static final int menu_settings = 2131296257;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131361802;
        public static final int AppTheme = 2131361803;
        public static final int myProgressBarStyleLarge = 2131361812;
    }
}
