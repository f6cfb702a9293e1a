// Stand-in for the AMap (Gaode) Android SDK, which is not served on any registry: the answer to a geocoding (address to point) query, which nothing here asks.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
