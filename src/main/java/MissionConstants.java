/**
 * Defines a fixed table of integer ids, five locale offsets, a file name and two byte counts, all
 * as public static final constants with no behaviour. Every M_k constant holds exactly k. The 270
 * of them cover 0 through 269 with no gaps or repeats, which matches SECTION_M_START,
 * SECTION_M_END, SECTION_M_COUNT and ITEM_COUNT. The declaration order is scrambled but has no
 * effect, because each constant is initialised from a literal and is resolved by value, not by its
 * position in the class.
 */
public class MissionConstants {
   /**
    * Like every constant here, this is a compile-time constant, so the compiler copies the literal
    * into each class that reads it. After changing any value, every dependent class must be
    * recompiled, or it keeps the old number.
    */
   public static final int M_250 = 250;
   public static final int M_39 = 39;
   public static final int M_38 = 38;
   public static final int M_37 = 37;
   public static final int M_36 = 36;
   public static final int M_35 = 35;
   public static final int M_34 = 34;
   public static final int M_33 = 33;
   public static final int M_249 = 249;
   public static final int M_32 = 32;
   public static final int M_248 = 248;
   public static final int M_31 = 31;
   public static final int M_247 = 247;
   public static final int M_30 = 30;
   public static final int M_246 = 246;
   public static final int M_245 = 245;
   public static final int M_244 = 244;
   public static final int M_243 = 243;
   public static final int M_242 = 242;
   public static final int M_241 = 241;
   public static final int M_240 = 240;
   public static final int M_29 = 29;
   public static final int M_28 = 28;
   public static final int M_27 = 27;
   public static final int M_26 = 26;
   public static final int M_25 = 25;
   public static final int M_24 = 24;
   public static final int M_23 = 23;
   public static final int M_239 = 239;
   public static final int M_22 = 22;
   public static final int M_238 = 238;
   public static final int M_21 = 21;
   public static final int M_237 = 237;
   public static final int M_20 = 20;
   public static final int M_236 = 236;
   public static final int M_235 = 235;
   public static final int M_234 = 234;
   public static final int M_233 = 233;
   public static final int M_232 = 232;
   public static final int M_231 = 231;
   public static final int M_230 = 230;
   public static final int M_199 = 199;
   public static final int M_198 = 198;
   public static final int M_197 = 197;
   public static final int M_196 = 196;
   public static final int M_195 = 195;
   public static final int M_194 = 194;
   public static final int M_193 = 193;
   public static final int M_192 = 192;
   /**
    * English is 0, the lowest of the five offsets. The others are French 1, Italian 2, German 3
    * and Spanish 4, so the set is exactly 0 to LOCALE_COUNT - 1 with no repeats. Adding a locale
    * keeps that rule only if it takes the next value, 5, and LOCALE_COUNT is raised to 6.
    */
   public static final int ENGLISH_OFFSET = 0;
   public static final int M_191 = 191;
   public static final int M_190 = 190;
   public static final int M_19 = 19;
   public static final int M_18 = 18;
   public static final int M_17 = 17;
   public static final int M_16 = 16;
   public static final int M_15 = 15;
   public static final int M_14 = 14;
   public static final int M_13 = 13;
   public static final int M_229 = 229;
   public static final int M_12 = 12;
   public static final int M_228 = 228;
   public static final int M_11 = 11;
   public static final int M_227 = 227;
   public static final int M_10 = 10;
   public static final int M_226 = 226;
   public static final int M_225 = 225;
   public static final int M_224 = 224;
   public static final int M_223 = 223;
   public static final int M_222 = 222;
   public static final int M_221 = 221;
   public static final int M_220 = 220;
   public static final int M_189 = 189;
   public static final int M_188 = 188;
   public static final int M_187 = 187;
   public static final int M_186 = 186;
   public static final int M_185 = 185;
   public static final int M_184 = 184;
   public static final int M_183 = 183;
   public static final int M_182 = 182;
   public static final int M_181 = 181;
   public static final int M_180 = 180;
   /**
    * Italian sits between French at 1 and German at 3. Reusing a value already held by another
    * locale would make two languages indistinguishable wherever only the number is compared.
    */
   public static final int ITALIAN_OFFSET = 2;
   public static final int M_219 = 219;
   public static final int M_218 = 218;
   public static final int M_217 = 217;
   public static final int M_216 = 216;
   public static final int M_215 = 215;
   public static final int M_214 = 214;
   public static final int M_213 = 213;
   public static final int M_212 = 212;
   public static final int M_211 = 211;
   public static final int M_210 = 210;
   public static final int M_179 = 179;
   public static final int M_178 = 178;
   public static final int M_177 = 177;
   public static final int M_176 = 176;
   public static final int M_175 = 175;
   public static final int M_174 = 174;
   public static final int M_173 = 173;
   public static final int M_172 = 172;
   public static final int M_171 = 171;
   public static final int M_170 = 170;
   /**
    * French takes 1, directly after English at 0.
    */
   public static final int FRENCH_OFFSET = 1;
   /**
    * The first id of the section equals M_0, and SECTION_M_END equals M_269, so the inclusive
    * range from start to end holds every M_k constant.
    */
   public static final int SECTION_M_START = 0;
   public static final int M_209 = 209;
   public static final int M_208 = 208;
   public static final int M_207 = 207;
   public static final int M_206 = 206;
   public static final int M_205 = 205;
   public static final int M_204 = 204;
   public static final int M_203 = 203;
   public static final int M_202 = 202;
   public static final int M_201 = 201;
   public static final int M_200 = 200;
   public static final int M_169 = 169;
   public static final int M_168 = 168;
   public static final int M_167 = 167;
   public static final int M_166 = 166;
   public static final int M_165 = 165;
   public static final int M_164 = 164;
   public static final int M_163 = 163;
   public static final int M_162 = 162;
   public static final int M_161 = 161;
   public static final int M_160 = 160;
   public static final int M_159 = 159;
   public static final int M_158 = 158;
   public static final int M_157 = 157;
   public static final int M_156 = 156;
   public static final int M_155 = 155;
   public static final int M_154 = 154;
   public static final int M_153 = 153;
   public static final int M_152 = 152;
   public static final int M_151 = 151;
   public static final int M_150 = 150;
   /**
    * Spanish is the highest offset, 4, which is LOCALE_COUNT - 1.
    */
   public static final int SPANISH_OFFSET = 4;
   public static final int M_99 = 99;
   public static final int M_98 = 98;
   public static final int M_97 = 97;
   public static final int M_96 = 96;
   public static final int M_95 = 95;
   public static final int M_149 = 149;
   public static final int M_94 = 94;
   public static final int M_148 = 148;
   public static final int M_93 = 93;
   public static final int M_147 = 147;
   public static final int M_92 = 92;
   public static final int M_146 = 146;
   public static final int M_91 = 91;
   public static final int M_145 = 145;
   public static final int M_90 = 90;
   public static final int M_144 = 144;
   public static final int M_143 = 143;
   public static final int M_142 = 142;
   public static final int M_141 = 141;
   public static final int M_140 = 140;
   public static final int M_89 = 89;
   public static final int M_88 = 88;
   public static final int M_87 = 87;
   public static final int M_86 = 86;
   public static final int M_85 = 85;
   /**
    * German takes 3, leaving Spanish as the only offset above it.
    */
   public static final int GERMAN_OFFSET = 3;
   public static final int M_139 = 139;
   public static final int M_84 = 84;
   public static final int M_138 = 138;
   public static final int M_83 = 83;
   public static final int M_137 = 137;
   public static final int M_82 = 82;
   public static final int M_136 = 136;
   public static final int M_81 = 81;
   public static final int M_135 = 135;
   public static final int M_80 = 80;
   /**
    * This bound is inclusive, because 269 is itself a valid id. A loop starting at SECTION_M_START
    * must therefore test <= SECTION_M_END, or < SECTION_M_COUNT. Testing < SECTION_M_END would
    * skip M_269.
    */
   public static final int SECTION_M_END = 269;
   public static final int M_134 = 134;
   public static final int M_133 = 133;
   public static final int M_132 = 132;
   public static final int M_131 = 131;
   public static final int M_130 = 130;
   public static final int M_79 = 79;
   public static final int M_78 = 78;
   public static final int M_77 = 77;
   public static final int M_76 = 76;
   public static final int M_75 = 75;
   public static final int M_74 = 74;
   public static final int M_129 = 129;
   public static final int M_73 = 73;
   public static final int M_128 = 128;
   public static final int M_72 = 72;
   public static final int M_127 = 127;
   public static final int M_71 = 71;
   public static final int M_126 = 126;
   public static final int M_70 = 70;
   public static final int M_125 = 125;
   public static final int M_124 = 124;
   public static final int M_123 = 123;
   public static final int M_122 = 122;
   public static final int M_121 = 121;
   public static final int M_120 = 120;
   public static final int M_69 = 69;
   public static final int M_68 = 68;
   public static final int M_67 = 67;
   public static final int M_66 = 66;
   public static final int M_65 = 65;
   public static final int M_64 = 64;
   public static final int M_119 = 119;
   public static final int M_63 = 63;
   public static final int M_118 = 118;
   public static final int M_117 = 117;
   public static final int M_62 = 62;
   public static final int M_116 = 116;
   public static final int M_61 = 61;
   public static final int M_115 = 115;
   public static final int M_60 = 60;
   public static final int M_114 = 114;
   public static final int M_113 = 113;
   public static final int M_112 = 112;
   public static final int M_111 = 111;
   public static final int M_110 = 110;
   public static final int M_59 = 59;
   public static final int M_58 = 58;
   public static final int M_57 = 57;
   public static final int M_56 = 56;
   public static final int M_55 = 55;
   public static final int M_109 = 109;
   public static final int M_54 = 54;
   public static final int M_108 = 108;
   public static final int M_53 = 53;
   /**
    * This is the highest id, equal to SECTION_M_END.
    */
   public static final int M_269 = 269;
   public static final int M_107 = 107;
   public static final int M_52 = 52;
   public static final int M_268 = 268;
   public static final int M_106 = 106;
   public static final int M_51 = 51;
   public static final int M_267 = 267;
   public static final int M_105 = 105;
   public static final int M_50 = 50;
   public static final int M_266 = 266;
   public static final int M_104 = 104;
   public static final int M_265 = 265;
   public static final int M_103 = 103;
   public static final int M_264 = 264;
   public static final int M_102 = 102;
   public static final int M_263 = 263;
   public static final int M_101 = 101;
   public static final int M_262 = 262;
   public static final int M_100 = 100;
   public static final int M_261 = 261;
   public static final int M_260 = 260;
   /**
    * The count follows from the inclusive range: 269 - 0 + 1 = 270. Changing either bound without
    * updating this literal and ITEM_COUNT breaks that equality, since nothing here computes one
    * value from another.
    */
   public static final int SECTION_M_COUNT = 270;
   public static final int M_9 = 9;
   public static final int M_8 = 8;
   public static final int M_49 = 49;
   public static final int M_7 = 7;
   public static final int M_48 = 48;
   public static final int M_6 = 6;
   public static final int M_47 = 47;
   public static final int M_5 = 5;
   public static final int M_46 = 46;
   public static final int M_4 = 4;
   public static final int M_45 = 45;
   public static final int M_3 = 3;
   public static final int M_44 = 44;
   public static final int M_2 = 2;
   public static final int M_43 = 43;
   public static final int M_259 = 259;
   public static final int M_1 = 1;
   public static final int M_42 = 42;
   public static final int M_258 = 258;
   /**
    * This is the lowest id, equal to SECTION_M_START, so the ids begin at zero rather than one.
    */
   public static final int M_0 = 0;
   public static final int M_41 = 41;
   public static final int M_257 = 257;
   public static final int M_40 = 40;
   public static final int M_256 = 256;
   public static final int M_255 = 255;
   public static final int M_254 = 254;
   public static final int M_253 = 253;
   public static final int M_252 = 252;
   public static final int M_251 = 251;
   /**
    * This value is one more than the highest locale offset, SPANISH_OFFSET at 4, so it counts the
    * offsets 0 to 4.
    */
   public static final int LOCALE_COUNT = 5;
   /**
    * This equals SECTION_M_COUNT and the number of M_k constants, 270. It is a separate literal,
    * so it must be kept in step with them by hand.
    */
   public static final int ITEM_COUNT = 270;
   /**
    * This is a bare name with no directory part.
    */
   public static final String FILE_NAME = "mission.txt";
   /**
    * Both byte counts carry the L suffix, so they are long literals. They differ by 115807 -
    * 114452 = 1355, so one cannot stand in for the other.
    */
   public static final long BUNDLE_BYTE_COUNT = 115807L;
   public static final long FULL_BYTE_COUNT = 114452L;
}
