package cn.org.bjca.anysign.android.api.Interface;

import android.content.Context;

import cn.org.bjca.anysign.android.api.core.CachetObj;
import cn.org.bjca.anysign.android.api.core.CommentObj;
import cn.org.bjca.anysign.android.api.core.OCRCapture;
import cn.org.bjca.anysign.android.api.core.OriginalContent;
import cn.org.bjca.anysign.android.api.core.SignatureObj;
import cn.org.bjca.anysign.android.api.core.domain.DataType;

/**
 * 签章接口类
 * 
 */
public interface ISignatureAPI {

	/**
	 * 获取API的版本号
	 * @return 版本号字符串
	 */
	public abstract String getAPIVersion();
	/**
	 * 释放对象容量
	 */
	public abstract void finalizeAPI();
	/**
	 * 重置API对象属性
	 */
	public abstract void resetAPI();
	/**
	 * 获取签章请求返回的字节数组
	 * @see #isReadyToGen()
	 * @return byte数组，若返回为空则签章请求未成功
	 */
	public abstract Object genSignRequest();
	/**
	 * 获取当前操作的返回码
	 * @return 0x00 正常，若为非零则可能发生错误或警告
	 */
	public abstract int isReadyToGen();
	/**
	 * 设置渠道
	 * @param channel
	 * @return 错误码，为0则没有异常
	 */
	public int setChannel(String channel);
	/**
	 * 设置应用上下文
	 * @param context
	 */
	public abstract void setContext(Context context);
	/**
	 * 设置回调监听器
	 * @param listener
	 * @see OnSignatureResultListener
	 */
	public abstract void setOnSignatureResultListener(OnSignatureResultListener listener);
	/**
	 * 添加签章对象
	 * @param sign
	 * @see SignatureObj
	 * @return 成功返回0，失败返回错误码
	 */
	public abstract int addSignatureObj(SignatureObj sign);
	/**
	 * 添加抬头签章
	 * @param cac 抬头对象
	 * @see CachetObj
	 * @return 成功返回0，失败返回错误码
	 */
	public abstract int addChachetObj(CachetObj cac);
	/**
	 * 添加批注对象
	 * @param comment 批注对象
	 * @see CommentObj
	 * @return 成功返回0，失败返回错误码
	 */
	public abstract int addCommentObj(CommentObj comment);
	/**
	 * 添加附件图片
	 * @param pageNum 页码,从1开始
	 * @param imgData 图片数组
	 * @param signDataType 
	 * @return 成功返回0，失败返回错误码
	 */
	public abstract int addPicAttach(int pageNum,byte[] imgData,DataType signDataType);
	/**
	 * 添加签章证据数据
	 * @param pricId 页码
	 * @param index
	 * @param imgData 数据数组
	 * @param signDataType
	 *<p>
	 * -	<b>business_img_type(目前不可用)</b>        图片    id 为1高清 id 为2 高压缩比<br>
	 * -	<b>biz_img_type(目前不可用)</b>            签名区图片<br>
	 * -	<b>signer_draw</b>                        手写签名<br>
	 * -	<b>control_photo</b>                     签名对应的操作员照片，与signer_draw配套使用<br>
	 * -	<b>control_photo_b64</b>                 Base64格式的证据照片，与signer_draw配套使用<br>
	 * -	<b>pdf_stamp</b>                         进行印章落地的PDF文件<br>
	 * -	<b>client_env_info</b>                   设备信息(json):<br>
	 * -	tablet_id = sn + ; + imei + ;<br>
	 * -	<b>mac_address</b>                       mac地址信息<br>
	 * -	<b>bank_no</b>                           银行卡号<br>
	 * -	<b>bank_certificate</b>                   银行卡图片证据<br>
	 * -	<b>client_img_type</b>                    端上图片<br>
	 * -	<b>client_iccid</b>                       SIM卡、UIM卡序列号<br>
	 * -	<b>client_mobile</b>                      手机号码<br>
	 * -	<b>sign_video</b>                         录制的视频证据<br>
	 * -	<b>sign_audio</b>                         录制的音频证据<br>
	 * <b>文档举证</b><br>
	 * -	<b>doc_attach</b>                         以base64方式传输的doc file字节流，入参doc file有格式限制，只能docx doc wps rtf txt,必须为word格式文件生成的&&rtf txt<br>
	 * <b>清单类证据（跟着印章走）</b><br>
	 * -	<b>sign_users</b>                         多个印章签章人列表<br>
	 * -	<b>sign_times</b>                         多个印章签章时间<br>
	 * -	<b>ac_versions</b>                        多个印章所属ACT版本号<br>
	 * -	<b>sign_data</b>                          多个签章原文的base64摘要，一个印章一个<br>
	 * <p>
	 * @return 成功返回0，失败返回错误码
	 */
	public abstract int addEvidence(int pricId, int index, byte[] imgData,DataType signDataType);
	/**
	 * Same arguments as addEvidence, except that a hash string is passed in place of the data
	 * bytes.
	 */
	public abstract int addEvidenceHash(int pricId, int index, String hash,DataType signDataType);
	/**
	 * 添加原文
	 * @param textObj 原文对象
	 * @see OriginalContent
	 * @return 成功返回0，失败返回错误码
	 */
	public abstract int setOrigialContent(OriginalContent textObj);

	/**
	 * 显示签章选择弹出框
	 * @param location 用抬头签章添加位置
	 * @return 成功返回0，失败返回错误码
	 */
	public abstract int showSignatureDialog(int location);
	/**
	 * 显示批注弹出框
	 * @param location 用于批注添加位置
	 * @return 成功返回0，失败返回错误码
	 */
	public abstract int showCommentDialog(int location);
	/**
	 * 写缓存
	 * @param cur_session_id  主会话ID
	 * @param sub_session_id  子会话ID
	 * @return  0 成功，不为0表示其他错误
	 */
	public abstract int saveCacheDataWithSessionId(String cur_session_id, String sub_session_id);
	/**
	 * Returns whether a buffered record exists for the given session ID.
	 */
	public abstract boolean hasBufferedRecord(String session_id);
	/**
	 * 读缓存
	 * @param cur_session_id
	 * @param sub_session_id
	 * @return
	 */
	public abstract int readCacheDataWithSessionId(String cur_session_id, String sub_session_id);
	/**
	 * 删除缓存的主会话ID以及子会议ID
	 * @param cur_session_id
	 * @return  0  删除成功，不为0表示删除失败
	 */
	public abstract int deleteCacheDataWithSessionId(String cur_session_id);
	/**
	 * Deletes the cached data kept under a sub-session ID; it returns an error code like the other
	 * cache methods.
	 */
	public abstract int deleteCacheDataWithSubSessionId(String subId);
	
	/**
	 * Starts OCR capture with the given capture object and returns an error code.
	 */
	public abstract int startOCR(OCRCapture ocrc);
	
}
