package messaging

import java.nio.ByteBuffer

fun interface Reply {
    fun reply(reply: ByteBuffer?)
}

fun interface MessageHandler {
    fun onMessage(message: ByteBuffer?, reply: Reply)
}

interface Messenger {
    fun send(channel: String, message: ByteBuffer?)
    fun send(channel: String, message: ByteBuffer?, callback: Reply?)
    fun setMessageHandler(channel: String, handler: MessageHandler?)
}
