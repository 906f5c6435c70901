/*
 * Holds 1090 named int constants and nothing else: no methods, no instance state, and no logic
 * beyond the constant initializers. The values run from 2131623936 to 2131625026. They rise by one
 * per declaration in the order the names sort character by character, except for one value skipped
 * after email_icon_2. Every field is static, final and set from a literal, so other code reads
 * each value as a compile-time constant chosen by name. Arithmetic from one entry to its neighbour
 * holds only where the sort order happens to line up with the numbers.
 */
package app.resources2;

/**
 * Being final, the class cannot be subclassed; with no constructor written, Java supplies a public
 * no-argument one, and an instance would carry no state. Reading a field whose value is a constant
 * expression does not trigger class initialization. The compiler copies the literal into each
 * class that reads it, so a value changed here reaches a caller only after that caller is
 * recompiled. Because the values are constants, they can also serve as switch case labels; two
 * labels with the same value would not compile.
 */
public final class DrawableIds {
    /**
     * Lowest value in the table and the base of its numbering. The constant at zero-based position
     * i holds 2131623936 + i up to email_icon_2, and 2131623936 + i + 1 from enter_details onward;
     * about_youtube, at position 3, holds 2131623939. Every value here is above 1073741823, half
     * of Integer.MAX_VALUE, so adding any two of them overflows int. For example, about_contact +
     * about_contact wraps to -31719424.
     */
    public static final int about_contact = 2131623936;

    public static final int about_facebook = 2131623937;

    public static final int about_forum = 2131623938;

    public static final int about_youtube = 2131623939;

    /**
     * The four add_equipment_ names take 2131623940 through 2131623943 with nothing between them,
     * so a range test from add_equipment_bluetooth to add_equipment_pairing matches just these
     * four. A new name with this prefix would fall inside that range. To keep the one-step
     * pattern, every value after its sorted position would have to be raised by one.
     */
    public static final int add_equipment_bluetooth = 2131623940;

    public static final int add_equipment_chart = 2131623941;

    public static final int add_equipment_connect_fail = 2131623942;

    public static final int add_equipment_pairing = 2131623943;

    public static final int advertisement_member_arrow = 2131623944;

    public static final int advertisement_member_button = 2131623945;

    public static final int ai_index_dial = 2131623946;

    public static final int alarm_clock_backdrop = 2131623947;

    public static final int alarm_clock_delete = 2131623948;

    public static final int alert_bg = 2131623949;

    /**
     * left, right and single sort as l, r, s, which gives 2131623950, 2131623951 and 2131623952.
     * The order comes only from the letters of the names, so stepping from one to another by
     * offset works only while no new alert_btn_ name sorts between them.
     */
    public static final int alert_btn_left_pressed = 2131623950;

    public static final int alert_btn_right_pressed = 2131623951;

    public static final int alert_btn_single_pressed = 2131623952;

    /**
     * Single-digit suffixes keep numeric order and character order the same. So alexa_backdrop_n
     * equals alexa_backdrop_1 + (n - 1) for n from 1 to 4; n = 3 gives 2131623953 + 2 =
     * 2131623955. The same formula fails for families whose suffixes reach two digits, as with
     * ic_app_ and video_image_.
     */
    public static final int alexa_backdrop_1 = 2131623953;

    public static final int alexa_backdrop_2 = 2131623954;

    public static final int alexa_backdrop_3 = 2131623955;

    public static final int alexa_backdrop_4 = 2131623956;

    public static final int alexa_explain_icon = 2131623957;

    public static final int alexa_set_up_arrow = 2131623958;

    public static final int alexa_use_connect = 2131623959;

    public static final int alexa_use_illustrate_backdrop = 2131623960;

    public static final int alexa_use_illustrate_query = 2131623961;

    public static final int alexa_use_illustrate_remind = 2131623962;

    public static final int amazon_logo = 2131623963;

    public static final int amz_card_bg = 2131623964;

    /**
     * The cn and en forms differ in one letter, and c sorts before e, so cn holds 2131623965 and
     * en the next value, 2131623966. An offset of one from cn reaches en only while no name sorts
     * between them.
     */
    public static final int android_bluetoothcall_cn_theme0 = 2131623965;

    public static final int android_bluetoothcall_en_theme0 = 2131623966;

    public static final int animation_icon_02 = 2131623967;

    public static final int animation_shut = 2131623968;

    public static final int anniu = 2131623969;

    public static final int application_notice_1 = 2131623970;

    public static final int application_notice_2 = 2131623971;

    public static final int arrow_open = 2131623972;

    public static final int at_once_execute = 2131623973;

    public static final int audio_pause_button = 2131623974;

    public static final int audio_play_button = 2131623975;

    public static final int bg_amz_fast_change = 2131623976;

    public static final int bg_amz_feedback = 2131623977;

    public static final int bg_game_vip = 2131623978;

    public static final int bg_login = 2131623979;

    public static final int bg_vip_card = 2131623980;

    /**
     * A name that is a prefix of another sorts first, so bike_medal (2131623981) precedes
     * bike_medal2 (2131623982). The same rule places climb_mountains_medal, motion_amount_medal,
     * motion_time_medal, run_medal, step_medal and walking_medal directly before their 2 forms, in
     * each case one value lower.
     */
    public static final int bike_medal = 2131623981;

    public static final int bike_medal2 = 2131623982;

    public static final int blood_oxygen_no_data = 2131623983;

    public static final int blood_pressure_details_icon = 2131623984;

    public static final int blood_pressure_no_data = 2131623985;

    public static final int blood_sugar_details_icon = 2131623986;

    public static final int body_building_game_backdrop = 2131623987;

    public static final int bottom_hang_button = 2131623988;

    public static final int bottom_hang_button2 = 2131623989;

    public static final int bottom_hang_long_button = 2131623990;

    public static final int breathe_backdrop = 2131623991;

    public static final int breathe_practise_backdrop = 2131623992;

    public static final int breathe_practise_illustrate_backdrop = 2131623993;

    public static final int breathe_practise_illustrate_card = 2131623994;

    public static final int breathe_time_adjust = 2131623995;

    public static final int breathe_time_adjust2 = 2131623996;

    public static final int breathe_time_icon = 2131623997;

    public static final int btn_game_start = 2131623998;

    public static final int btn_vip_bg = 2131623999;

    public static final int bubble_02 = 2131624000;

    /**
     * Seven single-digit members fill 2131624001 through 2131624007, so celebrate_icon_1 + k
     * reaches celebrate_icon_(k+1) for k from 0 to 6. k = 7 would give 2131624008, which is
     * check_false, so an offset past the family's end lands silently on an unrelated constant
     * rather than failing.
     */
    public static final int celebrate_icon_1 = 2131624001;

    public static final int celebrate_icon_2 = 2131624002;

    public static final int celebrate_icon_3 = 2131624003;

    public static final int celebrate_icon_4 = 2131624004;

    public static final int celebrate_icon_5 = 2131624005;

    public static final int celebrate_icon_6 = 2131624006;

    public static final int celebrate_icon_7 = 2131624007;

    /**
     * false sorts before true (f before t), giving 2131624008 and 2131624009. The pair is adjacent
     * only because no name sorts between check_false and check_true.
     */
    public static final int check_false = 2131624008;

    public static final int check_true = 2131624009;

    public static final int circular_index_dial_details = 2131624010;

    public static final int climb = 2131624011;

    public static final int climb_mountains_medal = 2131624012;

    public static final int climb_mountains_medal2 = 2131624013;

    public static final int close_lesson = 2131624014;

    public static final int close_lump_icon = 2131624015;

    public static final int close_up_arrow = 2131624016;

    public static final int complete = 2131624017;

    /**
     * Twelve consumer_help_ names take 2131624018 to 2131624029 in the order app, clock, connect,
     * deplete, download, else, equipment, log_on, ota, settled, synchronism, untreated. clock
     * precedes connect because l sorts before o. Any list built by position would follow this
     * letter order, not a grouping by meaning.
     */
    public static final int consumer_help_app = 2131624018;

    public static final int consumer_help_clock = 2131624019;

    public static final int consumer_help_connect = 2131624020;

    public static final int consumer_help_deplete = 2131624021;

    public static final int consumer_help_download = 2131624022;

    public static final int consumer_help_else = 2131624023;

    public static final int consumer_help_equipment = 2131624024;

    public static final int consumer_help_log_on = 2131624025;

    public static final int consumer_help_ota = 2131624026;

    public static final int consumer_help_settled = 2131624027;

    public static final int consumer_help_synchronism = 2131624028;

    public static final int consumer_help_untreated = 2131624029;

    public static final int contact_delete = 2131624030;

    /**
     * contact_delete precedes container_bg because the two names first differ at c against i after
     * "conta", so container_bg holds 2131624031, one above contact_delete.
     */
    public static final int container_bg = 2131624031;

    public static final int coupon_default_graph = 2131624032;

    public static final int coupon_label = 2131624033;

    public static final int customize_index_dial = 2131624034;

    public static final int cycling = 2131624035;

    /**
     * The four date_the_ names hold 2131624036 to 2131624039. Each bare name sorts before its 2
     * form, so the order is left, left2, right, right2. The 2 form is one above its bare name, and
     * the right pair starts two above the left pair.
     */
    public static final int date_the_left = 2131624036;

    public static final int date_the_left2 = 2131624037;

    public static final int date_the_right = 2131624038;

    public static final int date_the_right2 = 2131624039;

    public static final int deep_sleep_transient = 2131624040;

    public static final int delete = 2131624041;

    public static final int delete_icon = 2131624042;

    public static final int diet_analysis_icon = 2131624043;

    public static final int diet_suggest = 2131624044;

    public static final int diet_suggest_backdrop = 2131624045;

    /**
     * Digits sort before lowercase letters, so discover_1_icon (2131624046) leads the discover_
     * entries ahead of discover_asmr_icon (2131624047). The block runs to discover_wikipedia_icon
     * at 2131624069, 24 values in all.
     */
    public static final int discover_1_icon = 2131624046;

    public static final int discover_asmr_icon = 2131624047;

    public static final int discover_backdrop_cover = 2131624048;

    public static final int discover_breathe_icon = 2131624049;

    public static final int discover_breathe_practise_backdrop = 2131624050;

    public static final int discover_breathe_practise_flaky_1 = 2131624051;

    public static final int discover_breathe_practise_flaky_2 = 2131624052;

    public static final int discover_breathe_practise_flaky_3 = 2131624053;

    public static final int discover_icon = 2131624054;

    public static final int discover_life_icon = 2131624055;

    public static final int discover_meditation_icon = 2131624056;

    public static final int discover_motion_icon = 2131624057;

    public static final int discover_nature_icon = 2131624058;

    public static final int discover_practice_plan_icon = 2131624059;

    public static final int discover_relax_icon = 2131624060;

    public static final int discover_sleep_icon = 2131624061;

    /**
     * Four single-digit members take 2131624062 to 2131624065. The
     * discover_breathe_practise_flaky_ family holds 2131624051 to 2131624053, and eight names from
     * discover_icon to discover_sleep_icon sit between the two families. So the two flaky families
     * cannot share one base value.
     */
    public static final int discover_slide_flaky_1 = 2131624062;

    public static final int discover_slide_flaky_2 = 2131624063;

    public static final int discover_slide_flaky_3 = 2131624064;

    public static final int discover_slide_flaky_4 = 2131624065;

    public static final int discover_top_default_banner = 2131624066;

    public static final int discover_vip_label = 2131624067;

    public static final int discover_weigh_icon = 2131624068;

    public static final int discover_wikipedia_icon = 2131624069;

    /**
     * discovery follows every discover_ name because '_' (95) sorts below 'y' (121), so it lands
     * right after discover_wikipedia_icon. display comes next at 2131624071 because c sorts before
     * p after "dis".
     */
    public static final int discovery = 2131624070;

    public static final int display = 2131624071;

    public static final int download_complete_icon = 2131624072;

    public static final int download_icon = 2131624073;

    public static final int dynamics_zone = 2131624074;

    public static final int dynamics_zone_default = 2131624075;

    public static final int easily_wake = 2131624076;

    public static final int ecg_backdrop_2 = 2131624077;

    public static final int ecg_heartbeat = 2131624078;

    public static final int ecg_height = 2131624079;

    public static final int ecg_kilometre = 2131624080;

    public static final int edit_icon = 2131624081;

    public static final int email_icon_1 = 2131624082;

    /**
     * Last value of the first unbroken run: email_icon_2 holds 2131624083, that is 2131623936 +
     * 147 for zero-based position 147. The next constant jumps by two.
     */
    public static final int email_icon_2 = 2131624083;

    /**
     * No constant in this class holds 2131624084. From enter_details on, each value is one higher
     * than its position alone gives: enter_details, at position 148, holds 2131623936 + 148 + 1 =
     * 2131624085. Converting between position and value must add this step, and a walk over every
     * value from lowest to highest meets 2131624084 with no name behind it.
     */
    public static final int enter_details = 2131624085;

    /**
     * enter_game_button, enter_game_button_2 and enter_game_button_3 hold 2131624086, 2131624087
     * and 2131624088. The bare name ranks first as the shorter string, so the _2 form is one above
     * it and the _3 form two above.
     */
    public static final int enter_game_button = 2131624086;

    public static final int enter_game_button_2 = 2131624087;

    public static final int enter_game_button_3 = 2131624088;

    /**
     * Start of the equipment_ block, which runs without a gap to equipment_water_backdrop at
     * 2131624160, 72 values. acquiesced precedes add because c sorts before d in the second
     * letter.
     */
    public static final int equipment_acquiesced_clock = 2131624089;

    public static final int equipment_add_backdrop = 2131624090;

    public static final int equipment_add_icon = 2131624091;

    public static final int equipment_add_icon_2 = 2131624092;

    public static final int equipment_alert_backdrop = 2131624093;

    public static final int equipment_alert_icon = 2131624094;

    public static final int equipment_alexa_backdrop = 2131624095;

    public static final int equipment_alexa_icon = 2131624096;

    public static final int equipment_alternate_clock_dial = 2131624097;

    public static final int equipment_app_store_icon = 2131624098;

    public static final int equipment_application_backdrop = 2131624099;

    public static final int equipment_application_icon = 2131624100;

    public static final int equipment_backdrop = 2131624101;

    /**
     * Character order puts 100 ahead of 20 because '1' precedes '2', so equipment_battery_100 is
     * 2131624102. Suffixes 20 to 90 follow in steps of one value per ten. For suffix s from 20 to
     * 90, the value is 2131624103 + (s - 20) / 10; s = 60 gives 2131624107. The formula does not
     * cover 100, there is no _10 member, and equipment_battery_icon and equipment_battery_low
     * follow at 2131624111 and 2131624112.
     */
    public static final int equipment_battery_100 = 2131624102;

    public static final int equipment_battery_20 = 2131624103;

    public static final int equipment_battery_30 = 2131624104;

    public static final int equipment_battery_40 = 2131624105;

    public static final int equipment_battery_50 = 2131624106;

    public static final int equipment_battery_60 = 2131624107;

    public static final int equipment_battery_70 = 2131624108;

    public static final int equipment_battery_80 = 2131624109;

    public static final int equipment_battery_90 = 2131624110;

    public static final int equipment_battery_icon = 2131624111;

    public static final int equipment_battery_low = 2131624112;

    public static final int equipment_bluetooth_backdrop = 2131624113;

    public static final int equipment_bluetooth_icon = 2131624114;

    public static final int equipment_clock_dial_arrow = 2131624115;

    public static final int equipment_clock_dial_icon = 2131624116;

    public static final int equipment_code_backdrop = 2131624117;

    public static final int equipment_code_icon = 2131624118;

    /**
     * The two single-digit members are adjacent, so equipment_connect_2 is equipment_connect_1 +
     * 1, that is 2131624120.
     */
    public static final int equipment_connect_1 = 2131624119;

    public static final int equipment_connect_2 = 2131624120;

    public static final int equipment_contact_backdrop = 2131624121;

    public static final int equipment_contact_icon = 2131624122;

    /**
     * cwater sorts after contact because w follows o, and before disturb because c precedes d,
     * placing it at 2131624123 between the contact and disturb entries.
     */
    public static final int equipment_cwater_icon = 2131624123;

    public static final int equipment_disturb_backdrop = 2131624124;

    public static final int equipment_disturb_icon = 2131624125;

    public static final int equipment_electrocardiogram_backdrop = 2131624126;

    public static final int equipment_electrocardiogram_icon = 2131624127;

    public static final int equipment_firmware_backdrop = 2131624128;

    public static final int equipment_firmware_icon = 2131624129;

    public static final int equipment_gesture_icon = 2131624130;

    public static final int equipment_heart_rate_backdrop = 2131624131;

    public static final int equipment_heart_rate_icon = 2131624132;

    public static final int equipment_lift_backdrop = 2131624133;

    public static final int equipment_lift_icon = 2131624134;

    public static final int equipment_music_icon = 2131624135;

    public static final int equipment_network_icon = 2131624136;

    public static final int equipment_news_backdrop = 2131624137;

    public static final int equipment_news_icon = 2131624138;

    public static final int equipment_nfc_backdrop = 2131624139;

    public static final int equipment_nfc_icon = 2131624140;

    public static final int equipment_phone_backdrop = 2131624141;

    public static final int equipment_phone_icon = 2131624142;

    public static final int equipment_photograph_backdrop = 2131624143;

    public static final int equipment_photograph_icon = 2131624144;

    public static final int equipment_refresh_icon = 2131624145;

    public static final int equipment_remind_backdrop = 2131624146;

    public static final int equipment_remind_icon = 2131624147;

    public static final int equipment_remove_icon = 2131624148;

    public static final int equipment_scan_backdrop = 2131624149;

    public static final int equipment_scan_icon = 2131624150;

    /**
     * The suffixed form follows its bare name at 2131624151. A prefix search for
     * equipment_scan_icon therefore matches two adjacent constants, not one.
     */
    public static final int equipment_scan_icon_2 = 2131624151;

    public static final int equipment_sedentary_backdrop = 2131624152;

    public static final int equipment_sedentary_icon = 2131624153;

    public static final int equipment_seek_backdrop = 2131624154;

    public static final int equipment_seek_icon = 2131624155;

    public static final int equipment_setting_icon = 2131624156;

    public static final int equipment_shopping_mall_icon = 2131624157;

    public static final int equipment_state = 2131624158;

    /**
     * watchface precedes water because the fifth letters, c and e, decide.
     * equipment_water_backdrop at 2131624160 closes the equipment_ block.
     */
    public static final int equipment_watchface_backdrop = 2131624159;

    public static final int equipment_water_backdrop = 2131624160;

    public static final int evaluate_backdrop = 2131624161;

    public static final int facebook_icon = 2131624162;

    public static final int fail = 2131624163;

    /**
     * Two-digit zero-padded suffixes keep character order equal to numeric order, so fat_thin_0n
     * is 2131624163 + n for n from 1 to 6; n = 4 gives 2131624167. Without the padding, a tenth
     * member would sort between 1 and 2, as with ic_app_.
     */
    public static final int fat_thin_01 = 2131624164;

    public static final int fat_thin_02 = 2131624165;

    public static final int fat_thin_03 = 2131624166;

    public static final int fat_thin_04 = 2131624167;

    public static final int fat_thin_05 = 2131624168;

    public static final int fat_thin_06 = 2131624169;

    public static final int feedback_no_record = 2131624170;

    public static final int footstep_edit_button = 2131624171;

    public static final int footstep_no_data = 2131624172;

    public static final int free_drill_backdrop = 2131624173;

    public static final int game_card_backdrop = 2131624174;

    public static final int game_card_unfold = 2131624175;

    public static final int gif_generate_report = 2131624176;

    public static final int google_fit_en = 2131624177;

    public static final int google_fit_privilege = 2131624178;

    public static final int google_fit_zh = 2131624179;

    public static final int google_icon = 2131624180;

    public static final int gps_card = 2131624181;

    public static final int gps_flushed = 2131624182;

    public static final int gps_footprint = 2131624183;

    public static final int gps_navigation = 2131624184;

    public static final int gps_navigation1 = 2131624185;

    public static final int gps_phonelocator_x_icon = 2131624186;

    public static final int gps_startingpoint = 2131624187;

    public static final int gps_weizi = 2131624188;

    public static final int gps_wenhao = 2131624189;

    public static final int gratis_index_dial_default = 2131624190;

    public static final int head_not_vip_icon = 2131624191;

    public static final int head_vip_icon = 2131624192;

    /**
     * Every health_ name sorts before every healthy_ name since '_' (95) is below 'y' (121). So
     * health_ entries take 2131624193 to 2131624202, and healthy_ starts at 2131624203.
     */
    public static final int health_icon_calories = 2131624193;

    public static final int health_icon_distance = 2131624194;

    public static final int health_icon_sleep = 2131624195;

    public static final int health_icon_step = 2131624196;

    public static final int health_report_blood_pressure = 2131624197;

    public static final int health_report_ecg = 2131624198;

    public static final int health_report_spo = 2131624199;

    public static final int health_report_weight = 2131624200;

    public static final int health_science = 2131624201;

    public static final int health_sleep_introduce = 2131624202;

    public static final int healthy_activity_backdrop = 2131624203;

    public static final int healthy_activity_backdrop_2 = 2131624204;

    public static final int healthy_activity_blue = 2131624205;

    public static final int healthy_activity_green = 2131624206;

    public static final int healthy_activity_icon = 2131624207;

    public static final int healthy_activity_red = 2131624208;

    public static final int healthy_backdrop = 2131624209;

    public static final int healthy_blood_oxygen_backdrop = 2131624210;

    public static final int healthy_blood_pressure_backdrop = 2131624211;

    public static final int healthy_blood_pressure_icon = 2131624212;

    public static final int healthy_blood_sugar_backdrop = 2131624213;

    public static final int healthy_blood_sugar_icon = 2131624214;

    public static final int healthy_calorie_icon = 2131624215;

    /**
     * add precedes subtracting by first letter, so healthy_card_subtracting is healthy_card_add +
     * 1, that is 2131624217.
     */
    public static final int healthy_card_add = 2131624216;

    public static final int healthy_card_subtracting = 2131624217;

    public static final int healthy_clock_dial_market = 2131624218;

    public static final int healthy_distance_icon = 2131624219;

    public static final int healthy_ecg_backdrop = 2131624220;

    public static final int healthy_ecg_backdrop_2 = 2131624221;

    public static final int healthy_ecg_icon = 2131624222;

    public static final int healthy_end_icon = 2131624223;

    public static final int healthy_fitness = 2131624224;

    public static final int healthy_heart_rate_icon = 2131624225;

    public static final int healthy_heartbeat_backdrop = 2131624226;

    public static final int healthy_instructions = 2131624227;

    public static final int healthy_lesson = 2131624228;

    public static final int healthy_lesson_backdrop_1 = 2131624229;

    public static final int healthy_origin_icon = 2131624230;

    public static final int healthy_oximetry_icon = 2131624231;

    public static final int healthy_physiology_backdrop = 2131624232;

    public static final int healthy_physiology_backdrop_2 = 2131624233;

    /**
     * forecast has an _02 form but no _01; menses and pregnant have only _01; safe has both. The
     * suffixed forms therefore sit at different offsets from their bare names: forecast_02 is
     * forecast + 1, but safe_02 is safe + 2. healthy_physiology_icon lands between forecast_02 and
     * menses, at 2131624236, because i sorts between f and m.
     */
    public static final int healthy_physiology_forecast = 2131624234;

    public static final int healthy_physiology_forecast_02 = 2131624235;

    public static final int healthy_physiology_icon = 2131624236;

    public static final int healthy_physiology_menses = 2131624237;

    public static final int healthy_physiology_menses_01 = 2131624238;

    public static final int healthy_physiology_pregnant = 2131624239;

    public static final int healthy_physiology_pregnant_01 = 2131624240;

    public static final int healthy_physiology_safe = 2131624241;

    public static final int healthy_physiology_safe_01 = 2131624242;

    public static final int healthy_physiology_safe_02 = 2131624243;

    public static final int healthy_report_backdrop = 2131624244;

    public static final int healthy_report_icon = 2131624245;

    public static final int healthy_run_backdrop = 2131624246;

    public static final int healthy_run_backdrop_2 = 2131624247;

    public static final int healthy_run_icon = 2131624248;

    public static final int healthy_run_map = 2131624249;

    public static final int healthy_sleep_backdrop = 2131624250;

    public static final int healthy_sleep_icon = 2131624251;

    public static final int healthy_target_icon = 2131624252;

    public static final int healthy_temperature_backdrop = 2131624253;

    public static final int healthy_temperature_icon = 2131624254;

    public static final int healthy_weight_backdrop = 2131624255;

    public static final int healthy_weight_icon = 2131624256;

    public static final int heart_rate_range_icon = 2131624257;

    public static final int heartbeat_no_data = 2131624258;

    public static final int helping_sleep_audio_play_button = 2131624259;

    public static final int helping_sleep_default_backdrop = 2131624260;

    public static final int hide = 2131624261;

    public static final int history_plan_backdrop = 2131624262;

    public static final int history_plan_no_data = 2131624263;

    public static final int history_plan_popup_icon = 2131624264;

    /**
     * Seven single-digit pieces hold 2131624265 to 2131624271. hot_recommendation follows at
     * 2131624272 because, after "hot_recommend", '_' (95) sorts below 'a' (97).
     */
    public static final int hot_recommend_piece_1 = 2131624265;

    public static final int hot_recommend_piece_2 = 2131624266;

    public static final int hot_recommend_piece_3 = 2131624267;

    public static final int hot_recommend_piece_4 = 2131624268;

    public static final int hot_recommend_piece_5 = 2131624269;

    public static final int hot_recommend_piece_6 = 2131624270;

    public static final int hot_recommend_piece_7 = 2131624271;

    public static final int hot_recommendation = 2131624272;

    public static final int hypertension_icon = 2131624273;

    public static final int hypotension_icon = 2131624274;

    public static final int ic_about = 2131624275;

    public static final int ic_add = 2131624276;

    public static final int ic_amz_btn_disable = 2131624277;

    public static final int ic_amz_btn_normal = 2131624278;

    public static final int ic_amz_done = 2131624279;

    public static final int ic_amz_photo_delete = 2131624280;

    /**
     * Two-digit suffixes break numeric order here. ic_app_1 is 2131624281, but the next value,
     * 2131624282, is ic_app_10. Suffixes 10 to 16 take 2131624282 to 2131624288, and ic_app_2
     * comes only after them at 2131624289. So ic_app_n is 2131624272 + n for n from 10 to 16 and
     * 2131624287 + n for n from 2 to 9. Mapping a number to a constant needs these two ranges or
     * an explicit table.
     */
    public static final int ic_app_1 = 2131624281;

    public static final int ic_app_10 = 2131624282;

    public static final int ic_app_11 = 2131624283;

    public static final int ic_app_12 = 2131624284;

    public static final int ic_app_13 = 2131624285;

    public static final int ic_app_14 = 2131624286;

    public static final int ic_app_15 = 2131624287;

    public static final int ic_app_16 = 2131624288;

    public static final int ic_app_2 = 2131624289;

    public static final int ic_app_3 = 2131624290;

    public static final int ic_app_4 = 2131624291;

    public static final int ic_app_5 = 2131624292;

    public static final int ic_app_6 = 2131624293;

    public static final int ic_app_7 = 2131624294;

    public static final int ic_app_8 = 2131624295;

    public static final int ic_app_9 = 2131624296;

    /**
     * Eleven members with suffixes 10 to 17, then 5, 8 and 9; no suffix 1 to 4, 6 or 7 exists.
     * Suffixes 10 to 17 hold 2131624287 + n, so 10 gives 2131624297. The single-digit ones follow
     * at 2131624305, 2131624306 and 2131624307, so a number must be checked against this set
     * before it is looked up.
     */
    public static final int ic_app_market_10 = 2131624297;

    public static final int ic_app_market_11 = 2131624298;

    public static final int ic_app_market_12 = 2131624299;

    public static final int ic_app_market_13 = 2131624300;

    public static final int ic_app_market_14 = 2131624301;

    public static final int ic_app_market_15 = 2131624302;

    public static final int ic_app_market_16 = 2131624303;

    public static final int ic_app_market_17 = 2131624304;

    public static final int ic_app_market_5 = 2131624305;

    public static final int ic_app_market_8 = 2131624306;

    public static final int ic_app_market_9 = 2131624307;

    public static final int ic_back = 2131624308;

    public static final int ic_bg_sleep_nodata = 2131624309;

    public static final int ic_bg_temperature = 2131624310;

    public static final int ic_blood_oxygen_measuring = 2131624311;

    public static final int ic_blood_oxygen_start_bg = 2131624312;

    public static final int ic_blood_pressure_measuring = 2131624313;

    public static final int ic_blood_pressure_start_bg = 2131624314;

    public static final int ic_camera_bg = 2131624315;

    public static final int ic_camera_select = 2131624316;

    public static final int ic_check_update = 2131624317;

    public static final int ic_clock = 2131624318;

    public static final int ic_contract = 2131624319;

    public static final int ic_dail_dialog_bg = 2131624320;

    public static final int ic_delete = 2131624321;

    public static final int ic_device = 2131624322;

    public static final int ic_device_alexa = 2131624323;

    public static final int ic_device_no_bind_bg = 2131624324;

    public static final int ic_device_setting = 2131624325;

    public static final int ic_dial_custom_add_picture = 2131624326;

    public static final int ic_dial_custom_album = 2131624327;

    public static final int ic_dial_custom_default = 2131624328;

    public static final int ic_dial_custom_tab_bg = 2131624329;

    public static final int ic_dial_custom_tab_location = 2131624330;

    public static final int ic_dial_custom_tab_style = 2131624331;

    public static final int ic_dial_custom_video = 2131624332;

    public static final int ic_dial_download_records = 2131624333;

    public static final int ic_dial_face_add_bg = 2131624334;

    public static final int ic_dial_face_dialog_bg = 2131624335;

    /**
     * The three members are adjacent, 2131624336 to 2131624338, so ic_dial_hot_no(k) equals
     * ic_dial_hot_no1 + (k - 1) for k from 1 to 3.
     */
    public static final int ic_dial_hot_no1 = 2131624336;

    public static final int ic_dial_hot_no2 = 2131624337;

    public static final int ic_dial_hot_no3 = 2131624338;

    public static final int ic_dial_manage_add = 2131624339;

    public static final int ic_dial_manage_unknown = 2131624340;

    public static final int ic_dial_market_custom = 2131624341;

    public static final int ic_dial_market_dynamic = 2131624342;

    public static final int ic_dial_market_new_product = 2131624343;

    public static final int ic_dial_market_recommend = 2131624344;

    public static final int ic_dial_market_tab_bg = 2131624345;

    public static final int ic_dial_my_order = 2131624346;

    public static final int ic_dial_purchase_record = 2131624347;

    public static final int ic_dial_tip = 2131624348;

    public static final int ic_dialog_close = 2131624349;

    public static final int ic_discovery = 2131624350;

    public static final int ic_ecg_begin = 2131624351;

    public static final int ic_ecg_detail_bg = 2131624352;

    public static final int ic_ecg_history = 2131624353;

    public static final int ic_ecg_history_icon = 2131624354;

    public static final int ic_fast_help = 2131624355;

    public static final int ic_feed_back = 2131624356;

    public static final int ic_find_device = 2131624357;

    public static final int ic_firmware_upgrade_bg = 2131624358;

    public static final int ic_firmware_upgrade_btn_bg = 2131624359;

    public static final int ic_game_vip = 2131624360;

    public static final int ic_go = 2131624361;

    public static final int ic_health_blood = 2131624362;

    public static final int ic_health_blood_bg = 2131624363;

    public static final int ic_health_blood_no_data_bg = 2131624364;

    public static final int ic_health_heart = 2131624365;

    public static final int ic_health_heart_item = 2131624366;

    public static final int ic_health_heart_rate_bg = 2131624367;

    public static final int ic_health_oxygen = 2131624368;

    public static final int ic_health_oxygen_bg = 2131624369;

    public static final int ic_health_oxygen_no_data_bg = 2131624370;

    public static final int ic_health_sleep_bg = 2131624371;

    public static final int ic_health_step_bg = 2131624372;

    public static final int ic_health_temp_bg = 2131624373;

    public static final int ic_health_temp_no_data_bg = 2131624374;

    public static final int ic_healthy_view_bg = 2131624375;

    public static final int ic_heart_rate_measuring = 2131624376;

    public static final int ic_heart_start_bg = 2131624377;

    public static final int ic_help = 2131624378;

    public static final int ic_indoor_bg = 2131624379;

    public static final int ic_item_bg = 2131624380;

    /**
     * ic_launcher (2131624381) is a prefix of ic_launcher2 and so sorts first, making ic_launcher2
     * one above it.
     */
    public static final int ic_launcher = 2131624381;

    public static final int ic_launcher2 = 2131624382;

    /**
     * ic_load precedes ic_location_img because a sorts before c at the third letter after "ic_",
     * giving 2131624383 and 2131624384.
     */
    public static final int ic_load = 2131624383;

    public static final int ic_location_img = 2131624384;

    public static final int ic_map = 2131624385;

    public static final int ic_map_location = 2131624386;

    public static final int ic_map_select = 2131624387;

    public static final int ic_message_facebook = 2131624388;

    public static final int ic_message_instagram = 2131624389;

    public static final int ic_message_line = 2131624390;

    public static final int ic_message_linkedin = 2131624391;

    public static final int ic_message_messenger = 2131624392;

    public static final int ic_message_qq = 2131624393;

    public static final int ic_message_twitter = 2131624394;

    public static final int ic_message_wechat = 2131624395;

    public static final int ic_message_whatsapp = 2131624396;

    public static final int ic_monitor_compelet = 2131624397;

    public static final int ic_monitor_loading = 2131624398;

    public static final int ic_my_data = 2131624399;

    public static final int ic_my_goal = 2131624400;

    public static final int ic_nfc_tips = 2131624401;

    public static final int ic_notify = 2131624402;

    public static final int ic_order = 2131624403;

    public static final int ic_pay_ali = 2131624404;

    public static final int ic_pay_wx = 2131624405;

    /**
     * The doubled underscore makes this name sort first among the ic_permission_ entries. After
     * the shared prefix its next character is '_' (95), below the b of ble, so it holds 2131624406
     * and ic_permission_ble holds 2131624407. The eleven ic_permission_ names end with
     * ic_permission_sms at 2131624416.
     */
    public static final int ic_permission__mike = 2131624406;

    public static final int ic_permission_ble = 2131624407;

    public static final int ic_permission_body = 2131624408;

    public static final int ic_permission_calendar = 2131624409;

    public static final int ic_permission_camera = 2131624410;

    public static final int ic_permission_file = 2131624411;

    public static final int ic_permission_liaison = 2131624412;

    public static final int ic_permission_location = 2131624413;

    public static final int ic_permission_phone = 2131624414;

    public static final int ic_permission_phone_state = 2131624415;

    public static final int ic_permission_sms = 2131624416;

    public static final int ic_qr_code_default = 2131624417;

    public static final int ic_return_left = 2131624418;

    public static final int ic_right = 2131624419;

    public static final int ic_right2 = 2131624420;

    public static final int ic_scan_no_device = 2131624421;

    public static final int ic_search = 2131624422;

    public static final int ic_set_user_icon_default = 2131624423;

    public static final int ic_setting = 2131624424;

    public static final int ic_shadow_radius_40 = 2131624425;

    public static final int ic_splash = 2131624426;

    public static final int ic_sport_bg = 2131624427;

    public static final int ic_sport_calorie = 2131624428;

    public static final int ic_sport_continue = 2131624429;

    public static final int ic_sport_data_bg = 2131624430;

    public static final int ic_sport_empty = 2131624431;

    public static final int ic_sport_end = 2131624432;

    public static final int ic_sport_history_calorie = 2131624433;

    public static final int ic_sport_history_pace = 2131624434;

    public static final int ic_sport_history_right = 2131624435;

    public static final int ic_sport_history_time = 2131624436;

    public static final int ic_sport_icon_bike = 2131624437;

    public static final int ic_sport_icon_climb = 2131624438;

    public static final int ic_sport_icon_default = 2131624439;

    public static final int ic_sport_icon_go = 2131624440;

    public static final int ic_sport_icon_run = 2131624441;

    public static final int ic_sport_icon_walk = 2131624442;

    public static final int ic_sport_location = 2131624443;

    public static final int ic_sport_lock = 2131624444;

    public static final int ic_sport_lock_interface = 2131624445;

    public static final int ic_sport_lock_interface_unable = 2131624446;

    public static final int ic_sport_map = 2131624447;

    public static final int ic_sport_map_unable = 2131624448;

    public static final int ic_sport_pace = 2131624449;

    public static final int ic_sport_pause = 2131624450;

    public static final int ic_sport_speed = 2131624451;

    public static final int ic_sport_start = 2131624452;

    public static final int ic_sport_stop = 2131624453;

    public static final int ic_sport_time = 2131624454;

    public static final int ic_store = 2131624455;

    /**
     * off before on: after the shared o, f sorts before n. So ic_switch_off is 2131624456 and
     * ic_switch_on is 2131624457, and toggling between them by plus or minus one depends on
     * nothing sorting in between.
     */
    public static final int ic_switch_off = 2131624456;

    public static final int ic_switch_on = 2131624457;

    public static final int ic_text_field = 2131624458;

    public static final int ic_user_icon_default = 2131624459;

    public static final int ic_watch_1 = 2131624460;

    public static final int ic_watch_face = 2131624461;

    public static final int ic_watch_gps = 2131624462;

    public static final int ic_weather_overcast = 2131624463;

    public static final int ic_weather_rain = 2131624464;

    public static final int ic_weather_snow = 2131624465;

    public static final int ic_weather_sunny = 2131624466;

    public static final int ic_whatapp = 2131624467;

    public static final int ic_white_back = 2131624468;

    public static final int ic_wifi_switch = 2131624469;

    /**
     * Last of the 196 ic_ entries, which span 2131624275 to 2131624470. Every icon_ name follows
     * because, after "ic", '_' (95) sorts below 'o' (111), so the icon_ entries start at
     * 2131624471.
     */
    public static final int ic_wz_bofang = 2131624470;

    public static final int icon_amz_fast_exchange = 2131624471;

    public static final int icon_amz_feedback = 2131624472;

    public static final int icon_amz_photo = 2131624473;

    public static final int icon_arrow_left = 2131624474;

    public static final int icon_backward = 2131624475;

    public static final int icon_badminton = 2131624476;

    public static final int icon_basketball = 2131624477;

    public static final int icon_bike = 2131624478;

    public static final int icon_bpb = 2131624479;

    /**
     * cannotsee precedes cansee because the fourth letters, n and s, decide, giving 2131624480 and
     * 2131624481.
     */
    public static final int icon_cannotsee = 2131624480;

    public static final int icon_cansee = 2131624481;

    public static final int icon_change_map = 2131624482;

    public static final int icon_checked = 2131624483;

    public static final int icon_climb = 2131624484;

    public static final int icon_device_findwatch = 2131624485;

    public static final int icon_device_syn_data = 2131624486;

    public static final int icon_device_take_photo = 2131624487;

    public static final int icon_down = 2131624488;

    /**
     * In each of the six backward/forward pairs (ecg, heart, ma, oxygen, pressure, sleep), forward
     * is backward + 1; icon_ecg_forward is 2131624490. The pairs themselves sit at uneven
     * distances. The plain icon_backward (2131624475) and icon_forward (2131624494) are 19 apart,
     * because everything from icon_badminton through icon_football sorts between them.
     */
    public static final int icon_ecg_backward = 2131624489;

    public static final int icon_ecg_forward = 2131624490;

    public static final int icon_elliptical_machine = 2131624491;

    public static final int icon_fold = 2131624492;

    public static final int icon_football = 2131624493;

    public static final int icon_forward = 2131624494;

    public static final int icon_free_exercise = 2131624495;

    public static final int icon_free_training = 2131624496;

    public static final int icon_full_marathon = 2131624497;

    public static final int icon_gym = 2131624498;

    public static final int icon_half_marathon = 2131624499;

    /**
     * For the health, my, shebei and sport pairs, selected is normal + 1, since n sorts before s:
     * icon_health_selected is 2131624501. In the my group, icon_my_female and icon_my_male come
     * first, so icon_my_normal is 2131624517, not icon_my_female + 1.
     */
    public static final int icon_health_normal = 2131624500;

    public static final int icon_health_selected = 2131624501;

    public static final int icon_heart_backward = 2131624502;

    public static final int icon_heart_forward = 2131624503;

    public static final int icon_indoor_cycling = 2131624504;

    public static final int icon_indoor_walking = 2131624505;

    public static final int icon_loading = 2131624506;

    public static final int icon_ma_backward = 2131624507;

    public static final int icon_ma_forward = 2131624508;

    public static final int icon_menstruation = 2131624509;

    public static final int icon_menstruation_ovulation = 2131624510;

    public static final int icon_menstruation_prediction = 2131624511;

    public static final int icon_menstruation_safety = 2131624512;

    public static final int icon_message = 2131624513;

    public static final int icon_more = 2131624514;

    public static final int icon_my_female = 2131624515;

    public static final int icon_my_male = 2131624516;

    public static final int icon_my_normal = 2131624517;

    public static final int icon_my_selected = 2131624518;

    public static final int icon_nfc_card = 2131624519;

    public static final int icon_nfc_email = 2131624520;

    public static final int icon_not_selected = 2131624521;

    public static final int icon_oxygen_backward = 2131624522;

    public static final int icon_oxygen_forward = 2131624523;

    public static final int icon_pressure_backward = 2131624524;

    public static final int icon_pressure_forward = 2131624525;

    public static final int icon_qr_alipay = 2131624526;

    public static final int icon_qr_nucleic_acid_code = 2131624527;

    public static final int icon_qr_other = 2131624528;

    public static final int icon_qr_qq = 2131624529;

    public static final int icon_qr_wechat = 2131624530;

    public static final int icon_rope_skipping = 2131624531;

    public static final int icon_run = 2131624532;

    public static final int icon_runindoor = 2131624533;

    public static final int icon_scan_bluetooth = 2131624534;

    public static final int icon_sex = 2131624535;

    public static final int icon_shebei_normal = 2131624536;

    public static final int icon_shebei_selected = 2131624537;

    public static final int icon_skate = 2131624538;

    public static final int icon_sleep_backward = 2131624539;

    public static final int icon_sleep_forward = 2131624540;

    public static final int icon_sport_detail_cadence = 2131624541;

    public static final int icon_sport_detail_calories = 2131624542;

    public static final int icon_sport_detail_change_map = 2131624543;

    public static final int icon_sport_detail_date = 2131624544;

    public static final int icon_sport_detail_location = 2131624545;

    public static final int icon_sport_detail_pace = 2131624546;

    public static final int icon_sport_detail_speed = 2131624547;

    public static final int icon_sport_detail_step = 2131624548;

    public static final int icon_sport_detail_stride = 2131624549;

    public static final int icon_sport_detail_time = 2131624550;

    public static final int icon_sport_normal = 2131624551;

    public static final int icon_sport_selected = 2131624552;

    public static final int icon_store_select = 2131624553;

    public static final int icon_swim = 2131624554;

    public static final int icon_tennis = 2131624555;

    public static final int icon_tick = 2131624556;

    public static final int icon_touch_item = 2131624557;

    public static final int icon_trail_run = 2131624558;

    public static final int icon_unfold = 2131624559;

    public static final int icon_up = 2131624560;

    public static final int icon_walk = 2131624561;

    public static final int icon_watch_connect = 2131624562;

    public static final int icon_watch_not_connect = 2131624563;

    public static final int icon_yoga = 2131624564;

    public static final int illustrate_top_block = 2131624565;

    public static final int incoming_call_1 = 2131624566;

    public static final int incoming_call_2 = 2131624567;

    public static final int increase_button = 2131624568;

    public static final int increase_icon = 2131624569;

    public static final int index_dial_backdrop_1 = 2131624570;

    public static final int index_dial_backdrop_2 = 2131624571;

    public static final int language_not_selected = 2131624572;

    public static final int language_select = 2131624573;

    public static final int left_slide = 2131624574;

    public static final int lesson_arrow = 2131624575;

    public static final int lesson_calorie = 2131624576;

    public static final int lesson_data = 2131624577;

    public static final int lesson_list = 2131624578;

    public static final int lesson_locking_2 = 2131624579;

    public static final int lesson_next = 2131624580;

    public static final int lesson_pause_1 = 2131624581;

    public static final int lesson_previous_one = 2131624582;

    /**
     * lesson_rest_backdrop (2131624583) precedes lesson_restart (2131624584) because, after
     * "lesson_rest", '_' sorts below 'a'.
     */
    public static final int lesson_rest_backdrop = 2131624583;

    public static final int lesson_restart = 2131624584;

    public static final int lesson_share = 2131624585;

    public static final int lesson_share_base = 2131624586;

    /**
     * The lesson_share_ variants follow lesson_share in letter order: base, burn_fat, progress,
     * shaping, stretch, warm_up, from 2131624586 to 2131624591. Their positions follow the
     * spelling of each suffix, not any sequence the suffixes might suggest.
     */
    public static final int lesson_share_burn_fat = 2131624587;

    public static final int lesson_share_progress = 2131624588;

    public static final int lesson_share_shaping = 2131624589;

    public static final int lesson_share_stretch = 2131624590;

    public static final int lesson_share_warm_up = 2131624591;

    public static final int lesson_stop = 2131624592;

    public static final int lesson_time = 2131624593;

    public static final int lesson_winnow_no_data = 2131624594;

    public static final int limited_time_label = 2131624595;

    /**
     * load falls between limited_time_label and login_facebook, at 2131624596, because a sorts
     * before g in the third letter of login. So the login_ entries do not start right after
     * limited_time_label.
     */
    public static final int load = 2131624596;

    public static final int login_facebook = 2131624597;

    public static final int login_google = 2131624598;

    public static final int login_qq = 2131624599;

    public static final int login_twitter = 2131624600;

    public static final int login_wechat = 2131624601;

    public static final int logout_icon = 2131624602;

    public static final int low_blood_pressure_icon = 2131624603;

    public static final int marketplace_circular_default_index_dial = 2131624604;

    public static final int medal = 2131624605;

    public static final int medal_gold_powder_backdrop = 2131624606;

    public static final int medal_shine = 2131624607;

    public static final int medal_shine_backdrop = 2131624608;

    public static final int medal_top_shine = 2131624609;

    public static final int media_audio_1 = 2131624610;

    public static final int media_audio_2 = 2131624611;

    /**
     * Start of the 25 member_ entries, 2131624612 to 2131624636. Each backdrop name is directly
     * followed by its backdrop_cover form, one value higher, since the shorter name sorts first.
     */
    public static final int member_audio_backdrop = 2131624612;

    public static final int member_audio_backdrop_cover = 2131624613;

    public static final int member_audio_icon = 2131624614;

    public static final int member_dial_plate_backdrop = 2131624615;

    public static final int member_dial_plate_icon = 2131624616;

    public static final int member_diet_analysis_backdrop = 2131624617;

    public static final int member_diet_analysis_backdrop_cover = 2131624618;

    public static final int member_lesson_backdrop = 2131624619;

    public static final int member_lesson_backdrop_cover = 2131624620;

    public static final int member_lesson_icon = 2131624621;

    public static final int member_mall_backdrop = 2131624622;

    public static final int member_mall_backdrop_cover = 2131624623;

    public static final int member_newly_released_backdrop = 2131624624;

    public static final int member_newly_released_backdrop_cover = 2131624625;

    public static final int member_newly_released_icon = 2131624626;

    public static final int member_open_button = 2131624627;

    public static final int member_practise_plan_backdrop = 2131624628;

    public static final int member_practise_plan_backdrop_cover = 2131624629;

    public static final int member_run_plan_backdrop = 2131624630;

    public static final int member_run_plan_backdrop_cover = 2131624631;

    public static final int member_state_flaky_no = 2131624632;

    public static final int member_state_flaky_yes = 2131624633;

    public static final int member_state_icon_1 = 2131624634;

    public static final int member_state_icon_2 = 2131624635;

    public static final int member_vip_icon = 2131624636;

    public static final int ment_arrow = 2131624637;

    public static final int mobile_phone_icon_1 = 2131624638;

    public static final int mobile_phone_icon_2 = 2131624639;

    public static final int modify_remind = 2131624640;

    public static final int moredialog_bg = 2131624641;

    public static final int motion_achievement_backdrop = 2131624642;

    public static final int motion_amount_medal = 2131624643;

    public static final int motion_amount_medal2 = 2131624644;

    /**
     * motion_climb_high_, motion_cycling_, motion_run_ and motion_walk_ each hold _1, _2 and
     * _button in that order, since digits sort before letters. motion_run_ adds motion_run_remind
     * after its button, so the walk group starts at 2131624661, not one step after the run button.
     */
    public static final int motion_climb_high_1 = 2131624645;

    public static final int motion_climb_high_2 = 2131624646;

    public static final int motion_climb_high_button = 2131624647;

    public static final int motion_coordinate = 2131624648;

    public static final int motion_cycling_1 = 2131624649;

    public static final int motion_cycling_2 = 2131624650;

    public static final int motion_cycling_button = 2131624651;

    public static final int motion_map = 2131624652;

    public static final int motion_run_1 = 2131624653;

    public static final int motion_run_2 = 2131624654;

    public static final int motion_run_button = 2131624655;

    public static final int motion_run_remind = 2131624656;

    public static final int motion_start_button = 2131624657;

    public static final int motion_time_medal = 2131624658;

    public static final int motion_time_medal2 = 2131624659;

    public static final int motion_total_arrow = 2131624660;

    public static final int motion_walk_1 = 2131624661;

    public static final int motion_walk_2 = 2131624662;

    public static final int motion_walk_button = 2131624663;

    public static final int motion_wikipedia_backdrop = 2131624664;

    public static final int motion_wikipedia_icon = 2131624665;

    public static final int music = 2131624666;

    public static final int music_nae_backdrop = 2131624667;

    public static final int my_about_backdrop = 2131624668;

    public static final int my_backdrop = 2131624669;

    public static final int my_contact_backdrop = 2131624670;

    public static final int my_edit_icon = 2131624671;

    public static final int my_google_fit_backdrop = 2131624672;

    public static final int my_google_fit_icon = 2131624673;

    public static final int my_image_backdrop = 2131624674;

    public static final int my_map_backdrop = 2131624675;

    public static final int my_opinion_add = 2131624676;

    public static final int my_prerogative_backdrop = 2131624677;

    public static final int my_prerogative_icon = 2131624678;

    public static final int my_renew_backdrop = 2131624679;

    public static final int my_scan_backdrop = 2131624680;

    public static final int my_set_up_backdrop = 2131624681;

    public static final int my_setting_icon = 2131624682;

    public static final int my_target_backdrop = 2131624683;

    public static final int my_vip_member_block = 2131624684;

    public static final int my_vip_member_icon = 2131624685;

    public static final int my_vip_nott_member_block = 2131624686;

    public static final int name_edit_1 = 2131624687;

    public static final int new_merchandise_default = 2131624688;

    public static final int new_product = 2131624689;

    public static final int next = 2131624690;

    public static final int next_arrow = 2131624691;

    public static final int next_arrow_edit = 2131624692;

    public static final int not_have_health_report = 2131624693;

    public static final int not_open_icon = 2131624694;

    public static final int not_selected = 2131624695;

    public static final int notice_popup_backdrop = 2131624696;

    public static final int off = 2131624697;

    public static final int open_arrow = 2131624698;

    public static final int open_down_arrow = 2131624699;

    public static final int oximetry_details_activity = 2131624700;

    public static final int oximetry_details_icon = 2131624701;

    public static final int oximetry_details_night = 2131624702;

    public static final int oximetry_details_risk = 2131624703;

    public static final int password_icon = 2131624704;

    public static final int pay_index_dial_default = 2131624705;

    public static final int pay_zone = 2131624706;

    public static final int payment = 2131624707;

    public static final int payment_animation = 2131624708;

    public static final int phone_call_audio_1 = 2131624709;

    public static final int phone_call_audio_2 = 2131624710;

    public static final int physiology_menstruation_cycle = 2131624711;

    public static final int physiology_menstruation_lately = 2131624712;

    public static final int physiology_menstruation_record = 2131624713;

    public static final int physiology_menstruation_time = 2131624714;

    public static final int physiology_setting = 2131624715;

    public static final int pic_backdrop_obstruct_02 = 2131624716;

    public static final int plan_backdrop_cover = 2131624717;

    public static final int plan_default_backdrop = 2131624718;

    public static final int plan_details_top_backdrop = 2131624719;

    public static final int plan_fat_burn_backdrop_1 = 2131624720;

    public static final int plan_introduce_default_picture = 2131624721;

    public static final int plan_module_big_backdrop_1 = 2131624722;

    /**
     * Suffixes 01, 01_2, 02, 03, 03_2, 04, 08, 09 and 09_2 take 2131624723 to 2131624731. today_02
     * is two above today_01 because 01_2 sorts between them ('1' before '2'), and no 05, 06 or 07
     * exists, so today_08 directly follows today_04.
     */
    public static final int plan_module_today_01 = 2131624723;

    public static final int plan_module_today_01_2 = 2131624724;

    public static final int plan_module_today_02 = 2131624725;

    public static final int plan_module_today_03 = 2131624726;

    public static final int plan_module_today_03_2 = 2131624727;

    public static final int plan_module_today_04 = 2131624728;

    public static final int plan_module_today_08 = 2131624729;

    public static final int plan_module_today_09 = 2131624730;

    public static final int plan_module_today_09_2 = 2131624731;

    public static final int plan_produce_icon = 2131624732;

    public static final int plan_stop = 2131624733;

    public static final int play_backdrop_lock_en = 2131624734;

    public static final int play_backdrop_lock_zh = 2131624735;

    public static final int play_backdrop_set_en = 2131624736;

    public static final int play_backdrop_set_zh = 2131624737;

    public static final int play_button = 2131624738;

    public static final int popular_default = 2131624739;

    public static final int popup_calendar = 2131624740;

    public static final int popup_close = 2131624741;

    public static final int popup_history_data = 2131624742;

    public static final int popup_index_dial_success_backdrop = 2131624743;

    public static final int popup_member_crown = 2131624744;

    public static final int popup_member_shut = 2131624745;

    public static final int popup_member_word_flaky = 2131624746;

    public static final int popup_purview_icon = 2131624747;

    public static final int popup_server_icon = 2131624748;

    public static final int popup_share = 2131624749;

    public static final int popup_vip_member_backdrop = 2131624750;

    public static final int popup_vip_member_icon = 2131624751;

    /**
     * power_1 to power_5 hold 2131624752 to 2131624756. power_charge follows at 2131624757 because
     * digits sort before letters. So power_1 + 5 lands on power_charge, not on a sixth numbered
     * member.
     */
    public static final int power_1 = 2131624752;

    public static final int power_2 = 2131624753;

    public static final int power_3 = 2131624754;

    public static final int power_4 = 2131624755;

    public static final int power_5 = 2131624756;

    public static final int power_charge = 2131624757;

    public static final int practise_plan_icon = 2131624758;

    public static final int prerogative_icon = 2131624759;

    public static final int prerogative_icon2 = 2131624760;

    public static final int prerogative_illustrate_icon = 2131624761;

    public static final int problem_feedback = 2131624762;

    public static final int promotion_video = 2131624763;

    public static final int purview_battery_icon = 2131624764;

    public static final int purview_else_icon = 2131624765;

    public static final int purview_lock_icon = 2131624766;

    public static final int qq_icon = 2131624767;

    /**
     * Four bases (4, alipay, qq, wechat) each have a _1 form one value above them:
     * qr_code_alipay_1 is 2131624771. The bases step by two from 2131624768, so the k-th base
     * (from 0) is 2131624768 + 2k and its _1 form is one more.
     */
    public static final int qr_code_4 = 2131624768;

    public static final int qr_code_4_1 = 2131624769;

    public static final int qr_code_alipay = 2131624770;

    public static final int qr_code_alipay_1 = 2131624771;

    public static final int qr_code_qq = 2131624772;

    public static final int qr_code_qq_1 = 2131624773;

    public static final int qr_code_wechat = 2131624774;

    public static final int qr_code_wechat_1 = 2131624775;

    public static final int reduce_button = 2131624776;

    public static final int remind_close = 2131624777;

    public static final int replace_icon = 2131624778;

    public static final int rest_backdrop = 2131624779;

    public static final int retract_arrow = 2131624780;

    public static final int right_slide = 2131624781;

    public static final int run = 2131624782;

    /**
     * Suffixes run from 0 to 3, so run_gps_icon_signal_k is 2131624783 + k; k = 2 gives
     * 2131624785. k = 4 would give run_icon, the next name in sort order.
     */
    public static final int run_gps_icon_signal_0 = 2131624783;

    public static final int run_gps_icon_signal_1 = 2131624784;

    public static final int run_gps_icon_signal_2 = 2131624785;

    public static final int run_gps_icon_signal_3 = 2131624786;

    public static final int run_icon = 2131624787;

    public static final int run_into_problem = 2131624788;

    public static final int run_medal = 2131624789;

    public static final int run_medal2 = 2131624790;

    public static final int scan_add_lamp_icon_1 = 2131624791;

    public static final int scan_add_lamp_icon_2 = 2131624792;

    public static final int screening_icon = 2131624793;

    public static final int select_medal = 2131624794;

    public static final int select_module = 2131624795;

    public static final int select_open = 2131624796;

    public static final int set_meal_block_1 = 2131624797;

    public static final int set_meal_block_2 = 2131624798;

    public static final int share_shine_backdrop = 2131624799;

    public static final int shift_to_member_center_arrow = 2131624800;

    public static final int shopping_mall_preferential_icon = 2131624801;

    /**
     * The doubled underscore puts sign_in__choice (2131624802) before sign_in_backdrop
     * (2131624803), since '_' (95) sorts below 'b' (98).
     */
    public static final int sign_in__choice = 2131624802;

    public static final int sign_in_backdrop = 2131624803;

    public static final int sign_in_handset_cion = 2131624804;

    public static final int sign_in_mailbox_cion = 2131624805;

    public static final int sign_in_not_selected = 2131624806;

    public static final int sleep_card_backdrop = 2131624807;

    public static final int sleep_card_unfold = 2131624808;

    public static final int sleep_lack = 2131624809;

    public static final int sleep_late = 2131624810;

    public static final int sleep_no_data = 2131624811;

    public static final int sleep_proportion_backdrop = 2131624812;

    public static final int sleep_quality_open = 2131624813;

    public static final int sleep_quality_retract = 2131624814;

    public static final int sleep_quality_retract_close = 2131624815;

    /**
     * sleep_star, sleep_star_a_half and sleep_star_not_have take 2131624816 to 2131624818. The
     * bare name is first as the shortest, and a precedes n.
     */
    public static final int sleep_star = 2131624816;

    public static final int sleep_star_a_half = 2131624817;

    public static final int sleep_star_not_have = 2131624818;

    public static final int sound_icon = 2131624819;

    public static final int spo_diagram = 2131624820;

    public static final int sport_history_icon_device = 2131624821;

    public static final int sport_history_icon_phone = 2131624822;

    public static final int sports_course_share_backdrop = 2131624823;

    public static final int sports_course_share_scan = 2131624824;

    public static final int sports_details_heartbeat_scope = 2131624825;

    public static final int sports_details_map_cover = 2131624826;

    public static final int sports_details_menu_cover_1 = 2131624827;

    public static final int sports_details_menu_cover_2 = 2131624828;

    public static final int sports_details_top_cover = 2131624829;

    public static final int sports_record_backdrop = 2131624830;

    /**
     * Most sports_record_ families come in _1, _2 and _3 triples, where _2 and _3 are one and two
     * above _1. Single entries such as ball_game, clock_icon, close, handset_icon, housework and
     * open sort in among the triples. badminton_1 is 2131624831, but baseball_1 is 2131624835,
     * four above, since ball_game sits between them. marathon_1 (2131624881) precedes
     * marathon_half_1 (2131624884) because '1' sorts before h.
     */
    public static final int sports_record_badminton_1 = 2131624831;

    public static final int sports_record_badminton_2 = 2131624832;

    public static final int sports_record_badminton_3 = 2131624833;

    public static final int sports_record_ball_game = 2131624834;

    public static final int sports_record_baseball_1 = 2131624835;

    public static final int sports_record_baseball_2 = 2131624836;

    public static final int sports_record_baseball_3 = 2131624837;

    public static final int sports_record_basketball_1 = 2131624838;

    public static final int sports_record_basketball_2 = 2131624839;

    public static final int sports_record_basketball_3 = 2131624840;

    public static final int sports_record_climb_1 = 2131624841;

    public static final int sports_record_climb_2 = 2131624842;

    public static final int sports_record_climb_3 = 2131624843;

    public static final int sports_record_clock_icon = 2131624844;

    public static final int sports_record_close = 2131624845;

    public static final int sports_record_ellipse_1 = 2131624846;

    public static final int sports_record_ellipse_2 = 2131624847;

    public static final int sports_record_ellipse_3 = 2131624848;

    public static final int sports_record_else_1 = 2131624849;

    public static final int sports_record_else_2 = 2131624850;

    public static final int sports_record_else_3 = 2131624851;

    public static final int sports_record_free_1 = 2131624852;

    public static final int sports_record_free_2 = 2131624853;

    public static final int sports_record_free_3 = 2131624854;

    public static final int sports_record_gym_1 = 2131624855;

    public static final int sports_record_gym_2 = 2131624856;

    public static final int sports_record_gym_3 = 2131624857;

    public static final int sports_record_gymnastics_1 = 2131624858;

    public static final int sports_record_gymnastics_2 = 2131624859;

    public static final int sports_record_gymnastics_3 = 2131624860;

    public static final int sports_record_handset_icon = 2131624861;

    public static final int sports_record_hockey_1 = 2131624862;

    public static final int sports_record_hockey_2 = 2131624863;

    public static final int sports_record_hockey_3 = 2131624864;

    public static final int sports_record_housework = 2131624865;

    public static final int sports_record_indoor_riding_1 = 2131624866;

    public static final int sports_record_indoor_riding_2 = 2131624867;

    public static final int sports_record_indoor_riding_3 = 2131624868;

    public static final int sports_record_indoor_run_1 = 2131624869;

    public static final int sports_record_indoor_run_2 = 2131624870;

    public static final int sports_record_indoor_run_3 = 2131624871;

    public static final int sports_record_indoor_walk_1 = 2131624872;

    public static final int sports_record_indoor_walk_2 = 2131624873;

    public static final int sports_record_indoor_walk_3 = 2131624874;

    public static final int sports_record_jump_1 = 2131624875;

    public static final int sports_record_jump_2 = 2131624876;

    public static final int sports_record_jump_3 = 2131624877;

    public static final int sports_record_lesson_1 = 2131624878;

    public static final int sports_record_lesson_2 = 2131624879;

    public static final int sports_record_lesson_3 = 2131624880;

    public static final int sports_record_marathon_1 = 2131624881;

    public static final int sports_record_marathon_2 = 2131624882;

    public static final int sports_record_marathon_3 = 2131624883;

    public static final int sports_record_marathon_half_1 = 2131624884;

    public static final int sports_record_marathon_half_2 = 2131624885;

    public static final int sports_record_marathon_half_3 = 2131624886;

    public static final int sports_record_open = 2131624887;

    public static final int sports_record_outdoor_1 = 2131624888;

    public static final int sports_record_outdoor_2 = 2131624889;

    public static final int sports_record_outdoor_3 = 2131624890;

    public static final int sports_record_ping_pong_1 = 2131624891;

    public static final int sports_record_ping_pong_2 = 2131624892;

    public static final int sports_record_ping_pong_3 = 2131624893;

    public static final int sports_record_puck_1 = 2131624894;

    public static final int sports_record_puck_2 = 2131624895;

    public static final int sports_record_puck_3 = 2131624896;

    public static final int sports_record_riding_1 = 2131624897;

    public static final int sports_record_riding_2 = 2131624898;

    public static final int sports_record_riding_3 = 2131624899;

    public static final int sports_record_rope_skipping_1 = 2131624900;

    public static final int sports_record_rope_skipping_2 = 2131624901;

    public static final int sports_record_rope_skipping_3 = 2131624902;

    public static final int sports_record_rugby_1 = 2131624903;

    public static final int sports_record_rugby_2 = 2131624904;

    public static final int sports_record_rugby_3 = 2131624905;

    public static final int sports_record_run_1 = 2131624906;

    public static final int sports_record_run_2 = 2131624907;

    public static final int sports_record_run_3 = 2131624908;

    public static final int sports_record_sexual_love_1 = 2131624909;

    public static final int sports_record_sexual_love_2 = 2131624910;

    public static final int sports_record_sexual_love_3 = 2131624911;

    public static final int sports_record_skating_1 = 2131624912;

    public static final int sports_record_skating_2 = 2131624913;

    public static final int sports_record_skating_3 = 2131624914;

    public static final int sports_record_soccer_1 = 2131624915;

    public static final int sports_record_soccer_2 = 2131624916;

    public static final int sports_record_soccer_3 = 2131624917;

    public static final int sports_record_swim_1 = 2131624918;

    public static final int sports_record_swim_2 = 2131624919;

    public static final int sports_record_swim_3 = 2131624920;

    public static final int sports_record_tennis_1 = 2131624921;

    public static final int sports_record_tennis_2 = 2131624922;

    public static final int sports_record_tennis_3 = 2131624923;

    /**
     * Only _1 and _2 exist for total, at 2131624924 and 2131624925, so sports_record_walk_1
     * follows at 2131624926. A stride of three from tennis_1 (2131624921) lands on walk_1, not on
     * a total_3.
     */
    public static final int sports_record_total_1 = 2131624924;

    public static final int sports_record_total_2 = 2131624925;

    public static final int sports_record_walk_1 = 2131624926;

    public static final int sports_record_walk_2 = 2131624927;

    public static final int sports_record_walk_3 = 2131624928;

    public static final int sports_record_weightlifting_1 = 2131624929;

    public static final int sports_record_weightlifting_2 = 2131624930;

    public static final int sports_record_weightlifting_3 = 2131624931;

    public static final int sports_record_yoga_1 = 2131624932;

    public static final int sports_record_yoga_2 = 2131624933;

    public static final int sports_record_yoga_3 = 2131624934;

    public static final int start_up_backdrop = 2131624935;

    public static final int state_flaky_1_the_left_cover = 2131624936;

    public static final int state_flaky_1_the_right_cover = 2131624937;

    public static final int state_flaky_2_the_left_cover = 2131624938;

    public static final int state_flaky_2_the_right_cover = 2131624939;

    public static final int step_calorie_icon = 2131624940;

    public static final int step_kilometre_icon = 2131624941;

    public static final int step_medal = 2131624942;

    public static final int step_medal2 = 2131624943;

    public static final int stop_plan_popup_icon = 2131624944;

    public static final int synchronism_complete_icon = 2131624945;

    public static final int synchronism_icon = 2131624946;

    /**
     * Three single-digit members, 2131624947 to 2131624949, so tacitly_approve_medal_k is
     * 2131624946 + k for k from 1 to 3.
     */
    public static final int tacitly_approve_medal_1 = 2131624947;

    public static final int tacitly_approve_medal_2 = 2131624948;

    public static final int tacitly_approve_medal_3 = 2131624949;

    public static final int tetragonum_index_dial_details = 2131624950;

    public static final int tetragonum_index_dial_market_top_default_banner = 2131624951;

    public static final int text_message_1 = 2131624952;

    public static final int text_message_2 = 2131624953;

    public static final int together_drill_backdrop = 2131624954;

    public static final int top_backdrop_cover = 2131624955;

    public static final int top_decoration_backdrop = 2131624956;

    public static final int top_go_back = 2131624957;

    public static final int top_history_plan = 2131624958;

    public static final int top_index_dial = 2131624959;

    public static final int top_index_dial2 = 2131624960;

    public static final int top_more = 2131624961;

    public static final int top_share = 2131624962;

    public static final int trans_bg = 2131624963;

    public static final int twitter_icon = 2131624964;

    public static final int upgrade_tips_backdrop_2 = 2131624965;

    public static final int user_archives = 2131624966;

    public static final int user_cancel = 2131624967;

    public static final int user_quit = 2131624968;

    public static final int user_safe = 2131624969;

    public static final int very_good_icon = 2131624970;

    /**
     * There is no video_image_1, and character order splits the rest into three runs. Suffixes 10
     * to 19 hold 2131624961 + n; 2 holds 2131624981; 20 to 25 hold 2131624962 + n; 3 to 9 hold
     * 2131624985 + n. For example, video_image_10 is 2131624971, video_image_20 is 2131624982 and
     * video_image_9 is 2131624994. So a numbered image needs one of these formulas, or a table,
     * rather than one base and offset.
     */
    public static final int video_image_10 = 2131624971;

    public static final int video_image_11 = 2131624972;

    public static final int video_image_12 = 2131624973;

    public static final int video_image_13 = 2131624974;

    public static final int video_image_14 = 2131624975;

    public static final int video_image_15 = 2131624976;

    public static final int video_image_16 = 2131624977;

    public static final int video_image_17 = 2131624978;

    public static final int video_image_18 = 2131624979;

    public static final int video_image_19 = 2131624980;

    public static final int video_image_2 = 2131624981;

    public static final int video_image_20 = 2131624982;

    public static final int video_image_21 = 2131624983;

    public static final int video_image_22 = 2131624984;

    public static final int video_image_23 = 2131624985;

    public static final int video_image_24 = 2131624986;

    public static final int video_image_25 = 2131624987;

    public static final int video_image_3 = 2131624988;

    public static final int video_image_4 = 2131624989;

    public static final int video_image_5 = 2131624990;

    public static final int video_image_6 = 2131624991;

    public static final int video_image_7 = 2131624992;

    public static final int video_image_8 = 2131624993;

    public static final int video_image_9 = 2131624994;

    public static final int vip_icon = 2131624995;

    public static final int vip_kbk = 2131624996;

    public static final int vip_label = 2131624997;

    public static final int vip_member_block = 2131624998;

    public static final int vip_member_icon = 2131624999;

    public static final int vip_not_member_block = 2131625000;

    public static final int vip_popup = 2131625001;

    public static final int vip_shift_to_arrow = 2131625002;

    public static final int vip_top_block = 2131625003;

    public static final int vip_txtc_zs = 2131625004;

    public static final int vip_wxz = 2131625005;

    public static final int wait_backdrop = 2131625006;

    public static final int walk = 2131625007;

    public static final int walking_medal = 2131625008;

    public static final int walking_medal2 = 2131625009;

    public static final int wearpro_brand = 2131625010;

    public static final int wechat_icon_2 = 2131625011;

    public static final int weight_backdrop_1 = 2131625012;

    public static final int weight_manage_no_data_2 = 2131625013;

    public static final int weight_plan_arrow = 2131625014;

    public static final int weight_plan_backdrop = 2131625015;

    public static final int weight_plan_backdrop_obstruct = 2131625016;

    public static final int weight_share_backdrop = 2131625017;

    public static final int weight_target_needle = 2131625018;

    public static final int wifi_icon = 2131625019;

    public static final int wifi_password_icon = 2131625020;

    public static final int wrist_watch_earphone_1 = 2131625021;

    public static final int wrist_watch_earphone_2 = 2131625022;

    public static final int xz = 2131625023;

    public static final int xz2 = 2131625024;

    public static final int youhui = 2131625025;

    /**
     * Highest value in the table, 1090 above about_contact, with 1090 constants filling 1091
     * possible values because of the one skipped value. Integer.MAX_VALUE exceeds it by 15858621,
     * so the values stay positive ints. Even so, as noted above, the sum of any two of them
     * overflows.
     */
    public static final int youhuiquan_y = 2131625026;
}
