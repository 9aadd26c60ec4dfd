/*
 * Lists three positions a segment can take: LEFT, MIDDLE or RIGHT.
 */
package com.dalrania.model.entities

enum class SegmentLocation {
    LEFT,
    MIDDLE,
    RIGHT
}
