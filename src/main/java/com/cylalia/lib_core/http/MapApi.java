package com.cylalia.lib_core.http;

/**
 * The Retrofit service of the map host that ApiRetrofit builds beside Api. BaseModel holds one;
 * no caller asks it for an endpoint, so it declares none.
 */
public interface MapApi {
}
