// Stand-in for the Play services remote call: it runs against a client and completes a task.
package com.google.android.gms.common.api.internal

interface RemoteCall<A, B> {
    fun accept(client: A, completion: B)
}
