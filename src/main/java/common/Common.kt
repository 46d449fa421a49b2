package common

abstract class BaseClient {
    abstract fun getService(): Any
}

object Checks {
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException("null reference")

    fun checkNotEmpty(value: String?): String =
        if (value.isNullOrEmpty()) throw IllegalArgumentException("Given String is empty or null") else value
}
