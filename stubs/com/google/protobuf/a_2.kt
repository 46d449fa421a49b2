// Stand-ins for protobuf types: a_2 is the message base, Q_2 a marker interface.
package com.google.protobuf

open class a_2

interface Q_2
