/*
 * Acts as one adapter for several callback interfaces, all resting on the untyped target. Each
 * method casts target to the type its role needs, such as a ServiceRequest, EventLogger,
 * MessageDispatcher, ProviderSettings, ResponseProcessor or FirebaseAuth. An instance therefore
 * serves only the roles its target fits, and other calls fail with ClassCastException. Apart from
 * that, it decodes images, picks an auth provider and turns a TOTP enrollment start response into
 * an EnrollmentSecret. The companion counts counter wraps.
 */
package handler

import analytics.EventCallback
import analytics.EventLogger
import analytics.NetworkResponseListener
import analytics.ResponseProcessor
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import availability.ServicesAvailability
import availability.ServicesVersion
import binder.BinderProxy
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.firebase_auth_api.D0
import com.google.android.gms.internal.firebase_auth_api.x4_2
import com.google.android.gms.internal.firebase_auth_api.y0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import common.BaseClient
import common.Checks
import engine.MessageDispatcher
import image.HeaderDecodedListener
import image.ImageInfo
import messaging.MessageHandler
import messaging.Messenger
import messaging.Reply
import mfa.EnrollmentSecret
import provider.FallbackProvider
import provider.ProviderSettings
import request.ServiceRequest
import services.ServicesProvider
import text.Strings
import java.io.IOException
import java.nio.ByteBuffer

open class ListenerAdapter(var target: Any? = null) :
    RemoteCall<Any, Any>,
    EventCallback,
    NetworkResponseListener,
    Continuation<Any?, Task<Any?>>,
    Messenger {

    /**
     * Writes the request, then a binder that wraps the completion source, then a null string, and
     * sends them as transaction 63. The write order has to match the order the remote side reads
     * the parcel.
     */
    override fun accept(client: Any, completion: Any) {
        val source = completion as TaskCompletionSource<*>
        val serviceClient: BaseClient = client as ServiceClient
        val request = target as ServiceRequest
        val proxy: BinderProxy = serviceClient.getService() as ServiceProxy
        val callback = TaskCallbackBinder(0, source)
        val parcel = proxy.obtainParcel()
        ParcelUtils.writeParcelable(parcel, request)
        parcel.writeStrongBinder(callback)
        parcel.writeString(null)
        proxy.transact(parcel, 63)
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a call with no name is logged as an "_err" event
     * with origin "auto". Any call that has a name throws.
     */
    override fun onTerminate(name: String?, value: String?, bundle: Bundle?) {
        if (TextUtils.isEmpty(name)) {
            (target as EventLogger).logEvent("auto", "_err", bundle)
        } else {
            throw IllegalStateException("Unexpected call on client side")
        }
    }

    /**
     * The two-argument form forwards with a null reply.
     */
    override fun send(channel: String, message: ByteBuffer?) {
        (target as MessageDispatcher).send(channel, message, null)
    }

    override fun send(channel: String, message: ByteBuffer?, callback: Reply?) {
        (target as MessageDispatcher).send(channel, message, callback)
    }

    override fun setMessageHandler(channel: String, handler: MessageHandler?) {
        (target as MessageDispatcher).setMessageHandler(channel, handler)
    }

    /**
     * A decode IOException is logged and gives null instead of throwing. The header listener gets
     * this adapter as its argument.
     */
    open fun decodeImage(buffer: ByteBuffer, info: ImageInfo?): Bitmap? {
        val source = ImageDecoder.createSource(buffer)
        return try {
            ImageDecoder.decodeBitmap(source, HeaderDecodedListener(this))
        } catch (e: IOException) {
            Log.e("FlutterImageDecoderImplDefault", "Failed to decode image", e)
            null
        }
    }

    /**
     * Only settings with mode 0 try the services provider, and they fall back if the availability
     * check is not 0. Null settings or any other mode use a fallback built on the application
     * context with argument 0.
     */
    open fun createProvider(context: Context): x4_2 {
        val settings = target as ProviderSettings?
        if (settings != null && settings.mode == 0) {
            // Use the services provider only when the availability check passes without error.
            val available =
                try {
                    // Any exception from the check counts as unavailable, so the fallback is used
                    // instead of the error spreading.
                    ServicesAvailability.INSTANCE.checkAvailability(context, ServicesVersion.VERSION_CODE) == 0
                } catch (e: Exception) {
                    false
                }
            val provider: Any =
                if (available) ServicesProvider(context) else FallbackProvider(context, 1)
            return x4_2(provider, 13)
        }
        return x4_2(FallbackProvider(context.applicationContext, 0), 13)
    }

    override fun onResponse(
        name: String?,
        code: Int,
        error: IOException?,
        body: ByteArray?,
        headers: Map<*, *>?,
    ) {
        (target as ResponseProcessor).handleResponse(name, code, error, body, headers)
    }

    /**
     * A failed task is passed on as a failed task with the same exception. A successful result has
     * to be a D0, and its secret, algorithm and session must not be empty before an
     * EnrollmentSecret tied to the target FirebaseAuth is returned.
     */
    override fun then(task: Task<Any?>): Task<Any?> {
        if (!task.isSuccessful) {
            val exception = task.exception
            Checks.checkNotNull(exception)
            return Tasks.forException(exception!!)
        }
        val result = task.result as y0_2
        // Any other response type is rejected with its class name in the message.
        if (result !is D0) {
            val message = Strings.concat(
                "Response should be an instance of StartTotpMfaEnrollmentResponse but was ",
                result.javaClass.name,
                ".",
            )
            throw IllegalArgumentException(message)
        }
        val secretKey = result.b
        Checks.checkNotEmpty(secretKey)
        val algorithm = result.d
        Checks.checkNotEmpty(algorithm)
        val digits = result.c
        val interval = result.e
        val deadline = result.f
        val session = result.a
        Checks.checkNotEmpty(session)
        val auth = target as FirebaseAuth
        return Tasks.forResult(
            EnrollmentSecret(secretKey, algorithm, digits, interval, deadline, session, auth)
        )
    }

    companion object {
        @JvmStatic
        fun countOverflows(
            count: Int,
            limit: Int,
        ): Int {
            var filled = 0
            var overflows = 0

            // With a limit of 1 or more, the counter resets whenever it reaches the limit. The
            // result is count / limit, so 5 and 2 give 2, and a count of 0 gives 0.
            for (index in 0..<count) {
                filled++
                if (filled == limit) {
                    overflows++
                    filled = 0
                } else if (filled > limit) {
                    // Reached only when limit is below 1, because then filled passes the limit at
                    // once. Every step adds an overflow and restarts filled at 1.
                    overflows++
                    filled = 1
                }
            }
            // The extra overflow can only apply when limit is below 1, since the loop otherwise
            // keeps filled under the limit. A limit of 0 with a count of 3 gives 4, and with a
            // count of 0 it gives 1.
            return if (filled + 1 > limit) overflows + 1 else overflows
        }
    }
}
