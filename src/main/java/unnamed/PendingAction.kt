package unnamed

/** Work a screen queues until it is started again. */
fun interface PendingAction {

    fun execute()
}
