/*
 * Keeps one signing session in a private AnySignMemcache. Callers set the channel and the original
 * content, then add signature, comment and cachet objects, evidence and page pictures. They then
 * show the input dialogs and build the request. Before each dialog starts, publish copies the
 * whole session into the shared AnySignMemcache singleton, replacing whatever another session left
 * there, so the started activity and SignController read this session. isReadyToGen gates
 * genSignRequest, which hands the session to GenUtil. The cache methods stand apart from the
 * session and store text records in MemCache under a session id.
 */
package cn.org.bjca.anysign.android.api.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.cache.MemCache;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.domain.DataType;

import java.util.UUID;

/**
 * The signing session behind one {@link SignatureAPI}: the original content, the signature,
 * comment and cachet objects, evidence, and the sign request built from them.
 * <p>
 * Signatures are numbered inside the kit by their index plus 200, comments by their index plus
 * 300; the dialogs report results with the index again. While a dialog is shown its session is
 * the one in the shared {@link AnySignMemcache}.
 */
final class MemoryStats {
	/**
	 * Signatures take 200 to 299 and comments 300 to 399, so the two kinds never collide and a
	 * signature and a comment may share the same caller index.
	 */
	private static final int SIGNATURE_ID_BASE = 200;
	private static final int COMMENT_ID_BASE = 300;
	private static final int MAX_INDEX = 99;

	/**
	 * Null after release; the dialog, readiness and cache methods then return their
	 * not-initialised or failure codes.
	 */
	private Context context;
	private final AnySignMemcache session = new AnySignMemcache();
	private OriginalContent originalContent;

	MemoryStats(Context context) {
		this.context = context;
	}

	void setContext(Context context) {
		this.context = context;
	}

	int setChannel(String channel) {
		if (channel == null || channel.length() == 0) {
			return SignatureAPI.ERROR_NULL_CHANNEL;
		}
		session.setSerialNumber(channel);
		return SignatureAPI.SUCCESS;
	}

	int setOriginalContent(OriginalContent content) {
		if (content == null || content.getData() == null) {
			return SignatureAPI.ERROR_NULL_ORIGINAL_CONTENT;
		}
		// A second original content is refused until reset clears this field.
		if (originalContent != null) {
			return SignatureAPI.ERROR_ORIGINAL_ALREADY_SET;
		}
		originalContent = content;
		session.getDataObjs().add(content);
		// Each accepted original gives a new transaction id: a random UUID with its four dashes
		// removed, 32 hex digits.
		session.setTransactionId(UUID.randomUUID().toString().replace("-", ""));
		return SignatureAPI.SUCCESS;
	}

	int addSignatureObj(SignatureObj signatureObj) {
		return addSignature(signatureObj, SIGNATURE_ID_BASE);
	}

	int addCommentObj(CommentObj commentObj) {
		return addSignature(commentObj, COMMENT_ID_BASE);
	}

	private int addSignature(Signature signature, int idBase) {
		if (signature == null || signature.Signer == null) {
			return SignatureAPI.ERROR_SIGNATURE_CONFIG_NULL_SIGNER;
		}
		if (signature.SignRule == null) {
			return SignatureAPI.ERROR_SIGNATURE_CONFIG_NULL_SIGNRULE;
		}
		// The caller's index must lie in 0 to 99 and be unused within its own kind. Adding the
		// same object twice fails: after the first add its Cid 5 has become 205, which is over 99.
		if (signature.Cid < 0 || signature.Cid > MAX_INDEX || find(signature.Cid + idBase) != null) {
			return SignatureAPI.ERROR_SIGNATURE_CONFIG_WRONG_INDEX;
		}
		// Cid is changed in place, so the caller's object afterwards holds the internal number,
		// not the index it passed.
		signature.Cid += idBase;
		session.getSignatures().add(signature);
		return SignatureAPI.SUCCESS;
	}

	int addCachetObj(CachetObj cachetObj) {
		if (cachetObj == null || cachetObj.SignRule == null) {
			return SignatureAPI.ERROR_ILLEGAL_CACHET;
		}
		session.getCachetObjs().add(cachetObj);
		return SignatureAPI.SUCCESS;
	}

	void setOnSignatureResultListener(OnSignatureResultListener listener) {
		session.setResultListener(listener);
	}

	int showSignatureDialog(int index) {
		return showDialog(index + SIGNATURE_ID_BASE, SignatureObj.class, SignatureActivity.class, "index");
	}

	int showCommentDialog(int index) {
		return showDialog(index + COMMENT_ID_BASE, CommentObj.class, CommentActivity.class, "MassIndex");
	}

	/**
	 * A missing id gives null, which isInstance rejects, so an unknown index and an index of the
	 * wrong kind both return ERROR_WRONG_SIGNINDEX. A non-null LandConfirmListener means another
	 * input is still open.
	 */
	private int showDialog(int id, Class<? extends Signature> type, Class<? extends Activity> activity, String extra) {
		if (context == null) {
			return SignatureAPI.ERROR_API_NOT_INITED;
		}
		Signature signature = find(id);
		if (!type.isInstance(signature)) {
			return SignatureAPI.ERROR_WRONG_SIGNINDEX;
		}
		if (SignController.getInstance().LandConfirmListener != null) {
			return SignatureAPI.ERROR_DIALOG_IS_REPEAT_CALL;
		}
		// Publishing must come before startActivity, because the started screen reads the shared
		// cache rather than this object.
		publish();
		Intent intent = new Intent(context, activity);
		// The key is "index" for signatures and "MassIndex" for comments; the value is the
		// internal number, so index 3 sends 203 or 303.
		intent.putExtra(extra, id);
		if (!(context instanceof Activity)) {
			// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return SignatureAPI.SUCCESS;
	}

	/** makes this session the one the dialogs read */
	private void publish() {
		AnySignMemcache shared = AnySignMemcache.getInstance();
		// clearAll first drops an earlier session's objects, so the shared lists hold exactly this
		// session's items.
		shared.clearAll();
		shared.getSignatures().addAll(session.getSignatures());
		shared.getDataObjs().addAll(session.getDataObjs());
		shared.getCachetObjs().addAll(session.getCachetObjs());
		shared.setResultListener(session.getResultListener());
		shared.setSerialNumber(session.getSerialNumber());
		shared.setTransactionId(session.getTransactionId());
	}

	/**
	 * Linear scan returning the first match; null when no object carries the id.
	 */
	private Signature find(int id) {
		for (Signature signature : session.getSignatures()) {
			if (signature.Cid == id) {
				return signature;
			}
		}
		return null;
	}

	private Signature findByIndex(int index) {
		Signature signature = find(index + SIGNATURE_ID_BASE);
		// The signature wins when both kinds use the same index: with signature 203 and comment
		// 303 present, index 3 reaches the signature.
		return signature != null ? signature : find(index + COMMENT_ID_BASE);
	}

	/**
	 * 0 when a request can be built: original content set and every necessary signature or
	 * comment written.
	 */
	int isReadyToGen() {
		if (context == null) {
			return SignatureAPI.ERROR_API_NOT_INITED;
		}
		if (originalContent == null) {
			return SignatureAPI.ERROR_NULL_ORIGINAL_CONTENT;
		}
		if (session.getSignatures().isEmpty()) {
			return SignatureAPI.ERROR_GENREQUEST_WRONG_CONFIG;
		}
		// Only objects marked nessesary must have an Image; optional ones may stay empty.
		for (Signature signature : session.getSignatures()) {
			if (signature.nessesary && signature.Image == null) {
				return SignatureAPI.ERROR_GENREQUEST_NULL_SIGN;
			}
		}
		return SignatureAPI.SUCCESS;
	}

	/** the encrypted sign request (JSON text), or null when it cannot be built */
	Object genSignRequest() {
		// Every readiness failure collapses into null; callers learn the reason from isReadyToGen.
		if (isReadyToGen() != SignatureAPI.SUCCESS) {
			return null;
		}
		return GenUtil.getMSPSUploadDataGram(context, ConfigManager.getInstance(context), session);
	}

	int addEvidence(int index, int invokeIndex, byte[] data, String hash, DataType type) {
		if (data == null || data.length == 0) {
			return SignatureAPI.ERROR_ADD_EVIDENCE_NULL_CONTENT;
		}
		// Raw bytes are stored as Base64 without line breaks; addEvidenceHash passes its string
		// unchanged.
		return addBioEvidence(index, invokeIndex, Base64.encodeToString(data, Base64.NO_WRAP), type);
	}

	int addEvidenceHash(int index, int invokeIndex, String hash, DataType type) {
		if (hash == null || hash.length() == 0) {
			return SignatureAPI.ERROR_ADD_EVIDENCE_HASH_NULL_CONTENT;
		}
		return addBioEvidence(index, invokeIndex, hash, type);
	}

	private int addBioEvidence(int index, int invokeIndex, String value, DataType type) {
		if (type == null) {
			return SignatureAPI.ERROR_ADD_EVIDENCE_WRONG_TYPE;
		}
		Signature signature = findByIndex(index);
		if (signature == null) {
			return SignatureAPI.ERROR_WRONG_SIGNINDEX;
		}
		// The found object receives the evidence under invokeIndex, and its result code is
		// returned as is.
		return signature.addBioEvidence(signature, invokeIndex, value, null, type);
	}

	/** adds a picture attached to a page (from 1) of the original */
	int addPicAttach(int pageNo, byte[] picture, DataType type) {
		if (picture == null || picture.length == 0) {
			return SignatureAPI.ERROR_ADD_EVIDENCE_NULL_CONTENT;
		}
		if (pageNo < 1) {
			return SignatureAPI.ERROR_ADDPHOTO_WRONG_INDEX;
		}
		String format;
		if (type == DataType.IMAGE_PNG) {
			format = "image/png";
		} else if (type == DataType.IMAGE_JPEG) {
			format = "image/jpeg";
		} else if (type == DataType.IMAGE_GIF) {
			format = "image/gif";
		} else {
			return SignatureAPI.ERROR_ADD_EVIDENCE_WRONG_TYPE;
		}
		DataObj attachment = new DataObj();
		// Cid is the list size before adding: with only the original content present the first
		// attachment gets 1, the next 2.
		attachment.Cid = session.getDataObjs().size();
		attachment.OwnerCid = pageNo;
		attachment.Format = format;
		attachment.Data = Base64.encodeToString(picture, Base64.NO_WRAP);
		session.getDataObjs().add(attachment);
		return SignatureAPI.SUCCESS;
	}

	/** empties the session for a new request; the listener is kept */
	void reset() {
		session.clearAll();
		originalContent = null;
	}

	void release() {
		reset();
		// Unlike reset, release also drops the listener and context, so setContext is needed
		// before dialogs can be shown again.
		session.setResultListener(null);
		context = null;
	}

	/** buffers cacheData under the session id */
	int saveCacheData(String sessionId, String cacheData) {
		if (context == null || sessionId == null || cacheData == null) {
			return SignatureAPI.ERROR_BUFFERRECORD_NULL_PARAMETER;
		}
		MemCache cache = MemCache.getInstance(context);
		// The record counts as saved only when writing and marking both succeed; a failed write
		// skips markSuccess.
		boolean saved = cache.writeRecord(sessionId, cacheData.getBytes(), true, true)
				&& cache.markSuccess(sessionId, true, true, true);
		return saved ? SignatureAPI.SUCCESS : SignatureAPI.ERROR_BUFFERRECORD_FAILURE;
	}

	boolean hasBufferedRecord(String sessionId) {
		// The table looked up is the id with a leading underscore, so "abc" is checked as "_abc".
		return context != null && sessionId != null && MemCache.getInstance(context).containsTable("_" + sessionId);
	}

	/** 0 when the data buffered under the session id is cacheData */
	int readCacheData(String sessionId, String cacheData) {
		if (!hasBufferedRecord(sessionId) || cacheData == null) {
			return SignatureAPI.ERROR_READ_CACHEDATA_FAILURE;
		}
		byte[][] records = MemCache.getInstance(context).readRecords(sessionId);
		// Only the first record is compared, decoded with the same default charset getBytes used
		// when saving.
		return records != null && cacheData.equals(new String(records[0])) ? SignatureAPI.SUCCESS
				: SignatureAPI.ERROR_READ_CACHEDATA_FAILURE;
	}

	/** deletes everything buffered under ids containing the session id */
	int deleteCacheData(String sessionId) {
		if (context == null || sessionId == null) {
			return SignatureAPI.ERROR_DELETE_CACHEDATA_FAILURE;
		}
		// verifyEntries's result is returned directly as the status code.
		return MemCache.getInstance(context).verifyEntries(sessionId);
	}

	/** deletes everything buffered under ids containing the sub-session id */
	int deleteSubSessionCacheData(String subSessionId) {
		return deleteCacheData(subSessionId);
	}
}
