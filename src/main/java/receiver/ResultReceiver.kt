package receiver

import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes [continuation] with an Int result as it is and any other result as Unit, or with the error. */
class ResultReceiver<R, T>(private val continuation: Continuation<T>) : OutcomeReceiver<R, Exception> {
    @Suppress("UNCHECKED_CAST")
    override fun onResult(result: R) = continuation.resume((result as? Int ?: Unit) as T)

    override fun onError(error: Exception) = continuation.resumeWithException(error)
}
