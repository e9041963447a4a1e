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
  public static String encodeString(String paramString1, String paramString2)
  {
    try
    {
      byte[] arrayOfByte = paramString1.getBytes(paramString2);
      return new String(encodeBytes(arrayOfByte, arrayOfByte.length));
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return "";
  }

  /**
   * Encodes the first paramInt bytes. Every 3 input bytes become 4 chars. A short last group is
   * zero-filled and padded with '='.
   */
  public static char[] encodeBytes(byte[] paramArrayOfByte, int paramInt)
  {
    // length of the output without '=' padding
    int i = (4 * paramInt + 2) / 3;
    // The output is rounded up to whole 4-char groups. With paramInt=1, i=2 and the result is
    // "xx=="; with paramInt=2, i=3 and the result is "xxx=".
    char[] arrayOfChar = new char[4 * ((paramInt + 2) / 3)];
    int j = 0;
    int i1 = 0;
    while (i1 < paramInt)
    {
      int b0 = 0xFF & paramArrayOfByte[i1++];
      int b1 = i1 < paramInt ? 0xFF & paramArrayOfByte[i1++] : 0;
      int b2 = i1 < paramInt ? 0xFF & paramArrayOfByte[i1++] : 0;
      int o0 = b0 >>> 2;
      int o1 = (b0 & 0x3) << 4 | b1 >>> 4;
      int o2 = (b1 & 0xF) << 2 | b2 >>> 6;
      int o3 = b2 & 0x3F;
      arrayOfChar[j++] = alphabet[o0];
      arrayOfChar[j++] = alphabet[o1];
      arrayOfChar[j] = j < i ? alphabet[o2] : '=';
      j++;
      arrayOfChar[j] = j < i ? alphabet[o3] : '=';
      j++;
    }
    return arrayOfChar;
  }
}
