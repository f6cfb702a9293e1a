/*
 * Wraps a native card recognizer and a bank-info lookup behind a license gate on an Android
 * device. getRecogResult and getBankInfo both first choose a mode-auth file. The copy in the
 * shared-storage BankCard folder is kept only while it matches the bundled asset; otherwise the
 * asset is used. If the chosen file enables project mode "14", the caller's code is checked
 * against this app's package name, label and company_name string. Otherwise an activation code is
 * checked against a machine code built from the phone, Android and SIM identifiers, read from an
 * auth file, a SQLite row or a per-device license file. intiCopyrightLogo may store a
 * Base64-decoded code that intiDevCode returns only after that call has run.
 */
package com.dalbelia.bankcard;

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
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dalbelia.bankcard.lisence.CDKey;
import com.dalbelia.bankcard.lisence.Common;
import com.dalbelia.bankcard.lisence.DeviceFP;
import com.dalbelia.bankcard.lisence.ProcedureAuthOperate;
import com.dalbelia.bankcard.lisence.SqliteHelperUtils;
import com.dalbelia.bankcard.lisence.TimeService;
import com.dalbelia.bankcard.lisence.DalbeliaLSCOperateTools;
import com.dalbelia.bankcard.lisence.DalbeliaLSCXMLInformation;
import com.dalbelia.cipher.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 在Manifest中添加相关权限和服务
 */

public class BankCardRecogUtils {
	Context context;
	/**
	 * Native recognizer; RecognizeNV21 fills the character buffer, and GetBankInfo is also called
	 * through a separate instance in getString.
	 */
	private BankCardAPI api;
	private ResultMessage resultMessage;
	/**
	 * Parsed form of the mode-auth file actually in use; it is reassigned on every getRecogResult
	 * call.
	 */
	private ModeAuthFileResult mafr;
	/**
	 * Parsed bundled asset, used only to compare against the shared-storage copy.
	 */
	private ModeAuthFileResult mafr1;
	/**
	 * Only isCheckDevType and devcode are read from this, and they can force the device-type check
	 * in getRecogResult.
	 */
	private RecogParameterMessage rpm;
	
	/**
	 * These three identifiers are captured once in the constructor and feed MachineCode in the
	 * activation branch.
	 */
	private String simId = "";
	private String androId = "";
	private String deviceId = "";
	/**
	 * Remains null until onServiceConnected runs, which happens asynchronously after
	 * startAuthService binds.
	 */
	AuthService.authBinder authBinder;
	/**
	 * Static, so TimeService is started only by the first instance created in the process; later
	 * instances see a non-null Intent and skip it.
	 */
	private static Intent service;
	/**
	 * Code handed to initAuthService; startAuthService must set it before binding so the callback
	 * sees the right value.
	 */
	String sn1 ="";
	private Common common = new Common();
	private String bankCardPath = common.getSDPath() + "/AndroidWT/BankCard/";
	private String rootPath = common.getSDPath() + "/AndroidWT/";
	/**
	 * Reads the single row with _id 1, used when the auth file is absent.
	 */
	private static String query_old_lsc = "select * from old_lsc where _id=1";
	/**
	 * Placed in result[2], or appended to the toast text, whenever the activation branch ends with
	 * bret false.
	 */
	static int ReturnAuthority = -10012;
	/**
	 * When false, an existing shared-storage auth file is used as is, without the comparison
	 * against the bundled asset.
	 */
	public static boolean isUpdateLSC = true;
	/**
	 * Filled by intiCopyrightLogo when a Base64-decoded service code is tried, and returned by
	 * intiDevCode.
	 */
	private String decode_devcode = null;
	public ServiceConnection authConn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {

			// 获取Service对象中的方法
			authBinder = (AuthService.authBinder) service;

			// Passes sn1 to the bound service, which is why startAuthService assigns sn1 before
			// calling bindService.
			authBinder.initAuthService(sn1);
		}
	};
	/**
	 * Caller's Context must be able to reach TelephonyManager and start services, because the
	 * constructor uses both.
	 */
	public BankCardRecogUtils(Context context) {
		this.context = context;
		api = new BankCardAPI();
		resultMessage = new ResultMessage();
		mafr = new ModeAuthFileResult();
		mafr1 = new ModeAuthFileResult();
		rpm = new RecogParameterMessage();
		
		TelephonyManager mTelephonyMgr = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);  
		// Concatenating with "" turns a null identifier into the four-letter text "null" rather
		// than a null reference.
		deviceId = "" + mTelephonyMgr.getDeviceId();  
		androId = "" + android.provider.Settings.Secure.getString(this.context.getContentResolver(), 
				android.provider.Settings.Secure.ANDROID_ID);  
		simId = "" + mTelephonyMgr.getSimSerialNumber();  
		if(service == null){
			service = new Intent(context,TimeService.class);
			context.startService(service);
		}
	}

	/**
	 * 
	 * @param data  Nv21 camera's callback data
	 * @param Width The length of the image
	 * @param Height The width of the image
	 * @param coordinate The coordinate data
	 * @return  Return to Recognition Results (The sequence of the array: Recognition return code <- -- > Recognition Results <- -- > Error Message )
	 */

	public String[] getRecogResult(byte[] data, int Width, int Height,
			int[] coordinate, int[] status, int [] cardType, String license) {
		// The same length, 30, is passed to the native call so it writes no more than this buffer
		// holds.
		char recogResult[] = new char[30];
		String result[] = new String[3];
		// Recognition always runs before any license check, so result[0] carries the native return
		// code even when the license fails and result[1] stays null.
		int nRet = api.RecognizeNV21(data, Width, Height, coordinate,
				recogResult, 30, status,cardType);
		result[0] = String.valueOf(nRet);
		// Also creates the AndroidWT and BankCard folders as a side effect; it returns null when
		// no auth file exists there.
		String info = readSDCardFile();
		ModeAuthFileOperate mafo = new ModeAuthFileOperate();
		if (info != null && isUpdateLSC) {
			mafr = mafo.ReadAuthFile(info);
			mafr1 = mafo.ReadAuthFile(readAssetFile(this.context.getAssets(), "authmode.lsc"));
			// The copies are compared only when the asset enables project mode. The first entry of
			// each prjmode array is compared, plus devcode, and any difference discards the
			// shared-storage copy.
			if (mafr1.isCheckPRJMode("14")) {
				if (!mafr.prjmode_closingdate[0]
						.equals(mafr1.prjmode_closingdate[0])
						|| !mafr.prjmode_app_name[0]
								.equals(mafr1.prjmode_app_name[0])
						|| !mafr.prjmode_company_name[0]
								.equals(mafr1.prjmode_company_name[0])
						|| !mafr.prjmode_packagename[0]
								.equals(mafr1.prjmode_packagename[0])
						|| !mafr.prjmode_version[0]
								.equals(mafr1.prjmode_version[0])
						|| !mafr.devcode.equals(mafr1.devcode)) {

					// The copy is deleted and info is cleared only if the file exists, so the
					// asset is loaded just below.
					File file = new File(bankCardPath + "authmode.lsc");
					if (file.exists()) {
						file.delete();
						System.out.println("删除项目授权文件");
						info = null;
					}
				}

			}else{
				// When the asset has no project mode for "14", the asset replaces the
				// shared-storage copy outright.
				info = readAssetFile(this.context.getAssets(),"authmode.lsc");
			}
		}
		if (info == null) {
			info = readAssetFile(context.getAssets(), "authmode.lsc");
		}
		// The auth text is parsed again because info may have changed above; the later branches
		// read only this result.
		mafr = mafo.ReadAuthFile(info);	
		//针对不同的模式对终端类型进行判断
		int devTypeRet=0;
		// devTypeRet stays 0 unless the device-type check is enabled. It is consulted only in the
		// project-mode branch below.
		if(mafr.isCheckDevType("14")||rpm.isCheckDevType){
			devTypeRet=mafr.isAllowDevTypeAndDevCode("14", rpm.devcode);
		}
		// Project-mode branch: the license is the caller's code, matched against this app's
		// package name, label and company name.
		if (info != null&&mafr.isCheckPRJMode("14")) {
			String packageName = context.getPackageName();
			PackageInfo packageInfo = null ;

			try {
				packageInfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			String applicationName = packageInfo.applicationInfo.loadLabel(
					context.getPackageManager()).toString();

			String company_name = null;	
			try {
				// If the app defines no company_name string, getString throws NotFoundException
				// and the fallback name below is used.
				int resourceID = context.getResources().getIdentifier("company_name", "string", context.getPackageName());
				company_name = context.getResources().getString(resourceID);

			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				if(company_name == null)
					company_name = "Example Corp";
			}

			if(applicationName != null && company_name != null ){
				// A return of 0 means the project check passed; any other value is reported to the
				// caller in result[2].
				resultMessage.ReturnAuthority = mafr.isCheckPRJOK("14", license, packageName,
						applicationName, company_name);
				if (resultMessage.ReturnAuthority == 0&&devTypeRet==0) {

					// Joins the 30 chars and then trims. For example, "6222" followed by 26 '\0'
					// chars trims to "6222", because trim strips characters at or below space.
					for (int i = 0; i < recogResult.length; i++) {
						if (i == 0) {
							result[1] = String.valueOf(recogResult[i]);
						} else {
							result[1] = result[1] + recogResult[i];
						}
					}
					result[1] = result[1].trim();
				}
				// If authority is 0 but devTypeRet is not, both result[1] and result[2] remain
				// null.
				if (resultMessage.ReturnAuthority != 0) {
					result[2] = String.valueOf(resultMessage.ReturnAuthority);
				}
			}				
		}else if(info != null && !info.equals("")){
			boolean bret = false;
	
			String strUserID = "1.0";
			String strSerNo = androId;
			// Machine code derived from the fixed user id "1.0", the phone id, ANDROID_ID and SIM
			// serial; every checkjhm call below compares against it.
			String strRM = new MachineCode().MachineNO(strUserID,deviceId, strSerNo,simId);
			Common common = new Common();
			String str[] = { "", "", "", "" };
			DeviceFP devfp = new DeviceFP();
			TelephonyManager mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);  
			String sdpath = "";
			ProcedureAuthOperate lcp = new ProcedureAuthOperate(context);
		
			String original_auth_file_path = lcp.getOriginalAuthFilePathByProjectType("14");
			sdpath = common.getSDPath();
			sdpath = sdpath + "/AndroidWT/bankcard.lsc";

			File f = new File(original_auth_file_path);
			File f2 = new File(sdpath);
			CDKey fs = new CDKey();

			if (f.exists() || f2.exists() || !f2.exists()) {
				if (f.exists()) {
					try {
						// Fields 1 and 2 are the pair passed to checkjhm, and field 3 is the
						// device id the phone must match; fields 7, 8 and 9 hold a second set
						// tried below.
						str = lcp.readOriginalAuthFileContent(original_auth_file_path);
					} catch (Exception e) {
						e.printStackTrace();
					}

					bret = fs.checkjhm(str[2], strRM, str[1]);
					// devfp is freshly built, so whenever its deviceid is blank or "null" the
					// phone's id must equal the stored one, or the check fails.
					if (devfp.deviceid == null || devfp.deviceid.equals(" ")
							|| devfp.deviceid.equals("null")) {
						if (deviceId.equals(str[3])) {
							devfp.deviceid = str[3];
						} else {
							bret = false;
						}
					}

					// Tries the second code set only when the first one failed.
					if (!bret && str.length >= 8) {
						if (str[8] != null&&str[7] != null) {
							bret = fs.checkjhm(str[8], strRM, str[7]);
						}
						if (devfp.deviceid == null
								|| devfp.deviceid.equals(" ")
								|| devfp.deviceid.equals("null")) {
							if (deviceId.equals(str[9])) {
								devfp.deviceid = str[9];
							} else {
								bret = false;
							}
						}
					}
				} else {
					// Without the auth file, the row from the app database wt.db is decrypted and
					// split on commas; fields 1 and 2 are then checked like the file's.
					SqliteHelperUtils sqliteUtils = new SqliteHelperUtils(context, "wt.db", 2);
					String result2 = sqliteUtils.queryData(query_old_lsc, null);
				    if(result2 != null && !result2.equals("")){
				    	Common common2 = new Common();
				    	String str2[] = new String[5];
							try {
								String result3 = common2.getSrcPassword(result2,"LSC_DB_PASSWORD");
								str2 = result3.split(",");
								bret = fs.checkjhm(str2[2], strRM,str2[1]);
								if (devfp.deviceid == null|| devfp.deviceid.equals(" ")|| devfp.deviceid.equals("null")){
									if (deviceId.equals(str[3])) {
										devfp.deviceid = str[3];
									} else {
										bret = false;
									}
								}
								if (!bret && str.length >= 8) {
									if (str[8] != null && str[7] != null) {
										bret = fs.checkjhm(str[8], strRM,str[7]);
									}
									if (devfp.deviceid == null|| devfp.deviceid.equals(" ")|| devfp.deviceid.equals("null")) {
										if (deviceId.equals(str[9])) {
											devfp.deviceid = str[9];
										} else {
											bret = false;
										}
									}
								}	
								// After checking, the raw database row is written to the auth-file
								// path, so the next call reads it from the file instead.
								File authfile = new File(Environment.getExternalStorageDirectory().toString() + "/dalbelia/");
								if(!authfile.exists()){
									authfile.mkdirs();
								}
								FileOutputStream fos = new FileOutputStream(original_auth_file_path);
								fos.write(result2.getBytes());
								fos.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							// Last fallback: a per-device license file keyed by the phone's device
							// id, or by ANDROID_ID when the device id is null or empty.
							System.out.println("读取授权文件");
							DalbeliaLSCXMLInformation winfo = null ;
							TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
							if(telephonyManager.getDeviceId() == null || telephonyManager.getDeviceId().equals("")){
								winfo = DalbeliaLSCOperateTools.ReadAuthFile(android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID));
							}else{
								winfo = DalbeliaLSCOperateTools.ReadAuthFile(telephonyManager.getDeviceId());
							}
							if (winfo != null) {
								// Takes the checked pair from the license file's anoString and
								// snoString fields; a missing file sets bret to false.
								bret = fs.checkjhm(winfo.anoString, strRM,winfo.snoString);

								if (devfp.deviceid == null
										|| devfp.deviceid.equals(" ")
										|| devfp.deviceid.equals("null")) {

									devfp.deviceid = winfo.deviceIdString;
								}
							} else {
								bret = false;
			
							}	
						}
				}
			} else {
				bret = false;
			}
			// Same assembly and trimming of the recognized characters as in project mode.
			if (bret) {
				for (int i = 0; i < recogResult.length; i++) {
					if (i == 0) {
						result[1] = String.valueOf(recogResult[i]);
					} else {
						result[1] = result[1] + recogResult[i];
					}
				}
				result[1] = result[1].trim();
			} else {
				result[2] = String.valueOf(ReturnAuthority);
			}
		}else{
			// Reached only when no auth text is available, for example when both the
			// shared-storage copy and the asset are missing or empty.
			result[2] = String.valueOf(-10401);
		}				
		return result;
	}

	/**
	 * 
	 * @param service_code Authorization code
	 * @param customerInfoNV21 Customer content information
	 * @return The copyright logo view
	 */


	public ImageView intiCopyrightLogo(String service_code,
			String customerInfoNV21) {

		// Default text, replaced by customerInfoNV21 when that is non-empty, or else chosen by the
		// device language.
		String logoContent = "Copyright © 2015 by Example Corp";
		// Baseline y for text of size 57: 51 by default, and 43 for English.
		int space_line =51;
		ImageView copyright = new ImageView(context);
		if (customerInfoNV21 != null && !customerInfoNV21.equals("")) {
			logoContent = customerInfoNV21;
		} else {
			String str = context.getResources().getConfiguration().locale
					.getLanguage();
			Log.i("TAG", str);
			if (str.equals("zh")) {
				logoContent = "银行卡识别技术由 Example Corp 提供";
			} else if(str.equals("en")){
				logoContent = "Copyright © 2015 by Example Corp";
				space_line=43;
			}else {
				logoContent = "Copyright © 2015 by Example Corp";
			}
		}
		// The bitmap is 846 by 57 pixels. Text is drawn in white on a transparent background from
		// x 0, so anything past 846 pixels is clipped.
		Bitmap mCopyrightLogo = Bitmap.createBitmap(846,
				57, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mCopyrightLogo);
		Paint paint = new Paint();
		canvas.drawColor(Color.TRANSPARENT);
		paint.setColor(Color.WHITE);
		paint.setTextSize(57);
		paint.setAntiAlias(true);
		canvas.drawText(logoContent, 0, space_line, paint);
		copyright.setImageBitmap(mCopyrightLogo);

		ModeAuthFileResult mafr = new ModeAuthFileResult();
		// Reads only the bundled asset, never the shared-storage copy.
		String modeInfo = readAssetFile(context.getAssets(), "authmode.lsc");

		ModeAuthFileOperate mafo = new ModeAuthFileOperate();
		mafr = mafo.ReadAuthFile(modeInfo);
		if (modeInfo != null && mafr.isCheckPRJMode("14")) {
			String packageName = context.getPackageName();
			PackageInfo packageInfo = null ;
			try {
				packageInfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {}
			String applicationName = packageInfo.applicationInfo.loadLabel(
					context.getPackageManager()).toString();
			if (applicationName == null)
				applicationName = "";
			String company_name = null;
			try {
				int resourceID = context.getResources().getIdentifier(
						"company_name", "string", context.getPackageName());
				company_name = context.getResources().getString(resourceID);
				if (company_name == null)
					company_name = "";
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				if (company_name == null)
					company_name = "";
			}
			if (service_code != null) {
				int resultCode = mafr.isCheckPRJOK("14", service_code, packageName,
						applicationName, company_name);
				// A result of 0 sets VISIBLE, which is already an Android view's default
				// visibility. The -10601 case is evaluated by a second isCheckPRJOK call and then
				// retried with the Base64-decoded code.
				if (resultCode == 0) {
					copyright.setVisibility(View.VISIBLE);
					
				} else if(mafr.isCheckPRJOK("14", service_code, packageName,
						applicationName, company_name) == -10601){
					Base64 b64 = new Base64();
					try {
						// Stored before the check, so intiDevCode returns the decoded code even if
						// it then fails. If decoding throws, the previous value stays.
						decode_devcode = b64.decodeStrFromStr(service_code);
						resultCode = mafr.isCheckPRJOK("14",decode_devcode, packageName,applicationName, company_name);
						if (resultCode == 0) {
							// Only a decoded code that passes hides the logo; every other outcome
							// leaves the view at its default visibility.
							copyright.setVisibility(View.INVISIBLE);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return copyright;
	}
	/**
	 * 
	 * @param sn encrypted authorization code
	 * @return The code decoded by intiCopyrightLogo if there is one, otherwise "sn"
	 */
	public String intiDevCode(String sn){
		// Returns what intiCopyrightLogo decoded on any earlier call on this instance; otherwise
		// it returns sn unchanged.
		if(decode_devcode != null ){
			return decode_devcode;
		}
		return sn;
		
	}

	/**
	 * Sizes the buffer from available() and reads once. It returns null on any exception, such as
	 * a missing asset.
	 */
	public String readAssetFile(AssetManager am, String fileName) {
		String str = null;
		try {

			InputStream is = am.open(fileName);
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			str = new String(buffer);
		} catch (IOException e) {

		} catch (Exception e) {

		}
		return str;

	}

	/**
	 * Returns null when authmode.lsc is absent or unreadable; callers then fall back to the asset.
	 */
	private String readSDCardFile() {
		String str = null;

		try {
			File file = new File(rootPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(bankCardPath);
			if (!file.exists()) {
				file.mkdirs();
			}

			file = new File(bankCardPath + "authmode.lsc");
			if (file.exists()) {
				FileInputStream is = new FileInputStream(bankCardPath + "authmode.lsc");
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				is.close();
				str = new String(buffer);
			}
		} catch (Exception e) {

		}

		return str;
	}
	/**
	 * Splits GetBankInfo output on '$'. For example, "$A$B$C$D$" gives A, B, C, D: str[0] starts
	 * at index 1 and ends at the second '$', and each later field ends at the next '$'. Entries
	 * whose '$' never appears stay null.
	 */
	private String[] getString(String bankCardStr){
		String str[] = new String[4];
		BankCardAPI api = new BankCardAPI();
		StringBuffer strBuf = new StringBuffer(api.GetBankInfo(bankCardStr));
		int dollarNum = 0;
		int start =0;
		for (int i = 0; i < strBuf.length(); i++) {
			if(strBuf.charAt(i) == '$'){
				dollarNum++;
				if(dollarNum == 2){
				    str[0] = strBuf.substring(1,i);
				    start =i+1;
				}else if (dollarNum == 3) {
					str[1] = strBuf.substring(start,i);
					start =i+1;
				}else if (dollarNum == 4) {				
					str[2] = strBuf.substring(start,i);
					start =i+1;
				}else if (dollarNum == 5){ 
					str[3] = strBuf.substring(start,i);
				}
			}
     	}
		return str;
	}
	
	/**
	 * Binding is asynchronous, so authBinder is set and initAuthService runs only later, in
	 * authConn.
	 */
	public void startAuthService(String sn) {
		sn1 = sn;
		Intent service = new Intent(context,
				AuthService.class);
		context.bindService(service, authConn, Context.BIND_AUTO_CREATE);
	}
	/**
	 * Gets the auth text and picks a branch as getRecogResult does. It returns getString's four
	 * fields on success, or {"-1", toast_code text plus code, null, null} on failure.
	 */
	public String[] getBankInfo(String service_code, String bankCard) {

		ModeAuthFileResult mafr = new ModeAuthFileResult();
		String info = readSDCardFile();
		ModeAuthFileOperate mafo = new ModeAuthFileOperate();
		if (info != null && isUpdateLSC) {
			mafr = mafo.ReadAuthFile(info);
			mafr1 = mafo.ReadAuthFile(readAssetFile(this.context.getAssets(), "authmode.lsc"));
			if (mafr1.isCheckPRJMode("14")) {
				if (!mafr.prjmode_closingdate[0]
						.equals(mafr1.prjmode_closingdate[0])
						|| !mafr.prjmode_app_name[0]
								.equals(mafr1.prjmode_app_name[0])
						|| !mafr.prjmode_company_name[0]
								.equals(mafr1.prjmode_company_name[0])
						|| !mafr.prjmode_packagename[0]
								.equals(mafr1.prjmode_packagename[0])
						|| !mafr.prjmode_version[0]
								.equals(mafr1.prjmode_version[0])
						|| !mafr.devcode.equals(mafr1.devcode)) {

					File file = new File(bankCardPath + "authmode.lsc");
					if (file.exists()) {
						file.delete();
						System.out.println("删除项目授权文件");
						info = null;
					}
				}

			}else{
				info = readAssetFile(this.context.getAssets(),"authmode.lsc");
			}
		}
		if (info == null) {
			info = readAssetFile(context.getAssets(), "authmode.lsc");
		}

		mafr = mafo.ReadAuthFile(info);

		String str[] = new String[4];
		if (info != null&&mafr.isCheckPRJMode("14")) {
			String packageName = context.getPackageName();
			PackageInfo packageInfo = null ;

			try {
				packageInfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			String applicationName = packageInfo.applicationInfo.loadLabel(
					context.getPackageManager()).toString();
			if (applicationName == null) applicationName = "";

			String company_name = null;	
			try {
				int resourceID = context.getResources().getIdentifier("company_name", "string", context.getPackageName());
				company_name = context.getResources().getString(resourceID);

			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				if(company_name == null){
					company_name = "";
				}
			}


			// With a null service_code or an empty bankCard, the method falls through and returns
			// four nulls.
			if(service_code != null && bankCard != null && !bankCard.equals("")){
				int resultCode = mafr.isCheckPRJOK("14", service_code, packageName,
						applicationName, company_name);
				if (resultCode == 0) {
					return getString(bankCard);
				} 
				else if(resultCode == -10601){
					Base64 b64 = new Base64();
					try {
						String strTemp = b64.decodeStrFromStr(service_code);
						if (mafr.isCheckPRJOK("14",strTemp, packageName,applicationName, company_name) == 0) {
							return getString(bankCard);
						}else{
							str[0] = "-1";
							// The appended code is the first check's -10601, not the decoded
							// retry's result.
							str[1] = context.getResources().getString(context.getResources().getIdentifier("toast_code", "string", context.getPackageName()))+resultCode;
						}
					} catch (IOException e) {
						// When decoding throws, str is left as four nulls.
						e.printStackTrace();
					}
				}else{
					str[0] = "-1";
					str[1] = context.getResources().getString(context.getResources().getIdentifier("toast_code", "string", context.getPackageName()))+resultCode;
				}
			}	
		}else if(info != null && !info.equals("")){
			boolean bret = false;
			String strUserID = "1.0";
			String strSerNo = androId;
			String strRM = new MachineCode().MachineNO(strUserID, deviceId, strSerNo,simId);

			Common common = new Common();

			String[] str1 = { "", "", "", "" };
			DeviceFP devfp = new DeviceFP();
			TelephonyManager mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);  
			String sdpath = "";
			ProcedureAuthOperate lcp = new ProcedureAuthOperate(context);
			String original_auth_file_path = lcp.getOriginalAuthFilePathByProjectType("14");
			sdpath = common.getSDPath();
			sdpath = sdpath + "/AndroidWT/bankcard.lsc";

			File f = new File(original_auth_file_path);
			File f2 = new File(sdpath);
			CDKey fs = new CDKey();
			if (f.exists() || f2.exists() || !f2.exists()) {
				if (f.exists()) {
					try {
						str1 = lcp.readOriginalAuthFileContent(original_auth_file_path);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Same two-set check against the auth file's fields as in getRecogResult.
					bret = fs.checkjhm(str1[2], strRM, str1[1]);
					if (devfp.deviceid == null || devfp.deviceid.equals(" ")
							|| devfp.deviceid.equals("null")) {
						if (deviceId.equals(str1[3])) {
							devfp.deviceid = str1[3];
						} else {
							bret = false;
						}
					}

					if (!bret && str1.length >= 8) {
						if (str1[8] != null&&str1[7] != null) {
							bret = fs.checkjhm(str1[8], strRM, str1[7]);
						}
						if (devfp.deviceid == null
								|| devfp.deviceid.equals(" ")
								|| devfp.deviceid.equals("null")) {
							if (deviceId.equals(str1[9])) {
								devfp.deviceid = str1[9];
							} else {
								bret = false;
							}
						}
					}
				} else {
					SqliteHelperUtils sqliteUtils = new SqliteHelperUtils(context, "wt.db", 2);
					// Database fallback as in getRecogResult; the decrypted row is split into
					// str3.
					String result = sqliteUtils.queryData(query_old_lsc,null);
					if(result != null && !result.equals("")){
					Common common2 = new Common();
							try {
								String srtTempUrl = common2.getSrcPassword(result,"LSC_DB_PASSWORD");
								String[] str3 = srtTempUrl.split(",");
								
								bret = fs.checkjhm(str3[2], strRM,str3[1]);
								if(devfp.deviceid == null || devfp.deviceid.equals(" ") ||devfp.deviceid.equals("null")){
									if (deviceId.equals(str1[3])){
										devfp.deviceid = str1[3];
									}else{
										bret = false;
									}
								}
				
							if (!bret && str1.length >= 8) {
								if (str1[8] != null&&str1[7] != null) {
									bret = fs.checkjhm(str1[8], strRM,str1[7]);		
								}
								if(devfp.deviceid == null || devfp.deviceid.equals(" ") ||devfp.deviceid.equals("null")) {
									if (deviceId.equals(str1[9])) {
										devfp.deviceid = str1[9];
									} else {
										bret = false;
									}
								}
							}
				        File authfile = new File(Environment.getExternalStorageDirectory().toString() + "/dalbelia/");
						if(!authfile.exists()){
							authfile.mkdirs();
						}
						// Persists the row to the auth-file path so later calls take the file
						// branch.
						FileOutputStream fos = new FileOutputStream(original_auth_file_path);
							fos.write(result.getBytes());
							fos.close();
				
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						System.out.println("读取授权文件");
						DalbeliaLSCXMLInformation info1 = null ;
						TelephonyManager mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
						if(mTelephonyManager.getDeviceId() == null || mTelephonyManager.getDeviceId().equals("")){
							info1 = DalbeliaLSCOperateTools.ReadAuthFile(android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID));
						}else{
							// The license file is keyed by the phone's device id, or by ANDROID_ID
							// when none is reported.
							info1 = DalbeliaLSCOperateTools.ReadAuthFile(mTelephonyManager.getDeviceId());
						}
						if (info1 != null) {
							bret = fs.checkjhm(info1.anoString, strRM,info1.snoString);
		
							if (devfp.deviceid == null|| devfp.deviceid.equals(" ")|| devfp.deviceid.equals("null")) {
		
								devfp.deviceid = info1.deviceIdString;
							}
						} else {
							bret = false;
		
						}	
					}
				}
			} else {
				bret = false;
			}
			if (bret) {
				// Only a successful activation check reaches GetBankInfo.
				return getString(bankCard);
			} else {
				str[0] = "-1";
				str[1] = context.getResources().getString(context.getResources().getIdentifier("toast_code", "string", context.getPackageName()))+String.valueOf(ReturnAuthority);
			}
		}else{
			str[0] = "-1";
			// Message built from the toast_code string and -10401 when no auth text was found.
			str[1] = context.getResources().getString(context.getResources().getIdentifier("toast_code", "string", context.getPackageName()))+String.valueOf(-10401);
		}		
		return str;
	}
}
