package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import cn.org.bjca.anysign.android.api.core.CachetObj;
import cn.org.bjca.anysign.android.api.core.DataObj;
import cn.org.bjca.anysign.android.api.core.Signature;
import cn.org.bjca.anysign.json.JsonConverter;
import cn.org.bjca.anysign.json.annotation.Exposed;

import java.util.ArrayList;

/**
 * 签批上传报文加密前的内容：工单、渠道、签名、原文/证据数据与抬头章
 */
public class FormInfo {
	@Exposed
	public String WONo;
	@Exposed
	public String WOHash;
	@Exposed
	public String Channel;
	@Exposed
	public ArrayList<Signature> USignArray;
	@Exposed
	public ArrayList<DataObj> DataArray;
	@Exposed
	public ArrayList<CachetObj> CachetArray;
	@Exposed
	public ExtInfo ExtInfo;
	@Exposed
	public boolean IsUnit;

	public String getJsonStr() {
		return new JsonConverter().toJson(this, FormInfo.class);
	}
}
