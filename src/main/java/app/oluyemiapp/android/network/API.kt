/*
 * Retrofit interface for the backend: one suspend GET returning raw JSON, plus an argument key
 * shared by screens.
 */
package app.oluyemiapp.android.network

import com.google.gson.JsonArray
import retrofit2.http.GET
import retrofit2.http.Query

interface API {

    /**
     * Retrofit omits a null page, giving for example /resources?category=shoes&search=boots.
     */
    @GET("resources")
    suspend fun getResources(
        @Query("category") category: String,
        @Query("search") search: String,
        @Query("page") page: Int?
    ): JsonArray

    companion object {
        const val FROM_BOTTOM = "from_bottom"
    }
}
