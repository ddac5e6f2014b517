/*
 * Checks how head parts are found, hidden and restored, how severed heads are drawn for a player
 * and for a mob, and how SkinCache picks skins. Each test starts from Game.start. part makes a
 * part with one cube and named children, single wraps a root part in a model, and biped builds a
 * model with two head parts. The asserts read render's vertices per layer by count, position and
 * colour.
 */
package name.modid

import example.body
import example.player
import example.render
import example.textures
import com.mojang.authlib.GameProfile
import name.modid.client.HeadParts
import name.modid.client.SkinCache
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry
import net.minecraft.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import java.util.UUID

class BodiesTest {
    @BeforeEach
    fun start() = Game.start()

    private fun part(vararg children: Pair<String, class_630>) = class_630(listOf(class_630.class_628(-2f, -4f, -2f, 4f, 4f, 4f)), mapOf(*children))
    private fun single(root: class_630) = object : class_5597<class_1309>() { override fun method_32008() = root }
    private fun biped() = class_591<class_1309>(class_5602.field_27577.build(), false)

    @Test
    fun `a headless body hides its visible head parts until restored, and a body with a head is left alone`() {
        val body = player(Game.world, "Body", 0.0, 64.0, -3.0)
        val model = biped()
        // Before any body packet the player is not headless, so hide returns null and changes
        // nothing.
        assertNull(HeadParts.hide(model, body))
        body(body.method_5628(), headless = true, staked = false)
        // The second head part is hidden first, so hide must skip it and restore must leave it
        // hidden.
        model.field_3394.field_3665 = false
        val hidden = HeadParts.hide(model, body)!!
        assertEquals(listOf(model.field_3398), hidden)
        assertFalse(model.field_3398.field_3665)
        HeadParts.restore(hidden)
        assertTrue(model.field_3398.field_3665)
        assertFalse(model.field_3394.field_3665)
    }

    @Test
    fun `head parts by model family, and no bounds without cubes`() {
        val model = biped()
        // A biped gives both parts, field_3398 before field_3394.
        assertEquals(listOf(model.field_3398, model.field_3394), HeadParts.of(model))
        val head = part()
        assertEquals(listOf(head), HeadParts.of(single(part("head" to head))))
        // A head is also found one level down, under another child.
        assertEquals(listOf(head), HeadParts.of(single(part("neck" to part("head" to head)))))
        assertEquals(emptyList<class_630>(), HeadParts.of(single(part("tail" to part()))))
        val none = object : class_583<class_1309>() {
            override fun method_2828(matrices: class_4587, vertices: class_4588, light: Int, overlay: Int, r: Float, g: Float, b: Float, a: Float) {}
        }
        assertEquals(emptyList<class_630>(), HeadParts.of(none))
        // A part with no cubes has no bounds, so callers must handle null.
        assertNull(HeadParts.bounds(class_630(emptyList())))
    }

    /**
     * Averages x, y and z, the first three floats, over all vertices.
     */
    private fun centre(vertices: List<FloatArray>) = (0..2).map { i -> vertices.map { it[i] }.average().toFloat() }

    @Test
    fun `a player's head and hat are drawn centred on the head above a flesh stump`() {
        val head = TvdVampires.SEVERED_HEAD.method_5883(Game.world)!!
        head.profile = GameProfile(UUID.randomUUID(), "Victim")
        // The LinkedHashMap keeps drawing order, so the skin layer comes first and the stump
        // second.
        val (skin, stump) = render(head, 0.0, 0.0, 0.0).values.map { it.vertices }
        assertEquals(16, skin.size)
        assertEquals(listOf(0f, 0.22f, 0f), centre(skin).map { Math.round(it * 1000) / 1000f })
        assertEquals(8, stump.size)
        // There are eight vertices, four per square. The flesh square comes first: red 0x8a/255 ≈
        // 0.54 beats green 0x1a/255 ≈ 0.10. The bone square follows, with green 0xdc/255 ≈ 0.86.
        assertTrue(stump[0][3] > stump[0][4] && stump[4][4] > 0.8f, "flesh, then a pale bone")
        assertEquals(-0.03f, stump[0][1], 0.001f)
    }

    @Test
    fun `a mob's head comes from its source type's model, whose parts come back as they were`() {
        val skull = part()
        skull.method_2851(1f, 2f, 3f)
        skull.method_33425(0.5f, 0f, 0f)
        // The skull gets a position, a rotation and a hidden flag, so the test can check that all
        // three are unchanged after drawing.
        skull.field_3665 = false
        val mob = class_1299<class_1309>({ type, world -> class_1309(type, world) }, 0.6f, 1.8f)
        EntityRendererRegistry.register(mob) { context ->
            object : class_922<class_1309, class_583<class_1309>>(context, single(part("head" to skull)), 0.5f) {
                override fun method_3931(entity: class_1309) = TvdVampires.id("mob.png")
            }
        }
        val head = TvdVampires.SEVERED_HEAD.method_5883(Game.world)!!
        head.sourceType = mob
        // 0x00ff00 gives r 0, g (0x00ff00 shr 8 and 0xff)/255 = 1, b 0. With flesh off, every
        // stump vertex must carry exactly that.
        head.colour = 0x00ff00
        val layers = render(head, 0.0, 0.0, 0.0)
        assertEquals(8, layers.getValue(class_1921(TvdVampires.id("mob.png"))).vertices.size)
        // Drawing the head must leave the values set above intact.
        assertEquals(class_5603(1f, 2f, 3f, 0.5f, 0f, 0f), skull.method_32084())
        assertFalse(skull.field_3665)
        val stump = layers.getValue(class_1921(TvdVampires.id("textures/misc/neck_stump.png"))).vertices
        assertEquals(listOf(0f, 1f, 0f), stump.map { it.slice(3..5) }.distinct().single())
    }

    @Test
    fun `the skin cache gives the default skin, then the profile's own once loaded`() {
        val id = UUID.randomUUID()
        // With no textures property, the cached skin is the default for that id.
        assertEquals(class_1068.method_4648(id), SkinCache.skin(id, "Plain", null).texture)
        val loaded = SkinCache.skin(UUID.randomUUID(), "Slim", textures("http://textures.example/slim", "slim"))
        // Here the load callback fires before skin returns, so the result already has the loaded
        // texture and the slim model.
        assertTrue(loaded.texture.path.startsWith("skins/") && loaded.slim)
    }
}
