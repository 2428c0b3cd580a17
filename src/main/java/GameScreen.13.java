import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public final class GameScreen 
   extends GameCanvas 
   implements Constants, Runnable {
   private int[] pair;
   private byte fadeTicks;
   private boolean moved;
   public static byte screenId;
   public int counter, buttons;
   private int count, ammo, cursor, menuOffset, laneCount;
   private byte difficultyLevel;
   private String[] labels;
   private boolean extraOption;
   public byte[] buffer;
   private Controller controller;
   
   private byte[] counters2;
   private byte[] keyHistory2 = new byte[8];
   public static SoundPlayer soundPlayer = new SoundPlayer(6, ((GameScreen) null).musicFiles);
   public static short [][][] spriteFrames;
   private static final byte[][] byteTableB;
   private static final String[] labels2;
   private byte state, lastBg, bgIndex, energy;
   private boolean bonusMode;
   private byte levelIndex, bonusIndex;
   
   private int bgOffset, 
      timer, 
      bannerSlide;
   private boolean gameOver, 
      pendingBoss;
   private int[][] hitBoxes;
   
   
   private byte[][][] difficultyTable = {
   {   {10, 13, 16, 19, 22}, 
       {10, 30, 50, 70, 90} }, 
   {   {4, 6, 8, 10, 12}, 
       {15, 35, 60, 75, 110} } };
   
   private void setPair(int first, int second) {
      pair[0] = first;
      pair[1] = second;
   }
  
   /**
    * Shifts key into an 8-slot history and raises bgOffset by less the more recently the same key
    * was pressed.
    */
   private void recordKey(byte key) {
	   // A key not in the history adds the full 16, one bgIndex step.
	   int delta16 = 16;
      for (int index = 0; index < 8; index++) {
         if (key != keyHistory2[index])
            continue;
         // Index 3 gives 3 for key codes of 6 and up and 6 for lower codes, against 16 for a new
         // key.
         if (key >= 6)
        	 delta16 = (index << 4) / 16;
         else
        	 delta16 = (index << 4) / 8;
         break;
      }
      // Drops the oldest entry so slot 0 always holds the newest key.
      for (int shift = 7; shift > 0; --shift)
         keyHistory2[shift] = keyHistory2[shift - 1];
      keyHistory2[0] = key;
      bgOffset += delta16;
      // The cap keeps bgIndex within 0..7.
      if (bgOffset > 127)
         bgOffset = 127;
      bgIndex = (byte) (bgOffset / 16);
      if (bgIndex > lastBg) {
         // bannerSlide restarts only on the first rise of bgIndex past lastBg, not on later rises.
         if (!gameOver)
            bannerSlide = 0;
         gameOver = true;
         lastBg = bgIndex;
      }
      if (bgIndex > energy)
         energy = bgIndex;
      // Every key press resets timer to 24.
      timer = 24;
      if (bonusMode && state < 7) {
         byte value = bgIndex;
         byte keyCode = key;
         label0: {
            // bonusIndex 0..4 need key codes 4, 0, 1, 2, 3 in turn; bonusIndex 5 needs bgIndex of
            // 4 or more instead of a key.
            switch (bonusIndex) {// matching bonus key
               case 0: {
                  if (keyCode == 4) {
                     pendingBoss = true;
                     break label0;
                  }
                  break;
               }
               case 1: {
                  if (keyCode == 0) {
                     pendingBoss = true;
                     break label0;
                  }
                  break;
               }
               case 2: {
                  if (keyCode == 1) {
                     pendingBoss = true;
                     break label0;
                  }
                  break;
               }
               case 3: {
                  if (keyCode == 2) {
                     pendingBoss = true;
                     break label0;
                  }
                  break;
               }
               case 4: {
                  if (keyCode == 3) {
                     pendingBoss = true;
                     break label0;
                  }
                  break;
               }
               case 5: {
                  if (value >= 4) {
                     pendingBoss = true;
                     break label0;
                  }
                  break label0;
               }
            }

         }
      }
   }

   private void clearKeyHistory2() {
      int index = 0;
      while (index < 8)
         keyHistory2[index++] = 0;
   }

   private void setWrappedText(String string, int wrapWidth) {
      labels = BitmapFontUtil.wrapText(string, wrapWidth, 1);
   }

   private void buildLabel(int index2) {
      String text1 = storyLines[index2];
      if (bonusMode) {
         int delim;
         // "KS" and "KG" are replaced by key names; 999999 in the second slot means no alternate
         // key is shown.
         if ((delim = text1.indexOf("KS")) > 0) {
            String extra1 = keyName(hitBoxes[4][0]);
            if (hitBoxes[4][1] != 999999)
               extra1 += " " + menuLabels[79] + " " + keyName(hitBoxes[4][1]);
            text1 = text1.substring(0, delim) + extra1 + text1.substring(delim + 2, text1.length());
         }
         if ((delim = text1.indexOf("KG")) > 0) {
            String extra2 = keyName(hitBoxes[5][0]);
            if (hitBoxes[5][1] != 999999)
               extra2 += " " + menuLabels[79] + " " + keyName(hitBoxes[5][1]);
            text1 = text1.substring(0, delim) + extra2 + text1.substring(delim + 2, text1.length());
         }
      }
      setWrappedText(text1, 220);
   }

   private void buildStatusText(boolean prefixPlayer) {
      String text1 = "";
      if (prefixPlayer)
         text1 = "[alt]" + menuLabels[120] + "$" + menuLabels[75] + " " + (levelIndex + 1) + "$";
      text1 = text1 + menuLabels[119] + "$" + menuLabels[129 + counters2[5]];
      // The "#" in the text takes counters2[6], times ten when counters2[5] is 1, so 3 shows as
      // 30.
      int placeholder = counters2[5] == 1 ? counters2[6] * 10 : counters2[6];
      int variantPosition;
      if ((variantPosition = text1.indexOf("#")) > 0)
         text1 = text1.substring(0, variantPosition) + placeholder + text1.substring(variantPosition + 1, text1.length());
      // Flag 1 is not listed when counters2[5] is 4.
      if (counters2[5] != 4)
         if (hasFlag((byte) 1))
            text1 = text1 + "$" + menuLabels[134];
      if (hasFlag((byte) 2))
         text1 = text1 + "$" + menuLabels[135];
      if (hasFlag((byte) 4))
         text1 = text1 + "$" + menuLabels[136];
      setWrappedText(text1, 220);
   }

   private void updateCursor(int delta) {
      // laneCount 8 scrolls down and 16 up; each step past H moves ammo by one with wraparound,
      // and scrolling stops once ammo reaches cursor.
      if (laneCount == 8) {
         menuOffset += delta;
         if (menuOffset >= H + 1) {
            ammo = ammo - 1 >= 0 ? ammo - 1 : count - 1;
            menuOffset = 0;
            if (ammo == cursor)
               laneCount = 0;
         }
      } else if (laneCount == 16) {
         menuOffset -= delta;
         if (menuOffset <= -H - 1) {
            ammo = ammo + 1 < count ? ammo + 1 : 0;
            menuOffset = 0;
            if (ammo == cursor)
               laneCount = 0;
         }
      }
   }

   private void computeMode() {
      if (extraOption) {
         cursor = 2;
         return;
      }
      cursor = 1;
   }

   protected final void hideNotify() {
      // Returning early keeps difficultyLevel from being overwritten with 56 when hidden twice.
      if (screenId == 56)
         return;
      difficultyLevel = screenId;
      setState((byte) 56);
      if (controller != null)
         controller.pause();
      fadeTicks = 0;
      moved = false;
   }

   private void exitGame() {
      // The save thread starts before the MIDlet reports it is destroyed.
      new SaveThread(this).start();
      ((MIDlet) DMC2DMIDlet.instance).notifyDestroyed();
   }

   static String space(GameScreen screen) {
      return " ";
   }
}
