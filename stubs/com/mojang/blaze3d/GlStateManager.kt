// Stand-in for Blaze3D's GlStateManager: only the blend factors.
package com.mojang.blaze3d.platform

object GlStateManager {
    enum class class_4535 { SRC_ALPHA }

    enum class class_4534 { ONE, ONE_MINUS_SRC_ALPHA }
}
