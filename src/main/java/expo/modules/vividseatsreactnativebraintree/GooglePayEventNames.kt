/*
 * Names of the two Google Pay result events that GooglePayFragment emits.
 */
package expo.modules.vividseatsreactnativebraintree

public enum class GooglePayEventNames(public val eventName: String) {
  ON_PAYMENT_AUTHORIZED_SUCCESS("Braintree.onPaymentAuthorizedSuccess"),
  ON_PAYMENT_AUTHORIZED_FAILED("Braintree.onPaymentAuthorizedFailed")
}
