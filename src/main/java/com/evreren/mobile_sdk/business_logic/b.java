/*
 * Declares the business-logic contract: calls that take a session object together with URLs,
 * device data or strings, and return a block result, header maps, cookie lists or yes/no answers.
 * All behaviour lives in implementing classes.
 */
package com.evreren.mobile_sdk.business_logic;

import com.evreren.mobile_sdk.api_data.g;
import com.evreren.mobile_sdk.block.e;
import com.evreren.mobile_sdk.detections.device.d;

import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public interface b {
    e a(String str);

    HashMap<String, String> a(com.evreren.mobile_sdk.session.a_2 session, String str,
            com.evreren.mobile_sdk.detections.c detection, g apiData, String extra);

    String a(com.evreren.mobile_sdk.session.a_2 session, d device);

    boolean a(com.evreren.mobile_sdk.session.a_2 session);

    boolean a(com.evreren.mobile_sdk.session.a_2 session, String str);

    boolean a(URL url, com.evreren.mobile_sdk.session.a_2 session, c config);

    /**
     * Unlike the overload below, this one may throw MalformedURLException, so callers must handle
     * a string that is not a URL.
     */
    ArrayList<HttpCookie> b(String str, com.evreren.mobile_sdk.session.a_2 session, d device) throws MalformedURLException;

    ArrayList<HttpCookie> a(String str, com.evreren.mobile_sdk.session.a_2 session, d device);
}
