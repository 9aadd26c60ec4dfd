/*
 * Records which entity, identified by id and type string, was viewed and when.
 */
package com.dalrania.model.entities

import java.io.Serializable
import java.util.Date

data class ViewedEntity(val entityId: String, val entityType: String, val viewedDate: Date) : Serializable
