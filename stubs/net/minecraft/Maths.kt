// Stand-in for Minecraft 1.20.1's maths and small utilities (intermediary names): vectors, block
// positions, MathHelper, RotationAxis, Util, Random and Identifier. Not the game; enough to run the mod.
package net.minecraft

import org.joml.Quaternionf
import kotlin.math.floor
import kotlin.math.sqrt

/** Vec3d. */
class class_243(val field_1352: Double, val field_1351: Double, val field_1350: Double) {
    fun method_1031(x: Double, y: Double, z: Double) = class_243(field_1352 + x, field_1351 + y, field_1350 + z)
    fun method_1019(v: class_243) = method_1031(v.field_1352, v.field_1351, v.field_1350)
    fun method_1020(v: class_243) = method_1031(-v.field_1352, -v.field_1351, -v.field_1350)
    fun method_1021(k: Double) = class_243(field_1352 * k, field_1351 * k, field_1350 * k)
    fun method_1026(v: class_243) = field_1352 * v.field_1352 + field_1351 * v.field_1351 + field_1350 * v.field_1350
    fun method_1033() = sqrt(method_1026(this))
    fun method_1029() = method_1033().let { if (it < 1e-4) field_1353 else method_1021(1 / it) }
    fun method_1022(v: class_243) = method_1020(v).method_1033()
    override fun toString() = "(%.2f, %.2f, %.2f)".format(field_1352, field_1351, field_1350)

    companion object {
        val field_1353 = class_243(0.0, 0.0, 0.0)
    }
}

data class class_2338(val x: Int, val y: Int, val z: Int) {
    companion object {
        fun method_49637(x: Double, y: Double, z: Double) = class_2338(floor(x).toInt(), floor(y).toInt(), floor(z).toInt())
        fun method_49638(v: class_243) = method_49637(v.field_1352, v.field_1351, v.field_1350)
    }
}

object class_3532 {
    fun method_15363(value: Float, min: Float, max: Float) = if (value < min) min else minOf(value, max)
    fun method_16439(delta: Float, start: Float, end: Float) = start + delta * (end - start)
}

fun interface class_7833 {
    fun rotation(radians: Float): Quaternionf
    fun rotationDegrees(degrees: Float) = rotation(Math.toRadians(degrees.toDouble()).toFloat())

    companion object {
        val field_40714 = class_7833 { Quaternionf().rotationX(it) }
        val field_40716 = class_7833 { Quaternionf().rotationY(it) }
        val field_40718 = class_7833 { Quaternionf().rotationZ(it) }
    }
}

object class_156 {
    fun method_658() = System.nanoTime() / 1_000_000
}

/**
 * Built directly from a seed here; in the game this type is an interface whose instances come from
 * its create factories.
 */
class class_5819(seed: Long) {
    private val random = java.util.Random(seed)
    fun method_43058() = random.nextDouble()
    fun method_43057() = random.nextFloat()
}

data class class_2960(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"
}
