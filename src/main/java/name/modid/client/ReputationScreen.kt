/*
 * Draws a client-side panel with two reputation tallies, villages and vampires, and a list of the
 * titles that suit the local player, and lets an unlocked title be worn or taken off by clicking
 * it. The render method lays everything out from `left` and `top`, which are set when the screen
 * initialises. The click handler repeats the same row geometry to find the clicked title, so the
 * two must change together. A choice is sent to the server as an ordinal, with -1 meaning none,
 * and is also written into `ClientVampire.standing` straight away. The ember and gem animations
 * run off the wall-clock time since the screen was built.
 */
package name.modid.client

import kotlin.math.roundToInt
import kotlin.math.sin

import name.modid.config.TvdConfig
import name.modid.vampire.Reputation

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.minecraft.class_1109
import net.minecraft.class_124
import net.minecraft.class_156
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_3417
import net.minecraft.class_437
import net.minecraft.class_490
import net.minecraft.class_5244
import net.minecraft.class_746

/**
 * Your standing with the villages and with your own kind, what it is costing you, and the
 * titles you can wear.
 */
@Environment(EnvType.CLIENT)
class ReputationScreen : class_437(class_2561.method_43471("screen.tvd-vampires.reputation_title")) {

    companion object {
        /**
         * The panel's size; `left` and `top` are derived from it, and the click test rebuilds row
         * positions from `NOTICE_TOP`, `NOTICE_HEIGHT` and `TITLE_ROW`, so editing these moves
         * drawing and hit areas together.
         */
        private const val PANEL_WIDTH = 280
        private const val PANEL_HEIGHT = 232

        /** The two tallies, side by side. */
        private const val NOTICE_TOP = 26
        /**
         * Effect lines inside a card start 38 px down and step 7 px, so three fit: the third
         * starts at 52 of the 60.
         */
        private const val NOTICE_HEIGHT = 60

        /** Height of one title row. */
        private const val TITLE_ROW = 24

        /** What each title gives, on one line; failing that, smaller on two. */
        private const val GIFT_SCALE = 0.72f
        /**
         * Used only when the gift text at `GIFT_SCALE` would overflow its room; the wrap width is
         * divided by this scale, so the wrapped lines still fill the same on-screen width.
         */
        private const val GIFT_SCALE_SMALL = 0.58f
    }

    /**
     * Both are 0 until the screen initialises; rendering, clicks and the tabs all offset from
     * them.
     */
    private var left = 0
    private var top = 0

    private val theme = VampireUi.INFAMY
    /**
     * A millisecond timestamp; `seconds` turns the gap into seconds, so 2500 ms later it reads
     * 2.5.
     */
    private val openedAt = class_156.method_658()

    private val seconds: Float
        get() = (class_156.method_658() - openedAt) / 1000f

    /** Only the titles that suit your nature: those for originals, or those for everyone else. */
    private val original: Boolean = ClientVampire.original && ClientVampire.localIsVampire()
    /**
     * `original` and `titles` are fixed when the screen is built, so a change in the player's
     * nature shows only in a newly built screen.
     */
    private val titles = Reputation.Title.entries.filter { it.forOriginals == original }

    override fun method_25426() {
        // Centres the panel; a width of 400 gives left = (400 - 280) / 2 = 60.
        left = (field_22789 - PANEL_WIDTH) / 2
        top = (field_22790 - PANEL_HEIGHT) / 2

        // The button spans the panel less 16 px margins and sits 24 px above its bottom; pressing
        // it goes through `method_25419`, so it behaves like any other way of closing.
        method_37063(
            VampireUi.VampireButton(
                left + 16, top + PANEL_HEIGHT - 24, PANEL_WIDTH - 32, 16, class_5244.field_24334, theme
            ) { method_25419() }
        )
    }

    private val player: class_746?
        get() = field_22787?.field_1724

    /**
     * With no player, every title counts as locked.
     */
    private fun unlocked(title: Reputation.Title): Boolean = player?.let { Reputation.unlocked(it, title) } ?: false

    /** The title you are currently wearing. */
    private fun worn(): Reputation.Title? = player?.let { Reputation.worn(it) }

    override fun method_25394(graphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) {
        method_25420(graphics)
        VampireUi.panel(graphics, left, top, PANEL_WIDTH, PANEL_HEIGHT, theme)
        // Embers are drawn before the heading and cards, so those paint over them.
        graphics.method_51741 { drawEmbers(graphics) }

        val centre = left + PANEL_WIDTH / 2
        val pose = graphics.method_51448()
        pose.method_22903()
        // Translates to the centre and scales by 1.5; the first draw, offset by one scaled pixel
        // in half-transparent black, gives the heading a shadow under the second.
        pose.method_46416(centre.toFloat(), (top + 8).toFloat(), 0f)
        pose.method_22905(1.5f, 1.5f, 1f)
        graphics.method_27534(field_22793, field_22785, 1, 1, 0x80000000.toInt())
        graphics.method_27534(field_22793, field_22785, 0, 0, theme.rimHover)
        pose.method_22909()

        // Read once per frame, so both cards and the title list show the same snapshot.
        val standing = ClientVampire.standing

        // The hovered title row's tooltip, drawn over the whole screen afterwards.
        var titleTooltip: class_2561? = null

        // Two separate tallies: standing with the villages and standing with your own kind.
        val noticeTop = top + NOTICE_TOP
        val noticeWidth = 122
        // Each card gets its own hostility mark for its gauge; the second card starts at left +
        // 146, which leaves a 12 px gap and a 12 px right margin inside the 280 px panel.
        notice(graphics, left + 12, noticeTop, noticeWidth, "villages", standing.villages, TvdConfig.GOLEMS_HOSTILE_AT.value, villageEffects(standing.villages))
        notice(graphics, left + 24 + noticeWidth, noticeTop, noticeWidth, "vampires", standing.vampires, vampireStakesMark, vampireEffects(standing))

        // The list, then.
        val listTop = noticeTop + NOTICE_HEIGHT + 6
        graphics.method_51439(field_22793, class_2561.method_43471("screen.tvd-vampires.reputation.titles"), left + 14, listTop, theme.rimHover, false)

        // A setting of 0 reads as off, 2 as vampires only, and any other value as everyone.
        val chatWord = class_2561.method_43471(
            when (ClientVampire.settings.titleInChat) { 0 -> "screen.tvd-vampires.setting.title_chat_off"
                2 -> "screen.tvd-vampires.setting.title_chat_vampires"
                else -> "screen.tvd-vampires.setting.title_chat_all" })
        val chatLine = class_2561.method_43469("screen.tvd-vampires.reputation.in_chat", chatWord)
        pose.method_22903()
        // Right-aligned at 0.75 scale: the origin is moved to the right edge and the text is drawn
        // at minus its width, so it ends exactly at the edge whatever its length.
        pose.method_46416(left + PANEL_WIDTH - 14f, listTop + 1f, 0f)
        pose.method_22905(0.75f, 0.75f, 1f)
        graphics.method_51439(field_22793, chatLine, -field_22793.method_27525(chatLine), 0, 0xff8a7a70.toInt(), false)
        pose.method_22909()

        // Non-vampires, and vampires with titles turned off in the config, see one centred line
        // and no rows.
        if (!ClientVampire.localIsVampire()) {
            graphics.method_27534(field_22793, class_2561.method_43471("screen.tvd-vampires.reputation.not_vampire"), centre, listTop + 20, 0xff8a7a70.toInt())
        } else if (!TvdConfig.TITLES.value) {
            graphics.method_27534(field_22793, class_2561.method_43471("screen.tvd-vampires.reputation.no_titles"), centre, listTop + 20, 0xff8a7a70.toInt())
        } else {
            val worn = worn()
            titles.forEachIndexed { index, title ->
                val rowTop = listTop + 11 + index * TITLE_ROW
                // A row that isn't hovered returns null, and the Elvis operator keeps any tooltip
                // found earlier; the 2 px gaps mean at most one row is hovered.
                titleTooltip = titleRow(graphics, title, left + 12, rowTop, PANEL_WIDTH - 24, worn == title, mouseX, mouseY) ?: titleTooltip
            }
        }

        // Draws the widgets, including the close button, over the panel; the tabs come after that.
        super.method_25394(graphics, mouseX, mouseY, partialTick)
        VampireTabs.render(graphics, left, top, 7, mouseX, mouseY)

        // Last, so it floats over the panel.
        titleTooltip?.let {
            // The tooltip is wrapped at 220 px so the three-part text stays narrow.
            graphics.method_51447(field_22793, field_22793.method_1728(it, 220), mouseX, mouseY)
        }
    }

    /** Where your own kind start looking for you with a stake. */
    private val vampireStakesMark: Int get() = TvdConfig.VAMPIRES_HOSTILE_AT.value

    /** What the villagers' number means, which depends on how far below zero you are. */
    private fun villageEffects(points: Int): List<class_2561> {
        // With reputation off, the card shows a single "off" line whatever the score.
        if (!TvdConfig.REPUTATION.value) return listOf(class_2561.method_43471("screen.tvd-vampires.reputation.off"))
        // Member calls bind tighter than unary minus, so this negates only the negative part: -12
        // gives 12 crimes, and +5 gives 0.
        val crimes = -points.coerceAtMost(0)
        if (crimes == 0) return listOf(class_2561.method_43471("screen.tvd-vampires.reputation.villages_fine"))

        val effects = mutableListOf<class_2561>()
        // Grows linearly and is then capped; with 12 crimes and, say, 3 per point, it gives 36
        // unless the cap is lower. A zero result adds no line.
        val gouge = (crimes * TvdConfig.PRICE_PER_REPUTATION.value).coerceAtMost(TvdConfig.PRICE_CAP.value)
        if (gouge > 0) effects += class_2561.method_43469("screen.tvd-vampires.reputation.prices", gouge)
        val brawl = (crimes * TvdConfig.RESISTANCE_PER_REPUTATION.value).coerceAtMost(TvdConfig.RESISTANCE_CAP.value)
        if (brawl > 0) effects += class_2561.method_43469("screen.tvd-vampires.reputation.resistance", brawl)
        // Compares the raw score with the golem mark, so a score exactly at the mark already
        // counts as hostile.
        if (points <= TvdConfig.GOLEMS_HOSTILE_AT.value) effects += class_2561.method_43471("screen.tvd-vampires.reputation.golems")
        return effects
    }

    /** What the vampires' number means. */
    private fun vampireEffects(standing: ClientVampire.Standing): List<class_2561> {
        val effects = mutableListOf<class_2561>()
        if (!TvdConfig.REPUTATION.value) return listOf(class_2561.method_43471("screen.tvd-vampires.reputation.off"))

        // Branch order matters: any non-negative score reads as fine before the hunted test, and
        // only scores between zero and the mark fall through to wary.
        when {
            standing.vampires >= 0 -> effects += class_2561.method_43471("screen.tvd-vampires.reputation.vampires_fine")
            standing.vampires <= TvdConfig.VAMPIRES_HOSTILE_AT.value ->
                effects += class_2561.method_43469("screen.tvd-vampires.reputation.hunted", TvdConfig.VAMPIRES_HOSTILE_CHANCE.value)
            else -> effects += class_2561.method_43471("screen.tvd-vampires.reputation.wary")
        }
        // Originals always see how many originals they have killed; other players see it only once
        // the count is above zero.
        if (original || standing.originalsKilled > 0)
            effects += class_2561.method_43469("screen.tvd-vampires.reputation.originals_killed", standing.originalsKilled)
        return effects
    }

    /**
     * One tally: its score, a gauge that fills as you approach the hostility mark, and what the
     * number is costing you already.
     */
    private fun notice(graphics: class_332, x: Int, top: Int, width: Int, word: String, points: Int, mark: Int, effects: List<class_2561>) {
        // A 1 px black frame, a dark vertical gradient and a rim outline, drawn in that order so
        // each lies on the last.
        graphics.method_25294(x - 1, top - 1, x + width + 1, top + NOTICE_HEIGHT + 1, 0xff000000.toInt())
        graphics.method_25296(x, top, x + width, top + NOTICE_HEIGHT, 0xff2a1c14.toInt(), 0xff140c08.toInt())
        graphics.method_49601(x, top, width, NOTICE_HEIGHT, theme.rim)
        graphics.method_51741 {
            VampireArt.rivet(graphics, x + 3, top + 3, 0xff8a8078.toInt())
            VampireArt.rivet(graphics, x + width - 5, top + 3, 0xff8a8078.toInt())
        }

        val key = "screen.tvd-vampires.reputation.$word"
        graphics.method_27534(field_22793, class_2561.method_43471(key), x + width / 2, top + 5, 0xffd8c8b8.toInt())

        // The score, large.
        val score = class_2561.method_43470(if (points > 0) "+$points" else points.toString())
        val pose = graphics.method_51448()
        pose.method_22903()
        pose.method_46416((x + width / 2).toFloat(), (top + 16).toFloat(), 0f)
        pose.method_22905(1.6f, 1.6f, 1f)
        graphics.method_27534(field_22793, score, 0, 0, if (points < 0) 0xffe0402e.toInt() else 0xffd8c8b8.toInt())
        pose.method_22909()

        // One gauge, filling as the score falls towards the mark.
        val barLeft = x + 8
        val barRight = x + width - 8
        val barTop = top + 31

        // Scaled to its mark rather than to a fixed maximum.
        val ceiling = (mark * 1.4f).coerceAtMost(-1f)
        val filled = (points.coerceAtMost(0) / ceiling).coerceIn(0f, 1f)

        graphics.method_25294(barLeft - 1, barTop - 1, barRight + 1, barTop + 4, 0xff000000.toInt())
        graphics.method_25294(barLeft, barTop, barRight, barTop + 3, 0xff201410.toInt())
        // The bar is width - 16 wide, so 106 px on a 122 px card; half full ends 53 px in.
        val end = barLeft + ((barRight - barLeft) * filled).roundToInt()
        graphics.method_25296(barLeft, barTop, end, barTop + 3, 0xfff0802a.toInt(), 0xff9a1a10.toInt())

        // The hostility mark.
        val markX = barLeft + ((barRight - barLeft) * (mark / ceiling)).roundToInt()
        graphics.method_25294(markX, barTop - 2, markX + 1, barTop + 5, 0xffe8d8c8.toInt())

        // What the number is costing you already — if it is.
        effects.forEachIndexed { i, line ->
            pose.method_22903()
            // Each effect line gets its own scaled pose, so the 7 px step is in screen pixels and
            // not in scaled units.
            pose.method_46416(x + 6f, top + 38f + i * 7f, 0f)
            pose.method_22905(0.72f, 0.72f, 1f)
            graphics.method_51439(field_22793, line, 0, 0, 0xffb8a898.toInt(), false)
            pose.method_22909()
        }
    }

    /**
     * One row: the title in its own colour if you have it, or greyed out with the way to it if
     * you don't. Returns the row's tooltip when hovered.
     */
    private fun titleRow(graphics: class_332, title: Reputation.Title, x: Int, y: Int, width: Int,
                         selected: Boolean, mouseX: Int, mouseY: Int): class_2561? {
        val unlocked = unlocked(title)
        // The hover box excludes the 2 px gap under each row, matching the background drawn below
        // and the click test.
        val hovered = x <= mouseX && mouseX < x + width && y <= mouseY && mouseY < y + TITLE_ROW - 2
        // Forces full alpha onto the title's colour, which is also used for the outline and the
        // gem.
        val colour = 0xff000000.toInt() or title.colour

        graphics.method_25294(x, y, x + width, y + TITLE_ROW - 2,
            when {
                // Tint priority: worn gets a faint wash of its own colour, hovered and unlocked
                // gets a light wash, and everything else gets dark shade.
                selected -> VampireArt.argb(0x26, title.colour)
                hovered && unlocked -> 0x28ffffff
                else -> 0x40000000
            })
        if (selected) graphics.method_49601(x, y, width, TITLE_ROW - 2, colour)

        // The gem, pulsing for the title you are wearing.
        graphics.method_51741 {
            // Swings between 0 and 1 at 3 rad/s, a period of about 2.1 s, and at most blends the
            // gem 40% towards white; other rows get no pulse.
            val wornPulse = if (selected) 0.5f + 0.5f * sin(seconds * 3f) else 0f
            VampireArt.gem(graphics, x + 8, y + 7, 3,
                if (unlocked) VampireArt.lerp(colour, 0xffffffff.toInt(), wornPulse * 0.4f) else 0xff3a302a.toInt())
        }

        // Locked titles get a grey style on a copy of the name, which leaves the shared
        // `displayName` untouched.
        graphics.method_51439(field_22793,
            title.displayName.method_27661().method_27694 { if (unlocked) it else it.method_36139(0x6a5e56) },
            x + 16, y + 3, colour, true)

        // And how you get it, right-aligned and plain.
        val how = requirement(title)
        val pose = graphics.method_51448()
        pose.method_22903()
        pose.method_46416(x + width - 4f, y + 4f, 0f)
        pose.method_22905(GIFT_SCALE, GIFT_SCALE, 1f)
        // Worn outranks "wear", which outranks the requirement; the requirement is still passed to
        // the tooltip.
        val status = when {
            selected -> class_2561.method_43471("screen.tvd-vampires.reputation.worn")
            unlocked -> class_2561.method_43471("screen.tvd-vampires.reputation.wear")
            else -> how
        }
        graphics.method_51439(field_22793, status, -field_22793.method_27525(status), 0,
            if (selected) colour else if (unlocked) 0xffd8c8b8.toInt() else 0xff7a6e66.toInt(), false)
        pose.method_22909()

        // What the title does — shown for the ones you do not have too. One line if it fits,
        // otherwise two smaller ones.
        val gift = gifts(title)
        // Rows are 256 px wide here, so the room is 234 px; gift text wider than 325 units (325 ×
        // 0.72 = 234) switches to the small scale and is wrapped at 234 / 0.58 ≈ 403 units.
        val room = width - 22
        val small = field_22793.method_27525(gift) * GIFT_SCALE > room
        val scale = if (small) GIFT_SCALE_SMALL else GIFT_SCALE
        // Anything past two wrapped lines is dropped from the row, though the tooltip still
        // carries the whole gift.
        val lines = if (small) field_22793.method_1728(gift, (room / scale).toInt()).take(2) else listOf(gift.method_30937())

        pose.method_22903()
        // Two lines sit 2 px higher than one, and their 10-unit spacing shrinks to about 5.8 px at
        // the small scale.
        pose.method_46416(x + 16f, y + if (small) 11f else 13f, 0f)
        pose.method_22905(scale, scale, 1f)
        lines.forEachIndexed { i, line ->
            graphics.method_51430(field_22793, line, 0, i * 10, if (unlocked) 0xffc8b8a8.toInt() else 0xff6a5e56.toInt(), false)
        }
        pose.method_22909()

        // The tooltip has three lines, name, gift and requirement, built from copies so the grey
        // styles don't leak into the shared texts.
        if (!hovered) return null
        return class_2561.method_43473().method_10852(title.displayName).method_27693("\n")
            .method_10852(gift.method_27661().method_27692(class_124.field_1080)).method_27693("\n")
            .method_10852(how.method_27661().method_27692(class_124.field_1063))
    }

    /** What is standing between you and the title, with the numbers from the config. */
    private fun requirement(title: Reputation.Title): class_2561 = when (title) {
        Reputation.Title.THUG ->
            class_2561.method_43469("screen.tvd-vampires.reputation.needs_villages", TvdConfig.THUG_AT.value)
        Reputation.Title.BLOODY_PSYCHO ->
            class_2561.method_43469("screen.tvd-vampires.reputation.needs_villages", TvdConfig.PSYCHO_AT.value)
        Reputation.Title.CANNIBALISTIC_LUNATIC ->
            class_2561.method_43469("screen.tvd-vampires.reputation.needs_vampires", TvdConfig.LUNATIC_AT.value)
        Reputation.Title.UNDEAD_TRAITOR ->
            class_2561.method_43469("screen.tvd-vampires.reputation.needs_vampires", TvdConfig.TRAITOR_AT.value)
        Reputation.Title.ORIGINAL_VAMPIRE ->
            class_2561.method_43471("screen.tvd-vampires.reputation.needs_original")
        Reputation.Title.ORIGINAL_NIGHTMARE ->
            if (ClientVampire.standing.nightmareTaken) class_2561.method_43471("screen.tvd-vampires.reputation.taken")
            else class_2561.method_43469("screen.tvd-vampires.reputation.needs_nightmare", TvdConfig.NIGHTMARE_AT.value, TvdConfig.NIGHTMARE_ORIGINALS.value)
    }

    /** What each title gives, with the numbers read from the config. */
    private fun gifts(title: Reputation.Title): class_2561 = when (title) {
        Reputation.Title.THUG ->
            class_2561.method_43469("screen.tvd-vampires.reputation.gift.thug", TvdConfig.THUG_RESISTANCE.value)
        Reputation.Title.BLOODY_PSYCHO -> class_2561.method_43469("screen.tvd-vampires.reputation.gift.bloody_psycho",
            TvdConfig.PSYCHO_DAMAGE.value, TvdConfig.PSYCHO_THIRST.value)
        Reputation.Title.CANNIBALISTIC_LUNATIC ->
            class_2561.method_43469("screen.tvd-vampires.reputation.gift.cannibalistic_lunatic",
                TvdConfig.LUNATIC_MOB_BLOOD.value, TvdConfig.LUNATIC_VAMPIRE_BLOOD.value, TvdConfig.LUNATIC_DAMAGE.value, TvdConfig.LUNATIC_THIRST.value)
        Reputation.Title.UNDEAD_TRAITOR ->
            class_2561.method_43469("screen.tvd-vampires.reputation.gift.undead_traitor", TvdConfig.TRAITOR_STATS.value)
        Reputation.Title.ORIGINAL_VAMPIRE ->
            class_2561.method_43471("screen.tvd-vampires.reputation.gift.original_vampire")
        Reputation.Title.ORIGINAL_NIGHTMARE ->
            class_2561.method_43469("screen.tvd-vampires.reputation.gift.original_nightmare", TvdConfig.NIGHTMARE_STATS.value, TvdConfig.NIGHTMARE_STAKE.value)
    }

    private fun drawEmbers(graphics: class_332) {
        val t = seconds
        // Embers rise from 8 px above the panel's bottom and wrap every 216 px, so they never
        // reach the heading band at the top.
        val span = PANEL_HEIGHT - 16
        for (i in 0 until 26) {
            // Speeds spread from 8 to 18 px/s; for i = 1, (37 % 11) = 4 gives 12 px/s.
            val speed = 8f + (i * 37) % 11
            // Colours carry no alpha here; `argb` adds the pulsing alpha below.
            val colour = if (i % 3 == 0) 0xffd060 else 0xf06a2a
            // Columns spread by i × 53 modulo 268 across the panel, plus a sway of up to 3 px.
            val x = left + 6 + (i * 53) % (PANEL_WIDTH - 12) + (sin(t * 1.3f + i) * 3f).roundToInt()
            val y = top + PANEL_HEIGHT - 8 - ((t * speed + i * 29) % span).roundToInt()
            // Alpha pulses between 96 and 192, each ember out of phase by 1.7 rad.
            val alpha = (96 + 96 * (0.5f + 0.5f * sin(t * 4f + i * 1.7f))).roundToInt()
            VampireArt.px(graphics, x, y, VampireArt.argb(alpha, colour))
        }
    }

    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        // Tab clicks are handled first, with the same index 7 used when the tabs are rendered.
        if (VampireTabs.click(mouseX, mouseY, left, top, 7)) return true
        if (ClientVampire.localIsVampire()) {
            // Rebuilds the row geometry from render; a change to one layout has to be mirrored in
            // the other.
            val listTop = top + NOTICE_TOP + NOTICE_HEIGHT + 6
            val worn = worn()
            titles.forEachIndexed { index, title ->
                val rowTop = listTop + 11 + index * TITLE_ROW
                // Only unlocked rows take the click; a click on a locked row falls through to the
                // default handling.
                if (mouseX >= left + 12 && mouseX < left + PANEL_WIDTH - 12 &&
                    mouseY >= rowTop && mouseY < rowTop + TITLE_ROW - 2 && unlocked(title)) {
                    // Clicking the title you already wear takes it off.
                    choose(if (worn == title) null else title)
                    // `forEachIndexed` is inline, so this returns from the whole click handler and
                    // stops the loop.
                    return true
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button)
    }

    /**
     * Wear it (or take it off, given null): tell the server, and update the local standing at
     * once so the list answers your click.
     */
    private fun choose(title: Reputation.Title?) {
        // The payload is one int: the title's ordinal, or -1 for none, so the enum's order must
        // match on both sides.
        val wire = PacketByteBufs.create()
        wire.method_10804(title?.ordinal ?: -1)
        ClientPlayNetworking.send(Reputation.TITLE_PACKET, wire)

        val before = ClientVampire.standing
        // The standing is rebuilt with only the worn index changed; the arguments are positional,
        // so their order has to follow the constructor.
        ClientVampire.standing = ClientVampire.Standing(
            before.villages, before.vampires, before.originalsKilled, title?.ordinal ?: -1, before.nightmareTaken
        )
        ClientVampire.pushToPlayer()

        // A distinct sound for putting a title on; a plain click for taking it off.
        field_22787?.method_1483()?.method_4873(class_1109.method_4758(
            if (title != null) class_3417.field_15191 else class_3417.field_15015.comp_349(), 1f))
    }

    override fun method_25419() {
        // Closing opens a screen built from the player, or none when there is no player.
        field_22787?.method_1507(player?.let(::class_490))
    }

    override fun method_25421() = false
}
