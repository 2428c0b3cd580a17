/*
 * Plays one of three bundled MIDI tracks at a time through players kept in a static array, so
 * every instance shares them. init must run first: it builds and prefetches a player per file in
 * MID_FILES, filling only the MIDI row. playMIDI closes and rebuilds the chosen player, after
 * stopping the others. stopMIDI and stopOtherMIDI stop players and then wait briefly for them to
 * leave STARTED. term stops everything and closes and drops each player. The AMR methods are empty
 * and all media errors are swallowed.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

class J_Sound
{
    /**
     * Row indexes into soundPlayer; only the MIDI row is ever filled, by init, so soundPlayer[AMR]
     * stays null.
     */
    private static final int MIDI = 0;
    private static final int AMR = 1;

    /* 各状态音乐 */
    private static Player[][] soundPlayer = new Player[2][];

    public J_Sound ()
    {
    }

    public void playAMR (int i, boolean i_loop)
    {
    }

    /**
     * i indexes MID_FILES and i_track is unused. A started track returns at once, so calling this
     * every frame keeps it playing without restarts; otherwise the player is rebuilt so the new
     * loop count applies, where -1 loops forever.
     */
    public void playMIDI(int i, int i_track, boolean i_loop)
    {
	try{
	    if (soundPlayer[MIDI][i] != null && soundPlayer[MIDI][i].getState() == Player.STARTED)
		return;
	    stopOtherMIDI(i);
	    if (soundPlayer[MIDI][i] != null)
		soundPlayer[MIDI][i].close();
	    soundPlayer[MIDI][i] = Manager.createPlayer(getClass().getResourceAsStream("/"+MID_FILES[i]), "audio/midi");
	    soundPlayer[MIDI][i].realize();
	    soundPlayer[MIDI][i].prefetch();
	    if (i_loop)
		soundPlayer[MIDI][i].setLoopCount(-1);
	    else
		soundPlayer[MIDI][i].setLoopCount(1);
	    soundPlayer[MIDI][i].start();
	}catch(Exception e) { }
    }

    public void stopAMR ()
    {
    }

    /**
     * For each other player, each poll sleeps 1 ms, and a player is given at most 99 polls to
     * leave STARTED.
     */
    public void stopOtherMIDI(int id)
    {
	try {
	    for (int i = 0; i < soundPlayer[MIDI].length; i++){
		if(i != id){
		    if (soundPlayer[MIDI][i] != null && soundPlayer[MIDI][i].getState() == Player.STARTED)
			soundPlayer[MIDI][i].stop();
		    for (int n = 0; n < 99; n++) {
			if (soundPlayer[MIDI][i] != null && soundPlayer[MIDI][i].getState() != Player.STARTED)
			    break;
			Thread.sleep(1);
		    }
		}
	    }
	}catch (Exception e) { }
    }

    /**
     * The argument is ignored and every MIDI player is stopped.
     */
    public void stopMIDI(int i_track)
    {
	try {
	    for (int i = 0; i < soundPlayer[MIDI].length; i++) {
		if (soundPlayer[MIDI][i] != null && soundPlayer[MIDI][i].getState() == Player.STARTED)
		    soundPlayer[MIDI][i].stop();
		for (int n = 0; n < 99; n++) {
		    if (soundPlayer[MIDI][i] != null && soundPlayer[MIDI][i].getState() != Player.STARTED)
			break;
		    Thread.sleep(1);
		}
	    }
	}catch (Exception e) { }
    }
    
    public void stopAll ()
    {
	     stopAMR();
	     stopMIDI(0);
    }

    final String[] MID_FILES = { "m_start.mid", "battle.mid", "stage4.mid" };

    /**
     * Both arguments are unused. If this has not run, soundPlayer[MIDI] is null and the play and
     * stop calls end in their swallowed exception.
     */
    public void init(int i_sword,int i_gun)
    {
	try {
	    int i;
	    
	    soundPlayer[MIDI] = new Player[MID_FILES.length];
	    for(i=0;i<MID_FILES.length;i++) {
		soundPlayer[MIDI][i] = Manager.createPlayer(getClass().getResourceAsStream("/"+MID_FILES[i]), "audio/midi");
		soundPlayer[MIDI][i].realize();
		soundPlayer[MIDI][i].prefetch();		
	    }
	} catch (Exception e) { }
    }

    /**
     * Expects init to have filled the MIDI row, since this loop reads its length outside any try.
     */
    public void term ()
    {
	stopAll();
	
	// Closing the players and dropping the references lets the collector reclaim them before System.gc().
	for(int i=0; i<soundPlayer[MIDI].length; i++) { if (soundPlayer[MIDI][i] != null) soundPlayer[MIDI][i].close(); soundPlayer[MIDI][i] = null; }

	System.gc();
    }
}
