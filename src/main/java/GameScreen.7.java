import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas implements Constants, Runnable {	

	private static String[] musicFiles = {"s0.mid", "s1.mid", "s2.mid", "s3.mid", "s4.mid"};
	public static SoundPlayer soundPlayer = new SoundPlayer(6, musicFiles);
	
	private Stage stage;
	private BitmapFontUtil camera;
	private Actor[] actors;
	private Controller controller;
	
	public static short[][][] spriteFrames;
	public static short[][][] frameSetB;
	public static byte[][][][] animTable2;
	private static short[][][] actorStats;
	private static final byte[][] actionTable;
	private static byte[] buffer2;
	public static final byte[][] byteTable;
	private static final byte[][][] animTimings;
	private static final byte[][] byteTableB;

	private byte[][][] difficultyTable = { { {10, 13, 16, 19, 22}, {10, 30, 50, 70, 90} }, { {4, 6, 8, 10, 12}, {15, 35, 60, 75, 110} } };
	private Actor player;
	private int[][] grid = new int[4][3];
	private boolean playerDefeated;
	private byte gameState = 0;
	private byte difficulty = 0; 
	private int score = 0;
	private byte comboStep;
	private byte phase;
	private boolean[][] attackSlots = new boolean[2][2];
	public int counter;
	public byte phase2;
	private byte fadeTimer;
	private int bgOffset;
	private byte lastBg;
	private byte bgIndex;
	private byte energy;
	private boolean drainSlowed;
	private int timer;
	private byte[] counters2;
	public byte[] buffer;
	private byte state;
	private byte[] cooldowns;
	private byte[] flags;
	private int cameraX;
	private boolean isLoaded;
	private int elapsedSeconds;
	private int lives;
	private byte levelIndex;
	private byte bonusA;
	private byte fuel;
	private byte bonusB;
	private boolean bonusMode;
	private boolean pendingBoss;
	private int[] counts;
	public int buttons;
	public static byte screenId;
	private boolean levelFinished;
	static Font font;


	/**
	 * Runs one game frame: the level state machine, then player input and attacks, then physics
	 * and clamping, then enemy, pickup and object updates. States 3, 4 and 7 count cameraX down
	 * from 16 before moving on to 5, 6 and 8.
	 */
	private void tick() {
		// isLoaded is set further down when the player walks past the right edge in state 2. The
		// stage is rebuilt before play resumes in state 1.
		if (this.isLoaded) {
			this.isLoaded = false;

			(this.stage).prepare();
			(this.stage).build();
			int attrs = (this.stage).getAttributes();
			(this.stage).screen.applyFlags(attrs);

			// Attribute bit 16 turns on the walk-in stop handled below, where the player halts at
			// screen x 48.
			if ((attrs & 16) != 0) {
				(this.stage).screen.phase2 = 1;
			} else {
				(this.stage).screen.phase2 = 0;
			}

			if ((attrs & 32) != 0) {
				(this.stage).screen.counter = 0;
				(this.stage).screen.spawnSprite();
			}
			this.state = 1;
		}

		if (this.state == 0) {
			if (--this.cameraX <= 0) {
				this.state = 1;
			}

			return;
		}
		if (this.state == 3) {
			if (--this.cameraX <= 0) {
				this.state = 5;
			}
		} else if (this.state == 4) {
			if (--this.cameraX <= 0) {
				this.state = 6;
			}
		} else if (this.state == 7) {
			if (--this.cameraX <= 0) {
				setWrappedText(menuLabels[117], 220);
				this.state = 8;
				setPair(13, 1);
			}
		} else {
			if (this.state == 5) {
				resetGame();
				Controller.reset();
				this.levelFinished = true;
				// Worked example: fuel 50 gives bonusA 3. Energy 5 drops to 4, so bonusB is (4 +
				// 3) / 2 = 3. bonusB is then clamped to 0..6.
				this.bonusA = (byte) Math.max((this.fuel * 6) / 100, 0);
				this.energy = (byte) Math.max(this.energy - 1, 0);
				this.bonusB = (byte) ((this.energy + this.bonusA) / 2);
				this.bonusB = (this.bonusB > 6) ? 6 : ((this.bonusB < 0) ? 0 : this.bonusB);

				// The per-level value is only ever raised here, never lowered. It stays in the
				// range 2..8.
				if (this.cooldowns[this.levelIndex] < (this.bonusB + 2)) {
					this.cooldowns[this.levelIndex] = (byte) (this.bonusB + 2);
				}

				byte v = this.levelIndex;
				int row = 0;
				int col = 0;

				// row of levelIndex when entries are laid out as a triangle (1, 2, 3, ... per row)
				for (int r = 1; col <= v; r++) {
					row++;
					col += r;
				}

				// With the triangle row, levelIndex 0 gives flags 1 and 2, 1 gives 3 and 4, and 2
				// gives 4 and 5. Any result over 35 wraps to 0.
				this.flags[0] = (byte) (v + row);
				this.flags[1] = (byte) (v + row + 1);

				if (this.flags[0] > 35) {
					this.flags[0] = 0;
				}

				if (this.flags[1] > 35) {
					this.flags[1] = 0;
				}

				chooseLayout();
				resetTo((byte) 15);

				if (this.bonusMode) {
					setState((byte) 33);
				} else {
					resetTo((byte) 15);
				}

				return;
			}
			if (this.state == 6) {
				resetGame();
				Controller.reset();
				setState((byte) 26);
				return;
			}
			// The end conditions are checked in priority order, and the first match wins.
			// Reordering them changes which end state a frame reaches.
			if (this.bonusMode && this.pendingBoss) {
				this.pendingBoss = false;
				this.state = 7;
				this.cameraX = 16;
			} else if ((this.counters2[5] == 4) && (this.elapsedSeconds <= 0)) {
				this.cameraX = 16;
				this.state = 3;
			} else if ((!this.bonusMode && this.playerDefeated) || (this.elapsedSeconds <= 0)) {
				this.cameraX = 16;
				this.state = 4;
			} else if (!this.bonusMode && (this.lives <= 0)) {
				this.cameraX = 16;
				this.state = 3;
			} else if (!this.bonusMode && allCleared() && (this.phase == 0)) {
				// On the last section a cleared screen finishes the level unless counters2[5] is
				// 2. Elsewhere, state 2 lets the player walk on to the next section.
				if ((this.stage).rightSection == (this.stage).lastSection) {
					if (this.counters2[5] != 2) {
						this.cameraX = 16;
						this.state = 3;
					}
				} else {
					this.state = 2;
				}
			}
		}

		// buttons serves as a frame counter here. The clock drops every 8th frame and the health
		// drain every 4th.
		if (hasFlag((byte) 1) && (this.buttons % 8 == 0)) {
			this.elapsedSeconds--;

			if (this.elapsedSeconds < 0) {
				this.elapsedSeconds = 0;
			}
		}

		if (hasFlag((byte) 2) && (this.buttons % 4 == 0)) {
			this.player.health--;
		}

		// The action check keeps the down action from restarting on every frame while health stays
		// at zero.
		if ((this.player.health <= 0) && (this.player.action != 11)) {
			this.player.forceAction((byte) 11, (byte) -1);
		}

		if ((this.player.action == 1) && (this.player.moveKeys == 0)) {
			setPlayerState((byte) 0, (byte) -1);
		}

		int keyEvent;

		// New input is read only while idle (0) or walking (1). Other actions feed 0 to the key
		// history.
		if ((this.player.action == 1) || (this.player.action == 0)) {
			if ((keyEvent = pollEvent()) != 0) {
				switch (keyEvent) {
				case 1:
					if (isKeyPressed(this.player.facing, 0, 3)) {
						setPlayerState((byte) 7, (byte) -1);
					} else {
						// Consecutive hits cycle actions 3, 4, 5 while isKeyPressed(1, 0, 6)
						// holds. Otherwise the combo restarts at action 3.
						if (isKeyPressed(1, 0, 6)) {
							this.comboStep++;

							if (this.comboStep >= 3) {
								this.comboStep = 0;
							}
						} else {
							this.comboStep = 0;
						}

						setPlayerState((byte) (3 + this.comboStep), (byte) -1);
					}

					break;

				case 2:
					setPlayerState((byte) 9, (byte) -1);
					break;

				case 4:
					if (this.player.height <= 0) {
						setPlayerState((byte) 2, (byte) -1);
					}

					break;

				case 8:
				case 16:
					setPlayerState((byte) 1, (byte) -1);
					break;

				case 32:
				case 64:
					// facing holds the key code itself. 64 means pushes are positive and 32 means
					// negative.
					this.player.facing = keyEvent;

					if (isKeyPressed(keyEvent, 0, 3)) {
						// The push decays by 8 per frame, so 24 moves the player for three frames.
						this.player.pushX = (this.player.facing == 64) ? 24 : -24;
						setPlayerState((byte) 6, (byte) -1);
					} else {
						setPlayerState((byte) 1, (byte) -1);
					}

					break;
				}
			} else if ((this.player.action == 0) && (this.player.moveKeys != 0)) {
				setPlayerState((byte) 1, (byte) -1);
			}

			pushKey(keyEvent);
		} else {
			pushKey(0);
		}

		keyEvent = this.counts[0];

		// During action 9 on the ground, pressing the key opposite the facing consumes the event
		// and pushes 16 toward the pressed side.
		if ((this.player.action == 9) && (((keyEvent == 32) && (this.player.facing != 32)) || ((keyEvent == 64) && (this.player.facing != 64))) && (this.player.height == 0)) {
			pollEvent();
			this.player.pushX = (this.player.facing != 64) ? 16 : -16;
		}
		
		if ((this.player.action == 2) && (this.counts[0] == 2)) {
			pollEvent();
			this.player.lift = 30;
			setPlayerState((byte) 9, (byte) -1);
		} else if ((this.player.action == 2) && (this.counts[0] == 1)) {
			pollEvent();

			// Above height 130 or while falling, this becomes the aerial attack 8 with a fixed
			// launch. Otherwise it is action 5.
			if ((this.player.height > 130) || (this.player.speedY < 0)) {
				this.player.speedY = 135;
				this.player.lift = -125;
				setPlayerState((byte) 8, (byte) -1);
			} else {
				setPlayerState((byte) 5, (byte) -1);
			}
		}

		// only attacks and the hurt/down actions fall through to the frame advance below
		frameUpdate: {
			switch (this.player.action) {
			case 0:
				this.player.frame = 0;
				this.player.hittable = true;
				break frameUpdate;

			case 1:
				this.player.step();
				playEffect(14);

				if (++this.player.frame >= animTable2[0][this.player.action].length) {
					this.player.frame = 0;
				}

				break frameUpdate;

			case 2:
				this.player.step();
				this.player.frame = 0;

				if (this.player.height == 0) {
					setAnimState((byte) 0);
				} else {
					playEffect(9);
				}

				break frameUpdate;

			case 6:
			case 3:
			case 4:
			case 5:
			case 7:
			case 8:
			case 9:
				// Hits resolve only on the frame buffer2[action]. Action 6 resolves on every frame
				// after its first. This break leaves only the switch, so the frame still advances
				// below.
				if (((this.player.action != 6) || (this.player.frame <= 0)) && (this.player.frame != buffer2[this.player.action])) {
					break;
				}

				boolean isThrow = false;
				boolean[] sweepHits = null;
				byte comboBonus = 0;

				if (this.player.action == 9) {
					sweepHits = new boolean[5];
				}

				// Slots 1-4 hold the fighters checked here, 6-21 pickups and 23-38 breakable
				// objects.
				for (int k = 1; k < 5; k++) {
					if ((this.actors[k] != null) && this.actors[k].active && this.actors[k].hittable && isInRange(this.player, this.actors[k], actorStats[0][this.player.action - 3])) {
						setEdge(this.actors[k], 0, animTimings[this.actors[k].kind][this.actors[k].variant][7], animTimings[this.actors[k].kind][this.actors[k].variant][12]);

						this.actors[k].hitMark = 0;

						switch (this.player.action) {
						case 7:
							this.actors[k].setAction((byte) 6, (byte) -1);
							this.actors[k].speedY = 125;
							this.actors[k].height++;
							recordKey((byte) 1);
							break;

						case 5:
							if ((this.actors[k].kind != 3) || (this.actors[k].variant == 0)) {
								this.actors[k].setAction((byte) 5, (byte) -1);
							} else {
								this.actors[k].setAction((byte) 4, (byte) -1);
							}
							this.actors[k].pushX = (this.player.facing == 64) ? 16 : -16;

							if (this.player.height > 0) {
								recordKey((byte) 5);
							} else {
								recordKey((byte) 4);
							}

							break;

						case 9:
							isThrow = true;

							if (this.actors[k].status != 6) {
								sweepHits[k] = true;
							} else {
								this.actors[k].setAction((byte) 8, (byte) -1);
								this.actors[k].lift = 30;
								recordKey((byte) 3);
								comboBonus = this.difficultyTable[1][0][this.difficulty];
							}

							recordKey((byte) 7);
							break;

						case 8:
							if (this.actors[k].status == 6) {
								this.actors[k].lift = -125;
							}

							this.actors[k].setAction((byte) 5, (byte) 0);
							recordKey((byte) 2);
							break;

						case 6:
							if ((this.actors[k].status != 4) && (this.actors[k].status != 5)) {
								this.actors[k].pushX = (this.player.facing == 64) ? 32 : -32;

								if ((this.actors[k].kind == 3) && (this.actors[k].variant != 0)) {
									this.actors[k].setAction((byte) 4, (byte) 0);
								} else {
									this.actors[k].setAction((byte) 5, (byte) 0);
								}
							}

							recordKey((byte) 0);

							break;

						case 3:
						case 4:
							if ((this.actors[k].kind == 3) && (this.actors[k].variant != 0)) {
								this.actors[k].pushX = (this.player.facing == 64) ? 16 : -16;
							} else {
								this.actors[k].setAction((byte) 4, (byte) -1);
							}

							recordKey((byte) 6);	
							break;
						}

						if ((this.player.action != 9) || ((this.player.action == 9) && (this.actors[k].status == 6))) {
							if (this.player.action != 7) {
								recordPosition(this.actors[k], this.player.action);
							}

							// Damage is comboBonus + base * percent / 100. For example, gameState
							// 0 gives base 10, and a percent of 50 gives 5. The throw base is
							// indexed by difficulty instead.
							this.actors[k].health -= (byte) (comboBonus + (isThrow ? this.difficultyTable[1][0][this.difficulty] : this.difficultyTable[0][0][this.gameState]) * animTimings[this.actors[k].kind][this.actors[k].variant][4] / 100);
						}
					} else if ((this.actors[k] != null) && this.actors[k].active && ((this.actors[k].status == 7) || (this.actors[k].status == 5)) && !this.actors[k].hittable && isInRange(this.player, this.actors[k], actorStats[0][this.player.action - 3])) {
						this.actors[k].pushX = (this.player.x < this.actors[k].x) ? 8 : -8;
						this.actors[k].health -= (byte) ((isThrow ? this.difficultyTable[1][0][this.difficulty] : this.difficultyTable[0][0][this.gameState]) * animTimings[this.actors[k].kind][this.actors[k].variant][4] / 100);
						this.actors[k].hitMark = 1;
					}

					// Bonus mode cancels all knockback on fighters.
					if (this.bonusMode && (this.actors[k] != null)) {
						this.actors[k].pushX = 0;
					}
				}

				short k;

				if (this.player.action == 9) {
					// of the enemies swept together, only the ones nearest the player are hit
					for (k = 1; k < 5; k++) {
						if (sweepHits[k]) {
							short j;

							for (j = 1; j < 5; j++) {
								// A y gap under 8 counts as the same line. Enemies at equal
								// distance both keep their hits.
								if (sweepHits[j] && (Math.abs(this.actors[j].x - this.player.x) < Math.abs(this.actors[k].x - this.player.x)) && (Math.abs(this.actors[j].y - this.actors[k].y) < 8)) {
									sweepHits[k] = false;
									this.actors[k].hitMark = -1;
								}
							}
						}
					}

					for (k = 1; k < 5; k++) {
						if (sweepHits[k]) {
							this.actors[k].setAction((byte) 4, (byte) -1);
							if (this.player.action != 7) {
								recordPosition(this.actors[k], this.player.action);
							}

							this.actors[k].health -= (byte) (comboBonus + this.difficultyTable[1][0][this.difficulty] * animTimings[this.actors[k].kind][this.actors[k].variant][4] / 100);
						}
					}
				}

				// Objects lose 1 health per hit. Removing a kind 7 object ends this scan for the
				// frame.
				for (k = 23; k < 39; k++) {
					if ((this.actors[k] != null) && this.actors[k].active && this.actors[k].hittable && isInRange(this.player, this.actors[k], actorStats[0][this.player.action - 3])) {
						this.actors[k].health--;

						if (this.actors[k].kind == 7) {
							this.actors[k].frame = 5;
						}

						if (this.actors[k].health <= 0) {
							if (this.actors[k].kind == 7) {
								spawnActor(this.actors[k], this.actors[k].x + frameSetB[7][0][0] + 8, this.actors[k].height, this.actors[k].y, (byte) (rollChance((byte) 80) ? 8 : 9));
								removeActor(this.actors[k]);
								break;
							} else {
								this.actors[k].pushX = (this.player.x < this.actors[k].x) ? 16 : -16;
								this.actors[k].speedY = 40;
								this.actors[k].height = 1;

								// The status -1 guard drops an item only once. Status -1 objects
								// are removed after landing and 3 more frames.
								if (this.actors[k].status != -1) {
									spawnActor(this.actors[k], this.actors[k].x + 8, 60, this.actors[k].y, (byte) (rollChance((byte) 80) ? 8 : 9));
								}

								this.actors[k].status = -1;
								this.actors[k].hittable = false;
							}
						} else if (this.actors[k].kind != 7) {
							this.actors[k].pushX = (this.player.x < this.actors[k].x) ? 8 : -8;
							this.actors[k].hittable = false;
							this.actors[k].action = 3;
						}
					}
				}

			// The attack cases fall through to here so they reach the frame advance.
			case 10:
			case 11:
				break;

			case 12:
				this.player.frame = 0;

				if (this.player.height == 0) {
					setAnimState((byte) 0);
				}

				break frameUpdate;

			default:
				break frameUpdate;
			}

			// A downed player still in the air holds frame 0 until landing.
			if ((this.player.action == 11) && (this.player.height > 0) && (this.player.frame > 0)) {
				this.player.frame = 0;
			}

			// At the end of an animation, action 7 chains into the jump state and a dying player
			// holds the last frame. Otherwise the player returns to idle. A finished down
			// animation triggers state 4 on the next frame.
			if (++this.player.frame >= animTable2[0][this.player.action].length) {
				this.player.lift = 0;
				this.player.step();

				if (this.player.action == 7) {
					setPlayerState((byte) 2, (byte)0);
				} else if ((this.player.action != 6) && (this.player.action == 11) && (this.player.health <= 0)) {
					this.player.frame = (byte) (animTable2[0][this.player.action].length - 1);
				} else {
					setAnimState((byte) 0);
				}

				if (this.player.action == 11) {
					this.playerDefeated = true;
				}

				this.player.hittable = true;
			}
		}

		// Gravity is 35 per frame. lift is added only once speed would go negative, or when lift
		// is -125. Example: 135, 100, 65, 30, then lift applies.
		if ((this.player.speedY - 35) >= 0 && this.player.lift != -125) {
			this.player.speedY += -35;
		} else {
			this.player.speedY += -35+this.player.lift;
		}

		this.player.height += this.player.speedY;

		if (this.player.height < 0) {
			this.player.height = 0;
			this.player.lift = 0;
		}

		if (this.player.y > 116) {
			this.player.y = 116;
		} else if (this.player.y < 4) {
			this.player.y = 4;
		}

		if (this.player.pushX != 0) {
			int j = clampToView(this.player.x + this.player.pushX);

			resolveCollision(this.player, j, this.player.y);
			// Pushes are multiples of 8, so they decay to exactly 0.
			this.player.pushX += (this.player.pushX > 0) ? -8 : 8;
		}

		// Sections are 240 wide, and the player is kept 4 inside the open sections. rightSection 2
		// caps x at 476.
		if (this.player.x < (4 + ((this.stage).leftSection * 240))) {
			this.player.x = 4 + ((this.stage).leftSection * 240);
		} else if (this.player.x > ((this.stage).rightSection * 240) - 4) {
			if (this.state == 2) {
				this.isLoaded = true;
			}

			this.player.x = ((this.stage).rightSection * 240) - 4;
		}

		Stage stage = this.stage;
		int playerX = this.player.x;

		if (playerX / 240 != stage.currentSection) {
			stage.setSection((byte) (playerX / 240));
		}

		if ((this.phase2 == 1) && (toScreenX(this.player) >= 48)) {

			setPlayerState((byte) 0,(byte)0);
			clearQueue();
			this.player.moveKeys = 0;
			this.phase2 = 2;
			this.fadeTimer = 3;
			
		}

		if (this.drainSlowed) {
			// The offset falls every 2nd frame, or every 4th while slowed, and stops at -8.
			if ((this.bgOffset > -8) && (this.buttons % 4 == 0)) {
				this.bgOffset--;
			}
		} else if ((this.bgOffset > -8) && (this.buttons % 2 == 0)) {
			this.bgOffset--;
		}

		if (--this.timer < 0) {
			this.timer = 0;
			this.drainSlowed = false;
		}

		// Integer division truncates toward zero, so offsets from -8 to 15 all give index 0.
		this.bgIndex = (byte) (this.bgOffset / 16);

		if (this.bgIndex < this.lastBg) {
			this.lastBg = this.bgIndex;
			clearKeyHistory2();
		}

		spawnSprite();

		// The length comes from phase. The array is filled with active actors from slots 1-4 in
		// slot order.
		Actor[] actors = new Actor[phase];
		int i = 0;

		for (int k = 1; k < 5; k++) {
			if ((this.actors[k] != null) && this.actors[k].active) {
				actors[i++] = this.actors[k];
			}
		}

		Actor player = this.player;

		// nearest enemies first
		for (int k = actors.length - 1; k >= 0; k--) {
			for (int j = 1; j <= k; j++) {
				int v = distanceSquared(actors[j - 1], player);
				int v0 = distanceSquared(actors[j], player);

				if (v > v0) {
					Actor a1 = actors[j - 1];

					actors[j - 1] = actors[j];
					actors[j] = a1;
				}
			}
		}

		// A lone enemy that has a target, unless it is kind 4, keeps its current direction.
		if ((actors.length != 1) || (actors[0].target == -1) || (actors[0].kind == 4)) {
			for (int k = actors.length - 1; k >= this.counters2[4]; k--) {
				if ((actors[k].status != 14) && (actors[k].status != 11)) {
					clearDirection(actors[k]);
				}
			}

			for (int k = 0; k < actors.length; k++) {
				if ((actors[k] != null) && actors[k].active && (actors[k].status != 14) && (actors[k].status != 11)) {
					clearDirection(actors[k]);

					int l = -1;

					if ((actors[k].kind == 4) || (actors[k].kind == 2)) {
						// Kinds 4 and 2 pick the side the player faces, if it has a free slot and
						// the player is not near that screen edge.
						l = ((this.player.facing == 64) && (toScreenX(this.player) > 74) && (!this.attackSlots[0][0] || !this.attackSlots[0][1])) ? 0 : (((this.player.facing == 32) && (toScreenX(this.player) < 166) && (!this.attackSlots[1][0] || !this.attackSlots[1][1])) ? 1 : -1);
					}

					if (l == -1) {
						// Otherwise an enemy left of the player takes side 0 if it is free, else
						// side 1. When both sides are full it gets no direction.
						l = ((actors[k].x < this.player.x) && (!this.attackSlots[0][0] || !this.attackSlots[0][1])) ? 0 : ((this.attackSlots[1][0]) && (this.attackSlots[1][1]) ? ((this.attackSlots[0][0]) && (this.attackSlots[0][1]) ? (((this.attackSlots[1][0]) && (this.attackSlots[1][1])) ? -1 : 1) : 0) : 1);
					}

					if (l != -1) {
						setDirection(actors[k], l);
					}
				}
			}
		}

		for (int k = 1; k < 5; k++) {
			if ((this.actors[k] != null) && this.actors[k].active) {
				updateActor(this.actors[k]);
			}
		}

		for (int k = 6; k < 22; k++) {
			if ((this.actors[k] != null) && this.actors[k].active) {
				Actor actor = this.actors[k];

				if (actor.action != 0) {
					// Kind 8 adds score (capped at 9999) and in mode 1 also spends lives. Kind 9
					// heals up to 100. Any other kind sets lives to 0.
					if (isNear(actor, this.player, 16, 60)) {
						if (actor.kind == 8) {
							this.score += actor.value;

							if (this.score > 9999) {
								this.score = 9999;
							}

							if ((this.counters2[5] == 1) && ((this.lives -= actor.value) < 0)) {
								this.lives = 0;
							}
						} else if (actor.kind == 9) {
							if ((this.player.health + actor.value) < 100) {
								this.player.health += actor.value;
							} else {
								this.player.health = 100;
							}
						} else {
							this.lives = 0;
						}

						removeActor(actor);
					} else if ((actor.kind == 19) || isNear(actor, this.player, (actor.kind == 8) ? 64 : 36, 60)) {
						actor.target = 0;
					}

					if (actor.target != -1) {
						moveTowards(actor, this.player.x, this.player.height + 60, this.player.y, 0, (actor.kind != 19) ? 24 : 12);
					}
				}

				// For pickups, action 0 is a spawn delay of 4 frames, or 8 for kind 19.
				if (actor.action == 0) {
					actor.frame++;

					if (actor.frame > ((actor.kind == 19) ? 8 : 4)) {
						actor.action = 1;
					}
				}
			}
		}

		for (int k = 23; k < 39; k++) {
			if ((this.actors[k] != null) && this.actors[k].active) {
				Actor actor = this.actors[k];

				if (actor.kind != 7) {
					if (actor.kind == 18) {
						if (moveTowards(actor, this.player.x, this.player.height + 90, this.player.y, 20, 44)) {
							removeActor(actor);
						}
					} else {
						if (actor.pushX != 0) {
							actor.x += actor.pushX;
							actor.pushX += (actor.pushX > 0) ? -8 : 8;
						}

						// For objects, action counts down the frames until they can be hit again.
						actor.action--;

						if (actor.action <= 0) {
							actor.hittable = true;
						}

						actor.speedY += -35;
						actor.height += actor.speedY;

						if (actor.height < 0) {
							actor.height = 0;
							actor.lift = 0;
						}

						if ((actor.status == -1) && (actor.height == 0) && (++actor.frame > 3)) {
							removeActor(actor);
						} else if (actor.x < 4) {
							actor.x = 4;
							actor.pushX = 0;
						} else if (actor.x > (this.buffer[1] * 240 - 4)) {
							actor.x = this.buffer[1] * 240 - 4;
							actor.pushX = 0;
						}
					}
				}
			}
		}
	}
}
