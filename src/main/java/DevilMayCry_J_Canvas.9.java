import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Util3D;
import com.mascotcapsule.micro3d.v3.Vector3D;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class DevilMayCry_J_Canvas extends GameCanvas
        implements Runnable, GameConstants, ConstantsUtilInput
{
	private static Util_Input m_input = new Util_Input();

	private static FigureLayout m_layout2 = null;

	private static Effect3D m_effect2 = null;

	private static AffineTrans m_mtxCamera2 = null;

	private static AffineTrans gc_m_mtxPosture = null;

	private static int[] m_aPosX;
	private static int[] m_aPosY;
	private static int[] m_aPosZ;
	private static int[] m_aOldPosX;
	private static int[] m_aOldPosY;
	private static int[] m_aOldPosZ;

	private static Texture[] m_aprimtex = null;

	private static int[] m_nAct = null;
	private static int[] m_nNextAct = null;
	private static int[] m_nActFrame = null;

	private static DMC_MissionHead m_DMC_MissionHead = null;

	private static DMC_Map m_DMC_Map = null;

	/** 2D image tasks; each entry holds u, v, w, h, x, y, add_x, add_y */
	private static int[][] m_a2DTask = null;
	/** Number of queued 2D image tasks */
	private static int m_Now2DTask = 0;
	private static int[] m_2DvertexCoords = null;
	private static int[] m_2DtextureCoords = null;

	private static int[] m_nSoubiStatus = null;
	/** J_Sound Object */
	public static J_Sound m_Sound = null;
	/** Current BGM number, -1 when none */
	public static int m_nSoundBgmNo = -1;
	private static int[] m_nKeyConfig = null;
	private static int m_DataErrorId = 0;
	private static int[] m_aMiniMapLevel;
	private static boolean m_bDownSword;
	private static boolean m_bPreDownSword;

	private static Vector3D m_KeyDirection;
	private static int[][] m_aaPlayerInfo;
	private static int[] m_aBossInfo;

	AffineTrans[] m_aTempPosture;
	int[] defaultNormals;
	int[] defaultColours;
	public int screenHeight;
	final int[][] m_a2DRect;
	final int[][][] m_aaaDefWazaInfo;
	String[][] bootText;
	String[] text;
	byte languageSelected;

	/***** Methods **************************************************************/

	/*
	 * Draws the loading screen with its progress bar and message.
	 */
	private void gi_dispIndicator(Graphics i_g, int i_now, int i_task, int i_mode)
	{
		int offset = 0;

		int[] a_Rect ={180,10};
		// Strings are indexed by i_mode. Before text is loaded only bootText is available.
		String[] a_NormalStr
		={(text == null)?(bootText[languageSelected][0]):(text[203]), "", "", (text == null)?"":(text[204]),(text == null)?"":(text[205])};

		int a_Bun = 2;
		int a_One = a_Rect[0] / a_Bun;
		int a_RgbOne = (255 * a_Bun) / a_Rect[0];

		try
		{
			i_g.setColor(0x000000);
			i_g.fillRect(0, 0, getWidth(), getHeight());
			if (i_mode == 3 || i_task != 1 && getState() == 7)
			{
				gi_drawImage(i_g, 4);
			}

			int loadingYOffset = 0;
			if (i_task != 1)
			{
				loadingYOffset = getState() == 7 ? 75 : 60;
				i_g.setColor(0x606060);
				i_g.fillRect((getWidth() - a_Rect[0]) / 2, (getHeight() - a_Rect[1]) / 2 + loadingYOffset, a_Rect[0], a_Rect[1]);

				// The gauge width is the finished share of the 180-pixel bar. For example, 1 of 4
				// tasks gives 45.
				int a_GageW = (a_Rect[0] * i_now) / i_task;
				offset = a_One;
				// draws the filled part as nested bars whose red fades towards the edges
				for (int i = a_One; i > 0; i--)
				{
					if (i * a_Bun <= a_GageW)
					{
						int a_rgb = ((255 - offset * 1) << 16);
						offset--;
						i_g.setColor(a_rgb);
						i_g.fillRect((getWidth() - a_Rect[0]) / 2,
										(getHeight() - a_Rect[1]) / 2 + loadingYOffset + 1,
										i * a_Bun, a_Rect[1] - 2);
					}
				}

				drawGradientRect(i_g, (getWidth() - a_Rect[0]) / 2, (getHeight() - a_Rect[1]) / 2 + loadingYOffset, a_Rect[0], a_Rect[1],
								0xFFFFFFFF);
			}

			if (i_mode == 3)
			{
				gi_drawStr(i_g, a_NormalStr[i_mode], 0, screenHeight / 2 - Layout.FONT_HEIGHT / 2 + 50, 1);
			}
			else{
				gi_drawStr(i_g, a_NormalStr[i_mode], 0, screenHeight / 2 - 26 + loadingYOffset, 1);
			}
		}
		catch (Exception e)
		{
		}
	}

	private void gi_dispUpdateInfo(Graphics i_g, String i_fn, int i_size, int i_cnt, boolean i_secret)
	{
	}

	int M3D_Vec3_Length(Vector3D in_v)
	{
		return Util3D.sqrt(in_v.x * in_v.x + in_v.y * in_v.y + in_v.z * in_v.z);
	}

	Vector3D M3D_Vec3_Add(Vector3D in_v0, Vector3D in_v1)
	{
		Vector3D out_v = new Vector3D();

		out_v.x = in_v0.x + in_v1.x;
		out_v.y = in_v0.y + in_v1.y;
		out_v.z = in_v0.z + in_v1.z;
		return out_v;
	}

	Vector3D M3D_Vec3_Sub(Vector3D in_v0, Vector3D in_v1)
	{
		Vector3D out_v = new Vector3D();

		out_v.x = in_v0.x - in_v1.x;
		out_v.y = in_v0.y - in_v1.y;
		out_v.z = in_v0.z - in_v1.z;
		return out_v;
	}

	/** Signed difference of two angles (4096 = full turn), kept within a half turn */
	int M3D_Rotate_Sub(int in_r0, int in_r1)
	{
		// Each angle is first brought into 0..4095, then the difference is wrapped into a half
		// turn. For example, in_r0 = 100 and in_r1 = 4000 give -3900, which becomes 196.
		int out_r = Math.abs((in_r0 + 4096) % 4096) - Math.abs((in_r1 + 4096) % 4096);

		if (out_r <= -2048)
		{
			out_r += 4096;
		}
		else if (out_r >= 2048)
		{
			out_r -= 4096;
		}
		return out_r;
	}

	/*
	 * Returns the distance from posLineStart to the nearest point on the cylinder
	 * axis when the segment passes within rCyl of it, or -1 otherwise.
	 * Projection factors are fixed point with 4096 = 1.0.
	 */
	int CollisionCylinderToLine(Vector3D posLineStart, Vector3D posLineEnd, Vector3D posCylStart, Vector3D posCylEnd, int rCyl)
	{
		Vector3D v10 = M3D_Vec3_Sub(posCylEnd, posCylStart);

		int len = M3D_Vec3_Length(v10);

		if (len == 0)
			return -1;
		Vector3D oT = M3D_Vec3_Sub(posLineStart, posCylStart);

		int dot = Vector3D.innerProduct(oT, v10);
		// This is the projection factor of start-minus-origin onto the axis, in 4096 = 1.0 fixed
		// point. A dot equal to len*len/2 gives u = 2048, the midpoint. The 1L keeps 4096 * dot in
		// long arithmetic.
		int u = (int)((1L * 4096 * dot) / (len * len));

		// A projection outside 0..4096 falls beyond the cylinder ends, so it counts as no hit.
		if (u < 0 || u > 4096)
			return -1;
		// Scaling by u and then shifting right by 12 turns the axis vector into the offset of the
		// nearest axis point p.
		v10.x = (v10.x * u) >> 12;
		v10.y = (v10.y * u) >> 12;
		v10.z = (v10.z * u) >> 12;
		Vector3D p = M3D_Vec3_Add(posCylStart, v10);

		v10 = M3D_Vec3_Sub(posLineEnd, posLineStart);
		len = M3D_Vec3_Length(v10);
		if (len == 0)
			return -1;
		oT = M3D_Vec3_Sub(p, posLineStart);
		dot = Vector3D.innerProduct(oT, v10);
		// The same projection is repeated, this time of p onto the segment, to find the closest
		// segment point l.
		u = (int)((1L * 4096 * dot) / (len * len));
		if (u < 0 || u > 4096)
			return -1;
		v10.x = (v10.x * u) >> 12;
		v10.y = (v10.y * u) >> 12;
		v10.z = (v10.z * u) >> 12;
		Vector3D l = M3D_Vec3_Add(posLineStart, v10);

		Vector3D vcp = M3D_Vec3_Sub(l, p);
		// It is a hit only when the closest points are within rCyl of each other. The returned
		// value is measured from the line start to p, not to l.
		if (M3D_Vec3_Length(vcp) <= rCyl)
		{
			vcp = M3D_Vec3_Sub(posLineStart, p);
			return M3D_Vec3_Length(vcp);
		}
		else
			return -1;
	}

	/***** 2D Image Task **************************************************************/

	private void initImageTask() {
		m_a2DTask = new int[50][];
		for (int i = 0; i < 50; ++i) {
			m_a2DTask[i] = new int[8];
		}

		m_2DvertexCoords = new int[50*4*3];
		m_2DtextureCoords = new int[50*4*2];
	}

	private void termImageTask() {
		if (m_a2DTask != null) {
			for (int i = 0; i < 50; ++i) {
				m_a2DTask[i] = null;
			}

			m_a2DTask = null;
		}

	}

	/*** Push the 2D Image Task ********************************************/
	private void pushImageTask(int i_id)
	{
		// The queue holds at most 50 tasks, matching the coordinate buffers sized in
		// initImageTask. Further pushes are dropped.
		if (m_Now2DTask >= 50) return;

		m_a2DTask[m_Now2DTask][0] = m_a2DRect[i_id][0];
		m_a2DTask[m_Now2DTask][1] = m_a2DRect[i_id][1];
		m_a2DTask[m_Now2DTask][2] = m_a2DRect[i_id][2];
		m_a2DTask[m_Now2DTask][3] = m_a2DRect[i_id][3];
		m_a2DTask[m_Now2DTask][4] = m_a2DRect[i_id][4];
		// Y is stored negated, which is why drawImageTask subtracts the height to reach the lower
		// edge.
		m_a2DTask[m_Now2DTask][5] = -m_a2DRect[i_id][5];
		m_a2DTask[m_Now2DTask][6] = 0;
		m_a2DTask[m_Now2DTask][7] = 0;
		++m_Now2DTask;
	}

	/*** Push the 2D Image Task ********************************************/
	private void pushImageTask(int i_id, int i_x, int i_y)
	{
		if (m_Now2DTask >= 50) return;

		m_a2DTask[m_Now2DTask][0] = m_a2DRect[i_id][0];
		m_a2DTask[m_Now2DTask][1] = m_a2DRect[i_id][1];
		m_a2DTask[m_Now2DTask][2] = m_a2DRect[i_id][2];
		m_a2DTask[m_Now2DTask][3] = m_a2DRect[i_id][3];
		m_a2DTask[m_Now2DTask][4] = i_x;
		m_a2DTask[m_Now2DTask][5] = -i_y;
		m_a2DTask[m_Now2DTask][6] = 0;
		m_a2DTask[m_Now2DTask][7] = 0;
		++m_Now2DTask;
	}

	/*** Push the 2D Image Task ********************************************/
	private void pushImageTask(int i_id, int i_scale)
	{
		if (m_Now2DTask >= 50) return;

		m_a2DTask[m_Now2DTask][0] = m_a2DRect[i_id][0];
		m_a2DTask[m_Now2DTask][1] = m_a2DRect[i_id][1];
		m_a2DTask[m_Now2DTask][2] = m_a2DRect[i_id][2];
		m_a2DTask[m_Now2DTask][3] = m_a2DRect[i_id][3];
		m_a2DTask[m_Now2DTask][4] = m_a2DRect[i_id][4];
		m_a2DTask[m_Now2DTask][5] = -m_a2DRect[i_id][5];
		// The add offsets grow the quad by half its size per side per extra scale step. For
		// example, w = 32 with scale 2 gives 16 on each side, so the quad is 64 wide. Scale 1 adds
		// nothing.
		m_a2DTask[m_Now2DTask][6] = (m_a2DTask[m_Now2DTask][2] >> 1) * (i_scale - 1);
		m_a2DTask[m_Now2DTask][7] = (m_a2DTask[m_Now2DTask][3] >> 1) * (i_scale - 1);
		++m_Now2DTask;
	}

	/*** Push the 2D Image Task ********************************************/
	private void pushImageTaskEx(int i_id, int i_x, int i_y, int i_add_x, int i_add_y)
	{
		if (m_Now2DTask >= 50) return;

		m_a2DTask[m_Now2DTask][0] = m_a2DRect[i_id][0];
		m_a2DTask[m_Now2DTask][1] = m_a2DRect[i_id][1];
		m_a2DTask[m_Now2DTask][2] = m_a2DRect[i_id][2];
		m_a2DTask[m_Now2DTask][3] = m_a2DRect[i_id][3];
		m_a2DTask[m_Now2DTask][4] = i_x;
		m_a2DTask[m_Now2DTask][5] = -i_y;
		m_a2DTask[m_Now2DTask][6] = i_add_x;
		m_a2DTask[m_Now2DTask][7] = i_add_y;
		++m_Now2DTask;
	}

	/*** Draw the 2D Image Task ********************************************/
	private void drawImageTask(Graphics3D i_g3d)
	{
		try
		{

			int i;
			int a_i;
			int a_i1;

			if (m_Now2DTask == 0) return;

			/* one quad per task, widened by the add offsets */
			for (i = 0, a_i = 0; i < m_Now2DTask; i++)
			{
				// Corners are emitted top-left, top-right, bottom-right, bottom-left, and the
				// texture coordinates below follow the same order.
				m_2DvertexCoords[a_i++] = m_a2DTask[i][4] - m_a2DTask[i][6];
				m_2DvertexCoords[a_i++] = m_a2DTask[i][5] + m_a2DTask[i][7];
				m_2DvertexCoords[a_i++] = 0;
				m_2DvertexCoords[a_i++] = m_a2DTask[i][4] + m_a2DTask[i][2] + m_a2DTask[i][6];
				m_2DvertexCoords[a_i++] = m_a2DTask[i][5] + m_a2DTask[i][7];
				m_2DvertexCoords[a_i++] = 0;
				m_2DvertexCoords[a_i++] = m_a2DTask[i][4] + m_a2DTask[i][2] + m_a2DTask[i][6];
				m_2DvertexCoords[a_i++] = m_a2DTask[i][5] - m_a2DTask[i][3] - m_a2DTask[i][7];
				m_2DvertexCoords[a_i++] = 0;
				m_2DvertexCoords[a_i++] = m_a2DTask[i][4] - m_a2DTask[i][6];
				m_2DvertexCoords[a_i++] = m_a2DTask[i][5] - m_a2DTask[i][3] - m_a2DTask[i][7];
				m_2DvertexCoords[a_i++] = 0;
			}
			for (i = 0, a_i1 = 0; i < m_Now2DTask; i++)
			{
				m_2DtextureCoords[a_i1++] = m_a2DTask[i][0];
				m_2DtextureCoords[a_i1++] = m_a2DTask[i][1];
				m_2DtextureCoords[a_i1++] = m_a2DTask[i][0] + m_a2DTask[i][2];
				m_2DtextureCoords[a_i1++] = m_a2DTask[i][1];
				m_2DtextureCoords[a_i1++] = m_a2DTask[i][0] + m_a2DTask[i][2];
				m_2DtextureCoords[a_i1++] = m_a2DTask[i][1] + m_a2DTask[i][3];
				m_2DtextureCoords[a_i1++] = m_a2DTask[i][0];
				m_2DtextureCoords[a_i1++] = m_a2DTask[i][1] + m_a2DTask[i][3];
			}

			initTempBuff(0);
			gc_m_mtxPosture = gi_getModelView(4);
			// The camera matrix is combined with the model view into a temporary posture, so the
			// shared camera matrix is not altered.
			m_aTempPosture[0].multiply(m_mtxCamera2, gc_m_mtxPosture);
			m_layout2.setAffineTrans(m_aTempPosture[0]);

			i_g3d.renderPrimitives(m_aprimtex[0], 0, 0, m_layout2, m_effect2,
					67121296, m_Now2DTask, m_2DvertexCoords,
					defaultNormals, m_2DtextureCoords, defaultColours);
			// The count is cleared only after a successful render. An exception leaves the tasks
			// queued for the next call.
			m_Now2DTask = 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/** Boss stages use the camera set six entries further on */
	private int DMC_getCameraID(int i_grid)
	{
		if (m_aBossInfo[0] == -1)
		{
			return m_DMC_Map.camera[i_grid];
		}
		return m_DMC_Map.camera[i_grid] + 6;
	}

	/***** Sound **************************************************************/

	private void DMC_initSound()
	{
		// The sound object is created once, using m_nSoubiStatus[1] and [2], so those entries must
		// be set first.
		if (m_Sound == null)
		{
			m_Sound = new J_Sound();
			m_Sound.init(m_nSoubiStatus[1], m_nSoubiStatus[2]);
		}
	}

	private void DMC_termSound()
	{
		if (m_Sound != null)
		{
			m_Sound.term();
			m_Sound = null;
		}
	}

	public void DMC_playSound(int i_id)
	{
	}

	public void DMC_stopSE()
	{
		try
		{
			m_Sound.stopAMR();
		}
		catch (Throwable th)
		{
			m_DataErrorId = 3;
			changeState(12);
		}
	}

	public void DMC_stopBGM()
	{
		try
		{
			m_Sound.stopMIDI(1);
			m_Sound.stopMIDI(2);
			m_Sound.stopMIDI(3);
			// The BGM number is reset only when all three stops succeed.
			m_nSoundBgmNo = -1;
		}
		catch (Throwable th)
		{
			m_DataErrorId = 3;
			changeState(12);
		}
	}

	public void DMC_stopAll()
	{
		try
		{
			m_Sound.stopAll();
		}
		catch (Throwable e)
		{
		}
	}

	/***** Player **************************************************************/

	/*
	 * Applies falling and landing to the player, handles air attacks and the
	 * downward sword strike, then stores the current positions as old ones.
	 */
	private void runPlayerBefore()
	{
		int a_nTrig = m_input.getTrig();
		int a_nScan = m_input.getScan();
		// In mission types 3 and 5, key 1 is masked out, and key 3 is masked too when
		// m_nSoubiStatus[0] is 0.
		if (m_DMC_MissionHead.info[6] == 3 || m_DMC_MissionHead.info[6] == 5)
		{
			a_nTrig &= ~m_nKeyConfig[1];
			a_nScan &= ~m_nKeyConfig[1];
			if (m_nSoubiStatus[0] == 0)
			{
				a_nTrig &= ~m_nKeyConfig[3];
				a_nScan &= ~m_nKeyConfig[3];
			}
		}
		if (m_aaPlayerInfo[0][14] == 0)
		{
			// The floor height is the mini-map level times 150. For example, level 2 gives a floor
			// at 300; with a fall step of 120 the player keeps falling only while Y is at least
			// 420. Otherwise Y snaps to the floor below.
			if (m_aPosY[0] >= m_aMiniMapLevel[0] * 150 + m_aaPlayerInfo[0][12])
			{
				m_aPosY[0] -= m_aaPlayerInfo[0][12];
				if (m_aPosY[0] > m_aMiniMapLevel[0] * 150 && m_aOldPosY[0] - m_aPosY[0] >= 0)
				{
					if (m_nAct[0] == 2)
					{
						if (m_nActFrame[0] <= 4)
						{
							m_nActFrame[0] = 5;
						}
					}
					else if ((6 > m_nNextAct[0] || m_nNextAct[0] > 7) && (6 > m_nAct[0] || m_nAct[0] > 8)
							&& m_nAct[0] != 13 && m_nAct[0] != 24 && m_nAct[0] != 5 && m_aaPlayerInfo[0][5] <= 0
							&& (21 > m_nAct[0] || m_nAct[0] > 23))
					{
						m_nAct[0] = 2;
						m_nActFrame[0] = 5;
					}
				}
				// Acts 6 and 7 switch to each other when key 3 is triggered before the frame limit
				// taken from the weapon's data.
				if (m_nAct[0] == 6 && m_nActFrame[0] < m_aaaDefWazaInfo[m_nSoubiStatus[1]][0][2] + 1)
				{
					if ((a_nTrig & m_nKeyConfig[3]) != 0)
					{
						m_nNextAct[0] = 7;
					}
				}
				else if (m_nAct[0] == 7 && m_nActFrame[0] < m_aaaDefWazaInfo[m_nSoubiStatus[1]][1][2] + 1)
				{
					if ((a_nTrig & m_nKeyConfig[3]) != 0)
					{
						m_nNextAct[0] = 6;
					}
				}
				else if ((21 > m_nAct[0] || m_nAct[0] > 23) && (m_nAct[0] != 24 || m_nSoubiStatus[2] != 0)
						&& !m_bDownSword && m_aaPlayerInfo[0][1] != 0
						&& ((a_nTrig & m_nKeyConfig[1]) != 0 || m_bPreDownSword))
				{
					// Within 750 of the floor while [8] > 0, the strike is only buffered. Because
					// m_bPreDownSword keeps the outer condition true, it is retried on later
					// frames.
					if (m_aPosY[0] - m_aMiniMapLevel[0] * 150 <= 750 && m_aaPlayerInfo[0][8] > 0)
					{
						m_bPreDownSword = true;
					}
					else
					{
						m_bDownSword = true;
						if (m_aaPlayerInfo[0][32] == 0)
						{
							rotateNearEnemy();
						}
						m_nAct[0] = 13;
						m_nActFrame[0] = 0;
						m_nNextAct[0] = -1;
						m_aaPlayerInfo[0][8] = 0;
						// Weapon data value 5 makes the strike fall at 360 per frame with the key
						// direction cleared. Otherwise the normal step of 120 is kept.
						if (m_aaaDefWazaInfo[m_nSoubiStatus[1]][7][7] == 5)
						{
							m_aaPlayerInfo[0][12] = 360;
							m_KeyDirection.x = 0;
							m_KeyDirection.y = 0;
							m_KeyDirection.z = 0;
							m_aaPlayerInfo[0][32] = 1;
						}
						else
						{
							m_aaPlayerInfo[0][12] = 120;
						}
					}
				}
			}
			else
			{
				// landed on the current floor level
				m_aPosY[0] = m_aMiniMapLevel[0] * 150;
				m_aaPlayerInfo[0][7] = 0;
				m_aaPlayerInfo[0][8] = 0;
				m_aaPlayerInfo[0][32] = 0;
				m_bDownSword = false;
				m_bPreDownSword = false;
				m_aaPlayerInfo[0][12] = 120;
				if (m_nAct[0] == 2)
				{
					if (m_nActFrame[0] <= 6)
					{
						m_nActFrame[0] = 7;
					}
				}
				else if (m_nAct[0] == 13)
				{
					// Landing during act 13 skips the remaining airborne frames up to the weapon's
					// landing frame.
					if (m_nActFrame[0] <= m_aaaDefWazaInfo[m_nSoubiStatus[1]][7][6])
					{
						m_nActFrame[0] = m_aaaDefWazaInfo[m_nSoubiStatus[1]][7][6] + 1;
					}
				}
				else if (m_nAct[0] == 24 && m_aaaDefWazaInfo[m_nSoubiStatus[2]][11][1] == 1)
				{
					m_nAct[0] = 2;
					m_nActFrame[0] = 7;
				}
				if (m_nAct[0] != 10 && m_nAct[0] != 24)
				{
					m_aaPlayerInfo[0][27] = 0;
				}
			}
		}
		// Old positions must be copied last. Line 477 compares the new Y against last frame's Y to
		// tell falling from rising. Entries 0..3 are copied, so all position arrays need at least
		// 4 elements.
		for (int i = 0; i < 4; i++)
		{
			m_aOldPosX[i] = m_aPosX[i];
			m_aOldPosY[i] = m_aPosY[i];
			m_aOldPosZ[i] = m_aPosZ[i];
		}
	}
}
