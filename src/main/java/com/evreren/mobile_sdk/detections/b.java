/*
 * Contract for a detection that turns a session and device information into an Object result, plus
 * an accessor returning a c.
 */
package com.evreren.mobile_sdk.detections;

public interface b {
    Object a(com.evreren.mobile_sdk.session.a_2 session, com.evreren.mobile_sdk.detections.device.c deviceInfo);

    c a();
}
