import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

/**
 * This canvas drives the option, help, instructions and advert states. It is split into run, paint
 * and command handlers that share static per-state cursor and scene fields.
 */
public final class DevilMayCry_J_Canvas extends GameCanvas implements Runnable, GameConstants, ConstantsUtilInput 
{
	/*===============================================
		Variable
	===============================================*/

	// 入力支援変数
	private static Util_Input m_input = new Util_Input();
	// データフォル
	private static DataFol m_DataFol = new DataFol();
	// ゲームモード
	private static byte m_nGameMode			= 3;
	private static byte m_nOldGameMode		= 3;
	// ミッション結果
	private static DMC_MissionResult m_DMC_MissionResult = null;
	// 入る部屋の番号
	private static int m_nNowRoomNo = 0;
	private static int m_nOldRoomNo = 0;
	// 入るミッションの番号
	private static int m_nNowChallengeNo = -1;
	// Sound
	static boolean m_bSoundPlay = false;
	// キーコンフィグ設定
	private static int[] m_nKeyConfig = null;
	// 部屋切り替えフラグ
	private static int m_bChangeRoom;

	/*===============================================
		ステート「タイトル」
	===============================================*/
	private static int st_title__m_nMenu;

	/*===============================================
		ステート「オプション」
	===============================================*/
	private static int st_option__m_nScene,st_option__m_nMenu,st_option__m_nOldMenu,st_option__m_nMode;
	
	private static int st_help__m_nScene, st_help__m_nMenu;
	private boolean easyMode, switchToEasyMode;
	// Select pressed?
	private boolean selectPressed;
	// セーブデータ
	DMC_SaveData m_acSaveData = new DMC_SaveData();
	int scrolledTopLine;
	private boolean paintedClear;
	String[] aboutText;
	String[] text;
	
	/**
	 * This method steps the option screen's scene machine once per frame from the triggered keys.
	 * Scenes 0 to 4 and 8 to 13 are handled, and any other scene number does nothing.
	 */
	private void runState_Option()
	{
		// Key
		int a_nTrig = m_input.getTrig();
		m_input.getScan();

		int a_offset = 0;
		// Mode 0 has two top-menu items and other modes have three, matching the row lengths in
		// MENU_STR. MODE_STR has three rows, so the cursor must stay below 3.
		int Max = 2;
		if (st_option__m_nMode != 0) Max++;

		// エラーコードの受け取り
		if (m_DataFol.GetErrorCode() != 0) return;
		
		switch (st_option__m_nScene) {
			
			//------------------------------------
			//		ステート「トップメニュー」
			//------------------------------------		
			case 0:
			// Bit 0x10000 or the selectPressed flag confirms the item. The flag is cleared so that
			// one press acts only once.
			if ((a_nTrig & 0x10000) != 0 || selectPressed) {
				selectPressed = false;
				switch (st_option__m_nMenu) {
					case 0:
					setMenuStatus_Option(1, 0);
					setCommand(1, 7);
					break;
					case 1:
					if (st_option__m_nMode == 0) {
						setMenuStatus_Option(st_option__m_nMenu + 1, 0);
						// setMenuStatus_Option resets the cursor to 0, so it is then moved onto
						// the current difficulty: 0 for easy, 1 otherwise.
						st_option__m_nMenu = easyMode ? 0 : 1;
					} else {
						setMenuStatus_Option(8, 0);
					}
					setCommand(1, 9);
					break;
					case 2:
					// Item 2 exists only when the mode is not 0. In mode 0 the press is ignored.
					if (st_option__m_nMode != 0) {
						setCommand(1, 9);
						setMenuStatus_Option(9, 0);
					}
					break;
				}
				
				break;
			}
			
			if ((a_nTrig & 0x1000) != 0) {
				// Max is added before the modulo because Java's % keeps the sign of the dividend.
				// With Max 2, menu 0 goes to -1, then 1, then stays 1.
				st_option__m_nMenu--;
				st_option__m_nMenu += st_option__m_nMode == 0 ? Max : Max;
				st_option__m_nMenu %= st_option__m_nMode == 0 ? Max : Max;
			} else if ((a_nTrig & 0x8000) != 0) {
				st_option__m_nMenu++;
				st_option__m_nMenu %= st_option__m_nMode == 0 ? Max : Max;
			}
			break;

			//------------------------------------
			//		ステート「キー設定」
			//------------------------------------	
			case 1:
			// Only a trigger with exactly one bit set is accepted (bits 0 to 11 or bit 16), so
			// chords are ignored. Bits 0x1000 and 0x8000 are not in this list, so they fall
			// through to cursor movement.
			if (	(a_nTrig == 1)
			||			(a_nTrig == 2)
			||			(a_nTrig == 4)
			||			(a_nTrig == 8)
			||			(a_nTrig == 16)
			||			(a_nTrig == 32)
			||			(a_nTrig == 64)
			||			(a_nTrig == 128)
			||			(a_nTrig == 256)
			||			(a_nTrig == 512)
			||			(a_nTrig == 1024)
			||			(a_nTrig == 2048)
			||			(a_nTrig == 65536)	 ) {
				// 最低一つは設定されなくてはならない
				int a_nTemp =  a_nTrig;
				int a_num = 0;
				// An action keeps at most two keys. This counts the bits set across all 17 key
				// bits, and if two are already set the mask is cleared so the new key replaces
				// both. With zero or one bit set, the new key is added instead. For example, 640
				// has bits 7 and 9 set, so it is cleared, while a mask of 1 pressed with 2 becomes
				// 3.
				for(int j = 0; j < 17; j++)if((m_nKeyConfig[st_option__m_nMenu] >> j & 1) != 0)a_num++;
				if(a_num >= 2)m_nKeyConfig[st_option__m_nMenu] = 0;
				// キーコンフィグ
				for(int i=0;i<5;i++){
					if((a_nTrig & m_nKeyConfig[i]) != 0)m_nKeyConfig[i] &= (~a_nTrig);
				}
				m_nKeyConfig[st_option__m_nMenu] |= a_nTemp;
			} else if ((a_nTrig & 0x1000) != 0) {
				st_option__m_nMenu--;
				st_option__m_nMenu += 5;
				st_option__m_nMenu %= 5;
			} else if ((a_nTrig & 0x8000) != 0) {
				st_option__m_nMenu++;
				st_option__m_nMenu %= 5;
			}
			break;
			
			//------------------------------------
			//		ステート「モード選択」
			//------------------------------------		
			case 2:
			if ((a_nTrig & 0x10000) != 0 || selectPressed) {
				selectPressed = false;
				if (st_option__m_nMenu == 0) {
					switchToEasyMode = true;
				} else {
					switchToEasyMode = false;
				}
				setMenuStatus_Option(3, 1);
				
				break;
			}
			
			if ((a_nTrig & 0x1000) != 0) {
				st_option__m_nMenu--;
				st_option__m_nMenu += 2;
				st_option__m_nMenu %= 2;
			} else if ((a_nTrig & 0x8000) != 0) {
				st_option__m_nMenu++;
				st_option__m_nMenu %= 2;
			}
			break;

			//------------------------------------
			//		ステート「モード選択決定」
			//------------------------------------	
			case 3:
			if ((a_nTrig & 0x10000) != 0 || selectPressed) {
				selectPressed = false;
				if (st_option__m_nMenu == 0) {
					// Initializing of challenge mode
					setCommand(0, 0);
					paintedClear = false;
					easyMode = switchToEasyMode;
					loadRandomSavingImage();
					setMenuStatus_Option(4, 0);
					
					break;
				}
				
				// Back to mode select screen
				setMenuStatus_Option(0, 0);
				
				break;
			}
			
			if ((a_nTrig & 0x1000) != 0) {
				st_option__m_nMenu--;
				st_option__m_nMenu += 2;
				st_option__m_nMenu %= 2;
			} else if ((a_nTrig & 0x8000) != 0) {
				st_option__m_nMenu++;
				st_option__m_nMenu %= 2;
			}
			break;

			//------------------------------------
			//			ステート「チャレンジモード初期設定処理」
			//------------------------------------
			case 4:
			// Wait until the indicator has been painted once
			if (paintedClear) {
				rs_resetAllMissions();
				setMenuStatus_Option(0, 0);
				setCommand(1, 9);
			}
			break;

			//------------------------------------
			//		ステート「ゲームに戻る」
			//------------------------------------
			case 8:
			if ((a_nTrig & 0x10000) != 0 || selectPressed) {
				selectPressed = false;
				if (st_option__m_nMenu == 0) {
					// The virtual state records where to go after saving. Scene 13 saves, and
					// scene 12 then routes on this value.
					setVertualState(8);
					// ゲーム戻る時にデータセーブ
					if (checkNeedSave()) {
						loadRandomSavingImage();
						st_option__m_nScene = 13;
					} else {
						// チャレンジモードの場合はミッション選択画面
						if (m_nNowChallengeNo == -1) {
							changeState(3);
						} else {
							changeState(4);
						}
					}
					
					setCommand(0, 0);
					
					break;
				}
				
				setMenuStatus_Option(0, 1);
				
				break;
			}
			
			if ((a_nTrig & 0x1000) != 0) {
				st_option__m_nMenu--;
				st_option__m_nMenu += 2;
				st_option__m_nMenu %= 2;
			} else if ((a_nTrig & 0x8000) != 0) {
				st_option__m_nMenu++;
				st_option__m_nMenu %= 2;
			}
			break;

			case 9:
			if ((a_nTrig & 0x10000) != 0 || selectPressed) {
				selectPressed = false;
				if (st_option__m_nMenu == 0) {
					if (checkNeedSave()) {
						// セーブ後の遷移先を記録
						setVertualState(2);
						loadRandomSavingImage();
						st_option__m_nScene = 13;
					} else {
						changeState(2);
					}
					setCommand(0, 9);
				} else {
					setMenuStatus_Option(0, 2);
				}
				break;
			}
			
			if ((a_nTrig & 0x1000) != 0) {
				st_option__m_nMenu--;
				st_option__m_nMenu += 2;
				st_option__m_nMenu %= 2;
			} else if ((a_nTrig & 0x8000) != 0) {
				st_option__m_nMenu++;
				st_option__m_nMenu %= 2;
			}
			break;
			
			//------------------------------------
			//		ステート「データ取得待機」
			//------------------------------------
			case 10:
			// Scene 10 runs a single frame. It resets the rooms and battle, flags a room change,
			// and advances to scene 11.
			m_nOldRoomNo = 0;
			m_nNowRoomNo = 0;
			initBattle(false);
			
			m_DMC_MissionResult.info[4] = 0;
			m_bChangeRoom = 1;

			st_option__m_nScene++;
			break;
			
			//------------------------------------
			//		ステート「オプション画面」
			//------------------------------------
			case 11:
			// Pending changes are saved before leaving, which routes through scenes 13 and 12.
			if (checkNeedSave()) {
				loadRandomSavingImage();
				st_option__m_nScene = 13;
				setCommand(0, 0);
				break;
			}

			// ゲーム終了
			if (getState() == 8) {
				changeState(2);

				break;
			}
			
			if (getState() == 5) {
				// On state 5 the game mode saved before entering options is restored. Mode 3 gets
				// a different command set.
				m_nGameMode = m_nOldGameMode;

				DMC_playSound(8);
				
				if (m_nGameMode == 3) {
					setCommand(2, 11);
					
					break;
				}
				
				setCommand(2, 3);
			}
			break;
			
			case 12:
			if (getVertualState() == 8) {
				// チャレンジモードの場合はミッション選択画面
				if (m_nNowChallengeNo == -1) {
					changeState(3);
				} else {
					changeState(4);
				}
			} else if (getVertualState() == 2) {
				setVertualState(0);
				changeState(2);
			} else {
				// ゲーム終了
				if (getState() == 8) {
					changeState(2);
					break;
				}
				
				if (getState() == 5) {
					m_nGameMode = m_nOldGameMode;
					
					DMC_playSound(8);
					
					if (m_nGameMode == 3) {
						setCommand(2, 9);
						
						break;
					}
					
					setCommand(2, 3);
				}
			}

			break;

			case 13:
			// Save and advance to next scene
			rs_SaveData(false);
			st_option__m_nScene = 12;
			break;
		}
	}
	
	/*===============================================
		ステート「ヘルプ」
	===============================================*/
	private void runState_Instructions() {
		// Key
		int a_nTrig = m_input.getTrig();
		m_input.getScan();

		// Scroll
		if ((a_nTrig & 0x1000) != 0) {
			// One press scrolls 13 lines.
			scrolledTopLine -= 13;
		} else if ((a_nTrig & 0x8000) != 0) {
			scrolledTopLine += 13;
		}
	}
	
	private void runState_Help() {
		// Key
		int a_nTrig = m_input.getTrig();
		m_input.getScan();

		if ((a_nTrig & 0x10000) != 0 || selectPressed) {
			selectPressed = false;
			switch (st_help__m_nMenu) {
				case 0:
				changeState(14, true);
				break;
				case 1:
				st_help__m_nScene = 1;
				setCommand(1, 0);
				setMenuStatus_Option(14, 0);
				break;
			}
		} else if ((a_nTrig & 0x1000) != 0) {
			// The help menu has two items and wraps: 0 becomes 1 and 1 becomes 0.
			st_help__m_nMenu--;
			st_help__m_nMenu += st_help__m_nMenu == 1 ? 2 : 2;
			st_help__m_nMenu %= st_help__m_nMenu == 1 ? 2 : 2;
		} else if ((a_nTrig & 0x8000) != 0) {
			st_help__m_nMenu++;
			st_help__m_nMenu %= st_help__m_nMenu == 1 ? 2 : 2;
		}
	}
	
	/*===============================================
		ステート「広告画面」
	===============================================*/
	private void runState_Advert() {
		int a_nTrig = m_input.getTrig();
		
		// Bit 0x20000 opens more games and bit 0x40000 exits. No other input is read in this
		// state.
		if ((a_nTrig & 0x20000) != 0) {
			getMoreGames();
		} else if ((a_nTrig & 0x40000) != 0) {
			doExit();
		}
	}
	
	/*===============================================
		ステート「オプション」
	===============================================*/

	// メインメニュー
	private void paintState_Option(Graphics i_g) {
		// Any exception thrown while building or drawing the frame is swallowed here, leaving that
		// frame partly drawn.
		try{
			final String[] SUBTITLE_STR = {
				""																			,//0
				text[183]																 ,//1
				text[180]																 ,//2
				text[181]																 ,//3
				""																			,//4
				""																			,//5
				""																			,//6
				text[184]																 ,//7
				text[185]																 ,//8
				""																			,//9
				""																			,//10
				""																			,//11
				""																			,//12
				""																			,//13
			};
			
			final String[][] MENU_STR = {
				{
					text[100]																,
					text[141]																,
				},
				{
					text[100]																,
					text[113]																,
					// ステージ選択に戻る
					(m_nNowChallengeNo == -1 ? text[101] : text[88]) + text[166] + text[93]	,
				},
			};
			
			final String[] TITLE_STR ={
				""																			,
				""																			,
            };
			final String[][] MODE_STR ={
				{
					text[188]																,
				},
				{
					st_option__m_nMode == 0 ? text[177] : text[191]							,
				},
				{
					st_option__m_nMode == 0 ? text[265] : text[192]							,
				},
			};
			final String[][] MSG_STR = {
				{
				},
				{
					text[193]																,
					text[194]																,
				},
				{
					text[178]																,
				},
				{
					text[179]																,
				},
				{
				},
				{
				},
				{
					" "																		,
				},
				{
					" "																		,
					"DMCData "																,
					" "																		,
					" "																		,
				},
				{
					text[191]																,
					text[195]																,
				},
				{
					text[192]																,
					text[195]																,
				},
				{
				},
				{
				},
				{
				},
				{
				},
				{
				},
			};
			// キー名
			final String[] CONFIG_STR ={
				text[196]																	,
				text[197]																	,
				text[198]																	,
				text[199]																	,
				text[200]																	,
			};
			final String[] KEY_STR ={
				"0"																			,
				"1"																			,
				"2"																			,
				"3"																			,
				"4"																			,
				"5"																			,
				"6"																			,
				"7"																			,
				"8"																			,
				"9"																			,
				"*"																			,
				"#"																			,
				"^"																			,
				"<"																			,
				">"																			,
				"v"																			,
				"OK"																		,
			};
			final String[] YESNO_STR = {
				// はい
				text[146]																	,
				// いいえ
				text[147]																	,
            };
			final String[] EASYHARD_STR = {
				// 簡単
				text[142]																	,
				// 難しい
				text[143]																	,
            };
			final int MENU_POS_UNIT_Y = 4;

			gi_drawScreenBlack(i_g);
			// SUBTITLE_STR and MSG_STR are indexed by scene number, so a new scene needs an entry
			// in each.
			gi_drawStrEx(i_g, SUBTITLE_STR[st_option__m_nScene], 0, Layout.FONT_HEIGHT * 3, 1, true, true);

			if (st_option__m_nScene == 0 || st_option__m_nScene == 11) {
				// MODE_STR is indexed by the cursor, not the scene, so it shows the description of
				// the highlighted item.
				drawMessageWindow(i_g, MODE_STR[st_option__m_nMenu], (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + 5 + (st_option__m_nMode == 1 ? 0 : 0)), 18, 1, true, 0);
			}
			
			// Scenes with an empty MSG_STR row draw no message window.
			if (MSG_STR[st_option__m_nScene].length > 0) {
				drawMessageWindow(i_g, MSG_STR[st_option__m_nScene], (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + 5 + (st_option__m_nScene == 1 ? 1 : 0)), 18, 1, true, 0);
			}
			
			switch (st_option__m_nScene) {
				case 0:
				case 11:
				// リストカーソルを表示
				gi_drawMenuCursol(i_g, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + st_option__m_nMenu));
				for (int i = 0; i < MENU_STR[st_option__m_nMode].length; i++) {
					boolean a_enabled = st_option__m_nMenu == i;
					gi_drawStrEx(i_g, MENU_STR[st_option__m_nMode][i], 0, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + i), 1, a_enabled, a_enabled);
				}
				break;
				
				case 1:
				// リストカーソルを表示
				gi_drawMenuCursol(i_g, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + st_option__m_nMenu));
				for (int i = 0; i < CONFIG_STR.length; i++) {
					boolean a_enabled = st_option__m_nMenu == i;
					gi_drawStrEx(i_g, CONFIG_STR[i], 38, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + i), 0, a_enabled, a_enabled);
					int a_bak = -1;
					// キーを下の順で優先して選ぶ
					for(int j = 0 ; j < 17 ; j++){
						if((m_nKeyConfig[i] >> j & 1) != 0){
							gi_drawStrEx(i_g, KEY_STR[j], 165, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + i), 0, a_enabled, a_enabled);
							a_bak = j;
							break;
						}
					}
					for(int j = 16 ; j >= 0 ; j--){
						if((m_nKeyConfig[i] >> j & 1) != 0){
							if(j != a_bak)gi_drawStrEx(i_g, KEY_STR[j], 199, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + i), 0, a_enabled, a_enabled);
							break;
						}
					}
					if (a_bak == -1) {
						gi_drawStrEx(i_g, text[170], 165, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + i), 0, a_enabled, a_enabled);
					}
				}
				break;

				case 2:
				// リストカーソルを表示
				gi_drawMenuCursol(i_g, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + st_option__m_nMenu));
				for (int i = 0; i < EASYHARD_STR.length; i++) {
					boolean a_enabled = st_option__m_nMenu == i;
					gi_drawStrEx(i_g, EASYHARD_STR[i], 0, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + i), 1, a_enabled, a_enabled);
				}
				break;

				case 3:
				// リストカーソルを表示
				gi_drawMenuCursol(i_g, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + st_option__m_nMenu));
				for (int i = 0; i < YESNO_STR.length; i++) {
					boolean a_enabled = st_option__m_nMenu == i;
					gi_drawStrEx(i_g, YESNO_STR[i], 0, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + i), 1, a_enabled, a_enabled);
				}
				break;

				case 4:
				gi_dispIndicator(i_g, 0, 1, 3);
				paintedClear = true;
				break;

				case 8:
				case 9:
				// リストカーソルを表示
				gi_drawMenuCursol(i_g, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + st_option__m_nMenu));
				for (int i = 0; i < YESNO_STR.length; i++) {
					boolean a_enabled = st_option__m_nMenu == i;
					gi_drawStrEx(i_g, YESNO_STR[i], 0, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + i), 1, a_enabled, a_enabled);
				}
				break;

				case 10:
				gi_dispIndicator(i_g, 0, 1, 0);
				break;

				case 12:
				gi_dispIndicator(i_g, 1, 1, 3);
				break;

				case 13:
				gi_dispIndicator(i_g, 0, 1, 3);
				break;
				
			}
			
			// The title is left off the indicator-only scenes 10, 12 and 13.
			if (st_option__m_nScene <= 9 || st_option__m_nScene == 11) {
				gi_drawTitle(i_g, text[111], 0);
			}
		} catch(Exception e){}
	}
	
	private void paintState_Instructions(Graphics i_g) {
		String[] msg = {
			text[176]													,
		};
		
		gi_drawScreenBlack(i_g);
		gi_drawTitle(i_g, text[144], 0);
		
		drawScrolledMessageWindow(i_g, msg, 37, 17, 14, 4);
	}
	
	private void paintState_Help(Graphics i_g) {
		switch (st_help__m_nScene) {
			case 0:
			gi_drawScreenBlack(i_g);
			gi_drawTitle(i_g, text[96], 0);
			
			final int MENU_POS_UNIT_Y = 4;
			// メニュー項目
			String[] a_MenuStr = {
				// Instruction
				text[144],
				// About
				text[145],
			};
			// リストカーソルを表示
			gi_drawMenuCursol(i_g, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + st_help__m_nMenu));
			for (int i = 0; i < a_MenuStr.length; i++) {
				boolean a_enabled = st_help__m_nMenu == i;
				gi_drawStrEx(i_g, a_MenuStr[i], 0, (Layout.FONT_HEIGHT + 6) * (MENU_POS_UNIT_Y + i), 1, a_enabled, a_enabled);
			}
			break;

			case 1:
			paintState_About(i_g);
			break;
		}
	}
	
	private void paintState_GetMoreGamesError(Graphics i_g) {
		String[] msg = {
			"Go to the video games section of the portal"					,
		};
		
		gi_drawScreenBlack(i_g);
		gi_drawTitle(i_g, text[2], 0);
		
		drawScrolledMessageWindow(i_g, msg, 37, 17, 14, 4);
	}
	
	private void paintState_About(Graphics i_g) {
		gi_drawScreenBlack(i_g);
		gi_drawTitle(i_g, text[145], 0);
		
		drawScrolledMessageWindow(i_g, aboutText, 37, 17, 14, 4);
	}
	
	private void initAbout() {
		// The array size must match the twelve assignments below. getAppProperty returns null when
		// the MIDlet-Version attribute is absent.
		aboutText = new String[12];
		int i=0;
		aboutText[i++] = "【游戏名称】";
		aboutText[i++] = "鬼泣（ExampleSoft正版）";
		aboutText[i++] = "【版本】";
		aboutText[i++] = ((MIDlet)DevilMayCry_J.m_app).getAppProperty("MIDlet-Version");	
		aboutText[i++] = "【开发商】";
		aboutText[i++] = "ExampleSoft";
		aboutText[i++] = "【发行商】";
		aboutText[i++] = "示例发行有限公司";
		aboutText[i++] = "【客服电话】";
		aboutText[i++] = "000-00000000";
		aboutText[i++] = "【客服邮箱】";
		aboutText[i++] = "support@publisher.example";
	}
	
	private void commandAction_Option(int i_cmd, Displayable i_dsp) {
		if (i_cmd == 1) {	
			// エラーチェック
			if (m_DataFol.GetErrorCode() != 0) {
				// Error code 1 only changes the commands, while any other code returns to the top
				// menu. Both clear the code.
				if (m_DataFol.GetErrorCode() != 1) {
					setMenuStatus_Option(0, 1);
				} else {
					setCommand(0, 9);
				}	
				m_DataFol.InitErrorCode();
				
				return;
			}
			
            // 「トップメニュー」ステートの場合はタイトルに戻る
            if (st_option__m_nScene == 0) {
				setMenuStatus_Option(11, st_option__m_nMenu);
				
				return;
            }

			if (st_option__m_nScene == 1) {
				setCommand(1, 9);
			} else if (st_option__m_nScene == 1) {
				setCommand(1, 9);
			} else {
				setCommand(1, 9);
			}

			st_option__m_nScene		= 0;
			st_option__m_nMenu		= st_option__m_nOldMenu;
			DMC_playSound(0);
		}
		
		// キーコンフィグ画面では初期設定に戻す
		if (i_cmd == 7 && st_option__m_nScene == 1) {	
			// These defaults each set at most two bits, matching the two-key rule: 640 = 128+512,
			// 65600 = 65536+64, 3072 = 1024+2048, 10 = 2+8, and 1.
			m_nKeyConfig[0] = 640;
			m_nKeyConfig[1] = 65600;
			m_nKeyConfig[2] = 3072;
			m_nKeyConfig[3] = 10;
			m_nKeyConfig[4] = 1;

			DMC_playSound(0);
		}
	}
	
	private void commandAction_Instructions(int i_cmd, Displayable i_dsp) {
		if (i_cmd == 1) {	
			changeState(2, true);
			
			return;
		}
	}
	
	private void commandAction_Help(int i_cmd, Displayable i_dsp) {
		if (i_cmd == 1) {	
			switch (st_help__m_nScene) {
				case 0:
					st_title__m_nMenu = 3;
					changeState(2, true);
				break;

				case 1:
					changeState(2, true);
				break;
			}
		}

		if (i_cmd == 9) {
			switch (st_help__m_nScene) {
				case 0:
				changeState(14, true);
				break;

				case 1:
				st_help__m_nScene = 1;
				setCommand(1, 0);
				setMenuStatus_Option(14, 0);
				break;
			}
		}
	}

	private void setMenuStatus_Option(int i_scene, int i_menu) {	
		// Only one previous cursor is kept. Command 1 restores it on its way back to scene 0.
		st_option__m_nOldMenu	= st_option__m_nMenu ;
		st_option__m_nScene		= i_scene;
		st_option__m_nMenu		= i_menu;
		
		DMC_playSound(0);
	}
	
	// セーブが必要か確認
	private boolean checkNeedSave()
	{
		boolean aboutToSave = false;
		// サウンド
        if (m_acSaveData.sound != (m_bSoundPlay ? 0 : 1)) {
			aboutToSave = true;
        }

		// キーコンフィグ
        if (m_nKeyConfig != null) {
            for (int i=0; i<5; i++) {
                if (m_acSaveData.key[i] != m_nKeyConfig[i]) {
					aboutToSave = true;
                }
            }

			return aboutToSave;
        }

		return aboutToSave;
	}
}
