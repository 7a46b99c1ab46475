package com.dorrivan.tsmll;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int colorAccent=0x7f040000;
        public static final int colorPrimary=0x7f040001;
        public static final int colorPrimaryDark=0x7f040002;
        public static final int login_way_txt_black=0x7f040003;
        public static final int login_way_txt_gray=0x7f040004;
        public static final int login_way_txt_white=0x7f040005;
        public static final int trans=0x7f040006;
    }
    public static final class drawable {
        public static final int bdp_bg_white_round_border=0x7f020000;
        public static final int bdp_bg_white_round_qq=0x7f020001;
        public static final int bdp_bg_white_round_wx=0x7f020002;
        public static final int choose_dialog=0x7f020003;
        public static final int fragment_channel_back=0x7f020004;
        public static final int fragment_channel_check=0x7f020005;
        public static final int fragment_channel_close=0x7f020006;
        public static final int fragment_channel_one=0x7f020007;
        public static final int fragment_channel_three=0x7f020008;
        public static final int fragment_channel_two=0x7f020009;
        public static final int fragment_channel_uncheck=0x7f02000a;
        public static final int ic_launcher=0x7f02000b;
        public static final int ic_launcher_1=0x7f02000c;
        public static final int icon=0x7f02000d;
        public static final int pay_webview_back=0x7f02000e;
        public static final int qq_btn=0x7f02000f;
        public static final int weixin_btn=0x7f020010;
        public static final int yyb_qq=0x7f020011;
        public static final int yyb_weixin=0x7f020012;
    }
    public static final class id {
        public static final int account_test=0x7f070008;
        public static final int btn_opengame=0x7f070025;
        public static final int button1=0x7f070010;
        public static final int button2=0x7f070011;
        public static final int button3=0x7f070016;
        public static final int button4=0x7f070017;
        public static final int channel_btn_pay=0x7f07001d;
        public static final int channel_item_checkbox=0x7f070021;
        public static final int channel_item_detail=0x7f070020;
        public static final int channel_item_icon=0x7f07001e;
        public static final int channel_item_name=0x7f07001f;
        public static final int channel_pay_list=0x7f07001c;
        public static final int channel_priduct_money=0x7f07001b;
        public static final int channel_priduct_name=0x7f07001a;
        public static final int channel_web_progress=0x7f070023;
        public static final int channel_webview=0x7f070024;
        public static final int editText1=0x7f07000d;
        public static final int editText2=0x7f07000f;
        public static final int editText4=0x7f070015;
        public static final int fg_load_webview=0x7f070022;
        public static final int garnonor_webView=0x7f07002c;
        public static final int login_photo_name=0x7f07002f;
        public static final int login_pic=0x7f07002e;
        public static final int login_source_lay=0x7f07002d;
        public static final int login_test=0x7f07000a;
        public static final int login_way_list=0x7f070019;
        public static final int logout_back_cancel=0x7f07002a;
        public static final int logout_back_config=0x7f070028;
        public static final int logout_tips_cancel=0x7f07002b;
        public static final int logout_tips_config=0x7f070029;
        public static final int logout_title=0x7f070026;
        public static final int logout_txt=0x7f070027;
        public static final int ly_login=0x7f07000b;
        public static final int ly_pay=0x7f070013;
        public static final int password_test=0x7f070009;
        public static final int pay_btn_back=0x7f070001;
        public static final int pay_btn_pay=0x7f070007;
        public static final int pay_channel_fragment=0x7f070003;
        public static final int pay_close=0x7f070002;
        public static final int pay_list_channel=0x7f070006;
        public static final int pay_title=0x7f070000;
        public static final int pay_tv_product_money=0x7f070005;
        public static final int pay_tv_product_name=0x7f070004;
        public static final int textView1=0x7f07000c;
        public static final int textView2=0x7f07000e;
        public static final int textView3=0x7f070012;
        public static final int textView4=0x7f070014;
        public static final int textView5=0x7f070018;
    }
    public static final class layout {
        public static final int activity_payment=0x7f030000;
        public static final int activity_payment_ways=0x7f030001;
        public static final int activity_test_login=0x7f030002;
        public static final int activity_test_sdk=0x7f030003;
        public static final int dialog_choose_login_way=0x7f030004;
        public static final int fragment_channel_center=0x7f030005;
        public static final int fragment_channel_item=0x7f030006;
        public static final int fragment_channel_web=0x7f030007;
        public static final int hostdemo_main=0x7f030008;
        public static final int pack_view=0x7f030009;
        public static final int pay_webview=0x7f03000a;
        public static final int third_login_item=0x7f03000b;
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
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int Transparent=0x7f060002;
    }
}
