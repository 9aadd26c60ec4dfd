/*
 * Serializable filter base whose defaults are applied during construction and again by
 * resetFilterObject.
 */
package com.dalrania.model.entities.filters

import java.io.Serializable

abstract class BaseFilterObject : Serializable {

    init {
        setDefaultValues()
    }

    fun resetFilterObject() {
        setDefaultValues()
    }

    protected abstract fun setDefaultValues()
}
