// Stand-in for Fabric API's client rendering v1: world render events and their context, the HUD
// callback, the entity renderer registry and the living feature renderer callback.
package net.fabricmc.fabric.api.client.rendering.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.*
import org.joml.Matrix4f

/**
 * Only the projection matrix and the camera are carried here; Fabric's WorldRenderContext is an
 * interface that also gives the matrix stack, tick delta, world and more.
 */
class WorldRenderContext(private val projection: Matrix4f, private val camera: class_4184) {
    fun projectionMatrix() = projection
    fun camera() = camera
}

object WorldRenderEvents {
    val START = Event<Start>()
    val END = Event<End>()

    fun interface Start {
        fun onStart(context: WorldRenderContext)
    }

    fun interface End {
        fun onEnd(context: WorldRenderContext)
    }
}

fun interface HudRenderCallback {
    fun onHudRender(graphics: class_332, tickDelta: Float)

    companion object {
        val EVENT = Event<HudRenderCallback>()
    }
}

object EntityRendererRegistry {
    val factories = HashMap<class_1299<*>, class_5617<*>>()

    fun <E : class_1297> register(type: class_1299<out E>, factory: class_5617<E>) {
        factories[type] = factory
    }
}

fun interface LivingEntityFeatureRendererRegistrationCallback {
    fun registerRenderers(type: class_1299<out class_1309>, renderer: class_922<*, *>, helper: RegistrationHelper, context: class_5617.class_5618)

    fun interface RegistrationHelper {
        fun register(feature: class_3887<*, *>)
    }

    companion object {
        val EVENT = Event<LivingEntityFeatureRendererRegistrationCallback>()
    }
}
