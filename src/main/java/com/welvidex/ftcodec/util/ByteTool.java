/*
 * Writes and reads 32-bit and 16-bit integers in little-endian order at an offset in a byte array,
 * so each set method round-trips with its get method.
 */
package com.welvidex.ftcodec.util;

public class ByteTool
{
	public static void setInt(byte[] data, int offset, int number)
	{
		// The lowest byte goes first, so 0x12345678 is stored as 78 56 34 12; there is no bounds
		// check, so offset+3 must lie inside the array.
		data[offset + 0] = (byte)((number) & 0xff);
		data[offset + 1] = (byte)((number >> 8) & 0xff);
		data[offset + 2] = (byte)((number >> 16) & 0xff);
		data[offset + 3] = (byte)((number >> 24) & 0xff);
	}

	public static int getInt(byte[] data, int offset)
	{
		// Masking with 0xff stops negative bytes from sign-extending before they are shifted and
		// combined.
		int number = data[offset + 0] & 0xff;
		number |= (data[offset + 1] & 0xff) << 8;
		number |= (data[offset + 2] & 0xff) << 16;
		number |= (data[offset + 3] & 0xff) << 24;

		return number;
	}

	public static void setShort(byte[] data, int offset, short number)
	{
		data[offset + 0] = (byte)((number) & 0xff);
		data[offset + 1] = (byte)((number >> 8) & 0xff);
	}

	public static short getShort(byte[] data, int offset)
	{
		int number = data[offset + 0] & 0xff;
		number |= (data[offset + 1] & 0xff) << 8;

		return (short)number;
	}
}
