/*
 * Exposes the model's method_22946 as tvd$headParts, so mod code can call it from outside.
 */
package name.modid.client.mixin

import net.minecraft.class_4592
import net.minecraft.class_630
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.gen.Invoker

/** An animal model's head parts. */
@Mixin(class_4592::class)
interface AgeableListModelAccessor {
    @Invoker("method_22946")
    fun `tvd$headParts`(): Iterable<class_630>
}
