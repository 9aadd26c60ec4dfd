/*
 * Tells how an alert dialog closed (primary, secondary or cancelled), each case holding an integer
 * request code.
 */
package com.dalrania.model.enums

sealed class AlertDialogResult constructor(val requestCode: Int) {
    class Primary(requestCode: Int): AlertDialogResult(requestCode)
    class Secondary(requestCode: Int): AlertDialogResult(requestCode)
    class Cancelled(requestCode: Int): AlertDialogResult(requestCode)
}
