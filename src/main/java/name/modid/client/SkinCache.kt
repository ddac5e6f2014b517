package name.modid.client

import com.mojang.authlib.GameProfile
import com.mojang.authlib.minecraft.MinecraftProfileTexture
import com.mojang.authlib.properties.Property
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1068
import net.minecraft.class_2960
import net.minecraft.class_310
import java.util.UUID

/** Skins by profile id: the default skin at first, then the profile's own once the game has loaded it. */
@Environment(EnvType.CLIENT)
object SkinCache {
    class Skin(val texture: class_2960, val slim: Boolean)

    private val skins = HashMap<UUID, Skin>()

    /** [textures] is the profile's textures property, when known. */
    fun skin(id: UUID, name: String, textures: String?): Skin {
        skins[id]?.let { return it }
        skins[id] = Skin(class_1068.method_4648(id), class_1068.method_4650(id) == "slim")
        if (textures != null) {
            val profile = GameProfile(id, name)
            profile.properties["textures"] = Property("textures", textures)
            class_310.method_1551().method_1582().method_4652(profile, { type, texture, info ->
                if (type == MinecraftProfileTexture.Type.SKIN) skins[id] = Skin(texture, info.getMetadata("model") == "slim")
            }, false)
        }
        return skins.getValue(id)
    }
}
