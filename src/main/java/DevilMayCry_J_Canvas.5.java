import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Vector3D;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

final public class DevilMayCry_J_Canvas extends GameCanvas implements Runnable, GameConstants, ConstantsUtilInput {

	private static byte m_nGameMode						= 3;
	private static FigureLayout m_layout				= null;			//!< スケルタルアニメーションのためのレイアウト
	private static Effect3D m_effect					= null;
	private static AffineTrans m_mtxCamera				= null;			//!< カメラ行列
	private static AffineTrans gc_m_mtxPosture			= null;			//!< 姿勢行列
	private static int[] m_aPosX, //!< X位置
	m_aPosY, //!< Y位置
	m_aPosZ, //!< Z位置
	m_aRotateX, //!< X方向の回転
	m_aRotateY, //!< Y方向の回転
	m_aRotateZ, //!< Z方向の回転
	m_aScaleX, //!< X方向の拡大率
	m_aScaleY, //!< Y方向の拡大率
	m_aScaleZ; //!< Z方向の拡大率

	private static ActionTable[] m_aAct					= null;			//!< モーションのテーブル
	private static int[] m_nAct							= null;			//!< モーションの番号
	private static int[] m_nActFrame					= null;			//!< モーションのフレーム


	private static Figure[] m_aFigure					= null;
	private static DMC_MissionHead m_DMC_MissionHead	= null;			//!< ミッション情報

	DMC_SaveData m_acSaveData							= new DMC_SaveData();
	private static Image styleImage;

	AffineTrans[] m_aTempPosture;					//!< 演算結果を格納する姿勢行列
	int[] defaultNormals;
	private static int[] m_nComboStatus					= null;
	private static int[] m_nResultInfo					= null;

	private static int m_nMasterCount					= 0;
	public int screenWidth;

	private static int m_nNowMissionNo					= 0;

	private static boolean[] m_bDispInCamera;
	final int[][] m_a2DRect;
	private static int[][] m_aaPlayerInfo;
	private static int[] m_aBossInfo;
	private static int[] m_aEffectInfo;
	String[] text;
	final int[][] m_aaDefComboInfo;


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
			tempStr[stringIndex++] = text[ 58 + m_DMC_MissionHead.info[6] ];
			a_dan	= 0;
			if ( m_DMC_MissionHead.info[6] > 0 ) { a_dan = 1; }


			//クリア条件 2行目
			{
				int i_num	= 0;

				if ( m_DMC_MissionHead.info[8] == 1 ) {
					i_num = m_DMC_MissionHead.info[9];
				} else if ( m_DMC_MissionHead.info[8] == 3 ) {
					// Type 3 counts are stored divided by 10.
					i_num = m_DMC_MissionHead.info[9] * 10;
				}




				String numString	= "";

				// The number prefix is added only when positive; other types show the text alone.
				if ( i_num > 0 ) { numString += "" + i_num + text[166]; }

				if ( m_DMC_MissionHead.info[8] == 1 ) {
					tempStr[stringIndex++]	= numString + text[ 68 + m_DMC_MissionHead.info[8] ];
				} else if ( m_DMC_MissionHead.info[8] == 3 ) {
					tempStr[stringIndex++]	= numString + text[ 68 + m_DMC_MissionHead.info[8] ];
				} else {
					tempStr[stringIndex++]	= text[ 68 + m_DMC_MissionHead.info[8] ];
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
			if ( m_DMC_MissionHead.info[6] == 7 ) {
				a_col	= gi_getColor( 0xaaaaaa, 0x92278f, a_cnt, a_max );
			} else {
				a_col	= 0xbb2f26;
			}

			i_g.setColor( a_col );
			i_g.fillRect( a_aaRect[0][0], a_aaRect[0][1] + 0, a_per, a_aaRect[0][3] );	//本体
			if ( m_DMC_MissionHead.info[6] == 7 ) {
				a_col	= gi_getColor( 0xcccccc, 0xa864a8, a_cnt, a_max );
			} else {
				a_col	= 0xef6363;
			}

			i_g.setColor( a_col );
			i_g.fillRect( a_aaRect[0][0], a_aaRect[0][1] + 1, a_per, a_aaRect[0][4] );
			if ( m_DMC_MissionHead.info[6] == 7 ) {
				a_col	= gi_getColor( 0xffffff, 0xbd8cbf, a_cnt, a_max );
			} else {
				a_col	= 0xffb9bd;
			}

			i_g.setColor( a_col );
			i_g.fillRect( a_aaRect[0][0], a_aaRect[0][1] + 2, a_per, a_aaRect[0][5] );
		} else {
			if ( m_DMC_MissionHead.info[6] == 7 ) {
				a_col	= gi_getColor( 0xaaaaaa, 0x92278f, a_cnt, a_max );
			} else {
				a_col	= 0x53ad34;
			}

			i_g.setColor( a_col );
			i_g.fillRect( a_aaRect[0][0], a_aaRect[0][1] + 0, a_per, a_aaRect[0][3] );	//本体
			if ( m_DMC_MissionHead.info[6] == 7 ) {
				a_col	= gi_getColor( 0xcccccc, 0xa864a8, a_cnt, a_max );
			} else {
				a_col	= 0x94e270;
			}

			i_g.setColor( a_col );
			i_g.fillRect( a_aaRect[0][0], a_aaRect[0][1] + 1, a_per, a_aaRect[0][4] );
			if ( m_DMC_MissionHead.info[6] == 7 ) {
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
		if ( m_DMC_MissionHead.info[8] == 1 ) {
			int a_cnt		= m_DMC_MissionHead.info[9] - m_nResultInfo[4];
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
		if ( m_DMC_MissionHead.info[6] == 1 ) {
			int[][] a_aaPos	= {
					{ 19, 226 },
					{ 50, 226 },
					{ 83, 226 },
					{ 43, 229, 74, 229 },	//左右
					{ 115, 226 },
					{ 127, 226 },
			};

			// 時間注意
			int a_time	= ( m_DMC_MissionHead.info[7] & 0xff ) * 10 * 10 - m_nResultInfo[0];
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

}
