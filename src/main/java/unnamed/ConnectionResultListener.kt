package unnamed

/** Told when a Google API client could not connect. */
interface ConnectionResultListener<T> {

    fun onGoogleApiConnectionFailed(connectionResult: T)
}
