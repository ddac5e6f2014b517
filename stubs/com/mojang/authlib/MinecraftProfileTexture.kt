// Stand-in for authlib's MinecraftProfileTexture: a texture's URL and metadata.
package com.mojang.authlib.minecraft

class MinecraftProfileTexture(val url: String, private val metadata: Map<String, String>?) {
    fun getMetadata(key: String) = metadata?.get(key)

    enum class Type { SKIN }
}
