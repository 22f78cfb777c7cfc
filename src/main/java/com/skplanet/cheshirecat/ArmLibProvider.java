/*
 * Exposes native library files whose names start with a fixed prefix, looking first in the app's
 * own lib directory and then in the system lib directory. call with "getlib" lists the matches as
 * content Uris that carry the location, name and last-modified time. call with "application"
 * returns one file from the app lib directory as bytes in a Bundle. openFile hands out a read-only
 * descriptor for a file in the system lib directory. The table operations store nothing and return
 * null or 0.
 */
package com.skplanet.cheshirecat;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ArmLibProvider extends ContentProvider {
    protected static final String APP_ROOT_DATA = "/data/data/";
    protected static final String APP_LIB = "/lib/";
    private static final String SYSTEM_LIBRARY = "/system/lib/";

    private static final String LOCALE_APPLICATION = "application";
    private static final String LOCALE_SYSTEM = "system";

    public static final String AUTHORITY = "com.skplanet.cheshirecat.armlibprovider";
    private static final String GET_LIBRARY = "getlib";

    private static final String LIBCHESHURECATNAME = "libCheshireCat";


    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }


    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {

        List<String> segments = uri.getPathSegments();
        // Expects paths shaped like type/name/time as built by parseUri, so index 1 is the file
        // name; a Uri with fewer than two segments throws IndexOutOfBoundsException. The type
        // segment is not consulted, so every Uri resolves under the system lib directory.
        String filename = segments.get(1);

        // only plain file names inside the library directory
        if (filename != null && filename.contains("/")) {
            throw new FileNotFoundException(filename);
        }

        File file = new File(SYSTEM_LIBRARY, filename);
        // A missing file makes ParcelFileDescriptor.open throw FileNotFoundException, which
        // reaches the caller unchanged.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }
    private static final String TAG = "com.skplanet.cheshirecat.ArmLibProvider";
    @Override
    public Bundle call(String method, String arg, Bundle extras) {

        // Any other method name returns null.
        if (GET_LIBRARY.equals(method)) {
            return checkArmLibrary();
        } else if (LOCALE_APPLICATION.equals(method)) {
            try {
                return getArmLibrary(arg);
            } catch (IOException e) {
                // The FileNotFoundException thrown for a name containing '/' is also an
                // IOException, so that case returns null here as well.
                return null;
            }
        }

        return null;
    }

    private Bundle checkArmLibrary() {
        File libDirectory = new File(APP_ROOT_DATA + getContext().getPackageName() + APP_LIB);

        if (libDirectory.isDirectory()) {
            File libMatchedFiles[] = getlibCheshireCat(libDirectory);
            // Matches in the app directory win; the system directory is searched only when the app
            // directory is absent or has no match.
            if (libMatchedFiles.length > 0) {
                Log.i(TAG, "Make AL Uri");
                return getLibraryUri(libMatchedFiles, LOCALE_APPLICATION);
            }
        }

        File systemLibDirectory = new File(SYSTEM_LIBRARY);
        File libMatchedFiles[] = getlibCheshireCat(systemLibDirectory);
        if (libMatchedFiles.length > 0) {
            Log.i(TAG, "Make SL Uri");
            return getLibraryUri(libMatchedFiles, LOCALE_SYSTEM);
        }

        Log.i(TAG, "Can't find Arm Library");
        return null;
    }

    private Bundle getArmLibrary(String filename) throws IOException {
        FileInputStream fis = null;
        Bundle ret = new Bundle();

        // only plain file names inside the library directory
        if (filename != null && filename.contains("/")) {
            throw new FileNotFoundException(filename);
        }

        try {
            // A null filename is concatenated as the text null, which normally names no file and
            // fails to open.
            fis = new FileInputStream(APP_ROOT_DATA + getContext().getPackageName() + APP_LIB + filename);

            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte buf[] = new byte[2048];
            int nRead = 0;

            // Reads in 2048-byte chunks until end of stream. The whole file is held in memory and
            // then stored in the Bundle under its own name as the key.
            while ((nRead = fis.read(buf)) != -1) {
                bout.write(buf, 0, nRead);
            }

            ret.putByteArray(filename, bout.toByteArray());
        } finally {
            if (fis != null) {
                fis.close();
            }
        }

        return ret;
    }

    private Bundle getLibraryUri(File[] files, String type) {
        Bundle ret = new Bundle();
        ArrayList<Uri> uriList = new ArrayList<Uri>();
        for (File libraryFile : files) {
            uriList.add(parseUri(type, libraryFile.getName(), libraryFile.lastModified()));
        }

        ret.putParcelableArrayList("ArmLibraryList", uriList);
        return ret;
    }

    private File[] getlibCheshireCat(File f) {
        // a directory that is not there lists as no files
        File[] files = f.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // The prefix match is case-sensitive and accepts any name that begins with the
                // prefix, not only one exact file.
                if (filename.startsWith(LIBCHESHURECATNAME)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // listFiles returns null for a missing or unreadable directory, and that case becomes an
        // empty array.
        return files != null ? files : new File[0];
    }

    private Uri parseUri(String type, String filename, long time) {
        return Uri.parse("content://"+ AUTHORITY +"/" + type + "/" + filename + "/" + Long.toString(time));
    }
}
