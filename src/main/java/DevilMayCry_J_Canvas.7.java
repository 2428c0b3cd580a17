import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import javax.microedition.lcdui.game.GameCanvas;

public final class DevilMayCry_J_Canvas extends GameCanvas implements Runnable, GameConstants, ConstantsUtilInput {

	private static FigureLayout 	m_layout	= null;
	private static Effect3D 		m_effect	= null;
	private static AffineTrans 		m_mtxCamera	= null;
	private static int[]			m_aPosX,m_aPosY,m_aPosZ;
	
	private static Texture[] 		m_atex 		= null;
	private static Texture[] 		m_aprimtex 	= null;
	
	private static DMC_MissionBody[]	m_DMC_MissionBody=null;
	private static DMC_Map			m_DMC_Map=null;
	private static int[]			m_aGridXZ;
	private static int				m_NowParinEffect;
	private static int				m_EnigmaArrowDispTime;

	private static int[] 			m_nAct			= null;
	private static int[] 			m_nActFrame		= null;
	private static int				m_nMasterCount 	= 0; 
	private static int				m_nNowRoomNo	= 0;
	private static int[][]			m_aaPlayerInfo;

	AffineTrans[]					m_aTempPosture;
	final int[][]					m_a2DRect;
	final byte[][]					m_aaActTable;

	private void gi_drawSkull(Graphics3D g3d){
		int i;
		int actFrame;
		int[] tmpvec = {600,2500};

		for(i=1;i<4;i++){
			// Only players 1..3 with type 1, in the act from column 8 of their action table and
			// with entry 31 not positive get a skull.
			if(m_aaPlayerInfo[i][0] != 1 || m_nAct[i] != m_aaActTable[m_aaPlayerInfo[i][0]][8] || m_aaPlayerInfo[i][31]>0){
				continue;
			}
			actFrame = m_nActFrame[i];
			initTempBuff(0);
			initTempBuff(1);
			m_aTempPosture[1]=gi_getModelView(4);
			m_aTempPosture[0].multiply(m_mtxCamera, m_aTempPosture[1]);

			m_layout.setAffineTrans(m_aTempPosture[0]);

			int[] vec	= new int[3*4];
			int[] tex	= new int[2*4];

			vec[0] =  m_aPosX[i];vec[1] =  m_aPosY[i];vec[2]=-m_aPosZ[i];
			vec[3] = vec[0];vec[4] = vec[1];vec[5] = vec[2];

			// spread the bottom edge along the camera's x axis so the quad faces the viewer
			vec[0] -=	m_mtxCamera.m00*(tmpvec[0]>>1)>>12;
			vec[1] -=	m_mtxCamera.m01*(tmpvec[0]>>1)>>12;
			vec[2] -=	m_mtxCamera.m02*(tmpvec[0]>>1)>>12;
			
			vec[3] +=	m_mtxCamera.m00*(tmpvec[0]>>1)>>12;
			vec[4] +=	m_mtxCamera.m01*(tmpvec[0]>>1)>>12;
			vec[5] +=	m_mtxCamera.m02*(tmpvec[0]>>1)>>12;


			vec[6] = vec[3];
			// The top edge is the bottom edge raised 2500 units in y.
			vec[7] = vec[4] + tmpvec[1];
			vec[8] = vec[5];

			vec[9] = vec[0];
			vec[10] = vec[1] + tmpvec[1];
			vec[11] = vec[2];

			tex[0] = m_a2DRect[3][0];
			tex[1] = m_a2DRect[3][1] + m_a2DRect[3][3];

			tex[2] = m_a2DRect[3][0]+m_a2DRect[3][2];
			tex[3] = tex[1];

			tex[4] = tex[2];
			// The top texture row moves down 2 texels per act frame, so the sprite is cropped from
			// the top as the frame grows.
			tex[5] = m_a2DRect[3][1]+actFrame*2;

			tex[6] = tex[0];
			tex[7] = tex[5];
			
			g3d.renderPrimitives(m_atex[1], 0, 0, m_layout, m_effect ,67121328,1, vec , defaultNormals , tex , defaultColours );
		}
	}

	int[] defaultColours;
	int[] defaultNormals;

	private void gi_drawEnigmaArrow(Graphics3D g3d){
		int i;
		int[] vec;
		int[] tex;
		int[] 	tmpvec 		= 	{550,100};
		int[]	tmprect		=	{108,86,17,7};
		
		
		vec	= new int[24];
		tex	= new int[16];
		int vec_idx=0;
		int tex_idx=0;
		// Nothing is drawn once the display time has run out.
		if(m_EnigmaArrowDispTime <= 0){
			return;
		}

		initTempBuff(0);
		initTempBuff(1);
		m_aTempPosture[1] = gi_getModelView(6);
		m_aTempPosture[0].multiply(m_mtxCamera, m_aTempPosture[1]);
		m_layout.setAffineTrans(m_aTempPosture[0]);



		vec_idx = 0;
		// Unary minus binds before the shift, so -tmpvec[0]>>1 is -550>>1 = -275.
		vec[vec_idx++] = 0;	vec[vec_idx++] = tmpvec[1];	vec[vec_idx++] = tmpvec[0]>>1;
		vec[vec_idx++] = 0;	vec[vec_idx++] = tmpvec[1];	vec[vec_idx++] = -tmpvec[0]>>1;
		vec[vec_idx++] = 0;	vec[vec_idx++] = 0;			vec[vec_idx++] = -tmpvec[0]>>1;
		vec[vec_idx++] = 0;	vec[vec_idx++] = 0;			vec[vec_idx++] = tmpvec[0]>>1;

		// The second quad lies flat at half height, crossing the first, and spans x from -50 to
		// 50.
		vec[vec_idx++] = tmpvec[1]>>1;	vec[vec_idx++] = tmpvec[1]>>1;	vec[vec_idx++] = tmpvec[0]>>1;
		vec[vec_idx++] = tmpvec[1]>>1;	vec[vec_idx++] = tmpvec[1]>>1;	vec[vec_idx++] = -tmpvec[0]>>1;
		vec[vec_idx++] = -tmpvec[1]>>1;	vec[vec_idx++] = tmpvec[1]>>1;	vec[vec_idx++] = -tmpvec[0]>>1;
		vec[vec_idx++] = -tmpvec[1]>>1;	vec[vec_idx++] = tmpvec[1]>>1;	vec[vec_idx++] = tmpvec[0]>>1;


		

		// Both quads take the same texture rect, 8 coordinates each.
		for(i=0;i<2;i++){
			tex_idx = i*8;
			tex[tex_idx + 0] = tmprect[0];
			tex[tex_idx + 1] = tmprect[1];
			tex[tex_idx + 2] = tmprect[0]+tmprect[2];
			tex[tex_idx + 3] = tmprect[1];
			tex[tex_idx + 4] = tex[tex_idx + 2];
			tex[tex_idx + 5] = tmprect[1]+tmprect[3];
			tex[tex_idx + 6] = tex[tex_idx + 0];
			tex[tex_idx + 7] = tmprect[1]+tmprect[3];
		}
		g3d.renderPrimitives(m_atex[1], 0, 0, m_layout, m_effect ,67121344 ,2, vec , defaultNormals , tex , defaultColours );

	}

	final int[][]		m_aaParinRect;

	private void gi_drawDoorSeal(Graphics3D g3d){
		int i,j,k;
		int idx;


		int[] vec 	= (int[])null;
		int[] tex	= (int[])null;
		
		// Door seal width animation: with w = m_aaParinRect[0][7], cat = |w/2 - (count*4 % w)| * 2
		// swings between 0 and w. For w = 100: count 0 gives 100, count 12 gives |50-48|*2 = 4.
		int cat = Math.abs((m_aaParinRect[0][7]>>1)-((m_nMasterCount<<2)%m_aaParinRect[0][7]))*2;
		for(i=0;i<3;i++){
			// Each exit slot takes 5 ints in next: [0] is -1 for no exit, [1]&0xff is the grid
			// cell, [2] is the facing 0..3, [3] is the seal value.
			if(m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +0] == -1){
				continue;
			}
			boolean same = false;
			// A seal is drawn only for exits whose [3] is positive; two slots with equal [0], [1]
			// and [3] draw once.
			if(m_DMC_MissionBody[m_nNowRoomNo].next[i*5 + 3] > 0){
				// skip a door already drawn for an earlier exit slot
				for(j=0;j<i;j++){
					if(m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +0] == m_DMC_MissionBody[m_nNowRoomNo].next[j*5 +0] &&
					m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +1] == m_DMC_MissionBody[m_nNowRoomNo].next[j*5 +1]){
						if(m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +3] == m_DMC_MissionBody[m_nNowRoomNo].next[j*5 +3]){
							same = true;
							break;
						}
					}
				}
				if(same){
					continue;
				}
				// Vertices and texture coordinates depend only on the rect and cat, so they are
				// built once per call and shared by every sealed door.
				if(vec == null){
					vec	= new int[24];
					k = 0;
					vec[k++] = -m_aaParinRect[0][7]+m_aaParinRect[0][4];	vec[k++] = m_aaParinRect[0][8]+m_aaParinRect[0][5];	vec[k++] = m_aaParinRect[0][6];
					// The inner edge of both halves sits at x4 + cat - w/2, so the two quads meet
					// there and slide as cat changes.
					vec[k++] = m_aaParinRect[0][4]+(cat-(m_aaParinRect[0][7]>>1));	vec[k++] = m_aaParinRect[0][8]+m_aaParinRect[0][5];	vec[k++] = m_aaParinRect[0][6];
					vec[k++] = m_aaParinRect[0][4]+(cat-(m_aaParinRect[0][7]>>1));	vec[k++] = -m_aaParinRect[0][8]+m_aaParinRect[0][5];	vec[k++] = m_aaParinRect[0][6];
					vec[k++] = -m_aaParinRect[0][7]+m_aaParinRect[0][4];	vec[k++] = -m_aaParinRect[0][8]+m_aaParinRect[0][5];	vec[k++] = m_aaParinRect[0][6];
					vec[k++] = m_aaParinRect[0][4]+(cat-(m_aaParinRect[0][7]>>1));	vec[k++] = m_aaParinRect[0][8]+m_aaParinRect[0][5];	vec[k++] = m_aaParinRect[0][6];
					vec[k++] = m_aaParinRect[0][7]+m_aaParinRect[0][4];	vec[k++] = m_aaParinRect[0][8]+m_aaParinRect[0][5];	vec[k++] = m_aaParinRect[0][6];
					vec[k++] = m_aaParinRect[0][7]+m_aaParinRect[0][4];	vec[k++] = -m_aaParinRect[0][8]+m_aaParinRect[0][5];	vec[k++] = m_aaParinRect[0][6];
					vec[k++] = m_aaParinRect[0][4]+(cat-(m_aaParinRect[0][7]>>1));	vec[k++] = -m_aaParinRect[0][8]+m_aaParinRect[0][5];	vec[k++] = m_aaParinRect[0][6];
				}
				if(tex == null){
					tex	= new int[16];
					
					k = 0;

					tex[k++] = m_aaParinRect[0][0];
					// The cat/10 offsets skew the outer texture edges in step with the moving
					// split.
					tex[k++] = m_aaParinRect[0][1]+(cat/10);

					tex[k++] = m_aaParinRect[0][0]+(m_aaParinRect[0][2]>>1);
					tex[k++] = m_aaParinRect[0][1];

					tex[k++] = m_aaParinRect[0][0]+(m_aaParinRect[0][2]>>1);
					tex[k++] = m_aaParinRect[0][1]+m_aaParinRect[0][3];

					tex[k++] = m_aaParinRect[0][0];
					tex[k++] = m_aaParinRect[0][1]+m_aaParinRect[0][3];

					tex[k++] = m_aaParinRect[0][0]+(m_aaParinRect[0][2]>>1);
					tex[k++] = m_aaParinRect[0][1];

					tex[k++] = m_aaParinRect[0][0]+m_aaParinRect[0][2];
					tex[k++] = m_aaParinRect[0][1];

					tex[k++] = m_aaParinRect[0][0]+m_aaParinRect[0][2];
					tex[k++] = m_aaParinRect[0][1]+m_aaParinRect[0][3]-(cat/10);

					tex[k++] = m_aaParinRect[0][0]+(m_aaParinRect[0][2]>>1);
					tex[k++] = m_aaParinRect[0][1]+m_aaParinRect[0][3];
				}
				
				initTempBuff(0);
				AffineTrans	mtxR = new AffineTrans();
				AffineTrans	mtxT = new AffineTrans();
				
				
				int x, y, z , rot, rotY;
				
				x = y = z = rot = rotY = 0;
				idx = m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +1]&0xff;
				rot = m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +2];
				
				// grid cell to world position, pushed toward the wall the door faces
				x = (((idx % 16)*400) - 3200+200);
				y = (((m_DMC_Map.level[idx]&0xff) * 150));
				// Cell idx 17 on the 16-wide grid gives column 1, row 1: x = 400 - 3000 = -2600, z
				// = 2600, and m23 is negated back to -2600.
				z = (((idx / 16)*400) - 3200+200)*-1;
				// rotY uses 4096 per full turn, so 1024 is a quarter turn. A facing outside 0..3
				// leaves the door at the cell centre with no turn.
				switch(rot){
				case 0:
					z = z+190;rotY = 0;
					break;
				case 1:
					x = x-190;rotY = 1024;
					break;
				case 2:
					z = z-190;rotY = 2048;
					break;
				case 3:
					x = x+190;rotY = 3072;
					break;
				}
				mtxT.m00 = (4096);
				mtxT.m01 = (0);
				mtxT.m02 = (0);
				mtxT.m03 = (x);
				mtxT.m10 = (0);
				mtxT.m11 = (4096);
				mtxT.m12 = (0);
				mtxT.m13 = (y);
				mtxT.m20 = (0);
				mtxT.m21 = (0);
				mtxT.m22 = (4096);
				mtxT.m23 = -(z);
				// Facing 0 needs no rotation, so mtxR is composed only for the other three.
				if(rotY > 0){
					mtxR.rotationY(rotY);
					mtxT.multiply(mtxT,mtxR);
				}

				m_aTempPosture[0].multiply(m_mtxCamera, mtxT);
				m_layout.setAffineTrans(m_aTempPosture[0]);


				g3d.renderPrimitives(m_aprimtex[0], 0, 0, m_layout, m_effect, 67121344,2, vec , defaultNormals , tex , defaultColours );

			}
		}
	}

	private void gi_drawDoorArrow(Graphics3D g3d){
		int i,j,k;
		int idx;
		int[] vec 	= (int[])null;
		int[] col	= (int[])null;
		boolean same;
		
		// Door arrows are shown only while m_NowParinEffect is negative.
		if(m_NowParinEffect >= 0){
			return;
		}
		int[]	tmpvec	= new int[4];
		tmpvec[1]=800;
		tmpvec[2]=80;
		tmpvec[3]=80;
		
		for(i=0;i<3;i++){
			// blink while standing on the door cell
			if(m_aGridXZ[0] == (m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +1]&0xff) && (m_nMasterCount%10)<5){
				// This is a break, not a continue: during 5 of every 10 frames the slots after
				// this one are hidden too.
				break;
			}
			// An arrow is drawn for a slot with an exit and [3] == 0, or for any slot whose [3] is
			// -1.
			if(!((m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +0] != -1) && m_DMC_MissionBody[m_nNowRoomNo].next[i*5 + 3] == 0) ){
				if(m_DMC_MissionBody[m_nNowRoomNo].next[i*5 + 3] != -1){
					continue;
				}
			}
			same = false;
			for(j=0;j<i;j++){
				if(m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +0] == m_DMC_MissionBody[m_nNowRoomNo].next[j*5 +0] &&
				m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +1] == m_DMC_MissionBody[m_nNowRoomNo].next[j*5 +1]){
					if(m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +3] == m_DMC_MissionBody[m_nNowRoomNo].next[j*5 +3]){
						same = true;
						break;
					}
				}
			}
			if(same){
				continue;
			}
					
			if(vec == null){
				vec	= new int[9];

				k = 0;
				// One triangle: tip at y 800, an 80-wide base 80 units further along y, all at z =
				// tmpvec[0].
				vec[k++] = 0;	vec[k++] = tmpvec[1];	vec[k++] = tmpvec[0];
					
				vec[k++] = -tmpvec[2]>>1;	vec[k++] = tmpvec[1]+tmpvec[3];	vec[k++] = tmpvec[0];
				
				vec[k++] = tmpvec[2]>>1;	vec[k++] = tmpvec[1]+tmpvec[3];	vec[k++] = tmpvec[0];
			}
			if(col == null){
				col			= new int[1];
				col[0] = 44783;
			}
			initTempBuff(0);
			AffineTrans	mtxR = new AffineTrans();
			AffineTrans	mtxT = new AffineTrans();
			
			int x, y, z , rot, rotY;
			
			x = y = z = rot = rotY = 0;
			idx = m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +1]&0xff;
			rot = m_DMC_MissionBody[m_nNowRoomNo].next[i*5 +2];
			
			x = (((idx % 16)*400) - 3200+200);
			y = (((m_DMC_Map.level[idx]&0xff) * 150));
			z = (((idx / 16)*400) - 3200+200)*-1;
			switch(rot){
			case 0:
				z = z+190;rotY = 0;
				break;
			case 1:
				x = x-190;rotY = 1024;
				break;
			case 2:
				z = z-190;rotY = 2048;
				break;
			case 3:
				x = x+190;rotY = 3072;
				break;
			}
			mtxT.m00 = (4096);
			mtxT.m01 = (0);
			mtxT.m02 = (0);
			mtxT.m03 = (x);
			mtxT.m10 = (0);
			mtxT.m11 = (4096);
			mtxT.m12 = (0);
			mtxT.m13 = (y);
			mtxT.m20 = (0);
			mtxT.m21 = (0);
			mtxT.m22 = (4096);
			mtxT.m23 = -(z);
			if(rotY > 0){
				mtxR.rotationY(rotY);
				mtxT.multiply(mtxT,mtxR);
			}

			m_aTempPosture[0].multiply(m_mtxCamera, mtxT);
			m_layout.setAffineTrans(m_aTempPosture[0]);
			g3d.renderPrimitives( (Texture)null , 0 , 0 , m_layout , m_effect ,50333824 ,1 , vec , defaultNormals , defaultNormals , col );
		}
	}

}
