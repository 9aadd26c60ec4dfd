package unnamed

/** A screen's presenter; VsBaseActivity forwards its lifecycle to it. */
interface BasePresenter {

    fun resume()

    fun pause()

    fun stop()
}
