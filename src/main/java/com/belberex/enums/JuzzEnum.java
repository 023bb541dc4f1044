/*
 * Holds a fixed table of 240 positions, PART_0 to PART_239, each pairing a sourate and ayah with a
 * roubu index and a page number, and offers a lookup from page to roubu index. Arguments are given
 * in the order sourate, ayah, roubu, page. In every constant the roubu index equals the number in
 * its name and its ordinal, and pages rise strictly from 1 to 599, so no page appears twice. The
 * fields are not final and have public setters, so the table is mutable state shared by the whole
 * process.
 */
package com.belberex.enums;

public enum JuzzEnum {

    /**
     * PART_0 starts at sourate 1, ayah 1, on page 1, and is the only constant with roubu 0.
     */
    PART_0(1, 1, 0,1),
    PART_1(2, 26, 1,5),
    PART_2(2, 44, 2,7),
    PART_3(2, 60, 3,9),
    PART_4(2, 75, 4,11),
    PART_5(2, 92, 5,14),
    PART_6(2, 106, 6,17),
    PART_7(2, 124, 7,19),
    PART_8(2, 142, 8,22),
    PART_9(2, 158, 9,24),
    PART_10(2, 177, 10,27),
    PART_11(2, 189, 11,29),
    PART_12(2, 203, 12,32),
    PART_13(2, 219, 13,34),
    PART_14(2, 233, 14,37),
    PART_15(2, 243, 15,39),
    PART_16(2, 253, 16,42),
    PART_17(2, 263, 17,44),
    PART_18(2, 272, 18,46),
    PART_19(2, 283, 19,49),
    /**
     * Sourate never decreases from one constant to the next, and within one sourate the ayah
     * rises. Here the table moves from sourate 2 to 3, at ayah 15 on page 51.
     */
    PART_20(3, 15, 20,51),
    PART_21(3, 33, 21,54),
    PART_22(3, 52, 22,56),
    PART_23(3, 75, 23,59),
    PART_24(3, 93, 24,62),
    PART_25(3, 113, 25,64),
    PART_26(3, 133, 26,67),
    PART_27(3, 153, 27,69),
    PART_28(3, 171, 28,72),
    PART_29(3, 186, 29,74),
    PART_30(4, 1, 30,77),
    PART_31(4, 12, 31,79),
    PART_32(4, 24, 32,82),
    PART_33(4, 36, 33,84),
    PART_34(4, 58, 34,87),
    PART_35(4, 74, 35,89),
    PART_36(4, 88, 36,92),
    PART_37(4, 100, 37,94),
    PART_38(4, 114, 38,97),
    PART_39(4, 135, 39,100),
    PART_40(4, 148, 40,102),
    PART_41(4, 163, 41,104),
    PART_42(5, 1, 42,106),
    PART_43(5, 12, 43,109),
    PART_44(5, 27, 44,112),
    PART_45(5, 41, 45,114),
    PART_46(5, 51, 46,117),
    PART_47(5, 67, 47,119),
    PART_48(5, 82, 48,121),
    PART_49(5, 97, 49,124),
    PART_50(5, 109, 50,126),
    PART_51(6, 13, 51,129),
    PART_52(6, 36, 52,132),
    PART_53(6, 59, 53,134),
    PART_54(6, 74, 54,137),
    PART_55(6, 95, 55,140),
    PART_56(6, 111, 56,142),
    PART_57(6, 127, 57,144),
    PART_58(6, 141, 58,146),
    PART_59(6, 151, 59,148),
    PART_60(7, 1, 60,151),
    PART_61(7, 31, 61,154),
    PART_62(7, 47, 62,156),
    PART_63(7, 65, 63,158),
    PART_64(7, 88, 64,162),
    PART_65(7, 117, 65,164),
    PART_66(7, 142, 66,167),
    PART_67(7, 156, 67,170),
    PART_68(7, 171, 68,173),
    PART_69(7, 189, 69,175),
    PART_70(8, 1, 70,177),
    PART_71(8, 22, 71,179),
    PART_72(8, 41, 72,182),
    PART_73(8, 61, 73,184),
    PART_74(9, 1, 74,187),
    PART_75(9, 19, 75,189),
    PART_76(9, 34, 76,192),
    PART_77(9, 46, 77,194),
    PART_78(9, 60, 78,196),
    PART_79(9, 75, 79,199),
    PART_80(9, 93, 80,201),
    PART_81(9, 111, 81,204),
    PART_82(9, 122, 82,206),
    PART_83(10, 11, 83,209),
    PART_84(10, 26, 84,212),
    PART_85(10, 53, 85,214),
    PART_86(10, 71, 86,217),
    PART_87(10, 90, 87,219),
    PART_88(11, 6, 88,222),
    PART_89(11, 24, 89,224),
    PART_90(11, 41, 90,226),
    PART_91(11, 61, 91,228),
    PART_92(11, 84, 92,231),
    PART_93(11, 108, 93,233),
    PART_94(12, 7, 94,236),
    PART_95(12, 30, 95,238),
    PART_96(12, 53, 96,242),
    PART_97(12, 77, 97,244),
    PART_98(12, 101, 98,247),
    PART_99(13, 5, 99,249),
    PART_100(13, 19, 100,252),
    PART_101(13, 35, 101,254),
    PART_102(14, 10, 102,256),
    PART_103(14, 28, 103,259),
    PART_104(15, 1, 104,262),
    PART_105(15, 49, 105,264),
    PART_106(16, 1, 106,267),
    PART_107(16, 30, 107,270),
    PART_108(16, 51, 108,272),
    PART_109(16, 75, 109,275),
    PART_110(16, 90, 110,277),
    PART_111(16, 111, 111,280),
    PART_112(17, 1, 112,282),
    PART_113(17, 23, 113,284),
    PART_114(17, 50, 114,287),
    PART_115(17, 70, 115,289),
    PART_116(17, 99, 116,292),
    PART_117(18, 17, 117,295),
    PART_118(18, 32, 118,297),
    PART_119(18, 51, 119,299),
    PART_120(18, 75, 120,302),
    PART_121(18, 99, 121,304),
    PART_122(19, 22, 122,306),
    PART_123(19, 59, 123,309),
    PART_124(20, 1, 124,312),
    PART_125(20, 55, 125,315),
    PART_126(20, 83, 126,317),
    PART_127(20, 111, 127,319),
    PART_128(21, 1, 128,322),
    PART_129(21, 29, 129,324),
    PART_130(21, 51, 130,326),
    PART_131(21, 83, 131,329),
    PART_132(22, 1, 132,332),
    PART_133(22, 19, 133,334),
    PART_134(22, 38, 134,336),
    PART_135(22, 60, 135,339),
    PART_136(23, 1, 136,342),
    PART_137(23, 36, 137,344),
    PART_138(23, 75, 138,347),
    PART_139(24, 1, 139,350),
    PART_140(24, 21, 140,352),
    PART_141(24, 35, 141,354),
    PART_142(24, 53, 142,356),
    PART_143(25, 1, 143,359),
    PART_144(25, 21, 144,362),
    PART_145(25, 53, 145,364),
    PART_146(26, 1, 146,367),
    PART_147(26, 52, 147,369),
    PART_148(26, 111, 148,371),
    PART_149(26, 181, 149,374),
    PART_150(27, 1, 150,377),
    PART_151(27, 27, 151,379),
    PART_152(27, 56, 152,382),
    PART_153(27, 82, 153,384),
    PART_154(28, 12, 154,386),
    PART_155(28, 29, 155,389),
    PART_156(28, 52, 156,392),
    PART_157(28, 76, 157,394),
    PART_158(29, 1, 158,396),
    PART_159(29, 26, 159,399),
    PART_160(29, 46, 160,402),
    PART_161(30, 1, 161,404),
    PART_162(30, 31, 162,407),
    PART_163(30, 54, 163,410),
    PART_164(31, 22, 164,413),
    PART_165(32, 11, 165,415),
    PART_166(33, 1, 166,418),
    PART_167(33, 18, 167,420),
    PART_168(33, 31, 168,422),
    PART_169(33, 51, 169,425),
    PART_170(33, 60, 170,426),
    PART_171(34, 10, 171,429),
    PART_172(34, 24, 172,431),
    PART_173(34, 46, 173,433),
    PART_174(35, 15, 174,436),
    PART_175(35, 41, 175,439),
    PART_176(36, 28, 176,442),
    PART_177(36, 60, 177,444),
    PART_178(37, 22, 178,446),
    PART_179(37, 83, 179,449),
    PART_180(37, 145, 180,451),
    PART_181(38, 21, 181,454),
    PART_182(38, 52, 182,456),
    PART_183(39, 8, 183,459),
    PART_184(39, 32, 184,462),
    PART_185(39, 53, 185,464),
    PART_186(40, 1, 186,467),
    PART_187(40, 21, 187,469),
    PART_188(40, 41, 188,472),
    PART_189(40, 66, 189,474),
    PART_190(41, 9, 190,477),
    PART_191(41, 25, 191,479),
    PART_192(41, 47, 192,482),
    PART_193(42, 13, 193,484),
    PART_194(42, 27, 194,486),
    PART_195(42, 51, 195,488),
    PART_196(43, 24, 196,491),
    PART_197(43, 57, 197,493),
    PART_198(44, 17, 198,496),
    PART_199(45, 12, 199,499),
    PART_200(46, 1, 200,502),
    PART_201(46, 21, 201,505),
    PART_202(47, 10, 202,507),
    PART_203(47, 33, 203,510),
    PART_204(48, 18, 204,513),
    PART_205(49, 1, 205,515),
    PART_206(49, 14, 206,517),
    PART_207(50, 27, 207,519),
    PART_208(51, 31, 208,522),
    PART_209(52, 24, 209,524),
    PART_210(53, 26, 210,526),
    PART_211(54, 9, 211,529),
    PART_212(55, 1, 212,531),
    PART_213(56, 1, 213,534),
    PART_214(56, 76, 214,536),
    PART_215(57, 16, 215,539),
    PART_216(58, 1, 216,542),
    PART_217(58, 14, 217,544),
    PART_218(59, 11, 218,547),
    PART_219(60, 7, 219,550),
    PART_220(62, 1, 220,553),
    PART_221(63, 4, 221,554),
    PART_222(65, 1, 222,558),
    PART_223(66, 1, 223,560),
    PART_224(67, 1, 224,562),
    PART_225(68, 1, 225,564),
    PART_226(69, 1, 226,566),
    PART_227(70, 19, 227,569),
    PART_228(72, 1, 228,572),
    PART_229(73, 20, 229,575),
    PART_230(75, 1, 230,577),
    PART_231(76, 19, 231,579),
    PART_232(78, 1, 232,582),
    PART_233(80, 1, 233,585),
    PART_234(82, 1, 234,587),
    PART_235(84, 1, 235,589),
    PART_236(87, 1, 236,591),
    PART_237(90, 1, 237,594),
    PART_238(94, 1, 238,596),
    /**
     * The last constant ends the table at page 599, so a higher page finds no match in
     * getHizbJuzzIndex.
     */
    PART_239(100, 9, 239,599);


    /**
     * Fields are declared in a different order from the constructor parameters. The constructor
     * assigns each one by name, so the declaration order has no effect.
     */
    private int ayah;
    private int page;
    private int roubu;
    private int sourate;

    /**
     * Enum constructors are implicitly private, so the 240 constants above are the only instances.
     * Each one stores its four values without any range check.
     */
    JuzzEnum(int sourate, int ayah, int roubu, int page) {
        this.ayah = ayah;
        this.page = page;
        this.roubu = roubu;
        this.sourate = sourate;
    }

    public int getSourate() {
        return sourate;
    }

    /**
     * Changes the value on the shared constant itself, so every later reader of that constant,
     * anywhere in the program, sees the new value.
     */
    public void setSourate(int sourate) {
        this.sourate = sourate;
    }


    public int getAyah() {
        return ayah;
    }

    public void setAyah(int ayah) {
        this.ayah = ayah;
    }


    public int getRoubu() {
        return roubu;
    }

    public void setRoubu(int roubu) {
        this.roubu = roubu;
    }

    public int getPage() {
        return page;
    }

    /**
     * A changed page can make getHizbJuzzIndex miss a page or find two constants on it. In that
     * case the first in declaration order wins, because the loop breaks on the first hit.
     */
    public void setPage(int page) {
        this.page = page;
    }

    // Returns the roubu index of the part starting on the given page, or 0 if none starts there.
    public static int getHizbJuzzIndex(int page) {
        // Starts at 0, which is also the roubu of PART_0, so page 1 and a page with no match both
        // return 0.
        int i = 0;
        // values() returns a fresh array on each call, and the scan is linear, with at most 240
        // comparisons.
        for (JuzzEnum j : JuzzEnum.values()) {
            if (j.getPage() == page) {
                i = j.getRoubu();
                // Stopping at the first hit makes declaration order the tie-break. With the
                // table's distinct pages, only one constant can match.
                break;
            }
        }

        // Example: page 51 matches PART_20 and returns 20, while page 52 matches nothing and
        // returns 0.
        return i;
    }


}
