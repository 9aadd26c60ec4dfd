/*
 * Holds a flag and an inner AsyncTask that sends a GET to one URL on a background thread. The task
 * yields the HTTP status code as text, or the exception message on failure, and onPostExecute
 * ignores the result.
 */
package com.fenbenor.android.a;

import android.os.AsyncTask;

import com.fullstory.FS;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class a_2 {
    public Boolean a;

    public a_2(boolean enabled) {
        this.a = enabled;
    }

    public final class a_3 extends AsyncTask<String, Void, String> {

        @Override
        public final String doInBackground(String... urls) {
            String res;
            try {
                res = a(urls[0]);
            } catch (Exception e) {
                // An error comes back as its message string, which may be null, so an error and a
                // status code share the same result type.
                res = e.getMessage();
            }
            return res;
        }

        public final String a(String urlStr) throws IOException {
            URL url = new URL(urlStr);
            // The cast to HttpURLConnection means a non-HTTP URL throws here and ends up as an
            // exception message.
            HttpURLConnection urlConnection = (HttpURLConnection) FS.urlconnection_wrapInstance(url.openConnection());
            try {
                urlConnection.setReadTimeout(10000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.connect();
                int resCode = urlConnection.getResponseCode();
                // Only the status is returned and the body is never read; a 404 reply yields
                // "404".
                String resultStr = Integer.valueOf(resCode).toString();
                return resultStr;
            } finally {
                // The finally block releases the connection even when connect or getResponseCode
                // throws.
                urlConnection.disconnect();
            }
        }

        @Override
        public final void onPostExecute(String response) {
        }
    }
}
