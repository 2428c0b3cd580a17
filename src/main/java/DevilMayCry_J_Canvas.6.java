import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Vector3D;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Canvas that draws 3D overlays with fixed-point maths: 4096 stands for 1.0, and every ">>12"
 * rescales a product back to world units.
 */
final public class DevilMayCry_J_Canvas extends GameCanvas implements Runnable, GameConstants, ConstantsUtilInput{
	
	/**
	 * gi_drawBlad counts blade timers down only while this is 0; in other modes the hit effect
	 * stays on screen without expiring.
	 */
	private static byte  m_nGameMode = 3;
	private static int   m_nMasterCount;
	
	private static FigureLayout 	m_layout;
	private static Effect3D     	m_effect;
	private static AffineTrans  	m_mtxCamera;
	private static Texture[]    	m_aprimtex = null;
	/**
	 * Capacity is tied to the 18 orb slots scanned in gi_drawOrb; raising the slot count means
	 * resizing both orb buffers.
	 */
	private static int[] 			m_ORBvertexCoords = new int[4 * 3 * 18];	// X,Y,Z * 4 vertices * 18
	private static int[] 			m_ORBtextureCoords = new int[4 * 2 * 18];	// U,V * 4 vertices * 18
	private static int[][] 			m_aaPlayerInfo;
	private static int[] 			m_aBossInfo;
	private static Vector3D[] 		m_OrbPos;
	private static int[][] 			m_OrbStatus;
	private static Vector3D[] 		m_ItemPos;
	private static int[][] 			m_ItemStatus;
	
	AffineTrans[]	m_aTempPosture;
	int[]			defaultNormals;
	int[]			defaultColours;
	final int[][]	m_a2DRect;
	
	
	/**
	 * Draws one screen-covering quad tinted by a fade step; i_blend must be 0..2 to index a_Blend.
	 */
	private void gi_drawRGBFade(Graphics3D i_g3d, int i_now, int i_time, int i_blend, boolean i_br, boolean i_bg, boolean i_bb){
		//---------------------------------------
		// create model (quadrangular)
		//---------------------------------------
		int 		a_col;
		Vector3D[]	a_MaskRect;
		int[]		a_Rect;
		int[]		vertexCoords;
		int[]		vertexColors;
		
		// world transformation matrix
		initTempBuff(0);
		initTempBuff(1);
		
		// unit scale
		m_aTempPosture[1].m00 = 4096;
		m_aTempPosture[1].m11 = 4096;
		m_aTempPosture[1].m22 = 4096;
		
		// The model part is identity (4096 on the diagonal), so the layout uses the camera matrix
		// unchanged.
		m_aTempPosture[0].multiply( m_mtxCamera ,m_aTempPosture[1]);
		m_layout.setAffineTrans(m_aTempPosture[0]);
		
		// mask trans
		a_MaskRect = new Vector3D[4];
		// Half-width 500, half-height 1600 and depth -50 in camera axes; the quad is 1000 by 3200
		// units.
		a_Rect = new int[]{500,1600,-50};
		
			// vertex coordinate
			vertexCoords = new int[4 * 3];				// X,Y,Z * 4 vertices
			// first vertex coordinate
			vertexCoords[0] = vertexCoords[3] = m_mtxCamera.m03;
			vertexCoords[1] = vertexCoords[4] = m_mtxCamera.m13;
			vertexCoords[2] = vertexCoords[5] = m_mtxCamera.m23;
			// depth transform
			vertexCoords[0] -= ((m_mtxCamera.m20 * a_Rect[2]) >>12);
			vertexCoords[1] -= ((m_mtxCamera.m21 * a_Rect[2]) >>12);
			vertexCoords[2] -= ((m_mtxCamera.m22 * a_Rect[2]) >>12);
			vertexCoords[3] = vertexCoords[0];
			vertexCoords[4] = vertexCoords[1];
			vertexCoords[5] = vertexCoords[2];
			// side transform
			vertexCoords[0] -= ((m_mtxCamera.m00 * a_Rect[0]) >>12);
			vertexCoords[1] -= ((m_mtxCamera.m01 * a_Rect[0]) >>12);
			vertexCoords[2] -= ((m_mtxCamera.m02 * a_Rect[0]) >>12);
			vertexCoords[3] += ((m_mtxCamera.m00 * a_Rect[0]) >>12);
			vertexCoords[4] += ((m_mtxCamera.m01 * a_Rect[0]) >>12);
			vertexCoords[5] += ((m_mtxCamera.m02 * a_Rect[0]) >>12);
			// third and fourth vertices
			vertexCoords[6] = vertexCoords[3];
			vertexCoords[7] = vertexCoords[4];
			vertexCoords[8] = vertexCoords[5];
			vertexCoords[9] = vertexCoords[0];
			vertexCoords[10] = vertexCoords[1];
			vertexCoords[11] = vertexCoords[2];
			// upper transformation
			vertexCoords[0] += ((m_mtxCamera.m10 * a_Rect[1]) >>12);
			vertexCoords[1] += ((m_mtxCamera.m11 * a_Rect[1]) >>12);
			vertexCoords[2] += ((m_mtxCamera.m12 * a_Rect[1]) >>12);
			vertexCoords[3] += ((m_mtxCamera.m10 * a_Rect[1]) >>12);
			vertexCoords[4] += ((m_mtxCamera.m11 * a_Rect[1]) >>12);
			vertexCoords[5] += ((m_mtxCamera.m12 * a_Rect[1]) >>12);
			vertexCoords[6] -= ((m_mtxCamera.m10 * a_Rect[1]) >>12);
			vertexCoords[7] -= ((m_mtxCamera.m11 * a_Rect[1]) >>12);
			vertexCoords[8] -= ((m_mtxCamera.m12 * a_Rect[1]) >>12);
			vertexCoords[9] -= ((m_mtxCamera.m10 * a_Rect[1]) >>12);
			vertexCoords[10] -= ((m_mtxCamera.m11 * a_Rect[1]) >>12);
			vertexCoords[11] -= ((m_mtxCamera.m12 * a_Rect[1]) >>12);
		// colour transform
		a_col = (255/i_time)*i_now;
		// A single packed 0xRRGGBB value serves the whole primitive.
		vertexColors = new int[1];
		vertexColors[0] = 0;
		if(i_br){
			vertexColors[0] |= (a_col << 16);
		}
		if(i_bg){
			vertexColors[0] |= (a_col << 8);
		}
		if(i_bb){
			vertexColors[0] |= a_col;
		}
		//blend
		int a_Blend[] = {67111104,
						 67111136,
						 67111072};
		i_g3d.renderPrimitives(null, 0, 0, m_layout, m_effect, a_Blend[i_blend], 1, vertexCoords, defaultNormals, defaultNormals, vertexColors);
	}
	
	
	/**
	 * Draws every orb with status 3 or higher as camera-facing quads, all in one renderPrimitives
	 * call.
	 */
	private void gi_drawOrb(Graphics3D i_g3d){
		int			a_size = 0;
		int			a_TexNo = 0;
		int			a_OrbNum = 0;
		int			a_offset;
		int[]	a_OrbAnime;
		int			a_cnt1;
		int			a_cnt2;
		
		a_OrbAnime = new int[]{0,1,2,1};
		
		// --------------------------------------------
		// render orb
		// --------------------------------------------
		// count number of orbs
		a_OrbNum = 0;
		// The count goes to renderPrimitives. This test must match the one in the fill loop, or
		// the packed slots and the count disagree. Buffer entries past the count keep old data but
		// are not drawn.
		for(int i=0;i<18;i++){
			// status must be over level 2
			if(m_OrbStatus[i][0] >= 3){
				a_OrbNum++;
			}
		}

		if(a_OrbNum > 0){
			// hold offset number
			a_offset = 0;
			
			// world transform
			initTempBuff(0);
			initTempBuff(1);
			
			// scale + trans
			m_aTempPosture[1] = gi_getModelView(4);
			// set modelmatrix
			m_aTempPosture[0].multiply(m_mtxCamera, m_aTempPosture[1]);
			m_layout.setAffineTrans(m_aTempPosture[0]);
			
			for(int i=0;i<18;i++){
				// activity check
				if(m_OrbStatus[i][0] >= 3){
					// hold data number
					a_cnt1 = a_offset*3*4;
					a_cnt2 = a_offset*2*4;
					
					a_TexNo = 0;
					// Default quad is 100 wide and 100 tall; the threshold for tripling to 300
					// depends on the orb kind in [i][1].
					a_size = 100;
					
					// size adjust
					if(m_OrbStatus[i][1] == 0){
						if(m_OrbStatus[i][2] >= 10){
							a_size *= 3;
						}
					}	
					else if(m_OrbStatus[i][1] == 1){
    	    			a_TexNo = 1;
						if(m_OrbStatus[i][2] >= 1000){
    	    				a_size *= 3;
						}
					}
					
					// first vertex set
					m_ORBvertexCoords[a_cnt1+3] = m_ORBvertexCoords[a_cnt1+0] = m_OrbPos[i].x;
					m_ORBvertexCoords[a_cnt1+4] = m_ORBvertexCoords[a_cnt1+1] = m_OrbPos[i].y;
					m_ORBvertexCoords[a_cnt1+5] = m_ORBvertexCoords[a_cnt1+2] = m_OrbPos[i].z;

					// side transform
					m_ORBvertexCoords[a_cnt1+0] -= ((m_mtxCamera.m00 * (a_size>>1))>>12);
					m_ORBvertexCoords[a_cnt1+1] -= ((m_mtxCamera.m01 * (a_size>>1))>>12);
					m_ORBvertexCoords[a_cnt1+2] -= ((m_mtxCamera.m02 * (a_size>>1))>>12);
					
					m_ORBvertexCoords[a_cnt1+3] += ((m_mtxCamera.m00 * (a_size>>1))>>12);
					m_ORBvertexCoords[a_cnt1+4] += ((m_mtxCamera.m01 * (a_size>>1))>>12);
					m_ORBvertexCoords[a_cnt1+5] += ((m_mtxCamera.m02 * (a_size>>1))>>12);
					
					// third and fourth vertices
					m_ORBvertexCoords[a_cnt1+6] = m_ORBvertexCoords[a_cnt1+3];
					m_ORBvertexCoords[a_cnt1+7] = m_ORBvertexCoords[a_cnt1+4];
					m_ORBvertexCoords[a_cnt1+8] = m_ORBvertexCoords[a_cnt1+5];
					m_ORBvertexCoords[a_cnt1+9] = m_ORBvertexCoords[a_cnt1+0];
					m_ORBvertexCoords[a_cnt1+10] = m_ORBvertexCoords[a_cnt1+1];
					m_ORBvertexCoords[a_cnt1+11] = m_ORBvertexCoords[a_cnt1+2];
			
					m_ORBvertexCoords[a_cnt1+6] -= ((m_mtxCamera.m10 * a_size)>>12);
					m_ORBvertexCoords[a_cnt1+7] -= ((m_mtxCamera.m11 * a_size)>>12);
					m_ORBvertexCoords[a_cnt1+8] -= ((m_mtxCamera.m12 * a_size)>>12);
					
					m_ORBvertexCoords[a_cnt1+9]  -= ((m_mtxCamera.m10 * a_size)>>12);
					m_ORBvertexCoords[a_cnt1+10] -= ((m_mtxCamera.m11 * a_size)>>12);
					m_ORBvertexCoords[a_cnt1+11] -= ((m_mtxCamera.m12 * a_size)>>12);		
					
					// texture set
					m_ORBtextureCoords[a_cnt2+0]  = m_a2DRect[a_TexNo][0];
					m_ORBtextureCoords[a_cnt2+1]  = m_a2DRect[a_TexNo][1]+m_a2DRect[a_TexNo][3];
					m_ORBtextureCoords[a_cnt2+2]  = m_a2DRect[a_TexNo][0]+m_a2DRect[a_TexNo][2];
					m_ORBtextureCoords[a_cnt2+3]  = m_ORBtextureCoords[a_cnt2+1];
					m_ORBtextureCoords[a_cnt2+4]  = m_ORBtextureCoords[a_cnt2+2];
					m_ORBtextureCoords[a_cnt2+5]  = m_a2DRect[a_TexNo][1];
					m_ORBtextureCoords[a_cnt2+6]  = m_ORBtextureCoords[a_cnt2+0];
					m_ORBtextureCoords[a_cnt2+7]  = m_ORBtextureCoords[a_cnt2+5];
					
					// offset up
					a_offset++;
				}
			}
			// render orbs
			i_g3d.renderPrimitives(m_aprimtex[0], 0, 0, m_layout, m_effect, 67121344, a_OrbNum, m_ORBvertexCoords, defaultNormals,  m_ORBtextureCoords, defaultColours);
		}
	}

	
	
	
	/**
	 * Draws up to two active items. Unlike orbs, the buffers are allocated each call to fit
	 * exactly the active count.
	 */
	private void gi_drawItem(Graphics3D i_g3d){
		int				a_TexNo = 0;
		int				a_ItemNum = 0;
		int				a_offset;
		int[]	a_ItemAnime;
		int				a_AnimNo = 0;
		int				a_cnt1;
		int				a_cnt2;
		int[]	vertexCoords;
		int[]	textureCoords;
		
		
		a_ItemAnime = new int[]{0,1,2,1};
		
		// --------------------------------------------
		// render item
		// --------------------------------------------
		// count number of item 
		a_ItemNum = 0;
		for(int i=0;i<2;i++){
			// active items only
			if(m_ItemStatus[i][0] >= 1){
				a_ItemNum++;
			}
		}

		if(a_ItemNum > 0){
			// hold offset number
			a_offset = 0;
			
			// world transform
			initTempBuff(0);
			initTempBuff(1);
			
			// scale + trans
			m_aTempPosture[1] = gi_getModelView(4);
			// set modelmatrix
			m_aTempPosture[0].multiply(m_mtxCamera, m_aTempPosture[1]);
			m_layout.setAffineTrans(m_aTempPosture[0]);
			
			// vertex coordinate
			vertexCoords = new int[a_ItemNum * 4 * 3];						// X,Y,Z * 4 vertices * item count
			// texture coordinate
			textureCoords = new int[a_ItemNum * 4 * 2]; 					// U,V * 4 vertices * item count
			
			for(int i=0;i<2;i++){
				// activity check
				if(m_ItemStatus[i][0] >= 1){
					// hold data number
					a_cnt1 = a_offset*3*4;
					a_cnt2 = a_offset*2*4;
					
					// first vertex set
					vertexCoords[a_cnt1+3] = vertexCoords[a_cnt1+0] = m_ItemPos[i].x;
					vertexCoords[a_cnt1+4] = vertexCoords[a_cnt1+1] = m_ItemPos[i].y;
					vertexCoords[a_cnt1+5] = vertexCoords[a_cnt1+2] = m_ItemPos[i].z;

					// side transform
					vertexCoords[a_cnt1+0] -= ((m_mtxCamera.m00 * 150)>>12);
					vertexCoords[a_cnt1+1] -= ((m_mtxCamera.m01 * 150)>>12);
					vertexCoords[a_cnt1+2] -= ((m_mtxCamera.m02 * 150)>>12);
					
					vertexCoords[a_cnt1+3] += ((m_mtxCamera.m00 * 150)>>12);
					vertexCoords[a_cnt1+4] += ((m_mtxCamera.m01 * 150)>>12);
					vertexCoords[a_cnt1+5] += ((m_mtxCamera.m02 * 150)>>12);
					
					// third and fourth vertices
					vertexCoords[a_cnt1+6] = vertexCoords[a_cnt1+3];
					vertexCoords[a_cnt1+7] = vertexCoords[a_cnt1+4];
					vertexCoords[a_cnt1+8] = vertexCoords[a_cnt1+5];
					vertexCoords[a_cnt1+9] = vertexCoords[a_cnt1+0];
					vertexCoords[a_cnt1+10] = vertexCoords[a_cnt1+1];
					vertexCoords[a_cnt1+11] = vertexCoords[a_cnt1+2];
					
					vertexCoords[a_cnt1+6] -= ((m_mtxCamera.m10 *300) >>12);
					vertexCoords[a_cnt1+7] -= ((m_mtxCamera.m11 *300)>>12);
					vertexCoords[a_cnt1+8] -= ((m_mtxCamera.m12 *300)>>12);
					
					vertexCoords[a_cnt1+9]  -= ((m_mtxCamera.m10 *300) >>12);
					vertexCoords[a_cnt1+10] -= ((m_mtxCamera.m11 *300)>>12);
					vertexCoords[a_cnt1+11] -= ((m_mtxCamera.m12 *300)>>12);		
										
					// texture set
					a_AnimNo = 0;
					// Over each 14-frame cycle of m_nMasterCount, the first 4 frames step through
					// 0,1,2,1 and the other 10 rest on frame 0. Texture regions used are 39 to 41.
					if(m_nMasterCount%(10+a_ItemAnime.length) < a_ItemAnime.length){
						a_AnimNo = a_ItemAnime[m_nMasterCount%(10+a_ItemAnime.length)];
					}
					a_TexNo = 39 + a_AnimNo;
					
					textureCoords[a_cnt2+0]  = m_a2DRect[a_TexNo][0];
					textureCoords[a_cnt2+1]  = m_a2DRect[a_TexNo][1];
					textureCoords[a_cnt2+2]  = m_a2DRect[a_TexNo][0]+m_a2DRect[a_TexNo][2];
					textureCoords[a_cnt2+3]  = textureCoords[a_cnt2+1];
					textureCoords[a_cnt2+4]  = textureCoords[a_cnt2+2];
					textureCoords[a_cnt2+5]  = m_a2DRect[a_TexNo][1]+m_a2DRect[a_TexNo][3];
					textureCoords[a_cnt2+6]  = textureCoords[a_cnt2+0];
					textureCoords[a_cnt2+7]  = textureCoords[a_cnt2+5];
					
					// offset up
					a_offset++;
				}
			}
			// render item
			i_g3d.renderPrimitives(m_aprimtex[0], 0, 0, m_layout, m_effect, 67121344, a_ItemNum, vertexCoords, defaultNormals,  textureCoords, defaultColours);
		}
	}
	
	
	
	/**
	 * Draws a hit-effect quad for each of the 4 players whose timer is running. Each quad is
	 * rendered right away, so the buffers can be reused per player.
	 */
	private void gi_drawBlad(Graphics3D i_g3d){
		int		a_BladSize = 150;
		boolean	a_bDamage;
		int[]	vertexCoords;
		int[]	textureCoords;
		int[]	tempCoords;
		
		// world transformation matrix
		initTempBuff(0);
		initTempBuff(1);

		m_aTempPosture[1] = gi_getModelView(4);
		// set modelmatrix
		m_aTempPosture[0].multiply(m_mtxCamera, m_aTempPosture[1]);
		m_layout.setAffineTrans(m_aTempPosture[0]);
		
		// vertex coordinate
		vertexCoords = new int[3 * 4 * 2];					// X,Y,Z * 4 vertices * 2
		// texture coordinate
		textureCoords = new int[2 *  4 * 2];	// U,V * 4 vertices * 2
		// temporary vtx
		tempCoords = new int[3];
		
		for(int a_PcNo=0;a_PcNo<4;a_PcNo++){
			a_bDamage = false;
			
			// make blade
			switch(m_aaPlayerInfo[a_PcNo][0]){
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				if(m_aaPlayerInfo[a_PcNo][37] > 0){
					a_bDamage = true;
					vertexCoords[0] = m_aaPlayerInfo[a_PcNo][38];
					vertexCoords[1] = m_aaPlayerInfo[a_PcNo][39];
					vertexCoords[2] = -m_aaPlayerInfo[a_PcNo][40];
					
					if(m_nGameMode == 0){
						m_aaPlayerInfo[a_PcNo][37]--;
					}
				}
				break;
			case 5:
				if(m_aBossInfo[6] > 0){
					a_bDamage = true;
					a_BladSize = 250;
					vertexCoords[0] = m_aBossInfo[7];
					vertexCoords[1] = m_aBossInfo[8];
					vertexCoords[2] = -m_aBossInfo[9];
					
					if(m_nGameMode == 0){
						m_aBossInfo[6]--;
					}
				}
				break;
			}
			// damage occur check
			if(a_bDamage){
				//  vertex set
				// depth transform
				vertexCoords[0] -= ((m_mtxCamera.m20 * a_BladSize)>>12);
				vertexCoords[1] -= ((m_mtxCamera.m21 * a_BladSize)>>12);
				vertexCoords[2] -= ((m_mtxCamera.m22 * a_BladSize)>>12);

				// position correction
				switch(m_nMasterCount%3){
				case 1:
					// side
					vertexCoords[0] += ((m_mtxCamera.m00 * 20)>>12);
					vertexCoords[1] += ((m_mtxCamera.m01 * 20)>>12);
					vertexCoords[2] += ((m_mtxCamera.m02 * 20)>>12);
					break;
				case 2:
					// side
					vertexCoords[0] -= ((m_mtxCamera.m00 * 20)>>12);
					vertexCoords[1] -= ((m_mtxCamera.m01 * 20)>>12);
					vertexCoords[2] -= ((m_mtxCamera.m02 * 20)>>12);
					break;
				}
			
				// second vertex set
				vertexCoords[3] = vertexCoords[0];
				vertexCoords[4] = vertexCoords[1];
				vertexCoords[5] = vertexCoords[2];
			
				// side
				tempCoords[0] = ((m_mtxCamera.m00 * a_BladSize)>>12);
				tempCoords[1] = ((m_mtxCamera.m01 * a_BladSize)>>12);
				tempCoords[2] = ((m_mtxCamera.m02 * a_BladSize)>>12);
				vertexCoords[0] -= tempCoords[0];
				vertexCoords[1] -= tempCoords[1];
				vertexCoords[2] -= tempCoords[2];
				
				vertexCoords[3] += tempCoords[0];
				vertexCoords[4] += tempCoords[1];
				vertexCoords[5] += tempCoords[2];
					
				// third and fourth vertices
				vertexCoords[6] = vertexCoords[3];
				vertexCoords[7] = vertexCoords[4];
				vertexCoords[8] = vertexCoords[5];
				vertexCoords[9] = vertexCoords[0];
				vertexCoords[10] = vertexCoords[1];
				vertexCoords[11] = vertexCoords[2];
			
				// upper
				tempCoords[0] = ((m_mtxCamera.m10 * a_BladSize)>>12);
				tempCoords[1] = ((m_mtxCamera.m11 * a_BladSize)>>12);
				tempCoords[2] = ((m_mtxCamera.m12 * a_BladSize)>>12);
			
				// move top edge up, bottom edge down
				vertexCoords[0] += tempCoords[0];
				vertexCoords[1] += tempCoords[1];
				vertexCoords[2] += tempCoords[2];

				vertexCoords[3] += tempCoords[0];
				vertexCoords[4] += tempCoords[1];
				vertexCoords[5] += tempCoords[2];
			
				vertexCoords[6] -= tempCoords[0];
				vertexCoords[7] -= tempCoords[1];
				vertexCoords[8] -= tempCoords[2];
				
				vertexCoords[9] -= tempCoords[0];
				vertexCoords[10] -= tempCoords[1];
				vertexCoords[11] -= tempCoords[2];			

				// TexCoord set
				textureCoords[0] = m_a2DRect[2][0];
				textureCoords[1] = m_a2DRect[2][1];
				textureCoords[2] = m_a2DRect[2][0]+m_a2DRect[2][2];
				textureCoords[3] = textureCoords[1];
				textureCoords[4] = textureCoords[2];
				textureCoords[5] = m_a2DRect[2][1]+m_a2DRect[2][3];
				textureCoords[6] = textureCoords[0];
				textureCoords[7] = textureCoords[5];
			
				i_g3d.renderPrimitives(m_aprimtex[0], 0, 0, m_layout, m_effect, 67121344, 1, vertexCoords, defaultNormals,  textureCoords, defaultColours);
			}
		}
	}
}
