// Example: plays the game's part, as the stand-ins in stubs/ let it, and prints what the mod's own
// code produced. Mixin is not run by the stand-ins: around the headless body's render this makes
// the two calls that LivingEntityRendererMixin makes.
package example

import com.mojang.authlib.GameProfile
import name.modid.TvdVampires
import name.modid.client.HeadParts
import name.modid.client.TvdVampiresClient
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.*
import java.util.Base64
import java.util.UUID

/** A server's packet to the client. */
fun packet(channel: String, write: class_2540.() -> Unit) = ClientPlayNetworking.deliver(TvdVampires.id(channel), class_2540().apply(write))

/** The server's word on a player, on a body, and on your standing. */
fun vampire(player: class_1657, original: Boolean = false, eyes: Long = 0, gazing: Boolean = false) = packet("vampire") {
    method_10804(player.method_5628()); writeBoolean(true); writeBoolean(original); writeBoolean(gazing); writeLong(eyes); writeFloat(1f)
}

fun body(id: Int, headless: Boolean, staked: Boolean) = packet("body") { method_10804(id); writeBoolean(headless); writeBoolean(staked) }

fun standing(villages: Int, vampires: Int, originalsKilled: Int = 0) = packet("standing") {
    method_10804(villages); method_10804(vampires); method_10804(originalsKilled); method_10804(-1); writeBoolean(false); method_10804(1)
}

/** Joins the world: you stand at the camera, in first person. */
fun join(world: class_638) = class_746(world, GameProfile(UUID.randomUUID(), "Me")).also {
    it.method_5814(0.0, 64.0, 0.0)
    world.entities += it
    val client = class_310.method_1551()
    client.field_1687 = world
    client.field_1724 = it
    client.field_1719 = it
    client.field_1773.method_19418().pos = class_243(0.0, 65.62, 0.0)
}

/** One frame: what the HUD drew. */
fun frame() = class_310.method_1551().field_1773.method_3192(0f) { class_4588() }.lines

fun player(world: class_638, name: String, x: Double, y: Double, z: Double) =
    class_1657(world, GameProfile(UUID.nameUUIDFromBytes(name.toByteArray()), name)).also { it.method_5814(x, y, z); it.method_5773(); world.entities += it }

/** A profile's textures property, in the game's format. */
fun textures(url: String, model: String) =
    Base64.getEncoder().encodeToString("""{"textures":{"SKIN":{"url":"$url","metadata":{"model":"$model"}}}}""".toByteArray())

/** One entity drawn through the dispatcher, at x, y, z from the camera: the vertices by layer. */
fun render(entity: class_1297, x: Double, y: Double, z: Double) = LinkedHashMap<class_1921, class_4588>().also { layers ->
    class_310.method_1551().method_1561().method_3954(entity, x, y, z, entity.yaw, 0f, class_4587(), { layers.getOrPut(it, ::class_4588) }, 0xF000F0)
}

/** The text lines a screen draws. */
fun texts(screen: class_437) = class_332(480, 270).also { screen.method_25394(it, 0, 0, 0f) }.lines.filter { it.startsWith("text") }

/** A click where the screen draws the text with this key. */
fun click(screen: class_437, key: String) {
    val at = Regex("text \"$key\" at ([\\d.]+),([\\d.]+)").find(texts(screen).joinToString("\n"))!!.groupValues
    screen.method_25402(at[1].toDouble(), at[2].toDouble(), 0)
}

fun main() {
    val client = class_310.method_1551()
    val world = class_638()
    val me = join(world)
    val count = player(world, "Count", 0.0, 64.0, -6.0)
    val swimmer = player(world, "Swimmer", 10.0, 60.0, 0.0)
    for (x in 9..16) world.water += class_2338(x, 60, 0)

    TvdVampires.onInitialize()
    TvdVampiresClient.onInitializeClient()

    // The server: who is a vampire (the count's eyes lit at row 4, x 1-2 and 5-6), and your standing.
    vampire(count, eyes = 0x66L shl 32)
    vampire(swimmer)
    vampire(me)
    standing(-12, -4)

    println("A vampire swimming, 4 ticks:")
    for (tick in 1..4) {
        swimmer.method_5814(10 + tick * 0.6, 60.0, 0.0)
        client.method_1574()
    }
    (world.particles + world.sounds).forEach { println("  $it") }

    println("One frame, the count facing the camera:")
    frame().forEach { println("  $it") }

    val body = player(world, "Body", 0.0, 64.0, -3.0)
    body(body.method_5628(), headless = true, staked = false)
    val hidden = HeadParts.hide((client.method_1561().method_3953(body) as class_922<*, *>).method_4038(), body)
    val drawn = render(body, 0.0, -1.62, -3.0)
    hidden?.let(HeadParts::restore)
    println("A headless body, the mixin's two calls made by hand: ${hidden?.size} head parts hidden")
    drawn.forEach { (layer, consumer) -> println("  ${layer.texture}: ${consumer.vertices.size} vertices") }

    println("R pressed:")
    class_304.method_1420(82)
    client.method_1574()
    val screen = client.field_1755!!
    texts(screen).forEach { println("  $it") }
    click(screen, "title.tvd-vampires.thug")
    ClientPlayNetworking.sent.forEach { (channel, buf) -> println("Sent $channel: ${buf.method_10816()}") }

    println("A player's severed head:")
    val head = TvdVampires.SEVERED_HEAD.method_5883(world)!!
    head.profile = GameProfile(UUID.randomUUID(), "Victim")
    head.textures = textures("http://textures.example/victim", "slim")
    render(head, 0.0, -1.0, -2.0).forEach { (layer, consumer) ->
        println("  ${layer.texture}:")
        consumer.vertices.forEach { println("    " + it.joinToString(" ") { v -> "%.3f".format(v) }) }
    }
}
