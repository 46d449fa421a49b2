// Stand-in for Kotlin's class reference: it holds its Java class.
package kotlin.jvm.internal

class d_2(val a: Class<*>)
