/**
 * ゲームの全体的な設定（デバッグしやすくするための定義等も含む）
 */
public interface GameConstants
{
	// デバック用
	boolean DEBUG = false;				//  ★★★リリース時は「false」で★★★
	/**
	 * All fields of an interface are implicitly public, static and final, and every value here is
	 * a compile-time constant. Java copies such values into each class that reads them, so a
	 * change here only reaches classes that are recompiled afterwards.
	 */
	int RELEASE_SHOW_MODE = 1;			//  ★★★リリース時は「1」で固定★★★
	int SYS_GC_TIME = 4000;				//  GCを呼ぶ間隔
	/**
	 * nil is a final Object constant holding null, so comparing a reference with nil is the same
	 * as comparing it with null, and it can never be reassigned.
	 */
	Object nil = null;
	
	// 3Dの設定
	int M3D_NEAR = 50;					//  3Dの最も近い位置
	/**
	 * The depth range runs from M3D_NEAR 50 to M3D_FAR 25000, a ratio of 500 to 1.
	 */
	int M3D_FAR = 25000;				//  3Dの最も遠い位置
	int M3D_NORMAL_ANGLE = 512;			//  通常のカメラ視角
	/**
	 * 682 comes from 512 × 4 / 3 = 682.67, truncated to an integer, which gives the roughly 1.33
	 * factor. If M3D_NORMAL_ANGLE changes, this value does not follow it on its own.
	 */
	int M3D_BATTLE_ANGLE = 682;			//  戦闘時のカメラ視角（通常の視角の約1.33倍）

	// ライトの設定
	int M3D_LIGHT_AMBIENT = 0x600;		//  アンビエントライトの強さ
	/**
	 * The light intensity is 0x1000 = 4096 and the ambient level 0x600 = 1536, so ambient is 1536
	 * / 4096 = 0.375 of full intensity.
	 */
	int M3D_LIGHT_INTENSITY = 0x1000;	//  ライトの強さ

	// スクリーン処理
	int DSP_3D_LEFT = 0;		//  3Dの表示開始位置（左）
	/**
	 * The 3D view covers x 0 to 259 and y 40 to 219. The right edge is DSP_3D_LEFT + DSP_3D_WIDTH
	 * = 0 + 260, and the bottom edge is DSP_3D_TOP + DSP_3D_HEIGHT = 40 + 180 = 220.
	 */
	int DSP_3D_TOP = 40;		//  3Dの表示開始位置（上）
	int DSP_3D_WIDTH = 260;		//  3Dの表示幅
	int DSP_3D_HEIGHT = 180;	//  3Dの表示高さ
	
	// 固有色
	int FONT_COLOR_RED = 0xFF0000;
	/**
	 * Each colour is a packed 0xRRGGBB integer with no alpha byte. For example, 0x1BC40E splits
	 * into red 0x1B, green 0xC4 and blue 0x0E.
	 */
	int FONT_COLOR_GREEN = 0x1BC40E;
	int FONT_COLOR_BLUE = 0x573AFF;
	int FONT_COLOR_CORN_FLOWER_BLUE = 0x6495ED;
	int FONT_COLOR_YELLOW = 0xFFFF00;
	int FONT_COLOR_SKY = 0xCCFFFF;
	int FONT_COLOR_WHITE = 0xFFFFFF;
	int FONT_COLOR_GRAY = 0x606060;
	int FONT_COLOR_DARK = 0x202020;
	int FONT_COLOR_BLACK = 0x000000;
	int FONT_COLOR_OCHER = 0xD6C472;
	int FONT_COLOR_MAROON = 0x600000;
	int FONT_COLOR_DARK_RED = 0x280000;
	
	/**
	 * The HP colours come in dark, mid and light triples, one triple for each of the G, R, P and W
	 * prefixes. The W light shade 0xffffff equals FONT_COLOR_WHITE.
	 */
	int FONT_COLOR_HP_G_DARK = 0x53ad34;
	int FONT_COLOR_HP_G_MID = 0x94e270;
	int FONT_COLOR_HP_G_LIGHT = 0xd3ffb9;
	int FONT_COLOR_HP_R_DARK = 0xbb2f26;
	int FONT_COLOR_HP_R_MID = 0xef6363;
	int FONT_COLOR_HP_R_LIGHT = 0xffb9bd;
	int FONT_COLOR_HP_P_DARK = 0x92278f;
	int FONT_COLOR_HP_P_MID = 0xa864a8;
	int FONT_COLOR_HP_P_LIGHT = 0xbd8cbf;
	int FONT_COLOR_HP_W_DARK = 0xaaaaaa;
	int FONT_COLOR_HP_W_MID = 0xcccccc;
	int FONT_COLOR_HP_W_LIGHT = 0xffffff;
	
	int FONT_COLOR_COMBO_YELLOW = 0xe5a700;
	int FONT_COLOR_COMBO_RED = 0xe50000;
	
	/**
	 * The boss gauge defines only dark and mid shades, unlike the three-shade HP sets above.
	 */
	int FONT_COLOR_BOSS_HP_DARK = 0xaa0000;
	int FONT_COLOR_BOSS_HP_MID = 0xda0000;
	
	int FONT_COLOR_INDICATOR = 0xaaaa00;


	// 汎用的
	int ANIM_SPEED = 0x10000;	//  3D表示のアニメスピード

	// データの上限
	int MODEL_MAX = 5;			//  3Dモデルの最大数
	/**
	 * These *_MAX values are capacities and are separate from the ID ranges further down. For
	 * example, MODEL_MAX is 5 while MODEL_ID_MAX is 9, so one cannot stand in for the other when
	 * bounding a loop or an array.
	 */
	int TEXTURE_MAX = 2;		//  3D内部テクスチャの最大数
	int MAP_TEXTURE_MAX = 2;	//  マップテクスチャの最大数
	int PRIM_TEXTURE_MAX = 1;	//  ポリゴン用テクスチャの最大数
	/**
	 * PLAYER_TRA_MAX 9 equals the number of FN_DANTE_TRA_* file ids, which run from 2 to 10.
	 */
	int PLAYER_TRA_MAX = 9;		//  キャラの半透明種類数
	/**
	 * MAP_BAC_KIND_NUM 6 and MAP_TEX_KIND_NUM 2 match the per-map strides of the FN_MAPnn_MBAC and
	 * FN_MAPnn_TEX ids lower down: six background ids and two texture ids per map.
	 */
	int MAP_BAC_KIND_NUM = 6;	//  マップの背景板種類数
	int MAP_TEX_KIND_NUM = 2;	//  マップのテクスチャ種類数
	int PLAYER_MAX = 1;			//  プレイヤーの最大数
	int ENEMY_MAX = 3;			//  敵の最大数
	int ZAKO_MAX = 4;			//  ザコ敵の最大数
	int MAP_MAX = 1;			//  表示マップの最大数
	int EFFECT_MAX = 1;			//  エフェクトの最大数


	// ★★ゲームのフェーズ★★
	int GAME_MODE_MISSION = 0;			//  ミッションの実行
	int GAME_MODE_CAMERA_TEST = 1;		//  カメラ確認のみができる確認モード
	int GAME_MODE_OPTION = 2;			//  オプション
	int GAME_MODE_PAUSE = 3;			//  ポーズ
	int GAME_MODE_INFO = 4;				//  マップ情報
	int GAME_MODE_READY = 5;			//  開始確認
	int GAME_MODE_CLEAR = 6;			//  クリア確認
	int GAME_MODE_TIMEUP = 7;			//  時間切れ
	int GAME_MODE_RETRY = 8;			//  死んだ後（リトライ確認）
	int GAME_MODE_RETRY_INIT = 9;		//  ミッションリトライ解放
	int GAME_MODE_RETRY_LOAD = 10;		//  ミッションリトライ読み込み
	int GAME_MODE_DOOR_CLOSE = 11;		//  扉のアニメ
	int GAME_MODE_ITEM_GET = 12;		//  アイテム入手
	/**
	 * The GAME_MODE values run without gaps from 0 to 12, and GAME_MODE_MAX 13 is their count. A
	 * new mode takes 13, and MAX then becomes 14.
	 */
	int GAME_MODE_MAX = 13;

	// テクスチャID
	int TEX_ID_PLAYER = 0;
	int TEX_ID_ENEMY = 1;
	int TEX_ID_MAP0 = 2;
	int TEX_ID_MAP1 = 3;
	int TEX_ID_2D = 4;
	/**
	 * TEX_ID_MAX 5 counts ids 0 to 4. A second set, TEX_ID_DANTE/ZAKO/CERBEROS with values 0 to 2,
	 * appears later; its value 2 coincides with TEX_ID_MAP0 here, so the two sets are separate
	 * numberings.
	 */
	int TEX_ID_MAX = 5;

	// モデルID
	int MODEL_ID_PLAYER = 0;
	int MODEL_ID_ENEMY1 = 1;
	int MODEL_ID_ENEMY2 = 2;
	int MODEL_ID_ENEMY3 = 3;
	int MODEL_ID_MAP = 4;	
	int MODEL_ID_GUN = 5;
	int MODEL_ID_GUN_E = 6;	
	int MODEL_ID_EFFECT = 7;
	int MODEL_ID_ARROW = 8;	
	/**
	 * MODEL_ID values 0 to 8 are contiguous, and MODEL_ID_MAX 9 is their count.
	 */
	int MODEL_ID_MAX = 9;

	// 各キャラクタのサイズ
	int PLAYER_WIDTH = 200;			//  キャラの幅（敵も同じ)
	int ENEMY_WIDTH = 200;			//  キャラの幅（敵も同じ)
	/**
	 * PLAYER_HEIGHT 400 is twice the shared character width of 200.
	 */
	int PLAYER_HEIGHT = 400;		//  プレイヤーの高さ
	int BLAD_NORMAL_WIDTH = 150;	//  斬撃の大きさ
	int BLAD_BIG_WIDTH = 250;		//  斬撃の大きさ
	/**
	 * BLAD_BIG_WIDTH 250 is 100 more than BLAD_NORMAL_WIDTH 150. BLAD_ANIM is a frame count, not a
	 * size.
	 */
	int BLAD_ANIM = 3;				//  斬撃のアニメーションは3コマ


	// ★★計算用★★
	int CALC_BATTLE_ORB_KIND = 0;		//  オーブの種類
	int CALC_BATTLE_ORB_GREEN = 1;		//  緑オーブを取得した
	int CALC_BATTLE_DELCOUNT_INIT = 2;	//  オーブ消去カウント
	int CALC_BATTLE_ORB_CNT = 3;		//  オーブ取得数
	int CALC_BATTLE_ORB_TOTAL = 4;		//  オーブ取得総数
	/**
	 * The CALC_BATTLE values are slot indices 0 to 4, and CALC_BATTLE_MAX 5 is their count.
	 */
	int CALC_BATTLE_MAX = 5;


	// 読み込みのリトライ回数
	int LOAD_RETRY_MAX = 5;


	// ★★キャラクタの動作用＆既定値★★

	// ★プレイヤー用★
	// ステータス
	int PLAYER_SPEED = 80;				//  初期スピード
	int PLAYER_ROTATE = 500;			//  回転スピード
	int PLAYER_GRAVITY = 120;			//  重力加速度（120 → 1.20 / frame）
	int PLAYER_INIT_HP = 2000;			//  プレイヤー初期HP
	/**
	 * The danger threshold is 400 / 2000 = 20% of PLAYER_INIT_HP. Raising the initial HP does not
	 * move this threshold.
	 */
	int PLAYER_DANGER_HP = 400;			//  Danger状態になるHP値
	int PLAYER_JUMP = 600;				//  ジャンプ力
	int ENEMY_JUMP = 500;				//  ザコ敵のジャンプ力
	int ENEMY_FLOAT = 800;				//  重力を打ち消す量

	// うしろ見るモード
	int LOOK_BACK_MAX_LEN = 1800;		//  略逃すとき（横移動しながら逆を見るとき）のズレ

	// モード選択時の選択画面開始位置
	int INFO_FILE_HEAD_LEN = 16;		// ファイルから読み込むミッション情報に付与された情報指定
	int MISSION_NUM = 1;				// 読み込むミッション数
	int MISSION_HEAD_TITLE_NUM = 1;		//  タイトル行は全角換算で 1行分
	int MISSION_HEAD_LOGUE_NUM = 2;		//  ミッション後のストーリーは全角換算で 2行分
	int MISSION_HEAD_SELECT_NUM = 2;	//  ミッション選択時の情報は全角換算で 2行分
	/**
	 * The select size 76 is 2 × the title size 38, matching the one-line and two-line counts
	 * above. The logue size 256 is set independently of that 38-per-line step.
	 */
	int MISSION_HEAD_TITLE_SIZE = 38;
	int MISSION_HEAD_LOGUE_SIZE = 256;
	int MISSION_HEAD_SELECT_SIZE = 76;
	/**
	 * 4 is the byte width of a Java int. INFO_FILE_HEAD_LEN 16 divided by it gives 4, and 76
	 * divided by it gives 19.
	 */
	int SIZE_OF_INT = 4;				//  これを読み込むサイズで割ることで、次の読み込み位置が分かる
	
	// 攻撃・コンボ関係
	int COMBO_INFO_BAI = 0;				//  合計ポイント倍率（コンボ＋ミッションランク等）
	int COMBO_INFO_POINT = 1;			//  獲得ポイント
	int COMBO_INFO_BAI_CRAZY_TIME = 2;	//  クレイジーモードの時の時間
	int COMBO_INFO_MAX = 3;
	/**
	 * COMBO_INFO indices stop at COMBO_INFO_MAX 3. COMBO_DISP_COUNT_BIG 4, COMBO_DISP_COUNT_SMALL
	 * 8 and the two HOSEI values are standalone numbers, not further indices.
	 */
	int COMBO_DISP_COUNT_BIG = 4;		//  コンボ表示カウント
	int COMBO_DISP_COUNT_SMALL = 8;
	int COMBO_DISP_HOSEI_X = 50;
	int COMBO_DISP_HOSEI_Y = 2;
	
	// ★わざ情報★
	int WAZA_INFO_TYPE = 0;					//  種類
	int WAZA_INFO_LAND = 1;					//  地上・空中の別
	/**
	 * ATARI_S and ATARI_E are the start and end slots of one window, and RENZOKU_S and RENZOKU_E
	 * form a second start/end pair.
	 */
	int WAZA_INFO_ATARI_S = 2;				//  当たり判定開始時間
	int WAZA_INFO_ATARI_E = 3;				//  当たり判定終了時間
	int WAZA_INFO_RENZOKU = 4;				//  委譲攻撃と判断される時間
	int WAZA_INFO_RENZOKU_S = 5;			//  移動開始する時間（追従時間等）
	int WAZA_INFO_RENZOKU_E = 6;			//  移動終了する時間
	int WAZA_INFO_STEP_TYPE = 7;			//  ステップ状態の種類
	int WAZA_INFO_STEP_F = 8;				//  ステップの移動量データ
	int WAZA_INFO_DETAILS = 9;				//  エフェクトの読み込みデータ
	int WAZA_INFO_AT = 10;					//  攻撃力
	int WAZA_INFO_ATTR = 11;				//  属性
	int WAZA_INFO_ORB = 12;					//  消費オーブ数
	int WAZA_INFO_POINT = 13;				//  ポイント加算（補正値）
	int WAZA_INFO_EFFECT = 14;				//  攻撃ヒットエフェクト
	int WAZA_INFO_YORO = 15;				//  よろめきの有無
	int WAZA_INFO_YORO_TYPE = 16;			//  よろめきの種類
	/**
	 * The WAZA_INFO slots run from 0 to 16 without gaps, and WAZA_INFO_MAX 17 is their count. A
	 * new slot takes 17 and moves MAX to 18.
	 */
	int WAZA_INFO_MAX = 17;

	/**
	 * Land/sky status has only two values, 0 and 1, and no MAX constant.
	 */
	int WAZA_LAND_STATUS_LAND = 0;			//  地上での技
	int WAZA_LAND_STATUS_SKY = 1;			//  空中での技
	
	/**
	 * The WAZA_STEP_TYPE values run from 0 to 6 with no MAX constant, so any range check on them
	 * has to use 6 directly.
	 */
	int WAZA_STEP_TYPE_NONE = 0;			//  ステップ動作なし
	int WAZA_STEP_TYPE_ONCE = 1;			//  毎フレーム動作ではなく、動作開始のタイミングのみ動作
	int WAZA_STEP_TYPE_EVERY = 2;			//  毎フレーム動作
	int WAZA_STEP_TYPE_FLOAT = 3;			//  重力の打ち消し
	int WAZA_STEP_TYPE_BACK = 4;			//  後ろにステップ
	int WAZA_STEP_TYPE_GRAVITY = 5;			//  重力の受け値のみ補正
	int WAZA_STEP_TYPE_MIDDLE = 6;			//  距離に応じた動き

	// ★銃追従関係★
	int GUN_INFO_ENABLED = 0;
	int GUN_INFO_SPEED = 1;
	int GUN_INFO_LEN = 2;
	int GUN_INFO_FORWARD = 3;
	int GUN_INFO_PENETRATE = 4;
	int GUN_INFO_EFFECT = 5;
	/**
	 * GUN_INFO slots run from 0 to 5, and MAX 6 is their count. The GUN_FORWARD_STATUS values
	 * below restart at 0, because they form a value set rather than further slots.
	 */
	int GUN_INFO_MAX = 6;
	int GUN_FORWARD_STATUS_NORMAL = 0;		//  正面（無追従）
	int GUN_FORWARD_STATUS_STORM = 1;		//  レインストームの動作
	int GUN_FORWARD_STATUS_RANDOM = 2;		//  ランダム追従


	// ★溜め突き関係★
	int TAME_ACT_INFO_ID = 0;
	int TAME_ACT_INFO_START = 1;
	int TAME_ACT_INFO_TYPE = 2;
	int TAME_ACT_INFO_JUMP = 3;
	int TAME_ACT_INFO_TAME_RE_CNT = 4;
	/**
	 * TAME_ACT_INFO slots run from 0 to 4, and MAX 5 is their count.
	 */
	int TAME_ACT_INFO_MAX = 5;
	
	/**
	 * There are two range types, 0 and 1, with no MAX constant.
	 */
	int TAME_ATARI_TYPE_SWORD = 0;			//  近接
	int TAME_ATARI_TYPE_GUN = 1;			//  遠距離
	

	// ★エネミー関係★
	int ENEMY_INFO_ORB_DECOUNT = 0;			//  周辺のブロックからオーブを消す
	int ENEMY_INFO_ATARI_LEN = 1;			//  当たり判定
	/**
	 * The two ENEMY_INFO slots are indices 0 and 1.
	 */
	int ENEMY_INFO_MAX = 2;



	// ★★ミッション情報★★

	// ミッションファイル読み込み用
	int M_INFO_HEAD_STATE_NEXT1 = 0;					//  次ステージ1
	int M_INFO_HEAD_STATE_NEXT2 = 1;					//  次ステージ2
	int M_INFO_HEAD_STATE_ROOM_NUM = 2;					//  部屋数
	int M_INFO_HEAD_STATE_TEX = 3;						//  テクスチャ指定
	int M_INFO_HEAD_STATE_WEAPON = 4;					//  防具・武具指定
	int M_INFO_HEAD_STATE_ORB = 5;						//  オーブが入るブロック数
	int M_INFO_HEAD_STATE_LIMIT_IF = 6;					//  プレイ制限条件
	int M_INFO_HEAD_STATE_LIMIT_CNT = 7;				//  プレイ制限数
	int M_INFO_HEAD_STATE_CLEAR_IF = 8;					//  クリア条件
	int M_INFO_HEAD_STATE_CLEAR_CNT = 9;				//  クリア数
	int M_INFO_HEAD_STATE_BUNKI_IF = 10;				//  分岐条件
	int M_INFO_HEAD_STATE_BUNKI_CNT = 11;				//  分岐数
	int M_INFO_HEAD_STATE_REG_TIME = 12;				//  制限時間
	int M_INFO_HEAD_STATE_REG_ORB = 13;					//  制限オーブ数
	int M_INFO_HEAD_STATE_IS_BOSS = 14;					//  ボスフラグ
	int M_INFO_HEAD_STATE_PALLET = 15;					//  パレット指定（敵の設定）
	int M_INFO_HEAD_STATE_ICON = 16;					//  アイコン指定
	/**
	 * A new header field takes 17, and M_INFO_HEAD_STATE_MAX then becomes 18.
	 */
	int M_INFO_HEAD_STATE_MAX = 17;

	int M_INFO_ROOM_STATE_NO = 0;						//  部屋番号
	int M_INFO_ROOM_STATE_POS = 1;						//  位置
	int M_INFO_ROOM_STATE_ROT = 2;						//  ロット
	/**
	 * A room record has three fields: number, position and rotation.
	 */
	int M_INFO_ROOM_STATE_MAX = 3;

	int M_INFO_NEXT_STATE_NO = 0;						//  次の部屋の番号
	int M_INFO_NEXT_STATE_POS = 1;						//  位置
	int M_INFO_NEXT_STATE_ROT = 2;						//  ロット
	int M_INFO_NEXT_STATE_IF = 3;						//  条件
	int M_INFO_NEXT_STATE_CNT = 4;						//  条件値
	int M_INFO_NEXT_STATE_MAX = 5;
	/**
	 * A route record has five fields and there can be up to three routes, so holding every route
	 * takes 3 × 5 = 15 values.
	 */
	int M_INFO_NEXT_NUM = 3;							//  次のルート（最大3つ）

	int M_INFO_ORB_STATE_ID = 0;						//  オーブID
	int M_INFO_ORB_STATE_POS = 1;						//  オーブ位置
	int M_INFO_ORB_STATE_MAX = 2;
	/**
	 * Eighteen orbs with two fields each need 18 × 2 = 36 values.
	 */
	int M_INFO_ORB_NUM = 18;							//  最大オーブ数

	int M_INFO_ITEM_STATE_ID = 0;						//  アイテムID
	int M_INFO_ITEM_STATE_POS = 1;						//  アイテム位置
	int M_INFO_ITEM_STATE_MAX = 2;
	/**
	 * Two items with two fields each need 2 × 2 = 4 values.
	 */
	int M_INFO_ITEM_NUM = 2;							//  最大アイテム数

	int M_INFO_ENEMY_STATE_KIND = 0;					//  敵の種類
	int M_INFO_ENEMY_STATE_NUM = 1;						//  敵の数（複数のことあり）
	int M_INFO_ENEMY_STATE_POS = 2;						//  敵の位置
	int M_INFO_ENEMY_STATE_YOROMEKI = 3;				//  敵のよろめきと敵の種類によって動作種類が選択される
	int M_INFO_ENEMY_STATE_FORCE = 4;					//  体力
	int M_INFO_ENEMY_STATE_HP = 5;						//  体力のグラフ大きさ
	int M_INFO_ENEMY_STATE_WIDTH = 6;					//  敵オブジェクトの大きさ
	int M_INFO_ENEMY_STATE_NONDISP = 7;					//  未表示（1ならば）
	int M_INFO_ENEMY_STATE_AT = 8;						//  攻撃力
	int M_INFO_ENEMY_STATE_DF = 9;						//  防御力
	int M_INFO_ENEMY_STATE_STRONG = 10;					//  強点
	int M_INFO_ENEMY_STATE_WEAK = 11;					//  弱点
	int M_INFO_ENEMY_STATE_ORB = 12;					//  オーブの量
	int M_INFO_ENEMY_STATE_JUMP = 13;					//  ジャンプロット
	int M_INFO_ENEMY_STATE_BOOTUP = 14;					//  浮遊ロット
	/**
	 * The enemy record fields run from 0 to 14 without gaps, and MAX 15 is their count.
	 */
	int M_INFO_ENEMY_STATE_MAX = 15;
	
	int M_INFO_BUNKI_COL = 0;							//  指定列
	int M_INFO_BUNKI_ROL = 1;							//  指定行
	int M_INFO_BUNKI_NEXT1 = 2;							//  次指定1
	int M_INFO_BUNKI_NEXT2 = 3;							//  次指定2
	int M_INFO_BUNKI_BEFORE = 4;						//  前指定
	int M_INFO_BUNKI_IF = 5;							//  分岐条件
	int M_INFO_BUNKI_CNT = 6;							//  条件値
	/**
	 * Each branch record has seven fields, 0 to 6. COL and ROL name a column and a row, as their
	 * comments state.
	 */
	int M_INFO_BUNKI_MAX = 7;

	// クリア状態
	int M_INFO_CLEAR_NONE = 0;							//  クリア状態なし
	int M_INFO_CLEAR_FRONT = 1;							//  クリア最前線
	int M_INFO_CLEAR_CLEAR = 2;							//  クリア済み
	int M_INFO_CLEAR_YET = 3;							//  まだクリアしてない
	int M_INFO_CLEAR_STOP = 4;							//  進行不可
	/**
	 * The clear states run from 0 to 4 in the same order as TWOD_ID_BUNKI_NONE to
	 * TWOD_ID_BUNKI_STOP further down.
	 */
	int M_INFO_CLEAR_MAX = 5;

	// リザルト情報配列
	int M_INFO_RESULT_STATE = 0;
	int M_INFO_RESULT_TIME = 1;
	int M_INFO_RESULT_DAMAGE = 2;
	int M_INFO_RESULT_ORB = 3;
	int M_INFO_RESULT_ROOM = 4;
	int M_INFO_RESULT_TOTAL = 5;
	/**
	 * The result array has six slots, with the state in slot 0 and the measured values in slots 1
	 * to 5.
	 */
	int M_INFO_RESULT_MAX = 6;
	
	int M_INFO_RESULT_STATE_DEAD = 0;
	int M_INFO_RESULT_STATE_TIMEUP = 1;
	int M_INFO_RESULT_STATE_NORMAL = 2;
	/**
	 * These are the values stored in slot M_INFO_RESULT_STATE. DEAD is 0, TIMEUP is 1 and NORMAL
	 * is 2.
	 */
	int M_INFO_RESULT_STATE_MAX = 3;

	// ハンターランク
	int HUNTER_RANK_TIME = 0;
	int HUNTER_RANK_DAMAGE = 1;
	int HUNTER_RANK_ORB = 2;
	int HUNTER_RANK_MAX = 3;
	


	// ★★2D表示★★

	int TWOD_TASK_MAX = 0x32;		//  TWOD表示数

	// ★2D表示ID★
	int TWOD_ID_ORB_RED = 0x00;
	/**
	 * The 2D ids run without gaps from 0x00 to 0x62, and TWOD_ID_MAX 0x63 = 99 is their count.
	 * Inserting an id in the middle shifts every later value as well as MAX.
	 */
	int TWOD_ID_ORB_GREEN = 0x01;
	int TWOD_ID_BLAD = 0x02;
	int TWOD_ID_SKULL = 0x03;
	/**
	 * For a digit d, the id is TWOD_ID_NUMBER0 + d. For example, 7 gives 0x04 + 7 = 0x0B, which is
	 * TWOD_ID_NUMBER7.
	 */
	int TWOD_ID_NUMBER0 = 0x04;
	int TWOD_ID_NUMBER1 = 0x05;
	int TWOD_ID_NUMBER2 = 0x06;
	int TWOD_ID_NUMBER3 = 0x07;
	int TWOD_ID_NUMBER4 = 0x08;
	int TWOD_ID_NUMBER5 = 0x09;
	int TWOD_ID_NUMBER6 = 0x0A;
	int TWOD_ID_NUMBER7 = 0x0B;
	int TWOD_ID_NUMBER8 = 0x0C;
	int TWOD_ID_NUMBER9 = 0x0D;
	int TWOD_ID_FONT_COLON = 0x0E;
	int TWOD_ID_GAGE_HP_L = 0x0F;
	int TWOD_ID_GAGE_HP_R = 0x10;
	int TWOD_ID_ORB_ICON = 0x11;
	int TWOD_ID_GAGE_COMBO = 0x12;
	int TWOD_ID_COMBO_I1 = 0x13;
	int TWOD_ID_COMBO_I2 = 0x14;
	int TWOD_ID_COMBO_I3 = 0x15;
	int TWOD_ID_COMBO_I4 = 0x16;
	int TWOD_ID_COMBO_I5 = 0x17;
	int TWOD_ID_COMBO_I6 = 0x18;
	int TWOD_ID_COMBO_I7 = 0x19;
	int TWOD_ID_COMBO_N1 = 0x1A;
	int TWOD_ID_COMBO_N2 = 0x1B;
	int TWOD_ID_COMBO_N3 = 0x1C;
	int TWOD_ID_COMBO_N4 = 0x1D;
	int TWOD_ID_COMBO_N5 = 0x1E;
	int TWOD_ID_COMBO_N6 = 0x1F;
	int TWOD_ID_COMBO_N7 = 0x20;
	/**
	 * The boss gauge is built from three pieces, left, middle and right, with consecutive ids.
	 */
	int TWOD_ID_GAGE_BOSS_L = 0x21;
	int TWOD_ID_GAGE_BOSS_M = 0x22;
	int TWOD_ID_GAGE_BOSS_R = 0x23;
	int TWOD_ID_SAND_GLASS_G = 0x24;
	int TWOD_ID_SAND_GLASS_R = 0x25;
	int TWOD_ID_ENEMY = 0x26;
	/**
	 * The three item animation frames have consecutive ids, so frame k in 0 to 2 is
	 * TWOD_ID_ITEM_ANIM1 + k.
	 */
	int TWOD_ID_ITEM_ANIM1 = 0x27;
	int TWOD_ID_ITEM_ANIM2 = 0x28;
	int TWOD_ID_ITEM_ANIM3 = 0x29;
	/**
	 * The BUNKI_NONE to STOP icons follow the M_INFO_CLEAR order, so the icon is
	 * TWOD_ID_BUNKI_NONE + state. For example, M_INFO_CLEAR_CLEAR 2 gives 0x2A + 2 = 0x2C, which
	 * is TWOD_ID_BUNKI_CLEAR.
	 */
	int TWOD_ID_BUNKI_NONE = 0x2A;
	int TWOD_ID_BUNKI_FRONT = 0x2B;
	int TWOD_ID_BUNKI_CLEAR = 0x2C;
	int TWOD_ID_BUNKI_YET = 0x2D;
	int TWOD_ID_BUNKI_STOP = 0x2E;
	int TWOD_ID_BUNKI_SSS = 0x2F;
	int TWOD_ID_BUNKI_FOOT = 0x30;
	int TWOD_ID_BUNKI_CURSOL = 0x31;
	/**
	 * This id is 0x32 = 50, the same number as TWOD_TASK_MAX. The match means nothing, because one
	 * is an image id and the other a count.
	 */
	int TWOD_ID_SECRET_KEY = 0x32;
	/**
	 * The letters A to Z take 26 consecutive ids, so a char c in 'A' to 'Z' maps to TWOD_ID_FONT_A
	 * + (c - 'A'). For example, 'Z' gives 0x33 + 25 = 0x4C.
	 */
	int TWOD_ID_FONT_A = 0x33;
	int TWOD_ID_FONT_B = 0x34;
	int TWOD_ID_FONT_C = 0x35;
	int TWOD_ID_FONT_D = 0x36;
	int TWOD_ID_FONT_E = 0x37;
	int TWOD_ID_FONT_F = 0x38;
	int TWOD_ID_FONT_G = 0x39;
	int TWOD_ID_FONT_H = 0x3A;
	int TWOD_ID_FONT_I = 0x3B;
	int TWOD_ID_FONT_J = 0x3C;
	int TWOD_ID_FONT_K = 0x3D;
	int TWOD_ID_FONT_L = 0x3E;
	int TWOD_ID_FONT_M = 0x3F;
	int TWOD_ID_FONT_N = 0x40;
	int TWOD_ID_FONT_O = 0x41;
	int TWOD_ID_FONT_P = 0x42;
	int TWOD_ID_FONT_Q = 0x43;
	int TWOD_ID_FONT_R = 0x44;
	int TWOD_ID_FONT_S = 0x45;
	int TWOD_ID_FONT_T = 0x46;
	int TWOD_ID_FONT_U = 0x47;
	int TWOD_ID_FONT_V = 0x48;
	int TWOD_ID_FONT_W = 0x49;
	int TWOD_ID_FONT_X = 0x4A;
	int TWOD_ID_FONT_Y = 0x4B;
	int TWOD_ID_FONT_Z = 0x4C;
	int TWOD_ID_FONT_ORB = 0x4D;
	/**
	 * Seven grade letters run from SSS at 0x4E down to D at 0x54, the same count as the COMBO_RANK
	 * values 1 to 7.
	 */
	int TWOD_ID_COMBO_SSS = 0x4E;
	int TWOD_ID_COMBO_SS = 0x4F;
	int TWOD_ID_COMBO_S = 0x50;
	int TWOD_ID_COMBO_A = 0x51;
	int TWOD_ID_COMBO_B = 0x52;
	int TWOD_ID_COMBO_C = 0x53;
	int TWOD_ID_COMBO_D = 0x54;
	/**
	 * There are three sword icons and three gun icons, the same counts as SWORD_ID_MAX and
	 * GUN_ID_MAX.
	 */
	int TWOD_ID_ICON_SWORD1 = 0x55;
	int TWOD_ID_ICON_SWORD2 = 0x56;
	int TWOD_ID_ICON_SWORD3 = 0x57;
	int TWOD_ID_ICON_GUN1 = 0x58;
	int TWOD_ID_ICON_GUN2 = 0x59;
	int TWOD_ID_ICON_GUN3 = 0x5A;
	int TWOD_ID_ICON_STYLE_SWO = 0x5B;
	int TWOD_ID_ICON_STYLE_GUN = 0x5C;
	int TWOD_ID_ICON_HATENA = 0x5D;
	int TWOD_ID_MARU_C = 0x5E;
	int TWOD_ID_CHECK_1 = 0x5F;
	int TWOD_ID_CHECK_2 = 0x60;
	int TWOD_ID_CHECK_M = 0x61;
	int TWOD_ID_WALL_PAPER = 0x62;
	/**
	 * 0x63 is 99. The last real id, WALL_PAPER, is 0x62.
	 */
	int TWOD_ID_MAX = 0x63;


	// テクスチャ
	int IMAGE_ID_ALL_END = 0;
	int IMAGE_ID_NORMAL_1 = 1;
	int IMAGE_ID_NORMAL_2 = 2;
	int IMAGE_ID_NORMAL_3 = 3;
	int IMAGE_ID_NORMAL_4 = 4;
	int IMAGE_ID_NORMAL_5 = 5;
	int IMAGE_ID_NORMAL_6 = 6;
	int IMAGE_ID_NORMAL_7 = 7;
	int IMAGE_ID_NORMAL_8 = 8;
	int IMAGE_ID_NORMAL_9 = 9;
	int IMAGE_ID_OPTION = 10;
	int IMAGE_ID_RESULT = 11;
	int IMAGE_ID_WAZA = 12;
	int IMAGE_ID_MAX = 13;
	
	int IMAGE_DRAW_IDX_LOGO = 0;
	int IMAGE_DRAW_IDX_IMAGE = 1;
	int IMAGE_DRAW_IDX_OPTION = 2;
	int IMAGE_DRAW_IDX_RESULT = 3;
	int IMAGE_DRAW_IDX_WAZA = 4;
	/**
	 * Draw indices run from 0 to 4, a numbering separate from IMAGE_ID.
	 */
	int IMAGE_DRAW_IDX_MAX = 5;
	
	int IMAGE_NUM_ALL_END = 1;
	int IMAGE_NUM_NORMAL_END = 2;
	int IMAGE_NUM_NORMAL = 7;


	// ★ダンテの動き★
	int ACT_ID_STAND = 0;
	int ACT_ID_RUN = 1;
	int ACT_ID_JUMP = 2;
	int ACT_ID_EVADE = 3;
	int ACT_ID_DAMAGE = 4;
	int ACT_ID_DEAD = 5;

	int ACT_ID_SWORD1 = 6;
	int ACT_ID_SWORD2 = 7;
	int ACT_ID_SWORD3 = 8;
	int ACT_ID_STINGER = 9;
	int ACT_ID_PROP_SHREDDER = 10;
	int ACT_ID_TAME_SLASH = 11;
	int ACT_ID_HIGHTIME = 12;
	int ACT_ID_KABUTOWARI = 13;

	int ACT_ID_GUN_TO_STAND = 14;
	/**
	 * Each gun pose comes as a level/up/down triple, at base, base + 1 and base + 2. For example,
	 * GUN_WALK is 18, GUN_WALK_U is 19 and GUN_WALK_D is 20.
	 */
	int ACT_ID_GUN = 15;
	int ACT_ID_GUN_U = 16;
	int ACT_ID_GUN_D = 17;
	int ACT_ID_GUN_WALK = 18;
	int ACT_ID_GUN_WALK_U = 19;
	int ACT_ID_GUN_WALK_D = 20;
	int ACT_ID_GUN_JUMP = 21;
	int ACT_ID_GUN_JUMP_U = 22;
	int ACT_ID_GUN_JUMP_D = 23;
	int ACT_ID_RAIN_STORM = 24;
	
	int ACT_ID_TAME = 25;
	int ACT_ID_TAME_GUN = 26;
	int ACT_ID_TAME_GUN_U = 27;
	int ACT_ID_TAME_GUN_D = 28;

	int ACT_ID_MAX = 29;
	
	/**
	 * These two values are not ACT_ID entries, even though they equal ACT_ID_DAMAGE 4 and
	 * ACT_ID_SWORD1 6 as numbers.
	 */
	int ACT_JUMP_UP = 4;						//  ジャンプ初動
	int ACT_JUMP_DOWN = 6;						//  ジャンプ最頂点前
	
	
	// ★アクション内での行動状態★

	// ★ダンテ本体★
	// 移動ステータス
	int ACT_END_SUPER_MAN = 6;					//  クール終了時の音
	int ACT_END_EVADE = 5;						//  沈んでいく音
	int ACT_EVADE_FRAME_NUM = 12;				//  0-11 フレーム数
	int ACT_START_FUTTOBI = 4;					//  やられ初期の飛び散るフレーム
	/**
	 * The ACT_STATUS values run from 0 to 17 with no MAX constant, and WALK comes first at 0,
	 * before STAND at 1.
	 */
	int ACT_STATUS_WALK = 0;						//  移動中
	int ACT_STATUS_STAND = 1;					//  停止中
	int ACT_STATUS_UKI = 2;						//  浮遊
	int ACT_STATUS_DAMAGE = 3;					//  やられ
	int ACT_STATUS_WAKEUP = 4;					//  体力回復（敵のみ）
	int ACT_STATUS_DEAD = 5;						//  死亡
	int ACT_STATUS_JUMP = 6;						//  通常ジャンプ
	int ACT_STATUS_ATTACK = 7;					//  攻撃中
	int ACT_STATUS_APPEAR = 8;					//  登場状態
	int ACT_STATUS_SPECIAL = 9;					//  特殊行動
	int ACT_STATUS_ATARI_ATTACK = 10;			//  当たり判定攻撃
	int ACT_STATUS_DAMAGE_UP = 11;				//  やられ上昇
	int ACT_STATUS_DAMAGE_DOWN = 12;				//  やられ下降
	int ACT_STATUS_JUMP_UP = 13;					//  ジャンプ上昇
	int ACT_STATUS_JUMP_DOWN = 14;				//  ジャンプ下降
	int ACT_STATUS_WALK_END = 15;				//  歩き終了
	int ACT_STATUS_DEAD_END = 16;				//  死亡終了
	int ACT_STATUS_BACK_START = 17;				//  後ろ向き移動始まり
	
	// ★敵モデル用★
	int ACT_ENEMY_NONE = -1;						//  種類なし
	/**
	 * The basic motions are written out of numeric order. Sorted, they are APPEAR 0, STAND 1, WALK
	 * 2, JUMP 3, ATTACK 4, DAMAGE 5, NOKEZORI 6, WAKEUP 7 and DEAD 8, and MAX 9 counts them.
	 */
	int ACT_NORMAL_WALK = 2;						//  移動
	int ACT_NORMAL_STAND = 1;					//  停止
	int ACT_NORMAL_DAMAGE = 5;					//  やられ
	int ACT_NORMAL_NOKEZORI = 6;					//  のけぞり
	int ACT_NORMAL_WAKEUP = 7;					//  体力回復
	int ACT_NORMAL_DEAD = 8;						//  死亡
	int ACT_NORMAL_JUMP = 3;						//  ジャンプ
	int ACT_NORMAL_ATTACK = 4;					//  攻撃
	int ACT_NORMAL_APPEAR = 0;					//  登場モーション
	int ACT_NORMAL_MAX = 9;
	
	/**
	 * This group repeats values from the motions above: DAMAGE_UP is 1 like STAND, and JUMP_UP and
	 * BACK_START are 7 like WAKEUP. ATARI_ATTACK 11 and WALK_END 13 also exceed MAX 9, so this is
	 * a separate scale. Java rejects duplicate case labels, so one switch cannot name, for
	 * example, both JUMP_UP and BACK_START.
	 */
	int ACT_NORMAL_ATARI_ATTACK = 11;
	int ACT_NORMAL_DAMAGE_UP = 1;
	int ACT_NORMAL_DAMAGE_DOWN = 4;
	int ACT_NORMAL_JUMP_UP = 7;
	int ACT_NORMAL_JUMP_DOWN = 8;
	int ACT_NORMAL_WALK_END = 13;
	int ACT_NORMAL_DEAD_END = 12;
	int ACT_NORMAL_BACK_START = 7;				//  後ろ向き移動始まり
	
	// ★2足歩行敵用★
	int ACT_SLOTH_WALK = 2;						//  移動
	int ACT_SLOTH_STAND = 1;						//  停止
	int ACT_SLOTH_DAMAGE = 5;					//  やられ
	int ACT_SLOTH_NOKEZORI = 6;					//  のけぞり
	int ACT_SLOTH_WAKEUP = 7;					//  体力回復
	int ACT_SLOTH_DEAD = 8;						//  死亡
	int ACT_SLOTH_JUMP = 3;						//  ジャンプ
	int ACT_SLOTH_ATTACK = 4;					//  攻撃
	int ACT_SLOTH_APPEAR = 0;					//  登場モーション
	
	/**
	 * In this group, ATARI_ATTACK, WALK_END and DEAD_END all share the value 12.
	 */
	int ACT_SLOTH_ATARI_ATTACK = 12;
	int ACT_SLOTH_DAMAGE_UP = 1;
	int ACT_SLOTH_DAMAGE_DOWN = 4;
	int ACT_SLOTH_JUMP_UP = 7;
	int ACT_SLOTH_JUMP_DOWN = 8;
	int ACT_SLOTH_WALK_END = 12;
	int ACT_SLOTH_DEAD_END = 12;
	int ACT_SLOTH_BACK_START = 1;					//  後ろ向き移動始まり
	
	// ★弓敵用★
	int ACT_YUMI_WALK = 2;						//  移動
	int ACT_YUMI_STAND = 1;						//  停止
	int ACT_YUMI_DAMAGE = 5;						//  やられ
	int ACT_YUMI_NOKEZORI = 6;					//  のけぞり
	int ACT_YUMI_WAKEUP = 7;						//  体力回復
	int ACT_YUMI_DEAD = 8;						//  死亡
	int ACT_YUMI_JUMP = 3;						//  ジャンプ
	int ACT_YUMI_ATTACK = 4;						//  攻撃
	int ACT_YUMI_APPEAR = 0;						//  登場モーション

	/**
	 * Here JUMP_UP and BACK_START share 4, and DAMAGE_DOWN is also 4.
	 */
	int ACT_YUMI_ATARI_ATTACK = 18;
	int ACT_YUMI_DAMAGE_UP = 1;
	int ACT_YUMI_DAMAGE_DOWN = 4;
	int ACT_YUMI_JUMP_UP = 4;
	int ACT_YUMI_JUMP_DOWN = 5;
	int ACT_YUMI_WALK_END = 3;
	int ACT_YUMI_DEAD_END = 8;
	int ACT_YUMI_BACK_START = 4;
	int ACT_YUMI_ARROW_END = 24;					//  毎フレーム構築終了可能な矢フレーム
	int ACT_YUMI_ARROW_SPEED = 150;
	int ACT_YUMI_ARROW_DISP_TIME = 20;
	int ACT_YUMI_ARROW_Y = 200;
	int ACT_YUMI_ARROW_Z = 400;
	
	int ACT_YUMI_DASH_BACK_COUNT = 10;
	int ACT_YUMI_DASH_ROT_COUNT = 20;
	int ACT_YUMI_DASH_KURU_COUNT = 8;
	
	// ★蜘蛛敵用★
	int ACT_KUMO_WALK = 2;						//  移動
	int ACT_KUMO_STAND = 1;						//  停止
	int ACT_KUMO_DAMAGE = 5;						//  やられ
	int ACT_KUMO_NOKEZORI = 6;					//  のけぞり
	int ACT_KUMO_WAKEUP = 7;						//  体力回復
	int ACT_KUMO_DEAD = 8;						//  死亡
	int ACT_KUMO_JUMP = 3;						//  ジャンプ
	int ACT_KUMO_ATTACK = 4;						//  攻撃
	int ACT_KUMO_APPEAR = 0;						//  登場モーション
	/**
	 * SPECIAL 9 is one past ACT_NORMAL_MAX's range of 0 to 8.
	 */
	int ACT_KUMO_SPECIAL = 9;					//  ダッシュ

	int ACT_KUMO_ATARI_ATTACK = 8;
	int ACT_KUMO_DAMAGE_UP = 1;
	int ACT_KUMO_DAMAGE_DOWN = 4;
	int ACT_KUMO_JUMP_UP = 4;
	int ACT_KUMO_JUMP_DOWN = 5;
	int ACT_KUMO_WALK_END = 10;
	int ACT_KUMO_DEAD_END = 30;
	/**
	 * WALK_END 10 and DEAD_END 30 differ from the other enemy types' values of the same name, so
	 * these second-group numbers are set per type.
	 */
	int ACT_KUMO_BACK_START = 1;
	
	int ACT_KUMO_TAME_LOOP_TIME = 16;
	int ACT_KUMO_TAME_START = 6;
	int ACT_KUMO_RUSH_TIME = 8;
	int ACT_KUMO_RUSH_START = 8;
	int PER_KUMO_RUSH_NEAR = 100;
	int PER_KUMO_RUSH_FAR = 800;

	
	// ★魔獣ケルベロス用★
	int ACT_CERBEROS_WALK = 0;					//  移動
	int ACT_CERBEROS_STAND = 0;					//  停止
	int ACT_CERBEROS_ICE_R = 1;					//  右前足攻撃
	int ACT_CERBEROS_ICE_L = 2;					//  左前足攻撃
	int ACT_CERBEROS_HAND_R = 3;					//  右側手攻撃
	int ACT_CERBEROS_HAND_L = 4;					//  左側手攻撃
	int ACT_CERBEROS_BREATH_R = 5;				//  右側ブレス
	int ACT_CERBEROS_BREATH_L = 6;				//  左側ブレス
	int ACT_CERBEROS_DAMAGE = 7;					//  のけぞり
	int ACT_CERBEROS_DEAD = 8;					//  死亡
	int ACT_CERBEROS_MAX = 9;

	/**
	 * ATARI_HAND_START 9 to ATARI_HAND_END 15 spans 6, one more than HAND_START 9 to HAND_END 14.
	 * ATARI_HAND 11 lies inside both spans.
	 */
	int ACT_CERBEROS_ATARI_HAND = 11;
	int ACT_CERBEROS_ATARI_HAND_START	= 9;
	int ACT_CERBEROS_ATARI_HAND_END = 15;
	
	int ACT_CERBEROS_TAME_KAEN = 6;
	
	int ACT_CERBEROS_ICE_START = 18;
	/**
	 * BREATH_START 17 to BREATH_END 28 spans 11. ICE_START 18 is one past BREATH_START.
	 */
	int ACT_CERBEROS_BREATH_START = 17;
	int ACT_CERBEROS_BREATH_END = 28;
	
	int ACT_CERBEROS_HAND_START	= 9;
	int ACT_CERBEROS_HAND_END = 14;
	
	int ACT_CERBEROS_DEAD_ORB = 25;
	/**
	 * DEAD_ORB 25 comes before DEAD_END 80 on the same scale.
	 */
	int ACT_CERBEROS_DEAD_END = 80;

	
	// 溜め
	int ACT_COMBO_TAME_TIME = 2;
	
	// 浮遊ポイントの振り幅
	int ACT_FUTTOBI_TIME = 3;
	

	// 待機中（スピードダウン＆自動攻撃）用の時間
	int ACT_STANDBY_TIME = 20;

	// スタイル蓄積時間用
	int ACT_STYLE_TAME_TIME = 2;

	/**
	 * This value, 3, equals ACT_FUTTOBI_TIME.
	 */
	int ACT_FUTTOBI_STOP_TIME = 3;

	// 溜め張り付き
	int ACT_TAME_TIME = 16;			// 16フレーム
	
	// 瞬間移動
	int WARP_GRID_SHORT_DIS = 1000;

	// ★AIのみで使用するパーセンテージ★

	// 行動用
	int PER_ENEMY_HP_DAMAGE = 0x14;			//  現在のHPと、それが減っているパーセントと比較
	/**
	 * These values are written in hex but are ordinary decimals: 0x14 is 20 and 0x05 is 5.
	 */
	int PER_ENEMY_ATTACK = 0x14;			//  攻撃をどのくらいの確立で行うか
	int PER_ENEMY_WARP = 0x14;				//  ワープのパーセンテージ
	int PER_ENEMY_JUMP = 0x14;				//  ジャンプのパーセンテージ
	int PER_ENEMY_THREAT = 0x05;			//  脅威値

	// 細かい設定用
	int PER_ENEMY_HAYABUSA = 100;			//  速飛ばし判定達（敵が近づいて、2回攻撃でギリギリ倒せるぐらいの距離）
	int PER_ENEMY_WARP_ATACK = 800;			//  ワープしてから攻撃するまでの距離
	int PER_ENEMY_JUMP_VERTICAL = 100;		//  ジャンプした際に、縦に落下する距離の範囲

	// AI用ボス動作指定確立
	int PER_BOSS_ATTACK = 80;				//  AI時にボスが攻撃する（以外はウロチョロ動作）確率

	// AI時動作指定
	int PER_ENEMY_MOVE_STAND = 30;			//  5度くらいゆらゆらする動作
	/**
	 * The move values rise through 30, 60, 95 and 100 and end at 100. Read as cumulative cut-offs,
	 * they leave bands of 30, 30, 35 and 5, and raising any one of them narrows the band above it.
	 */
	int PER_ENEMY_MOVE_JUMP = 60;			//  やんちゃな動作
	int PER_ENEMY_MOVE_WALK = 95;			//  首振って真っ直ぐ進む
	int PER_ENEMY_MOVE_ROTATE = 100;		//  首振ってカーブする動作


	// ★ミッション★

	// ミッションクリア条件設定タイプ
	int M_LIMIT_IF_NONE = 0;
	int M_LIMIT_IF_TIME = 1;
	int M_LIMIT_IF_HP = 2;
	int M_LIMIT_IF_SWORD = 3;
	int M_LIMIT_IF_GUN = 4;
	int M_LIMIT_IF_WEAPON = 5;
	int M_LIMIT_IF_DEATH = 6;
	int M_LIMIT_IF_POISON = 7;
	int M_LIMIT_IF_NIGHT = 8;
	int M_LIMIT_IF_STYLE = 9;
	/**
	 * LIMIT_IF values run from 0 to 9, and MAX 10 is their count.
	 */
	int M_LIMIT_IF_MAX = 10;

	int M_CLEAR_IF_NONE = 0;
	int M_CLEAR_IF_DEAD_NUM = 1;
	int M_CLEAR_IF_DEAD_ALL = 2;
	int M_CLEAR_IF_ORB_NUM = 3;
	int M_CLEAR_IF_ITEM_GET = 4;
	int M_CLEAR_IF_GRID_ENTER = 5;
	int M_CLEAR_IF_ROOM_ENTER = 6;
	int M_CLEAR_IF_DEAD_BOSS = 7;
	/**
	 * CLEAR_IF values run from 0 to 7, and MAX 8 is their count.
	 */
	int M_CLEAR_IF_MAX = 8;

	/**
	 * DOOR_IF 0 to 5 repeat M_CLEAR_IF 0 to 5 in both name and number. ROOM_ENTER and DEAD_BOSS
	 * have no door counterpart, so DOOR_IF_MAX is 6.
	 */
	int DOOR_IF_NONE = 0;
	int DOOR_IF_DEAD_NUM = 1;
	int DOOR_IF_DEAD_ALL = 2;
	int DOOR_IF_ORB_NUM = 3;
	int DOOR_IF_ITEM_GET = 4;
	int DOOR_IF_GRID_ENTER = 5;
	int DOOR_IF_MAX = 6;

	int M_BUNKI_IF_NONE = 0;
	int M_BUNKI_IF_MISSION = 1;
	int M_BUNKI_IF_RANK = 2;
	int M_BUNKI_IF_ITEM = 3;
	/**
	 * The branch conditions are 0 for none and 1 to 3, and MAX 4 is their count.
	 */
	int M_BUNKI_IF_MAX = 4;


	/**
	 * Like every YN set in this interface, YES is 0, NO is 1 and MAX is 2.
	 */
	int MENU_BATTLE_YN_YES = 0;
	int MENU_BATTLE_YN_NO = 1;
	int MENU_BATTLE_YN_MAX = 2;


	/**
	 * The battle fade count of 20 is twice TITLE_FADE_MAX_NUM's 10.
	 */
	int BATTLE_FADE_MAX_NUM = 20;
	

	/**
	 * 0x05 is 5 and 0x14 is 20, so the stagger stacking window is four times the invulnerability
	 * window.
	 */
	int ENEMY_NON_DAMAGE_FRAME = 0x05;			//  エネミーの無敵時間
	int ENEMY_YOROMEKI_STACK_FRAME = 0x14;		//  エネミーのよろめきの蓄積時間
	int YOROMEKI_STYLE_LV_HOSEI_CNT = 5;		//  スタイルレベルに応じたよろめきカウント


	/**
	 * -1 marks "no ice attack", which keeps it clear of the non-negative START 5 and STEP 1. END
	 * is -5000.
	 */
	int BOSS_ICE_ATACK_NONE = -1;
	int BOSS_ICE_ATACK_NUM = 5;					//  氷床攻撃の範囲
	int BOSS_ICE_ATACK_START = 5;				//  氷床攻撃開始時のX位置
	int BOSS_ICE_ATACK_STEP = 1;				//  EXTENDの1フレーム移動量
	int BOSS_ICE_ATACK_FALL = 300;				//  崩落に入るEXTEND値
	int BOSS_ICE_ATACK_END = -5000;				//  氷床攻撃の終点の位置

	/**
	 * 0x1869F is 99999, the largest five-digit number, and each of these caps uses that value.
	 */
	int TIME_RESULT_MAX_NUM = 0x1869F;
	int ORB_RESULT_MAX_NUM = 0x1869F;
	int DAMAGE_RESULT_MAX_NUM = 0x1869F;
	int ROOM_RESULT_MAX_NUM = 0x1869F;
	int TOTAL_RESULT_MAX_NUM = 0x1869F;
	int KILL_RESULT_MAX_NUM = 0x1869F;
	int KILL_ORB_HOSEI_MAX_NUM = 5;		//  倒したけれどオーブが回収できない時の補正値
	/**
	 * 0x270F is 9999, one digit shorter than the 99999 caps above.
	 */
	int CHALLENGE_TOTAL_RESULT_MAX_NUM = 0x270F;

	int KEY_HIGHTIME_RESPONSE_FRAME = 3;		//  ジャンプ入力ができる時間
	

	/**
	 * The ids run from -1 for none to 7, and MAX 8 counts only 0 to 7, so -1 can never be used as
	 * an array index.
	 */
	int ENEMY_ID_NONE = -1;						//  敵IDとID同じに
	int ENEMY_ID_DANTE = 0;
	int ENEMY_ID_NORMAL = 1;
	int ENEMY_ID_SLOTH = 2;
	int ENEMY_ID_ENIGMA = 3;
	int ENEMY_ID_ARACHNE = 4;
	int ENEMY_ID_CERBEROS = 5;
	int ENEMY_ID_CERBEROS_ICE = 6;
	int ENEMY_ID_EFFECT = 7;
	int ENEMY_ID_MAX = 8;


	// テクスチャID
	int TEX_ID_DANTE = 0;
	int TEX_ID_ZAKO = 1;
	int TEX_ID_CERBEROS = 2;


	// ★敵用★ 
	int BOSS_ATTACK_NONE = -1;					//  攻撃なし

	// ケルベロスの手攻撃の自機位置指定
	int BOSS_CERBEROS_HAND_GRID_R = 0x07;		//  右側攻撃に切り替わる自機の位置
	int BOSS_CERBEROS_HAND_GRID_L = 0x08;		//  左側攻撃に切り替わる自機の位置

	// ブレス指定
	int BOSS_CERBEROS_BREATH_WIDTH = 500;
	int BOSS_CERBEROS_BREATH_SRC_Y = 500;		//  ブレス始点高さ
	int BOSS_CERBEROS_BREATH_SRC_MOVE = 2500;	//  ブレス始点移動量
	int BOSS_CERBEROS_BREATH_DST_Y = 400;		//  ブレス終点高さ
	int BOSS_CERBEROS_BREATH_DST_MOVE = 1800;	//  ブレス終点移動量
	/**
	 * The initial value 600 equals 6 × BOSS_CERBEROS_BREATH_ROT 100.
	 */
	int BOSS_CERBEROS_BREATH_ROT_INIT = 600;	//  ブレス始点位置（角度指定）
	int BOSS_CERBEROS_BREATH_ROT = 100;			//  ブレス角度1度あたり移動量

	// 氷床指定
	int BOSS_CERBEROS_ICE_INIT_X = 1044;		//  氷床の初期値
	int BOSS_CERBEROS_ICE_INIT_Z = -440;		//  氷床の初期値
	int BOSS_CERBEROS_ICE_Z = 260;				//  氷床の初期値中心点
	int BOSS_CERBEROS_ICE_WIDTH = 400;			//  氷床ごとの幅

	// ★やられ用★
	int BOSS_CERBEROS_ROCK_INIT_Y = 1500;		//  やられ岩を出す時の位置
	int BOSS_CERBEROS_ROCK_WIDTH = 600;			//  やられ岩ごとの幅

	// ★汎用用★
	//  AI用の攻撃指定
	int BOSS_CERBEROS_ATTACK_ICE = 0;
	int BOSS_CERBEROS_ATTACK_HAND = 1;
	int BOSS_CERBEROS_ATTACK_BREATH = 2;
	int BOSS_CERBEROS_ATTACK_ROCK = 3;
	/**
	 * The attack choices run from 0 to 3, and MAX 4 is their count.
	 */
	int BOSS_CERBEROS_ATTACK_MAX = 4;

	// 当たり判定
	int BOSS_ATARI_BALL_WIDTH_M = 640;
	int BOSS_ATARI_BALL_WIDTH_R = 480;
	int BOSS_ATARI_BALL_WIDTH_L = 480;
	int BOSS_ATARI_BALL_NUM = 3;

	// 状態保存用
	int BOSS_ATARI_STATUS_FRAME = 0;
	int BOSS_ATARI_STATUS_BALL1_X = 1;
	int BOSS_ATARI_STATUS_BALL1_Y = 2;
	int BOSS_ATARI_STATUS_BALL1_Z = 3;
	int BOSS_ATARI_STATUS_BALL2_X = 4;
	int BOSS_ATARI_STATUS_BALL2_Y = 5;
	int BOSS_ATARI_STATUS_BALL2_Z = 6;
	int BOSS_ATARI_STATUS_BALL3_X = 7;
	int BOSS_ATARI_STATUS_BALL3_Y = 8;
	int BOSS_ATARI_STATUS_BALL3_Z = 9;
	int BOSS_ATARI_STATUS_MAX = 10;
	
	// AI用パーセンテージ
	int BOSS_PER_ATTACK_LOW = 250;
	/**
	 * The distances rise from 250 to 700 to 2200.
	 */
	int BOSS_PER_ATTACK_HIGH = 700;					//  遠距離攻撃になる切り替わり距離
	int BOSS_LEN_ATTACK_NEAR = 2200;				//  近距離攻撃指定の距離
	int BOSS_DANTE_SUPER_MAN_TIME = 10;				//  スーパーマン終了の決め体フレーム




	// ★CHALLENGE★

	// 総合的なメニュー
	int MENU_CHALLENGE_START = 0;
	int MENU_CHALLENGE_EQP = 1;
	int MENU_CHALLENGE_ARMS = 2;
	int MENU_CHALLENGE_GUNS = 3;
	int MENU_CHALLENGE_STYLE = 4;
	int MENU_CHALLENGE_SCORE = 5;
	int MENU_CHALLENGE_RETRY = 6;
	int MENU_CHALLENGE_SAVE_INIT = 7;
	int MENU_CHALLENGE_SAVE = 8;
	int MENU_CHALLENGE_BLOODY_PALACE = 9;
	/**
	 * The challenge menu states run from 0 to 9, and MAX 10 is their count.
	 */
	int MENU_CHALLENGE_MAX = 10;

	// チャレンジ開始
	int MENU_CHALLENGE_START_MUSTDIE = 0;
	int MENU_CHALLENGE_START_CRAZY = 1;
	int MENU_CHALLENGE_START_BLOODY = 2;
	/**
	 * MUSTDIE is 0, CRAZY is 1 and BLOODY is 2. This order matches CHALLENGE_ID_MUST_DIE,
	 * CRAZY_TIME and BLOODY_PALACE below.
	 */
	int MENU_CHALLENGE_START_MAX = 3;
	
	// チャレンジ装備
	int MENU_CHALLENGE_EQP_ARMS = 0;
	int MENU_CHALLENGE_EQP_GUNS = 1;
	int MENU_CHALLENGE_EQP_STYLE = 2;
	int MENU_CHALLENGE_EQP_NONE = 3;
	int MENU_CHALLENGE_EQP_BATTLE = 4;
	int MENU_CHALLENGE_EQP_MAX = 5;

	// スコア確認
	int MENU_CHALLENGE_SCORE_RETRY = 0;
	int MENU_CHALLENGE_SCORE_END = 1;
	int MENU_CHALLENGE_SCORE_MAX = 2;

	// チャレンジYN
	int MENU_CHALLENGE_YN_YES = 0;
	int MENU_CHALLENGE_YN_NO = 1;
	int MENU_CHALLENGE_YN_MAX = 2;
	
	// 時間増加値
	int CHALLENGE_TIME_RECOVERY = 150;
	int CHALLENGE_TIME_ADD_DISP = 30;
	int CHALLENGE_BUILD_UP_AROUND_NUM = 5;
	int CHALLENGE_BUILD_UP_AT = 5;
	int CHALLENGE_BUILD_UP_HP = 10;


	// ★★★データ保存関連★



	// ★★★★非同期処理用//

	// ★RecoardStore用のタスク★
	int ID_DATA_FOL_MS = 0;
	int ID_DATA_FOL_MC = 1;


	// タスク指定
	int TASK_NONE = 0;									//  タスク指定なし
	int TASK_FOL_CREATE = 1;							//  フォルダ作成
	int TASK_FOL_DELETE = 2;							//  フォルダ削除
	int TASK_FOL_CHECK = 3;								//  タスクフォルダ確認
	int TASK_FILE_SAVE = 4;								//  保存タスク
	int TASK_FILE_LOAD = 5;								//  読み込みタスク
	int TASK_FILE_DELETE = 6;							//  削除タスク
	int TASK_FILE_LIST = 7;								//  ファイルリスト取得
	int TASK_FILE_SIZE = 8;								//  ファイルサイズ取得
	
	// フォルダエラー発生
	int FOL_ERR_SUCCESS= 0;								//  成功
	int FOL_ERR_NO_SELECT = 1;							//  フォルダが選ばれなかったエラー
	int FOL_ERR_DIFF_DECODE = 2;
	int FOL_ERR_NOT_READ = 3;
	int FOL_ERR_NOT_WRITE = 4;
	int FOL_ERR_NOT_DELEAT = 5;
	int FOL_ERR_NOT_CREATE_FOL = 6;
	int FOL_ERR_WRONG_WRITE = 7;
	int FOL_ERR_NOT_SPACE = 8;
	int FOL_ERR_NOT_SD_CARD = 9;


	// エラーメッセージ
	int MSG_FOL_CREATE = 0;
	int MSG_FOL_NO_CREATE = 1;
	int MSG_FOL_NO_DELETE = 2;
	int MSG_FILE_NO_CREATE = 3;
	int MSG_FILE_NO_DELETE = 4;
	int MSG_FILE_SAVE_ERR = 5;
	int MSG_FILE_LOAD_ERR = 6;
	int MSG_NO_SD_ERR = 7;
	int MSG_DIFF_DECODE_ERR = 8;
	/**
	 * The messages run from 0 to 9, with UNKNOWN as the last value.
	 */
	int MSG_UNKNOWN_ERR = 9;


	// メニュー内容
	int MENU_DOWNLOAD_START = 0;
	int MENU_DOWNLOAD_YN = 1;
	int MENU_DOWNLOAD_DOWNLOAD = 2;
	int MENU_DOWNLOAD_WRITE = 3;
	int MENU_DOWNLOAD_ERROR = 4;
	int MENU_DOWNLOAD_FOLDER = 5;
	int MENU_DOWNLOAD_INIT = 6;
	int MENU_DOWNLOAD_REPAINT = 7;
	int MENU_DOWNLOAD_SAVE_INIT = 8;
	int MENU_DOWNLOAD_SAVE = 9;
	int MENU_DOWNLOAD_KABEGAMI_YN = 10;
	int MENU_DOWNLOAD_KABEGAMI = 11;
	int MENU_DOWNLOAD_KABEGAMI_ERROR = 12;
	/**
	 * The download menu states run from 0 to 12, and MAX 13 is their count.
	 */
	int MENU_DOWNLOAD_MAX = 13;
	
	// 始め YN
	int MENU_DOWNLOAD_START_NUNCHAKU = 0;
	int MENU_DOWNLOAD_START_KOTE = 1;
	int MENU_DOWNLOAD_START_SHOTGUN = 2;
	int MENU_DOWNLOAD_START_RIFLE = 3;
	int MENU_DOWNLOAD_START_CERBEROS = 4;
	int MENU_DOWNLOAD_START_MAP0 = 5;
	int MENU_DOWNLOAD_START_MAP2 = 6;
	int MENU_DOWNLOAD_START_MAX = 7;
	
	// YN
	int MENU_DOWNLOAD_YN_YES = 0;
	int MENU_DOWNLOAD_YN_NO = 1;
	int MENU_DOWNLOAD_YN_MAX = 2;




	// ★非同期データ ID一覧★

	// ★ダンテ★
	int FN_DANTE_TEX = 0;
	int FN_DANTE_BAC = 1;
	int FN_DANTE_TRA_00 = 2;
	int FN_DANTE_TRA_01 = 3;
	int FN_DANTE_TRA_02 = 4;
	int FN_DANTE_TRA_10 = 5;
	int FN_DANTE_TRA_11 = 6;
	int FN_DANTE_TRA_12 = 7;
	int FN_DANTE_TRA_20 = 8;
	int FN_DANTE_TRA_21 = 9;
	int FN_DANTE_TRA_22 = 10;

	// ★敵ベース★
	int FN_ZAKO_TEX = 11;

	// ★敵データ★
	int FN_NORMAL_BAC = 12;
	int FN_NORMAL_TRA = 13;
	int FN_SLOTH_BAC = 14;
	int FN_SLOTH_TRA = 15;
	int FN_ENIGMA_BAC = 16;
	int FN_ENIGMA_TRA = 17;
	int FN_ARACHNE_BAC = 18;
	int FN_ARACHNE_TRA = 19;
	/**
	 * A map texture id is 20 + map × MAP_TEX_KIND_NUM + kind. For example, map 2, kind 1 gives 20
	 * + 4 + 1 = 25, which is FN_MAP21_TEX.
	 */
	int FN_MAP00_TEX = 20;						//  マップ（種類一個飛ばし！）
	int FN_MAP01_TEX = 21;
	int FN_MAP10_TEX = 22;
	int FN_MAP11_TEX = 23;
	int FN_MAP20_TEX = 24;
	int FN_MAP21_TEX = 25;
	/**
	 * A background id is 26 + map × MAP_BAC_KIND_NUM + kind. For example, map 1, kind 2 gives 26 +
	 * 6 + 2 = 34, which is FN_MAP12_MBAC.
	 */
	int FN_MAP00_MBAC = 26;						//  マップの背景板（種類一個飛ばし！）
	int FN_MAP01_MBAC = 27;
	int FN_MAP02_MBAC = 28;
	int FN_MAP03_MBAC = 29;
	int FN_MAP04_MBAC = 30;
	int FN_MAP05_MBAC = 31;
	int FN_MAP10_MBAC = 32;
	int FN_MAP11_MBAC = 33;
	int FN_MAP12_MBAC = 34;
	int FN_MAP13_MBAC = 35;
	int FN_MAP14_MBAC = 36;
	int FN_MAP15_MBAC = 37;
	int FN_MAP20_MBAC = 38;
	int FN_MAP21_MBAC = 39;
	int FN_MAP22_MBAC = 40;
	int FN_MAP23_MBAC = 41;
	int FN_MAP24_MBAC = 42;
	int FN_MAP25_MBAC = 43;
	int FN_2D_TEX = 44;
	int FN_TITLE_TEX = 45;


	// ★ケルベロスデータ★
	int FN_CERBEROS_TEX = 46;
	int FN_CERBEROS_BAC = 47;
	int FN_CERBEROS_TRA = 48;
	int FN_ICE_BAC = 49;
	int FN_ICE_TRA = 50;
	int FN_EFFECT_BAC = 51;
	int FN_EFFECT_TRA = 52;


	// ★画像★
	int FN_IMAGE00_JAR = 53;
	int FN_IMAGE01_JAR = 54;
	int FN_IMAGE02_JAR = 55;
	int FN_IMAGE03_JAR = 56;
	int FN_IMAGE04_JAR = 57;
	int FN_IMAGE05_JAR = 58;
	int FN_IMAGE06_JAR = 59;
	int FN_IMAGE07_JAR = 60;
	int FN_IMAGE08_JAR = 61;
	int FN_IMAGE09_JAR = 62;
	int FN_IMAGE10_JAR = 63;
	int FN_IMAGE11_JAR = 64;
	int FN_IMAGE12_JAR = 65;
	/**
	 * The file ids run from 0 to 65 without gaps, and FN_MAX 66 is their count.
	 */
	int FN_MAX = 66;







	// ★★★非同期処理モード//
	int FOL_TASK_MAX = 0x04;
	
	// ★ファイルテーブル
	// 読み書きデータ
	int FILE_TABLE_1 = 0;
	int FILE_TABLE_2 = 1;

	// モードデータ
	int FILE_TABLE_5 = 4;
	
	// データ個人保存用
	int FILE_TABLE_7 = 6;
	int FILE_TABLE_8 = 7;
	int FILE_TABLE_9 = 8;
	int FILE_TABLE_10 = 9;
	int FILE_TABLE_11 = 10;
	int FILE_TABLE_12 = 11;
	int FILE_TABLE_13 = 12;
	int FILE_TABLE_14 = 13;
	int FILE_TABLE_15 = 14;
	int FILE_TABLE_16 = 15;
	int FILE_TABLE_17 = 16;
	int FILE_TABLE_18 = 17;

	// j/m用
	int FILE_TABLE_20 = 19;
	int FILE_TABLE_21 = 20;
	int FILE_TABLE_22 = 21;
	int FILE_TABLE_23 = 22;

	// データ処理
	int FILE_TABLE_30 = 29;
	int FILE_TABLE_31 = 30;
	int FILE_TABLE_32 = 31;

	// データ個人取得用
	int FILE_TABLE_40 = 39;
	int FILE_TABLE_41 = 40;
	int FILE_TABLE_42 = 41;
	int FILE_TABLE_43 = 42;
	int FILE_TABLE_44 = 43;
	int FILE_TABLE_45 = 44;
	
	// フォルダ使用時の便利さ
	int GET_FOL_MODE = 0;
	int GET_FILE_MODE = 1;


	// フォルダ名
	int FOL_SEC_CODE = 20060129;
	/**
	 * The extension is kept apart from the base names, so any file name built from them needs the
	 * extension joined on.
	 */
	String FOL_FOL_NAME = "DMCData";
	String FOL_FILE_NAME = "DataA";
	String MAP_FILE_NAME = "DataM";
	String FOL_EXT_NAME = ".jar";
	String MAP_HEAD_NAME = "map_";


	// データファイル読み込み用
	String CAMERA_INFO_FILE_NAME = "CINFO.dat";
	String MAP_INFO_FILE_NAME = "MINFO.dat";
	String MISSION_INFO_FILE_NAME = "TINFO.dat";
	/**
	 * Each map has three kinds of related data.
	 */
	int MAP_INCLUDE_FILE_NUM = 3;				//  各マップに付随するデータの種類数



	// ★★ オーブ ★★

	// ★サイズ指定★
	int ORB_PORI_WIDTH = 100;					//  ポリゴンの開始座標（上下左右）
  /**
   * The collect distance of 100 lies well inside the capture range of 750, so an orb enters the
   * capture range before it can be collected.
   */
  int ORB_CAP_MIN_SPEED = 120;				//  オーブを獲得する最低速度
  int ORB_CAP_LEN = 750;						//  キャプチャ範囲
  int ORB_GET_LEN = 100;						//  ここに入ったら獲得になる距離とさせて頂きます
	int ORB_CAP_HIGH = 300;						//  オーブを獲得可能な高さ

	// 状態保存
	int ORB_INFO_STATUS = 0;
	int ORB_INFO_KIND = 1;
	int ORB_INFO_CNT = 2;
	int ORB_INFO_TIME = 3;
	/**
	 * The orb record has four slots, 0 to 3.
	 */
	int ORB_INFO_MAX = 4;
	
	// 状態
	int ORB_INIT_NONE = 0;						//  オーブ未接触状態
	int ORB_INIT_RANDOM = 1;					//  ランダム配置状態
	int ORB_INIT_APPEAR = 2;					//  出現
	int ORB_INIT_STANDBY = 3;					//  待機
	int ORB_INIT_MAX = 4;
	
	// オーブ状態
	int ORB_STATUS_NONE = 0;					//  なし状態
	int ORB_STATUS_DEAD = 1;					//  死亡状態
	int ORB_STATUS_STANDBY = 2;					//  動作待機
	int ORB_STATUS_APPEAR = 3;					//  動作中
	int ORB_STATUS_CAPTURE = 4;					//  動作中
	int ORB_STATUS_MAX = 5;

	// オーブ種類
	int ORB_KIND_RED = 0;						//  赤オーブ
	int ORB_KIND_GREEN = 1;						//  緑オーブ
	int ORB_KIND_MAX = 2;

	// カウント種類
	int ORB_CNT_NUM = 0;						//  オーブ量
	/**
	 * MAX 1 is the count of the single slot, ORB_CNT_NUM 0.
	 */
	int ORB_CNT_MAX = 1;						//  使用

	// オーブ出現数
	int BONUS_ORB_INIT = 0;						//  初期値
	/**
	 * The six-digit 999999 is ten times the 99999 result caps above. SMALL, MID and BIG step
	 * through 1, 5 and 10.
	 */
	int BONUS_ORB_MAX = 999999;
	int ORB_CNT_NUM_SMALL = 1;
	int ORB_CNT_NUM_MID = 5;
	int ORB_CNT_NUM_BIG = 10;

	// 個別
	int ORB_NON_TIME = -1;						//  時間経過なしの状態
	int ORB_INIT_TIME = 300;
	// 緑オーブ関係
	int ORB_GREEN_MINI = 500;
	/**
	 * The big green value of 1000 is twice the mini value of 500.
	 */
	int ORB_GREEN_BIG = 1000;
	int ORB_GREEN_CAN_GET_HP = 200;				//  緑ゲット時のHP回復条件（この値を超えるときだけ回復する）

	// カウント
	int ORB_DELCOUNT_DEF = 20;					//  カウント
	int ORB_DELCOUNT_HOSEI = 3;



	// ★★ アイテム ★★

	// 動作カウント
	int ITEM_ANIM_DELAY = 0x0A;					//  アニメーション間隔
	int ITEM_PORI_WIDTH = 300;					//  ポリゴンの開始座標（上下左右）
  /**
   * The item pickup distance of 200 is twice ORB_GET_LEN. ITEM_CAP_HIGH matches ORB_CAP_HIGH at
   * 300.
   */
  int ITEM_GET_LEN = 200;						//  ここに入ったら獲得になる距離とさせて頂きます
	int ITEM_CAP_HIGH = 300;					//  アイテムを獲得可能な高さ


	// 状態
	int ITEM_INFO_STATUS = 0;
	int ITEM_INFO_KIND = 1;
	int ITEM_INFO_MAX = 2;

	// 状態
	int ITEM_INIT_NONE = 0;						//  未接触状態
	int ITEM_INIT_MAX = 1;

	int ITEM_STATUS_NONE = 0;					//  なし状態
	int ITEM_STATUS_APPEAR = 1;					//  動作中
	int ITEM_STATUS_MAX = 2;

	// 種類
	int ITEM_KIND_NONE = 0;						//  アイテムはなし（アイテムなし）
	int ITEM_KIND_KEY = 1;						//  ただのカギ
	int ITEM_KIND_SPECIAL1 = 2;
	int ITEM_KIND_SPECIAL2 = 3;
	int ITEM_KIND_SPECIAL3 = 4;
	int ITEM_KIND_SPECIAL4 = 5;
	int ITEM_KIND_SPECIAL5 = 6;
	int ITEM_KIND_MAX = 7;						//  最大種類


	// ★緑オーブの数★
	int TREASURE_ORB_NUM = 8;
	int KABEGAMI_NUM = 5;
	


	// ★★★マップ用★★★

	// マップ関係

	// マップサイズ
	int MAP_NUM_X = 16;							//  X方向に16個並ぶ
	/**
	 * The Y axis has 32 cells against 16 on X and Z.
	 */
	int MAP_NUM_Y = 32;							//  Y方向に32個並ぶ
	int MAP_NUM_Z = 16;							//  Z方向に16個並ぶ
	/**
	 * MAP_NUM_MAX is written out as 256 rather than computed from MAP_NUM_X × MAP_NUM_Z, so it
	 * does not change if either of those changes.
	 */
	int MAP_NUM_MAX = 256;						//  X*Z = 16 * 16
	int MAP_NO_MAX = 100;						//  名前並ぶ種類の数
	int MAP_LEVEL_MAX = 16;						//  マップを何分割するか？
	int MAP_SIZE_X = 400;						//  X方向に400
	int MAP_SIZE_Y = 150;						//  Y方向に150
	int MAP_SIZE_Z = 400;						//  Z方向に400
	/**
	 * The half size is (400 × 16) / 2 = 3200 on both X and Z. The whole stage is 6400 wide on each
	 * of those axes and 32 × 150 = 4800 tall.
	 */
	int STAGE_HALF_SIZE_X =(MAP_SIZE_X * MAP_NUM_X) / 2;	//  ステージの中心点 X
	int STAGE_HALF_SIZE_Z =(MAP_SIZE_Z * MAP_NUM_Z) / 2;	//  ステージの中心点 Z

	// カメラの種類
	int CAMERA_IDX_NORMAL = 0;							//  通常移動状態
	int CAMERA_IDX_CARDINAL = 1;						//  基本状態
	int CAMERA_IDX_MOVE = 2;							//  移動時
	int CAMERA_IDX_FIXED = 3;							//  固定カメラ
	/**
	 * CAMERA_MOVE_TURN_STEP 4 follows the camera indices 0 to 3 but has a different prefix.
	 */
	int CAMERA_MOVE_TURN_STEP = 4;						//  旋回時カメラ

	// カメラの各種データ
	int MAP_KIND_NUM_MAX = 6;							//  各マップの種類数
	/**
	 * The value 6 is one past the last map kind index, 5.
	 */
	int MAP_CAMERA_BOSS_IDX = 6;						//  ボスの有無は、＝種類数指定

	// 配置されているカメラの種類
	int MAP_CAMERA_NUM_MAX = 10;						//  マップごとの基本カメラ数

	// マップを移動するときの情報保存用
	int MAP_CAMERA_INFO_NUM = 7;						//  [0-mapID][1-cameraID][2-nextID][3-プレイヤー現在位置X][4-同Y][5-同Z][6-現在RotX]

	// カメラID
	int MAP_CAMERA_HOSEI_HEIGHT = 100;					//  カメラの高さ指定

	// カメラ距離
	int MAP_CAMERA_ONE_LEN = 60;						//  クルリと回転するときに動く距離
	/**
	 * The maximum of 300 is 5 steps of the 60 step length.
	 */
	int MAP_CAMERA_MAX_LEN = 300;						//  クルリと回転するときに動く最大距離
	/**
	 * The boss distances rise through 850, 1300 and 1800.
	 */
	int MAP_CAMERA_NEARLEST_LEN = 850;					//  ボスが一番近づいて接近したとき
	int MAP_CAMERA_NEAR_LEN = 1300;						//  ボスと近くと判定された距離
	int MAP_CAMERA_FAR_LEN = 1800;						//  ボスと離れていると判定される距離（移動カメラに変化）


	// ★★ゲームのミッション用★★
	int MISSION_MAX_NUM = 54;							//  ミッションの最大数
	/**
	 * The difference between the two mission maxima is 54 - 50 = 4.
	 */
	int GAME_MISSION_MAX_NUM = 50;						//  ゲーム用ミッションの最大数
	int MISSION_FOOTMARK_MAX_NUM = 10;
	int CHALLENGE_ID_NONE = -1;
	int CHALLENGE_ID_MUST_DIE = 0;
	int CHALLENGE_ID_CRAZY_TIME = 1;
	int CHALLENGE_ID_BLOODY_PALACE = 2;
	/**
	 * Challenge ids run from -1 for none to 2, and MAX 3 counts 0 to 2.
	 */
	int CHALLENGE_ID_MAX = 3;
	int CHALLENGE_MUSTDIE_NUM = 4;
	int CHALLENGE_CRAZY_NUM = 4;
	int CHALLENGE_VS_BOSS_NUM = 1;
	int CHALLENGE_BLOODY_NUM = 1;
	int CHALLENGE_STAGE_MAX_NUM = 4;
	int MISSION_ROOM_MAX_NUM = 10;




	// ★★メニュー★★

	// オプションの種類（戦闘中、通常）
	int MODE_OPTION_NORMAL = 0;
	int MODE_OPTION_BATTLE = 1;

	// オプションメニュー
	int MENU_OPTION_START = 0;
	int MENU_OPTION_KEYCONFIG = 1;
	int MENU_OPTION_DIFFICULTY = 2;						//  難易度選択
	int MENU_OPTION_DIFFICULTY_YN = 3;					//  難易度YNで確認
	int MENU_OPTION_DIFFICULTY_CLEAR = 4;				//  難易度確認終了
	/**
	 * The STATUS_OPTION values take 3 to 7. Of these, 3 and 4 are shared with
	 * MENU_OPTION_DIFFICULTY_YN and DIFFICULTY_CLEAR, so the two sets can only be used where they
	 * cannot meet.
	 */
	int STATUS_OPTION_DATA_YN = 3;					//  データリセットYN
	int STATUS_OPTION_DATA_COPY = 4;				//  データコピーYN
	int STATUS_OPTION_DATA_DEL = 5;					//  データ破棄YN
	int STATUS_OPTION_DATA_END = 6;					//  データ終了
	int STATUS_OPTION_DATA_ERROR_FOL = 7;			//  データエラー
	int MENU_OPTION_RETRY_YN = 8;						//  リトライ
	int MENU_OPTION_RETIRE_YN = 9;						//  リタイヤ
	int MENU_OPTION_RETRY_LOAD = 10;						//  リトライロード
	int MENU_OPTION_SAVE_CHECK = 11;						//  セーブ確認
	int MENU_OPTION_SAVE_INIT = 12;						//  セーブ初期化
	int MENU_OPTION_SAVE = 13;							//  セーブ動作中
	int MENU_OPTION_ABOUT = 14;
	int MENU_OPTION_MAX = 15;

	// オプション開始時メニュー
	int MENU_OPTION_START_KEYCONFIG = 0;
	/**
	 * START_DATA, START_DIFFICULTY and RETRY all equal 1.
	 */
	int MENU_OPTION_START_DATA = 1;						//  データ削除
	int MENU_OPTION_START_DIFFICULTY = 1;					//  難易度選択
	int MENU_OPTION_RETRY = 1;							//  リトライ
	int MENU_OPTION_RETIRE = 2;							//  リタイヤ
	int MENU_OPTION_START_MAX = 2;						//  -1 した数字

	// オプションサウンドメニュー
	int MENU_OPTION_SOUND_ON = 0;
	int MENU_OPTION_SOUND_OFF = 1;
	int MENU_OPTION_SOUND_MAX = 2;

	// オプションキーコンメニュー
	int MENU_OPTION_KEY_SHOOT = 0;
	int MENU_OPTION_KEY_SWORD = 1;
	int MENU_OPTION_KEY_JUMP = 2;
	int MENU_OPTION_KEY_STYLE = 3;
	int MENU_OPTION_KEY_EVADE = 4;
	/**
	 * The key config rows run from 0 to 4, and MAX 5 is their count.
	 */
	int MENU_OPTION_KEY_MAX = 5;

	// オプションのYN
	int MENU_OPTION_YN_YES = 0;
	int MENU_OPTION_YN_NO = 1;
	int MENU_OPTION_YN_MAX = 2;


	// 終了時メニュー
	int MENU_RESULT_CONTINUE = 0;						//  コンティニュー
	int MENU_RESULT_RESULT = 1;							//  リザルト
	int MENU_RESULT_EPIROGUE = 2;						//  エピローグへ移動
	int MENU_RESULT_NEW_ROUTE = 3;
	int MENU_RESULT_NEXT = 4;							//  次のステージへ移動
	int MENU_RESULT_END = 5;							//  終了（タイトルへ戻る）
	int MENU_RESULT_RETRY = 6;							//  リトライ実行
	int MENU_RESULT_SAVE_INIT = 7;
	int MENU_RESULT_SAVE = 8;							//  リザルトセーブ実行
	/**
	 * The result menu states run from 0 to 8, and MAX 9 is their count.
	 */
	int MENU_RESULT_MAX = 9;								//  最大数

	// 終了時メニューのNextの選択枝メニュー
	int MENU_RESULT_NEXT_1 = 0;		//  最大２ルートの選択枝
	int MENU_RESULT_NEXT_2 = 1;
	int MENU_RESULT_NEXT_MAX = 2;

	// 終了時のYN
	int MENU_RESULT_YN_YES = 0;
	int MENU_RESULT_YN_NO = 1;
	int MENU_RESULT_YN_MAX = 2;

	// ミッター開始時
	int START_DISP_BLOODY_CROSS_COUNT = 6;
	int CLEAR_DISP_BLOODY_CROSS_COUNT = 48;
	int TIMEUP_DISP_BLOODY_CROSS_COUNT = 48;
	/**
	 * Unlike the positive start and clear counts, the stop value is negative, at -20.
	 */
	int STOP_DISP_BLOODY_CROSS_COUNT = -20;				//  点灯停止
	
	// マニュアルの一気にメータが上昇する動き
	int MAX_DISP_LEVEL_UP_COUNT = 20;
	int MAX_RESULT_STEP_COUNT = 20;

	// 次のステージのカーソル移動用
	int MENU_SELECT_MISSION = 0;
	int MENU_SELECT_PLOROGUE = 1;
	int MENU_SELECT_IF = 2;
	int MENU_SELECT_EQP = 3;
	int MENU_SELECT_ARMS = 4;
	int MENU_SELECT_GUNS = 5;
	int MENU_SELECT_STYLE = 6;
	int MENU_SELECT_POWER = 7;
	/**
	 * The select menu states run from 0 to 7, and MAX 8 is their count.
	 */
	int MENU_SELECT_MAX = 8;

	int MENU_SELECT_MISSION_SELECT = 0;
	int MENU_SELECT_MISSION_MAX = 1;

	int MENU_SELECT_EQP_ARMS = 0;
	int MENU_SELECT_EQP_GUNS = 1;
	int MENU_SELECT_EQP_STYLE = 2;
	int MENU_SELECT_EQP_POWER = 3;
	int MENU_SELECT_EQP_NONE = 4;
	int MENU_SELECT_EQP_BATTLE = 5;
	/**
	 * Here POWER takes 3, so NONE and BATTLE move to 4 and 5, one higher than in
	 * MENU_CHALLENGE_EQP.
	 */
	int MENU_SELECT_EQP_MAX = 6;

	// YN
	int MENU_SELECT_YN_YES = 0;
	int MENU_SELECT_YN_NO = 1;
	int MENU_SELECT_YN_MAX = 2;
	
	// レベルアップ点灯カウント数
	int LEVEL_UP_EFFECT_COUNT_RED = 8;
	int LEVEL_UP_EFFECT_COUNT_DARK = 12;
	/**
	 * RED 8 + DARK 12 = MAX 20.
	 */
	int LEVEL_UP_EFFECT_COUNT_MAX = 20;
	
	// メッセージウィンドウ
	int MSG_WINDOW_IDX_TITLE2 = 0;
	int MSG_WINDOW_IDX_TITLE1 = 1;
	int MSG_WINDOW_IDX_CAUTION = 2;
	int MSG_WINDOW_IDX_PLOROGUE = 3;
	int MSG_WINDOW_IDX_EPIROGUE = 4;
	int MSG_WINDOW_IDX_RESULT = 5;
	int MSG_WINDOW_IDX_CONTINUE = 6;
	int MSG_WINDOW_IDX_GET_ARMS = 7;
	int MSG_WINDOW_IDX_GET_CHALENGE = 8;
	int MSG_WINDOW_IDX_GET_TREASURE = 9;
	int MSG_WINDOW_IDX_POWER_SWORD = 10;
	int MSG_WINDOW_IDX_POWER_GUN = 11;
	int MSG_WINDOW_IDX_POWER_STYLE = 12;
	int MSG_WINDOW_IDX_DL_SWORD = 13;
	int MSG_WINDOW_IDX_DL_GUN = 14;
	int MSG_WINDOW_IDX_DL_WALL_PAPER = 15;
	int MSG_WINDOW_IDX_UNDER2 = 16;
	int MSG_WINDOW_IDX_UNDER3 = 17;
	int MSG_WINDOW_IDX_UNDER4 = 18;
	/**
	 * The window indices run from 0 to 18, and MAX 19 is their count.
	 */
	int MSG_WINDOW_IDX_MAX = 19;
	
	int MSG_BLINK_IDX_MISSION = 0;
	int MSG_BLINK_IDX_NEXT = 1;
	int MSG_BLINK_IDX_SELECT = 2;
	int MSG_BLINK_IDX_FIRE = 3;
	int MSG_BLINK_IDX_POWERUP = 4;
	int MSG_BLINK_IDX_SOUBI = 5;
	int MSG_BLINK_IDX_WAZA1 = 6;
	int MSG_BLINK_IDX_WAZA2 = 7;
	int MSG_BLINK_IDX_LS_SOFT = 8;
	/**
	 * The blink indices run from 0 to 8, and MAX 9 is their count.
	 */
	int MSG_BLINK_IDX_MAX = 9;

	// 点灯時間
	int FIRE_WINDOW_INIT_COUNT = 7 * 3;
	int FIRE_WINDOW_SUB_COUNT = 7;


	// セレクトのグラデーション初期値
	int SELECT_GRADATION_INIT_RED = 0;





	// ★★★状態★★★

	// State状態
	int STATE_CHEAT = -3;		//  デバッグ用
	int STATE_LANGAUGE = -1;	//  言語選択用
	int STATE_LOGO = -2;		//  ロゴ用
	int STATE_NIL = 0;			//  NULL 初期値
	int STATE_INIT = 1;			//  INIT用の領域作成（関数作成）
	int STATE_TITLE = 2;		//  TITLE 表示
	int STATE_SELECT = 3;		//  SELECT 表示
	int STATE_CHALLENGE = 4;	//  CHALLENGE 表示
	int STATE_BATTLE = 5;		//  BATTLE 実行
	int STATE_INITLOAD = 6;		//  INITLOAD 初期読み込み
	int STATE_LOAD = 7;			//  LOAD 読み込み
	int STATE_OPTION = 8;		//  OPTION 表示
	int STATE_UPDATE = 9;		//  UPDATE 表示
	int STATE_RESULT = 10;		//  RESULT 表示
	int STATE_DOWNLOAD = 11;	//  DOWNLOAD
	int STATE_ERROR = 12;		//  ERROR
	int STATE_SEL_DATA = 13;	//  DATA_SEL 初期読み込み
	int STATE_INSTRUCTIONS = 14;
	int STATE_GETMOREGAMESERROR = 15;
	int STATE_HELP = 16;
	int STATE_ADVERT = 17;	//  ADVERT 広告
	int STATE_MAX = 18;

	// Escapeキーで戻る状態
	int STATE_PSUSE = 0x1D;


	int DISP_MODE_NONE = 0;			//  通常
	/**
	 * The display modes run from 0 to 2, and MAX 3 is their count.
	 */
	int DISP_MODE_MEMORY = 1;		//  メモリオーバーっす。
	int DISP_MODE_ALPHA = 2;		//  アルファかけたら、解放してあげる。
	int DISP_MODE_MAX = 3;

	// ★コマンド★
	int CMD_NIL = 0;				//  なし
	int CMD_BACK = 1;				//  Bボタン：バック
	int CMD_OPTION = 2;
	int CMD_INFO = 3;
	int CMD_BACK2 = 4;				//  Cボタン
	int CMD_END = 5;				//  CANCEL
	int CMD_RETRY = 6;
	int CMD_DEFAULT = 7;			//  初期値指定
	int CMD_WAZA = 8;
	int CMD_SELECT = 9;				//  セレクトボタン
	int CMD_NEXT = 10;				//  決定ボタン
	int CMD_START = 11;
	int CMD_MAX = 12;


	// ★読み込み中不必要領域確保用★
	int ALREADY_READ_INFO_WEAPON = 0;
	int ALREADY_READ_INFO_STAGE = 1;
	int ALREADY_READ_INFO_PALLET = 2;
	int ALREADY_READ_INFO_ENEMY = 3;
	/**
	 * The slots run from 0 to 3, and MAX 4 is their count.
	 */
	int ALREADY_READ_INFO_MAX = 4;






	// ★★★タスク★★★
	// タスクの種類
	int TASK_INITLOAD_NONE = 0;					//  NULL 初期値
	int TASK_INITLOAD_BATTLE_TWOD = 1;			//  ２Ｄバトル読み込み
	int TASK_INITLOAD_DANTE_TEX = 2;			//  ２Ｄ絵が全て読み込まれているかの確認
	int TASK_INITLOAD_BATTLE_MEMORY = 3;		//  バトルの必要最低メモリ
	/**
	 * MAX 7 is larger than the highest defined id, 3, so values 4 to 6 are left unassigned here.
	 */
	int TASK_INITLOAD_MAX = 7;					//  スペース分

	// タスクの種類
	int TASK_LOAD_NONE = 0;						//  初期値
	int TASK_LOAD_RELEASE = 1;					//  データ初期化
	int TASK_LOAD_MISSION_INFO = 2;				//  ミッション情報読み込み
	int TASK_LOAD_DANTE_ACT = 3;				//  アクションテーブル読み込み
	int TASK_LOAD_DANTE_BAC = 4;				//  背景板テーブル読み込み
	int TASK_LOAD_EFFECT_BAC = 5;				//  エフェクトテーブル読み込み
	int TASK_LOAD_SOUND = 6;					//  サウンド読み込み
	int TASK_LOAD_STAGE_TEX1 = 7;				//  ステージテクスチャ読み込み1
	int TASK_LOAD_STAGE_TEX2 = 8;				//  ステージテクスチャ読み込み2
	int TASK_LOAD_STAGE_INFO = 9;				//  ステージパラメータ読み込み
	int TASK_LOAD_ENEMY_TEX = 10;				//  敵テクスチャ読み込み
	int TASK_LOAD_ENEMY = 11;					//  敵テーブル読み込み
	int TASK_LOAD_STAGE = 12;					//  ステージ読み込み
	/**
	 * The load tasks run from 0 to 12 without gaps, and MAX 13 is their count.
	 */
	int TASK_LOAD_MAX = 13;						//  スペース分

	// ローディング画面
	int INDI_DISP_MODE_LOAD = 0;
	int INDI_DISP_MODE_DOWNLOAD = 1;
	int INDI_DISP_MODE_MOVE = 2;
	int INDI_DISP_MODE_SAVE = 3;
	int INDI_DISP_MODE_DELETE = 4;
	/**
	 * The loading screen modes run from 0 to 4, and MAX 5 is their count.
	 */
	int INDI_DISP_MODE_MAX = 5;




	// ★★キャラクタパラメータ用★★
	int CHARA_STATUS_ID = 0;				//  ID
	int CHARA_STATUS_ALIVE = 1;				//  生存フラグ
	int CHARA_STATUS_HP = 2;				//  現在のHP値
	int CHARA_STATUS_MAX_HP = 3;			//  現在のMAXHP値
	int CHARA_STATUS_WIDTH = 4;				//  幅
	int CHARA_STATUS_FUTTOBI = 5;			//  やられ用
	int CHARA_STATUS_STANDBY = 6;			//  待機
	int CHARA_STATUS_JUMP = 7;				//  ジャンプ
	int CHARA_STATUS_JUMPVALUE = 8;			//  ジャンプ力
	int CHARA_STATUS_JUMPVERTICAL = 9;		//  ジャンプ＆転がり状態
	int CHARA_STATUS_FLOAT = 10;			//  浮遊
	int CHARA_STATUS_FLOAT_STOP = 11;		//  浮遊しばらく止まる状態
	int CHARA_STATUS_GRAVITY = 12;			//  重力
	int CHARA_STATUS_NONDISP = 13;			//  未表示状態
	int CHARA_STATUS_FORCED = 14;			//  強制
	int CHARA_STATUS_NUM = 15;				//  ダメージレベル
	int CHARA_STATUS_JUMPER = 16;			//  高さ
	int CHARA_STATUS_RUSH = 17;				//  突進攻撃待機
	int CHARA_STATUS_AT = 18;				//  攻撃力
	int CHARA_STATUS_DF = 19;				//  防御力
	int CHARA_STATUS_STRONG = 20;			//  強点（攻撃倍率）
	int CHARA_STATUS_WEAK = 21;				//  弱点（防御倍率）
	int CHARA_STATUS_ORB_NUM = 22;			//  オーブ獲得量
	int CHARA_STATUS_ORB_STACK = 23;		//  オーブの蓄積時間
	int CHARA_STATUS_TAME_CNT = 24;			//  ずっととめた時間をカウント
	int CHARA_STATUS_TAME_RE_CNT = 25;		//  ずっととめた時間をカウント
	int CHARA_STATUS_TAME_CNT_BACK = 26;	//  ずっととめた時間をカウント
	int CHARA_STATUS_RENZOKU = 27;			//  連続攻撃
	int CHARA_STATUS_END = 28;
	int CHARA_STATUS_DASH_TYPE = 29;
	int CHARA_STATUS_DASH_CNT = 30;
	int CHARA_STATUS_BOOTUP = 31;			//  浮遊感1アップ
	int CHARA_STATUS_FALL = 32;				//  落下込みのY距離
	int CHARA_STATUS_MOVE = 33;				//  動いている状態
	int CHARA_STATUS_YORO = 34;				//  よろめき値
	int CHARA_STATUS_MAX_YORO = 35;			//  よろめきMAX値
	int CHARA_STATUS_YORO_CNT = 36;			//  よろめきカウント
	int CHARA_STATUS_BLAD_CNT = 37;			//  赤い斬撃エフェクト表示カウント
	/**
	 * BLAD_X, Y and Z are consecutive, so axis k in 0 to 2 is CHARA_STATUS_BLAD_X + k.
	 */
	int CHARA_STATUS_BLAD_X = 38;			//  赤い斬撃エフェクトX
	int CHARA_STATUS_BLAD_Y = 39;			//  赤い斬撃エフェクトY
	int CHARA_STATUS_BLAD_Z = 40;			//  赤い斬撃エフェクトZ
	int CHARA_STATUS_DAMAGE = 41;			//  ダメージ
	int CHARA_STATUS_DONT_MOVE = 42;		//  移動させない
	int CHARA_STATUS_FLASH = 43;			//  点滅カウント
	int CHARA_STATUS_MAX = 44;

	// ★カクカク★
	int DASH_STATUS_TYPE_NONE = 0;			//  通常
	int DASH_STATUS_TYPE_BACK = 1;
	int DASH_STATUS_TYPE_ROT_R = 2;
	int DASH_STATUS_TYPE_ROT_L = 3;
	/**
	 * The dash types run from 0 to 3, and MAX 4 is their count.
	 */
	int DASH_STATUS_TYPE_MAX = 4;

	// ★移動状態★
	int MOVE_STATUS_TYPE_STAND = 0;			//  立ち止まり
	int MOVE_STATUS_TYPE_JUMP = 1;			//  ジャンプ状態
	int MOVE_STATUS_TYPE_ROTATE = 2;		//  左右移動
	/**
	 * The move states run from 0 to 3 with no MAX constant.
	 */
	int MOVE_STATUS_TYPE_WALK = 3;			//  移動状態

	// ★やられ種類★
	int DAMAGE_STATUS_FUTTOBI_S = 0;		//  葉っぱやられ（技）
	int DAMAGE_STATUS_FUTTOBI_L = 1;		//  葉っぱやられ（銃）
	int DAMAGE_STATUS_YORO_NONE = 2;		//  よろめきなし
	int DAMAGE_STATUS_YORO = 3;				//  普通の「よろめき」
	int DAMAGE_STATUS_FLOAT = 4;			//  高くやられ状態




	// ★★ボス★★
	int BOSS_STATUS_ID = 0;					//  ID 
	int BOSS_STATUS_ATTACK = 1;				//  攻撃 
	int BOSS_STATUS_GRID = 2;				//  グリッド 
	int BOSS_STATUS_COUNTER = 3;			//  カウント 
	int BOSS_STATUS_NUM = 4;				//  数 
	int BOSS_STATUS_BLAD_PNT = 5;			//  斬撃指示 切る場所を指定する時に使う
	int BOSS_STATUS_BLAD_CNT = 6;			//  斬撃する事に使う時間タイム 現在のモデルへの設定の事
	int BOSS_STATUS_BLAD_X = 7;				//  斬撃X方向動作（手動変更） 現在のモデルへの設定の事
	int BOSS_STATUS_BLAD_Y = 8;				//  斬撃Y方向動作（手動変更） 現在のモデルへの設定の事
	int BOSS_STATUS_BLAD_Z = 9;				//  斬撃Z方向動作（手動変更） 現在のモデルへの設定の事
	/**
	 * BOSS_STATUS_MAX_NUM 10 is an ordinary slot index, not the count. The count is
	 * BOSS_STATUS_MAX 15, covering slots 0 to 14.
	 */
	int BOSS_STATUS_MAX_NUM = 10;			//  最大数 
	int BOSS_STATUS_ICE_CNT = 11;			//  氷床時に使う（崩れ落ちる事と励起状態変化に使う）
	int BOSS_STATUS_SUPER_MAN = 12;			//  スーパーマン動作
	int BOSS_STATUS_FLASH = 13;				//  発光状態
	int BOSS_STATUS_FLASH_PNT = 14;			//  発光ポインタ
	int BOSS_STATUS_MAX = 15;

	/**
	 * BOSS_FLASH_PNT 3 is a standalone value. The flash indices that follow take only 0 and 1.
	 */
	int BOSS_FLASH_PNT = 3;
	int BOSS_FLASH_IDX_ICE = 0;
	int BOSS_FLASH_IDX_ROCK = 1;
	int BOSS_FLASH_IDX_MAX = 2;




	// ★★★その他のモデル★★★
	int EFFECT_STATUS_ID = 0;
	int EFFECT_STATUS_ENABLED = 1;
	/**
	 * The effect record has two slots, id and enabled.
	 */
	int EFFECT_STATUS_MAX = 2;

	int EFFECT_ID_INFERNO = 0;
	int EFFECT_ID_RIFLE = 1;

	int INFERNO_INVOKE_FRAME = 5;
	int INFERNO_ATARI_WIDTH = 750;


	// ★★コンボ系★★
	// 状態しか保持しない（計算は直接計算式を使う）
	int COMBO_STATUS_RANK = 0;
	int COMBO_STATUS_COUNT = 1;
	/**
	 * The OLD1 to OLD5 values are consecutive from 3, so OLDk is COMBO_STATUS_OLD1 + k - 1.
	 */
	int COMBO_STATUS_START = 2;			//  スタイル開始した状態からカウントするために必要
	int COMBO_STATUS_OLD1 = 3;			//  スタイル開始した状態からカウントするために必要
	int COMBO_STATUS_OLD2 = 4;			//  スタイル開始した状態からカウントするために必要
	int COMBO_STATUS_OLD3 = 5;			//  スタイル開始した状態からカウントするために必要
	int COMBO_STATUS_OLD4 = 6;			//  スタイル開始した状態からカウントするために必要
	int COMBO_STATUS_OLD5 = 7;			//  スタイル開始した状態からカウントするために必要
	int COMBO_STATUS_MAX = 8;

	// ★★コンボランク★★
	int COMBO_RANK_NONE = 0;
	int COMBO_RANK_DOPE = 1;
	int COMBO_RANK_CRAZY = 2;
	int COMBO_RANK_BLAST = 3;
	int COMBO_RANK_ALRIGHT = 4;
	int COMBO_RANK_SWEET = 5;
	int COMBO_RANK_SHOWTIME = 6;
	int COMBO_RANK_STYLISH = 7;
	/**
	 * The ranks run from 0 for none to 7, and MAX 8 is their count.
	 */
	int COMBO_RANK_MAX = 8;

	// ★★コンボカウントを減らす★★
	int COMBO_COUNT_SUB = 1;

	// ★★装備系★★
	int SOUBI_STATUS_STYLE = 0;
	int SOUBI_STATUS_SWORD = 1;
	int SOUBI_STATUS_GUN = 2;
	int SOUBI_STATUS_POWER = 3;
	/**
	 * The equipment slots run from 0 to 3, and MAX 4 is their count.
	 */
	int SOUBI_STATUS_MAX = 4;

	// ★★リザルト系★★
	int RESULT_INFO_TIME = 0;
	int RESULT_INFO_ORB_R = 1;
	int RESULT_INFO_ORB_G = 2;
	int RESULT_INFO_DAMAGE = 3;
	int RESULT_INFO_KILL = 4;
	int RESULT_INFO_ROOM_ORB_R = 5;
	int RESULT_INFO_ROOM_KILL = 6;
	int RESULT_INFO_KILL_TIME = 7;
	/**
	 * The result slots run from 0 to 7, and MAX 8 is their count.
	 */
	int RESULT_INFO_MAX = 8;

	// ★★スタイル系★★
	int STYLE_STATUS_SWORD = 0;
	int STYLE_STATUS_GUN = 1;
	int STYLE_STATUS_MAX = 2;

	// ★★スタイル タメ用フレーム★★
	int STYLE_TAME_NONE = -1;
	int STYLE_TAME_READY = 0;
	/**
	 * NONE -1 sits below READY 0. FIRE and GUN_WAIT are both 50, above LIMIT 30.
	 */
	int STYLE_TAME_LIMIT = 30;
	int STYLE_TAME_FIRE = 50;
	int STYLE_TAME_GUN_WAIT = 50;

	// ★中央のマスク★
	int MASK_PRIM_MODE_RED = 0;
	int MASK_PRIM_MODE_BLACK_RED = 1;
	int MASK_PRIM_MODE_BLACK = 2;
	int MASK_PRIM_MODE_YELLOW = 3;
	int MASK_PRIM_MODE_BLACK_YELLOW = 4;
	int MASK_PRIM_MODE_BLUE = 5;
	int MASK_PRIM_MODE_BLACK_BLUE = 6;
	int MASK_PRIM_MODE_MAX = 7;



	// ★★★メニュー★★★
	// 前メニューから入力処理

	// タイトルメニュー
	int MENU_TITLE_START = 0;
	int MENU_TITLE_NEW = 1;
	int MENU_TITLE_NEW_DISP = 2;
	int MENU_TITLE_MODE = 3;
	int MENU_TITLE_MODE_YN = 4;
	int MENU_TITLE_END = 5;
	int MENU_TITLE_EASY_HARD = 6;
	/**
	 * The title menu states run from 0 to 6, and MAX 7 is their count.
	 */
	int MENU_TITLE_MAX = 7;

	// タイトルスタート時のメニュー
	int MENU_TITLE_START_NEWGAME = 0;
	int MENU_TITLE_START_CONTINUE = 1;
	/**
	 * The values here are not unique: DOWNLOAD, HELP and DATASAVE are all 4, while ABOUT,
	 * ERRORTEST and MENU_TITLE_START_MAX are all 5. DEBUG_MENU_TITLE_START_MAX is one higher, at
	 * 6.
	 */
	int MENU_TITLE_START_OPTION = 3;
	int MENU_TITLE_START_DOWNLOAD = 4;
	int MENU_TITLE_START_GETMOREGAMES = 2;
	int MENU_TITLE_START_HELP = 4;
	int MENU_TITLE_START_ABOUT = 5;
	int MENU_TITLE_START_MAX = 5;
	
	int MENU_TITLE_START_DATASAVE = 4; 
	int MENU_TITLE_START_ERRORTEST = 5;
	int DEBUG_MENU_TITLE_START_MAX = 6;
	
	// タイトル難易度選択
	int MENU_TITLE_EASY = 0;
	int MENU_TITLE_HARD = 1;

	// タイトルNEWの選択枝メニュー
	int MENU_TITLE_NEW_YES = 0;
	int MENU_TITLE_NEW_NO = 1;
	int MENU_TITLE_NEW_MAX = 2;

	// タイトルYNの選択枝メニュー
	int MENU_TITLE_MODE_YES = 0;
	int MENU_TITLE_MODE_NO = 1;
	int MENU_TITLE_MODE_MAX = 2;

	// タイトルモードの選択枝メニュー
	int MENU_TITLE_MODE_MISSION = 0;
	int MENU_TITLE_MODE_CHALLENGE = 1;

	// タイトル終了の選択枝メニュー
	int MENU_TITLE_END_YES = 0;
	int MENU_TITLE_END_NO = 1;
	int MENU_TITLE_END_MAX = 2;

	// フェードモード
	int FADE_MODE_NONE = -1;
	/**
	 * NONE is -1, so the only fade mode, WHITE, takes index 0 and MAX 1 counts it.
	 */
	int FADE_MODE_WHITE = 0;
	int FADE_MODE_MAX = 1;

	// 最大フェード加算数
	int TITLE_FADE_MAX_NUM = 10;




	// ★★★アップデートのメニュー★★★
	// 前メニューから入力処理

	// アップデートメニュー
	int MENU_UPDATE_START = 0;
	int MENU_UPDATE_YN = 1;
	int MENU_UPDATE_DOWNLOAD = 2;
	int MENU_UPDATE_WRITE = 3;
	int MENU_UPDATE_ERROR = 4;
	int MENU_UPDATE_FOLDER = 5;
	int MENU_UPDATE_INIT = 6;
	int MENU_UPDATE_REPAINT = 7;
	int MENU_UPDATE_SAVE_INIT = 8;
	int MENU_UPDATE_SAVE = 9;
	int MENU_UPDATE_GOMI = 10;
	int MENU_UPDATE_DELETE = 11;
	/**
	 * The update menu states run from 0 to 11, and MAX 12 is their count.
	 */
	int MENU_UPDATE_MAX = 12;
	
	// YN
	int MENU_UPDATE_YN_YES = 0;
	int MENU_UPDATE_YN_NO = 1;
	int MENU_UPDATE_YN_MAX = 2;


	// アップデートのデータ選択枝メニュー
	int STATE_UPDATE_FILE_TASK = 0;
	int STATE_UPDATE_FILE_J = 1;
	int STATE_UPDATE_FILE_I = 2;
	int STATE_UPDATE_FILE_NUM_MAX = 3;
	int STATE_UPDATE_FILE_SIZE = 4;
	int STATE_UPDATE_SOURCE_FILE_NUM = 5;
	int STATE_UPDATE_SOURCE_FILE_NUM_MAX = 6;
	int STATE_UPDATE_FILE_NOW_J = 7;
	int STATE_UPDATE_MAX = 8;
	
	// UPDATEするファイルの種類
	int UPDATE_FILE_INIT = 0;
	int UPDATE_FILE_NUNCHAKU = 1;
	int UPDATE_FILE_KOTE = 2;
	int UPDATE_FILE_SHOTGUN = 3;
	int UPDATE_FILE_RIFLE = 4;
	/**
	 * The update file kinds run from 0 for init to 4.
	 */
	int UPDATE_FILE_MAX = 5;
	
	// 戻り値
	int RET_RUN_UPDATE_NOT_ALLOW = -2;
	int RET_RUN_UPDATE_ERROR = -1;
	int RET_RUN_UPDATE_CONTINUE = 0;
	int RET_RUN_UPDATE_COMPLETE = 1;





	// ★★★ヘルプのメニュー★★★
	// 前メニューから入力処理

	// ヘルプメニュー
	int MENU_HELP_START = 0;
	/**
	 * START and INSTRUCTION are both 0, and ABOUT and MODE_HELP_NORMAL are both 1.
	 */
	int MENU_HELP_INSTRUCTION = 0;
	int MENU_HELP_ABOUT= 1;
	int MODE_HELP_NORMAL= 1;
	int MENU_HELP_START_MAX = 2;





	// ★パリンイベント★
	int PARIN_MODE_DOOR = 0;
	int PARIN_MODE_LOGO = 1;
	int PARIN_IDX_MAX = 2;
	/**
	 * Each move code ORs the flag bits R 0x1000, L 0x100, U 0x10 and D 0x1. For example,
	 * PARIN_MOVE_R_U 0x1010 = 0x1000 | 0x10.
	 */
	int PARIN_MOVE_R_NON = 0x1000;		//  見極め用アクションボタン
	int PARIN_MOVE_L_NON = 0x100;
	int PARIN_MOVE_NON_NON = 0x0;
	int PARIN_MOVE_R_U = 0x1010;
	int PARIN_MOVE_L_U = 0x110;
	int PARIN_MOVE_NON_U = 0x10;
	int PARIN_MOVE_R_D = 0x1001;
	int PARIN_MOVE_L_D = 0x101;
	int PARIN_MOVE_NON_D = 0x001;

	/**
	 * Masking splits a move code into its parts. For example, 0x1010 & 0xFF00 gives 0x1000, which
	 * is FLAG_R, and 0x1010 & 0xFF gives 0x10, which is FLAG_U.
	 */
	int PARIN_MOVE_MASK_X = 0xFF00;		//  X方向の動作判断指定マスク
	int PARIN_MOVE_MASK_Y = 0xFF;		//  Y方向の動作判断指定マスク

	int PARIN_MOVE_FLAG_R = 0x1000;
	int PARIN_MOVE_FLAG_L = 0x100;
	int PARIN_MOVE_FLAG_U = 0x10;
	int PARIN_MOVE_FLAG_D = 0x1;

	int PARIN_SEP_PNT_NUM = 4;

	int PARIN_DOOR_CAMERA_Y = 200;			//  カメラの位置
	int PARIN_DOOR_CAMERA_Z = 1000;			//  カメラの位置

	int PARIN_DOOR_OVERLAP_HOSEI = 10;
	
	/**
	 * WEAPON_RANGE is half WEAPON_SPEED. GUN_HIGH and SWORD_HIGH are both 450.
	 */
	int WEAPON_SPEED = 10000;
	int WEAPON_RANGE = 5000;
	int GUN_HIGH = 450;
	int SWORD_HIGH = 450;

	int STYLE_RENZOKU_MAX_NUM = 6;	//  連続のわざ段階
	/**
	 * A shoot step of 3 with a total of 6 shots gives 6 / 3 = 2.
	 */
	int STYLE_SHOOT_STEP = 3;	//  射出タイミング
	int STYLE_SHOOT_NUM = 6;	//  射出数
	
	int SWORD_ID_REBELLION = 0;
	int SWORD_ID_NUNCHAKU = 1;
	int SWORD_ID_KOTE = 2;
	/**
	 * The sword ids run from 0 to 2, and MAX 3 is their count.
	 */
	int SWORD_ID_MAX = 3;
	
	int GUN_ID_EBO = 0;
	int GUN_ID_SHOTGUN = 1;
	int GUN_ID_RIFLE = 2;
	/**
	 * The gun ids run from 0 to 2, and MAX 3 is their count.
	 */
	int GUN_ID_MAX = 3;
	
	int WAZA_ID_NONE = -1;
	/**
	 * WAZA_ID_SWORD1 to WAZA_ID_KABUTOWARI, 0 to 7, equal ACT_ID_SWORD1 to ACT_ID_KABUTOWARI minus
	 * 6; for example, STINGER 3 matches ACT_ID_STINGER 9. This offset does not hold from SKY1 on:
	 * GUN 10 sits against ACT_ID_GUN 15.
	 */
	int WAZA_ID_SWORD1 = 0;
	int WAZA_ID_SWORD2 = 1;
	int WAZA_ID_SWORD3 = 2;
	int WAZA_ID_STINGER = 3;
	int WAZA_ID_PROP_SHREDDER = 4;
	int WAZA_ID_TAME_SLASH = 5;
	int WAZA_ID_HIGHTIME = 6;
	int WAZA_ID_KABUTOWARI = 7;
	int WAZA_ID_SKY1 = 8;
	int WAZA_ID_SKY2 = 9;
	int WAZA_ID_GUN = 10;
	int WAZA_ID_RAIN_STORM = 11;
	int WAZA_ID_TAME_GUN = 12;
	int WAZA_ID_MAX = 13;
	
	
	
	
	
	
	
	
	
	
	
	
	///////////ＲＭＳ用
	int RS_DATA_INIT_FLAG = 0;
	int RS_DATA_SOUND = 1;
	int RS_DATA_KEY = 2;
	
	int RS_DATA_FOL_TYPE = 3;
	
	int RS_DATA_CLEAR = 4;
	int RS_DATA_RANK = 5;
	int RS_DATA_ROUTE = 6;
	int RS_DATA_FOOTMARK = 7;
	
	int RS_DATA_SOUBI = 8;
	int RS_DATA_HAVE = 9;
	int RS_DATA_DOWNLOAD = 10;
	
	int RS_DATA_HAVE_CHALLENGE = 11;
	int RS_DATA_HAVE_TREASURE = 12;
	int RS_DATA_HAVE_KABEGAMI = 13;
	
	int RS_DATA_LEVEL_SWORD = 14;
	int RS_DATA_LEVEL_GUN = 15;
	int RS_DATA_LEVEL_STYLE = 16;
	int RS_DATA_SPECIAL_ITEM = 17;
	
	int RS_DATA_SCORE = 18;
	
	int RS_DATA_ORB = 19;
	int RS_DATA_EXP = 20;
	
	int RS_DATA_INIT = 21;
	int RS_GOMI = 22;
	int RS_UPLOAD = 23;
	int RS_DMC = 24;
	/**
	 * The stored data slots run from 0 to 24, and RS_MAX 25 is their count.
	 */
	int RS_MAX = 25;
	String RS_CODE_NAME = "rsdmc";		//  ゲームの種類（ID）


	
	int SOUND_INFO_TYPE = 0;
	int SOUND_INFO_TRACK_S = 1;
	int SOUND_INFO_TRACK_NUM = 2;
	int SOUND_INFO_TABLE = 3;
	int SOUND_INFO_LOOP = 4;
	/**
	 * The sound info slots run from 0 to 4, and MAX 5 is their count.
	 */
	int SOUND_INFO_MAX = 5;
	
	int SOUND_ID_FIRE = 0;
	int SOUND_ID_DAMAGE = 1;
	int SOUND_ID_SWORD = 2;
	int SOUND_ID_GUN = 3;
	int SOUND_ID_ICE = 4;
	int SOUND_ID_PARIN = 5;
	int SOUND_ID_TITLE = 6;
	int SOUND_ID_ROGUE = 7;
	int SOUND_ID_BATTLE = 8;
	/**
	 * The sound ids run from 0 to 8, and MAX 9 is their count.
	 */
	int SOUND_ID_MAX = 9;
	
	/**
	 * Each SOUND_TABLE_n holds n. The numbers 6, 8 and 9 have no constant.
	 */
	int SOUND_TABLE_0 = 0;
	int SOUND_TABLE_1 = 1;
	int SOUND_TABLE_2 = 2;
	int SOUND_TABLE_3 = 3;
	int SOUND_TABLE_4 = 4;
	int SOUND_TABLE_5 = 5;
	int SOUND_TABLE_7 = 7;
	int SOUND_TABLE_10 = 10;
	int SOUND_TABLE_11 = 11;
	int SOUND_TABLE_12 = 12;
	int SOUND_TABLE_13 = 13;
	int SOUND_TABLE_14 = 14;
	
	int SOUND_TYPE_SMAF = 0;
	int SOUND_TYPE_MMF = 1;
	/**
	 * There are two sound types, 0 and 1, and MAX 2 is their count.
	 */
	int SOUND_TYPE_MAX = 2;
	
	
	/**
	 * NONE -1 marks no error. The real errors run from 0 to 3.
	 */
	int DATA_ERR_NONE = -1;
	int DATA_ERR_ILLEGAL_FILE = 0;
	int DATA_ERR_READ_FAILED = 1;
	int DATA_ERR_PAINT_FAILED = 2;
	int DATA_ERR_SOUND_PROBLEM = 3;
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	////////練習小さいアクション
	int EASY_DAMAGE_DIV = 2;	//  ダメージ半分
	/**
	 * Multiplying by 2 doubles the value; for example, 300 becomes 600.
	 */
	int EASY_ATTACK_MUL = 2;	//  ダメージ2倍
}
