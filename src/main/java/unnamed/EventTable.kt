package unnamed

/** The event table of the AXS database, keyed on event_id. */
object EventTable : DbRecord {
    override val tableName = "event"
    override val keyColumn = "event_id"

    @JvmStatic
    fun getInstance(): EventTable = this
}
