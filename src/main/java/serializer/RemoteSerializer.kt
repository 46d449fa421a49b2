package serializer

import time.Timestamp

class RemoteSerializer {
    /** Turns "projects/P/databases/D/documents/rest" into the document key "rest". */
    fun decodeKey(name: String): String {
        val parts = name.split("/", limit = 6)
        require(parts.size == 6 && parts[0] == "projects" && parts[2] == "databases" && parts[4] == "documents") {
            "Invalid document name: $name"
        }
        return parts[5]
    }

    companion object {
        fun decodeTimestamp(t: com.google.protobuf.Timestamp) = Timestamp(t.seconds, t.nanos)
    }
}
