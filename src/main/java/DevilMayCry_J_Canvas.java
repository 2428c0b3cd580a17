import com.mascotcapsule.micro3d.v3.Vector3D;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.game.GameCanvas;
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.Figure;
import java.util.Random;
import com.mascotcapsule.micro3d.v3.Util3D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import java.io.InputStream;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.midlet.MIDlet;
import com.mascotcapsule.micro3d.v3.Light;

/**
 * All state is static, so every instance of this canvas shares one set of fields, and the values
 * set below apply once per class load, not per instance.
 */
/**
 * Full-screen game canvas that also serves as a Runnable. The constructor builds every lookup
 * table as a fixed array. The final fields cannot be pointed elsewhere, but the arrays they hold
 * can still be written, so a table stays as built only while no code stores into it.
 */
/**
 * Canvas that draws 3D overlays with fixed-point maths: 4096 stands for 1.0, and every ">>12"
 * rescales a product back to world units.
 */
/**
 * Game canvas whose shown methods draw effects with the MascotCapsule Graphics3D API. State lives
 * in static fields that are shared across calls.
 */
/**
 * <p>ゲームメイン用ＧＡＭＥＣＡＮＶＡＳ</p>
 */
/**
 * Object state lives in parallel static arrays indexed by slot: slot 0 is the player and 1 to 3
 * are enemies. Angles use 4096 for a full turn.
 */
/**
 * Game canvas holding the HTTP download helpers and a particle effect drawn as 20 triangles fanned
 * around the border of a rectangle.
 */
/**
 * 画面描画用独自クラス
 */
/**
 * ゲーム全体のメインとなるクラス。
 */
/**
 * Per-frame game logic on static arrays indexed by object slot: slot 0 is the player, slots 1 to 3
 * are other characters. Every method here assumes those arrays are already allocated and sized.
 */
/**
 * Per-object arrays are indexed by slot: 0 is the player, 1 to 3 are enemies, 5 the gun bullet, 6
 * the enemy arrow and 7 the hit effect. Angles use the 4096-per-turn units of the 3D library, so
 * 1024 is a quarter turn. Map heights are stored per grid cell and scaled by 150 world units.
 */
/**
 * This canvas drives the option, help, instructions and advert states. It is split into run, paint
 * and command handlers that share static per-state cursor and scene fields.
 */
/**
 * Game canvas that runs the challenge and update screens as states, each with init, run, paint,
 * command and term steps.
 */
/**
 * ゲームステート管理
 */
public final class DevilMayCry_J_Canvas extends GameCanvas implements Runnable, GameConstants, ConstantsUtilInput {
    static byte[] ATanTableS;
    static short[] ATanTable;
    /**
     * These vertex and texture arrays start null, and so do the other array and Vector3D fields
     * below. Any element access before allocation throws NullPointerException.
     */
    private static int[] m_aParinVer;
    private static int[] m_aParinTex;
    private static Vector3D[] m_aParinInitVer;
    private static Vector3D[] m_aParinInitTex;
    private static int m_aParinRotateX;
    private static boolean m_bParinAnime;
    private static int ROT_UNIT;
    private static int ROT_UNIT_CALL;
    private static int st_init__m_nRot;
    private static int st_init__m_ctrlPnt;
    private static int st_battle__m_nTestMenu;
	
	////////////////////////////////////////////////////
	// バトルのステータス変数
	////////////////////////////////////////////////////
	
	private static int st_battle__m_nMenu = 0;
    private static int m_NowParinEffect;

    /**
    * マップ、ミニマップ情報
    */
    private static int [] m_aGridXZ                            = null;
 //マップの升目Ｘの座標
    private static int [] m_aGridY                             = null;
 //マップの升目Ｙの座標（ミニマップと現在のカメラから使用）
    private static int [] m_aMiniMapLevel                      = null;
 //ミニマップのレベル
    private static boolean [] m_bDispInCamera                 = null;
    private static boolean m_bDownSword;
    private static boolean m_bPreDownSword;
    private static boolean m_bPreTameGun;
			//プレイヤーのモデルのY方向のグリッド
	
	private static int m_bChangeRoom = 0;
 //マップより 描画可否取得
    
    private static Vector3D m_KeyDirection          		   = null;
    private static int m_KeyBit;
	private static boolean m_bKeyLock = false;
    private static byte m_KeyMove;
          //キーロックのためのBoolean
	private static int m_bOikakeCameraMove = 0;
	private static int m_nOikakeCameraMoveX = 0;
	private static int m_nOikakeCameraMoveZ = 0;
    private static int m_EnigmaArrowLen;
    private static int m_EnigmaArrowLast;
    private static int m_bEnigmaArrow;
    private static int m_EnigmaArrowDispTime;
    private static boolean m_EnigmaArrowSuperman;
 //現在の移動方向
    private static Vector3D m_FulcrumViewPnt          		   = null;
 //カメラの位置

  	
    private static int          [][] m_aaPlayerInfo            = null;
 //プレーヤーの情報
    private static int            [] m_aBossInfo               = null;
 //敵の情報
    private static int            [] m_aEffectInfo             = null;
 //ダメージエフェクトの情報

    private static int            [] m_GunInfo                     = null;
 //銃の情報

    private static Vector3D       [] m_OrbPos                  = null;
 // オーブ出現初期座標
    private static int            [][] m_OrbStatus             = null;
    /**
     * Package-private, unlike its private neighbours, so other classes in the package can read and
     * reset it directly.
     */
    static int m_nOrbDelCount;
 // オーブ情報

    private static Vector3D       [] m_ItemPos                 = null;
	private static int m_nLastGetItemID = 0;
 // 回復/武器 出現初期座標
    private static int            [][] m_ItemStatus            = null;

	/* マップカメラ */
	private static int m_nMapCamera = 0;
 // 回復/武器 情報

    private static int [][][] m_aaaCameraPos                        = null;
 //カメラ情報
    private static Vector3D m_vNowCameraPos                		   = null;
    private static int m_nActTame;
    private static int m_nTaskLoad;
    private static int m_nTaskErrRetry;
    private static boolean m_bEnemyLoad;

	private static int										st_title__m_nScene			= 0;
	private static int										st_title__m_nMenu			= 0;
	private static int										st_title__m_nOldMenu		= 0;
	private static int										st_title__m_nFadeCount		= 0;
	private static int										st_title__m_nFadeMode		= 0;

    /**
     * ミッション選択画面
     */
    private static		int			st_select__m_nScene = 0;
    /**
     * ミッション選択画面（メニュー）
     */
    private static		int			st_select__m_nMenu = 0;
    /**
     * ミッション選択画面のOldセレクトフラグ
     */
    private static		int			st_select__m_nOldMenu = 0;
    private static int m_nSelectPowerUp;
    /**
     * ロケーションCOUNT用
     */
    private static		int			m_nEffectPowerCnt = 0;
    private static		int			m_nEffectPowerCount = 0;
    private static int m_nEffectWindowCount;
    /**
     * 技選択画面（フラグ）
     */
    private static		boolean		st_select__m_bFreeSelect = false;
    private static int st_select__m_nWazaMenu;
    private static int st_option__m_nScene;
    private static int st_option__m_nMenu;
    private static int st_option__m_nOldMenu;
    private static int st_option__m_nMode;
    private static int st_option__m_nNowDataTask;
    private static int st_option__m_nDataTaskMax;
    private static int st_option__m_nDebugMode;
    private static int st_challenge__m_nScene;
    private static int st_challenge__m_nMenu;
    private static int st_challenge__m_nOldMenu;
	
	private static int[]                st_update__m_nUpdateInfo    = null;
	private static String               st_update__m_UpdateFileName = null;
    private static int st_update__m_nScene;
    private static int st_update__m_nMenu;
	
	private static int                  st_result__m_nScene         = 0;
	private static int                  st_result__m_nOldScene      = 0;
	private static int                  st_result__m_nMenu          = 0;
	private static int                  st_result__m_nOldMenu       = 0;
    private static int st_result__m_nNextScene;
    private static int m_nDispGameOverCount;
	private static int                  m_nDispLevelUpCount     = 0;
    private static int m_nDispResultStep;
	private static boolean              m_bBunkiBlock           = false;
    private static int m_bNewRoute;
	
	private static int                  st_download__m_nScene       = 0;
	private static int                  st_download__m_nMenu        = 0;
	private static int                  m_nSelectDownload           = 0;
    private static boolean m_bSelectKabegami;

    /**
     * オマケモード選択画面
     */
    private static		int			st_help__m_nScene = 0;
    private static int st_help__m_nMenu;
    private static int st_error__m_nScene;
    private static int st_error__m_nMenu;
    /**
     * Fixed length of seven, assigned once in the static initialiser.
     */
    private static final int[] CHEAT_CODE;
    /**
     * Public and not final, so any caller may replace the font; m_font_w and m_font_h are not
     * recomputed when that happens.
     */
    public static Font m_font_small;
    public static int m_font_w;
    public static int m_font_h;

    static {
        // Arc-tangent lookup data; unset entries stay 0
        byte[] table = new byte[512];
        // Every value must fit a signed byte (-128 to 127). Skipped indices such as 288, 308 and
        // 321 are zero by design, so adding a write there changes the data.
        table[0] = 64;
        table[1] = 16;
        table[2] = 4;
        table[3] = -126;
        table[4] = 32;
        table[5] = 8;
        table[6] = 4;
        table[7] = 65;
        table[8] = 32;
        table[9] = 8;
        table[10] = -126;
        table[11] = 64;
        table[12] = 16;
        table[13] = 4;
        table[14] = -126;
        table[15] = 32;
        table[16] = 8;
        table[17] = 4;
        table[18] = 65;
        table[19] = 32;
        table[20] = 8;
        table[21] = 2;
        table[22] = 65;
        table[23] = 16;
        table[24] = 4;
        table[25] = -126;
        table[26] = 32;
        table[27] = 16;
        table[28] = 4;
        table[29] = -127;
        table[30] = 32;
        table[31] = 8;
        table[32] = 2;
        table[33] = 65;
        table[34] = 16;
        table[35] = 8;
        table[36] = -126;
        table[37] = 64;
        table[38] = 16;
        table[39] = 4;
        table[40] = -126;
        table[41] = 32;
        table[42] = 16;
        table[43] = 4;
        table[44] = -127;
        table[45] = 32;
        table[46] = 8;
        table[47] = 4;
        table[48] = 65;
        table[49] = 32;
        table[50] = 8;
        table[51] = 2;
        table[52] = 65;
        table[53] = 16;
        table[54] = 8;
        table[55] = -126;
        table[56] = 64;
        table[57] = 16;
        table[58] = 4;
        table[59] = -126;
        table[60] = 64;
        table[61] = 16;
        table[62] = 4;
        table[63] = -126;
        table[64] = 32;
        table[65] = 16;
        table[66] = 4;
        table[67] = -126;
        table[68] = 32;
        table[69] = 16;
        table[70] = 4;
        table[71] = -126;
        table[72] = 32;
        table[73] = 16;
        table[74] = 4;
        table[75] = -126;
        table[76] = 64;
        table[77] = 16;
        table[78] = 4;
        table[79] = -126;
        table[80] = 64;
        table[81] = 16;
        table[82] = 8;
        table[83] = -126;
        table[84] = 64;
        table[85] = 16;
        table[86] = 8;
        table[87] = 2;
        table[88] = 65;
        table[89] = 32;
        table[90] = 8;
        table[91] = 4;
        table[92] = -127;
        table[93] = 32;
        table[94] = 16;
        table[95] = 4;
        table[96] = -126;
        table[97] = 64;
        table[98] = 16;
        table[99] = 8;
        table[100] = 2;
        table[101] = 65;
        table[102] = 32;
        table[103] = 8;
        table[104] = 4;
        table[105] = -127;
        table[106] = 64;
        table[107] = 16;
        table[108] = 8;
        table[109] = 2;
        table[110] = 65;
        table[111] = 32;
        table[112] = 16;
        table[113] = 4;
        table[114] = -126;
        table[115] = 64;
        table[116] = 16;
        table[117] = 8;
        table[118] = 4;
        table[119] = -127;
        table[120] = 64;
        table[121] = 16;
        table[122] = 8;
        table[123] = 4;
        table[124] = -127;
        table[125] = 32;
        table[126] = 16;
        table[127] = 8;
        table[128] = 2;
        table[129] = -127;
        table[130] = 64;
        table[131] = 16;
        table[132] = 8;
        table[133] = 4;
        table[134] = -127;
        table[135] = 64;
        table[136] = 32;
        table[137] = 8;
        table[138] = 4;
        table[139] = -126;
        table[140] = 64;
        table[141] = 32;
        table[142] = 16;
        table[143] = 8;
        table[144] = 2;
        table[145] = -127;
        table[146] = 64;
        table[147] = 32;
        table[148] = 8;
        table[149] = 4;
        table[150] = 2;
        table[151] = -127;
        table[152] = 32;
        table[153] = 16;
        table[154] = 8;
        table[155] = 4;
        table[156] = 2;
        table[157] = -127;
        table[158] = 64;
        table[159] = 16;
        table[160] = 8;
        table[161] = 4;
        table[162] = 2;
        table[163] = -127;
        table[164] = 64;
        table[165] = 32;
        table[166] = 16;
        table[167] = 8;
        table[168] = 4;
        table[169] = 2;
        table[170] = -127;
        table[171] = 64;
        table[172] = 32;
        table[173] = 16;
        table[174] = 8;
        table[175] = 4;
        table[176] = 2;
        table[177] = -127;
        table[178] = 64;
        table[179] = 32;
        table[180] = 16;
        table[181] = 8;
        table[182] = 4;
        table[183] = 2;
        table[184] = -127;
        table[185] = 64;
        table[186] = 32;
        table[187] = 32;
        table[188] = 16;
        table[189] = 8;
        table[190] = 4;
        table[191] = 2;
        table[192] = 1;
        table[193] = -127;
        table[194] = 64;
        table[195] = 32;
        table[196] = 16;
        table[197] = 16;
        table[198] = 8;
        table[199] = 4;
        table[200] = 2;
        table[201] = 1;
        table[202] = -127;
        table[203] = 64;
        table[204] = 64;
        table[205] = 32;
        table[206] = 16;
        table[207] = 8;
        table[208] = 8;
        table[209] = 4;
        table[210] = 2;
        table[211] = 2;
        table[212] = -127;
        table[213] = -128;
        table[214] = 64;
        table[215] = 64;
        table[216] = 32;
        table[217] = 16;
        table[218] = 16;
        table[219] = 8;
        table[220] = 8;
        table[221] = 4;
        table[222] = 4;
        table[223] = 2;
        table[224] = 2;
        table[225] = 1;
        table[226] = -127;
        table[227] = -128;
        table[228] = 64;
        table[229] = 64;
        table[230] = 32;
        table[231] = 32;
        table[232] = 16;
        table[233] = 16;
        table[234] = 16;
        table[235] = 8;
        table[236] = 8;
        table[237] = 4;
        table[238] = 4;
        table[239] = 4;
        table[240] = 2;
        table[241] = 2;
        table[242] = 2;
        table[243] = 1;
        table[244] = 1;
        table[245] = 1;
        table[246] = -127;
        table[247] = -128;
        table[248] = -128;
        table[249] = -128;
        table[250] = 64;
        table[251] = 64;
        table[252] = 64;
        table[253] = 64;
        table[254] = 64;
        table[255] = 64;
        table[256] = 32;
        table[257] = 32;
        table[258] = 32;
        table[259] = 32;
        table[260] = 32;
        table[261] = 32;
        table[262] = 32;
        table[263] = 32;
        table[264] = 32;
        table[265] = 32;
        table[266] = 32;
        table[267] = 32;
        table[268] = 32;
        table[269] = 32;
        table[270] = 32;
        table[271] = 32;
        table[272] = 32;
        table[273] = 32;
        table[274] = 32;
        table[275] = 32;
        table[276] = 32;
        table[277] = 32;
        table[278] = 32;
        table[279] = 64;
        table[280] = 64;
        table[281] = 64;
        table[282] = 64;
        table[283] = 64;
        table[284] = -128;
        table[285] = -128;
        table[286] = -128;
        table[287] = -128;
        table[289] = 1;
        table[290] = 1;
        table[291] = 1;
        table[292] = 1;
        table[293] = 2;
        table[294] = 2;
        table[295] = 4;
        table[296] = 4;
        table[297] = 4;
        table[298] = 8;
        table[299] = 8;
        table[300] = 16;
        table[301] = 16;
        table[302] = 32;
        table[303] = 32;
        table[304] = 32;
        table[305] = 64;
        table[306] = -128;
        table[307] = -128;
        table[309] = 1;
        table[310] = 1;
        table[311] = 2;
        table[312] = 2;
        table[313] = 4;
        table[314] = 8;
        table[315] = 8;
        table[316] = 16;
        table[317] = 32;
        table[318] = 32;
        table[319] = 64;
        table[320] = -128;
        table[322] = 1;
        table[323] = 1;
        table[324] = 2;
        table[325] = 4;
        table[326] = 8;
        table[327] = 16;
        table[328] = 32;
        table[329] = 32;
        table[330] = 64;
        table[331] = -128;
        table[333] = 1;
        table[334] = 2;
        table[335] = 4;
        table[336] = 8;
        table[337] = 16;
        table[338] = 32;
        table[339] = 64;
        table[340] = -128;
        table[342] = 1;
        table[343] = 2;
        table[344] = 8;
        table[345] = 16;
        table[346] = 32;
        table[347] = 64;
        table[348] = -128;
        table[350] = 1;
        table[351] = 4;
        table[352] = 8;
        table[353] = 16;
        table[354] = 32;
        table[355] = -128;
        table[357] = 1;
        table[358] = 2;
        table[359] = 8;
        table[360] = 16;
        table[361] = 64;
        table[362] = -128;
        table[364] = 2;
        table[365] = 4;
        table[366] = 8;
        table[367] = 32;
        table[368] = -128;
        table[370] = 1;
        table[371] = 4;
        table[372] = 8;
        table[373] = 32;
        table[374] = -128;
        table[376] = 1;
        table[377] = 4;
        table[378] = 16;
        table[379] = 32;
        table[380] = -128;
        table[382] = 2;
        table[383] = 8;
        table[384] = 16;
        table[385] = 64;
        table[387] = 1;
        table[388] = 4;
        table[389] = 16;
        table[390] = 64;
        table[392] = 1;
        table[393] = 4;
        table[394] = 16;
        table[395] = 64;
        table[397] = 1;
        table[398] = 4;
        table[399] = 16;
        table[400] = 64;
        table[402] = 1;
        table[403] = 4;
        table[404] = 32;
        table[405] = -128;
        table[407] = 2;
        table[408] = 8;
        table[409] = 64;
        table[411] = 1;
        table[412] = 4;
        table[413] = 32;
        table[414] = -128;
        table[416] = 4;
        table[417] = 16;
        table[418] = 64;
        table[420] = 2;
        table[421] = 16;
        table[422] = 64;
        table[424] = 2;
        table[425] = 8;
        table[426] = 64;
        table[428] = 2;
        table[429] = 8;
        table[430] = 64;
        table[432] = 2;
        table[433] = 8;
        table[434] = 64;
        table[436] = 2;
        table[437] = 16;
        table[438] = -128;
        table[440] = 4;
        table[441] = 32;
        table[443] = 1;
        table[444] = 8;
        table[445] = 64;
        table[447] = 2;
        table[448] = 16;
        table[449] = -128;
        table[451] = 4;
        table[452] = 32;
        table[454] = 2;
        table[455] = 16;
        table[456] = -128;
        table[458] = 4;
        table[459] = 64;
        table[461] = 2;
        table[462] = 16;
        table[464] = 1;
        table[465] = 8;
        table[466] = -128;
        table[468] = 4;
        table[469] = 64;
        table[471] = 4;
        table[472] = 32;
        table[474] = 2;
        table[475] = 16;
        table[477] = 1;
        table[478] = 16;
        table[480] = 1;
        table[481] = 16;
        table[482] = -128;
        table[484] = 8;
        table[485] = -128;
        table[487] = 8;
        table[488] = -128;
        table[490] = 8;
        table[491] = -128;
        table[493] = 8;
        table[495] = 1;
        table[496] = 16;
        table[498] = 1;
        table[499] = 16;
        table[501] = 1;
        table[502] = 32;
        table[504] = 2;
        table[505] = 64;
        table[507] = 4;
        table[508] = 64;
        table[510] = 8;
        table[511] = -128;
        // The reference is published only after every entry is written, so no other code sees a
        // partly filled table. The array itself is shared, so any write through ATanTableS changes
        // it for every reader. Valid indices are 0 to 511.
        ATanTableS = table;
        // Left null here, unlike ATanTableS, so reading it before something assigns an array
        // throws NullPointerException.
        ATanTable = null;
        m_aParinVer = null;
        m_aParinTex = null;
        m_aParinInitVer = null;
        m_aParinInitTex = null;
        m_aParinRotateX = 0;
        // The only boolean this block starts as true; every other flag starts false.
        m_bParinAnime = true;
        ROT_UNIT = 64;
        // Must stay after the ROT_UNIT assignment, since static initialisers run in text order.
        // With ROT_UNIT at 64 this gives 128; if the lines were swapped, ROT_UNIT would still hold
        // its default 0 here and ROT_UNIT_CALL would be 0.
        ROT_UNIT_CALL = ROT_UNIT * 2;
        st_init__m_nRot = 0;
        st_init__m_ctrlPnt = 0;
        st_battle__m_nTestMenu = 0;
        st_battle__m_nMenu = 0;
        // Starts at -1 instead of the int default 0, as do m_bChangeRoom, m_bEnigmaArrow,
        // m_nLastGetItemID, m_nEffectPowerCnt, m_nEffectWindowCount, st_select__m_nWazaMenu and
        // m_bNewRoute. A check against 0 or >= 0 therefore sees a different state at start for
        // these fields.
        m_NowParinEffect = -1;
        m_aGridXZ = null;
        m_aGridY = null;
        m_aMiniMapLevel = null;
        m_bDispInCamera = null;
        m_bDownSword = false;
        m_bPreDownSword = false;
        m_bPreTameGun = false;
        // Declared int despite the b prefix, so it holds -1 at start, not a boolean.
        m_bChangeRoom = -1;
        m_KeyDirection = null;
        m_KeyBit = 0;
        m_bKeyLock = false;

        m_KeyMove = 0;
        m_bOikakeCameraMove = 0;
        m_nOikakeCameraMoveX = 0;
        m_nOikakeCameraMoveZ = 0;
        m_EnigmaArrowLen = 0;
        // Explicit zeroing here and in the lines around it matches the Java default. It still runs
        // in text order, after any earlier assignment in this block.
        m_EnigmaArrowLast = 0;
        m_bEnigmaArrow = -1;
        m_EnigmaArrowDispTime = 0;
        m_EnigmaArrowSuperman = false;
        m_FulcrumViewPnt = null;
        m_aaPlayerInfo = null;
        m_aBossInfo = null;
        m_aEffectInfo = null;
        m_GunInfo = null;
        m_OrbPos = null;
        m_OrbStatus = null;
        m_nOrbDelCount = 0;
        m_ItemPos = null;
        m_nLastGetItemID = -1;
        m_ItemStatus = null;
        m_nMapCamera = 0;
        m_aaaCameraPos = null;
        m_vNowCameraPos = null;
        m_nActTame = 0;
        m_nTaskLoad = 0;
        m_nTaskErrRetry = 0;
        m_bEnemyLoad = false;
        st_title__m_nScene = 0;
        st_title__m_nMenu = 0;
        st_title__m_nOldMenu = 0;
        st_title__m_nFadeCount = 0;
        st_title__m_nFadeMode = 0;
        st_select__m_nScene = 0;
        st_select__m_nMenu = 0;
        st_select__m_nOldMenu = 0;
        m_nSelectPowerUp = 0;
        m_nEffectPowerCnt = -1;
        m_nEffectPowerCount = 0;
        m_nEffectWindowCount = -1;
        st_select__m_bFreeSelect = false;
        st_select__m_nWazaMenu = -1;
        st_option__m_nScene = 0;
        st_option__m_nMenu = 0;
        st_option__m_nOldMenu = 0;
        st_option__m_nMode = 0;
        st_option__m_nNowDataTask = 0;
        st_option__m_nDataTaskMax = 0;
        st_option__m_nDebugMode = 0;
        st_challenge__m_nScene = 0;
        st_challenge__m_nMenu = 0;
        st_challenge__m_nOldMenu = 0;
        st_update__m_nUpdateInfo = null;
        // Starts as a non-null String, so calling length() on it or concatenating it works before
        // any name is assigned.
        st_update__m_UpdateFileName = "";
        st_update__m_nScene = 0;
        st_update__m_nMenu = 0;
        st_result__m_nScene = 0;
        st_result__m_nOldScene = 0;
        st_result__m_nMenu = 0;
        st_result__m_nOldMenu = 0;
        st_result__m_nNextScene = 0;
        // The only counter here that starts non-zero; code that expects it at 0 on first use will
        // see 6.
        m_nDispGameOverCount = 0x00000006;
        m_nDispLevelUpCount = 0;
        m_nDispResultStep = 0;
        m_bBunkiBlock = false;
        m_bNewRoute = -1;
        st_download__m_nScene = 0;
        st_download__m_nMenu = 0;
        m_nSelectDownload = 0;
        m_bSelectKabegami = false;
        st_help__m_nScene = 0;
        st_help__m_nMenu = 0;
        st_error__m_nScene = 0;
        st_error__m_nMenu = 0;
        // A blank static final must be assigned exactly once on every path through the static
        // initialiser, so this is the only place it can be set. The final applies only to the
        // reference; the seven entries can still be overwritten.
        CHEAT_CODE = new int[]{
            42,49,55,56,55,52,35
        };


        // Must run before the two lines below, which read m_font_small. Face 0 is
        // Font.FACE_SYSTEM. All three font fields are public and static, so any class can read or
        // reassign them after load.
        m_font_small = Font.getFont(0, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Width is measured on a wide CJK glyph, not a Latin letter, so m_font_w is the width of
        // one such character and wider than most ASCII characters in the same font.
        m_font_w = m_font_small.charWidth('好');
        // getHeight gives the font's line height, not the glyph height alone.
        m_font_h = m_font_small.getHeight();
    }
   final int m_temp_num = 2;
   AffineTrans[] m_aTempPosture;
   int[] defaultNormals;
   int[] defaultColours;
   final int[][] m_aaPowerUpCost;
   final int[] m_aTreasuerOrbNum;
   BitmapFont font;
   private int mAlpha;
   private int mValue;
   int m_next;
   int m_current;
   int m_old_current;
   int m_v_current;
   boolean m_isStart;
   final int[][] m_aa2DInfo;
   String m_strFps;
   final int[][] m_a2DRect;
   final int[][] m_aaSoundInfo;
   final int[][] m_aaDefComboInfo;
   final int[][][] m_aaaDefWazaInfo;
   final byte[][] m_aaLenDamageHosei;
   final int[][] m_aaDefGunInfo;
   final byte[] m_aGunRamdomAtari;
   final byte[][] m_aaStyleRenzokuIniNum;
   final byte[][][] m_aaaTameActInfo;
   final byte[][] m_aaDefEnemyInfo;
   final int[][] m_aaHunterRank;
   final int[] m_aStyleLevel;
   final int[][] m_aaParinInfo;
   final int[][] m_aaParinRect;
   final int[][] m_aaParinMoveF;
   final byte[][] m_aaParinMoveS;
   final String[] st_init__m_FileName;
   final byte[] a_ImageName;
   final byte[] a_TexName;
   final byte[] a_2DName;
   final byte[] a_MtexName;
   final byte[] a_MbacName;
   final byte[] a_MtraName;
   final byte[] a_EffectName;
   final int[][] a_aaPalletIdxTable;
   final byte[][] m_aaActTable;
   final int[] m_aBossAtariBallWidth;
   final int[][][] m_aaaBossAtariBall;
   byte[] enemyStats;
   private byte[] xOffsets;
   private byte titleStretch;
   public boolean cheatEnabled;
   String[] cheatStrings;
   String[] cheatOption;
   boolean[] cheatState;
   final int[] a_aaWRect;
    
    /**
     * Clamped each time the scrolled window is drawn.
     */
    int scrolledTopLine=0;
   Util_ZipArchive st_update__zip_data;
   final String[][] m_aaFileNameList;
   int cheatPosition;
   byte languageSelected;
   String[][] missionText;
   boolean painted;
   private boolean isPause;

   public DevilMayCry_J_Canvas() {
      // Passing false keeps key events for the game keys reaching keyPressed and keyReleased.
      // Passing true would suppress them and leave only getKeyStates.
      super(false);
      // Stays null here, so any use of it before it is assigned throws NullPointerException.
      this.m_aTempPosture = null;
      this.defaultNormals = new int[4];
      this.defaultColours = new int[4];
      // Eight rows. The first six hold three values and the last two hold ten. Every row rises
      // strictly and ends in 999999, the largest value in the table. Rows 6 and 7 step by 10000
      // from 10000 to 90000 before that last value.
      this.m_aaPowerUpCost = new int[][]{{5000, 20000, 999999}, {5000, 20000, 999999}, {5000, 20000, 999999}, {5000, 20000, 999999}, {5000, 20000, 999999}, {5000, 20000, 999999}, {10000, 20000, 30000, 40000, 50000, 60000, 70000, 80000, 90000, 999999}, {10000, 20000, 30000, 40000, 50000, 60000, 70000, 80000, 90000, 999999}};
      // Eight entries, the same count as the rows of m_aaPowerUpCost.
      this.m_aTreasuerOrbNum = new int[]{20000, 20000, 20000, 40000, 60000, 50000, 60000, 80000};
      this.mAlpha = 0;
      this.mValue = 10;
      this.m_next = 1;
      this.m_current = 0;
      this.m_old_current = 0;
      this.m_v_current = 0;
      this.m_isStart = true;
      // 71 rows of six ints, and columns 4 and 5 repeat columns 0 and 1 in every row. Rows 0 to 25
      // step column 0 by 6 with column 1 at 0 and size 6 by 8; for example, row 5 is {30, 0, 6, 8,
      // 30, 0}. Rows 26 to 35 repeat that step with column 1 at 8. Rows 36 to 61 step by 4 with
      // column 1 at 16 and size 4 by 6, and rows 62 to 70 continue that step with column 1 at 22.
      int[][] info2D = new int[71][];
      // Each row below gets a new array, and slots that are not set stay 0 by Java default. Always
      // allocate a new row before filling it. Storing into row after it has been placed in a table
      // would also change that earlier row, because the table holds the same array.
      int[] row = new int[6];
      row[2] = 6;
      row[3] = 8;
      info2D[0] = row;
      row = new int[6];
      row[0] = 6;
      row[2] = 6;
      row[3] = 8;
      row[4] = 6;
      info2D[1] = row;
      row = new int[6];
      row[0] = 12;
      row[2] = 6;
      row[3] = 8;
      row[4] = 12;
      info2D[2] = row;
      row = new int[6];
      row[0] = 18;
      row[2] = 6;
      row[3] = 8;
      row[4] = 18;
      info2D[3] = row;
      row = new int[6];
      row[0] = 24;
      row[2] = 6;
      row[3] = 8;
      row[4] = 24;
      info2D[4] = row;
      row = new int[6];
      row[0] = 30;
      row[2] = 6;
      row[3] = 8;
      row[4] = 30;
      info2D[5] = row;
      row = new int[6];
      row[0] = 36;
      row[2] = 6;
      row[3] = 8;
      row[4] = 36;
      info2D[6] = row;
      row = new int[6];
      row[0] = 42;
      row[2] = 6;
      row[3] = 8;
      row[4] = 42;
      info2D[7] = row;
      row = new int[6];
      row[0] = 48;
      row[2] = 6;
      row[3] = 8;
      row[4] = 48;
      info2D[8] = row;
      row = new int[6];
      row[0] = 54;
      row[2] = 6;
      row[3] = 8;
      row[4] = 54;
      info2D[9] = row;
      row = new int[6];
      row[0] = 60;
      row[2] = 6;
      row[3] = 8;
      row[4] = 60;
      info2D[10] = row;
      row = new int[6];
      row[0] = 66;
      row[2] = 6;
      row[3] = 8;
      row[4] = 66;
      info2D[11] = row;
      row = new int[6];
      row[0] = 72;
      row[2] = 6;
      row[3] = 8;
      row[4] = 72;
      info2D[12] = row;
      row = new int[6];
      row[0] = 78;
      row[2] = 6;
      row[3] = 8;
      row[4] = 78;
      info2D[13] = row;
      row = new int[6];
      row[0] = 84;
      row[2] = 6;
      row[3] = 8;
      row[4] = 84;
      info2D[14] = row;
      row = new int[6];
      row[0] = 90;
      row[2] = 6;
      row[3] = 8;
      row[4] = 90;
      info2D[15] = row;
      row = new int[6];
      row[0] = 96;
      row[2] = 6;
      row[3] = 8;
      row[4] = 96;
      info2D[16] = row;
      row = new int[6];
      row[0] = 102;
      row[2] = 6;
      row[3] = 8;
      row[4] = 102;
      info2D[17] = row;
      row = new int[6];
      row[0] = 108;
      row[2] = 6;
      row[3] = 8;
      row[4] = 108;
      info2D[18] = row;
      row = new int[6];
      row[0] = 114;
      row[2] = 6;
      row[3] = 8;
      row[4] = 114;
      info2D[19] = row;
      row = new int[6];
      row[0] = 120;
      row[2] = 6;
      row[3] = 8;
      row[4] = 120;
      info2D[20] = row;
      row = new int[6];
      row[0] = 126;
      row[2] = 6;
      row[3] = 8;
      row[4] = 126;
      info2D[21] = row;
      row = new int[6];
      row[0] = 132;
      row[2] = 6;
      row[3] = 8;
      row[4] = 132;
      info2D[22] = row;
      row = new int[6];
      row[0] = 138;
      row[2] = 6;
      row[3] = 8;
      row[4] = 138;
      info2D[23] = row;
      row = new int[6];
      row[0] = 144;
      row[2] = 6;
      row[3] = 8;
      row[4] = 144;
      info2D[24] = row;
      row = new int[6];
      row[0] = 150;
      row[2] = 6;
      row[3] = 8;
      row[4] = 150;
      info2D[25] = row;
      row = new int[6];
      row[1] = 8;
      row[2] = 6;
      row[3] = 8;
      row[5] = 8;
      info2D[26] = row;
      info2D[27] = new int[]{6, 8, 6, 8, 6, 8};
      info2D[28] = new int[]{12, 8, 6, 8, 12, 8};
      info2D[29] = new int[]{18, 8, 6, 8, 18, 8};
      info2D[30] = new int[]{24, 8, 6, 8, 24, 8};
      info2D[31] = new int[]{30, 8, 6, 8, 30, 8};
      info2D[32] = new int[]{36, 8, 6, 8, 36, 8};
      info2D[33] = new int[]{42, 8, 6, 8, 42, 8};
      info2D[34] = new int[]{48, 8, 6, 8, 48, 8};
      info2D[35] = new int[]{54, 8, 6, 8, 54, 8};
      row = new int[6];
      row[1] = 16;
      row[2] = 4;
      row[3] = 6;
      row[5] = 16;
      info2D[36] = row;
      info2D[37] = new int[]{4, 16, 4, 6, 4, 16};
      info2D[38] = new int[]{8, 16, 4, 6, 8, 16};
      info2D[39] = new int[]{12, 16, 4, 6, 12, 16};
      info2D[40] = new int[]{16, 16, 4, 6, 16, 16};
      info2D[41] = new int[]{20, 16, 4, 6, 20, 16};
      info2D[42] = new int[]{24, 16, 4, 6, 24, 16};
      info2D[43] = new int[]{28, 16, 4, 6, 28, 16};
      info2D[44] = new int[]{32, 16, 4, 6, 32, 16};
      info2D[45] = new int[]{36, 16, 4, 6, 36, 16};
      info2D[46] = new int[]{40, 16, 4, 6, 40, 16};
      info2D[47] = new int[]{44, 16, 4, 6, 44, 16};
      info2D[48] = new int[]{48, 16, 4, 6, 48, 16};
      info2D[49] = new int[]{52, 16, 4, 6, 52, 16};
      info2D[50] = new int[]{56, 16, 4, 6, 56, 16};
      info2D[51] = new int[]{60, 16, 4, 6, 60, 16};
      info2D[52] = new int[]{64, 16, 4, 6, 64, 16};
      info2D[53] = new int[]{68, 16, 4, 6, 68, 16};
      info2D[54] = new int[]{72, 16, 4, 6, 72, 16};
      info2D[55] = new int[]{76, 16, 4, 6, 76, 16};
      info2D[56] = new int[]{80, 16, 4, 6, 80, 16};
      info2D[57] = new int[]{84, 16, 4, 6, 84, 16};
      info2D[58] = new int[]{88, 16, 4, 6, 88, 16};
      info2D[59] = new int[]{92, 16, 4, 6, 92, 16};
      info2D[60] = new int[]{96, 16, 4, 6, 96, 16};
      info2D[61] = new int[]{100, 16, 4, 6, 100, 16};
      info2D[62] = new int[]{4, 22, 4, 6, 4, 22};
      info2D[63] = new int[]{8, 22, 4, 6, 8, 22};
      info2D[64] = new int[]{12, 22, 4, 6, 12, 22};
      info2D[65] = new int[]{16, 22, 4, 6, 16, 22};
      info2D[66] = new int[]{20, 22, 4, 6, 20, 22};
      info2D[67] = new int[]{24, 22, 4, 6, 24, 22};
      info2D[68] = new int[]{28, 22, 4, 6, 28, 22};
      info2D[69] = new int[]{32, 22, 4, 6, 32, 22};
      info2D[70] = new int[]{36, 22, 4, 6, 36, 22};
      this.m_aa2DInfo = info2D;
      this.m_strFps = "";
      // 99 rows of six ints, and rows 60, 61, 67, 72 and 74 are left all zero. Rows 49, 50 and 97
      // have negative values in columns 4 and 5, so code that reads those columns must accept
      // values below zero.
      int[][] rect2D = new int[99][];
      row = new int[6];
      row[0] = 64;
      row[1] = 33;
      row[2] = 30;
      row[3] = 30;
      rect2D[0] = row;
      row = new int[6];
      row[0] = 96;
      row[1] = 1;
      row[2] = 30;
      row[3] = 30;
      rect2D[1] = row;
      row = new int[6];
      row[0] = 208;
      row[1] = 96;
      row[2] = 47;
      row[3] = 47;
      rect2D[2] = row;
      row = new int[6];
      row[0] = 41;
      row[1] = 41;
      row[2] = 22;
      row[3] = 46;
      rect2D[3] = row;
      // Rows 4 to 13 differ only in column 0. It steps by 12 from 32 to 140, the same as the width
      // of 12 in column 2, so these ten rectangles sit side by side.
      rect2D[4] = new int[]{32, 137, 12, 16, 181, 8};
      rect2D[5] = new int[]{44, 137, 12, 16, 181, 8};
      rect2D[6] = new int[]{56, 137, 12, 16, 181, 8};
      rect2D[7] = new int[]{68, 137, 12, 16, 181, 8};
      rect2D[8] = new int[]{80, 137, 12, 16, 181, 8};
      rect2D[9] = new int[]{92, 137, 12, 16, 181, 8};
      rect2D[10] = new int[]{104, 137, 12, 16, 181, 8};
      rect2D[11] = new int[]{116, 137, 12, 16, 181, 8};
      rect2D[12] = new int[]{128, 137, 12, 16, 181, 8};
      rect2D[13] = new int[]{140, 137, 12, 16, 181, 8};
      rect2D[14] = new int[]{133, 239, 6, 10, 43, 223};
      row = new int[6];
      row[1] = 167;
      row[2] = 36;
      row[3] = 26;
      row[4] = 2;
      row[5] = 3;
      rect2D[15] = row;
      rect2D[16] = new int[]{32, 128, 112, 9, 36, 14};
      rect2D[17] = new int[]{118, 221, 21, 18, 159, 7};
      rect2D[18] = new int[]{36, 153, 74, 31, 163, 49};
      rect2D[19] = new int[]{68, 229, 26, 25, 163, 43};
      rect2D[20] = new int[]{39, 229, 29, 26, 163, 43};
      rect2D[21] = new int[]{67, 204, 31, 25, 163, 42};
      rect2D[22] = new int[]{39, 204, 28, 25, 157, 43};
      rect2D[23] = new int[]{94, 229, 25, 25, 163, 43};
      row = new int[6];
      row[1] = 193;
      row[2] = 34;
      row[3] = 30;
      row[4] = 147;
      row[5] = 41;
      rect2D[24] = row;
      row = new int[6];
      row[1] = 223;
      row[2] = 39;
      row[3] = 32;
      row[4] = 150;
      row[5] = 40;
      rect2D[25] = row;
      rect2D[26] = new int[]{98, 204, 45, 17, 186, 50};
      rect2D[27] = new int[]{138, 238, 53, 17, 182, 50};
      rect2D[28] = new int[]{143, 206, 48, 16, 189, 50};
      rect2D[29] = new int[]{133, 153, 58, 18, 178, 50};
      rect2D[30] = new int[]{139, 222, 52, 16, 181, 50};
      rect2D[31] = new int[]{123, 188, 68, 16, 170, 50};
      rect2D[32] = new int[]{133, 171, 58, 17, 180, 50};
      rect2D[33] = new int[]{36, 192, 23, 10, 8, 244};
      rect2D[34] = new int[]{36, 184, 62, 8, 29, 246};
      rect2D[35] = new int[]{59, 192, 23, 10, 209, 246};
      rect2D[36] = new int[]{98, 184, 13, 20, 5, 222};
      rect2D[37] = new int[]{111, 184, 13, 20, 5, 222};
      rect2D[38] = new int[]{227, 145, 28, 20, 4, 222};
      row = new int[6];
      row[0] = 128;
      row[2] = 32;
      row[3] = 32;
      rect2D[39] = row;
      row = new int[6];
      row[0] = 128;
      row[1] = 32;
      row[2] = 32;
      row[3] = 32;
      rect2D[40] = row;
      row = new int[6];
      row[0] = 128;
      row[1] = 64;
      row[2] = 32;
      row[3] = 32;
      rect2D[41] = row;
      row = new int[6];
      row[1] = 157;
      row[2] = 22;
      row[3] = 10;
      rect2D[42] = row;
      row = new int[6];
      row[0] = 192;
      row[1] = 245;
      row[2] = 22;
      row[3] = 10;
      rect2D[43] = row;
      row = new int[6];
      row[0] = 213;
      row[1] = 245;
      row[2] = 22;
      row[3] = 10;
      rect2D[44] = row;
      row = new int[6];
      row[1] = 157;
      row[2] = 22;
      row[3] = 10;
      rect2D[45] = row;
      row = new int[6];
      row[0] = 170;
      row[1] = 143;
      row[2] = 22;
      row[3] = 10;
      rect2D[46] = row;
      row = new int[6];
      row[1] = 146;
      row[2] = 22;
      row[3] = 10;
      rect2D[47] = row;
      row = new int[6];
      row[0] = 110;
      row[1] = 172;
      row[2] = 22;
      row[3] = 10;
      rect2D[48] = row;
      rect2D[49] = new int[]{110, 153, 22, 19, -11, -14};
      rect2D[50] = new int[]{119, 239, 15, 13, -24, 123};
      row = new int[6];
      row[0] = 196;
      row[1] = 165;
      row[2] = 13;
      row[3] = 20;
      rect2D[51] = row;
      row = new int[6];
      row[0] = 214;
      row[1] = 145;
      row[2] = 13;
      row[3] = 20;
      rect2D[52] = row;
      row = new int[6];
      row[0] = 208;
      row[1] = 165;
      row[2] = 12;
      row[3] = 20;
      rect2D[53] = row;
      row = new int[6];
      row[0] = 219;
      row[1] = 165;
      row[2] = 13;
      row[3] = 20;
      rect2D[54] = row;
      row = new int[6];
      row[0] = 231;
      row[1] = 165;
      row[2] = 13;
      row[3] = 20;
      rect2D[55] = row;
      row = new int[6];
      row[0] = 243;
      row[1] = 165;
      row[2] = 12;
      row[3] = 20;
      rect2D[56] = row;
      row = new int[6];
      row[0] = 194;
      row[1] = 185;
      row[2] = 12;
      row[3] = 20;
      rect2D[57] = row;
      row = new int[6];
      row[0] = 205;
      row[1] = 185;
      row[2] = 13;
      row[3] = 20;
      rect2D[58] = row;
      row = new int[6];
      row[0] = 217;
      row[1] = 185;
      row[2] = 10;
      row[3] = 20;
      rect2D[59] = row;
      rect2D[60] = new int[6];
      rect2D[61] = new int[6];
      row = new int[6];
      row[0] = 226;
      row[1] = 185;
      row[2] = 13;
      row[3] = 20;
      rect2D[62] = row;
      row = new int[6];
      row[0] = 238;
      row[1] = 185;
      row[2] = 17;
      row[3] = 20;
      rect2D[63] = row;
      row = new int[6];
      row[0] = 192;
      row[1] = 205;
      row[2] = 14;
      row[3] = 20;
      rect2D[64] = row;
      row = new int[6];
      row[0] = 205;
      row[1] = 205;
      row[2] = 12;
      row[3] = 20;
      rect2D[65] = row;
      row = new int[6];
      row[0] = 216;
      row[1] = 205;
      row[2] = 13;
      row[3] = 20;
      rect2D[66] = row;
      rect2D[67] = new int[6];
      row = new int[6];
      row[0] = 192;
      row[1] = 225;
      row[2] = 14;
      row[3] = 20;
      rect2D[68] = row;
      row = new int[6];
      row[0] = 228;
      row[1] = 205;
      row[2] = 12;
      row[3] = 20;
      rect2D[69] = row;
      row = new int[6];
      row[0] = 205;
      row[1] = 225;
      row[2] = 14;
      row[3] = 20;
      rect2D[70] = row;
      row = new int[6];
      row[0] = 218;
      row[1] = 225;
      row[2] = 14;
      row[3] = 20;
      rect2D[71] = row;
      rect2D[72] = new int[6];
      row = new int[6];
      row[0] = 239;
      row[1] = 205;
      row[2] = 16;
      row[3] = 20;
      rect2D[73] = row;
      rect2D[74] = new int[6];
      row = new int[6];
      row[0] = 231;
      row[1] = 225;
      row[2] = 13;
      row[3] = 20;
      rect2D[75] = row;
      row = new int[6];
      row[0] = 243;
      row[1] = 225;
      row[2] = 12;
      row[3] = 20;
      rect2D[76] = row;
      rect2D[77] = new int[]{152, 137, 18, 15, 80, 180};
      // Rows 78 to 84 repeat columns 0 to 3 of rows 25 down to 19, in reverse order, and set
      // columns 4 and 5 to 120 and 85. For example, row 80 and row 23 both start {94, 229, 25,
      // 25}. The values are separate literals, so editing one rectangle leaves its twin unchanged.
      row = new int[6];
      row[1] = 223;
      row[2] = 39;
      row[3] = 32;
      row[4] = 120;
      row[5] = 85;
      rect2D[78] = row;
      row = new int[6];
      row[1] = 193;
      row[2] = 34;
      row[3] = 30;
      row[4] = 120;
      row[5] = 85;
      rect2D[79] = row;
      rect2D[80] = new int[]{94, 229, 25, 25, 120, 85};
      rect2D[81] = new int[]{39, 204, 28, 25, 120, 85};
      rect2D[82] = new int[]{67, 204, 31, 25, 120, 85};
      rect2D[83] = new int[]{39, 229, 29, 26, 120, 85};
      rect2D[84] = new int[]{68, 229, 26, 25, 120, 85};
      row = new int[6];
      row[2] = 32;
      row[3] = 32;
      row[4] = 26;
      row[5] = 50;
      rect2D[85] = row;
      rect2D[86] = new int[]{32, 64, 32, 32, 26, 90};
      row = new int[6];
      row[0] = 32;
      row[2] = 32;
      row[3] = 32;
      row[4] = 26;
      row[5] = 130;
      rect2D[87] = row;
      row = new int[6];
      row[1] = 64;
      row[2] = 32;
      row[3] = 32;
      row[4] = 26;
      row[5] = 50;
      rect2D[88] = row;
      rect2D[89] = new int[]{32, 32, 32, 32, 26, 90};
      row = new int[6];
      row[0] = 64;
      row[2] = 32;
      row[3] = 32;
      row[4] = 26;
      row[5] = 130;
      rect2D[90] = row;
      row = new int[6];
      row[1] = 96;
      row[2] = 32;
      row[3] = 32;
      row[4] = 26;
      row[5] = 70;
      rect2D[91] = row;
      row = new int[6];
      row[1] = 32;
      row[2] = 32;
      row[3] = 32;
      row[4] = 26;
      row[5] = 110;
      rect2D[92] = row;
      row = new int[6];
      row[0] = 32;
      row[1] = 96;
      row[2] = 32;
      row[3] = 32;
      row[5] = 92;
      rect2D[93] = row;
      row = new int[6];
      row[0] = 22;
      row[1] = 153;
      row[2] = 13;
      row[3] = 12;
      rect2D[94] = row;
      rect2D[95] = new int[]{192, 96, 15, 21, 2, 4};
      rect2D[96] = new int[]{192, 117, 15, 21, 15, 4};
      rect2D[97] = new int[]{193, 152, 17, 13, -24, 123};
      row = new int[6];
      row[0] = 134;
      row[1] = 6;
      row[2] = 20;
      row[3] = 20;
      rect2D[98] = row;
      this.m_a2DRect = rect2D;
      // Nine rows of five ints. Rows 0 to 5 all have 1 in columns 0 and 2 and differ only in
      // column 3. Rows 6 to 8 all have 1 in column 1, 3 in column 2 and 1 in column 4, and differ
      // only in column 3.
      int[][] soundInfo = new int[9][];
      row = new int[5];
      row[0] = 1;
      row[2] = 1;
      row[3] = 5;
      soundInfo[0] = row;
      row = new int[5];
      row[0] = 1;
      row[2] = 1;
      soundInfo[1] = row;
      row = new int[5];
      row[0] = 1;
      row[2] = 1;
      row[3] = 1;
      soundInfo[2] = row;
      row = new int[5];
      row[0] = 1;
      row[2] = 1;
      row[3] = 2;
      soundInfo[3] = row;
      row = new int[5];
      row[0] = 1;
      row[2] = 1;
      row[3] = 3;
      soundInfo[4] = row;
      row = new int[5];
      row[0] = 1;
      row[2] = 1;
      row[3] = 4;
      soundInfo[5] = row;
      row = new int[5];
      row[1] = 1;
      row[2] = 3;
      row[4] = 1;
      soundInfo[6] = row;
      row = new int[5];
      row[1] = 1;
      row[2] = 3;
      row[3] = 1;
      row[4] = 1;
      soundInfo[7] = row;
      row = new int[5];
      row[1] = 1;
      row[2] = 3;
      row[3] = 2;
      row[4] = 1;
      soundInfo[8] = row;
      this.m_aaSoundInfo = soundInfo;
      // Eight rows of three. Column 1 rises by 15 from 9 to 99 over rows 0 to 6, then jumps to 150
      // in the last row. Columns 0 and 2 never decrease down the table.
      this.m_aaDefComboInfo = new int[][]{{1, 9, 1}, {1, 24, 1}, {2, 39, 5}, {3, 54, 25}, {4, 69, 100}, {5, 84, 500}, {7, 99, 1000}, {10, 150, 2500}};
      // Three tables of 13 rows by 17 ints. In each table, rows 0 to 9 leave columns 0 and 11 at
      // zero, while rows 10 to 12 set both to 1. Column 10 ranges from 3 to 750 across the three
      // tables, and column 15 never exceeds 20.
      int[][][] wazaInfo = new int[3][][];
      int[][] wazaTable = new int[13][];
      row = new int[17];
      row[2] = 3;
      row[3] = 3;
      row[6] = 5;
      row[7] = 1;
      row[10] = 250;
      row[12] = 2;
      row[13] = 4;
      row[14] = -1;
      row[15] = 2;
      row[16] = 2;
      wazaTable[0] = row;
      row = new int[17];
      row[2] = 2;
      row[3] = 2;
      row[6] = 5;
      row[7] = 1;
      row[8] = 1;
      row[10] = 270;
      row[12] = 2;
      row[13] = 4;
      row[14] = -1;
      row[15] = 4;
      row[16] = 2;
      wazaTable[1] = row;
      row = new int[17];
      row[2] = 4;
      row[3] = 4;
      row[7] = 1;
      row[8] = 3;
      row[10] = 300;
      row[12] = 3;
      row[13] = 8;
      row[14] = -1;
      row[15] = 8;
      wazaTable[2] = row;
      row = new int[17];
      row[2] = 4;
      row[3] = 4;
      row[7] = 2;
      row[8] = 4;
      row[10] = 450;
      row[12] = 2;
      row[13] = 8;
      row[14] = -1;
      row[15] = 20;
      row[16] = 1;
      wazaTable[3] = row;
      row = new int[17];
      row[2] = 1;
      row[3] = 4;
      row[4] = 3;
      row[6] = 6;
      row[10] = 70;
      row[12] = 1;
      row[13] = 4;
      row[14] = -1;
      row[15] = 20;
      row[16] = 2;
      wazaTable[4] = row;
      row = new int[17];
      row[2] = 10;
      row[3] = 10;
      row[10] = 400;
      row[12] = 4;
      row[13] = 8;
      row[14] = -1;
      row[15] = 20;
      row[16] = 3;
      wazaTable[5] = row;
      row = new int[17];
      row[2] = 6;
      row[3] = 6;
      row[10] = 220;
      row[12] = 3;
      row[13] = 4;
      row[14] = -1;
      row[15] = 6;
      row[16] = 4;
      wazaTable[6] = row;
      row = new int[17];
      row[2] = 1;
      row[3] = 1;
      row[6] = 2;
      row[7] = 5;
      row[10] = 480;
      row[12] = 3;
      row[13] = 8;
      row[14] = -1;
      row[15] = 10;
      wazaTable[7] = row;
      row = new int[17];
      row[2] = 3;
      row[3] = 3;
      row[10] = 250;
      row[12] = 3;
      row[13] = 4;
      row[14] = -1;
      row[15] = 2;
      row[16] = 2;
      wazaTable[8] = row;
      row = new int[17];
      row[2] = 1;
      row[3] = 1;
      row[10] = 270;
      row[12] = 3;
      row[13] = 4;
      row[14] = -1;
      row[15] = 4;
      row[16] = 2;
      wazaTable[9] = row;
      row = new int[17];
      row[0] = 1;
      row[10] = 30;
      row[11] = 1;
      row[12] = 1;
      row[13] = 2;
      row[14] = -1;
      row[15] = 2;
      row[16] = 2;
      wazaTable[10] = row;
      row = new int[17];
      row[0] = 1;
      row[1] = 1;
      row[4] = 3;
      row[5] = 2;
      row[6] = 6;
      row[7] = 3;
      row[9] = 2;
      row[10] = 40;
      row[11] = 1;
      row[12] = 2;
      row[13] = 3;
      row[14] = -1;
      row[15] = 20;
      row[16] = 2;
      wazaTable[11] = row;
      row = new int[17];
      row[0] = 1;
      row[6] = 1;
      row[10] = 50;
      row[11] = 1;
      row[12] = 4;
      row[13] = 6;
      row[14] = -1;
      row[15] = 20;
      row[16] = 3;
      wazaTable[12] = row;
      wazaInfo[0] = wazaTable;
      wazaTable = new int[13][];
      row = new int[17];
      row[2] = 2;
      row[3] = 6;
      row[6] = 8;
      row[7] = 1;
      row[8] = 1;
      row[10] = 200;
      row[12] = 2;
      row[13] = 2;
      row[14] = -1;
      row[15] = 4;
      row[16] = 2;
      wazaTable[0] = row;
      row = new int[17];
      row[2] = 2;
      row[3] = 6;
      row[6] = 8;
      row[7] = 1;
      row[8] = 2;
      row[10] = 250;
      row[12] = 2;
      row[13] = 6;
      row[14] = -1;
      row[15] = 4;
      row[16] = 2;
      wazaTable[1] = row;
      row = new int[17];
      row[2] = 7;
      row[3] = 7;
      row[7] = 1;
      row[8] = 5;
      row[10] = 350;
      row[12] = 3;
      row[13] = 8;
      row[14] = -1;
      row[15] = 6;
      wazaTable[2] = row;
      row = new int[17];
      row[2] = 8;
      row[3] = 8;
      row[7] = 6;
      row[8] = 3;
      row[10] = 480;
      row[12] = 3;
      row[13] = 8;
      row[14] = -1;
      row[15] = 20;
      row[16] = 1;
      wazaTable[3] = row;
      row = new int[17];
      row[2] = 4;
      row[3] = 17;
      row[4] = 3;
      row[5] = 4;
      row[6] = 17;
      row[10] = 90;
      row[12] = 1;
      row[13] = 4;
      row[14] = -1;
      row[15] = 20;
      row[16] = 3;
      wazaTable[4] = row;
      row = new int[17];
      row[2] = 8;
      row[3] = 8;
      row[10] = 400;
      row[12] = 4;
      row[13] = 8;
      row[14] = -1;
      row[15] = 20;
      wazaTable[5] = row;
      row = new int[17];
      row[2] = 4;
      row[3] = 4;
      row[10] = 360;
      row[12] = 3;
      row[13] = 8;
      row[14] = -1;
      row[15] = 6;
      row[16] = 4;
      wazaTable[6] = row;
      row = new int[17];
      row[2] = 5;
      row[3] = 5;
      row[10] = 450;
      row[12] = 3;
      row[13] = 8;
      row[14] = -1;
      row[15] = 12;
      row[16] = 1;
      wazaTable[7] = row;
      row = new int[17];
      row[2] = 2;
      row[3] = 6;
      row[10] = 200;
      row[12] = 3;
      row[13] = 4;
      row[14] = -1;
      row[15] = 4;
      row[16] = 2;
      wazaTable[8] = row;
      row = new int[17];
      row[2] = 2;
      row[3] = 6;
      row[10] = 250;
      row[12] = 3;
      row[13] = 4;
      row[14] = -1;
      row[15] = 4;
      row[16] = 2;
      wazaTable[9] = row;
      row = new int[17];
      row[0] = 1;
      row[10] = 4;
      row[11] = 1;
      row[12] = 1;
      row[13] = 2;
      row[14] = -1;
      row[15] = 4;
      row[16] = 3;
      wazaTable[10] = row;
      row = new int[17];
      row[0] = 1;
      row[5] = 7;
      row[6] = 16;
      row[9] = 3;
      row[10] = 3;
      row[11] = 1;
      row[12] = 2;
      row[13] = 3;
      row[14] = -1;
      row[15] = 20;
      row[16] = 2;
      wazaTable[11] = row;
      row = new int[17];
      row[0] = 1;
      row[6] = 1;
      row[10] = 8;
      row[11] = 1;
      row[12] = 4;
      row[13] = 6;
      row[14] = -1;
      row[15] = 20;
      wazaTable[12] = row;
      wazaInfo[1] = wazaTable;
      wazaTable = new int[13][];
      row = new int[17];
      row[2] = 3;
      row[3] = 3;
      row[6] = 4;
      row[7] = 1;
      row[8] = 1;
      row[10] = 250;
      row[12] = 2;
      row[13] = 4;
      row[14] = -1;
      row[15] = 2;
      row[16] = 2;
      wazaTable[0] = row;
      row = new int[17];
      row[2] = 2;
      row[3] = 2;
      row[6] = 3;
      row[7] = 1;
      row[8] = 2;
      row[10] = 300;
      row[12] = 2;
      row[13] = 4;
      row[14] = -1;
      row[15] = 6;
      row[16] = 2;
      wazaTable[1] = row;
      row = new int[17];
      row[2] = 3;
      row[3] = 3;
      row[7] = 1;
      row[10] = 370;
      row[12] = 3;
      row[13] = 8;
      row[14] = -1;
      row[15] = 6;
      wazaTable[2] = row;
      row = new int[17];
      row[2] = 4;
      row[3] = 4;
      row[7] = 2;
      row[8] = 4;
      row[10] = 400;
      row[12] = 2;
      row[13] = 8;
      row[14] = -1;
      row[15] = 20;
      wazaTable[3] = row;
      row = new int[17];
      row[2] = 9;
      row[3] = 12;
      row[10] = 250;
      row[12] = 1;
      row[13] = 4;
      row[15] = 20;
      row[16] = 1;
      wazaTable[4] = row;
      row = new int[17];
      row[2] = 6;
      row[3] = 6;
      row[10] = 500;
      row[12] = 4;
      row[13] = 8;
      row[14] = -1;
      row[15] = 6;
      row[16] = 4;
      wazaTable[5] = row;
      row = new int[17];
      row[2] = 5;
      row[3] = 5;
      row[10] = 300;
      row[12] = 2;
      row[13] = 8;
      row[14] = -1;
      row[15] = 6;
      row[16] = 4;
      wazaTable[6] = row;
      row = new int[17];
      row[2] = 1;
      row[3] = 1;
      row[6] = 2;
      row[7] = 5;
      row[10] = 500;
      row[12] = 3;
      row[13] = 8;
      row[14] = -1;
      row[15] = 12;
      row[16] = 3;
      wazaTable[7] = row;
      row = new int[17];
      row[2] = 3;
      row[3] = 3;
      row[10] = 250;
      row[12] = 3;
      row[13] = 4;
      row[14] = -1;
      row[15] = 2;
      row[16] = 2;
      wazaTable[8] = row;
      row = new int[17];
      row[2] = 2;
      row[3] = 2;
      row[10] = 300;
      row[12] = 3;
      row[13] = 4;
      row[14] = -1;
      row[15] = 4;
      row[16] = 2;
      wazaTable[9] = row;
      row = new int[17];
      row[0] = 1;
      row[7] = 4;
      row[8] = 1;
      row[9] = 4;
      row[10] = 500;
      row[11] = 1;
      row[12] = 2;
      row[13] = 2;
      row[14] = -1;
      row[15] = 15;
      row[16] = 3;
      wazaTable[10] = row;
      row = new int[17];
      row[0] = 1;
      row[7] = 4;
      row[8] = 1;
      row[9] = 1;
      row[10] = 300;
      row[11] = 1;
      row[12] = 2;
      row[13] = 3;
      row[14] = -1;
      row[15] = 15;
      row[16] = 2;
      wazaTable[11] = row;
      row = new int[17];
      row[0] = 1;
      row[6] = 1;
      row[7] = 4;
      row[8] = 1;
      row[9] = 4;
      row[10] = 750;
      row[11] = 1;
      row[12] = 4;
      row[13] = 6;
      row[14] = -1;
      row[15] = 20;
      row[16] = 1;
      wazaTable[12] = row;
      wazaInfo[2] = wazaTable;
      this.m_aaaDefWazaInfo = wazaInfo;
      // A Java byte holds only -128 to 127, so 200 cannot be written as a byte literal. The stored
      // -56 has the same bits as 200. It reads back as -56 unless it is masked with 0xFF, which
      // gives 256 - 56 = 200.
      this.m_aaLenDamageHosei = new byte[][]{{4, 3, 2}, {-56, 100, 2}, {2, 2, 2}};
      // Five rows of six. Columns 0 to 2 are the same in every row (1, 10000, 5000), so the rows
      // differ only in columns 3 to 5.
      int[][] gunInfo = new int[5][];
      row = new int[6];
      row[0] = 1;
      row[1] = 10000;
      row[2] = 5000;
      gunInfo[0] = row;
      row = new int[6];
      row[0] = 1;
      row[1] = 10000;
      row[2] = 5000;
      row[4] = 1;
      row[5] = 1;
      gunInfo[1] = row;
      row = new int[6];
      row[0] = 1;
      row[1] = 10000;
      row[2] = 5000;
      row[3] = 1;
      gunInfo[2] = row;
      row = new int[6];
      row[0] = 1;
      row[1] = 10000;
      row[2] = 5000;
      row[3] = 2;
      gunInfo[3] = row;
      row = new int[6];
      row[0] = 1;
      row[1] = 10000;
      row[2] = 5000;
      row[5] = 1;
      gunInfo[4] = row;
      this.m_aaDefGunInfo = gunInfo;
      // Six values, rising from 2 to 19.
      this.m_aGunRamdomAtari = new byte[]{2, 5, 7, 9, 14, 19};
      // Three rows of two, and the last row is all zero.
      this.m_aaStyleRenzokuIniNum = new byte[][]{{3, 3}, {1, 0}, new byte[2]};
      // Two tables of three rows by five bytes. Column 0 is 11 throughout the first table. In the
      // second table all three rows are identical: {25, 0, 1, 0, 0}.
      byte[][][] tameInfo = new byte[2][][];
      byte[][] tameTable = new byte[3][];
      byte[] byteRow = new byte[5];
      byteRow[0] = 11;
      byteRow[1] = 7;
      byteRow[2] = 1;
      tameTable[0] = byteRow;
      byteRow = new byte[5];
      byteRow[0] = 11;
      byteRow[1] = 4;
      byteRow[2] = 1;
      tameTable[1] = byteRow;
      byteRow = new byte[5];
      byteRow[0] = 11;
      byteRow[1] = 4;
      byteRow[3] = 1;
      tameTable[2] = byteRow;
      tameInfo[0] = tameTable;
      tameTable = new byte[3][];
      byteRow = new byte[5];
      byteRow[0] = 25;
      byteRow[2] = 1;
      tameTable[0] = byteRow;
      byteRow = new byte[5];
      byteRow[0] = 25;
      byteRow[2] = 1;
      tameTable[1] = byteRow;
      byteRow = new byte[5];
      byteRow[0] = 25;
      byteRow[2] = 1;
      tameTable[2] = byteRow;
      tameInfo[1] = tameTable;
      this.m_aaaTameActInfo = tameInfo;
      // Seven rows of two bytes, and the last row is all zero.
      this.m_aaDefEnemyInfo = new byte[][]{{0, 10}, {3, 35}, {5, 10}, {4, 10}, {6, 10}, {25, 0}, new byte[2]};
      // Three rows of six. The first two rows are zero in columns 0 to 2 and then rise, to 100,
      // 300, 600 and to 400, 800, 1200. Over the same columns 3 to 5, the third row falls from 90
      // to 50.
      this.m_aaHunterRank = new int[][]{{0, 0, 0, 100, 300, 600}, {0, 0, 0, 400, 800, 1200}, {100, 100, 100, 90, 70, 50}};
      // Entry i is 15 * (i + 1), so index 0 is 15 and index 9 is 150. There are ten entries, so
      // any index of 10 or more throws ArrayIndexOutOfBoundsException.
      this.m_aStyleLevel = new int[]{15, 30, 45, 60, 75, 90, 105, 120, 135, 150};
      int[][] parinInfo = new int[2][];
      row = new int[3];
      row[1] = 1024;
      row[2] = 20;
      parinInfo[0] = row;
      parinInfo[1] = new int[]{1280, 4096, -50};
      this.m_aaParinInfo = parinInfo;
      int[][] parinRect = new int[2][];
      row = new int[9];
      row[0] = 64;
      row[1] = 64;
      row[2] = 64;
      row[3] = 64;
      row[5] = 200;
      row[7] = 300;
      row[8] = 600;
      parinRect[0] = row;
      row = new int[9];
      row[2] = 200;
      row[3] = 80;
      row[5] = 160;
      row[6] = 450;
      row[7] = 200;
      row[8] = 80;
      parinRect[1] = row;
      this.m_aaParinRect = parinRect;
      // Both rows hold the same 24 values but in separate arrays, so changing one row leaves the
      // other as it is. Each value is a sum of distinct terms from 0x1000, 0x100, 0x10 and 0x1.
      // For example, 4112 = 0x1000 + 0x10 and 257 = 0x100 + 0x1.
      this.m_aaParinMoveF = new int[][]{{4112, 16, 272, 4112, 16, 4112, 257, 4096, 4097, 272, 256, 16, 1, 256, 4097, 272, 1, 4096, 257, 4096, 257, 1, 4097, 256}, {4112, 16, 272, 4112, 16, 4112, 257, 4096, 4097, 272, 256, 16, 1, 256, 4097, 272, 1, 4096, 257, 4096, 257, 1, 4097, 256}};
      // Each row has 24 entries, the same length as each m_aaParinMoveF row, so an index that is
      // valid in one is valid in the other. The second row is 4 throughout.
      this.m_aaParinMoveS = new byte[][]{{2, 3, 4, 2, 2, 3, 2, 3, 2, 2, 4, 3, 3, 4, 2, 5, 3, 2, 2, 3, 4, 2, 4, 3}, {4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4}};
      // 66 names in all. The a_...Name tables below store positions in this array, not names.
      // Inserting or removing a name here shifts every later position, so those tables must be
      // changed to match.
      this.st_init__m_FileName = new String[]{"dante.bmp", "dante.mbac", "dante_0_0.mtra", "dante_0_1.mtra", "dante_0_2.mtra", "dante_1_0.mtra", "dante_1_1.mtra", "dante_1_2.mtra", "dante_2_0.mtra", "dante_2_1.mtra", "dante_2_2.mtra", "enemy_textur.bmp", "enemy_normal.mbac", "enemy_normal.mtra", "enemy_worp.mbac", "enemy_worp.mtra", "enemy_yumi.mbac", "enemy_yumi.mtra", "kumokiri.mbac", "kumokiri.mtra", "map_00_00.bmp", "map_00_01.bmp", "map_01_00.bmp", "map_01_01.bmp", "map_02_00.bmp", "map_02_01.bmp", "map_00_00.mbac", "map_00_01.mbac", "map_00_02.mbac", "map_00_03.mbac", "map_00_04.mbac", "map_00_05.mbac", "map_01_00.mbac", "map_01_01.mbac", "map_01_02.mbac", "map_01_03.mbac", "map_01_04.mbac", "map_01_05.mbac", "map_02_00.mbac", "map_02_01.mbac", "map_02_02.mbac", "map_02_03.mbac", "map_02_04.mbac", "map_02_05.mbac", "2D.bmp", "dmc_2d_b.bmp", "cerberos_tex.bmp", "cerberos.mbac", "cerberos.mtra", "efx_ice.mbac", "efx_ice.mtra", "inf_rifle.mbac", "inf_rifle.mtra", "DataI00.jar", "DataI01.jar", "DataI02.jar", "DataI03.jar", "DataI04.jar", "DataI05.jar", "DataI06.jar", "DataI07.jar", "DataI08.jar", "DataI09.jar", "DataI10.jar", "DataI11.jar", "DataI12.jar"};
      // Positions 53 to 65 of st_init__m_FileName, which hold "DataI00.jar" to "DataI12.jar" in
      // order.
      this.a_ImageName = new byte[]{53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65};
      // Positions 20 to 25, the six map_*.bmp names.
      this.a_TexName = new byte[]{20, 21, 22, 23, 24, 25};
      // Position 44 is "2D.bmp" and position 45 is "dmc_2d_b.bmp".
      this.a_2DName = new byte[]{44, 45};
      // Position 0 is "dante.bmp". Entries 1 to 4 all point at 11, "enemy_textur.bmp", and the
      // last points at 46, "cerberos_tex.bmp". Positions may repeat, so this table's length is not
      // the number of distinct files.
      this.a_MtexName = new byte[]{0, 11, 11, 11, 11, 46};
      // Every position here names an .mbac file. 1 is "dante.mbac". 12, 14, 16 and 18 are the
      // enemy and kumokiri models. 47 is "cerberos.mbac" and 49 is "efx_ice.mbac".
      this.a_MbacName = new byte[]{1, 12, 14, 16, 18, 47, 49};
      // Only .mtra positions are listed. 2 to 10 are the nine dante_*_*.mtra names. They are
      // followed by the enemy, kumokiri, cerberos and efx_ice motion names at 13, 15, 17, 19, 48
      // and 50.
      this.a_MtraName = new byte[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 13, 15, 17, 19, 48, 50};
      // Positions 51 and 52, which are "inf_rifle.mbac" and "inf_rifle.mtra".
      this.a_EffectName = new byte[]{51, 52};
      // Each pair starts one past the previous pair's end (111 then 112, 159 then 160, 207 then
      // 208). The first four pairs therefore cover 64 to 254 with no gap, and the last pair spans
      // 0 to 255. Counting both ends, 64 to 111 holds 48 values but 208 to 254 holds only 47.
      this.a_aaPalletIdxTable = new int[][]{{64, 111}, {112, 159}, {160, 207}, {208, 254}, {0, 255}};
      // Row 0 has length zero, so any index into it throws. Rows 1 to 5 hold 18 bytes each. Row 5
      // ends in Byte.MAX_VALUE, 127, the largest value a byte can hold, where rows 1 to 4 end in
      // 7, 1, 4 and 1.
      this.m_aaActTable = new byte[][]{new byte[0], {2, 1, 5, 6, 7, 8, 3, 4, 0, -1, 11, 1, 4, 7, 8, 13, 12, 7}, {2, 1, 5, 6, 7, 8, 3, 4, 0, -1, 12, 1, 4, 7, 8, 12, 12, 1}, {2, 1, 5, 6, 7, 8, 3, 4, 0, -1, 18, 1, 4, 4, 5, 3, 8, 4}, {2, 1, 5, 6, 7, 8, 3, 4, 0, 9, 8, 1, 4, 4, 5, 10, 30, 1}, {0, 0, 0, 7, 0, 8, 0, 0, 0, -1, 0, 0, 0, 0, 0, 0, 0, Byte.MAX_VALUE}};
      // Three entries, while m_aaaBossAtariBall has nine tables, so an index that is valid there
      // is not always valid here.
      this.m_aBossAtariBallWidth = new int[]{640, 480, 480};
      // Nine tables whose rows each hold ten ints. Within a table, column 0 rises from row to row
      // but may skip values; the second table goes 9, 13 and later 18, 23. A row's index is
      // therefore not its column 0 value.
      int[][][] bossBall = new int[9][][];
      int[][] ballTable = new int[1][];
      // The first row of every table except the second has columns 1 to 9 equal to {0, 1092, -450,
      // -1320, 432, 420, 1320, 432, 420}. Only column 0 differs: 19 here, and 0 or 5 in the other
      // tables.
      row = new int[10];
      row[0] = 19;
      row[2] = 1092;
      row[3] = -450;
      row[4] = -1320;
      row[5] = 432;
      row[6] = 420;
      row[7] = 1320;
      row[8] = 432;
      row[9] = 420;
      ballTable[0] = row;
      bossBall[0] = ballTable;
      ballTable = new int[23][];
      ballTable[0] = new int[]{3, 300, 1600, -200, -1100, 630, 500, 1300, 430, 420};
      ballTable[1] = new int[]{4, 400, 1700, -100, -1100, 900, 300, 1300, 430, 420};
      ballTable[2] = new int[]{5, 500, 1800, -100, -1100, 1400, 300, 1300, 430, 420};
      row = new int[10];
      row[0] = 6;
      row[1] = 600;
      row[2] = 1900;
      row[4] = -1000;
      row[5] = 1700;
      row[6] = 500;
      row[7] = 1300;
      row[8] = 430;
      row[9] = 420;
      ballTable[3] = row;
      ballTable[4] = new int[]{7, 700, 2000, 100, -800, 2000, 600, 1300, 430, 420};
      ballTable[5] = new int[]{8, 800, 2200, 100, -600, 2100, 900, 1300, 430, 420};
      ballTable[6] = new int[]{9, 800, 2200, 100, -500, 2100, 1000, 1300, 430, 420};
      ballTable[7] = new int[]{13, 800, 2200, 100, -400, 2100, 1000, 1300, 430, 420};
      ballTable[8] = new int[]{14, 800, 2200, 100, -400, 2200, 1100, 1300, 430, 420};
      ballTable[9] = new int[]{15, 700, 2200, 100, -800, 2300, 700, 1300, 430, 420};
      row = new int[10];
      row[0] = 16;
      row[1] = 400;
      row[2] = 1900;
      row[3] = -200;
      row[4] = -1200;
      row[5] = 1400;
      row[7] = 1300;
      row[8] = 430;
      row[9] = 420;
      ballTable[10] = row;
      ballTable[11] = new int[]{17, 200, 1700, -500, -1200, 650, 100, 1300, 430, 420};
      ballTable[12] = new int[]{18, 100, 1400, -400, -1100, 430, 200, 1300, 430, 420};
      ballTable[13] = new int[]{23, 200, 1200, -400, -1100, 430, 200, 1300, 430, 420};
      ballTable[14] = new int[]{24, -20, 1200, -500, -1100, 430, 200, 1300, 430, 420};
      ballTable[15] = new int[]{25, -100, 1300, -500, -1100, 430, 200, 1300, 430, 420};
      ballTable[16] = new int[]{26, -200, 1300, -500, -1100, 430, 200, 1300, 430, 420};
      ballTable[17] = new int[]{27, -400, 1300, -500, -1100, 430, 200, 1300, 430, 420};
      ballTable[18] = new int[]{28, -300, 1300, -500, -1300, 430, 400, 1300, 430, 420};
      ballTable[19] = new int[]{29, -200, 1200, -500, -1300, 430, 400, 1300, 430, 420};
      ballTable[20] = new int[]{30, -200, 1200, -500, -1300, 430, 400, 1300, 430, 420};
      ballTable[21] = new int[]{31, -100, 1200, -500, -1300, 430, 400, 1300, 430, 420};
      ballTable[22] = new int[]{32, -60, 1200, -480, -1300, 430, 400, 1300, 430, 420};
      bossBall[1] = ballTable;
      ballTable = new int[26][];
      row = new int[10];
      row[2] = 1092;
      row[3] = -450;
      row[4] = -1320;
      row[5] = 432;
      row[6] = 420;
      row[7] = 1320;
      row[8] = 432;
      row[9] = 420;
      ballTable[0] = row;
      ballTable[1] = new int[]{1, -200, 1400, -300, -1320, 432, 420, 1200, 480, 500};
      ballTable[2] = new int[]{2, -200, 1400, -300, -1320, 432, 420, 1200, 530, 600};
      ballTable[3] = new int[]{3, -300, 1600, -200, -1320, 432, 420, 1100, 630, 500};
      ballTable[4] = new int[]{4, -400, 1700, -100, -1320, 432, 420, 1100, 900, 300};
      ballTable[5] = new int[]{5, -500, 1800, -100, -1320, 432, 420, 1100, 1400, 300};
      row = new int[10];
      row[0] = 6;
      row[1] = -600;
      row[2] = 1900;
      row[4] = -1320;
      row[5] = 432;
      row[6] = 420;
      row[7] = 1000;
      row[8] = 1700;
      row[9] = 500;
      ballTable[6] = row;
      ballTable[7] = new int[]{7, -700, 2000, 100, -1320, 432, 420, 800, 2000, 600};
      ballTable[8] = new int[]{8, -800, 2200, 100, -1320, 432, 420, 600, 2100, 900};
      ballTable[9] = new int[]{9, -800, 2200, 100, -1320, 432, 420, 500, 2100, 1000};
      ballTable[10] = new int[]{13, -800, 2200, 100, -1320, 432, 420, 400, 2100, 1000};
      ballTable[11] = new int[]{14, -800, 2200, 100, -1320, 432, 420, 400, 2200, 1100};
      ballTable[12] = new int[]{15, -700, 2200, 100, -1320, 432, 420, 800, 2300, 700};
      row = new int[10];
      row[0] = 16;
      row[1] = -400;
      row[2] = 1900;
      row[3] = -200;
      row[4] = -1320;
      row[5] = 432;
      row[6] = 420;
      row[7] = 1200;
      row[8] = 1400;
      ballTable[13] = row;
      ballTable[14] = new int[]{17, -200, 1700, -500, -1320, 432, 420, 1200, 650, 100};
      ballTable[15] = new int[]{18, -100, 1400, -400, -1320, 432, 420, 1100, 430, 200};
      ballTable[16] = new int[]{23, -200, 1200, -400, -1320, 432, 420, 1100, 430, 200};
      ballTable[17] = new int[]{24, 20, 1200, -500, -1320, 432, 420, 1100, 430, 200};
      ballTable[18] = new int[]{25, 100, 1300, -500, -1320, 432, 420, 1100, 430, 200};
      ballTable[19] = new int[]{26, 200, 1300, -500, -1320, 432, 420, 1100, 430, 200};
      ballTable[20] = new int[]{27, 400, 1300, -500, -1320, 432, 420, 1100, 430, 200};
      ballTable[21] = new int[]{28, 300, 1300, -500, -1320, 432, 420, 1300, 430, 400};
      ballTable[22] = new int[]{29, 200, 1200, -500, -1320, 432, 420, 1300, 430, 400};
      ballTable[23] = new int[]{30, 200, 1200, -500, -1320, 432, 420, 1300, 430, 400};
      ballTable[24] = new int[]{31, 100, 1200, -500, -1320, 432, 420, 1300, 430, 400};
      ballTable[25] = new int[]{32, 60, 1200, -500, -1320, 432, 420, 1300, 430, 400};
      bossBall[2] = ballTable;
      ballTable = new int[23][];
      row = new int[10];
      row[2] = 1092;
      row[3] = -450;
      row[4] = -1320;
      row[5] = 432;
      row[6] = 420;
      row[7] = 1320;
      row[8] = 432;
      row[9] = 420;
      ballTable[0] = row;
      ballTable[1] = new int[]{1, -20, 1500, -420, -1330, 640, 640, 1320, 432, 420};
      ballTable[2] = new int[]{2, -50, 1800, -400, -1260, 990, 880, 1320, 432, 420};
      ballTable[3] = new int[]{3, -200, 1900, -400, -1180, 1180, 1100, 1200, 600, 600};
      ballTable[4] = new int[]{4, -400, 1900, -400, -1100, 1360, 1320, 1200, 600, 600};
      ballTable[5] = new int[]{5, -450, 1900, -400, -1010, 1500, 1380, 1200, 600, 600};
      ballTable[6] = new int[]{6, -500, 1800, -500, -1010, 1500, 1380, 1100, 770, 400};
      ballTable[7] = new int[]{7, -560, 1700, -700, -1440, 1480, 1060, 940, 770, 300};
      ballTable[8] = new int[]{8, -650, 1600, -1100, -1850, 1480, 600, 800, 800, 300};
      ballTable[9] = new int[]{9, -700, 1300, -1300, -2160, 1330, -120, 620, 770, 300};
      ballTable[10] = new int[]{10, -800, 1100, -1400, -2280, 1000, -600, 500, 770, 300};
      ballTable[11] = new int[]{11, -900, 1100, -1400, -2040, 650, -1180, 500, 770, 300};
      ballTable[12] = new int[]{12, -600, 1100, -1400, -1010, 550, -1500, 500, 770, 300};
      ballTable[13] = new int[]{13, -400, 1100, -1400, -360, 530, -1300, 500, 770, 300};
      ballTable[14] = new int[]{14, -200, 1100, -1300, -250, 490, -800, 500, 770, 300};
      ballTable[15] = new int[]{15, -160, 1100, -1200, -400, 450, -300, 680, 730, 440};
      ballTable[16] = new int[]{16, -120, 1100, -1100, 1090, 510, -310, 770, 700, 440};
      row = new int[10];
      row[0] = 17;
      row[1] = -110;
      row[2] = 1100;
      row[4] = 1070;
      row[5] = 650;
      row[6] = -40;
      row[7] = 840;
      row[8] = 660;
      row[9] = 440;
      ballTable[17] = row;
      ballTable[18] = new int[]{18, -100, 1100, -900, 1070, 650, 20, 920, 620, 440};
      ballTable[19] = new int[]{19, -70, 1100, -800, 1090, 650, 70, 1000, 590, 430};
      ballTable[20] = new int[]{20, -60, 1100, -700, 1170, 650, 130, 1100, 540, 430};
      ballTable[21] = new int[]{21, -40, 1100, -600, 1250, 650, 200, 1160, 500, 430};
      ballTable[22] = new int[]{22, -20, 1100, -500, 1290, 540, 310, 1200, 480, 430};
      bossBall[3] = ballTable;
      // This table mirrors the previous one. Column 1 changes sign. The triples in columns 4 to 6
      // and 7 to 9 trade places, and the first value of each triple is negated. Row 8 shows it:
      // {8, -650, 1600, -1100, -1850, 1480, 600, 800, 800, 300} above becomes {8, 650, 1600,
      // -1100, -800, 800, 300, 1850, 1480, 600} here. An edit to one table needs the matching edit
      // in the other.
      ballTable = new int[23][];
      row = new int[10];
      row[2] = 1092;
      row[3] = -450;
      row[4] = -1320;
      row[5] = 432;
      row[6] = 420;
      row[7] = 1320;
      row[8] = 432;
      row[9] = 420;
      ballTable[0] = row;
      ballTable[1] = new int[]{1, 20, 1500, -420, -1320, 432, 420, 1330, 640, 640};
      ballTable[2] = new int[]{2, 50, 1800, -400, -1320, 432, 420, 1260, 990, 880};
      ballTable[3] = new int[]{3, 200, 1900, -400, -1200, 600, 600, 1180, 1180, 1100};
      ballTable[4] = new int[]{4, 400, 1900, -400, -1200, 600, 600, 1100, 1360, 1320};
      ballTable[5] = new int[]{5, 450, 1900, -400, -1200, 600, 600, 1010, 1500, 1380};
      ballTable[6] = new int[]{6, 500, 1800, -500, -1100, 770, 400, 1010, 1500, 1380};
      ballTable[7] = new int[]{7, 560, 1700, -700, -940, 770, 300, 1440, 1480, 1060};
      ballTable[8] = new int[]{8, 650, 1600, -1100, -800, 800, 300, 1850, 1480, 600};
      ballTable[9] = new int[]{9, 700, 1300, -1200, -620, 770, 300, 2160, 1330, -120};
      ballTable[10] = new int[]{10, 800, 1100, -1400, -500, 770, 300, 2280, 1000, -600};
      ballTable[11] = new int[]{11, 900, 1100, -1400, -500, 770, 300, 2040, 650, -1180};
      ballTable[12] = new int[]{12, 600, 1100, -1400, -500, 770, 300, 1010, 550, -1500};
      ballTable[13] = new int[]{13, 400, 1100, -1400, -500, 770, 300, 360, 530, -1300};
      ballTable[14] = new int[]{14, 200, 1100, -1300, -500, 770, 300, 250, 490, -800};
      ballTable[15] = new int[]{15, 160, 1100, -1200, -680, 730, 440, 400, 450, -300};
      ballTable[16] = new int[]{16, 120, 1100, -1100, -770, 700, 440, 1090, 510, -310};
      row = new int[10];
      row[0] = 17;
      row[1] = 110;
      row[2] = 1100;
      row[4] = -840;
      row[5] = 660;
      row[6] = 440;
      row[7] = 1070;
      row[8] = 650;
      row[9] = -40;
      ballTable[17] = row;
      ballTable[18] = new int[]{18, 100, 1100, -900, -920, 620, 440, 1070, 650, 20};
      ballTable[19] = new int[]{19, 70, 1100, -800, -1000, 590, 430, 1090, 650, 70};
      ballTable[20] = new int[]{20, 60, 1100, -700, -1100, 540, 430, 1170, 650, 130};
      ballTable[21] = new int[]{21, 40, 1100, -600, -1160, 500, 430, 1250, 650, 200};
      ballTable[22] = new int[]{22, 20, 1100, -700, -1200, 480, 430, 1290, 540, 310};
      bossBall[4] = ballTable;
      ballTable = new int[28][];
      row = new int[10];
      row[0] = 5;
      row[2] = 1092;
      row[3] = -450;
      row[4] = -1320;
      row[5] = 432;
      row[6] = 420;
      row[7] = 1320;
      row[8] = 432;
      row[9] = 420;
      ballTable[0] = row;
      row = new int[10];
      row[0] = 6;
      row[2] = 1210;
      row[3] = -480;
      row[4] = -1320;
      row[5] = 432;
      row[6] = 420;
      row[7] = 1320;
      row[8] = 432;
      row[9] = 420;
      ballTable[1] = row;
      ballTable[2] = new int[]{7, 60, 1520, -380, -1200, 650, 390, 1280, 530, 510};
      ballTable[3] = new int[]{8, 120, 1800, -300, -1070, 870, 360, 1250, 630, 593};
      ballTable[4] = new int[]{9, 190, 2210, -230, -950, 1080, 330, 1210, 730, 680};
      ballTable[5] = new int[]{10, 250, 2520, -60, -830, 1300, 300, 1180, 840, 770};
      ballTable[6] = new int[]{11, 250, 2570, -20, -830, 1440, 300, 1140, 940, 850};
      ballTable[7] = new int[]{12, 122, 2450, -120, -930, 1240, 320, 1140, 940, 850};
      row = new int[10];
      row[0] = 13;
      row[2] = 2190;
      row[3] = -240;
      row[4] = -1020;
      row[5] = 1040;
      row[6] = 350;
      row[7] = 1140;
      row[8] = 940;
      row[9] = 850;
      ballTable[8] = row;
      ballTable[9] = new int[]{14, -140, 1830, -240, -1120, 830, 370, 1140, 940, 850};
      ballTable[10] = new int[]{15, -270, 1560, -410, -1221, 630, 400, 1140, 900, 700};
      ballTable[11] = new int[]{16, -410, 1420, -290, -1320, 432, 420, 1140, 900, 680};
      ballTable[12] = new int[]{17, -330, 1320, -290, -1320, 432, 420, 1140, 870, 660};
      ballTable[13] = new int[]{18, -250, 1320, -420, -1320, 432, 420, 1140, 840, 650};
      ballTable[14] = new int[]{19, -170, 1320, -390, -1320, 432, 420, 1140, 800, 630};
      ballTable[15] = new int[]{20, -90, 1280, -480, -1320, 432, 420, 1140, 770, 610};
      ballTable[16] = new int[]{21, -10, 1280, -480, -1320, 432, 420, 1140, 740, 588};
      ballTable[17] = new int[]{22, 67, 1280, -480, -1320, 432, 420, 1140, 700, 570};
      ballTable[18] = new int[]{23, 150, 1280, -480, -1320, 432, 420, 1140, 700, 570};
      ballTable[19] = new int[]{24, 230, 1280, -480, -1320, 432, 420, 1140, 700, 570};
      ballTable[20] = new int[]{25, 310, 1280, -480, -1320, 432, 420, 1140, 700, 570};
      ballTable[21] = new int[]{28, 380, 1250, -480, -1320, 432, 420, 1140, 700, 570};
      ballTable[22] = new int[]{29, 380, 1200, -480, -1320, 432, 420, 1140, 700, 570};
      ballTable[23] = new int[]{30, 320, 1170, -480, -1320, 432, 420, 1190, 640, 530};
      ballTable[24] = new int[]{31, 260, 1160, -480, -1320, 432, 420, 1230, 570, 500};
      ballTable[25] = new int[]{32, 190, 1140, -480, -1320, 432, 420, 1280, 500, 460};
      ballTable[26] = new int[]{33, 130, 1130, -480, -1320, 432, 420, 1320, 432, 420};
      ballTable[27] = new int[]{34, 60, 1110, -480, -1320, 432, 420, 1320, 432, 420};
      bossBall[5] = ballTable;
      // This table mirrors the previous one in the same way. Row 2 of the previous table is {7,
      // 60, 1520, -380, -1200, 650, 390, 1280, 530, 510}, and here it is {7, -60, 1520, -380,
      // -1280, 530, 510, 1200, 650, 390}.
      ballTable = new int[28][];
      row = new int[10];
      row[0] = 5;
      row[2] = 1092;
      row[3] = -450;
      row[4] = -1320;
      row[5] = 432;
      row[6] = 420;
      row[7] = 1320;
      row[8] = 432;
      row[9] = 420;
      ballTable[0] = row;
      row = new int[10];
      row[0] = 6;
      row[2] = 1210;
      row[3] = -480;
      row[4] = -1320;
      row[5] = 432;
      row[6] = 420;
      row[7] = 1320;
      row[8] = 432;
      row[9] = 420;
      ballTable[1] = row;
      ballTable[2] = new int[]{7, -60, 1520, -380, -1280, 530, 510, 1200, 650, 390};
      ballTable[3] = new int[]{8, -120, 1800, -300, -1250, 630, 593, 1070, 870, 360};
      ballTable[4] = new int[]{9, -190, 2210, -230, -1210, 730, 680, 950, 1080, 330};
      ballTable[5] = new int[]{10, -250, 2520, -60, -1180, 840, 770, 830, 1300, 300};
      ballTable[6] = new int[]{11, -250, 2570, -20, -1140, 940, 850, 830, 1440, 300};
      ballTable[7] = new int[]{12, -122, 2450, -120, -1140, 940, 850, 930, 1240, 320};
      row = new int[10];
      row[0] = 13;
      row[2] = 2190;
      row[3] = -240;
      row[4] = -1140;
      row[5] = 940;
      row[6] = 850;
      row[7] = 1020;
      row[8] = 1040;
      row[9] = 350;
      ballTable[8] = row;
      ballTable[9] = new int[]{14, 140, 1830, -240, -1140, 940, 850, 1120, 830, 370};
      ballTable[10] = new int[]{15, 270, 1560, -410, -1140, 900, 700, 1221, 630, 400};
      ballTable[11] = new int[]{16, 410, 1420, -290, -1140, 900, 680, 1320, 432, 420};
      ballTable[12] = new int[]{17, 330, 1320, -290, -1140, 870, 660, 1320, 432, 420};
      ballTable[13] = new int[]{18, 250, 1320, -420, -1140, 840, 650, 1320, 432, 420};
      ballTable[14] = new int[]{19, 170, 1320, -390, -1140, 800, 630, 1320, 432, 420};
      ballTable[15] = new int[]{20, 90, 1280, -480, -1140, 770, 610, 1320, 432, 420};
      ballTable[16] = new int[]{21, 10, 1280, -480, -1140, 740, 588, 1320, 432, 420};
      ballTable[17] = new int[]{22, -67, 1280, -480, -1140, 700, 570, 1320, 432, 420};
      ballTable[18] = new int[]{23, -150, 1280, -480, -1140, 700, 570, 1320, 432, 420};
      ballTable[19] = new int[]{24, -230, 1280, -480, -1140, 700, 570, 1320, 432, 420};
      ballTable[20] = new int[]{25, -310, 1280, -480, -1140, 700, 570, 1320, 432, 420};
      ballTable[21] = new int[]{28, -380, 1250, -480, -1140, 700, 570, 1320, 432, 420};
      ballTable[22] = new int[]{29, -380, 1200, -480, -1190, 640, 530, 1320, 432, 420};
      ballTable[23] = new int[]{30, -320, 1170, -480, -1230, 570, 500, 1320, 432, 420};
      ballTable[24] = new int[]{31, -260, 1160, -480, -1280, 500, 460, 1320, 432, 420};
      ballTable[25] = new int[]{32, -190, 1140, -480, -1320, 432, 420, 1320, 432, 420};
      ballTable[26] = new int[]{33, -130, 1130, -480, -1320, 432, 420, 1320, 432, 420};
      ballTable[27] = new int[]{34, -60, 1110, -480, -1320, 432, 420, 1320, 432, 420};
      bossBall[6] = ballTable;
      ballTable = new int[10][];
      row = new int[10];
      row[2] = 1092;
      row[3] = -450;
      row[4] = -1320;
      row[5] = 432;
      row[6] = 420;
      row[7] = 1320;
      row[8] = 432;
      row[9] = 420;
      ballTable[0] = row;
      ballTable[1] = new int[]{1, 70, 1100, -190, -1100, 760, 400, 1190, 410, 420};
      ballTable[2] = new int[]{2, 150, 1260, -90, -1070, 840, 600, 1050, 390, 420};
      ballTable[3] = new int[]{3, 150, 1430, -90, -1070, 780, 800, 920, 370, 420};
      ballTable[4] = new int[]{4, 2110, 1610, -220, -1070, 720, 1100, 850, 430, 420};
      ballTable[5] = new int[]{5, 1320, 1810, -240, -1070, 760, 940, 907, 710, 420};
      ballTable[6] = new int[]{6, 70, 1980, -260, -1070, 800, 770, 1000, 1010, 420};
      ballTable[7] = new int[]{7, 60, 1850, -310, -1070, 840, 600, 1080, 1150, 420};
      ballTable[8] = new int[]{8, 43, 1640, -360, -1160, 700, 540, 1160, 960, 420};
      ballTable[9] = new int[]{9, 20, 1370, -410, -1240, 570, 480, 1240, 700, 420};
      bossBall[7] = ballTable;
      // This table has no rows, so reading row 0 throws ArrayIndexOutOfBoundsException unless the
      // length is checked first.
      bossBall[8] = new int[0][];
      this.m_aaaBossAtariBall = bossBall;
      this.enemyStats = new byte[4];
      this.xOffsets = new byte[5];
      this.titleStretch = 0;
      this.cheatEnabled = false;
      // Ten entries. The leading digits of the labels stop matching the array index at the blank
      // entry 8, so "8: Exit cheat screen" sits at index 9. Only the first three labels end in ":
      // ", which matches the three cheatState flags in count.
      this.cheatStrings = new String[]{"0: Easy Mode: ", "1: Invincible: ", "2: Super Power: ", "3: Clear Mission", "4: Clear All", "5: Play Last", "6: Get All Items", "7: Get Orbs", " ", "8: Exit cheat screen"};
      // Two entries, so an index into it must be 0 or 1.
      this.cheatOption = new String[]{"On", "Off"};
      // All three flags start false.
      this.cheatState = new boolean[3];
      // 19 ints, all zero except slots 1, 2 and 5.
      int[] wRect = new int[19];
      wRect[1] = 6291456;
      wRect[2] = 6291456;
      wRect[5] = 6316128;
      this.a_aaWRect = wRect;
      this.scrolledTopLine = 0;
      this.st_update__zip_data = null;
      // Five lists. The first holds 50 names, including "DataI00.jar" to "DataI12.jar", the same
      // names as positions 53 to 65 of st_init__m_FileName. The other four lists hold three names
      // each. "DataA14.jar", "DataA15.jar", "DataA17.jar" and "DataA18.jar" each appear in two of
      // them.
      this.m_aaFileNameList = new String[][]{{"DataA1.jar", "DataA5.jar", "DataA9.jar", "DataA10.jar", "DataA21.jar", "DataA23.jar", "DataA25.jar", "DataA27.jar", "DataI00.jar", "DataI01.jar", "DataI02.jar", "DataI03.jar", "DataI04.jar", "DataI05.jar", "DataI06.jar", "DataI07.jar", "DataI08.jar", "DataI09.jar", "DataI10.jar", "DataI11.jar", "DataI12.jar", "DataA30.jar", "DataA31.jar", "DataA32.jar", "DataA33.jar", "DataA34.jar", "DataM00.jar", "DataM01.jar", "DataM02.jar", "DataM03.jar", "DataM04.jar", "DataM05.jar", "DataA40.jar", "DataA41.jar", "DataM10.jar", "DataM11.jar", "DataM12.jar", "DataM13.jar", "DataM14.jar", "DataM15.jar", "DataA42.jar", "DataA43.jar", "DataM20.jar", "DataM21.jar", "DataM22.jar", "DataM23.jar", "DataM24.jar", "DataM25.jar", "DataA44.jar", "DataA45.jar"}, {"DataA13.jar", "DataA14.jar", "DataA15.jar"}, {"DataA16.jar", "DataA17.jar", "DataA18.jar"}, {"DataA11.jar", "DataA14.jar", "DataA17.jar"}, {"DataA12.jar", "DataA15.jar", "DataA18.jar"}};
      this.cheatPosition = 0;
      this.languageSelected = 0;
      // 53 rows of five Strings, all null until they are filled in, so reading one earlier needs a
      // null check.
      this.missionText = new String[53][5];
      this.painted = false;
      this.isPause = false;
      // Full-screen mode can change what getWidth and getHeight report. The font is created after
      // this call, so it sees the full-screen size if it asks for it.
      this.setFullScreenMode(true);
      // Created last and handed this, so every table field above is already assigned when
      // BitmapFont receives the canvas.
      this.font = new BitmapFont(this);
   }
	private static Util_Input m_input = new Util_Input();
	private static DataFol m_DataFol = new DataFol();

	public static boolean m_bStartResume = false;
	public static boolean m_bPauseResume = false;

	private static FigureLayout m_layout2 = null;
	private static Effect3D m_effect2 = null;
	private static AffineTrans m_mtxCamera2 = null;
	
	private static int m_aPosX[] = null;
	private static int m_aPosY[] = null;
	private static int m_aPosZ[] = null;
	private static int m_aOldPosX[] = null;
	private static int m_aOldPosY[] = null;
	private static int m_aOldPosZ[] = null;
	private static int	[]	m_aRotateX;
	private static int m_aRotateY[] = null;
	private static int	[]	m_aRotateZ;
	private static int	[]	m_aScaleX;
	private static int	[]	m_aScaleY;
	private static int	[]	m_aScaleZ;
	
	private static Texture	[] m_atex = null;
	private static Texture	[] m_aprimtex = null;

	// Camera look-at point
	private static int LOOK_X = 0;
	private static int LOOK_Y = 0;
	private static int LOOK_Z = 0;

	private static Image	m_aImage = null;

	private static int m_nMasterCount = 0;

	private static int m_DataErrorId = 0;

    //
    // 3Dインスタンス
    //
    private static		Graphics3D			g3d = null;

	private boolean selectPressed;

	public int mLens;				// characters that fit on one line


	private int softkeyLeft;
	private int softkeyRight;
	private Displayable m_Displayable = null;


	//------------------------------------
	// FPS measurement
	//------------------------------------
	private int		m_nFpsCt		= 0;
	private long	m_lOldTime		= 0;
	private long	m_lNewTime		= System.currentTimeMillis();


	private long m_lOld;
	private long m_lNow;
	long a_lTime;

	public int screenWidth;
	public int screenHeight;
	
	Image logoImage;
	Image barImage;
	Image bootImage;
	private	int[] rawInt;
	String[] text;

	private Image mImage;

	//------------------------------------
	// Softkey labels; the arguments are applied to the opposite keys
	//------------------------------------
	private void setCommand( int left, int right )
	{
		softkeyLeft = right;
		softkeyRight = left;
	}

	/**
	 * Synchronized on the same monitor as commandAction_sub, so softkey handling never interleaves
	 * with off-screen painting.
	 */
	public synchronized void processPaint()
	{
		Graphics i_g = mImage.getGraphics();

		i_g.setFont(m_font_small);

		paintState( i_g );
	}

	private void paintStatePause(Graphics g)
	{

		g.setColor( 0 );
		g.fillRect( 0, 0, screenWidth, screenHeight );
		
		// Face 0, style 0, size 8 are the system face, plain style and small size.
		Font font = Font.getFont( 0, 0, 8 );
		g.setFont( font );

		// -1 sets the low 24 bits, giving white.
		g.setColor( -1 );

		g.drawString(
			"\u5df2\u6682\u505c",
			( screenWidth >> 1),
			(screenHeight >> 1),
			Graphics.HCENTER | Graphics.TOP
		);
		g.drawString("\u786e\u5b9a", 5, screenHeight - 5, Graphics.LEFT | Graphics.BOTTOM);

	}

	private void runState_Pause()
	{
			int a_nTrig = m_input.getTrig();

			// SOFT_1 is the same bit the left softkey reports in commandAction_sub. Clearing the
			// trigger here stops the resume press from also acting as a softkey this frame.
			if ( (a_nTrig & SOFT_1 ) != 0)
			{
				m_input.clearTrig();
				isPause = false;

				if( 
					( 2		== getState() )||
					( 10	== getState() )||
					( 4		== getState() ) 
				)
				{
					DMC_playSound(6);
				}
				else if(3 == getState()) {
					DMC_playSound(7);
				}
			}
	}

	public void paint(Graphics g)
	{
		if (isPause) {
			// The pause screen is drawn straight to the screen and bypasses the off-screen buffer.
			// Before init nothing is drawn.
			paintStatePause( g );
		}
		else if ( mImage != null ) {
			processPaint();
			g.drawImage(mImage,0,0,Graphics.TOP|Graphics.LEFT);
		}
	}


	public void doExit()
	{
		st_init__releaseAll( 0 );

		System.gc();
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {

		}

		DevilMayCry_J.m_app.termApp();
	}

	public void run() 
	{

		while (true) {
			try
			{
				m_input.syncTrig();
				m_input.checkKeyState( getKeyStates() );

				// Switch to the pending state
				if (m_next != 0)
				{
					// termState runs while m_current still holds the old state, so each state
					// cleans up its own resources. m_next == 0 means nothing is pending, so state
					// 0 can never be requested.
					termState();

					m_old_current = m_current;
					m_current = m_next;
					m_next = 0;
					scrolledTopLine = 0;
					initState();


					m_Displayable = null;
				}

				if(false == isPause)
				{
					runState();
				}
				else
				{
					runState_Pause();
				}

				commandAction_sub();

				// Cleared only after both runState and commandAction_sub have seen this frame's
				// trigger.
				m_input.clearTrig();

				repaint();
				// Blocks until paint has finished, so painting never overlaps the next frame's
				// logic.
				serviceRepaints();

				syncFps();

				// The GC timer starts in init3DText. Taking the absolute value also fires it if
				// the clock steps backwards.
				if( (4000 <= Math.abs( m_lNow - a_lTime )) )
				{
					System.gc();
					a_lTime = System.currentTimeMillis();
				}


				m_nMasterCount++;
			}
			catch (Exception e)
			{}
		}
	}


	private void syncFps()
	{
		// 1000 / 15 truncates to 66 ms per frame. If 30 ms have passed it sleeps 36. Otherwise it
		// still sleeps 5 ms so other threads get time.
		final long SYNC_RATE = 1000 / 15;
		m_lOld = m_lNow;
		m_lNow = System.currentTimeMillis();
		long	a_lT = m_lNow - m_lOld;	// time since the last frame
		try {
			if (a_lT < SYNC_RATE) {
				Thread.sleep( SYNC_RATE - a_lT);
			} else {
				Thread.sleep(5);
			}
		} catch (Exception e) {
		}
	}


	public void init()
	{
		g3d = new Graphics3D();

		initBootImages();

		screenWidth = getWidth();
		// The height is fixed at 320 whatever getHeight() reports, and the off-screen buffer uses
		// this size.
		screenHeight = 320;

		// m_font_w must already be set and non-zero. With 240 px and an 8 px font, 29 characters
		// fit.
		mLens = (screenWidth / m_font_w) - 1;

		mImage = Image.createImage(screenWidth, screenHeight);

		font.init();
		init3DText();
		
		loadBootText();
		readLanguageAndMode();
		
		// readLanguageAndMode must leave languageSelected inside the bounds of xOffsets.
		xOffsets[languageSelected] = 25;
		
		saveLanguageAndMode();

		setCommand( 0, 0 );

		// Only queues the state. The first run() iteration performs the switch.
		changeState( 6 );
	}
	
	public void start()
	{
		Thread	a_thread = new Thread( this );
		a_thread.start();
	}

	public void init3DText()
	{
		int POS_X;
		int POS_Y;
		int POS_Z;

		m_atex = new Texture[2];
		m_aprimtex = new Texture[1];

		st_init__reload2D();
		st_init__reloadTex( 4 );

		m_aTempPosture = new AffineTrans[2];
		
		int i = 0;

		for(i = 0; i < 2; i++)
		{
			m_aTempPosture[i] = new AffineTrans();
		}
		
		m_aPosX = new int[9];
		m_aPosY = new int[9];
		m_aPosZ = new int[9];
		m_aOldPosX = new int[9];
		m_aOldPosY = new int[9];
		m_aOldPosZ = new int[9];
		m_aRotateX = new int[9];
		m_aRotateY = new int[9];
		m_aRotateZ = new int[9];
		m_aScaleX = new int[9];
		m_aScaleY = new int[9];
		m_aScaleZ = new int[9];

		for( i=0; i<9; i++ )
		{
			m_aPosX[i] = 0;
			m_aPosY[i] = 0;
			m_aPosZ[i] = 0;
			m_aOldPosX[i] = 0;
			m_aOldPosY[i] = 0;
			m_aOldPosZ[i] = 0;
			m_aRotateX[i] = 0;
			m_aRotateY[i] = 0;
			m_aRotateZ[i] = 0;
			// 4096 is 1.0 in Micro3D fixed point, so every slot starts unscaled.
			m_aScaleX[i] = 4096;
			m_aScaleY[i] = 4096;
			m_aScaleZ[i] = 4096;
		}

		if(m_mtxCamera2 == null)
		{
			m_mtxCamera2 = new AffineTrans();
		}

		POS_X = 0;
		POS_Y = 0;
		POS_Z = 1000;
		Vector3D a_pos = 
			new Vector3D( POS_X, POS_Y, POS_Z );
		Vector3D a_look = 
			new Vector3D( LOOK_X - POS_X, LOOK_Y - POS_Y, LOOK_Z - POS_Z );
		Vector3D a_up = 
			new Vector3D( 0, 4096, 0 );
		m_mtxCamera2.setViewTrans( a_pos, a_look, a_up );

		m_layout2 = new FigureLayout();

		m_layout2.setCenter(0, 0);
		m_layout2.setScale(4096, 4096);

		m_effect2 = new Effect3D();

		m_effect2.setLight( null );
		m_effect2.setSemiTransparentEnabled( false );
		m_effect2.setShading( 0 );
		m_effect2.setSphereMap( null );

		initImageTask();

		a_lTime = System.currentTimeMillis();
	}




	public void reset3DText()
	{
		// After this, init3DText must run again before any code touches these arrays or
		// m_aTempPosture.
		m_atex = null;
		m_aprimtex = null;
		m_aTempPosture = null;
		m_aPosX = null;
		m_aPosY = null;
		m_aPosZ = null;
		m_aOldPosX = null;
		m_aOldPosY = null;
		m_aOldPosZ = null;
		m_aRotateX = null;
		m_aRotateY = null;
		m_aRotateZ = null;
		m_aScaleX = null;
		m_aScaleY = null;
		m_aScaleZ = null;
		m_mtxCamera2 = null;
		m_layout2 = null;
		m_effect2 = null;
		System.gc();
	}


	public void initBootImages()
	{
		try 
		{
			logoImage = Image.createImage("/capcom_logo.png");
			rawInt = new int[logoImage.getWidth() * logoImage.getHeight()];
			// rawInt receives the logo's ARGB pixels with a row stride equal to the image width. A
			// load failure is swallowed and leaves the remaining images null.
			logoImage.getRGB(rawInt, 0, logoImage.getWidth(),0,0,logoImage.getWidth(),logoImage.getHeight());
			barImage = Image.createImage("/bar.png");
			bootImage = Image.createImage("/logo.png");
		} 
		catch (Exception e) {}
	}
	
	public void term()
	{
		m_DataFol = null;
		m_input = null;
	}
	
	public void changeState( int i_next )
	{
		m_next = i_next;
		// Unlike the two-argument overload, this resets the BitmapFont scroll and plays no sound.
		BitmapFont.resetScroll();
	}

	public void changeState(int i_next, boolean i_bSound) {
		m_next = i_next;
		if (i_bSound) {
			DMC_playSound(0);
		}
	}
	
	public int getState()
	{
		return m_current;
	}

	public int getOldState()
	{
		return m_old_current;
	}
	
	public int getVertualState()
	{
		return m_v_current;
	}
	
	public void setVertualState( int i_state )
	{
		m_v_current = i_state;
	}
	
	//---------------------------------
	// State dispatch
	//---------------------------------
	public void initState()
	{
		switch(getState())
		{
			case 1:		initState_Init();break;
			case 2:		initState_Title();break;
			case 3:		initState_Select();break;
			case 4:		initState_Challenge();break;
			case 5: 	initState_Battle();break;
			case 6:		initState_InitLoad();break;
			case 7:		initState_Load();break;
			case 8:		initState_Option();break;
			case 9:		initState_Update();break;
			case 10:	initState_Result();break;
			case 11:	initState_Download();break;
			case 12:	initState_Error();break;
			case 13:	initState_SelData();break;
			case 14:	initState_Instructions();break;
			case 16:	initState_Help();break;
			case 17:	initState_Advert();break;
		}
	}
	
	public void runState()
	{
		try {
			switch(getState())
			{
				case -2:	runState_Logo();break;
				case -1:	runState_Language();break;
				case 2:		runState_Title();break;
				case 3:		runState_Select();break;
				case 4:		runState_Challenge();break;
				case 5:		runState_Battle();break;
				case 6:		runState_InitLoad();break;
				case 7:		runState_Load();break;
				case 8:		runState_Option();break;
				case 9:		runState_Update();break;
				case 10:	runState_Result();break;
				case 11:	runState_Download();break;
				case 12:	runState_Error();break;
				case 13:	runState_SelData();break;
				case 14:	runState_Instructions();break;
				// Because setCommand swaps its arguments, this puts label 1 on the right key. The
				// check for both keys being empty makes it run only once per entry.
				case 15:	if ( (softkeyLeft == 0) && (softkeyRight == 0) ) setCommand(1, 0);break;
				case 16:	runState_Help();break;
				case 17:	runState_Advert();break;
			}
		} catch (Exception e) {}
	}
	
	public void termState()
	{
		switch(getState())
		{
			case 1:		termState_Init();break;
			case 2:		termState_Title();break;
			case 3:		termState_Select();break;
			case 4:		termState_Challenge();break;
			case 5: 	termState_Battle();break;
			case 6:		termState_InitLoad();break;
			case 7:		termState_Load();break;
			case 8:		termState_Option();break;
			case 9:		termState_Update();break;
			case 10:	termState_Result();break;
			case 11:	termState_Download();break;
			case 12:	termState_Error();break;
			case 13:	termState_SelData();break;
		}
	}
	
	public void paintState(Graphics i_g)
	{
		if( ( !m_bStartResume )&&( !m_bPauseResume ) )
		{
			// bind and release must pair around all drawing. The inner catches keep release
			// reachable when a state painter throws.
			g3d.bind( i_g );

			try
			{
				try
				{
					switch( getState() )
					{
						case 1:		paintState_Init( i_g );break;
						case 2:		paintState_Title( i_g );break;
						case 3:		paintState_Select( i_g );break;
						case 4:		paintState_Challenge( i_g );break;
						case 5:		paintState_Battle( i_g );break;
						case 6:		paintState_InitLoad( i_g );break;
						case 7:		paintState_Load( i_g );break;
						case 8:		paintState_Option( i_g );break;
						case 9:		paintState_Update( i_g );break;
						case 10:	paintState_Result( i_g );break;
						case 11:	paintState_Download( i_g );break;
						case 12:	paintState_Error( i_g );break;
						case 13:	paintState_SelData( i_g );break;
						case 14:	paintState_Instructions( i_g );break;
						case 15:	paintState_GetMoreGamesError( i_g );break;
						case 16:	paintState_Help( i_g );break;
						case 17:	paintState_Advert( i_g );break;
						case -3:	paintCheatScreen( i_g );break;
						case -2:	paintState_Logo( i_g );break;
						case -1:	paintState_Language( i_g );break;
					}
				}
				catch( Throwable th )
				{
					th.printStackTrace();

					// th + "" is the Throwable's toString(), which is the bare class name only
					// when there is no message. So only a message-less plain RuntimeException
					// leads to error state 12. Other throwables are logged and the frame goes on.
					String a_str = new String( th + "" );

					if( a_str.equals( new String( "java.lang.RuntimeException" ) ) )
					{
						m_DataErrorId = 2;
						changeState( 12 );
					}
				}
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}

			if( getState() != -3 )
				paintSoftkeys( i_g );

			if( ( m_bStartResume )||( m_bPauseResume ) )
			{
				i_g.setClip( 0, 0, 260, getHeight() );

				i_g.setColor( 0xFFFFFF );
				i_g.fillRect( 0, 0, getWidth(), getHeight() );
			}

			g3d.release( i_g );
		}
	}

	//---------------------------------
	private void paintSoftkeys(Graphics g) {

		if (softkeyLeft != 0) {
			// Softkey values are 1-based indexes into the text table, and 0 hides the label. Label
			// 3 draws text[2].
			String text1 = text[softkeyLeft - 1];
			font.drawString(g, text1, 2, screenHeight - Layout.FONT_HEIGHT + 1, 0, 4, 1, 0);
		}

		if (softkeyRight != 0) {
			String text1 = text[softkeyRight - 1];
			font.drawString(g, text1, screenWidth - 2, screenHeight - Layout.FONT_HEIGHT + 1, 0, 8, 1,
					0);
		}

	}

	//---------------------------------
	// Softkey commands
	//---------------------------------
	private synchronized void commandAction_sub()
	{

		int a_nTrig = m_input.getTrig();

		int softkeyPress = 0;

		Displayable a_d = m_Displayable;

		// Trigger values are matched with ==, so any extra bit held in the same frame gives no
		// softkey. Both softkey bits at once count as the left key.
		if ( a_nTrig == SOFT_1 ) {
			softkeyPress = softkeyLeft;
		}
		else if (a_nTrig == SOFT_2){
			softkeyPress = softkeyRight;
		}
		else if (a_nTrig == (SOFT_1 | SOFT_2)) {
			softkeyPress = softkeyLeft;
		}

		// In state -1 the right softkey ends the application at once. The return skips the state
		// dispatch and the selectPressed check.
		if (getState() == -1) {

			if (a_nTrig == SOFT_2) {
				DevilMayCry_J.m_app.destroyApp( false );
				DevilMayCry_J.m_app.notifyDestroyed();
				return;
			}
		}

		if ((softkeyPress == 9) || (softkeyPress == 10) || (softkeyPress == 11)) {
			selectPressed = true;
		}


		switch(getState())
		{
			case 2:		commandAction_Title( softkeyPress, a_d );break;
			case 3:		commandAction_Select( softkeyPress, a_d );break;
			case 4:		commandAction_Challenge( softkeyPress, a_d );break;
			case 5:		commandAction_Battle( softkeyPress, a_d );break;
			case 8:		commandAction_Option( softkeyPress, a_d );break;
			case 9:		commandAction_Update( softkeyPress, a_d );break;
			case 10:	commandAction_Result( softkeyPress, a_d );break;
			case 11:	commandAction_Download( softkeyPress, a_d );break;
			case 12:	commandAction_Error( softkeyPress, a_d );break;
			case 14:	commandAction_Instructions( softkeyPress, a_d );break;
			case 15:	commandAction_Instructions( softkeyPress, a_d );break;
			case 16:	commandAction_Help( softkeyPress, a_d );break;
		}
	}
	
	//---------------------------------
	// Clears one temporary posture, or all of them for a negative id
	//---------------------------------
	private void initTempBuff(int i_id)
	{
		
		if(i_id < 0)
		{
			for(int i = 0; i < 2; i++)
			{
				// This zeroes all twelve fields, including the diagonal, so the result is not an
				// identity matrix. Ids 0 and 1 are valid, and a negative id clears both.
				m_aTempPosture[i].m00 = 0;
				m_aTempPosture[i].m01 = 0;
				m_aTempPosture[i].m02 = 0;
				m_aTempPosture[i].m03 = 0;
				m_aTempPosture[i].m10 = 0;
				m_aTempPosture[i].m11 = 0;
				m_aTempPosture[i].m12 = 0;
				m_aTempPosture[i].m13 = 0;
				m_aTempPosture[i].m20 = 0;
				m_aTempPosture[i].m21 = 0;
				m_aTempPosture[i].m22 = 0; 
				m_aTempPosture[i].m23 = 0;
			}
		}
		else
		{
			m_aTempPosture[i_id].m00 = 0;
			m_aTempPosture[i_id].m01 = 0;
			m_aTempPosture[i_id].m02 = 0;
			m_aTempPosture[i_id].m03 = 0;
			m_aTempPosture[i_id].m10 = 0;
			m_aTempPosture[i_id].m11 = 0;
			m_aTempPosture[i_id].m12 = 0;
			m_aTempPosture[i_id].m13 = 0;
			m_aTempPosture[i_id].m20 = 0;
			m_aTempPosture[i_id].m21 = 0;
			m_aTempPosture[i_id].m22 = 0; 
			m_aTempPosture[i_id].m23 = 0;
			
		}

	}
	
	private void gi_drawStr(Graphics i_g, String i_str, int i_x, int i_y, int i_center)
	{
		// Anchor 4 is Graphics.LEFT. Since 0 and 1 are taken as modes, a chunk width of 1 is not
		// available.
		if (i_center == 0) {
			font.drawString(i_g, i_str, i_x, i_y, screenWidth, 4, 1, 0);
		}
		else if (i_center == 1) {
			font.drawString(i_g, i_str, i_x, i_y, screenWidth, Graphics.HCENTER, 1, 0);
		}
		else {
			// Other values split the text into lines of i_center characters
			for (int i = 0; i < i_str.length(); i += i_center) {

				// The last chunk is cut at the string end. 25 characters with i_center 10 draw
				// lines of 10, 10 and 5, each 15 px lower.
				int nLength = i_str.length() < (i + i_center) ? i_str.length() : i + i_center;
				font.drawString(i_g, i_str.substring(i, nLength), i_x, i_y, screenWidth, 4, 1, 0);

				i_y += 15;
			}
		}
	}
	
	private void gi_drawStrEx(Graphics i_g, String i_str, int i_x, int i_y, int i_center, boolean i_border, boolean i_enabled)
	{
		// Disabled text passes 3 as the last drawString argument, enabled text passes 0.
		int const1 = (!i_enabled)?3:0;
		
		if (i_center == 0) {
			font.drawString(i_g, i_str, i_x, i_y, screenWidth, 4, 1, const1);
		}
		else if (i_center == 1) {
			font.drawString(i_g, i_str, i_x, i_y, screenWidth, Graphics.HCENTER, 1, const1);
		}
		else {
			for (int i = 0; i < i_str.length(); i += i_center) {

				int nLength = i_str.length() < (i + i_center) ? i_str.length() : i + i_center;
				font.drawString(i_g, i_str.substring(i, nLength), i_x, i_y, screenWidth, 4, 1, const1);

				i_y += 15;
			}
		}
	}
	private void gi_drawImage(Graphics i_g, int i_mode)
	{
		if (m_aImage == null) return;

		int [][]aa_aaRect = new int[][]
		{
		 new int[]{
			(getWidth() - m_aImage.getWidth())/2, 28
		 },
		 new int[]{
			(getWidth() - m_aImage.getWidth())/2, 48
		 },
		 new int[]{
			127, 120
		 },
		 new int[]{ 
			106, 40
		 },
		 new int[]{ 
			0, 98
		 },
		 new int[]{ 
			0, 0
		 },
		};

	 	// i_mode must be 0 to 5. Modes 0 and 1 center the image horizontally.
	 	if (m_aImage != null) i_g.drawImage(m_aImage, aa_aaRect[i_mode][0], aa_aaRect[i_mode][1], Graphics.TOP | Graphics.LEFT);
	} 
	
	// Debug overlay; does nothing in this build
	private void gi_drawMemory( Graphics i_g )
	{
	}
	
	// Debug overlay; does nothing in this build
	private void gi_drawDebugStr(Graphics i_g)
	{
	}
	
	private void gi_drawFPS( Graphics i_g )
	{
		i_g.setFont( m_font_small );

		long lFps = 0;

		m_nFpsCt++;

		if ( m_nFpsCt >= 10 ){
			m_lOldTime = m_lNewTime;
			m_lNewTime = System.currentTimeMillis();
			m_nFpsCt = 0;

			if( m_lNewTime - m_lOldTime == 0 ){
				lFps = 0;
			}else{
				// The rate is taken over 10 frames. 10 frames in 500 ms gives 10000 / 500 = 20.
				// m_strFps stays null until the first 10 frames have passed.
				lFps = 10000 / (m_lNewTime - m_lOldTime);
			}

			m_strFps = Long.toString( lFps );
		}

		i_g.setColor( 0xFFFFFF );
		i_g.drawString( "FPS:" + m_strFps, 0, 91, Graphics.TOP | Graphics.LEFT  );
	}

	private void gi_drawTitle(Graphics i_g,String i_str,int stretch) {
		try {
			// An empty title draws nothing. A null title throws inside the try and is swallowed.
			if (!i_str.equals("")) {
				int [] a_Rect = new int[]{ 1, 6,1, 24 };

				int a_RGB = 0;
				int a_AnimCol = 0;

				for ( int i = 0; i < 50; i++ ) {
					// Grey gradient fading in from both edges
					a_RGB = 250 - ( i * 5 );
					a_AnimCol = ( a_RGB << 16 ) | ( a_RGB <<  8 ) | ( a_RGB <<  0);
					i_g.setColor( a_AnimCol );

					i_g.fillRect( ( a_Rect[0] * i ), a_Rect[1], a_Rect[2], a_Rect[3] );
					i_g.fillRect( getWidth() - (a_Rect[0] * i) - 1, a_Rect[1], a_Rect[2], a_Rect[3] );
				}

				i_g.setColor( 0xFFFFFF );
				i_g.fillRect( 0, a_Rect[1] - 2, getWidth(), 2 );
				i_g.fillRect( 0, a_Rect[1] + a_Rect[3] - 2, getWidth(), 2 );

				i_g.setColor( 0x202020 );
				i_g.fillRect( 0, a_Rect[1], getWidth(), 1 );
				i_g.fillRect( 0, a_Rect[1] + a_Rect[3], getWidth(), 1 );

				gi_drawImageStr(i_g, i_str, 0, 7,stretch);
			}
		} catch(Exception e) {
		}
	}
  private static DMC_MissionHead m_DMC_MissionHead = null;
  private static DMC_MissionBody[] m_DMC_MissionBody = null;
  private static DMC_MissionBunki[] m_DMC_MissionBunki = null;
  private static int[] m_nSoubiStatus = null;
  private static int m_nNowMissionNo = 0;
  private static int m_nNowRoomNo = 0;

  DMC_SaveData m_acSaveData = new DMC_SaveData();

  private void gi_drawScreenBlack(Graphics i_g) {
    i_g.setColor(0);
    i_g.fillRect(0, 0, getWidth(), getHeight());
  }

  private void gi_drawWazaInfo(Graphics i_g, int i_mode) {
    String[][][] a_aaaaWazaInfoStr = {
        {
            { text[214], text[215], text[166], text[216], text[217], text[166], text[218], text[217], text[224], text[166], text[220], text[221], text[166], text[222], text[223], text[224], text[166], text[225], text[223], text[226], text[166], text[227], text[223], text[228] },
            { text[214], text[215], text[166], text[229], text[217], text[166], text[230], text[217], text[224], text[166], text[231], text[221], text[166], text[232], text[223], text[224], text[166], text[233], text[223], text[226], text[166], text[227], text[223], text[221] },
            { text[214], text[215], text[166], text[234], text[217], text[166], text[235], text[217], text[224], text[166], text[236], text[221], text[166], text[237], text[223], text[224], text[166], text[238], text[223], text[226], text[166], text[227], text[223], text[221] } },
        {
            { text[239], text[240], text[166], text[241], text[242], text[166], text[243], text[244], text[166], text[245], text[246], text[247], text[166], text[248], text[246], text[228] },
            { text[239], text[240], text[166], text[241], text[242], text[166], text[243], text[244], text[166], text[245], text[246], text[247], text[166], text[249], text[246], text[226] },
            { text[239], text[240], text[166], text[245], text[246], text[247], text[166], text[250], text[246], text[226] } } };

    // a_select must be 0..2, since each mode has three titles and three info lists.
    int a_select = (i_mode == 0) ? m_nSoubiStatus[1] : m_nSoubiStatus[2];

    gi_drawTitle(i_g, (i_mode == 0) ? text[12 + a_select] : text[15 + a_select], 0);

    // Mode 0 uses equipment slot 1; any other mode uses slot 2.
    drawScrolledMessageWindow(i_g, a_aaaaWazaInfoStr[(i_mode == 0) ? 0 : 1][a_select], 26, 3, 14, 4);
  }

  private void gi_drawImageStr(Graphics i_g, String i_str, int i_x, int i_y, int i_add_h) {
    try {
      String[] message = BitmapFont.splitString(i_str, screenWidth - 4, 1);
      // Split or draw failures are ignored, so g3d is still flushed.
      font.drawTextBox(i_g, i_x, i_y, screenWidth, message.length, message, true, 1, 0);
    } catch (Exception e) {
    }
    g3d.flush();
  }

  /**
   * Case-insensitive: 'A' and 'a' both give 51, 'Z' and 'z' give 76, and any other character gives
   * -1.
   */
  private int convAsciiToID(char i_cha) {
    int ret = -1;

    if ('A' <= i_cha && i_cha <= 'Z') {
      ret = 51 + i_cha - 'A';
    } else if ('a' <= i_cha && i_cha <= 'z') {
      ret = 51 + i_cha - 'a';
    }

    return ret;
  }

  private int gi_drawMsgWindow(Graphics i_g, int i_id, boolean drawRect) {
    int ret = -1;

    // x, y, width, height, line step, text colour, background colour
    final int[][] a_aaWRect = {
        { 2, 4, 236, 38, 1, 0xFFFFFF, 6291456 },
        { 2, 4, 236, 26, 1, 0xFFFFFF, 6291456 },
        { 2, 4, 236, 26, 1, 0xFFFFFF, 6291456 },
        { 2, 144, 236, 94, 1, 0xFFFFFF, 0 },
        { 2, 144, 236, 94, 1, 0xFFFFFF, 0 },
        { 146, 54, 52, 52, 1, 0xFFFFFF, 0 },
        { 2, 168, 236, 24, 1, 0xFFFFFF, 0 },
        { 2, 54, 236, 158, 1, 0xFFFFFF, 0 },
        { 2, 68, 236, 134, 1, 0xFFFFFF, 0 },
        { 2, 68, 236, 116, 1, 0xFFFFFF, 0 },
        { 2, 32, 236, 43, 1, 0xFFFFFF, 0 },
        { 2, 74, 236, 43, 1, 0xFFFFFF, 0 },
        { 2, 116, 180, 43, 1, 0xFFFFFF, 0 },
        { 2, 44, 180, 43, 1, 0xFFFFFF, 0 },
        { 2, 86, 180, 43, 1, 0xFFFFFF, 0 },
        { 2, 128, 236, 43, 1, 0xFFFFFF, 0 },
        { 2, 200, 236, 38, 1, 0xFFFFFF, 0 },
        { 2, 186, 236, 52, 1, 0xFFFFFF, 0 },
        { 2, 172, 236, 66, 1, 0xFFFFFF, 0 }
    };
    if (drawRect) {
      drawGradientRect(i_g, a_aaWRect[i_id][0], a_aaWRect[i_id][1], a_aaWRect[i_id][2],
          a_aaWRect[i_id][3], a_aaWRect[i_id][6]);
    }
    // Returns the text start y as the box top plus six line steps, even when no box is drawn. For
    // id 3 that is 144 + 1*6 = 150. i_id must be 0..18.
    ret = a_aaWRect[i_id][1] + a_aaWRect[i_id][4] * 6;

    return ret;
  }

  private void gi_drawSoubiSelectGradation(Graphics i_g, int i_id, int i_twod, int i_max) {
    int a_lv = 0;
    String[] a_aStr = new String[2];

    for (int i = 0; i < i_max; i++) {
      int a_X = m_a2DRect[i_twod + i][4];
      int a_Y = m_a2DRect[i_twod + i][5];

      switch (i_id) {
        case 0:
          a_lv = m_acSaveData.l_style[m_nSoubiStatus[i_id]];
          a_aStr[0] = text[24 + i];
          a_aStr[1] = text[29 + m_nSoubiStatus[i_id]];
          break;
        case 1:
          a_lv = m_acSaveData.l_sword[m_nSoubiStatus[i_id]];
          a_aStr[0] = text[12 + i];
          a_aStr[1] = text[18 + m_nSoubiStatus[i_id]];
          break;
        case 2:
          a_lv = m_acSaveData.l_gun[m_nSoubiStatus[i_id]];
          a_aStr[0] = text[15 + i];
          a_aStr[1] = text[21 + m_nSoubiStatus[i_id]];
          break;
      }

      if (m_nSoubiStatus[i_id] == i) {
        // The selected row gets a red ramp out to the right margin, one step per column, clamped
        // at 255.
        for (int j = a_X + m_a2DRect[i_twod + i][2] + 4; j < getWidth() - 6; j++) {
          int a_Red = 0 + (j - a_X + m_a2DRect[i_twod + i][2] + 4);
          if (a_Red > 255) {
            a_Red = 255;
          }

          i_g.setColor(a_Red << 16);
          i_g.fillRect(j, a_Y, 1, m_a2DRect[i_twod + i][3]);
        }
      }

      i_g.setColor(0xFFFFFF);
      // The unlock check index is the rect index minus 85. Locked entries get image 93 and a
      // "??????" label.
      if (isSoubiDL(i_twod + i - 85)) {
        pushImageTask(i_twod + i);
        // Centres 13 px text in the row: a row height of 21 gives (21-13)>>1 = 4.
        gi_drawStrEx(i_g, a_aStr[0], a_X + m_a2DRect[i_twod + i][2] + 10, a_Y + ((m_a2DRect[i_twod + i][3] - 13) >> 1), 0, true, true);
      } else {
        pushImageTask(93, a_X, a_Y);
        gi_drawStrEx(i_g, "??????", a_X + m_a2DRect[i_twod + i][2] + 10, a_Y + ((m_a2DRect[i_twod + i][3] - 13) >> 1), 0, true, true);
      }

      i_g.setColor((m_nSoubiStatus[i_id] == i) ? 0xFF0000 : 0xFFFFFF);
      i_g.fillRect(6, a_Y + (m_a2DRect[i_twod + i][3]), getWidth() - 13, 1);
    }

    // The level is shown 1-based. a_lv and a_aStr[1] depend only on the selection, so the last
    // loop pass holds them. With i_max 0 they stay 0 and null.
    String[] msg = { text[148] + text[168] + (a_lv + 1), a_aStr[1] };
    drawMessageWindow(i_g, msg, 176, 17, 4, true, 0);

    if (m_nEffectWindowCount < 0) {
      gi_drawMsgBlink(i_g, 5);
    } else {
      gi_drawMsgBlink(i_g, 1);
    }
  }

  private void gi_drawMsgBlink(Graphics i_g, int i_id) {
    String[] msg = { "[scr]" + text[43 + i_id] };
    // Anchor 4 is used only when the text is wider than the box.
    int anchor = (BitmapFont.stringWidth(text[43 + i_id]) > (screenWidth - 2)) ? 4 : 1;
    font.drawTextBox(i_g, 1, screenHeight - 18 - 18 - 3, screenWidth - 2, 1, msg, false, anchor, 0);
  }

  private void gi_drawMsgDoorClose(Graphics i_g) {
    i_g.setColor(0xFFFFFF);
    String[] msg = new String[2];

    try {
      for (int i = 0; i < 3; i++) {
        // next[] holds three 5-int records. Field 1 is compared with m_aGridXZ[0] as an unsigned
        // byte. The first match sets the message. With no match, msg keeps null entries, and any
        // exception skips drawing.
        if ((m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 1] & 0xFF) == m_aGridXZ[0]) {
          if (m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 0] == -1) {
            msg[0] = text[31];
            msg[1] = text[166] + text[37];
            break;
          }

          // Types 1 and 3 prefix field 4 as a number. For example, type 3 with field 4 = 2 gives
          // "2" + text[166] + text[40].
          if (m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 3] > 0) {
            msg[0] = text[31 + m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 3]];
            if (m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 3] == 3) {
              msg[1] =
                  m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 4] + text[166]
                      + text[31 + m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 3] + 6];
            } else if (m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 3] == 1) {
              msg[1] =
                  m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 4] + text[166]
                      + text[31 + m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 3] + 6];
            } else {
              msg[1] = text[31 + m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 3] + 6];
            }
            break;
          }
        }
      }

      drawScrolledMessageWindow(i_g, msg, 224, 3, 4, 4);
    } catch (Exception e) {
    }
  }

  private void gi_drawMsgItemGet(Graphics i_g) {
    if (m_nLastGetItemID >= 0) {
      // Item IDs are 1-based: ID 1 reads text[52].
      String[] msg = { text[52 + (m_nLastGetItemID - 1)] + text[166] + text[157] };
      drawScrolledMessageWindow(i_g, msg, 224, 3, 4, 4);
    }
  }

  private void gi_drawMissionBunki(Graphics i_g, int i_sel, int i_route, boolean i_block) {
    int a_w = m_a2DRect[42][2];
    int a_h = m_a2DRect[42][3];

    int[] a_aNum = new int[10];
    int[][] a_aaPos = new int[2][50];

    for (int i = 0; i < 10; i++) {
      a_aNum[i] = 0;
    }

    i_g.setColor(0xFFFFFF);

    // True only when all 50 missions have clear == 2.
    boolean a_bFree = true;
    for (int i = 0; i < 50; i++) {
      if (m_acSaveData.clear[i] != 2) {
        a_bFree = false;
        break;
      }
    }

    for (int i = 0; i < 50; i++) {
      // info[0] is the column and must lie in 0..9 to index a_aNum.
      a_aNum[m_DMC_MissionBunki[i].info[0]]++;
    }

    for (int i = 0; i < 50; i++) {
      // Columns are 23 px apart, measured from mission 0's column. A mission two columns to its
      // right gets x = 15 + 2*23 = 61.
      a_aaPos[0][i] = 15 + ((m_DMC_MissionBunki[i].info[0] - m_DMC_MissionBunki[0].info[0]) * 23);
      // Rows in a column are centred on their count n and spaced 12 px apart. For n = 3: 120 -
      // 5*6/2 = 105, so rows 0..2 sit at 105, 117 and 129.
      a_aaPos[1][i] = 120 - ((a_aNum[m_DMC_MissionBunki[i].info[0]] + (a_aNum[m_DMC_MissionBunki[i].info[0]] - 1)) * 6 / 2) + (((m_DMC_MissionBunki[i].info[1]) * 2) * 6);
    }

    int a_front = 0;
    // The newest footmark is the highest non-zero slot. With every slot empty, a_front stays 0.
    for (int i = 9; i >= 0; i--) {
      if (m_acSaveData.footmark[i] != 0) {
        a_front = m_acSaveData.footmark[i];
        break;
      }
    }

    for (int i = 0; i < 50; i++) {
      // Icon priority is: latest footmark (only when no route is shown), then other footmarks,
      // then fully cleared, then clear status. The selection and route blinks below override this,
      // and as a last step a cleared icon 44 with rank <= 2 becomes 47.
      int a_id = (a_bFree == false) ? 43 : 44;
      if (((a_front == i) && (i_route < 0))) {
        if (a_bFree == false) {
          a_id = 43;
        }
      } else if (isMissionFootMark(i)) {
        if (a_bFree == false) {
          a_id = 48;
        }
      } else if (m_acSaveData.clear[i] == 2) {
        a_id = 44;
      } else {
        a_id = 42 + m_acSaveData.clear[i];
        // Clear status 4 would give 46, which the blinking second branch uses, so it is drawn as
        // 45.
        if (a_id == 46) {
          a_id = 45;
        }
      }

      if (i_sel >= 0) {
        if ((i == m_DMC_MissionBunki[m_nNowMissionNo].info[2 + i_sel])) {
          // The blink cycle is 15 frames: 10 highlighted, 5 normal.
          if ((m_nMasterCount % 15) < 10) {
            if ((i_sel == 1) && (i_block == false)) {
              a_id = 46;
            } else {
              a_id = 43;
            }
          }
        }
      }
      if (i_route >= 0) {
        // A route leads to info[3] when that is set, otherwise to info[2]. The route line below
        // picks the same target.
        if (m_DMC_MissionBunki[i_route].info[3] != -1) {
          if ((i == i_route) || (i == m_DMC_MissionBunki[i_route].info[3])) {
            if ((m_nMasterCount % 15) < 10) {
              a_id = 43;
            }
          }
        } else {
          if ((i == i_route) || (i == m_DMC_MissionBunki[i_route].info[2])) {
            if ((m_nMasterCount % 15) < 10) {
              a_id = 43;
            }
          }
        }
      }
      if (a_id == 44) {
        if (m_acSaveData.rank[i] <= 2) {
          a_id = 47;
        }
      }

      pushImageTask(a_id, a_aaPos[0][i] - (m_a2DRect[a_id][2] >> 1), a_aaPos[1][i] - (m_a2DRect[a_id][3] >> 1));
    }

    // Icons are rendered and flushed before the link lines are drawn through i_g.
    drawImageTask(g3d);
    g3d.flush();

    if (i_route < 0) {
      for (int i = 0; i < 50; i++) {
        if (m_acSaveData.clear[i] != 0) {
          for (int j = 0; j < 2; j++) {
            int a_id = m_DMC_MissionBunki[i].info[2 + j];
            // A target of 0 means no link, so mission 0 is never drawn as a link target.
            if (a_id > 0) {
              // A link between two footmarked, started missions is white, and is hidden when every
              // mission is fully cleared. Any other link is drawn only for the current mission's
              // selected branch, blinking red and grey.
              if (isMissionFootMark(i) && isMissionFootMark(a_id) && (m_acSaveData.clear[a_id] != 0)) {
                if (a_bFree == true) {
                  continue;
                }
                i_g.setColor(0xFFFFFF);
              } else {
                if ((m_nNowMissionNo == i) && (i_sel == j)) {
                  i_g.setColor((m_nMasterCount % 15) < 10 ? 0xE50000 : 0x606060);
                } else {
                  continue;
                }
              }

              // Each link has three parts: a stub out of the source icon's right edge, a run to
              // the target, and a stub into the target's left edge.
              i_g.drawLine(a_aaPos[0][i] + (a_w >> 1) - 2, a_aaPos[1][i], a_aaPos[0][i] + (a_w >> 1), a_aaPos[1][i]);
              i_g.drawLine(a_aaPos[0][i] + (a_w >> 1), a_aaPos[1][i], a_aaPos[0][a_id] - (a_w >> 1) - 1, a_aaPos[1][a_id]);
              i_g.drawLine(a_aaPos[0][a_id] - (a_w >> 1) - 1, a_aaPos[1][a_id], a_aaPos[0][a_id] - (a_w >> 1) + 1, a_aaPos[1][a_id]);
            }
          }
        }
      }
    } else {
      int a_id = m_DMC_MissionBunki[i_route].info[3];
      if (a_id == -1) {
        a_id = m_DMC_MissionBunki[i_route].info[2];
      }
      i_g.setColor((m_nMasterCount % 15) < 10 ? 0xE50000 : 0x606060);
      i_g.drawLine(a_aaPos[0][i_route] + (a_w >> 1) - 1, a_aaPos[1][i_route], a_aaPos[0][i_route] + (a_w >> 1), a_aaPos[1][i_route]);
      i_g.drawLine(a_aaPos[0][i_route] + (a_w >> 1), a_aaPos[1][i_route], a_aaPos[0][a_id] - (a_w >> 1) - 1, a_aaPos[1][a_id]);
      i_g.drawLine(a_aaPos[0][a_id] - (a_w >> 1) - 1, a_aaPos[1][a_id], a_aaPos[0][a_id] - (a_w >> 1), a_aaPos[1][a_id]);
    }

    if (i_route < 0) {
      pushImageTask(49, a_aaPos[0][m_nNowMissionNo] + m_a2DRect[49][4], a_aaPos[1][m_nNowMissionNo] + m_a2DRect[49][5]);
    }

    // Only item slots 2..6 are shown. Each is placed at its slot index times the icon width, 50 px
    // above the base rect.
    for (int i = 2; i < 7; i++) {
      if (m_acSaveData.item[i] >= 1) {
        pushImageTask(50, m_a2DRect[50][4] + (m_a2DRect[50][2] * i), m_a2DRect[50][5] - 50);
        // Flushing per item draws icon 50 before icon 97 is queued, so 97 lands on top for items
        // at value 2.
        drawImageTask(g3d);
        g3d.flush();
        if (m_acSaveData.item[i] == 2) {
          pushImageTask(97, m_a2DRect[50][4] + (m_a2DRect[50][2] * i), m_a2DRect[50][5] - 50);
        }
      }
    }

    drawImageTask(g3d);
    g3d.flush();
  }

  private void gi_drawMenuCursol(Graphics i_g, int i_y) {
    // The counter steps every 50 ms over a 30-step (1.5 s) cycle. Steps 24..29 draw nothing, which
    // leaves a 0.3 s gap.
    int a_AnimCnt = (int) ((System.currentTimeMillis() / 50) % 30);

    if (a_AnimCnt < 0 || a_AnimCnt >= 24) {
      return;
    }

    // Folds 0..23 into a triangle 0..12..1, so the glow rises and then falls.
    if (a_AnimCnt > 12) {
      a_AnimCnt = 24 - a_AnimCnt;
    }

    for (int i = 0; i < 20; i++) {
      // Red grows toward the screen centre and with the counter. c = 12, i = 19 gives 120 + 95 - 5
      // = 210; c = 0, i = 0 gives -5, which is clamped to 12.
      int a_R = (a_AnimCnt * 10) + 95 - ((20 - i) * 5);

      if (a_R < 12) {
        a_R = 12;
      }

      // Green and blue fall from 12 to 0 as the glow brightens.
      int a_AnimCol = (a_R << 16) | (((12 - a_AnimCnt) << 8) | (12 - a_AnimCnt));
      i_g.setColor(a_AnimCol);
      // i stays below 20, so bars fill 6 px columns 0..19 from the left and mirror them at 39..20,
      // spanning 240 px.
      i_g.fillRect((i % 40) * 6, i_y - 2, 6, 15);
      i_g.fillRect(((40 - (i % 40)) - 1) * 6, i_y - 2, 6, 15);
    }
  }

  private void gi_drawClearIf(Graphics i_g, int i_sx) {
    if (m_nNowMissionNo < 50) {
      gi_drawStrEx(i_g, text[158], 6, i_sx - 23, 0, true, true);
    }

    if (m_nNowMissionNo >= 50) {
      // Missions 50 and up show the logue in fixed 19-char lines, 15 px apart. A shorter remainder
      // at the end is not drawn.
      for (int i = 0; i < m_DMC_MissionHead.logue[0].length() / 19; i++) {
        gi_drawStrEx(i_g, m_DMC_MissionHead.logue[0].substring(19 * i, 19 * (i + 1)), 6, i_sx + (15 * i), 0, false, true);
      }

      return;
    }

    int a_dan = 0;
    gi_drawStrEx(i_g, text[58 + m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF]], 6, i_sx + 0, 0, true, true);
    if (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] > 0) {
      a_dan = 1;
    }

    int i_num = 0;
    // Type 1 shows info[9] as is; type 3 shows ten times it (6 gives "60"). A count of 0 is left
    // out.
    if (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_IF] == 1) {
      i_num = m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_CNT];
    } else if (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_IF] == 3) {
      i_num = m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_CNT] * 10;
    }

    String numString = "";
    if (i_num > 0) {
      numString += i_num;
    }

    if (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_IF] == 1) {
      gi_drawStrEx(i_g, numString + text[68 + m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_IF]], 6, i_sx + (15 * a_dan), 0, true, true);
    } else if (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_IF] == 3) {
      gi_drawStrEx(i_g, numString + text[68 + m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_IF]], 6, i_sx + (15 * a_dan), 0, true, true);
    } else {
      gi_drawStrEx(i_g, text[68 + m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_IF]], 6, i_sx + (15 * a_dan), 0, true, true);
    }
  }

	private static byte m_nGameMode						= 3;
	private static FigureLayout m_layout				= null;			//!< スケルタルアニメーションのためのレイアウト
	private static Effect3D m_effect					= null;
	private static AffineTrans m_mtxCamera				= null;			//!< カメラ行列
	private static AffineTrans gc_m_mtxPosture			= null; //!< Z方向の拡大率

	private static ActionTable[] m_aAct					= null;			//!< モーションのテーブル
	private static int[] m_nAct							= null;			//!< モーションの番号
	private static int[] m_nActFrame					= null;			//!< モーションのフレーム


	private static Figure[] m_aFigure					= null;
    private static Image                    styleImage                                                                              = null;
	private static int[] m_nComboStatus					= null;
	private static int[] m_nResultInfo					= null;


	/**
	 * Mission 50 and above returns one line from logue. Others return the condition line plus a
	 * count line, trimmed to the lines filled.
	 */
	private String[] getClearIfText() {
		String[] tempStr	= new String[6];
		int stringIndex		= 0;

		if ( m_nNowMissionNo >= 50 ) {
			tempStr[stringIndex++] = m_DMC_MissionHead.logue[0];
		} else {

			//クリア条件 1行目
			int a_dan;
			tempStr[stringIndex++] = text[ 58 + m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] ];
			a_dan	= 0;
			if ( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] > 0 ) { a_dan = 1; }


			//クリア条件 2行目
			{
				int i_num	= 0;

				if ( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_IF] == 1 ) {
					i_num = m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_CNT];
				} else if ( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_IF] == 3 ) {
					// Type 3 counts are stored divided by 10.
					i_num = m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_CNT] * 10;
				}




				String numString	= "";

				// The number prefix is added only when positive; other types show the text alone.
				if ( i_num > 0 ) { numString += "" + i_num + text[166]; }

				if ( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_IF] == 1 ) {
					tempStr[stringIndex++]	= numString + text[ 68 + m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_IF] ];
				} else if ( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_IF] == 3 ) {
					tempStr[stringIndex++]	= numString + text[ 68 + m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_IF] ];
				} else {
					tempStr[stringIndex++]	= text[ 68 + m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_IF] ];
				}
			}
		}


		String[] resultStr	= new String[ stringIndex ];
		for ( int i = 0 ; i < stringIndex ; i++ ) {
			resultStr[i]	= tempStr[i];
		}
		return resultStr;
	}

	//============================================================
	/**
	 * 体力ゲージを描画
	 *
	 * @param	i_g		グラフィックス
	 */
	private void gi_drawHP(Graphics i_g) {
		int	a_max			= 10;
		int[][] a_aaRect	= {
				{  36, 16, 108, 5, 3, 1 },
				{  21, 248, 198, 4, 2, 0 },
		};

		// 自機HP
		int	a_per	= m_aaPlayerInfo[0][2] * a_aaRect[0][2] / m_aaPlayerInfo[0][3];
		// Triangle wave over 21 frames: counts 0, 10 and 20 give 10, 0 and 10. It drives the
		// colour pulse in gi_getColor.
		int a_cnt	= Math.abs( m_nMasterCount % ( a_max * 2 + 1 ) - a_max );
		int a_col	= 0;

		// Below 20% of the bar (108*2/10 = 21 px) the low-HP colours are used. info[6]==7 pulses
		// instead of using fixed colours.
		if ( a_per < a_aaRect[0][2] * 2 / 10 ) {
			if ( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] == 7 ) {
				a_col	= gi_getColor( 0xaaaaaa, 0x92278f, a_cnt, a_max );
			} else {
				a_col	= 0xbb2f26;
			}

			i_g.setColor( a_col );
			i_g.fillRect( a_aaRect[0][0], a_aaRect[0][1] + 0, a_per, a_aaRect[0][3] );	//本体
			if ( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] == 7 ) {
				a_col	= gi_getColor( 0xcccccc, 0xa864a8, a_cnt, a_max );
			} else {
				a_col	= 0xef6363;
			}

			i_g.setColor( a_col );
			i_g.fillRect( a_aaRect[0][0], a_aaRect[0][1] + 1, a_per, a_aaRect[0][4] );
			if ( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] == 7 ) {
				a_col	= gi_getColor( 0xffffff, 0xbd8cbf, a_cnt, a_max );
			} else {
				a_col	= 0xffb9bd;
			}

			i_g.setColor( a_col );
			i_g.fillRect( a_aaRect[0][0], a_aaRect[0][1] + 2, a_per, a_aaRect[0][5] );
		} else {
			if ( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] == 7 ) {
				a_col	= gi_getColor( 0xaaaaaa, 0x92278f, a_cnt, a_max );
			} else {
				a_col	= 0x53ad34;
			}

			i_g.setColor( a_col );
			i_g.fillRect( a_aaRect[0][0], a_aaRect[0][1] + 0, a_per, a_aaRect[0][3] );	//本体
			if ( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] == 7 ) {
				a_col	= gi_getColor( 0xcccccc, 0xa864a8, a_cnt, a_max );
			} else {
				a_col	= 0x94e270;
			}

			i_g.setColor( a_col );
			i_g.fillRect( a_aaRect[0][0], a_aaRect[0][1] + 1, a_per, a_aaRect[0][4] );
			if ( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] == 7 ) {
				a_col	= gi_getColor( 0xffffff, 0xbd8cbf, a_cnt, a_max );
			} else {
				a_col	= 0xd3ffb9;
			}

			i_g.setColor( a_col );
			i_g.fillRect( a_aaRect[0][0], a_aaRect[0][1] + 2, a_per, a_aaRect[0][5] );
		}

		pushImageTask( 15 );
		pushImageTask( 16 );

		// ボスHP
		if ( m_aBossInfo[0] != -1 ) {
			a_per	= m_aaPlayerInfo[1][2] * a_aaRect[1][2] / m_aaPlayerInfo[1][3];

			i_g.setColor( 0xaa0000 );
			i_g.fillRect( a_aaRect[1][0], a_aaRect[1][1] + 0, a_per, a_aaRect[1][3] );	//本体
			i_g.setColor( 0xda0000 );
			i_g.fillRect( a_aaRect[1][0], a_aaRect[1][1] + 1, a_per, a_aaRect[1][4] );

			pushImageTask( 33 );
			pushImageTask( 34 );
			// Middle frame pieces are repeated at width-2 steps, so neighbouring pieces overlap by
			// 2 px.
			pushImageTask( 34, ( m_a2DRect[ 34 ][2] - 2 ) * 1 + m_a2DRect[ 34 ][4], m_a2DRect[ 34 ][5] );
			pushImageTask( 34, ( m_a2DRect[ 34 ][2] - 2 ) * 2 + m_a2DRect[ 34 ][4], m_a2DRect[ 34 ][5] );
			pushImageTask( 35 );
		}
	}

	private int gi_getColor( int i_col1, int i_col2, int i_now, int i_max ) {
		// Linear blend per channel: i_now == i_max gives i_col1, 0 gives i_col2. Example: i_max
		// 10, i_now 5 gives the midpoint. i_max must be nonzero.
		int a_r	= ( ( ( i_col1 & 0xff0000 ) >> 16 ) * i_now + ( ( i_col2 & 0xff0000 ) >> 16 ) * ( i_max - i_now ) ) / i_max;
		int a_g	= ( ( ( i_col1 & 0x00ff00 ) >>  8 ) * i_now + ( ( i_col2 & 0x00ff00 ) >>  8 ) * ( i_max - i_now ) ) / i_max;
		int a_b	= ( ( ( i_col1 & 0x0000ff ) >>  0 ) * i_now + ( ( i_col2 & 0x0000ff ) >>  0 ) * ( i_max - i_now ) ) / i_max;

		return a_r << 16 | a_g << 8 | a_b;
	}

	//============================================================
	/**
	 * レッドオーブ取得数を描画
	 *
	 * @param	i_g		グラフィックス
	 */
	private void gi_drawOrbNum(Graphics i_g) {
		int[] a_Keta	= new int[5];
		boolean a_bZero	= false;

		// 桁抽出
		a_Keta[0] = m_nResultInfo[1] / 10000 % 10;	// 1万の位
		a_Keta[1] = m_nResultInfo[1] / 1000 % 10;	// 1千の位
		a_Keta[2] = m_nResultInfo[1] / 100 % 10;	// 1百の位
		a_Keta[3] = m_nResultInfo[1] / 10 % 10;	// 1十の位
		a_Keta[4] = m_nResultInfo[1] % 10;		// 1 の位

		for ( int i = 0; i < 5; i++ ) {
			// 0以外の数字が見つかったら、表示開始
			if ( a_Keta[i] != 0 || i == 4) {
				a_bZero = true;
			}
			if ( a_bZero ) {
				pushImageTask( 4 + a_Keta[i], ( m_a2DRect[ 4 ][2] - 1 ) * i + m_a2DRect[ 4 ][4], m_a2DRect[ 4 ][5] );
			}
		}
		pushImageTask( 17 );	// 表示
	}

	//============================================================
	/**
	 * キル確認数を描画
	 *
	 * @param	i_g		グラフィックス
	 */
	private void gi_drawKillNum(Graphics i_g) {
		if ( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_IF] == 1 ) {
			int a_cnt		= m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_CNT] - m_nResultInfo[4];
			if ( a_cnt < 0 ) { a_cnt = 0; }
			int[] a_aPos	= new int[]{ 35, 226 };

			// Draws 1 to 3 digits right-aligned; the units digit always sits in the third slot.
			for ( int i = 0 ; i < 1 + ( a_cnt >= 10 ? 1 : 0 ) + ( a_cnt >= 100 ? 1 : 0 ) ; i++ ) {
				if ( i == 2 ) {
					pushImageTask( 4 + a_cnt / 100, a_aPos[0], a_aPos[1] );
				}
				if ( i == 1 ) {
					pushImageTask( 4 + ( a_cnt % 100 ) / 10, a_aPos[0] + m_a2DRect[ 4 ][2], a_aPos[1] );
				}
				if ( i == 0 ) {
					pushImageTask( 4 + a_cnt % 10, a_aPos[0] + m_a2DRect[ 4 ][2] + m_a2DRect[ 4 ][2], a_aPos[1] );
				}
			}
			pushImageTask( 38 );
		}
	}

	//============================================================
	/**
	 * 武器スタイルを描画
	 *
	 * @param	i_g		グラフィックス
	 */
	private void gi_drawWeaponStyleHUD(Graphics i_g) {
		pushImageTask( 85 + m_acSaveData.soubi[1], 8, 262 );
		pushImageTask( 88 + m_acSaveData.soubi[2], 48, 262 );

		int a_pullDownH	= 40;

		// styleImage is a strip of 100×40 frames, one row per soubi[0], drawn against the right
		// edge.
		i_g.drawRegion( styleImage, 0, m_acSaveData.soubi[0] * a_pullDownH, 100, a_pullDownH, 0, screenWidth - 100, 260, Graphics.TOP | Graphics.LEFT );
	}

	//============================================================
	/**
	 * 砂時計を描画
	 *
	 * @param	i_g		グラフィックス
	 */
	private void gi_drawSandGlass(Graphics i_g) {
		if ( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] == 1 ) {
			int[][] a_aaPos	= {
					{ 19, 226 },
					{ 50, 226 },
					{ 83, 226 },
					{ 43, 229, 74, 229 },	//左右
					{ 115, 226 },
					{ 127, 226 },
			};

			// 時間注意
			int a_time	= ( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_CNT] & 0xff ) * 10 * 10 - m_nResultInfo[0];
			if ( a_time < 0 ) { a_time = 0; }

			pushImageTask( 4 + a_time / 10 / 60 / 10		, a_aaPos[0][0], a_aaPos[0][1] );	//60秒を10の位と1の位に分けて描画
			pushImageTask( 4 + a_time / 10 / 60 % 10		, a_aaPos[0][0] + m_a2DRect[ 4 ][2], a_aaPos[0][1] );
			pushImageTask( 4 + ( a_time / 10 % 60 ) / 10	, a_aaPos[1][0], a_aaPos[1][1] );	//1分未満の秒数を10の位と1の位に分けて描画
			pushImageTask( 4 + ( a_time / 10 % 60 ) % 10	, a_aaPos[1][0] + m_a2DRect[ 4 ][2], a_aaPos[1][1] );
			pushImageTask( 4 + a_time % 10					, a_aaPos[2][0], a_aaPos[2][1] );	//0.1の位を描画
			if ( ( m_aBossInfo[0] != -1 && m_aaPlayerInfo[1][1] == 0 ) || a_time == 0 || m_nGameMode != 0 ) {
				pushImageTask( 4 + 0	, a_aaPos[2][0] + m_a2DRect[ 4 ][2], a_aaPos[2][1] );
			} else {
				// Fake hundredths digit cycling 1, 4, 7 per frame. It is held at 0 once the boss
				// is down, time is out, or the mode is not 0.
				pushImageTask( 4 + ( 1 + ( 3 * ( m_nMasterCount % 3 ) ) )		, a_aaPos[2][0] + m_a2DRect[ 4 ][2], a_aaPos[2][1] );
			}	//0.01の位をカラー変化させつつ描画
			pushImageTask( 14	, a_aaPos[3][0], a_aaPos[3][1] );	//時分区切り点を描画
			pushImageTask( 14	, a_aaPos[3][2], a_aaPos[3][3] );	//時分区切り点を描画
			// The image switches when 30 seconds or less remain.
			pushImageTask( a_time >= 300 ? 36 : 37 );
		}
	}

	//============================================================
	/**
	 * コンボを表示
	 *
	 * @param	i_g		グラフィックス
	 */
	private void gi_drawCombo(Graphics i_g) {
		int[] a_Rect	= { 179, 68, 39, 2 };

		if ( m_nComboStatus[0] != 0 ) {	// コンボランク取得中
			int a_Rank	= m_nComboStatus[0] - 1;

			if ( m_nComboStatus[2] >= 8 ) {	// 表示
				// Progress between the previous rank's threshold and the current one, scaled to 39
				// px. Example: thresholds 100 and 200 with value 150 give 19 px. m_aaDefComboInfo
				// needs a row at index m_nComboStatus[0].
				int a_per	= ( m_nComboStatus[1] - m_aaDefComboInfo[ m_nComboStatus[0] - 1 ][1] ) * a_Rect[2] / ( m_aaDefComboInfo[ m_nComboStatus[0] ][1] - m_aaDefComboInfo[ m_nComboStatus[0] - 1 ][1] );
				// Red below 40% of the gauge (15 px).
				if ( a_per < a_Rect[2] * 4 / 10 ) {
					i_g.setColor( 0xe50000 );
				} else {
					i_g.setColor( 0xe5a700 );
				}
				i_g.fillRect( a_Rect[0], a_Rect[1], a_per, a_Rect[3] );	//本体
				pushImageTask( 18 );
			}

			//各種コンボ内容

			if ( m_nComboStatus[2] >= 0 ) {
				// m_nComboStatus[2] is an animation timer. At 0–3 the rank image slides in from
				// (4-t)*50 px right and 2 px per step down. At 4–7 it draws with a shrinking
				// parameter, and from 8 on it is static.
				if ( m_nComboStatus[2] < 4 ) {
					pushImageTaskEx(
							19 + a_Rank,
							m_a2DRect[ 19 + a_Rank ][4] + ( 4 - m_nComboStatus[2] ) * 50,
							m_a2DRect[ 19 + a_Rank ][5] - ( 4 - m_nComboStatus[2] ) * 2,
							4, 0
					);
				} else if ( m_nComboStatus[2] < 8 ) {
					pushImageTaskEx(
							19 + a_Rank,
							m_a2DRect[ 19 + a_Rank ][4],
							m_a2DRect[ 19 + a_Rank ][5],
							8 - m_nComboStatus[2], 0
					);
				} else {
					pushImageTask( 19 + a_Rank );
				}
			}

			// The second image runs the same sequence 4 frames later. The gauge above appears only
			// at 8, once both have started.
			if ( m_nComboStatus[2] >= 4 ) {
				if ( m_nComboStatus[2] < 8 ) {
					pushImageTaskEx(
							26 + a_Rank,
							m_a2DRect[ 26 + a_Rank ][4] + ( 8 - m_nComboStatus[2] ) * 50,
							m_a2DRect[ 26 + a_Rank ][5] - ( 8 - m_nComboStatus[2] ) * 2,
							8, 0
					);
				} else if ( m_nComboStatus[2] < 12 ) {
					pushImageTaskEx(
							26 + a_Rank,
							m_a2DRect[ 26 + a_Rank ][4],
							m_a2DRect[ 26 + a_Rank ][5],
							12 - m_nComboStatus[2], 0
					);
				} else {
					pushImageTask( 26 + a_Rank );
				}
			}
		}
	}

	/**
	 * Builds the model matrix for slot i_id. The rotation is Y*X*Z, so a vertex is rotated about Z
	 * first, then X, then Y, and is then scaled and translated. 4096 is 1.0, as the identity on
	 * the mask matrix shows. Z translation is stored with the opposite sign to the matrix, which
	 * gi_moveModel keeps.
	 */
	private AffineTrans gi_getModelView( int i_id ) {
		AffineTrans atX	= new AffineTrans();
		AffineTrans atY	= new AffineTrans();
		AffineTrans atZ	= new AffineTrans();
		AffineTrans atV	= new AffineTrans();

		atV.m00		= m_aScaleX[ i_id ];	// 拡大縮小
		atV.m01		= 0;
		atV.m02		= 0;
		atV.m03		= m_aPosX[ i_id ];		// 平行移動
		atV.m10		= 0;
		atV.m11		= m_aScaleY[ i_id ];	// 拡大縮小
		atV.m12		= 0;
		atV.m13		= m_aPosY[ i_id ];		// 平行移動
		atV.m20		= 0;
		atV.m21		= 0;
		atV.m22		= m_aScaleZ[ i_id ];	// 拡大縮小
		atV.m23		= -m_aPosZ[ i_id ];		// 平行移動

		atX.rotationX( m_aRotateX[ i_id ] );		// X軸回転
		atY.rotationY( m_aRotateY[ i_id ] );		// Y軸回転
		atZ.rotationZ( m_aRotateZ[ i_id ] );		// Z軸回転
		atX.multiply( atY, atX );		// YX軸回転
		atX.multiply( atX, atZ );		// Z軸回転を追加
		atV.multiply( atV, atX );		// 回転を追加

		return atV;
	}

	/**
	 * Moves slot i_id along its own rotated axes. Each matrix column is one local axis in 4096
	 * fixed point, and >>12 scales it back. Example: unrotated, scale 4096, i_z=100 gives
	 * m22=4096, so PosZ -= 100. Scale is part of the columns, so a scaled model moves further.
	 * This call overwrites gc_m_mtxPosture.
	 */
	private void gi_moveModel( int i_id, int i_x, int i_y, int i_z ) {
		gc_m_mtxPosture	= gi_getModelView( i_id );

		if ( i_x != 0 ) {
			m_aPosX[ i_id ]	+= ( gc_m_mtxPosture.m00 * i_x ) >> 12;
			m_aPosY[ i_id ]	+= ( gc_m_mtxPosture.m10 * i_x ) >> 12;
			m_aPosZ[ i_id ]	-= ( gc_m_mtxPosture.m20 * i_x ) >> 12;
		}
		if ( i_y != 0 ) {
			m_aPosX[ i_id ]	+= ( gc_m_mtxPosture.m01 * i_y ) >> 12;
			m_aPosY[ i_id ]	+= ( gc_m_mtxPosture.m11 * i_y ) >> 12;
			m_aPosZ[ i_id ]	-= ( gc_m_mtxPosture.m21 * i_y ) >> 12;
		}
		if ( i_z != 0 ) {
			m_aPosX[ i_id ]	+= ( gc_m_mtxPosture.m02 * i_z ) >> 12;
			m_aPosY[ i_id ]	+= ( gc_m_mtxPosture.m12 * i_z ) >> 12;
			m_aPosZ[ i_id ]	-= ( gc_m_mtxPosture.m22 * i_z ) >> 12;
		}
	}

	private void gi_drawModel( Graphics3D i_g3d ) {
		for ( int cnt = 0 ; cnt < 4 ; cnt++ ) {
			if ( m_aaPlayerInfo[cnt][0] >= 0 && m_bDispInCamera[cnt] && m_aaPlayerInfo[cnt][13] != 1 ) {
				if ( m_aBossInfo[0] == -1 ) {
					// With no boss, the figure and action are picked by the slot's [0] entry; with
					// a boss, by slot index. Slots with [0] < 0, hidden by [13]==1, or outside the
					// camera are skipped.
					m_aFigure[ m_aaPlayerInfo[cnt][0] ].setPosture( m_aAct[ m_aaPlayerInfo[cnt][0] ], m_nAct[cnt], m_nActFrame[cnt] * 65536 );
				} else {
					m_aFigure[cnt].setPosture( m_aAct[cnt], m_nAct[cnt], m_nActFrame[cnt] * 65536 );
				}

				initTempBuff( 0 );
				gc_m_mtxPosture = gi_getModelView( cnt );
				m_aTempPosture[0].multiply( m_mtxCamera, gc_m_mtxPosture );

				// フィギュアレイアウトに姿勢行列をセットする
				m_layout.setAffineTrans( m_aTempPosture[0] );

				// フィギュアをレンダリングする 
				if ( m_aBossInfo[0] == -1 ) {
					i_g3d.renderFigure( m_aFigure[ m_aaPlayerInfo[cnt][0] ], 0, 0, m_layout, m_effect );
				} else {
					i_g3d.renderFigure( m_aFigure[cnt], 0, 0, m_layout, m_effect );
				}
			}
		}
	}

	private void gi_drawEffectModel( Graphics3D i_g3d ) {
		try {
			if ( m_aEffectInfo[1] == 1 ) {
				m_aFigure[ 6 ].setPosture( m_aAct[ 5 ], m_nAct[5], m_nActFrame[5] * 65536 );

				// The effect uses matrix slot 7, figure 6 and action table 5.
				gc_m_mtxPosture = gi_getModelView( 7 );

				initTempBuff( 0 );
				m_aTempPosture[0].multiply( m_mtxCamera, gc_m_mtxPosture );

				// フィギュアレイアウトに姿勢行列をセットする
				m_layout.setAffineTrans( m_aTempPosture[0] );

				// フィギュアをレンダリングする 
				i_g3d.renderFigure( m_aFigure[ 6 ], 0, 0, m_layout, m_effect );

				if ( m_nGameMode == 0 ) {
					// The effect advances only in mode 0, so it freezes otherwise.
					m_nActFrame[5]++;	//モーションフレーム
				}

				int a_max	= 0;
				a_max	= m_aAct[5].getNumFrame( m_nAct[5] );

				// Once the frame passes the action's length, the effect is switched off and no
				// longer drawn.
				if ( m_nActFrame[5] * 65536 > a_max ) {
					m_aEffectInfo[1] = 0;
				}
			}
		} catch ( Exception e ) {
		}
	}

	private void gi_drawOneStage( Graphics3D i_g3d ) {
		initTempBuff( 0 );
		// The stage uses matrix slot 4 and figure 5.
		gc_m_mtxPosture = gi_getModelView( 4 );

		m_aTempPosture[0].multiply( m_mtxCamera, gc_m_mtxPosture );

		// フィギュアレイアウトに姿勢行列をセットする
		m_layout.setAffineTrans( m_aTempPosture[0] );

		// フィギュアをレンダリングする 
		i_g3d.renderFigure( m_aFigure[ 5 ], 0, 0, m_layout, m_effect );
	}

	/**
	 * Draws a full-view quad in flat colour vertexColors[i_mode], where i_mode must be 0–6. This
	 * replaces m_mtxCamera, so later draws in the frame use this fixed view.
	 */
	private void gi_drawMaskPrim( Graphics3D i_g3d, int i_mode ) {
		Vector3D	a_pos	= new Vector3D( 0, 0, 1000 );
		Vector3D	a_look	= new Vector3D( 0, 0, -1000 );
		Vector3D	a_up	= new Vector3D( 0, 4096, 0 );

		m_mtxCamera.setViewTrans( a_pos, a_look, a_up );

		//-----ここからプリミティブ
		initTempBuff( 0 );
		initTempBuff( 1 );

		// Identity model matrix, since 4096 is 1.0.
		m_aTempPosture[1].m00 = 4096;
		m_aTempPosture[1].m11 = 4096;
		m_aTempPosture[1].m22 = 4096;

		// 姿勢行列を合成
		m_aTempPosture[0].multiply( m_mtxCamera, m_aTempPosture[1] );

		// フィギュアレイアウトに姿勢行列をセットする
		m_layout.setAffineTrans( m_aTempPosture[0] );



		// マスク用プリミティブ確認用
		Vector3D[] a_MaskRect	= new Vector3D[4];
		int[] a_aRect	= {
				-620, 620, -800, 800,
		};

		// The quad lies at z -50, spanning ±620 by ±800 in front of the camera at z 1000.
		a_MaskRect[0]	= new Vector3D( a_aRect[0], a_aRect[2], -50 );
		a_MaskRect[1]	= new Vector3D( a_aRect[1], a_aRect[2], -50 );
		a_MaskRect[2]	= new Vector3D( a_aRect[1], a_aRect[3], -50 );
		a_MaskRect[3]	= new Vector3D( a_aRect[0], a_aRect[3], -50 );

		// カスタムプリミティブ作成
		int[] vertexCoords = new int[] {
				a_MaskRect[0].x, a_MaskRect[0].y, a_MaskRect[0].z,
				a_MaskRect[1].x, a_MaskRect[1].y, a_MaskRect[1].z,
				a_MaskRect[2].x, a_MaskRect[2].y, a_MaskRect[2].z,
				a_MaskRect[3].x, a_MaskRect[3].y, a_MaskRect[3].z,
		};
		int[][] vertexColors = new int[][] {
				{0x0ff0000},
				{0x0aa0000},
				{0x0000000},
				{0x0fff799},
				{0x0fff200},
				{0x06dcff6},//blue
				{0x000aeef}//blue high
		};
		int[] a_Blend	= { 0x04000820 };

		i_g3d.renderPrimitives( null, 0, 0, m_layout, m_effect, a_Blend[0], 1, vertexCoords, defaultNormals, defaultNormals, vertexColors[i_mode] );
	}
	/**
	 * Capacity is tied to the 21 orb slots scanned in gi_drawOrb; raising the slot count means
	 * resizing both orb buffers.
	 */
	private static int[] 			m_ORBvertexCoords = new int[4 * 3 * 21];	// X,Y,Z * 4 vertices * 21
	private static int[] 			m_ORBtextureCoords = new int[4 * 2 * 21];
	
	
	/**
	 * Draws one screen-covering quad tinted by a fade step; i_blend must be 0..2 to index a_Blend.
	 */
	private void gi_drawRGBFade(Graphics3D i_g3d, int i_now, int i_time, int i_blend, boolean i_br, boolean i_bg, boolean i_bb){
		//---------------------------------------
		// create model (quadrangular)
		//---------------------------------------
		int 		a_col;
		Vector3D[]	a_MaskRect;
		int[]		a_Rect;
		int[]		vertexCoords;
		int[]		vertexColors;
		
		// world transformation matrix
		initTempBuff(0);
		initTempBuff(1);
		
		// unit scale
		m_aTempPosture[1].m00 = 4096;
		m_aTempPosture[1].m11 = 4096;
		m_aTempPosture[1].m22 = 4096;
		
		// The model part is identity (4096 on the diagonal), so the layout uses the camera matrix
		// unchanged.
		m_aTempPosture[0].multiply( m_mtxCamera ,m_aTempPosture[1]);
		m_layout.setAffineTrans(m_aTempPosture[0]);
		
		// mask trans
		a_MaskRect = new Vector3D[4];
		// Half-width 500, half-height 1600 and depth -50 in camera axes; the quad is 1000 by 3200
		// units.
		a_Rect = new int[]{500,1600,-50};
		
			// vertex coordinate
			vertexCoords = new int[4 * 3];				// X,Y,Z * 4 vertices
			// first vertex coordinate
			vertexCoords[0] = vertexCoords[3] = m_mtxCamera.m03;
			vertexCoords[1] = vertexCoords[4] = m_mtxCamera.m13;
			vertexCoords[2] = vertexCoords[5] = m_mtxCamera.m23;
			// depth transform
			vertexCoords[0] -= ((m_mtxCamera.m20 * a_Rect[2]) >>12);
			vertexCoords[1] -= ((m_mtxCamera.m21 * a_Rect[2]) >>12);
			vertexCoords[2] -= ((m_mtxCamera.m22 * a_Rect[2]) >>12);
			vertexCoords[3] = vertexCoords[0];
			vertexCoords[4] = vertexCoords[1];
			vertexCoords[5] = vertexCoords[2];
			// side transform
			vertexCoords[0] -= ((m_mtxCamera.m00 * a_Rect[0]) >>12);
			vertexCoords[1] -= ((m_mtxCamera.m01 * a_Rect[0]) >>12);
			vertexCoords[2] -= ((m_mtxCamera.m02 * a_Rect[0]) >>12);
			vertexCoords[3] += ((m_mtxCamera.m00 * a_Rect[0]) >>12);
			vertexCoords[4] += ((m_mtxCamera.m01 * a_Rect[0]) >>12);
			vertexCoords[5] += ((m_mtxCamera.m02 * a_Rect[0]) >>12);
			// third and fourth vertices
			vertexCoords[6] = vertexCoords[3];
			vertexCoords[7] = vertexCoords[4];
			vertexCoords[8] = vertexCoords[5];
			vertexCoords[9] = vertexCoords[0];
			vertexCoords[10] = vertexCoords[1];
			vertexCoords[11] = vertexCoords[2];
			// upper transformation
			vertexCoords[0] += ((m_mtxCamera.m10 * a_Rect[1]) >>12);
			vertexCoords[1] += ((m_mtxCamera.m11 * a_Rect[1]) >>12);
			vertexCoords[2] += ((m_mtxCamera.m12 * a_Rect[1]) >>12);
			vertexCoords[3] += ((m_mtxCamera.m10 * a_Rect[1]) >>12);
			vertexCoords[4] += ((m_mtxCamera.m11 * a_Rect[1]) >>12);
			vertexCoords[5] += ((m_mtxCamera.m12 * a_Rect[1]) >>12);
			vertexCoords[6] -= ((m_mtxCamera.m10 * a_Rect[1]) >>12);
			vertexCoords[7] -= ((m_mtxCamera.m11 * a_Rect[1]) >>12);
			vertexCoords[8] -= ((m_mtxCamera.m12 * a_Rect[1]) >>12);
			vertexCoords[9] -= ((m_mtxCamera.m10 * a_Rect[1]) >>12);
			vertexCoords[10] -= ((m_mtxCamera.m11 * a_Rect[1]) >>12);
			vertexCoords[11] -= ((m_mtxCamera.m12 * a_Rect[1]) >>12);
		// colour transform
		a_col = (255/i_time)*i_now;
		// A single packed 0xRRGGBB value serves the whole primitive.
		vertexColors = new int[1];
		vertexColors[0] = 0;
		if(i_br){
			vertexColors[0] |= (a_col << 16);
		}
		if(i_bg){
			vertexColors[0] |= (a_col << 8);
		}
		if(i_bb){
			vertexColors[0] |= a_col;
		}
		//blend
		int a_Blend[] = {67111104,
						 67111136,
						 67111072};
		i_g3d.renderPrimitives(null, 0, 0, m_layout, m_effect, a_Blend[i_blend], 1, vertexCoords, defaultNormals, defaultNormals, vertexColors);
	}
	
	
	/**
	 * Draws every orb with status 3 or higher as camera-facing quads, all in one renderPrimitives
	 * call.
	 */
	private void gi_drawOrb(Graphics3D i_g3d){
		int			a_size = 0;
		int			a_TexNo = 0;
		int			a_OrbNum = 0;
		int			a_offset;
		int[]	a_OrbAnime;
		int			a_cnt1;
		int			a_cnt2;
		
		a_OrbAnime = new int[]{0,1,2,1};
		
		// --------------------------------------------
		// render orb
		// --------------------------------------------
		// count number of orbs
		a_OrbNum = 0;
		// The count goes to renderPrimitives. This test must match the one in the fill loop, or
		// the packed slots and the count disagree. Buffer entries past the count keep old data but
		// are not drawn.
		for(int i=0;i<21;i++){
			// status must be over level 2
			if(m_OrbStatus[i][0] >= 3){
				a_OrbNum++;
			}
		}

		if(a_OrbNum > 0){
			// hold offset number
			a_offset = 0;
			
			// world transform
			initTempBuff(0);
			initTempBuff(1);
			
			// scale + trans
			m_aTempPosture[1] = gi_getModelView(4);
			// set modelmatrix
			m_aTempPosture[0].multiply(m_mtxCamera, m_aTempPosture[1]);
			m_layout.setAffineTrans(m_aTempPosture[0]);
			
			for(int i=0;i<21;i++){
				// activity check
				if(m_OrbStatus[i][0] >= 3){
					// hold data number
					a_cnt1 = a_offset*3*4;
					a_cnt2 = a_offset*2*4;
					
					a_TexNo = 0;
					// Default quad is 100 wide and 100 tall; the threshold for tripling to 300
					// depends on the orb kind in [i][1].
					a_size = 100;
					
					// size adjust
					if(m_OrbStatus[i][1] == 0){
						if(m_OrbStatus[i][2] >= 10){
							a_size *= 3;
						}
					}	
					else if(m_OrbStatus[i][1] == 1){
    	    			a_TexNo = 1;
						if(m_OrbStatus[i][2] >= 1000){
    	    				a_size *= 3;
						}
					}
					
					// first vertex set
					m_ORBvertexCoords[a_cnt1+3] = m_ORBvertexCoords[a_cnt1+0] = m_OrbPos[i].x;
					m_ORBvertexCoords[a_cnt1+4] = m_ORBvertexCoords[a_cnt1+1] = m_OrbPos[i].y;
					m_ORBvertexCoords[a_cnt1+5] = m_ORBvertexCoords[a_cnt1+2] = m_OrbPos[i].z;

					// side transform
					m_ORBvertexCoords[a_cnt1+0] -= ((m_mtxCamera.m00 * (a_size>>1))>>12);
					m_ORBvertexCoords[a_cnt1+1] -= ((m_mtxCamera.m01 * (a_size>>1))>>12);
					m_ORBvertexCoords[a_cnt1+2] -= ((m_mtxCamera.m02 * (a_size>>1))>>12);
					
					m_ORBvertexCoords[a_cnt1+3] += ((m_mtxCamera.m00 * (a_size>>1))>>12);
					m_ORBvertexCoords[a_cnt1+4] += ((m_mtxCamera.m01 * (a_size>>1))>>12);
					m_ORBvertexCoords[a_cnt1+5] += ((m_mtxCamera.m02 * (a_size>>1))>>12);
					
					// third and fourth vertices
					m_ORBvertexCoords[a_cnt1+6] = m_ORBvertexCoords[a_cnt1+3];
					m_ORBvertexCoords[a_cnt1+7] = m_ORBvertexCoords[a_cnt1+4];
					m_ORBvertexCoords[a_cnt1+8] = m_ORBvertexCoords[a_cnt1+5];
					m_ORBvertexCoords[a_cnt1+9] = m_ORBvertexCoords[a_cnt1+0];
					m_ORBvertexCoords[a_cnt1+10] = m_ORBvertexCoords[a_cnt1+1];
					m_ORBvertexCoords[a_cnt1+11] = m_ORBvertexCoords[a_cnt1+2];
			
					m_ORBvertexCoords[a_cnt1+6] -= ((m_mtxCamera.m10 * a_size)>>12);
					m_ORBvertexCoords[a_cnt1+7] -= ((m_mtxCamera.m11 * a_size)>>12);
					m_ORBvertexCoords[a_cnt1+8] -= ((m_mtxCamera.m12 * a_size)>>12);
					
					m_ORBvertexCoords[a_cnt1+9]  -= ((m_mtxCamera.m10 * a_size)>>12);
					m_ORBvertexCoords[a_cnt1+10] -= ((m_mtxCamera.m11 * a_size)>>12);
					m_ORBvertexCoords[a_cnt1+11] -= ((m_mtxCamera.m12 * a_size)>>12);		
					
					// texture set
					m_ORBtextureCoords[a_cnt2+0]  = m_a2DRect[a_TexNo][0];
					m_ORBtextureCoords[a_cnt2+1]  = m_a2DRect[a_TexNo][1]+m_a2DRect[a_TexNo][3];
					m_ORBtextureCoords[a_cnt2+2]  = m_a2DRect[a_TexNo][0]+m_a2DRect[a_TexNo][2];
					m_ORBtextureCoords[a_cnt2+3]  = m_ORBtextureCoords[a_cnt2+1];
					m_ORBtextureCoords[a_cnt2+4]  = m_ORBtextureCoords[a_cnt2+2];
					m_ORBtextureCoords[a_cnt2+5]  = m_a2DRect[a_TexNo][1];
					m_ORBtextureCoords[a_cnt2+6]  = m_ORBtextureCoords[a_cnt2+0];
					m_ORBtextureCoords[a_cnt2+7]  = m_ORBtextureCoords[a_cnt2+5];
					
					// offset up
					a_offset++;
				}
			}
			// render orbs
			i_g3d.renderPrimitives(m_aprimtex[0], 0, 0, m_layout, m_effect, 67121344, a_OrbNum, m_ORBvertexCoords, defaultNormals,  m_ORBtextureCoords, defaultColours);
		}
	}

	
	
	
	/**
	 * Draws up to two active items. Unlike orbs, the buffers are allocated each call to fit
	 * exactly the active count.
	 */
	private void gi_drawItem(Graphics3D i_g3d){
		int				a_TexNo = 0;
		int				a_ItemNum = 0;
		int				a_offset;
		int[]	a_ItemAnime;
		int				a_AnimNo = 0;
		int				a_cnt1;
		int				a_cnt2;
		int[]	vertexCoords;
		int[]	textureCoords;
		
		
		a_ItemAnime = new int[]{0,1,2,1};
		
		// --------------------------------------------
		// render item
		// --------------------------------------------
		// count number of item 
		a_ItemNum = 0;
		for(int i=0;i<2;i++){
			// active items only
			if(m_ItemStatus[i][0] >= 1){
				a_ItemNum++;
			}
		}

		if(a_ItemNum > 0){
			// hold offset number
			a_offset = 0;
			
			// world transform
			initTempBuff(0);
			initTempBuff(1);
			
			// scale + trans
			m_aTempPosture[1] = gi_getModelView(4);
			// set modelmatrix
			m_aTempPosture[0].multiply(m_mtxCamera, m_aTempPosture[1]);
			m_layout.setAffineTrans(m_aTempPosture[0]);
			
			// vertex coordinate
			vertexCoords = new int[a_ItemNum * 4 * 3];						// X,Y,Z * 4 vertices * item count
			// texture coordinate
			textureCoords = new int[a_ItemNum * 4 * 2]; 					// U,V * 4 vertices * item count
			
			for(int i=0;i<2;i++){
				// activity check
				if(m_ItemStatus[i][0] >= 1){
					// hold data number
					a_cnt1 = a_offset*3*4;
					a_cnt2 = a_offset*2*4;
					
					// first vertex set
					vertexCoords[a_cnt1+3] = vertexCoords[a_cnt1+0] = m_ItemPos[i].x;
					vertexCoords[a_cnt1+4] = vertexCoords[a_cnt1+1] = m_ItemPos[i].y;
					vertexCoords[a_cnt1+5] = vertexCoords[a_cnt1+2] = m_ItemPos[i].z;

					// side transform
					vertexCoords[a_cnt1+0] -= ((m_mtxCamera.m00 * 150)>>12);
					vertexCoords[a_cnt1+1] -= ((m_mtxCamera.m01 * 150)>>12);
					vertexCoords[a_cnt1+2] -= ((m_mtxCamera.m02 * 150)>>12);
					
					vertexCoords[a_cnt1+3] += ((m_mtxCamera.m00 * 150)>>12);
					vertexCoords[a_cnt1+4] += ((m_mtxCamera.m01 * 150)>>12);
					vertexCoords[a_cnt1+5] += ((m_mtxCamera.m02 * 150)>>12);
					
					// third and fourth vertices
					vertexCoords[a_cnt1+6] = vertexCoords[a_cnt1+3];
					vertexCoords[a_cnt1+7] = vertexCoords[a_cnt1+4];
					vertexCoords[a_cnt1+8] = vertexCoords[a_cnt1+5];
					vertexCoords[a_cnt1+9] = vertexCoords[a_cnt1+0];
					vertexCoords[a_cnt1+10] = vertexCoords[a_cnt1+1];
					vertexCoords[a_cnt1+11] = vertexCoords[a_cnt1+2];
					
					vertexCoords[a_cnt1+6] -= ((m_mtxCamera.m10 *300) >>12);
					vertexCoords[a_cnt1+7] -= ((m_mtxCamera.m11 *300)>>12);
					vertexCoords[a_cnt1+8] -= ((m_mtxCamera.m12 *300)>>12);
					
					vertexCoords[a_cnt1+9]  -= ((m_mtxCamera.m10 *300) >>12);
					vertexCoords[a_cnt1+10] -= ((m_mtxCamera.m11 *300)>>12);
					vertexCoords[a_cnt1+11] -= ((m_mtxCamera.m12 *300)>>12);		
										
					// texture set
					a_AnimNo = 0;
					// Over each 14-frame cycle of m_nMasterCount, the first 4 frames step through
					// 0,1,2,1 and the other 10 rest on frame 0. Texture regions used are 39 to 41.
					if(m_nMasterCount%(10+a_ItemAnime.length) < a_ItemAnime.length){
						a_AnimNo = a_ItemAnime[m_nMasterCount%(10+a_ItemAnime.length)];
					}
					a_TexNo = 39 + a_AnimNo;
					
					textureCoords[a_cnt2+0]  = m_a2DRect[a_TexNo][0];
					textureCoords[a_cnt2+1]  = m_a2DRect[a_TexNo][1];
					textureCoords[a_cnt2+2]  = m_a2DRect[a_TexNo][0]+m_a2DRect[a_TexNo][2];
					textureCoords[a_cnt2+3]  = textureCoords[a_cnt2+1];
					textureCoords[a_cnt2+4]  = textureCoords[a_cnt2+2];
					textureCoords[a_cnt2+5]  = m_a2DRect[a_TexNo][1]+m_a2DRect[a_TexNo][3];
					textureCoords[a_cnt2+6]  = textureCoords[a_cnt2+0];
					textureCoords[a_cnt2+7]  = textureCoords[a_cnt2+5];
					
					// offset up
					a_offset++;
				}
			}
			// render item
			i_g3d.renderPrimitives(m_aprimtex[0], 0, 0, m_layout, m_effect, 67121344, a_ItemNum, vertexCoords, defaultNormals,  textureCoords, defaultColours);
		}
	}
	
	
	
	/**
	 * Draws a hit-effect quad for each of the 4 players whose timer is running. Each quad is
	 * rendered right away, so the buffers can be reused per player.
	 */
	private void gi_drawBlad(Graphics3D i_g3d){
		int		a_BladSize = 150;
		boolean	a_bDamage;
		int[]	vertexCoords;
		int[]	textureCoords;
		int[]	tempCoords;
		
		// world transformation matrix
		initTempBuff(0);
		initTempBuff(1);

		m_aTempPosture[1] = gi_getModelView(4);
		// set modelmatrix
		m_aTempPosture[0].multiply(m_mtxCamera, m_aTempPosture[1]);
		m_layout.setAffineTrans(m_aTempPosture[0]);
		
		// vertex coordinate
		vertexCoords = new int[3 * 4 * 2];					// X,Y,Z * 4 vertices * 2
		// texture coordinate
		textureCoords = new int[2 *  4 * 2];	// U,V * 4 vertices * 2
		// temporary vtx
		tempCoords = new int[3];
		
		for(int a_PcNo=0;a_PcNo<4;a_PcNo++){
			a_bDamage = false;
			
			// make blade
			switch(m_aaPlayerInfo[a_PcNo][0]){
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				if(m_aaPlayerInfo[a_PcNo][37] > 0){
					a_bDamage = true;
					vertexCoords[0] = m_aaPlayerInfo[a_PcNo][38];
					vertexCoords[1] = m_aaPlayerInfo[a_PcNo][39];
					vertexCoords[2] = -m_aaPlayerInfo[a_PcNo][40];
					
					if(m_nGameMode == 0){
						m_aaPlayerInfo[a_PcNo][37]--;
					}
				}
				break;
			case 5:
				if(m_aBossInfo[6] > 0){
					a_bDamage = true;
					a_BladSize = 250;
					vertexCoords[0] = m_aBossInfo[7];
					vertexCoords[1] = m_aBossInfo[8];
					vertexCoords[2] = -m_aBossInfo[9];
					
					if(m_nGameMode == 0){
						m_aBossInfo[6]--;
					}
				}
				break;
			}
			// damage occur check
			if(a_bDamage){
				//  vertex set
				// depth transform
				vertexCoords[0] -= ((m_mtxCamera.m20 * a_BladSize)>>12);
				vertexCoords[1] -= ((m_mtxCamera.m21 * a_BladSize)>>12);
				vertexCoords[2] -= ((m_mtxCamera.m22 * a_BladSize)>>12);

				// position correction
				switch(m_nMasterCount%3){
				case 1:
					// side
					vertexCoords[0] += ((m_mtxCamera.m00 * 20)>>12);
					vertexCoords[1] += ((m_mtxCamera.m01 * 20)>>12);
					vertexCoords[2] += ((m_mtxCamera.m02 * 20)>>12);
					break;
				case 2:
					// side
					vertexCoords[0] -= ((m_mtxCamera.m00 * 20)>>12);
					vertexCoords[1] -= ((m_mtxCamera.m01 * 20)>>12);
					vertexCoords[2] -= ((m_mtxCamera.m02 * 20)>>12);
					break;
				}
			
				// second vertex set
				vertexCoords[3] = vertexCoords[0];
				vertexCoords[4] = vertexCoords[1];
				vertexCoords[5] = vertexCoords[2];
			
				// side
				tempCoords[0] = ((m_mtxCamera.m00 * a_BladSize)>>12);
				tempCoords[1] = ((m_mtxCamera.m01 * a_BladSize)>>12);
				tempCoords[2] = ((m_mtxCamera.m02 * a_BladSize)>>12);
				vertexCoords[0] -= tempCoords[0];
				vertexCoords[1] -= tempCoords[1];
				vertexCoords[2] -= tempCoords[2];
				
				vertexCoords[3] += tempCoords[0];
				vertexCoords[4] += tempCoords[1];
				vertexCoords[5] += tempCoords[2];
					
				// third and fourth vertices
				vertexCoords[6] = vertexCoords[3];
				vertexCoords[7] = vertexCoords[4];
				vertexCoords[8] = vertexCoords[5];
				vertexCoords[9] = vertexCoords[0];
				vertexCoords[10] = vertexCoords[1];
				vertexCoords[11] = vertexCoords[2];
			
				// upper
				tempCoords[0] = ((m_mtxCamera.m10 * a_BladSize)>>12);
				tempCoords[1] = ((m_mtxCamera.m11 * a_BladSize)>>12);
				tempCoords[2] = ((m_mtxCamera.m12 * a_BladSize)>>12);
			
				// move top edge up, bottom edge down
				vertexCoords[0] += tempCoords[0];
				vertexCoords[1] += tempCoords[1];
				vertexCoords[2] += tempCoords[2];

				vertexCoords[3] += tempCoords[0];
				vertexCoords[4] += tempCoords[1];
				vertexCoords[5] += tempCoords[2];
			
				vertexCoords[6] -= tempCoords[0];
				vertexCoords[7] -= tempCoords[1];
				vertexCoords[8] -= tempCoords[2];
				
				vertexCoords[9] -= tempCoords[0];
				vertexCoords[10] -= tempCoords[1];
				vertexCoords[11] -= tempCoords[2];			

				// TexCoord set
				textureCoords[0] = m_a2DRect[2][0];
				textureCoords[1] = m_a2DRect[2][1];
				textureCoords[2] = m_a2DRect[2][0]+m_a2DRect[2][2];
				textureCoords[3] = textureCoords[1];
				textureCoords[4] = textureCoords[2];
				textureCoords[5] = m_a2DRect[2][1]+m_a2DRect[2][3];
				textureCoords[6] = textureCoords[0];
				textureCoords[7] = textureCoords[5];
			
				i_g3d.renderPrimitives(m_aprimtex[0], 0, 0, m_layout, m_effect, 67121344, 1, vertexCoords, defaultNormals,  textureCoords, defaultColours);
			}
		}
	}
	private static DMC_Map			m_DMC_Map=null;

	private void gi_drawSkull(Graphics3D g3d){
		int i;
		int actFrame;
		int[] tmpvec = {600,2500};

		for(i=1;i<4;i++){
			// Only players 1..3 with type 1, in the act from column 8 of their action table and
			// with entry 31 not positive get a skull.
			if(m_aaPlayerInfo[i][0] != 1 || m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][8] || m_aaPlayerInfo[i][31]>0){
				continue;
			}
			actFrame = m_nActFrame[i];
			initTempBuff(0);
			initTempBuff(1);
			m_aTempPosture[1]=gi_getModelView(4);
			m_aTempPosture[0].multiply(m_mtxCamera, m_aTempPosture[1]);

			m_layout.setAffineTrans(m_aTempPosture[0]);

			int[] vec	= new int[3*4];
			int[] tex	= new int[2*4];

			vec[0] =  m_aPosX[i];vec[1] =  m_aPosY[i];vec[2]=-m_aPosZ[i];
			vec[3] = vec[0];vec[4] = vec[1];vec[5] = vec[2];

			// spread the bottom edge along the camera's x axis so the quad faces the viewer
			vec[0] -=	m_mtxCamera.m00*(tmpvec[0]>>1)>>12;
			vec[1] -=	m_mtxCamera.m01*(tmpvec[0]>>1)>>12;
			vec[2] -=	m_mtxCamera.m02*(tmpvec[0]>>1)>>12;
			
			vec[3] +=	m_mtxCamera.m00*(tmpvec[0]>>1)>>12;
			vec[4] +=	m_mtxCamera.m01*(tmpvec[0]>>1)>>12;
			vec[5] +=	m_mtxCamera.m02*(tmpvec[0]>>1)>>12;


			vec[6] = vec[3];
			// The top edge is the bottom edge raised 2500 units in y.
			vec[7] = vec[4] + tmpvec[1];
			vec[8] = vec[5];

			vec[9] = vec[0];
			vec[10] = vec[1] + tmpvec[1];
			vec[11] = vec[2];

			tex[0] = m_a2DRect[3][0];
			tex[1] = m_a2DRect[3][1] + m_a2DRect[3][3];

			tex[2] = m_a2DRect[3][0]+m_a2DRect[3][2];
			tex[3] = tex[1];

			tex[4] = tex[2];
			// The top texture row moves down 2 texels per act frame, so the sprite is cropped from
			// the top as the frame grows.
			tex[5] = m_a2DRect[3][1]+actFrame*2;

			tex[6] = tex[0];
			tex[7] = tex[5];
			
			g3d.renderPrimitives(m_atex[1], 0, 0, m_layout, m_effect ,67121328,1, vec , defaultNormals , tex , defaultColours );
		}
	}

	private void gi_drawEnigmaArrow(Graphics3D g3d){
		int i;
		int[] vec;
		int[] tex;
		int[] 	tmpvec 		= 	{550,100};
		int[]	tmprect		=	{108,86,17,7};
		
		
		vec	= new int[24];
		tex	= new int[16];
		int vec_idx=0;
		int tex_idx=0;
		// Nothing is drawn once the display time has run out.
		if(m_EnigmaArrowDispTime <= 0){
			return;
		}

		initTempBuff(0);
		initTempBuff(1);
		m_aTempPosture[1] = gi_getModelView(6);
		m_aTempPosture[0].multiply(m_mtxCamera, m_aTempPosture[1]);
		m_layout.setAffineTrans(m_aTempPosture[0]);



		vec_idx = 0;
		// Unary minus binds before the shift, so -tmpvec[0]>>1 is -550>>1 = -275.
		vec[vec_idx++] = 0;	vec[vec_idx++] = tmpvec[1];	vec[vec_idx++] = tmpvec[0]>>1;
		vec[vec_idx++] = 0;	vec[vec_idx++] = tmpvec[1];	vec[vec_idx++] = -tmpvec[0]>>1;
		vec[vec_idx++] = 0;	vec[vec_idx++] = 0;			vec[vec_idx++] = -tmpvec[0]>>1;
		vec[vec_idx++] = 0;	vec[vec_idx++] = 0;			vec[vec_idx++] = tmpvec[0]>>1;

		// The second quad lies flat at half height, crossing the first, and spans x from -50 to
		// 50.
		vec[vec_idx++] = tmpvec[1]>>1;	vec[vec_idx++] = tmpvec[1]>>1;	vec[vec_idx++] = tmpvec[0]>>1;
		vec[vec_idx++] = tmpvec[1]>>1;	vec[vec_idx++] = tmpvec[1]>>1;	vec[vec_idx++] = -tmpvec[0]>>1;
		vec[vec_idx++] = -tmpvec[1]>>1;	vec[vec_idx++] = tmpvec[1]>>1;	vec[vec_idx++] = -tmpvec[0]>>1;
		vec[vec_idx++] = -tmpvec[1]>>1;	vec[vec_idx++] = tmpvec[1]>>1;	vec[vec_idx++] = tmpvec[0]>>1;


		

		// Both quads take the same texture rect, 8 coordinates each.
		for(i=0;i<2;i++){
			tex_idx = i*8;
			tex[tex_idx + 0] = tmprect[0];
			tex[tex_idx + 1] = tmprect[1];
			tex[tex_idx + 2] = tmprect[0]+tmprect[2];
			tex[tex_idx + 3] = tmprect[1];
			tex[tex_idx + 4] = tex[tex_idx + 2];
			tex[tex_idx + 5] = tmprect[1]+tmprect[3];
			tex[tex_idx + 6] = tex[tex_idx + 0];
			tex[tex_idx + 7] = tmprect[1]+tmprect[3];
		}
		g3d.renderPrimitives(m_atex[1], 0, 0, m_layout, m_effect ,67121344 ,2, vec , defaultNormals , tex , defaultColours );

	}

	private void gi_drawDoorSeal(Graphics3D g3d){
		int i,j,k;
		int idx;


		int[] vec 	= null;
		int[] tex	= null;
		
		// Door seal width animation: with w = m_aaParinRect[0][7], cat = |w/2 - (count*4 % w)| * 2
		// swings between 0 and w. For w = 100: count 0 gives 100, count 12 gives |50-48|*2 = 4.
		int cat = Math.abs((m_aaParinRect[0][7]>>1)-((m_nMasterCount<<2)%m_aaParinRect[0][7]))*2;
		for(i=0;i<3;i++){
			// Each exit slot takes 5 ints in next: [0] is -1 for no exit, [1]&0xff is the grid
			// cell, [2] is the facing 0..3, [3] is the seal value.
			if(m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +0] == -1){
				continue;
			}
			boolean same = false;
			// A seal is drawn only for exits whose [3] is positive; two slots with equal [0], [1]
			// and [3] draw once.
			if(m_DMC_MissionBody[m_nNowRoomNo].next[i*5 + 3] > 0){
				// skip a door already drawn for an earlier exit slot
				for(j=0;j<i;j++){
					if(m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +0] == m_DMC_MissionBody[m_nNowRoomNo].next[j*5 +0] &&
					m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +1] == m_DMC_MissionBody[m_nNowRoomNo].next[j*5 +1]){
						if(m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +3] == m_DMC_MissionBody[m_nNowRoomNo].next[j*5 +3]){
							same = true;
							break;
						}
					}
				}
				if(same){
					continue;
				}
				// Vertices and texture coordinates depend only on the rect and cat, so they are
				// built once per call and shared by every sealed door.
				if(vec == null){
					vec	= new int[24];
					k = 0;
					vec[k++] = -m_aaParinRect[0][7]+m_aaParinRect[0][4];	vec[k++] = m_aaParinRect[0][8]+m_aaParinRect[0][5];	vec[k++] = m_aaParinRect[0][6];
					// The inner edge of both halves sits at x4 + cat - w/2, so the two quads meet
					// there and slide as cat changes.
					vec[k++] = m_aaParinRect[0][4]+(cat-(m_aaParinRect[0][7]>>1));	vec[k++] = m_aaParinRect[0][8]+m_aaParinRect[0][5];	vec[k++] = m_aaParinRect[0][6];
					vec[k++] = m_aaParinRect[0][4]+(cat-(m_aaParinRect[0][7]>>1));	vec[k++] = -m_aaParinRect[0][8]+m_aaParinRect[0][5];	vec[k++] = m_aaParinRect[0][6];
					vec[k++] = -m_aaParinRect[0][7]+m_aaParinRect[0][4];	vec[k++] = -m_aaParinRect[0][8]+m_aaParinRect[0][5];	vec[k++] = m_aaParinRect[0][6];
					vec[k++] = m_aaParinRect[0][4]+(cat-(m_aaParinRect[0][7]>>1));	vec[k++] = m_aaParinRect[0][8]+m_aaParinRect[0][5];	vec[k++] = m_aaParinRect[0][6];
					vec[k++] = m_aaParinRect[0][7]+m_aaParinRect[0][4];	vec[k++] = m_aaParinRect[0][8]+m_aaParinRect[0][5];	vec[k++] = m_aaParinRect[0][6];
					vec[k++] = m_aaParinRect[0][7]+m_aaParinRect[0][4];	vec[k++] = -m_aaParinRect[0][8]+m_aaParinRect[0][5];	vec[k++] = m_aaParinRect[0][6];
					vec[k++] = m_aaParinRect[0][4]+(cat-(m_aaParinRect[0][7]>>1));	vec[k++] = -m_aaParinRect[0][8]+m_aaParinRect[0][5];	vec[k++] = m_aaParinRect[0][6];
				}
				if(tex == null){
					tex	= new int[16];
					
					k = 0;

					tex[k++] = m_aaParinRect[0][0];
					// The cat/10 offsets skew the outer texture edges in step with the moving
					// split.
					tex[k++] = m_aaParinRect[0][1]+(cat/10);

					tex[k++] = m_aaParinRect[0][0]+(m_aaParinRect[0][2]>>1);
					tex[k++] = m_aaParinRect[0][1];

					tex[k++] = m_aaParinRect[0][0]+(m_aaParinRect[0][2]>>1);
					tex[k++] = m_aaParinRect[0][1]+m_aaParinRect[0][3];

					tex[k++] = m_aaParinRect[0][0];
					tex[k++] = m_aaParinRect[0][1]+m_aaParinRect[0][3];

					tex[k++] = m_aaParinRect[0][0]+(m_aaParinRect[0][2]>>1);
					tex[k++] = m_aaParinRect[0][1];

					tex[k++] = m_aaParinRect[0][0]+m_aaParinRect[0][2];
					tex[k++] = m_aaParinRect[0][1];

					tex[k++] = m_aaParinRect[0][0]+m_aaParinRect[0][2];
					tex[k++] = m_aaParinRect[0][1]+m_aaParinRect[0][3]-(cat/10);

					tex[k++] = m_aaParinRect[0][0]+(m_aaParinRect[0][2]>>1);
					tex[k++] = m_aaParinRect[0][1]+m_aaParinRect[0][3];
				}
				
				initTempBuff(0);
				AffineTrans	mtxR = new AffineTrans();
				AffineTrans	mtxT = new AffineTrans();
				
				
				int x, y, z , rot, rotY;
				
				x = y = z = rot = rotY = 0;
				idx = m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +1]&0xff;
				rot = m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +2];
				
				// grid cell to world position, pushed toward the wall the door faces
				x = (((idx % 16)*400) - 3200+200);
				y = (((m_DMC_Map.level[idx]&0xff) * 150));
				// Cell idx 17 on the 16-wide grid gives column 1, row 1: x = 400 - 3000 = -2600, z
				// = 2600, and m23 is negated back to -2600.
				z = (((idx / 16)*400) - 3200+200)*-1;
				// rotY uses 4096 per full turn, so 1024 is a quarter turn. A facing outside 0..3
				// leaves the door at the cell centre with no turn.
				switch(rot){
				case 0:
					z = z+190;rotY = 0;
					break;
				case 1:
					x = x-190;rotY = 1024;
					break;
				case 2:
					z = z-190;rotY = 2048;
					break;
				case 3:
					x = x+190;rotY = 3072;
					break;
				}
				mtxT.m00 = (4096);
				mtxT.m01 = (0);
				mtxT.m02 = (0);
				mtxT.m03 = (x);
				mtxT.m10 = (0);
				mtxT.m11 = (4096);
				mtxT.m12 = (0);
				mtxT.m13 = (y);
				mtxT.m20 = (0);
				mtxT.m21 = (0);
				mtxT.m22 = (4096);
				mtxT.m23 = -(z);
				// Facing 0 needs no rotation, so mtxR is composed only for the other three.
				if(rotY > 0){
					mtxR.rotationY(rotY);
					mtxT.multiply(mtxT,mtxR);
				}

				m_aTempPosture[0].multiply(m_mtxCamera, mtxT);
				m_layout.setAffineTrans(m_aTempPosture[0]);


				g3d.renderPrimitives(m_aprimtex[0], 0, 0, m_layout, m_effect, 67121344,2, vec , defaultNormals , tex , defaultColours );

			}
		}
	}

	private void gi_drawDoorArrow(Graphics3D g3d){
		int i,j,k;
		int idx;
		int[] vec 	= null;
		int[] col	= null;
		boolean same;
		
		// Door arrows are shown only while m_NowParinEffect is negative.
		if(m_NowParinEffect >= 0){
			return;
		}
		int[]	tmpvec	= new int[4];
		tmpvec[1]=800;
		tmpvec[2]=80;
		tmpvec[3]=80;
		
		for(i=0;i<3;i++){
			// blink while standing on the door cell
			if(m_aGridXZ[0] == (m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +1]&0xff) && (m_nMasterCount%10)<5){
				// This is a break, not a continue: during 5 of every 10 frames the slots after
				// this one are hidden too.
				break;
			}
			// An arrow is drawn for a slot with an exit and [3] == 0, or for any slot whose [3] is
			// -1.
			if(!((m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +0] != -1) && m_DMC_MissionBody[m_nNowRoomNo].next[i*5 + 3] == 0) ){
				if(m_DMC_MissionBody[m_nNowRoomNo].next[i*5 + 3] != -1){
					continue;
				}
			}
			same = false;
			for(j=0;j<i;j++){
				if(m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +0] == m_DMC_MissionBody[m_nNowRoomNo].next[j*5 +0] &&
				m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +1] == m_DMC_MissionBody[m_nNowRoomNo].next[j*5 +1]){
					if(m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +3] == m_DMC_MissionBody[m_nNowRoomNo].next[j*5 +3]){
						same = true;
						break;
					}
				}
			}
			if(same){
				continue;
			}
					
			if(vec == null){
				vec	= new int[9];

				k = 0;
				// One triangle: tip at y 800, an 80-wide base 80 units further along y, all at z =
				// tmpvec[0].
				vec[k++] = 0;	vec[k++] = tmpvec[1];	vec[k++] = tmpvec[0];
					
				vec[k++] = -tmpvec[2]>>1;	vec[k++] = tmpvec[1]+tmpvec[3];	vec[k++] = tmpvec[0];
				
				vec[k++] = tmpvec[2]>>1;	vec[k++] = tmpvec[1]+tmpvec[3];	vec[k++] = tmpvec[0];
			}
			if(col == null){
				col			= new int[1];
				col[0] = 44783;
			}
			initTempBuff(0);
			AffineTrans	mtxR = new AffineTrans();
			AffineTrans	mtxT = new AffineTrans();
			
			int x, y, z , rot, rotY;
			
			x = y = z = rot = rotY = 0;
			idx = m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +1]&0xff;
			rot = m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +2];
			
			x = (((idx % 16)*400) - 3200+200);
			y = (((m_DMC_Map.level[idx]&0xff) * 150));
			z = (((idx / 16)*400) - 3200+200)*-1;
			switch(rot){
			case 0:
				z = z+190;rotY = 0;
				break;
			case 1:
				x = x-190;rotY = 1024;
				break;
			case 2:
				z = z-190;rotY = 2048;
				break;
			case 3:
				x = x+190;rotY = 3072;
				break;
			}
			mtxT.m00 = (4096);
			mtxT.m01 = (0);
			mtxT.m02 = (0);
			mtxT.m03 = (x);
			mtxT.m10 = (0);
			mtxT.m11 = (4096);
			mtxT.m12 = (0);
			mtxT.m13 = (y);
			mtxT.m20 = (0);
			mtxT.m21 = (0);
			mtxT.m22 = (4096);
			mtxT.m23 = -(z);
			if(rotY > 0){
				mtxR.rotationY(rotY);
				mtxT.multiply(mtxT,mtxR);
			}

			m_aTempPosture[0].multiply(m_mtxCamera, mtxT);
			m_layout.setAffineTrans(m_aTempPosture[0]);
			g3d.renderPrimitives( (Texture)null , 0 , 0 , m_layout , m_effect ,50333824 ,1 , vec , defaultNormals , defaultNormals , col );
		}
	}
	private static Random m_Random = new Random();
	
	private static int[] m_nLevelStatus = null;
	
	// 氷塊出現
	private void gi_drawIceBlock( Graphics3D i_g3d )
	{
		// Runs only while state 1 is 3.
		if ( m_aBossInfo[ 1 ] != 3 )
		{
			return;
		}
		
		// ゲームモード 0 の間だけカウンタを進める
		if ( m_nGameMode == 0 )
		{
			m_aBossInfo[ 11 ]++;
		}
		
		// 表示レベル確認
		int a_num = ( m_aBossInfo[ 11 ] <= 5 ) ?
				m_aBossInfo[ 11 ] / 1 + 1 : 5;
			
		int[] a_aPnt =
		{ m_aPosY[ 2 ], 400, 500 };
		if ( m_aBossInfo[ 11 ] > 5 )
		{
			// Past 5 the block sinks 300 per counter step, so counter 7 lowers it by 600.
			a_aPnt[ 0 ] -= ( m_aBossInfo[ 11 ] - 5 ) * 300;
		}
		
		if ( a_aPnt[ 0 ] <= 0 )
		{
			// 石が割れてきだしたところで音をならす
			if ( a_aPnt[ 0 ] + 300 > 0 )
			{
				DMC_playSound( 5 );
			}
			
			// 砕けて消える
			if ( a_aPnt[ 0 ] <= -5000 )
			{
				// State -1 makes the check at the top return on every later call.
				m_aBossInfo[ 1 ] = -1;
				return;
			}
		}
		
		m_aPosY[ 3 ] = a_aPnt[ 0 ];
		
		int[] a_aRect =
		{ 103, 36, 24, 25 };
		int[] a_aIceBlockVer = null;
		int[] a_aIceBlockTex = null;
		
		// Each block is 72 ints: 8 triangles of 3 vertices of x, y, z. Triangles 0–3 share an apex
		// at height + 500 and triangles 4–7 one at height - 500, around a square of half-diagonal
		// 200.
		a_aIceBlockVer = new int[ 72 * a_num ];
		
		a_aIceBlockVer[ 0 ] = 0;
		a_aIceBlockVer[ 1 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 2 ] = -a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 3 ] = a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 4 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 5 ] = 0;
		
		a_aIceBlockVer[ 6 ] = 0;
		a_aIceBlockVer[ 7 ] = a_aPnt[ 0 ] + a_aPnt[ 2 ];
		a_aIceBlockVer[ 8 ] = 0;
		a_aIceBlockVer[ 9 ] = a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 10 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 11 ] = 0;
		
		a_aIceBlockVer[ 12 ] = 0;
		a_aIceBlockVer[ 13 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 14 ] = a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 15 ] = 0;
		a_aIceBlockVer[ 16 ] = a_aPnt[ 0 ] + a_aPnt[ 2 ];
		a_aIceBlockVer[ 17 ] = 0;
		
		a_aIceBlockVer[ 18 ] = 0;
		a_aIceBlockVer[ 19 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 20 ] = a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 21 ] = -a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 22 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 23 ] = 0;
		
		a_aIceBlockVer[ 24 ] = 0;
		a_aIceBlockVer[ 25 ] = a_aPnt[ 0 ] + a_aPnt[ 2 ];
		a_aIceBlockVer[ 26 ] = 0;
		a_aIceBlockVer[ 27 ] = -a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 28 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 29 ] = 0;
		
		a_aIceBlockVer[ 30 ] = 0;
		a_aIceBlockVer[ 31 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 32 ] = -a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 33 ] = 0;
		a_aIceBlockVer[ 34 ] = a_aPnt[ 0 ] + a_aPnt[ 2 ];
		a_aIceBlockVer[ 35 ] = 0;
		
		a_aIceBlockVer[ 36 ] = 0;
		a_aIceBlockVer[ 37 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 38 ] = -a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 39 ] = a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 40 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 41 ] = 0;
		
		a_aIceBlockVer[ 42 ] = 0;
		a_aIceBlockVer[ 43 ] = a_aPnt[ 0 ] - a_aPnt[ 2 ];
		a_aIceBlockVer[ 44 ] = 0;
		a_aIceBlockVer[ 45 ] = a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 46 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 47 ] = 0;
		
		a_aIceBlockVer[ 48 ] = 0;
		a_aIceBlockVer[ 49 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 50 ] = a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 51 ] = 0;
		a_aIceBlockVer[ 52 ] = a_aPnt[ 0 ] - a_aPnt[ 2 ];
		a_aIceBlockVer[ 53 ] = 0;
		
		a_aIceBlockVer[ 54 ] = 0;
		a_aIceBlockVer[ 55 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 56 ] = a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 57 ] = -a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 58 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 59 ] = 0;
		
		a_aIceBlockVer[ 60 ] = 0;
		a_aIceBlockVer[ 61 ] = a_aPnt[ 0 ] - a_aPnt[ 2 ];
		a_aIceBlockVer[ 62 ] = 0;
		a_aIceBlockVer[ 63 ] = -a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 64 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 65 ] = 0;
		
		a_aIceBlockVer[ 66 ] = 0;
		a_aIceBlockVer[ 67 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 68 ] = -a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 69 ] = 0;
		a_aIceBlockVer[ 70 ] = a_aPnt[ 0 ] - a_aPnt[ 2 ];
		a_aIceBlockVer[ 71 ] = 0;
		
		
		
		for ( int i = 1; i < a_num; i++ )
		{
			for (int j = 0; j < 72; j++)
			{
				// Copies of block 0 narrow only x: halved for blocks 1–3 and quartered for block 4
				// and up. y and z are copied unchanged, and blocks 2–4 then get their own offsets
				// below.
				if ( j % 3 == 0 )
				{
					a_aIceBlockVer[ ( 72 * i ) + j ] = ( a_aIceBlockVer[ j ] >> ( i < 4 ? 1 : 2 ) );
				}
				else
				{
					a_aIceBlockVer[ ( 72 * i ) + j ] = a_aIceBlockVer[ j ];
				}

				switch ( i )
				{
					case 2:
					{
						if ( j % 3 == 0 )
						{
							// With width 400 this moves block 2 by +400 in x, +100 in y and -400
							// in z.
							a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ];
						}
						else if ( j % 3 == 1 )
						{
							a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 2;
						}
						else if ( j % 3 == 2 )
						{
							a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ];
						}

						if ( j < 36)
						{
							// j % 9 >= 6 picks the third vertex of each triangle, which is the
							// apex, so only the tips shift. j < 36 is the upper pyramid.
							if ( j % 9 >= 6 )
							{
								if ( j % 3 == 0 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 1 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 2 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 1;
								}
							}
						}
						else
						{
							if ( j % 9 >= 6 )
							{
								if ( j % 3 == 0 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 1 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 2 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 1;
								}
							}
						}
						break;
					}
					case 3:
					{
						if ( j % 3 == 0 )
						{
							a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 1;
						}
						else if ( j % 3 == 2 )
						{
							a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 1;
						}

						if ( j < 36)
						{
							if ( j % 9 >= 6 )
							{
								if ( j % 3 == 0 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 1 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 2 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 1;
								}
							}
						}
						else
						{
							if ( j % 9 >= 6 )
							{
								if ( j % 3 == 0 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 1 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 2 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 1;
								}
							}
						}
						break;
					}
					case 4:
					{
						if ( j % 3 == 0 )
						{
							a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ];
						}
						else if ( j % 3 == 1 )
						{
							a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 2;
						}
						else if ( j % 3 == 2 )
						{
							a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ];
						}

						if ( j < 36)
						{
							if ( j % 9 >= 6 )
							{
								if ( j % 3 == 0 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 1 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 2;
								}
								else if ( j % 3 == 2 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 1;
								}
							}
						}
						else
						{
							if ( j % 9 >= 6 )
							{
								if ( j % 3 == 0 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 1 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 2;
								}
								else if ( j % 3 == 2 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 1;
								}
							}
						}
						break;
					}
				}
			}
			
		}
		
		// 48 ints per block: 8 triangles × 3 vertices × u, v. Every triangle maps the same 24×25
		// texel rect at (103, 36).
		a_aIceBlockTex = new int[ 48 * a_num ];
		
		for ( int j = 0; j < 8 * a_num; j++ )
		{
			a_aIceBlockTex[ 6 * j + 0 ] = a_aRect[ 0 ];
			a_aIceBlockTex[ 6 * j + 1 ] = a_aRect[ 1 ] + a_aRect[ 3 ];
			a_aIceBlockTex[ 6 * j + 2 ] = a_aRect[ 0 ] + a_aRect[ 2 ];
			a_aIceBlockTex[ 6 * j + 3 ] = a_aRect[ 1 ] + a_aRect[ 3 ];
			a_aIceBlockTex[ 6 * j + 4 ] = a_aRect[ 0 ];
			a_aIceBlockTex[ 6 * j + 5 ] = a_aRect[ 1 ];
			
		}
		initTempBuff( 0 );
		AffineTrans atV = new AffineTrans();
		
		int a_posX = 0;
		int a_posY = 0;
		int a_posZ = 0;
		
		a_posX = m_aPosX[ 2 ];
		a_posY = 0;
		a_posZ = m_aPosZ[ 2 ];
		
		// 4096 is 1.0 in this 12-bit fixed-point matrix, so atV is a pure translation. y stays 0
		// because the vertices already carry the height, and z is negated.
		atV.m00 =
		4096;
		atV.m01 = 0;
		atV.m02 = 0;
		atV.m03 = a_posX;
		atV.m10 = 0;
		atV.m11 = 4096;
		atV.m12 = 0;
		atV.m13 = a_posY;
		atV.m20 = 0;
		atV.m21 = 0;
		atV.m22 = 4096;
		atV.m23 = -a_posZ;
		
		
		m_aTempPosture[ 0 ].multiply( m_mtxCamera, atV );
		m_layout.setAffineTrans(m_aTempPosture[0]);
		
		i_g3d.renderPrimitives( m_atex[ 1 ], 0,
								0,
								m_layout,
								m_effect, 50344096 ,
								8 * a_num, 
								a_aIceBlockVer, 
								defaultNormals,
								a_aIceBlockTex, 
								defaultColours);
		
	}
	
	/**
	 * レベルアップ時演出
	 */
	private void gi_drawLvUpEffect( Graphics3D i_g3d )
	{
		int[][] pntTable = new int[ 6 ][];
		
		// Each entry is one quad: 4 vertices of x, y, z relative to the effect centre.
		int[] pnts0 = new int[ 12 ];
		pnts0[ 0 ] = -150;
		pnts0[ 1 ] = 100;
		pnts0[ 2 ] = -286;
		pnts0[ 3 ] = 150;
		pnts0[ 4 ] = 100;
		pnts0[ 5 ] = -286;
		pnts0[ 6 ] = 125;
		pnts0[ 7 ] = 0;
		pnts0[ 8 ] = -238;
		pnts0[ 9 ] = -125;
		pnts0[ 10 ] = 0;
		pnts0[ 11 ] = -238;
		pntTable[ 0 ] = pnts0;
		
		int[] pnts1 = new int[ 12 ];
		pnts1[ 0 ] = -315;
		pnts1[ 1 ] = 70;
		pnts1[ 2 ] = 0;
		pnts1[ 3 ] = -158;
		pnts1[ 4 ] = 70;
		pnts1[ 5 ] = -300;
		pnts1[ 6 ] = -125;
		pnts1[ 7 ] = 0;
		pnts1[ 8 ] = -238;
		pnts1[ 9 ] = -250;
		pnts1[ 10 ] = 0;
		pnts1[ 11 ] = 0;
		pntTable[ 1 ] = pnts1;
		
		int[] pnts2 = new int[ 12 ];
		pnts2[ 0 ] = -150;
		pnts2[ 1 ] = 100;
		pnts2[ 2 ] = 285;
		pnts2[ 3 ] = -300;
		pnts2[ 4 ] = 100;
		pnts2[ 5 ] = 0;
		pnts2[ 6 ] = -250;
		pnts2[ 7 ] = 0;
		pnts2[ 8 ] = 0;
		pnts2[ 9 ] = -125;
		pnts2[ 10 ] = 0;
		pnts2[ 11 ] = 238;
		pntTable[ 2 ] = pnts2;
		
		int[] pnts3 = new int[ 12 ];
		pnts3[ 0 ] = -158;
		pnts3[ 1 ] = 70;
		pnts3[ 2 ] = 300;
		pnts3[ 3 ] = -158;
		pnts3[ 4 ] = 70;
		pnts3[ 5 ] = 300;
		pnts3[ 6 ] = -125;
		pnts3[ 7 ] = 0;
		pnts3[ 8 ] = 238;
		pnts3[ 9 ] = 125;
		pnts3[ 10 ] = 0;
		pnts3[ 11 ] = 238;
		pntTable[ 3 ] = pnts3;
		
		int[] pnts4 = new int[ 12 ];
		pnts4[ 0 ] = 300;
		pnts4[ 1 ] = 100;
		pnts4[ 2 ] = 0;
		pnts4[ 3 ] = 150;
		pnts4[ 4 ] = 100;
		pnts4[ 5 ] = 286;
		pnts4[ 6 ] = 125;
		pnts4[ 7 ] = 0;
		pnts4[ 8 ] = 286;
		pnts4[ 9 ] = 250;
		pnts4[ 10 ] = 0;
		pnts4[ 11 ] = 0;
		pntTable[ 4 ] = pnts4;
		
		int[] pnts5 = new int[ 12 ];
		pnts5[ 0 ] = 158;
		pnts5[ 1 ] = 70;
		pnts5[ 2 ] = -300;
		pnts5[ 3 ] = 315;
		pnts5[ 4 ] = 70;
		pnts5[ 5 ] = 0;
		pnts5[ 6 ] = 250;
		pnts5[ 7 ] = 0;
		pnts5[ 8 ] = 0;
		pnts5[ 9 ] = 125;
		pnts5[ 10 ] = 0;
		pnts5[ 11 ] = -238;
		pntTable[ 5 ] = pnts5;
		
		int[][] a_aaPnt = pntTable;
		
		int[] a_aRect =
		{ 96, 32, 32, 32 };
		
		int[] vertexCoords = new int[ a_aaPnt.length * 4 * 3 ];
		int[] textureCoords = new int[ a_aaPnt.length * 4 * 2 ];
		AffineTrans a_atrans = new AffineTrans();
		
		
		AffineTrans gc_m_mapPosture = new AffineTrans();
		
		gc_m_mapPosture = gi_getModelView( 4 );
		a_atrans.multiply( m_mtxCamera, gc_m_mapPosture );
		
		m_layout.setAffineTrans(a_atrans);

		AffineTrans atV = new AffineTrans();
		atV.m22 = atV.m11 = atV.m00 = 4096;
		// The angle steps by 512 per m_nMasterCount and wraps after 8 values (0..3584), one eighth
		// of the 4096-unit circle each.
		atV.rotationY( m_nMasterCount % 8 * 512 );
		
		int a_offset = 0;
		for ( int j = 0; j < a_aaPnt.length; j++ )
		{
			for ( int i = 0; i < a_aaPnt[ j ].length; i += 3 )
			{
				a_offset = j * 4 * 3 + i;

				// Each vertex starts at the effect centre, with z negated as in the ice block.
				vertexCoords[a_offset + 0] = (m_aPosX[0] );
				vertexCoords[a_offset + 1] = a_aaPnt[ j ][ i + 1 ] + m_aPosY[ 0 ];
				vertexCoords[a_offset + 2] = -m_aPosZ[0];
				
				// Only the y-rotation terms are applied, in 12-bit fixed point: x' = (m00*x +
				// m20*z) >> 12. Height is not rotated.
				vertexCoords[a_offset+0]   += atV.m00 * a_aaPnt[ j ][ i + 0 ] >> 12;
				vertexCoords[a_offset+2]   += atV.m02 * a_aaPnt[ j ][ i + 0 ] >> 12;
				vertexCoords[a_offset+0]   += atV.m20 * a_aaPnt[ j ][ i + 2 ] >> 12;
				vertexCoords[a_offset+2]   += atV.m22 * a_aaPnt[ j ][ i + 2 ] >> 12;
								
				
				if ( vertexCoords[a_offset + 1] > m_aPosY[0])
				{
					// Only vertices above the base move up, by (level / 3) * 3 * 40. Levels 0–2
					// add 0, 3–5 add 120 and 6–8 add 240.
					vertexCoords[a_offset + 1] += ((m_nLevelStatus[0] / 3 ) * 3) * 40;
				}
			}
		}
		
		
		for ( int j = 0; j < a_aaPnt.length; j++ )
		{
			a_offset = j * 8;
			// Every quad uses the same 32×32 rect at (96, 32), in the same corner order as the
			// vertices.
			textureCoords[a_offset + 0 ] = a_aRect[ 0 ];
			textureCoords[a_offset + 1] = a_aRect[ 1 ];
			textureCoords[a_offset + 2] = a_aRect[ 0 ] + a_aRect[ 2 ];
			textureCoords[a_offset + 3] = a_aRect[ 1 ];
			textureCoords[a_offset + 4] = textureCoords[a_offset +2];
			textureCoords[a_offset + 5] = a_aRect[ 1 ] + a_aRect[ 3 ];
			textureCoords[a_offset+6]   = textureCoords[a_offset + 0];
			textureCoords[a_offset+7]   = a_aRect[ 1 ] + a_aRect[ 3 ];
			
		}
		
		i_g3d.renderPrimitives(m_aprimtex[0], 0, 0,
							   m_layout, m_effect, 67121344, a_aaPnt.length, vertexCoords, defaultNormals, textureCoords, defaultColours);


	}
	
	
	private void gi_drawBreathTest( Graphics3D i_g3d )
	{
		
	}
	
	private void gi_drawManyPrimitives( Graphics3D i_g3d )
	{
		FigureLayout a_layout = new FigureLayout();
		a_layout.setCenter(0, 0);
		a_layout.setScale(4096, 4096);
		
		Effect3D a_effect = new Effect3D();
		a_effect.setLight(null);
		a_effect.setSemiTransparentEnabled(false);
		a_effect.setShading(0);
		a_effect.setSphereMap(null);
		
		int[] vertexCoords = new int[1020*3];
		int[] colorCoords = new int[255];
		
		int a_offset = 0;
		// 1020 vertices make 255 primitives of 4 vertices each, with one colour per primitive in
		// colorCoords.
		for (int i = 0; i < 1020; i++) {
			// >>> 1 clears the sign bit so the remainder is never negative. Width and height must
			// be non-zero. y is negated, as in the background quad.
			vertexCoords[a_offset++] = (m_Random.nextInt() >>> 1) % (this.getWidth());
			vertexCoords[a_offset++] = (m_Random.nextInt() >>> 1) % (this.getHeight())*-1;
			vertexCoords[a_offset++] = 0;
		}
		a_offset = 0;
		for (int i = 0; i < 255; i++) {
			colorCoords[a_offset++] = 0;
		}
		initTempBuff(0);
		gc_m_mtxPosture = gi_getModelView(4);
		
		AffineTrans temp2 = m_aTempPosture[ 0 ];
		temp2.multiply(m_mtxCamera2, gc_m_mtxPosture);
		a_layout.setAffineTrans(temp2);
		
		for (int i = 0; i < 7; i++) {
			i_g3d.renderPrimitives(null, 0, 0, 
								   a_layout, a_effect, 67111040, 255, vertexCoords, defaultNormals, defaultNormals, colorCoords);
		}
		
		// Flushes so the queued primitives are drawn before returning.
		i_g3d.flush();
	}

	

	private void gi_drawBG( Graphics3D i_g3d )
	{
		int[] a_Rect = new int[ 4 ];
		a_Rect[ 2 ] = 240;
		a_Rect[ 3 ] = 256;
		
		int[] a_Tex = new int[ 4 ];
		a_Tex[ 0 ] = 160;
		a_Tex[ 2 ] = 95;
		a_Tex[ 3 ] = 95;
		
		// One screen-sized quad: (0,0), (w,0), (w,-h), (0,-h), all at z 0.
		int[] vertexCoords = new int[12];
		vertexCoords[3] = this.getWidth();
		vertexCoords[6] = this.getWidth();
		vertexCoords[7] = -this.getHeight();
		vertexCoords[10] = -this.getHeight();
		
		// A 95×95 texel rect at (160, 0), in the same corner order as the vertices.
		int[] textureCoords = {
			a_Tex[0], a_Tex[1],
			a_Tex[0] + a_Tex[2], a_Tex[1],
			a_Tex[0] + a_Tex[2], a_Tex[1] + a_Tex[3],
			a_Tex[0], a_Tex[1] + a_Tex[3],
		};
		initTempBuff(0);
		gc_m_mtxPosture = gi_getModelView(4);
		
		// Uses the second camera, layout and effect rather than the main ones.
		AffineTrans temp2 = m_aTempPosture[0];
		temp2.multiply(m_mtxCamera2, gc_m_mtxPosture);
		m_layout2.setAffineTrans(m_aTempPosture[0]);

		i_g3d.renderPrimitives(m_aprimtex[0], 0, 0,
							   m_layout2, m_effect2, 67121280, 1, vertexCoords, defaultNormals, textureCoords, defaultColours);
	}
	private static int[] m_nNextAct = null;

	/** 2D image tasks; each entry holds u, v, w, h, x, y, add_x, add_y */
	private static int[][] m_a2DTask = null;
	/** Number of queued 2D image tasks */
	private static int m_Now2DTask = 0;
	private static int[] m_2DvertexCoords = null;
	private static int[] m_2DtextureCoords = null;
	/** J_Sound Object */
	public static J_Sound m_Sound = null;
	/** Current BGM number, -1 when none */
	public static int m_nSoundBgmNo = -1;
	private static int[] m_nKeyConfig = null;
	String[][] bootText;

	/***** Methods **************************************************************/

	/*
	 * Draws the loading screen with its progress bar and message.
	 */
	private void gi_dispIndicator(Graphics i_g, int i_now, int i_task, int i_mode)
	{
		int offset = 0;

		int[] a_Rect ={180,10};
		// Strings are indexed by i_mode. Before text is loaded only bootText is available.
		String[] a_NormalStr
		={(text == null)?(bootText[languageSelected][0]):(text[203]), "", "", (text == null)?"":(text[204]),(text == null)?"":(text[205])};

		int a_Bun = 2;
		int a_One = a_Rect[0] / a_Bun;
		int a_RgbOne = (255 * a_Bun) / a_Rect[0];

		try
		{
			i_g.setColor(0x000000);
			i_g.fillRect(0, 0, getWidth(), getHeight());
			if (i_mode == 3 || i_task != 1 && getState() == 7)
			{
				gi_drawImage(i_g, 4);
			}

			int loadingYOffset = 0;
			if (i_task != 1)
			{
				loadingYOffset = getState() == 7 ? 75 : 60;
				i_g.setColor(0x606060);
				i_g.fillRect((getWidth() - a_Rect[0]) / 2, (getHeight() - a_Rect[1]) / 2 + loadingYOffset, a_Rect[0], a_Rect[1]);

				// The gauge width is the finished share of the 180-pixel bar. For example, 1 of 4
				// tasks gives 45.
				int a_GageW = (a_Rect[0] * i_now) / i_task;
				offset = a_One;
				// draws the filled part as nested bars whose red fades towards the edges
				for (int i = a_One; i > 0; i--)
				{
					if (i * a_Bun <= a_GageW)
					{
						int a_rgb = ((255 - offset * 1) << 16);
						offset--;
						i_g.setColor(a_rgb);
						i_g.fillRect((getWidth() - a_Rect[0]) / 2,
										(getHeight() - a_Rect[1]) / 2 + loadingYOffset + 1,
										i * a_Bun, a_Rect[1] - 2);
					}
				}

				drawGradientRect(i_g, (getWidth() - a_Rect[0]) / 2, (getHeight() - a_Rect[1]) / 2 + loadingYOffset, a_Rect[0], a_Rect[1],
								0xFFFFFFFF);
			}

			if (i_mode == 3)
			{
				gi_drawStr(i_g, a_NormalStr[i_mode], 0, screenHeight / 2 - Layout.FONT_HEIGHT / 2 + 50, 1);
			}
			else{
				gi_drawStr(i_g, a_NormalStr[i_mode], 0, screenHeight / 2 - 26 + loadingYOffset, 1);
			}
		}
		catch (Exception e)
		{
		}
	}

	private void gi_dispUpdateInfo(Graphics i_g, String i_fn, int i_size, int i_cnt, boolean i_secret)
	{
	}

	int M3D_Vec3_Length(Vector3D in_v)
	{
		return Util3D.sqrt(in_v.x * in_v.x + in_v.y * in_v.y + in_v.z * in_v.z);
	}

	Vector3D M3D_Vec3_Add(Vector3D in_v0, Vector3D in_v1)
	{
		Vector3D out_v = new Vector3D();

		out_v.x = in_v0.x + in_v1.x;
		out_v.y = in_v0.y + in_v1.y;
		out_v.z = in_v0.z + in_v1.z;
		return out_v;
	}

	Vector3D M3D_Vec3_Sub(Vector3D in_v0, Vector3D in_v1)
	{
		Vector3D out_v = new Vector3D();

		out_v.x = in_v0.x - in_v1.x;
		out_v.y = in_v0.y - in_v1.y;
		out_v.z = in_v0.z - in_v1.z;
		return out_v;
	}

	/** Signed difference of two angles (4096 = full turn), kept within a half turn */
	int M3D_Rotate_Sub(int in_r0, int in_r1)
	{
		// Each angle is first brought into 0..4095, then the difference is wrapped into a half
		// turn. For example, in_r0 = 100 and in_r1 = 4000 give -3900, which becomes 196.
		int out_r = Math.abs((in_r0 + 4096) % 4096) - Math.abs((in_r1 + 4096) % 4096);

		if (out_r <= -2048)
		{
			out_r += 4096;
		}
		else if (out_r >= 2048)
		{
			out_r -= 4096;
		}
		return out_r;
	}

	/*
	 * Returns the distance from posLineStart to the nearest point on the cylinder
	 * axis when the segment passes within rCyl of it, or -1 otherwise.
	 * Projection factors are fixed point with 4096 = 1.0.
	 */
	int CollisionCylinderToLine(Vector3D posLineStart, Vector3D posLineEnd, Vector3D posCylStart, Vector3D posCylEnd, int rCyl)
	{
		Vector3D v10 = M3D_Vec3_Sub(posCylEnd, posCylStart);

		int len = M3D_Vec3_Length(v10);

		if (len == 0)
			return -1;
		Vector3D oT = M3D_Vec3_Sub(posLineStart, posCylStart);

		int dot = Vector3D.innerProduct(oT, v10);
		// This is the projection factor of start-minus-origin onto the axis, in 4096 = 1.0 fixed
		// point. A dot equal to len*len/2 gives u = 2048, the midpoint. The 1L keeps 4096 * dot in
		// long arithmetic.
		int u = (int)((1L * 4096 * dot) / (len * len));

		// A projection outside 0..4096 falls beyond the cylinder ends, so it counts as no hit.
		if (u < 0 || u > 4096)
			return -1;
		// Scaling by u and then shifting right by 12 turns the axis vector into the offset of the
		// nearest axis point p.
		v10.x = (v10.x * u) >> 12;
		v10.y = (v10.y * u) >> 12;
		v10.z = (v10.z * u) >> 12;
		Vector3D p = M3D_Vec3_Add(posCylStart, v10);

		v10 = M3D_Vec3_Sub(posLineEnd, posLineStart);
		len = M3D_Vec3_Length(v10);
		if (len == 0)
			return -1;
		oT = M3D_Vec3_Sub(p, posLineStart);
		dot = Vector3D.innerProduct(oT, v10);
		// The same projection is repeated, this time of p onto the segment, to find the closest
		// segment point l.
		u = (int)((1L * 4096 * dot) / (len * len));
		if (u < 0 || u > 4096)
			return -1;
		v10.x = (v10.x * u) >> 12;
		v10.y = (v10.y * u) >> 12;
		v10.z = (v10.z * u) >> 12;
		Vector3D l = M3D_Vec3_Add(posLineStart, v10);

		Vector3D vcp = M3D_Vec3_Sub(l, p);
		// It is a hit only when the closest points are within rCyl of each other. The returned
		// value is measured from the line start to p, not to l.
		if (M3D_Vec3_Length(vcp) <= rCyl)
		{
			vcp = M3D_Vec3_Sub(posLineStart, p);
			return M3D_Vec3_Length(vcp);
		}
		else
			return -1;
	}

	/***** 2D Image Task **************************************************************/

	private void initImageTask() {
		m_a2DTask = new int[50][];
		for (int i = 0; i < 50; ++i) {
			m_a2DTask[i] = new int[8];
		}

		m_2DvertexCoords = new int[50*4*3];
		m_2DtextureCoords = new int[50*4*2];
	}

	private void termImageTask() {
		if (m_a2DTask != null) {
			for (int i = 0; i < 50; ++i) {
				m_a2DTask[i] = null;
			}

			m_a2DTask = null;
		}

	}

	/*** Push the 2D Image Task ********************************************/
	private void pushImageTask(int i_id)
	{
		// The queue holds at most 50 tasks, matching the coordinate buffers sized in
		// initImageTask. Further pushes are dropped.
		if (m_Now2DTask >= 50) return;

		m_a2DTask[m_Now2DTask][0] = m_a2DRect[i_id][0];
		m_a2DTask[m_Now2DTask][1] = m_a2DRect[i_id][1];
		m_a2DTask[m_Now2DTask][2] = m_a2DRect[i_id][2];
		m_a2DTask[m_Now2DTask][3] = m_a2DRect[i_id][3];
		m_a2DTask[m_Now2DTask][4] = m_a2DRect[i_id][4];
		// Y is stored negated, which is why drawImageTask subtracts the height to reach the lower
		// edge.
		m_a2DTask[m_Now2DTask][5] = -m_a2DRect[i_id][5];
		m_a2DTask[m_Now2DTask][6] = 0;
		m_a2DTask[m_Now2DTask][7] = 0;
		++m_Now2DTask;
	}

	/*** Push the 2D Image Task ********************************************/
	private void pushImageTask(int i_id, int i_x, int i_y)
	{
		if (m_Now2DTask >= 50) return;

		m_a2DTask[m_Now2DTask][0] = m_a2DRect[i_id][0];
		m_a2DTask[m_Now2DTask][1] = m_a2DRect[i_id][1];
		m_a2DTask[m_Now2DTask][2] = m_a2DRect[i_id][2];
		m_a2DTask[m_Now2DTask][3] = m_a2DRect[i_id][3];
		m_a2DTask[m_Now2DTask][4] = i_x;
		m_a2DTask[m_Now2DTask][5] = -i_y;
		m_a2DTask[m_Now2DTask][6] = 0;
		m_a2DTask[m_Now2DTask][7] = 0;
		++m_Now2DTask;
	}

	/*** Push the 2D Image Task ********************************************/
	private void pushImageTask(int i_id, int i_scale)
	{
		if (m_Now2DTask >= 50) return;

		m_a2DTask[m_Now2DTask][0] = m_a2DRect[i_id][0];
		m_a2DTask[m_Now2DTask][1] = m_a2DRect[i_id][1];
		m_a2DTask[m_Now2DTask][2] = m_a2DRect[i_id][2];
		m_a2DTask[m_Now2DTask][3] = m_a2DRect[i_id][3];
		m_a2DTask[m_Now2DTask][4] = m_a2DRect[i_id][4];
		m_a2DTask[m_Now2DTask][5] = -m_a2DRect[i_id][5];
		// The add offsets grow the quad by half its size per side per extra scale step. For
		// example, w = 32 with scale 2 gives 16 on each side, so the quad is 64 wide. Scale 1 adds
		// nothing.
		m_a2DTask[m_Now2DTask][6] = (m_a2DTask[m_Now2DTask][2] >> 1) * (i_scale - 1);
		m_a2DTask[m_Now2DTask][7] = (m_a2DTask[m_Now2DTask][3] >> 1) * (i_scale - 1);
		++m_Now2DTask;
	}

	/*** Push the 2D Image Task ********************************************/
	private void pushImageTaskEx(int i_id, int i_x, int i_y, int i_add_x, int i_add_y)
	{
		if (m_Now2DTask >= 50) return;

		m_a2DTask[m_Now2DTask][0] = m_a2DRect[i_id][0];
		m_a2DTask[m_Now2DTask][1] = m_a2DRect[i_id][1];
		m_a2DTask[m_Now2DTask][2] = m_a2DRect[i_id][2];
		m_a2DTask[m_Now2DTask][3] = m_a2DRect[i_id][3];
		m_a2DTask[m_Now2DTask][4] = i_x;
		m_a2DTask[m_Now2DTask][5] = -i_y;
		m_a2DTask[m_Now2DTask][6] = i_add_x;
		m_a2DTask[m_Now2DTask][7] = i_add_y;
		++m_Now2DTask;
	}

	/*** Draw the 2D Image Task ********************************************/
	private void drawImageTask(Graphics3D i_g3d)
	{
		try
		{

			int i;
			int a_i;
			int a_i1;

			if (m_Now2DTask == 0) return;

			/* one quad per task, widened by the add offsets */
			for (i = 0, a_i = 0; i < m_Now2DTask; i++)
			{
				// Corners are emitted top-left, top-right, bottom-right, bottom-left, and the
				// texture coordinates below follow the same order.
				m_2DvertexCoords[a_i++] = m_a2DTask[i][4] - m_a2DTask[i][6];
				m_2DvertexCoords[a_i++] = m_a2DTask[i][5] + m_a2DTask[i][7];
				m_2DvertexCoords[a_i++] = 0;
				m_2DvertexCoords[a_i++] = m_a2DTask[i][4] + m_a2DTask[i][2] + m_a2DTask[i][6];
				m_2DvertexCoords[a_i++] = m_a2DTask[i][5] + m_a2DTask[i][7];
				m_2DvertexCoords[a_i++] = 0;
				m_2DvertexCoords[a_i++] = m_a2DTask[i][4] + m_a2DTask[i][2] + m_a2DTask[i][6];
				m_2DvertexCoords[a_i++] = m_a2DTask[i][5] - m_a2DTask[i][3] - m_a2DTask[i][7];
				m_2DvertexCoords[a_i++] = 0;
				m_2DvertexCoords[a_i++] = m_a2DTask[i][4] - m_a2DTask[i][6];
				m_2DvertexCoords[a_i++] = m_a2DTask[i][5] - m_a2DTask[i][3] - m_a2DTask[i][7];
				m_2DvertexCoords[a_i++] = 0;
			}
			for (i = 0, a_i1 = 0; i < m_Now2DTask; i++)
			{
				m_2DtextureCoords[a_i1++] = m_a2DTask[i][0];
				m_2DtextureCoords[a_i1++] = m_a2DTask[i][1];
				m_2DtextureCoords[a_i1++] = m_a2DTask[i][0] + m_a2DTask[i][2];
				m_2DtextureCoords[a_i1++] = m_a2DTask[i][1];
				m_2DtextureCoords[a_i1++] = m_a2DTask[i][0] + m_a2DTask[i][2];
				m_2DtextureCoords[a_i1++] = m_a2DTask[i][1] + m_a2DTask[i][3];
				m_2DtextureCoords[a_i1++] = m_a2DTask[i][0];
				m_2DtextureCoords[a_i1++] = m_a2DTask[i][1] + m_a2DTask[i][3];
			}

			initTempBuff(0);
			gc_m_mtxPosture = gi_getModelView(4);
			// The camera matrix is combined with the model view into a temporary posture, so the
			// shared camera matrix is not altered.
			m_aTempPosture[0].multiply(m_mtxCamera2, gc_m_mtxPosture);
			m_layout2.setAffineTrans(m_aTempPosture[0]);

			i_g3d.renderPrimitives(m_aprimtex[0], 0, 0, m_layout2, m_effect2,
					67121296, m_Now2DTask, m_2DvertexCoords,
					defaultNormals, m_2DtextureCoords, defaultColours);
			// The count is cleared only after a successful render. An exception leaves the tasks
			// queued for the next call.
			m_Now2DTask = 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/** Boss stages use the camera set six entries further on */
	private int DMC_getCameraID(int i_grid)
	{
		if (m_aBossInfo[0] == -1)
		{
			return m_DMC_Map.camera[i_grid];
		}
		return m_DMC_Map.camera[i_grid] + 6;
	}

	/***** Sound **************************************************************/

	private void DMC_initSound()
	{
		// The sound object is created once, using m_nSoubiStatus[1] and [2], so those entries must
		// be set first.
		if (m_Sound == null)
		{
			m_Sound = new J_Sound();
			m_Sound.init(m_nSoubiStatus[1], m_nSoubiStatus[2]);
		}
	}

	private void DMC_termSound()
	{
		if (m_Sound != null)
		{
			m_Sound.term();
			m_Sound = null;
		}
	}

	public void DMC_playSound(int i_id)
	{
	}

	public void DMC_stopSE()
	{
		try
		{
			m_Sound.stopAMR();
		}
		catch (Throwable th)
		{
			m_DataErrorId = 3;
			changeState(12);
		}
	}

	public void DMC_stopBGM()
	{
		try
		{
			m_Sound.stopMIDI(1);
			m_Sound.stopMIDI(2);
			m_Sound.stopMIDI(3);
			// The BGM number is reset only when all three stops succeed.
			m_nSoundBgmNo = -1;
		}
		catch (Throwable th)
		{
			m_DataErrorId = 3;
			changeState(12);
		}
	}

	public void DMC_stopAll()
	{
		try
		{
			m_Sound.stopAll();
		}
		catch (Throwable e)
		{
		}
	}

	/***** Player **************************************************************/

	/*
	 * Applies falling and landing to the player, handles air attacks and the
	 * downward sword strike, then stores the current positions as old ones.
	 */
	private void runPlayerBefore()
	{
		int a_nTrig = m_input.getTrig();
		int a_nScan = m_input.getScan();
		// In mission types 3 and 5, key 1 is masked out, and key 3 is masked too when
		// m_nSoubiStatus[0] is 0.
		if (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] == 3 || m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] == 5)
		{
			a_nTrig &= ~m_nKeyConfig[1];
			a_nScan &= ~m_nKeyConfig[1];
			if (m_nSoubiStatus[0] == 0)
			{
				a_nTrig &= ~m_nKeyConfig[3];
				a_nScan &= ~m_nKeyConfig[3];
			}
		}
		if (m_aaPlayerInfo[0][14] == 0)
		{
			// The floor height is the mini-map level times 150. For example, level 2 gives a floor
			// at 300; with a fall step of 120 the player keeps falling only while Y is at least
			// 420. Otherwise Y snaps to the floor below.
			if (m_aPosY[0] >= m_aMiniMapLevel[0] * 150 + m_aaPlayerInfo[0][12])
			{
				m_aPosY[0] -= m_aaPlayerInfo[0][12];
				if (m_aPosY[0] > m_aMiniMapLevel[0] * 150 && m_aOldPosY[0] - m_aPosY[0] >= 0)
				{
					if (m_nAct[0] == 2)
					{
						if (m_nActFrame[0] <= 4)
						{
							m_nActFrame[0] = 5;
						}
					}
					else if ((6 > m_nNextAct[0] || m_nNextAct[0] > 7) && (6 > m_nAct[0] || m_nAct[0] > 8)
							&& m_nAct[0] != 13 && m_nAct[0] != 24 && m_nAct[0] != 5 && m_aaPlayerInfo[0][5] <= 0
							&& (21 > m_nAct[0] || m_nAct[0] > 23))
					{
						m_nAct[0] = 2;
						m_nActFrame[0] = 5;
					}
				}
				// Acts 6 and 7 switch to each other when key 3 is triggered before the frame limit
				// taken from the weapon's data.
				if (m_nAct[0] == 6 && m_nActFrame[0] < m_aaaDefWazaInfo[m_nSoubiStatus[1]][0][2] + 1)
				{
					if ((a_nTrig & m_nKeyConfig[3]) != 0)
					{
						m_nNextAct[0] = 7;
					}
				}
				else if (m_nAct[0] == 7 && m_nActFrame[0] < m_aaaDefWazaInfo[m_nSoubiStatus[1]][1][2] + 1)
				{
					if ((a_nTrig & m_nKeyConfig[3]) != 0)
					{
						m_nNextAct[0] = 6;
					}
				}
				else if ((21 > m_nAct[0] || m_nAct[0] > 23) && (m_nAct[0] != 24 || m_nSoubiStatus[2] != 0)
						&& !m_bDownSword && m_aaPlayerInfo[0][1] != 0
						&& ((a_nTrig & m_nKeyConfig[1]) != 0 || m_bPreDownSword))
				{
					// Within 750 of the floor while [8] > 0, the strike is only buffered. Because
					// m_bPreDownSword keeps the outer condition true, it is retried on later
					// frames.
					if (m_aPosY[0] - m_aMiniMapLevel[0] * 150 <= 750 && m_aaPlayerInfo[0][8] > 0)
					{
						m_bPreDownSword = true;
					}
					else
					{
						m_bDownSword = true;
						if (m_aaPlayerInfo[0][32] == 0)
						{
							rotateNearEnemy();
						}
						m_nAct[0] = 13;
						m_nActFrame[0] = 0;
						m_nNextAct[0] = -1;
						m_aaPlayerInfo[0][8] = 0;
						// Weapon data value 5 makes the strike fall at 360 per frame with the key
						// direction cleared. Otherwise the normal step of 120 is kept.
						if (m_aaaDefWazaInfo[m_nSoubiStatus[1]][7][7] == 5)
						{
							m_aaPlayerInfo[0][12] = 360;
							m_KeyDirection.x = 0;
							m_KeyDirection.y = 0;
							m_KeyDirection.z = 0;
							m_aaPlayerInfo[0][32] = 1;
						}
						else
						{
							m_aaPlayerInfo[0][12] = 120;
						}
					}
				}
			}
			else
			{
				// landed on the current floor level
				m_aPosY[0] = m_aMiniMapLevel[0] * 150;
				m_aaPlayerInfo[0][7] = 0;
				m_aaPlayerInfo[0][8] = 0;
				m_aaPlayerInfo[0][32] = 0;
				m_bDownSword = false;
				m_bPreDownSword = false;
				m_aaPlayerInfo[0][12] = 120;
				if (m_nAct[0] == 2)
				{
					if (m_nActFrame[0] <= 6)
					{
						m_nActFrame[0] = 7;
					}
				}
				else if (m_nAct[0] == 13)
				{
					// Landing during act 13 skips the remaining airborne frames up to the weapon's
					// landing frame.
					if (m_nActFrame[0] <= m_aaaDefWazaInfo[m_nSoubiStatus[1]][7][6])
					{
						m_nActFrame[0] = m_aaaDefWazaInfo[m_nSoubiStatus[1]][7][6] + 1;
					}
				}
				else if (m_nAct[0] == 24 && m_aaaDefWazaInfo[m_nSoubiStatus[2]][11][1] == 1)
				{
					m_nAct[0] = 2;
					m_nActFrame[0] = 7;
				}
				if (m_nAct[0] != 10 && m_nAct[0] != 24)
				{
					m_aaPlayerInfo[0][27] = 0;
				}
			}
		}
		// Old positions must be copied last. Line 477 compares the new Y against last frame's Y to
		// tell falling from rising. Entries 0..3 are copied, so all position arrays need at least
		// 4 elements.
		for (int i = 0; i < 4; i++)
		{
			m_aOldPosX[i] = m_aPosX[i];
			m_aOldPosY[i] = m_aPosY[i];
			m_aOldPosZ[i] = m_aPosZ[i];
		}
	}

    /**
     * Runs one frame of player 0. It filters input by mission rules, moves by the current act,
     * takes new actions only outside committed frames, then runs hit checks. It returns early
     * while [1] is 0, while [5] counts down, or in act 4, and in those frames no hit or damage
     * check runs.
     */
    private void runPlayer() {
        // キー入力の処理
        int a_nTrig = m_input.getTrig();
        int a_nScan = m_input.getScan();

        // info[6] 3 or 5 removes key 1, plus key 3 when m_nSoubiStatus[0] is 0. 4 or 5 removes key
        // 0, plus key 3 when it is 1, so 5 gets both limits. Bits are cleared from trigger and
        // scan alike, so a held key cannot get through either way.
        if (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] == 3
                || m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] == 5) {
            a_nTrig &= ~m_nKeyConfig[1];
            a_nScan &= ~m_nKeyConfig[1];
            if (m_nSoubiStatus[0] == 0) {
                a_nTrig &= ~m_nKeyConfig[3];
                a_nScan &= ~m_nKeyConfig[3];
            }
        }
        if (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] == 4
                || m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] == 5) {
            a_nTrig &= ~m_nKeyConfig[0];
            a_nScan &= ~m_nKeyConfig[0];
            if (m_nSoubiStatus[0] == 1) {
                a_nTrig &= ~m_nKeyConfig[3];
                a_nScan &= ~m_nKeyConfig[3];
            }
        }
        // While [24] >= 0, the only new press kept is a key 1 press that continues act 6 to 7 or 7
        // to 8, on the ground and within the frame window. Every other new press is dropped this
        // frame, but held keys in a_nScan still count.
        if (m_aaPlayerInfo[0][24] >= 0) {
            if (m_nAct[0] == 6
                    && m_nActFrame[0] < m_aaaDefWazaInfo[m_nSoubiStatus[1]][0][2] + 1) {
                if ((a_nTrig & m_nKeyConfig[1]) != 0
                        && m_aPosY[0] == m_aMiniMapLevel[0] * 150) {
                    m_nNextAct[0] = 7;
                }
            } else if (m_nAct[0] == 7
                    && m_nActFrame[0] < m_aaaDefWazaInfo[m_nSoubiStatus[1]][1][2] + 1) {
                if ((a_nTrig & m_nKeyConfig[1]) != 0
                        && m_aPosY[0] == m_aMiniMapLevel[0] * 150) {
                    m_nNextAct[0] = 8;
                }
            }
            a_nTrig = 0;
        }

        // タメ攻撃終了フラグ
        boolean a_bStyleTameEnd = false;

        final int COUNTER_TIME = 12;


        if (m_aaPlayerInfo[0][1] == 0)
            return;


        if (m_aaPlayerInfo[0][5] > 0) {
            m_aaPlayerInfo[0][5]--;
            // [5] pushes the player back over a countdown. After the decrement it must stay below
            // 12, or the divisor 12 - [5] is zero or negative. With [5] at 11 the speed is 640,
            // capped to 400; at 0 it is 640 / 12 = 53.
            int a_speed = 640
                    / (COUNTER_TIME - m_aaPlayerInfo[0][5]);
            if (a_speed > 400)
                a_speed = 400;

            gi_moveModel(0, 0, 0, -a_speed);
            return;
        }



        /*-------------------------------------*/
        /*          動かすロジック開始         */
        /*-------------------------------------*/

        if (4 == m_nAct[0])
            return;

        // 方向キーの判定は共通にする
        final int KEY_DIR_MASK = 0xF << 12;
        int a_KeyMoveMask = KEY_DIR_MASK;
        // m_KeyMove is -1 with no direction held. It becomes 3 on the first held frame and counts
        // down to 0, so it is above 0 only in the first three frames of a press. The directional
        // key 1 input reads that as a recent press.
        if ((a_nScan & KEY_DIR_MASK) == 0) {
            if (m_KeyMove >= 0)
                m_KeyMove = -1;
        } else if (m_KeyMove > 0)
            m_KeyMove--;
        else if (m_KeyMove < 0) {
            m_KeyMove = 3;
        }


        // 技ごとの移動処理
        if (6 <= m_nAct[0] && m_nAct[0] <= 12
                || 13 == m_nAct[0]
                && 5 == m_aaaDefWazaInfo[m_nSoubiStatus[1]][7][7] || 25 == m_nAct[0]
                || 15 <= m_nAct[0] && m_nAct[0] <= 17
                || 21 <= m_nAct[0] && m_nAct[0] <= 24
                || 26 <= m_nAct[0] && m_nAct[0] <= 28) {
            int a_waza = getWazaID();
            if (a_waza >= 0) {

                // さくっとXZの移動
                switch (m_aaaDefWazaInfo[m_nSoubiStatus[a_waza < 10 ? 1 : 2]][a_waza][7]) {
                case 1:
                    if (m_nActFrame[0] == m_aaaDefWazaInfo[m_nSoubiStatus[a_waza < 10 ? 1 : 2]][a_waza][8])
                        gi_moveModel(0, 0, 0, 80);
                    break;

                case 2:
                    if (m_nActFrame[0] <= m_aaaDefWazaInfo[m_nSoubiStatus[a_waza < 10 ? 1
                            : 2]][a_waza][8])
                        gi_moveModel(0, 0, 0, 160);
                    break;

                case 4:
                    if (m_nActFrame[0] <= m_aaaDefWazaInfo[m_nSoubiStatus[a_waza < 10 ? 1
                            : 2]][a_waza][8]) {
                        gi_moveModel(0, 0, 0, -160);
                    }
                    break;

                case 6:
                    if (m_nActFrame[0] >= m_aaaDefWazaInfo[m_nSoubiStatus[a_waza < 10 ? 1
                            : 2]][a_waza][8]
                            && m_nActFrame[0] < m_aaaDefWazaInfo[m_nSoubiStatus[a_waza < 10 ? 1
                                    : 2]][a_waza][2])
                        gi_moveModel(0, 0, 0, 160);
                    break;

                default:
                }
            }
            // Waza 5 with field [2] at 1 in m_aaaTameActInfo fires a shot on frame [2].
            if (a_waza == 5
                    && m_aaaTameActInfo[0][m_nSoubiStatus[1]][2] == 1
                    && m_nActFrame[0] == m_aaaDefWazaInfo[m_nSoubiStatus[1]][5][2]) {
                initGun(-1, 5);
            }
        } else if (m_nAct[0] == 3) {
            // Act 3 moves 320 / frame up to frame 5, so this must not run at frame 0. Frames 1 to
            // 5 give 320, 160, 106, 80, 64.
            if (m_nActFrame[0] <= 5)
                gi_moveModel(0, 0, 0, 320 / m_nActFrame[0]);
        } else if ((a_nScan & KEY_DIR_MASK) != 0) {

            if (m_aaPlayerInfo[0][32] != 1) {
                // XZ(横)移動
                if ((a_nScan & KEY_DIR_MASK) == m_KeyBit
                        && (m_KeyDirection.x != 0 || m_KeyDirection.z != 0)
                        && m_bKeyLock == true) {
                    // キーロックがかかっている時は移動方向を変えない
                    m_aPosX[0] += m_KeyDirection.x;
                    m_aPosZ[0] += m_KeyDirection.z;
                } else {
                    int a_x = 0;
                    int a_z = 0;
                    m_bKeyLock = false;
                    m_KeyDirection.x = 0;
                    m_KeyDirection.y = 0;
                    m_KeyDirection.z = 0;
                    int a_FinalSpeed = 80;
                    // Acts 18 to 20 move at half speed, 40, and call rotateNearEnemy.
                    if (20 >= m_nAct[0] && m_nAct[0] >= 18) {
                        a_FinalSpeed = a_FinalSpeed / 2;
                        rotateNearEnemy();
                    }
                    // The camera matrix uses 4096 as 1.0, so >> 12 scales back, and * binds before
                    // >>. With m02 at 4096 and speed 80 the step is 80. Opposite keys cancel, and
                    // two held directions add without renormalising.
                    if ((a_nScan & KEY_UP) != 0) {
                        m_KeyDirection.x += m_mtxCamera.m02 * a_FinalSpeed
                                >> 12;
                        m_KeyDirection.z -= m_mtxCamera.m22 * a_FinalSpeed
                                >> 12;
                    }
                    if ((a_nScan & KEY_DOWN) != 0) {
                        m_KeyDirection.x -= m_mtxCamera.m02 * a_FinalSpeed
                                >> 12;
                        m_KeyDirection.z += m_mtxCamera.m22 * a_FinalSpeed
                                >> 12;
                    }
                    if ((a_nScan & KEY_LEFT) != 0) {
                        m_KeyDirection.x -= m_mtxCamera.m00 * a_FinalSpeed
                                >> 12;
                        m_KeyDirection.z += m_mtxCamera.m20 * a_FinalSpeed
                                >> 12;
                    }
                    if ((a_nScan & KEY_RIGHT) != 0) {
                        m_KeyDirection.x += m_mtxCamera.m00 * a_FinalSpeed
                                >> 12;
                        m_KeyDirection.z -= m_mtxCamera.m20 * a_FinalSpeed
                                >> 12;
                    }
                    a_x += m_KeyDirection.x;
                    a_z += m_KeyDirection.z;
                    m_aPosX[0] += a_x;
                    m_aPosZ[0] += a_z;
                    // Kept for the comparison above on the next frame.
                    m_KeyBit = (a_nScan & KEY_DIR_MASK);
                }
            }


            // 移動方向にプレイヤの向きをあわせる
            if (false == (m_aPosY[0] != m_aMiniMapLevel[0]
                    * 150
                    || 18 <= m_nAct[0]
                    && m_nAct[0] <= 20)) {
                int r_xz;
                r_xz = atan2(m_aOldPosZ[0] - m_aPosZ[0], m_aOldPosX[0]
                        - m_aPosX[0]);

                int diff = M3D_Rotate_Sub(m_aRotateY[0], -1024
                        + r_xz);
                final int D_SPEED = 500;
                // Turns at most 500 units per frame and snaps once closer than that. Adding 4096
                // before % keeps the result in 0..4095, since Java % keeps the dividend's sign:
                // 100 - 500 + 4096 = 3696.
                if (diff < -D_SPEED) {
                    m_aRotateY[0] = (m_aRotateY[0] + 4096 + D_SPEED) % 4096; // +
                } else if (diff > D_SPEED) {
                    m_aRotateY[0] = (m_aRotateY[0] + 4096 - D_SPEED) % 4096; // -
                } else {
                    m_aRotateY[0] = -1024 + r_xz + 4096;
                    m_aRotateY[0] %= 4096;

                }

            }

            // 待機中なら走りへ
            if (m_nAct[0] == 0)
                m_nAct[0] = 1;

        } else {
            // Cleared so a later press cannot match stale bits and reuse a locked direction.
            m_KeyBit = 0;
            if (m_nAct[0] == 1) {
                m_nAct[0] = 0;
            }
        }
        /*-------------------------------------*/
        /*          動かすロジック終了         */
        /*-------------------------------------*/


        if (m_nAct[0] != 9 && m_nAct[0] != 13
                && (m_nAct[0] != 6
                || m_nActFrame[0] >= m_aaaDefWazaInfo[m_nSoubiStatus[1]][0][2] + 1)
                && (m_nAct[0] != 7
                || m_nActFrame[0] >= m_aaaDefWazaInfo[m_nSoubiStatus[1]][1][2] + 1)
                && (m_nAct[0] != 8
                || m_nActFrame[0] >= m_aaaDefWazaInfo[m_nSoubiStatus[1]][2][2] + 1)
                && (m_nAct[0] != 10
                || m_nActFrame[0] >= m_aaaDefWazaInfo[m_nSoubiStatus[1]][4][2] + 1)
                && (m_nAct[0] != 24
                || m_nActFrame[0] >= m_aaaDefWazaInfo[m_nSoubiStatus[1]][4][2] + 1
                                && m_nSoubiStatus[2] == 1)
                && (m_nAct[0] != 12
                || m_nActFrame[0] >= m_aaaDefWazaInfo[m_nSoubiStatus[1]][6][2] + 1)
                && (15 > m_nAct[0] || m_nAct[0] > 20)
                && (21 > m_nAct[0] || m_nAct[0] > 23)
                && (26 > m_nAct[0] || m_nAct[0] > 28)
                && (m_nAct[0] != 3 || m_nActFrame[0] > 5)) {

            // Holding key 1 on the first frame after act 12 ends turns it into a jump. [32] at 1
            // stops key-driven horizontal movement and the jump direction setup below.
            if (m_nAct[0] == 12
                    && m_nActFrame[0] == m_aaaDefWazaInfo[m_nSoubiStatus[1]][6][2] + 1
                    && (a_nScan & m_nKeyConfig[1]) != 0) {
                a_nTrig |= m_nKeyConfig[2];
                m_KeyDirection.x = 0;
                m_KeyDirection.y = 0;
                m_KeyDirection.z = 0;
                m_aaPlayerInfo[0][32] = 1;
            }

            // ジャンプ
            if (m_GunInfo[0] != 1 && (a_nTrig & m_nKeyConfig[2]) != 0) {
                boolean a_bFlag = false;
                // Any jump press ends the tame state.
                m_aaPlayerInfo[0][24] = -1;
                // Only exactly level * 150 counts as standing. A ground jump sets [7] to 1, which
                // allows one more jump in the air.
                if (m_aPosY[0] == m_aMiniMapLevel[0] * 150) {
                    if (m_nAct[0] != 2) {
                        m_aaPlayerInfo[0][7] = 1;
                        m_aaPlayerInfo[0][8] += 600;
                        a_bFlag = true;
                        m_nAct[0] = 2;
                        m_nActFrame[0] = 0;
                        m_nNextAct[0] = -1;
                    }
                } else if (m_aaPlayerInfo[0][7] == 1) {
                    // 向いている方向の隣のマスがマップ外か今の高さ以上なら再ジャンプ
                    if (2660 <= m_aRotateY[0] && m_aRotateY[0] < 3484) {
                        if (m_aGridXZ[0] % 16 - 1 < 0) {
                            a_bFlag = true;
                        } else if (m_aPosY[0] <= (m_DMC_Map.level[m_aGridXZ[0] - 1] & 0xff) * 150) {
                            a_bFlag = true;
                        }
                    }
                    if (612 <= m_aRotateY[0] && m_aRotateY[0] < 1636) {
                        if (m_aGridXZ[0] % 16 + 1 >= 16) {
                            a_bFlag = true;
                        } else if (m_aPosY[0] <= (m_DMC_Map.level[m_aGridXZ[0] + 1] & 0xff) * 150) {
                            a_bFlag = true;
                        }
                    }
                    if (1636 <= m_aRotateY[0] && m_aRotateY[0] < 2660) {
                        if (m_aGridXZ[0] - 16 < 0) {
                            a_bFlag = true;
                        } else if (m_aPosY[0] <= (m_DMC_Map.level[m_aGridXZ[0] - 16] & 0xff) * 150) {
                            a_bFlag = true;
                        }
                    }
                    if (3484 <= m_aRotateY[0] && m_aRotateY[0] < 4096
                            || m_aRotateY[0] >= 0 && m_aRotateY[0] < 612) {
                        if (m_aGridXZ[0] + 16 >= 256) {
                            a_bFlag = true;
                        } else if (m_aPosY[0] <= (m_DMC_Map.level[m_aGridXZ[0] + 16] & 0xff) * 150) {
                            a_bFlag = true;
                        }
                    }
                    // This jump uses up [7], sets the upward speed rather than adding to it, and
                    // puts [12] back to 120.
                    if (a_bFlag) {
                        m_aaPlayerInfo[0][7] = 0;
                        m_aaPlayerInfo[0][8] = 600;
                        a_bFlag = true;
                        m_nAct[0] = 2;
                        m_nActFrame[0] = 0;
                        m_nNextAct[0] = -1;
                        m_aaPlayerInfo[0][12] = 120;
                    }
                }
                // The jump direction comes from the keys at speed 80, unless key lock is on or
                // [32] is set.
                if (a_bFlag && !m_bKeyLock && m_aaPlayerInfo[0][32] == 0) {
                    m_KeyDirection.x = 0;
                    m_KeyDirection.z = 0;
                    if ((a_nScan & KEY_UP) != 0) {
                        m_KeyDirection.x += m_mtxCamera.m02 * 80 >> 12;
                        m_KeyDirection.z -= m_mtxCamera.m22 * 80 >> 12;
                    }
                    if ((a_nScan & KEY_DOWN) != 0) {
                        m_KeyDirection.x -= m_mtxCamera.m02 * 80 >> 12;
                        m_KeyDirection.z += m_mtxCamera.m22 * 80 >> 12;
                    }
                    if ((a_nScan & KEY_LEFT) != 0) {
                        m_KeyDirection.x -= m_mtxCamera.m00 * 80 >> 12;
                        m_KeyDirection.z += m_mtxCamera.m20 * 80 >> 12;
                    }
                    if ((a_nScan & KEY_RIGHT) != 0) {
                        m_KeyDirection.x += m_mtxCamera.m00 * 80 >> 12;
                        m_KeyDirection.z -= m_mtxCamera.m20 * 80 >> 12;
                    }
                }
            }

            // 上昇中
            if (m_aaPlayerInfo[0][8] > 0) {
                m_aPosX[0] += m_KeyDirection.x;
                m_aPosZ[0] += m_KeyDirection.z;
                m_aPosY[0] += m_aaPlayerInfo[0][8];
                m_aaPlayerInfo[0][8] -= m_aaPlayerInfo[0][12];
                if (m_aaPlayerInfo[0][8] <= 0) {
                    m_aaPlayerInfo[0][8] = 0;
                }
            }

            // タメ中
            if (m_aaPlayerInfo[0][24] >= 0) {
                // The held button depends on m_nSoubiStatus[0]: key 1 for 0, key 0 for 1. Once
                // [24] is above 0 it counts up each frame, and the frame alternates between base
                // and base + 1. At 50 it ends on base + 2.
                if ((a_nScan & m_nKeyConfig[1]) != 0 && m_nSoubiStatus[0] == 0
                        || (a_nScan & m_nKeyConfig[0]) != 0 && m_nSoubiStatus[0] == 1) {
                    if (m_aaPlayerInfo[0][24] != 0) {
                        m_aaPlayerInfo[0][24]++;
                        m_nAct[0] = m_aaaTameActInfo[m_nSoubiStatus[0]][m_nSoubiStatus[1 + m_nSoubiStatus[0]]][0];
                        m_nActFrame[0] = m_aaaTameActInfo[m_nSoubiStatus[0]][m_nSoubiStatus[1 + m_nSoubiStatus[0]]][1]
                                + m_aaPlayerInfo[0][24] % 2;
                        if (m_aaPlayerInfo[0][24] >= 50) {
                            a_bStyleTameEnd = true;
                            m_nActFrame[0] = m_aaaTameActInfo[m_nSoubiStatus[0]][m_nSoubiStatus[1 + m_nSoubiStatus[0]]][1]
                                    + 2;
                        }
                    }
                } else {
                    // キーを離したらタメ終了
                    m_aaPlayerInfo[0][25] = m_aaPlayerInfo[0][24];
                    // On release [25] becomes [24] times field [4]. For example, 20 times 3 keeps
                    // the follow-up window open 60 frames.
                    m_aaPlayerInfo[0][25] *= m_aaaTameActInfo[m_nSoubiStatus[0]][m_nSoubiStatus[1 + m_nSoubiStatus[0]]][4];
                    a_bStyleTameEnd = true;
                    if (m_aaPlayerInfo[0][24] != 0) {
                        m_nAct[0] = m_aaaTameActInfo[m_nSoubiStatus[0]][m_nSoubiStatus[1 + m_nSoubiStatus[0]]][0];
                        m_nActFrame[0] = m_aaaTameActInfo[m_nSoubiStatus[0]][m_nSoubiStatus[1 + m_nSoubiStatus[0]]][1]
                                + 2;
                    } else if (m_nAct[0]
                            == m_aaaTameActInfo[m_nSoubiStatus[0]][m_nSoubiStatus[1 + m_nSoubiStatus[0]]][0]) {
                        // A release with [24] still at 0 during the tame act returns to act 0.
                        m_aaPlayerInfo[0][24] = -1;
                        m_aaPlayerInfo[0][25] = 0;
                        m_nAct[0] = 0;
                        m_nActFrame[0] = 0;
                    }
                }
            }

            // In the [25] window a new key 0 press with m_nSoubiStatus[0] at 1 starts act 26 plus
            // the initGun result. Acts 2 to 13 close the window at once.
            if (m_aaPlayerInfo[0][25] > 0) {
                if ((a_nTrig & m_nKeyConfig[0]) != 0 && m_nSoubiStatus[0] == 1 && !a_bStyleTameEnd
                        && m_GunInfo[0] == 0 && (26 > m_nAct[0] || m_nAct[0] > 28)) {
                    // m_aRotateY is saved around rotateNearEnemy so the shot leaves the facing
                    // unchanged.
                    int a_temp = m_aRotateY[0];
                    int a_enemy = rotateNearEnemy();
                    int a_rot = initGun(a_enemy, 12);
                    m_aRotateY[0] = a_temp;
                    m_nAct[0] = 26 + a_rot;
                    m_nActFrame[0] = 0;
                    m_nNextAct[0] = -1;
                    if (m_nSoubiStatus[0] == 1)
                        m_bPreTameGun = true;
                    a_nTrig = 0;
                }
                m_aaPlayerInfo[0][25]--;
                if (2 <= m_nAct[0] && m_nAct[0] <= 13) {
                    m_aaPlayerInfo[0][25] = 0;
                }
            }

            // Buttons are not read on the first frame of a jump.
            if (m_nAct[0] != 2 || m_nActFrame[0] != 0) {

                // 攻撃ボタン
                if ((a_nTrig & m_nKeyConfig[0]) != 0) {
                    if (m_GunInfo[0] == 0 && (!m_bDownSword)) {
                        // The act is 15 standing, 18 moving and 21 in the air. With
                        // m_nSoubiStatus[2] at 2, moving stays 15 and the air keeps the current
                        // act. a_act through a_act + 2 count as one group, so a press already in
                        // it is ignored.
                        int a_act = 15;
                        if ((a_nScan & KEY_DIR_MASK) != 0) {
                            a_act = 18;
                            if (m_nSoubiStatus[2] == 2)
                                a_act = 15;
                        }
                        if (m_aPosY[0] > m_aMiniMapLevel[0]
                                * 150) {
                            a_act = 21;
                            if (m_nSoubiStatus[2] == 2) {
                                a_act = m_nAct[0];
                            }
                            m_aaPlayerInfo[0][32] = 1;
                        }

                        if ((a_act > m_nAct[0] || m_nAct[0] > a_act + 2)
                                && (26 > m_nAct[0] || m_nAct[0] > 28)) {
                            if (a_act == 21) {
                                // The first air attack drops [12] from 120 to 3, so upward speed
                                // is lost more slowly. Each later one triples it and caps at 119:
                                // 3, 9, 27, 81, 119. It never returns to exactly 120, which would
                                // restart at 3.
                                if (m_aaPlayerInfo[0][12] == 120) {
                                    m_aaPlayerInfo[0][12] = 3;
                                } else if (m_aaPlayerInfo[0][12] < 120) {
                                    m_aaPlayerInfo[0][12] = m_aaPlayerInfo[0][12] * 3;
                                    if (m_aaPlayerInfo[0][12] >= 120)
                                        m_aaPlayerInfo[0][12] = 119;
                                }
                            }

                            int a_enemy = rotateNearEnemy();

                            int a_rot = initGun(a_enemy, 10);
                            m_nAct[0] = a_act + a_rot;
                            m_nActFrame[0] = 0;
                            m_nNextAct[0] = -1;

                            if (m_nSoubiStatus[0] == 1)
                                m_bPreTameGun = true;

                        }
                    }
                }

                else if ((a_nTrig & m_nKeyConfig[1]) != 0) {

                    if ((a_nScan & KEY_DIR_MASK) != 0) {

                        if (m_nAct[0] != 13 && (!m_bPreDownSword)) {
                            int a_rot_y = m_aRotateY[0];
                            rotateNearEnemy();
                            int a_act = 9;

                            // A direction newly pressed this frame, or within the m_KeyMove
                            // window, gives act 12 instead of 9. Repeating the same act restores
                            // the facing.
                            if (0 != (a_nTrig & (KEY_DIR_MASK))) {

                                a_act = 12; // 別攻撃呼び出し

                            }
                            else if (m_KeyMove > 0)
                            {
                                a_act = 12;
                            }
                            if (m_nAct[0] != a_act) {
                                m_nAct[0] = a_act;
                                m_nActFrame[0] = 0;
                            } else {
                                m_aRotateY[0] = a_rot_y;
                            }
                        }
                    } else if (m_nAct[0] != 8
                            && m_nAct[0] != 13 && (!m_bPreDownSword)) {
                        rotateNearEnemy();

                        // 攻撃を連続で呼ぶ
                        if (m_nAct[0] == 6) {
                            m_nNextAct[0] = 7;
                        } else if (m_nAct[0] == 7) {

                            m_nNextAct[0] = 8;


                        } else {
                            m_nAct[0] = 6;
                            m_nActFrame[0] = 0;

                            m_nActTame = 2;

                        }

                        // Starting the combo with m_nSoubiStatus[0] at 0 sets [24] to 0, which
                        // enters the tame state without counting.
                        if (m_nSoubiStatus[0] == 0)
                            m_aaPlayerInfo[0][24] = 0;
                    }

                }
                else if ((a_nTrig & m_nKeyConfig[3]) != 0)
                {
                    if (m_aPosY[0] > m_aMiniMapLevel[0] * 150) {
                        boolean a_stay = false;
                        m_aaPlayerInfo[0][32] = 1;
                        if (m_nSoubiStatus[0] == 0) {
                            if (m_nAct[0] != 13 && !m_bPreDownSword) {
                                if (m_nAct[0] == 6) {
                                    m_nNextAct[0] = 7;
                                } else if (m_nAct[0] == 7) {
                                    m_nNextAct[0] = 6;
                                } else {
                                    m_nAct[0] = 6;
                                    m_nActFrame[0] = 0;
                                }
                                a_stay = true;
                            }
                        } else if (m_nSoubiStatus[0] == 1) {
                            if (m_aaaDefWazaInfo[m_nSoubiStatus[2]][11][1] == 1
                                    && m_aaPlayerInfo[0][27] < m_aaaDefWazaInfo[m_nSoubiStatus[2]][11][4]) {

                                if (m_nAct[0] != 24) {
                                    m_nAct[0] = 24;
                                    m_nActFrame[0] = 0;
                                    m_nNextAct[0] = -1;

                                    initGun(-1, 11);
                                    a_stay = true;
                                }
                            }
                        }

                        if (a_stay) {
                            if (m_aaPlayerInfo[0][12] == 120) {
                                m_aaPlayerInfo[0][12] = 3;
                            } else if (m_aaPlayerInfo[0][12] < 120) {
                                m_aaPlayerInfo[0][12] = 3 * m_aaPlayerInfo[0][12];
                                if (m_aaPlayerInfo[0][12] >= 120)
                                    m_aaPlayerInfo[0][12] = 120 - 1;
                            }
                            m_aaPlayerInfo[0][8] = 0;
                        }
                    } else {
                        // m_nSoubiStatus[0] picks the set from m_nSoubiStatus[1] or [2], and field
                        // [1] at 0 enables the move. A press during it queues a repeat only while
                        // [27] is between the set's start value and 5.
                        int a_set = m_nSoubiStatus[m_nSoubiStatus[0] + 1];
                        int a_waza = 4;
                        if (m_nSoubiStatus[0] != 0)
                            a_waza = 11;
                        if (m_aaaDefWazaInfo[a_set][a_waza][1] == 0) {
                            int a_act = 10;
                            if (m_nSoubiStatus[0] != 0)
                                a_act = 24;

                            if (m_nAct[0] != a_act) {
                                m_nAct[0] = a_act;
                                m_nActFrame[0] = 0;
                                m_nNextAct[0] = -1;
                                int a_enemy = rotateNearEnemy();
                                m_aaPlayerInfo[0][27] = 0;
                                if (a_act == 24) {
                                    int a_rot = initGun(a_enemy, 11);
                                    if (m_nSoubiStatus[2] == 2)
                                    {
                                        m_nAct[0] = 15
                                                + a_rot;
                                    }
                                }
                            } else {

                                if (m_aaaDefWazaInfo[a_set][a_waza][4] > 0)
                                    if (m_aaStyleRenzokuIniNum[a_set][m_nSoubiStatus[0]] <= m_aaPlayerInfo[0][27]
                                            && m_aaPlayerInfo[0][27] < 6) {
                                        m_nNextAct[0] = a_act;

                                    }
                            }
                        }
                    }
                } else if (m_aPosY[0] <= m_aMiniMapLevel[0] * 150
                        + m_aaPlayerInfo[0][12])
                {
                    if (m_GunInfo[0] != 1)
                    {
                        if ((a_nTrig & m_nKeyConfig[4]) != 0)
                        {
                            if (m_nAct[0] != 3)
                            {
                                m_nAct[0] = 3;
                                m_nActFrame[0] = 0;
                                m_nNextAct[0] = -1;
                                if ((a_nScan & KEY_DIR_MASK) != 0)
                                {
                                    int r_xz = atan2(m_aOldPosZ[0] - m_aPosZ[0],
                                            m_aOldPosX[0] - m_aPosX[0]);

                                    int diff = M3D_Rotate_Sub(m_aRotateY[0], -1024 + r_xz);
                                    final int D_SPEED = 500;
                                    if (diff < -D_SPEED)
                                    {
                                        m_aRotateY[0] = (m_aRotateY[0] + 4096 + D_SPEED) % 4096; // +
                                    } else if (diff > D_SPEED) {
                                        m_aRotateY[0] = (m_aRotateY[0] + 4096 - D_SPEED) % 4096; // -
                                    } else {
                                        m_aRotateY[0] = -1024 + r_xz + 4096;
                                        m_aRotateY[0] %= 4096;

                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

        if (a_bStyleTameEnd && m_nSoubiStatus[0] == 1
                && m_aaPlayerInfo[0][24] > 0) {
            int a_temp = m_aRotateY[0];
            int a_enemy = rotateNearEnemy();
            m_aRotateY[0] = a_temp;
            int a_rot = initGun(a_enemy, 12);
            m_nAct[0] = 26 + a_rot;
            m_nActFrame[0] = 0;
            m_nNextAct[0] = -1;

            if (m_nSoubiStatus[0] == 1)
                m_bPreTameGun = true;
        }



        if (m_GunInfo[0] == 1) {
            checkGunHit();
            m_aaPlayerInfo[0][26] = -1;
        }
        checkSwordHit();

        // ****守備判定****
        if (m_nAct[0] != 3 || m_nActFrame[0] > 6) {
            int a_enemy = checkEnemyHit();
            if (a_enemy == -1 && m_bEnigmaArrow >= 0)
                a_enemy = checkEnemyArrowHit();
            if (a_enemy >= 0)
                runPlayerDamage(a_enemy, true);
        }
        // ***************

        // タメ攻撃が終わったら
        if (a_bStyleTameEnd) {
            if (m_nAct[0] == 11
                    && m_aaaTameActInfo[0][m_nSoubiStatus[1]][2] == 1)
                m_aaPlayerInfo[0][26] = m_aaPlayerInfo[0][24];

            m_aaPlayerInfo[0][24] = -1;
            // タメがジャンプか
            if (m_nAct[0] == 11
                    && m_aaaTameActInfo[m_nSoubiStatus[0]][m_nSoubiStatus[1 + m_nSoubiStatus[0]]][3] == 1) {
                m_aaPlayerInfo[0][7] = 1;

                // タメ攻撃と連動して、ジャンプする
                m_aaPlayerInfo[0][8] += 600;
                m_aPosY[0] += m_aaPlayerInfo[0][8];
                m_aaPlayerInfo[0][8] -= m_aaPlayerInfo[0][12];
            }
        }


        // With info[6] at 7, [2] drops by info[7] & 0xFF every other frame, for example 3 per two
        // frames. It stops only when m_aBossInfo[0] is 5 and m_aaPlayerInfo[1][2] is 0 or less.
        if ((m_aBossInfo[0] != 5 || m_aaPlayerInfo[1][2] > 0)
                && m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] == 7) {
            if (m_nMasterCount % 2 == 0) {
                m_aaPlayerInfo[0][2] -= m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_CNT] & 0xFF;
            }

        }

    }

    // Per-frame enemy update: landing and gravity, random action selection,
    // boss behaviour and movement for each enemy slot.
    private void runEnemy() {
        fixDumbEnemyBug();
        ctrlEnemyArrow();
        /* エネミーの行動 */
        for (int i = 1; i <= 3; i++) {
            // A negative type marks an empty slot. The type also selects the m_aaActTable row.
            if (m_aaPlayerInfo[i][0] >= 0) {
                // [i][31] is a bitmask of map camera numbers. While it is nonzero, this slot is
                // skipped entirely, including the collision check, until the current camera's bit
                // is set. The mask is then cleared, so the slot runs every frame after that. A
                // mask of 0b101 wakes on camera 0 or camera 2.
                if (m_aaPlayerInfo[i][31] > 0) {
                    if ((m_aaPlayerInfo[i][31] & 1 << m_nMapCamera) > 0) {
                        m_aaPlayerInfo[i][31] = 0;
                    } else {
                        continue;
                    }
                }
                // With a boss present only slot 1 is processed. Slots 2 and 3 get neither movement
                // nor the collision check.
                if (m_aBossInfo[0] == -1 || i == 1) {
                    /* 重力処理 */
                    if (m_aaPlayerInfo[i][14] == 0) {
                        // The floor height is the unsigned map level byte times 150, so level 3
                        // gives 450. The enemy drops by [i][12] only while it is at least that far
                        // above the floor, so a step never takes it below the floor. Otherwise it
                        // snaps to the floor, but only when the upward speed [i][8] is not
                        // positive.
                        if (m_aPosY[i] >= (m_DMC_Map.level[m_aGridXZ[i]] & 0xFF) * 150
                                + m_aaPlayerInfo[i][12]) {
                            m_aPosY[i] -= m_aaPlayerInfo[i][12];
                        } else if (m_aaPlayerInfo[i][8] <= 0) {
                            m_aPosY[i] = (m_DMC_Map.level[m_aGridXZ[i]] & 0xFF) * 150;
                            // Landing during the column 6 action skips ahead past the frame in
                            // column 14 and clears the airborne flag [i][7].
                            if (m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][6]
                                    && m_nActFrame[i] <= m_aaActTable[m_aaPlayerInfo[i][0]][14]) {
                                m_nActFrame[i] = m_aaActTable[m_aaPlayerInfo[i][0]][14] + 1;
                                m_aaPlayerInfo[i][7] = 0;
                            }
                        }
                    }
                    /* 重力処理 */
                    if (m_aaPlayerInfo[i][14] == 0) {
                        if (m_aPosY[i] >= (m_DMC_Map.level[m_aGridXZ[i]] & 0xFF) * 150
                                + m_aaPlayerInfo[i][12]) {
                            m_aPosY[i] -= m_aaPlayerInfo[i][12];
                        }
                        // If the enemy is still above the floor after those steps, a fall starts
                        // with a step of 120 and the airborne flag set. This does not happen while
                        // rising or while already in the column 6 or column 2 action.
                        if (m_aPosY[i] >= (m_DMC_Map.level[m_aGridXZ[i]] & 0xFF) * 150
                                + m_aaPlayerInfo[i][12]) {
                            m_aPosY[i] -= m_aaPlayerInfo[i][12];

                            if (m_aaPlayerInfo[i][8] <= 0
                                    && m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][6]
                                    && m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][2]) {
                                m_aaPlayerInfo[i][12] = 120;
                                m_aaPlayerInfo[i][7] = 1;
                                if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                    m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][6];
                                }
                                m_nActFrame[i] = m_aaActTable[m_aaPlayerInfo[i][0]][14];
                            }
                        }
                        else if (m_aaPlayerInfo[i][8] <= 0) {
                            m_aPosY[i] = (m_DMC_Map.level[m_aGridXZ[i]] & 0xFF) * 150;
                            if (m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][6]
                                    && m_nActFrame[i] <= m_aaActTable[m_aaPlayerInfo[i][0]][14]) {
                                m_nActFrame[i] = m_aaActTable[m_aaPlayerInfo[i][0]][14] + 1;
                                m_aaPlayerInfo[i][7] = 0;
                            }
                        }
                    }
                    // While [i][6] is positive, none of the steering below runs. The branches form
                    // a priority chain: airborne jump, hang countdown, rise, the [i][5] move,
                    // column 3, column 9, and then normal behaviour when [i][1] is 1.
                    if (m_aaPlayerInfo[i][6] <= 0) {
                        if (m_aaPlayerInfo[i][7] > 0) {
                            // Jump height is applied only on the column 13 frame of the column 6
                            // action. Starting from [i][8] = 500, the rises are 500, 380, 260, 140
                            // and 20, 1300 in all; then speed and the airborne flag are reset.
                            // [i][9] = 1 suppresses the forward push of 240.
                            if (m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][6]
                                    && m_nActFrame[i] == m_aaActTable[m_aaPlayerInfo[i][0]][13]) {
                                if (m_aaPlayerInfo[i][9] != 1) {
                                    gi_moveModel(i, 0, 0, 240);
                                }
                                m_aPosY[i] += m_aaPlayerInfo[i][8];
                                m_aaPlayerInfo[i][8] -= 120;
                                if (m_aaPlayerInfo[i][8] <= 0) {
                                    m_aaPlayerInfo[i][8] = 0;
                                    m_aaPlayerInfo[i][7] = 0;
                                    m_nActFrame[i] = m_aaActTable[m_aaPlayerInfo[i][0]][14];
                                }
                            }
                        } else if (m_aaPlayerInfo[i][11] > 0) {
                            m_aaPlayerInfo[i][11]--;
                            if (m_aaPlayerInfo[i][11] <= 0) {
                                m_aaPlayerInfo[i][10] = 0;
                                m_aaPlayerInfo[i][11] = 0;
                                m_aaPlayerInfo[i][8] = 0;
                            }
                        } else if (m_aaPlayerInfo[i][10] > 0) {
                            // At the top of this rise, [i][12] is set to 0, so the gravity steps
                            // above move nothing, and [i][8] = 1 blocks the floor snap. The enemy
                            // hangs for the 3 frames counted by [i][11].
                            m_aPosY[i] += m_aaPlayerInfo[i][8];
                            m_aaPlayerInfo[i][8] -= 120;
                            if (m_aaPlayerInfo[i][8] <= 0) {
                                m_aaPlayerInfo[i][11] = 3;
                                m_aaPlayerInfo[i][8] = 1;
                                m_aaPlayerInfo[i][12] = 0;
                            }
                        } else if (m_aaPlayerInfo[i][5] > 0) {
                            // Turns toward the target and moves 320 along local z, opposite in
                            // sign to the jump push, for [i][5] frames.
                            rotateObjectTarget(i, 0);
                            gi_moveModel(i, 0, 0, -320);
                            m_aaPlayerInfo[i][5]--;
                        } else if (m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][3]) {
                            // In column 3 with [i][41] at 3, the enemy drifts 40 per frame from
                            // the column 17 frame on.
                            if (m_aaPlayerInfo[i][41] == 3) {
                                if (m_nActFrame[i] >= m_aaActTable[m_aaPlayerInfo[i][0]][17]) {
                                    gi_moveModel(i, 0, 0, -40);
                                }
                            }
                        } else if (m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][9]) {
                            // In column 9 the enemy turns while [i][24] is positive, and otherwise
                            // advances 320 while [i][17] is positive.
                            if (m_aaPlayerInfo[i][24] > 0) {
                                runEnemyRotate(i);
                            } else if (m_aaPlayerInfo[i][17] > 0) {
                                gi_moveModel(i, 0, 0, 320);
                            }
                        } else if (m_aaPlayerInfo[i][1] == 1) {
                            // This is set only when a non-boss enemy other than type 3 is close
                            // and its attack roll fails.
                            boolean a_bRotateMove = false;
                            if (m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][0]
                                    || m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][1]) {
                                // The probe point is the enemy's position pushed along the model's
                                // facing. Matrix entries are fixed point with 4096 as 1.0, hence
                                // the >> 12. With m02 = 4096 and [i][4] = 600, the probe moves 600
                                // in x.
                                Vector3D a_Vec = new Vector3D(m_aPosX[i], m_aPosY[i], m_aPosZ[i]);
                                gc_m_mtxPosture = gi_getModelView(i);
                                if (m_aBossInfo[0] == -1) {
                                    a_Vec.x += (gc_m_mtxPosture.m02 * m_aaPlayerInfo[i][4]) >> 12;
                                    a_Vec.z -= (gc_m_mtxPosture.m22 * m_aaPlayerInfo[i][4]) >> 12;
                                } else { // BOSSが手前にいるかのように判定
                                    int a_test = 1800;
                                    a_Vec.x += (gc_m_mtxPosture.m02 * a_test) >> 12;
                                    a_Vec.z -= (gc_m_mtxPosture.m22 * a_test) >> 12;
                                }
                                // 自分からプレイヤーを減算して正面からの距離を出すことにより、有効範囲を判定
                                a_Vec.x -= m_aPosX[0];
                                a_Vec.y -= m_aPosY[0];
                                a_Vec.z -= m_aPosZ[0];
                                // The distance from the probe to the player is compared with
                                // [0][4] + [i][4]. Under that sum counts as close; under twice the
                                // sum counts as mid range.
                                int a_norm = M3D_Vec3_Length(a_Vec);
                                if (m_aBossInfo[0] == -1) {
                                    if (a_norm < m_aaPlayerInfo[0][4] + m_aaPlayerInfo[i][4]) {
                                        // >>> 1 clears the sign bit, so the modulo gives 0..999,
                                        // and below 20 is a 2% chance per frame. Every roll draws
                                        // a fresh number.
                                        if (((m_Random.nextInt() >>> 1) % 1000) < 20) {
                                            switch (m_aaPlayerInfo[i][0]) {
                                                case 1:
                                                case 2:
                                                    // The action is never changed while the column 5
                                                    // action is current, but the frame counter is still
                                                    // reset.
                                                    if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                        m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][7];
                                                    }
                                                    m_nActFrame[i] = 0;
                                                    break;
                                                case 4:
                                                    if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                        m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][7];
                                                    }
                                                    m_nActFrame[i] = 0;
                                                    // The second roll replaces column 7 with column 9
                                                    // 80% of the time.
                                                    if (((m_Random.nextInt() >>> 1) % 1000) < 800) {
                                                        if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                            m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][9];
                                                        }
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        } else if (m_aaPlayerInfo[i][0] == 3) {
                                            // Type 3 at close range with no pattern running starts
                                            // pattern 1 for 10 frames.
                                            if (m_aaPlayerInfo[i][29] == 0) {
                                                m_aaPlayerInfo[i][29] = 1;
                                                m_aaPlayerInfo[i][30] = 10;
                                                if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                    m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][0];
                                                }
                                                m_nActFrame[i] = 0;
                                            }
                                        } else { // 移動する
                                            a_bRotateMove = true;
                                        }
                                    } else if (a_norm < ((m_aaPlayerInfo[0][4] + m_aaPlayerInfo[i][4]) << 1)) {
                                        switch (m_aaPlayerInfo[i][0]) {
                                            case 1:
                                            case 2:
                                                if (((m_Random.nextInt() >>> 1) % 1000) < 5) {
                                                    if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                        m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][7];
                                                    }
                                                    m_nActFrame[i] = 0;
                                                }
                                                break;
                                            case 3:
                                                if (m_aaPlayerInfo[i][29] == 0
                                                        && m_aaPlayerInfo[i][42] == 0) {
                                                    // At mid range the enemy picks pattern 2 or 3 from
                                                    // the parity of the master count, for 20 frames,
                                                    // unless [i][42] is set.
                                                    m_aaPlayerInfo[i][29] = (m_nMasterCount % 2 == 0) ? 2 : 3;
                                                    m_aaPlayerInfo[i][30] = 20;
                                                    if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                        m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][0];
                                                    }
                                                    m_nActFrame[i] = 0;
                                                }
                                                break;
                                            case 4:
                                                if (((m_Random.nextInt() >>> 1) % 1000) < 5) {
                                                    if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                        m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][7];
                                                    }
                                                    m_nActFrame[i] = 0;
                                                    if (((m_Random.nextInt() >>> 1) % 1000) < 800) {
                                                        if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                            m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][9];
                                                        }
                                                    }
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    } else {
                                        switch (m_aaPlayerInfo[i][0]) {
                                            case 1:
                                            case 2:
                                                if (((m_Random.nextInt() >>> 1) % 1000) < 5) {
                                                    if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                        m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][7];
                                                    }
                                                    m_nActFrame[i] = 0;
                                                }
                                                break;
                                            case 3:
                                                // Type 3 at long range attacks only when
                                                // m_bEnigmaArrow is negative and it is no more than
                                                // 300 below the player.
                                                if (m_bEnigmaArrow < 0 && m_aPosY[i] > m_aPosY[0] - 300) {
                                                    if (((m_Random.nextInt() >>> 1) % 1000) < 20) {
                                                        if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                            m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][7];
                                                        }
                                                        m_nActFrame[i] = 0;
                                                    }
                                                }
                                                break;
                                            case 4:
                                                if (((m_Random.nextInt() >>> 1) % 1000) < 5) {
                                                    if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                        m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][7];
                                                    }
                                                    m_nActFrame[i] = 0;
                                                    if (((m_Random.nextInt() >>> 1) % 1000) < 800) {
                                                        if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                            m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][9];
                                                        }
                                                    }
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else if (m_aBossInfo[1] != 3) {
                                    if (a_norm < 2200) { // 至近距離の場合
                                        // The boss rolls 8% per frame when m_aBossInfo[6] is
                                        // positive, and 2% otherwise.
                                        if (((m_Random.nextInt() >>> 1) % 1000) < (m_aBossInfo[6] > 0 ? 80 : 20)) {
                                            int a_per = (m_Random.nextInt() >>> 1) % 2;
                                            // The player's grid index is split by 16. A remainder
                                            // below 8 picks the first of each pair, and 8 or more
                                            // picks the second, giving 3 to 6. 25% of the time
                                            // this is replaced by 1 or 2.
                                            m_nNextAct[i] = 3 + (a_per * 2) + (((m_aGridXZ[0] % 16) < 8) ? 0 : 1);
                                            if (((m_Random.nextInt() >>> 1) % 1000) < 250) {
                                                m_nNextAct[i] = 1 + (((m_aGridXZ[0] % 16) < 8) ? 0 : 1);
                                            }
                                            if (m_nNextAct[i] >= 3) {
                                                if (((m_Random.nextInt() >>> 1) % 1000) < 700) {
                                                    // For a non-negative index, a_ichi runs from -8 to
                                                    // 7. Remainders 7, 8 and 9 pick 5 or 6 by a_per;
                                                    // lower remainders pick 3 and higher ones pick 4. A
                                                    // remainder of 3 gives -5, and so 3.
                                                    int a_ichi = (m_aGridXZ[0] % 16) - 8;
                                                    if (Math.abs(a_ichi) < 2) {
                                                        m_nNextAct[i] = 5 + a_per;
                                                    } else if (((a_ichi) < 0)) {
                                                        m_nNextAct[i] = 3;
                                                    } else {
                                                        m_nNextAct[i] = 4;
                                                    }
                                                }
                                            }
                                            if (m_nNextAct[i] == 1 || m_nNextAct[i] == 2) {
                                                // Choices 1 and 2 also set m_aBossInfo[13].
                                                m_aBossInfo[13] = 1;
                                            }
                                        }
                                    } else {
                                        // Beyond 2200 the choice is made every frame with no roll.
                                        // A quotient of 10 or less always sets m_aBossInfo[13]; a
                                        // larger quotient sets it 25% of the time and clears it
                                        // otherwise.
                                        m_nNextAct[i] = 1 + (((m_aGridXZ[0] % 16) < 8) ? 0 : 1);
                                        if (m_nNextAct[i] == 1 || m_nNextAct[i] == 2) {
                                            if (((m_aGridXZ[0] / 16)) <= 10) {
                                                m_aBossInfo[13] = 1;
                                            } else {
                                                if (((m_Random.nextInt() >>> 1) % 1000) < 250) {
                                                    m_aBossInfo[13] = 1;
                                                } else {
                                                    m_aBossInfo[13] = 0;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (m_aBossInfo[0] == -1) {
                                if (m_aaPlayerInfo[i][0] == 2) {
                                    // Type 2 turns only in the column 1 action. A 2% roll switches
                                    // it to column 0 and sets [i][6], which stops the steering
                                    // chain while it stays positive.
                                    if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][0]
                                            && m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][1]) {
                                        runEnemyRotate(i);
                                        if (((m_Random.nextInt() >>> 1) % 1000) < 20) {
                                            if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][0];
                                            }
                                            m_nActFrame[i] = 0;
                                            m_aaPlayerInfo[i][6] = 1;
                                        }
                                    }
                                } else if (m_aaPlayerInfo[i][29] > 0) {
                                    // [i][29] selects a movement pattern and [i][30] counts its
                                    // frames.
                                    int a_Speed = 40;
                                    switch (m_aaPlayerInfo[i][29]) {
                                        case 1:
                                            runEnemyRotate(i);
                                            gi_moveModel(i, 0, 0, -a_Speed);
                                            break;
                                        case 2:
                                        case 3:
                                            if (m_aaPlayerInfo[i][30] < 8) {
                                                // Pattern 2 turns by +512 per frame and pattern 3 by
                                                // -512, an eighth of the 4096 full turn.
                                                m_aRotateY[i] += 512 * ((m_aaPlayerInfo[i][29] == 2) ? 1 : -1);
                                                // Adding 4096 before the modulo keeps the angle in
                                                // 0..4095 after it dips below zero, as long as it
                                                // did not fall below -4096. For example, 100 - 512 =
                                                // -412, and adding 4096 gives 3684.
                                                m_aRotateY[i] += 4096;
                                                m_aRotateY[i] %= 4096;
                                                gi_moveModel(i, 0, 0, -a_Speed);
                                            } else {
                                                // A sideways drift of 40, whose direction flips
                                                // every 100 master counts.
                                                gi_moveModel(i, a_Speed * (((m_nMasterCount / 100) % 2 == 0) ? 1 : -1), 0, 0);
                                                runEnemyRotate(i);
                                            }
                                        default:
                                            break;
                                    }
                                    // Post-decrement: the test sees the count before it drops, so
                                    // a count of 10 keeps the pattern running for 11 frames and
                                    // leaves [i][30] at -1. With a count of 20, the sideways
                                    // branch runs while the count goes from 20 down to 8 (13
                                    // frames). The turn branch then runs from 7 down to 0: 8
                                    // frames of 512, which is exactly one 4096 full turn.
                                    if (m_aaPlayerInfo[i][30]-- <= 0) {
                                        m_aaPlayerInfo[i][29] = 0;
                                        // Only on the ground: the position must equal the floor
                                        // height exactly.
                                        if (m_aaPlayerInfo[i][16] == 1 && m_aPosY[i] == (m_DMC_Map.level[m_aGridXZ[i]] & 0xFF) * 150) {
                                            if (((m_Random.nextInt() >>> 1) % 1000) < 20) {
                                                m_aaPlayerInfo[i][7] = 1;
                                                // Adds 500 to the jump speed; starting from 0, that
                                                // gives a 1300 rise.
                                                m_aaPlayerInfo[i][8] += 500;
                                                if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                    m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][6];
                                                }
                                                m_nActFrame[i] = 0;
                                                m_aaPlayerInfo[i][33] = 1;
                                            }
                                        }
                                    }
                                } else if (m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][0]
                                        || m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][1]) {
                                    // The choice is made only on frame 0 of the column 0 or 1
                                    // action. The split is 30% stay in column 1 with no movement,
                                    // 30% jump attempt, 35% approach and 5% local move.
                                    if (m_nActFrame[i] == 0) {
                                        int a_rand = ((m_Random.nextInt() >>> 1) % 100);
                                        if (a_rand < 30) {
                                            if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][1];
                                            }
                                            m_aaPlayerInfo[i][33] = 0;
                                        } else if (a_rand < 60) {
                                            if (m_aaPlayerInfo[i][16] == 1
                                                    && m_aPosY[i] == (m_DMC_Map.level[m_aGridXZ[i]] & 0xFF) * 150) {
                                                // 1024 is a quarter of the 4096 full turn. The jump
                                                // starts only when the player's facing is within
                                                // 1000 units, about 88 degrees, of the
                                                // enemy-to-player angle less a quarter turn. 10% of
                                                // these jumps set [i][9], which means no forward
                                                // push.
                                                int r_xz = atan2(m_aPosZ[0] - m_aPosZ[i], m_aPosX[0] - m_aPosX[i]);
                                                int diff = M3D_Rotate_Sub(m_aRotateY[0], r_xz - 1024);
                                                if (Math.abs(diff) <= 1000) {
                                                    m_aaPlayerInfo[i][7] = 1;
                                                    m_aaPlayerInfo[i][8] += 500;
                                                    m_aaPlayerInfo[i][9] = 0;
                                                    if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                        m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][6];
                                                    }
                                                    m_aaPlayerInfo[i][33] = 1;
                                                    if (((m_Random.nextInt() >>> 1) % 1000) < 100) {
                                                        m_aaPlayerInfo[i][9] = 1;
                                                    }
                                                }
                                            }
                                        } else { /* 移動する */
                                            if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][0];
                                            }
                                            // For a_rand 60..94, the enemy makes a local move when
                                            // the close-range check chose movement; otherwise it
                                            // steps straight toward the player.
                                            if (a_rand < 95) {
                                                if (a_bRotateMove) {
                                                    m_aaPlayerInfo[i][33] = 2; // ローカル移動
                                                } else {
                                                    m_aaPlayerInfo[i][33] = 3; // グローバル移動
                                                }
                                            } else {
                                                m_aaPlayerInfo[i][33] = 2; // ローカル移動
                                            }
                                        }
                                    }
                                    // A positive [i][42] stops this movement, while the turn below
                                    // still runs.
                                    if (m_aaPlayerInfo[i][42] <= 0) {
                                        if (m_aaPlayerInfo[i][33] == 3) { /* グローバル移動 */
                                            // The global move steps 10 on each axis separately, so
                                            // a diagonal approach moves 10 in both x and z.
                                            if (m_aPosX[i] < m_aPosX[0]) {
                                                m_aPosX[i] += 10;
                                            } else if (m_aPosX[i] > m_aPosX[0]) {
                                                m_aPosX[i] -= 10;
                                            }
                                            if (m_aPosZ[i] < m_aPosZ[0]) {
                                                m_aPosZ[i] += 10;
                                            } else if (m_aPosZ[i] > m_aPosZ[0]) {
                                                m_aPosZ[i] -= 10;
                                            }
                                        } else if (m_aaPlayerInfo[i][33] == 2) { /* ローカル移動 */
                                            int a_Speed = 20;
                                            // A local strafe of 20 sideways, whose direction flips
                                            // every 1000 master counts.
                                            gi_moveModel(i, a_Speed * (((m_nMasterCount / 1000) % 2 == 0) ? 1 : -1), 0, 0);
                                        }
                                    }
                                    runEnemyRotate(i);
                                }
                            }
                        }
                    }
                    /* 当たり判定 */
                    checkEnemyAtari(i);
                }
            }
        }
    }
  private static int m_nNowChallengeNo = -1;
  private boolean easyMode;
  
  private void runPlayerDamage(int i_id, boolean i_act)
  {
    if (this.cheatState[1]) {
      return;
    }
    if (m_aaPlayerInfo[0][1] == 0) {
      return;
    }
    int a_damage = m_aaPlayerInfo[i_id][18];
    if (this.easyMode) {
        a_damage /= 2;
    }
    m_aaPlayerInfo[0][2] -= a_damage;
    m_nResultInfo[3] += a_damage;
    // The total damage taken is capped at 99999.
    if (m_nResultInfo[3] > 99999) {
      m_nResultInfo[3] = 99999;
    }
    // Under mission type 6 any hit empties HP.
    if (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] == 6) {
      m_aaPlayerInfo[0][2] = 0;
    }
    // Clearing the history to -1 means the next hit counts as no repeat.
    m_nComboStatus[0] = 0;
    m_nComboStatus[1] = 0;
    m_nComboStatus[2] = -1;
    m_nComboStatus[3] = -1;m_nComboStatus[4] = -1;m_nComboStatus[5] = -1;m_nComboStatus[6] = -1;m_nComboStatus[7] = -1;
    m_aaPlayerInfo[0][24] = -1;
    if (m_aEffectInfo[0] == 0) {
      m_aEffectInfo[1] = 0;
    }
    if (m_aaPlayerInfo[0][5] <= 0)
    {

      m_nAct[0] = 4;
      m_nActFrame[0] = 0;
      m_nNextAct[0] = -1;
    }
    else
    {
      // The act is not changed here. With column 5 at 0, the next hit takes the branch above.
      if (m_aaPlayerInfo[0][2] <= 0)
      {
        m_aaPlayerInfo[0][5] = 0;
      }
      else
      {
        int r_xz = 0;
        if (m_aBossInfo[0] == -1)
        {
          r_xz = atan2(m_aPosZ[0] - m_aPosZ[i_id], m_aPosX[0] - m_aPosX[i_id]);
        }
        else
        {
          // A boss is aimed at through its hit ball for this id: x at 1+3*id, z at 3+3*id.
          int a_x = m_aaaBossAtariBall[0][0][1 + 3 * i_id];
          int a_z = m_aaaBossAtariBall[0][0][3 + 3 * i_id];
          r_xz = atan2(m_aPosZ[0] - a_z, m_aPosX[0] - a_x);
        }
        m_aRotateY[0] = (-1024 + r_xz + 4096);
        // The +4096 keeps the sum non-negative before the modulo for r_xz down to -3072. For
        // example, r_xz 512 gives 3584.
        m_aRotateY[0] %= 4096;
        m_nAct[0] = 3;
        m_nActFrame[0] = 4;
        m_nNextAct[0] = -1;
        m_aaPlayerInfo[0][12] = 120;
      }
    }
    m_aaPlayerInfo[0][37] = 3;
    m_aaPlayerInfo[0][38] = m_aPosX[0];
    m_aaPlayerInfo[0][39] = (m_aPosY[0] + 400);
    m_aaPlayerInfo[0][40] = m_aPosZ[0];
    DMC_playSound(1);
  }
  
  private void runEnemyDamage(int i_id)
  {
    int a_waza = getWazaID();
    if (a_waza == -1) {
      return;
    }
    int a_set = a_waza < 10 ? m_nSoubiStatus[1] : m_nSoubiStatus[2];
    int a_LvStyle = 0;
    // The style level applies only when the equipped style matches the weapon kind of the
    // technique.
    if (((a_waza < 10) && (m_nSoubiStatus[0] == 0)) || ((a_waza >= 10) && (m_nSoubiStatus[0] == 1))) {
      a_LvStyle = m_nLevelStatus[0];
    }
    int a_LvBuki = a_waza < 10 ? m_nLevelStatus[1] : m_nLevelStatus[2];
    if (m_nNowChallengeNo == 1)
    {
      a_LvStyle = 0;
      a_LvBuki = 0;
    }
    int a_damage = 0;
    // Multiplying before dividing keeps the level bonus. Base 100 with style level 2 and weapon
    // level 3 gives 100*115*130/10000 = 149, minus the target's defence in column 19.
    a_damage = (m_aaaDefWazaInfo[a_set][a_waza][10] * (100 + (a_LvStyle + 1) * 5) * (100 + a_LvBuki * 10) / 10000 - m_aaPlayerInfo[(i_id + 1)][19]);
    // Matching the weak column halves; the strong column is only checked when the weak one does
    // not match.
    if (m_aaaDefWazaInfo[a_set][a_waza][11] == m_aaPlayerInfo[(i_id + 1)][20])
    {
      a_damage /= 2;
    }
    else if (m_aaaDefWazaInfo[a_set][a_waza][11] == m_aaPlayerInfo[(i_id + 1)][21])
    {
      a_damage *= 2;
    }
    if ((m_aBossInfo[0] != -1) && (m_aBossInfo[5] != 0)) {
      a_damage /= 3;
    }
    if (a_waza >= 10)
    {
      // The distance is taken in XZ only; y stays 0.
      Vector3D a_Vec = new Vector3D(0, 0, 0);
      a_Vec.x = (m_aPosX[(i_id + 1)] - m_aPosX[0]);
      a_Vec.z = (m_aPosZ[(i_id + 1)] - m_aPosZ[0]);
      int a_norm = M3D_Vec3_Length(a_Vec);
      if (a_norm <= 400) {
        // Table bytes are read unsigned and halved, so 2 leaves damage unchanged and 3 scales it
        // by 1.5; 40*3/2 = 60.
        a_damage = a_damage * (m_aaLenDamageHosei[m_nSoubiStatus[2]][0] & 0xFF) / 2;
      } else if (a_norm <= 1200) {
        a_damage = a_damage * (m_aaLenDamageHosei[m_nSoubiStatus[2]][1] & 0xFF) / 2;
      } else {
        a_damage = a_damage * (m_aaLenDamageHosei[m_nSoubiStatus[2]][2] & 0xFF) / 2;
      }
    }
    int a_tame = 0;
    if (m_aaPlayerInfo[0][24] > 0) {
      a_tame = m_aaPlayerInfo[0][24];
    } else if (m_aaPlayerInfo[0][26] > 0) {
      a_tame = m_aaPlayerInfo[0][26];
    }
    if (a_tame > 0) {
      if (a_tame > 30) {
        a_damage *= 2;
      } else {
        // Charges up to 30 add a tenth per 3 points: a charge of 15 gives *15/10. At 30 this
        // reaches *20/10, the same doubling used above 30.
        a_damage = a_damage * (10 + a_tame / 3) / 10;
      }
    }
    if (this.cheatState[2]) {
      a_damage *= 100;
    }
    if (this.easyMode) {
        a_damage *= 2;
    }
    // Zero or negative damage skips HP loss and stagger, but the combo update below still runs.
    if (a_damage > 0)
    {
      // Under mission type 9 only techniques 4, 5, 8, 9, 11 and 12 reduce HP and add to column 23;
      // the combo still counts every hit.
      if (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] != 9)
      {
        m_aaPlayerInfo[(i_id + 1)][2] -= a_damage;
      }
      else
      {
        switch (a_waza)
        {
        case 8: 
        case 9: 
        case 5: 
        case 12: 
        case 4: 
        case 11: 
          m_aaPlayerInfo[(i_id + 1)][2] -= a_damage;
        }
      }
      int a_style_yoro = 0;
      if (a_waza >= 10) {
        if (m_nSoubiStatus[0] == 1) {
          a_style_yoro = m_nLevelStatus[0] / 3 * 5;
        }
      } else if (m_nSoubiStatus[0] == 0) {
        a_style_yoro = m_nLevelStatus[0] / 3 * 5;
      }
      // Stagger builds only while hits land within 20 counts of each other. A longer gap restarts
      // it from this hit's value.
      if (m_nMasterCount - m_aaPlayerInfo[(i_id + 1)][36] >= 20) {
        m_aaPlayerInfo[(i_id + 1)][34] = (m_aaaDefWazaInfo[a_set][a_waza][15] + a_style_yoro);
      } else {
        m_aaPlayerInfo[(i_id + 1)][34] += m_aaaDefWazaInfo[a_set][a_waza][15] + a_style_yoro;
      }
      m_aaPlayerInfo[(i_id + 1)][36] = m_nMasterCount;
      m_aaPlayerInfo[(i_id + 1)][41] = m_aaaDefWazaInfo[a_set][a_waza][16];
      m_aaPlayerInfo[(i_id + 1)][37] = 3;
      m_aaPlayerInfo[(i_id + 1)][38] = m_aPosX[(i_id + 1)];
      m_aaPlayerInfo[(i_id + 1)][39] = (m_aPosY[(i_id + 1)] + 400);
      m_aaPlayerInfo[(i_id + 1)][40] = m_aPosZ[(i_id + 1)];
    }
    int a_Auto = 1;
    if (m_aaPlayerInfo[0][24] >= 50) {
      a_Auto = 6;
    }
    int a_Same = 1;
    for (int i = 0; i < 5; i++) {
      if (a_waza == m_nComboStatus[(3 + i)]) {
        a_Same++;
      }
    }
    // Each earlier use of this technique in the last five hits divides the gain. Base 30 used
    // twice before gives 30/3 = 10; column 24 at 50 or more multiplies it by 6.
    m_nComboStatus[1] += m_aaaDefWazaInfo[a_set][a_waza][13] * a_Auto / a_Same;
    if (m_nComboStatus[2] < 0) {
      m_nComboStatus[2] = 0;
    }
    if ((a_waza == 10) && (m_aPosY[0] == (m_DMC_Map.level[m_aGridXZ[0]] & 0xFF) * 150)) {
      // A grounded technique 10 takes back base/a_Same. This cancels the gain exactly when a_Auto
      // is 1 and keeps five sixths when it is 6.
      m_nComboStatus[1] -= m_aaaDefWazaInfo[a_set][a_waza][13] / a_Same;
    }
    // Slots 3..7 form a ring of the last five techniques, written at m_nMasterCount % 5.
    m_nComboStatus[(3 + m_nMasterCount % 5)] = a_waza;
    if (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] != 9)
    {
      m_aaPlayerInfo[(i_id + 1)][23] += calcBattleFunc(3, 0);
    }
    else
    {
      switch (a_waza)
      {
      case 8: 
      case 9: 
      case 5: 
      case 12: 
      case 4: 
      case 11: 
        m_aaPlayerInfo[(i_id + 1)][23] += calcBattleFunc(3, 0);
      }
    }
    if (a_waza < 10) {
      DMC_playSound(2);
    }
    m_aaPlayerInfo[(i_id + 1)][7] = 0;
    m_aaPlayerInfo[(i_id + 1)][8] = 0;
  }
  
  private void runEnemyHitSword(int i_enemy)
  {
    runEnemyDamage(i_enemy);
    if (m_aBossInfo[0] == -1)
    {
      // Ground height is the map level byte times 150, so level 2 is 300. An enemy at or above
      // ground plus its column 12 is treated as airborne.
      if (m_aPosY[(i_enemy + 1)] >= (m_DMC_Map.level[m_aGridXZ[(i_enemy + 1)]] & 0xFF) * 150 + m_aaPlayerInfo[(i_enemy + 1)][12])
      {
        m_nAct[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][2];
        m_nActFrame[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][11];
        m_aaPlayerInfo[(i_enemy + 1)][12] = -20;
        m_aaPlayerInfo[(i_enemy + 1)][34] = 0;
      }
      else if (m_aaPlayerInfo[(i_enemy + 1)][34] >= m_aaPlayerInfo[(i_enemy + 1)][35])
      {
        if (m_aaPlayerInfo[(i_enemy + 1)][41] == 0)
        {
          m_aaPlayerInfo[(i_enemy + 1)][5] = 1;
          m_nAct[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][4];
        }
        else if (m_aaPlayerInfo[(i_enemy + 1)][41] == 1)
        {
          m_aaPlayerInfo[(i_enemy + 1)][5] = 3;
          m_nAct[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][4];
        }
        else
        {
          m_nAct[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][3];
        }
        m_nActFrame[(i_enemy + 1)] = 0;
        m_aaPlayerInfo[(i_enemy + 1)][34] = 0;
        // Column 42 is cleared in preference to column 24; only one of them is reset per break.
        if (m_aaPlayerInfo[(i_enemy + 1)][42] > 0)
        {
          m_aaPlayerInfo[(i_enemy + 1)][42] = 0;
          
        }
        else if (m_aaPlayerInfo[(i_enemy + 1)][24] > 0)
        {
          m_aaPlayerInfo[(i_enemy + 1)][24] = 0;
          m_aaPlayerInfo[(i_enemy + 1)][17] = 0;
        }
      }
    }
    else if (m_aaPlayerInfo[(i_enemy + 1)][34] >= m_aaPlayerInfo[(i_enemy + 1)][35])
    {
      m_nAct[(i_enemy + 1)] = 7;
      m_nActFrame[(i_enemy + 1)] = 0;
      m_aaPlayerInfo[(i_enemy + 1)][34] = 0;
      if (m_aBossInfo[1] == 2)
      {
        m_aBossInfo[1] = -1;
      }
    }
    // This runs after the branches above, so column 41 value 4 overrides the act chosen there and
    // launches the enemy with column 8 at 800.
    if ((m_aaPlayerInfo[(i_enemy + 1)][41] == 4) && (m_aBossInfo[0] == -1))
    {
      m_nAct[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][2];
      m_nActFrame[(i_enemy + 1)] = 0;
      m_aaPlayerInfo[(i_enemy + 1)][7] = 0;
      m_aaPlayerInfo[(i_enemy + 1)][8] = 800;
      m_aaPlayerInfo[(i_enemy + 1)][10] = 1;
      m_aaPlayerInfo[(i_enemy + 1)][34] = 0;
    }
    if (m_nSoubiStatus[1] == 2) {
      m_aaPlayerInfo[0][43] = 2;
    }
  }
  
  private void runEnemyHitGun(int i_enemy)
  {
    runEnemyDamage(i_enemy);
    if (m_aBossInfo[0] == -1)
    {
      if (m_aPosY[(i_enemy + 1)] >= (m_DMC_Map.level[m_aGridXZ[(i_enemy + 1)]] & 0xFF) * 150 + m_aaPlayerInfo[(i_enemy + 1)][12])
      {
        m_nAct[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][2];
        m_nActFrame[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][11];
        m_aaPlayerInfo[(i_enemy + 1)][12] = -20;
        m_aaPlayerInfo[(i_enemy + 1)][34] = 0;
      }
      else if (m_aaPlayerInfo[(i_enemy + 1)][34] >= m_aaPlayerInfo[(i_enemy + 1)][35])
      {
        if (m_aaPlayerInfo[(i_enemy + 1)][41] == 0)
        {
          m_aaPlayerInfo[(i_enemy + 1)][5] = 1;
          m_nAct[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][4];
        }
        else if (m_aaPlayerInfo[(i_enemy + 1)][41] == 1)
        {
          m_aaPlayerInfo[(i_enemy + 1)][5] = 3;
          m_nAct[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][4];
        }
        else
        {
          m_nAct[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][3];
        }
        m_nActFrame[(i_enemy + 1)] = 0;
        m_aaPlayerInfo[(i_enemy + 1)][34] = 0;
        if (m_aaPlayerInfo[(i_enemy + 1)][42] > 0)
        {
          m_aaPlayerInfo[(i_enemy + 1)][42] = 0;
          
        }
        else if (m_aaPlayerInfo[(i_enemy + 1)][24] > 0)
        {
          m_aaPlayerInfo[(i_enemy + 1)][24] = 0;
          m_aaPlayerInfo[(i_enemy + 1)][17] = 0;
        }
      }
    }
    else if (m_aaPlayerInfo[(i_enemy + 1)][34] >= m_aaPlayerInfo[(i_enemy + 1)][35])
    {
      m_nAct[(i_enemy + 1)] = 7;
      m_nActFrame[(i_enemy + 1)] = 0;
      m_aaPlayerInfo[(i_enemy + 1)][34] = 0;
      if (m_aBossInfo[1] == 2)
      {
        m_aBossInfo[1] = -1;
      }
    }
  }
  
  // Maps the player's current action to a technique id; -1 when the action is no attack.
  private int getWazaID()
  {
    switch (m_nAct[0])
    {
    case 6: 
      // Acts 6 and 7 map to 8 and 9 when above ground, otherwise to 0 and 1.
      if (m_aPosY[0] > (m_DMC_Map.level[m_aGridXZ[0]] & 0xFF) * 150) {
        return 8;
      }
      return 0;
    case 7: 
      if (m_aPosY[0] > (m_DMC_Map.level[m_aGridXZ[0]] & 0xFF) * 150) {
        return 9;
      }
      return 1;
    case 8: 
      return 2;
    case 9: 
      return 3;
    case 10: 
      return 4;
    case 11: 
      return 5;
    case 12: 
      return 6;
    case 13: 
      return 7;
    case 15: 
    case 16: 
    case 17: 
    case 18: 
    case 19: 
    case 20: 
    case 21: 
    case 22: 
    case 23: 
      return 10;
    case 24: 
      return 11;
    case 26: 
    case 27: 
    case 28: 
      return 12;
    }
    return -1;
  }
  
  private void initBossEffect(int i_mode)
  {
    switch (m_aBossInfo[0])
    {
    case 5: 
      m_aBossInfo[1] = i_mode;
      m_aBossInfo[3] = 0;
      m_aBossInfo[2] = m_aGridXZ[0];
      m_aBossInfo[4] = 0;
      if (m_aBossInfo[1] == 0)
      {
        m_aaPlayerInfo[2][13] = 0;
        m_nAct[2] = 0;
        m_nActFrame[2] = 0;
        // The side depends on whether the boss is in act 1.
        m_aPosX[2] = (m_nAct[1] == 1 ? -1044 : 1044);
        m_aPosY[2] = 0;
        m_aPosZ[2] = -440;
        rotateObjectTarget(2, 0);
        DMC_playSound(4);
      }
      else if ((m_aBossInfo[1] != 2) && (m_aBossInfo[1] == 3))
      {
        m_aPosX[2] = m_aPosX[0];
        // The drop starts 1500 above the mini-map level height.
        m_aPosY[2] = (m_aMiniMapLevel[0] * 150 + 1500);
        m_aPosZ[2] = m_aPosZ[0];
        m_aPosX[3] = m_aPosX[2];
        m_aPosY[3] = m_aPosY[2];
        m_aPosZ[3] = m_aPosZ[2];
        m_aBossInfo[11] = 0;
      }
      break;
    }
  }
  
  private void runBossEffect()
  {
    if ((m_aBossInfo[0] == -1) || (m_nAct[0] == 4)) {
      return;
    }
    // Boss hits are throttled. Each hit sets the cooldown to 10, and nothing is checked until it
    // counts back to 0.
    m_aBossInfo[12] -= 1;
    if (m_aBossInfo[12] <= 0)
    {
      m_aBossInfo[12] = 0;
    }
    else
    {
      return;
    }
    if (m_aaPlayerInfo[0][1] != 1) {
      return;
    }
    Vector3D a_Vec;
    if (m_aBossInfo[1] == 0)
    {
      m_aPosX[3] = m_aPosX[2];
      m_aPosY[3] = m_aPosY[2];
      m_aPosZ[3] = m_aPosZ[2];
      m_aRotateX[3] = m_aRotateX[2];
      m_aRotateY[3] = m_aRotateY[2];
      m_aRotateZ[3] = m_aRotateZ[2];
      m_aScaleX[3] = m_aScaleX[2];
      m_aScaleY[3] = m_aScaleY[2];
      m_aScaleZ[3] = m_aScaleZ[2];
      // The object copies object 2's transform, then moves 260 per frame of object 2 along its own
      // axis.
      gi_moveModel(3, 0, 0, 260 * m_nActFrame[2]);
      a_Vec = new Vector3D();
      a_Vec.x = (m_aPosX[3] - m_aPosX[0]);
      a_Vec.y = (m_aPosY[3] - m_aPosY[0]);
      a_Vec.z = (m_aPosZ[3] - m_aPosZ[0]);
      int a_norm = M3D_Vec3_Length(a_Vec);
      if (a_norm < 400)
      {
        runPlayerDamage(2, true);
        m_aBossInfo[12] = 10;
      }
    }
    else if (m_aBossInfo[1] == 2)
    {
      m_aPosX[3] = m_aPosX[1];
      m_aPosY[3] = m_aPosY[1];
      m_aPosZ[3] = m_aPosZ[1];
      m_aRotateX[3] = m_aRotateX[1];
      m_aRotateY[3] = m_aRotateY[1];
      m_aRotateZ[3] = m_aRotateZ[1];
      m_aScaleX[3] = m_aScaleX[1];
      m_aScaleY[3] = m_aScaleY[1];
      m_aScaleZ[3] = m_aScaleZ[1];
      Vector3D[] a_aVec = new Vector3D[4];
      a_aVec[0] = new Vector3D();a_aVec[1] = new Vector3D();a_aVec[2] = new Vector3D();a_aVec[3] = new Vector3D();
      a_aVec[0].x = m_aPosX[0];
      a_aVec[0].y = m_aPosY[0];
      a_aVec[0].z = m_aPosZ[0];
      a_aVec[1].x = m_aPosX[0];
      a_aVec[1].y = (m_aPosY[0] + 800);
      a_aVec[1].z = m_aPosZ[0];
      


      gi_moveModel(3, 0, 0, 2500);
      a_aVec[2].x = m_aPosX[3];
      a_aVec[2].y = (m_aPosY[3] + 500);
      a_aVec[2].z = m_aPosZ[3];
      m_aRotateY[3] += (m_nAct[1] == 5 ? -600 : 600);
      // The swing sweeps 100 per frame from frame 17. Its direction follows whether the boss is in
      // act 5.
      m_aRotateY[3] += (m_nActFrame[1] - 17) * (m_nAct[1] == 5 ? 100 : -100);
      gi_moveModel(3, 0, 0, 1800);
      a_aVec[3].x = m_aPosX[3];
      a_aVec[3].y = (m_aPosY[3] + 400);
      a_aVec[3].z = m_aPosZ[3];
      // A non-negative result counts as a hit. The player's segment runs from the feet to 800
      // above; the boss segment runs from 2500 to a further 1800 ahead after the swing rotation.
      int a_len = CollisionCylinderToLine(a_aVec[0], a_aVec[1], a_aVec[2], a_aVec[3], 500);
      if (a_len >= 0) {
        // Act 3 frames up to 6 are immune to this sweep. runPlayerDamage starts act 3 at frame 4,
        // so a fresh knockback gives frames 4 to 6 of cover.
        if ((m_nAct[0] != 3) || (m_nActFrame[0] > 6))
        {
          // Column 5 is set above 0 first, so runPlayerDamage takes the knockback branch unless HP
          // is already gone.
          m_aaPlayerInfo[0][5] = 12;
          runPlayerDamage(2, true);
          m_aBossInfo[12] = 10;
        }
      }
      // Mode 2 ends once the boss reaches frame 28.
      if (m_nActFrame[1] >= 28) {
        m_aBossInfo[1] = -1;
      }
    }
    else if ((m_aBossInfo[1] == 3) && 
      (m_aBossInfo[11] > 5))
    {
      // After five steps the object falls 300 per step. It can only hit while still above 0 and
      // within 450 of the player vertically.
      int a_y = m_aPosY[2] - (m_aBossInfo[11] - 5) * 300;
      if ((a_y > 0) && 
        (Math.abs(m_aPosY[0] - m_aPosY[3]) <= 450))
      {
        a_Vec = new Vector3D();
        a_Vec.x = (m_aPosX[3] - m_aPosX[0]);
        a_Vec.y = (m_aPosY[3] - m_aPosY[0]);
        a_Vec.z = (m_aPosZ[3] - m_aPosZ[0]);
        int a_norm = M3D_Vec3_Length(a_Vec);
        if (a_norm < 600)
        {
          runPlayerDamage(2, true);
          m_aBossInfo[12] = 10;
        }
      }
    }
  }

	/**
	 * Advances the action and frame of slots 0 to 3 by one tick. Slot 0 reads input. The others
	 * act by their type [0].
	 */
	private void ctrlAction(){
		int i;
		int a_nScan,a_max;

		a_nScan = m_input.getScan();
		for(i = 0; i < 4; i++){
			// Slots with a negative type or a positive [31] neither change action nor advance
			// frames.
			if( m_aaPlayerInfo[i][0] < 0 || m_aaPlayerInfo[i][31] > 0 ){
				continue;
			}

			if( i == 0 ){
				if (m_aaPlayerInfo[i][5] > 0 ){
						// While [5] is positive, the frame follows [5]-1, capped at 4. At frame 0
						// the action returns to 0.
						m_nActFrame[i] = m_aaPlayerInfo[i][5]-1;
						 if(m_nActFrame[i]>=4)m_nActFrame[i]=4;
						 if(m_nActFrame[i]==0)m_nAct[i]=0;
						continue ;
				}else{
					if (m_nAct[i] == 2){
						if (m_nActFrame[i] == 4 || m_nActFrame[i] == 6) {
							// Each continue before the increment further down keeps the current
							// frame for this tick. The end-of-action handling is also skipped.
							continue ;/* フレーム止め */
						}
					}else if (m_nAct[i] == 6){
						if( m_nActFrame[i]==m_aaaDefWazaInfo[m_nSoubiStatus[1]][0][6]){
							if( m_nNextAct[i]==7 ){
								m_nAct[i]=m_nNextAct[i];
								m_nNextAct[i]=0;
								m_nActFrame[i]=0;
								// The ground height is the low 8 bits of the grid's level times
								// 150 plus [12]. For example, level 3 with [12] = 0 gives 450.
								// Landing at or below it grants two held frames through
								// m_nActTame.
								if(m_aPosY[0]<=(m_DMC_Map.level[m_aGridXZ[0]]&0xff)*150 + m_aaPlayerInfo[i][12]){
									m_nActTame=2;
								}
							}else if( m_nActTame>0 &&
								m_aaPlayerInfo[i][24] == -1){
								m_nActTame--;
								continue ;/* フレーム止め */
							}
						}
					}else if (m_nAct[i] == 7){
						if( m_nActFrame[i]==m_aaaDefWazaInfo[m_nSoubiStatus[1]][1][6]){
							if( m_nNextAct[i]==8||m_nNextAct[i]==6){
							m_nAct[i]=m_nNextAct[i];
							m_nNextAct[i]=0;
							m_nActFrame[i]=0;
							}else if( m_nActTame>0 ){
								m_nActTame--;
								continue ;/* フレーム止め */
							}
						}
					}else if(m_nAct[i] == 13){
							if(m_aaaDefWazaInfo[m_nSoubiStatus[1]][7][7]==5 && m_nActFrame[i]==m_aaaDefWazaInfo[m_nSoubiStatus[1]][7][6]){
									continue ;/* フレーム止め */
							}
					}else if(m_nAct[i] == 10){
						if(m_nActFrame[i]==m_aaaDefWazaInfo[m_nSoubiStatus[1]][4][6]){
							if(m_aaPlayerInfo[0][27]<m_aaStyleRenzokuIniNum[m_nSoubiStatus[1]][0]||m_nNextAct[i]==10){
								m_nNextAct[i]=0;
								// The frame jumps back to the loop start [5] while the combo count
								// [27] is below the style limit or another action 10 is queued.
								// [27] counts every pass either way.
								m_nActFrame[i]=m_aaaDefWazaInfo[m_nSoubiStatus[1]][4][5];
							}
							m_aaPlayerInfo[0][27]++;
						}else if(m_aaaDefWazaInfo[m_nSoubiStatus[1]][4][14]>=0 && m_nActFrame[i]==5){
							initEffect(0,0);
						}
					}else if(m_nAct[i] == 24){
						if(m_nActFrame[i]==m_aaaDefWazaInfo[m_nSoubiStatus[2]][11][6]){
							if(m_aaPlayerInfo[0][27]<m_aaStyleRenzokuIniNum[m_nSoubiStatus[2]][1]){
								m_nActFrame[i]=m_aaaDefWazaInfo[m_nSoubiStatus[2]][11][5];
								initGun(-1,11);
							}
							m_aaPlayerInfo[0][27]++;
						}
						// guns of kind 2 fire again every third frame, up to six times
						if( m_aaDefGunInfo[ m_aaaDefWazaInfo[ m_nSoubiStatus[2] ][ 11 ][9] ][3] == 2 ){
							// a_cnt counts frames since the loop start [5]. Shots go off at a_cnt
							// 0, 3, 6, 9, 12 and 15.
							int a_cnt = m_nActFrame[i] - m_aaaDefWazaInfo[ m_nSoubiStatus[2] ][ 11 ][5];
							if( (a_cnt/3) < 6 && a_cnt%3 == 0 ){
								initGun(-1,11);
							}
						}
					}else if (m_nAct[i] == 11 || m_nAct[i] == 25){
						// m_nSoubiStatus[0] picks which of entries 1 and 2 holds the equipment
						// used for the charge table.
						a_max = m_aaaTameActInfo[m_nSoubiStatus[0]][m_nSoubiStatus[1+m_nSoubiStatus[0]]][1];
						if(m_nActFrame[i]==a_max-1){
							if( m_aaPlayerInfo[0][24]==0){
								if((a_nScan&m_nKeyConfig[1]) != 0){
									m_aaPlayerInfo[0][24]++;
								}
							}
						}
						if(m_nActFrame[i]==a_max+2-1){
							if(m_aaaTameActInfo[m_nSoubiStatus[0]][m_nSoubiStatus[1+m_nSoubiStatus[0]]][3]==1){
							continue ;/* フレーム止め */
							}
						}
					}
				}
			}else{
					switch( m_aaPlayerInfo[ i ][ 0 ] ){
						case 1:
						case 2:
						case 3:
							if( m_nAct[i] == m_aaActTable[ m_aaPlayerInfo[ i ][ 0 ] ][ 0 ] ){
								if( m_aaPlayerInfo[ i ][ 29 ]>0 ){
									if( m_nActFrame[i] == m_aaActTable[ m_aaPlayerInfo[ i ][ 0 ] ][ 15 ] ){
										// Stepping back one and then skipping the increment moves
										// the animation one frame backwards per tick while [29]
										// stays positive.
										m_nActFrame[i]--;
										continue;/* フレーム戻す */
									}
								}
							}
							break;
						case 4:
							break;
						case 5:
							if( m_nAct[i] == 1 || m_nAct[i] == 2 ){
								if( m_aBossInfo[1] == -1 ){
									int frame = m_nActFrame[i];
									if( m_nActFrame[i] == 18 ){
										if( m_aBossInfo[13] == 1 ){
											initBossEffect( 3 );
										}
										if( m_aBossInfo[13] == 0 ){
											initBossEffect( 0 );
										}
									}
								}
							}else if( m_nAct[i] == 5 || m_nAct[i] == 6 ){
								if( m_nActFrame[i] == 17 ){
									if( m_aBossInfo[1] == -1 ){
										initBossEffect( 2 );
									}
								}
							}else if( m_nAct[i] == 8 ){
								if( m_nActFrame[i] >= 80 ){
									m_aaPlayerInfo[i][28] = 1;
									continue;
								}
							}
							break;
						default:
							break;
					}

					// only enemy types 1 to 4 run the checks below
					if( m_aaPlayerInfo[ i ][ 0 ] >= 1 && m_aaPlayerInfo[ i ][ 0 ] <= 4 ){
						if( m_aaPlayerInfo[ i ][ 7 ] > 0 ){
							if( m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][6] && ( m_nActFrame[i] == m_aaActTable[m_aaPlayerInfo[i][0]][13] || m_nActFrame[i] == m_aaActTable[m_aaPlayerInfo[i][0]][14])){
								continue ;/* フレーム固定 */
							}
						}else if( m_aaPlayerInfo[ i ][ 10 ] > 0 ){
							if( m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][2] && ( m_nActFrame[i] == m_aaActTable[m_aaPlayerInfo[i][0]][12] )){
								m_nActFrame[i]=m_aaActTable[m_aaPlayerInfo[i][0]][11];
							}
						}else{
							// alternate frames 6/7 while [24] counts down, then frames 8/9 while [17] counts down
							if( m_nAct[i] == m_aaActTable[ m_aaPlayerInfo[ i ][ 0 ] ][ 9 ] ){
								if( m_nActFrame[i] == 5 ){
									m_aaPlayerInfo[i][24] = 15;
								}else if(m_nActFrame[i]>=6){
									if( m_aaPlayerInfo[i][24]>0 ){
										// The frame is 6 + [24]%2. With [24] set to 15, the frames
										// run 7,6,7,... for 15 ticks, then [17] = 7 gives
										// 9,8,9,... for 7 more.
										m_nActFrame[i]=6+m_aaPlayerInfo[i][24]%2;
										m_aaPlayerInfo[i][24]--;
										if( m_aaPlayerInfo[i][24]> 0 )continue;
										else if( m_aaPlayerInfo[i][24] == 0 ){
											m_aaPlayerInfo[i][17] = 7;
											m_nActFrame[i] = 8;
											continue;
										}
									}else if( m_aaPlayerInfo[i][17]> 0 ){
										m_nActFrame[i]=8+m_aaPlayerInfo[i][17]%2;
										m_aaPlayerInfo[i][17]--;
										if( m_aaPlayerInfo[i][17] != 0 )continue;
										else{
											m_aaPlayerInfo[i][24] = m_aaPlayerInfo[i][17] = 0;
										}
									}
								}
							}
						}
					}
			}

			m_nActFrame[i]++;
			a_max = 0;
			// When m_aBossInfo[0] is -1, action tables are indexed by type [0]. Otherwise they are
			// indexed by slot.
			if(m_aBossInfo[0]==-1)a_max = m_aAct[m_aaPlayerInfo[i][0]].getNumFrame(m_nAct[i]);
			else a_max = m_aAct[i].getNumFrame(m_nAct[i]);
			// getNumFrame is compared against the frame times 65536, so it returns the length
			// scaled by 65536. With a_max = 20*65536, frames 0 to 20 play and the action ends when
			// the frame reaches 21.
			if(m_nActFrame[i]*65536>a_max)/* 動作フレーム */
			{
				if(i==0){
					if( m_nAct[i] == 5 ){
						// The player's action 5 stays clamped on its last frame with [28] set. The
						// continue also skips the reset to frame 0 at the end of the loop.
						m_nActFrame[i]=a_max/65536;
						m_aaPlayerInfo[i][28] = 1;
						continue ;
					}else if(m_nAct[i]==2){
						m_nAct[i]=0;
					}else if( (6<=m_nNextAct[i] && m_nNextAct[i]<=8) ){
						m_nAct[i]=m_nNextAct[i];
						m_nNextAct[i]=0;
					}
					else if( (6<=m_nAct[i] && m_nAct[i]<=8) ){
						m_nAct[i]=0;
							if(m_aaPlayerInfo[0][24]==0){
								m_nAct[i]=11;
							}
					}
					else if( (15<=m_nAct[i] && m_nAct[i]<=17) ){
						m_nAct[i]=14;
					}
					else if( (26<=m_nAct[i] && m_nAct[i]<=28) ){
						m_nAct[i]=14;
						if(m_aaPlayerInfo[0][24]==0){
							if((a_nScan&m_nKeyConfig[0]) != 0){
								m_aaPlayerInfo[0][24]++;
							}
						}
					}
					else if( (21<=m_nAct[i] && m_nAct[i]<=23) ){
						// The continue keeps frame 6 of action 2 instead of the reset to 0 below.
						m_nAct[i]=2;m_nActFrame[i]=6;
						continue;
					}
					else if( m_nAct[i]==24){
						if(m_aaaDefWazaInfo[m_nSoubiStatus[2]][11][1]==1){
							m_nAct[i]=2;m_nActFrame[i]=6;
							m_aaPlayerInfo[0][27] = m_aaaDefWazaInfo[m_nSoubiStatus[2]][11][4];
							continue;
						}
						else{
							m_nAct[i]=0;
						}
					}
					else if( (18<=m_nAct[i] && m_nAct[i]<=20) ){
						m_nAct[i]=14;	
						if(m_aaPlayerInfo[0][24]==0){
							if((a_nScan&m_nKeyConfig[0]) != 0){
								m_aaPlayerInfo[0][24]++;
							}
						}
					}
					else if(m_nAct[i]==14){
						m_nAct[i]=0;
						if(m_nSoubiStatus[0]==1){
							if( m_bPreTameGun ){
								m_aaPlayerInfo[0][24]=0;
								m_bPreTameGun = false;
							}
							if(m_aaPlayerInfo[0][24]==0){
								if((a_nScan&m_nKeyConfig[0]) != 0){
									m_aaPlayerInfo[0][24]++;
								}
							}
						}
					}
					else if(m_nAct[i]==4 ){
						m_nAct[i]=0;
					}
					else if(m_nAct[i]==12){
						m_nAct[i]=0;
					}
					else if(m_nAct[i]==13 ){
						m_nAct[i]=0;
					}
					else if(m_nAct[i]==10 ){
						m_nAct[i]=0;
					}
					else if(m_nAct[i]==9 ){
						m_nAct[i]=0;
					}
					else if(m_nAct[i]==11 ){
					   if(m_aPosY[0]>m_aMiniMapLevel[0] * 150){
							m_nAct[i]=2;m_nActFrame[i]=6;
							continue;
					   }else{
							m_nAct[i]=0;
					   }
					}
					else if( (26<=m_nAct[i] && m_nAct[i]<=28) ){
						m_nAct[i]=0;
					}
					else if(m_nAct[i]==3 ){
						m_nAct[i]=0;
					}
				} else {
					switch( m_aaPlayerInfo[ i ][ 0 ] ){
						case 1:
						case 2:
						case 3:
							break;
						case 4:
							if( m_nAct[i]==m_aaActTable[m_aaPlayerInfo[i][0]][9] ){
								m_nAct[i]=m_aaActTable[m_aaPlayerInfo[i][0]][1];
							}
							break;
						case 5:
							if(m_nAct[i]==m_aaActTable[m_aaPlayerInfo[i][0]][1]){
								// A negative m_nNextAct means nothing is queued. It is set back to
								// -1 once used.
								if( m_aBossInfo[1] != 3 && m_nNextAct[i] >= 0 ){
									m_nAct[i]=m_nNextAct[i];
									m_nNextAct[i]=-1;
								}
							}else if( m_nAct[i]==1){
								m_nAct[i]=m_aaActTable[m_aaPlayerInfo[i][0]][1];
							}else if( m_nAct[i]==2){
								m_nAct[i]=m_aaActTable[m_aaPlayerInfo[i][0]][1];
							}else if( m_nAct[i]==3){
								m_nAct[i]=m_aaActTable[m_aaPlayerInfo[i][0]][1];
							}else if( m_nAct[i]==4){
								m_nAct[i]=m_aaActTable[m_aaPlayerInfo[i][0]][1];
							}else if( m_nAct[i]==5){
								m_nAct[i]=m_aaActTable[m_aaPlayerInfo[i][0]][1];
								m_aBossInfo[1] = -1;
							}else if( m_nAct[i]==6){
								m_nAct[i]=m_aaActTable[m_aaPlayerInfo[i][0]][1];
								m_aBossInfo[1] = -1;
							}else if( m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][3] ){
								// Shifting right by one unsigned keeps the value non-negative
								// before %. a_per is 0 or 1. The result is 3 or 5 when the grid's
								// position within 16 is below 8, and 4 or 6 otherwise. Grid 21
								// gives 21%16 = 5, so 3 or 5.
								int a_per = ((m_Random.nextInt() >>> 1) % 2);
								m_nAct[i] = 3 + a_per*2 + ( m_aGridXZ[ 0 ]%16 < 8?0:1 );
							}
							break;
						case 6:
							if( m_aaPlayerInfo[ 2 ][ 13 ] == 0 ){
								m_aaPlayerInfo[ 2 ][ 13 ] = 1;
								m_aBossInfo[1] = -1;
							}
							break;
						default:
							break;
					}

					// only enemy types 1 to 4 pick their next action here
					if( m_aaPlayerInfo[ i ][ 0 ] >= 1 && m_aaPlayerInfo[ i ][ 0 ] <= 4 && m_nAct[i]!=m_aaActTable[m_aaPlayerInfo[i][0]][1]){
						if( m_nAct[i]==m_aaActTable[m_aaPlayerInfo[i][0]][0] ){
							if( m_aaPlayerInfo[ i ][ 0 ] == 2 ){
								runEnemyWarp( i );
								m_nAct[i]=m_aaActTable[m_aaPlayerInfo[i][0]][8];
							}
							if( m_aaPlayerInfo[ i ][ 0 ] == 3){
								m_nAct[i]=m_aaActTable[m_aaPlayerInfo[i][0]][1];
							}
						}else if( m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][2] ){
							m_nAct[i]=m_aaActTable[m_aaPlayerInfo[i][0]][4];
						}else if( m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][3] ){
							m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][1];
						}else if(m_nAct[i]==m_aaActTable[m_aaPlayerInfo[i][0]][4]){
							m_nAct[i]=m_aaActTable[m_aaPlayerInfo[i][0]][1];
						}else if(m_nAct[i]==m_aaActTable[m_aaPlayerInfo[i][0]][6]){
							m_nAct[i]=m_aaActTable[m_aaPlayerInfo[i][0]][1];
						}else if(m_nAct[i]==m_aaActTable[m_aaPlayerInfo[i][0]][7]){
							m_nAct[i]=m_aaActTable[m_aaPlayerInfo[i][0]][1];
							if(m_aaPlayerInfo[i][0] != 3 ){
								// This gives a 10% chance to repeat action [7].
								if(((m_Random.nextInt() >>> 1) % 1000)<100){
									 m_nAct[i]=m_aaActTable[m_aaPlayerInfo[i][0]][7];
								}
							}
						}else if(m_nAct[i]==m_aaActTable[m_aaPlayerInfo[i][0]][8]){
							m_nAct[i]=m_aaActTable[m_aaPlayerInfo[i][0]][1];
							m_aaPlayerInfo[i][6] = 0;
							if( m_aaPlayerInfo[i][0] == 2 ){
								// attack again when the point in front of the enemy is close to the player
								Vector3D a_Vec = new Vector3D( m_aPosX[ i ] , m_aPosY[ i ] , m_aPosZ[ i ] );
								gc_m_mtxPosture = gi_getModelView( i );
								// m02 and m22 are scaled by 4096. The shift by 12 gives a point
								// [4] units ahead along the facing.
								a_Vec.x += gc_m_mtxPosture.m02 * m_aaPlayerInfo[ i ][ 4 ] >> 12;
								a_Vec.z -= gc_m_mtxPosture.m22 * m_aaPlayerInfo[ i ][ 4 ] >> 12;
								a_Vec.x -= m_aPosX[0];
								a_Vec.y -= m_aPosY[0];
								a_Vec.z -= m_aPosZ[0];
								int a_norm = M3D_Vec3_Length( a_Vec );
								// Distance is compared with the sum of both [4] values. A hit then
								// has an 80% chance to repeat attack [7].
								if( a_norm < ( m_aaPlayerInfo[0][4] + m_aaPlayerInfo[i][4] ) ){
									if( ((m_Random.nextInt() >>> 1) % 1000) < 800 ){
										m_nAct[i]=m_aaActTable[m_aaPlayerInfo[i][0]][7];
									}
								}
							}
							if( m_aaPlayerInfo[i][0] == 3 ){
								if( m_aPosY[i] > 0 ) m_aaPlayerInfo[i][42] = 1;
							}
						}
						else if(m_nAct[i]==m_aaActTable[m_aaPlayerInfo[i][0]][5]&&m_aaPlayerInfo[i][13]==0){
							// drop orbs once when this action ends
							m_aaPlayerInfo[i][13]=1;
							setOrb(i);
							// Challenges 0 and 1 force [15], so the enemy gets [6] = 20 instead of
							// being flagged by [28].
							if( m_nNowChallengeNo == 0 || m_nNowChallengeNo == 1 ){
								m_aaPlayerInfo[i][15]=1;
							}
							if( m_aaPlayerInfo[i][15] > 0 ){
								m_aaPlayerInfo[i][6] = 20;
							}
							else{
								m_aaPlayerInfo[i][28] = 1;
							}
							
						}
					}
				}
				// Every action that ends without a continue restarts at frame 0.
				m_nActFrame[i]=0;
			}
		}
	}

	private void runEnemyRotate( int i_id ){
		int r_xz = atan2( m_aPosZ[0] - m_aPosZ[ i_id ] , m_aPosX[0] - m_aPosX[ i_id ] );
		// Angles use 4096 per turn, and 1024 is a quarter turn. The enemy turns 500 per call
		// toward the player and snaps once within 500.
		int diff = M3D_Rotate_Sub( m_aRotateY[ i_id ] , 1024 + r_xz );
		if( diff < -500 ){
			m_aRotateY[ i_id ] += 500;
			m_aRotateY[ i_id ] %= 4096;
		}
		else if( diff > 500 ){
			m_aRotateY[ i_id ] -= 500;
			m_aRotateY[ i_id ] %= 4096;
		}
		else{
			// Adding 4096 keeps the % result non-negative when 1024 + r_xz is between -4096 and 0.
			m_aRotateY[ i_id ] = 1024 + r_xz + 4096;
			m_aRotateY[ i_id ] %= 4096;
		}
	} // No. of the current mission [MissionTable]
    private static int m_nOldMissionNo = 0; // Mission No. that played before [MissionTable]
	static boolean m_bSoundPlay = false;
	
	/**
	 * Makes up to three attempts. Near the player (under 1000) the enemy jumps to the player's far
	 * side with a new facing; otherwise it moves 1000 forward. A try is repeated only when it
	 * stayed near the player with its facing unchanged.
	 */
	private void runEnemyWarp(int i_id) {
    	Vector3D a_Vec = new Vector3D();
    	int a_OldRotateY = m_aRotateY[i_id];
		int a_Dis = 0;

		a_Vec.x = m_aPosX[i_id] - m_aPosX[0];
		a_Vec.y = m_aPosY[i_id] - m_aPosY[0];
		a_Vec.z = m_aPosZ[i_id] - m_aPosZ[0];
		a_Dis = M3D_Vec3_Length(a_Vec);
		if (a_Dis == 0) a_Dis = 1;

		for (int i = 0; i < 3; i++) {
		    
			if (a_Dis < 1000) {
			    
			    m_aPosX[i_id] = m_aPosX[0];
			    m_aPosY[i_id] = m_aPosY[0];
			    m_aPosZ[i_id] = m_aPosZ[0];
    			// The sign bit is cleared before the modulo, so the offset stays in 1024..3071 on
    			// a 4096-per-turn scale. The new facing is therefore at least a quarter turn away
    			// from the old one. For example, old 3000 plus 3071 gives 6071, which is stored as
    			// 1975.
    			m_aRotateY[i_id] = (a_OldRotateY + (1024 + (m_Random.nextInt() >>> 1) % (2048))) % (4096);
    			// Places the enemy one unit inside the sum of both widths, then turns it to face
    			// the player.
    			gi_moveModel(i_id, 0, 0, m_aaPlayerInfo[0][4] + m_aaPlayerInfo[i_id][4] - 1);
    			rotateObjectTarget(i_id, 0);
			} else {
    			gi_moveModel(i_id, 0, 0, 1000);
			}
			m_aGridXZ[i_id] = getGridXZ(m_aPosX[i_id], m_aPosZ[i_id]);
    		// When the target is off the grid or on a level of 31 or more, only X and Z return to
    		// the previous position; Y keeps its current value.
    		if (m_aGridXZ[i_id] == -1 || m_DMC_Map.level[m_aGridXZ[i_id]] >= 31) {
    			m_aPosX[i_id] = m_aOldPosX[i_id];
    			m_aPosZ[i_id] = m_aOldPosZ[i_id];
    			m_aGridXZ[i_id] = getGridXZ(m_aPosX[i_id], m_aPosZ[i_id]);
    		} else {
                // Height comes from the level's low byte in steps of 150, and the Y grid is that
                // level again, so level 4 gives 600 and grid 4.
                m_aPosY[i_id] = (m_DMC_Map.level[m_aGridXZ[i_id]] & (255)) * 150;
                m_aGridY[i_id] = m_aPosY[i_id] / 150;
    		}
    		
    		for (int j = 1; j <= 3; j++) {
				if (j == i_id) continue;
				// Only slots 1 to 3 are tested, skipping the enemy itself and any slot whose [1]
				// is 0.
				if (m_aaPlayerInfo[j][1] == 0) continue;
	    		a_Vec.x = m_aPosX[i_id] - m_aPosX[j];
	    		a_Vec.y = m_aPosY[i_id] - m_aPosY[j];
	    		a_Vec.z = m_aPosZ[i_id] - m_aPosZ[j];
	    		a_Dis = M3D_Vec3_Length(a_Vec);
    			if (a_Dis == 0) a_Dis = 1;
    			
	    		int a_width = m_aaPlayerInfo[j][4] + m_aaPlayerInfo[i_id][4];
	    		
                if (a_Dis < a_width) {
                    // An overlap undoes both the move and the new facing, so the retry test below
                    // sees the old angle.
                    m_aPosX[i_id] = m_aOldPosX[i_id];
                    m_aPosZ[i_id] = m_aOldPosZ[i_id];
                    m_aRotateY[i_id] = a_OldRotateY;
                    break;
                }
			}

            // Retry only while still close to the player with the angle unchanged
            if (a_Dis < 1000 && m_aRotateY[i_id] == a_OldRotateY) {
                continue;
            }
            return;
		}
    }
	
    private void setOrb(int i_id) {
        // The orb slot is i_id - 1, so i_id must be 1 or more. Y is lifted by 300 and Z is stored
        // negated.
        m_OrbPos[i_id - 1].x = m_aPosX[i_id];
        m_OrbPos[i_id - 1].y = m_aPosY[i_id] + 300;
        m_OrbPos[i_id - 1].z = -m_aPosZ[i_id];
        m_OrbStatus[i_id - 1][0] = 3;
        m_OrbStatus[i_id - 1][1] = calcBattleFunc(0, i_id);
        m_OrbStatus[i_id - 1][3] = 300;
        // [2] is set only when [1] is 0 or 1; any other result leaves the previous value.
        if (m_OrbStatus[i_id - 1][1] == 0) {
            m_OrbStatus[i_id - 1][2] = calcBattleFunc(4, i_id);
        } else if (m_OrbStatus[i_id - 1][1] == 1) {
            m_OrbStatus[i_id - 1][2] = calcBattleFunc(1, -1);
        }
        
        m_aaPlayerInfo[i_id][23] = 0;
    }
    
	/**
	 * Returns the angle of (nX, nY) at 1024 per quarter turn, from -2048 to 2048, and a negative
	 * nY gives a negative angle. Both inputs 0 give 0. For example, nY 5 with nX 0 gives 1024, and
	 * nY 0 with nX -5 gives 2048.
	 */
	static int atan2(int nY, int nX) {
		int result;
		int ax = Math.abs(nX);
		int ay = Math.abs(nY);

		if (ATanTable == null) {
			// The table is built once, on the first call, from the packed bits. Each entry is the
			// previous one plus one bit, so it never decreases, and it holds eight entries per
			// packed byte plus a leading zero. The packed array is dropped afterwards, so the
			// table must never be cleared again.
			ATanTable = new short[ATanTableS.length * 8 + 1];

			ATanTable[0] = 0;
			for (int i = 0; i < ATanTable.length - 1; i++) {
				ATanTable[i + 1] = (short)(ATanTable[i] + (((int)ATanTableS[i >> 3] >> (i & 0x07)) & 1));
			}
			ATanTableS = null;
		}

		if (ax > ay) {
			if (nX == 0) { // avoid division by zero
				return 0;
			}
		} else {
			if (nY == 0) { // avoid division by zero
				return 0;
			}
		}

        int ar;
        
		if (ax > ay) {
		    // The smaller magnitude is divided by the larger and scaled to the last index, so the
		    // index runs from 0 up to the last entry when both magnitudes are equal. The product
		    // must fit in an int.
		    ar = ATanTable[(ay * (ATanTable.length -1)) / ax];
		} else {
			ar = ATanTable[(ax * (ATanTable.length -1)) / ay];
		}

		if (nX >= 0) {
			if (nY >= 0) {	// (0°-90°)
				if (ax > ay) {
					result = 0 + ar;
				} else {
					result = 1024 - ar;
				}
			} else {			// (270°-360°)
				if (ax > ay) {
					result = 0 - ar;
				} else {
					result = -1024 + ar;
				}
			}
		} else {
			if (nY >= 0) {	// (90°-180°)
				if (ax > ay) {
					result = 2048 - ar;
				} else {
					result = 1024 + ar;
				}
			} else {			// (180°-270°)
				if (ax > ay) {
					result = -2048 + ar;
				} else {
					result = -1024 - ar;
				}
			}
		}

		return result;
	}

	/** Square root calculation  */
	long sqrt2(long nX) {
		if (nX <= 0) {
		    return nX == 0 ? 0 : -1;
		}

		long nS, nLast;
		nS = (nX > 1) ? nX : 1;
		do {
			nLast = nS;
			nS = (nX / nS + nS) / 2;
		} while (nS < nLast);

		return nLast;
	}

    /** 
     * Check the data in record store
     * @param start Store First No.
     * @param end Store end No. (exclusive)
     * @return true: the check string record is present / false: otherwise
     */
    private boolean rs_isData(int start, int end) {
    	RecordStore RS = null; // Record Store
    	byte[] byteBuf = null;
    	boolean ret = false;
    	
    	// Entry i is the record count of store i and matches the array saved there. Only 3 score
    	// entries are kept, although rs_InitData clears 12.
    	int[] a_RecordNum = {1, 1, 5, 1, 50, 50, 50, 10, 4, 11, 5, 3, 8, 5, 3, 3, 2, 7, 3, 1, 2, 1,
    			1, 1, 1};

    	for (int i = start; i < end; i++) {
    		try {
        		RS = RecordStore.openRecordStore(i + "", true);
        		// Stores 0 to 24 are named by their decimal number, and each must hold the count
        		// listed for it. A store with too few records is padded with one-byte records
        		// holding the text "0", which the parsed stores read as 0. A store with too many
        		// records is left as it is.
        		if (RS.getNumRecords() != a_RecordNum[i]) { // Different record No.
        			for (int j = RS.getNumRecords(); j < a_RecordNum[i]; j++) {
        				RS.addRecord("0".getBytes(), 0, 1);
        			}
        		} else { // The same records No.
        			// Only store 24 is checked for the marker, and only when its count already
        			// matched, so a store padded in this call never reports true.
        			if (i == 24) { // In the case of the same RecordNo. check checking string
        				byteBuf = RS.getRecord(1);
        				if ("rsdmc".equals(new String(byteBuf)) == true) {
        					ret = true;
        				}
        			}
        		}
        		RS.closeRecordStore();
        	} catch (RecordStoreException rsEx) {;}
    	}
    	return ret;
    }
    
    /** 
	     * Initialize Record Store
	     */
	private void rs_InitData() {

		// Only fields in memory are reset and nothing is written to the store; dl, fol_type,
		// f_init and gomi keep their values.
		m_acSaveData.sound = 0;		// sound

		// Key configuration
        m_acSaveData.key[0] = KEY_7 | KEY_9;	// Sys Key
	    m_acSaveData.key[1] = KEY_6 | KEY_SELECT; // DASH keys
	    m_acSaveData.key[2] = KEY_STARKEY | KEY_SHARP;	// Gun Keys
	    m_acSaveData.key[3] = KEY_1 | KEY_3; // Attack keys
	    m_acSaveData.key[4] = KEY_0; // Target keys

	    // Mission No.1 is always cleared
        m_acSaveData.clear[0] = 1;
        
        // Mission cleared flags
        for (int i = 1; i < 50; i++) {
        	m_acSaveData.clear[i] = 0;
        }

        // Mission rank table
        for (int i = 0; i < 50; i++) {
        	m_acSaveData.rank[i] = -1;
        }
        
        // Mission route
        for (int i = 0; i < 50; i++) {
        	m_acSaveData.route[i] = 0;
        }

		// footprint usable/unavailable
		for (int i = 0; i < 10; i++) {
			m_acSaveData.footmark[i] = 0;
		}

        // Now present, and old No. of mission
        m_nOldMissionNo = 0;
        m_nNowMissionNo = 0;

		// Devil Trigger weapon details
		for (int i = 0; i < 4; i++) {
			m_acSaveData.soubi[i] = 0;
		}
		
		// Owned items
		for (int i = 0; i < 11; i++) {
			m_acSaveData.have[i] = 0;
		}
		
		for (int i = 0; i < 5; i++) {
		}
		m_acSaveData.have[0] = 1;
		m_acSaveData.have[3] = 1;
		m_acSaveData.have[6] = 1;
		m_acSaveData.have[7] = 1;

		// Photo Shoot
		for (int i = 0; i < 3; i++) {
			m_acSaveData.challenge[i] = 0;
		}
		m_acSaveData.challenge[0] = 1;

		// Treasure
		for (int i = 0; i < 8; i++) {
			m_acSaveData.treasure[i] = 0;
		}

		// Picture wall
		for (int i = 0; i < 5; i++) {
			m_acSaveData.kabegami[i] = 0;
		}

		// Special weapon equipment
		for (int i = 0; i < 3; i++) {
			m_acSaveData.l_sword[i] = 0;
		}

		for (int i = 0; i < 3; i++) {
			m_acSaveData.l_gun[i] = 0;
		}

		for (int i = 0; i < 2; i++) {
			m_acSaveData.l_style[i] = 0;
		}

		// item
		for (int i = 0; i < 7; i++) {
			m_acSaveData.item[i] = 0;
		}

        for (int i = 0; i < 12; i++) {
            m_acSaveData.score[i] = 0;
        }
        
        m_acSaveData.orb = 0;
        
        // EXP. of devil entity
        for (int i = 0; i < 2; i++) {
        	m_acSaveData.exp[i] = 0;
        }
        
		// initialization flag
		m_acSaveData.init = 0;
	}
	
	 /**
	     * reset all missions
	     */
	    private void rs_resetAllMissions() {
	        // The first mission is always cleared
	        m_acSaveData.clear[0] = 1;
	        
	        // Mission cleared flags
	        for (int i = 1; i < 50; i++) {
	        	m_acSaveData.clear[i] = 0;
	        }

	        // Mission score cancellation
	        for (int i = 0; i < 50; i++) {
	        	m_acSaveData.rank[i] = -1;
	        }
	        
	        // Mission route
	        for (int i = 0; i < 50; i++) {
	        	m_acSaveData.route[i] = 0;
	        }

			// footprint usable/unavailable
			for (int i = 0; i < 10; i++) {
				m_acSaveData.footmark[i] = 0;
			}

			// Now present, and old No. of mission
	        m_nOldMissionNo = 0;
	        m_nNowMissionNo = 0;
	        
			// item
			for (int i = 0; i < 7; i++) {
				m_acSaveData.item[i] = 0;
			}
			// Equipment, owned items and collectibles are kept; only mission progress and items
			// are reset before saving.
			rs_SaveData(false);  // Save data
	    }
	    
    /** 
	     * Record Store unlock cheat
	     * @param type Mode
	     * 0: clear all missions, 1: clear all missions but the last and move to it,
	     * 2 or more: unlock all equipment and items
	     */
	private void rs_UnlockAll(int type) {
		// Neither mode saves, so rs_SaveData must be called afterwards to keep the result.
		if (type < 2) {
			// Mission cleared flags
			for (int i = 0; i < 50 - (type == 1 ? 1 : 0); i++) {
				// Type 1 leaves the last mission's flag as it was and moves the current mission to
				// 49.
				m_acSaveData.clear[i] = 2;
			}

			// Mission rank score
			for (int i = 0; i < 50; i++) {
				m_acSaveData.rank[i] = 1;
			}
			
	        // Mission route
	        for (int i = 0; i < 50; i++) {
	        	m_acSaveData.route[i] = 1;
	        }

			// usable footprint / usable all (cheating)
			for (int i = 0; i < 10; i++) {
				m_acSaveData.footmark[i] = 1;
			}

			if (type == 1) {
				// Now present, and old No. of mission
				m_nOldMissionNo = 49;
				m_nNowMissionNo = 49;
			}
		} else { // All / Photo Shoot Forced open
			// Devil Trigger weapon details
			for (int i = 0; i < 4; i++) {
				m_acSaveData.soubi[i] = 1;
			}
			// Owned items
			for (int i = 0; i < 11; i++) {
				m_acSaveData.have[i] = 1;
			}

			// Photo Shoot
			for (int i = 0; i < 3; i++) {
				m_acSaveData.challenge[i] = 1;
			}

			// Treasure
			for (int i = 0; i < 8; i++) {
				m_acSaveData.treasure[i] = 1;
			}
			
			// Picture wall
			for (int i = 0; i < 5; i++) {
				m_acSaveData.kabegami[i] = 1;
			}
			
			// Special weapon equipment
			for (int i = 0; i < 3; i++) {
				m_acSaveData.l_sword[i] = 1;
			}
			for (int i = 0; i < 3; i++) {
				m_acSaveData.l_gun[i] = 1;
			}
			for (int i = 0; i < 2; i++) {
				m_acSaveData.l_style[i] = 1;
			}
			
			// item
			for (int i = 0; i < 7; i++) {
				m_acSaveData.item[i] = 2;
			}
		}
	}
	
	/** 
	     * Load the Record Store
	     */
	private void rs_LoadData() {

		RecordStore RS = null; // Record Store
		byte[] byBuf = null; // buffer

		// A failing store ends the load at that point. Values read from earlier stores are kept,
		// and later fields stay as they were.
		try {
			for (int i = 0; i < 23; i++) {
				RS = RecordStore.openRecordStore(i + "", true);
				// Record j + 1 fills array index j, so a store's record count must not exceed its
				// array size.
				for (int j = 0; j < RS.getNumRecords(); j++) {
					byBuf = RS.getRecord(j + 1);
					switch (i) {
    				case 0:
    					m_acSaveData.f_init = byBuf[0];
    					break;
    				case 1:
    					m_acSaveData.sound = byBuf[0]; // sound
    					break;
    				case 2:
    					m_acSaveData.key[j] = Integer.parseInt(new String(byBuf)); // Key config
    					break;
    				case 3:
    	       			m_acSaveData.fol_type = byBuf[0]; // Follower toggle
    					break;
    				case 4: // cleared mission
    	       			m_acSaveData.clear[j] = byBuf[0];
    					break;
    				case 5:
    	       			m_acSaveData.rank[j] = byBuf[0]; // Mission Score
    					break;
    				case 6:
    	       			m_acSaveData.route[j] = byBuf[0]; // route
    					break;
    				case 7:// Footprint possession
    	       			m_acSaveData.footmark[j] = byBuf[0];
    					break;
    				case 8:
    	       			m_acSaveData.soubi[j] = byBuf[0]; // Devil Trigger weapon details
    					break;
    				case 9: // own-items
    	       			m_acSaveData.have[j] = byBuf[0];
    					break;
    				case 10:
    	       			m_acSaveData.dl[j] = byBuf[0]; // DL Level
    					break;
    				case 11: // Photo Shoot use
    	       			m_acSaveData.challenge[j] = byBuf[0];
    					break;
    				case 12: // Treasure
    	       			m_acSaveData.treasure[j] = byBuf[0];
    					break;
    				case 13:
    	       			m_acSaveData.kabegami[j] = byBuf[0]; // Picture wall
    					break;
    				case 14:
    	       			m_acSaveData.l_sword[j] = byBuf[0]; // Special weapon equipment
    					break;
    				case 15:
    	       			m_acSaveData.l_gun[j] = byBuf[0];
    					break;
    				case 16:
    	       			m_acSaveData.l_style[j] = byBuf[0];
    					break;
    				case 17: // item
    	       			m_acSaveData.item[j] = byBuf[0];
    					break;
    				case 18:
    	       			m_acSaveData.score[j] = Integer.parseInt(new String(byBuf)); // score
    					break;
    				case 19:
    	       			m_acSaveData.orb = Integer.parseInt(new String(byBuf)); // Orb
    					break;
    				case 20:
    	       			m_acSaveData.exp[j] = Integer.parseInt(new String(byBuf));
    					break;
    				case 21:
    					m_acSaveData.init = byBuf[0];
    					break;
    				case 22:
    					m_acSaveData.gomi = byBuf[0];
    					break;
					default:
					}
				}
				RS.closeRecordStore();
			}
		} catch (RecordStoreException rsEx) {;}
	}
	
	/** 
	     * Save the result
	     * @param i_flag true sets the init flag record, false clears it
	     */
	private void rs_SaveData(boolean i_flag) {
		RecordStore RS = null; // Record Store
		byte[] byBuf = new byte[1]; // buffer

		try {
			// The current sound, key and equipment settings are copied in first so that they are
			// what gets written.
			rs_RenewData();
			for (int i = 0; i < 23; i++) {
				RS = RecordStore.openRecordStore(i + "", true);
				int a_num = RS.getNumRecords();
				// Only existing records are overwritten, so each store must already hold its full
				// count, as rs_isData arranges.
				for (int j = 0; j < a_num; j++) {
					boolean a_isStr = false;
					int a_Int = 0;
					switch (i) {
        				case 0:
        					// Store 0 records whether this save set the init flag;
        					// rs_resetAllMissions saves with it cleared.
        					if (i_flag) {
        						m_acSaveData.f_init = 1;
        					} else {
        						m_acSaveData.f_init = 0;
        					}
        					byBuf[0] = m_acSaveData.f_init;
        					break;
        				case 1:
        					byBuf[0] = m_acSaveData.sound; // sound
        					break;
        				case 2:
        					a_isStr = true;
        					a_Int = m_acSaveData.key[j]; // Key config
        					break;
        				case 3:
        	       			byBuf[0] = m_acSaveData.fol_type; //Follower toggle
        					break;
        				case 4: // cleared mission
        	       			byBuf[0] = m_acSaveData.clear[j];
        					break;
        				case 5:
        	       			byBuf[0] = m_acSaveData.rank[j]; // Mission Score
        					break;
        				case 6:
        	       			byBuf[0] = m_acSaveData.route[j]; // route
        					break;
        				case 7:// Footprint possession
        	       			byBuf[0] = m_acSaveData.footmark[j];
        					break;
        				case 8:
        	       			byBuf[0] = m_acSaveData.soubi[j]; // Devil Trigger weapon details
        					break;
        				case 9: // own-items
        	       			byBuf[0] = m_acSaveData.have[j];
        					break;
        				case 10:
        	       			byBuf[0] = m_acSaveData.dl[j]; // DL Level
        					break;
        				case 11: // Photo Shoot use
        	       			byBuf[0] = m_acSaveData.challenge[j];
        					break;
        				case 12: // Treasure
        	       			byBuf[0] = m_acSaveData.treasure[j];
        					break;
        				case 13:
        	       			byBuf[0] = m_acSaveData.kabegami[j]; // Picture wall
        					break;
        				case 14:
        	       			byBuf[0] = m_acSaveData.l_sword[j]; // Special weapon equipment
        					break;
        				case 15:
        	       			byBuf[0] = m_acSaveData.l_gun[j];
        					break;
        				case 16:
        	       			byBuf[0] = m_acSaveData.l_style[j];
        					break;
        				case 17: // item
        	       			byBuf[0] = m_acSaveData.item[j];
        					break;
        				case 18:
        					a_isStr = true;
        	       			a_Int = m_acSaveData.score[j]; // score
        					break;
        				case 19:
        					a_isStr = true;
        	       			a_Int = m_acSaveData.orb; // Orb
        					break;
        				case 20:
        					a_isStr = true;
        					a_Int = m_acSaveData.exp[j];
        					break;
        				case 21:
        					byBuf[0] = m_acSaveData.init;
        					break;
        				case 22:
        					byBuf[0] = m_acSaveData.gomi;
        					break;
						default:
        				}
					if (a_isStr) {
						// Stores 2, 18, 19 and 20 hold decimal text; all other stores hold one
						// byte per record.
						RS.setRecord(j + 1, Integer.toString(a_Int).getBytes(), 0,
								Integer.toString(a_Int).length());
					} else {
						RS.setRecord(j + 1, byBuf, 0, 1);
					}
				}
				RS.closeRecordStore();
			}
		} catch (RecordStoreException rsEx) {;}

		try {
			// This is written in its own try after the data stores, so the marker is set even when
			// a store above failed.
			RS = RecordStore.openRecordStore("24", true);
        	RS.setRecord(1, "rsdmc".getBytes(), 0, "rsdmc".length());
        	RS.closeRecordStore();
		} catch (RecordStoreException rsEx) {;}
	}

	public void readLanguageAndMode(){
		RecordStore rs=null;
		try{
			rs=RecordStore.openRecordStore("lgm",true);
			// An empty store or a failed read leaves language and mode unchanged.
			if(rs.getNumRecords()!=0){
				byte[] data=rs.getRecord(1);
				DataInputStream in=new DataInputStream(new ByteArrayInputStream(data));
				languageSelected=in.readByte();
				easyMode=in.readBoolean();
				in.close();
			}
		} catch(Exception e){} finally{
			try{
				if(rs!=null) rs.closeRecordStore();
			}catch(Exception e){}
		}
	}

	public void saveLanguageAndMode(){
		RecordStore rs=null;
		try{
			// Deleting first leaves the new record as record 1 and the only one, which is what the
			// reader expects. The failure when no store exists yet is ignored.
			RecordStore.deleteRecordStore("lgm");
		}catch(Exception e){}
		try{
			rs=RecordStore.openRecordStore("lgm",true);
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			DataOutputStream dos=new DataOutputStream(baos);
			dos.writeByte(languageSelected);
			dos.writeBoolean(easyMode);
			byte[] b=baos.toByteArray();
			rs.addRecord(b,0,b.length);
		}catch(Exception e){}finally{
			try{
				if(rs!=null) rs.closeRecordStore();
			}catch(Exception e){}
		}
	}

    /** 
     * Copies the current settings into the save data
     */
    private void rs_RenewData() {

    	// sound
    	m_acSaveData.sound = (byte)((m_bSoundPlay) ? 0 : 1);

        // Key configuration
    	if (m_nKeyConfig != null) {
    		for (int i = 0; i < 5; i++) {
    			m_acSaveData.key[i] = m_nKeyConfig[i];
    		}
    	}

    	// Devil Trigger weapon details
    	if (m_nSoubiStatus != null) {
    		// soubi[0] is not copied and keeps its saved value.
    		m_acSaveData.soubi[1] = (byte)m_nSoubiStatus[1]; // sword
    		m_acSaveData.soubi[2] = (byte)m_nSoubiStatus[2]; // different guns
    		m_acSaveData.soubi[3] = (byte)m_nSoubiStatus[3]; // style
    	}
    }

// 通信中断フラグ
// true:Resume_Error false:NORMAL
public static boolean	m_bNetResumeError	= false;

//****************************************//
//ネットダウンロードデータのロード		  //
//****************************************//
public byte[] net_downLoadData(String i_strFileName) {
	// The body is read in 256-byte chunks and collected in baos, so the content length is never
	// used to size a buffer.
	byte[] byBuf = new byte[256];
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	HttpConnection hc	= null;
	InputStream			is		= null;
	int	a_res_code		= 0;
	byte[] res_buf		= null;
	String strURL = "";
	try {
		baos.reset();

		strURL =  ((MIDlet) DevilMayCry_J.m_app).getAppProperty("DMC-URL");
		strURL +=  i_strFileName;

		// The resume-error flag is checked between each blocking step, so an interruption makes
		// the call return null at the next step; finally still closes hc.
		if ( m_bNetResumeError ) {
			return null;
		}

		// The third argument asks the connection to throw on timeouts; that lands in the catch and
		// the method returns null.
		hc = (HttpConnection) Connector.open(strURL, Connector.READ, true);

		hc.setRequestMethod(HttpConnection.GET);
		
		if ( m_bNetResumeError ) {
			return null;
		}
		
		a_res_code = hc.getResponseCode();
		if ( m_bNetResumeError ) {
			return null;
		}
		
		// Only 2xx responses yield data; any other status returns null.
		if (a_res_code >= 200 && a_res_code < 300) {
			String a_Temp_head	= hc.getHeaderField("Content-Length");

			// ヘッダが無い場合は例外となる
			java.lang.Integer.parseInt(a_Temp_head);
			int a_real_len = 0;

			is = ((InputConnection)hc).openInputStream();

			int nTemp = 0;

			// read may return fewer bytes than requested, so only nTemp bytes are copied each
			// time.
			while ((nTemp = is.read(byBuf, 0, byBuf.length)) != -1) {

				a_real_len += nTemp;
				baos.write(byBuf, 0, nTemp);

				if ( m_bNetResumeError ) {
					return null;
				}
			}

			res_buf = baos.toByteArray();

			return res_buf;
		}

		return null;
	}
	catch (Exception e) {
		String a_ErrMsg = e.getMessage();

		"network locked".equals(a_ErrMsg);
	}
	finally {
		if ( hc != null ) {
			try { hc.close(); hc = null; } catch (Exception e) {}
		}
		if ( is != null ) {
			try { is.close(); is = null; } catch (Exception e) {}
		}
		if ( baos != null ) {
			try { baos.close(); baos = null; } catch (Exception e) {}
		}
	}
	// Reached only after an exception; every successful path returns inside try, so res_buf is
	// still null here.
	return res_buf;
}

//****************************************//
//ネットダウンロードデータのサイズ取得	  //
//****************************************//
public int net_getDataSize(String i_strFileName) {
	// -1 is returned on a non-2xx status or any exception.
	int a_file_len		= -1;
	HttpConnection hc	= null;
	int	a_res_code		= 0;
	String strURL = "";

	try {
		strURL =  ((MIDlet) DevilMayCry_J.m_app).getAppProperty("DMC-URL");

		strURL +=  i_strFileName;

		hc = (HttpConnection) Connector.open(strURL, Connector.READ, true);

		hc.setRequestMethod(HttpConnection.GET);

		a_res_code = hc.getResponseCode();

		if (a_res_code >= 200 && a_res_code < 300) {
			// 少し待つ
			try { Thread.sleep(800); } catch( Exception e ) {}

			String a_Temp_head	= hc.getHeaderField("Content-Length");

			a_file_len = java.lang.Integer.parseInt(a_Temp_head);
		}
	}
	catch (Exception e) {
		String a_ErrMsg = e.getMessage();

		"network locked".equals(a_ErrMsg);
	}
	finally {
		if ( hc != null ) {
			try { hc.close(); hc = null; } catch (Exception e) {}
		}
	}
	return a_file_len;
}

//***********************************//
//Browser_open					     //
//***********************************//
public boolean net_ctrlBrowserOpen(String url ) {
	// Always returns true; url is not used.
	return true;
}

	/*****************************************************************************/
	// パーティクル初期化
	/*****************************************************************************/
	private void gi_initParin(int i_mode)
	{
		
		// パーティクルアニメーションON
		m_bParinAnime = true;
		// 180 = 4 edges × 5 triangles × 3 vertices × 3 coordinates.
		m_aParinVer = new int[180 ];
		m_aParinInitVer = new Vector3D[ 6 * 4 ];
		for(int i = 0; i < 6; i++) {
			m_aParinInitVer[i] = new Vector3D();
			// Edge 0 (top): 6 points spaced half-width*2/5. Multiplying before dividing keeps
			// precision; half-width 100 gives x offsets -100, -60, -20, 20, 60, 100. Row layout:
			// [4..6] centre x,y,z, [7] half-width, [8] half-height.
			m_aParinInitVer[i].x = -m_aaParinRect[i_mode][7] + m_aaParinRect[i_mode][4] + m_aaParinRect[i_mode][7] * 2 / 5 * i;
			m_aParinInitVer[i].y = m_aaParinRect[i_mode][8] + m_aaParinRect[i_mode][5];
			m_aParinInitVer[i].z = m_aaParinRect[i_mode][6];
		}

		// Edge 1 (left), running top to bottom.
		for(int i = 6; i < 12; i++) {
			m_aParinInitVer[i] = new Vector3D();
			m_aParinInitVer[i].x = -m_aaParinRect[i_mode][7] + m_aaParinRect[i_mode][4];
			m_aParinInitVer[i].y = m_aaParinRect[i_mode][8] + m_aaParinRect[i_mode][5] - m_aaParinRect[i_mode][8] * 2 / 5 * (i-6);
			m_aParinInitVer[i].z = m_aaParinRect[i_mode][6];
		}

		// Edge 2 (right), running top to bottom.
		for(int i = 12; i < 18; i++) {
			m_aParinInitVer[i] = new Vector3D();
			m_aParinInitVer[i].x = m_aaParinRect[i_mode][7] + m_aaParinRect[i_mode][4];
			m_aParinInitVer[i].y = m_aaParinRect[i_mode][8] + m_aaParinRect[i_mode][5] - m_aaParinRect[i_mode][8] * 2 / 5 * (i-12);
			m_aParinInitVer[i].z = m_aaParinRect[i_mode][6];
		}

		// Edge 3 (bottom), running left to right.
		for(int i = 18; i < 24; i++) {
			m_aParinInitVer[i] = new Vector3D();
			m_aParinInitVer[i].x = -m_aaParinRect[i_mode][7] + m_aaParinRect[i_mode][4] + m_aaParinRect[i_mode][7] * 2 / 5 * (i - 18);
			m_aParinInitVer[i].y = -m_aaParinRect[i_mode][8] + m_aaParinRect[i_mode][5];
			m_aParinInitVer[i].z = m_aaParinRect[i_mode][6];
		}	
		
		//テクスチャ座標の設定
		m_aParinTex = new int[  6 * 4 * 5 ];
		
		// 24 texture points mirror the 24 vertices. The texture buffer holds 20 triangles × 3
		// vertices × (u,v) = 120 ints. Row [0],[1] give the texture origin and [2],[3] its width
		// and height.
		m_aParinInitTex = new Vector3D[ 6 * 4 ];
		
		for(int i = 0; i < 6; i++) {
			m_aParinInitTex[i] = new Vector3D();
			// Divides before multiplying, so a width of 32 steps by 6 and the last point lands on
			// 30, not on the far edge.
			m_aParinInitTex[i].x = m_aaParinRect[i_mode][2] / 5 * i;
			m_aParinInitTex[i].y = 0;
		}

		for(int i = 6; i < 12; i++) {
			m_aParinInitTex[i] = new Vector3D();
			m_aParinInitTex[i].x = 0;
			m_aParinInitTex[i].y = m_aaParinRect[i_mode][3] / 5 * (i-6);
		}

		for(int i = 12; i < 18; i++) {
			m_aParinInitTex[i] = new Vector3D();
			m_aParinInitTex[i].x = m_aaParinRect[i_mode][2];
			m_aParinInitTex[i].y = m_aaParinRect[i_mode][3] / 5 * (i-12);
		}

		for(int i = 18; i < 24; i++) {
			m_aParinInitTex[i] = new Vector3D();
			m_aParinInitTex[i].x = m_aaParinRect[i_mode][2] / 5 * (i - 18);
			m_aParinInitTex[i].y = m_aaParinRect[i_mode][3];
		}	
		
		int a_offset = 0;

		for ( int j = 0; j < 4; j++ ) {
			// i stops at 6j+4, so each pair i,i+1 stays within one edge, giving 5 triangles per
			// edge.
			for ( int i = 6 * j; i < 6 * ( j + 1 ) -1 ; i++ ) {
				m_aParinTex[ a_offset++ ] = m_aaParinRect[i_mode][0] + m_aParinInitTex[i].x;
				m_aParinTex[ a_offset++ ] = m_aaParinRect[i_mode][1] + m_aParinInitTex[i].y;
				m_aParinTex[ a_offset++ ] = m_aaParinRect[i_mode][0] + m_aParinInitTex[i+1].x;
				m_aParinTex[ a_offset++ ] = m_aaParinRect[i_mode][1] + m_aParinInitTex[i+1].y;
				
				// The third corner of every triangle maps to the centre of the texture rectangle.
				m_aParinTex[ a_offset++ ] = m_aaParinRect[i_mode][0] + ( m_aaParinRect[i_mode][2] >> 1 );
				m_aParinTex[ a_offset++ ] = m_aaParinRect[i_mode][1] + ( m_aaParinRect[i_mode][3] >> 1 );
			}			
		}
		// The start angle comes from column 0, the end angle from column 1 and the per-frame step
		// from column 2. The units are those of AffineTrans, where 4096 is a full turn.
		m_aParinRotateX = m_aaParinInfo[ i_mode ][ 0 ];

	}

	/*****************************************************************************/
	// パーティクル終了
	/*****************************************************************************/
	private void gi_termParin(){

		m_aParinTex = null;
		m_aParinVer = null;
		if ( m_aParinInitVer != null ) {
			// 24 matches the array size allocated in gi_initParin.
			for ( int i = 0; i < 24; i++ ) {
				m_aParinInitVer[ i ] = null;
			}
			m_aParinInitVer = null;
		}
		
		if ( m_aParinInitTex != null ) {			
			for ( int i = 0; i < 24; i++ ) {
				m_aParinInitTex[ i ] = null;
			}
			m_aParinInitTex = null;
		}
	
	}

	/*****************************************************************************/
	// パーティクル頂点の更新
	/*****************************************************************************/
	private void gi_runParin( int i_mode ){

		// 頂点バッファ
		int a_offset;
		int	a_move;
		int a_X = 0;
		int a_Y = 0;
		int a_Z = 0;
		
		int a_MoveX = 0;
		int a_MoveY = 0;
		int a_MoveZ = 0;

		a_offset = 0;
		
		// パーティクルアニメーション実行中か
		if ( m_bParinAnime ){

			// 回転角度更新
			m_aParinRotateX += m_aaParinInfo[ i_mode ][ 2 ];	

			switch ( i_mode ) {
			case	0 :
				// Mode 0 stops once the angle passes 512, an eighth of a turn.
				if (m_aParinRotateX > 0 + 512 ) {
					m_bParinAnime = false;
				}
				break;
			case	1 :
				if (m_aParinRotateX <= 0 ) {

					// 4096 is the same orientation as 0, and m_aParinRotateX % 4096 then gives
					// zero displacement in mode 1.
					m_aParinRotateX = 4096;

					m_bParinAnime = false;
				}
				break;
			}

		}

		for ( int j = 0; j < 4; j++ ) {
			for ( int i = 6 * j; i < 6 * ( j + 1 ) -1 ; i++ ) {
				
				a_move = 0;
				switch ( i_mode ) {
				case	0:
					a_move = m_aParinRotateX * m_aaParinMoveS[ i_mode ][ i ];
					break;
				case	1 :
					// Mode 1 divides by the table entry, so every entry used for mode 1 must be
					// nonzero.
					a_move = ( m_aParinRotateX % 4096 ) / m_aaParinMoveS[ i_mode ][ i ];
					break;
					
				}
				
				initTempBuff( 0 );
				// Even and odd triangles rotate in opposite directions.
				m_aTempPosture[0] = gi_getParinView( ( i % 2 == 0 ) ? m_aParinRotateX : -m_aParinRotateX );
				
				// High byte 0x0100 forces -x and 0x1000 forces +x. With 0, direction depends on
				// position in the edge: the first two points move -x, the third stays, the rest
				// move +x. Any other value keeps the previous triangle's offset.
				if ( ( m_aaParinMoveF[ i_mode ][ i ] & 0xff00 ) == 0 ) {
					a_MoveX = ( i % 6 == 2 ) ? 0 : ( i % 6 < 2 ) ? -a_move : a_move;
				}
				else
				if ( ( m_aaParinMoveF[ i_mode ][ i ] & 0xff00 ) == 0x0100 ) {
					a_MoveX = -a_move;
				}
				else
				if ( ( m_aaParinMoveF[ i_mode ][ i ] & 0xff00 ) == 0x1000 ) {
					a_MoveX = a_move;
				}
				
				// Low byte 0x0010 forces +y and 0x0001 forces -y. With 0, edges 0 and 1 move up,
				// edge 2 stays and edge 3 moves down.
				if ( ( m_aaParinMoveF[ i_mode ][ i ] & 0x00ff ) == 0 ) {
					a_MoveY = ( i / 6 == 2 ) ? 0 : ( i / 6 < 2 ) ? a_move : -a_move;
				}
				else
				if ( ( m_aaParinMoveF[ i_mode ][ i ] & 0x00ff ) == 0x0010 ) {
					a_MoveY = a_move;
				}
				else
				if ( ( m_aaParinMoveF[ i_mode ][ i ] & 0x00ff ) == 0x0001 ) {
					a_MoveY = -a_move;
				}
									
				a_MoveZ = a_move;
							 
				
				a_X = a_Y= a_Z = 0;
				// Fixed point with 4096 = 1.0. Each product is shifted by 12 before summing, since
				// * binds tighter than >>.
				a_X += m_aTempPosture[0].m00 * m_aParinInitVer[i].x >> 12;
				a_Y += m_aTempPosture[0].m10 * m_aParinInitVer[i].x >> 12;
				a_Z += m_aTempPosture[0].m20 * m_aParinInitVer[i].x >> 12;
				
				
				a_X += m_aTempPosture[0].m01 * m_aParinInitVer[i].y >> 12;
				a_Y += m_aTempPosture[0].m11 * m_aParinInitVer[i].y >> 12;
				a_Z += m_aTempPosture[0].m21 * m_aParinInitVer[i].y >> 12;
								
				a_X += m_aTempPosture[0].m02 * m_aParinInitVer[i].z >> 12;
				a_Y += m_aTempPosture[0].m12 * m_aParinInitVer[i].z >> 12;
				a_Z += m_aTempPosture[0].m22 * m_aParinInitVer[i].z >> 12;
													
				// バッファに格納				
				m_aParinVer[a_offset++] = a_X + a_MoveX;
				m_aParinVer[a_offset++] = a_Y + a_MoveY;
				m_aParinVer[a_offset++] = a_Z + a_MoveZ;
				
				a_X = a_Y= a_Z = 0;
				a_X += m_aTempPosture[0].m00 * m_aParinInitVer[i+1].x >> 12;
				a_Y += m_aTempPosture[0].m10 * m_aParinInitVer[i+1].x >> 12;
				a_Z += m_aTempPosture[0].m20 * m_aParinInitVer[i+1].x >> 12;
				
				
				a_X += m_aTempPosture[0].m01 * m_aParinInitVer[i+1].y >> 12;
				a_Y += m_aTempPosture[0].m11 * m_aParinInitVer[i+1].y >> 12;
				a_Z += m_aTempPosture[0].m21 * m_aParinInitVer[i+1].y >> 12;
								
				a_X += m_aTempPosture[0].m02 * m_aParinInitVer[i+1].z >> 12;
				a_Y += m_aTempPosture[0].m12 * m_aParinInitVer[i+1].z >> 12;
				a_Z += m_aTempPosture[0].m22 * m_aParinInitVer[i+1].z >> 12;
													
				
				// バッファに格納　
				m_aParinVer[a_offset++] = a_X + a_MoveX;
				m_aParinVer[a_offset++] = a_Y + a_MoveY;
				m_aParinVer[a_offset++] = a_Z + a_MoveZ;
				
				
				// バッファに格納
				m_aParinVer[a_offset++] = m_aaParinRect[i_mode][4] + a_MoveX;
				m_aParinVer[a_offset++] = m_aaParinRect[i_mode][5] + a_MoveY;
				m_aParinVer[a_offset++] = m_aaParinRect[i_mode][6] + a_MoveZ;
								
			}			
		}
	}

	/*****************************************************************************/
	// パーティクル描画
	/*****************************************************************************/
	private void gi_drawParin(Graphics3D i_g3d, int i_mode) {

		AffineTrans a_atrans	= new AffineTrans();

		AffineTrans a_mtxT    	= new AffineTrans();
		AffineTrans atY			= new AffineTrans();
		AffineTrans atV			= new AffineTrans();

		int a_posX				= 0;
		int a_posY				= 0;
		int a_posZ				= 0;
		int a_rotY				= 0;
		int a_Grid				= 0;
		int a_Rot				= 0;
		
		switch( i_mode ) {
			case	0:					
					// Each effect entry spans 5 values: [1] is the cell index on a 16×16 grid, [2]
					// the facing. Cells are 400 units wide and centred on the origin, so cell
					// column 0 gives x = -3000 and column 15 gives x = 3000.
					a_Grid = m_DMC_MissionBody[ m_nNowRoomNo ].next[ m_NowParinEffect * 5 + 1 ] & 0xff;
					a_Rot  = m_DMC_MissionBody[ m_nNowRoomNo ].next[ m_NowParinEffect * 5 + 2 ];
					//x座標の設定
					a_posX = (( a_Grid % 16 ) * 4 *100) - ((4*100)<<3) + (4 *100>>1);
					
					// y座標の設定
					a_posY = ( m_DMC_Map.level[a_Grid] & 0xff ) * 150;

					// z座標の設定
					a_posZ = (( ( a_Grid /16 ) * 4 *100) - ((4*100)<<3) + (4 *100>>1)) * -1;

					// 方位の調整
					switch( a_Rot ) {
						// The facing is a quarter turn (1024 per step). The effect is pushed 190
						// units from the cell centre in that direction.
						case	0:
							a_posZ += 100 + 90;
							a_rotY = 0;
							break;
						case	1:
							a_posX -= ( 100 + 90 );
							a_rotY = 1024;
							break;
						case	2:
							a_posZ -= ( 100 + 90 );
							a_rotY = 1024 * 2;
							break;						
						case	3:
							a_posX += ( 100 + 90 );
							a_rotY = 1024 * 3;
							break;
					}	
			default:
		}

	    atV.m00 = 4096;
	    atV.m01 = 0;
	    atV.m02 = 0;
	    atV.m03 = a_posX;

	    atV.m10 = 0;
	    atV.m11 = 4096;
	    atV.m12 = 0;
	    atV.m13 = a_posY;

	    atV.m20 = 0;
	    atV.m21 = 0;
	    atV.m22 = 4096;
	    // posZ was negated above, so this restores the grid-derived sign.
	    atV.m23 = -a_posZ;
			    	
	    // A rotation of 0 would be identity, so the multiply is skipped.
	    if ( a_rotY > 0 ) {
	    	atY.rotationY( a_rotY );
	    	atV.multiply( atV, atY );
	    }	    	    	    
		
		// The camera matrix goes on the left so that the model transform is applied first.
		a_atrans.multiply( m_mtxCamera, atV );
		//モデルのレイアウトに設定
		m_layout.setAffineTrans(a_atrans);
		// グラフィック処理要求
		i_g3d.renderPrimitives( m_aprimtex[0], 0, 0, m_layout, m_effect, 50344128, 20, m_aParinVer, defaultNormals, m_aParinTex, defaultColours );
	}
	
	/*****************************************************************************/
	// パーティクルアニメーションの終了
	/*****************************************************************************/
	private void gi_setParinAnimeEnd(int i_mode) {
		
		m_aParinRotateX = m_aaParinInfo[ i_mode ][ 1 ];
		m_bParinAnime = false;
	}
	
	/*****************************************************************************/
	// パーティクルアニメーションの終了判定
	/*****************************************************************************/
	private boolean gi_getParinAnimeNow() {
		return m_bParinAnime;
	}

	/*****************************************************************************/
	// 回転
	/*****************************************************************************/
	private   AffineTrans gi_getParinView( int i_rot ) {
		AffineTrans atX = new AffineTrans();
		AffineTrans atY = new AffineTrans();
		AffineTrans atZ = new AffineTrans();
		AffineTrans atV = new AffineTrans();
		
		// atV starts as identity, so the result equals rotationX(i_rot)·rotationZ(-i_rot).
		atV.m00 = 4096;
	    atV.m01 = 0;
	    atV.m02 = 0;
	    atV.m03 = 0;

	    atV.m10 = 0;
	    atV.m11 = 4096;
	    atV.m12 = 0;
	    atV.m13 = 0;

	    atV.m20 = 0;
	    atV.m21 = 0;
	    atV.m22 = 4096;
	    atV.m23 = 0;
	    
	    atX.rotationX( i_rot );		
	    atZ.rotationZ( -i_rot );
	    
	    // The Z rotation acts on a vertex first, then X; swapping the operands changes the result.
	    atX.multiply( atX, atZ );
	    atV.multiply( atV, atX );
	    
	    return atV;
	    
	}
	
	// セーブデータが存在するか
	private static boolean st_new__m_bData = false;
	
	private static byte[] m_AlreadyRead = null;
	private static Light m_light = null;
	private static Texture[] m_amaptex = null;
	private static DMC_MissionResult m_DMC_MissionResult = null;
	
	// 直前に解凍したファイルﾅﾝﾊﾞｰ
	private static int m_DataLastFileId = 0;

	public final class DMC_MissionResult {
		int[] info = null;
		int b_arm; // アーム・スタイル買い物忘れのペナルティ
		int b_orb; // オーブ10の倍数以外のペナルティ
		int exp;

		/**
		 * Unlike DMC_MissionBunki, this does not call reset, so info[4] stays 0 until reset runs.
		 */
		public void init() {
			info = new int[6];
		}

		public void reset() {
			for (int i = 0; i < 6; i++) {
				info[i] = 0;
			}
			// Slot 4 is the one entry that resets to 1 rather than 0.
			info[4] = 1;
			b_arm = 0;
			b_orb = 0;
			exp = 0;
		}

		public void term() {
			info = null;
		}
	}
	
	private void st_parin__runCamera()
	{
		// Each entry of next is 5 bytes wide; byte 1 is the grid cell (masked to 0..255) and byte
		// 2 the facing.
		int a_Grid = m_DMC_MissionBody[m_nNowRoomNo].next[m_NowParinEffect * 5 + 1] & 0xFF;
		int a_Rot = m_DMC_MissionBody[m_nNowRoomNo].next[m_NowParinEffect * 5 + 2];
		// 全体なのでワールドでもってくる
		// 位置はマップの真ん中
		int LOOK_X = ((a_Grid % 16 * 400 - 3200) + 200);//mapの位置に移動
		int LOOK_Y = (m_DMC_Map.level[a_Grid] & 0xFF) * 150;//mapの添字
		int LOOK_Z = (a_Grid / 16 * 400 - 3200 + 200) * -1;
		LOOK_Y += 200;
		
		// 視点は、右手直交系(+Z)なので
		// 注視点からずらしてセットする。
		int POS_X = LOOK_X;
		int POS_Y = LOOK_Y;
		int POS_Z = LOOK_Z;
		
		// 後は4方向+0点
		switch ( a_Rot )
		{
			case 0:POS_Z -= 1000;break;
			case 1:POS_X += 1000;break;
			case 2:POS_Z += 1000;break;
			case 3:POS_X -= 1000;break;
		}
		
		// 大体このへん。
		POS_Y += 200;
		
		// Z is negated a second time, so an offset applied above now acts in the other direction:
		// case 0's -1000 ends up 1000 past the look point in view space.
		LOOK_Z *= -1;
		POS_Z *= -1;
		Vector3D a_pos = new Vector3D(POS_X, POS_Y, POS_Z);
		// setViewTrans takes a look direction, not a target point, so the look vector is made
		// relative to the eye.
		Vector3D a_look = new Vector3D(LOOK_X - POS_X, LOOK_Y - POS_Y, LOOK_Z - POS_Z);
		Vector3D a_up = new Vector3D(0, 4096, 0);
		m_mtxCamera.setViewTrans(a_pos, a_look, a_up);
	}
	
	private void initState_Init()
	{
	}
	private int logoCounter;
	
	private void runState_Logo()
	{
		mAlpha += mValue;
		
		if (mAlpha >= 0xFF)
		{
			mAlpha = 0xFF;
			font.init();
			init3DText();
			loadBootText();
			readLanguageAndMode();
			xOffsets[languageSelected] = 25;
			// The fade reverses at twice the step, so fading out takes half as long. The boot
			// loading above runs only at this peak.
			mValue *= -2;
			logoCounter ++;
		}
		else if (mAlpha < 0)
		{
			mAlpha = 0;
			changeState(-1);
		}
	}
	
	private void runState_Language()
	{
		int a_nTrig = m_input.getTrig();
		
		if ( (a_nTrig & KEY_UP) != 0 ) 
		{
			// Adding 5 before the modulo keeps the byte from going negative: 0 becomes -1, then 4.
			languageSelected --;
			languageSelected += 5;
			languageSelected %= 5;
			doStretch = 1;
		}
		else if ( (a_nTrig & KEY_DOWN) != 0 )
		{
			languageSelected ++;
			languageSelected %= 5;
			doStretch = 1;
		}
		
		// This compares the whole trigger mask, so it fires only when that key alone was
		// triggered.
		if ( a_nTrig == SOFT_2 )
		{
			doExit();
		}
		
		if ( (a_nTrig & KEY_SELECT) != 0 ||
			a_nTrig == SOFT_1
		)
		{
			saveLanguageAndMode();
			setCommand(0,0);
			changeState(6);
		}
	}
	
	private void runState_Init(int i_nTaskNo)
	{
		switch ( i_nTaskNo )
		{
			// 0.1.2, INIT_系のメンバを初期化
			case( 0 ):
				initText();
				
				m_AlreadyRead = new byte[4];
				for (int i = 0; i < 4; i++)
					m_AlreadyRead[i] = -1;
				
				// POSITION、ROTATE、ACTION、3D、テクスチャ、そのたもろもろの初期化
				m_aPosX = new int[9];m_aPosY = new int[9];m_aPosZ = new int[9];
				m_aOldPosX = new int[9];m_aOldPosY = new int[9];m_aOldPosZ = new int[9];
				
				m_aRotateX = new int[9];m_aRotateY = new int[9];m_aRotateZ = new int[9];
				m_aScaleX = new int[9];m_aScaleY = new int[9];m_aScaleZ = new int[9];
				for(int i = 0;i < 9;i++)
				{
					m_aPosX[i]=0;m_aPosY[i]=0;m_aPosZ[i]=0;
					m_aOldPosX[i]=0;m_aOldPosY[i]=0;m_aOldPosZ[i]=0;
					m_aRotateX[i]=0;m_aRotateY[i]=0;m_aRotateZ[i]=0;
					// 4096 is 1.0 in the fixed-point scale used throughout.
					m_aScaleX[i]=4096;m_aScaleY[i]=4096;m_aScaleZ[i]=4096;
				}
				
				m_aTempPosture = new AffineTrans[2];
				for (int i = 0; i < 2; i++) m_aTempPosture[i] = new AffineTrans();
				
				Util_ZipArchive a_lTempZipBuf = null;
				try {
					a_lTempZipBuf = new Util_ZipArchive();
				} catch ( Exception e ) {}
				finally
				{
					a_lTempZipBuf.close(); a_lTempZipBuf = null;
				}
				
				st_init__initM3D();
				st_init__initCamera();
				gc_m_mtxPosture = new AffineTrans();

				m_atex = new Texture[2];
				m_amaptex = new Texture[2];
				m_aprimtex = new Texture[1];
				m_aAct = new ActionTable[6];
				m_nAct = new int[6];m_nNextAct = new int[6];m_nActFrame = new int[6];
				m_aFigure = new Figure[7];

				// 画像
				initImageTask();
				// データ読み込み
				st_init__initInfoData();
				
				m_acSaveData.init();
			break;
			case( 1 ):
				st_new__m_bData = rs_isData(0, 25);
			break;
			case( 2 ):
				if(st_new__m_bData)
				{
					rs_LoadData();
				}
				if(!st_new__m_bData)
				{
					rs_InitData();
				}

				// フットマークがあれば、前方参照
				for (int i = 0; i < 10; i++){ 
					if ( m_acSaveData.footmark[i] != 0 ) 
					{ 
						m_nNowMissionNo = m_nOldMissionNo = m_acSaveData.footmark[i]; 
					}
				}
				st_init__reloadMissionFile();
				st_init__readMissionBunkiInfo();
				
				// 分岐先のミッションの状態を更新
				for (int i = 0; i < 50; i++)
				{
					if(m_DMC_MissionBunki[i].info[3] != -1 && 
					   m_acSaveData.clear[m_DMC_MissionBunki[i].info[3]] != 2)
					{
						m_acSaveData.clear[m_DMC_MissionBunki[i].info[3]] = 4;
					}
				}
				
				setMissionBunki_Select(0, -1, true);
				setIfBunki();
				
				m_bSoundPlay = false;
				
				// キーコンフィグ
				m_nKeyConfig = new int[5];
				m_nKeyConfig[0] = m_acSaveData.key[0];
				m_nKeyConfig[1] = m_acSaveData.key[1];
				m_nKeyConfig[2] = m_acSaveData.key[2];
				m_nKeyConfig[4] = m_acSaveData.key[4];
				m_nKeyConfig[3] = m_acSaveData.key[3];
				
				// 未だ初期化されていない場合は、初期化。
				if ( m_acSaveData.f_init == 1 ) 
				{ 
					rs_InitData(); 
					rs_RenewData();
				}
				
				// セーブデータから武器ステータスを取得
				m_nSoubiStatus = new int[4]; //style, sword, gun
				m_nSoubiStatus[0] = m_acSaveData.soubi[0];
				m_nSoubiStatus[1] = m_acSaveData.soubi[1];
				m_nSoubiStatus[2] = m_acSaveData.soubi[2];
				m_nSoubiStatus[3] = m_acSaveData.soubi[3];
				m_nLevelStatus = new int[4];
				m_nLevelStatus[1] = m_acSaveData.l_sword[m_nSoubiStatus[1]];
				m_nLevelStatus[2] = m_acSaveData.l_gun[m_nSoubiStatus[2]];
				m_nLevelStatus[0] = m_acSaveData.l_style[m_nSoubiStatus[0]];
				
				m_nResultInfo = new int[8];
				for (int i = 0; i < 8; i++) { m_nResultInfo[i] = 0; }
				
				if ( m_DMC_MissionResult == null ) 
				{ 
					m_DMC_MissionResult = new DMC_MissionResult();
					m_DMC_MissionResult.init();
				}
				
				st_init__releaseAll(0);
				DMC_initSound();
			break;
		}
	}
	
	private void termState_Init()
	{
	}
	
	private void paintState_Init(Graphics i_g)
	{
		final int a_nTaskNo = 8;
		
		gi_dispIndicator(i_g, 0, a_nTaskNo, 0);
	}

	private byte[] getFileForDataFol(int i_id)
	{
		byte[] a_file_data = null;
		try {
			String a_FolName = getFolFileName(i_id, 0);
			String a_FileName = getFolFileName(i_id, 1);
			
			m_DataFol.Init(20060129);
			m_DataFol.Set_FolData(m_acSaveData.fol_type&0xFF, "DMCData");
			a_file_data = m_DataFol.Load_FolFile(a_FolName);
		}
		catch ( Exception e ) { return null; }
		
		return a_file_data;
	}
	
	private String getFolFileName(int i_id, int i_mode)
	{
		String a_NameStr = "";
		if (i_mode == 0)
		{
			// jarのファイル名
			final String[] st_init__m_FilePnt = {
				"DataA1.jar",  "DataA8.jar", "DataA10.jar", "DataA11.jar", "DataA12.jar",
				"DataA13.jar","DataA14.jar", "DataA15.jar", "DataA16.jar", "DataA17.jar",  
				"DataA18.jar",  "DataA9.jar", "DataA20.jar", "DataA21.jar", "DataA22.jar",  
				"DataA23.jar", "DataA24.jar", "DataA25.jar", "DataA26.jar", "DataA27.jar",       
				"DataA40.jar", "DataA41.jar", "DataA42.jar", "DataA43.jar", "DataA44.jar",
				"DataA45.jar", "DataM00.jar", "DataM01.jar", "DataM02.jar", "DataM03.jar",
				"DataM04.jar", "DataM05.jar", "DataM10.jar", "DataM11.jar", "DataM12.jar",        
				"DataM13.jar", "DataM14.jar", "DataM15.jar", "DataM20.jar", "DataM21.jar",          
				"DataM22.jar", "DataM23.jar", "DataM24.jar", "DataM25.jar",    "DataA5.jar",
				"DataA7.jar",    "DataA34.jar",       "DataA30.jar",      "DataA31.jar",  "DataA32.jar", 
				"DataA33.jar",    "DataA2.jar"   ,    "DataA2.jar"   , "DataI00.jar",  
				"DataI01.jar", "DataI02.jar",  "DataI03.jar", "DataI04.jar",  "DataI05.jar",  
				"DataI06.jar", "DataI07.jar",  "DataI08.jar", "DataI09.jar",  "DataI10.jar",
				"DataI11.jar","DataI12.jar",
			};
			// The same id indexes both this table and st_init__m_FileName, so the two must stay in
			// step.
			a_NameStr = st_init__m_FilePnt[i_id];
		}
		else
		{
			a_NameStr = st_init__m_FileName[i_id];
		}
		return a_NameStr;
	}
	
	// 3Dのみ初期化
	private void st_init__initM3D()
	{
		try {
			m_layout = new FigureLayout();
			m_layout.setCenter(getWidth()/2, getHeight()/2);
			// Near 50, far 25000, angle 512 of 4096 units, which is 45 degrees.
			m_layout.setPerspective(50, 25000, 512);	// ちょっとでかめよ。視野が。
			
			m_light = new Light();
			m_light.setAmbIntensity(1536);
			Vector3D a_vec = new Vector3D(2048, 2048, 0);
			m_light.setDirection(a_vec);
			m_light.setDirIntensity(4096);
			
			m_effect = new Effect3D();
			m_effect.setLight(m_light);
			m_effect.setSemiTransparentEnabled(true);
			m_effect.setShading(0);
			m_effect.setSphereMap(null);
			
			m_layout2 = new FigureLayout();
			m_layout2.setCenter(0, 0);
			m_layout2.setScale(4096,4096);
			
			m_effect2 = new Effect3D();
			m_effect2.setLight(null);
			m_effect2.setSemiTransparentEnabled(false);
			m_effect2.setShading(0);
			m_effect2.setSphereMap(null);
		}
		catch ( Exception e ) {}
	}
	
	private void st_init__initCamera()
	{
		final int POS_X = 0;
		final int POS_Y = 0;
		final int POS_Z = 1000;
		final int LOOK_X = 0;
		final int LOOK_Y = 0;
		final int LOOK_Z = 0;
		Vector3D a_pos = new  Vector3D(0, 0, 1000);
		Vector3D a_look = new Vector3D(0, 0, -1000);
		Vector3D a_up = new Vector3D(0, 4096, 0);
		// The matrices are allocated only once and are reset on later calls.
		if ( m_mtxCamera == null )
		{
			m_mtxCamera = new AffineTrans();
		}
		m_mtxCamera.setViewTrans(a_pos, a_look, a_up);
		if ( m_mtxCamera2 == null )
		{
			m_mtxCamera2 = new AffineTrans();
		}
		m_mtxCamera2.setViewTrans(a_pos, a_look, a_up);
	}
	
	private void st_init__reloadLogo(boolean ifNull)
	{
		try {
			// With ifNull true, the logo is loaded only when no image is held; with false, it is
			// always reloaded.
			if ( !ifNull || m_aImage == null )
				m_aImage = Image.createImage("/logo.png");
		}
		catch ( Exception e ) {}
	}
	
	// 読み込めるまで最大100回繰り返す
	private void st_init__reloadImage(int i_id)
	{
		byte[] a_file_data = null;
		
		m_DataFol.Init(20060129);
		m_DataFol.Set_FolData(m_acSaveData.fol_type&0xFF, "DMCData");
		// Up to 100 attempts. Each one frees the previous image and waits 10 ms before decoding.
		// The loop stops at the first success; if every attempt fails, m_aImage stays null.
		for ( int i = 0; i < 100; i++ )
		{
			try {
				m_aImage = null;
				System.gc();
				try {
					Thread.sleep(10);
				} catch ( Exception e ) {}
				
				if ( m_aImage == null )
				{
					// a_ImageName maps the id to a file number, which then selects the name in
					// st_init__m_FileName.
					m_DataLastFileId = a_ImageName[i_id];
					a_file_data = m_DataFol.Load_FolFile(st_init__m_FileName[m_DataLastFileId]);
					m_aImage = Image.createImage(a_file_data, 0, a_file_data.length);
					
					// OK!
					break;
				}
				
			}
			catch ( Exception e ) { e.printStackTrace(); };
			a_file_data = null;
		}	
	}
	
	public void loadRandomSavingImage()
	{
		// 1～5からランダム、4のときは5を使う
		final int i = (((m_Random.nextInt())>>>1) % 5) + 1;
		if ( i == 4 ) { st_init__reloadImage(5);}
		else {st_init__reloadImage(i);}
	}
	
	private void st_init__reload2D()
	{
		byte[] res_buf = null;
		try {
			if (m_aprimtex[0] == null)
			{
				m_DataLastFileId = 44;
				res_buf = getFileForDataFol(m_DataLastFileId);
				m_aprimtex[0] = new Texture(res_buf, true);
			}
		}
		catch ( Exception e ) { changeState(12);}
		res_buf = null;
	}
	
	private void st_init__reloadTex(int i_id)
	{
		// An id of -1 reloads all four slots: 0 and 1 go to m_atex, 2 and 3 go to m_amaptex.
		int a_start = i_id != -1 ? i_id : 0;
		int a_end = i_id != -1 ? i_id : 3;
		byte[] res_buf = null;
		try {
			for (int i = a_start; i <= a_end; i++)
			{
				if ( i < 2 )
				{
					// The old texture is dropped and the collector is run before the new one is
					// built, so the two never sit in memory together.
					m_atex[i] = null;
				}
				else if ( i < 4 )
				{
					m_amaptex[i-2] = null;
				}
				System.gc();
				try {
					Thread.sleep(10);
				} catch ( Exception e ) {}
				
				if ( i < 2 )
				{
					if ( i == 0 )
					{
						m_DataLastFileId = 0;
					}
					else //ボスｶﾄｷは
					{
						if ( m_DMC_MissionBody[m_nNowRoomNo].enemy[0] >= 5 )
						{
							m_DataLastFileId = 46;
						}
						else
						{
							m_DataLastFileId = 11;
						}
					}
				}
				else if ( i < 4 )
				{
					// マップ別の画像取り出し処理。
					m_DataLastFileId = a_TexName[i-2+m_DMC_MissionHead.info[M_INFO_HEAD_STATE_TEX]*2];
				}
				
				res_buf = getFileForDataFol(m_DataLastFileId);
				// The slot has already been cleared, so a missing file leaves it null.
				if ( res_buf == null ) return;
				
				if ( i < 2 && i != 0 )
				{
					// シューティングパレット変換
					boolean a_bBoss = m_DMC_MissionBody[m_nNowRoomNo].enemy[0] >= 5;
					for ( int k = 0; k < (a_bBoss ? 1 : 4); k++ )
					{
						// info[15] packs four 2-bit colour codes, slot k=0 in the top bits: the
						// shift is (3-k)<<1 because minus binds tighter than <<, so k=0 reads bits
						// 7-6 and k=3 reads bits 1-0. Code 0 keeps the texture's colours; code n
						// loads palette file n-1. Boss textures use only slot 0.
						int a_col = (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_PALLET] & 0x3<<(3-k<<1)) >> (3-k<<1);
						if ( a_col > 0 )
						{
							InputStream in2 = null;
							byte[] res_buf2 = null;
							try {
								in2 = (getClass()).getResourceAsStream("pallet_"+(a_bBoss?1:0)+"_"+(a_col-1)+".act");
								res_buf2 = new byte[257*3];
								in2.read(res_buf2);
								for ( int j = a_aaPalletIdxTable[k+(a_bBoss?4:0)][0]; j < a_aaPalletIdxTable[k+(a_bBoss?4:0)][1]; j++ )
								{
									// The .act file holds RGB triples, while the texture buffer is
									// read as 4-byte B,G,R,x entries starting at offset 54
									// (14-byte file header plus 40-byte info header), so the bytes
									// are swapped into place. Each row of a_aaPalletIdxTable gives
									// a [start, end) range of entries; rows 4 and up are for
									// bosses.
									res_buf[j*4+0+14+4*10]=res_buf2[j*3+2];
									res_buf[j*4+1+14+4*10]=res_buf2[j*3+1];
									res_buf[j*4+2+14+4*10]=res_buf2[j*3+0];
								}
							}
							catch ( Exception e ) {}
							finally {
								res_buf2 = null;
								try {
									in2.close(); in2 = null;
								}
								catch ( Exception e) {};
							}
						}
					}
				}
				
				if ( i < 2 )
				{
					m_atex[i] = new Texture(res_buf, true);
				}
				else if ( i < 4 )
				{
					m_amaptex[i-2] = new Texture(res_buf, true);
				}
			}
		}
		catch ( Exception e ) { changeState(12); }
		res_buf = null;
	}
	
	private void st_init__reloadAct(int i_id)
	{
		int a_start = i_id != -1 ? i_id : 0;
		int a_end = i_id != -1 ? i_id : 4;
		byte[] res_buf = null;
		// Slot 0 picks its file from the equipment: sword*3+gun, so sword 1 with gun 2 gives entry
		// 5. Slots above 0 use entry i+8.
		int a_hosei = m_nSoubiStatus[1] * 3 + m_nSoubiStatus[2];
		try {
			for (int i = a_start; i <= a_end; i++)
			{
				if (i > 0)
				{
					a_hosei = i+(9-1);
				}
				
				if (((m_aBossInfo != null) && (m_aBossInfo[0] != -1)))
				{
					a_hosei = (m_DMC_MissionBody[m_nNowRoomNo].enemy[15*(i-1)+0]&0xFF)+(9-1);
				}
				m_DataLastFileId = a_MtraName[a_hosei];
				
				res_buf = getFileForDataFol(m_DataLastFileId);
				if ( res_buf == null ) return;
				
				if ( i == 0 )
				{
					for (int ii = 0; ii < 10; ii++)
					{
						System.gc();
					}
					try {
						Thread.sleep(10);
					} catch ( Exception e ) {}
					for (int ii = 0; ii < 1000; ii++){}		
				}
				m_aAct[i] = null;
				m_aAct[i] = new ActionTable(res_buf);
			}
		}
		catch ( Exception e ) {
			// While a retry is pending, the failure is raised as OutOfMemoryError instead of
			// switching to state 12.
			if ( m_nTaskErrRetry != 0 )
			{
				throw new OutOfMemoryError();
			}else{
				changeState(12);
			}
		}
		
		// This reset still runs after a caught failure, but not after the early return on a
		// missing file. m_nNextAct of -1 means no action is queued.
		for (int i = a_start; i <= a_end; i++)
		{
			if ( i == 0 ) { m_nAct[i] = 0; m_nNextAct[i] = -1; }
			else {
				 m_nAct[i] = 0;
				 m_nNextAct[i] = -1;
			}
			m_nActFrame[i] = 0;
		}
		res_buf = null;
	}
	private byte doStretch;
    private static byte                 m_aMissionFileData []  = null;

    
    
    /**
     * MapData読み込み
     */
    public final class DMC_Map {
		byte[] level = null;
		byte[] camera = null;
		byte[] alpha = null;

		//---------------------------------------------------------------
		public void init(){
			level	= new byte[256];
			camera	= new byte[256];
			alpha	= new byte[256];
		}

		//---------------------------------------------------------------
		public void term(){
			level	= null;
			camera	= null;
			alpha	= null;
		}
	}

    
    /**
     * MissionHead読み込み
     */
    public final class DMC_MissionHead {
    	String[] title = null;
    	String[] logue = null;
    	String[] select = null;
    	byte[] info;
		
		//---------------------------------------------------------------
		public void init(){
			title	= new String[1];
			logue	= new String[2];
			select	= new String[2];
			// 17 bytes, matching the info block copied from each mission record in TINFO.dat.
			info	= new byte[M_INFO_HEAD_STATE_MAX];
		}

		//---------------------------------------------------------------
		public void term(){
			title	= null;
			logue	= null;
			select	= null;
			info = null;
		}
    }

    
    /**
     * MissionBody読み込み
     */
    public final class DMC_MissionBody {
		byte[] room = null;
		byte[] next = null;
		byte[] orb = null;
		byte[] item = null;
		byte[] enemy = null;
		byte[] old_next = null;
		byte[] old_orb = null;
		byte[] old_item = null;
		
		//---------------------------------------------------------------
		public void init(){
			// These sizes add up to 103 bytes, which is the per-room stride used when walking the
			// mission file.
			room 		= new byte[3];
			next 		= new byte[15];
			orb 		= new byte[36];
			item 		= new byte[4];
			enemy 		= new byte[45];
			old_next 	= new byte[3];
			old_orb 	= new byte[18];
			old_item 	= new byte[2];
		}
		//---------------------------------------------------------------
		public void term(){
			room 		= null;
			next 		= null;
			orb 		= null;
			item 		= null;
			enemy 		= null;
			old_next 	= null;
			old_orb 	= null;
			old_item 	= null;
		}

    }

    
    
    
    /**
     * 分岐
     */
    public final class DMC_MissionBunki {
    	String title;
    	/**
    	 * Next-mission and parent entries use -1 for "none", so any value below zero means no
    	 * link.
    	 */
    	byte[] info = null; //[00]:MissionType [01]:ParentOrder [02]:NextMission01 [03]:NextMission02 [04]:ParentId 
                                //[05]:ClearCondition [06]:DispMissionNo
    	
		public void init(){
			info = new byte[7];
			reset();
		}
		/**
		 * Only entries 0 to 4 are reset; ClearCondition and DispMissionNo keep their last values
		 * until the file is read again.
		 */
		public void reset(){
			info[0] = 0;
			info[1] = 0;
			info[2] = -1;
			info[3] = -1;
			info[4] = -1;
		}
		public void term(){
			info = null;
		}
    }
    
    

    
    
    /**
     * キャラクターモデル再読み込み
     */
    private void st_init__reloadBac(int i_id) {
   	
    	int a_start;
    	int a_end;
    	int a_hosei;
    	
    	// An id of -1 reloads all five character slots (0 to 4); any other id reloads only that
    	// slot.
    	if (i_id != -1) {
    		a_start = i_id;
    		a_end   = i_id;
    	} else {
    		a_start = 0;
    		a_end   = 5-1;
    	}
   	
    	
    	byte[] res_buf = null;
    	
    	// モデル読み込み
    	try {
    		for (int i = a_start; i <= a_end; i++){
        		a_hosei = i;
    			// A boss is present when m_aBossInfo[0] is not -1. Each slot then takes its model
    			// id from the first byte of its 15-byte enemy record (slot 1 reads enemy[0], slot
    			// 2 reads enemy[15]). The mask reads the byte as 0 to 255. After battle memory is
    			// released, m_aBossInfo is null and slot i loads model i.
    			if(null != m_aBossInfo && -1 != m_aBossInfo[0] ) {
    	    		a_hosei = 0x000000FF & m_DMC_MissionBody[m_nNowRoomNo].enemy[15 * (i - 1) + 0]; 
    		    }

    			// The old figure is moved onto the placeholder texture before it is dropped, so it
    			// no longer references the texture being replaced.
    			if( null != m_aFigure[i] ) {
    				m_aFigure[i].setTexture(m_aprimtex[0]);
    			}
    			m_aFigure[i] = null;
    			m_DataLastFileId = a_MbacName[a_hosei];      		
    			m_aFigure[i] = new Figure("/" + st_init__m_FileName[m_DataLastFileId]);
    			// Slot 0 has its own texture. All other slots share m_atex[1], which is the
    			// texture st_init__releaseEnemyTex clears.
    			if( i == 0 ){
    				m_aFigure[i].setTexture(m_atex[0]);
    				m_aFigure[i].setPosture(m_aAct[i], 0, 0);
    			} else {
    				m_aFigure[i].setTexture(m_atex[1]);
    				m_aFigure[i].setPosture(m_aAct[i], 0, 0);
    			}
        	}
    	} catch (Exception e) {
    		// Any failure moves to state 12. Slots reloaded before the failure keep their new
    		// figures, and the failing slot may be left null.
    		changeState(12);
    	}
    	res_buf = null;
    }

    
    
    /**
     * 敵テクスチャ開放
     */
    private void st_init__releaseEnemyTex() {

    	// テクスチャ開放
 		for (int i = 1; i < 5; i++){
			if( null != m_aFigure[i] ) {
				m_aFigure[i].setTexture(m_aprimtex[0]);
			}
    	}

		m_atex[1] = null;
		
    }

    
    
    /**
     * 敵開放
     */
    private void st_init__releaseEnemy() {

    	// モデル開放
 		for (int i = 1; i < 5; i++){
			if( null != m_aFigure[i] ) {
    			m_aFigure[i].setTexture(m_aprimtex[0]);
    		}

 			m_aFigure[i] = null;
			m_aAct[i] = null;
    	}

    }

    
    
    /**
     * マップ開放
     */
    private void st_init__releaseMap() {
    	// モデル開放
		for (int i = 0; i < 1; i++){
			if( null != m_aFigure[5 + i] ) {
    			m_aFigure[5 + i].setTexture(m_aprimtex[0]);
    		}

			m_aFigure[5 + i] = null;
    	}

    }
  
    
    
    
    /**
     * マップモデル再読み込み
     */
    private void st_init__reloadMap( int i_id ) {
    	byte[] res_buf = null;
    	try {
    		for (int i = 0; i < 1; i++){
    			m_DataLastFileId = 26;
    			// The file id is 26 plus six per value of info[3], plus i_id. For example, info[3]
    			// = 2 and i_id = 1 give 26 + 12 + 1 = 39.
    			m_DataLastFileId += m_DMC_MissionHead.info[M_INFO_HEAD_STATE_TEX] * 6;
    			m_DataLastFileId += i_id;
    			res_buf = getFileForDataFol(m_DataLastFileId);
    			// When no data comes back, slot 5 is left as it was.
    			if (res_buf != null) {
    				m_aFigure[5 + i] = new Figure(res_buf);
    				m_aFigure[5 + i].setTexture(m_amaptex);
    			}
    			else {
    				return;
    			}
        	}
    	} catch (Exception e) {
    		changeState(12);
    	}
    	res_buf = null;
    }
  
    
    
    /**
     * エフェクトモデル再読み込み
     */
    private void st_init__reloadEffect() {
    	byte[] res_buf = null;
    	
    	// エフェクトアクションフィグリード
    	try {
    		// The action table is loaded first because the effect figure's posture is taken from
    		// m_aAct[5]. Each block fails silently and does not affect the other.
    		for (int i = 0; i < 1; i++){
    			m_DataLastFileId = a_EffectName[1];
    			m_aAct[5 + i] = null;
    			m_aAct[5 + i] = new ActionTable(st_init__m_FileName[m_DataLastFileId]);
    		}
    	} catch (Exception e) {
    	}

    	// エフェクトモデル読み込み
    	try {
    		for (int i = 0; i < 1; i++){
    			m_DataLastFileId = a_EffectName[0];
    			m_aFigure[6 + i] = null;
    			m_aFigure[6 + i] = new Figure(st_init__m_FileName[m_DataLastFileId]);
    			m_aFigure[6 + i].setTexture(m_aprimtex[0]);
    			m_aFigure[6 + i].setPosture(m_aAct[5 + i], 0, 0);
    		}
    	} catch (Exception e) {
    	}


    	res_buf = null;
    	
    }
    
    
    
    /**
     * ミッション情報の初期化
     */
    private void st_init__initInfoData() {
    	// All four tables are allocated only once and reused. Calling this again does not clear
    	// the data already in them.
    	if (m_DMC_MissionBunki == null){
			m_DMC_MissionBunki = new DMC_MissionBunki[50];
			for(int i = 0; i < 50; i++){
				m_DMC_MissionBunki[i] = new DMC_MissionBunki();
				m_DMC_MissionBunki[i].init();
			}
        }
		
    	if (m_DMC_Map == null){
			m_DMC_Map = new DMC_Map();
			m_DMC_Map.init();
		}
		
		if (m_DMC_MissionHead == null){
			m_DMC_MissionHead = new DMC_MissionHead();
			m_DMC_MissionHead.init();
		}
		
		if (m_DMC_MissionBody == null){
			m_DMC_MissionBody = new DMC_MissionBody[10];
			for(int i = 0; i < 10; i++){
				m_DMC_MissionBody[i] = new DMC_MissionBody();
				m_DMC_MissionBody[i].init();
			}
		}
    	
    }

    
    
    
    
    /**
     * ミッション情報の開放
     */
    private void st_init__releaseInfoData() {

    	// Each table is checked for null, so release can run more than once. Init recreates the
    	// tables afterwards.
    	if (m_DMC_MissionBunki != null){
			for(int i = 0; i < 50; i++) {
				m_DMC_MissionBunki[i].term();
				m_DMC_MissionBunki[i] = null;
			}
			m_DMC_MissionBunki = null;
		}
    	
		if (m_DMC_Map != null){
			m_DMC_Map.term();
			m_DMC_Map = null;
		}
		
		if (m_DMC_MissionHead != null){
			m_DMC_MissionHead.term();
			m_DMC_MissionHead = null;
		}
		
		if (m_DMC_MissionBody != null){
			for(int i = 0; i < 10; i++) {
				m_DMC_MissionBody[i].term();
				m_DMC_MissionBody[i] = null;
			}
			m_DMC_MissionBody = null;
		}
    	
    }

    

    private void st_init__reloadMapInfo(int i_id) {

		byte[] res_buf = null;
		try {
   	
			{
		    	InputStream in = null;
		    	try {
		    		in = getClass().getResourceAsStream("MINFO.dat");
		    		// MINFO.dat has a 16-byte header followed by one 768-byte record per map id.
		    		// For id 2 this skips 16 + 1536 = 1552 bytes. Each record holds three 256-byte
		    		// planes: level, camera and alpha.
		    		in.skip(768 * i_id + 16);		        
		    		res_buf = new byte[768];
		    		in.read(res_buf);
		    	} catch (Exception e){
		    	} finally {
		            try {
		            	in.close();
		                in = null;
		            } catch (Exception ignore) { }
		    	}

				int is_width = 16;
				for(int i = 0; i < is_width; i++){
					int i1 = 0x000000FF & res_buf[ i ];
				}

				// If the resource could not be opened, res_buf is still null here. The copy then
				// throws into the outer catch and the previous map tables are kept.
				for(int i = 0; i < 256; i++){
					m_DMC_Map.level[i]	= res_buf[ (0 * 256) + i ];
					m_DMC_Map.camera[i]	= res_buf[ (1 * 256) + i ];
					m_DMC_Map.alpha[i]	= res_buf[ (2 * 256) + i ];
				}

			}
	    	
	    } catch (Exception e) {
	    	
	    }
		res_buf = null;
		
    }
    

    
    private void st_init__reloadMissionFile() {

        // A collection is requested before the whole file is buffered into memory.
        System.gc();
        try { Thread.sleep(10); } catch (Exception ignore) { }

    	// The file is read once and kept. Later calls return immediately, and a failed read leaves
    	// the data null so the next call tries again.
    	if (m_aMissionFileData == null){
   	    
			InputStream in = null;
	        ByteArrayOutputStream bout = new ByteArrayOutputStream();
			try {
				in = getClass().getResourceAsStream("TINFO.dat");
				byte[] buf = new byte[256];
				int n;
				// The resource length is not known in advance, so it is copied in 256-byte chunks
				// until read returns -1.
				while (true) {
					if ((n = in.read(buf, 0, buf.length)) == -1)
						break;
					bout.write(buf, 0, n);
				}
				m_aMissionFileData = bout.toByteArray();		        
			} catch (Exception e){
	    	} finally {
	            try {
	            	in.close();
	                in = null;
	            } catch (Exception ignore) { }
	            try {
	            	bout.close();
	                bout = null;
	            } catch (Exception ignore) { }
	    	}
		}
    	
    }

    private void st_init__reloadMissionTitleInfo(int i_id) {
    	try {
    		// If missionText has no entry for this id, the old title is kept.
    		m_DMC_MissionHead.title[0] = missionText[i_id][0];
    	} catch (Exception e){
    	}
    }
    
    private void st_init__reloadMissionHeadInfo(int i_id) { 
       
        int nOffset = 0;

       	// Layout: a 16-byte header, 2052 bytes, then a table of 4-byte little-endian record
       	// offsets indexed by mission id. For mission 3 the entry is at 2068 + 12 = 2080, and bytes
       	// 10 20 00 00 give 0x2010 = 8208.
       	nOffset += (1 * 16);

        nOffset += (2052);

        //32Bitずつぐらいに読み込む
        nOffset += (4 * i_id);
        // The value read replaces nOffset, so the table holds absolute positions in the file.
        nOffset = (((m_aMissionFileData[nOffset + 0] & 0x000000FF)) <<  0) +
                  (((m_aMissionFileData[nOffset + 1] & 0x000000FF)) <<  8) +
                  (((m_aMissionFileData[nOffset + 2] & 0x000000FF)) << 16) +
                  (((m_aMissionFileData[nOffset + 3] & 0x000000FF)) << 24);
        
    	try {

    		// The texts come from missionText. The offset only advances past the 512 + 152 bytes
    		// so that it reaches the 17-byte info block at record + 664.
    		nOffset += (512);
    		
	    	//logue
    		m_DMC_MissionHead.logue[0] = missionText[i_id][1];
    		m_DMC_MissionHead.logue[1] = missionText[i_id][2];

	        nOffset += (152);

	        //select
    		m_DMC_MissionHead.select[0] = missionText[i_id][3];
    		m_DMC_MissionHead.select[1] = missionText[i_id][4];

    		for(int i = 0; i < 17; i++) {
    			m_DMC_MissionHead.info[i] = m_aMissionFileData[i + nOffset];
    		}
    		
    	} catch (Exception e){
    	}

    }
    
    
    private void st_init__reloadMissionBodyInfoAll(int i_id) {
        
        int nOffset = 0;
        
       	nOffset += (1 * 16);

        nOffset += (2052);

        //32Bitずつぐらいに読み込む
        nOffset += (4 * i_id);
        nOffset = (((m_aMissionFileData[nOffset + 0] & 0x000000FF)) <<  0) +
                  (((m_aMissionFileData[nOffset + 1] & 0x000000FF)) <<  8) +
                  (((m_aMissionFileData[nOffset + 2] & 0x000000FF)) << 16) +
                  (((m_aMissionFileData[nOffset + 3] & 0x000000FF)) << 24);
        
        nOffset += (664);

        //ここからミッションボディ
        
        int a_room_num = m_aMissionFileData[nOffset + 2]; // Room数情報

        nOffset += (17);
        
    	try {
            
            for(int k = 0; k < a_room_num; k++) {
                
            	for(int i = 0; i < 3; i++) {
        	       m_DMC_MissionBody[k].room[i] = m_aMissionFileData[i + nOffset];
        		}

                nOffset += (3);
            	for(int j = 0; j < 3; j++) {
            		for(int i = 0; i < 5; i++) {
            			// The file stores next as 5 groups of 3, and this transposes it into 3
            			// groups of 5. old_next keeps entry 3 of each group as loaded.
            			m_DMC_MissionBody[k].next[j*5+i] = m_aMissionFileData[j + (3*i) + nOffset];
            		}
            		m_DMC_MissionBody[k].old_next[j] = m_DMC_MissionBody[k].next[j*5+3];
            	}

                nOffset += (15);
   
            	for(int j = 0; j < 18; j++) {
                	for(int i = 0; i < 2; i++) {
                		// Orb data in the file is two rows of 18. It is interleaved here into 18
                		// pairs, and old_orb keeps the first value of each pair.
                		m_DMC_MissionBody[k].orb[j*2+i] = m_aMissionFileData[j +(18*i) + nOffset];
                	}
                	m_DMC_MissionBody[k].old_orb[j] = m_DMC_MissionBody[k].orb[j*2];
            	}

                nOffset += (36);
                
            	for(int j = 0; j < 2; j++) {
                	for(int i = 0; i < 2; i++) {
                		// Same transpose for items: two rows of 2 become two pairs, and old_item
                		// keeps each first value.
                		m_DMC_MissionBody[k].item[j*2+i] = m_aMissionFileData[j +(2*i) + nOffset];
                	}
                	m_DMC_MissionBody[k].old_item[j] = m_DMC_MissionBody[k].item[j*2];
            	}
            	
                nOffset += (4);


            	// Three 15-byte enemy records are copied as they are. Byte 0 of each record is the
            	// model id that st_init__reloadBac reads.
            	for(int j = 0; j < 3; j++) {
                	for(int i = 0; i < 15; i++) {
                		m_DMC_MissionBody[k].enemy[j*15+i] = m_aMissionFileData[i + nOffset];
                	}
                    nOffset += (15);
            	}
            	
            	
            }

       
    		
    	} catch (Exception e){
    	}

    }
    
    
    private void st_init__readMissionBunkiInfo() {
        
        int nOffset = 0;

       	nOffset += (1 * 16);

        nOffset += (2052);

    	try {
    		
    		// Records are walked one after another instead of through the offset table, so
    		// missions must be stored back to back in id order. A record with 2 rooms takes 664 +
    		// 17 + 206 = 887 bytes.
    		nOffset += (72*3);
    		
    		for(int i = 0; i < 50; i++) {
    			
    			
                nOffset += (664);

                //ここからミッションボディ
                
                int a_room_num = m_aMissionFileData[nOffset + 2]; // Room数情報   

            	m_DMC_MissionBunki[i].info[2] = m_aMissionFileData[nOffset + 0]; //NextMission01
            	m_DMC_MissionBunki[i].info[3] = m_aMissionFileData[nOffset + 1]; //NextMission02
                m_DMC_MissionBunki[i].info[5] = m_aMissionFileData[nOffset + 10]; //ClearCondition
                m_DMC_MissionBunki[i].info[6] = m_aMissionFileData[nOffset + 11]; //DispMissionNo


                
                for(int j = 0; j < 2; j++) {
                    	
                    	// A link target must be below 50. The first mission in file order that
                    	// links to a child becomes its parent, and later links do not overwrite
                    	// it.
                    	if( m_DMC_MissionBunki[i].info[2+j] >= 0 ) {
                    		// Parents set by an earlier read are kept, because nothing here resets
                    		// info[4].
                    		if( m_DMC_MissionBunki[m_DMC_MissionBunki[i].info[2+j]].info[4] == -1 ) { 	//ParentIdがNULLの場合
                             	m_DMC_MissionBunki[m_DMC_MissionBunki[i].info[2+j]].info[4] = (byte)i;  //ParentId
                    		}
                    	}
                    	

                }
                
                nOffset += (17);
                nOffset += (103* a_room_num);


    		}
    		
    	} catch (Exception e){
    	}

    }
    
    
    
    
    
    
    
    /**
     * BattleMemory 初期化
     */
    private void st_init__initBattleMemory() {
        
		// Intの配列
	    m_aGridXZ                           = new int[  4];
	    m_aGridY                            = new int[  4];
	    m_aMiniMapLevel                     = new int[  4];
		m_bDispInCamera                     = new boolean  [  4];


	    m_KeyDirection                  = new Vector3D();
	    m_FulcrumViewPnt                = new Vector3D();

	    
		m_aaPlayerInfo                      = new int[4][44];
		m_aBossInfo                         = new int[ 15];
		// -1 marks "no boss"; st_init__reloadBac checks for this value.
		m_aBossInfo[0] = -1;
		m_aEffectInfo                       = new int[  2];
		
		m_GunInfo							= new int[6];
		m_OrbStatus             			= new int[21][];
 			for(int i = 0; i < 21; i++) {
				m_OrbStatus[i]				= new int[4];
			}
		m_OrbPos               				= new Vector3D[21];
			for(int i = 0; i < 21; i++) {
				m_OrbPos[i]               	= new Vector3D();
			}		
		
		m_ItemStatus                        = new int[2][];
			for(int i = 0; i < 2; i++) {
				m_ItemStatus[i]				= new int[2];
			}
		m_ItemPos                        	= new Vector3D[2];
			for(int i = 0; i < 2; i++) {
				m_ItemPos[i]              	= new Vector3D();
        	}
		
		m_nComboStatus              		= new int[8];

	    
		// Camera table dimensions are 6 × 10 × 7 ints, matching the reset and release loops.
		m_aaaCameraPos                   			= new int[6][ 10][7];

	    m_vNowCameraPos                		    = new Vector3D();
	    
	}

    

    
    
    
    /**
     * BattleMemory リセット
     */
    private void st_init__resetBattleMemory() {
    	
    	
    	for (int i = 0; i < 4; i++) 
	    	{
	    		m_aGridXZ[i]                        = 0;
	    		m_aGridY[i]                         = 0;
	    		m_aMiniMapLevel[i]                  = 0;
	    		m_bDispInCamera[i]                  = false;
    			for(int j = 0; j < 44; j++) {
    				m_aaPlayerInfo[i][j] = 0;
    			}
	    	}

    			for(int j = 0; j < 15; j++) {
		    		m_aBossInfo[j] = 0;
    			}
    			// The no-boss marker is restored after zeroing, so model selection falls back to
    			// the slot index.
    			m_aBossInfo[0] = -1;
	    		
    			for(int j = 0; j < 2; j++) {
	    			m_aEffectInfo[j] = 0;
    			}
    			

		    		
	    		for(int j = 0; j < 6; j++) {
	    			m_GunInfo[j] = 0;
	    		}
	    		m_GunInfo = new int[6];
	       	 		
 			for(int i = 0; i < 21; i++) {
				for(int j = 0; j < 4; j++) {
					m_OrbStatus[i][j]  = 0;
				}
    		}

    		
 			for(int i = 0; i < 2; i++) {
				for(int j = 0; j < 2; j++) {
					m_ItemStatus[i][j]  = 0;
				}
    		}
 			
 			
 			for(int i = 0; i < 8; i++) {
 				m_nComboStatus[i]  = 0;
    		}
 			
 			
		 	
 			for(int i = 0; i < 6; i++) {
 				for(int j = 0; j < 10; j++) {
 					for(int k = 0; k < 7; k++) {
 						m_aaaCameraPos[i][j][k] = 0;
 					}
 				}
 			}
		

	}

    
    

    
    /**
     * BattleMemory 開放
     */
    private void st_init__termBattleMemory() {
    	
    	
    	m_vNowCameraPos                             = null;
    	
		
		if(null != m_aaaCameraPos ) {
			for(int i = 0; i < 6; i++) {
	  			for(int j = 0; j < 10; j++) {
	  				m_aaaCameraPos[i][j] = null;
	  			}
				m_aaaCameraPos[i]  = null;
			}
			m_aaaCameraPos = null;
		}

		
		m_nComboStatus                        	    = null;

		
    	if(null != m_ItemPos) {
	  			for(int i = 0; i < 2; i++) {
					m_ItemPos[i]  = null;
		    	}
	  			m_ItemPos                         	= null;
		}
    	if(null != m_ItemStatus) {
	  			for(int i = 0; i < 2; i++) {
					m_ItemStatus[i]  = null;
	    		}
	  			m_ItemStatus                         	= null;
		}

    	
    	if(null != m_OrbPos) {
	  			for(int i = 0; i < 21; i++) {
					m_OrbPos[i]  = null;
	    		}
	  			m_OrbPos                         	= null;
		}
    	if(null != m_OrbStatus) {
	  			for(int i = 0; i < 21; i++) {
					m_OrbStatus[i]  = null;
	    		}
	  			m_OrbStatus                         	= null;
		}

		m_GunInfo						 	= null;
    	
    	m_aEffectInfo                       = null;
       	m_aBossInfo                         = null;
		
    	
    	if(null != m_aaPlayerInfo) {
      			for(int i = 0; i < 4; i++) {
    				m_aaPlayerInfo[i]  = null;
            	}
      			m_aaPlayerInfo      				= null;
    	}


		m_FulcrumViewPnt                	= null;
        m_KeyDirection                 		= null;
		m_bDispInCamera				        = null;
		m_aMiniMapLevel				        = null;
		m_aGridY                            = null;
		m_aGridXZ                        	= null;

	}
    


    
    /**
     * モデル・テクスチャ・アクション・サウンドをまとめて開放
     */
    private void st_init__releaseAll(int i_mode) {
        

    	// Lower modes release more. The map and battle memory are always released; ≤3 also
    	// releases enemies, ≤2 the enemy texture, ≤1 the map textures, and ≤0 sound, the effect
    	// and slot 0. For example, mode 2 keeps the map textures and slot 0.
    	st_init__releaseMap();
    	// Enemy figures are dropped before the enemy texture is cleared.
    	if( 3 >= i_mode ) st_init__releaseEnemy();
    	if( 2 >= i_mode ) st_init__releaseEnemyTex();
    	st_init__termBattleMemory();
    	
    	
    	if( 1 >= i_mode ) {
    		for (int i = 0; i < 1; i++){
    			if( null != m_aFigure[5 + i] ) {
    				m_aFigure[5 + i].setTexture(m_aprimtex[0]);
    			}
    		}
    		
    		
    		for(int i = 0; i < 2; i++) {
    			m_amaptex[i] = null;
    		}
    	}
    	
    	if( 0 >= i_mode ) {
			
			DMC_termSound();
			

	    	for(int i = 0; i < 1; i++) {
	    		m_aFigure[6 + i] = null;
		    	m_aAct[5 + i] = null;
	    	}
	    	
	    	m_aFigure[0] = null;
	    	m_aAct[0] = null;
			}
    	
    }
    private static byte	m_nOldGameMode	= 3;
    
    private static int	m_bBlarCount	= 0;
    private static int	m_nBloodyCrossCount	= 0;
    private static int	m_bEffectCount	= 0;
    private static int	m_nOldRoomNo 	 = 0;

    private void st_init__setCharactor(boolean i_dante)
    {
        for(int i = 0; i < 4; ++i)
        {
            // Slot 0 is left untouched when i_dante is false. All other slots are always cleared.
            if(i == 0 && !i_dante)
                continue;
            for(int k = 0; k < 44; ++k)
                m_aaPlayerInfo[i][k] = 0;
        }
        if(i_dante)
        {
            m_aaPlayerInfo[0][0] = 0;
            m_aaPlayerInfo[0][1] = 1;
            m_aaPlayerInfo[0][2] = 2000;
            m_aaPlayerInfo[0][3] = 2000;
            m_aaPlayerInfo[0][12] = 120;
            m_aaPlayerInfo[0][4] = 200;
            m_aaPlayerInfo[0][31] = 0;
            m_aaPlayerInfo[0][24] = -1;
            // When info[6] is 2, info[7] is read unsigned as a percentage of 2000. For example, 50
            // gives 1000.
            if(m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] == 2)
                m_aaPlayerInfo[0][2] = 2000 * (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_CNT] & 0xFF) / 100;
        }
        for(int i = 0; i < 3; ++i)
        {
            // ~0 (-1) marks an empty slot. The position setup and the per-frame loops skip
            // negative ids.
            m_aaPlayerInfo[i + 1][0] = ~0;
            m_aaPlayerInfo[i + 1][28] = 1;
            // Each enemy record takes 15 bytes. A nonzero byte 5 means the slot is used, and that
            // byte times 100 seeds both [2] and [3].
            if((m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 5] & 0xFF) > 0)
            {
                m_aaPlayerInfo[i + 1][1] = 1;
                m_aaPlayerInfo[i + 1][12] = 120;
                m_aaPlayerInfo[i + 1][0] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 0] & 0xFF;
                m_aaPlayerInfo[i + 1][13] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 7];
                m_aaPlayerInfo[i + 1][14] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 4];
                m_aaPlayerInfo[i + 1][16] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 13];
                m_aaPlayerInfo[i + 1][15] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 1] & 0xFF;
                m_aaPlayerInfo[i + 1][22] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 12] & 0xFF;
                m_aaPlayerInfo[i + 1][28] = 0;
                m_aaPlayerInfo[i + 1][18] = (m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 8] & 0xFF) * 10;
                m_aaPlayerInfo[i + 1][19] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 9] & 0xFF;
                m_aaPlayerInfo[i + 1][20] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 10] & 0xFF;
                m_aaPlayerInfo[i + 1][21] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 11] & 0xFF;
                m_aaPlayerInfo[i + 1][31] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 14];
                m_aaPlayerInfo[i + 1][2] = (m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 5] & 0xFF) * 100;
                m_aaPlayerInfo[i + 1][3] = (m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 5] & 0xFF) * 100;
                m_aaPlayerInfo[i + 1][4] = (m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 6] & 0xFF) * 10;
                m_aaPlayerInfo[i + 1][35] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 3] & 0xFF;
                if(m_nNowChallengeNo == 2)
                {
                    // Integer arithmetic makes this add exactly info[4] to [18] and 2 * info[4] to
                    // [2] and [3].
                    m_aaPlayerInfo[i + 1][18] += (5 * m_DMC_MissionResult.info[4]) / 5;
                    m_aaPlayerInfo[i + 1][2] += (10 * m_DMC_MissionResult.info[4]) / 5;
                    m_aaPlayerInfo[i + 1][3] += (10 * m_DMC_MissionResult.info[4]) / 5;
                }
            }
        }
        for(int i = 0; i < 15; ++i)
            m_aBossInfo[i] = 0;
        m_aBossInfo[0] = ~0;
        m_aBossInfo[1] = ~0;
        // An enemy type above 4 in slot 1 makes this a boss room. m_aBossInfo[10] then counts the
        // slots whose value at index 2 is positive.
        if(m_aaPlayerInfo[1][0] > 4)
        {
            m_aBossInfo[0] = m_DMC_MissionBody[m_nNowRoomNo].enemy[0] & 0xFF;
            if(m_nNowChallengeNo == 2)
            {
                // Slot 1 already got this bonus in the loop above, so in a boss room slot 1
                // receives it twice.
                m_aaPlayerInfo[1][18] += (5 * m_DMC_MissionResult.info[4]) / 5;
                m_aaPlayerInfo[1][2] += (10 * m_DMC_MissionResult.info[4]) / 5;
                m_aaPlayerInfo[1][3] += (10 * m_DMC_MissionResult.info[4]) / 5;
            }
            int a_num = 0;
            for(int i = 0; i < 3; ++i)
                if(m_aaPlayerInfo[i + 1][2] > 0)
                    ++a_num;
            m_aBossInfo[10] = a_num;
        }
    }
    
    /**
     * i_id -1 places every used slot. Otherwise only the slot with that index is placed.
     */
    private void st_init__setCharaPos(int i_id)
    {
        int a_grid = 0;
        for(int i = 0; i < 4; ++i)
        {
            if( (i_id == -1 || i_id == i) && m_aaPlayerInfo[i][0] >= 0)
            {
                a_grid = 0;
                if(i == 0)
                {
                    a_grid = m_DMC_MissionBody[m_nNowRoomNo].room[1] & 0xFF;
                    // Facing uses 1024 per quarter turn of a 4096 circle, plus a half turn. For
                    // example, room[2] = 1 gives (1024 + 2048) % 4096 = 3072.
                    m_aRotateY[i] = ((m_DMC_MissionBody[m_nNowRoomNo].room[2] * 1024 + 2048) % 4096);
                    // On arrival from another room, the door entry pointing back to the old room
                    // sets the start cell and facing. That facing has no half-turn offset, unlike
                    // the default spawn.
                    if(m_nNowRoomNo != m_nOldRoomNo)
                    {
                        for(int k = 0; k < 3; ++k)
                            if(m_DMC_MissionBody[m_nNowRoomNo].next[k * 5 + 0] == m_nOldRoomNo)
                            {
                                a_grid = m_DMC_MissionBody[m_nNowRoomNo].next[k * 5 + 1] & 0xFF;
                                m_aRotateY[i] = ((m_DMC_MissionBody[m_nNowRoomNo].next[k * 5 + 2] * 1024 + 0) % 4096);
                                break;
                            }
                    }
                    m_nAct[i] = 0;
                    m_nNextAct[i] = -1;
                }
                else
                {
                    a_grid = m_DMC_MissionBody[m_nNowRoomNo].enemy[(i - 1) * 15 + 2] & 0xFF;
                    if(m_aBossInfo[0] == 5)
                    {
                        m_nAct[i] = 0;
                        m_nNextAct[i] = -1;
                        m_aRotateX[i] = 4096;
                        m_aRotateY[i] = 4096;
                        m_aRotateZ[i] = 4096;
                    }
                    else
                    {
                        m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][8];
                        m_nNextAct[i] = -1;
                    }
                }
                // A grid index packs a 16x16 map, with column = a_grid % 16 and row = a_grid / 16.
                // Cells are 400 wide, -3200 centres the map and +200 reaches the cell middle, and
                // Z is negated. For example, a_grid = 17 gives X = -2600 and Z = 2600.
                m_aPosX[i] = (m_aOldPosX[i] = (a_grid % 16) * 400 - 3200 + 200);
                // Height is the map level times 150. Line 208 divides by 150 again to get the grid
                // level back.
                m_aPosY[i] = (m_aOldPosY[i] = (m_DMC_Map.level[a_grid] & 0xFF) * 150);
                m_aPosZ[i] = (m_aOldPosZ[i] = ((a_grid / 16) * 400 - 3200 + 200) * -1);
                // This shift runs after the old position is stored, so for boss 5 the old and
                // current X differ by 200 on the first frame.
                if(m_aBossInfo[0] == 5)
                    m_aPosX[i] -= 200;
                m_aGridXZ[i] = getGridXZ( m_aPosX[i], m_aPosZ[i] );
                m_aGridY[i] = m_aPosY[i] / 150;
                m_aMiniMapLevel[i] = getMiniMapLevel(i);
                m_bDispInCamera[i] = true;
                m_nActFrame[i] = 0;
            }
        }
    }
    
    private void initState_Battle()
    {
        initBattle(true);
    }
    
    private void initBattle(boolean i_bSound)
    {
        // Memory is freed before the battle arrays and camera data are rebuilt.
        System.gc();
        m_nOldRoomNo = 0;
        calcGrid();
        readCameraInfo();
        m_nMapCamera = -1;
        m_bOikakeCameraMove = 0;
        // This uses the MascotCapsule near plane, far plane and angle. The angle is in
        // 4096-per-turn units, so 682 is about 60 degrees.
        m_layout.setPerspective(50, 25000, 682);
        // This restores doors, orbs and items from their old_ copies so a retry starts from the
        // mission's initial layout. It must run before calcBattleFunc and initOrb/initItem read
        // these arrays.
        for(int j = 0; j < m_DMC_MissionHead.info[M_INFO_HEAD_STATE_ROOM_NUM]; ++j)
        {
            for(int i = 0; i < 3; ++i)
                m_DMC_MissionBody[j].next[i * 5 + 3] = m_DMC_MissionBody[j].old_next[i];
            for(int i = 0; i < 18; ++i)
                m_DMC_MissionBody[j].orb[i * 2] = m_DMC_MissionBody[j].old_orb[i];
            for(int i = 0; i < 2; ++i)
                m_DMC_MissionBody[j].item[i * 2] = m_DMC_MissionBody[j].old_item[i];
        }
        m_nOrbDelCount = calcBattleFunc(2, -1);
        initOrb();
        initItem();
        m_DMC_MissionResult.reset();
        for(int i = 0; i < 8; ++i)
            m_nResultInfo[i] = 0;
        m_nLevelStatus[1] = m_acSaveData.l_sword[ m_nSoubiStatus[1] ];
        m_nLevelStatus[2] = m_acSaveData.l_gun[ m_nSoubiStatus[2] ];
        m_nLevelStatus[0] = m_acSaveData.l_style[ m_nSoubiStatus[0] ];
        m_nComboStatus[0] = 0;
        m_nComboStatus[1] = 0;
        m_nComboStatus[3] = ~0;
        m_nComboStatus[4] = ~0;
        m_nComboStatus[5] = ~0;
        m_nComboStatus[6] = ~0;
        m_nComboStatus[7] = ~0;
        m_bBlarCount = 0;
        m_bEffectCount = 0;
        m_nBloodyCrossCount = 6;
        m_NowParinEffect = -1;
        m_bDownSword = false;
        m_bPreDownSword = false;
        m_bPreTameGun = false;
        m_bChangeRoom = -1;
        m_KeyBit = 0;
        m_KeyMove = 3;
        m_nActTame = 0;
        m_bEnigmaArrow = -1;
        m_EnigmaArrowDispTime = 0;
        m_nLastGetItemID = -1;
        m_KeyDirection.x = 0;
        m_KeyDirection.y = 0;
        m_KeyDirection.z = 0;
        m_nGameMode = 3;
        st_battle__runCamera();
        if(i_bSound)
        {
            DMC_playSound(8);
            setCommand(2, 11);
        }
    }
    
    private void termState_Battle()
    {
        setCommand(0, 0);
        gi_termParin();
        st_init__releaseAll(4);
        m_nGameMode = 3;
        m_nOldGameMode = 3;
        m_bBlarCount = 0;
        m_bEffectCount = 0;
        m_nBloodyCrossCount = 6;
        System.gc();
        try
        {
            Thread.sleep(10L);
        }
        catch(Exception e) { }
    }
    
    private void runState_Battle()
    {
        int a_nTrig = m_input.getTrig();
        m_input.getScan();
        // A pending room change uses up the whole frame. Value 1 routes through mode 9 and value 0
        // does not.
        if(m_bChangeRoom >= 0)
        {
            changeRoom(m_bChangeRoom == 1);
            if(m_DMC_MissionResult.info[4] == 1)
                DMC_playSound(8);
            if(m_bChangeRoom == 1)
                m_nGameMode = 9;
            m_bChangeRoom = -1;
            return;
        }
        if(m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] == 8)
        {
            // info[7] sets the light as 16 per unit. For example, 255 gives 4080, just under the
            // 4096 used elsewhere.
            m_light.setDirIntensity(16 * (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_CNT] & 0xFF));
            m_light.setAmbIntensity(16 * (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_CNT] & 0xFF));
        }
        else
        {
            m_light.setDirIntensity(4096);
            m_light.setAmbIntensity(1536);
        }
        // While [0][43] is positive, lighting is forced to full. It counts down only in mode 0.
        if(m_aaPlayerInfo[0][43] > 0)
        {
            m_light.setDirIntensity(4096);
            m_light.setAmbIntensity(4096);
            if(m_nGameMode == 0)
                --m_aaPlayerInfo[0][43];
        }
        // Modes 3 and above handle only transitions and menus. Gameplay below is skipped for the
        // frame.
        if(m_nGameMode >= 3)
        {
            if(m_nGameMode == 3)
            {
                if((a_nTrig & KEY_SELECT) != 0 || selectPressed)
                {
                	selectPressed = false;
                    m_nGameMode = 5;
                    setCommand(2, 3);
                    m_nBloodyCrossCount = 6;
                }
            }
            else if(m_nGameMode == 5)
            {
                if(m_nBloodyCrossCount <= -20)
                {
                    m_nBloodyCrossCount = 0;
                    m_nGameMode = 0;
                }
            }
            else if(m_nGameMode == 6)
            {
                if(m_nBloodyCrossCount == 0 && m_bEffectCount == 0)
                {
                    m_bEffectCount = 1;
                    setCommand(0, 0);
                }
            }
            else if(m_nGameMode == 8)
            {
                if((a_nTrig & KEY_SELECT) == 0 && !selectPressed)
                {
                    if((a_nTrig & KEY_UP) != 0)
                    {
                        // Adding 2 before % keeps the index non-negative, because Java's % keeps
                        // the sign. For example, 0 becomes -1, then 1, then 1.
                        --st_battle__m_nMenu;
                        st_battle__m_nMenu += 2;
                        st_battle__m_nMenu %= 2;
                    }
                    else if((a_nTrig & KEY_DOWN) != 0)
                    {
                        ++st_battle__m_nMenu;
                        st_battle__m_nMenu %= 2;
                    }
                }
                else
                {
                	selectPressed = false;
                    switch(st_battle__m_nMenu)
                    {
                        case 0:
                            m_bEffectCount = 0;
                            DMC_stopBGM();
                            m_nGameMode = 10;
                            break;
                        case 1:
                            changeState(2);
                            DMC_stopBGM();
                            break;
                    }
                }
            }
            else if(m_nGameMode == 7)
            {
                if(m_nBloodyCrossCount == -20 && m_bEffectCount == 0)
                {
                    if(m_nNowChallengeNo == -1)
                        m_bEffectCount = 1;
                    else
                    {
                        DMC_stopBGM();
                        changeState(4);
                    }
                }
            }
            else if(m_nGameMode == 9)
                m_nGameMode = 3;
            else if(m_nGameMode == 10)
            {
                // The restart resets to room 0 without sound. It then sets m_bChangeRoom, so the
                // next frame runs changeRoom(true) and passes through mode 9 back to 3.
                m_nOldRoomNo = 0;
                m_nNowRoomNo = 0;
                initBattle(false);
                m_DMC_MissionResult.info[4] = 0;
                m_bChangeRoom = 1;
            }
            else if(m_nGameMode == 11 || m_nGameMode == 12)
            {
                // The scroll keys KEY_UP and KEY_DOWN are not in the list below, so scrolling never
                // closes the message. Any combined press also leaves it open.
                if ((a_nTrig & KEY_UP) != 0) {
                	scrolledTopLine--;
                } else if ((a_nTrig & KEY_DOWN) != 0) {
                	scrolledTopLine++;
                }
                // any single key press closes the message
                if(a_nTrig == KEY_0 || a_nTrig == KEY_1 || a_nTrig == KEY_2 ||
                        a_nTrig == KEY_3 || a_nTrig == KEY_4 || a_nTrig == KEY_5 ||
                        a_nTrig == KEY_6 || a_nTrig == KEY_7 || a_nTrig == KEY_8 ||
                        a_nTrig == KEY_9 || a_nTrig == KEY_STARKEY || a_nTrig == KEY_SHARP ||
                        a_nTrig == KEY_SELECT) {
                	setCommand(2, 3);
                	m_nGameMode = 0;
                }
            }
            // The countdown stops at 0 here, so only other code can move it to the negative
            // thresholds that modes 5 and 7 test.
            if(m_nBloodyCrossCount > 0)
                --m_nBloodyCrossCount;
            if(m_nGameMode == 0 && m_bEffectCount == 0)
                checkDoorSeal();
            return;
        }
        // While the parin animation is playing, it replaces the rest of the frame.
        if(m_NowParinEffect >= 0)
        {
            if(gi_getParinAnimeNow())
            {
                gi_runParin(0);
                return;
            }
            m_NowParinEffect = -1;
            gi_termParin();
        }
        if(m_nGameMode == 2)
        {
            runState_Option();
            return;
        }
        // A positive m_bBlarCount blocks both door entry and runPlayer.
        if(m_bBlarCount <= 0)
        {
            if(checkDoorEnter(a_nTrig))
            {
                setCommand(1, 0);
                return;
            }
        }
        ctrlAction();
        runPlayerBefore();
        if(m_bBlarCount <= 0)
            runPlayer();
        if(m_nAct[0] == 2 && m_nActFrame[0] == 6)
            m_aaPlayerInfo[0][12] = 120;
        if(m_nGameMode == 0)
            runEnemy();
        // This applies only when no boss is present.
        for(int i = 1; i < 4; ++i)
            if( (m_aaPlayerInfo[i][0] >= 0) && (m_aBossInfo[0] == ~0) && (m_nAct[i] == m_aaActTable[ m_aaPlayerInfo[i][0] ][2]) && (m_aaActTable[ m_aaPlayerInfo[i][0] ][12] < m_nActFrame[i]) )
                m_aaPlayerInfo[i][12] = 120;
        checkPlayerAtari();
        // Enemy-versus-enemy checks run only when no boss is active.
        if(m_aBossInfo[0] == ~0)
            checkThemselvesAtari();
        runBossEffect();
        checkPlayerDeath();
        checkEnemyDeath();
        checkEnemyRevive();
        ctrlOrb();
        ctrlItem();
        ctrlCombo();
        calcGrid();
        checkFloorAtari();
        m_aMiniMapLevel[0] = getMiniMapLevel(0);
        if(m_nGameMode == 0 && m_bEffectCount == 0)
        {
            checkDoorSeal();
            if(checkMissionClear())
            {
                // Result 0 only sets the effect flag. Results 1 and 2 start a 48-frame countdown
                // into modes 7 and 6.
                if(m_DMC_MissionResult.info[0] == 0)
                    m_bEffectCount = 1;
                else
                if(m_DMC_MissionResult.info[0] == 1)
                {
                    m_nBloodyCrossCount = 48;
                    m_nGameMode = 7;
                } else
                {
                    m_nBloodyCrossCount = 48;
                    m_nGameMode = 6;
                }
                setCommand(0, 0);
            }
        }
    }


	
	/**
	 * ゲームステータスがバトルの時の描画関数。
	 * @param i_g Graphicsオブジェクト
	 */
	private void paintState_Battle( Graphics i_g ){
		
		// Clears the whole screen first, so the frame is blank even when one of the early returns
		// below skips the drawing.
		i_g.fillRect(0, 0, getWidth(), getHeight()); 
		
//---
		
		// 初期化中は描いちゃダメ
		if( m_bChangeRoom >= 0 ){
			// Drawing is allowed only while m_bChangeRoom is negative.
			return;
		}
		
		// オプション画面
		if( m_nGameMode == 2 ){
			paintState_Option( i_g );
			return;
		}
		
//---
		
		// パリンエフェクト中はそのカメラ、それ以外はバトルカメラ(trueが返れば描画しない)
		if( m_NowParinEffect >= 0 ){
			st_parin__runCamera();
		}
		else if( st_battle__runCamera() ){
			return;
		}
		
//---
		i_g.setColor(0);

		// Modes 9 and 10 draw only the indicator and skip the 3D scene entirely.
		if( m_nGameMode == 9 ){
			gi_dispIndicator( i_g, 1, 1, 0 ); 
			return;
		}
		else if( m_nGameMode == 10 ){
			gi_dispIndicator( i_g, 0, 1, 0 ); 
			return;
		}
		else{
			gi_drawBG( g3d );
		    // The background is flushed before any model is queued, so it always ends up
		    // underneath.
		    g3d.flush();
		    
		    if( m_NowParinEffect >= 0 ){
				gi_drawParin( g3d, 0 );
			}
			else{
				gi_drawModel( g3d );
				gi_drawEffectModel( g3d );
			    gi_drawOrb( g3d );
			    gi_drawItem( g3d );
			    if( m_nGameMode == 0 ){
			    	gi_drawBlad( g3d );
				}
				gi_drawSkull( g3d );
				gi_drawEnigmaArrow( g3d );
				gi_drawIceBlock( g3d );
				if( m_aaPlayerInfo[0][24] > 0 ){
					gi_drawLvUpEffect( g3d );
				}
			}
		    
		    gi_drawOneStage( g3d );
			gi_drawDoorSeal( g3d );
		    gi_drawDoorArrow( g3d );
		    
		    g3d.flush();
		    
		    
			// The HUD and mode messages are drawn only while neither the blur fade nor the effect
			// fade is running.
			if( m_bBlarCount == 0 && m_bEffectCount == 0 ){
				drawImageTask( g3d );
			    g3d.flush();
			}
			
			if( m_bBlarCount == 0 && m_bEffectCount == 0 ){

				if( m_nGameMode == 0 ){
					if( m_NowParinEffect < 0 ){
						i_g.setColor(0);
						// Black bars cover y 0–40 and from y 220 down. They are redrawn before
						// each overlay so the text sits on a clean band.
						i_g.fillRect(0, 0, getWidth(), 40 );
						i_g.fillRect(0, 220, getWidth(), 100 );
						gi_drawHP( i_g );
						gi_drawOrbNum( i_g );
						gi_drawKillNum( i_g );
						gi_drawSandGlass( i_g );
						gi_drawWeaponStyleHUD( i_g );
						drawImageTask( g3d );
					    g3d.flush();
					}
				} 
				else if( m_nGameMode == 3 ){
					// Blinks the text: it is shown for 10 of every 15 frames.
					if( ((m_nMasterCount%15)<10) ){
						gi_drawStrEx( i_g, text[44], 0, 247, 1, true, true );
					}
				}
				else if( m_nGameMode == 11 ){
					i_g.setColor(0);
					i_g.fillRect(0, 0, getWidth(), 40 );
					i_g.fillRect(0, 220, getWidth(), 100 );
					gi_drawMsgDoorClose(i_g);
				}
				else if( m_nGameMode == 12 ){
					i_g.setColor(0);
					i_g.fillRect(0, 0, getWidth(), 40 );
					i_g.fillRect(0, 220, getWidth(), 100 );
					gi_drawMsgItemGet(i_g);
				}
			}
			
			if( m_nGameMode >= 5 ){
				
				if( m_nGameMode == 5 ){

					// The title slides in while the counter is between 0 and half of
					// m_a2DRect[51][3], and is hidden above that. At 0 or below it stays put, and
					// the counter keeps falling here every frame.
					if( m_nBloodyCrossCount < m_a2DRect[51][3]>>1 && m_nBloodyCrossCount > 0 ){
						i_g.setColor(0);
						i_g.fillRect(0, 0, getWidth(), 40 );
						i_g.fillRect(0, 220, getWidth(), 100 );
						gi_drawImageStr( i_g, ((m_nNowChallengeNo==-1)?text[101]:text[88])+text[166]+text[117], 0, 101, -m_nBloodyCrossCount );
					}
					
					if( m_nBloodyCrossCount <= 0 ){
						i_g.setColor(0);
						i_g.fillRect(0, 0, getWidth(), 40 );
						i_g.fillRect(0, 220, getWidth(), 100 );
						gi_drawImageStr( i_g, ((m_nNowChallengeNo==-1)?text[101]:text[88])+text[166]+text[117], 0, 101, 0 );
						
						m_nBloodyCrossCount--;
					}
				}
				else if( m_nGameMode == 6 ){
					if( 48-m_nBloodyCrossCount < m_a2DRect[51][3]>>1 ){
						// Slide offset. For example, with a height of 40 (half 20) and a counter
						// of 40, cnt is 20-(48-40)=12. cnt reaches 0 when the counter is 28.
						int cnt = (m_a2DRect[51][3]>>1) - (48-m_nBloodyCrossCount);
						i_g.setColor(0);
						i_g.fillRect(0, 0, getWidth(), 40 );
						i_g.fillRect(0, 220, getWidth(), 100 );
						gi_drawImageStr( i_g, text[102], 0, 101, -cnt );
					}
					else{
						i_g.setColor(0);
						i_g.fillRect(0, 0, getWidth(), 40 );
						i_g.fillRect(0, 220, getWidth(), 100 );
						gi_drawImageStr( i_g, text[102], 0, 101, 0 );
					}

					// The countdown stops at 0, which keeps the text fixed from then on.
					if ( m_nBloodyCrossCount == 0 ){
						i_g.setColor(0);
						i_g.fillRect(0, 0, getWidth(), 40 );
						i_g.fillRect(0, 220, getWidth(), 100 );
						gi_drawImageStr( i_g, text[102], 0, 101, 0 );
					}
					else{
						m_nBloodyCrossCount--;
					}
				}
				else if( m_nGameMode == 7 ){
					if( 48-m_nBloodyCrossCount < m_a2DRect[51][3]>>1 ){
						int cnt = (m_a2DRect[51][3]>>1) - (48-m_nBloodyCrossCount);
						i_g.setColor(0);
						i_g.fillRect(0, 0, getWidth(), 40 );
						i_g.fillRect(0, 220, getWidth(), 100 );
						gi_drawImageStr( i_g, text[119], 0, 101, -cnt );
					}
					else if( m_bEffectCount == 0 ){
						i_g.setColor(0);
						i_g.fillRect(0, 0, getWidth(), 40 );
						i_g.fillRect(0, 220, getWidth(), 100 );
						gi_drawImageStr( i_g, text[119], 0, 101, 0 );
						m_nBloodyCrossCount--;
					}
				}
				
			    drawImageTask( g3d );
			    g3d.flush();

			}
			else if( m_nGameMode == 3 || m_nGameMode == 4 ){
				i_g.setColor(0);
				i_g.fillRect(0, 0, getWidth(), 40 );
				i_g.fillRect(0, 220, getWidth(), 100 );
				gi_drawMaskPrim( g3d, 2 );
				g3d.flush();
				// Numbers below 50 are normal missions and are shown 1-based. From 50 up, the
				// challenge title is taken from text[26+challenge number].
				if( m_nNowMissionNo < 50 ){
					gi_drawStrEx( i_g, text[101]+text[166]+(m_nNowMissionNo+1), 6, 70, 0, true, true );
				}
				else{
					gi_drawStrEx( i_g, text[26+m_nNowChallengeNo], 6, 70, 0, true, true );
				}
				if( m_nNowMissionNo < 50 ){
					gi_drawStrEx( i_g, text[158], 2, 130, 0, true, true );
				}
				drawMessageWindow( i_g, getClearIfText(), 150, 17, 4, true, 0 );
			}
		}
		
//---
		
		// ブラー・エフェクトのフェード描画
		if( m_bBlarCount > 0 ){
			st_init__initCamera();
			
			gi_drawRGBFade( g3d, m_bBlarCount, 20, 0, true, true, true );
			g3d.flush();
			st_battle__runCamera();

			if( m_bEffectCount >= 18 ){
				return;
			}
		}
		else if( m_bEffectCount > 0 ){
			st_init__initCamera();

			// Results 0 and 1 fade with a different colour setting from the other results.
			if( m_DMC_MissionResult.info[0] == 0 || m_DMC_MissionResult.info[0] == 1 ){
				gi_drawRGBFade( g3d, m_bEffectCount, 20, 1, false, true, true );
			}
			else{
				gi_drawRGBFade( g3d, m_bEffectCount, 20, 0, true, true, true );
			}
			g3d.flush();
			st_battle__runCamera();

			if ( m_nGameMode == 8 ){
				String a_YesNoStr[] = {
					text[146],
					text[147]
				};
				
				i_g.setColor(0);
				i_g.fillRect(0, 0, getWidth(), 40 );
				i_g.fillRect(0, 220, getWidth(), 100 );
				i_g.setColor( 0xFFFFFF );
				gi_drawImageStr( i_g, text[106], 0, 101, 0 );
				drawImageTask( g3d );
				g3d.flush();
				gi_drawStrEx( i_g, text[159], 6, 169, 1, true, true );
				
				for( int a_i = 0; a_i < a_YesNoStr.length; ++a_i ){
					boolean a_enabled = ( st_battle__m_nMenu == a_i );
					// Yes is drawn at y 195 and No at y 208. The item equal to st_battle__m_nMenu
					// is highlighted.
					gi_drawStrEx( i_g, a_YesNoStr[a_i], 0, 13*(15+a_i), 1, a_enabled, a_enabled );
				}
			}
			
			if( m_bEffectCount >= 18 ){
				return;
			}
		}
		else{
			if( m_NowParinEffect < 0 ){

				if( m_aaPlayerInfo[0][37] > 0 && m_nGameMode != 4 ){
					gi_drawMaskPrim( g3d, m_aaPlayerInfo[0][37]==1?0:1 );
					g3d.flush();
				}
				
				if( m_nGameMode == 0 ){
					if( m_aBossInfo[0]==-1 || m_aaPlayerInfo[1][1] != 0 ){
						// The frame counter runs only in mode 0 with no fade or parin effect. It
						// needs no boss (-1) or player info[1][1] set, and is capped at 99999.
						m_nResultInfo[0]++;
						if( m_nResultInfo[0] > 99999 ){
							m_nResultInfo[0] = 99999;
						}
					}

				}
				
			}
		}
	}
	
	/**
	 * ゲームステータスがバトルの時の入力処理を行う関数。
	 * @param i_cmd コマンド値
	 * @param i_dsp Displayableオブジェクト
	 */
	private void commandAction_Battle( int i_cmd, Displayable i_dsp ){
		
//---
		
		if( i_cmd == 2 ){
			// Modes 2 and 4 are excluded so that m_nOldGameMode never gets overwritten with a
			// pause mode and lost.
			if( m_nGameMode != 2 && m_nGameMode != 4 ){
				m_nOldGameMode = m_nGameMode;
				m_nGameMode = 2;
				DMC_stopSE();
				DMC_stopBGM();

				initState_Option();
			}
		}
		
//---
		// ドア閉鎖・アイテム取得のメッセージもこのコマンドで閉じる
        else if( i_cmd == 1 ){

        	 if( m_nGameMode == 2 ){

        		 if( st_option__m_nScene == 0 ){
        			 setMenuStatus_Option( 11, st_option__m_nMenu );
        		 }
        		 else if( st_option__m_nScene == 1 ){
        			 // Both sub-scenes return to scene 0 and restore the menu position saved
        			 // before entering them.
        			 setCommand( 1, 9 );
        			 st_option__m_nScene = 0;
        			 st_option__m_nMenu = st_option__m_nOldMenu;

        			 DMC_playSound( 0 );
        		 }
                 else{
        			 setCommand( 1, 9 );
        			 st_option__m_nScene = 0;
        			 st_option__m_nMenu = st_option__m_nOldMenu;

        			 DMC_playSound( 0 );
                 }
        	 }
			else if( m_nGameMode == 11 ||  m_nGameMode == 12 ){
				// Closing the door or item message resumes normal battle (mode 0).
				setCommand( 2, 3 );
				m_nGameMode = 0;
			}
		}
        else if( i_cmd == 4 ){
			if( m_nGameMode == 4 ){
				m_nGameMode = m_nOldGameMode;
				
				// The command set restored depends on whether the saved mode was 3.
				if( m_nGameMode == 3 ){
					setCommand( 2, 0 );
				}
				else{
					setCommand( 2, 3 );
				}
				DMC_playSound( 8 );
			}
		}

//---
		else if( i_cmd == 3 ){
			if( m_nGameMode != 2 && m_nGameMode != 4 ){
				m_nOldGameMode = m_nGameMode;
				m_nGameMode = 4;
				DMC_stopSE();

				setCommand( 4, 0 );
			}
		}
	
//---
		// オプション画面
		else if( i_cmd == 7 ){
			// シーン1でキー設定を初期値に戻す
			if( st_option__m_nScene == 1 ){
				// コンフィグ初期化 !
				m_nKeyConfig[ 0 ] = 640;
				// All five key slots are reset together, so a partial reset cannot leave mixed
				// bindings.
				m_nKeyConfig[ 1 ] = 65600;
				m_nKeyConfig[ 2 ] = 3072;
				m_nKeyConfig[ 3 ] = 10;
				m_nKeyConfig[ 4 ] = 1;

				DMC_playSound( 0 );
			}
		}
	}
	
	
	//Cameraの設定用。
	private static int POS_X = 0;
	private static int POS_Y = 0;
	private static int POS_Z = 0;
	private static Vector3D m_pos = new Vector3D();
	private static Vector3D m_look = new Vector3D();
	private static Vector3D m_up = new Vector3D();
	private static Vector3D m_tempVec = new Vector3D();
	private static int m_nOneBlar = 0;
	private static int m_nNextRoomNo = 0;
	
	// バトル中のカメラ処理（部屋の切り替えが完了したらtrueを返す）
	private boolean st_battle__runCamera()
	{
		boolean ret = false;
		boolean a_bMove = false;
		int a_CameraID = DMC_getCameraID(m_aGridXZ[0]);
		
		// カメラが切り替わった場合は位置と注視点を設定し直す
		if((a_CameraID != -1 || m_nMapCamera == -1) && m_nMapCamera != a_CameraID)
		{
			m_nMapCamera = a_CameraID;
			a_bMove = true;
			m_vNowCameraPos.x = m_aaaCameraPos[m_DMC_MissionBody[m_nNowRoomNo].room[0]][m_nMapCamera][0];
			m_vNowCameraPos.y = m_aaaCameraPos[m_DMC_MissionBody[m_nNowRoomNo].room[0]][m_nMapCamera][1]
					+ ((m_DMC_Map.level[m_aGridXZ[0]] & 0xff) * 150 >> 1);
			m_vNowCameraPos.z = m_aaaCameraPos[m_DMC_MissionBody[m_nNowRoomNo].room[0]][m_nMapCamera][2];
			
			// Element [6] selects the camera type: 3 keeps the fixed look point [3..5], 2 follows
			// the player, and 1 shifts with the look point.
			if(m_aaaCameraPos[m_DMC_MissionBody[m_nNowRoomNo].room[0]][m_nMapCamera][6] != 3)
			{
				m_FulcrumViewPnt.x = m_aPosX[0];
				m_FulcrumViewPnt.y = m_aPosY[0];
				// Camera space uses the negated Z of character positions.
				m_FulcrumViewPnt.z = -m_aPosZ[0];
			}
			else
			{
				m_FulcrumViewPnt.x = m_aaaCameraPos[m_DMC_MissionBody[m_nNowRoomNo].room[0]][m_nMapCamera][3];
				m_FulcrumViewPnt.y = m_aaaCameraPos[m_DMC_MissionBody[m_nNowRoomNo].room[0]][m_nMapCamera][4];
				m_FulcrumViewPnt.z = m_aaaCameraPos[m_DMC_MissionBody[m_nNowRoomNo].room[0]][m_nMapCamera][5];
			}
			
			m_bKeyLock = true;
			POS_X = m_vNowCameraPos.x;
			POS_Y = m_vNowCameraPos.y;
			POS_Z = m_vNowCameraPos.z;
			LOOK_X = m_FulcrumViewPnt.x;
			LOOK_Y = m_FulcrumViewPnt.y + 100;
			LOOK_Z = m_FulcrumViewPnt.z;
			m_pos.x = POS_X;
			m_pos.y = POS_Y;
			m_pos.z = POS_Z;
			m_look.x = LOOK_X - POS_X;
			m_look.y = LOOK_Y - POS_Y;
			m_look.z = LOOK_Z - POS_Z;
			m_up.x = 0;
			// 4096 is 1.0 in this fixed-point format.
			m_up.y = 4096;
			m_up.z = 0;
			try {
				m_mtxCamera.setViewTrans(m_pos, m_look, m_up);
			} catch (Exception e) {}
		}
		
		// 追いかけカメラ
		if(m_aaaCameraPos[m_DMC_MissionBody[m_nNowRoomNo].room[0]][m_nMapCamera][6] == 2 && m_nGameMode == 0)
		{
			if(m_bOikakeCameraMove > 0)
			{
				m_bOikakeCameraMove--;
				// After the decrement the count is 3,2,1,0, so the divisors are 1,2,3,4 and never
				// zero. X is subtracted and Z added because camera Z has the opposite sign to
				// character Z.
				m_vNowCameraPos.x -= m_nOikakeCameraMoveX / (4 - m_bOikakeCameraMove);
				m_vNowCameraPos.z += m_nOikakeCameraMoveZ / (4 - m_bOikakeCameraMove);
			}
			else
			{
				int a_vTempNowCameraPosX = m_vNowCameraPos.x;
				int a_vTempNowCameraPosZ = m_vNowCameraPos.z;
				m_tempVec.x = m_vNowCameraPos.x - m_aPosX[0];
				m_tempVec.y = 0;
				m_tempVec.z = -m_vNowCameraPos.z - m_aPosZ[0];
				int a_norm = M3D_Vec3_Length(m_tempVec);
				
				// プレイヤーとの距離を一定の範囲に保つ
				if(a_norm > 1800)
				{
					// m02 and m22 are 4096-based, so >>12 scales them. For example, m02=2048 with
					// 400 excess moves X by 200. Precedence is (m02*excess)>>12.
					m_vNowCameraPos.x += m_mtxCamera.m02 * (a_norm - 1800) >> 12;
					m_vNowCameraPos.z += m_mtxCamera.m22 * (a_norm - 1800) >> 12;
				}
				else if(a_norm < 850)
				{
					// 近すぎる場合はプレイヤーの反対側へ回り込む
					m_bOikakeCameraMove = 4;
					m_nOikakeCameraMoveX = m_vNowCameraPos.x - m_aPosX[0];
					m_nOikakeCameraMoveZ = -m_vNowCameraPos.z - m_aPosZ[0];
					// If three more offsets that way would reach the ±3200 grid edge, the swing on
					// that axis is reversed.
					if(Math.abs(m_vNowCameraPos.x - m_nOikakeCameraMoveX * 3) >= 3200)
					{
						m_nOikakeCameraMoveX *= -1;
					}
					if(Math.abs(m_vNowCameraPos.z + m_nOikakeCameraMoveZ * 3) >= 3200)
					{
						m_nOikakeCameraMoveZ *= -1;
					}
					m_vNowCameraPos.x -= m_nOikakeCameraMoveX;
					m_vNowCameraPos.z += m_nOikakeCameraMoveZ;
				}
				else if(a_norm < 1300)
				{
					m_vNowCameraPos.x += m_mtxCamera.m02 * (a_norm - 1300) >> 12;
					m_vNowCameraPos.z += m_mtxCamera.m22 * (a_norm - 1300) >> 12;
				}
				
				int a_grid = getGridXZ(m_vNowCameraPos.x, -m_vNowCameraPos.z);
				// The snap-back only runs when no swing is in progress; swing steps are not tested
				// against the map.
				if(m_bOikakeCameraMove <= 0)
				{
					// マップ外や地形に埋まる場合は元の位置に戻す
					boolean a_bTurn = false;
					if(a_grid == -1)
					{
						a_bTurn = true;
					}
					else if(a_CameraID == -1)
					{
						a_bTurn = true;
					}
					else if(m_vNowCameraPos.y <= (m_DMC_Map.level[a_grid] & 0xff) * 150)
					{
						a_bTurn = true;
					}
					if(a_bTurn)
					{
						m_vNowCameraPos.x = a_vTempNowCameraPosX;
						m_vNowCameraPos.z = a_vTempNowCameraPosZ;
					}
				}
			}
		}
		
		POS_X = m_vNowCameraPos.x;
		POS_Y = m_vNowCameraPos.y;
		POS_Z = m_vNowCameraPos.z;
		
		// 注視点をプレイヤーへ少しずつ近づける
		if(m_aaaCameraPos[m_DMC_MissionBody[m_nNowRoomNo].room[0]][m_nMapCamera][6] != 3 && m_nGameMode == 0)
		{
			int[] a_Hosei = new int[3];
			for(int i = 0; i < 3; i++)
			{
				if(i == 0)
				{
					a_Hosei[i] = m_FulcrumViewPnt.x - m_aPosX[0];
				}
				if(i == 1)
				{
					a_Hosei[i] = m_FulcrumViewPnt.y - m_aPosY[0];
				}
				if(i == 2)
				{
					a_Hosei[i] = m_FulcrumViewPnt.z + m_aPosZ[0];
				}
				// Beyond ±300 the look point keeps a 300 lag (a 500 gap moves 200). From 60 to 300
				// it moves 60 per frame, and under 60 it snaps onto the player.
				if(a_Hosei[i] < -300)
				{
					a_Hosei[i] += 300;
				}
				else if(a_Hosei[i] > 300)
				{
					a_Hosei[i] -= 300;
				}
				else if(-60 >= a_Hosei[i] || a_Hosei[i] >= 60)
				{
					if(a_Hosei[i] < 0)
					{
						a_Hosei[i] = -60;
					}
					else if(a_Hosei[i] > 0)
					{
						a_Hosei[i] = 60;
					}
				}
			}
			m_FulcrumViewPnt.x -= a_Hosei[0];
			m_FulcrumViewPnt.y -= a_Hosei[1];
			m_FulcrumViewPnt.z -= a_Hosei[2];
		}
		
		LOOK_X = m_FulcrumViewPnt.x;
		LOOK_Y = m_FulcrumViewPnt.y + 100;
		LOOK_Z = m_FulcrumViewPnt.z;
		
		// 平行移動カメラ
		if(m_aaaCameraPos[m_DMC_MissionBody[m_nNowRoomNo].room[0]][m_nMapCamera][6] == 1)
		{
			// The camera shifts by however far the look point has moved from its preset [3..5].
			POS_X += m_FulcrumViewPnt.x - m_aaaCameraPos[m_DMC_MissionBody[m_nNowRoomNo].room[0]][m_nMapCamera][3];
			POS_Y += m_FulcrumViewPnt.y - m_aaaCameraPos[m_DMC_MissionBody[m_nNowRoomNo].room[0]][m_nMapCamera][4];
			POS_Z += m_FulcrumViewPnt.z - m_aaaCameraPos[m_DMC_MissionBody[m_nNowRoomNo].room[0]][m_nMapCamera][5];
		}
		
		m_pos.x = POS_X;
		m_pos.y = POS_Y;
		m_pos.z = POS_Z;
		m_look.x = LOOK_X - POS_X;
		m_look.y = LOOK_Y - POS_Y;
		m_look.z = LOOK_Z - POS_Z;
		m_up.x = 0;
		m_up.y = 4096;
		m_up.z = 0;
		try {
			m_mtxCamera.setViewTrans(m_pos, m_look, m_up);
		} catch (Exception e) {}
		
		if(m_aaaCameraPos[m_DMC_MissionBody[m_nNowRoomNo].room[0]][m_nMapCamera][6] == 2)
		{
			// On a switch to a following camera, distance is pulled into 1300..1800 at once, using
			// the matrix just set.
			if(a_bMove)
			{
				int a_vTempNowCameraPosX = m_vNowCameraPos.x;
				int a_vTempNowCameraPosZ = m_vNowCameraPos.z;
				m_tempVec.x = 0;
				m_tempVec.y = 0;
				m_tempVec.z = 0;
				m_tempVec.x = m_vNowCameraPos.x - m_aPosX[0];
				m_tempVec.z = -m_vNowCameraPos.z - m_aPosZ[0];
				int a_norm = M3D_Vec3_Length(m_tempVec);
				if(a_norm > 1800)
				{
					m_vNowCameraPos.x += m_mtxCamera.m02 * (a_norm - 1800) >> 12;
					m_vNowCameraPos.z += m_mtxCamera.m22 * (a_norm - 1800) >> 12;
				}
				else if(a_norm < 1300)
				{
					m_vNowCameraPos.x += m_mtxCamera.m02 * (a_norm - 1300) >> 12;
					m_vNowCameraPos.z += m_mtxCamera.m22 * (a_norm - 1300) >> 12;
				}
			}
			// Only the position changes; m_look is a direction, so the view angle is kept.
			m_pos.x = POS_X = m_vNowCameraPos.x;
			m_pos.z = POS_Z = m_vNowCameraPos.z;
			try {
				m_mtxCamera.setViewTrans(m_pos, m_look, m_up);
			} catch (Exception e) {}
		}
		
		// 部屋移動時のブラー
		if(m_bBlarCount > 0)
		{
			// The push grows with the count. The field of view widens from 707 to 1182, and at 21
			// the room switch is committed; only then does the method return true.
			m_mtxCamera.m23 -= m_nOneBlar * m_bBlarCount;
			if(m_bBlarCount <= 20)
			{
				m_layout.setPerspective(50, 25000, 682 + m_bBlarCount * 25);
				m_bBlarCount++;
			}
			else
			{
				m_nNowRoomNo = m_nNextRoomNo;
				m_bChangeRoom = 0;
				m_bBlarCount = 0;
				m_layout.setPerspective(50, 25000, 682);
				ret = true;
			}
		}
		// 終了演出後の遷移
		else if(m_bEffectCount > 0)
		{
			if(m_bEffectCount <= 20)
			{
				m_bEffectCount++;
			}
			else if(m_DMC_MissionResult.info[0] != 0 && m_DMC_MissionResult.info[0] != 1)
			{
				if(m_nNowChallengeNo == -1)
				{
					changeState(10);
					DMC_stopBGM();
				}
				else
				{
					changeState(4);
					DMC_stopBGM();
				}
			}
			else if(m_nNowChallengeNo == -1)
			{
				if(m_nGameMode < 8)
				{
					st_battle__m_nMenu = 0;
					m_nGameMode = 8;
				}
			}
			else
			{
				changeState(4);
				DMC_stopBGM();
			}
		}
		return ret;
	}
	
	// 全キャラの壁と穴の当たり判定を行う
	private void checkCameraFloorAtari()
	{
		// 全員のデータについて計算
		for(int i = 0; i < 4; i++)
		{
			boolean a_bRotX = false;
			boolean a_bRotZ = false;
			// 向きを算出
			{
				// Y軸の回転角から、どの方向を向いているかを算出
				if(m_aRotateY[i] < 2048)
				{
					a_bRotX = true;
				}
				if(m_aRotateY[i] < 1024 || (m_aRotateY[i] >= 2048 && m_aRotateY[i] < 3072))
				{
					a_bRotZ = true;
				}
			}
			
			boolean a_BigSize = false;
			
			// 壁がある場合の調整
			if(checkKabeAtari(i, 0, a_BigSize))
			{
				// 位置を戻す
				boolean a_bX = (m_aPosX[i] > m_aOldPosX[i]);
				boolean a_bY = (m_aPosY[i] > m_aOldPosY[i]);
				
				{
					m_aPosX[i] = m_aOldPosX[i];
					m_aPosZ[i] = m_aOldPosZ[i];
					
					// X軸とZ軸を検査する
					if(Math.abs(m_aPosX[i]) >= Math.abs(m_aPosZ[i]))
					{
						// Z軸に流す
						// 後ろを向いている場合は流す方向が逆になる
						if(a_bRotZ)
						{
							m_aPosZ[i] -= (a_bX ? 1 : -1) * 80;
						}
						else
						{
							m_aPosZ[i] += (a_bX ? 1 : -1) * 80;
						}
					}
					else
					{
						// X軸に流す
						// 後ろを向いている場合は流す方向が逆になる
						if(a_bRotX)
						{
							m_aPosX[i] -= (a_bY ? 1 : -1) * 80;
						}
						else
						{
							m_aPosX[i] += (a_bY ? 1 : -1) * 80;
						}
					}
					
					m_aGridXZ[i] = getGridXZ(m_aPosX[i], m_aPosZ[i]);
				}
			}
			
			// If the slide still hits a wall, the old position is restored in full.
			if(checkKabeAtari(i, 0, a_BigSize))
			{
				// 位置を戻す
				m_aPosX[i] = m_aOldPosX[i];
				m_aPosZ[i] = m_aOldPosZ[i];
				
				m_aGridXZ[i] = getGridXZ(m_aPosX[i], m_aPosZ[i]);
			}
			
			// 穴がある場合の処理
			if(m_aaPlayerInfo[i][14] != 1 && checkKabeAtari(i, 1, a_BigSize))
			{
				int m_aOldGridXZ = ((((-m_aOldPosZ[i] + 3200) / 400) * 16) + ((m_aOldPosX[i] + 3200) / 400));
				
				boolean a_bX = (m_aPosX[i] > m_aOldPosX[i]);
				boolean a_bY = (m_aPosY[i] > m_aOldPosY[i]);
				
				// Z軸を検査する
				m_aPosX[i] = m_aOldPosX[i];
				m_aPosZ[i] = m_aOldPosZ[i];
				
				// Z軸に流す
				// 後ろを向いている場合は流す方向が逆になる
				if(a_bRotZ)
				{
					m_aPosZ[i] -= (a_bX ? 1 : -1) * 80;
				}
				else
				{
					m_aPosZ[i] += (a_bX ? 1 : -1) * 80;
				}
				
				m_aGridXZ[i] = getGridXZ(m_aPosX[i], m_aPosZ[i]);
				
				if(checkKabeAtari(i, 0, a_BigSize))
				{
					// 位置を戻す
					m_aPosX[i] = m_aOldPosX[i];
					m_aPosZ[i] = m_aOldPosZ[i];
					
					m_aGridXZ[i] = getGridXZ(m_aPosX[i], m_aPosZ[i]);
				}
				else if(checkKabeAtari(i, 1, a_BigSize))
				{
					// X軸を検査する
					m_aPosX[i] = m_aOldPosX[i];
					m_aPosZ[i] = m_aOldPosZ[i];
					
					// X軸に流す
					// 後ろを向いている場合は流す方向が逆になる
					if(a_bRotX)
					{
						m_aPosX[i] -= (a_bY ? 1 : -1) * 80;
					}
					else
					{
						m_aPosX[i] += (a_bY ? 1 : -1) * 80;
					}
					
					m_aGridXZ[i] = getGridXZ(m_aPosX[i], m_aPosZ[i]);
					
					if(checkKabeAtari(i, 0, a_BigSize))
					{
						// 位置を戻す
						m_aPosX[i] = m_aOldPosX[i];
						m_aPosZ[i] = m_aOldPosZ[i];
						
						m_aGridXZ[i] = getGridXZ(m_aPosX[i], m_aPosZ[i]);
					}
					else if(checkKabeAtari(i, 1, a_BigSize))
					{
						// 位置を戻す
						m_aPosX[i] = m_aOldPosX[i];
						m_aPosZ[i] = m_aOldPosZ[i];
						
						m_aGridXZ[i] = getGridXZ(m_aPosX[i], m_aPosZ[i]);
					}
				}
			}
		}
	}
	
	private boolean checkCameraKabeAtari(int i_id, int i_mode, boolean i_b)
	{
		// モード（ 0 「壁」/ 1 「穴」）
		
		// キャラの幅
		int a_width = (m_aaDefEnemyInfo[m_aaPlayerInfo[i_id][0]][1] & 255) * 10;
		
		// In mode 0 a wall means the grid is -1, that is, outside ±3200.
		if(i_mode == 0)
		{
			// 壁の場合は「-1」としているグリッドだけ壁判定
			if(m_aGridXZ[i_id] < 0)
			{
				return true;
			}
		}
		else
		if(i_mode == 1)
		{
			// 足元より２段以上高いレベルがある場合は当たりと判定する
			int a_lv = -1;
			
			// プレイヤー本人は幅を考慮した高さを調べる
			if(i_id == 0)
			{
				a_lv = getMiniMapLevel(i_id);
			}
			else
			{
				a_lv = (m_DMC_Map.level[m_aGridXZ[i_id]] & 255);
			}
			
			// A hit needs the level to be at least two above the character's Y grid. At grid 1,
			// level 3 hits and level 2 does not.
			if(a_lv >= 0 && a_lv > m_aGridY[i_id] + 1)
			{
				return true;
			}
		}
		
		return false;
	}
	
	// 全キャラのグリッドを計算する
	private void calcGrid()
	{
		for(int i = 0; i < 4; i++)
		{
			m_aGridXZ[i] = this.getGridXZ(m_aPosX[i], m_aPosZ[i]);
			// Each level step is 150 units high.
			m_aGridY[i] = m_aPosY[i] / 150;
		}
	}
	
	// プレイヤーＸＺマップ座標から（なければ-1を算出する）
	private int getGridXZ(int i_x, int i_z)
	{
		// そのプレイヤーが属しているメッシュを算出
		// ±3200の座標が0の範囲になるようにシフト
		if(Math.abs(i_x) < 3200 && Math.abs(i_z) < 3200)
		{
			// The map is a 16x16 grid of 400-unit cells covering ±3200, with rows running opposite
			// to Z. For example, x=0, z=0 gives 8*16+8=136, and x=-3100, z=3100 gives 0. Shifted
			// values stay in 1..6399, so each index is 0..15.
			return ((((-i_z + 3200) / 400) * 16) + ((i_x + 3200) / 400));
		}
		else
		{
			return -1;
		}
	}

	// キャラの幅の範囲に掛かる隣のグリッドのうち、より高いレベルを返す
	private int getMiniMapLevel(int i_id)
	{
		if(m_aGridXZ[i_id] < 0)
		{
			// Off the grid the level is taken as 0.
			return 0;
		}
		
		// キャラの幅
		int a_width = (m_aaDefEnemyInfo[m_aaPlayerInfo[i_id][0]][1] & 0xff) * 10;
		
		if(a_width <= 0)
		{
			return (m_DMC_Map.level[m_aGridXZ[i_id]] & 255);
		}
		
		// グリッドの中心からの距離を算出
		int a_x = ((m_aPosX[i_id] + 3200) % 400) - 200;
		int a_z = (((-m_aPosZ[i_id]) + 3200) % 400) - 200;
		int a_xz = 0;
		
		// 左右を調べる
		if(Math.abs(a_x) + a_width >= 200)
		{
			if(a_x >= 0)
			{
				// 右
				if((m_aGridXZ[i_id] % 16) + 1 < 16)
				{
					a_xz |= 0x0001;
					// 隣のグリッドの方が高ければそのレベルを返す
					if(m_DMC_Map.level[m_aGridXZ[i_id] + 1] > m_DMC_Map.level[m_aGridXZ[i_id]])
					{
						return m_DMC_Map.level[m_aGridXZ[i_id] + 1] & 255;
					}
				}
			}
			else
			{
				// 左
				if((m_aGridXZ[i_id] % 16) - 1 >= 0)
				{
					a_xz |= 0x0010;
					if(m_DMC_Map.level[m_aGridXZ[i_id] - 1] > m_DMC_Map.level[m_aGridXZ[i_id]])
					{
						return m_DMC_Map.level[m_aGridXZ[i_id] - 1] & 255;
					}
				}
			}
		}
		
		// 前後を調べる
		if(Math.abs(a_z) + a_width >= 200)
		{
			if(a_z < 0)
			{
				// 前
				if((m_aGridXZ[i_id] / 16) - 1 >= 0)
				{
					a_xz |= 0x0100;
					if(m_DMC_Map.level[m_aGridXZ[i_id] - 16] > m_DMC_Map.level[m_aGridXZ[i_id]])
					{
						return m_DMC_Map.level[m_aGridXZ[i_id] - 16] & 255;
					}
				}
			}
			else
			{
				// 奥
				if((m_aGridXZ[i_id] / 16) + 1 < 16)
				{
					a_xz |= 0x1000;
					if(m_DMC_Map.level[m_aGridXZ[i_id] + 16] > m_DMC_Map.level[m_aGridXZ[i_id]])
					{
						return m_DMC_Map.level[m_aGridXZ[i_id] + 16] & 255;
					}
				}
			}
		}
		
		// 斜めを調べる
		switch(a_xz)
		{
			// 右下
			case 0x0101:
			if(m_DMC_Map.level[m_aGridXZ[i_id] - 16 + 1] > m_DMC_Map.level[m_aGridXZ[i_id]])
			{
				return m_DMC_Map.level[m_aGridXZ[i_id] - 16 + 1] & 255;
			}
			break;
			
			// 左下
			case 0x0110:
			if(m_DMC_Map.level[m_aGridXZ[i_id] - 16 - 1] > m_DMC_Map.level[m_aGridXZ[i_id]])
			{
				return m_DMC_Map.level[m_aGridXZ[i_id] - 16 - 1] & 255;
			}
			break;
			
			// 右上
			case 0x1001:
			if(m_DMC_Map.level[m_aGridXZ[i_id] + 16 + 1] > m_DMC_Map.level[m_aGridXZ[i_id]])
			{
				return m_DMC_Map.level[m_aGridXZ[i_id] + 16 + 1] & 255;
			}
			break;
			
			// 左上
			case 0x1010:
			if(m_DMC_Map.level[m_aGridXZ[i_id] + 16 - 1] > m_DMC_Map.level[m_aGridXZ[i_id]])
			{
				return m_DMC_Map.level[m_aGridXZ[i_id] + 16 - 1] & 255;
			}
			break;
			
			default:
			break;
		}
		
		// 周囲が高くなければ自分のグリッドのレベルを返す
		return m_DMC_Map.level[m_aGridXZ[i_id]] & 255;
	}

	/**
	 * Culls slots 1 to 3 that are far off the camera's facing direction. During a boss fight all
	 * of them stay visible.
	 */
	private void setDispInCamera() {
		for (int i = 1; i < 4; i++) {
			m_bDispInCamera[i] = true;
		}

		if (m_aBossInfo[0] != -1) {
			return;
		}

		int POS_X = m_vNowCameraPos.x;
		int POS_Z = m_vNowCameraPos.z;
		// When element 6 of the camera entry is 1, the camera is offset by how far the fulcrum has
		// moved from elements 3 and 5.
		if (m_aaaCameraPos[m_DMC_MissionBody[m_nNowRoomNo].room[0]][m_nMapCamera][6] == 1) {
			POS_X += m_FulcrumViewPnt.x - m_aaaCameraPos[m_DMC_MissionBody[m_nNowRoomNo].room[0]][m_nMapCamera][3];
			POS_Z += m_FulcrumViewPnt.z - m_aaaCameraPos[m_DMC_MissionBody[m_nNowRoomNo].room[0]][m_nMapCamera][5];
		}

		// カメラから注視点へのAngle
		int l_nNow_Angle = atan2(POS_Z + m_FulcrumViewPnt.z, POS_X - m_FulcrumViewPnt.x);
		// Angles use 0x1000 per full turn, so 0x400 is a quarter turn and 682 is about 4096 / 6.
		l_nNow_Angle = 0x400 + l_nNow_Angle; // 1/4周加算

		for (int i = 1; i < 4; i ++) {
			if (m_aaPlayerInfo[i][0] >= 0) {
				int l_nAngle = atan2(POS_Z - m_aPosZ[i], POS_X - m_aPosX[i]);
				l_nAngle = 0x400 + l_nAngle; // 1/4周加算
				// Java's % keeps the sign, so l_nCnt lies between -0xFFF and 0xFFF.
				int l_nCnt = (l_nAngle - l_nNow_Angle) % 0x1000;
				// カメラ正面から1/6周を超えてずれていれば非表示
				if (Math.abs(l_nCnt) > 682) {
					m_bDispInCamera[i] = false;
				}
			}
		}
	}

	/*******************************************************
	//      床と壁との当たり
	*******************************************************/
	private void checkFloorAtari() {
		// Push-back step per frame is 80 for the player and 10 for the others.
		int a_speed = 0;

		boolean a_bRotX = false;
		boolean a_bRotZ = false;
		boolean a_BigSize = false;

		boolean a_bX = false;
		boolean a_bZ = false;
		for (int i = 0; i < 4; i ++) {
			// ボス戦中は2,3番を処理しない
			if ((m_aBossInfo[0] != -1) && ((i == 2) || (i == 3))) {
				continue;
			}

			// 壁・地面チェック
			if (m_aaPlayerInfo[i][0] < 0) {
				continue;
			}

			int m_aOldGridXZ = 0;

			if (i == 0) {
				a_speed = 80;
			} else {
				a_speed = 10;
			}

			// a_bRotX is true for the first half-turn; a_bRotZ is true for the first and third
			// quarter-turns.
			a_bRotX = (m_aRotateY[i] < 0x800);
			a_bRotZ = ((m_aRotateY[i] < 0x400) || (0x800 <= m_aRotateY[i] && m_aRotateY[i] < 0x0C00));

			// Mode 0 hit: go back to the old position, then sidestep along the other axis. If the
			// sidestep still hits, the next check reverts fully.
			if (checkKabeAtari(i, 0, a_BigSize)) {
				a_bX = m_aPosX[i] > m_aOldPosX[i];
				a_bZ = false;

				m_aPosX[i] = m_aOldPosX[i];
				m_aPosZ[i] = m_aOldPosZ[i];

				// 横方向へ押し戻し
				if (Math.abs(m_aPosX[i]) >= Math.abs(m_aPosZ[i])) {
					if (a_bRotZ) {
						m_aPosZ[i] -= a_speed * (a_bX ? 1 : -1);
					} else {
						m_aPosZ[i] += a_speed * (a_bX ? 1 : -1);
					}
				} else {
					if (a_bRotX) {
						m_aPosX[i] -= a_speed * (a_bZ ? 1 : -1);
					} else {
						m_aPosX[i] += a_speed * (a_bZ ? 1 : -1);
					}
					
				}
				m_aGridXZ[i] = getGridXZ(m_aPosX[i], m_aPosZ[i]);
				// プレイヤ以外は プレイヤとの当たりチェック
				if (i >= 1) {
					checkEnemyAtari(i);
				}
			}

			// 押し戻し補正
			if (checkKabeAtari(i, 0, a_BigSize)) {
				m_aPosX[i] = m_aOldPosX[i];
				m_aPosZ[i] = m_aOldPosZ[i];
				m_aGridXZ[i] = getGridXZ(m_aPosX[i], m_aPosZ[i]);
			}

			// ジャンプ中は補正しない
			if (m_aaPlayerInfo[i][14] == 1) {
				continue;
			}

			// 上の段の処理
			if (checkKabeAtari(i, 1, a_BigSize)) {
				// Grid cells are 400 units on a 16 x 16 map starting at -3200, with Z negated.
				// Example: X = 0, Z = 0 gives 8 * 16 + 8 = 136.
				m_aOldGridXZ = ((-m_aOldPosZ[i] + 3200) / 400) * 16 + ((m_aOldPosX[i] + 3200) / 400);

				a_bX = m_aPosX[i] > m_aOldPosX[i];
				a_bZ = false;

				m_aPosX[i] = m_aOldPosX[i];
				m_aPosZ[i] = m_aOldPosZ[i];

				// 横方向へ押し戻し
				if (a_bRotZ) {
					m_aPosZ[i] -= a_speed * (a_bX ? 1 : -1);
				} else {
					m_aPosZ[i] += a_speed * (a_bX ? 1 : -1);
				}

				m_aGridXZ[i] = getGridXZ(m_aPosX[i], m_aPosZ[i]);

				if (checkKabeAtari(i, 0, a_BigSize)) {
					m_aPosX[i] = m_aOldPosX[i];
					m_aPosZ[i] = m_aOldPosZ[i];
					m_aGridXZ[i] = getGridXZ(m_aPosX[i], m_aPosZ[i]);
				} else if (checkKabeAtari(i, 1, a_BigSize)) {
					m_aPosX[i] = m_aOldPosX[i];
					m_aPosZ[i] = m_aOldPosZ[i];

					if (a_bRotX) {
						m_aPosX[i] -= a_speed * (a_bZ ? 1 : -1);
					} else {
						m_aPosX[i] += a_speed * (a_bZ ? 1 : -1);
					}

					m_aGridXZ[i] = getGridXZ(m_aPosX[i], m_aPosZ[i]);

					// 押し戻し補正
					if (checkKabeAtari(i, 0, a_BigSize)) {
						m_aPosX[i] = m_aOldPosX[i];
						m_aPosZ[i] = m_aOldPosZ[i];
						m_aGridXZ[i] = getGridXZ(m_aPosX[i], m_aPosZ[i]);
					} else if (checkKabeAtari(i, 1, a_BigSize)) {
						m_aPosX[i] = m_aOldPosX[i];
						m_aPosZ[i] = m_aOldPosZ[i];
						m_aGridXZ[i] = getGridXZ(m_aPosX[i], m_aPosZ[i]);
					}
				}
			}
			
			// Y snaps only when the cell is exactly one level above m_aGridY. Each level is 150
			// units, so level 2 gives Y = 300.
			if (m_aaPlayerInfo[i][8] <= 0) {
				// 高さはGridの値を利用(上書き)
				if ((m_DMC_Map.level[m_aGridXZ[i]] & 0xFF) == m_aGridY[i] + 1) {
					m_aPosY[i] = ((m_DMC_Map.level[m_aGridXZ[i]] & 0xFF) * 150);
				}
			}
		}
	}

	/*******************************************************
	//      壁との当たりチェック
	*******************************************************/
	private boolean checkKabeAtari(int i_id, int i_mode, boolean i_b) {
		int a_lv = -1;

		// 壁・地面チェック
		int a_width = (m_aaDefEnemyInfo[m_aaPlayerInfo[i_id][0]][1] & 0x00FF) * 10;

		// マップ用
		if (i_mode == 0) {
			// 地面外
			if (m_aGridXZ[i_id] < 0) {
				return true;
			}
		} else if (i_mode == 1) {
			if (i_id == 0) {
				a_lv = getMiniMapLevel(i_id);
			} else {
				a_lv = m_DMC_Map.level[m_aGridXZ[i_id]] & 0xFF;
			}
			// 段差以上ある
			if ((a_lv >= 0) &&
					(a_lv > (m_aGridY[i_id] + 1))) {
				return true;
			}
		}

		return false;
	}

	/*******************************************************
	//      プレイヤー間の当たり
	*******************************************************/
	private void checkPlayerAtari() {

		// プレイヤ生きているか
		if (m_aaPlayerInfo[0][1] == 0) {
			return;
		}

		int a_norm = 0;
		Vector3D a_Vec = new Vector3D();
		int a_width = 0;

		int a_midPosX = 0;
		int a_midPosZ = 0;

		// プレイヤと他キャラの当たりチェック
		for (int i = 1; i <= 3; i++) {
			if (m_aaPlayerInfo[i][1] == 0 || m_aaPlayerInfo[i][14] == 1) {
				continue;
			}

			a_Vec.x = m_aPosX[0] - m_aPosX[i];
			a_Vec.y = m_aPosY[0] - m_aPosY[i];
			a_Vec.z = m_aPosZ[0] - m_aPosZ[i];

			// The distance includes Y, but separation is applied on X and Z only.
			a_norm = M3D_Vec3_Length(a_Vec);

			// Forcing a_norm to at least 1 keeps the divisions below from dividing by zero.
			if (a_norm == 0) {
				a_norm = 1;
			}

			a_width = m_aaPlayerInfo[0][4] + m_aaPlayerInfo[i][4];
			// 敵の当たり判定
			if (a_norm < a_width) {
				if (m_aBossInfo[0] == -1) {
					a_midPosX = (m_aPosX[0] + m_aPosX[i]) >> 1;
					a_midPosZ = (m_aPosZ[0] + m_aPosZ[i]) >> 1;
					// 中心座標をベクトル方向に離す
					m_aPosX[0] = a_midPosX + a_Vec.x * (a_width >> 1) / a_norm;
					m_aPosZ[0] = a_midPosZ + a_Vec.z * (a_width >> 1) / a_norm;

					m_aPosX[i] = a_midPosX - a_Vec.x * (a_width >> 1) / a_norm;
					m_aPosZ[i] = a_midPosZ - a_Vec.z * (a_width >> 1) / a_norm;
					if (m_aaPlayerInfo[i][42] > 0) {
						m_aaPlayerInfo[i][42] = 0;
					}
				} else {
					// During a boss fight the player alone reverts and steps 0x64 toward -Z.
					m_aPosX[0] = m_aOldPosX[0];
					m_aPosZ[0] = m_aOldPosZ[0];
					m_aPosZ[0] -= 0x64;
					m_aGridXZ[0] = getGridXZ(m_aPosX[0], m_aPosZ[0]);
				}
			}
		}

	}

	/*******************************************************
	//      敵とプレイヤーの当たり
	*******************************************************/
	private void checkEnemyAtari(int i_id) {

		// 生きているか
		if (m_aaPlayerInfo[i_id][1] == 0) {
			return;
		}

		int a_norm = 0;
		Vector3D a_Vec = new Vector3D();
		int a_width = 0;

		a_Vec.x = m_aPosX[i_id] - m_aPosX[0];
		a_Vec.y = m_aPosY[i_id] - m_aPosY[0];
		a_Vec.z = m_aPosZ[i_id] - m_aPosZ[0];

		a_norm = M3D_Vec3_Length(a_Vec);

		if (a_norm == 0) {
			a_norm = 1;
		}

		a_width = m_aaPlayerInfo[0][4] + m_aaPlayerInfo[i_id][4];
		// 敵の当たり判定
		if (a_norm < a_width) {
			m_aPosX[i_id] = m_aOldPosX[i_id];
			m_aPosZ[i_id] = m_aOldPosZ[i_id];
			m_aGridXZ[i_id] = getGridXZ(m_aPosX[i_id], m_aPosZ[i_id]);
			
			if (m_aaPlayerInfo[i_id][42] > 0) {
				m_aaPlayerInfo[i_id][42] = 0;
			}
		}
	}

	/*******************************************************
	//      味方同士の当たり
	*******************************************************/
	private void checkThemselvesAtari() {

		int a_norm = 0;
		Vector3D a_Vec = new Vector3D();
		int a_width = 0;

		// 味方同士の当たりチェック
		for (int j = 1; j <= 3; j++) {
			if (m_aaPlayerInfo[j][1] == 0) {
				continue;
			}
			for (int i = j + 1; i <= 3; i++) {
				if (m_aaPlayerInfo[i][1] == 0) {
					continue;
				}

				a_Vec.x = m_aPosX[i] - m_aPosX[j];
				a_Vec.y = m_aPosY[i] - m_aPosY[j];
				a_Vec.z = m_aPosZ[i] - m_aPosZ[j];

				a_norm = M3D_Vec3_Length(a_Vec);

				if (a_norm == 0) {
					a_norm = 1;
				}

				a_width = m_aaPlayerInfo[j][4] + m_aaPlayerInfo[i][4];
				// 敵の当たり判定
				if (a_norm < a_width) {
					// Only j is moved, a quarter width from its old position; i stays put.
					m_aPosX[j] = m_aOldPosX[j] - a_Vec.x * (a_width >> 2) / a_norm;
					m_aPosZ[j] = m_aOldPosZ[j] - a_Vec.z * (a_width >> 2) / a_norm;
					if (m_aaPlayerInfo[j][42] > 0) {
						m_aaPlayerInfo[j][42] = 0;
					}
				}
			}
		}

	}


	/* 経験値オーブ処理 */
	/*************************************************************
	// 初期化処理
	*************************************************************/
	private void initOrb() {

		// Mission orb entries are (type, grid) pairs and fill slots 3 to 20. Slots 0 to 2 are only
		// cleared here.
		int a_bui = 1;
		int a_grid = 0;

		for (int i = 0; i < 21; i++) {
			m_OrbPos[i].x = 0;
			m_OrbPos[i].y = 0;
			m_OrbPos[i].z = 0;
			m_OrbStatus[i][0] = 0;
			m_OrbStatus[i][1] = 0;
			m_OrbStatus[i][2] = 0;
			// -1 means no vanish countdown, because ctrlOrb only counts down values above 0.
			m_OrbStatus[i][3] = -1;
		}

		for (int i = 0; i < 18; i++) {

			// 配置を格納	1つ飛ばし(種類・座標) 0,2,4,6...
			if (m_DMC_MissionBody[m_nNowRoomNo].orb[i * 2] == 0) {
				continue;
			}

			a_bui = 1;
			a_grid = (m_DMC_MissionBody[m_nNowRoomNo].orb[(i * 2) + 1] & 0xFF);

			switch (m_DMC_MissionBody[m_nNowRoomNo].orb[i * 2]) {
				case 1:
					//ランダムなGridを選択
					a_grid = ((m_Random.nextInt() >>> 1) % 256);
					m_OrbStatus[i + 3][0] = 3;
					m_OrbStatus[i + 3][2] = 1;
					break;
				case 2:
					m_OrbStatus[i + 3][0] = 3;
					m_OrbStatus[i + 3][2] = 5;
					break;
				case 3:
					// Type 3 floats at 900 units above the floor instead of 300.
					a_bui = 3;
					m_OrbStatus[i + 3][0] = 2;
					m_OrbStatus[i + 3][2] = 10;
					break;
				default:
					break;
			}

			m_OrbStatus[i + 3][1] = 0;

			// Adding 200 centres the orb in its 400-unit cell. Grid 136 gives X = 200, Z = 200.
			m_OrbPos[i + 3].x = (a_grid % 16) * 400 - 3200 + 200;
			m_OrbPos[i + 3].y = ((m_DMC_Map.level[a_grid] & 0xFF) * 150) + 300 * a_bui;
			m_OrbPos[i + 3].z = (a_grid / 16) * 400 - 3200 + 200;
		}
	}

	/*************************************************************
	// オーブ処理
	*************************************************************/
	private void ctrlOrb() {

		int a_grid = 0;

		int a_norm = 0;
		Vector3D a_Vec = new Vector3D();
		int a_cnt = 0;
		int a_speed = 10;

		if (m_aaPlayerInfo[0][1] == 0) {
			return;
		}

		// Orb states: below 2 is inactive, 2 waits for the player to stand on its cell with
		// m_nAct[0] at 0, 3 waits for the player to come within 750, and 4 homes in on the player.
		for(int i = 0; i < 21; i ++) {

			if (m_OrbStatus[i][0] < 2) {
				continue;
			}

			if (m_OrbStatus[i][3] > 0) {
				m_OrbStatus[i][3] --;
				if (m_OrbStatus[i][3] <= 0) {
					m_OrbStatus[i][0] = 1;
					continue;
				}
			}

			if (m_OrbStatus[i][0] == 4) {
				// 移動先の座標を格納
				a_Vec.x = m_OrbPos[i].x - m_aPosX[0];
				a_Vec.y = (m_OrbPos[i].y - (m_aPosY[0]) - 300);
				// Orb Z is stored with the opposite sign to player Z, so this sum is the Z
				// difference.
				a_Vec.z = m_OrbPos[i].z + m_aPosZ[0];
			}

			if (m_OrbStatus[i][0] == 2) {

				a_grid = getGridXZ(m_OrbPos[i].x, -m_OrbPos[i].z);

				if (a_grid == m_aGridXZ[0] && m_nAct[0] == 0) {
					m_OrbStatus[i][0] = 3;
				}

			} else if (m_OrbStatus[i][0] == 3) {

				// 移動先の座標を格納
				a_Vec.x = m_OrbPos[i].x - m_aPosX[0];
				a_Vec.y = (m_OrbPos[i].y - (m_aPosY[0]) - 300);
				a_Vec.z = m_OrbPos[i].z + m_aPosZ[0];

				a_norm = M3D_Vec3_Length(a_Vec);

				if (a_norm < 750) {
					m_OrbStatus[i][0] = 4;
				}

			} else if (m_OrbStatus[i][0] == 4) {

				// a_cnt is the Manhattan distance.
				a_cnt = ((a_Vec.x > 0) ? a_Vec.x : a_Vec.x * -1) +
						((a_Vec.y > 0) ? a_Vec.y : a_Vec.y * -1) +
						((a_Vec.z > 0) ? a_Vec.z : a_Vec.z * -1);

				// The orb speeds up as it closes in. Example: a_cnt 350 gives a speed of 320, and
				// the speed never drops below 120.
				a_speed = ((750 - a_cnt) >> 1) + 120;
				if (a_speed < 120) {
					a_speed = 120;
				}

				// 移動先のベクトル成分を格納
				if (a_cnt > a_speed) {
					m_OrbPos[i].x -= a_speed * a_Vec.x / a_cnt;
					m_OrbPos[i].y -= a_speed * a_Vec.y / a_cnt;
					m_OrbPos[i].z -= a_speed * a_Vec.z / a_cnt;
				} else {

					// オーブの種類ごとの処理
					if (m_OrbStatus[i][1] == 0) {
						// 経験値
						m_nResultInfo[1] += m_OrbStatus[i][2];
						m_nResultInfo[5] += m_OrbStatus[i][2];
						// 最大99999取得
						if (m_nResultInfo[1] > 99999) {
							m_nResultInfo[1] = 99999;
						}
						if (m_nResultInfo[5] > 99999) {
							m_nResultInfo[5] = 99999;
						}
					} else if (m_OrbStatus[i][1] == 1) {
						// ライフ
						if (m_aaPlayerInfo[0][2] > 0 && m_aaPlayerInfo[0][2] < 2000) {
							// インクリメント
							m_nResultInfo[2] ++;
							
							// 回復
							m_aaPlayerInfo[0][2] += m_OrbStatus[i][2];
							if (m_aaPlayerInfo[0][2] > 2000) {
								m_aaPlayerInfo[0][2] = 2000;
							}
						}
					}
					// Clearing the mission entry keeps a collected orb from reappearing when
					// initOrb runs again.
					m_OrbStatus[i][0] = 1;
					if (i >= 3) {
						// ミッションデータの配置を削除
						m_DMC_MissionBody[m_nNowRoomNo].orb[(i - 3) * 2] = 0;
					}

				} // end if(a_cnt > a_speed)

			}
		}

	}

	/* アイテム処理 */
	/*************************************************************
	// 初期化処理
	*************************************************************/
	private void initItem() {

		int a_grid = 0;

		for (int i = 0; i < 2; i++) {
			m_ItemPos[i].x = 0;
			m_ItemPos[i].y = 0;
			m_ItemPos[i].z = 0;
			m_ItemStatus[i][0] = 0;
			// An empty slot still defaults to ID 1.
			m_ItemStatus[i][1] = 1;
		}

		for (int i = 0; i < 2; i++) {

			// 配置を格納	item 0,2
			// ID 2以上は取得済みなら配置しない
			if (m_DMC_MissionBody[m_nNowRoomNo].item[i * 2] == 0 ||
					(m_DMC_MissionBody[m_nNowRoomNo].item[i * 2] >= 2 &&
							m_acSaveData.item[m_DMC_MissionBody[m_nNowRoomNo].item[i * 2]] > 0 )) {
				continue;
			}

			a_grid = (m_DMC_MissionBody[m_nNowRoomNo].item[(i * 2) + 1] & 0xFF);

			m_ItemStatus[i][0] = 1;
			m_ItemStatus[i][1] = m_DMC_MissionBody[m_nNowRoomNo].item[i * 2];

			m_ItemPos[i].x = (a_grid % 16) * 400 - 3200 + 200;
			m_ItemPos[i].y = ((m_DMC_Map.level[a_grid] & 0xFF) * 150) + 300;
			m_ItemPos[i].z = (a_grid / 16) * 400 - 3200 + 200;
		}
	}

	/*************************************************************
	// 処理
	*************************************************************/
	private void ctrlItem() {

		if (m_aaPlayerInfo[0][1] == 0) {
			return;
		}

		int a_norm = 0;
		Vector3D a_Vec = new Vector3D();

		for (int i = 0; i < 2; i++) {

			if (m_ItemStatus[i][0] == 0) {
				continue;
			}

			// 移動先ベクトルを格納
			a_Vec.x = m_ItemPos[i].x - m_aPosX[0];
			a_Vec.y = (m_ItemPos[i].y - (m_aPosY[0]) - 300);
			a_Vec.z = m_ItemPos[i].z + m_aPosZ[0];

			a_norm = M3D_Vec3_Length(a_Vec);

			// Pickup happens within 200 units of a point 300 above the player's feet. It clears
			// the mission entry and switches to mode 12.
			if (a_norm < 200) {
				m_ItemStatus[i][0] = 0;
				// ミッションデータの配置を削除
				m_DMC_MissionBody[m_nNowRoomNo].item[i * 2] = 0;
				
				m_nLastGetItemID = m_ItemStatus[i][1];
				// アイテム取得
				m_nGameMode = 12;
				setCommand(1, 0);

			}

		}

	}

	/*************************************************************
	// コンボ処理
	*************************************************************/
	private void ctrlCombo() {
		// The gauge decays by 1 every 10 frames, but only once [2] has reached 8. [2] is -1 after
		// a drop, so decay pauses until the next rise.
		if (m_nMasterCount % 10 == 0 && m_nComboStatus[1] > 0 && m_nComboStatus[2] >= 8) {
			m_nComboStatus[1] --;
		}

		// コンボカウンタの増減
		while (1 == 1) {

			// The combo level rises while the gauge exceeds its threshold, possibly several levels
			// in one call. It stops at 7, where the gauge is clamped.
			if (m_nComboStatus[1] > m_aaDefComboInfo[m_nComboStatus[0]][1]) {
				// コンボ
				if (m_nComboStatus[0] < 7) {
					// 加速
					m_nComboStatus[0] ++;
					m_nComboStatus[2] = 0;
					continue;
				} else {
					// 上限で打ち止め
					m_nComboStatus[1] = m_aaDefComboInfo[m_nComboStatus[0]][1];
				}
			} else {
				if (m_nComboStatus[0] == 0) {
					break;
				}

				// 計測
				if (m_nComboStatus[2] >= 0) {
					m_nComboStatus[2] ++;
				}

				// Dropping a level needs the gauge to be at or below the previous level's
				// threshold.
				if (m_nComboStatus[1] > m_aaDefComboInfo[m_nComboStatus[0] - 1][1]) {
					break;
				}

				m_nComboStatus[0] --;
				// 計測
				m_nComboStatus[2] = -1;

				// A full reset sets [3] to [7] to -1.
				if (m_nComboStatus[1] <= 0 || m_nComboStatus[0] <= 0) {
					m_nComboStatus[0] = 0;
					m_nComboStatus[1] = 0;

					// 短期コンボセット
					m_nComboStatus[3] = -1;
					m_nComboStatus[4] = -1;
					m_nComboStatus[5] = -1;
					m_nComboStatus[6] = -1;
					m_nComboStatus[7] = -1;
					break;
				}
			}

			// 0に戻ったら終端
			if (m_nComboStatus[0] != 0) {
				continue;
			} else {
				break;
			}

		}
	}

	/**
	 * For an enemy, i_target is the slot index. For a boss, i_target is the atari ball index
	 * within the current boss frame.
	 */
	private void initEffect(int i_id, int i_target) {

		m_aEffectInfo[0] = i_id;
		switch (i_id) {
			case 0:
				m_aPosX[7]    = m_aPosX[i_target];
				m_aPosY[7]    = m_aPosY[i_target];
				m_aPosZ[7]    = m_aPosZ[i_target];
				m_aRotateX[7] = 1024 * 4;
				m_aRotateY[7] = 1024 * 4;
				m_aRotateZ[7] = 1024 * 4;
				DMC_playSound(4);
				break;
			case 1:
				if (m_aBossInfo[0] == -1) {
					m_aPosX[7]    = m_aPosX[i_target];
					m_aPosY[7]    = m_aPosY[i_target] + 450;
					m_aPosZ[7]    = m_aPosZ[i_target];
				} else {
					int a_no = getBossAtariBallFrameNo();
					m_aPosX[7]  = m_aaaBossAtariBall[m_nAct[1]][a_no][1 + 3 * i_target];
					m_aPosY[7]  = m_aaaBossAtariBall[m_nAct[1]][a_no][2 + 3 * i_target];
					m_aPosZ[7]  = m_aaaBossAtariBall[m_nAct[1]][a_no][3 + 3 * i_target];
				}
				// This adds three quarter turns and wraps. For example, a player pitch of 0 gives
				// 3072, and 2048 gives 1024.
				m_aRotateX[7] = (m_aRotateX[0]+1024*3)%(1024*4);
				m_aRotateY[7] = m_aRotateY[0];
				m_aRotateZ[7] = m_aRotateZ[0];
				break;
		}
		m_aEffectInfo[1] = 1;   // 有効にする
		m_nAct[5]        = i_id;
		m_nActFrame[5]   = 0;
	}

    /**
     * Only one arrow flies at a time. m_bEnigmaArrow holds the shooter slot while the arrow flies
     * and -1 otherwise.
     */
    private void initEnemyArrow(int i_id){
        m_bEnigmaArrow     = i_id; //矢を放ったEnemyをセット
        m_EnigmaArrowDispTime = 20;
        // This must run before the rotation is copied below, so that the arrow takes the shooter's
        // updated heading.
        runEnemyRotate(i_id);


        m_aPosX[6]   = m_aOldPosX[6]  = m_aPosX[i_id];
        m_aPosY[6]   = m_aOldPosY[6]  = m_aPosY[i_id]+200;
        m_aPosZ[6]   = m_aOldPosZ[6]  = m_aPosZ[i_id];

        m_aRotateX[6]   = -1024/2;
        m_aRotateY[6]   = m_aRotateY[i_id];
        m_aRotateZ[6]   = m_aRotateZ[i_id];

        gi_moveModel(6, 0,0,400);     //矢を本来より前の位置へ
        Vector3D a_v    = new Vector3D();
        a_v.x  = m_aPosX[i_id]-m_aPosX[0];
        a_v.y  = m_aPosY[i_id]-m_aPosY[0];
        a_v.z  = m_aPosZ[i_id]-m_aPosZ[0];
        // This is the 3D distance from shooter to player. The pitch arc below is spread over it.
        m_EnigmaArrowLen  = M3D_Vec3_Length(a_v);
        m_EnigmaArrowLast = 0;
        // This re-arms the hit test that checkEnemyArrowHit disables after one hit.
        m_EnigmaArrowSuperman = false;
    }
    private void ctrlEnemyArrow(){
        if(m_bEnigmaArrow>=0){
            m_EnigmaArrowLast += 150; //矢全体の移動速度
            gi_moveModel(6, 0, 0, 150); //矢の移動

            // Pitch rises from -512 to 0 over the first half, then to 768 at full length, so both
            // halves meet at 0. With length 3000, travel 2250 gives 1536*2250/3000-768 = 384.
            // Travel is at least 150 here, so a length under 2 falls through to the last branch
            // rather than dividing by zero.
            if(m_EnigmaArrowLast<=(m_EnigmaArrowLen>>1)){ //矢の半分まで到達していない場合の矢の角度を算出
                m_aRotateX[6]=-1024/2+(1024/2)*(m_EnigmaArrowLast)/(m_EnigmaArrowLen>>1);
            }else if(m_EnigmaArrowLast < m_EnigmaArrowLen){ //矢の半分以上到達している場合の矢の角度を算出
                m_aRotateX[6] = (1024*3/2)*(m_EnigmaArrowLast)/(m_EnigmaArrowLen)-(1024*3)/4;
            }else{
                m_aRotateX[6] = (1024*3)/4;
            }
            if(m_bEnigmaArrow>=0){
                int     a_grid=getGridXZ(m_aPosX[6], m_aPosZ[6]);
                // The arrow stops when it leaves the map or reaches the floor height of its cell.
                // Its display then lasts another 20 calls.
                if(a_grid<0 || m_aPosY[6]<=(m_DMC_Map.level[a_grid]&0xff)*150) {
                    m_bEnigmaArrow = -1; //マップとの当たり判定
                }
            }
        }else if(m_EnigmaArrowDispTime>0){
            m_EnigmaArrowDispTime--;
        }
    }

    /**
     * Returns 0 for a level shot, 2 when the aim pitch exceeds 200 (the bullet is also lowered by
     * 450), and 1 when it is below -200. i_target is 0-based (enemy slot i_target+1) or a boss
     * ball index, and -1 means no lock.
     */
    private int initGun(int i_target, int i_waza){
        int ret=0;
		int a_info= m_aaaDefWazaInfo[m_nSoubiStatus[2]][i_waza][9];

        m_GunInfo[0] = m_aaDefGunInfo[a_info][0];
        m_GunInfo[1] = m_aaDefGunInfo[a_info][1];
        m_GunInfo[2] = m_aaDefGunInfo[a_info][2];
        m_GunInfo[3] = m_aaDefGunInfo[a_info][3];
        m_GunInfo[5] = m_aaDefGunInfo[a_info][5];

        m_GunInfo[4] = m_aaDefGunInfo[a_info][4];


		m_aPosX[5]    = m_aPosX[0];
		m_aPosY[5]    = m_aPosY[0]+450;
		m_aPosZ[5]    = m_aPosZ[0];

		m_aRotateX[5] = m_aRotateX[0];
		m_aRotateY[5] = m_aRotateY[0];
		m_aRotateZ[5] = m_aRotateZ[0];

        if(m_GunInfo[3] == 1){ //ストレート
            m_aPosY[5]    = m_aPosY[0];
            m_aRotateX[5] = 1024;
        }else if(m_GunInfo[3] == 2){ //ランダム
            // The first table entry equal to the current player frame picks the direction. Entries
            // 0 to 3 give four headings a quarter turn apart. Later entries use half-turn steps
            // and tilt up by 512.
            for(int j=0;j<m_aGunRamdomAtari.length;j++){
                if(m_nActFrame[0]==m_aGunRamdomAtari[j]){
                    if(j<4){    //アタリ番号が４未満の場合
                        m_aRotateY[5]=j*1024;
                    }else{
                        m_aRotateY[5]=(j-4)*1024*2;
                        m_aRotateX[5]=-1024/2;
                    }
                    break;
                }
            }
        }

        //　弾の初期向きを設定
		if ( i_target != -1 ) {
			Vector3D    a_LockVec   = new Vector3D();
			int     a_LockLen   = 0;
			int     r_yz        = 0;

			if ( m_aBossInfo[0] == -1 ) {
				a_LockVec.x   = m_aPosX[5] - m_aPosX[i_target + 1];
				a_LockVec.y   = 0;
				a_LockVec.z   = m_aPosZ[5] - m_aPosZ[i_target + 1];
				a_LockLen   = M3D_Vec3_Length( a_LockVec );

				// Pitch comes from horizontal distance against height difference. The 450 offsets
				// the bullet's raised start.
				r_yz = atan2( a_LockLen,  m_aPosY[5] - m_aPosY[i_target + 1] - 450 );
			}
			else {
				int a_no = getBossAtariBallFrameNo();

				a_LockVec.x   = m_aPosX[5] - m_aaaBossAtariBall[m_nAct[1]][a_no][1 + 3 * i_target];
				a_LockVec.y   = 0;
				a_LockVec.z   = m_aPosZ[5] - m_aaaBossAtariBall[m_nAct[1]][a_no][3 + 3 * i_target];
				a_LockLen   = M3D_Vec3_Length( a_LockVec );

				r_yz = atan2( a_LockLen,  m_aPosY[5] - m_aaaBossAtariBall[m_nAct[1]][a_no][2 + 3 * i_target] );
			}
			M3D_Rotate_Sub( m_aRotateX[5], 1024 - r_yz );
			m_aRotateX[5] = 1024 - r_yz;
			// Java % keeps the sign, so the result stays between -4095 and 4095.
			m_aRotateX[5] %=(1024*4);
			if(m_aRotateX[5]>200){
                m_aPosY[5]-=450;
                ret = 2;
			}else if(m_aRotateX[5]<-200){
                ret = 1;
			}
		}

		m_light.setAmbIntensity( 1024 * 3 );

        m_aaPlayerInfo[0][8]=0;

        if(i_waza!=5)DMC_playSound(3);


        return ret;


    }

	/**
	 * The bullet advances in 200-unit steps. Returns an enemy index 0 to 2 on a stopping hit, -1
	 * on floor or wall, and -2 when range runs out or no shot is active.
	 */
	private int checkGunHit( ) {

        int a_len=0;
        // Marks which enemies a piercing bullet has already damaged during this call, so each
        // takes at most one hit.
        byte[] a_penetrate=new byte[3];
        for(int i=0;i<3;i++){
            a_penetrate[i]=0;
        }
        if(m_GunInfo[0]==1){
        int     a_grid=getGridXZ(m_aPosX[5], m_aPosZ[5]);
            do{
                a_len+=200;

                if(a_len>=m_GunInfo[2]){//これ以上　飛ばさない
                  gi_moveModel( 5, 0, 0, m_GunInfo[2]-a_len );    // 射程を超えた分の補正
                  a_len=m_GunInfo[2];
                }else{

  				  gi_moveModel( 5, 0, 0, 200 );
  				}
  				int     a_grid_y   = m_aPosY[5] / 150;
    			// Anything below 150 is floor level.
    			if( a_grid_y <= 0 ) {   // 床に到達
    				m_GunInfo[0] = 0;
                    return -1;
    			}
    			a_grid=getGridXZ(m_aPosX[5], m_aPosZ[5]);
                if ( ( a_grid < 0 ) || ( ( m_DMC_Map.level[ a_grid ] & 0xFF ) > a_grid_y ) ) {
                  m_GunInfo[0] = 0;
                  return -1;
                }
                for ( int i = 0; i < 3; i++ ) {
		            if ( ( m_aaPlayerInfo[i + 1][1] != 0 )
		              && ( m_aaPlayerInfo[i + 1][6] <= 0 )
		            ) {
        				Vector3D    a_Vec       = new Vector3D();

        				if ( m_aBossInfo[0] == -1 ) {
        					a_Vec.x = m_aPosX[5] - m_aPosX[1 + i];
        					a_Vec.y = 0;
                            a_Vec.z = m_aPosZ[5] - m_aPosZ[1 + i];

                            int a_norm = M3D_Vec3_Length( a_Vec );
                            if( a_norm < 400 + (m_aaPlayerInfo[i+1][4])) {   // Sphere に当たった
                                int a_high=Math.abs(m_aPosY[5]-m_aPosY[1+i]);
                                if(m_GunInfo[3]==1){
                                    // A straight shot accepts only bullets at or up to 450 above
                                    // the enemy's feet. Other types accept 450 either way.
                                    a_high=(m_aPosY[5]-m_aPosY[1+i]);
                                }
                                    //ストレートの場合は上に狙い済ましてるので高さの判定は自分の高さを基準に正負で
                                if(a_high>=0&&a_high<=450){

                                    //　角度判定

                                    int l_xz  = atan2( (m_aPosZ[5]-m_aPosZ[i+1]), (m_aPosX[5]-m_aPosX[i+1]) );
                                    int diff=M3D_Rotate_Sub(m_aRotateY[5], (-1024+l_xz));
                                    if(m_GunInfo[3]==1){
                                        // A straight shot skips the facing test.
                                        diff=0;
                                    }
                                    if ( Math.abs( diff ) <= 1024 * 3 / 4 ) {
                                    //　　前方　に対する判定
                                        m_GunInfo[0] = 0;

                                        if ( m_GunInfo[5] > 0 ) {
                                            // A new effect starts only when none is active or the
                                            // active one is id 0.
                                            if ( ( m_aEffectInfo[1] == 0 )
                                              || ( m_aEffectInfo[0] == 0 ) ) {
                                                initEffect( 1, i + 1 );
                                            }
                                        }


                                        if(m_GunInfo[4]!=1){
                                            runEnemyHitGun(i);
                                            return i;   //打消し
                                        }else{
                                            if(a_penetrate[i]==0){
                                                int a_temp = m_nAct[0];
                                                // The player action is set to 24 only during this
                                                // call and then restored, so the enemy takes the
                                                // piercing reaction.
                                                m_nAct[0] = 24;
                                                runEnemyHitGun(i);
                                                m_nAct[0] = a_temp;
                                                a_penetrate[i]=1;
                                            }
                                        }


                                    }
                                }
                            }
        				} else {
        					// A frame past the last ball entry gives -1, and that skips the boss
        					// test for this enemy.
        					int a_no  = getBossAtariBallFrameNo();
                            int a_act = m_nAct[1];

                            if ( a_no >= 0 ) {
            					for ( int j = 0; j < 3; j++ ) {
                 					a_Vec.x = m_aPosX[5] - m_aaaBossAtariBall[a_act][a_no][1 + 3 * j];
                					a_Vec.y = 0;
                					a_Vec.z = m_aPosZ[5] - m_aaaBossAtariBall[a_act][a_no][3 + 3 * j];

                					int a_norm = M3D_Vec3_Length( a_Vec );
                					if( a_norm < 400 + (m_aBossAtariBallWidth[j]) ) {   // Sphere に当たった
                						if ( Math.abs( m_aPosY[5] - m_aaaBossAtariBall[a_act][a_no][2 + 3 * j] ) <= 450 ) {
						                    m_GunInfo[0] = 0;

            							    runEnemyHitGun(i);

            							    m_aBossInfo[5] = j;

            							    // The boss can take no sword hit until this count
            							    // drops to 0 or below.
            							    m_aBossInfo[6] = 3;

            							    // 飛ばす軌道の計算
                    						m_aBossInfo[7] = m_aaaBossAtariBall[a_act][a_no][1 + 3 * j];
                    						m_aBossInfo[8] = m_aaaBossAtariBall[a_act][a_no][2 + 3 * j];
                    						m_aBossInfo[9] = m_aaaBossAtariBall[a_act][a_no][3 + 3 * j];

                    						if ( m_aBossInfo[5] == 0 ) {
                    							// Ball 0's launch point is lowered by 500.
                    							m_aBossInfo[8] -= 500;
                                            }

                                            if ( m_GunInfo[5] > 0 ) {
                                                if ( ( m_aEffectInfo[1] == 0 )
                                                  || ( m_aEffectInfo[0] == 0 ) ) {
                                                    initEffect( 1, j );
                                                }
                                            }

                                            return i;
                						}
                					}
                                }

            				}
        				}
        			}
        		}
                if ( a_len >= m_GunInfo[2] ) {
                  m_GunInfo[0] = 0;
                  return -2;
                }
            }while(a_len<m_GunInfo[1]);
        }
        return -2;
    }

    /**
     * Returns the hit enemy index, or -1. Only waza 0 to 9 can hit, and only within the frame
     * window held in fields 2 and 3 of the waza. Waza 5 is excluded when the charge flag is set.
     */
    private int checkSwordHit() {
        int a_width = 0;
        boolean a_bAtari    = false;
        boolean a_bInferno  = false;


        int a_waza = getWazaID();
        if ( ( (a_waza >= 0) && (a_waza < 10))
          && !((a_waza == 5) && ( m_aaaTameActInfo[0][ m_nSoubiStatus[1] ][2] == 1 ))
          && ( m_nActFrame[0] >= m_aaaDefWazaInfo[ m_nSoubiStatus[1] ][a_waza][2] )
          && ( m_nActFrame[0] <= m_aaaDefWazaInfo[ m_nSoubiStatus[1] ][a_waza][3] ) ) {
            a_bAtari = true;
            if ( m_aaaDefWazaInfo[ m_nSoubiStatus[1] ][a_waza][14] >= 0 ) {
                // When field 14 is 0 or more, the hit sphere is centred on the player with radius
                // 750 instead of on the blade tip.
                a_bInferno = true;
            }
        }

        if ( a_bAtari ) {
            // A boss fight checks only index 0.
            for ( int i = 0; i < ( (m_aBossInfo[0] == -1) ? 3 : 1 ); i++ ) {
                if ( ( m_aaPlayerInfo[i + 1][1] != 0 )
                  && ( m_aaPlayerInfo[i + 1][6] <= 0 )
                  && ( (m_aBossInfo[0] == -1) ? ( m_aaPlayerInfo[i + 1][37] <= 0 ) : ( m_aBossInfo[6] <= 0 ) ) ) {
                    Vector3D        a_SrcVec = new Vector3D( m_aPosX[0], m_aPosY[0], m_aPosZ[0] );

                    // ヒット判定用球の作成
                    if ( !a_bInferno ) {

                        gc_m_mtxPosture = gi_getModelView( 0 ); //剣の長さを考慮した　剣の先をatariballとする

                        // The blade tip is the player position moved forward by the reach [4]. The
                        // matrix is fixed point over 4096, so m02 = 2048 with reach 600 adds 300
                        // to x.
                        a_SrcVec.x += ( ( gc_m_mtxPosture.m02 * m_aaPlayerInfo[0][4] ) >> 12 );
                        a_SrcVec.z -= ( ( gc_m_mtxPosture.m22 * m_aaPlayerInfo[0][4] ) >> 12 );

                        a_width = m_aaPlayerInfo[0][4];
                    }
                    else {
                        a_width = 750;
                    }

                    // 当ってたらreturnする
                    //   - - -
                	int     a_grid=getGridXZ(a_SrcVec.x, a_SrcVec.z);
        			int     a_grid_y   = (m_aPosY[0] + 450) / 150; //剣の先が壁にめりこんでるかの判定

            		// If the tip's cell is off the map or higher than the player's chest level,
            		// this target is skipped.
            		if ( ( a_grid >= 0 ) && ( ( m_DMC_Map.level[ a_grid ] & 0xFF ) <= a_grid_y ) ) {
        	        } else {
        	            continue;
        	        }


        	        Vector3D    a_DstVec = new Vector3D();

        	        if ( m_aBossInfo[0] != -1 ) {

        	        	int a_no  = getBossAtariBallFrameNo();
        	        	if ( a_no < 0 ) {
        	        		return -1;
        	        	}

        	        	for ( int j = 0; j < 3; j++ ) {
		                	a_DstVec.x = a_SrcVec.x - m_aaaBossAtariBall[m_nAct[1]][a_no][1 + 3 * j];
	    	            	a_DstVec.y = 0;
							a_DstVec.z = a_SrcVec.z - m_aaaBossAtariBall[m_nAct[1]][a_no][3 + 3 * j];
							int a_norm = M3D_Vec3_Length( a_DstVec );

							if( a_norm < ( a_width + m_aBossAtariBallWidth[j] ) ) {   // Sphere に当たった
								if ( Math.abs( a_SrcVec.y - m_aPosY[1 + i] ) <= 450 ) {
									m_aBossInfo[5] = j;
									// 認識時間
									m_aBossInfo[6] = 3;

									// とばす軌道の計算
									m_aBossInfo[7] = m_aaaBossAtariBall[m_nAct[1]][a_no][1 + 3 * j];
									m_aBossInfo[8] = m_aaaBossAtariBall[m_nAct[1]][a_no][2 + 3 * j];
									m_aBossInfo[9] = m_aaaBossAtariBall[m_nAct[1]][a_no][3 + 3 * j];

									if ( m_aBossInfo[5] == 0 ) {
										m_aBossInfo[8] -= 500;
									}

									runEnemyHitSword(i);

									return i;
								}
							}
                		}
                		return -1;
        	        } else {
	           			a_DstVec.x = a_SrcVec.x - m_aPosX[1 + i];
    	            	a_DstVec.y = 0;
						a_DstVec.z = a_SrcVec.z - m_aPosZ[1 + i];
						int a_norm = M3D_Vec3_Length( a_DstVec );

						if( a_norm < ( a_width + m_aaPlayerInfo[i + 1][4] ) ) {   // Sphere に当たった
							if ( Math.abs( a_SrcVec.y - m_aPosY[1 + i] ) <= 450 ) {
     	            			runEnemyHitSword(i);

								return i;
							}
						}
        	        }
                    // - - -
                }
            }
            return -1;
        }

        return -1;
    }

	/**
	 * Each frame entry starts with its last frame number, followed by x,y,z for three balls.
	 * Entries are scanned in order, and the first one not yet passed wins. Returns -1 past the
	 * last entry or on any exception.
	 */
	private int getBossAtariBallFrameNo() {
		try {
			for ( int j = 0; j < m_aaaBossAtariBall[m_nAct[1]].length; j++ ) {
				if ( m_nActFrame[1] <= m_aaaBossAtariBall[m_nAct[1]][j][0] ) {
					return j;
				}
			}
		}
		catch( Exception e ) {
		}
		return -1;
	}

	/**
	 * Returns the first enemy slot 1 to 3 whose attack lands this frame, or -1. Nothing lands
	 * while the player's flag [1] is 0 or action 4 is running.
	 */
	private int checkEnemyHit() {
		int ret = -1;

		if ( m_aaPlayerInfo[0][1] == 0 )  {
			return -1;
		}
		else if ( m_nAct[0]  == 4 )            {
			return -1;
		}

		for ( int i = 1; i <= 3; i++ ) {
			if ( m_aaPlayerInfo[i][1] != 0 ) {
				switch ( m_aaPlayerInfo[i][0] ) {
				case 1:
				case 2:
                    if ( ( m_nAct[i]      ==  m_aaActTable[ m_aaPlayerInfo[i][0] ][7] )
                      && ( m_nActFrame[i] == m_aaActTable[ m_aaPlayerInfo[i][0] ][10] ) ) {
					   ret = checkEnemyAttackHit( i );

                    }
					break;
				case 3: // ========== arrow
					if ( ( m_nAct[i]      ==  m_aaActTable[ m_aaPlayerInfo[i][0] ][7] )
					  && ( m_nActFrame[i] == m_aaActTable[ m_aaPlayerInfo[i][0] ][10] ) ) {
					    if ( m_bEnigmaArrow < 0 ) {
							initEnemyArrow( i );
						}
						else {  // 2発目は飛んでいかないようにする
						    // Jumps the shooter past its release frame so that a second arrow is
						    // not fired.
						    m_nActFrame[i] = 24;
						}
					}
					break;
				case 4:
					if ( m_nAct[i]  ==  m_aaActTable[ m_aaPlayerInfo[i][0] ][7] ) { // 魔力玉攻撃
						if ( m_nActFrame[i] == m_aaActTable[ m_aaPlayerInfo[i][0] ][10] ) {
							ret = checkEnemyAttackHit( i );
						}
					}
					else if ( ( m_nAct[i] == m_aaActTable[ m_aaPlayerInfo[i][0] ][9] ) // 近接攻撃
					       && ( m_nActFrame[i] == 8 ) ) {
					   ret = checkEnemyAttackHit( i );
                       if ( ret != -1 ) {
                           m_aaPlayerInfo[i][17] = 0;
                           // A landed melee hit moves the enemy to frame 9 and sets player field
                           // [5] to 12.
                           m_nActFrame[i] = 9;
                           m_aaPlayerInfo[0][5] = 12;
					   }
					}
					break;
				case 5:
					// Action 3 hits only for m_aGridXZ[0] % 16 of 7 or less, and action 4 only for
					// 8 or more. The player also must be no more than 800 above the enemy.
					if ( ( ( ( m_nAct[i] == 3 ) && ( ( m_aGridXZ[0] % 16 ) <= 7 ) )
						|| ( ( m_nAct[i] == 4 ) && ( ( m_aGridXZ[0] % 16 ) >= 8 ) ) )
                      && ( ( m_aPosY[0] - m_aPosY[i] ) <= 800 ) ) {
						if ( m_nActFrame[i] == 11 ) {
							ret = checkEnemyAttackHit( i );
						}
						if ( ret != -1 ) {
							m_aaPlayerInfo[0][5] = 12;
						}
					}
					break;
				}
				if ( ret != -1 ) {
					return ret;
				}
			}
		}

		return ret;
	}

    /**
     * Unlike the sword test, this distance includes height. The combined radius is the sum of both
     * [4] values.
     */
    private int checkEnemyAttackHit( int i_id ) {
        Vector3D    a_Vec = new Vector3D( m_aPosX[ i_id ], m_aPosY[ i_id ], m_aPosZ[ i_id ] );

		gc_m_mtxPosture = gi_getModelView( i_id );

		a_Vec.x += ( ( gc_m_mtxPosture.m02 * m_aaPlayerInfo[i_id][4] ) >> 12 );
		a_Vec.z -= ( ( gc_m_mtxPosture.m22 * m_aaPlayerInfo[i_id][4] ) >> 12 );

    	// The grid is taken here, before the player offset is subtracted, because it needs world
    	// coordinates.
    	int     a_grid = getGridXZ(a_Vec.x, a_Vec.z);

        a_Vec.x -= m_aPosX[ 0 ];
		a_Vec.y -= m_aPosY[ 0 ];
		a_Vec.z -= m_aPosZ[ 0 ];
		int a_norm = M3D_Vec3_Length( a_Vec );

		if( a_norm < m_aaPlayerInfo[0][4] + m_aaPlayerInfo[ i_id ][4] ) {   // Sphere に当たった

            int     a_grid_y   = ( m_aPosY[0] + 450 ) / 150; //攻撃の先が壁にめりこんでるかの判定

    		if ( ( a_grid >= 0 ) && ( ( m_DMC_Map.level[ a_grid ] & 0xFF ) <= a_grid_y ) ) {
    		} else {
    		    if ( m_nAct[i_id]  ==  m_aaActTable[ m_aaPlayerInfo[i_id][0] ][9] ) { //近接攻撃時
    		        // A blocked melee swing still advances to frame 9.
    		        m_nActFrame[i_id] = 9;
    		    }

    		    return -1;
    		}
            return i_id;
		}

		return -1;
    }

    private int checkEnemyArrowHit(){
        // Once the arrow has hit, every later call reports no hit until the next arrow is fired.
        if(m_EnigmaArrowSuperman){ return -2;   //二度目の当たり判定を無効
        }
        Vector3D    a_Vec = new Vector3D();
        a_Vec.x  = m_aPosX[6]-m_aPosX[0];
        // The arrow is tested against a point 400 above the player's feet.
        a_Vec.y  = m_aPosY[6]-(m_aPosY[0]+400);
        a_Vec.z  = m_aPosZ[6]-m_aPosZ[0];
        int a_norm = M3D_Vec3_Length( a_Vec );
		if( a_norm < m_aaPlayerInfo[0][4] ) {
            m_EnigmaArrowSuperman = true;
            return m_bEnigmaArrow;
		}
		return -2;
    }
	public boolean		cheatMission;

	
	private	void	checkPlayerDeath()
	{
		// Clearing [1] makes this fire only once per death.
		if ((m_aaPlayerInfo[0][1] == 1) && (m_aaPlayerInfo[0][2] <= 0)) {
			// 死亡させる
			m_aaPlayerInfo[0][1]  = 0;
			m_nAct[0]			  = 5;
			m_nActFrame[0]		  = 0;
			m_bPreDownSword 	  = false;
			m_bDownSword		  = false;
			m_aaPlayerInfo[0][12] = 120;			// デバイルブリンガー回数リセット
			m_aaPlayerInfo[0][5]  = 0;
			m_aaPlayerInfo[0][24] = -1;
		}
	}


	private	void	checkEnemyDeath()
	{
		try {
			for (int i = 1; i < 4; i++) {
				if ((m_aaPlayerInfo[i][1] == 1) && (m_aaPlayerInfo[i][2] <= 0)) {
					// With a boss active, only slot 1 gets the downed motion. Slots 2 and 3 get no
					// death motion.
					if (m_aBossInfo[0] == -1) {
						// 死亡させる
	
						m_aaPlayerInfo[i][1]  = 0;
						m_aaPlayerInfo[i][7]  = 0;
						m_aaPlayerInfo[i][8]  = 0;
						m_aaPlayerInfo[i][10] = 0;
						m_aaPlayerInfo[i][11] = 0;
						m_aaPlayerInfo[i][5]  = 3;
						m_aaPlayerInfo[i][12] = 120;	// デビルブリンガーの回数リセット
						m_aaPlayerInfo[i][24] = 0;
						m_aaPlayerInfo[i][17] = 0;
						m_aaPlayerInfo[i][42] = 0;
						// モーションを死亡に
						m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][5];
						m_nActFrame[i] = 0;
					} else if (i <= 1) {
						// 残月の撃墜モーションを設定
						m_aaPlayerInfo[i][1]  = 0;
						m_nAct[i] = 8;
						m_nActFrame[i] = 0;
						m_aBossInfo[1] = -1;

					}

					// Kill counters saturate at 99999. [7] records the time value [0] at the
					// latest kill.
					m_nResultInfo[4]++;
					if (m_nResultInfo[4] > 99999) {
						m_nResultInfo[4] = 99999;
					}

					m_nResultInfo[6]++;
					if (m_nResultInfo[6] > 99999) {
						m_nResultInfo[6] = 99999;
					}

					m_nResultInfo[7] = m_nResultInfo[0];
				}
			}
    	} catch (Exception e) {
    		// 例外は無視する
    	}
	}

    /**
     * enemyStats is indexed 1..3 and needs at least 4 entries. A waiting enemy ([6] == 1) is set
     * to 30, counted down once per call, and released on the 29th call when the count reaches 1.
     */
    private void fixDumbEnemyBug() {
    	for (int i = 1; i < 4; i++) {
    		if ((enemyStats[i] == 0) && (m_aaPlayerInfo[i][6] == 1)) {
    			// 30フレーム
    			enemyStats[i] = 30;
    		}
    		if (enemyStats[i] > 0) {
    			--enemyStats[i];
    			if ((enemyStats[i] == 1) && (m_aaPlayerInfo[i][6] == 1)) {
    				m_aaPlayerInfo[i][6] = 0;
    				enemyStats[i] = 0;
    			}
    		}
    	}
    }
	//------------------------------------------------------------------------------------------------------

	// 敵の復活
	private	void	checkEnemyRevive()
	{
		// While down, [6] counts down once per frame. At 1 the enemy revives only if stock [15]
		// remains. With no stock it stays down with [6] at 1.
		for (int i = 1; i < 4; i++) {
			// 復活させる
			if ((m_aaPlayerInfo[i][1] == 0) && (m_aaPlayerInfo[i][6] > 1)) {
				--m_aaPlayerInfo[i][6];
				if ((m_aaPlayerInfo[i][6] == 1) && (m_aaPlayerInfo[i][15] > 0)) {
					m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][8];
					m_nActFrame[i] = 0;
					// Restores [2] from [3] and spends one stock before repositioning.
					m_aaPlayerInfo[i][2] = m_aaPlayerInfo[i][3];

					m_aaPlayerInfo[i][13] = 0;
					m_aaPlayerInfo[i][14] = 0;
					m_aaPlayerInfo[i][1] = 1;

					--m_aaPlayerInfo[i][15];
					st_init__setCharaPos(i);
				}
			}
		}
	}

	private	void	checkDoorSeal()
	{
		boolean	a_flag;

		a_flag = false;

		// この部屋のつながりがなくなっているかを確認
		for (int i = 0; i < 3; ++i) {
			// Each room has three door entries of 5 bytes: [0] destination room (-1 none), [1]
			// grid cell, [2] facing type, [3] seal condition, [4] condition parameter.
			if (m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 0] != -1) {
				// Masked to read the byte unsigned, so a seal already cleared to -1 reads 0xff and
				// matches no case.
				switch (m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 3] & 0xff) {
					case 0x01:
						if (m_nResultInfo[6] >= (m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 4] & 0xff))
							a_flag = true;
						break;
					case 0x02:
						if ((m_aaPlayerInfo[1][28] == 1)
								&& (m_aaPlayerInfo[2][28] == 1)
								&& (m_aaPlayerInfo[3][28] == 1))
							a_flag = true;
						break;
					case 0x03:
						if (m_nResultInfo[5] >= (m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 4] & 0xff))
							a_flag = true;
						break;
					case 0x04:
						// 固定小アイテム全取り処理
						if (m_DMC_MissionBody[m_nNowRoomNo].item[0] == (byte) 0)
							a_flag = true;
						break;
					case 0x05:
						int a_x;
						int a_y;
						int a_z;

						// The cell byte packs column in the low 4 bits and row in the high 4 bits.
						// Cells are 400 units wide, with index 8 at the origin, and the result is
						// the cell centre. For example, 0x35 gives x = (5-8)*400+200 = -1000 and z
						// = -((3-8)*400+200) = 1800.
						a_x = (((m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 4] & 0xff) % 16) - 8) * 400 + 200;
						a_z = ((((m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 4] & 0xff) / 16) - 8) * 400 + 200) * -1;
						// Height is the map level of that cell times 150.
						a_y =  (m_DMC_Map.level[(m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 4] & 0xff)]&0xff)*150;

						// The zone counts only within 300 units of the cell centre on X and Z and
						// at exactly the cell's height.
						if ((Math.abs(m_aPosX[0] - a_x) <= 300)
								&& (Math.abs(m_aPosZ[0] - a_z) <= 300)
								&& (m_aPosY[0] == a_y))
									a_flag = true;
							break;
					default:
						break;
				}
			}

			if (a_flag) {
				m_NowParinEffect = i;
				gi_initParin(0);
				DMC_playSound(5);
				// Later doors with the same destination, cell and condition are unsealed together,
				// so they do not trigger the effect again on a later frame.
				for (int j = i+1; j < 3; ++j) {
					if (    (m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 0] == m_DMC_MissionBody[m_nNowRoomNo].next[j * 5 + 0])
						 && (m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 1] == m_DMC_MissionBody[m_nNowRoomNo].next[j * 5 + 1])
						 && (m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 3] == m_DMC_MissionBody[m_nNowRoomNo].next[j * 5 + 3]))

						m_DMC_MissionBody[m_nNowRoomNo].next[j * 5 + 3] = -1;
				}
				m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 3] = -1;
				// At most one door is unsealed per call, so only one effect and sound start per
				// frame.
				return;
			}

		}
	}

	/**
	 * Returns true when either configured key is pressed in act 0 or 1 while the player stands on
	 * a door cell facing into it. Rotation runs 0..4096 per full turn.
	 */
	private	boolean	checkDoorEnter(int i_nTrig)
	{
		boolean a_flag;
		boolean a_open;

		a_flag = false;

		if ((	((i_nTrig & m_nKeyConfig[1])!=0) || ((i_nTrig & m_nKeyConfig[0])!=0)) &&
			((m_nAct[0] == 0) || (m_nAct[0] == 1)))
		{
			for (int i = 0; i < 3; ++i) {
				if ((m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 1] & 0xff) == m_aGridXZ[0]) {
					a_open = false;
					switch (m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 2]) {
						case 0:									// --横移動時
							if ((1024 <= m_aRotateY[0] && m_aRotateY[0] <= 3072)) // 横向き
								a_open = true;
		                	break;

						case 1:									// --│\時
							if ((2048 <= m_aRotateY[0] && m_aRotateY[0] <= 4096))							//左
								a_open = true;
		                	break;

						case 2:									// --縦移動時
							if ((3072 <= m_aRotateY[0]) || (m_aRotateY[0] <= 1024))
								a_open = true;
							break;
						case 3:									// -- \の動き時
							if ((m_aRotateY[0] >= 0) && (m_aRotateY[0] <= 2048))	 // 右
							   a_open = true;
		                	break;
						default:
		                	break;
					}

					if (a_open) {
						if (m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 0] != -1) {
							// A seal of 0 or below (cleared ones are -1) lets the player through.
							// Otherwise mode 11 is set and the room does not change.
							if (m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 3] <= 0) {
								m_bBlarCount	= 1;
								Vector3D a_Vec = new Vector3D();

								a_Vec.x = m_vNowCameraPos.x - m_aPosX[0];
								a_Vec.y = m_vNowCameraPos.y - m_aPosY[0];
								a_Vec.z = m_vNowCameraPos.z + m_aPosZ[0];

								// The blur step is the camera-to-player distance split over 20
								// steps.
								m_nOneBlar = M3D_Vec3_Length(a_Vec) / 20;
								m_nNextRoomNo =  m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 0];
								return true;
							} else {
								m_nGameMode = 11;
								return true;
							}
						} else {
							m_nGameMode = 11;
							return true;
						}
					}
				}
			}
		}

		return a_flag;
	}

	/**
	 * Ranks are indices where lower is better. Each table is scanned in order and the first match
	 * wins. If nothing matches, the rank equals the table length and scores the last point value,
	 * 100.
	 */
	private	boolean checkMissionClear()
	{
		int	a_aHunterPoint[] = {500, 500, 500, 400, 300, 200, 100};
		int	a_aExpPoint[] = {11, 9, 7, 5, 3, 2, 1};
		int a_aSougouPoint[] = {3000, 2000, 1500, 1200, 900, 600, 0};
		int a_ResultPnt = 0;
		int a_TempPnt = 0;
		int	a_x;
		int	a_y;
		int	a_z;
		boolean a_flag = false;

		if (cheatMission) {
			cheatMission = false;
			m_DMC_MissionResult.info[0]	= 2;			// ミッション結果 C=1 B=2 A=3
			m_DMC_MissionResult.b_arm = m_DMC_MissionHead.info[M_INFO_HEAD_STATE_WEAPON];
			m_DMC_MissionResult.b_orb = (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_ORB] & 0xff) * 100 + m_nResultInfo[1];
			m_DMC_MissionResult.exp = a_aExpPoint[m_DMC_MissionResult.info[5]];

			m_DMC_MissionResult.info[0]	= 2;			// ミッション結果 C=1 B=2 A=3
			m_DMC_MissionResult.info[1]	= m_aaHunterRank[0].length;
			m_DMC_MissionResult.info[3]	= m_aaHunterRank[2].length;
			m_DMC_MissionResult.info[2]	= m_aaHunterRank[1].length;
			a_TempPnt = a_aHunterPoint[a_aHunterPoint.length-1];
			for (int i = 0; i < m_aaHunterRank[0].length; i++) {
				// The time rank passes when elapsed time is at most info[12]*100 plus the
				// threshold.
				if (m_nResultInfo[0] <= (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_REG_TIME] * 100 + m_aaHunterRank[0][i])) {		// 時間
					m_DMC_MissionResult.info[1] = i;
					a_TempPnt = a_aHunterPoint[i];
					break;
				}
			}
			a_ResultPnt = a_ResultPnt + a_TempPnt;

			a_TempPnt = a_aHunterPoint[a_aHunterPoint.length-1];
			for (int i = 0; i < m_aaHunterRank[2].length; i++) {
				// The orb threshold is scaled by info[13].
				if (m_nResultInfo[1] >= (m_aaHunterRank[2][i] * m_DMC_MissionHead.info[M_INFO_HEAD_STATE_REG_ORB]))	{	// Orb
					m_DMC_MissionResult.info[3] = i;
					a_TempPnt = a_aHunterPoint[i];
					break;
				}
			}
			a_ResultPnt = a_ResultPnt + a_TempPnt;

			a_TempPnt = a_aHunterPoint[a_aHunterPoint.length-1];
			for (int i = 0; i < m_aaHunterRank[1].length; i++) {
				if (m_nResultInfo[3] <= m_aaHunterRank[1][i]) {		// Bullet
					m_DMC_MissionResult.info[2] = i;
					a_TempPnt = a_aHunterPoint[i];
					break;
				}
			}
			a_ResultPnt = a_ResultPnt + a_TempPnt;

			// The last total threshold is 0, so a rank is always found. For example, 500+400+300 =
			// 1200 gives index 3 and exp 5.
			for (int i = 0; i < a_aSougouPoint.length; i++) {
				if (a_ResultPnt >= a_aSougouPoint[i]) {
					m_DMC_MissionResult.info[5] = i;			// 総合
					break;
				}
			}

			m_DMC_MissionResult.b_arm = m_DMC_MissionHead.info[M_INFO_HEAD_STATE_WEAPON];
			m_DMC_MissionResult.b_orb = (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_ORB] & 0xff) * 100 + m_nResultInfo[1];
			m_DMC_MissionResult.exp = a_aExpPoint[m_DMC_MissionResult.info[5]];

			// In the cheat path, easy mode forces every rank to 0.
			if (easyMode) {
		   		m_DMC_MissionResult.info[1] = 0;		// Time
				m_DMC_MissionResult.info[3] = 0;		// Orb
				m_DMC_MissionResult.info[2] = 0;		// Bullet

		   		m_DMC_MissionResult.info[5] = 0;		// 総合
			}

			return true;
		}

		// Evaluated only while the player's [2] is above 0 or [28] is set.
		if ((m_aaPlayerInfo[0][2] > 0) || (m_aaPlayerInfo[0][28] != 0)) {
			if ((m_aaPlayerInfo[0][28] == 1) ||
				((m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] == 1) && ((m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_CNT] & 0xff) * 10 * 10 - m_nResultInfo[0] <= -1))) {

				a_flag = true;
				if (m_aaPlayerInfo[0][28] == 1) {
					m_aaPlayerInfo[0][2] = 0;
				   	m_DMC_MissionResult.info[0] = 0;
				} else {
					m_DMC_MissionResult.info[0] = 1;
				}

				if (m_nNowChallengeNo != -1) {
					switch (m_nNowChallengeNo) {
						case 0:
						case 1:
							m_DMC_MissionResult.info[5] = m_nResultInfo[1];
							break;
						case 2:
							m_DMC_MissionResult.info[1] = (m_nResultInfo[0] / 10);			// 時間
							m_DMC_MissionResult.info[3] = m_nResultInfo[1];					// Orb
							m_DMC_MissionResult.info[5] = (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_REG_TIME] & 0xff) * 10;
							m_DMC_MissionResult.info[5] = m_DMC_MissionResult.info[5] + (m_DMC_MissionResult.info[4] * 5 / 5);
							m_DMC_MissionResult.info[5] = m_DMC_MissionResult.info[5] -  (m_DMC_MissionResult.info[1] / m_DMC_MissionResult.info[4]);
							m_DMC_MissionResult.info[5] = m_DMC_MissionResult.info[5] * m_DMC_MissionResult.info[4];
							m_DMC_MissionResult.info[5] = m_DMC_MissionResult.info[5] + m_DMC_MissionResult.info[3];
							if (m_DMC_MissionResult.info[5] < 0) m_DMC_MissionResult.info[5] = 0;
							if (m_DMC_MissionResult.info[5] > 99999) m_DMC_MissionResult.info[5] = 99999;
					}
					if (m_DMC_MissionResult.info[5] < 0)
						m_DMC_MissionResult.info[5] = 0;
					else
						if (m_DMC_MissionResult.info[5] > 9999) m_DMC_MissionResult.info[5] = m_DMC_MissionResult.info[5];
				}
			} else {

				// 条件１達成可否の判断
				switch (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_IF] & 0xff) {
					case 0x01:								// 討伐数
						if (m_nResultInfo[4] >= (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_CNT] & 0xff))
							a_flag = true;
						break;
					case 0x02:								// ボス討伐
						if (    (m_nNowRoomNo == (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_CNT] & 0xff))
							 && (m_aaPlayerInfo[1][28] == 1)
							 && (m_aaPlayerInfo[2][28] == 1)
							 && (m_aaPlayerInfo[3][28] == 1))
						    a_flag = true;
							break;
					case 0x03:								// 物体取得
						if (m_nResultInfo[1] >= ((m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_CNT] & 0xff) * 10))
							a_flag = true;
		                break;

					case 0x04:								// アイテム取得 単品
						// 固定小アイテム全取り処理
						if (m_DMC_MissionBody[m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_CNT]].item[0] == (byte) 0)
							a_flag = true;
						break;

					case 0x05:								// ゾーン
						a_x = (((m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_CNT] & 0xff) % 16) -8) * 400 + 200;
						a_z = ((((m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_CNT] & 0xff) / 16) -8) * 400 + 200) * -1;
						a_y =  (m_DMC_Map.level[(m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_CNT] & 0xff)]&0xff)*150;

						if ((Math.abs(m_aPosX[0] - a_x) <= 300) &&
							(Math.abs(m_aPosZ[0] - a_z) <= 300) &&
							(m_aPosY[0] ==  a_y))
							a_flag = true;
		                break;

					case 0x06:								// ルーム通過
						if (m_nNowRoomNo == (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_CLEAR_CNT] & 0xff))
							a_flag = true;
		                break;

					case 0x07:								// ボス2を討伐
						// BOSSが死んだ
						if ((m_aBossInfo[0] == 5) &&
							(m_aaPlayerInfo[1][28] == (byte)1))

						a_flag = true;
						break;
					default:
	                   break;
				}

				if (a_flag) {

				    // コンプリート
					m_DMC_MissionResult.info[0] = 2;			// ミッション結果 C=1 B=2 A=3
					m_DMC_MissionResult.info[1]	= m_aaHunterRank[0].length;
					m_DMC_MissionResult.info[3]	= m_aaHunterRank[2].length;
					m_DMC_MissionResult.info[2]	= m_aaHunterRank[1].length;

					a_TempPnt = a_aHunterPoint[a_aHunterPoint.length-1];
					for (int i = 0; i < m_aaHunterRank[0].length; i++) {
						if (m_nResultInfo[0] <= (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_REG_TIME] * 100 + m_aaHunterRank[0][i])) {		// 時間
							m_DMC_MissionResult.info[1] = i;
							a_TempPnt = a_aHunterPoint[i];
							break;
						}
					}
					a_ResultPnt = a_ResultPnt + a_TempPnt;

					a_TempPnt = a_aHunterPoint[a_aHunterPoint.length-1];
					for (int i = 0; i < m_aaHunterRank[2].length; i++) {
						if (m_nResultInfo[1] >= (m_aaHunterRank[2][i] * m_DMC_MissionHead.info[M_INFO_HEAD_STATE_REG_ORB]))	{	// Orb
							m_DMC_MissionResult.info[3] = i;
							a_TempPnt = a_aHunterPoint[i];
							break;
						}
					}
					a_ResultPnt = a_ResultPnt + a_TempPnt;

					a_TempPnt = a_aHunterPoint[a_aHunterPoint.length-1];
					for (int i = 0; i < m_aaHunterRank[1].length; i++) {
						if (m_nResultInfo[3] <= m_aaHunterRank[1][i]) {		// Bullet
							m_DMC_MissionResult.info[2] = i;
							a_TempPnt = a_aHunterPoint[i];
							break;
						}
					}
					a_ResultPnt = a_ResultPnt + a_TempPnt;

					for (int i = 0; i < a_aSougouPoint.length; i++) {
						if (a_ResultPnt >= a_aSougouPoint[i]) {
							m_DMC_MissionResult.info[5] = i;			// 総合
							break;
						}
					}

					m_DMC_MissionResult.b_arm = m_DMC_MissionHead.info[M_INFO_HEAD_STATE_WEAPON];
					m_DMC_MissionResult.b_orb = (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_ORB] & 0xff) * 100 + m_nResultInfo[1];
					m_DMC_MissionResult.exp = a_aExpPoint[m_DMC_MissionResult.info[5]];

					if (easyMode) {
						// Easy mode moves each rank one step better, never below 0.
						m_DMC_MissionResult.info[1] = ((m_DMC_MissionResult.info[1] - 1) < 0)? 0:(m_DMC_MissionResult.info[1] - 1);		// Time
						m_DMC_MissionResult.info[3] = ((m_DMC_MissionResult.info[3] - 1) < 0)? 0:(m_DMC_MissionResult.info[3] - 1);		// Orb
						m_DMC_MissionResult.info[2] = ((m_DMC_MissionResult.info[2] - 1) < 0)? 0:(m_DMC_MissionResult.info[2] - 1);		// Bullet

						m_DMC_MissionResult.info[5] = ((m_DMC_MissionResult.info[5] - 1) < 0)? 0:(m_DMC_MissionResult.info[5] - 1);			// 総合
					}
				}
			}
		}
		return a_flag;
	}


	/**
	 * During a boss fight the lock-on targets the hit ball instead of enemies.
	 */
	private int	rotateNearEnemy()
	{
		int ret = -1;
		if (m_aBossInfo[0] == -1) {
			ret = rotateNearForEnemy();
		} else {
			ret = rotateNearForAtariBall();
		}
		return ret;
	}

	private int rotateNearForEnemy() {
		int a_norm = -1;
		int ret = -1;
		int l_norm,l_xz,diff;
		int r_xz = 0;
		for (int i = 0; i < 3; i++) {
			// 生きている
			if ((m_aaPlayerInfo[i+1][1] != 0) &&
				(m_aaPlayerInfo[i+1][6] <= 0)) {
				Vector3D a_Vec = new Vector3D(m_aPosX[i + 1], 0, m_aPosZ[i + 1]);
				a_Vec.x = a_Vec.x - m_aPosX[0];
				a_Vec.y = 0;
				a_Vec.z = a_Vec.z - m_aPosZ[0];

				l_norm = M3D_Vec3_Length(a_Vec);

				// 離れすぎた敵は除く
				if (((a_norm == -1) || (l_norm < a_norm)) && (l_norm < 1800)) {
					l_xz = atan2(m_aPosZ[0] - m_aPosZ[i + 1], m_aPosX[0] - m_aPosX[i + 1]);
					diff = M3D_Rotate_Sub(m_aRotateY[0], -1024 + l_xz);
	      			if (	Math.abs(diff) <= 768) {
	      				a_norm 		= l_norm;
	      				r_xz 		= l_xz;
	      				ret 		= i;
	      			}
				}
			}
		}
		// 向きを変える
		if (ret >= 0) {
			// Adding 4096 before the modulo keeps the facing in 0..4095 when -1024 + r_xz is
			// negative but above -4096.
			m_aRotateY[0] = (-1024 + r_xz) + 4096;
			m_aRotateY[0] = m_aRotateY[0] % 4096;
		}

		return ret;

	}
	String[] languages;

	private int rotateNearForAtariBall() // 找到离玩家最近的崖魂，并且将玩家的角度对准崖魂
	{
		Vector3D a_Vec;
		int a_no;
		int a_norm = -1;
		int l_norm;
		int ret_nearest = -1;

		a_no = getBossAtariBallFrameNo();
		if (a_no < 0)
		{
			return ret_nearest;
		}
		// Each frame holds three balls; for ball i, entry 1+3i is read as x and entry 3+3i as z. y
		// is zeroed, so the distance is horizontal only.
		for (int i = 0; i < 3; i++)
		{
			a_Vec = new Vector3D();
			a_Vec.x = m_aaaBossAtariBall[m_nAct[1]][a_no][1 + 3 * i];
			a_Vec.z = m_aaaBossAtariBall[m_nAct[1]][a_no][3 + 3 * i];
			a_Vec.x -= m_aPosX[0];
			a_Vec.y = 0;
			a_Vec.z -= m_aPosZ[0];
			l_norm = M3D_Vec3_Length(a_Vec);
			// Only a ball closer than 1800 can win; a_norm stays -1 until one qualifies, and the
			// method returns -1 if none does.
			if (a_norm == -1 || l_norm < a_norm)
			{
				if (l_norm < 1800)
				{
					a_norm = l_norm;
					ret_nearest = i;
				}
			}
		}
		if (ret_nearest >= 0)// 将玩家的角度对准崖魂
		{
			int r_xz = atan2(m_aPosZ[0] - m_aaaBossAtariBall[m_nAct[1]][a_no][3 + 3 * ret_nearest], m_aPosX[0] - m_aaaBossAtariBall[m_nAct[1]][a_no][1 + 3 * ret_nearest]);
      		// Angles use 4096 units per turn, and -1024 is a quarter turn. The +4096 keeps the sum
      		// non-negative before % for r_xz >= -3072; r_xz = 0 gives 3072.
      		m_aRotateY[0] = -1024 + r_xz + 4096;
			m_aRotateY[0] %= 4096;
		}
		return ret_nearest;
	}

	private void rotateObjectTarget(int i_id, int i_target)
	{
		int r_xz = atan2(m_aPosZ[i_id] - m_aPosZ[i_target], m_aPosX[i_id] - m_aPosX[i_target]);
      	m_aRotateY[i_id] = -1024 + r_xz + 4096;
		m_aRotateY[i_id] %= 4096;
	}

    private void changeRoom(boolean i_dante)
	{
		boolean a_bBossReload = false;
		setCommand(0, 0);

		if (m_aBossInfo[0] == 5)
		{
			a_bBossReload = true;
		}

        // 随机取另一个房间
        if( m_nNowChallengeNo == 2 )
        {
            // info[4] counts rooms entered and is increased at the end of this method, so counts
            // 4, 9, 14 and so on lead to room 9.
            if( ( m_DMC_MissionResult.info[4] + 1 ) % 5 == 0 )
            {
                // every fifth room is room 9
                m_nNextRoomNo = 9;
                m_nNowRoomNo = 9;
            }
            else if( m_DMC_MissionResult.info[4] == 0 )
            {
                // first room
                m_nNextRoomNo = 0;
                m_nNowRoomNo = 0;
            }
            else
            {
                // random room other than the current one
                m_nNextRoomNo = ( m_Random.nextInt() >>> 1 ) % ( 8 );
                if (m_nNextRoomNo >= m_nNowRoomNo) m_nNextRoomNo++;
                m_nNowRoomNo = m_nNextRoomNo;
            }

            // Each body gets next slots 3, 8 and 13 restored from old_next before the new room
            // loads.
            for( int j = 0; j < m_DMC_MissionHead.info[M_INFO_HEAD_STATE_ROOM_NUM]; j++ )
              for( int i = 0; i < 3; i++ )
                m_DMC_MissionBody[ j ].next[ i * 5 + 3 ] = m_DMC_MissionBody[ j ].old_next[ i ];
        }

		// This retries until the load succeeds; any Throwable, OutOfMemoryError included, leads to
		// another gc and attempt.
		while (true)
		{
			try
			{
			    System.gc();
				try
				{
					Thread.sleep(10);
				}
				catch (Exception e)
				{
				}
				// The mask reads the room byte as 0..255.
				st_init__reloadMapInfo(m_DMC_MissionBody[m_nNowRoomNo].room[0] & 0x00FF);
				break;
			}
			catch (Throwable e)
			{
			}
		}

		st_init__setCharactor(i_dante);
		st_init__setCharaPos(-1);

		m_nMapCamera = -1;
		st_battle__runCamera();
		m_bOikakeCameraMove = 0; 
	
		// This is checked again after st_init__setCharactor, so a boss mode 5 set during setup
		// also triggers the reload.
		if (this.m_aBossInfo[0] == 5)
		{
			a_bBossReload = true;
		}

		if (a_bBossReload == true)
		{
			st_init__releaseMap();
			while (true)
			{
				st_init__releaseEnemy();
				try
				{
					System.gc();
					try
					{
						Thread.sleep(10);
					}
					catch (Exception e)
					{
					}
					for (int i = 1; i <= 1; i++)
					{
						st_init__reloadTex(i);
					}
			            // Boss mode 5 reloads act and bac slots 1..2; otherwise slots 1..4 are
			            // reloaded.
			            for (int i = 1; i <= (this.m_aBossInfo[0] == 5 ? 2 : 4); i++)
					{
						st_init__reloadAct(i);
						st_init__reloadBac(i);
					}
					m_AlreadyRead[3] = (byte) (m_DMC_MissionBody[m_nNowRoomNo].enemy[0] >= 5 ? 1 : 0);
					break;
				}
				catch (Throwable e)
				{
				}
			}
		}
		while (true)
		{
		    st_init__releaseMap();
			try
			{
			    System.gc();
				try
				{
					Thread.sleep(10);
				}
				catch (Exception e)
				{
				}
				st_init__reloadMap(m_DMC_MissionBody[m_nNowRoomNo].room[0] & 0x000000FF);
				break;
			}
			catch (Throwable e)
			{
			}
		}
		for (int j = 0; j < 2; j++)
		{
			this.m_aEffectInfo[j] = 0;
		}
		initOrb();
		initItem();

		m_nComboStatus[2] = -1;
		m_nResultInfo[5] = 0;
		m_nResultInfo[6] = 0;
		m_bEnigmaArrow = -1;
		m_EnigmaArrowDispTime = 0; 

		m_DMC_MissionResult.info[4] = m_DMC_MissionResult.info[4] + 1;

		// The room counter is capped at 99999.
		if (m_DMC_MissionResult.info[4] > 99999)
		{
			m_DMC_MissionResult.info[4] = 99999;
		}

		m_nOldRoomNo = m_nNowRoomNo;
		if (m_nGameMode == 3)
		{
			setCommand(2, 0);
		}
		else
		{
			setCommand(2, 3);
		}
	}

        private int calcBattleFunc(int i_mode, int i_param)
	{
		int ret = 0;
		int a_waza;
		int a_set;

		switch (i_mode)
		{
			case 0 :
				// Each enemy's orb value counts down. Reaching zero returns 1 and rearms the
				// countdown at 20..22; when mission info[6] is 6 it still counts down but always
				// returns 0.
				m_nOrbDelCount = m_nOrbDelCount - m_aaDefEnemyInfo[m_aaPlayerInfo[i_param][0]][0];
				if (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_LIMIT_IF] == 6)
				{
					ret = 0;
				}
				else
				{
					if (m_nOrbDelCount <= 0)
					{
						m_nOrbDelCount = calcBattleFunc(2, -1);
						ret = 1;
					}
					else
					{
						ret = 0;
					}
				}
				break;
			case 1 :
				// A 1 in 6 chance gives 1000 instead of 500.
				if ((m_Random.nextInt() >>> 1) % 6 == 0)
				{
					ret = 500 * 2;
				}
				else
				{
					ret = 500;
				}
				break;
		case 2 :
			ret = 20 + ((m_Random.nextInt() >>> 1) % 3);
			break;
		case 3 :
			a_waza = getWazaID();
      		// Waza ids below 10 use equipment slot 1, the rest use slot 2. Challenge 1 takes combo
      		// column 2 instead of 0.
      		a_set = a_waza < 10 ? m_nSoubiStatus[1] : m_nSoubiStatus[2];
			if (m_nNowChallengeNo != 1)
			{
				ret = m_aaaDefWazaInfo[a_set][a_waza][12] * m_aaDefComboInfo[m_nComboStatus[0]][0];
			}
			else
			{
				ret = m_aaaDefWazaInfo[a_set][a_waza][12] * m_aaDefComboInfo[m_nComboStatus[0]][2];
			}
			break;
		case 4 :
			ret = m_aaPlayerInfo[i_param][23] + m_aaPlayerInfo[i_param][22];
			if (m_nNowChallengeNo != 1)
			{
				int aWeapon = m_nLevelStatus[m_nSoubiStatus[0] + 1];
				// The multiplier caps at 5. For resultInfo[4] = 7, level 3 and weapon level 2, the
				// bonus is 5*(3+2*2) = 35.
				ret = ret + (m_nResultInfo[4] >= 5 ? 5 : m_nResultInfo[4]) * ( m_nLevelStatus[0] + aWeapon * 2 );
			}
			else
			{
				ret = m_aaPlayerInfo[i_param][23] + m_aaPlayerInfo[i_param][22];
				// Each point of m_nResultInfo[0] above m_nResultInfo[7] costs 10.
				ret = ret - ((m_nResultInfo[0] - m_nResultInfo[7]) * 10);
				// never below m_aaPlayerInfo[i_param][22]
				if (ret < m_aaPlayerInfo[i_param][22])
				{
					ret = m_aaPlayerInfo[i_param][22];
				}
			}
			
		default :
			break;
		}
			
		return ret;
	}

	private void initState_InitLoad()
	{
		m_nTaskLoad = 0;
	}

	private void termState_InitLoad()
	{
	}

	private void runState_InitLoad() 
	{
		try
		{
		    System.gc();
			try
			{
				Thread.sleep(10);
			}
			catch (Exception e)
			{
			}
			switch (m_nTaskLoad)
			{
			case 2 :
			case 3 :
			case 4 :
				runState_Init(m_nTaskLoad - 2);
				break;
			case 5 :
				st_init__reload2D();
				st_init__reloadTex(0);
				break;
		    case 6 : styleImage = Image.createImage("/style.png");
		    break;
			case 7 :
				changeState( 2 );
			default :
				break;
			}
			// An exception skips this increment, so the same step runs again on the next call.
			// Step 7 falls into default, and the counter keeps rising after the state change.
			m_nTaskLoad++;
		}
		catch (Throwable e)
		{
		}
	}

	private void paintState_Logo(Graphics g)
    {
		System.gc();
		Image fadingImage = null;
    	try
		{
    		fadingImage = Image.createImage("/capcom_logo.png");
		}
		catch (Exception e)
        {
		}

    	g.setColor(0);
    	g.fillRect(0,0,screenWidth,screenHeight);
    	g.drawImage(fadingImage, (screenWidth - logoImage.getWidth())/2+6, (screenHeight-logoImage.getHeight())/2, 0);
    }

	Image advertImage;
	
	private void paintState_Advert( Graphics g )
	{
		g.setColor(0);
    	g.fillRect(0,0,screenWidth,screenHeight);
    	g.drawImage(advertImage,(screenWidth-advertImage.getWidth())/2+6, (screenHeight-advertImage.getHeight())/2, 0);
    	g.setColor(-1);
    	g.drawString("\u786e\u5b9a", 0, screenHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
    	g.drawString("\u9000\u51fa", screenWidth-5, screenHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);
		painted = true;
	}
	private byte	titleIndex;

	private void paintState_Language(Graphics g)
	{
            int i, x, y;
            if( doStretch == 1 ) // stretch out
            {
                // Stretching runs out to -10 by steps of 2. The title text switches to the
                // selected language there, then grows back to 0.
                titleStretch -= 2;
                if( titleStretch <= -10 )
                {
                    titleStretch = -10;
                    doStretch = 2;
                    titleIndex = languageSelected;
                }
            }
            else if( doStretch == 2 ) // stretch in
            {
                titleStretch += 2;
                if( titleStretch >= 0 )
                {
                    titleStretch = 0;
                    doStretch = 0;
                }
            }

            g.setColor(0);
            g.fillRect(0,0,screenWidth,screenHeight);
            gi_drawTitle(g,bootText[titleIndex][3],titleStretch);

        // list of languages, the selected one slides to the right
        x = 15;
        y = 0;
        for(i=0;i<5;i++)
        {
            if(i==languageSelected)
            {
              // The selected row slides right 5 per frame up to 25; the others slide back 3 per
              // frame down to 0.
              xOffsets[i]+=5;
              if( xOffsets[i] > 25 ) xOffsets[i] = 25;
            }
            else
            {
                xOffsets[i]-=3;
                if( xOffsets[i] < 0 ) xOffsets[i] = 0;
            }
            // With a height of 320, row 0 sits at 40*2-8 = 72.
            y = ((screenHeight/8)*(i+2)) - 8;
             g.drawImage(barImage, x+xOffsets[i], y+Layout.FONT_HEIGHT, 20); //TOP|LEFT is 20
            gi_drawStrEx(g,languages[i],x+25+xOffsets[i], y, 0, false, i == languageSelected);
        }
        font.drawString(g,bootText[languageSelected][2],2,screenHeight-Layout.FONT_HEIGHT,0,Graphics.LEFT,1,0);
        font.drawString(g,bootText[languageSelected][1],screenWidth-2,screenHeight-Layout.FONT_HEIGHT,0,Graphics.RIGHT,1,0);
        }
        
	private void paintState_InitLoad( Graphics i_g )
	{
		// The indicator has 6 steps and shows the finished steps, one less than the counter.
		gi_dispIndicator( i_g, m_nTaskLoad - 1, 6, 0 );
		i_g.drawImage(bootImage,0,0, 0|Graphics.LEFT|Graphics.TOP);
		gi_drawStrEx( i_g, "@CAPCOM 2010", 0, screenHeight - 18 - Layout.COPYRIGHT_BOTTOM_OFFSET, 1,  true, true );
	}

	private void initState_Load()
	{
		DMC_stopBGM();

		m_nTaskLoad = 0;
		// This gives the load a budget of five restarts.
		m_nTaskErrRetry = 5;

		m_nOldRoomNo = 0;
		m_nNextRoomNo = 0;
		m_nNowRoomNo = 0;
                
                loadRandomSavingImage();
        }
	
	private void termState_Load()
	{
		m_nTaskLoad = 0;
		m_nTaskErrRetry = 5;
	}
	
	private void runState_Load()
	{
		try
		{
			System.gc();
			try
			{
				Thread.sleep(10);
			}
			catch (Exception e)
			{
			}
			switch (m_nTaskLoad)
			{
			case 1 :
				int a_mode;
				int i;
				st_init__reloadMissionHeadInfo(m_nNowMissionNo);
				st_init__reloadMissionBodyInfoAll(m_nNowMissionNo);
				a_mode = 4;
				// The m_AlreadyRead slots cache what is loaded: 0 is the weapon pair
				// (m_nSoubiStatus[1]*3 + m_nSoubiStatus[2]), 1 is mission info[3], 2 is info[15],
				// and 3 flags whether the room's first enemy id is 5 or more. Lower a_mode values
				// release more.
				if (m_AlreadyRead[0] != m_nSoubiStatus[1] * 3 + m_nSoubiStatus[2])
				{
					a_mode = 0;
				}
				else if (m_AlreadyRead[1] != m_DMC_MissionHead.info[M_INFO_HEAD_STATE_TEX])
				{
					a_mode = 1;
				}
				else if (m_AlreadyRead[2] == m_DMC_MissionHead.info[M_INFO_HEAD_STATE_PALLET] && m_AlreadyRead[3] == (m_DMC_MissionBody[m_nNowRoomNo].
						enemy[0] >= 5 ? 1 : 0))
				{
					// everything already loaded: nothing to release
					if (m_AlreadyRead[3] == (m_DMC_MissionBody[m_nNowRoomNo].enemy[0] >= 5 ? 1 : 0))
					{
						// Leaves without calling st_init__releaseAll, so already loaded data is
						// kept.
						break;
					}
					a_mode = 3;
				}
				else
				{
					a_mode = 2;
				}
				st_init__releaseAll(a_mode);
				break;
			case 2 :
				st_init__reloadMissionBodyInfoAll(m_nNowMissionNo);
				if (m_AlreadyRead[0] != m_nSoubiStatus[1] * 3 + m_nSoubiStatus[2])
				{
					m_nTaskLoad = 3;
					m_bEnemyLoad = true;
				}
				else if (m_AlreadyRead[1] != m_DMC_MissionHead.info[M_INFO_HEAD_STATE_TEX])
				{
					m_nTaskLoad = 7;
					m_bEnemyLoad = true;
				}
				else
				{
					m_nTaskLoad = 9;
					m_bEnemyLoad = false;
				}
				// Steps that jump elsewhere store the target minus one, because the increment
				// after the switch adds it back; storing 3 here makes the next call run step 3.
				m_nTaskLoad--;
				break;
			case 3 :
				for (i = 0; i < 10; i++) System.gc();
				try
				{
					Thread.sleep(20);
				}
				catch (Exception e)
				{
				}
				st_init__reloadAct(0);
				break;
			case 4 :
				st_init__reloadBac(0);
				break;
			case 5 :
				// Effects load only when either equipment slot holds 2.
				if (this.m_nSoubiStatus[1] == 2 || this.m_nSoubiStatus[2] == 2)
				{
					st_init__reloadEffect();
				}
				break;
			case 6 :
				DMC_initSound();
				m_AlreadyRead[0] = (byte) (m_nSoubiStatus[1] * 3 + m_nSoubiStatus[2]);
				break;
			case 7 :
				st_init__reloadTex(2);
				break;
			case 8 :
				st_init__reloadTex(3);
				m_AlreadyRead[1] = m_DMC_MissionHead.info[M_INFO_HEAD_STATE_TEX];
				break;
			case 9 :
				st_init__initBattleMemory();
				st_init__reloadMapInfo(m_DMC_MissionBody[m_nNowRoomNo].room[0]);
				st_init__setCharactor(true);
				st_init__setCharaPos(-1);
				for (i = 0; i < 2; i++)
				{
					m_aEffectInfo[i] = 0;
				}
				// After a weapon or mission texture change, step 10 always reloads texture 1.
				if (m_bEnemyLoad)
				{
					m_nTaskLoad = 10;
				}
				else if (m_AlreadyRead[2] == m_DMC_MissionHead.info[M_INFO_HEAD_STATE_PALLET] && m_AlreadyRead[3] == (m_DMC_MissionBody[m_nNowRoomNo].
						enemy[0] >= 5 ? 1 : 0))
				{
					if (m_AlreadyRead[3] != (m_DMC_MissionBody[m_nNowRoomNo].enemy[0] >= 5 ? 1 : 0))
					{
						m_nTaskLoad = 11;
					}
					else
					{
						m_nTaskLoad = 12;
					}
				}
				else
				{
					m_nTaskLoad = 10;
				}
				m_nTaskLoad--;
				break;
			case 10 :
				st_init__reloadTex(1);
				m_AlreadyRead[2] = m_DMC_MissionHead.info[M_INFO_HEAD_STATE_PALLET];
				break;
			case 11 :
				for (i = 1; i <= (this.m_aBossInfo[0] == 5 ? 2 : 4); i++)
				{
					st_init__reloadAct(i);
					st_init__reloadBac(i);
				}
				m_AlreadyRead[3] = (byte) (m_DMC_MissionBody[m_nNowRoomNo].enemy[0] >= 5 ? 1 : 0);
				break;
			case 12 :
				st_init__releaseMap();
				st_init__reloadMap(m_DMC_MissionBody[m_nNowRoomNo].room[0]);
				changeState(5);
				break;
			default :
				break;
			}
			m_nTaskLoad++;
		}
		catch (Throwable th)
		{
			// 错误处理
			if (m_nTaskErrRetry-- == 0)
			{
				// 错误对应结束
				m_DataErrorId = 1;
				changeState( 12 );
			}
			else
			{
				m_nTaskLoad = 0;
				for (int i = 0; i < 4; i++)
				{
					// 0xFFFFFFFF narrows to byte -1, so each cache key reads as stale on the next
					// pass unless the real key is -1.
					m_AlreadyRead[i] = 0xFFFFFFFF;
				}
			}
		}
	}
	
	private void paintState_Load( Graphics i_g )
	{
        if (m_nTaskLoad <= 1)
        {
            gi_dispIndicator( i_g, 0, 13, 0 );
        }
        else
        {
        	// The bar has 13 steps, and steps 0 and 1 show it empty.
        	gi_dispIndicator( i_g, m_nTaskLoad, 13, 0 );
        }
    }
	
	private void initState_Title()
	{
		bootImage = null;
		st_init__reloadLogo( false );
		st_title__m_nFadeCount = 0;
		// Fade mode -1 is used only when coming back from state 6.
		if (getOldState() == 6)
		{
			st_title__m_nFadeMode = -1;
		}
		else
		{
			st_title__m_nFadeMode = 1 ;
		}
		// && binds tighter than ||, so this means state 3, or state 4 with challenge scene 0; the
		// menu then becomes 0 or 1.
		if (getOldState() == 3 || getOldState() == 4 && st_challenge__m_nScene == 0)
		{
			st_title__m_nScene = 3;
			st_title__m_nMenu = getOldState() - 3;
			if (m_acSaveData.init == 0)
			{
				st_title__m_nOldMenu = 0;
			}
			else
			{
				st_title__m_nOldMenu = 1;
			}
            setCommand( 1, 9 );
		}
		else if (getOldState() == 5 || getOldState() == 4)
		{
			st_title__m_nScene = 0;
			if (m_acSaveData.init == 0)
			{
				st_title__m_nMenu = 0;
			}
			else
			{
				st_title__m_nMenu = 1;
			}
            setCommand( 5, 9 );
		}
		else
		{
			st_title__m_nScene = 0;
			if (getOldState() != 6)
			{
                setCommand( 5, 9 );
			}
			
			if (getOldState() == 8)
			{
				st_title__m_nMenu = 3;
			}
			if (getOldState() == 16)
			{
				st_title__m_nMenu = 4;
			}
			if (st_help__m_nScene == 1)
			{
				st_title__m_nMenu = 5;
			}
			else if (getOldState() == 11)
			{
				st_title__m_nMenu = 4;
			}
			else if (m_acSaveData.init == 0)
			{
				st_title__m_nMenu = 0;
			}
			else
			{
				st_title__m_nMenu = 1;
			}
			st_title__m_nOldMenu = st_title__m_nMenu;
		}

		m_layout.setPerspective(50, 25000, 512);
		st_init__initCamera();
	}
        
	private void termState_Title()
	{
		m_aImage = null;
		setCommand(0, 0);
	}
    
    
    /**
     * タイトル画面<br>
     * StateMachine_Run
     */
    private void runState_Title() {

        // インプットステート取得
        int a_nTrig = m_input.getTrig();
        m_input.getScan();

        if( st_title__m_nFadeMode == 1 )
        {
            switch( st_title__m_nScene )
            {
                //--------------------------------------
                //  0 TOP
                //--------------------------------------
                case 0:
                    // selectPressed counts as a confirm alongside KEY_SELECT. It is
                    // cleared at once so one press acts only once.
                    if ((a_nTrig & KEY_SELECT) != 0 || selectPressed) {
                        selectPressed = false;

                        if( st_title__m_nMenu == 0 )
                        {
                            // When a save exists, the overwrite prompt (scene 1) opens with the
                            // cursor on entry 1. Otherwise the mode select (scene 6) opens with
                            // the cursor preset to 0 when easyMode is set.
                            if( m_acSaveData.init == 1 )
                            {
                                setMenuStatus_Title(1,1);
                            }
                            else
                            {
                                setMenuStatus_Title(6, easyMode?0:1);
                            }
                            setCommand(1, 9);
                            DMC_playSound( 6 );
                        }
                        else if( st_title__m_nMenu == 1 )
                        {
                            if( m_acSaveData.init == 1 )
                            {
                                // The continue screen starts on entry 1 only when a challenge
                                // number is set, since -1 means none.
                                setMenuStatus_Title(3,(m_nNowChallengeNo!=-1)?1:0);
                                DMC_playSound( 6 );
                                setCommand(1, 9);
                            }
                        }
                        else if( st_title__m_nMenu == 3 )
                        {
                            m_DMC_MissionResult.info[5] = 15;
                            changeState(8, true );
                        }
                        else if( st_title__m_nMenu == 4 )
                        {
                            st_help__m_nScene = 0;
                            changeState(16, true );
                            setCommand(1, 0);

                            changeState(14, true );
                        }
                        //さらに遊ぶ
                        else if( st_title__m_nMenu == 2 )
                        {
                        	getMoreGames();
                        }
                        else if( st_title__m_nMenu == 5 )
                        {
                            changeState(16, true );
                            st_help__m_nScene = 1;
                            setCommand(1, 0);
                            setMenuStatus_Option(14,0);

                        }
                    }
                    else if ((a_nTrig & KEY_UP) != 0) {
                        st_title__m_nMenu--;
                        //CONTINUEなしの時は飛ばす
                        if( st_title__m_nMenu == 1 && m_acSaveData.init == 0 ) st_title__m_nMenu--;
                        // Adding 6 before the modulo keeps the index non-negative, because Java's
                        // % keeps the sign of the dividend: moving up from 0 gives -1, then 5,
                        // then 5.
                        st_title__m_nMenu += 6;
                        st_title__m_nMenu %= 6;
                    }
                    else if ((a_nTrig & KEY_DOWN) != 0) {
                        st_title__m_nMenu++;
                        //CONTINUEなしの時は飛ばす
                        if( st_title__m_nMenu == 1 && m_acSaveData.init == 0 ) st_title__m_nMenu++;
                        st_title__m_nMenu %= 6;
                    }
                    break;
                //--------------------------------------
                //   1
                //--------------------------------------
                case 1:
                    if ((a_nTrig & KEY_SELECT) != 0 || selectPressed) {
                        selectPressed = false;

                        if( st_title__m_nMenu == 0 )
                        {
                            //NEW GAME
                            setMenuStatus_Title(2,0);
                            setCommand(0, 0);
                        }
                        else if( st_title__m_nMenu == 1 )
                        {
                            //CANCEL
                            setMenuStatus_Title(0,0);
                            setCommand(5, 9);
                            DMC_stopBGM();
                        }

                    }
                    else if ((a_nTrig & KEY_UP) != 0) {
                        st_title__m_nMenu--;
                        // Same wrap for a two-entry menu: 0 - 1 + 2 = 1, so up from the top lands
                        // on the bottom.
                        st_title__m_nMenu += 2;
                        st_title__m_nMenu %= 2;
                    }
                    else if ((a_nTrig & KEY_DOWN) != 0) {
                        st_title__m_nMenu++;
                        st_title__m_nMenu %= 2;
                    }
                    break;
                //--------------------------------------
                //   2 RESET DATA
                //--------------------------------------
                case 2:
                    // Scene 2 takes no input and runs once. It resets the data, copies the four
                    // equipment slots, rebuilds the levels, saves, and moves to scene 6.
                    rs_InitData();
                    m_nSoubiStatus[0] = m_acSaveData.soubi[0];
                    m_nSoubiStatus[1] = m_acSaveData.soubi[1];
                    m_nSoubiStatus[2] = m_acSaveData.soubi[2];
                    m_nSoubiStatus[3] = m_acSaveData.soubi[3];

                    // 装備状態を保持
                    m_nLevelStatus[1] = m_acSaveData.l_sword[m_nSoubiStatus[1]];
                    m_nLevelStatus[2] = m_acSaveData.l_gun  [m_nSoubiStatus[2]];
                    m_nLevelStatus[0] = m_acSaveData.l_style[m_nSoubiStatus[0]];

                    // セーブする
                    rs_SaveData( true );

                    // モード選択画面へ
                    setMenuStatus_Title(6,0);
                    setCommand(1, 9);
                    break;

                //----------------------------
                // 3
                //----------------------------
                case 3:
                    if ((a_nTrig & KEY_SELECT) != 0|| selectPressed) {
                        selectPressed = false;

                        if( st_title__m_nMenu == 0 )
                        {
                            // A nonzero previous mission opens the scene 4 prompt. Otherwise the
                            // challenge is cleared and state 3 is entered directly.
                            if( m_nOldMissionNo != 0 )
                            {
                                setMenuStatus_Title(4,0);
                            }
                            else
                            {
                                m_nNowChallengeNo = -1;
                                changeState(3, true );
                            }
                        }
                        else if( st_title__m_nMenu == 1 )
                        {
                            changeState(4, true );
                        }
                    }
                    else if ((a_nTrig & KEY_UP) != 0) {
                        st_title__m_nMenu--;
                        st_title__m_nMenu += 2;
                        st_title__m_nMenu %= 2;
                    }
                    else if ((a_nTrig & KEY_DOWN) != 0) {
                        st_title__m_nMenu++;
                        st_title__m_nMenu %= 2;
                    }
                    break;
                //----------------------------
                // 4
                //----------------------------
                case 4:
                    if ((a_nTrig & KEY_SELECT) != 0|| selectPressed) {
                        selectPressed = false;

                        // Entry 1 resets both mission numbers to 0 before entering state 3. Entry
                        // 0 keeps them.
                        if( st_title__m_nMenu == 1 )
                        {
                            m_nOldMissionNo = 0;
                            m_nNowMissionNo = 0;
                            setMissionFootMark( m_nNowMissionNo, m_nOldMissionNo );
                        }

                        changeState(3, true );
                    }
                    else if ((a_nTrig & KEY_UP) != 0) {
                        st_title__m_nMenu--;
                        st_title__m_nMenu += 2;
                        st_title__m_nMenu %= 2;
                    }
                    else if ((a_nTrig & KEY_DOWN) != 0) {
                        st_title__m_nMenu++;
                        st_title__m_nMenu %= 2;
                    }
                    break;
                //----------------------------
                //  5 "YES", "NO"
                //----------------------------
                case 5:
                    if ((a_nTrig & KEY_SELECT) != 0|| selectPressed) {
                        selectPressed = false;

                        if( st_title__m_nMenu == 0 )
                        {
                            changeState(17, true );
                        }
                        else if( st_title__m_nMenu == 1 )
                        {
                            //CANCEL
                            setMenuStatus_Title(0,st_title__m_nOldMenu);
                            setCommand(5, 9);
                        }
                    }
                    else if ((a_nTrig & KEY_UP) != 0) {
                        st_title__m_nMenu--;
                        st_title__m_nMenu += 2;
                        st_title__m_nMenu %= 2;
                    }
                    else if ((a_nTrig & KEY_DOWN) != 0) {
                        st_title__m_nMenu++;
                        st_title__m_nMenu %= 2;
                    }
                    break;
                    //----------------------------
                    //  6
                    //----------------------------
                    case 6:
                        if ((a_nTrig & KEY_SELECT) != 0|| selectPressed) {
                            selectPressed = false;

                            // Entry 0 selects easy mode. The choice is saved before moving on to
                            // scene 3.
                            if( st_title__m_nMenu == 0 )
                                easyMode = true;
                            else
                                easyMode = false;

                            saveLanguageAndMode();
                            setMenuStatus_Title(3, 0);
                        }
                        else if ((a_nTrig & KEY_UP) != 0) {
                            st_title__m_nMenu--;
                            st_title__m_nMenu += 2;
                            st_title__m_nMenu %= 2;
                        }
                        else if ((a_nTrig & KEY_DOWN) != 0) {
                            st_title__m_nMenu++;
                            st_title__m_nMenu %= 2;
                        }
                        break;
            }
        }
    }


	/**
	 * doExit is called whether or not the platform request throws.
	 */
	public void getMoreGames() {
		 boolean exit = true;
		 try {
		  ((MIDlet)DevilMayCry_J.m_app)
		    .platformRequest("http://portal.example/gamecms/go/jpgd");
		 } catch (Exception ex) {
		  exit = false;
		 }
		 doExit();
		}
    /**
     * タイトル画面<br>
     * StateMachine_Paint
     */
    private void paintState_Title(Graphics i_g) {

        // Rows are indexed by title scene 0 to 6. Row 0 is empty, so the top menu shows no message
        // window. Row 3 changes with the current cursor.
        String a_MsgStr[][] =
            {
                {

                },
                {
                    text[251],
                    text[252]
                },
                {
                    text[253]
                },
                {
                    (st_title__m_nMenu==0 ? text[254] : text[255]),
                    (st_title__m_nMenu==0 ? text[256] : text[257]),
                },
                {
                    text[258],
                },
                {
                    text[259]
                },
                {
                    text[175]
                }
            };

        // Rows are indexed by scene. Each row's length must cover the cursor range its scene
        // allows: scene 0 has six entries to match the % 6 wrap.
        String a_MenuStr[][] =
            {
                {
                		text[109],
                		text[90],
                		"\u66f4\u591a\u6e38\u620f",
                		text[111],
                		text[96],
                		text[145]
                },
                {  text[146], text[147] },
                {  text[260] },
                {  text[101], text[88] },
                {  text[146], text[147] },
                {  text[146], text[147] },
                {  text[142], text[143] },
            };

        // 背景壁紙表示
        gi_drawScreenBlack(i_g);
    	gi_drawImage(i_g, 5);


        int subMenuYCount = 8;

        // シーンフラグ
        if( st_title__m_nFadeMode == -1 ) st_title__m_nFadeMode = 0;

        // FADE IN
        if( st_title__m_nFadeMode == 0 )
        {
            // The fade runs for frames 0 to 9. At count 10 the mode becomes 1, and only then does
            // runState_Title accept input.
            gi_drawRGBFade(g3d, st_title__m_nFadeCount++,10,0,true,true,true);
            if( st_title__m_nFadeCount >= 10 )
            {
                st_title__m_nFadeMode = 1;
                setCommand(5, 9);
            }
        }

        g3d.flush();

        int gmgMenuCountOffset = 0;
        int gmgMenuYOffset = 0;
        // Only the top menu is drawn 12 px higher. The count offset stays 0, so every entry is
        // drawn.
        if(st_title__m_nScene == 0){
   		 gmgMenuCountOffset = 00;
   		 gmgMenuYOffset = 12;
   	 	}

        // Menu表示
        if( st_title__m_nFadeMode == 1 )
        {
        	// Scene 2 advances on its first run, so it draws no cursor.
        	if(st_title__m_nScene != 2){
        		if(st_title__m_nScene == 0){
        			// Cursor y is FONT_HEIGHT*8 + (FONT_HEIGHT+6)*menu - offset. With a
        			// FONT_HEIGHT of 12, entry 2 on the top menu would sit at 96 + 36 - 12 = 120,
        			// which matches the entry row drawn below.
        			gi_drawMenuCursol(i_g, (Layout.FONT_HEIGHT*8)+((Layout.FONT_HEIGHT+6)*st_title__m_nMenu)-gmgMenuYOffset);
        		}
        		else{
        			gi_drawMenuCursol(i_g, (Layout.FONT_HEIGHT*8)+((Layout.FONT_HEIGHT+6)*st_title__m_nMenu)-gmgMenuYOffset);
        		}
        	}

            // The window sits below the menu at (FONT_HEIGHT+3)*10 + 5.
            if( a_MsgStr[st_title__m_nScene].length > 0 )
                drawMessageWindow(i_g, a_MsgStr[st_title__m_nScene], (Layout.FONT_HEIGHT+3)*(subMenuYCount+2) + 5,
                        17, 4, true, 0);

            for( int i=0; i<a_MenuStr[st_title__m_nScene].length - gmgMenuCountOffset; i++ )
            {
                boolean a_enabled = (st_title__m_nMenu==i);
                if(st_title__m_nScene == 0)
                {
                    // With no save data, entry 1 is never highlighted, even if the cursor sits on
                    // it.
                    if(st_title__m_nMenu==1 && m_acSaveData.init == 0 ) a_enabled = false;
                    gi_drawStrEx(i_g, a_MenuStr[st_title__m_nScene][i], 0, (Layout.FONT_HEIGHT*8)+((Layout.FONT_HEIGHT+6)*i)-gmgMenuYOffset, 1, a_enabled, a_enabled );
                }
                else
                {
                	gi_drawStrEx(i_g, a_MenuStr[st_title__m_nScene][i], 0, (Layout.FONT_HEIGHT*8)+((Layout.FONT_HEIGHT+6)*i)-gmgMenuYOffset, 1, a_enabled, a_enabled );
                }
            }
        }

        g3d.flush();

    }

    /** Render the cheat settings screen (lets the user enable/disable cheats) */
    private void paintCheatScreen(Graphics g) {

        // 背景壁紙表示
        gi_drawScreenBlack(g);

        cheatState[0] = easyMode; // show the currently loaded value instead

        int h = 40;
        // Only the first three lines are toggles and get a suffix: cheatOption[0] when on,
        // cheatOption[1] when off. cheatStrings and cheatState need at least three entries.
        for(int i=0; i<3; i++) {

            font.drawString(g, cheatStrings[i]+ (cheatState[i]
                      ? cheatOption[0]
                      : cheatOption[1] )
                      , 20, h, 0, 4, 1,0);
            h+= 18;
        }

        // The remaining lines are drawn plain, 18 px apart, continuing below the toggles from y
        // 40.
        for(int i=3; i<cheatStrings.length; i++) {
            font.drawString(g,cheatStrings[i]
                      , 20, h, 0, 4, 1,0);
            h+= 18;
        }

    }

    /** Update the cheat flags based on a key press of 0-7 in the cheat menu above */
    private void runCheatScreen(int keyCode) {
        // keyCode is compared with the character codes '0' to '7'. Any other key does nothing.
        if( keyCode == '0') {
            easyMode = !easyMode;
            cheatState[0] = easyMode; // show the currently loaded value instead

        } else if( keyCode == '1') {
            cheatState[1] = !cheatState[1];

        } else if( keyCode == '2') {
            cheatState[2] = !cheatState[2];

        } else if( keyCode == '3') {
            // Key 3 only sets the flag. Nothing here clears it.
            cheatMission = true;

        } else if( keyCode == '4') {
            rs_UnlockAll(0);

        } else if( keyCode == '5') {
            rs_UnlockAll(1);

        } else if( keyCode == '6') {
            rs_UnlockAll(2);

        } else if( keyCode == '7') {
            m_acSaveData.orb = 999899;
        }
    }

    /** Create a message box by dividing a message into lines */
    private void drawMessageWindow(Graphics g, String[] msg, int y, int id, int anchor, boolean wrap, int fixedLines) {
        String [] message;

    	// Wrapped lines fit screenWidth - 4.
    	if( wrap )
            message = BitmapFont.splitString(msg, screenWidth-4,1);
        else
            message = msg;

        // Height is 18 px per line plus 6: three lines give 60. A positive fixedLines sets the
        // height, but every line is still drawn.
        drawGradientRect(g, 1, y, screenWidth-2,
                18 * (fixedLines>0 ? fixedLines : message.length) + 2 + 4, a_aaWRect[id]);

        for(int i=0; i<message.length; i++) {
            // Lines starting with "[alt]" get a red band 16 px high, aligned to that line's 18 px
            // row.
            if( message[i].startsWith("[alt]") ) {
                gradRect(g, -1, y+1+3+i*18, screenWidth-2+7, 16 );
            }
        }

        font.drawTextBox(g, 1, y+1, screenWidth, message.length, message, false, anchor, 0);
    }

    /** Draw a red gradient rectangle */
    private void gradRect(Graphics g, int x, int y, int width, int height) {

        // Integer division gives 0 for any width over 215, hence the floor of 1. Width 100 gives a
        // step of 2.
        int inc = 215 / width;
        if( inc<1 ) inc = 1;

        // Red starts at 40, rises by one step per strip, and is capped at 255.
        int a_Red = 40;

        for(int j=x; j<=width; j+=inc )
        {
            a_Red += inc;
            if( a_Red > 0xff  ) a_Red = 0xff;
            g.setColor(a_Red,0,0);
            g.fillRect(j,y,inc,height);

        }

    }

    private void drawGradientRect(Graphics g, int x, int y, int width, int height, int bgColour) {

        // Background
        if( bgColour!=0xffffffff )
        {
            g.setColor(bgColour);
            g.fillRect(x, y+1, width, height-2); // bg
        }

        // Grey surround
        int inc = width/2/15;
        g.setColor(90,90,90);
        g.fillRect(x, y, 1, height); // left
        g.fillRect(x+width-1, y, 1, height); // right

        int col = 90;
        for(int xx=1; xx<width; xx+=inc) {

            // The last segment is trimmed so it ends at width.
            if( xx+inc > width) inc = width-xx;
            // Grey rises by 11 per segment up to the middle and falls after it, clamped to
            // 90..255, so the centre of each edge is brightest.
            if( xx<width/2 ) col+=11; else col-=11;

            if( col<90 ) col = 90;
            if( col>0xff ) col = 0xff;

            g.setColor(col, col, col);
            g.fillRect(x+xx, y, inc, 1);
            g.fillRect(x+xx, y+height-1, inc, 1);
        }
    }

    /** Draw a message box containing a scrolled selection of lines */
    private void drawScrolledMessageWindow(Graphics g, String[] msg, int y, int id, int lines, int anchor) {

        // 7 px are kept clear on the right for the scroll arrows.
        String [] message = BitmapFont.splitString(msg, screenWidth-4-7,1);
        drawGradientRect(g, 1, y, screenWidth-2, 18 * lines + 2 + 4, a_aaWRect[id]);

        // Clamp the scroll position
        if(scrolledTopLine < 0 )
            scrolledTopLine = 0;
        else if( message.length <= lines)
            scrolledTopLine = 0;
        else if(scrolledTopLine > message.length-lines)
            scrolledTopLine = message.length-lines;

        for(int i=scrolledTopLine, dy=0; i<message.length && dy<lines; i++, dy++) {
            if( message[i].startsWith("[alt]") ) {
                gradRect(g, 2, y+1+3+dy*18, screenWidth-2-4-7, 18 );
            }
        }

        font.drawTextBox(g, 1, y+1, screenWidth, lines, message, true, anchor, scrolledTopLine);

        // Draw scroll arrows
        if( scrolledTopLine != 0) {
            BitmapFont.drawArrow(g,screenWidth-1-7-2,y+3,0,4,0xffffff);
        }

        if( message.length-scrolledTopLine > lines) {
            BitmapFont.drawArrow(g,screenWidth-1-7-2,y+18*lines+2-5,1,4,0xffffff);
        }

    }

    /**
     * タイトル画面<br>
     *
     */
    private void commandAction_Title(int i_cmd, Displayable i_dsp) {

        // Command 1 goes back. Scenes 1 and 6 return to the top menu. Scene 3 returns to the top
        // with the cursor on continue when a save exists. Scene 4 returns to scene 3.
        if( i_cmd == 1 )
        {
            // 選択画面
            if( st_title__m_nScene == 1 )
            {
                setMenuStatus_Title(0,0);
                setCommand(5, 9);
                DMC_stopBGM();

            }
            // CONTINUES画面
            else if( st_title__m_nScene == 3 )
            {
                if( m_acSaveData.init == 0 )
                {
                    setMenuStatus_Title(0,0);
                }
                else
                {
                    setMenuStatus_Title(0,1);
                }
                setCommand(5, 9);
                DMC_stopBGM();
            }
            // CONTINUES画面
            else if( st_title__m_nScene == 4 )
            {
                setMenuStatus_Title(3,0);
            }
            else if( st_title__m_nScene == 6 )
            {
                setMenuStatus_Title(0,0);
                setCommand(5, 9);
            }
        }
        else if( i_cmd == 5 )
        {
            // Command 5 on the top menu opens the yes/no scene 5 with the cursor on entry 1.
            if( st_title__m_nScene == 0 )
            {
                setMenuStatus_Title(5,1);
                setCommand(0, 9);
            }
        }
    }

    /**
     * タイトル画面<br>
     *
     */
        private void setMenuStatus_Title(int i_scene, int i_menu) {

        // The previous cursor is stored before it is overwritten. Scene 5's cancel relies on this.
        st_title__m_nOldMenu = st_title__m_nMenu;
        st_title__m_nScene = i_scene;
        st_title__m_nMenu = i_menu;
        DMC_playSound( 0 );

    }

    /**
     * ミッション選択画面：メモリ割り当て、クリア
     *
     */
        private void initState_Select() {

        // Any throwable is swallowed, so a failure silently skips the remaining setup steps.
        try
        { try
        {
            // メモリクリーン
            System.gc();

            // テキスト読み直し
            loadAllMissionsTitleText();

            st_select__m_nScene = 0;
            st_select__m_nMenu = 0;

            // Virtual state 8 opens scene 3 at entry 5. State 10 reloads the current mission and
            // opens scene 1 at entry 5. Each is reset to 0 once consumed.
            if( getVertualState() == 8 )
            {
                setVertualState(0);
                st_select__m_nScene = 3;
                st_select__m_nMenu = 5;
                DMC_playSound( 7 );
            }

            if( getVertualState() == 10 )
            {
                setVertualState(0);

                st_init__reloadMissionHeadInfo(m_nNowMissionNo);
                // The image id is the upper nibble of info[16]: 0x35 gives 3.
                st_init__reloadImage( (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_ICON]&0xf0)>>4 );

                st_select__m_nScene = 1;
                st_select__m_nMenu = 5;
                DMC_playSound( 7 );
            }

            st_select__m_nOldMenu = st_select__m_nMenu;

            // 装備状態を保持
            m_nLevelStatus[1] = m_acSaveData.l_sword[m_nSoubiStatus[1]];
            m_nLevelStatus[2] = m_acSaveData.l_gun  [m_nSoubiStatus[2]];
            m_nLevelStatus[0] = m_acSaveData.l_style[m_nSoubiStatus[0]];

            m_nEffectPowerCnt = -1;
            m_nEffectPowerCount = 0;
            m_nEffectWindowCount = -1;

            // The current mission is restored from the one saved by termState_Select, before its
            // title info is reloaded below.
            m_nNowMissionNo = m_nOldMissionNo;

            m_nNowChallengeNo = -1;

            st_select__m_nWazaMenu = -1;
            st_select__m_bFreeSelect = true;
            // Free select is on only when all 50 clear entries equal 2.
            for(int i=0; i<50; i++)
                if( m_acSaveData.clear[i] != 2 ) st_select__m_bFreeSelect = false;

            // 各ミッションに列番号と行番号を割り振る
            int a_NowCol = 0;
            int a_RolNo = 0;
            // The loop starts at 1 because it reads entry i - 1. An info[0] of 0 is filled with
            // the current column + 1, so the values are rewritten in place and a later run sees
            // them as nonzero. A new nonzero column value advances the column, and each column's
            // rows restart at 0.
            for(int i=1;i<50;i++)
            {
                if( m_DMC_MissionBunki[i].info[0] == 0 )
                {
                    m_DMC_MissionBunki[i].info[0] = (byte)(a_NowCol+1);
                    if( m_DMC_MissionBunki[i-1].info[0] < m_DMC_MissionBunki[i].info[0] )
                    {
                        a_RolNo = 0;
                    }
                }
                else if( a_NowCol != m_DMC_MissionBunki[i].info[0] )
                {
                    a_NowCol++;
                    a_RolNo = 0;
                }
                m_DMC_MissionBunki[i].info[1] = (byte)a_RolNo++;
            }

            st_init__reloadMissionTitleInfo(m_nNowMissionNo);

            if( st_select__m_nScene == 3 )	setCommand(1, 9);
            else							setCommand(1, 10);

        } catch(Throwable t) { }
        } catch(Exception e) { }

    }

    /**
     * ミッション選択画面：メモリクリア
     *
     */
        private void termState_Select() {

        // The saved mission number is restored on the next select screen, and on the title it
        // decides whether the scene 4 prompt appears.
        m_nOldMissionNo = m_nNowMissionNo;

        m_aImage = null;
        setCommand(0, 0);

    }

    /**
     * 状態処理：ミッション選択
     */
    private void runState_Select() {
        // Scenes 1 and 2 draw the mission image. While it is null the state changes to 12 and no
        // input is read this frame.
        if (((st_select__m_nScene == 1) || (st_select__m_nScene == 2)) && (m_aImage == null)) {
            changeState(12);
            return;
        }

        int a_nTrig = m_input.getTrig();
        m_input.getScan();

        int a_nOldMissionNo;
        int i, a_d_pos, a_s_pos;

        switch (st_select__m_nScene) {
        case 0:
            // ミッション選択
            a_nOldMissionNo = m_nNowMissionNo;

            if (st_select__m_bFreeSelect) {
                if ((a_nTrig & KEY_UP) != 0) {
                    // Moving to the previous mission is allowed only when it has the same info[0].
                    // The index stays at 0 or above.
                    if ((m_nNowMissionNo > 0)
                            && (m_DMC_MissionBunki[m_nNowMissionNo - 1].info[0] == m_DMC_MissionBunki[m_nNowMissionNo].info[0])) {
                        --m_nNowMissionNo;
                    }

                } else if ((a_nTrig & KEY_DOWN) != 0) {
                    // The upper bound 49 matches the 50 entries that the right-hand search also
                    // walks.
                    if ((m_nNowMissionNo < 49)
                            && (m_DMC_MissionBunki[m_nNowMissionNo + 1].info[0] == m_DMC_MissionBunki[m_nNowMissionNo].info[0])) {
                        ++m_nNowMissionNo;
                    }

                } else if ((a_nTrig & KEY_LEFT) != 0) {
                    // KEY_LEFT looks for an earlier mission. a_s_pos is the first earlier entry
                    // with the same info[1]. a_d_pos is the nearest entry whose info[0] is one
                    // lower. When neither is found, the mission stays unchanged.
                    a_d_pos = -1;
                    a_s_pos = -1;
                    if (m_DMC_MissionBunki[m_nNowMissionNo].info[0] == 0) {
                        a_s_pos = 47;

                    } else if (m_DMC_MissionBunki[m_nNowMissionNo].info[0] == 9) {
                        // info[0] of 9 jumps straight to 38 plus info[1]. For example, info[1] of
                        // 2 gives mission 40.
                        a_s_pos = (38 + m_DMC_MissionBunki[m_nNowMissionNo].info[1]);

                    } else {
                        // The loop stops at the first match on info[1]. Only the nearest hit on
                        // info[0] is kept in a_d_pos.
                        for (i = m_nNowMissionNo - 1; i >= 0; --i) {
                            if ((m_DMC_MissionBunki[i].info[0] == (m_DMC_MissionBunki[m_nNowMissionNo].info[0] - 1))
                                    && (a_d_pos == -1)) {
                                a_d_pos = i;
                            }

                            if (m_DMC_MissionBunki[i].info[1] == m_DMC_MissionBunki[m_nNowMissionNo].info[1]) {
                                a_s_pos = i;
                                break;
                            }
                        }
                    }

                    // A match on info[1] wins over the one-level-lower fallback.
                    if (a_s_pos != -1) {
                        m_nNowMissionNo = a_s_pos;

                    } else if (a_d_pos != -1) {
                        m_nNowMissionNo = a_d_pos;
                    }

                } else if ((a_nTrig & KEY_RIGHT) != 0) {
                    a_d_pos = -1;
                    a_s_pos = -1;
                    // KEY_RIGHT looks for a later mission. info[0] of 9 or more wraps back to
                    // mission 0.
                    if (m_DMC_MissionBunki[m_nNowMissionNo].info[0] >= 9) {
                        a_s_pos = 0;

                    } else if (m_DMC_MissionBunki[m_nNowMissionNo].info[0] == 8) {
                        // For info[0] of 8, info[1] is clamped to 2..6 and mapped onto 45..49. For
                        // example, info[1] of 4 gives 47, and info[1] of 0 gives 45.
                        if (m_DMC_MissionBunki[m_nNowMissionNo].info[1] < 2) {
                            a_s_pos = 45;

                        } else if (m_DMC_MissionBunki[m_nNowMissionNo].info[1] > 6) {
                            a_s_pos = 49;

                        } else {
                            a_s_pos = 45 + m_DMC_MissionBunki[m_nNowMissionNo].info[1] - 2;
                        }
                    } else {
                        for (i = m_nNowMissionNo + 1; i < 50; ++i) {
                            if ((m_DMC_MissionBunki[i].info[0] == (m_DMC_MissionBunki[m_nNowMissionNo].info[0] + 1))
                                    && (a_d_pos == -1)) {
                                a_d_pos = i;
                            }

                            if (m_DMC_MissionBunki[i].info[1] == m_DMC_MissionBunki[m_nNowMissionNo].info[1]) {
                                a_s_pos = i;
                                break;
                            }
                        }
                    }

                    if (a_s_pos != -1) {
                        m_nNowMissionNo = a_s_pos;

                    } else if (a_d_pos != -1) {
                        m_nNowMissionNo = a_d_pos;
                    }
                }
            }

            // Title text is reloaded only when the index actually changed.
            if (m_nNowMissionNo != a_nOldMissionNo) {
                // ミッションタイトル 情報再読み込み
                st_init__reloadMissionTitleInfo(m_nNowMissionNo);
            }

            // selectPressed is cleared so that one press advances only one scene.
            if (((a_nTrig & KEY_SELECT) != 0) || selectPressed) {
                selectPressed = false;

                setCommand(1, 10);
                loadAMissionText(m_nNowMissionNo);
                DMC_stopBGM();
                // The scene becomes 1 with menu 5 before the head info is reloaded. The image
                // index then comes from bits 4-7 of info[16]. For example, 0x35 gives image 3.
                setMenuStatus_Select(st_select__m_nScene + 1, 5);

                // ミッションヘッダ 情報再読み込み
                st_init__reloadMissionHeadInfo(m_nNowMissionNo);

                // 画像を読み込む
                st_init__reloadImage((m_DMC_MissionHead.info[M_INFO_HEAD_STATE_ICON] & 240) >> 4);
                DMC_playSound(7);
            }
            break;
        case 1:
            // ミッション説明（プロローグ）
            if ((a_nTrig & KEY_UP) != 0) {
                // scrolledTopLine is not clamped here.
                scrolledTopLine--;
            } else if ((a_nTrig & KEY_DOWN) != 0) {
                scrolledTopLine++;
            }

            if (((a_nTrig & KEY_SELECT) != 0) || selectPressed) {
                selectPressed = false;

                // The argument is read before setMenuStatus_Select overwrites
                // st_select__m_nOldMenu.
                setMenuStatus_Select(st_select__m_nScene + 1, st_select__m_nOldMenu);
            }
            break;
        case 2:
            // ミッション説明（クリア条件）
            if (((a_nTrig & KEY_SELECT) != 0) || selectPressed) {
                selectPressed = false;

                setMenuStatus_Select(st_select__m_nScene + 1, 5);
                setCommand(1, 9);
            }
            break;
        case 3:
            // メニュー
            if (((a_nTrig & KEY_SELECT) != 0) || selectPressed) {
                selectPressed = false;

                // Menu item 4 has no case because the cursor never stops on it.
                switch (st_select__m_nMenu) {
                case 0:
                    setMenuStatus_Select(4, st_select__m_nOldMenu);
                    setCommand(1, 8);
                    break;

                case 1:
                    setMenuStatus_Select(5, st_select__m_nOldMenu);
                    setCommand(1, 8);
                    break;

                case 2:
                    setMenuStatus_Select(6, st_select__m_nOldMenu);
                    break;

                case 3:
                    setMenuStatus_Select(7, st_select__m_nOldMenu);
                    break;

                case 5:
                    changeState(7);
                    break;
                }

                BitmapFont.resetScroll();

            } else if ((a_nTrig & KEY_UP) != 0) {
                // Adding 6 before % keeps the value non-negative, since Java's % keeps the
                // dividend's sign. For example, 0 becomes -1, then 5, then 5.
                st_select__m_nMenu--;
                st_select__m_nMenu += 6;
                st_select__m_nMenu %= 6;
                // 項目4は空欄なので飛ばす
                if (st_select__m_nMenu == 4) {
                    st_select__m_nMenu--;
                }

            } else if ((a_nTrig & KEY_DOWN) != 0) {
                st_select__m_nMenu++;
                st_select__m_nMenu %= 6;
                // Moving down from 3 lands on 4 and is pushed on to 5. Moving down from 5 wraps to
                // 0.
                if (st_select__m_nMenu == 4) {
                    st_select__m_nMenu++;
                }
            }
            break;
        case 4:
        case 5:
        case 6:
        case 7:
            // Scenes 4..7 map to equipment pages 0..3.
            runSoubiSelect(st_select__m_nScene - 4);
            break;
        }
    }

    /**
     * 画面描画：ミッション選択
     */
    private void paintState_Select(Graphics i_g) {
        int a_sx = 0;
        // This list is indexed by scene, so it needs all 8 entries.
        String a_SubtitleStr[] = { text[107], text[112], text[98], text[115], text[84], text[85], text[86], text[87] };
        // Only scene 3 has menu items. The empty string at index 4 is the slot the cursor skips.
        String a_MenuStr[][] = new String[][] { {},
                {},
                {},
                { text[83], text[95], text[118], text[87], "", text[108] },
                {},
                {},
                {},
                {}
        };

        i_g.setFont(m_font_small);

        gi_drawScreenBlack(i_g);

        switch (st_select__m_nScene) {
        case 0:
            gi_drawMissionBunki(i_g, -1, -1, false);

            // The text blinks: it is shown for 10 frames out of every 15.
            if (st_select__m_bFreeSelect && (((m_nMasterCount % 15) < 10))) {
                gi_drawStr(i_g, text[94], 6, 30, 0);
            }

            // A negative rank draws no rank image. Otherwise the image id is 78 plus rank, so rank
            // 2 gives 80.
            if (m_acSaveData.rank[m_nNowMissionNo] >= 0) {
                { String[] msgSelect = { "[alt]"+ text[101] + text[166] + (m_nNowMissionNo + 1), "", "[scr]"+ m_DMC_MissionHead.title[0] };
                drawMessageWindow(i_g, msgSelect, 200, 17, 4, true, 0); }
                int a_two_id = 78 + m_acSaveData.rank[m_nNowMissionNo];
                pushImageTask(a_two_id, 196, 205);
            } else {
                { String[] msgSelect = { "[alt]"+ text[101] + text[166] + (m_nNowMissionNo + 1), "[scr]"+ m_DMC_MissionHead.title[0] };
                drawMessageWindow(i_g, msgSelect, 200, 17, 4, true, 0); }
            }

            gi_drawTitle(i_g, a_SubtitleStr[st_select__m_nScene], 0);
            break;

        case 1:
            // ミッション説明（プロローグ）
            gi_drawImage(i_g, 1);

            if (m_DMC_MissionHead.title[0] != null) { String[] msgPrologueTitle = { "[alt]"+ text[101] + text[166] + (m_nNowMissionNo + 1), "[scr]"+ m_DMC_MissionHead.title[0] };
            drawMessageWindow(i_g, msgPrologueTitle, 4, 0, 4, true, 0); }

            if (m_DMC_MissionHead.logue[0] != null) { String[] msgPrologue = { m_DMC_MissionHead.logue[0] };
            drawScrolledMessageWindow(i_g, msgPrologue, 144, 3, 8, 4); }
            break;

        case 2:
            // ミッション説明（クリア条件）
            gi_drawImage(i_g, 1);

            { String[] msgIfTitle = { "[alt]"+ text[101] + text[166] + (m_nNowMissionNo + 1), "[scr]"+ m_DMC_MissionHead.title[0] };
            drawMessageWindow(i_g, msgIfTitle, 4, 0, 4, true, 0); }

            if (m_nNowMissionNo < 50) {
                gi_drawStrEx(i_g, text[158], 2, 166, 0, true, true);
            }
            drawMessageWindow(i_g, getClearIfText(), 186, 17, 4, true, 0);
            break;

        case 3:
            // メニュー
            gi_drawMenuCursol(i_g, 50 + (Layout.FONT_HEIGHT + 6) * st_select__m_nMenu);
            for (int i = 0; i < a_MenuStr[st_select__m_nScene].length; i++) {
                boolean a_enabled = (st_select__m_nMenu == i);
                gi_drawStrEx(i_g, a_MenuStr[st_select__m_nScene][i], 0, 50 + (Layout.FONT_HEIGHT + 6) * i, 1, a_enabled, a_enabled);
            }
            { String[] msgEquip = { text[83] + text[168] + text[12 + m_nSoubiStatus[1]] + text[166] + text[148] + (m_nLevelStatus[1] + 1), text[95] + text[168] + text[15 + m_nSoubiStatus[2]] + text[166] + text[148] + (m_nLevelStatus[2] + 1), text[118] + text[168] + text[24 + m_nSoubiStatus[0]] + text[166] + text[148] + (m_nLevelStatus[0] + 1) };
            drawMessageWindow(i_g, msgEquip, 205, 18, 4, true, 0); }

            gi_drawTitle(i_g, a_SubtitleStr[st_select__m_nScene], 0);
            break;

        case 4:
        case 5:
        case 6:
        case 7:
            paintSoubiSelect(i_g, st_select__m_nScene - 4);
            break;
        }

        // Queued images are drawn over the 2D layer. flush must come last.
        drawImageTask(g3d);

        g3d.flush();
    }

    /**
     * コマンド：ミッション選択
     */
    private void commandAction_Select(int i_cmd, Displayable i_dsp) {
        if (i_cmd == 1) {
            // The checks are ordered by priority. An open waza menu closes first, then a pending
            // effect window, and only then does the scene step back.
            if (st_select__m_nWazaMenu >= 0) {
                st_select__m_nWazaMenu = -1;
                m_nEffectWindowCount = -1;
                setCommand(1, 8);
                DMC_playSound(0);

            } else if (m_nEffectWindowCount == 0) {
                m_nEffectWindowCount = -1;

            } else if (st_select__m_nScene == 0) {
                changeState(2, true);

            } else if (st_select__m_nScene == 1) {
                loadAllMissionsTitleText();

                setMenuStatus_Select(0, 0);
                setCommand(1, 9);
                DMC_playSound(6);

            } else if (st_select__m_nScene == 2) {
                setMenuStatus_Select(1, 0);

            } else if (st_select__m_nScene == 3) {
                // The image is dropped before it is reloaded. While it is null, scenes 1 and 2
                // divert to state 12.
                m_aImage = null;

                setCommand(1, 10);
                setMenuStatus_Select(2, 0);

                // 画像を読み込む
                st_init__reloadImage((m_DMC_MissionHead.info[M_INFO_HEAD_STATE_ICON] & 240) >> 4);

            } else if ((st_select__m_nScene == 4) || (st_select__m_nScene == 5) || (st_select__m_nScene == 6) || (st_select__m_nScene == 7)) {
                // Cancelling out of the equipment pages discards the edits. The working copies are
                // restored from save data, and levels are looked up by the equipped index.
                m_nSoubiStatus[0] = m_acSaveData.soubi[0];
                m_nSoubiStatus[1] = m_acSaveData.soubi[1];
                m_nSoubiStatus[2] = m_acSaveData.soubi[2];
                m_nSoubiStatus[3] = m_acSaveData.soubi[3];
                m_nLevelStatus[1] = m_acSaveData.l_sword[m_nSoubiStatus[1]];
                m_nLevelStatus[2] = m_acSaveData.l_gun[m_nSoubiStatus[2]];
                m_nLevelStatus[0] = m_acSaveData.l_style[m_nSoubiStatus[0]];


                m_nEffectPowerCnt = -1;
                m_nEffectWindowCount = -1;
                setMenuStatus_Select(3, st_select__m_nOldMenu);
                setCommand(1, 9);
            }

        } else if (i_cmd == 8) {
            // Command 8 opens the waza menu at item 0 with the scroll reset and the image
            // released.
            scrolledTopLine = 0;
            DMC_playSound(0);
            m_aImage = null;
            st_select__m_nWazaMenu = 0;
            setCommand(1, 0);
        }
    }

    /**
     * メニュー状態設定：ミッション選択
     */
    private void setMenuStatus_Select(int i_scene, int i_menu) {
        // The current menu is remembered so a later scene can return to it.
        st_select__m_nOldMenu = st_select__m_nMenu;
        st_select__m_nScene = i_scene;
        st_select__m_nMenu = i_menu;

        DMC_playSound(0);
    }

    /**
     * リスト設定処理
     */
    private void setMissionBunki_Select(int i_now, int i_old, boolean i_bp) {
        // This assigns depth recursively. A root gets 0, and each child gets its parent's depth
        // plus 1. info[2] and info[3] hold child indices, and only values above 0 are followed, so
        // index 0 can never be a child.
        if (i_bp) {
            m_DMC_MissionBunki[i_now].info[0] = 0;

        } else {
            m_DMC_MissionBunki[i_now].info[0] = (byte) (m_DMC_MissionBunki[i_old].info[0] + 1);
        }

        for (int j = 0; j < 2; ++j) {
            int a_id = m_DMC_MissionBunki[i_now].info[2 + j];
            if (a_id > 0) {
                setMissionBunki_Select(a_id, i_now, false);
            }
        }
    }

    /**
     * Ids 0-2 are swords, 3-5 are guns and 6-8 are styles. For example, id 4 reads l_gun[1]. Ids 9
     * and above return -1.
     */
    private int getSoubiLevel(int i_id) {
        switch (i_id / 3) {
        case 0:
            return m_acSaveData.l_sword[i_id % 3];
        case 1:
            return m_acSaveData.l_gun[i_id % 3];
        case 2:
            return m_acSaveData.l_style[i_id % 3];
        }
        return -1;
    }
	
	//*****************************************************************************
	//	toolkit_SoubiSelect
	//	  装備選択
	//*****************************************************************************
	private void runSoubiSelect(int i_mode)
	{
		int a_nTrig = m_input.getTrig();
		m_input.getScan();
		
		if(st_select__m_nWazaMenu >= 0)
		{
			int a_select = (i_mode==0?m_nSoubiStatus[1]:m_nSoubiStatus[2]);
			// No scrolling in the gun view while gun slot 2 is selected.
			if(!(i_mode==1 && m_nSoubiStatus[2]==2))
			{
				if((a_nTrig&KEY_UP)!=0)
					scrolledTopLine-=13;
				else if((a_nTrig&KEY_DOWN)!=0)
					scrolledTopLine+=13;
			}
			return;
		}
		
		// Confirmation window timer. It is set to 21 and drops by 7 per frame (21, 14, 7, 0). Only
		// at 0 can select close it, by setting -1. While it is 0 or more, all other input is
		// ignored.
		if(m_nEffectWindowCount >= 0)
		{
			if(m_nEffectWindowCount == 0)
			{
				if(((a_nTrig&KEY_SELECT)!=0||selectPressed))
				{
					selectPressed = false;
					m_nEffectWindowCount = -1;
					if(i_mode == 0 || i_mode == 1)
						setCommand(1,8);
					else
						setCommand(1,9);
				}
			}
			else
				m_nEffectWindowCount-=7;
			
			return;
		}
		
		switch(i_mode)
		{
		case 0:		// 剣装備
		case 1:		// 銃装備
			if((a_nTrig&KEY_SELECT)!=0 || selectPressed)
			{
				selectPressed = false;
				// Slot i_mode+1 in soubi and m_nSoubiStatus is 1 for sword and 2 for gun. Slot 0
				// holds the style.
				m_acSaveData.soubi[i_mode+1] = (byte)m_nSoubiStatus[i_mode+1];
				m_nEffectWindowCount = 21;
				setCommand(0,0);
				
				BitmapFont.resetScroll();
				DMC_playSound(0);
			}
			else if((a_nTrig&KEY_DOWN)!=0)
			{
				// Find the next owned item of this kind, wrapping past slot 2 to slot 0. The
				// have[] index is slot + i_mode*3. If no other item is owned, the selection stays.
				// Example: at 0 with 0 and 2 owned, this gives 2, then 0 again.
				int a_id = -1;
				for(int i=m_nSoubiStatus[i_mode+1]+1; i<3; i++)
				{
					if(isSoubiDL(i+i_mode*3))
					{
						a_id = i;
						break;
					}
				}
				if(a_id < 0)
				{
					for(int i=0; i<m_nSoubiStatus[i_mode+1]; i++)
					{
						if(isSoubiDL(i+i_mode*3))
						{
							a_id = i;
							break;
						}
					}
				}
				if(a_id >= 0)
					m_nSoubiStatus[i_mode+1] = a_id;
			}
			else if((a_nTrig&KEY_UP)!=0)
			{
				// Mirror search backwards, wrapping from slot 0 to slot 2.
				int a_id = -1;
				for(int i=m_nSoubiStatus[i_mode+1]-1; i>=0; i--)
				{
					if(isSoubiDL(i+i_mode*3))
					{
						a_id = i;
						break;
					}
				}
				if(a_id < 0)
				{
					for(int i=2; i>=m_nSoubiStatus[i_mode+1]+1; i--)
					{
						if(isSoubiDL(i+i_mode*3))
						{
							a_id = i;
							break;
						}
					}
				}
				if(a_id >= 0)
					m_nSoubiStatus[i_mode+1] = a_id;
			}
			break;
		case 2:		// スタイル
			if((a_nTrig&KEY_SELECT)!=0|| (selectPressed))
			{
				selectPressed = false;
				m_acSaveData.soubi[0] = (byte)m_nSoubiStatus[0];
				m_nEffectWindowCount = 21;
				setCommand(0,0);
				
				BitmapFont.resetScroll();
				DMC_playSound(0);
			}
			else if((a_nTrig&KEY_DOWN)!=0)
			{
				m_nSoubiStatus[0]++;
				m_nSoubiStatus[0]%=2;
			}
			else if((a_nTrig&KEY_UP)!=0)
			{
				// Adding 2 before % keeps the result non-negative, since Java's % takes the sign
				// of the dividend: 0-1 = -1, +2 = 1, %2 = 1.
				m_nSoubiStatus[0]--;
				m_nSoubiStatus[0]+=2;
				m_nSoubiStatus[0]%=2;
			}
			break;
				
		case 3:		// パワーアップ
			{
				// Power-up grid rows are swords (indices 0-2), guns (3-5) and styles (6-7). Index
				// is row*3 + column, so index 8 is never reached.
				int[] a_aCellCnt = { 3,3,2 };
				
				if((a_nTrig&KEY_SELECT)!=0|| selectPressed)
				{
					selectPressed = false;
					// 入手してるし、回数も引ける
					int a_level = getSoubiLevel(m_nSelectPowerUp);
					// Buying needs three things: the level below the last cost entry, enough orbs
					// for the current level's cost, and ownership. The last entry of each cost row
					// is never charged, so a level of length-1 counts as maxed. Otherwise select
					// does nothing.
					if(a_level<m_aaPowerUpCost[m_nSelectPowerUp].length - 1 && m_aaPowerUpCost[m_nSelectPowerUp][a_level]<=m_acSaveData.orb && isSoubiDL(m_nSelectPowerUp))
					{
						m_acSaveData.orb-=m_aaPowerUpCost[m_nSelectPowerUp][a_level];
						
						m_nEffectWindowCount = 21;
						setCommand(0,0);
						
						BitmapFont.resetScroll();
						
						switch(m_nSelectPowerUp/3)
						{
						case 0:
							m_acSaveData.l_sword[m_nSelectPowerUp%3]++;
							break;
						case 1:
							m_acSaveData.l_gun[m_nSelectPowerUp%3]++;
							break;
						case 2:
							m_acSaveData.l_style[m_nSelectPowerUp%3]++;
							// Raising a style level also zeroes that style's exp.
							m_acSaveData.exp[m_nSelectPowerUp%3] = 0;
							break;
						}
						DMC_playSound(0);
					}
				}
				else if((a_nTrig&KEY_RIGHT)!=0)
				{
					// Wrap within the row. At index 7 (style row, column 1), 1+1 >= 2, so 7-2 = 5,
					// then ++ gives 6.
					if( (m_nSelectPowerUp%3)+1 >= a_aCellCnt[m_nSelectPowerUp/3] )
						m_nSelectPowerUp-=a_aCellCnt[m_nSelectPowerUp/3];
					m_nSelectPowerUp++;
				}
				else if((a_nTrig&KEY_LEFT)!=0)
				{
					// At column 0, jump past the row end first. Index 6 becomes 6+2 = 8, then --
					// gives 7.
					if( (m_nSelectPowerUp%3)-1 < 0 )
						m_nSelectPowerUp+=a_aCellCnt[m_nSelectPowerUp/3];
					m_nSelectPowerUp--;
				}
				else if((a_nTrig&KEY_DOWN)!=0)
				{
					// Move to the next row that has the current column, wrapping to the top. Rows
					// too short are skipped, so column 2 alternates between 2 and 5.
					boolean a_bYet = true;
					for(int i=m_nSelectPowerUp/3+1; i<a_aCellCnt.length; i++)
					{
						if( m_nSelectPowerUp%3 < a_aCellCnt[i] )
						{
							m_nSelectPowerUp = i*3 + m_nSelectPowerUp%3;
							a_bYet = false;
							break;
						}
					}
					if(a_bYet)
					{
						for(int i=0; i<m_nSelectPowerUp/3; i++)
						{
							if( m_nSelectPowerUp%3 < a_aCellCnt[i] )
							{
								m_nSelectPowerUp = i*3 + m_nSelectPowerUp%3;
								break;
							}
						}
					}
				}
				else if((a_nTrig&KEY_UP)!=0)
				{
					// Same search in the other direction, wrapping from the top row to the bottom.
					boolean a_bYet = true;
					for(int i=m_nSelectPowerUp/3-1; i>=0; i--)
					{
						if( m_nSelectPowerUp%3 < a_aCellCnt[i] )
						{
							m_nSelectPowerUp = i*3 + m_nSelectPowerUp%3;
							a_bYet = false;
							break;
						}
					}
					if(a_bYet)
					{
						for(int i=a_aCellCnt.length-1; i>=m_nSelectPowerUp/3+1; i--)
						{
							if( m_nSelectPowerUp%3 < a_aCellCnt[i] )
							{
								m_nSelectPowerUp = i*3 + m_nSelectPowerUp%3;
								break;
							}
						}
					}
				}
			}
			break;
		}

	}

	//*****************************************************************************
	//	paintSoubiSelect
	//	  装備選択
	//*****************************************************************************
	private void paintSoubiSelect(Graphics i_g, int i_mode)
	{
		int a_sx = 0;
		
		String[] a_ArmInfo = new String[3];
		if(st_select__m_nWazaMenu >= 0)
		{
			gi_drawWazaInfo(i_g, i_mode);
			return;
		}
		
		switch(i_mode)
		{
		case 0:
			gi_drawSoubiSelectGradation(i_g, 1,85,2+1);
			break;
		case 1:
			gi_drawSoubiSelectGradation(i_g, 2,88,2+1);
			break;
		case 2:
			gi_drawSoubiSelectGradation(i_g, 0,91,1+1);
			break;
		case 3:
			{
				int[] a_aArmPnt = { 80,38,20,10,3,3 };	// x,y,colW,colH,cntXmax,YmaxCnt

				a_sx = gi_drawMsgWindow(i_g, 10, true);
				// These truncations require text[83] to be at least 5 characters in language 1 and
				// 8 in language 3. Likewise text[95] needs at least 7 in language 3, or substring
				// throws.
				if(languageSelected == 1)
				{
					gi_drawStrEx(i_g, text[83].substring(0,5),6,a_sx + 10,0,true,true);
				}
				else if(languageSelected == 3)
				{
					gi_drawStrEx(i_g, text[83].substring(0,8)+".",6,a_sx + 10,0,true,true);
				}
				else
				{
					gi_drawStrEx(i_g, text[83],6,a_sx + 10,0,true,true);
				}

				a_sx = gi_drawMsgWindow(i_g, 11, true);
				if(languageSelected == 3)
				{
					gi_drawStrEx(i_g, text[95].substring(0,7)+".",6,a_sx + 10,0,true,true);
				}
				else
				{
					gi_drawStrEx(i_g, text[95],6,a_sx + 10,0,true,true);
				}

				a_sx = gi_drawMsgWindow(i_g, 12, true);
				gi_drawStrEx(i_g, text[118],6,a_sx + 10,0,true,true);
				
				for(int i=0; i<8; i++)
				{
					// Cell column is i%3 and row is i/3, so the 8 cells lay out 3, 3, 2 like the
					// input grid. Spacing is the gap plus that image's size. Every highlight uses
					// cell 85's height.
					int a_X = a_aArmPnt[0] + (a_aArmPnt[2]+m_a2DRect[85+i][2])*(i%a_aArmPnt[4]) + 8;
					int a_Y = a_aArmPnt[1] + (a_aArmPnt[3]+m_a2DRect[85+i][3])*(i/a_aArmPnt[5]);
					
					if(i == m_nSelectPowerUp)
					{
						// Blink ramp with a 14-frame period: m_nMasterCount%14 gives 0..13, minus
						// 7 gives -7..6, abs gives 0..7, times 32 gives 0..224, so the border
						// cycles from white (0) to 0xff1f1f (224) and back.
						int a_col = Math.abs((m_nMasterCount%14)-7)*32;
						
						// The highlight is a 2-pixel border: fill a rect 4 pixels larger, then
						// paint the inside black.
						i_g.setColor(0xff << 16 | (255-a_col)<<8 | (255-a_col) );
						i_g.fillRect(	a_X-2, a_Y-2,
								m_a2DRect[85+i][2]
								                  +4, m_a2DRect[85+0][3]+4 );
						i_g.setColor(0x00 << 16 | 0x00<<8 | 0x00 );
						i_g.fillRect(	a_X, a_Y,
										m_a2DRect[85+i][2],
										m_a2DRect[85+0][3]
						   				);
					}
					
					if(isSoubiDL(i))
					{
						pushImageTask(85+i, a_X, a_Y);
					}
					else
					{
						pushImageTask(93, a_X, a_Y);
					}
				}
	
				pushImageTask( 77,160,164 );
			
				int a_level = getSoubiLevel(m_nSelectPowerUp);
				// The orb count is right-aligned at x 216. Its last flag is true only when the
				// selected upgrade can be bought now.
				if(a_level<m_aaPowerUpCost[m_nSelectPowerUp].length - 1)
				{
					if(m_aaPowerUpCost[m_nSelectPowerUp][a_level]<=m_acSaveData.orb && isSoubiDL(m_nSelectPowerUp))
					{
						gi_drawStrEx(i_g, ""+m_acSaveData.orb, 216-BitmapFont.stringWidth(""+m_acSaveData.orb), 166, 0, true, true);
					}
					else
					{
						gi_drawStrEx(i_g, ""+m_acSaveData.orb, 216-BitmapFont.stringWidth(""+m_acSaveData.orb), 166, 0, true, false);
					}
				}
				else
				{
					gi_drawStrEx(i_g, ""+m_acSaveData.orb, 216-BitmapFont.stringWidth(""+m_acSaveData.orb), 166, 0, true, false);
				}
				
				String[] msg = null;
				if(isSoubiDL(m_nSelectPowerUp))
				{
					if(m_nSelectPowerUp<3)			// 剣
					{
						a_ArmInfo[0] = text[12+m_nSelectPowerUp];
						a_ArmInfo[1] = ""+(m_acSaveData.l_sword[m_nSelectPowerUp]+1);
						a_ArmInfo[2] = text[12+m_nSelectPowerUp];
					}
					else if(m_nSelectPowerUp<6)		// 銃
					{
						a_ArmInfo[0] = text[15+m_nSelectPowerUp-3];
						a_ArmInfo[1] = ""+(m_acSaveData.l_gun[m_nSelectPowerUp-3]+1);
						a_ArmInfo[2] = text[15+m_nSelectPowerUp-3];
					}
					else							// style
					{
						a_ArmInfo[0] = text[24+m_nSelectPowerUp-3-3];
						a_ArmInfo[1] = ""+(m_acSaveData.l_style[m_nSelectPowerUp-3-3]+1);
						a_ArmInfo[2] = m_nSelectPowerUp-3-3==0?text[197]:text[196];
					}
					
					msg = new String[]{a_ArmInfo[0] + text[166] + text[148] + a_ArmInfo[1],
								a_level<m_aaPowerUpCost[m_nSelectPowerUp].length - 1 ?
										(text[123]+text[168]+m_aaPowerUpCost[m_nSelectPowerUp][a_level]) :
										(text[123]+text[168]+text[170]),
								a_ArmInfo[2] + text[166] + text[174]};
				}
				else
				{
					msg = new String[]{text[162]};

				}
				drawMessageWindow(i_g, msg, 204, 17, 4, true, 0);
				
				if(m_nEffectWindowCount<0)
				{
					gi_drawMsgBlink(i_g, 4);
				}
				else
				{
					gi_drawMsgBlink(i_g, 1);
				}
			}
			break;
		}
		// The confirmation window is drawn with i_g after the flush, so it is painted after the
		// queued images.
		drawImageTask(g3d);
		g3d.flush();
		
		if(m_nEffectWindowCount>=0)
		{
			// Columns are x, y, width, height, border, outer colour and inner colour. Row 0, at
			// mid-screen, serves modes 0-2. Mode 3 uses rows 1-3 by grid row.
			int[][] a_aaWRect = {
					{6,getHeight()>>1,228,24,1,16777215,7208960},
					{6,54,228,24,1,16777215,7208960},
					{6,96,228,24,1,16777215,7208960},
					{6,138,228,24,1,16777215,7208960},
					};
			int a_cnt = 0;
			if(i_mode == 3)
			{
				if(m_nSelectPowerUp<3)			// 剣
				{
					a_cnt = 1;
				}
				else if(m_nSelectPowerUp<6)		// 銃
				{
					a_cnt = 2;
				}
				else							// style
				{
					a_cnt = 3;
				}
			}
			
			// The window height grows as the timer falls. With height 24, counts 21, 14, 7, 0 give
			// 3, 10, 17, 24, and subtracting half keeps it centred on the row's y.
			int a_h = a_aaWRect[a_cnt][3]-m_nEffectWindowCount;
			
			i_g.setColor(a_aaWRect[a_cnt][5]);
			i_g.fillRect(a_aaWRect[a_cnt][0],a_aaWRect[a_cnt][1]-(a_h>>1),a_aaWRect[a_cnt][2],a_h);
			i_g.setColor(a_aaWRect[a_cnt][6]);
			i_g.fillRect(	a_aaWRect[a_cnt][0]+a_aaWRect[a_cnt][4],a_aaWRect[a_cnt][1]+a_aaWRect[a_cnt][4]-(a_h>>1),
						a_aaWRect[a_cnt][2]-a_aaWRect[a_cnt][4]*2,a_h-a_aaWRect[a_cnt][4]*2
						);

			if(m_nEffectWindowCount == 0)
			{
				i_g.setColor(0xffffff);
				
				// Text y is the window top plus three border widths.
				a_sx = a_aaWRect[a_cnt][1]+a_aaWRect[a_cnt][4]*3-(a_h>>1);

				switch(i_mode)
				{
				case 0:
					gi_drawStrEx(i_g,
							text[12 + m_nSoubiStatus[1]] + text[166] + text[163],
							0,
							a_sx +2,
							1, true, true);
					break;
				case 1:
					gi_drawStrEx(i_g,
							text[15 + m_nSoubiStatus[2]] + text[166] + text[163],
							0,
							a_sx +2,
							1, true, true);
					break;
				case 2:
					gi_drawStrEx(i_g, text[24 + m_nSoubiStatus[0]] + text[166] + text[164],
							0,
							a_sx +2,
							1, true, true);
					break;
				case 3:
					if(m_nSelectPowerUp<3)			// 剣
					{
						gi_drawStrEx(i_g,
								text[12 + m_nSelectPowerUp] + text[166] + text[161],
								0,
								a_sx +2,
								1, true, true);
					}
					else if(m_nSelectPowerUp<6)		// 銃
					{
						gi_drawStrEx(i_g,
								text[15 + m_nSelectPowerUp-3] + text[166] + text[161],
								0,
								a_sx +2,
								1, true, true);
					}
					else							// style
					{
						gi_drawStrEx(i_g,
								text[24 + m_nSelectPowerUp-3-3] + text[166] + text[152],
								0,
								a_sx +2,
								1, true, true);
					}
					break;
				}
			}
		}
		
		// Titles are text[84] to text[87] for modes 0-3.
		gi_drawTitle(i_g,text[84 + i_mode], 0);
	}
	
	//*****************************************************************************
	//	isSoubiDL
	//	  装備がダウンロードされているかどうか
	//*****************************************************************************
	private boolean isSoubiDL(int i_id)
	{
		boolean ret = true;
		// have[] indices are 0-2 for swords, 3-5 for guns and 6-7 for styles. Any nonzero value
		// counts as owned.
		if(m_acSaveData.have[i_id] == 0)
			ret = false;
		
		return ret;
	}
	//*****************************************************************************
	//	initMissionFootMark
	//	  ミッション足跡を初期化
	//*****************************************************************************
	private void initMissionFootMark()
	{
		m_nOldMissionNo = 0;

		for(int i=0; i<10; i++)
			m_acSaveData.footmark[i] = 0;
	}
	//*****************************************************************************
	//	getMissionFootMark
	//	  ミッション足跡を取得 ( 1:前  2:次 )
	//*****************************************************************************
	private int getMissionFootMark(int i_mission,int i_mode)
	{
		int a_no = -1;
		// Footmarks are a 10-slot path of mission numbers, with 0 marking an empty slot. This
		// returns the previous (mode 1) or next (mode 2) mission. It returns -1 when the mission
		// is not on the path or has no neighbour that way.
		for(int i=0; i<10; i++)
		{
			if(m_acSaveData.footmark[i] == i_mission)
			{
				a_no = i;
				break;
			}
		}
		
		if(a_no>=0)
		{
			switch(i_mode)
			{
			case 1:
				if(a_no>0)
					return m_acSaveData.footmark[a_no-1];
				break;
			case 2:
				if(a_no<9 && m_acSaveData.footmark[a_no+1]!=0)
					return m_acSaveData.footmark[a_no+1];
				break;
			}
		}
		
		return -1;
	}
	//*****************************************************************************
	//	setMissionFootMark
	//	  ミッション足跡を設定
	//*****************************************************************************
	private void setMissionFootMark(int i_old,int i_mission)
	{
		// Only the first slot holding i_old counts. The new mission goes after it and every later
		// slot is cleared, dropping any forward path. If i_old is in the last slot or absent,
		// nothing changes. Mission numbers are stored as bytes.
		for(int i=0; i<10; i++)
		{
			if(m_acSaveData.footmark[i] == i_old)
			{
					if(i<9)
					{
						m_acSaveData.footmark[i+1] = (byte)i_mission;
						for(int j=i+2; j<10; j++)
							m_acSaveData.footmark[j] = 0;
					}
					
					break;
			}
		}
	}
	//*****************************************************************************
	//	isMissionFootMark
	//	  足跡の途中かどうか
	//*****************************************************************************
	private boolean isMissionFootMark(int i_mission)
	{
		for(int i=0; i<10; i++)
			if(m_acSaveData.footmark[i] == i_mission)
				return true;
		
		return false;
	}
	//*****************************************************************************
	//	initState_Option
	//	  オプション初期化
	//*****************************************************************************
	private void initState_Option()
	{
		System.gc();
		
		st_option__m_nScene = 0;
		st_option__m_nMenu  = 0;
		st_option__m_nOldMenu   = 0;
		// Re-entering from state 5 keeps the data task counters, skips DataFol setup and opens in
		// mode 1.
		if(getState()!=5)
		{
			st_option__m_nMode          = 0;
			st_option__m_nNowDataTask   = 0;
			st_option__m_nDataTaskMax   = 0;

			m_DataFol.Init(20060129);
			// &0xff keeps only the low 8 bits of fol_type.
			m_DataFol.Set_FolData(m_acSaveData.fol_type&0xff,"DMCData");
		}
		else
		{
			st_option__m_nMode          = 1;
		}

		setCommand(1,9);
	}
	//*****************************************************************************
	//	initState_Instructions
	//	  使い方初期化
	//*****************************************************************************
	private void initState_Instructions()
	{
		setCommand(1,0);
	}
	//*****************************************************************************
	//	initState_Help
	//	  ヘルプ初期化
	//*****************************************************************************
	private void initState_Help()
	{
		setCommand(1,0);
	}
	private void initState_Advert()
	{
		try
		{
			// If loading fails, advertImage keeps its previous value, which is null on first use.
			advertImage = Image.createImage("/advert.png");
		}
		catch(Exception e)
		{
			
		}
	}
	//*****************************************************************************
	//	termState_Option
	//	  オプション終了
	//*****************************************************************************
	private void termState_Option()
	{
		setCommand(0,0);
	}
    private boolean switchToEasyMode;
	private boolean paintedClear;
	String[] aboutText;
	
	/**
	 * This method steps the option screen's scene machine once per frame from the triggered keys.
	 * Scenes 0 to 4 and 8 to 13 are handled, and any other scene number does nothing.
	 */
	private void runState_Option()
	{
		// Key
		int a_nTrig = m_input.getTrig();
		m_input.getScan();

		int a_offset = 0;
		// Mode 0 has two top-menu items and other modes have three, matching the row lengths in
		// MENU_STR. MODE_STR has three rows, so the cursor must stay below 3.
		int Max = 2;
		if (st_option__m_nMode != 0) Max++;

		// エラーコードの受け取り
		if (m_DataFol.GetErrorCode() != 0) return;
		
		switch (st_option__m_nScene) {
			
			//------------------------------------
			//		ステート「トップメニュー」
			//------------------------------------		
			case 0:
			// KEY_SELECT or the selectPressed flag confirms the item. The flag is cleared so that
			// one press acts only once.
			if ((a_nTrig & KEY_SELECT) != 0 || selectPressed) {
				selectPressed = false;
				switch (st_option__m_nMenu) {
					case 0:
					setMenuStatus_Option(1, 0);
					setCommand(1, 7);
					break;
					case 1:
					if (st_option__m_nMode == 0) {
						setMenuStatus_Option(st_option__m_nMenu + 1, 0);
						// setMenuStatus_Option resets the cursor to 0, so it is then moved onto
						// the current difficulty: 0 for easy, 1 otherwise.
						st_option__m_nMenu = easyMode ? 0 : 1;
					} else {
						setMenuStatus_Option(8, 0);
					}
					setCommand(1, 9);
					break;
					case 2:
					// Item 2 exists only when the mode is not 0. In mode 0 the press is ignored.
					if (st_option__m_nMode != 0) {
						setCommand(1, 9);
						setMenuStatus_Option(9, 0);
					}
					break;
				}
				
				break;
			}
			
			if ((a_nTrig & KEY_UP) != 0) {
				// Max is added before the modulo because Java's % keeps the sign of the dividend.
				// With Max 2, menu 0 goes to -1, then 1, then stays 1.
				st_option__m_nMenu--;
				st_option__m_nMenu += st_option__m_nMode == 0 ? Max : Max;
				st_option__m_nMenu %= st_option__m_nMode == 0 ? Max : Max;
			} else if ((a_nTrig & KEY_DOWN) != 0) {
				st_option__m_nMenu++;
				st_option__m_nMenu %= st_option__m_nMode == 0 ? Max : Max;
			}
			break;

			//------------------------------------
			//		ステート「キー設定」
			//------------------------------------	
			case 1:
			// Only a trigger with exactly one bit set is accepted (KEY_0 to KEY_SHARP or
			// KEY_SELECT), so chords are ignored. KEY_UP and KEY_DOWN are not in this list, so they
			// fall through to cursor movement.
			if (	(a_nTrig == KEY_0)
			||			(a_nTrig == KEY_1)
			||			(a_nTrig == KEY_2)
			||			(a_nTrig == KEY_3)
			||			(a_nTrig == KEY_4)
			||			(a_nTrig == KEY_5)
			||			(a_nTrig == KEY_6)
			||			(a_nTrig == KEY_7)
			||			(a_nTrig == KEY_8)
			||			(a_nTrig == KEY_9)
			||			(a_nTrig == KEY_STARKEY)
			||			(a_nTrig == KEY_SHARP)
			||			(a_nTrig == KEY_SELECT)	 ) {
				// 最低一つは設定されなくてはならない
				int a_nTemp =  a_nTrig;
				int a_num = 0;
				// An action keeps at most two keys. This counts the bits set across all 17 key
				// bits, and if two are already set the mask is cleared so the new key replaces
				// both. With zero or one bit set, the new key is added instead. For example, 640
				// has bits 7 and 9 set, so it is cleared, while a mask of 1 pressed with 2 becomes
				// 3.
				for(int j = 0; j < 17; j++)if((m_nKeyConfig[st_option__m_nMenu] >> j & 1) != 0)a_num++;
				if(a_num >= 2)m_nKeyConfig[st_option__m_nMenu] = 0;
				// キーコンフィグ
				for(int i=0;i<5;i++){
					if((a_nTrig & m_nKeyConfig[i]) != 0)m_nKeyConfig[i] &= (~a_nTrig);
				}
				m_nKeyConfig[st_option__m_nMenu] |= a_nTemp;
			} else if ((a_nTrig & KEY_UP) != 0) {
				st_option__m_nMenu--;
				st_option__m_nMenu += 5;
				st_option__m_nMenu %= 5;
			} else if ((a_nTrig & KEY_DOWN) != 0) {
				st_option__m_nMenu++;
				st_option__m_nMenu %= 5;
			}
			break;
			
			//------------------------------------
			//		ステート「モード選択」
			//------------------------------------		
			case 2:
			if ((a_nTrig & KEY_SELECT) != 0 || selectPressed) {
				selectPressed = false;
				if (st_option__m_nMenu == 0) {
					switchToEasyMode = true;
				} else {
					switchToEasyMode = false;
				}
				setMenuStatus_Option(3, 1);
				
				break;
			}
			
			if ((a_nTrig & KEY_UP) != 0) {
				st_option__m_nMenu--;
				st_option__m_nMenu += 2;
				st_option__m_nMenu %= 2;
			} else if ((a_nTrig & KEY_DOWN) != 0) {
				st_option__m_nMenu++;
				st_option__m_nMenu %= 2;
			}
			break;

			//------------------------------------
			//		ステート「モード選択決定」
			//------------------------------------	
			case 3:
			if ((a_nTrig & KEY_SELECT) != 0 || selectPressed) {
				selectPressed = false;
				if (st_option__m_nMenu == 0) {
					// Initializing of challenge mode
					setCommand(0, 0);
					paintedClear = false;
					easyMode = switchToEasyMode;
					saveLanguageAndMode();
					loadRandomSavingImage();
					setMenuStatus_Option(4, 0);
					
					break;
				}
				
				// Back to mode select screen
				setMenuStatus_Option(0, 0);
				
				break;
			}
			
			if ((a_nTrig & KEY_UP) != 0) {
				st_option__m_nMenu--;
				st_option__m_nMenu += 2;
				st_option__m_nMenu %= 2;
			} else if ((a_nTrig & KEY_DOWN) != 0) {
				st_option__m_nMenu++;
				st_option__m_nMenu %= 2;
			}
			break;

			//------------------------------------
			//			ステート「チャレンジモード初期設定処理」
			//------------------------------------
			case 4:
			// Wait until the indicator has been painted once
			if (paintedClear) {
				rs_resetAllMissions();
				setMenuStatus_Option(0, 0);
				setCommand(1, 9);
			}
			break;

			//------------------------------------
			//		ステート「ゲームに戻る」
			//------------------------------------
			case 8:
			if ((a_nTrig & KEY_SELECT) != 0 || selectPressed) {
				selectPressed = false;
				if (st_option__m_nMenu == 0) {
					// The virtual state records where to go after saving. Scene 13 saves, and
					// scene 12 then routes on this value.
					setVertualState(8);
					// ゲーム戻る時にデータセーブ
					if (checkNeedSave()) {
						loadRandomSavingImage();
						st_option__m_nScene = 13;
					} else {
						// チャレンジモードの場合はミッション選択画面
						if (m_nNowChallengeNo == -1) {
							changeState(3);
						} else {
							changeState(4);
						}
					}
					
					setCommand(0, 0);
					
					break;
				}
				
				setMenuStatus_Option(0, 1);
				
				break;
			}
			
			if ((a_nTrig & KEY_UP) != 0) {
				st_option__m_nMenu--;
				st_option__m_nMenu += 2;
				st_option__m_nMenu %= 2;
			} else if ((a_nTrig & KEY_DOWN) != 0) {
				st_option__m_nMenu++;
				st_option__m_nMenu %= 2;
			}
			break;

			case 9:
			if ((a_nTrig & KEY_SELECT) != 0 || selectPressed) {
				selectPressed = false;
				if (st_option__m_nMenu == 0) {
					if (checkNeedSave()) {
						// セーブ後の遷移先を記録
						setVertualState(2);
						loadRandomSavingImage();
						st_option__m_nScene = 13;
					} else {
						changeState(2);
					}
					setCommand(0, 9);
				} else {
					setMenuStatus_Option(0, 2);
				}
				break;
			}
			
			if ((a_nTrig & KEY_UP) != 0) {
				st_option__m_nMenu--;
				st_option__m_nMenu += 2;
				st_option__m_nMenu %= 2;
			} else if ((a_nTrig & KEY_DOWN) != 0) {
				st_option__m_nMenu++;
				st_option__m_nMenu %= 2;
			}
			break;
			
			//------------------------------------
			//		ステート「データ取得待機」
			//------------------------------------
			case 10:
			// Scene 10 runs a single frame. It resets the rooms and battle, flags a room change,
			// and advances to scene 11.
			m_nOldRoomNo = 0;
			m_nNowRoomNo = 0;
			initBattle(false);
			
			m_DMC_MissionResult.info[4] = 0;
			m_bChangeRoom = 1;

			st_option__m_nScene++;
			break;
			
			//------------------------------------
			//		ステート「オプション画面」
			//------------------------------------
			case 11:
			// Pending changes are saved before leaving, which routes through scenes 13 and 12.
			if (checkNeedSave()) {
				loadRandomSavingImage();
				st_option__m_nScene = 13;
				setCommand(0, 0);
				break;
			}

			// ゲーム終了
			if (getState() == 8) {
				changeState(2);

				break;
			}
			
			if (getState() == 5) {
				// On state 5 the game mode saved before entering options is restored. Mode 3 gets
				// a different command set.
				m_nGameMode = m_nOldGameMode;

				DMC_playSound(8);
				
				if (m_nGameMode == 3) {
					setCommand(2, 11);
					
					break;
				}
				
				setCommand(2, 3);
			}
			break;
			
			case 12:
			if (getVertualState() == 8) {
				// チャレンジモードの場合はミッション選択画面
				if (m_nNowChallengeNo == -1) {
					changeState(3);
				} else {
					changeState(4);
				}
			} else if (getVertualState() == 2) {
				setVertualState(0);
				changeState(2);
			} else {
				// ゲーム終了
				if (getState() == 8) {
					changeState(2);
					break;
				}
				
				if (getState() == 5) {
					m_nGameMode = m_nOldGameMode;
					
					DMC_playSound(8);
					
					if (m_nGameMode == 3) {
						setCommand(2, 9);
						
						break;
					}
					
					setCommand(2, 3);
				}
			}

			break;

			case 13:
			// Save and advance to next scene
			rs_SaveData(false);
			st_option__m_nScene = 12;
			break;
		}
	}
	
	/*===============================================
		ステート「ヘルプ」
	===============================================*/
	private void runState_Instructions() {
		// Key
		int a_nTrig = m_input.getTrig();
		m_input.getScan();

		// Scroll
		if ((a_nTrig & KEY_UP) != 0) {
			// One press scrolls 13 lines.
			scrolledTopLine -= 13;
		} else if ((a_nTrig & KEY_DOWN) != 0) {
			scrolledTopLine += 13;
		}
	}
	
	private void runState_Help() {
		// Key
		int a_nTrig = m_input.getTrig();
		m_input.getScan();

		if ((a_nTrig & KEY_SELECT) != 0 || selectPressed) {
			selectPressed = false;
			switch (st_help__m_nMenu) {
				case 0:
				changeState(14, true);
				break;
				case 1:
				st_help__m_nScene = 1;
				setCommand(1, 0);
				setMenuStatus_Option(14, 0);
				break;
			}
		} else if ((a_nTrig & KEY_UP) != 0) {
			// The help menu has two items and wraps: 0 becomes 1 and 1 becomes 0.
			st_help__m_nMenu--;
			st_help__m_nMenu += st_help__m_nMenu == 1 ? 2 : 2;
			st_help__m_nMenu %= st_help__m_nMenu == 1 ? 2 : 2;
		} else if ((a_nTrig & KEY_DOWN) != 0) {
			st_help__m_nMenu++;
			st_help__m_nMenu %= st_help__m_nMenu == 1 ? 2 : 2;
		}
	}
	
	/*===============================================
		ステート「広告画面」
	===============================================*/
	private void runState_Advert() {
		int a_nTrig = m_input.getTrig();
		
		// SOFT_1 opens more games and SOFT_2 exits. No other input is read in this
		// state.
		if ((a_nTrig & SOFT_1) != 0) {
			getMoreGames();
		} else if ((a_nTrig & SOFT_2) != 0) {
			doExit();
		}
	}
	
	/*===============================================
		ステート「オプション」
	===============================================*/

	// メインメニュー
	private void paintState_Option(Graphics i_g) {
		// Any exception thrown while building or drawing the frame is swallowed here, leaving that
		// frame partly drawn.
		try{
			final String[] SUBTITLE_STR = {
				""																			,//0
				text[183]																 ,//1
				text[180]																 ,//2
				text[181]																 ,//3
				""																			,//4
				""																			,//5
				""																			,//6
				text[184]																 ,//7
				text[185]																 ,//8
				""																			,//9
				""																			,//10
				""																			,//11
				""																			,//12
				""																			,//13
			};
			
			final String[][] MENU_STR = {
				{
					text[100]																,
					text[141]																,
				},
				{
					text[100]																,
					text[113]																,
					// ステージ選択に戻る
					(m_nNowChallengeNo == -1 ? text[101] : text[88]) + text[166] + text[93]	,
				},
			};
			
			final String[] TITLE_STR ={
				""																			,
				""																			,
            };
			final String[][] MODE_STR ={
				{
					text[188]																,
				},
				{
					st_option__m_nMode == 0 ? text[177] : text[191]							,
				},
				{
					st_option__m_nMode == 0 ? text[265] : text[192]							,
				},
			};
			final String[][] MSG_STR = {
				{
				},
				{
					text[193]																,
					text[194]																,
				},
				{
					text[178]																,
				},
				{
					text[179]																,
				},
				{
				},
				{
				},
				{
					" "																		,
				},
				{
					" "																		,
					"DMCData "																,
					" "																		,
					" "																		,
				},
				{
					text[191]																,
					text[195]																,
				},
				{
					text[192]																,
					text[195]																,
				},
				{
				},
				{
				},
				{
				},
				{
				},
				{
				},
			};
			// キー名
			final String[] CONFIG_STR ={
				text[196]																	,
				text[197]																	,
				text[198]																	,
				text[199]																	,
				text[200]																	,
			};
			final String[] KEY_STR ={
				"0"																			,
				"1"																			,
				"2"																			,
				"3"																			,
				"4"																			,
				"5"																			,
				"6"																			,
				"7"																			,
				"8"																			,
				"9"																			,
				"*"																			,
				"#"																			,
				"^"																			,
				"<"																			,
				">"																			,
				"v"																			,
				"OK"																		,
			};
			final String[] YESNO_STR = {
				// はい
				text[146]																	,
				// いいえ
				text[147]																	,
            };
			final String[] EASYHARD_STR = {
				// 簡単
				text[142]																	,
				// 難しい
				text[143]																	,
            };
			final int MENU_POS_UNIT_Y = 4;

			gi_drawScreenBlack(i_g);
			// SUBTITLE_STR and MSG_STR are indexed by scene number, so a new scene needs an entry
			// in each.
			gi_drawStrEx(i_g, SUBTITLE_STR[st_option__m_nScene], 0, Layout.FONT_HEIGHT * 3, 1, true, true);

			if (st_option__m_nScene == 0 || st_option__m_nScene == 11) {
				// MODE_STR is indexed by the cursor, not the scene, so it shows the description of
				// the highlighted item.
				drawMessageWindow(i_g, MODE_STR[st_option__m_nMenu], (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + 5 + (st_option__m_nMode == 1 ? 0 : 0)), 18, 1, true, 0);
			}
			
			// Scenes with an empty MSG_STR row draw no message window.
			if (MSG_STR[st_option__m_nScene].length > 0) {
				drawMessageWindow(i_g, MSG_STR[st_option__m_nScene], (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + 5 + (st_option__m_nScene == 1 ? 1 : 0)), 18, 1, true, 0);
			}
			
			switch (st_option__m_nScene) {
				case 0:
				case 11:
				// リストカーソルを表示
				gi_drawMenuCursol(i_g, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + st_option__m_nMenu));
				for (int i = 0; i < MENU_STR[st_option__m_nMode].length; i++) {
					boolean a_enabled = st_option__m_nMenu == i;
					gi_drawStrEx(i_g, MENU_STR[st_option__m_nMode][i], 0, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + i), 1, a_enabled, a_enabled);
				}
				break;
				
				case 1:
				// リストカーソルを表示
				gi_drawMenuCursol(i_g, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + st_option__m_nMenu));
				for (int i = 0; i < CONFIG_STR.length; i++) {
					boolean a_enabled = st_option__m_nMenu == i;
					gi_drawStrEx(i_g, CONFIG_STR[i], 38, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + i), 0, a_enabled, a_enabled);
					int a_bak = -1;
					// キーを下の順で優先して選ぶ
					for(int j = 0 ; j < 17 ; j++){
						if((m_nKeyConfig[i] >> j & 1) != 0){
							gi_drawStrEx(i_g, KEY_STR[j], 165, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + i), 0, a_enabled, a_enabled);
							a_bak = j;
							break;
						}
					}
					for(int j = 16 ; j >= 0 ; j--){
						if((m_nKeyConfig[i] >> j & 1) != 0){
							if(j != a_bak)gi_drawStrEx(i_g, KEY_STR[j], 199, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + i), 0, a_enabled, a_enabled);
							break;
						}
					}
					if (a_bak == -1) {
						gi_drawStrEx(i_g, text[170], 165, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + i), 0, a_enabled, a_enabled);
					}
				}
				break;

				case 2:
				// リストカーソルを表示
				gi_drawMenuCursol(i_g, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + st_option__m_nMenu));
				for (int i = 0; i < EASYHARD_STR.length; i++) {
					boolean a_enabled = st_option__m_nMenu == i;
					gi_drawStrEx(i_g, EASYHARD_STR[i], 0, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + i), 1, a_enabled, a_enabled);
				}
				break;

				case 3:
				// リストカーソルを表示
				gi_drawMenuCursol(i_g, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + st_option__m_nMenu));
				for (int i = 0; i < YESNO_STR.length; i++) {
					boolean a_enabled = st_option__m_nMenu == i;
					gi_drawStrEx(i_g, YESNO_STR[i], 0, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + i), 1, a_enabled, a_enabled);
				}
				break;

				case 4:
				gi_dispIndicator(i_g, 0, 1, 3);
				paintedClear = true;
				break;

				case 8:
				case 9:
				// リストカーソルを表示
				gi_drawMenuCursol(i_g, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + st_option__m_nMenu));
				for (int i = 0; i < YESNO_STR.length; i++) {
					boolean a_enabled = st_option__m_nMenu == i;
					gi_drawStrEx(i_g, YESNO_STR[i], 0, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + i), 1, a_enabled, a_enabled);
				}
				break;

				case 10:
				gi_dispIndicator(i_g, 0, 1, 0);
				break;

				case 12:
				gi_dispIndicator(i_g, 1, 1, 3);
				break;

				case 13:
				gi_dispIndicator(i_g, 0, 1, 3);
				break;
				
			}
			
			// The title is left off the indicator-only scenes 10, 12 and 13.
			if (st_option__m_nScene <= 9 || st_option__m_nScene == 11) {
				gi_drawTitle(i_g, text[111], 0);
			}
		} catch(Exception e){}
	}
	
	private void paintState_Instructions(Graphics i_g) {
		String[] msg = {
			text[176]													,
		};
		
		gi_drawScreenBlack(i_g);
		gi_drawTitle(i_g, text[144], 0);
		
		drawScrolledMessageWindow(i_g, msg, 37, 17, 14, 4);
	}
	
	private void paintState_Help(Graphics i_g) {
		switch (st_help__m_nScene) {
			case 0:
			gi_drawScreenBlack(i_g);
			gi_drawTitle(i_g, text[96], 0);
			
			final int MENU_POS_UNIT_Y = 4;
			// メニュー項目
			String[] a_MenuStr = {
				// Instruction
				text[144],
				// About
				text[145],
			};
			// リストカーソルを表示
			gi_drawMenuCursol(i_g, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + st_help__m_nMenu));
			for (int i = 0; i < a_MenuStr.length; i++) {
				boolean a_enabled = st_help__m_nMenu == i;
				gi_drawStrEx(i_g, a_MenuStr[i], 0, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + i), 1, a_enabled, a_enabled);
			}
			break;

			case 1:
			paintState_About(i_g);
			break;
		}
	}
	
	private void paintState_GetMoreGamesError(Graphics i_g) {
		String[] msg = {
			"Go to the video games section of the portal"					,
		};
		
		gi_drawScreenBlack(i_g);
		gi_drawTitle(i_g, text[2], 0);
		
		drawScrolledMessageWindow(i_g, msg, 37, 17, 14, 4);
	}
	
	private void paintState_About(Graphics i_g) {
		gi_drawScreenBlack(i_g);
		gi_drawTitle(i_g, text[145], 0);
		
		drawScrolledMessageWindow(i_g, aboutText, 37, 17, 14, 4);
	}
	
	private void initAbout() {
		// The array size must match the twelve assignments below. getAppProperty returns null when
		// the MIDlet-Version attribute is absent.
		aboutText = new String[12];
		int i=0;
		aboutText[i++] = "【游戏名称】";
		aboutText[i++] = "鬼泣（ExampleSoft正版）";
		aboutText[i++] = "【版本】";
		aboutText[i++] = ((MIDlet)DevilMayCry_J.m_app).getAppProperty("MIDlet-Version");	
		aboutText[i++] = "【开发商】";
		aboutText[i++] = "ExampleSoft";
		aboutText[i++] = "【发行商】";
		aboutText[i++] = "示例发行有限公司";
		aboutText[i++] = "【客服电话】";
		aboutText[i++] = "000-00000000";
		aboutText[i++] = "【客服邮箱】";
		aboutText[i++] = "support@publisher.example";
	}
	
	private void commandAction_Option(int i_cmd, Displayable i_dsp) {
		if (i_cmd == 1) {	
			// エラーチェック
			if (m_DataFol.GetErrorCode() != 0) {
				// Error code 1 only changes the commands, while any other code returns to the top
				// menu. Both clear the code.
				if (m_DataFol.GetErrorCode() != 1) {
					setMenuStatus_Option(0, 1);
				} else {
					setCommand(0, 9);
				}	
				m_DataFol.InitErrorCode();
				
				return;
			}
			
            // 「トップメニュー」ステートの場合はタイトルに戻る
            if (st_option__m_nScene == 0) {
				setMenuStatus_Option(11, st_option__m_nMenu);
				
				return;
            }

			if (st_option__m_nScene == 1) {
				setCommand(1, 9);
			} else if (st_option__m_nScene == 1) {
				setCommand(1, 9);
			} else {
				setCommand(1, 9);
			}

			st_option__m_nScene		= 0;
			st_option__m_nMenu		= st_option__m_nOldMenu;
			DMC_playSound(0);
		}
		
		// キーコンフィグ画面では初期設定に戻す
		if (i_cmd == 7 && st_option__m_nScene == 1) {	
			// These defaults each set at most two keys, matching the two-key rule.
			m_nKeyConfig[0] = KEY_7 | KEY_9;
			m_nKeyConfig[1] = KEY_6 | KEY_SELECT;
			m_nKeyConfig[2] = KEY_STARKEY | KEY_SHARP;
			m_nKeyConfig[3] = KEY_1 | KEY_3;
			m_nKeyConfig[4] = KEY_0;

			DMC_playSound(0);
		}
	}
	
	private void commandAction_Instructions(int i_cmd, Displayable i_dsp) {
		if (i_cmd == 1) {	
			changeState(2, true);
			
			return;
		}
	}
	
	private void commandAction_Help(int i_cmd, Displayable i_dsp) {
		if (i_cmd == 1) {	
			switch (st_help__m_nScene) {
				case 0:
					st_title__m_nMenu = 3;
					changeState(2, true);
				break;

				case 1:
					changeState(2, true);
				break;
			}
		}

		if (i_cmd == 9) {
			switch (st_help__m_nScene) {
				case 0:
				changeState(14, true);
				break;

				case 1:
				st_help__m_nScene = 1;
				setCommand(1, 0);
				setMenuStatus_Option(14, 0);
				break;
			}
		}
	}

	private void setMenuStatus_Option(int i_scene, int i_menu) {	
		// Only one previous cursor is kept. Command 1 restores it on its way back to scene 0.
		st_option__m_nOldMenu	= st_option__m_nMenu ;
		st_option__m_nScene		= i_scene;
		st_option__m_nMenu		= i_menu;
		
		DMC_playSound(0);
	}
	
	// セーブが必要か確認
	private boolean checkNeedSave()
	{
		boolean aboutToSave = false;
		// サウンド
        if (m_acSaveData.sound != (m_bSoundPlay ? 0 : 1)) {
			aboutToSave = true;
        }

		// キーコンフィグ
        if (m_nKeyConfig != null) {
            for (int i=0; i<5; i++) {
                if (m_acSaveData.key[i] != m_nKeyConfig[i]) {
					aboutToSave = true;
                }
            }

			return aboutToSave;
        }

		return aboutToSave;
	}
    
	/* *************************************************************************
	 * チャレンジ画面：処理
	 * ************************************************************************* */
	/**
	 * チャレンジ画面：初期化 */
	private void initState_Challenge()
	{
		// 画像解放も含めたガベージコレクタ起動
		System.gc();
		// Pauses 10 ms after asking for collection; an interrupted sleep is ignored.
		try{ Thread.sleep( 10 ); } catch( Exception e ){}

		// Clamped because it indexes the challenge and score arrays and sets the starting cursor.
		if( m_nNowChallengeNo < 0 ) m_nNowChallengeNo = 0;

		st_challenge__m_nScene = 0;
		st_challenge__m_nMenu = m_nNowChallengeNo;
		st_challenge__m_nOldMenu = m_nNowChallengeNo;
		st_select__m_nWazaMenu = -1;
		// Coming from state 2 always starts on challenge 0 and loads the header of mission 50,
		// since challenge numbers map to missions from 50 up.
		if( getOldState() == 2 )
		{
			st_challenge__m_nMenu = 0;
			st_challenge__m_nOldMenu = 0;
			st_init__reloadMissionHeadInfo( st_challenge__m_nMenu + 50 );
			setCommand( 1, 9 );
		}
		else
		if( getVertualState() == 8 ) {
			// The virtual state is cleared so this return to style select with the cursor on the
			// start item happens only once.
			setVertualState( 0 );
			st_challenge__m_nScene = 1;
			st_challenge__m_nMenu = 4;
			DMC_playSound( 7 );
			setCommand( 1, 9 );
		}
		else
		{
			// Only challenge 2 opens on the clear screen with image 7; the others go straight to
			// the result.
			if   ( m_nNowChallengeNo != 2 ) st_challenge__m_nScene = 5;
            else { st_challenge__m_nScene = 9; st_init__reloadImage( 7 ); }
			DMC_playSound( 6 );
			setCommand( 0, 10 );
		}
	}

	/**
	 * チャレンジ画面：解放処理 */
	private void termState_Challenge()
	{
        // 画像解放
        m_aImage = null;
		// コマンドキャンセル
		setCommand( 0, 0 );
	}

	/**
	 * チャレンジ画面：更新処理 */
	private void runState_Challenge()
	{
        // クリア画面の画像が無い場合は状態を切り替える
        if( st_challenge__m_nScene == 9 && m_aImage == null )
        { changeState( 12 ); return; }
		int a_nTrig = m_input.getTrig();
				 m_input.getScan();
		switch( st_challenge__m_nScene )
		{
			/** チャレンジ選択 */
		case 0:
			if( ( a_nTrig & KEY_SELECT ) != 0 || selectPressed )
			{
			    // The flag is cleared so one press is not acted on again next frame.
			    selectPressed = false;
				// 暗転表示へ移行
				DMC_stopBGM();
				m_nNowChallengeNo = st_challenge__m_nMenu;
				// For example, challenge 1 is mission 51.
				m_nNowMissionNo = m_nNowChallengeNo + 50;
				setMenuStatus_Challenge( 1, 4 );
				loadAMissionText( m_nNowMissionNo );
                st_init__reloadMissionHeadInfo( m_nNowMissionNo );
				DMC_playSound( 7 );
				break;
			}
			if( ( a_nTrig & KEY_UP ) != 0 )
			{
				int a_id = -1;
				// Moves up to the nearest slot whose challenge entry is above zero, then tries
				// from slot 2 downward; if none is found the cursor stays put.
				for( int i = st_challenge__m_nMenu - 1; i >= 0; i -- )
				if(   m_acSaveData.challenge[ i ] > 0 ) { a_id = i; break; }
				if( a_id < 0 )
				for( int i = 2; i >= st_challenge__m_nMenu + 1; i -- )
				if(   m_acSaveData.challenge[ i ] > 0 ) { a_id = i; break; }
				if( a_id >= 0 ) st_challenge__m_nMenu = a_id;
				break;
			}
			if( ( a_nTrig & KEY_DOWN ) != 0 )
			{
				int a_id = -1;
				// Moves down to the nearest later slot whose challenge entry is above zero.
				for( int i = st_challenge__m_nMenu + 1; i < 3; i ++ )
				if(   m_acSaveData.challenge[ i ] > 0 ) { a_id = i; break; }
				if( a_id < 0 )
				for( int i = 0; i < st_challenge__m_nMenu - 1; i ++ )
				if(   m_acSaveData.challenge[ i ] > 0 ) { a_id = i; break; }
				if( a_id >= 0 ) st_challenge__m_nMenu = a_id;
				break;
			}
			break;
			/** スタイル選択 */
		case 1:
			if( ( a_nTrig & KEY_SELECT ) != 0 || selectPressed )
			{
			    selectPressed = false;
				switch( st_challenge__m_nMenu )
				{
				case 0: setMenuStatus_Challenge( 2, st_challenge__m_nOldMenu ); setCommand( 1, 8 ); break;
				case 1: setMenuStatus_Challenge( 3, st_challenge__m_nOldMenu ); setCommand( 1, 8 ); break;
				case 2: setMenuStatus_Challenge( 4, st_challenge__m_nOldMenu ); break;
				case 4: changeState( 7 ); break;
				}
				break;
			}
			if( ( a_nTrig & KEY_UP ) != 0 )
			{
				st_challenge__m_nMenu += -1;
				// Adding 5 before the modulo keeps the value non-negative, so 0 goes to 4.
				st_challenge__m_nMenu += 5;
				st_challenge__m_nMenu %= 5;
				// Item 3 is a blank entry, so 4 steps to 2 going up and 2 steps to 4 going down.
				if( st_challenge__m_nMenu == 3 ) st_challenge__m_nMenu --;
				break;
			}
			if( ( a_nTrig & KEY_DOWN ) != 0 )
			{
				st_challenge__m_nMenu += 1;
				st_challenge__m_nMenu %= 5;
				if( st_challenge__m_nMenu == 3 ) st_challenge__m_nMenu ++;
				break;	
			}
			break;
		case 2:
		case 3:
		case 4:
			// Scenes 2, 3 and 4 map to equipment kinds 0, 1 and 2.
			runSoubiSelect( st_challenge__m_nScene - 2 );
			break;
			/** リザルト */
		case 5:
			if( ( a_nTrig & KEY_SELECT ) != 0 || selectPressed )
			{
			    selectPressed = false;
				// Only a strictly higher score goes through the save scene; an equal score goes
				// straight to the retry prompt.
				if(   m_acSaveData.score[ m_nNowChallengeNo ] < m_DMC_MissionResult.info[ 5 ] )
				{
					st_challenge__m_nScene = 8; setCommand( 0, 0 );
				}
				else
				{
					st_challenge__m_nScene = 6; setCommand( 0, 9 );
				}
				st_challenge__m_nMenu = 0;
				break;
			}
			break;
			/** リトライ？ */
		case 6:
			if( ( a_nTrig & KEY_SELECT ) != 0 || selectPressed )
			{
			    selectPressed = false;
				switch( st_challenge__m_nMenu )
				{
				// Retry goes back to style select with the cursor on the start item.
				case 0: st_challenge__m_nScene = 1; st_challenge__m_nMenu = 4; st_challenge__m_nOldMenu = 0; DMC_playSound( 0 ); DMC_playSound( 7 ); setCommand( 1, 9 ); break;
				case 1:
					// 暗転表示へ移行
					changeState( 2, true );
					DMC_stopBGM();
					break;
				}
				break;
			}
			if( ( a_nTrig & KEY_UP ) != 0 )
			{
				st_challenge__m_nMenu += -1;
				// Two-item wrap: 0 goes to 1 and 1 goes to 0.
				st_challenge__m_nMenu += 2;
				st_challenge__m_nMenu %= 2;
				break;
			}
			if( ( a_nTrig & KEY_DOWN ) != 0 )
			{
				st_challenge__m_nMenu += 1;
				st_challenge__m_nMenu %= 2;
				break;	
			}
			break;
		// Reached one frame after saving; the save indicator is drawn for that frame before the
		// retry prompt.
		case 7:
			st_challenge__m_nScene = 6;
			st_challenge__m_nMenu = 0;
			break;
			/** スコア更新時の画面処理 */
		case 8:
			// Scene 8 writes the score once and leaves right away, so the save is not repeated.
			m_acSaveData.init = 1;
			m_acSaveData.score[ m_nNowChallengeNo ] = m_DMC_MissionResult.info[ 5 ];
			rs_SaveData( false );
			st_challenge__m_nScene = 7;
			break;
            /** チャレンジミッションにてクリア画面 */
        case 9 :
            if( ( a_nTrig & KEY_SELECT ) != 0 || selectPressed )
            {
                selectPressed = false;
			    // Leaves the clear screen for the result, with the cursor reset.
			    setMenuStatus_Challenge( 5, 0 );
            }
            break ;
		}
	}

	/**
	 * チャレンジ画面：描画 */
	private void paintState_Challenge( Graphics i_g )
	{
// Any exception skips the rest of the frame, including the 3D flush and the title.
try {
		// Indexed by scene 0 to 9; scenes 7 and 8 have no title.
		final String[] a_SubtitleStr = new String[]
		{	
			text[88], text[115], text[84],
			text[85], text[86], text[114], text[114], "", "", text[114]
		};
		int a_sx = 0;
		// Indexed by scene. Challenges not yet unlocked show question marks. Scene 1 item 3 is the
		// blank item that the cursor skips, and scene 6 holds the retry choices.
		final String[][] a_MenuStr = new String[][]
		{
			new String[] {
				m_acSaveData.challenge[ 0 ] == 0 ? "???? ???" : text[26],
				m_acSaveData.challenge[ 1 ] == 0 ? "????? ????" : text[27],
				m_acSaveData.challenge[ 2 ] == 0 ? "?????? ??????" : text[28]
			},
			new String[] {
				text[83], text[95],
				text[118],
				"", text[89]
			},
			new String[0], new String[0], new String[0], new String[0],
			new String[] { text[113],
			text[93] },
			new String[0], new String[0], new String[0]
		} ;
		final String[] a_YesNoStr = new String[] { text[146], text[147] };
		// 画面全体を黒くする
		gi_drawScreenBlack( i_g );
		switch( st_challenge__m_nScene )
		{
		// スコアチャレンジのメニュー選択
		case 0:
			// カーソル表示
			if( a_MenuStr[ st_challenge__m_nScene ].length > 0 )
				gi_drawMenuCursol( i_g, 50 + ( Layout.FONT_HEIGHT + 6 ) * st_challenge__m_nMenu );
			// 選択肢表示
			for( int i = 0; i < a_MenuStr[ st_challenge__m_nScene ].length; i ++ )
			{
				boolean a_enabled = st_challenge__m_nMenu == i;
				gi_drawStrEx( i_g, a_MenuStr[ st_challenge__m_nScene ][ i ], 0, 50 + ( Layout.FONT_HEIGHT + 6 ) * i, 1, a_enabled, a_enabled );
			}
			// scores
			gi_drawStrEx( i_g, text[ 97 ], 1, ( a_sx + Layout.FONT_HEIGHT + 2 ) * 7, 0, false, true );
			i_g.setColor( 0xB2B2B2 );
			i_g.drawLine(   1, ( Layout.FONT_HEIGHT + 2 ) * 7 - 4, 120, ( Layout.FONT_HEIGHT + 2 ) * 7 - 4 );
			i_g.drawLine(   1, ( Layout.FONT_HEIGHT + 2 ) * 8 - 0, 120, ( Layout.FONT_HEIGHT + 2 ) * 8 - 0 );
			gi_drawStrEx( i_g, "" + m_acSaveData.score[ st_challenge__m_nMenu ], 1 + BitmapFont.stringWidth( text[ 97 ] ) + 10, ( a_sx + Layout.FONT_HEIGHT + 2 ) * 7, 0, false, true );
			// Description text for each challenge starts at 211.
			final String[] msg2 = new String[] { text[ 211 + st_challenge__m_nMenu ] };
			drawMessageWindow( i_g, msg2, 150, 18, Graphics.LEFT, true, 8 );
			break;
		// チャレンジ内容の確認
		case 1:
			// カーソル表示
			if( a_MenuStr[ st_challenge__m_nScene ].length > 0 )
				gi_drawMenuCursol( i_g, 50 + ( Layout.FONT_HEIGHT + 6 ) * st_challenge__m_nMenu );
			// 選択肢表示
			for( int i = 0; i < a_MenuStr[ st_challenge__m_nScene ].length; i ++ )
			{
				boolean a_enabled = st_challenge__m_nMenu == i;
				gi_drawStrEx( i_g, a_MenuStr[ st_challenge__m_nScene ][ i ], 0, 50 + ( Layout.FONT_HEIGHT + 6 ) * i, 1, a_enabled, a_enabled );
			}
			// Sword names start at 12, gun names at 15 and style names at 24. Levels are stored
			// from 0 and shown from 1.
			final String[] msgEquip = {
				text[ 83 ] + text[ 168 ] + text[ 12 + m_nSoubiStatus[ 1 ] ] + text[ 166 ] + text[ 148 ] + ( m_nLevelStatus[ 1 ] + 1 ),
				text[ 95 ] + text[ 168 ] + text[ 15 + m_nSoubiStatus[ 2 ] ] + text[ 166 ] + text[ 148 ] + ( m_nLevelStatus[ 2 ] + 1 ),
				text[ 118 ] + text[ 168 ] + text[ 24 + m_nSoubiStatus[ 0 ] ] + text[ 166 ] + text[ 148 ] + ( m_nLevelStatus[ 0 ] + 1 )
			};
            drawMessageWindow( i_g, msgEquip, 205, 18, Graphics.LEFT, true, 0 );
			break;
			// 装備選択画面
		case 2:
		case 3:
		case 4:
			paintSoubiSelect( i_g, st_challenge__m_nScene - 2 );
			break;
			// リトライ確認（続けてリザルトを表示）
		case 6:
			final String[] msg = { text[165] };
            drawMessageWindow( i_g, msg, 202, 6, Graphics.HCENTER, true, 0 );
            // This case has no break, so the result below is drawn under the retry prompt.
            gi_drawMenuCursol( i_g, ( Layout.FONT_HEIGHT + 2 ) * ( 15 + st_challenge__m_nMenu ) - 4 );
			// リザルト
		case 5:
			gi_drawStrEx( i_g, text[114], 40, ( Layout.FONT_HEIGHT + 2 ) * 6, 0, false, true );
			gi_drawStrEx( i_g, text[97], 40, ( Layout.FONT_HEIGHT + 2 ) * 8, 0, false, true );
			int a_score = m_DMC_MissionResult.info[ 5 ];
			int h_score = m_acSaveData.score[ m_nNowChallengeNo ];
			switch( m_nNowChallengeNo )
			{
			case 0:
			case 1:
				gi_drawStrEx( i_g, "" +   a_score, 180 - BitmapFont.stringWidth( "" +   a_score ), ( Layout.FONT_HEIGHT + 2 ) * 6, 0, false, true );
				gi_drawStrEx( i_g, "" +   h_score, 180 - BitmapFont.stringWidth( "" +   a_score ), ( Layout.FONT_HEIGHT + 2 ) * 8, 0, false, true );
				// タイム表示に付加画像を貼り付け
				pushImageTask( 77, 180 - BitmapFont.stringWidth( "" + a_score ) - m_a2DRect[ 77 ][ 2 ] - 6, ( Layout.FONT_HEIGHT + 2 ) * 6 - 2 );
				// ハイスコア表示に付加画像を貼り付け
				pushImageTask( 77, 180 - BitmapFont.stringWidth( "" + a_score ) - m_a2DRect[ 77 ][ 2 ] - 6, ( Layout.FONT_HEIGHT + 2 ) * 8 - 2 );
				break;
			case 2:
				gi_drawStrEx( i_g, "" +   a_score, 150 - BitmapFont.stringWidth( "" +   a_score ), ( Layout.FONT_HEIGHT + 2 ) * 6, 0, false, true );
				gi_drawStrEx( i_g, "" +   h_score, 150 - BitmapFont.stringWidth( "" +   a_score ), ( Layout.FONT_HEIGHT + 2 ) * 8, 0, false, true );
				break;
			}
			// ハイスコア更新判定
			if(   m_acSaveData.score[ m_nNowChallengeNo ] < m_DMC_MissionResult.info[ 5 ] )
			{
				// Blinks, showing for 10 of every 15 master counts.
				if( m_nMasterCount % 15 < 10 ) gi_drawImageStr( i_g, text[110], 0, 182, 0 );
			}
			// Draws nothing for scene 5; for scene 6 it draws the two choices on rows 15 and 16.
			for( int i = 0; i < a_MenuStr[ st_challenge__m_nScene ].length; i ++ )
			{
				boolean a_enabled = st_challenge__m_nMenu == i;
				gi_drawStrEx( i_g, a_MenuStr[ st_challenge__m_nScene ][ i ], 0, ( Layout.FONT_HEIGHT + 2 ) * ( 15 + i ) - 4, 1, a_enabled, a_enabled );
			}
			break;
		case 7:
			gi_dispIndicator( i_g, 1, 1, 3 );
			break;
		case 8:
			gi_dispIndicator( i_g, 0, 1, 3 );
			break;
            // チャレンジミッションのクリア記録表示
        case 9 :
			gi_drawImage( i_g, 1 );
			i_g.setColor( 0xFFFFFF );
			// Side margin of half a font height for the lines and text.
			int a_nStrMgn = ( Layout.FONT_HEIGHT >> 1 );
			i_g.drawLine( a_nStrMgn, ( Layout.FONT_HEIGHT + 2 ) * 10, getWidth() - a_nStrMgn, ( Layout.FONT_HEIGHT + 2 ) * 10 );
			gi_drawStrEx( i_g, text[ 125 ] + text[ 168 ] + m_DMC_MissionResult.info[ 4 ], a_nStrMgn, ( a_sx + Layout.FONT_HEIGHT + 2 ) * 10 + 6, 0, true, true );
			gi_drawStrEx( i_g, text[ 121 ] + text[ 168 ] + m_DMC_MissionResult.info[ 1 ], a_nStrMgn, ( a_sx + Layout.FONT_HEIGHT + 2 ) * 11 + 6, 0, true, true );
			gi_drawStrEx( i_g, text[ 123 ] + text[ 168 ] + m_DMC_MissionResult.info[ 3 ], a_nStrMgn, ( a_sx + Layout.FONT_HEIGHT + 2 ) * 12 + 6, 0, true, true );
			i_g.drawLine( a_nStrMgn, ( Layout.FONT_HEIGHT + 2 ) * 13 + 8, getWidth() - a_nStrMgn, ( Layout.FONT_HEIGHT + 2 ) * 13 + 8 );
			gi_drawStrEx( i_g, text[ 120 ], getWidth() - a_nStrMgn - BitmapFont.stringWidth( text[ 120 ] ),( a_sx + Layout.FONT_HEIGHT + 2 ) * 14, 0, true, true );
			gi_drawStrEx( i_g, "" +   m_DMC_MissionResult.info[ 5 ], getWidth() - a_nStrMgn - BitmapFont.stringWidth( "" +   m_DMC_MissionResult.info[ 5 ] ),( a_sx + Layout.FONT_HEIGHT + 2 ) * 15, 0, true, true );
			i_g.drawLine( a_nStrMgn, ( Layout.FONT_HEIGHT + 2 ) * 16 + 2, getWidth() - a_nStrMgn, ( Layout.FONT_HEIGHT + 2 ) * 16 + 2 );
			break ;
		}
		// 3D表示実行
		drawImageTask( g3d );
		g3d.flush();
		// The title is hidden while the skill menu is open.
		if( st_select__m_nWazaMenu < 0 )
			gi_drawTitle( i_g, a_SubtitleStr[ st_challenge__m_nScene ], 0 );
	}catch( Exception e ){	}
	}

	/**
	 * チャレンジ画面：命令処理 */
	private void commandAction_Challenge( int i_cmd, Displayable i_dsp )
	{
		// Command 1 steps back in priority order: close the skill menu, close the effect window,
		// leave from challenge select, return from style select, or cancel equipment select.
		if( i_cmd == 1 )
		{
			if( st_select__m_nWazaMenu >= 0 )
			{
				st_select__m_nWazaMenu = -1;
				m_nEffectWindowCount = -1;
				setCommand( 1, 8 );
				DMC_playSound( 0 );
			}
			else
			if( m_nEffectWindowCount == 0 )
			{
				m_nEffectWindowCount = -1;
			}
			else
			if( st_challenge__m_nScene == 0 )
			{
				changeState( 2, true );
			}
			else
			if( st_challenge__m_nScene == 1 )
			{
				setMenuStatus_Challenge( 0, m_nNowChallengeNo );
				DMC_playSound( 6 );
			}
			else
			if( st_challenge__m_nScene == 2 ||
				st_challenge__m_nScene == 3 ||
				st_challenge__m_nScene == 4 )
			{
				// Cancelling equipment select restores the equipment and levels from the save
				// data, so changes made in the selector are dropped.
				m_nSoubiStatus[ 0 ] = m_acSaveData.soubi[ 0 ];
				m_nSoubiStatus[ 1 ] = m_acSaveData.soubi[ 1 ];
				m_nSoubiStatus[ 2 ] = m_acSaveData.soubi[ 2 ];
				m_nLevelStatus[ 1 ] = m_acSaveData.l_sword[ m_nSoubiStatus[ 1 ] ];
				m_nLevelStatus[ 2 ] = m_acSaveData.l_gun  [ m_nSoubiStatus[ 2 ] ];
				m_nLevelStatus[ 0 ] = m_acSaveData.l_style[ m_nSoubiStatus[ 0 ] ];
				// エフェクトカウンタを無効にします
				m_nEffectPowerCnt = -1;
				m_nEffectWindowCount = -1;
				setMenuStatus_Challenge( 1, st_challenge__m_nOldMenu );
				setCommand( 1, 9 );
			}
		}
		else
		if( i_cmd == 8 ) { DMC_playSound( 0 ); m_aImage = null; st_select__m_nWazaMenu = 0; setCommand( 1, 0 ); }
	}

	/**
	 * メニューコマンド：チャレンジ画面用 */
	private void setMenuStatus_Challenge( int i_scene, int i_menu )
	{
		// The current cursor is kept so that backing out can restore it.
		st_challenge__m_nOldMenu = st_challenge__m_nMenu;
		st_challenge__m_nScene = i_scene;
		st_challenge__m_nMenu = i_menu;
		DMC_playSound( 0 );
	}

	/**
	 * アップデート画面：初期化 */
	private void initState_Update()
	{
		st_update__m_nUpdateInfo = new int[ 8 ];
		st_update__m_nUpdateInfo[ 0 ] = 0;
		st_update__m_nUpdateInfo[ 1 ] = 0;
		st_update__m_nUpdateInfo[ 2 ] = 0;
		st_update__m_nUpdateInfo[ 3 ] = 0;
		st_update__m_nUpdateInfo[ 4 ] = 0;
		st_update__m_nUpdateInfo[ 5 ] = 0;
		st_update__m_nUpdateInfo[ 6 ] = 0;
		st_update__m_nUpdateInfo[ 7 ] = 0;
		st_update__m_UpdateFileName = "";
		st_update__m_nScene = 0;
		st_update__m_nMenu = 0;
        // ファイルシステム再設定
		this.m_DataFol.Init( 20060129 );
        // ファイルシステムのデータ確認
        this.m_DataFol.Set_FolData( ( int )( 0x000000FF & m_acSaveData.fol_type ), "DMCData" );
        // When the folder data check fails, gomi is set to -1 and saved, so the scene 10 branch
        // below is not taken.
        if( !( this.m_DataFol.Check_FolData( "" ) ) ) { m_acSaveData.gomi = -1; rs_SaveData( false );   }
        if( m_acSaveData.gomi >= 0 ) { st_update__m_nScene = 10; st_update__m_nMenu = 0; }
        // ファイル数の範囲を取得
        getUpdateSourceFileNameNum( -1 );
		setCommand( 0, 0 );
	}

	/**
	 * アップデート画面：解放処理 */
	private void termState_Update()
	{
		// Dropping the array releases it.
		st_update__m_nUpdateInfo = null;
		// Leaving the update screen clears the resume error.
		m_bNetResumeError = false;
	}

	//==================================================
	// メンバメソッド

	/**
	 * 更新ステート
	 */
	private void runState_Update()
	{
		// キー入力のポインタ取得
		int nTrig	= m_input.getTrig();
		m_input.getScan();

		// エラーが発生している場合は、処理しない
		if (m_DataFol.GetErrorCode() != 0)
		{
			// While DataFol holds an error no scene advances; command 1 in commandAction_Update
			// clears the code and lets the scene continue.
			return;
		}

		switch (st_update__m_nScene)
		{
		case 0:
			changeState(6);

			break;
		case 1:
		case 4:
			if ((nTrig & KEY_SELECT) != 0)
			{
				switch (st_update__m_nMenu)
				{
				case 0:
					st_update__m_nScene = 5;
					break;
				case 1:
					// Menu 1 quits the app from scene 1 but only returns to scene 1 from scene 4.
					if (st_update__m_nScene == 1)
					{
						// ゲーム終了
						DevilMayCry_J.m_app.destroyApp(false);
						((MIDlet)DevilMayCry_J.m_app).notifyDestroyed();
					}
					else
					if (st_update__m_nScene == 4)
					{
						st_update__m_nScene = 1;
						st_update__m_nMenu = 0;
					}
					break;
				default:
					break;
				}
			}
			else
			if ((nTrig & KEY_UP) != 0)
			{
				st_update__m_nMenu = 0;
			}
			else
			if ((nTrig & KEY_DOWN) != 0)
			{
				st_update__m_nMenu = 1;
			}
			break;
		case 2:
			{
				int ret = runUpdateFile(-1);
				if (ret == -1)
				{
					if (st_update__zip_data != null)
					{
						st_update__zip_data.close();
						st_update__zip_data = null;
					}

					st_update__m_nScene = 4;
					st_update__m_nMenu = 0;
					setCommand(0, 0);
				}
				else
				{
					st_update__m_nScene = 3;
				}
			}
			break;
		case 3:
			if (!writeUpdateFile())
			{
				st_update__m_nScene = 4;
				st_update__m_nMenu = 0;
				setCommand(0, 0);
			}
			else
			{
				if (m_DataFol.GetErrorCode() != 0)
				{
					if (m_DataFol.GetErrorCode() == 4
						|| m_DataFol.GetErrorCode() == 7
						|| m_DataFol.GetErrorCode() == 8)
					{
						setCommand(5, 0);
					}
					else
					{
						setCommand(1, 0);
					}
				}
				else
				{
					if (st_update__zip_data != null)
					{
						st_update__zip_data.close();
						st_update__zip_data = null;
					}

					// Moves the cursor and the progress on past the file just written.
					st_update__m_nUpdateInfo[0]++;
					st_update__m_nUpdateInfo[5]++;
					st_update__m_nScene = 7;
				}
			}
			break;
		case 5:
			//　セーブデータフォルダ作製
			m_DataFol.Set_FolData((m_acSaveData.fol_type & 0xff) == 0 ? 0 : 1, "DMCData");

			// Once the folder exists the scene moves on; after a successful create the scene stays
			// 5, and the next frame finds the folder.
			if (m_DataFol.Check_FolData(""))
			{
				st_update__m_nScene = 6;

				st_update__m_nMenu = 0;
				break;
			}

			m_DataFol.Create_Folder();
			if (m_DataFol.GetErrorCode() != 0)
			{
				// Errorの場合はコードにより動作を変更
				if (m_DataFol.GetErrorCode() == 4
					|| m_DataFol.GetErrorCode() == 7
					|| m_DataFol.GetErrorCode() == 8)
				{
					// Codes 4, 7 and 8 offer command 5, which quits the app; any other code offers
					// command 1, which resets the error.
					setCommand(5, 0);
				}
				else
				{
					setCommand(1, 0);
				}
			}
			break;
		case 6:
			{
				// ダウンロード失敗チェック用
				m_bNetResumeError = false;

				if (setUpdateFileInfo(-1, true))
				{
					if (st_update__m_nUpdateInfo[4] > 0)
					{
						st_update__m_nScene = 2;
					}
					break;
				}

				// 設定が終わった場合
				if (st_update__m_nUpdateInfo[5] >= st_update__m_nUpdateInfo[6])
				{
					st_update__m_nScene = 8;
					changeState(6);
				}
			}
			break;
		case 7:
			// レジューム
			if (m_bNetResumeError)
			{
				// After an interrupted transfer, one frame is spent only clearing the flag before
				// the search resumes.
				m_bNetResumeError = false;
				break;
			}
			// ダウンロード失敗チェック用
			m_bNetResumeError = false;

			if (setUpdateFileInfo(-1, true))
			{
				if (st_update__m_nUpdateInfo[4] > 0)
				{
					st_update__m_nScene = 2;
				}
				break;
			}

			// 設定が終わった場合
			if (st_update__m_nUpdateInfo[5] >= st_update__m_nUpdateInfo[6])
			{
				st_update__m_nScene = 8;
			}
			break;
		case 8:
			st_update__m_nScene = 9;
			break;
		case 9:
			rs_SaveData(false);

			changeState(6);
			break;
		case 10:
			// 選択
			if ((nTrig & KEY_SELECT) != 0)
			{
				switch (st_update__m_nMenu)
				{
				case 0:
					st_update__m_nScene = 11;
					break;
				case 1:
					st_update__m_nMenu = 0;
					break;
				default:
					break;
				}
			}
			else
			if ((nTrig & KEY_UP) != 0)
			{
				st_update__m_nMenu = 0;
			}
			else
			if ((nTrig & KEY_DOWN) != 0)
			{
				st_update__m_nMenu = 1;
			}
			break;
		case 11:
			{
				int i, j;
				boolean a_break = false;
				int a_offset = 0;
				for (i = 0; i < m_aaFileNameList.length; i++)
				{
					for (j = 0; j < m_aaFileNameList[i].length; j++)
					{
						// gomi is a flat index counted row by row over m_aaFileNameList, the same
						// way writeUpdateFile records it; with rows of lengths 3 and 3, gomi 4 is
						// row 1, column 1. With gomi at -1 no entry matches and the scene stays
						// unchanged.
						if (m_acSaveData.gomi != a_offset)
						{
							a_offset++;
							continue;
						}

						if (m_DataFol.Check_FolData(m_aaFileNameList[i][j]))
						{
							m_DataFol.Del_FolFile(m_aaFileNameList[i][j]);
						}

						if (m_DataFol.GetErrorCode() != 0)
						{
							st_update__m_nScene = 10;
							st_update__m_nMenu = 0;

							setCommand(1, 0);
						}
						else
						{
							// 処理終了フラグ立てて終了
							m_acSaveData.gomi = -1;
							rs_SaveData(false);

							st_update__m_nScene = 0;
						}

						a_break = true;
						break;
					}

					if (a_break)
					{
						break;
					}
				}
			}
			break;
		}
	}

	/**
	 * 更新ステート
	 */
	private void paintState_Update(Graphics i_g)
	{
		// バッファをクリア
		i_g.setColor(0);
		i_g.fillRect(0, 0, getWidth(), getHeight());

	}

	/**
	 * 更新ステート
	 */
	private void commandAction_Update(int i_cmd, Displayable i_dsp)
	{
		if (i_cmd == 5)
		{
			// ゲーム終了
			DevilMayCry_J.m_app.destroyApp(false);
			((MIDlet)DevilMayCry_J.m_app).notifyDestroyed();
		}

		if (i_cmd == 1)
		{
			if (m_DataFol.GetErrorCode() != 0)
			{
				// Checked before InitErrorCode, which would clear the code.
				if (m_DataFol.GetErrorCode() == 9)
				{
					changeState(13);
				}

				// リセット
				m_DataFol.InitErrorCode();

				// 通信失敗チェック用
				m_bNetResumeError = false;

				setCommand(0, 0);
			}
			else
			if (st_update__m_nScene == 0)
			{
				changeState(6);
			}
		}

	}

	/**
	 * アップデートファイル実行
	 */
	private int runUpdateFile(int i_id)
	{
		System.gc();
		try
		{
			// 少し待つ
			Thread.sleep(10);
		}
		catch (Exception e)
		{
		}

		byte[] 	a_dl_data	= null;

		// ファイル読み込み
		if ((a_dl_data = net_downLoadData(st_update__m_UpdateFileName)) != null)
		{
			try
			{
				// The previous archive is closed before a new one replaces it.
				if (st_update__zip_data != null)
				{
					st_update__zip_data.close();
					st_update__zip_data = null;
				}

				st_update__zip_data = new Util_ZipArchive(a_dl_data);
				a_dl_data = null;
			}
			catch (Exception e)
			{
				// A zip that fails to open still returns 0; st_update__zip_data is then null, so
				// writeUpdateFile fails in its catch and the scene falls back to 4.
				return 0;
			}
			finally
			{
				if (a_dl_data != null)
				{
					a_dl_data = null;
				}
			}
			return 0;
		}


		if (st_update__zip_data != null)
		{
			st_update__zip_data.close();
			st_update__zip_data = null;
		}

		return -1;

	}

	/**
	 * アップデートファイル保存
	 */
	private boolean writeUpdateFile()
	{
		boolean a_ret = true;

		// 接続インターフェース
		InputStream 		is = null;

		// 書き込み用出力ストリーム
		ByteArrayOutputStream out = null;

		byte[] 	a_file_data	= null;

		try
		{
			int i, j, k;

			String[] 	a_zip_str = st_update__zip_data.entries();
			int 		a_zip_num = a_zip_str.length;

			// 保存先を取得
			for (i = 0; i < a_zip_num; i++)
			{
				// zipアーカイブからファイル取得
				st_update__zip_data.getSize(a_zip_str[i]);
				is = st_update__zip_data.getInputStream(a_zip_str[i]);

				int l;
				int n = 0;
				boolean a_bResumeError = false;

				byte[] buf = new byte[256];

				out = new ByteArrayOutputStream();
				// The resume flag is checked after every 256-byte chunk, so an interrupted read
				// stops within one chunk.
				while ((l = is.read(buf)) != -1)
				{
					out.write(buf, 0, l);
					n += l;

					// 通信失敗チェック用
					if (m_bNetResumeError)
					{
						a_bResumeError = true;
						break;
					}
				}

				// 通信失敗時は中断
				if (a_bResumeError)
				{
					try
					{
						is.close();
						is = null;
					}
					catch (Exception e)
					{
					}
					try
					{
						out.close();
						out = null;
					}
					catch (Exception e)
					{
					}
					if (a_file_data != null)
					{
						a_file_data = null;
					}
					if (st_update__zip_data != null)
					{
						st_update__zip_data.close();
						st_update__zip_data = null;
					}
					return false;
				}

				is.close();
				is = null;

				a_file_data = out.toByteArray();

				out.close();
				out = null;

				if (m_DataFol.Save_FolFile(a_zip_str[i], a_file_data))
				{
					if (a_file_data != null)
					{
						a_file_data = null;
					}
					continue;
				}
				else
				{
					// For any error but code 1, the flat index of the file that failed to save
					// goes into gomi so scene 11 can delete it later.
					if (m_DataFol.GetErrorCode() != 1)
					{
						// ゴミファイルを記録
						boolean a_break = false;
						int a_offset = 0;
						for (j = 0; j < m_aaFileNameList.length; j++)
						{
							for (k = 0; k < m_aaFileNameList[j].length; k++)
							{
								if (a_zip_str[i].equals(m_aaFileNameList[j][k]))
								{
									m_acSaveData.gomi = (byte)a_offset;

									a_break = true;
									break;
								}
								a_offset++;
							}

							if (a_break)
							{
								break;
							}
						}

						rs_SaveData(false);
					}

					if (a_file_data != null)
					{
						a_file_data = null;
					}
					// Returns true even though the save failed; scene 3 then tells success from
					// failure by the DataFol error code.
					return a_ret;
				}
			}
		}
		catch (Exception e)
		{
			a_ret = false;
		}
		finally
		{
			if (is != null)
			{
				try
				{
					is.close();
					is = null;
				}
				catch (Exception e)
				{
				}
			}
			if (out != null)
			{
				try
				{
					out.close();
					out = null;
				}
				catch (Exception e)
				{
				}
			}
			if (a_file_data != null)
			{
				a_file_data = null;
			}
		}

		if (st_update__zip_data != null)
		{
			st_update__zip_data.close();
			st_update__zip_data = null;
		}

		return a_ret;
	}

	/**
	 * ダウンロードファイル名取得
	 */
	private String getUpdateSourceFileName(int i_j, int i_i)
	{
		int a_no = getUpdateSourceFileNo(i_j, i_i);
		// Pads the number to two digits: 3 gives "DL_FILE03.jar", 30 gives "DL_FILE30.jar".
		return new StringBuffer("DL_FILE").append(a_no/10 == 0 ? "0" : "").append(a_no).append(".jar").toString();
	}

	/**
	 * ダウンロードファイルNO取得
	 */
	private int getUpdateSourceFileNo(int i_j, int i_i)
	{
		final byte[][] a_aaSourceFileNoList =
		{
			// DLファイル定義
			new byte[]
			{
				10, 11, 11,  0, 20, 20, 20, 20, 30, 30,
				30, 30, 20, 30, 30, 13, 13, 13, 10, 12,
				30, 21, 21, 21, 21, 11,  0,  0,  0, 30,
				11, 21, 20, 12, 21, 21, 12, 10,  0, 11,
				12, 12, 10, 13, 10, 13, 13, 13, 12, 13,
			},
			new byte[]
			{
				3, 4, 5,
			},
			new byte[]
			{
				6, 7, 8,
			},
			new byte[]
			{
				1, 4, 7,
			},
			new byte[]
			{
				2, 5, 8,
			}
		};

		// Row is the file kind, column the file within it, matching m_aaFileNameList; the mask
		// reads the byte as 0..255. Several files share one number, so a single download holds
		// several files.
		return a_aaSourceFileNoList[i_j][i_i] & 0xFF;
	}

	/**
	 * ダウンロードファイル 数取得
	 */
	private void getUpdateSourceFileNameNum(int i_id)
	{
		// Counts the distinct download numbers among permitted files in up to 20 slots, -1 meaning
		// empty; [6] becomes the first empty slot, so it stays unchanged if all 20 are filled.
		int a_offset = 0;
		int a_no = 0;
		int k = 0;
		// 違った場合に、ファイルＮｏを記録する
		int[] a_aDLFileList = new int[20];

		// 初期化
		for (k = 0; k < a_aDLFileList.length; k++)
		{
			a_aDLFileList[k] = -1;
		}

		for (int i = 0; i < m_aaFileNameList.length; i++)
		{
			for (int j = 0; j < m_aaFileNameList[i].length; j++)
			{
				// ステートが限定されている場合
				if (i_id != -1 && i_id != i)
				{
					continue;
				}

				// 権限取得処理
				if (checkUpdateFilePermission(i))
				{
					continue;
				}

				for (k = 0; k < a_aDLFileList.length; k++)
				{
					a_no = getUpdateSourceFileNo(i, j);

					// 既に一致するファイルNoがあった場合は除外
					if (a_aDLFileList[k] == a_no)
					{
						break;
					}

					// 空いている場合
					if (a_aDLFileList[k] == -1)
					{
						a_aDLFileList[k] = a_no;

						// DLの開始場所を指定する
						if (i <= st_update__m_nUpdateInfo[1] && j <= st_update__m_nUpdateInfo[2])
						{
							st_update__m_nUpdateInfo[5] = a_offset;
						}
						a_offset++;
						break;
					}
				}
			}
		}

		// 空いている場所を調べる
		for (k = 0; k < a_aDLFileList.length; k++)
		{
			// スペースがあった場合はindexを覚えておく
			if (a_aDLFileList[k] == -1)
			{
				st_update__m_nUpdateInfo[6] = k;
				break;
			}
		}
	}

	/**
	 * アップデート情報セット
	 */
	private boolean setUpdateFileInfo(int i_id, boolean i_bInfo)
	{
		// Info slots: [0] flat cursor, [1] row, [2] column, [3] total files, [4] download size,
		// [5] progress, [6] download count, [7] file kind.
		int a_offset = 0;
		st_update__m_nUpdateInfo[3] = 0;

		// ガーベージコレクション実行
		System.gc();

		// ファイル数を集計
		for (int i = 0; i < m_aaFileNameList.length; i++)
		{
			st_update__m_nUpdateInfo[3] += m_aaFileNameList[i].length;
		}

		for (int i = 0; i < m_aaFileNameList.length; i++)
		{
			for (int j = 0; j < m_aaFileNameList[i].length; j++)
			{
				// 既に終了しているファイルは除外(ファイルのインデックス値より少ない値)
				if (a_offset++ < st_update__m_nUpdateInfo[0])
				{
					continue;
				}

				// 設定(ステートによって変化)
				if (i_id != -1 && i_id != i)
				{
					st_update__m_nUpdateInfo[0]++;
					return false;
				}

				st_update__m_nUpdateInfo[1] = i;
				st_update__m_nUpdateInfo[2] = j;

				// 権限取得処理
				if (checkUpdateFilePermission(i))
				{
					st_update__m_nUpdateInfo[0]++;
					return false;
				}

				// ファイル存在チェック
				if (m_DataFol.Check_FolData(m_aaFileNameList[i][j]))
				{
					st_update__m_nUpdateInfo[0]++;
					return false;
				}

				// DL先を設定
				if (i_bInfo)
				{
					st_update__m_UpdateFileName = getUpdateSourceFileName(i, j);

					// DL先のファイルサイズを取得
					st_update__m_nUpdateInfo[4] = net_getDataSize(st_update__m_UpdateFileName);

					// ダウンロードするファイル種類を設定
					st_update__m_nUpdateInfo[7] = i;

					// ファイルのUpdate失敗
					if (st_update__m_nUpdateInfo[4] <= 0)
					{
						st_update__m_nScene = 4;
						st_update__m_nMenu = 0;
						st_download__m_nScene = 4;
						st_download__m_nMenu = 0;

						setCommand(0, 0);
					}
				}
				return true;
			}
		}

		// ファイル数を設定(一周した為)
		st_update__m_nUpdateInfo[0] = st_update__m_nUpdateInfo[3] + 1;
		st_update__m_nUpdateInfo[5] = st_update__m_nUpdateInfo[6];
		return false;
	}

	/**
	 * ダウンロードファイル権限取得
	 */
	private boolean checkUpdateFilePermission(int i_kind)
	{
		// true means the kind is not permitted and is skipped: kind 0 is always allowed, kinds 1
		// to 4 only when dl[kind] is 1, and any other kind never.
		switch (i_kind)
		{
		case 0:
			return false;
		case 1:
		case 2:
		case 3:
		case 4:
			if (m_acSaveData.dl[i_kind] == 1)
			{
				return false;
			}
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * Result ステートインターフェース
	 */
	private void initState_Result()
	{
		// ガーベージコレクション実行
		System.gc();
		try
		{
			// 少し待つ
			Thread.sleep(10);
		}
		catch (Exception e)
		{
		}

		// 初期設定
		st_result__m_nMenu = 0;
		st_result__m_nOldMenu = 0;
		m_nDispGameOverCount = 6;
		m_nDispLevelUpCount = 0;
		m_nDispResultStep = 0;

		st_result__m_nScene = 1;

		// イメージ読み込み
		m_aImage = null;

		// The old image is released first so only one image is held during the reload.
		st_init__reloadImage(11);

		// サウンド再生
		DMC_playSound(6);

		setCommand(0, 10);
	}

	private void termState_Result()
	{
		m_aImage = null;

		st_result__m_nScene = 1;

		setCommand(0, 0);

	}

    /**
     * STATE_RESULT(リザルト)
     */
    private void runState_Result()
    {
        // Nothing on the result screen runs while the shared image is null; this frame only
        // requests state 12, and input is not read.
        if (m_aImage == null)
        {
            changeState(12);
            return;
        }

        final int a_nTrig = m_input.getTrig();//トリガーキーを取得
        // The scan state is read so the input object is updated, but the value is not used.
        m_input.getScan();//スキャンキーを取得（値は使わない）

        // 0x10000: 決定, 0x1000 / 0x8000: 移動キー
        switch (st_result__m_nScene)
        {
            case 1:
                //スコアを表示

                if ((a_nTrig & KEY_SELECT) != 0 || selectPressed)
                {

                    selectPressed = false;

                    boolean a_bGoSkill = false;
                    // On step 0 the first press only advances to step 1. On step 1 the reward is
                    // granted and the step becomes 2 only if something new was given, so already
                    // owned or empty rewards skip straight to scene 2.
                    if (m_nDispResultStep < 2)
                    {
                        if (m_nDispResultStep == 1)
                        {
                            // b_arm ranges: below 0 or 19 and above mean nothing to grant, 0..7
                            // index have, 8..10 index challenge 0..2, and 11..18 index treasure
                            // 0..7. For example, b_arm 13 grants treasure[2].
                            if (m_DMC_MissionResult.b_arm < 0)
                            {
                                //アーム以外の特殊能力は無し
                                a_bGoSkill = true;
                            } else if (m_DMC_MissionResult.b_arm < 8)
                            {
                                //アーム
                                if (m_acSaveData.have[m_DMC_MissionResult.b_arm] == 1)
                                {
                                    //既に持っている
                                    a_bGoSkill = true;
                                } else
                                {
                                    //未取得
                                    m_acSaveData.have[m_DMC_MissionResult.b_arm] = 1;
                                }
                            } else if (m_DMC_MissionResult.b_arm < 11)
                            {
                                //挑戦状
                                int a_challenge = m_DMC_MissionResult.b_arm - 8;
                                if (m_acSaveData.challenge[a_challenge] == 1)
                                {
                                    //既に持っている
                                    a_bGoSkill = true;
                                } else
                                {
                                    //未取得
                                    m_acSaveData.challenge[a_challenge] = 1;
                                }
                            } else if (m_DMC_MissionResult.b_arm < 19)
                            {
                                //宝箱
                                final int a_treasure = m_DMC_MissionResult.b_arm - 11;
                                if (m_acSaveData.treasure[a_treasure] == 1)
                                {
                                    //既に持っている
                                    a_bGoSkill = true;
                                } else
                                {
                                    m_acSaveData.orb += m_aTreasuerOrbNum[a_treasure];
                                    //上限のチェック
                                    if (m_acSaveData.orb > 999999)
                                    {
                                        m_acSaveData.orb = 999999;
                                    }
                                    m_acSaveData.treasure[a_treasure] = 1;
                                }
                            } else
                            {
                                //無し
                                a_bGoSkill = true;
                            }
                        }

                        if (a_bGoSkill)
                        {
                            //次へ
                            m_aImage = null;
                            setMenuStatus_Result(2, 0, true);
                            // Only the low four bits of info[16] select the image, so the argument
                            // is 0..15.
                            st_init__reloadImage(m_DMC_MissionHead.info[M_INFO_HEAD_STATE_ICON] & 0x0000000F);
                        } else
                        {
                            m_nDispResultStep++;
                        }
                    } else
                    {
                        //終了したので次へ
                        m_aImage = null;
                        st_init__reloadImage(m_DMC_MissionHead.info[M_INFO_HEAD_STATE_ICON] & 0x0000000F);
                        setMenuStatus_Result(2, 0, true);
                    }
                }
                break;

            case 2:
                //スキルポイントを表示
                if ((a_nTrig & KEY_SELECT) != 0 || selectPressed)
                {

                    selectPressed = false;

                    //スキルポイントの取得
                    m_acSaveData.clear[m_nNowMissionNo] = 2;

                    //セーブデータへ記録
                    //セーブ前に記録するアイテム
                    if (m_nLastGetItemID != -1)
                    {
                        // The item flag changes only from 0 to 1. An ID of -1 means nothing was
                        // picked up.
                        if (m_acSaveData.item[m_nLastGetItemID] == 0)
                        {
                            m_acSaveData.item[m_nLastGetItemID] = 1;
                        }
                    }

                    // A rank of -1 means none is recorded. Otherwise only a smaller value replaces
                    // the stored one. The byte cast wraps values outside -128..127.
                    if (m_acSaveData.rank[m_nNowMissionNo] == -1 || m_acSaveData.rank[m_nNowMissionNo] > m_DMC_MissionResult.info[5])
                    {
                        m_acSaveData.rank[m_nNowMissionNo] = (byte)m_DMC_MissionResult.info[5];
                    }

                    // This branch is taken when neither destination exists, or when info[10] is 3
                    // with checkIfBunki true and route still 0.
                    if ((m_DMC_MissionHead.info[M_INFO_HEAD_STATE_NEXT1] == -1 && m_DMC_MissionHead.info[M_INFO_HEAD_STATE_NEXT2] == -1) || (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_IF] == 3 && checkIfBunki() && m_acSaveData.route[m_nNowMissionNo] == 0))
                    {
                        //行き先分岐が無い
                        m_bNewRoute = setIfBunki();
                        // The position is half the screen width. For example, a width of 240 gives
                        // 120, and then the first confirm in scene 5 only resets it to 0.
                        m_nDispResultStep = (m_bNewRoute >= 0) ? getWidth() >> 1 : 0;

                        if (m_bNewRoute >= 0)
                        {
                            st_result__m_nNextScene = 5;
                            setMenuStatus_Result(3, st_result__m_nOldMenu, true);
                        } else
                        {
                            setMenuStatus_Result(5, st_result__m_nOldMenu, true);
                            setCommand(6, 10);
                        }
                    } else
                    {
                        //行き先分岐がある
                        m_bNewRoute = setIfBunki();

                        m_bBunkiBlock = checkIfBunki();
                        // When info[10] is 3, the second destination is always blocked, whatever
                        // checkIfBunki returned.
                        if (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_IF] == 3)
                        {
                            m_bBunkiBlock = true;
                        }

                        m_nDispResultStep = (m_bNewRoute >= 0) ? getWidth() >> 1 : 0;

                        if (m_bNewRoute >= 0)
                        {
                            st_result__m_nNextScene = 4;
                            setMenuStatus_Result(3, st_result__m_nOldMenu, true);
                        } else
                        {
                            setMenuStatus_Result(4, st_result__m_nOldMenu, true);
                            setCommand(6, 9);
                        }
                    }

                    //スコアスクロールの位置を戻す
                    BitmapFont.resetScroll();
                }

                // Scrolling is read even on the frame a confirm leaves the scene, and
                // scrolledTopLine is not bounded here.
                if ((a_nTrig & KEY_UP) != 0)
                {
                    scrolledTopLine--;

                } else if ((a_nTrig & KEY_DOWN) != 0)
                {
                    scrolledTopLine++;
                }
                break;

            case 3:
                //新記録なら表示
                if ((a_nTrig & KEY_SELECT) != 0 || selectPressed)
                {

                    selectPressed = false;

                    setMenuStatus_Result(st_result__m_nNextScene, 0, true);
                    setCommand(6, 9);
                }
                break;

            case 4:
                //行き先を選択
                if ((a_nTrig & KEY_SELECT) != 0 || selectPressed)
                {

                    selectPressed = false;

                    //ミッションの移動アニメーションを開始する
                    if (st_result__m_nMenu == 0)
                    {
                        if (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_NEXT1] != -1)
                        {
                            // A destination is marked 3 only while it is 0, so an existing clear
                            // state such as 2 is never downgraded.
                            if (m_acSaveData.clear[m_DMC_MissionHead.info[M_INFO_HEAD_STATE_NEXT1]] == 0)
                            {
                                m_acSaveData.clear[m_DMC_MissionHead.info[M_INFO_HEAD_STATE_NEXT1]] = 3;
                            }
                            m_nOldMissionNo = m_DMC_MissionHead.info[M_INFO_HEAD_STATE_NEXT1];
                            setMissionFootMark(m_nNowMissionNo, m_nOldMissionNo);
                            setMenuStatus_Result(8, 0, false);
                            setCommand(0, 0);
                        }
                    } else
                    {
                        // The second destination is entered only if it is not blocked and it
                        // exists. Otherwise the confirm press does nothing except reset the
                        // scroll.
                        if (!m_bBunkiBlock && m_DMC_MissionHead.info[M_INFO_HEAD_STATE_NEXT2] != -1)
                        {
                            if (m_acSaveData.clear[m_DMC_MissionHead.info[M_INFO_HEAD_STATE_NEXT2]] == 0)
                            {
                                m_acSaveData.clear[m_DMC_MissionHead.info[M_INFO_HEAD_STATE_NEXT2]] = 3;
                            }
                            m_nOldMissionNo = m_DMC_MissionHead.info[M_INFO_HEAD_STATE_NEXT2];
                            setMissionFootMark(m_nNowMissionNo, m_nOldMissionNo);
                            setMenuStatus_Result(8, 0, false);
                            setCommand(0, 0);
                        }
                    }

                    //スコアスクロールの位置を戻す
                    BitmapFont.resetScroll();
                } else if ((a_nTrig & KEY_UP) != 0)
                {
                    //左に動かす
                    if (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_NEXT2] != -1)
                    {
                        // Adding 2 before the modulo keeps the cursor non-negative, because Java's
                        // % keeps the sign of the dividend. The cursor toggles 0 and 1 only when a
                        // second destination exists.
                        st_result__m_nMenu--;
                        st_result__m_nMenu += 2;
                        st_result__m_nMenu %= 2;
                    }
                    // The cursor still moves onto a blocked choice; only the sound differs.
                    if ((st_result__m_nMenu == 1) && ((m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_IF] == 1) || (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_IF] == 2)) && (m_bBunkiBlock))
                    {
                        //ブロックされた
                        setCommand(6, 0);

                    } else
                    {
                        //変更
                        setCommand(6, 9);
                    }

                } else if ((a_nTrig & KEY_DOWN) != 0)
                {
                    //右に動かす
                    if (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_NEXT2] != -1)
                    {
                        st_result__m_nMenu++;
                        st_result__m_nMenu %= 2;
                    }
                    if ((st_result__m_nMenu == 1) && ((m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_IF] == 1) || (m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_IF] == 2)) && (m_bBunkiBlock))
                    {
                        //ブロックされた
                        setCommand(6, 0);

                    } else
                    {
                        //変更
                        setCommand(6, 9);
                    }
                }
                break;

            case 5:
                //ミッションセレクトへ戻る
                if ((a_nTrig & KEY_SELECT) != 0 || selectPressed)
                {

                    selectPressed = false;

                    if (m_nDispResultStep == 0)
                    {

                        initMissionFootMark();
                        setMenuStatus_Result(8, 0, false);
                        setCommand(0, 0);
                    } else
                    {
                        m_nDispResultStep = 0;
                    }
                }
                break;

            case 6:
                //ショップを出ます　よろしいですか？

                if ((a_nTrig & KEY_SELECT) != 0 || selectPressed)
                {

                    selectPressed = false;

                    switch (st_result__m_nMenu)
                    {
                        case 0:
                            //はい
                            setVertualState(10);
                            DMC_stopBGM();
                            setMenuStatus_Result(8, 0, false);
                            setCommand(0, 0);
                            // The return skips the break; menu values other than 0 and 1 just fall
                            // through to the break.
                            return;

                        case 1:
                            //いいえ
                            st_result__m_nScene = st_result__m_nOldScene;
                            st_result__m_nMenu = st_result__m_nOldMenu;
                            DMC_playSound(0);
                            setCommand(6, 9);
                            return;

                    }
                } else if ((a_nTrig & KEY_UP) != 0)
                {
                    //上に動かす
                    st_result__m_nMenu = 0;
                } else if ((a_nTrig & KEY_DOWN) != 0)
                {
                    //下に動かす
                    st_result__m_nMenu = 1;
                }
                break;

            case 7:
                //強制移動
                changeState(3, false);
                break;

            case 8:
                //装備の経験値を取得
                m_acSaveData.exp[m_nSoubiStatus[0]] += m_DMC_MissionResult.exp;
                //上限のチェック
                if (m_acSaveData.exp[m_nSoubiStatus[0]] > m_aStyleLevel[m_nLevelStatus[0]])
                {
                    m_acSaveData.exp[m_nSoubiStatus[0]] = m_aStyleLevel[m_nLevelStatus[0]];
                }
                //ここでレベルアップもする
                if ((m_nLevelStatus[0] < (m_aStyleLevel.length - 1)) && (m_acSaveData.exp[m_nSoubiStatus[0]] == m_aStyleLevel[m_nLevelStatus[0]]))
                {
                    m_acSaveData.exp[m_nSoubiStatus[0]] = 0;
                    m_acSaveData.l_style[m_nSoubiStatus[0]] += 1;
                }
                //ミッションの取得オーブ
                m_acSaveData.orb += m_DMC_MissionResult.b_orb;
                //上限のチェック
                if (m_acSaveData.orb > 999999)
                {
                    m_acSaveData.orb = 999999;
                }

                //初期化はすんだ
                m_acSaveData.init = 1;

                //セーブデータ保存
                rs_SaveData(false);
                setMenuStatus_Result(7, 0, false);
                break;
        }
    }
	
	private void paintState_Result( Graphics i_g )
	{
		int                 a_sx            = 0;
		String              a_SubtitleStr[] = {                                                                         
				text[104],		//[SUBTITLE_START],          
				text[102],		//[SUBTITLE_SETTING_CONT],	 
				text[105],		//[SUBTITLE_MISSION_INFO],   
				text[105],		//[SUBTITLE_MISSION_INFO],   
				text[105],		//[SUBTITLE_MISSION_INFO],   
				text[105],		//[SUBTITLE_MISSION_INFO],   
				text[105],		//[SUBTITLE_MISSION_INFO],   
				"",					  
				"",					  
		};
		
		String              a_YesNoStr[] =
		{
				text[146],	//[TEXT_YES],
				text[147]	//[TEXT_NO],
		};
		
		//背景黒
		gi_drawScreenBlack( i_g );
		
		
		switch( st_result__m_nScene )
		{
		case 1:
			// Step 0 animates the exp count, step 1 shows the final values, and step 2 switches to
			// the bonus item page instead.
			if( m_nDispResultStep < 2 )
			{
				String  a_aStr[] =
				{
						text[121]+text[169],	//[SCORE]+[TEXT_SEP],
						text[122]+text[169],	//[STYLEGRADE]+[TEXT_SEP],
						text[123]+text[169]		//[LEVELGRADE]+[TEXT_SEP]
				};
				
				gi_drawImage(i_g, 3);
				a_sx = gi_drawMsgWindow( i_g, 5,true);
				
				// Play time is shown as two minute digits, a dot and two second digits, e.g.
				// m_nResultInfo[0]=1234 gives a_time=124, shown as "02" "04" around text[167].
				int     a_time = m_nResultInfo[0]/10 + 1;

				int xPos = 172 - (BitmapFont.stringWidth(text[124])/2);
				
                gi_drawStrEx( i_g, text[124], xPos, a_sx-28, 0, true, true );
				
				a_aStr[0]+=a_time/60/10;
				a_aStr[0]+=a_time/60%10;
				a_aStr[0]+=text[167];	//[TEXT_DOT];
				a_aStr[0]+=(a_time%60)/10;
				a_aStr[0]+=(a_time%60)%10;
				a_aStr[1]+=m_nResultInfo[3];
				a_aStr[2]+=m_nResultInfo[1];
				gi_drawStrEx( i_g, a_aStr[0]+text[169]+text[76+m_DMC_MissionResult.info[1]]	, 6, a_sx+0, 0, true, true );
				gi_drawStrEx( i_g, a_aStr[1]+text[169]+text[76+m_DMC_MissionResult.info[2]]	, 6, a_sx+15, 0, true, true );
				gi_drawStrEx( i_g, a_aStr[2]+text[169]+text[76+m_DMC_MissionResult.info[3]]	, 6, a_sx+30, 0, true, true );
				// The image is centred in a 52 pixel box at (146,54) using its width and height
				// from m_a2DRect.
				int a_two_id = 78 + m_DMC_MissionResult.info[5];
				pushImageTask( a_two_id
							, 146+((52-m_a2DRect[a_two_id][2])>>1)
							, 54+((52-m_a2DRect[a_two_id][3])>>1) );
				// Only the low byte of info[5] is used, scaled by 100.
				gi_drawStrEx( i_g, text[126]+text[169]+ ((int)(m_DMC_MissionHead.info[M_INFO_HEAD_STATE_ORB] & 0xff) * 100), 6, a_sx+75-6, 0, true, true );
				gi_drawStrEx( i_g, text[127]+text[169]+m_DMC_MissionResult.exp, 6, a_sx+90-6, 0, true, true );
				int[] a_aExpRect = {6+BitmapFont.stringWidth( text[128]+text[168] ),a_sx+120+1,100,11};
				gi_drawStrEx( i_g, text[172]+text[24+m_nSoubiStatus[0]]+text[173], 6, a_sx+105, 0, true, true );
				gi_drawStrEx( i_g, text[128]+text[169], 6, a_sx+120, 0, true, true );
				// At the last style level there is no next threshold, so only text[129] is drawn
				// and counting ends at once.
				if( m_nLevelStatus[0] >= m_aStyleLevel.length-1 )
				{
					i_g.setColor( 0xe50000 );
					gi_drawStr( i_g, text[129], a_aExpRect[0] , a_sx+120, 0 );
					m_nDispResultStep = 1;
				}
				else
				{
					int  a_Exp   = m_acSaveData.exp[m_nSoubiStatus[0]];
					int  a_Level = m_nLevelStatus[0];
					
					// In step 0 the shown exp grows by one per frame through m_nDispLevelUpCount;
					// from step 1 the full mission exp is added.
					if( m_nDispResultStep == 0 )
					{
						a_Exp += m_nDispLevelUpCount;
					}
					else
					{
						a_Exp += m_DMC_MissionResult.exp;
					}
					// The value is clamped to the threshold so the bar never exceeds its frame,
					// and a_Level+1 marks a level up.
					if( a_Exp >= m_aStyleLevel[m_nLevelStatus[0]] )
					{
						a_Exp = m_aStyleLevel[m_nLevelStatus[0]];
						a_Level += 1;
					}
					
					gi_drawStrEx( i_g, ""+a_Exp, a_aExpRect[0]+a_aExpRect[2]+ 13, a_sx+120, 0, true, true );
					
					i_g.fillRect( a_aExpRect[0],		   a_aExpRect[1]-1, a_aExpRect[2]  , a_aExpRect[3]   );
					i_g.setColor( 0x000000 );
					i_g.fillRect( a_aExpRect[0]+1,		   a_aExpRect[1]  , a_aExpRect[2]-2, a_aExpRect[3]-2 );
					i_g.setColor( 0xe50000 );
					// Bar width is the share of the threshold over the inner width, e.g. a_Exp=50,
					// threshold 200, width 98 gives 24 pixels.
					int a_BarWidth = (int)(a_Exp*(a_aExpRect[2]-2)/m_aStyleLevel[m_nLevelStatus[0]] );
					i_g.fillRect( a_aExpRect[0]+1,         a_aExpRect[1]  , a_BarWidth, a_aExpRect[3]-2 );
					
					if( a_Level > m_nLevelStatus[0] )
					{
						i_g.setColor( 0xffff00 );
						gi_drawStr( i_g, text[130], a_aExpRect[0], a_sx+135, 0 );
						font.drawStringWrapped( i_g, text[24+m_nSoubiStatus[0]] + text[166] + text[152], 0, a_sx+120+30, screenWidth, 1, 1, 0);

						m_nDispResultStep = 1;
						
					}
					else
					{
						i_g.setColor( 0xffffff );
					}
					// Once the counter reaches the mission exp, step 1 stops the animation.
					if( m_nDispLevelUpCount < m_DMC_MissionResult.exp )
					{
						m_nDispLevelUpCount++;
					}else{
						m_nDispResultStep = 1;
					}
					
				}
			}
			i_g.setColor( 0xffffff );
			if( m_nDispResultStep == 2 )
			{
				int     a_id       = 0;
				int     a_ly       = 0;
				int     a_challenge_id = 0;
				if( 8<=m_DMC_MissionResult.b_arm && m_DMC_MissionResult.b_arm < 11 )
				{
					// b_arm 8 to 10 maps to 0 to 2, the same offset as the challenge branch below.
					a_challenge_id = m_DMC_MissionResult.b_arm-3-3-2;
				}
				// Row chosen by a_id: 0 for arm bonuses, 1 for challenge, 2 for the orb bonus.
				String[][]  a_aaInfoStr = {
						/*SAVE*/
						{ text[149] }
						/*CHALLENGE*/
				             ,{ text[26+a_challenge_id] + text[166] + text[150] }
						/*JEWEL*/
						,{ text[151] }
		                ,{"N/A","N/A","N/A","N/A"}
				};	
				
					//ボーナスアイテム
					if( m_DMC_MissionResult.b_arm >= 0 )
					{
						//armですばり分岐
						if( 0<=m_DMC_MissionResult.b_arm && m_DMC_MissionResult.b_arm < 3 )
						{
                            a_sx = gi_drawMsgWindow( i_g, 7,false);
			                gi_drawStrEx( i_g, text[132], 0, a_sx+0-5, 1, true, true );
							gi_drawStrEx( i_g
									,text[171]+text[12+m_DMC_MissionResult.b_arm]+text[171]
									, 0, a_sx+15-5, 1, true, true );
							font.drawStringWrapped( i_g  
									, text[18+m_DMC_MissionResult.b_arm]
									, 2, a_sx+60 + 2, screenWidth-3, 4, 1, 0 );
							pushImageTask( 85+m_DMC_MissionResult.b_arm 
									, (getWidth()-(m_a2DRect[85+m_DMC_MissionResult.b_arm][2]))/2, a_sx+32 );
							a_id = 0;
							a_ly = 7;
						}
						else if( 3<=m_DMC_MissionResult.b_arm && m_DMC_MissionResult.b_arm < 6 )
						{
                            a_sx = gi_drawMsgWindow( i_g, 7,false);
			                gi_drawStrEx( i_g, text[133], 0, a_sx+0-5, 1, true, true );
							gi_drawStrEx( i_g
									,text[171]+text[15+m_DMC_MissionResult.b_arm-3]+text[171]
									, 0, a_sx+15-5, 1, true, true );
							font.drawStringWrapped( i_g  
									, text[21+m_DMC_MissionResult.b_arm-3]
									, 2, a_sx+60 + 2, screenWidth-3, 4, 1, 0 );
							pushImageTask( 85+m_DMC_MissionResult.b_arm 
									, (getWidth()-(m_a2DRect[85+m_DMC_MissionResult.b_arm][2]))/2, a_sx+32 );
							a_id = 0;
							a_ly = 7;
						}
						else if( m_DMC_MissionResult.b_arm >= 8 )
						{
							if(m_DMC_MissionResult.b_arm >= 8 && m_DMC_MissionResult.b_arm < 11)
							{
                                a_sx = gi_drawMsgWindow( i_g, 8,false);
	                            gi_drawStrEx( i_g, text[134], 0, a_sx+0, 1, true, true );
								gi_drawStrEx( i_g
										,text[171]+text[26+m_DMC_MissionResult.b_arm-3-3-2]+text[171]
										, 0, a_sx+15+8, 1, true, true );
								a_id = 1;
								a_ly = 3;
							}
							else
							{
                                a_sx = gi_drawMsgWindow( i_g, 9,false);
	                            gi_drawStrEx( i_g, text[135], 0, a_sx+0, 1, true, true );
	                            // b_arm 11 and above index m_aTreasuerOrbNum from 0; the number
	                            // and image 17 are centred together.
	                            int a_ox = (getWidth()-BitmapFont.stringWidth( ""+m_aTreasuerOrbNum[m_DMC_MissionResult.b_arm-3-3-2-3] )-m_a2DRect[17][2])/2;
								gi_drawStrEx( i_g
										,""+m_aTreasuerOrbNum[m_DMC_MissionResult.b_arm-3-3-2-3]
										, a_ox+m_a2DRect[17][2], a_sx+15+8, 0, true, true );
	                            pushImageTask( 17, a_ox-6, a_sx+15+6+(13-m_a2DRect[17][3])/2 );
								a_id = 2;
								a_ly = 3;
							}
						}

						// a_ly is the number of text lines used above, so the separator and info
						// text sit below them.
						i_g.drawLine( 1, a_sx+15*a_ly+8+18, getWidth()-1, a_sx+15*a_ly+8+18 );
						font.drawStringWrapped( i_g, a_aaInfoStr[a_id][0], 1, a_sx+15*(a_ly+1)+4+18, screenWidth - 10, 4, 1, 0 );
					}
			}
			i_g.fillRect( 6, 255, getWidth()-13, 1 );
			break;
		case 2:
			//ストーリー
			gi_drawImage( i_g, 1 );
			if( m_DMC_MissionHead.logue[1] != null )
			{
				String[] msgPrologue = new String[]{m_DMC_MissionHead.logue[1]};
				drawScrolledMessageWindow( i_g, msgPrologue, 144, 3, 8, Graphics.LEFT );
			}
			break;
		case 3:
			gi_drawMissionBunki( i_g, -1 ,m_bNewRoute, false );
			// Blinks: the text is visible for 10 of every 15 frames.
			if( (m_nMasterCount%15) < 10 )
			{
				if( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_IF] == 3 )
				{
					gi_drawImageStr( i_g,  text[136], 0, 184, 0);
				}
				else
				{
					gi_drawImageStr( i_g,  text[137], 0, 184, 0);
				}
			}
			// Counts down by 5 per frame but never goes below 1.
			m_nDispResultStep-=5;
			if( m_nDispResultStep <= 0 )
			{
				m_nDispResultStep = 1;
			}
			break;
		case 4:
			{
				String[]    m_aSelectStr = m_DMC_MissionHead.select;
				int         a_nSelect    = st_result__m_nMenu;
				gi_drawMissionBunki( i_g, a_nSelect, -1, !m_bBunkiBlock );
				int[][]     a_aaWRect    = 
				{
					{2,183,236,38,1}
				   ,{2,225,236,38,1}
				};
				int         a_scrollCount = 0;
				for( int i=0; i<m_aSelectStr.length; i++ )
				{
					if( i == a_nSelect )
					{
						// Pulse for the selected option: a_col runs 0 to 224, e.g.
						// m_nMasterCount=3 gives 128 and colour 0xff7f7f.
						int a_col = (int)(Math.abs( (m_nMasterCount%14) - 7 ) * 32);
						i_g.setColor( 0xff0000|((255-a_col)<<8)|(255-a_col) );
					}
					else
					{
						i_g.setColor( 0xffffff );        //255,255,255
					}
					
					// An option with info -1 gets no box and no text, but the loop still runs for
					// it.
					if( m_DMC_MissionHead.info[0+i] != -1 ){
						i_g.fillRect( a_aaWRect[i][0], a_aaWRect[i][1]+10, a_aaWRect[i][2], a_aaWRect[i][3] );
						if( i == a_nSelect )
						{
							i_g.setColor( 0x280000 );        //40,0,0
						}
						else
						{	i_g.setColor( 0x000000 );        //0,0,0
						}
						
						i_g.fillRect( a_aaWRect[i][0]+a_aaWRect[i][4], a_aaWRect[i][1]+a_aaWRect[i][4]+10
									, a_aaWRect[i][2]-a_aaWRect[i][4]*2, a_aaWRect[i][3]-a_aaWRect[i][4]*2 );
					}
					
					//テキスト
					a_sx = a_aaWRect[i][1] + a_aaWRect[i][4]*3 + 10;
					if( m_DMC_MissionHead.info[0+i] != -1 ){
						if( i == 1 && m_bBunkiBlock )
						{
							if( a_nSelect == 0 )
							{
								i_g.setColor( 0x606060 );
				                String[] msgUnlock = {text[138]};
								if( a_scrollCount > 0 )
								{
									// missionHeaderScrollTime is shared by every text box, so each
									// later box lowers it by 2*a_scrollCount before drawing.
									BitmapFont.missionHeaderScrollTime -= 2*a_scrollCount;
								}
								font.drawTextBox( i_g, 1, a_sx+6, screenWidth-4, 1, msgUnlock, false, Graphics.LEFT, 0);
								a_scrollCount++;
							}
							else
							{
								i_g.setColor( 0xe50000 );        //229,0,0
								{
									if( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_IF] == 1 )
									{
						                String[] msgUnlockTreasureX = {"[scr]"+text[101]+text[166]+m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_CNT]+text[166]+text[153]};
										if( a_scrollCount > 0 )
										{
											BitmapFont.missionHeaderScrollTime -= 2*a_scrollCount;
										}
										font.drawTextBox( i_g, 1, a_sx+6, screenWidth-4, 1, msgUnlockTreasureX, false, Graphics.LEFT, 0);
										a_scrollCount++;
									}
									else
									if( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_IF] == 2 )
									{
						                String[] msgUnlockStyleRank = {text[124]+text[166]+text[76+m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_CNT]]+text[166]+text[154]};
										if( a_scrollCount > 0 )
										{
											BitmapFont.missionHeaderScrollTime -= 2*a_scrollCount;
										}
										font.drawTextBox( i_g, 1, a_sx+6, screenWidth-4, 1, msgUnlockStyleRank, false, Graphics.LEFT, 0);
										a_scrollCount++;
									}
								}
							}
						}
						else
						{
							String[] msgUnlockStyleRank = {"[scr]" + m_aSelectStr[i]};
							if( a_scrollCount > 0 )
							{
								BitmapFont.missionHeaderScrollTime -= 2*a_scrollCount;
							}
							font.drawTextBox( i_g, 1, a_sx+6, screenWidth-4, 1, msgUnlockStyleRank, false, Graphics.LEFT, 0);
							a_scrollCount++;
						}
					}
					if( i == 0 )
					{
						gi_drawStrEx( i_g, text[139], 6, a_sx-23, 0, true, true );
					}
				}
			}
			break;
		case 5:
			{
				String[][]		a_aaLocalMsg = {
						{ text[206], text[207], "", text[208] },	//[LOCALMSG_SC]
						{ "", "", text[209], text[210] }		//[LOCALMSG_CC]
				};
				
				// 50個のミッションが全てクリアされているか判定(全クリア→CC,未クリアあり→SC)
				boolean a_bAllClear = true;
				for( int i=0; i<50; i++ )
				{
					if( m_acSaveData.clear[i] != 2 )
					{
						a_bAllClear = false;
					}
				}
		        
		        gi_drawImage( i_g, 1 );
		        drawMessageWindow(i_g, a_aaLocalMsg[(a_bAllClear)?1:0], 150, 0, Graphics.HCENTER, true, 0);
			}
			break;
		case 6:
			
			String[] msg = new String[2];
			msg[0] = "[alt]" + text[101]+ text[166] + (m_nNowMissionNo + 1);
			String missionName = m_DMC_MissionHead.title[0];
			msg[1] = "[scr]" + missionName;
			
			drawMessageWindow( i_g, msg, 65, 17, Graphics.LEFT, true, 0 );
			gi_drawStrEx( i_g, text[155], 0, 13*8, 1, true, true );
			
			gi_drawMenuCursol( i_g, 13*(10+st_result__m_nMenu) );
			
			for( int i=0; i<a_YesNoStr.length; i++ )
			{
				boolean a_enabled = (st_result__m_nMenu == i);
				gi_drawStrEx( i_g, a_YesNoStr[i], 0, 13*(10+i), 1, a_enabled, a_enabled );
			}
			
			break;
		case 7:
			gi_dispIndicator( i_g, 1, 1, 3 );
			break;
		case 8:
			gi_dispIndicator( i_g, 0, 1, 3 );
			break;
		}
		
		// Queued images are drawn and flushed after the scene text, then the title is drawn last
		// on top.
		drawImageTask( g3d );
		g3d.flush();
		
		// Scene 0 has no title; a_SubtitleStr only covers scenes 1 to 8.
		if( st_result__m_nScene != 0 )
		{
			gi_drawTitle( i_g, a_SubtitleStr[st_result__m_nScene], 0 );
		}
	}
	
	private void commandAction_Result( int i_cmd, Displayable i_dsp )
	{
		// Command 6 opens the confirm scene once and is ignored while it is already showing.
		if( i_cmd == 6 )
		{
			if( st_result__m_nScene != 6 )
			{
				setMenuStatus_Result(6, 0, true);
				setCommand( 0,  9 );
			}
		}
	}
	
	private void setMenuStatus_Result( int i_scene, int i_menu, boolean b_sound )
	{
		// The saving image is loaded before the scene switches to 8.
		if( i_scene == 8 )
		{
			loadRandomSavingImage();
		}
		// The previous scene and menu are kept before they are overwritten.
		st_result__m_nOldScene = st_result__m_nScene;
		st_result__m_nOldMenu  = st_result__m_nMenu;
		//
		st_result__m_nScene    = i_scene;
		st_result__m_nMenu     = i_menu;
		//音を鳴らす
			if(b_sound)
			{
				DMC_playSound( 0 );
			}
	}
	
	/**
	 * Returns the mission number only when its branch opens for the first time, and sets route to
	 * 1 so this happens once; otherwise -1.
	 */
	private int setIfBunki()
	{
		int ret = -1;
		
		if( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_IF] != 0 && m_acSaveData.route[m_nNowMissionNo] == 0 )
		{
			if( !checkIfBunki() )
			{
				ret = m_nNowMissionNo;
				m_acSaveData.route[m_nNowMissionNo] = 1;
			}
		}
		
		return ret;
	}
	
	/**
	 * Returns true while the branch in info[10] stays blocked; 0 means no condition and returns
	 * false.
	 */
	private boolean checkIfBunki()
	{
		boolean ret = false;
		
		if( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_IF] != 0 )
		{
			ret = true;
			
			if( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_IF] == 1 )
			{
				// Type 1: another mission (info[11]) must have a clear state of 1 or 2.
				if( m_acSaveData.clear[m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_CNT]] != 0
						&& m_acSaveData.clear[m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_CNT]] < 3 )
				{
					ret = false;
				}
			}
			else if( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_IF] == 2 )
			{
				// Type 2: a recorded rank (not -1) at or below info[11] opens the branch.
				if( m_acSaveData.rank[m_nNowMissionNo] != -1 && m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_CNT] >= m_acSaveData.rank[m_nNowMissionNo] )
				{
					ret = false;
				}
			}else if( m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_IF] == 3 )
			{
				//使う
				if( m_acSaveData.item[m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_CNT]] >= 1 )
				{
					m_acSaveData.item[m_DMC_MissionHead.info[M_INFO_HEAD_STATE_BUNKI_CNT]] = 2;
					ret = false;
				}
			}
			
		}
		
		return ret;
	}
	
	private void initState_Download()
	{
		st_update__m_nUpdateInfo = new int[8];
		st_update__m_nUpdateInfo[0] = 0;
		st_update__m_nUpdateInfo[1] = 0;
		st_update__m_nUpdateInfo[2] = 0;
		st_update__m_nUpdateInfo[3] = 0;
		st_update__m_nUpdateInfo[4] = 0;
		st_update__m_nUpdateInfo[5] = 0;
		st_update__m_nUpdateInfo[6] = 0;
		st_update__m_nUpdateInfo[7] = 0;
		st_update__m_UpdateFileName = "";
		st_download__m_nScene = 0;
		st_download__m_nMenu  = 0;
		m_nSelectDownload = 0;
				
		m_DataFol.Init( 20060129 );
		// fol_type is masked to 0 to 255 before use.
		m_DataFol.Set_FolData( m_acSaveData.fol_type&0xff, "DMCData" );
        
		DMC_playSound( 6 );
        
		setCommand( 1, 0 );
	}
	
	private void termState_Download()
	{
		// Update info is released and the resume error flag cleared on leaving the state.
		st_update__m_nUpdateInfo = null;
		m_bNetResumeError = false;
	}
	private int preCheatState;

	private void runState_Download()
	{
		try {
			int a_nTrig = m_input.getTrig();
			m_input.getScan();

			// Any non-zero folder error freezes the download scenes until command 1 clears it in
			// commandAction_Download.
			switch( m_DataFol.GetErrorCode() ) {
			case 0:
				break;
			default:
				return;
			}

			// A scene that throws below keeps its value, because the exception is swallowed, so
			// the same step runs again on the next frame.
			switch( st_download__m_nScene ) {
			case 0:
				//ファイル選択
				if( ( a_nTrig & KEY_SELECT ) != 0 ) {
					if( !m_bSelectKabegami ) {
						boolean a_bHave = false;
						// Rows 0 and 1 check have[1..2] and rows 2 and 3 check have[4..5], so
						// have[3] is never consulted here.
						if( m_nSelectDownload < 2 ) {
							if( m_acSaveData.have[ m_nSelectDownload +1 ] > 0 ) {
								a_bHave = true;
							}
						} else {
							if( m_acSaveData.have[ m_nSelectDownload +2 ] > 0 ) {
								a_bHave = true;
							}
						}
				
						// The dl flag marks the file as in progress while its info is being set
						// up. It is cleared again on success, on cancel and before writing.
						if( a_bHave != false && m_acSaveData.dl[ getDownloadFileNo() ] == 0 ) {
							DMC_playSound(0);
							st_update__m_nUpdateInfo[0] = 0;
							st_update__m_nUpdateInfo[1] = 0;
							st_update__m_nUpdateInfo[2] = 0;
							st_update__m_nUpdateInfo[3] = 0;
							st_update__m_nUpdateInfo[4] = 0;
							st_update__m_nUpdateInfo[5] = 0;
							st_update__m_nUpdateInfo[6] = 0;
							st_update__m_nUpdateInfo[7] = 0;
							m_acSaveData.dl[ getDownloadFileNo() ] = 1;
							
							getUpdateSourceFileNameNum( getDownloadFileNo() );
							
							// Tries up to 100 times. It ends early either on success or once the
							// done counter in slot 0 passes slot 3, which sends it straight to
							// saving.
							for( int i = 0; i < 100; ++i ) {
								if( setUpdateFileInfo( getDownloadFileNo(), false ) ) {
									st_download__m_nScene = 1;
									m_acSaveData.dl[ getDownloadFileNo() ] = 0;
									break;
								} else if( st_update__m_nUpdateInfo[0] >= st_update__m_nUpdateInfo[3] + 1 ) {
									st_download__m_nScene = 9;
									DMC_stopBGM();
									setCommand( 0, 0 );
									break;
								}
							}
						}
					} else {//壁紙
						if( m_acSaveData.kabegami[m_nSelectDownload] == 1 ) {
							DMC_playSound(0);
							st_download__m_nScene = 10;
						}
					}
				} else if( ( a_nTrig & KEY_RIGHT ) != 0 ) {
					// The file grid is two columns wide, so left and right wrap within a pair: 1
					// goes to 0 and 3 goes to 2. The wallpaper row wraps over 5 entries.
					++m_nSelectDownload;
					if( !m_bSelectKabegami ) {
						if( m_nSelectDownload % 2 == 0 ) {
							m_nSelectDownload -= 2;
						}
					} else {
						m_nSelectDownload = m_nSelectDownload % 5;
					}
				} else if( ( a_nTrig & KEY_LEFT ) != 0 ) {
					if( !m_bSelectKabegami ) {
						if( m_nSelectDownload % 2 == 0 ) {
							m_nSelectDownload += 2;
						}
					} else {
						// Index 0 becomes 5 and then 4 after the decrement, wrapping to the last
						// wallpaper.
						if( m_nSelectDownload % 5 == 0 ) {
							m_nSelectDownload += 5;
						}
					}
					--m_nSelectDownload;
				} else if( ( a_nTrig & KEY_DOWN ) != 0 ) {
					if( !m_bSelectKabegami ) {
						m_nSelectDownload += 2;
						// Moving down from the bottom file row (2 or 3) jumps to wallpaper 0.
						// Moving down from wallpapers returns to file 0.
						if( m_nSelectDownload >= 4 ) {
							m_nSelectDownload = 0;
							m_bSelectKabegami = true;
						} else {
							m_nSelectDownload = m_nSelectDownload % 4;
						}
					} else {
						m_nSelectDownload = 0;
						m_bSelectKabegami = false;
					}
				} else if( ( a_nTrig & KEY_UP ) != 0 ) {
					if( !m_bSelectKabegami ) {
						m_nSelectDownload -= 2;
						// Moving up from the top file row lands on wallpaper 0, because the +4 %4
						// below then yields 0. From 2 or 3 it lands on 0 or 1.
						if( m_nSelectDownload < 0 ) {
							m_nSelectDownload = 0;
							m_bSelectKabegami = true;
						}
						m_nSelectDownload += 4;
						m_nSelectDownload = m_nSelectDownload % 4;
					} else {
						m_nSelectDownload = 2;
						m_bSelectKabegami = false;
					}
				}
				break;
			case 1:
			case 4:
				//ダウンロード開始確認（失敗時は再試行確認）
				if( ( a_nTrig & KEY_SELECT ) != 0 ) {
					switch( st_download__m_nMenu ) {
					case 0:
						st_download__m_nScene = 5;
						DMC_stopBGM();
						setCommand( 0, 0 );
						
						st_init__releaseAll(0);
						
						for( int i = 0; i < 4; ++i ) {
							// Only the first four entries are reset. m_AlreadyRead must hold at
							// least four bytes by this point.
							m_AlreadyRead[i] = -1;
						}
						DMC_initSound();
						break;
					case 1:
						m_acSaveData.dl[ getDownloadFileNo() ] = 0;
						DMC_playSound(0);
						// Scene 4 is the retry prompt shown after a failure, so cancelling from it
						// also plays sound 6.
						if( st_download__m_nScene == 4 ) {
							DMC_playSound(6);
						}
						st_download__m_nScene = 0;
						st_download__m_nMenu = 0;
						setCommand( 1, 0 );
						break;
					default:
						break;
					}
				} else if( ( a_nTrig & KEY_UP ) != 0 ) {
					st_download__m_nMenu = 0;
				} else if( ( a_nTrig & KEY_DOWN ) != 0 ) {
					st_download__m_nMenu = 1;
				}
				break;
			case 2:
				//ダウンロード中
				int a_nFrame = runUpdateFile( getDownloadFileNo() );
				if( a_nFrame == -1 ) {
					st_download__m_nScene = 4;
					st_download__m_nMenu = 0;
					setCommand( 0, 0 );
				} else {
					st_download__m_nScene = 3;
				}
				break;
			case 3:
				//ダウンロード中
				m_acSaveData.dl[ getDownloadFileNo() ] = 0;
				if( writeUpdateFile() == false ) {
					st_download__m_nScene = 4;
					st_download__m_nMenu = 0;
					setCommand( 0, 0 );
					break;
				} else {
					if( m_DataFol.GetErrorCode() != 0 ) {
						// Error codes 4, 7 and 8 offer only command 5, which exits the
						// application. Other errors get command 1, which clears the error and
						// continues.
						if( m_DataFol.GetErrorCode() == 4 ||
							m_DataFol.GetErrorCode() == 7 ||
							m_DataFol.GetErrorCode() == 8 ) {
							setCommand( 5, 0 );
						} else {
							setCommand( 1, 0 );
						}
					} else {
						++st_update__m_nUpdateInfo[0];
						++st_update__m_nUpdateInfo[5];
						st_download__m_nScene = 7;
					}
				}
				break;
			case 5:
				//DMCDataフォルダの確認
				m_DataFol.Set_FolData( ( ( m_acSaveData.fol_type & 0xff ) == 0 ? 0 : 1 ), "DMCData" );
				if( m_DataFol.Check_FolData("") ) {
					st_download__m_nScene = 6;
					st_download__m_nMenu = 0;
				} else {
					m_DataFol.Create_Folder();
					if( m_DataFol.GetErrorCode() != 0 ) {
						if( m_DataFol.GetErrorCode() == 4 ||
							m_DataFol.GetErrorCode() == 7 ||
							m_DataFol.GetErrorCode() == 8 ) {
							setCommand( 5, 0 );
						} else {
							setCommand( 1, 0 );
						}
					}
				}
				break;
			case 6:
				//ダウンロード開始
				m_bNetResumeError = false;
				
				m_acSaveData.dl[ getDownloadFileNo() ] = 1;
				if( setUpdateFileInfo( getDownloadFileNo(), true ) == false ) {
					st_download__m_nScene = 9;
					setCommand( 0, 0 );
				} else {
					// If the info succeeded but slot 4 is 0, the scene stays at 6 and setup
					// repeats on the next frame.
					if( st_update__m_nUpdateInfo[4] > 0 ) {
						st_download__m_nScene = 2;
					}
				}
				
				break;
			case 7:
				//ダウンロード復帰処理
				if( m_bNetResumeError != false ) {
					m_bNetResumeError = false;
				} else {
					m_bNetResumeError = false;
					m_acSaveData.dl[ getDownloadFileNo() ] = 1;
					if( setUpdateFileInfo( getDownloadFileNo(), true ) == false ) {
						++st_update__m_nUpdateInfo[5];
						if( st_update__m_nUpdateInfo[0] >= st_update__m_nUpdateInfo[3] + 1 ) {
							st_download__m_nScene = 9;
						}
					} else {
						if( st_update__m_nUpdateInfo[4] > 0 ) {
							st_download__m_nScene = 2;
						}
					}
				}
				break;
			case 8:
				//ダウンロード終了
				DMC_playSound(6);
				setCommand( 1, 0 );
				st_download__m_nScene = 0;
				break;
			case 9:
				//セーブデータ保存
				rs_SaveData(false);
				st_download__m_nScene = 8;
				break;
			case 10:
				if( ( a_nTrig & KEY_SELECT ) != 0 ) {
					switch( st_download__m_nMenu ) {
					case 0:
						st_download__m_nScene = 11;
						break;
					case 1:
						st_download__m_nScene = 0;
						DMC_playSound(0);
						break;
					default:
						break;
					}
					st_download__m_nMenu = 0;
				} else if( ( a_nTrig & KEY_UP ) != 0 ) {
					st_download__m_nMenu = 0;
				} else if( ( a_nTrig & KEY_DOWN ) != 0 ) {
					st_download__m_nMenu = 1;
				}
				break;
			case 11:
				{
				 // Indexed by m_nSelectDownload, which is 0..4 only while the wallpaper row is
				 // selected.
				 String[] m_StrKabegamiUrl = new String[]{
				    "url://wallpaper.example/v/dmc/?uid=1&sid=AQY2&end=doln",	//0
							    "url://wallpaper.example/v/dmc/?uid=1&sid=AQY2&end=myzb",	//1
							    "url://wallpaper.example/v/dmc/?uid=1&sid=AQY2&end=rklv",	//2
							    "url://wallpaper.example/v/dmc/?uid=1&sid=AQY2&end=pawq",	//3
							    "url://wallpaper.example/v/dmc/?uid=1&sid=AQY2&end=egix",	//4
				};
				//壁紙ページをブラウザで開く
				if( net_ctrlBrowserOpen( m_StrKabegamiUrl[ m_nSelectDownload ] )) {
					st_download__m_nScene = 0;
				} else {
					// Scene 12 asks whether to retry opening the browser; choosing yes returns to
					// scene 11.
					st_download__m_nScene = 12;						
				}
				}
				break;
			case 12:
				if( ( a_nTrig & KEY_SELECT ) != 0 ) {
					switch( st_download__m_nMenu ) {
					case 0:
						st_download__m_nScene = 11;
						break;
					case 1:
						st_download__m_nScene = 0;
						DMC_playSound(0);
						break;
					default:
						break;
					}
					st_download__m_nMenu = 0;
				} else if( ( a_nTrig & KEY_UP ) != 0 ) {
					st_download__m_nMenu = 0;
				} else if( ( a_nTrig & KEY_DOWN ) != 0 ) {
					st_download__m_nMenu = 1;
				}
				break;
			}
		} catch( Exception a_e ) {
		}
	}

	private void paintState_Download( Graphics i_g )
	{
		
	}

	private void commandAction_Download( int i_cmd, Displayable i_dsp ) {
		if ( i_cmd == 5 ) {
			DevilMayCry_J.m_app.destroyApp( false );
			((MIDlet) DevilMayCry_J.m_app).notifyDestroyed();
		}

		// With an error pending, command 1 only clears it. Otherwise it leaves the state from
		// scene 0, or returns any other scene to the file list.
		if( i_cmd == 1 ) {
			if( m_DataFol.GetErrorCode() != 0 ) {
				m_DataFol.InitErrorCode();
				m_bNetResumeError = false;
				setCommand( 0, 0 );
			} else {
				if( st_download__m_nScene == 0 ) {
					DMC_stopBGM();
					changeState( 2,true );
				} else {
					st_download__m_nScene = 0;
					st_download__m_nMenu = 0;
					DMC_playSound(0);
				}
			}
		}
	}

	/**
	 * Only indices 0..3 map to a file; index 4 (wallpaper row) returns -1. Callers reach this only
	 * while the file row is selected.
	 */
	private int getDownloadFileNo()
	{
		switch( m_nSelectDownload ) {
		case 0:
			return 1;
		case 1:
			return 2;
		case 2:
			return 3;
		case 3:
			return 4;
		default:
			return -1;
		}
	}

	private void initState_Error()
	{
		st_error__m_nScene = 0;
		st_error__m_nMenu = 0;
		// m_Sound may not exist yet if the error occurs before sound setup.
		if( m_Sound != null ) {
			DMC_stopSE();
			DMC_stopBGM();
		}
		// The error screen offers only command 5, so exiting the application is the only way out.
		setCommand( 5, 0 );
	}

	private void termState_Error()
	{
	}

	private void runState_Error()
	{
	}

	private void paintState_Error( Graphics i_g )
	{
		i_g.setColor(0x000000);
		i_g.fillRect(0,0,getWidth(),getHeight());	
		i_g.setColor(0xffffff);
		i_g.drawString( "paintState_Error", 40, 40, 0 );
	}

	private void commandAction_Error( int i_cmd, Displayable i_dsp )
	{
		if ( i_cmd == 5 ) {
			DevilMayCry_J.m_app.destroyApp( false );
			((MIDlet) DevilMayCry_J.m_app).notifyDestroyed();
		}
	}


	/**************************************************************************
	 * STATE_SELDATA
	 **************************************************************************/
	private void initState_SelData()
	{
	}

	private void runState_SelData()
	{
		int a_nTrig = m_input.getTrig();
		m_input.getScan();

		if( ( a_nTrig & KEY_SELECT ) != 0 ) {
			changeState( 9 );
		} else if( ( a_nTrig & KEY_RIGHT ) != 0 ) {
			// Toggles between 0 and 1. The +2 keeps the value non-negative before %, so 0 steps
			// back to (0-1+2)%2 = 1.
			m_acSaveData.fol_type = (byte)( ( ( ( m_acSaveData.fol_type & 0xff ) + 1 ) % 2 ) );
		} else if( ( a_nTrig & KEY_LEFT ) != 0 ) {
			m_acSaveData.fol_type = (byte)( ( ( ( m_acSaveData.fol_type & 0xff ) - 1 + 2 ) % 2 ) );
		}
	}

	private void termState_SelData()
	{		
	}

	private void paintState_SelData( Graphics i_g )
	{
		i_g.setColor(0x000000);
		i_g.fillRect(0,0,getWidth(),getHeight());	
		i_g.setColor(0xffffff);
		i_g.drawString( "paintState_SelData", 40, 40, 0 );
	}
	
	// CINFO.dat のカンマ区切りの数値を 6x10x7 のカメラ座標として読み込む
	void readCameraInfo() {
		int a_offset = 0;
		int a_offset2 = 0;
		byte[] a_info_data = null;
		InputStream in = null;
		
		try {
			in = this.getClass().getResourceAsStream( "CINFO.dat" );
			// The parser expects at least 6*10*7 = 420 comma-terminated integers within the first
			// 2520 bytes. m_aaaCameraPos must already be allocated as [6][10][7].
			a_info_data = new byte[ 2520 ];
			in.read( a_info_data );
		} catch( Exception e ) {
		} finally {
			try{in.close();in = null;}catch( Exception e ){}
		}
		
		for( int k = 0; k < 6; ++k ) {
			for( int j = 0; j < 10; ++j ) {
				for( int i = 0; i < 7; ++i ) {
					// Stops one past the comma. For "12,-3," the first value gives a_offset 0 and
					// a_offset2 3, so its length is 3-0-1 = 2. The next value starts at offset 3.
					while( a_info_data[ a_offset2++ ] != ',' ) {}
					byte a_buf[] = new byte[ a_offset2 - a_offset -1 ];
					
					for( int l = 0; l < a_offset2 - a_offset -1; ++l ) {
						a_buf[l] = a_info_data[ a_offset + l ];
					}
					
					m_aaaCameraPos[k][j][i] = Integer.parseInt( new String( a_buf ) );
					a_offset = a_offset2;
				}
			}
		}
		
		a_info_data = null;
	}
	
	protected void keyPressed(int keyCode) {
        if (cheatEnabled) {
            // While cheats are enabled, key '8' toggles the cheat screen (m_current -3) and
            // restores the previous state on the second press.
            if (keyCode == 56 /* '8' */) {
                if (m_current != -3) {
                    preCheatState = m_current;
                    m_current = -3;
                } else {
                    m_current = preCheatState;
                }
                return;
            } else if (m_current == -3) {
                runCheatScreen(keyCode);
                return;
            }
        }
		m_input.keyPressed( keyCode );
	}

	protected void keyReleased(int keyCode) {
		if( m_input != null) {
			m_input.keyReleased( keyCode );
		}
	}
    protected void hideNotify() {
        // Repeated hide notifications stop sound only once.
        if (isPause) {
            return;
        }
        isPause = true;
        if (m_Sound != null) {
            DMC_stopAll();
        }
    }

	private void initText() {
		text = new String[268];
		loadText(text, "all.txt", 5, 268);			// ローカルメッセージを読み込む

		initAbout();
	}

	// ロケール別テキストをファイルから読み込む
	private final void loadText(String[] txt, String URI, int localCount, int itemCount) {
		DataInputStream in = null;
		int i, i1, c;

		try {
			in = new DataInputStream(this.getClass().getResourceAsStream("/" + URI));

			for (i = 0; i < localCount; i++) {
				in.readUTF();
			}

			for (i1 = 0; i1 < itemCount * languageSelected; i1++)
				in.readUTF();

			for (c = 0; c < itemCount; c++)
				txt[c] = in.readUTF();

		} catch (Exception e) {
		} finally {
			if (in != null)
				try{in.close();}
				catch(Exception e){}
		}
	}

	public void testAllText(Graphics g) {
	}

	public void printException(String str) {
	}

	private void loadAMissionText(int mission) {
		DataInputStream in = null;
		int debugCount = 0;
		try {
			in = new DataInputStream(this.getClass().getResourceAsStream("/mission.txt"));

			for( int i = 0; i < 5; ++i )							// skip the localcount
				in.readUTF();

			// Each language block in mission.txt is 270 strings long, though only 53*5 = 265 are
			// read.
			for (int i1 = 0; i1 < 270 * languageSelected; i1++) // skip to local messages
				in.readUTF();

			for( int i2 = 0; i2 < 53; ++i2) {							// read the selected mission's text
				// Only the chosen mission keeps all five fields. Every other mission has its title
				// dropped, so at most one mission's text is held at a time.
				if (i2 == mission) {
						missionText[mission][0] = in.readUTF(); //mission title
						missionText[mission][1] = in.readUTF();
						missionText[mission][2] = in.readUTF();
						missionText[mission][3] = in.readUTF();
						missionText[mission][4] = in.readUTF();

				} else {
						if( missionText[i2][0] != null){
							missionText[i2][0] = null;
						}
						in.readUTF();
						in.readUTF();
						in.readUTF();
						in.readUTF();
						in.readUTF();
					}
				debugCount += 1;

			}
		}
		catch(Throwable ex) {
		}
		finally {
			if (in != null){
				try{in.close();}
				catch(Exception e){}
			}
		}
	}
	private void loadAllMissionsTitleText() {
		DataInputStream in = null;
		int debugCount = 0;

		//mission title string
		try {
			in = new DataInputStream(this.getClass().getResourceAsStream("/mission.txt"));

			for (int i = 0; i < 5; ++i)								// skip the localcount
				in.readUTF();

			for (int i1 = 0; i1 < 270 * languageSelected; i1++) // skip to local messages
				in.readUTF();


			for( int i2 = 0; i2 < 53; ++i2 ) {						// load all mission titles
				// The opposite of loadAMissionText: all 53 titles are kept and fields 1..4 of
				// every mission are dropped.
				if(missionText[i2][1] != null)
					missionText[i2][1] = null;
				if(missionText[i2][2] != null)
					missionText[i2][2] = null;
				if(missionText[i2][3] != null)
					missionText[i2][3] = null;
				if(missionText[i2][4] != null)
					missionText[i2][4] = null;
				missionText[i2][0] = in.readUTF();
				in.readUTF();
				in.readUTF();
				in.readUTF();
				in.readUTF();
				debugCount += 1;

			}
		} catch (Throwable ex) {
		} finally {
			if (in != null)
				 try{in.close();}
				 catch(Exception e){}
		}
	}

	public final void loadBootText()
	{
		java.io.DataInputStream in = null;
		languages = new String[5]; //each locale has its own name string
		bootText = new String[5][6]; //each locale has its boot message strings

		try {
			in = new java.io.DataInputStream( this.getClass().getResourceAsStream( "/boot.txt" ) );
			for(int i = 0; i < 5; i++)
			{
				languages[i] = in.readUTF();

			}
			
			//the boot text fields
			for (int n = 0; n < 5; n++) {
				for( int i = 0; i < 6; i++ )
					bootText[n][i] = in.readUTF();
			}
		} catch( Exception e ) {
		} finally {
			if( in != null )
				try{in.close();}
				catch(Exception e){}
		}
		// The language index is recorded after loading so the boot choice can be told apart from a
		// later change to languageSelected.
		titleIndex = languageSelected;//language index at time of boot
	}

	public final class DMC_SaveData {
		byte f_init;
		byte sound;
		int[] key = null;
		byte init;
		/**
		 * 0xff cast to byte is -1.
		 */
		byte gomi = (byte) 0xff;

		byte fol_type; // Lv4以上の時: Callなしはマイナス値を入れる、ありなら対応番号。マイナスなら自分が割り振る。
		byte[] clear = null;
		byte[] rank = null; // 0~4
		byte[] route = null;
		byte[] footmark = null;
		byte[] soubi = null; // 0...sword, 1...gun, 2...style, 3...accessory
		byte[] have = null;
		byte[] dl = null;
		byte[] challenge = null; // 0...mission clear 1...bloody

		byte[] treasure = null;
		byte[] kabegami = null;
		byte[] l_sword = null;
		byte[] l_gun = null;
		byte[] l_style = null;
		byte[] item = null;
		int[] score = null;
		int orb = 0;
		int[] exp = null;

		/**
		 * Each call allocates fresh zeroed arrays. term nulls them again, but the scalar fields
		 * keep their values.
		 */
		public void init() {
			key = new int[5];
			clear = new byte[50];
			rank = new byte[50];
			route = new byte[50];
			footmark = new byte[10];
			soubi = new byte[4];
			have = new byte[11];
			dl = new byte[6];
			challenge = new byte[3];
			treasure = new byte[8];
			kabegami = new byte[5];
			l_sword = new byte[3];
			l_gun = new byte[3];
			l_style = new byte[2];
			item = new byte[7];
			score = new int[12];
			exp = new int[2];
		}

		public void term() {
			key = null;
			clear = null;
			rank = null;
			route = null;
			footmark = null;
			soubi = null;
			have = null;
			dl = null;
			challenge = null;
			treasure = null;
			kabegami = null;
			l_sword = null;
			l_gun = null;
			l_style = null;
			item = null;
			score = null;
			exp = null;
		}
	}
}
