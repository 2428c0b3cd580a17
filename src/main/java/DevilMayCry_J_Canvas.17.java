import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Vector3D;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * 画面描画用独自クラス
 */
public final class DevilMayCry_J_Canvas extends GameCanvas
                              implements Runnable, GameConstants, ConstantsUtilInput {

    private static Texture            [] m_atex              = null;
    private static Texture            [] m_amaptex           = null;
    private static Texture            [] m_aprimtex          = null;
    
    private static ActionTable        [] m_aAct              = null;
    /**
     * Slots 0 to 4 hold character models, slot 5 the map and slot 6 the effect; m_aAct uses 0 to 4
     * for characters and 5 for the effect.
     */
    private static Figure             [] m_aFigure           = null;
    
    private static DMC_MissionHead        m_DMC_MissionHead  = null;
    private static DMC_MissionBody        [] m_DMC_MissionBody  = null;
    private static DMC_Map  		      m_DMC_Map  = null;
    private static DMC_MissionBunki  	  [] m_DMC_MissionBunki  = null;
    
    private static int[]                  m_nComboStatus         = null; 
    private static int 			          m_nNowRoomNo           = 0;

    private static int                  m_DataLastFileId       = 0;
    private static byte                 m_aMissionFileData []  = null;

    /**
    * マップ、ミニマップ情報
    */
    private static int [] m_aGridXZ                            = null; //マップの升目Ｘの座標
    private static int [] m_aGridY                             = null; //マップの升目Ｙの座標（ミニマップと現在のカメラから使用）
    private static int [] m_aMiniMapLevel                      = null; //ミニマップのレベル
    private static boolean [] m_bDispInCamera                 = null; //マップより 描画可否取得
    
    private static Vector3D m_KeyDirection          		   = null; //現在の移動方向
    private static Vector3D m_FulcrumViewPnt          		   = null; //カメラの位置

  	
    private static int          [][] m_aaPlayerInfo            = null; //プレーヤーの情報
    private static int            [] m_aBossInfo               = null; //敵の情報
    private static int            [] m_aEffectInfo             = null; //ダメージエフェクトの情報

    private static int            [] m_GunInfo                     = null; //銃の情報

    private static Vector3D       [] m_OrbPos                  = null; // オーブ出現初期座標
    private static int            [][] m_OrbStatus             = null; // オーブ情報

    private static Vector3D       [] m_ItemPos                 = null; // 回復/武器 出現初期座標
    private static int            [][] m_ItemStatus            = null; // 回復/武器 情報

    private static int [][][] m_aaaCameraPos                        = null; //カメラ情報
    private static Vector3D m_vNowCameraPos                		   = null; //カメラの位置
    
	final String st_init__m_FileName[];

	final byte a_MbacName[];

	String[][] missionText;

    
    
    /**
     * MapData読み込み
     */
    public final class DMC_Map {
		byte[] level = null;
		byte[] camera = null;
		byte[] alpha = null;

		//---------------------------------------------------------------
		public void init(){
			level	= new byte[256];
			camera	= new byte[256];
			alpha	= new byte[256];
		}

		//---------------------------------------------------------------
		public void term(){
			level	= null;
			camera	= null;
			alpha	= null;
		}
	};

    
    /**
     * MissionHead読み込み
     */
    public final class DMC_MissionHead {
    	String[] title = null;
    	String[] logue = null;
    	String[] select = null;
    	byte[] info;
		
		//---------------------------------------------------------------
		public void init(){
			title	= new String[1];
			logue	= new String[2];
			select	= new String[2];
			// 17 bytes, matching the info block copied from each mission record in TINFO.dat.
			info	= new byte[17];
		}

		//---------------------------------------------------------------
		public void term(){
			title	= null;
			logue	= null;
			select	= null;
			info = null;
		}
    }

    
    /**
     * MissionBody読み込み
     */
    public final class DMC_MissionBody {
		byte[] room = null;
		byte[] next = null;
		byte[] orb = null;
		byte[] item = null;
		byte[] enemy = null;
		byte[] old_next = null;
		byte[] old_orb = null;
		byte[] old_item = null;
		
		//---------------------------------------------------------------
		public void init(){
			// These sizes add up to 103 bytes, which is the per-room stride used when walking the
			// mission file.
			room 		= new byte[3];
			next 		= new byte[15];
			orb 		= new byte[36];
			item 		= new byte[4];
			enemy 		= new byte[45];
			old_next 	= new byte[3];
			old_orb 	= new byte[18];
			old_item 	= new byte[2];
		}
		//---------------------------------------------------------------
		public void term(){
			room 		= null;
			next 		= null;
			orb 		= null;
			item 		= null;
			enemy 		= null;
			old_next 	= null;
			old_orb 	= null;
			old_item 	= null;
		}

    }

    
    
    
    /**
     * 分岐
     */
    public final class DMC_MissionBunki {
    	String title;
    	/**
    	 * Next-mission and parent entries use -1 for "none", so any value below zero means no
    	 * link.
    	 */
    	byte[] info = null; //[00]:MissionType [01]:ParentOrder [02]:NextMission01 [03]:NextMission02 [04]:ParentId 
                                //[05]:ClearCondition [06]:DispMissionNo
    	
		public void init(){
			info = new byte[7];
			reset();
		}
		/**
		 * Only entries 0 to 4 are reset; ClearCondition and DispMissionNo keep their last values
		 * until the file is read again.
		 */
		public void reset(){
			info[0] = 0;
			info[1] = 0;
			info[2] = -1;
			info[3] = -1;
			info[4] = -1;
		}
		public void term(){
			info = null;
		}
    }
    
    

    
    
    /**
     * キャラクターモデル再読み込み
     */
    private void st_init__reloadBac(int i_id) {
   	
    	int a_start;
    	int a_end;
    	int a_hosei;
    	
    	// An id of -1 reloads all five character slots (0 to 4); any other id reloads only that
    	// slot.
    	if (i_id != -1) {
    		a_start = i_id;
    		a_end   = i_id;
    	} else {
    		a_start = 0;
    		a_end   = 5-1;
    	}
   	
    	
    	byte[] res_buf = null;
    	
    	// モデル読み込み
    	try {
    		for (int i = a_start; i <= a_end; i++){
        		a_hosei = i;
    			// A boss is present when m_aBossInfo[0] is not -1. Each slot then takes its model
    			// id from the first byte of its 15-byte enemy record (slot 1 reads enemy[0], slot
    			// 2 reads enemy[15]). The mask reads the byte as 0 to 255. After battle memory is
    			// released, m_aBossInfo is null and slot i loads model i.
    			if(null != m_aBossInfo && -1 != m_aBossInfo[0] ) {
    	    		a_hosei = 0x000000FF & m_DMC_MissionBody[m_nNowRoomNo].enemy[15 * (i - 1) + 0]; 
    		    }

    			// The old figure is moved onto the placeholder texture before it is dropped, so it
    			// no longer references the texture being replaced.
    			if( null != m_aFigure[i] ) {
    				m_aFigure[i].setTexture(m_aprimtex[0]);
    			}
    			m_aFigure[i] = null;
    			m_DataLastFileId = a_MbacName[a_hosei];      		
    			m_aFigure[i] = new Figure("/" + st_init__m_FileName[m_DataLastFileId]);
    			// Slot 0 has its own texture. All other slots share m_atex[1], which is the
    			// texture st_init__releaseEnemyTex clears.
    			if( i == 0 ){
    				m_aFigure[i].setTexture(m_atex[0]);
    				m_aFigure[i].setPosture(m_aAct[i], 0, 0);
    			} else {
    				m_aFigure[i].setTexture(m_atex[1]);
    				m_aFigure[i].setPosture(m_aAct[i], 0, 0);
    			}
        	}
    	} catch (Exception e) {
    		// Any failure moves to state 12. Slots reloaded before the failure keep their new
    		// figures, and the failing slot may be left null.
    		changeState(12);
    	}
    	res_buf = null;
    }

    
    
    /**
     * 敵テクスチャ開放
     */
    private void st_init__releaseEnemyTex() {

    	// テクスチャ開放
 		for (int i = 1; i < 5; i++){
			if( null != m_aFigure[i] ) {
				m_aFigure[i].setTexture(m_aprimtex[0]);
			}
    	}

		m_atex[1] = null;
		
    }

    
    
    /**
     * 敵開放
     */
    private void st_init__releaseEnemy() {

    	// モデル開放
 		for (int i = 1; i < 5; i++){
			if( null != m_aFigure[i] ) {
    			m_aFigure[i].setTexture(m_aprimtex[0]);
    		}

 			m_aFigure[i] = null;
			m_aAct[i] = null;
    	}

    }

    
    
    /**
     * マップ開放
     */
    private void st_init__releaseMap() {
    	// モデル開放
		for (int i = 0; i < 1; i++){
			if( null != m_aFigure[5 + i] ) {
    			m_aFigure[5 + i].setTexture(m_aprimtex[0]);
    		}

			m_aFigure[5 + i] = null;
    	}

    }
  
    
    
    
    /**
     * マップモデル再読み込み
     */
    private void st_init__reloadMap( int i_id ) {
    	byte[] res_buf = null;
    	try {
    		for (int i = 0; i < 1; i++){
    			m_DataLastFileId = 26;
    			// The file id is 26 plus six per value of info[3], plus i_id. For example, info[3]
    			// = 2 and i_id = 1 give 26 + 12 + 1 = 39.
    			m_DataLastFileId += m_DMC_MissionHead.info[3] * 6;
    			m_DataLastFileId += i_id;
    			res_buf = getFileForDataFol(m_DataLastFileId);
    			// When no data comes back, slot 5 is left as it was.
    			if (res_buf != null) {
    				m_aFigure[5 + i] = new Figure(res_buf);
    				m_aFigure[5 + i].setTexture(m_amaptex);
    			}
    			else {
    				return;
    			}
        	}
    	} catch (Exception e) {
    		changeState(12);
    	}
    	res_buf = null;
    }
  
    
    
    /**
     * エフェクトモデル再読み込み
     */
    private void st_init__reloadEffect() {
    	byte[] res_buf = null;
    	
    	// エフェクトアクションフィグリード
    	try {
    		// The action table is loaded first because the effect figure's posture is taken from
    		// m_aAct[5]. Each block fails silently and does not affect the other.
    		for (int i = 0; i < 1; i++){
    			m_DataLastFileId = a_EffectName[1];
    			m_aAct[5 + i] = null;
    			m_aAct[5 + i] = new ActionTable(st_init__m_FileName[m_DataLastFileId]);
    		}
    	} catch (Exception e) {
    	}

    	// エフェクトモデル読み込み
    	try {
    		for (int i = 0; i < 1; i++){
    			m_DataLastFileId = a_EffectName[0];
    			m_aFigure[6 + i] = null;
    			m_aFigure[6 + i] = new Figure(st_init__m_FileName[m_DataLastFileId]);
    			m_aFigure[6 + i].setTexture(m_aprimtex[0]);
    			m_aFigure[6 + i].setPosture(m_aAct[5 + i], 0, 0);
    		}
    	} catch (Exception e) {
    	}


    	res_buf = null;
    	
    }

    
    
	final byte a_EffectName[];
    
    
    
    /**
     * ミッション情報の初期化
     */
    private void st_init__initInfoData() {
    	// All four tables are allocated only once and reused. Calling this again does not clear
    	// the data already in them.
    	if (m_DMC_MissionBunki == null){
			m_DMC_MissionBunki = new DMC_MissionBunki[50];
			for(int i = 0; i < 50; i++){
				m_DMC_MissionBunki[i] = new DMC_MissionBunki();
				m_DMC_MissionBunki[i].init();
			}
        }
		
    	if (m_DMC_Map == null){
			m_DMC_Map = new DMC_Map();
			m_DMC_Map.init();
		}
		
		if (m_DMC_MissionHead == null){
			m_DMC_MissionHead = new DMC_MissionHead();
			m_DMC_MissionHead.init();
		}
		
		if (m_DMC_MissionBody == null){
			m_DMC_MissionBody = new DMC_MissionBody[10];
			for(int i = 0; i < 10; i++){
				m_DMC_MissionBody[i] = new DMC_MissionBody();
				m_DMC_MissionBody[i].init();
			}
		}
    	
    }

    
    
    
    
    /**
     * ミッション情報の開放
     */
    private void st_init__releaseInfoData() {

    	// Each table is checked for null, so release can run more than once. Init recreates the
    	// tables afterwards.
    	if (m_DMC_MissionBunki != null){
			for(int i = 0; i < 50; i++) {
				m_DMC_MissionBunki[i].term();
				m_DMC_MissionBunki[i] = null;
			}
			m_DMC_MissionBunki = null;
		}
    	
		if (m_DMC_Map != null){
			m_DMC_Map.term();
			m_DMC_Map = null;
		}
		
		if (m_DMC_MissionHead != null){
			m_DMC_MissionHead.term();
			m_DMC_MissionHead = null;
		}
		
		if (m_DMC_MissionBody != null){
			for(int i = 0; i < 10; i++) {
				m_DMC_MissionBody[i].term();
				m_DMC_MissionBody[i] = null;
			}
			m_DMC_MissionBody = null;
		}
    	
    }

    

    private void st_init__reloadMapInfo(int i_id) {

		byte[] res_buf = null;
		try {
   	
			{
		    	InputStream in = null;
		    	try {
		    		in = getClass().getResourceAsStream("MINFO.dat");
		    		// MINFO.dat has a 16-byte header followed by one 768-byte record per map id.
		    		// For id 2 this skips 16 + 1536 = 1552 bytes. Each record holds three 256-byte
		    		// planes: level, camera and alpha.
		    		in.skip(768 * i_id + 16);		        
		    		res_buf = new byte[768];
		    		in.read(res_buf);
		    	} catch (Exception e){
		    	} finally {
		            try {
		            	in.close();
		                in = null;
		            } catch (Exception ignore) { }
		    	}

				int is_width = 16;
				for(int i = 0; i < is_width; i++){
					int i1 = 0x000000FF & res_buf[ i ];
				}

				// If the resource could not be opened, res_buf is still null here. The copy then
				// throws into the outer catch and the previous map tables are kept.
				for(int i = 0; i < 256; i++){
					m_DMC_Map.level[i]	= res_buf[ (0 * 256) + i ];
					m_DMC_Map.camera[i]	= res_buf[ (1 * 256) + i ];
					m_DMC_Map.alpha[i]	= res_buf[ (2 * 256) + i ];
				}

			}
	    	
	    } catch (Exception e) {
	    	
	    }
		res_buf = null;
		
    }
    

    
    private void st_init__reloadMissionFile() {

        // A collection is requested before the whole file is buffered into memory.
        System.gc();
        try { Thread.sleep(10); } catch (Exception ignore) { }

    	// The file is read once and kept. Later calls return immediately, and a failed read leaves
    	// the data null so the next call tries again.
    	if (m_aMissionFileData == null){
   	    
			InputStream in = null;
	        ByteArrayOutputStream bout = new ByteArrayOutputStream();
			try {
				in = getClass().getResourceAsStream("TINFO.dat");
				byte[] buf = new byte[256];
				int n;
				// The resource length is not known in advance, so it is copied in 256-byte chunks
				// until read returns -1.
				while (true) {
					if ((n = in.read(buf, 0, buf.length)) == -1)
						break;
					bout.write(buf, 0, n);
				}
				m_aMissionFileData = bout.toByteArray();		        
			} catch (Exception e){
	    	} finally {
	            try {
	            	in.close();
	                in = null;
	            } catch (Exception ignore) { }
	            try {
	            	bout.close();
	                bout = null;
	            } catch (Exception ignore) { }
	    	}
		}
    	
    }

    private void st_init__reloadMissionTitleInfo(int i_id) {
    	try {
    		// If missionText has no entry for this id, the old title is kept.
    		m_DMC_MissionHead.title[0] = missionText[i_id][0];
    	} catch (Exception e){
    	}
    }
    
    private void st_init__reloadMissionHeadInfo(int i_id) { 
       
        int nOffset = 0;

       	// Layout: a 16-byte header, 2052 bytes, then a table of 4-byte little-endian record
       	// offsets indexed by mission id. For mission 3 the entry is at 2068 + 12 = 2080, and bytes
       	// 10 20 00 00 give 0x2010 = 8208.
       	nOffset += (1 * 16);

        nOffset += (2052);

        //32Bitずつぐらいに読み込む
        nOffset += (4 * i_id);
        // The value read replaces nOffset, so the table holds absolute positions in the file.
        nOffset = (((m_aMissionFileData[nOffset + 0] & 0x000000FF)) <<  0) +
                  (((m_aMissionFileData[nOffset + 1] & 0x000000FF)) <<  8) +
                  (((m_aMissionFileData[nOffset + 2] & 0x000000FF)) << 16) +
                  (((m_aMissionFileData[nOffset + 3] & 0x000000FF)) << 24);
        
    	try {

    		// The texts come from missionText. The offset only advances past the 512 + 152 bytes
    		// so that it reaches the 17-byte info block at record + 664.
    		nOffset += (512);
    		
	    	//logue
    		m_DMC_MissionHead.logue[0] = missionText[i_id][1];
    		m_DMC_MissionHead.logue[1] = missionText[i_id][2];

	        nOffset += (152);

	        //select
    		m_DMC_MissionHead.select[0] = missionText[i_id][3];
    		m_DMC_MissionHead.select[1] = missionText[i_id][4];

    		for(int i = 0; i < 17; i++) {
    			m_DMC_MissionHead.info[i] = m_aMissionFileData[i + nOffset];
    		}
    		
    	} catch (Exception e){
    	}

    }
    
    
    private void st_init__reloadMissionBodyInfoAll(int i_id) {
        
        int nOffset = 0;
        
       	nOffset += (1 * 16);

        nOffset += (2052);

        //32Bitずつぐらいに読み込む
        nOffset += (4 * i_id);
        nOffset = (((m_aMissionFileData[nOffset + 0] & 0x000000FF)) <<  0) +
                  (((m_aMissionFileData[nOffset + 1] & 0x000000FF)) <<  8) +
                  (((m_aMissionFileData[nOffset + 2] & 0x000000FF)) << 16) +
                  (((m_aMissionFileData[nOffset + 3] & 0x000000FF)) << 24);
        
        nOffset += (664);

        //ここからミッションボディ
        
        int a_room_num = m_aMissionFileData[nOffset + 2]; // Room数情報

        nOffset += (17);
        
    	try {
            
            for(int k = 0; k < a_room_num; k++) {
                
            	for(int i = 0; i < 3; i++) {
        	       m_DMC_MissionBody[k].room[i] = m_aMissionFileData[i + nOffset];
        		}

                nOffset += (3);
            	for(int j = 0; j < 3; j++) {
            		for(int i = 0; i < 5; i++) {
            			// The file stores next as 5 groups of 3, and this transposes it into 3
            			// groups of 5. old_next keeps entry 3 of each group as loaded.
            			m_DMC_MissionBody[k].next[j*5+i] = m_aMissionFileData[j + (3*i) + nOffset];
            		}
            		m_DMC_MissionBody[k].old_next[j] = m_DMC_MissionBody[k].next[j*5+3];
            	}

                nOffset += (15);
   
            	for(int j = 0; j < 18; j++) {
                	for(int i = 0; i < 2; i++) {
                		// Orb data in the file is two rows of 18. It is interleaved here into 18
                		// pairs, and old_orb keeps the first value of each pair.
                		m_DMC_MissionBody[k].orb[j*2+i] = m_aMissionFileData[j +(18*i) + nOffset];
                	}
                	m_DMC_MissionBody[k].old_orb[j] = m_DMC_MissionBody[k].orb[j*2];
            	}

                nOffset += (36);
                
            	for(int j = 0; j < 2; j++) {
                	for(int i = 0; i < 2; i++) {
                		// Same transpose for items: two rows of 2 become two pairs, and old_item
                		// keeps each first value.
                		m_DMC_MissionBody[k].item[j*2+i] = m_aMissionFileData[j +(2*i) + nOffset];
                	}
                	m_DMC_MissionBody[k].old_item[j] = m_DMC_MissionBody[k].item[j*2];
            	}
            	
                nOffset += (4);


            	// Three 15-byte enemy records are copied as they are. Byte 0 of each record is the
            	// model id that st_init__reloadBac reads.
            	for(int j = 0; j < 3; j++) {
                	for(int i = 0; i < 15; i++) {
                		m_DMC_MissionBody[k].enemy[j*15+i] = m_aMissionFileData[i + nOffset];
                	}
                    nOffset += (15);
            	}
            	
            	
            }

       
    		
    	} catch (Exception e){
    	}

    }
    
    
    private void st_init__readMissionBunkiInfo() {
        
        int nOffset = 0;

       	nOffset += (1 * 16);

        nOffset += (2052);

    	try {
    		
    		// Records are walked one after another instead of through the offset table, so
    		// missions must be stored back to back in id order. A record with 2 rooms takes 664 +
    		// 17 + 206 = 887 bytes.
    		nOffset += (72*3);
    		
    		for(int i = 0; i < 50; i++) {
    			
    			
                nOffset += (664);

                //ここからミッションボディ
                
                int a_room_num = m_aMissionFileData[nOffset + 2]; // Room数情報   

            	m_DMC_MissionBunki[i].info[2] = m_aMissionFileData[nOffset + 0]; //NextMission01
            	m_DMC_MissionBunki[i].info[3] = m_aMissionFileData[nOffset + 1]; //NextMission02
                m_DMC_MissionBunki[i].info[5] = m_aMissionFileData[nOffset + 10]; //ClearCondition
                m_DMC_MissionBunki[i].info[6] = m_aMissionFileData[nOffset + 11]; //DispMissionNo


                
                for(int j = 0; j < 2; j++) {
                    	
                    	// A link target must be below 50. The first mission in file order that
                    	// links to a child becomes its parent, and later links do not overwrite
                    	// it.
                    	if( m_DMC_MissionBunki[i].info[2+j] >= 0 ) {
                    		// Parents set by an earlier read are kept, because nothing here resets
                    		// info[4].
                    		if( m_DMC_MissionBunki[m_DMC_MissionBunki[i].info[2+j]].info[4] == -1 ) { 	//ParentIdがNULLの場合
                             	m_DMC_MissionBunki[m_DMC_MissionBunki[i].info[2+j]].info[4] = (byte)i;  //ParentId
                    		}
                    	}
                    	

                }
                
                nOffset += (17);
                nOffset += (103* a_room_num);


    		}
    		
    	} catch (Exception e){
    	}

    }
    
    
    
    
    
    
    
    /**
     * BattleMemory 初期化
     */
    private void st_init__initBattleMemory() {
        
		// Intの配列
	    m_aGridXZ                           = new int[  4];
	    m_aGridY                            = new int[  4];
	    m_aMiniMapLevel                     = new int[  4];
		m_bDispInCamera                     = new boolean  [  4];


	    m_KeyDirection                  = new Vector3D();
	    m_FulcrumViewPnt                = new Vector3D();

	    
		m_aaPlayerInfo                      = new int[4][44];
		m_aBossInfo                         = new int[ 15];
		// -1 marks "no boss"; st_init__reloadBac checks for this value.
		m_aBossInfo[0] = -1;
		m_aEffectInfo                       = new int[  2];
		
		m_GunInfo							= new int[6];
		m_OrbStatus             			= new int[21][];
 			for(int i = 0; i < 21; i++) {
				m_OrbStatus[i]				= new int[4];
			}
		m_OrbPos               				= new Vector3D[21];
			for(int i = 0; i < 21; i++) {
				m_OrbPos[i]               	= new Vector3D();
			}		
		
		m_ItemStatus                        = new int[2][];
			for(int i = 0; i < 2; i++) {
				m_ItemStatus[i]				= new int[2];
			}
		m_ItemPos                        	= new Vector3D[2];
			for(int i = 0; i < 2; i++) {
				m_ItemPos[i]              	= new Vector3D();
        	}
		
		m_nComboStatus              		= new int[8];

	    
		// Camera table dimensions are 6 × 10 × 7 ints, matching the reset and release loops.
		m_aaaCameraPos                   			= new int[6][ 10][7];

	    m_vNowCameraPos                		    = new Vector3D();
	    
	}

    

    
    
    
    /**
     * BattleMemory リセット
     */
    private void st_init__resetBattleMemory() {
    	
    	
    	for (int i = 0; i < 4; i++) 
	    	{
	    		m_aGridXZ[i]                        = 0;
	    		m_aGridY[i]                         = 0;
	    		m_aMiniMapLevel[i]                  = 0;
	    		m_bDispInCamera[i]                  = false;
    			for(int j = 0; j < 44; j++) {
    				m_aaPlayerInfo[i][j] = 0;
    			}
	    	}

    			for(int j = 0; j < 15; j++) {
		    		m_aBossInfo[j] = 0;
    			}
    			// The no-boss marker is restored after zeroing, so model selection falls back to
    			// the slot index.
    			m_aBossInfo[0] = -1;
	    		
    			for(int j = 0; j < 2; j++) {
	    			m_aEffectInfo[j] = 0;
    			}
    			

		    		
	    		for(int j = 0; j < 6; j++) {
	    			m_GunInfo[j] = 0;
	    		}
	    		m_GunInfo = new int[6];
	       	 		
 			for(int i = 0; i < 21; i++) {
				for(int j = 0; j < 4; j++) {
					m_OrbStatus[i][j]  = 0;
				}
    		}

    		
 			for(int i = 0; i < 2; i++) {
				for(int j = 0; j < 2; j++) {
					m_ItemStatus[i][j]  = 0;
				}
    		}
 			
 			
 			for(int i = 0; i < 8; i++) {
 				m_nComboStatus[i]  = 0;
    		}
 			
 			
		 	
 			for(int i = 0; i < 6; i++) {
 				for(int j = 0; j < 10; j++) {
 					for(int k = 0; k < 7; k++) {
 						m_aaaCameraPos[i][j][k] = 0;
 					}
 				}
 			}
		

	}

    
    

    
    /**
     * BattleMemory 開放
     */
    private void st_init__termBattleMemory() {
    	
    	
    	m_vNowCameraPos                             = null;
    	
		
		if(null != m_aaaCameraPos ) {
			for(int i = 0; i < 6; i++) {
	  			for(int j = 0; j < 10; j++) {
	  				m_aaaCameraPos[i][j] = null;
	  			}
				m_aaaCameraPos[i]  = null;
			}
			m_aaaCameraPos = null;
		}

		
		m_nComboStatus                        	    = null;

		
    	if(null != m_ItemPos) {
	  			for(int i = 0; i < 2; i++) {
					m_ItemPos[i]  = null;
		    	}
	  			m_ItemPos                         	= null;
		}
    	if(null != m_ItemStatus) {
	  			for(int i = 0; i < 2; i++) {
					m_ItemStatus[i]  = null;
	    		}
	  			m_ItemStatus                         	= null;
		}

    	
    	if(null != m_OrbPos) {
	  			for(int i = 0; i < 21; i++) {
					m_OrbPos[i]  = null;
	    		}
	  			m_OrbPos                         	= null;
		}
    	if(null != m_OrbStatus) {
	  			for(int i = 0; i < 21; i++) {
					m_OrbStatus[i]  = null;
	    		}
	  			m_OrbStatus                         	= null;
		}

		m_GunInfo						 	= null;
    	
    	m_aEffectInfo                       = null;
       	m_aBossInfo                         = null;
		
    	
    	if(null != m_aaPlayerInfo) {
      			for(int i = 0; i < 4; i++) {
    				m_aaPlayerInfo[i]  = null;
            	}
      			m_aaPlayerInfo      				= null;
    	}


		m_FulcrumViewPnt                	= null;
        m_KeyDirection                 		= null;
		m_bDispInCamera				        = null;
		m_aMiniMapLevel				        = null;
		m_aGridY                            = null;
		m_aGridXZ                        	= null;

	}
    


    
    /**
     * モデル・テクスチャ・アクション・サウンドをまとめて開放
     */
    private void st_init__releaseAll(int i_mode) {
        

    	// Lower modes release more. The map and battle memory are always released; ≤3 also
    	// releases enemies, ≤2 the enemy texture, ≤1 the map textures, and ≤0 sound, the effect
    	// and slot 0. For example, mode 2 keeps the map textures and slot 0.
    	st_init__releaseMap();
    	// Enemy figures are dropped before the enemy texture is cleared.
    	if( 3 >= i_mode ) st_init__releaseEnemy();
    	if( 2 >= i_mode ) st_init__releaseEnemyTex();
    	st_init__termBattleMemory();
    	
    	
    	if( 1 >= i_mode ) {
    		for (int i = 0; i < 1; i++){
    			if( null != m_aFigure[5 + i] ) {
    				m_aFigure[5 + i].setTexture(m_aprimtex[0]);
    			}
    		}
    		
    		
    		for(int i = 0; i < 2; i++) {
    			m_amaptex[i] = null;
    		}
    	}
    	
    	if( 0 >= i_mode ) {
			
			DMC_termSound();
			

	    	for(int i = 0; i < 1; i++) {
	    		m_aFigure[6 + i] = null;
		    	m_aAct[5 + i] = null;
	    	}
	    	
	    	m_aFigure[0] = null;
	    	m_aAct[0] = null;
			}
    	
    }
	
}
