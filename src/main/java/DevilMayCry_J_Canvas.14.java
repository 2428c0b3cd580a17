import com.mascotcapsule.micro3d.v3.Vector3D;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/*
 * This file is an excerpt of a larger class. It holds the enemy warp and
 * orb logic, the math helpers for angles and square roots, and the record
 * store routines that load, save, reset and unlock game data.
 *
 * Members declared elsewhere in the class and used here:
 *   private void gi_moveModel(int i_id, int i_x, int i_y, int i_z)
 *   int M3D_Vec3_Length(Vector3D in_v)
 *   private int getGridXZ(int i_x, int i_z)
 *   private void rotateObjectTarget(int i_id, int i_target)
 *   private int calcBattleFunc(int i_mode, int i_param)
 */
public final class DevilMayCry_J_Canvas extends GameCanvas implements Runnable, GameConstants, ConstantsUtilInput {
    private static Random m_Random = new Random();
    private static int[] m_aPosX; // H  x position [tempBuffer memory]
    private static int[] m_aPosY; // H  y position [tempBuffer memory]
    private static int[] m_aPosZ; // H  z position [tempBuffer memory]
	private static int[] m_aOldPosX; // H  previous x position [tempBuffer memory]
    private static int[] m_aOldPosZ; // H  previous z position [tempBuffer memory]
    private static int[] m_aRotateY; 		// H  Y rotation angle [data]
    private static DMC_Map m_DMC_Map = null; // Map [DMC_Map object entity]
    private static int[] m_nSoubiStatus = null; // Weapon details [Item details] load
    private static int m_nNowMissionNo = 0; // No. of the current mission [MissionTable]
    private static int m_nOldMissionNo = 0; // Mission No. that played before [MissionTable]
	static boolean m_bSoundPlay = false; // Availability of the sound play [sound]
    private static int[] m_nKeyConfig = null; // Key config [Key Config details] MIDP key No.
	
    // arctan2 table, packed as one bit per step
    static byte[] ATanTableS;

    static short[] ATanTable; // arctan2 table

	private static int[] m_aGridXZ; // IA[MAX_NUM] Battle Object ID [GridNo XZ]
	private static int[] m_aGridY;	// IA[MAX_NUM] battle Object ID [Y GridNo]
	private static int[][] m_aaPlayerInfo; // AA[MAX_NUM][]  Individual Character Info
	/** Orb coordinate  */
	private static Vector3D[] m_OrbPos;
	/**
	 * Orb
	 * [][0] Character No. [][1] Attack on [][2] append Status [][3] Append lifetime
	 */
	private static int[][] m_OrbStatus;

	private boolean easyMode;  // Easy Mode
	
	DMC_SaveData m_acSaveData = new DMC_SaveData(); // Object Save
	
	byte languageSelected;
	
	/**
	 * Makes up to three attempts. Near the player (under 1000) the enemy jumps to the player's far
	 * side with a new facing; otherwise it moves 1000 forward. A try is repeated only when it
	 * stayed near the player with its facing unchanged.
	 */
	private void runEnemyWarp(int i_id) {
    	Vector3D a_Vec = new Vector3D();
    	int a_OldRotateY = m_aRotateY[i_id];
		int a_Dis = 0;

		a_Vec.x = m_aPosX[i_id] - m_aPosX[0];
		a_Vec.y = m_aPosY[i_id] - m_aPosY[0];
		a_Vec.z = m_aPosZ[i_id] - m_aPosZ[0];
		a_Dis = M3D_Vec3_Length(a_Vec);
		if (a_Dis == 0) a_Dis = 1;

		for (int i = 0; i < 3; i++) {
		    
			if (a_Dis < 1000) {
			    
			    m_aPosX[i_id] = m_aPosX[0];
			    m_aPosY[i_id] = m_aPosY[0];
			    m_aPosZ[i_id] = m_aPosZ[0];
    			// The sign bit is cleared before the modulo, so the offset stays in 1024..3071 on
    			// a 4096-per-turn scale. The new facing is therefore at least a quarter turn away
    			// from the old one. For example, old 3000 plus 3071 gives 6071, which is stored as
    			// 1975.
    			m_aRotateY[i_id] = (a_OldRotateY + (1024 + (m_Random.nextInt() >>> 1) % (2048))) % (4096);
    			// Places the enemy one unit inside the sum of both widths, then turns it to face
    			// the player.
    			gi_moveModel(i_id, 0, 0, m_aaPlayerInfo[0][4] + m_aaPlayerInfo[i_id][4] - 1);
    			rotateObjectTarget(i_id, 0);
			} else {
    			gi_moveModel(i_id, 0, 0, 1000);
			}
			m_aGridXZ[i_id] = getGridXZ(m_aPosX[i_id], m_aPosZ[i_id]);
    		// When the target is off the grid or on a level of 31 or more, only X and Z return to
    		// the previous position; Y keeps its current value.
    		if (m_aGridXZ[i_id] == -1 || m_DMC_Map.level[m_aGridXZ[i_id]] >= 31) {
    			m_aPosX[i_id] = m_aOldPosX[i_id];
    			m_aPosZ[i_id] = m_aOldPosZ[i_id];
    			m_aGridXZ[i_id] = getGridXZ(m_aPosX[i_id], m_aPosZ[i_id]);
    		} else {
                // Height comes from the level's low byte in steps of 150, and the Y grid is that
                // level again, so level 4 gives 600 and grid 4.
                m_aPosY[i_id] = (m_DMC_Map.level[m_aGridXZ[i_id]] & (255)) * 150;
                m_aGridY[i_id] = m_aPosY[i_id] / 150;
    		}
    		
    		for (int j = 1; j <= 3; j++) {
				if (j == i_id) continue;
				// Only slots 1 to 3 are tested, skipping the enemy itself and any slot whose [1]
				// is 0.
				if (m_aaPlayerInfo[j][1] == 0) continue;
	    		a_Vec.x = m_aPosX[i_id] - m_aPosX[j];
	    		a_Vec.y = m_aPosY[i_id] - m_aPosY[j];
	    		a_Vec.z = m_aPosZ[i_id] - m_aPosZ[j];
	    		a_Dis = M3D_Vec3_Length(a_Vec);
    			if (a_Dis == 0) a_Dis = 1;
    			
	    		int a_width = m_aaPlayerInfo[j][4] + m_aaPlayerInfo[i_id][4];
	    		
                if (a_Dis < a_width) {
                    // An overlap undoes both the move and the new facing, so the retry test below
                    // sees the old angle.
                    m_aPosX[i_id] = m_aOldPosX[i_id];
                    m_aPosZ[i_id] = m_aOldPosZ[i_id];
                    m_aRotateY[i_id] = a_OldRotateY;
                    break;
                }
			}

            // Retry only while still close to the player with the angle unchanged
            if (a_Dis < 1000 && m_aRotateY[i_id] == a_OldRotateY) {
                continue;
            }
            return;
		}
    }
	
    private void setOrb(int i_id) {
        // The orb slot is i_id - 1, so i_id must be 1 or more. Y is lifted by 300 and Z is stored
        // negated.
        m_OrbPos[i_id - 1].x = m_aPosX[i_id];
        m_OrbPos[i_id - 1].y = m_aPosY[i_id] + 300;
        m_OrbPos[i_id - 1].z = -m_aPosZ[i_id];
        m_OrbStatus[i_id - 1][0] = 3;
        m_OrbStatus[i_id - 1][1] = calcBattleFunc(0, i_id);
        m_OrbStatus[i_id - 1][3] = 300;
        // [2] is set only when [1] is 0 or 1; any other result leaves the previous value.
        if (m_OrbStatus[i_id - 1][1] == 0) {
            m_OrbStatus[i_id - 1][2] = calcBattleFunc(4, i_id);
        } else if (m_OrbStatus[i_id - 1][1] == 1) {
            m_OrbStatus[i_id - 1][2] = calcBattleFunc(1, -1);
        }
        
        m_aaPlayerInfo[i_id][23] = 0;
    }
    
	/**
	 * Returns the angle of (nX, nY) at 1024 per quarter turn, from -2048 to 2048, and a negative
	 * nY gives a negative angle. Both inputs 0 give 0. For example, nY 5 with nX 0 gives 1024, and
	 * nY 0 with nX -5 gives 2048.
	 */
	static int atan2(int nY, int nX) {
		int result;
		int ax = Math.abs(nX);
		int ay = Math.abs(nY);

		if (ATanTable == null) {
			// The table is built once, on the first call, from the packed bits. Each entry is the
			// previous one plus one bit, so it never decreases, and it holds eight entries per
			// packed byte plus a leading zero. The packed array is dropped afterwards, so the
			// table must never be cleared again.
			ATanTable = new short[ATanTableS.length * 8 + 1];

			ATanTable[0] = 0;
			for (int i = 0; i < ATanTable.length - 1; i++) {
				ATanTable[i + 1] = (short)(ATanTable[i] + (((int)ATanTableS[i >> 3] >> (i & 0x07)) & 1));
			}
			ATanTableS = null;
		}

		if (ax > ay) {
			if (nX == 0) { // avoid division by zero
				return 0;
			}
		} else {
			if (nY == 0) { // avoid division by zero
				return 0;
			}
		}

        int ar;
        
		if (ax > ay) {
		    // The smaller magnitude is divided by the larger and scaled to the last index, so the
		    // index runs from 0 up to the last entry when both magnitudes are equal. The product
		    // must fit in an int.
		    ar = ATanTable[(ay * (ATanTable.length -1)) / ax];
		} else {
			ar = ATanTable[(ax * (ATanTable.length -1)) / ay];
		}

		if (nX >= 0) {
			if (nY >= 0) {	// (0°-90°)
				if (ax > ay) {
					result = 0 + ar;
				} else {
					result = 1024 - ar;
				}
			} else {			// (270°-360°)
				if (ax > ay) {
					result = 0 - ar;
				} else {
					result = -1024 + ar;
				}
			}
		} else {
			if (nY >= 0) {	// (90°-180°)
				if (ax > ay) {
					result = 2048 - ar;
				} else {
					result = 1024 + ar;
				}
			} else {			// (180°-270°)
				if (ax > ay) {
					result = -2048 + ar;
				} else {
					result = -1024 - ar;
				}
			}
		}

		return result;
	}

	/** Square root calculation  */
	long sqrt2(long nX) {
		if (nX <= 0) {
		    return nX == 0 ? 0 : -1;
		}

		long nS, nLast;
		nS = (nX > 1) ? nX : 1;
		do {
			nLast = nS;
			nS = (nX / nS + nS) / 2;
		} while (nS < nLast);

		return nLast;
	}

    /** 
     * Check the data in record store
     * @param start Store First No.
     * @param end Store end No. (exclusive)
     * @return true: the check string record is present / false: otherwise
     */
    private boolean rs_isData(int start, int end) {
    	RecordStore RS = null; // Record Store
    	byte[] byteBuf = (byte[])null;
    	boolean ret = false;
    	
    	// Entry i is the record count of store i and matches the array saved there. Only 3 score
    	// entries are kept, although rs_InitData clears 12.
    	int[] a_RecordNum = {1, 1, 5, 1, 50, 50, 50, 10, 4, 11, 5, 3, 8, 5, 3, 3, 2, 7, 3, 1, 2, 1,
    			1, 1, 1};

    	for (int i = start; i < end; i++) {
    		try {
        		RS = RecordStore.openRecordStore(i + "", true);
        		// Stores 0 to 24 are named by their decimal number, and each must hold the count
        		// listed for it. A store with too few records is padded with one-byte records
        		// holding the text "0", which the parsed stores read as 0. A store with too many
        		// records is left as it is.
        		if (RS.getNumRecords() != a_RecordNum[i]) { // Different record No.
        			for (int j = RS.getNumRecords(); j < a_RecordNum[i]; j++) {
        				RS.addRecord("0".getBytes(), 0, 1);
        			}
        		} else { // The same records No.
        			// Only store 24 is checked for the marker, and only when its count already
        			// matched, so a store padded in this call never reports true.
        			if (i == 24) { // In the case of the same RecordNo. check checking string
        				byteBuf = RS.getRecord(1);
        				if ("rsdmc".equals(new String(byteBuf)) == true) {
        					ret = true;
        				}
        			}
        		}
        		RS.closeRecordStore();
        	} catch (RecordStoreException rsEx) {;}
    	}
    	return ret;
    }
    
    /** 
	     * Initialize Record Store
	     */
	private void rs_InitData() {

		// Only fields in memory are reset and nothing is written to the store; dl, fol_type,
		// f_init and gomi keep their values.
		m_acSaveData.sound = 0;		// sound

		// Key configuration
        m_acSaveData.key[0] = 640;	// Sys Key
	    m_acSaveData.key[1] = 65600; // DASH keys
	    m_acSaveData.key[2] = 3072;	// Gun Keys
	    m_acSaveData.key[3] = 10; // Attack keys
	    m_acSaveData.key[4] = 1; // Target keys

	    // Mission No.1 is always cleared
        m_acSaveData.clear[0] = 1;
        
        // Mission cleared flags
        for (int i = 1; i < 50; i++) {
        	m_acSaveData.clear[i] = 0;
        }

        // Mission rank table
        for (int i = 0; i < 50; i++) {
        	m_acSaveData.rank[i] = -1;
        }
        
        // Mission route
        for (int i = 0; i < 50; i++) {
        	m_acSaveData.route[i] = 0;
        }

		// footprint usable/unavailable
		for (int i = 0; i < 10; i++) {
			m_acSaveData.footmark[i] = 0;
		}

        // Now present, and old No. of mission
        m_nOldMissionNo = 0;
        m_nNowMissionNo = 0;

		// Devil Trigger weapon details
		for (int i = 0; i < 4; i++) {
			m_acSaveData.soubi[i] = 0;
		}
		
		// Owned items
		for (int i = 0; i < 11; i++) {
			m_acSaveData.have[i] = 0;
		}
		
		for (int i = 0; i < 5; i++) {
		}
		m_acSaveData.have[0] = 1;
		m_acSaveData.have[3] = 1;
		m_acSaveData.have[6] = 1;
		m_acSaveData.have[7] = 1;

		// Photo Shoot
		for (int i = 0; i < 3; i++) {
			m_acSaveData.challenge[i] = 0;
		}
		m_acSaveData.challenge[0] = 1;

		// Treasure
		for (int i = 0; i < 8; i++) {
			m_acSaveData.treasure[i] = 0;
		}

		// Picture wall
		for (int i = 0; i < 5; i++) {
			m_acSaveData.kabegami[i] = 0;
		}

		// Special weapon equipment
		for (int i = 0; i < 3; i++) {
			m_acSaveData.l_sword[i] = 0;
		}

		for (int i = 0; i < 3; i++) {
			m_acSaveData.l_gun[i] = 0;
		}

		for (int i = 0; i < 2; i++) {
			m_acSaveData.l_style[i] = 0;
		}

		// item
		for (int i = 0; i < 7; i++) {
			m_acSaveData.item[i] = 0;
		}

        for (int i = 0; i < 12; i++) {
            m_acSaveData.score[i] = 0;
        }
        
        m_acSaveData.orb = 0;
        
        // EXP. of devil entity
        for (int i = 0; i < 2; i++) {
        	m_acSaveData.exp[i] = 0;
        }
        
		// initialization flag
		m_acSaveData.init = 0;
	}
	
	 /**
	     * reset all missions
	     */
	    private void rs_resetAllMissions() {
	        // The first mission is always cleared
	        m_acSaveData.clear[0] = 1;
	        
	        // Mission cleared flags
	        for (int i = 1; i < 50; i++) {
	        	m_acSaveData.clear[i] = 0;
	        }

	        // Mission score cancellation
	        for (int i = 0; i < 50; i++) {
	        	m_acSaveData.rank[i] = -1;
	        }
	        
	        // Mission route
	        for (int i = 0; i < 50; i++) {
	        	m_acSaveData.route[i] = 0;
	        }

			// footprint usable/unavailable
			for (int i = 0; i < 10; i++) {
				m_acSaveData.footmark[i] = 0;
			}

			// Now present, and old No. of mission
	        m_nOldMissionNo = 0;
	        m_nNowMissionNo = 0;
	        
			// item
			for (int i = 0; i < 7; i++) {
				m_acSaveData.item[i] = 0;
			}
			// Equipment, owned items and collectibles are kept; only mission progress and items
			// are reset before saving.
			rs_SaveData(false);  // Save data
	    }
	    
    /** 
	     * Record Store unlock cheat
	     * @param type Mode
	     * 0: clear all missions, 1: clear all missions but the last and move to it,
	     * 2 or more: unlock all equipment and items
	     */
	private void rs_UnlockAll(int type) {
		// Neither mode saves, so rs_SaveData must be called afterwards to keep the result.
		if (type < 2) {
			// Mission cleared flags
			for (int i = 0; i < 50 - (type == 1 ? 1 : 0); i++) {
				// Type 1 leaves the last mission's flag as it was and moves the current mission to
				// 49.
				m_acSaveData.clear[i] = 2;
			}

			// Mission rank score
			for (int i = 0; i < 50; i++) {
				m_acSaveData.rank[i] = 1;
			}
			
	        // Mission route
	        for (int i = 0; i < 50; i++) {
	        	m_acSaveData.route[i] = 1;
	        }

			// usable footprint / usable all (cheating)
			for (int i = 0; i < 10; i++) {
				m_acSaveData.footmark[i] = 1;
			}

			if (type == 1) {
				// Now present, and old No. of mission
				m_nOldMissionNo = 49;
				m_nNowMissionNo = 49;
			}
		} else { // All / Photo Shoot Forced open
			// Devil Trigger weapon details
			for (int i = 0; i < 4; i++) {
				m_acSaveData.soubi[i] = 1;
			}
			// Owned items
			for (int i = 0; i < 11; i++) {
				m_acSaveData.have[i] = 1;
			}

			// Photo Shoot
			for (int i = 0; i < 3; i++) {
				m_acSaveData.challenge[i] = 1;
			}

			// Treasure
			for (int i = 0; i < 8; i++) {
				m_acSaveData.treasure[i] = 1;
			}
			
			// Picture wall
			for (int i = 0; i < 5; i++) {
				m_acSaveData.kabegami[i] = 1;
			}
			
			// Special weapon equipment
			for (int i = 0; i < 3; i++) {
				m_acSaveData.l_sword[i] = 1;
			}
			for (int i = 0; i < 3; i++) {
				m_acSaveData.l_gun[i] = 1;
			}
			for (int i = 0; i < 2; i++) {
				m_acSaveData.l_style[i] = 1;
			}
			
			// item
			for (int i = 0; i < 7; i++) {
				m_acSaveData.item[i] = 2;
			}
		}
	}
	
	/** 
	     * Load the Record Store
	     */
	private void rs_LoadData() {

		RecordStore RS = null; // Record Store
		byte[] byBuf = (byte[])null; // buffer

		// A failing store ends the load at that point. Values read from earlier stores are kept,
		// and later fields stay as they were.
		try {
			for (int i = 0; i < 23; i++) {
				RS = RecordStore.openRecordStore(i + "", true);
				// Record j + 1 fills array index j, so a store's record count must not exceed its
				// array size.
				for (int j = 0; j < RS.getNumRecords(); j++) {
					byBuf = RS.getRecord(j + 1);
					switch (i) {
    				case 0:
    					m_acSaveData.f_init = byBuf[0];
    					break;
    				case 1:
    					m_acSaveData.sound = byBuf[0]; // sound
    					break;
    				case 2:
    					m_acSaveData.key[j] = Integer.parseInt(new String(byBuf)); // Key config
    					break;
    				case 3:
    	       			m_acSaveData.fol_type = byBuf[0]; // Follower toggle
    					break;
    				case 4: // cleared mission
    	       			m_acSaveData.clear[j] = byBuf[0];
    					break;
    				case 5:
    	       			m_acSaveData.rank[j] = byBuf[0]; // Mission Score
    					break;
    				case 6:
    	       			m_acSaveData.route[j] = byBuf[0]; // route
    					break;
    				case 7:// Footprint possession
    	       			m_acSaveData.footmark[j] = byBuf[0];
    					break;
    				case 8:
    	       			m_acSaveData.soubi[j] = byBuf[0]; // Devil Trigger weapon details
    					break;
    				case 9: // own-items
    	       			m_acSaveData.have[j] = byBuf[0];
    					break;
    				case 10:
    	       			m_acSaveData.dl[j] = byBuf[0]; // DL Level
    					break;
    				case 11: // Photo Shoot use
    	       			m_acSaveData.challenge[j] = byBuf[0];
    					break;
    				case 12: // Treasure
    	       			m_acSaveData.treasure[j] = byBuf[0];
    					break;
    				case 13:
    	       			m_acSaveData.kabegami[j] = byBuf[0]; // Picture wall
    					break;
    				case 14:
    	       			m_acSaveData.l_sword[j] = byBuf[0]; // Special weapon equipment
    					break;
    				case 15:
    	       			m_acSaveData.l_gun[j] = byBuf[0];
    					break;
    				case 16:
    	       			m_acSaveData.l_style[j] = byBuf[0];
    					break;
    				case 17: // item
    	       			m_acSaveData.item[j] = byBuf[0];
    					break;
    				case 18:
    	       			m_acSaveData.score[j] = Integer.parseInt(new String(byBuf)); // score
    					break;
    				case 19:
    	       			m_acSaveData.orb = Integer.parseInt(new String(byBuf)); // Orb
    					break;
    				case 20:
    	       			m_acSaveData.exp[j] = Integer.parseInt(new String(byBuf));
    					break;
    				case 21:
    					m_acSaveData.init = byBuf[0];
    					break;
    				case 22:
    					m_acSaveData.gomi = byBuf[0];
    					break;
					default:
					}
				}
				RS.closeRecordStore();
			}
		} catch (RecordStoreException rsEx) {;}
	}
	
	/** 
	     * Save the result
	     * @param i_flag true sets the init flag record, false clears it
	     */
	private void rs_SaveData(boolean i_flag) {
		RecordStore RS = null; // Record Store
		byte[] byBuf = new byte[1]; // buffer

		try {
			// The current sound, key and equipment settings are copied in first so that they are
			// what gets written.
			rs_RenewData();
			for (int i = 0; i < 23; i++) {
				RS = RecordStore.openRecordStore(i + "", true);
				int a_num = RS.getNumRecords();
				// Only existing records are overwritten, so each store must already hold its full
				// count, as rs_isData arranges.
				for (int j = 0; j < a_num; j++) {
					boolean a_isStr = false;
					int a_Int = 0;
					switch (i) {
        				case 0:
        					// Store 0 records whether this save set the init flag;
        					// rs_resetAllMissions saves with it cleared.
        					if (i_flag) {
        						m_acSaveData.f_init = 1;
        					} else {
        						m_acSaveData.f_init = 0;
        					}
        					byBuf[0] = m_acSaveData.f_init;
        					break;
        				case 1:
        					byBuf[0] = m_acSaveData.sound; // sound
        					break;
        				case 2:
        					a_isStr = true;
        					a_Int = m_acSaveData.key[j]; // Key config
        					break;
        				case 3:
        	       			byBuf[0] = m_acSaveData.fol_type; //Follower toggle
        					break;
        				case 4: // cleared mission
        	       			byBuf[0] = m_acSaveData.clear[j];
        					break;
        				case 5:
        	       			byBuf[0] = m_acSaveData.rank[j]; // Mission Score
        					break;
        				case 6:
        	       			byBuf[0] = m_acSaveData.route[j]; // route
        					break;
        				case 7:// Footprint possession
        	       			byBuf[0] = m_acSaveData.footmark[j];
        					break;
        				case 8:
        	       			byBuf[0] = m_acSaveData.soubi[j]; // Devil Trigger weapon details
        					break;
        				case 9: // own-items
        	       			byBuf[0] = m_acSaveData.have[j];
        					break;
        				case 10:
        	       			byBuf[0] = m_acSaveData.dl[j]; // DL Level
        					break;
        				case 11: // Photo Shoot use
        	       			byBuf[0] = m_acSaveData.challenge[j];
        					break;
        				case 12: // Treasure
        	       			byBuf[0] = m_acSaveData.treasure[j];
        					break;
        				case 13:
        	       			byBuf[0] = m_acSaveData.kabegami[j]; // Picture wall
        					break;
        				case 14:
        	       			byBuf[0] = m_acSaveData.l_sword[j]; // Special weapon equipment
        					break;
        				case 15:
        	       			byBuf[0] = m_acSaveData.l_gun[j];
        					break;
        				case 16:
        	       			byBuf[0] = m_acSaveData.l_style[j];
        					break;
        				case 17: // item
        	       			byBuf[0] = m_acSaveData.item[j];
        					break;
        				case 18:
        					a_isStr = true;
        	       			a_Int = m_acSaveData.score[j]; // score
        					break;
        				case 19:
        					a_isStr = true;
        	       			a_Int = m_acSaveData.orb; // Orb
        					break;
        				case 20:
        					a_isStr = true;
        					a_Int = m_acSaveData.exp[j];
        					break;
        				case 21:
        					byBuf[0] = m_acSaveData.init;
        					break;
        				case 22:
        					byBuf[0] = m_acSaveData.gomi;
        					break;
						default:
        				}
					if (a_isStr) {
						// Stores 2, 18, 19 and 20 hold decimal text; all other stores hold one
						// byte per record.
						RS.setRecord(j + 1, Integer.toString(a_Int).getBytes(), 0,
								Integer.toString(a_Int).length());
					} else {
						RS.setRecord(j + 1, byBuf, 0, 1);
					}
				}
				RS.closeRecordStore();
			}
		} catch (RecordStoreException rsEx) {;}

		try {
			// This is written in its own try after the data stores, so the marker is set even when
			// a store above failed.
			RS = RecordStore.openRecordStore("24", true);
        	RS.setRecord(1, "rsdmc".getBytes(), 0, "rsdmc".length());
        	RS.closeRecordStore();
		} catch (RecordStoreException rsEx) {;}
	}

	public void readLanguageAndMode(){
		RecordStore rs=null;
		try{
			rs=RecordStore.openRecordStore("lgm",true);
			// An empty store or a failed read leaves language and mode unchanged.
			if(rs.getNumRecords()!=0){
				byte[] data=rs.getRecord(1);
				DataInputStream in=new DataInputStream(new ByteArrayInputStream(data));
				languageSelected=in.readByte();
				easyMode=in.readBoolean();
				in.close();
			}
		} catch(Exception e){} finally{
			try{
				if(rs!=null) rs.closeRecordStore();
			}catch(Exception e){}
		}
	}

	public void saveLanguageAndMode(){
		RecordStore rs=null;
		try{
			// Deleting first leaves the new record as record 1 and the only one, which is what the
			// reader expects. The failure when no store exists yet is ignored.
			RecordStore.deleteRecordStore("lgm");
		}catch(Exception e){}
		try{
			rs=RecordStore.openRecordStore("lgm",true);
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			DataOutputStream dos=new DataOutputStream(baos);
			dos.writeByte(languageSelected);
			dos.writeBoolean(easyMode);
			byte[] b=baos.toByteArray();
			rs.addRecord(b,0,b.length);
		}catch(Exception e){}finally{
			try{
				if(rs!=null) rs.closeRecordStore();
			}catch(Exception e){}
		}
	}

    /** 
     * Copies the current settings into the save data
     */
    private void rs_RenewData() {

    	// sound
    	m_acSaveData.sound = (byte)((m_bSoundPlay) ? 0 : 1);

        // Key configuration
    	if (m_nKeyConfig != null) {
    		for (int i = 0; i < 5; i++) {
    			m_acSaveData.key[i] = m_nKeyConfig[i];
    		}
    	}

    	// Devil Trigger weapon details
    	if (m_nSoubiStatus != null) {
    		// soubi[0] is not copied and keeps its saved value.
    		m_acSaveData.soubi[1] = (byte)m_nSoubiStatus[1]; // sword
    		m_acSaveData.soubi[2] = (byte)m_nSoubiStatus[2]; // different guns
    		m_acSaveData.soubi[3] = (byte)m_nSoubiStatus[3]; // style
    	}
    }
}
