package name.modid.client

import com.mojang.blaze3d.platform.GlStateManager
import com.mojang.blaze3d.systems.RenderSystem
import name.modid.TvdVampires
import name.modid.vampire.VampireNpc
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_2338
import net.minecraft.class_239
import net.minecraft.class_243
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_3532
import net.minecraft.class_3959
import net.minecraft.class_4587
import net.minecraft.class_630
import org.joml.Matrix4f
import org.joml.Vector3f
import org.joml.Vector4f

/**
 * Screen-space glare drawn over glowing eyes.
 *
 * [record] stores where an entity's eye spots sit in view space during the world pass. [render]
 * then projects them onto the GUI and draws a bloom, a core per eye and a horizontal streak,
 * faded by facing, distance, light level and line of sight.
 */
@Environment(EnvType.CLIENT)
object EyeGlare {
    private val BLOOM = TvdVampires.id("textures/misc/eye_glare.png")
    private val STREAK = TvdVampires.id("textures/misc/eye_glare_streak.png")
    private const val RANGE = 48.0

    private val projection = Matrix4f()
    private var camera: class_243 = class_243.field_1353
    private var haveCamera = false

    /** Keeps the world render's projection and camera position for the GUI pass. */
    fun captureCamera(context: WorldRenderContext) {
        projection.set(context.projectionMatrix())
        camera = context.camera().method_19326()
        haveCamera = true
    }

    private class Eyes(val view: List<Vector3f>, val world: class_243, val frame: Long)

    private val drawn: HashMap<Int, Eyes> = HashMap()
    private var frame = 0L
    private var inWorld = false
    private val seen = HashMap<Int, Float>()

    fun register() {
        WorldRenderEvents.START.register {
            // Eyes are only recorded while inside the world pass.
            frame++
            inWorld = true
        }
        WorldRenderEvents.END.register { inWorld = false }
    }

    private val spots = HashMap<Long, List<Vector3f>>()

    private fun spotsOf(mask: Long): List<Vector3f> = spots.getOrPut(mask) {
        // One spot per half of the 8-wide mask, at the centre of mass of its lit texels, placed
        // just in front of the face plane.
        listOf(0..3, 4..7).mapNotNull { xs ->
            var sx = 0f
            var sy = 0f
            var n = 0
            for (y in 0..7) for (x in xs) if (EyeTextures.isLit(mask, x, y)) {
                sx += x
                sy += y
                n++
            }
            // Mask coordinates are texels: the 0.5 centres the mean on its texel, and -4 and -8
            // put the origin at the head's centre and bottom edge. For example, lit x = 1 and 2
            // give a mean of 1.5 and an x of -2. A half with no lit texels gives no spot.
            if (n == 0) null else Vector3f(-4f + sx / n + 0.5f, -8f + sy / n + 0.5f, -4.05f)
        }
    }

    /** Called while the entity's pose is on the stack; records where its eye spots land in view space. */
    fun record(entity: class_1309, poseStack: class_4587, head: class_630, mask: Long) {
        // Only the world pass records eyes, so each record carries the frame number that START
        // advanced.
        if (!inWorld) return
        val face = spotsOf(mask)
        if (face.isEmpty()) return
        // The head transform is pushed and popped so it does not leak into the caller's pose.
        poseStack.method_22903()
        head.method_22703(poseStack)
        val matrix = poseStack.method_23760().method_23761()
        val view = face.map { p ->
            val point = Vector4f(p.x / 16f, p.y / 16f, p.z / 16f, 1f).mul(matrix)
            Vector3f(point.x, point.y, point.z)
        }
        poseStack.method_22909()
        val middle = Vector3f()
        for (spot in view) middle.add(spot)
        // The spots' mean is rotated out of view orientation so that adding the camera position
        // gives a world point.
        middle.div(view.size.toFloat()).mul(RenderSystem.getInverseViewRotationMatrix())
        val at = class_310.method_1551().field_1773.method_19418().method_19326()
        drawn[entity.method_5628()] = Eyes(
            view,
            class_243(at.field_1352 + middle.x, at.field_1351 + middle.y, at.field_1350 + middle.z),
            frame,
        )
    }

    private fun brightness(entity: class_1309): Float {
        // Staked bodies show no glare.
        if (VampireActions.hasStump(entity.method_5628())) return 0f
        if (entity is class_1657) {
            val gazer = ClientVampire.gazerId == entity.method_5628()
            val glowing = (ClientVampire.eyeMaskOf(entity) ?: 0L) != 0L
            if (!glowing && !gazer) return 0f
            // The speed effect adds 60% per unit of strength, and the gazer's glare is 2.2 times
            // stronger.
            return ClientVampire.eyeGlowOf(entity) * (1f + VampireSpeedEffects.strength(entity) * 0.6f) * (if (gazer) 2.2f else 1f)
        }
        return if (entity is VampireNpc && entity.showsFace() && !entity.isKnockedOut) 1f else 0f
    }

    /** GUI-space position + depth scale for a view-space point, or null behind the camera. */
    private fun onScreen(view: Vector3f, width: Int, height: Int): FloatArray? {
        val clip = Vector4f(view.x, view.y, view.z, 1f)
        projection.transform(clip)
        // Points behind or almost on the camera plane are dropped before dividing by w.
        if (clip.w <= 0.05f) return null
        val sx = (clip.x / clip.w * 0.5f + 0.5f) * width
        val sy = (0.5f - clip.y / clip.w * 0.5f) * height
        // The third value is pixels per block at this depth. For example, m11 = 1, w = 10 and
        // height = 480 give 24.
        return floatArrayOf(sx, sy, (projection.m11() / clip.w * height) / 2f)
    }

    /** Draws every visible eye glare onto the GUI. */
    fun render(graphics: class_332) {
        val mc = class_310.method_1551()
        val level = mc.field_1687 ?: return
        if (!haveCamera) return
        val partial = mc.method_1488()
        val width = graphics.method_51421()
        val height = graphics.method_51443()
        val ids = HashSet<Int>()
        var started = false

        for (entity in level.method_18112()) {
            if (entity !is class_1309 || entity.method_5767() || !entity.method_5805()) continue
            // Skip the camera's own entity in first person and anyone whose name is hidden.
            if (entity == mc.field_1719 && mc.field_1690.method_31044().method_31034()) continue
            if (VampireBlur.hidesName(entity)) continue
            val glow = brightness(entity)
            if (glow <= 0f) continue
            // Only eyes recorded in this frame count. Stale positions from entities not rendered
            // this frame are skipped.
            val eyes = drawn[entity.method_5628()]?.takeIf { it.frame == frame } ?: continue
            if (eyes.world.method_1022(camera) > RANGE) continue
            val look = entity.method_5828(partial)
            val toCamera = camera.method_1020(eyes.world).method_1029()
            // Eyes turned away from the camera show no glare.
            val facing = look.method_1026(toCamera).toFloat()
            // Facing from 0.15 to 1 maps to 0 to 1 and is squared below. For example, 0.575 gives
            // 0.25.
            if (facing <= 0.15f) continue
            ids += entity.method_5628()
            // Nudge off the surface so the sample doesn't self-shadow the face it sits on.
            val front = eyes.world.method_1019(toCamera.method_1021(0.05))
            val blocked = level.method_17742(
                class_3959(camera, front, class_3959.class_3960.field_23142, class_3959.class_242.field_1348, mc.field_1724),
            ).method_17783() != class_239.class_240.field_1333
            // A wall shouldn't cut the light dead in one frame: fade in and out.
            val prior = seen[entity.method_5628()] ?: 0f
            // Each frame moves 35% toward the target. After one blocked frame, 1 becomes 0.65, and
            // it drops below 0.02 after about nine.
            val visible = prior + ((if (blocked) 0f else 1f) - prior) * 0.35f
            seen[entity.method_5628()] = visible
            if (visible < 0.02f) continue
            // Glare is stronger in the dark and weaker in bright light.
            val light = level.method_22339(class_2338.method_49638(front)) / 15f
            // Light 0 to 15 scales glare from 1 down to 0.4.
            val dark = 1f - 0.6f * light
            val face = Math.pow(((facing - 0.15f) / 0.85f).coerceIn(0f, 1f).toDouble(), 2.0).toFloat()
            // Distance scales strength from 1 at the camera to 0.35 at RANGE.
            val near = (1.0 - eyes.world.method_1022(camera) / RANGE).toFloat().coerceIn(0f, 1f)
            val strength = Math.pow(glow.toDouble(), 1.25).toFloat() * face * dark * (0.35f + 0.65f * near) * visible
            if (strength < 0.02f) continue

            val middle = Vector3f().also { m -> for (spot in eyes.view) m.add(spot) }.also { it.div(eyes.view.size.toFloat()) }
            val centre = onScreen(middle, width, height) ?: continue
            val sx = centre[0]
            val sy = centre[1]
            val perBlock = centre[2]
            // Additive blend state is set only once a glare is drawn and restored only in that
            // case.
            if (!started) {
                started = true
                RenderSystem.enableBlend()
                RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE)
            }
            // Capping k at 2.5 keeps every lower bound below its upper bound, for example 8k ≤ 20
            // < 220. Otherwise coerceIn would throw.
            val k = strength.coerceAtMost(2.5f)
            val bloom = ((0.35f + 0.45f * k) * perBlock).coerceIn(8f * k, 220f)
            draw(graphics, BLOOM, sx, sy, bloom, bloom, 1f, 0.22f, 0.16f, (0.42f * k).coerceAtMost(0.8f))
            for (eye in eyes.view) {
                val at = onScreen(eye, width, height) ?: continue
                val core = ((0.09f + 0.08f * k) * perBlock).coerceIn(3f + 2f * k, 60f)
                draw(graphics, BLOOM, at[0], at[1], core, core, 1f, 0.55f, 0.45f, (0.75f * k).coerceAtMost(1f))
            }
            // The streak is at most 90% of the screen width.
            val streak = (bloom * (1.6f + 1.4f * k)).coerceAtMost(width * 0.9f)
            draw(graphics, STREAK, sx, sy, streak, (bloom * 0.16f).coerceAtLeast(2f), 1f, 0.30f, 0.25f, (0.4f * k).coerceAtMost(0.8f))
        }
        if (started) {
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f)
            RenderSystem.defaultBlendFunc()
            RenderSystem.disableBlend()
        }
        // Fade state is kept only for entities that reached the sight test this frame. Others
        // start again from zero.
        seen.keys.retainAll(ids)
        // Old entries are pruned only above 128, dropping those more than 2 frames old.
        if (drawn.size > 128) drawn.values.removeIf { frame - it.frame > 2 }
    }

    private fun draw(
        graphics: class_332,
        texture: class_2960,
        x: Float,
        y: Float,
        w: Float,
        h: Float,
        r: Float,
        g: Float,
        b: Float,
        a: Float,
    ) {
        // Near-transparent draws are skipped. Shader colour tints the texture, and alpha is
        // clamped to 0 to 1.
        if (a <= 0.005f) return
        RenderSystem.setShaderColor(r, g, b, class_3532.method_15363(a, 0f, 1f))
        val pose = graphics.method_51448()
        pose.method_22903()
        pose.method_46416(x - w / 2f, y - h / 2f, 0f)
        // The 64×64 texture is scaled to w × h, and the translate above centres it on x, y.
        pose.method_22905(w / 64f, h / 64f, 1f)
        graphics.method_25290(texture, 0, 0, 0f, 0f, 64, 64, 64, 64)
        pose.method_22909()
    }

    /**
     * The captured camera is kept, and only per-entity state is cleared.
     */
    fun reset() {
        seen.clear()
        drawn.clear()
    }
}
