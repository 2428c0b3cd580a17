import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import java.util.Random;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Game canvas whose shown methods draw effects with the MascotCapsule Graphics3D API. State lives
 * in static fields that are shared across calls.
 */
public final class DevilMayCry_J_Canvas extends GameCanvas implements Runnable, GameConstants,
		ConstantsUtilInput
{
	private static Random m_Random = new Random();
	
	/**
	 * The ice block counter advances only while this is 0.
	 */
	private static byte m_nGameMode = 3;
	
	private static FigureLayout m_layout = null;
	private static Effect3D m_effect = null;
	
	private static FigureLayout m_layout2 = null;
	private static Effect3D m_effect2 = null;
	
	private static AffineTrans m_mtxCamera = null;
	private static AffineTrans m_mtxCamera2 = null;
	private static AffineTrans gc_m_mtxPosture = null;
	private static int[] m_aPosX;
	private static int[] m_aPosY;
	private static int[] m_aPosZ;


	private static Texture[] m_atex = null;
	private static Texture[] m_aprimtex = null;
	
	private static int[] m_nLevelStatus = null;
	
	private static int m_nMasterCount = 0;
	
	private static int[] m_aBossInfo;
	
	// 中間計算用ワーク AffineTrans クラスの配列
	AffineTrans[] m_aTempPosture;
	
	int[] defaultNormals;
	int[] defaultColours;
	
	// 氷塊出現
	private void gi_drawIceBlock( Graphics3D i_g3d )
	{
		// Runs only while state 1 is 3.
		if ( m_aBossInfo[ 1 ] != 3 )
		{
			return;
		}
		
		// ゲームモード 0 の間だけカウンタを進める
		if ( m_nGameMode == 0 )
		{
			m_aBossInfo[ 11 ]++;
		}
		
		// 表示レベル確認
		int a_num = ( m_aBossInfo[ 11 ] <= 5 ) ?
				m_aBossInfo[ 11 ] / 1 + 1 : 5;
			
		int[] a_aPnt =
		{ m_aPosY[ 2 ], 400, 500 };
		if ( m_aBossInfo[ 11 ] > 5 )
		{
			// Past 5 the block sinks 300 per counter step, so counter 7 lowers it by 600.
			a_aPnt[ 0 ] -= ( m_aBossInfo[ 11 ] - 5 ) * 300;
		}
		
		if ( a_aPnt[ 0 ] <= 0 )
		{
			// 石が割れてきだしたところで音をならす
			if ( a_aPnt[ 0 ] + 300 > 0 )
			{
				DMC_playSound( 5 );
			}
			
			// 砕けて消える
			if ( a_aPnt[ 0 ] <= -5000 )
			{
				// State -1 makes the check at the top return on every later call.
				m_aBossInfo[ 1 ] = -1;
				return;
			}
		}
		
		m_aPosY[ 3 ] = a_aPnt[ 0 ];
		
		int[] a_aRect =
		{ 103, 36, 24, 25 };
		int[] a_aIceBlockVer = null;
		int[] a_aIceBlockTex = null;
		
		// Each block is 72 ints: 8 triangles of 3 vertices of x, y, z. Triangles 0–3 share an apex
		// at height + 500 and triangles 4–7 one at height - 500, around a square of half-diagonal
		// 200.
		a_aIceBlockVer = new int[ 72 * a_num ];
		
		a_aIceBlockVer[ 0 ] = 0;
		a_aIceBlockVer[ 1 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 2 ] = -a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 3 ] = a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 4 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 5 ] = 0;
		
		a_aIceBlockVer[ 6 ] = 0;
		a_aIceBlockVer[ 7 ] = a_aPnt[ 0 ] + a_aPnt[ 2 ];
		a_aIceBlockVer[ 8 ] = 0;
		a_aIceBlockVer[ 9 ] = a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 10 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 11 ] = 0;
		
		a_aIceBlockVer[ 12 ] = 0;
		a_aIceBlockVer[ 13 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 14 ] = a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 15 ] = 0;
		a_aIceBlockVer[ 16 ] = a_aPnt[ 0 ] + a_aPnt[ 2 ];
		a_aIceBlockVer[ 17 ] = 0;
		
		a_aIceBlockVer[ 18 ] = 0;
		a_aIceBlockVer[ 19 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 20 ] = a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 21 ] = -a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 22 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 23 ] = 0;
		
		a_aIceBlockVer[ 24 ] = 0;
		a_aIceBlockVer[ 25 ] = a_aPnt[ 0 ] + a_aPnt[ 2 ];
		a_aIceBlockVer[ 26 ] = 0;
		a_aIceBlockVer[ 27 ] = -a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 28 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 29 ] = 0;
		
		a_aIceBlockVer[ 30 ] = 0;
		a_aIceBlockVer[ 31 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 32 ] = -a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 33 ] = 0;
		a_aIceBlockVer[ 34 ] = a_aPnt[ 0 ] + a_aPnt[ 2 ];
		a_aIceBlockVer[ 35 ] = 0;
		
		a_aIceBlockVer[ 36 ] = 0;
		a_aIceBlockVer[ 37 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 38 ] = -a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 39 ] = a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 40 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 41 ] = 0;
		
		a_aIceBlockVer[ 42 ] = 0;
		a_aIceBlockVer[ 43 ] = a_aPnt[ 0 ] - a_aPnt[ 2 ];
		a_aIceBlockVer[ 44 ] = 0;
		a_aIceBlockVer[ 45 ] = a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 46 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 47 ] = 0;
		
		a_aIceBlockVer[ 48 ] = 0;
		a_aIceBlockVer[ 49 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 50 ] = a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 51 ] = 0;
		a_aIceBlockVer[ 52 ] = a_aPnt[ 0 ] - a_aPnt[ 2 ];
		a_aIceBlockVer[ 53 ] = 0;
		
		a_aIceBlockVer[ 54 ] = 0;
		a_aIceBlockVer[ 55 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 56 ] = a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 57 ] = -a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 58 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 59 ] = 0;
		
		a_aIceBlockVer[ 60 ] = 0;
		a_aIceBlockVer[ 61 ] = a_aPnt[ 0 ] - a_aPnt[ 2 ];
		a_aIceBlockVer[ 62 ] = 0;
		a_aIceBlockVer[ 63 ] = -a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 64 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 65 ] = 0;
		
		a_aIceBlockVer[ 66 ] = 0;
		a_aIceBlockVer[ 67 ] = a_aPnt[ 0 ];
		a_aIceBlockVer[ 68 ] = -a_aPnt[ 1 ] >> 1;
		a_aIceBlockVer[ 69 ] = 0;
		a_aIceBlockVer[ 70 ] = a_aPnt[ 0 ] - a_aPnt[ 2 ];
		a_aIceBlockVer[ 71 ] = 0;
		
		
		
		for ( int i = 1; i < a_num; i++ )
		{
			for (int j = 0; j < 72; j++)
			{
				// Copies of block 0 narrow only x: halved for blocks 1–3 and quartered for block 4
				// and up. y and z are copied unchanged, and blocks 2–4 then get their own offsets
				// below.
				if ( j % 3 == 0 )
				{
					a_aIceBlockVer[ ( 72 * i ) + j ] = ( a_aIceBlockVer[ j ] >> ( i < 4 ? 1 : 2 ) );
				}
				else
				{
					a_aIceBlockVer[ ( 72 * i ) + j ] = a_aIceBlockVer[ j ];
				}

				switch ( i )
				{
					case 2:
					{
						if ( j % 3 == 0 )
						{
							// With width 400 this moves block 2 by +400 in x, +100 in y and -400
							// in z.
							a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ];
						}
						else if ( j % 3 == 1 )
						{
							a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 2;
						}
						else if ( j % 3 == 2 )
						{
							a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ];
						}

						if ( j < 36)
						{
							// j % 9 >= 6 picks the third vertex of each triangle, which is the
							// apex, so only the tips shift. j < 36 is the upper pyramid.
							if ( j % 9 >= 6 )
							{
								if ( j % 3 == 0 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 1 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 2 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 1;
								}
							}
						}
						else
						{
							if ( j % 9 >= 6 )
							{
								if ( j % 3 == 0 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 1 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 2 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 1;
								}
							}
						}
						break;
					}
					case 3:
					{
						if ( j % 3 == 0 )
						{
							a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 1;
						}
						else if ( j % 3 == 2 )
						{
							a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 1;
						}

						if ( j < 36)
						{
							if ( j % 9 >= 6 )
							{
								if ( j % 3 == 0 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 1 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 2 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 1;
								}
							}
						}
						else
						{
							if ( j % 9 >= 6 )
							{
								if ( j % 3 == 0 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 1 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 2 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 1;
								}
							}
						}
						break;
					}
					case 4:
					{
						if ( j % 3 == 0 )
						{
							a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ];
						}
						else if ( j % 3 == 1 )
						{
							a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 2;
						}
						else if ( j % 3 == 2 )
						{
							a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ];
						}

						if ( j < 36)
						{
							if ( j % 9 >= 6 )
							{
								if ( j % 3 == 0 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 1 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 2;
								}
								else if ( j % 3 == 2 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 1;
								}
							}
						}
						else
						{
							if ( j % 9 >= 6 )
							{
								if ( j % 3 == 0 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] += a_aPnt[ 1 ] >> 1;
								}
								else if ( j % 3 == 1 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 2;
								}
								else if ( j % 3 == 2 )
								{
									a_aIceBlockVer[ ( 72 * i ) + j ] -= a_aPnt[ 1 ] >> 1;
								}
							}
						}
						break;
					}
				}
			}
			
		}
		
		// 48 ints per block: 8 triangles × 3 vertices × u, v. Every triangle maps the same 24×25
		// texel rect at (103, 36).
		a_aIceBlockTex = new int[ 48 * a_num ];
		
		for ( int j = 0; j < 8 * a_num; j++ )
		{
			a_aIceBlockTex[ 6 * j + 0 ] = a_aRect[ 0 ];
			a_aIceBlockTex[ 6 * j + 1 ] = a_aRect[ 1 ] + a_aRect[ 3 ];
			a_aIceBlockTex[ 6 * j + 2 ] = a_aRect[ 0 ] + a_aRect[ 2 ];
			a_aIceBlockTex[ 6 * j + 3 ] = a_aRect[ 1 ] + a_aRect[ 3 ];
			a_aIceBlockTex[ 6 * j + 4 ] = a_aRect[ 0 ];
			a_aIceBlockTex[ 6 * j + 5 ] = a_aRect[ 1 ];
			
		}
		initTempBuff( 0 );
		AffineTrans atV = new AffineTrans();
		
		int a_posX = 0;
		int a_posY = 0;
		int a_posZ = 0;
		
		a_posX = m_aPosX[ 2 ];
		a_posY = 0;
		a_posZ = m_aPosZ[ 2 ];
		
		// 4096 is 1.0 in this 12-bit fixed-point matrix, so atV is a pure translation. y stays 0
		// because the vertices already carry the height, and z is negated.
		atV.m00 =
		4096;
		atV.m01 = 0;
		atV.m02 = 0;
		atV.m03 = a_posX;
		atV.m10 = 0;
		atV.m11 = 4096;
		atV.m12 = 0;
		atV.m13 = a_posY;
		atV.m20 = 0;
		atV.m21 = 0;
		atV.m22 = 4096;
		atV.m23 = -a_posZ;
		
		
		m_aTempPosture[ 0 ].multiply( m_mtxCamera, atV );
		m_layout.setAffineTrans(m_aTempPosture[0]);
		
		i_g3d.renderPrimitives( m_atex[ 1 ], 0,
								0,
								m_layout,
								m_effect, 50344096 ,
								8 * a_num, 
								a_aIceBlockVer, 
								defaultNormals,
								a_aIceBlockTex, 
								defaultColours);
		
	}
	
	/**
	 * レベルアップ時演出
	 */
	private void gi_drawLvUpEffect( Graphics3D i_g3d )
	{
		int[][] pntTable = new int[ 6 ][];
		
		// Each entry is one quad: 4 vertices of x, y, z relative to the effect centre.
		int[] pnts0 = new int[ 12 ];
		pnts0[ 0 ] = -150;
		pnts0[ 1 ] = 100;
		pnts0[ 2 ] = -286;
		pnts0[ 3 ] = 150;
		pnts0[ 4 ] = 100;
		pnts0[ 5 ] = -286;
		pnts0[ 6 ] = 125;
		pnts0[ 7 ] = 0;
		pnts0[ 8 ] = -238;
		pnts0[ 9 ] = -125;
		pnts0[ 10 ] = 0;
		pnts0[ 11 ] = -238;
		pntTable[ 0 ] = pnts0;
		
		int[] pnts1 = new int[ 12 ];
		pnts1[ 0 ] = -315;
		pnts1[ 1 ] = 70;
		pnts1[ 2 ] = 0;
		pnts1[ 3 ] = -158;
		pnts1[ 4 ] = 70;
		pnts1[ 5 ] = -300;
		pnts1[ 6 ] = -125;
		pnts1[ 7 ] = 0;
		pnts1[ 8 ] = -238;
		pnts1[ 9 ] = -250;
		pnts1[ 10 ] = 0;
		pnts1[ 11 ] = 0;
		pntTable[ 1 ] = pnts1;
		
		int[] pnts2 = new int[ 12 ];
		pnts2[ 0 ] = -150;
		pnts2[ 1 ] = 100;
		pnts2[ 2 ] = 285;
		pnts2[ 3 ] = -300;
		pnts2[ 4 ] = 100;
		pnts2[ 5 ] = 0;
		pnts2[ 6 ] = -250;
		pnts2[ 7 ] = 0;
		pnts2[ 8 ] = 0;
		pnts2[ 9 ] = -125;
		pnts2[ 10 ] = 0;
		pnts2[ 11 ] = 238;
		pntTable[ 2 ] = pnts2;
		
		int[] pnts3 = new int[ 12 ];
		pnts3[ 0 ] = -158;
		pnts3[ 1 ] = 70;
		pnts3[ 2 ] = 300;
		pnts3[ 3 ] = -158;
		pnts3[ 4 ] = 70;
		pnts3[ 5 ] = 300;
		pnts3[ 6 ] = -125;
		pnts3[ 7 ] = 0;
		pnts3[ 8 ] = 238;
		pnts3[ 9 ] = 125;
		pnts3[ 10 ] = 0;
		pnts3[ 11 ] = 238;
		pntTable[ 3 ] = pnts3;
		
		int[] pnts4 = new int[ 12 ];
		pnts4[ 0 ] = 300;
		pnts4[ 1 ] = 100;
		pnts4[ 2 ] = 0;
		pnts4[ 3 ] = 150;
		pnts4[ 4 ] = 100;
		pnts4[ 5 ] = 286;
		pnts4[ 6 ] = 125;
		pnts4[ 7 ] = 0;
		pnts4[ 8 ] = 286;
		pnts4[ 9 ] = 250;
		pnts4[ 10 ] = 0;
		pnts4[ 11 ] = 0;
		pntTable[ 4 ] = pnts4;
		
		int[] pnts5 = new int[ 12 ];
		pnts5[ 0 ] = 158;
		pnts5[ 1 ] = 70;
		pnts5[ 2 ] = -300;
		pnts5[ 3 ] = 315;
		pnts5[ 4 ] = 70;
		pnts5[ 5 ] = 0;
		pnts5[ 6 ] = 250;
		pnts5[ 7 ] = 0;
		pnts5[ 8 ] = 0;
		pnts5[ 9 ] = 125;
		pnts5[ 10 ] = 0;
		pnts5[ 11 ] = -238;
		pntTable[ 5 ] = pnts5;
		
		int[][] a_aaPnt = pntTable;
		
		int[] a_aRect =
		{ 96, 32, 32, 32 };
		
		int[] vertexCoords = new int[ a_aaPnt.length * 4 * 3 ];
		int[] textureCoords = new int[ a_aaPnt.length * 4 * 2 ];
		AffineTrans a_atrans = new AffineTrans();
		
		
		AffineTrans gc_m_mapPosture = new AffineTrans();
		
		gc_m_mapPosture = gi_getModelView( 4 );
		a_atrans.multiply( m_mtxCamera, gc_m_mapPosture );
		
		m_layout.setAffineTrans(a_atrans);

		AffineTrans atV = new AffineTrans();
		atV.m22 = atV.m11 = atV.m00 = 4096;
		// The angle steps by 512 per m_nMasterCount and wraps after 8 values (0..3584), one eighth
		// of the 4096-unit circle each.
		atV.rotationY( m_nMasterCount % 8 * 512 );
		
		int a_offset = 0;
		for ( int j = 0; j < a_aaPnt.length; j++ )
		{
			for ( int i = 0; i < a_aaPnt[ j ].length; i += 3 )
			{
				a_offset = j * 4 * 3 + i;

				// Each vertex starts at the effect centre, with z negated as in the ice block.
				vertexCoords[a_offset + 0] = (m_aPosX[0] );
				vertexCoords[a_offset + 1] = a_aaPnt[ j ][ i + 1 ] + m_aPosY[ 0 ];
				vertexCoords[a_offset + 2] = -m_aPosZ[0];
				
				// Only the y-rotation terms are applied, in 12-bit fixed point: x' = (m00*x +
				// m20*z) >> 12. Height is not rotated.
				vertexCoords[a_offset+0]   += atV.m00 * a_aaPnt[ j ][ i + 0 ] >> 12;
				vertexCoords[a_offset+2]   += atV.m02 * a_aaPnt[ j ][ i + 0 ] >> 12;
				vertexCoords[a_offset+0]   += atV.m20 * a_aaPnt[ j ][ i + 2 ] >> 12;
				vertexCoords[a_offset+2]   += atV.m22 * a_aaPnt[ j ][ i + 2 ] >> 12;
								
				
				if ( vertexCoords[a_offset + 1] > m_aPosY[0])
				{
					// Only vertices above the base move up, by (level / 3) * 3 * 40. Levels 0–2
					// add 0, 3–5 add 120 and 6–8 add 240.
					vertexCoords[a_offset + 1] += ((m_nLevelStatus[0] / 3 ) * 3) * 40;
				}
			}
		}
		
		
		for ( int j = 0; j < a_aaPnt.length; j++ )
		{
			a_offset = j * 8;
			// Every quad uses the same 32×32 rect at (96, 32), in the same corner order as the
			// vertices.
			textureCoords[a_offset + 0 ] = a_aRect[ 0 ];
			textureCoords[a_offset + 1] = a_aRect[ 1 ];
			textureCoords[a_offset + 2] = a_aRect[ 0 ] + a_aRect[ 2 ];
			textureCoords[a_offset + 3] = a_aRect[ 1 ];
			textureCoords[a_offset + 4] = textureCoords[a_offset +2];
			textureCoords[a_offset + 5] = a_aRect[ 1 ] + a_aRect[ 3 ];
			textureCoords[a_offset+6]   = textureCoords[a_offset + 0];
			textureCoords[a_offset+7]   = a_aRect[ 1 ] + a_aRect[ 3 ];
			
		}
		
		i_g3d.renderPrimitives(m_aprimtex[0], 0, 0,
							   m_layout, m_effect, 67121344, a_aaPnt.length, vertexCoords, defaultNormals, textureCoords, defaultColours);


	}
	
	
	private void gi_drawBreathTest( Graphics3D i_g3d )
	{
		
	}
	
	private void gi_drawManyPrimitives( Graphics3D i_g3d )
	{
		FigureLayout a_layout = new FigureLayout();
		a_layout.setCenter(0, 0);
		a_layout.setScale(4096, 4096);
		
		Effect3D a_effect = new Effect3D();
		a_effect.setLight(null);
		a_effect.setSemiTransparentEnabled(false);
		a_effect.setShading(0);
		a_effect.setSphereMap(null);
		
		int[] vertexCoords = new int[1020*3];
		int[] colorCoords = new int[255];
		
		int a_offset = 0;
		// 1020 vertices make 255 primitives of 4 vertices each, with one colour per primitive in
		// colorCoords.
		for (int i = 0; i < 1020; i++) {
			// >>> 1 clears the sign bit so the remainder is never negative. Width and height must
			// be non-zero. y is negated, as in the background quad.
			vertexCoords[a_offset++] = (m_Random.nextInt() >>> 1) % (this.getWidth());
			vertexCoords[a_offset++] = (m_Random.nextInt() >>> 1) % (this.getHeight())*-1;
			vertexCoords[a_offset++] = 0;
		}
		a_offset = 0;
		for (int i = 0; i < 255; i++) {
			colorCoords[a_offset++] = 0;
		}
		initTempBuff(0);
		gc_m_mtxPosture = gi_getModelView(4);
		
		AffineTrans temp2 = m_aTempPosture[ 0 ];
		temp2.multiply(m_mtxCamera2, gc_m_mtxPosture);
		a_layout.setAffineTrans(temp2);
		
		for (int i = 0; i < 7; i++) {
			i_g3d.renderPrimitives(null, 0, 0, 
								   a_layout, a_effect, 67111040, 255, vertexCoords, defaultNormals, defaultNormals, colorCoords);
		}
		
		// Flushes so the queued primitives are drawn before returning.
		i_g3d.flush();
	}

	

	private void gi_drawBG( Graphics3D i_g3d )
	{
		int[] a_Rect = new int[ 4 ];
		a_Rect[ 2 ] = 240;
		a_Rect[ 3 ] = 256;
		
		int[] a_Tex = new int[ 4 ];
		a_Tex[ 0 ] = 160;
		a_Tex[ 2 ] = 95;
		a_Tex[ 3 ] = 95;
		
		// One screen-sized quad: (0,0), (w,0), (w,-h), (0,-h), all at z 0.
		int[] vertexCoords = new int[12];
		vertexCoords[3] = this.getWidth();
		vertexCoords[6] = this.getWidth();
		vertexCoords[7] = -this.getHeight();
		vertexCoords[10] = -this.getHeight();
		
		// A 95×95 texel rect at (160, 0), in the same corner order as the vertices.
		int[] textureCoords = {
			a_Tex[0], a_Tex[1],
			a_Tex[0] + a_Tex[2], a_Tex[1],
			a_Tex[0] + a_Tex[2], a_Tex[1] + a_Tex[3],
			a_Tex[0], a_Tex[1] + a_Tex[3],
		};
		initTempBuff(0);
		gc_m_mtxPosture = gi_getModelView(4);
		
		// Uses the second camera, layout and effect rather than the main ones.
		AffineTrans temp2 = m_aTempPosture[0];
		temp2.multiply(m_mtxCamera2, gc_m_mtxPosture);
		m_layout2.setAffineTrans(m_aTempPosture[0]);

		i_g3d.renderPrimitives(m_aprimtex[0], 0, 0,
							   m_layout2, m_effect2, 67121280, 1, vertexCoords, defaultNormals, textureCoords, defaultColours);
	}
}
