import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * A canvas that paints one screen for each value of screenId and spawns enemies for the current
 * stage section.
 */
public final class GameScreen extends GameCanvas implements Constants, Runnable {
    public static SoundPlayer soundPlayer = new SoundPlayer(6, GameScreen.musicFiles);
    private Stage stage;
    private Actor[] actors;
    public static short[][][] spriteFrames;
    public static short[][][] frameSetB;
    public static final byte[][] byteTable;
    /**
     * There are two tables with two rows of five values each. Row [1] of table 0 prices the
     * cursor-0 upgrade and row [1] of table 1 prices the cursor-1 upgrade, each multiplied by 20.
     */
    private byte[][][] difficultyTable = new byte[][][]{{{10, 13, 16, 19, 22}, {10, 30, 50, 70, 90}}, {{4, 6, 8, 10, 12}, {15, 35, 60, 75, 110}}};
    private Actor currentPanel;
    private Actor player;
    private int[][] counters = new int[4][3];
    private byte gameState = 0;
    private byte difficulty = 0;
    private int score = 0;
    private byte phase;
    private int frameCounter;
    public int counter;
    public byte phase2;
    private static Image[] spriteImages;
    private static Image barImage;
    private static Image buttonImage;
    private static Image cursorImage;
    private static Image frameImage;
    private static Image[] hudImages;
    private static Image addImage;
    private String[][] dialogTexts = new String[][]{{" Đang tải...", "Thoát", "Xác nhận",
            "Chọn ngôn ngữ", "© games.example 2011"}};
    private String[] labels;
    private byte[][] animTable;
    private byte energy;
    private byte[] counters2;
    private byte[] cooldowns;
    private byte[] flags;
    private byte levelIndex;
    private byte bonusA;
    private byte bonusB;
    private boolean complete;
    private boolean bonusMode;
    private byte bonusIndex;
    private int[][] hitBoxes;
    private boolean assetsLoaded;
    public int buttons;
    public static byte screenId;
    private boolean editing;
    private int loadStep;
    private int[] pair;
    private boolean canContinue;
    private byte avgTally;
    private byte[] keyBuffer;
    private byte menuIndex;
    private int cursor;
    private int ammo;
    static Font font;

    /**
     * Spawns at most one enemy per call, into the first empty actor slot from 1 to 4. Nothing
     * happens while phase2 is 1 or 2.
     */
    public final void spawnSprite() {
        if (phase2 == 1 || phase2 == 2) {
            return;
        }
        // Short-circuit evaluation keeps the countdown frozen once phase reaches counters2[3]. If
        // no group has enemies left or no slot is free, frameCounter stays at or below zero, so
        // the next call tries again at once.
        if (phase < counters2[3] && --frameCounter <= 0) {
            Stage stage;
            // Each group is read as {type, remaining, cell, variant}. The loop below expects at
            // least six groups in every section.
            byte[][] groups = (stage = this.stage).spawnGroups[stage.section];
            byte[] available = new byte[6];
            byte count = 0;
            // collect the spawn groups of the current section that still have enemies left
            for (byte index = 0; index < 6; index++) {
                if (groups[index] != null && groups[index][1] != 0) {
                    available[count++] = index;
                }
            }
            if (count <= 0) {
                return;
            }
            byte slot = available[this.randomInt(count)];
            // The cell byte packs a grid 16 columns wide with 15-unit squares, and row 8 sits at z
            // = 0. For example, cell 37 in section 1 is column 5, row 2, which gives x = 75 + 240
            // = 315 and z = (2 - 8) * 15 = -90.
            int cell = groups[slot][2] & 0xff;
            int spawnX = cell % 16 * 15 + this.stage.section * 240;
            int spawnZ = (cell / 16 - 8) * 15;
            int spawnY = 0;
            for (int i = 1; i < 5; i++) {
                if (this.actors[i] == null) {
                    // Types 4 and 5 start at height 0, and every other type starts at 350.
                    if (groups[slot][0] != 4 && groups[slot][0] != 5) {
                        spawnY = 350;
                    }
                    // Type 6 appears at the player's position, one unit lower in z and facing the
                    // same way, and is then sent toward the spawn x. Setting phase2 to 4 blocks
                    // further spawns until phase2 changes.
                    if (groups[slot][0] == 6) {
                        this.actors[i] = this.spawnEnemy(groups[slot][0], this.player.x, this.player.y, this.player.z - 1, (byte) 13);
                        this.actors[i].setTarget(spawnX, 0, this.player.z);
                        this.actors[i].facing = this.player.facing;
                        this.phase2 = 4;
                        this.currentPanel = this.actors[i];
                    } else {
                        this.actors[i] = this.spawnEnemy(groups[slot][0], spawnX, spawnY, spawnZ, (byte) 13);
                    }
                    this.actors[i].variant = groups[slot][3];
                    if (groups[slot][0] == 5) {
                        this.setEdge(this.actors[i], 0, 8, 9);
                        this.currentPanel = this.actors[i];
                    }
                    // A group loses one enemy only when a slot was actually filled.
                    groups[slot][1]--;
                    // counter and frameCounter get the same new delay before the next spawn.
                    this.counter = this.randomInt(16) + 4;
                    this.frameCounter = this.counter;
                    return;
                }
            }
        }
    }

    /**
     * This is an inclusive per-axis box test, with the target point raised by 60 in y. For
     * example, with target.y = 50 the actor's y is compared against 110, so y = 100 passes when
     * range is 10.
     */
    private static boolean isNear(Actor actor, Actor target, int range, int extra) {
        int targetY = target.y + 60;
        if (Math.abs(actor.x - target.x) <= range && Math.abs(actor.y - targetY) <= range && Math.abs(actor.z - target.z) <= range) {
            return true;
        }
        return false;
    }

    public final void paint(Graphics g) {
        g.setFont(font);
        // Refreshed on every paint so that readers of ScreenInfo.height follow the current canvas
        // height.
        ScreenInfo.height = this.getHeight();
        // Only black is drawn until the assets are loaded, so none of the images below is touched
        // before then.
        if (!this.assetsLoaded) {
            this.paintBlack(g);
            return;
        }
        switch (GameScreen.screenId) {
            case 1: {
                this.paintBlack(g);
                g.drawImage(null, 12, Constants.LOGO_Y, 20);
                break;
            }
            case 2: {
                this.paintBlack(g);
                // dialogTexts has a single row, so menuIndex must be 0 wherever it indexes this
                // table.
                this.drawTitle(g, this.dialogTexts[this.menuIndex][3]);
                for (int i = 0; i < 5; ++i) {
                    // keyBuffer holds a slide offset for each row. The selected row moves right by
                    // 10 per paint up to 25, and the other rows move back by 6 per paint down to
                    // 0.
                    if (i == this.menuIndex) {
                        this.keyBuffer[i] = (byte) (this.keyBuffer[i] + 10);
                        if (this.keyBuffer[i] > 25) {
                            this.keyBuffer[i] = 25;
                        }
                    } else {
                        this.keyBuffer[i] = (byte) (this.keyBuffer[i] - 6);
                        if (this.keyBuffer[i] < 0) {
                            this.keyBuffer[i] = 0;
                        }
                    }

                    int rowY = Constants.SCREEN_HEIGHT / 8 * (i + 2) - 8;
                    // Anchor 20 is TOP | LEFT.
                    g.drawImage(GameScreen.barImage, this.keyBuffer[i] + 15, rowY + Constants.TEXT_OFFSET, 20);
                    BitmapFontUtil.drawText(g, null, this.keyBuffer[i] + 40, rowY, 0, 4, 1, i == this.menuIndex ? 0 : 3);
                }

                BitmapFontUtil.drawText(g, this.dialogTexts[this.menuIndex][2], 1, Constants.SCREEN_HEIGHT - Constants.TEXT_OFFSET, 0, 4, 1, 0);
                // The right soft key is right-aligned at x 240 by subtracting its measured width.
                BitmapFontUtil.drawText(g, this.dialogTexts[this.menuIndex][1], 240 - BitmapFontUtil.measureText(this.dialogTexts[this.menuIndex][1]), Constants.SCREEN_HEIGHT - Constants.TEXT_OFFSET, 0, 4, 1, 0);
                break;
            }
            case 3: {
                int step = this.loadStep;
                this.paintBlack(g);
                g.drawImage(GameScreen.buttonImage, 41, 0, 20);
                g.drawImage(GameScreen.cursorImage, 2, 89, 20);
                GameScreen.drawProgressBar(g, step, 3, 30, Constants.LOADING_BAR_Y, 180, 10);
                BitmapFontUtil.drawWrappedText(g, this.dialogTexts[this.menuIndex][0], 0, Constants.LOADING_TEXT_Y, 236, 1, 1, 0, Constants.LINE_HEIGHT);
                BitmapFontUtil.drawText(g, this.dialogTexts[this.menuIndex][4], 0, Constants.COPYRIGHT_Y, 236, 1, 1, 0);
                break;
            }
            case 4:
            case 20: {
                this.paintBlack(g);
                String[] items = new String[]{this.menuLabels[32], this.menuLabels[33], this.menuLabels[34], "Thoát Trò chơi", this.menuLabels[24], this.menuLabels[21], this.menuLabels[25], this.menuLabels[35]};
                if (Constants.SHOW_MENU_BANNER) {
                    g.drawImage(GameScreen.buttonImage, 41, 0, 20);
                }

                g.drawImage(GameScreen.cursorImage, 2, Constants.MENU_IMAGE_Y, 20);
                this.drawScrollMenu(g, Constants.MAIN_MENU_Y, items, Constants.MAIN_MENU_ROWS, this.ammo, false);
                BitmapFontUtil.drawWrappedText(g, this.dialogTexts[this.menuIndex][4], 0, Constants.COPYRIGHT_Y, 236, 1, 1, 0, Constants.LINE_HEIGHT);
                // Screen 20 is screen 4 with the save overlay drawn on top.
                if (GameScreen.screenId != 20) {
                    break;
                }

                this.drawSaveMenu(g, 1);
                break;
            }
            case 5: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[20]);
                // Splits the height left after the title, the two text lines and the 96 px grid
                // into three equal gaps.
                int gap = (Constants.SCREEN_HEIGHT - Constants.CONTENT_TOP - 18 - Constants.LINE_HEIGHT * 2 - 96) / 3;
                int top = Constants.CONTENT_TOP + gap;
                byte selected = this.levelIndex;
                int columnTop = top + 42;
                int rows = 1;
                int x = 28;
                int level = 0;
                // levels are laid out as a triangle: each column one level taller and shifted up
                for (int column = 0; column < 8; ++column) {
                    int y = columnTop;
                    for (int row = 0; row < rows; ++row) {
                        int frame = 0;
                        // Frame rows in frameImage are 10 px tall. Cooldown 2 to 7 uses frame 2
                        // and cooldown 8 uses frame 3. Flagged levels blink, two paints on and two
                        // off, until complete is set. The selected level overrides everything:
                        // frame 4 when its cooldown is 9, otherwise frame 5.
                        if (this.cooldowns[level] >= 2 && this.cooldowns[level] < 8) {
                            frame = 2;
                        } else if (this.cooldowns[level] == 8) {
                            frame = 3;
                        }

                        if ((level == this.flags[0] || level == this.flags[1]) && this.buttons % 4 > 1 && !this.complete) {
                            frame = 1;
                        }

                        if (level == selected) {
                            if (this.cooldowns[level] == 9) {
                                frame = 4;
                            } else {
                                frame = 5;
                            }
                        }

                        g.drawRegion(GameScreen.frameImage, 0, frame * 10, 20, 10, 0, x, y, 20);
                        if (level == selected) {
                            // The selection marker sits at y 60 in the frame image and is drawn 8
                            // px above the cell.
                            g.drawRegion(GameScreen.frameImage, 0, 60, 20, 15, 0, x, y - 8, 20);
                        }

                        y += 12;
                        ++level;
                    }

                    columnTop -= 6;
                    x += 23;
                    ++rows;
                }

                this.drawTextList(g, new String[]{"[alt]" + this.menuLabels[75] + " " + (this.levelIndex + 1), this.cooldowns[this.levelIndex] == 9 ? this.menuLabels[76] : "[scr]" + this.itemNames[this.levelIndex]}, Constants.CONTENT_TOP + gap + 96 + gap, 4, false, false, 0, 0);
                // Cooldowns 2 to 8 map to labels 92 to 98.
                if (this.cooldowns[this.levelIndex] >= 2 && this.cooldowns[this.levelIndex] <= 8) {
                    BitmapFontUtil.drawText(g, "[" + this.menuLabels[92 + this.cooldowns[this.levelIndex] - 2] + "]", 233, Constants.CONTENT_TOP + gap + 96 + gap + 6, 0, 8, 1, 0);
                }

                if (this.complete) {
                    // Alternates between the two messages every 8 paints.
                    BitmapFontUtil.drawText(g, this.buttons % 16 > 7 ? String.valueOf(this.menuLabels[72]) + " [" + this.menuLabels[92 + this.avgTally] + "]" : this.menuLabels[77], 5, Constants.CONTENT_TOP + 5, 240, 4, 1, 0);
                }
                break;
            }
            case 6: {
                this.drawDialog(g, this.menuLabels[21], this.labels);
                break;
            }
            case 7:
            case 8:
            case 32:
            case 33: {
                this.drawMainMenu(g);
                break;
            }
            case 9: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[23]);
                this.drawLogo(g);
                String[] items = new String[]{this.menuLabels[22], this.menuLabels[16]};
                this.paintMenuItems(g, Constants.CONFIRM_MENU_Y, items, this.cursor, false);
                break;
            }
            case 10:
            case 11:
            case 12: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[22]);
                g.drawImage(GameScreen.hudImages[0], 0, Constants.UPGRADE_PANEL_Y, 20);
                g.drawImage(GameScreen.hudImages[1], 0, Constants.UPGRADE_PANEL_Y + 32 + 2, 20);
                BitmapFontUtil.drawRedBar(g, 32, Constants.UPGRADE_PANEL_Y, 208, 32);
                BitmapFontUtil.drawRedBar(g, 32, Constants.UPGRADE_PANEL_Y + 32 + 2, 208, 32);
                // The pulse cycles through 150, 100, 50, 0, 50, 100 as buttons advances.
                int pulse = Math.abs(this.buttons % 6 - 3) * 50;
                // Subtraction binds tighter than the shift, so green and blue are both 255 - pulse
                // while red stays full. Pulse 150 gives 0xFF6969 and pulse 0 gives white.
                g.setColor(0xff0000 | 255 - pulse << 8 | 255 - pulse);
                if (this.cursor == 0) {
                    g.drawRect(0, Constants.UPGRADE_PANEL_Y, 239, 32);
                } else if (this.cursor == 1) {
                    g.drawRect(0, Constants.UPGRADE_PANEL_Y + 32 + 2, 239, 32);
                }

                BitmapFontUtil.drawText(g, String.valueOf(this.menuLabels[62]) + " [" + (this.gameState + 1) + "]", 42, Constants.UPGRADE_PANEL_Y + Constants.UPGRADE_TEXT_OFFSET, 208, 4, 1, this.cursor == 0 ? 0 : 3);
                BitmapFontUtil.drawText(g, String.valueOf(this.menuLabels[63]) + " [" + (this.difficulty + 1) + "]", 42, Constants.UPGRADE_PANEL_Y + 32 + 2 + Constants.UPGRADE_TEXT_OFFSET, 208, 4, 1, this.cursor == 1 ? 0 : 3);
                // Cursor 0 reads gameState and cursor 1 reads difficulty. The next level must stay
                // below 5 because each table row holds five entries.
                int nextLevel = this.cursor == 0 ? this.gameState + 1 : this.difficulty + 1;
                if (nextLevel < 5) {
                    BitmapFontUtil.drawText(g, String.valueOf(this.menuLabels[66]) + " " + (this.cursor == 0 ? this.gameState + 2 : this.difficulty + 2), 0, Constants.UPGRADE_INFO_Y, 240, 1, 1, 0);
                    // With gameState 0, nextLevel is 1, so the price is 30 * 20 = 600. With
                    // difficulty 0, it is 35 * 20 = 700.
                    String price = String.valueOf(this.difficultyTable[this.cursor == 0 ? 0 : 1][1][nextLevel] * 20) + " " + this.menuLabels[67];
                    // Centers the 15 px icon, a 2 px gap and the text within 240 px, with the icon
                    // to the left of the text.
                    int priceX = (240 - BitmapFontUtil.measureText(price) - 15 - 2) / 2;
                    BitmapFontUtil.drawText(g, price, priceX + 15 + 2, Constants.UPGRADE_INFO_Y + Constants.LINE_HEIGHT, 240, 4, 1, 0);
                    g.drawImage(GameScreen.hudImages[2], priceX, Constants.UPGRADE_INFO_Y + Constants.LINE_HEIGHT + 1, 20);
                } else {
                    BitmapFontUtil.drawWrappedText(g, this.menuLabels[69], 0, Constants.UPGRADE_INFO_Y, 240, 1, 1, 0, Constants.LINE_HEIGHT);
                }

                String scoreText = String.valueOf(this.score) + " " + this.menuLabels[68];
                int scoreX = (240 - BitmapFontUtil.measureText(scoreText) - 15 - 2) / 2;
                BitmapFontUtil.drawText(g, scoreText, scoreX + 15 + 2, Constants.UPGRADE_SCORE_Y, 240, 4, 1, 0);
                g.drawImage(GameScreen.hudImages[2], scoreX, Constants.UPGRADE_SCORE_Y + 1, 20);
                // Screens 11 and 12 add the save overlay, while screen 10 does not.
                if (GameScreen.screenId == 10) {
                    break;
                }

                this.drawSaveMenu(g, 1);
                break;
            }
            case 13: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[24]);
                String[] items = new String[]{"[alt]" + this.menuLabels[38], "[" + (this.editing ? this.menuLabels[40] : this.menuLabels[41]) + "]", "[alt]" + this.menuLabels[36], "[" + (Controller.optionEnabled ? this.menuLabels[70] : this.menuLabels[71]) + "]", null, null, null, null};
                this.paintMenuItems(g, Constants.OPTIONS_MENU_Y, items, this.cursor, true);
                break;
            }
            case 14: {
                this.drawDialog(g, this.menuLabels[25], this.labels);
                break;
            }
            case 15: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[19]);
                String[] lines = new String[]{"[scr]" + this.menuLabels[72] + " " + this.menuLabels[92 + this.energy], "[scr]" + this.menuLabels[73] + " " + this.menuLabels[92 + this.bonusA]};
                this.drawTextList(g, lines, Constants.STATUS_TEXT_Y, 4, false, false, 0, 0);
                BitmapFontUtil.drawRedBar(g, 4, Constants.HINT_BAR_Y - 1, 231, Constants.LINE_HEIGHT);
                BitmapFontUtil.drawText(g, this.menuLabels[74], 0, Constants.HINT_BAR_Y, 240, 1, 1, 0);
                // The preview is shown on two paints out of every three.
                if (this.buttons % 3 != 0) {
                    // Row bonusB + 1 of animTable supplies the source x and y at [5] and [6], and
                    // the width and height at [3] and [4]. The region is centered horizontally.
                    g.drawRegion(GameScreen.spriteImages[3], this.animTable[this.bonusB + 1][5], this.animTable[this.bonusB + 1][6], this.animTable[this.bonusB + 1][3], this.animTable[this.bonusB + 1][4], 0, (240 - this.animTable[this.bonusB + 1][3]) / 2, Constants.PREVIEW_Y, 20);
                }

                break;
            }
            case 16:
            case 17:
            case 18:
            case 19: {
                String spacing = "            ";
                // Lists seven bindings, each as a label row followed by a row with the two key
                // names from hitBoxes.
                String[] items = new String[]{"[alt]" + this.menuLabels[85], String.valueOf(this.keyName(this.hitBoxes[0][0])) + spacing + this.keyName(this.hitBoxes[0][1]), "[alt]" + this.menuLabels[86], String.valueOf(this.keyName(this.hitBoxes[1][0])) + spacing + this.keyName(this.hitBoxes[1][1]), "[alt]" + this.menuLabels[87], String.valueOf(this.keyName(this.hitBoxes[2][0])) + spacing + this.keyName(this.hitBoxes[2][1]), "[alt]" + this.menuLabels[88], String.valueOf(this.keyName(this.hitBoxes[3][0])) + spacing + this.keyName(this.hitBoxes[3][1]), "[alt]" + this.menuLabels[89], String.valueOf(this.keyName(this.hitBoxes[4][0])) + spacing + this.keyName(this.hitBoxes[4][1]), "[alt]" + this.menuLabels[90], String.valueOf(this.keyName(this.hitBoxes[5][0])) + spacing + this.keyName(this.hitBoxes[5][1]), "[alt]" + this.menuLabels[91], String.valueOf(this.keyName(this.hitBoxes[6][0])) + spacing + this.keyName(this.hitBoxes[6][1])};
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[26]);
                this.drawScrollMenu(g, Constants.KEYS_MENU_Y, items, Constants.KEYS_MENU_ROWS, this.ammo, true);
                if (GameScreen.screenId == 16) {
                    this.drawMessage(g, "[scr]" + this.menuLabels[57], Constants.KEYS_MESSAGE_Y, 4, false, false, 0, 0);
                } else if (GameScreen.screenId == 17) {
                    this.drawMessage(g, "[scr]" + this.menuLabels[58], Constants.KEYS_MESSAGE_Y, 4, false, false, 0, 0);
                }

                if (GameScreen.screenId != 18 && GameScreen.screenId != 19) {
                    break;
                }

                this.drawSaveMenu(g, 1);
                break;
            }
            case 21:
            case 27:
            case 28: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[33]);
                this.drawLogo(g);
                if (GameScreen.screenId != 27 && GameScreen.screenId != 28) {
                    String[] items = new String[]{this.menuLabels[43], this.menuLabels[42]};
                    this.paintMenuItems(g, Constants.CONFIRM_MENU_Y, items, this.cursor, false);
                    break;
                }

                this.drawMessage(g, this.cursor == 1 ? this.menuLabels[60] : this.menuLabels[61], Constants.RESULT_MESSAGE_Y, 4, true, true, Constants.RESULT_MESSAGE_HEIGHT, 0);
                break;
            }
            case 23: {
                this.drawDialog(g, this.menuLabels[35], this.labels);
                break;
            }
            case 24:
            case 25: {
                int step = this.loadStep;
                this.paintBlack(g);
                if (this.bonusMode) {
                    this.drawLogo(g);
                } else {
                    this.drawTextList(g, this.labels, 16, 1, true, true, Constants.STORY_TEXT_HEIGHT, 0);
                }

                // Screen 24 shows the progress bar and loading text, while screen 25 shows a
                // single menu item instead.
                if (GameScreen.screenId == 24) {
                    GameScreen.drawProgressBar(g, step, 6, 30, Constants.STORY_BOTTOM_Y, 180, 10);
                    BitmapFontUtil.drawWrappedText(g, this.dialogTexts[this.menuIndex][0], 0, Constants.STORY_LOADING_TEXT_Y, 236, 1, 1, 0, Constants.LINE_HEIGHT);
                    break;
                }

                String[] items = new String[]{this.menuLabels[16]};
                this.paintMenuItems(g, Constants.STORY_BOTTOM_Y, items, 0, false);
                break;
            }
            case 26: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[18]);
                this.drawLogo(g);
                String[] items = new String[]{this.menuLabels[44], this.menuLabels[45], this.menuLabels[47]};
                this.paintMenuItems(g, Constants.LOAD_MENU_Y, items, this.cursor, false);
                break;
            }
            case 29: {
                this.paintBlack(g);
                BitmapFontUtil.drawWrappedText(g, this.menuLabels[78], 0, (Constants.SCREEN_HEIGHT - Constants.TEXT_OFFSET) / 2, 236, 1, 1, 0, Constants.LINE_HEIGHT);
                // This flag is set from paint, so continuing is possible only after this message
                // has been drawn once.
                this.canContinue = true;
                break;
            }
            case 30:
            case 31: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[GameScreen.screenId == 30 ? 27 : 28]);
                this.drawLogo(g);
                this.drawTextList(g, this.labels, Constants.INFO_TOP + 90 + 2, GameScreen.screenId == 31 ? 1 : 4, false, true, Constants.INFO_TEXT_HEIGHT - 1, 0);
                break;
            }
            case 34:
            case 40:
            case 41: {
                this.paintGame(g);
                if (GameScreen.screenId == 34) {
                    this.drawMainMenu(g);
                }

                break;
            }
            case 35:
            case 36: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[30]);
                String[] items = new String[]{this.menuLabels[49], this.menuLabels[50], this.bonusIndex < 5 ? this.menuLabels[51] : null, this.menuLabels[24], this.menuLabels[47]};
                this.paintMenuItems(g, Constants.LEVEL_MENU_Y, items, this.cursor, false);
                if (GameScreen.screenId != 36) {
                    break;
                }

                this.drawSaveMenu(g, 1);
                break;
            }
            case 42:
            case 43:
            case 44: {
                this.paintBlack(g);
                this.drawTitle(g, this.menuLabels[29]);
                String[] items = new String[]{this.menuLabels[46], this.menuLabels[44], this.menuLabels[24], this.menuLabels[47]};
                this.paintMenuItems(g, Constants.STAGE_MENU_Y, items, this.cursor, false);
                if (GameScreen.screenId != 43 && GameScreen.screenId != 44) {
                    break;
                }

                this.drawSaveMenu(g, 1);
                break;
            }
            case 45: {
                this.paintBlack(g);
                // In MIDP, anchor 0 counts as top-left, so these offsets center the image.
                g.drawImage(GameScreen.addImage, (240 - GameScreen.addImage.getWidth()) / 2, (Constants.SCREEN_HEIGHT - GameScreen.addImage.getHeight()) / 2, 0);
                break;
            }
            case 56: {
                this.paintBlack(g);
                g.setColor(0xFFFFFFFF);
                // Anchor 17 is TOP | HCENTER, so the text is centered on x 120 at half the screen
                // height.
                g.drawString("Đã bị đình chỉ", 120, ScreenInfo.height >> 1, 17);
                break;
            }
            default:
                break;
        }

        // Screens 0 to 3 draw their own soft keys or none at all.
        if (GameScreen.screenId <= 3) {
            return;
        }

        // On screen 40, the two arrows replace the soft-key labels.
        if (GameScreen.screenId == 40 && Constants.SHOW_PLAY_MARKERS && !this.bonusMode) {
            BitmapFontUtil.drawArrow(g, 0, Constants.SCREEN_HEIGHT - 5, 1, 5, 0xFFFFFF);
            BitmapFontUtil.drawArrow(g, 228, Constants.SCREEN_HEIGHT - 5, 1, 5, 0xFFFFFF);
            return;
        }

        // soft key labels
        if (GameScreen.screenId != 45) {
            // pair holds the menuLabels indices of the left and right soft keys. Screen 45 shows a
            // fixed OK on the left instead.
            BitmapFontUtil.drawText(g, this.menuLabels[this.pair[0]], 1, Constants.SCREEN_HEIGHT - Constants.TEXT_OFFSET, 0, 4, 1, 0);
        } else {
            BitmapFontUtil.drawText(g, "OK", 1, Constants.SCREEN_HEIGHT - Constants.TEXT_OFFSET, 0, 4, 1, 0);
        }

        BitmapFontUtil.drawText(g, this.menuLabels[this.pair[1]], 239, Constants.SCREEN_HEIGHT - Constants.TEXT_OFFSET, 0, 8, 1, 0);
    }
}
