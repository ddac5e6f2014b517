package name.modid.vampire

import name.modid.TvdVampires
import name.modid.client.ClientVampire
import name.modid.config.TvdConfig
import net.minecraft.class_1657
import net.minecraft.class_2561
import java.util.WeakHashMap

/** Each player's standing and the titles it unlocks. */
object Reputation {
    /** Client to server: the ordinal of the title to wear, or -1 for none. */
    val TITLE_PACKET = TvdVampires.id("title")

    /** The ordinal goes over the wire, so the order is fixed. */
    enum class Title(val colour: Int, val forOriginals: Boolean) {
        THUG(0xb08a5a, false),
        BLOODY_PSYCHO(0xd0302a, false),
        CANNIBALISTIC_LUNATIC(0x9a3ad0, false),
        UNDEAD_TRAITOR(0x4aa070, false),
        ORIGINAL_VAMPIRE(0xe0c060, true),
        ORIGINAL_NIGHTMARE(0xff5020, true);

        val displayName: class_2561 get() = class_2561.method_43471("title.tvd-vampires.${name.lowercase()}")
    }

    /** No tallies, no title worn. */
    val NONE = ClientVampire.Standing(0, 0, 0, -1, false)
    private val standings = WeakHashMap<class_1657, ClientVampire.Standing>()

    fun set(player: class_1657, standing: ClientVampire.Standing) {
        standings[player] = standing
    }

    fun worn(player: class_1657): Title? = Title.entries.getOrNull(standings[player]?.title ?: -1)

    fun unlocked(player: class_1657, title: Title): Boolean {
        if (!TvdConfig.TITLES.value || !Vampirism.isVampire(player) || title.forOriginals != Vampirism.isOriginal(player)) return false
        val standing = standings[player] ?: NONE
        return when (title) {
            Title.THUG -> standing.villages <= TvdConfig.THUG_AT.value
            Title.BLOODY_PSYCHO -> standing.villages <= TvdConfig.PSYCHO_AT.value
            Title.CANNIBALISTIC_LUNATIC -> standing.vampires <= TvdConfig.LUNATIC_AT.value
            Title.UNDEAD_TRAITOR -> standing.vampires <= TvdConfig.TRAITOR_AT.value
            Title.ORIGINAL_VAMPIRE -> true
            // Once taken by someone, it stays only with whoever wears it.
            Title.ORIGINAL_NIGHTMARE -> worn(player) == title || !standing.nightmareTaken &&
                standing.villages <= TvdConfig.NIGHTMARE_AT.value && standing.originalsKilled >= TvdConfig.NIGHTMARE_ORIGINALS.value
        }
    }
}
