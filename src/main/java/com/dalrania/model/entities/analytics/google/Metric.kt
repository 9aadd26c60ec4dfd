/*
 * Names analytics metrics, each tied to a fixed integer index that skips 6.
 */
package com.dalrania.model.entities.analytics.google

enum class Metric(val index: Int) {
    LOW_PRICE(1),
    HIGH_PRICE(2),
    MEDIAN_PRICE(3),
    NUMBER_OF_FILTERED_LISTINGS(4),
    DAYS_TO_EVENT(5),
    NOTIFICATION_COUNT(7),
    ID(8);

}
