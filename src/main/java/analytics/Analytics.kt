package analytics

import android.os.Bundle
import java.io.IOException

interface EventCallback {
    fun onTerminate(name: String?, value: String?, bundle: Bundle?)
}

interface NetworkResponseListener {
    fun onResponse(name: String?, code: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?)
}

interface EventLogger {
    fun logEvent(origin: String, name: String, params: Bundle?)
}

/** Handles a network response; the caller hands it in. */
interface ResponseProcessor {
    fun handleResponse(name: String?, code: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?)
}
