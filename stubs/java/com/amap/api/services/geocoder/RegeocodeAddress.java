// Stand-in for the AMap (Gaode) Android SDK, which is not served on any registry: the address found for a
// point, read from the platform Geocoder's answer; a point that the platform can't name gets a plain
// address made of its latitude and longitude.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

public class RegeocodeAddress {
	private String formatAddress = "";
	private String country = "";
	private String province = "";
	private String city = "";
	private String district = "";
	private String cityCode = "";
	private String adCode = "";
	private final StreetNumber streetNumber = new StreetNumber();

	/** The address of a point by the platform Geocoder (blocking), else the point's plain address. */
	public static RegeocodeAddress lookup(Context context, double latitude, double longitude) {
		List<Address> found = null;
		try {
			if (Geocoder.isPresent()) {
				found = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
			}
		} catch (Exception e) {
			found = null;
		}
		RegeocodeAddress r = new RegeocodeAddress();
		if (found == null || found.isEmpty()) {
			r.formatAddress = String.format(Locale.CHINA, "%s%.4f° %s%.4f°", latitude < 0 ? "南纬" : "北纬",
					Math.abs(latitude), longitude < 0 ? "西经" : "东经", Math.abs(longitude));
			return r;
		}
		Address a = found.get(0);
		StringBuilder line = new StringBuilder();
		for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
			line.append(a.getAddressLine(i));
		}
		r.formatAddress = line.toString();
		r.country = text(a.getCountryName());
		r.province = text(a.getAdminArea());
		r.city = text(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
		r.district = text(a.getSubLocality());
		r.streetNumber.street = text(a.getThoroughfare());
		r.streetNumber.number = text(a.getSubThoroughfare());
		// In this stub adCode holds the postal code, and cityCode is never filled; the SDK gives
		// the administrative division code in adCode.
		r.adCode = text(a.getPostalCode());
		if (r.formatAddress.length() == 0) {
			r.formatAddress = r.province + r.city + r.district + r.streetNumber.street + r.streetNumber.number;
		}
		return r;
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	public String getFormatAddress() { return formatAddress; }
	public String getCountry() { return country; }
	public String getProvince() { return province; }
	public String getCity() { return city; }
	public String getDistrict() { return district; }
	public String getCityCode() { return cityCode; }
	public String getAdCode() { return adCode; }
	public StreetNumber getStreetNumber() { return streetNumber; }
}
