/*
 * Spawns water particles and a splash sound each client tick for vampire players swimming fast
 * enough, judged by how far each one moved since the previous call. Positions and sound ticks are
 * kept per entity id across calls, so tick must run once per game tick for speed to mean blocks
 * per tick. Entries for players no longer in the world are dropped, and everything is cleared when
 * no world is loaded.
 */
package name.modid.client

import name.modid.vampire.Vampirism

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2338
import net.minecraft.class_2398
import net.minecraft.class_243
import net.minecraft.class_310
import net.minecraft.class_3417
import net.minecraft.class_3419

/** Client-side swim effects for vampires: particles trailing behind along the path and
 * at the surface, plus a throttled splash sound. */
@Environment(EnvType.CLIENT)
object SwimEffects {

	/**
	 * Minimum movement per tick for effects to appear; strength reaches 1 at WAKE_SPEED + 0.5.
	 */
	private const val WAKE_SPEED = 0.24

	private val last = HashMap<Int, class_243>()
	private val lastSound = HashMap<Int, Int>()

	fun tick(mc: class_310) {
		val world = mc.field_1687
		if (world == null) {
			last.clear(); lastSound.clear(); return
		}
		if (mc.method_1493()) return
		val ids = HashSet<Int>()
		for (player in world.method_18456()) {
			ids.add(player.method_5628())
			// The position is stored before any filter, so the first sighting of a player only
			// records it, and the next delta always starts from the latest tick.
			val prev = last.put(player.method_5628(), player.method_19538()) ?: continue
			if (!player.method_5799()) continue
			if (!Vampirism.isVampire(player) || player.method_7325()) continue
			val delta = player.method_19538().method_1020(prev)
			val speed = delta.method_1033()
			if (speed < WAKE_SPEED || speed > 4.0) continue // skip resets/teleports

			// E.g. speed 0.49 gives strength 0.5, so 3 + 4 = 7 trail particles.
			val strength = ((speed - WAKE_SPEED) / 0.5).coerceIn(0.0, 1.0)
			val rnd = player.method_6051()
			val back = delta.method_1029().method_1021(-1.0) // trail behind the movement
			// particles along the recently passed path
			for (i in 0 until 3 + (strength * 9).toInt()) {
				val t = rnd.method_43058()
				// A random point on the segment from the previous to the current position, spread
				// across the body width and up to 80% of its height.
				val pos = prev.method_1019(delta.method_1021(t)).method_1031(
					(rnd.method_43058() - 0.5) * player.method_17681(),
					rnd.method_43058() * player.method_17682() * 0.8,
					(rnd.method_43058() - 0.5) * player.method_17681(),
				)
				// Points whose block holds no fluid are skipped.
				if (world.method_8316(class_2338.method_49638(pos)).method_15769()) continue
				val v = back.method_1021(0.08 + rnd.method_43058() * 0.12 * (1 + strength))
				world.method_8406(class_2398.field_11247, pos.field_1352, pos.field_1351, pos.field_1350, v.field_1352, v.field_1351 + 0.04, v.field_1350)
			}
			// occasional spray behind the swimmer
			if (rnd.method_43057() < 0.4f + strength * 0.5f) {
				val at = player.method_19538().method_1019(back.method_1021(0.8)).method_1031(0.0, player.method_17682() * 0.4, 0.0)
				world.method_8406(class_2398.field_11238, at.field_1352, at.field_1351, at.field_1350, back.field_1352 * 0.1, 0.0, back.field_1350 * 0.1)
			}
			// travelling along the surface churns more water
			val onSurface = world.method_8316(
				class_2338.method_49637(player.method_23317(), player.method_23320() + 0.4, player.method_23321())
			).method_15769()
			// True when the block 0.4 above the eyes has no fluid, i.e. the head is near the
			// surface.
			if (onSurface) {
				for (i in 0 until 2 + (strength * 4).toInt()) {
					world.method_8406(class_2398.field_11202,
						player.method_23317() + (rnd.method_43058() - 0.5) * 1.2, player.method_23320(),
						player.method_23321() + (rnd.method_43058() - 0.5) * 1.2,
						back.field_1352 * 0.2, 0.15, back.field_1350 * 0.2)
				}
				if (rnd.method_43057() < 0.5f) {
					world.method_8406(class_2398.field_11244,
						player.method_23317() + back.field_1352, player.method_23320() - 0.1, player.method_23321() + back.field_1350, 0.0, 0.0, 0.0)
				}
			}
			// water sloshing: throttled to every 14 ticks, quieter for the local player
			val now = player.field_6012
			// The default of -100 lets the first splash play at once for any age of 0 or more.
			val lastTick = lastSound[player.method_5628()] ?: -100
			// An age below the stored tick means it started again, as on a respawn.
			if (now - lastTick >= 14 || now < lastTick) {
				lastSound[player.method_5628()] = now
				world.method_8486(
					player.method_23317(), player.method_23318(), player.method_23321(),
					class_3417.field_19195, class_3419.field_15248,
					(0.25f + 0.35f * strength.toFloat()) * (if (player == mc.field_1724) 0.7f else 1.0f),
					1.3f + 0.3f * strength.toFloat(),
					false
				)
			}
		}
		last.keys.retainAll(ids)
		lastSound.keys.retainAll(ids)
	}
}
