import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Vector3D;
import java.util.Random;
import javax.microedition.lcdui.game.GameCanvas;

final public class DevilMayCry_J_Canvas extends GameCanvas implements Runnable, GameConstants, ConstantsUtilInput {

	private static Util_Input m_input = new Util_Input();
	//乱数
	private static Random m_Random = new Random();
	private static AffineTrans gc_m_mtxPosture = null;

	private static int[] m_aPosX, m_aPosY, m_aPosZ, m_aRotateY;

    private static ActionTable[] m_aAct = null;		//action tables
	private static int[] m_nAct = null;				//current action
	private static int[] m_nNextAct = null;			//next action
    private static int[] m_nActFrame = null;		//action frame
    private static DMC_Map m_DMC_Map = null;
	private static int[] m_nSoubiStatus = null;
    private static int m_nNowChallengeNo = -1;
    private static int[] m_nKeyConfig = null;
    private static int[] m_aGridXZ, m_aMiniMapLevel;
    private static boolean m_bPreTameGun;

    private static int[][] m_aaPlayerInfo;
	private static int[] m_aBossInfo;
	/**
	 * The number of extra ticks actions 6 and 7 may hold their frame.
	 */
	private static int m_nActTame;

	final int[][][] m_aaaDefWazaInfo;
	final int[][] m_aaDefGunInfo;
	final byte[][] m_aaStyleRenzokuIniNum;
	final byte[][][] m_aaaTameActInfo;
	final byte[][] m_aaActTable;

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
	}

}
