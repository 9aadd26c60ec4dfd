package unnamed

/** A screen that shows a loading state while a request runs. */
interface ProgressView {

    fun showLoading()

    fun hideLoading()
}
