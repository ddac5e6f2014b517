package name.modid.vampire

import com.mojang.authlib.GameProfile
import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_1937

/** A severed head that floats and spins: a player's, by profile, or a mob's, by its source. */
class SeveredHead(type: class_1299<*>, world: class_1937) : class_1297(type, world) {
    var profile: GameProfile? = null
    /** The profile's textures property, for the skin. */
    var textures: String? = null
    var sourceId = -1
    lateinit var sourceType: class_1299<*>
    /** RGB of the neck stump, or -1 for flesh. */
    var colour = -1
    var tumble = 0f
    var tumbleO = 0f
    var roll = 0f

    override fun method_5773() {
        super.method_5773()
        tumbleO = tumble
        tumble += 6f
    }
}
