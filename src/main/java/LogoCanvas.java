/*
 * Shows the start-up sequence on a fixed 240x320 area: a game logo for two seconds, then a timed
 * frame animation with an optional MIDI jingle. After the last frame it frees its images and
 * player, then initialises, shows and starts the main game canvas. A background thread started by
 * the constructor steps the phases through the static flags and the static frame index. paint
 * draws whichever phase those flags select. hideNotify switches to a pause screen; the left key
 * resumes it, or, while the sound prompt is up, sets the sound choice.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

public class LogoCanvas extends Canvas implements Runnable {
	int screenWidth;
	int screenHeight;
	int deviceScreenWidth; //full screen
	int deviceScreenHeight; //full screen
	MIDlet theMidlet;
	DevilMayCry_J_Canvas mCanvas = null;
	
	/*----------------声音-----------------*/
	public static boolean enableSoundEffect = false;
	/**
	 * With showGameLogo and showSoundAsk, these flags pick the phase in piantLogo's priority
	 * order: game logo first, then sound prompt, then animation.
	 */
	public static boolean showLogoEffect = true;
	public static boolean showGameLogo = true;
	public static boolean showSoundAsk = true;
	Image gamelogo ;
	Image soundask ; 
	public boolean isRun = false;
	private byte mState;// 当前状态标志
	private final byte STATE_START = 0;
	private final byte STATE_PAUSE = 1;
	private static final Font font = Font.getFont(Font.FACE_PROPORTIONAL,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	// 各种字体高宽
	private byte mFontW = (byte) font.charWidth('\u597D');
	/**
	 * Measured once from font; paintPause alone uses it, with mFontW, to centre its text.
	 */
	private byte mFontH = (byte) font.getHeight();
	public boolean isDisplay = false;
	int leftKey = -6;
	int rightKey = -7;
	private volatile Thread sendThread;
	/**
	 * Images and the player are loaded before the thread starts, because run and paint read them
	 * straight away.
	 */
	public LogoCanvas(MIDlet midlet,DevilMayCry_J_Canvas c) {
		super();
		this.setFullScreenMode(true);
		theMidlet = midlet;
		mCanvas = c;
		deviceScreenWidth = this.getWidth();
		deviceScreenHeight = this.getHeight();
		// Drawing uses this fixed logical size, not the device size read just above.
		screenWidth = 240;
		screenHeight = 320;
		init();
		initSound();
		isRun = true;
		isDisplay = true;
		sendThread = new Thread(this);
		sendThread.start();
	}
	
	/**
	 * The platform calls this when the canvas leaves the screen. The player is stopped and closed,
	 * so it must be rebuilt on resume.
	 */
	public void hideNotify() {
		mState = STATE_PAUSE;
		playStop();
	}
	/**
	 * Keys count only in the start state while the sound prompt is up, or in the pause state. Both
	 * prompt answers also copy the choice into DevilMayCry_J_Canvas.m_bSoundPlay.
	 */
	private void doKeyDown(int keyCode) { 
		switch (mState) {
			case STATE_START:{
					if(LogoCanvas.showSoundAsk){
						if (keyCode == leftKey) {
							LogoCanvas.enableSoundEffect = true;
							LogoCanvas.showLogoEffect = true;
							LogoCanvas.showSoundAsk = false;
							DevilMayCry_J_Canvas.m_bSoundPlay = true;
							
						}else if(keyCode == rightKey) {
							LogoCanvas.enableSoundEffect = false;
							LogoCanvas.showLogoEffect = true;
							LogoCanvas.showSoundAsk = false;
							DevilMayCry_J_Canvas.m_bSoundPlay = false;
							
						}
					}
			}break;
			case STATE_PAUSE:{
					if (keyCode == leftKey) {
						isRun = true;
						mState = STATE_START;
						// play is null after hideNotify, so playSound rebuilds it through
						// initSound.
						if(enableSoundEffect) playSound();
					}
			}break;
		}
	}
	
	/**
	 * Does nothing when no player exists; otherwise it is stopped, closed and dropped.
	 */
	private void playStop() {
		if (play == null)
			return;
		try {
			play.stop();
			play.close();
			play = null;
		}catch (Exception e) {
		}
	}

	private void paintPause(Graphics g) {

		g.setColor(0x00);
		// Centres a width of three wide characters. With 12-pixel glyphs, x = (240 - 36) / 2 = 102.
		int x = (screenWidth - mFontW * 3) >> 1;
		// Centres one line vertically.
		int y = (screenHeight - mFontH) >> 1;
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(0xFFFFFF);
		g.setFont(font);
		g.drawString("已暂停", x, y, 0);
		// The BOTTOM|LEFT anchor at y = screenHeight puts the label on the bottom edge.
		g.drawString("确定", 5, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
	}


	public void keyPressed(int keyCode) { 
		doKeyDown(keyCode);
	}

	public void keyReleased(int keyCode) {
	}
	
	/**
	 * Draws only the highest-priority phase whose flag is set; with none set, it paints black.
	 */
	public void piantLogo(Graphics g){
		g.setClip(0, 0, screenWidth, screenHeight);
		if(showGameLogo) {
			g.setColor(0x0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(gamelogo,screenWidth/2, screenHeight/2 - 15,
					Graphics.HCENTER | Graphics.VCENTER);
		} else if(showSoundAsk) {
			g.setColor(0x0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(gamelogo, screenWidth/2, screenHeight/2 - 15,
					Graphics.HCENTER | Graphics.VCENTER);
			/*actual sound ask draw*/
			int x = (screenWidth - soundaskW)>>1;
			int y = screenHeight - soundaskH;
			g.drawImage(soundask, x, y, 0);
		} else if(showLogoEffect) {
			drawLogo(g);
		} else{
			g.setColor(0x0);
			g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
		}
	}

	public void paint(Graphics g) { 
		switch (mState) {
		case STATE_START:{
			piantLogo(g);
		}break; 
		case STATE_PAUSE:{
			paintPause(g);
		}break;
		}
	}

	/**
	 * Only clears the reference; the thread ends because run sets isRun false just before calling
	 * this.
	 */
	public synchronized void StopThread() { if(sendThread != null){ sendThread = null;} }

	public static int sleeptime = 40;
	/**
	 * One pass per loop turn. While paused it only repaints, and the phase flags are checked in
	 * order.
	 */
	public void run() {
		try {
			while (isRun) {
				if(mState == STATE_PAUSE){
					repaint();
				}
				if (showGameLogo && mState != STATE_PAUSE){
					repaint();
					Thread.sleep(2000);
					// showSoundAsk is cleared here as well, so the sequence goes straight from the
					// logo to the animation.
					showGameLogo = false;
					showSoundAsk = false;
					showLogoEffect = true;
				}
				if(showSoundAsk && mState != STATE_PAUSE){
					repaint();
					Thread.sleep(200);
					continue;
				}
				if(showLogoEffect && mState != STATE_PAUSE){
					// The jingle starts once, on the first animation frame.
					if(index == 0){
						playSound();
					}
					repaint();
					// Column 6 of each logoInfo row holds that frame's delay in ms, such as 500
					// for the first frame and 1000 for the last.
					Thread.sleep(logoInfo[index][6]);
					index++;
					if(lastTime == 0){
						lastTime = System.currentTimeMillis();
					}else{
						// The gap since the last frame already includes that delay, so with delays
						// of at least sleeptime no extra wait follows.
						long waitTime = System.currentTimeMillis() - lastTime; 
						if(waitTime < sleeptime ){
							Thread.sleep(sleeptime - waitTime);
						}
						lastTime = System.currentTimeMillis();
					}
					
					// After the last frame, the images and player are released before the main
					// canvas is initialised, shown and started.
					if (index >= logoInfo.length) {
						showLogoEffect = false;
						isRun = false;
						StopThread();
						if(mCanvas != null){
							clear();
							mCanvas.init();
							Display.getDisplay(theMidlet).setCurrent(mCanvas);
							mCanvas.start();
							isDisplay = false;
						}
					}	
				}
				
			}
		} catch (Exception e) {
		}
	}
	Image transImg1 = null;
	Image transImg2 = null;
	public void init() {
		try {
			
			gamelogo = Image.createImage("/logo/gameLogo.png");
			soundask = Image.createImage("/logo/soundAsk.png");
			soundaskW = soundask.getWidth();
			soundaskH = soundask.getHeight();
			
			
			bg = Image.createImage("/logo/bg.png");
			bgW = bg.getWidth();
			bgH = bg.getHeight();
			logo = new Image[6];
			// Loads logo0.png to logo5.png into logo[0..5], the image numbers logoInfo refers to.
			for (int i = 0; i < 6; i++) {
				logo[i] = Image.createImage("/logo/logo" + i + ".png");
			} 
			transImg1 = Image.createImage("/logo/logo51.png");
			transImg2 = Image.createImage("/logo/logo52.png");
		} catch (Exception e) {
			System.out.println("there is a error when init");
		}
	}
	int soundaskW;int soundaskH;
	public void initSound() {
		try{
			play = Manager.createPlayer(theMidlet.getClass().getResourceAsStream(
					"/logo/sound1.mid"), "audio/midi");
			play.realize();
			// VolumeControl levels run from 0 to 100.
			VolumeControl vc = (VolumeControl) play
					.getControl("VolumeControl");
			if (vc != null)
				vc.setLevel(60);
		}catch(Exception e){}
	}
	int bgH; int bgW; Player play = null;
	public void playSound() {
		try {
			if (LogoCanvas.enableSoundEffect) {
				if (play != null) {
					play.start();
				} else {
					initSound();
					play.start();
				}
			} else {
				// With sound off, the prepared player is closed and dropped.
				play.close();
				play = null;
			}
		} catch (Exception e) {
		}
	}
	public void clear() {
		gamelogo = null;
		soundask = null;
		bg = null;
		logo = null;
		transImg1 = null;
		transImg2 = null;
		if (play != null) {
			try {
				// Stops before closing so the jingle is not left playing during the hand-over.
				play.stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			play.close();
			play = null;
		}
	}

	Image bg;
	Image[] logo;

	/**
	 * Frame position in logoInfo, advanced by run and read by drawLogo; it is static and never
	 * reset here.
	 */
	public static int  index = 0;
	/**
	 * Horizontal centres of the three image slots, measured from the background's left edge.
	 */
	int[] widoff = new int[]{35,88,140};
	int[] heioff0 = new int[]{16,14,5,1,-3,-2,2};	
	int[] heioff2 = new int[]{16,12,2,-8,-12};
	int[] heioff1 = new int[]{18,15,-2,0};
	/**
	 * Top y, relative to the background, of the two transition images.
	 */
	int hei5 = 72;
	// each frame: three (image index, y offset) pairs, -1 = not drawn; then the delay in ms
	int[][] logoInfo = {
			{2,heioff0[6], 0,heioff0[6], 1,heioff0[6], 500},
			{2,heioff0[2], 0,heioff0[2], 1,heioff0[2], sleeptime},
			{2,heioff0[1], 0,heioff0[1], 1,heioff0[1], sleeptime},
			{2,heioff0[0], 0,heioff0[0], 1,heioff0[0],sleeptime,2},
			
			
			{-1,heioff1[0], -1,heioff1[0], -1,heioff1[0], sleeptime},
			{-1,heioff1[0], 5,heioff1[0], -1,heioff1[0],sleeptime},
			{-1,heioff1[0], 5,heioff1[1], -1,heioff1[0],sleeptime},
			{-1,heioff1[0], 5,heioff1[2], -1,heioff1[0],sleeptime},
			{-1,heioff1[0], 5,heioff1[3], -1,heioff1[0],sleeptime},
			{-1,heioff1[0], 5,heioff1[0], -1,heioff1[0],sleeptime},
			{-1,heioff1[0], 5,heioff1[1], 5,heioff1[0], sleeptime,1},
			{-1,heioff1[0], 5,heioff1[2], 5,heioff1[1], sleeptime},
			{5,heioff1[0], 5,heioff1[3], 5,heioff1[2], sleeptime},
			{5,heioff1[1], 5,heioff1[0], 5,heioff1[3], sleeptime},
			{5,heioff1[2], 5,heioff1[1], 5,heioff1[0], sleeptime},
			{5,heioff1[3], 5,heioff1[2], 5,heioff1[1], sleeptime},
			{5,heioff1[0], 5,heioff1[3], 5,heioff1[2], sleeptime},
			{5,heioff1[1], 5,heioff1[0], 5,heioff1[3], sleeptime},
			{5,heioff1[2], 2,heioff0[0], 5,heioff1[0], sleeptime},
			{5,heioff1[3], 2,heioff0[1], 5,heioff1[1], sleeptime},
			{5,heioff1[0], 2,heioff0[2], 5,heioff1[2], sleeptime},
			{5,heioff1[1],  2,heioff0[3], 5,heioff1[3],sleeptime},
			{5,heioff1[2], 2,heioff0[4], 5,heioff1[0],sleeptime},
			{5,heioff1[3], 2,heioff0[5], 5,heioff1[1], sleeptime},
			{3,heioff0[0], 2,heioff0[6], 5,heioff1[2], sleeptime},
			{3,heioff0[1], 2,heioff0[6], 5,heioff1[3], sleeptime},
			{3,heioff0[2], 2,heioff0[6], 5,heioff1[0], sleeptime},
			{3,heioff0[3], 2,heioff0[6], 5,heioff1[1],sleeptime},
			{3,heioff0[4], 2,heioff0[6], 5,heioff1[2], sleeptime},
			{3,heioff0[5], 2,heioff0[6], 5,heioff1[3], sleeptime},
			{4,heioff0[0], 2,heioff0[6], 3,heioff0[6], sleeptime},
			{4,heioff0[1], 2,heioff0[6], 3,heioff0[6], sleeptime},
			{4,heioff0[2], 2,heioff0[6], 3,heioff0[6], sleeptime},
			{4,heioff0[6], 2,heioff0[6], 3,heioff0[6], 1000},
			
	};
	
	
	
	 public void drawLogo(Graphics g) {
		   // run increments the index before testing it against the length, so a repaint may
		   // arrive with index == logoInfo.length. Clamping keeps the last frame on screen.
		   int index = Math.min(LogoCanvas.index, logoInfo.length - 1);
		   g.setClip(0, 0, g.getClipWidth(),
					g.getClipHeight());
			g.setColor(0x0);
			g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
			// Centres the background; a 200-pixel-wide image gives x = (240 - 200) >> 1 = 20.
			int x = (screenWidth - bgW)>>1;
			int y = (screenHeight - bgH)>>1;
			g.drawImage(bg, x, y, 0);

			for(int i=0; i<3; i++){
				if(logoInfo[index][i*2] == -1) continue;
				int slotX = widoff[i]; 
				// Image 3 always uses slot 0's x and image 4 slot 2's, whatever slot they appear
				// in.
				if(logoInfo[index][i*2] == 3){
					slotX = widoff[0];
				}else if(logoInfo[index][i*2] == 4){
					slotX = widoff[2];
				}
				// Image 5 is chosen by its offset value. 18 draws transImg1, 15 draws logo[5] at y
				// 100, -2 draws transImg2, and 0 draws nothing.
				if(logoInfo[index][i*2] == 5){
					// Per-slot x nudge for the transition images: none in slot 0, one pixel left
					// in slots 1 and 2.
					int[] jiaozhengx = new int[3];
					jiaozhengx[0] = 0;
					jiaozhengx[1] = -1;
					jiaozhengx[2] = -1;
					if(logoInfo[index][i*2+1] ==  heioff1[0]){
						g.drawImage(transImg1, slotX+jiaozhengx[i]+x, hei5+1+y, Graphics.HCENTER|Graphics.TOP);
					}else if(logoInfo[index][i*2+1] ==  heioff1[1]){
						g.drawImage(logo[logoInfo[index][i*2]], slotX+x, 100+y, Graphics.HCENTER |Graphics.VCENTER);
					}else if(logoInfo[index][i*2+1] ==  heioff1[2]){
						g.drawImage(transImg2, slotX+jiaozhengx[i]+x, hei5+y, Graphics.HCENTER|Graphics.TOP);
					}
					
				}else{
					// Centres the image 100 pixels below the background top, plus the row's
					// offset; image 2 with offset 16 is centred at y + 116.
					g.drawImage(logo[logoInfo[index][i*2]], slotX+x, logoInfo[index][i*2+1]+100+y, Graphics.HCENTER |Graphics.VCENTER);
				}
			}
	}
	
	
	
	/**
	 * Time the previous animation frame finished; 0 means no frame has yet been shown.
	 */
	long lastTime = 0;
}
