// Stand-ins for the Firestore pipeline types: the listen context (b0_2), the pipeline that holds
// the firestore instance, the snapshot (c0_2), a result (e0_2) and a document reference (o_2).
package com.google.firebase.firestore

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.protobuf.Value
import time.Timestamp

class b0_2(val a: Any, val b: TaskCompletionSource<c0_2>, val c: MutableList<e0_2>, val d: Pipeline) {
    class Pipeline(val a: Any)
}

data class c0_2(val executionTime: Timestamp, val results: List<e0_2>)

data class e0_2(val firestore: Any, val ref: o_2?, val fields: Map<String, Value>, val createTime: Timestamp?, val updateTime: Timestamp?)

data class o_2(val key: String, val firestore: Any)
