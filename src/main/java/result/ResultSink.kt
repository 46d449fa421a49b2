package result

/** Receives the one result of a request; the caller hands it in. */
interface ResultSink {
    fun success(result: Any?)
}
