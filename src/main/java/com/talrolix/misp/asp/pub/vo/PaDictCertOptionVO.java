/*
 * Maps a certificate option to table t_pa_dict_cert_option through the ATable annotation as a name
 * and value pair. It is one of the classes that DatabaseManager registers.
 */
package com.talrolix.misp.asp.pub.vo;

import com.talrolix.android.sqlite.annotation.ATable;
import com.talrolix.android.sqlite.dao.Po;

@ATable(tableName = "t_pa_dict_cert_option")
public class PaDictCertOptionVO implements Po {

	private String optionName;
	private String optionValue;

	/**
	 * Uses optionValue as the key, so each value should appear only once in the table.
	 */
	@Override
	public String getPK() {
		return "optionValue";
	}

	public String getOptionName() {
		return optionName;
	}

	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}

	public String getOptionValue() {
		return optionValue;
	}

	public void setOptionValue(String optionValue) {
		this.optionValue = optionValue;
	}

}
