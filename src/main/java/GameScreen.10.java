import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

public final class GameScreen extends GameCanvas implements Constants, Runnable {
    private static String[] musicFiles = {"s0.mid", "s1.mid", "s2.mid", "s3.mid", "s4.mid"};
    public static SoundPlayer soundPlayer = new SoundPlayer(6, musicFiles);
    private Stage stage;
    private Actor[] actors;
    public static short[][][] spriteFrames;
    public static short[][][] frameSetB;
    private static short[][][] actorStats;
    private static final byte[][] actionTable;
    private static byte[] buffer2;
    public static final byte[][] byteTable;
    private static final byte[][][] animTimings;
    private Actor currentPanel;
    private Actor player;
    private int[][] counters = new int[4][3];
    private byte gameState = 0;
    private byte difficulty = 0;
    private int score = 0;
    private int frameCounter;
    public int tickCount;
    public byte phase2;
    private byte fadeTimer;
    public static Image[] images;
    private static Image[] spriteImages;
    private static Image backgroundImage2;
    private String[] labels;
    private byte[][] animTable;
    private int bgOffset;
    private byte bgIndex;
    private boolean gameOver;
    private int bannerSlide;
    private byte[] counters2;
    private byte state;
    private byte[] cooldowns;
    private byte[] flags;
    private int cameraX;
    private int elapsedSeconds;
    private int lives;
    private byte levelIndex;
    private boolean complete;
    private boolean bonusMode;
    private byte bonusIndex;
    private int[][] hitBoxes;
    private static Random random;
    public int buttons;
    public static byte screenId;
    private boolean extraOption;
    private int bonus;
    private int combo;
    private boolean editing;
    private boolean changed;
    private boolean canContinue;
    private byte difficulty2;
    private int laneCount;
    private int menuOffset;
    private int count;
    private int delay;
    private boolean active2;

    private void paintGame(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, PLAY_TOP);
        graphics.fillRect(0, PLAY_TOP + 240, 240, SCREEN_HEIGHT - (PLAY_TOP + 240));
        graphics.setClip(0, PLAY_TOP, 240, 240);
        if (phase2 != 2) {
            Stage stage = this.stage;
            int top = PLAY_TOP;
            int offsetX = 0;
            graphics.drawImage(stage.background, 0, top, 20);
            GameScreen self = this;
            int activeCount = 0;
            for (int idx = 0; idx < self.actors.length; idx++) {
                if (self.actors[idx] != null && self.actors[idx].visible) {
                    activeCount++;
                }
            }
            Actor[] active = new Actor[activeCount];
            int fill = 0;
            for (int idx = 0; idx < self.actors.length; idx++) {
                if (self.actors[idx] != null && self.actors[idx].visible) {
                    active[fill++] = self.actors[idx];
                }
            }
            // bubble sort by depth so nearer actors are drawn last
            Actor[] sorted = active;
            for (int pass = sorted.length - 1; pass >= 0; pass--) {
                for (int step = 1; step <= pass; step++) {
                    if (sorted[step - 1].depth > sorted[step].depth) {
                        Actor tmp = sorted[step - 1];
                        sorted[step - 1] = sorted[step];
                        sorted[step] = tmp;
                    }
                }
            }
            Actor[] drawList = active;
            for (int idx = 0; idx < drawList.length; idx++) {
                if (drawList[idx] != null) {
                    drawList[idx].draw(graphics, 0, PLAY_TOP + 120);
                }
            }
            int baseY = PLAY_TOP + 120;
            int slot = 0;
            Graphics gfx = graphics;
            GameScreen self1 = this;
            int pad1 = 0;
            int pad2 = 0;
            for (int b = 0; b < self1.counters.length; b++) {
                int cx = self1.counters[b][0];
                int cy = self1.counters[b][1];
                // The third element is a lifetime decremented once per paint. A value of 3 draws
                // the image on two frames, and the value keeps falling below zero afterwards.
                if (--self1.counters[b][2] > 0) {
                    gfx.drawImage(images[2], cx + 0 - frameSetB[16][0][0], baseY + cy - frameSetB[16][0][1], 20);
                }
            }
            this.stage.draw(graphics, 0, PLAY_TOP);
            if (state == 2 && buttons % 2 != 0) {
                graphics.drawImage(spriteImages[2], 219, 112, 20);
            }
            if (gameOver) {
                int top2 = PLAY_TOP;
                int zeroY = 0;
                Graphics gfx2 = graphics;
                GameScreen self2 = this;
                byte bannerIndex = bgIndex > 0 ? self2.bgIndex : (byte) 1;
                // Slides the banner in by 32 pixels per paint, stopping at 96, so it is fully
                // shown on the third frame.
                if ((self2.bannerSlide += 32) > 96) {
                    self2.bannerSlide = 96;
                }
                int bannerX = 240 - self2.bannerSlide;
                gfx2.drawRegion(spriteImages[3], self2.animTable[0][5], self2.animTable[0][6], self2.animTable[0][3], self2.animTable[0][4], 0, bannerX, top2 + BANNER_TOP_Y,
                        20);
                int barWidth;
                // The width runs from 0 to 36 pixels. For example, a bgOffset of 24 gives 24 % 16
                // = 8, then 39 * 8 / 16 = 19, which is above 13 and picks the first color.
                if ((barWidth = self2.bgIndex == 0 ? 0 : 39 * (self2.bgOffset % 16) / 16) > 13) {
                    gfx2.setColor(15181312);
                } else {
                    gfx2.setColor(13047305);
                }
                gfx2.fillRect(bannerX + 15, top2 + BANNER_TOP_Y + 19, barWidth, 2);
                gfx2.drawRegion(spriteImages[3], self2.animTable[bannerIndex][5], self2.animTable[bannerIndex][6], self2.animTable[bannerIndex][3], self2.animTable[bannerIndex][4], 0, bannerX,
                        top2 + BANNER_BOTTOM_Y, 20);
            }
            if (state == 0 && cameraX % 4 != 0) {
                BitmapFontUtil.drawText(graphics, bonusMode ? menuLabels[123 + bonusIndex] : menuLabels[16], 0, PLAY_TOP + 120 - FONT_HEIGHT / 2, 240, 1, 0, 0);
            } else if (state == 3) {
                BitmapFontUtil.drawText(graphics, menuLabels[17], 0, PLAY_TOP + 120 - FONT_HEIGHT / 2, 240, 1, 0, 0);
            } else if (state == 4) {
                BitmapFontUtil.drawText(graphics, menuLabels[18], 0, PLAY_TOP + 120 - FONT_HEIGHT / 2, 240, 1, 0, 0);
            } else if (state == 7) {
                BitmapFontUtil.drawText(graphics, menuLabels[31], 0, PLAY_TOP + 120 - FONT_HEIGHT / 2, 240, 1, 0, 0);
            }
        } else {
            // The fade alternates white and black each paint, then moves to phase 3 once fadeTimer
            // reaches zero.
            if (--fadeTimer <= 0) {
                phase2 = 3;
                frameCounter = 0;
            }
            if (fadeTimer % 2 == 0) {
                graphics.setColor(16777215);
            } else {
                graphics.setColor(0);
            }
            graphics.fillRect(0, PLAY_TOP, 240, 240);
        }
        graphics.setClip(0, 0, 240, SCREEN_HEIGHT);
        Graphics hud = graphics;
        GameScreen self = this;
        // Health 50 gives 54 pixels. A width of zero or less draws nothing in MIDP, so negative
        // health simply hides the bar.
        int barLen = 108 * self.player.health / 100;
        int colorTop = 5483828;
        int colorMid = 9757296;
        int colorLow = 13893561;
        // A triangle wave from 10 down to 0 and back, with a period of 21 button ticks, used as
        // the pulse weight for the flag-2 colors.
        int abs = Math.abs(self.buttons % 21 - 10);
        if (self.hasFlag((byte) 2)) {
            colorTop = BitmapFontUtil.blendColor(9578383, 11184810, abs, 10);
            colorMid = BitmapFontUtil.blendColor(11035816, 13421772, abs, 10);
            colorLow = BitmapFontUtil.blendColor(12422335, 16777215, abs, 10);
        } else if (self.player.health < 10) {
            colorTop = 12267302;
            colorMid = 15688547;
            colorLow = 16759229;
        }
        hud.setColor(colorTop);
        hud.fillRect(36, 16, barLen, 5);
        hud.setColor(colorMid);
        hud.fillRect(36, 17, barLen, 3);
        hud.setColor(colorLow);
        hud.fillRect(36, 18, barLen, 1);
        hud.drawImage(spriteImages[0], 4, 3, 20);
        hud.drawImage(spriteImages[1], 164, 8, 20);
        BitmapFontUtil.drawText(hud, new StringBuffer().append(self.score).toString(), 187, 7, 0, 4, 0, 0);
        if (self.stage.section > self.stage.firstSection) {
            hud.drawImage(spriteImages[8], 2, 38, 20);
        }
        if (self.stage.section < self.stage.sectionCount - 1 || self.state == 2) {
            hud.drawRegion(spriteImages[8], 0, 0, 9, 9, 2, 229, 38, 20);
        }
        if (self.currentPanel != null) {
            hud.drawImage(spriteImages[7], 40, HUD_ROW_Y, 20);
            hud.drawRegion(spriteImages[7], 0, 0, 10, 10, 2, 190, HUD_ROW_Y, 20);
            hud.setColor(8093051);
            hud.fillRect(50, HUD_ROW_Y, 140, 8);
            hud.setColor(1580056);
            hud.fillRect(50, HUD_ROW_Y + 1, 140, 6);
            int barFill;
            // Clamped to 0..140, because panel health may leave 0..100. For example, health 50
            // gives 70.
            if ((barFill = 140 * self.currentPanel.health / 100) < 0) {
                barFill = 0;
            } else if (barFill > 140) {
                barFill = 140;
            }
            hud.setColor(14548992);
            hud.fillRect(50, HUD_ROW_Y + 2, barFill, 4);
        }
        if (self.hasFlag((byte) 1)) {
            // Formats minutes and zero-padded seconds, so 125 seconds becomes "2:05".
            int secs = self.elapsedSeconds % 60;
            String timeText = new StringBuffer(String.valueOf(self.elapsedSeconds / 60)).append(":")
                    .append(secs > 9 ? new StringBuffer().append(secs).toString()
                    : new StringBuffer("0").append(secs).toString()).toString();
            hud.drawImage(spriteImages[5], 4, HUD_ROW_Y, 20);
            BitmapFontUtil.drawText(hud, timeText, 19, HUD_TEXT_Y, 0, 4, 0, 0);
        }
        if (self.counters2[5] == 3) {
            hud.drawImage(spriteImages[4], 212, HUD_ROW_Y, 20);
            // Lives are padded to two digits, so 7 becomes "07".
            String lifeText = self.lives > 9 ? new StringBuffer().append(self.lives).toString()
                    : new StringBuffer("0").append(self.lives).toString();
            BitmapFontUtil.drawText(hud, new StringBuffer().append(lifeText).toString(), 208, HUD_TEXT_Y, 0, 8, 0, 0);
        } else if (self.counters2[5] == 1) {
            hud.drawImage(spriteImages[1], 217, HUD_ICON_Y, 20);
            String lifeText = self.lives > 9 ? new StringBuffer().append(self.lives).toString()
                    : new StringBuffer("0").append(self.lives).toString();
            BitmapFontUtil.drawText(hud, new StringBuffer().append(lifeText).toString(), 213, HUD_TEXT_Y, 0, 8, 0, 0);
        }
        if (screenId == 41 || state == 8) {
            int textY = (SCREEN_HEIGHT - 18 - labels.length * LINE_HEIGHT + 2 + 4) / 2;
            drawTextList(graphics, labels, textY, 4, true, true, labels.length, 0);
        }
    }

    private static void paintBlack(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, SCREEN_HEIGHT);
    }

    /**
     * Null items are skipped and do not use up a row, so selected counts visible rows rather than
     * array indices. With alt set, an "[alt]" row is framed brighter and its text emphasized when
     * the row after it is selected.
     */
    private void paintMenuItems(Graphics graphics, int y, String[] items, int selected, boolean alt) {
        int row = 0;
        for (int idx = 0; idx < items.length; idx++) {
            if (items[idx] != null) {
                if (row == selected) {
                    paintTitleBar(graphics, y + row * (LINE_HEIGHT + 1));
                }
                if (alt && items[idx].startsWith("[alt]")) {
                    graphics.setColor(1052688);
                    graphics.fillRect(0, y + row * (LINE_HEIGHT + 1), 240, ALT_ROW_HEIGHT);
                    if (row + 1 == selected) {
                        graphics.setColor(8421504);
                    } else {
                        graphics.setColor(4210752);
                    }
                    graphics.drawRect(0, y + row * (LINE_HEIGHT + 1), 239, ALT_ROW_HEIGHT);
                }
                // Five characters are removed, which is the length of the "[alt]" marker.
                BitmapFontUtil.drawText(graphics, items[idx].startsWith("[alt]") ? items[idx].substring(5) : items[idx], 0, y + row * (LINE_HEIGHT + 1) + 1,
                        240, 1, 1, row != selected && (!alt || row + 1 != selected) ? 3 : 0);
                row++;
            }
        }
    }

    private static void paintTitleBar(Graphics graphics, int y) {
        int offset;
        // Triangle wave over time: the value climbs 0..16 and folds back, with a full cycle every
        // 32 * 50 ms = 1.6 s.
        if ((offset = (int) (System.currentTimeMillis() / 50L % 32L)) > 16) {
            offset = 32 - offset;
        }
        for (int col = 0; col < 8; col++) {
            int shade;
            // The minimum of 16 keeps the red channel from going negative; the maximum, 142, stays
            // within 8 bits.
            if ((shade = (offset * 7) + 75 - (16 - col) * 5) < 16) {
                shade = 16;
            }
            if (screenId >= 17 && screenId <= 19) {
                shade = 128;
            }
            graphics.setColor((shade << 16) | ((16 - offset) << 8) | (16 - offset));
            // Each column pair is mirrored around the center, so 16 strips of 15 pixels cover all
            // 240 pixels.
            graphics.fillRect(col * 15, y, 15, LINE_HEIGHT);
            graphics.fillRect((15 - col) * 15, y, 15, LINE_HEIGHT);
        }
    }

    /**
     * The style and extra arguments are ignored; style 4 and extra 0 are always used.
     */
    private void drawMessage(Graphics graphics, String text, int y, int style, boolean centered, boolean wrap, int visible, int extra) {
        drawTextList(graphics, new String[]{text}, y, 4, centered, wrap, visible, 0);
    }

    private void drawTextList(Graphics graphics, String[] lines, int y, int style, boolean centered, boolean wrap, int visible, int extra) {
        int start = 0;
        int more = 0;
        // The centered flag selects word wrapping. Eight pixels are kept free when a scroll window
        // is used, leaving room for the arrows drawn at x 229.
        String[] rows = centered ? BitmapFontUtil.wrapStringArray(lines, 228 - (visible > 0 ? 8 : 0), 1) : lines;
        BitmapFontUtil.drawGradientBar(graphics, 1, y, 238, (visible > 0 ? visible : rows.length) * LINE_HEIGHT + 2 + 4, extra);
        for (int n = 0; n < rows.length; n++) {
            if (rows[n].startsWith("[alt]")) {
                BitmapFontUtil.drawRedBar(graphics, 4, y + 4, 231, LINE_HEIGHT);
            }
        }
        // Clamps the scroll position so the window stays full. For example, 10 rows, 4 visible and
        // delay 8 gives delay 6; fewer rows than visible gives 0.
        if (visible > 0) {
            if (delay < 0) {
                delay = 0;
            } else if (delay + visible > rows.length) {
                delay = Math.max(rows.length - visible, 0);
            }
            if (rows.length - delay > visible) {
                more = 1;
            }
            start = delay;
        }
        int count = visible > 0 ? visible : rows.length;
        int startIdx = start;
        int fontStyle = style;
        boolean wrapFlag = wrap;
        String[] rowsCopy = rows;
        int maxRows = count;
        int lineWidth = 228;
        int rowY = y + 6;
        int marginLeft = 6;
        Graphics gfx = graphics;
        GameScreen self = this;
        int rowIndex = 0;
        int pad2 = 0;
        int scrolled = 0;
        // Advances the marquee by 3 pixels on every call, so the scroll speed follows the paint
        // rate.
        self.bonus += 3;
        if (rowsCopy != null) {
            if (wrapFlag) {
                for (int n = startIdx; n < rowsCopy.length && rowIndex < maxRows; n++) {
                    if (rowsCopy[n] != null) {
                        int scrollW;
                        // lines marked [scr] that are too wide scroll horizontally
                        if (rowsCopy[n].startsWith("[scr]") && (scrollW = BitmapFontUtil.measureText(rowsCopy[n].substring(5))) >= lineWidth) {
                            gfx.setClip(marginLeft, rowY + rowIndex * LINE_HEIGHT, lineWidth, SCROLL_CLIP_HEIGHT);
                            if (self.bonus > 0) {
                                scrolled = 1;
                                // Two copies are drawn one period apart so the text wraps around
                                // with a 30 pixel gap. For example, a 250 pixel line repeats every
                                // 280 pixels.
                                int period = scrollW + 30;
                                for (int rep = 0; rep < 2; rep++) {
                                    BitmapFontUtil.drawText(gfx, rowsCopy[n].substring(5), marginLeft - self.bonus % period + rep * period, rowY + rowIndex * LINE_HEIGHT,
                                            lineWidth, fontStyle, 1, 0);
                                }
                            }
                        }
                        if (scrolled == 0) {
                            BitmapFontUtil.drawText(gfx,
                                    !rowsCopy[n].startsWith("[alt]") && !rowsCopy[n].startsWith("[scr]") ? rowsCopy[n]
                                    : rowsCopy[n].substring(5), marginLeft, rowY + rowIndex * LINE_HEIGHT, lineWidth, fontStyle, 1, 0);
                        }
                        rowIndex++;
                    }
                }
            } else {
                // This branch always starts at row 0 and ignores the clamped scroll position.
                for (int n = 0; n < rowsCopy.length && rowIndex < maxRows; n++) {
                    if (n < rowsCopy.length && rowsCopy[n] != null) {
                        int scrollW;
                        if (rowsCopy[n].startsWith("[scr]") && (scrollW = BitmapFontUtil.measureText(rowsCopy[n].substring(5))) >= lineWidth) {
                            gfx.setClip(marginLeft, rowY + rowIndex * LINE_HEIGHT, lineWidth, SCROLL_CLIP_HEIGHT);
                            if (self.bonus > 0) {
                                scrolled = 1;
                                int period = scrollW + 30;
                                for (int rep = 0; rep < 2; rep++) {
                                    BitmapFontUtil.drawText(gfx, rowsCopy[n].startsWith("[scr]") ? rowsCopy[n].substring(5) : rowsCopy[n],
                                            marginLeft - self.bonus % period + rep * period, rowY + rowIndex * LINE_HEIGHT, lineWidth, fontStyle, 1, 0);
                                }
                            }
                        }
                        if (scrolled == 0) {
                            BitmapFontUtil.drawText(gfx,
                                    !rowsCopy[n].startsWith("[scr]") && !rowsCopy[n].startsWith("[alt]") ? rowsCopy[n]
                                    : rowsCopy[n].substring(5), marginLeft, rowY + rowIndex * LINE_HEIGHT, lineWidth, fontStyle, 1, 0);
                        }
                        rowIndex++;
                    }
                }
            }
        }
        // Restores the full clip, which may have been narrowed to a single scrolling row.
        gfx.setClip(0, 0, 240, SCREEN_HEIGHT);
        if (more != 0) {
            BitmapFontUtil.drawArrow(graphics, 229, y + visible * LINE_HEIGHT + 2 + 4 - 5 - 3, 1, 5, 8816262);
        }
        if (start != 0) {
            BitmapFontUtil.drawArrow(graphics, 229, y + 3, 0, 5, 8816262);
        }
    }

    /**
     * topIndex is the item drawn on the highlighted middle row. One extra row above and one below
     * are drawn so that rows partly shifted by menuOffset still fill the clipped area.
     */
    private void drawScrollMenu(Graphics graphics, int y, String[] items, int visibleRows, int topIndex, boolean alt) {
        int half = visibleRows / 2;
        paintTitleBar(graphics, y + (LINE_HEIGHT + 1) * half + 5 + 2);
        if (laneCount != 8) {
            BitmapFontUtil.drawArrow(graphics, 116, y, 0, 5, 9868950);
        }
        if (laneCount != 16) {
            BitmapFontUtil.drawArrow(graphics, 116, y + 5 + 2 + visibleRows * (LINE_HEIGHT + 1), 1, 5, 9868950);
        }
        graphics.setClip(0, y + 5 + 2, 240, visibleRows * (LINE_HEIGHT + 1) - 2);
        int idx = topIndex - half - 1;
        for (int row = -1; row < visibleRows + 1; row++) {
            // wrap the index around the item list
            idx = idx >= count ? idx - count : idx < 0 ? count + idx : idx;
            if (items[idx].startsWith("[alt]")) {
                graphics.setColor(1052688);
                graphics.fillRect(0, menuOffset + y + row * (LINE_HEIGHT + 1) + 5 + 2, 240, LINE_HEIGHT - 2);
                if (alt && row + 1 == half && menuOffset == 0 && laneCount == 0) {
                    graphics.setColor(8421504);
                } else {
                    graphics.setColor(4210752);
                }
                graphics.drawRect(0, menuOffset + y + row * (LINE_HEIGHT + 1) + 5 + 2, 239, LINE_HEIGHT - 2);
            }
            String label;
            if (items[idx].startsWith("[alt]")) {
                label = items[idx].substring(5);
            } else {
                label = items[idx];
            }
            int style;
            // The middle row is emphasized only while menuOffset is 0, so no row is highlighted
            // during the slide animation.
            if (!alt && row == half && menuOffset == 0 && (screenId != 4 || extraOption || row != 2)
                    || row == half && menuOffset == 0 && laneCount == 0
                    || alt && row + 1 == half && menuOffset == 0 && laneCount == 0) {
                style = 0;
            } else {
                style = 3;
            }
            BitmapFontUtil.drawText(graphics, label, 0, menuOffset + y + row * (LINE_HEIGHT + 1) + 1 + 5 + 2, 240, 1, 1, style);
            idx++;
        }
        graphics.setClip(0, 0, 240, SCREEN_HEIGHT);
    }

    private void drawSaveMenu(Graphics graphics, int slot) {
        int textY = (SCREEN_HEIGHT - 18 - labels.length * LINE_HEIGHT + 2 + 4) / 2;
        drawTextList(graphics, labels, textY, 1, false, true, labels.length, -1);
    }

    private void drawTitle(Graphics graphics, String text) {
        combo += 3;
        // Draws 48 one-pixel strips on each edge, fading from shade 250 down to 15.
        for (int col = 0; col < 48; col++) {
            int shade;
            graphics.setColor((shade = 250 - col * 5) << 16 | shade << 8 | shade);
            graphics.fillRect(col, 4, 1, TITLE_HEIGHT);
            graphics.fillRect(240 - col - 1, 4, 1, TITLE_HEIGHT);
        }
        graphics.setColor(16777215);
        graphics.fillRect(0, 1, 240, 2);
        graphics.fillRect(0, 1 + TITLE_HEIGHT + 2 + 2, 240, 2);
        int textWidth;
        // Text wider than the screen starts at x 1 and scrolls by 3 pixels per call, with the same
        // two-copy wrap used for list rows.
        int x = (textWidth = BitmapFontUtil.measureTextWidth(BitmapFontUtil.normalizeText(text))) > 240 ? 1 : (240 - textWidth) / 2;
        if (textWidth >= 240 && combo > 0) {
            int period = textWidth + 30;
            for (int rep = 0; rep < 2; rep++) {
                BitmapFontUtil.drawText(graphics, text, x - combo % period + rep * period, 5, 240, 4, 0, 0);
            }
            return;
        }
        BitmapFontUtil.drawText(graphics, text, x, 5, 240, 4, 0, 0);
    }

    /**
     * max must be non-zero. value must not exceed max: above it, half passes 88 and shade drops
     * below zero, pushing the red value outside 8 bits.
     */
    private static void drawProgressBar(Graphics graphics, int value, int max, int unused1, int y, int unused2, int unused3) {
        BitmapFontUtil.drawGradientBar(graphics, 30, y, 180, 10, 6316128);
        int barW;
        int half = (barW = value * 176 / max) / 2;
        int shade = 88;
        for (int col = half; col > 0; col--) {
            // Shift binds looser than subtraction, so this is (255 - shade) << 16. Red rises from
            // 167 at the right end of the bar toward the left.
            int color = 255 - shade << 16;
            shade--;
            graphics.setColor(color);
            // Fills 2-pixel columns from x 32 up to 30 + 2 * half + 1.
            graphics.fillRect(30 + (col << 1), y + 1, 2, 8);
        }
    }

    private void drawLogo(Graphics graphics) {
        // The logo image is loaded on first use only.
        if (backgroundImage2 == null) {
            loadBackground();
        }
        graphics.drawImage(backgroundImage2, 10, LOGO_Y + 1, 20);
    }

    private void drawMainMenu(Graphics graphics) {
        // Screen 34 draws over the existing frame, without the black clear and the logo.
        if (screenId != 34) {
            paintBlack(graphics);
        }
        if (screenId == 33) {
            drawTitle(graphics, menuLabels[31]);
        } else {
            drawTextList(graphics, new String[]{bonusMode ? new StringBuffer("[alt]").append(menuLabels[48]).append(" ").append(bonusIndex + 1).toString()
                    : new StringBuffer("[alt]").append(menuLabels[75]).append(" ").append(levelIndex + 1).toString(),
                    bonusMode ? new StringBuffer("[scr]").append(itemNames[36 + bonusIndex]).toString()
                    : new StringBuffer("[scr]").append(itemNames[levelIndex]).toString()}, 1, 4, false, false, 0, 0);
        }
        if (screenId != 34) {
            drawLogo(graphics);
        }
        drawTextList(graphics, labels, LOGO_Y + 90 + 2, screenId == 31 ? 1 : 4, false, true, MENU_ROWS - 2, 0);
    }

    private void drawDialog(Graphics graphics, String title, String[] lines) {
        paintBlack(graphics);
        drawTitle(graphics, title);
        drawTextList(graphics, lines, TITLE_BOTTOM + 4, 4, false, true, DIALOG_ROWS, 0);
    }

    /**
     * Returns a value from 0 to |bound| - 1. A bound of zero throws ArithmeticException.
     */
    public static int randomInt(int bound) {
        return Math.abs(random.nextInt() % bound);
    }

    /**
     * Saves first, then clears the changed flag, before switching state.
     */
    private void resetTo(byte newState) {
        saveGame();
        changed = false;
        setState(newState);
    }

    /**
     * Reads record 1 of the store and returns true only when every field was read; an empty store
     * or any Exception returns false. Fields read before a failure keep their new values. The read
     * order is the record layout: byte, byte, int, the cooldowns and flags arrays, three booleans,
     * a byte, a boolean, then seven int pairs only when that boolean is true.
     */
    private boolean loadSave() {
        RecordStore store = null;
        DataInputStream stream = null;
        outer:
        {
            inner:
            {
                try {
                    if ((store = RecordStore.openRecordStore("dmc2d", true)).getNumRecords() == 0) {
                        break outer;
                    }
                    byte[] record = store.getRecord(1);
                    stream = new DataInputStream(new ByteArrayInputStream(record));
                    gameState = stream.readByte();
                    difficulty = stream.readByte();
                    score = stream.readInt();
                    stream.read(cooldowns);
                    stream.read(flags);
                    active2 = stream.readBoolean();
                    extraOption = stream.readBoolean();
                    complete = stream.readBoolean();
                    difficulty2 = stream.readByte();
                    editing = stream.readBoolean();
                    if (editing) {
                        int index = 0;
                        // Exactly seven pairs are read, so hitBoxes must have at least seven rows
                        // of two.
                        while (true) {
                            if (index >= 7) {
                                break inner;
                            }
                            hitBoxes[index][0] = stream.readInt();
                            hitBoxes[index][1] = stream.readInt();
                            index++;
                        }
                    }
                } catch (Exception ex) {
                    break outer;
                } catch (Throwable error) {
                    try {
                        if (stream != null) {
                            stream.close();
                        }
                        if (store != null) {
                            store.closeRecordStore();
                        }
                    } catch (Exception ignored) {
                    }
                    throw error;
                }
            }
            // The stream is always non-null here, because this point is reached only after the
            // record was opened and read.
            try {
                stream.close();
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception ex) {
            }
            return true;
        }
        try {
            if (stream != null) {
                stream.close();
            }
            if (store != null) {
                store.closeRecordStore();
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Returns the first byte of record 1, or 0 when the store is empty or anything throws; the
     * store is closed on every path.
     */
    private static byte loadLastLevel() {
        RecordStore store = null;
        byte level = 0;
        try {
            if ((store = RecordStore.openRecordStore("lg", true)).getNumRecords() != 0) {
                byte[] record = store.getRecord(1);
                DataInputStream stream;
                level = (stream = new DataInputStream(new ByteArrayInputStream(record))).readByte();
                stream.close();
            }
        } catch (Exception ex) {
            return 0;
        } finally {
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception ignored) {
            }
        }
        return level;
    }

    /**
     * Scores and difficulty are zeroed only when progress is not kept. Both resetTo and the
     * following call save, so the new state is written twice.
     */
    private void startNewGame(boolean keepProgress) {
        resetProgress();
        if (!keepProgress) {
            gameState = 0;
            difficulty = 0;
            score = 0;
        }
        resetTo((byte) 5);
        saveGame();
    }

    /**
     * Does nothing unless a continue is allowed.
     */
    private void continueGame() {
        if (canContinue) {
            saveGame();
            changed = false;
            setState((byte) 0);
        }
    }
}
