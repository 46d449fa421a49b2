package app.firestore.watch

import com.google.firebase.firestore.CredentialsProvider
import serializer.RemoteSerializer

class FirestoreClient(val credentials: CredentialsProvider, val serializer: RemoteSerializer)
