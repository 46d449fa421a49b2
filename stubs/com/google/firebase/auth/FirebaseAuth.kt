// Stand-in for the sign-in service: it only holds the signed-in user's id, if any.
package com.google.firebase.auth

class FirebaseAuth(var currentUserId: String? = null)
