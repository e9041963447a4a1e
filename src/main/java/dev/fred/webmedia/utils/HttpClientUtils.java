/*
 * Sends one HTTP request per call with Apache HttpClient and reduces the outcome to a boolean that
 * is true only when the server answers 200. The two httpPost overloads turn their array into a
 * String and send it as a single url-encoded form field named content, then read the reply body
 * and print it to standard output. httpGet reads the reply body and drops it. Each call builds its
 * own client, sets an 8 second connect timeout and a 2 second read timeout, and shuts the client
 * down in finally, so calls share no state.
 */
package dev.fred.webmedia.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import dev.fred.webmedia.log.Logger;

/**
 * Has only static methods and no fields, so each call stands alone.
 */
public final class HttpClientUtils
{

    /**
     * Posts the content as the "content" form field and prints the response body.
     *
     * @return true if the server answered with status 200
     */
    public static boolean httpPost(String address, byte[] content)
    {
        // Stays false unless a 200 reply is handled; a caught exception or any other status leaves
        // it false.
        boolean retVal = false;
        HttpClient httpclient = new DefaultHttpClient();
        try
        {

            HttpParams params = httpclient.getParams();

            // Timeouts are in milliseconds: up to 8000 to open the connection, then up to 2000 of
            // silence while waiting for data.
            HttpConnectionParams.setConnectionTimeout(params, 8000);

            HttpConnectionParams.setSoTimeout(params, 2000);
            HttpPost httpost = new HttpPost(address);
            // Decodes the bytes with the platform default charset before they are url-encoded.
            String strContent = new String(content);
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("content", strContent));
            // The entity url-encodes the pair, so content bytes for "a b&c" become the body
            // content=a+b%26c with a form content type.
            httpost.setEntity(new UrlEncodedFormEntity(nvps));

            HttpResponse httpResponse = httpclient.execute(httpost);
            int statusCode = httpResponse.getStatusLine().getStatusCode();

            // Any status other than 200 counts as failure, including other 2xx codes such as 204.
            if (statusCode == HttpStatus.SC_OK)
            {

                HttpEntity httpEntity = httpResponse.getEntity();

                InputStream in = httpEntity.getContent();

                if (in != null)
                {
                    // Copies the body in chunks of up to 2048 bytes; read returns -1 at end of
                    // stream, which ends the loop.
                    byte[] buf = new byte[2048];
                    int len = 0;
                    BufferedInputStream input = new BufferedInputStream(in);
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    while ((len = input.read(buf)) > 0)
                    {
                        output.write(buf, 0, len);
                    }
                    input.close();
                    in.close();
                    // Turns the collected bytes back into text with the default charset.
                    String str = output.toString();
                    System.out.println("str" + str);

                }
                // Set even when the entity has no content stream, so success rests on the status
                // alone.
                retVal = true;

            }
            else
            {
                Logger.d();
            }

        }
        catch (ClientProtocolException e)
        {
            // ClientProtocolException extends IOException, so its clause must come before the
            // IOException clause to be reachable.
            e.printStackTrace();
            Logger.d();
        }
        catch (IOException e)
        {
            e.printStackTrace();

            Logger.d();
        }
        finally
        {
            // Releases the connection, whether or not the response was read.
            httpclient.getConnectionManager().shutdown();
        }
        // Runtime exceptions, such as one from an address that is not a valid URI, are not caught
        // here; they leave the method after finally has run.
        return retVal;
    }


    /**
     * Sends a GET to the address and returns true only on status 200, with the same timeouts and
     * shutdown as the POST methods.
     */
    public static boolean httpGet(String address)
    {
        boolean retVal = false;
        HttpClient httpclient = new DefaultHttpClient();
        try
        {

            HttpParams params = httpclient.getParams();

            HttpConnectionParams.setConnectionTimeout(params, 8000);

            HttpConnectionParams.setSoTimeout(params, 2000);
            HttpGet get = new HttpGet(address);

            // Blocks until the status line and headers arrive; a timeout surfaces as an
            // IOException and is caught below.
            HttpResponse httpResponse = httpclient.execute(get);
            int statusCode = httpResponse.getStatusLine().getStatusCode();

            if (statusCode == HttpStatus.SC_OK)
            {

                HttpEntity httpEntity = httpResponse.getEntity();
                if (httpEntity == null)
                {
                    Logger.d();
                }
                InputStream in = httpEntity.getContent();

                // the body is read to the end and then discarded
                if (in != null)
                {
                    byte[] buf = new byte[2048];
                    int len = 0;
                    BufferedInputStream input = new BufferedInputStream(in);
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    while ((len = input.read(buf)) > 0)
                    {
                        output.write(buf, 0, len);
                    }
                    input.close();
                    in.close();

                }
                // A 200 reply counts as success whatever its body held.
                retVal = true;

            }
            else
            {
                Logger.d();
            }

        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
            Logger.d();
        }
        catch (IOException e)
        {
            e.printStackTrace();

            Logger.d();
        }
        finally
        {
            // Releases the connection, whether or not the response was read.
            httpclient.getConnectionManager().shutdown();
        }
        return retVal;
    }

    /**
     * Posts the content as the "content" form field and prints the response body.
     *
     * @return true if the server answered with status 200
     */
    public static boolean httpPost(String address, char[] content)
    {
        boolean retVal = false;
        HttpClient httpclient = new DefaultHttpClient();
        try
        {

            HttpParams params = httpclient.getParams();

            HttpConnectionParams.setConnectionTimeout(params, 8000);

            HttpConnectionParams.setSoTimeout(params, 2000);
            HttpPost httpost = new HttpPost(address);
            // The chars become the String directly, with no charset decoding step, and are then
            // url-encoded by the form entity like the byte overload.
            String strContent = new String(content);

            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("content", strContent));

            httpost.setEntity(new UrlEncodedFormEntity(nvps));

            HttpResponse httpResponse = httpclient.execute(httpost);
            int statusCode = httpResponse.getStatusLine().getStatusCode();

            if (statusCode == HttpStatus.SC_OK)
            {

                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream in = httpEntity.getContent();

                if (in != null)
                {
                    byte[] buf = new byte[2048];
                    int len = 0;
                    BufferedInputStream input = new BufferedInputStream(in);
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    while ((len = input.read(buf)) > 0)
                    {
                        output.write(buf, 0, len);
                    }
                    input.close();
                    in.close();
                    // Decoded with the default charset and printed after a fixed "str" prefix.
                    String str = output.toString();
                    System.out.println("str" + str);

                }
                retVal = true;

            }
            else
            {
                Logger.d();
            }

        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
            Logger.d();
        }
        catch (IOException e)
        {
            e.printStackTrace();

            Logger.d();
        }
        finally
        {
            // Releases the connection, whether or not the response was read.
            httpclient.getConnectionManager().shutdown();
        }
        return retVal;
    }

}
