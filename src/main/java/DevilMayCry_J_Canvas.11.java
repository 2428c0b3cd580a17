import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Vector3D;
import java.util.Random;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Object state lives in parallel static arrays indexed by slot: slot 0 is the player and 1 to 3
 * are enemies. Angles use 4096 for a full turn.
 */
public final class DevilMayCry_J_Canvas extends GameCanvas implements Runnable, GameConstants, ConstantsUtilInput {
    private static Random m_Random = new Random();
    private static AffineTrans gc_m_mtxPosture = null;
    private static int[] m_aPosX, m_aPosY, m_aPosZ, m_aRotateY;
    private static int[] m_nAct = null, m_nNextAct = null, m_nActFrame = null;
    private static DMC_Map m_DMC_Map = null;
    private static int m_nMasterCount = 0;
    private static int[] m_aGridXZ;
    private static int m_bEnigmaArrow;
    private static int[][] m_aaPlayerInfo;
    private static int[] m_aBossInfo;
    private static int m_nMapCamera;
    final byte[][] m_aaActTable;

    // Per-frame enemy update: landing and gravity, random action selection,
    // boss behaviour and movement for each enemy slot.
    private void runEnemy() {
        fixDumbEnemyBug();
        ctrlEnemyArrow();
        /* エネミーの行動 */
        for (int i = 1; i <= 3; i++) {
            // A negative type marks an empty slot. The type also selects the m_aaActTable row.
            if (m_aaPlayerInfo[i][0] >= 0) {
                // [i][31] is a bitmask of map camera numbers. While it is nonzero, this slot is
                // skipped entirely, including the collision check, until the current camera's bit
                // is set. The mask is then cleared, so the slot runs every frame after that. A
                // mask of 0b101 wakes on camera 0 or camera 2.
                if (m_aaPlayerInfo[i][31] > 0) {
                    if ((m_aaPlayerInfo[i][31] & 1 << m_nMapCamera) > 0) {
                        m_aaPlayerInfo[i][31] = 0;
                    } else {
                        continue;
                    }
                }
                // With a boss present only slot 1 is processed. Slots 2 and 3 get neither movement
                // nor the collision check.
                if (m_aBossInfo[0] == -1 || i == 1) {
                    /* 重力処理 */
                    if (m_aaPlayerInfo[i][14] == 0) {
                        // The floor height is the unsigned map level byte times 150, so level 3
                        // gives 450. The enemy drops by [i][12] only while it is at least that far
                        // above the floor, so a step never takes it below the floor. Otherwise it
                        // snaps to the floor, but only when the upward speed [i][8] is not
                        // positive.
                        if (m_aPosY[i] >= (m_DMC_Map.level[m_aGridXZ[i]] & 0xFF) * 150
                                + m_aaPlayerInfo[i][12]) {
                            m_aPosY[i] -= m_aaPlayerInfo[i][12];
                        } else if (m_aaPlayerInfo[i][8] <= 0) {
                            m_aPosY[i] = (m_DMC_Map.level[m_aGridXZ[i]] & 0xFF) * 150;
                            // Landing during the column 6 action skips ahead past the frame in
                            // column 14 and clears the airborne flag [i][7].
                            if (m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][6]
                                    && m_nActFrame[i] <= m_aaActTable[m_aaPlayerInfo[i][0]][14]) {
                                m_nActFrame[i] = m_aaActTable[m_aaPlayerInfo[i][0]][14] + 1;
                                m_aaPlayerInfo[i][7] = 0;
                            }
                        }
                    }
                    /* 重力処理 */
                    if (m_aaPlayerInfo[i][14] == 0) {
                        if (m_aPosY[i] >= (m_DMC_Map.level[m_aGridXZ[i]] & 0xFF) * 150
                                + m_aaPlayerInfo[i][12]) {
                            m_aPosY[i] -= m_aaPlayerInfo[i][12];
                        }
                        // If the enemy is still above the floor after those steps, a fall starts
                        // with a step of 120 and the airborne flag set. This does not happen while
                        // rising or while already in the column 6 or column 2 action.
                        if (m_aPosY[i] >= (m_DMC_Map.level[m_aGridXZ[i]] & 0xFF) * 150
                                + m_aaPlayerInfo[i][12]) {
                            m_aPosY[i] -= m_aaPlayerInfo[i][12];

                            if (m_aaPlayerInfo[i][8] <= 0
                                    && m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][6]
                                    && m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][2]) {
                                m_aaPlayerInfo[i][12] = 120;
                                m_aaPlayerInfo[i][7] = 1;
                                if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                    m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][6];
                                }
                                m_nActFrame[i] = m_aaActTable[m_aaPlayerInfo[i][0]][14];
                            }
                        }
                        else if (m_aaPlayerInfo[i][8] <= 0) {
                            m_aPosY[i] = (m_DMC_Map.level[m_aGridXZ[i]] & 0xFF) * 150;
                            if (m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][6]
                                    && m_nActFrame[i] <= m_aaActTable[m_aaPlayerInfo[i][0]][14]) {
                                m_nActFrame[i] = m_aaActTable[m_aaPlayerInfo[i][0]][14] + 1;
                                m_aaPlayerInfo[i][7] = 0;
                            }
                        }
                    }
                    // While [i][6] is positive, none of the steering below runs. The branches form
                    // a priority chain: airborne jump, hang countdown, rise, the [i][5] move,
                    // column 3, column 9, and then normal behaviour when [i][1] is 1.
                    if (m_aaPlayerInfo[i][6] <= 0) {
                        if (m_aaPlayerInfo[i][7] > 0) {
                            // Jump height is applied only on the column 13 frame of the column 6
                            // action. Starting from [i][8] = 500, the rises are 500, 380, 260, 140
                            // and 20, 1300 in all; then speed and the airborne flag are reset.
                            // [i][9] = 1 suppresses the forward push of 240.
                            if (m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][6]
                                    && m_nActFrame[i] == m_aaActTable[m_aaPlayerInfo[i][0]][13]) {
                                if (m_aaPlayerInfo[i][9] != 1) {
                                    gi_moveModel(i, 0, 0, 240);
                                }
                                m_aPosY[i] += m_aaPlayerInfo[i][8];
                                m_aaPlayerInfo[i][8] -= 120;
                                if (m_aaPlayerInfo[i][8] <= 0) {
                                    m_aaPlayerInfo[i][8] = 0;
                                    m_aaPlayerInfo[i][7] = 0;
                                    m_nActFrame[i] = m_aaActTable[m_aaPlayerInfo[i][0]][14];
                                }
                            }
                        } else if (m_aaPlayerInfo[i][11] > 0) {
                            m_aaPlayerInfo[i][11]--;
                            if (m_aaPlayerInfo[i][11] <= 0) {
                                m_aaPlayerInfo[i][10] = 0;
                                m_aaPlayerInfo[i][11] = 0;
                                m_aaPlayerInfo[i][8] = 0;
                            }
                        } else if (m_aaPlayerInfo[i][10] > 0) {
                            // At the top of this rise, [i][12] is set to 0, so the gravity steps
                            // above move nothing, and [i][8] = 1 blocks the floor snap. The enemy
                            // hangs for the 3 frames counted by [i][11].
                            m_aPosY[i] += m_aaPlayerInfo[i][8];
                            m_aaPlayerInfo[i][8] -= 120;
                            if (m_aaPlayerInfo[i][8] <= 0) {
                                m_aaPlayerInfo[i][11] = 3;
                                m_aaPlayerInfo[i][8] = 1;
                                m_aaPlayerInfo[i][12] = 0;
                            }
                        } else if (m_aaPlayerInfo[i][5] > 0) {
                            // Turns toward the target and moves 320 along local z, opposite in
                            // sign to the jump push, for [i][5] frames.
                            rotateObjectTarget(i, 0);
                            gi_moveModel(i, 0, 0, -320);
                            m_aaPlayerInfo[i][5]--;
                        } else if (m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][3]) {
                            // In column 3 with [i][41] at 3, the enemy drifts 40 per frame from
                            // the column 17 frame on.
                            if (m_aaPlayerInfo[i][41] == 3) {
                                if (m_nActFrame[i] >= m_aaActTable[m_aaPlayerInfo[i][0]][17]) {
                                    gi_moveModel(i, 0, 0, -40);
                                }
                            }
                        } else if (m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][9]) {
                            // In column 9 the enemy turns while [i][24] is positive, and otherwise
                            // advances 320 while [i][17] is positive.
                            if (m_aaPlayerInfo[i][24] > 0) {
                                runEnemyRotate(i);
                            } else if (m_aaPlayerInfo[i][17] > 0) {
                                gi_moveModel(i, 0, 0, 320);
                            }
                        } else if (m_aaPlayerInfo[i][1] == 1) {
                            // This is set only when a non-boss enemy other than type 3 is close
                            // and its attack roll fails.
                            boolean a_bRotateMove = false;
                            if (m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][0]
                                    || m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][1]) {
                                // The probe point is the enemy's position pushed along the model's
                                // facing. Matrix entries are fixed point with 4096 as 1.0, hence
                                // the >> 12. With m02 = 4096 and [i][4] = 600, the probe moves 600
                                // in x.
                                Vector3D a_Vec = new Vector3D(m_aPosX[i], m_aPosY[i], m_aPosZ[i]);
                                gc_m_mtxPosture = gi_getModelView(i);
                                if (m_aBossInfo[0] == -1) {
                                    a_Vec.x += (gc_m_mtxPosture.m02 * m_aaPlayerInfo[i][4]) >> 12;
                                    a_Vec.z -= (gc_m_mtxPosture.m22 * m_aaPlayerInfo[i][4]) >> 12;
                                } else { // BOSSが手前にいるかのように判定
                                    int a_test = 1800;
                                    a_Vec.x += (gc_m_mtxPosture.m02 * a_test) >> 12;
                                    a_Vec.z -= (gc_m_mtxPosture.m22 * a_test) >> 12;
                                }
                                // 自分からプレイヤーを減算して正面からの距離を出すことにより、有効範囲を判定
                                a_Vec.x -= m_aPosX[0];
                                a_Vec.y -= m_aPosY[0];
                                a_Vec.z -= m_aPosZ[0];
                                // The distance from the probe to the player is compared with
                                // [0][4] + [i][4]. Under that sum counts as close; under twice the
                                // sum counts as mid range.
                                int a_norm = M3D_Vec3_Length(a_Vec);
                                if (m_aBossInfo[0] == -1) {
                                    if (a_norm < m_aaPlayerInfo[0][4] + m_aaPlayerInfo[i][4]) {
                                        // >>> 1 clears the sign bit, so the modulo gives 0..999,
                                        // and below 20 is a 2% chance per frame. Every roll draws
                                        // a fresh number.
                                        if (((m_Random.nextInt() >>> 1) % 1000) < 20) {
                                            switch (m_aaPlayerInfo[i][0]) {
                                                case 1:
                                                case 2:
                                                    // The action is never changed while the column 5
                                                    // action is current, but the frame counter is still
                                                    // reset.
                                                    if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                        m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][7];
                                                    }
                                                    m_nActFrame[i] = 0;
                                                    break;
                                                case 4:
                                                    if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                        m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][7];
                                                    }
                                                    m_nActFrame[i] = 0;
                                                    // The second roll replaces column 7 with column 9
                                                    // 80% of the time.
                                                    if (((m_Random.nextInt() >>> 1) % 1000) < 800) {
                                                        if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                            m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][9];
                                                        }
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        } else if (m_aaPlayerInfo[i][0] == 3) {
                                            // Type 3 at close range with no pattern running starts
                                            // pattern 1 for 10 frames.
                                            if (m_aaPlayerInfo[i][29] == 0) {
                                                m_aaPlayerInfo[i][29] = 1;
                                                m_aaPlayerInfo[i][30] = 10;
                                                if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                    m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][0];
                                                }
                                                m_nActFrame[i] = 0;
                                            }
                                        } else { // 移動する
                                            a_bRotateMove = true;
                                        }
                                    } else if (a_norm < ((m_aaPlayerInfo[0][4] + m_aaPlayerInfo[i][4]) << 1)) {
                                        switch (m_aaPlayerInfo[i][0]) {
                                            case 1:
                                            case 2:
                                                if (((m_Random.nextInt() >>> 1) % 1000) < 5) {
                                                    if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                        m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][7];
                                                    }
                                                    m_nActFrame[i] = 0;
                                                }
                                                break;
                                            case 3:
                                                if (m_aaPlayerInfo[i][29] == 0
                                                        && m_aaPlayerInfo[i][42] == 0) {
                                                    // At mid range the enemy picks pattern 2 or 3 from
                                                    // the parity of the master count, for 20 frames,
                                                    // unless [i][42] is set.
                                                    m_aaPlayerInfo[i][29] = (m_nMasterCount % 2 == 0) ? 2 : 3;
                                                    m_aaPlayerInfo[i][30] = 20;
                                                    if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                        m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][0];
                                                    }
                                                    m_nActFrame[i] = 0;
                                                }
                                                break;
                                            case 4:
                                                if (((m_Random.nextInt() >>> 1) % 1000) < 5) {
                                                    if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                        m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][7];
                                                    }
                                                    m_nActFrame[i] = 0;
                                                    if (((m_Random.nextInt() >>> 1) % 1000) < 800) {
                                                        if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                            m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][9];
                                                        }
                                                    }
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    } else {
                                        switch (m_aaPlayerInfo[i][0]) {
                                            case 1:
                                            case 2:
                                                if (((m_Random.nextInt() >>> 1) % 1000) < 5) {
                                                    if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                        m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][7];
                                                    }
                                                    m_nActFrame[i] = 0;
                                                }
                                                break;
                                            case 3:
                                                // Type 3 at long range attacks only when
                                                // m_bEnigmaArrow is negative and it is no more than
                                                // 300 below the player.
                                                if (m_bEnigmaArrow < 0 && m_aPosY[i] > m_aPosY[0] - 300) {
                                                    if (((m_Random.nextInt() >>> 1) % 1000) < 20) {
                                                        if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                            m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][7];
                                                        }
                                                        m_nActFrame[i] = 0;
                                                    }
                                                }
                                                break;
                                            case 4:
                                                if (((m_Random.nextInt() >>> 1) % 1000) < 5) {
                                                    if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                        m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][7];
                                                    }
                                                    m_nActFrame[i] = 0;
                                                    if (((m_Random.nextInt() >>> 1) % 1000) < 800) {
                                                        if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                            m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][9];
                                                        }
                                                    }
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else if (m_aBossInfo[1] != 3) {
                                    if (a_norm < 2200) { // 至近距離の場合
                                        // The boss rolls 8% per frame when m_aBossInfo[6] is
                                        // positive, and 2% otherwise.
                                        if (((m_Random.nextInt() >>> 1) % 1000) < (m_aBossInfo[6] > 0 ? 80 : 20)) {
                                            int a_per = (m_Random.nextInt() >>> 1) % 2;
                                            // The player's grid index is split by 16. A remainder
                                            // below 8 picks the first of each pair, and 8 or more
                                            // picks the second, giving 3 to 6. 25% of the time
                                            // this is replaced by 1 or 2.
                                            m_nNextAct[i] = 3 + (a_per * 2) + (((m_aGridXZ[0] % 16) < 8) ? 0 : 1);
                                            if (((m_Random.nextInt() >>> 1) % 1000) < 250) {
                                                m_nNextAct[i] = 1 + (((m_aGridXZ[0] % 16) < 8) ? 0 : 1);
                                            }
                                            if (m_nNextAct[i] >= 3) {
                                                if (((m_Random.nextInt() >>> 1) % 1000) < 700) {
                                                    // For a non-negative index, a_ichi runs from -8 to
                                                    // 7. Remainders 7, 8 and 9 pick 5 or 6 by a_per;
                                                    // lower remainders pick 3 and higher ones pick 4. A
                                                    // remainder of 3 gives -5, and so 3.
                                                    int a_ichi = (m_aGridXZ[0] % 16) - 8;
                                                    if (Math.abs(a_ichi) < 2) {
                                                        m_nNextAct[i] = 5 + a_per;
                                                    } else if (((a_ichi) < 0)) {
                                                        m_nNextAct[i] = 3;
                                                    } else {
                                                        m_nNextAct[i] = 4;
                                                    }
                                                }
                                            }
                                            if (m_nNextAct[i] == 1 || m_nNextAct[i] == 2) {
                                                // Choices 1 and 2 also set m_aBossInfo[13].
                                                m_aBossInfo[13] = 1;
                                            }
                                        }
                                    } else {
                                        // Beyond 2200 the choice is made every frame with no roll.
                                        // A quotient of 10 or less always sets m_aBossInfo[13]; a
                                        // larger quotient sets it 25% of the time and clears it
                                        // otherwise.
                                        m_nNextAct[i] = 1 + (((m_aGridXZ[0] % 16) < 8) ? 0 : 1);
                                        if (m_nNextAct[i] == 1 || m_nNextAct[i] == 2) {
                                            if (((m_aGridXZ[0] / 16)) <= 10) {
                                                m_aBossInfo[13] = 1;
                                            } else {
                                                if (((m_Random.nextInt() >>> 1) % 1000) < 250) {
                                                    m_aBossInfo[13] = 1;
                                                } else {
                                                    m_aBossInfo[13] = 0;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (m_aBossInfo[0] == -1) {
                                if (m_aaPlayerInfo[i][0] == 2) {
                                    // Type 2 turns only in the column 1 action. A 2% roll switches
                                    // it to column 0 and sets [i][6], which stops the steering
                                    // chain while it stays positive.
                                    if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][0]
                                            && m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][1]) {
                                        runEnemyRotate(i);
                                        if (((m_Random.nextInt() >>> 1) % 1000) < 20) {
                                            if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][0];
                                            }
                                            m_nActFrame[i] = 0;
                                            m_aaPlayerInfo[i][6] = 1;
                                        }
                                    }
                                } else if (m_aaPlayerInfo[i][29] > 0) {
                                    // [i][29] selects a movement pattern and [i][30] counts its
                                    // frames.
                                    int a_Speed = 40;
                                    switch (m_aaPlayerInfo[i][29]) {
                                        case 1:
                                            runEnemyRotate(i);
                                            gi_moveModel(i, 0, 0, -a_Speed);
                                            break;
                                        case 2:
                                        case 3:
                                            if (m_aaPlayerInfo[i][30] < 8) {
                                                // Pattern 2 turns by +512 per frame and pattern 3 by
                                                // -512, an eighth of the 4096 full turn.
                                                m_aRotateY[i] += 512 * ((m_aaPlayerInfo[i][29] == 2) ? 1 : -1);
                                                // Adding 4096 before the modulo keeps the angle in
                                                // 0..4095 after it dips below zero, as long as it
                                                // did not fall below -4096. For example, 100 - 512 =
                                                // -412, and adding 4096 gives 3684.
                                                m_aRotateY[i] += 4096;
                                                m_aRotateY[i] %= 4096;
                                                gi_moveModel(i, 0, 0, -a_Speed);
                                            } else {
                                                // A sideways drift of 40, whose direction flips
                                                // every 100 master counts.
                                                gi_moveModel(i, a_Speed * (((m_nMasterCount / 100) % 2 == 0) ? 1 : -1), 0, 0);
                                                runEnemyRotate(i);
                                            }
                                        default:
                                            break;
                                    }
                                    // Post-decrement: the test sees the count before it drops, so
                                    // a count of 10 keeps the pattern running for 11 frames and
                                    // leaves [i][30] at -1. With a count of 20, the sideways
                                    // branch runs while the count goes from 20 down to 8 (13
                                    // frames). The turn branch then runs from 7 down to 0: 8
                                    // frames of 512, which is exactly one 4096 full turn.
                                    if (m_aaPlayerInfo[i][30]-- <= 0) {
                                        m_aaPlayerInfo[i][29] = 0;
                                        // Only on the ground: the position must equal the floor
                                        // height exactly.
                                        if (m_aaPlayerInfo[i][16] == 1 && m_aPosY[i] == (m_DMC_Map.level[m_aGridXZ[i]] & 0xFF) * 150) {
                                            if (((m_Random.nextInt() >>> 1) % 1000) < 20) {
                                                m_aaPlayerInfo[i][7] = 1;
                                                // Adds 500 to the jump speed; starting from 0, that
                                                // gives a 1300 rise.
                                                m_aaPlayerInfo[i][8] += 500;
                                                if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                    m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][6];
                                                }
                                                m_nActFrame[i] = 0;
                                                m_aaPlayerInfo[i][33] = 1;
                                            }
                                        }
                                    }
                                } else if (m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][0]
                                        || m_nAct[i] == m_aaActTable[m_aaPlayerInfo[i][0]][1]) {
                                    // The choice is made only on frame 0 of the column 0 or 1
                                    // action. The split is 30% stay in column 1 with no movement,
                                    // 30% jump attempt, 35% approach and 5% local move.
                                    if (m_nActFrame[i] == 0) {
                                        int a_rand = ((m_Random.nextInt() >>> 1) % 100);
                                        if (a_rand < 30) {
                                            if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][1];
                                            }
                                            m_aaPlayerInfo[i][33] = 0;
                                        } else if (a_rand < 60) {
                                            if (m_aaPlayerInfo[i][16] == 1
                                                    && m_aPosY[i] == (m_DMC_Map.level[m_aGridXZ[i]] & 0xFF) * 150) {
                                                // 1024 is a quarter of the 4096 full turn. The jump
                                                // starts only when the player's facing is within
                                                // 1000 units, about 88 degrees, of the
                                                // enemy-to-player angle less a quarter turn. 10% of
                                                // these jumps set [i][9], which means no forward
                                                // push.
                                                int r_xz = atan2(m_aPosZ[0] - m_aPosZ[i], m_aPosX[0] - m_aPosX[i]);
                                                int diff = M3D_Rotate_Sub(m_aRotateY[0], r_xz - 1024);
                                                if (Math.abs(diff) <= 1000) {
                                                    m_aaPlayerInfo[i][7] = 1;
                                                    m_aaPlayerInfo[i][8] += 500;
                                                    m_aaPlayerInfo[i][9] = 0;
                                                    if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                        m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][6];
                                                    }
                                                    m_aaPlayerInfo[i][33] = 1;
                                                    if (((m_Random.nextInt() >>> 1) % 1000) < 100) {
                                                        m_aaPlayerInfo[i][9] = 1;
                                                    }
                                                }
                                            }
                                        } else { /* 移動する */
                                            if (m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][5]) {
                                                m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][0];
                                            }
                                            // For a_rand 60..94, the enemy makes a local move when
                                            // the close-range check chose movement; otherwise it
                                            // steps straight toward the player.
                                            if (a_rand < 95) {
                                                if (a_bRotateMove) {
                                                    m_aaPlayerInfo[i][33] = 2; // ローカル移動
                                                } else {
                                                    m_aaPlayerInfo[i][33] = 3; // グローバル移動
                                                }
                                            } else {
                                                m_aaPlayerInfo[i][33] = 2; // ローカル移動
                                            }
                                        }
                                    }
                                    // A positive [i][42] stops this movement, while the turn below
                                    // still runs.
                                    if (m_aaPlayerInfo[i][42] <= 0) {
                                        if (m_aaPlayerInfo[i][33] == 3) { /* グローバル移動 */
                                            // The global move steps 10 on each axis separately, so
                                            // a diagonal approach moves 10 in both x and z.
                                            if (m_aPosX[i] < m_aPosX[0]) {
                                                m_aPosX[i] += 10;
                                            } else if (m_aPosX[i] > m_aPosX[0]) {
                                                m_aPosX[i] -= 10;
                                            }
                                            if (m_aPosZ[i] < m_aPosZ[0]) {
                                                m_aPosZ[i] += 10;
                                            } else if (m_aPosZ[i] > m_aPosZ[0]) {
                                                m_aPosZ[i] -= 10;
                                            }
                                        } else if (m_aaPlayerInfo[i][33] == 2) { /* ローカル移動 */
                                            int a_Speed = 20;
                                            // A local strafe of 20 sideways, whose direction flips
                                            // every 1000 master counts.
                                            gi_moveModel(i, a_Speed * (((m_nMasterCount / 1000) % 2 == 0) ? 1 : -1), 0, 0);
                                        }
                                    }
                                    runEnemyRotate(i);
                                }
                            }
                        }
                    }
                    /* 当たり判定 */
                    checkEnemyAtari(i);
                }
            }
        }
    }
}
