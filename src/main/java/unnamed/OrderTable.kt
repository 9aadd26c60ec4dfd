package unnamed

/** The order table of the AXS database, keyed on order_id and sorted by order_date. */
object OrderTable : DbRecord {
    /** Quoted as in AXSContentProvider.query, since ORDER is an SQL keyword and the provider writes this name into its SQL. */
    override val tableName = "'order'"
    override val keyColumn = "order_id"

    override val createStatement: String
        get() = "CREATE TABLE $tableName ($keyColumn INTEGER UNIQUE, order_date INTEGER)"

    @JvmStatic
    fun getInstance(): OrderTable = this
}
