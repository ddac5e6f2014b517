// Stand-in for Blaze3D's RenderSystem: keeps the blend state, the shader colour and the inverse view
// rotation that the game sets each frame, and draws nothing.
package com.mojang.blaze3d.systems

import com.mojang.blaze3d.platform.GlStateManager
import org.joml.Matrix3f

object RenderSystem {
    var blend = false
    var blendFunc = GlStateManager.class_4535.SRC_ALPHA to GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA
    val shaderColour = floatArrayOf(1f, 1f, 1f, 1f)
    private val inverseViewRotation = Matrix3f()

    fun enableBlend() { blend = true }
    fun disableBlend() { blend = false }
    fun blendFunc(source: GlStateManager.class_4535, destination: GlStateManager.class_4534) { blendFunc = source to destination }
    fun defaultBlendFunc() = blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA)
    fun setShaderColor(r: Float, g: Float, b: Float, a: Float) = floatArrayOf(r, g, b, a).copyInto(shaderColour)
    fun getInverseViewRotationMatrix() = inverseViewRotation
}
