/*
 * Carries one signature for serialization: id, Base64 image with format and size, captured points,
 * placement rule, signer and time tag. The raw Bitmap and point string stay unexposed until
 * encodeSignatureImage turns the bitmap into a PNG in Image. addBioEvidence builds the Points,
 * CertOID and BioFeature chain on demand and files Base64 evidence under a MIME type chosen from
 * the DataType. Pen settings such as antialias, colour and size are public fields with simple
 * defaults.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.google.gson.annotations.Expose;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.BioFeature;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.CertOID;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.PlainData;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.TimeTag;
import cn.org.bjca.anysign.android.api.core.domain.BioType;
import cn.org.bjca.anysign.android.api.core.domain.DataType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Signature {
	private static final int DEFAULT_WIDTH = 150;
	private static final int DEFAULT_HEIGHT = 120;

	@Expose
	protected int Cid;
	@Expose
	protected String ImageFMT;
	@Expose
	protected String Image;
	@Expose
	protected ImageSize ImageSize;
	@Expose
	public boolean IsTSS;
	@Expose
	protected PlainData Points;
	@Expose
	public SignRule SignRule;
	@Expose
	public Signer Signer;
	@Expose
	public TimeTag TimeTag;
	
	protected Bitmap signature;
	protected String pointStrackString;
	
	/**
	 * 指定是否为必须签名项
	 */
	public boolean nessesary;
	
	public Signature(){
		this.signature = null;
		this.Image = null;
		this.ImageFMT = null;
		// A 150 by 120 image size applies until something replaces ImageSize.
		this.ImageSize = new ImageSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		this.pointStrackString = null;
		this.IsTSS = false;
		this.Points = null;
		this.nessesary = true;
	}
	
	/**
	 * 是否启用抗锯齿
	 */
	public boolean antialias = false;
	/**
	 * 画笔颜色
	 */
	public int penColor = Color.BLACK;
	
	public boolean isdistinguish=false;
	public int penSize=0;
	
	/**
	 * 添加生物特征信息
	 * @return int 0成功，其他请参见返回值常量
	 */
	protected final int addBioEvidence(Signature data, int Index, String base64EncodedData, BioType bioType, DataType dataType) {
		if(data.Points == null){
			data.Points = new PlainData();
		}
		PlainData mPlainData = data.Points;
		
		if(mPlainData.CertOID == null) {
			mPlainData.CertOID = new CertOID();
		}
		CertOID mCertOID = mPlainData.CertOID;
		
		if(mCertOID.BioFeature == null) {
			mCertOID.BioFeature = new BioFeature();
		}
		BioFeature mBioFeature = mCertOID.BioFeature;
		
		// Only the add itself runs under the lock on this Signature; the container creation above
		// runs outside it.
		synchronized (this) {
			switch (dataType) {
				// Every image type is filed as PHOTO_SIGNER_IDENTITY_CARD_FRONT, every sound as
				// SOUND_SIGNER_OTHER and every video as VIDEO_SIGNER_ACTIVE_OTHER; only the MIME
				// string differs per case.
				case IMAGE_GIF:
					mBioFeature.addPhotoEvidence(Index, base64EncodedData, BioType.PHOTO_SIGNER_IDENTITY_CARD_FRONT, "image/gif");
					break;
				case IMAGE_JPEG:
					mBioFeature.addPhotoEvidence(Index, base64EncodedData, BioType.PHOTO_SIGNER_IDENTITY_CARD_FRONT, "image/jpeg");
					break;
				case IMAGE_PNG:
					mBioFeature.addPhotoEvidence(Index, base64EncodedData, BioType.PHOTO_SIGNER_IDENTITY_CARD_FRONT, "image/png");
					break;
					
				case MEDIA_AU:
					mBioFeature.addSoundEvidence(Index, base64EncodedData, BioType.SOUND_SIGNER_OTHER, "media/au");
					break;
				case MEDIA_AIFF:
					mBioFeature.addSoundEvidence(Index, base64EncodedData, BioType.SOUND_SIGNER_OTHER, "media/aiff");
					break;
				case MEDIA_WAVE:
					mBioFeature.addSoundEvidence(Index, base64EncodedData, BioType.SOUND_SIGNER_OTHER, "media/wave");
					break;
				case MEDIA_MIDI:
					mBioFeature.addSoundEvidence(Index, base64EncodedData, BioType.SOUND_SIGNER_OTHER, "media/midi");
					break;
					
				case MEDIA_MP4:
					mBioFeature.addVideoEvidence(Index, base64EncodedData, BioType.VIDEO_SIGNER_ACTIVE_OTHER, "media/mp4");
					break;
				case MEDIA_M4V:
					mBioFeature.addVideoEvidence(Index, base64EncodedData, BioType.VIDEO_SIGNER_ACTIVE_OTHER, "media/m4v");
					break;
				case MEDIA_3G2:
					mBioFeature.addVideoEvidence(Index, base64EncodedData, BioType.VIDEO_SIGNER_ACTIVE_OTHER, "media/3g2");
					break;
				case MEDIA_3GP2:
					mBioFeature.addVideoEvidence(Index, base64EncodedData, BioType.VIDEO_SIGNER_ACTIVE_OTHER, "media/3gp2");
					break;
				case MEDIA_3GP:
					mBioFeature.addVideoEvidence(Index, base64EncodedData, BioType.VIDEO_SIGNER_ACTIVE_OTHER, "media/3gp");
					break;
				case MEDIA_3GPP:
					mBioFeature.addVideoEvidence(Index, base64EncodedData, BioType.VIDEO_SIGNER_ACTIVE_OTHER, "media/3gpp");
					break;
				
				default: return 31000503;
			}
			return 0;
		}
	}
	
	/**
	 * Compresses the bitmap to PNG at quality 100 in memory, then stores the bytes Base64-encoded
	 * without line breaks in Image, with ImageFMT set to image/png. A second call does nothing
	 * because signature is null by then. Without a bitmap, Image keeps its earlier value.
	 */
	protected final void encodeSignatureImage(){
		if(this.signature != null){
			try{
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				this.signature.compress(Bitmap.CompressFormat.PNG, 100, stream);
				stream.flush();
				// The bitmap is recycled only after compress has written its bytes into the
				// stream, which toByteArray then reads.
				signature.recycle();
				signature = null;
				this.Image = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
				this.ImageFMT = "image/png";
				stream.close();
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
