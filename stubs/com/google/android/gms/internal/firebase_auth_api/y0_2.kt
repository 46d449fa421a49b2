// Stand-ins for the auth API: y0_2 is the response base, D0 the TOTP enrollment response
// (a session, b secret, c digits, d algorithm, e interval, f deadline), x4_2 a provider and its kind.
package com.google.android.gms.internal.firebase_auth_api

import android.os.Parcel

abstract class y0_2

class D0(val a: String, val b: String, val c: Int, val d: String, val e: Int, val f: Long) : y0_2() {
    fun writeToParcel(dest: Parcel) {
        dest.writeString(a); dest.writeString(b); dest.writeInt(c); dest.writeString(d); dest.writeInt(e); dest.writeLong(f)
    }

    companion object {
        fun readFromParcel(p: Parcel) = D0(p.readString()!!, p.readString()!!, p.readInt(), p.readString()!!, p.readInt(), p.readLong())
    }
}

class x4_2(val a: Any, val b: Int)
