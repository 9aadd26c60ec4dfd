/*
 * Measures network latency by timing two GETs of an image, keeping the shorter time, and hands
 * that value to RxBeacon. The outer class holds the query text appended to each URL and a debug
 * flag for logging. The inner AsyncTask makes the requests in doInBackground and reports in
 * onPostExecute. Any failure yields 0, and a 0 result is never reported.
 */
package com.fenbenor.android.a;

import android.os.AsyncTask;

import com.fullstory.FS;
import com.fenbenor.android_sdk.RxBeacon;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class b {

    /**
     * Query text placed right after the t= timestamp in each URL; f builds it as &-prefixed
     * parameters.
     */
    public String a;

    /**
     * When true, each request URL and any failure are logged through FS.log_d.
     */
    public boolean b;

    public b(String query, boolean debug) {
        this.a = query;
        this.b = debug;
    }

    public final class a_2 extends AsyncTask<Void, Void, Long> {

        /**
         * Returns the smallest round-trip time in ms across attempts; times of 320 and 210 give
         * 210.
         */
        public final long a() throws IOException {
            long total = 0;

            // Each extra attempt adds one request and one 1.4 s pause.
            int measureCount = 2;
            int attempts = 0;

            // Wait 1.4s between attempts.
            long waitInterval = 1400;

            while (attempts < measureCount) {
                // The current time in t gives every attempt a distinct URL.
                String urlStr = "https://img.fenbenor.com" +
                        "/img/image-l.gif?t=" + System.currentTimeMillis() + b.this.a;

                if (b.this.b) {
                    FS.log_d("IMG", "URL: " + urlStr);
                }

                URL url = new URL(urlStr);
                HttpURLConnection urlConnection = (HttpURLConnection) FS.urlconnection_wrapInstance(url.openConnection());
                long intervalMs;
                try {
                    urlConnection.setReadTimeout(10000);
                    urlConnection.setConnectTimeout(15000);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoInput(true);
                    urlConnection.setRequestProperty("Referer", "/startup");

                    // Timing starts before connect, so it covers connection setup, the response
                    // headers and, on a 200 reply, the full body download.
                    long start = System.currentTimeMillis();
                    urlConnection.connect();
                    int resCode = urlConnection.getResponseCode();
                    if (resCode == HttpURLConnection.HTTP_OK) {
                        InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                        byte[] buffer = new byte[1024];
                        // The bytes are discarded; reading them only adds download time to the
                        // measurement.
                        while ((in.read(buffer)) != -1) {
                            // read whole body
                        }
                        in.close();
                    }
                    long finish = System.currentTimeMillis();
                    // A non-200 reply still yields a time, measured up to the status code only.
                    intervalMs = finish - start;
                } finally {
                    urlConnection.disconnect();
                }

                // A total of 0 means no measurement yet, so a 0 ms first result is replaced by the
                // second one rather than compared with it.
                if (total == 0) {
                    total = intervalMs;
                } else {
                    total = Math.min(total, intervalMs);
                }

                attempts++;
                // No pause follows the last attempt, so a run costs two requests and one 1.4 s
                // wait.
                if (attempts != measureCount) {
                    // Wait for another call, not on the last attempt.
                    try {
                        Thread.sleep(waitInterval);
                    } catch (InterruptedException ignored) {
                    }
                }
            }

            return total;
        }

        @Override
        public final Long doInBackground(Void... voids) {
            Long result;
            try {
                result = a();
            } catch (Exception e) {
                if (b.this.b) {
                    FS.log_d("RX_DEBUG", "img requests failed");
                }
                // Any exception, whether a bad URL or an IO error, yields 0, which onPostExecute
                // treats as no measurement.
                result = 0l;
            }
            return result;
        }

        @Override
        public final void onPostExecute(Long latencyMs) {
            // send to rxbeacon
            if (latencyMs != 0) {
                RxBeacon beacon = RxBeacon.a();
                beacon.f = latencyMs;
                beacon.a("/update");
            }
        }
    }
}
