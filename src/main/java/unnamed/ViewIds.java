/*
 * Gives 1499 names to fixed int values inside one final class that has no methods, no instance
 * fields and no run-time logic, so callers only read these numbers. Every value shares the upper
 * sixteen bits 0x7f0a. The lower halves are consecutive in declaration order, from 0x7f0a0000 for
 * ALT up to 0x7f0a05da for zoom, and no value appears twice. Declarations are sorted by the
 * character codes of their names, so capitals come before lowercase letters and digit suffixes
 * sort as text rather than as numbers. Subtracting 0x7f0a0000 from any value gives its zero-based
 * position in that sorted list.
 */
package unnamed;

/**
 * Each field is a public static final int set from a literal, which makes it a constant variable
 * in Java terms. The compiler copies the number into every class that reads it, and such reads do
 * not trigger initialization of this class. Changing a value here therefore has no effect on
 * readers that are not recompiled; they keep the old number. Any field may also serve as a case
 * label, and because no two values are equal, any mix of them can share one switch without a
 * duplicate-label compile error.
 */
public final class ViewIds {
    /**
     * ALT holds the smallest value, 0x7f0a0000, which is position 0. The seventeen capital-led
     * names from ALT through TOP_START come first, at positions 0 to 16 (0x0000 through 0x0010).
     * They lead because uppercase letters have lower character codes than every lowercase letter,
     * so they sort ahead of all lowercase names regardless of what follows.
     */
    public static final int ALT = 0x7f0a0000;
    public static final int BOTTOM_END = 0x7f0a0001;
    public static final int BOTTOM_START = 0x7f0a0002;
    public static final int CTRL = 0x7f0a0003;
    /**
     * CropOverlayView follows CTRL rather than preceding it. Comparing their second characters,
     * 'T' is 0x54 and 'r' is 0x72, so the ordering is by raw code and not case-insensitive. A new
     * name has to be placed by this same rule if the one-step numbering is to keep tracking the
     * name order.
     */
    public static final int CropOverlayView = 0x7f0a0004;
    public static final int CropProgressBar = 0x7f0a0005;
    public static final int FUNCTION = 0x7f0a0006;
    /**
     * ImageView_image sits between FUNCTION and META purely because of its first letter, I. Its
     * value 0x7f0a0007 bears no relation to cropImageView, detailImageView, imageView or
     * image_view further down. Each of those has its own unrelated number, so names that look
     * alike here cannot be exchanged for one another.
     */
    public static final int ImageView_image = 0x7f0a0007;
    public static final int META = 0x7f0a0008;
    public static final int NO_DEBUG = 0x7f0a0009;
    public static final int SHIFT = 0x7f0a000a;
    public static final int SHOW_ALL = 0x7f0a000b;
    public static final int SHOW_PATH = 0x7f0a000c;
    public static final int SHOW_PROGRESS = 0x7f0a000d;
    public static final int SYM = 0x7f0a000e;
    public static final int TOP_END = 0x7f0a000f;
    public static final int TOP_START = 0x7f0a0010;
    /**
     * accelerate opens the lowercase names at 0x7f0a0011, which is 17, exactly the number of
     * capital-led names above it. Every later position carries that offset of 17. Adding or
     * removing a single capital-led name while keeping the consecutive scheme would therefore move
     * every lowercase value by one.
     */
    public static final int accelerate = 0x7f0a0011;
    public static final int accessibility_action_clickable_span = 0x7f0a0012;
    /**
     * The 32 accessibility_custom_action_ names fill 0x7f0a0013 through 0x7f0a0032, but they
     * follow the text order of their suffixes: _0, _1, _10 to _19, _2, _20 to _29, _3, _30, _31,
     * then _4 to _9. A value therefore cannot be computed as 0x7f0a0013 plus the suffix. For
     * example, _10 is 0x7f0a0015, two past _0 rather than ten.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a0013;
    public static final int accessibility_custom_action_1 = 0x7f0a0014;
    public static final int accessibility_custom_action_10 = 0x7f0a0015;
    public static final int accessibility_custom_action_11 = 0x7f0a0016;
    public static final int accessibility_custom_action_12 = 0x7f0a0017;
    public static final int accessibility_custom_action_13 = 0x7f0a0018;
    public static final int accessibility_custom_action_14 = 0x7f0a0019;
    public static final int accessibility_custom_action_15 = 0x7f0a001a;
    public static final int accessibility_custom_action_16 = 0x7f0a001b;
    public static final int accessibility_custom_action_17 = 0x7f0a001c;
    public static final int accessibility_custom_action_18 = 0x7f0a001d;
    public static final int accessibility_custom_action_19 = 0x7f0a001e;
    /**
     * accessibility_custom_action_2 is 0x7f0a001f, which is twelve past _0 at 0x7f0a0013. Counting
     * offsets from _0: _0 is 0, _1 is 1, _10 through _19 take 2 to 11, and _2 lands at 12. Code
     * that maps a number to one of these ids needs an explicit table, not arithmetic on the
     * suffix.
     */
    public static final int accessibility_custom_action_2 = 0x7f0a001f;
    public static final int accessibility_custom_action_20 = 0x7f0a0020;
    public static final int accessibility_custom_action_21 = 0x7f0a0021;
    public static final int accessibility_custom_action_22 = 0x7f0a0022;
    public static final int accessibility_custom_action_23 = 0x7f0a0023;
    public static final int accessibility_custom_action_24 = 0x7f0a0024;
    public static final int accessibility_custom_action_25 = 0x7f0a0025;
    public static final int accessibility_custom_action_26 = 0x7f0a0026;
    public static final int accessibility_custom_action_27 = 0x7f0a0027;
    public static final int accessibility_custom_action_28 = 0x7f0a0028;
    public static final int accessibility_custom_action_29 = 0x7f0a0029;
    /**
     * _3 lands at 0x7f0a002a, offset 23 from _0, once the ten names _20 to _29 have taken their
     * places. Only _30 and _31 share the _3 prefix, so _4 sits just three further on at
     * 0x7f0a002d. From there, _4 through _9 climb one step at a time up to 0x7f0a0032.
     */
    public static final int accessibility_custom_action_3 = 0x7f0a002a;
    public static final int accessibility_custom_action_30 = 0x7f0a002b;
    public static final int accessibility_custom_action_31 = 0x7f0a002c;
    public static final int accessibility_custom_action_4 = 0x7f0a002d;
    public static final int accessibility_custom_action_5 = 0x7f0a002e;
    public static final int accessibility_custom_action_6 = 0x7f0a002f;
    public static final int accessibility_custom_action_7 = 0x7f0a0030;
    public static final int accessibility_custom_action_8 = 0x7f0a0031;
    public static final int accessibility_custom_action_9 = 0x7f0a0032;
    /**
     * action0 comes before every action_ name because the digit 0 (0x30) sorts below the
     * underscore (0x5F). actions sorts after all of them because s (0x73) is above the underscore.
     * That places 22 action_ names between action0 at 0x7f0a0033 and actions at 0x7f0a004a.
     */
    public static final int action0 = 0x7f0a0033;
    public static final int action_add_to_queue = 0x7f0a0034;
    public static final int action_bar = 0x7f0a0035;
    public static final int action_bar_activity_content = 0x7f0a0036;
    public static final int action_bar_container = 0x7f0a0037;
    public static final int action_bar_root = 0x7f0a0038;
    public static final int action_bar_spinner = 0x7f0a0039;
    public static final int action_bar_subtitle = 0x7f0a003a;
    public static final int action_bar_title = 0x7f0a003b;
    public static final int action_cast_next = 0x7f0a003c;
    public static final int action_cast_now = 0x7f0a003d;
    public static final int action_container = 0x7f0a003e;
    public static final int action_context_bar = 0x7f0a003f;
    public static final int action_divider = 0x7f0a0040;
    public static final int action_image = 0x7f0a0041;
    public static final int action_menu_divider = 0x7f0a0042;
    public static final int action_menu_presenter = 0x7f0a0043;
    public static final int action_mode_bar = 0x7f0a0044;
    public static final int action_mode_bar_stub = 0x7f0a0045;
    public static final int action_mode_close_button = 0x7f0a0046;
    public static final int action_play_on_phone = 0x7f0a0047;
    public static final int action_share = 0x7f0a0048;
    public static final int action_text = 0x7f0a0049;
    public static final int actions = 0x7f0a004a;
    public static final int activity_chooser_view_content = 0x7f0a004b;
    /**
     * The eleven ad_ names from ad_background_image_view to ad_view_container form one unbroken
     * run, 0x7f0a004c through 0x7f0a0056. Because the run is contiguous, a range test on those two
     * bounds matches exactly these eleven today. Such a test silently widens or shifts if a name
     * that sorts inside the run is added and the numbering is redone.
     */
    public static final int ad_background_image_view = 0x7f0a004c;
    public static final int ad_container = 0x7f0a004d;
    public static final int ad_control_button = 0x7f0a004e;
    public static final int ad_controls_view = 0x7f0a004f;
    public static final int ad_image_view = 0x7f0a0050;
    public static final int ad_in_progress_label = 0x7f0a0051;
    public static final int ad_label = 0x7f0a0052;
    public static final int ad_presenter_view = 0x7f0a0053;
    public static final int ad_skip_button = 0x7f0a0054;
    public static final int ad_skip_text = 0x7f0a0055;
    public static final int ad_view_container = 0x7f0a0056;
    /**
     * add follows ad_view_container because the underscore (0x5F) sorts below d (0x64), so every
     * ad_ name precedes it. adjust_height and adjust_width then take 0x7f0a0058 and 0x7f0a0059,
     * since "add" compares below "adj" at its third character.
     */
    public static final int add = 0x7f0a0057;
    public static final int adjust_height = 0x7f0a0058;
    public static final int adjust_width = 0x7f0a0059;
    /**
     * The 42 al_exo_ names run from 0x7f0a005a to 0x7f0a0083 and mirror many exo_ names further
     * down that share the same suffixes. The two sets never share a value, so a lookup or switch
     * written against one prefix will not match the other, even when the suffixes are identical.
     */
    public static final int al_exo_ad_overlay = 0x7f0a005a;
    public static final int al_exo_artwork = 0x7f0a005b;
    public static final int al_exo_audio_track = 0x7f0a005c;
    public static final int al_exo_basic_controls = 0x7f0a005d;
    public static final int al_exo_bottom_bar = 0x7f0a005e;
    public static final int al_exo_buffering = 0x7f0a005f;
    public static final int al_exo_center_controls = 0x7f0a0060;
    public static final int al_exo_content_frame = 0x7f0a0061;
    public static final int al_exo_controller = 0x7f0a0062;
    public static final int al_exo_controller_placeholder = 0x7f0a0063;
    public static final int al_exo_controls_background = 0x7f0a0064;
    public static final int al_exo_duration = 0x7f0a0065;
    public static final int al_exo_error_message = 0x7f0a0066;
    public static final int al_exo_extra_controls = 0x7f0a0067;
    public static final int al_exo_extra_controls_scroll_view = 0x7f0a0068;
    public static final int al_exo_ffwd = 0x7f0a0069;
    public static final int al_exo_ffwd_with_amount = 0x7f0a006a;
    public static final int al_exo_fullscreen = 0x7f0a006b;
    public static final int al_exo_minimal_controls = 0x7f0a006c;
    public static final int al_exo_minimal_fullscreen = 0x7f0a006d;
    public static final int al_exo_next = 0x7f0a006e;
    public static final int al_exo_overflow_hide = 0x7f0a006f;
    public static final int al_exo_overflow_show = 0x7f0a0070;
    public static final int al_exo_overlay = 0x7f0a0071;
    /**
     * al_exo_pause is 0x7f0a0072, while exo_pause is 0x7f0a01ff, a gap of 397. al_exo_ad_overlay
     * (0x7f0a005a) and exo_ad_overlay (0x7f0a01e3) differ by only 393. The exo_ group contains
     * extra names that push later entries apart, so converting between the two prefixes by adding
     * a fixed offset gives wrong results.
     */
    public static final int al_exo_pause = 0x7f0a0072;
    public static final int al_exo_play = 0x7f0a0073;
    public static final int al_exo_play_pause = 0x7f0a0074;
    public static final int al_exo_playback_speed = 0x7f0a0075;
    public static final int al_exo_position = 0x7f0a0076;
    public static final int al_exo_prev = 0x7f0a0077;
    public static final int al_exo_progress = 0x7f0a0078;
    public static final int al_exo_progress_placeholder = 0x7f0a0079;
    public static final int al_exo_repeat_toggle = 0x7f0a007a;
    public static final int al_exo_rew = 0x7f0a007b;
    public static final int al_exo_rew_with_amount = 0x7f0a007c;
    public static final int al_exo_settings = 0x7f0a007d;
    public static final int al_exo_shuffle = 0x7f0a007e;
    public static final int al_exo_shutter = 0x7f0a007f;
    public static final int al_exo_subtitle = 0x7f0a0080;
    public static final int al_exo_subtitles = 0x7f0a0081;
    public static final int al_exo_time = 0x7f0a0082;
    public static final int al_exo_vr = 0x7f0a0083;
    public static final int alertTitle = 0x7f0a0084;
    public static final int aligned = 0x7f0a0085;
    public static final int all = 0x7f0a0086;
    public static final int always = 0x7f0a0087;
    public static final int animateToEnd = 0x7f0a0088;
    public static final int animateToStart = 0x7f0a0089;
    public static final int anime_pick_label = 0x7f0a008a;
    public static final int app_logo = 0x7f0a008b;
    public static final int app_open_ad_control_button = 0x7f0a008c;
    public static final int app_open_ad_control_view = 0x7f0a008d;
    public static final int app_version = 0x7f0a008e;
    public static final int appinfo = 0x7f0a008f;
    /**
     * The eighteen names sharing the long prefix on this line occupy the unbroken range 0x7f0a0090
     * through 0x7f0a00a1. That range holds no other name, because the shared prefix makes them
     * sort together. The next name, asConfigured at 0x7f0a00a2, follows because "ap" compares
     * below "as".
     */
    public static final int applovin_native_ad_badge_and_title_text_view = 0x7f0a0090;
    public static final int applovin_native_ad_content_linear_layout = 0x7f0a0091;
    public static final int applovin_native_ad_view_container = 0x7f0a0092;
    public static final int applovin_native_advertiser_text_view = 0x7f0a0093;
    public static final int applovin_native_badge_text_view = 0x7f0a0094;
    public static final int applovin_native_body_text_view = 0x7f0a0095;
    public static final int applovin_native_cta_button = 0x7f0a0096;
    public static final int applovin_native_guideline = 0x7f0a0097;
    public static final int applovin_native_icon_and_text_layout = 0x7f0a0098;
    public static final int applovin_native_icon_image_view = 0x7f0a0099;
    public static final int applovin_native_icon_view = 0x7f0a009a;
    public static final int applovin_native_inner_linear_layout = 0x7f0a009b;
    public static final int applovin_native_inner_parent_layout = 0x7f0a009c;
    public static final int applovin_native_leader_icon_and_text_layout = 0x7f0a009d;
    public static final int applovin_native_media_content_view = 0x7f0a009e;
    public static final int applovin_native_options_view = 0x7f0a009f;
    public static final int applovin_native_star_rating_view = 0x7f0a00a0;
    public static final int applovin_native_title_text_view = 0x7f0a00a1;
    public static final int asConfigured = 0x7f0a00a2;
    public static final int async = 0x7f0a00a3;
    public static final int audio_list_view = 0x7f0a00a4;
    public static final int auto = 0x7f0a00a5;
    public static final int autoComplete = 0x7f0a00a6;
    public static final int autoCompleteToEnd = 0x7f0a00a7;
    public static final int autoCompleteToStart = 0x7f0a00a8;
    public static final int ava_content = 0x7f0a00a9;
    public static final int background = 0x7f0a00aa;
    public static final int background_image_view = 0x7f0a00ab;
    public static final int background_place_holder_image_view = 0x7f0a00ac;
    public static final int banner_ad_container = 0x7f0a00ad;
    /**
     * banner_ad_container2 is 0x7f0a00ae, one above banner_ad_container at 0x7f0a00ad, because a
     * name sorts directly after any name that is its exact prefix. Despite the similar spelling,
     * the two remain separate values, and banner_ad_view_container follows at 0x7f0a00af.
     */
    public static final int banner_ad_container2 = 0x7f0a00ae;
    public static final int banner_ad_view_container = 0x7f0a00af;
    public static final int banner_control_button = 0x7f0a00b0;
    public static final int banner_control_view = 0x7f0a00b1;
    public static final int banner_label = 0x7f0a00b2;
    public static final int barrier = 0x7f0a00b3;
    public static final int baseline = 0x7f0a00b4;
    public static final int beginOnFirstDraw = 0x7f0a00b5;
    public static final int beginning = 0x7f0a00b6;
    public static final int block1 = 0x7f0a00b7;
    public static final int block_title = 0x7f0a00b8;
    public static final int block_user = 0x7f0a00b9;
    public static final int block_user_login = 0x7f0a00ba;
    public static final int blocking = 0x7f0a00bb;
    public static final int blurred_background_image_view = 0x7f0a00bc;
    public static final int bold_input = 0x7f0a00bd;
    public static final int bold_output = 0x7f0a00be;
    public static final int bottom = 0x7f0a00bf;
    public static final int bottom_layout = 0x7f0a00c0;
    public static final int bottom_navigation = 0x7f0a00c1;
    public static final int bounce = 0x7f0a00c2;
    /**
     * The 48 btn_ names occupy 0x7f0a00c3 through 0x7f0a00f2 without interruption, from
     * btn_add_new_play_list to btn_watch_mode. The button names come after them, because "btn"
     * compares below "but" at its second letter, t (0x74) against u (0x75).
     */
    public static final int btn_add_new_play_list = 0x7f0a00c3;
    public static final int btn_apply = 0x7f0a00c4;
    public static final int btn_back = 0x7f0a00c5;
    public static final int btn_buy = 0x7f0a00c6;
    public static final int btn_cancel = 0x7f0a00c7;
    /**
     * btn_change_password (0x7f0a00c8) and button_change_password (0x7f0a00fd) are different
     * numbers, 53 apart. The same holds for btn_login and button_login, btn_register and
     * button_register, and btn_search and button_search. Using one spelling where the other was
     * meant compiles without complaint but refers to a different id.
     */
    public static final int btn_change_password = 0x7f0a00c8;
    public static final int btn_close = 0x7f0a00c9;
    public static final int btn_create = 0x7f0a00ca;
    public static final int btn_delete = 0x7f0a00cb;
    public static final int btn_dislike = 0x7f0a00cc;
    public static final int btn_download_mode = 0x7f0a00cd;
    public static final int btn_edit_review_content = 0x7f0a00ce;
    /**
     * btn_exo_pause is 0x7f0a00cf, exo_pause is 0x7f0a01ff and al_exo_pause is 0x7f0a0072. These
     * three pause names carry three distinct values, and the same is true of the three play names.
     * Each spelling identifies its own entry only.
     */
    public static final int btn_exo_pause = 0x7f0a00cf;
    public static final int btn_exo_play = 0x7f0a00d0;
    public static final int btn_favorite = 0x7f0a00d1;
    public static final int btn_icon = 0x7f0a00d2;
    public static final int btn_like = 0x7f0a00d3;
    public static final int btn_load_more_comment = 0x7f0a00d4;
    public static final int btn_lock_rotation = 0x7f0a00d5;
    public static final int btn_lock_rotation_icon = 0x7f0a00d6;
    public static final int btn_lock_screen = 0x7f0a00d7;
    public static final int btn_lock_screen_icon = 0x7f0a00d8;
    public static final int btn_login = 0x7f0a00d9;
    public static final int btn_love = 0x7f0a00da;
    public static final int btn_markdown_tag_support = 0x7f0a00db;
    public static final int btn_media_route = 0x7f0a00dc;
    public static final int btn_menu = 0x7f0a00dd;
    public static final int btn_next_episode = 0x7f0a00de;
    public static final int btn_normal_watch = 0x7f0a00df;
    public static final int btn_ok = 0x7f0a00e0;
    public static final int btn_post_review = 0x7f0a00e1;
    public static final int btn_preview_review_content = 0x7f0a00e2;
    public static final int btn_rate = 0x7f0a00e3;
    public static final int btn_refresh_comment = 0x7f0a00e4;
    public static final int btn_register = 0x7f0a00e5;
    public static final int btn_reset_password = 0x7f0a00e6;
    public static final int btn_reward_watch = 0x7f0a00e7;
    public static final int btn_search = 0x7f0a00e8;
    public static final int btn_select = 0x7f0a00e9;
    public static final int btn_send_comment = 0x7f0a00ea;
    public static final int btn_share = 0x7f0a00eb;
    public static final int btn_skip_intro = 0x7f0a00ec;
    public static final int btn_submit = 0x7f0a00ed;
    public static final int btn_switch_full_screen = 0x7f0a00ee;
    public static final int btn_upload_avatar = 0x7f0a00ef;
    public static final int btn_volume = 0x7f0a00f0;
    public static final int btn_watch = 0x7f0a00f1;
    public static final int btn_watch_mode = 0x7f0a00f2;
    /**
     * button (0x7f0a00f3) precedes buttonPanel (0x7f0a00f4), which precedes button_0 (0x7f0a00f5).
     * P is 0x50 and sorts below the underscore at 0x5F, so the camel-case name slots in before
     * every button_ name.
     */
    public static final int button = 0x7f0a00f3;
    public static final int buttonPanel = 0x7f0a00f4;
    /**
     * button_0 through button_3 have single-digit suffixes, so their text order matches their
     * numeric order. For these four only, the value equals 0x7f0a00f5 plus the suffix; for
     * example, button_3 is 0x7f0a00f5 + 3 = 0x7f0a00f8. The 34 button_ names continue without gaps
     * up to button_write_review at 0x7f0a0116.
     */
    public static final int button_0 = 0x7f0a00f5;
    public static final int button_1 = 0x7f0a00f6;
    public static final int button_2 = 0x7f0a00f7;
    public static final int button_3 = 0x7f0a00f8;
    public static final int button_add_watchlist = 0x7f0a00f9;
    public static final int button_avatar_frame = 0x7f0a00fa;
    public static final int button_back = 0x7f0a00fb;
    public static final int button_buy_subscription = 0x7f0a00fc;
    public static final int button_change_password = 0x7f0a00fd;
    public static final int button_chat_with_us = 0x7f0a00fe;
    public static final int button_close = 0x7f0a00ff;
    public static final int button_close_result = 0x7f0a0100;
    public static final int button_copy_id = 0x7f0a0101;
    public static final int button_delete_history = 0x7f0a0102;
    public static final int button_dmca = 0x7f0a0103;
    public static final int button_download = 0x7f0a0104;
    public static final int button_download_label = 0x7f0a0105;
    public static final int button_edit_profile = 0x7f0a0106;
    public static final int button_follow = 0x7f0a0107;
    public static final int button_forgot_password = 0x7f0a0108;
    public static final int button_information = 0x7f0a0109;
    public static final int button_join_with_us = 0x7f0a010a;
    public static final int button_login = 0x7f0a010b;
    public static final int button_logout = 0x7f0a010c;
    public static final int button_more = 0x7f0a010d;
    public static final int button_play = 0x7f0a010e;
    public static final int button_play_label = 0x7f0a010f;
    /**
     * button_play_pause_toggle is 0x7f0a0110, while cast_button_type_play_pause_toggle is
     * 0x7f0a011f. They are fifteen apart and never equal, so each name has to be matched
     * separately wherever both toggles are handled.
     */
    public static final int button_play_pause_toggle = 0x7f0a0110;
    public static final int button_privacy = 0x7f0a0111;
    public static final int button_register = 0x7f0a0112;
    public static final int button_search = 0x7f0a0113;
    public static final int button_show_detail = 0x7f0a0114;
    public static final int button_update = 0x7f0a0115;
    public static final int button_write_review = 0x7f0a0116;
    public static final int cancel_action = 0x7f0a0117;
    public static final int cancel_button = 0x7f0a0118;
    public static final int card_view_banner = 0x7f0a0119;
    /**
     * The nine cast_button_type_ names fill 0x7f0a011a through 0x7f0a0122 in the text order of
     * their suffixes. For example, forward_30_seconds (0x7f0a011d) precedes mute_toggle
     * (0x7f0a011e), and rewind_30_seconds (0x7f0a0120) precedes skip_next (0x7f0a0121).
     */
    public static final int cast_button_type_closed_caption = 0x7f0a011a;
    public static final int cast_button_type_custom = 0x7f0a011b;
    public static final int cast_button_type_empty = 0x7f0a011c;
    public static final int cast_button_type_forward_30_seconds = 0x7f0a011d;
    public static final int cast_button_type_mute_toggle = 0x7f0a011e;
    public static final int cast_button_type_play_pause_toggle = 0x7f0a011f;
    public static final int cast_button_type_rewind_30_seconds = 0x7f0a0120;
    public static final int cast_button_type_skip_next = 0x7f0a0121;
    public static final int cast_button_type_skip_previous = 0x7f0a0122;
    public static final int cast_featurehighlight_help_text_body_view = 0x7f0a0123;
    public static final int cast_featurehighlight_help_text_header_view = 0x7f0a0124;
    public static final int cast_featurehighlight_view = 0x7f0a0125;
    public static final int cast_mini_controller = 0x7f0a0126;
    public static final int cast_notification_id = 0x7f0a0127;
    public static final int cast_seek_bar = 0x7f0a0128;
    /**
     * The numbered category_ names span 43 values, 0x7f0a0129 through 0x7f0a0153. category_1
     * contributes three entries, and categories 2 to 11 contribute four each: the bare name,
     * _btn_show_all, _list_anime and _title. That gives 3 + 10 × 4 = 43. The digit suffixes sort
     * as text, so category_10 and category_11 sit between category_1 and category_1_list_anime.
     */
    public static final int category_1 = 0x7f0a0129;
    public static final int category_10 = 0x7f0a012a;
    public static final int category_10_btn_show_all = 0x7f0a012b;
    public static final int category_10_list_anime = 0x7f0a012c;
    public static final int category_10_title = 0x7f0a012d;
    public static final int category_11 = 0x7f0a012e;
    public static final int category_11_btn_show_all = 0x7f0a012f;
    public static final int category_11_list_anime = 0x7f0a0130;
    public static final int category_11_title = 0x7f0a0131;
    /**
     * category_1_list_anime is 0x7f0a0132, nine after category_1 at 0x7f0a0129. The eight
     * category_10 and category_11 entries come in between, because the digit 1 (0x31) sorts below
     * the underscore (0x5F). category_1_title follows directly at 0x7f0a0133.
     */
    public static final int category_1_list_anime = 0x7f0a0132;
    public static final int category_1_title = 0x7f0a0133;
    /**
     * For N from 2 to 9, category_N equals 0x7f0a0134 + 4 × (N − 2), and its _btn_show_all,
     * _list_anime and _title entries take the next three values. For example, category_9 is
     * 0x7f0a0134 + 28 = 0x7f0a0150, and category_9_title is 0x7f0a0153. This pattern holds only
     * because single-digit suffixes sort in numeric order.
     */
    public static final int category_2 = 0x7f0a0134;
    public static final int category_2_btn_show_all = 0x7f0a0135;
    public static final int category_2_list_anime = 0x7f0a0136;
    public static final int category_2_title = 0x7f0a0137;
    public static final int category_3 = 0x7f0a0138;
    public static final int category_3_btn_show_all = 0x7f0a0139;
    public static final int category_3_list_anime = 0x7f0a013a;
    public static final int category_3_title = 0x7f0a013b;
    public static final int category_4 = 0x7f0a013c;
    public static final int category_4_btn_show_all = 0x7f0a013d;
    public static final int category_4_list_anime = 0x7f0a013e;
    public static final int category_4_title = 0x7f0a013f;
    public static final int category_5 = 0x7f0a0140;
    public static final int category_5_btn_show_all = 0x7f0a0141;
    public static final int category_5_list_anime = 0x7f0a0142;
    public static final int category_5_title = 0x7f0a0143;
    public static final int category_6 = 0x7f0a0144;
    public static final int category_6_btn_show_all = 0x7f0a0145;
    public static final int category_6_list_anime = 0x7f0a0146;
    public static final int category_6_title = 0x7f0a0147;
    public static final int category_7 = 0x7f0a0148;
    public static final int category_7_btn_show_all = 0x7f0a0149;
    public static final int category_7_list_anime = 0x7f0a014a;
    public static final int category_7_title = 0x7f0a014b;
    public static final int category_8 = 0x7f0a014c;
    public static final int category_8_btn_show_all = 0x7f0a014d;
    public static final int category_8_list_anime = 0x7f0a014e;
    public static final int category_8_title = 0x7f0a014f;
    public static final int category_9 = 0x7f0a0150;
    public static final int category_9_btn_show_all = 0x7f0a0151;
    public static final int category_9_list_anime = 0x7f0a0152;
    public static final int category_9_title = 0x7f0a0153;
    /**
     * category_condition (0x7f0a0154) and the five names after it come after every numbered
     * category_, because c (0x63) sorts above every digit. category_filter, category_filter_label,
     * category_filter_label1 and category_filter_label2 then run from 0x7f0a0155 to 0x7f0a0158,
     * ending with category_label at 0x7f0a0159.
     */
    public static final int category_condition = 0x7f0a0154;
    public static final int category_filter = 0x7f0a0155;
    public static final int category_filter_label = 0x7f0a0156;
    public static final int category_filter_label1 = 0x7f0a0157;
    public static final int category_filter_label2 = 0x7f0a0158;
    public static final int category_label = 0x7f0a0159;
    public static final int center = 0x7f0a015a;
    public static final int centerCrop = 0x7f0a015b;
    public static final int centerInside = 0x7f0a015c;
    public static final int center_horizontal = 0x7f0a015d;
    public static final int center_vertical = 0x7f0a015e;
    public static final int chain = 0x7f0a015f;
    public static final int chains = 0x7f0a0160;
    /**
     * checkbox (0x7f0a0161), checkbox_dont_remind (0x7f0a0162) and checked (0x7f0a0163) are
     * adjacent, but unchecked is far away at 0x7f0a05b3. Sorting keeps words that start the same
     * together and separates opposites. The values give no clue that two names are paired.
     */
    public static final int checkbox = 0x7f0a0161;
    public static final int checkbox_dont_remind = 0x7f0a0162;
    public static final int checked = 0x7f0a0163;
    /**
     * chip is 0x7f0a0164, and chip1 to chip3 follow, so chipN is 0x7f0a0164 plus N for N from 1 to
     * 3. chip_group comes after them at 0x7f0a0168 because the underscore sorts above every digit.
     */
    public static final int chip = 0x7f0a0164;
    public static final int chip1 = 0x7f0a0165;
    public static final int chip2 = 0x7f0a0166;
    public static final int chip3 = 0x7f0a0167;
    public static final int chip_group = 0x7f0a0168;
    public static final int chronometer = 0x7f0a0169;
    /**
     * The seventeen cl_ names run unbroken from 0x7f0a016a to 0x7f0a017a. clear_text comes
     * straight after them at 0x7f0a017b, because at the third character the underscore (0x5F)
     * sorts below e (0x65).
     */
    public static final int cl_anime_search = 0x7f0a016a;
    public static final int cl_comment = 0x7f0a016b;
    public static final int cl_comment_action = 0x7f0a016c;
    public static final int cl_edit_review_content = 0x7f0a016d;
    public static final int cl_movie_banner = 0x7f0a016e;
    public static final int cl_reaction = 0x7f0a016f;
    public static final int cl_reviewer_ava = 0x7f0a0170;
    public static final int cl_reviewer_name = 0x7f0a0171;
    public static final int cl_search_container = 0x7f0a0172;
    public static final int cl_search_result = 0x7f0a0173;
    public static final int cl_tag_bold_sample = 0x7f0a0174;
    public static final int cl_tag_heading_sample = 0x7f0a0175;
    public static final int cl_tag_italic_sample = 0x7f0a0176;
    public static final int cl_tag_p_sample = 0x7f0a0177;
    public static final int cl_tag_underline_sample = 0x7f0a0178;
    public static final int cl_tags = 0x7f0a0179;
    public static final int cl_write_review = 0x7f0a017a;
    public static final int clear_text = 0x7f0a017b;
    public static final int clip_horizontal = 0x7f0a017c;
    public static final int clip_vertical = 0x7f0a017d;
    public static final int coin_image = 0x7f0a017e;
    public static final int collapseActionView = 0x7f0a017f;
    public static final int comment = 0x7f0a0180;
    public static final int comment_date = 0x7f0a0181;
    public static final int comment_layout = 0x7f0a0182;
    public static final int confirm_button = 0x7f0a0183;
    public static final int container = 0x7f0a0184;
    public static final int container_all = 0x7f0a0185;
    public static final int container_current = 0x7f0a0186;
    public static final int content = 0x7f0a0187;
    public static final int contentPanel = 0x7f0a0188;
    public static final int content_link = 0x7f0a0189;
    public static final int controller = 0x7f0a018a;
    public static final int controllers = 0x7f0a018b;
    public static final int coordinator = 0x7f0a018c;
    public static final int cos = 0x7f0a018d;
    public static final int created_at = 0x7f0a018e;
    /**
     * cropImageView (0x7f0a018f) and CropOverlayView (0x7f0a0004) differ only in the case of their
     * first letter, yet they sit far apart. crop_image_menu_crop follows at 0x7f0a0190 because I
     * (0x49) sorts below the underscore.
     */
    public static final int cropImageView = 0x7f0a018f;
    public static final int crop_image_menu_crop = 0x7f0a0190;
    public static final int ct_header = 0x7f0a0191;
    public static final int current_episode = 0x7f0a0192;
    public static final int custom = 0x7f0a0193;
    public static final int customPanel = 0x7f0a0194;
    public static final int cut = 0x7f0a0195;
    public static final int cv_movie_banner = 0x7f0a0196;
    public static final int dark = 0x7f0a0197;
    public static final int date_picker_actions = 0x7f0a0198;
    public static final int decelerate = 0x7f0a0199;
    public static final int decelerateAndComplete = 0x7f0a019a;
    public static final int decor_content_parent = 0x7f0a019b;
    public static final int default_activity_button = 0x7f0a019c;
    public static final int deltaRelative = 0x7f0a019d;
    public static final int description = 0x7f0a019e;
    public static final int design_bottom_sheet = 0x7f0a019f;
    public static final int design_menu_item_action_area = 0x7f0a01a0;
    public static final int design_menu_item_action_area_stub = 0x7f0a01a1;
    public static final int design_menu_item_text = 0x7f0a01a2;
    public static final int design_navigation_view = 0x7f0a01a3;
    public static final int detailImageView = 0x7f0a01a4;
    public static final int detail_layout = 0x7f0a01a5;
    public static final int dialog_button = 0x7f0a01a6;
    public static final int dimensions = 0x7f0a01a7;
    public static final int direct = 0x7f0a01a8;
    public static final int disableHome = 0x7f0a01a9;
    public static final int disablePostScroll = 0x7f0a01aa;
    public static final int disableScroll = 0x7f0a01ab;
    public static final int divide_line = 0x7f0a01ac;
    public static final int divide_line1 = 0x7f0a01ad;
    public static final int divide_line2 = 0x7f0a01ae;
    /**
     * The divider names run divider, divider1, divider10, divider11, then divider2 to divider9,
     * from 0x7f0a01af to 0x7f0a01ba. For N from 2 to 9, dividerN is 0x7f0a01b1 + N; for example,
     * divider2 is 0x7f0a01b3, not divider1 + 1. The divide_line names come just before, because
     * "divide_" compares below "divider".
     */
    public static final int divider = 0x7f0a01af;
    public static final int divider1 = 0x7f0a01b0;
    public static final int divider10 = 0x7f0a01b1;
    public static final int divider11 = 0x7f0a01b2;
    public static final int divider2 = 0x7f0a01b3;
    public static final int divider3 = 0x7f0a01b4;
    public static final int divider4 = 0x7f0a01b5;
    public static final int divider5 = 0x7f0a01b6;
    public static final int divider6 = 0x7f0a01b7;
    public static final int divider7 = 0x7f0a01b8;
    public static final int divider8 = 0x7f0a01b9;
    public static final int divider9 = 0x7f0a01ba;
    public static final int download = 0x7f0a01bb;
    public static final int dragDown = 0x7f0a01bc;
    public static final int dragEnd = 0x7f0a01bd;
    public static final int dragLeft = 0x7f0a01be;
    public static final int dragRight = 0x7f0a01bf;
    public static final int dragStart = 0x7f0a01c0;
    public static final int dragUp = 0x7f0a01c1;
    public static final int dropdown_menu = 0x7f0a01c2;
    public static final int duration = 0x7f0a01c3;
    public static final int easeIn = 0x7f0a01c4;
    public static final int easeInOut = 0x7f0a01c5;
    public static final int easeOut = 0x7f0a01c6;
    /**
     * edit_query (0x7f0a01c7) sorts before the edt_ names because i (0x69) is below t (0x74) at
     * the second letter. The fifteen edt_ names then follow without gaps, from 0x7f0a01c8 to
     * 0x7f0a01d6.
     */
    public static final int edit_query = 0x7f0a01c7;
    public static final int edt_account_name = 0x7f0a01c8;
    public static final int edt_anime_link_share = 0x7f0a01c9;
    public static final int edt_comment = 0x7f0a01ca;
    public static final int edt_current_password = 0x7f0a01cb;
    public static final int edt_email = 0x7f0a01cc;
    public static final int edt_keyword = 0x7f0a01cd;
    public static final int edt_new_password = 0x7f0a01ce;
    public static final int edt_password = 0x7f0a01cf;
    public static final int edt_play_list = 0x7f0a01d0;
    public static final int edt_reconfirm_new_password = 0x7f0a01d1;
    public static final int edt_reconfirm_password = 0x7f0a01d2;
    public static final int edt_review_content = 0x7f0a01d3;
    public static final int edt_search = 0x7f0a01d4;
    public static final int edt_user_name = 0x7f0a01d5;
    public static final int edt_year = 0x7f0a01d6;
    public static final int email_report_tv = 0x7f0a01d7;
    public static final int email_title = 0x7f0a01d8;
    public static final int end = 0x7f0a01d9;
    public static final int end_padder = 0x7f0a01da;
    public static final int end_text = 0x7f0a01db;
    public static final int end_text_container = 0x7f0a01dc;
    public static final int enterAlways = 0x7f0a01dd;
    public static final int enterAlwaysCollapsed = 0x7f0a01de;
    public static final int episode_title = 0x7f0a01df;
    public static final int episode_title1 = 0x7f0a01e0;
    public static final int episode_title2 = 0x7f0a01e1;
    public static final int exitUntilCollapsed = 0x7f0a01e2;
    /**
     * The 52 exo_ names run unbroken from 0x7f0a01e3 to 0x7f0a0216. Ten of them have no al_exo_
     * counterpart: exo_check, exo_fullscreen_button, exo_icon, exo_main_text, exo_player,
     * exo_settings_listview, exo_sub_text, exo_switch_server, exo_text and
     * exo_track_selection_view. With the 42 shared suffixes, that makes 52.
     */
    public static final int exo_ad_overlay = 0x7f0a01e3;
    public static final int exo_artwork = 0x7f0a01e4;
    public static final int exo_audio_track = 0x7f0a01e5;
    public static final int exo_basic_controls = 0x7f0a01e6;
    public static final int exo_bottom_bar = 0x7f0a01e7;
    public static final int exo_buffering = 0x7f0a01e8;
    public static final int exo_center_controls = 0x7f0a01e9;
    /**
     * exo_check shows how the extra exo_ names change the distance to the al_exo_ values.
     * exo_center_controls (0x7f0a01e9) minus al_exo_center_controls (0x7f0a0060) is 393. Just past
     * exo_check, exo_content_frame (0x7f0a01eb) minus al_exo_content_frame (0x7f0a0061) is 394.
     * Every additional exo_-only name raises that gap by one.
     */
    public static final int exo_check = 0x7f0a01ea;
    public static final int exo_content_frame = 0x7f0a01eb;
    public static final int exo_controller = 0x7f0a01ec;
    public static final int exo_controller_placeholder = 0x7f0a01ed;
    public static final int exo_controls_background = 0x7f0a01ee;
    public static final int exo_duration = 0x7f0a01ef;
    public static final int exo_error_message = 0x7f0a01f0;
    public static final int exo_extra_controls = 0x7f0a01f1;
    public static final int exo_extra_controls_scroll_view = 0x7f0a01f2;
    public static final int exo_ffwd = 0x7f0a01f3;
    public static final int exo_ffwd_with_amount = 0x7f0a01f4;
    public static final int exo_fullscreen = 0x7f0a01f5;
    public static final int exo_fullscreen_button = 0x7f0a01f6;
    public static final int exo_icon = 0x7f0a01f7;
    public static final int exo_main_text = 0x7f0a01f8;
    public static final int exo_minimal_controls = 0x7f0a01f9;
    public static final int exo_minimal_fullscreen = 0x7f0a01fa;
    public static final int exo_next = 0x7f0a01fb;
    public static final int exo_overflow_hide = 0x7f0a01fc;
    public static final int exo_overflow_show = 0x7f0a01fd;
    public static final int exo_overlay = 0x7f0a01fe;
    public static final int exo_pause = 0x7f0a01ff;
    public static final int exo_play = 0x7f0a0200;
    public static final int exo_play_pause = 0x7f0a0201;
    public static final int exo_playback_speed = 0x7f0a0202;
    public static final int exo_player = 0x7f0a0203;
    public static final int exo_position = 0x7f0a0204;
    public static final int exo_prev = 0x7f0a0205;
    public static final int exo_progress = 0x7f0a0206;
    public static final int exo_progress_placeholder = 0x7f0a0207;
    public static final int exo_repeat_toggle = 0x7f0a0208;
    public static final int exo_rew = 0x7f0a0209;
    public static final int exo_rew_with_amount = 0x7f0a020a;
    public static final int exo_settings = 0x7f0a020b;
    public static final int exo_settings_listview = 0x7f0a020c;
    public static final int exo_shuffle = 0x7f0a020d;
    public static final int exo_shutter = 0x7f0a020e;
    public static final int exo_sub_text = 0x7f0a020f;
    public static final int exo_subtitle = 0x7f0a0210;
    public static final int exo_subtitles = 0x7f0a0211;
    public static final int exo_switch_server = 0x7f0a0212;
    public static final int exo_text = 0x7f0a0213;
    public static final int exo_time = 0x7f0a0214;
    public static final int exo_track_selection_view = 0x7f0a0215;
    public static final int exo_vr = 0x7f0a0216;
    public static final int expand_activities_button = 0x7f0a0217;
    public static final int expanded_controller_layout = 0x7f0a0218;
    public static final int expanded_menu = 0x7f0a0219;
    public static final int fade = 0x7f0a021a;
    public static final int favorites = 0x7f0a021b;
    public static final int file_name = 0x7f0a021c;
    public static final int fill = 0x7f0a021d;
    public static final int fill_horizontal = 0x7f0a021e;
    public static final int fill_vertical = 0x7f0a021f;
    public static final int filled = 0x7f0a0220;
    public static final int filter_layout = 0x7f0a0221;
    public static final int filter_scroll_view = 0x7f0a0222;
    public static final int filter_tag = 0x7f0a0223;
    public static final int fit = 0x7f0a0224;
    public static final int fitCenter = 0x7f0a0225;
    public static final int fitToContents = 0x7f0a0226;
    public static final int fixed = 0x7f0a0227;
    public static final int fixed_height = 0x7f0a0228;
    public static final int fixed_width = 0x7f0a0229;
    public static final int flip = 0x7f0a022a;
    public static final int floating = 0x7f0a022b;
    public static final int follow_spinner = 0x7f0a022c;
    public static final int forever = 0x7f0a022d;
    public static final int fragment_container_view_tag = 0x7f0a022e;
    public static final int frame_content = 0x7f0a022f;
    public static final int frame_image = 0x7f0a0230;
    public static final int frame_name = 0x7f0a0231;
    public static final int frame_price = 0x7f0a0232;
    public static final int ghost_view = 0x7f0a0233;
    public static final int ghost_view_holder = 0x7f0a0234;
    public static final int glide_custom_view_target_tag = 0x7f0a0235;
    public static final int gone = 0x7f0a0236;
    public static final int graph = 0x7f0a0237;
    public static final int graph_wrap = 0x7f0a0238;
    public static final int group_divider = 0x7f0a0239;
    public static final int groups = 0x7f0a023a;
    public static final int header_title = 0x7f0a023b;
    public static final int header_toolbar = 0x7f0a023c;
    /**
     * Each _input name is followed directly by its _output partner, one higher. The pairs are bold
     * (0x7f0a00bd and 0x7f0a00be), heading1 and heading2 (0x7f0a023d to 0x7f0a0240), italic, p1,
     * p2, and underline (0x7f0a05b4 and 0x7f0a05b5). For these seven pairs, the output value is
     * always the input value plus one.
     */
    public static final int heading1_input = 0x7f0a023d;
    public static final int heading1_output = 0x7f0a023e;
    public static final int heading2_input = 0x7f0a023f;
    public static final int heading2_output = 0x7f0a0240;
    public static final int hideable = 0x7f0a0241;
    public static final int highlight_anime_name = 0x7f0a0242;
    public static final int highlight_banner = 0x7f0a0243;
    public static final int highlight_button_add_watchlist = 0x7f0a0244;
    public static final int highlight_button_detail = 0x7f0a0245;
    public static final int highlight_button_play = 0x7f0a0246;
    public static final int highlight_content = 0x7f0a0247;
    public static final int highlight_detail = 0x7f0a0248;
    public static final int highlight_top = 0x7f0a0249;
    public static final int highlight_top_detail = 0x7f0a024a;
    public static final int history_process = 0x7f0a024b;
    public static final int home = 0x7f0a024c;
    public static final int homeAsUp = 0x7f0a024d;
    public static final int home_filter = 0x7f0a024e;
    public static final int home_header = 0x7f0a024f;
    public static final int home_scroll_view = 0x7f0a0250;
    public static final int honorRequest = 0x7f0a0251;
    /**
     * The nineteen ic_ names occupy 0x7f0a0252 through 0x7f0a0264. Within them, ic_flip_24 is
     * followed by its _horizontally and _vertically forms at 0x7f0a025d and 0x7f0a025e, because a
     * name sorts directly ahead of the longer names it prefixes.
     */
    public static final int ic_add = 0x7f0a0252;
    public static final int ic_arrow_down1 = 0x7f0a0253;
    public static final int ic_arrow_down2 = 0x7f0a0254;
    public static final int ic_button_watch_list = 0x7f0a0255;
    public static final int ic_checked = 0x7f0a0256;
    public static final int ic_coin = 0x7f0a0257;
    public static final int ic_delete = 0x7f0a0258;
    public static final int ic_download_episode1 = 0x7f0a0259;
    public static final int ic_download_episode2 = 0x7f0a025a;
    public static final int ic_download_movie = 0x7f0a025b;
    public static final int ic_flip_24 = 0x7f0a025c;
    public static final int ic_flip_24_horizontally = 0x7f0a025d;
    public static final int ic_flip_24_vertically = 0x7f0a025e;
    public static final int ic_information = 0x7f0a025f;
    public static final int ic_play_button = 0x7f0a0260;
    public static final int ic_report_comment = 0x7f0a0261;
    public static final int ic_rotate_left_24 = 0x7f0a0262;
    public static final int ic_rotate_right_24 = 0x7f0a0263;
    public static final int ic_sort = 0x7f0a0264;
    public static final int icon = 0x7f0a0265;
    public static final int icon_favorite = 0x7f0a0266;
    public static final int icon_group = 0x7f0a0267;
    public static final int icon_only = 0x7f0a0268;
    public static final int icon_rate = 0x7f0a0269;
    public static final int icon_share = 0x7f0a026a;
    public static final int icon_view = 0x7f0a026b;
    public static final int id_title = 0x7f0a026c;
    public static final int ifRoom = 0x7f0a026d;
    public static final int ignore = 0x7f0a026e;
    public static final int ignoreRequest = 0x7f0a026f;
    public static final int image = 0x7f0a0270;
    /**
     * image (0x7f0a0270), imageView (0x7f0a0271), image_banner (0x7f0a0272) and image_view
     * (0x7f0a0273) are four separate values. imageView sorts ahead of image_banner because V
     * (0x56) is below the underscore. imageView and image_view differ by two, so the two spellings
     * cannot stand in for each other.
     */
    public static final int imageView = 0x7f0a0271;
    public static final int image_banner = 0x7f0a0272;
    public static final int image_view = 0x7f0a0273;
    public static final int img_avatar_frame = 0x7f0a0274;
    public static final int img_banner = 0x7f0a0275;
    public static final int img_profile = 0x7f0a0276;
    public static final int info = 0x7f0a0277;
    public static final int info_left_layout = 0x7f0a0278;
    public static final int info_right_layout = 0x7f0a0279;
    public static final int interstitial_control_button = 0x7f0a027a;
    public static final int interstitial_control_view = 0x7f0a027b;
    public static final int invisible = 0x7f0a027c;
    public static final int italic = 0x7f0a027d;
    public static final int italic_input = 0x7f0a027e;
    public static final int italic_output = 0x7f0a027f;
    public static final int item_ava = 0x7f0a0280;
    public static final int item_root = 0x7f0a0281;
    public static final int item_touch_helper_previous_elevation = 0x7f0a0282;
    public static final int jumpToEnd = 0x7f0a0283;
    public static final int jumpToStart = 0x7f0a0284;
    public static final int key_word = 0x7f0a0285;
    public static final int label = 0x7f0a0286;
    public static final int labeled = 0x7f0a0287;
    public static final int largeLabel = 0x7f0a0288;
    public static final int layout = 0x7f0a0289;
    public static final int left = 0x7f0a028a;
    public static final int light = 0x7f0a028b;
    public static final int line = 0x7f0a028c;
    public static final int line1 = 0x7f0a028d;
    public static final int line3 = 0x7f0a028e;
    public static final int line_bottom_episode = 0x7f0a028f;
    public static final int line_top_episode = 0x7f0a0290;
    public static final int linear = 0x7f0a0291;
    public static final int listMode = 0x7f0a0292;
    public static final int listView = 0x7f0a0293;
    public static final int list_item = 0x7f0a0294;
    public static final int live_indicator_dot = 0x7f0a0295;
    public static final int live_indicator_text = 0x7f0a0296;
    public static final int live_indicators = 0x7f0a0297;
    public static final int ll_button = 0x7f0a0298;
    public static final int ll_control_center = 0x7f0a0299;
    public static final int loading_description = 0x7f0a029a;
    public static final int loading_indicator = 0x7f0a029b;
    public static final int loading_more_comment = 0x7f0a029c;
    public static final int loading_refresh_comment = 0x7f0a029d;
    public static final int loading_video = 0x7f0a029e;
    public static final int main_media_frame = 0x7f0a029f;
    public static final int masked = 0x7f0a02a0;
    public static final int media_actions = 0x7f0a02a1;
    public static final int media_controller_compat_view_tag = 0x7f0a02a2;
    public static final int media_route_menu_item = 0x7f0a02a3;
    public static final int message = 0x7f0a02a4;
    public static final int middle = 0x7f0a02a5;
    public static final int mini = 0x7f0a02a6;
    public static final int month_grid = 0x7f0a02a7;
    public static final int month_navigation_bar = 0x7f0a02a8;
    public static final int month_navigation_fragment_toggle = 0x7f0a02a9;
    public static final int month_navigation_next = 0x7f0a02aa;
    public static final int month_navigation_previous = 0x7f0a02ab;
    public static final int month_title = 0x7f0a02ac;
    public static final int more_desc = 0x7f0a02ad;
    public static final int motion_base = 0x7f0a02ae;
    public static final int movie_banner = 0x7f0a02af;
    public static final int movie_detail1 = 0x7f0a02b0;
    public static final int movie_detail2 = 0x7f0a02b1;
    public static final int movie_filter = 0x7f0a02b2;
    public static final int movie_name = 0x7f0a02b3;
    public static final int movie_sub_tag = 0x7f0a02b4;
    public static final int movie_top10_tag = 0x7f0a02b5;
    /**
     * The 53 mr_ names fill 0x7f0a02b6 through 0x7f0a02ea in text order. That order keeps families
     * together, such as the mr_cast_, mr_chooser_ and mr_picker_ names. mrec_ names follow at
     * 0x7f0a02eb, because at the third character the underscore sorts below e.
     */
    public static final int mr_art = 0x7f0a02b6;
    public static final int mr_cast_checkbox = 0x7f0a02b7;
    public static final int mr_cast_close_button = 0x7f0a02b8;
    public static final int mr_cast_divider = 0x7f0a02b9;
    public static final int mr_cast_group_icon = 0x7f0a02ba;
    public static final int mr_cast_group_name = 0x7f0a02bb;
    public static final int mr_cast_group_progress_bar = 0x7f0a02bc;
    public static final int mr_cast_header_name = 0x7f0a02bd;
    public static final int mr_cast_list = 0x7f0a02be;
    public static final int mr_cast_meta_art = 0x7f0a02bf;
    public static final int mr_cast_meta_background = 0x7f0a02c0;
    public static final int mr_cast_meta_black_scrim = 0x7f0a02c1;
    public static final int mr_cast_meta_subtitle = 0x7f0a02c2;
    public static final int mr_cast_meta_title = 0x7f0a02c3;
    public static final int mr_cast_mute_button = 0x7f0a02c4;
    public static final int mr_cast_route_icon = 0x7f0a02c5;
    public static final int mr_cast_route_name = 0x7f0a02c6;
    public static final int mr_cast_route_progress_bar = 0x7f0a02c7;
    public static final int mr_cast_stop_button = 0x7f0a02c8;
    public static final int mr_cast_volume_layout = 0x7f0a02c9;
    public static final int mr_cast_volume_slider = 0x7f0a02ca;
    public static final int mr_chooser_list = 0x7f0a02cb;
    public static final int mr_chooser_route_desc = 0x7f0a02cc;
    public static final int mr_chooser_route_icon = 0x7f0a02cd;
    public static final int mr_chooser_route_name = 0x7f0a02ce;
    public static final int mr_chooser_route_progress_bar = 0x7f0a02cf;
    public static final int mr_chooser_title = 0x7f0a02d0;
    public static final int mr_close = 0x7f0a02d1;
    public static final int mr_control_divider = 0x7f0a02d2;
    public static final int mr_control_playback_ctrl = 0x7f0a02d3;
    public static final int mr_control_subtitle = 0x7f0a02d4;
    public static final int mr_control_title = 0x7f0a02d5;
    public static final int mr_control_title_container = 0x7f0a02d6;
    public static final int mr_custom_control = 0x7f0a02d7;
    public static final int mr_default_control = 0x7f0a02d8;
    public static final int mr_dialog_area = 0x7f0a02d9;
    public static final int mr_expandable_area = 0x7f0a02da;
    public static final int mr_group_expand_collapse = 0x7f0a02db;
    public static final int mr_group_volume_route_name = 0x7f0a02dc;
    public static final int mr_media_main_control = 0x7f0a02dd;
    public static final int mr_name = 0x7f0a02de;
    public static final int mr_picker_close_button = 0x7f0a02df;
    public static final int mr_picker_header_name = 0x7f0a02e0;
    public static final int mr_picker_list = 0x7f0a02e1;
    public static final int mr_picker_route_icon = 0x7f0a02e2;
    public static final int mr_picker_route_name = 0x7f0a02e3;
    public static final int mr_picker_route_progress_bar = 0x7f0a02e4;
    public static final int mr_playback_control = 0x7f0a02e5;
    public static final int mr_title_bar = 0x7f0a02e6;
    public static final int mr_volume_control = 0x7f0a02e7;
    public static final int mr_volume_group_list = 0x7f0a02e8;
    public static final int mr_volume_item_icon = 0x7f0a02e9;
    public static final int mr_volume_slider = 0x7f0a02ea;
    /**
     * mrec_ad_view_container, mrec_control_button and mrec_control_view take three consecutive
     * values, 0x7f0a02eb to 0x7f0a02ed. They sit straight after mr_volume_slider (0x7f0a02ea),
     * because "mr_" compares below "mre".
     */
    public static final int mrec_ad_view_container = 0x7f0a02eb;
    public static final int mrec_control_button = 0x7f0a02ec;
    public static final int mrec_control_view = 0x7f0a02ed;
    /**
     * The 21 mtrl_ names run unbroken from 0x7f0a02ee to 0x7f0a0302. They come after the mr and
     * mrec names because t (0x74) sorts above r (0x72) at the second character.
     */
    public static final int mtrl_calendar_day_selector_frame = 0x7f0a02ee;
    public static final int mtrl_calendar_days_of_week = 0x7f0a02ef;
    public static final int mtrl_calendar_frame = 0x7f0a02f0;
    public static final int mtrl_calendar_main_pane = 0x7f0a02f1;
    public static final int mtrl_calendar_months = 0x7f0a02f2;
    public static final int mtrl_calendar_selection_frame = 0x7f0a02f3;
    public static final int mtrl_calendar_text_input_frame = 0x7f0a02f4;
    public static final int mtrl_calendar_year_selector_frame = 0x7f0a02f5;
    public static final int mtrl_card_checked_layer_id = 0x7f0a02f6;
    public static final int mtrl_child_content_container = 0x7f0a02f7;
    public static final int mtrl_internal_children_alpha_tag = 0x7f0a02f8;
    public static final int mtrl_motion_snapshot_view = 0x7f0a02f9;
    public static final int mtrl_picker_fullscreen = 0x7f0a02fa;
    public static final int mtrl_picker_header = 0x7f0a02fb;
    public static final int mtrl_picker_header_selection_text = 0x7f0a02fc;
    public static final int mtrl_picker_header_title_and_selection = 0x7f0a02fd;
    public static final int mtrl_picker_header_toggle = 0x7f0a02fe;
    public static final int mtrl_picker_text_input_date = 0x7f0a02ff;
    public static final int mtrl_picker_text_input_range_end = 0x7f0a0300;
    public static final int mtrl_picker_text_input_range_start = 0x7f0a0301;
    public static final int mtrl_picker_title_text = 0x7f0a0302;
    public static final int multiply = 0x7f0a0303;
    public static final int native_ad_view_container = 0x7f0a0304;
    public static final int native_banner_switch = 0x7f0a0305;
    public static final int native_content = 0x7f0a0306;
    public static final int native_control_button = 0x7f0a0307;
    public static final int native_control_view = 0x7f0a0308;
    public static final int native_mrec_switch = 0x7f0a0309;
    public static final int navigation_header_container = 0x7f0a030a;
    public static final int never = 0x7f0a030b;
    public static final int new_episode_label = 0x7f0a030c;
    public static final int new_episode_number = 0x7f0a030d;
    public static final int new_episode_tag = 0x7f0a030e;
    public static final int noScroll = 0x7f0a030f;
    public static final int none = 0x7f0a0310;
    public static final int normal = 0x7f0a0311;
    public static final int normal_anime_name = 0x7f0a0312;
    public static final int normal_banner_root = 0x7f0a0313;
    public static final int normal_new_episode_label = 0x7f0a0314;
    public static final int normal_new_episode_number = 0x7f0a0315;
    public static final int normal_new_episode_tag = 0x7f0a0316;
    public static final int normal_tag_sub = 0x7f0a0317;
    public static final int normal_thumbnail = 0x7f0a0318;
    public static final int normal_top10_tag = 0x7f0a0319;
    public static final int not_found_movie = 0x7f0a031a;
    public static final int notification_background = 0x7f0a031b;
    public static final int notification_main_column = 0x7f0a031c;
    public static final int notification_main_column_container = 0x7f0a031d;
    /**
     * off (0x7f0a031e) and on (0x7f0a0320) are not adjacent. ok_button sorts between them at
     * 0x7f0a031f because "of" < "ok" < "on" by second letter. onTouch and one then follow at
     * 0x7f0a0321 and 0x7f0a0322.
     */
    public static final int off = 0x7f0a031e;
    public static final int ok_button = 0x7f0a031f;
    public static final int on = 0x7f0a0320;
    public static final int onTouch = 0x7f0a0321;
    public static final int one = 0x7f0a0322;
    public static final int order_by_filter = 0x7f0a0323;
    public static final int outline = 0x7f0a0324;
    public static final int oval = 0x7f0a0325;
    public static final int p1_input = 0x7f0a0326;
    public static final int p1_output = 0x7f0a0327;
    public static final int p2_input = 0x7f0a0328;
    public static final int p2_output = 0x7f0a0329;
    public static final int packed = 0x7f0a032a;
    public static final int parallax = 0x7f0a032b;
    public static final int parent = 0x7f0a032c;
    public static final int parentPanel = 0x7f0a032d;
    public static final int parentRelative = 0x7f0a032e;
    public static final int parent_matrix = 0x7f0a032f;
    public static final int password_toggle = 0x7f0a0330;
    public static final int path = 0x7f0a0331;
    public static final int pathRelative = 0x7f0a0332;
    public static final int peekHeight = 0x7f0a0333;
    public static final int percent = 0x7f0a0334;
    public static final int pin = 0x7f0a0335;
    public static final int play_list_name = 0x7f0a0336;
    public static final int playback_speed = 0x7f0a0337;
    public static final int playback_speed_dropdown = 0x7f0a0338;
    public static final int player_title = 0x7f0a0339;
    public static final int position = 0x7f0a033a;
    public static final int postLayout = 0x7f0a033b;
    public static final int privacy_icon_button = 0x7f0a033c;
    /**
     * progressBar (0x7f0a033d) and progress_bar (0x7f0a033e) differ by only one, so swapping the
     * spelling quietly targets the neighbouring id. progress_circular and progress_horizontal
     * follow at 0x7f0a033f and 0x7f0a0340. CropProgressBar at 0x7f0a0005 is unrelated to any of
     * them.
     */
    public static final int progressBar = 0x7f0a033d;
    public static final int progress_bar = 0x7f0a033e;
    public static final int progress_circular = 0x7f0a033f;
    public static final int progress_horizontal = 0x7f0a0340;
    public static final int quality_spinner = 0x7f0a0341;
    /**
     * Each radio_ option with a _desc partner is paired with it at the next value. For example,
     * radio_no_spoiler is 0x7f0a0347 and radio_no_spoiler_desc is 0x7f0a0348. The ten rating names
     * fall between radio_recommended_desc (0x7f0a034c) and radio_spoiler (0x7f0a0357), which
     * breaks up the spoiler entries.
     */
    public static final int radio = 0x7f0a0342;
    public static final int radio_a_few_spoiler = 0x7f0a0343;
    public static final int radio_a_few_spoiler_desc = 0x7f0a0344;
    public static final int radio_mixed_feeling = 0x7f0a0345;
    public static final int radio_mixed_feeling_desc = 0x7f0a0346;
    public static final int radio_no_spoiler = 0x7f0a0347;
    public static final int radio_no_spoiler_desc = 0x7f0a0348;
    public static final int radio_not_recommended = 0x7f0a0349;
    public static final int radio_not_recommended_desc = 0x7f0a034a;
    public static final int radio_recommended = 0x7f0a034b;
    public static final int radio_recommended_desc = 0x7f0a034c;
    /**
     * The rating names sort as 1, 10, 2 to 9. Rating 1 is 0x7f0a034d, rating 10 is 0x7f0a034e, and
     * for N from 2 to 9 the value is 0x7f0a034d + N. For example, rating 2 is 0x7f0a034f, and
     * rating 9 is 0x7f0a0356. Reading a rating back from a value needs this mapping, not plain
     * subtraction.
     */
    public static final int radio_review_rating_1 = 0x7f0a034d;
    public static final int radio_review_rating_10 = 0x7f0a034e;
    public static final int radio_review_rating_2 = 0x7f0a034f;
    public static final int radio_review_rating_3 = 0x7f0a0350;
    public static final int radio_review_rating_4 = 0x7f0a0351;
    public static final int radio_review_rating_5 = 0x7f0a0352;
    public static final int radio_review_rating_6 = 0x7f0a0353;
    public static final int radio_review_rating_7 = 0x7f0a0354;
    public static final int radio_review_rating_8 = 0x7f0a0355;
    public static final int radio_review_rating_9 = 0x7f0a0356;
    public static final int radio_spoiler = 0x7f0a0357;
    public static final int radio_spoiler_desc = 0x7f0a0358;
    /**
     * The ten ranking_ names run unbroken from 0x7f0a0359 to 0x7f0a0362. ranking_img_gradient and
     * ranking_img_rank sit together, and ranking_thumbnail comes last, because t sorts above r in
     * ranking_root and ranking_tag_sub.
     */
    public static final int ranking_anime_name = 0x7f0a0359;
    public static final int ranking_card_view_thumbnail = 0x7f0a035a;
    public static final int ranking_img_gradient = 0x7f0a035b;
    public static final int ranking_img_rank = 0x7f0a035c;
    public static final int ranking_new_episode_label = 0x7f0a035d;
    public static final int ranking_new_episode_number = 0x7f0a035e;
    public static final int ranking_new_episode_tag = 0x7f0a035f;
    public static final int ranking_root = 0x7f0a0360;
    public static final int ranking_tag_sub = 0x7f0a0361;
    public static final int ranking_thumbnail = 0x7f0a0362;
    public static final int rate_star = 0x7f0a0363;
    public static final int rating_bar = 0x7f0a0364;
    public static final int ratio = 0x7f0a0365;
    /**
     * The nineteen rcv_ names fill 0x7f0a0366 through 0x7f0a0378. Because their suffixes sort as
     * text, rcv_movie, rcv_movie_category and rcv_movie_search_ranking come in that order, with
     * rcv_movies_suggest after them: the underscore sorts below s.
     */
    public static final int rcv_cast_action = 0x7f0a0366;
    public static final int rcv_comments = 0x7f0a0367;
    public static final int rcv_download_episode = 0x7f0a0368;
    public static final int rcv_downloaded_video = 0x7f0a0369;
    public static final int rcv_episode = 0x7f0a036a;
    public static final int rcv_episode_block = 0x7f0a036b;
    public static final int rcv_favorites = 0x7f0a036c;
    public static final int rcv_filter = 0x7f0a036d;
    public static final int rcv_movie = 0x7f0a036e;
    public static final int rcv_movie_category = 0x7f0a036f;
    public static final int rcv_movie_search_ranking = 0x7f0a0370;
    public static final int rcv_movie_search_result = 0x7f0a0371;
    public static final int rcv_movies_suggest = 0x7f0a0372;
    public static final int rcv_play_list = 0x7f0a0373;
    public static final int rcv_reviews = 0x7f0a0374;
    public static final int rcv_search_history = 0x7f0a0375;
    public static final int rcv_server = 0x7f0a0376;
    public static final int rcv_store_avatar = 0x7f0a0377;
    public static final int rcv_store_frame = 0x7f0a0378;
    public static final int recommend_filter = 0x7f0a0379;
    public static final int recommend_tag = 0x7f0a037a;
    public static final int rectangle = 0x7f0a037b;
    public static final int rectangleHorizontalOnly = 0x7f0a037c;
    public static final int rectangleVerticalOnly = 0x7f0a037d;
    public static final int rectangles = 0x7f0a037e;
    public static final int refresh_data = 0x7f0a037f;
    public static final int refresh_layout = 0x7f0a0380;
    public static final int report_ad_button = 0x7f0a0381;
    public static final int report_comment_status = 0x7f0a0382;
    public static final int report_drawn = 0x7f0a0383;
    public static final int reverseSawtooth = 0x7f0a0384;
    public static final int review_rating_tag = 0x7f0a0385;
    public static final int reviewer_ava = 0x7f0a0386;
    public static final int reviewer_ava_frame = 0x7f0a0387;
    public static final int reviewer_filter = 0x7f0a0388;
    public static final int reviews = 0x7f0a0389;
    public static final int rewarded_control_button = 0x7f0a038a;
    public static final int rewarded_control_view = 0x7f0a038b;
    public static final int rewarded_interstitial_control_button = 0x7f0a038c;
    public static final int rewarded_interstitial_control_view = 0x7f0a038d;
    public static final int rg_recommend = 0x7f0a038e;
    /**
     * rg_recommend (0x7f0a038e), rg_review_rating_1 (0x7f0a038f), rg_review_rating_2 (0x7f0a0390)
     * and rg_spoiler (0x7f0a0391) are consecutive. They are distinct from the radio_ values they
     * share words with, such as radio_recommended at 0x7f0a034b.
     */
    public static final int rg_review_rating_1 = 0x7f0a038f;
    public static final int rg_review_rating_2 = 0x7f0a0390;
    public static final int rg_spoiler = 0x7f0a0391;
    public static final int right = 0x7f0a0392;
    public static final int right_icon = 0x7f0a0393;
    public static final int right_side = 0x7f0a0394;
    /**
     * The 24 rl_ names occupy 0x7f0a0395 through 0x7f0a03ac. rl_episode1 and rl_episode2 take
     * 0x7f0a039b and 0x7f0a039c, and rl_episodes follows at 0x7f0a039d, because s sorts above
     * every digit.
     */
    public static final int rl_cast_mine_control = 0x7f0a0395;
    public static final int rl_content = 0x7f0a0396;
    public static final int rl_control_bottom = 0x7f0a0397;
    public static final int rl_control_episode = 0x7f0a0398;
    public static final int rl_control_top = 0x7f0a0399;
    public static final int rl_download_movie = 0x7f0a039a;
    public static final int rl_episode1 = 0x7f0a039b;
    public static final int rl_episode2 = 0x7f0a039c;
    public static final int rl_episodes = 0x7f0a039d;
    public static final int rl_filter = 0x7f0a039e;
    public static final int rl_genre = 0x7f0a039f;
    public static final int rl_header = 0x7f0a03a0;
    public static final int rl_left_content = 0x7f0a03a1;
    public static final int rl_more_info = 0x7f0a03a2;
    public static final int rl_other_function = 0x7f0a03a3;
    public static final int rl_play_list_selected = 0x7f0a03a4;
    public static final int rl_play_pause = 0x7f0a03a5;
    public static final int rl_player = 0x7f0a03a6;
    public static final int rl_remind_again = 0x7f0a03a7;
    public static final int rl_report_comment = 0x7f0a03a8;
    public static final int rl_server_content = 0x7f0a03a9;
    public static final int rl_sort = 0x7f0a03aa;
    public static final int rl_switch_episode_mode = 0x7f0a03ab;
    public static final int rl_thumbnail = 0x7f0a03ac;
    public static final int root = 0x7f0a03ad;
    public static final int root_ads_container = 0x7f0a03ae;
    public static final int root_button = 0x7f0a03af;
    public static final int root_detail = 0x7f0a03b0;
    public static final int rounded = 0x7f0a03b1;
    public static final int row_index_key = 0x7f0a03b2;
    public static final int save_non_transition_alpha = 0x7f0a03b3;
    public static final int save_overlay_view = 0x7f0a03b4;
    public static final int sawtooth = 0x7f0a03b5;
    public static final int scale = 0x7f0a03b6;
    public static final int screen = 0x7f0a03b7;
    public static final int screen_title = 0x7f0a03b8;
    /**
     * scroll (0x7f0a03b9), scrollIndicatorDown, scrollIndicatorUp, scrollView, scroll_view and
     * scrollable (0x7f0a03be) are six adjacent values. Capital letters sort below the underscore,
     * which sorts below lowercase letters. scrollView and scroll_view differ by one, and
     * home_scroll_view and filter_scroll_view are unrelated values.
     */
    public static final int scroll = 0x7f0a03b9;
    public static final int scrollIndicatorDown = 0x7f0a03ba;
    public static final int scrollIndicatorUp = 0x7f0a03bb;
    public static final int scrollView = 0x7f0a03bc;
    public static final int scroll_view = 0x7f0a03bd;
    public static final int scrollable = 0x7f0a03be;
    public static final int search_badge = 0x7f0a03bf;
    public static final int search_bar = 0x7f0a03c0;
    public static final int search_button = 0x7f0a03c1;
    public static final int search_close_btn = 0x7f0a03c2;
    public static final int search_edit_frame = 0x7f0a03c3;
    public static final int search_go_btn = 0x7f0a03c4;
    public static final int search_loading = 0x7f0a03c5;
    public static final int search_mag_icon = 0x7f0a03c6;
    public static final int search_plate = 0x7f0a03c7;
    public static final int search_src_text = 0x7f0a03c8;
    public static final int search_top_ranking_label = 0x7f0a03c9;
    public static final int search_voice_btn = 0x7f0a03ca;
    public static final int searching = 0x7f0a03cb;
    public static final int section_recommend_label = 0x7f0a03cc;
    public static final int section_review_content_label = 0x7f0a03cd;
    public static final int section_review_rating_label = 0x7f0a03ce;
    public static final int section_spoiler_label = 0x7f0a03cf;
    public static final int seek_bar = 0x7f0a03d0;
    public static final int seek_bar_indicators = 0x7f0a03d1;
    public static final int seekbar_change_volume = 0x7f0a03d2;
    public static final int select_dialog_listview = 0x7f0a03d3;
    public static final int selected = 0x7f0a03d4;
    public static final int series_filter = 0x7f0a03d5;
    public static final int shortcut = 0x7f0a03d6;
    public static final int showCustom = 0x7f0a03d7;
    public static final int showHome = 0x7f0a03d8;
    public static final int showTitle = 0x7f0a03d9;
    public static final int show_mrec_button = 0x7f0a03da;
    public static final int show_native_button = 0x7f0a03db;
    public static final int sin = 0x7f0a03dc;
    public static final int skipCollapsed = 0x7f0a03dd;
    public static final int slide = 0x7f0a03de;
    public static final int smallLabel = 0x7f0a03df;
    public static final int snackbar_action = 0x7f0a03e0;
    public static final int snackbar_text = 0x7f0a03e1;
    public static final int snap = 0x7f0a03e2;
    public static final int snapMargins = 0x7f0a03e3;
    public static final int spacer = 0x7f0a03e4;
    public static final int special_effects_controller_view_tag = 0x7f0a03e5;
    public static final int speed_spinner = 0x7f0a03e6;
    public static final int spherical_gl_surface_view = 0x7f0a03e7;
    public static final int spline = 0x7f0a03e8;
    public static final int split_action_bar = 0x7f0a03e9;
    public static final int spoiler_filter = 0x7f0a03ea;
    public static final int spoiler_tag = 0x7f0a03eb;
    public static final int spread = 0x7f0a03ec;
    public static final int spread_inside = 0x7f0a03ed;
    public static final int square = 0x7f0a03ee;
    public static final int src_atop = 0x7f0a03ef;
    public static final int src_in = 0x7f0a03f0;
    public static final int src_over = 0x7f0a03f1;
    public static final int standard = 0x7f0a03f2;
    public static final int start = 0x7f0a03f3;
    public static final int startHorizontal = 0x7f0a03f4;
    public static final int startVertical = 0x7f0a03f5;
    public static final int start_text = 0x7f0a03f6;
    public static final int start_text_container = 0x7f0a03f7;
    public static final int staticLayout = 0x7f0a03f8;
    public static final int staticPostLayout = 0x7f0a03f9;
    public static final int status = 0x7f0a03fa;
    public static final int status_bar_latest_event_content = 0x7f0a03fb;
    public static final int status_dropdown = 0x7f0a03fc;
    public static final int status_text = 0x7f0a03fd;
    public static final int status_textview = 0x7f0a03fe;
    public static final int stop = 0x7f0a03ff;
    public static final int stretch = 0x7f0a0400;
    public static final int submenuarrow = 0x7f0a0401;
    public static final int submit_area = 0x7f0a0402;
    public static final int subtitle_view = 0x7f0a0403;
    public static final int surface_view = 0x7f0a0404;
    public static final int switch_content = 0x7f0a0405;
    public static final int tabMode = 0x7f0a0406;
    public static final int tab_host = 0x7f0a0407;
    public static final int tabtitle = 0x7f0a0408;
    /**
     * The nineteen tag_ names run unbroken from 0x7f0a0409 to 0x7f0a041b. tabMode, tab_host and
     * tabtitle precede them because "tab" compares below "tag". test_ follows because a sorts
     * below e at the second letter.
     */
    public static final int tag_accessibility_actions = 0x7f0a0409;
    public static final int tag_accessibility_clickable_spans = 0x7f0a040a;
    public static final int tag_accessibility_heading = 0x7f0a040b;
    public static final int tag_accessibility_pane_title = 0x7f0a040c;
    /**
     * The one-letter labels tag_b_label (0x7f0a040d), tag_h_label (0x7f0a040e) and tag_i_label
     * (0x7f0a040f) are adjacent, but tag_p_label is at 0x7f0a0413 and tag_u_label at 0x7f0a0418.
     * Other tag_ names sort into the gaps, so these five cannot be reached by adding a fixed step.
     */
    public static final int tag_b_label = 0x7f0a040d;
    public static final int tag_h_label = 0x7f0a040e;
    public static final int tag_i_label = 0x7f0a040f;
    public static final int tag_on_apply_window_listener = 0x7f0a0410;
    public static final int tag_on_receive_content_listener = 0x7f0a0411;
    public static final int tag_on_receive_content_mime_types = 0x7f0a0412;
    public static final int tag_p_label = 0x7f0a0413;
    public static final int tag_screen_reader_focusable = 0x7f0a0414;
    public static final int tag_state_description = 0x7f0a0415;
    public static final int tag_sub = 0x7f0a0416;
    public static final int tag_transition_group = 0x7f0a0417;
    public static final int tag_u_label = 0x7f0a0418;
    public static final int tag_unhandled_key_event_manager = 0x7f0a0419;
    public static final int tag_unhandled_key_listeners = 0x7f0a041a;
    public static final int tag_window_insets_animation_callback = 0x7f0a041b;
    public static final int test_checkbox_android_button_tint = 0x7f0a041c;
    public static final int test_checkbox_app_button_tint = 0x7f0a041d;
    public static final int test_radiobutton_android_button_tint = 0x7f0a041e;
    public static final int test_radiobutton_app_button_tint = 0x7f0a041f;
    public static final int text = 0x7f0a0420;
    public static final int text2 = 0x7f0a0421;
    public static final int textEnd = 0x7f0a0422;
    public static final int textSpacerNoButtons = 0x7f0a0423;
    public static final int textSpacerNoTitle = 0x7f0a0424;
    public static final int textStart = 0x7f0a0425;
    public static final int textTitle = 0x7f0a0426;
    public static final int textView = 0x7f0a0427;
    public static final int text_input_end_icon = 0x7f0a0428;
    public static final int text_input_start_icon = 0x7f0a0429;
    public static final int text_list_view = 0x7f0a042a;
    /**
     * The six textinput_ names take 0x7f0a042b through 0x7f0a0430 in the order counter, error,
     * helper_text, placeholder, prefix_text and suffix_text. They follow text_list_view because at
     * the fifth character the underscore sorts below i.
     */
    public static final int textinput_counter = 0x7f0a042b;
    public static final int textinput_error = 0x7f0a042c;
    public static final int textinput_helper_text = 0x7f0a042d;
    public static final int textinput_placeholder = 0x7f0a042e;
    public static final int textinput_prefix_text = 0x7f0a042f;
    public static final int textinput_suffix_text = 0x7f0a0430;
    public static final int texture_view = 0x7f0a0431;
    public static final int thumbnail = 0x7f0a0432;
    public static final int time = 0x7f0a0433;
    public static final int time_div = 0x7f0a0434;
    public static final int title = 0x7f0a0435;
    public static final int titleDividerNoCustom = 0x7f0a0436;
    public static final int title_template = 0x7f0a0437;
    public static final int title_view = 0x7f0a0438;
    public static final int toggle = 0x7f0a0439;
    public static final int toolbar = 0x7f0a043a;
    public static final int tooltip = 0x7f0a043b;
    public static final int tooltip_container = 0x7f0a043c;
    public static final int top = 0x7f0a043d;
    /**
     * top10_tag (0x7f0a043e), top_ranking_tag (0x7f0a0440), movie_top10_tag (0x7f0a02b5) and
     * normal_top10_tag (0x7f0a0319) are four different values. topPanel falls between the first
     * two because the digit 1 sorts below P, which sorts below the underscore.
     */
    public static final int top10_tag = 0x7f0a043e;
    public static final int topPanel = 0x7f0a043f;
    public static final int top_ranking_tag = 0x7f0a0440;
    /**
     * The eight total_ names occupy 0x7f0a0441 through 0x7f0a0448, from total_anime to
     * total_review_post. total_points_label sits directly after total_points because a name sorts
     * right after any name that is its exact prefix.
     */
    public static final int total_anime = 0x7f0a0441;
    public static final int total_dislike = 0x7f0a0442;
    public static final int total_follower = 0x7f0a0443;
    public static final int total_like = 0x7f0a0444;
    public static final int total_love = 0x7f0a0445;
    public static final int total_points = 0x7f0a0446;
    public static final int total_points_label = 0x7f0a0447;
    public static final int total_review_post = 0x7f0a0448;
    public static final int touch_outside = 0x7f0a0449;
    public static final int transitionToEnd = 0x7f0a044a;
    public static final int transitionToStart = 0x7f0a044b;
    public static final int transition_current_scene = 0x7f0a044c;
    public static final int transition_layout_save = 0x7f0a044d;
    public static final int transition_position = 0x7f0a044e;
    public static final int transition_scene_layoutid_cache = 0x7f0a044f;
    public static final int transition_transform = 0x7f0a0450;
    public static final int triangle = 0x7f0a0451;
    /**
     * The tt_ names form the largest single run: 297 values from 0x7f0a0452 to 0x7f0a057a, nearly
     * a fifth of all 1499. They sort after triangle because t (0x74) is above r (0x72). tv names
     * follow them because t sorts below v at the second character.
     */
    public static final int tt_ad_closed_page_logo = 0x7f0a0452;
    public static final int tt_ad_closed_text = 0x7f0a0453;
    public static final int tt_ad_container = 0x7f0a0454;
    public static final int tt_ad_endcard_logo = 0x7f0a0455;
    public static final int tt_ad_landing_page_loading_logo = 0x7f0a0456;
    public static final int tt_ad_loading_logo = 0x7f0a0457;
    public static final int tt_ad_logo = 0x7f0a0458;
    public static final int tt_ad_logo_layout = 0x7f0a0459;
    public static final int tt_ad_report_app_package_name = 0x7f0a045a;
    public static final int tt_ad_report_app_version = 0x7f0a045b;
    public static final int tt_ad_report_close_button = 0x7f0a045c;
    public static final int tt_ad_report_copy_button = 0x7f0a045d;
    public static final int tt_ad_report_creative_info = 0x7f0a045e;
    public static final int tt_ad_report_device = 0x7f0a045f;
    public static final int tt_ad_report_os = 0x7f0a0460;
    public static final int tt_ad_report_sdk_version = 0x7f0a0461;
    public static final int tt_app_icon = 0x7f0a0462;
    public static final int tt_app_name = 0x7f0a0463;
    public static final int tt_back_container = 0x7f0a0464;
    public static final int tt_back_container_des = 0x7f0a0465;
    public static final int tt_back_container_download = 0x7f0a0466;
    public static final int tt_back_container_icon = 0x7f0a0467;
    public static final int tt_back_container_title = 0x7f0a0468;
    public static final int tt_backup_draw_bg = 0x7f0a0469;
    public static final int tt_backup_logoLayout = 0x7f0a046a;
    public static final int tt_banner_mute = 0x7f0a046b;
    public static final int tt_battery_time_layout = 0x7f0a046c;
    public static final int tt_bottom_bar = 0x7f0a046d;
    public static final int tt_bottom_bar_back = 0x7f0a046e;
    public static final int tt_bottom_bar_forward = 0x7f0a046f;
    public static final int tt_bottom_bar_go_to_browser = 0x7f0a0470;
    public static final int tt_bottom_bar_refresh = 0x7f0a0471;
    public static final int tt_browser_download_btn = 0x7f0a0472;
    public static final int tt_browser_download_btn_stub = 0x7f0a0473;
    public static final int tt_browser_new_bottom_bar_view_stub = 0x7f0a0474;
    public static final int tt_browser_new_title_bar_view_stub = 0x7f0a0475;
    public static final int tt_browser_progress = 0x7f0a0476;
    public static final int tt_browser_titlebar_dark_view_stub = 0x7f0a0477;
    public static final int tt_browser_titlebar_view_stub = 0x7f0a0478;
    public static final int tt_browser_webview = 0x7f0a0479;
    public static final int tt_browser_webview_loading = 0x7f0a047a;
    public static final int tt_browser_webview_page_loading = 0x7f0a047b;
    public static final int tt_browser_webview_top = 0x7f0a047c;
    public static final int tt_bu_close = 0x7f0a047d;
    public static final int tt_bu_desc = 0x7f0a047e;
    public static final int tt_bu_download = 0x7f0a047f;
    public static final int tt_bu_icon = 0x7f0a0480;
    public static final int tt_bu_img = 0x7f0a0481;
    public static final int tt_bu_name = 0x7f0a0482;
    public static final int tt_bu_score = 0x7f0a0483;
    public static final int tt_bu_score_bar = 0x7f0a0484;
    public static final int tt_bu_title = 0x7f0a0485;
    public static final int tt_bu_total_title = 0x7f0a0486;
    public static final int tt_bu_video_container = 0x7f0a0487;
    public static final int tt_click_lower_non_content_layout = 0x7f0a0488;
    public static final int tt_click_upper_non_content_layout = 0x7f0a0489;
    public static final int tt_column_line = 0x7f0a048a;
    public static final int tt_comment_backup = 0x7f0a048b;
    public static final int tt_comment_vertical = 0x7f0a048c;
    public static final int tt_dislike_header_back = 0x7f0a048d;
    public static final int tt_dislike_header_tv = 0x7f0a048e;
    public static final int tt_dislike_line1 = 0x7f0a048f;
    public static final int tt_dislike_title_content = 0x7f0a0490;
    public static final int tt_filer_words_lv = 0x7f0a0491;
    public static final int tt_filer_words_lv_second = 0x7f0a0492;
    public static final int tt_full_ad_app_name = 0x7f0a0493;
    public static final int tt_full_ad_appname = 0x7f0a0494;
    public static final int tt_full_ad_desc = 0x7f0a0495;
    public static final int tt_full_ad_download = 0x7f0a0496;
    public static final int tt_full_ad_icon = 0x7f0a0497;
    public static final int tt_full_comment = 0x7f0a0498;
    public static final int tt_full_desc = 0x7f0a0499;
    public static final int tt_full_image_full_bar = 0x7f0a049a;
    public static final int tt_full_image_reward_bar = 0x7f0a049b;
    public static final int tt_full_img = 0x7f0a049c;
    public static final int tt_full_rb_score = 0x7f0a049d;
    public static final int tt_full_reward_video_landing_loading = 0x7f0a049e;
    public static final int tt_full_reward_video_loading = 0x7f0a049f;
    public static final int tt_full_reward_video_loading_container = 0x7f0a04a0;
    public static final int tt_full_root = 0x7f0a04a1;
    /**
     * tt_group_image1 to tt_group_image3 take 0x7f0a04a2 to 0x7f0a04a4, one apart in suffix order.
     * tt_iv_up1 to tt_iv_up3, at 0x7f0a04cc to 0x7f0a04ce, follow the same pattern, because
     * single-digit suffixes sort in numeric order.
     */
    public static final int tt_group_image1 = 0x7f0a04a2;
    public static final int tt_group_image2 = 0x7f0a04a3;
    public static final int tt_group_image3 = 0x7f0a04a4;
    public static final int tt_hand_container = 0x7f0a04a5;
    public static final int tt_id_area_rect_info = 0x7f0a04a6;
    public static final int tt_id_click_area_id = 0x7f0a04a7;
    public static final int tt_id_click_area_type = 0x7f0a04a8;
    public static final int tt_id_click_begin = 0x7f0a04a9;
    public static final int tt_id_click_end = 0x7f0a04aa;
    public static final int tt_id_click_tag = 0x7f0a04ab;
    public static final int tt_id_direction = 0x7f0a04ac;
    public static final int tt_id_is_video_picture = 0x7f0a04ad;
    public static final int tt_id_open_landing_page = 0x7f0a04ae;
    public static final int tt_id_ripple_bg = 0x7f0a04af;
    public static final int tt_id_root_web_view = 0x7f0a04b0;
    public static final int tt_id_shine_width = 0x7f0a04b1;
    public static final int tt_id_width = 0x7f0a04b2;
    public static final int tt_image = 0x7f0a04b3;
    public static final int tt_image_full_bar = 0x7f0a04b4;
    public static final int tt_image_hand = 0x7f0a04b5;
    public static final int tt_image_layout = 0x7f0a04b6;
    public static final int tt_image_reward = 0x7f0a04b7;
    public static final int tt_image_reward_container = 0x7f0a04b8;
    public static final int tt_info_layout = 0x7f0a04b9;
    public static final int tt_inner_circle = 0x7f0a04ba;
    public static final int tt_insert_ad_img = 0x7f0a04bb;
    public static final int tt_insert_ad_logo = 0x7f0a04bc;
    public static final int tt_insert_ad_text = 0x7f0a04bd;
    public static final int tt_insert_dislike_icon_img = 0x7f0a04be;
    public static final int tt_insert_express_ad_fl = 0x7f0a04bf;
    public static final int tt_interact_splash_brush_fl = 0x7f0a04c0;
    public static final int tt_interact_splash_brush_hand = 0x7f0a04c1;
    public static final int tt_interact_splash_brush_mask_view = 0x7f0a04c2;
    public static final int tt_interact_splash_brush_text = 0x7f0a04c3;
    public static final int tt_interact_splash_click_bar_text = 0x7f0a04c4;
    public static final int tt_interact_splash_first_step_image = 0x7f0a04c5;
    public static final int tt_interact_splash_progress_img = 0x7f0a04c6;
    public static final int tt_interact_splash_top_img = 0x7f0a04c7;
    public static final int tt_interact_splash_top_text = 0x7f0a04c8;
    public static final int tt_interact_splash_wriggle_layout = 0x7f0a04c9;
    public static final int tt_item_arrow = 0x7f0a04ca;
    public static final int tt_item_tv = 0x7f0a04cb;
    public static final int tt_iv_up1 = 0x7f0a04cc;
    public static final int tt_iv_up2 = 0x7f0a04cd;
    public static final int tt_iv_up3 = 0x7f0a04ce;
    public static final int tt_landing_page_loading_layout = 0x7f0a04cf;
    public static final int tt_layout_image_group = 0x7f0a04d0;
    public static final int tt_loading_appname = 0x7f0a04d1;
    public static final int tt_loading_icon = 0x7f0a04d2;
    public static final int tt_loading_layout = 0x7f0a04d3;
    public static final int tt_loading_progress_number = 0x7f0a04d4;
    public static final int tt_loading_progressbar = 0x7f0a04d5;
    public static final int tt_loading_progressbar_background = 0x7f0a04d6;
    public static final int tt_loading_tags_container = 0x7f0a04d7;
    public static final int tt_loading_text_1 = 0x7f0a04d8;
    public static final int tt_loading_text_2 = 0x7f0a04d9;
    public static final int tt_loading_tip = 0x7f0a04da;
    public static final int tt_lp_new_style_container = 0x7f0a04db;
    public static final int tt_main_image = 0x7f0a04dc;
    public static final int tt_message = 0x7f0a04dd;
    public static final int tt_native_video_container = 0x7f0a04de;
    public static final int tt_native_video_frame = 0x7f0a04df;
    public static final int tt_native_video_img_cover = 0x7f0a04e0;
    public static final int tt_native_video_img_cover_viewStub = 0x7f0a04e1;
    public static final int tt_native_video_img_id = 0x7f0a04e2;
    public static final int tt_native_video_layout = 0x7f0a04e3;
    public static final int tt_native_video_play = 0x7f0a04e4;
    public static final int tt_native_video_titlebar = 0x7f0a04e5;
    public static final int tt_negtive = 0x7f0a04e6;
    public static final int tt_open_ad_back_image = 0x7f0a04e7;
    public static final int tt_open_ad_click_button = 0x7f0a04e8;
    public static final int tt_open_ad_container = 0x7f0a04e9;
    public static final int tt_open_ad_image = 0x7f0a04ea;
    public static final int tt_open_ad_video_container = 0x7f0a04eb;
    public static final int tt_outer_circle = 0x7f0a04ec;
    public static final int tt_pangle_ad_btn = 0x7f0a04ed;
    public static final int tt_pangle_ad_close_layout = 0x7f0a04ee;
    public static final int tt_pangle_ad_content = 0x7f0a04ef;
    public static final int tt_pangle_ad_content_layout = 0x7f0a04f0;
    public static final int tt_pangle_ad_icon = 0x7f0a04f1;
    public static final int tt_pangle_ad_icon_adapter = 0x7f0a04f2;
    public static final int tt_pangle_ad_image_layout = 0x7f0a04f3;
    public static final int tt_pangle_ad_logo = 0x7f0a04f4;
    public static final int tt_pangle_ad_main_img = 0x7f0a04f5;
    public static final int tt_pangle_ad_root = 0x7f0a04f6;
    public static final int tt_pangle_ad_score = 0x7f0a04f7;
    public static final int tt_pangle_ad_score_num = 0x7f0a04f8;
    public static final int tt_pangle_ad_title = 0x7f0a04f9;
    public static final int tt_pangle_banner_root_view = 0x7f0a04fa;
    public static final int tt_playable_ad_close = 0x7f0a04fb;
    public static final int tt_playable_ad_close_layout = 0x7f0a04fc;
    public static final int tt_playable_ad_dislike = 0x7f0a04fd;
    public static final int tt_playable_ad_mute = 0x7f0a04fe;
    public static final int tt_playable_loading = 0x7f0a04ff;
    public static final int tt_playable_pb_view = 0x7f0a0500;
    public static final int tt_playable_play = 0x7f0a0501;
    public static final int tt_playable_progress_tip = 0x7f0a0502;
    public static final int tt_positive = 0x7f0a0503;
    public static final int tt_privacy_accept_btn = 0x7f0a0504;
    public static final int tt_privacy_back = 0x7f0a0505;
    public static final int tt_privacy_back_layout = 0x7f0a0506;
    public static final int tt_privacy_introduce_msg = 0x7f0a0507;
    public static final int tt_privacy_reject_btn = 0x7f0a0508;
    public static final int tt_privacy_webview = 0x7f0a0509;
    public static final int tt_ratio_frame_layout = 0x7f0a050a;
    public static final int tt_ratio_image_view = 0x7f0a050b;
    public static final int tt_rb_score = 0x7f0a050c;
    public static final int tt_rb_score_backup = 0x7f0a050d;
    public static final int tt_real_top_layout_proxy = 0x7f0a050e;
    public static final int tt_reward_ad_appname = 0x7f0a050f;
    public static final int tt_reward_ad_appname_backup = 0x7f0a0510;
    public static final int tt_reward_ad_description = 0x7f0a0511;
    public static final int tt_reward_ad_download = 0x7f0a0512;
    public static final int tt_reward_ad_download_backup = 0x7f0a0513;
    public static final int tt_reward_ad_download_layout = 0x7f0a0514;
    public static final int tt_reward_ad_icon = 0x7f0a0515;
    public static final int tt_reward_ad_icon_backup = 0x7f0a0516;
    public static final int tt_reward_browser_webview = 0x7f0a0517;
    public static final int tt_reward_browser_webview_loading = 0x7f0a0518;
    public static final int tt_reward_full_endcard_backup = 0x7f0a0519;
    public static final int tt_reward_full_endcard_backup_container = 0x7f0a051a;
    public static final int tt_reward_full_endcard_vast = 0x7f0a051b;
    public static final int tt_reward_full_endcard_vast_image = 0x7f0a051c;
    public static final int tt_reward_full_endcard_vast_web = 0x7f0a051d;
    public static final int tt_reward_full_frame_endcard = 0x7f0a051e;
    public static final int tt_reward_full_frame_loading = 0x7f0a051f;
    public static final int tt_reward_full_frame_native = 0x7f0a0520;
    public static final int tt_reward_full_frame_top = 0x7f0a0521;
    public static final int tt_reward_loading_container = 0x7f0a0522;
    public static final int tt_reward_playable_loading = 0x7f0a0523;
    public static final int tt_reward_root = 0x7f0a0524;
    public static final int tt_rl_download = 0x7f0a0525;
    public static final int tt_root_view = 0x7f0a0526;
    public static final int tt_slide_guide_text = 0x7f0a0527;
    public static final int tt_slide_text = 0x7f0a0528;
    public static final int tt_splash_arrow_group = 0x7f0a0529;
    public static final int tt_splash_rock_img = 0x7f0a052a;
    public static final int tt_splash_rock_text = 0x7f0a052b;
    public static final int tt_splash_rock_top_text = 0x7f0a052c;
    public static final int tt_splash_slide_up_bg = 0x7f0a052d;
    public static final int tt_splash_slide_up_circle = 0x7f0a052e;
    public static final int tt_splash_slide_up_contain = 0x7f0a052f;
    public static final int tt_splash_slide_up_finger = 0x7f0a0530;
    public static final int tt_splash_slide_up_guide_bar = 0x7f0a0531;
    public static final int tt_splash_unlock_btn = 0x7f0a0532;
    public static final int tt_splash_unlock_empty = 0x7f0a0533;
    public static final int tt_splash_unlock_go = 0x7f0a0534;
    public static final int tt_splash_unlock_text = 0x7f0a0535;
    public static final int tt_title = 0x7f0a0536;
    public static final int tt_title_bar = 0x7f0a0537;
    public static final int tt_title_bar_browser_progress = 0x7f0a0538;
    public static final int tt_title_bar_close = 0x7f0a0539;
    public static final int tt_title_bar_feedback = 0x7f0a053a;
    public static final int tt_title_bar_title = 0x7f0a053b;
    public static final int tt_titlebar_back = 0x7f0a053c;
    public static final int tt_titlebar_browser_progress = 0x7f0a053d;
    public static final int tt_titlebar_close = 0x7f0a053e;
    public static final int tt_titlebar_debug_info = 0x7f0a053f;
    public static final int tt_titlebar_dislike = 0x7f0a0540;
    public static final int tt_titlebar_go_to_webview = 0x7f0a0541;
    public static final int tt_titlebar_title = 0x7f0a0542;
    public static final int tt_top_back = 0x7f0a0543;
    public static final int tt_top_countdown = 0x7f0a0544;
    public static final int tt_top_dislike = 0x7f0a0545;
    public static final int tt_top_layout_proxy = 0x7f0a0546;
    public static final int tt_top_mute = 0x7f0a0547;
    public static final int tt_top_skip = 0x7f0a0548;
    public static final int tt_top_skip_btn = 0x7f0a0549;
    public static final int tt_tv_but_text = 0x7f0a054a;
    public static final int tt_tv_shake_text = 0x7f0a054b;
    public static final int tt_up_slide = 0x7f0a054c;
    public static final int tt_up_slide_image = 0x7f0a054d;
    public static final int tt_user_info = 0x7f0a054e;
    public static final int tt_video_ad_bottom_layout = 0x7f0a054f;
    public static final int tt_video_ad_button = 0x7f0a0550;
    public static final int tt_video_ad_close = 0x7f0a0551;
    public static final int tt_video_ad_close_layout = 0x7f0a0552;
    public static final int tt_video_ad_cover = 0x7f0a0553;
    public static final int tt_video_ad_cover_center_layout = 0x7f0a0554;
    public static final int tt_video_ad_covers = 0x7f0a0555;
    public static final int tt_video_ad_finish_cover_image = 0x7f0a0556;
    public static final int tt_video_ad_full_screen = 0x7f0a0557;
    public static final int tt_video_ad_logo_image = 0x7f0a0558;
    public static final int tt_video_ad_name = 0x7f0a0559;
    public static final int tt_video_back = 0x7f0a055a;
    public static final int tt_video_btn_ad_image_tv = 0x7f0a055b;
    public static final int tt_video_close = 0x7f0a055c;
    public static final int tt_video_container_back = 0x7f0a055d;
    public static final int tt_video_container_root = 0x7f0a055e;
    public static final int tt_video_current_time = 0x7f0a055f;
    public static final int tt_video_fullscreen_back = 0x7f0a0560;
    public static final int tt_video_loading_cover_image = 0x7f0a0561;
    public static final int tt_video_loading_progress = 0x7f0a0562;
    public static final int tt_video_loading_retry = 0x7f0a0563;
    public static final int tt_video_loading_retry_layout = 0x7f0a0564;
    public static final int tt_video_play = 0x7f0a0565;
    public static final int tt_video_retry = 0x7f0a0566;
    public static final int tt_video_retry_des = 0x7f0a0567;
    public static final int tt_video_reward_bar = 0x7f0a0568;
    public static final int tt_video_reward_container = 0x7f0a0569;
    public static final int tt_video_seekbar = 0x7f0a056a;
    public static final int tt_video_time_left_time = 0x7f0a056b;
    public static final int tt_video_time_play = 0x7f0a056c;
    public static final int tt_video_title = 0x7f0a056d;
    public static final int tt_video_top_layout = 0x7f0a056e;
    public static final int tt_video_top_title = 0x7f0a056f;
    public static final int tt_video_traffic_continue_play_btn = 0x7f0a0570;
    public static final int tt_video_traffic_continue_play_tv = 0x7f0a0571;
    public static final int tt_video_traffic_tip_layout = 0x7f0a0572;
    public static final int tt_video_traffic_tip_layout_viewStub = 0x7f0a0573;
    public static final int tt_video_traffic_tip_tv = 0x7f0a0574;
    /**
     * tt_wave1 to tt_wave5 equal 0x7f0a0574 plus the suffix; for example, tt_wave5 is 0x7f0a0579.
     * tt_wave_container follows at 0x7f0a057a, the last tt_ value, because the underscore sorts
     * above every digit.
     */
    public static final int tt_wave1 = 0x7f0a0575;
    public static final int tt_wave2 = 0x7f0a0576;
    public static final int tt_wave3 = 0x7f0a0577;
    public static final int tt_wave4 = 0x7f0a0578;
    public static final int tt_wave5 = 0x7f0a0579;
    public static final int tt_wave_container = 0x7f0a057a;
    /**
     * tv1 to tv6 equal 0x7f0a057a plus the suffix, so tv1 is 0x7f0a057b and tv6 is 0x7f0a0580.
     * This works because the suffixes are single digits. A tv10 would sort between tv1 and tv2 and
     * break the pattern.
     */
    public static final int tv1 = 0x7f0a057b;
    public static final int tv2 = 0x7f0a057c;
    public static final int tv3 = 0x7f0a057d;
    public static final int tv4 = 0x7f0a057e;
    public static final int tv5 = 0x7f0a057f;
    public static final int tv6 = 0x7f0a0580;
    /**
     * The fifty tv_ names run unbroken from 0x7f0a0581 to 0x7f0a05b2. They follow tv1 to tv6
     * because the underscore sorts above every digit. tv_category and tv_category_filter are
     * adjacent at 0x7f0a0582 and 0x7f0a0583, so a prefix match on tv_category would catch both.
     */
    public static final int tv_account_name_desc = 0x7f0a0581;
    public static final int tv_category = 0x7f0a0582;
    public static final int tv_category_filter = 0x7f0a0583;
    public static final int tv_content_review = 0x7f0a0584;
    public static final int tv_created_at = 0x7f0a0585;
    public static final int tv_delete_history = 0x7f0a0586;
    public static final int tv_description = 0x7f0a0587;
    public static final int tv_divide = 0x7f0a0588;
    public static final int tv_email_desc = 0x7f0a0589;
    public static final int tv_email_label = 0x7f0a058a;
    public static final int tv_empty = 0x7f0a058b;
    public static final int tv_error_load_video = 0x7f0a058c;
    public static final int tv_forgot_password_desc = 0x7f0a058d;
    public static final int tv_genre = 0x7f0a058e;
    public static final int tv_history_position = 0x7f0a058f;
    public static final int tv_like_count = 0x7f0a0590;
    public static final int tv_load_more_comment = 0x7f0a0591;
    public static final int tv_login_description = 0x7f0a0592;
    public static final int tv_movie_genre = 0x7f0a0593;
    public static final int tv_movie_name = 0x7f0a0594;
    public static final int tv_movie_type = 0x7f0a0595;
    public static final int tv_order_by_filter = 0x7f0a0596;
    public static final int tv_other_name = 0x7f0a0597;
    public static final int tv_password_desc = 0x7f0a0598;
    public static final int tv_post_review_condition = 0x7f0a0599;
    public static final int tv_rate = 0x7f0a059a;
    public static final int tv_recommend = 0x7f0a059b;
    public static final int tv_recommend_filter = 0x7f0a059c;
    public static final int tv_register_description = 0x7f0a059d;
    public static final int tv_release = 0x7f0a059e;
    public static final int tv_review_content_preview = 0x7f0a059f;
    public static final int tv_review_rating_value = 0x7f0a05a0;
    public static final int tv_reviewer_filter = 0x7f0a05a1;
    public static final int tv_reviewer_name = 0x7f0a05a2;
    public static final int tv_reward_price = 0x7f0a05a3;
    public static final int tv_search_anime_error = 0x7f0a05a4;
    public static final int tv_search_desc = 0x7f0a05a5;
    public static final int tv_server_title = 0x7f0a05a6;
    public static final int tv_show_detail = 0x7f0a05a7;
    public static final int tv_sort_condition = 0x7f0a05a8;
    public static final int tv_spoiler_filter = 0x7f0a05a9;
    public static final int tv_status = 0x7f0a05aa;
    public static final int tv_sub_type = 0x7f0a05ab;
    public static final int tv_suggest = 0x7f0a05ac;
    public static final int tv_text_counts = 0x7f0a05ad;
    public static final int tv_title_dialog = 0x7f0a05ae;
    public static final int tv_title_movie = 0x7f0a05af;
    public static final int tv_total_reaction = 0x7f0a05b0;
    public static final int tv_user_coin = 0x7f0a05b1;
    public static final int tv_view_count = 0x7f0a05b2;
    public static final int unchecked = 0x7f0a05b3;
    public static final int underline_input = 0x7f0a05b4;
    public static final int underline_output = 0x7f0a05b5;
    public static final int uniform = 0x7f0a05b6;
    public static final int unlabeled = 0x7f0a05b7;
    public static final int up = 0x7f0a05b8;
    public static final int upload_description = 0x7f0a05b9;
    public static final int useLogo = 0x7f0a05ba;
    /**
     * user_ava (0x7f0a05bb), user_ava_frame (0x7f0a05bc) and user_avatar (0x7f0a05bd) are adjacent
     * because the underscore sorts below t. reviewer_ava (0x7f0a0386), item_ava (0x7f0a0280) and
     * img_avatar_frame (0x7f0a0274) are separate values that only share wording.
     */
    public static final int user_ava = 0x7f0a05bb;
    public static final int user_ava_frame = 0x7f0a05bc;
    public static final int user_avatar = 0x7f0a05bd;
    public static final int user_id = 0x7f0a05be;
    public static final int user_name = 0x7f0a05bf;
    public static final int user_name_title = 0x7f0a05c0;
    public static final int video_decoder_gl_surface_view = 0x7f0a05c1;
    public static final int view1 = 0x7f0a05c2;
    public static final int view_info = 0x7f0a05c3;
    public static final int view_offset_helper = 0x7f0a05c4;
    /**
     * The four view_tree_ names take 0x7f0a05c5 through 0x7f0a05c8 in suffix order:
     * lifecycle_owner, on_back_pressed_dispatcher_owner, saved_state_registry_owner, then
     * view_model_store_owner. view_offset_helper precedes them because o sorts below t.
     */
    public static final int view_tree_lifecycle_owner = 0x7f0a05c5;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f0a05c6;
    public static final int view_tree_saved_state_registry_owner = 0x7f0a05c7;
    public static final int view_tree_view_model_store_owner = 0x7f0a05c8;
    /**
     * visible is 0x7f0a05c9, invisible is 0x7f0a027c, and gone is 0x7f0a0236. These three names
     * for related states are widely spaced because each sorts by its own first letters. Their
     * relative size says nothing about any link between them.
     */
    public static final int visible = 0x7f0a05c9;
    public static final int visible_removing_fragment_view_tag = 0x7f0a05ca;
    public static final int volume_item_container = 0x7f0a05cb;
    public static final int web_loading = 0x7f0a05cc;
    public static final int webview = 0x7f0a05cd;
    public static final int webview_content = 0x7f0a05ce;
    public static final int webview_cookie = 0x7f0a05cf;
    public static final int webview_video = 0x7f0a05d0;
    public static final int when_playing = 0x7f0a05d1;
    public static final int wide = 0x7f0a05d2;
    public static final int withText = 0x7f0a05d3;
    public static final int withinBounds = 0x7f0a05d4;
    public static final int wiwi_coin = 0x7f0a05d5;
    public static final int wrap = 0x7f0a05d6;
    public static final int wrap_content = 0x7f0a05d7;
    public static final int year_condition = 0x7f0a05d8;
    public static final int zero_corner_chip = 0x7f0a05d9;
    /**
     * zoom closes the list at 0x7f0a05da, position 1498, which gives 1499 constants in all. A new
     * name that sorts after zoom would take 0x7f0a05db without moving anything else. Any name
     * sorting earlier would shift every later value if the consecutive scheme is kept. All values
     * stay far below Integer.MAX_VALUE, 0x7fffffff, so every one is positive.
     */
    public static final int zoom = 0x7f0a05da;
}
