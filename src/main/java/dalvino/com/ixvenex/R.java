package dalvino.com.ixvenex;

public final class R {
    private R() {}

    public static final class anim {
        public static final int push_bottom_in = 2130772016;
        public static final int push_bottom_out = 2130772017;

        private anim() {}
    }

    public static final class color {
        public static final int colorAccent = 2131099768;
        public static final int colorPrimary = 2131099769;
        public static final int colorPrimaryDark = 2131099770;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165271;
        public static final int activity_vertical_margin = 2131165272;

        private dimen() {}
    }

    public static final class drawable {
        public static final int img_psw_bg = 2131231033;
        public static final int psw_input_area_bg = 2131231168;
        public static final int selector_gird_item = 2131231192;

        private drawable() {}
    }

    public static final class id {
        public static final int activity_main = 2131296381;
        public static final int button1 = 2131296553;
        public static final int button2 = 2131296554;
        public static final int button3 = 2131296555;
        public static final int button4 = 2131296556;
        public static final int imgBack = 2131296929;
        public static final int line = 2131297064;
        public static final int linear_pass = 2131297076;
        public static final int mh_rl_title = 2131297162;
        public static final int tv_forgetPwd = 2131297893;
        public static final int tv_title = 2131297951;
        public static final int btn_keys = 2131296506;
        public static final int gv_keybord = 2131296877;
        public static final int imgDelete = 2131296930;
        public static final int img_cancel = 2131296931;
        public static final int img_pass1 = 2131296932;
        public static final int img_pass2 = 2131296933;
        public static final int img_pass3 = 2131296934;
        public static final int img_pass4 = 2131296935;
        public static final int img_pass5 = 2131296936;
        public static final int img_pass6 = 2131296937;
        public static final int layoutBack = 2131297009;
        public static final int mh_btn_submit = 2131297156;
        public static final int mh_et_first = 2131297157;
        public static final int mh_et_native = 2131297158;
        public static final int mh_et_second = 2131297159;
        public static final int mh_iv_back_arrow = 2131297160;
        public static final int mh_ll_native = 2131297161;
        public static final int mh_tv_native = 2131297163;
        public static final int mh_tv_title = 2131297164;
        public static final int pwd_view = 2131297455;
        public static final int pwd_view_modify = 2131297456;
        public static final int textAmount = 2131297672;
        public static final int tv_amount_text = 2131297867;
        public static final int tv_pass1 = 2131297917;
        public static final int tv_pass2 = 2131297918;
        public static final int tv_pass3 = 2131297919;
        public static final int tv_pass4 = 2131297920;
        public static final int tv_pass5 = 2131297921;
        public static final int tv_pass6 = 2131297922;
        public static final int virtualKeyboardView = 2131298047;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 2131492945;
        public static final int activity_normal_key_board = 2131492975;
        public static final int grid_item_virtual_keyboard = 2131493131;
        public static final int layout_popup_bottom = 2131493181;
        public static final int layout_popup_modify = 2131493182;
        public static final int layout_virtual_keyboard = 2131493183;
        public static final int pop_enter_password = 2131493251;
        public static final int pop_modify_password = 2131493252;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ahn = 2131623951;
        public static final int default_nor_avatar = 2131624000;
        public static final int ic_launcher = 2131624046;
        public static final int keyboard_back_img = 2131624065;
        public static final int keyboard_delete_img = 2131624066;
        public static final int title_back = 2131624210;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 2131886109;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 2131951625;
        public static final int pop_add_ainm = 2131952411;

        private style() {}
    }
}
