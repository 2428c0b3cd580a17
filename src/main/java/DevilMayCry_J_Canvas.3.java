import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Vector3D;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class DevilMayCry_J_Canvas extends GameCanvas implements Runnable , GameConstants , ConstantsUtilInput
{
	private static Util_Input m_input = new Util_Input();
	private static DataFol m_DataFol = new DataFol();

	public static boolean m_bStartResume = false;
	public static boolean m_bPauseResume = false;

	private static FigureLayout m_layout2 = null;
	private static Effect3D m_effect2 = null;
	private static AffineTrans m_mtxCamera2 = null;

	private static int	[]	m_aPosX;
	private static int	[]	m_aPosY;
	private static int	[] 	m_aPosZ;
	private static int	[] 	m_aOldPosX;
	private static int	[] 	m_aOldPosY;
	private static int	[] 	m_aOldPosZ;
	private static int	[]	m_aRotateX;
	private static int	[]	m_aRotateY;
	private static int	[]	m_aRotateZ;
	private static int	[]	m_aScaleX;
	private static int	[]	m_aScaleY;
	private static int	[]	m_aScaleZ;
	
	private static Texture	[] m_atex = null;
	private static Texture	[] m_aprimtex = null;

	// Camera look-at point
	private static int LOOK_X = 0;
	private static int LOOK_Y = 0;
	private static int LOOK_Z = 0;

	private static Image	m_aImage = null;

	private static int m_nMasterCount = 0;

	private static int m_DataErrorId = 0;

	private static Graphics3D g3d;

	private boolean selectPressed;
	
	public static Font m_font_small;
	public static int m_font_w;

	public int mLens;				// characters that fit on one line


	private int softkeyLeft;
	private int softkeyRight;
	private Displayable m_Displayable = null;


	//------------------------------------
	// FPS measurement
	//------------------------------------
	private int		m_nFpsCt		= 0;
	private long	m_lOldTime		= 0;
	private long	m_lNewTime		= System.currentTimeMillis();


	AffineTrans[] m_aTempPosture;

	BitmapFont font;


	private long m_lOld;
	private long m_lNow;
	long a_lTime;

	public int screenWidth;
	public int screenHeight;
	
	Image logoImage;
	Image barImage;
	Image bootImage;
	private	int[] rawInt;

	int m_next;
	int m_current;
	int m_old_current;
	int m_v_current;
	
	String	m_strFps;
	
	private byte[] xOffsets;
	int scrolledTopLine;
	String[] text;		// text table
	byte languageSelected;

	private Image mImage;

	//------------------------------------
	// Softkey labels; the arguments are applied to the opposite keys
	//------------------------------------
	private void setCommand( int left, int right )
	{
		softkeyLeft = right;
		softkeyRight = left;
	}

	/**
	 * Synchronized on the same monitor as commandAction_sub, so softkey handling never interleaves
	 * with off-screen painting.
	 */
	public synchronized void processPaint()
	{
		Graphics i_g = mImage.getGraphics();

		i_g.setFont(m_font_small);

		paintState( i_g );
	}

	private void paintStatePause(Graphics g)
	{

		g.setColor( 0 );
		g.fillRect( 0, 0, screenWidth, screenHeight );
		
		// Face 0, style 0, size 8 are the system face, plain style and small size.
		Font font = Font.getFont( 0, 0, 8 );
		g.setFont( font );

		// -1 sets the low 24 bits, giving white.
		g.setColor( -1 );

		g.drawString(
			"\u5df2\u6682\u505c",
			( screenWidth >> 1),
			(screenHeight >> 1),
			Graphics.HCENTER | Graphics.TOP
		);
		g.drawString("\u786e\u5b9a", 5, screenHeight - 5, Graphics.LEFT | Graphics.BOTTOM);

	}

	private void runState_Pause()
	{
			int a_nTrig = m_input.getTrig();

			// 0x20000 is the same bit the left softkey reports in commandAction_sub. Clearing the
			// trigger here stops the resume press from also acting as a softkey this frame.
			if ( (a_nTrig & 0x20000 ) != 0)
			{
				m_input.clearTrig();
				isPause = false;

				if( 
					( 2		== getState() )||
					( 10	== getState() )||
					( 4		== getState() ) 
				)
				{
					DMC_playSound(6);
				}
				else if(3 == getState()) {
					DMC_playSound(7);
				}
			}
	}

	public void paint(Graphics g)
	{
		if (isPause) {
			// The pause screen is drawn straight to the screen and bypasses the off-screen buffer.
			// Before init nothing is drawn.
			paintStatePause( g );
		}
		else if ( mImage != null ) {
			processPaint();
			g.drawImage(mImage,0,0,Graphics.TOP|Graphics.LEFT);
		}
	}


	public void doExit()
	{
		st_init__releaseAll( 0 );

		System.gc();
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {

		}

		DevilMayCry_J.m_app.termApp();
	}

	public void run() 
	{

		while (true) {
			try
			{
				m_input.syncTrig();
				m_input.checkKeyState( getKeyStates() );

				// Switch to the pending state
				if (m_next != 0)
				{
					// termState runs while m_current still holds the old state, so each state
					// cleans up its own resources. m_next == 0 means nothing is pending, so state
					// 0 can never be requested.
					termState();

					m_old_current = m_current;
					m_current = m_next;
					m_next = 0;
					scrolledTopLine = 0;
					initState();


					m_Displayable = null;
				}

				if(false == isPause)
				{
					runState();
				}
				else
				{
					runState_Pause();
				}

				commandAction_sub();

				// Cleared only after both runState and commandAction_sub have seen this frame's
				// trigger.
				m_input.clearTrig();

				repaint();
				// Blocks until paint has finished, so painting never overlaps the next frame's
				// logic.
				serviceRepaints();

				syncFps();

				// The GC timer starts in init3DText. Taking the absolute value also fires it if
				// the clock steps backwards.
				if( (4000 <= Math.abs( m_lNow - a_lTime )) )
				{
					System.gc();
					a_lTime = System.currentTimeMillis();
				}


				m_nMasterCount++;
			}
			catch (Exception e)
			{}
		}
	}


	private void syncFps()
	{
		// 1000 / 15 truncates to 66 ms per frame. If 30 ms have passed it sleeps 36. Otherwise it
		// still sleeps 5 ms so other threads get time.
		final long SYNC_RATE = 1000 / 15;
		m_lOld = m_lNow;
		m_lNow = System.currentTimeMillis();
		long	a_lT = m_lNow - m_lOld;	// time since the last frame
		try {
			if (a_lT < SYNC_RATE) {
				Thread.sleep( SYNC_RATE - a_lT);
			} else {
				Thread.sleep(5);
			}
		} catch (Exception e) {
		}
	}

	private boolean isPause;


	public void init()
	{
		g3d = new Graphics3D();

		initBootImages();

		screenWidth = getWidth();
		// The height is fixed at 320 whatever getHeight() reports, and the off-screen buffer uses
		// this size.
		screenHeight = 320;

		// m_font_w must already be set and non-zero. With 240 px and an 8 px font, 29 characters
		// fit.
		mLens = (screenWidth / m_font_w) - 1;

		mImage = Image.createImage(screenWidth, screenHeight);

		font.init();
		init3DText();
		
		loadBootText();
		readLanguageAndMode();
		
		// readLanguageAndMode must leave languageSelected inside the bounds of xOffsets.
		xOffsets[languageSelected] = 25;
		
		saveLanguageAndMode();

		setCommand( 0, 0 );

		// Only queues the state. The first run() iteration performs the switch.
		changeState( 6 );
	}
	
	public void start()
	{
		Thread	a_thread = new Thread( this );
		a_thread.start();
	}

	public void init3DText()
	{
		int POS_X;
		int POS_Y;
		int POS_Z;

		m_atex = new Texture[2];
		m_aprimtex = new Texture[1];

		st_init__reload2D();
		st_init__reloadTex( 4 );

		m_aTempPosture = new AffineTrans[2];
		
		int i = 0;

		for(i = 0; i < 2; i++)
		{
			m_aTempPosture[i] = new AffineTrans();
		}
		
		m_aPosX = new int[9];
		m_aPosY = new int[9];
		m_aPosZ = new int[9];
		m_aOldPosX = new int[9];
		m_aOldPosY = new int[9];
		m_aOldPosZ = new int[9];
		m_aRotateX = new int[9];
		m_aRotateY = new int[9];
		m_aRotateZ = new int[9];
		m_aScaleX = new int[9];
		m_aScaleY = new int[9];
		m_aScaleZ = new int[9];

		for( i=0; i<9; i++ )
		{
			m_aPosX[i] = 0;
			m_aPosY[i] = 0;
			m_aPosZ[i] = 0;
			m_aOldPosX[i] = 0;
			m_aOldPosY[i] = 0;
			m_aOldPosZ[i] = 0;
			m_aRotateX[i] = 0;
			m_aRotateY[i] = 0;
			m_aRotateZ[i] = 0;
			// 4096 is 1.0 in Micro3D fixed point, so every slot starts unscaled.
			m_aScaleX[i] = 4096;
			m_aScaleY[i] = 4096;
			m_aScaleZ[i] = 4096;
		}

		if(m_mtxCamera2 == null)
		{
			m_mtxCamera2 = new AffineTrans();
		}

		POS_X = 0;
		POS_Y = 0;
		POS_Z = 1000;
		Vector3D a_pos = 
			new Vector3D( POS_X, POS_Y, POS_Z );
		Vector3D a_look = 
			new Vector3D( LOOK_X - POS_X, LOOK_Y - POS_Y, LOOK_Z - POS_Z );
		Vector3D a_up = 
			new Vector3D( 0, 4096, 0 );
		m_mtxCamera2.setViewTrans( a_pos, a_look, a_up );

		m_layout2 = new FigureLayout();

		m_layout2.setCenter(0, 0);
		m_layout2.setScale(4096, 4096);

		m_effect2 = new Effect3D();

		m_effect2.setLight( null );
		m_effect2.setSemiTransparentEnabled( false );
		m_effect2.setShading( 0 );
		m_effect2.setSphereMap( null );

		initImageTask();

		a_lTime = System.currentTimeMillis();
	}




	public void reset3DText()
	{
		// After this, init3DText must run again before any code touches these arrays or
		// m_aTempPosture.
		m_atex = null;
		m_aprimtex = null;
		m_aTempPosture = null;
		m_aPosX = null;
		m_aPosY = null;
		m_aPosZ = null;
		m_aOldPosX = null;
		m_aOldPosY = null;
		m_aOldPosZ = null;
		m_aRotateX = null;
		m_aRotateY = null;
		m_aRotateZ = null;
		m_aScaleX = null;
		m_aScaleY = null;
		m_aScaleZ = null;
		m_mtxCamera2 = null;
		m_layout2 = null;
		m_effect2 = null;
		System.gc();
	}


	public void initBootImages()
	{
		try 
		{
			logoImage = Image.createImage("/capcom_logo.png");
			rawInt = new int[logoImage.getWidth() * logoImage.getHeight()];
			// rawInt receives the logo's ARGB pixels with a row stride equal to the image width. A
			// load failure is swallowed and leaves the remaining images null.
			logoImage.getRGB(rawInt, 0, logoImage.getWidth(),0,0,logoImage.getWidth(),logoImage.getHeight());
			barImage = Image.createImage("/bar.png");
			bootImage = Image.createImage("/logo.png");
		} 
		catch (Exception e) {}
	}
	
	public void term()
	{
		m_DataFol = null;
		m_input = null;
	}
	
	public void changeState( int i_next )
	{
		m_next = i_next;
		// Unlike the two-argument overload, this resets the BitmapFont scroll and plays no sound.
		BitmapFont.resetScroll();
	}

	public void changeState(int i_next, boolean i_bSound) {
		m_next = i_next;
		if (i_bSound) {
			DMC_playSound(0);
		}
	}
	
	public int getState()
	{
		return m_current;
	}

	public int getOldState()
	{
		return m_old_current;
	}
	
	public int getVertualState()
	{
		return m_v_current;
	}
	
	public void setVertualState( int i_state )
	{
		m_v_current = i_state;
	}
	
	//---------------------------------
	// State dispatch
	//---------------------------------
	public void initState()
	{
		switch(getState())
		{
			case 1:		initState_Init();break;
			case 2:		initState_Title();break;
			case 3:		initState_Select();break;
			case 4:		initState_Challenge();break;
			case 5: 	initState_Battle();break;
			case 6:		initState_InitLoad();break;
			case 7:		initState_Load();break;
			case 8:		initState_Option();break;
			case 9:		initState_Update();break;
			case 10:	initState_Result();break;
			case 11:	initState_Download();break;
			case 12:	initState_Error();break;
			case 13:	initState_SelData();break;
			case 14:	initState_Instructions();break;
			case 16:	initState_Help();break;
			case 17:	initState_Advert();break;
		}
	}
	
	public void runState()
	{
		try {
			switch(getState())
			{
				case -2:	runState_Logo();break;
				case -1:	runState_Language();break;
				case 2:		runState_Title();break;
				case 3:		runState_Select();break;
				case 4:		runState_Challenge();break;
				case 5:		runState_Battle();break;
				case 6:		runState_InitLoad();break;
				case 7:		runState_Load();break;
				case 8:		runState_Option();break;
				case 9:		runState_Update();break;
				case 10:	runState_Result();break;
				case 11:	runState_Download();break;
				case 12:	runState_Error();break;
				case 13:	runState_SelData();break;
				case 14:	runState_Instructions();break;
				// Because setCommand swaps its arguments, this puts label 1 on the right key. The
				// check for both keys being empty makes it run only once per entry.
				case 15:	if ( (softkeyLeft == 0) && (softkeyRight == 0) ) setCommand(1, 0);break;
				case 16:	runState_Help();break;
				case 17:	runState_Advert();break;
			}
		} catch (Exception e) {}
	}
	
	public void termState()
	{
		switch(getState())
		{
			case 1:		termState_Init();break;
			case 2:		termState_Title();break;
			case 3:		termState_Select();break;
			case 4:		termState_Challenge();break;
			case 5: 	termState_Battle();break;
			case 6:		termState_InitLoad();break;
			case 7:		termState_Load();break;
			case 8:		termState_Option();break;
			case 9:		termState_Update();break;
			case 10:	termState_Result();break;
			case 11:	termState_Download();break;
			case 12:	termState_Error();break;
			case 13:	termState_SelData();break;
		}
	}
	
	public void paintState(Graphics i_g)
	{
		if( ( !m_bStartResume )&&( !m_bPauseResume ) )
		{
			// bind and release must pair around all drawing. The inner catches keep release
			// reachable when a state painter throws.
			g3d.bind( i_g );

			try
			{
				try
				{
					switch( getState() )
					{
						case 1:		paintState_Init( i_g );break;
						case 2:		paintState_Title( i_g );break;
						case 3:		paintState_Select( i_g );break;
						case 4:		paintState_Challenge( i_g );break;
						case 5:		paintState_Battle( i_g );break;
						case 6:		paintState_InitLoad( i_g );break;
						case 7:		paintState_Load( i_g );break;
						case 8:		paintState_Option( i_g );break;
						case 9:		paintState_Update( i_g );break;
						case 10:	paintState_Result( i_g );break;
						case 11:	paintState_Download( i_g );break;
						case 12:	paintState_Error( i_g );break;
						case 13:	paintState_SelData( i_g );break;
						case 14:	paintState_Instructions( i_g );break;
						case 15:	paintState_GetMoreGamesError( i_g );break;
						case 16:	paintState_Help( i_g );break;
						case 17:	paintState_Advert( i_g );break;
						case -3:	paintCheatScreen( i_g );break;
						case -2:	paintState_Logo( i_g );break;
						case -1:	paintState_Language( i_g );break;
					}
				}
				catch( Throwable th )
				{
					th.printStackTrace();

					// th + "" is the Throwable's toString(), which is the bare class name only
					// when there is no message. So only a message-less plain RuntimeException
					// leads to error state 12. Other throwables are logged and the frame goes on.
					String a_str = new String( th + "" );

					if( a_str.equals( new String( "java.lang.RuntimeException" ) ) )
					{
						m_DataErrorId = 2;
						changeState( 12 );
					}
				}
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}

			if( getState() != -3 )
				paintSoftkeys( i_g );

			if( ( m_bStartResume )||( m_bPauseResume ) )
			{
				i_g.setClip( 0, 0, 260, getHeight() );

				i_g.setColor( 0xFFFFFF );
				i_g.fillRect( 0, 0, getWidth(), getHeight() );
			}

			g3d.release( i_g );
		}
	}

	//---------------------------------
	private void paintSoftkeys(Graphics g) {

		if (softkeyLeft != 0) {
			// Softkey values are 1-based indexes into the text table, and 0 hides the label. Label
			// 3 draws text[2].
			String text1 = text[softkeyLeft - 1];
			font.drawString(g, text1, 2, screenHeight - Layout.FONT_HEIGHT + 1, 0, 4, 1, 0);
		}

		if (softkeyRight != 0) {
			String text1 = text[softkeyRight - 1];
			font.drawString(g, text1, screenWidth - 2, screenHeight - Layout.FONT_HEIGHT + 1, 0, 8, 1,
					0);
		}

	}

	//---------------------------------
	// Softkey commands
	//---------------------------------
	private synchronized void commandAction_sub()
	{

		int a_nTrig = m_input.getTrig();

		int softkeyPress = 0;

		Displayable a_d = m_Displayable;

		// Trigger values are matched with ==, so any extra bit held in the same frame gives no
		// softkey. 131072 is 0x20000, 262144 is 0x40000, and 393216 is both bits at once, which
		// counts as the left key.
		if ( a_nTrig == 131072 ) {
			softkeyPress = softkeyLeft;
		}
		else if (a_nTrig == 262144){
			softkeyPress = softkeyRight;
		}
		else if (a_nTrig == 393216) {
			softkeyPress = softkeyLeft;
		}

		// In state -1 the right softkey ends the application at once. The return skips the state
		// dispatch and the selectPressed check.
		if (getState() == -1) {

			if (a_nTrig == 262144) {
				DevilMayCry_J.m_app.destroyApp( false );
				DevilMayCry_J.m_app.notifyDestroyed();
				return;
			}
		}

		if ((softkeyPress == 9) || (softkeyPress == 10) || (softkeyPress == 11)) {
			selectPressed = true;
		}


		switch(getState())
		{
			case 2:		commandAction_Title( softkeyPress, a_d );break;
			case 3:		commandAction_Select( softkeyPress, a_d );break;
			case 4:		commandAction_Challenge( softkeyPress, a_d );break;
			case 5:		commandAction_Battle( softkeyPress, a_d );break;
			case 8:		commandAction_Option( softkeyPress, a_d );break;
			case 9:		commandAction_Update( softkeyPress, a_d );break;
			case 10:	commandAction_Result( softkeyPress, a_d );break;
			case 11:	commandAction_Download( softkeyPress, a_d );break;
			case 12:	commandAction_Error( softkeyPress, a_d );break;
			case 14:	commandAction_Instructions( softkeyPress, a_d );break;
			case 15:	commandAction_Instructions( softkeyPress, a_d );break;
			case 16:	commandAction_Help( softkeyPress, a_d );break;
		}
	}
	
	//---------------------------------
	// Clears one temporary posture, or all of them for a negative id
	//---------------------------------
	private void initTempBuff(int i_id)
	{
		
		if(i_id < 0)
		{
			for(int i = 0; i < 2; i++)
			{
				// This zeroes all twelve fields, including the diagonal, so the result is not an
				// identity matrix. Ids 0 and 1 are valid, and a negative id clears both.
				m_aTempPosture[i].m00 = 0;
				m_aTempPosture[i].m01 = 0;
				m_aTempPosture[i].m02 = 0;
				m_aTempPosture[i].m03 = 0;
				m_aTempPosture[i].m10 = 0;
				m_aTempPosture[i].m11 = 0;
				m_aTempPosture[i].m12 = 0;
				m_aTempPosture[i].m13 = 0;
				m_aTempPosture[i].m20 = 0;
				m_aTempPosture[i].m21 = 0;
				m_aTempPosture[i].m22 = 0; 
				m_aTempPosture[i].m23 = 0;
			}
		}
		else
		{
			m_aTempPosture[i_id].m00 = 0;
			m_aTempPosture[i_id].m01 = 0;
			m_aTempPosture[i_id].m02 = 0;
			m_aTempPosture[i_id].m03 = 0;
			m_aTempPosture[i_id].m10 = 0;
			m_aTempPosture[i_id].m11 = 0;
			m_aTempPosture[i_id].m12 = 0;
			m_aTempPosture[i_id].m13 = 0;
			m_aTempPosture[i_id].m20 = 0;
			m_aTempPosture[i_id].m21 = 0;
			m_aTempPosture[i_id].m22 = 0; 
			m_aTempPosture[i_id].m23 = 0;
			
		}

	}
	
	private void gi_drawStr(Graphics i_g, String i_str, int i_x, int i_y, int i_center)
	{
		// Anchor 4 is Graphics.LEFT. Since 0 and 1 are taken as modes, a chunk width of 1 is not
		// available.
		if (i_center == 0) {
			font.drawString(i_g, i_str, i_x, i_y, screenWidth, 4, 1, 0);
		}
		else if (i_center == 1) {
			font.drawString(i_g, i_str, i_x, i_y, screenWidth, Graphics.HCENTER, 1, 0);
		}
		else {
			// Other values split the text into lines of i_center characters
			for (int i = 0; i < i_str.length(); i += i_center) {

				// The last chunk is cut at the string end. 25 characters with i_center 10 draw
				// lines of 10, 10 and 5, each 15 px lower.
				int nLength = i_str.length() < (i + i_center) ? i_str.length() : i + i_center;
				font.drawString(i_g, i_str.substring(i, nLength), i_x, i_y, screenWidth, 4, 1, 0);

				i_y += 15;
			}
		}
	}
	
	private void gi_drawStrEx(Graphics i_g, String i_str, int i_x, int i_y, int i_center, boolean i_border, boolean i_enabled)
	{
		// Disabled text passes 3 as the last drawString argument, enabled text passes 0.
		int const1 = (!i_enabled)?3:0;
		
		if (i_center == 0) {
			font.drawString(i_g, i_str, i_x, i_y, screenWidth, 4, 1, const1);
		}
		else if (i_center == 1) {
			font.drawString(i_g, i_str, i_x, i_y, screenWidth, Graphics.HCENTER, 1, const1);
		}
		else {
			for (int i = 0; i < i_str.length(); i += i_center) {

				int nLength = i_str.length() < (i + i_center) ? i_str.length() : i + i_center;
				font.drawString(i_g, i_str.substring(i, nLength), i_x, i_y, screenWidth, 4, 1, const1);

				i_y += 15;
			}
		}
	}
	private void gi_drawImage(Graphics i_g, int i_mode)
	{
		if (m_aImage == null) return;

		int [][]aa_aaRect = new int[][]
		{
		 new int[]{
			(getWidth() - m_aImage.getWidth())/2, 28
		 },
		 new int[]{
			(getWidth() - m_aImage.getWidth())/2, 48
		 },
		 new int[]{
			127, 120
		 },
		 new int[]{ 
			106, 40
		 },
		 new int[]{ 
			0, 98
		 },
		 new int[]{ 
			0, 0
		 },
		};

	 	// i_mode must be 0 to 5. Modes 0 and 1 center the image horizontally.
	 	if (m_aImage != null) i_g.drawImage(m_aImage, aa_aaRect[i_mode][0], aa_aaRect[i_mode][1], Graphics.TOP | Graphics.LEFT);
	} 
	
	// Debug overlay; does nothing in this build
	private void gi_drawMemory( Graphics i_g )
	{
	}
	
	// Debug overlay; does nothing in this build
	private void gi_drawDebugStr(Graphics i_g)
	{
	}
	
	private void gi_drawFPS( Graphics i_g )
	{
		i_g.setFont( m_font_small );

		long lFps = 0;

		m_nFpsCt++;

		if ( m_nFpsCt >= 10 ){
			m_lOldTime = m_lNewTime;
			m_lNewTime = System.currentTimeMillis();
			m_nFpsCt = 0;

			if( m_lNewTime - m_lOldTime == 0 ){
				lFps = 0;
			}else{
				// The rate is taken over 10 frames. 10 frames in 500 ms gives 10000 / 500 = 20.
				// m_strFps stays null until the first 10 frames have passed.
				lFps = 10000 / (m_lNewTime - m_lOldTime);
			}

			m_strFps = Long.toString( lFps );
		}

		i_g.setColor( 0xFFFFFF );
		i_g.drawString( "FPS:" + m_strFps, 0, 91, Graphics.TOP | Graphics.LEFT  );
	}

	private void gi_drawTitle(Graphics i_g,String i_str,int stretch) {
		try {
			// An empty title draws nothing. A null title throws inside the try and is swallowed.
			if (!i_str.equals("")) {
				int [] a_Rect = new int[]{ 1, 6,1, 24 };

				int a_RGB = 0;
				int a_AnimCol = 0;

				for ( int i = 0; i < 50; i++ ) {
					// Grey gradient fading in from both edges
					a_RGB = 250 - ( i * 5 );
					a_AnimCol = ( a_RGB << 16 ) | ( a_RGB <<  8 ) | ( a_RGB <<  0);
					i_g.setColor( a_AnimCol );

					i_g.fillRect( ( a_Rect[0] * i ), a_Rect[1], a_Rect[2], a_Rect[3] );
					i_g.fillRect( getWidth() - (a_Rect[0] * i) - 1, a_Rect[1], a_Rect[2], a_Rect[3] );
				}

				i_g.setColor( 0xFFFFFF );
				i_g.fillRect( 0, a_Rect[1] - 2, getWidth(), 2 );
				i_g.fillRect( 0, a_Rect[1] + a_Rect[3] - 2, getWidth(), 2 );

				i_g.setColor( 0x202020 );
				i_g.fillRect( 0, a_Rect[1], getWidth(), 1 );
				i_g.fillRect( 0, a_Rect[1] + a_Rect[3], getWidth(), 1 );

				gi_drawImageStr(i_g, i_str, 0, 7,stretch);
			}
		} catch(Exception e) {
		}
	}
	
}
