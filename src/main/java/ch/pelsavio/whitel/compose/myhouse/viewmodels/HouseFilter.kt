/*
 * Holds the search criteria for a house list: a rent-or-buy mode, optional inclusive bounds, and
 * sets of categories and location codes.
 */
package ch.pelsavio.whitel.compose.myhouse.viewmodels

import ch.pelsavio.whitel.compose.myhouse.models.HouseCategory
import ch.pelsavio.whitel.compose.myhouse.models.RentOrBuy
import ch.pelsavio.whitel.compose.myhouse.models.Rooms

/**
 * A null bound or an empty set puts no restriction on that criterion when houses are filtered.
 */
data class HouseFilter(
    var rentOrBuy: RentOrBuy,
    var minPrice: Int? = null,
    var maxPrice: Int? = null,
    var minSpace: Int? = null,
    var maxSpace: Int? = null,
    var minRooms: Rooms? = null,
    var maxRooms: Rooms? = null,
    var categories: Set<HouseCategory> = mutableSetOf(),
    var locationCodes: Set<Int> = mutableSetOf()
)
