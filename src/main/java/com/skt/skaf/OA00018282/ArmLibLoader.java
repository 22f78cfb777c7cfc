package com.skt.skaf.OA00018282;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Loads a native library trying ABI-suffixed names, first from the local link directory and then
 * from /system/lib.
 */
public class ArmLibLoader {
	public enum LoadResult {
		RESULT_SUCCESS,
		RESULT_FAIL
	}
	
	private static final String DEFAULT_ABI = "armeabi";
	private static final String PACKAGE_NAME = "com.skt.skaf.OA00018282";
	private static final String POSTFIX_LINE = "_";
	private static final String LOAD_PATH_SYSTEM_DIR = "/system/lib";
	private static final String LOAD_PATH_LOCAL_DIR = "/data/data/com.skt.skaf.OA00018282/lib";
	private static final String TAG = "ArmLibLoader";


	private String mLibName = null;
	private Context mContext = null;
	private Set<String> mLibPostFix = null;  // postfix list
	private LoadResult mResult = LoadResult.RESULT_FAIL; // load 결과
	
	/**
	 * build abi list and check path if requested
	 * @param libName
	 */
	public ArmLibLoader(Context context, String libName, boolean isCheck) {
		Logger.debug(TAG, "ArmLibLoader(libName: " + libName + ", isCheck: " + isCheck + ")");
		mContext = context;
		mLibName = libName;
		// The set always contains "armeabi" and is unordered, so the order in which suffixes are
		// tried is not fixed.
		mLibPostFix = makeAbiList();

		if(isCheck) {
			checkPath();
		}
	}

	/**
	 * no context, no path check
	 * @param libName
	 */
	public ArmLibLoader(String libName) {
		this(null, libName, false);
	}

	/**
	 * make abi list
	 * @return result
	 */
	private Set<String> makeAbiList() {
		Logger.debug(TAG, "makeAbiList()");
		// abi list
		ArrayList<String> abiList= new ArrayList<String>();
		// armeabi maps to the unsuffixed library name in load(boolean).
		abiList.add(DEFAULT_ABI); // default
		
		String[] supportedABIS = getSupportedABIS();
		if(supportedABIS != null) {
			for(String abi : supportedABIS) {
				abiList.add(abi);
			}
		}
		
		// HashSet 에 모두 입력하면 중복 제거가 된다.
		Set<String> set = new HashSet<String>();
		for(int i=0; i<abiList.size(); ++i) {
			String abi = abiList.get(i);
			// Empty entries and the literal "null" are skipped so no bogus suffix is tried.
			if("".equals(abi) || "null".equals(abi)) {
				continue;
			}
			set.add(abi);
		}
		
		Logger.debug(TAG, "abi list size: " + set.size());
		Iterator<String> it = set.iterator();
		while(it.hasNext()) {
			String abi = it.next();
			Logger.debug(TAG, "abi: " + abi);
		}
		
		return set;
	}
	
	/**
	 * check real path
	 */
	private void checkPath() {
		Logger.debug(TAG, "checkPath()");

		// 링크패스
		File linkedDir = new File(LOAD_PATH_LOCAL_DIR);
		// The file is checked through the link directory, so a broken link shows up as a missing
		// file.
		File sourceLibFile = new File(makePath(false, mLibName));
		
		// 심볼릭 링크 대상 경로
		String linkedTargetPath = null;
		try {
			linkedTargetPath = linkedDir.getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// 원본 경로
		String orgPath = getRealPath();
		
		boolean isNeedToTry = false;
		
		// 링크 디렉토리가 없음?
		if(!linkedDir.exists()) {
			Logger.debug(TAG, "checkPath(no directory)");
			isNeedToTry = true;
		}
		// 기존 링크 디렉토리엔 있지만 원본파일이 없다.
		else if(linkedDir.exists() && !sourceLibFile.exists()) {
			Logger.debug(TAG, "checkPath(no file)");
			isNeedToTry = true;
		}
		// 링크 디렉토리의 대상 경로가 원본 경로와 다른지 체크한다.
		else if(orgPath != null && linkedTargetPath != null && !orgPath.equals(linkedTargetPath)) {
			Logger.debug(TAG, "checkPath(no valid)");
			isNeedToTry = true;
		}
		
		// try to create path
		if(isNeedToTry) {
			Logger.debug(TAG, "checkPath(make try)");
			
			// remove old one and make link dir using original path
			if(orgPath != null) {
				Logger.debug(TAG, "checkPath(remove try)");
				removeLinkDir();
				Logger.debug(TAG, "checkPath(make try) - realPath: " + orgPath);
				makeLinkDir(orgPath, LOAD_PATH_LOCAL_DIR);
			}
		}
	}
	
	/**
	 * android.os.FileUtils.setPermissions 를 리플렉션으로 호출
	 * @param path
	 * @param mode
	 * @return
	 * @throws Exception
	 */
	private int chmod(File path, int mode) throws Exception {
	    Class fileUtils = Class.forName("android.os.FileUtils");
	    Method setPermissions = 
	          fileUtils.getMethod("setPermissions", 
	            String.class, int.class, int.class, int.class);
	    return (Integer) setPermissions.invoke(null, path.getAbsolutePath(), mode, -1, -1);
	}
	
	/**
	 * run command and return its standard output
	 * @param args
	 * @return
	 */
	private String executeCommand(String[] args) {
	    StringBuilder sb = new StringBuilder();
	    BufferedReader reader = null;

		try {
            Process process = Runtime.getRuntime().exec(args);
            process.waitFor();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
		
        return sb.toString();
	}
	
	/**
	 * native library dir of the installed package
	 * @return
	 */
	private String getRealPath() {
		try {
			PackageManager pm = mContext.getPackageManager();
			ApplicationInfo armAi = pm.getApplicationInfo(PACKAGE_NAME, PackageManager.GET_META_DATA);
			return armAi.nativeLibraryDir;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * call SUPPORTED_ABIS of android.os.Build by reflection
	 * @return String[] : support abi list
	 */
	private String[] getSupportedABIS() {
		try {
			Field field = Build.class.getField("SUPPORTED_ABIS");
			
			if(field.getType().isArray()) {
				return (String[]) field.get(null);
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * 
	 * @param f
	 * @return
	 * @throws IOException
	 */
	private boolean isSymlink(File f) throws IOException {
		  // symlink check
		  File symDir = f;
		  // Resolves only the parent, so the comparison shows whether f itself is a link.
		  if (f.getParent() != null) {
			  // parent dir canonical path
			  File canonicalDir = f.getParentFile().getCanonicalFile();
			  symDir = new File(canonicalDir, f.getName());
		  }
		  
		  // symlink will return false if file is canonical file
		  boolean isSym = !symDir.getCanonicalFile().equals(symDir.getAbsoluteFile());
		  return isSym; 
	}

	/**
	 * make symlink dir
	 * @param realPath
	 */
	private void makeLinkDir(String realPath, String linkPath) {
		String[] command = {"ln", "-s", realPath, linkPath};
		executeCommand(command);
	}

	/**
	 * get Library Path
	 * @param system system or local
	 * @param libname library name
	 * @return path
	 */
	private String makePath(boolean system, String libname) {
		Logger.debug(TAG, "makePath(system: " + system + ", libName: " + libname + ")");
		String path = null;

		if(system) {
			path = LOAD_PATH_SYSTEM_DIR + "/lib" + libname + ".so";
		} else {
			path = LOAD_PATH_LOCAL_DIR + "/lib" + libname + ".so";
		}
		
		Logger.debug(TAG, "path:" + path);
		return path;
	}
	
	/**
	 * 링크 경로의 디렉토리 삭제
	 */
	private void removeLinkDir() {
		// Plain rm with no -r removes the symlink entry, not the target directory.
		String[] command = {"rm", LOAD_PATH_LOCAL_DIR};
		executeCommand(command);
	}

	/**
	 * local 과 system path 모두에서 load 한다.
	 */
	public void load() {
		Logger.debug(TAG, "load()");
		load(false);
		load(true);
	}

	/**
	 * System load
	 * @param isSystem system dir or local dir
	 */
	private void load(boolean isSystem) {
		// Does nothing above API 28, so mResult stays RESULT_FAIL there.
		if (28 < android.os.Build.VERSION.SDK_INT)
			return;
		
		if(mResult == LoadResult.RESULT_SUCCESS) {
			Logger.debug(TAG, "load - this lib is already loaded.");
			return;
		}

		Logger.debug(TAG, "load - system: " + isSystem);
		
		Iterator<String> it = mLibPostFix.iterator();
		// Stops at the first successful load; an UnsatisfiedLinkError moves on to the next suffix.
		while(mResult == LoadResult.RESULT_FAIL && it.hasNext()) {
			String postfix = it.next();
			String path = null;
			
			if(DEFAULT_ABI.equals(postfix)) { // default
				path = makePath(isSystem, mLibName);
			} else {
				// Suffixed name, e.g. lib "arm" with "arm64-v8a" gives
				// /data/data/com.skt.skaf.OA00018282/lib/libarm_arm64-v8a.so.
				path = makePath(isSystem, mLibName + POSTFIX_LINE + postfix);
			}
			
			if(path == null) {
				continue;
			}
			
			try {
				Logger.debug(TAG, "try to load: " + path);
				System.load(path);
				mResult = LoadResult.RESULT_SUCCESS;
				Logger.debug(TAG, "load success");
				break;
			} catch (UnsatisfiedLinkError e) {
				Logger.debug(TAG, "UnsatisfiedLinkError Occurred!!");
				e.printStackTrace();
			}
		}
	}

	/**
	 * return result
	 * @return Load Result
	 */
	public LoadResult getResult() {
		return mResult;
	}
}
