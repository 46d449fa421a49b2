// Stand-in for Firebase's component registrar: the caller hands in its components.
package com.google.firebase.components

import components.Component

interface ComponentRegistrar {
    val components: List<Component>
}
