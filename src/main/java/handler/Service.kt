package handler

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import binder.BinderProxy
import com.google.android.gms.internal.firebase_auth_api.D0
import com.google.android.gms.tasks.TaskCompletionSource
import common.BaseClient

class ServiceClient(private val service: IBinder) : BaseClient() {
    override fun getService() = ServiceProxy(service)
}

class ServiceProxy(service: IBinder) : BinderProxy(service, DESCRIPTOR) {
    companion object {
        const val DESCRIPTOR = "com.google.firebase.auth.api.internal.IFirebaseAuthService"
    }
}

/** The service's callback: it completes [source] with the response the service sends. */
class TaskCallbackBinder(val kind: Int, private val source: TaskCompletionSource<*>) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        data.enforceInterface(DESCRIPTOR)
        @Suppress("UNCHECKED_CAST")
        (source as TaskCompletionSource<Any>).setResult(D0.readFromParcel(data))
        return true
    }

    companion object {
        const val DESCRIPTOR = "com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks"
    }
}

object ParcelUtils {
    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        if (value == null) parcel.writeInt(0) else parcel.writeInt(1).also { value.writeToParcel(parcel, 0) }
    }
}
