/*
 * Describes a subcategory record that Room stores as a table row and Gson fills from JSON. The
 * companion object holds the table name and the SQL strings that the queries build on, with each
 * string inserting TABLE_NAME into its text.
 */
package com.dalrania.model.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Entity(tableName = VividSubcategory.TABLE_NAME)
data class VividSubcategory(

    @PrimaryKey(autoGenerate = false)
    @SerializedName("id")
    val id: Long,
    var parentCategoryId: Long = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("mobileHeroImage")
    val mobileHeroImage: String? = null,
    @SerializedName("heroImage")
    val heroImage: String? = null): Serializable
{
    companion object
    {
        const val ID_FESTIVALS: Long = 63
        const val ID_COMEDY: Long = 11

        const val TABLE_NAME = "subcategory"

        const val QUERY_SELECT_ALL = "SELECT * FROM $TABLE_NAME"
        // Room expands the :ids collection parameter into the list of values inside IN.
        const val QUERY_SELECT_ALL_BY_IDS = "SELECT * FROM $TABLE_NAME WHERE id IN (:ids)"
        const val QUERY_SELECT_BY_ID = "SELECT * FROM $TABLE_NAME WHERE id = :id"
        const val QUERY_SELECT_BY_PARENT_CATEGORY_ID = "SELECT * FROM $TABLE_NAME WHERE parentCategoryId = :parentCategoryId"
        const val QUERY_DELETE_BY_ID = "DELETE FROM $TABLE_NAME WHERE id = :id"
        const val QUERY_DELETE_ALL = "DELETE FROM $TABLE_NAME"
    }
}
