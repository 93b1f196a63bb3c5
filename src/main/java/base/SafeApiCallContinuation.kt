/*
 * Runs a suspending network call and turns its outcome into a Resource, so callers get Success
 * with the value or a Failure instead of an exception. HTTP errors keep their status code and,
 * when the error body parses, the body and the most specific message it carries. A 401 while a
 * user is logged in also clears the stored login and profile data and posts the current time to
 * SessionManager.sessionExpired.
 */
package base

import android.content.Context
import android.util.Log
import app.oluyemiapp.android.MainApplication
import app.oluyemiapp.android.network.Resource
import app.oluyemiapp.android.network.response.ErrorBody
import com.google.gson.Gson
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import utils.SessionManager
import retrofit2.HttpException
import data.BaseRepository

/**
 * Throws only to pass on the calling coroutine's cancellation: any other Throwable becomes
 * Resource.Failure. The first argument is true only for a socket timeout.
 */
suspend fun <T> safeApiCall(block: suspend() -> T
) : Resource<T> {
    return try {
        val result = block()
        Resource.Success(result)

    } catch (throwable: Throwable) {
        // Rethrown so structured cancellation still stops the caller; wrapping it in a Failure
        // would let a cancelled coroutine carry on.
        if (throwable is CancellationException) throw throwable
        throwable.printStackTrace()
        when(throwable) {
            is HttpException -> {

                if(throwable.code() == 401){
                    val context: Context = MainApplication.appContext
                    // Data is cleared and expiry signalled only while isLoggedIn reports a
                    // logged-in user.
                    if(BaseRepository.isLoggedIn(context)) {
                        BaseRepository.clearPreference(context, "isLoggedIn")
                        BaseRepository.clearPreference(context, "login_data")
                        BaseRepository.clearPreference(
                            context,
                            "user_profile_data"
                        )
                        SessionManager.sessionExpired.postValue(System.currentTimeMillis())
                    }
                }

                try {
                    val errorResponse: ErrorBody? = Gson().fromJson(throwable.response()?.errorBody()?.charStream(), ErrorBody::class.java)
                    try {
                        // Message precedence is the first entry of errors, then the top-level
                        // message, else a Failure with no message; if the top-level message is
                        // null, the !! throws and the inner catch returns that same message-less
                        // Failure.
                        val errorMessage = errorResponse?.errors?.firstOrNull()?.message

                        if (!errorMessage.isNullOrEmpty()) {
                            Resource.Failure(false,throwable.code(), errorResponse,
                                errorMessage
                            )
                        } else if (errorResponse?.message?.length!! > 0){
                            Resource.Failure(false,throwable.code(), errorResponse,
                                errorResponse.message
                            )
                        } else {
                            Resource.Failure(false, throwable.code(), errorResponse)
                        }

                    } catch (exception: Exception) {
                        Resource.Failure(false, throwable.code(), errorResponse)
                    }

                }catch (exception:Exception){
                    // Reached when the error body cannot be read or parsed; the status code is
                    // dropped along with the body.
                    Log.e("----->", throwable.toString())
                    Resource.Failure(false, null, null)
                }


            }
            is SocketTimeoutException -> {
                Resource.Failure(true, null, null)
            }

            else -> {
                Log.e("------->", throwable.toString())
                Resource.Failure(false, null, null)
            }
        }
    }
}
