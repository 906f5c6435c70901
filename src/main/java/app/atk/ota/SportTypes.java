/*
 * Builds two static lookup tables when the class is first used: an array of detail-type names read
 * from the app's string-array resource, and a map from a sport code, written as a decimal string,
 * to a pair of group index and position within that group. The codes match the numbers carried by
 * SportType, so a caller builds a key with String.valueOf(type.getCode()); OUTDOOR_RUNNING gives
 * "43" and the pair (0, 6). Both tables are filled once during class initialization, and codes put
 * at the end of the map get (-1, -1) instead of a real slot.
 */
package app.atk.ota;

import android.util.Pair;

import com.cylalia.lib_core.MyApp;

import java.util.HashMap;
import java.util.Map;

import com.cylalia.lib_core.R;

/**
 * detailTypes is read during static initialization through MyApp.getInstance(), so the application
 * instance must be usable before any member of this class is first touched; if that call throws,
 * class initialization fails and later accesses fail too. sportCodeMap keys are strings, so an
 * Integer key or a padded string such as "043" finds nothing and get returns null, as does any
 * code never put here, such as "210" from COURSE.
 */
public class SportTypes {
    //运动明细类型名
    public static final String[] detailTypes = MyApp.getInstance().getResources().getStringArray(R.array.sport_detail_type);
    //运动类型编号到 (分组, 组内位置) 的映射, key: sportCode, 未归类的为 (-1, -1)
    public static final Map<String, Pair<Integer,Integer>> sportCodeMap = new HashMap<String, Pair<Integer,Integer>>(){{
        // The map is filled by an instance initializer of an anonymous HashMap subclass, so these
        // locals live only while it runs. They serve both as group numbers and as positions;
        // sportGroup13 is used only as a position, and positions above 13 are plain int literals
        // autoboxed to Integer.
        Integer sportGroup0 = 0;
        Integer sportGroup1 = 1;
        Integer sportGroup2 = 2;
        Integer sportGroup3 = 3;
        Integer sportGroup4 = 4;
        Integer sportGroup5 = 5;
        Integer sportGroup6 = 6;
        Integer sportGroup7 = 7;
        Integer sportGroup8 = 8;
        Integer sportGroup9 = 9;
        Integer sportGroup10 = 10;
        Integer sportGroup11 = 11;
        Integer sportGroup12 = 12;
        Integer sportGroup13 = 13;

        // In each pair, first is the group and second is the position in that group; "66" gives
        // (0, 0) and "59" gives (0, 7).
        put("66", new Pair<>(sportGroup0, sportGroup0));
        put("48", new Pair<>(sportGroup0, sportGroup1));
        put("58", new Pair<>(sportGroup0, sportGroup2));
        put("61", new Pair<>(sportGroup0, sportGroup3));
        put("47", new Pair<>(sportGroup0, sportGroup4));
        put("1", new Pair<>(sportGroup0, sportGroup5));

        // Two codes share one slot: "2" (RUN_TRAINING) and "43" (OUTDOOR_RUNNING) both give (0,
        // 6), so going back from a slot to a single code is not possible.
        put("2" , new Pair<>(sportGroup0, sportGroup6));
        put("43" , new Pair<>(sportGroup0, sportGroup6));

        put("59", new Pair<>(sportGroup0, sportGroup7));
        put("8", new Pair<>(sportGroup1, sportGroup0));
        put("198", new Pair<>(sportGroup1, sportGroup1));
        put("45", new Pair<>(sportGroup1, sportGroup2));
        put("204", new Pair<>(sportGroup1, sportGroup3));
        put("20", new Pair<>(sportGroup1, sportGroup4));
        put("46", new Pair<>(sportGroup1, sportGroup5));
        put("205", new Pair<>(sportGroup1, sportGroup6));
        put("194", new Pair<>(sportGroup1, sportGroup7));
        put("206", new Pair<>(sportGroup1, sportGroup8));
        put("64", new Pair<>(sportGroup2, sportGroup0));
        put("65", new Pair<>(sportGroup2, sportGroup1));
        put("53", new Pair<>(sportGroup2, sportGroup2));
        put("67", new Pair<>(sportGroup2, sportGroup3));
        // Same sharing as in group 0: "11" (CYCLING_TRAINING) and "50" (OUTDOOR_CYCLING) both give
        // (2, 4).
        put("11", new Pair<>(sportGroup2, sportGroup4));
        put("50", new Pair<>(sportGroup2, sportGroup4));
        // "202" has no matching constant in SportType, so code that turns keys back into enum
        // constants cannot expect one for every key.
        put("202", new Pair<>(sportGroup2, sportGroup5));
        put("68", new Pair<>(sportGroup2, sportGroup6));
        put("14", new Pair<>(sportGroup3, sportGroup0));
        put("88", new Pair<>(sportGroup3, sportGroup1));
        put("89", new Pair<>(sportGroup3, sportGroup2));
        put("90", new Pair<>(sportGroup3, sportGroup3));
        put("91", new Pair<>(sportGroup3, sportGroup4));
        put("92", new Pair<>(sportGroup3, sportGroup5));
        put("87", new Pair<>(sportGroup3, sportGroup6));
        put("69", new Pair<>(sportGroup3, sportGroup7));
        put("70", new Pair<>(sportGroup3, sportGroup8));
        put("71", new Pair<>(sportGroup3, sportGroup9));
        put("72", new Pair<>(sportGroup3, sportGroup10));
        put("77", new Pair<>(sportGroup3, sportGroup11));
        put("78", new Pair<>(sportGroup3, sportGroup12));
        put("79", new Pair<>(sportGroup3, sportGroup13));
        // Group 3 runs past the named locals; "73" lands at (3, 14) and the group ends with "85"
        // at (3, 23), giving 24 positions counted from 0.
        put("73", new Pair<>(sportGroup3, 14));
        put("74", new Pair<>(sportGroup3, 15));
        put("75", new Pair<>(sportGroup3, 16));
        put("76", new Pair<>(sportGroup3, 17));
        put("80", new Pair<>(sportGroup3, 18));
        put("81", new Pair<>(sportGroup3, 19));
        put("82", new Pair<>(sportGroup3, 20));
        put("83", new Pair<>(sportGroup3, 21));
        put("84", new Pair<>(sportGroup3, 22));
        put("85", new Pair<>(sportGroup3, 23));

        // Group 4 holds the codes 93 to 108 in listing order, not numeric order; "97" comes first
        // at (4, 0).
        put("97", new Pair<>(sportGroup4, sportGroup0));
        put("98", new Pair<>(sportGroup4, sportGroup1));

        put("105", new Pair<>(sportGroup4, sportGroup2));
        put("93", new Pair<>(sportGroup4, sportGroup3));
        put("94", new Pair<>(sportGroup4, sportGroup4));
        put("95", new Pair<>(sportGroup4, sportGroup5));
        put("96", new Pair<>(sportGroup4, sportGroup6));
        put("99", new Pair<>(sportGroup4, sportGroup7));
        put("100", new Pair<>(sportGroup4, sportGroup8));
        put("101", new Pair<>(sportGroup4, sportGroup9));
        put("102", new Pair<>(sportGroup4, sportGroup10));
        put("103", new Pair<>(sportGroup4, sportGroup11));
        put("104", new Pair<>(sportGroup4, sportGroup12));
        put("106", new Pair<>(sportGroup4, sportGroup13));
        put("107", new Pair<>(sportGroup4, 14));
        put("108", new Pair<>(sportGroup4, 15));
        // Positions follow listing order rather than code order here too: "118" sits at (5, 6)
        // while "115" comes later at (5, 9).
        put("109", new Pair<>(sportGroup5, sportGroup0));
        put("110", new Pair<>(sportGroup5, sportGroup1));
        put("111", new Pair<>(sportGroup5, sportGroup2));
        put("112", new Pair<>(sportGroup5, sportGroup3));
        put("113", new Pair<>(sportGroup5, sportGroup4));
        put("114", new Pair<>(sportGroup5, sportGroup5));
        put("118", new Pair<>(sportGroup5, sportGroup6));

        put("119", new Pair<>(sportGroup5, sportGroup7));

        put("120", new Pair<>(sportGroup5, sportGroup8));
        put("115", new Pair<>(sportGroup5, sportGroup9));
        put("116", new Pair<>(sportGroup5, sportGroup10));
        put("117", new Pair<>(sportGroup5, sportGroup11));
        // Group 6 mixes low training codes such as "17", "10", "26" and "15" with higher sport
        // codes, and reaches position 29 with "133".
        put("17", new Pair<>(sportGroup6, sportGroup0));
        put("10", new Pair<>(sportGroup6, sportGroup1));
        put("124", new Pair<>(sportGroup6, sportGroup2));
        put("26", new Pair<>(sportGroup6, sportGroup3));
        put("127", new Pair<>(sportGroup6, sportGroup4));
        put("15", new Pair<>(sportGroup6, sportGroup5));
        put("134", new Pair<>(sportGroup6, sportGroup6));
        put("135", new Pair<>(sportGroup6, sportGroup7));
        put("136", new Pair<>(sportGroup6, sportGroup8));
        put("137", new Pair<>(sportGroup6, sportGroup9));
        put("139", new Pair<>(sportGroup6, sportGroup10));
        put("140", new Pair<>(sportGroup6, sportGroup11));
        put("141", new Pair<>(sportGroup6, sportGroup12));
        put("142", new Pair<>(sportGroup6, sportGroup13));

        put("145", new Pair<>(sportGroup6, 14));
        put("146", new Pair<>(sportGroup6, 15));
        put("128", new Pair<>(sportGroup6, 16));
        put("129", new Pair<>(sportGroup6, 17));
        put("130", new Pair<>(sportGroup6, 18));
        put("131", new Pair<>(sportGroup6, 19));
        put("138", new Pair<>(sportGroup6, 20));
        put("143", new Pair<>(sportGroup6, 21));
        put("148", new Pair<>(sportGroup6, 22));
        put("149", new Pair<>(sportGroup6, 23));
        put("150", new Pair<>(sportGroup6, 24));
        put("151", new Pair<>(sportGroup6, 25));
        put("147", new Pair<>(sportGroup6, 26));
        put("125", new Pair<>(sportGroup6, 27));
        put("122", new Pair<>(sportGroup6, 28));
        put("133", new Pair<>(sportGroup6, 29));

        // In groups 7 to 12, positions start at 0 and rise by one per put with no shared slots;
        // "176" ends group 7 at (7, 10).
        put("173", new Pair<>(sportGroup7, sportGroup0));
        put("174", new Pair<>(sportGroup7, sportGroup1));
        put("164", new Pair<>(sportGroup7, sportGroup2));
        put("165", new Pair<>(sportGroup7, sportGroup3));
        put("166", new Pair<>(sportGroup7, sportGroup4));
        put("167", new Pair<>(sportGroup7, sportGroup5));
        put("168", new Pair<>(sportGroup7, sportGroup6));
        put("169", new Pair<>(sportGroup7, sportGroup7));
        put("170", new Pair<>(sportGroup7, sportGroup8));
        put("175", new Pair<>(sportGroup7, sportGroup9));
        put("176", new Pair<>(sportGroup7, sportGroup10));

        put("178", new Pair<>(sportGroup8, sportGroup0));
        put("179", new Pair<>(sportGroup8, sportGroup1));
        put("181", new Pair<>(sportGroup8, sportGroup2));
        put("184", new Pair<>(sportGroup8, sportGroup3));
        put("196", new Pair<>(sportGroup8, sportGroup4));
        put("62", new Pair<>(sportGroup8, sportGroup5));
        put("63", new Pair<>(sportGroup8, sportGroup6));
        put("177", new Pair<>(sportGroup8, sportGroup7));
        put("180", new Pair<>(sportGroup8, sportGroup8));
        put("207", new Pair<>(sportGroup8, sportGroup9));
        put("183", new Pair<>(sportGroup8, sportGroup10));
        put("185", new Pair<>(sportGroup8, sportGroup11));
        put("182", new Pair<>(sportGroup8, sportGroup12));
        put("186", new Pair<>(sportGroup8, sportGroup13));
        put("187", new Pair<>(sportGroup8, 14));

        put("190", new Pair<>(sportGroup9, sportGroup0));
        put("191", new Pair<>(sportGroup9, sportGroup1));
        put("192", new Pair<>(sportGroup9, sportGroup2));
        put("188", new Pair<>(sportGroup9, sportGroup3));
        put("189", new Pair<>(sportGroup9, sportGroup4));
        put("155", new Pair<>(sportGroup10, sportGroup0));
        put("156", new Pair<>(sportGroup10, sportGroup1));
        put("157", new Pair<>(sportGroup10, sportGroup2));
        put("161", new Pair<>(sportGroup10, sportGroup3));
        put("162", new Pair<>(sportGroup10, sportGroup4));
        put("163", new Pair<>(sportGroup10, sportGroup5));
        put("154", new Pair<>(sportGroup10, sportGroup6));
        put("152", new Pair<>(sportGroup10, sportGroup7));
        put("153", new Pair<>(sportGroup10, sportGroup8));
        put("158", new Pair<>(sportGroup10, sportGroup9));
        put("159", new Pair<>(sportGroup10, sportGroup10));
        // "208" (FIN_SWIMMING) opens group 11 at (11, 0), ahead of the pool and open-water
        // swimming codes.
        put("208", new Pair<>(sportGroup11, sportGroup0));
        put("54", new Pair<>(sportGroup11, sportGroup1));
        put("57", new Pair<>(sportGroup11, sportGroup2));
        put("55", new Pair<>(sportGroup11, sportGroup3));
        put("197", new Pair<>(sportGroup12, sportGroup0));
        put("199", new Pair<>(sportGroup12, sportGroup1));
        put("193", new Pair<>(sportGroup12, sportGroup2));
        // Codes from here on are keys but belong to no group; a caller gets (-1, -1) and must test
        // for it before using either value as an array index, while a missing key gives null, so
        // the two cases need separate handling.
        Integer noGroup = -1;
        // "0" is SportType.PLACEHOLDER; keys 30 to 42 here have no SportType constant, while keys
        // such as "44" (WALKING) and "86" (YOGA_2) do but still get no slot.
        put("0", new Pair<>(noGroup, noGroup));
        put("3", new Pair<>(noGroup, noGroup));
        put("4", new Pair<>(noGroup, noGroup));
        put("5", new Pair<>(noGroup, noGroup));
        put("6", new Pair<>(noGroup, noGroup));
        put("7", new Pair<>(noGroup, noGroup));
        put("9", new Pair<>(noGroup, noGroup));
        put("12", new Pair<>(noGroup, noGroup));
        put("13", new Pair<>(noGroup, noGroup));
        put("16", new Pair<>(noGroup, noGroup));
        put("18", new Pair<>(noGroup, noGroup));
        put("19", new Pair<>(noGroup, noGroup));
        put("21", new Pair<>(noGroup, noGroup));
        put("22", new Pair<>(noGroup, noGroup));
        put("23", new Pair<>(noGroup, noGroup));
        put("24", new Pair<>(noGroup, noGroup));
        put("25", new Pair<>(noGroup, noGroup));
        put("27", new Pair<>(noGroup, noGroup));
        put("28", new Pair<>(noGroup, noGroup));
        put("29", new Pair<>(noGroup, noGroup));
        put("30", new Pair<>(noGroup, noGroup));
        put("31", new Pair<>(noGroup, noGroup));
        put("32", new Pair<>(noGroup, noGroup));
        put("33", new Pair<>(noGroup, noGroup));
        put("34", new Pair<>(noGroup, noGroup));
        put("35", new Pair<>(noGroup, noGroup));
        put("36", new Pair<>(noGroup, noGroup));
        put("37", new Pair<>(noGroup, noGroup));
        put("38", new Pair<>(noGroup, noGroup));
        put("39", new Pair<>(noGroup, noGroup));
        put("40", new Pair<>(noGroup, noGroup));
        put("41", new Pair<>(noGroup, noGroup));
        put("42", new Pair<>(noGroup, noGroup));
        put("44", new Pair<>(noGroup, noGroup));
        put("49", new Pair<>(noGroup, noGroup));
        put("51", new Pair<>(noGroup, noGroup));
        put("52", new Pair<>(noGroup, noGroup));
        put("56", new Pair<>(noGroup, noGroup));
        put("60", new Pair<>(noGroup, noGroup));
        put("86", new Pair<>(noGroup, noGroup));
        put("121", new Pair<>(noGroup, noGroup));
        put("123", new Pair<>(noGroup, noGroup));
        put("126", new Pair<>(noGroup, noGroup));
        put("132", new Pair<>(noGroup, noGroup));
        put("144", new Pair<>(noGroup, noGroup));
        put("160", new Pair<>(noGroup, noGroup));
        put("171", new Pair<>(noGroup, noGroup));
        put("172", new Pair<>(noGroup, noGroup));
        put("195", new Pair<>(noGroup, noGroup));
        // "200", "201" and "203" also have no SportType constant; because HashMap.put replaces an
        // existing value, a key repeated anywhere above would keep only its last pair.
        put("200", new Pair<>(noGroup, noGroup));
        put("201", new Pair<>(noGroup, noGroup));
        put("203", new Pair<>(noGroup, noGroup));
    }};
}
