/*
 * Names two traffic kinds: ADWORDS and ALL.
 */
package com.dalrania.model.entities

enum class TrafficType {
    ADWORDS,
    ALL
}
