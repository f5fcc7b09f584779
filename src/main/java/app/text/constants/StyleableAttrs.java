/*
 * Holds named int arrays as public static final fields of one class, with no methods, so callers
 * read a set directly by field name and by index within it. Within every array the values run in
 * strictly ascending numeric order with no repeats. That order is the precondition
 * java.util.Arrays.binarySearch needs to turn a value into its index. Many values recur across
 * sets at different positions, so the same value has a different index in each set. Several sets
 * are empty, single-valued, identical to another set, or a slice of a larger one.
 */
package app.text.constants;

/**
 * Holds only static fields, so nothing here needs an instance or a call order. Every array is
 * built once when the class initializes and is then shared by reference with all readers. Because
 * final fixes only the reference, an element write such as attrSeta[0] = x stays visible to every
 * later reader of that field.
 */
public final class StyleableAttrs {
    /**
     * The single value 0x7f04050c recurs at a different index in each set that holds it: index 1
     * of attrSetb and attrSetA0, 27 of attrSetc, 18 of attrSetT and 21 of attrSetx2. A position is
     * therefore only meaningful together with the array it was taken from.
     */
    public static final int[] attrSeta
            = {0x7f04050c};
    /**
     * Sorted order makes lookups predictable. Arrays.binarySearch(attrSetb, 0x7f04050c) returns 1,
     * while searching attrSeta for 0x7f04019b returns -1, because the insertion point 0 is encoded
     * as -(0)-1. Inserting a value out of order here would make such searches return wrong or
     * negative results.
     */
    public static final int[] attrSetb = {
            0x7f04019b, 0x7f04050c
    };
    /**
     * Holds 29 values, so the valid indexes are 0 to 28, ending at 0x7f04051a. Five of its values
     * also appear in the shorter attrSetg below: 0x7f04004f, 0x7f040056, 0x7f040241, 0x7f04047b
     * and 0x7f04051a. There they sit at indexes 0, 1, 3, 4 and 5 rather than 0, 1, 13, 26 and 28.
     */
    public static final int[] attrSetc = {
            0x7f04004f, 0x7f040056, 0x7f040057, 0x7f04015a,
            0x7f04015b, 0x7f04015c, 0x7f04015d, 0x7f04015e,
            0x7f04015f, 0x7f040188, 0x7f0401a0, 0x7f0401a1,
            0x7f0401c4, 0x7f040241, 0x7f040249, 0x7f04024f,
            0x7f040250, 0x7f040254, 0x7f040268, 0x7f04027f,
            0x7f04030d, 0x7f0403aa, 0x7f0403e4, 0x7f0403ec,
            0x7f0403ed, 0x7f040477, 0x7f04047b, 0x7f04050c,
            0x7f04051a
    };
    /**
     * A one-element set whose value 0x010100b3 also leads attrSete0, attrSetN0 and attrSetI1, each
     * at index 0.
     */
    public static final int[] attrSetd = {
            0x010100b3
    };
    /**
     * Its only value, 0x0101013f, sits at index 0 of attrSetJ, index 11 of attrSetX and index 16
     * of attrSetY. That spread shows why an index taken from one set cannot be reused for another.
     */
    public static final int[] attrSete = {
            0x0101013f
    };
    /**
     * An empty set of length 0: reading index 0 throws ArrayIndexOutOfBoundsException, and
     * Arrays.binarySearch on it returns -1 for any key. attrSetf, attrSett, attrSetF0, attrSetG0
     * and attrSetH0 are all empty. Each comes from its own {} initializer, so they are five
     * distinct objects that compare unequal with == but equal with Arrays.equals.
     */
    public static final int[] attrSetf = {};
    /**
     * Six values, five of which are shared with attrSetc. The one value not in attrSetc is
     * 0x7f040105, at index 2.
     */
    public static final int[] attrSetg = {
            0x7f04004f, 0x7f040056, 0x7f040105, 0x7f040241,
            0x7f04047b, 0x7f04051a
    };
    public static final int[] attrSeth = {
            0x7f0401e1, 0x7f04026f
    };
    public static final int[] attrSeti = {
            0x7f040028, 0x7f04002a
    };
    /**
     * Five values that start with 0x01010003, the whole of attrSeth0 and attrSetx0. Its second
     * value, 0x7f040002, also opens attrSetT0 and sits at index 1 of attrSetA1.
     */
    public static final int[] attrSetj = {
            0x01010003, 0x7f040002, 0x7f04018c, 0x7f04018d,
            0x7f0404aa
    };
    public static final int[] attrSetk = {
            0x7f040036
    };
    /**
     * Eight values led by 0x010100f2, which also appears at index 1 in both attrSetq2 and
     * attrSetG2.
     */
    public static final int[] attrSetl = {
            0x010100f2, 0x7f0400a0, 0x7f0400a3, 0x7f040301,
            0x7f040302, 0x7f0403a5, 0x7f040437, 0x7f04043f
    };
    public static final int[] attrSetm = {
            0x7f04006f, 0x7f040072, 0x7f04007c
    };
    /**
     * Holds the same six values in the same order as attrSetk2. The two are separate arrays, so
     * writing an element of one does not change the other.
     */
    public static final int[] attrSetn = {
            0x0101011c, 0x01010194, 0x01010195, 0x01010196,
            0x0101030c, 0x0101030d
    };
    /**
     * The value 0x01010199 is at index 1 here but at index 0 of attrSetp and of the one-element
     * attrSetl2.
     */
    public static final int[] attrSeto = {
            0x010100d0, 0x01010199
    };
    public static final int[] attrSetp = {
            0x01010199, 0x01010449, 0x0101044a, 0x0101044b
    };
    /**
     * Nine values: the first three are below 0x7f000000 and the rest above. Ascending order puts
     * every smaller value ahead of the larger ones, a pattern that holds in each mixed set of this
     * class.
     */
    public static final int[] attrSetq = {
            0x010100d4, 0x0101048f, 0x01010540, 0x7f0401c4,
            0x7f0401e2, 0x7f0402f6, 0x7f0402f7, 0x7f0402f8,
            0x7f04046b
    };
    public static final int[] attrSetr = {
            0x7f040462, 0x7f040463, 0x7f040467, 0x7f040468
    };
    /**
     * Three consecutive values, 0x7f0402f1 through 0x7f0402f3, so index i here holds 0x7f0402f1 +
     * i.
     */
    public static final int[] attrSets = {
            0x7f0402f1, 0x7f0402f2, 0x7f0402f3
    };
    /**
     * Another empty set of length 0, with the same behaviour as attrSetf.
     */
    public static final int[] attrSett = {};
    public static final int[] attrSetu = {
            0x01010119, 0x7f040456, 0x7f040509, 0x7f04050a
    };
    public static final int[] attrSetv = {
            0x01010142, 0x7f040503, 0x7f040504, 0x7f040505
    };
    /**
     * Seven values ending with 0x01010392 and 0x01010393, the same last pair as attrSetn2.
     */
    public static final int[] attrSetw = {
            0x01010034, 0x0101016d, 0x0101016e, 0x0101016f,
            0x01010170, 0x01010392, 0x01010393
    };
    /**
     * Has 22 values, indexes 0 to 21. attrSets2 ends with four values also found here: 0x7f04022a,
     * 0x7f040233, 0x7f0404ae and 0x7f0404e5. Here they sit at 16, 17, 20 and 21, with 0x7f04029c
     * and 0x7f0402fa between them, while in attrSets2 they fill indexes 12 to 15.
     */
    public static final int[] attrSetx = {
            0x01010034, 0x7f040048, 0x7f040049, 0x7f04004a,
            0x7f04004b, 0x7f04004c, 0x7f0401b0, 0x7f0401b1,
            0x7f0401b2, 0x7f0401b3, 0x7f0401b5, 0x7f0401b6,
            0x7f0401b7, 0x7f0401b8, 0x7f0401c8, 0x7f040204,
            0x7f04022a, 0x7f040233, 0x7f04029c, 0x7f0402fa,
            0x7f0404ae, 0x7f0404e5
    };
    /**
     * At 127 values this is the largest set in the class. Only the first two values, 0x01010057
     * and 0x010100ae, are below 0x7f000000. A binary search over it takes about seven comparisons,
     * since 2 to the 7th is 128.
     */
    public static final int[] attrSety = {
            0x01010057, 0x010100ae, 0x7f040003, 0x7f040004,
            0x7f040005, 0x7f040006, 0x7f040007, 0x7f040008,
            0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c,
            0x7f04000d, 0x7f04000e, 0x7f04000f, 0x7f040011,
            0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015,
            0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019,
            0x7f04001a, 0x7f04001b, 0x7f04001c, 0x7f04001d,
            0x7f04001e, 0x7f04001f, 0x7f040020, 0x7f040021,
            0x7f040022, 0x7f040023, 0x7f040029, 0x7f04002c,
            0x7f04002d, 0x7f04002e, 0x7f04002f, 0x7f040046,
            0x7f040083, 0x7f040097, 0x7f040098, 0x7f040099,
            0x7f04009a, 0x7f04009b, 0x7f0400a5, 0x7f0400a6,
            0x7f0400ce, 0x7f0400d9, 0x7f040112, 0x7f040113,
            0x7f040114, 0x7f040116, 0x7f040117, 0x7f040118,
            0x7f040119, 0x7f040132, 0x7f040134, 0x7f04014a,
            0x7f040169, 0x7f04019d, 0x7f04019e, 0x7f04019f,
            0x7f0401a6, 0x7f0401ab, 0x7f0401bd, 0x7f0401be,
            0x7f0401c1, 0x7f0401c2, 0x7f0401c3, 0x7f04024f,
            0x7f040262, 0x7f0402fd, 0x7f0402fe, 0x7f0402ff,
            0x7f040300, 0x7f040303, 0x7f040304, 0x7f040305,
            0x7f040306, 0x7f040307, 0x7f040308, 0x7f040309,
            0x7f04030a, 0x7f04030b, 0x7f0403c7, 0x7f0403c8,
            0x7f0403c9, 0x7f0403e3, 0x7f0403e5, 0x7f0403f4,
            0x7f0403f6, 0x7f0403f7, 0x7f0403f8, 0x7f040414,
            0x7f040417, 0x7f040418, 0x7f040419, 0x7f040449,
            0x7f04044a, 0x7f04048a, 0x7f0404c5, 0x7f0404c7,
            0x7f0404c8, 0x7f0404c9, 0x7f0404cb, 0x7f0404cc,
            0x7f0404cd, 0x7f0404ce, 0x7f0404d9, 0x7f0404da,
            0x7f04051d, 0x7f04051e, 0x7f040520, 0x7f040521,
            0x7f040551, 0x7f040560, 0x7f040561, 0x7f040562,
            0x7f040563, 0x7f040564, 0x7f040565, 0x7f040566,
            0x7f040567, 0x7f040568, 0x7f040569
    };
    /**
     * A one-element set. Code that indexes it can only use index 0.
     */
    public static final int[] attrSetz = {
            0x7f04009c
    };
    /**
     * Five values whose first three, 0x01010150, 0x01010160 and 0x01010220, are also the first
     * three of attrSetn2.
     */
    public static final int[] attrSetA = {
            0x01010150, 0x01010160, 0x01010220, 0x7f0400f6,
            0x7f0403fe
    };
    /**
     * Holds 27 values, including the runs 0x7f04005a to 0x7f04005e and 0x7f040060 to 0x7f04006a.
     * 0x7f04005f is skipped between them, so index arithmetic across the runs is off by one from
     * plain hex arithmetic.
     */
    public static final int[] attrSetB = {
            0x7f040044, 0x7f040050, 0x7f04005a, 0x7f04005b,
            0x7f04005c, 0x7f04005d, 0x7f04005e, 0x7f040060,
            0x7f040061, 0x7f040062, 0x7f040063, 0x7f040064,
            0x7f040065, 0x7f040066, 0x7f040067, 0x7f040068,
            0x7f040069, 0x7f04006a, 0x7f040251, 0x7f040252,
            0x7f04029b, 0x7f04035d, 0x7f040362, 0x7f0403b1,
            0x7f0403b3, 0x7f04054f, 0x7f040550
    };
    /**
     * Ten values. 0x7f040529 here at index 7 also appears at index 24 of attrSetc2.
     */
    public static final int[] attrSetC = {
            0x01010139, 0x7f040246, 0x7f040269, 0x7f04026e,
            0x7f04036d, 0x7f04042a, 0x7f04042d, 0x7f040529,
            0x7f04052c, 0x7f040533
    };
    /**
     * Five values. The last four, 0x7f04046d to 0x7f040470, are consecutive, and the pair
     * 0x7f04046d and 0x7f040470 recurs in attrSetY0, attrSetc1, attrSetW1 and attrSetZ1.
     */
    public static final int[] attrSetD = {
            0x7f0403bb, 0x7f04046d, 0x7f04046e, 0x7f04046f,
            0x7f040470
    };
    /**
     * Holds 17 values, with a consecutive run 0x7f0401f4 to 0x7f0401fa filling indexes 3 to 9.
     */
    public static final int[] attrSetE = {
            0x7f04002b, 0x7f040058, 0x7f0401c4, 0x7f0401f4,
            0x7f0401f5, 0x7f0401f6, 0x7f0401f7, 0x7f0401f8,
            0x7f0401f9, 0x7f0401fa, 0x7f04024a, 0x7f040367,
            0x7f0403a9, 0x7f0403bf, 0x7f0403c1, 0x7f0403c2,
            0x7f040403
    };
    /**
     * Five values ending with the pair 0x7f04041d and 0x7f040425, which recurs in many sets below
     * and is by itself the whole of attrSeth1.
     */
    public static final int[] attrSetF = {
            0x01010140, 0x7f040150, 0x7f040279, 0x7f04041d,
            0x7f040425
    };
    /**
     * Holds 24 values. Its first five match the first five of attrSeta2. It holds 0x7f040328 to
     * 0x7f04032a, 0x7f0403bf, 0x7f0403c1, 0x7f0403c2 and 0x7f0403c6 from attrSetC0, but not
     * 0x7f0403c4, so attrSetC0 is not a subset of it.
     */
    public static final int[] attrSetG = {
            0x0101011f, 0x01010120, 0x01010440, 0x7f040058,
            0x7f040073, 0x7f040074, 0x7f040075, 0x7f040076,
            0x7f040077, 0x7f040079, 0x7f04007a, 0x7f04007b,
            0x7f04007d, 0x7f04023a, 0x7f040328, 0x7f040329,
            0x7f04032a, 0x7f0403bf, 0x7f0403c1, 0x7f0403c2,
            0x7f0403c6, 0x7f04041d, 0x7f040425, 0x7f040429
    };
    public static final int[] attrSetH = {
            0x7f040032
    };
    public static final int[] attrSetI = {
            0x7f0403f3, 0x7f040428
    };
    /**
     * Holds 13 values. From 0x7f040160 to 0x7f040166 it keeps only 160, 161, 163, 164 and 166,
     * whereas attrSetZ1 holds the full run from 160 to 166.
     */
    public static final int[] attrSetJ = {
            0x0101013f, 0x01010140, 0x7f0400b5, 0x7f0400b6,
            0x7f0400b7, 0x7f0400b9, 0x7f0400ba, 0x7f0400bb,
            0x7f040160, 0x7f040161, 0x7f040163, 0x7f040164,
            0x7f040166
    };
    /**
     * Eleven consecutive values from 0x7f0400bd to 0x7f0400c7, so the value at index i is
     * 0x7f0400bd + i. For example, index 10 gives 0x7f0400c7.
     */
    public static final int[] attrSetK = {
            0x7f0400bd, 0x7f0400be, 0x7f0400bf, 0x7f0400c0,
            0x7f0400c1, 0x7f0400c2, 0x7f0400c3, 0x7f0400c4,
            0x7f0400c5, 0x7f0400c6, 0x7f0400c7
    };
    public static final int[] attrSetL = {
            0x01010108, 0x7f0400cb, 0x7f0400cc, 0x7f0400cd
    };
    /**
     * Holds 42 values: seven below 0x7f000000 at indexes 0 to 6, then 35 above. It contains both
     * 0x0101011f and 0x0101014f, which also appear in several other sets at other indexes.
     */
    public static final int[] attrSetM = {
            0x01010034, 0x01010095, 0x01010098, 0x010100ab,
            0x0101011f, 0x0101014f, 0x010101e5, 0x7f0400d1,
            0x7f0400d2, 0x7f0400d6, 0x7f0400d7, 0x7f0400da,
            0x7f0400db, 0x7f0400dc, 0x7f0400de, 0x7f0400df,
            0x7f0400e0, 0x7f0400e1, 0x7f0400e2, 0x7f0400e3,
            0x7f0400e4, 0x7f0400e9, 0x7f0400ea, 0x7f0400eb,
            0x7f0400ed, 0x7f0400fe, 0x7f0400ff, 0x7f040100,
            0x7f040101, 0x7f040102, 0x7f040103, 0x7f040104,
            0x7f0401d4, 0x7f040247, 0x7f040255, 0x7f04025a,
            0x7f040406, 0x7f04041d, 0x7f040425, 0x7f040433,
            0x7f0404db, 0x7f0404ea
    };
    /**
     * Seven values. 0x7f04041a and 0x7f040441 sit at indexes 4 and 6 here but at 2 and 3 in
     * attrSetZ0, because this set also holds 0x7f040440 between them.
     */
    public static final int[] attrSetN = {
            0x7f0400d0, 0x7f0400e5, 0x7f0400e6, 0x7f0400e7,
            0x7f04041a, 0x7f040440, 0x7f040441
    };
    public static final int[] attrSetO = {
            0x010101a5
    };
    public static final int[] attrSetP = {
            0x7f040559
    };
    public static final int[] attrSetQ = {
            0x7f04026a, 0x7f04026c, 0x7f04026d
    };
    /**
     * Holds 0x7f0400fa and 0x7f0400fd, while attrSetS holds 0x7f0400fb between them. Merging the
     * two would need re-sorting to keep binary search valid.
     */
    public static final int[] attrSetR = {
            0x7f0400fa, 0x7f0400fd
    };
    public static final int[] attrSetS = {
            0x7f0400fb, 0x7f040347, 0x7f04041b
    };
    /**
     * Holds 24 values. Its runs 0x7f040109 to 0x7f04010b and 0x7f0401e4 to 0x7f0401eb are
     * consecutive, and 0x7f04050c sits at index 18.
     */
    public static final int[] attrSetT = {
            0x7f040109, 0x7f04010a, 0x7f04010b, 0x7f040167,
            0x7f0401e4, 0x7f0401e5, 0x7f0401e6, 0x7f0401e7,
            0x7f0401e8, 0x7f0401e9, 0x7f0401ea, 0x7f0401eb,
            0x7f0401f3, 0x7f040235, 0x7f040361, 0x7f04040e,
            0x7f040410, 0x7f04046c, 0x7f04050c, 0x7f04050e,
            0x7f04050f, 0x7f040516, 0x7f040519, 0x7f04051c
    };
    public static final int[] attrSetU = {
            0x7f0402ab, 0x7f0402ac
    };
    /**
     * Five values led by 0x010101a5, which is also the single value of attrSetO and the first
     * value of attrSetz0.
     */
    public static final int[] attrSetV = {
            0x010101a5, 0x0101031f, 0x01010647, 0x7f040033,
            0x7f040297
    };
    /**
     * Shares its first two values, 0x01010107 and 0x7f04009d, with attrSetd1. Its third and fourth
     * values are at indexes 5 and 8 of attrSetd1 rather than 2 and 3, because attrSetd1 holds
     * extra values between them.
     */
    public static final int[] attrSetW = {
            0x01010107, 0x7f04009d, 0x7f0400a7, 0x7f0400a8
    };
    /**
     * Holds 124 values: 27 below 0x7f000000 at indexes 0 to 26, then 97 above. Its first 34
     * values, indexes 0 to 33, match attrSetb0 exactly. attrSetc0 matches only indexes 0 to 12,
     * since at index 13 it holds 0x010101b5 where this set holds 0x0101031f.
     */
    public static final int[] attrSetX = {
            0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4,
            0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
            0x010100fa, 0x0101011f, 0x01010120, 0x0101013f,
            0x01010140, 0x0101031f, 0x01010320, 0x01010321,
            0x01010322, 0x01010323, 0x01010324, 0x01010325,
            0x01010326, 0x01010327, 0x01010328, 0x010103b5,
            0x010103b6, 0x010103fa, 0x01010440, 0x7f040038,
            0x7f04003b, 0x7f04006c, 0x7f04006d, 0x7f04006e,
            0x7f0400ca, 0x7f040155, 0x7f040156, 0x7f0401af,
            0x7f040216, 0x7f040217, 0x7f040218, 0x7f040219,
            0x7f04021a, 0x7f04021b, 0x7f04021c, 0x7f04021d,
            0x7f04021e, 0x7f04021f, 0x7f040220, 0x7f040221,
            0x7f040222, 0x7f040224, 0x7f040225, 0x7f040226,
            0x7f040227, 0x7f040228, 0x7f04023d, 0x7f0402ad,
            0x7f0402ae, 0x7f0402af, 0x7f0402b0, 0x7f0402b1,
            0x7f0402b2, 0x7f0402b3, 0x7f0402b4, 0x7f0402b5,
            0x7f0402b6, 0x7f0402b7, 0x7f0402b8, 0x7f0402b9,
            0x7f0402ba, 0x7f0402bb, 0x7f0402bc, 0x7f0402bd,
            0x7f0402be, 0x7f0402bf, 0x7f0402c0, 0x7f0402c1,
            0x7f0402c2, 0x7f0402c3, 0x7f0402c4, 0x7f0402c5,
            0x7f0402c6, 0x7f0402c7, 0x7f0402c8, 0x7f0402c9,
            0x7f0402ca, 0x7f0402cb, 0x7f0402cc, 0x7f0402cd,
            0x7f0402ce, 0x7f0402cf, 0x7f0402d0, 0x7f0402d1,
            0x7f0402d2, 0x7f0402d3, 0x7f0402d4, 0x7f0402d5,
            0x7f0402d6, 0x7f0402d7, 0x7f0402d8, 0x7f0402d9,
            0x7f0402da, 0x7f0402dc, 0x7f0402dd, 0x7f0402e1,
            0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5,
            0x7f0402e6, 0x7f0402e7, 0x7f0402ea, 0x7f0402f5,
            0x7f04039f, 0x7f0403a0, 0x7f0403cf, 0x7f0403d6,
            0x7f0403dc, 0x7f0403ee, 0x7f0403ef, 0x7f0403f0,
            0x7f040536, 0x7f040538, 0x7f04053a, 0x7f040556
    };
    /**
     * Holds 115 values. It is close to attrSetX in content but starts differently, with 0x010100c4
     * then 0x010100d5 to 0x010100d9, so shared values sit at shifted indexes. For example,
     * 0x0101013f is at 16 here and at 11 there.
     */
    public static final int[] attrSetY = {
            0x010100c4, 0x010100d5, 0x010100d6, 0x010100d7,
            0x010100d8, 0x010100d9, 0x010100dc, 0x010100f4,
            0x010100f5, 0x010100f6, 0x010100f7, 0x010100f8,
            0x010100f9, 0x010100fa, 0x0101011f, 0x01010120,
            0x0101013f, 0x01010140, 0x010103b3, 0x010103b4,
            0x010103b5, 0x010103b6, 0x01010440, 0x0101053b,
            0x0101053c, 0x7f04006c, 0x7f04006d, 0x7f04006e,
            0x7f0400ca, 0x7f0400f1, 0x7f0400f2, 0x7f0400f3,
            0x7f0400f4, 0x7f0400f5, 0x7f040152, 0x7f040155,
            0x7f040156, 0x7f040216, 0x7f040217, 0x7f040218,
            0x7f040219, 0x7f04021a, 0x7f04021b, 0x7f04021c,
            0x7f04021d, 0x7f04021e, 0x7f04021f, 0x7f040220,
            0x7f040221, 0x7f040222, 0x7f040224, 0x7f040225,
            0x7f040226, 0x7f040227, 0x7f040228, 0x7f04023d,
            0x7f0402a4, 0x7f0402ad, 0x7f0402ae, 0x7f0402af,
            0x7f0402b0, 0x7f0402b1, 0x7f0402b2, 0x7f0402b3,
            0x7f0402b4, 0x7f0402b5, 0x7f0402b6, 0x7f0402b7,
            0x7f0402b8, 0x7f0402b9, 0x7f0402ba, 0x7f0402bb,
            0x7f0402bc, 0x7f0402bd, 0x7f0402be, 0x7f0402bf,
            0x7f0402c0, 0x7f0402c1, 0x7f0402c2, 0x7f0402c3,
            0x7f0402c4, 0x7f0402c5, 0x7f0402c6, 0x7f0402c7,
            0x7f0402c8, 0x7f0402c9, 0x7f0402ca, 0x7f0402cb,
            0x7f0402cc, 0x7f0402cd, 0x7f0402ce, 0x7f0402cf,
            0x7f0402d0, 0x7f0402d1, 0x7f0402d2, 0x7f0402d3,
            0x7f0402d4, 0x7f0402d5, 0x7f0402d6, 0x7f0402d7,
            0x7f0402d8, 0x7f0402d9, 0x7f0402da, 0x7f0402dc,
            0x7f0402dd, 0x7f0402e1, 0x7f0402e2, 0x7f0402e3,
            0x7f0402e4, 0x7f0402e5, 0x7f0402e6, 0x7f0402e7,
            0x7f0402ea, 0x7f0402ef, 0x7f0402f5
    };
    /**
     * Four consecutive values, 0x7f0403f9 to 0x7f0403fc.
     */
    public static final int[] attrSetZ = {
            0x7f0403f9, 0x7f0403fa, 0x7f0403fb, 0x7f0403fc
    };
    public static final int[] attrSeta0 = {
            0x7f040158, 0x7f0403db
    };
    /**
     * Holds 108 values, identical to attrSetX for indexes 0 to 33. At index 34 it has 0x7f0401af
     * where attrSetX has 0x7f040156, and from there every shared value sits at a smaller index
     * than in attrSetX.
     */
    public static final int[] attrSetb0 = {
            0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4,
            0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
            0x010100fa, 0x0101011f, 0x01010120, 0x0101013f,
            0x01010140, 0x0101031f, 0x01010320, 0x01010321,
            0x01010322, 0x01010323, 0x01010324, 0x01010325,
            0x01010326, 0x01010327, 0x01010328, 0x010103b5,
            0x010103b6, 0x010103fa, 0x01010440, 0x7f040038,
            0x7f04003b, 0x7f04006c, 0x7f04006d, 0x7f04006e,
            0x7f0400ca, 0x7f040155, 0x7f0401af, 0x7f040216,
            0x7f040217, 0x7f040218, 0x7f040219, 0x7f04021a,
            0x7f04021b, 0x7f04021c, 0x7f04021d, 0x7f04021e,
            0x7f04021f, 0x7f040220, 0x7f040221, 0x7f040222,
            0x7f040224, 0x7f040225, 0x7f040226, 0x7f040227,
            0x7f040228, 0x7f04023d, 0x7f0402ad, 0x7f0402ae,
            0x7f0402af, 0x7f0402b3, 0x7f0402b7, 0x7f0402b8,
            0x7f0402b9, 0x7f0402bc, 0x7f0402bd, 0x7f0402be,
            0x7f0402bf, 0x7f0402c0, 0x7f0402c1, 0x7f0402c2,
            0x7f0402c3, 0x7f0402c4, 0x7f0402c5, 0x7f0402c6,
            0x7f0402c7, 0x7f0402ca, 0x7f0402cf, 0x7f0402d0,
            0x7f0402d3, 0x7f0402d4, 0x7f0402d5, 0x7f0402d6,
            0x7f0402d7, 0x7f0402d8, 0x7f0402d9, 0x7f0402da,
            0x7f0402dc, 0x7f0402dd, 0x7f0402e1, 0x7f0402e2,
            0x7f0402e3, 0x7f0402e4, 0x7f0402e5, 0x7f0402e6,
            0x7f0402e7, 0x7f0402ea, 0x7f0402f5, 0x7f04039f,
            0x7f0403a0, 0x7f0403a1, 0x7f0403cf, 0x7f0403d6,
            0x7f0403dc, 0x7f0403ee, 0x7f0403ef, 0x7f0403f0,
            0x7f040536, 0x7f040538, 0x7f04053a, 0x7f040556
    };
    /**
     * Holds 122 values. It departs from attrSetX at index 13 by including 0x010101b5 and
     * 0x010101b6, which shifts all its later shared values two or more places to the right.
     */
    public static final int[] attrSetc0 = {
            0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4,
            0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
            0x010100fa, 0x0101011f, 0x01010120, 0x0101013f,
            0x01010140, 0x010101b5, 0x010101b6, 0x0101031f,
            0x01010320, 0x01010321, 0x01010322, 0x01010323,
            0x01010324, 0x01010325, 0x01010326, 0x01010327,
            0x01010328, 0x010103b5, 0x010103b6, 0x010103fa,
            0x01010440, 0x7f040038, 0x7f04003b, 0x7f04006c,
            0x7f04006d, 0x7f04006e, 0x7f0400ca, 0x7f040151,
            0x7f040155, 0x7f040156, 0x7f04019a, 0x7f0401af,
            0x7f040216, 0x7f040217, 0x7f040218, 0x7f040219,
            0x7f04021a, 0x7f04021b, 0x7f04021c, 0x7f04021d,
            0x7f04021e, 0x7f04021f, 0x7f040220, 0x7f040221,
            0x7f040222, 0x7f040224, 0x7f040225, 0x7f040226,
            0x7f040227, 0x7f040228, 0x7f04023d, 0x7f0402ad,
            0x7f0402ae, 0x7f0402af, 0x7f0402b0, 0x7f0402b1,
            0x7f0402b2, 0x7f0402b3, 0x7f0402b4, 0x7f0402b5,
            0x7f0402b6, 0x7f0402b7, 0x7f0402b8, 0x7f0402b9,
            0x7f0402ba, 0x7f0402bb, 0x7f0402bc, 0x7f0402bd,
            0x7f0402be, 0x7f0402c0, 0x7f0402c1, 0x7f0402c2,
            0x7f0402c3, 0x7f0402c4, 0x7f0402c5, 0x7f0402c6,
            0x7f0402c7, 0x7f0402c8, 0x7f0402c9, 0x7f0402ca,
            0x7f0402cb, 0x7f0402cc, 0x7f0402cd, 0x7f0402ce,
            0x7f0402cf, 0x7f0402d0, 0x7f0402d1, 0x7f0402d2,
            0x7f0402d3, 0x7f0402d4, 0x7f0402d5, 0x7f0402d7,
            0x7f0402d8, 0x7f0402d9, 0x7f0402da, 0x7f0402dc,
            0x7f0402dd, 0x7f0402e1, 0x7f0402e2, 0x7f0402e3,
            0x7f0402e4, 0x7f0402e5, 0x7f0402e6, 0x7f0402e7,
            0x7f0402ea, 0x7f0402f5, 0x7f04039f, 0x7f0403a0,
            0x7f0403cf, 0x7f0403d6, 0x7f0403dc, 0x7f0403f0,
            0x7f040538, 0x7f04053a
    };
    public static final int[] attrSetd0 = {
            0x7f040296, 0x7f04046a
    };
    /**
     * Seven values. It starts with 0x010100b3, the single value of attrSetd, followed by six
     * values above 0x7f000000.
     */
    public static final int[] attrSete0 = {
            0x010100b3, 0x7f0402a8, 0x7f0402a9, 0x7f0402aa,
            0x7f0402db, 0x7f0402e8, 0x7f0402e9
    };
    /**
     * Eleven values, with runs 0x7f040182 to 0x7f040187 and 0x7f040189 to 0x7f04018b. 0x7f040188
     * is absent here but present in attrSetc.
     */
    public static final int[] attrSetf0 = {
            0x7f040043, 0x7f040182, 0x7f040183, 0x7f040184,
            0x7f040185, 0x7f040186, 0x7f040187, 0x7f040189,
            0x7f04018a, 0x7f04018b, 0x7f04036a
    };
    public static final int[] attrSetg0 = {
            0x7f04007e, 0x7f0400c9, 0x7f040455
    };
    /**
     * Same single value as attrSetx0, 0x01010003, yet a separate array, so writing an element of
     * one does not change the other.
     */
    public static final int[] attrSeth0 = {
            0x01010003
    };
    /**
     * Its four values, 0x7f040482 to 0x7f040485, equal indexes 2 to 5 of attrSetC2, so index i
     * here corresponds to index i + 2 there.
     */
    public static final int[] attrSeti0 = {
            0x7f040482, 0x7f040483, 0x7f040484, 0x7f040485
    };
    /**
     * Eight values. 0x7f040111 at index 3 also appears at index 1 of attrSetT1.
     */
    public static final int[] attrSetj0 = {
            0x7f040041, 0x7f040042, 0x7f04006b, 0x7f040111,
            0x7f0401b4, 0x7f040239, 0x7f040448, 0x7f0404f0
    };
    /**
     * Its one value, 0x7f0401c4, recurs in more sets than most others, among them attrSetc,
     * attrSetq, attrSetE, attrSetl0, attrSetp0, attrSetY0, attrSetG1, attrSetI1, attrSetW1 and
     * attrSete2.
     */
    public static final int[] attrSetk0 = {
            0x7f0401c4
    };
    public static final int[] attrSetl0 = {
            0x7f040108, 0x7f0401c4, 0x7f0401ec, 0x7f0401ed,
            0x7f040247, 0x7f040433, 0x7f040438
    };
    /**
     * Two values, 0x7f040070 and 0x7f040071. The first is also the single value of attrSetq0, so
     * index 0 agrees between them.
     */
    public static final int[] attrSetm0 = {
            0x7f040070, 0x7f040071
    };
    /**
     * Holds 12 values, including the run 0x7f0401a3 to 0x7f0401a5 and the run 0x7f04042e to
     * 0x7f040430 at indexes 9 to 11.
     */
    public static final int[] attrSetn0 = {
            0x7f040030, 0x7f040031, 0x7f0401a3, 0x7f0401a4,
            0x7f0401a5, 0x7f040205, 0x7f040206, 0x7f040293,
            0x7f040360, 0x7f04042e, 0x7f04042f, 0x7f040430
    };
    public static final int[] attrSeto0 = {
            0x7f0402a7, 0x7f0402de, 0x7f0402df, 0x7f0402e0,
            0x7f0402eb, 0x7f0402ec, 0x7f0402ed, 0x7f0402ee,
            0x7f0402f0, 0x7f0402f4
    };
    /**
     * Holds 17 values led by 0x0101000e, the same leading value as attrSetZ0, attrSetn1 and
     * attrSetc2.
     */
    public static final int[] attrSetp0 = {
            0x0101000e, 0x7f040058, 0x7f040059, 0x7f040082,
            0x7f0401c4, 0x7f0401d4, 0x7f0401fb, 0x7f0401fc,
            0x7f040247, 0x7f040253, 0x7f04035f, 0x7f0403ea,
            0x7f040406, 0x7f04041d, 0x7f040425, 0x7f040433,
            0x7f04054a
    };
    public static final int[] attrSetq0 = {
            0x7f040070
    };
    public static final int[] attrSetr0 = {
            0x7f04028a, 0x7f0402fb
    };
    /**
     * Seven consecutive values from 0x7f04022b to 0x7f040231, so index 6 holds 0x7f040231.
     */
    public static final int[] attrSets0 = {
            0x7f04022b, 0x7f04022c, 0x7f04022d, 0x7f04022e,
            0x7f04022f, 0x7f040230, 0x7f040231
    };
    /**
     * Ten values: five below 0x7f000000, then five above, ending at 0x7f04053f.
     */
    public static final int[] attrSett0 = {
            0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
            0x01010570, 0x7f040229, 0x7f040232, 0x7f040233,
            0x7f040234, 0x7f04053f
    };
    public static final int[] attrSetu0 = {
            0x01010109, 0x01010200, 0x7f040237
    };
    /**
     * Three values. attrSetw0 drops the middle one, 0x010100d0, so 0x010100d1 is at index 2 here
     * but at index 1 there, and attrSetx0 keeps only 0x01010003.
     */
    public static final int[] attrSetv0 = {
            0x01010003, 0x010100d0, 0x010100d1
    };
    public static final int[] attrSetw0 = {
            0x01010003, 0x010100d1
    };
    public static final int[] attrSetx0 = {
            0x01010003
    };
    /**
     * Holds 12 values, all below 0x7f000000, ending with the consecutive run 0x01010510 to
     * 0x01010513.
     */
    public static final int[] attrSety0 = {
            0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
            0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
            0x01010510, 0x01010511, 0x01010512, 0x01010513
    };
    public static final int[] attrSetz0 = {
            0x010101a5, 0x01010514
    };
    public static final int[] attrSetA0 = {
            0x0101014f, 0x7f04050c
    };
    /**
     * Holds 14 values, including the run 0x7f040263 to 0x7f040266 at indexes 5 to 8.
     */
    public static final int[] attrSetB0 = {
            0x7f040035, 0x7f04007f, 0x7f040096, 0x7f040168,
            0x7f04017d, 0x7f040263, 0x7f040264, 0x7f040265,
            0x7f040266, 0x7f0403bd, 0x7f040408, 0x7f040409,
            0x7f04040b, 0x7f040558
    };
    /**
     * Eight values. The first three, 0x7f040328 to 0x7f04032a, are consecutive.
     */
    public static final int[] attrSetC0 = {
            0x7f040328, 0x7f040329, 0x7f04032a, 0x7f0403bf,
            0x7f0403c1, 0x7f0403c2, 0x7f0403c4, 0x7f0403c6
    };
    /**
     * Holds 19 values. The first ten, 0x0101031f to 0x01010328, are consecutive, so index i up to
     * 9 holds 0x0101031f + i.
     */
    public static final int[] attrSetD0 = {
            0x0101031f, 0x01010320, 0x01010321, 0x01010322,
            0x01010323, 0x01010324, 0x01010325, 0x01010326,
            0x01010327, 0x01010328, 0x010103fa, 0x01010440,
            0x7f040181, 0x7f040238, 0x7f04039f, 0x7f0403a1,
            0x7f040536, 0x7f040538, 0x7f04053a
    };
    /**
     * Holds 21 values, matching attrSetJ0 for indexes 0 to 15. After that this set runs 0x7f04055b
     * to 0x7f04055f while attrSetJ0 runs 0x7f04055a to 0x7f04055e, so 0x7f04055b is at 16 here and
     * at 17 there.
     */
    public static final int[] attrSetE0 = {
            0x0101031f, 0x01010322, 0x01010323, 0x01010324,
            0x01010325, 0x01010326, 0x01010327, 0x01010328,
            0x010103fa, 0x01010440, 0x7f040181, 0x7f040238,
            0x7f04039f, 0x7f0403a1, 0x7f040538, 0x7f04053a,
            0x7f04055b, 0x7f04055c, 0x7f04055d, 0x7f04055e,
            0x7f04055f
    };
    /**
     * attrSetF0, attrSetG0 and attrSetH0 are all empty arrays of length 0; reading any index from
     * them throws.
     */
    public static final int[] attrSetF0 = {};
    public static final int[] attrSetG0 = {};
    public static final int[] attrSetH0 = {};
    /**
     * Holds 12 values, including the run 0x7f0403d1 to 0x7f0403d4 at indexes 6 to 9.
     */
    public static final int[] attrSetI0 = {
            0x7f040181, 0x7f0401af, 0x7f040238, 0x7f040294,
            0x7f0403a1, 0x7f0403cf, 0x7f0403d1, 0x7f0403d2,
            0x7f0403d3, 0x7f0403d4, 0x7f040442, 0x7f040538
    };
    public static final int[] attrSetJ0 = {
            0x0101031f, 0x01010322, 0x01010323, 0x01010324,
            0x01010325, 0x01010326, 0x01010327, 0x01010328,
            0x010103fa, 0x01010440, 0x7f040181, 0x7f040238,
            0x7f04039f, 0x7f0403a1, 0x7f040538, 0x7f04053a,
            0x7f04055a, 0x7f04055b, 0x7f04055c, 0x7f04055d,
            0x7f04055e
    };
    /**
     * Holds 13 values with three runs: 0x7f0403a1 to 0x7f0403a3, 0x7f04053c to 0x7f04053e, and
     * 0x7f040553 to 0x7f040555.
     */
    public static final int[] attrSetK0 = {
            0x7f040238, 0x7f0403a1, 0x7f0403a2, 0x7f0403a3,
            0x7f0403b4, 0x7f0403b6, 0x7f0403b7, 0x7f04053c,
            0x7f04053d, 0x7f04053e, 0x7f040553, 0x7f040554,
            0x7f040555
    };
    /**
     * Holds 76 values: nine below 0x7f000000 at indexes 0 to 8, then 67 above, ending with
     * 0x7f04035e, 0x7f040364, 0x7f04036c and 0x7f040370.
     */
    public static final int[] attrSetL0 = {
            0x010100c4, 0x010100f4, 0x010100f5, 0x010100f7,
            0x010100f8, 0x010100f9, 0x010100fa, 0x010103b5,
            0x010103b6, 0x7f04006c, 0x7f04006d, 0x7f04006e,
            0x7f0400ca, 0x7f040155, 0x7f040156, 0x7f04023d,
            0x7f0402ad, 0x7f0402ae, 0x7f0402af, 0x7f0402b0,
            0x7f0402b1, 0x7f0402b2, 0x7f0402b3, 0x7f0402b4,
            0x7f0402b5, 0x7f0402b6, 0x7f0402b7, 0x7f0402b8,
            0x7f0402b9, 0x7f0402ba, 0x7f0402bb, 0x7f0402bc,
            0x7f0402bd, 0x7f0402be, 0x7f0402bf, 0x7f0402c0,
            0x7f0402c1, 0x7f0402c2, 0x7f0402c3, 0x7f0402c4,
            0x7f0402c5, 0x7f0402c6, 0x7f0402c7, 0x7f0402c8,
            0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0402cc,
            0x7f0402cd, 0x7f0402ce, 0x7f0402d0, 0x7f0402d1,
            0x7f0402d2, 0x7f0402d3, 0x7f0402d4, 0x7f0402d5,
            0x7f0402d6, 0x7f0402d7, 0x7f0402d8, 0x7f0402d9,
            0x7f0402da, 0x7f0402dc, 0x7f0402dd, 0x7f0402e1,
            0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5,
            0x7f0402e6, 0x7f0402e7, 0x7f0402ea, 0x7f0402f5,
            0x7f04035e, 0x7f040364, 0x7f04036c, 0x7f040370
    };
    /**
     * Nine values. The first five are below 0x7f000000 and include the run 0x01010126 to
     * 0x01010128.
     */
    public static final int[] attrSetM0 = {
            0x010100af, 0x010100c4, 0x01010126, 0x01010127,
            0x01010128, 0x7f0401a1, 0x7f0401a9, 0x7f040365,
            0x7f040431
    };
    public static final int[] attrSetN0 = {
            0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
    };
    /**
     * Three values. The last, 0x7f040532, is also the last value of attrSetc2.
     */
    public static final int[] attrSetO0 = {
            0x7f040267, 0x7f04026b, 0x7f040532
    };
    public static final int[] attrSetP0 = {
            0x010102ac, 0x010102ad
    };
    public static final int[] attrSetQ0 = {
            0x7f0400ee, 0x7f040260, 0x7f040261
    };
    /**
     * Seventeen consecutive values from 0x7f040313 to 0x7f040323, so index 16 holds 0x7f040323.
     */
    public static final int[] attrSetR0 = {
            0x7f040313, 0x7f040314, 0x7f040315, 0x7f040316,
            0x7f040317, 0x7f040318, 0x7f040319, 0x7f04031a,
            0x7f04031b, 0x7f04031c, 0x7f04031d, 0x7f04031e,
            0x7f04031f, 0x7f040320, 0x7f040321, 0x7f040322,
            0x7f040323
    };
    /**
     * Holds 27 values, including the run 0x7f0400a9 to 0x7f0400af at indexes 2 to 8 and the run
     * 0x7f040540 to 0x7f040547 at indexes 17 to 24.
     */
    public static final int[] attrSetS0 = {
            0x7f040037, 0x7f040050, 0x7f0400a9, 0x7f0400aa,
            0x7f0400ab, 0x7f0400ac, 0x7f0400ad, 0x7f0400ae,
            0x7f0400af, 0x7f04029e, 0x7f04029f, 0x7f0402a0,
            0x7f0402a1, 0x7f04030c, 0x7f040324, 0x7f040325,
            0x7f040326, 0x7f040540, 0x7f040541, 0x7f040542,
            0x7f040543, 0x7f040544, 0x7f040545, 0x7f040546,
            0x7f040547, 0x7f04054d, 0x7f04056d
    };
    /**
     * Four values starting with 0x7f040002, which is also index 1 of attrSetj and of attrSetA1.
     */
    public static final int[] attrSetT0 = {
            0x7f040002, 0x7f040258, 0x7f040312, 0x7f040369
    };
    public static final int[] attrSetU0 = {
            0x7f04042c, 0x7f040434
    };
    public static final int[] attrSetV0 = {
            0x7f040051, 0x7f040052, 0x7f040053, 0x7f040054,
            0x7f040058
    };
    /**
     * Six consecutive values from 0x7f04032b to 0x7f040330.
     */
    public static final int[] attrSetW0 = {
            0x7f04032b, 0x7f04032c, 0x7f04032d, 0x7f04032e,
            0x7f04032f, 0x7f040330
    };
    public static final int[] attrSetX0 = {
            0x01010220, 0x0101048c, 0x7f0401bc, 0x7f04043b,
            0x7f04043c, 0x7f04043d, 0x7f04043e
    };
    /**
     * Holds 22 values: six below 0x7f000000, then 16 above, including the recurring pairs
     * 0x7f04041d and 0x7f040425 and 0x7f04046d and 0x7f040470.
     */
    public static final int[] attrSetY0 = {
            0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9,
            0x010101ba, 0x010101e5, 0x7f040058, 0x7f040059,
            0x7f040171, 0x7f0401c4, 0x7f040254, 0x7f040256,
            0x7f040257, 0x7f040259, 0x7f04025b, 0x7f04025c,
            0x7f040406, 0x7f04041d, 0x7f040425, 0x7f04046d,
            0x7f040470, 0x7f04051b
    };
    public static final int[] attrSetZ0 = {
            0x0101000e, 0x7f0400cf, 0x7f04041a, 0x7f040441
    };
    public static final int[] attrSeta1 = {
            0x0101020d, 0x7f040058, 0x7f04018e, 0x7f04018f,
            0x7f040190, 0x7f040191, 0x7f0403af, 0x7f0403f5,
            0x7f04056a, 0x7f04056b, 0x7f04056c
    };
    public static final int[] attrSetb1 = {
            0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba,
            0x7f040277, 0x7f040283, 0x7f040284, 0x7f04028b,
            0x7f04028c, 0x7f040291
    };
    /**
     * Holds 13 values, including 0x7f0400d3 to 0x7f0400d6 at indexes 3 to 6, after 0x7f0400d1 at
     * index 2.
     */
    public static final int[] attrSetc1 = {
            0x010101e5, 0x7f0400b8, 0x7f0400d1, 0x7f0400d3,
            0x7f0400d4, 0x7f0400d5, 0x7f0400d6, 0x7f040406,
            0x7f04041d, 0x7f040425, 0x7f040464, 0x7f04046d,
            0x7f040470
    };
    /**
     * Eleven values. It ends with 0x7f04054c at index 10, the single value of attrSetp2, which is
     * also index 1 of attrSetg1.
     */
    public static final int[] attrSetd1 = {
            0x01010107, 0x7f04009d, 0x7f04009f, 0x7f0400a1,
            0x7f0400a2, 0x7f0400a7, 0x7f0400c8, 0x7f0400d8,
            0x7f0401d6, 0x7f0401dd, 0x7f04054c
    };
    public static final int[] attrSete1 = {
            0x7f040465, 0x7f040466
    };
    public static final int[] attrSetf1 = {
            0x7f0401a2, 0x7f0401a7, 0x7f0401a8, 0x7f0401aa,
            0x7f04029d
    };
    public static final int[] attrSetg1 = {
            0x7f0400a7, 0x7f04054c
    };
    /**
     * Exactly the pair 0x7f04041d and 0x7f040425 that ends or appears within many larger sets
     * here.
     */
    public static final int[] attrSeth1 = {
            0x7f04041d, 0x7f040425
    };
    public static final int[] attrSeti1 = {
            0x7f0404f4, 0x7f0404f5, 0x7f0404f6, 0x7f0404f7,
            0x7f04052d, 0x7f04052e, 0x7f04052f
    };
    /**
     * Differs from attrSetk1 only at index 0. Both share 0x0101057f at index 1 and 0x7f0402fa at
     * index 2.
     */
    public static final int[] attrSetj1 = {
            0x010104b6, 0x0101057f, 0x7f0402fa
    };
    public static final int[] attrSetk1 = {
            0x01010034, 0x0101057f, 0x7f0402fa
    };
    public static final int[] attrSetl1 = {
            0x7f040058, 0x7f0400fc, 0x7f040295
    };
    public static final int[] attrSetm1 = {
            0x7f04030e, 0x7f040310, 0x7f0403a9, 0x7f040478,
            0x7f04050d
    };
    public static final int[] attrSetn1 = {
            0x0101000e, 0x010100d0, 0x01010194, 0x010101de,
            0x010101df, 0x010101e0
    };
    /**
     * Holds 23 values, 13 of them below 0x7f000000. It contains every value of attrSetn1 except
     * 0x010101e0, so those shared values keep their order but not their indexes.
     */
    public static final int[] attrSeto1 = {
            0x01010002, 0x0101000e, 0x010100d0, 0x01010106,
            0x01010194, 0x010101de, 0x010101df, 0x010101e1,
            0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5,
            0x0101026f, 0x7f040010, 0x7f040024, 0x7f040026,
            0x7f040034, 0x7f040159, 0x7f04025b, 0x7f04025c,
            0x7f0403b2, 0x7f04042b, 0x7f040523
    };
    public static final int[] attrSetp1 = {
            0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e,
            0x0101012f, 0x01010130, 0x01010131, 0x7f0403e9,
            0x7f040471
    };
    /**
     * Six consecutive values from 0x7f040371 to 0x7f040376.
     */
    public static final int[] attrSetq1 = {
            0x7f040371, 0x7f040372, 0x7f040373, 0x7f040374,
            0x7f040375, 0x7f040376
    };
    public static final int[] attrSetr1 = {
            0x7f040038, 0x7f04003b, 0x7f0401af, 0x7f04039e,
            0x7f0403a0, 0x7f0403cf, 0x7f0403ee, 0x7f0403ef,
            0x7f0403f0, 0x7f040538
    };
    /**
     * Eight consecutive values from 0x7f040394 to 0x7f04039b.
     */
    public static final int[] attrSets1 = {
            0x7f040394, 0x7f040395, 0x7f040396, 0x7f040397,
            0x7f040398, 0x7f040399, 0x7f04039a, 0x7f04039b
    };
    public static final int[] attrSett1 = {
            0x7f0403b5, 0x7f0403b8
    };
    /**
     * Holds 25 values, nine below 0x7f000000, with runs 0x7f0404d4 to 0x7f0404d8 and 0x7f0404e6 to
     * 0x7f0404e9.
     */
    public static final int[] attrSetu1 = {
            0x01010095, 0x01010096, 0x01010097, 0x01010098,
            0x010100af, 0x0101014f, 0x01010164, 0x010103ac,
            0x01010535, 0x7f040080, 0x7f040081, 0x7f04040c,
            0x7f0404d4, 0x7f0404d5, 0x7f0404d6, 0x7f0404d7,
            0x7f0404d8, 0x7f0404e6, 0x7f0404e7, 0x7f0404e8,
            0x7f0404e9, 0x7f0404eb, 0x7f0404ec, 0x7f0404ed,
            0x7f0404ee
    };
    public static final int[] attrSetv1 = {
            0x7f04003e, 0x7f04017e, 0x7f0402a4, 0x7f040377,
            0x7f04039f, 0x7f040435
    };
    public static final int[] attrSetw1 = {
            0x7f040192, 0x7f0402a5
    };
    public static final int[] attrSetx1 = {
            0x7f0404ab, 0x7f0404ac, 0x7f0404ad
    };
    public static final int[] attrSety1 = {
            0x010100d0, 0x7f04019c, 0x7f0401d5, 0x7f0401e0,
            0x7f0402a2, 0x7f0403dd, 0x7f0403de, 0x7f0403df,
            0x7f0403e0, 0x7f0403e1, 0x7f040404
    };
    public static final int[] attrSetz1 = {
            0x01010003, 0x010101ed, 0x7f040040, 0x7f0403b0
    };
    public static final int[] attrSetA1 = {
            0x010104ee, 0x7f040002, 0x7f04036b, 0x7f040549
    };
    /**
     * attrSetB1 through attrSetE1 each hold one value, so index 0 is the only valid index in each.
     */
    public static final int[] attrSetB1 = {
            0x7f040459
    };
    public static final int[] attrSetC1 = {
            0x7f0403a6
    };
    public static final int[] attrSetD1 = {
            0x7f040194
    };
    public static final int[] attrSetE1 = {
            0x7f04023c
    };
    public static final int[] attrSetF1 = {
            0x01010155, 0x01010159, 0x010101a5, 0x7f040327,
            0x7f04041d
    };
    /**
     * Holds 16 values, with the run 0x7f040280 to 0x7f040282 at indexes 7 to 9 and 0x7f04028e to
     * 0x7f040291 at indexes 11 to 14.
     */
    public static final int[] attrSetG1 = {
            0x7f040027, 0x7f040058, 0x7f0401c4, 0x7f040275,
            0x7f040276, 0x7f04027b, 0x7f04027c, 0x7f040280,
            0x7f040281, 0x7f040282, 0x7f04028e, 0x7f04028f,
            0x7f040290, 0x7f040291, 0x7f04029a, 0x7f040366
    };
    public static final int[] attrSetH1 = {
            0x7f040240, 0x7f04027e, 0x7f040368, 0x7f0403bf,
            0x7f0403c4, 0x7f0403c6, 0x7f04041d, 0x7f040425
    };
    /**
     * Holds 36 values: four below 0x7f000000, then 32 above, including the run 0x7f040282 to
     * 0x7f040289 and the pair 0x7f04041d and 0x7f040425.
     */
    public static final int[] attrSetI1 = {
            0x010100b3, 0x010100d4, 0x010100dd, 0x0101011f,
            0x7f040085, 0x7f0401a7, 0x7f0401a8, 0x7f0401ba,
            0x7f0401c4, 0x7f040240, 0x7f040276, 0x7f040278,
            0x7f04027a, 0x7f04027b, 0x7f04027c, 0x7f04027d,
            0x7f040282, 0x7f040283, 0x7f040284, 0x7f040285,
            0x7f040286, 0x7f040287, 0x7f040288, 0x7f040289,
            0x7f04028d, 0x7f04028f, 0x7f040291, 0x7f040292,
            0x7f040366, 0x7f04041d, 0x7f040425, 0x7f040472,
            0x7f040473, 0x7f040474, 0x7f040475, 0x7f040524
    };
    public static final int[] attrSetJ1 = {
            0x01010001, 0x010100d0, 0x7f04040a
    };
    public static final int[] attrSetK1 = {
            0x7f0400f9, 0x7f0404a9
    };
    /**
     * Holds 19 values, including the run 0x7f040450 to 0x7f040454 and the closing run 0x7f040525
     * to 0x7f040527.
     */
    public static final int[] attrSetL1 = {
            0x7f040045, 0x7f0401ac, 0x7f0401ad, 0x7f0401ae,
            0x7f0402f9, 0x7f04035a, 0x7f040363, 0x7f0403a4,
            0x7f0403ad, 0x7f0403ba, 0x7f040407, 0x7f040450,
            0x7f040451, 0x7f040452, 0x7f040453, 0x7f040454,
            0x7f040525, 0x7f040526, 0x7f040527
    };
    public static final int[] attrSetM1 = {
            0x01010176, 0x010102c9, 0x7f0403bc
    };
    public static final int[] attrSetN1 = {
            0x7f040461
    };
    public static final int[] attrSetO1 = {
            0x010100dc, 0x0101031f, 0x7f0402cf, 0x7f04039f,
            0x7f040556
    };
    /**
     * Its single value, 0x7f040347, is index 1 of attrSetS.
     */
    public static final int[] attrSetP1 = {
            0x7f040347
    };
    public static final int[] attrSetQ1 = {
            0x7f04036e, 0x7f04054e
    };
    public static final int[] attrSetR1 = {
            0x7f0403be, 0x7f0403c5
    };
    public static final int[] attrSetS1 = {
            0x010100c4, 0x010100eb, 0x010100f1, 0x7f0401fd,
            0x7f0401fe, 0x7f0401ff, 0x7f040200, 0x7f040201,
            0x7f0402a6, 0x7f040405, 0x7f040447, 0x7f040457
    };
    public static final int[] attrSetT1 = {
            0x7f040087, 0x7f040111, 0x7f0401bf
    };
    public static final int[] attrSetU1 = {
            0x7f040270
    };
    public static final int[] attrSetV1 = {
            0x7f040078
    };
    /**
     * Holds 13 values: three below 0x7f000000, then ten above, ending at 0x7f04050b.
     */
    public static final int[] attrSetW1 = {
            0x01010034, 0x0101014f, 0x01010150, 0x7f040058,
            0x7f040193, 0x7f040196, 0x7f0401c4, 0x7f040236,
            0x7f040248, 0x7f0403a9, 0x7f04046d, 0x7f040470,
            0x7f04050b
    };
    /**
     * Holds 29 values: seven below 0x7f000000 at indexes 0 to 6, then 22 above, ending at
     * 0x7f040557.
     */
    public static final int[] attrSetX1 = {
            0x01010034, 0x010100da, 0x0101011f, 0x0101014f,
            0x01010150, 0x01010220, 0x01010264, 0x7f040039,
            0x7f04003a, 0x7f040047, 0x7f04004e, 0x7f040058,
            0x7f0400fe, 0x7f04014f, 0x7f040195, 0x7f04023b,
            0x7f040240, 0x7f040248, 0x7f04025d, 0x7f0402a3,
            0x7f0403f1, 0x7f0403f2, 0x7f040411, 0x7f040412,
            0x7f040413, 0x7f040476, 0x7f04047f, 0x7f04054b,
            0x7f040557
    };
    /**
     * Ten values from 0x7f04016c to 0x7f040176 with 0x7f040171 skipped, so from index 5 on the
     * value is 0x7f04016d + i.
     */
    public static final int[] attrSetY1 = {
            0x7f04016c, 0x7f04016d, 0x7f04016e, 0x7f04016f,
            0x7f040170, 0x7f040172, 0x7f040173, 0x7f040174,
            0x7f040175, 0x7f040176
    };
    /**
     * Holds 11 values: the full run 0x7f040160 to 0x7f040166 at indexes 0 to 6, then two recurring
     * pairs.
     */
    public static final int[] attrSetZ1 = {
            0x7f040160, 0x7f040161, 0x7f040162, 0x7f040163,
            0x7f040164, 0x7f040165, 0x7f040166, 0x7f04041d,
            0x7f040425, 0x7f04046d, 0x7f040470
    };
    /**
     * Eight values whose first five equal the first five of attrSetG, so indexes 0 to 4 agree
     * between the two sets.
     */
    public static final int[] attrSeta2 = {
            0x0101011f, 0x01010120, 0x01010440, 0x7f040058,
            0x7f040073, 0x7f04016b, 0x7f04041d, 0x7f040425
    };
    public static final int[] attrSetb2 = {
            0x7f0400a4, 0x7f04013a, 0x7f04040d
    };
    /**
     * Holds 30 values led by five below 0x7f000000. The runs 0x7f0404fe to 0x7f040502 and
     * 0x7f040529 to 0x7f04052b fall in its upper part.
     */
    public static final int[] attrSetc2 = {
            0x0101000e, 0x01010024, 0x01010146, 0x010102de,
            0x010102df, 0x7f04023e, 0x7f04023f, 0x7f040298,
            0x7f040299, 0x7f04036f, 0x7f0404f1, 0x7f0404f2,
            0x7f0404f3, 0x7f0404f8, 0x7f0404f9, 0x7f0404fa,
            0x7f0404fe, 0x7f0404ff, 0x7f040500, 0x7f040501,
            0x7f040502, 0x7f040506, 0x7f040507, 0x7f040508,
            0x7f040529, 0x7f04052a, 0x7f04052b, 0x7f040530,
            0x7f040531, 0x7f040532
    };
    public static final int[] attrSetd2 = {
            0x7f040444, 0x7f040445, 0x7f040446
    };
    public static final int[] attrSete2 = {
            0x0101011f, 0x7f040025, 0x7f04003c, 0x7f040055,
            0x7f040058, 0x7f040059, 0x7f0401c4, 0x7f04035b,
            0x7f04041d, 0x7f040425
    };
    public static final int[] attrSetf2 = {
            0x010100b2, 0x01010176, 0x0101017b, 0x01010262,
            0x7f0403e4
    };
    public static final int[] attrSetg2 = {
            0x7f0403eb, 0x7f040415, 0x7f040416
    };
    /**
     * Seven values ending with 0x7f04044b to 0x7f04044e at indexes 3 to 6. The same four values
     * fill indexes 1 to 4 of attrSeti2.
     */
    public static final int[] attrSeth2 = {
            0x7f0400f7, 0x7f040202, 0x7f040203, 0x7f04044b,
            0x7f04044c, 0x7f04044d, 0x7f04044e
    };
    public static final int[] attrSeti2 = {
            0x7f0403d7, 0x7f04044b, 0x7f04044c, 0x7f04044d,
            0x7f04044e
    };
    public static final int[] attrSetj2 = {
            0x010100d0, 0x7f040157
    };
    /**
     * Same six values, in the same order, as attrSetn, in a separate array.
     */
    public static final int[] attrSetk2 = {
            0x0101011c, 0x01010194, 0x01010195, 0x01010196,
            0x0101030c, 0x0101030d
    };
    public static final int[] attrSetl2 = {
            0x01010199
    };
    public static final int[] attrSetm2 = {
            0x7f040197
    };
    public static final int[] attrSetn2 = {
            0x01010150, 0x01010160, 0x01010220, 0x01010392,
            0x01010393
    };
    public static final int[] attrSeto2 = {
            0x01010124, 0x01010125, 0x01010142, 0x7f040436,
            0x7f04044f, 0x7f040488, 0x7f040489, 0x7f04048b,
            0x7f0404fb, 0x7f0404fc, 0x7f0404fd, 0x7f040528,
            0x7f040534, 0x7f040535
    };
    public static final int[] attrSetp2 = {
            0x7f04054c
    };
    public static final int[] attrSetq2 = {
            0x01010002, 0x010100f2, 0x0101014f
    };
    /**
     * Holds 27 values from 0x7f04048c to 0x7f0404a8, skipping 0x7f0404a2 and 0x7f0404a5. From
     * 0x7f04048c through 0x7f0404a1 the value is 0x7f04048c + i; after each skip the offset grows
     * by one.
     */
    public static final int[] attrSetr2 = {
            0x7f04048c, 0x7f04048d, 0x7f04048e, 0x7f04048f,
            0x7f040490, 0x7f040491, 0x7f040492, 0x7f040493,
            0x7f040494, 0x7f040495, 0x7f040496, 0x7f040497,
            0x7f040498, 0x7f040499, 0x7f04049a, 0x7f04049b,
            0x7f04049c, 0x7f04049d, 0x7f04049e, 0x7f04049f,
            0x7f0404a0, 0x7f0404a1, 0x7f0404a3, 0x7f0404a4,
            0x7f0404a6, 0x7f0404a7, 0x7f0404a8
    };
    /**
     * Holds 16 values, 12 below 0x7f000000. attrSett2 shares 0x01010095 to 0x01010097 and
     * 0x01010161 to 0x01010164 with it, at different indexes.
     */
    public static final int[] attrSets2 = {
            0x01010095, 0x01010096, 0x01010097, 0x01010098,
            0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
            0x01010163, 0x01010164, 0x010103ac, 0x01010585,
            0x7f04022a, 0x7f040233, 0x7f0404ae, 0x7f0404e5
    };
    public static final int[] attrSett2 = {
            0x01010095, 0x01010096, 0x01010097, 0x0101014f,
            0x01010161, 0x01010162, 0x01010163, 0x01010164,
            0x010103ac, 0x7f040080, 0x7f040081, 0x7f0404dc,
            0x7f0404e6, 0x7f0404e7
    };
    public static final int[] attrSetu2 = {
            0x7f0404e0
    };
    /**
     * Holds 74 values, seven below 0x7f000000, with many short consecutive runs such as 0x7f04008b
     * to 0x7f040095 at indexes 7 to 17.
     */
    public static final int[] attrSetv2 = {
            0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f,
            0x01010150, 0x01010157, 0x0101015a, 0x7f04008b,
            0x7f04008c, 0x7f04008d, 0x7f04008e, 0x7f04008f,
            0x7f040090, 0x7f040091, 0x7f040092, 0x7f040093,
            0x7f040094, 0x7f040095, 0x7f040177, 0x7f040178,
            0x7f040179, 0x7f04017a, 0x7f04017b, 0x7f04017c,
            0x7f04017f, 0x7f040180, 0x7f0401ca, 0x7f0401cb,
            0x7f0401cc, 0x7f0401cd, 0x7f0401ce, 0x7f0401cf,
            0x7f0401d0, 0x7f0401d1, 0x7f0401d7, 0x7f0401d8,
            0x7f0401d9, 0x7f0401da, 0x7f0401db, 0x7f0401dc,
            0x7f0401de, 0x7f0401df, 0x7f0401e3, 0x7f040242,
            0x7f040243, 0x7f040244, 0x7f040245, 0x7f04024b,
            0x7f04024c, 0x7f04024d, 0x7f04024e, 0x7f0403ca,
            0x7f0403cb, 0x7f0403cc, 0x7f0403cd, 0x7f0403ce,
            0x7f0403d8, 0x7f0403d9, 0x7f0403da, 0x7f0403e6,
            0x7f0403e7, 0x7f0403e8, 0x7f04041d, 0x7f040425,
            0x7f04045a, 0x7f04045b, 0x7f04045c, 0x7f04045d,
            0x7f04045e, 0x7f04045f, 0x7f040460, 0x7f04047c,
            0x7f04047d, 0x7f04047e
    };
    public static final int[] attrSetw2 = {
            0x01010034, 0x7f0401d2, 0x7f0401d3
    };
    /**
     * Holds 30 values, including 0x7f04050c at index 21 and the run 0x7f040510 to 0x7f040515 at
     * indexes 22 to 27.
     */
    public static final int[] attrSetx2 = {
            0x010100af, 0x01010140, 0x7f04009e, 0x7f040106,
            0x7f040107, 0x7f04015a, 0x7f04015b, 0x7f04015c,
            0x7f04015d, 0x7f04015e, 0x7f04015f, 0x7f04030d,
            0x7f04030f, 0x7f04035c, 0x7f040366, 0x7f0403a7,
            0x7f0403a8, 0x7f0403e4, 0x7f040477, 0x7f040479,
            0x7f04047a, 0x7f04050c, 0x7f040510, 0x7f040511,
            0x7f040512, 0x7f040513, 0x7f040514, 0x7f040515,
            0x7f040517, 0x7f040518
    };
    public static final int[] attrSety2 = {
            0x01010034, 0x01010098, 0x010100d5, 0x010100f6,
            0x0101013f, 0x01010140, 0x0101014f, 0x7f040058,
            0x7f040432
    };
    /**
     * Twelve values: nine consecutive from 0x01010320 to 0x01010328, then 0x010103fa, 0x01010440
     * and 0x7f040536.
     */
    public static final int[] attrSetz2 = {
            0x01010320, 0x01010321, 0x01010322, 0x01010323,
            0x01010324, 0x01010325, 0x01010326, 0x01010327,
            0x01010328, 0x010103fa, 0x01010440, 0x7f040536
    };
    public static final int[] attrSetA2 = {
            0x010100d0, 0x7f04004d, 0x7f040153, 0x7f040154,
            0x7f0401bf, 0x7f0402a5, 0x7f04039c, 0x7f0403cf,
            0x7f040458, 0x7f040537, 0x7f040539
    };
    public static final int[] attrSetB2 = {
            0x7f040157, 0x7f0403ff, 0x7f040400, 0x7f040401,
            0x7f040402
    };
    /**
     * Eight consecutive values from 0x7f040480 to 0x7f040487. attrSeti0 repeats indexes 2 to 5.
     */
    public static final int[] attrSetC2 = {
            0x7f040480, 0x7f040481, 0x7f040482, 0x7f040483,
            0x7f040484, 0x7f040485, 0x7f040486, 0x7f040487
    };
    public static final int[] attrSetD2 = {
            0x01010000, 0x010100da, 0x7f0403c0, 0x7f0403c3,
            0x7f0404ef
    };
    public static final int[] attrSetE2 = {
            0x010100d4, 0x7f040058, 0x7f040059
    };
    public static final int[] attrSetF2 = {
            0x010100c4
    };
    public static final int[] attrSetG2 = {
            0x010100d0, 0x010100f2, 0x010100f3
    };
    /**
     * Holds 15 values, starting 0x010100d0, 0x7f040000 and 0x7f040001, and ending at 0x7f040552.
     */
    public static final int[] attrSetH2 = {
            0x010100d0, 0x7f040000, 0x7f040001, 0x7f0400f8,
            0x7f0401bf, 0x7f04025e, 0x7f04025f, 0x7f04039c,
            0x7f0403a1, 0x7f0403b9, 0x7f0403cf, 0x7f04041c,
            0x7f040537, 0x7f040548, 0x7f040552
    };
    public static final int[] attrSetI2 = {
            0x7f040152
    };
    /**
     * attrSetJ2, attrSetK2 and attrSetL2 split the nine values 0x7f04056e to 0x7f040576 among
     * themselves with no overlap, four, four and one. Arrays.binarySearch(attrSetJ2, 0x7f040573)
     * therefore returns -4, from insertion point 3.
     */
    public static final int[] attrSetJ2 = {
            0x7f04056e, 0x7f04056f, 0x7f040571, 0x7f040574
    };
    /**
     * Holds 0x7f040570, 0x7f040572, 0x7f040575 and 0x7f040576, the values between and after those
     * of attrSetJ2 except 0x7f040573.
     */
    public static final int[] attrSetK2 = {
            0x7f040570, 0x7f040572, 0x7f040575, 0x7f040576
    };
    /**
     * Holds the one value, 0x7f040573, that neither attrSetJ2 nor attrSetK2 contains.
     */
    public static final int[] attrSetL2 = {
            0x7f040573
    };
}
