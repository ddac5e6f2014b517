/*
 * Gives mod code the part's field_3663 cube list through tvd$getCubes, with a prefixed name.
 */
package name.modid.client.mixin

import net.minecraft.class_630
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.gen.Accessor

/** A model part's cuboids. */
@Mixin(class_630::class)
interface ModelPartAccessor {
    @Accessor("field_3663")
    fun `tvd$getCubes`(): List<class_630.class_628>
}
