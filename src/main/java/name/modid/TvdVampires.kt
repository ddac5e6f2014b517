/*
 * Builds the severed-head entity type from SeveredHead's constructor and registers it at common
 * start. id prefixes any path with MOD_ID, so the registry name id("severed_head") and the
 * builder's own "severed_head" name share one path.
 */
package name.modid

import name.modid.vampire.SeveredHead
import net.fabricmc.api.ModInitializer
import net.minecraft.class_1299
import net.minecraft.class_1311
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_7923

/** The mod's common start: its entity types. */
object TvdVampires : ModInitializer {
    const val MOD_ID = "tvd-vampires"

    fun id(path: String) = class_2960(MOD_ID, path)

    val SEVERED_HEAD: class_1299<SeveredHead> =
        class_1299.class_1300.method_5903(::SeveredHead, class_1311.field_17715).method_17687(0.5f, 0.5f).method_5905("severed_head")

    override fun onInitialize() {
        class_2378.method_10230(class_7923.field_41177, id("severed_head"), SEVERED_HEAD)
    }
}
