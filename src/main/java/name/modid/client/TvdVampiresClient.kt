/*
 * Wires the client side at start. The R binding's presses, checked at the end of each client tick
 * after SwimEffects, open ReputationScreen. EyeGlare captures the camera at world-render end,
 * draws on the HUD and resets on disconnect. The severed head gets its renderer, each
 * living-entity renderer the callback reports gets the eye feature, and the receivers for vampire,
 * standing and body packets are set up.
 */
package name.modid.client

import name.modid.TvdVampires
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents
import net.minecraft.class_1309
import net.minecraft.class_304
import net.minecraft.class_3883
import net.minecraft.class_583

/** The client start: joins the mod's client parts to the game. */
@Environment(EnvType.CLIENT)
object TvdVampiresClient : ClientModInitializer {
    /** GLFW's key code for R. */
    private const val KEY_R = 82

    override fun onInitializeClient() {
        val reputationKey = KeyBindingHelper.registerKeyBinding(class_304("key.tvd-vampires.reputation", KEY_R, "key.categories.tvd-vampires"))

        EyeGlare.register()
        WorldRenderEvents.END.register(EyeGlare::captureCamera)
        HudRenderCallback.EVENT.register { graphics, _ -> EyeGlare.render(graphics) }
        ClientPlayConnectionEvents.DISCONNECT.register { _, _ -> EyeGlare.reset() }
        ClientTickEvents.END_CLIENT_TICK.register { client ->
            SwimEffects.tick(client)
            // Loops while method_1436 is true, so method_1436 must turn false once read or this
            // tick would never finish.
            while (reputationKey.method_1436()) client.method_1507(ReputationScreen())
        }

        EntityRendererRegistry.register(TvdVampires.SEVERED_HEAD, ::SeveredHeadRenderer)
        // The cast widens the renderer's own type parameters so one feature class fits every
        // renderer. GlowingEyesFeature itself returns early for anything that is not a player.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register { _, renderer, helper, _ ->
            @Suppress("UNCHECKED_CAST")
            helper.register(GlowingEyesFeature(renderer as class_3883<class_1309, class_583<class_1309>>))
        }

        ClientVampire.register()
        VampireActions.register()
    }
}
