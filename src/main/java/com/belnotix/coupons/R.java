package com.belnotix.coupons;

public final class R {

    private R() {
    }

    public static final class anim {
        public static int bottom_sheet_slide_in = 0x7f01000c;
        public static int bottom_sheet_slide_out = 0x7f01000d;
        public static int enter_from_bottom = 0x7f01001e;
        public static int enter_from_top = 0x7f01001f;
        public static int exit_to_bottom = 0x7f010020;
        public static int exit_to_top = 0x7f010021;

        private anim() {
        }
    }

    public static final class bool {
        public static int elevationOverlayEnabled = 0x7f040002;
        public static int lightNavigationBar = 0x7f040006;
        public static int lightStatusBar = 0x7f040007;

        private bool() {
        }
    }

    public static final class color {
        public static int abc_decor_view_status_guard = 0x7f050005;
        public static int abc_decor_view_status_guard_light = 0x7f050006;
        public static int accent_blue = 0x7f050019;
        public static int background_amoled = 0x7f05001e;
        public static int background_bar = 0x7f05001f;
        public static int black = 0x7f050024;
        public static int button_action_selector = 0x7f05002f;
        public static int cashcoupons_background = 0x7f050038;
        public static int cashcoupons_inverseOnSurface = 0x7f050039;
        public static int cashcoupons_inverseSurface = 0x7f05003a;
        public static int cashcoupons_onBackground = 0x7f05003b;
        public static int cashcoupons_onPrimary = 0x7f05003c;
        public static int cashcoupons_onPrimaryContainer = 0x7f05003d;
        public static int cashcoupons_onSecondary = 0x7f05003e;
        public static int cashcoupons_onSecondaryContainer = 0x7f05003f;
        public static int cashcoupons_onSurface = 0x7f050040;
        public static int cashcoupons_onSurfaceVariant = 0x7f050041;
        public static int cashcoupons_onTertiary = 0x7f050042;
        public static int cashcoupons_onTertiaryContainer = 0x7f050043;
        public static int cashcoupons_outline = 0x7f050044;
        public static int cashcoupons_primary = 0x7f050045;
        public static int cashcoupons_primaryContainer = 0x7f050046;
        public static int cashcoupons_primaryInverse = 0x7f050047;
        public static int cashcoupons_secondary = 0x7f050048;
        public static int cashcoupons_secondaryContainer = 0x7f050049;
        public static int cashcoupons_surface = 0x7f05004a;
        public static int cashcoupons_surfaceVariant = 0x7f05004b;
        public static int cashcoupons_tertiary = 0x7f05004c;
        public static int cashcoupons_tertiaryContainer = 0x7f05004d;
        public static int cover_placeholder = 0x7f050059;
        public static int divider_default = 0x7f050084;
        public static int error = 0x7f050085;
        public static int errorContainer = 0x7f050086;
        public static int filter_dark = 0x7f050089;
        public static int filter_light = 0x7f05008a;
        public static int ic_launcher_background = 0x7f05008f;
        public static int md_black_1000 = 0x7f0502c8;
        public static int md_black_1000_12 = 0x7f0502c9;
        public static int md_black_1000_38 = 0x7f0502ca;
        public static int md_black_1000_54 = 0x7f0502cb;
        public static int md_black_1000_6 = 0x7f0502cc;
        public static int md_black_1000_8 = 0x7f0502cd;
        public static int md_black_1000_87 = 0x7f0502ce;
        public static int md_blue_A200 = 0x7f0502cf;
        public static int md_blue_A200_50 = 0x7f0502d0;
        public static int md_blue_A200_75 = 0x7f0502d1;
        public static int md_blue_A400 = 0x7f0502d2;
        public static int md_blue_A400_12 = 0x7f0502d3;
        public static int md_blue_A400_38 = 0x7f0502d4;
        public static int md_blue_A400_75 = 0x7f0502d5;
        public static int md_blue_grey_800 = 0x7f0502d6;
        public static int md_blue_grey_900 = 0x7f0502d7;
        public static int md_grey_100 = 0x7f0502d8;
        public static int md_grey_300 = 0x7f0502d9;
        public static int md_grey_50 = 0x7f0502da;
        public static int md_grey_50_75 = 0x7f0502db;
        public static int md_grey_800 = 0x7f0502dc;
        public static int md_grey_800_40 = 0x7f0502dd;
        public static int md_grey_900 = 0x7f0502de;
        public static int md_grey_900_75 = 0x7f0502df;
        public static int md_red_dark = 0x7f0502e0;
        public static int md_red_light = 0x7f0502e1;
        public static int md_white_1000 = 0x7f0502e2;
        public static int md_white_1000_12 = 0x7f0502e3;
        public static int md_white_1000_20 = 0x7f0502e4;
        public static int md_white_1000_50 = 0x7f0502e5;
        public static int md_white_1000_54 = 0x7f0502e6;
        public static int md_white_1000_6 = 0x7f0502e7;
        public static int md_white_1000_70 = 0x7f0502e8;
        public static int md_white_1000_8 = 0x7f0502e9;
        public static int midnightdusk_background = 0x7f0502ea;
        public static int midnightdusk_elevationOverlay = 0x7f0502eb;
        public static int midnightdusk_inverseOnSurface = 0x7f0502ec;
        public static int midnightdusk_inverseSurface = 0x7f0502ed;
        public static int midnightdusk_onBackground = 0x7f0502ee;
        public static int midnightdusk_onPrimary = 0x7f0502ef;
        public static int midnightdusk_onPrimaryContainer = 0x7f0502f0;
        public static int midnightdusk_onSecondary = 0x7f0502f1;
        public static int midnightdusk_onSecondaryContainer = 0x7f0502f2;
        public static int midnightdusk_onSurface = 0x7f0502f3;
        public static int midnightdusk_onSurfaceVariant = 0x7f0502f4;
        public static int midnightdusk_onTertiary = 0x7f0502f5;
        public static int midnightdusk_onTertiaryContainer = 0x7f0502f6;
        public static int midnightdusk_outline = 0x7f0502f7;
        public static int midnightdusk_primary = 0x7f0502f8;
        public static int midnightdusk_primaryContainer = 0x7f0502f9;
        public static int midnightdusk_primaryInverse = 0x7f0502fa;
        public static int midnightdusk_secondary = 0x7f0502fb;
        public static int midnightdusk_secondaryContainer = 0x7f0502fc;
        public static int midnightdusk_surface = 0x7f0502fd;
        public static int midnightdusk_surfaceVariant = 0x7f0502fe;
        public static int midnightdusk_tertiary = 0x7f0502ff;
        public static int midnightdusk_tertiaryContainer = 0x7f050300;
        public static int navigation_left = 0x7f050338;
        public static int navigation_menu = 0x7f050339;
        public static int navigation_next = 0x7f05033a;
        public static int navigation_prev = 0x7f05033b;
        public static int navigation_right = 0x7f05033c;
        public static int onError = 0x7f05033f;
        public static int onErrorContainer = 0x7f050340;
        public static int purple_200 = 0x7f050349;
        public static int purple_500 = 0x7f05034a;
        public static int purple_700 = 0x7f05034b;
        public static int reader_background_dark = 0x7f05034c;
        public static int ripple_toolbar_fainter = 0x7f05034f;
        public static int slider_active_track = 0x7f050354;
        public static int slider_inactive_track = 0x7f050355;
        public static int splash = 0x7f050356;
        public static int surface_amoled = 0x7f050357;
        public static int teal_200 = 0x7f05035e;
        public static int teal_700 = 0x7f05035f;
        public static int white = 0x7f050364;
        public static int yinyang_background = 0x7f050365;
        public static int yinyang_inverseOnSurface = 0x7f050366;
        public static int yinyang_inverseSurface = 0x7f050367;
        public static int yinyang_onBackground = 0x7f050368;
        public static int yinyang_onPrimary = 0x7f050369;
        public static int yinyang_onPrimaryContainer = 0x7f05036a;
        public static int yinyang_onSecondary = 0x7f05036b;
        public static int yinyang_onSecondaryContainer = 0x7f05036c;
        public static int yinyang_onSurface = 0x7f05036d;
        public static int yinyang_onSurfaceVariant = 0x7f05036e;
        public static int yinyang_onTertiary = 0x7f05036f;
        public static int yinyang_onTertiaryContainer = 0x7f050370;
        public static int yinyang_outline = 0x7f050371;
        public static int yinyang_primary = 0x7f050372;
        public static int yinyang_primaryContainer = 0x7f050373;
        public static int yinyang_primaryInverse = 0x7f050374;
        public static int yinyang_secondary = 0x7f050375;
        public static int yinyang_secondaryContainer = 0x7f050376;
        public static int yinyang_surface = 0x7f050377;
        public static int yinyang_surfaceVariant = 0x7f050378;
        public static int yinyang_tertiary = 0x7f050379;
        public static int yinyang_tertiaryContainer = 0x7f05037a;

        private color() {
        }
    }

    public static final class dimen {
        public static int action_toolbar_list_padding = 0x7f060051;
        public static int activity_horizontal_margin = 0x7f060052;
        public static int appwidget_background_radius = 0x7f060054;
        public static int appwidget_inner_radius = 0x7f060055;
        public static int bottom_sheet_width = 0x7f060056;
        public static int card_radius = 0x7f060059;
        public static int card_selector_radius = 0x7f06005a;
        public static int dialog_radius = 0x7f060097;
        public static int fab_list_padding = 0x7f06009a;
        public static int screen_edge_margin = 0x7f06030a;
        public static int tablet_horizontal_cover_margin = 0x7f06030b;
        public static int tablet_sidebar_max_width = 0x7f06030c;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int coupon = 0x7f070097;
        public static int cover_error = 0x7f070098;
        public static int honey_logo = 0x7f0700a0;
        public static int hot_sale = 0x7f0700a1;
        public static int ic_close_24dp = 0x7f0700ab;
        public static int ic_launcher_background = 0x7f0700ad;
        public static int ic_launcher_foreground = 0x7f0700ae;
        public static int ic_open_link = 0x7f070101;
        public static int ic_refresh_24dp = 0x7f0700b6;
        public static int launcher_icon_round = 0x7f070102;
        public static int line_divider = 0x7f0700b8;
        public static int placeholder = 0x7f070100;

        private drawable() {
        }
    }

    public static final class id {
        public static int actions_container = 0x7f080042;
        public static int text_face = 0x7f0801ad;
        public static int text_label = 0x7f0801b1;

        private id() {
        }
    }

    public static final class layout {
        public static int common_view_empty = 0x7f0b001f;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int cash_coupons = 0x7f0d0000;
        public static int honey_logo = 0x7f0d0001;
        public static int ic_launcher = 0x7f0d0002;
        public static int ic_launcher_foreground = 0x7f0d0003;
        public static int ic_launcher_round = 0x7f0d0004;

        private mipmap() {
        }
    }

    public static final class plurals {
        public static int relative_time = 0x7f0e0001;

        private plurals() {
        }
    }

    public static final class string {
        public static int abc_action_bar_home_description = 0x7f100000;
        public static int abc_action_bar_up_description = 0x7f100001;
        public static int aboutus_route = 0x7f10001b;
        public static int action_accept = 0x7f10001c;
        public static int action_add = 0x7f10001d;
        public static int action_add_category = 0x7f10001e;
        public static int action_asc = 0x7f10001f;
        public static int action_bookmark = 0x7f100020;
        public static int action_cancel = 0x7f100021;
        public static int action_cancel_all = 0x7f100022;
        public static int action_close = 0x7f100023;
        public static int action_create = 0x7f100024;
        public static int action_delete = 0x7f100025;
        public static int action_desc = 0x7f100026;
        public static int action_disable = 0x7f100027;
        public static int action_disable_all = 0x7f100028;
        public static int action_display = 0x7f100029;
        public static int action_display_comfortable_grid = 0x7f10002a;
        public static int action_display_cover_only_grid = 0x7f10002b;
        public static int action_display_download_badge = 0x7f10002c;
        public static int action_display_grid = 0x7f10002d;
        public static int action_display_language_badge = 0x7f10002e;
        public static int action_display_list = 0x7f10002f;
        public static int action_display_local_badge = 0x7f100030;
        public static int action_display_mode = 0x7f100031;
        public static int action_display_show_number_of_items = 0x7f100032;
        public static int action_display_show_tabs = 0x7f100033;
        public static int action_display_unread_badge = 0x7f100034;
        public static int action_download = 0x7f100035;
        public static int action_download_unread = 0x7f100036;
        public static int action_edit = 0x7f100037;
        public static int action_edit_categories = 0x7f100038;
        public static int action_edit_cover = 0x7f100039;
        public static int action_enable_all = 0x7f10003a;
        public static int action_faq_and_guides = 0x7f10003b;
        public static int action_filter = 0x7f10003c;
        public static int action_filter_bookmarked = 0x7f10003d;
        public static int action_filter_downloaded = 0x7f10003e;
        public static int action_filter_empty = 0x7f10003f;
        public static int action_filter_started = 0x7f100040;
        public static int action_filter_tracked = 0x7f100041;
        public static int action_filter_unread = 0x7f100042;
        public static int action_global_search = 0x7f100043;
        public static int action_global_search_hint = 0x7f100044;
        public static int action_global_search_query = 0x7f100045;
        public static int action_install = 0x7f100046;
        public static int action_mark_as_read = 0x7f100047;
        public static int action_mark_as_unread = 0x7f100048;
        public static int action_mark_previous_as_read = 0x7f100049;
        public static int action_menu = 0x7f10004a;
        public static int action_migrate = 0x7f10004b;
        public static int action_move_category = 0x7f10004c;
        public static int action_move_to_bottom = 0x7f10004d;
        public static int action_move_to_top = 0x7f10004e;
        public static int action_move_to_top_all_for_series = 0x7f10004f;
        public static int action_newest = 0x7f100050;
        public static int action_next_chapter = 0x7f100051;
        public static int action_oldest = 0x7f100052;
        public static int action_open_in_browser = 0x7f100053;
        public static int action_open_in_web_view = 0x7f100054;
        public static int action_open_log = 0x7f100055;
        public static int action_order_by_chapter_number = 0x7f100056;
        public static int action_order_by_upload_date = 0x7f100057;
        public static int action_pause = 0x7f100058;
        public static int action_pin = 0x7f100059;
        public static int action_previous_chapter = 0x7f10005a;
        public static int action_remove = 0x7f10005b;
        public static int action_remove_bookmark = 0x7f10005c;
        public static int action_remove_everything = 0x7f10005d;
        public static int action_rename_category = 0x7f10005e;
        public static int action_reorganize_by = 0x7f10005f;
        public static int action_reset = 0x7f100060;
        public static int action_restore = 0x7f100061;
        public static int action_resume = 0x7f100062;
        public static int action_retry = 0x7f100063;
        public static int action_save = 0x7f100064;
        public static int action_search = 0x7f100065;
        public static int action_search_settings = 0x7f100066;
        public static int action_select_all = 0x7f100067;
        public static int action_select_inverse = 0x7f100068;
        public static int action_settings = 0x7f100069;
        public static int action_share = 0x7f10006a;
        public static int action_show_errors = 0x7f10006b;
        public static int action_show_manga = 0x7f10006c;
        public static int action_sort = 0x7f10006d;
        public static int action_sort_alpha = 0x7f10006e;
        public static int action_sort_chapter_fetch_date = 0x7f10006f;
        public static int action_sort_count = 0x7f100070;
        public static int action_sort_date_added = 0x7f100071;
        public static int action_sort_last_manga_update = 0x7f100072;
        public static int action_sort_last_read = 0x7f100073;
        public static int action_sort_latest_chapter = 0x7f100074;
        public static int action_sort_total = 0x7f100075;
        public static int action_sort_unread_count = 0x7f100076;
        public static int action_start = 0x7f100077;
        public static int action_start_downloading_now = 0x7f100078;
        public static int action_stop = 0x7f100079;
        public static int action_undo = 0x7f10007a;
        public static int action_unpin = 0x7f10007b;
        public static int action_update = 0x7f10007c;
        public static int action_update_library = 0x7f10007d;
        public static int action_view_chapters = 0x7f10007e;
        public static int action_web_view = 0x7f10007f;
        public static int action_webview = 0x7f100080;
        public static int action_webview_back = 0x7f100081;
        public static int action_webview_forward = 0x7f100082;
        public static int action_webview_refresh = 0x7f100083;
        public static int ad_mob_test_banner_id = 0x7f100084;
        public static int ad_mob_test_intersetial_id = 0x7f100085;
        public static int ad_mob_test_nativead_id = 0x7f100086;
        public static int add_favorite = 0x7f100087;
        public static int app_name = 0x7f100089;
        public static int browse = 0x7f100095;
        public static int cancel_all_for_series = 0x7f10009d;
        public static int chapter_not_found = 0x7f10009e;
        public static int chapter_settings_updated = 0x7f10009f;
        public static int clipboard_copy_error = 0x7f1000a4;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f1000a8;
        public static int copied_to_clipboard = 0x7f1000bb;
        public static int date = 0x7f1000bd;
        public static int default_notification_channel_id = 0x7f1000de;
        public static int default_web_client_id = 0x7f1000e0;
        public static int delete_category = 0x7f1000e1;
        public static int delete_category_confirmation = 0x7f1000e2;
        public static int favorites_route = 0x7f1000ee;
        public static int gcm_defaultSenderId = 0x7f1000f0;
        public static int google_api_key = 0x7f1000f1;
        public static int google_app_id = 0x7f1000f2;
        public static int google_crash_reporting_api_key = 0x7f1000f3;
        public static int google_storage_bucket = 0x7f1000f4;
        public static int home_route = 0x7f1000f6;
        public static int http_error_hint = 0x7f1000f7;
        public static int information_cloudflare_bypass_failure = 0x7f1000fb;
        public static int information_webview_outdated = 0x7f1000fc;
        public static int information_webview_required = 0x7f1000fd;
        public static int label_help = 0x7f1000ff;
        public static int label_more = 0x7f100100;
        public static int label_support = 0x7f100101;
        public static int last_used_source = 0x7f100102;
        public static int latest = 0x7f100103;
        public static int local_filter_order_by = 0x7f100104;
        public static int local_invalid_format = 0x7f100105;
        public static int local_source = 0x7f100106;
        public static int local_source_help_guide = 0x7f100107;
        public static int no_more_results = 0x7f100170;
        public static int no_pinned_sources = 0x7f100171;
        public static int no_results_found = 0x7f100172;
        public static int notification_permission_description = 0x7f100174;
        public static int notification_permission_settings = 0x7f100175;
        public static int notification_permission_title = 0x7f100176;
        public static int other_source = 0x7f100183;
        public static int pinned_sources = 0x7f100189;
        public static int popular = 0x7f10018a;
        public static int privacy_policy = 0x7f10018b;
        public static int project_id = 0x7f10018c;
        public static int recently = 0x7f10018f;
        public static int relative_time_today = 0x7f100190;
        public static int request_notification_permission = 0x7f100191;
        public static int store_dialog = 0x7f1001a3;
        public static int terms_and_conditions = 0x7f1001a8;
        public static int update_check_confirm = 0x7f1001b7;
        public static int update_check_notification_update_available = 0x7f1001b8;
        public static int version = 0x7f1001b9;

        private string() {
        }
    }

    public static final class style {
        public static int Animation_CashCoupons_BottomSheetDialog = 0x7f110005;
        public static int Base_Theme_CashCoupons = 0x7f110058;
        public static int Base_V27_CashCoupons = 0x7f1100b4;
        public static int ShapeAppearanceOverlay_CashCoupons_BottomSheet = 0x7f11017d;
        public static int TextAppearance_CashCoupons_Preference_Secondary = 0x7f1101c1;
        public static int TextAppearance_CashCoupons_SectionHeader = 0x7f1101c2;
        public static int TextAppearance_Widget_Button = 0x7f11020b;
        public static int TextAppearance_Widget_Menu = 0x7f11020c;
        public static int ThemeOverlay_CashCoupons_BottomSheetDialog = 0x7f110281;
        public static int ThemeOverlay_CashCoupons_MaterialAlertDialog = 0x7f110282;
        public static int ThemeOverlay_CashCoupons_Switch = 0x7f110283;
        public static int Theme_CashCoupons = 0x7f110223;
        public static int Theme_CashCoupons_ActionButton_Overflow = 0x7f110224;
        public static int Theme_CashCoupons_ActionMode_CloseButton = 0x7f110225;
        public static int Theme_CashCoupons_YinYang = 0x7f110226;
        public static int Widget_CashCoupons_BottomNavigationView = 0x7f110333;
        public static int Widget_CashCoupons_BottomSheet_Modal = 0x7f110334;
        public static int Widget_CashCoupons_Button_ActionButton = 0x7f110335;
        public static int Widget_CashCoupons_MaterialDivider = 0x7f110336;
        public static int Widget_CashCoupons_NavigationRailView = 0x7f110337;
        public static int Widget_CashCoupons_Slider = 0x7f110338;
        public static int Widget_CashCoupons_Switch = 0x7f110339;
        public static int Widget_CashCoupons_TabLayout = 0x7f11033a;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 0x7f130000;
        public static int data_extraction_rules = 0x7f130001;
        public static int network_security_config = 0x7f130003;
        public static int remote_config_defaults = 0x7f130004;

        private xml() {
        }
    }
}
