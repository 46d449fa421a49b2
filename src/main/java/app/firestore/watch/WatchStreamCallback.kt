/*
 * Gathers the results of a streamed pipeline query and completes a pending result once the stream
 * closes. onMessage runs once per response. It keeps the latest execution time and appends one
 * e0_2 per result to listenContext.c. onClose then completes listenContext.b. On success it passes
 * a c0_2 built from that execution time and the gathered list, and on failure it passes an
 * exception made from the status.
 */
package app.firestore.watch

import rpc.Status

import stream.PipelineResponse
import stream.StreamCallback

import com.google.firebase.firestore.H_2
import com.google.firebase.firestore.b0_2
import com.google.firebase.firestore.c0_2
import com.google.firebase.firestore.e0_2
import com.google.firebase.firestore.o_2
import com.google.protobuf.a_2

import remote.StatusErrors
import serializer.RemoteSerializer
import time.Timestamp
import util.Strings

class WatchStreamCallback(
    private val client: FirestoreClient,
    private val listenContext: b0_2,
) : StreamCallback(0) {
    /**
     * Each response that carries an execution time overwrites this, so the last one wins. It must
     * be set by some message before an OK close, because reading an unset lateinit property
     * throws.
     */
    private lateinit var executionTime: Timestamp

    override fun onClose(status: Status) {
        if (status.isOk()) {
            listenContext.b.setResult(c0_2(executionTime, listenContext.c))
        } else {
            val e = StatusErrors.exceptionFromStatus(status)
            // An UNAUTHENTICATED status makes the client invalidate its credential token before
            // the exception is handed to listenContext.b.
            if (e.a === H_2.UNAUTHENTICATED)
                client.credentials.invalidateToken()
            listenContext.b.setException(e)
        }
    }

    override fun onMessage(message: a_2?) {
        val response = message as PipelineResponse
        if (response.hasExecutionTime()) executionTime = RemoteSerializer.decodeTimestamp(response.getExecutionTime())

        for (result in response.getResultsList()) {
            val name = result.getName()
            // A null or empty name gives a null key, and the e0_2 below then gets null in place of
            // an o_2.
            val key = if (Strings.isNullOrEmpty(name)) null else client.serializer.decodeKey(name)
            val createTime = if (result.hasCreateTime()) RemoteSerializer.decodeTimestamp(result.getCreateTime()) else null
            val updateTime = if (result.hasUpdateTime()) RemoteSerializer.decodeTimestamp(result.getUpdateTime()) else null
            listenContext.c.add(
                e0_2(
                    listenContext.a,
                    key?.let { o_2(it, listenContext.d.a) },
                    result.getFieldsMap(),
                    createTime,
                    updateTime
                )
            )
        }
    }
}
