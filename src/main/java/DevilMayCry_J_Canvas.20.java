import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Vector3D;
import javax.microedition.lcdui.game.GameCanvas;

public final class DevilMayCry_J_Canvas extends GameCanvas
implements Runnable, GameConstants, ConstantsUtilInput
{
	/** 現在のゲームモード */
	private static byte m_nGameMode = 3;
	
	//******** 3D用 ********//
	private static FigureLayout m_layout = null;
	private static AffineTrans m_mtxCamera = null;
	
	private static int m_aPosX[] = null;
	private static int m_aPosY[] = null;
	private static int m_aPosZ[] = null;
	private static int m_aOldPosX[] = null;
	private static int m_aOldPosY[] = null;
	private static int m_aOldPosZ[] = null;
	private static int m_aRotateY[] = null;	//Y軸の回転角
	
	//****** DevilMayCryの変数宣言 ******//
	
	private static DMC_MissionBody m_DMC_MissionBody[] = null;
	
	private static DMC_Map m_DMC_Map = null;
	
	private static DMC_MissionResult m_DMC_MissionResult = null;
	
	
	//Cameraの設定用。
	private static int POS_X = 0;
	private static int POS_Y = 0;
	private static int POS_Z = 0;
	private static int LOOK_X = 0;
	private static int LOOK_Y = 0;
	private static int LOOK_Z = 0;
	private static Vector3D m_pos = new Vector3D();
	private static Vector3D m_look = new Vector3D();
	private static Vector3D m_up = new Vector3D();
	private static Vector3D m_tempVec = new Vector3D();
	
	private static int m_bBlarCount = 0;
	private static int m_nOneBlar = 0;
	private static int m_bEffectCount = 0;
	private static int m_nNowRoomNo = 0;
	private static int m_nNextRoomNo = 0;
	
	////////////////////////////////////////////////////
	// ミッションのカウンター
	////////////////////////////////////////////////////
	
	/** 現在のチャレンジ番号 */
	private static int m_nNowChallengeNo = -1;
	
	////////////////////////////////////////////////////
	// バトルのステータス変数
	////////////////////////////////////////////////////
	
	private static int st_battle__m_nMenu = 0;				//現在のメニュー項目ナンバー
	
	private static int m_aGridXZ[] = null;		//プレイヤーのモデルのXZグリッド
	private static int m_aGridY[] = null;			//プレイヤーのモデルのY方向のグリッド
	
	private static int m_bChangeRoom = 0;
	private static boolean m_bKeyLock = false;          //キーロックのためのBoolean
	private static int m_bOikakeCameraMove = 0;
	private static int m_nOikakeCameraMoveX = 0;
	private static int m_nOikakeCameraMoveZ = 0;
	
	//カメラの注視点
	private static Vector3D m_FulcrumViewPnt = null;
	
	//<----- Battle用
	
	private static int m_aaPlayerInfo[][] = null;
	private static int m_nMapCamera;
	private static int m_aaaCameraPos[][][] = null;
	private static Vector3D m_vNowCameraPos = null;
	
	/** キャラの定義データ */
	final byte m_aaDefEnemyInfo[][];
	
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

	//---------- DevilMayCry END ----------//
}
