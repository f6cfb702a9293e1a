/*
 * Static helpers for building the signing payloads: hex and punctuation-stripping string helpers,
 * filling the handwriting track into a PlainData, and assembling the encrypted upload messages.
 * Both upload builders use one envelope. A random symmetric key is RSA-encrypted with the server
 * certificate from ConfigManager, and the form JSON is encrypted with that key and Base64-encoded
 * into EncData. A CRC32 of EncData is attached as the digest. getEncodedTrackInfo builds a new
 * PlainData, while setEncodedTrackInfo fills an existing one with the same Script and Device
 * values.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import codec.DataEncoder;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.core.bean.Digest;
import cn.org.bjca.anysign.android.api.core.core.bean.seal.SealAnySignRoot;
import cn.org.bjca.anysign.android.api.core.core.bean.seal.SealDigest;
import cn.org.bjca.anysign.android.api.core.core.bean.seal.SealFormInfo;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.AnySignRoot;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.BioFeature;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.CertOID;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.Device;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.ExtInfo;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.FormInfo;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.P10Data;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.PlainData;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.Script;
import cn.org.bjca.anysign.android.api.core.digest.CryptoUtil;
import cn.org.bjca.anysign.android.api.core.domain.AnySignBuild;
import cn.org.bjca.anysign.android.api.core.domain.Constants;
import cn.org.bjca.wsecx.WSecXInterfaceImpl;

import com.bjca.xinshoushu.utils.EncryptEngine;

import java.util.ArrayList;

public class GenUtil {
	/**
	 * 
	 * 将byte[]转化为 HEX String类型文字
	 * 
	 * 16byte/line
	 */
	public static String bytes2HexString(byte[] byteArray){
		String s="";
		for (int i=0;i<byteArray.length;i++){
			// The & 0xFF maps negative bytes to 0..255, and one-digit results get a leading zero,
			// so bytes {0x0A, 0xFF} give "0aff"; an empty array gives an empty string.
			String str = Integer.toHexString(byteArray[i] & 0XFF);  
			if(str.length()==1)str = "0"+str;
			s += str;
			// Adds a newline after every sixteenth byte, including after the last one when the
			// length is a multiple of 16.
			if ((i+1) % 16 == 0 && i != 0)s += "\n";
		}
		return s;
	}

	/**
	 * 
	 * 去除标点符号
	 * 
	 */
	public static String format(String src) {
		// Each match of this single-character class is replaced with nothing, so every ASCII or
		// full-width character listed between the brackets is removed wherever it occurs.
		String split = "[`~!@#$%^&*()+=|{}·':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]";
		return src.replaceAll(split, "");
	}
	
	/**
	 * 
	 * 生成用于网络传输的笔迹字段(已编码)
	 */
	public static final PlainData getEncodedTrackInfo(Signer signer, int color, String encodedTrackInfo, int count,
													  int signWidth, int signHeight) {
		PlainData plainData = new PlainData();

		plainData.P10Data = new cn.org.bjca.anysign.android.api.core.core.bean.signature.P10Data();
		plainData.CertOID = new CertOID();
		plainData.CertOID.BioFeature = new BioFeature();

		plainData.CertOID.IDNumber = signer.IDNumber;
		plainData.CertOID.IDType = signer.IDType;

		if (plainData.CertOID.BioFeature.Script == null)
			plainData.CertOID.BioFeature.Script = new Script();

		Script script = plainData.CertOID.BioFeature.Script;

		// Only the RGB bits are kept and alpha is dropped: 0xFF112233 becomes 0x112233, stored as
		// "1122867".
		script.Color = Integer.toString(color & 0x00ffffff);
		script.Data = DataEncoder.encode(encodedTrackInfo);
		script.Count = String.valueOf(count);

		script.Device = new Device();

		// Device values are fixed, apart from the ID and name taken from android.os.Build; the
		// real drawing size goes into RefWidth and RefHeight instead.
		script.Device.Width = 99999;
		script.Device.Height = 99999;
		script.Device.DeviceID = Build.ID;
		script.Device.DeviceName = "ANDROID_PAD_" + Build.DEVICE;
		script.Device.DriverVer = "v1.0";
		script.Device.PressMax = "1024";
		script.Device.SampleRate = "1024";
		script.RefHeight = signHeight;
		script.RefWidth = signWidth;

		return plainData;

	}
	
	/**
	 * 
	 * 生成印章控件上传报文
	 */
	public static final String getMSDSUploadDataGram(Context cxt, ConfigManager configManager,
													 AnySignSealMemcache castor){
		WSecXInterfaceImpl sdk = CryptoUtil.getSdk(cxt);

		SealAnySignRoot rootInput = new SealAnySignRoot();
		SealFormInfo inputData = new SealFormInfo();
		try {
			// The SDK's random value is Base64-decoded into the symmetric key that encrypts
			// EncData. The server certificate's public key wraps that key in EncKey.
			byte[] symmKey = sdk.Base64Decode(sdk.genRandom(24));
			String userCert = configManager.getServerCert();

			rootInput.PROModel = "MSDS";
			rootInput.Version = Constants.SealSign_Version;
			rootInput.EncKey = sdk.RSAPubKeyEncrypt(symmKey, userCert);
			rootInput.EncCertSN = sdk.getCertInfo(userCert, (byte) 2);//证书序列号

			inputData.Channel = castor.getSealId();//渠道号
			inputData.EncAlg = AnySignBuild.SealSign_Default_Cert_EncAlg;
			inputData.RawHash = castor.getSealOriginal().hashBase64;
			inputData.Original = castor.getSealOriginal();

			//过滤掉无效的成员，包括：
			//1. 签名项为空的印章对象
			//2. 内容为空的签名项
			ArrayList<SealObj> sealList = castor.getSealAttributes();
			@SuppressWarnings("unchecked")
			ArrayList<SealObj> seaLst = (ArrayList<SealObj>)sealList.clone();
			// Looping over clones lets entries be removed from the live lists without a
			// ConcurrentModificationException.
			for (SealObj sealObj: seaLst){
				if (sealObj.comments == null || sealObj.comments.equals("")){
					sealList.remove(sealObj);
					continue;
				}
				@SuppressWarnings("unchecked")
				ArrayList<DialogParams> signItems = (ArrayList<DialogParams>)sealObj.comments.clone();
				for (DialogParams signItem:signItems){
					if (signItem.imageBase64 == null || signItem.imageBase64.equals("")){
						sealObj.comments.remove(signItem);
					}
				}
			}

			inputData.USignArray = castor.getSealAttributes();

			//组装EncData
			rootInput.EncData = Base64.encodeToString(EncryptEngine.encrypt(inputData.getJsonStr().getBytes("UTF-8"), symmKey), Base64.NO_WRAP);

			//组装Digest
			rootInput.Digest = new SealDigest();
			rootInput.Digest.Alg = "CRC32";
			// The CRC32 covers the Base64 EncData text, not the plaintext JSON.
			rootInput.Digest.Value = CryptoUtil.crc32Hex(rootInput.EncData.getBytes());

			return rootInput.getJsonStr();
		} catch (Exception e1) {
			// Any failure, from key generation to JSON encoding, is printed and the method returns
			// null, so callers must handle a null message.
			e1.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 
	 * 生成签批控件上传报文
	 */

	public static final String getMSPSUploadDataGram(Context cxt, ConfigManager configManager, AnySignMemcache castor){
		WSecXInterfaceImpl sdk = CryptoUtil.getSdk(cxt);

		AnySignRoot rootInput = new AnySignRoot();
		FormInfo inputData = new FormInfo();
		try {
			byte[] symmKey = sdk.Base64Decode(sdk.genRandom(24));
			String userCert = configManager.getServerCert();

			// The version is fixed here, while the seal message takes its version from Constants.
			rootInput.Version = "4.7";
			rootInput.EncKey = sdk.RSAPubKeyEncrypt(symmKey, userCert);
			rootInput.EncCertSN = sdk.getCertInfo(userCert, (byte) 2);//证书序列号

			inputData.WONo = castor.getTransactionId();
			// WOHash is the Base64 SHA-1 of the transaction id's default-charset bytes.
			inputData.WOHash = CryptoUtil.sha1Base64(castor.getTransactionId().getBytes());
			inputData.Channel = castor.getSerialNumber();
			inputData.USignArray = castor.getSignatures();
			inputData.DataArray = castor.getDataObjs();
			inputData.CachetArray = castor.getCachetObjs();

			//配置印章扩展模型的isUnit字段
			inputData.ExtInfo = new ExtInfo();
			// IsUnit is set only when at least one cachet object exists; otherwise it keeps its
			// default.
			if (castor.getCachetObjs() != null && castor.getCachetObjs().size() > 0) {
				inputData.IsUnit = true;
			}

			//组装EncData
			rootInput.EncData = Base64.encodeToString(EncryptEngine.encrypt(inputData.getJsonStr().getBytes("UTF-8"), symmKey), Base64.NO_WRAP);

			//组装Digest
			rootInput.Digest = new Digest();
			rootInput.Digest.Alg = "CRC32";
			rootInput.Digest.Value = CryptoUtil.crc32Hex(rootInput.EncData.getBytes());

			return rootInput.getJsonStr();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the PlainData held on the signature object itself, so changes to it affect that
	 * object.
	 */
	public static PlainData getPointsFromSigObj(SignatureObj signature){
		return signature.Points;
	}

	/**
	 *
	 * 设置编码后笔迹信息
	 */
	public static final void setEncodedTrackInfo(Signer signer,
												 PlainData plainData, int color, String strEncodedTrackInfo,
												 int touchTimesCount, int signWidth, int signHeight) {
		// Missing nested objects are created, and existing ones are kept and updated in place.
		// Device, however, is always replaced with fresh fixed values.
		if (plainData.P10Data == null)
			plainData.P10Data = new P10Data();

		if (plainData.CertOID == null)
			plainData.CertOID = new CertOID();

		plainData.CertOID.IDNumber = signer.IDNumber;
		plainData.CertOID.IDType = signer.IDType;

		if (plainData.CertOID.BioFeature == null)
			plainData.CertOID.BioFeature = new BioFeature();

		if (plainData.CertOID.BioFeature.Script == null)
			plainData.CertOID.BioFeature.Script = new Script();

		Script script = plainData.CertOID.BioFeature.Script;
		script.Color = Integer.toString(color & 0x00ffffff);
		script.Data = DataEncoder.encode(strEncodedTrackInfo);
		script.Count = String.valueOf(touchTimesCount);

		script.Device = new Device();

		script.Device.Width = 99999;
		script.Device.Height = 99999;
		script.Device.DeviceID = Build.ID;

		script.Device.DeviceName = "ANDROID_PAD_" + Build.DEVICE;
		script.Device.DriverVer = "v1.0";
		script.Device.PressMax = "1024";
		script.Device.SampleRate = "1024";

		script.RefHeight = signHeight;
		script.RefWidth = signWidth;
	}
	
}
