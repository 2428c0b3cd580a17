import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas implements Constants, Runnable {

    // ─────────────────────────────────────────────────────────────────────────
    //  Static data tables
    // ─────────────────────────────────────────────────────────────────────────

    public static SoundPlayer soundPlayer = new SoundPlayer(6, GameScreen.musicFiles);

    public static short[][][] primaryShapes;
    public static short[][][] secondaryShapes;

    private static short[][][] spriteFrames = {
        { { 88,0,20,80 },{ 88,-80,20,80 },{ 94,-80,20,80 },{ 100,0,20,80 },
          { 80,0,20,80 },{ 90,0,20,80 },{ 240,0,20,80 } },
        { { 100,40,20,80 },{ 140,40,20,80 },{ 40,0,20,80 },{},{ 10,0,32 } },
        { { 100,40,20,80 },{ 140,40,20,80 },{ 40,0,20,80 },{},{ 10,0,32 } },
        { { 80,60,20,80 },{ 120,90,20,80 },{ 60,0,20,40 },{},{ 10,0,32 } },
        { { 92,12,20,80 },{ 140,40,20,80 },{ 40,0,20,80 },{},{ 10,0,32 } },
        { { 80,60,20,80 },{ 120,90,20,80 },{ 100,20,20,80 },{ 200,100,20,80 },{ 10,0,42 } },
        { { 80,60,20,80 },{ 120,90,20,80 },{ 100,20,20,80 },{ 200,100,20,80 },{ 10,0,42 } }
    };

    private static final byte[][] sizeTable = {
        { 52,16 },{ 50,16 },{ 50,16 },{ 30,22 },{ 52,18 },{ 52,16 },{ 52,16 }
    };

    private static byte[] stepTable = {
        0,0,0,1,1,1,1,1,-1,-1
    };

    public static final byte[][] byteTable = {
        { 0,1,2,0,3,4,3,5,6,5,7,8,1,9,1 },
        { 0,1,2,0,3,4,3,5,6,5,7,8,1,0,1,2,10,11,12 },
        { 0,1,2,0,3,4,3,5,6,5,7,8,1,1,1,2,10,11,12 }
    };

    // [type][variant][param...]
    private static final byte[][][] animTimings = {
        new byte[0][],
        {{8,24,40,5,100,12,14,12,40,30,18,18,18,45,35,15,15,20,30,30},
         {8,24,90,6,100,6,6,6,40,30,10,10,10,45,35,15,15,40,40,30},
         {10,24,100,8,75,3,2,5,30,30,9,5,9,35,35,15,15,60,50,30}},
        {{12,24,60,6,100,12,14,12,40,30,18,18,18,45,35,15,15,20,30,30},
         {12,24,100,8,100,3,3,3,40,30,8,8,8,45,35,15,15,30,35,30},
         {14,24,100,10,60,0,0,0,10,10,2,1,2,20,20,0,25,80,40,30}},
        {{8,45,40,5,100,8,8,12,30,30,16,12,18,60,60,30,20,20,20,30},
         {8,45,100,8,80,6,4,6,30,30,12,8,12,60,60,30,20,30,30,30},
         {10,45,100,10,50,2,2,3,30,30,6,6,8,60,60,30,30,35,20,30}},
        {{8,12,70,5,100,16,10,15,30,30,24,16,30,60,60,0,15,30,30,30},
         {8,12,100,8,70,8,6,4,30,30,16,12,12,60,60,90,5,10,100,30},
         {8,12,100,12,60,6,4,3,30,30,10,10,10,60,60,0,15,60,40,30}},
        {{14,30,100,3,20,0,0,0,10,10,2,1,1,20,20,0,30,10,10,70,10,10,10,20,20,20,100,100,60},
         {14,30,100,5,15,0,0,0,10,10,2,1,1,20,20,0,30,10,10,70,10,10,10,20,20,20,100,100,60},
         {14,30,100,6,10,0,0,0,10,10,1,1,1,20,20,0,30,10,10,70,10,10,10,20,20,20,100,100,60}},
        {{14,30,100,3,20,1,0,0,30,30,4,3,6,60,60,30,15,30,30,30,30,30,30,60,60,60,55,90,30},
         {14,30,100,4,15,1,0,0,30,30,4,3,6,60,60,30,15,30,30,30,30,30,30,60,60,60,55,90,30},
         {14,30,100,6,10,0,0,0,30,30,2,1,3,60,60,30,15,30,30,30,30,30,30,60,60,60,55,90,30}}
    };

    private static final byte[][] weights = {
        new byte[2],{10,20},{15,20},{10,25},{20,25},{50,100},{35,100},{5,10},
        new byte[0],new byte[0],{10,10},{10,10},{10,10},{20,10},new byte[2]
    };

    private static final String[] labels2 = { "d","p","l","a","s","v","d" };
    public static Image[] images;
    private static Image[] hudImages  = new Image[3];
    /**
     * One slot per enemy type 0..6, indexed by type in spawnEnemy.
     */
    private static Image[][] tileImages = new Image[7][];
    public static byte screenId = 0;
    /**
     * Face system, style plain, size small in MIDP constants.
     */
    static Font font = Font.getFont(0, 0, 8);
    private static Random random;

    // ─────────────────────────────────────────────────────────────────────────
    //  Instance fields
    // ─────────────────────────────────────────────────────────────────────────

    private GraphicsEngine gfx;
    private Actor[]        actors;

    private byte[][][]     upgradeTable = {
        {{10,13,16,19,22},{10,30,50,70,90}},
        {{4,6,8,10,12},   {15,35,60,75,110}}
    };

    private Actor          anchor;
    private Actor          player;
    private int[][]        counters      = new int[4][3];
    private boolean        active;
    private byte           phase;
    public int             nextId;

    private String[]       labels;
    private byte[][]       mapData;
    private byte[]         buffer        = new byte[8];
    private int            scrollX;
    private byte           levelIndex;
    private byte           tileMode;
    private byte           menuIndex;
    private boolean        pendingBoss;
    private int            cameraX;
    private int            cooldown;
    private byte[][]       animTable;
    private byte[]         counters2;
    public byte[]          inventory;
    private byte           bgIndex;
    private byte[]         grid;
    private byte[]         selection;
    private int            energy;
    private boolean        gameOver;
    private int            elapsedSeconds;
    private int            laneCount;
    private byte           rewindFuel;
    private byte           shieldFuel;
    private byte           bombFuel;
    private byte           shakeX;
    private boolean        rewindActive;
    private boolean        shieldActive;
    private boolean        bonusMode;
    private boolean        bonusPending;
    private boolean        bonusAvailable;
    private byte           avgTally;
    private int[][]        hitBoxes;
    private long[]         keyHistory;
    private int[]          counts;
    private int            keyCode;
    private boolean        running;
    public int             buttons;
    private byte           menuCursor;
    private boolean        musicEnabled;
    private boolean        paused;
    private int            bannerSlide;
    private int            levelProgress;
    private boolean        readyUp;
    private boolean        loading;
    private int            selectedIndex;
    private int[]          pair;
    private boolean        complete;
    private byte           menuOffset;
    private byte           maxUpgradeCost;
    private byte[]         slotValues;
    private byte           costIndex;
    private int            stageTimer;
    private int            bonusTimer;
    private int            multiplier;
    private int            score;
    private int            hiScore;
    private byte           stageIndex;
    private int            tickCounter;
    private byte[]         lengths;
    private byte           mode;
    private boolean        invincible;
    private boolean        soundOn;
    private boolean[]      unlocked;
    private boolean        shaking;
    private byte           fadeStep;

    // ─────────────────────────────────────────────────────────────────────────
    //  Constructor
    // ─────────────────────────────────────────────────────────────────────────

    GameScreen() {
        // Passing false keeps key events flowing to the key handler methods as well as the
        // key-state polling.
        super(false);
        animTable = new byte[][] {
            { 0,0,0,0 },
            { 60,-40,-40,0 },
            { -20,40,-20,0 },
            { 0,0,80,0 },
            { -30,-20,10,1 }
        };
        grid           = new byte[36];
        selection      = new byte[2];
        hitBoxes       = new int[7][3];
        keyHistory     = new long[8];
        counts         = new int[1];
        menuCursor     = -1;
        selectedIndex  = -1;
        pair           = new int[2];
        menuOffset     = -1;
        slotValues     = new byte[5];
        costIndex      = 0;
        multiplier     = 1;
        lengths        = new byte[] { 32, 5, 5, 22, 13, 6, 14 };
        soundOn        = true;
        unlocked       = new boolean[4];
        shaking        = false;
        fadeStep       = 0;

        setFullScreenMode(true);
    }

    // Shifts the move history by one and stores the newest move with the current tick.
    private void recordPosition(Actor actor, int dir) {
        // Shifts from the oldest slot downward so each entry is copied before it is overwritten.
        // The oldest entry drops off.
        for (int i = actor.history.length - 1; i > 0; i--) {
            actor.history[i][0] = actor.history[i-1][0];
            actor.history[i][1] = actor.history[i-1][1];
        }
        actor.history[0][0] = dir;
        actor.history[0][1] = buttons;
    }

    /**
     * Returns true after putting the actor into motion 0xC when its recent moves look like
     * dithering. Bonus mode turns this check off.
     */
    private boolean isStuck(Actor actor) {
        if (bonusMode) return false;

        // non-zero moves within the last 16 ticks
        Actor chk = actor;
        int count = 0;
        // History is newest first, so the scan stops at the first entry older than 16 ticks.
        // Example: with buttons at 100, only entries stamped 85 or later are counted, and more
        // than two non-zero moves among them trips the check.
        for (int i = 0; i < chk.history.length && chk.history[i][1] > buttons - 16; i++) {
            if (chk.history[i][0] != 0) count++;
        }
        if (count > 2) {
            updateBounds(actor, player);
            actor.setMotion((byte) 0xC, (byte) 0);
            return true;
        }

        // repeats of the latest move
        count = 0;
        Actor chk2pass = actor;
        int lastDir = chk2pass.history[0][0];
        // Counts how many entries directly after the newest one repeat its move. A count above 1
        // means the same move at least three times in a row.
        for (int i = 1; i < chk2pass.history.length && chk2pass.history[i][0] == lastDir; i++) {
            count++;
        }
        if (count > 1) {
            updateBounds(actor, player);
            actor.setMotion((byte) 0xC, (byte) 0);
            return true;
        }
        return false;
    }

    private static boolean rollChance(byte threshold) {
        // The remainder of nextInt() lies in -99..99, so the absolute value is always 0..99. A
        // threshold of 0 never passes, 100 always passes, and 35 passes for rolls 0..34. The
        // random field must be assigned before this is called.
        int roll = Math.abs(random.nextInt() % 100);
        return roll < threshold;
    }

    private Actor spawnEnemy(byte type, int x, int y, int style, byte dir) {
        Actor actor = null;
        try {
            actor = new Actor(this);
            // Type 3 uses images[4], and every other type uses images[3].
            Image bullet = (type == 3) ? images[4] : images[3];
            actor.setup(type, tileImages[type], bullet);
            // Type 5 takes 0 as the second motion argument, and every other type takes -1.
            actor.setMotion((byte) 0xD, (type == 5) ? (byte) 0 : (byte) -1);
            actor.setup(x, y, style);
            // An enemy spawned left of the player starts with a delay of 64.
            if (player.x > x) actor.delay = 64;
            actor.id = nextId++;
            actor.alive = true;
            // animTimings[0] has no rows, so type must be 1..6 and variant 0..2. Otherwise the
            // lookup throws, and the catch below returns the actor as far as it was built.
            actor.health = animTimings[type][actor.variant][0];
            // Counts every enemy spawn.
            phase++;
            actor.speed = animTimings[type][actor.variant][2];
            actor.target = -1;

            // types 5 and 6 carry three extra timing entries at indices 26..28
            if (type == 6 || type == 5) {
                actor.timers  = new byte[8];
                actor.frames  = new byte[8];
                actor.history = new int[4][2];
                // Entries 15..19 fill frames[0..4] for every type. Rows for types 1..4 have 20
                // entries, and rows for types 5 and 6 have 29.
                actor.frames[0] = animTimings[type][actor.variant][15];
                actor.frames[1] = animTimings[type][actor.variant][16];
                actor.frames[2] = animTimings[type][actor.variant][17];
                actor.frames[3] = animTimings[type][actor.variant][18];
                actor.frames[4] = animTimings[type][actor.variant][19];
                actor.frames[5] = animTimings[type][actor.variant][26];
                actor.frames[6] = animTimings[type][actor.variant][27];
                actor.frames[7] = animTimings[type][actor.variant][28];
            } else {
                actor.timers  = new byte[5];
                actor.frames  = new byte[5];
                actor.history = new int[4][2];
                actor.frames[0] = animTimings[type][actor.variant][15];
                actor.frames[1] = animTimings[type][actor.variant][16];
                actor.frames[2] = animTimings[type][actor.variant][17];
                actor.frames[3] = animTimings[type][actor.variant][18];
                actor.frames[4] = animTimings[type][actor.variant][19];
            }
        } catch (Exception e) {
            // Any failure is only printed. The caller may get a partly set up actor, or null if
            // the constructor itself failed.
            e.printStackTrace();
        }
        return actor;
    }

    private Actor spawnShot(int x, int y, int style, byte dir, byte attr) {
        Actor actor = null;
        try {
            actor = new Actor(this);
            actor.setup(x, y, style);
            actor.kind = attr;
            actor.alive = true;
            actor.id = nextId++;
            actor.hits = 0;
            actor.age = 0;
            actor.dir = dir;
        } catch (Exception e) {
        }
        return actor;
    }

    private Actor cloneActor(Actor proto) {
        Actor actor = null;
        try {
            actor = new Actor(this);
            // Passes the prototype's angle turned by 180 as the second setup argument. Kind,
            // style, age and speed are fixed, and delay and owner come from the prototype.
            actor.setup(proto.x, proto.angle + 180, proto.y);
            actor.kind = 18;
            actor.delay = proto.delay;
            actor.style = 19;
            actor.age = 16;
            actor.alive = true;
            actor.speed = 10;
            actor.owner = proto.owner;
            actor.id = nextId++;
        } catch (Exception e) {
        }
        return actor;
    }

    /**
     * Squared distance avoids a square root, so compare it to a squared radius. Example: dx 3 and
     * dy 4 give 25. The int overflows once a coordinate gap exceeds about 46340.
     */
    private static int distanceSquared(Actor ax, Actor bx) {
        int dx = ax.x - bx.x;
        int dy = ax.y - bx.y;
        return dx * dx + dy * dy;
    }
}
