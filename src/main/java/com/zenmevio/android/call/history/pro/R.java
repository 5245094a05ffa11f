package com.zenmevio.android.call.history.pro;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int back_shape=0x7f020000;
        public static final int call_dark=0x7f020001;
        public static final int call_light=0x7f020002;
        public static final int call_pro=0x7f020003;
        public static final int calls_incoming=0x7f020004;
        public static final int calls_missed=0x7f020005;
        public static final int calls_new=0x7f020006;
        public static final int calls_outgoing=0x7f020007;
        public static final int ic_action_search=0x7f020008;
        public static final int ic_call_history=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int no_person=0x7f02000b;
        public static final int preview_line=0x7f02000c;
        public static final int preview_list=0x7f02000d;
        public static final int shape_skin_black=0x7f02000e;
        public static final int shape_skin_black_w_border=0x7f02000f;
        public static final int shape_skin_blue_solid=0x7f020010;
        public static final int shape_skin_blue_transparency=0x7f020011;
        public static final int shape_skin_green_solid=0x7f020012;
        public static final int shape_skin_green_transparency=0x7f020013;
        public static final int shape_skin_pink_solid=0x7f020014;
        public static final int shape_skin_pink_transparency=0x7f020015;
        public static final int shape_skin_white=0x7f020016;
        public static final int shape_skin_white_w_border=0x7f020017;
        public static final int shape_skin_yellow_solid=0x7f020018;
        public static final int shape_skin_yellow_transparency=0x7f020019;
    }
    public static final class id {
        public static final int btnSave=0x7f07000a;
        public static final int callsTitle=0x7f070019;
        public static final int cmbBackground=0x7f070007;
        public static final int editTitle=0x7f070009;
        public static final int imgCall=0x7f070013;
        public static final int imgColorType=0x7f070014;
        public static final int imgContact=0x7f07000b;
        public static final int imgSkin=0x7f070016;
        public static final int imgType=0x7f070010;
        public static final int layoutCallHistory=0x7f070015;
        public static final int listCallHistory=0x7f070017;
        public static final int lyInfo=0x7f07000c;
        public static final int space=0x7f070018;
        public static final int swtGroupCallType=0x7f070005;
        public static final int swtIncoming=0x7f070003;
        public static final int swtMissed=0x7f070004;
        public static final int swtOutgoing=0x7f070002;
        public static final int textSkins=0x7f070006;
        public static final int txtCount=0x7f070011;
        public static final int txtDate=0x7f070012;
        public static final int txtName=0x7f07000d;
        public static final int txtOperator=0x7f07000f;
        public static final int txtPhone=0x7f07000e;
        public static final int txtSettings=0x7f070000;
        public static final int txtTitle=0x7f070008;
        public static final int txtTypeSettings=0x7f070001;
    }
    public static final class layout {
        public static final int configuration=0x7f030000;
        public static final int widget_line_dark=0x7f030001;
        public static final int widget_line_light=0x7f030002;
        public static final int widget_main=0x7f030003;
        public static final int widget_main_list=0x7f030004;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int app_name_four=0x7f050007;
        public static final int app_name_line=0x7f050021;
        public static final int app_name_one=0x7f050004;
        public static final int app_name_three=0x7f050006;
        public static final int app_name_two=0x7f050005;
        public static final int calls=0x7f050020;
        public static final int group_calls_type=0x7f050011;
        public static final int item_err=0x7f050008;
        public static final int license_failure=0x7f050009;
        public static final int photo_type_round=0x7f050001;
        public static final int photo_type_round_corner=0x7f050002;
        public static final int photo_type_square=0x7f050003;
        public static final int settings=0x7f05000b;
        public static final int st_call_type_text=0x7f05000c;
        public static final int st_incoming=0x7f05000e;
        public static final int st_length_text=0x7f050010;
        public static final int st_missed=0x7f05000f;
        public static final int st_outgoing=0x7f05000d;
        public static final int st_skin=0x7f050012;
        public static final int st_skin_black=0x7f050015;
        public static final int st_skin_black_w_border=0x7f050013;
        public static final int st_skin_blue_solid=0x7f05001d;
        public static final int st_skin_blue_transparency=0x7f05001e;
        public static final int st_skin_green_solid=0x7f050019;
        public static final int st_skin_green_transparency=0x7f05001a;
        public static final int st_skin_pink_solid=0x7f050017;
        public static final int st_skin_pink_transparency=0x7f050018;
        public static final int st_skin_white=0x7f050016;
        public static final int st_skin_white_w_border=0x7f050014;
        public static final int st_skin_yellow_solid=0x7f05001b;
        public static final int st_skin_yellow_transparency=0x7f05001c;
        public static final int st_title=0x7f05001f;
        public static final int validating_license=0x7f05000a;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
        public static final int ItemTextDark=0x7f060002;
        public static final int ItemTextDarkBold=0x7f060003;
        public static final int ItemTextLight=0x7f060005;
        public static final int ItemTextLightBold=0x7f060006;
        public static final int SmsTitleText=0x7f060007;
        public static final int TitleTextDark=0x7f060001;
        public static final int TitleTextLight=0x7f060004;
    }
    public static final class xml {
        public static final int call_history_in_line=0x7f040000;
        public static final int call_history_in_list=0x7f040001;
    }
}
