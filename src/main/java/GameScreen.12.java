import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas
		implements
			Constants,
			Runnable
{

	public static SoundPlayer soundPlayer=new SoundPlayer(6,musicFiles);
	private Stage stage; /** Фон (подложка).*/
	private Actor[] actors;

	private Controller controller;


	// Таблицы спрайтов.
	public static short[][][] spriteFrames, frameSetB;

	public static byte[][][][] animTable2;

	private static short[][][] actorStats;

	private static byte[] buffer2;

	public static final byte[][] byteTable;

	private static final String[] labels2;

	/**
	 * There is one block for gameState and one for difficulty. Entry [1][n] times 20 is the score
	 * price of level n.
	 */
	private byte[][][] difficultyTable={
		{	{10,13,16,19,22},
			{10,30,50,70,90}
		},
		{	{4,6,8,10,12},
			{15,35,60,75,110}
		}
	};



	/** Текущий актор.*/
	private Actor player;
	private byte gameState=0;
	private byte difficulty=0;
	private int score=0;
	private int frameCounter;
	public int counter;

	private static Image backgroundImage,barImage, buttonImage, cursorImage;
	private int fadeAlpha=0; // Альфа-канал (0-255) - для эфекта исчезновения.
	private int fadeStep=20; /** Скорость исчезновения.*/
	private byte[][] animTable; /*Таблица анимации для уровней.*/
	private int bgOffset;
	public byte[] buffer;

	private byte state;
	private byte[] cooldowns;
	private byte[] flags;
	private byte levelIndex;
	private boolean complete;
	private boolean musicOn;
	private boolean bonusMode;
	private boolean bonusUnlocked;
	private byte bonusIndex;
	private int[][] hitBoxes;
	private int keyCode;

	private static Random random;

	private boolean assetsLoaded;

	public int buttons;


	public static byte screenId;
	private byte lastDir;
	private boolean moved;
	private boolean extraOption;
	private int bonus;
	private boolean editing;
	private boolean changed;
	private int loadStep;
	private int[] pair;

	private byte menuIndex;
	private int laneCount;
	private int menuOffset;
	private int cursor;
	private int ammo;
	private int count;

	private byte pendingAction;

	private int delay;

	private byte[] actionIds;
	private byte fadeTicks;

	private boolean invincible;
	private boolean active2;
	static Font font;

	private byte difficultyLevel;



	public final void run()
	{

		try
		{
			while(true)
			{

			final long start=System.currentTimeMillis();
			this.buttons++;

			// lastDir holds a state change requested during a tick. It is applied at the start of
			// the next tick, and -1 means none is pending.
			if(lastDir != (byte)-1)
			{
				setState(lastDir);
				lastDir = (byte)-1;
			}

			// In state 40 only the two soft keys are handled here, and keyCode is cleared either
			// way.
			if(screenId==40)
			{
				if(keyCode==-6)
				{
					if(bonusMode)
					{
						if(state==8)
						{
							setPair(10,14);
							state=9;
						}
						else
						{
							setState((byte)35);
						}
					}
					else
					{
						setState((byte)42);
					}
				}
				else if(keyCode==-7)
				{
					if(bonusMode)
					{
						if(state==9||state==8)
						{
							setState((byte)33);
						}
						else
						{
							setState((byte)34);
						}
					}
					else
					{
						setState((byte)41);
					}


				}
				keyCode=0;
			}
			else
			{
			// Перевод кода клавиши в действие меню.
			int action=0;

			if(keyCode==KEY_NUM2||keyCode==-1)
			{
				action=1;
			}
			else if(keyCode==KEY_NUM8||keyCode==-2)
			{
				action=2;
			}
			if(keyCode==KEY_NUM6||keyCode==-4)
			{
				action=4;
			}
			else if(keyCode==KEY_NUM4||keyCode==-3)
			{
				action=3;
			}
			else if(((keyCode==KEY_NUM5||keyCode==-5)&&pair[0]>0&&pair[0]<=4)||(keyCode==-6&&pair[0]>0&&pair[0]<=4))
			{
				action=5;
			}
			else if(keyCode==-7)
			{
				action=6;
			}

			switch(screenId)
			{
			case 2:
				if(action==1)
				{
					menuIndex = (byte)(menuIndex - 1 >= 0 ? (menuIndex - 1) : 4);
				}
				else if(action==2)
				{
					menuIndex = (byte)(menuIndex + 1 < 5 ? (menuIndex + 1) : 0);
				}
				else if(action==5)
				{
					saveLog(menuIndex);
					setState((byte)3);
				}
				else if(action==6)
				{
					shutdown();
				}
			break;

			case 4:
				if(action==1)
				{
					// Up moves only while laneCount is not 16, and it records 8. Down mirrors this
					// with 8 and 16, and selecting sets laneCount back to 0.
					if(laneCount != 16)
					{
						laneCount = 8;
						int v12 = cursor - 1;
						// Without extraOption, item 2 is skipped, so from 3 up lands on 1.
						if(!extraOption && v12 == 2)
						--v12;
						cursor = v12 >= 0 ? v12 : ( count - 1 );
					}
				}
				else if(action==2)
				{
					if(laneCount != 8)
					{
						laneCount = 16;
						int tmp = cursor + 1;
						if(!extraOption &&tmp == 2)
						++tmp;
						cursor = tmp < count ? tmp : 0;
					}
				}
				else if(action==5)
				{
					menuOffset = 0;
					ammo = cursor;
					laneCount = 0;
					bonusIndex = -1;
					bonusMode = false;
					// With extraOption, item 1 opens state 21 instead of its actionIds entry.
					if(cursor==1&&extraOption)
					{
						setState((byte)21);
					}
					else
					{
						setState(actionIds[cursor]);
					}
				}
				else if(action==6)
				{
					setState((byte)20);
				}
			break;

			case 5:
				if(action==1)
				{
					if(complete)
					{
						// When complete, up and down cycle through all 36 levels. Otherwise they
						// go to the levels in flags[0] and flags[1], and bonus is set to -21 only
						// if the level changes.
						levelIndex = (byte)(levelIndex - 1 >= 0 ? (levelIndex - 1) : 35);
						bonus = -21;
					}
					else
					{
						if(levelIndex != flags[0])
						{
							bonus = -21;
						}
						levelIndex = flags[0];
						if(cooldowns[levelIndex]==9)
						{
							setPair(0,5);
						}
						else
						{
							setPair(2,5);
						}	
					}
				}
				else if(action==2)
				{
					if(complete)
					{
						levelIndex = (byte)(levelIndex + 1 < 36 ? (levelIndex + 1) : 0);
						bonus = -21;
					}
					else
					{
						if(levelIndex != flags[1])
						{
							bonus = -21;
						}
						levelIndex = flags[1];
						if(cooldowns[levelIndex]==9)
						{
							setPair(0,5);
						}
						else
						{
							setPair(2,5);
						}	
					}
				}
				if(action==5) //Огонь
				{
					setState((byte)7);
				}
				else if(action==6)
				{
					computeMode();
					setState((byte)4);
				}
			break;

			case 6:
			case 14:
				if(action==1)
				{
					delay-=Constants.MENU_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.MENU_TEXT_LINES-1;
				}
				if(action==6)
				{
					setState((byte)4);
				}
			break;

			case 7:
				if(action==1)
				{
					delay-=Constants.INFO_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.INFO_TEXT_LINES-1;
				}
				if(action==5)
				{
					setState((byte)8);
				}
				else if(action==6)
				{
					setState((byte)5);
				}
			break;

			case 8:
				if(action==1)
				{
					delay-=Constants.INFO_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.INFO_TEXT_LINES-1;
				}
				if(action==5)
				{
					setState((byte)9);
				}
				else if(action==6)
				{
					setState((byte)7);
				}
			break;

			case 9:
				if(action==1||action==2)
				{
					cursor=(cursor==0?1:0);
				}
				else if(action==5)
				{
					if(cursor==0)
					{
						setState((byte)10);
					}
					else
					{
						setState((byte)24);
					}
				}
				else if(action==6)
				{
					setState((byte)8);
				}
			break;

			case 10:


				if(action==1||action==2)
				{
					cursor=(cursor==0?1:0);
					if((cursor==0?gameState:difficulty)<4)
					{
						setPair(2,5);
					}
					else
					{
						setPair(0,5);
					}
				}

				if(action==5)
				{
					// The price is the next level's entry in row [1], times 20. For example,
					// gameState 0 costs 30*20 = 600 and difficulty 0 costs 35*20 = 700. The index
					// level+1 stays inside the five columns only while the level is below 4.
					if(score>=difficultyTable[cursor==0?0:1][1][cursor==0?gameState+1:difficulty+1]*20)
					{
						setState((byte)11);
					}
					else
					{
						setState((byte)12);
					}
				}
				else if(action==6)
				{
					setState((byte)9);
				}
			break;

			// There is no break, so after this check the case 11 handling runs as well.
			case 12:
				if(keyCode == -5)
				{
					setState((byte)10);
				}
			case 11:
				if(action==5)
				{
					score-=difficultyTable[cursor==0?0:1][1][cursor==0?gameState+1:difficulty+1]*20;
					if(cursor==0)
					{
						++gameState;
					}
					else
					{
						difficulty++;
					}
					resetTo((byte)10);
				}
				else if(action==6)
				{
					setState((byte)10);
				}
			break;

			case 13:
				if(action==1)
				{
					// Stepping by 2 from 1 wraps to count-1, and past the end it wraps back to 1.
					cursor = (cursor - 2 > 0 ? cursor - 2 : (count - 1));
				}
				else if(action==2)
				{
					cursor = (cursor + 2 < count ? cursor + 2 : 1);
				}

				if(action==5||action==4||action==3)
				{
					if(cursor==1)
					{
						setState((byte)16);
					}
					else if(cursor==3)
					{
						Controller.soundOn=!Controller.soundOn;
						Controller.applySettings();
						controller.sendCommand((byte)4);
						changed=true;
					}
					else if(cursor==-1)
					{
						if(action==3)
						{
							controller.volume=(byte)(controller.volume-10>=0?controller.volume-10:0);
						}
						else if(action==4)
						{
							controller.volume=(byte)(controller.volume+10<=100?controller.volume+10:100);
						}
						else if(action==5)
						{
							// Select raises the volume in steps of 10 and wraps to 0 after 100.
							controller.volume=(byte)(controller.volume+10<=100?controller.volume+10:0);
						}
						Controller.applySettings();
						controller.sendCommand((byte)4);
						changed=true;
					}
					else if(cursor==-1)
					{
						active2=!active2;
						if(active2)
						{
							try
							{
								Display.getDisplay(DMC2DMIDlet.instance).vibrate(100);
							}
							catch(Exception e)
							{
							}
						}
						changed=true;
					}
				}
				else if(action==6)
				{
					// If anything changed, resetTo is used instead of setState on the way back.
					if(pendingAction==42)
					{
						if(changed)
						{
							resetTo((byte)42);
						}
						else
						{
							setState((byte)42);
						}
						cursor=2;
					}
					else
					{
						if(changed)
						{
							resetTo(pendingAction);
						}
						else
						{
							setState(pendingAction);
						}
						cursor=3;
						ammo=3;
					}
				}
			break;

			case 15:
				if(action==5)
				{
					// While musicOn is false, level 35 leads to state 31 and levels 28 to 34 lead
					// to state 30.
					if(levelIndex==35&&!musicOn)
					{
						setState((byte)31);
					}
					else if(levelIndex>27&&!musicOn)
					{
						setState((byte)30);
					}
					else
					{
						setState((byte)5);
					}
				}
				else if(action==6)
				{
					setState((byte)7);
				}
			break;

			case 16:
				if(action==1)
				{
					if(laneCount!=16)
					{
						laneCount=8;
						cursor = cursor-2>=0?(cursor-2):(count-1);
					}
				}
				else if(action==2)
				{
					if(laneCount!=8)
					{
						laneCount=16;
						cursor = cursor+2<count?(cursor+2):1;
					}
				}
				else if(action==5) //Огонь
				{
					menuOffset = 0;
					ammo=cursor;
					laneCount=0;
					setState((byte)17);
				}
				else if(action==6)
				{
					setState((byte)13);
				}
			break;

			case 17:
			{
				if(this.keyCode == -6)
				{
					setState((byte)19);
					break;
				}

				if(action==6)
				{
					setState((byte)16);
					break;
				}

				// This is set even when the key is not in the allowed list.
				changed=true;
				int keyCode=this.keyCode;
				// Each line takes two cursor positions, so cursor 5 edits line 2.
				int line = cursor/2;
				int[] allowedKeys=new int[]{ KEY_NUM0, KEY_NUM1, KEY_NUM2, KEY_NUM3, KEY_NUM4, KEY_NUM5, KEY_NUM6, KEY_NUM7, KEY_NUM8, KEY_NUM9, -1, -2, -3, -4, -5, KEY_STAR, KEY_POUND, 999999 };
				boolean found = false;
				for(int i =0;i<allowedKeys.length;i++)
				{
					if(allowedKeys[i]==keyCode)
					{
						found = true;
						break;
					}
				}
				
				if(found)
				{
					// Pressing a key this line already holds resets the line to that key alone,
					// with 999999 marking an empty second slot. A new key moves the old primary
					// into the second slot. If another line already holds the key, nothing is
					// bound and state 18 shows a notice instead.
					if (keyCode != hitBoxes[line][0] && keyCode != hitBoxes[line][1])
					{
						// Клавиша уже назначена другому действию?
						boolean assigned=false;
						for(int i = 0;i<hitBoxes.length;i++)
						{
							if(hitBoxes[i][0]==keyCode||hitBoxes[i][1]==keyCode)
							{
								setWrappedText(new StringBuffer(" $").append(larray[55]).append(" ").append(keyName(keyCode)).append(" ").append(larray[56]).append(" ").append(larray[i+85]).append("$ ").toString(),220);
								assigned=true;
								break;
							}
						}
						if (assigned)
						{
							setState((byte)18);
							break;
						}
						editing=true;
						hitBoxes[line][1] = hitBoxes[line][0];
						hitBoxes[line][0] = keyCode;
						break;
					}
					editing=true;
					hitBoxes[line][1] = 999999;
					hitBoxes[line][0] = keyCode;
				}
				break;
			}

			case 18:
				if(action==6)
				{
					setState((byte)17);
				}
			break;

			case 19:
				if(action==5)
				{
					setState((byte)16);
					editing = false;
					initKeyMap();

				}
				else if(action==6)
				{
					setState((byte)17);
				}
			break;

			case 20:
				if(action==6||keyCode==-5)
				{
					setState((byte)45);
				}
				else if(keyCode==-6)
				{
					setState((byte)4);
				}

			break;

			case 21:
				if(action==1||action==2)
				{
					cursor=(cursor==0?1:0);
				}
				else if(action==5)
				{
					if(cursor==0)
					{
						setState((byte)28);
					}
					else
					{
						setState((byte)27);
					}
				}
				else if(action==6)
				{
					cursor=1;
					setState((byte)4);
				}
			break;

			case 23:
				if(action==6)
				{
					setState((byte)4);
				}
			break;

			// There is no break, so state 25 also scrolls like state 24.
			case 25:
				if(action==5)
				{
					setState((byte)40);
				}
			case 24:
				if(action==1)
				{
					delay-=Constants.STORY_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.STORY_TEXT_LINES-1;
				}
			break;

			case 26:
				if((action==1))
				{
					cursor = (cursor - 1 >= 0 ? cursor - 1 : (count - 1));
				}
				else if((action==2))
				{
					cursor = (cursor + 1 < count ? cursor + 1 : 0);
				}
				else if(action==5)
				{
					if(cursor==0)
					{
						setState((byte)7);
					}
					else if(cursor==1)
					{
						setState((byte)5);
					}
					else
					{
						setState((byte)4);
					}
				}
			break;

			case 27:
				if(action==1)
				{
					delay-=Constants.RESULT_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.RESULT_TEXT_LINES-1;
				}
				else if(keyCode==-6)
				{
					startNewGame(false);
				}
				else if(action==6||keyCode==-5)
				{
					cursor=1;
					setState((byte)21);
				}
			break;

			case 28:
				if(action==1)
				{
					delay-=Constants.RESULT_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.RESULT_TEXT_LINES-1;
				}
				else if(keyCode==-6)
				{
					startNewGame(true);
				}
				else if(action==6||keyCode==-5)
				{
					cursor=0;
					setState((byte)21);
				}
			break;

			case 30:
			case 31:
				if(action==1)
				{
					delay-=Constants.INFO_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.INFO_TEXT_LINES-1;
				}
				if(action==5)
				{
					setState((byte)5);
				}
			break;

			case 32:
				if(action==1)
				{
					delay-=Constants.INFO_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.INFO_TEXT_LINES-1;
				}
				if(action==5)
				{
					frameCounter=0;
					setState((byte)24);
				}
				else if(action==6&&pair[1]==5)
				{
					setState((byte)4);
				}
			break;

			case 33:
				if(action==1)
				{
					delay-=Constants.INFO_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.INFO_TEXT_LINES-1;
				}
				if(action==5)
				{
					// From bonusIndex 5 on, select ends bonus play and resets the game.
					if(bonusIndex<5)
					{
						setState((byte)32);
					}
					else
					{
						computeMode();
						resetGame();
						setState((byte)4);
					}
				}
			break;

			case 34:
				if(action==1)
				{
					delay-=Constants.INFO_TEXT_LINES-1;
				}
				else if(action==2)
				{
					delay+=Constants.INFO_TEXT_LINES-1;
				}
				else if(keyCode==-6)
				{
					setState((byte)40);
				}
			break;

			case 35:
			case 42:
				if(action==1)
				{
					cursor = (cursor - 1 >= 0 ? cursor - 1 : (count - 1));
				}
				else if(action==2)
				{
					cursor = (cursor + 1 < count ? cursor + 1 : 0);
				}

				if(action==5)
				{
					if(cursor==0)
					{
						setState((byte)40);
						break;
					}

					if(bonusMode)
					{
						if(cursor==1)
						{
							bonusIndex--;
							bonusUnlocked=true;
							resetGame();
							setState((byte)32);
						}
						else if(cursor==2&&bonusIndex<5)
						{
							setState((byte)32);
						}
						else if(cursor==(bonusIndex<5?3:2))
						{
							setState((byte)13);
						}
						else
						{
							setState((byte)36);
						}
					}
					else
					{
						if(cursor==1)
						{
							setState((byte)43);
						}
						else if(cursor==2)
						{
							setState((byte)13);
						}
						else
						{
							setState((byte)44);
						}
					}
				}
				else if(action==6)
				{
					setState((byte)40);
				}
			break;

			case 36:
				if(keyCode==-6)
				{
					resetGame();
					computeMode();
					setState((byte)4);
				}
				else if(action==6||keyCode==-5)
				{
					setState((byte)35);
				}
			break;

			case 41:
				if(keyCode==-6)
				{
					setState((byte)40);
					if(player!=null)
					{
						player.keyState=0;
					}
				}
			break;

			case 43:
				if(keyCode==-6)
				{
					resetGame();
					setState((byte)7);
				}
				else if(action==6||keyCode==-5)
				{
					setState((byte)42);
				}
			break;

			case 44:
				if(keyCode==-6)
				{
					resetGame();
					computeMode();
					setState((byte)4);
				}
				else if(action==6||keyCode==-5)
				{
					setState((byte)42);
				}
			break;

			case 45:
				if(action==5)
				{
					exitGame();
				}
				else if(action==6)
				{
					shutdown();
				}
			break;

			case 56:
				if(keyCode==-6)
				{
					// This returns to the state kept in difficultyLevel and restarts the countdown
					// that resets the controller.
					setState(this.difficultyLevel);
					this.fadeTicks=0;
					this.moved=true;
					if(player!=null)
					{
						player.keyState=0;
					}
				}
			break;
			}
			// keyCode is cleared every tick, so one press is handled only once.
			keyCode=0;
			}

			// Тик игры.

			switch(screenId)
			{
				case 0:
					try
					{
						// A failed image load is ignored and leaves assetsLoaded false.
						barImage=Image.createImage("/bar.png");
						buttonImage=Image.createImage("/tl_dante.png");
						cursorImage=Image.createImage("/tl_txt.png");
						assetsLoaded=true;
					}
					catch(Exception e)
					{
					}
					// lastDir 3 makes the next tick open the loading state. continue skips repaint
					// and pacing for this tick.
					initMenu();
					lastDir=3;
					Thread.sleep(10L);
					continue;
				case 1: // Начальное исчезновение.
					// Alpha rises by 20 per tick and is clamped to 255 on the 13th tick. The step
					// then becomes -40 and alpha falls 255, 215, ... 15, -25; that last value is
					// clamped to 0 and opens state 3.
					this.fadeAlpha+=this.fadeStep;
					if(this.fadeAlpha>=255)
					{
						this.fadeAlpha=255;
						initMenu();
						this.fadeStep*=-2; // ускоряем анимацию.
					}
					else
					{
						if(this.fadeAlpha<0)
						{
							this.fadeAlpha=0;
							setState((byte)3);
						}
					}
				break;
				case 3: // Loading(загрузка игры)
					// loadStep is raised before the switch, so case 0 runs only when it starts at
					// -1. One step runs per tick, and on the tick that runs step 3, lastDir is set
					// so that state 4 follows on the next tick.
					this.loadStep++;
					if(this.loadStep>=3)
					{
						lastDir=4;
					}

					switch(this.loadStep)
					{
						case 0:
							barImage=null;
							backgroundImage=null;
							System.gc();
							break;
						case 1:
								// Создание актеров.
							this.actors=new Actor[40];
							this.player=new Actor(this);
							this.actors[0]=this.player;

							// Создание фона.
							this.stage=new Stage(this);

							// Создание управления.
							this.controller=new Controller(this);
						break;
						case 2:
							random=new Random();
							loadHudImages();
							initKeyMap();

							try
							{
								// If the 240x240 image cannot be created, bufferImage is left as
								// it was.
								this.stage.bufferImage=Image.createImage(240,240);
							}
							catch(Exception e)
							{
							}

							loadTitleImages();



						break;
						case 3:
							this.bgOffset=8;

							spriteFrames=loadShortTable("imgos");

							this.animTable=loadByteTable("stlos");
							animTable2=loadAnimTable("charanim");

							frameSetB=loadShortTable("cpos");
							// Slots 5 and 6 take the same arrays as slot 0, not copies, so a
							// change to one shows in all three.
							frameSetB[6]=frameSetB[0];
							spriteFrames[6]=spriteFrames[0];
							frameSetB[5]=frameSetB[0];
							spriteFrames[5]=spriteFrames[0];


							// Without a readable save, progress is reset, and computeMode runs in
							// both cases.
							if(!loadSave())
							{
								resetProgress();
							}

							computeMode();

						break;
					}
				break;

				case 4:
				case 55:
					updateCursor(7);

				break;
				case 16:
					updateCursor(Constants.KEY_MENU_ITEMS/2+1);
				break;

				case 22:
					// State 4 is set before exitGame.
					setState((byte)4);
					exitGame();
				break;

				case 24:
					// changeState receives every step value. From step 6 on, lastDir is set to
					// state 40 in bonus mode and to state 25 otherwise.
					if(++this.loadStep>=6)
					{
						if(bonusMode)
						{
							lastDir=40;
						}
						else
						{
							lastDir=25;
						}
					}
					changeState(this.loadStep);
				break;
				case 29:
						continueGame();
				break;
				case 40:
						updateGame();
				break;
			}
				repaint();

				// The controller is updated only while sound is on.
				if(this.controller!=null&&Controller.soundOn)
				{
					controller.update();
				}
				// The flag is cleared, with one vibration, only while active2 is on; otherwise it
				// stays set.
				if(this.active2&&invincible)
				{
					invincible=false;

					try
					{
						Display.getDisplay(DMC2DMIDlet.instance).vibrate(100);
					}
					catch(Exception e)
					{
					}
				}
				if(this.moved)
				{
					// On the 13th tick with moved set, about 1.6 s, the controller is reset.
					if(++this.fadeTicks>12)
					{
						this.moved=false;
						if(this.controller!=null)
							this.controller.reset();
					}
				}

				try
				{
					Thread.sleep(1L);
				}
				catch(InterruptedException interruptedexception)
				{
				}

				// Отматываем время задержки на начало цикла.
				long delta=(long)125-(System.currentTimeMillis()-start);
				// Each tick aims at 125 ms. A tick that took 40 ms sleeps 85 ms more, and one that
				// took 123 ms or longer still sleeps 3 ms so other threads get time.
				try
				{
					if(delta>3L)
					{
						Thread.sleep(delta);
					}
					else
					{
						Thread.sleep(3L);
					}
				}
				catch(InterruptedException interruptedexception1)
				{
				}

			}
		}
		catch(Exception e)
		{
			"run: ".concat(String.valueOf(String.valueOf(e)));
			// Any exception leaves the loop and ends this thread.
			e.printStackTrace();
			return;
		}
	}

}
