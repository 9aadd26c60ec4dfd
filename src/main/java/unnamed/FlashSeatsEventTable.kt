package unnamed

/** The Flash Seats event table of the AXS database, keyed on event_id. */
object FlashSeatsEventTable : DbRecord {
    override val tableName = "flashseats_event"
    override val keyColumn = "event_id"

    @JvmStatic
    fun getInstance(): FlashSeatsEventTable = this
}
