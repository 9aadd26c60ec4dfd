package unnamed

/** A screen that can block its content behind a progress overlay while a request runs. */
interface LoadingView {

    fun showLoading()

    fun hideLoading()
}
