/*
 * Declares two Retrofit POSTs to the same status path, one for each ticket family. The declared
 * body type is what the converter serializes against, so each call's ticket is written as its own
 * base type. The paths have no leading slash and resolve relative to the base URL's path.
 */
package com.belrelia.sdk.core.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import unnamed.BaseTicket;
import unnamed.FlashSeatsBaseTicket;

public interface TicketsApi {

    @POST("v1/users/{userId}/barcodes/{orderId}/status")
    Call<Object> changeTicketStatus(@Path("userId") String userId,
                                             @Path("orderId") String orderId,
                                             @Body BaseTicket ticket);


    @POST("v1/users/{userId}/barcodes/{orderId}/status")
    Call<Object> changeFsTicketStatus(@Path("userId") String userId,
                                              @Path("orderId") String orderId,
                                              @Body FlashSeatsBaseTicket fsTicket);

}
