/*
 * Declares a Kotlin-style suspending call that takes a URL and a block result and resumes with a
 * Boolean, plus a URL-only callback.
 */
package com.evreren.mobile_sdk.requests_interceptor;

import java.net.URL;

import kotlin.coroutines.Continuation;

public interface e {
   Object a(URL url, com.evreren.mobile_sdk.block.e blockResult, Continuation<? super Boolean> continuation);

   void a(URL url);
}
