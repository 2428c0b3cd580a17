import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class DevilMayCry_J_Canvas extends GameCanvas implements Runnable, GameConstants, ConstantsUtilInput
{
    private static Util_Input m_input = new Util_Input();

    private static DMC_MissionHead m_DMC_MissionHead = null; //ミッションヘッダー

    private static DMC_MissionResult m_DMC_MissionResult = null; //ミッション結果

    private static Image m_aImage = null; //汎用イメージ

    private static int[] m_nSoubiStatus = null; //装備ステータス

    private static int[] m_nLevelStatus = null; //レベルステータス

    private static int m_nNowMissionNo = 0; //現在実行中、または最後に終了したミッションのNO

    private static int m_nOldMissionNo = 0; //選択しようとしているミッションのNO（旧）

    private static int m_nLastGetItemID; //ミッション中に取得した最後のアイテムのID

    /** STATE_RESULT用パラメータ */
    private static int st_result__m_nScene; //画面の状態
    private static int st_result__m_nOldScene; //画面の状態（旧）
    private static int st_result__m_nMenu; //メニューカレントNo
    private static int st_result__m_nOldMenu; //メニューカレントNo（旧）
    private static int st_result__m_nNextScene;//次の画面の状態
    /**
     * This value is a reward display step in scene 1, and later holds a horizontal position that
     * scene 5 tests against 0.
     */
    private static int m_nDispResultStep; //結果表示カウント
    private static boolean m_bBunkiBlock; //分岐失敗判定
    private static int m_bNewRoute; //次の行き先

    /** フラグ */
    private boolean selectPressed;

    DMC_SaveData m_acSaveData = new DMC_SaveData();

    final int m_aTreasuerOrbNum[];
    final int m_aStyleLevel[];

    int scrolledTopLine;

    /**
     * STATE_RESULT(リザルト)
     */
    private void runState_Result()
    {
        // Nothing on the result screen runs while the shared image is null; this frame only
        // requests state 12, and input is not read.
        if (m_aImage == null)
        {
            changeState(12);
            return;
        }

        final int a_nTrig = m_input.getTrig();//トリガーキーを取得
        // The scan state is read so the input object is updated, but the value is not used.
        m_input.getScan();//スキャンキーを取得（値は使わない）

        // 0x10000: 決定, 0x1000 / 0x8000: 移動キー
        switch (st_result__m_nScene)
        {
            case 1:
                //スコアを表示

                if ((a_nTrig & 0x10000) != 0 || selectPressed)
                {

                    selectPressed = false;

                    boolean a_bGoSkill = false;
                    // On step 0 the first press only advances to step 1. On step 1 the reward is
                    // granted and the step becomes 2 only if something new was given, so already
                    // owned or empty rewards skip straight to scene 2.
                    if (m_nDispResultStep < 2)
                    {
                        if (m_nDispResultStep == 1)
                        {
                            // b_arm ranges: below 0 or 19 and above mean nothing to grant, 0..7
                            // index have, 8..10 index challenge 0..2, and 11..18 index treasure
                            // 0..7. For example, b_arm 13 grants treasure[2].
                            if (m_DMC_MissionResult.b_arm < 0)
                            {
                                //アーム以外の特殊能力は無し
                                a_bGoSkill = true;
                            } else if (m_DMC_MissionResult.b_arm < 8)
                            {
                                //アーム
                                if (m_acSaveData.have[m_DMC_MissionResult.b_arm] == 1)
                                {
                                    //既に持っている
                                    a_bGoSkill = true;
                                } else
                                {
                                    //未取得
                                    m_acSaveData.have[m_DMC_MissionResult.b_arm] = 1;
                                }
                            } else if (m_DMC_MissionResult.b_arm < 11)
                            {
                                //挑戦状
                                int a_challenge = m_DMC_MissionResult.b_arm - 8;
                                if (m_acSaveData.challenge[a_challenge] == 1)
                                {
                                    //既に持っている
                                    a_bGoSkill = true;
                                } else
                                {
                                    //未取得
                                    m_acSaveData.challenge[a_challenge] = 1;
                                }
                            } else if (m_DMC_MissionResult.b_arm < 19)
                            {
                                //宝箱
                                final int a_treasure = m_DMC_MissionResult.b_arm - 11;
                                if (m_acSaveData.treasure[a_treasure] == 1)
                                {
                                    //既に持っている
                                    a_bGoSkill = true;
                                } else
                                {
                                    m_acSaveData.orb += m_aTreasuerOrbNum[a_treasure];
                                    //上限のチェック
                                    if (m_acSaveData.orb > 999999)
                                    {
                                        m_acSaveData.orb = 999999;
                                    }
                                    m_acSaveData.treasure[a_treasure] = 1;
                                }
                            } else
                            {
                                //無し
                                a_bGoSkill = true;
                            }
                        }

                        if (a_bGoSkill)
                        {
                            //次へ
                            m_aImage = null;
                            setMenuStatus_Result(2, 0, true);
                            // Only the low four bits of info[16] select the image, so the argument
                            // is 0..15.
                            st_init__reloadImage(m_DMC_MissionHead.info[16] & 0x0000000F);
                        } else
                        {
                            m_nDispResultStep++;
                        }
                    } else
                    {
                        //終了したので次へ
                        m_aImage = null;
                        st_init__reloadImage(m_DMC_MissionHead.info[16] & 0x0000000F);
                        setMenuStatus_Result(2, 0, true);
                    }
                }
                break;

            case 2:
                //スキルポイントを表示
                if ((a_nTrig & 0x10000) != 0 || selectPressed)
                {

                    selectPressed = false;

                    //スキルポイントの取得
                    m_acSaveData.clear[m_nNowMissionNo] = 2;

                    //セーブデータへ記録
                    //セーブ前に記録するアイテム
                    if (m_nLastGetItemID != -1)
                    {
                        // The item flag changes only from 0 to 1. An ID of -1 means nothing was
                        // picked up.
                        if (m_acSaveData.item[m_nLastGetItemID] == 0)
                        {
                            m_acSaveData.item[m_nLastGetItemID] = 1;
                        }
                    }

                    // A rank of -1 means none is recorded. Otherwise only a smaller value replaces
                    // the stored one. The byte cast wraps values outside -128..127.
                    if (m_acSaveData.rank[m_nNowMissionNo] == -1 || m_acSaveData.rank[m_nNowMissionNo] > m_DMC_MissionResult.info[5])
                    {
                        m_acSaveData.rank[m_nNowMissionNo] = (byte)m_DMC_MissionResult.info[5];
                    }

                    // This branch is taken when neither destination exists, or when info[10] is 3
                    // with checkIfBunki true and route still 0.
                    if ((m_DMC_MissionHead.info[0] == -1 && m_DMC_MissionHead.info[1] == -1) || (m_DMC_MissionHead.info[10] == 3 && checkIfBunki() && m_acSaveData.route[m_nNowMissionNo] == 0))
                    {
                        //行き先分岐が無い
                        m_bNewRoute = setIfBunki();
                        // The position is half the screen width. For example, a width of 240 gives
                        // 120, and then the first confirm in scene 5 only resets it to 0.
                        m_nDispResultStep = (m_bNewRoute >= 0) ? getWidth() >> 1 : 0;

                        if (m_bNewRoute >= 0)
                        {
                            st_result__m_nNextScene = 5;
                            setMenuStatus_Result(3, st_result__m_nOldMenu, true);
                        } else
                        {
                            setMenuStatus_Result(5, st_result__m_nOldMenu, true);
                            setCommand(6, 10);
                        }
                    } else
                    {
                        //行き先分岐がある
                        m_bNewRoute = setIfBunki();

                        m_bBunkiBlock = checkIfBunki();
                        // When info[10] is 3, the second destination is always blocked, whatever
                        // checkIfBunki returned.
                        if (m_DMC_MissionHead.info[10] == 3)
                        {
                            m_bBunkiBlock = true;
                        }

                        m_nDispResultStep = (m_bNewRoute >= 0) ? getWidth() >> 1 : 0;

                        if (m_bNewRoute >= 0)
                        {
                            st_result__m_nNextScene = 4;
                            setMenuStatus_Result(3, st_result__m_nOldMenu, true);
                        } else
                        {
                            setMenuStatus_Result(4, st_result__m_nOldMenu, true);
                            setCommand(6, 9);
                        }
                    }

                    //スコアスクロールの位置を戻す
                    BitmapFont.resetScroll();
                }

                // Scrolling is read even on the frame a confirm leaves the scene, and
                // scrolledTopLine is not bounded here.
                if ((a_nTrig & 0x1000) != 0)
                {
                    scrolledTopLine--;

                } else if ((a_nTrig & 0x8000) != 0)
                {
                    scrolledTopLine++;
                }
                break;

            case 3:
                //新記録なら表示
                if ((a_nTrig & 0x10000) != 0 || selectPressed)
                {

                    selectPressed = false;

                    setMenuStatus_Result(st_result__m_nNextScene, 0, true);
                    setCommand(6, 9);
                }
                break;

            case 4:
                //行き先を選択
                if ((a_nTrig & 0x10000) != 0 || selectPressed)
                {

                    selectPressed = false;

                    //ミッションの移動アニメーションを開始する
                    if (st_result__m_nMenu == 0)
                    {
                        if (m_DMC_MissionHead.info[0] != -1)
                        {
                            // A destination is marked 3 only while it is 0, so an existing clear
                            // state such as 2 is never downgraded.
                            if (m_acSaveData.clear[m_DMC_MissionHead.info[0]] == 0)
                            {
                                m_acSaveData.clear[m_DMC_MissionHead.info[0]] = 3;
                            }
                            m_nOldMissionNo = m_DMC_MissionHead.info[0];
                            setMissionFootMark(m_nNowMissionNo, m_nOldMissionNo);
                            setMenuStatus_Result(8, 0, false);
                            setCommand(0, 0);
                        }
                    } else
                    {
                        // The second destination is entered only if it is not blocked and it
                        // exists. Otherwise the confirm press does nothing except reset the
                        // scroll.
                        if (!m_bBunkiBlock && m_DMC_MissionHead.info[1] != -1)
                        {
                            if (m_acSaveData.clear[m_DMC_MissionHead.info[1]] == 0)
                            {
                                m_acSaveData.clear[m_DMC_MissionHead.info[1]] = 3;
                            }
                            m_nOldMissionNo = m_DMC_MissionHead.info[1];
                            setMissionFootMark(m_nNowMissionNo, m_nOldMissionNo);
                            setMenuStatus_Result(8, 0, false);
                            setCommand(0, 0);
                        }
                    }

                    //スコアスクロールの位置を戻す
                    BitmapFont.resetScroll();
                } else if ((a_nTrig & 0x1000) != 0)
                {
                    //左に動かす
                    if (m_DMC_MissionHead.info[1] != -1)
                    {
                        // Adding 2 before the modulo keeps the cursor non-negative, because Java's
                        // % keeps the sign of the dividend. The cursor toggles 0 and 1 only when a
                        // second destination exists.
                        st_result__m_nMenu--;
                        st_result__m_nMenu += 2;
                        st_result__m_nMenu %= 2;
                    }
                    // The cursor still moves onto a blocked choice; only the sound differs.
                    if ((st_result__m_nMenu == 1) && ((m_DMC_MissionHead.info[10] == 1) || (m_DMC_MissionHead.info[10] == 2)) && (m_bBunkiBlock))
                    {
                        //ブロックされた
                        setCommand(6, 0);

                    } else
                    {
                        //変更
                        setCommand(6, 9);
                    }

                } else if ((a_nTrig & 0x8000) != 0)
                {
                    //右に動かす
                    if (m_DMC_MissionHead.info[1] != -1)
                    {
                        st_result__m_nMenu++;
                        st_result__m_nMenu %= 2;
                    }
                    if ((st_result__m_nMenu == 1) && ((m_DMC_MissionHead.info[10] == 1) || (m_DMC_MissionHead.info[10] == 2)) && (m_bBunkiBlock))
                    {
                        //ブロックされた
                        setCommand(6, 0);

                    } else
                    {
                        //変更
                        setCommand(6, 9);
                    }
                }
                break;

            case 5:
                //ミッションセレクトへ戻る
                if ((a_nTrig & 0x10000) != 0 || selectPressed)
                {

                    selectPressed = false;

                    if (m_nDispResultStep == 0)
                    {

                        initMissionFootMark();
                        setMenuStatus_Result(8, 0, false);
                        setCommand(0, 0);
                    } else
                    {
                        m_nDispResultStep = 0;
                    }
                }
                break;

            case 6:
                //ショップを出ます　よろしいですか？

                if ((a_nTrig & 0x10000) != 0 || selectPressed)
                {

                    selectPressed = false;

                    switch (st_result__m_nMenu)
                    {
                        case 0:
                            //はい
                            setVertualState(10);
                            DMC_stopBGM();
                            setMenuStatus_Result(8, 0, false);
                            setCommand(0, 0);
                            // The return skips the break; menu values other than 0 and 1 just fall
                            // through to the break.
                            return;

                        case 1:
                            //いいえ
                            st_result__m_nScene = st_result__m_nOldScene;
                            st_result__m_nMenu = st_result__m_nOldMenu;
                            DMC_playSound(0);
                            setCommand(6, 9);
                            return;

                    }
                } else if ((a_nTrig & 0x1000) != 0)
                {
                    //上に動かす
                    st_result__m_nMenu = 0;
                } else if ((a_nTrig & 0x8000) != 0)
                {
                    //下に動かす
                    st_result__m_nMenu = 1;
                }
                break;

            case 7:
                //強制移動
                changeState(3, false);
                break;

            case 8:
                //装備の経験値を取得
                m_acSaveData.exp[m_nSoubiStatus[0]] += m_DMC_MissionResult.exp;
                //上限のチェック
                if (m_acSaveData.exp[m_nSoubiStatus[0]] > m_aStyleLevel[m_nLevelStatus[0]])
                {
                    m_acSaveData.exp[m_nSoubiStatus[0]] = m_aStyleLevel[m_nLevelStatus[0]];
                }
                //ここでレベルアップもする
                if ((m_nLevelStatus[0] < (m_aStyleLevel.length - 1)) && (m_acSaveData.exp[m_nSoubiStatus[0]] == m_aStyleLevel[m_nLevelStatus[0]]))
                {
                    m_acSaveData.exp[m_nSoubiStatus[0]] = 0;
                    m_acSaveData.l_style[m_nSoubiStatus[0]] += 1;
                }
                //ミッションの取得オーブ
                m_acSaveData.orb += m_DMC_MissionResult.b_orb;
                //上限のチェック
                if (m_acSaveData.orb > 999999)
                {
                    m_acSaveData.orb = 999999;
                }

                //初期化はすんだ
                m_acSaveData.init = 1;

                //セーブデータ保存
                rs_SaveData(false);
                setMenuStatus_Result(7, 0, false);
                break;
        }
    }
}
