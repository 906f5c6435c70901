package com.cylalia.lib_core.http;

public interface MapApi {
}
