package names

interface NameResolver {
    fun resolveName(name: String, prefix: String?): String?
}
