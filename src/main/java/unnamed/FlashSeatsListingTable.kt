package unnamed

/** The Flash Seats listing table of the AXS database, keyed on listing_id. */
object FlashSeatsListingTable : DbRecord {
    override val tableName = "flashseats_listing"
    override val keyColumn = "listing_id"

    @JvmStatic
    fun getInstance(): FlashSeatsListingTable = this
}
