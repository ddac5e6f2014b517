// Stand-in for Minecraft 1.20.1's entity rendering (intermediary names): the matrix stack, model
// parts and models, renderers and their dispatcher. Transforms are worked out for real; instead of
// drawing, a vertex consumer keeps the vertices it is given.
package net.minecraft

import name.modid.client.mixin.AgeableListModelAccessor
import name.modid.client.mixin.ModelPartAccessor
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback
import org.joml.Matrix4f
import org.joml.Quaternionf
import org.joml.Vector3f
import java.util.Optional

/**
 * Entries keep only a position matrix; the game's entries also keep a normal matrix, which scaling
 * and rotation update.
 */
class class_4587 {
    private val stack = ArrayDeque(listOf(class_4665(Matrix4f())))

    fun method_22903() = stack.addLast(class_4665(Matrix4f(method_23760().method_23761())))
    fun method_22909() = stack.removeLast()
    fun method_23760() = stack.last()
    fun method_46416(x: Float, y: Float, z: Float) = method_23760().method_23761().translate(x, y, z)
    fun method_22904(x: Double, y: Double, z: Double) = method_46416(x.toFloat(), y.toFloat(), z.toFloat())
    fun method_22905(x: Float, y: Float, z: Float) = method_23760().method_23761().scale(x, y, z)
    fun method_22907(rotation: Quaternionf) = method_23760().method_23761().rotate(rotation)

    class class_4665(private val position: Matrix4f) {
        fun method_23761() = position
    }
}

fun interface class_4597 {
    fun getBuffer(layer: class_1921): class_4588
}

/** VertexConsumer: keeps each vertex's position and colour. */
class class_4588 {
    val vertices = ArrayList<FloatArray>()

    /**
     * Keeps only position and colour, dropping the texture coordinates, overlay, light and normal
     * that the game writes.
     */
    fun method_23919(x: Float, y: Float, z: Float, r: Float, g: Float, b: Float, a: Float, u: Float, v: Float,
                     overlay: Int, light: Int, nx: Float, ny: Float, nz: Float) {
        vertices += floatArrayOf(x, y, z, r, g, b, a)
    }
}

data class class_1921(val texture: class_2960) {
    companion object {
        fun method_23578(texture: class_2960) = class_1921(texture)
    }
}

object class_4608 {
    const val field_21444 = 0xA0000
}

/** ModelPart: a pivot, angles, visibility, cuboids and named children. */
class class_630(private val cuboids: List<class_628>, private val children: Map<String, class_630> = emptyMap()) : ModelPartAccessor {
    var field_3657 = 0f
    var field_3656 = 0f
    var field_3655 = 0f
    var field_3654 = 0f
    var field_3675 = 0f
    var field_3674 = 0f
    var field_3665 = true

    override fun `tvd$getCubes`() = cuboids
    fun method_41919(name: String) = name in children
    fun method_32086(name: String) = children[name] ?: throw NoSuchElementException("Can't find part $name")
    fun method_32084() = class_5603(field_3657, field_3656, field_3655, field_3654, field_3675, field_3674)

    fun method_32085(t: class_5603) {
        method_2851(t.pivotX, t.pivotY, t.pivotZ)
        method_33425(t.pitch, t.yaw, t.roll)
    }

    fun method_2851(x: Float, y: Float, z: Float) {
        field_3657 = x; field_3656 = y; field_3655 = z
    }

    fun method_33425(pitch: Float, yaw: Float, roll: Float) {
        field_3654 = pitch; field_3675 = yaw; field_3674 = roll
    }

    /** This part and all below it. */
    fun traverse(): List<class_630> = listOf(this) + children.values.flatMap { it.traverse() }

    /** rotate: moves to the pivot, in sixteenths of a block, and turns by the angles. */
    fun method_22703(matrices: class_4587) {
        matrices.method_46416(field_3657 / 16f, field_3656 / 16f, field_3655 / 16f)
        matrices.method_22907(Quaternionf().rotationZYX(field_3674, field_3675, field_3654))
    }

    /** render: each cuboid's eight corners, then the children, unless hidden. */
    fun method_22698(matrices: class_4587, vertices: class_4588, light: Int, overlay: Int) {
        if (!field_3665) return
        matrices.method_22903()
        method_22703(matrices)
        val matrix = matrices.method_23760().method_23761()
        // Emits each cuboid's eight corners once, where the game emits four vertices per face,
        // each with texture coordinates and a normal.
        for (c in cuboids) for (x in listOf(c.field_3645, c.field_3648)) for (y in listOf(c.field_3644, c.field_3647)) for (z in listOf(c.field_3643, c.field_3646)) {
            val p = matrix.transformPosition(x / 16f, y / 16f, z / 16f, Vector3f())
            vertices.method_23919(p.x, p.y, p.z, 1f, 1f, 1f, 1f, 0f, 0f, overlay, light, 0f, 1f, 0f)
        }
        children.values.forEach { it.method_22698(matrices, vertices, light, overlay) }
        matrices.method_22909()
    }

    /** Cuboid, from its corner and size. */
    class class_628(x: Float, y: Float, z: Float, sizeX: Float, sizeY: Float, sizeZ: Float) {
        val field_3645 = x
        val field_3644 = y
        val field_3643 = z
        val field_3648 = x + sizeX
        val field_3647 = y + sizeY
        val field_3646 = z + sizeZ
    }
}

data class class_5603(val pivotX: Float, val pivotY: Float, val pivotZ: Float, val pitch: Float, val yaw: Float, val roll: Float)

abstract class class_583<T : class_1297> {
    abstract fun method_2828(matrices: class_4587, vertices: class_4588, light: Int, overlay: Int, r: Float, g: Float, b: Float, a: Float)
}

/** AnimalModel: head parts, then body parts. */
abstract class class_4592<T : class_1297> : class_583<T>(), AgeableListModelAccessor {
    protected abstract fun method_22946(): Iterable<class_630>
    protected abstract fun method_22948(): Iterable<class_630>
    override fun `tvd$headParts`() = method_22946()

    /**
     * Colour arguments are dropped and baby models are not scaled, unlike the game.
     */
    override fun method_2828(matrices: class_4587, vertices: class_4588, light: Int, overlay: Int, r: Float, g: Float, b: Float, a: Float) {
        (method_22946() + method_22948()).forEach { it.method_22698(matrices, vertices, light, overlay) }
    }
}

interface class_3882 {
    fun method_2838(): class_630
}

/** BipedEntityModel: head, hat and body of a root part. */
open class class_572<T : class_1309>(root: class_630) : class_4592<T>(), class_3882 {
    val field_3398 = root.method_32086("head")
    val field_3394 = root.method_32086("hat")
    val field_3391 = root.method_32086("body")
    override fun method_2838() = field_3398
    override fun method_22946() = listOf(field_3398)
    override fun method_22948() = listOf(field_3391, field_3394)
}

/**
 * thinArms is ignored, and the game's player model sleeves, jacket and trouser layers are absent
 * here.
 */
class class_591<T : class_1309>(root: class_630, thinArms: Boolean) : class_572<T>(root)

abstract class class_5597<E : class_1297> : class_583<E>() {
    abstract fun method_32008(): class_630

    fun method_41909(name: String): Optional<class_630> =
        Optional.ofNullable(method_32008().traverse().firstOrNull { it.method_41919(name) }?.method_32086(name))

    override fun method_2828(matrices: class_4587, vertices: class_4588, light: Int, overlay: Int, r: Float, g: Float, b: Float, a: Float) =
        method_32008().method_22698(matrices, vertices, light, overlay)
}

/** EntityModelLayer: here, what builds the layer's parts. */
class class_5601(val build: () -> class_630)

/** EntityModelLayers: the player's head and hat (8 × 8 × 8 above the neck) and body. */
object class_5602 {
    private fun cube(x: Float, y: Float, z: Float, sx: Float, sy: Float, sz: Float) = class_630(listOf(class_630.class_628(x, y, z, sx, sy, sz)))
    private fun player() = class_630(emptyList(), mapOf(
        "head" to cube(-4f, -8f, -4f, 8f, 8f, 8f), "hat" to cube(-4f, -8f, -4f, 8f, 8f, 8f), "body" to cube(-4f, 0f, -2f, 8f, 12f, 4f)))

    val field_27577 = class_5601(::player)
    val field_27581 = class_5601(::player)
}

/** EntityRendererFactory and its Context. */
fun interface class_5617<T : class_1297> {
    fun create(context: class_5618): class_897<T>

    class class_5618(val dispatcher: class_898) {
        fun method_32167(layer: class_5601) = layer.build()
    }
}

abstract class class_897<T : class_1297>(context: class_5617.class_5618) {
    protected val field_4676 = context.dispatcher
    /**
     * Stays 0, since the living renderer ignores its shadow argument, which the game keeps as the
     * shadow radius.
     */
    protected var field_4673 = 0f

    /**
     * Empty here; the game's version draws the name tag when one should show.
     */
    open fun method_3936(entity: T, yaw: Float, partialTick: Float, poseStack: class_4587, buffer: class_4597, light: Int) {}
    abstract fun method_3931(entity: T): class_2960
}

interface class_3883<T : class_1297, M : class_583<T>> {
    fun method_4038(): M
    fun method_3931(entity: T): class_2960
}

abstract class class_3887<T : class_1297, M : class_583<T>>(private val context: class_3883<T, M>) {
    fun method_17165() = context.method_4038()
    abstract fun method_4199(matrices: class_4587, buffers: class_4597, light: Int, entity: T, limbAngle: Float, limbDistance: Float,
                             tickDelta: Float, animationProgress: Float, headYaw: Float, headPitch: Float)
}

/** LivingEntityRenderer: turns to the body's yaw, flips into model space, draws the model, then its features. */
abstract class class_922<T : class_1309, M : class_583<T>>(context: class_5617.class_5618, protected var field_4737: M, shadow: Float) :
    class_897<T>(context), class_3883<T, M> {
    private val features = ArrayList<class_3887<T, M>>()

    override fun method_4038() = field_4737
    fun method_4046(feature: class_3887<T, M>) = features.add(feature)

    override fun method_3936(entity: T, yaw: Float, partialTick: Float, poseStack: class_4587, buffer: class_4597, light: Int) =
        method_4054(entity, yaw, partialTick, poseStack, buffer, light)

    fun method_4054(entity: T, yaw: Float, tickDelta: Float, matrices: class_4587, buffers: class_4597, light: Int) {
        matrices.method_22903()
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f - yaw))
        matrices.method_22905(-1f, -1f, 1f)
        matrices.method_46416(0f, -1.501f, 0f)
        val vertices = buffers.getBuffer(class_1921.method_23578(method_3931(entity)))
        field_4737.method_2828(matrices, vertices, light, class_4608.field_21444, 1f, 1f, 1f, 1f)
        // Limb angle, limb distance and head yaw are fixed at 0, head pitch is not interpolated,
        // and model angles are never set from the entity, unlike the game.
        for (feature in features) feature.method_4199(matrices, buffers, light, entity, 0f, 0f, tickDelta, entity.field_6012 + tickDelta, 0f, entity.pitch)
        matrices.method_22909()
        super.method_3936(entity, yaw, tickDelta, matrices, buffers, light)
    }
}

class class_1007(context: class_5617.class_5618, slim: Boolean) :
    class_922<class_1657, class_591<class_1657>>(context, class_591(context.method_32167(if (slim) class_5602.field_27581 else class_5602.field_27577), slim), 0.5f) {
    override fun method_3931(entity: class_1657) = class_1068.method_4648(entity.profile.id)
}

/**
 * EntityRenderDispatcher: builds each type's renderer once, from the factories registered with
 * Fabric's registry (players get a PlayerEntityRenderer), and lets mods add features to living ones.
 */
@Suppress("UNCHECKED_CAST")
class class_898 {
    private val renderers = HashMap<class_1299<*>, class_897<*>>()
    private val context = class_5617.class_5618(this)

    fun <T : class_1297> method_3953(entity: T): class_897<in T> = renderers.getOrPut(entity.method_5864()) {
        // Built on first request, not on reload, and players always get the wide-armed model,
        // where the game picks by skin.
        val renderer = if (entity is class_1657) class_1007(context, false) else EntityRendererRegistry.factories.getValue(entity.method_5864()).create(context)
        if (renderer is class_922<*, *>) LivingEntityFeatureRendererRegistrationCallback.EVENT.listeners.forEach {
            it.registerRenderers(entity.method_5864() as class_1299<out class_1309>, renderer, { f -> (renderer as class_922<class_1309, class_583<class_1309>>).method_4046(f as class_3887<class_1309, class_583<class_1309>>) }, context)
        }
        renderer
    } as class_897<in T>

    /** render: at x, y, z from the camera. */
    fun <T : class_1297> method_3954(entity: T, x: Double, y: Double, z: Double, yaw: Float, tickDelta: Float, matrices: class_4587, buffers: class_4597, light: Int) {
        // No render offset, shadow, fire or hitbox is applied, unlike the game.
        matrices.method_22903()
        matrices.method_22904(x, y, z)
        method_3953(entity).method_3936(entity, yaw, tickDelta, matrices, buffers, light)
        matrices.method_22909()
    }
}
