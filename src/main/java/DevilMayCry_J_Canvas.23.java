import com.mascotcapsule.micro3d.v3.Vector3D;
import javax.microedition.lcdui.game.GameCanvas;

public final class DevilMayCry_J_Canvas extends GameCanvas
	implements Runnable,
			   GameConstants,
			   ConstantsUtilInput

{
	// --------------------
	// class member
	//---------------------
	private	static	byte		m_nGameMode = 3;

	private	static 	int[]		m_aPosX;
	private	static 	int[]		m_aPosY;
	private	static 	int[]		m_aPosZ;
	private	static 	int[]		m_aRotateY;
	private static	int[]		m_nAct = null;
	private	static	int[]		m_nActFrame = null;
	private	static DMC_MissionHead	m_DMC_MissionHead = null;
	private	static DMC_MissionBody	m_DMC_MissionBody[] = null;
	private static DMC_Map	m_DMC_Map = null;
	private	static DMC_MissionResult	m_DMC_MissionResult = null;
	private	static int[] m_nResultInfo = null;
	private static int		m_bBlarCount	 = 0;
	private static int		m_nOneBlar = 0;
	private static int		m_nNowRoomNo = 0;
	private	static int		m_nNextRoomNo = 0;
	private	static int		m_nNowChallengeNo = -1;
	private	static int[]	m_nKeyConfig = null;
	private	static int     	m_NowParinEffect;
	private	static int		m_aGridXZ[];

	private	static	boolean			m_bDownSword;
	private static	boolean			m_bPreDownSword;

	// [0] プレイヤー、[1]〜[3] 敵
	private	static	int[][]		m_aaPlayerInfo;

	private	static	int[]		m_aBossInfo;
	private static	Vector3D	m_vNowCameraPos;

	private boolean		easyMode;
	final int[][]		m_aaHunterRank;
	final byte[][]		m_aaActTable;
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
    //------------------------------------------------------------------------------------------------------
    // 動かなくなった敵の待ち状態を一定フレーム後に解除する
    byte[] enemyStats;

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
			m_DMC_MissionResult.b_arm = m_DMC_MissionHead.info[4];
			m_DMC_MissionResult.b_orb = (m_DMC_MissionHead.info[5] & 0xff) * 100 + m_nResultInfo[1];
			m_DMC_MissionResult.exp = a_aExpPoint[m_DMC_MissionResult.info[5]];

			m_DMC_MissionResult.info[0]	= 2;			// ミッション結果 C=1 B=2 A=3
			m_DMC_MissionResult.info[1]	= m_aaHunterRank[0].length;
			m_DMC_MissionResult.info[3]	= m_aaHunterRank[2].length;
			m_DMC_MissionResult.info[2]	= m_aaHunterRank[1].length;
			a_TempPnt = a_aHunterPoint[a_aHunterPoint.length-1];
			for (int i = 0; i < m_aaHunterRank[0].length; i++) {
				// The time rank passes when elapsed time is at most info[12]*100 plus the
				// threshold.
				if (m_nResultInfo[0] <= (m_DMC_MissionHead.info[12] * 100 + m_aaHunterRank[0][i])) {		// 時間
					m_DMC_MissionResult.info[1] = i;
					a_TempPnt = a_aHunterPoint[i];
					break;
				}
			}
			a_ResultPnt = a_ResultPnt + a_TempPnt;

			a_TempPnt = a_aHunterPoint[a_aHunterPoint.length-1];
			for (int i = 0; i < m_aaHunterRank[2].length; i++) {
				// The orb threshold is scaled by info[13].
				if (m_nResultInfo[1] >= (m_aaHunterRank[2][i] * m_DMC_MissionHead.info[13]))	{	// Orb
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

			m_DMC_MissionResult.b_arm = m_DMC_MissionHead.info[4];
			m_DMC_MissionResult.b_orb = (m_DMC_MissionHead.info[5] & 0xff) * 100 + m_nResultInfo[1];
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
				((m_DMC_MissionHead.info[6] == 1) && ((m_DMC_MissionHead.info[7] & 0xff) * 10 * 10 - m_nResultInfo[0] <= -1))) {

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
							m_DMC_MissionResult.info[5] = (m_DMC_MissionHead.info[12] & 0xff) * 10;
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
				switch (m_DMC_MissionHead.info[8] & 0xff) {
					case 0x01:								// 討伐数
						if (m_nResultInfo[4] >= (m_DMC_MissionHead.info[9] & 0xff))
							a_flag = true;
						break;
					case 0x02:								// ボス討伐
						if (    (m_nNowRoomNo == (m_DMC_MissionHead.info[9] & 0xff))
							 && (m_aaPlayerInfo[1][28] == 1)
							 && (m_aaPlayerInfo[2][28] == 1)
							 && (m_aaPlayerInfo[3][28] == 1))
						    a_flag = true;
							break;
					case 0x03:								// 物体取得
						if (m_nResultInfo[1] >= ((m_DMC_MissionHead.info[9] & 0xff) * 10))
							a_flag = true;
		                break;

					case 0x04:								// アイテム取得 単品
						// 固定小アイテム全取り処理
						if (m_DMC_MissionBody[m_DMC_MissionHead.info[9]].item[0] == (byte) 0)
							a_flag = true;
						break;

					case 0x05:								// ゾーン
						a_x = (((m_DMC_MissionHead.info[9] & 0xff) % 16) -8) * 400 + 200;
						a_z = ((((m_DMC_MissionHead.info[9] & 0xff) / 16) -8) * 400 + 200) * -1;
						a_y =  (m_DMC_Map.level[(m_DMC_MissionHead.info[9] & 0xff)]&0xff)*150;

						if ((Math.abs(m_aPosX[0] - a_x) <= 300) &&
							(Math.abs(m_aPosZ[0] - a_z) <= 300) &&
							(m_aPosY[0] ==  a_y))
							a_flag = true;
		                break;

					case 0x06:								// ルーム通過
						if (m_nNowRoomNo == (m_DMC_MissionHead.info[9] & 0xff))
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
						if (m_nResultInfo[0] <= (m_DMC_MissionHead.info[12] * 100 + m_aaHunterRank[0][i])) {		// 時間
							m_DMC_MissionResult.info[1] = i;
							a_TempPnt = a_aHunterPoint[i];
							break;
						}
					}
					a_ResultPnt = a_ResultPnt + a_TempPnt;

					a_TempPnt = a_aHunterPoint[a_aHunterPoint.length-1];
					for (int i = 0; i < m_aaHunterRank[2].length; i++) {
						if (m_nResultInfo[1] >= (m_aaHunterRank[2][i] * m_DMC_MissionHead.info[13]))	{	// Orb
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

					m_DMC_MissionResult.b_arm = m_DMC_MissionHead.info[4];
					m_DMC_MissionResult.b_orb = (m_DMC_MissionHead.info[5] & 0xff) * 100 + m_nResultInfo[1];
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

}
