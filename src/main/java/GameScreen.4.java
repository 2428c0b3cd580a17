import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas implements Constants, Runnable {

	//Sound Constants
	private static String[] musicFiles = {"s0.mid", "s1.mid", "s2.mid", "s3.mid", "s4.mid"};

	public static SoundPlayer soundPlayer = new SoundPlayer(6, musicFiles);

	private Stage stage;
	private Controller controller;

	public static short spriteFrames[][][];
	public static short frameSetB[][][];
	private static short actorStats[][][];

	private static final byte actionTable[][];

	public static final byte byteTable[][];

	private static final byte animTimings[][][];

	private static final String stringTable[];

	private Actor player;

	private int counters[][] = new int[4][3];

	private boolean activeStage;

	private int bgOffset;

	private boolean gameOver;

	private byte state;
	private byte fuel;

	public static byte screenId;

	private boolean invincible;

	static Font font;

	private boolean handleEvent(Actor actor) {
		// A hit lands only when the player is idle or the attacker's action is 17; on a hit this
		// returns true.
		if (player.idle || actor.action == 17) {
			// The stage column times 240 is subtracted to turn world x into on-screen x.
			this.pushInput(player.x - (stage.column * 240), -(player.height / 2) + player.y - actionTable[0][0]);

			if (this.state != 3) {
				this.player.health -= animTimings[actor.type][actor.variant][3];

				this.fuel -= animTimings[actor.type][actor.variant][3];
				// Damage can push fuel below zero, so it is clamped at 0.
				if (this.fuel < 0) {
					this.fuel = 0;
				}
				if (this.player.health <= 0) {
					this.player.health = 0;
				}
			}

			this.player.speedX = 0;

			//The player's reaction depends on the attacker's action
			if (actor.action == 11) {
				this.player.speedX = (actor.facing == 64 ? 32 : -32);

				if (actor.type == 3 && actor.variant < 2) {
					this.player.setAction((byte) 10, (byte) 0);
				} else {
					this.player.setAction((byte) 11, (byte) 0);
				}
			} else if (actor.action == 16) {

				this.player.setAction((byte) 12, (byte) 0);
				this.player.speedY = 125;
				this.player.height++;

			} else {

				if (actor.action == 17) {

					this.player.setAction((byte) 11, (byte) 0);
					this.player.knockback = (-125);
				} else {
					this.player.setAction((byte) 10, (byte) 0);
				}
			}

			this.player.idle = false;
			this.invincible = true;
			this.bgOffset = 0;
			this.gameOver = false;


			return true;
		} else {
			if (this.activeStage) {

				this.player.speedX = ((actor.facing == 64) ? (16) : (-16));
				if (this.rollChance((byte) 40)) {
					this.player.speedY = this.randomInt(80);
				}

				this.pushInput(player.x - (stage.column * 240) - frameSetB[16][0][0], frameSetB[16][0][1] - player.height / 2 + player.y - actionTable[0][1]);
			}
		}

		return false;
	}

	private static void faceTarget(Actor actor, Actor target) {
		if (actor.x < target.x) {
			actor.facing = 64;
		} else {
			actor.facing = 32;
		}
	}

	private static int computeTargetX(Actor actor, Actor target, short refs[]) {
		//Compute Target Position

		int offsetFront;
		if (actor.type == 4) {
			// Type 4 stops at three quarters of the combined reach instead of half. For example,
			// refs 20 and 20 give 30 instead of 20.
			offsetFront = ((refs[0] + refs[1]) / 4) * 3;
		} else {
			offsetFront = ((refs[0] + refs[1]) / 2);
		}

		offsetFront = (actor.direction == 0 ? -offsetFront : offsetFront);

		return (target.x + offsetFront);
	}

	private static boolean isSameRow(Actor actor, Actor target) {
		if (actor.x / 240 == target.x / 240) {
			return true;
		}
		return false;
	}

	private void stepToward(Actor actor, Actor target, short refs[], byte speed) {
		int targetX = computeTargetX(actor, target, refs);
		int deltaX = Math.abs(targetX - actor.x);
		int deltaZ = Math.abs(target.y - actor.y);

		//Move actor (At Correct Speed)
		int stepX = deltaX < speed ? deltaX : speed;
		int stepZ = deltaZ < speed ? deltaZ : speed;
		deltaX = (actor.x < targetX ? stepX : -stepX);

		if (actor.y < target.y) {
			// Vertical movement waits until the gap reaches refs[2], leaving a dead zone around
			// the target's row.
			deltaZ = (target.y - actor.y >= refs[2] ? stepZ : 0);
		} else {
			deltaZ = (actor.y - target.y >= refs[2] ? -stepZ : 0);
		}

		if (deltaX != 0 && deltaZ != 0) {
			// Diagonal steps are scaled by 7/10, about 1/√2, so diagonal speed roughly matches
			// straight speed. For example, a step of 10 on each axis becomes 7, and a step of 1
			// truncates to 0.
			deltaX = (7 * deltaX / 10);
			deltaZ = (7 * deltaZ / 10);
		}

		actor.x += deltaX;
		actor.y += deltaZ;
	}

	private static boolean moveTowards(Actor actor, int targetX, int targetHeight, int targetZ, int tolerance, int horizontalSpeed) {
		boolean flag = true;

		int da = Math.abs(actor.x - targetX);
		if (da >= tolerance) {
			flag = false;
			if (actor.x < targetX) {
				actor.x += horizontalSpeed < da ? horizontalSpeed : da;
			} else {
				actor.x -= horizontalSpeed < da ? horizontalSpeed : da;
			}
		}
		da = Math.abs(actor.y - targetZ);
		if (da >= tolerance) {
			flag = false;
			if (actor.y < targetZ) {
				actor.y += horizontalSpeed < da ? horizontalSpeed : da;
			} else {
				actor.y -= horizontalSpeed < da ? horizontalSpeed : da;
			}
		}
		if (actor.type == 8 || actor.type == 9) //These types change height twice as fast
		{
			// The height speed is doubled only after x and y have moved, so types 8 and 9 change
			// height twice as fast without moving faster across the ground.
			horizontalSpeed <<= 1;
		}
		da = Math.abs(actor.height - targetHeight);
		if (da >= tolerance) {
			flag = false;
			if (actor.height < targetHeight) {
				actor.height += horizontalSpeed < da ? horizontalSpeed : da;
			} else {
				actor.height -= horizontalSpeed < da ? horizontalSpeed : da;
			}
		}
		// This is true only when x, y and height are all within tolerance; each step is capped at
		// the remaining distance, so no axis overshoots.
		return flag;
	}

	private static void setEdge(Actor actor, int index, int range, int base) {
		actor.edges[index] = (byte) (randomInt(base - range) + range);
	}

	private static boolean isAxisZero(Actor actor, int axisIndex) {
		if (actor.edges[axisIndex] <= 0) {
			return true;
		}
		return false;
	}
}
