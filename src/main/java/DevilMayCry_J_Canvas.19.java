import com.mascotcapsule.micro3d.v3.Graphics3D;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * ゲーム全体のメインとなるクラス。
 */
public final class DevilMayCry_J_Canvas extends GameCanvas implements Runnable,GameConstants,ConstantsUtilInput{

// メンバ変数
//------------------------------------------------------------------------------------------------------------------------------------------------

	private static byte m_nGameMode = 3;									// ゲームモード
	private static byte m_nOldGameMode = 3;									// 前ゲームモード
	private static DMC_MissionResult m_DMC_MissionResult = null;			// ミッション結果
	private static int[] m_nResultInfo = null;								// ステージ毎の結果 
	private static int m_nMasterCount = 0;										// 点滅表示などに使うカウンタ変数
	private static int m_bBlarCount = 0; 										// ブラーのカウンタ変数
	private static int m_nBloodyCrossCount = 0; 								// 十字架を表示するためのカウンタ変数
	private static int m_bEffectCount = 0; 										// エフェクトを表示するためのカウンタ変数
	private static int m_nNowMissionNo = 0; 										// 現在のミッションナンバー
	private static int m_nNowChallengeNo = -1; 								// 現在のチャレンジナンバー( -1は通常ミッション )
	private static int[] m_nKeyConfig = null;
	private static Graphics3D g3d;
	private static int st_battle__m_nMenu;
	private static int m_NowParinEffect;
	private static int m_bChangeRoom;
	private static int[][] m_aaPlayerInfo;
	private static int[] m_aBossInfo;
	private static int st_option__m_nScene;
	private static int st_option__m_nMenu;
	private static int st_option__m_nOldMenu;
	final int[][] m_a2DRect;

	String[] text;


	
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
	

//------------------------------------------------------------------------------------------------------------------------------------------------

}
