package stream

import com.google.protobuf.Timestamp
import com.google.protobuf.Value
import com.google.protobuf.a_2

class PipelineResponse(private val executionTime: Timestamp?, private val results: List<Result>) : a_2() {
    fun hasExecutionTime() = executionTime != null
    fun getExecutionTime(): Timestamp = executionTime ?: Timestamp.getDefaultInstance()
    fun getResultsList() = results

    class Result(
        private val name: String,
        private val fields: Map<String, Value>,
        private val createTime: Timestamp? = null,
        private val updateTime: Timestamp? = null,
    ) {
        fun getName() = name
        fun getFieldsMap() = fields
        fun hasCreateTime() = createTime != null
        fun getCreateTime(): Timestamp = createTime ?: Timestamp.getDefaultInstance()
        fun hasUpdateTime() = updateTime != null
        fun getUpdateTime(): Timestamp = updateTime ?: Timestamp.getDefaultInstance()
    }
}
