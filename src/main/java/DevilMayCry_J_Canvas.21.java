import com.mascotcapsule.micro3d.v3.Vector3D;
import java.util.Random;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Per-frame game logic on static arrays indexed by object slot: slot 0 is the player, slots 1 to 3
 * are other characters. Every method here assumes those arrays are already allocated and sized.
 */
public final class DevilMayCry_J_Canvas extends GameCanvas implements Runnable, GameConstants, ConstantsUtilInput
{
	// 乱数発生クラス
	private static Random m_Random = new Random();

	// ゲームモード
	private static byte m_nGameMode = 3;

	// オブジェプロパティ
	// 位置
	private static int[] m_aPosX;
	private static int[] m_aPosY;
	private static int[] m_aPosZ;

	private static int[] m_aOldPosX;
	private static int[] m_aOldPosZ;

	// 回転
	private static int[] m_aRotateY;

	// 入力
	private static int[] m_nAct = null;

	DMC_SaveData m_acSaveData = new DMC_SaveData();

	/* ミッションデータ */
	private static DMC_MissionBody[] m_DMC_MissionBody = null;

	// マップクラス
	private static DMC_Map m_DMC_Map = null;

	/* コンボ */
	private static int[] m_nComboStatus = null;
	// [0]:コンボカウンタ
	// [1]:自動ゲージ
	// [2]:自動ゲージ加速加算
	// [3]:最終行動No
	// [4]:最終行動CancelNo
	// [5]:最終行動入力No
	// [6]:最終行動消費MP
	// [7]:最終行動カウント

	/* リザルト */
	// [1]:合計コイン
	// [2]:ライフオーブ取得数
	// [5]:スコア
	private static int[] m_nResultInfo  = null;

	/* カウンター */
	private static int m_nMasterCount = 0;

	/* 現在の部屋番号 */
	private static int m_nNowRoomNo = 0;

	/* GridXZ */
	private static int[] m_aGridXZ;
	/* 現在のレベル */
	private static int[] m_aGridY;

	/* カメラ矩形カリング */
	private static boolean[] m_bDispInCamera;

	/* 注視点 */
	// カメラ注視点の座標
	private static Vector3D m_FulcrumViewPnt;

	/* オブジェクト */
	/* プレイヤー実体情報 */
	// int[4][x]:配列の最大値はプレイヤー実体数をそのまま表す
	private static int[][]  m_aaPlayerInfo;
	final int[][] m_aaDefComboInfo;
	final byte[][] m_aaDefEnemyInfo;

	/* ボス */
	private static int[] m_aBossInfo;

	/* 経験値オーブ */
	private static Vector3D[] m_OrbPos;
	// [0]:状態 [1]:種類(0:コイン 1:ライフ) [2]:値 [3]:消滅待ちカウント
	private static int[][] m_OrbStatus;

	/* アイテム */
	private static Vector3D[] m_ItemPos;
	private static int m_nLastGetItemID = 0;
	// [0]:配置中フラグ [1]:アイテムID
	private static int[][] m_ItemStatus;

	/* マップカメラ */
	private static int m_nMapCamera = 0;
	private static int[][][] m_aaaCameraPos;
	private static Vector3D m_vNowCameraPos;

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

		for (int i = 0; i < 18; i++) {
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

}
