/*
 * Locates, verifies and loads a separately shipped business module (bu.dex with its native
 * library) and puts instances of its classes into the shared LelinkManager. If the manager already
 * holds them, loadModule reports success at once. Otherwise prepareDex runs through AsyncManager,
 * picks a folder (a validated update folder, a copy of the bundled asset, or the download folder)
 * and posts it to the handler. The handler then loads the folder with a DexClassLoader and passes
 * the paths to the loaded IBPI before reporting success, so the messages always run in the order:
 * load folder, load result, load complete. downloadBu fetches and checks a package for the current
 * version codes, then calls loadModule again once the package is in place.
 */
package com.hpplay.sdk.sink.proxy;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncFileParameter;
import com.hpplay.common.asyncmanager.AsyncFileRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.bpi.IActivity;
import com.hpplay.sdk.sink.bpi.IBPI;
import com.hpplay.sdk.sink.bpi.IService;
import com.hpplay.sdk.sink.business.LelinkManager;
import com.hpplay.sdk.sink.util.APIConstants;
import com.hpplay.sdk.sink.util.APIFileUtil;
import com.hpplay.sdk.sink.util.APIPreference;
import com.hpplay.sdk.sink.util.ContextPath;
import com.hpplay.sdk.sink.util.SinkLog;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class ModuleLoader {
    private static final String logTag = "ModuleLoader";
    private static final int apiVersionCode = 60033;// sdk版本号
    private static final int buVersionCode = 23515; // BU版本号


    private static final String lelinkCastImplClass = "com.hpplay.sdk.sink.service.LelinkCastImpl";
    private static final String businessActivityClass = "com.hpplay.sdk.sink.business.BusinessActivityEntity";
    private static final String tipActivityClass = "com.hpplay.sdk.sink.business.TipActivityEntity";
    private static final String daemonServiceClass = "com.hpplay.sdk.sink.service.DaemonServiceEntity";

    /**
     * Handler codes: msgLoadDex carries a folder path in obj; msgLoadResult carries the outcome in
     * arg1 (1 success, 0 failure) and the folder in obj; msgLoadComplete signals that setPath has
     * returned.
     */
    private final int msgLoadDex = 1;
    private final int msgLoadComplete = 2;
    private final int msgLoadResult = 3;
    /**
     * The download folder sits under this root, in one subfolder per bu version code.
     */
    public static final String dataBuPath = ContextPath.jointPath(ContextPath.getPath("data_file"), "bu");
    public static final String sdcardBuPath = ContextPath.jointPath(ContextPath.getPath("sdcard_hpplay"), "bu");
    private Context context;
    private APIPreference preference;
    private NamedThread taskThread;
    private FolderScanner folderScanner;
    private LoadListener loadListener;
    private HttpRequest2 request;
    private LelinkManager lelinkManager = LelinkManager.getInstance();
    private Handler handler;
    private byte[] buffer = new byte[64];
    /**
     * canRetry allows one recovery attempt after a failed loadDex. isFirstLoad decides whether
     * loadBu runs loadDex through AsyncManager (first time) or directly on the handler's thread
     * (after a failure has cleared it).
     */
    private boolean canRetry = true;
    private boolean isFirstLoad = true;
    private String soPath;

    public ModuleLoader(Context context, String soPath) {
        this.context = context;
        preference = APIPreference.getInstance(context);
        this.soPath = soPath;
        // Handler(Callback) binds to the current thread's Looper, so the constructor must run on a
        // thread that has one, and every message below is handled there.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                SinkLog.i(logTag, "handleMessage what: " + msg.what);
                switch (msg.what) {
                    case msgLoadDex: // 获取待加载文件目录
                        String path1 = msg.obj.toString();
                        loadBu(new File(path1));
                        break;
                    case msgLoadComplete:
                        if (loadListener != null) {
                            loadListener.onLoad(true);
                        }
                        break;
                    case msgLoadResult: // 设置投屏能力路径
                        // On success, the loaded module's setPath receives the folder and the
                        // optional so path given to the constructor. On failure, the listener
                        // hears false directly.
                        boolean result = msg.arg1 == 1;
                        String pathTmp = msg.obj.toString();
                        if (result) {
                            SinkLog.i(logTag, "mSoPath: " + soPath);
                            setModulePath(new File(pathTmp), soPath == null ? null : new File(soPath));
                        } else {
                            if (loadListener != null) {
                                loadListener.onLoad(false);
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }


    /**
     * 加载bu
     */
    public void loadModule() {
        SinkLog.i(logTag, "loadClass");
        // Loading is skipped only when iActivity, iService and iBPI are all set; iTipActivity is
        // not checked.
        if (lelinkManager.iActivity != null && lelinkManager.iService != null &&
                lelinkManager.iBPI != null) {
            SinkLog.i(logTag, "load from memory");
            if (loadListener != null) {
                loadListener.onLoad(true);
            }
        } else {
            Callable caller = new Callable() {
                @Override
                public Object call() {
                    prepareDex();
                    return null;
                }
            };
            // The work is handed to AsyncManager, and the outcome comes back through handler
            // messages instead of a return value.
            AsyncManager.getInstance().exeCallableWithoutParallel(caller, null);
            taskThread = new NamedThread("ModuleLoader");
            folderScanner = new FolderScanner();
            request = new HttpRequest2(buffer, 0);
        }
    }

    /**
     * 准备加载dex文件
     */
    private void prepareDex() {
        SinkLog.i(logTag, "checkDex API_VERSION:" + apiVersionCode + ", BU_VERSION:" + buVersionCode);
        // The first-load flag is marked right after it is read, so it is true once per API version
        // code. isNewVersion saves the current app version whenever it differs, so it is true once
        // per app version change.
        boolean isFirstLoadSDK = preference.isFirstLoad("api_" + apiVersionCode);
        boolean isSameVersion = isNewVersion(context);
        String path = null;
        if (isFirstLoadSDK) {
            preference.markLoaded("api_" + apiVersionCode);
        }
        // Either case wipes the update folders before the scan, so no module kept from an earlier
        // install or SDK version gets reused.
        if (isFirstLoadSDK || isSameVersion) {
            SinkLog.i(logTag, "checkDex isFirstLoadSDK:" + isFirstLoadSDK);
            SinkLog.i(logTag, "checkDex isSameVersion:" + isSameVersion);
            APIFileUtil.clearUpdateDirs();
        }
        // Folders are tried in this order: the first surviving update folder, then the bundled
        // asset copied into the data update folder, then an earlier downloaded bu.dex. If none of
        // these exist, the method returns without posting, and the listener is never called.
        List<File> cleanedFolders = cleanOldFolders(APIFileUtil.getUpdateFolders());
        SinkLog.i(logTag, "checkDex cleanedFolders size:" + cleanedFolders.size());
        if (cleanedFolders.size() > 0) {
            path = cleanedFolders.get(0).getAbsolutePath();
            // Mirrors the chosen folder into the other storage root.
            migrateFolder(path);
        } else if (hasAssetBu()) {// assets拷贝到内存
            path = copyAssetsToUpdateDir();
        } else {
            path = getBuDownloadDir();
            SinkLog.i(logTag, "checkDex downloadPath:" + path);
            File downloadBuFile = new File(path, "bu.dex");
            if (!downloadBuFile.exists()) {
                SinkLog.e(logTag, "no crash, INVALID ASSETS! EXIT APPLICATION!");
                return;
            }
        }

        // A folder found under the external root is loaded from the same-named folder under the
        // data root; in the first branch, migrateFolder has just copied it there. Example: a
        // folder named 23515 on external storage is loaded as 23515 under the data update home.
        if (path.contains(APIFileUtil.UPDATE_API_HOME_PATH_IN_SDCARD)) {
            String pathName = new File(path).getName();
            path = ContextPath.jointPath(APIFileUtil.UPDATE_API_HOME_PATH_IN_DATA, pathName);
        }
        SinkLog.i(logTag, "checkDex preparedFolder:" + path);
        handler.obtainMessage(msgLoadDex, path).sendToTarget();
    }

    /**
     * 检测是否默认包含bu.dat文件
     */
    public boolean hasAssetBu() {
        try {
            // Any error while listing, including a missing directory, is logged and counts as no
            // bundled asset.
            String[] fileList = context.getAssets().list("hpplay/dat");
            for (String file : fileList) {
                if (TextUtils.equals("bu.dat", file)) {
                    return true;
                }
            }
        } catch (Exception e) {
            SinkLog.W(logTag, e);
        }
        return false;
    }

    /**
     * 清除本地文件目录中不可用的bu目录，返回剩余可用的目录
     */
    public List<File> cleanOldFolders(List<File> folders) {
        // Each folder is expected to be named by a bu version code. Non-directories, non-numeric
        // names and numbers below buVersionCode are rejected. An equal number must match the MD5s
        // in the bundled asset config. A higher number needs non-empty MD5s for both liblelink.so
        // and bu.dex. A folder that passes must then have a non-empty config.dat that passes
        // checkConfigVersion for its parent and own names, and its files must match that config.
        // Example: with buVersionCode 23515, folders "23514" and "abc" are deleted, while "23516"
        // goes on to the config checks.
        List<File> validFolders = new ArrayList<>();
        // The result starts as a copy, so entries can be removed while the loop walks the
        // unchanged input list.
        validFolders.addAll(folders);
        for (File file : folders) { // file通常是一个版本目录
            boolean isValidDir = true;
            if (!file.isDirectory()) {
                isValidDir = false;
            } else {
                try {
                    SinkLog.i(logTag, "cleanUpdateFolders info.getAbsolutePath():" + file.getAbsolutePath());
                    int version = Integer.parseInt(file.getName());
                    SinkLog.i(logTag, "cleanUpdateFolders version:" + version + ",BU_VERSION_CODE:" + buVersionCode);
                    if (version < buVersionCode) {
                        isValidDir = false;
                    } else if (version == buVersionCode) {
                        // 同版本的文件，最好也校验一遍
                        HashMap<String, String> configMap = APIFileUtil.getAssetConfig(context);
                        isValidDir = isValidFiles(configMap, file.getAbsolutePath());
                        if (!isValidDir) {
                            SinkLog.i(logTag, "cleanUpdateFolders deleteDir:" + file.getAbsolutePath());
                        }
                    } else {
                        String soMd5 = APIFileUtil.getFileMd5(ContextPath.jointPath(file.getAbsolutePath(), "liblelink.so"));
                        String buMd5 = APIFileUtil.getFileMd5(ContextPath.jointPath(file.getAbsolutePath(), "bu.dex"));
                        if (TextUtils.isEmpty(soMd5) || TextUtils.isEmpty(buMd5)) {
                            isValidDir = false;
                            SinkLog.w(logTag, "isValidDir soMd5:" + soMd5 + ", buMd5:" + buMd5);
                        }
                    }
                } catch (Exception e) {
                    SinkLog.w(logTag, e);
                    isValidDir = false;
                }
            }

            if (isValidDir) {
                HashMap<String, String> configMap = APIFileUtil.readConfig(ContextPath.jointPath(file.getAbsolutePath(), "config.dat"));
                if (configMap == null || configMap.size() == 0) {
                    isValidDir = false;
                } else {
                    isValidDir = APIFileUtil.checkConfigVersion(configMap, file.getParentFile().getName(), file.getName());
                    if (isValidDir) {
                        isValidDir = isValidFiles(configMap, file.getAbsolutePath());
                    }
                }
            }
            // Rejected folders are deleted from disk as well as dropped from the result.
            if (!isValidDir) {
                APIFileUtil.deleteFile(file);
                validFolders.remove(file);
            }
        }
        return validFolders;
    }

    private boolean isValidFiles(HashMap<String, String> configMap, String dirPath) {
        // bu.dex must have a non-empty MD5 equal to the config's "bu.dex" entry, compared
        // case-sensitively. liblelink.so is compared only when both its MD5 and its config entry
        // are non-empty, so a missing so file or entry does not fail the check.
        boolean isValidFiles = false;

        String buFilePath = ContextPath.jointPath(dirPath, "bu.dex");
        String buMd5 = APIFileUtil.getFileMd5(buFilePath);
        String buMd5Server = configMap.get("bu.dex");
        if (TextUtils.isEmpty(buMd5) || !TextUtils.equals(buMd5, buMd5Server)) {
            SinkLog.e(logTag, "isValidFiles bu false file:" + buMd5);
            return false;
        }
        isValidFiles = true;

        String soFilePath = ContextPath.jointPath(dirPath, "liblelink.so");
        String soMd5 = APIFileUtil.getFileMd5(soFilePath);
        String soMd5Server = configMap.get("liblelink.so");
        if (!TextUtils.isEmpty(soMd5Server) && !TextUtils.isEmpty(soMd5)) {
            if (!TextUtils.equals(soMd5, soMd5Server)) {
                SinkLog.e(logTag, "isValidFiles so false file:" + soMd5);
                return false;
            }
        }
        return isValidFiles;
    }

    /**
     * 从assets拷贝到内存
     *
     * @return 返回updateDir路径
     */
    private String copyAssetsToUpdateDir() {
        // The layout is data_update / apiVersionCode / buVersionCode, the same parent and child
        // names that cleanOldFolders passes to checkConfigVersion.
        String updateDir = ContextPath.jointPath(ContextPath.getPath("data_update"), apiVersionCode, buVersionCode);
        String dexPath = ContextPath.jointPath(updateDir, "bu.dex");
        String configPath = ContextPath.jointPath(updateDir, "config.dat");

        // An existing bu.dex skips the copy, so a folder that has the dex but no config.dat is
        // returned as it is.
        if (new File(dexPath).exists()) {
            return updateDir;
        }

        new File(updateDir).mkdirs();
        // The asset named bu.dat is stored under the name bu.dex.
        APIFileUtil.copyAssetFile(context, dexPath, "bu.dat");
        APIFileUtil.copyAssetFile(context, configPath, "config.dat");
        return updateDir;
    }

    /**
     * 获取so所在路径
     *
     * @param path 当前bu路径
     */
    private String findLibraryPath(String path) {
        // Tries the bu folder itself when it holds liblelink.so, then the liblelink.so path under
        // the data update home for buVersionCode, and finally the app's "lib" path.
        String currentSoPath = ContextPath.jointPath(path, "liblelink.so");
        if (new File(currentSoPath).exists()) {
            return path;
        }

        String soPath = ContextPath.jointPath(APIFileUtil.UPDATE_API_HOME_PATH_IN_DATA, buVersionCode, "liblelink.so");
        if (new File(soPath).exists()) {
            return soPath;
        }
        return ContextPath.getPath("lib");
    }

    /**
     * 加载Bu模块
     *
     * @param file 存储有bu的目录
     */
    private void loadBu(final File file) {
        SinkLog.i(logTag, "loadBu,isFirstLoadBuDex:" + isFirstLoad);
        // The handler is never cleared in the code shown, so the null check only guards the
        // asynchronous path.
        if (isFirstLoad) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    boolean result = loadDex(file);
                    if (handler == null) {
                        SinkLog.w(logTag, "loadBu ignore, invalid handler");
                        return;
                    }
                    handler.obtainMessage(msgLoadResult, result ? 1 : 0, -1, file.getAbsolutePath()).sendToTarget();
                }
            };
            AsyncManager.getInstance().exeRunnable(run, null);

        } else {
            boolean result = loadDex(file);
            handler.obtainMessage(msgLoadResult, result ? 1 : 0, -1, file.getAbsolutePath()).sendToTarget();
        }
    }

    /**
     * 加载Dex
     *
     * @param file 待加载bu所在目录
     */
    private boolean loadDex(File file) {
        boolean result = false;
        // The "dex" subfolder is the optimized output directory for DexClassLoader, which uses
        // this class's loader as its parent.
        File dexOutput = new File(file, "dex");
        if (!dexOutput.exists()) {
            dexOutput.mkdirs();
        }
        String path = ContextPath.jointPath(file.getAbsolutePath(), "bu.dex");
        try {
            String library = findLibraryPath(file.getAbsolutePath());
            SinkLog.i(logTag, "loadDex path: " + path + " library: " + library);
            DexClassLoader loader = new DexClassLoader(path, dexOutput.getAbsolutePath(),
                    library, getClass().getClassLoader());

            // The four classes are loaded and created with no-arg constructors in a fixed order.
            // If any step throws, fields set earlier keep their new instances and result stays
            // false.
            Class baClazz = loader.loadClass(businessActivityClass);
            lelinkManager.iActivity = (IActivity) baClazz.newInstance();

            Class baTipClazz = loader.loadClass(tipActivityClass);
            lelinkManager.iTipActivity = (IActivity) baTipClazz.newInstance();

            Class dsClazz = loader.loadClass(daemonServiceClass);
            lelinkManager.iService = (IService) dsClazz.newInstance();

            Class bpiClazz = loader.loadClass(lelinkCastImplClass);
            lelinkManager.iBPI = (IBPI) bpiClazz.newInstance();

            // The loader is published only after all four instances exist.
            APIConstants.sClassLoader = loader;
            result = true;
        } catch (Exception e) {
            SinkLog.w(logTag, e);
            // On the first failure only, the update folders are checked again (deleting bad ones)
            // and loadModule runs again; the fields are incomplete, so prepareDex runs again. This
            // call still returns false, so the listener can hear false before the retry reports.
            if (canRetry) {
                canRetry = false;
                isFirstLoad = false;
                try {
                    cleanOldFolders(APIFileUtil.getUpdateFolders());
                    loadModule();
                } catch (Exception e2) {
                    SinkLog.w(logTag, e2);
                }
            }
        }
        return result;
    }

    /**
     * 设置API路径
     */
    private void setModulePath(final File buFile, final File libPath) {
        String commitID = "b42660d7ea152e4ed4302c60650bb9c9d865bf86";
        SinkLog.i(logTag, "liblelink commit id api:" + commitID);
        // setPath runs through AsyncManager, and msgLoadComplete is posted only after it returns,
        // so onLoad(true) follows the path setup. iBPI is set here because this path starts only
        // after a successful loadDex.
        Callable caller = new Callable() {
            @Override
            public Object call() {
                lelinkManager.iBPI.setPath(context, buFile.getAbsolutePath(), libPath == null ? null : libPath.getAbsolutePath());
                handler.obtainMessage(msgLoadComplete).sendToTarget();
                return null;
            }
        };
        AsyncManager.getInstance().exeCallableWithoutParallel(caller, null);
    }

    /**
     * 在内置与外置目录之间同步bu文件夹
     */
    private void migrateFolder(String src) {
        // Copies toward the other root under the same folder name: the whole folder if it is
        // absent, otherwise only a missing bu.dex or config.dat, so liblelink.so is not added to
        // an existing folder. A path under neither root is left alone, and errors are only logged.
        try {
            String sdcardFolder = "";
            if (src.contains(APIFileUtil.UPDATE_API_HOME_PATH_IN_DATA)) {
                sdcardFolder = APIFileUtil.UPDATE_API_HOME_PATH_IN_SDCARD;
            } else if (src.contains(APIFileUtil.UPDATE_API_HOME_PATH_IN_SDCARD)) {
                sdcardFolder = APIFileUtil.UPDATE_API_HOME_PATH_IN_DATA;
            } else {
                return;
            }
            String dir = new File(src).getName();
            String path = ContextPath.jointPath(sdcardFolder, dir);
            File folder = new File(path);
            if (!folder.exists()) {
                APIFileUtil.copyFolder(src, path);
            } else {
                File dex = new File(folder, "bu.dex");
                if (!dex.exists()) {
                    APIFileUtil.copyFile(new File(src, "bu.dex"), dex);
                }
                File config = new File(folder, "config.dat");
                if (!config.exists()) {
                    APIFileUtil.copyFile(new File(src, "config.dat"), config);
                }
            }
        } catch (Exception e) {
            SinkLog.w(logTag, e);
        }
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 判断应用版本号是否发生变化
     */
    private boolean isNewVersion(Context context) {
        boolean result = false;
        int originVersion = preference.getAppVersion();
        int currentVersion = getVersionCode(context);
        // A stored 0 or a differing code counts as a change and is saved at once. If the version
        // lookup fails, 0 is returned and saved, so later calls keep returning true.
        if (originVersion == 0 || originVersion != currentVersion) {
            preference.saveAppVersion(currentVersion);
            result = true;
        }
        return result;
    }

    /**
     * 根据 versionCode 获取版本号
     */
    private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            SinkLog.w(logTag, e);
        }
        SinkLog.i(logTag, "getVersionCode version:" + versionCode);
        return versionCode;
    }

    /**
     * 下载适合当前sdk的bu
     */
    public void downloadBu() {
        String dexFolder = getBuDownloadDir();
        File file = new File(dexFolder, "bu.dex");
        // An existing bu.dex in the download folder skips the download and loads directly.
        if (file.exists()) {
            SinkLog.i(logTag, "downloadBu bu exits,load class");
            loadModule();
            return;
        }

        File downloadFolder = new File(dexFolder);
        if (!downloadFolder.exists()) {
            downloadFolder.mkdirs();
        }
        // The URL embeds apiVersionCode and buVersionCode, so the package fetched matches this
        // build.
        String url = "https://cdn.example/release/out/bu/cast/" + apiVersionCode + "/" + buVersionCode + "/bu.zip";
        SinkLog.i(logTag, "downloadBu url:" + url);
        String downloadFilePath = ContextPath.jointPath(dexFolder, "bu.cached");
        SinkLog.i(logTag, "downloadBu downloadFilePath:" + downloadFilePath);
        File fileDownload = new File(downloadFilePath);
        // Any earlier partial bu.cached is removed before the download writes to that file.
        APIFileUtil.deleteFile(fileDownload);
        AsyncFileParameter asyncFileParameter = new AsyncFileParameter(url, downloadFilePath);
        AsyncManager.getInstance().exeFileTask(asyncFileParameter, new AsyncFileRequestListener() {
            @Override
            public void onDownloadFinish(AsyncFileParameter result) {
                // Callbacks for a different URL are ignored.
                if (result != null && result.in != null && !url.equalsIgnoreCase(result.in.fileUrl)) {
                    SinkLog.w(logTag, "downloadBu,url is not the same");
                    return;
                }

                if (result == null || result.out == null) {
                    SinkLog.w(logTag, "downloadBu,result is null");
                    return;
                }

                SinkLog.i(logTag, "downloadBu, resultType: " + result.out.resultType);
                // 仅在结果类型为 8（下载完成）时继续处理
                if (result.out.resultType != 8) {
                    return;
                }
                if (!new File(downloadFilePath).exists()) {
                    SinkLog.w(logTag, "downloadBu failed ,file not exist");
                    return;
                }
                boolean success = parseDownloadBu(dexFolder, downloadFilePath);
                // On any parse failure, the whole download folder is deleted, so the next call
                // downloads again.
                if (!success) {
                    APIFileUtil.deleteFile(new File(dexFolder));
                }
            }
        });
    }

    /**
     * 解析已下载的bu
     */
    private boolean parseDownloadBu(String dexFolder, String downloadFilePath) {
        boolean result = false;
        // Runs in order: rename bu.cached to bu.zip, unzip into the folder, require bu.dat, delete
        // both archives, require a config that passes checkConfigVersion for this SDK's codes,
        // then compare bu.dat's MD5 with the "bu.dex" entry, ignoring case.
        File cachedFile = new File(ContextPath.jointPath(dexFolder, "bu.cached"));
        String zipPath = ContextPath.jointPath(dexFolder, "bu.zip");
        cachedFile.renameTo(new File(zipPath));
        try {
            APIFileUtil.unZip(zipPath, dexFolder);
        } catch (Exception e) {
            result = false;
            SinkLog.w(logTag, "parseDownloadBu failed, cause: unZip failed " + e);
            return result;
        }

        File datFile = new File(ContextPath.jointPath(dexFolder, "bu.dat"));
        if (!datFile.exists()) {
            SinkLog.w(logTag, "parseDownloadBu failed, cause: file is not exist :" + datFile.getAbsolutePath());
            return result;
        }
        APIFileUtil.deleteFile(new File(downloadFilePath));
        APIFileUtil.deleteFile(new File(zipPath));

        HashMap<String, String> configMap = APIFileUtil.readConfig(ContextPath.jointPath(dexFolder, "config.dat"));
        boolean isSDKValid = APIFileUtil.checkConfigVersion(configMap, "" + apiVersionCode, "" + buVersionCode);
        if (!isSDKValid) {
            SinkLog.w(logTag, "parseDownloadBu failed, cause: wrong config");
            return result;
        }
        String datMd5 = APIFileUtil.getFileMd5(datFile.getAbsolutePath());
        if (TextUtils.isEmpty(datMd5) || !TextUtils.equals(datMd5.toLowerCase(), configMap.get("bu.dex").toLowerCase())) {
            SinkLog.w(logTag, "parseDownloadBu failed, cause: wrong file MD5");
        } else {
            result = true;
            // bu.dex is renamed into place before the so check, so if the so check fails, the
            // caller's folder delete removes the new dex too.
            datFile.renameTo(new File(dexFolder, "bu.dex"));
            // 检测对应so是否存在
            String soFilePath = ContextPath.jointPath(dexFolder, "liblelink.so");
            File soFile = new File(soFilePath);
            // A liblelink.so that is present must match its config entry; an absent one is
            // accepted, and loadModule then runs.
            if (soFile.exists()) {
                String soMd5 = APIFileUtil.getFileMd5(soFile.getAbsolutePath());
                if (TextUtils.isEmpty(soMd5) || !TextUtils.equals(soMd5.toLowerCase(), configMap.get("liblelink.so").toLowerCase())) {
                    result = false;
                    SinkLog.w(logTag, "parseDownloadBu failed, cause: wrong so");
                    return result;
                }
            }
            loadModule();
        }
        return result;
    }

    private String getBuDownloadDir() {
        // Example: with buVersionCode 23515, this is dataBuPath joined with "23515".
        return ContextPath.jointPath(dataBuPath, buVersionCode);
    }
}
