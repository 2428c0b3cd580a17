import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Light;
import com.mascotcapsule.micro3d.v3.Vector3D;
import javax.microedition.lcdui.game.GameCanvas;

public final class DevilMayCry_J_Canvas extends GameCanvas
	implements Runnable, GameConstants, ConstantsUtilInput
{
    private static Util_Input	m_input 		= new Util_Input();
    
    private static byte	m_nGameMode		= 3;
    private static byte	m_nOldGameMode	= 3;
    private static FigureLayout		m_layout = null;
    private static Light			m_light = null;
    
    private static int[]			m_aPosX;
    private static int[]			m_aPosY;
    private static int[]			m_aPosZ;
    private static int[]			m_aOldPosX;
    private static int[]			m_aOldPosY;
    private static int[]			m_aOldPosZ;
    private static int[]			m_aRotateX;
    private static int[]			m_aRotateY;
    private static int[]			m_aRotateZ;
    private static int[]			m_nAct		= null;
    private static int[]			m_nNextAct	= null;
    private static int[]			m_nActFrame	= null;
    
    private static DMC_MissionHead	m_DMC_MissionHead	= null;
    private static DMC_MissionBody[] m_DMC_MissionBody	= null;
    private static DMC_Map			m_DMC_Map			= null;
    private static DMC_MissionResult m_DMC_MissionResult = null;
    
    private static int[]	m_nComboStatus		= null;
    private static int[]	m_nSoubiStatus		= null;
    private static int[]	m_nLevelStatus		= null;
    private static int[]	m_nResultInfo		= null;
    
    private static int	m_bBlarCount	= 0;
    private static int	m_nBloodyCrossCount	= 0;
    private static int	m_bEffectCount	= 0;
    
    private static int	m_nNowRoomNo 	 = 0;
    private static int	m_nOldRoomNo 	 = 0;
    private static int	m_nNowChallengeNo	 = -1;
    
    private static int	st_battle__m_nMenu;
    
    private static int m_NowParinEffect;
    private static int[]	m_aGridXZ;
    private static int[]	m_aGridY;
    private static int[]	m_aMiniMapLevel;
    private static boolean[]	m_bDispInCamera;
    private static boolean	m_bDownSword;
    private static boolean	m_bPreDownSword;
    private static boolean	m_bPreTameGun;
    private static int	m_bChangeRoom;
    
    private static Vector3D		m_KeyDirection;
    private static int m_KeyBit;
    private static byte m_KeyMove;
    private static int	m_bOikakeCameraMove;
    private static int	m_bEnigmaArrow;
    private static int	m_EnigmaArrowDispTime;
    
    private static int[][] m_aaPlayerInfo;
    private static int[]	m_aBossInfo;
    
    static int	m_nOrbDelCount;
    private static int	m_nLastGetItemID;
    
    private static int	m_nMapCamera;
    
    private static int m_nActTame;
	
	private boolean selectPressed;
    
    DMC_SaveData m_acSaveData = new DMC_SaveData();
    
    final byte[][] m_aaActTable;
	
	int scrolledTopLine;

    private void st_init__setCharactor(boolean i_dante)
    {
        for(int i = 0; i < 4; ++i)
        {
            // Slot 0 is left untouched when i_dante is false. All other slots are always cleared.
            if(i == 0 && !i_dante)
                continue;
            for(int k = 0; k < 44; ++k)
                m_aaPlayerInfo[i][k] = 0;
        }
        if(i_dante)
        {
            m_aaPlayerInfo[0][0] = 0;
            m_aaPlayerInfo[0][1] = 1;
            m_aaPlayerInfo[0][2] = 2000;
            m_aaPlayerInfo[0][3] = 2000;
            m_aaPlayerInfo[0][12] = 120;
            m_aaPlayerInfo[0][4] = 200;
            m_aaPlayerInfo[0][31] = 0;
            m_aaPlayerInfo[0][24] = -1;
            // When info[6] is 2, info[7] is read unsigned as a percentage of 2000. For example, 50
            // gives 1000.
            if(m_DMC_MissionHead.info[6] == 2)
                m_aaPlayerInfo[0][2] = 2000 * (m_DMC_MissionHead.info[7] & 0xFF) / 100;
        }
        for(int i = 0; i < 3; ++i)
        {
            // ~0 (-1) marks an empty slot. The position setup and the per-frame loops skip
            // negative ids.
            m_aaPlayerInfo[i + 1][0] = ~0;
            m_aaPlayerInfo[i + 1][28] = 1;
            // Each enemy record takes 15 bytes. A nonzero byte 5 means the slot is used, and that
            // byte times 100 seeds both [2] and [3].
            if((m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 5] & 0xFF) > 0)
            {
                m_aaPlayerInfo[i + 1][1] = 1;
                m_aaPlayerInfo[i + 1][12] = 120;
                m_aaPlayerInfo[i + 1][0] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 0] & 0xFF;
                m_aaPlayerInfo[i + 1][13] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 7];
                m_aaPlayerInfo[i + 1][14] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 4];
                m_aaPlayerInfo[i + 1][16] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 13];
                m_aaPlayerInfo[i + 1][15] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 1] & 0xFF;
                m_aaPlayerInfo[i + 1][22] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 12] & 0xFF;
                m_aaPlayerInfo[i + 1][28] = 0;
                m_aaPlayerInfo[i + 1][18] = (m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 8] & 0xFF) * 10;
                m_aaPlayerInfo[i + 1][19] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 9] & 0xFF;
                m_aaPlayerInfo[i + 1][20] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 10] & 0xFF;
                m_aaPlayerInfo[i + 1][21] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 11] & 0xFF;
                m_aaPlayerInfo[i + 1][31] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 14];
                m_aaPlayerInfo[i + 1][2] = (m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 5] & 0xFF) * 100;
                m_aaPlayerInfo[i + 1][3] = (m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 5] & 0xFF) * 100;
                m_aaPlayerInfo[i + 1][4] = (m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 6] & 0xFF) * 10;
                m_aaPlayerInfo[i + 1][35] = m_DMC_MissionBody[m_nNowRoomNo].enemy[i * 15 + 3] & 0xFF;
                if(m_nNowChallengeNo == 2)
                {
                    // Integer arithmetic makes this add exactly info[4] to [18] and 2 * info[4] to
                    // [2] and [3].
                    m_aaPlayerInfo[i + 1][18] += (5 * m_DMC_MissionResult.info[4]) / 5;
                    m_aaPlayerInfo[i + 1][2] += (10 * m_DMC_MissionResult.info[4]) / 5;
                    m_aaPlayerInfo[i + 1][3] += (10 * m_DMC_MissionResult.info[4]) / 5;
                }
            }
        }
        for(int i = 0; i < 15; ++i)
            m_aBossInfo[i] = 0;
        m_aBossInfo[0] = ~0;
        m_aBossInfo[1] = ~0;
        // An enemy type above 4 in slot 1 makes this a boss room. m_aBossInfo[10] then counts the
        // slots whose value at index 2 is positive.
        if(m_aaPlayerInfo[1][0] > 4)
        {
            m_aBossInfo[0] = m_DMC_MissionBody[m_nNowRoomNo].enemy[0] & 0xFF;
            if(m_nNowChallengeNo == 2)
            {
                // Slot 1 already got this bonus in the loop above, so in a boss room slot 1
                // receives it twice.
                m_aaPlayerInfo[1][18] += (5 * m_DMC_MissionResult.info[4]) / 5;
                m_aaPlayerInfo[1][2] += (10 * m_DMC_MissionResult.info[4]) / 5;
                m_aaPlayerInfo[1][3] += (10 * m_DMC_MissionResult.info[4]) / 5;
            }
            int a_num = 0;
            for(int i = 0; i < 3; ++i)
                if(m_aaPlayerInfo[i + 1][2] > 0)
                    ++a_num;
            m_aBossInfo[10] = a_num;
        }
    }
    
    /**
     * i_id -1 places every used slot. Otherwise only the slot with that index is placed.
     */
    private void st_init__setCharaPos(int i_id)
    {
        int a_grid = 0;
        for(int i = 0; i < 4; ++i)
        {
            if( (i_id == -1 || i_id == i) && m_aaPlayerInfo[i][0] >= 0)
            {
                a_grid = 0;
                if(i == 0)
                {
                    a_grid = m_DMC_MissionBody[m_nNowRoomNo].room[1] & 0xFF;
                    // Facing uses 1024 per quarter turn of a 4096 circle, plus a half turn. For
                    // example, room[2] = 1 gives (1024 + 2048) % 4096 = 3072.
                    m_aRotateY[i] = ((m_DMC_MissionBody[m_nNowRoomNo].room[2] * 1024 + 2048) % 4096);
                    // On arrival from another room, the door entry pointing back to the old room
                    // sets the start cell and facing. That facing has no half-turn offset, unlike
                    // the default spawn.
                    if(m_nNowRoomNo != m_nOldRoomNo)
                    {
                        for(int k = 0; k < 3; ++k)
                            if(m_DMC_MissionBody[m_nNowRoomNo].next[k * 5 + 0] == m_nOldRoomNo)
                            {
                                a_grid = m_DMC_MissionBody[m_nNowRoomNo].next[k * 5 + 1] & 0xFF;
                                m_aRotateY[i] = ((m_DMC_MissionBody[m_nNowRoomNo].next[k * 5 + 2] * 1024 + 0) % 4096);
                                break;
                            }
                    }
                    m_nAct[i] = 0;
                    m_nNextAct[i] = -1;
                }
                else
                {
                    a_grid = m_DMC_MissionBody[m_nNowRoomNo].enemy[(i - 1) * 15 + 2] & 0xFF;
                    if(m_aBossInfo[0] == 5)
                    {
                        m_nAct[i] = 0;
                        m_nNextAct[i] = -1;
                        m_aRotateX[i] = 4096;
                        m_aRotateY[i] = 4096;
                        m_aRotateZ[i] = 4096;
                    }
                    else
                    {
                        m_nAct[i] = m_aaActTable[m_aaPlayerInfo[i][0]][8];
                        m_nNextAct[i] = -1;
                    }
                }
                // A grid index packs a 16x16 map, with column = a_grid % 16 and row = a_grid / 16.
                // Cells are 400 wide, -3200 centres the map and +200 reaches the cell middle, and
                // Z is negated. For example, a_grid = 17 gives X = -2600 and Z = 2600.
                m_aPosX[i] = (m_aOldPosX[i] = (a_grid % 16) * 400 - 3200 + 200);
                // Height is the map level times 150. Line 208 divides by 150 again to get the grid
                // level back.
                m_aPosY[i] = (m_aOldPosY[i] = (m_DMC_Map.level[a_grid] & 0xFF) * 150);
                m_aPosZ[i] = (m_aOldPosZ[i] = ((a_grid / 16) * 400 - 3200 + 200) * -1);
                // This shift runs after the old position is stored, so for boss 5 the old and
                // current X differ by 200 on the first frame.
                if(m_aBossInfo[0] == 5)
                    m_aPosX[i] -= 200;
                m_aGridXZ[i] = getGridXZ( m_aPosX[i], m_aPosZ[i] );
                m_aGridY[i] = m_aPosY[i] / 150;
                m_aMiniMapLevel[i] = getMiniMapLevel(i);
                m_bDispInCamera[i] = true;
                m_nActFrame[i] = 0;
            }
        }
    }
    
    private void initState_Battle()
    {
        initBattle(true);
    }
    
    private void initBattle(boolean i_bSound)
    {
        // Memory is freed before the battle arrays and camera data are rebuilt.
        System.gc();
        m_nOldRoomNo = 0;
        calcGrid();
        readCameraInfo();
        m_nMapCamera = -1;
        m_bOikakeCameraMove = 0;
        // This uses the MascotCapsule near plane, far plane and angle. The angle is in
        // 4096-per-turn units, so 682 is about 60 degrees.
        m_layout.setPerspective(50, 25000, 682);
        // This restores doors, orbs and items from their old_ copies so a retry starts from the
        // mission's initial layout. It must run before calcBattleFunc and initOrb/initItem read
        // these arrays.
        for(int j = 0; j < m_DMC_MissionHead.info[2]; ++j)
        {
            for(int i = 0; i < 3; ++i)
                m_DMC_MissionBody[j].next[i * 5 + 3] = m_DMC_MissionBody[j].old_next[i];
            for(int i = 0; i < 18; ++i)
                m_DMC_MissionBody[j].orb[i * 2] = m_DMC_MissionBody[j].old_orb[i];
            for(int i = 0; i < 2; ++i)
                m_DMC_MissionBody[j].item[i * 2] = m_DMC_MissionBody[j].old_item[i];
        }
        m_nOrbDelCount = calcBattleFunc(2, -1);
        initOrb();
        initItem();
        m_DMC_MissionResult.reset();
        for(int i = 0; i < 8; ++i)
            m_nResultInfo[i] = 0;
        m_nLevelStatus[1] = m_acSaveData.l_sword[ m_nSoubiStatus[1] ];
        m_nLevelStatus[2] = m_acSaveData.l_gun[ m_nSoubiStatus[2] ];
        m_nLevelStatus[0] = m_acSaveData.l_style[ m_nSoubiStatus[0] ];
        m_nComboStatus[0] = 0;
        m_nComboStatus[1] = 0;
        m_nComboStatus[3] = ~0;
        m_nComboStatus[4] = ~0;
        m_nComboStatus[5] = ~0;
        m_nComboStatus[6] = ~0;
        m_nComboStatus[7] = ~0;
        m_bBlarCount = 0;
        m_bEffectCount = 0;
        m_nBloodyCrossCount = 6;
        m_NowParinEffect = -1;
        m_bDownSword = false;
        m_bPreDownSword = false;
        m_bPreTameGun = false;
        m_bChangeRoom = -1;
        m_KeyBit = 0;
        m_KeyMove = 3;
        m_nActTame = 0;
        m_bEnigmaArrow = -1;
        m_EnigmaArrowDispTime = 0;
        m_nLastGetItemID = -1;
        m_KeyDirection.x = 0;
        m_KeyDirection.y = 0;
        m_KeyDirection.z = 0;
        m_nGameMode = 3;
        st_battle__runCamera();
        if(i_bSound)
        {
            DMC_playSound(8);
            setCommand(2, 11);
        }
    }
    
    private void termState_Battle()
    {
        setCommand(0, 0);
        gi_termParin();
        st_init__releaseAll(4);
        m_nGameMode = 3;
        m_nOldGameMode = 3;
        m_bBlarCount = 0;
        m_bEffectCount = 0;
        m_nBloodyCrossCount = 6;
        System.gc();
        try
        {
            Thread.sleep(10L);
        }
        catch(Exception e) { }
    }
    
    private void runState_Battle()
    {
        int a_nTrig = m_input.getTrig();
        m_input.getScan();
        // A pending room change uses up the whole frame. Value 1 routes through mode 9 and value 0
        // does not.
        if(m_bChangeRoom >= 0)
        {
            changeRoom(m_bChangeRoom == 1);
            if(m_DMC_MissionResult.info[4] == 1)
                DMC_playSound(8);
            if(m_bChangeRoom == 1)
                m_nGameMode = 9;
            m_bChangeRoom = -1;
            return;
        }
        if(m_DMC_MissionHead.info[6] == 8)
        {
            // info[7] sets the light as 16 per unit. For example, 255 gives 4080, just under the
            // 4096 used elsewhere.
            m_light.setDirIntensity(16 * (m_DMC_MissionHead.info[7] & 0xFF));
            m_light.setAmbIntensity(16 * (m_DMC_MissionHead.info[7] & 0xFF));
        }
        else
        {
            m_light.setDirIntensity(4096);
            m_light.setAmbIntensity(1536);
        }
        // While [0][43] is positive, lighting is forced to full. It counts down only in mode 0.
        if(m_aaPlayerInfo[0][43] > 0)
        {
            m_light.setDirIntensity(4096);
            m_light.setAmbIntensity(4096);
            if(m_nGameMode == 0)
                --m_aaPlayerInfo[0][43];
        }
        // Modes 3 and above handle only transitions and menus. Gameplay below is skipped for the
        // frame.
        if(m_nGameMode >= 3)
        {
            if(m_nGameMode == 3)
            {
                if((a_nTrig & 0x10000) != 0 || selectPressed)
                {
                	selectPressed = false;
                    m_nGameMode = 5;
                    setCommand(2, 3);
                    m_nBloodyCrossCount = 6;
                }
            }
            else if(m_nGameMode == 5)
            {
                if(m_nBloodyCrossCount <= -20)
                {
                    m_nBloodyCrossCount = 0;
                    m_nGameMode = 0;
                }
            }
            else if(m_nGameMode == 6)
            {
                if(m_nBloodyCrossCount == 0 && m_bEffectCount == 0)
                {
                    m_bEffectCount = 1;
                    setCommand(0, 0);
                }
            }
            else if(m_nGameMode == 8)
            {
                if((a_nTrig & 0x10000) == 0 && !selectPressed)
                {
                    if((a_nTrig & 0x1000) != 0)
                    {
                        // Adding 2 before % keeps the index non-negative, because Java's % keeps
                        // the sign. For example, 0 becomes -1, then 1, then 1.
                        --st_battle__m_nMenu;
                        st_battle__m_nMenu += 2;
                        st_battle__m_nMenu %= 2;
                    }
                    else if((a_nTrig & 0x8000) != 0)
                    {
                        ++st_battle__m_nMenu;
                        st_battle__m_nMenu %= 2;
                    }
                }
                else
                {
                	selectPressed = false;
                    switch(st_battle__m_nMenu)
                    {
                        case 0:
                            m_bEffectCount = 0;
                            DMC_stopBGM();
                            m_nGameMode = 10;
                            break;
                        case 1:
                            changeState(2);
                            DMC_stopBGM();
                            break;
                    }
                }
            }
            else if(m_nGameMode == 7)
            {
                if(m_nBloodyCrossCount == -20 && m_bEffectCount == 0)
                {
                    if(m_nNowChallengeNo == -1)
                        m_bEffectCount = 1;
                    else
                    {
                        DMC_stopBGM();
                        changeState(4);
                    }
                }
            }
            else if(m_nGameMode == 9)
                m_nGameMode = 3;
            else if(m_nGameMode == 10)
            {
                // The restart resets to room 0 without sound. It then sets m_bChangeRoom, so the
                // next frame runs changeRoom(true) and passes through mode 9 back to 3.
                m_nOldRoomNo = 0;
                m_nNowRoomNo = 0;
                initBattle(false);
                m_DMC_MissionResult.info[4] = 0;
                m_bChangeRoom = 1;
            }
            else if(m_nGameMode == 11 || m_nGameMode == 12)
            {
                // The scroll keys 0x1000 and 0x8000 are not in the list below, so scrolling never
                // closes the message. Any combined press also leaves it open.
                if ((a_nTrig & 0x1000) != 0) {
                	scrolledTopLine--;
                } else if ((a_nTrig & 0x8000) != 0) {
                	scrolledTopLine++;
                }
                // any single key press closes the message
                if(a_nTrig == 1    || a_nTrig == 2    || a_nTrig == 4    ||
                        a_nTrig == 8    || a_nTrig == 16   || a_nTrig == 32   ||
                        a_nTrig == 64   || a_nTrig == 128  || a_nTrig == 256  ||
                        a_nTrig == 512  || a_nTrig == 1024 || a_nTrig == 2048 ||
                        a_nTrig == 65536) {
                	setCommand(2, 3);
                	m_nGameMode = 0;
                }
            }
            // The countdown stops at 0 here, so only other code can move it to the negative
            // thresholds that modes 5 and 7 test.
            if(m_nBloodyCrossCount > 0)
                --m_nBloodyCrossCount;
            if(m_nGameMode == 0 && m_bEffectCount == 0)
                checkDoorSeal();
            return;
        }
        // While the parin animation is playing, it replaces the rest of the frame.
        if(m_NowParinEffect >= 0)
        {
            if(gi_getParinAnimeNow())
            {
                gi_runParin(0);
                return;
            }
            m_NowParinEffect = -1;
            gi_termParin();
        }
        if(m_nGameMode == 2)
        {
            runState_Option();
            return;
        }
        // A positive m_bBlarCount blocks both door entry and runPlayer.
        if(m_bBlarCount <= 0)
        {
            if(checkDoorEnter(a_nTrig))
            {
                setCommand(1, 0);
                return;
            }
        }
        ctrlAction();
        runPlayerBefore();
        if(m_bBlarCount <= 0)
            runPlayer();
        if(m_nAct[0] == 2 && m_nActFrame[0] == 6)
            m_aaPlayerInfo[0][12] = 120;
        if(m_nGameMode == 0)
            runEnemy();
        // This applies only when no boss is present.
        for(int i = 1; i < 4; ++i)
            if( (m_aaPlayerInfo[i][0] >= 0) && (m_aBossInfo[0] == ~0) && (m_nAct[i] == m_aaActTable[ m_aaPlayerInfo[i][0] ][2]) && (m_aaActTable[ m_aaPlayerInfo[i][0] ][12] < m_nActFrame[i]) )
                m_aaPlayerInfo[i][12] = 120;
        checkPlayerAtari();
        // Enemy-versus-enemy checks run only when no boss is active.
        if(m_aBossInfo[0] == ~0)
            checkThemselvesAtari();
        runBossEffect();
        checkPlayerDeath();
        checkEnemyDeath();
        checkEnemyRevive();
        ctrlOrb();
        ctrlItem();
        ctrlCombo();
        calcGrid();
        checkFloorAtari();
        m_aMiniMapLevel[0] = getMiniMapLevel(0);
        if(m_nGameMode == 0 && m_bEffectCount == 0)
        {
            checkDoorSeal();
            if(checkMissionClear())
            {
                // Result 0 only sets the effect flag. Results 1 and 2 start a 48-frame countdown
                // into modes 7 and 6.
                if(m_DMC_MissionResult.info[0] == 0)
                    m_bEffectCount = 1;
                else
                if(m_DMC_MissionResult.info[0] == 1)
                {
                    m_nBloodyCrossCount = 48;
                    m_nGameMode = 7;
                } else
                {
                    m_nBloodyCrossCount = 48;
                    m_nGameMode = 6;
                }
                setCommand(0, 0);
            }
        }
    }
}
