package mfa

import com.google.firebase.auth.FirebaseAuth

data class EnrollmentSecret(
    val secretKey: String,
    val algorithm: String,
    val digits: Int,
    val interval: Int,
    val deadline: Long,
    val session: String,
    val auth: FirebaseAuth,
)
