/*
 * Parallel arrays, one slot per Product, filled by ModeAuthFileOperate after setSize. Every check
 * first finds the product's slot by type through indexOf and fails when the type is absent.
 * isCheckPRJOK is the full project check: it runs its tests in a fixed order and returns the first
 * failing code. On the grace-period code, it also records the closing date in ExpiratioTime.
 */
package com.kernal.bankcard;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 模组授权文件(authmode.lsc)读出的内容，按Product节点排列，并做项目授权与终端类型检查。<br>
 * 返回值：0 通过；-10090 已过期但在30天内（提示后仍可使用）；-10600 没有该产品的项目授权；
 * -10601 授权码不一致；-10602 包名不一致；-10603 应用名不一致；-10604 公司名不一致；
 * -10605 未到开始日期；-10606 已过期；-10700 终端授权码不在允许之列
 */
public class ModeAuthFileResult {
	public String devcode = "";
	/**
	 * Set only when isCheckPRJOK returns -10090. Otherwise it keeps its last value.
	 */
	public String ExpiratioTime = "";
	/** 各Product的类型 */
	public String[] type = { "" };
	public String[] tf = { "" };
	public String[] sim = { "" };
	public String[] devtype = { "" };
	public String[] devtype_devcode = { "" };
	public boolean[] prjmode = { false };
	public String[] prjmode_startdate = { "" };
	public String[] prjmode_closingdate = { "" };
	public String[] prjmode_app_name = { "" };
	public String[] prjmode_company_name = { "" };
	public String[] prjmode_packagename = { "" };
	public String[] prjmode_version = { "" };

	void setSize(int n) {
		// Arrays are never shorter than one, so a file with no Product still has one blank slot.
		n = Math.max(n, 1);
		type = filled(n);
		tf = filled(n);
		sim = filled(n);
		devtype = filled(n);
		devtype_devcode = filled(n);
		prjmode = new boolean[n];
		prjmode_startdate = filled(n);
		prjmode_closingdate = filled(n);
		prjmode_app_name = filled(n);
		prjmode_company_name = filled(n);
		prjmode_packagename = filled(n);
		prjmode_version = filled(n);
	}

	private static String[] filled(int n) {
		String[] a = new String[n];
		for (int i = 0; i < n; i++) {
			a[i] = "";
		}
		return a;
	}

	private int indexOf(String productType) {
		for (int i = 0; i < type.length; i++) {
			// The first Product with a matching type wins. An empty type string matches the blank
			// slot of an empty result.
			if (type[i] != null && type[i].equals(productType)) {
				return i;
			}
		}
		return -1;
	}

	/** 该产品是否有项目授权 */
	public boolean isCheckPRJMode(String productType) {
		int i = indexOf(productType);
		return i >= 0 && prjmode[i];
	}

	/** 该产品是否检查终端类型 */
	public boolean isCheckDevType(String productType) {
		int i = indexOf(productType);
		// A non-empty DevType means terminal types are checked for this product.
		return i >= 0 && devtype[i] != null && !devtype[i].equals("");
	}

	/** 该产品是否为TF卡授权 */
	public boolean isTF(String productType) {
		int i = indexOf(productType);
		// TF and SIM compare case-insensitively against yes. Anything else, including empty, is
		// false.
		return i >= 0 && "yes".equalsIgnoreCase(tf[i]);
	}

	/** 该产品是否绑定SIM卡 */
	public boolean isSIM(String productType) {
		int i = indexOf(productType);
		return i >= 0 && "yes".equalsIgnoreCase(sim[i]);
	}

	/** 终端授权码是否在该产品允许的授权码之列：0 是，-10700 否 */
	public int isAllowDevTypeAndDevCode(String productType, String devCode) {
		int i = indexOf(productType);
		if (i < 0 || devCode == null || devCode.equals("")) {
			return -10700;
		}
		// DevCode holds a comma-separated list. The entries are trimmed, but devCode is compared
		// as given, so "A, B" allows "B" but not " B".
		for (String allowed : devtype_devcode[i].split(",")) {
			if (allowed.trim().equals(devCode)) {
				return 0;
			}
		}
		return -10700;
	}

	/** 项目授权检查：授权码、包名、应用名、公司名与起止日期 */
	public int isCheckPRJOK(String productType, String devCode, String packageName,
			String appName, String companyName) {
		int i = indexOf(productType);
		if (i < 0 || !prjmode[i]) {
			return -10600;
		}
		// devCode is compared with the file-wide Devcode, not with the per-product DevCode.
		if (devCode == null || !devCode.equals(devcode)) {
			return -10601;
		}
		// Package, app and company names must match exactly, case included. A null argument fails
		// the check.
		if (!prjmode_packagename[i].equals(packageName)) {
			return -10602;
		}
		if (!prjmode_app_name[i].equals(appName)) {
			return -10603;
		}
		if (!prjmode_company_name[i].equals(companyName)) {
			return -10604;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long today;
		try {
			// Formatting and then parsing drops the time of day, so today is midnight in the
			// default time zone and compares as a whole date.
			today = sdf.parse(sdf.format(new Date())).getTime();
			if (!prjmode_startdate[i].equals("")
					&& today < sdf.parse(prjmode_startdate[i]).getTime()) {
				return -10605;
			}
			if (!prjmode_closingdate[i].equals("")) {
				// Whole days past the closing date. More than 30 gives -10606, 1 to 30 gives
				// -10090, and the closing day itself or earlier passes.
				long days = (today - sdf.parse(prjmode_closingdate[i]).getTime()) / (24L * 60 * 60 * 1000);
				if (days > 30) {
					return -10606;
				}
				if (days > 0) {
					ExpiratioTime = prjmode_closingdate[i];
					return -10090;
				}
			}
		} catch (ParseException e) {
			// An unreadable start or closing date counts as expired.
			return -10606;
		}
		return 0;
	}

	public String getExpiratioTime() {
		return ExpiratioTime;
	}

	/** 过期提示的抽签：返回1到3，为1时提示 */
	public int mathRandom() {
		// nextInt(3) gives 0, 1 or 2, so the result is 1, 2 or 3 with equal chance. The prompt
		// comes on about one call in three.
		return new Random().nextInt(3) + 1;
	}
}
