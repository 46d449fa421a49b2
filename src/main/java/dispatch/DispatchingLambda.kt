package dispatch

import components.Component
import components.ComponentFactory

/** A component factory that creates through the original component's factory. */
class DispatchingLambda(val kind: Int, val name: String, val original: Component) : ComponentFactory {
    override fun create(container: Any?) = original.factory.create(container)
}
