import com.mascotcapsule.micro3d.v3.Graphics3D;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

//****************************************************************
//		DevilMayCry_J_Canvas
//
///		ゲーム画面
///		ゲーム処理 → 描画指示 → Flush (&実際の描画)　が１フレーム
//****************************************************************

public final class DevilMayCry_J_Canvas extends GameCanvas implements Runnable, GameConstants, ConstantsUtilInput
{
	//■■■		変数定義	■■■//

	/////////////////////
	//>> staticなもの <<//
	/////////////////////

	// Utility
	private static Util_Input	m_input = new Util_Input();
	private static DataFol	m_DataFol = new DataFol();
	
	//
	private static int[] m_nSoubiStatus = null;		// 現在選択中の装備
	private static int m_nMasterCount = 0;	// マスタカウント


	private static int m_nOldMissionNo = 0;		// 前回のミッション番号

	private static Graphics3D g3d;

	private static int m_nSelectPowerUp;

	private static int m_nEffectWindowCount;

	private static int st_select__m_nWazaMenu;
	private static int st_option__m_nScene;
	private static int st_option__m_nMenu;
	private static int st_option__m_nOldMenu;
	private static int st_option__m_nMode;
	private static int st_option__m_nNowDataTask;
	private static int st_option__m_nDataTaskMax;

	/////////////////////
	//>> 非staticなもの <<//
	/////////////////////

	private boolean selectPressed;

	DMC_SaveData m_acSaveData = new DMC_SaveData();		//	セーブデータ

	final int[][] m_aaPowerUpCost;

	final int[][] m_a2DRect;

	final int[] a_aaWRect;

	int scrolledTopLine;

	String[] text;

	byte languageSelected;
	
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
				if((a_nTrig&0x1000)!=0)
					scrolledTopLine-=13;
				else if((a_nTrig&0x8000)!=0)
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
				if(((a_nTrig&0x10000)!=0||selectPressed))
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
			if((a_nTrig&0x10000)!=0 || selectPressed)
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
			else if((a_nTrig&0x8000)!=0)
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
			else if((a_nTrig&0x1000)!=0)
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
			if((a_nTrig&0x10000)!=0|| (selectPressed))
			{
				selectPressed = false;
				m_acSaveData.soubi[0] = (byte)m_nSoubiStatus[0];
				m_nEffectWindowCount = 21;
				setCommand(0,0);
				
				BitmapFont.resetScroll();
				DMC_playSound(0);
			}
			else if((a_nTrig&0x8000)!=0)
			{
				m_nSoubiStatus[0]++;
				m_nSoubiStatus[0]%=2;
			}
			else if((a_nTrig&0x1000)!=0)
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
				
				if((a_nTrig&0x10000)!=0|| selectPressed)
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
				else if((a_nTrig&0x4000)!=0)
				{
					// Wrap within the row. At index 7 (style row, column 1), 1+1 >= 2, so 7-2 = 5,
					// then ++ gives 6.
					if( (m_nSelectPowerUp%3)+1 >= a_aCellCnt[m_nSelectPowerUp/3] )
						m_nSelectPowerUp-=a_aCellCnt[m_nSelectPowerUp/3];
					m_nSelectPowerUp++;
				}
				else if((a_nTrig&0x2000)!=0)
				{
					// At column 0, jump past the row end first. Index 6 becomes 6+2 = 8, then --
					// gives 7.
					if( (m_nSelectPowerUp%3)-1 < 0 )
						m_nSelectPowerUp+=a_aCellCnt[m_nSelectPowerUp/3];
					m_nSelectPowerUp--;
				}
				else if((a_nTrig&0x8000)!=0)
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
				else if((a_nTrig&0x1000)!=0)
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
	//*****************************************************************************
	//	initState_Advert
	//	  アドバタイズ初期化
	//*****************************************************************************
	Image advertImage;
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
}

//****************************************************************
//		end of DevilMayCry_J_Canvas
//****************************************************************
