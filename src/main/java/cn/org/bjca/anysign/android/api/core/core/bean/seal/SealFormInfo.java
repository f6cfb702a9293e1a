/*
 * Seal form content that getJsonStr turns into JSON; each SealObj in USignArray and the nested
 * SealOriginal add only their @Expose fields.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.seal;

import cn.org.bjca.anysign.android.api.core.SealObj;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 印章上传报文加密前的内容
 */
public class SealFormInfo {
	@Expose
	public String Channel;
	@Expose
	public String EncAlg;
	@Expose
	public String RawHash;
	@Expose
	public SealOriginal Original;
	@Expose
	public ArrayList<SealObj> USignArray;

	public String getJsonStr() {
		// Null fields, such as an unset Original, are left out of the JSON.
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this, SealFormInfo.class);
	}
}
