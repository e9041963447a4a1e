/*
 * Two HTTP GET helpers over HttpURLConnection: fetchText reads a whole response as text, and
 * downloadFile copies one into a file whose path MediaHelper resolves. Both swallow errors and
 * report them through the return value, an empty string or 0, instead of throwing. downloadFile
 * goes through the private openStream, which returns null on any failure.
 */
package dev.fred.webmedia.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtils
{
  public static String fetchText(String urlStr)
  {
    StringBuffer sb = new StringBuffer();
    BufferedReader in = null;
    try
    {
      URL url = new URL(urlStr);
      HttpURLConnection connection = (HttpURLConnection)url.openConnection();
      in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
      String line = "";
      while ((line = in.readLine()) != null)
      {
        sb.append(line);
        // Each line gets CRLF appended, so line breaks are normalized and the text ends with one;
        // lines "a" and "b" give a\r\nb\r\n.
        sb.append("\r\n");
      }
      return sb.toString();
    }
    catch (Exception e)
    {
      // Any failure, including a malformed URL or an HTTP error status, yields an empty string,
      // the same result as an empty body.
      return "";
    }
    finally
    {
      if (in != null)
        try
        {
          in.close();
        }
        catch (IOException e)
        {
        }
    }
  }

  /**
   * Returns null on any failure. When acceptCompressed is true, the request asks for compressed
   * content, which is not decompressed here.
   */
  private static InputStream openStream(String urlString, boolean acceptCompressed) {
    InputStream in = null;
    try
    {
      URL request = new URL(urlString);
      HttpURLConnection connection = (HttpURLConnection)request.openConnection();
      if (acceptCompressed)
        connection.setRequestProperty("Accept-Encoding", "gzip,deflate,sdch");
      in = connection.getInputStream();
    }
    catch (Exception exception)
    {
      System.out.println(exception.getMessage());

      return in;
    }

    return in;
  }

  public static int downloadFile(String url, String dirName, String fileName, boolean acceptCompressed)
  {
    FileOutputStream os = null;
    InputStream is = null;
    try
    {
      is = openStream(url, acceptCompressed);
      File dir = new File(MediaHelper.resolvePath(dirName));
      // The directory is created before the request result is checked, and mkdir creates only the
      // last path level.
      dir.mkdir();
      // A failed request leaves no empty file behind.
      if (is == null)
        return 0;

      File file = new File(MediaHelper.resolvePath(dirName, fileName));
      file.createNewFile();

      os = new FileOutputStream(file);
      byte[] bytes = new byte[4096];

      while (true)
      {
        // Copies in 4 KB chunks until read returns -1.
        int count = is.read(bytes);
        if (count <= 0)
          break;
        os.write(bytes, 0, count);
      }
      os.flush();
    }
    catch (Exception e)
    {
      return 0;
    }
    finally
    {
      try
      {
        if (os != null)
          os.close();
        if (is != null)
          is.close();
      }
      catch (Exception e)
      {
      }
    }
    // Returns 1 on success and 0 on any failure; a failure partway through the copy can leave a
    // partial file.
    return 1;
  }
}
