/*
 * Keeps a welcome picture as a JPEG in the app's files directory. saveWelcomeImage encodes to a
 * temporary file and replaces the stored one only when its MD5 differs from the hash kept in
 * preferences. loadWelcomeImageAsync decodes the file in a Runnable handed to ThreadHelper's IO
 * runner and reports through a DrawableCallback, and deleteWelcomeImage removes it. Load and
 * delete use welcomeImageFileName while save takes a name argument, so a caller must pass that
 * same name for a saved picture to be found.
 */
package cn.telsarel.tv.tools

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import cn.telsarel.image.ImageLoader
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.common.thread.ThreadHelper
import cn.telsarel.util.FileUtils
import com.facebook.drawee.view.SimpleDraweeView
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object WelcomeImageUtils {
    @JvmField
    var welcomeImageFileName = "welcome_image.jpg"

    @JvmStatic
    fun loadImageInto(callback: ImageLoader.BitmapCallback?, url: String?) {
        ImageLoader.loadWithCallback(callback, url, ConfigFacade.applicationContext)
    }

    @JvmStatic
    fun saveWelcomeImage(bitmap: Bitmap, filename: String?) {
        val filesDir = ConfigFacade.applicationContext.filesDir
        val file = File(filesDir, filename)
        try {
            // The bitmap is encoded once, beside the file. If its MD5 matches the hash saved after
            // the last write, the file is left as it is.
            val tmp = File(filesDir, "$filename.tmp")
            // Quality is 90, and use closes the stream even if compress throws.
            FileOutputStream(tmp).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            val md5 = FileUtils.computeMd5(tmp)
            // file.exists() is checked as well, so that after deleteWelcomeImage the same picture
            // is written again despite a matching hash.
            if (file.exists() && md5 == PrefsUtils.getString(ConfigFacade.applicationContext, "sp_welcome_image", null)
            ) {
                tmp.delete()
                return
            }
            // The new picture takes the file's place and its hash is stored, so the next save with
            // identical content returns early.
            if (tmp.renameTo(file)) {
                PrefsUtils.putString2(ConfigFacade.applicationContext, "sp_welcome_image", md5)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun loadWelcomeImageAsync(onLoadWelcomeImageListener: ImageLoader.DrawableCallback) {
        // Both callbacks fire on whatever thread runs this Runnable.
        ThreadHelper.instance.runOnIoThread(Runnable {
            val filesDir = ConfigFacade.applicationContext.filesDir
            val file = File(filesDir, welcomeImageFileName)
            if (!file.exists()) {
                onLoadWelcomeImageListener.onError("file not exist")
                return@Runnable
            }
            var fis: FileInputStream? = null
            try {
                fis = FileInputStream(file)
                // A file that can't be decoded gives a null bitmap here, which still goes to
                // onDrawableLoaded rather than onError.
                val bitmap = BitmapFactory.decodeStream(fis)
                val drawable = BitmapDrawable(ConfigFacade.applicationContext.resources, bitmap)
                onLoadWelcomeImageListener.onDrawableLoaded(drawable)
            } catch (e: Exception) {
                onLoadWelcomeImageListener.onError(e.message)
                e.printStackTrace()
            } finally {
                try {
                    if (fis != null) {
                        fis.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        })
    }

    @JvmStatic
    fun deleteWelcomeImage() {
        val filesDir = ConfigFacade.applicationContext.filesDir
        val file = File(filesDir, welcomeImageFileName)
        if (file.exists()) {
            file.delete()
        }
    }

    @JvmStatic
    fun displayImage(draweeView: SimpleDraweeView?, imgUrl: String?) {
        ImageLoader.loadInto(draweeView, imgUrl)
    }

    @JvmStatic
    fun captureView(view: View): Bitmap? {
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache(true)
        val cache = view.drawingCache
        if (cache != null) {
            // The copy is made while the cache is still enabled, since disabling it releases the
            // cache.
            val screenshot = Bitmap.createBitmap(cache)
            view.isDrawingCacheEnabled = false
            return screenshot
        }
        return null
    }
}
