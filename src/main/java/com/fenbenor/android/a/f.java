/*
 * Decides on a background thread whether a new latency measurement is needed, then starts one
 * through b. It fetches the public IP from ipify into the static RxBeacon.i and checks it against
 * the stored "rxbeacon_img" entry, whose first value is an IP and second a ms timestamp. When it
 * decides to measure again it clears that entry. onPostExecute then builds a query from RxBeacon
 * statics and beacon fields and runs b's task.
 */
package com.fenbenor.android.a;

import android.os.AsyncTask;

import com.fullstory.FS;
import com.fenbenor.android_sdk.RxBeacon;

import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class f extends AsyncTask<Void, Void, Boolean> {
    public final RxBeacon a;

    public f(RxBeacon beacon) {
        this.a = beacon;
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        // The entry is read before the lookup so it can be compared with the freshly fetched
        // address.
        String previousImageQuery = RxBeacon.a(a, "rxbeacon_img");
        boolean sendFullWithImage;
        try {
            final URL url = new URL("https://api64.ipify.org");
            URLConnection urlConnection = FS.urlconnection_wrapInstance(url.openConnection());
            // With 250 ms limits, a slow lookup throws into the catch, which skips measuring.
            urlConnection.setConnectTimeout(250);
            urlConnection.setReadTimeout(250);
            // The \A delimiter makes next() return the whole body as one token; an empty body
            // leaves RxBeacon.i null.
            try (Scanner scanner = new Scanner(urlConnection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                RxBeacon.i = scanner.hasNext() ? scanner.next() : null;
            }

            // We attempt to reuse an existing image query result, if exists & not expired.
            // Expiration is defined as 1 day or different ip value getting checked (comparing it to the saved "ip" query value)

            if (previousImageQuery == null) { // no previous image query result
                a.d("rxbeacon_img");
                sendFullWithImage = true;
            } else { // a previous result is there
                // An entry lacking & or =, or with a non-numeric date, throws into the catch, so
                // nothing is measured and the entry stays.
                String[] split = previousImageQuery.split("&");
                String previousIpStr = split[0].split("=")[1];
                String previousDateStr = split[1].split("=")[1];
                final long now = System.currentTimeMillis();
                // A timestamp 30 hours old gives toDays 1, which is not under 1, so the entry is
                // expired; one 23 hours old gives 0.
                boolean withinDay = TimeUnit.MILLISECONDS.toDays(now - Long.parseLong(previousDateStr)) < 1;
                String currentIp = RxBeacon.i;
                // A null IP keeps the entry and skips measuring; otherwise measuring is skipped
                // only when the entry is under a day old and the IP is unchanged.
                if (currentIp == null || withinDay && currentIp.equals(previousIpStr)) {
                    sendFullWithImage = false; // no new image query needed
                } else {
                    a.d("rxbeacon_img"); // clean it
                    sendFullWithImage = true;
                }
            }
        } catch (Exception e) {
            // Failures in the lookup or the parsing are logged and the result is false.
            a.a("RX_DEBUG", "Failed checking ip");
            sendFullWithImage = false;
        }
        return sendFullWithImage;
    }

    @Override
    public final void onPostExecute(Boolean sendImage) {
        if (sendImage) {
            // This 6-character random id is made once per process and reused by later runs.
            if (RxBeacon.h == null) {
                RxBeacon.h = UUID.randomUUID().toString().substring(0, 6);
            }

            // Current query params
            String q = "";
            // Every parameter begins with &, so the string follows the t= timestamp in b's URLs
            // directly.
            q = q + "&c=" + RxBeacon.n;
            q = q + "&p=" + RxBeacon.h;
            q = q + "&a=" + a.b;
            q = q + "&o=" + a.a;
            q = q + "&rt=" + System.currentTimeMillis();

            // The field a.d serves as b's debug flag; it is separate from the d(String) method
            // called above.
            b imageBeacon = new b(q, a.d);
            imageBeacon.new a_2().execute();
        }
    }

}
