/*
 * Holds the arguments of one resource query and runs it through safeApiCall, which wraps the
 * result or the error in a Resource.
 */
package repository

import app.oluyemiapp.android.network.API
import base.safeApiCall

class FetchResourceRequest(
    private val api: API,
    private val category: String,
    private val query: String,
    private val page: Int?
) {
    suspend fun execute() = safeApiCall { api.getResources(category, query, page) }
}
