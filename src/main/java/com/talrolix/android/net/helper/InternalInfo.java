/*
 * Keeps the staff login session in static fields, each backed by an encrypted entry in the
 * "ulic_shared" preferences file: user name, password, real name, user id, auto-login flag and a
 * back-office sig. Getters load lazily: on the first call, while the field is still null, they
 * read the stored string, decrypt it with DES3D and AuthorizationManager.defaultKey, and cache the
 * result for the rest of the process. Save methods update the cache and write the encrypted value
 * together, so later getters need no storage read. The delete methods blank only the stored
 * entries and leave the cached fields as they are.
 */
package com.talrolix.android.net.helper;

import android.content.Context;
import android.text.TextUtils;

import com.talrolix.android.util.app.SharedUtil;
import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.android.util.secret.DES3D;

public class InternalInfo {

	private static String tag = InternalInfo.class.getSimpleName();
	
	private static String userName;
	private static String passWord;
	private static String userId;
	private static String showModule;
	private static String reallName;
	/**
	 * Boxed so that null means "not yet read from storage"; isLogin fills it once, and
	 * setAutoLogin and saveUserIdAndIsAuto overwrite it directly.
	 */
	private static Boolean isAutoLogin;
	
	/**
	 * Lives only in memory and is never persisted; while true, isLogin returns true whatever the
	 * stored auto-login flag says.
	 */
	private static boolean isThisLogin=false;
	/**
	 * Also kept only in memory; while true, a stored auto-login flag no longer counts as logged
	 * in.
	 */
	public static boolean isChangePassword = false;
	
	/**
	 * StudentInfo uses the same file name, so the entries stay apart only through the "internal"
	 * and "student" key prefixes.
	 */
	public static String ULIC_SHARED_FILE         = "ulic_shared";
	public static String ULIC_SHARED_USER_NAME    = "ulic_internal_userName";
	public static String ULIC_SHARED_USER_ID      = "ulic_internal_userId";
	public static String ULIC_SHARED_PASS_WORD    = "ulic_internal_passWord";
	public static String ULIC_SHARED_AUTO_LOGIN   = "ulic_internal_auto_login";
	public static String ULIC_SHARED_REALLY_NAME  = "ulic_internal_really_name";

	/**
	 * 员工后台登录sig
	 */
	public static String ULIC_SHARE_INTERNAL_LIVESIG = "ulic_internal_livesig";

	/**
	 * 员工后台登录sig
	 */
	private static String liveSig;
	
	/**
	 * With no module list set, every module passes. Otherwise this is a plain substring test: with
	 * showModule "ab,cd", both "ab" and "b" pass. Once a list is set, module must not be null,
	 * because String.contains throws on null.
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
		InternalInfo.isThisLogin = isLogin;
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
		// An empty stored id maps to -1. Any other text goes to Long.valueOf, which throws
		// NumberFormatException if the decrypted value is not a number.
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
		// Storage is read only on the first call; after that the cached flag is used, including
		// values set through setAutoLogin.
		if(isAutoLogin==null){
			String isauto = SharedUtil.getString(con,ULIC_SHARED_FILE, ULIC_SHARED_AUTO_LOGIN);
			isauto = decryptGet(isauto);
			isAutoLogin = "Y".equals(isauto);
		}
		// With isThisLogin false, a stored "Y" and isChangePassword false, this returns true;
		// setting isChangePassword to true makes it false until setIsThisLogin(true) is called.
		return isThisLogin || (isAutoLogin && !isChangePassword);
	}

	/**
	 * 设置是否自动登录
	 */
	public static void setAutoLogin(Context con,boolean isAutoLogin){
		InternalInfo.isAutoLogin = isAutoLogin;
		if(isAutoLogin){
			SharedUtil.putString(con, ULIC_SHARED_FILE, ULIC_SHARED_AUTO_LOGIN, encryptSave("Y"));
		}else{
			SharedUtil.putString(con, ULIC_SHARED_FILE, ULIC_SHARED_AUTO_LOGIN, encryptSave("N"));
		}
	}
	
	/**
	 * A null user name or password is skipped, so the earlier value is kept. The real name is
	 * always overwritten, even with null.
	 */
	public static void saveUserInfo(Context con,String userName,String passWord,String reallName){
		if(userName != null){
			InternalInfo.userName = userName;
			SharedUtil.putString(con, ULIC_SHARED_FILE, ULIC_SHARED_USER_NAME, encryptSave(userName));
		}
		if(passWord != null){
			InternalInfo.passWord = passWord;
			SharedUtil.putString(con, ULIC_SHARED_FILE, ULIC_SHARED_PASS_WORD, encryptSave(passWord));
		}
		InternalInfo.reallName = reallName;
		SharedUtil.putString(con, ULIC_SHARED_FILE, ULIC_SHARED_REALLY_NAME, encryptSave(reallName));
	}
	
	public static void saveUserName(Context con,String userName){
		if(userName != null){
			InternalInfo.userName = userName;
			SharedUtil.putString(con, ULIC_SHARED_FILE, ULIC_SHARED_USER_NAME, encryptSave(userName));
		}
	}
	
	public static void savePassWord(Context con,String passWord){
		if(passWord != null){
			InternalInfo.passWord = passWord;
			SharedUtil.putString(con, ULIC_SHARED_FILE, ULIC_SHARED_PASS_WORD, encryptSave(passWord));
		}
	}

	public static void saveRealName(Context con,String reallName){
		InternalInfo.reallName = reallName;
			SharedUtil.putString(con, ULIC_SHARED_FILE, ULIC_SHARED_REALLY_NAME, encryptSave(reallName));
	}

	/**
	 * 保存员工后台sig
	 */
	public static void saveLiveSig(Context con,String liveSig){
		if(liveSig != null){
			InternalInfo.liveSig = liveSig;
			SharedUtil.putString(con, ULIC_SHARED_FILE, ULIC_SHARE_INTERNAL_LIVESIG, encryptSave(liveSig));
		}
	}

	/**
	 * 获取员工后台sig
	 */
	public static String getLiveSig(Context con){
		// Uses an isEmpty test rather than a null check, so an empty cached sig leads to a fresh
		// storage read on every call.
		if (TextUtils.isEmpty(liveSig)){
			liveSig = decryptGet(SharedUtil.getString(con,ULIC_SHARED_FILE, ULIC_SHARE_INTERNAL_LIVESIG));
		}
		return liveSig;
	}

	
//	--内部员工的是 internal
	public static void deleteUserNameFile(Context context){
		SharedUtil.putString(context, ULIC_SHARED_FILE, ULIC_SHARED_USER_NAME, "");
	}
	public static void deletePassWordFile(Context context){
		SharedUtil.putString(context, ULIC_SHARED_FILE, ULIC_SHARED_PASS_WORD, "");
	}


	public static void deleteRealNameFile(Context context){
		SharedUtil.putString(context, ULIC_SHARED_FILE, ULIC_SHARED_REALLY_NAME, "");
	}
	
	/**
	 * The id is cached and stored exactly as given, even when empty; getUserId later maps an empty
	 * id to -1.
	 */
	public static void saveUserIdAndIsAuto(Context context,String userId,boolean isAuto){
		InternalInfo.userId = userId;
		InternalInfo.isAutoLogin = isAuto;
		SharedUtil.putString(context, ULIC_SHARED_FILE, ULIC_SHARED_USER_ID, encryptSave(userId));
		if(isAuto){
			SharedUtil.putString(context, ULIC_SHARED_FILE, ULIC_SHARED_AUTO_LOGIN, encryptSave("Y"));
		}else{
			SharedUtil.putString(context, ULIC_SHARED_FILE, ULIC_SHARED_AUTO_LOGIN, encryptSave("N"));
		}
		
	}
	
	/**
	 * Unlike isLogin, this reads and decrypts storage on every call and ignores the cached flag.
	 */
	public static boolean isAutoLogin(Context context){
		String isauto = SharedUtil.getString(context,ULIC_SHARED_FILE, ULIC_SHARED_AUTO_LOGIN);
		isauto = decryptGet(isauto);
		return "Y".equals(isauto);
	}
	
	/**
	 * Null or empty input is returned unchanged and not encrypted, so a blank value stays blank
	 * and getUserId can recognise it. If encryption throws, "" is stored instead.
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
	 * If decryption throws, the stored text is returned as it is instead of an exception, so
	 * callers can receive undecrypted text.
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
