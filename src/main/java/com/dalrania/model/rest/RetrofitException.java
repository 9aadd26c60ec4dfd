package com.dalrania.model.rest;

import java.io.IOException;
import java.lang.annotation.Annotation;

import androidx.annotation.Nullable;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A failed call as the app sees it: an HTTP status outside 2xx, a network failure, or anything
 * else. Only HTTP errors carry a response, whose body getBodyAs() can parse.
 */
public class RetrofitException extends RuntimeException {

    public enum Kind {
        /** A non-2xx status came back. */
        HTTP,
        /** An IOException happened while talking to the server. */
        NETWORK,
        /** Any other error, e.g. a response that could not be converted. */
        UNEXPECTED
    }

    public static RetrofitException httpError(String url, Response<?> response, Retrofit retrofit) {
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }

    private final String url;
    private final Response<?> response;
    private final Kind kind;
    private final Retrofit retrofit;

    RetrofitException(String message, String url, Response<?> response, Kind kind, Throwable exception,
                      Retrofit retrofit) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public Response<?> getResponse() {
        return response;
    }

    public Kind getKind() {
        return kind;
    }

    @Nullable
    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Converts the error body with the converter the call's Retrofit uses. Null when there is no
     * response or no error body.
     */
    @Nullable
    public <T> T getBodyAs(Class<T> type) throws IOException {
        if (response == null || response.errorBody() == null || retrofit == null) {
            return null;
        }
        Converter<ResponseBody, T> converter = retrofit.responseBodyConverter(type, new Annotation[0]);
        return converter.convert(response.errorBody());
    }
}
