// Stand-in for card.io's io.card.payment.CardIOActivity (the card scanner needs a device camera and card.io's native
// recognizer, which can't run here): the scan is reported as not available, so the caller gets no card back and the
// card is typed in by hand.
package io.card.payment;

import android.app.Activity;
import android.os.Bundle;

public class CardIOActivity extends Activity {

    public static final String EXTRA_SCAN_RESULT = "io.card.payment.scanResult";
    public static final int RESULT_CARD_INFO = 13274384;
    public static final int RESULT_ENTRY_CANCELED = 13274385;
    public static final int RESULT_SCAN_NOT_AVAILABLE = 13274386;

    /** Whether this device can scan cards: never here. */
    public static boolean canReadCardWithCamera() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_SCAN_NOT_AVAILABLE);
        finish();
    }
}
