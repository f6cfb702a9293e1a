package cn.org.bjca.anysign.android.api.core.core.bean.seal;

import cn.org.bjca.anysign.android.api.core.SealObj;
import cn.org.bjca.anysign.json.JsonConverter;
import cn.org.bjca.anysign.json.annotation.Exposed;

import java.util.ArrayList;

/**
 * 印章上传报文加密前的内容
 */
public class SealFormInfo {
	@Exposed
	public String Channel;
	@Exposed
	public String EncAlg;
	@Exposed
	public String RawHash;
	@Exposed
	public SealOriginal Original;
	@Exposed
	public ArrayList<SealObj> USignArray;

	public String getJsonStr() {
		return new JsonConverter().toJson(this, SealFormInfo.class);
	}
}
