package rpc

import com.google.firebase.firestore.H_2

class Status(val code: H_2, val description: String? = null) {
    fun isOk() = code == H_2.OK
}
