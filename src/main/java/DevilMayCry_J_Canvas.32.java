import com.mascotcapsule.micro3d.v3.Graphics3D;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class DevilMayCry_J_Canvas extends GameCanvas implements Runnable, GameConstants, ConstantsUtilInput
{
	//***********************************************************
	//変数定義
	//***********************************************************
	
	private static DataFol                 m_DataFol            = new DataFol();			// 差分ダウンロード
	public static boolean               m_bNetResumeError       = false;
	
	//DMC個別処理
	private static DMC_MissionHead      m_DMC_MissionHead       = null;
	private static DMC_MissionResult    m_DMC_MissionResult     = null;
	private static int[]                m_nSoubiStatus          = null;
	private static int[]                m_nLevelStatus          = null;
	private static int[]                m_nResultInfo           = null;
	private static int                  m_nMasterCount          = 0;
	private static int                  m_nNowMissionNo         = 0;
	private static Graphics3D            g3d;
	
	private static int[]                st_update__m_nUpdateInfo    = null;
	private static String               st_update__m_UpdateFileName = null;
	
	private static int                  st_result__m_nScene         = 0;
	private static int                  st_result__m_nOldScene      = 0;
	private static int                  st_result__m_nMenu          = 0;
	private static int                  st_result__m_nOldMenu       = 0;
	private static int                  m_nDispLevelUpCount     = 0;
	private static int                  m_nDispResultStep;
	private static boolean              m_bBunkiBlock           = false;
	private static int                  m_bNewRoute;
	
	private static int                  st_download__m_nScene       = 0;
	private static int                  st_download__m_nMenu        = 0;
	private static int                  m_nSelectDownload           = 0;

	DMC_SaveData m_acSaveData = new DMC_SaveData();
	
	final int[]             m_aTreasuerOrbNum;
	
	// テキスト
	
	BitmapFont font;

	public int screenWidth;
	
	final int[][]           m_a2DRect;
	final int[]             m_aStyleLevel;
	final int[]             a_aaWRect;
	String[]                text;
	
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
				gi_drawStrEx( i_g, text[126]+text[169]+ ((int)(m_DMC_MissionHead.info[5] & 0xff) * 100), 6, a_sx+75-6, 0, true, true );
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
				if( m_DMC_MissionHead.info[10] == 3 )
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
									if( m_DMC_MissionHead.info[10] == 1 )
									{
						                String[] msgUnlockTreasureX = {"[scr]"+text[101]+text[166]+m_DMC_MissionHead.info[11]+text[166]+text[153]};
										if( a_scrollCount > 0 )
										{
											BitmapFont.missionHeaderScrollTime -= 2*a_scrollCount;
										}
										font.drawTextBox( i_g, 1, a_sx+6, screenWidth-4, 1, msgUnlockTreasureX, false, Graphics.LEFT, 0);
										a_scrollCount++;
									}
									else
									if( m_DMC_MissionHead.info[10] == 2 )
									{
						                String[] msgUnlockStyleRank = {text[124]+text[166]+text[76+m_DMC_MissionHead.info[11]]+text[166]+text[154]};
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
		
		if( m_DMC_MissionHead.info[10] != 0 && m_acSaveData.route[m_nNowMissionNo] == 0 )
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
		
		if( m_DMC_MissionHead.info[10] != 0 )
		{
			ret = true;
			
			if( m_DMC_MissionHead.info[10] == 1 )
			{
				// Type 1: another mission (info[11]) must have a clear state of 1 or 2.
				if( m_acSaveData.clear[m_DMC_MissionHead.info[11]] != 0
						&& m_acSaveData.clear[m_DMC_MissionHead.info[11]] < 3 )
				{
					ret = false;
				}
			}
			else if( m_DMC_MissionHead.info[10] == 2 )
			{
				// Type 2: a recorded rank (not -1) at or below info[11] opens the branch.
				if( m_acSaveData.rank[m_nNowMissionNo] != -1 && m_DMC_MissionHead.info[11] >= m_acSaveData.rank[m_nNowMissionNo] )
				{
					ret = false;
				}
			}else if( m_DMC_MissionHead.info[10] == 3 )
			{
				//使う
				if( m_acSaveData.item[m_DMC_MissionHead.info[11]] >= 1 )
				{
					m_acSaveData.item[m_DMC_MissionHead.info[11]] = 2;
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
        
}
