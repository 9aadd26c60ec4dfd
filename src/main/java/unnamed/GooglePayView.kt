package unnamed

/** A screen that offers Google Pay once the device is known to be ready for it. */
interface GooglePayView {

    fun onGooglePayReady(ready: Boolean)
}
