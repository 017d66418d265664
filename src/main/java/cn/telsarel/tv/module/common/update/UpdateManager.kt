/*
 * Compares the Beta upgrade info with the installed version code and shows an UpdateDialog. On
 * confirm it installs a cached APK or downloads one through ApkDownloader. The APK is stored under
 * its expected MD5 name; its digest is checked before install, and a mismatching file is deleted.
 * Download errors re-run checkUpdate up to three times through the shared retryCount and then
 * dismiss the dialog. A finished download goes straight into the install flow.
 */
package cn.telsarel.tv.module.common.update

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.ProgressBar
import androidx.core.content.FileProvider
import cn.telsarel.net.ResultListener
import cn.telsarel.tv.R
import cn.telsarel.tv.module.common.app.ChannelConfig
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.common.statistic.CommonException
import cn.telsarel.tv.module.common.statistic.StatisticManager
import cn.telsarel.tv.tools.AppLog
import cn.telsarel.tv.tools.DeviceInfo
import cn.telsarel.tv.widget.dialog.StateDialog
import cn.telsarel.tv.widget.dialog.UpdateDialog
import cn.telsarel.util.FileUtils
import cn.telsarel.util.ToastUtils
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.UpgradeInfo
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest

object UpdateManager {

    private const val REQUEST_CODE = 111

    val requestCode: Int
        get() = REQUEST_CODE

    val isInstallAllowed: Boolean
        get() = DeviceInfo.channel !in ChannelConfig.channels

    /**
     * False for missing info, a zero remote code, or an unreadable installed code (-1); otherwise
     * strictly greater wins. For example, remote 120 against installed 118 gives true, and equal
     * codes give false.
     */
    fun hasNewVersion(upgradeInfo: UpgradeInfo?): Boolean = when {
        upgradeInfo == null || upgradeInfo.versionCode == 0 -> false
        DeviceInfo.getVersionCode(ConfigFacade.instance.getApplicationContext()) == -1 -> false
        else -> upgradeInfo.versionCode > DeviceInfo.getVersionCode(ConfigFacade.instance.getApplicationContext())
    }

    fun checkUpdate(activity: Activity?, showIfLatest: Boolean) {
        if (activity == null) return
        val upgradeInfo = Beta.getUpgradeInfo()
        if (hasNewVersion(upgradeInfo)) {
            val applicationContext = ConfigFacade.instance.getApplicationContext()
            // The file is named "<apkMd5>.apk"; if FileUtils returns null, no dialog appears and
            // nothing is reported.
            val apkFile = FileUtils.getOrCreateApkFile(applicationContext, upgradeInfo.apkMd5 + ".apk") ?: return
            val dialog = UpdateDialog(activity, UpdateDialogCallback(upgradeInfo, apkFile, activity), upgradeInfo)
            if (!dialog.isShowing) {
                dialog.show()
            }
        } else {
            if (showIfLatest) {
                ToastUtils.showToast(activity, "已经是最新版本了!")
            }
        }
    }

    /**
     * Reads the expected MD5 from Beta.getUpgradeInfo() again rather than taking it as a
     * parameter. Any exception is printed, logged through StatisticManager and swallowed.
     */
    private fun startInstallFlow(activity: Activity, apkFile: File) {
        try {
            val applicationContext = ConfigFacade.instance.getApplicationContext()
            val apkMd5 = Beta.getUpgradeInfo().apkMd5
            if (!isApkMd5Valid(apkFile, apkMd5)) {
                AppLog.logWarn("install failed, apk md5 mismatch!")
                StatisticManager.getInstance().logCustomError(CommonException(Exception("install failed, apk md5 mismatch!"), CommonException.ErrorCode.errorCode))
                apkFile.delete()
                return
            }
            // Sets mode 644 on the file under filesDir so other users can read it; the chmod
            // process is started but not waited for.
            val command = arrayOf("chmod", "644", applicationContext.filesDir.toString() + "/" + apkMd5 + ".apk")
            ProcessBuilder(*command).start()
            val intent = Intent(Intent.ACTION_VIEW)
            val contentUri: Uri?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentUri = FileProvider.getUriForFile(activity, applicationContext.packageName + ".fileprovider", apkFile)
                if (contentUri == null) {
                    AppLog.logWarn("file location is " + apkFile.toString())
                    AppLog.logWarn("install failed, contentUri is null!")
                    StatisticManager.getInstance().logCustomError(CommonException(Exception("install failed, contentUri is null!"), CommonException.ErrorCode.errorCode))
                    return
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startInstall(activity, intent)
        } catch (e: Exception) {
            e.printStackTrace()
            StatisticManager.getInstance().logCustomError(CommonException(e, CommonException.ErrorCode.errorCode))
        }

    }

    /**
     * False for a null or empty expected hash or a non-regular file. Otherwise the file is hashed
     * in 8 KiB chunks and compared as hex, ignoring case. Only IOException is caught.
     */
    private fun isApkMd5Valid(apkFile: File, expectedMd5: String?): Boolean {
        if (expectedMd5.isNullOrEmpty() || !apkFile.isFile) return false
        return try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(apkFile).use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val len = input.read(buffer)
                    if (len == -1) break
                    digest.update(buffer, 0, len)
                }
            }
            // %02x on a Byte formats it as unsigned, so -1 becomes "ff" and 10 becomes "0a",
            // giving 32 hex characters.
            val actual = digest.digest().joinToString("") { String.format("%02x", it) }
            actual.equals(expectedMd5, ignoreCase = true)
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * If no activity can install the package, an error StateDialog appears. With upgradeType 2,
     * the install starts for result under REQUEST_CODE 111, so the caller can react in
     * onActivityResult.
     */
    private fun startInstall(activity: Activity, intent: Intent) {
        val upgradeInfo = Beta.getUpgradeInfo()

        val applicationContext = ConfigFacade.instance.getApplicationContext()
        if (intent.resolveActivity(applicationContext.packageManager) != null) {
            if (upgradeInfo != null && upgradeInfo.upgradeType == 2) {
                activity.startActivityForResult(intent, REQUEST_CODE)
            } else {
                activity.startActivity(intent)
            }
        } else {
            val errorDialog = StateDialog(activity)
            errorDialog.showMessage(activity.getString(R.string.common_update_error_hint))
        }
    }

    /**
     * Shared by every UpdateProgressListener and reset to 0 after a finished download or after
     * giving up.
     */
    private var retryCount: Int = 0//下载失败重试次数

    /**
     * progressBar must be non-null once progress arrives, and dialog once retries run out, since
     * both are dereferenced with !!.
     */
    class UpdateProgressListener(private val progressBar: ProgressBar?, private val mActivity: Activity, private val mApkFile: File, private val dialog: UpdateDialog?) : ResultListener {

        override fun onStart() {

        }

        override fun onProgress(progress: Int) {
            mActivity.runOnUiThread { progressBar!!.progress = progress }
        }

        override fun onError(errorInfo: String) {
            // Counts 0, 1 and 2 re-run checkUpdate, which builds a new dialog rather than
            // restarting the download. The fourth error dismisses the dialog and resets the count.
            if (retryCount < 3) {//重复获取升级弹窗
                checkUpdate(mActivity, false)
                retryCount++
            } else {
                mActivity.runOnUiThread { if (dialog!!.isShowing) dialog.dismiss() }
                retryCount = 0
            }
        }

        override fun onFinish() {
            // Install proceeds without a size check here; the MD5 check inside startInstallFlow
            // decides whether the file is used.
            startInstallFlow(mActivity, mApkFile)
            retryCount = 0
        }

    }

    private class UpdateDialogCallback(private val upgradeInfo: UpgradeInfo, private val apkFile: File, private val activity: Activity) : UpdateDialog.UpdateListener {

        override fun onConfirm(progressBar: ProgressBar?, dialog: UpdateDialog) {
            // The cheap length comparison runs first, so a partial file, for example 4 MB of an
            // expected 10 MB, skips hashing and is downloaded again.
            if (apkFile.length() == upgradeInfo.fileSize && isApkMd5Valid(apkFile, upgradeInfo.apkMd5)) {//校验本地文件和远端是否一致
                startInstallFlow(activity, apkFile)
            } else {
                try {
                    dialog!!.setForceUpdate(true)
                    // An existing file is replaced by an empty one; writeStream also deletes it
                    // before writing.
                    if (apkFile.exists()) {
                        apkFile.delete()
                        apkFile.createNewFile()
                    }
                    ApkDownloader.download(upgradeInfo.apkUrl, apkFile, UpdateProgressListener(progressBar, activity, apkFile, dialog))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        override fun onCancel() {
            // Only sets the cancelled flag, so the copy stops at its next chunk. No onError or
            // onFinish follows, so neither the retry path nor the install path runs.
            ApkDownloader.cancel()
        }
    }
}
