/*
 * Collects handwriting and media evidence for CertOID; the add methods create each evidence list
 * on first use and append Evidence entries in call order.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import cn.org.bjca.anysign.android.api.core.domain.BioType;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 生物特征：笔迹，以及照片、声音、视频证据
 */
public class BioFeature {
	@Expose
	public Script Script;
	@Expose
	public ArrayList<Evidence> PhotoArray;
	@Expose
	public ArrayList<Evidence> SoundArray;
	@Expose
	public ArrayList<Evidence> VideoArray;

	/**
	 * 一条证据
	 */
	public static class Evidence {
		@Expose
		public int Index;
		@Expose
		public String Data;
		@Expose
		public String BioType;
		@Expose
		public String Format;

		/**
		 * The constructor is package-private, so outside code can add evidence only through the
		 * add methods.
		 */
		Evidence(int index, String data, BioType bioType, String format) {
			this.Index = index;
			this.Data = data;
			// Stores the enum constant's name, for example PHOTO_SIGNER_IDENTITY_CARD_FRONT; a
			// null bioType leaves the field null.
			this.BioType = bioType == null ? null : bioType.name();
			this.Format = format;
		}
	}

	public void addPhotoEvidence(int index, String base64Data, BioType bioType, String format) {
		// Each list stays null until it is first used, so a feature with no photos is written
		// without a PhotoArray key; indexes are stored as given, duplicates included.
		if (PhotoArray == null) PhotoArray = new ArrayList<Evidence>();
		PhotoArray.add(new Evidence(index, base64Data, bioType, format));
	}

	public void addSoundEvidence(int index, String base64Data, BioType bioType, String format) {
		if (SoundArray == null) SoundArray = new ArrayList<Evidence>();
		SoundArray.add(new Evidence(index, base64Data, bioType, format));
	}

	public void addVideoEvidence(int index, String base64Data, BioType bioType, String format) {
		if (VideoArray == null) VideoArray = new ArrayList<Evidence>();
		VideoArray.add(new Evidence(index, base64Data, bioType, format));
	}
}
