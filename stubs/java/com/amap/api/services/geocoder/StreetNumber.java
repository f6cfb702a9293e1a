// Stand-in for the AMap (Gaode) Android SDK, which is not served on any registry: street and house number of an address.
package com.amap.api.services.geocoder;

public class StreetNumber {
	String street = "";
	String number = "";

	public String getStreet() {
		return street;
	}

	public String getNumber() {
		return number;
	}
}
