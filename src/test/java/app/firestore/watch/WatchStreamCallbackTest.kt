package app.firestore.watch

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.*
import com.google.protobuf.*
import org.junit.Assert.*
import org.junit.Test
import rpc.Status
import serializer.RemoteSerializer
import stream.PipelineResponse
import stream.PipelineResponse.Result

class WatchStreamCallbackTest {
    private val client = FirestoreClient(CredentialsProvider("token"), RemoteSerializer())
    private val task = TaskCompletionSource<c0_2>()
    private val callback = WatchStreamCallback(client, b0_2("db", task, mutableListOf(), b0_2.Pipeline("db")))
    private fun time(seconds: Long) = Timestamp.newBuilder().setSeconds(seconds).setNanos(7).build()
    private val value = Value.newBuilder().setStringValue("v").build()

    @Test fun okCloseHandsOverEveryResultWithTheLastExecutionTime() {
        callback.onMessage(PipelineResponse(time(1), listOf(
            Result("projects/p/databases/d/documents/cities/sf", mapOf("name" to value), time(2), time(3)),
            Result("", emptyMap()))))
        callback.onMessage(PipelineResponse(time(4), listOf(Result("projects/p/databases/d/documents/cities/la", emptyMap()))))
        callback.onMessage(PipelineResponse(null, emptyList()))
        callback.onClose(Status(H_2.OK))
        val snapshot = task.task.result
        assertEquals(time.Timestamp(4, 7), snapshot.executionTime)
        assertEquals(listOf("cities/sf", null, "cities/la"), snapshot.results.map { it.ref?.key })
        val first = snapshot.results[0]
        assertEquals(Triple(mapOf("name" to value), time.Timestamp(2, 7), time.Timestamp(3, 7)), Triple(first.fields, first.createTime, first.updateTime))
        assertNull(snapshot.results[1].createTime ?: snapshot.results[1].updateTime)
    }

    @Test fun errorCloseFailsWithTheStatusCodeAndOnlyUnauthenticatedDropsTheToken() {
        callback.onClose(Status(H_2.UNAVAILABLE, "down"))
        assertEquals(H_2.UNAVAILABLE, (task.task.exception as FirestoreException).a)
        assertEquals("token", client.credentials.token)
        val other = TaskCompletionSource<c0_2>()
        WatchStreamCallback(client, b0_2("db", other, mutableListOf(), b0_2.Pipeline("db"))).onClose(Status(H_2.UNAUTHENTICATED))
        assertEquals(H_2.UNAUTHENTICATED, (other.task.exception as FirestoreException).a)
        assertNull(client.credentials.token)
    }
}
