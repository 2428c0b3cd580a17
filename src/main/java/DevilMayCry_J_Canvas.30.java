import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

//##################################################
// DevilMayCry_J_Canvas

/**
 * ゲームステート管理
 */
public final class DevilMayCry_J_Canvas
	extends 	GameCanvas
	implements	Runnable, GameConstants, ConstantsUtilInput {

	//==================================================
	// クラス定数・変数

	/**
	 * 入力キー制御
	 */
	private static Util_Input 	m_input = new Util_Input();

	/**
	 * フォルダアクセス
	 */
	private static DataFol 		m_DataFol = new DataFol();

	/**
	 * 通信失敗チェック用の変数
	 */
	public static boolean		m_bNetResumeError = false;

	/**
	 * イメージ
	 */
	private static Image		m_aImage = null;

	/**
	 * Update State 変数
	 */
	private static int[]		st_update__m_nUpdateInfo;
	private static String		st_update__m_UpdateFileName;
	private static int			st_update__m_nScene;
	private static int			st_update__m_nMenu;
	Util_ZipArchive				st_update__zip_data;

	/**
	 * Result State 変数
	 */
	private static int			st_result__m_nScene;
	private static int			st_result__m_nMenu;
	private static int			st_result__m_nOldMenu;
	private static int			m_nDispGameOverCount;
	private static int			m_nDispLevelUpCount;
	private static int			m_nDispResultStep;


	/**
	 * Download State 変数
	 */
	private static int			st_download__m_nScene;
	private static int			st_download__m_nMenu;

	/**
	 * セーブデータ
	 */
	DMC_SaveData				m_acSaveData = new DMC_SaveData();

	/**
	 * ファイル名リスト
	 */
	final String[][]			m_aaFileNameList;

	//==================================================
	// メンバメソッド

	/**
	 * 更新ステート
	 */
	private void runState_Update()
	{
		// キー入力のポインタ取得
		int nTrig	= m_input.getTrig();
		m_input.getScan();

		// エラーが発生している場合は、処理しない
		if (m_DataFol.GetErrorCode() != 0)
		{
			// While DataFol holds an error no scene advances; command 1 in commandAction_Update
			// clears the code and lets the scene continue.
			return;
		}

		switch (st_update__m_nScene)
		{
		case 0:
			changeState(6);

			break;
		case 1:
		case 4:
			if ((nTrig & 0x10000) != 0)
			{
				switch (st_update__m_nMenu)
				{
				case 0:
					st_update__m_nScene = 5;
					break;
				case 1:
					// Menu 1 quits the app from scene 1 but only returns to scene 1 from scene 4.
					if (st_update__m_nScene == 1)
					{
						// ゲーム終了
						DevilMayCry_J.m_app.destroyApp(false);
						((MIDlet)DevilMayCry_J.m_app).notifyDestroyed();
					}
					else
					if (st_update__m_nScene == 4)
					{
						st_update__m_nScene = 1;
						st_update__m_nMenu = 0;
					}
					break;
				default:
					break;
				}
			}
			else
			if ((nTrig & 0x1000) != 0)
			{
				st_update__m_nMenu = 0;
			}
			else
			if ((nTrig & 0x8000) != 0)
			{
				st_update__m_nMenu = 1;
			}
			break;
		case 2:
			{
				int ret = runUpdateFile(-1);
				if (ret == -1)
				{
					if (st_update__zip_data != null)
					{
						st_update__zip_data.close();
						st_update__zip_data = null;
					}

					st_update__m_nScene = 4;
					st_update__m_nMenu = 0;
					setCommand(0, 0);
				}
				else
				{
					st_update__m_nScene = 3;
				}
			}
			break;
		case 3:
			if (!writeUpdateFile())
			{
				st_update__m_nScene = 4;
				st_update__m_nMenu = 0;
				setCommand(0, 0);
			}
			else
			{
				if (m_DataFol.GetErrorCode() != 0)
				{
					if (m_DataFol.GetErrorCode() == 4
						|| m_DataFol.GetErrorCode() == 7
						|| m_DataFol.GetErrorCode() == 8)
					{
						setCommand(5, 0);
					}
					else
					{
						setCommand(1, 0);
					}
				}
				else
				{
					if (st_update__zip_data != null)
					{
						st_update__zip_data.close();
						st_update__zip_data = null;
					}

					// Moves the cursor and the progress on past the file just written.
					st_update__m_nUpdateInfo[0]++;
					st_update__m_nUpdateInfo[5]++;
					st_update__m_nScene = 7;
				}
			}
			break;
		case 5:
			//　セーブデータフォルダ作製
			m_DataFol.Set_FolData((m_acSaveData.fol_type & 0xff) == 0 ? 0 : 1, "DMCData");

			// Once the folder exists the scene moves on; after a successful create the scene stays
			// 5, and the next frame finds the folder.
			if (m_DataFol.Check_FolData(""))
			{
				st_update__m_nScene = 6;

				st_update__m_nMenu = 0;
				break;
			}

			m_DataFol.Create_Folder();
			if (m_DataFol.GetErrorCode() != 0)
			{
				// Errorの場合はコードにより動作を変更
				if (m_DataFol.GetErrorCode() == 4
					|| m_DataFol.GetErrorCode() == 7
					|| m_DataFol.GetErrorCode() == 8)
				{
					// Codes 4, 7 and 8 offer command 5, which quits the app; any other code offers
					// command 1, which resets the error.
					setCommand(5, 0);
				}
				else
				{
					setCommand(1, 0);
				}
			}
			break;
		case 6:
			{
				// ダウンロード失敗チェック用
				m_bNetResumeError = false;

				if (setUpdateFileInfo(-1, true))
				{
					if (st_update__m_nUpdateInfo[4] > 0)
					{
						st_update__m_nScene = 2;
					}
					break;
				}

				// 設定が終わった場合
				if (st_update__m_nUpdateInfo[5] >= st_update__m_nUpdateInfo[6])
				{
					st_update__m_nScene = 8;
					changeState(6);
				}
			}
			break;
		case 7:
			// レジューム
			if (m_bNetResumeError)
			{
				// After an interrupted transfer, one frame is spent only clearing the flag before
				// the search resumes.
				m_bNetResumeError = false;
				break;
			}
			// ダウンロード失敗チェック用
			m_bNetResumeError = false;

			if (setUpdateFileInfo(-1, true))
			{
				if (st_update__m_nUpdateInfo[4] > 0)
				{
					st_update__m_nScene = 2;
				}
				break;
			}

			// 設定が終わった場合
			if (st_update__m_nUpdateInfo[5] >= st_update__m_nUpdateInfo[6])
			{
				st_update__m_nScene = 8;
			}
			break;
		case 8:
			st_update__m_nScene = 9;
			break;
		case 9:
			rs_SaveData(false);

			changeState(6);
			break;
		case 10:
			// 選択
			if ((nTrig & 0x10000) != 0)
			{
				switch (st_update__m_nMenu)
				{
				case 0:
					st_update__m_nScene = 11;
					break;
				case 1:
					st_update__m_nMenu = 0;
					break;
				default:
					break;
				}
			}
			else
			if ((nTrig & 0x1000) != 0)
			{
				st_update__m_nMenu = 0;
			}
			else
			if ((nTrig & 0x8000) != 0)
			{
				st_update__m_nMenu = 1;
			}
			break;
		case 11:
			{
				int i, j;
				boolean a_break = false;
				int a_offset = 0;
				for (i = 0; i < m_aaFileNameList.length; i++)
				{
					for (j = 0; j < m_aaFileNameList[i].length; j++)
					{
						// gomi is a flat index counted row by row over m_aaFileNameList, the same
						// way writeUpdateFile records it; with rows of lengths 3 and 3, gomi 4 is
						// row 1, column 1. With gomi at -1 no entry matches and the scene stays
						// unchanged.
						if (m_acSaveData.gomi != a_offset)
						{
							a_offset++;
							continue;
						}

						if (m_DataFol.Check_FolData(m_aaFileNameList[i][j]))
						{
							m_DataFol.Del_FolFile(m_aaFileNameList[i][j]);
						}

						if (m_DataFol.GetErrorCode() != 0)
						{
							st_update__m_nScene = 10;
							st_update__m_nMenu = 0;

							setCommand(1, 0);
						}
						else
						{
							// 処理終了フラグ立てて終了
							m_acSaveData.gomi = -1;
							rs_SaveData(false);

							st_update__m_nScene = 0;
						}

						a_break = true;
						break;
					}

					if (a_break)
					{
						break;
					}
				}
			}
			break;
		}
	}

	/**
	 * 更新ステート
	 */
	private void paintState_Update(Graphics i_g)
	{
		// バッファをクリア
		i_g.setColor(0);
		i_g.fillRect(0, 0, getWidth(), getHeight());

	}

	/**
	 * 更新ステート
	 */
	private void commandAction_Update(int i_cmd, Displayable i_dsp)
	{
		if (i_cmd == 5)
		{
			// ゲーム終了
			DevilMayCry_J.m_app.destroyApp(false);
			((MIDlet)DevilMayCry_J.m_app).notifyDestroyed();
		}

		if (i_cmd == 1)
		{
			if (m_DataFol.GetErrorCode() != 0)
			{
				// Checked before InitErrorCode, which would clear the code.
				if (m_DataFol.GetErrorCode() == 9)
				{
					changeState(13);
				}

				// リセット
				m_DataFol.InitErrorCode();

				// 通信失敗チェック用
				m_bNetResumeError = false;

				setCommand(0, 0);
			}
			else
			if (st_update__m_nScene == 0)
			{
				changeState(6);
			}
		}

	}

	/**
	 * アップデートファイル実行
	 */
	private int runUpdateFile(int i_id)
	{
		System.gc();
		try
		{
			// 少し待つ
			Thread.sleep(10);
		}
		catch (Exception e)
		{
		}

		byte[] 	a_dl_data	= (byte[])null;

		// ファイル読み込み
		if ((a_dl_data = net_downLoadData(st_update__m_UpdateFileName)) != null)
		{
			try
			{
				// The previous archive is closed before a new one replaces it.
				if (st_update__zip_data != null)
				{
					st_update__zip_data.close();
					st_update__zip_data = null;
				}

				st_update__zip_data = new Util_ZipArchive(a_dl_data);
				a_dl_data = (byte[])null;
			}
			catch (Exception e)
			{
				// A zip that fails to open still returns 0; st_update__zip_data is then null, so
				// writeUpdateFile fails in its catch and the scene falls back to 4.
				return 0;
			}
			finally
			{
				if (a_dl_data != null)
				{
					a_dl_data = (byte[])null;
				}
			}
			return 0;
		}


		if (st_update__zip_data != null)
		{
			st_update__zip_data.close();
			st_update__zip_data = null;
		}

		return -1;

	}

	/**
	 * アップデートファイル保存
	 */
	private boolean writeUpdateFile()
	{
		boolean a_ret = true;

		// 接続インターフェース
		InputStream 		is = null;

		// 書き込み用出力ストリーム
		ByteArrayOutputStream out = null;

		byte[] 	a_file_data	= (byte[])null;

		try
		{
			int i, j, k;

			String[] 	a_zip_str = st_update__zip_data.entries();
			int 		a_zip_num = a_zip_str.length;

			// 保存先を取得
			for (i = 0; i < a_zip_num; i++)
			{
				// zipアーカイブからファイル取得
				st_update__zip_data.getSize(a_zip_str[i]);
				is = st_update__zip_data.getInputStream(a_zip_str[i]);

				int l;
				int n = 0;
				boolean a_bResumeError = false;

				byte[] buf = new byte[256];

				out = new ByteArrayOutputStream();
				// The resume flag is checked after every 256-byte chunk, so an interrupted read
				// stops within one chunk.
				while ((l = is.read(buf)) != -1)
				{
					out.write(buf, 0, l);
					n += l;

					// 通信失敗チェック用
					if (m_bNetResumeError)
					{
						a_bResumeError = true;
						break;
					}
				}

				// 通信失敗時は中断
				if (a_bResumeError)
				{
					try
					{
						is.close();
						is = null;
					}
					catch (Exception e)
					{
					}
					try
					{
						out.close();
						out = null;
					}
					catch (Exception e)
					{
					}
					if (a_file_data != null)
					{
						a_file_data = (byte[])null;
					}
					if (st_update__zip_data != null)
					{
						st_update__zip_data.close();
						st_update__zip_data = null;
					}
					return false;
				}

				is.close();
				is = null;

				a_file_data = out.toByteArray();

				out.close();
				out = null;

				if (m_DataFol.Save_FolFile(a_zip_str[i], a_file_data))
				{
					if (a_file_data != null)
					{
						a_file_data = (byte[])null;
					}
					continue;
				}
				else
				{
					// For any error but code 1, the flat index of the file that failed to save
					// goes into gomi so scene 11 can delete it later.
					if (m_DataFol.GetErrorCode() != 1)
					{
						// ゴミファイルを記録
						boolean a_break = false;
						int a_offset = 0;
						for (j = 0; j < m_aaFileNameList.length; j++)
						{
							for (k = 0; k < m_aaFileNameList[j].length; k++)
							{
								if (a_zip_str[i].equals(m_aaFileNameList[j][k]))
								{
									m_acSaveData.gomi = (byte)a_offset;

									a_break = true;
									break;
								}
								a_offset++;
							}

							if (a_break)
							{
								break;
							}
						}

						rs_SaveData(false);
					}

					if (a_file_data != null)
					{
						a_file_data = (byte[])null;
					}
					// Returns true even though the save failed; scene 3 then tells success from
					// failure by the DataFol error code.
					return a_ret;
				}
			}
		}
		catch (Exception e)
		{
			a_ret = false;
		}
		finally
		{
			if (is != null)
			{
				try
				{
					is.close();
					is = null;
				}
				catch (Exception e)
				{
				}
			}
			if (out != null)
			{
				try
				{
					out.close();
					out = null;
				}
				catch (Exception e)
				{
				}
			}
			if (a_file_data != null)
			{
				a_file_data = (byte[])null;
			}
		}

		if (st_update__zip_data != null)
		{
			st_update__zip_data.close();
			st_update__zip_data = null;
		}

		return a_ret;
	}

	/**
	 * ダウンロードファイル名取得
	 */
	private String getUpdateSourceFileName(int i_j, int i_i)
	{
		int a_no = getUpdateSourceFileNo(i_j, i_i);
		// Pads the number to two digits: 3 gives "DL_FILE03.jar", 30 gives "DL_FILE30.jar".
		return new StringBuffer("DL_FILE").append(a_no/10 == 0 ? "0" : "").append(a_no).append(".jar").toString();
	}

	/**
	 * ダウンロードファイルNO取得
	 */
	private int getUpdateSourceFileNo(int i_j, int i_i)
	{
		final byte[][] a_aaSourceFileNoList =
		{
			// DLファイル定義
			new byte[]
			{
				10, 11, 11,  0, 20, 20, 20, 20, 30, 30,
				30, 30, 20, 30, 30, 13, 13, 13, 10, 12,
				30, 21, 21, 21, 21, 11,  0,  0,  0, 30,
				11, 21, 20, 12, 21, 21, 12, 10,  0, 11,
				12, 12, 10, 13, 10, 13, 13, 13, 12, 13,
			},
			new byte[]
			{
				3, 4, 5,
			},
			new byte[]
			{
				6, 7, 8,
			},
			new byte[]
			{
				1, 4, 7,
			},
			new byte[]
			{
				2, 5, 8,
			}
		};

		// Row is the file kind, column the file within it, matching m_aaFileNameList; the mask
		// reads the byte as 0..255. Several files share one number, so a single download holds
		// several files.
		return a_aaSourceFileNoList[i_j][i_i] & 0xFF;
	}

	/**
	 * ダウンロードファイル 数取得
	 */
	private void getUpdateSourceFileNameNum(int i_id)
	{
		// Counts the distinct download numbers among permitted files in up to 20 slots, -1 meaning
		// empty; [6] becomes the first empty slot, so it stays unchanged if all 20 are filled.
		int a_offset = 0;
		int a_no = 0;
		int k = 0;
		// 違った場合に、ファイルＮｏを記録する
		int[] a_aDLFileList = new int[20];

		// 初期化
		for (k = 0; k < a_aDLFileList.length; k++)
		{
			a_aDLFileList[k] = -1;
		}

		for (int i = 0; i < m_aaFileNameList.length; i++)
		{
			for (int j = 0; j < m_aaFileNameList[i].length; j++)
			{
				// ステートが限定されている場合
				if (i_id != -1 && i_id != i)
				{
					continue;
				}

				// 権限取得処理
				if (checkUpdateFilePermission(i))
				{
					continue;
				}

				for (k = 0; k < a_aDLFileList.length; k++)
				{
					a_no = getUpdateSourceFileNo(i, j);

					// 既に一致するファイルNoがあった場合は除外
					if (a_aDLFileList[k] == a_no)
					{
						break;
					}

					// 空いている場合
					if (a_aDLFileList[k] == -1)
					{
						a_aDLFileList[k] = a_no;

						// DLの開始場所を指定する
						if (i <= st_update__m_nUpdateInfo[1] && j <= st_update__m_nUpdateInfo[2])
						{
							st_update__m_nUpdateInfo[5] = a_offset;
						}
						a_offset++;
						break;
					}
				}
			}
		}

		// 空いている場所を調べる
		for (k = 0; k < a_aDLFileList.length; k++)
		{
			// スペースがあった場合はindexを覚えておく
			if (a_aDLFileList[k] == -1)
			{
				st_update__m_nUpdateInfo[6] = k;
				break;
			}
		}
	}

	/**
	 * アップデート情報セット
	 */
	private boolean setUpdateFileInfo(int i_id, boolean i_bInfo)
	{
		// Info slots: [0] flat cursor, [1] row, [2] column, [3] total files, [4] download size,
		// [5] progress, [6] download count, [7] file kind.
		int a_offset = 0;
		st_update__m_nUpdateInfo[3] = 0;

		// ガーベージコレクション実行
		System.gc();

		// ファイル数を集計
		for (int i = 0; i < m_aaFileNameList.length; i++)
		{
			st_update__m_nUpdateInfo[3] += m_aaFileNameList[i].length;
		}

		for (int i = 0; i < m_aaFileNameList.length; i++)
		{
			for (int j = 0; j < m_aaFileNameList[i].length; j++)
			{
				// 既に終了しているファイルは除外(ファイルのインデックス値より少ない値)
				if (a_offset++ < st_update__m_nUpdateInfo[0])
				{
					continue;
				}

				// 設定(ステートによって変化)
				if (i_id != -1 && i_id != i)
				{
					st_update__m_nUpdateInfo[0]++;
					return false;
				}

				st_update__m_nUpdateInfo[1] = i;
				st_update__m_nUpdateInfo[2] = j;

				// 権限取得処理
				if (checkUpdateFilePermission(i))
				{
					st_update__m_nUpdateInfo[0]++;
					return false;
				}

				// ファイル存在チェック
				if (m_DataFol.Check_FolData(m_aaFileNameList[i][j]))
				{
					st_update__m_nUpdateInfo[0]++;
					return false;
				}

				// DL先を設定
				if (i_bInfo)
				{
					st_update__m_UpdateFileName = getUpdateSourceFileName(i, j);

					// DL先のファイルサイズを取得
					st_update__m_nUpdateInfo[4] = net_getDataSize(st_update__m_UpdateFileName);

					// ダウンロードするファイル種類を設定
					st_update__m_nUpdateInfo[7] = i;

					// ファイルのUpdate失敗
					if (st_update__m_nUpdateInfo[4] <= 0)
					{
						st_update__m_nScene = 4;
						st_update__m_nMenu = 0;
						st_download__m_nScene = 4;
						st_download__m_nMenu = 0;

						setCommand(0, 0);
					}
				}
				return true;
			}
		}

		// ファイル数を設定(一周した為)
		st_update__m_nUpdateInfo[0] = st_update__m_nUpdateInfo[3] + 1;
		st_update__m_nUpdateInfo[5] = st_update__m_nUpdateInfo[6];
		return false;
	}

	/**
	 * ダウンロードファイル権限取得
	 */
	private boolean checkUpdateFilePermission(int i_kind)
	{
		// true means the kind is not permitted and is skipped: kind 0 is always allowed, kinds 1
		// to 4 only when dl[kind] is 1, and any other kind never.
		switch (i_kind)
		{
		case 0:
			return false;
		case 1:
		case 2:
		case 3:
		case 4:
			if (m_acSaveData.dl[i_kind] == 1)
			{
				return false;
			}
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * Result ステートインターフェース
	 */
	private void initState_Result()
	{
		// ガーベージコレクション実行
		System.gc();
		try
		{
			// 少し待つ
			Thread.sleep(10);
		}
		catch (Exception e)
		{
		}

		// 初期設定
		st_result__m_nMenu = 0;
		st_result__m_nOldMenu = 0;
		m_nDispGameOverCount = 6;
		m_nDispLevelUpCount = 0;
		m_nDispResultStep = 0;

		st_result__m_nScene = 1;

		// イメージ読み込み
		m_aImage = null;

		// The old image is released first so only one image is held during the reload.
		st_init__reloadImage(11);

		// サウンド再生
		DMC_playSound(6);

		setCommand(0, 10);
	}

	private void termState_Result()
	{
		m_aImage = null;

		st_result__m_nScene = 1;

		setCommand(0, 0);

	}
}
