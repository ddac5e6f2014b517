package name.modid.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_437

/** The row of tabs above a panel: each of the mod's screens has a fixed slot. */
@Environment(EnvType.CLIENT)
object VampireTabs {
    private const val WIDTH = 26
    private const val HEIGHT = 20

    private val screens = mapOf<Int, () -> class_437>(7 to ::ReputationScreen)

    private fun x(left: Int, slot: Int) = left + 4 + slot * (WIDTH + 2)

    private fun hit(mouseX: Double, mouseY: Double, left: Int, top: Int, slot: Int) =
        mouseX >= x(left, slot) && mouseX < x(left, slot) + WIDTH && mouseY >= top - HEIGHT && mouseY < top

    /** The current tab is raised; a hovered one lights its rim. */
    fun render(graphics: class_332, left: Int, top: Int, current: Int, mouseX: Int, mouseY: Int) {
        val theme = VampireUi.INFAMY
        for (slot in screens.keys) {
            val y = top - HEIGHT + if (slot == current) 0 else 3
            val rim = if (hit(mouseX.toDouble(), mouseY.toDouble(), left, top, slot)) theme.rimHover else theme.rim
            VampireUi.panel(graphics, x(left, slot), y, WIDTH, HEIGHT, theme, rim)
            VampireArt.gem(graphics, x(left, slot) + WIDTH / 2, y + HEIGHT / 2, 4, theme.rimHover)
        }
    }

    /** Opens the clicked tab's screen, or stays on the current one; false when no tab was hit. */
    fun click(mouseX: Double, mouseY: Double, left: Int, top: Int, current: Int): Boolean {
        val slot = screens.keys.firstOrNull { hit(mouseX, mouseY, left, top, it) } ?: return false
        if (slot != current) class_310.method_1551().method_1507(screens.getValue(slot)())
        return true
    }
}
