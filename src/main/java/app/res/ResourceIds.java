/*
 * Holds fixed tables of int attribute resource ids, plus int constants that name positions inside
 * those tables; nothing here computes anything or changes state. A reader pairs a table with a
 * position constant of the same number, so ATTRS_20[ATTRS_20_INDEX_3] reads entry 3 of ATTRS_20,
 * which is 2130968667. Each position constant's value equals its k suffix. A constant is only
 * meaningful against its own table, because the same id often sits at different positions in
 * different tables. All fields are static: the position constants are compile-time constants,
 * while the tables are built when the class initializes.
 */
package app.res;

/**
 * Styleable attribute tables: each ATTRS_n array lists attribute resource ids,
 * and each ATTRS_n_INDEX_k constant is the position k of an entry in ATTRS_n.
 */
public final class ResourceIds {

	// Indices into the attribute arrays below.

	public static final int ATTRS_20_INDEX_3 = 3;
	/**
	 * ATTRS_77 has 11 entries, so its valid positions run from 0 to 10, and this constant selects
	 * ATTRS_77[7], which is 2130969589. The constants for ATTRS_77 are spread through the block
	 * and cover positions 1 to 5 and 7 to 10. A loop over consecutive k values cannot assume that
	 * a name exists for each position.
	 */
	public static final int ATTRS_77_INDEX_7 = 7;
	/**
	 * A static final int with a constant initializer is a compile-time constant, so javac copies
	 * the value 1 into each class that reads it. Editing a value here reaches other classes only
	 * when they are recompiled. ATTRS_87[1] is 16844159, the same id as ATTRS_86[1], so the two
	 * INDEX_1 constants reach equal ids through different tables.
	 */
	public static final int ATTRS_87_INDEX_1 = 1;
	public static final int ATTRS_118_INDEX_3 = 3;
	/**
	 * Position 26 is the last entry of ATTRS_130, which holds 27 ids, so this reads 2130969768.
	 * Any index of 27 or above on that table throws ArrayIndexOutOfBoundsException at the read.
	 */
	public static final int ATTRS_130_INDEX_26 = 26;
	/**
	 * Worked lookup: ATTRS_133 is laid out with nine ids on its first row and eight on each row
	 * after. Position 34 is therefore the second id of the fifth row, 2130969047. Counting rows
	 * this way is how any ATTRS_133 constant can be checked against the table.
	 */
	public static final int ATTRS_133_INDEX_34 = 34;
	public static final int ATTRS_20_INDEX_4 = 4;
	/**
	 * ATTRS_34 has three entries and a constant for each of them; position 0 reads 2130968827.
	 */
	public static final int ATTRS_34_INDEX_0 = 0;
	public static final int ATTRS_77_INDEX_8 = 8;
	public static final int ATTRS_87_INDEX_2 = 2;
	public static final int ATTRS_118_INDEX_4 = 4;
	public static final int ATTRS_133_INDEX_35 = 35;
	public static final int ATTRS_20_INDEX_5 = 5;
	/**
	 * ATTRS_27 holds 13 ids, and position 3 is the only one named for it. Counting from 16843071
	 * at position 0, position 3 reads 2130968758.
	 */
	public static final int ATTRS_27_INDEX_3 = 3;
	/**
	 * ATTRS_34[1] is 2130969415, which is also the only entry of ATTRS_108. Reaching that id needs
	 * index 1 here but index 0 there, which is why each constant is tied to its own table number.
	 */
	public static final int ATTRS_34_INDEX_1 = 1;
	public static final int ATTRS_77_INDEX_9 = 9;
	public static final int ATTRS_118_INDEX_5 = 5;
	/**
	 * ATTRS_131 holds 16 ids, and its constants name positions 0 to 10 plus 12 and 14; position 0
	 * reads 16842901.
	 */
	public static final int ATTRS_131_INDEX_0 = 0;
	public static final int ATTRS_133_INDEX_36 = 36;
	public static final int ATTRS_20_INDEX_6 = 6;
	public static final int ATTRS_34_INDEX_2 = 2;
	public static final int ATTRS_77_INDEX_10 = 10;
	public static final int ATTRS_118_INDEX_6 = 6;
	public static final int ATTRS_131_INDEX_1 = 1;
	public static final int ATTRS_133_INDEX_37 = 37;
	public static final int ATTRS_20_INDEX_7 = 7;
	/**
	 * ATTRS_28 is a run of 11 consecutive ids from 2130968765 to 2130968775, and only position 0,
	 * reading 2130968765, is named.
	 */
	public static final int ATTRS_28_INDEX_0 = 0;
	public static final int ATTRS_89_INDEX_0 = 0;
	public static final int ATTRS_131_INDEX_2 = 2;
	public static final int ATTRS_133_INDEX_38 = 38;
	public static final int ATTRS_20_INDEX_8 = 8;
	public static final int ATTRS_78_INDEX_0 = 0;
	public static final int ATTRS_89_INDEX_1 = 1;
	public static final int ATTRS_131_INDEX_3 = 3;
	public static final int ATTRS_133_INDEX_39 = 39;
	public static final int ATTRS_20_INDEX_9 = 9;
	public static final int ATTRS_78_INDEX_1 = 1;
	public static final int ATTRS_89_INDEX_2 = 2;
	public static final int ATTRS_131_INDEX_4 = 4;
	public static final int ATTRS_133_INDEX_40 = 40;
	public static final int ATTRS_20_INDEX_10 = 10;
	/**
	 * The constants for ATTRS_30, a 42-entry table, start here at position 0 (16842804) and run
	 * through 41. They pass over positions 2 and 38, so those two entries are read only through a
	 * literal index.
	 */
	public static final int ATTRS_30_INDEX_0 = 0;
	public static final int ATTRS_78_INDEX_2 = 2;
	public static final int ATTRS_89_INDEX_3 = 3;
	public static final int ATTRS_121_INDEX_0 = 0;
	public static final int ATTRS_131_INDEX_5 = 5;
	public static final int ATTRS_133_INDEX_41 = 41;
	public static final int ATTRS_20_INDEX_11 = 11;
	public static final int ATTRS_30_INDEX_1 = 1;
	public static final int ATTRS_78_INDEX_3 = 3;
	public static final int ATTRS_89_INDEX_4 = 4;
	public static final int ATTRS_121_INDEX_1 = 1;
	public static final int ATTRS_131_INDEX_6 = 6;
	public static final int ATTRS_133_INDEX_42 = 42;
	public static final int ATTRS_20_INDEX_12 = 12;
	/**
	 * ATTRS_30[3] is 16842923; it follows 16842904, which sits at position 2.
	 */
	public static final int ATTRS_30_INDEX_3 = 3;
	public static final int ATTRS_78_INDEX_4 = 4;
	public static final int ATTRS_121_INDEX_2 = 2;
	public static final int ATTRS_131_INDEX_7 = 7;
	public static final int ATTRS_133_INDEX_43 = 43;
	public static final int ATTRS_20_INDEX_13 = 13;
	public static final int ATTRS_30_INDEX_4 = 4;
	public static final int ATTRS_78_INDEX_5 = 5;
	public static final int ATTRS_121_INDEX_3 = 3;
	public static final int ATTRS_131_INDEX_8 = 8;
	public static final int ATTRS_133_INDEX_44 = 44;
	public static final int ATTRS_20_INDEX_14 = 14;
	public static final int ATTRS_30_INDEX_5 = 5;
	public static final int ATTRS_78_INDEX_6 = 6;
	public static final int ATTRS_121_INDEX_4 = 4;
	public static final int ATTRS_131_INDEX_9 = 9;
	public static final int ATTRS_133_INDEX_45 = 45;
	public static final int ATTRS_20_INDEX_15 = 15;
	public static final int ATTRS_30_INDEX_6 = 6;
	public static final int ATTRS_78_INDEX_7 = 7;
	public static final int ATTRS_121_INDEX_5 = 5;
	public static final int ATTRS_131_INDEX_10 = 10;
	public static final int ATTRS_133_INDEX_46 = 46;
	public static final int ATTRS_20_INDEX_16 = 16;
	public static final int ATTRS_30_INDEX_7 = 7;
	/**
	 * ATTRS_74 has seven entries, and constants 0 through 6 cover every one of them; position 0
	 * reads 16843296.
	 */
	public static final int ATTRS_74_INDEX_0 = 0;
	public static final int ATTRS_78_INDEX_8 = 8;
	public static final int ATTRS_121_INDEX_6 = 6;
	/**
	 * With 16 entries, ATTRS_131 positions 12 to 15 hold 2130969130, 2130969139, 2130969774 and
	 * 2130969829, and this constant reads the first of those.
	 */
	public static final int ATTRS_131_INDEX_12 = 12;
	public static final int ATTRS_133_INDEX_47 = 47;
	public static final int ATTRS_20_INDEX_17 = 17;
	public static final int ATTRS_30_INDEX_8 = 8;
	public static final int ATTRS_74_INDEX_1 = 1;
	public static final int ATTRS_78_INDEX_9 = 9;
	public static final int ATTRS_121_INDEX_7 = 7;
	/**
	 * Position 14 of ATTRS_131 reads 2130969774, the second-to-last entry of the table.
	 */
	public static final int ATTRS_131_INDEX_14 = 14;
	public static final int ATTRS_133_INDEX_48 = 48;
	public static final int ATTRS_20_INDEX_18 = 18;
	public static final int ATTRS_30_INDEX_9 = 9;
	public static final int ATTRS_74_INDEX_2 = 2;
	public static final int ATTRS_121_INDEX_8 = 8;
	public static final int ATTRS_133_INDEX_49 = 49;
	public static final int ATTRS_20_INDEX_19 = 19;
	public static final int ATTRS_30_INDEX_10 = 10;
	public static final int ATTRS_74_INDEX_3 = 3;
	/**
	 * ATTRS_79 holds 13 ids, and its constants name positions 0 to 7 and then 11 and 12. Position
	 * 0 reads 16843237, the same id found at ATTRS_30[6] and ATTRS_75[5], which is another case of
	 * one id living at different positions.
	 */
	public static final int ATTRS_79_INDEX_0 = 0;
	public static final int ATTRS_121_INDEX_9 = 9;
	/**
	 * ATTRS_132 is a one-entry table, so 0 is its only valid position and it reads 2130969824.
	 */
	public static final int ATTRS_132_INDEX_0 = 0;
	public static final int ATTRS_133_INDEX_50 = 50;
	public static final int ATTRS_20_INDEX_20 = 20;
	public static final int ATTRS_30_INDEX_11 = 11;
	public static final int ATTRS_74_INDEX_4 = 4;
	public static final int ATTRS_79_INDEX_1 = 1;
	public static final int ATTRS_133_INDEX_51 = 51;
	public static final int ATTRS_20_INDEX_21 = 21;
	public static final int ATTRS_30_INDEX_12 = 12;
	public static final int ATTRS_74_INDEX_5 = 5;
	public static final int ATTRS_79_INDEX_2 = 2;
	/**
	 * Although declared among the high ATTRS_133 positions, this names the first entry, 16842766.
	 * The same id opens ATTRS_50, ATTRS_76, ATTRS_90 and ATTRS_119, each at position 0.
	 */
	public static final int ATTRS_133_INDEX_0 = 0;
	public static final int ATTRS_133_INDEX_52 = 52;
	public static final int ATTRS_20_INDEX_22 = 22;
	public static final int ATTRS_30_INDEX_13 = 13;
	/**
	 * ATTRS_49 is {2130968688, 2130968689}. Its position 0 holds the same id as the single entry
	 * of ATTRS_51, so both INDEX_0 constants reach 2130968688.
	 */
	public static final int ATTRS_49_INDEX_0 = 0;
	public static final int ATTRS_74_INDEX_6 = 6;
	public static final int ATTRS_79_INDEX_3 = 3;
	public static final int ATTRS_133_INDEX_1 = 1;
	public static final int ATTRS_133_INDEX_53 = 53;
	public static final int ATTRS_20_INDEX_23 = 23;
	public static final int ATTRS_30_INDEX_14 = 14;
	public static final int ATTRS_49_INDEX_1 = 1;
	public static final int ATTRS_79_INDEX_4 = 4;
	public static final int ATTRS_133_INDEX_2 = 2;
	public static final int ATTRS_133_INDEX_54 = 54;
	public static final int ATTRS_20_INDEX_24 = 24;
	public static final int ATTRS_30_INDEX_15 = 15;
	/**
	 * ATTRS_75 has 22 entries, and its constants cover positions 0 to 16 and 19 to 21. Position 0
	 * reads 16842964.
	 */
	public static final int ATTRS_75_INDEX_0 = 0;
	public static final int ATTRS_79_INDEX_5 = 5;
	public static final int ATTRS_133_INDEX_3 = 3;
	public static final int ATTRS_133_INDEX_55 = 55;
	public static final int ATTRS_20_INDEX_25 = 25;
	public static final int ATTRS_30_INDEX_16 = 16;
	/**
	 * ATTRS_50 holds 17 ids, and its named positions are 0 to 12, 15 and 16; position 0 reads
	 * 16842766.
	 */
	public static final int ATTRS_50_INDEX_0 = 0;
	public static final int ATTRS_75_INDEX_1 = 1;
	public static final int ATTRS_79_INDEX_6 = 6;
	public static final int ATTRS_133_INDEX_4 = 4;
	public static final int ATTRS_133_INDEX_56 = 56;
	public static final int ATTRS_20_INDEX_26 = 26;
	public static final int ATTRS_30_INDEX_17 = 17;
	public static final int ATTRS_50_INDEX_1 = 1;
	public static final int ATTRS_75_INDEX_2 = 2;
	public static final int ATTRS_79_INDEX_7 = 7;
	public static final int ATTRS_133_INDEX_5 = 5;
	public static final int ATTRS_133_INDEX_57 = 57;
	public static final int ATTRS_30_INDEX_18 = 18;
	public static final int ATTRS_50_INDEX_2 = 2;
	public static final int ATTRS_75_INDEX_3 = 3;
	/**
	 * ATTRS_79[11] reads 2130969709. Positions 8 to 10 hold 2130969629, 2130969637 and 2130969700,
	 * and no constant here carries those position numbers.
	 */
	public static final int ATTRS_79_INDEX_11 = 11;
	public static final int ATTRS_133_INDEX_6 = 6;
	public static final int ATTRS_133_INDEX_58 = 58;
	public static final int ATTRS_30_INDEX_19 = 19;
	public static final int ATTRS_50_INDEX_3 = 3;
	public static final int ATTRS_75_INDEX_4 = 4;
	public static final int ATTRS_79_INDEX_12 = 12;
	public static final int ATTRS_133_INDEX_7 = 7;
	public static final int ATTRS_133_INDEX_59 = 59;
	public static final int ATTRS_30_INDEX_20 = 20;
	public static final int ATTRS_50_INDEX_4 = 4;
	public static final int ATTRS_75_INDEX_5 = 5;
	/**
	 * ATTRS_130 positions 0 to 26 are all named. Position 0 reads 2130969740, and the table climbs
	 * in ascending order up to 2130969768.
	 */
	public static final int ATTRS_130_INDEX_0 = 0;
	public static final int ATTRS_133_INDEX_8 = 8;
	public static final int ATTRS_133_INDEX_60 = 60;
	public static final int ATTRS_30_INDEX_21 = 21;
	public static final int ATTRS_50_INDEX_5 = 5;
	public static final int ATTRS_75_INDEX_6 = 6;
	/**
	 * ATTRS_80 has 11 entries at positions 0 to 10, with constants for all but position 5.
	 * Position 0 reads 16843015, which is also the first id of ATTRS_38.
	 */
	public static final int ATTRS_80_INDEX_0 = 0;
	public static final int ATTRS_130_INDEX_1 = 1;
	public static final int ATTRS_133_INDEX_9 = 9;
	public static final int ATTRS_133_INDEX_61 = 61;
	/**
	 * ATTRS_24 holds 24 ids, and its constants cover positions 0 to 21 and 23. Its first four
	 * entries, 16843039, 16843040, 16843840 and 2130968664, match the first four of ATTRS_118, and
	 * position 4 of both tables is 2130968691 as well.
	 */
	public static final int ATTRS_24_INDEX_0 = 0;
	public static final int ATTRS_30_INDEX_22 = 22;
	public static final int ATTRS_50_INDEX_6 = 6;
	public static final int ATTRS_75_INDEX_7 = 7;
	public static final int ATTRS_80_INDEX_1 = 1;
	/**
	 * ATTRS_108 has one entry, 2130969415, so 0 is its only valid index.
	 */
	public static final int ATTRS_108_INDEX_0 = 0;
	public static final int ATTRS_130_INDEX_2 = 2;
	public static final int ATTRS_133_INDEX_10 = 10;
	/**
	 * Position 64 of ATTRS_133 reads 2130969690. The two entries just before it, at positions 62
	 * and 63, are 2130969629 and 2130969637, and no constant in this class carries either of those
	 * position numbers for ATTRS_133.
	 */
	public static final int ATTRS_133_INDEX_64 = 64;
	public static final int ATTRS_24_INDEX_1 = 1;
	public static final int ATTRS_30_INDEX_23 = 23;
	public static final int ATTRS_50_INDEX_7 = 7;
	public static final int ATTRS_75_INDEX_8 = 8;
	public static final int ATTRS_80_INDEX_2 = 2;
	public static final int ATTRS_130_INDEX_3 = 3;
	public static final int ATTRS_133_INDEX_11 = 11;
	public static final int ATTRS_133_INDEX_65 = 65;
	public static final int ATTRS_24_INDEX_2 = 2;
	public static final int ATTRS_30_INDEX_24 = 24;
	public static final int ATTRS_50_INDEX_8 = 8;
	public static final int ATTRS_75_INDEX_9 = 9;
	public static final int ATTRS_80_INDEX_3 = 3;
	public static final int ATTRS_130_INDEX_4 = 4;
	public static final int ATTRS_133_INDEX_12 = 12;
	public static final int ATTRS_133_INDEX_66 = 66;
	public static final int ATTRS_24_INDEX_3 = 3;
	public static final int ATTRS_30_INDEX_25 = 25;
	public static final int ATTRS_50_INDEX_9 = 9;
	public static final int ATTRS_75_INDEX_10 = 10;
	public static final int ATTRS_80_INDEX_4 = 4;
	public static final int ATTRS_130_INDEX_5 = 5;
	public static final int ATTRS_133_INDEX_13 = 13;
	public static final int ATTRS_133_INDEX_67 = 67;
	public static final int ATTRS_24_INDEX_4 = 4;
	public static final int ATTRS_30_INDEX_26 = 26;
	public static final int ATTRS_50_INDEX_10 = 10;
	public static final int ATTRS_75_INDEX_11 = 11;
	/**
	 * ATTRS_80[6] reads 2130968776. The id at ATTRS_80[5], 2130968743, is also ATTRS_83[0], which
	 * is reachable through ATTRS_83_INDEX_0.
	 */
	public static final int ATTRS_80_INDEX_6 = 6;
	/**
	 * ATTRS_111 holds 12 ids, but only position 0, reading 16842948, is named. The id 16842948
	 * also opens ATTRS_39, ATTRS_40, ATTRS_42, ATTRS_67 and ATTRS_142.
	 */
	public static final int ATTRS_111_INDEX_0 = 0;
	public static final int ATTRS_130_INDEX_6 = 6;
	public static final int ATTRS_133_INDEX_14 = 14;
	public static final int ATTRS_133_INDEX_68 = 68;
	public static final int ATTRS_24_INDEX_5 = 5;
	public static final int ATTRS_30_INDEX_27 = 27;
	public static final int ATTRS_50_INDEX_11 = 11;
	public static final int ATTRS_75_INDEX_12 = 12;
	public static final int ATTRS_80_INDEX_7 = 7;
	public static final int ATTRS_130_INDEX_7 = 7;
	public static final int ATTRS_133_INDEX_15 = 15;
	public static final int ATTRS_133_INDEX_69 = 69;
	public static final int ATTRS_24_INDEX_6 = 6;
	public static final int ATTRS_30_INDEX_28 = 28;
	public static final int ATTRS_50_INDEX_12 = 12;
	public static final int ATTRS_75_INDEX_13 = 13;
	public static final int ATTRS_80_INDEX_8 = 8;
	public static final int ATTRS_130_INDEX_8 = 8;
	public static final int ATTRS_133_INDEX_16 = 16;
	public static final int ATTRS_133_INDEX_70 = 70;
	public static final int ATTRS_24_INDEX_7 = 7;
	public static final int ATTRS_30_INDEX_29 = 29;
	/**
	 * ATTRS_50[15] reads 2130969651. Counting rows of eight after the first row, positions 13 and
	 * 14 are 2130969629 and 2130969637, which sit between the named positions 12 and 15.
	 */
	public static final int ATTRS_50_INDEX_15 = 15;
	public static final int ATTRS_75_INDEX_14 = 14;
	public static final int ATTRS_80_INDEX_9 = 9;
	/**
	 * ATTRS_113 is the single id 2130968696, so 0 is its only valid position.
	 */
	public static final int ATTRS_113_INDEX_0 = 0;
	public static final int ATTRS_130_INDEX_9 = 9;
	public static final int ATTRS_133_INDEX_17 = 17;
	public static final int ATTRS_133_INDEX_71 = 71;
	public static final int ATTRS_24_INDEX_8 = 8;
	public static final int ATTRS_30_INDEX_30 = 30;
	public static final int ATTRS_50_INDEX_16 = 16;
	public static final int ATTRS_75_INDEX_15 = 15;
	public static final int ATTRS_80_INDEX_10 = 10;
	public static final int ATTRS_130_INDEX_10 = 10;
	public static final int ATTRS_133_INDEX_18 = 18;
	public static final int ATTRS_133_INDEX_72 = 72;
	public static final int ATTRS_24_INDEX_9 = 9;
	public static final int ATTRS_30_INDEX_31 = 31;
	/**
	 * ATTRS_75[16] reads 2130969606, and the next named position after it is 19.
	 */
	public static final int ATTRS_75_INDEX_16 = 16;
	public static final int ATTRS_130_INDEX_11 = 11;
	public static final int ATTRS_133_INDEX_19 = 19;
	public static final int ATTRS_133_INDEX_73 = 73;
	public static final int ATTRS_24_INDEX_10 = 10;
	public static final int ATTRS_30_INDEX_32 = 32;
	public static final int ATTRS_51_INDEX_0 = 0;
	/**
	 * ATTRS_75[19] reads 2130969709. Positions 20 and 21 read 2130969712 and 2130969883, the
	 * latter being the last entry of the 22-entry table.
	 */
	public static final int ATTRS_75_INDEX_19 = 19;
	public static final int ATTRS_130_INDEX_12 = 12;
	public static final int ATTRS_133_INDEX_20 = 20;
	/**
	 * ATTRS_13 is three ascending ids, 2130969329 to 2130969331, and all three positions are
	 * named.
	 */
	public static final int ATTRS_13_INDEX_0 = 0;
	public static final int ATTRS_24_INDEX_11 = 11;
	public static final int ATTRS_30_INDEX_33 = 33;
	public static final int ATTRS_75_INDEX_20 = 20;
	/**
	 * ATTRS_116 holds ten ids and has a constant for each position from 0 to 9; position 0 reads
	 * 2130968940.
	 */
	public static final int ATTRS_116_INDEX_0 = 0;
	public static final int ATTRS_130_INDEX_13 = 13;
	public static final int ATTRS_133_INDEX_21 = 21;
	/**
	 * ATTRS_134[0] is 16842804, the same id found at position 0 of ATTRS_17, ATTRS_18, ATTRS_30,
	 * ATTRS_87, ATTRS_114, ATTRS_115 and ATTRS_136. So ATTRS_134_INDEX_0, ATTRS_30_INDEX_0 and
	 * ATTRS_87_INDEX_0 all reach the same id through different tables.
	 */
	public static final int ATTRS_134_INDEX_0 = 0;
	public static final int ATTRS_13_INDEX_1 = 1;
	public static final int ATTRS_24_INDEX_12 = 12;
	public static final int ATTRS_30_INDEX_34 = 34;
	public static final int ATTRS_75_INDEX_21 = 21;
	/**
	 * ATTRS_83 is {2130968743, 2130969932}, and both ids also appear in ATTRS_80, at positions 5
	 * and 10.
	 */
	public static final int ATTRS_83_INDEX_0 = 0;
	public static final int ATTRS_116_INDEX_1 = 1;
	public static final int ATTRS_130_INDEX_14 = 14;
	public static final int ATTRS_133_INDEX_22 = 22;
	public static final int ATTRS_134_INDEX_1 = 1;
	public static final int ATTRS_13_INDEX_2 = 2;
	public static final int ATTRS_24_INDEX_13 = 13;
	public static final int ATTRS_30_INDEX_35 = 35;
	public static final int ATTRS_83_INDEX_1 = 1;
	public static final int ATTRS_116_INDEX_2 = 2;
	public static final int ATTRS_130_INDEX_15 = 15;
	public static final int ATTRS_133_INDEX_23 = 23;
	public static final int ATTRS_134_INDEX_2 = 2;
	public static final int ATTRS_24_INDEX_14 = 14;
	public static final int ATTRS_30_INDEX_36 = 36;
	/**
	 * ATTRS_76 holds four ids, all named, and position 0 reads 16842766. Its positions 2 and 3,
	 * 2130969626 and 2130969665, also appear in ATTRS_31 at positions 4 and 6.
	 */
	public static final int ATTRS_76_INDEX_0 = 0;
	public static final int ATTRS_116_INDEX_3 = 3;
	public static final int ATTRS_130_INDEX_16 = 16;
	public static final int ATTRS_133_INDEX_24 = 24;
	public static final int ATTRS_24_INDEX_15 = 15;
	public static final int ATTRS_30_INDEX_37 = 37;
	/**
	 * ATTRS_55 is three entries, 16843017, 16843264 and 2130969143, and each one is named.
	 */
	public static final int ATTRS_55_INDEX_0 = 0;
	public static final int ATTRS_76_INDEX_1 = 1;
	/**
	 * ATTRS_84 is {2130969629, 2130969637}. The same pair appears side by side in several larger
	 * tables, such as ATTRS_24 at positions 21 and 22 and ATTRS_121 at positions 8 and 9.
	 */
	public static final int ATTRS_84_INDEX_0 = 0;
	public static final int ATTRS_116_INDEX_4 = 4;
	public static final int ATTRS_130_INDEX_17 = 17;
	public static final int ATTRS_133_INDEX_25 = 25;
	public static final int ATTRS_24_INDEX_16 = 16;
	public static final int ATTRS_30_INDEX_39 = 39;
	public static final int ATTRS_55_INDEX_1 = 1;
	public static final int ATTRS_76_INDEX_2 = 2;
	public static final int ATTRS_84_INDEX_1 = 1;
	public static final int ATTRS_116_INDEX_5 = 5;
	public static final int ATTRS_130_INDEX_18 = 18;
	public static final int ATTRS_133_INDEX_26 = 26;
	public static final int ATTRS_24_INDEX_17 = 17;
	public static final int ATTRS_30_INDEX_40 = 40;
	public static final int ATTRS_55_INDEX_2 = 2;
	public static final int ATTRS_76_INDEX_3 = 3;
	public static final int ATTRS_116_INDEX_6 = 6;
	public static final int ATTRS_130_INDEX_19 = 19;
	public static final int ATTRS_133_INDEX_27 = 27;
	public static final int ATTRS_24_INDEX_18 = 18;
	public static final int ATTRS_30_INDEX_41 = 41;
	public static final int ATTRS_116_INDEX_7 = 7;
	public static final int ATTRS_130_INDEX_20 = 20;
	public static final int ATTRS_133_INDEX_28 = 28;
	public static final int ATTRS_24_INDEX_19 = 19;
	public static final int ATTRS_77_INDEX_1 = 1;
	/**
	 * ATTRS_86 and ATTRS_87 differ only at position 0. This constant reads 16843958, while
	 * ATTRS_87_INDEX_0 reads 16842804.
	 */
	public static final int ATTRS_86_INDEX_0 = 0;
	public static final int ATTRS_116_INDEX_8 = 8;
	public static final int ATTRS_130_INDEX_21 = 21;
	public static final int ATTRS_133_INDEX_29 = 29;
	public static final int ATTRS_24_INDEX_20 = 20;
	public static final int ATTRS_77_INDEX_2 = 2;
	public static final int ATTRS_86_INDEX_1 = 1;
	public static final int ATTRS_116_INDEX_9 = 9;
	public static final int ATTRS_130_INDEX_22 = 22;
	public static final int ATTRS_133_INDEX_30 = 30;
	/**
	 * ATTRS_20 opens at 2130968644, and each of its 27 positions has a constant, from this one
	 * through 26.
	 */
	public static final int ATTRS_20_INDEX_0 = 0;
	public static final int ATTRS_24_INDEX_21 = 21;
	public static final int ATTRS_77_INDEX_3 = 3;
	public static final int ATTRS_86_INDEX_2 = 2;
	public static final int ATTRS_130_INDEX_23 = 23;
	public static final int ATTRS_133_INDEX_31 = 31;
	public static final int ATTRS_20_INDEX_1 = 1;
	/**
	 * Position 23 is the last of ATTRS_24's 24 entries and reads 2130969641.
	 */
	public static final int ATTRS_24_INDEX_23 = 23;
	/**
	 * ATTRS_33 is {2130968826, 2130968829}, and both positions are named.
	 */
	public static final int ATTRS_33_INDEX_0 = 0;
	public static final int ATTRS_77_INDEX_4 = 4;
	public static final int ATTRS_130_INDEX_24 = 24;
	public static final int ATTRS_133_INDEX_32 = 32;
	public static final int ATTRS_20_INDEX_2 = 2;
	public static final int ATTRS_33_INDEX_1 = 1;
	public static final int ATTRS_77_INDEX_5 = 5;
	public static final int ATTRS_87_INDEX_0 = 0;
	/**
	 * ATTRS_118 has eight entries, but constants cover only positions 2 to 6. Position 2 reads
	 * 16843840 and position 3 reads 2130968664.
	 */
	public static final int ATTRS_118_INDEX_2 = 2;
	public static final int ATTRS_130_INDEX_25 = 25;
	/**
	 * Position 33 of ATTRS_133 is the first id of its fifth row, 2130969041. Position 34, named
	 * near the top of the block, follows it with 2130969047.
	 */
	public static final int ATTRS_133_INDEX_33 = 33;

	// Style-related attributes

	public static final int[] ATTRS_1 = {
	    2130968655, 2130968662, 2130968663, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926,
	    2130968927, 2130968968, 2130968992, 2130968993, 2130969028, 2130969153, 2130969161, 2130969167,
	    2130969168, 2130969172, 2130969192, 2130969215, 2130969357, 2130969514, 2130969572, 2130969580,
	    2130969581, 2130969719, 2130969723, 2130969868, 2130969882
	};
	/**
	 * A one-element table. Its id, 16842931, also leads ATTRS_44, ATTRS_69 and ATTRS_102.
	 */
	public static final int[] ATTRS_2 = {
	    16842931
	};
	/**
	 * A single entry, 16843071, which is also ATTRS_27[0] and ATTRS_133[3].
	 */
	public static final int[] ATTRS_3 = {
	    16843071
	};
	/**
	 * An empty table with length 0: a loop over it runs no times, and any index read throws
	 * ArrayIndexOutOfBoundsException. No position constant in this class refers to it.
	 */
	public static final int[] ATTRS_4 = { };
	/**
	 * Every id in ATTRS_5 except 2130968837 also appears in ATTRS_1, but at other positions. For
	 * example, 2130969153 is ATTRS_5[3] yet ATTRS_1[13], so indexes cannot be carried between the
	 * two tables.
	 */
	public static final int[] ATTRS_5 = {
	    2130968655, 2130968662, 2130968837, 2130969153, 2130969723, 2130969882
	};
	public static final int[] ATTRS_6 = {
	    2130969057, 2130969199
	};
	public static final int[] ATTRS_7 = {
	    16842994, 2130968736, 2130968739, 2130969345, 2130969346, 2130969509, 2130969655, 2130969663
	};
	/**
	 * Holds the same six ids in the same order as ATTRS_124, but is declared as a separate array.
	 * The two are therefore distinct objects: == between them is false while Arrays.equals is
	 * true.
	 */
	public static final int[] ATTRS_8 = {
	    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};
	/**
	 * ATTRS_9 and ATTRS_10 share 16843161, but it sits at position 1 in ATTRS_9 and position 0 in
	 * ATTRS_10, and ATTRS_125 holds it alone.
	 */
	public static final int[] ATTRS_9 = {
	    16842960, 16843161
	};
	public static final int[] ATTRS_10 = {
	    16843161, 16843849, 16843850, 16843851
	};
	public static final int[] ATTRS_11 = {
	    16842964, 16843919, 16844096, 2130969028, 2130969058, 2130969334, 2130969335, 2130969336,
	    2130969707
	};
	public static final int[] ATTRS_12 = {
	    2130969698, 2130969699, 2130969703, 2130969704
	};
	public static final int[] ATTRS_13 = {
	    2130969329, 2130969330, 2130969331
	};
	/**
	 * The second empty table. Like ATTRS_4, it has length 0 and no position constants.
	 */
	public static final int[] ATTRS_14 = { };
	public static final int[] ATTRS_15 = {
	    16843033, 2130969686, 2130969865, 2130969866
	};
	public static final int[] ATTRS_16 = {
	    16843074, 2130969859, 2130969860, 2130969861
	};
	public static final int[] ATTRS_17 = {
	    16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
	};
	public static final int[] ATTRS_18 = {
	    16842804, 2130968648, 2130968649, 2130968650, 2130968651, 2130968652, 2130969008, 2130969009,
	    2130969010, 2130969011, 2130969013, 2130969014, 2130969015, 2130969016, 2130969032, 2130969092,
	    2130969130, 2130969139, 2130969244, 2130969338, 2130969774, 2130969829
	};
	public static final int[] ATTRS_19 = {
	    16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
	    2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
	    2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
	    2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
	    2130968610, 2130968611, 2130968617, 2130968620, 2130968621, 2130968622, 2130968623, 2130968646,
	    2130968707, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968741, 2130968742,
	    2130968782, 2130968793, 2130968850, 2130968851, 2130968852, 2130968854, 2130968855, 2130968856,
	    2130968857, 2130968882, 2130968884, 2130968906, 2130968937, 2130968989, 2130968990, 2130968991,
	    2130968998, 2130969003, 2130969021, 2130969022, 2130969025, 2130969026, 2130969027, 2130969167,
	    2130969186, 2130969341, 2130969342, 2130969343, 2130969344, 2130969347, 2130969348, 2130969349,
	    2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969543, 2130969544,
	    2130969545, 2130969571, 2130969573, 2130969588, 2130969590, 2130969591, 2130969592, 2130969620,
	    2130969623, 2130969624, 2130969625, 2130969673, 2130969674, 2130969738, 2130969797, 2130969799,
	    2130969800, 2130969801, 2130969803, 2130969804, 2130969805, 2130969806, 2130969817, 2130969818,
	    2130969885, 2130969886, 2130969888, 2130969889, 2130969937, 2130969952, 2130969953, 2130969954,
	    2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961
	};
	/**
	 * Holds 27 entries in ascending order, each named by a constant. For example,
	 * ATTRS_20_INDEX_18 reads 2130969169, the first id after 2130968682.
	 */
	public static final int[] ATTRS_20 = {
	    2130968644, 2130968656, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968672,
	    2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680,
	    2130968681, 2130968682, 2130969169, 2130969170, 2130969243, 2130969437, 2130969442, 2130969521,
	    2130969523, 2130969935, 2130969936
	};
	public static final int[] ATTRS_21 = {
	    16843065, 2130969158, 2130969193, 2130969198, 2130969453, 2130969642, 2130969645, 2130969897,
	    2130969900, 2130969907
	};
	public static final int[] ATTRS_22 = {
	    2130968619, 2130968664, 2130969028, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080,
	    2130969081, 2130969082, 2130969162, 2130969447, 2130969513, 2130969535, 2130969537, 2130969538,
	    2130969603
	};
	public static final int[] ATTRS_23 = {
	    16843072, 2130968912, 2130969209, 2130969629, 2130969637
	};
	/**
	 * The first four entries match those of ATTRS_118. From position 5 on the two tables differ
	 * (2130968692 here, 2130968939 there), so their constants reach the same ids only up to
	 * position 4.
	 */
	public static final int[] ATTRS_24 = {
	    16843039, 16843040, 16843840, 2130968664, 2130968691, 2130968692, 2130968693, 2130968694,
	    2130968695, 2130968697, 2130968698, 2130968699, 2130968701, 2130969146, 2130969384, 2130969385,
	    2130969386, 2130969535, 2130969537, 2130969538, 2130969542, 2130969629, 2130969637, 2130969641
	};
	public static final int[] ATTRS_25 = {
	    2130968626
	};
	public static final int[] ATTRS_26 = {
	    2130969587, 2130969640
	};
	public static final int[] ATTRS_27 = {
	    16843071, 16843072, 2130968757, 2130968758, 2130968759, 2130968761, 2130968762, 2130968763,
	    2130968928, 2130968929, 2130968931, 2130968932, 2130968934
	};
	public static final int[] ATTRS_28 = {
	    2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772,
	    2130968773, 2130968774, 2130968775
	};
	public static final int[] ATTRS_29 = {
	    16843016, 2130968779, 2130968780, 2130968781
	};
	/**
	 * Holds 42 entries in ascending order: seven ids below 2130968785 come first, followed by the
	 * rest from there up. ATTRS_30_INDEX_41 reads the final id, 2130969834.
	 */
	public static final int[] ATTRS_30 = {
	    16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968785, 2130968786,
	    2130968790, 2130968791, 2130968794, 2130968795, 2130968796, 2130968798, 2130968799, 2130968800,
	    2130968801, 2130968802, 2130968803, 2130968804, 2130968809, 2130968810, 2130968811, 2130968813,
	    2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130969044,
	    2130969159, 2130969173, 2130969178, 2130969606, 2130969629, 2130969637, 2130969651, 2130969819,
	    2130969834
	};
	public static final int[] ATTRS_31 = {
	    2130968784, 2130968805, 2130968806, 2130968807, 2130969626, 2130969664, 2130969665
	};
	public static final int[] ATTRS_32 = {
	    2130969194, 2130969196, 2130969197
	};
	public static final int[] ATTRS_33 = {
	    2130968826, 2130968829
	};
	public static final int[] ATTRS_34 = {
	    2130968827, 2130969415, 2130969627
	};
	public static final int[] ATTRS_35 = {
	    2130968841, 2130968842, 2130968843, 2130968935, 2130969060, 2130969061, 2130969062, 2130969063,
	    2130969064, 2130969065, 2130969066, 2130969067, 2130969075, 2130969141, 2130969441, 2130969614,
	    2130969616, 2130969708, 2130969868, 2130969870, 2130969871, 2130969878, 2130969881, 2130969884
	};
	public static final int[] ATTRS_36 = {
	    2130969259, 2130969260
	};
	public static final int[] ATTRS_37 = {
	    16843173, 16843551, 16844359, 2130968627, 2130969239
	};
	public static final int[] ATTRS_38 = {
	    16843015, 2130968733, 2130968743, 2130968744
	};
	public static final int[] ATTRS_39 = {
	    16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
	    16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
	    16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968635,
	    2130968684, 2130968685, 2130968686, 2130968778, 2130968917, 2130968918, 2130969007, 2130969110,
	    2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118,
	    2130969119, 2130969120, 2130969121, 2130969122, 2130969124, 2130969125, 2130969126, 2130969127,
	    2130969128, 2130969149, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
	    2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274,
	    2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
	    2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
	    2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298,
	    2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306,
	    2130969308, 2130969309, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318,
	    2130969319, 2130969322, 2130969333, 2130969503, 2130969504, 2130969551, 2130969558, 2130969564,
	    2130969582, 2130969583, 2130969584, 2130969910, 2130969912, 2130969914, 2130969942
	};
	public static final int[] ATTRS_40 = {
	    16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
	    16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
	    16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968684, 2130968685, 2130968686,
	    2130968778, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968914, 2130968917,
	    2130968918, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116,
	    2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969124, 2130969125,
	    2130969126, 2130969127, 2130969128, 2130969149, 2130969252, 2130969261, 2130969262, 2130969263,
	    2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271,
	    2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
	    2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287,
	    2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295,
	    2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303,
	    2130969304, 2130969305, 2130969306, 2130969308, 2130969309, 2130969313, 2130969314, 2130969315,
	    2130969316, 2130969317, 2130969318, 2130969319, 2130969322, 2130969327, 2130969333
	};
	public static final int[] ATTRS_41 = {
	    2130968920, 2130969563
	};
	/**
	 * ATTRS_42 matches ATTRS_39 for positions 0 to 12, then inserts 16843189 and 16843190 after
	 * 16843072. From position 13 on, the shared ids therefore sit two places later here. For
	 * example, 16843551 is ATTRS_39[13] but ATTRS_42[15].
	 */
	public static final int[] ATTRS_42 = {
	    16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
	    16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
	    16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
	    2130968632, 2130968635, 2130968684, 2130968685, 2130968686, 2130968778, 2130968913, 2130968917,
	    2130968918, 2130968986, 2130969007, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114,
	    2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122,
	    2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969149, 2130969261, 2130969262,
	    2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270,
	    2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278,
	    2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287,
	    2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295,
	    2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969303, 2130969304,
	    2130969305, 2130969306, 2130969308, 2130969309, 2130969313, 2130969314, 2130969315, 2130969316,
	    2130969317, 2130969318, 2130969319, 2130969322, 2130969333, 2130969503, 2130969504, 2130969551,
	    2130969558, 2130969564, 2130969584, 2130969912, 2130969914
	};
	public static final int[] ATTRS_43 = {
	    2130969238, 2130969706
	};
	public static final int[] ATTRS_44 = {
	    16842931, 2130969256, 2130969257, 2130969258, 2130969307, 2130969320, 2130969321
	};
	public static final int[] ATTRS_45 = {
	    2130968643, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968969,
	    2130968970, 2130968971, 2130969450
	};
	public static final int[] ATTRS_46 = {
	    2130968641, 2130968642, 2130968683, 2130968849, 2130969012, 2130969145, 2130969672, 2130969840
	};
	public static final int[] ATTRS_47 = {
	    2130969028
	};
	public static final int[] ATTRS_48 = {
	    2130968840, 2130969028, 2130969068, 2130969069, 2130969159, 2130969651, 2130969656
	};
	public static final int[] ATTRS_49 = {
	    2130968688, 2130968689
	};
	public static final int[] ATTRS_50 = {
	    16842766, 2130968664, 2130968665, 2130968706, 2130969028, 2130969044, 2130969083, 2130969084,
	    2130969159, 2130969171, 2130969439, 2130969578, 2130969606, 2130969629, 2130969637, 2130969651,
	    2130969930
	};
	/**
	 * Holds only the first id of ATTRS_49, 2130968688, at position 0.
	 */
	public static final int[] ATTRS_51 = {
	    2130968688
	};
	public static final int[] ATTRS_52 = {
	    2130969226, 2130969339
	};
	public static final int[] ATTRS_53 = {
	    2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137
	};
	public static final int[] ATTRS_54 = {
	    16844082, 16844083, 16844095, 16844143, 16844144, 2130969129, 2130969138, 2130969139, 2130969140,
	    2130969919
	};
	public static final int[] ATTRS_55 = {
	    16843017, 16843264, 2130969143
	};
	/**
	 * ATTRS_57 is this table without 16842960. As a result, 16842961 is position 2 here but
	 * position 1 in ATTRS_57.
	 */
	public static final int[] ATTRS_56 = {
	    16842755, 16842960, 16842961
	};
	public static final int[] ATTRS_57 = {
	    16842755, 16842961
	};
	public static final int[] ATTRS_58 = {
	    16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
	    16844049, 16844050, 16844051
	};
	public static final int[] ATTRS_59 = {
	    16843173, 16844052
	};
	public static final int[] ATTRS_60 = {
	    2130968629, 2130968703, 2130968726, 2130968936, 2130968957, 2130969187, 2130969188, 2130969189,
	    2130969190, 2130969533, 2130969608, 2130969609, 2130969611, 2130969944
	};
	public static final int[] ATTRS_61 = {
	    2130969384, 2130969385, 2130969386, 2130969535, 2130969537, 2130969538, 2130969540, 2130969542
	};
	public static final int[] ATTRS_62 = {
	    16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
	    16843560, 16843770, 16843840, 2130968961, 2130969144, 2130969503, 2130969505, 2130969910, 2130969912,
	    2130969914
	};
	public static final int[] ATTRS_63 = {
	    16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
	    16843840, 2130968961, 2130969144, 2130969503, 2130969505, 2130969912, 2130969914, 2130969947,
	    2130969948, 2130969949, 2130969950, 2130969951
	};
	public static final int[] ATTRS_64 = {
	    2130968961, 2130969007, 2130969144, 2130969236, 2130969505, 2130969551, 2130969553, 2130969554,
	    2130969555, 2130969556, 2130969666, 2130969912
	};
	public static final int[] ATTRS_65 = {
	    16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
	    16843840, 2130968961, 2130969144, 2130969503, 2130969505, 2130969912, 2130969914, 2130969946,
	    2130969947, 2130969948, 2130969949, 2130969950
	};
	public static final int[] ATTRS_66 = {
	    2130969144, 2130969505, 2130969506, 2130969507, 2130969524, 2130969526, 2130969527, 2130969916,
	    2130969917, 2130969918, 2130969939, 2130969940, 2130969941
	};
	public static final int[] ATTRS_67 = {
	    16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
	    2130968684, 2130968685, 2130968686, 2130968778, 2130968917, 2130968918, 2130969149, 2130969261,
	    2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269,
	    2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277,
	    2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285,
	    2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293,
	    2130969294, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302,
	    2130969303, 2130969304, 2130969305, 2130969306, 2130969308, 2130969309, 2130969313, 2130969314,
	    2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969322, 2130969333, 2130969438,
	    2130969444, 2130969452, 2130969456
	};
	public static final int[] ATTRS_68 = {
	    16842927, 16842948, 16843046, 16843047, 16843048, 2130968993, 2130969001, 2130969445, 2130969649
	};
	public static final int[] ATTRS_69 = {
	    16842931, 16842996, 16842997, 16843137
	};
	public static final int[] ATTRS_70 = {
	    2130969191, 2130969195, 2130969906
	};
	public static final int[] ATTRS_71 = {
	    16843436, 16843437
	};
	public static final int[] ATTRS_72 = {
	    2130968657, 2130968658, 2130968659, 2130968660, 2130968664
	};
	public static final int[] ATTRS_73 = {
	    2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392
	};
	public static final int[] ATTRS_74 = {
	    16843296, 16843916, 2130969020, 2130969659, 2130969660, 2130969661, 2130969662
	};
	/**
	 * Positions 1 to 4 hold 16843191 to 16843194, the same ids that fill positions 0 to 3 of
	 * ATTRS_78. So ATTRS_75_INDEX_1 and ATTRS_78_INDEX_0 reach the same id, one position apart.
	 */
	public static final int[] ATTRS_75 = {
	    16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968664, 2130968665, 2130968945,
	    2130969028, 2130969172, 2130969174, 2130969175, 2130969177, 2130969179, 2130969180, 2130969606,
	    2130969629, 2130969637, 2130969709, 2130969712, 2130969883
	};
	public static final int[] ATTRS_76 = {
	    16842766, 2130968783, 2130969626, 2130969665
	};
	/**
	 * Has eleven entries, and ATTRS_77_INDEX_10 reads the last one, 2130969964. Position 0,
	 * 16843277, has no constant.
	 */
	public static final int[] ATTRS_77 = {
	    16843277, 2130968664, 2130968974, 2130968975, 2130968976, 2130968977, 2130969519, 2130969589,
	    2130969962, 2130969963, 2130969964
	};
	/**
	 * Has ten entries, with a constant for each position from 0 to 9. ATTRS_78_INDEX_9 reads
	 * 2130969233, which is also ATTRS_100[13].
	 */
	public static final int[] ATTRS_78 = {
	    16843191, 16843192, 16843193, 16843194, 2130969207, 2130969219, 2130969220, 2130969227,
	    2130969228, 2130969233
	};
	/**
	 * Has thirteen entries. The last five, 2130969629, 2130969637, 2130969700, 2130969709 and
	 * 2130969712, sit at positions 8 to 12.
	 */
	public static final int[] ATTRS_79 = {
	    16843237, 2130968760, 2130968785, 2130968787, 2130968788, 2130968789, 2130968790, 2130969606,
	    2130969629, 2130969637, 2130969700, 2130969709, 2130969712
	};
	/**
	 * Starts with 16843015 and 2130968733, like ATTRS_38. However, ATTRS_38 puts 2130968743 at
	 * position 2, while this table has it at position 5.
	 */
	public static final int[] ATTRS_80 = {
	    16843015, 2130968733, 2130968735, 2130968737, 2130968738, 2130968743, 2130968776, 2130968792,
	    2130969046, 2130969053, 2130969932
	};
	public static final int[] ATTRS_81 = {
	    2130969701, 2130969702
	};
	public static final int[] ATTRS_82 = {
	    2130968994, 2130968999, 2130969000, 2130969002, 2130969245
	};
	public static final int[] ATTRS_83 = {
	    2130968743, 2130969932
	};
	public static final int[] ATTRS_84 = {
	    2130969629, 2130969637
	};
	public static final int[] ATTRS_85 = {
	    2130969844, 2130969845, 2130969846, 2130969847, 2130969901, 2130969902, 2130969903
	};
	public static final int[] ATTRS_86 = {
	    16843958, 16844159, 2130969338
	};
	public static final int[] ATTRS_87 = {
	    16842804, 16844159, 2130969338
	};
	public static final int[] ATTRS_88 = {
	    2130968664, 2130968828, 2130969237
	};
	/**
	 * Has five entries, all named, and ATTRS_89_INDEX_4 reads the last one, 2130969869.
	 */
	public static final int[] ATTRS_89 = {
	    2130969358, 2130969360, 2130969513, 2130969720, 2130969869
	};
	public static final int[] ATTRS_90 = {
	    16842766, 16842960, 16843156, 16843230, 16843231, 16843232
	};
	public static final int[] ATTRS_91 = {
	    16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
	    16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968628, 2130968921,
	    2130969179, 2130969180, 2130969522, 2130969643, 2130969891
	};
	public static final int[] ATTRS_92 = {
	    16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969577, 2130969713
	};
	public static final int[] ATTRS_93 = {
	    2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462
	};
	public static final int[] ATTRS_94 = {
	    2130968632, 2130968635, 2130969007, 2130969502, 2130969504, 2130969551, 2130969582, 2130969583,
	    2130969584, 2130969912
	};
	public static final int[] ATTRS_95 = {
	    2130969525, 2130969528
	};
	public static final int[] ATTRS_96 = {
	    2130968638, 2130968958, 2130969252, 2130969463, 2130969503, 2130969653
	};
	public static final int[] ATTRS_97 = {
	    2130968978, 2130969253
	};
	public static final int[] ATTRS_98 = {
	    2130969771, 2130969772, 2130969773
	};
	public static final int[] ATTRS_99 = {
	    16843093, 16843097, 16843173, 2130969383, 2130969629
	};
	public static final int[] ATTRS_100 = {
	    2130968615, 2130968664, 2130969028, 2130969205, 2130969206, 2130969211, 2130969212, 2130969216,
	    2130969217, 2130969218, 2130969230, 2130969231, 2130969232, 2130969233, 2130969242, 2130969446
	};
	public static final int[] ATTRS_101 = {
	    2130969152, 2130969214, 2130969448, 2130969535, 2130969540, 2130969542, 2130969629, 2130969637
	};
	public static final int[] ATTRS_102 = {
	    16842931, 16842964, 16842973, 16843039, 2130968709, 2130968999, 2130969000, 2130969018,
	    2130969028, 2130969152, 2130969206, 2130969208, 2130969210, 2130969211, 2130969212, 2130969213,
	    2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225,
	    2130969229, 2130969231, 2130969233, 2130969234, 2130969446, 2130969629, 2130969637, 2130969714,
	    2130969715, 2130969716, 2130969717, 2130969892
	};
	public static final int[] ATTRS_103 = {
	    2130968825, 2130969769
	};
	public static final int[] ATTRS_104 = {
	    2130968645, 2130969004, 2130969005, 2130969006, 2130969337, 2130969434, 2130969443, 2130969508,
	    2130969517, 2130969530, 2130969607, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684,
	    2130969893, 2130969894, 2130969895
	};
	public static final int[] ATTRS_105 = {
	    16843126, 16843465, 2130969532
	};
	public static final int[] ATTRS_106 = {
	    2130969697
	};
	public static final int[] ATTRS_107 = {
	    16842972, 16843551, 2130969295, 2130969503, 2130969942
	};
	public static final int[] ATTRS_108 = {
	    2130969415
	};
	public static final int[] ATTRS_109 = {
	    2130969454, 2130969934
	};
	public static final int[] ATTRS_110 = {
	    2130969534, 2130969541
	};
	public static final int[] ATTRS_111 = {
	    16842948, 16842987, 16842993, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089,
	    2130969254, 2130969605, 2130969671, 2130969687
	};
	public static final int[] ATTRS_112 = {
	    2130969200
	};
	public static final int[] ATTRS_113 = {
	    2130968696
	};
	public static final int[] ATTRS_114 = {
	    16842804, 16843087, 16843088, 2130968664, 2130968979, 2130968982, 2130969028, 2130969142,
	    2130969160, 2130969513, 2130969709, 2130969712, 2130969867
	};
	public static final int[] ATTRS_115 = {
	    16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968633, 2130968634,
	    2130968647, 2130968654, 2130968664, 2130968830, 2130968911, 2130968981, 2130969147, 2130969152,
	    2130969160, 2130969181, 2130969251, 2130969585, 2130969586, 2130969617, 2130969618, 2130969619,
	    2130969718, 2130969727, 2130969931, 2130969943
	};
	/**
	 * An ascending run from 2130968940 to 2130968950 that passes over 2130968945.
	 * ATTRS_116_INDEX_5 therefore reads 2130968946, not 2130968945.
	 */
	public static final int[] ATTRS_116 = {
	    2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968946, 2130968947, 2130968948,
	    2130968949, 2130968950
	};
	public static final int[] ATTRS_117 = {
	    2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130969629,
	    2130969637, 2130969709, 2130969712
	};
	public static final int[] ATTRS_118 = {
	    16843039, 16843040, 16843840, 2130968664, 2130968691, 2130968939, 2130969629, 2130969637
	};
	public static final int[] ATTRS_119 = {
	    16842766, 16842788, 16843078, 16843486, 16843487, 2130969150, 2130969151, 2130969240, 2130969241,
	    2130969455, 2130969841, 2130969842, 2130969843, 2130969848, 2130969849, 2130969850, 2130969854,
	    2130969855, 2130969856, 2130969857, 2130969858, 2130969862, 2130969863, 2130969864, 2130969897,
	    2130969898, 2130969899, 2130969904, 2130969905, 2130969906
	};
	public static final int[] ATTRS_120 = {
	    2130969668, 2130969669, 2130969670
	};
	/**
	 * Has ten entries, each named. ATTRS_121_INDEX_6 reads 2130969028, an id that also appears in
	 * ATTRS_1, ATTRS_11, ATTRS_22 and ATTRS_47.
	 */
	public static final int[] ATTRS_121 = {
	    16843039, 2130968613, 2130968636, 2130968661, 2130968664, 2130968665, 2130969028, 2130969435,
	    2130969629, 2130969637
	};
	public static final int[] ATTRS_122 = {
	    16842930, 16843126, 16843131, 16843362, 2130969572
	};
	public static final int[] ATTRS_123 = {
	    16842960, 2130968919
	};
	/**
	 * Its contents equal ATTRS_8 position by position, so any index valid for one table reads the
	 * same id from the other.
	 */
	public static final int[] ATTRS_124 = {
	    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};
	public static final int[] ATTRS_125 = {
	    16843161
	};
	public static final int[] ATTRS_126 = {
	    2130968983
	};
	public static final int[] ATTRS_127 = {
	    16843044, 16843045, 16843074, 2130969654, 2130969679, 2130969736, 2130969737, 2130969739,
	    2130969851, 2130969852, 2130969853, 2130969896, 2130969908, 2130969909
	};
	public static final int[] ATTRS_128 = {
	    2130969932
	};
	public static final int[] ATTRS_129 = {
	    16842754, 16842994, 16843087
	};
	/**
	 * An ascending run of 27 ids from 2130969740 that leaves out 2130969762 and 2130969765.
	 * Positions from 22 on are therefore shifted against the plain run, so ATTRS_130_INDEX_22
	 * reads 2130969763 and ATTRS_130_INDEX_24 reads 2130969766.
	 */
	public static final int[] ATTRS_130 = {
	    2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746, 2130969747,
	    2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755,
	    2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969763, 2130969764,
	    2130969766, 2130969767, 2130969768
	};
	/**
	 * Has sixteen entries: the twelve ids below 2130969130 come first, then 2130969130,
	 * 2130969139, 2130969774 and 2130969829. Those last four also appear in ATTRS_18 in the same
	 * relative order, though not side by side.
	 */
	public static final int[] ATTRS_131 = {
	    16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
	    16843108, 16843692, 16844165, 2130969130, 2130969139, 2130969774, 2130969829
	};
	public static final int[] ATTRS_132 = {
	    2130969824
	};
	/**
	 * Holds 74 entries in ascending order at positions 0 to 73. The first row has nine ids, each
	 * following row has eight, and the last row has one. Counting this way lines up every named
	 * position up to ATTRS_133_INDEX_73, which reads 2130969726.
	 */
	public static final int[] ATTRS_133 = {
	    16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968715, 2130968716,
	    2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724,
	    2130968725, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968959,
	    2130968960, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040,
	    2130969041, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969054,
	    2130969055, 2130969059, 2130969154, 2130969155, 2130969156, 2130969157, 2130969163, 2130969164,
	    2130969165, 2130969166, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550, 2130969560,
	    2130969561, 2130969562, 2130969574, 2130969575, 2130969576, 2130969629, 2130969637, 2130969690,
	    2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969724, 2130969725,
	    2130969726
	};
	public static final int[] ATTRS_134 = {
	    16842804, 2130969042, 2130969043
	};
	/**
	 * Shares 2130968922 through 2130968927 with ATTRS_1, at positions 5 to 10 here but 3 to 8
	 * there.
	 */
	public static final int[] ATTRS_135 = {
	    16842927, 16843072, 2130968734, 2130968838, 2130968839, 2130968922, 2130968923, 2130968924,
	    2130968925, 2130968926, 2130968927, 2130969357, 2130969359, 2130969436, 2130969446, 2130969511,
	    2130969512, 2130969572, 2130969719, 2130969721, 2130969722, 2130969868, 2130969872, 2130969873,
	    2130969874, 2130969875, 2130969876, 2130969877, 2130969879, 2130969880
	};
	public static final int[] ATTRS_136 = {
	    16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968664, 2130969650
	};
	public static final int[] ATTRS_137 = {
	    16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
	    16843770, 16843840, 2130969910
	};
	public static final int[] ATTRS_138 = {
	    16842960, 2130968653, 2130968915, 2130968916, 2130969023, 2130969253, 2130969500, 2130969551,
	    2130969688, 2130969911, 2130969913
	};
	/**
	 * Starts with 2130968919, which ATTRS_123 holds at position 1.
	 */
	public static final int[] ATTRS_139 = {
	    2130968919, 2130969599, 2130969600, 2130969601, 2130969602
	};
	public static final int[] ATTRS_140 = {
	    16842752, 16842970, 2130969536, 2130969539, 2130969839
	};
	public static final int[] ATTRS_141 = {
	    16842964, 2130968664, 2130968665
	};
	public static final int[] ATTRS_142 = {
	    16842948
	};
	/**
	 * The last table, with three ids. The id 16842960 at position 0 also appears in ATTRS_9,
	 * ATTRS_56, ATTRS_90, ATTRS_123 and ATTRS_138, at varying positions.
	 */
	public static final int[] ATTRS_143 = {
	    16842960, 16842994, 16842995
	};
}
