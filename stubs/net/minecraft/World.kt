// Stand-in for Minecraft 1.20.1's entities, entity types, registries, the client world, raycasts,
// particles and sounds (intermediary names). It keeps what calls set and records particles and
// sounds as readable lines; it simulates nothing else.
package net.minecraft

import com.mojang.authlib.GameProfile
import kotlin.math.cos
import kotlin.math.sin

open class class_1297(private val type: class_1299<*>, private val world: class_1937) {
    private val id = ++lastId
    /**
     * Seeded from the id, so rolls repeat between runs; the game's entity random is unseeded.
     */
    private val random = class_5819(id.toLong())
    private var pos = class_243.field_1353
    var field_6014 = 0.0
    var field_6036 = 0.0
    var field_5969 = 0.0
    var field_6012 = 0
    var yaw = 0f
    var pitch = 0f

    fun method_5628() = id
    fun method_5864() = type
    fun method_37908() = world
    fun method_6051() = random
    fun method_19538() = pos
    fun method_23317() = pos.field_1352
    fun method_23318() = pos.field_1351
    fun method_23321() = pos.field_1350
    /**
     * Eye height is always 0.85 of the height, so a player's is 1.53 rather than the game's 1.62.
     */
    fun method_23320() = pos.field_1351 + method_17682() * 0.85
    fun method_17681() = type.width
    fun method_17682() = type.height
    fun method_36454() = yaw
    /**
     * Fixed values here: never invisible, always alive.
     */
    fun method_5767() = false
    fun method_5805() = true
    fun method_5799() = world.method_8316(class_2338.method_49638(pos)).method_15769().not()

    /** The unit vector the entity looks along, from its yaw and pitch. */
    fun method_5828(tickDelta: Float): class_243 {
        val p = Math.toRadians(pitch.toDouble())
        val y = Math.toRadians(-yaw.toDouble())
        return class_243(sin(y) * cos(p), -sin(p), cos(y) * cos(p))
    }

    fun method_5814(x: Double, y: Double, z: Double) {
        pos = class_243(x, y, z)
    }

    /** tick: the game keeps the last tick's position and counts the entity's age. */
    open fun method_5773() {
        field_6014 = pos.field_1352
        field_6036 = pos.field_1351
        field_5969 = pos.field_1350
        field_6012++
    }

    private companion object {
        var lastId = 0
    }
}

open class class_1309(type: class_1299<*>, world: class_1937) : class_1297(type, world)

open class class_1657(world: class_1937, val profile: GameProfile) : class_1309(class_1299.field_6097, world) {
    var spectator = false
    fun method_7325() = spectator
}

class class_746(world: class_1937, profile: GameProfile) : class_1657(world, profile)

/** EntityType, its Builder and EntityFactory. */
class class_1299<T : class_1297>(private val factory: class_4049<T>, val width: Float, val height: Float) {
    fun method_5883(world: class_1937): T? = factory.create(this, world)

    fun interface class_4049<T : class_1297> {
        fun create(type: class_1299<T>, world: class_1937): T?
    }

    class class_1300<T : class_1297>(private val factory: class_4049<T>) {
        private var width = 0.6f
        private var height = 1.8f
        fun method_17687(width: Float, height: Float) = apply { this.width = width; this.height = height }
        fun method_5905(id: String) = class_1299(factory, width, height)

        companion object {
            fun <T : class_1297> method_5903(factory: class_4049<T>, group: class_1311) = class_1300(factory)
        }
    }

    companion object {
        val field_6097 = class_1299<class_1657>({ _, _ -> null }, 0.6f, 1.8f)
    }
}

enum class class_1311 { field_17715 }

class class_2378<T> {
    val entries = HashMap<class_2960, T>()

    companion object {
        fun <T> method_10230(registry: class_2378<in T>, id: class_2960, value: T): T = value.also { registry.entries[id] = it }
    }
}

object class_7923 {
    val field_41177 = class_2378<class_1299<*>>()
}

/** World: the entities in it, its solid blocks, water and light. */
open class class_1937 {
    val entities = ArrayList<class_1297>()
    val solid = HashSet<class_2338>()
    val water = HashSet<class_2338>()
    var light = 0

    fun method_8469(id: Int) = entities.firstOrNull { it.method_5628() == id }
    fun method_8316(pos: class_2338) = class_3610(pos !in water)
    /**
     * Every position has the same light level.
     */
    fun method_22339(pos: class_2338) = light

    /** raycast: steps along the ray an eighth of a block at a time until a solid block. */
    fun method_17742(context: class_3959): class_239 {
        val ray = context.end.method_1020(context.start)
        val steps = (ray.method_1033() * 8).toInt() + 1
        for (i in 0..steps) {
            if (class_2338.method_49638(context.start.method_1019(ray.method_1021(i / steps.toDouble()))) in solid)
                return class_239(class_239.class_240.field_1332)
        }
        return class_239(class_239.class_240.field_1333)
    }
}

/** ClientWorld: also records the particles and sounds it is asked for. */
class class_638 : class_1937() {
    val particles = ArrayList<String>()
    val sounds = ArrayList<String>()

    fun method_18112(): Iterable<class_1297> = entities
    fun method_18456() = entities.filterIsInstance<class_1657>()

    /**
     * Records a line of text instead of spawning a particle.
     */
    fun method_8406(type: String, x: Double, y: Double, z: Double, vx: Double, vy: Double, vz: Double) {
        particles += "$type at ${class_243(x, y, z)} moving ${class_243(vx, vy, vz)}"
    }

    fun method_8486(x: Double, y: Double, z: Double, sound: class_3414, category: class_3419, volume: Float, pitch: Float, distance: Boolean) {
        sounds += "$sound at ${class_243(x, y, z)} volume %.2f pitch %.2f".format(volume, pitch)
    }
}

class class_3610(private val empty: Boolean) {
    fun method_15769() = empty
}

class class_3959(val start: class_243, val end: class_243, shape: class_3960, fluid: class_242, entity: class_1297?) {
    enum class class_3960 { field_23142 }
    enum class class_242 { field_1348 }
}

class class_239(private val type: class_240) {
    fun method_17783() = type

    enum class class_240 { field_1333, field_1332 }
}

/** ParticleTypes, by their field names. */
object class_2398 {
    const val field_11247 = "particle_11247"
    const val field_11238 = "particle_11238"
    const val field_11202 = "particle_11202"
    const val field_11244 = "particle_11244"
}

class class_3414(private val id: String) {
    override fun toString() = id
}

class class_6880<T>(private val value: T) {
    fun comp_349() = value
}

/** SoundEvents, by their field names. */
object class_3417 {
    val field_15191 = class_3414("sound_15191")
    val field_15015 = class_6880(class_3414("sound_15015"))
    val field_19195 = class_3414("sound_19195")
}

enum class class_3419 { field_15248 }
