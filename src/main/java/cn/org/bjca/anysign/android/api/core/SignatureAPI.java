/*
 * Public facade over the signing engine. Nearly every method forwards its arguments to one
 * MemoryStats instance and returns its result unchanged. Configuration, dialog display, request
 * generation, evidence and session-keyed cache calls all land in that single controller, so the
 * state they share is whatever MemoryStats keeps. getAPIVersion and startOCR are the only methods
 * that do not touch the controller.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.Context;

import cn.org.bjca.anysign.android.api.Interface.ISignatureAPI;
import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.core.domain.DataType;

public class SignatureAPI implements ISignatureAPI {

	/**
	 * SUCCESS is the only constant this class returns itself, from startOCR. The rest are distinct
	 * nonzero codes that a non-zero result from the forwarding methods can be compared against.
	 */
	public static final int SUCCESS = 0;
	public static final int ERROR_API_NOT_INITED = 31000101;
	public static final int ERROR_ILLEGAL_CHANNEL = 31000201;
	public static final int ERROR_NULL_CHANNEL = 31000202;
	public static final int ERROR_NULL_ORIGINAL_CONTENT = 31000301;
	public static final int ERROR_ORIGINAL_ALREADY_SET = 31000302;
	public static final int ERROR_SIGNATURE_CONFIG_NULL_SIGNER = 31000401;
	public static final int ERROR_SIGNATURE_CONFIG_NULL_SIGNRULE = 31000402;
	public static final int ERROR_DIALOG_IS_REPEAT_CALL = 31000403;
	public static final int ERROR_OUT_OF_MEMORY = 31000404;
	public static final int ERROR_SIGNATURE_CONFIG_WRONG_INDEX = 31000405;
	public static final int ERROR_WRONG_SIGNINDEX = 31000406;
	public static final int ERROR_CAMERA_PERMISSIONDENIED = 31000407;
	public static final int ERROR_SIGNATURE_HAVE_CONTENT = 31000501;
	public static final int ERROR_ADD_EVIDENCE_NULL_CONTENT = 31000502;
	public static final int ERROR_ADD_EVIDENCE_WRONG_TYPE = 31000503;
	public static final int ERROR_ADD_EVIDENCE_HASH_NULL_CONTENT = 31000504;
	public static final int ERROR_GENREQUEST_WRONG_CONFIG = 31000601;
	public static final int ERROR_GENREQUEST_NULL_SIGN = 31000602;
	public static final int ERROR_ILLEGAL_CACHET = 31000701;
	public static final int ERROR_ADDPHOTO_WRONG_INDEX = 31000801;
	public static final int ERROR_BUFFERRECORD_NULL_PARAMETER = 31000901;
	public static final int ERROR_BUFFERRECORD_FAILURE  = 31000902;
	public static final int ERROR_READ_CACHEDATA_FAILURE = 31000903;
	public static final int ERROR_DELETE_CACHEDATA_FAILURE = 31000904;
	
	//核心层具体实现
	private MemoryStats signatureController;
	
	/**
	 * 构造方法
	 * 
	 * @param context  当前应用的上下文
	 */
	public SignatureAPI(Context context) {
		// Each SignatureAPI gets its own controller, built with the context given here. setContext
		// later passes a new context to that same controller.
		signatureController = new MemoryStats(context);
	}

	@Override
	public String getAPIVersion() {
		// This is a fixed literal, not read from build metadata, so it changes only when this line
		// is edited.
		return "AnySign_V3.0.0";
	}

	@Override
	public int setChannel(String channel) {
		return signatureController.setChannel(channel);
	}

	@Override
	public int setOrigialContent(OriginalContent content) {	
		return signatureController.setOriginalContent(content);
	}

	@Override
	public void setContext(Context context) {
		signatureController.setContext(context);
	}

	@Override
	public int addSignatureObj(SignatureObj sigObj) {
		return signatureController.addSignatureObj(sigObj);
	}

	@Override
	public int addChachetObj(CachetObj cachetObj) {
		return signatureController.addCachetObj(cachetObj);
	}

	@Override
	public int addCommentObj(CommentObj commentObj) {
		return signatureController.addCommentObj(commentObj);
	}

	@Override
	public void resetAPI() {
		signatureController.reset();
	}

	@Override
	public int showSignatureDialog(int dialogID) {

		return signatureController.showSignatureDialog(dialogID);
	}
	
	@Override
	public int showCommentDialog(int dialogID) {
		return signatureController.showCommentDialog(dialogID);
	}

	@Override
	public int isReadyToGen() {
		return signatureController.isReadyToGen();
	}

	@Override
	public Object genSignRequest() {
		// The return type is Object, so callers must cast to whatever request type MemoryStats
		// produces.
		return signatureController.genSignRequest();
	}

	@Override
	public void setOnSignatureResultListener(
			OnSignatureResultListener listener) {
		signatureController.setOnSignatureResultListener(listener);
	}

	@Override
	public int addEvidence(int Cid,int invokeIndex,byte[] pcm, DataType type) {
		// The fourth MemoryStats.addEvidence argument is passed as null here, and hash strings go
		// through addEvidenceHash instead.
		return signatureController.addEvidence(Cid, invokeIndex ,pcm, null, type);
	}

	@Override
	public int addPicAttach(int index, byte[] picAttach, DataType picType) {
		return signatureController.addPicAttach(index, picAttach, picType);
	}

	@Override
	public int addEvidenceHash(int Cid,int invokeIndex,String hash, DataType type) {
		return signatureController.addEvidenceHash(Cid, invokeIndex,hash, type);
	}

	@Override
	public void finalizeAPI() {
		
		// resetAPI and finalizeAPI map to two different controller calls, reset() and release().
		signatureController.release();
	}

	@Override
	public int saveCacheDataWithSessionId(String sessionid, String cacheData) {
		// The public names say WithSessionId, but the controller methods are saveCacheData,
		// readCacheData and deleteCacheData, while the sub-session variant maps to
		// deleteSubSessionCacheData.
		return signatureController.saveCacheData(sessionid, cacheData);
	}

	@Override
	public boolean hasBufferedRecord(String sessionid) {
		return signatureController.hasBufferedRecord(sessionid);
	}

	@Override
	public int readCacheDataWithSessionId(String sessionid, String cache_key) {
		return signatureController.readCacheData(sessionid, cache_key);
	}

	@Override
	public int deleteCacheDataWithSessionId(String sessionid) {
		return signatureController.deleteCacheData(sessionid);
	}	
	
	@Override
	public int deleteCacheDataWithSubSessionId(String sessionid) {
		return signatureController.deleteSubSessionCacheData(sessionid);
	}

	@Override
	public int startOCR(OCRCapture callback) {
		// This only registers the callback on the object DistinguishManager.getInstance() returns,
		// outside this instance's controller. It returns SUCCESS for any argument, including null.
		DistinguishManager.getInstance().setCapture(callback);
		return SUCCESS;
	}

}
