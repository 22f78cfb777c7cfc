/*
 * Walks a document tree from Android's Storage Access Framework and hands opened file descriptors
 * to a callback; it also resolves relative paths to child document URIs. initialize creates a
 * single instance from the application context, getInstance reads it and destroy drops it. A walk
 * needs initTraverse to set the shared onTraversing flag before startTraverse is called.
 * stopTraverse clears that flag so the loop ends at its next check. Descriptors are detached from
 * their ParcelFileDescriptor wrappers, so each raw int passed out belongs to the receiver, while
 * any still buffered when the walk ends are closed here.
 */
package com.telsarix.enginesdk.scoped_storage;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.SDKUtils;

import java.io.Closeable;
import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

@TargetApi(29)
public class StorageAccessManager {

    public static final String EXTERNAL_STORAGE_PRIMARY_EMULATED_ROOT_ID = "primary:";
    public static final String EXTERNAL_STORAGE_PROVIDER_AUTHORITY = "com.android.externalstorage.documents";

    private static final String TAG = "StorageAccessManager";
    private static final int SIZE_FOR_FD_BUFFER = 20;

    //file open에 성공하였음을 알림
    public static int STATE_OPENED = 10000;

    private static final String PATH_CHILDREN =   "children";

    /**
     * Declared volatile so the double-checked read in initialize sees a fully built instance from
     * other threads.
     */
    private static volatile StorageAccessManager INSTANCE = null;

    private ContentResolver contentResolver;
    /**
     * Checked before each directory and each row in traverse; startTraverse does nothing while it
     * is false.
     */
    private boolean onTraversing;

    private StorageAccessManager(Context context) {
        this.contentResolver = context.getContentResolver();
        this.onTraversing = false;
    }

    public StorageAccessManager() {
    }

    /**
     * Checked exceptions from close are ignored, but runtime exceptions still propagate to the
     * caller.
     */
    private void closeQuietly(Closeable closeable) {
        if(closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
            }

        }
    }

    /**
     * Turns a tree URI into the URI that lists its root's children. A URI whose last path segment
     * is already "children" is passed through unchanged.
     */
    private Uri convertToChildrenUri(Uri uri) {
        if(this.isChildrenUri(uri)) {
            return uri;
        } else {
            Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri));
            return childrenUri;
        }
    }

    /**
     * Resolves a relative path one segment at a time by listing the current directory and matching
     * display names. Intermediate segments must match directories; the last segment may match any
     * document. Returns dirUri itself for "/" or "". Returns null on bad arguments, a failed
     * query, an unmatched segment or any exception.
     */
    public static Uri findChildUriFromDirUri(Context context, Uri dirUri, String relativePath) {
        if(context != null && dirUri != null && relativePath != null) {
            if(!relativePath.equals("/") && !relativePath.equals("")) {
                ContentResolver resolver = context.getContentResolver();
                if(resolver == null) {
                    SDKLogger.normalLog("StorageAccessManager", "getContentResolver fail");
                    return null;
                } else {
                    //앞쪽의 File.separator 혹은 "." 삭제
                    while (relativePath.startsWith(File.separator) || relativePath.startsWith(".")) {
                        relativePath = relativePath.substring(1);
                    }

                    File file = new File(relativePath);

                    String filePath = file.getPath();
                    String[] segments = filePath.split(File.separator);
                    Uri childUri = DocumentsContract.buildChildDocumentsUriUsingTree(dirUri, DocumentsContract.getTreeDocumentId(dirUri));
                    Cursor cursor = null;

                    for (int i = 0; i < segments.length; i++) {
                        try {
                            String segment = segments[i];
                            // Skips empty segments produced by doubled separators, as in "a//b".
                            if(segment == null || segment.length() < 1) {
                                continue;
                            }

                            boolean isLast = i == segments.length - 1;

                            cursor = resolver.query(childUri, new String[]{"document_id", "mime_type", "_display_name"}, null, null, null);
                            if(cursor == null) {
                                SDKLogger.normalLog("StorageAccessManager", "contentResolver query fail: " + Uri.decode(childUri.toString()));
                                return null;
                            }

                            Uri foundUri = null;
                            while (cursor.moveToNext()) {
                                String documentId = cursor.getString(0);
                                String mimeType = cursor.getString(1);
                                String displayName = cursor.getString(2);
                                // Results use the child-documents form, so the next iteration can
                                // query them directly as a listing URI.
                                foundUri = DocumentsContract.buildChildDocumentsUriUsingTree(dirUri, documentId);
                                if(isLast) {
                                    if(displayName.equals(segment)) {
                                        return foundUri;
                                    }
                                } else if(mimeType.equals("vnd.android.document/directory") && displayName.equals(segment)) {
                                    // 다음 단계는 찾은 디렉터리 안에서 검색
                                    childUri = foundUri;
                                    break;
                                }
                            }

                            // After a directory match, childUri was set to foundUri. Any other
                            // exit from the row loop leaves the two different: foundUri is null
                            // for an empty listing, or the last row otherwise. In either case the
                            // search fails.
                            if(childUri != foundUri) {
                                SDKLogger.normalLog("StorageAccessManager", "can not find Uri: " + filePath + " from " + dirUri.toString());
                                return null;
                            }
                        } catch (Throwable e) {
                            SDKLogger.normalLog("StorageAccessManager", "can not find Uri: " + filePath + " from " + dirUri.toString());
                            SDKLogger.normalLog("StorageAccessManager", e.toString());
                            return null;
                        } finally {
                            // Runs for each segment, so every per-segment cursor is closed before
                            // the next query or return.
                            SDKUtils.close(cursor);
                        }
                    }

                    // Reached only when the stripped path has no non-empty segment, as with "./".
                    return null;
                }
            } else {
                return dirUri;
            }
        } else {
            SDKLogger.normalLog("StorageAccessManager", "illegal argument on findChildUriFromDirUri");
            return null;
        }
    }

    /**
     * Looks up "Download" under the primary storage root by querying the provider. Returns null
     * when that folder cannot be listed or found.
     */
    public static Uri getDownChildUri(Context context) {
        Uri primaryTreeUri = getPrimaryTreeUri();
        if(primaryTreeUri == null) {
            return null;
        } else {
            Uri downChildUri = findChildUriFromDirUri(context, primaryTreeUri, "Download");
            return downChildUri;
        }
    }

    /**
     * Builds the tree URI without any query. The primary root id "primary:" plus "Download" gives
     * document id "primary:Download", whether or not that folder exists.
     */
    public static Uri getDownTreeUri() {
        Uri primaryTreeUri = getPrimaryTreeUri();
        if(primaryTreeUri == null) {
            return null;
        } else {
            String documentId = DocumentsContract.getTreeDocumentId(primaryTreeUri) + "Download";
            Uri downTreeUri = DocumentsContract.buildTreeDocumentUri(primaryTreeUri.getAuthority(), documentId);
            return downTreeUri;
        }
    }

    /**
     * Null until initialize runs, and null again after destroy.
     */
    public static StorageAccessManager getInstance() {
        return INSTANCE;
    }

    public static Uri getPrimaryTreeUri() {
        return DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:");
    }

    /**
     * Uses double-checked locking; later calls keep the first instance even when given a different
     * context.
     */
    public static void initialize(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("context cannot be null.");
        } else {
            if(INSTANCE == null) {
                synchronized(StorageAccessManager.class) {
                    if(INSTANCE == null) {
                        INSTANCE = new StorageAccessManager(context.getApplicationContext());
                    }
                }
            }

        }
    }

    private boolean isChildrenUri(Uri uri) {
        List pathSegments = uri.getPathSegments();
        if(pathSegments.size() < 1) {
            return false;
        } else {
            String lastSegment = (String)pathSegments.get(pathSegments.size() - 1);
            return PATH_CHILDREN.equals(lastSegment);
        }
    }

    /**
     * Walks the tree breadth-first: directories are queued at the end of dirList and taken from
     * the front. Each readable file is opened read-only and its raw descriptor is detached into a
     * buffer of 20 slots. Each full buffer is passed to the callback, after which the slots are
     * reset to -1. Returns how many files were opened, including ones never handed over.
     */
    private int traverse(Uri treeUri, StorageAccessCallback callback) {
        int[] fdBuffer = new int[20];
        Uri childrenUri = this.convertToChildrenUri(treeUri);
        LinkedList<Uri> dirList = new LinkedList<>();
        dirList.add(childrenUri);
        SDKLogger.debugLog("StorageAccessManager", "updateDirectoryEntries " + treeUri.toString());
        Arrays.fill(fdBuffer, -1);
        int bufferIndex = 0;
        Cursor cursor = null;
        int fileCount = 0;
        ParcelFileDescriptor descriptor = null;

        try {
            while(true) {
                if(!this.onTraversing) {
                    SDKLogger.normalLog("StorageAccessManager", "stop to traverse for list scan");
                    break;
                }

                if(dirList.isEmpty()) {
                    SDKLogger.debugLog("StorageAccessManager", "complete to traverse for list scan");
                    break;
                }

                Uri dirUri = dirList.remove(0);
                cursor = this.contentResolver.query(dirUri, new String[]{"document_id", "mime_type", "_display_name"}, (String)null, (String[])null, (String)null);
                if(cursor == null) {
                    SDKLogger.normalLog("StorageAccessManager", "cursor is null while traversing: " + Uri.decode(dirUri.toString()));
                    continue;
                }

                while(this.onTraversing && cursor.moveToNext()) {
                    String documentId = cursor.getString(0);
                    String mimeType = cursor.getString(1);
                    cursor.getString(2);
                    Uri childUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, documentId);
                    // Directories are queued rather than opened, and they go to the back so the
                    // current level finishes first.
                    if(mimeType.equals("vnd.android.document/directory")) {
                        dirList.add(childUri);
                        continue;
                    }

                    descriptor = this.contentResolver.openFileDescriptor(childUri, "r");
                    if(descriptor == null) {
                        SDKLogger.normalLog("StorageAccessManager", "descriptor is null: " + Uri.decode(childUri.toString()));
                        continue;
                    }

                    ++fileCount;
                    int nextIndex = bufferIndex + 1;
                    // Once the fd is detached, closing descriptor below no longer closes it; the
                    // buffer slot now owns it.
                    fdBuffer[bufferIndex] = descriptor.detachFd();
                    // 버퍼가 가득 차면 콜백으로 전달
                    if(nextIndex == 20) {
                        bufferIndex = 0;
                        int result = callback.onAccess(STATE_OPENED, fdBuffer);
                        Arrays.fill(fdBuffer, -1);
                        // A -100 result ends only the listing of the current directory; the outer
                        // loop moves on to the remaining queued directories.
                        if(result == -100) {
                            bufferIndex = 0;
                            break;
                        }
                        bufferIndex = 0;
                    } else {
                        bufferIndex = nextIndex;
                    }

                    this.closeQuietly(descriptor);
                    descriptor = null;
                }

                this.closeQuietly(cursor);
                cursor = null;
            }

            // Sends the last partial batch, with its unused slots still set to -1. Nothing is sent
            // once the walk has been stopped; the held descriptors are closed instead.
            if(this.onTraversing && bufferIndex > 0) {
                bufferIndex = 0;
                callback.onAccess(STATE_OPENED, fdBuffer);
            }
        } catch (Throwable e) {
            SDKLogger.normalLog("StorageAccessManager", "exception while traverse" + e.getMessage());
        } finally {
            // Only slots below bufferIndex still hold undelivered descriptors. Each delivered
            // batch resets bufferIndex to 0, so the callback keeps ownership of those descriptors.
            for(int i = 0; i < bufferIndex; i++) {
                this.closeQuietly(ParcelFileDescriptor.adoptFd(fdBuffer[i]));
            }
            this.closeQuietly(descriptor);
            this.closeQuietly(cursor);
        }

        return fileCount;
    }

    public void destroy() {
        synchronized(StorageAccessManager.class) {
            INSTANCE = null;
        }
    }

    /**
     * Reads the provider's tree-count metadata for the children URI; a bundle without that key
     * reads as 0. Returns -1 when the provider supplies no metadata or the call throws, and throws
     * only for a null uri.
     */
    public long getFilesCount(Uri uri) {
        long count = -1L;
        if(uri == null) {
            SDKLogger.normalLog("StorageAccessManager", "getFilesCount: Parameter uri is null");
            throw new IllegalArgumentException("Invalid Parameter. Uri cannot be null.");
        } else {
            try {
                Uri childrenUri = this.convertToChildrenUri(uri);
                BaseBundle metadata = DocumentsContract.getDocumentMetadata(this.contentResolver, childrenUri);
                if(metadata != null) {
                    count = metadata.getLong("android:metadataTreeCount");
                }
            } catch (Throwable e) {
                StringBuilder message = new StringBuilder();
                SDKLogger.normalLog("StorageAccessManager", message.append("Exception on getFilesCount: ").append(e.getMessage()).toString());
            }

            return count;
        }
    }

    public void initTraverse() {
        this.onTraversing = true;
    }

    /**
     * Returns a raw read-only descriptor that the caller must close, or -1 when the provider
     * returns none or opening throws. Closing the wrapper in finally leaves the detached fd open.
     */
    public int openFile(Uri uri) {
        if(uri == null) {
            throw new IllegalArgumentException("Invalid Parameter. Cannot be null.");
        } else {
            ParcelFileDescriptor descriptor = null;

            try {
                descriptor = this.contentResolver.openFileDescriptor(uri, "r");
                if(descriptor == null) {
                    StringBuilder message = new StringBuilder();
                    SDKLogger.normalLog("StorageAccessManager", message.append("Cannot open, uri(").append(uri.toString()).append(").").toString());
                    return -1;
                }

                return descriptor.detachFd();
            } catch (Throwable e) {
                e.printStackTrace();
                return -1;
            } finally {
                this.closeQuietly(descriptor);
            }
        }
    }

    /**
     * Returns 0 without walking unless initTraverse was called first; otherwise it returns
     * traverse's file count. The walk runs on the calling thread.
     */
    public int startTraverse(Uri uri, StorageAccessCallback callback) {
        if(uri != null && callback != null) {
            return this.onTraversing ?this.traverse(uri, callback):0;
        } else {
            throw new IllegalArgumentException("Invalid Parameter. Cannot be null.");
        }
    }

    /**
     * Only clears the flag. A running walk sees the change at its next row or directory, sends no
     * final partial batch and closes the descriptors it still holds.
     */
    public void stopTraverse() {
        this.onTraversing = false;
    }
}
