package name.modid.client

import name.modid.vampire.SeveredHead

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1068
import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1921
import net.minecraft.class_2960
import net.minecraft.class_3532
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_5602
import net.minecraft.class_5617
import net.minecraft.class_591
import net.minecraft.class_630
import net.minecraft.class_7833
import net.minecraft.class_897
import net.minecraft.class_922

@Environment(EnvType.CLIENT)
class SeveredHeadRenderer(context: class_5617.class_5618) : class_897<SeveredHead>(context) {

	private val wide = class_591<class_1657>(context.method_32167(class_5602.field_27577), false)
	private val slim = class_591<class_1657>(context.method_32167(class_5602.field_27581), true)
	private val standIns = HashMap<class_1299<*>, class_1309?>()

	init {
		this.field_4673 = 0.2f
	}

	override fun method_3936(
		entity: SeveredHead,
		yaw: Float,
		partialTick: Float,
		poseStack: class_4587,
		buffer: class_4597,
		light: Int,
	) {
		val parts: List<class_630>
		val texture: class_2960

		val profile = entity.profile
		if (profile != null) {
			val skin = SkinCache.skin(profile.id, profile.name, entity.textures)
			val model = if (skin.slim) this.slim else this.wide
			parts = listOf(model.field_3398, model.field_3394) // head, hat
			texture = skin.texture
		} else {
			// Fall back to the source entity's model; a stand-in is cached per entity type
			// when the source entity is not available
			val source = (entity.method_37908().method_8469(entity.sourceId) as? class_1309)
				?.takeIf { it.method_5864() == entity.sourceType }
				?: standIns.getOrPut(entity.sourceType) {
					entity.sourceType.method_5883(entity.method_37908()) as? class_1309
				} ?: return
			val renderer = this.field_4676.method_3953(source)
			val mob = renderer as? class_922<class_1309, *> ?: return
			parts = HeadParts.of(mob.method_4038())
			texture = mob.method_3931(source)
		}
		// An empty part list returns before the push, so the stack stays balanced, but nothing is
		// drawn, not even the base rendering.
		val main = parts.firstOrNull() ?: return
		val bounds = HeadParts.bounds(main) ?: return

		// Paired with the pop below; every transform up to there applies only to this head.
		poseStack.method_22903()

		// Float just above the ground and spin
		poseStack.method_22904(0.0, 0.22, 0.0)
		poseStack.method_22907(class_7833.field_40716.rotationDegrees(180f - entity.method_36454()))
		// Blends the previous and current tick tumble by partialTick so the spin is smooth between
		// ticks.
		poseStack.method_22907(class_7833.field_40714.rotationDegrees(class_3532.method_16439(partialTick, entity.tumbleO, entity.tumble)))
		poseStack.method_22907(class_7833.field_40718.rotationDegrees(entity.roll))

		// Model space: x and y flipped, positions in 1/16 units
		poseStack.method_22905(-1f, -1f, 1f)

		// Centre the head's bounding box on the origin
		poseStack.method_46416(
			-(bounds[0] + bounds[3]) / 32f,
			-(bounds[1] + bounds[4]) / 32f,
			-(bounds[2] + bounds[5]) / 32f,
		)

		// Draw the (possibly shared) parts in isolation with their pose reset,
		// then restore each part's original pose and visibility
		val saved = parts.map { Triple(it, it.method_32084(), it.field_3665) }
		// Parts are shifted relative to the main part's pivot, so the main part sits at the origin
		// and the others keep their offsets from it.
		val px = main.field_3657
		val py = main.field_3656
		val pz = main.field_3655
		for (part in parts) {
			part.method_2851(part.field_3657 - px, part.field_3656 - py, part.field_3655 - pz)
			part.method_33425(0f, 0f, 0f)
			part.field_3665 = true
		}

		val consumer = buffer.getBuffer(class_1921.method_23578(texture))
		for (part in parts) {
			part.method_22698(poseStack, consumer, light, class_4608.field_21444)
		}

		// The saved poses were captured before any change, so shared model parts look the same as
		// before for any other renderer.
		for ((part, pose, visible) in saved) {
			part.method_32085(pose)
			part.field_3665 = visible
		}

		// Mirror the vertical axis before adding the neck stump
		val colour = if (entity.colour >= 0) entity.colour else null
		poseStack.method_22905(1f, -1f, 1f)
		// The stump size is the head's x extent, at least 2, divided by 8. An 8-wide head gives
		// 1.0 and a 1-wide head gives 0.25. A negative colour becomes null, and the last argument
		// is then true.
		NeckStump.render(poseStack, buffer, light, (bounds[3] - bounds[0]).coerceAtLeast(2f) / 8f, colour, colour == null)

		poseStack.method_22909()
		// Called after the pop, so the base rendering does not get the head's rotations and flips.
		super.method_3936(entity, yaw, partialTick, poseStack, buffer, light)
	}

	override fun method_3931(entity: SeveredHead): class_2960 =
		class_1068.method_4649() // unused; the texture is chosen in method_3936
}
