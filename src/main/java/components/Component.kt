package components

fun interface ComponentFactory {
    fun create(container: Any?): Any?
}

class Component(
    val name: String?,
    val providedTypes: Set<Class<*>>,
    val dependencies: Set<Class<*>>,
    val instantiation: Int,
    val type: Int,
    val factory: ComponentFactory,
    val publishedEvents: Set<Class<*>>,
)
