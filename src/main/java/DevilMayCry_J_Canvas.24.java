import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Vector3D;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class DevilMayCry_J_Canvas extends GameCanvas implements Runnable, GameConstants, ConstantsUtilInput
{
 	private static Random									m_Random					= new Random();

 	private static byte[]									m_AlreadyRead				= null;

	private static byte										m_nGameMode					= 3;

	private static FigureLayout								m_layout					= null;

	private static int[]									m_aPosX, m_aPosZ, m_aRotateY;
	private static int[]									m_nAct						= null;

	private static DMC_MissionHead				m_DMC_MissionHead			= null;
	private static DMC_MissionBody[]			m_DMC_MissionBody			= null;
	private static DMC_MissionResult			m_DMC_MissionResult			= null;
	private static Image									m_aImage					= null;
    private static Image                    styleImage                                                                              = null;

	private static int[]									m_nComboStatus				= null;
	private static int[]									m_nSoubiStatus				= null;
	private static int[]									m_nLevelStatus				= null;
	private static int[]									m_nResultInfo				= null;

	private static int										m_nNowMissionNo				= 0;
	private static int										m_nNowRoomNo				= 0;
	private static int										m_nNextRoomNo				= 0;
	private static int										m_nOldRoomNo				= 0;
	private static int										m_nNowChallengeNo			= -1;
	private static int										m_DataErrorId				= 0;

	private static int										m_bOikakeCameraMove;
	private static int 										m_bEnigmaArrow;
	private static int										m_EnigmaArrowDispTime;

	private static int[][]									m_aaPlayerInfo				= null;
	private static int[]									m_aBossInfo					= null;
	private static int[]									m_aEffectInfo				= null;

	static int										m_nOrbDelCount;

	private static int										m_nMapCamera;

	private static int										m_nTaskLoad;
	private static int										m_nTaskErrRetry;

	private static boolean									m_bEnemyLoad;

	private static int										st_title__m_nScene			= 0;
	private static int										st_title__m_nMenu			= 0;
	private static int										st_title__m_nOldMenu		= 0;
	private static int										st_title__m_nFadeCount		= 0;
	private static int										st_title__m_nFadeMode		= 0;

	private static int				                        st_challenge__m_nScene;
	private static int										st_help__m_nScene;

	DMC_SaveData          m_acSaveData                                                            = new DMC_SaveData();

	BitmapFont font;
	public int screenWidth, screenHeight;

	Image logoImage, barImage, bootImage;
	final int[][] m_aaDefComboInfo;
	final int[][][] m_aaaDefWazaInfo;
    final byte[][] m_aaDefEnemyInfo;
	final int[][][] m_aaaBossAtariBall;
	String[] languages;
	String[][] bootText;

	private int rotateNearForAtariBall() // 找到离玩家最近的崖魂，并且将玩家的角度对准崖魂
	{
		Vector3D a_Vec;
		int a_no;
		int a_norm = -1;
		int l_norm;
		int ret_nearest = -1;

		a_no = getBossAtariBallFrameNo();
		if (a_no < 0)
		{
			return ret_nearest;
		}
		// Each frame holds three balls; for ball i, entry 1+3i is read as x and entry 3+3i as z. y
		// is zeroed, so the distance is horizontal only.
		for (int i = 0; i < 3; i++)
		{
			a_Vec = new Vector3D();
			a_Vec.x = m_aaaBossAtariBall[m_nAct[1]][a_no][1 + 3 * i];
			a_Vec.z = m_aaaBossAtariBall[m_nAct[1]][a_no][3 + 3 * i];
			a_Vec.x -= m_aPosX[0];
			a_Vec.y = 0;
			a_Vec.z -= m_aPosZ[0];
			l_norm = M3D_Vec3_Length(a_Vec);
			// Only a ball closer than 1800 can win; a_norm stays -1 until one qualifies, and the
			// method returns -1 if none does.
			if (a_norm == -1 || l_norm < a_norm)
			{
				if (l_norm < 1800)
				{
					a_norm = l_norm;
					ret_nearest = i;
				}
			}
		}
		if (ret_nearest >= 0)// 将玩家的角度对准崖魂
		{
			int r_xz = atan2(m_aPosZ[0] - m_aaaBossAtariBall[m_nAct[1]][a_no][3 + 3 * ret_nearest], m_aPosX[0] - m_aaaBossAtariBall[m_nAct[1]][a_no][1 + 3 * ret_nearest]);
      		// Angles use 4096 units per turn, and -1024 is a quarter turn. The +4096 keeps the sum
      		// non-negative before % for r_xz >= -3072; r_xz = 0 gives 3072.
      		m_aRotateY[0] = -1024 + r_xz + 4096;
			m_aRotateY[0] %= 4096;
		}
		return ret_nearest;
	}

	private void rotateObjectTarget(int i_id, int i_target)
	{
		int r_xz = atan2(m_aPosZ[i_id] - m_aPosZ[i_target], m_aPosX[i_id] - m_aPosX[i_target]);
      	m_aRotateY[i_id] = -1024 + r_xz + 4096;
		m_aRotateY[i_id] %= 4096;
	}

    private void changeRoom(boolean i_dante)
	{
		boolean a_bBossReload = false;
		setCommand(0, 0);

		if (m_aBossInfo[0] == 5)
		{
			a_bBossReload = true;
		}

        // 随机取另一个房间
        if( m_nNowChallengeNo == 2 )
        {
            // info[4] counts rooms entered and is increased at the end of this method, so counts
            // 4, 9, 14 and so on lead to room 9.
            if( ( m_DMC_MissionResult.info[4] + 1 ) % 5 == 0 )
            {
                // every fifth room is room 9
                m_nNextRoomNo = 9;
                m_nNowRoomNo = 9;
            }
            else if( m_DMC_MissionResult.info[4] == 0 )
            {
                // first room
                m_nNextRoomNo = 0;
                m_nNowRoomNo = 0;
            }
            else
            {
                // random room other than the current one
                m_nNextRoomNo = ( m_Random.nextInt() >>> 1 ) % ( 8 );
                if (m_nNextRoomNo >= m_nNowRoomNo) m_nNextRoomNo++;
                m_nNowRoomNo = m_nNextRoomNo;
            }

            // Each body gets next slots 3, 8 and 13 restored from old_next before the new room
            // loads.
            for( int j = 0; j < m_DMC_MissionHead.info[2]; j++ )
              for( int i = 0; i < 3; i++ )
                m_DMC_MissionBody[ j ].next[ i * 5 + 3 ] = m_DMC_MissionBody[ j ].old_next[ i ];
        }

		// This retries until the load succeeds; any Throwable, OutOfMemoryError included, leads to
		// another gc and attempt.
		while (true)
		{
			try
			{
			    System.gc();
				try
				{
					Thread.sleep(10);
				}
				catch (Exception e)
				{
				}
				// The mask reads the room byte as 0..255.
				st_init__reloadMapInfo(m_DMC_MissionBody[m_nNowRoomNo].room[0] & 0x00FF);
				break;
			}
			catch (Throwable e)
			{
			}
		}

		st_init__setCharactor(i_dante);
		st_init__setCharaPos(-1);

		m_nMapCamera = -1;
		st_battle__runCamera();
		m_bOikakeCameraMove = 0; 
	
		// This is checked again after st_init__setCharactor, so a boss mode 5 set during setup
		// also triggers the reload.
		if (this.m_aBossInfo[0] == 5)
		{
			a_bBossReload = true;
		}

		if (a_bBossReload == true)
		{
			st_init__releaseMap();
			while (true)
			{
				st_init__releaseEnemy();
				try
				{
					System.gc();
					try
					{
						Thread.sleep(10);
					}
					catch (Exception e)
					{
					}
					for (int i = 1; i <= 1; i++)
					{
						st_init__reloadTex(i);
					}
			            // Boss mode 5 reloads act and bac slots 1..2; otherwise slots 1..4 are
			            // reloaded.
			            for (int i = 1; i <= (this.m_aBossInfo[0] == 5 ? 2 : 4); i++)
					{
						st_init__reloadAct(i);
						st_init__reloadBac(i);
					}
					m_AlreadyRead[3] = (byte) (m_DMC_MissionBody[m_nNowRoomNo].enemy[0] >= 5 ? 1 : 0);
					break;
				}
				catch (Throwable e)
				{
				}
			}
		}
		while (true)
		{
		    st_init__releaseMap();
			try
			{
			    System.gc();
				try
				{
					Thread.sleep(10);
				}
				catch (Exception e)
				{
				}
				st_init__reloadMap(m_DMC_MissionBody[m_nNowRoomNo].room[0] & 0x000000FF);
				break;
			}
			catch (Throwable e)
			{
			}
		}
		for (int j = 0; j < 2; j++)
		{
			this.m_aEffectInfo[j] = 0;
		}
		initOrb();
		initItem();

		m_nComboStatus[2] = -1;
		m_nResultInfo[5] = 0;
		m_nResultInfo[6] = 0;
		m_bEnigmaArrow = -1;
		m_EnigmaArrowDispTime = 0; 

		m_DMC_MissionResult.info[4] = m_DMC_MissionResult.info[4] + 1;

		// The room counter is capped at 99999.
		if (m_DMC_MissionResult.info[4] > 99999)
		{
			m_DMC_MissionResult.info[4] = 99999;
		}

		m_nOldRoomNo = m_nNowRoomNo;
		if (m_nGameMode == 3)
		{
			setCommand(2, 0);
		}
		else
		{
			setCommand(2, 3);
		}
	}

        private int calcBattleFunc(int i_mode, int i_param)
	{
		int ret = 0;
		int a_waza;
		int a_set;

		switch (i_mode)
		{
			case 0 :
				// Each enemy's orb value counts down. Reaching zero returns 1 and rearms the
				// countdown at 20..22; when mission info[6] is 6 it still counts down but always
				// returns 0.
				m_nOrbDelCount = m_nOrbDelCount - m_aaDefEnemyInfo[m_aaPlayerInfo[i_param][0]][0];
				if (m_DMC_MissionHead.info[6] == 6)
				{
					ret = 0;
				}
				else
				{
					if (m_nOrbDelCount <= 0)
					{
						m_nOrbDelCount = calcBattleFunc(2, -1);
						ret = 1;
					}
					else
					{
						ret = 0;
					}
				}
				break;
			case 1 :
				// A 1 in 6 chance gives 1000 instead of 500.
				if ((m_Random.nextInt() >>> 1) % 6 == 0)
				{
					ret = 500 * 2;
				}
				else
				{
					ret = 500;
				}
				break;
		case 2 :
			ret = 20 + ((m_Random.nextInt() >>> 1) % 3);
			break;
		case 3 :
			a_waza = getWazaID();
      		// Waza ids below 10 use equipment slot 1, the rest use slot 2. Challenge 1 takes combo
      		// column 2 instead of 0.
      		a_set = a_waza < 10 ? m_nSoubiStatus[1] : m_nSoubiStatus[2];
			if (m_nNowChallengeNo != 1)
			{
				ret = m_aaaDefWazaInfo[a_set][a_waza][12] * m_aaDefComboInfo[m_nComboStatus[0]][0];
			}
			else
			{
				ret = m_aaaDefWazaInfo[a_set][a_waza][12] * m_aaDefComboInfo[m_nComboStatus[0]][2];
			}
			break;
		case 4 :
			ret = m_aaPlayerInfo[i_param][23] + m_aaPlayerInfo[i_param][22];
			if (m_nNowChallengeNo != 1)
			{
				int aWeapon = m_nLevelStatus[m_nSoubiStatus[0] + 1];
				// The multiplier caps at 5. For resultInfo[4] = 7, level 3 and weapon level 2, the
				// bonus is 5*(3+2*2) = 35.
				ret = ret + (m_nResultInfo[4] >= 5 ? 5 : m_nResultInfo[4]) * ( m_nLevelStatus[0] + aWeapon * 2 );
			}
			else
			{
				ret = m_aaPlayerInfo[i_param][23] + m_aaPlayerInfo[i_param][22];
				// Each point of m_nResultInfo[0] above m_nResultInfo[7] costs 10.
				ret = ret - ((m_nResultInfo[0] - m_nResultInfo[7]) * 10);
				// never below m_aaPlayerInfo[i_param][22]
				if (ret < m_aaPlayerInfo[i_param][22])
				{
					ret = m_aaPlayerInfo[i_param][22];
				}
			}
			
		default :
			break;
		}
			
		return ret;
	}

	private void initState_InitLoad()
	{
		m_nTaskLoad = 0;
	}

	private void termState_InitLoad()
	{
	}

	private void runState_InitLoad() 
	{
		try
		{
		    System.gc();
			try
			{
				Thread.sleep(10);
			}
			catch (Exception e)
			{
			}
			switch (m_nTaskLoad)
			{
			case 2 :
			case 3 :
			case 4 :
				runState_Init(m_nTaskLoad - 2);
				break;
			case 5 :
				st_init__reload2D();
				st_init__reloadTex(0);
				break;
		    case 6 : styleImage = Image.createImage("/style.png");
		    break;
			case 7 :
				changeState( 2 );
			default :
				break;
			}
			// An exception skips this increment, so the same step runs again on the next call.
			// Step 7 falls into default, and the counter keeps rising after the state change.
			m_nTaskLoad++;
		}
		catch (Throwable e)
		{
		}
	}

	private void paintState_Logo(Graphics g)
    {
		System.gc();
		Image fadingImage = null;
    	try
		{
    		fadingImage = Image.createImage("/capcom_logo.png");
		}
		catch (Exception e)
        {
		}

    	g.setColor(0);
    	g.fillRect(0,0,screenWidth,screenHeight);
    	g.drawImage(fadingImage, (screenWidth - logoImage.getWidth())/2+6, (screenHeight-logoImage.getHeight())/2, 0);
    }

	Image advertImage;
	boolean painted;
	
	private void paintState_Advert( Graphics g )
	{
		g.setColor(0);
    	g.fillRect(0,0,screenWidth,screenHeight);
    	g.drawImage(advertImage,(screenWidth-advertImage.getWidth())/2+6, (screenHeight-advertImage.getHeight())/2, 0);
    	g.setColor(-1);
    	g.drawString("\u786e\u5b9a", 0, screenHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
    	g.drawString("\u9000\u51fa", screenWidth-5, screenHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);
		painted = true;
	}
	
	private byte[]	xOffsets;
	private byte	titleStretch;
	private byte	doStretch;
	private byte	titleIndex;
	byte languageSelected;

	private void paintState_Language(Graphics g)
	{
            int i, x, y;
            if( doStretch == 1 ) // stretch out
            {
                // Stretching runs out to -10 by steps of 2. The title text switches to the
                // selected language there, then grows back to 0.
                titleStretch -= 2;
                if( titleStretch <= -10 )
                {
                    titleStretch = -10;
                    doStretch = 2;
                    titleIndex = languageSelected;
                }
            }
            else if( doStretch == 2 ) // stretch in
            {
                titleStretch += 2;
                if( titleStretch >= 0 )
                {
                    titleStretch = 0;
                    doStretch = 0;
                }
            }

            g.setColor(0);
            g.fillRect(0,0,screenWidth,screenHeight);
            gi_drawTitle(g,bootText[titleIndex][3],titleStretch);

        // list of languages, the selected one slides to the right
        x = 15;
        y = 0;
        for(i=0;i<5;i++)
        {
            if(i==languageSelected)
            {
              // The selected row slides right 5 per frame up to 25; the others slide back 3 per
              // frame down to 0.
              xOffsets[i]+=5;
              if( xOffsets[i] > 25 ) xOffsets[i] = 25;
            }
            else
            {
                xOffsets[i]-=3;
                if( xOffsets[i] < 0 ) xOffsets[i] = 0;
            }
            // With a height of 320, row 0 sits at 40*2-8 = 72.
            y = ((screenHeight/8)*(i+2)) - 8;
             g.drawImage(barImage, x+xOffsets[i], y+Layout.FONT_HEIGHT, 20); //TOP|LEFT is 20
            gi_drawStrEx(g,languages[i],x+25+xOffsets[i], y, 0, false, i == languageSelected);
        }
        font.drawString(g,bootText[languageSelected][2],2,screenHeight-Layout.FONT_HEIGHT,0,Graphics.LEFT,1,0);
        font.drawString(g,bootText[languageSelected][1],screenWidth-2,screenHeight-Layout.FONT_HEIGHT,0,Graphics.RIGHT,1,0);
        }
        
	private void paintState_InitLoad( Graphics i_g )
	{
		// The indicator has 6 steps and shows the finished steps, one less than the counter.
		gi_dispIndicator( i_g, m_nTaskLoad - 1, 6, 0 );
		i_g.drawImage(bootImage,0,0, 0|Graphics.LEFT|Graphics.TOP);
		gi_drawStrEx( i_g, "@CAPCOM 2010", 0, screenHeight - 18 - Layout.COPYRIGHT_BOTTOM_OFFSET, 1,  true, true );
	}

	private void initState_Load()
	{
		DMC_stopBGM();

		m_nTaskLoad = 0;
		// This gives the load a budget of five restarts.
		m_nTaskErrRetry = 5;

		m_nOldRoomNo = 0;
		m_nNextRoomNo = 0;
		m_nNowRoomNo = 0;
                
                loadRandomSavingImage();
        }
	
	private void termState_Load()
	{
		m_nTaskLoad = 0;
		m_nTaskErrRetry = 5;
	}
	
	private void runState_Load()
	{
		try
		{
			System.gc();
			try
			{
				Thread.sleep(10);
			}
			catch (Exception e)
			{
			}
			switch (m_nTaskLoad)
			{
			case 1 :
				int a_mode;
				int i;
				st_init__reloadMissionHeadInfo(m_nNowMissionNo);
				st_init__reloadMissionBodyInfoAll(m_nNowMissionNo);
				a_mode = 4;
				// The m_AlreadyRead slots cache what is loaded: 0 is the weapon pair
				// (m_nSoubiStatus[1]*3 + m_nSoubiStatus[2]), 1 is mission info[3], 2 is info[15],
				// and 3 flags whether the room's first enemy id is 5 or more. Lower a_mode values
				// release more.
				if (m_AlreadyRead[0] != m_nSoubiStatus[1] * 3 + m_nSoubiStatus[2])
				{
					a_mode = 0;
				}
				else if (m_AlreadyRead[1] != m_DMC_MissionHead.info[3])
				{
					a_mode = 1;
				}
				else if (m_AlreadyRead[2] == m_DMC_MissionHead.info[15] && m_AlreadyRead[3] == (m_DMC_MissionBody[m_nNowRoomNo].
						enemy[0] >= 5 ? 1 : 0))
				{
					// everything already loaded: nothing to release
					if (m_AlreadyRead[3] == (m_DMC_MissionBody[m_nNowRoomNo].enemy[0] >= 5 ? 1 : 0))
					{
						// Leaves without calling st_init__releaseAll, so already loaded data is
						// kept.
						break;
					}
					a_mode = 3;
				}
				else
				{
					a_mode = 2;
				}
				st_init__releaseAll(a_mode);
				break;
			case 2 :
				st_init__reloadMissionBodyInfoAll(m_nNowMissionNo);
				if (m_AlreadyRead[0] != m_nSoubiStatus[1] * 3 + m_nSoubiStatus[2])
				{
					m_nTaskLoad = 3;
					m_bEnemyLoad = true;
				}
				else if (m_AlreadyRead[1] != m_DMC_MissionHead.info[3])
				{
					m_nTaskLoad = 7;
					m_bEnemyLoad = true;
				}
				else
				{
					m_nTaskLoad = 9;
					m_bEnemyLoad = false;
				}
				// Steps that jump elsewhere store the target minus one, because the increment
				// after the switch adds it back; storing 3 here makes the next call run step 3.
				m_nTaskLoad--;
				break;
			case 3 :
				for (i = 0; i < 10; i++) System.gc();
				try
				{
					Thread.sleep(20);
				}
				catch (Exception e)
				{
				}
				st_init__reloadAct(0);
				break;
			case 4 :
				st_init__reloadBac(0);
				break;
			case 5 :
				// Effects load only when either equipment slot holds 2.
				if (this.m_nSoubiStatus[1] == 2 || this.m_nSoubiStatus[2] == 2)
				{
					st_init__reloadEffect();
				}
				break;
			case 6 :
				DMC_initSound();
				m_AlreadyRead[0] = (byte) (m_nSoubiStatus[1] * 3 + m_nSoubiStatus[2]);
				break;
			case 7 :
				st_init__reloadTex(2);
				break;
			case 8 :
				st_init__reloadTex(3);
				m_AlreadyRead[1] = m_DMC_MissionHead.info[3];
				break;
			case 9 :
				st_init__initBattleMemory();
				st_init__reloadMapInfo(m_DMC_MissionBody[m_nNowRoomNo].room[0]);
				st_init__setCharactor(true);
				st_init__setCharaPos(-1);
				for (i = 0; i < 2; i++)
				{
					m_aEffectInfo[i] = 0;
				}
				// After a weapon or mission texture change, step 10 always reloads texture 1.
				if (m_bEnemyLoad)
				{
					m_nTaskLoad = 10;
				}
				else if (m_AlreadyRead[2] == m_DMC_MissionHead.info[15] && m_AlreadyRead[3] == (m_DMC_MissionBody[m_nNowRoomNo].
						enemy[0] >= 5 ? 1 : 0))
				{
					if (m_AlreadyRead[3] != (m_DMC_MissionBody[m_nNowRoomNo].enemy[0] >= 5 ? 1 : 0))
					{
						m_nTaskLoad = 11;
					}
					else
					{
						m_nTaskLoad = 12;
					}
				}
				else
				{
					m_nTaskLoad = 10;
				}
				m_nTaskLoad--;
				break;
			case 10 :
				st_init__reloadTex(1);
				m_AlreadyRead[2] = m_DMC_MissionHead.info[15];
				break;
			case 11 :
				for (i = 1; i <= (this.m_aBossInfo[0] == 5 ? 2 : 4); i++)
				{
					st_init__reloadAct(i);
					st_init__reloadBac(i);
				}
				m_AlreadyRead[3] = (byte) (m_DMC_MissionBody[m_nNowRoomNo].enemy[0] >= 5 ? 1 : 0);
				break;
			case 12 :
				st_init__releaseMap();
				st_init__reloadMap(m_DMC_MissionBody[m_nNowRoomNo].room[0]);
				changeState(5);
				break;
			default :
				break;
			}
			m_nTaskLoad++;
		}
		catch (Throwable th)
		{
			// 错误处理
			if (m_nTaskErrRetry-- == 0)
			{
				// 错误对应结束
				m_DataErrorId = 1;
				changeState( 12 );
			}
			else
			{
				m_nTaskLoad = 0;
				for (int i = 0; i < 4; i++)
				{
					// 0xFFFFFFFF narrows to byte -1, so each cache key reads as stale on the next
					// pass unless the real key is -1.
					m_AlreadyRead[i] = 0xFFFFFFFF;
				}
			}
		}
	}
	
	private void paintState_Load( Graphics i_g )
	{
        if (m_nTaskLoad <= 1)
        {
            gi_dispIndicator( i_g, 0, 13, 0 );
        }
        else
        {
        	// The bar has 13 steps, and steps 0 and 1 show it empty.
        	gi_dispIndicator( i_g, m_nTaskLoad, 13, 0 );
        }
    }
	
	private void initState_Title()
	{
		bootImage = null;
		st_init__reloadLogo( false );
		st_title__m_nFadeCount = 0;
		// Fade mode -1 is used only when coming back from state 6.
		if (getOldState() == 6)
		{
			st_title__m_nFadeMode = -1;
		}
		else
		{
			st_title__m_nFadeMode = 1 ;
		}
		// && binds tighter than ||, so this means state 3, or state 4 with challenge scene 0; the
		// menu then becomes 0 or 1.
		if (getOldState() == 3 || getOldState() == 4 && st_challenge__m_nScene == 0)
		{
			st_title__m_nScene = 3;
			st_title__m_nMenu = getOldState() - 3;
			if (m_acSaveData.init == 0)
			{
				st_title__m_nOldMenu = 0;
			}
			else
			{
				st_title__m_nOldMenu = 1;
			}
            setCommand( 1, 9 );
		}
		else if (getOldState() == 5 || getOldState() == 4)
		{
			st_title__m_nScene = 0;
			if (m_acSaveData.init == 0)
			{
				st_title__m_nMenu = 0;
			}
			else
			{
				st_title__m_nMenu = 1;
			}
            setCommand( 5, 9 );
		}
		else
		{
			st_title__m_nScene = 0;
			if (getOldState() != 6)
			{
                setCommand( 5, 9 );
			}
			
			if (getOldState() == 8)
			{
				st_title__m_nMenu = 3;
			}
			if (getOldState() == 16)
			{
				st_title__m_nMenu = 4;
			}
			if (st_help__m_nScene == 1)
			{
				st_title__m_nMenu = 5;
			}
			else if (getOldState() == 11)
			{
				st_title__m_nMenu = 4;
			}
			else if (m_acSaveData.init == 0)
			{
				st_title__m_nMenu = 0;
			}
			else
			{
				st_title__m_nMenu = 1;
			}
			st_title__m_nOldMenu = st_title__m_nMenu;
		}

		m_layout.setPerspective(50, 25000, 512);
		st_init__initCamera();
	}
        
	private void termState_Title()
	{
		m_aImage = null;
		setCommand(0, 0);
	}
}
