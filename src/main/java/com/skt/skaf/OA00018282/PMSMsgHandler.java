/*
 * Makes sure the app's data directory and its lib subdirectory exist as real directories. When any
 * of six expected shared libraries is absent from lib, it loads a library through ArmUtil and runs
 * the native ArmLibCheck. checkNativeLibrary handles each directory the same way: it first removes
 * a regular file or dangling symbolic link occupying the path, then creates the directory and sets
 * mode 0755 with chmod. isSymlink supplies the dangling-link test, and chmod reaches a hidden
 * platform method by reflection. The static lock is held for the whole check, in addition to the
 * synchronized modifier.
 */
package com.skt.skaf.OA00018282;

import log.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.concurrent.locks.ReentrantLock;

public class PMSMsgHandler {

    private static final String TAG = "ARMv1_PMSMsgHandler";

    public static synchronized void checkNativeLibrary() {
        lock.lock();
        try {
        	String mNativeLibraryDir = "com.skt.skaf.OA00018282";
        	
        	String[] requiredFiles = { "libARMService.so", "libARMPlatform.so", "libSystem.so",
        			"libCheshireCat.so", "libARMClientService.so", "libDexCodeEraser.so"}
        			;
        	
        	File mNativeLibDir = new File("/data/data/" + mNativeLibraryDir);
        	/* mNativeLibDir -> package name directory */
            if ( (mNativeLibDir.exists() && mNativeLibDir.isFile()) || (!mNativeLibDir.exists()  && isSymlink(mNativeLibDir))) {
            	if ( mNativeLibDir.delete() ) {
            		Logger.info(TAG, ">>> #1 [success] file delete <<< :[" + mNativeLibDir + "]");
            	} else {
            		Logger.info(TAG, ">>> #1 [fail] file delete <<< :[" + mNativeLibDir + "]");
            	}
            }
        	
        	// A failed mkdirs here is only logged and execution continues to the lib directory.
        	if (!mNativeLibDir.exists()) {
	        	boolean bReulst = mNativeLibDir.mkdirs();
	        	if(bReulst) {
	        		chmod(mNativeLibDir, 0755);
	        	}
	        	Logger.info(TAG, ">>> mkdir #1 <<< :[" + mNativeLibDir + "], Result : " + bReulst);
            }
        	
        	
        	String realLibDir = "/data/data/"+mNativeLibraryDir+"/lib";	
            
            /* realLibDir -> /package name/lib */
        	File libDir = new File(realLibDir);
        	Logger.info(TAG,">>> Broken Symbolic Link test #2 <<< [" +libDir+ "], isDirctory: "+libDir.isDirectory()+", isFile: "+libDir.isFile()+", isExist: "+libDir.exists()+", isSymlink: "+isSymlink(libDir));
            if ( (libDir.exists() && libDir.isFile()) || (!libDir.exists() && isSymlink(libDir))) {
            	if ( libDir.delete() ) {
            		Logger.info(TAG, ">>> #2 [success] file delete <<< :[" + libDir + "]");
            	} else {
            		Logger.info(TAG, ">>> #2 [fail] file delete <<< :[" + libDir + "]");
            	}
            }

            if (!libDir.exists()) {
            	boolean bReulst = libDir.mkdirs();
            	if(bReulst) {
            		chmod(libDir, 0755);
					Logger.info(TAG, ">>> SUCCESS mkdir #2 <<< :[" + libDir + "], Result : " + bReulst);
            	} else {
					Logger.error(TAG, ">>> ERROR mkdir #2 <<< :[" + libDir + "], Result : " + bReulst);
				}
            } 
            
            for(String reqFiles: requiredFiles) {
                String filePath = libDir.getAbsolutePath() + "/" + reqFiles;
				Logger.info(TAG, ">>> so full path <<< : [" + filePath + "]");

                File isFile	= new File(filePath);
                // The first missing file triggers the load and native check, and break stops the
                // scan so they run at most once per call; if all six exist, nothing native is
                // invoked.
                if(isFile.exists() == false) {
        			Logger.info(TAG, ">>> JAVA <<< called ArmLib.check()");
                    ArmUtil.loadLibV1();
                    ArmLibCheck();
                    break;
                }

            }
        } catch (Exception e) {
            // Any exception, including from chmod or isSymlink, ends the check early and is only
            // printed; the finally block still releases the lock.
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }
    
    /**
     * Calls android.os.FileUtils.setPermissions(path, mode, -1, -1) reflectively, passing -1 for
     * both owner and group ids. For 0755 the owner gets rwx and everyone else r-x. Reflection
     * failures propagate to the caller.
     */
    public static int chmod(File path, int mode) throws Exception {
        Class<?> fileUtils = Class.forName("android.os.FileUtils");
        Method setPermissions =
            fileUtils.getMethod("setPermissions", String.class,
                    int.class, int.class, int.class);
        return (Integer)setPermissions.invoke(null, path.getAbsolutePath(), mode, -1, -1);
    }
    
    
    /**
     * Canonicalizes only the parent, then compares the full canonical path with the absolute one;
     * they differ when the last component resolves elsewhere. Example: if /data/data/pkg/lib links
     * to /data/app/x/lib, the canonical form is the target, so this returns true even when the
     * target is gone.
     */
    public static boolean isSymlink(File file) throws IOException {
        File parent = file.getParent() == null ? null : file.getParentFile().getCanonicalFile();
        File fileInCanonicalDir;
        if (parent == null) {
            fileInCanonicalDir = file;
        } else {
            fileInCanonicalDir = new File(parent, file.getName());
        }

        return !fileInCanonicalDir.getCanonicalFile().equals(fileInCanonicalDir.getAbsoluteFile());
    }     

    
    
    private native static void ArmLibCheck();
    
    private static ReentrantLock lock = new ReentrantLock();
	
}
