// Stand-in for Fabric API's networking v1: new packet buffers and the sender type.
package net.fabricmc.fabric.api.networking.v1

import net.minecraft.class_2540

object PacketByteBufs {
    fun create() = class_2540()
}

interface PacketSender
