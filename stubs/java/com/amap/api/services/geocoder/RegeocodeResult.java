// Stand-in for the AMap (Gaode) Android SDK, which is not served on any registry: the answer to a reverse geocoding query.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
	private final RegeocodeQuery query;
	private final RegeocodeAddress address;

	public RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
		this.query = query;
		this.address = address;
	}

	public RegeocodeQuery getRegeocodeQuery() { return query; }
	public RegeocodeAddress getRegeocodeAddress() { return address; }
}
