// Stand-in for Minecraft 1.20.1's text and screens (intermediary names): Text, styles, the text
// renderer (6 pixels a character), DrawContext, Screen and ButtonWidget. Translatable text keeps its
// key and arguments; DrawContext draws nothing and keeps one readable line per call instead.
package net.minecraft

import com.mojang.blaze3d.systems.RenderSystem
import org.joml.Vector3f
import java.util.function.UnaryOperator

interface class_2561 {
    fun method_27661(): class_5250
    fun method_30937() = class_5481(toString())

    companion object {
        fun method_43470(text: String) = class_5250(text)
        fun method_43471(key: String) = class_5250(key)
        fun method_43469(key: String, vararg args: Any) = class_5250(key, args.toList())
        fun method_43473() = class_5250("")
    }
}

/** MutableText: a literal or a translation key with its arguments, a style and appended siblings. */
class class_5250(private val content: String, private val args: List<Any> = emptyList()) : class_2561 {
    private val siblings = ArrayList<class_2561>()
    private var style = class_2583(null)

    override fun method_27661() = class_5250(content, args).also { it.siblings += siblings; it.style = style }
    fun method_27694(styler: UnaryOperator<class_2583>) = apply { style = styler.apply(style) }
    fun method_27692(formatting: class_124) = apply { style = class_2583(formatting.colour) }
    fun method_10852(text: class_2561) = apply { siblings += text }
    fun method_27693(text: String) = method_10852(class_5250(text))
    override fun toString() = content + (if (args.isEmpty()) "" else args.joinToString(", ", "[", "]")) + siblings.joinToString("")
}

class class_2583(val colour: Int?) {
    fun method_36139(rgb: Int) = class_2583(rgb)
}

enum class class_124(val colour: Int) { field_1080(0xAAAAAA), field_1063(0x555555) }

class class_5481(private val text: String) {
    override fun toString() = text
}

class class_327 {
    fun method_27525(text: Any) = text.toString().length * 6
    /**
     * Lines are cut every width / 6 characters, even mid-word, unlike the game's wrapping, which
     * breaks at spaces where it can.
     */
    fun method_1728(text: class_2561, width: Int) = text.toString().chunked(maxOf(1, width / 6)).map(::class_5481)
}

/** DrawContext: keeps a line per call, positions in screen pixels after the pose. */
class class_332(private val width: Int, private val height: Int) {
    private val matrices = class_4587()
    val lines = ArrayList<String>()

    fun method_51421() = width
    fun method_51443() = height
    fun method_51448() = matrices
    fun method_51741(draw: Runnable) = draw.run()

    private fun at(x: Number, y: Number) = matrices.method_23760().method_23761().transformPosition(x.toFloat(), y.toFloat(), 0f, Vector3f())
    private fun draw(what: String, x: Number, y: Number, rest: String) = at(x, y).let { lines += "$what at %.1f,%.1f $rest".format(it.x, it.y) }
    private fun text(text: Any, x: Int, y: Int, colour: Int) = draw("text \"$text\"", x, y, "colour %08x".format(colour))

    fun method_25290(texture: class_2960, x: Int, y: Int, u: Float, v: Float, w: Int, h: Int, textureW: Int, textureH: Int) {
        val size = at(x + w, y + h).sub(at(x, y))
        draw("texture $texture", x, y, "size %.1f x %.1f shader colour %s".format(size.x, size.y, RenderSystem.shaderColour.joinToString(" ") { "%.2f".format(it) }))
    }

    fun method_25294(x1: Int, y1: Int, x2: Int, y2: Int, colour: Int) = method_25296(x1, y1, x2, y2, colour, colour)
    fun method_25296(x1: Int, y1: Int, x2: Int, y2: Int, top: Int, bottom: Int) = draw("fill", x1, y1, "size %d x %d colour %08x %08x".format(x2 - x1, y2 - y1, top, bottom))
    fun method_49601(x: Int, y: Int, w: Int, h: Int, colour: Int) = draw("border", x, y, "size %d x %d colour %08x".format(w, h, colour))
    fun method_27534(renderer: class_327, text: class_2561, centreX: Int, y: Int, colour: Int) = text(text, centreX - renderer.method_27525(text) / 2, y, colour)
    fun method_51439(renderer: class_327, text: class_2561, x: Int, y: Int, colour: Int, shadow: Boolean) = text(text, x, y, colour)
    fun method_51430(renderer: class_327, text: class_5481, x: Int, y: Int, colour: Int, shadow: Boolean) = text(text, x, y, colour)
    fun method_51447(renderer: class_327, text: List<class_5481>, x: Int, y: Int) = text.forEachIndexed { i, line -> text(line, x, y + 10 * i, -1) }
}

open class class_437(protected val field_22785: class_2561) {
    protected var field_22787: class_310? = null
    protected var field_22789 = 0
    protected var field_22790 = 0
    protected var field_22793 = class_327()
    private val children = ArrayList<class_4185>()

    /** init: what the game calls when the screen is shown or resized. */
    fun method_25423(client: class_310, width: Int, height: Int) {
        field_22787 = client
        field_22789 = width
        field_22790 = height
        field_22793 = client.field_1772
        children.clear()
        method_25426()
    }

    protected open fun method_25426() {}
    protected fun <T : class_4185> method_37063(child: T) = child.also { children += it }
    /**
     * Draws nothing here, so no line is kept; the game's renderBackground fills the screen, with a
     * darkening gradient when a world is open.
     */
    fun method_25420(graphics: class_332) {}
    open fun method_25394(graphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) = children.forEach { it.method_25394(graphics, mouseX, mouseY, partialTick) }
    open fun method_25402(mouseX: Double, mouseY: Double, button: Int) = children.any { it.method_25402(mouseX, mouseY, button) }
    open fun method_25419() = field_22787!!.method_1507(null)
    open fun method_25421() = true
}

class class_490(player: class_1657) : class_437(class_2561.method_43471("container.crafting"))

object class_5244 {
    val field_24334 = class_2561.method_43471("gui.done")
}

open class class_4185(private val x: Int, private val y: Int, private val width: Int, private val height: Int,
                      private val message: class_2561, private val onPress: class_4241, narration: class_7841) {
    private var hovered = false

    fun method_46426() = x
    fun method_46427() = y
    fun method_25368() = width
    fun method_25364() = height
    fun method_25369() = message
    fun method_49606() = hovered
    private fun inside(mouseX: Number, mouseY: Number) = mouseX.toDouble() in x.toDouble()..(x + width - 0.001) && mouseY.toDouble() in y.toDouble()..(y + height - 0.001)

    fun method_25394(graphics: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        hovered = inside(mouseX, mouseY)
        method_48579(graphics, mouseX, mouseY, delta)
    }

    protected open fun method_48579(graphics: class_332, mouseX: Int, mouseY: Int, delta: Float) {}
    /**
     * Here any mouse button presses the button and no click sound plays; the game's button answers
     * only the left button and plays the click sound.
     */
    fun method_25402(mouseX: Double, mouseY: Double, button: Int) = inside(mouseX, mouseY).also { if (it) onPress.onPress(this) }

    fun interface class_4241 {
        fun onPress(button: class_4185)
    }

    interface class_7841

    companion object {
        val field_40754 = object : class_7841 {}
    }
}
