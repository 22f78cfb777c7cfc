/*
 * Keeps named disk caches in the app's cache directory, one DiskLruCache per group, with the
 * groups held in a concurrent map keyed by group name. createGroup makes the subdirectory and
 * opens the cache the first time a name is seen, while getGroup only looks a group up. Each entry
 * holds two values: index 0 is the write time in milliseconds as text, and index 1 is the payload,
 * stored as raw bytes, a string or a Java-serialized object. Read and write errors are logged, so
 * callers get null or a skipped write instead of an exception.
 */
package com.skplanet.android.common.io;

import android.content.Context;
import android.util.Log;

import com.jakewharton.disklrucache.DiskLruCache;
import com.skplanet.android.common.util.Convertor;
import com.skplanet.android.common.util.Quiet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;

abstract public class SkpCacheManager implements CacheManager {
  
  protected SkpCacheManager(Context ctx) {
    this.ctx = ctx;
  }
  
  protected Context ctx = null;
  
  /**
   * group key, value
   */
  protected ConcurrentHashMap<String, CacheGroup> cacheMap = new ConcurrentHashMap<String, CacheGroup>();
  
  @Override
  public CacheGroup getGroup(String groupName) {
    return cacheMap.get(groupName);
  }
  
  @Override
  public CacheGroup createGroup(String groupName) throws IOException {
    
    return createGroup(groupName, CacheManagementPolicy.getBasicPolicy());
  }
  
  @Override
  public CacheGroup createGroup(String groupName, CacheManagementPolicy policy) throws IOException {
    
    // When the group already exists, the given policy is ignored and the existing group keeps the
    // policy it was created with.
    CacheGroup rtn = cacheMap.get(groupName);
    if (rtn == null) {
      rtn = new SkpCacheGroup(this.ctx, groupName, policy);
      cacheMap.put(groupName, rtn);
    }
    return rtn;
    
  }
  
  /**
   * 캐시 파일 갯수를 줄이는 것이 아니라 캐시 그룹에 포함된 하위 폴더 전부 삭제.
   */
  @Override
  public void truncateGroup(String groupName) {
    // An unknown group name does nothing.
    CacheGroup cg = this.getGroup(groupName);
    if (cg != null) {
      cg.clean();
    }
  }
  
  class SkpCacheGroup implements CacheGroup {
    
    private SkpCacheGroup(Context ctx, String groupName, CacheManagementPolicy policy) throws IOException {
      this.policy = policy;
      // mkdirs returns false when the directory is already there, so the isDirectory check is what
      // decides whether the group can open.
      cacheDir = new File(ctx.getCacheDir(), groupName);
      cacheDir.mkdirs();
      if (cacheDir.isDirectory() == false) {
        throw new IOException("none exist directory");
      }
      openEmptyCache();
    }
    
    private DiskLruCache cache = null;
    private File cacheDir = null;
    private CacheManagementPolicy policy = null;
    
    private void openEmptyCache() throws IOException {
      // App version 1 and two values per entry, matching the TIME and DATA indexes, with a size
      // limit from the policy (50,000,000 bytes by default).
      cache = DiskLruCache.open(cacheDir, 1, 2, policy.maxSize);
    }
    
    private String convertKey(String key) {
      
      // Every read and write passes through here, so a key written with one encryptKey setting can
      // only be found again under the same setting.
      return policy.encryptKey ? Convertor.md5HexString(key) : key;
    }
    
    private static final String LOG_TAG = "SkpCacheManager";
    /**
     * TIME and DATA are value indexes inside one DiskLruCache entry, not timestamps or data.
     */
    private static final int TIME = 0;
    private static final int DATA = 1;
    
    @Override
    public String getString(String key) {
      String nKey = this.convertKey(key);
      String rtn = null;
      DiskLruCache.Snapshot snapShot = null;
      
      try {
        // A missing entry gives a null snapshot, so the method returns null without touching the
        // stream.
        snapShot = cache.get(nKey);
        if (snapShot != null) {
          rtn = snapShot.getString(DATA);
        }
      } catch (Exception e) {
        Log.e(LOG_TAG, e.toString());
      } finally {
        Quiet.close(snapShot);
      }
      
      return rtn;
    }
    
    @Override
    public byte[] getBytes(String key) {
      
      String nKey = this.convertKey(key);
      byte[] rtn = null;
      DiskLruCache.Snapshot snapShot = null;
      InputStream ins = null;
      
      try {
        snapShot = cache.get(nKey);
        if (snapShot != null) {
          ins = snapShot.getInputStream(DATA);
          // readByteArray belongs to the outer manager and returns whatever was read before any
          // stream error.
          rtn = readByteArray(ins);
        }
      } catch (Exception e) {
        Log.e(LOG_TAG, e.toString());
      } finally {
        Quiet.close(snapShot);
        Quiet.close(ins);
      }
      
      return rtn;
    }
    
    @Override
    public CacheItem getItem(String key) {
      
      String nKey = this.convertKey(key);
      CacheItem rtn = null;
      DiskLruCache.Snapshot snapShot = null;
      InputStream ins = null;
      ObjectInputStream objIns = null;
      
      try {
        snapShot = cache.get(nKey);
        
        if (snapShot != null) {
          // The creation time comes from the text written into index 0 when the entry was stored.
          long time = Quiet.parseLong(snapShot.getString(TIME));
          ins = snapShot.getInputStream(DATA);
          // Only entries written by put or putItem hold serialized objects; bytes or strings from
          // the other writers normally fail here, which is logged and returns null.
          objIns = new ObjectInputStream(ins);
          Object obj = objIns.readObject();
          
          rtn = new CacheItem();
          rtn.setCreatedTime(time);
          rtn.setObj(obj);
        }
      } catch (Exception e) {
        Log.e(LOG_TAG, e.toString());
      } finally {
        Quiet.close(objIns);
        Quiet.close(ins);
        Quiet.close(snapShot);
      }
      
      return rtn;
      
    }
    
    @Override
    public String getItemAsString(String key) {
      // Reads the same value as getString but catches only IOException.
      String nKey = this.convertKey(key);
      String rtn = null;
      DiskLruCache.Snapshot snapShot = null;
      
      try {
        snapShot = cache.get(nKey);
        
        if (snapShot != null) {
          rtn = snapShot.getString(DATA);
        }
      } catch (IOException e) {
        Log.e(LOG_TAG, e.toString());
      } finally {
        Quiet.close(snapShot);
      }
      
      return rtn;
    }
    
    @Override
    public void putBytes(String key, byte[] bytes) {
      // The write runs on a new thread, so this returns before the data is stored and a read right
      // after may still miss it.
      PutByteWorker worker = new PutByteWorker(key, bytes);
      Thread t = new Thread(worker);
      t.start();
    }
    
    class PutByteWorker implements Runnable {
      
      String key = "";
      byte[] data;
      
      PutByteWorker(String key, byte[] data) {
        this.key = key;
        this.data = data;
      }
      
      @Override
      public void run() {
        doPutBytes(key, data);
        
      }
      
    }
    
    /**
     * Synchronized on the group, so writes started by separate putBytes calls run one at a time.
     */
    private synchronized void doPutBytes(String key, byte[] bytes) {
      String nKey = this.convertKey(key);
      OutputStream os = null;
      DiskLruCache.Editor editor = null;
      
      try {
        editor = cache.edit(nKey);
        // The time is stored as decimal text so getItem can parse it back into a long.
        editor.set(TIME, "" + System.currentTimeMillis());
        os = editor.newOutputStream(DATA);
        os.write(bytes);
        // The stream is closed before commit so the whole payload is on disk when the entry is
        // published.
        os.close();
        editor.commit();
        cache.flush();
      } catch (IOException | NullPointerException e) {
        Log.e(LOG_TAG, e.toString());
      } finally {
        Quiet.close(os);
        // After a failure this drops the half-written edit; after a successful commit it has no
        // effect.
        if (editor != null) {
          editor.abortUnlessCommitted();
        }
      }
      
    }
    
    @Override
    public void put(String key, Object value) {
      String nKey = this.convertKey(key);
      ObjectOutputStream oos = null;
      DiskLruCache.Editor editor = null;
      
      try {
        // DiskLruCache returns a null editor while another edit of the same key is open, and the
        // resulting NullPointerException is caught, so the value is simply not stored.
        editor = cache.edit(nKey);
        editor.set(TIME, "" + System.currentTimeMillis());
        oos = new ObjectOutputStream(editor.newOutputStream(DATA));
        oos.writeObject(value);
        oos.close();
        editor.commit();
        cache.flush();
      } catch (IOException | NullPointerException e) {
        Log.e(LOG_TAG, e.toString());
      } finally {
        Quiet.close(oos);
        if (editor != null) {
          editor.abortUnlessCommitted();
        }
      }
    }
    
    @Override
    public void putString(String key, String value) {
      String nKey = this.convertKey(key);
      
      try {
        // Both values are written as strings in one edit, and no flush follows the commit.
        DiskLruCache.Editor editor = cache.edit(nKey);
        editor.set(TIME, "" + System.currentTimeMillis());
        editor.set(DATA, value);
        editor.commit();
      } catch (IOException | NullPointerException e) {
        Log.e(LOG_TAG, e.toString());
      }
      
    }
    
    @Override
    public void putItem(String key, CacheItem value) {
      String nKey = this.convertKey(key);
      ObjectOutputStream oos = null;
      DiskLruCache.Editor editor = null;
      
      try {
        editor = cache.edit(nKey);
        editor.set(TIME, "" + System.currentTimeMillis());
        oos = new ObjectOutputStream(editor.newOutputStream(DATA));
        // Only the wrapped object is stored; the item's own created time is replaced by the
        // current time, which getItem later reads back from index 0.
        oos.writeObject(value.getObj());
        oos.close();
        editor.commit();
        cache.flush();
      } catch (IOException | NullPointerException e) {
        Log.e(LOG_TAG, e.toString());
      } finally {
        Quiet.close(oos);
        if (editor != null) {
          editor.abortUnlessCommitted();
        }
      }
    }
    
    @Override
    public void clean() {
      try {
        // delete removes the group's files, so the cache is reopened empty at once to keep this
        // group usable.
        cache.delete();
        this.openEmptyCache();
      } catch (IOException e) {
        Log.e(LOG_TAG, e.toString());
      }
    }
    
  }
  
  /**
   * convert input stream to byte[]
   * @param in instance of InputStream
   * @return byte[]
   */
  public byte[] readByteArray(InputStream in) {
    // Copies in 1024-byte chunks until read returns -1; the caller still owns and must close the
    // input stream.
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    byte[] buf = new byte[1024];
    int n;
    
    try {
      while ((n = in.read(buf)) != -1) {
        bos.write(buf, 0, n);
      }
    } catch (IOException e) {
      
    } finally {
      Quiet.close(bos);
    }
    return bos.toByteArray();
  }
  
}
