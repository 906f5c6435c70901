package app.atk.ota;

/**
 * Sport types, each carrying a numeric code. The number after each description repeats the code;
 * from 43 on, the hex form follows in brackets, e.g. 43(2B). Codes 1 to 29 are marked 健身 and codes
 * from 43 on are marked 体育运动. Some activities appear in both ranges under different codes, e.g.
 * YOGA_TRAINING 14 and YOGA_2 86, so the activity alone does not fix the code. Codes 30 to 42, 200
 * to 203 and 209 have no constant.
 */
public enum SportType {
    /// 无效
    PLACEHOLDER(0),
    /// 走路(健身) 1
    WALK_TRAINING(1),
    ///跑步(健身)  2
    RUN_TRAINING(2),
    ///室内跑步(健身)  3
    RUN_INSIDE_TRAINING(3),
    ///爬山(健身)  4
    CLIMBING_TRAINING(4),
    ///越野跑步(健身)  5
    CROSS_RUN_TRAINING(5),
    ///半程马拉松(健身)  6
    HALF_HORSE_TRAINING(6),
    ///全程马拉松(健身)  7
    MARATHON_TRAINING(7),
    ///跳绳(健身)  8
    JUMP_ROPE_TRAINING(8),
    ///羽毛球(健身)  9
    BADMINTON_TRAINING(9),
    ///篮球(健身)  10
    BASKETBALL_TRAINING(10),
    ///骑行（健身）  11
    CYCLING_TRAINING(11),
    ///滑冰（健身）  12
    SKATING_TRAINING(12),
    ///健身（健身）  13
    FITNESS_TRAINING(13),
    ///瑜伽（健身）  14
    YOGA_TRAINING(14),
    ///网球（健身）  15
    TENNIS_TRAINING(15),
    ///乒乓球（健身）  16
    PINGPONG_TRAINING(16),
    ///足球（健身）  17
    FOOTBALL_TRAINING(17),
    ///游泳（健身）  18
    SWIMMING_TRAINING(18),
    ///性运动（健身）  19
    SEX_TRAINING(19),
    ///室内骑行（健身）  20
    INDOOR_RIDING_TRAINING(20),
    ///室内步行（健身）  21
    INDOOR_WALKING_TRAINING(21),
    ///自由运动（健身）  22
    FREE_TRAINING(22),
    ///椭圆机（健身）  23
    ELLIPTICAL_MACHINE_TRAINING(23),
    ///地板运动（健身）  24
    FLOOR_EXERCISE_TRAINING(24),
    ///举重（健身）  25
    WEIGHTLIFTING(25),
    ///棒球（健身）  26
    BASEBALL(26),
    ///橄榄球（健身）  27
    RUGBY(27),
    ///曲棍球（健身）  28
    HOCKEY(28),
    ///开合跳（健身）  29
    OPENING_AND_CLOSING_JUMP(29),
    ///户外跑步(体育运动)  43(2B)
    OUTDOOR_RUNNING(43),
    ///户外步行(体育运动)  44(2C)
    WALKING(44),
    ///室内跑步(跑步机)(体育运动)  45(2D)
    TREADMILL(45),
    ///室内步行(体育运动)  46(2E)
    INDOOR_WALKING(46),
    ///越野跑(体育运动)  47(2F)
    TRAIL_RUNNING(47),
    ///走路(体育运动)  48(30)
    WALK(48),
    ///操场跑(体育运动)  49(31)
    PLAYGROUND_RUNNING(49),
    ///室外骑行(体育运动)  50(32)
    OUTDOOR_CYCLING(50),
    ///室内骑行(体育运动)  51(33)
    INDOOR_CYCLING(51),
    ///山地车(体育运动)  52(34)
    MOUNTAIN_BIKE(52),
    ///BMX(体育运动)  53(35)
    BMX(53),
    ///泳池游泳(体育运动)  54(36)
    SWIMMING_POOL(54),
    ///开放水域游泳(体育运动)  55(37)
    OPEN_WATER_SWIMMING(55),
    ///蝶泳(体育运动)  56(38)
    BUTTERFLY(56),
    ///花样游泳(体育运动)  57(39)
    SYNCHRONIZED_SWIMMING(57),
    ///登山(体育运动)  58(3A)
    MOUNTAINEERING(58),
    ///户外徒步(体育运动)  59(3B)
    OUTDOOR_HIKING(59),
    ///定向越野(体育运动)  60(3C)
    ORIENTEERING(60),
    ///攀岩(体育运动)  61(3D)
    ROCK_CLIMBING(61),
    ///钓鱼(体育运动)  62(3E)
    FISHING(62),
    ///狩猎(体育运动)  63(3F)
    HUNT(63),
    ///滑板(体育运动)  64(40)
    SKATEBOARD(64),
    ///轮滑(体育运动)  65(41)
    ROLLER_SKATING(65),
    ///跑酷(体育运动)  66(42)
    PARKOUR(66),
    ///ATV(体育运动)  67(43)
    ATV(67),
    ///越野摩托(体育运动)  68(44)
    MOTOCROSS(68),
    ///椭圆机(体育运动)  69(45)
    ELLIPTICAL_MACHINE(69),
    ///划船机(体育运动)  70(46)
    ROWING_MACHINE(70),
    ///爬楼机(体育运动)  71(47)
    STAIR_CLIMBER(71),
    ///踏步机(体育运动)  72(48)
    STEPPER(72),
    ///动感单车(体育运动)  73(49)
    SPINNING_BIKE(73),
    ///室内体适能运动(体育运动)  74(4A)
    INDOOR_FITNESS(74),
    ///混合有氧(体育运动)  75(4B)
    MIXED_AEROBIC(75),
    ///交叉训练(体育运动)  76(4C)
    CROSS_TRAINING(76),
    ///有氧操(体育运动)  77(4D)
    AEROBICS(77),
    ///团体操(体育运动)  78(4E)
    GROUP_GYMNASTICS(78),
    ///搏击操(体育运动)  79(4F)
    KICKBOXING(79),
    ///力量训练(体育运动)  80(50)
    STRENGTH_TRAINING(80),
    ///踏板(体育运动)  81(51)
    STEP_TRAINING(81),
    ///核心力量(体育运动)  82(52)
    CORE_TRAINING(82),
    ///柔韧训练(体育运动)  83(53)
    FLEXIBILITY_TRAINING(83),
    ///自由训练(体育运动)  84(54)
    FREE_TRAINING_2(84),
    ///HIIT(体育运动)  85(55)
    HIGH_INTENSITY_INTERVAL_TRAINING(85),
    ///瑜伽（体育运动）  86(56)
    YOGA_2(86),
    ///普拉提（体育运动）  87(57)
    PILATES(87),
    ///体操(体育运动)  88(58)
    GYMNASTICS(88),
    ///单杠(体育运动)  89(59)
    HORIZONTAL_BAR(89),
    ///双杠(体育运动)  90(5A)
    PARALLEL_BARS(90),
    ///战绳(体育运动)  91(5B)
    BATTLE_ROPE(91),
    ///拉伸(体育运动)  92(5C)
    STRETCH(92),
    ///广场舞(体育运动)  93(5D)
    SQUARE_DANCE(93),
    ///交际舞(体育运动)  94(5E)
    BALLROOM_DANCING(94),
    ///肚皮舞(体育运动)  95(5F)
    BELLY_DANCE(95),
    ///芭蕾(体育运动)  96(60)
    BALLET(96),
    ///街舞(体育运动)  97(61)
    HIP_HOP(97),
    ///尊巴(体育运动)  98(62)
    ZUMBA(98),
    ///拉丁舞(体育运动)  99(63)
    LATIN(99),
    ///爵士舞(体育运动)  100(64)
    JAZZ(100),
    ///hip hop(体育运动)  101(65)
    HIP_HOP_DANCE(101),
    ///钢管舞（体育运动)  102(66)
    POLE_DANCING(102),
    ///霹雳舞（体育运动)  103(67)
    BREAKDANCE(103),
    ///民族舞(体育运动)  104(68)
    FOLK_DANCE(104),
    ///舞蹈(体育运动)  105(69)
    DANCE(105),
    ///现代舞(体育运动)  106(6A)
    MODERN_DANCE(106),
    ///迪斯科(体育运动)  107(6B)
    DISCO(107),
    ///踢踏舞(体育运动)  108(6C)
    TAP_DANCE(108),
    ///拳击(体育运动)  109(6D)
    BOXING(109),
    ///摔跤(体育运动)  110(6E)
    WRESTLING(110),
    ///武术(体育运动)  111(6F)
    MARTIAL_ARTS(111),
    ///太极拳(体育运动)  112(70)
    TAI_CHI(112),
    ///泰拳(体育运动)  113(71)
    MUAY_THAI(113),
    ///柔道(体育运动)  114(72)
    JUDO(114),
    ///跆拳道(体育运动)  115(73)
    TAEKWONDO(115),
    ///空手道(体育运动)  116(74)
    KARATE(116),
    ///自由搏击(体育运动)  117(75)
    FREE_SPARRING(117),
    ///剑术(体育运动)  118(76)
    SWORDSMANSHIP(118),
    ///柔术(体育运动)  119(77)
    JUJITSU(119),
    ///击剑(体育运动)  120(78)
    FENCING(120),
    ///室外足球(体育运动)  121(79)
    FOOTBALL_2(121),
    ///沙滩足球(体育运动)  122(7A)
    BEACH_FOOTBALL(122),
    ///室内篮球(体育运动)  123(7B)
    BASKETBALL_2(123),
    ///排球(体育运动)  124(7C)
    VOLLEYBALL(124),
    ///沙滩排球(体育运动)  125(7D)
    BEACH_VOLLEYBALL(125),
    ///棒球(体育运动)  126(7E)
    BASEBALL_2(126),
    ///垒球(体育运动)  127(7F)
    SOFTBALL(127),
    ///橄榄球(体育运动)  128(80)
    FOOTBALL_3(128),
    ///冰球(体育运动)  129(81)
    HOCKEY_2(129),
    ///乒乓球(体育运动)  130(82)
    PING_PONG(130),
    ///羽毛球(体育运动)  131(83)
    BADMINTON_2(131),
    ///网球(体育运动)  132(84)
    TENNIS_2(132),
    ///高尔夫(体育运动)  133(85)
    GOLF_SWING(133),
    ///壁球(体育运动)  134(86)
    SQUASH(134),
    ///踢门球(体育运动)  135(87)
    DOOR_KICK(135),
    ///板球(体育运动)  136(88)
    CRICKET(136),
    ///手球(体育运动)  137(89)
    HANDBALL(137),
    ///保龄球(体育运动)  138(8A)
    BOWLING(138),
    ///马球(体育运动)  139(8B)
    POLO(139),
    ///墙球(体育运动)  140(8C)
    WALL_BALL(140),
    ///台球(体育运动)  141(8D)
    BILLIARDS(141),
    ///藤球(体育运动)  142(8E)
    TAKRAW(142),
    ///躲避球(体育运动)  143(8F)
    DODGEBALL(143),
    ///水球(体育运动)  144(90)
    WATER_POLO(144),
    ///冰球(体育运动)  145(91)
    PUCK(145),
    ///毽球(体育运动)  146(92)
    SHUTTLECOCK(146),
    ///室内足球(体育运动)  147(93)
    INDOOR_SOCCER(147),
    ///沙包(体育运动)  148(94)
    SANDBAG(148),
    ///地掷球(体育运动)  149(95)
    BOCCE(149),
    ///回力球(体育运动)  150(96)
    JAIBALL(150),
    ///旱地冰球(体育运动)  151(97)
    FLOORBALL(151),
    ///户外划船(体育运动)  152(98)
    OUTDOOR_BOATING(152),
    ///帆船(体育运动)  153(99)
    SAILING(153),
    ///皮艇(体育运动)  154(9A)
    KAYAK(154),
    ///赛艇(体育运动)  155(9B)
    ROWING(155),
    ///龙舟(体育运动)  156(9C)
    DRAGON_BOAT(156),
    ///冲浪(体育运动)  157(9D)
    SURF(157),
    ///风筝冲浪(体育运动)  158(9E)
    KITESURFING(158),
    ///桨板(体育运动)  159(9F)
    PADDLE_BOARD(159),
    ///室内冲浪(体育运动)  160(A0)
    INDOOR_SURFING(160),
    ///漂流(体育运动)  161(A1)
    DRIFTING(161),
    ///滑水(体育运动)  162(A2)
    WATERSKIING(162),
    ///浮潜(体育运动)  163(A3)
    SNORKELING(163),
    ///滑雪(体育运动)  164(A4)
    SKIS(164),
    ///单板滑雪(体育运动)  165(A5)
    SNOWBOARD(165),
    ///高山滑雪(体育运动)  166(A6)
    ALPINE_SKIING(166),
    ///越野滑雪(体育运动)  167(A7)
    CROSS_COUNTRY_SKIING(167),
    ///方向滑雪(体育运动)  168(A8)
    DIRECTIONAL_SKI(168),
    ///冬季两项(体育运动)  169(A9)
    BIATHLON(169),
    ///户外滑冰(体育运动)  170(AA)
    OUTDOOR_SKATING(170),
    ///室内滑冰(体育运动)  171(AB)
    INDOOR_SKATING(171),
    ///冰壶(体育运动)  172(AC)
    CURLING(172),
    ///雪地摩托(体育运动)  173(AD)
    SNOWMOBILE(173),
    ///雪橇(体育运动)  174(AE)
    SLED(174),
    ///雪地摩托车(体育运动)  175(AF)
    SNOWMOBILING(175),
    ///雪鞋(体育运动)  176(B0)
    SNOWSHOEING(176),
    ///呼啦圈(体育运动)  177(B1)
    HULAHOOP(177),
    ///飞盘(体育运动)  178(B2)
    FRISBEE(178),
    ///飞镖(体育运动)  179(B3)
    DARTS(179),
    ///放风筝(体育运动)  180(B4)
    FLY_A_KITE(180),
    ///拔河(体育运动)  181(B5)
    TUG_OF_WAR(181),
    ///电竞(体育运动)  182(B6)
    ESPORTS(182),
    ///婴儿车(体育运动)  183(B7)
    STROLLER(183),
    ///秋千(体育运动)  184(B8)
    SWING(184),
    ///沙狐球(体育运动)  185(B9)
    SHUFFLEBOARD(185),
    ///桌式足球(体育运动)  186(BA)
    TABLE_SOCCER(186),
    ///体感游戏(体育运动)  187(BB)
    SOMATOSENSORY_GAME(187),
    ///国际象棋(体育运动)  188(BC)
    INTERNATIONAL_CHESS(188),
    ///跳棋(体育运动)  189(BD)
    CHECKERS(189),
    ///围棋(体育运动)  190(BE)
    GO(190),
    ///桥牌(体育运动)  191(BF)
    BRIDGE(191),
    ///棋牌(体育运动)  192(C0)
    BOARD_GAME(192),
    ///铁人三项(体育运动)  193(C1)
    TRIATHLON(193),
    ///复合动作(体育运动)  194(C2)
    COMPOUND_MOVEMENT(194),
    ///跳绳(体育运动)  195(C3)
    JUMP_ROPE(195),
    ///射箭(体育运动)  196(C4)
    ARCHERY(196),
    ///马术运动(体育运动)  197(C5)
    EQUESTRIAN_SPORTS(197),
    ///爬楼梯(体育运动)  198(C6)
    CLIMB_STAIRS(198),
    ///驾车(体育运动)  199(C7)
    DRIVE(199),
    ///俯卧撑(体育运动)  204(CC)
    PUSH_UP(204),
    ///仰卧起坐(体育运动)  205(CD)
    SIT_UP(205),
    ///自由动作(体育运动)  206(CE)
    FREE_MOVEMENT(206),
    ///踢毽子(体育运动)  207(CF)
    KICKING_SHUTTLECOCK(207),

    /**
     * 208 is keyed in SportTypes.sportCodeMap as group 11, position 0. 210 (COURSE) has no key
     * there, so looking it up returns null.
     */
    FIN_SWIMMING(208),
    //210(D2)
    COURSE(210);
    /**
     * This is the value to store and compare. ordinal() equals it only for the first thirty
     * constants, 0 to 29. From OUTDOOR_RUNNING on they differ, e.g. ordinal 30 against code 43.
     * Reordering or inserting constants shifts ordinal() but never getCode().
     */
    private final int code;

    /**
     * Codes are not checked for uniqueness here. Every constant as listed carries a distinct code.
     * This enum defines no lookup from a code back to its constant.
     */
    SportType(int code) {
        this.code = code;
    }

    /**
     * For SportTypes.sportCodeMap, pass String.valueOf(getCode()). For example, SWIMMING_POOL
     * gives "54", which maps to (11, 1).
     */
    public int getCode() {
        return code;
    }
}
