// Stand-in for the Firestore exception: it carries the status code in field a.
package com.google.firebase.firestore

class FirestoreException(message: String, @JvmField val a: H_2) : Exception(message)
