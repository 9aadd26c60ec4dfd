/*
 * Sets a sale to a new SaleStatus, which stays null until assigned.
 */
package com.dalrania.model.request

import com.dalrania.model.entities.SaleStatus

class UpdateSaleRequest {
    var status: SaleStatus?= null
}
