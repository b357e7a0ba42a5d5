package fr.evrotix.shakeit;

public final class R {
    public static final class array {
        public static final int autoOff_time = 0x7f080000;
        public static final int autoOff_time_keys = 0x7f080001;
        public static final int spinner_features = 0x7f080002;
    }
    public static final class attr {
        /**  NumberPicker styles 
         */
        public static final int min = 0x7f010000;
        /**  SeekBarDialogPreference styles 
         */
        public static final int minSeekBar = 0x7f010001;
        public static final int progressTextSuffix = 0x7f010002;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking = 0x7f060000;
        public static final int ga_reportUncaughtExceptions = 0x7f060001;
    }
    public static final class color {
        public static final int bg = 0x7f090002;
        public static final int blue = 0x7f090000;
        public static final int green = 0x7f090003;
        public static final int red = 0x7f090004;
        public static final int tab_highlight = 0x7f090006;
        public static final int transparent = 0x7f090005;
        public static final int white = 0x7f090001;
    }
    public static final class drawable {
        public static final int ab_background_textured_shakeit = 0x7f020000;
        public static final int ab_bottom_solid_shakeit = 0x7f020001;
        public static final int ab_solid_shakeit = 0x7f020002;
        public static final int ab_stacked_solid_shakeit = 0x7f020003;
        public static final int ab_texture_tile_shakeit = 0x7f020004;
        public static final int ab_transparent_shakeit = 0x7f020005;
        public static final int background = 0x7f020006;
        public static final int btn_cab_done_default_shakeit = 0x7f020007;
        public static final int btn_cab_done_focused_shakeit = 0x7f020008;
        public static final int btn_cab_done_pressed_shakeit = 0x7f020009;
        public static final int btn_cab_done_shakeit = 0x7f02000a;
        public static final int buttons = 0x7f02000b;
        public static final int cab_background_bottom_shakeit = 0x7f02000c;
        public static final int cab_background_top_shakeit = 0x7f02000d;
        public static final int ic_action_about = 0x7f02000e;
        public static final int ic_action_flash_on = 0x7f02000f;
        public static final int ic_action_help = 0x7f020010;
        public static final int ic_action_notification = 0x7f020011;
        public static final int ic_action_overflow = 0x7f020012;
        public static final int ic_action_previous_item = 0x7f020013;
        public static final int ic_action_send_now = 0x7f020014;
        public static final int ic_action_settings = 0x7f020015;
        public static final int ic_action_share = 0x7f020016;
        public static final int ic_action_star = 0x7f020017;
        public static final int ic_action_warning = 0x7f020018;
        public static final int ic_actionbar = 0x7f020019;
        public static final int ic_donation = 0x7f02001a;
        public static final int ic_launcher = 0x7f02001b;
        public static final int indicators_p1 = 0x7f02001c;
        public static final int indicators_p2 = 0x7f02001d;
        public static final int indicators_p3 = 0x7f02001e;
        public static final int indicators_p4 = 0x7f02001f;
        public static final int indicators_p5 = 0x7f020020;
        public static final int list_apps_framed = 0x7f020021;
        public static final int list_focused_shakeit = 0x7f020022;
        public static final int list_pressed_shakeit = 0x7f020023;
        public static final int logo_tuto = 0x7f020024;
        public static final int menu_dropdown_panel_shakeit = 0x7f020025;
        public static final int normal = 0x7f020026;
        public static final int pressed = 0x7f020027;
        public static final int progress_bg_shakeit = 0x7f020028;
        public static final int progress_horizontal_shakeit = 0x7f020029;
        public static final int progress_primary_shakeit = 0x7f02002a;
        public static final int progress_secondary_shakeit = 0x7f02002b;
        public static final int run_app_framed = 0x7f02002c;
        public static final int selectable_background_shakeit = 0x7f02002d;
        public static final int settings_framed = 0x7f02002e;
        public static final int spinner_ab_default_shakeit = 0x7f02002f;
        public static final int spinner_ab_disabled_shakeit = 0x7f020030;
        public static final int spinner_ab_focused_shakeit = 0x7f020031;
        public static final int spinner_ab_pressed_shakeit = 0x7f020032;
        public static final int spinner_background_ab_shakeit = 0x7f020033;
        public static final int start_framed = 0x7f020034;
        public static final int tab_indicator_ab_shakeit = 0x7f020035;
        public static final int tab_selected_focused_shakeit = 0x7f020036;
        public static final int tab_selected_pressed_shakeit = 0x7f020037;
        public static final int tab_selected_shakeit = 0x7f020038;
        public static final int tab_unselected_focused_shakeit = 0x7f020039;
        public static final int tab_unselected_pressed_shakeit = 0x7f02003a;
        public static final int tab_unselected_shakeit = 0x7f02003b;
    }
    public static final class id {
        public static final int action_send = 0x7f0c0050;
        public static final int app_icon = 0x7f0c001c;
        public static final int app_name = 0x7f0c001d;
        public static final int banniere = 0x7f0c000e;
        public static final int button_choose_forward = 0x7f0c002a;
        public static final int button_choose_horizontal = 0x7f0c0035;
        public static final int button_choose_standard = 0x7f0c0040;
        public static final int button_choose_vertical = 0x7f0c004b;
        public static final int check_sysinformation_description = 0x7f0c0006;
        public static final int content_text = 0x7f0c001a;
        public static final int description = 0x7f0c0004;
        public static final int feedback = 0x7f0c0051;
        public static final int grid = 0x7f0c001b;
        public static final int help = 0x7f0c0053;
        public static final int img = 0x7f0c0009;
        public static final int img_app_forward = 0x7f0c002b;
        public static final int img_app_horizontal = 0x7f0c0036;
        public static final int img_app_standard = 0x7f0c0041;
        public static final int img_app_vertical = 0x7f0c004c;
        public static final int layout_about = 0x7f0c000d;
        public static final int layout_content = 0x7f0c0019;
        public static final int layout_settings = 0x7f0c0008;
        public static final int layout_share = 0x7f0c000b;
        public static final int layout_star = 0x7f0c000c;
        public static final int layout_tutorial = 0x7f0c000a;
        public static final int listDev = 0x7f0c0001;
        public static final int listLegal = 0x7f0c0002;
        public static final int listVersion = 0x7f0c0000;
        public static final int logo = 0x7f0c0010;
        public static final int logo_tuto = 0x7f0c0014;
        public static final int logo_tuto_title = 0x7f0c0015;
        public static final int mainLayout = 0x7f0c0007;
        public static final int number_picker = 0x7f0c001f;
        public static final int preferenceLayout = 0x7f0c004e;
        public static final int pro_features_viewpager = 0x7f0c000f;
        public static final int radioMusicControl = 0x7f0c003c;
        public static final int radioMusicControl_forward = 0x7f0c0026;
        public static final int radioMusicControl_horizontal = 0x7f0c0031;
        public static final int radioMusicControl_vertical = 0x7f0c0047;
        public static final int radioNext = 0x7f0c003f;
        public static final int radioNext_forward = 0x7f0c0029;
        public static final int radioNext_horizontal = 0x7f0c0034;
        public static final int radioNext_vertical = 0x7f0c004a;
        public static final int radioPause = 0x7f0c003e;
        public static final int radioPause_forward = 0x7f0c0028;
        public static final int radioPause_horizontal = 0x7f0c0033;
        public static final int radioPause_vertical = 0x7f0c0049;
        public static final int radioPrevious = 0x7f0c003d;
        public static final int radioPrevious_forward = 0x7f0c0027;
        public static final int radioPrevious_horizontal = 0x7f0c0032;
        public static final int radioPrevious_vertical = 0x7f0c0048;
        public static final int run_app_framed = 0x7f0c0017;
        public static final int seek_bar = 0x7f0c0021;
        public static final int select_app_framed = 0x7f0c0016;
        public static final int sensor_setting = 0x7f0c004f;
        public static final int shakeit_framed = 0x7f0c0018;
        public static final int spinner_features_forward = 0x7f0c0022;
        public static final int spinner_features_horizontal = 0x7f0c002d;
        public static final int spinner_features_standard = 0x7f0c0038;
        public static final int spinner_features_vertical = 0x7f0c0043;
        public static final int start_button = 0x7f0c0012;
        public static final int text_dialog_message = 0x7f0c001e;
        public static final int text_progress = 0x7f0c0020;
        public static final int textview_app_forward = 0x7f0c002c;
        public static final int textview_app_horizontal = 0x7f0c0037;
        public static final int textview_app_standard = 0x7f0c0042;
        public static final int textview_app_vertical = 0x7f0c004d;
        public static final int textview_choose_forward = 0x7f0c0025;
        public static final int textview_choose_horizontal = 0x7f0c0030;
        public static final int textview_choose_standard = 0x7f0c003b;
        public static final int textview_choose_vertical = 0x7f0c0046;
        public static final int textview_note_forward = 0x7f0c0024;
        public static final int textview_note_horizontal = 0x7f0c002f;
        public static final int textview_note_standard = 0x7f0c003a;
        public static final int textview_note_title_forward = 0x7f0c0023;
        public static final int textview_note_title_horizontal = 0x7f0c002e;
        public static final int textview_note_title_standard = 0x7f0c0039;
        public static final int textview_note_title_vertical = 0x7f0c0044;
        public static final int textview_note_vertical = 0x7f0c0045;
        public static final int title = 0x7f0c0003;
        public static final int tuto_pager = 0x7f0c0011;
        public static final int viewpager_indicator = 0x7f0c0013;
        public static final int what_new = 0x7f0c0052;
        public static final int write_feedback = 0x7f0c0005;
    }
    public static final class integer {
        public static final int ga_dispatchPeriod = 0x7f070000;
        public static final int google_play_services_version = 0x7f070001;
    }
    public static final class layout {
        public static final int activity_about = 0x7f030000;
        public static final int activity_displayabout = 0x7f030001;
        public static final int activity_feedback = 0x7f030002;
        public static final int activity_main = 0x7f030003;
        public static final int activity_pro_features = 0x7f030004;
        public static final int activity_splash = 0x7f030005;
        public static final int activity_tutorial = 0x7f030006;
        public static final int activity_tutorial_p1 = 0x7f030007;
        public static final int activity_tutorial_p2 = 0x7f030008;
        public static final int activity_tutorial_p3 = 0x7f030009;
        public static final int activity_tutorial_p4 = 0x7f03000a;
        public static final int activity_tutorial_p5 = 0x7f03000b;
        public static final int dialog_donation = 0x7f03000c;
        public static final int dialog_donation_explain = 0x7f03000d;
        public static final int dialog_update = 0x7f03000e;
        public static final int display_appselector = 0x7f03000f;
        public static final int donation_item = 0x7f030010;
        public static final int numberpicker_dialog = 0x7f030011;
        public static final int preference_seek_bar_dialog = 0x7f030012;
        public static final int tab_forward = 0x7f030013;
        public static final int tab_horizontal = 0x7f030014;
        public static final int tab_standard = 0x7f030015;
        public static final int tab_vertical = 0x7f030016;
    }
    public static final class menu {
        public static final int feedback = 0x7f0b0000;
        public static final int main = 0x7f0b0001;
    }
    public static final class string {
        public static final int about = 0x7f050047;
        public static final int active_autoOff = 0x7f050034;
        public static final int active_autoOff_desc = 0x7f050035;
        public static final int active_vibrate = 0x7f05003a;
        public static final int active_vibrate_desc = 0x7f05003b;
        public static final int advanced_settings = 0x7f05001c;
        public static final int app_name = 0x7f050002;
        public static final int autoOff_after = 0x7f050038;
        public static final int autoOff_seconds = 0x7f050039;
        public static final int autoOff_time = 0x7f050036;
        public static final int autoOff_time_desc = 0x7f050037;
        public static final int bluetooth = 0x7f05006c;
        public static final int bluetooth_error = 0x7f05000a;
        public static final int camera_error = 0x7f05000b;
        public static final int camera_failed = 0x7f05000f;
        public static final int choices = 0x7f050005;
        public static final int close = 0x7f050014;
        public static final int current_choice = 0x7f050006;
        public static final int datamobile = 0x7f050069;
        public static final int defaultValueAutoOffTime = 0x7f05007c;
        public static final int deux_donation_lib = 0x7f050075;
        public static final int dev = 0x7f050049;
        public static final int dev_desc = 0x7f05004b;
        public static final int dev_name = 0x7f05004a;
        public static final int donation = 0x7f050072;
        public static final int donation_error_setup = 0x7f050079;
        public static final int donation_explain = 0x7f050078;
        public static final int donation_text = 0x7f050073;
        public static final int empty = 0x7f050003;
        public static final int energie_mode = 0x7f050025;
        public static final int energie_mode_desc = 0x7f050026;
        public static final int expand_status_bar = 0x7f050067;
        public static final int features = 0x7f050017;
        public static final int feedback_email = 0x7f050009;
        public static final int feedback_empty = 0x7f050046;
        public static final int flashlight = 0x7f050068;
        public static final int flashlight_settings = 0x7f050033;
        public static final int flight_mode = 0x7f05006b;
        public static final int ga_logLevel = 0x7f050001;
        public static final int ga_trackingId = 0x7f050000;
        public static final int general_settings = 0x7f05001b;
        public static final int go_home_screen = 0x7f05006e;
        public static final int gps = 0x7f05006d;
        public static final int help = 0x7f050056;
        public static final int high = 0x7f050011;
        public static final int item_bought = 0x7f05007a;
        public static final int launchapp_error_1 = 0x7f05000d;
        public static final int launchapp_error_2 = 0x7f05000e;
        public static final int legal = 0x7f05004c;
        public static final int legal_notices = 0x7f05004e;
        public static final int legal_privacy_policy = 0x7f05004f;
        public static final int legal_terms_of_use = 0x7f05004d;
        public static final int loading = 0x7f050004;
        public static final int low = 0x7f050010;
        public static final int music_control = 0x7f050020;
        public static final int no_action = 0x7f05000c;
        public static final int none = 0x7f050007;
        public static final int note = 0x7f050013;
        public static final int notification_settings = 0x7f05002e;
        public static final int pro_features = 0x7f050023;
        public static final int pro_features_summary = 0x7f050024;
        public static final int pro_forward = 0x7f05003e;
        public static final int pro_horizontal = 0x7f05003d;
        public static final int pro_vertical = 0x7f05003c;
        public static final int quatre_donation_lib = 0x7f050077;
        public static final int radio_next = 0x7f05001f;
        public static final int radio_pause = 0x7f05001e;
        public static final int radio_previous = 0x7f05001d;
        public static final int rate = 0x7f050055;
        public static final int recent_used_app = 0x7f050065;
        public static final int restore = 0x7f05002b;
        public static final int restore_desc = 0x7f05002d;
        public static final int restore_dialog = 0x7f05002c;
        public static final int ringer_mode = 0x7f050066;
        public static final int rotation = 0x7f05006f;
        public static final int secure_gps = 0x7f050063;
        public static final int secure_gps_desc = 0x7f050064;
        public static final int select = 0x7f050012;
        public static final int select_app = 0x7f050016;
        public static final int select_app_desc = 0x7f050018;
        public static final int select_sysfun = 0x7f050019;
        public static final int select_sysfun_desc = 0x7f05001a;
        public static final int send = 0x7f050008;
        public static final int sendfeedback = 0x7f050043;
        public static final int sensor_error = 0x7f050062;
        public static final int sensor_sensitivity = 0x7f050027;
        public static final int sensor_sensitivity_desc = 0x7f050028;
        public static final int service_launch_error = 0x7f050061;
        public static final int service_notification = 0x7f050060;
        public static final int service_running = 0x7f05005e;
        public static final int service_stop = 0x7f05005f;
        public static final int settings = 0x7f050015;
        public static final int share = 0x7f050050;
        public static final int share_message = 0x7f050053;
        public static final int share_subject = 0x7f050052;
        public static final int share_title = 0x7f050051;
        public static final int show_icon_notification = 0x7f050031;
        public static final int show_icon_notification_desc = 0x7f050032;
        public static final int show_notification = 0x7f05002f;
        public static final int show_notification_desc = 0x7f050030;
        public static final int simple_features = 0x7f050021;
        public static final int simple_features_summary = 0x7f050022;
        public static final int spinner_features_vertical_prompt = 0x7f05003f;
        public static final int start = 0x7f05005a;
        public static final int start_phone = 0x7f050029;
        public static final int start_phone_desc = 0x7f05002a;
        public static final int support = 0x7f050042;
        public static final int system_information_desc = 0x7f050045;
        public static final int textview_features_vertical_apps = 0x7f050041;
        public static final int textview_features_vertical_default = 0x7f050040;
        public static final int thanks_donation = 0x7f05007b;
        public static final int trois_donation_lib = 0x7f050076;
        public static final int tutorial = 0x7f050054;
        public static final int tutorial_description = 0x7f050057;
        public static final int tutorial_run_app = 0x7f050059;
        public static final int tutorial_select_app = 0x7f050058;
        public static final int tutorial_settings = 0x7f05005b;
        public static final int twitter = 0x7f05005c;
        public static final int twitter_desc = 0x7f05005d;
        public static final int un_donation_lib = 0x7f050074;
        public static final int version = 0x7f050048;
        public static final int whats_new = 0x7f050070;
        public static final int whats_new_content = 0x7f050071;
        public static final int wifi = 0x7f05006a;
        public static final int write_feedback = 0x7f050044;
    }
    public static final class style {
        /**  Theme More customizations 
         */
        public static final int ActionBarTabStyle_Shakeit = 0x7f0a0009;
        /**  Theme Base customizations 
         */
        public static final int ActionBar_Solid_Shakeit = 0x7f0a0004;
        public static final int ActionBar_Transparent_Shakeit = 0x7f0a0006;
        public static final int ActionButton_CloseMode_Shakeit = 0x7f0a000c;
        public static final int AppBaseTheme = 0x7f0a000e;
        public static final int DropDownListView_Shakeit = 0x7f0a0008;
        public static final int DropDownNav_Shakeit = 0x7f0a000a;
        public static final int MyTextAppearance = 0x7f0a0005;
        public static final int OverFlow = 0x7f0a0002;
        public static final int PopupMenu_Shakeit = 0x7f0a0007;
        public static final int ProgressBar_Shakeit = 0x7f0a000b;
        public static final int Theme_AppTheme = 0x7f0a0001;
        public static final int Theme_MyAppTheme = 0x7f0a0000;
        public static final int Theme_Shakeit_Widget = 0x7f0a000d;
        public static final int tutorial = 0x7f0a0003;
    }
    public static final class styleable {
        public static final int[] NumberPickerPreference = { 0x01010136, 0x7f010000 };
        public static final int NumberPickerPreference_min = 1;
        public static final int NumberPickerPreference_android_max = 0;
        public static final int[] SeekBarDialogPreference = { 0x01010136, 0x7f010001, 0x7f010002 };
        public static final int SeekBarDialogPreference_android_max = 0;
        public static final int SeekBarDialogPreference_minSeekBar = 1;
        public static final int SeekBarDialogPreference_progressTextSuffix = 2;
    }
    public static final class xml {
        public static final int preferences = 0x7f040000;
    }
}
