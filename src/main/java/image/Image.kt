package image

import android.graphics.ImageDecoder
import handler.ListenerAdapter

/** Decodes into software memory, so the bitmap can be read back. */
class HeaderDecodedListener(val adapter: ListenerAdapter) : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
    }
}

/** What the caller knows of an image before it is decoded; decodeImage does not read it. */
class ImageInfo
