// Stand-in for the AMap (Gaode) Android SDK, which is not served on any registry: a location fix with its address parts and an error code (0 when the fix is good).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public static final int LOCATION_SUCCESS = 0;
	/** No location service is on, or the app may not use it. */
	public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
	/** No fix came within the time allowed. */
	public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 14;

	public static final int LOCATION_TYPE_GPS = 1;
	public static final int LOCATION_TYPE_SAME_REQ = 2;
	public static final int LOCATION_TYPE_WIFI = 5;

	private int errorCode = LOCATION_SUCCESS;
	private String errorInfo = "success";
	private int locationType;
	private String address = "";
	private String country = "";
	private String province = "";
	private String city = "";
	private String district = "";
	private String street = "";
	private String streetNum = "";
	private String cityCode = "";
	private String adCode = "";

	public AMapLocation(String provider) {
		super(provider);
	}

	public AMapLocation(Location location) {
		super(location);
	}

	public int getErrorCode() { return errorCode; }
	public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
	public String getErrorInfo() { return errorInfo; }
	public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
	public int getLocationType() { return locationType; }
	public void setLocationType(int locationType) { this.locationType = locationType; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }
	public String getProvince() { return province; }
	public void setProvince(String province) { this.province = province; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getDistrict() { return district; }
	public void setDistrict(String district) { this.district = district; }
	public String getStreet() { return street; }
	public void setStreet(String street) { this.street = street; }
	public String getStreetNum() { return streetNum; }
	public void setStreetNum(String streetNum) { this.streetNum = streetNum; }
	public String getCityCode() { return cityCode; }
	public void setCityCode(String cityCode) { this.cityCode = cityCode; }
	public String getAdCode() { return adCode; }
	public void setAdCode(String adCode) { this.adCode = adCode; }
}
