package name.modid.vampire

import net.minecraft.class_1657
import java.util.WeakHashMap

/** Who is a vampire, and who an original one. */
object Vampirism {
    /** Per player: vampire, original. */
    private val natures = WeakHashMap<class_1657, Pair<Boolean, Boolean>>()

    fun isVampire(player: class_1657) = natures[player]?.first ?: false

    fun isOriginal(player: class_1657) = natures[player]?.second ?: false

    fun set(player: class_1657, vampire: Boolean, original: Boolean) {
        natures[player] = vampire to original
    }
}
