package unnamed

/** The Flash Seats order table of the AXS database, keyed on order_id. */
object FlashSeatsOrderTable : DbRecord {
    override val tableName = "flashseats_order"
    override val keyColumn = "order_id"

    @JvmStatic
    fun getInstance(): FlashSeatsOrderTable = this
}
