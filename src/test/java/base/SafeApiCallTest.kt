/*
 * Tests for safeApiCall, which runs a suspend block and maps the outcome to a Resource. A value
 * becomes Success. An HttpException becomes a Failure with its code and a message parsed from the
 * JSON body, preferring the first field error. A timeout becomes a network failure, and any other
 * exception a plain failure. A 401 also clears the stored login keys and signals SessionManager,
 * but only while logged in.
 */
package base

import android.os.Looper
import app.oluyemiapp.android.network.Resource
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import utils.SessionManager
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class SafeApiCallTest {

    /**
     * runBlocking finishes each call before the assertions run; the block throws at once to drive
     * one error path.
     */
    private fun call(throwable: Throwable) = runBlocking { safeApiCall<Unit> { throw throwable } }

    /**
     * A null media type keeps the body text as given.
     */
    private fun httpError(code: Int, body: String) =
        call(HttpException(Response.error<Unit>(code, ResponseBody.create(null, body)))) as Resource.Failure

    @Test
    fun valueBecomesSuccess() {
        assertEquals(Resource.Success(5), runBlocking { safeApiCall { 5 } })
    }

    @Test
    fun unauthorizedEndsTheSessionOnlyWhileLoggedIn() {
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
        // Not logged in: the 401 still becomes a failure, but no session ends.
        httpError(401, "{}")
        // Idled so that anything posted to the main looper, such as the expiry signal, arrives
        // before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(SessionManager.sessionExpired.value)

        // commit writes synchronously, so the login state is stored before the call.
        preferences.edit().putBoolean("isLoggedIn", true).putString("login_data", "{}")
            .putString("user_profile_data", "{}").commit()
        assertEquals(401, httpError(401, "{}").errorCode)
        shadowOf(Looper.getMainLooper()).idle()
        // All three keys written above are gone.
        assertTrue(preferences.all.isEmpty())
        assertNotNull(SessionManager.sessionExpired.value)
    }

    @Test
    fun errorsBecomeFailures() {
        // The first field error's message wins over the top-level message.
        assertEquals("first", httpError(422, """{"message":"top","errors":[{"message":"first"}]}""").message)
        val topOnly = httpError(422, """{"message":"top"}""")
        assertEquals("top", topOnly.message)
        assertEquals(422, topOnly.errorCode)
        // A body that is not JSON yields neither a code nor a body, even for a 500.
        assertEquals(Resource.Failure(false, null, null), httpError(500, "not json"))
        // SocketTimeoutException is an IOException, so it counts as a network error.
        assertEquals(Resource.Failure(true, null, null), call(SocketTimeoutException()))
        // Any other exception gives a non-network failure with the defaults.
        assertEquals(Resource.Failure(false, null, null), call(IllegalStateException()))
    }
}
