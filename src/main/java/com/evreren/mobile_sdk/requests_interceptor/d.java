/*
 * Interceptor contract over URLs: one call yields a block result, one a header map, and two answer
 * yes or no for a URL.
 */
package com.evreren.mobile_sdk.requests_interceptor;

import java.net.URL;
import java.util.HashMap;

public interface d {
    com.evreren.mobile_sdk.block.e a(URL url, String str);

    HashMap<String, String> b(URL url);

    boolean a(URL url, com.evreren.mobile_sdk.business_logic.c config);

    boolean b(URL url, String str);
}
