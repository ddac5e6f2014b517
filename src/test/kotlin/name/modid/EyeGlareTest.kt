/*
 * Checks the eye glare drawn for vampires whose lit eye pixels are recorded. A vampire facing the
 * camera gives one bloom, a core per lit eye and a streak, and the blend state is put back
 * afterwards. Facing away, being staked, being too far or gazing with dark eyes gives no glare. A
 * glare behind a solid block fades over frames.
 */
package name.modid

import example.body
import example.frame
import example.player
import example.vampire
import com.mojang.blaze3d.systems.RenderSystem
import net.minecraft.class_2338
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class EyeGlareTest {
    /** Lit at row 4, x 1-2 (one eye) and x 5-6 (the other). */
    private val eyes = 0x66L shl 32

    @BeforeEach
    fun start() = Game.start()

    private fun glares(lines: List<String>) = lines.filter { "eye_glare" in it }

    @Test
    fun `a vampire facing the camera gives a bloom, a core per eye and a streak, then restores the blend`() {
        vampire(player(Game.world, "Count", 0.0, 64.0, -6.0), eyes = eyes)
        val drawn = glares(frame())
        assertEquals(4, drawn.size, drawn.toString())
        assertTrue("17.0 x 17.0" in drawn[0] && "4.0 x 4.0" in drawn[1] && "4.0 x 4.0" in drawn[2] && "streak" in drawn[3], drawn.toString())
        assertEquals(false, RenderSystem.blend)
        assertEquals(listOf(1f, 1f, 1f, 1f), RenderSystem.shaderColour.toList())
        assertEquals("ONE_MINUS_SRC_ALPHA", RenderSystem.blendFunc.second.name)

        // A second vampire with one eye lit: its bloom, one core and its streak.
        vampire(player(Game.world, "Cyclops", 3.0, 64.0, -6.0), eyes = 0x06L shl 32)
        // Four lines come from the first vampire and three from this one: 0x06 lights only x 1-2
        // of row 4, so it has one core instead of two.
        assertEquals(7, glares(frame()).size)
    }

    @Test
    fun `no glare facing away, staked, past 48 blocks, or for eyes not recorded this frame`() {
        val away = player(Game.world, "Away", 0.0, 64.0, -6.0).apply { yaw = 180f }
        val staked = player(Game.world, "Staked", 2.0, 64.0, -6.0)
        val far = player(Game.world, "Far", 0.0, 64.0, -50.0)
        listOf(away, staked, far).forEach { vampire(it, eyes = eyes) }
        // Staked is placed like the vampires that glare, so only the stake keeps it dark.
        body(staked.method_5628(), headless = false, staked = true)
        assertEquals(emptyList<String>(), glares(frame()))

        val gazer = player(Game.world, "Gazer", -2.0, 64.0, -6.0)
        vampire(gazer, eyes = eyes)
        assertEquals(4, glares(frame()).size)
        // Its eyes go dark, so nothing records them, but as the gazer it still glares.
        vampire(gazer, gazing = true)
        assertEquals(emptyList<String>(), glares(frame()))
    }

    @Test
    fun `behind a solid block the glare fades out over frames`() {
        vampire(player(Game.world, "Count", 0.0, 64.0, -6.0), eyes = eyes)
        // Reads the number after the last space of the first glare line as its alpha; this gives
        // null once no glare line is drawn.
        val alpha = { lines: List<String> -> glares(lines).firstOrNull()?.substringAfterLast(' ')?.toFloat() }
        repeat(10) { frame() }
        val before = alpha(frame())!!
        // The block sits at z -3, halfway to the vampire at z -6.
        Game.world.solid += class_2338(0, 65, -3)
        val faded = alpha(frame())!!
        // One frame later the alpha is at most 70% of its earlier value but not yet zero, so the
        // glare fades rather than cutting off.
        assertTrue(faded in 0.01f..before * 0.7f, "$before -> $faded")
        repeat(12) { frame() }
        // After thirteen frames behind the block, no glare line is left.
        assertEquals(null, alpha(frame()))
    }
}
