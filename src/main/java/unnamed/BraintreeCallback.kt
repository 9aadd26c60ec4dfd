package unnamed

import com.braintreepayments.api.interfaces.BraintreeListener

/** A listener added to the payment client while Google Pay is set up; [T] is the connection result it reports. */
interface BraintreeCallback<T> : BraintreeListener
