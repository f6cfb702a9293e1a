/*
 * Decides whether an app-type "14" licence check passes and returns an integer result code, where
 * 0 means pass. onCreate stores the telephony device id, the secure Android id and the SIM serial
 * in fields. A client then binds, gets the authBinder and calls getIDCardAuth. That method reads
 * the authmode.lsc asset, picks one licence route and leaves the result in ReturnAuthority. All
 * state is held in fields on the service instance, so onCreate must run before the binder is used.
 */
package com.dalbelia.bankcard;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.kernal.bankcard.AuthParameterMessage;
import com.kernal.bankcard.MachineCode;
import com.kernal.bankcard.ModeAuthFileOperate;
import com.kernal.bankcard.ModeAuthFileResult;
import com.kernal.bankcard.VersionAuthFileOperate;
import com.kernal.bankcard.lisence.Common;
import com.kernal.bankcard.lisence.DateAuthFileOperate;
import com.kernal.bankcard.lisence.ProcedureAuthOperate;
import com.talrolix.misp.asp.R;

import java.io.IOException;
import java.io.InputStream;

public class AuthService extends Service {
	private Common common = new Common();

	/**
	 * Both paths are built once, when the service object is constructed, from Common.getSDPath()
	 * plus a fixed folder, before onCreate runs.
	 */
	private String idcardpath = (new StringBuilder(String.valueOf(common
			.getSDPath()))).append("/AndroidWT/IDCard/").toString();
	private String rootpath = (new StringBuilder(String.valueOf(common
			.getSDPath()))).append("/AndroidWT").toString();
	private boolean isExist = false;
	/**
	 * Set to true only inside getIDCardAuth and never set back to false, so once a mode file
	 * enables TF the flag stays on for this service instance.
	 */
	Boolean isTF = Boolean.valueOf(false);
	ModeAuthFileResult mafr = new ModeAuthFileResult();
	String deviceId;
	String androId;
	String simId;
	String mcode;
	/**
	 * Holds the result of the latest getIDCardAuth call; it is reset to -1 at the start of each
	 * call and returned at the end.
	 */
	int ReturnAuthority;

	/**
	 * Reads the whole asset into a byte array sized by available(), then decodes it with the
	 * platform default charset. Any exception, including a missing asset, gives null, and
	 * getIDCardAuth checks for null before its TF and SIM tests.
	 */
	final String readAssetFile(AssetManager assetManager, String assetFileName) {
		String fileValue = null;
		try {
			InputStream is = assetManager.open(assetFileName);
			int len = is.available();

			byte[] buffer = new byte[len];
			is.read(buffer);
			is.close();
			fileValue = new String(buffer);
		} catch (IOException e) {
		} catch (Exception e) {
		}
		return fileValue;
	}

	private authBinder authBinder;

	@Override
	public IBinder onBind(Intent intent) {
		return authBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The framework calls onCreate before onBind, so every bind returns this one binder, which
		// holds this service.
		authBinder = new authBinder(this);
		TelephonyManager tm = (TelephonyManager) getSystemService("phone");
		// StringBuilder.append(null) writes the text "null", so a missing device id or SIM serial
		// becomes that string rather than null; the SIM check in getIDCardAuth tests for it.
		deviceId = (new StringBuilder()).append(tm.getDeviceId()).toString();
		androId = (new StringBuilder())
				.append(Settings.Secure.getString(
						getContentResolver(), "android_id")).toString();
		simId = (new StringBuilder()).append(tm.getSimSerialNumber())
				.toString();
	}

	public static class authBinder extends Binder {
		final AuthService service;

		public authBinder(AuthService service) {
			this.service = service;
		}

		/**
		 * Routes are tried in a fixed order: version file, then date file, then the TF flag, then
		 * the project check, and otherwise the procedure check. Only the non-version routes have a
		 * 0 result replaced by the device-type check result.
		 */
		public int getIDCardAuth(AuthParameterMessage msg) {
			String versionfile;
			String messageAppType;
			String authfile = msg.authfile;
			String sn = msg.sn;
			String datefile = msg.datefile;
			String devcode = msg.devcode;
			String server = msg.server;
			// If the project route finds no app name or company, the caller gets this -1.
			service.ReturnAuthority = -1;

			String authmode = service.readAssetFile(service.getAssets(),
					"authmode.lsc");
			ModeAuthFileOperate mafo = new ModeAuthFileOperate();
			service.mafr = mafo.ReadAuthFile(authmode);
			if (authmode != null && (service.mafr.isTF("14"))) {
				service.isTF = Boolean.valueOf(true);
			}

			// SIM-bound mode: the SIM serial stands in for the device id
			if ((authmode != null) && (service.mafr.isSIM("14"))) {
				if (service.simId == null || service.simId.equals("")
						|| service.simId.equals("null")) {
					service.ReturnAuthority = -10501;
					return service.ReturnAuthority;

				} else {
					// This overwrites the service field, so the machine code below and every later
					// call use the SIM serial as the device id.
					service.deviceId = service.simId;
				}
			}

			MachineCode mc = new MachineCode();
			service.mcode = mc.MachineNO("1.0", service.deviceId, service.androId,
					service.simId);

			// Stays 0 unless the mode file enables the device-type check; it is merged into the
			// result at the end.
			int MarketCheckResult = 0;
			if (service.mafr.isCheckDevType("14")) {
				MarketCheckResult = service.mafr.isAllowDevTypeAndDevCode("14",
						msg.devcode);
			}

			if (((versionfile = msg.versionfile) != null)
					&& (!versionfile.equals(""))) {
				messageAppType = "14";
				// The value "assets" maps to a fixed external-storage path, not to the APK assets.
				if (versionfile.equals("assets")) {
					versionfile = Environment.getExternalStorageDirectory()
							.toString() + "/AndroidWT/IDCard/wtversion.lsc";
				}

				VersionAuthFileOperate vafo = new VersionAuthFileOperate();
				service.ReturnAuthority = vafo.getVersionAuthFile(versionfile,
						devcode, messageAppType, msg.idtype, service.deviceId);
			} else {
				if (((datefile = msg.datefile) != null) && (!datefile.equals(""))) {
					if (datefile.equals("assets")) {
						datefile = Environment.getExternalStorageDirectory()
								.toString() + "/AndroidWT/IDCard/wtdate.lsc";
					}

					// The file's own format decides between getDateAuth with type "11" and
					// getOldDateAuth; both routes treat -10090 the same way.
					Boolean isAuth = DateAuthFileOperate
							.judgeDateAuthFileBoolean(datefile);
					DateAuthFileOperate dafo = new DateAuthFileOperate();
					if (isAuth.booleanValue()) {
						service.ReturnAuthority = dafo.getDateAuth(datefile,
								devcode, "11", service.deviceId);
						// an expired licence only shows a warning and is still accepted
						if (service.ReturnAuthority == -10090) {
							Toast.makeText(
									service.getApplicationContext(),
									(new StringBuilder(
											service.getString(R.string.auth_error_message1)))
											.append(dafo.getEndDateString())
											.append(service.getString(R.string.auth_error_message2))
											.toString(), 1).show();

							service.ReturnAuthority = 0;
						}
					} else {
						service.ReturnAuthority = dafo.getOldDateAuth(datefile,
								devcode, service.deviceId);
						if (service.ReturnAuthority == -10090) {
							Toast.makeText(
									service.getApplicationContext(),
									(new StringBuilder(
											service.getString(R.string.auth_error_message1)))
											.append(dafo.getEndDateString())
											.append(service.getString(R.string.auth_error_message2))
											.toString(), 1).show();

							service.ReturnAuthority = 0;
						}
					}
				} else if (service.isTF.booleanValue()) {
					service.ReturnAuthority = 0;
				} else if (service.mafr.isCheckPRJMode("14")) {
					String packagename = service.getPackageName();
					service.getResources().getIdentifier(
							"app_name", "string", service.getPackageName());
					PackageInfo packageinfo = null;
					try {
						packageinfo = service.getPackageManager().getPackageInfo(
								service.getApplication().getPackageName(), 0);
					} catch (PackageManager.NameNotFoundException e) {
					}
					String appname = packageinfo.applicationInfo.loadLabel(
							service.getPackageManager()).toString();
					String company = null;
					try {
						// getIdentifier returns 0 when company_name is absent, and getString(0)
						// then throws Resources.NotFoundException. The toast is shown, company
						// stays null, isCheckPRJOK is skipped and the result stays -1.
						int companyId = service.getResources().getIdentifier(
								"company_name", "string", service.getPackageName());
						company = service.getResources().getString(companyId);
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
						Toast.makeText(service.getApplicationContext(),
								R.string.check_company_name, Toast.LENGTH_LONG)
								.show();
					}
					if ((appname != null) && (company != null)) {
						service.ReturnAuthority = service.mafr.isCheckPRJOK("14",
								msg.devcode, packagename, appname, company);
					}

					// The result is only downgraded when the device-type check also returned 0, so
					// a failed device check keeps -10090.
					if ((service.ReturnAuthority == -10090)
							&& (MarketCheckResult == 0)) {
						String messages = service.mafr.getExpiratioTime();
						Toast.makeText(
								service.getApplicationContext(),
								(new StringBuilder(
										service.getString(R.string.auth_error_message1)))
										.append(messages)
										.append(service.getString(R.string.auth_error_message2))
										.toString(), Toast.LENGTH_SHORT).show();
						service.ReturnAuthority = 0;
					}

				} else {
					Log.e("AuthService", "未匹配到任何授权方式");
					// Fallback route, taken when no licence file, TF flag or project mode applies.
					ProcedureAuthOperate pao = new ProcedureAuthOperate(service);
					service.ReturnAuthority = pao.getDalbeliaAuth("14", sn,
							authfile, service.mcode, service.deviceId,
							service.androId, service.simId, server);
				}

				// Example: a route gives 0 and the device-type check gave -1, so -1 is returned; a
				// nonzero route result is kept.
				if (service.ReturnAuthority == 0) {
					service.ReturnAuthority = MarketCheckResult;
				}

			}

			return service.ReturnAuthority;
		}
	}
}
