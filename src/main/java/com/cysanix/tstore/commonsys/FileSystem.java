/*
 * Static file helpers. Paths that do not start with '/' are resolved against the fixed base
 * directory from getAppPath, then read, written, sized, listed or deleted, and most failures are
 * logged through Trace instead of thrown. A second group finds a media file on storage.
 * checkMediaFile builds an extension and a quality suffix from the numeric media type.
 * findMediaFilesWholeStorage then scans that type's subfolder on primary external storage, and
 * also on secondary memory when DeviceWrapper reports it. A per-type picker chooses one match by
 * comparing file lengths with expected sizes. getMusicFileName and getMusicTitle build and trim
 * the title-artist-album names used for music files.
 */
package com.cysanix.tstore.commonsys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.assist.DeviceWrapper;
import com.cysanix.tstore.assist.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FileSystem {
    private static final String SETTING_CONFIG_FILE_PATH = "DOWN_CONFIG.txt";
    private static final String SETTING_CONFIG_WORLD_FILE_PATH = "DOWN_CONFIG_WORLD.txt";


    /**
     * Returns a fixed absolute base directory and ignores the context. Every method here that gets
     * a path not starting with '/' prefixes it with this value and a slash, so "a.txt" becomes the
     * base plus "/a.txt".
     */
    @Deprecated
    @SuppressLint("SdCardPath")
    public static String getAppPath(Context context) {
        Trace.Debug("++ SysUtility.getAppPath()");

        String strPath = "/data/data/com.skt.skaf.A000Z00040";

        Trace.Debug("-- SysUtility.getAppPath(" + strPath + ")");

        return strPath;
    }

    /**
     * Returns false for an empty path without touching the file system. Otherwise it resolves a
     * relative path and reports File.exists, which is also true for directories. Other methods
     * call it with an already absolute path, so the base prefix is never added twice.
     */
    public static boolean isExist(Context context, String strPath) {
        Trace.Debug("++ FileSystem.isExist()");
        Trace.Debug(">> strPath = " + strPath);

        if (StringUtil.isEmpty(strPath)) {
            Trace.Debug("-- FileSystem.isExist(false)");
            return false;
        }

        // 상대경로이면 절대경로로 바꾼다.
        if (strPath.charAt(0) != '/') {
            strPath = getAppPath(context) + "/" + strPath;
        }
        Trace.Debug(">> strPath = " + strPath);

        File file = new File(strPath);
        boolean isExist = file.exists();

        Trace.Debug("++ FileSystem.isExist(" + isExist + ")");
        return isExist;
    }

    /**
     * The path must be non-empty, because charAt(0) throws on an empty string, and a null path
     * throws as well. FileWriter with append false truncates any existing file, and exceptions
     * reach the caller, including the one thrown when the parent directory is missing.
     */
    public static void writeString(Context context, String strPath, String text) throws Exception {
        Trace.Debug("++ FileSystem.writeString()");
        Trace.Debug(">> strPath = " + strPath);

        // 상대경로이면 절대경로로 바꾼다.
        if (strPath.charAt(0) != '/') {
            strPath = getAppPath(context) + "/" + strPath;
        }

        Trace.Debug("++ strPath = " + strPath);
        FileWriter writer = new FileWriter(strPath, false);
        writer.write(text);
        writer.flush();
        writer.close();
    }

    /**
     * Writes into the app's own files directory through openFileOutput, so strFileName must be a
     * bare name without separators. The content replaces any previous file and is encoded with the
     * platform default charset. readStringWorldReadable reads such a file back from another
     * package.
     */
    @SuppressLint("WorldReadableFiles")
    public static void writeStringWorldReadable(Context context, String strFileName, String text) throws Exception {
        Trace.Debug("++ FileSystem.writeStringWorldReadable()");
        Trace.Debug(">> strPath = " + strFileName);
        Trace.Debug(">> strContent = " + text);

        FileOutputStream output = context.openFileOutput(strFileName, Context.MODE_WORLD_READABLE);
        output.write(text.getBytes());
        output.close();
    }

    public static String readStringWorldReadable(Context context, String strFileName, String strPackageName) throws Exception {
        Trace.Debug("++ FileSystem.readStringWorldReadable()");
        Trace.Debug(">> strFileName = " + strFileName);
        Trace.Debug(">> strPackageName = " + strPackageName);

        // Opens the named file in the files directory of strPackageName through a package context;
        // createPackageContext throws if that package is not installed.
        Context pkgContext = context.createPackageContext(strPackageName, Context.CONTEXT_IGNORE_SECURITY);
        FileInputStream input = pkgContext.openFileInput(strFileName);

        // The buffer is sized from available(), the byte count the stream reports it can deliver
        // without blocking, and the bytes are decoded with the default charset.
        int nSize = input.available();

        byte[] fileBuf = new byte[nSize];
        while (nSize != 0) {
            int nRead = input.read(fileBuf);
            if (nRead == -1) {
                break;
            }
        }

        input.close();

        String strRet = new String(fileBuf);
        Trace.Debug("-- FileSystem.readStringWorldReadable(" + strRet + ")");
        return strRet;
    }

    public static String readString(Context context, String strPath) throws Exception {
        Trace.Debug("++ FileSystem.readString()");
        Trace.Debug(">> strPath = " + strPath);

        // 상대경로이면 절대경로로 바꾼다.
        if (strPath.charAt(0) != '/') {
            strPath = getAppPath(context) + "/" + strPath;
        }

        Trace.Debug(">> strPath = " + strPath);

        // Returns null rather than throwing when the resolved path fails StringUtil.isValid or the
        // file does not exist.
        if (!StringUtil.isValid(strPath) || !isExist(context, strPath)) {
            return null;
        }

        File file = new File(strPath);

        FileReader fileReader = new FileReader(file);

        BufferedReader bufferedReader = new BufferedReader(fileReader);
        StringBuilder builderContents = new StringBuilder("");
        String strRead = null;

        // readLine strips line terminators and nothing re-adds them, so a file holding "a\nb"
        // comes back as "ab".
        while ((strRead = bufferedReader.readLine()) != null) {
            builderContents.append(strRead);
        }

        bufferedReader.close();
        fileReader.close();

        return builderContents.toString();
    }

    /**
     * Returns everything before the last dot: "a.b.mp3" gives "a.b", and a name with no dot gives
     * an empty string, not the name itself. A dot in a directory name counts too, so the argument
     * should be a bare file name.
     */
    public static String extrackFileNameWithoutExt(String strFileName) {
        int nLastFind = strFileName.lastIndexOf(".");

        String strRet = "";
        if (nLastFind != -1) {
            strRet = strFileName.substring(0, nLastFind);
        }

        return strRet;
    }

    /**
     * Returns the text after the last dot, without the dot: "clip.mp4" gives "mp4" and
     * "archive.tar.gz" gives "gz". A name with no dot, or with a trailing dot, gives an empty
     * string.
     */
    public static String extractExt(String strPath) {
        int nLastFind = strPath.lastIndexOf(".");

        String strRet = "";
        if (nLastFind != -1) {
            strRet = strPath.substring(nLastFind + 1);
        }

        return strRet;
    }

    public static String extractFileName(String strPath) {
        if (strPath == null) {
            return "noname";
        }

        // 윈도우 PC 에서 만든 디렉토리 이름을 처리하기 위한 부분
        int nLastFind = strPath.lastIndexOf("\\");

        // 유닉스 PC 혹은 리눅스 PC 에서 만들어진 정보를 처리하기 위한 부분
        if (nLastFind == -1) {
            // Forward slashes are searched only when no backslash exists, so a mixed path such as
            // "C:\dir/x.txt" yields "dir/x.txt". With neither separator the input is returned
            // unchanged.
            nLastFind = strPath.lastIndexOf("/");
        }

        if (nLastFind == -1) {
            return strPath;
        }

        String strRet = strPath.substring(nLastFind + 1);

        return strRet;
    }

    /**
     * Signals a bad path, a missing file or a directory by throwing IOException instead of
     * returning a sentinel size.
     */
    public static int getFileSize(Context context, String strPath) throws IOException {
        Trace.Debug("++ FileSystem.getFileSize()");
        Trace.Debug(">> strPath = " + strPath);

        if (strPath.charAt(0) != '/') {
            strPath = getAppPath(context) + "/" + strPath;
        }

        Trace.Debug("++ strPath = " + strPath);

        if (!StringUtil.isValid(strPath)) {
            throw new IOException("{ERROR] File Path Empty : " + strPath);
        }

        if (!isExist(context, strPath)) {
            throw new IOException("{ERROR] Not Exist Path  : " + strPath);
        }

        File file = new File(strPath);

        if (!file.isFile()) {
            throw new IOException("{ERROR] This Path is Directory : " + strPath);
        }

        // The cast narrows the long length to int, which holds sizes only up to Integer.MAX_VALUE
        // bytes.
        int nFileSize = (int) file.length();

        return nFileSize;
    }


    /**
     * Resolves the path and delegates to the recursive File overload. Any exception here,
     * including charAt on an empty path, is swallowed and reported as 0.
     */
    public static long getDirSize(Context context, String strPath) {
        Trace.Debug("++ FileSystem.getDirSize()");
        Trace.Debug(">> strPath = " + strPath);

        long nDirSize = 0;

        try {
            if (strPath.charAt(0) != '/') {
                strPath = getAppPath(context) + "/" + strPath;
            }

            Trace.Debug(">> strPath = " + strPath);

            File file = new File(strPath);
            nDirSize = getDirSize(file);
        } catch (Exception e) {
        }

        Trace.Debug("-- FileSystem.getDirSize(" + nDirSize + ")");
        return nDirSize;
    }

    /**
     * Sums lengths recursively: a plain file returns its own length, and a directory returns the
     * total of every file beneath it. listFiles returns null for a missing or unreadable
     * directory; the resulting exception is caught, so that directory adds 0. An exception partway
     * through keeps the sum collected so far. Example: a folder with a 10-byte file and a
     * subfolder holding a 5-byte file gives 15.
     */
    private static long getDirSize(File dir) {
        Trace.Debug("++ FileSystem.getDirSize()");
        Trace.Debug(">> dir.getName()" + dir.getName());

        long nSize = 0;
        try {
            if (dir.isFile()) {
                nSize = dir.length();
            } else {
                File[] subFiles = dir.listFiles();

                for (File file : subFiles) {
                    if (file.isFile()) {
                        nSize += file.length();
                    } else {
                        nSize += getDirSize(file);
                    }
                }
            }
        } catch (Exception e) {
        }

        Trace.Debug("-- FileSystem.getDirSize(" + nSize + ")");
        return nSize;
    }

    /**
     * Does the same write as writeString with the default FileWriter mode, which also truncates.
     * Failures become false with the exception logged instead of being thrown.
     */
    public static boolean makeFile(Context context, String strPath, String text) {
        Trace.Debug("++ FileSystem.makeFile()");
        Trace.Debug(">> strPath = " + strPath);

        if (strPath.charAt(0) != '/') {
            strPath = getAppPath(context) + "/" + strPath;
        }

        Trace.Debug(">> strPath = " + strPath);

        try {
            FileWriter writer = new FileWriter(strPath);
            writer.write(text);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            Trace.Error("++ [ERROR] File Creation Fail : " + strPath);
            Trace.Error("++" + e.toString());

            Trace.Debug("-- FileSystem.makeFile(false)");
            return false;
        }

        Trace.Debug("-- FileSystem.makeFile(true)");
        return true;
    }

    /**
     * File.mkdir creates only the last path segment, so the parent must already exist. A failure
     * is only logged, so callers cannot tell it from success without checking afterwards.
     */
    public static void makeDir(Context context, String strPath) {
        Trace.Debug("++ FileSystem.makeDir()");
        Trace.Debug(">> strPath = " + strPath);

        if (strPath.charAt(0) != '/') {
            strPath = getAppPath(context) + "/" + strPath;
        }

        Trace.Debug("++ strPath = " + strPath);

        File file = new File(strPath);

        if (!file.exists()) {
            if (!file.mkdir()) {
                Trace.Error(">> [ERROR] Directory Creation Failed....--;; : " + strPath);
            }
        } else {
            Trace.Debug(">> Aleady Exist Directory : " + strPath);
        }
    }

    /**
     * Counts the entries directly inside the directory, files and subdirectories alike, without
     * recursion. A path that is a file or does not exist gives 0.
     */
    public static int getFileCount(Context context, String strPath) {
        Trace.Debug("++ FileSystem.getFileCount()");
        Trace.Debug(">> strPath = " + strPath);

        if (strPath.charAt(0) != '/') {
            strPath = getAppPath(context) + "/" + strPath;
        }

        Trace.Debug("++ strPath = " + strPath);

        File file = new File(strPath);

        if (!file.isDirectory()) {
            Trace.Debug(">> This Path is not Directory");

            Trace.Debug("-- FileSystem.getFileCount(" + 0 + ")");
            return 0;
        }

        String[] list = file.list();
        int nFileCount = list.length;

        Trace.Debug("-- FileSystem.getFileCount(" + nFileCount + ")");
        return nFileCount;
    }

    /**
     * Deletes a directory and everything in it. Returns false without deleting anything when the
     * path is not a directory.
     */
    public static boolean removeAllFiles(Context context, String strPath) {
        Trace.Debug("++ FileSystem.removeAllFiles()");
        Trace.Debug(">> strPath = " + strPath);

        if (strPath.charAt(0) != '/') {
            strPath = getAppPath(context) + "/" + strPath;
        }

        Trace.Debug(">> strPath = " + strPath);

        File file = new File(strPath);

        if (!file.isDirectory()) {
            Trace.Debug(">> This Path is not Directory");

            Trace.Debug("-- FileSystem.removeAllFiles(false)");
            return false;
        }

        Trace.Debug("-- FileSystem.removeAllFiles()");
        return removeAllFiles(file);
    }

    /**
     * Children are deleted depth first because File.delete refuses a non-empty directory. The
     * children's results are ignored, so the return value only says whether the top directory
     * itself was removed; any surviving child makes that final delete fail.
     */
    private static boolean removeAllFiles(File file) {
        Trace.Debug("++ FileSystem.removeAllFiles()");

        Trace.Debug(">> remove \"" + file.getName() + "\" ...");

        if (file.exists()) {
            File[] subFiles = file.listFiles();

            for (File subFile : subFiles) {
                if (subFile.isDirectory()) {
                    removeAllFiles(subFile);
                } else {
                    subFile.delete();
                }
            }

            Trace.Debug("-- FileSystem.removeAllFiles()");
            return file.delete();
        }

        Trace.Debug("-- FileSystem.removeAllFiles()");
        return false;
    }

    /**
     * Runs a single File.delete, which removes a file or an empty directory. A failure, including
     * a path that never existed, is only logged.
     */
    public static void removeFile(Context context, String strPath) {
        Trace.Debug("++ FileSystem.removeFile()");
        Trace.Debug(">> strPath = " + strPath);

        if (strPath.charAt(0) != '/') {
            strPath = getAppPath(context) + "/" + strPath;
        }

        Trace.Debug(">> strPath = " + strPath);

        try {
            File file = new File(strPath);
            boolean bRet = file.delete();

            if (!bRet) {
                Trace.Error(">> [ERROR] Delete File Fail....--;;" + strPath);
            }
        } catch (Exception e) {
        }

        Trace.Debug("-- FileSystem.removeFile()");
    }

    /**
     * Overwrites the file with nBufSize bytes of buf starting at nOffset. An offset and size
     * outside the buffer raise IndexOutOfBoundsException, which is caught and logged like I/O
     * errors.
     */
    public static void writeBytes(Context context, String strPath, byte[] buf, int nOffset, int nBufSize) {
        Trace.Debug("++ FileSystem.writeBytes()");
        Trace.Debug(">> strPath = " + strPath);

        if (strPath.charAt(0) != '/') {
            strPath = getAppPath(context) + "/" + strPath;
        }

        Trace.Debug(">> strPath = " + strPath);

        try {
            File file = new File(strPath);
            FileOutputStream output = new FileOutputStream(file);
            output.write(buf, nOffset, nBufSize);
            output.close();
        } catch (Exception e) {
            Trace.Error(">> e.msg = " + e.getMessage());
        }

        Trace.Debug("-- FileSystem.writeBytes()");
    }

    /**
     * Performs one read into buf, so at most buf.length bytes come back: a 10-byte file read into
     * a 4-byte buffer returns 4. The result is -1 both for an empty file, where read reports end
     * of stream, and for any error such as a missing file.
     */
    public static int readBytes(Context context, String strPath, byte[] buf) {
        Trace.Debug("++ FileSystem.readBytes()");
        Trace.Debug(">> strPath = " + strPath);

        if (strPath.charAt(0) != '/') {
            strPath = getAppPath(context) + "/" + strPath;
        }

        Trace.Debug(">> strPath = " + strPath);

        try {
            File file = new File(strPath);
            FileInputStream input = new FileInputStream(file);
            int nRead = input.read(buf);
            input.close();

            Trace.Debug("-- FileSystem.readBytes(" + nRead + ")");
            return nRead;
        } catch (Exception e) {
            Trace.Error(">> e.msg = " + e.getMessage());
        }

        Trace.Debug("-- FileSystem.readBytes(-1)");
        return -1;
    }

    /**
     * strPathFileName is used as given, with no base directory prefix. The icon must be a
     * BitmapDrawable: the cast sits outside the try, so any other Drawable type throws
     * ClassCastException to the caller. PNG encoding is lossless, so the quality argument 100 does
     * not change the output.
     */
    public static void writeDrawableToPNG(Drawable icon, String strPathFileName) {
        Trace.Debug("++ FileSystem.writeDrawableToPNG()");

        if (icon == null) {
            Trace.Debug(">> icon image is null");
            Trace.Debug("-- FileSystem.writeDrawableToPNG()");
            return;
        }

        BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
        Bitmap bitmap = bitmapDrawable.getBitmap();

        try {
            File fileIcon = new File(strPathFileName);
            FileOutputStream fos = new FileOutputStream(fileIcon);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            try {
                fos.close();
            } catch (Exception e) {
                Trace.Error(">> e.msg = " + e.getMessage());
            }

        } catch (Exception e) {
            Trace.Error(">> e.msg = " + e.getMessage());
        }

        Trace.Debug("-- FileSystem.writeDrawableToPNG()");
    }

    // 디버깅용 함수로, 특정 디렉토리에서 서브로 생긴 파일 리스트를 출력한다.
    public static void dumpFileListInDir(Context context, String strPath) {
        Trace.Debug("++ FileSystem.dumpFileListInDir()");
        Trace.Debug(">> strPath = " + strPath);

        if (strPath.charAt(0) != '/') {
            strPath = getAppPath(context) + "/" + strPath;
        }

        Trace.Debug("++ strPath=%s", strPath);

        File file = new File(strPath);

        if (file.isFile()) {
            Trace.Debug(">> strPath is file");

            Trace.Debug("-- FileSystem.dumpFileListInDir()");
            return;
        }

        // A path that is neither a file nor a readable directory makes listFiles return null,
        // which is logged instead of iterated.
        File[] subFiles = file.listFiles();

        if (subFiles != null) {
            Trace.Debug(">> subFiles.length = " + subFiles.length);

            for (int i = 0; i < subFiles.length; i++) {
                Trace.Debug(">> subFiles[" + i + "]=" + subFiles[i].getName());
            }
        } else {
            Trace.Debug(">> subFiles=null");
        }

        Trace.Debug("-- FileSystem.dumpFileListInDir()");
    }

    /*
     * ** 미디어 파일 체크
     * @param strTitle 콘텐츠 타이틀
     * @param nMediaType 미디어 타입
     * @param mapFileSize 품질별 다운로드 된 파일 사이즈
     */
    public static String checkMediaFile(Context context, String strTitle, int nMediaType, String strMediaFormat, Map<Integer, Integer> mapFileSize) {
        Trace.Debug("++ FileSystem.checkMediaFile()");

        // Passes index -1, which getQuality maps to no label, so the title is searched without a
        // quality suffix.
        String strRet = checkMediaFile(context, strTitle, nMediaType, strMediaFormat, mapFileSize, -1);

        Trace.Debug("-- FileSystem.checkMediaFile(" + strRet + ")");
        return strRet;
    }

    /*
     * ** 미디어 파일 체크
     * @param strTitle 콘텐츠 타이틀
     * @param nMediaType 미디어 타입
     * @param mapFileSize 품질별 다운로드 된 파일 사이즈
     * @param nIndex 품질 인덱스 (-1 이면 품질 구분 없음)
     */
    public static String checkMediaFile(Context context, String strTitle, int nMediaType, String strMediaFormat, Map<Integer, Integer> mapFileSize, int nIndex) {
        Trace.Debug("++ FileSystem.checkMediaFile()");

        // Builds the search key from the media type. getExt picks the extension, and the quality
        // label for nIndex is appended after a dot: type 6 with index 1 searches for the title
        // "Song.192k" with extension "MP3". Unknown combinations give empty strings and leave the
        // title as passed.
        String strFormatExt = getExt(nMediaType, strMediaFormat);

        String strAdditionalTitle = getQuality(nMediaType, nIndex);
        if (StringUtil.isValid(strAdditionalTitle)) {
            strTitle += "." + strAdditionalTitle;
        }

        Trace.Debug(">> strTitle = " + strTitle);

        List<File> listMediaFiles = findMediaFilesWholeStorage(context, strTitle, strFormatExt, nMediaType);
        int nFileCount = listMediaFiles.size();

        Trace.Debug(">> nFileCount = " + nFileCount);

        // An empty string, not null, means that no candidate file was found.
        if (nFileCount == 0) {
            Trace.Debug("-- FileSystem.checkMediaFile()");
            return "";
        }

        String strDownFile = "";
        // A single candidate is returned without any size check; the size map is consulted only
        // when two or more candidates exist.
        if (nFileCount == 1) {
            strDownFile = listMediaFiles.get(0).getPath();
        } else if (mapFileSize == null || mapFileSize.size() == 0) {
            // 미디어 파일 확인 조건이 없을 경우 가장 용량이 큰 파일을 선택한다.
            long nMaxSize = 0;
            for (File file : listMediaFiles) {
                long nSize = file.length();
                // Using ">=" lets a later file of equal length replace an earlier one. Lengths 30,
                // 50, 50 select the third path, and when every file is empty the last one wins.
                if (nSize >= nMaxSize) {
                    nMaxSize = nSize;
                    strDownFile = file.getPath();
                }
            }
        } else {
            // Each picker reads the map with its own keys, which match the nIndex values
            // getQuality accepts for that type. Types outside these cases leave strDownFile empty.
            switch (nMediaType) {
                case 4:
                case 5:
                    strDownFile = getVodFilePath(listMediaFiles, mapFileSize);
                    break;

                case 6:
                    strDownFile = getMP3FilePath(listMediaFiles, mapFileSize);
                    break;

                case 7:
                    strDownFile = getBellFilePath(listMediaFiles, mapFileSize);
                    break;

                case 8:
                case 9:
                case 10:
                case 11:
                    // Only the size under key 0 is used, and unboxing it to int requires that key
                    // to be present.
                    strDownFile = getEbookFilePath(listMediaFiles, mapFileSize.get(0));
                    break;
            }
        }

        Trace.Debug("-- FileSystem.checkMediaFile(" + strDownFile + ")");
        return strDownFile;
    }

    /*
     * @param nDownloadSize 다운로드 할 사이즈
     */
    private static String getEbookFilePath(List<File> listMediaFiles, int nDownloadSize) {
        // Returns the first file, in search order, whose length reaches nDownloadSize, so matches
        // on primary storage win over secondary memory. No match gives "" rather than the largest
        // file.
        Trace.Debug("++ FileSystem.getEbookFilePath()");

        for (File file : listMediaFiles) {
            if (file.length() >= nDownloadSize) {
                return file.getPath();
            }
        }
        Trace.Debug("-- FileSystem.getEbookFilePath(" + "" + ")");
        return "";
    }

    private static String getVodFilePath(List<File> listMediaFiles, Map<Integer, Integer> mapFileSize) {
        // Groups the candidates by the quality label in their path and tries the groups from
        // highest to lowest: map key 3, then 2, then 1, the same indices getQuality labels. A
        // group is skipped when its size is missing or 0, and within a group the first file at
        // least that long wins. If nothing qualifies, the largest file seen, labelled or not, is
        // returned. Example: sizes {3:500, 2:300} with a 400-byte key-3 file and a 350-byte key-2
        // file return the key-2 file.
        Trace.Debug("++ FileSystem.getVodFilePath()");

        List<File> listHd = new ArrayList<File>();
        List<File> listHq = new ArrayList<File>();
        List<File> listSd = new ArrayList<File>();
        String strReturnFilePath = "";
        long lastSize = 0;

        for (File file : listMediaFiles) {
            String strFilePath = file.getPath();

            if (strFilePath.contains("초고화질HD")) {
                listHd.add(file);
            } else if (strFilePath.contains("고화질HQ")) {
                listHq.add(file);
            } else if (strFilePath.contains("일반화질")) {
                listSd.add(file);
            }

            // The fallback is computed in the same pass, and ">=" makes the later of two
            // equal-length files win.
            if (file.length() >= lastSize) {
                strReturnFilePath = file.getPath();
                lastSize = file.length();
            }
        }

        Integer iHDSize = mapFileSize.get(3);
        Integer iHQSize = mapFileSize.get(2);
        Integer iSDSize = mapFileSize.get(1);

        if (iHDSize != null && iHDSize.intValue() != 0) {
            for (File file : listHd) {
                if (file.length() >= iHDSize.intValue()) {
                    return file.getPath();
                }
            }
        }

        if (iHQSize != null && iHQSize.intValue() != 0) {
            for (File file : listHq) {
                if (file.length() >= iHQSize.intValue()) {
                    return file.getPath();
                }
            }
        }

        if (iSDSize != null && iSDSize.intValue() != 0) {
            for (File file : listSd) {
                if (file.length() >= iSDSize.intValue()) {
                    return file.getPath();
                }
            }
        }

        Trace.Debug("++ FileSystem.getVodFilePath(" + strReturnFilePath + ")");

        return strReturnFilePath;
    }

    private static String getMP3FilePath(List<File> listMediaFiles, Map<Integer, Integer> mapFileSize) {
        // Uses the same scheme with two groups: the "192k" files under key 1 are tried before the
        // "128k" files under key 0, and the largest file is the fallback.
        Trace.Debug("++ FileSystem.getMP3FilePath()");

        List<File> list128 = new ArrayList<File>();
        List<File> list192 = new ArrayList<File>();
        String strReturnFilePath = "";

        long lastSize = 0;

        for (File file : listMediaFiles) {
            String strFilePath = file.getPath();

            if (strFilePath.contains("128k")) {
                list128.add(file);
            } else if (strFilePath.contains("192k")) {
                list192.add(file);
            }

            if (file.length() >= lastSize) {
                strReturnFilePath = file.getPath();
                lastSize = file.length();
            }
        }

        Integer iBitRate192Size = mapFileSize.get(1);
        Integer iBitRate128Size = mapFileSize.get(0);

        if (iBitRate192Size != null && iBitRate192Size.intValue() != 0) {
            for (File file : list192) {
                if (file.length() >= iBitRate192Size.intValue()) {
                    return file.getPath();
                }
            }
        }

        if (iBitRate128Size != null && iBitRate128Size.intValue() != 0) {
            for (File file : list128) {
                if (file.length() >= iBitRate128Size.intValue()) {
                    return file.getPath();
                }
            }
        }

        Trace.Debug("++ FileSystem.getMP3FilePath(" + strReturnFilePath + ")");

        return strReturnFilePath;
    }

    private static String getBellFilePath(List<File> listMediaFiles, Map<Integer, Integer> mapFileSize) {
        // Uses the same scheme for two labels: the label getQuality gives for index 1 is tried
        // first against key 1, then the index 0 label against key 0, with the largest file as the
        // fallback.
        Trace.Debug("++ FileSystem.getBellFilePath()");

        List<File> listBellNormal = new ArrayList<File>();
        List<File> listBellHigh = new ArrayList<File>();

        String strReturnFilePath = "";

        long lastSize = 0;

        for (File file : listMediaFiles) {
            String strFilePath = file.getPath();

            if (strFilePath.contains("일반음질")) {
                listBellNormal.add(file);
            } else if (strFilePath.contains("고음질")) {
                listBellHigh.add(file);
            }

            if (file.length() >= lastSize) {
                strReturnFilePath = file.getPath();
                lastSize = file.length();
            }
        }

        Integer iBellHighSize = mapFileSize.get(1);
        Integer iBellNormalSize = mapFileSize.get(0);

        if (iBellHighSize != null && iBellHighSize.intValue() != 0) {
            for (File file : listBellHigh) {
                if (file.length() >= iBellHighSize.intValue()) {
                    return file.getPath();
                }
            }
        }

        if (iBellNormalSize != null && iBellNormalSize.intValue() != 0) {
            for (File file : listBellNormal) {
                if (file.length() >= iBellNormalSize.intValue()) {
                    return file.getPath();
                }
            }
        }

        Trace.Debug("++ FileSystem.getBellFilePath(" + strReturnFilePath + ")");

        return strReturnFilePath;
    }

    /*
     * ** 해당 콘텐츠에 대한 미디어 파일 리스트 구하기
     * @param strTitle 콘텐츠 타이틀
     * @param strMediaFormat 미디어 파일 확장자
     * @param nMediaType 미디어 콘텐츠 타입
     */
    private static List<File> findMediaFilesWholeStorage(Context context, String strTitle, String strMediaFormat, int nMediaType) {
        Trace.Debug("++ FileSystem.findMediaFilesWholeStorage()");

        List<File> listRet = new ArrayList<File>();

        // The subfolder comes from the media type; for an unmapped type it is empty, and the
        // storage root itself is listed.
        String strSubPath = getFolderPath(nMediaType);
        String strPath = Environment.getExternalStorageDirectory().getPath() + strSubPath;

        Trace.Debug(">> strSubPath = " + strPath);

        // findMediaFiles returns null when the folder is missing, so each result is null-checked
        // before merging. Primary storage results come first, which is the order the first-match
        // pickers walk.
        File[] files = findMediaFiles(strPath, strTitle, strMediaFormat, nMediaType);

        if (files != null) {
            listRet.addAll(Arrays.asList(files));
        }

        // DeviceWrapper is initialized with the context when no instance exists yet, before its
        // secondary-memory query.
        if (DeviceWrapper.getInstance() == null) {
            DeviceWrapper.initialize(context);
        }

        if (DeviceWrapper.getInstance().isSupportSubMemory()) {
            String strExternalPath = DeviceWrapper.getInstance().getExternalMemoryPath() + strSubPath;

            Trace.Debug(">> strExternalPath = " + strExternalPath);

            files = findMediaFiles(strExternalPath, strTitle, strMediaFormat, nMediaType);

            if (files != null) {
                listRet.addAll(Arrays.asList(files));
            }
        }

        return listRet;
    }

    public static File[] findMediaFiles(String strPath, String strTitle, String strFormat, int nMediaType) {
        // Lists only the direct children of strPath accepted by FilenameFilterImpl, without
        // recursion. File.listFiles returns null when strPath is not a directory or cannot be
        // read.
        Trace.Debug("++ FileSystem.findMediaFiles()");

        File file = new File(strPath);
        return file.listFiles(new FilenameFilterImpl(strTitle, strFormat, nMediaType));
    }

    /*
     * ** 파일 경로 구하기
     * @param nMediaType 미디어 콘텐츠 타입
     */
    private static String getFolderPath(int nMediaType) {
        // Maps a media type to its subfolder, starting and ending with '/' so it can be appended
        // directly to a storage root. Types 4 and 5 share the Video folder, and 10 and 11 share
        // the Magazine folder; any other type gives "".
        Trace.Debug("++ FileSystem.getFolderPath()");

        String strFolderPath = "";

        if (nMediaType == 5 || nMediaType == 4) {
            strFolderPath = "/Tstore/Video/";
        } else if (nMediaType == 6) {
            strFolderPath = "/Tstore/Music/";
        } else if (nMediaType == 7) {
            strFolderPath = "/Tstore/ringtones/";
        } else if (nMediaType == 9) {
            strFolderPath = "/Tstore/Ebook/";
        } else if (nMediaType == 8) {
            strFolderPath = "/Tstore/Comic/";
        } else if (nMediaType == 10 || nMediaType == 11) {
            strFolderPath = "/Tstore/Magazine/";
        }

        Trace.Debug("-- FileSystem.getFolderPath(" + strFolderPath + ")");
        return strFolderPath;
    }

    /*
     * ** 확장자 명 구하기
     * @param nMediaType 미디어 콘텐츠 타입
     */
    private static String getExt(int nMediaType, String strMediaFormat) {
        // Types 4 and 5 depend on the format string: "video/skm" gives "dcf", "video/mp4" gives
        // "mp4", and anything else gives "". The other types ignore the format; type 6 gives
        // upper-case "MP3", and unmapped types give "".
        Trace.Debug("++ FileSystem.getExt()");

        String strExt = "";

        switch (nMediaType) {
            case 4:
            case 5:
                if ("video/skm".equals(strMediaFormat)) {
                    strExt = "dcf";
                } else if ("video/mp4".equals(strMediaFormat)) {
                    strExt = "mp4";
                }
                break;
            case 6:
                strExt = "MP3";
                break;

            case 7:
                strExt = "dcf";
                break;
            case 8:
                strExt = "tns";
                break;
            case 9:
                strExt = "epub";
                break;
            case 10:
                strExt = "tmz";
                break;
            case 11:
                strExt = "ipub";
                break;

        }

        Trace.Debug("-- FileSystem.getExt(" + strExt + ")");
        return strExt;
    }

    /*
     * ** 콘텐츠 타입 별 품질 파일명 구하기
     * @param nMediaType 미디어 콘텐츠 타입
     * @param nIndex 품질 인덱스
     */
    private static String getQuality(int nMediaType, int nIndex) {
        // Maps a quality index to the label embedded in file names. The index ranges differ by
        // type: 1 to 3 for types 4 and 5, and 0 and 1 for types 6 and 7. Types 8 to 11, index -1
        // and out-of-range indices give "", so no suffix is added.
        Trace.Debug("++ FileSystem.getQuality()");

        String strQualityPath = "";

        switch (nMediaType) {
            case 4:
            case 5:
                if (nIndex == 1) {
                    strQualityPath = "일반화질";
                } else if (nIndex == 2) {
                    strQualityPath = "고화질HQ";
                } else if (nIndex == 3) {
                    strQualityPath = "초고화질HD";
                }
                break;

            case 6:
                if (nIndex == 0) {
                    strQualityPath = "128k";
                } else if (nIndex == 1) {
                    strQualityPath = "192k";
                }
                break;

            case 7:
                if (nIndex == 0) {
                    strQualityPath = "일반음질";
                } else if (nIndex == 1) {
                    strQualityPath = "고음질";
                }
                break;
        }

        Trace.Debug("-- FileSystem.getQuality(" + strQualityPath + ")");
        return strQualityPath;
    }

    public static String getMusicFileName(String strTitle, String strArtist, String strAlbum) {
        // Joins the parts as "title-artist-(album)" and skips parts that StringUtil.isValid
        // rejects: "A", "B", "C" give "A-B-(C)", while "A", null, "C" give "A-(C)".
        Trace.Debug("++ FileSystem.getMusicFileName()");

        StringBuilder builder = new StringBuilder();

        builder.append(strTitle);
        if (StringUtil.isValid(strArtist)) {
            builder.append("-").append(strArtist);
        }

        if (StringUtil.isValid(strAlbum)) {
            builder.append("-(").append(strAlbum).append(")");
        }

        String strNewTitle = builder.toString();

        // 파일명이 245 바이트를 넘지 않도록 뒤에서부터 자른다.
        while (strNewTitle.getBytes().length > 245) {
            strNewTitle = strNewTitle.substring(0, strNewTitle.length() - 1);
            Trace.Debug(">> strNewTitle.getBytes().length = " + strNewTitle.getBytes().length);
        }

        Trace.Debug(">> strNewTitle.length() = " + strNewTitle.length());

        Trace.Debug("-- ContentsDownloadManager.getMusicTitle(" + strNewTitle + ")");
        return strNewTitle;
    }

    public static String getMusicTitle(String strFileName) {
        // Cuts at the first "-(", which drops the album part but keeps the artist: "A-B-(C)" gives
        // "A-B". A title that itself contains "-(" is cut there as well.
        Trace.Debug("++ FileSystem.getMusicTitle()");
        Trace.Debug(">> strFileName = " + strFileName);

        if (strFileName.contains("-(")) {
            // 타이틀만 남긴다.
            strFileName = strFileName.substring(0, strFileName.indexOf("-("));
        }

        Trace.Debug("-- ContentsDownloadManager.getMusicTitle(" + strFileName + ")");
        return strFileName;
    }
}
