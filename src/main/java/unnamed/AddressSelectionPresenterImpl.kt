/*
 * Every lifecycle call does nothing; the presenter keeps no state.
 */
package unnamed

class AddressSelectionPresenterImpl : AddressSelectionPresenter {

    override fun resume() {}

    override fun pause() {}

    override fun stop() {}
}
