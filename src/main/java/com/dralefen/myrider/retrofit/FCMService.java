/*
 * A single GET whose full address comes from @Url, replacing the base URL. The caller's value is
 * sent as the Authorization header.
 */
package com.dralefen.myrider.retrofit;

import com.dralefen.myrider.models.payment.PaymentResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface FCMService {
    @GET
    Call<PaymentResponse> verifyPayment(@Header("Authorization") String authorization, @Url String url);
}
