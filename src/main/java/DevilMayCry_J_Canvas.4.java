import com.mascotcapsule.micro3d.v3.Graphics3D;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class DevilMayCry_J_Canvas extends GameCanvas implements Runnable, GameConstants, ConstantsUtilInput {
  private static Graphics3D g3d;
  private static int[] m_aGridXZ;
  private static int m_nLastGetItemID;
  private static int m_nEffectWindowCount;
  final int[][] m_a2DRect;
  private static DMC_MissionHead m_DMC_MissionHead = null;
  private static DMC_MissionBody[] m_DMC_MissionBody = null;
  private static DMC_MissionBunki[] m_DMC_MissionBunki = null;
  private static int[] m_nSoubiStatus = null;
  private static int m_nMasterCount = 0;
  private static int m_nNowMissionNo = 0;
  private static int m_nNowRoomNo = 0;

  DMC_SaveData m_acSaveData = new DMC_SaveData();
  BitmapFont font;

  public int screenWidth;
  public int screenHeight;

  final int[] a_aaWRect;
  String[] text;

  private void gi_drawScreenBlack(Graphics i_g) {
    i_g.setColor(0);
    i_g.fillRect(0, 0, getWidth(), getHeight());
  }

  private void gi_drawWazaInfo(Graphics i_g, int i_mode) {
    String[][][] a_aaaaWazaInfoStr = {
        {
            { text[214], text[215], text[166], text[216], text[217], text[166], text[218], text[217], text[224], text[166], text[220], text[221], text[166], text[222], text[223], text[224], text[166], text[225], text[223], text[226], text[166], text[227], text[223], text[228] },
            { text[214], text[215], text[166], text[229], text[217], text[166], text[230], text[217], text[224], text[166], text[231], text[221], text[166], text[232], text[223], text[224], text[166], text[233], text[223], text[226], text[166], text[227], text[223], text[221] },
            { text[214], text[215], text[166], text[234], text[217], text[166], text[235], text[217], text[224], text[166], text[236], text[221], text[166], text[237], text[223], text[224], text[166], text[238], text[223], text[226], text[166], text[227], text[223], text[221] } },
        {
            { text[239], text[240], text[166], text[241], text[242], text[166], text[243], text[244], text[166], text[245], text[246], text[247], text[166], text[248], text[246], text[228] },
            { text[239], text[240], text[166], text[241], text[242], text[166], text[243], text[244], text[166], text[245], text[246], text[247], text[166], text[249], text[246], text[226] },
            { text[239], text[240], text[166], text[245], text[246], text[247], text[166], text[250], text[246], text[226] } } };

    // a_select must be 0..2, since each mode has three titles and three info lists.
    int a_select = (i_mode == 0) ? m_nSoubiStatus[1] : m_nSoubiStatus[2];

    gi_drawTitle(i_g, (i_mode == 0) ? text[12 + a_select] : text[15 + a_select], 0);

    // Mode 0 uses equipment slot 1; any other mode uses slot 2.
    drawScrolledMessageWindow(i_g, a_aaaaWazaInfoStr[(i_mode == 0) ? 0 : 1][a_select], 26, 3, 14, 4);
  }

  private void gi_drawImageStr(Graphics i_g, String i_str, int i_x, int i_y, int i_add_h) {
    try {
      String[] message = BitmapFont.splitString(i_str, screenWidth - 4, 1);
      // Split or draw failures are ignored, so g3d is still flushed.
      font.drawTextBox(i_g, i_x, i_y, screenWidth, message.length, message, true, 1, 0);
    } catch (Exception e) {
    }
    g3d.flush();
  }

  /**
   * Case-insensitive: 'A' and 'a' both give 51, 'Z' and 'z' give 76, and any other character gives
   * -1.
   */
  private int convAsciiToID(char i_cha) {
    int ret = -1;

    if ('A' <= i_cha && i_cha <= 'Z') {
      ret = 51 + i_cha - 'A';
    } else if ('a' <= i_cha && i_cha <= 'z') {
      ret = 51 + i_cha - 'a';
    }

    return ret;
  }

  private int gi_drawMsgWindow(Graphics i_g, int i_id, boolean drawRect) {
    int ret = -1;

    // x, y, width, height, line step, text colour, background colour
    final int[][] a_aaWRect = {
        { 2, 4, 236, 38, 1, 0xFFFFFF, 6291456 },
        { 2, 4, 236, 26, 1, 0xFFFFFF, 6291456 },
        { 2, 4, 236, 26, 1, 0xFFFFFF, 6291456 },
        { 2, 144, 236, 94, 1, 0xFFFFFF, 0 },
        { 2, 144, 236, 94, 1, 0xFFFFFF, 0 },
        { 146, 54, 52, 52, 1, 0xFFFFFF, 0 },
        { 2, 168, 236, 24, 1, 0xFFFFFF, 0 },
        { 2, 54, 236, 158, 1, 0xFFFFFF, 0 },
        { 2, 68, 236, 134, 1, 0xFFFFFF, 0 },
        { 2, 68, 236, 116, 1, 0xFFFFFF, 0 },
        { 2, 32, 236, 43, 1, 0xFFFFFF, 0 },
        { 2, 74, 236, 43, 1, 0xFFFFFF, 0 },
        { 2, 116, 180, 43, 1, 0xFFFFFF, 0 },
        { 2, 44, 180, 43, 1, 0xFFFFFF, 0 },
        { 2, 86, 180, 43, 1, 0xFFFFFF, 0 },
        { 2, 128, 236, 43, 1, 0xFFFFFF, 0 },
        { 2, 200, 236, 38, 1, 0xFFFFFF, 0 },
        { 2, 186, 236, 52, 1, 0xFFFFFF, 0 },
        { 2, 172, 236, 66, 1, 0xFFFFFF, 0 }
    };
    if (drawRect) {
      drawGradientRect(i_g, a_aaWRect[i_id][0], a_aaWRect[i_id][1], a_aaWRect[i_id][2],
          a_aaWRect[i_id][3], a_aaWRect[i_id][6]);
    }
    // Returns the text start y as the box top plus six line steps, even when no box is drawn. For
    // id 3 that is 144 + 1*6 = 150. i_id must be 0..18.
    ret = a_aaWRect[i_id][1] + a_aaWRect[i_id][4] * 6;

    return ret;
  }

  private void gi_drawSoubiSelectGradation(Graphics i_g, int i_id, int i_twod, int i_max) {
    int a_lv = 0;
    String[] a_aStr = new String[2];

    for (int i = 0; i < i_max; i++) {
      int a_X = m_a2DRect[i_twod + i][4];
      int a_Y = m_a2DRect[i_twod + i][5];

      switch (i_id) {
        case 0:
          a_lv = m_acSaveData.l_style[m_nSoubiStatus[i_id]];
          a_aStr[0] = text[24 + i];
          a_aStr[1] = text[29 + m_nSoubiStatus[i_id]];
          break;
        case 1:
          a_lv = m_acSaveData.l_sword[m_nSoubiStatus[i_id]];
          a_aStr[0] = text[12 + i];
          a_aStr[1] = text[18 + m_nSoubiStatus[i_id]];
          break;
        case 2:
          a_lv = m_acSaveData.l_gun[m_nSoubiStatus[i_id]];
          a_aStr[0] = text[15 + i];
          a_aStr[1] = text[21 + m_nSoubiStatus[i_id]];
          break;
      }

      if (m_nSoubiStatus[i_id] == i) {
        // The selected row gets a red ramp out to the right margin, one step per column, clamped
        // at 255.
        for (int j = a_X + m_a2DRect[i_twod + i][2] + 4; j < getWidth() - 6; j++) {
          int a_Red = 0 + (j - a_X + m_a2DRect[i_twod + i][2] + 4);
          if (a_Red > 255) {
            a_Red = 255;
          }

          i_g.setColor(a_Red << 16);
          i_g.fillRect(j, a_Y, 1, m_a2DRect[i_twod + i][3]);
        }
      }

      i_g.setColor(0xFFFFFF);
      // The unlock check index is the rect index minus 85. Locked entries get image 93 and a
      // "??????" label.
      if (isSoubiDL(i_twod + i - 85)) {
        pushImageTask(i_twod + i);
        // Centres 13 px text in the row: a row height of 21 gives (21-13)>>1 = 4.
        gi_drawStrEx(i_g, a_aStr[0], a_X + m_a2DRect[i_twod + i][2] + 10, a_Y + ((m_a2DRect[i_twod + i][3] - 13) >> 1), 0, true, true);
      } else {
        pushImageTask(93, a_X, a_Y);
        gi_drawStrEx(i_g, "??????", a_X + m_a2DRect[i_twod + i][2] + 10, a_Y + ((m_a2DRect[i_twod + i][3] - 13) >> 1), 0, true, true);
      }

      i_g.setColor((m_nSoubiStatus[i_id] == i) ? 0xFF0000 : 0xFFFFFF);
      i_g.fillRect(6, a_Y + (m_a2DRect[i_twod + i][3]), getWidth() - 13, 1);
    }

    // The level is shown 1-based. a_lv and a_aStr[1] depend only on the selection, so the last
    // loop pass holds them. With i_max 0 they stay 0 and null.
    String[] msg = { text[148] + text[168] + (a_lv + 1), a_aStr[1] };
    drawMessageWindow(i_g, msg, 176, 17, 4, true, 0);

    if (m_nEffectWindowCount < 0) {
      gi_drawMsgBlink(i_g, 5);
    } else {
      gi_drawMsgBlink(i_g, 1);
    }
  }

  private void gi_drawMsgBlink(Graphics i_g, int i_id) {
    String[] msg = { "[scr]" + text[43 + i_id] };
    // Anchor 4 is used only when the text is wider than the box.
    int anchor = (BitmapFont.stringWidth(text[43 + i_id]) > (screenWidth - 2)) ? 4 : 1;
    font.drawTextBox(i_g, 1, screenHeight - 18 - 18 - 3, screenWidth - 2, 1, msg, false, anchor, 0);
  }

  private void gi_drawMsgDoorClose(Graphics i_g) {
    i_g.setColor(0xFFFFFF);
    String[] msg = new String[2];

    try {
      for (int i = 0; i < 3; i++) {
        // next[] holds three 5-int records. Field 1 is compared with m_aGridXZ[0] as an unsigned
        // byte. The first match sets the message. With no match, msg keeps null entries, and any
        // exception skips drawing.
        if ((m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 1] & 0xFF) == m_aGridXZ[0]) {
          if (m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 0] == -1) {
            msg[0] = text[31];
            msg[1] = text[166] + text[37];
            break;
          }

          // Types 1 and 3 prefix field 4 as a number. For example, type 3 with field 4 = 2 gives
          // "2" + text[166] + text[40].
          if (m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 3] > 0) {
            msg[0] = text[31 + m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 3]];
            if (m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 3] == 3) {
              msg[1] =
                  m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 4] + text[166]
                      + text[31 + m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 3] + 6];
            } else if (m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 3] == 1) {
              msg[1] =
                  m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 4] + text[166]
                      + text[31 + m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 3] + 6];
            } else {
              msg[1] = text[31 + m_DMC_MissionBody[m_nNowRoomNo].next[i * 5 + 3] + 6];
            }
            break;
          }
        }
      }

      drawScrolledMessageWindow(i_g, msg, 224, 3, 4, 4);
    } catch (Exception e) {
    }
  }

  private void gi_drawMsgItemGet(Graphics i_g) {
    if (m_nLastGetItemID >= 0) {
      // Item IDs are 1-based: ID 1 reads text[52].
      String[] msg = { text[52 + (m_nLastGetItemID - 1)] + text[166] + text[157] };
      drawScrolledMessageWindow(i_g, msg, 224, 3, 4, 4);
    }
  }

  private void gi_drawMissionBunki(Graphics i_g, int i_sel, int i_route, boolean i_block) {
    int a_w = m_a2DRect[42][2];
    int a_h = m_a2DRect[42][3];

    int[] a_aNum = new int[10];
    int[][] a_aaPos = new int[2][50];

    for (int i = 0; i < 10; i++) {
      a_aNum[i] = 0;
    }

    i_g.setColor(0xFFFFFF);

    // True only when all 50 missions have clear == 2.
    boolean a_bFree = true;
    for (int i = 0; i < 50; i++) {
      if (m_acSaveData.clear[i] != 2) {
        a_bFree = false;
        break;
      }
    }

    for (int i = 0; i < 50; i++) {
      // info[0] is the column and must lie in 0..9 to index a_aNum.
      a_aNum[m_DMC_MissionBunki[i].info[0]]++;
    }

    for (int i = 0; i < 50; i++) {
      // Columns are 23 px apart, measured from mission 0's column. A mission two columns to its
      // right gets x = 15 + 2*23 = 61.
      a_aaPos[0][i] = 15 + ((m_DMC_MissionBunki[i].info[0] - m_DMC_MissionBunki[0].info[0]) * 23);
      // Rows in a column are centred on their count n and spaced 12 px apart. For n = 3: 120 -
      // 5*6/2 = 105, so rows 0..2 sit at 105, 117 and 129.
      a_aaPos[1][i] = 120 - ((a_aNum[m_DMC_MissionBunki[i].info[0]] + (a_aNum[m_DMC_MissionBunki[i].info[0]] - 1)) * 6 / 2) + (((m_DMC_MissionBunki[i].info[1]) * 2) * 6);
    }

    int a_front = 0;
    // The newest footmark is the highest non-zero slot. With every slot empty, a_front stays 0.
    for (int i = 9; i >= 0; i--) {
      if (m_acSaveData.footmark[i] != 0) {
        a_front = m_acSaveData.footmark[i];
        break;
      }
    }

    for (int i = 0; i < 50; i++) {
      // Icon priority is: latest footmark (only when no route is shown), then other footmarks,
      // then fully cleared, then clear status. The selection and route blinks below override this,
      // and as a last step a cleared icon 44 with rank <= 2 becomes 47.
      int a_id = (a_bFree == false) ? 43 : 44;
      if (((a_front == i) && (i_route < 0))) {
        if (a_bFree == false) {
          a_id = 43;
        }
      } else if (isMissionFootMark(i)) {
        if (a_bFree == false) {
          a_id = 48;
        }
      } else if (m_acSaveData.clear[i] == 2) {
        a_id = 44;
      } else {
        a_id = 42 + m_acSaveData.clear[i];
        // Clear status 4 would give 46, which the blinking second branch uses, so it is drawn as
        // 45.
        if (a_id == 46) {
          a_id = 45;
        }
      }

      if (i_sel >= 0) {
        if ((i == m_DMC_MissionBunki[m_nNowMissionNo].info[2 + i_sel])) {
          // The blink cycle is 15 frames: 10 highlighted, 5 normal.
          if ((m_nMasterCount % 15) < 10) {
            if ((i_sel == 1) && (i_block == false)) {
              a_id = 46;
            } else {
              a_id = 43;
            }
          }
        }
      }
      if (i_route >= 0) {
        // A route leads to info[3] when that is set, otherwise to info[2]. The route line below
        // picks the same target.
        if (m_DMC_MissionBunki[i_route].info[3] != -1) {
          if ((i == i_route) || (i == m_DMC_MissionBunki[i_route].info[3])) {
            if ((m_nMasterCount % 15) < 10) {
              a_id = 43;
            }
          }
        } else {
          if ((i == i_route) || (i == m_DMC_MissionBunki[i_route].info[2])) {
            if ((m_nMasterCount % 15) < 10) {
              a_id = 43;
            }
          }
        }
      }
      if (a_id == 44) {
        if (m_acSaveData.rank[i] <= 2) {
          a_id = 47;
        }
      }

      pushImageTask(a_id, a_aaPos[0][i] - (m_a2DRect[a_id][2] >> 1), a_aaPos[1][i] - (m_a2DRect[a_id][3] >> 1));
    }

    // Icons are rendered and flushed before the link lines are drawn through i_g.
    drawImageTask(g3d);
    g3d.flush();

    if (i_route < 0) {
      for (int i = 0; i < 50; i++) {
        if (m_acSaveData.clear[i] != 0) {
          for (int j = 0; j < 2; j++) {
            int a_id = m_DMC_MissionBunki[i].info[2 + j];
            // A target of 0 means no link, so mission 0 is never drawn as a link target.
            if (a_id > 0) {
              // A link between two footmarked, started missions is white, and is hidden when every
              // mission is fully cleared. Any other link is drawn only for the current mission's
              // selected branch, blinking red and grey.
              if (isMissionFootMark(i) && isMissionFootMark(a_id) && (m_acSaveData.clear[a_id] != 0)) {
                if (a_bFree == true) {
                  continue;
                }
                i_g.setColor(0xFFFFFF);
              } else {
                if ((m_nNowMissionNo == i) && (i_sel == j)) {
                  i_g.setColor((m_nMasterCount % 15) < 10 ? 0xE50000 : 0x606060);
                } else {
                  continue;
                }
              }

              // Each link has three parts: a stub out of the source icon's right edge, a run to
              // the target, and a stub into the target's left edge.
              i_g.drawLine(a_aaPos[0][i] + (a_w >> 1) - 2, a_aaPos[1][i], a_aaPos[0][i] + (a_w >> 1), a_aaPos[1][i]);
              i_g.drawLine(a_aaPos[0][i] + (a_w >> 1), a_aaPos[1][i], a_aaPos[0][a_id] - (a_w >> 1) - 1, a_aaPos[1][a_id]);
              i_g.drawLine(a_aaPos[0][a_id] - (a_w >> 1) - 1, a_aaPos[1][a_id], a_aaPos[0][a_id] - (a_w >> 1) + 1, a_aaPos[1][a_id]);
            }
          }
        }
      }
    } else {
      int a_id = m_DMC_MissionBunki[i_route].info[3];
      if (a_id == -1) {
        a_id = m_DMC_MissionBunki[i_route].info[2];
      }
      i_g.setColor((m_nMasterCount % 15) < 10 ? 0xE50000 : 0x606060);
      i_g.drawLine(a_aaPos[0][i_route] + (a_w >> 1) - 1, a_aaPos[1][i_route], a_aaPos[0][i_route] + (a_w >> 1), a_aaPos[1][i_route]);
      i_g.drawLine(a_aaPos[0][i_route] + (a_w >> 1), a_aaPos[1][i_route], a_aaPos[0][a_id] - (a_w >> 1) - 1, a_aaPos[1][a_id]);
      i_g.drawLine(a_aaPos[0][a_id] - (a_w >> 1) - 1, a_aaPos[1][a_id], a_aaPos[0][a_id] - (a_w >> 1), a_aaPos[1][a_id]);
    }

    if (i_route < 0) {
      pushImageTask(49, a_aaPos[0][m_nNowMissionNo] + m_a2DRect[49][4], a_aaPos[1][m_nNowMissionNo] + m_a2DRect[49][5]);
    }

    // Only item slots 2..6 are shown. Each is placed at its slot index times the icon width, 50 px
    // above the base rect.
    for (int i = 2; i < 7; i++) {
      if (m_acSaveData.item[i] >= 1) {
        pushImageTask(50, m_a2DRect[50][4] + (m_a2DRect[50][2] * i), m_a2DRect[50][5] - 50);
        // Flushing per item draws icon 50 before icon 97 is queued, so 97 lands on top for items
        // at value 2.
        drawImageTask(g3d);
        g3d.flush();
        if (m_acSaveData.item[i] == 2) {
          pushImageTask(97, m_a2DRect[50][4] + (m_a2DRect[50][2] * i), m_a2DRect[50][5] - 50);
        }
      }
    }

    drawImageTask(g3d);
    g3d.flush();
  }

  private void gi_drawMenuCursol(Graphics i_g, int i_y) {
    // The counter steps every 50 ms over a 30-step (1.5 s) cycle. Steps 24..29 draw nothing, which
    // leaves a 0.3 s gap.
    int a_AnimCnt = (int) ((System.currentTimeMillis() / 50) % 30);

    if (a_AnimCnt < 0 || a_AnimCnt >= 24) {
      return;
    }

    // Folds 0..23 into a triangle 0..12..1, so the glow rises and then falls.
    if (a_AnimCnt > 12) {
      a_AnimCnt = 24 - a_AnimCnt;
    }

    for (int i = 0; i < 20; i++) {
      // Red grows toward the screen centre and with the counter. c = 12, i = 19 gives 120 + 95 - 5
      // = 210; c = 0, i = 0 gives -5, which is clamped to 12.
      int a_R = (a_AnimCnt * 10) + 95 - ((20 - i) * 5);

      if (a_R < 12) {
        a_R = 12;
      }

      // Green and blue fall from 12 to 0 as the glow brightens.
      int a_AnimCol = (a_R << 16) | (((12 - a_AnimCnt) << 8) | (12 - a_AnimCnt));
      i_g.setColor(a_AnimCol);
      // i stays below 20, so bars fill 6 px columns 0..19 from the left and mirror them at 39..20,
      // spanning 240 px.
      i_g.fillRect((i % 40) * 6, i_y - 2, 6, 15);
      i_g.fillRect(((40 - (i % 40)) - 1) * 6, i_y - 2, 6, 15);
    }
  }

  private void gi_drawClearIf(Graphics i_g, int i_sx) {
    if (m_nNowMissionNo < 50) {
      gi_drawStrEx(i_g, text[158], 6, i_sx - 23, 0, true, true);
    }

    if (m_nNowMissionNo >= 50) {
      // Missions 50 and up show the logue in fixed 19-char lines, 15 px apart. A shorter remainder
      // at the end is not drawn.
      for (int i = 0; i < m_DMC_MissionHead.logue[0].length() / 19; i++) {
        gi_drawStrEx(i_g, m_DMC_MissionHead.logue[0].substring(19 * i, 19 * (i + 1)), 6, i_sx + (15 * i), 0, false, true);
      }

      return;
    }

    int a_dan = 0;
    gi_drawStrEx(i_g, text[58 + m_DMC_MissionHead.info[6]], 6, i_sx + 0, 0, true, true);
    if (m_DMC_MissionHead.info[6] > 0) {
      a_dan = 1;
    }

    int i_num = 0;
    // Type 1 shows info[9] as is; type 3 shows ten times it (6 gives "60"). A count of 0 is left
    // out.
    if (m_DMC_MissionHead.info[8] == 1) {
      i_num = m_DMC_MissionHead.info[9];
    } else if (m_DMC_MissionHead.info[8] == 3) {
      i_num = m_DMC_MissionHead.info[9] * 10;
    }

    String numString = "";
    if (i_num > 0) {
      numString += i_num;
    }

    if (m_DMC_MissionHead.info[8] == 1) {
      gi_drawStrEx(i_g, numString + text[68 + m_DMC_MissionHead.info[8]], 6, i_sx + (15 * a_dan), 0, true, true);
    } else if (m_DMC_MissionHead.info[8] == 3) {
      gi_drawStrEx(i_g, numString + text[68 + m_DMC_MissionHead.info[8]], 6, i_sx + (15 * a_dan), 0, true, true);
    } else {
      gi_drawStrEx(i_g, text[68 + m_DMC_MissionHead.info[8]], 6, i_sx + (15 * a_dan), 0, true, true);
    }
  }

}
