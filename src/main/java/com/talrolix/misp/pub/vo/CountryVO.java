/*
 * Serializable type for a country or region that declares no fields of its own.
 */
package com.talrolix.misp.pub.vo;

import java.io.Serializable;

/**
 * 国家(地区)
 */
public class CountryVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
