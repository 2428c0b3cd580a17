import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Light;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Vector3D;
import java.io.InputStream;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class DevilMayCry_J_Canvas extends GameCanvas
	implements Runnable, GameConstants, ConstantsUtilInput
{
	private static Util_Input m_input = new Util_Input();
	
	private static DataFol m_DataFol = new DataFol();
	private static Random m_Random = new Random();
	
	// セーブデータが存在するか
	private static boolean st_new__m_bData = false;
	
	private static byte[] m_AlreadyRead = null;
	
	private static FigureLayout m_layout = null;
	private static Effect3D m_effect = null;
	private static Light m_light = null;
	private static FigureLayout m_layout2 = null;
	private static Effect3D m_effect2 = null;
	
	private static AffineTrans m_mtxCamera = null;
	private static AffineTrans m_mtxCamera2 = null;
	private static AffineTrans gc_m_mtxPosture = null;
	
	private static int[] m_aPosX, m_aPosY, m_aPosZ;
	private static int[] m_aOldPosX, m_aOldPosY, m_aOldPosZ;
	private static int[] m_aRotateX, m_aRotateY, m_aRotateZ;
	private static int[] m_aScaleX, m_aScaleY, m_aScaleZ;
	AffineTrans[] m_aTempPosture;
	
	private static Texture[] m_atex = null;
	private static Texture[] m_amaptex = null;
	private static Texture[] m_aprimtex = null;
	private static ActionTable[] m_aAct = null;
	private static int[] m_nAct = null;
	private static int[] m_nNextAct = null;
	private static int[] m_nActFrame = null;
	
	private static Figure[] m_aFigure = null;
	
	private static DMC_MissionHead m_DMC_MissionHead = null;
	private static DMC_MissionBody[] m_DMC_MissionBody = null;
	private static DMC_Map m_DMC_Map = null;
	private static DMC_MissionBunki[] m_DMC_MissionBunki = null;
	private static DMC_MissionResult m_DMC_MissionResult = null;
	
	private static Image m_aImage = null;
	
	// スキルアップ状況
	private static int[] m_nSoubiStatus = null;
	private static int[] m_nLevelStatus = null;
	private static int[] m_nResultInfo = null;
	
	// 現在趣味しているミッション
	private static int m_nNowMissionNo = 0;
	private static int m_nOldMissionNo = 0;
	private static int m_nNowRoomNo = 0;
	
	// 音鳴らす
	static boolean m_bSoundPlay = false;
	
	// キーコンフィグ
	private static int[] m_nKeyConfig = null;
	
	// 直前に解凍したファイルﾅﾝﾊﾞｰ
	private static int m_DataLastFileId = 0;
	
	private static int m_NowParinEffect;
	private static int[] m_aBossInfo;
	private static int m_nTaskErrRetry;
	
	DMC_SaveData m_acSaveData = new DMC_SaveData();
	
	BitmapFont font;
	
	final String[] st_init__m_FileName;
	final byte[] a_ImageName;
	final byte[] a_TexName;
	final byte[] a_MtraName;
	final int[][] a_aaPalletIdxTable;
	
	public final class DMC_MissionResult
	{
		int[] info = null;
		
		int b_arm;// 0のばあい、防御力が低くなりますとか
		int b_orb;
		int exp;
		
		/**
		 * init must run before reset, which writes into info.
		 */
		public void init()
		{
			info = new int[6];
		}
		
		public void reset()
		{
			for (int i = 0; i < 6; i++)
			{
				info[i] = 0;
			}
			// After the zeroing loop, entry 4 is set to 1.
			info[4] = 1;//ランク初期化
			b_arm = 0;
			b_orb = 0;
			exp = 0;
		}
		
		public void term()
		{
			info = null;
		}
	}
	
	private void st_parin__runCamera()
	{
		// Each entry of next is 5 bytes wide; byte 1 is the grid cell (masked to 0..255) and byte
		// 2 the facing.
		int a_Grid = m_DMC_MissionBody[m_nNowRoomNo].next[m_NowParinEffect * 5 + 1] & 0xFF;
		int a_Rot = m_DMC_MissionBody[m_nNowRoomNo].next[m_NowParinEffect * 5 + 2];
		// 全体なのでワールドでもってくる
		// 位置はマップの真ん中
		int LOOK_X = ((a_Grid % 16 * 400 - 3200) + 200);//mapの位置に移動
		int LOOK_Y = (m_DMC_Map.level[a_Grid] & 0xFF) * 150;//mapの添字
		int LOOK_Z = (a_Grid / 16 * 400 - 3200 + 200) * -1;
		LOOK_Y += 200;
		
		// 視点は、右手直交系(+Z)なので
		// 注視点からずらしてセットする。
		int POS_X = LOOK_X;
		int POS_Y = LOOK_Y;
		int POS_Z = LOOK_Z;
		
		// 後は4方向+0点
		switch ( a_Rot )
		{
			case 0:POS_Z -= 1000;break;
			case 1:POS_X += 1000;break;
			case 2:POS_Z += 1000;break;
			case 3:POS_X -= 1000;break;
		}
		
		// 大体このへん。
		POS_Y += 200;
		
		// Z is negated a second time, so an offset applied above now acts in the other direction:
		// case 0's -1000 ends up 1000 past the look point in view space.
		LOOK_Z *= -1;
		POS_Z *= -1;
		Vector3D a_pos = new Vector3D(POS_X, POS_Y, POS_Z);
		// setViewTrans takes a look direction, not a target point, so the look vector is made
		// relative to the eye.
		Vector3D a_look = new Vector3D(LOOK_X - POS_X, LOOK_Y - POS_Y, LOOK_Z - POS_Z);
		Vector3D a_up = new Vector3D(0, 4096, 0);
		m_mtxCamera.setViewTrans(a_pos, a_look, a_up);
	}
	
	private void initState_Init()
	{
	}
	
	private int mAlpha, mValue;
	private int logoCounter;
	
	private void runState_Logo()
	{
		mAlpha += mValue;
		
		if (mAlpha >= 0xFF)
		{
			mAlpha = 0xFF;
			font.init();
			init3DText();
			loadBootText();
			readLanguageAndMode();
			xOffsets[languageSelected] = 25;
			// The fade reverses at twice the step, so fading out takes half as long. The boot
			// loading above runs only at this peak.
			mValue *= -2;
			logoCounter ++;
		}
		else if (mAlpha < 0)
		{
			mAlpha = 0;
			changeState(-1);
		}
	}
	
	private void runState_Language()
	{
		int a_nTrig = m_input.getTrig();
		
		if ( (a_nTrig & 0x1000) != 0 ) 
		{
			// Adding 5 before the modulo keeps the byte from going negative: 0 becomes -1, then 4.
			languageSelected --;
			languageSelected += 5;
			languageSelected %= 5;
			doStretch = 1;
		}
		else if ( (a_nTrig & 0x8000) != 0 )
		{
			languageSelected ++;
			languageSelected %= 5;
			doStretch = 1;
		}
		
		// This compares the whole trigger mask, so it fires only when that key alone was
		// triggered.
		if ( a_nTrig == 262144 )
		{
			doExit();
		}
		
		if ( (a_nTrig & 0x10000) != 0 ||
			a_nTrig == 131072
		)
		{
			saveLanguageAndMode();
			setCommand(0,0);
			changeState(6);
		}
	}
	
	private void runState_Init(int i_nTaskNo)
	{
		switch ( i_nTaskNo )
		{
			// 0.1.2, INIT_系のメンバを初期化
			case( 0 ):
				initText();
				
				m_AlreadyRead = new byte[4];
				for (int i = 0; i < 4; i++)
					m_AlreadyRead[i] = -1;
				
				// POSITION、ROTATE、ACTION、3D、テクスチャ、そのたもろもろの初期化
				m_aPosX = new int[9];m_aPosY = new int[9];m_aPosZ = new int[9];
				m_aOldPosX = new int[9];m_aOldPosY = new int[9];m_aOldPosZ = new int[9];
				
				m_aRotateX = new int[9];m_aRotateY = new int[9];m_aRotateZ = new int[9];
				m_aScaleX = new int[9];m_aScaleY = new int[9];m_aScaleZ = new int[9];
				for(int i = 0;i < 9;i++)
				{
					m_aPosX[i]=0;m_aPosY[i]=0;m_aPosZ[i]=0;
					m_aOldPosX[i]=0;m_aOldPosY[i]=0;m_aOldPosZ[i]=0;
					m_aRotateX[i]=0;m_aRotateY[i]=0;m_aRotateZ[i]=0;
					// 4096 is 1.0 in the fixed-point scale used throughout.
					m_aScaleX[i]=4096;m_aScaleY[i]=4096;m_aScaleZ[i]=4096;
				}
				
				m_aTempPosture = new AffineTrans[2];
				for (int i = 0; i < 2; i++) m_aTempPosture[i] = new AffineTrans();
				
				Util_ZipArchive a_lTempZipBuf = null;
				try {
					a_lTempZipBuf = new Util_ZipArchive();
				} catch ( Exception e ) {}
				finally
				{
					a_lTempZipBuf.close(); a_lTempZipBuf = null;
				}
				
				st_init__initM3D();
				st_init__initCamera();
				gc_m_mtxPosture = new AffineTrans();

				m_atex = new Texture[2];
				m_amaptex = new Texture[2];
				m_aprimtex = new Texture[1];
				m_aAct = new ActionTable[6];
				m_nAct = new int[6];m_nNextAct = new int[6];m_nActFrame = new int[6];
				m_aFigure = new Figure[7];

				// 画像
				initImageTask();
				// データ読み込み
				st_init__initInfoData();
				
				m_acSaveData.init();
			break;
			case( 1 ):
				st_new__m_bData = rs_isData(0, 25);
			break;
			case( 2 ):
				if(st_new__m_bData)
				{
					rs_LoadData();
				}
				if(!st_new__m_bData)
				{
					rs_InitData();
				}

				// フットマークがあれば、前方参照
				for (int i = 0; i < 10; i++){ 
					if ( m_acSaveData.footmark[i] != 0 ) 
					{ 
						m_nNowMissionNo = m_nOldMissionNo = m_acSaveData.footmark[i]; 
					}
				}
				st_init__reloadMissionFile();
				st_init__readMissionBunkiInfo();
				
				// 分岐先のミッションの状態を更新
				for (int i = 0; i < 50; i++)
				{
					if(m_DMC_MissionBunki[i].info[3] != -1 && 
					   m_acSaveData.clear[m_DMC_MissionBunki[i].info[3]] != 2)
					{
						m_acSaveData.clear[m_DMC_MissionBunki[i].info[3]] = 4;
					}
				}
				
				setMissionBunki_Select(0, -1, true);
				setIfBunki();
				
				m_bSoundPlay = false;
				
				// キーコンフィグ
				m_nKeyConfig = new int[5];
				m_nKeyConfig[0] = m_acSaveData.key[0];
				m_nKeyConfig[1] = m_acSaveData.key[1];
				m_nKeyConfig[2] = m_acSaveData.key[2];
				m_nKeyConfig[4] = m_acSaveData.key[4];
				m_nKeyConfig[3] = m_acSaveData.key[3];
				
				// 未だ初期化されていない場合は、初期化。
				if ( m_acSaveData.f_init == 1 ) 
				{ 
					rs_InitData(); 
					rs_RenewData();
				}
				
				// セーブデータから武器ステータスを取得
				m_nSoubiStatus = new int[4]; //style, sword, gun
				m_nSoubiStatus[0] = m_acSaveData.soubi[0];
				m_nSoubiStatus[1] = m_acSaveData.soubi[1];
				m_nSoubiStatus[2] = m_acSaveData.soubi[2];
				m_nSoubiStatus[3] = m_acSaveData.soubi[3];
				m_nLevelStatus = new int[4];
				m_nLevelStatus[1] = m_acSaveData.l_sword[m_nSoubiStatus[1]];
				m_nLevelStatus[2] = m_acSaveData.l_gun[m_nSoubiStatus[2]];
				m_nLevelStatus[0] = m_acSaveData.l_style[m_nSoubiStatus[0]];
				
				m_nResultInfo = new int[8];
				for (int i = 0; i < 8; i++) { m_nResultInfo[i] = 0; }
				
				if ( m_DMC_MissionResult == null ) 
				{ 
					m_DMC_MissionResult = new DMC_MissionResult();
					m_DMC_MissionResult.init();
				}
				
				st_init__releaseAll(0);
				DMC_initSound();
			break;
		}
	}
	
	private void termState_Init()
	{
	}
	
	private void paintState_Init(Graphics i_g)
	{
		final int a_nTaskNo = 8;
		
		gi_dispIndicator(i_g, 0, a_nTaskNo, 0);
	}

	private byte[] getFileForDataFol(int i_id)
	{
		byte[] a_file_data = null;
		try {
			String a_FolName = getFolFileName(i_id, 0);
			String a_FileName = getFolFileName(i_id, 1);
			
			m_DataFol.Init(20060129);
			m_DataFol.Set_FolData(m_acSaveData.fol_type&0xFF, "DMCData");
			a_file_data = m_DataFol.Load_FolFile(a_FolName);
		}
		catch ( Exception e ) { return null; }
		
		return a_file_data;
	}
	
	private String getFolFileName(int i_id, int i_mode)
	{
		String a_NameStr = "";
		if (i_mode == 0)
		{
			// jarのファイル名
			final String[] st_init__m_FilePnt = {
				"DataA1.jar",  "DataA8.jar", "DataA10.jar", "DataA11.jar", "DataA12.jar",
				"DataA13.jar","DataA14.jar", "DataA15.jar", "DataA16.jar", "DataA17.jar",  
				"DataA18.jar",  "DataA9.jar", "DataA20.jar", "DataA21.jar", "DataA22.jar",  
				"DataA23.jar", "DataA24.jar", "DataA25.jar", "DataA26.jar", "DataA27.jar",       
				"DataA40.jar", "DataA41.jar", "DataA42.jar", "DataA43.jar", "DataA44.jar",
				"DataA45.jar", "DataM00.jar", "DataM01.jar", "DataM02.jar", "DataM03.jar",
				"DataM04.jar", "DataM05.jar", "DataM10.jar", "DataM11.jar", "DataM12.jar",        
				"DataM13.jar", "DataM14.jar", "DataM15.jar", "DataM20.jar", "DataM21.jar",          
				"DataM22.jar", "DataM23.jar", "DataM24.jar", "DataM25.jar",    "DataA5.jar",
				"DataA7.jar",    "DataA34.jar",       "DataA30.jar",      "DataA31.jar",  "DataA32.jar", 
				"DataA33.jar",    "DataA2.jar"   ,    "DataA2.jar"   , "DataI00.jar",  
				"DataI01.jar", "DataI02.jar",  "DataI03.jar", "DataI04.jar",  "DataI05.jar",  
				"DataI06.jar", "DataI07.jar",  "DataI08.jar", "DataI09.jar",  "DataI10.jar",
				"DataI11.jar","DataI12.jar",
			};
			// The same id indexes both this table and st_init__m_FileName, so the two must stay in
			// step.
			a_NameStr = st_init__m_FilePnt[i_id];
		}
		else
		{
			a_NameStr = st_init__m_FileName[i_id];
		}
		return a_NameStr;
	}
	
	// 3Dのみ初期化
	private void st_init__initM3D()
	{
		try {
			m_layout = new FigureLayout();
			m_layout.setCenter(getWidth()/2, getHeight()/2);
			// Near 50, far 25000, angle 512 of 4096 units, which is 45 degrees.
			m_layout.setPerspective(50, 25000, 512);	// ちょっとでかめよ。視野が。
			
			m_light = new Light();
			m_light.setAmbIntensity(1536);
			Vector3D a_vec = new Vector3D(2048, 2048, 0);
			m_light.setDirection(a_vec);
			m_light.setDirIntensity(4096);
			
			m_effect = new Effect3D();
			m_effect.setLight(m_light);
			m_effect.setSemiTransparentEnabled(true);
			m_effect.setShading(0);
			m_effect.setSphereMap(null);
			
			m_layout2 = new FigureLayout();
			m_layout2.setCenter(0, 0);
			m_layout2.setScale(4096,4096);
			
			m_effect2 = new Effect3D();
			m_effect2.setLight(null);
			m_effect2.setSemiTransparentEnabled(false);
			m_effect2.setShading(0);
			m_effect2.setSphereMap(null);
		}
		catch ( Exception e ) {}
	}
	
	private void st_init__initCamera()
	{
		final int POS_X = 0;
		final int POS_Y = 0;
		final int POS_Z = 1000;
		final int LOOK_X = 0;
		final int LOOK_Y = 0;
		final int LOOK_Z = 0;
		Vector3D a_pos = new  Vector3D(0, 0, 1000);
		Vector3D a_look = new Vector3D(0, 0, -1000);
		Vector3D a_up = new Vector3D(0, 4096, 0);
		// The matrices are allocated only once and are reset on later calls.
		if ( m_mtxCamera == null )
		{
			m_mtxCamera = new AffineTrans();
		}
		m_mtxCamera.setViewTrans(a_pos, a_look, a_up);
		if ( m_mtxCamera2 == null )
		{
			m_mtxCamera2 = new AffineTrans();
		}
		m_mtxCamera2.setViewTrans(a_pos, a_look, a_up);
	}
	
	private void st_init__reloadLogo(boolean ifNull)
	{
		try {
			// With ifNull true, the logo is loaded only when no image is held; with false, it is
			// always reloaded.
			if ( !ifNull || m_aImage == null )
				m_aImage = Image.createImage("/logo.png");
		}
		catch ( Exception e ) {}
	}
	
	// 読み込めるまで最大100回繰り返す
	private void st_init__reloadImage(int i_id)
	{
		byte[] a_file_data = null;
		
		m_DataFol.Init(20060129);
		m_DataFol.Set_FolData(m_acSaveData.fol_type&0xFF, "DMCData");
		// Up to 100 attempts. Each one frees the previous image and waits 10 ms before decoding.
		// The loop stops at the first success; if every attempt fails, m_aImage stays null.
		for ( int i = 0; i < 100; i++ )
		{
			try {
				m_aImage = null;
				System.gc();
				try {
					Thread.sleep(10);
				} catch ( Exception e ) {}
				
				if ( m_aImage == null )
				{
					// a_ImageName maps the id to a file number, which then selects the name in
					// st_init__m_FileName.
					m_DataLastFileId = a_ImageName[i_id];
					a_file_data = m_DataFol.Load_FolFile(st_init__m_FileName[m_DataLastFileId]);
					m_aImage = Image.createImage(a_file_data, 0, a_file_data.length);
					
					// OK!
					break;
				}
				
			}
			catch ( Exception e ) { e.printStackTrace(); };
			a_file_data = null;
		}	
	}
	
	public void loadRandomSavingImage()
	{
		// 1～5からランダム、4のときは5を使う
		final int i = (((m_Random.nextInt())>>>1) % 5) + 1;
		if ( i == 4 ) { st_init__reloadImage(5);}
		else {st_init__reloadImage(i);}
	}
	
	private void st_init__reload2D()
	{
		byte[] res_buf = null;
		try {
			if (m_aprimtex[0] == null)
			{
				m_DataLastFileId = 44;
				res_buf = getFileForDataFol(m_DataLastFileId);
				m_aprimtex[0] = new Texture(res_buf, true);
			}
		}
		catch ( Exception e ) { changeState(12);}
		res_buf = null;
	}
	
	private void st_init__reloadTex(int i_id)
	{
		// An id of -1 reloads all four slots: 0 and 1 go to m_atex, 2 and 3 go to m_amaptex.
		int a_start = i_id != -1 ? i_id : 0;
		int a_end = i_id != -1 ? i_id : 3;
		byte[] res_buf = null;
		try {
			for (int i = a_start; i <= a_end; i++)
			{
				if ( i < 2 )
				{
					// The old texture is dropped and the collector is run before the new one is
					// built, so the two never sit in memory together.
					m_atex[i] = null;
				}
				else if ( i < 4 )
				{
					m_amaptex[i-2] = null;
				}
				System.gc();
				try {
					Thread.sleep(10);
				} catch ( Exception e ) {}
				
				if ( i < 2 )
				{
					if ( i == 0 )
					{
						m_DataLastFileId = 0;
					}
					else //ボスｶﾄｷは
					{
						if ( m_DMC_MissionBody[m_nNowRoomNo].enemy[0] >= 5 )
						{
							m_DataLastFileId = 46;
						}
						else
						{
							m_DataLastFileId = 11;
						}
					}
				}
				else if ( i < 4 )
				{
					// マップ別の画像取り出し処理。
					m_DataLastFileId = a_TexName[i-2+m_DMC_MissionHead.info[3]*2];
				}
				
				res_buf = getFileForDataFol(m_DataLastFileId);
				// The slot has already been cleared, so a missing file leaves it null.
				if ( res_buf == null ) return;
				
				if ( i < 2 && i != 0 )
				{
					// シューティングパレット変換
					boolean a_bBoss = m_DMC_MissionBody[m_nNowRoomNo].enemy[0] >= 5;
					for ( int k = 0; k < (a_bBoss ? 1 : 4); k++ )
					{
						// info[15] packs four 2-bit colour codes, slot k=0 in the top bits: the
						// shift is (3-k)<<1 because minus binds tighter than <<, so k=0 reads bits
						// 7-6 and k=3 reads bits 1-0. Code 0 keeps the texture's colours; code n
						// loads palette file n-1. Boss textures use only slot 0.
						int a_col = (m_DMC_MissionHead.info[15] & 0x3<<(3-k<<1)) >> (3-k<<1);
						if ( a_col > 0 )
						{
							InputStream in2 = null;
							byte[] res_buf2 = null;
							try {
								in2 = (getClass()).getResourceAsStream("pallet_"+(a_bBoss?1:0)+"_"+(a_col-1)+".act");
								res_buf2 = new byte[257*3];
								in2.read(res_buf2);
								for ( int j = a_aaPalletIdxTable[k+(a_bBoss?4:0)][0]; j < a_aaPalletIdxTable[k+(a_bBoss?4:0)][1]; j++ )
								{
									// The .act file holds RGB triples, while the texture buffer is
									// read as 4-byte B,G,R,x entries starting at offset 54
									// (14-byte file header plus 40-byte info header), so the bytes
									// are swapped into place. Each row of a_aaPalletIdxTable gives
									// a [start, end) range of entries; rows 4 and up are for
									// bosses.
									res_buf[j*4+0+14+4*10]=res_buf2[j*3+2];
									res_buf[j*4+1+14+4*10]=res_buf2[j*3+1];
									res_buf[j*4+2+14+4*10]=res_buf2[j*3+0];
								}
							}
							catch ( Exception e ) {}
							finally {
								res_buf2 = null;
								try {
									in2.close(); in2 = null;
								}
								catch ( Exception e) {};
							}
						}
					}
				}
				
				if ( i < 2 )
				{
					m_atex[i] = new Texture(res_buf, true);
				}
				else if ( i < 4 )
				{
					m_amaptex[i-2] = new Texture(res_buf, true);
				}
			}
		}
		catch ( Exception e ) { changeState(12); }
		res_buf = null;
	}
	
	private void st_init__reloadAct(int i_id)
	{
		int a_start = i_id != -1 ? i_id : 0;
		int a_end = i_id != -1 ? i_id : 4;
		byte[] res_buf = null;
		// Slot 0 picks its file from the equipment: sword*3+gun, so sword 1 with gun 2 gives entry
		// 5. Slots above 0 use entry i+8.
		int a_hosei = m_nSoubiStatus[1] * 3 + m_nSoubiStatus[2];
		try {
			for (int i = a_start; i <= a_end; i++)
			{
				if (i > 0)
				{
					a_hosei = i+(9-1);
				}
				
				if (((m_aBossInfo != null) && (m_aBossInfo[0] != -1)))
				{
					a_hosei = (m_DMC_MissionBody[m_nNowRoomNo].enemy[15*(i-1)+0]&0xFF)+(9-1);
				}
				m_DataLastFileId = a_MtraName[a_hosei];
				
				res_buf = getFileForDataFol(m_DataLastFileId);
				if ( res_buf == null ) return;
				
				if ( i == 0 )
				{
					for (int ii = 0; ii < 10; ii++)
					{
						System.gc();
					}
					try {
						Thread.sleep(10);
					} catch ( Exception e ) {}
					for (int ii = 0; ii < 1000; ii++){}		
				}
				m_aAct[i] = null;
				m_aAct[i] = new ActionTable(res_buf);
			}
		}
		catch ( Exception e ) {
			// While a retry is pending, the failure is raised as OutOfMemoryError instead of
			// switching to state 12.
			if ( m_nTaskErrRetry != 0 )
			{
				throw new OutOfMemoryError();
			}else{
				changeState(12);
			}
		}
		
		// This reset still runs after a caught failure, but not after the early return on a
		// missing file. m_nNextAct of -1 means no action is queued.
		for (int i = a_start; i <= a_end; i++)
		{
			if ( i == 0 ) { m_nAct[i] = 0; m_nNextAct[i] = -1; }
			else {
				 m_nAct[i] = 0;
				 m_nNextAct[i] = -1;
			}
			m_nActFrame[i] = 0;
		}
		res_buf = null;
	}
	
	private byte xOffsets[];
	private byte doStretch;
	byte languageSelected;

}
