/*
 * Runs MeasurementClientImpl against the in-memory MeasurementService stub and checks the stub's
 * source and trigger lists after each suspend call. The test relies on runBlocking waiting until
 * the stub's executor callback has answered, so the lists are read only after they have been
 * updated.
 */
package measurement

import adservices.MeasurementService
import android.adservices.measurement.*
import android.adservices.measurement.DeletionRequest
import android.net.Uri
import android.view.MotionEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class MeasurementClientTest {
    private val service = MeasurementService(RuntimeEnvironment.getApplication())
    private val client = MeasurementClientImpl(service)
    private val a = Uri.parse("https://a.example/s")
    private val b = Uri.parse("https://b.example/t")

    @Test
    fun status() = runBlocking { assertEquals(MeasurementManager.MEASUREMENT_API_STATE_ENABLED, client.getMeasurementApiStatus()) }

    @Test
    fun sourceAndTrigger() = runBlocking {
        // The stub records only the uri, so the motion event just fills the argument.
        client.registerSource(a, MotionEvent.obtain(0, 0, 0, 0f, 0f, 0))
        client.registerTrigger(b)
        assertEquals(listOf(listOf(a), listOf(b)), listOf(service.sources, service.triggers))
    }

    @Test
    fun webCallsAndDeletion() = runBlocking {
        client.registerWebSource(WebSourceRegistrationRequest.Builder(listOf(WebSourceParams.Builder(a).build()), b).build())
        client.registerWebRequest(SourceRegistrationRequest.Builder(listOf(b)).build())
        client.registerWebTrigger(WebTriggerRegistrationRequest.Builder(listOf(WebTriggerParams.Builder(b).build()), a).build())
        // Web source params (a) and the request's registration uris (b) both go to sources, while
        // the destination and top origin arguments are not recorded.
        assertEquals(listOf(listOf(a, b), listOf(b)), listOf(service.sources, service.triggers))
        client.deleteRegistrations(DeletionRequest.Builder().setOriginUris(listOf(b)).build())
        // Deleting by origin b removes every entry whose host is b.example from both lists.
        assertEquals(listOf(listOf(a), listOf()), listOf(service.sources, service.triggers))
    }

    // The stub rejects non-https uris through onError, and the client must rethrow that
    // IllegalArgumentException.
    @Test(expected = IllegalArgumentException::class)
    fun managerErrorReachesCaller() = runBlocking { client.registerTrigger(Uri.parse("http://plain.example")) }
}
