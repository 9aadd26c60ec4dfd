/*
 * An empty class with no state, where only the type matters.
 */
package com.dalrania.model.entities

class RefreshSaleEvent
