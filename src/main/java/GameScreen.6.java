import java.io.InputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public final class GameScreen extends GameCanvas implements Constants, Runnable {
    /* Số byte dữ liệu của mỗi màn trong file "missions" */
    private static final int LINES_PER_LEVEL = 11;
    /**
     * resetProgress writes this to all 36 entries of cooldowns. The level choice in setState(5)
     * treats an entry equal to 9 differently from 2..8.
     */
    private static final byte MAX_PROGRESS = 9;

    private static String[] musicFiles = new String[] {
            "s0.mid", "s1.mid", "s2.mid", "s3.mid", "s4.mid"
            };

    public static SoundPlayer soundPlayer = new SoundPlayer(6, musicFiles);

    private Stage stage;
    private BitmapFontUtil camera;

    private Actor[] actors;
    private Controller controller;

    public static short[][][] dataTables;
    public static short[][][] auxTables;
    private static short[][][] actorStats;

    private static final byte[][] actionTable;

    public static final byte[][] byteTable;

    private static final byte[][] byteTableB;

    private Actor player;
    private byte gameState = 0;
    private byte difficulty = 0;
    private byte activeCount;
    private boolean[][] blocked = new boolean[2][2];

    public int counter;
    public static Image[] images;
    private static Image backgroundImage2;
    private static Image[][] tileImages;
    private static Image addImage;

    private String[] labels;
    private byte[] counters2;

    public byte[] buffer;
    private byte state;
    private byte[] cooldowns;
    private byte[] flags;
    private byte levelIndex;
    private boolean complete;
    private boolean bonusMode;

    private boolean bonusUnlocked;
    private byte bonusIndex;
    private long[] keyHistory;

    private int[] counts;
    public int buttons;

    public static byte screenId;

    private boolean extraOption;
    private int bonus;
    private int combo;
    private int loadStep;
    private byte difficulty2;
    private byte menuIndex;
    private int laneCount;
    private int menuOffset;
    private int cursor;
    private int ammo;
    private int count;
    private byte pendingAction;

    private int delay;
    static Font font;

    private static void updateBounds(Actor a, Actor player) {
        // The horizontal bound is offset away from the player.
        if (a.x < player.x) {
            a.boundLeft = a.x - actorStats[a.type][4][0];
        } else {
            a.boundLeft = a.x + actorStats[a.type][4][0];
        }
        // The vertical value stored in boundRight is offset toward the middle row 60.
        if (a.y < 60) {
            a.boundRight = a.y + actorStats[a.type][4][2];
        } else {
            a.boundRight = a.y - actorStats[a.type][4][2];
        }
    }

    private void placeActorInView(Actor a) {
        int x;
        // Puts the actor on the half of the 240x120 view away from the player, at least 90 px off
        // horizontally and 10 px from the edge. Example: player at screen x 200 gives x =
        // randomInt(110) + 10.
        if ((x = toScreenX(player)) > 120) {
            x = randomInt(x - 90) + 10;
        } else {
            x = 240 - randomInt(240 - x - 90) - 10;
        }
        int y;
        // Vertically the actor goes on the far side of y 60 from the player, at least 24 px away
        // and 4 px from the edge.
        if (player.y > 60) {
            y = randomInt(player.y - 24) + 4;
        } else {
            y = 120 - randomInt(120 - player.y - 24) - 4;
        }
        // Converts the screen x back to world x; each scroll page is 240 px wide.
        a.setPosition(stage.scrollIndex * 240 + x, 0, y);
    }

    private void spawnActor(Actor a, int x, int y, int z, byte speed) {
        // Slots 6..21 hold shots. When all are taken, no shot is spawned.
        for (int i = 6; i < 22; i++) {
            if (actors[i] == null) {
                // A speed of 8 picks column 0 of the actor's byteTableB row; any other speed picks
                // column 1.
                actors[i] = spawnShot(x, y, z, byteTableB[a.type][speed == 8 ? 0 : 1], speed);
                return;
            }
        }
    }

    private static boolean canHitTarget(Actor actor, Actor player, short[] stats) {
        // The preferred distance is the midpoint of stats[0] and stats[1]. Example: 60 and 20 give
        // a spot 40 px from the player on the actor's side.
        int direction = (stats[0] + stats[1]) / 2;
        int min = player.x;
        int x = actor.direction == 0 ? -direction : direction;
        int max = Math.abs(actor.x - (min + x));
        int priority = Math.abs(actor.x - player.x);
        // True only when the actor is closer to that spot than to the player. Its distance must
        // lie strictly between stats[1] and stats[0], and the vertical gap must be under stats[2].
        if (max < priority && priority > stats[1] && priority < stats[0] && Math.abs(player.y - actor.y) < stats[2]) {
            if (player.size < actor.size + stats[3]) {
                return true;
            }
        }
        return false;
    }

    private static boolean isFacingTarget(Actor actor, Actor player) {
        if (actor.direction == 0 && actor.x > player.x) {
            return false;
        }
        if (actor.direction == 1 && actor.x < player.x) {
            return false;
        }
        return true;
    }

    private void setDirection(Actor a, int direction) {
        // Direction must be 0 or 1 (blocked has two rows). The number of directed actors is capped
        // by counters2[4] from the level record.
        if (direction == -1 || activeCount >= counters2[4]) {
            return;
        }
        if (!blocked[direction][0]) {
            blocked[direction][0] = true;
        } else {
            blocked[direction][1] = true;
        }
        activeCount = (byte) (activeCount + 1);
        a.direction = direction;
    }

    /**
     * Must pair with setDirection so activeCount and the blocked slots stay in step. Undirected
     * actors (-1) are left untouched.
     */
    private void clearDirection(Actor a) {
        if (a.direction != -1) {
            if (blocked[a.direction][0]) {
                blocked[a.direction][0] = false;
            } else {
                blocked[a.direction][1] = false;
            }
            a.direction = -1;
            activeCount = (byte) (activeCount - 1);
        }
    }

    private void setState(byte newState) {
        bonus = -21;
        combo = -21;
        delay = 0;
        switch (newState) {
            // Falls through into case 2 on purpose, so case 4 also ends with setPair(2, 6).
            case 4: {
                Controller.reset();
                count = 7;
                ammo = cursor;
                laneCount = 0;
                menuOffset = 0;
            }
            /* tiếp tục xuống case 2 */
            case 2: {
                setPair(2, 6);
            } break;
            case 5: {
                controller.setMode((byte) 4);
                setPair(2, 5);
                // Picks flags[1] only when flags[0]'s entry is 2..8 and flags[1]'s entry is not
                // MAX_PROGRESS. Otherwise it picks flags[0].
                if (!complete) {
                    if (cooldowns[flags[0]] >= 2 && cooldowns[flags[0]] <= 8 && cooldowns[flags[1]] != 9) {
                        levelIndex = flags[1];
                    } else {
                        levelIndex = flags[0];
                    }
                } else {
                    loadProgress();
                    // Loaded progress is forced back to 0 unless it names one of the 36 normal
                    // levels.
                    if (levelIndex < 0 || levelIndex > 35) {
                        levelIndex = 0;
                    }
                }
            } break;
            case 6: {
                setWrappedText(new StringBuffer().append(menuLabels[103]).append("$").append(menuLabels[104]).append("$ $").append(menuLabels[105]).append("$").append(menuLabels[106]).append("$ $").append(menuLabels[107]).append("$").append(menuLabels[108]).append("$ $").append(menuLabels[109]).append("$").append(menuLabels[110]).append("$ $").append(menuLabels[111]).append("$").append(menuLabels[112]).append("$ $").append(menuLabels[113]).append("$").append(menuLabels[114]).toString(), 220);
                setPair(0, 5);
            } break;
            // Bonus entry sets levelIndex to 36 and falls into case 7, which loads that record
            // from "missions".
            case 32: {
                bonusIndex++;
                bonusMode = true;
                levelIndex = (byte) 36;
            }
            /* tiếp tục xuống case 7 */
            case 7: {
                InputStream is = null;
                try {
                    is = getClass().getResourceAsStream(new StringBuffer().append("/").append("missions").toString());
                    // Skips levelIndex whole records, then reads the next 11 bytes. Bonus stages
                    // use levelIndex 36, which skips 396 bytes, past the 36 normal records.
                    byte[] lines = new byte[levelIndex * LINES_PER_LEVEL];
                    is.read(lines, 0, lines.length);
                    counters2 = new byte[LINES_PER_LEVEL];
                    is.read(counters2, 0, counters2.length);
                } catch (Exception exception) {
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception exception) {
                    }
                }
                controller.setMode((byte) 4);
                if (newState == 7) {
                    setPair(1, 5);
                    buildLabel(levelIndex);
                } else {
                    if ((bonusIndex == 0) && (!bonusUnlocked)) {
                        setPair(1, 5);
                    } else {
                        setPair(1, 0);
                    }
                    buildLabel(36 + bonusIndex);
                }
                // Reload the background when arriving from screen 5 or when none is loaded yet.
                if ((screenId == (byte) 5) || (backgroundImage2 == null)) {
                    loadBackground();
                }
            } break;
            case 8: {
                buildStatusText(false);
            } break;
            case 9: {
                setPair(2, 5);
                cursor = 1;
            } break;
            case 10: {
                // cursor selects which setting is inspected. Values below 4 use pair (2, 5).
                byte temp = (byte) (cursor == 0 ? gameState : difficulty);
                if (temp < (byte) 4) {
                    setPair(2, 5);
                } else {
                    setPair(0, 5);
                }
            } break;
            case 11: {
                setWrappedText(new StringBuffer().append(" $").append(menuLabels[64]).append(menuLabels[52]).append(" ").append(cursor == 0 ? menuLabels[62] : menuLabels[63]).append(menuLabels[65]).append("$ ").toString(), 220);
                setPair(3, 7);
            } break;
            case 12: {
                setWrappedText(new StringBuffer().append(" $").append(menuLabels[53]).append("$ ").toString(), 220);
                setPair(0, 5);
            } break;
            case 13: {
                if (screenId == 42) {
                    pendingAction = screenId;
                } else if (screenId == 4) {
                    pendingAction = screenId;
                } else if (screenId == 35) {
                    pendingAction = screenId;
                }
                setPair(2, 5);
                cursor = 1;
                count = 4;
            } break;
            case 14: {
                String[] stringArray = new String[12];
                stringArray[0] = "Tên Games";
                stringArray[1] = "Cry quỷ(phiên bản GameStudio)";
                stringArray[2] = "Phiên bản";
                stringArray[3] = new StringBuffer().append(((MIDlet) DMC2DMIDlet.instance).getAppProperty("MIDlet-Version")).toString();
                stringArray[4] = "Phát triển";
                stringArray[5] = "GameStudio";
                stringArray[6] = "Việt hóa";
                stringArray[7] = "Wapsite portal.example";
                stringArray[8] = "Điện thoại Dịch vụ khách hàng";
                stringArray[9] = "+00-000.000.000";
                stringArray[10] = "E-mail Dịch vụ";
                stringArray[11] = "support@portal.example";
                String[] credits = stringArray;
                labels = BitmapFontUtil.wrapStringArray(credits, 220, 1);
                String[] newLabels = new String[labels.length + 1];
                System.arraycopy(labels, 0, newLabels, 0, labels.length);
                newLabels[labels.length] = new StringBuffer().append("[scr]").append(menuLabels[102]).toString();
                labels = newLabels;
                setPair(0, 5);
            } break;
            case 15: {
                controller.setMode((byte) 4);
                setPair(1, 15);
            } break;
            case 16: {
                setPair(4, 5);
                if ((screenId == 13) || (screenId == 19)) {
                    cursor = 1;
                    ammo = 1;
                    laneCount = 0;
                    menuOffset = 0;
                }
                count = 14;
            } break;
            case 17: {
                setPair(8, 5);
            } break;
            case 18: {
                setPair(0, 5);
            } break;
            case 19: {
                setPair(3, 7);
                setWrappedText(new StringBuffer().append(" $").append(menuLabels[54]).append("$ ").toString(), 220);
            } break;
            case 20: {
                setPair(7, 3);
                setWrappedText(new StringBuffer().append(" $").append(menuLabels[59]).append("$ ").toString(), 220);
            } break;
            case 21: {
                loadBackground();
                if (screenId == 4) {
                    cursor = 0;
                }
                setPair(2, 5);
            } break;
            case 23: {
                setPair(0, 5);
                setWrappedText("Go to the video games section of the portal", 220);
            } break;
            case 24: {
                player.input = 0;
                // Cycles 0..11, choosing menuLabels[137] to menuLabels[148].
                difficulty2 += (byte) 1;
                if (difficulty2 >= 12) {
                    difficulty2 = 0;
                }
                String text = new StringBuffer().append(menuLabels[81]).append(menuLabels[137 + difficulty2]).append(menuLabels[82]).toString();
                setWrappedText(text, 208);
                int padding;
                // Centres the text vertically. It prepends (LINES_PER_PAGE - lines) / 2 " $"
                // pieces, then wraps again so labels holds the padded text.
                if ((padding = (Constants.LINES_PER_PAGE - labels.length) / 2) > 0) {
                    for (int i = 0; i < padding; i++) {
                        text = new StringBuffer().append(" $").append(text).toString();
                    }
                    setWrappedText(text, 208);
                }
                setPair(0, 0);
                loadStep = -1;
            } break;
            case 25: {
                setPair(2, 0);
                count = 1;
            } break;
            case 26: {
                controller.setMode((byte) 4);
                count = 3;
                cursor = 0;
                setPair(2, 0);
            } break;
            case 27:
            case 28: {
                setPair(3, 7);
            } break;
            case 30: {
                setPair(1, 0);
                setWrappedText(menuLabels[115], 220);
            } break;
            case 31: {
                setPair(1, 0);
                setWrappedText(menuLabels[116], 220);
            } break;
            case 33: {
                resetGame();
                buildLabel(36 + bonusIndex + 6);
                setPair(1, 0);
            } break;
            case 34: {
                setPair(11, 0);
                buildLabel(36 + bonusIndex);
                Controller.reset();
            } break;
            case 35:
            case 42: {
                controller.setMode((byte) 4);
                if (screenId == 40) {
                    cursor = 0;
                }
                // Bonus mode offers 5 entries until bonusIndex reaches 5. Otherwise it offers 4.
                count = bonusMode && bonusIndex < 5 ? 5 : 4;
                setPair(2, 5);
            } break;
            case 36: {
                setPair(3, 7);
                setWrappedText(new StringBuffer().append(" $").append(menuLabels[118]).append("$ ").toString(), 220);
            } break;
            case 40: {
                // This break leaves the switch early, so bonus mode skips setPair(10, 9) and the
                // buffer[0] mode below.
                if (bonusMode) {
                    bonusUnlocked = false;
                    if (state != 8 && state != 9) {
                        setPair(10, 14);
                    } else {
                        setPair(10, 1);
                    }
                    controller.setMode((byte) 4);
                    break;
                }
                setPair(10, 9);
                controller.setMode(buffer[0]);
            } break;
            case 41: {
                buildStatusText(true);
                Controller.reset();
                setPair(11, 0);
            } break;
            case 43: {
                setPair(3, 7);
                setWrappedText(new StringBuffer().append(" $").append(menuLabels[122]).append("$ ").toString(), 220);
            } break;
            case 44: {
                setPair(3, 7);
                setWrappedText(new StringBuffer().append(" $").append(menuLabels[121]).append("$ ").toString(), 220);
            } break;
            case 45: {
                try {
                    addImage = Image.createImage("/add.png");
                    setPair(2, 6);
                } catch (Exception exception) {
                    shutdown();
                }
            } break;
            case 56: {
                setPair(11, 0);
            } break;
            default:
                break;
        }
        // screenId is assigned only after the switch, so every case above that reads screenId sees
        // the screen being left, not newState.
        screenId = newState;
    }

    /**
     * Resets the controller and pauses 10 ms before quitting.
     */
    private void shutdown() {
        if (controller != null) {
            Controller.reset();
        }
        System.gc();
        try {
            Thread.sleep(10L);
        } catch (InterruptedException exception) {
        }
        DMC2DMIDlet.instance.quit();
    }

    private void initMenu() {
        camera = new BitmapFontUtil();
        camera.loadResources();
        menuIndex = loadLastLevel();
    }

    private void resetProgress() {
        for (int i = 0; i < 36; i++) {
            cooldowns[i] = MAX_PROGRESS;
        }
        chooseLayout();
        flags[0] = 0;
        flags[1] = 0;
        levelIndex = 0;
        extraOption = false;
        complete = false;
    }
    public final int toScreenX(Actor a) {
        return a.x - stage.scrollIndex * 240;
    }
    public static int getTopY(Actor a) {
        // Integer halving: size 30 at y 80 gives 65.
        return -(a.size / 2) + a.y;
    }
    /**
     * Queue with the head at index 0. The tail refills with 0, so a drained queue keeps returning
     * 0.
     */
    private int pollEvent() {
        int i = counts[0];
        counts[counts.length - 1] = 0;
        for (int j = 0; j < counts.length - 1; j++) {
            counts[j] = counts[j + 1];
        }
        return i;
    }
    private void clearQueue() {
        for (int i = 0; i < counts.length; i++) {
            counts[i] = 0;
        }
    }

    private static boolean isInRange(Actor a, Actor b, short[] c) {
        // Facing 64 matches the input bit movePlayer uses for moving toward larger x. Forward
        // distance must lie within c[1]..c[0].
        if (a.facing == 64) {
            if (b.x - a.x > c[0]) {
                return false;
            }
            if (b.x - a.x < c[1]) {
                return false;
            }
        } else {
            if (a.x - b.x > c[0]) {
                return false;
            }
            if (a.x - b.x < c[1]) {
                return false;
            }
        }
        if (Math.abs(b.y - a.y) > c[2]) {
            return false;
        }
        // The size gap limit c[3] applies only when a is smaller than b.
        if (a.size < b.size && Math.abs(b.size - a.size) > c[3]) {
            return false;
        }
        return true;
    }

    private int clampToView(int x) {
        // Keeps x 4 px inside the current page. Example: scrollIndex 2 allows 484..716.
        int min = stage.scrollIndex * 240 + 4;
        int max = stage.scrollIndex * 240 + 240 - 4;
        if (x < min) {
            x = min;
        } else if (x > max) {
            x = max;
        }
        return x;
    }
    private void pushKey(int keyCode) {
        // Newest key at index 0; the oldest entry is dropped.
        for (int i = keyHistory.length - 1; i > 0; i--) {
            keyHistory[i] = keyHistory[i - 1];
        }
        keyHistory[0] = (long) keyCode;
    }
    private boolean isKeyPressed(int keyCode, int k, int range) {
        // Only the most recent `range` entries count. A match clears the whole history so one
        // press is consumed once.
        for (int i = 0; i < range; i++) {
            if ((keyHistory[i] & keyCode) != 0L) {
                clearKeyHistory();
                return true;
            }
        }
        return false;
    }
    private void clearKeyHistory() {
        for (int i = 0; i < keyHistory.length; i++) {
            keyHistory[i] = 0L;
        }
    }
    private void setAnimState(byte x) {
        player.prevState = player.nextState;
        player.nextState = 0;
        player.queuedState = x;
    }
    private void resolveCollision(Actor a, int x, int y) {
        int i;
        boolean b = false;
        // Slots 23..38 are obstacles; type 7 never blocks. The blocking box is 24 px wide and 12
        // px tall.
        for (i = 23; i < 39; i++) {
            if (actors[i] != null) {
                if (actors[i].type != 7) {
                    if (Math.abs(actors[i].x - x) < 24 && Math.abs(actors[i].y - y) < 12) {
                        // Already overlapping horizontally, the actor is pushed to the obstacle's
                        // top or bottom edge; otherwise it is pushed to a side edge.
                        if (Math.abs(a.x - actors[i].x) < 24) {
                            if (a.y < actors[i].y) {
                                a.y = actors[i].y - 12;
                            } else {
                                a.y = actors[i].y + 12;
                            }
                            b = true;
                        } else {
                            if (a.x < actors[i].x) {
                                a.x = actors[i].x - 24;
                            } else {
                                a.x = actors[i].x + 24;
                            }
                            b = true;
                        }
                    }
                }
            }
        }
        // The requested position is applied only when no obstacle overlaps it.
        if (!b) {
            a.x = x;
            a.y = y;
        }
    }
    private void initPlayer() {
        // Group 0 must be loaded before tileImages[0] is read.
        loadImageGroup(0);
        player.init((byte) 0, tileImages[0], images[3]);
    }
    private void movePlayer(int distance) {
        int step = 1;
        int x = player.x;
        int y = player.y;
        // Right (64) wins over left (32), and up (8) wins over down (16).
        if ((player.input & 64) != 0) {
            x = player.x + distance;
            step = 2;
        } else if ((player.input & 32) != 0) {
            x = player.x - distance;
            step = 2;
        }
        // A diagonal move halves the vertical step. Example: distance 6 moves x by 6 and y by 3.
        if ((player.input & 8) != 0) {
            y = player.y - distance / step;
        } else if ((player.input & 16) != 0) {
            y = player.y + distance / step;
        }
        resolveCollision(player, x, y);
    }
    private void setPlayerState(byte next, byte current) {
        player.nextState = next;
        switch (player.prevState) {
            case 0:
            case 1:
            case 7:
                // Entering state 2 from state 0, 1 or 7 starts a 125 timer and grows size by one.
                if (player.nextState == 2) {
                    player.timer = 125;
                    player.size++;
                }
                break;
            default:
                break;
        }
        // When both the previous and next states are 1, the queued state is kept instead of
        // `current`.
        if (player.prevState == 1 && player.nextState == 1) {
            setAnimState(player.queuedState);
        } else {
            setAnimState(current);
        }
    }
}
