/*
 * Declares the Retrofit calls for user preferences, Flash Seats account linking and migration,
 * sign-up, sign-in and password reset. Every path starts with a slash, so Retrofit resolves it
 * against the host of the base URL and drops any path the base URL carries. Every call sends an
 * access token as a query parameter, and several also send client_id and client_secret as query
 * parameters. Only fetchUserPrefs has a typed response; resetPassword expects no body and the rest
 * are left as Object.
 */
package com.belrelia.sdk.core.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.FacebookSignInRequest;
import unnamed.FlashAuthenticateRequest;
import unnamed.FlashMemberRequest;
import unnamed.FlashMigrateRequest;
import unnamed.MigrateSignInRequest;
import unnamed.UserPreferences;
import unnamed.UserPreferencesUpdate;

public interface LoginApi {

    @GET("/v1/users/0/preferences")
    Call<UserPreferences> fetchUserPrefs(@Query("access_token") String accessToken);

    /**
     * The email is substituted into the path and URL-encoded by Retrofit, because the annotation
     * does not mark it as already encoded.
     */
    @PUT("/v2/users/1/axs/{email}")
    Call<Object> updateUserPrefs(@Body UserPreferencesUpdate userPrefs,
                                          @Path("email") String email,
                                          @Query("access_token") String accessToken,
                                          @Query("client_id") String clientId,
                                          @Query("client_secret") String clientSecret);

    @POST("/proxy/v2/flash/users/authenticate")
    Call<Object> authenticateFsAccount(@Body FlashAuthenticateRequest flashAuthenticateRequest,
                                                @Query("access_token") String accessToken,
                                                @Query("client_id") String clientId,
                                                @Query("client_secret") String clientSecret);

    @POST("/proxy/v2/flash/users/member")
    Call<Object> getFlashSeatsPreferences(@Body FlashMemberRequest flashMemberRequest, @Query("access_token") String accessToken);

    @POST("/proxy/v2/users/1/axs")
    Call<Object> signUp(@Body FlashMigrateRequest request,
                                 @Query("access_token") String accessToken,
                                 @Query("client_id") String clientId,
                                 @Query("client_secret") String clientSecret);

    @POST("/proxy/v2/flash/migrate/create")
    Call<Object> migrateSignUp(@Body FlashMigrateRequest request, @Query("access_token") String accessToken);

    /**
     * The map is handed to the converter as the whole request body, giving a flat object of string
     * keys and values.
     */
    @POST("/proxy/v2/flash/migrate/verify")
    Call<Object> sendFsMigrationEmail(@Body Map<String, String> body,
                                               @Query("access_token") String accessToken,
                                               @Query("client_id") String clientId,
                                               @Query("client_secret") String clientSecret);

    @POST("/proxy/v2/flash/migrate/authenticate")
    Call<Object> signIn(@Body MigrateSignInRequest request, @Query("access_token") String accessToken);

    /**
     * Posts to the same path as signIn and differs only in the body type it sends.
     */
    @POST("/proxy/v2/flash/migrate/authenticate")
    Call<Object> signInWithFacebook(@Body FacebookSignInRequest request, @Query("access_token") String accessToken);

    /**
     * Call<Void> makes Retrofit discard any response body, so callers learn only whether the
     * request succeeded.
     */
    @GET("/proxy/v2/users/1/axs/{email}/password/reset.email")
    Call<Void> resetPassword(@Path(value = "email") String email,
                                      @Query("access_token") String accessToken,
                                      @Query("client_id") String clientId,
                                      @Query("client_secret") String clientSecret);
}
