/*
 * Customer row used to order and group the customer list. compareTo reads sortLetters through
 * letter(), which folds anything other than a single A-Z letter into "#". Within one letter it
 * orders by PingYinUtil.getPingYin of the real name. Serializable, so the whole row can be passed
 * between screens.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import com.talrolix.misp.asp.util.PingYinUtil;

import java.io.Serializable;

/**
 * 客户列表排序模型：客户的基本信息与姓名拼音首字母（A-Z，其他为"#"）。
 * 自然顺序按首字母排列，"#"排在最后，同一字母内按姓名拼音排列；侧边字母栏按此顺序查找分组。
 */
public class SortModel implements Serializable, Comparable<SortModel> {

	private static final long serialVersionUID = 1L;

	private long customerId;
	private String realName;
	private String mobile;
	private String gender;
	private String birthday;
	private String certiType;
	private String certiCode;
	private String jobCode;
	private String jobDesc;
	/**
	 * Group letter, normally one uppercase A-Z letter; null, lowercase or longer values count as
	 * "#" when sorting.
	 */
	private String sortLetters;

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCertiType() {
		return certiType;
	}

	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	public String getJobCode() {
		return jobCode;
	}

	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}

	public String getJobDesc() {
		return jobDesc;
	}

	public void setJobDesc(String jobDesc) {
		this.jobDesc = jobDesc;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	private String letter() {
		// The regex must match the whole string as one uppercase letter, so "a" or "AB" also
		// becomes "#".
		return sortLetters == null || !sortLetters.matches("[A-Z]") ? "#" : sortLetters;
	}

	@Override
	public int compareTo(SortModel another) {
		String mine = letter();
		String other = another.letter();
		// Different groups: "#" always sorts after any letter, so "Z" against "#" returns -1, and
		// two letters compare alphabetically.
		if (!mine.equals(other)) {
			if (mine.equals("#")) {
				return 1;
			}
			if (other.equals("#")) {
				return -1;
			}
			return mine.compareTo(other);
		}
		// Same group: the uppercased pinyin of the names decides. A null name becomes an empty
		// string, so it sorts first in its group.
		return PingYinUtil.getPingYin(realName).toUpperCase()
				.compareTo(PingYinUtil.getPingYin(another.realName).toUpperCase());
	}
}
