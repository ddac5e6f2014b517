package name.modid.client

import name.modid.TvdVampires
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1921
import net.minecraft.class_4587
import net.minecraft.class_4588
import net.minecraft.class_4597
import net.minecraft.class_4608
import org.joml.Matrix4f
import org.joml.Vector3f

/** The cut below a severed head. */
@Environment(EnvType.CLIENT)
object NeckStump {
    private val TEXTURE = TvdVampires.id("textures/misc/neck_stump.png")
    private const val FLESH = 0x8a1a14
    private const val BONE = 0xe8dcc0

    /**
     * A square at the origin, `size * 4 / 16` blocks across, facing down: in [colour], or in flesh
     * with a pale bone at its centre when [flesh].
     */
    fun render(poseStack: class_4587, buffers: class_4597, light: Int, size: Float, colour: Int?, flesh: Boolean) {
        val consumer = buffers.getBuffer(class_1921.method_23578(TEXTURE))
        val matrix = poseStack.method_23760().method_23761()
        val half = size * 2f / 16f
        square(consumer, matrix, half, 0f, if (flesh || colour == null) FLESH else colour, light)
        // A hair lower, so the bone shows over the flesh.
        if (flesh) square(consumer, matrix, half / 3f, -0.001f, BONE, light)
    }

    private fun square(consumer: class_4588, matrix: Matrix4f, half: Float, y: Float, rgb: Int, light: Int) {
        val r = (rgb shr 16 and 0xff) / 255f
        val g = (rgb shr 8 and 0xff) / 255f
        val b = (rgb and 0xff) / 255f
        for ((x, z) in listOf(-half to -half, half to -half, half to half, -half to half)) {
            val p = matrix.transformPosition(x, y, z, Vector3f())
            consumer.method_23919(p.x, p.y, p.z, r, g, b, 1f, x / half / 2f + 0.5f, z / half / 2f + 0.5f, class_4608.field_21444, light, 0f, -1f, 0f)
        }
    }
}
