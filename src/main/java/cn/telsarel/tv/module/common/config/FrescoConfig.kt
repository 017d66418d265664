package cn.telsarel.tv.module.common.config

import android.content.Context
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType

/** Fresco's image pipeline settings for the app: Java heap buffers, no native memory chunks. */
object FrescoConfig {
    @JvmStatic
    fun createImagePipelineConfig(context: Context): ImagePipelineConfig {
        return ImagePipelineConfig.newBuilder(context)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setDownsampleEnabled(true)
            .build()
    }
}
