package name.modid.client

import name.modid.client.mixin.AgeableListModelAccessor
import name.modid.client.mixin.ModelPartAccessor
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1309
import net.minecraft.class_3882
import net.minecraft.class_4592
import net.minecraft.class_5597
import net.minecraft.class_572
import net.minecraft.class_583
import net.minecraft.class_630

/**
 * Finds the parts that make up a model's head, so they can be hidden on headless bodies.
 */
@Environment(EnvType.CLIENT)
object HeadParts {

    /**
     * Head parts by model family; models with no known head give an empty list.
     */
    fun of(model: class_583<*>): List<class_630> = when (model) {
        is class_572<*> -> listOf(model.field_3398, model.field_3394)
        is class_3882 -> listOf(model.method_2838())
        is class_4592<*> -> (model as AgeableListModelAccessor).`tvd$headParts`().toList()
        is class_5597<*> -> {
            val root = model.method_32008()
            // A direct "head" child of the root is preferred. Otherwise the named lookup is used,
            // giving no parts when it finds nothing.
            if (root.method_41919("head")) listOf(root.method_32086("head"))
            else model.method_41909("head").map { listOf(it) }.orElse(emptyList())
        }
        else -> emptyList()
    }

    /** Headless bodies lose their head. Anything without one is left alone. */
    @JvmStatic
    fun hide(model: class_583<*>, entity: class_1309): List<class_630>? {
        // Null, rather than an empty list, means the body is not headless and nothing changed.
        if (!VampireActions.isHeadless(entity.method_5628())) return null
        // Only parts that are visible now are hidden and returned, so restore never shows a part
        // that was already hidden.
        val parts = of(model).filter { it.field_3665 }
        parts.forEach { it.field_3665 = false }
        return parts
    }

    @JvmStatic
    fun restore(parts: List<class_630>) {
        for (part in parts) part.field_3665 = true
    }

    /** x0,y0,z0,x1,y1,z1 in the head part's own space. */
    fun bounds(part: class_630): FloatArray? {
        val cubes = (part as ModelPartAccessor).`tvd$getCubes`()
        // No cubes gives null instead of an inverted box.
        if (cubes.isEmpty()) return null
        // The bounds start at opposite extremes so that the first cube sets every bound.
        val b = floatArrayOf(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE)
        for (cube in cubes) {
            b[0] = minOf(b[0], cube.field_3645)
            b[1] = minOf(b[1], cube.field_3644)
            b[2] = minOf(b[2], cube.field_3643)
            b[3] = maxOf(b[3], cube.field_3648)
            b[4] = maxOf(b[4], cube.field_3647)
            b[5] = maxOf(b[5], cube.field_3646)
        }
        return b
    }
}
