import javax.microedition.lcdui.game.GameCanvas;

public final class DevilMayCry_J_Canvas extends GameCanvas implements
		Runnable, GameConstants, ConstantsUtilInput {

	public final class DMC_MissionBunki {
		String title;
		byte[] info = null;

		public void init() {
			info = new byte[7];
			reset();
		}

		/**
		 * Needs init first; after term, info is null and this throws NullPointerException. Slots 5
		 * and 6 are not cleared here and keep their earlier values.
		 */
		public void reset() {
			info[0] = 0; // [0...]:地震フラグ : 0...ナシ, other...アリ時間
			info[1] = 0; // [1...] id
			info[2] = -1; // [2...]指輪 0...Blue, 1...Yellow, 2...Red
			info[3] = -1; // [3...以下ハエのイベント
			info[4] = -1;
		}

		public void term() {
			info = null;
		}
	}

	public final class DMC_MissionResult {
		int[] info = null;
		int b_arm; // アーム・スタイル買い物忘れのペナルティ
		int b_orb; // オーブ10の倍数以外のペナルティ
		int exp;

		/**
		 * Unlike DMC_MissionBunki, this does not call reset, so info[4] stays 0 until reset runs.
		 */
		public void init() {
			info = new int[6];
		}

		public void reset() {
			for (int i = 0; i < 6; i++) {
				info[i] = 0;
			}
			// Slot 4 is the one entry that resets to 1 rather than 0.
			info[4] = 1;
			b_arm = 0;
			b_orb = 0;
			exp = 0;
		}

		public void term() {
			info = null;
		}
	}

	public final class DMC_SaveData {
		byte f_init;
		byte sound;
		int[] key = null;
		byte init;
		/**
		 * 0xff cast to byte is -1.
		 */
		byte gomi = (byte) 0xff;

		byte fol_type; // Lv4以上の時: Callなしはマイナス値を入れる、ありなら対応番号。マイナスなら自分が割り振る。
		byte[] clear = null;
		byte[] rank = null; // 0~4
		byte[] route = null;
		byte[] footmark = null;
		byte[] soubi = null; // 0...sword, 1...gun, 2...style, 3...accessory
		byte[] have = null;
		byte[] dl = null;
		byte[] challenge = null; // 0...mission clear 1...bloody

		byte[] treasure = null;
		byte[] kabegami = null;
		byte[] l_sword = null;
		byte[] l_gun = null;
		byte[] l_style = null;
		byte[] item = null;
		int[] score = null;
		int orb = 0;
		int[] exp = null;

		/**
		 * Each call allocates fresh zeroed arrays. term nulls them again, but the scalar fields
		 * keep their values.
		 */
		public void init() {
			key = new int[5];
			clear = new byte[50];
			rank = new byte[50];
			route = new byte[50];
			footmark = new byte[10];
			soubi = new byte[4];
			have = new byte[11];
			dl = new byte[6];
			challenge = new byte[3];
			treasure = new byte[8];
			kabegami = new byte[5];
			l_sword = new byte[3];
			l_gun = new byte[3];
			l_style = new byte[2];
			item = new byte[7];
			score = new int[12];
			exp = new int[2];
		}

		public void term() {
			key = null;
			clear = null;
			rank = null;
			route = null;
			footmark = null;
			soubi = null;
			have = null;
			dl = null;
			challenge = null;
			treasure = null;
			kabegami = null;
			l_sword = null;
			l_gun = null;
			l_style = null;
			item = null;
			score = null;
			exp = null;
		}
	}

}
