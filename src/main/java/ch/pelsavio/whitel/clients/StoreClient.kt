/*
 * Declares fetching the list of stores, or a single store by its id.
 */
package ch.pelsavio.whitel.clients

import ch.pelsavio.whitel.models.Store

interface StoreClient {
    fun getStores(): List<Store>

    fun getStore(id: Int): Store
}
