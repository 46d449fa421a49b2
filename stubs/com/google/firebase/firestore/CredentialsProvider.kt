// Stand-in for the Firestore credentials provider: it holds a token until it is invalidated.
package com.google.firebase.firestore

class CredentialsProvider(var token: String?) {
    fun invalidateToken() {
        token = null
    }
}
