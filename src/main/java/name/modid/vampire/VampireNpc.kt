package name.modid.vampire

import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_1937

/** A vampire that is not a player. */
open class VampireNpc(type: class_1299<*>, world: class_1937) : class_1309(type, world) {
    var isKnockedOut = false
    /** False while a hood or mask hides the face. */
    var faceShown = true

    fun showsFace() = faceShown
}
