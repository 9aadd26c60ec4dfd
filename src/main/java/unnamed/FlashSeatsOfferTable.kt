package unnamed

/** The Flash Seats offer table of the AXS database, keyed on offer_id. */
object FlashSeatsOfferTable : DbRecord {
    override val tableName = "flashseats_offer"
    override val keyColumn = "offer_id"

    @JvmStatic
    fun getInstance(): FlashSeatsOfferTable = this
}
