// Stand-in for a marker interface of Tink's shaded protobuf.
package com.google.crypto.tink.shaded.protobuf

interface B_2
