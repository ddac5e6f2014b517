package name.modid

import example.join
import name.modid.client.TvdVampiresClient
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.*

/** The stand-in game with the mod loaded once, as Fabric Loader would, and a new world for each test. */
object Game {
    val client: class_310 = class_310.method_1551()
    lateinit var world: class_638
    lateinit var me: class_746

    init {
        TvdVampires.onInitialize()
        TvdVampiresClient.onInitializeClient()
    }

    /** Leaves the last world and joins a new one, with you at the camera. */
    fun start() {
        ClientPlayConnectionEvents.DISCONNECT.listeners.forEach { it.onPlayDisconnect(class_634(), client) }
        world = class_638()
        me = join(world)
        client.method_1507(null)
        ClientPlayNetworking.sent.clear()
    }
}
