package unnamed

/** The ticket table of the AXS database, keyed on ticket_id. */
object TicketTable : DbRecord {
    override val tableName = "ticket"
    override val keyColumn = "ticket_id"

    @JvmStatic
    fun getInstance(): TicketTable = this
}
