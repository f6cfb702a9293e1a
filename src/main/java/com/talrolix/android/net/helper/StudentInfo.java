/*
 * Holds the student login session the same way InternalInfo holds the staff one, using
 * "student"-prefixed keys in the shared "ulic_shared" file and no sig field. Each getter decrypts
 * its stored entry on first use and caches it in a static field. Save methods refresh the cache
 * and write an encrypted copy together, and isLogin combines the in-memory login flag with the
 * persisted auto-login flag.
 */
package com.talrolix.android.net.helper;

import android.content.Context;
import android.text.TextUtils;

import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.secret.DES3D;

public class StudentInfo {
	private static String tag = StudentInfo.class.getSimpleName();
	
	private static String userName;
	private static String passWord;
	private static String userId;
	private static String showModule;
	private static String reallName;
	/**
	 * Null until isLogin first reads storage or a setter assigns it.
	 */
	private static Boolean isAutoLogin;
	
	/**
	 * Never persisted, so it resets to false with each new process.
	 */
	private static boolean isThisLogin=false;
	public static boolean isChangePassword = false;
	
	public static String ULIC_SHARED_FILE         = "ulic_shared";
	public static String ULIC_SHARED_USER_NAME    = "ulic_student_userName";
	public static String ULIC_SHARED_USER_ID      = "ulic_student_userId";
	public static String ULIC_SHARED_PASS_WORD    = "ulic_student_passWord";
	public static String ULIC_SHARED_AUTO_LOGIN   = "ulic_student_auto_login";
	public static String ULIC_SHARED_REALLY_NAME  = "ulic_student_really_name";
	
	/**
	 * Returns true when no module list is set; otherwise it tests for a substring, so "b" matches
	 * a list "ab,cd".
	 */
	public static boolean checkModule(String module){
		if(showModule != null){
			LogUtil.info(tag, showModule + " : " + module + " : " +showModule.contains(module)) ;
			return showModule.contains(module);
		} else {
			return true;
		}
	}
	
	public static void setShowModule(String module){
		showModule = module;
	}
	public static void setIsThisLogin(boolean isLogin){
		StudentInfo.isThisLogin = isLogin;
	}
	public static String getUserName(Context con){
		if(userName == null){
			userName = decryptGet(SharedUtil.getString(con,ULIC_SHARED_FILE, ULIC_SHARED_USER_NAME));
		}
		return userName;
	}

	public static String getReallyName(Context con){
		if(reallName == null){
			reallName = decryptGet(SharedUtil.getString(con,ULIC_SHARED_FILE, ULIC_SHARED_REALLY_NAME));
		}
		return reallName;
	}

	public static Long getUserId(Context con){
		if(userId == null){
			userId = decryptGet(SharedUtil.getString(con,ULIC_SHARED_FILE, ULIC_SHARED_USER_ID));
		}
		// Empty means no id is saved and gives -1; text that is not a number makes Long.valueOf
		// throw.
		if("".equals(userId)){
			return Long.valueOf(-1);
		}
		return Long.valueOf(userId);
	}
	
	public static String getPassWord(Context con){
		if(passWord == null){
			passWord = decryptGet(SharedUtil.getString(con,ULIC_SHARED_FILE, ULIC_SHARED_PASS_WORD));
		}
		return passWord;
	}
	
	public static boolean isLogin(Context con){
		if(isAutoLogin==null){
			String isauto = SharedUtil.getString(con,ULIC_SHARED_FILE, ULIC_SHARED_AUTO_LOGIN);
			isauto = decryptGet(isauto);
			isAutoLogin = "Y".equals(isauto);
		}
		// True if this session logged in, or if auto-login is stored as "Y" and no password change
		// is flagged.
		return isThisLogin || (isAutoLogin && !isChangePassword);
	}

	/**
	 * 设置是否自动登录
	 */
	public static void setAutoLogin(Context con,boolean isAutoLogin){
		StudentInfo.isAutoLogin = isAutoLogin;
		if(isAutoLogin){
			SharedUtil.putString(con, ULIC_SHARED_FILE, ULIC_SHARED_AUTO_LOGIN, encryptSave("Y"));
		}else{
			SharedUtil.putString(con, ULIC_SHARED_FILE, ULIC_SHARED_AUTO_LOGIN, encryptSave("N"));
		}
	}
	
	/**
	 * Null user names and passwords are ignored, but the real name is always written, null
	 * included.
	 */
	public static void saveUserInfo(Context con,String userName,String passWord,String reallName){
		if(userName != null){
			StudentInfo.userName = userName;
			SharedUtil.putString(con, ULIC_SHARED_FILE, ULIC_SHARED_USER_NAME, encryptSave(userName));
		}
		if(passWord != null){
			StudentInfo.passWord = passWord;
			SharedUtil.putString(con, ULIC_SHARED_FILE, ULIC_SHARED_PASS_WORD, encryptSave(passWord));
		}
		StudentInfo.reallName = reallName;
		SharedUtil.putString(con, ULIC_SHARED_FILE, ULIC_SHARED_REALLY_NAME, encryptSave(reallName));
	}
	
	public static void saveUserName(Context con,String userName){
		if(userName != null){
			StudentInfo.userName = userName;
			SharedUtil.putString(con, ULIC_SHARED_FILE, ULIC_SHARED_USER_NAME, encryptSave(userName));
		}
	}
	
	public static void savePassWord(Context con,String passWord){
		if(passWord != null){
			StudentInfo.passWord = passWord;
			SharedUtil.putString(con, ULIC_SHARED_FILE, ULIC_SHARED_PASS_WORD, encryptSave(passWord));
		}
	}

	/**
	 * Writes even a null name; encryptSave returns null unchanged in that case.
	 */
	public static void saveRealName(Context con,String reallName){
		StudentInfo.reallName = reallName;
			SharedUtil.putString(con, ULIC_SHARED_FILE, ULIC_SHARED_REALLY_NAME, encryptSave(reallName));
	}

	
	/**
	 * Clears storage only; the cached userName survives until it is overwritten.
	 */
	public static void deleteUserNameFile(Context context){
		SharedUtil.putString(context, ULIC_SHARED_FILE, ULIC_SHARED_USER_NAME, "");
	}
	public static void deletePassWordFile(Context context){
		SharedUtil.putString(context, ULIC_SHARED_FILE, ULIC_SHARED_PASS_WORD, "");
	}


	public static void deleteRealNameFile(Context context){
		SharedUtil.putString(context, ULIC_SHARED_FILE, ULIC_SHARED_REALLY_NAME, "");
	}
	
	public static void saveUserIdAndIsAuto(Context context,String userId,boolean isAuto){
		StudentInfo.userId = userId;
		StudentInfo.isAutoLogin = isAuto;
		SharedUtil.putString(context, ULIC_SHARED_FILE, ULIC_SHARED_USER_ID, encryptSave(userId));
		if(isAuto){
			SharedUtil.putString(context, ULIC_SHARED_FILE, ULIC_SHARED_AUTO_LOGIN, encryptSave("Y"));
		}else{
			SharedUtil.putString(context, ULIC_SHARED_FILE, ULIC_SHARED_AUTO_LOGIN, encryptSave("N"));
		}
		
	}
	
	/**
	 * Reads storage on each call instead of using the cached isAutoLogin.
	 */
	public static boolean isAutoLogin(Context context){
		String isauto = SharedUtil.getString(context,ULIC_SHARED_FILE, ULIC_SHARED_AUTO_LOGIN);
		isauto = decryptGet(isauto);
		return "Y".equals(isauto);
	}
	
	/**
	 * Empty input bypasses encryption; if encryption fails, an empty string is saved in place of
	 * the value.
	 */
	private static String encryptSave(String save){
		String result = save;
		try{
			if(!TextUtils.isEmpty(save)){
				result = DES3D.encrypt(save, AuthorizationManager.defaultKey);
			}
		} catch(Exception ex){
			ex.printStackTrace();
			result = "";
		}
		return result;
	}
	
	/**
	 * Returns the input unchanged when it is empty or when decryption throws.
	 */
	private static String decryptGet(String get){
		String result = get;
		try{
			if(!TextUtils.isEmpty(get)){
				result = DES3D.decrypt(get, AuthorizationManager.defaultKey);
			}
		} catch(Exception ex){
			ex.printStackTrace();
		}
		return result;
	}
}
