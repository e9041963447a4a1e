/*
 * Deletes single files and, recursively, whole directory trees, reporting the outcome as a
 * boolean.
 */
package dev.fred.webmedia.utils;

import java.io.File;

public final class FileUtils
{
  public static boolean deleteFile(String filePath)
  {
    boolean flag = false;
    File file = new File(filePath);
    // Returns false for a missing path or for a directory.
    if ((file.isFile()) && (file.exists()))
    {
      file.delete();
      flag = true;
    }
    return flag;
  }

  public static boolean deleteDirectory(String filePath)
  {
    boolean flag = false;
    if (!(filePath.endsWith(File.separator)))
      filePath = filePath + File.separator;
    File dirFile = new File(filePath);
    if ((!(dirFile.exists())) || (!(dirFile.isDirectory())))
      return flag;

    flag = true;
    // Children are deleted depth first, and the loop stops at the first failure; the directory
    // itself is removed only when every child went, and a missing or non-directory path gives
    // false.
    File[] files = dirFile.listFiles();
    for (int i = 0; i < files.length; i++)
    {
      if (files[i].isFile())
      {
        flag = deleteFile(files[i].getAbsolutePath());
        if (!(flag))
          break;
      }
      else
      {
        flag = deleteDirectory(files[i].getAbsolutePath());
        if (flag)
          continue;
        break;
      }
    }
    if ((flag) && (dirFile.delete()))
      return true;

    return false;
  }
}
