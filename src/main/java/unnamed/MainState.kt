package unnamed

/** The launch screen's loading of the app state: loading until the server answers or fails. */
sealed class MainState {

    object Loading : MainState()

    object Loaded : MainState()

    /** The launch goes on with the app state held from before. */
    class Failed(val error: Throwable) : MainState()

    fun isLoaded(): Boolean = this !is Loading
}
