import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Vector3D;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * <p>ゲームメイン用ＧＡＭＥＣＡＮＶＡＳ</p>
 */
public final class DevilMayCry_J_Canvas extends GameCanvas implements Runnable, GameConstants, ConstantsUtilInput {
    private static Util_Input m_input = new Util_Input();
    private static AffineTrans m_mtxCamera = null;
    private static int[] m_aPosX;
    private static int[] m_aPosY;
    private static int[] m_aPosZ;
    private static int[] m_aOldPosX;
    private static int[] m_aOldPosZ;
    private static int[] m_aRotateY;
    private static int[] m_nAct = null;
    private static int[] m_nNextAct = null;
    private static int[] m_nActFrame = null;
    private static DMC_MissionHead m_DMC_MissionHead = null;
    private static DMC_Map m_DMC_Map = null;
    private static int[] m_nSoubiStatus = null;
    private static int m_nMasterCount = 0;
    private static int[] m_nKeyConfig = null;
    private static int[] m_aGridXZ;
    private static int[] m_aMiniMapLevel;
    private static boolean m_bDownSword;
    private static boolean m_bPreDownSword;
    private static boolean m_bPreTameGun;
    private static Vector3D m_KeyDirection;
    private static int m_KeyBit;
    private static boolean m_bKeyLock;
    private static byte m_KeyMove;
    private static int m_bEnigmaArrow;
    private static int[][] m_aaPlayerInfo;
    private static int[] m_aBossInfo;
    private static int[] m_GunInfo;
    private static int m_nActTame;
    final int[][][] m_aaaDefWazaInfo;
    final byte[][] m_aaStyleRenzokuIniNum;
    final byte[][][] m_aaaTameActInfo;

    /**
     * Runs one frame of player 0. It filters input by mission rules, moves by the current act,
     * takes new actions only outside committed frames, then runs hit checks. It returns early
     * while [1] is 0, while [5] counts down, or in act 4, and in those frames no hit or damage
     * check runs.
     */
    private void runPlayer() {
        // キー入力の処理
        int a_nTrig = m_input.getTrig();
        int a_nScan = m_input.getScan();

        // info[6] 3 or 5 removes key 1, plus key 3 when m_nSoubiStatus[0] is 0. 4 or 5 removes key
        // 0, plus key 3 when it is 1, so 5 gets both limits. Bits are cleared from trigger and
        // scan alike, so a held key cannot get through either way.
        if (m_DMC_MissionHead.info[6] == 3
                || m_DMC_MissionHead.info[6] == 5) {
            a_nTrig &= ~m_nKeyConfig[1];
            a_nScan &= ~m_nKeyConfig[1];
            if (m_nSoubiStatus[0] == 0) {
                a_nTrig &= ~m_nKeyConfig[3];
                a_nScan &= ~m_nKeyConfig[3];
            }
        }
        if (m_DMC_MissionHead.info[6] == 4
                || m_DMC_MissionHead.info[6] == 5) {
            a_nTrig &= ~m_nKeyConfig[0];
            a_nScan &= ~m_nKeyConfig[0];
            if (m_nSoubiStatus[0] == 1) {
                a_nTrig &= ~m_nKeyConfig[3];
                a_nScan &= ~m_nKeyConfig[3];
            }
        }
        // While [24] >= 0, the only new press kept is a key 1 press that continues act 6 to 7 or 7
        // to 8, on the ground and within the frame window. Every other new press is dropped this
        // frame, but held keys in a_nScan still count.
        if (m_aaPlayerInfo[0][24] >= 0) {
            if (m_nAct[0] == 6
                    && m_nActFrame[0] < m_aaaDefWazaInfo[m_nSoubiStatus[1]][0][2] + 1) {
                if ((a_nTrig & m_nKeyConfig[1]) != 0
                        && m_aPosY[0] == m_aMiniMapLevel[0] * 150) {
                    m_nNextAct[0] = 7;
                }
            } else if (m_nAct[0] == 7
                    && m_nActFrame[0] < m_aaaDefWazaInfo[m_nSoubiStatus[1]][1][2] + 1) {
                if ((a_nTrig & m_nKeyConfig[1]) != 0
                        && m_aPosY[0] == m_aMiniMapLevel[0] * 150) {
                    m_nNextAct[0] = 8;
                }
            }
            a_nTrig = 0;
        }

        // タメ攻撃終了フラグ
        boolean a_bStyleTameEnd = false;

        final int COUNTER_TIME = 12;


        if (m_aaPlayerInfo[0][1] == 0)
            return;


        if (m_aaPlayerInfo[0][5] > 0) {
            m_aaPlayerInfo[0][5]--;
            // [5] pushes the player back over a countdown. After the decrement it must stay below
            // 12, or the divisor 12 - [5] is zero or negative. With [5] at 11 the speed is 640,
            // capped to 400; at 0 it is 640 / 12 = 53.
            int a_speed = 640
                    / (COUNTER_TIME - m_aaPlayerInfo[0][5]);
            if (a_speed > 400)
                a_speed = 400;

            gi_moveModel(0, 0, 0, -a_speed);
            return;
        }



        /*-------------------------------------*/
        /*          動かすロジック開始         */
        /*-------------------------------------*/

        if (4 == m_nAct[0])
            return;

        // 方向キーの判定は共通にする
        final int KEY_DIR_MASK = 0xF << 12;
        int a_KeyMoveMask = KEY_DIR_MASK;
        // m_KeyMove is -1 with no direction held. It becomes 3 on the first held frame and counts
        // down to 0, so it is above 0 only in the first three frames of a press. The directional
        // key 1 input reads that as a recent press.
        if ((a_nScan & KEY_DIR_MASK) == 0) {
            if (m_KeyMove >= 0)
                m_KeyMove = -1;
        } else if (m_KeyMove > 0)
            m_KeyMove--;
        else if (m_KeyMove < 0) {
            m_KeyMove = 3;
        }


        // 技ごとの移動処理
        if (6 <= m_nAct[0] && m_nAct[0] <= 12
                || 13 == m_nAct[0]
                && 5 == m_aaaDefWazaInfo[m_nSoubiStatus[1]][7][7] || 25 == m_nAct[0]
                || 15 <= m_nAct[0] && m_nAct[0] <= 17
                || 21 <= m_nAct[0] && m_nAct[0] <= 24
                || 26 <= m_nAct[0] && m_nAct[0] <= 28) {
            int a_waza = getWazaID();
            if (a_waza >= 0) {

                // さくっとXZの移動
                switch (m_aaaDefWazaInfo[m_nSoubiStatus[a_waza < 10 ? 1 : 2]][a_waza][7]) {
                case 1:
                    if (m_nActFrame[0] == m_aaaDefWazaInfo[m_nSoubiStatus[a_waza < 10 ? 1 : 2]][a_waza][8])
                        gi_moveModel(0, 0, 0, 80);
                    break;

                case 2:
                    if (m_nActFrame[0] <= m_aaaDefWazaInfo[m_nSoubiStatus[a_waza < 10 ? 1
                            : 2]][a_waza][8])
                        gi_moveModel(0, 0, 0, 160);
                    break;

                case 4:
                    if (m_nActFrame[0] <= m_aaaDefWazaInfo[m_nSoubiStatus[a_waza < 10 ? 1
                            : 2]][a_waza][8]) {
                        gi_moveModel(0, 0, 0, -160);
                    }
                    break;

                case 6:
                    if (m_nActFrame[0] >= m_aaaDefWazaInfo[m_nSoubiStatus[a_waza < 10 ? 1
                            : 2]][a_waza][8]
                            && m_nActFrame[0] < m_aaaDefWazaInfo[m_nSoubiStatus[a_waza < 10 ? 1
                                    : 2]][a_waza][2])
                        gi_moveModel(0, 0, 0, 160);
                    break;

                default:
                }
            }
            // Waza 5 with field [2] at 1 in m_aaaTameActInfo fires a shot on frame [2].
            if (a_waza == 5
                    && m_aaaTameActInfo[0][m_nSoubiStatus[1]][2] == 1
                    && m_nActFrame[0] == m_aaaDefWazaInfo[m_nSoubiStatus[1]][5][2]) {
                initGun(-1, 5);
            }
        } else if (m_nAct[0] == 3) {
            // Act 3 moves 320 / frame up to frame 5, so this must not run at frame 0. Frames 1 to
            // 5 give 320, 160, 106, 80, 64.
            if (m_nActFrame[0] <= 5)
                gi_moveModel(0, 0, 0, 320 / m_nActFrame[0]);
        } else if ((a_nScan & KEY_DIR_MASK) != 0) {

            if (m_aaPlayerInfo[0][32] != 1) {
                // XZ(横)移動
                if ((a_nScan & KEY_DIR_MASK) == m_KeyBit
                        && (m_KeyDirection.x != 0 || m_KeyDirection.z != 0)
                        && m_bKeyLock == true) {
                    // キーロックがかかっている時は移動方向を変えない
                    m_aPosX[0] += m_KeyDirection.x;
                    m_aPosZ[0] += m_KeyDirection.z;
                } else {
                    int a_x = 0;
                    int a_z = 0;
                    m_bKeyLock = false;
                    m_KeyDirection.x = 0;
                    m_KeyDirection.y = 0;
                    m_KeyDirection.z = 0;
                    int a_FinalSpeed = 80;
                    // Acts 18 to 20 move at half speed, 40, and call rotateNearEnemy.
                    if (20 >= m_nAct[0] && m_nAct[0] >= 18) {
                        a_FinalSpeed = a_FinalSpeed / 2;
                        rotateNearEnemy();
                    }
                    // The camera matrix uses 4096 as 1.0, so >> 12 scales back, and * binds before
                    // >>. With m02 at 4096 and speed 80 the step is 80. Opposite keys cancel, and
                    // two held directions add without renormalising.
                    if ((a_nScan & 0x1000) != 0) {
                        m_KeyDirection.x += m_mtxCamera.m02 * a_FinalSpeed
                                >> 12;
                        m_KeyDirection.z -= m_mtxCamera.m22 * a_FinalSpeed
                                >> 12;
                    }
                    if ((a_nScan & 0x8000) != 0) {
                        m_KeyDirection.x -= m_mtxCamera.m02 * a_FinalSpeed
                                >> 12;
                        m_KeyDirection.z += m_mtxCamera.m22 * a_FinalSpeed
                                >> 12;
                    }
                    if ((a_nScan & 0x2000) != 0) {
                        m_KeyDirection.x -= m_mtxCamera.m00 * a_FinalSpeed
                                >> 12;
                        m_KeyDirection.z += m_mtxCamera.m20 * a_FinalSpeed
                                >> 12;
                    }
                    if ((a_nScan & 0x4000) != 0) {
                        m_KeyDirection.x += m_mtxCamera.m00 * a_FinalSpeed
                                >> 12;
                        m_KeyDirection.z -= m_mtxCamera.m20 * a_FinalSpeed
                                >> 12;
                    }
                    a_x += m_KeyDirection.x;
                    a_z += m_KeyDirection.z;
                    m_aPosX[0] += a_x;
                    m_aPosZ[0] += a_z;
                    // Kept for the comparison above on the next frame.
                    m_KeyBit = (a_nScan & KEY_DIR_MASK);
                }
            }


            // 移動方向にプレイヤの向きをあわせる
            if (false == (m_aPosY[0] != m_aMiniMapLevel[0]
                    * 150
                    || 18 <= m_nAct[0]
                    && m_nAct[0] <= 20)) {
                int r_xz;
                r_xz = atan2(m_aOldPosZ[0] - m_aPosZ[0], m_aOldPosX[0]
                        - m_aPosX[0]);

                int diff = M3D_Rotate_Sub(m_aRotateY[0], -1024
                        + r_xz);
                final int D_SPEED = 500;
                // Turns at most 500 units per frame and snaps once closer than that. Adding 4096
                // before % keeps the result in 0..4095, since Java % keeps the dividend's sign:
                // 100 - 500 + 4096 = 3696.
                if (diff < -D_SPEED) {
                    m_aRotateY[0] = (m_aRotateY[0] + 4096 + D_SPEED) % 4096; // +
                } else if (diff > D_SPEED) {
                    m_aRotateY[0] = (m_aRotateY[0] + 4096 - D_SPEED) % 4096; // -
                } else {
                    m_aRotateY[0] = -1024 + r_xz + 4096;
                    m_aRotateY[0] %= 4096;

                }

            }

            // 待機中なら走りへ
            if (m_nAct[0] == 0)
                m_nAct[0] = 1;

        } else {
            // Cleared so a later press cannot match stale bits and reuse a locked direction.
            m_KeyBit = 0;
            if (m_nAct[0] == 1) {
                m_nAct[0] = 0;
            }
        }
        /*-------------------------------------*/
        /*          動かすロジック終了         */
        /*-------------------------------------*/


        if (m_nAct[0] != 9 && m_nAct[0] != 13
                && (m_nAct[0] != 6
                || m_nActFrame[0] >= m_aaaDefWazaInfo[m_nSoubiStatus[1]][0][2] + 1)
                && (m_nAct[0] != 7
                || m_nActFrame[0] >= m_aaaDefWazaInfo[m_nSoubiStatus[1]][1][2] + 1)
                && (m_nAct[0] != 8
                || m_nActFrame[0] >= m_aaaDefWazaInfo[m_nSoubiStatus[1]][2][2] + 1)
                && (m_nAct[0] != 10
                || m_nActFrame[0] >= m_aaaDefWazaInfo[m_nSoubiStatus[1]][4][2] + 1)
                && (m_nAct[0] != 24
                || m_nActFrame[0] >= m_aaaDefWazaInfo[m_nSoubiStatus[1]][4][2] + 1
                                && m_nSoubiStatus[2] == 1)
                && (m_nAct[0] != 12
                || m_nActFrame[0] >= m_aaaDefWazaInfo[m_nSoubiStatus[1]][6][2] + 1)
                && (15 > m_nAct[0] || m_nAct[0] > 20)
                && (21 > m_nAct[0] || m_nAct[0] > 23)
                && (26 > m_nAct[0] || m_nAct[0] > 28)
                && (m_nAct[0] != 3 || m_nActFrame[0] > 5)) {

            // Holding key 1 on the first frame after act 12 ends turns it into a jump. [32] at 1
            // stops key-driven horizontal movement and the jump direction setup below.
            if (m_nAct[0] == 12
                    && m_nActFrame[0] == m_aaaDefWazaInfo[m_nSoubiStatus[1]][6][2] + 1
                    && (a_nScan & m_nKeyConfig[1]) != 0) {
                a_nTrig |= m_nKeyConfig[2];
                m_KeyDirection.x = 0;
                m_KeyDirection.y = 0;
                m_KeyDirection.z = 0;
                m_aaPlayerInfo[0][32] = 1;
            }

            // ジャンプ
            if (m_GunInfo[0] != 1 && (a_nTrig & m_nKeyConfig[2]) != 0) {
                boolean a_bFlag = false;
                // Any jump press ends the tame state.
                m_aaPlayerInfo[0][24] = -1;
                // Only exactly level * 150 counts as standing. A ground jump sets [7] to 1, which
                // allows one more jump in the air.
                if (m_aPosY[0] == m_aMiniMapLevel[0] * 150) {
                    if (m_nAct[0] != 2) {
                        m_aaPlayerInfo[0][7] = 1;
                        m_aaPlayerInfo[0][8] += 600;
                        a_bFlag = true;
                        m_nAct[0] = 2;
                        m_nActFrame[0] = 0;
                        m_nNextAct[0] = -1;
                    }
                } else if (m_aaPlayerInfo[0][7] == 1) {
                    // 向いている方向の隣のマスがマップ外か今の高さ以上なら再ジャンプ
                    if (2660 <= m_aRotateY[0] && m_aRotateY[0] < 3484) {
                        if (m_aGridXZ[0] % 16 - 1 < 0) {
                            a_bFlag = true;
                        } else if (m_aPosY[0] <= (m_DMC_Map.level[m_aGridXZ[0] - 1] & 0xff) * 150) {
                            a_bFlag = true;
                        }
                    }
                    if (612 <= m_aRotateY[0] && m_aRotateY[0] < 1636) {
                        if (m_aGridXZ[0] % 16 + 1 >= 16) {
                            a_bFlag = true;
                        } else if (m_aPosY[0] <= (m_DMC_Map.level[m_aGridXZ[0] + 1] & 0xff) * 150) {
                            a_bFlag = true;
                        }
                    }
                    if (1636 <= m_aRotateY[0] && m_aRotateY[0] < 2660) {
                        if (m_aGridXZ[0] - 16 < 0) {
                            a_bFlag = true;
                        } else if (m_aPosY[0] <= (m_DMC_Map.level[m_aGridXZ[0] - 16] & 0xff) * 150) {
                            a_bFlag = true;
                        }
                    }
                    if (3484 <= m_aRotateY[0] && m_aRotateY[0] < 4096
                            || m_aRotateY[0] >= 0 && m_aRotateY[0] < 612) {
                        if (m_aGridXZ[0] + 16 >= 256) {
                            a_bFlag = true;
                        } else if (m_aPosY[0] <= (m_DMC_Map.level[m_aGridXZ[0] + 16] & 0xff) * 150) {
                            a_bFlag = true;
                        }
                    }
                    // This jump uses up [7], sets the upward speed rather than adding to it, and
                    // puts [12] back to 120.
                    if (a_bFlag) {
                        m_aaPlayerInfo[0][7] = 0;
                        m_aaPlayerInfo[0][8] = 600;
                        a_bFlag = true;
                        m_nAct[0] = 2;
                        m_nActFrame[0] = 0;
                        m_nNextAct[0] = -1;
                        m_aaPlayerInfo[0][12] = 120;
                    }
                }
                // The jump direction comes from the keys at speed 80, unless key lock is on or
                // [32] is set.
                if (a_bFlag && !m_bKeyLock && m_aaPlayerInfo[0][32] == 0) {
                    m_KeyDirection.x = 0;
                    m_KeyDirection.z = 0;
                    if ((a_nScan & 0x1000) != 0) {
                        m_KeyDirection.x += m_mtxCamera.m02 * 80 >> 12;
                        m_KeyDirection.z -= m_mtxCamera.m22 * 80 >> 12;
                    }
                    if ((a_nScan & 0x8000) != 0) {
                        m_KeyDirection.x -= m_mtxCamera.m02 * 80 >> 12;
                        m_KeyDirection.z += m_mtxCamera.m22 * 80 >> 12;
                    }
                    if ((a_nScan & 0x2000) != 0) {
                        m_KeyDirection.x -= m_mtxCamera.m00 * 80 >> 12;
                        m_KeyDirection.z += m_mtxCamera.m20 * 80 >> 12;
                    }
                    if ((a_nScan & 0x4000) != 0) {
                        m_KeyDirection.x += m_mtxCamera.m00 * 80 >> 12;
                        m_KeyDirection.z -= m_mtxCamera.m20 * 80 >> 12;
                    }
                }
            }

            // 上昇中
            if (m_aaPlayerInfo[0][8] > 0) {
                m_aPosX[0] += m_KeyDirection.x;
                m_aPosZ[0] += m_KeyDirection.z;
                m_aPosY[0] += m_aaPlayerInfo[0][8];
                m_aaPlayerInfo[0][8] -= m_aaPlayerInfo[0][12];
                if (m_aaPlayerInfo[0][8] <= 0) {
                    m_aaPlayerInfo[0][8] = 0;
                }
            }

            // タメ中
            if (m_aaPlayerInfo[0][24] >= 0) {
                // The held button depends on m_nSoubiStatus[0]: key 1 for 0, key 0 for 1. Once
                // [24] is above 0 it counts up each frame, and the frame alternates between base
                // and base + 1. At 50 it ends on base + 2.
                if ((a_nScan & m_nKeyConfig[1]) != 0 && m_nSoubiStatus[0] == 0
                        || (a_nScan & m_nKeyConfig[0]) != 0 && m_nSoubiStatus[0] == 1) {
                    if (m_aaPlayerInfo[0][24] != 0) {
                        m_aaPlayerInfo[0][24]++;
                        m_nAct[0] = m_aaaTameActInfo[m_nSoubiStatus[0]][m_nSoubiStatus[1 + m_nSoubiStatus[0]]][0];
                        m_nActFrame[0] = m_aaaTameActInfo[m_nSoubiStatus[0]][m_nSoubiStatus[1 + m_nSoubiStatus[0]]][1]
                                + m_aaPlayerInfo[0][24] % 2;
                        if (m_aaPlayerInfo[0][24] >= 50) {
                            a_bStyleTameEnd = true;
                            m_nActFrame[0] = m_aaaTameActInfo[m_nSoubiStatus[0]][m_nSoubiStatus[1 + m_nSoubiStatus[0]]][1]
                                    + 2;
                        }
                    }
                } else {
                    // キーを離したらタメ終了
                    m_aaPlayerInfo[0][25] = m_aaPlayerInfo[0][24];
                    // On release [25] becomes [24] times field [4]. For example, 20 times 3 keeps
                    // the follow-up window open 60 frames.
                    m_aaPlayerInfo[0][25] *= m_aaaTameActInfo[m_nSoubiStatus[0]][m_nSoubiStatus[1 + m_nSoubiStatus[0]]][4];
                    a_bStyleTameEnd = true;
                    if (m_aaPlayerInfo[0][24] != 0) {
                        m_nAct[0] = m_aaaTameActInfo[m_nSoubiStatus[0]][m_nSoubiStatus[1 + m_nSoubiStatus[0]]][0];
                        m_nActFrame[0] = m_aaaTameActInfo[m_nSoubiStatus[0]][m_nSoubiStatus[1 + m_nSoubiStatus[0]]][1]
                                + 2;
                    } else if (m_nAct[0]
                            == m_aaaTameActInfo[m_nSoubiStatus[0]][m_nSoubiStatus[1 + m_nSoubiStatus[0]]][0]) {
                        // A release with [24] still at 0 during the tame act returns to act 0.
                        m_aaPlayerInfo[0][24] = -1;
                        m_aaPlayerInfo[0][25] = 0;
                        m_nAct[0] = 0;
                        m_nActFrame[0] = 0;
                    }
                }
            }

            // In the [25] window a new key 0 press with m_nSoubiStatus[0] at 1 starts act 26 plus
            // the initGun result. Acts 2 to 13 close the window at once.
            if (m_aaPlayerInfo[0][25] > 0) {
                if ((a_nTrig & m_nKeyConfig[0]) != 0 && m_nSoubiStatus[0] == 1 && !a_bStyleTameEnd
                        && m_GunInfo[0] == 0 && (26 > m_nAct[0] || m_nAct[0] > 28)) {
                    // m_aRotateY is saved around rotateNearEnemy so the shot leaves the facing
                    // unchanged.
                    int a_temp = m_aRotateY[0];
                    int a_enemy = rotateNearEnemy();
                    int a_rot = initGun(a_enemy, 12);
                    m_aRotateY[0] = a_temp;
                    m_nAct[0] = 26 + a_rot;
                    m_nActFrame[0] = 0;
                    m_nNextAct[0] = -1;
                    if (m_nSoubiStatus[0] == 1)
                        m_bPreTameGun = true;
                    a_nTrig = 0;
                }
                m_aaPlayerInfo[0][25]--;
                if (2 <= m_nAct[0] && m_nAct[0] <= 13) {
                    m_aaPlayerInfo[0][25] = 0;
                }
            }

            // Buttons are not read on the first frame of a jump.
            if (m_nAct[0] != 2 || m_nActFrame[0] != 0) {

                // 攻撃ボタン
                if ((a_nTrig & m_nKeyConfig[0]) != 0) {
                    if (m_GunInfo[0] == 0 && (!m_bDownSword)) {
                        // The act is 15 standing, 18 moving and 21 in the air. With
                        // m_nSoubiStatus[2] at 2, moving stays 15 and the air keeps the current
                        // act. a_act through a_act + 2 count as one group, so a press already in
                        // it is ignored.
                        int a_act = 15;
                        if ((a_nScan & KEY_DIR_MASK) != 0) {
                            a_act = 18;
                            if (m_nSoubiStatus[2] == 2)
                                a_act = 15;
                        }
                        if (m_aPosY[0] > m_aMiniMapLevel[0]
                                * 150) {
                            a_act = 21;
                            if (m_nSoubiStatus[2] == 2) {
                                a_act = m_nAct[0];
                            }
                            m_aaPlayerInfo[0][32] = 1;
                        }

                        if ((a_act > m_nAct[0] || m_nAct[0] > a_act + 2)
                                && (26 > m_nAct[0] || m_nAct[0] > 28)) {
                            if (a_act == 21) {
                                // The first air attack drops [12] from 120 to 3, so upward speed
                                // is lost more slowly. Each later one triples it and caps at 119:
                                // 3, 9, 27, 81, 119. It never returns to exactly 120, which would
                                // restart at 3.
                                if (m_aaPlayerInfo[0][12] == 120) {
                                    m_aaPlayerInfo[0][12] = 3;
                                } else if (m_aaPlayerInfo[0][12] < 120) {
                                    m_aaPlayerInfo[0][12] = m_aaPlayerInfo[0][12] * 3;
                                    if (m_aaPlayerInfo[0][12] >= 120)
                                        m_aaPlayerInfo[0][12] = 119;
                                }
                            }

                            int a_enemy = rotateNearEnemy();

                            int a_rot = initGun(a_enemy, 10);
                            m_nAct[0] = a_act + a_rot;
                            m_nActFrame[0] = 0;
                            m_nNextAct[0] = -1;

                            if (m_nSoubiStatus[0] == 1)
                                m_bPreTameGun = true;

                        }
                    }
                }

                else if ((a_nTrig & m_nKeyConfig[1]) != 0) {

                    if ((a_nScan & KEY_DIR_MASK) != 0) {

                        if (m_nAct[0] != 13 && (!m_bPreDownSword)) {
                            int a_rot_y = m_aRotateY[0];
                            rotateNearEnemy();
                            int a_act = 9;

                            // A direction newly pressed this frame, or within the m_KeyMove
                            // window, gives act 12 instead of 9. Repeating the same act restores
                            // the facing.
                            if (0 != (a_nTrig & (KEY_DIR_MASK))) {

                                a_act = 12; // 別攻撃呼び出し

                            }
                            else if (m_KeyMove > 0)
                            {
                                a_act = 12;
                            }
                            if (m_nAct[0] != a_act) {
                                m_nAct[0] = a_act;
                                m_nActFrame[0] = 0;
                            } else {
                                m_aRotateY[0] = a_rot_y;
                            }
                        }
                    } else if (m_nAct[0] != 8
                            && m_nAct[0] != 13 && (!m_bPreDownSword)) {
                        rotateNearEnemy();

                        // 攻撃を連続で呼ぶ
                        if (m_nAct[0] == 6) {
                            m_nNextAct[0] = 7;
                        } else if (m_nAct[0] == 7) {

                            m_nNextAct[0] = 8;


                        } else {
                            m_nAct[0] = 6;
                            m_nActFrame[0] = 0;

                            m_nActTame = 2;

                        }

                        // Starting the combo with m_nSoubiStatus[0] at 0 sets [24] to 0, which
                        // enters the tame state without counting.
                        if (m_nSoubiStatus[0] == 0)
                            m_aaPlayerInfo[0][24] = 0;
                    }

                }
                else if ((a_nTrig & m_nKeyConfig[3]) != 0)
                {
                    if (m_aPosY[0] > m_aMiniMapLevel[0] * 150) {
                        boolean a_stay = false;
                        m_aaPlayerInfo[0][32] = 1;
                        if (m_nSoubiStatus[0] == 0) {
                            if (m_nAct[0] != 13 && !m_bPreDownSword) {
                                if (m_nAct[0] == 6) {
                                    m_nNextAct[0] = 7;
                                } else if (m_nAct[0] == 7) {
                                    m_nNextAct[0] = 6;
                                } else {
                                    m_nAct[0] = 6;
                                    m_nActFrame[0] = 0;
                                }
                                a_stay = true;
                            }
                        } else if (m_nSoubiStatus[0] == 1) {
                            if (m_aaaDefWazaInfo[m_nSoubiStatus[2]][11][1] == 1
                                    && m_aaPlayerInfo[0][27] < m_aaaDefWazaInfo[m_nSoubiStatus[2]][11][4]) {

                                if (m_nAct[0] != 24) {
                                    m_nAct[0] = 24;
                                    m_nActFrame[0] = 0;
                                    m_nNextAct[0] = -1;

                                    initGun(-1, 11);
                                    a_stay = true;
                                }
                            }
                        }

                        if (a_stay) {
                            if (m_aaPlayerInfo[0][12] == 120) {
                                m_aaPlayerInfo[0][12] = 3;
                            } else if (m_aaPlayerInfo[0][12] < 120) {
                                m_aaPlayerInfo[0][12] = 3 * m_aaPlayerInfo[0][12];
                                if (m_aaPlayerInfo[0][12] >= 120)
                                    m_aaPlayerInfo[0][12] = 120 - 1;
                            }
                            m_aaPlayerInfo[0][8] = 0;
                        }
                    } else {
                        // m_nSoubiStatus[0] picks the set from m_nSoubiStatus[1] or [2], and field
                        // [1] at 0 enables the move. A press during it queues a repeat only while
                        // [27] is between the set's start value and 5.
                        int a_set = m_nSoubiStatus[m_nSoubiStatus[0] + 1];
                        int a_waza = 4;
                        if (m_nSoubiStatus[0] != 0)
                            a_waza = 11;
                        if (m_aaaDefWazaInfo[a_set][a_waza][1] == 0) {
                            int a_act = 10;
                            if (m_nSoubiStatus[0] != 0)
                                a_act = 24;

                            if (m_nAct[0] != a_act) {
                                m_nAct[0] = a_act;
                                m_nActFrame[0] = 0;
                                m_nNextAct[0] = -1;
                                int a_enemy = rotateNearEnemy();
                                m_aaPlayerInfo[0][27] = 0;
                                if (a_act == 24) {
                                    int a_rot = initGun(a_enemy, 11);
                                    if (m_nSoubiStatus[2] == 2)
                                    {
                                        m_nAct[0] = 15
                                                + a_rot;
                                    }
                                }
                            } else {

                                if (m_aaaDefWazaInfo[a_set][a_waza][4] > 0)
                                    if (m_aaStyleRenzokuIniNum[a_set][m_nSoubiStatus[0]] <= m_aaPlayerInfo[0][27]
                                            && m_aaPlayerInfo[0][27] < 6) {
                                        m_nNextAct[0] = a_act;

                                    }
                            }
                        }
                    }
                } else if (m_aPosY[0] <= m_aMiniMapLevel[0] * 150
                        + m_aaPlayerInfo[0][12])
                {
                    if (m_GunInfo[0] != 1)
                    {
                        if ((a_nTrig & m_nKeyConfig[4]) != 0)
                        {
                            if (m_nAct[0] != 3)
                            {
                                m_nAct[0] = 3;
                                m_nActFrame[0] = 0;
                                m_nNextAct[0] = -1;
                                if ((a_nScan & KEY_DIR_MASK) != 0)
                                {
                                    int r_xz = atan2(m_aOldPosZ[0] - m_aPosZ[0],
                                            m_aOldPosX[0] - m_aPosX[0]);

                                    int diff = M3D_Rotate_Sub(m_aRotateY[0], -1024 + r_xz);
                                    final int D_SPEED = 500;
                                    if (diff < -D_SPEED)
                                    {
                                        m_aRotateY[0] = (m_aRotateY[0] + 4096 + D_SPEED) % 4096; // +
                                    } else if (diff > D_SPEED) {
                                        m_aRotateY[0] = (m_aRotateY[0] + 4096 - D_SPEED) % 4096; // -
                                    } else {
                                        m_aRotateY[0] = -1024 + r_xz + 4096;
                                        m_aRotateY[0] %= 4096;

                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

        if (a_bStyleTameEnd && m_nSoubiStatus[0] == 1
                && m_aaPlayerInfo[0][24] > 0) {
            int a_temp = m_aRotateY[0];
            int a_enemy = rotateNearEnemy();
            m_aRotateY[0] = a_temp;
            int a_rot = initGun(a_enemy, 12);
            m_nAct[0] = 26 + a_rot;
            m_nActFrame[0] = 0;
            m_nNextAct[0] = -1;

            if (m_nSoubiStatus[0] == 1)
                m_bPreTameGun = true;
        }



        if (m_GunInfo[0] == 1) {
            checkGunHit();
            m_aaPlayerInfo[0][26] = -1;
        }
        checkSwordHit();

        // ****守備判定****
        if (m_nAct[0] != 3 || m_nActFrame[0] > 6) {
            int a_enemy = checkEnemyHit();
            if (a_enemy == -1 && m_bEnigmaArrow >= 0)
                a_enemy = checkEnemyArrowHit();
            if (a_enemy >= 0)
                runPlayerDamage(a_enemy, true);
        }
        // ***************

        // タメ攻撃が終わったら
        if (a_bStyleTameEnd) {
            if (m_nAct[0] == 11
                    && m_aaaTameActInfo[0][m_nSoubiStatus[1]][2] == 1)
                m_aaPlayerInfo[0][26] = m_aaPlayerInfo[0][24];

            m_aaPlayerInfo[0][24] = -1;
            // タメがジャンプか
            if (m_nAct[0] == 11
                    && m_aaaTameActInfo[m_nSoubiStatus[0]][m_nSoubiStatus[1 + m_nSoubiStatus[0]]][3] == 1) {
                m_aaPlayerInfo[0][7] = 1;

                // タメ攻撃と連動して、ジャンプする
                m_aaPlayerInfo[0][8] += 600;
                m_aPosY[0] += m_aaPlayerInfo[0][8];
                m_aaPlayerInfo[0][8] -= m_aaPlayerInfo[0][12];
            }
        }


        // With info[6] at 7, [2] drops by info[7] & 0xFF every other frame, for example 3 per two
        // frames. It stops only when m_aBossInfo[0] is 5 and m_aaPlayerInfo[1][2] is 0 or less.
        if ((m_aBossInfo[0] != 5 || m_aaPlayerInfo[1][2] > 0)
                && m_DMC_MissionHead.info[6] == 7) {
            if (m_nMasterCount % 2 == 0) {
                m_aaPlayerInfo[0][2] -= m_DMC_MissionHead.info[7] & 0xFF;
            }

        }

    }
}
