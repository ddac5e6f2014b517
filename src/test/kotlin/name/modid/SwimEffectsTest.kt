/*
 * Checks the swim effects of vampires in a strip of water along x 0 to 40, at y 60 to 61. A
 * vampire swimming fast leaves particles and exactly one sound in 14 ticks. A human, a player out
 * of water and a jump the size of a teleport give none.
 */
package name.modid

import example.player
import example.vampire
import net.minecraft.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class SwimEffectsTest {
    @BeforeEach
    fun start() {
        Game.start()
        for (x in 0..40) for (y in 60..61) Game.world.water += class_2338(x, y, 0)
    }

    /**
     * Moves the player step blocks along x and then ticks the client, so step is the speed per
     * tick.
     */
    private fun swim(player: class_1657, step: Double, ticks: Int = 14) = repeat(ticks) {
        player.method_5814(player.method_23317() + step, player.method_23318(), 0.0)
        Game.client.method_1574()
    }

    @Test
    fun `a vampire swimming fast leaves a trail and splashes once in 14 ticks`() {
        val swimmer = player(Game.world, "Swimmer", 0.0, 60.0, 0.0)
        vampire(swimmer)
        swim(swimmer, 0.6)
        assertTrue(Game.world.particles.any { it.startsWith(class_2398.field_11247) })
        assertEquals(1, Game.world.sounds.size)
    }

    @Test
    fun `no effects for a human, out of water, or after a teleport`() {
        swim(player(Game.world, "Human", 0.0, 60.0, 0.0), 0.6)
        swim(player(Game.world, "Dry", 0.0, 70.0, 0.0).also { vampire(it) }, 0.6)
        // Three steps of 5 blocks stay inside the water but must count as a teleport, not as
        // swimming.
        swim(player(Game.world, "Teleported", 0.0, 60.0, 0.0).also { vampire(it) }, 5.0, ticks = 3)
        assertEquals(emptyList<String>(), Game.world.particles + Game.world.sounds)
    }
}
