// Stand-in for Fabric API's key binding helper: the binding is already known to the stand-in game.
package net.fabricmc.fabric.api.client.keybinding.v1

import net.minecraft.class_304

object KeyBindingHelper {
    fun registerKeyBinding(key: class_304) = key
}
