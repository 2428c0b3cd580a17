import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

public final class GameScreen extends GameCanvas implements Constants, Runnable {	
	
	public static SoundPlayer soundPlayer = new SoundPlayer(6, musicFiles);

	
	private static final byte[][][] animTimings;
	private byte gameState = 0, difficulty = 0;
	private int score = 0;	
	private String[] labels;
	private byte[] cooldowns;
	private byte[] flags;	
	private boolean complete;
	private int[][] hitBoxes;	
	private boolean extraOption;
	private boolean editing;
	private byte difficulty2;
	private boolean active2;
		
	
	private void saveGame() {
		RecordStore recordStore = null;
		DataOutputStream dataOutputStream = null;
		// Deleting first leaves exactly one record after addRecord; if a later write fails, the
		// old save is already gone and nothing replaces it.
		try { RecordStore.deleteRecordStore("dmc2d"); } catch (Exception e) {}
		try {
			recordStore = RecordStore.openRecordStore("dmc2d", true);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			dataOutputStream = new DataOutputStream(byteArrayOutputStream);			
			// This write order is the record layout; inserting or reordering a field shifts the
			// offset of every field after it.
			dataOutputStream.writeByte(gameState);
			dataOutputStream.writeByte(difficulty);
			dataOutputStream.writeInt(score);
			// Both arrays are written raw with no length prefix, so their lengths must stay fixed
			// for later fields to be found.
			dataOutputStream.write(cooldowns);
			dataOutputStream.write(flags);
			dataOutputStream.writeBoolean(active2);
			dataOutputStream.writeBoolean(extraOption);
			dataOutputStream.writeBoolean(complete);
			dataOutputStream.writeByte(difficulty2);		
			dataOutputStream.writeBoolean(editing);
			// the seven coordinate pairs are only stored when the flag is set
			if (editing) {	
				// Needs at least seven rows of two ints: 7 × 2 × 4 = 56 bytes.
				for (int index = 0; index < 7; index++) {
					dataOutputStream.writeInt(hitBoxes[index][0]);
					dataOutputStream.writeInt(hitBoxes[index][1]);
				}
				}			
			byte[] recordData = byteArrayOutputStream.toByteArray();
			recordStore.addRecord(recordData, 0, recordData.length);
		} catch (Exception e) {
		} finally {
			try {
				if (dataOutputStream != null) dataOutputStream.close();
				if (recordStore != null) recordStore.closeRecordStore();
			} catch (Exception e2) {}
		}		
	}
		
	private static void saveLog(byte LogTrigger) {
		RecordStore recordStore = null;
		DataOutputStream dataOutputStream = null;
		// Same delete-then-add pattern: the store only ever holds the latest one-byte trigger.
		try { RecordStore.deleteRecordStore("lg"); } catch (Exception e) {}
		try {
			recordStore = RecordStore.openRecordStore("lg", true);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			dataOutputStream = new DataOutputStream(byteArrayOutputStream);			
			dataOutputStream.writeByte(LogTrigger);					
			byte[] recordData = byteArrayOutputStream.toByteArray();
			recordStore.addRecord(recordData, 0, recordData.length);
		} catch (Exception e) {
		} finally {
			try {
				if (recordStore != null) recordStore.closeRecordStore();
			} catch (Exception e2) {}
		}		
	}				
		
}
