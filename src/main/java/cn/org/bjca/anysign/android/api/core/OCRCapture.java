/*
 * Public holder of OCR request settings, with defaults of language CHS, resolution 80 and count
 * 10, and empty strings elsewhere.
 */
package cn.org.bjca.anysign.android.api.core;

public class OCRCapture {
	/**
	 * 识别语言
	 */
	public enum Language {
		CHS, CHT;
	}

	public String text = "";

	public String IPAdress = "";

	public String appID = "";

	public String serviceID = "";

	public int resolution = 80;

	public Language language = Language.CHS;

	public int count = 10;

}
