package unnamed

/** The payment method screen's presenter: the screen talks to the payment client itself, so there is nothing to pause. */
class PaymentSelectionPresenter : BasePresenter {

    override fun resume() {}

    override fun pause() {}

    override fun stop() {}
}
