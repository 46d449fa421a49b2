package stream

import com.google.protobuf.a_2
import rpc.Status

abstract class StreamCallback(val kind: Int) {
    abstract fun onClose(status: Status)
    abstract fun onMessage(message: a_2?)
}
