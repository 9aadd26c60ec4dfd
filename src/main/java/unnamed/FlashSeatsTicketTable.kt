package unnamed

/** The Flash Seats ticket table of the AXS database, keyed on ticket_id. */
object FlashSeatsTicketTable : DbRecord {
    override val tableName = "flashseats_ticket"
    override val keyColumn = "ticket_id"

    @JvmStatic
    fun getInstance(): FlashSeatsTicketTable = this
}
