import java.io.DataInputStream;
import java.io.InputStream;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public final class DevilMayCry_J_Canvas extends GameCanvas implements java.lang.Runnable,GameConstants,ConstantsUtilInput
{
	/**************************************************************************
	 * インスタンス
	 **************************************************************************/
	private static Util_Input m_input = new Util_Input();
	private static DataFol m_DataFol = new DataFol();
	public static boolean m_bNetResumeError = false;
	private static byte[] m_AlreadyRead = null;
	public static J_Sound m_Sound = null;
	DMC_SaveData m_acSaveData = new DMC_SaveData();

	static private int[][][] m_aaaCameraPos = null;

	
	public final class DMC_MissionHead {
		String[] title = null;
		String[] logue = null;
		String[] select = null;
		byte[] info = null;
		
		public void init() {
			title = new String[1];
			logue = new String[2];
			select = new String[2];
			info = new byte[17];
		}
		
		public void term() {
			title = null;
			logue = null;
			select = null;
			info = null;
		}
		
	}
	
	public final class DMC_Map {
		byte[] level = null;
		byte[] camera = null;
		byte[] alpha = null;
		
		public void init() {
			level = new byte[256];
			camera = new byte[256];
			alpha = new byte[256];
		}
		
		public void term() {
			level = null;
			camera = null;
			alpha = null;
		}
	}
	
	public final class DMC_MissionBody {
		byte[] room = null;
		byte[] next = null;
		byte[] orb = null;
		byte[] item = null;
		byte[] enemy = null;
		byte[] old_next = null;
		byte[] old_orb = null;
		byte[] old_item = null;

		public void init() {
			room = new byte[3];
			next = new byte[15];
			orb = new byte[36];
			item = new byte[4];
			enemy = new byte[45];
			old_next = new byte[3];
			old_orb = new byte[18];
			old_item = new byte[2];
		}
		
		public void term() {
			room = null;
			next = null;
			orb = null;
			item = null;
			enemy = null;
			old_next = null;
			old_orb = null;
			old_item = null;
		}
	}
	
	private static int st_update__m_nUpdateInfo[];

	/**************************************************************************
	 * .txt用
	 **************************************************************************/
	String text[];
	String languages[];
	String bootText[][];
	byte languageSelected;
	String[][] missionText;
	private byte titleIndex;
	int m_current;
	public boolean cheatEnabled;
	private int preCheatState;
	
	/**************************************************************************
	 * STATE_DOWNLOAD
	 **************************************************************************/
	private static int st_download__m_nScene;
	private static int st_download__m_nMenu;
	private static int m_nSelectDownload;
	private static boolean m_bSelectKabegami;

	private void runState_Download()
	{
		try {
			int a_nTrig = m_input.getTrig();
			m_input.getScan();

			// Any non-zero folder error freezes the download scenes until command 1 clears it in
			// commandAction_Download.
			switch( m_DataFol.GetErrorCode() ) {
			case 0:
				break;
			default:
				return;
			}

			// A scene that throws below keeps its value, because the exception is swallowed, so
			// the same step runs again on the next frame.
			switch( st_download__m_nScene ) {
			case 0:
				//ファイル選択
				if( ( a_nTrig & 0x10000 ) != 0 ) {
					if( !m_bSelectKabegami ) {
						boolean a_bHave = false;
						// Rows 0 and 1 check have[1..2] and rows 2 and 3 check have[4..5], so
						// have[3] is never consulted here.
						if( m_nSelectDownload < 2 ) {
							if( m_acSaveData.have[ m_nSelectDownload +1 ] > 0 ) {
								a_bHave = true;
							}
						} else {
							if( m_acSaveData.have[ m_nSelectDownload +2 ] > 0 ) {
								a_bHave = true;
							}
						}
				
						// The dl flag marks the file as in progress while its info is being set
						// up. It is cleared again on success, on cancel and before writing.
						if( a_bHave != false && m_acSaveData.dl[ getDownloadFileNo() ] == 0 ) {
							DMC_playSound(0);
							st_update__m_nUpdateInfo[0] = 0;
							st_update__m_nUpdateInfo[1] = 0;
							st_update__m_nUpdateInfo[2] = 0;
							st_update__m_nUpdateInfo[3] = 0;
							st_update__m_nUpdateInfo[4] = 0;
							st_update__m_nUpdateInfo[5] = 0;
							st_update__m_nUpdateInfo[6] = 0;
							st_update__m_nUpdateInfo[7] = 0;
							m_acSaveData.dl[ getDownloadFileNo() ] = 1;
							
							getUpdateSourceFileNameNum( getDownloadFileNo() );
							
							// Tries up to 100 times. It ends early either on success or once the
							// done counter in slot 0 passes slot 3, which sends it straight to
							// saving.
							for( int i = 0; i < 100; ++i ) {
								if( setUpdateFileInfo( getDownloadFileNo(), false ) ) {
									st_download__m_nScene = 1;
									m_acSaveData.dl[ getDownloadFileNo() ] = 0;
									break;
								} else if( st_update__m_nUpdateInfo[0] >= st_update__m_nUpdateInfo[3] + 1 ) {
									st_download__m_nScene = 9;
									DMC_stopBGM();
									setCommand( 0, 0 );
									break;
								}
							}
						}
					} else {//壁紙
						if( m_acSaveData.kabegami[m_nSelectDownload] == 1 ) {
							DMC_playSound(0);
							st_download__m_nScene = 10;
						}
					}
				} else if( ( a_nTrig & 0x4000 ) != 0 ) {
					// The file grid is two columns wide, so left and right wrap within a pair: 1
					// goes to 0 and 3 goes to 2. The wallpaper row wraps over 5 entries.
					++m_nSelectDownload;
					if( !m_bSelectKabegami ) {
						if( m_nSelectDownload % 2 == 0 ) {
							m_nSelectDownload -= 2;
						}
					} else {
						m_nSelectDownload = m_nSelectDownload % 5;
					}
				} else if( ( a_nTrig & 0x2000 ) != 0 ) {
					if( !m_bSelectKabegami ) {
						if( m_nSelectDownload % 2 == 0 ) {
							m_nSelectDownload += 2;
						}
					} else {
						// Index 0 becomes 5 and then 4 after the decrement, wrapping to the last
						// wallpaper.
						if( m_nSelectDownload % 5 == 0 ) {
							m_nSelectDownload += 5;
						}
					}
					--m_nSelectDownload;
				} else if( ( a_nTrig & 0x8000 ) != 0 ) {
					if( !m_bSelectKabegami ) {
						m_nSelectDownload += 2;
						// Moving down from the bottom file row (2 or 3) jumps to wallpaper 0.
						// Moving down from wallpapers returns to file 0.
						if( m_nSelectDownload >= 4 ) {
							m_nSelectDownload = 0;
							m_bSelectKabegami = true;
						} else {
							m_nSelectDownload = m_nSelectDownload % 4;
						}
					} else {
						m_nSelectDownload = 0;
						m_bSelectKabegami = false;
					}
				} else if( ( a_nTrig & 0x1000 ) != 0 ) {
					if( !m_bSelectKabegami ) {
						m_nSelectDownload -= 2;
						// Moving up from the top file row lands on wallpaper 0, because the +4 %4
						// below then yields 0. From 2 or 3 it lands on 0 or 1.
						if( m_nSelectDownload < 0 ) {
							m_nSelectDownload = 0;
							m_bSelectKabegami = true;
						}
						m_nSelectDownload += 4;
						m_nSelectDownload = m_nSelectDownload % 4;
					} else {
						m_nSelectDownload = 2;
						m_bSelectKabegami = false;
					}
				}
				break;
			case 1:
			case 4:
				//ダウンロード開始確認（失敗時は再試行確認）
				if( ( a_nTrig & 0x10000 ) != 0 ) {
					switch( st_download__m_nMenu ) {
					case 0:
						st_download__m_nScene = 5;
						DMC_stopBGM();
						setCommand( 0, 0 );
						
						st_init__releaseAll(0);
						
						for( int i = 0; i < 4; ++i ) {
							// Only the first four entries are reset. m_AlreadyRead must hold at
							// least four bytes by this point.
							m_AlreadyRead[i] = -1;
						}
						DMC_initSound();
						break;
					case 1:
						m_acSaveData.dl[ getDownloadFileNo() ] = 0;
						DMC_playSound(0);
						// Scene 4 is the retry prompt shown after a failure, so cancelling from it
						// also plays sound 6.
						if( st_download__m_nScene == 4 ) {
							DMC_playSound(6);
						}
						st_download__m_nScene = 0;
						st_download__m_nMenu = 0;
						setCommand( 1, 0 );
						break;
					default:
						break;
					}
				} else if( ( a_nTrig & 0x1000 ) != 0 ) {
					st_download__m_nMenu = 0;
				} else if( ( a_nTrig & 0x8000 ) != 0 ) {
					st_download__m_nMenu = 1;
				}
				break;
			case 2:
				//ダウンロード中
				int a_nFrame = runUpdateFile( getDownloadFileNo() );
				if( a_nFrame == -1 ) {
					st_download__m_nScene = 4;
					st_download__m_nMenu = 0;
					setCommand( 0, 0 );
				} else {
					st_download__m_nScene = 3;
				}
				break;
			case 3:
				//ダウンロード中
				m_acSaveData.dl[ getDownloadFileNo() ] = 0;
				if( writeUpdateFile() == false ) {
					st_download__m_nScene = 4;
					st_download__m_nMenu = 0;
					setCommand( 0, 0 );
					break;
				} else {
					if( m_DataFol.GetErrorCode() != 0 ) {
						// Error codes 4, 7 and 8 offer only command 5, which exits the
						// application. Other errors get command 1, which clears the error and
						// continues.
						if( m_DataFol.GetErrorCode() == 4 ||
							m_DataFol.GetErrorCode() == 7 ||
							m_DataFol.GetErrorCode() == 8 ) {
							setCommand( 5, 0 );
						} else {
							setCommand( 1, 0 );
						}
					} else {
						++st_update__m_nUpdateInfo[0];
						++st_update__m_nUpdateInfo[5];
						st_download__m_nScene = 7;
					}
				}
				break;
			case 5:
				//DMCDataフォルダの確認
				m_DataFol.Set_FolData( ( ( m_acSaveData.fol_type & 0xff ) == 0 ? 0 : 1 ), "DMCData" );
				if( m_DataFol.Check_FolData("") ) {
					st_download__m_nScene = 6;
					st_download__m_nMenu = 0;
				} else {
					m_DataFol.Create_Folder();
					if( m_DataFol.GetErrorCode() != 0 ) {
						if( m_DataFol.GetErrorCode() == 4 ||
							m_DataFol.GetErrorCode() == 7 ||
							m_DataFol.GetErrorCode() == 8 ) {
							setCommand( 5, 0 );
						} else {
							setCommand( 1, 0 );
						}
					}
				}
				break;
			case 6:
				//ダウンロード開始
				m_bNetResumeError = false;
				
				m_acSaveData.dl[ getDownloadFileNo() ] = 1;
				if( setUpdateFileInfo( getDownloadFileNo(), true ) == false ) {
					st_download__m_nScene = 9;
					setCommand( 0, 0 );
				} else {
					// If the info succeeded but slot 4 is 0, the scene stays at 6 and setup
					// repeats on the next frame.
					if( st_update__m_nUpdateInfo[4] > 0 ) {
						st_download__m_nScene = 2;
					}
				}
				
				break;
			case 7:
				//ダウンロード復帰処理
				if( m_bNetResumeError != false ) {
					m_bNetResumeError = false;
				} else {
					m_bNetResumeError = false;
					m_acSaveData.dl[ getDownloadFileNo() ] = 1;
					if( setUpdateFileInfo( getDownloadFileNo(), true ) == false ) {
						++st_update__m_nUpdateInfo[5];
						if( st_update__m_nUpdateInfo[0] >= st_update__m_nUpdateInfo[3] + 1 ) {
							st_download__m_nScene = 9;
						}
					} else {
						if( st_update__m_nUpdateInfo[4] > 0 ) {
							st_download__m_nScene = 2;
						}
					}
				}
				break;
			case 8:
				//ダウンロード終了
				DMC_playSound(6);
				setCommand( 1, 0 );
				st_download__m_nScene = 0;
				break;
			case 9:
				//セーブデータ保存
				rs_SaveData(false);
				st_download__m_nScene = 8;
				break;
			case 10:
				if( ( a_nTrig & 0x10000 ) != 0 ) {
					switch( st_download__m_nMenu ) {
					case 0:
						st_download__m_nScene = 11;
						break;
					case 1:
						st_download__m_nScene = 0;
						DMC_playSound(0);
						break;
					default:
						break;
					}
					st_download__m_nMenu = 0;
				} else if( ( a_nTrig & 0x1000 ) != 0 ) {
					st_download__m_nMenu = 0;
				} else if( ( a_nTrig & 0x8000 ) != 0 ) {
					st_download__m_nMenu = 1;
				}
				break;
			case 11:
				{
				 // Indexed by m_nSelectDownload, which is 0..4 only while the wallpaper row is
				 // selected.
				 String[] m_StrKabegamiUrl = new String[]{
				    "url://wallpaper.example/v/dmc/?uid=1&sid=AQY2&end=doln",	//0
							    "url://wallpaper.example/v/dmc/?uid=1&sid=AQY2&end=myzb",	//1
							    "url://wallpaper.example/v/dmc/?uid=1&sid=AQY2&end=rklv",	//2
							    "url://wallpaper.example/v/dmc/?uid=1&sid=AQY2&end=pawq",	//3
							    "url://wallpaper.example/v/dmc/?uid=1&sid=AQY2&end=egix",	//4
				};
				//壁紙ページをブラウザで開く
				if( net_ctrlBrowserOpen( m_StrKabegamiUrl[ m_nSelectDownload ] )) {
					st_download__m_nScene = 0;
				} else {
					// Scene 12 asks whether to retry opening the browser; choosing yes returns to
					// scene 11.
					st_download__m_nScene = 12;						
				}
				}
				break;
			case 12:
				if( ( a_nTrig & 0x10000 ) != 0 ) {
					switch( st_download__m_nMenu ) {
					case 0:
						st_download__m_nScene = 11;
						break;
					case 1:
						st_download__m_nScene = 0;
						DMC_playSound(0);
						break;
					default:
						break;
					}
					st_download__m_nMenu = 0;
				} else if( ( a_nTrig & 0x1000 ) != 0 ) {
					st_download__m_nMenu = 0;
				} else if( ( a_nTrig & 0x8000 ) != 0 ) {
					st_download__m_nMenu = 1;
				}
				break;
			}
		} catch( Exception a_e ) {
		}
	}

	private void paintState_Download( Graphics i_g )
	{
		
	}

	private void commandAction_Download( int i_cmd, Displayable i_dsp ) {
		if ( i_cmd == 5 ) {
			DevilMayCry_J.m_app.destroyApp( false );
			((MIDlet) DevilMayCry_J.m_app).notifyDestroyed();
		}

		// With an error pending, command 1 only clears it. Otherwise it leaves the state from
		// scene 0, or returns any other scene to the file list.
		if( i_cmd == 1 ) {
			if( m_DataFol.GetErrorCode() != 0 ) {
				m_DataFol.InitErrorCode();
				m_bNetResumeError = false;
				setCommand( 0, 0 );
			} else {
				if( st_download__m_nScene == 0 ) {
					DMC_stopBGM();
					changeState( 2,true );
				} else {
					st_download__m_nScene = 0;
					st_download__m_nMenu = 0;
					DMC_playSound(0);
				}
			}
		}
	}

	/**
	 * Only indices 0..3 map to a file; index 4 (wallpaper row) returns -1. Callers reach this only
	 * while the file row is selected.
	 */
	private int getDownloadFileNo()
	{
		switch( m_nSelectDownload ) {
		case 0:
			return 1;
		case 1:
			return 2;
		case 2:
			return 3;
		case 3:
			return 4;
		default:
			return -1;
		}
	}

	/**************************************************************************
	 * STATE_ERROR
	 **************************************************************************/
	private static int st_error__m_nScene;
	private static int st_error__m_nMenu;

	private void initState_Error()
	{
		st_error__m_nScene = 0;
		st_error__m_nMenu = 0;
		// m_Sound may not exist yet if the error occurs before sound setup.
		if( m_Sound != null ) {
			DMC_stopSE();
			DMC_stopBGM();
		}
		// The error screen offers only command 5, so exiting the application is the only way out.
		setCommand( 5, 0 );
	}

	private void termState_Error()
	{
	}

	private void runState_Error()
	{
	}

	private void paintState_Error( Graphics i_g )
	{
		i_g.setColor(0x000000);
		i_g.fillRect(0,0,getWidth(),getHeight());	
		i_g.setColor(0xffffff);
		i_g.drawString( "paintState_Error", 40, 40, 0 );
	}

	private void commandAction_Error( int i_cmd, Displayable i_dsp )
	{
		if ( i_cmd == 5 ) {
			DevilMayCry_J.m_app.destroyApp( false );
			((MIDlet) DevilMayCry_J.m_app).notifyDestroyed();
		}
	}


	/**************************************************************************
	 * STATE_SELDATA
	 **************************************************************************/
	private void initState_SelData()
	{
	}

	private void runState_SelData()
	{
		int a_nTrig = m_input.getTrig();
		m_input.getScan();

		if( ( a_nTrig & 0x10000 ) != 0 ) {
			changeState( 9 );
		} else if( ( a_nTrig & 0x4000 ) != 0 ) {
			// Toggles between 0 and 1. The +2 keeps the value non-negative before %, so 0 steps
			// back to (0-1+2)%2 = 1.
			m_acSaveData.fol_type = (byte)( ( ( ( m_acSaveData.fol_type & 0xff ) + 1 ) % 2 ) );
		} else if( ( a_nTrig & 0x2000 ) != 0 ) {
			m_acSaveData.fol_type = (byte)( ( ( ( m_acSaveData.fol_type & 0xff ) - 1 + 2 ) % 2 ) );
		}
	}

	private void termState_SelData()
	{		
	}

	private void paintState_SelData( Graphics i_g )
	{
		i_g.setColor(0x000000);
		i_g.fillRect(0,0,getWidth(),getHeight());	
		i_g.setColor(0xffffff);
		i_g.drawString( "paintState_SelData", 40, 40, 0 );
	}
	
	// CINFO.dat のカンマ区切りの数値を 6x10x7 のカメラ座標として読み込む
	void readCameraInfo() {
		int a_offset = 0;
		int a_offset2 = 0;
		byte[] a_info_data = null;
		InputStream in = null;
		
		try {
			in = this.getClass().getResourceAsStream( "CINFO.dat" );
			// The parser expects at least 6*10*7 = 420 comma-terminated integers within the first
			// 2520 bytes. m_aaaCameraPos must already be allocated as [6][10][7].
			a_info_data = new byte[ 2520 ];
			in.read( a_info_data );
		} catch( Exception e ) {
		} finally {
			try{in.close();in = null;}catch( Exception e ){}
		}
		
		for( int k = 0; k < 6; ++k ) {
			for( int j = 0; j < 10; ++j ) {
				for( int i = 0; i < 7; ++i ) {
					// Stops one past the comma. For "12,-3," the first value gives a_offset 0 and
					// a_offset2 3, so its length is 3-0-1 = 2. The next value starts at offset 3.
					while( a_info_data[ a_offset2++ ] != ',' ) {}
					byte a_buf[] = new byte[ a_offset2 - a_offset -1 ];
					
					for( int l = 0; l < a_offset2 - a_offset -1; ++l ) {
						a_buf[l] = a_info_data[ a_offset + l ];
					}
					
					m_aaaCameraPos[k][j][i] = Integer.parseInt( new String( a_buf ) );
					a_offset = a_offset2;
				}
			}
		}
		
		a_info_data = null;
	}
	
	protected void keyPressed(int keyCode) {
        if (cheatEnabled) {
            // While cheats are enabled, key '8' toggles the cheat screen (m_current -3) and
            // restores the previous state on the second press.
            if (keyCode == 56 /* '8' */) {
                if (m_current != -3) {
                    preCheatState = m_current;
                    m_current = -3;
                } else {
                    m_current = preCheatState;
                }
                return;
            } else if (m_current == -3) {
                runCheatScreen(keyCode);
                return;
            }
        }
		m_input.keyPressed( keyCode );
	}

	protected void keyReleased(int keyCode) {
		if( m_input != null) {
			m_input.keyReleased( keyCode );
		}
	}
    private boolean isPause;
    protected void hideNotify() {
        // Repeated hide notifications stop sound only once.
        if (isPause) {
            return;
        }
        isPause = true;
        if (m_Sound != null) {
            DMC_stopAll();
        }
    }

	private void initText() {
		text = new String[268];
		loadText(text, "all.txt", 5, 268);			// ローカルメッセージを読み込む

		initAbout();
	}

	// ロケール別テキストをファイルから読み込む
	private final void loadText(String[] txt, String URI, int localCount, int itemCount) {
		DataInputStream in = null;
		int i, i1, c;

		try {
			in = new DataInputStream(this.getClass().getResourceAsStream("/" + URI));

			for (i = 0; i < localCount; i++) {
				in.readUTF();
			}

			for (i1 = 0; i1 < itemCount * languageSelected; i1++)
				in.readUTF();

			for (c = 0; c < itemCount; c++)
				txt[c] = in.readUTF();

		} catch (Exception e) {
		} finally {
			if (in != null)
				try{in.close();}
				catch(Exception e){}
		}
	}

	public void testAllText(Graphics g) {
	}

	public void printException(String str) {
	}

	private void loadAMissionText(int mission) {
		DataInputStream in = null;
		int debugCount = 0;
		try {
			in = new DataInputStream(this.getClass().getResourceAsStream("/mission.txt"));

			for( int i = 0; i < 5; ++i )							// skip the localcount
				in.readUTF();

			// Each language block in mission.txt is 270 strings long, though only 53*5 = 265 are
			// read.
			for (int i1 = 0; i1 < 270 * languageSelected; i1++) // skip to local messages
				in.readUTF();

			for( int i2 = 0; i2 < 53; ++i2) {							// read the selected mission's text
				// Only the chosen mission keeps all five fields. Every other mission has its title
				// dropped, so at most one mission's text is held at a time.
				if (i2 == mission) {
						missionText[mission][0] = in.readUTF(); //mission title
						missionText[mission][1] = in.readUTF();
						missionText[mission][2] = in.readUTF();
						missionText[mission][3] = in.readUTF();
						missionText[mission][4] = in.readUTF();

				} else {
						if( missionText[i2][0] != null){
							missionText[i2][0] = null;
						}
						in.readUTF();
						in.readUTF();
						in.readUTF();
						in.readUTF();
						in.readUTF();
					}
				debugCount += 1;

			}
		}
		catch(Throwable ex) {
		}
		finally {
			if (in != null){
				try{in.close();}
				catch(Exception e){}
			}
		}
	}
	private void loadAllMissionsTitleText() {
		DataInputStream in = null;
		int debugCount = 0;

		//mission title string
		try {
			in = new DataInputStream(this.getClass().getResourceAsStream("/mission.txt"));

			for (int i = 0; i < 5; ++i)								// skip the localcount
				in.readUTF();

			for (int i1 = 0; i1 < 270 * languageSelected; i1++) // skip to local messages
				in.readUTF();


			for( int i2 = 0; i2 < 53; ++i2 ) {						// load all mission titles
				// The opposite of loadAMissionText: all 53 titles are kept and fields 1..4 of
				// every mission are dropped.
				if(missionText[i2][1] != null)
					missionText[i2][1] = null;
				if(missionText[i2][2] != null)
					missionText[i2][2] = null;
				if(missionText[i2][3] != null)
					missionText[i2][3] = null;
				if(missionText[i2][4] != null)
					missionText[i2][4] = null;
				missionText[i2][0] = in.readUTF();
				in.readUTF();
				in.readUTF();
				in.readUTF();
				in.readUTF();
				debugCount += 1;

			}
		} catch (Throwable ex) {
		} finally {
			if (in != null)
				 try{in.close();}
				 catch(Exception e){}
		}
	}

	public final void loadBootText()
	{
		java.io.DataInputStream in = null;
		languages = new String[5]; //each locale has its own name string
		bootText = new String[5][6]; //each locale has its boot message strings

		try {
			in = new java.io.DataInputStream( this.getClass().getResourceAsStream( "/boot.txt" ) );
			for(int i = 0; i < 5; i++)
			{
				languages[i] = in.readUTF();

			}
			
			//the boot text fields
			for (int n = 0; n < 5; n++) {
				for( int i = 0; i < 6; i++ )
					bootText[n][i] = in.readUTF();
			}
		} catch( Exception e ) {
		} finally {
			if( in != null )
				try{in.close();}
				catch(Exception e){}
		}
		// The language index is recorded after loading so the boot choice can be told apart from a
		// later change to languageSelected.
		titleIndex = languageSelected;//language index at time of boot
	}

}
