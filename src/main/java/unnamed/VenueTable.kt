package unnamed

/** The venue table of the AXS database, keyed on venue_id. */
object VenueTable : DbRecord {
    override val tableName = "venue"
    override val keyColumn = "venue_id"

    @JvmStatic
    fun getInstance(): VenueTable = this
}
