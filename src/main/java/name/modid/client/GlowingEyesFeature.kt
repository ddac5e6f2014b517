/*
 * Hands EyeGlare.record the current matrices, the model's first head part and the eye mask for
 * each player the client holds a mask for. Other entities, unknown players and models with no head
 * part record nothing.
 */
package name.modid.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_3883
import net.minecraft.class_3887
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_583

/** Records where a glowing-eyed player's eyes are drawn, for [EyeGlare]. */
@Environment(EnvType.CLIENT)
class GlowingEyesFeature(context: class_3883<class_1309, class_583<class_1309>>) : class_3887<class_1309, class_583<class_1309>>(context) {
    override fun method_4199(matrices: class_4587, buffers: class_4597, light: Int, entity: class_1309, limbAngle: Float, limbDistance: Float,
                             tickDelta: Float, animationProgress: Float, headYaw: Float, headPitch: Float) {
        if (entity !is class_1657) return
        // Only players never named in a vampire packet are skipped here. A mask of 0, the packet's
        // default, is still recorded.
        val mask = ClientVampire.eyeMaskOf(entity) ?: return
        // HeadParts.of gives a biped's parts head first, so that is the part used when there are
        // two.
        val head = HeadParts.of(method_17165()).firstOrNull() ?: return
        EyeGlare.record(entity, matrices, head, mask)
    }
}
