/*
 * Drives the reputation screen that the R key opens. It lists your village and vampire tallies
 * with what they cost you, and the titles for your nature. Clicking an unlocked title toggles
 * wearing it and sends its ordinal, and someone who is not a vampire sees a message instead. The
 * last test checks which standings unlock which titles.
 */
package name.modid

import example.click
import example.standing
import example.texts
import example.vampire
import name.modid.client.ClientVampire
import name.modid.vampire.Reputation
import name.modid.vampire.Reputation.Title.*
import name.modid.vampire.Vampirism
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class ReputationTest {
    @BeforeEach
    fun start() = Game.start()

    /** R pressed, then a tick. */
    private fun open(): class_437 {
        // This only counts a press on each binding with code 82; the tick's end-of-tick listeners
        // turn that press into a screen.
        class_304.method_1420(82)
        Game.client.method_1574()
        return Game.client.field_1755!!
    }

    /**
     * Texts are matched as substrings, so not = "title.tvd-vampires" rules out every title key at
     * once.
     */
    private fun assertShows(screen: class_437, vararg texts: String, not: String) {
        val shown = texts(screen)
        for (text in texts) assertTrue(shown.any { text in it }, "$text in $shown")
        assertTrue(shown.none { not in it }, "$not in $shown")
    }

    @Test
    fun `the key opens your tallies, what they cost you and the titles for your nature`() {
        vampire(Game.me)
        standing(-16, -12, originalsKilled = 1)
        assertShows(open(), "\"-16\"", "prices[20]", "resistance[15]", "golems", "\"-12\"", "hunted[25]", "originals_killed[1]",
            "title.tvd-vampires.thug", "title.tvd-vampires.undead_traitor", not = "title.tvd-vampires.original")
        vampire(Game.me, original = true)
        standing(0, -4)
        assertShows(open(), "villages_fine", "wary", "originals_killed[0]", "title.tvd-vampires.original_vampire",
            "title.tvd-vampires.original_nightmare", not = "title.tvd-vampires.thug")
    }

    @Test
    fun `clicking an unlocked title wears it and sends its ordinal, again takes it off, and a locked one does nothing`() {
        vampire(Game.me)
        standing(-12, 0)
        val screen = open()
        // BLOODY_PSYCHO is still locked at -12 villages, so this click must change nothing and
        // send nothing; the sent list checked below holds only the two thug clicks.
        click(screen, "title.tvd-vampires.bloody_psycho")
        click(screen, "title.tvd-vampires.thug")
        assertEquals(THUG, Reputation.worn(Game.me))
        click(screen, "title.tvd-vampires.thug")
        assertEquals(null, Reputation.worn(Game.me))
        // The ordinals are read back as varints from the sent buffers: THUG's ordinal, 0, when it
        // is worn, then -1 when it is taken off.
        assertEquals(listOf(0, -1), ClientPlayNetworking.sent.map { it.second.method_10816() })
    }

    @Test
    fun `someone who is not a vampire is told so, and closing returns to the inventory`() {
        val screen = open()
        assertShows(screen, "not_vampire", not = "title.tvd-vampires")
        screen.method_25419()
        assertTrue(Game.client.field_1755 is class_490)
    }

    @Test
    fun `titles unlock at their thresholds, for their own nature`() {
        fun unlocked(villages: Int, vampires: Int, killed: Int = 0, worn: Int = -1, taken: Boolean = false): List<Reputation.Title> {
            // Sets villages, vampires, originals killed, the worn ordinal and the taken flag
            // directly on the player, without going through a packet.
            Reputation.set(Game.me, ClientVampire.Standing(villages, vampires, killed, worn, taken))
            return Reputation.Title.entries.filter { Reputation.unlocked(Game.me, it) }
        }
        // You are not a vampire yet, so no title unlocks, however low the tallies are.
        assertEquals(emptyList<Reputation.Title>(), unlocked(-30, -30))
        vampire(Game.me)
        // This line and the next swap the pair: -10 villages gives THUG and -10 vampires gives
        // CANNIBALISTIC_LUNATIC, so each title reads its own tally.
        assertEquals(listOf(THUG), unlocked(-10, -9))
        assertEquals(listOf(CANNIBALISTIC_LUNATIC), unlocked(-9, -10))
        assertEquals(listOf(THUG, BLOODY_PSYCHO, CANNIBALISTIC_LUNATIC), unlocked(-30, -29))
        assertEquals(listOf(THUG, CANNIBALISTIC_LUNATIC, UNDEAD_TRAITOR), unlocked(-29, -30))
        Vampirism.set(Game.me, vampire = true, original = true)
        assertEquals(listOf(ORIGINAL_VAMPIRE, ORIGINAL_NIGHTMARE), unlocked(-20, 0, killed = 2))
        // ORIGINAL_NIGHTMARE needs -20 villages and 2 originals killed, and setting taken removes
        // it unless it is the worn title, as the last line shows.
        assertEquals(listOf(ORIGINAL_VAMPIRE), unlocked(-19, 0, killed = 2))
        assertEquals(listOf(ORIGINAL_VAMPIRE), unlocked(-20, 0, killed = 1))
        assertEquals(listOf(ORIGINAL_VAMPIRE), unlocked(-20, 0, killed = 2, taken = true))
        assertEquals(listOf(ORIGINAL_VAMPIRE, ORIGINAL_NIGHTMARE), unlocked(0, 0, worn = ORIGINAL_NIGHTMARE.ordinal, taken = true))
    }
}
