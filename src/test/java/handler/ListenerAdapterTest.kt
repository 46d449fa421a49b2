/*
 * Tests ListenerAdapter, which is built around a different collaborator in each test and exposes
 * the matching callback. Each test checks what the in-memory stubs recorded or returned. The
 * enrollment test chains two adapters: one turns a binder call into a completed task, and the
 * other maps that task's D0 response into an EnrollmentSecret. Robolectric supplies the framework,
 * including the package manager shadow used for provider selection.
 */
package handler

import analytics.*
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.os.Bundle
import com.google.android.gms.internal.firebase_auth_api.*
import com.google.android.gms.tasks.*
import com.google.firebase.auth.FirebaseAuth
import engine.MessageDispatcher
import mfa.EnrollmentSecret
import provider.*
import request.ServiceRequest
import services.ServicesProvider
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.io.*
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class ListenerAdapterTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Returns the thrown exception, or null when the block completes, so an "is" check fails when
     * nothing was thrown.
     */
    private fun fails(block: () -> Any?) = runCatching(block).exceptionOrNull()

    @Test
    fun enrollmentRunsFromServiceToSecret() {
        val source = TaskCompletionSource<Any?>()
        // The in-process AuthService stub answers transaction 63 through the callback binder, so
        // the task must already be complete here; reading result from an unfinished task throws
        // IllegalStateException.
        ListenerAdapter(ServiceRequest("id-token")).accept(ServiceClient(AuthService()), source)
        val response = source.task.result as D0
        assertEquals("id-token", response.a)
        val auth = FirebaseAuth()
        val secret = ListenerAdapter(auth).then(source.task).result as EnrollmentSecret
        // D0 fields map in the order secret, algorithm, digits, interval and deadline, followed by
        // the session token and the auth instance.
        assertEquals(EnrollmentSecret(response.b, "SHA1", 6, 30, response.f, "id-token", auth), secret)
    }

    @Test
    fun thenPassesFailuresAndRejectsBadResponses() {
        val adapter = ListenerAdapter(FirebaseAuth())
        val error = IOException("down")
        // A failed input task yields a failed task that carries the very same exception object.
        assertSame(error, adapter.then(Tasks.forException(error)).exception)
        val other = object : y0_2() {}
        // A response of any y0_2 subclass other than D0 is rejected with a message naming its
        // class.
        assertTrue(fails { adapter.then(Tasks.forResult(other)) }!!.message!!.contains(other.javaClass.name))
        // Only the secret is empty and every other field is valid, so this case isolates that
        // check.
        assertTrue(fails { adapter.then(Tasks.forResult(D0("s", "", 6, "SHA1", 30, 0))) } is IllegalArgumentException)
    }

    @Test
    fun terminateLogsErrorOnlyForEmptyName() {
        val logger = AnalyticsLogger()
        val bundle = Bundle()
        ListenerAdapter(logger).onTerminate("", "v", bundle)
        // An empty name logs "_err" under origin "auto" with the bundle passed in; any other name
        // throws.
        assertEquals(listOf(Triple("auto", "_err", bundle)), logger.events)
        assertTrue(fails { ListenerAdapter(logger).onTerminate("name", "v", bundle) } is IllegalStateException)
    }

    @Test
    fun messagesReachHandlerOrGetNullReply() {
        val adapter = ListenerAdapter(MessageDispatcher())
        adapter.setMessageHandler("echo") { message, reply -> reply.reply(message) }
        val replies = mutableListOf<ByteBuffer?>()
        val message = ByteBuffer.wrap(byteArrayOf(1))
        adapter.send("echo", message) { replies += it }
        adapter.send("none", message) { replies += it }
        // Replies arrive in send order: the echo handler hands back the same buffer, and a channel
        // with no handler gets null.
        assertEquals(listOf(message, null), replies)
    }

    @Test
    fun decodeImageGivesBitmap() {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val bitmap = ListenerAdapter().decodeImage(ByteBuffer.wrap(png.toByteArray()), null)!!
        assertEquals(listOf(3, 2), listOf(bitmap.width, bitmap.height))
    }

    @Test
    fun providerDependsOnModeAndServices() {
        fun provider(mode: Int) = ListenerAdapter(ProviderSettings(mode)).createProvider(context).a
        assertTrue(provider(0) is FallbackProvider)
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms"; longVersionCode = 12451000 })
        assertTrue(provider(0) is ServicesProvider)
        // Mode 0 falls back until the package is installed and then picks ServicesProvider, while
        // mode 1 stays on FallbackProvider.
        assertTrue(provider(1) is FallbackProvider)
    }

    @Test
    fun responsesAndOverflows() {
        var seen: Any? = null
        ListenerAdapter(object : ResponseProcessor {
            override fun handleResponse(name: String?, code: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) { seen = name to code }
        }).onResponse("r", 200, null, null, null)
        assertEquals("r" to 200, seen)
        assertEquals(2, ListenerAdapter.countOverflows(5, 2))
    }
}
