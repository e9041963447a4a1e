package dev.fred.webmedia.utils;

public final class Base64
{
  private static char[] alphabet;
  private static byte[] decodeTable;

  /**
   * Builds the standard Base64 alphabet (A-Z, a-z, 0-9, '+', '/'). It also builds a reverse table
   * over 7-bit chars, where -1 marks a char outside the alphabet.
   */
  static
  {
    char i = 'A';
    alphabet = new char[64];
    int j = 0;
    while (i <= 'Z')
    {
      alphabet[j] = i;
      i = (char)(i + '\001');
      j++;
    }
    i = 'a';
    while (i <= 'z')
    {
      alphabet[j] = i;
      i = (char)(i + '\001');
      j++;
    }
    i = '0';
    while (i <= '9')
    {
      alphabet[j] = i;
      i = (char)(i + '\001');
      j++;
    }
    alphabet[j] = '+';
    alphabet[(j + 1)] = '/';
    decodeTable = new byte[128];
    for (i = '\000'; i < decodeTable.length; i++)
      decodeTable[i] = -1;
    for (i = '\000'; i < 64; i++)
    {
      j = alphabet[i];
      decodeTable[j] = ((byte)i);
    }
  }

  /**
   * Returns "" if the charset name is unknown or encoding fails. Callers cannot tell this apart
   * from encoding an empty string.
   */
  public static String encodeString(String text, String charsetName)
  {
    try
    {
      byte[] bytes = text.getBytes(charsetName);
      return new String(encodeBytes(bytes, bytes.length));
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return "";
  }

  /**
   * Encodes the first length bytes. Every 3 input bytes become 4 chars. A short last group is
   * zero-filled and padded with '='.
   */
  public static char[] encodeBytes(byte[] data, int length)
  {
    // length of the output without '=' padding
    int i = (4 * length + 2) / 3;
    // The output is rounded up to whole 4-char groups. With length=1, i=2 and the result is
    // "xx=="; with length=2, i=3 and the result is "xxx=".
    char[] chars = new char[4 * ((length + 2) / 3)];
    int j = 0;
    int pos = 0;
    while (pos < length)
    {
      int b0 = 0xFF & data[pos++];
      int b1 = pos < length ? 0xFF & data[pos++] : 0;
      int b2 = pos < length ? 0xFF & data[pos++] : 0;
      int o0 = b0 >>> 2;
      int o1 = (b0 & 0x3) << 4 | b1 >>> 4;
      int o2 = (b1 & 0xF) << 2 | b2 >>> 6;
      int o3 = b2 & 0x3F;
      chars[j++] = alphabet[o0];
      chars[j++] = alphabet[o1];
      chars[j] = j < i ? alphabet[o2] : '=';
      j++;
      chars[j] = j < i ? alphabet[o3] : '=';
      j++;
    }
    return chars;
  }
}
