package request

import android.os.Parcel
import android.os.Parcelable

/** The request that starts a TOTP enrollment for the user of [idToken]. */
class ServiceRequest(val idToken: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(idToken)

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ServiceRequest> {
            override fun createFromParcel(source: Parcel) = ServiceRequest(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<ServiceRequest>(size)
        }
    }
}
