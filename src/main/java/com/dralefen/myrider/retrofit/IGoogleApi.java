package com.dralefen.myrider.retrofit;

/**
 * The Google Maps web services, at Common.baseURL.
 */
public interface IGoogleApi {
}
