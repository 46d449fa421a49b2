package paths

import bytes.Buffer
import bytes.Path
import okio.Path.Companion.toPath

object PathUtils {
    fun toPath(buffer: Buffer, normalize: Boolean): Path = buffer.readUtf8().toPath(normalize)
}
