/*
 * Signature form content that getJsonStr turns into JSON; the nested Signature, DataObj and
 * CachetObj lists and ExtInfo add only their @Expose fields.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import cn.org.bjca.anysign.android.api.core.CachetObj;
import cn.org.bjca.anysign.android.api.core.DataObj;
import cn.org.bjca.anysign.android.api.core.Signature;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 签批上传报文加密前的内容：工单、渠道、签名、原文/证据数据与抬头章
 */
public class FormInfo {
	@Expose
	public String WONo;
	@Expose
	public String WOHash;
	@Expose
	public String Channel;
	@Expose
	public ArrayList<Signature> USignArray;
	@Expose
	public ArrayList<DataObj> DataArray;
	@Expose
	public ArrayList<CachetObj> CachetArray;
	@Expose
	public ExtInfo ExtInfo;
	/**
	 * IsUnit is a primitive, so it is always written, as false when never set, unlike the object
	 * fields, which are left out when null.
	 */
	@Expose
	public boolean IsUnit;

	public String getJsonStr() {
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this, FormInfo.class);
	}
}
