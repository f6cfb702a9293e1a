/*
 * Wraps a native bank-card recognizer and gates its output behind several license checks. The
 * constructor creates the native API and helper objects, and starts TimeService once per process.
 * getRecogResult and getBankInfo share one flow: pick the license text (the SD-card copy checked
 * against the bundled asset, else the asset), try project authorization, and otherwise fall back
 * to an older per-device check. Recognized digits, expiry and bank info are returned only when a
 * check passes. intiCopyrightLogo may store a decoded devCode that intiDevCode later returns, and
 * startAuthService stores the auth service's result in the static ReturnAuthority that both
 * old-license paths report as their error code.
 */
package com.kernal.bankcard;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.kernal.bankcard.lisence.CDKey;
import com.kernal.bankcard.lisence.Common;
import com.kernal.bankcard.lisence.DeviceFP;
import com.kernal.bankcard.lisence.ProcedureAuthOperate;
import com.dalbelia.bankcard.AuthService;
import com.dalbelia.bankcard.lisence.SqliteHelperUtils;
import com.kernal.bankcard.lisence.TimeService;
import com.dalbelia.bankcard.lisence.DalbeliaLSCOperateTools;
import com.kernal.bankcard.lisence.DalbeliaLSCXMLInformation;
import com.dalbelia.cipher.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kernal.bankcard.android.BankCardAPI;

public class BankCardRecogUtils {

	/**
	 * Static, so it is shared by all instances. It starts at this default, onServiceConnected
	 * overwrites it with the auth service's result, and it is the error code reported when the
	 * older per-device check fails.
	 */
	private static int ReturnAuthority = -10012;
	/**
	 * Reads row 1 of the old_lsc table in wt.db. It is the license source used when the unified
	 * license file is absent.
	 */
	private static String query_old_lsc = "select * from old_lsc where _id=1";
	private BankCardAPI api;
	private Context context;
	private ResultMessage resultMessage;
	/**
	 * mafr holds the parsed license actually used for decisions; mafr1 holds the bundled asset's
	 * license, parsed only to compare against the SD-card copy.
	 */
	private ModeAuthFileResult mafr;
	private ModeAuthFileResult mafr1;
	private AuthService.authBinder authBinder;
	/**
	 * The next three ids are filled only by the old-license branch of getRecogResult. getBankInfo
	 * builds its machine code from them without refreshing, so until getRecogResult has taken that
	 * branch they are empty strings.
	 */
	private String simId = "";
	private String androId = "";
	private String deviceId = "";
	private String sn1 = "";
	private Common common = new Common();
	/**
	 * Folder of the SD-card license copy; readSDCardFile creates it and rootPath whenever it runs.
	 */
	private String bankCardPath = common.getSDPath() + "/AndroidWT/BankCard/";
	private String rootPath = common.getSDPath() + "/AndroidWT/";
	/**
	 * Holds the last mafr.mathRandom() value; an expiry toast is shown only when it equals 1, so
	 * the prompt appears on some calls, not all.
	 */
	private int random = 0;
	/**
	 * 项目授权返回-10090时置为true，用于弹出过期提示。
	 */
	private boolean only_one = false;
	/**
	 * Static, so the first constructed instance starts TimeService and later instances in the same
	 * process skip it.
	 */
	private static Intent service;
	/**
	 * 是否将SD卡中的授权文件与当前授权文件进行比对
	 */
	public static boolean isUpdateLSC = true;
	/**
	 * Set by intiCopyrightLogo when Base64 decoding of a devCode succeeds; intiDevCode returns it
	 * in place of its argument.
	 */
	private String decode_devCode = null;
	/**
	 * Its isCheckDevType flag and devcode decide whether, and with what code, the device-type
	 * check runs.
	 */
	private RecogParameterMessage rpm;

	public BankCardRecogUtils(Context context) {
		this.context = context;
		api = new BankCardAPI();
		resultMessage = new ResultMessage();
		mafr = new ModeAuthFileResult();
		mafr1 = new ModeAuthFileResult();
		rpm = new RecogParameterMessage();
		if (service == null) {
			service = new Intent(context, TimeService.class);
			context.startService(service);
		}
	}

	/**
	 * 识别银行卡并检查授权
	 * 
	 * @return String[]{ 成功与否标志,识别结果,错误时错误码,银行卡有效期,旋转标志}
	 */
	public String[] getRecogResult(byte[] lpStreamNV21, int nWidth,
			int nHeight, int[] LineFlag, int[] bRotated, int[] pLineWarp,
			String devcode) {
		// Both 30-char buffers are filled by RecognizeNV21; the same 30 is passed as the buffer
		// length.
		char[] recogval = new char[30];
		char[] recogdate = new char[30];
		String[] RecogResults = new String[5];
		// Recognition runs before any license check, so the native result code and rotation flag
		// are always reported, even when authorization later blocks the number and expiry date.
		int sucessFlag = api.RecognizeNV21(lpStreamNV21, nWidth, nHeight,
				LineFlag, recogval, 30, bRotated, pLineWarp, recogdate);
		int rotated = bRotated[0];
		RecogResults[0] = String.valueOf(sucessFlag);
		RecogResults[4] = String.valueOf(rotated);
		String miwenxml = readSDCardFile();
		ModeAuthFileOperate mafo = new ModeAuthFileOperate();
		// An SD-card copy is compared against the bundled asset only while isUpdateLSC is true.
		// Otherwise the SD copy is used as it is, or the asset when there is no copy.
		if (miwenxml != null && isUpdateLSC) {// sd卡中存在授权文件
			mafr = mafo.ReadAuthFile(miwenxml);
			mafr1 = mafo.ReadAuthFile(readAssetFile(context.getAssets(),
					"bankcard/authmode.lsc"));// 当前授权文件
			// If the asset has project mode for "14", any difference in closing date, app name,
			// company, package, version or devcode deletes the SD copy. If the asset has no
			// project mode, the asset text replaces the SD text outright.
			if (mafr1.isCheckPRJMode("14")) {// 是否有项目授权
				if (mafr.prjmode_closingdate[0]
						.equals(mafr1.prjmode_closingdate[0])
						&& mafr.prjmode_app_name[0]
								.equals(mafr1.prjmode_app_name[0])
						&& mafr.prjmode_company_name[0]
								.equals(mafr1.prjmode_company_name[0])
						&& mafr.prjmode_packagename[0]
								.equals(mafr1.prjmode_packagename[0])
						&& mafr.prjmode_version[0]
								.equals(mafr1.prjmode_version[0])
						&& mafr.devcode.equals(mafr1.devcode)) {// 判断当前授权文件与SD卡中的授权文件是否相同
				} else {
					File file = new File(bankCardPath + "authmode.lsc");
					if (file.exists()) {
						file.delete();// 删除授权文件
						// Clearing the text here makes the null check below reload the bundled
						// asset.
						miwenxml = null;
						System.out.println("删除项目授权文件");
					}
				}
			} else {
				miwenxml = readAssetFile(context.getAssets(),
						"bankcard/authmode.lsc");// 使用项目文件
			}
		}
		// Also covers a missing SD copy. miwenxml stays null only when the asset itself cannot be
		// read.
		if (miwenxml == null) {// sd卡中不存在授权文件
			miwenxml = readAssetFile(context.getAssets(),
					"bankcard/authmode.lsc");// 使用项目文件
		}

		// 模组授权
		mafr = mafo.ReadAuthFile(miwenxml);

		// 设备类型授权
		int devCheck;
		// devCheck 0 means allowed, and the check is skipped (left at 0) unless the license or rpm
		// asks for it. A non-zero devCheck stops results being copied in the project branch but
		// puts no code in RecogResults[2].
		if (mafr.isCheckDevType("14") || rpm.isCheckDevType) {
			devCheck = mafr.isAllowDevTypeAndDevCode("14", rpm.devcode);
		} else {
			devCheck = 0;
		}
		if (miwenxml != null && mafr.isCheckPRJMode("14")) {// 项目授权，有授权文件且有项目授权
			String packageName = context.getPackageName();
			PackageInfo pkg = null;
			try {
				pkg = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e1) {
			}
			String app_name = pkg.applicationInfo.loadLabel(
					context.getPackageManager()).toString();
			String company_name = null;
			int i = 0;
			try {
				// The company name comes from a string resource called company_name looked up by
				// identifier. When it is missing, the fixed default text in the catch block is
				// used instead.
				int id_company_name = context.getResources().getIdentifier("company_name",
						"string", context.getPackageName());
				company_name = context.getResources().getString(id_company_name);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				if (i == 0) {
					company_name = "ExampleSoft";
				}
			}
			if (app_name == null || company_name == null) {
				// Returning here leaves entries 1 to 3 null; only the result code and rotation
				// flag are set.
				return RecogResults;
			}
			// Compares this app's package, label, company name and the caller's devcode with the
			// license; 0 means it passes.
			resultMessage.ReturnAuthority = mafr.isCheckPRJOK("14", devcode,
					packageName, app_name, company_name);
			if (resultMessage.ReturnAuthority != 0) {// 项目授权不通过时错误码放在RecogResults[2]
				// -10090 is treated as a pass: the code is zeroed and only_one is set so that a
				// later successful recognition can show the expiry toast. Any other non-zero code
				// goes into RecogResults[2] and the results stay null.
				if (resultMessage.ReturnAuthority == -10090) {
					resultMessage.ReturnAuthority = 0;
					only_one = true;
				} else {
					RecogResults[2] = String
							.valueOf(resultMessage.ReturnAuthority);
				}
			}

			if (resultMessage.ReturnAuthority == 0 && devCheck == 0) {// 项目授权通过
				// All 30 chars are concatenated, unused '\0' slots included. trim() strips chars
				// up to ' ', so {'6','2','2','2','\0',...} becomes "6222".
				for (int i1 = 0; i1 < 30; i1++) {
					if (i1 == 0) {
						RecogResults[1] = String.valueOf(recogval[i1]);
						RecogResults[3] = String.valueOf(recogdate[i1]);
					} else {
						RecogResults[1] = RecogResults[1] + recogval[i1];
						RecogResults[3] = RecogResults[3] + recogdate[i1];
					}
				}
				RecogResults[1] = RecogResults[1].trim();
				RecogResults[3] = RecogResults[3].trim();
				// Needs a successful recognition ("0"), the expiry flag and mathRandom() returning
				// 1. only_one is never cleared, so once set it applies to every later call on this
				// instance.
				if (RecogResults[0].equals("0") && only_one) {
					random = mafr.mathRandom();
					if (random == 1) {
						Toast.makeText(
								context,
								"您的授权已于"
										+ mafr.ExpiratioTime
										+ "到期，请更新授权，否则识别功能将停止使用！",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		} else if (miwenxml == null || miwenxml.equals("")) {// 没有授权文件
			// Reached only when the chosen text is empty or missing; no old-license check is tried
			// then.
			RecogResults[2] = String.valueOf(-10401);
		} else {
			// Old-license path: a machine code is built from the IMEI, ANDROID_ID and SIM serial.
			// StringBuilder.append(null) writes the text "null", so a missing id becomes that
			// literal string.
			boolean authorized = false;
			try {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				StringBuilder deviceIdBuilder = new StringBuilder();
				deviceIdBuilder.append(telephonyManager.getDeviceId());
				deviceId = deviceIdBuilder.toString();
				StringBuilder androIdBuilder = new StringBuilder();
				androIdBuilder.append(Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID));
				androId = androIdBuilder.toString();
				StringBuilder simIdBuilder = new StringBuilder();
				simIdBuilder.append(telephonyManager.getSimSerialNumber());
				simId = simIdBuilder.toString();
				MachineCode machineCode = new MachineCode();
				String mcode = machineCode.MachineNO("1.0", deviceId, androId,
						simId);
				Common common = new Common();
				String[] authParts = new String[] { "", "", "", "" };
				DeviceFP deviceFP = new DeviceFP();

				ProcedureAuthOperate pao = new ProcedureAuthOperate(context);
				// Location of the unified license file for project type "14"; it is also where the
				// database copy gets written further down.
				String path = pao
						.getOriginalAuthFilePathByProjectType("14");
				String dalbeliaLSCFilePathString = common.getSDPath()
						+ "/AndroidWT/bankcard.lsc"; // 原银行卡授权文件路径
				File oldLscFile = new File(path);
				File dalbeliaLSCFile = new File(dalbeliaLSCFilePathString);
				CDKey cdKey = new CDKey();
				if (!oldLscFile.exists() && !dalbeliaLSCFile.exists() && dalbeliaLSCFile.exists()) {

				} else {
					// Fields 1 and 2 of the unified file are checked against the machine code.
					// When deviceFP holds no usable id (null, a single space or "null"), field 3
					// must equal this device's id or authorization is withdrawn.
					if (oldLscFile.exists()) { // 统一授权文件存在
						try {
							authParts = pao.readOriginalAuthFileContent(path);
						} catch (Exception e) {
							e.printStackTrace();
						}
						authorized = cdKey.checkjhm(authParts[2], mcode,
								authParts[1]);
						// 判断deviceId的值
						if (deviceFP.deviceid == null
								|| deviceFP.deviceid.equals(" ")
								|| deviceFP.deviceid.equals("null")) {
							if (deviceId.equals(authParts[3])) {
								deviceFP.deviceid = authParts[3];
							} else {
								authorized = false;
							}
						}
						// 判断授权是否成功，如果不成功且有备份授权文件，则再与备份授权文件作对比（deviceId的值在备份授权文件中）
						if (!authorized && authParts.length >= 8) {
							if (authParts[8] != null && authParts[7] != null) {
								authorized = cdKey.checkjhm(authParts[8],
										mcode, authParts[7]);
							}
							// 判断deviceId的值
							if (deviceFP.deviceid == null
									|| deviceFP.deviceid.equals(" ")
									|| deviceFP.deviceid.equals("null")) {
								if (deviceId.equals(authParts[9])) {
									deviceFP.deviceid = authParts[9];
								} else {
									authorized = false;
								}
							}
						}
					} else {// 从数据库中读lsc
						// Without the unified file, the license text is read from the wt.db
						// database.
						SqliteHelperUtils sqliteHelperUtils = new SqliteHelperUtils(
								context, "wt.db", 2);
						String oldwtlsc = sqliteHelperUtils.queryData(query_old_lsc, null);
						// An empty database falls back to the legacy file, keyed by the IMEI or by
						// ANDROID_ID when the IMEI is null or empty.
						if (oldwtlsc == null || oldwtlsc.equals("")) {
							System.out.println("读取授权文件");
							TelephonyManager telephonyManager1 = (TelephonyManager) context
									.getSystemService(Context.TELEPHONY_SERVICE);
							DalbeliaLSCXMLInformation wlxInfo = null;
							if (telephonyManager1.getDeviceId() != null
									&& !telephonyManager1.getDeviceId().equals(
											"")) {
								wlxInfo = DalbeliaLSCOperateTools
										.ReadAuthFile(telephonyManager1
												.getDeviceId());
							} else {
								wlxInfo = DalbeliaLSCOperateTools
										.ReadAuthFile(Settings.Secure
												.getString(
														context.getContentResolver(),
														Settings.Secure.ANDROID_ID));
							}
							if (wlxInfo != null) {
								authorized = cdKey.checkjhm(
										wlxInfo.anoString, mcode,
										wlxInfo.snoString);

								if (deviceFP.deviceid == null
										|| deviceFP.deviceid.equals(" ")
										|| deviceFP.deviceid.equals("null")) {
									// Here the legacy file's device id is adopted without
									// comparing it to this device.
									deviceFP.deviceid = wlxInfo.deviceIdString;
								}
							}
						} else { // 数据库不为空 用原授权进行授权并且将原授权文件生成到指定路径
							// The database text is decrypted with a fixed version key and split on
							// commas. Fields 1 and 2 are checked against the machine code, and the
							// text is then written to the unified path so that later calls take
							// the file branch.
							try {
								Common common1 = new Common();
								String SysCertVersion = "wtversion5_5";
								String aesjie = common1.getSrcPassword(
										oldwtlsc, SysCertVersion);
								String[] result = aesjie.split(",");
								authorized = cdKey.checkjhm(result[2], mcode,
										result[1]);
								if (deviceFP.deviceid == null
										|| deviceFP.deviceid.equals(" ")
										|| deviceFP.deviceid.equals("null")) {
									if (deviceId.equals(authParts[3])) {
										deviceFP.deviceid = authParts[3];
									} else {
										authorized = false;
									}
								}
								// 判断授权是否成功，如果不成功且有备份授权文件，则再与备份授权文件作对比（deviceId的值在备份授权文件中）
								if (!authorized && authParts.length >= 8) {
									if (authParts[8] != null
											&& authParts[7] != null) {
										authorized = cdKey.checkjhm(
												authParts[8], mcode,
												authParts[7]);
									}
									// 判断deviceId的值
									if (deviceFP.deviceid == null
											|| deviceFP.deviceid.equals(" ")
											|| deviceFP.deviceid.equals("null")) {
										if (deviceId.equals(authParts[9])) {
											deviceFP.deviceid = authParts[9];
										} else {
											authorized = false;
										}
									}
								}
								// The folder is created before writing so the FileOutputStream on
								// path can open.
								File originalAuthRootFile = new File(Environment
										.getExternalStorageDirectory()
										.toString() + "/dalbelia/");
								if (!originalAuthRootFile.exists()) {
									originalAuthRootFile.mkdirs();
								}
								FileOutputStream outStream = new FileOutputStream(
										path);
								outStream.write(oldwtlsc.getBytes());
								outStream.close();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}

				}
			} catch (Exception e2) {
				// Any exception anywhere in the old-license path counts as unauthorized.
				authorized = false;
			}

			if (authorized) {// 旧授权通过
				// Same copy and trim of the 30-char buffers as in the project branch.
				for (int i = 0; i < 30; i++) {
					if (i == 0) {
						RecogResults[1] = String.valueOf(recogval[i]);
						RecogResults[3] = String.valueOf(recogdate[i]);
					} else {
						RecogResults[1] = RecogResults[1] + recogval[i];
						RecogResults[3] = RecogResults[3] + recogdate[i];
					}
				}
				RecogResults[1] = RecogResults[1].trim();
				RecogResults[3] = RecogResults[3].trim();
			} else {
				// Apart from the rare expiry toast, the static ReturnAuthority (the auth service
				// result, or its default) goes into RecogResults[2] and the number and date stay
				// null.
				if (resultMessage.ReturnAuthority == -10090) {
					random = mafr.mathRandom();
					if (random == 1) {
						Toast.makeText(
								context,
								"您的授权已于"
										+ mafr.ExpiratioTime
										+ "到期，请更新授权，否则识别功能将停止使用！",
								Toast.LENGTH_LONG).show();
					}
				} else {
					RecogResults[2] = String.valueOf(ReturnAuthority);
				}
			}
		}
		return RecogResults;
	}

	/**
	 * 读取assets文件夹中的文件
	 */
	public String readAssetFile(AssetManager am, String filename) {
		// Reads the whole asset as text in the platform default charset. Any failure returns null,
		// which callers treat as having no license text.
		String typeModeString = null;
		try {
			InputStream iStream = am.open(filename);
			// The buffer is sized from available() and filled by a single read() call.
			int size_is = iStream.available();
			byte[] byte_new = new byte[size_is];
			iStream.read(byte_new);
			iStream.close();
			typeModeString = new String(byte_new);
		} catch (IOException e) {

		} catch (Exception e) {

		}
		return typeModeString;
	}

	/**
	 * 绑定授权服务，使用序列号进行授权
	 * 
	 * @param sn
	 *            每个应用所提供的授权序列号
	 */
	public void startAuthService(String sn) {
		// Kept in a field because binding is asynchronous and onServiceConnected reads the serial
		// later.
		sn1 = sn;
		Intent authIntent = new Intent(context, AuthService.class);
		context.bindService(authIntent, authConn, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Handles one request per bind: it sends the stored serial, keeps the result in the static
	 * ReturnAuthority, toasts the code or "success", and unbinds in finally. The unbind runs only
	 * if the binder cast succeeded.
	 */
	public ServiceConnection authConn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			authBinder = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			authBinder = (AuthService.authBinder) service;
			try {
				AuthParameterMessage apm = new AuthParameterMessage();
				apm.sn = sn1;
				ReturnAuthority = authBinder.getIDCardAuth(apm);
				if (ReturnAuthority != 0) {
					Toast.makeText(context,
							"ReturnAuthority:" + ReturnAuthority,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "success", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (authBinder != null) {
					context.unbindService(authConn);
				}
			}
		}
	};

	/**
	 * 初始化识别LOGO
	 * 
	 * @param devCode
	 *            模型授权文件需要的授权码
	 * @param copyright_text
	 *            LOGO显示的文本
	 * @return ImageView 返回生成的LOGO
	 */
	public ImageView intiCopyrightLogo(String devCode, String copyright_text) {
		// Draws the notice in white, 57 px text, onto a transparent 846x57 bitmap at x=0. Its
		// baseline is titleHigh: 43 for English, 51 otherwise. The license check then decides
		// visibility.
		String str = "";
		int high = 0;
		int titleHigh = 0;
		int width = 0;
		String Language_name;
		ImageView dalbelia_logo = new ImageView(context);
		if (copyright_text != null && !copyright_text.equals("")) {
			str = (String) copyright_text;
			width = 846;
			high = 57;
			titleHigh = 51;
		} else {
			Language_name = context.getResources().getConfiguration().locale
					.getLanguage();// 获取当前系统语言
			Log.i("TAG", Language_name);
			if (Language_name.equals("zh")) {
				// Localized notice used when the system language is zh.
				str = "\u94F6\u884C\u5361\u8BC6\u522B\u6280\u672F\u7531 ExampleSoft \u63D0\u4F9B";
				high = 57;
				width = 846;
				titleHigh = 51;
			} else if (Language_name.equals("en")) {
				str = "Copyright © 2015 by ExampleSoft";
				high = 57;
				width = 846;
				titleHigh = 43;
			} else {
				str = "Copyright © 2015 by ExampleSoft";
				high = 57;
				width = 846;
				titleHigh = 51;
			}
		}
		Bitmap water_mark = Bitmap.createBitmap(width, high,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(water_mark);
		Paint p = new Paint();
		canvas.drawColor(Color.TRANSPARENT);
		p.setColor(Color.WHITE);
		p.setTextSize(57);
		p.setAntiAlias(true);
		canvas.drawText(str, 0, titleHigh, p);
		dalbelia_logo.setImageBitmap(water_mark);

		ModeAuthFileResult mafr = new ModeAuthFileResult();
		String miwenxml = readAssetFile(context.getAssets(),
				"bankcard/authmode.lsc");
		ModeAuthFileOperate mafo = new ModeAuthFileOperate();
		mafr = mafo.ReadAuthFile(miwenxml);
		// Only the bundled asset is checked here, never the SD-card copy, and a missing
		// company_name resource becomes an empty string.
		if (miwenxml != null && mafr.isCheckPRJMode("14")) {// 项目授权
			String packageName = context.getPackageName();
			PackageInfo pkg = null;
			try {
				pkg = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			String app_name = pkg.applicationInfo.loadLabel(
					context.getPackageManager()).toString();
			if (app_name == null) {
				app_name = "";
			}
			String company_name = null;
			int i = 0;
			try {
				i = context.getResources().getIdentifier("company_name",
						"string", context.getPackageName());
				company_name = context.getResources().getString(i);
				if (company_name == null) {
					company_name = "";
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				if (company_name == null) {
					company_name = "";
				}
			}

			// Returns VISIBLE when devCode passes as given. On -10601 the Base64-decoded devCode
			// is tried and the logo is hidden if that passes. In every other case the ImageView
			// keeps its default visibility.
			if ((devCode != null)) {
				if (mafr.isCheckPRJOK("14", devCode, packageName, app_name,
						company_name) == 0) {
					dalbelia_logo.setVisibility(View.VISIBLE);
				} else {
					if (mafr
							.isCheckPRJOK("14", devCode, packageName, app_name,
									company_name) == -10601) {// 授权码不一致
						try {
							Base64 base64 = new Base64();

							String decodestr = base64.decodeStrFromStr(devCode);
							// Stored before the decoded value is checked, so intiDevCode returns
							// it whenever decoding succeeded, even if the check then fails.
							decode_devCode = decodestr;
							if (mafr.isCheckPRJOK("14", decodestr, packageName,
									app_name, company_name) == 0) {
								dalbelia_logo.setVisibility(View.INVISIBLE);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		return dalbelia_logo;
	}

	/**
	 * 获取解码后的授权码
	 * 
	 * @param devCode
	 *            项目授权码，没有解码结果时原样返回
	 */
	public String intiDevCode(String devCode) {
		// Returns the value decoded by the most recent intiCopyrightLogo call on this instance, or
		// devCode unchanged if none was decoded.
		if (decode_devCode != null) {
			devCode = decode_devCode;
		}

		return devCode;
	}

	/**
	 * 查询银行卡信息
	 * 
	 * @param devCode
	 *            授权码
	 * @param card_num
	 *            卡号
	 * @return 卡信息
	 */
	public String[] getBankInfo(String devCode, String card_num) {
		// Picks and compares license text exactly as getRecogResult does, including deleting a
		// mismatched SD copy.
		ModeAuthFileResult mafr = new ModeAuthFileResult();
		String miwenxml = readSDCardFile();
		ModeAuthFileOperate mafo = new ModeAuthFileOperate();
		if (miwenxml != null && isUpdateLSC) {// sd卡中存在授权文件
			mafr = mafo.ReadAuthFile(miwenxml);
			mafr1 = mafo.ReadAuthFile(readAssetFile(context.getAssets(),
					"bankcard/authmode.lsc"));// 当前授权文件
			if (mafr1.isCheckPRJMode("14")) {// 是否有项目授权
				if (mafr.prjmode_closingdate[0]
						.equals(mafr1.prjmode_closingdate[0])
						&& mafr.prjmode_app_name[0]
								.equals(mafr1.prjmode_app_name[0])
						&& mafr.prjmode_company_name[0]
								.equals(mafr1.prjmode_company_name[0])
						&& mafr.prjmode_packagename[0]
								.equals(mafr1.prjmode_packagename[0])
						&& mafr.prjmode_version[0]
								.equals(mafr1.prjmode_version[0])
						&& mafr.devcode.equals(mafr1.devcode)) {// 判断当前授权文件与SD卡中的授权文件是否相同
				} else {
					File file = new File(bankCardPath + "authmode.lsc");
					if (file.exists()) {
						file.delete();// 删除授权文件
						miwenxml = null;
						System.out.println("删除项目授权文件");
					}
				}
			} else {
				miwenxml = readAssetFile(context.getAssets(),
						"bankcard/authmode.lsc");// 使用项目文件
			}
		}

		if (miwenxml == null) {// SD卡中不存在授权文件
			miwenxml = readAssetFile(context.getAssets(),
					"bankcard/authmode.lsc");// 使用项目文件
		}

		mafr = mafo.ReadAuthFile(miwenxml);
		// Stays four nulls when the chosen license has no project mode.
		String[] results = new String[4];
		if (miwenxml != null && mafr.isCheckPRJMode("14")) {// 项目授权
			String packageName = context.getPackageName();
			PackageInfo pkg = null;
			try {
				pkg = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e1) {
			}
			String app_name = pkg.applicationInfo.loadLabel(
					context.getPackageManager()).toString();
			if (app_name == null) {
				app_name = "";
			}
			String company_name = null;
			int i = 0;
			try {
				int id_company_name = context.getResources().getIdentifier("company_name",
						"string", context.getPackageName());
				company_name = context.getResources().getString(id_company_name);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				if (i == 0) {
					company_name = "";
				}
			}
			// With no devCode or card number, the old per-device check decides instead. It reuses
			// the ids cached by getRecogResult.
			if ((devCode == null) || (card_num == null) || card_num.equals("")) {// 模组授权
				if (miwenxml == null || miwenxml.equals("")) {// 没有授权文件
					// Errors are reported as "-1" plus the toast_code string resource followed by
					// the code, for example that text followed by -10401.
					results[0] = "-1";
					results[1] = context.getResources().getString(
							context.getResources().getIdentifier("toast_code",
									"string", context.getPackageName()))
							+ -10401;

				} else {

					MachineCode machineCode = new MachineCode();
					String mcode = machineCode.MachineNO("1.0", deviceId, androId,
							simId);
					boolean authorized = false;
					Common common = new Common();
					String[] authParts = new String[] { "", "", "", "" };
					DeviceFP deviceFP = new DeviceFP();
					TelephonyManager systemService = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					ProcedureAuthOperate pao = new ProcedureAuthOperate(context);
					String path = pao
							.getOriginalAuthFilePathByProjectType("14");
					String dalbeliaLSCFilePathString = common.getSDPath()
							+ "/AndroidWT/bankcard.lsc"; // 原银行卡授权文件路径
					File oldLscFile = new File(path);
					File dalbeliaLSCFile = new File(dalbeliaLSCFilePathString);
					CDKey cdKey = new CDKey();
					if (!oldLscFile.exists() && !dalbeliaLSCFile.exists() && dalbeliaLSCFile.exists()) {

					} else {
						if (oldLscFile.exists()) { // 统一授权文件存在
							try {
								authParts = pao.readOriginalAuthFileContent(path);
							} catch (Exception e) {
								e.printStackTrace();
							}
							authorized = cdKey.checkjhm(authParts[2], mcode,
									authParts[1]);
							// 判断deviceId的值
							if (deviceFP.deviceid == null
									|| deviceFP.deviceid.equals(" ")
									|| deviceFP.deviceid.equals("null")) {
								if (deviceId.equals(authParts[3])) {
									deviceFP.deviceid = authParts[3];
								} else {
									authorized = false;
								}
							}
							// 判断授权是否成功，如果不成功且有备份授权文件，则再与备份授权文件作对比（deviceId的值在备份授权文件中）
							if (!authorized && authParts.length >= 8) {
								if (authParts[8] != null && authParts[7] != null) {
									authorized = cdKey.checkjhm(authParts[8],
											mcode, authParts[7]);
								}
								// 判断deviceId的值
								if (deviceFP.deviceid == null
										|| deviceFP.deviceid.equals(" ")
										|| deviceFP.deviceid.equals("null")) {
									if (deviceId.equals(authParts[9])) {
										deviceFP.deviceid = authParts[9];
									} else {
										authorized = false;
									}
								}
							}
						} else {// 从数据库中读lsc
							SqliteHelperUtils sqliteHelperUtils = new SqliteHelperUtils(
									context, "wt.db", 2);
							String oldwtlsc = sqliteHelperUtils.queryData(query_old_lsc, null);
							if (oldwtlsc == null || oldwtlsc.equals("")) {
								System.out.println("读取授权文件");
								TelephonyManager telephonyManager1 = (TelephonyManager) context
										.getSystemService(Context.TELEPHONY_SERVICE);
								DalbeliaLSCXMLInformation wlxInfo = null;
								if (telephonyManager1.getDeviceId() != null
										&& !telephonyManager1.getDeviceId().equals(
												"")) {
									wlxInfo = DalbeliaLSCOperateTools
											.ReadAuthFile(telephonyManager1
													.getDeviceId());
								} else {
									wlxInfo = DalbeliaLSCOperateTools
											.ReadAuthFile(Settings.Secure
													.getString(
															context.getContentResolver(),
															Settings.Secure.ANDROID_ID));
								}
								if (wlxInfo != null) {
									authorized = cdKey.checkjhm(
											wlxInfo.anoString, mcode,
											wlxInfo.snoString);

									if (deviceFP.deviceid == null
											|| deviceFP.deviceid.equals(" ")
											|| deviceFP.deviceid.equals("null")) {
										deviceFP.deviceid = wlxInfo.deviceIdString;
									}
								}

							} else { // 数据库不为空 用原授权进行授权并且将原授权文件生成到指定路径
								try {
									Common common1 = new Common();
									String SysCertVersion = "wtversion5_5";
									String aesjie = common1.getSrcPassword(
											oldwtlsc, SysCertVersion);
									String[] result = aesjie.split(",");
									authorized = cdKey.checkjhm(result[2], mcode,
											result[1]);
									if (deviceFP.deviceid == null
											|| deviceFP.deviceid.equals(" ")
											|| deviceFP.deviceid.equals("null")) {
										if (deviceId.equals(authParts[3])) {
											deviceFP.deviceid = authParts[3];
										} else {
											authorized = false;
										}
									}
									// 判断授权是否成功，如果不成功且有备份授权文件，则再与备份授权文件作对比（deviceId的值在备份授权文件中）
									if (!authorized && authParts.length >= 8) {
										if (authParts[8] != null
												&& authParts[7] != null) {
											authorized = cdKey.checkjhm(
													authParts[8], mcode,
													authParts[7]);
										}
										// 判断deviceId的值
										if (deviceFP.deviceid == null
												|| deviceFP.deviceid.equals(" ")
												|| deviceFP.deviceid.equals("null")) {
											if (deviceId.equals(authParts[9])) {
												deviceFP.deviceid = authParts[9];
											} else {
												authorized = false;
											}
										}
									}
									File originalAuthRootFile = new File(Environment
											.getExternalStorageDirectory()
											.toString() + "/dalbelia/");
									if (!originalAuthRootFile.exists()) {
										originalAuthRootFile.mkdirs();
									}
									FileOutputStream outStream = new FileOutputStream(
											path);
									outStream.write(oldwtlsc.getBytes());
									outStream.close();
								} catch (Exception e) {
									e.printStackTrace();
								}

							}

						}

					}
					// Only when the old check passes is the bank info looked up; otherwise the
					// static ReturnAuthority is appended to the toast_code text.
					if (authorized) {
						results = getString(card_num);
					} else {
						results[0] = "-1";
						results[1] = context.getResources().getString(
								context.getResources()
										.getIdentifier("toast_code", "string",
												context.getPackageName()))
								+ String.valueOf(ReturnAuthority);
					}
				}
			} else {
				// With both a devCode and a card number, project authorization decides. -10601
				// retries with the Base64-decoded devCode, and -10090 still returns the info with
				// an occasional expiry toast.
				int error_code = mafr.isCheckPRJOK("14", devCode, packageName,
						app_name, company_name);
				if (error_code == 0) {
					results = getString(card_num);
				} else {
					if (error_code == -10601) {// 授权码不一致
						try {
							Base64 base64 = new Base64();
							String decodestr = base64.decodeStrFromStr(devCode);
							if (mafr.isCheckPRJOK("14", decodestr, packageName,
									app_name, company_name) == 0) {
								results = getString(card_num);
							} else {
								results[0] = "-1";
								results[1] = context
										.getResources()
										.getString(
												context.getResources()
														.getIdentifier(
																"toast_code",
																"string",
																context.getPackageName()))
										+ error_code;
							}
						} catch (IOException e) {
							// If decoding throws, the results array is returned with all four
							// entries null.
							e.printStackTrace();
						}
					} else if (error_code == -10090) {
						results = getString(card_num);
						random = mafr.mathRandom();
						if (random == 1) {
							Toast.makeText(context, "您的授权已于"
									+ mafr.ExpiratioTime
									+ "到期，请更新授权，否则识别功能将停止使用！",
									Toast.LENGTH_LONG).show();
						}
					} else {
						results[0] = "-1";
						results[1] = context.getResources().getString(
								context.getResources()
										.getIdentifier("toast_code", "string",
												context.getPackageName()))
								+ error_code;
					}
				}
			}
		}

		return results;
	}

	/**
	 * Splits the native '$'-separated reply into four fields. The first runs from index 1 to the
	 * second '$', and each later one sits between consecutive '$' up to the fifth. "$a$b$c$d$"
	 * gives a, b, c, d; with fewer '$' the missing entries stay null.
	 */
	private String[] getString(String card_num) {
		String[] results = new String[4];
		BankCardAPI bankCardAPI = new BankCardAPI();
		String result_str = bankCardAPI.GetBankInfo(card_num);
		StringBuffer sb = new StringBuffer(result_str);
		int index = 0;
		int count = 0;
		for (int i = 0; i < sb.length(); i++) {
			if (sb.charAt(i) == '$') {
				count = count + 1;
				if (count == 2) {
					results[0] = sb.substring(1, i);
					index = i + 1;
				} else if (count == 3) {
					results[1] = sb.substring(index, i);
					index = i + 1;
				} else if (count == 4) {
					results[2] = sb.substring(index, i);
					index = i + 1;
				} else if (count == 5) {
					results[3] = sb.substring(index, i);
				}
			}
		}
		return results;
	}

	/**
	 * 从SD卡中读取授权文件
	 * 
	 * @return 返回授权文件内容
	 */
	private String readSDCardFile() {
		// Creates the root and bank-card folders as a side effect of reading. Returns null when
		// the file is absent or any exception occurs.
		String authModeContent = null;
		try {
			File rootpath = new File(rootPath);
			if (!rootpath.exists()) {
				rootpath.mkdirs();
			}
			File bankCardFile = new File(bankCardPath);
			if (!bankCardFile.exists()) {
				bankCardFile.mkdirs();
			}
			File file = new File(bankCardPath + "authmode.lsc");
			if (file.exists()) {
				FileInputStream fileInputStream = new FileInputStream(
						bankCardPath + "authmode.lsc");
				int size_is = fileInputStream.available();
				byte[] byte_new = new byte[size_is];
				fileInputStream.read(byte_new);
				fileInputStream.close();
				authModeContent = new String(byte_new);
			} else {
				authModeContent = null;
			}
		} catch (Exception e) {
			authModeContent = null;
		}

		return authModeContent;
	}

}
