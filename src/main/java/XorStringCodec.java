public class XorStringCodec
{
  /**
   * XORing with the same counter sequence undoes itself, so calling again with the same starting
   * param restores the input.
   */
  public static String startsWith(int param,String str)
  {
    int length;
    char[] r = str.toCharArray();
    int j;
    
    // each char is XORed with the running counter masked to 0x5F
    for (j = 0, length = r.length; j != length; ++j)
           r[j] ^= param++ & (((4 << (1 + 4)) - 1) ^ 0x20);
    return String.valueOf(r, 0, length).intern();
  }
}
