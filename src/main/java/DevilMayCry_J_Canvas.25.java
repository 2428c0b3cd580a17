import com.mascotcapsule.micro3d.v3.Graphics3D;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

// This file is one section of a larger class, the game canvas. It holds the title and
// select screen logic, the title menu painting, cheat screen handling, and the message
// window drawing helpers. The members below are declared elsewhere in the class and are
// used by this section:
//   private void setCommand(int left, int right)
//   public void doExit()
//   public void changeState(int i_next)
//   public void changeState(int i_next, boolean i_bSound)
//   public int getVertualState()
//   public void setVertualState(int i_state)
//   private void gi_drawStrEx(Graphics i_g, String i_str, int i_x, int i_y, int i_center, boolean i_border, boolean i_enabled)
//   private void gi_drawImage(Graphics i_g, int i_mode)
//   private void gi_drawScreenBlack(Graphics i_g)
//   private void gi_drawMenuCursol(Graphics i_g, int i_y)
//   private void gi_drawRGBFade(Graphics3D i_g3d, int i_now, int i_time, int i_blend, boolean i_br, boolean i_bg, boolean i_bb)
//   public void DMC_playSound(int i_id)
//   public void DMC_stopBGM()
//   private void rs_InitData()
//   private void rs_UnlockAll(int type)
//   private void rs_SaveData(boolean i_flag)
//   public void saveLanguageAndMode()
//   private void st_init__reloadImage(int i_id)
//   private void st_init__reloadMissionTitleInfo(int i_id)
//   private void st_init__reloadMissionHeadInfo(int i_id)
//   private void setMissionFootMark(int i_old, int i_mission)
//   private void setMenuStatus_Option(int i_scene, int i_menu)
//   private void loadAllMissionsTitleText()
//   public final class DMC_MissionHead
//   public final class DMC_MissionBunki
//   public final class DMC_MissionResult
//   public final class DMC_SaveData
public final class DevilMayCry_J_Canvas extends GameCanvas
  implements Runnable, GameConstants, ConstantsUtilInput
{
	
    //
    // 変数定義
    //

    /**
     * センスインプット制御クラスインスタンス
     */
    private static Util_Input m_input = new Util_Input();

    /**
     * ミッションヘッダー情報領域
     */
    private static		DMC_MissionHead		m_DMC_MissionHead = null;

    /**
     * ミッション情報領域
     */
    private static		DMC_MissionBunki[]	m_DMC_MissionBunki = null;

    /**
     * 結果画面情報領域
     */
    private static		DMC_MissionResult	m_DMC_MissionResult = null;

    /**
     * フォント＆モンスター画像イメージ
     */
    private static		Image				m_aImage = null;

    /**
     * ミッション選択画面表示用の装備状態を保持
     */
    private static		int[]				m_nSoubiStatus = null;
    private static		int[]				m_nLevelStatus = null;

    /**
     * 現在選択中のミッションＮＯ
     */
    private static		int			m_nNowMissionNo = 0;
    /**
     * ミッションS/W用：前のミッションNo
     */
    private static		int 		m_nOldMissionNo = 0;
    /**
     * -1 means no challenge is selected.
     */
    private static		int			m_nNowChallengeNo = -1;

    //
    // 3Dインスタンス
    //
    private static		Graphics3D			g3d = null;

    /**
     * タイトル画面のシーンフラグ
     */
    private static		int			st_title__m_nScene = 0;
    /**
     * タイトル画面のセレクトフラグ
     */
    private static		int			st_title__m_nMenu = 0;
    /**
     * タイトル画面のOldセレクトフラグ
     */
    private static		int			st_title__m_nOldMenu = 0;
    /**
     * 画面ＦＡＤＥベント用フラグ
     */
    private static		int			st_title__m_nFadeCount;
    /**
     * 内部フェードフラグ
     */
    private static		int			st_title__m_nFadeMode;

    /**
     * ミッション選択画面
     */
    private static		int			st_select__m_nScene = 0;
    /**
     * ミッション選択画面（メニュー）
     */
    private static		int			st_select__m_nMenu = 0;
    /**
     * ミッション選択画面のOldセレクトフラグ
     */
    private static		int			st_select__m_nOldMenu = 0;
    /**
     * ロケーションCOUNT用
     */
    private static		int			m_nEffectPowerCnt = 0;
    private static		int			m_nEffectPowerCount = 0;
    /**
     * ミッション選択画面（テキストウィンドウ）
     */
    private static		int			m_nEffectWindowCount;
    /**
     * 技選択画面（フラグ）
     */
    private static		boolean		st_select__m_bFreeSelect = false;
    /**
     * 技選択画面（メニュー）
     */
    private static		int			st_select__m_nWazaMenu;

    /**
     * オマケモード選択画面
     */
    private static		int			st_help__m_nScene = 0;


    private boolean easyMode;
    private boolean selectPressed;		// trigup workaround

    DMC_SaveData m_acSaveData = new DMC_SaveData();
    BitmapFont font;
    public int screenWidth;
    public boolean cheatMission;
    String[] cheatStrings;
    String[] cheatOption;
    boolean []cheatState;

    
    /**
     * Indexed by the window id passed to the message window helpers. A value of 0xffffffff means
     * the window gets no background fill.
     */
    final int[] a_aaWRect;
    
    /**
     * Clamped each time the scrolled window is drawn.
     */
    int scrolledTopLine=0;
    String [] text;
    
    
    /**
     * タイトル画面<br>
     * StateMachine_Run
     */
    private void runState_Title() {

        // インプットステート取得
        int a_nTrig = m_input.getTrig();
        m_input.getScan();

        if( st_title__m_nFadeMode == 1 )
        {
            switch( st_title__m_nScene )
            {
                //--------------------------------------
                //  0 TOP
                //--------------------------------------
                case 0:
                    // selectPressed counts as a confirm alongside trigger bit 0x10000. It is
                    // cleared at once so one press acts only once.
                    if ((a_nTrig & 0x10000) != 0 || selectPressed) {
                        selectPressed = false;

                        if( st_title__m_nMenu == 0 )
                        {
                            // When a save exists, the overwrite prompt (scene 1) opens with the
                            // cursor on entry 1. Otherwise the mode select (scene 6) opens with
                            // the cursor preset to 0 when easyMode is set.
                            if( m_acSaveData.init == 1 )
                            {
                                setMenuStatus_Title(1,1);
                            }
                            else
                            {
                                setMenuStatus_Title(6, easyMode?0:1);
                            }
                            setCommand(1, 9);
                            DMC_playSound( 6 );
                        }
                        else if( st_title__m_nMenu == 1 )
                        {
                            if( m_acSaveData.init == 1 )
                            {
                                // The continue screen starts on entry 1 only when a challenge
                                // number is set, since -1 means none.
                                setMenuStatus_Title(3,(m_nNowChallengeNo!=-1)?1:0);
                                DMC_playSound( 6 );
                                setCommand(1, 9);
                            }
                        }
                        else if( st_title__m_nMenu == 3 )
                        {
                            m_DMC_MissionResult.info[5] = 15;
                            changeState(8, true );
                        }
                        else if( st_title__m_nMenu == 4 )
                        {
                            st_help__m_nScene = 0;
                            changeState(16, true );
                            setCommand(1, 0);

                            changeState(14, true );
                        }
                        //さらに遊ぶ
                        else if( st_title__m_nMenu == 2 )
                        {
                        	getMoreGames();
                        }
                        else if( st_title__m_nMenu == 5 )
                        {
                            changeState(16, true );
                            st_help__m_nScene = 1;
                            setCommand(1, 0);
                            setMenuStatus_Option(14,0);

                        }
                    }
                    else if ((a_nTrig & 0x1000) != 0) {
                        st_title__m_nMenu--;
                        //CONTINUEなしの時は飛ばす
                        if( st_title__m_nMenu == 1 && m_acSaveData.init == 0 ) st_title__m_nMenu--;
                        // Adding 6 before the modulo keeps the index non-negative, because Java's
                        // % keeps the sign of the dividend: moving up from 0 gives -1, then 5,
                        // then 5.
                        st_title__m_nMenu += 6;
                        st_title__m_nMenu %= 6;
                    }
                    else if ((a_nTrig & 0x8000) != 0) {
                        st_title__m_nMenu++;
                        //CONTINUEなしの時は飛ばす
                        if( st_title__m_nMenu == 1 && m_acSaveData.init == 0 ) st_title__m_nMenu++;
                        st_title__m_nMenu %= 6;
                    }
                    break;
                //--------------------------------------
                //   1
                //--------------------------------------
                case 1:
                    if ((a_nTrig & 0x10000) != 0 || selectPressed) {
                        selectPressed = false;

                        if( st_title__m_nMenu == 0 )
                        {
                            //NEW GAME
                            setMenuStatus_Title(2,0);
                            setCommand(0, 0);
                        }
                        else if( st_title__m_nMenu == 1 )
                        {
                            //CANCEL
                            setMenuStatus_Title(0,0);
                            setCommand(5, 9);
                            DMC_stopBGM();
                        }

                    }
                    else if ((a_nTrig & 0x1000) != 0) {
                        st_title__m_nMenu--;
                        // Same wrap for a two-entry menu: 0 - 1 + 2 = 1, so up from the top lands
                        // on the bottom.
                        st_title__m_nMenu += 2;
                        st_title__m_nMenu %= 2;
                    }
                    else if ((a_nTrig & 0x8000) != 0) {
                        st_title__m_nMenu++;
                        st_title__m_nMenu %= 2;
                    }
                    break;
                //--------------------------------------
                //   2 RESET DATA
                //--------------------------------------
                case 2:
                    // Scene 2 takes no input and runs once. It resets the data, copies the four
                    // equipment slots, rebuilds the levels, saves, and moves to scene 6.
                    rs_InitData();
                    m_nSoubiStatus[0] = m_acSaveData.soubi[0];
                    m_nSoubiStatus[1] = m_acSaveData.soubi[1];
                    m_nSoubiStatus[2] = m_acSaveData.soubi[2];
                    m_nSoubiStatus[3] = m_acSaveData.soubi[3];

                    // 装備状態を保持
                    m_nLevelStatus[1] = m_acSaveData.l_sword[m_nSoubiStatus[1]];
                    m_nLevelStatus[2] = m_acSaveData.l_gun  [m_nSoubiStatus[2]];
                    m_nLevelStatus[0] = m_acSaveData.l_style[m_nSoubiStatus[0]];

                    // セーブする
                    rs_SaveData( true );

                    // モード選択画面へ
                    setMenuStatus_Title(6,0);
                    setCommand(1, 9);
                    break;

                //----------------------------
                // 3
                //----------------------------
                case 3:
                    if ((a_nTrig & 0x10000) != 0|| selectPressed) {
                        selectPressed = false;

                        if( st_title__m_nMenu == 0 )
                        {
                            // A nonzero previous mission opens the scene 4 prompt. Otherwise the
                            // challenge is cleared and state 3 is entered directly.
                            if( m_nOldMissionNo != 0 )
                            {
                                setMenuStatus_Title(4,0);
                            }
                            else
                            {
                                m_nNowChallengeNo = -1;
                                changeState(3, true );
                            }
                        }
                        else if( st_title__m_nMenu == 1 )
                        {
                            changeState(4, true );
                        }
                    }
                    else if ((a_nTrig & 0x1000) != 0) {
                        st_title__m_nMenu--;
                        st_title__m_nMenu += 2;
                        st_title__m_nMenu %= 2;
                    }
                    else if ((a_nTrig & 0x8000) != 0) {
                        st_title__m_nMenu++;
                        st_title__m_nMenu %= 2;
                    }
                    break;
                //----------------------------
                // 4
                //----------------------------
                case 4:
                    if ((a_nTrig & 0x10000) != 0|| selectPressed) {
                        selectPressed = false;

                        // Entry 1 resets both mission numbers to 0 before entering state 3. Entry
                        // 0 keeps them.
                        if( st_title__m_nMenu == 1 )
                        {
                            m_nOldMissionNo = 0;
                            m_nNowMissionNo = 0;
                            setMissionFootMark( m_nNowMissionNo, m_nOldMissionNo );
                        }

                        changeState(3, true );
                    }
                    else if ((a_nTrig & 0x1000) != 0) {
                        st_title__m_nMenu--;
                        st_title__m_nMenu += 2;
                        st_title__m_nMenu %= 2;
                    }
                    else if ((a_nTrig & 0x8000) != 0) {
                        st_title__m_nMenu++;
                        st_title__m_nMenu %= 2;
                    }
                    break;
                //----------------------------
                //  5 "YES", "NO"
                //----------------------------
                case 5:
                    if ((a_nTrig & 0x10000) != 0|| selectPressed) {
                        selectPressed = false;

                        if( st_title__m_nMenu == 0 )
                        {
                            changeState(17, true );
                        }
                        else if( st_title__m_nMenu == 1 )
                        {
                            //CANCEL
                            setMenuStatus_Title(0,st_title__m_nOldMenu);
                            setCommand(5, 9);
                        }
                    }
                    else if ((a_nTrig & 0x1000) != 0) {
                        st_title__m_nMenu--;
                        st_title__m_nMenu += 2;
                        st_title__m_nMenu %= 2;
                    }
                    else if ((a_nTrig & 0x8000) != 0) {
                        st_title__m_nMenu++;
                        st_title__m_nMenu %= 2;
                    }
                    break;
                    //----------------------------
                    //  6
                    //----------------------------
                    case 6:
                        if ((a_nTrig & 0x10000) != 0|| selectPressed) {
                            selectPressed = false;

                            // Entry 0 selects easy mode. The choice is saved before moving on to
                            // scene 3.
                            if( st_title__m_nMenu == 0 )
                                easyMode = true;
                            else
                                easyMode = false;

                            saveLanguageAndMode();
                            setMenuStatus_Title(3, 0);
                        }
                        else if ((a_nTrig & 0x1000) != 0) {
                            st_title__m_nMenu--;
                            st_title__m_nMenu += 2;
                            st_title__m_nMenu %= 2;
                        }
                        else if ((a_nTrig & 0x8000) != 0) {
                            st_title__m_nMenu++;
                            st_title__m_nMenu %= 2;
                        }
                        break;
            }
        }
    }


	/**
	 * doExit is called whether or not the platform request throws.
	 */
	public void getMoreGames() {
		 boolean exit = true;
		 try {
		  ((MIDlet)DevilMayCry_J.m_app)
		    .platformRequest("http://portal.example/gamecms/go/jpgd");
		 } catch (Exception ex) {
		  exit = false;
		 }
		 doExit();
		}
    /**
     * タイトル画面<br>
     * StateMachine_Paint
     */
    private void paintState_Title(Graphics i_g) {

        // Rows are indexed by title scene 0 to 6. Row 0 is empty, so the top menu shows no message
        // window. Row 3 changes with the current cursor.
        String a_MsgStr[][] =
            {
                {

                },
                {
                    text[251],
                    text[252]
                },
                {
                    text[253]
                },
                {
                    (st_title__m_nMenu==0 ? text[254] : text[255]),
                    (st_title__m_nMenu==0 ? text[256] : text[257]),
                },
                {
                    text[258],
                },
                {
                    text[259]
                },
                {
                    text[175]
                }
            };

        // Rows are indexed by scene. Each row's length must cover the cursor range its scene
        // allows: scene 0 has six entries to match the % 6 wrap.
        String a_MenuStr[][] =
            {
                {
                		text[109],
                		text[90],
                		"\u66f4\u591a\u6e38\u620f",
                		text[111],
                		text[96],
                		text[145]
                },
                {  text[146], text[147] },
                {  text[260] },
                {  text[101], text[88] },
                {  text[146], text[147] },
                {  text[146], text[147] },
                {  text[142], text[143] },
            };

        // 背景壁紙表示
        gi_drawScreenBlack(i_g);
    	gi_drawImage(i_g, 5);


        int subMenuYCount = 8;

        // シーンフラグ
        if( st_title__m_nFadeMode == -1 ) st_title__m_nFadeMode = 0;

        // FADE IN
        if( st_title__m_nFadeMode == 0 )
        {
            // The fade runs for frames 0 to 9. At count 10 the mode becomes 1, and only then does
            // runState_Title accept input.
            gi_drawRGBFade(g3d, st_title__m_nFadeCount++,10,0,true,true,true);
            if( st_title__m_nFadeCount >= 10 )
            {
                st_title__m_nFadeMode = 1;
                setCommand(5, 9);
            }
        }

        g3d.flush();

        int gmgMenuCountOffset = 0;
        int gmgMenuYOffset = 0;
        // Only the top menu is drawn 12 px higher. The count offset stays 0, so every entry is
        // drawn.
        if(st_title__m_nScene == 0){
   		 gmgMenuCountOffset = 00;
   		 gmgMenuYOffset = 12;
   	 	}

        // Menu表示
        if( st_title__m_nFadeMode == 1 )
        {
        	// Scene 2 advances on its first run, so it draws no cursor.
        	if(st_title__m_nScene != 2){
        		if(st_title__m_nScene == 0){
        			// Cursor y is FONT_HEIGHT*8 + (FONT_HEIGHT+6)*menu - offset. With a
        			// FONT_HEIGHT of 12, entry 2 on the top menu would sit at 96 + 36 - 12 = 120,
        			// which matches the entry row drawn below.
        			gi_drawMenuCursol(i_g, (Layout.FONT_HEIGHT*8)+((Layout.FONT_HEIGHT+6)*st_title__m_nMenu)-gmgMenuYOffset);
        		}
        		else{
        			gi_drawMenuCursol(i_g, (Layout.FONT_HEIGHT*8)+((Layout.FONT_HEIGHT+6)*st_title__m_nMenu)-gmgMenuYOffset);
        		}
        	}

            // The window sits below the menu at (FONT_HEIGHT+3)*10 + 5.
            if( a_MsgStr[st_title__m_nScene].length > 0 )
                drawMessageWindow(i_g, a_MsgStr[st_title__m_nScene], (Layout.FONT_HEIGHT+3)*(subMenuYCount+2) + 5,
                        17, 4, true, 0);

            for( int i=0; i<a_MenuStr[st_title__m_nScene].length - gmgMenuCountOffset; i++ )
            {
                boolean a_enabled = (st_title__m_nMenu==i);
                if(st_title__m_nScene == 0)
                {
                    // With no save data, entry 1 is never highlighted, even if the cursor sits on
                    // it.
                    if(st_title__m_nMenu==1 && m_acSaveData.init == 0 ) a_enabled = false;
                    gi_drawStrEx(i_g, a_MenuStr[st_title__m_nScene][i], 0, (Layout.FONT_HEIGHT*8)+((Layout.FONT_HEIGHT+6)*i)-gmgMenuYOffset, 1, a_enabled, a_enabled );
                }
                else
                {
                	gi_drawStrEx(i_g, a_MenuStr[st_title__m_nScene][i], 0, (Layout.FONT_HEIGHT*8)+((Layout.FONT_HEIGHT+6)*i)-gmgMenuYOffset, 1, a_enabled, a_enabled );
                }
            }
        }

        g3d.flush();

    }

    /** Render the cheat settings screen (lets the user enable/disable cheats) */
    private void paintCheatScreen(Graphics g) {

        // 背景壁紙表示
        gi_drawScreenBlack(g);

        cheatState[0] = easyMode; // show the currently loaded value instead

        int h = 40;
        // Only the first three lines are toggles and get a suffix: cheatOption[0] when on,
        // cheatOption[1] when off. cheatStrings and cheatState need at least three entries.
        for(int i=0; i<3; i++) {

            font.drawString(g, cheatStrings[i]+ (cheatState[i]
                      ? cheatOption[0]
                      : cheatOption[1] )
                      , 20, h, 0, 4, 1,0);
            h+= 18;
        }

        // The remaining lines are drawn plain, 18 px apart, continuing below the toggles from y
        // 40.
        for(int i=3; i<cheatStrings.length; i++) {
            font.drawString(g,cheatStrings[i]
                      , 20, h, 0, 4, 1,0);
            h+= 18;
        }

    }

    /** Update the cheat flags based on a key press of 0-7 in the cheat menu above */
    private void runCheatScreen(int keyCode) {
        // keyCode is compared with the character codes '0' to '7'. Any other key does nothing.
        if( keyCode == '0') {
            easyMode = !easyMode;
            cheatState[0] = easyMode; // show the currently loaded value instead

        } else if( keyCode == '1') {
            cheatState[1] = !cheatState[1];

        } else if( keyCode == '2') {
            cheatState[2] = !cheatState[2];

        } else if( keyCode == '3') {
            // Key 3 only sets the flag. Nothing here clears it.
            cheatMission = true;

        } else if( keyCode == '4') {
            rs_UnlockAll(0);

        } else if( keyCode == '5') {
            rs_UnlockAll(1);

        } else if( keyCode == '6') {
            rs_UnlockAll(2);

        } else if( keyCode == '7') {
            m_acSaveData.orb = 999899;
        }
    }

    /** Create a message box by dividing a message into lines */
    private void drawMessageWindow(Graphics g, String[] msg, int y, int id, int anchor, boolean wrap, int fixedLines) {
        String [] message;

    	// Wrapped lines fit screenWidth - 4.
    	if( wrap )
            message = BitmapFont.splitString(msg, screenWidth-4,1);
        else
            message = msg;

        // Height is 18 px per line plus 6: three lines give 60. A positive fixedLines sets the
        // height, but every line is still drawn.
        drawGradientRect(g, 1, y, screenWidth-2,
                18 * (fixedLines>0 ? fixedLines : message.length) + 2 + 4, a_aaWRect[id]);

        for(int i=0; i<message.length; i++) {
            // Lines starting with "[alt]" get a red band 16 px high, aligned to that line's 18 px
            // row.
            if( message[i].startsWith("[alt]") ) {
                gradRect(g, -1, y+1+3+i*18, screenWidth-2+7, 16 );
            }
        }

        font.drawTextBox(g, 1, y+1, screenWidth, message.length, message, false, anchor, 0);
    }

    /** Draw a red gradient rectangle */
    private void gradRect(Graphics g, int x, int y, int width, int height) {

        // Integer division gives 0 for any width over 215, hence the floor of 1. Width 100 gives a
        // step of 2.
        int inc = 215 / width;
        if( inc<1 ) inc = 1;

        // Red starts at 40, rises by one step per strip, and is capped at 255.
        int a_Red = 40;

        for(int j=x; j<=width; j+=inc )
        {
            a_Red += inc;
            if( a_Red > 0xff  ) a_Red = 0xff;
            g.setColor(a_Red,0,0);
            g.fillRect(j,y,inc,height);

        }

    }

    private void drawGradientRect(Graphics g, int x, int y, int width, int height, int bgColour) {

        // Background
        if( bgColour!=0xffffffff )
        {
            g.setColor(bgColour);
            g.fillRect(x, y+1, width, height-2); // bg
        }

        // Grey surround
        int inc = width/2/15;
        g.setColor(90,90,90);
        g.fillRect(x, y, 1, height); // left
        g.fillRect(x+width-1, y, 1, height); // right

        int col = 90;
        for(int xx=1; xx<width; xx+=inc) {

            // The last segment is trimmed so it ends at width.
            if( xx+inc > width) inc = width-xx;
            // Grey rises by 11 per segment up to the middle and falls after it, clamped to
            // 90..255, so the centre of each edge is brightest.
            if( xx<width/2 ) col+=11; else col-=11;

            if( col<90 ) col = 90;
            if( col>0xff ) col = 0xff;

            g.setColor(col, col, col);
            g.fillRect(x+xx, y, inc, 1);
            g.fillRect(x+xx, y+height-1, inc, 1);
        }
    }

    /** Draw a message box containing a scrolled selection of lines */
    private void drawScrolledMessageWindow(Graphics g, String[] msg, int y, int id, int lines, int anchor) {

        // 7 px are kept clear on the right for the scroll arrows.
        String [] message = BitmapFont.splitString(msg, screenWidth-4-7,1);
        drawGradientRect(g, 1, y, screenWidth-2, 18 * lines + 2 + 4, a_aaWRect[id]);

        // Clamp the scroll position
        if(scrolledTopLine < 0 )
            scrolledTopLine = 0;
        else if( message.length <= lines)
            scrolledTopLine = 0;
        else if(scrolledTopLine > message.length-lines)
            scrolledTopLine = message.length-lines;

        for(int i=scrolledTopLine, dy=0; i<message.length && dy<lines; i++, dy++) {
            if( message[i].startsWith("[alt]") ) {
                gradRect(g, 2, y+1+3+dy*18, screenWidth-2-4-7, 18 );
            }
        }

        font.drawTextBox(g, 1, y+1, screenWidth, lines, message, true, anchor, scrolledTopLine);

        // Draw scroll arrows
        if( scrolledTopLine != 0) {
            BitmapFont.drawArrow(g,screenWidth-1-7-2,y+3,0,4,0xffffff);
        }

        if( message.length-scrolledTopLine > lines) {
            BitmapFont.drawArrow(g,screenWidth-1-7-2,y+18*lines+2-5,1,4,0xffffff);
        }

    }

    /**
     * タイトル画面<br>
     *
     */
    private void commandAction_Title(int i_cmd, Displayable i_dsp) {

        // Command 1 goes back. Scenes 1 and 6 return to the top menu. Scene 3 returns to the top
        // with the cursor on continue when a save exists. Scene 4 returns to scene 3.
        if( i_cmd == 1 )
        {
            // 選択画面
            if( st_title__m_nScene == 1 )
            {
                setMenuStatus_Title(0,0);
                setCommand(5, 9);
                DMC_stopBGM();

            }
            // CONTINUES画面
            else if( st_title__m_nScene == 3 )
            {
                if( m_acSaveData.init == 0 )
                {
                    setMenuStatus_Title(0,0);
                }
                else
                {
                    setMenuStatus_Title(0,1);
                }
                setCommand(5, 9);
                DMC_stopBGM();
            }
            // CONTINUES画面
            else if( st_title__m_nScene == 4 )
            {
                setMenuStatus_Title(3,0);
            }
            else if( st_title__m_nScene == 6 )
            {
                setMenuStatus_Title(0,0);
                setCommand(5, 9);
            }
        }
        else if( i_cmd == 5 )
        {
            // Command 5 on the top menu opens the yes/no scene 5 with the cursor on entry 1.
            if( st_title__m_nScene == 0 )
            {
                setMenuStatus_Title(5,1);
                setCommand(0, 9);
            }
        }
    }

    /**
     * タイトル画面<br>
     *
     */
        private void setMenuStatus_Title(int i_scene, int i_menu) {

        // The previous cursor is stored before it is overwritten. Scene 5's cancel relies on this.
        st_title__m_nOldMenu = st_title__m_nMenu;
        st_title__m_nScene = i_scene;
        st_title__m_nMenu = i_menu;
        DMC_playSound( 0 );

    }

    /**
     * ミッション選択画面：メモリ割り当て、クリア
     *
     */
        private void initState_Select() {

        // Any throwable is swallowed, so a failure silently skips the remaining setup steps.
        try
        { try
        {
            // メモリクリーン
            System.gc();

            // テキスト読み直し
            loadAllMissionsTitleText();

            st_select__m_nScene = 0;
            st_select__m_nMenu = 0;

            // Virtual state 8 opens scene 3 at entry 5. State 10 reloads the current mission and
            // opens scene 1 at entry 5. Each is reset to 0 once consumed.
            if( getVertualState() == 8 )
            {
                setVertualState(0);
                st_select__m_nScene = 3;
                st_select__m_nMenu = 5;
                DMC_playSound( 7 );
            }

            if( getVertualState() == 10 )
            {
                setVertualState(0);

                st_init__reloadMissionHeadInfo(m_nNowMissionNo);
                // The image id is the upper nibble of info[16]: 0x35 gives 3.
                st_init__reloadImage( (m_DMC_MissionHead.info[16]&0xf0)>>4 );

                st_select__m_nScene = 1;
                st_select__m_nMenu = 5;
                DMC_playSound( 7 );
            }

            st_select__m_nOldMenu = st_select__m_nMenu;

            // 装備状態を保持
            m_nLevelStatus[1] = m_acSaveData.l_sword[m_nSoubiStatus[1]];
            m_nLevelStatus[2] = m_acSaveData.l_gun  [m_nSoubiStatus[2]];
            m_nLevelStatus[0] = m_acSaveData.l_style[m_nSoubiStatus[0]];

            m_nEffectPowerCnt = -1;
            m_nEffectPowerCount = 0;
            m_nEffectWindowCount = -1;

            // The current mission is restored from the one saved by termState_Select, before its
            // title info is reloaded below.
            m_nNowMissionNo = m_nOldMissionNo;

            m_nNowChallengeNo = -1;

            st_select__m_nWazaMenu = -1;
            st_select__m_bFreeSelect = true;
            // Free select is on only when all 50 clear entries equal 2.
            for(int i=0; i<50; i++)
                if( m_acSaveData.clear[i] != 2 ) st_select__m_bFreeSelect = false;

            // 各ミッションに列番号と行番号を割り振る
            int a_NowCol = 0;
            int a_RolNo = 0;
            // The loop starts at 1 because it reads entry i - 1. An info[0] of 0 is filled with
            // the current column + 1, so the values are rewritten in place and a later run sees
            // them as nonzero. A new nonzero column value advances the column, and each column's
            // rows restart at 0.
            for(int i=1;i<50;i++)
            {
                if( m_DMC_MissionBunki[i].info[0] == 0 )
                {
                    m_DMC_MissionBunki[i].info[0] = (byte)(a_NowCol+1);
                    if( m_DMC_MissionBunki[i-1].info[0] < m_DMC_MissionBunki[i].info[0] )
                    {
                        a_RolNo = 0;
                    }
                }
                else if( a_NowCol != m_DMC_MissionBunki[i].info[0] )
                {
                    a_NowCol++;
                    a_RolNo = 0;
                }
                m_DMC_MissionBunki[i].info[1] = (byte)a_RolNo++;
            }

            st_init__reloadMissionTitleInfo(m_nNowMissionNo);

            if( st_select__m_nScene == 3 )	setCommand(1, 9);
            else							setCommand(1, 10);

        } catch(Throwable t) { }
        } catch(Exception e) { }

    }

    /**
     * ミッション選択画面：メモリクリア
     *
     */
        private void termState_Select() {

        // The saved mission number is restored on the next select screen, and on the title it
        // decides whether the scene 4 prompt appears.
        m_nOldMissionNo = m_nNowMissionNo;

        m_aImage = null;
        setCommand(0, 0);

    }

}
