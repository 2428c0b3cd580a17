import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Light;
import com.mascotcapsule.micro3d.v3.Vector3D;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Per-object arrays are indexed by slot: 0 is the player, 1 to 3 are enemies, 5 the gun bullet, 6
 * the enemy arrow and 7 the hit effect. Angles use the 4096-per-turn units of the 3D library, so
 * 1024 is a quarter turn. Map heights are stored per grid cell and scaled by 150 world units.
 */
public final class DevilMayCry_J_Canvas extends GameCanvas implements Runnable,  GameConstants, ConstantsUtilInput {

	private static  Light                   m_light                                 =   null;
	private static  AffineTrans             gc_m_mtxPosture                         =   null;

	private static  int[]                   m_aPosX, m_aPosY, m_aPosZ           ;
	private static  int[]                   m_aOldPosX, m_aOldPosY, m_aOldPosZ  ;
	private static  int[]                   m_aRotateX, m_aRotateY, m_aRotateZ  ;

	private static  int                     []  m_nAct                              =   null;
	private static  int                     []  m_nActFrame                         =   null;
	private static  DMC_Map                 m_DMC_Map                               =   null;
	private static  int                     []  m_nSoubiStatus                      =   null;
	private         static  int[]               m_aGridXZ                           ;

	private static  int                     m_EnigmaArrowLen                        ;
	private static  int                     m_EnigmaArrowLast                       ;
	private static  int                     m_bEnigmaArrow                          ;
	private static  int                     m_EnigmaArrowDispTime                   ;
	private static  boolean                 m_EnigmaArrowSuperman                   ;

	private         static  int[][]             m_aaPlayerInfo;
	private         static  int[]               m_aBossInfo                         ;
	private         static  int[]               m_aEffectInfo                       ;
	/**
	 * Index [2] is the range in world units, [1] also bounds the step loop, and [5] above zero
	 * spawns a hit effect.
	 */
	private         static  int[]               m_GunInfo                           ;       //[0]発射フラグ、[3]弾道タイプ、[4]貫通

	final int[][][]     m_aaaDefWazaInfo;
	final int[][]       m_aaDefGunInfo;
	final byte[]        m_aGunRamdomAtari;
	final byte[][][]    m_aaaTameActInfo;
	final byte[][]      m_aaActTable;

	final int[]         m_aBossAtariBallWidth;

	final int           [][][]              m_aaaBossAtariBall;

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

}
