package util

object Strings {
    fun isNullOrEmpty(s: String?) = s.isNullOrEmpty()
}
