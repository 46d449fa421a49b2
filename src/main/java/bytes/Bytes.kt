package bytes

typealias Buffer = okio.Buffer
typealias Path = okio.Path
