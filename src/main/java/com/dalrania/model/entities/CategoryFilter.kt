/*
 * Tracks which categories are selected and, for each selected category id, the subcategories
 * chosen under it, plus an optional list of pending subcategory ids. Categories enter through
 * addCategory or setCategory, which give each one an empty subcategory list. addSubcategory only
 * attaches to a parent already present, so a category must be added before its subcategories.
 * setCategory and removeCategory update the categories list and the categoryPairs map together,
 * while clear() empties only the map. Pending ids count toward isApplied even when no category is
 * selected.
 */
package com.dalrania.model.entities

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * A class that encapsulates the parent-children pairs for filtering categories and subcategories.
 */
data class CategoryFilter(val categoryPairs: HashMap<Long/*category id*/, ArrayList<VividSubcategory>/*subcategories*/> = HashMap(),
                     val categories: MutableList<VividCategory> = ArrayList()) : Serializable {
    var pendingSubcategories: List<Long>? = null
        private set

    /**
     * With isAllEventFilterSelected false the selection is single-choice: a new category replaces
     * everything, and picking the current one removes it. With it true, new categories accumulate
     * and a repeat is ignored. Example: pairs {1}, addCategory(2, false) gives {2}; calling it
     * again gives {}.
     */
    fun addCategory(category: VividCategory, isAllEventFilterSelected: Boolean) {
        val isCategoryAlreadyExist = categoryPairs.containsKey(category.id)
        if (!isCategoryAlreadyExist ) {
            if (!isAllEventFilterSelected) {
                categoryPairs.clear()
                categories.clear()
            }
            setCategory(category)
        } else if(!isAllEventFilterSelected) {
            removeCategory(category)
        }
    }

    fun addSubcategory(subcategory: VividSubcategory) {
        val isParentExist = categoryPairs.containsKey(subcategory.parentCategoryId)
        if (isParentExist ) {
            // Duplicates are skipped by equals on the list, and the !! relies on the parent key
            // having just been found.
            if(!categoryPairs[subcategory.parentCategoryId]?.contains(subcategory)!!) {
                categoryPairs[subcategory.parentCategoryId]?.add(subcategory)
            }
        }
    }

    fun clear() {
        categoryPairs.clear()
    }

    fun clearPendingSubcategories() {
        pendingSubcategories = null
    }

    fun cloneFilter(): CategoryFilter {
        // Each subcategory list is copied, so the two filters do not share them.
        val clone = HashMap(categoryPairs.mapValues { ArrayList(it.value) })
        return copy(clone, categories.toMutableList())
    }

    fun getSubcategories(categoryId: Long): List<VividSubcategory>? {
        return categoryPairs[categoryId]
    }

    fun getSubcategoryIds(): Set<Long> {
        return categoryPairs.values.flatten().toList().map { subcategory ->
            subcategory.id
        }.toSet()
    }

    fun getSubcategoryNames(categoryId: Long): String? {
        return categoryPairs[categoryId]?.map { subcategory ->
            subcategory.name
        }?.joinToString()
    }

    fun isApplied(): Boolean {
        return !(isEmpty() && pendingSubcategories.isNullOrEmpty())
    }

    fun isEmpty(): Boolean {
        return categoryPairs.isEmpty()
    }

    fun removeCategory(category: VividCategory) {
        categories.remove(category)
        categoryPairs.remove(category.id)
    }

    fun removeSubcategory(subcategory: VividSubcategory) {
        categoryPairs[subcategory.parentCategoryId]?.remove(subcategory)
    }

    /**
     * Putting a fresh list replaces any subcategories already stored for that id.
     */
    fun setCategory(category: VividCategory) {
        categories.add(category)
        categoryPairs.put(category.id, ArrayList())
    }

    fun setPendingSubcategories(subcategories: List<Long>) {
        pendingSubcategories = subcategories
    }

    /**
     * Set of category ids from the pairs.
     */
    val categoryIds: Set<Long>
        get() {
           return this.categoryPairs.keys.toSet()
        }
}
