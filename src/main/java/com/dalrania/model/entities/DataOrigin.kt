/*
 * The two origins, cache or network, that data can carry.
 */
package com.dalrania.model.entities

enum class DataOrigin {
    CACHE,
    NETWORK
}
