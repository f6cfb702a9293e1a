/*
 * One configuration variable held as three strings; the value stays text whatever its type code,
 * so readers must parse it themselves.
 */
package com.talrolix.misp.pub.variable.po;

/**
 * 变量配置: 名称、类型(C:字符 N:整数 F:浮点数 D:日期)与值
 */
public class VariableConfig {

	private String name;
	private String type;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
