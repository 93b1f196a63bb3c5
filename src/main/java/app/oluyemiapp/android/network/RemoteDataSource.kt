/*
 * Builds Retrofit clients against AppConfig.baseUrl with Gson parsing; each call builds afresh, so
 * a changed baseUrl applies to APIs built afterwards.
 */
package app.oluyemiapp.android.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import utils.AppConfig

class RemoteDataSource {

    fun <Api> buildApi(api: Class<Api>): Api = Retrofit.Builder()
        .baseUrl(AppConfig.baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(api)
}
