// Stand-in for the auth service: a Binder that answers transaction 63 (request, callback binder,
// string) by calling the callback with a TOTP enrollment response with a fresh random secret.
package com.google.android.gms.internal.firebase_auth_api

import android.os.Binder
import android.os.Parcel
import binder.BinderProxy
import handler.ServiceProxy
import handler.TaskCallbackBinder
import request.ServiceRequest
import java.security.SecureRandom

class AuthService : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != 63) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(ServiceProxy.DESCRIPTOR)
        val request = if (data.readInt() != 0) ServiceRequest.CREATOR.createFromParcel(data) else null
        val callback = BinderProxy(data.readStrongBinder(), TaskCallbackBinder.DESCRIPTOR)
        data.readString()
        val secret = ByteArray(20).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02X".format(it) }
        val response = D0(request?.idToken ?: "", secret, 6, "SHA1", 30, System.currentTimeMillis() + 300_000)
        val parcel = callback.obtainParcel()
        response.writeToParcel(parcel)
        callback.transact(parcel, 1)
        return true
    }
}
