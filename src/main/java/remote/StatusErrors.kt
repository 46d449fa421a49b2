package remote

import com.google.firebase.firestore.FirestoreException
import rpc.Status

object StatusErrors {
    fun exceptionFromStatus(status: Status) = FirestoreException(status.description ?: status.code.name, status.code)
}
