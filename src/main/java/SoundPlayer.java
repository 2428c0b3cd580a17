/*
 * Plays music and sound effects through MMAPI players held in static fields, so all instances
 * share one current music player and one current effect player. The file extension decides the
 * role: .wav and .awb are effects, and anything else is treated as music. state picks the
 * strategy: 0, 1 and 5 reuse entries of players indexed by sound number, 2 plays nothing, and 6
 * and 7 (6 is what the constructor sets) build a new player for each play and close it when it is
 * stopped.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

final class SoundPlayer {

	static int state;

	static Player musicPlayer;

	static Player sfxPlayer;

	static Player[] players;

	static String[] soundFiles;

	SoundPlayer(int flags, String[] soundNames) {
		state = 6;
		soundFiles = soundNames;
	}

	/**
	 * Returns -1 when no music player exists, otherwise the MMAPI Player state constant.
	 */
	static int getPlayerState() {
		return musicPlayer != null? musicPlayer.getState() : -1;
	}

	/**
	 * Builds an unstarted player from the resource named by soundFiles[soundIndex]: MIDI goes to
	 * musicPlayer, and WAV or AMR-WB goes to sfxPlayer. On IOException or MediaException the field
	 * keeps its previous value.
	 */
	final void createPlayer(int soundIndex) {
		String extension = soundFiles[soundIndex].substring(soundFiles[soundIndex].lastIndexOf('.'));
		extension = extension.toLowerCase();
		try {
			if (extension.equals(".mid")) {
				musicPlayer = Manager.createPlayer(getClass().getResourceAsStream("/" + soundFiles[soundIndex]), "audio/midi");
			}
			else if (extension.equals(".wav")) {
				sfxPlayer = Manager.createPlayer(getClass().getResourceAsStream("/" + soundFiles[soundIndex]), "audio/x-wav");
			}
			else if (extension.equals(".awb")) {
				sfxPlayer = Manager.createPlayer(getClass().getResourceAsStream("/" + soundFiles[soundIndex]), "audio/amr-wb");
			}
			else {
				System.out.println("No this type of sound!!");
			}
		}
		catch (IOException ioException) {
		}
		catch (MediaException mediaException) {
		}
	}

	/**
	 * Every sound is played with the given loop count (-1 loops indefinitely). Starting music stops the previous music
	 * first, and a new effect replaces the current one. If createPlayer fails, the start call
	 * throws and the exception is only printed.
	 */
	final void playSound(int soundIndex, int loopCount) {
		if (soundIndex < 0) {
			return;
		}
		String extension = soundFiles[soundIndex].substring(soundFiles[soundIndex].lastIndexOf('.'));
		extension = extension.toLowerCase();
		boolean sfx = extension.equals(".wav") || extension.equals(".awb");
		// A music request stops the current music before the state switch; an effect is stopped
		// inside the switch when it is replaced.
		if (!sfx) {
			stopMusicPlayer();
		}
		try {
			switch (state) {
				case 0:
				case 1:
				case 5:
					if (sfx) {
						stopSfxPlayer();
						// stopSfxPlayer only stops and deallocates in these states without
						// closing, so the same players entry can be started again later.
						sfxPlayer = players[soundIndex];
						sfxPlayer.setLoopCount(loopCount);
						sfxPlayer.start();
					}
					else {
						musicPlayer = players[soundIndex];
						musicPlayer.setLoopCount(loopCount);
						musicPlayer.start();
					}
				break;
				case 2:
				break;
				case 6:
				case 7:
					if (sfx) {
						// an AMR-WB sound that is still playing is not restarted
						if (!extension.equals(".awb") || sfxPlayer == null || sfxPlayer.getState() != 400) {
							stopSfxPlayer();
							createPlayer(soundIndex);
							sfxPlayer.setLoopCount(loopCount);
							sfxPlayer.start();
						}
					}
					else {
						createPlayer(soundIndex);
						musicPlayer.setLoopCount(loopCount);
						musicPlayer.start();
					}
				break;
			}
		}
		catch (Exception exception) {
			System.out.println("state:" + state + " no:" + soundIndex + " Bug:" + exception);
		}
	}

	/**
	 * States 0, 1 and 5 keep the player for reuse, so it is only stopped and deallocated; 6 and 7
	 * also close it, because a new one is built for each play. A MediaException leaves the field
	 * set, and other states do nothing.
	 */
	static void stopSfxPlayer() {
		switch (state) {
			case 0:
			case 1:
			case 5:
				try {
					if (sfxPlayer != null) {
						sfxPlayer.stop();
						sfxPlayer.deallocate();
						sfxPlayer = null;
						break;
					}
				}
				catch (MediaException mediaException) {
				}
				break;
			case 6:
			case 7:
				try {
					if (sfxPlayer != null) {
						sfxPlayer.stop();
						sfxPlayer.deallocate();
						sfxPlayer.close();
						sfxPlayer = null;
					}
				}
				catch (MediaException mediaException) {
				}
				break;
		}
	}

	/**
	 * Follows the same rules as stopSfxPlayer, applied to musicPlayer.
	 */
	static void stopMusicPlayer() {
		switch (state) {
			case 0:
			case 1:
			case 5:
				try {
					if (musicPlayer != null) {
						musicPlayer.stop();
						musicPlayer.deallocate();
						musicPlayer = null;
						break;
					}
				}
				catch (MediaException mediaException) {
				}
				break;
			case 6:
			case 7:
				try {
					if (musicPlayer != null) {
						musicPlayer.stop();
						musicPlayer.deallocate();
						musicPlayer.close();
						musicPlayer = null;
					}
				}
				catch (MediaException mediaException) {
				}
				break;
		}
	}
}
