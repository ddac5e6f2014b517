package name.modid.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_4185

/** The look of the mod's screens. */
@Environment(EnvType.CLIENT)
object VampireUi {
    class Theme(val rim: Int, val rimHover: Int, val fill: Int)

    /** Embers on char. */
    val INFAMY = Theme(0xff8a2a1a.toInt(), 0xfff0a050.toInt(), 0xf0140a08.toInt())

    /** A dark panel with a rim. */
    fun panel(graphics: class_332, x: Int, y: Int, w: Int, h: Int, theme: Theme, rim: Int = theme.rim) {
        graphics.method_25294(x, y, x + w, y + h, theme.fill)
        graphics.method_49601(x, y, w, h, rim)
    }

    /** A button drawn in the theme; its rim lights up when hovered. */
    class VampireButton(x: Int, y: Int, w: Int, h: Int, message: class_2561, private val theme: Theme, onPress: () -> Unit) :
        class_4185(x, y, w, h, message, { onPress() }, field_40754) {
        override fun method_48579(graphics: class_332, mouseX: Int, mouseY: Int, delta: Float) {
            panel(graphics, method_46426(), method_46427(), method_25368(), method_25364(), theme, if (method_49606()) theme.rimHover else theme.rim)
            graphics.method_27534(class_310.method_1551().field_1772, method_25369(), method_46426() + method_25368() / 2,
                method_46427() + (method_25364() - 8) / 2, theme.rimHover)
        }
    }
}
