package name.modid.client

import name.modid.TvdVampires
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking

/** What has been done to bodies, by entity id: beheaded, or staked (a stake left in the body). */
@Environment(EnvType.CLIENT)
object VampireActions {
    /** Per entity id: headless, staked. */
    private val bodies = HashMap<Int, Pair<Boolean, Boolean>>()

    fun isHeadless(id: Int) = bodies[id]?.first ?: false

    fun hasStump(id: Int) = bodies[id]?.second ?: false

    fun register() {
        ClientPlayNetworking.registerGlobalReceiver(TvdVampires.id("body")) { client, _, buf, _ ->
            val id = buf.method_10816()
            val body = buf.readBoolean() to buf.readBoolean()
            client.execute { bodies[id] = body }
        }
    }
}
