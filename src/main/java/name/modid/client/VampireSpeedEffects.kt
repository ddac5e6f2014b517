package name.modid.client

import name.modid.vampire.Vampirism
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_243

/** How strongly a vampire's unnatural speed shows. */
@Environment(EnvType.CLIENT)
object VampireSpeedEffects {
    /** Blocks a tick of a sprint. */
    private const val SPRINT = 0.28

    /** 0 up to a sprint, rising to 1 at three times a sprint. */
    fun strength(entity: class_1309): Float {
        if (entity !is class_1657 || !Vampirism.isVampire(entity)) return 0f
        val speed = entity.method_19538().method_1022(class_243(entity.field_6014, entity.field_6036, entity.field_5969))
        return ((speed - SPRINT) / (2 * SPRINT)).toFloat().coerceIn(0f, 1f)
    }
}
