package name.modid.client

import name.modid.TvdVampires
import name.modid.vampire.Reputation
import name.modid.vampire.Vampirism
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_1657
import net.minecraft.class_310
import java.util.WeakHashMap

/** The client's copy of what the server says about vampires and about your standing. */
@Environment(EnvType.CLIENT)
object ClientVampire {
    /** Your two tallies, the worn title's ordinal (or -1), and whether the nightmare title is taken. */
    data class Standing(val villages: Int, val vampires: Int, val originalsKilled: Int, val title: Int, val nightmareTaken: Boolean)

    /** 0 shows titles in chat to no one, 1 to everyone, 2 to vampires. */
    class Settings(var titleInChat: Int = 1)

    var standing = Reputation.NONE
    val settings = Settings()
    /** The player whose gaze is on you, if any. */
    var gazerId: Int? = null
    /** Per player: the 8×8 eye mask and the eyes' glow. */
    private val eyes = WeakHashMap<class_1657, Pair<Long, Float>>()

    private val player get() = class_310.method_1551().field_1724

    val original get() = player?.let(Vampirism::isOriginal) ?: false

    fun localIsVampire() = player?.let(Vampirism::isVampire) ?: false

    fun eyeMaskOf(player: class_1657): Long? = eyes[player]?.first

    fun eyeGlowOf(player: class_1657) = eyes[player]?.second ?: 0f

    fun pushToPlayer() {
        player?.let { Reputation.set(it, standing) }
    }

    fun register() {
        ClientPlayNetworking.registerGlobalReceiver(TvdVampires.id("vampire")) { client, _, buf, _ ->
            val id = buf.method_10816()
            val vampire = buf.readBoolean()
            val original = buf.readBoolean()
            val gazing = buf.readBoolean()
            val eyeMask = buf.readLong()
            val eyeGlow = buf.readFloat()
            client.execute {
                val target = client.field_1687?.method_8469(id) as? class_1657 ?: return@execute
                Vampirism.set(target, vampire, original)
                eyes[target] = eyeMask to eyeGlow
                if (gazing) gazerId = id else if (gazerId == id) gazerId = null
            }
        }
        ClientPlayNetworking.registerGlobalReceiver(TvdVampires.id("standing")) { client, _, buf, _ ->
            val received = Standing(buf.method_10816(), buf.method_10816(), buf.method_10816(), buf.method_10816(), buf.readBoolean())
            val titleInChat = buf.method_10816()
            client.execute {
                standing = received
                settings.titleInChat = titleInChat
                pushToPlayer()
            }
        }
    }
}
