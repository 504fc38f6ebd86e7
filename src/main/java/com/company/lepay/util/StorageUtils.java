/*
 * Finds or creates a named directory, under a fixed folder on external storage when that storage
 * is mounted or under the app's internal cache otherwise, and names new image files inside it.
 */
package com.company.lepay.util;

import android.os.Environment;

import com.company.lepay.app.AppController;

import java.io.File;

public class StorageUtils {

  public static String newImageFileName() {
    // The file name is the current time in milliseconds plus .jpg, inside the icon directory.
    return getDirectory("icon") + System.currentTimeMillis() + ".jpg";
  }

  public static String getDirectory(String dirName) {
    StringBuilder sb = new StringBuilder();
    if (isSdCardMounted()) {
      sb.append(getExternalAppDir());
    } else {
      sb.append(getInternalCacheDir());
    }
    sb.append(dirName).append(File.separator);
    if (!ensureDirectory(sb.toString())) {
      // Null when the directory neither exists nor can be created.
      return null;
    }
    return sb.toString();
  }

  public static String getExternalAppDir() {
    return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "AndroidNAdaption" +
        File.separator;
  }

  public static boolean isSdCardMounted() {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

  public static boolean ensureDirectory(String path) {
    File targetFile = new File(path);
    // mkdirs also creates missing parents; a path that exists as a plain file gives false.
    return (targetFile.exists() && targetFile.isDirectory()) ? true : targetFile.mkdirs();
  }

  public static String getInternalCacheDir() {
    File cacheDir = AppController.getInstance().getCacheDir();
    return cacheDir == null ? null : cacheDir.getAbsolutePath() + "/";
  }

}
