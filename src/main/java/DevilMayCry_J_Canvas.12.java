import com.mascotcapsule.micro3d.v3.Vector3D;
import javax.microedition.lcdui.game.GameCanvas;

public final class DevilMayCry_J_Canvas
  extends GameCanvas
  implements Runnable, GameConstants, ConstantsUtilInput
{
  private static int[] m_aPosX;
  private static int[] m_aPosY;
  private static int[] m_aPosZ;
  private static int[] m_aRotateX;
  private static int[] m_aRotateY;
  private static int[] m_aRotateZ;
  private static int[] m_aScaleX;
  private static int[] m_aScaleY;
  private static int[] m_aScaleZ;
  private static int[] m_nAct = null;
  private static int[] m_nNextAct = null;
  private static int[] m_nActFrame = null;
  private static DMC_MissionHead m_DMC_MissionHead = null;
  private static DMC_Map m_DMC_Map = null;
  
  private static int[] m_nComboStatus = null;
  private static int[] m_nSoubiStatus = null;
  private static int[] m_nLevelStatus = null;
  private static int[] m_nResultInfo = null;
  private static int m_nMasterCount = 0;
  private static int m_nNowChallengeNo = -1;
  private static int[] m_aGridXZ;
  private static int[] m_aMiniMapLevel;
  private static int[][] m_aaPlayerInfo;
  private static int[] m_aBossInfo;
  private static int[] m_aEffectInfo;
  private boolean easyMode;
  final int[][][] m_aaaDefWazaInfo;
  final byte[][] m_aaLenDamageHosei;
  final byte[][] m_aaActTable;
  final int[][][] m_aaaBossAtariBall;
  boolean[] cheatState;
  
  private void runPlayerDamage(int i_id, boolean i_act)
  {
    if (this.cheatState[1]) {
      return;
    }
    if (m_aaPlayerInfo[0][1] == 0) {
      return;
    }
    int a_damage = m_aaPlayerInfo[i_id][18];
    if (this.easyMode) {
        a_damage /= 2;
    }
    m_aaPlayerInfo[0][2] -= a_damage;
    m_nResultInfo[3] += a_damage;
    // The total damage taken is capped at 99999.
    if (m_nResultInfo[3] > 99999) {
      m_nResultInfo[3] = 99999;
    }
    // Under mission type 6 any hit empties HP.
    if (m_DMC_MissionHead.info[6] == 6) {
      m_aaPlayerInfo[0][2] = 0;
    }
    // Clearing the history to -1 means the next hit counts as no repeat.
    m_nComboStatus[0] = 0;
    m_nComboStatus[1] = 0;
    m_nComboStatus[2] = -1;
    m_nComboStatus[3] = -1;m_nComboStatus[4] = -1;m_nComboStatus[5] = -1;m_nComboStatus[6] = -1;m_nComboStatus[7] = -1;
    m_aaPlayerInfo[0][24] = -1;
    if (m_aEffectInfo[0] == 0) {
      m_aEffectInfo[1] = 0;
    }
    if (m_aaPlayerInfo[0][5] <= 0)
    {

      m_nAct[0] = 4;
      m_nActFrame[0] = 0;
      m_nNextAct[0] = -1;
    }
    else
    {
      // The act is not changed here. With column 5 at 0, the next hit takes the branch above.
      if (m_aaPlayerInfo[0][2] <= 0)
      {
        m_aaPlayerInfo[0][5] = 0;
      }
      else
      {
        int r_xz = 0;
        if (m_aBossInfo[0] == -1)
        {
          r_xz = atan2(m_aPosZ[0] - m_aPosZ[i_id], m_aPosX[0] - m_aPosX[i_id]);
        }
        else
        {
          // A boss is aimed at through its hit ball for this id: x at 1+3*id, z at 3+3*id.
          int a_x = m_aaaBossAtariBall[0][0][1 + 3 * i_id];
          int a_z = m_aaaBossAtariBall[0][0][3 + 3 * i_id];
          r_xz = atan2(m_aPosZ[0] - a_z, m_aPosX[0] - a_x);
        }
        m_aRotateY[0] = (-1024 + r_xz + 4096);
        // The +4096 keeps the sum non-negative before the modulo for r_xz down to -3072. For
        // example, r_xz 512 gives 3584.
        m_aRotateY[0] %= 4096;
        m_nAct[0] = 3;
        m_nActFrame[0] = 4;
        m_nNextAct[0] = -1;
        m_aaPlayerInfo[0][12] = 120;
      }
    }
    m_aaPlayerInfo[0][37] = 3;
    m_aaPlayerInfo[0][38] = m_aPosX[0];
    m_aaPlayerInfo[0][39] = (m_aPosY[0] + 400);
    m_aaPlayerInfo[0][40] = m_aPosZ[0];
    DMC_playSound(1);
  }
  
  private void runEnemyDamage(int i_id)
  {
    int a_waza = getWazaID();
    if (a_waza == -1) {
      return;
    }
    int a_set = a_waza < 10 ? m_nSoubiStatus[1] : m_nSoubiStatus[2];
    int a_LvStyle = 0;
    // The style level applies only when the equipped style matches the weapon kind of the
    // technique.
    if (((a_waza < 10) && (m_nSoubiStatus[0] == 0)) || ((a_waza >= 10) && (m_nSoubiStatus[0] == 1))) {
      a_LvStyle = m_nLevelStatus[0];
    }
    int a_LvBuki = a_waza < 10 ? m_nLevelStatus[1] : m_nLevelStatus[2];
    if (m_nNowChallengeNo == 1)
    {
      a_LvStyle = 0;
      a_LvBuki = 0;
    }
    int a_damage = 0;
    // Multiplying before dividing keeps the level bonus. Base 100 with style level 2 and weapon
    // level 3 gives 100*115*130/10000 = 149, minus the target's defence in column 19.
    a_damage = (m_aaaDefWazaInfo[a_set][a_waza][10] * (100 + (a_LvStyle + 1) * 5) * (100 + a_LvBuki * 10) / 10000 - m_aaPlayerInfo[(i_id + 1)][19]);
    // Matching the weak column halves; the strong column is only checked when the weak one does
    // not match.
    if (m_aaaDefWazaInfo[a_set][a_waza][11] == m_aaPlayerInfo[(i_id + 1)][20])
    {
      a_damage /= 2;
    }
    else if (m_aaaDefWazaInfo[a_set][a_waza][11] == m_aaPlayerInfo[(i_id + 1)][21])
    {
      a_damage *= 2;
    }
    if ((m_aBossInfo[0] != -1) && (m_aBossInfo[5] != 0)) {
      a_damage /= 3;
    }
    if (a_waza >= 10)
    {
      // The distance is taken in XZ only; y stays 0.
      Vector3D a_Vec = new Vector3D(0, 0, 0);
      a_Vec.x = (m_aPosX[(i_id + 1)] - m_aPosX[0]);
      a_Vec.z = (m_aPosZ[(i_id + 1)] - m_aPosZ[0]);
      int a_norm = M3D_Vec3_Length(a_Vec);
      if (a_norm <= 400) {
        // Table bytes are read unsigned and halved, so 2 leaves damage unchanged and 3 scales it
        // by 1.5; 40*3/2 = 60.
        a_damage = a_damage * (m_aaLenDamageHosei[m_nSoubiStatus[2]][0] & 0xFF) / 2;
      } else if (a_norm <= 1200) {
        a_damage = a_damage * (m_aaLenDamageHosei[m_nSoubiStatus[2]][1] & 0xFF) / 2;
      } else {
        a_damage = a_damage * (m_aaLenDamageHosei[m_nSoubiStatus[2]][2] & 0xFF) / 2;
      }
    }
    int a_tame = 0;
    if (m_aaPlayerInfo[0][24] > 0) {
      a_tame = m_aaPlayerInfo[0][24];
    } else if (m_aaPlayerInfo[0][26] > 0) {
      a_tame = m_aaPlayerInfo[0][26];
    }
    if (a_tame > 0) {
      if (a_tame > 30) {
        a_damage *= 2;
      } else {
        // Charges up to 30 add a tenth per 3 points: a charge of 15 gives *15/10. At 30 this
        // reaches *20/10, the same doubling used above 30.
        a_damage = a_damage * (10 + a_tame / 3) / 10;
      }
    }
    if (this.cheatState[2]) {
      a_damage *= 100;
    }
    if (this.easyMode) {
        a_damage *= 2;
    }
    // Zero or negative damage skips HP loss and stagger, but the combo update below still runs.
    if (a_damage > 0)
    {
      // Under mission type 9 only techniques 4, 5, 8, 9, 11 and 12 reduce HP and add to column 23;
      // the combo still counts every hit.
      if (m_DMC_MissionHead.info[6] != 9)
      {
        m_aaPlayerInfo[(i_id + 1)][2] -= a_damage;
      }
      else
      {
        switch (a_waza)
        {
        case 8: 
        case 9: 
        case 5: 
        case 12: 
        case 4: 
        case 11: 
          m_aaPlayerInfo[(i_id + 1)][2] -= a_damage;
        }
      }
      int a_style_yoro = 0;
      if (a_waza >= 10) {
        if (m_nSoubiStatus[0] == 1) {
          a_style_yoro = m_nLevelStatus[0] / 3 * 5;
        }
      } else if (m_nSoubiStatus[0] == 0) {
        a_style_yoro = m_nLevelStatus[0] / 3 * 5;
      }
      // Stagger builds only while hits land within 20 counts of each other. A longer gap restarts
      // it from this hit's value.
      if (m_nMasterCount - m_aaPlayerInfo[(i_id + 1)][36] >= 20) {
        m_aaPlayerInfo[(i_id + 1)][34] = (m_aaaDefWazaInfo[a_set][a_waza][15] + a_style_yoro);
      } else {
        m_aaPlayerInfo[(i_id + 1)][34] += m_aaaDefWazaInfo[a_set][a_waza][15] + a_style_yoro;
      }
      m_aaPlayerInfo[(i_id + 1)][36] = m_nMasterCount;
      m_aaPlayerInfo[(i_id + 1)][41] = m_aaaDefWazaInfo[a_set][a_waza][16];
      m_aaPlayerInfo[(i_id + 1)][37] = 3;
      m_aaPlayerInfo[(i_id + 1)][38] = m_aPosX[(i_id + 1)];
      m_aaPlayerInfo[(i_id + 1)][39] = (m_aPosY[(i_id + 1)] + 400);
      m_aaPlayerInfo[(i_id + 1)][40] = m_aPosZ[(i_id + 1)];
    }
    int a_Auto = 1;
    if (m_aaPlayerInfo[0][24] >= 50) {
      a_Auto = 6;
    }
    int a_Same = 1;
    for (int i = 0; i < 5; i++) {
      if (a_waza == m_nComboStatus[(3 + i)]) {
        a_Same++;
      }
    }
    // Each earlier use of this technique in the last five hits divides the gain. Base 30 used
    // twice before gives 30/3 = 10; column 24 at 50 or more multiplies it by 6.
    m_nComboStatus[1] += m_aaaDefWazaInfo[a_set][a_waza][13] * a_Auto / a_Same;
    if (m_nComboStatus[2] < 0) {
      m_nComboStatus[2] = 0;
    }
    if ((a_waza == 10) && (m_aPosY[0] == (m_DMC_Map.level[m_aGridXZ[0]] & 0xFF) * 150)) {
      // A grounded technique 10 takes back base/a_Same. This cancels the gain exactly when a_Auto
      // is 1 and keeps five sixths when it is 6.
      m_nComboStatus[1] -= m_aaaDefWazaInfo[a_set][a_waza][13] / a_Same;
    }
    // Slots 3..7 form a ring of the last five techniques, written at m_nMasterCount % 5.
    m_nComboStatus[(3 + m_nMasterCount % 5)] = a_waza;
    if (m_DMC_MissionHead.info[6] != 9)
    {
      m_aaPlayerInfo[(i_id + 1)][23] += calcBattleFunc(3, 0);
    }
    else
    {
      switch (a_waza)
      {
      case 8: 
      case 9: 
      case 5: 
      case 12: 
      case 4: 
      case 11: 
        m_aaPlayerInfo[(i_id + 1)][23] += calcBattleFunc(3, 0);
      }
    }
    if (a_waza < 10) {
      DMC_playSound(2);
    }
    m_aaPlayerInfo[(i_id + 1)][7] = 0;
    m_aaPlayerInfo[(i_id + 1)][8] = 0;
  }
  
  private void runEnemyHitSword(int i_enemy)
  {
    runEnemyDamage(i_enemy);
    if (m_aBossInfo[0] == -1)
    {
      // Ground height is the map level byte times 150, so level 2 is 300. An enemy at or above
      // ground plus its column 12 is treated as airborne.
      if (m_aPosY[(i_enemy + 1)] >= (m_DMC_Map.level[m_aGridXZ[(i_enemy + 1)]] & 0xFF) * 150 + m_aaPlayerInfo[(i_enemy + 1)][12])
      {
        m_nAct[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][2];
        m_nActFrame[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][11];
        m_aaPlayerInfo[(i_enemy + 1)][12] = -20;
        m_aaPlayerInfo[(i_enemy + 1)][34] = 0;
      }
      else if (m_aaPlayerInfo[(i_enemy + 1)][34] >= m_aaPlayerInfo[(i_enemy + 1)][35])
      {
        if (m_aaPlayerInfo[(i_enemy + 1)][41] == 0)
        {
          m_aaPlayerInfo[(i_enemy + 1)][5] = 1;
          m_nAct[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][4];
        }
        else if (m_aaPlayerInfo[(i_enemy + 1)][41] == 1)
        {
          m_aaPlayerInfo[(i_enemy + 1)][5] = 3;
          m_nAct[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][4];
        }
        else
        {
          m_nAct[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][3];
        }
        m_nActFrame[(i_enemy + 1)] = 0;
        m_aaPlayerInfo[(i_enemy + 1)][34] = 0;
        // Column 42 is cleared in preference to column 24; only one of them is reset per break.
        if (m_aaPlayerInfo[(i_enemy + 1)][42] > 0)
        {
          m_aaPlayerInfo[(i_enemy + 1)][42] = 0;
          
        }
        else if (m_aaPlayerInfo[(i_enemy + 1)][24] > 0)
        {
          m_aaPlayerInfo[(i_enemy + 1)][24] = 0;
          m_aaPlayerInfo[(i_enemy + 1)][17] = 0;
        }
      }
    }
    else if (m_aaPlayerInfo[(i_enemy + 1)][34] >= m_aaPlayerInfo[(i_enemy + 1)][35])
    {
      m_nAct[(i_enemy + 1)] = 7;
      m_nActFrame[(i_enemy + 1)] = 0;
      m_aaPlayerInfo[(i_enemy + 1)][34] = 0;
      if (m_aBossInfo[1] == 2)
      {
        m_aBossInfo[1] = -1;
      }
    }
    // This runs after the branches above, so column 41 value 4 overrides the act chosen there and
    // launches the enemy with column 8 at 800.
    if ((m_aaPlayerInfo[(i_enemy + 1)][41] == 4) && (m_aBossInfo[0] == -1))
    {
      m_nAct[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][2];
      m_nActFrame[(i_enemy + 1)] = 0;
      m_aaPlayerInfo[(i_enemy + 1)][7] = 0;
      m_aaPlayerInfo[(i_enemy + 1)][8] = 800;
      m_aaPlayerInfo[(i_enemy + 1)][10] = 1;
      m_aaPlayerInfo[(i_enemy + 1)][34] = 0;
    }
    if (m_nSoubiStatus[1] == 2) {
      m_aaPlayerInfo[0][43] = 2;
    }
  }
  
  private void runEnemyHitGun(int i_enemy)
  {
    runEnemyDamage(i_enemy);
    if (m_aBossInfo[0] == -1)
    {
      if (m_aPosY[(i_enemy + 1)] >= (m_DMC_Map.level[m_aGridXZ[(i_enemy + 1)]] & 0xFF) * 150 + m_aaPlayerInfo[(i_enemy + 1)][12])
      {
        m_nAct[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][2];
        m_nActFrame[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][11];
        m_aaPlayerInfo[(i_enemy + 1)][12] = -20;
        m_aaPlayerInfo[(i_enemy + 1)][34] = 0;
      }
      else if (m_aaPlayerInfo[(i_enemy + 1)][34] >= m_aaPlayerInfo[(i_enemy + 1)][35])
      {
        if (m_aaPlayerInfo[(i_enemy + 1)][41] == 0)
        {
          m_aaPlayerInfo[(i_enemy + 1)][5] = 1;
          m_nAct[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][4];
        }
        else if (m_aaPlayerInfo[(i_enemy + 1)][41] == 1)
        {
          m_aaPlayerInfo[(i_enemy + 1)][5] = 3;
          m_nAct[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][4];
        }
        else
        {
          m_nAct[(i_enemy + 1)] = m_aaActTable[m_aaPlayerInfo[(i_enemy + 1)][0]][3];
        }
        m_nActFrame[(i_enemy + 1)] = 0;
        m_aaPlayerInfo[(i_enemy + 1)][34] = 0;
        if (m_aaPlayerInfo[(i_enemy + 1)][42] > 0)
        {
          m_aaPlayerInfo[(i_enemy + 1)][42] = 0;
          
        }
        else if (m_aaPlayerInfo[(i_enemy + 1)][24] > 0)
        {
          m_aaPlayerInfo[(i_enemy + 1)][24] = 0;
          m_aaPlayerInfo[(i_enemy + 1)][17] = 0;
        }
      }
    }
    else if (m_aaPlayerInfo[(i_enemy + 1)][34] >= m_aaPlayerInfo[(i_enemy + 1)][35])
    {
      m_nAct[(i_enemy + 1)] = 7;
      m_nActFrame[(i_enemy + 1)] = 0;
      m_aaPlayerInfo[(i_enemy + 1)][34] = 0;
      if (m_aBossInfo[1] == 2)
      {
        m_aBossInfo[1] = -1;
      }
    }
  }
  
  // Maps the player's current action to a technique id; -1 when the action is no attack.
  private int getWazaID()
  {
    switch (m_nAct[0])
    {
    case 6: 
      // Acts 6 and 7 map to 8 and 9 when above ground, otherwise to 0 and 1.
      if (m_aPosY[0] > (m_DMC_Map.level[m_aGridXZ[0]] & 0xFF) * 150) {
        return 8;
      }
      return 0;
    case 7: 
      if (m_aPosY[0] > (m_DMC_Map.level[m_aGridXZ[0]] & 0xFF) * 150) {
        return 9;
      }
      return 1;
    case 8: 
      return 2;
    case 9: 
      return 3;
    case 10: 
      return 4;
    case 11: 
      return 5;
    case 12: 
      return 6;
    case 13: 
      return 7;
    case 15: 
    case 16: 
    case 17: 
    case 18: 
    case 19: 
    case 20: 
    case 21: 
    case 22: 
    case 23: 
      return 10;
    case 24: 
      return 11;
    case 26: 
    case 27: 
    case 28: 
      return 12;
    }
    return -1;
  }
  
  private void initBossEffect(int i_mode)
  {
    switch (m_aBossInfo[0])
    {
    case 5: 
      m_aBossInfo[1] = i_mode;
      m_aBossInfo[3] = 0;
      m_aBossInfo[2] = m_aGridXZ[0];
      m_aBossInfo[4] = 0;
      if (m_aBossInfo[1] == 0)
      {
        m_aaPlayerInfo[2][13] = 0;
        m_nAct[2] = 0;
        m_nActFrame[2] = 0;
        // The side depends on whether the boss is in act 1.
        m_aPosX[2] = (m_nAct[1] == 1 ? -1044 : 1044);
        m_aPosY[2] = 0;
        m_aPosZ[2] = -440;
        rotateObjectTarget(2, 0);
        DMC_playSound(4);
      }
      else if ((m_aBossInfo[1] != 2) && (m_aBossInfo[1] == 3))
      {
        m_aPosX[2] = m_aPosX[0];
        // The drop starts 1500 above the mini-map level height.
        m_aPosY[2] = (m_aMiniMapLevel[0] * 150 + 1500);
        m_aPosZ[2] = m_aPosZ[0];
        m_aPosX[3] = m_aPosX[2];
        m_aPosY[3] = m_aPosY[2];
        m_aPosZ[3] = m_aPosZ[2];
        m_aBossInfo[11] = 0;
      }
      break;
    }
  }
  
  private void runBossEffect()
  {
    if ((m_aBossInfo[0] == -1) || (m_nAct[0] == 4)) {
      return;
    }
    // Boss hits are throttled. Each hit sets the cooldown to 10, and nothing is checked until it
    // counts back to 0.
    m_aBossInfo[12] -= 1;
    if (m_aBossInfo[12] <= 0)
    {
      m_aBossInfo[12] = 0;
    }
    else
    {
      return;
    }
    if (m_aaPlayerInfo[0][1] != 1) {
      return;
    }
    Vector3D a_Vec;
    if (m_aBossInfo[1] == 0)
    {
      m_aPosX[3] = m_aPosX[2];
      m_aPosY[3] = m_aPosY[2];
      m_aPosZ[3] = m_aPosZ[2];
      m_aRotateX[3] = m_aRotateX[2];
      m_aRotateY[3] = m_aRotateY[2];
      m_aRotateZ[3] = m_aRotateZ[2];
      m_aScaleX[3] = m_aScaleX[2];
      m_aScaleY[3] = m_aScaleY[2];
      m_aScaleZ[3] = m_aScaleZ[2];
      // The object copies object 2's transform, then moves 260 per frame of object 2 along its own
      // axis.
      gi_moveModel(3, 0, 0, 260 * m_nActFrame[2]);
      a_Vec = new Vector3D();
      a_Vec.x = (m_aPosX[3] - m_aPosX[0]);
      a_Vec.y = (m_aPosY[3] - m_aPosY[0]);
      a_Vec.z = (m_aPosZ[3] - m_aPosZ[0]);
      int a_norm = M3D_Vec3_Length(a_Vec);
      if (a_norm < 400)
      {
        runPlayerDamage(2, true);
        m_aBossInfo[12] = 10;
      }
    }
    else if (m_aBossInfo[1] == 2)
    {
      m_aPosX[3] = m_aPosX[1];
      m_aPosY[3] = m_aPosY[1];
      m_aPosZ[3] = m_aPosZ[1];
      m_aRotateX[3] = m_aRotateX[1];
      m_aRotateY[3] = m_aRotateY[1];
      m_aRotateZ[3] = m_aRotateZ[1];
      m_aScaleX[3] = m_aScaleX[1];
      m_aScaleY[3] = m_aScaleY[1];
      m_aScaleZ[3] = m_aScaleZ[1];
      Vector3D[] a_aVec = new Vector3D[4];
      a_aVec[0] = new Vector3D();a_aVec[1] = new Vector3D();a_aVec[2] = new Vector3D();a_aVec[3] = new Vector3D();
      a_aVec[0].x = m_aPosX[0];
      a_aVec[0].y = m_aPosY[0];
      a_aVec[0].z = m_aPosZ[0];
      a_aVec[1].x = m_aPosX[0];
      a_aVec[1].y = (m_aPosY[0] + 800);
      a_aVec[1].z = m_aPosZ[0];
      


      gi_moveModel(3, 0, 0, 2500);
      a_aVec[2].x = m_aPosX[3];
      a_aVec[2].y = (m_aPosY[3] + 500);
      a_aVec[2].z = m_aPosZ[3];
      m_aRotateY[3] += (m_nAct[1] == 5 ? -600 : 600);
      // The swing sweeps 100 per frame from frame 17. Its direction follows whether the boss is in
      // act 5.
      m_aRotateY[3] += (m_nActFrame[1] - 17) * (m_nAct[1] == 5 ? 100 : -100);
      gi_moveModel(3, 0, 0, 1800);
      a_aVec[3].x = m_aPosX[3];
      a_aVec[3].y = (m_aPosY[3] + 400);
      a_aVec[3].z = m_aPosZ[3];
      // A non-negative result counts as a hit. The player's segment runs from the feet to 800
      // above; the boss segment runs from 2500 to a further 1800 ahead after the swing rotation.
      int a_len = CollisionCylinderToLine(a_aVec[0], a_aVec[1], a_aVec[2], a_aVec[3], 500);
      if (a_len >= 0) {
        // Act 3 frames up to 6 are immune to this sweep. runPlayerDamage starts act 3 at frame 4,
        // so a fresh knockback gives frames 4 to 6 of cover.
        if ((m_nAct[0] != 3) || (m_nActFrame[0] > 6))
        {
          // Column 5 is set above 0 first, so runPlayerDamage takes the knockback branch unless HP
          // is already gone.
          m_aaPlayerInfo[0][5] = 12;
          runPlayerDamage(2, true);
          m_aBossInfo[12] = 10;
        }
      }
      // Mode 2 ends once the boss reaches frame 28.
      if (m_nActFrame[1] >= 28) {
        m_aBossInfo[1] = -1;
      }
    }
    else if ((m_aBossInfo[1] == 3) && 
      (m_aBossInfo[11] > 5))
    {
      // After five steps the object falls 300 per step. It can only hit while still above 0 and
      // within 450 of the player vertically.
      int a_y = m_aPosY[2] - (m_aBossInfo[11] - 5) * 300;
      if ((a_y > 0) && 
        (Math.abs(m_aPosY[0] - m_aPosY[3]) <= 450))
      {
        a_Vec = new Vector3D();
        a_Vec.x = (m_aPosX[3] - m_aPosX[0]);
        a_Vec.y = (m_aPosY[3] - m_aPosY[0]);
        a_Vec.z = (m_aPosZ[3] - m_aPosZ[0]);
        int a_norm = M3D_Vec3_Length(a_Vec);
        if (a_norm < 600)
        {
          runPlayerDamage(2, true);
          m_aBossInfo[12] = 10;
        }
      }
    }
  }
}
