/*
 * Converts bytes to and from the standard Base64 alphabet. encode packs each three bytes into four
 * 6-bit indices into encodeTable and pads a short final group with '='; decode compacts out
 * whitespace, maps characters back through decodeTable and rebuilds the bytes. decode returns null
 * for a length not divisible by four, a character outside the alphabet, padding outside the last
 * group, or nonzero bits beside padding.
 */
package com.velvitix.miniTown.utils;

// Base64 encoding and decoding; whitespace is ignored while decoding.
public final class Base64
{
    /**
     * The index is the 6-bit value 0 to 63, and the entry is the character written for it.
     */
    private static final char[] encodeTable = {'A', 'B', 'C', 'D', 'E', 'F',
	                                           'G', 'H', 'I', 'J', 'K', 'L',
	                                           'M', 'N', 'O', 'P', 'Q', 'R',
	                                           'S', 'T', 'U', 'V', 'W', 'X',
	                                           'Y', 'Z',

	                                           'a', 'b', 'c', 'd', 'e', 'f',
	                                           'g', 'h', 'i', 'j', 'k', 'l',
	                                           'm', 'n', 'o', 'p', 'q', 'r',
	                                           's', 't', 'u', 'v', 'w', 'x',
	                                           'y', 'z',

	                                           '0', '1', '2', '3', '4', '5',
	                                           '6', '7', '8', '9', '+', '/'
    };

    private static final byte[] decodeTable;
    static
    {
	// Inverse of encodeTable over character codes 0 to 127: the loops map 'A'-'Z' to 0-25, 'a'-'z'
	// to 26-51 and '0'-'9' to 52-61, then '+' and '/' get 62 and 63; every other code, '='
	// included, stays -1.
	decodeTable = new byte[128];
	for(int i = 0; i < 128; ++i)
	    decodeTable[i] = (byte)-1;
	for(int i = 90; i >= 65; --i)
	    decodeTable[i] = (byte)(i - 65);
	for(int i = 122; i >= 97; --i)
	    decodeTable[i] = (byte)(i - 97 + 26);
	for(int i = 57; i >= 48; --i)
	    decodeTable[i] = (byte)(i - 48 + 52);
	decodeTable[43] = (byte)62;
	decodeTable[47] = (byte)63;
    }

    /**
     * Returns null for null input and an empty string for no bytes; otherwise four characters per
     * started group of three bytes.
     */
    public static String encode(byte binaryData[])
    {
	String result = null;

	if(binaryData != null)
	{
	    final int dataBitLength = binaryData.length * 8;
	    if(dataBitLength == 0)
	    {
		return "";
	    }

	    final int fewerThan24bits = (dataBitLength % 24);
	    final int numberTriplets = dataBitLength / 24;
	    final int quantityBytesUsedInLastTriplet = fewerThan24bits / 8;

	    // Example: 5 bytes are 40 bits, one full triplet plus 16 bits, so the buffer holds 8
	    // characters and the last group uses 2 bytes.
	    final char[] buffer = new char[(fewerThan24bits != 0 ? numberTriplets + 1 : numberTriplets) * 4];

	    int j = 0, k = 0;
	    for(int i = 0; i < numberTriplets; ++i)
	    {
		byte byteOctet = binaryData[j++];
		byte byteOctet2 = binaryData[j++];
		byte byteOctet3 = binaryData[j++];

		byte byteOctet2value = (byte)(byteOctet2 & 0xf);
		byte byteOctetLowBits = (byte)(byteOctet & 3);

		// the xor removes the sign extension of negative bytes
		byte newDigit = (byteOctet & ~0x7f) == 0 ? (byte)(byteOctet >> 2) : (byte)((byteOctet >> 2) ^ 0xc0);
		byte newDigit2 = (byteOctet2 & ~0x7f) == 0 ? (byte)(byteOctet2 >> 4) : (byte)((byteOctet2 >> 4) ^ 0xf0);
		byte newDigit3 = (byteOctet3 & ~0x7f) == 0 ? (byte)(byteOctet3 >> 6) : (byte)((byteOctet3 >> 6) ^ 0xfc);

		buffer[k++] = encodeTable[newDigit];
		// The second index puts the first byte's low two bits above the second byte's high four
		// bits; the third likewise joins the second byte's low four bits with the third byte's
		// high two.
		buffer[k++] = encodeTable[newDigit2 | byteOctetLowBits << 4];
		buffer[k++] = encodeTable[newDigit3 | byteOctet2value << 2];
		buffer[k++] = encodeTable[byteOctet3 & 0x3f];
	    }

	    // Example: 'M','a' (77, 97) leave two bytes: 77>>2 = 19 gives 'T', 6 | 1<<4 = 22 gives
	    // 'W', (97 & 15)<<2 = 4 gives 'E', then one '=', so TWE=.
	    switch (quantityBytesUsedInLastTriplet)
	    {
		case 1:
		    {
			byte byteOctet = binaryData[j];
			byte byteOctetLowBits = (byte)(byteOctet & 3);

			byte newDigit = (byteOctet & ~0x7f) == 0 ? (byte)(byteOctet >> 2) : (byte)((byteOctet >> 2) ^ 0xc0);

			buffer[k++] = encodeTable[newDigit];
			buffer[k++] = encodeTable[byteOctetLowBits << 4];
			// add two padding = to fill the stream
			buffer[k++] = '=';
			buffer[k] = '=';
			break;
		    }
		case 2:
		    {
			byte byteOctet = binaryData[j];
			byte byteOctet2 = binaryData[j + 1];

			byte byteOctet2value = (byte)(byteOctet2 & 0xf);
			byte byteOctetLowBits = (byte)(byteOctet & 3);

			byte newDigit = (byteOctet & ~0x7f) == 0 ? (byte)(byteOctet >> 2) : (byte)((byteOctet >> 2) ^ 0xc0);
			byte newDigit2 = (byteOctet2 & ~0x7f) == 0 ? (byte)(byteOctet2 >> 4) : (byte)((byteOctet2 >> 4) ^ 0xf0);

			buffer[k++] = encodeTable[newDigit];
			buffer[k++] = encodeTable[newDigit2 | byteOctetLowBits << 4];
			buffer[k++] = encodeTable[byteOctet2value << 2];
			buffer[k] = '=';
			break;
		    }
		case 0:
		default:
		    break;
	    }

	    result = new String(buffer);
	}

	return result;
    }

    private static boolean isPadding(char charac)
    {
	return charac == '=';
    }

    /**
     * Returns null for null input and an empty array when nothing but whitespace remains.
     */
    public static byte[] decode(String base64ToDecode)
    {
	byte[] result = null;

	if(base64ToDecode != null)
	{
	    // toCharArray returns a new array, so the whitespace compaction below overwrites a copy,
	    // not the string.
	    char charArray[] = base64ToDecode.toCharArray();

	    if(charArray == null)
	    {
		return new byte[0];
	    }

	    int charArrayLength = 0;
	    if((charArray != null ? charArray.length : 0) != 0)
	    {
		// Clean the all kinds of white spaces
		for(char tested : charArray)
		{
		    final boolean isWhiteSpace = (tested == ' ') || (tested == '\r') || (tested == '\n')
			|| (tested == '\t');

		    if(!isWhiteSpace)
		    {
			charArray[charArrayLength++] = tested;
		    }
		}
	    }

	    //After the cleaning is easier to check if could be properly decoded
	    if((charArrayLength % 4) != 0)
	    {
		return null;
	    }

	    // Count the groups of four chars; each group represents 3 octets
	    charArrayLength /= 4;

	    if(charArrayLength != 0)
	    {
		result = new byte[charArrayLength * 3];
	    }
	    else
	    {
		return new byte[0];
	    }

	    int resultIndex = 0;
	    int charIndex = 0;
	    int i;

	    // every group but the last must consist of four Base64 chars
	    for(i = 0; i < charArrayLength - 1; i++)
	    {
		char charF0 = charArray[charIndex++];
		// isBase64Char also rejects codes of 128 and above, keeping decodeTable lookups inside its
		// 128 entries, and rejects '=' so padding in an earlier group fails.
		if(!isBase64Char(charF0))
		    return null;
		char charF1 = charArray[charIndex++];
		if(!isBase64Char(charF1))
		    return null;
		char charF2 = charArray[charIndex++];
		if(!isBase64Char(charF2))
		    return null;
		char charF3 = charArray[charIndex++];
		if(!isBase64Char(charF3))
		    return null;

		byte byteCharF0 = decodeTable[charF0];
		byte byteCharF1 = decodeTable[charF1];
		byte byteCharF2 = decodeTable[charF2];
		byte byteCharF3 = decodeTable[charF3];

		// Table values here are 0 to 63, never negative, so the shifts bring in no sign bits; the
		// byte casts drop the bits shifted out.
		result[resultIndex++] = (byte)((byteCharF0 << 2) | (byteCharF1 >> 4));
		result[resultIndex++] = (byte)(((byteCharF1 & 15) << 4) | (byteCharF2 >> 2) & 15);
		result[resultIndex++] = (byte)((byteCharF2 << 6) | byteCharF3);
	    }

	    // the last group may end with one or two padding chars
	    char charF0 = charArray[charIndex++];
	    if(!isBase64Char(charF0))
		return null;
	    char charF1 = charArray[charIndex++];
	    if(!isBase64Char(charF1))
		return null;

	    // After the loop i is the count of full groups already decoded and resultIndex equals i *
	    // 3.
	    final byte byteCharF0 = decodeTable[charF0];
	    final byte byteCharF1 = decodeTable[charF1];
	    char charF2 = charArray[charIndex];
	    char charF3 = charArray[charIndex + 1];

	    if(isBase64Char(charF2) && isBase64Char(charF3))
	    {
		byte byteCharF2 = decodeTable[charF2];
		byte byteCharF3 = decodeTable[charF3];

		result[resultIndex] = (byte)((byteCharF0 << 2) | (byteCharF1 >> 4));
		result[resultIndex + 1] = (byte)(((byteCharF1 & 15) << 4) | (byteCharF2 >> 2) & 15);
		result[resultIndex + 2] = (byte)(byteCharF3 | (byteCharF2 << 6));
		return result;
	    }

	    if(isPadding(charF2) && isPadding(charF3))
	    {
		// With two padding chars only 8 bits are data, so the second character's low four bits
		// must be zero.
		if(((byteCharF1 & 15) != 0))
		    return null;

		byte[] byteArray = new byte[(i * 3) + 1];

		System.arraycopy(result, 0, byteArray, 0, (i * 3));

		byteArray[resultIndex] = (byte)((byteCharF0 << 2) | (byteCharF1 >> 4));

		return byteArray;
	    }

	    // One padding char leaves 16 data bits, so the third character's low two bits must be
	    // zero. Example: TWE= gives 19, 22, 4; 4 & 3 is 0, and the bytes are 19<<2 | 22>>4 = 77
	    // and (22 & 15)<<4 | 4>>2 = 97.
	    if(!isPadding(charF2) && isPadding(charF3))
	    {
		final byte byteCharF2 = decodeTable[charF2];

		if(((byteCharF2 & 3) != 0))
		    return null;

		byte[] byteArray = new byte[(i * 3) + 2];

		System.arraycopy(result, 0, byteArray, 0, (i * 3));

		byteArray[resultIndex] = (byte)((byteCharF0 << 2) | (byteCharF1 >> 4));
		byteArray[resultIndex + 1] = (byte)(((byteCharF1 & 15) << 4) | ((byteCharF2 >> 2) & 15));
		return byteArray;
	    }

	    // Any other last group, such as padding followed by a letter, is rejected.
	    return null;
	}
	else
	{
	    result = null;
	}

	return result;
    }

    private static boolean isBase64Char(char charac)
    {
	return charac < 128 && decodeTable[charac] != -1;
    }
}
