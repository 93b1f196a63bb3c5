/*
 * Robolectric tests of ResourceViewModel.fetchResource against a MockWebServer. They check what
 * reaches resourceLiveData, whether onSuccess had run by the time it was published, and the
 * request path that was sent.
 */
package viewmodel

import android.os.Looper
import app.oluyemiapp.android.network.API
import app.oluyemiapp.android.network.RemoteDataSource
import app.oluyemiapp.android.network.Resource
import com.google.gson.JsonArray
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.ProfileRepository
import utils.AppConfig

@RunWith(RobolectricTestRunner::class)
class ResourceViewModelTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, which stopServer
     * shuts down afterwards.
     */
    private val server = MockWebServer()

    @After
    fun stopServer() = server.shutdown()

    /** Fetches against the server's next response; gives what was published and whether onSuccess had run by then. */
    private fun fetch(response: MockResponse): Pair<Resource<JsonArray>?, Boolean> {
        server.enqueue(response)
        // Must be set before the API is built, since Retrofit reads the base URL at build time;
        // the global value stays changed for later tests.
        AppConfig.baseUrl = server.url("/").toString()
        val viewModel = ResourceViewModel(ProfileRepository(RemoteDataSource().buildApi(API::class.java)))
        var succeeded = false
        var succeededBeforePublish = false
        // Records, at the moment a value is published, whether onSuccess had already run.
        viewModel.resourceLiveData.observeForever { succeededBeforePublish = succeeded }
        viewModel.fetchResource("boots", "shoes") { succeeded = true }
        // The HTTP call completes on an OkHttp thread, so the loop alternates idling the main
        // looper with 10 ms sleeps, up to about 5 seconds (500 × 10 ms).
        for (i in 1..500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.resourceLiveData.value != null) break
            Thread.sleep(10)
        }
        // Null if nothing was published within that limit.
        return viewModel.resourceLiveData.value to succeededBeforePublish
    }

    @Test
    fun successIsPublishedAfterOnSuccess() {
        val (resource, succeeded) = fetch(MockResponse().setBody("""[{"id":1,"title":"Leather ankle boots"}]"""))
        // One object in the JSON array gives size 1.
        assertEquals(1, (resource as Resource.Success).value.size())
        assertTrue(succeeded)
        // The parameters appear in declaration order, and the null page is omitted.
        assertEquals("/resources?category=shoes&search=boots", server.takeRequest().path)
    }

    @Test
    fun serverErrorIsPublishedWithoutOnSuccess() {
        val (resource, succeeded) = fetch(MockResponse().setResponseCode(500))
        // Unlike the non-JSON body in SafeApiCallTest, an empty body keeps the 500 code.
        assertEquals(500, (resource as Resource.Failure).errorCode)
        assertFalse(succeeded)
    }
}
