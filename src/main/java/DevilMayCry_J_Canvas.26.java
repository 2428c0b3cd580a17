import com.mascotcapsule.micro3d.v3.Graphics3D;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class DevilMayCry_J_Canvas extends GameCanvas implements Runnable, GameConstants, ConstantsUtilInput {
    private static Util_Input m_input = new Util_Input();

    // Graphics
    private static Graphics3D g3d;

    // Save data
    DMC_SaveData m_acSaveData = new DMC_SaveData();

    // State
    private static int st_select__m_nScene, st_select__m_nMenu, st_select__m_nOldMenu, st_select__m_nWazaMenu, m_nEffectWindowCount;

    private static int m_nNowMissionNo;
    private static boolean st_select__m_bFreeSelect;
    private static DMC_MissionHead m_DMC_MissionHead;
    private static Image m_aImage;

    public static Font m_font_small;

    private static int m_nMasterCount, m_nEffectPowerCnt;

    private static DMC_MissionBunki m_DMC_MissionBunki[];
    String text[];

    int scrolledTopLine;

    private boolean selectPressed;

    private static int m_nSoubiStatus[] = null, m_nLevelStatus[] = null;

    /**
     * 状態処理：ミッション選択
     */
    private void runState_Select() {
        // Scenes 1 and 2 draw the mission image. While it is null the state changes to 12 and no
        // input is read this frame.
        if (((st_select__m_nScene == 1) || (st_select__m_nScene == 2)) && (m_aImage == null)) {
            changeState(12);
            return;
        }

        int a_nTrig = m_input.getTrig();
        m_input.getScan();

        int a_nOldMissionNo;
        int i, a_d_pos, a_s_pos;

        switch (st_select__m_nScene) {
        case 0:
            // ミッション選択
            a_nOldMissionNo = m_nNowMissionNo;

            if (st_select__m_bFreeSelect) {
                if ((a_nTrig & 0x1000) != 0) {
                    // Moving to the previous mission is allowed only when it has the same info[0].
                    // The index stays at 0 or above.
                    if ((m_nNowMissionNo > 0)
                            && (m_DMC_MissionBunki[m_nNowMissionNo - 1].info[0] == m_DMC_MissionBunki[m_nNowMissionNo].info[0])) {
                        --m_nNowMissionNo;
                    }

                } else if ((a_nTrig & 0x8000) != 0) {
                    // The upper bound 49 matches the 50 entries that the right-hand search also
                    // walks.
                    if ((m_nNowMissionNo < 49)
                            && (m_DMC_MissionBunki[m_nNowMissionNo + 1].info[0] == m_DMC_MissionBunki[m_nNowMissionNo].info[0])) {
                        ++m_nNowMissionNo;
                    }

                } else if ((a_nTrig & 0x2000) != 0) {
                    // Bit 0x2000 looks for an earlier mission. a_s_pos is the first earlier entry
                    // with the same info[1]. a_d_pos is the nearest entry whose info[0] is one
                    // lower. When neither is found, the mission stays unchanged.
                    a_d_pos = -1;
                    a_s_pos = -1;
                    if (m_DMC_MissionBunki[m_nNowMissionNo].info[0] == 0) {
                        a_s_pos = 47;

                    } else if (m_DMC_MissionBunki[m_nNowMissionNo].info[0] == 9) {
                        // info[0] of 9 jumps straight to 38 plus info[1]. For example, info[1] of
                        // 2 gives mission 40.
                        a_s_pos = (38 + m_DMC_MissionBunki[m_nNowMissionNo].info[1]);

                    } else {
                        // The loop stops at the first match on info[1]. Only the nearest hit on
                        // info[0] is kept in a_d_pos.
                        for (i = m_nNowMissionNo - 1; i >= 0; --i) {
                            if ((m_DMC_MissionBunki[i].info[0] == (m_DMC_MissionBunki[m_nNowMissionNo].info[0] - 1))
                                    && (a_d_pos == -1)) {
                                a_d_pos = i;
                            }

                            if (m_DMC_MissionBunki[i].info[1] == m_DMC_MissionBunki[m_nNowMissionNo].info[1]) {
                                a_s_pos = i;
                                break;
                            }
                        }
                    }

                    // A match on info[1] wins over the one-level-lower fallback.
                    if (a_s_pos != -1) {
                        m_nNowMissionNo = a_s_pos;

                    } else if (a_d_pos != -1) {
                        m_nNowMissionNo = a_d_pos;
                    }

                } else if ((a_nTrig & 0x4000) != 0) {
                    a_d_pos = -1;
                    a_s_pos = -1;
                    // Bit 0x4000 looks for a later mission. info[0] of 9 or more wraps back to
                    // mission 0.
                    if (m_DMC_MissionBunki[m_nNowMissionNo].info[0] >= 9) {
                        a_s_pos = 0;

                    } else if (m_DMC_MissionBunki[m_nNowMissionNo].info[0] == 8) {
                        // For info[0] of 8, info[1] is clamped to 2..6 and mapped onto 45..49. For
                        // example, info[1] of 4 gives 47, and info[1] of 0 gives 45.
                        if (m_DMC_MissionBunki[m_nNowMissionNo].info[1] < 2) {
                            a_s_pos = 45;

                        } else if (m_DMC_MissionBunki[m_nNowMissionNo].info[1] > 6) {
                            a_s_pos = 49;

                        } else {
                            a_s_pos = 45 + m_DMC_MissionBunki[m_nNowMissionNo].info[1] - 2;
                        }
                    } else {
                        for (i = m_nNowMissionNo + 1; i < 50; ++i) {
                            if ((m_DMC_MissionBunki[i].info[0] == (m_DMC_MissionBunki[m_nNowMissionNo].info[0] + 1))
                                    && (a_d_pos == -1)) {
                                a_d_pos = i;
                            }

                            if (m_DMC_MissionBunki[i].info[1] == m_DMC_MissionBunki[m_nNowMissionNo].info[1]) {
                                a_s_pos = i;
                                break;
                            }
                        }
                    }

                    if (a_s_pos != -1) {
                        m_nNowMissionNo = a_s_pos;

                    } else if (a_d_pos != -1) {
                        m_nNowMissionNo = a_d_pos;
                    }
                }
            }

            // Title text is reloaded only when the index actually changed.
            if (m_nNowMissionNo != a_nOldMissionNo) {
                // ミッションタイトル 情報再読み込み
                st_init__reloadMissionTitleInfo(m_nNowMissionNo);
            }

            // selectPressed is cleared so that one press advances only one scene.
            if (((a_nTrig & 0x10000) != 0) || selectPressed) {
                selectPressed = false;

                setCommand(1, 10);
                loadAMissionText(m_nNowMissionNo);
                DMC_stopBGM();
                // The scene becomes 1 with menu 5 before the head info is reloaded. The image
                // index then comes from bits 4-7 of info[16]. For example, 0x35 gives image 3.
                setMenuStatus_Select(st_select__m_nScene + 1, 5);

                // ミッションヘッダ 情報再読み込み
                st_init__reloadMissionHeadInfo(m_nNowMissionNo);

                // 画像を読み込む
                st_init__reloadImage((m_DMC_MissionHead.info[16] & 240) >> 4);
                DMC_playSound(7);
            }
            break;
        case 1:
            // ミッション説明（プロローグ）
            if ((a_nTrig & 0x1000) != 0) {
                // scrolledTopLine is not clamped here.
                scrolledTopLine--;
            } else if ((a_nTrig & 0x8000) != 0) {
                scrolledTopLine++;
            }

            if (((a_nTrig & 0x10000) != 0) || selectPressed) {
                selectPressed = false;

                // The argument is read before setMenuStatus_Select overwrites
                // st_select__m_nOldMenu.
                setMenuStatus_Select(st_select__m_nScene + 1, st_select__m_nOldMenu);
            }
            break;
        case 2:
            // ミッション説明（クリア条件）
            if (((a_nTrig & 0x10000) != 0) || selectPressed) {
                selectPressed = false;

                setMenuStatus_Select(st_select__m_nScene + 1, 5);
                setCommand(1, 9);
            }
            break;
        case 3:
            // メニュー
            if (((a_nTrig & 0x10000) != 0) || selectPressed) {
                selectPressed = false;

                // Menu item 4 has no case because the cursor never stops on it.
                switch (st_select__m_nMenu) {
                case 0:
                    setMenuStatus_Select(4, st_select__m_nOldMenu);
                    setCommand(1, 8);
                    break;

                case 1:
                    setMenuStatus_Select(5, st_select__m_nOldMenu);
                    setCommand(1, 8);
                    break;

                case 2:
                    setMenuStatus_Select(6, st_select__m_nOldMenu);
                    break;

                case 3:
                    setMenuStatus_Select(7, st_select__m_nOldMenu);
                    break;

                case 5:
                    changeState(7);
                    break;
                }

                BitmapFont.resetScroll();

            } else if ((a_nTrig & 0x1000) != 0) {
                // Adding 6 before % keeps the value non-negative, since Java's % keeps the
                // dividend's sign. For example, 0 becomes -1, then 5, then 5.
                st_select__m_nMenu--;
                st_select__m_nMenu += 6;
                st_select__m_nMenu %= 6;
                // 項目4は空欄なので飛ばす
                if (st_select__m_nMenu == 4) {
                    st_select__m_nMenu--;
                }

            } else if ((a_nTrig & 0x8000) != 0) {
                st_select__m_nMenu++;
                st_select__m_nMenu %= 6;
                // Moving down from 3 lands on 4 and is pushed on to 5. Moving down from 5 wraps to
                // 0.
                if (st_select__m_nMenu == 4) {
                    st_select__m_nMenu++;
                }
            }
            break;
        case 4:
        case 5:
        case 6:
        case 7:
            // Scenes 4..7 map to equipment pages 0..3.
            runSoubiSelect(st_select__m_nScene - 4);
            break;
        }
    }

    /**
     * 画面描画：ミッション選択
     */
    private void paintState_Select(Graphics i_g) {
        int a_sx = 0;
        // This list is indexed by scene, so it needs all 8 entries.
        String a_SubtitleStr[] = { text[107], text[112], text[98], text[115], text[84], text[85], text[86], text[87] };
        // Only scene 3 has menu items. The empty string at index 4 is the slot the cursor skips.
        String a_MenuStr[][] = new String[][] { {},
                {},
                {},
                { text[83], text[95], text[118], text[87], "", text[108] },
                {},
                {},
                {},
                {}
        };

        i_g.setFont(m_font_small);

        gi_drawScreenBlack(i_g);

        switch (st_select__m_nScene) {
        case 0:
            gi_drawMissionBunki(i_g, -1, -1, false);

            // The text blinks: it is shown for 10 frames out of every 15.
            if (st_select__m_bFreeSelect && (((m_nMasterCount % 15) < 10))) {
                gi_drawStr(i_g, text[94], 6, 30, 0);
            }

            // A negative rank draws no rank image. Otherwise the image id is 78 plus rank, so rank
            // 2 gives 80.
            if (m_acSaveData.rank[m_nNowMissionNo] >= 0) {
                { String[] msgSelect = { "[alt]"+ text[101] + text[166] + (m_nNowMissionNo + 1), "", "[scr]"+ m_DMC_MissionHead.title[0] };
                drawMessageWindow(i_g, msgSelect, 200, 17, 4, true, 0); }
                int a_two_id = 78 + m_acSaveData.rank[m_nNowMissionNo];
                pushImageTask(a_two_id, 196, 205);
            } else {
                { String[] msgSelect = { "[alt]"+ text[101] + text[166] + (m_nNowMissionNo + 1), "[scr]"+ m_DMC_MissionHead.title[0] };
                drawMessageWindow(i_g, msgSelect, 200, 17, 4, true, 0); }
            }

            gi_drawTitle(i_g, a_SubtitleStr[st_select__m_nScene], 0);
            break;

        case 1:
            // ミッション説明（プロローグ）
            gi_drawImage(i_g, 1);

            if (m_DMC_MissionHead.title[0] != null) { String[] msgPrologueTitle = { "[alt]"+ text[101] + text[166] + (m_nNowMissionNo + 1), "[scr]"+ m_DMC_MissionHead.title[0] };
            drawMessageWindow(i_g, msgPrologueTitle, 4, 0, 4, true, 0); }

            if (m_DMC_MissionHead.logue[0] != null) { String[] msgPrologue = { m_DMC_MissionHead.logue[0] };
            drawScrolledMessageWindow(i_g, msgPrologue, 144, 3, 8, 4); }
            break;

        case 2:
            // ミッション説明（クリア条件）
            gi_drawImage(i_g, 1);

            { String[] msgIfTitle = { "[alt]"+ text[101] + text[166] + (m_nNowMissionNo + 1), "[scr]"+ m_DMC_MissionHead.title[0] };
            drawMessageWindow(i_g, msgIfTitle, 4, 0, 4, true, 0); }

            if (m_nNowMissionNo < 50) {
                gi_drawStrEx(i_g, text[158], 2, 166, 0, true, true);
            }
            drawMessageWindow(i_g, getClearIfText(), 186, 17, 4, true, 0);
            break;

        case 3:
            // メニュー
            gi_drawMenuCursol(i_g, 50 + (Layout.FONT_HEIGHT + 6) * st_select__m_nMenu);
            for (int i = 0; i < a_MenuStr[st_select__m_nScene].length; i++) {
                boolean a_enabled = (st_select__m_nMenu == i);
                gi_drawStrEx(i_g, a_MenuStr[st_select__m_nScene][i], 0, 50 + (Layout.FONT_HEIGHT + 6) * i, 1, a_enabled, a_enabled);
            }
            { String[] msgEquip = { text[83] + text[168] + text[12 + m_nSoubiStatus[1]] + text[166] + text[148] + (m_nLevelStatus[1] + 1), text[95] + text[168] + text[15 + m_nSoubiStatus[2]] + text[166] + text[148] + (m_nLevelStatus[2] + 1), text[118] + text[168] + text[24 + m_nSoubiStatus[0]] + text[166] + text[148] + (m_nLevelStatus[0] + 1) };
            drawMessageWindow(i_g, msgEquip, 205, 18, 4, true, 0); }

            gi_drawTitle(i_g, a_SubtitleStr[st_select__m_nScene], 0);
            break;

        case 4:
        case 5:
        case 6:
        case 7:
            paintSoubiSelect(i_g, st_select__m_nScene - 4);
            break;
        }

        // Queued images are drawn over the 2D layer. flush must come last.
        drawImageTask(g3d);

        g3d.flush();
    }

    /**
     * コマンド：ミッション選択
     */
    private void commandAction_Select(int i_cmd, Displayable i_dsp) {
        if (i_cmd == 1) {
            // The checks are ordered by priority. An open waza menu closes first, then a pending
            // effect window, and only then does the scene step back.
            if (st_select__m_nWazaMenu >= 0) {
                st_select__m_nWazaMenu = -1;
                m_nEffectWindowCount = -1;
                setCommand(1, 8);
                DMC_playSound(0);

            } else if (m_nEffectWindowCount == 0) {
                m_nEffectWindowCount = -1;

            } else if (st_select__m_nScene == 0) {
                changeState(2, true);

            } else if (st_select__m_nScene == 1) {
                loadAllMissionsTitleText();

                setMenuStatus_Select(0, 0);
                setCommand(1, 9);
                DMC_playSound(6);

            } else if (st_select__m_nScene == 2) {
                setMenuStatus_Select(1, 0);

            } else if (st_select__m_nScene == 3) {
                // The image is dropped before it is reloaded. While it is null, scenes 1 and 2
                // divert to state 12.
                m_aImage = null;

                setCommand(1, 10);
                setMenuStatus_Select(2, 0);

                // 画像を読み込む
                st_init__reloadImage((m_DMC_MissionHead.info[16] & 240) >> 4);

            } else if ((st_select__m_nScene == 4) || (st_select__m_nScene == 5) || (st_select__m_nScene == 6) || (st_select__m_nScene == 7)) {
                // Cancelling out of the equipment pages discards the edits. The working copies are
                // restored from save data, and levels are looked up by the equipped index.
                m_nSoubiStatus[0] = m_acSaveData.soubi[0];
                m_nSoubiStatus[1] = m_acSaveData.soubi[1];
                m_nSoubiStatus[2] = m_acSaveData.soubi[2];
                m_nSoubiStatus[3] = m_acSaveData.soubi[3];
                m_nLevelStatus[1] = m_acSaveData.l_sword[m_nSoubiStatus[1]];
                m_nLevelStatus[2] = m_acSaveData.l_gun[m_nSoubiStatus[2]];
                m_nLevelStatus[0] = m_acSaveData.l_style[m_nSoubiStatus[0]];


                m_nEffectPowerCnt = -1;
                m_nEffectWindowCount = -1;
                setMenuStatus_Select(3, st_select__m_nOldMenu);
                setCommand(1, 9);
            }

        } else if (i_cmd == 8) {
            // Command 8 opens the waza menu at item 0 with the scroll reset and the image
            // released.
            scrolledTopLine = 0;
            DMC_playSound(0);
            m_aImage = null;
            st_select__m_nWazaMenu = 0;
            setCommand(1, 0);
        }
    }

    /**
     * メニュー状態設定：ミッション選択
     */
    private void setMenuStatus_Select(int i_scene, int i_menu) {
        // The current menu is remembered so a later scene can return to it.
        st_select__m_nOldMenu = st_select__m_nMenu;
        st_select__m_nScene = i_scene;
        st_select__m_nMenu = i_menu;

        DMC_playSound(0);
    }

    /**
     * リスト設定処理
     */
    private void setMissionBunki_Select(int i_now, int i_old, boolean i_bp) {
        // This assigns depth recursively. A root gets 0, and each child gets its parent's depth
        // plus 1. info[2] and info[3] hold child indices, and only values above 0 are followed, so
        // index 0 can never be a child.
        if (i_bp) {
            m_DMC_MissionBunki[i_now].info[0] = 0;

        } else {
            m_DMC_MissionBunki[i_now].info[0] = (byte) (m_DMC_MissionBunki[i_old].info[0] + 1);
        }

        for (int j = 0; j < 2; ++j) {
            int a_id = m_DMC_MissionBunki[i_now].info[2 + j];
            if (a_id > 0) {
                setMissionBunki_Select(a_id, i_now, false);
            }
        }
    }

    /**
     * Ids 0-2 are swords, 3-5 are guns and 6-8 are styles. For example, id 4 reads l_gun[1]. Ids 9
     * and above return -1.
     */
    private int getSoubiLevel(int i_id) {
        switch (i_id / 3) {
        case 0:
            return m_acSaveData.l_sword[i_id % 3];
        case 1:
            return m_acSaveData.l_gun[i_id % 3];
        case 2:
            return m_acSaveData.l_style[i_id % 3];
        }
        return -1;
    }
}
