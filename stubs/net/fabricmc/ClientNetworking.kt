// Stand-in for Fabric API's client networking v1: packets to the server are kept in a list, and
// deliver() hands a server's packet to the receiver registered for its channel, as the game would.
package net.fabricmc.fabric.api.client.networking.v1

import net.fabricmc.fabric.api.event.Event
import net.fabricmc.fabric.api.networking.v1.PacketSender
import net.minecraft.*

object ClientPlayNetworking {
    val sent = ArrayList<Pair<class_2960, class_2540>>()
    private val receivers = HashMap<class_2960, PlayChannelHandler>()

    fun send(channel: class_2960, buf: class_2540) {
        sent += channel to buf
    }

    fun registerGlobalReceiver(channel: class_2960, handler: PlayChannelHandler) = receivers.put(channel, handler) == null

    fun deliver(channel: class_2960, buf: class_2540) =
        receivers.getValue(channel).receive(class_310.method_1551(), class_634(), buf, object : PacketSender {})

    fun interface PlayChannelHandler {
        fun receive(client: class_310, handler: class_634, buf: class_2540, responseSender: PacketSender)
    }
}

object ClientPlayConnectionEvents {
    val DISCONNECT = Event<Disconnect>()

    fun interface Disconnect {
        fun onPlayDisconnect(handler: class_634, client: class_310)
    }
}
