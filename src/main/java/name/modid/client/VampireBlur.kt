package name.modid.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1309

/** The blur of a vampire moving at speed. */
@Environment(EnvType.CLIENT)
object VampireBlur {
    /** From half strength, the blur hides the name. */
    fun hidesName(entity: class_1309) = VampireSpeedEffects.strength(entity) >= 0.5f
}
