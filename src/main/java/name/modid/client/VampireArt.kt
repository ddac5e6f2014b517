package name.modid.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_332
import kotlin.math.abs
import kotlin.math.roundToInt

/** Small pixel-art pieces for the mod's screens. */
@Environment(EnvType.CLIENT)
object VampireArt {
    fun argb(alpha: Int, rgb: Int) = (alpha shl 24) or (rgb and 0xffffff)

    fun px(graphics: class_332, x: Int, y: Int, colour: Int) = graphics.method_25294(x, y, x + 1, y + 1, colour)

    fun rivet(graphics: class_332, x: Int, y: Int, colour: Int) = graphics.method_25294(x, y, x + 2, y + 2, colour)

    /** A diamond of radius r around cx, cy. */
    fun gem(graphics: class_332, cx: Int, cy: Int, r: Int, colour: Int) {
        for (dy in -r..r) {
            val half = r - abs(dy)
            graphics.method_25294(cx - half, cy + dy, cx + half + 1, cy + dy + 1, colour)
        }
    }

    /** From a to b by t, channel by channel. */
    fun lerp(a: Int, b: Int, t: Float): Int {
        var out = 0
        for (shift in 0..24 step 8) {
            val from = (a ushr shift) and 0xff
            val to = (b ushr shift) and 0xff
            out = out or ((from + (to - from) * t).roundToInt() shl shift)
        }
        return out
    }
}
