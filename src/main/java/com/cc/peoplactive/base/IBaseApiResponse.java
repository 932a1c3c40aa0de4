package com.cc.peoplactive.base;

/**
 * Callback of HttpAsync and OkHttpNetwork, called on the main thread with the request code given
 * to the call.
 */
public interface IBaseApiResponse {

	void onResponse(String response, int requestCode);

	void onResponseError(String message, int errorCode, int requestCode);
}
