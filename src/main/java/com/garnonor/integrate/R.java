package com.garnonor.integrate;

public final class R {
    public static final class drawable {
        public static final int bdp_bg_white_round_border=0x7f020000;
        public static final int bdp_bg_white_round_qq=0x7f020001;
        public static final int bdp_bg_white_round_wx=0x7f020002;
        public static final int choose_dialog=0x7f020003;
        public static final int ic_launcher=0x7f02000b;
        public static final int ic_launcher_1=0x7f02000c;
        public static final int qq_btn=0x7f02000f;
        public static final int weixin_btn=0x7f020010;
        public static final int yyb_qq=0x7f020011;
        public static final int yyb_weixin=0x7f020012;
    }
    public static final class color {
        public static final int login_way_txt_black=0x7f040003;
        public static final int login_way_txt_gray=0x7f040004;
        public static final int login_way_txt_white=0x7f040005;
        public static final int trans=0x7f040006;
    }
    public static final class layout {
        public static final int activity_test_login=0x7f030002;
        public static final int activity_test_sdk=0x7f030003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int Transparent=0x7f060002;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int back_cancel=0x7f050001;
        public static final int back_config=0x7f050002;
        public static final int back_content=0x7f050003;
        public static final int back_title=0x7f050004;
        public static final int qq_login_way=0x7f050005;
        public static final int wx_login_way=0x7f050006;
    }
    public static final class id {
        public static final int account_test=0x7f070008;
        public static final int button1=0x7f070010;
        public static final int button2=0x7f070011;
        public static final int button3=0x7f070016;
        public static final int button4=0x7f070017;
        public static final int editText1=0x7f07000d;
        public static final int editText2=0x7f07000f;
        public static final int editText4=0x7f070015;
        public static final int login_test=0x7f07000a;
        public static final int ly_login=0x7f07000b;
        public static final int ly_pay=0x7f070013;
        public static final int password_test=0x7f070009;
        public static final int textView1=0x7f07000c;
        public static final int textView2=0x7f07000e;
        public static final int textView3=0x7f070012;
        public static final int textView4=0x7f070014;
        public static final int textView5=0x7f070018;
    }
}
