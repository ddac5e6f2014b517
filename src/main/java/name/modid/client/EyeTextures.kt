package name.modid.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/** Eye masks: 8×8 texels of the face, one bit each, row by row. */
@Environment(EnvType.CLIENT)
object EyeTextures {
    fun isLit(mask: Long, x: Int, y: Int) = (mask ushr (y * 8 + x)) and 1L != 0L
}
