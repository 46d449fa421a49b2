package engine

import messaging.MessageHandler
import messaging.Reply
import java.nio.ByteBuffer

/** Hands each message to its channel's handler in process; without a handler the reply is null. */
class MessageDispatcher {
    private val handlers = HashMap<String, MessageHandler>()

    fun setMessageHandler(channel: String, handler: MessageHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    fun send(channel: String, message: ByteBuffer?, callback: Reply?) {
        val handler = handlers[channel] ?: return callback?.reply(null) ?: Unit
        handler.onMessage(message, callback ?: Reply {})
    }
}
