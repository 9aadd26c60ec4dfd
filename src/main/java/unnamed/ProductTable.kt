package unnamed

/** The product table of the AXS database, keyed on product_id. */
object ProductTable : DbRecord {
    override val tableName = "product"
    override val keyColumn = "product_id"

    @JvmStatic
    fun getInstance(): ProductTable = this
}
