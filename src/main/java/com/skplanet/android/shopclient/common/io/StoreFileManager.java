/*
 * Decides where downloads of apps, e-books, comics, videos, MP3s and ringtones are stored, creates
 * those folders, builds and parses media file names, and finds files already saved under current,
 * legacy and other packages' folder layouts. One instance is made by createInstance and read
 * through getInstance. It holds the Context that the storage methods need, while the naming and
 * search helpers are static. For a new download, getNewStorageType picks Main, Sub or External by
 * free space, permissions and platform level, and makeNewDownloadDirPath turns that choice into a
 * created folder through getDownloadRootDirPath and getDownloadDirPath. The names built by
 * getMusicFileName and getVdsFileName are the ones that existMusicFile and existVdsFile search
 * for, and that the get*FileInfo methods parse back.
 */
package com.skplanet.android.shopclient.common.io;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.valralio.api.model.exception.NotSupportStorageException;
import com.valralio.api.model.exception.PermissionGrantException;
import com.valralio.api.model.exception.StorageDeficitException;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.assist.DeviceWrapper;
import com.cysanix.tstore.assist.Trace;
import com.skplanet.android.common.CompatibilitySupport;
import com.skplanet.android.common.util.Quiet;
import com.skplanet.android.remote.storeapi.manager.ApiCommon.DpClsType;
import com.skplanet.android.remote.storeapi.manager.CommonEnum.BellType;
import com.skplanet.model.bean.common.FileInfo;
import com.skplanet.model.bean.store.BellFileInfo;
import com.skplanet.model.bean.store.ChapterVdsFileInfo;
import com.skplanet.model.bean.store.Mp3FileInfo;
import com.skplanet.model.bean.store.VDSFileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Instance methods depend on mContext, so createInstance must run before getInstance is used; the
 * static helpers need only DeviceWrapper and Environment.
 */
public class StoreFileManager {
  /** No Storage **/
  public static final int STORAGE_NONE = -1;
  /** Main Storage **/
  public static final int STORAGE_MAIN = 0;
  /** Sub Storage **/
  public static final int STORAGE_SUB = 1;
  /** External Storage **/
  public static final int STORAGE_SDCARD = 2;

  /**
   * Set once by createInstance and never replaced afterwards.
   */
  private static StoreFileManager sInstance;

  /**
   * Byte budget for a name plus its quality suffix; getMusicFileName and getVdsFileName trim until
   * they fit, and the file extension is not counted here.
   */
  private static final int MAX_FILE_NAME_BYTES_WITHOUT_EXT = 251;
  /**
   * MIME types that getBookFileExt maps to extensions; the two general ones are matched as
   * substrings, and the extension is then taken from the last dot-separated part.
   */
  private static final String RMS_MIME_TYPE_GENERAL = "vnd.skplanet";
  private static final String RMS_MIME_TYPE_MP3 = "audio/mp3";
  private static final String RMS_MIME_TYPE_SKM = "audio/mp4";
  private static final String RMS_MIME_TYPE_TNS = "image/tns";
  private static final String RMS_MIME_TYPE_ZIP = "application/zip";
  private static final String RMS_MIME_TYPE_EPUB_ZIP = "application/epub+zip";
  private static final String RMS_MIME_TYPE_EPUB_PDF = "application/pdf";
  private static final String RMS_MIME_TYPE_GENERAL_STORE = "vnd.skplanet.store";

  /**
   * Legacy per-type subfolders: new downloads never use them, but the getAll*FilePath lists
   * include them so that files saved under the old layout are still found.
   */
  public static final String FILE_PATH_EBOOK_LEGACY = "/Tstore/Ebook";
  public static final String FILE_PATH_COMIC_LEGACY = "/Tstore/Comic";
  private static final String FILE_PATH_VDS_LEGACY = "/Tstore/Video";
  private static final String FILE_PATH_MP3_LEGACY = "/Tstore/Music";
  private static final String FILE_PATH_BELL_LEGACY = "/Tstore/ringtones";

  /**
   * Current per-type subfolders that getDownloadDirPath appends to a storage root; each already
   * begins with the store folder, so media roots need no extra folder.
   */
  public static final String FILE_PATH_EBOOK = "/ONEstore/Ebook";
  public static final String FILE_PATH_COMIC = "/ONEstore/Comic";
  private static final String FILE_PATH_VDS = "/ONEstore/Video";
  private static final String FILE_PATH_MP3 = "/ONEstore/Music";
  private static final String FILE_PATH_BELL = "/ONEstore/ringtones";

  /**
   * Video MIME types that getVdsExt maps to mp4 or dcf.
   */
  private static final String VDS_MIME_TYPE_SKM = "video/skm";
  private static final String VDS_MIME_TYPE_MP4 = "video/mp4";

  /**
   * KitKat OS부터 Tstore 설치 시 Application 별로 접근 가능한 외부 메모리 경로가 생김
   * 앱이 설치된 이후에 KitKat OS 로 OS Upgrade 된 경우에는 생성된 폴더를 사용하고,
   * 앱 설치된 후 KitKat OS 에서 설치된 경우에는 이전 경로를 사용한다.
   * 그러기 위해 이전에 사용하던 경로도 가지고 있어야 함.
   */
  public static final String FILE_PATH_OVER_KITKAT_TSTORE = "/Android/data/com.skt.skaf.A000Z00040/files";
  /**
   * Like the constant above, each of these is an app-specific external folder that the search
   * lists put in front of every media subfolder when looking for files already saved.
   */
  public static final String FILE_PATH_OVER_KITKAT_BOOKS = "/Android/data/com.skt.skaf.OA00050017/files";
  public static final String FILE_PATH_OVER_KITKAT_TFREEMIUM = "/Android/data/com.skt.tgift/files";
  public static final String FILE_PATH_OVER_KITKAT_KT_STORE1 = "/Android/data/com.kt.olleh.storefront/files";
  public static final String FILE_PATH_OVER_KITKAT_KT_STORE2 = "/Android/data/com.kt.olleh.istore/files";
  public static final String FILE_PATH_OVER_KITKAT_LGU_STORE1 = "/Android/data/com.lguplus.appstore/files";
  public static final String FILE_PATH_OVER_KITKAT_LGU_STORE2 = "/Android/data/android.lgt.appstore/files";

  /**
   * Supplies the internal files dir, the package name and the PackageManager used by the instance
   * methods.
   */
  private Context mContext;

  /**
   * @return the instance
   */
  public static StoreFileManager getInstance() {
    // Null until createInstance has been called.
    return sInstance;
  }

  /**
   * @param context
   */
  public static void createInstance(Context context) {
    // The unlocked check skips the lock once the instance exists; the second check inside the lock
    // stops two racing first calls from both constructing. Only the first call's context is kept,
    // and later calls are ignored.
    if (sInstance == null) {
      synchronized (StoreFileManager.class) {
        if (sInstance == null) {
          sInstance = new StoreFileManager(context);
        }
      }
    }
  }

  private StoreFileManager(Context context) {
    mContext = context;
  }

  /**
   * 다운로드 가능한 여부와 함께 저장소 리스트를 반환한다.
   *
   * @param downType
   * @return
   */
  public ArrayList<StorageState> getSaveStorageList(DownloadType downType) {
    ArrayList<StorageState> saveStorageList = new ArrayList<StorageState>();

    // Only apps may go to internal Main storage, and that entry is reported as granted because no
    // external-storage permission is needed for it.
    if (downType == DownloadType.App) {

      StorageType storageType = getSuitableStorageType(StorageType.Main, downType);
      String downloadRootDirPath = getDownloadRootDirPath(storageType, downType);
      String downloadDirPath = getDownloadDirPath(downloadRootDirPath, downType);

      saveStorageList.add(new StorageState(downloadDirPath, true, StorageType.Main));
    }

    if (DeviceWrapper.getInstance().isSupportSubMemory()) {
      // The entry is labelled Sub even when getSuitableStorageType falls back; for example, an App
      // on a device with zero Sub memory size gets a path under Main's files dir.
      StorageType storageType = getSuitableStorageType(StorageType.Sub, downType);
      String downloadRootDirPath = getDownloadRootDirPath(storageType, downType);
      String downloadDirPath = getDownloadDirPath(downloadRootDirPath, downType);

      // Both read and write permission must be held for the entry to count as granted.
      boolean isGranted = DeviceWrapper.getInstance().checkPermission(
          Manifest.permission.READ_EXTERNAL_STORAGE)
          && DeviceWrapper.getInstance().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

      saveStorageList.add(new StorageState(downloadDirPath, isGranted, StorageType.Sub));
    }

    if (DeviceWrapper.getInstance().isSupportExternalMemory()) {
      // For non-App types the path may resolve to Sub when external memory is not writable, and on
      // SDK 19 and above Mp3 and Bell always resolve to Sub, while the label stays External.
      StorageType storageType = getSuitableStorageType(StorageType.External, downType);
      String downloadRootDirPath = getDownloadRootDirPath(storageType, downType);
      String downloadDirPath = getDownloadDirPath(downloadRootDirPath, downType);

      boolean isGranted = DeviceWrapper.getInstance().checkPermission(
          Manifest.permission.READ_EXTERNAL_STORAGE)
          && DeviceWrapper.getInstance().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

      saveStorageList.add(new StorageState(downloadDirPath, isGranted, StorageType.External));
    }

    return saveStorageList;
  }

  /**
   * Holds a download folder, whether both external-storage permissions are held, and the storage
   * type that was requested rather than the one resolved. As an inner class, each instance keeps a
   * reference to the enclosing manager.
   */
  public class StorageState {

    private String path;
    private boolean isGranted;
    private StorageType storageType;

    public StorageState(String dirPath, boolean granted, StorageType type) {
      this.path = dirPath;
      this.isGranted = granted;
      this.storageType = type;
    }

    public String getPath() {
      return path;
    }

    public boolean isGranted() {
      return isGranted;
    }

    public StorageType getStorageType() {
      return storageType;
    }
  }

  /**
   * 선호 Storage Type 에 맞는 다운로드 경로를 만든다. 경로를 만들 수 없다면 null 을 리턴한다.
   *
   * @param type
   * @param pref
   * @return Download Dir Path
   */
  public String makeDownloadDirPath(DownloadType type, StorageType pref) {
    // Unlike makeNewDownloadDirPath, no free-space check is made here; only the writability
    // fallbacks of getSuitableStorageType apply.
    StorageType storage = getSuitableStorageType(pref, type);
    String rootDirPath = getDownloadRootDirPath(storage, type);
    String strDownloadPath = getDownloadDirPath(rootDirPath, type);
    // makeDir also returns true for a folder that already exists, so null means only that mkdirs
    // failed.
    if (makeDir(strDownloadPath)) {
      // 동영상은 nomedia 파일을 만들어준다.
      if (DownloadType.Vds == type) {
        // Video folders get a .nomedia marker so that media scanners skip them.
        makeNoMediaFile(strDownloadPath);
      }
      return strDownloadPath;
    } else {
      return null;
    }
  }

  /**
   * 저장 공간에 따라 가능 공간 체크 후 Storage Type 및 경로를 만들 수 없다면 null 을 리턴한다.
   *
   * @param downType
   * @param size
   * @return Download Dir Path
   * @throws StorageDeficitException
   * @throws PermissionGrantException
   * @throws NotSupportStorageException
   */
  public String makeNewDownloadDirPath(DownloadType downType, long size)
      throws StorageDeficitException, PermissionGrantException, NotSupportStorageException {
    // Any exception from the storage checks reaches the caller, and in that case no folder is
    // created.
    StorageType newStorageType = getNewStorageType(downType, size);
    String downloadRootDirPath = getDownloadRootDirPath(newStorageType, downType);
    String strDownloadPath = getDownloadDirPath(downloadRootDirPath, downType);
    if (makeDir(strDownloadPath)) {
      // 동영상은 nomedia 파일을 만들어준다.
      if (DownloadType.Vds == downType) {
        makeNoMediaFile(strDownloadPath);
      }
      return strDownloadPath;
    } else {
      return null;
    }
  }

  /**
   * 파일 사이즈에 따라 적절한 Storage Type 을 반환한다.
   *
   * @param downType
   * @param size
   * @return Storage Type
   * @throws NotSupportStorageException
   * @throws PermissionGrantException
   * @throws StorageDeficitException
   */
  public StorageType getNewStorageType(DownloadType downType, long size)
      throws StorageDeficitException, PermissionGrantException, NotSupportStorageException {
    // Apps try internal memory first; every other type is placed on shared storage only.
    if (DownloadType.App == downType) {
      return getStorageTypeByApp(downType, size);
    } else {
      return getStorageTypeByOther(downType, size);
    }
  }

  /**
   * App 경우에 대한 Storage Type prepare
   *
   * @param downType
   * @param size
   * @return Storage Type
   * @throws StorageDeficitException
   * @throws PermissionGrantException
   * @throws NotSupportStorageException
   * @see #getNewStorageType(DownloadType, long)
   */
  private StorageType getStorageTypeByApp(DownloadType downType, long size)
      throws StorageDeficitException, PermissionGrantException, NotSupportStorageException {
    StorageType storageType = null;

    try {
      // checkMain either returns Main or throws StorageDeficitException, and only that case moves
      // the search on to the other volumes.
      storageType = checkMain(downType, size);
    } catch (StorageDeficitException e) {
      try {
        // A Sub volume that is too small or unsupported is skipped silently, but a
        // PermissionGrantException from checkSub is not caught here and leaves the method.
        storageType = checkSub(downType, size);
      } catch (StorageDeficitException ignore) {
      } catch (NotSupportStorageException ignore) {
      }
      try {
        if (storageType == null) {
          // External is the last resort, so every failure from it reaches the caller. For example,
          // a 500 MB app with 200 MB free internally and too little space on Sub ends here,
          // returning External or throwing.
          storageType = checkExternal(downType, size);
        }
      } catch (StorageDeficitException e2) {
        throw e2;
      } catch (PermissionGrantException e2) {
        throw e2;
      } catch (NotSupportStorageException e2) {
        throw e2;
      }
    }

    return storageType;
  }

  /**
   * KitKat 이상은 Sub Storage 만 확인하고, 그 이전은 External 을 우선 확인한 후 실패하면 Sub 를 확인한다.
   *
   * @param downType
   * @param size
   * @return Storage Type
   * @throws StorageDeficitException
   * @throws PermissionGrantException
   * @throws NotSupportStorageException
   * @see #getNewStorageType(DownloadType, long)
   */
  private StorageType getStorageTypeByOther(DownloadType downType, long size)
      throws StorageDeficitException, PermissionGrantException, NotSupportStorageException {
    StorageType storageType = null;
    if (Build.VERSION.SDK_INT >= 19) {
      try {
        // The catch blocks rethrow unchanged, so each checked exception from checkSub reaches the
        // caller as it is.
        storageType = checkSub(downType, size);
      } catch (StorageDeficitException e) {
        throw e;
      } catch (PermissionGrantException e) {
        throw e;
      } catch (NotSupportStorageException e) {
        throw e;
      }
    } else {
      try {
        // Below SDK 19, an External volume that is too small or missing falls through to Sub, but
        // a PermissionGrantException from checkExternal is not caught and ends the search.
        storageType = checkExternal(downType, size);
      } catch (StorageDeficitException ignore) {
      } catch (NotSupportStorageException ignore) {
      }
      try {
        if (storageType == null) {
          // Reached with a null type only when External returned nothing; any failure from Sub is
          // final.
          storageType = checkSub(downType, size);
        }
      } catch (StorageDeficitException e) {
        throw e;
      } catch (PermissionGrantException e) {
        throw e;
      } catch (NotSupportStorageException e) {
        throw e;
      }
    }

    return storageType;
  }

  /**
   * Main Storage 가 해당 사이즈를 다운로드할 만큼 충분한지 확인한다.
   *
   * @param downType
   * @param size
   * @return Storage Type(MAIN)
   * @throws StorageDeficitException
   */
  private StorageType checkMain(DownloadType downType, long size) throws StorageDeficitException {
    // Measures the internal files dir, the same folder that getDownloadRootDirPath returns for
    // Main.
    String rootDirPath = getDownloadRootDirPath(StorageType.Main, downType);
    StatFs statFs = new StatFs(rootDirPath);
    long availableSize = 0;
    // Before API 18 only the int block methods exist. Casting the block count to long before
    // multiplying avoids overflow: 1,000,000 blocks of 4096 bytes is about 4.1 GB, past the int
    // range.
    if (Build.VERSION.SDK_INT < 18) {
      availableSize = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
    } else {
      availableSize = statFs.getAvailableBytes();
    }
    // Strictly less: a file exactly as large as the free space is rejected, whereas
    // isAvailableSize accepts equality.
    if (size < availableSize) {
      return StorageType.Main;
    }
    throw new StorageDeficitException(StorageType.Main.name());
  }

  /**
   * Sub Storage 가 해당 사이즈를 다운로드할 만큼 충분한지 확인한다.
   *
   * @param downType
   * @param size
   * @return Storage Type(Sub)
   * @throws StorageDeficitException
   * @throws PermissionGrantException
   * @throws NotSupportStorageException
   */
  private StorageType checkSub(DownloadType downType, long size) throws StorageDeficitException, PermissionGrantException, NotSupportStorageException {
    // Support is checked before permissions, so a device without a Sub volume reports
    // NotSupportStorageException even when permissions are missing.
    if (!DeviceWrapper.getInstance().isSupportSubMemory()) throw new NotSupportStorageException();
    // PermissionGrantException is thrown only when neither permission is held; holding either one
    // passes this check.
    if (!DeviceWrapper.getInstance().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && !DeviceWrapper.getInstance().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
      throw new PermissionGrantException();
    String rootDirPath = getDownloadRootDirPath(StorageType.Sub, downType);
    String downloadDirPath = getDownloadDirPath(rootDirPath, downType);
    File downloadDir = new File(downloadDirPath);
    // The folder is created first so that StatFs measures the volume that will hold the file;
    // whether mkdirs succeeded is not checked here.
    if (!downloadDir.exists()) {
      downloadDir.mkdirs();
    }
    try {
      long availableSize = 0;
      StatFs statFs = new StatFs(downloadDirPath);
      if (Build.VERSION.SDK_INT < 18) {
        availableSize = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
      } else {
        availableSize = statFs.getAvailableBytes();
      }
      if (size < availableSize) {
        return StorageType.Sub;
      }
    } catch (IllegalArgumentException e) {
      // An IllegalArgumentException from StatFs, such as for a path that cannot be measured, is
      // logged and then treated as a lack of space.
      e.printStackTrace();
    }
    throw new StorageDeficitException(StorageType.Sub.name());
  }

  /**
   * @param downType
   * @param size
   * @return Storage Type(External)
   * @throws StorageDeficitException
   * @throws PermissionGrantException
   * @throws NotSupportStorageException
   */
  private StorageType checkExternal(DownloadType downType, long size) throws StorageDeficitException, PermissionGrantException, NotSupportStorageException {
    if (!DeviceWrapper.getInstance().isSupportExternalMemory()) throw new NotSupportStorageException();
    if (!DeviceWrapper.getInstance().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && !DeviceWrapper.getInstance().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
      throw new PermissionGrantException();
    // The path is built from the External root, so the free-space check measures the External
    // volume that the result reports.
    String rootPath = getDownloadRootDirPath(StorageType.External, downType);
    String downloadDirPath = getDownloadDirPath(rootPath, downType);
    File downloadDir = new File(downloadDirPath);
    if (!downloadDir.exists()) {
      downloadDir.mkdirs();
    }

    StatFs statFs;
    // Unlike checkSub, a path that StatFs rejects makes the External volume count as unsupported
    // rather than short of space.
    try {
      statFs = new StatFs(downloadDirPath);
    } catch (IllegalArgumentException e) {
      throw new NotSupportStorageException();
    }

    long availableSize = 0;
    if (Build.VERSION.SDK_INT < 18) {
      availableSize = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
    } else {
      availableSize = statFs.getAvailableBytes();
    }
    // Strictly less, matching checkMain and checkSub.
    if (size < availableSize) {
      return StorageType.External;
    }
    throw new StorageDeficitException(StorageType.External.name());
  }

  /**
   * prelisten Dir 경로를 생성
   *
   * @return the temp dir
   */
  public String makePrelistenDir() {
    // Always under the internal files dir, so no permission or free-space check applies; the path
    // is returned even if makeDir failed.
    File file = new File(mContext.getFilesDir().getAbsolutePath() + "/temp");
    if (!file.exists()) {
      makeDir(file.getAbsolutePath());
    }

    return file.getAbsolutePath();
  }

  /**
   * targetSpace에 data가 들어가기 충분한 사이즈가 남아있는지를 확인하고 targetSpace와 가용 공간 여부를 반환한다.
   *
   * @param targetSpace
   * @param isEbookOrScomic
   * @param totalSize
   * @return
   * @Deprecated
   * @TODO 다른 서브/외부 저장장치가 있을 수 있으므로 이 method 는 사용하지 않고 getNewStorageType() 을 사용한다.
   */
  @Deprecated
  public boolean isAvailableSize(StorageType targetSpace, boolean isEbookOrScomic, long totalSize) {
    // 외장 SD카드가 쓰기 불가능 하면 내장 메모리 또는 Sub 메모리로 처리한다.
    if (StorageType.External == targetSpace && (!StringUtil.isValid(DeviceWrapper.getInstance().getExternalMemoryPath())
        || !new File(DeviceWrapper.getInstance().getExternalMemoryPath()).canWrite() || 0 >= DeviceWrapper.getInstance().getTotalExternalMemorySize())) {
      // External counts as unusable when it has no valid path, is not writable, or reports a total
      // size of zero or less; e-books and comics then fall back to Main, and other content to Sub.
      if (isEbookOrScomic) {
        targetSpace = StorageType.Main;
      } else {
        targetSpace = StorageType.Sub;
      }
    } else if (StorageType.Sub == targetSpace && isEbookOrScomic
        && !Environment.getExternalStorageDirectory().canWrite()
        && 0 >= DeviceWrapper.getInstance().getTotalSubMemorySize()) {
      // Sub is replaced by Main only for e-books and comics, and only when the primary external
      // directory is not writable and the Sub total size is zero or less.
      targetSpace = StorageType.Main;
    }
    Trace.Debug("++ FileManager.prepareDownloadNormalContent()");
    long availableSize = getAvailableSize(targetSpace);

    Trace.Debug(">> availableSize = " + availableSize);
    Trace.Debug(">> size = " + totalSize);

    // Equality counts as enough space, and for Main the 10 MB reserve in getAvailableSize has
    // already been subtracted.
    return totalSize <= availableSize;
  }

  /**
   * targetSpace에 data가 들어가기 충분한 사이즈가 남아있는지를 확인하고 targetSpace와 가용 공간 여부를 반환한다.
   *
   * @param targetSpace
   * @param downType
   * @param totalSize
   * @return
   * @TODO: OS 업그레이드의 비일관성으로 인해 StorageType 을 일관적으로 사용할 수 없다. 따라서 간접적인 경로 및 size 확인으로 사용한다.
   * @TODO: 확장 가능한 Storage 처리가 가능도록 한다.
   */
  public boolean isAvailableSize(StorageType targetSpace, DownloadType downType, long totalSize) {
    // 외장 SD카드가 쓰기 불가능 하면 내장 메모리 또는 Sub 메모리로 처리한다.
    StorageType suitableStorageType = getSuitableStorageType(targetSpace, downType);

    Trace.Debug("++ FileManager.prepareDownloadNormalContent()");
    // Free space is measured on the type left after the fallbacks, not on targetSpace itself.
    long availableSize = getAvailableSize(suitableStorageType);

    Trace.Debug(">> availableSize = " + availableSize);
    Trace.Debug(">> size = " + totalSize);

    return totalSize <= availableSize;
  }

  /**
   * KitKat 이상의 외부 메모리 사용이 writable 한지 체크한다.
   *
   * @return
   */
  public boolean isExternalMemoryWritable() {
    // Starts true, so below SDK 19 only the free-space test at the end decides the result.
    boolean isExternalMemoryWritable = true;
    if (Build.VERSION.SDK_INT >= 19) { // KitKat
      boolean isKitKatWritable = false;
      // Called only for its side effect of asking the platform to create this app's external files
      // folder.
      mContext.getExternalFilesDir(null); // 최초 실행시 생성
      File file = new File(DeviceWrapper.getInstance().getExternalMemoryPath() + "/Android/data/"
          + mContext.getPackageName());
      // A missing folder counts as writable only if mkdirs creates it. An existing one is opened
      // to all users for write and execute, then tested.
      if (!file.exists()) {
        isKitKatWritable = file.mkdirs();
      } else {
        file.setWritable(true, false);
        file.setExecutable(true, false);
        if (file.canWrite() && file.canExecute()) isKitKatWritable = true; // 이미 생성되어 있는 경우
      }
      isExternalMemoryWritable = isKitKatWritable;
    }
    // Needs a positive free size on the External volume and, on SDK 19 and above, a usable package
    // folder.
    return (0 < getAvailableSize(StorageType.External)) && isExternalMemoryWritable;
  }

  /**
   * 선택한 Storage Type 을 사용할 수 없으면 대체할 Storage Type 을 반환한다. {@link #getSaveStorageList(DownloadType)}
   * 참고
   *
   * @param targetSpace
   * @param type
   * @return
   */
  private StorageType getSuitableStorageType(StorageType targetSpace, DownloadType type) {
    // Only External and Sub requests can be redirected; Main is returned as given.
    if (StorageType.External == targetSpace) { // 외부메모리 사용 가능 여부 체크
      if (DownloadType.App == type) {
        if (!isExternalMemoryWritable()) {
          targetSpace = StorageType.Main;
        }
      } else {
        if (!isExternalMemoryWritable()) {
          targetSpace = StorageType.Sub;
        }
        // On SDK 19 and above, music and ringtones always go to Sub, even when the external card
        // is writable.
        if (DownloadType.Mp3 == type || DownloadType.Bell == type) {
          if (Build.VERSION.SDK_INT >= 19) { // KitKat
            targetSpace = StorageType.Sub;
          }
        }
      }
    } else if (StorageType.Sub == targetSpace) {
      if (DownloadType.App == type) {
        // A Sub request for an app falls back to Main when the device reports no Sub memory; other
        // types keep Sub regardless.
        if (0 >= DeviceWrapper.getInstance().getTotalSubMemorySize()) {
          targetSpace = StorageType.Main;
        }
      }
    }
    return targetSpace;
  }

  /**
   * Storage Type 과 다운로드 종류에 맞는 최상위 저장 경로를 반환한다.
   *
   * @param storageType
   * @param downType
   * @return root dir path
   */
  private String getDownloadRootDirPath(StorageType storageType, DownloadType downType) {
    String rootDirPath;
    if (StorageType.Main == storageType) {
      rootDirPath = mContext.getFilesDir().getAbsolutePath();
    } else if (StorageType.Sub == storageType) {
      String subPath = Environment.getExternalStorageDirectory().getAbsolutePath();
      // Apps get an extra store folder under the volume root. Media types use the root directly,
      // because getDownloadDirPath adds a subfolder that already includes the store folder.
      rootDirPath = DownloadType.App == downType ? subPath + "/ONEstore" : subPath;
    } else if (Build.VERSION.SDK_INT >= 19) { // KitKat
      mContext.getExternalFilesDir(null); // 최초 실행시 생성
      rootDirPath = DeviceWrapper.getInstance().getExternalMemoryPath() + "/Android/data/"
          + mContext.getPackageName() + "/files";
    } else {
      String extPath = DeviceWrapper.getInstance().getExternalMemoryPath();
      rootDirPath = DownloadType.App == downType ? extPath + "/ONEstore" : extPath;
    }
    return rootDirPath;
  }

  /**
   * 다운로드 종류별 하위 경로를 붙인 경로를 반환한다.
   *
   * @param rootDirPath
   * @param downType
   * @return download dir path
   */
  private static String getDownloadDirPath(String rootDirPath, DownloadType downType) {
    // App matches no branch, so its dir path equals the root path. For example, a Comic under Main
    // becomes the files dir plus FILE_PATH_COMIC.
    if (DownloadType.Ebook == downType) {
      rootDirPath = rootDirPath + FILE_PATH_EBOOK;
    } else if (DownloadType.Comic == downType) {
      rootDirPath = rootDirPath + FILE_PATH_COMIC;
    } else if (DownloadType.Vds == downType) {
      rootDirPath = rootDirPath + FILE_PATH_VDS;
    } else if (DownloadType.Mp3 == downType) {
      rootDirPath = rootDirPath + FILE_PATH_MP3;
    } else if (DownloadType.Bell == downType) {
      rootDirPath = rootDirPath + FILE_PATH_BELL;
    }
    return rootDirPath;
  }

  /**
   * 경로가 없으면 생성하고 모든 사용자에게 읽기 및 실행 권한을 부여한다. 쓰기 권한은 소유자에게만 부여한다.
   *
   * @param dirPath
   * @return 생성 실패시 false
   */
  private static boolean makeDir(String dirPath) {
    // A null path counts as success without doing anything, and an existing folder returns true
    // with its permissions unchanged.
    if (dirPath != null) {
      File dir = new File(dirPath);
      if (!dir.exists()) {
        if (!dir.mkdirs()) {
          return false;
        }
        // Folders created here are readable and traversable by all users but writable only by the
        // owner.
        if (Build.VERSION.SDK_INT >= 9) {
          dir.setReadable(true, false);
          dir.setWritable(true, true);
          dir.setExecutable(true, false);
        }
      }
    }
    return true;
  }

  /**
   * 미디어 스캔에서 제외되도록 .nomedia 파일을 만든다.
   *
   * @param dirPath
   */
  private static void makeNoMediaFile(String dirPath) {
    // Any exception is swallowed, so callers get no signal when the marker is missing.
    try {
      File noMedia = new File(dirPath + "/.nomedia");
      if (!noMedia.exists()) {
        noMedia.createNewFile();
      }
    } catch (Exception e) {
    }
  }

  /**
   * targetSpace에 해당하는 스토리지의 가용 사이즈를 반환한다.
   *
   * @param targetSpace
   * @return
   */
  private long getAvailableSize(StorageType targetSpace) {
    Trace.Debug("++ FileManager.getAvailableSize()");
    Trace.Debug(">> targetSpace = " + targetSpace);

    if (StorageType.Main == targetSpace) {
      // Main is measured on the platform data directory, not on the files dir that checkMain uses.
      File path = Environment.getDataDirectory();
      StatFs statFs = new StatFs(path.getPath());
      long blockSize = CompatibilitySupport.getBlockSize(statFs);
      long availableBlocks = CompatibilitySupport.getAvailableBlocks(statFs);
      // A 10 MB reserve is held back. For example, 50 MB free reports 52,428,800 minus 10,485,760,
      // which is 41,943,040 bytes, while 5 MB free goes negative and is clamped to 0.
      long availableSize = availableBlocks * blockSize - 10 * 1024 * 1024; // bytes (10MB 제한)

      return 0 <= availableSize ? availableSize : 0;
    }
    if (StorageType.Sub == targetSpace) {
      // Sub free space comes from DeviceWrapper rather than StatFs.
      return DeviceWrapper.getInstance().getAvailableSubMemorySize();
    }
    if (StorageType.External == targetSpace) {
      // An unsupported External volume yields 0, as does any other type.
      if (DeviceWrapper.getInstance().isSupportExternalMemory()) {
        String path = DeviceWrapper.getInstance().getExternalMemoryPath();
        StatFs statFs = new StatFs(path);
        long availableBlocks = CompatibilitySupport.getAvailableBlocks(statFs);
        long blockSize = CompatibilitySupport.getBlockSize(statFs);
        return availableBlocks * blockSize;
      }
    }
    return 0;
  }

  /**
   * mime type에 맞춰서 파일 확장자를 리턴한다.
   *
   * @param mimeType
   * @param downType: plain text는 mime type으로 알 수 없어서
   * @return
   */
  public static String getBookFileExt(String mimeType, DownloadType downType) {
    // mimeType must be non-null: the equals calls tolerate null, but the contains call below does
    // not.
    Trace.Debug(">> IDLFileProtocol.getMimeTypeRMSExt()");
    String strExt = "";
    if (RMS_MIME_TYPE_MP3.equals(mimeType)) {
      strExt = "mp3";
    } else if (RMS_MIME_TYPE_SKM.equals(mimeType)) {
      strExt = "mp4";
    } else if (RMS_MIME_TYPE_TNS.equals(mimeType)) {
      strExt = "tns";
    } else if (RMS_MIME_TYPE_ZIP.equals(mimeType)) {
      strExt = "zip";
    } else if (RMS_MIME_TYPE_EPUB_ZIP.equals(mimeType)) {
      strExt = "epub";
    } else if (RMS_MIME_TYPE_EPUB_PDF.equals(mimeType)) {
      strExt = "pdf";
    } else if (mimeType.contains(RMS_MIME_TYPE_GENERAL)
        || mimeType.contains(RMS_MIME_TYPE_GENERAL_STORE)) {
      try {
        // Example: application/vnd.skplanet.comic+xml splits on dots into three parts, and the
        // last part, comic+xml, loses +xml to give comic. A value with only one dot splits into
        // two parts and leaves the extension empty.
        String[] splitListFileType = mimeType.split("\\.");
        if (splitListFileType.length > 2) {
          strExt = splitListFileType[splitListFileType.length - 1];
          strExt = strExt.replace("+xml", "");
        }
      } catch (Exception e) {
        Trace.Warning(e.getMessage());
      }
    }

    // An empty result falls back by download type, Ebook to epub and Comic to tns; every other
    // type returns an empty string.
    if (StringUtil.isEmpty(strExt)) {
      if (DownloadType.Ebook == downType) {
        strExt = "epub";
      } else if (DownloadType.Comic == downType) {
        strExt = "tns";
      }
    }

    Trace.Debug("++ strExt = [%s]", strExt);
    return strExt;
  }

  /**
   * @param title
   * @param artistName
   * @param musicId
   * @param downType
   * @return {@code String} Music file name
   */
  public static String getMusicFileName(String title, String artistName, String musicId,
                                        DownloadType downType, DpClsType dp, BellType bell) {
    // A leading dot would make the saved file hidden, so such titles get an underscore in front,
    // for example .title becomes _.title.
    if (!TextUtils.isEmpty(title) && title.startsWith(".")) {
      title = "_" + title;
    }
    String result = title + "-" + artistName + "-(" + musicId + ")";
    // The quality suffix is built first so that its byte length can be reserved; an empty quality
    // still adds a lone dot.
    String qualityName = "." + getMusicQualityName(downType, dp, bell);
    // Characters are removed from the end one at a time until the byte length in the default
    // charset fits 251 minus the suffix. A 5-byte suffix leaves 246 bytes, and one Korean
    // character usually takes 3 bytes in UTF-8.
    while ((result.getBytes().length) > MAX_FILE_NAME_BYTES_WITHOUT_EXT - qualityName.getBytes().length) {
      result = result.substring(0, result.length() - 1);
    }
    result += qualityName;
    // Replacement comes after trimming; each replaced character and its underscore are one byte
    // each, so the byte length stays within the limit.
    result = replaceSpecialChar(result);
    return result;
  }

  /**
   * @param downType
   * @return {@code String} Music file quality name
   */
  public static String getMusicQualityName(DownloadType downType, DpClsType dp, BellType bell) {
    String qualityName = "";
    if (DownloadType.Mp3 == downType) {
      if (dp != null) {
        // The quality is the DpClsType value followed by k; a null dp gives an empty name.
        qualityName = dp.getValue() + "k";
      }
    } else if (DownloadType.Bell == downType) {
      if (BellType.HighQuality == bell) {
        // These labels are also what getBellFileInfo searches for when it reads a name back.
        qualityName = "고음질";
      } else if (BellType.NormalQuality == bell) {
        qualityName = "일반음질";
      }
    }
    return qualityName;
  }

  /**
   * @param title
   * @param chapter
   * @param chapterUnit
   * @param isChapter
   * @param quality
   * @return {@code String} Vds file name
   */
  public static String getVdsFileName(String title, float chapter, String chapterUnit, boolean isChapter, VdsQualityType quality) {
    String qualityName = "";
    // Without a chapter, only the dot and the quality are appended; with one, the chapter tag goes
    // in brackets before them.
    if (!isChapter) {
      qualityName = "." + getVdsQualityName(quality);
    } else {
      int chapterInt = (int) chapter;
      // Whole chapters drop the decimal part: chapter 3.0 with unit ep gives [3ep], while 2.5
      // gives [2.5ep].
      if (chapterInt == chapter) {
        qualityName = " [" + chapterInt + chapterUnit + "]." + getVdsQualityName(quality);
      } else {
        qualityName = " [" + chapter + chapterUnit + "]." + getVdsQualityName(quality);
      }
    }

    String result = title;
    // Only the title is trimmed, so the chapter tag and the quality always survive whole.
    while ((result.getBytes().length) > MAX_FILE_NAME_BYTES_WITHOUT_EXT - qualityName.getBytes().length) {
      result = result.substring(0, result.length() - 1);
    }
    result += qualityName;
    result = replaceSpecialChar(result);
    return result;
  }

  /**
   * @param mimeType
   * @return {@code String} Vds file extension
   */
  public static String getVdsExt(String mimeType) {
    String strExt = "";
    // Any other MIME type, null included, gives an empty extension.
    if (VDS_MIME_TYPE_MP4.equals(mimeType)) {
      strExt = "mp4";
    } else if (VDS_MIME_TYPE_SKM.equals(mimeType)) {
      strExt = "dcf";
    }
    return strExt;
  }

  /**
   * @return {@code String} Bell music file extension
   */
  public static String getBellMusicExt(boolean isSkmFile) {
    String strExt = "";
    // SKM sound files are stored as dcf, all others as mp4.
    if (isSkmFile) {
      strExt = "dcf";
    } else {
      strExt = "mp4";
    }
    return strExt;
  }

  /**
   * @return {@code String} Mp3 music file extension
   */
  public static String getMp3MusicExt() {
    String strExt = "mp3";
    return strExt;
  }

  /**
   * @param quality
   * @return {@code String} Vds quality name
   */
  public static String getVdsQualityName(VdsQualityType quality) {
    String qualityName = "";
    // A null or unmatched quality gives an empty name, which existVdsFile relies on to match a
    // file of any quality.
    if (VdsQualityType.FHd == quality) {
      qualityName = "FHD";
    } else if (VdsQualityType.HiHd == quality) {
      qualityName = "초고화질HD";
    } else if (VdsQualityType.Hd == quality) {
      qualityName = "초고화질";
    } else if (VdsQualityType.Sd == quality) {
      qualityName = "고화질HQ";
    } else if (VdsQualityType.Normal == quality) {
      qualityName = "일반화질";
    }
    return qualityName;
  }

  /**
   * @param title
   * @return {@code VdsQualityType} Vds quality type
   */
  public static VdsQualityType getVdsQuality(String title) {
    // Order matters: the HiHd label contains the Hd label, so HiHd must be tested first or every
    // HiHd name would be read as Hd.
    if (title.contains(getVdsQualityName(VdsQualityType.FHd))) {
      return VdsQualityType.FHd;
    } else if (title.contains(getVdsQualityName(VdsQualityType.HiHd))) {
      return VdsQualityType.HiHd;
    } else if (title.contains(getVdsQualityName(VdsQualityType.Hd))) {
      return VdsQualityType.Hd;
    } else if (title.contains(getVdsQualityName(VdsQualityType.Sd))) {
      return VdsQualityType.Sd;
    } else if (title.contains(getVdsQualityName(VdsQualityType.Normal))) {
      return VdsQualityType.Normal;
    } else {
      return null;
    }
  }

  /**
   * @param filePath
   * @return {@code FileInfo} Vds file info
   */
  public static VDSFileInfo getVdsFileInfo(String filePath, String title) {
    // The title is normalised the same way getVdsFileName did, so it can be stripped out of the
    // saved name.
    title = replaceSpecialChar(title);

    VDSFileInfo vds = null;
    File f = new File(filePath);
    String extract = f.getName().replace(title, "");
    // After the title is stripped, the part before the first dot is the chapter tag if there is
    // one; Title [3ep].FHD.mp4 leaves " [3ep]" first.
    String[] values = extract.split("\\.");

    // 챕터가 있는 경우
    if (values[0].contains("[") && values[0].contains("]")) {
      vds = new ChapterVdsFileInfo(new FileInfo(filePath));
      f = new File(filePath);
      String s = f.getName();
      // Takes the text between the last pair of brackets, for example 3ep.
      String fchapter = s.substring(s.lastIndexOf('[') + 1, s.lastIndexOf(']'));
      // Strips 1, 2 and then more trailing characters until the rest parses as a float, and the
      // stripped tail becomes the unit. For 3ep, 3e fails, then 3 parses, giving chapter 3.0 and
      // unit ep. If nothing parses, chapter and unit stay unset.
      for (int i = 1; i < fchapter.length(); ++i) {
        try {
          Float.parseFloat(fchapter.substring(0, fchapter.length() - i));
        } catch (NumberFormatException e) {
          continue;
        }
        ((ChapterVdsFileInfo) vds).chapter = Float.parseFloat(fchapter.substring(0, fchapter.length() - i));
        ((ChapterVdsFileInfo) vds).chapterUnit = fchapter.substring(fchapter.length() - i);
        break;
      }

      // Splitting on the bracketed tag leaves the title before it and .FHD.mp4 after it; the
      // second dot-separated piece of that tail, FHD, is the quality.
      String[] t = s.split("\\[" + fchapter + "\\]");

      vds.title = t[0].trim();
      vds.vdsQualityType = getVdsQuality(t[1].split("\\.")[1]);
    }
    // 챕터 없는 경우
    else {
      vds = new VDSFileInfo(new FileInfo(filePath));
      f = new File(filePath);
      String fqulity = f.getName();
      // Without a chapter, the quality is the second-to-last dot-separated piece, for example FHD
      // in Title.FHD.mp4, and the title comes from the argument, not from the file name.
      String[] values2 = fqulity.split("\\.");
      fqulity = values2[values2.length - 2];
      vds.title = title;
      vds.vdsQualityType = getVdsQuality(fqulity);
    }

    return vds;
  }

  /**
   * pre KitKat external memory path
   *
   * @param path
   * @return Pre KitKat External Path
   */
  public static boolean isPreKitKatExternalMemoryPath(String path) {
    // A plain substring test, so the folder may appear anywhere in the path, under either the
    // legacy or the current store folder.
    if (path.contains(DeviceWrapper.getInstance().getExternalMemoryPath() + "/Tstore")
        || path.contains(DeviceWrapper.getInstance().getExternalMemoryPath() + "/ONEstore")) {
      return true;
    }
    return false;
  }

  /**
   * Ebook Path
   *
   * @param path
   * @return Ebook Path
   */
  public static boolean isEbookPath(String path) {
    // Matches either layout anywhere in the path.
    if (path.contains(FILE_PATH_EBOOK_LEGACY) || path.contains(FILE_PATH_EBOOK)) {
      return true;
    }
    return false;
  }

  /**
   * Comic Path
   *
   * @param path
   * @return Comic Path
   */
  public static boolean isComicPath(String path) {
    if (path.contains(FILE_PATH_COMIC_LEGACY) || path.contains(FILE_PATH_COMIC)) {
      return true;
    }
    return false;
  }

  /**
   * @param title
   * @param chapter
   * @param chapterUnit
   * @return {@code File} existing Vds file
   */
  public static File existVdsFile(String title, float chapter, String chapterUnit) {
    ArrayList<String> list;
    list = getAllVdsFilePath();
    for (String saveDirPath : list) {
      if (!new File(saveDirPath).exists()) {
        continue;
      }

      if (new File(saveDirPath).listFiles() == null) {
        continue;
      }

      for (File file : new File(saveDirPath).listFiles()) {
        // A chapter of -1 or less means no chapter. A null quality makes the quality name empty,
        // so the pattern ends in a dot and matches any quality: Title [3ep]. matches Title
        // [3ep].FHD.dcf.
        if (file.getName().contains(StoreFileManager.getVdsFileName(title, chapter, chapterUnit,
            -1 < chapter, null))) {
          // 다운로드 중 데이터 비교를 위한 큰 의미 없는 데이터(checksum) 파일 제외
          if (!file.getName().endsWith(".prog")) {
            // The first match in list order wins, with roots in their listed order and legacy
            // subfolders before current ones.
            return file;
          }
        }
      }
    }

    return null;
  }

  /**
   * @return {@code ArrayList<String>} VDS paths
   */
  private static ArrayList<String> getAllVdsFilePath() {
    // Both the primary external storage and DeviceWrapper's external memory are searched, only
    // once when they are the same path.
    String rootPath1 = Environment.getExternalStorageDirectory().getAbsolutePath();
    String rootPath2 = DeviceWrapper.getInstance().getExternalMemoryPath();

    String[] rootPath = null;
    if (rootPath1.equals(rootPath2)) {
      rootPath = new String[]{rootPath1};
    } else {
      rootPath = new String[]{rootPath1, rootPath2};
    }

    // Seven legacy and seven current subfolders, so the list holds 14 or 28 entries.
    String[] subPath = new String[]{FILE_PATH_VDS_LEGACY,
                                    FILE_PATH_OVER_KITKAT_TFREEMIUM + FILE_PATH_VDS_LEGACY,
                                    FILE_PATH_OVER_KITKAT_TSTORE + FILE_PATH_VDS_LEGACY,
                                    FILE_PATH_OVER_KITKAT_KT_STORE1 + FILE_PATH_VDS_LEGACY, // KT Store
                                    FILE_PATH_OVER_KITKAT_KT_STORE2 + FILE_PATH_VDS_LEGACY, // KT Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE1 + FILE_PATH_VDS_LEGACY, // LGU Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE2 + FILE_PATH_VDS_LEGACY, // LGU Store
                                    FILE_PATH_VDS,
                                    FILE_PATH_OVER_KITKAT_TFREEMIUM + FILE_PATH_VDS,
                                    FILE_PATH_OVER_KITKAT_TSTORE + FILE_PATH_VDS,
                                    FILE_PATH_OVER_KITKAT_KT_STORE1 + FILE_PATH_VDS, // KT Store
                                    FILE_PATH_OVER_KITKAT_KT_STORE2 + FILE_PATH_VDS, // KT Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE1 + FILE_PATH_VDS, // LGU Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE2 + FILE_PATH_VDS // LGU Store
    };

    ArrayList<String> list = new ArrayList<String>();
    for (String rootPathItem : rootPath) {
      for (String subPathItem : subPath) {
        list.add(rootPathItem + subPathItem);
      }
    }

    return list;
  }

  /**
   * @param downType
   * @param title
   * @return {@code File} existing Book(Comic/Ebook) file
   */
  public static File existBookFile(String title, DownloadType downType) {
    ArrayList<String> list = null;
    if (DownloadType.Ebook == downType) {
      list = getAllEbookFilePath();
    } else if (DownloadType.Comic == downType) {
      list = getAllComicFilePath();
    }
    // Any type other than Ebook or Comic returns null without scanning.
    if (list == null) {
      return null;
    }

    for (String saveDirPath : list) {
      if (!new File(saveDirPath).exists()) {
        continue;
      }

      if (new File(saveDirPath).listFiles() == null) {
        continue;
      }

      for (File file : new File(saveDirPath).listFiles()) {
        // An invalid title matches nothing. Names only need to contain the title, so a short title
        // can match the file of a longer one.
        if (StringUtil.isValid(title) && file.getName().contains(title)) {
          // 다운로드 중 데이터 비교를 위한 큰 의미 없는 데이터(checksum) 파일 & 미리보기 다짜 제외
          if (!file.getName().endsWith(".cov") && !file.getName().endsWith(".cov_")
              && !file.getName().endsWith(".xml") && !file.getName().endsWith(".prog")) {
            return file;
          }
        }
      }
    }

    return null;
  }

  /**
   * @return {@code ArrayList<String>} Ebook paths
   */
  public static ArrayList<String> getAllEbookFilePath() {
    String rootPath1 = Environment.getExternalStorageDirectory().getAbsolutePath();
    String rootPath2 = DeviceWrapper.getInstance().getExternalMemoryPath();

    String[] rootPath = null;
    if (rootPath1.equals(rootPath2)) {
      rootPath = new String[]{rootPath1};
    } else {
      rootPath = new String[]{rootPath1, rootPath2};
    }

    // Eight legacy and eight current subfolders, one package folder more than the video list,
    // giving 16 or 32 entries.
    String[] subPath = new String[]{FILE_PATH_EBOOK_LEGACY,
                                    FILE_PATH_OVER_KITKAT_TFREEMIUM + FILE_PATH_EBOOK_LEGACY,
                                    FILE_PATH_OVER_KITKAT_TSTORE + FILE_PATH_EBOOK_LEGACY,
                                    FILE_PATH_OVER_KITKAT_KT_STORE1 + FILE_PATH_EBOOK_LEGACY, // KT Store
                                    FILE_PATH_OVER_KITKAT_KT_STORE2 + FILE_PATH_EBOOK_LEGACY, // KT Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE1 + FILE_PATH_EBOOK_LEGACY, // LGU Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE2 + FILE_PATH_EBOOK_LEGACY, // LGU Store
                                    FILE_PATH_OVER_KITKAT_BOOKS + FILE_PATH_EBOOK_LEGACY, // Books
                                    FILE_PATH_EBOOK,
                                    FILE_PATH_OVER_KITKAT_TFREEMIUM + FILE_PATH_EBOOK,
                                    FILE_PATH_OVER_KITKAT_TSTORE + FILE_PATH_EBOOK,
                                    FILE_PATH_OVER_KITKAT_KT_STORE1 + FILE_PATH_EBOOK, // KT Store
                                    FILE_PATH_OVER_KITKAT_KT_STORE2 + FILE_PATH_EBOOK, // KT Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE1 + FILE_PATH_EBOOK, // LGU Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE2 + FILE_PATH_EBOOK, // LGU Store
                                    FILE_PATH_OVER_KITKAT_BOOKS + FILE_PATH_EBOOK // Books
    };

    ArrayList<String> list = new ArrayList<String>();
    for (String rootPathItem : rootPath) {
      for (String subPathItem : subPath) {
        list.add(rootPathItem + subPathItem);
      }
    }

    return list;
  }

  /**
   * @return {@code ArrayList<String>} Comic paths
   */
  public static ArrayList<String> getAllComicFilePath() {
    String rootPath1 = Environment.getExternalStorageDirectory().getAbsolutePath();
    String rootPath2 = DeviceWrapper.getInstance().getExternalMemoryPath();

    String[] rootPath = null;
    if (rootPath1.equals(rootPath2)) {
      rootPath = new String[]{rootPath1};
    } else {
      rootPath = new String[]{rootPath1, rootPath2};
    }

    // Same layout as the e-book list with the comic subfolders, giving 16 or 32 entries.
    String[] subPath = new String[]{FILE_PATH_COMIC_LEGACY,
                                    FILE_PATH_OVER_KITKAT_TFREEMIUM + FILE_PATH_COMIC_LEGACY,
                                    FILE_PATH_OVER_KITKAT_TSTORE + FILE_PATH_COMIC_LEGACY,
                                    FILE_PATH_OVER_KITKAT_KT_STORE1 + FILE_PATH_COMIC_LEGACY, // KT Store
                                    FILE_PATH_OVER_KITKAT_KT_STORE2 + FILE_PATH_COMIC_LEGACY, // KT Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE1 + FILE_PATH_COMIC_LEGACY, // LGU Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE2 + FILE_PATH_COMIC_LEGACY, // LGU Store
                                    FILE_PATH_OVER_KITKAT_BOOKS + FILE_PATH_COMIC_LEGACY, // Books
                                    FILE_PATH_COMIC,
                                    FILE_PATH_OVER_KITKAT_TFREEMIUM + FILE_PATH_COMIC,
                                    FILE_PATH_OVER_KITKAT_TSTORE + FILE_PATH_COMIC,
                                    FILE_PATH_OVER_KITKAT_KT_STORE1 + FILE_PATH_COMIC, // KT Store
                                    FILE_PATH_OVER_KITKAT_KT_STORE2 + FILE_PATH_COMIC, // KT Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE1 + FILE_PATH_COMIC, // LGU Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE2 + FILE_PATH_COMIC, // LGU Store
                                    FILE_PATH_OVER_KITKAT_BOOKS + FILE_PATH_COMIC // Books
    };

    ArrayList<String> list = new ArrayList<String>();
    for (String rootPathItem : rootPath) {
      for (String subPathItem : subPath) {
        list.add(rootPathItem + subPathItem);
      }
    }

    return list;
  }

  /**
   * @param title
   * @param artistName
   * @param musicId
   * @param downType
   * @return {@code File} existing music file
   */
  public static File existMusicFile(String title, String artistName, String musicId,
                                    DownloadType downType, DpClsType dp, BellType bell) {
    ArrayList<String> list = null;

    // The artist is normalised here and again inside getMusicFileName, so the expected name
    // matches what was saved.
    artistName = replaceSpecialChar(artistName);

    if (DownloadType.Mp3 == downType) {
      list = getAllMp3FilePath();
    } else if (DownloadType.Bell == downType) {
      list = getAllBellFilePath();
    }
    if (list == null) {
      return null;
    }

    for (String saveDirPath : list) {
      if (!new File(saveDirPath).exists()) {
        continue;
      }

      if (new File(saveDirPath).listFiles() == null) {
        continue;
      }

      for (File file : new File(saveDirPath).listFiles()) {
        // The full expected name, quality suffix included, must appear, so a file saved at another
        // quality does not match.
        if (file.getName().contains(getMusicFileName(title, artistName, musicId, downType, dp, bell))) {
          // 다운로드 중 데이터 비교를 위한 큰 의미 없는 데이터(checksum) 파일 제외
          if (!file.getName().endsWith(".prog")) {
            return file;
          }
        }
      }
    }

    return null;
  }

  /**
   * @return {@code ArrayList<String>} Mp3 music paths
   */
  private static ArrayList<String> getAllMp3FilePath() {
    String rootPath1 = Environment.getExternalStorageDirectory().getAbsolutePath();
    String rootPath2 = DeviceWrapper.getInstance().getExternalMemoryPath();

    String[] rootPath = null;
    if (rootPath1.equals(rootPath2)) {
      rootPath = new String[]{rootPath1};
    } else {
      rootPath = new String[]{rootPath1, rootPath2};
    }

    // Seven legacy and seven current subfolders, giving 14 or 28 entries.
    String[] subPath = new String[]{FILE_PATH_MP3_LEGACY,
                                    FILE_PATH_OVER_KITKAT_TFREEMIUM + FILE_PATH_MP3_LEGACY,
                                    FILE_PATH_OVER_KITKAT_TSTORE + FILE_PATH_MP3_LEGACY,
                                    FILE_PATH_OVER_KITKAT_KT_STORE1 + FILE_PATH_MP3_LEGACY, // KT Store
                                    FILE_PATH_OVER_KITKAT_KT_STORE2 + FILE_PATH_MP3_LEGACY, // KT Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE1 + FILE_PATH_MP3_LEGACY, // LGU Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE2 + FILE_PATH_MP3_LEGACY, // LGU Store
                                    FILE_PATH_MP3,
                                    FILE_PATH_OVER_KITKAT_TFREEMIUM + FILE_PATH_MP3,
                                    FILE_PATH_OVER_KITKAT_TSTORE + FILE_PATH_MP3,
                                    FILE_PATH_OVER_KITKAT_KT_STORE1 + FILE_PATH_MP3, // KT Store
                                    FILE_PATH_OVER_KITKAT_KT_STORE2 + FILE_PATH_MP3, // KT Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE1 + FILE_PATH_MP3, // LGU Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE2 + FILE_PATH_MP3 // LGU Store
    };

    ArrayList<String> list = new ArrayList<String>();
    for (String rootPathItem : rootPath) {
      for (String subPathItem : subPath) {
        list.add(rootPathItem + subPathItem);
      }
    }

    return list;
  }

  /**
   * @return {@code ArrayList<String>} Bell music paths
   */
  private static ArrayList<String> getAllBellFilePath() {
    String rootPath1 = Environment.getExternalStorageDirectory().getAbsolutePath();
    String rootPath2 = DeviceWrapper.getInstance().getExternalMemoryPath();

    String[] rootPath = null;
    if (rootPath1.equals(rootPath2)) {
      rootPath = new String[]{rootPath1};
    } else {
      rootPath = new String[]{rootPath1, rootPath2};
    }

    // Seven legacy and seven current ringtone subfolders, giving 14 or 28 entries.
    String[] subPath = new String[]{FILE_PATH_BELL_LEGACY,
                                    FILE_PATH_OVER_KITKAT_TFREEMIUM + FILE_PATH_BELL_LEGACY,
                                    FILE_PATH_OVER_KITKAT_TSTORE + FILE_PATH_BELL_LEGACY,
                                    FILE_PATH_OVER_KITKAT_KT_STORE1 + FILE_PATH_BELL_LEGACY, // KT Store
                                    FILE_PATH_OVER_KITKAT_KT_STORE2 + FILE_PATH_BELL_LEGACY, // KT Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE1 + FILE_PATH_BELL_LEGACY, // LGU Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE2 + FILE_PATH_BELL_LEGACY, // LGU Store
                                    FILE_PATH_BELL,
                                    FILE_PATH_OVER_KITKAT_TFREEMIUM + FILE_PATH_BELL,
                                    FILE_PATH_OVER_KITKAT_TSTORE + FILE_PATH_BELL,
                                    FILE_PATH_OVER_KITKAT_KT_STORE1 + FILE_PATH_BELL, // KT Store
                                    FILE_PATH_OVER_KITKAT_KT_STORE2 + FILE_PATH_BELL, // KT Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE1 + FILE_PATH_BELL, // LGU Store
                                    FILE_PATH_OVER_KITKAT_LGU_STORE2 + FILE_PATH_BELL // LGU Store
    };

    ArrayList<String> list = new ArrayList<String>();
    for (String rootPathItem : rootPath) {
      for (String subPathItem : subPath) {
        list.add(rootPathItem + subPathItem);
      }
    }

    return list;
  }

  /**
   * @param filePath
   * @param title
   * @return {@code Mp3FileInfo} Mp3 file info
   */
  public static Mp3FileInfo getMp3FileInfo(String filePath, String title) {
    Mp3FileInfo mp3FileInf = new Mp3FileInfo(new FileInfo(filePath));
    File f = new File(filePath);
    String fqulity = f.getName();
    String[] values2 = fqulity.split("\\.");
    // The quality is the second-to-last dot-separated piece of the name; a name without any dot
    // would index -1 and throw.
    fqulity = values2[values2.length - 2];

    // Each bitrate label is rebuilt with getMusicQualityName and tested in the order 128, 192,
    // 320; if none matches, dpClsType stays unset.
    if (fqulity.contains(getMusicQualityName(DownloadType.Mp3, DpClsType.Kbps128, null))) {
      mp3FileInf.dpClsType = DpClsType.Kbps128;
    } else if (fqulity.contains(getMusicQualityName(DownloadType.Mp3, DpClsType.Kbps192, null))) {
      mp3FileInf.dpClsType = DpClsType.Kbps192;
    } else if (fqulity.contains(getMusicQualityName(DownloadType.Mp3, DpClsType.Kbps320, null))) {
      mp3FileInf.dpClsType = DpClsType.Kbps320;
    }

    mp3FileInf.title = title;

    return mp3FileInf;
  }

  /**
   * @param filePath
   * @param title
   * @return {@code BellFileInfo} Bell file info
   */
  public static BellFileInfo getBellFileInfo(String filePath, String title) {
    BellFileInfo bellFileInf = new BellFileInfo(new FileInfo(filePath));
    File f = new File(filePath);
    String fqulity = f.getName();
    String[] values2 = fqulity.split("\\.");
    fqulity = values2[values2.length - 2];

    // The two labels are rebuilt from getMusicQualityName; if neither appears, bellType stays
    // unset.
    if (fqulity.contains(getMusicQualityName(DownloadType.Bell, null, BellType.HighQuality))) {
      bellFileInf.bellType = BellType.HighQuality;
    } else if (fqulity.contains(getMusicQualityName(DownloadType.Bell, null,
        BellType.NormalQuality))) {
      bellFileInf.bellType = BellType.NormalQuality;
    }

    bellFileInf.title = title;

    return bellFileInf;
  }

  /**
   * @param pkgName
   * @return Exsist Files in External Memory
   */
  public static boolean exsistFilesInExternalMemory(String pkgName) {
    String extPath = DeviceWrapper.getInstance().getExternalMemoryPath();
    String path = "/Android/data/" + pkgName + "/files";

    // list returns null for a missing or unreadable folder, so the result is true only when the
    // package's files folder exists and has at least one entry.
    String[] files = new File(extPath + path).list();
    if (files == null || files.length <= 0) {
      return false;
    }

    return true;
  }

  public static String replaceSpecialChar(String str) {
    // Replaces / : * ? " < > and | with underscores; for example a/b:c becomes a_b_c.
    String str2 = str.replaceAll("[\\/:*?\"<>|]", "_");

    return str2;
  }

  // TODO check if we really need a copyfile routine in such a central place (Common module).
  public static boolean copyFile(File src, String dstFile) {
    boolean result = false;
    // A null or missing src returns false without touching dstFile.
    if (src != null && src.exists()) {
      FileInputStream in = null;
      FileOutputStream out = null;
      try {
        in = new FileInputStream(src);
        // An existing destination file is truncated and overwritten.
        out = new FileOutputStream(dstFile);
        byte[] buffer = new byte[1024];
        int len;
        // Copies in 1 KB chunks until read returns -1; result turns true only after the whole
        // stream is written.
        while ((len = in.read(buffer, 0, buffer.length)) != -1) {
          out.write(buffer, 0, len);
        }
        result = true;
      } catch (Exception e) {
        // Any exception is logged and gives false, and the destination may be left partly written.
        e.printStackTrace();
      } finally {
        // Both streams are closed even after a failure, output first.
        if (out != null) {
          try {
            Quiet.close(out);
          } catch (Exception e2) {
          }
        }
        if (in != null) {
          try {
            Quiet.close(in);
          } catch (Exception e2) {
          }
        }
      }
    }
    return result;
  }

  /**
   * 알려진 저장 경로들에서 해당 패키지명의 APK 파일을 찾아서 삭제한다.
   *
   * @param pkgName
   */
  public void searchAndDeleteAPKFileUsingPackageName(String pkgName) {
    // Scans only the direct children of a fixed list of folders and deletes every APK whose parsed
    // package name equals pkgName, ignoring case.
    PackageManager pm = mContext.getPackageManager();
    ArrayList<String> pkgInstallPathArr = new ArrayList<String>();

    pkgInstallPathArr.add(DeviceWrapper.getInstance().getExternalMemoryPath()
        + "/Android/data/com.skt.skaf.A000Z00040/files");
    pkgInstallPathArr.add(DeviceWrapper.getInstance().getExternalMemoryPath() + "/Tstore");
    pkgInstallPathArr.add(DeviceWrapper.getInstance().getExternalMemoryPath() + "/ONEstore");
    pkgInstallPathArr.add(DeviceWrapper.getInstance().getExternalMemoryPath()
        + "/Android/data/com.kt.olleh.storefront/files");
    pkgInstallPathArr.add(DeviceWrapper.getInstance().getExternalMemoryPath()
        + "/Android/data/com.kt.olleh.istore/files");
    pkgInstallPathArr.add(DeviceWrapper.getInstance().getExternalMemoryPath()
        + "/Android/data/com.lguplus.appstore/files");
    pkgInstallPathArr.add(DeviceWrapper.getInstance().getExternalMemoryPath()
        + "/Android/data/android.lgt.appstore/files");

    pkgInstallPathArr.add(Environment.getExternalStorageDirectory().getAbsolutePath());
    pkgInstallPathArr.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tstore");
    pkgInstallPathArr.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ONEstore");

    // app_apps is a sibling of the files dir inside this app's data folder.
    pkgInstallPathArr.add(mContext.getFilesDir().getParentFile().getAbsolutePath() + "/app_apps");
    pkgInstallPathArr.add(mContext.getFilesDir().getAbsolutePath());

    for (String pathFile : pkgInstallPathArr) {

      final File directory = new File(pathFile);
      // Missing folders, and folders that listFiles cannot read, are skipped.
      if (!directory.exists()) continue;

      final File[] files = directory.listFiles();
      if (files == null) continue;

      PackageInfo pi = null;

      for (File f : files) {
        if (!f.isDirectory()) {
          // Check Extension is APK
          String fileName = f.getName();
          // The text after the last dot is the extension; a name with no dot is compared whole.
          String extension = fileName.substring(fileName.lastIndexOf(".") + 1);

          if (extension.equalsIgnoreCase("apk")) {
            // getPackageArchiveInfo returns null for files that do not parse as packages, and
            // those files are left in place.
            pi = pm.getPackageArchiveInfo(f.getPath(), 0);
            if (pi != null && pi.packageName.equalsIgnoreCase(pkgName)) {
              // The delete result is not checked; the log line is written either way.
              f.delete();

              Trace.Debug("filePath : " + f.getPath() + " is deleted");
            }
          }

        } // if(!f.isDirectory()
      } // for (File f : files)
    } // end for
  }

  /**
   * Each value maps to a label in getVdsQualityName that is written into video file names and
   * parsed back by getVdsQuality.
   */
  public enum VdsQualityType {
    Normal,
    Sd,
    Hd,
    HiHd,
    FHd
  }

  /**
   * App has no media subfolder and is the only type that getNewStorageType lets onto Main storage.
   */
  public enum DownloadType {
    App,
    Ebook,
    Comic,
    Vds,
    Mp3,
    Bell
  }

  /**
   * Main is the app's internal files dir, Sub the platform's primary external storage directory,
   * and External the volume that DeviceWrapper reports as external memory.
   */
  public enum StorageType {
    Main,
    Sub,
    External
  }
}
