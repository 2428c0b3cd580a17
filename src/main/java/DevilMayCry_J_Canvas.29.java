import com.mascotcapsule.micro3d.v3.Graphics3D;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Game canvas that runs the challenge and update screens as states, each with init, run, paint,
 * command and term steps.
 */
public final class DevilMayCry_J_Canvas extends GameCanvas implements Runnable, GameConstants, ConstantsUtilInput
{
	/** 入力管理 */
	private static Util_Input m_input = new Util_Input();
    // ファイル管理クラス
    private static DataFol m_DataFol = new DataFol();
	/** Link Resume エラーフラグ   */
	public static boolean m_bNetResumeError = false;

	/**
	 * ミッション結果  */
	private static DMC_MissionResult m_DMC_MissionResult = null;
    /**
     * 外部画像 */
    private static Image m_aImage = null;    
    /** 装備状態 */
    private static int[] m_nSoubiStatus = null;
    private static int[] m_nLevelStatus = null;
    /** マスターカウンタ */
    private static int m_nMasterCount = 0;
	/** ミッション番号 */
	private static int m_nNowMissionNo = 0;
	/**
	 * A value of -1 means no challenge has been picked yet; the challenge screen clamps it to 0
	 * before using it as an index.
	 */
	private static int m_nNowChallengeNo = -1;
	/**
	 * 3D表示グラフィックス */
	private static Graphics3D g3d;
	/**
	 * 共通使用ワーク */
	private static int m_nEffectPowerCnt;
	private static int m_nEffectWindowCount;
	private static int st_select__m_nWazaMenu;
	private static int st_challenge__m_nScene;
	/** チャレンジ画面：ステータス */
	private static int st_challenge__m_nMenu;
	private static int st_challenge__m_nOldMenu;
	private static int[] st_update__m_nUpdateInfo;
    // ファイル更新パス	
    private static String st_update__m_UpdateFileName;
    /** アップデート画面：ステータス */
    private static int st_update__m_nScene;
    private static int st_update__m_nMenu;
    private boolean selectPressed;
	/**
	 * セーブデータ */
    DMC_SaveData m_acSaveData = new DMC_SaveData();
        
	/**
	 * ２Ｄ表示
	 * [2]:X幅
	 * [3]:Y幅
	 */
	final int[][] m_a2DRect;
    String[]text;
    
	/* *************************************************************************
	 * チャレンジ画面：処理
	 * ************************************************************************* */
	/**
	 * チャレンジ画面：初期化 */
	private void initState_Challenge()
	{
		// 画像解放も含めたガベージコレクタ起動
		System.gc();
		// Pauses 10 ms after asking for collection; an interrupted sleep is ignored.
		try{ Thread.sleep( 10 ); } catch( Exception e ){}

		// Clamped because it indexes the challenge and score arrays and sets the starting cursor.
		if( m_nNowChallengeNo < 0 ) m_nNowChallengeNo = 0;

		st_challenge__m_nScene = 0;
		st_challenge__m_nMenu = m_nNowChallengeNo;
		st_challenge__m_nOldMenu = m_nNowChallengeNo;
		st_select__m_nWazaMenu = -1;
		// Coming from state 2 always starts on challenge 0 and loads the header of mission 50,
		// since challenge numbers map to missions from 50 up.
		if( getOldState() == 2 )
		{
			st_challenge__m_nMenu = 0;
			st_challenge__m_nOldMenu = 0;
			st_init__reloadMissionHeadInfo( st_challenge__m_nMenu + 50 );
			setCommand( 1, 9 );
		}
		else
		if( getVertualState() == 8 ) {
			// The virtual state is cleared so this return to style select with the cursor on the
			// start item happens only once.
			setVertualState( 0 );
			st_challenge__m_nScene = 1;
			st_challenge__m_nMenu = 4;
			DMC_playSound( 7 );
			setCommand( 1, 9 );
		}
		else
		{
			// Only challenge 2 opens on the clear screen with image 7; the others go straight to
			// the result.
			if   ( m_nNowChallengeNo != 2 ) st_challenge__m_nScene = 5;
            else { st_challenge__m_nScene = 9; st_init__reloadImage( 7 ); }
			DMC_playSound( 6 );
			setCommand( 0, 10 );
		}
	}

	/**
	 * チャレンジ画面：解放処理 */
	private void termState_Challenge()
	{
        // 画像解放
        m_aImage = null;
		// コマンドキャンセル
		setCommand( 0, 0 );
	}

	/**
	 * チャレンジ画面：更新処理 */
	private void runState_Challenge()
	{
        // クリア画面の画像が無い場合は状態を切り替える
        if( st_challenge__m_nScene == 9 && m_aImage == null )
        { changeState( 12 ); return; }
		int a_nTrig = m_input.getTrig();
				 m_input.getScan();
		switch( st_challenge__m_nScene )
		{
			/** チャレンジ選択 */
		case 0:
			if( ( a_nTrig & 0x10000 ) != 0 || selectPressed )
			{
			    // The flag is cleared so one press is not acted on again next frame.
			    selectPressed = false;
				// 暗転表示へ移行
				DMC_stopBGM();
				m_nNowChallengeNo = st_challenge__m_nMenu;
				// For example, challenge 1 is mission 51.
				m_nNowMissionNo = m_nNowChallengeNo + 50;
				setMenuStatus_Challenge( 1, 4 );
                st_init__reloadMissionHeadInfo( m_nNowMissionNo );
				DMC_playSound( 7 );
				break;
			}
			if( ( a_nTrig & 0x1000 ) != 0 )
			{
				int a_id = -1;
				// Moves up to the nearest slot whose challenge entry is above zero, then tries
				// from slot 2 downward; if none is found the cursor stays put.
				for( int i = st_challenge__m_nMenu - 1; i >= 0; i -- )
				if(   m_acSaveData.challenge[ i ] > 0 ) { a_id = i; break; }
				if( a_id < 0 )
				for( int i = 2; i >= st_challenge__m_nMenu + 1; i -- )
				if(   m_acSaveData.challenge[ i ] > 0 ) { a_id = i; break; }
				if( a_id >= 0 ) st_challenge__m_nMenu = a_id;
				break;
			}
			if( ( a_nTrig & 0x8000 ) != 0 )
			{
				int a_id = -1;
				// Moves down to the nearest later slot whose challenge entry is above zero.
				for( int i = st_challenge__m_nMenu + 1; i < 3; i ++ )
				if(   m_acSaveData.challenge[ i ] > 0 ) { a_id = i; break; }
				if( a_id < 0 )
				for( int i = 0; i < st_challenge__m_nMenu - 1; i ++ )
				if(   m_acSaveData.challenge[ i ] > 0 ) { a_id = i; break; }
				if( a_id >= 0 ) st_challenge__m_nMenu = a_id;
				break;
			}
			break;
			/** スタイル選択 */
		case 1:
			if( ( a_nTrig & 0x10000 ) != 0 || selectPressed )
			{
			    selectPressed = false;
				switch( st_challenge__m_nMenu )
				{
				case 0: setMenuStatus_Challenge( 2, st_challenge__m_nOldMenu ); setCommand( 1, 8 ); break;
				case 1: setMenuStatus_Challenge( 3, st_challenge__m_nOldMenu ); setCommand( 1, 8 ); break;
				case 2: setMenuStatus_Challenge( 4, st_challenge__m_nOldMenu ); break;
				case 4: changeState( 7 ); break;
				}
				break;
			}
			if( ( a_nTrig & 0x1000 ) != 0 )
			{
				st_challenge__m_nMenu += -1;
				// Adding 5 before the modulo keeps the value non-negative, so 0 goes to 4.
				st_challenge__m_nMenu += 5;
				st_challenge__m_nMenu %= 5;
				// Item 3 is a blank entry, so 4 steps to 2 going up and 2 steps to 4 going down.
				if( st_challenge__m_nMenu == 3 ) st_challenge__m_nMenu --;
				break;
			}
			if( ( a_nTrig & 0x8000 ) != 0 )
			{
				st_challenge__m_nMenu += 1;
				st_challenge__m_nMenu %= 5;
				if( st_challenge__m_nMenu == 3 ) st_challenge__m_nMenu ++;
				break;	
			}
			break;
		case 2:
		case 3:
		case 4:
			// Scenes 2, 3 and 4 map to equipment kinds 0, 1 and 2.
			runSoubiSelect( st_challenge__m_nScene - 2 );
			break;
			/** リザルト */
		case 5:
			if( ( a_nTrig & 0x10000 ) != 0 || selectPressed )
			{
			    selectPressed = false;
				// Only a strictly higher score goes through the save scene; an equal score goes
				// straight to the retry prompt.
				if(   m_acSaveData.score[ m_nNowChallengeNo ] < m_DMC_MissionResult.info[ 5 ] )
				{
					st_challenge__m_nScene = 8; setCommand( 0, 0 );
				}
				else
				{
					st_challenge__m_nScene = 6; setCommand( 0, 9 );
				}
				st_challenge__m_nMenu = 0;
				break;
			}
			break;
			/** リトライ？ */
		case 6:
			if( ( a_nTrig & 0x10000 ) != 0 || selectPressed )
			{
			    selectPressed = false;
				switch( st_challenge__m_nMenu )
				{
				// Retry goes back to style select with the cursor on the start item.
				case 0: st_challenge__m_nScene = 1; st_challenge__m_nMenu = 4; st_challenge__m_nOldMenu = 0; DMC_playSound( 0 ); DMC_playSound( 7 ); setCommand( 1, 9 ); break;
				case 1:
					// 暗転表示へ移行
					changeState( 2, true );
					DMC_stopBGM();
					break;
				}
				break;
			}
			if( ( a_nTrig & 0x1000 ) != 0 )
			{
				st_challenge__m_nMenu += -1;
				// Two-item wrap: 0 goes to 1 and 1 goes to 0.
				st_challenge__m_nMenu += 2;
				st_challenge__m_nMenu %= 2;
				break;
			}
			if( ( a_nTrig & 0x8000 ) != 0 )
			{
				st_challenge__m_nMenu += 1;
				st_challenge__m_nMenu %= 2;
				break;	
			}
			break;
		// Reached one frame after saving; the save indicator is drawn for that frame before the
		// retry prompt.
		case 7:
			st_challenge__m_nScene = 6;
			st_challenge__m_nMenu = 0;
			break;
			/** スコア更新時の画面処理 */
		case 8:
			// Scene 8 writes the score once and leaves right away, so the save is not repeated.
			m_acSaveData.init = 1;
			m_acSaveData.score[ m_nNowChallengeNo ] = m_DMC_MissionResult.info[ 5 ];
			rs_SaveData( false );
			st_challenge__m_nScene = 7;
			break;
            /** チャレンジミッションにてクリア画面 */
        case 9 :
            if( ( a_nTrig & 0x10000 ) != 0 || selectPressed )
            {
                selectPressed = false;
			    // Leaves the clear screen for the result, with the cursor reset.
			    setMenuStatus_Challenge( 5, 0 );
            }
            break ;
		}
	}

	/**
	 * チャレンジ画面：描画 */
	private void paintState_Challenge( Graphics i_g )
	{
// Any exception skips the rest of the frame, including the 3D flush and the title.
try {
		// Indexed by scene 0 to 9; scenes 7 and 8 have no title.
		final String[] a_SubtitleStr = new String[]
		{	
			text[88], text[115], text[84],
			text[85], text[86], text[114], text[114], "", "", text[114]
		};
		int a_sx = 0;
		// Indexed by scene. Challenges not yet unlocked show question marks. Scene 1 item 3 is the
		// blank item that the cursor skips, and scene 6 holds the retry choices.
		final String[][] a_MenuStr = new String[][]
		{
			new String[] {
				m_acSaveData.challenge[ 0 ] == 0 ? "???? ???" : text[26],
				m_acSaveData.challenge[ 1 ] == 0 ? "????? ????" : text[27],
				m_acSaveData.challenge[ 2 ] == 0 ? "?????? ??????" : text[28]
			},
			new String[] {
				text[83], text[95],
				text[118],
				"", text[89]
			},
			new String[0], new String[0], new String[0], new String[0],
			new String[] { text[113],
			text[93] },
			new String[0], new String[0], new String[0]
		} ;
		final String[] a_YesNoStr = new String[] { text[146], text[147] };
		// 画面全体を黒くする
		gi_drawScreenBlack( i_g );
		switch( st_challenge__m_nScene )
		{
		// スコアチャレンジのメニュー選択
		case 0:
			// カーソル表示
			if( a_MenuStr[ st_challenge__m_nScene ].length > 0 )
				gi_drawMenuCursol( i_g, 50 + ( Layout.FONT_HEIGHT + 6 ) * st_challenge__m_nMenu );
			// 選択肢表示
			for( int i = 0; i < a_MenuStr[ st_challenge__m_nScene ].length; i ++ )
			{
				boolean a_enabled = st_challenge__m_nMenu == i;
				gi_drawStrEx( i_g, a_MenuStr[ st_challenge__m_nScene ][ i ], 0, 50 + ( Layout.FONT_HEIGHT + 6 ) * i, 1, a_enabled, a_enabled );
			}
			// scores
			gi_drawStrEx( i_g, text[ 97 ], 1, ( a_sx + Layout.FONT_HEIGHT + 2 ) * 7, 0, false, true );
			i_g.setColor( 0xB2B2B2 );
			i_g.drawLine(   1, ( Layout.FONT_HEIGHT + 2 ) * 7 - 4, 120, ( Layout.FONT_HEIGHT + 2 ) * 7 - 4 );
			i_g.drawLine(   1, ( Layout.FONT_HEIGHT + 2 ) * 8 - 0, 120, ( Layout.FONT_HEIGHT + 2 ) * 8 - 0 );
			gi_drawStrEx( i_g, "" + m_acSaveData.score[ st_challenge__m_nMenu ], 1 + BitmapFont.stringWidth( text[ 97 ] ) + 10, ( a_sx + Layout.FONT_HEIGHT + 2 ) * 7, 0, false, true );
			// Description text for each challenge starts at 211.
			final String[] msg2 = new String[] { text[ 211 + st_challenge__m_nMenu ] };
			drawMessageWindow( i_g, msg2, 150, 18, Graphics.LEFT, true, 8 );
			break;
		// チャレンジ内容の確認
		case 1:
			// カーソル表示
			if( a_MenuStr[ st_challenge__m_nScene ].length > 0 )
				gi_drawMenuCursol( i_g, 50 + ( Layout.FONT_HEIGHT + 6 ) * st_challenge__m_nMenu );
			// 選択肢表示
			for( int i = 0; i < a_MenuStr[ st_challenge__m_nScene ].length; i ++ )
			{
				boolean a_enabled = st_challenge__m_nMenu == i;
				gi_drawStrEx( i_g, a_MenuStr[ st_challenge__m_nScene ][ i ], 0, 50 + ( Layout.FONT_HEIGHT + 6 ) * i, 1, a_enabled, a_enabled );
			}
			// Sword names start at 12, gun names at 15 and style names at 24. Levels are stored
			// from 0 and shown from 1.
			final String[] msgEquip = {
				text[ 83 ] + text[ 168 ] + text[ 12 + m_nSoubiStatus[ 1 ] ] + text[ 166 ] + text[ 148 ] + ( m_nLevelStatus[ 1 ] + 1 ),
				text[ 95 ] + text[ 168 ] + text[ 15 + m_nSoubiStatus[ 2 ] ] + text[ 166 ] + text[ 148 ] + ( m_nLevelStatus[ 2 ] + 1 ),
				text[ 118 ] + text[ 168 ] + text[ 24 + m_nSoubiStatus[ 0 ] ] + text[ 166 ] + text[ 148 ] + ( m_nLevelStatus[ 0 ] + 1 )
			};
            drawMessageWindow( i_g, msgEquip, 205, 18, Graphics.LEFT, true, 0 );
			break;
			// 装備選択画面
		case 2:
		case 3:
		case 4:
			paintSoubiSelect( i_g, st_challenge__m_nScene - 2 );
			break;
			// リトライ確認（続けてリザルトを表示）
		case 6:
			final String[] msg = { text[165] };
            drawMessageWindow( i_g, msg, 202, 6, Graphics.HCENTER, true, 0 );
            // This case has no break, so the result below is drawn under the retry prompt.
            gi_drawMenuCursol( i_g, ( Layout.FONT_HEIGHT + 2 ) * ( 15 + st_challenge__m_nMenu ) - 4 );
			// リザルト
		case 5:
			gi_drawStrEx( i_g, text[114], 40, ( Layout.FONT_HEIGHT + 2 ) * 6, 0, false, true );
			gi_drawStrEx( i_g, text[97], 40, ( Layout.FONT_HEIGHT + 2 ) * 8, 0, false, true );
			int a_score = m_DMC_MissionResult.info[ 5 ];
			int h_score = m_acSaveData.score[ m_nNowChallengeNo ];
			switch( m_nNowChallengeNo )
			{
			case 0:
			case 1:
				gi_drawStrEx( i_g, "" +   a_score, 180 - BitmapFont.stringWidth( "" +   a_score ), ( Layout.FONT_HEIGHT + 2 ) * 6, 0, false, true );
				gi_drawStrEx( i_g, "" +   h_score, 180 - BitmapFont.stringWidth( "" +   a_score ), ( Layout.FONT_HEIGHT + 2 ) * 8, 0, false, true );
				// タイム表示に付加画像を貼り付け
				pushImageTask( 77, 180 - BitmapFont.stringWidth( "" + a_score ) - m_a2DRect[ 77 ][ 2 ] - 6, ( Layout.FONT_HEIGHT + 2 ) * 6 - 2 );
				// ハイスコア表示に付加画像を貼り付け
				pushImageTask( 77, 180 - BitmapFont.stringWidth( "" + a_score ) - m_a2DRect[ 77 ][ 2 ] - 6, ( Layout.FONT_HEIGHT + 2 ) * 8 - 2 );
				break;
			case 2:
				gi_drawStrEx( i_g, "" +   a_score, 150 - BitmapFont.stringWidth( "" +   a_score ), ( Layout.FONT_HEIGHT + 2 ) * 6, 0, false, true );
				gi_drawStrEx( i_g, "" +   h_score, 150 - BitmapFont.stringWidth( "" +   a_score ), ( Layout.FONT_HEIGHT + 2 ) * 8, 0, false, true );
				break;
			}
			// ハイスコア更新判定
			if(   m_acSaveData.score[ m_nNowChallengeNo ] < m_DMC_MissionResult.info[ 5 ] )
			{
				// Blinks, showing for 10 of every 15 master counts.
				if( m_nMasterCount % 15 < 10 ) gi_drawImageStr( i_g, text[110], 0, 182, 0 );
			}
			// Draws nothing for scene 5; for scene 6 it draws the two choices on rows 15 and 16.
			for( int i = 0; i < a_MenuStr[ st_challenge__m_nScene ].length; i ++ )
			{
				boolean a_enabled = st_challenge__m_nMenu == i;
				gi_drawStrEx( i_g, a_MenuStr[ st_challenge__m_nScene ][ i ], 0, ( Layout.FONT_HEIGHT + 2 ) * ( 15 + i ) - 4, 1, a_enabled, a_enabled );
			}
			break;
		case 7:
			gi_dispIndicator( i_g, 1, 1, 3 );
			break;
		case 8:
			gi_dispIndicator( i_g, 0, 1, 3 );
			break;
            // チャレンジミッションのクリア記録表示
        case 9 :
			gi_drawImage( i_g, 1 );
			i_g.setColor( 0xFFFFFF );
			// Side margin of half a font height for the lines and text.
			int a_nStrMgn = ( Layout.FONT_HEIGHT >> 1 );
			i_g.drawLine( a_nStrMgn, ( Layout.FONT_HEIGHT + 2 ) * 10, getWidth() - a_nStrMgn, ( Layout.FONT_HEIGHT + 2 ) * 10 );
			gi_drawStrEx( i_g, text[ 125 ] + text[ 168 ] + m_DMC_MissionResult.info[ 4 ], a_nStrMgn, ( a_sx + Layout.FONT_HEIGHT + 2 ) * 10 + 6, 0, true, true );
			gi_drawStrEx( i_g, text[ 121 ] + text[ 168 ] + m_DMC_MissionResult.info[ 1 ], a_nStrMgn, ( a_sx + Layout.FONT_HEIGHT + 2 ) * 11 + 6, 0, true, true );
			gi_drawStrEx( i_g, text[ 123 ] + text[ 168 ] + m_DMC_MissionResult.info[ 3 ], a_nStrMgn, ( a_sx + Layout.FONT_HEIGHT + 2 ) * 12 + 6, 0, true, true );
			i_g.drawLine( a_nStrMgn, ( Layout.FONT_HEIGHT + 2 ) * 13 + 8, getWidth() - a_nStrMgn, ( Layout.FONT_HEIGHT + 2 ) * 13 + 8 );
			gi_drawStrEx( i_g, text[ 120 ], getWidth() - a_nStrMgn - BitmapFont.stringWidth( text[ 120 ] ),( a_sx + Layout.FONT_HEIGHT + 2 ) * 14, 0, true, true );
			gi_drawStrEx( i_g, "" +   m_DMC_MissionResult.info[ 5 ], getWidth() - a_nStrMgn - BitmapFont.stringWidth( "" +   m_DMC_MissionResult.info[ 5 ] ),( a_sx + Layout.FONT_HEIGHT + 2 ) * 15, 0, true, true );
			i_g.drawLine( a_nStrMgn, ( Layout.FONT_HEIGHT + 2 ) * 16 + 2, getWidth() - a_nStrMgn, ( Layout.FONT_HEIGHT + 2 ) * 16 + 2 );
			break ;
		}
		// 3D表示実行
		drawImageTask( g3d );
		g3d.flush();
		// The title is hidden while the skill menu is open.
		if( st_select__m_nWazaMenu < 0 )
			gi_drawTitle( i_g, a_SubtitleStr[ st_challenge__m_nScene ], 0 );
	}catch( Exception e ){	}
	}

	/**
	 * チャレンジ画面：命令処理 */
	private void commandAction_Challenge( int i_cmd, Displayable i_dsp )
	{
		// Command 1 steps back in priority order: close the skill menu, close the effect window,
		// leave from challenge select, return from style select, or cancel equipment select.
		if( i_cmd == 1 )
		{
			if( st_select__m_nWazaMenu >= 0 )
			{
				st_select__m_nWazaMenu = -1;
				m_nEffectWindowCount = -1;
				setCommand( 1, 8 );
				DMC_playSound( 0 );
			}
			else
			if( m_nEffectWindowCount == 0 )
			{
				m_nEffectWindowCount = -1;
			}
			else
			if( st_challenge__m_nScene == 0 )
			{
				changeState( 2, true );
			}
			else
			if( st_challenge__m_nScene == 1 )
			{
				setMenuStatus_Challenge( 0, m_nNowChallengeNo );
				DMC_playSound( 6 );
			}
			else
			if( st_challenge__m_nScene == 2 ||
				st_challenge__m_nScene == 3 ||
				st_challenge__m_nScene == 4 )
			{
				// Cancelling equipment select restores the equipment and levels from the save
				// data, so changes made in the selector are dropped.
				m_nSoubiStatus[ 0 ] = m_acSaveData.soubi[ 0 ];
				m_nSoubiStatus[ 1 ] = m_acSaveData.soubi[ 1 ];
				m_nSoubiStatus[ 2 ] = m_acSaveData.soubi[ 2 ];
				m_nLevelStatus[ 1 ] = m_acSaveData.l_sword[ m_nSoubiStatus[ 1 ] ];
				m_nLevelStatus[ 2 ] = m_acSaveData.l_gun  [ m_nSoubiStatus[ 2 ] ];
				m_nLevelStatus[ 0 ] = m_acSaveData.l_style[ m_nSoubiStatus[ 0 ] ];
				// エフェクトカウンタを無効にします
				m_nEffectPowerCnt = -1;
				m_nEffectWindowCount = -1;
				setMenuStatus_Challenge( 1, st_challenge__m_nOldMenu );
				setCommand( 1, 9 );
			}
		}
		else
		if( i_cmd == 8 ) { DMC_playSound( 0 ); m_aImage = null; st_select__m_nWazaMenu = 0; setCommand( 1, 0 ); }
	}

	/**
	 * メニューコマンド：チャレンジ画面用 */
	private void setMenuStatus_Challenge( int i_scene, int i_menu )
	{
		// The current cursor is kept so that backing out can restore it.
		st_challenge__m_nOldMenu = st_challenge__m_nMenu;
		st_challenge__m_nScene = i_scene;
		st_challenge__m_nMenu = i_menu;
		DMC_playSound( 0 );
	}

	/**
	 * アップデート画面：初期化 */
	private void initState_Update()
	{
		st_update__m_nUpdateInfo = new int[ 8 ];
		st_update__m_nUpdateInfo[ 0 ] = 0;
		st_update__m_nUpdateInfo[ 1 ] = 0;
		st_update__m_nUpdateInfo[ 2 ] = 0;
		st_update__m_nUpdateInfo[ 3 ] = 0;
		st_update__m_nUpdateInfo[ 4 ] = 0;
		st_update__m_nUpdateInfo[ 5 ] = 0;
		st_update__m_nUpdateInfo[ 6 ] = 0;
		st_update__m_nUpdateInfo[ 7 ] = 0;
		st_update__m_UpdateFileName = "";
		st_update__m_nScene = 0;
		st_update__m_nMenu = 0;
        // ファイルシステム再設定
		this.m_DataFol.Init( 20060129 );
        // ファイルシステムのデータ確認
        this.m_DataFol.Set_FolData( ( int )( 0x000000FF & m_acSaveData.fol_type ), "DMCData" );
        // When the folder data check fails, gomi is set to -1 and saved, so the scene 10 branch
        // below is not taken.
        if( !( this.m_DataFol.Check_FolData( "" ) ) ) { m_acSaveData.gomi = -1; rs_SaveData( false );   }
        if( m_acSaveData.gomi >= 0 ) { st_update__m_nScene = 10; st_update__m_nMenu = 0; }
        // ファイル数の範囲を取得
        getUpdateSourceFileNameNum( -1 );
		setCommand( 0, 0 );
	}

	/**
	 * アップデート画面：解放処理 */
	private void termState_Update()
	{
		// Dropping the array releases it.
		st_update__m_nUpdateInfo = null;
		// Leaving the update screen clears the resume error.
		m_bNetResumeError = false;
	}

}
