// Stand-in for the Tencent IM SDK (not served on any registry): a user's profile.
package com.tencent;

public class TIMUserProfile {
	private final String identifier;
	private String nickName = "";
	private String faceUrl = "";

	public TIMUserProfile(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() { return identifier; }
	public String getNickName() { return nickName; }
	public void setNickName(String nickName) { this.nickName = nickName; }
	public String getFaceUrl() { return faceUrl; }
	public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }
}
