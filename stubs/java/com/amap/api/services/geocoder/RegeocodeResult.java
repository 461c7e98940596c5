// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): an asynchronous reverse
// geocoding result (never made: the code only asks synchronously).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
