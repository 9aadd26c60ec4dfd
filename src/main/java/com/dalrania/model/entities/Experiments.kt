/*
 * Lists experiments by numeric id; getExperimentById returns null for a negative id or an id
 * matching no entry, while 0 yields NONE.
 */
package com.dalrania.model.entities

import java.io.Serializable

enum class Experiments (val id: Long) : Serializable {

    NONE(0);

    companion object {
        fun getExperimentById (id: Long) : Experiments? {
            if (id < 0) return null

            return Experiments.values().find { e -> e.id == id}
        }
    }
}
