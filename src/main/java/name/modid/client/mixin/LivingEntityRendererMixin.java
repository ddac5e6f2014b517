/*
 * Wraps each call of method_4054. On entry it asks HeadParts.hide for this entity's head parts,
 * and on return it hands the same list to HeadParts.restore. The list is kept in tvd$hidden
 * between the two injections.
 */
package name.modid.client.mixin;

import java.util.List;

import name.modid.client.HeadParts;
import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_583;
import net.minecraft.class_630;
import net.minecraft.class_922;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Headless bodies are drawn without their head parts, which are shown again afterwards. */
@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {
    @Shadow
    protected class_583<?> field_4737;

    /**
     * Set only between one call's HEAD and RETURN injections. It is null when hide found nothing,
     * as for a body that still has its head.
     */
    @Unique
    private List<class_630> tvd$hidden;

    @Inject(method = "method_4054", at = @At("HEAD"))
    private void tvd$hideHead(class_1309 entity, float yaw, float tickDelta, class_4587 matrices, class_4597 buffers, int light, CallbackInfo info) {
        tvd$hidden = HeadParts.hide(field_4737, entity);
    }

    @Inject(method = "method_4054", at = @At("RETURN"))
    private void tvd$restoreHead(class_1309 entity, float yaw, float tickDelta, class_4587 matrices, class_4597 buffers, int light, CallbackInfo info) {
        if (tvd$hidden != null) HeadParts.restore(tvd$hidden);
        // Cleared so the parts are not held by the renderer after the draw.
        tvd$hidden = null;
    }
}
