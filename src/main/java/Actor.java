import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * One figure on the play field: the player (kind 0), an enemy (1 to 6), a statue or object (7
 * and up in slots 23 to 38) or a pickup (8, 9, 19). x runs along the room, depth is the ground
 * row and height the altitude; the feet are drawn at depth - height / 2 below the ground line.
 */
final class Actor {

	private GameScreen owner;
	private Image[] frames;
	private Image fx;

	int x, height, depth;
	int speedY, lift, pushX;
	/** 32 faces left, 64 faces right. */
	int facing = 64;
	/** Attack side 0 or 1, or -1 for none. */
	int slot = -1;
	byte kind, variant, state, nextState, frame, anim, speed;
	/** Hit cooldown and destroyed mark (-1) of statues and objects. */
	byte action, status;
	/** The player and objects can be hit while hittable, enemies while engaged (from the spawn on). */
	boolean alive, visible, hittable, rushing, engaged;
	int pendingEffect = -1;
	int health, id, value, keys, warpState;
	int targetX, targetY, targetZ;
	byte[] cooldowns, chances;
	int[][] history;

	Actor(GameScreen owner) {
		this.owner = owner;
		visible = true;
		engaged = true;
	}

	void init(byte kind, Image[] frames, Image fx) {
		this.kind = kind;
		this.frames = frames;
		this.fx = fx;
	}

	void setPosition(int x, int height, int depth) {
		this.x = x;
		this.height = height;
		this.depth = depth;
	}

	void setTarget(int x, int height, int depth) {
		targetX = x;
		targetY = height;
		targetZ = depth;
	}

	/**
	 * Enemies take the animation of the state from GameScreen.byteTable (row 0 for kinds 1 to 4,
	 * row 1 for kind 5, row 2 for kind 6); the player's animation is its action.
	 */
	void changeState(byte state, byte frame) {
		this.state = state;
		this.frame = frame;
		if (kind == 0) {
			anim = state;
		} else if (kind <= 6) {
			anim = GameScreen.byteTable[kind < 5 ? 0 : kind - 4][state];
		}
	}

	void changeAnim(byte anim, byte frame) {
		this.anim = anim;
		this.frame = frame;
	}

	/**
	 * Turns the player toward the held direction key.
	 */
	void step() {
		if ((keys & 64) != 0) {
			facing = 64;
		} else if ((keys & 32) != 0) {
			facing = 32;
		}
	}

	/**
	 * A figure frame of charAnims[kind][anim] lists parts; part p is the rectangle
	 * spriteFrames[kind][p] = {image, x, y, width, height} of the actor's images, placed at
	 * frameSetB[kind][p] = {dx, dy} from the feet, mirrored when facing left. The fx image is the
	 * shadow on the ground. Other kinds draw one item image on their feet.
	 */
	void draw(Graphics g, int xOff, int groundY) {
		int sx = owner.toScreenX(this) + xOff;
		int sy = groundY + GameScreen.getTopY(this);
		if (kind > 6) {
			Image img = frames != null ? frames[0] : GameScreen.images[kind == 8 ? 0 : kind == 9 ? 1 : kind == 7 ? 5 : kind == 19 ? 6 : kind == 18 ? 7 : 8];
			if (img != null) {
				g.drawImage(img, sx, sy, Graphics.BOTTOM | Graphics.HCENTER);
			}
			return;
		}
		if (fx != null) {
			g.drawImage(fx, sx, groundY + depth, Graphics.VCENTER | Graphics.HCENTER);
		}
		byte[][] anims = GameScreen.charAnims[kind][kind == 0 ? state : anim];
		byte[] parts = anims[frame < 0 ? 0 : frame < anims.length ? frame : anims.length - 1];
		boolean mirror = facing == 32;
		for (int i = 0; i < parts.length; i++) {
			short[] r = GameScreen.spriteFrames[kind][parts[i]];
			short[] o = GameScreen.frameSetB[kind][parts[i]];
			g.drawRegion(frames[r[0]], r[1], r[2], r[3], r[4], mirror ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, sx + (mirror ? -o[0] - r[3] : o[0]), sy + o[1], Graphics.TOP | Graphics.LEFT);
		}
	}
}
