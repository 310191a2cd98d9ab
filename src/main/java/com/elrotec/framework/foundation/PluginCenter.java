/*
 * Finds plugin APKs in three places: the app's raw resources, a list file in assets and a pending
 * folder of downloads. It copies the newest version of each plugin into a private installed folder
 * and then activates it. load runs the steps in a fixed order: prune older duplicates in the
 * installed folder, decide and perform installs, rebuild activatedPlugins from that folder, and
 * inject plugin resources and the instrumentation hook. A background thread then extracts native
 * libraries and XML meta files and runs the meta parsers. Back on the UI thread it builds one
 * PluginClassLoader per plugin, notifies observers, restricts dex file permissions and calls the
 * listener.
 */
package com.elrotec.framework.foundation;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.elrotec.framework.hack.AndroidHack;
import com.elrotec.framework.hack.InstrumentationHook;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.FileUtil;
import com.elrotec.framework.utils.ThreadUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 插件装配中心，负责按照规则分析后台下发及本地的插件，并进行统一的装配
 */
class PluginCenter {

    private static final String TAG = "PluginCenter";

    private static final String PLUGIN_PLACE_BASE_DIR = "odin";

    private static final String INSTALLED_PLUGIN_PLACE_DIR = "deified";

    private static final String PENDING_PLUGIN_PLACE_DIR = "pending";

    private static final String INSTALLED_METAFILES_SUB_DIR = "meta";

    private static final String INSTALLED_LIBS_SUB_DIR = "lib";

    private static final String DEX_FILES_SUFFIX = ".dex";

    private static final String FILE_SEPERATOR = "/";

    /**
     * Only native libraries under this ABI folder inside a plugin APK are extracted; other ABI
     * folders are ignored.
     */
    private static final String LIB_FILE_FLITER = "lib/armeabi/";

    private static final String LIB_FILES_SUFFIX = ".so";

    private Application application = null;

    /**
     * The three directory fields are created lazily and cached by their getters; each stays null
     * until first requested.
     */
    private File pluginBaseDir = null;

    private File installedPluginDir = null;

    private File pendingPluginDir = null;

    private List<PluginObserver> observers = new ArrayList<PluginObserver>();

    private List<MetaFileParser> metaFileParsers = new ArrayList<MetaFileParser>();

    /**
     * Keyed by pluginName and filled by parsePluginResources from the installed folder. The settle
     * thread, activation, commitPendingPlugin and getInstalledPluginStream all read it, and it
     * stays empty until load has run.
     */
    private HashMap<String, PluginDetailInfo> activatedPlugins = new HashMap<String, PluginDetailInfo>();

    /**
     * Lets the background settle thread hand control back once extraction and meta parsing have
     * finished for every plugin.
     */
    private interface OnSettleListener {
        void onSettled();
    }

    PluginCenter(Application application) {
        this.application = application;
    }

    void addObserver(PluginObserver observer) {
        observers.add(observer);
    }

    void addMetaFileParser(MetaFileParser parser) {
        metaFileParsers.add(parser);
    }

    /**
     * Observers and meta file parsers must be registered before calling this, because they are
     * consulted only during the load. load returns before the listener fires; the listener is
     * called later on the UI thread.
     */
    void load(final PluginLoadListener listener) {
        File installedPluginDir = getInstalledPluginDir();
        // Pruning first leaves at most one version per plugin name in the installed folder, so the
        // installed map used for arbitration is unambiguous.
        cleanRedundantPlugins(installedPluginDir);

        installPlugins();

        // This runs after installPlugins so that newly copied APKs are included in
        // activatedPlugins and in the injected resources.
        parsePluginResources();

        settlePluginFiles(new OnSettleListener() {
            @Override
            public void onSettled() {
                activatePlugins();
                changeOptimizedDexPermission();
                listener.onLoadFinished();
            }
        });
    }

    /**
     * Returns a live view of the map values, not a snapshot.
     */
    Collection<PluginDetailInfo> getActivatedPluginInfo() {
        return activatedPlugins.values();
    }

    /**
     * Files whose names PluginDetailInfo.fetch rejects are deleted. A file that is not newer than
     * the activated plugin of the same name is also deleted; on equal versions judgeLatestVersion
     * returns its first argument, so equal counts as older. Otherwise the file is moved into the
     * pending folder under its full name and installed on the next load.
     */
    void commitPendingPlugin(File pendingPlugin) {
        PluginDetailInfo pendingInfo = PluginDetailInfo.fetch(pendingPlugin.getName(), true);

        if (pendingInfo == null) {
            boolean deleteResult = pendingPlugin.delete();
            Logger.i(TAG, "commiting plugin name not valid, name: " + pendingPlugin.getName() + ", delete result: " + deleteResult);
            return;
        }

        PluginDetailInfo activePluginInfo = activatedPlugins.get(pendingInfo.pluginName);

        if (activePluginInfo != null) {
            PluginDetailInfo latest = judgeLatestVersion(activePluginInfo, pendingInfo);
            if (activePluginInfo == latest) {
                boolean deleteResult = pendingPlugin.delete();
                Logger.i(TAG, "commiting plugin is oldder then actived one, name: " + pendingPlugin.getName() + ", delete result: " + deleteResult);
                return;
            }
        }

        // A failed rename is only logged; the downloaded file stays where it was.
        boolean moveResult = pendingPlugin.renameTo(getPendingPluginFileByFullName(pendingInfo.fullName));
        Logger.i(TAG, "commiting plugin move to pending, name: " + pendingPlugin.getName() + ", move result: " + moveResult);
    }

    /**
     * Keeps the newest entry per pluginName while walking the installed folder. For each older
     * duplicate it deletes every entry whose name starts with that rawName. Example: listing 1.2.0
     * and then 1.1.0 of one plugin deletes the 1.1.0 prefix; in the reverse order the 1.1.0 prefix
     * is also deleted and the map switches to 1.2.0.
     */
    private void cleanRedundantPlugins(File installedPluginDir)  {
        Map<String, PluginDetailInfo> redundantFiltered = new HashMap<String, PluginDetailInfo>();

        File[] installedPlugins = installedPluginDir.listFiles();
        for (File plugin : installedPlugins) {
            PluginDetailInfo info = PluginDetailInfo.fetch(plugin.getName(), true);
            if (info == null) {
                continue;
            }

            PluginDetailInfo existInfo = redundantFiltered.get(info.pluginName);

            if (existInfo == null) {
                redundantFiltered.put(info.pluginName, info);
                continue;
            }

            PluginDetailInfo latestInfo = judgeLatestVersion(existInfo, info);
            if (existInfo == latestInfo) {
                deleteFilesWithPrefix(installedPluginDir, info.rawName);
            } else {
                deleteFilesWithPrefix(installedPluginDir, existInfo.rawName);
                redundantFiltered.put(info.pluginName, info);
            }
        }
    }

    /**
     * arbitratePluginOperation yields at most one operation per plugin name.
     */
    private void installPlugins() {
        List<PluginDetailInfo> rawPlugins = new ArrayList<PluginDetailInfo>();
        getAllRawPluginInfos(rawPlugins);
        List<PluginDetailInfo> assetPlugins = new ArrayList<PluginDetailInfo>();
        getAllAssetsPluginInfos(assetPlugins);

        Collection<PluginInstallOperation> operations = arbitratePluginOperation(rawPlugins, assetPlugins);

        for (PluginInstallOperation operation : operations) {
            // For an update, the old version's files are removed by their rawName prefix before
            // the new copy is written.
            if (operation.needUninstall) {
                uninstall(operation.origin.rawName);
            }

            if (operation.fromRaw()) {
                // Raw plugins are addressed by resource name (rawName); asset and pending plugins
                // are addressed by file name (fullName).
                installRawPlugin(operation.latest.rawName);
            } else if (operation.fromAssets()) {
                installAssetPlugin(operation.latest.fullName);
            } else {
                installPendingPlugin(operation.latest.fullName);
            }
        }
    }

    /**
     * Called after activatePlugins has built the class loaders. For each activated plugin it
     * removes read permission for other users from rawName.dex in the installed folder.
     */
    private void changeOptimizedDexPermission() {
        String optimizedDexBasePath = getInstalledPluginDir().getAbsolutePath();
        for (PluginDetailInfo info : activatedPlugins.values()) {
            FileUtil.removeFileOtherReadPermission(optimizedDexBasePath, info.rawName + DEX_FILES_SUFFIX);
        }
    }

    /**
     * Runs on the caller's thread before the settle thread starts, so resources and the
     * instrumentation hook are in place before any plugin class is loaded.
     */
    private void parsePluginResources() {
        File installedPluginDir = getInstalledPluginDir();
        // When two files share a pluginName the later one listed overwrites the earlier; after
        // pruning there is normally one per name.
        getAllPluginInfos(installedPluginDir, activatedPlugins);

        List<String> allPluginApkPath = new ArrayList<String>();
        for (PluginDetailInfo info : activatedPlugins.values()) {
            allPluginApkPath.add(installedPluginDir.getAbsolutePath() + FILE_SEPERATOR + info.fullName);
        }

        MixedResources.inject(application, allPluginApkPath);
        injectInstrument();
    }

    /**
     * Extraction and meta parsing run on a new thread. Only after every plugin has been processed
     * is the listener posted to the UI thread through ThreadUtil.runOnUiThread.
     */
    private void settlePluginFiles(final OnSettleListener listener) {
        new Thread() {
            @Override
            public void run() {
                for (PluginDetailInfo info : activatedPlugins.values()) {
                    settlePluginFile(info);
                    parseMetaFile(info);
                }

                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSettled();
                    }
                });
            }
        }.start();
    }

    /**
     * Each plugin's extracted files live in installed/<rawName>, with lib and meta subdirectories.
     */
    private File getPluginRootDir(PluginDetailInfo info) {
        return new File(getInstalledPluginDir(), info.rawName);
    }

    private File getPluginLibDir(File pluginRootDir) {
        return new File(pluginRootDir, INSTALLED_LIBS_SUB_DIR);
    }

    private File getPluginLibDir(PluginDetailInfo info) {
        return new File(getPluginRootDir(info), INSTALLED_LIBS_SUB_DIR);
    }

    private File getPluginMetaDir(File pluginRootDir) {
        return new File(pluginRootDir, INSTALLED_METAFILES_SUB_DIR);
    }

    private File getPluginMetaDir(PluginDetailInfo info) {
        return new File(getPluginRootDir(info), INSTALLED_METAFILES_SUB_DIR);
    }

    /**
     * An existing rawName directory counts as already extracted, so extraction happens once per
     * rawName. On an IOException the whole directory is deleted so that the next load tries again.
     */
    private void settlePluginFile(PluginDetailInfo info) {
        File pluginDir = getPluginRootDir(info);

        if (pluginDir.exists()) {
            return;
        }

        File installedPlugin = getInstalledPluginFileByFullName(info.fullName);

        ZipFile apkFile = null;
        try {
            apkFile = new ZipFile(installedPlugin);
            Enumeration<? extends ZipEntry> entries = apkFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();

                if (entry.isDirectory()) {
                    continue;
                }

                String entryName = entry.getName();

                // Library paths are flattened to the bare file name, for example
                // lib/armeabi/libfoo.so becomes lib/libfoo.so.
                if (entryName.startsWith(LIB_FILE_FLITER) && entryName.endsWith(LIB_FILES_SUFFIX)) {
                    File pluginLibDir = getPluginLibDir(pluginDir);
                    FileUtil.makeSureFullDirExisted(pluginLibDir);

                    String libFileName = entryName.substring(entryName.lastIndexOf("/") + 1);
                    FileUtil.zipFileToDest(apkFile.getInputStream(entry), pluginLibDir.getAbsolutePath() + FILE_SEPERATOR + libFileName);
                } else if (entryName.startsWith(PLUGIN_PLACE_BASE_DIR) && entryName.endsWith(".xml")) {
                    File pluginMetaDir = getPluginMetaDir(pluginDir);
                    // The canonical-path check skips, with a log line, any entry name whose
                    // segments would resolve outside the meta directory.
                    if (!isInsideDir(pluginMetaDir, new File(pluginMetaDir, entryName))) {
                        Logger.i(TAG, "skip meta entry outside meta dir: " + entryName);
                        continue;
                    }
                    FileUtil.makeSureFullDirExisted(pluginMetaDir);

                    FileUtil.zipFileToDest(apkFile.getInputStream(entry), pluginMetaDir.getAbsolutePath() + FILE_SEPERATOR + entryName);
                }
            }
        } catch (IOException e) {
            Logger.e(TAG, "settle plugin failed:", e);
            FileUtil.recursiveDelete(pluginDir);
        } finally {
            FileUtil.safeCloseZipFile(apkFile);
        }
    }

    /**
     * The trailing separator stops a sibling such as meta2 from matching the prefix meta.
     * getCanonicalPath can throw; the caller catches that and deletes the plugin directory.
     */
    private boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * Each parser, in registration order, receives every entry listed directly in the meta
     * directory together with the plugin name. A missing or empty directory means nothing is
     * parsed.
     */
    private void parseMetaFile(PluginDetailInfo info) {
        File metaFileDir = getPluginMetaDir(info);

        if (!metaFileDir.exists()) {
            return;
        }

        File[] metaFiles = metaFileDir.listFiles();

        if (metaFiles == null || metaFiles.length == 0) {
            return;
        }

        for (MetaFileParser parser : metaFileParsers) {
            for (File metaFile : metaFiles) {
                parser.parse(metaFile.getAbsolutePath(), info.pluginName);
            }
        }
    }

    /**
     * Runs on the UI thread after settling, so an extracted lib directory already exists when
     * registerPlugin checks for it.
     */
    private void activatePlugins() {
        for (PluginDetailInfo info : activatedPlugins.values()) {
            registerPlugin(info, application);
            Logger.i(TAG, "activate plugin: " + info.pluginName);
        }
    }

    /**
     * Matching directories are removed recursively. An unreadable listing (null) deletes nothing.
     */
    private void deleteFilesWithPrefix(File dir, final String prefix) {
        File[] deletedFiles = dir.listFiles();

        if (deletedFiles == null) {
            return;
        }

        for (File deletedFile : deletedFiles) {
            if (deletedFile.getName().startsWith(prefix)) {
                FileUtil.recursiveDelete(deletedFile);
            }
        }
    }

    /**
     * Called with the installed version's rawName, so it removes that version's APK together with
     * its extracted data.
     */
    private void uninstall(String name) {
        deleteFilesWithPrefix(getInstalledPluginDir(), name);
    }

    /**
     * 安装后台下发到pending文件夹中的插件
     */
    private void installPendingPlugin(String pluginFileName) {
        // The file is moved, not copied, so after a successful rename the pending folder no longer
        // holds it.
        File pendingPluginDir = getPendingPluginDir();

        File pendingPlugin = new File(pendingPluginDir, pluginFileName);
        File installedPlugin = getInstalledPluginFileByFullName(pluginFileName);

        boolean moveResult = pendingPlugin.renameTo(installedPlugin);

        Logger.i(TAG, "install pending plugin, name: " + installedPlugin.getName() + ", result: " + moveResult);
    }

    /**
     * 安装apk内部的插件
     */
    private void installAssetPlugin(String pluginFileName) {
        // The asset file name is also used as the installed file name. If an IO error occurs, any
        // partial target file is deleted.
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            inputStream = application.getAssets().open(pluginFileName);
            File targetFile = getInstalledPluginFileByFullName(pluginFileName);
            outputStream = new FileOutputStream(targetFile);

            FileUtil.copyStream(inputStream, outputStream);
        } catch (IOException e) {
            Logger.e(TAG, "install asset plugin failed, io error");
            getInstalledPluginFileByFullName(pluginFileName).delete();
        } finally {
            FileUtil.safeCloseStream(inputStream);
            FileUtil.safeCloseStream(outputStream);
        }
    }

    /**
     * 安装raw里面的插件
     */
    private void installRawPlugin(String pluginRawName) {
        // The resource id is looked up by name at runtime, and the copy is written as rawName.apk.
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            Resources resources = application.getResources();
            int id = resources.getIdentifier(pluginRawName, "raw", application.getPackageName());
            inputStream = resources.openRawResource(id);
            File file = getInstalledPluginFileByRawName(pluginRawName);
            outputStream = new FileOutputStream(file);

            FileUtil.copyStream(inputStream, outputStream);
        } catch (FileNotFoundException e) {
            Logger.e(TAG, "install raw plugin failed, file not found");
        } catch (IOException e) {
           Logger.e(TAG, "install raw plugin failed, io error");
           getInstalledPluginFileByRawName(pluginRawName).delete();
        } finally {
            FileUtil.safeCloseStream(inputStream);
            FileUtil.safeCloseStream(outputStream);
        }
    }

    private File getInstalledPluginFileByRawName(String rawName) {
        return getInstalledPluginFileByFullName(rawName + ".apk");
    }

    private File getInstalledPluginFileByFullName(String fullname) {
        return new File(getInstalledPluginDir(), fullname);
    }

    private File getPendingPluginFileByFullName(String fullname) {
        return new File(getPendingPluginDir(), fullname);
    }

    /**
     * application.getDir with MODE_PRIVATE returns the app-private directory; the result is cached
     * after the first call.
     */
    private File getPluginBaseDir() {
        if (pluginBaseDir != null) {
            return pluginBaseDir;
        }

        File pluginRootDir = application.getDir(PLUGIN_PLACE_BASE_DIR, Context.MODE_PRIVATE);
        FileUtil.makeSureFullDirExisted(pluginRootDir);
        pluginBaseDir = pluginRootDir;

        return pluginRootDir;
    }

    private File getInstalledPluginDir() {
        if (installedPluginDir != null) {
            return installedPluginDir;
        }

        File dir = new File(getPluginBaseDir(), INSTALLED_PLUGIN_PLACE_DIR);
        FileUtil.makeSureFullDirExisted(dir);
        installedPluginDir = dir;
        return dir;
    }

    private File getPendingPluginDir() {
        if (pendingPluginDir != null) {
            return pendingPluginDir;
        }

        File dir = new File(getPluginBaseDir(), PENDING_PLUGIN_PLACE_DIR);
        FileUtil.makeSureFullDirExisted(dir);
        pendingPluginDir = dir;
        return dir;
    }

    /**
     * Candidates are processed pending first, then raw, then assets, and each is compared with the
     * installed version and any earlier operation for the same name. Example: installed 1.0.0,
     * pending 1.2.0 and assets 1.1.0 both create update operations; on merging, 1.1.0 is not newer
     * than 1.2.0, so the pending copy wins. Because ties keep the earlier operation, at equal
     * versions pending beats raw, and raw beats assets.
     */
    private Collection<PluginInstallOperation> arbitratePluginOperation(List<PluginDetailInfo> rawPlugins,
                                                                        List<PluginDetailInfo> assetsPlugins) {
        List<PluginDetailInfo> pendingplugins = new ArrayList<PluginDetailInfo>();
        HashMap<String, PluginDetailInfo> installedPlugins = new HashMap<String, PluginDetailInfo>();
        getAllPluginInfos(getPendingPluginDir(), pendingplugins);
        getAllPluginInfos(getInstalledPluginDir(), installedPlugins);

        HashMap<String, PluginInstallOperation> finalOperations = new HashMap<String, PluginInstallOperation>();

        // install source: 2 pending, 0 raw resource, 1 assets
        for (PluginDetailInfo info : pendingplugins) {
            addOperation(installedPlugins, info, 2, finalOperations);
        }

        for (PluginDetailInfo info : rawPlugins) {
            addOperation(installedPlugins, info, 0, finalOperations);
        }

        for (PluginDetailInfo info : assetsPlugins) {
            addOperation(installedPlugins, info, 1, finalOperations);
        }

        return finalOperations.values();
    }

    /**
     * A candidate that is equal to or older than the installed version produces no operation; a
     * candidate for a name not yet installed produces a fresh install.
     */
    private void addOperation(HashMap<String, PluginDetailInfo> installedPlugins,
                              PluginDetailInfo item, int installSource,
                              HashMap<String, PluginInstallOperation> finalOperations) {
        PluginDetailInfo existPlugin = installedPlugins.get(item.pluginName);
        PluginInstallOperation oldOperation = finalOperations.get(item.pluginName);

        if (existPlugin == null) {
            PluginInstallOperation newOperation = PluginInstallOperation.newInstall(item, installSource);
            mergeOpeartion(oldOperation, newOperation, finalOperations);
            return;
        }

        PluginDetailInfo latestInfo = judgeLatestVersion(existPlugin, item);

        if (existPlugin == latestInfo) {
            return;
        }

        PluginInstallOperation newOpera = PluginInstallOperation.updateInstall(existPlugin, item, installSource);
        mergeOpeartion(oldOperation, newOpera, finalOperations);
    }

    /**
     * Two operations are merged only when both are updates or both are fresh installs. The kept
     * operation takes the newer candidate and its source, while its origin is left unchanged.
     */
    private void mergeOpeartion(PluginInstallOperation oldOpera, PluginInstallOperation newOpera,
                                HashMap<String, PluginInstallOperation> finalOperations) {
        if (oldOpera == null) {
            finalOperations.put(newOpera.latest.pluginName, newOpera);
            return;
        }

        if ((oldOpera.needUninstall && newOpera.needUninstall) ||
                (!oldOpera.needUninstall && !newOpera.needUninstall)) {
            PluginDetailInfo latestInfo = judgeLatestVersion(oldOpera.latest, newOpera.latest);
            if (oldOpera.latest != latestInfo) {
                oldOpera.latest = newOpera.latest;
                oldOpera.installSource = newOpera.installSource;
            }
        }
    }

    /**
     * Compares major, then minor, then revision. Example: 2.0.5 against 2.1.0 is decided at minor
     * and returns newInfo. Full equality returns oldInfo.
     */
    private PluginDetailInfo judgeLatestVersion(PluginDetailInfo oldInfo, PluginDetailInfo newInfo) {
        if (oldInfo.majorVersion > newInfo.majorVersion) {
            return oldInfo;
        } else if (oldInfo.majorVersion < newInfo.majorVersion) {
            return newInfo;
        }

        if (oldInfo.minorVersion > newInfo.minorVersion) {
            return oldInfo;
        } else if (oldInfo.minorVersion < newInfo.minorVersion) {
            return newInfo;
        }

        if (oldInfo.revisionVersion > newInfo.revisionVersion) {
            return oldInfo;
        } else if (oldInfo.revisionVersion < newInfo.revisionVersion) {
            return newInfo;
        }

        return oldInfo;
    }

    /**
     * Reads the asset list file one plugin file name per line and skips names that fetch rejects.
     * If the list is missing or unreadable the IOException is ignored and no asset plugins are
     * added.
     */
    private void getAllAssetsPluginInfos(List<PluginDetailInfo> allInfos) {
        InputStream istream = null;

        try {
            istream = application.getAssets().open("odin_plugin_addressing");
            BufferedReader highlight = new BufferedReader(new InputStreamReader(istream));
            String pluginFileName = highlight.readLine();

            while(pluginFileName != null) {
                PluginDetailInfo info = PluginDetailInfo.fetch(pluginFileName, false);
                // The next line is read before the null check, so continue still moves the loop
                // forward.
                pluginFileName = highlight.readLine();

                if (info == null) {
                    continue;
                }

                allInfos.add(info);
            }
        } catch (IOException e) {
            // ignore this exception
        } finally {
            FileUtil.safeCloseStream(istream);
        }
    }

    /**
     * Uses every public field name of the app's R$raw class as a candidate raw name and keeps
     * those that fetch accepts. If the class is missing, no raw plugins are found.
     */
    private void getAllRawPluginInfos(List<PluginDetailInfo> allInfos) {
        ClassLoader loader = application.getClassLoader();
        String rClassName = application.getPackageName() + ".R$raw";
        try {
            Class<?> rawClass = loader.loadClass(rClassName);
            Field[] rawFields = rawClass.getFields();
            int fieldCount = rawFields.length;
            for (int index = 0; index < fieldCount; index++) {
                String pluginName = rawFields[index].getName();
                PluginDetailInfo info = PluginDetailInfo.fetch(pluginName, false);
                if (info == null) {
                    continue;
                }
                allInfos.add(info);
            }
        } catch (ClassNotFoundException e) {
            Logger.e(TAG, "get raw info failed:", e);
        }
    }

    /**
     * List form, used for pending files; several versions of one plugin are all kept.
     */
    private void getAllPluginInfos(File pluginDir, List<PluginDetailInfo> infos) {
        File[] allInstalledPlugin = pluginDir.listFiles();

        for (File plugin : allInstalledPlugin) {
            PluginDetailInfo info = PluginDetailInfo.fetch(plugin.getName(), true);
            if (info == null) {
                continue;
            }

            infos.add(info);
        }
    }

    /**
     * Map form keyed by pluginName; a later file overwrites an earlier one of the same name.
     */
    private void getAllPluginInfos(File pluginDir, HashMap<String, PluginDetailInfo> maps) {
        File[] allInstalledPlugin = pluginDir.listFiles();

        for (File plugin : allInstalledPlugin) {
            PluginDetailInfo info = PluginDetailInfo.fetch(plugin.getName(), true);
            if (info == null) {
                continue;
            }

            maps.put(info.pluginName, info);
        }
    }

    /**
     * libPath is null when no native libraries were extracted. The loader's parent is the
     * application's class loader.
     */
    private void registerPlugin(PluginDetailInfo info, Context context) {
        File libDir = getPluginLibDir(info);
        String libPath = libDir.exists() ? libDir.getAbsolutePath() : null;
        String apkPath = getInstalledPluginDir().getAbsolutePath() + FILE_SEPERATOR + info.fullName;
        PluginClassLoader loader = new PluginClassLoader(apkPath, FileUtil.getFilePath(apkPath), libPath, context.getClassLoader());

        // Set before notifying observers, because PluginClassFinder matches loaders by this info's
        // pluginName.
        loader.pluginDetailInfo = info;
        notifyObserver(loader);
    }

    private void notifyObserver(PluginClassLoader loader) {
        for (PluginObserver observer : observers) {
            observer.onPulginInstalled(loader);
        }
    }

    /**
     * A failure is only logged; loading continues without the hook.
     */
    private void injectInstrument() {
        try {
            AndroidHack.injectInstrumentationHook(new InstrumentationHook(AndroidHack.getInstrumentation(), application.getBaseContext(), application));
        } catch (Exception e) {
            Logger.e(TAG, "inject instrument failed:", e);
        }
    }

    /**
     * Returns null for a null info or name, a plugin that is not activated, or a missing file.
     * Otherwise the caller owns the returned stream and must close it.
     */
    InputStream getInstalledPluginStream(PluginInfo info) {
        if (info == null || info.name == null) return null;

        PluginDetailInfo detailInfo = activatedPlugins.get(info.name);
        if (detailInfo == null) return null;

        File file = new File(getInstalledPluginDir(), detailInfo.fullName);

        if (!file.exists()) {
            return null;
        }

        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Called once per activated plugin on each load, on the UI thread.
     */
    interface PluginObserver {
        void onPulginInstalled(PluginClassLoader loader);
    }
}
