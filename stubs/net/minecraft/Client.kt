// Stand-in for Minecraft 1.20.1's client (intermediary names): MinecraftClient and its tick and frame,
// options, camera, key bindings, skins, sounds and packet buffers. Not the game; it renders, downloads
// and sends nothing, and it keeps what calls set so the mod's code can run.
package net.minecraft

import com.google.gson.JsonParser
import com.mojang.authlib.GameProfile
import com.mojang.authlib.minecraft.MinecraftProfileTexture
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents
import org.joml.Matrix4f
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID

class class_310 {
    var field_1687: class_638? = null
    var field_1724: class_746? = null
    var field_1719: class_1297? = null
    var field_1755: class_437? = null
    val field_1690 = class_315()
    val field_1773 = class_757()
    val field_1772 = class_327()
    private val sounds = class_1144()
    private val skins = class_1071()
    private val dispatcher = class_898()

    fun method_1488() = 0f
    fun method_1493() = field_1755?.method_25421() ?: false
    fun method_1483() = sounds
    fun method_1582() = skins
    fun method_1561() = dispatcher
    fun execute(task: Runnable) = task.run()

    /** setScreen: the stand-in window is 480 × 270 GUI pixels. */
    fun method_1507(screen: class_437?) {
        field_1755 = screen
        screen?.method_25423(this, 480, 270)
    }

    /** tick: the world's entities, then the mods' end-of-tick listeners. */
    fun method_1574() {
        field_1687?.entities?.forEach { it.method_5773() }
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach { it.onEndTick(this) }
    }

    companion object {
        private val instance = class_310()
        fun method_1551() = instance
    }
}

class class_315 {
    var perspective = class_5498.field_26664
    fun method_31044() = perspective
}

enum class class_5498 {
    field_26664;

    fun method_31034() = this == field_26664
}

class class_757 {
    private val camera = class_4184()
    fun method_19418() = camera

    /**
     * render: the world pass, drawing every entity but the camera's own in first person through the
     * dispatcher, then the HUD, whose draws it returns. The stand-in camera always looks north (−Z),
     * where the game's view rotation is none.
     */
    fun method_3192(tickDelta: Float, buffers: class_4597): class_332 {
        val mc = class_310.method_1551()
        val context = WorldRenderContext(Matrix4f().perspective(1.2f, 16f / 9f, 0.05f, 256f), camera)
        WorldRenderEvents.START.listeners.forEach { it.onStart(context) }
        val matrices = class_4587()
        for (entity in mc.field_1687!!.method_18112()) {
            if (entity == mc.field_1719 && mc.field_1690.method_31044().method_31034()) continue
            val at = entity.method_19538().method_1020(camera.method_19326())
            mc.method_1561().method_3954(entity, at.field_1352, at.field_1351, at.field_1350, entity.yaw, tickDelta, matrices, buffers, 0xF000F0)
        }
        WorldRenderEvents.END.listeners.forEach { it.onEnd(context) }
        val graphics = class_332(480, 270)
        HudRenderCallback.EVENT.listeners.forEach { it.onHudRender(graphics, tickDelta) }
        return graphics
    }
}

class class_4184 {
    var pos = class_243.field_1353
    fun method_19326() = pos
}

class class_304(translationKey: String, private val code: Int, category: String) {
    private var timesPressed = 0

    init {
        all += this
    }

    fun method_1436(): Boolean = if (timesPressed == 0) false else { timesPressed--; true }

    companion object {
        private val all = ArrayList<class_304>()

        /** onKeyPressed: a press of every binding on that key code. */
        fun method_1420(code: Int) = all.filter { it.code == code }.forEach { it.timesPressed++ }
    }
}

object class_1068 {
    fun method_4649() = class_2960("minecraft", "textures/entity/player/wide/steve.png")
    fun method_4650(id: UUID) = if (id.hashCode() and 1 == 0) "default" else "slim"
    fun method_4648(id: UUID) = if (method_4650(id) == "slim") class_2960("minecraft", "textures/entity/player/slim/alex.png") else method_4649()
}

/** PlayerSkinProvider: decodes the profile's textures property and answers at once, downloading nothing. */
class class_1071 {
    fun interface class_1072 {
        fun onSkinTextureAvailable(type: MinecraftProfileTexture.Type, id: class_2960, texture: MinecraftProfileTexture)
    }

    fun method_4652(profile: GameProfile, callback: class_1072, requireSecure: Boolean) {
        val value = profile.properties["textures"]?.value ?: return
        val json = JsonParser.parseString(String(Base64.getDecoder().decode(value))).asJsonObject
        val skin = json.getAsJsonObject("textures")?.getAsJsonObject("SKIN") ?: return
        val url = skin["url"].asString
        val model = skin.getAsJsonObject("metadata")?.get("model")?.asString
        val hash = MessageDigest.getInstance("SHA-1").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
        callback.onSkinTextureAvailable(MinecraftProfileTexture.Type.SKIN, class_2960("minecraft", "skins/$hash"),
            MinecraftProfileTexture(url, model?.let { mapOf("model" to it) }))
    }
}

class class_634

/** PacketByteBuf: what is written is read back in order; ints as varints. */
class class_2540 {
    private val data = ByteBuffer.allocate(256)
    private var read = 0

    fun writeBoolean(value: Boolean) = apply { data.put(if (value) 1 else 0) }
    fun writeLong(value: Long) = apply { data.putLong(value) }
    fun writeFloat(value: Float) = apply { data.putFloat(value) }
    fun readBoolean() = data.get(read++).toInt() != 0
    fun readLong() = data.getLong(read).also { read += 8 }
    fun readFloat() = data.getFloat(read).also { read += 4 }

    fun method_10804(value: Int) = apply {
        var rest = value
        while (rest and 0x7f.inv() != 0) {
            data.put((rest and 0x7f or 0x80).toByte())
            rest = rest ushr 7
        }
        data.put(rest.toByte())
    }

    fun method_10816(): Int {
        var value = 0
        var shift = 0
        while (true) {
            val byte = data.get(read++).toInt()
            value = value or (byte and 0x7f shl shift)
            if (byte and 0x80 == 0) return value
            shift += 7
        }
    }
}

data class class_1109(val sound: class_3414, val pitch: Float) {
    companion object {
        fun method_4758(sound: class_3414, pitch: Float) = class_1109(sound, pitch)
    }
}

/** SoundManager: records what it is asked to play. */
class class_1144 {
    val played = ArrayList<class_1109>()
    fun method_4873(sound: class_1109) {
        played += sound
    }
}
