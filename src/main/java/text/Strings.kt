package text

object Strings {
    fun concat(vararg parts: String) = parts.joinToString("")
}
