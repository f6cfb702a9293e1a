/*
 * One selectable option, a key plus a display value, for a charge or coverage period, together
 * with the age rules that decide who may pick it. isCanSelectCoverage tests age against the
 * inclusive min/max. isCanSelectCharge parses coverageStr, a comma-separated list of
 * "coverage-min#max" entries, and accepts the option when an entry fits the coverage key and the
 * age.
 */
package com.talrolix.misp.asp.pub.vo.permiums;

import java.io.Serializable;

public class SelectItemVO implements Serializable{
	
	private String key;
	private String value;
	private int min;
	private int max;
	private String coverageStr;
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * 是否可以选择当前保障期间
	 */
	public boolean isCanSelectCoverage(int age){
		return age>=min&&age<=max;
		
	}
	/**
	 * 是否可以选择当前缴费期间
	 */
	public boolean isCanSelectCharge(String coverageKey,int age){
		boolean canSelect = true;
		// With a key, only entries for that coverage count; with no key, every entry counts. A
		// null coverageStr or an age of -1 rejects the option. Example: for "20-18#50,30-18#40"
		// with age 45, key "30" fails because 45 > 40, while a null key passes through "20-18#50".
		if(coverageStr!=null&&coverageKey!=null&&age!=-1){
			String[] item = coverageStr.split(",");
			for(String str : item){
				// Matches only entries whose coverage name equals the key.
				if(str.startsWith(coverageKey+"-")){
					String[] item1 = str.split("-");
					String[] ageLimt = item1[1].split("#");
					if(age>=Integer.parseInt(ageLimt[0])&&age<=Integer.parseInt(ageLimt[1])){
						return canSelect;
					}
				}
			}
		}else if(coverageStr!=null&&coverageKey==null&&age!=-1){
			String[] item = coverageStr.split(",");
			for(String str : item){
				String[] item1 = str.split("-");
				String[] ageLimt = item1[1].split("#");
				if(age>=Integer.parseInt(ageLimt[0])&&age<=Integer.parseInt(ageLimt[1])){
					return canSelect;
				}
			}
		}
		
		return false;
	}
	public int getMin() {
		return min;
	}
	public void setMin(int min) {
		this.min = min;
	}
	public int getMax() {
		return max;
	}
	public void setMax(int max) {
		this.max = max;
	}
	public String getCoverageStr() {
		return coverageStr;
	}
	public void setCoverageStr(String coverageStr) {
		this.coverageStr = coverageStr;
	}
	
}
