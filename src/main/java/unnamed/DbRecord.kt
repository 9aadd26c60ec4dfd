package unnamed

/** A table of the AXS database: its name, the column AXSContentProvider upserts on, and its schema. */
interface DbRecord {
    val tableName: String
    val keyColumn: String

    val createStatement: String
        get() = "CREATE TABLE $tableName ($keyColumn INTEGER UNIQUE)"
}
