import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Vector3D;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

/**
 * Game canvas holding the HTTP download helpers and a particle effect drawn as 20 triangles fanned
 * around the border of a rectangle.
 */
public final class DevilMayCry_J_Canvas
	extends			GameCanvas
	implements		Runnable, GameConstants, ConstantsUtilInput {

// 通信中断フラグ
// true:Resume_Error false:NORMAL
public static boolean	m_bNetResumeError	= false;

// レイアウト3Dオブジェクト
private static FigureLayout		m_layout	= null;

// エフェクト3Dオブジェクト
private static Effect3D			m_effect	= null;

// カメラマトリクス
private static AffineTrans	m_mtxCamera = null;

// テクスチャ用バッファ
private static Texture []		m_aprimtex = null;		// プリミティブテクスチャ

// ミッション・マップ情報
private static DMC_MissionBody []	m_DMC_MissionBody	= null;
private static DMC_Map			m_DMC_Map			= null;
private static int				m_nNowRoomNo		= 0;

// パーティクル用バッファ
private static int []			m_aParinVer;
private static int []			m_aParinTex;
private static Vector3D []		m_aParinInitVer;
private static Vector3D []		m_aParinInitTex;
private static int				m_aParinRotateX;
private static boolean			m_bParinAnime;
private static int				m_NowParinEffect;

AffineTrans []				m_aTempPosture;
int []						defaultNormals;
int []						defaultColours;

// パーティクル設定テーブル
final int [][]				m_aaParinInfo;
final int [][]				m_aaParinRect;
final int [][]				m_aaParinMoveF;
final byte [][]				m_aaParinMoveS;

//****************************************//
//ネットダウンロードデータのロード		  //
//****************************************//
public byte[] net_downLoadData(String i_strFileName) {
	// The body is read in 256-byte chunks and collected in baos, so the content length is never
	// used to size a buffer.
	byte[] byBuf = new byte[256];
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	HttpConnection hc	= null;
	InputStream			is		= null;
	int	a_res_code		= 0;
	byte[] res_buf		= null;
	String strURL = "";
	try {
		baos.reset();

		strURL =  ((MIDlet) DevilMayCry_J.m_app).getAppProperty("DMC-URL");
		strURL +=  i_strFileName;

		// The resume-error flag is checked between each blocking step, so an interruption makes
		// the call return null at the next step; finally still closes hc.
		if ( m_bNetResumeError ) {
			return null;
		}

		// The third argument asks the connection to throw on timeouts; that lands in the catch and
		// the method returns null.
		hc = (HttpConnection) Connector.open(strURL, Connector.READ, true);

		hc.setRequestMethod(HttpConnection.GET);
		
		if ( m_bNetResumeError ) {
			return null;
		}
		
		a_res_code = hc.getResponseCode();
		if ( m_bNetResumeError ) {
			return null;
		}
		
		// Only 2xx responses yield data; any other status returns null.
		if (a_res_code >= 200 && a_res_code < 300) {
			String a_Temp_head	= hc.getHeaderField("Content-Length");

			// ヘッダが無い場合は例外となる
			java.lang.Integer.parseInt(a_Temp_head);
			int a_real_len = 0;

			is = ((InputConnection)hc).openInputStream();

			int nTemp = 0;

			// read may return fewer bytes than requested, so only nTemp bytes are copied each
			// time.
			while ((nTemp = is.read(byBuf, 0, byBuf.length)) != -1) {

				a_real_len += nTemp;
				baos.write(byBuf, 0, nTemp);

				if ( m_bNetResumeError ) {
					return null;
				}
			}

			res_buf = baos.toByteArray();

			return res_buf;
		}

		return null;
	}
	catch (Exception e) {
		String a_ErrMsg = e.getMessage();

		a_ErrMsg.equals("network locked");
	}
	finally {
		if ( hc != null ) {
			try { hc.close(); hc = null; } catch (Exception e) {}
		}
		if ( is != null ) {
			try { is.close(); is = null; } catch (Exception e) {}
		}
		if ( baos != null ) {
			try { baos.close(); baos = null; } catch (Exception e) {}
		}
	}
	// Reached only after an exception; every successful path returns inside try, so res_buf is
	// still null here.
	return res_buf;
}

//****************************************//
//ネットダウンロードデータのサイズ取得	  //
//****************************************//
public int net_getDataSize(String i_strFileName) {
	// -1 is returned on a non-2xx status or any exception.
	int a_file_len		= -1;
	HttpConnection hc	= null;
	int	a_res_code		= 0;
	String strURL = "";

	try {
		strURL =  ((MIDlet) DevilMayCry_J.m_app).getAppProperty("DMC-URL");

		strURL +=  i_strFileName;

		hc = (HttpConnection) Connector.open(strURL, Connector.READ, true);

		hc.setRequestMethod(HttpConnection.GET);

		a_res_code = hc.getResponseCode();

		if (a_res_code >= 200 && a_res_code < 300) {
			// 少し待つ
			try { Thread.sleep(800); } catch( Exception e ) {}

			String a_Temp_head	= hc.getHeaderField("Content-Length");

			a_file_len = java.lang.Integer.parseInt(a_Temp_head);
		}
	}
	catch (Exception e) {
		String a_ErrMsg = e.getMessage();

		a_ErrMsg.equals("network locked");
	}
	finally {
		if ( hc != null ) {
			try { hc.close(); hc = null; } catch (Exception e) {}
		}
	}
	return a_file_len;
}

//***********************************//
//Browser_open					     //
//***********************************//
public boolean net_ctrlBrowserOpen(String url ) {
	// Always returns true; url is not used.
	return true;
}

	/*****************************************************************************/
	// パーティクル初期化
	/*****************************************************************************/
	private void gi_initParin(int i_mode)
	{
		
		// パーティクルアニメーションON
		m_bParinAnime = true;
		// 180 = 4 edges × 5 triangles × 3 vertices × 3 coordinates.
		m_aParinVer = new int[180 ];
		m_aParinInitVer = new Vector3D[ 6 * 4 ];
		for(int i = 0; i < 6; i++) {
			m_aParinInitVer[i] = new Vector3D();
			// Edge 0 (top): 6 points spaced half-width*2/5. Multiplying before dividing keeps
			// precision; half-width 100 gives x offsets -100, -60, -20, 20, 60, 100. Row layout:
			// [4..6] centre x,y,z, [7] half-width, [8] half-height.
			m_aParinInitVer[i].x = -m_aaParinRect[i_mode][7] + m_aaParinRect[i_mode][4] + m_aaParinRect[i_mode][7] * 2 / 5 * i;
			m_aParinInitVer[i].y = m_aaParinRect[i_mode][8] + m_aaParinRect[i_mode][5];
			m_aParinInitVer[i].z = m_aaParinRect[i_mode][6];
		}

		// Edge 1 (left), running top to bottom.
		for(int i = 6; i < 12; i++) {
			m_aParinInitVer[i] = new Vector3D();
			m_aParinInitVer[i].x = -m_aaParinRect[i_mode][7] + m_aaParinRect[i_mode][4];
			m_aParinInitVer[i].y = m_aaParinRect[i_mode][8] + m_aaParinRect[i_mode][5] - m_aaParinRect[i_mode][8] * 2 / 5 * (i-6);
			m_aParinInitVer[i].z = m_aaParinRect[i_mode][6];
		}

		// Edge 2 (right), running top to bottom.
		for(int i = 12; i < 18; i++) {
			m_aParinInitVer[i] = new Vector3D();
			m_aParinInitVer[i].x = m_aaParinRect[i_mode][7] + m_aaParinRect[i_mode][4];
			m_aParinInitVer[i].y = m_aaParinRect[i_mode][8] + m_aaParinRect[i_mode][5] - m_aaParinRect[i_mode][8] * 2 / 5 * (i-12);
			m_aParinInitVer[i].z = m_aaParinRect[i_mode][6];
		}

		// Edge 3 (bottom), running left to right.
		for(int i = 18; i < 24; i++) {
			m_aParinInitVer[i] = new Vector3D();
			m_aParinInitVer[i].x = -m_aaParinRect[i_mode][7] + m_aaParinRect[i_mode][4] + m_aaParinRect[i_mode][7] * 2 / 5 * (i - 18);
			m_aParinInitVer[i].y = -m_aaParinRect[i_mode][8] + m_aaParinRect[i_mode][5];
			m_aParinInitVer[i].z = m_aaParinRect[i_mode][6];
		}	
		
		//テクスチャ座標の設定
		m_aParinTex = new int[  6 * 4 * 5 ];
		
		// 24 texture points mirror the 24 vertices. The texture buffer holds 20 triangles × 3
		// vertices × (u,v) = 120 ints. Row [0],[1] give the texture origin and [2],[3] its width
		// and height.
		m_aParinInitTex = new Vector3D[ 6 * 4 ];
		
		for(int i = 0; i < 6; i++) {
			m_aParinInitTex[i] = new Vector3D();
			// Divides before multiplying, so a width of 32 steps by 6 and the last point lands on
			// 30, not on the far edge.
			m_aParinInitTex[i].x = m_aaParinRect[i_mode][2] / 5 * i;
			m_aParinInitTex[i].y = 0;
		}

		for(int i = 6; i < 12; i++) {
			m_aParinInitTex[i] = new Vector3D();
			m_aParinInitTex[i].x = 0;
			m_aParinInitTex[i].y = m_aaParinRect[i_mode][3] / 5 * (i-6);
		}

		for(int i = 12; i < 18; i++) {
			m_aParinInitTex[i] = new Vector3D();
			m_aParinInitTex[i].x = m_aaParinRect[i_mode][2];
			m_aParinInitTex[i].y = m_aaParinRect[i_mode][3] / 5 * (i-12);
		}

		for(int i = 18; i < 24; i++) {
			m_aParinInitTex[i] = new Vector3D();
			m_aParinInitTex[i].x = m_aaParinRect[i_mode][2] / 5 * (i - 18);
			m_aParinInitTex[i].y = m_aaParinRect[i_mode][3];
		}	
		
		int a_offset = 0;

		for ( int j = 0; j < 4; j++ ) {
			// i stops at 6j+4, so each pair i,i+1 stays within one edge, giving 5 triangles per
			// edge.
			for ( int i = 6 * j; i < 6 * ( j + 1 ) -1 ; i++ ) {
				m_aParinTex[ a_offset++ ] = m_aaParinRect[i_mode][0] + m_aParinInitTex[i].x;
				m_aParinTex[ a_offset++ ] = m_aaParinRect[i_mode][1] + m_aParinInitTex[i].y;
				m_aParinTex[ a_offset++ ] = m_aaParinRect[i_mode][0] + m_aParinInitTex[i+1].x;
				m_aParinTex[ a_offset++ ] = m_aaParinRect[i_mode][1] + m_aParinInitTex[i+1].y;
				
				// The third corner of every triangle maps to the centre of the texture rectangle.
				m_aParinTex[ a_offset++ ] = m_aaParinRect[i_mode][0] + ( m_aaParinRect[i_mode][2] >> 1 );
				m_aParinTex[ a_offset++ ] = m_aaParinRect[i_mode][1] + ( m_aaParinRect[i_mode][3] >> 1 );
			}			
		}
		// The start angle comes from column 0, the end angle from column 1 and the per-frame step
		// from column 2. The units are those of AffineTrans, where 4096 is a full turn.
		m_aParinRotateX = m_aaParinInfo[ i_mode ][ 0 ];

	}

	/*****************************************************************************/
	// パーティクル終了
	/*****************************************************************************/
	private void gi_termParin(){

		m_aParinTex = null;
		m_aParinVer = null;
		if ( m_aParinInitVer != null ) {
			// 24 matches the array size allocated in gi_initParin.
			for ( int i = 0; i < 24; i++ ) {
				m_aParinInitVer[ i ] = null;
			}
			m_aParinInitVer = null;
		}
		
		if ( m_aParinInitTex != null ) {			
			for ( int i = 0; i < 24; i++ ) {
				m_aParinInitTex[ i ] = null;
			}
			m_aParinInitTex = null;
		}
	
	}

	/*****************************************************************************/
	// パーティクル頂点の更新
	/*****************************************************************************/
	private void gi_runParin( int i_mode ){

		// 頂点バッファ
		int a_offset;
		int	a_move;
		int a_X = 0;
		int a_Y = 0;
		int a_Z = 0;
		
		int a_MoveX = 0;
		int a_MoveY = 0;
		int a_MoveZ = 0;

		a_offset = 0;
		
		// パーティクルアニメーション実行中か
		if ( m_bParinAnime ){

			// 回転角度更新
			m_aParinRotateX += m_aaParinInfo[ i_mode ][ 2 ];	

			switch ( i_mode ) {
			case	0 :
				// Mode 0 stops once the angle passes 512, an eighth of a turn.
				if (m_aParinRotateX > 0 + 512 ) {
					m_bParinAnime = false;
				}
				break;
			case	1 :
				if (m_aParinRotateX <= 0 ) {

					// 4096 is the same orientation as 0, and m_aParinRotateX % 4096 then gives
					// zero displacement in mode 1.
					m_aParinRotateX = 4096;

					m_bParinAnime = false;
				}
				break;
			}

		}

		for ( int j = 0; j < 4; j++ ) {
			for ( int i = 6 * j; i < 6 * ( j + 1 ) -1 ; i++ ) {
				
				a_move = 0;
				switch ( i_mode ) {
				case	0:
					a_move = m_aParinRotateX * m_aaParinMoveS[ i_mode ][ i ];
					break;
				case	1 :
					// Mode 1 divides by the table entry, so every entry used for mode 1 must be
					// nonzero.
					a_move = ( m_aParinRotateX % 4096 ) / m_aaParinMoveS[ i_mode ][ i ];
					break;
					
				}
				
				initTempBuff( 0 );
				// Even and odd triangles rotate in opposite directions.
				m_aTempPosture[0] = gi_getParinView( ( i % 2 == 0 ) ? m_aParinRotateX : -m_aParinRotateX );
				
				// High byte 0x0100 forces -x and 0x1000 forces +x. With 0, direction depends on
				// position in the edge: the first two points move -x, the third stays, the rest
				// move +x. Any other value keeps the previous triangle's offset.
				if ( ( m_aaParinMoveF[ i_mode ][ i ] & 0xff00 ) == 0 ) {
					a_MoveX = ( i % 6 == 2 ) ? 0 : ( i % 6 < 2 ) ? -a_move : a_move;
				}
				else
				if ( ( m_aaParinMoveF[ i_mode ][ i ] & 0xff00 ) == 0x0100 ) {
					a_MoveX = -a_move;
				}
				else
				if ( ( m_aaParinMoveF[ i_mode ][ i ] & 0xff00 ) == 0x1000 ) {
					a_MoveX = a_move;
				}
				
				// Low byte 0x0010 forces +y and 0x0001 forces -y. With 0, edges 0 and 1 move up,
				// edge 2 stays and edge 3 moves down.
				if ( ( m_aaParinMoveF[ i_mode ][ i ] & 0x00ff ) == 0 ) {
					a_MoveY = ( i / 6 == 2 ) ? 0 : ( i / 6 < 2 ) ? a_move : -a_move;
				}
				else
				if ( ( m_aaParinMoveF[ i_mode ][ i ] & 0x00ff ) == 0x0010 ) {
					a_MoveY = a_move;
				}
				else
				if ( ( m_aaParinMoveF[ i_mode ][ i ] & 0x00ff ) == 0x0001 ) {
					a_MoveY = -a_move;
				}
									
				a_MoveZ = a_move;
							 
				
				a_X = a_Y= a_Z = 0;
				// Fixed point with 4096 = 1.0. Each product is shifted by 12 before summing, since
				// * binds tighter than >>.
				a_X += m_aTempPosture[0].m00 * m_aParinInitVer[i].x >> 12;
				a_Y += m_aTempPosture[0].m10 * m_aParinInitVer[i].x >> 12;
				a_Z += m_aTempPosture[0].m20 * m_aParinInitVer[i].x >> 12;
				
				
				a_X += m_aTempPosture[0].m01 * m_aParinInitVer[i].y >> 12;
				a_Y += m_aTempPosture[0].m11 * m_aParinInitVer[i].y >> 12;
				a_Z += m_aTempPosture[0].m21 * m_aParinInitVer[i].y >> 12;
								
				a_X += m_aTempPosture[0].m02 * m_aParinInitVer[i].z >> 12;
				a_Y += m_aTempPosture[0].m12 * m_aParinInitVer[i].z >> 12;
				a_Z += m_aTempPosture[0].m22 * m_aParinInitVer[i].z >> 12;
													
				// バッファに格納				
				m_aParinVer[a_offset++] = a_X + a_MoveX;
				m_aParinVer[a_offset++] = a_Y + a_MoveY;
				m_aParinVer[a_offset++] = a_Z + a_MoveZ;
				
				a_X = a_Y= a_Z = 0;
				a_X += m_aTempPosture[0].m00 * m_aParinInitVer[i+1].x >> 12;
				a_Y += m_aTempPosture[0].m10 * m_aParinInitVer[i+1].x >> 12;
				a_Z += m_aTempPosture[0].m20 * m_aParinInitVer[i+1].x >> 12;
				
				
				a_X += m_aTempPosture[0].m01 * m_aParinInitVer[i+1].y >> 12;
				a_Y += m_aTempPosture[0].m11 * m_aParinInitVer[i+1].y >> 12;
				a_Z += m_aTempPosture[0].m21 * m_aParinInitVer[i+1].y >> 12;
								
				a_X += m_aTempPosture[0].m02 * m_aParinInitVer[i+1].z >> 12;
				a_Y += m_aTempPosture[0].m12 * m_aParinInitVer[i+1].z >> 12;
				a_Z += m_aTempPosture[0].m22 * m_aParinInitVer[i+1].z >> 12;
													
				
				// バッファに格納　
				m_aParinVer[a_offset++] = a_X + a_MoveX;
				m_aParinVer[a_offset++] = a_Y + a_MoveY;
				m_aParinVer[a_offset++] = a_Z + a_MoveZ;
				
				
				// バッファに格納
				m_aParinVer[a_offset++] = m_aaParinRect[i_mode][4] + a_MoveX;
				m_aParinVer[a_offset++] = m_aaParinRect[i_mode][5] + a_MoveY;
				m_aParinVer[a_offset++] = m_aaParinRect[i_mode][6] + a_MoveZ;
								
			}			
		}
	}

	/*****************************************************************************/
	// パーティクル描画
	/*****************************************************************************/
	private void gi_drawParin(Graphics3D i_g3d, int i_mode) {

		AffineTrans a_atrans	= new AffineTrans();

		AffineTrans a_mtxT    	= new AffineTrans();
		AffineTrans atY			= new AffineTrans();
		AffineTrans atV			= new AffineTrans();

		int a_posX				= 0;
		int a_posY				= 0;
		int a_posZ				= 0;
		int a_rotY				= 0;
		int a_Grid				= 0;
		int a_Rot				= 0;
		
		switch( i_mode ) {
			case	0:					
					// Each effect entry spans 5 values: [1] is the cell index on a 16×16 grid, [2]
					// the facing. Cells are 400 units wide and centred on the origin, so cell
					// column 0 gives x = -3000 and column 15 gives x = 3000.
					a_Grid = m_DMC_MissionBody[ m_nNowRoomNo ].next[ m_NowParinEffect * 5 + 1 ] & 0xff;
					a_Rot  = m_DMC_MissionBody[ m_nNowRoomNo ].next[ m_NowParinEffect * 5 + 2 ];
					//x座標の設定
					a_posX = (( a_Grid % 16 ) * 4 *100) - ((4*100)<<3) + (4 *100>>1);
					
					// y座標の設定
					a_posY = ( m_DMC_Map.level[a_Grid] & 0xff ) * 150;

					// z座標の設定
					a_posZ = (( ( a_Grid /16 ) * 4 *100) - ((4*100)<<3) + (4 *100>>1)) * -1;

					// 方位の調整
					switch( a_Rot ) {
						// The facing is a quarter turn (1024 per step). The effect is pushed 190
						// units from the cell centre in that direction.
						case	0:
							a_posZ += 100 + 90;
							a_rotY = 0;
							break;
						case	1:
							a_posX -= ( 100 + 90 );
							a_rotY = 1024;
							break;
						case	2:
							a_posZ -= ( 100 + 90 );
							a_rotY = 1024 * 2;
							break;						
						case	3:
							a_posX += ( 100 + 90 );
							a_rotY = 1024 * 3;
							break;
					}	
			default:
		}

	    atV.m00 = 4096;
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
	    // posZ was negated above, so this restores the grid-derived sign.
	    atV.m23 = -a_posZ;
			    	
	    // A rotation of 0 would be identity, so the multiply is skipped.
	    if ( a_rotY > 0 ) {
	    	atY.rotationY( a_rotY );
	    	atV.multiply( atV, atY );
	    }	    	    	    
		
		// The camera matrix goes on the left so that the model transform is applied first.
		a_atrans.multiply( m_mtxCamera, atV );
		//モデルのレイアウトに設定
		m_layout.setAffineTrans(a_atrans);
		// グラフィック処理要求
		i_g3d.renderPrimitives( m_aprimtex[0], 0, 0, m_layout, m_effect, 50344128, 20, m_aParinVer, defaultNormals, m_aParinTex, defaultColours );
	}
	
	/*****************************************************************************/
	// パーティクルアニメーションの終了
	/*****************************************************************************/
	private void gi_setParinAnimeEnd(int i_mode) {
		
		m_aParinRotateX = m_aaParinInfo[ i_mode ][ 1 ];
		m_bParinAnime = false;
	}
	
	/*****************************************************************************/
	// パーティクルアニメーションの終了判定
	/*****************************************************************************/
	private boolean gi_getParinAnimeNow() {
		return m_bParinAnime;
	}

	/*****************************************************************************/
	// 回転
	/*****************************************************************************/
	private   AffineTrans gi_getParinView( int i_rot ) {
		AffineTrans atX = new AffineTrans();
		AffineTrans atY = new AffineTrans();
		AffineTrans atZ = new AffineTrans();
		AffineTrans atV = new AffineTrans();
		
		// atV starts as identity, so the result equals rotationX(i_rot)·rotationZ(-i_rot).
		atV.m00 = 4096;
	    atV.m01 = 0;
	    atV.m02 = 0;
	    atV.m03 = 0;

	    atV.m10 = 0;
	    atV.m11 = 4096;
	    atV.m12 = 0;
	    atV.m13 = 0;

	    atV.m20 = 0;
	    atV.m21 = 0;
	    atV.m22 = 4096;
	    atV.m23 = 0;
	    
	    atX.rotationX( i_rot );		
	    atZ.rotationZ( -i_rot );
	    
	    // The Z rotation acts on a vertex first, then X; swapping the operands changes the result.
	    atX.multiply( atX, atZ );
	    atV.multiply( atV, atX );
	    
	    return atV;
	    
	}
	    
}
