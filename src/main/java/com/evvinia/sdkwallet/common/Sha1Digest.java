package com.evvinia.sdkwallet.common;

/**
 * Self-contained SHA-1 implementation producing raw or hex digests.
 */
public class Sha1Digest {
	/** initial state vector */
	private final int[] initialState = { 0x67452301, 0xEFCDAB89, 0x98BADCFE, 0x10325476, 0xC3D2E1F0 };

	/**
	 * Working state for one digest; because these arrays are instance fields, one instance must
	 * not hash on two threads at once.
	 */
	private int[] hashState = new int[initialState.length];

	/**
	 * Message schedule: words 0-15 come from the block, 16-79 are expanded in transformBlock.
	 */
	private int[] words = new int[80];

	// categorize choosing operation (returns one of input values)
	private int choose(int mask, int fixedValue, int otherValue) {
		return (mask & fixedValue) | ((~mask) & otherValue);
	}

	// categorize parity operation (used in rounds 20-39 and 60-79)
	private int parity(int operand1, int operand2, int operand3) {
		return operand1 ^ operand2 ^ operand3;
	}

	// categorize majority operation (non-linear, used only in part 3 of
	// application of default hash function)
	private int majority(int operand1, int operand2, int operand3) {
		return (operand1 & operand2) | (operand1 & operand3) | (operand2 & operand3);
	}

	private int rotateLeft(int value, int bits) {
		// Valid only for bits in 1..31; with 0 the right shift by 32 is a no-op in Java and the
		// result would be wrong.
		return (value << bits) | (value >>> (32 - bits));
	}

	// reads the big-endian int stored in four bytes at offset in input
	private int readBigEndianInt(byte[] input, int offset) {
		// Masking with 0xFF stops sign extension, so byte 0x80 becomes 128 rather than -128 before
		// shifting.
		int first = (input[offset] & 0xFF);
		int second = (input[offset + 1] & 0xFF);
		int third = (input[offset + 2] & 0xFF);
		int fourth = (input[offset + 3] & 0xFF);

		return (first << 24) | (second << 16) | (third << 8) | fourth;
	}

	// writes value to output in 4 consecutive bytes (big endian)
	private void writeBigEndianInt(int value, byte[] output, int offset) {
		output[offset] = (byte) (value >>> 24);
		output[offset + 1] = (byte) (value >>> 16);
		output[offset + 2] = (byte) (value >>> 8);
		output[offset + 3] = (byte) value;
	}

	private static String byteToHex(byte b) {
		char[] hexDigit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		// Masking after the unsigned shift keeps only the high nibble, e.g. byte 0xA7 gives 'A'
		// then '7'.
		char[] array = { hexDigit[(b >>> 4) & 0x0f], hexDigit[b & 0x0f] };
		return new String(array);
	}

	private static String bytesToHex(byte[] data) {
		String out = "";

		for (int i = 0; i < data.length; i++) {
			out += byteToHex(data[i]);
		}

		return out;
	}

	// pads the message and appends its bit length so that the total
	// length is a multiple of 64
	private byte[] padMessage(byte[] alignedPlaintext) {
		int lengthBeforePadding = alignedPlaintext.length;
		// Padding must leave exactly 8 bytes for the length at the end of a 64-byte block: if
		// fewer than 9 bytes remain after the data, a whole extra block is added.
		int excess = lengthBeforePadding % 64;

		int paddingLength;
		int totalLength;

		// Example: 10 bytes gives excess 10, so 1 marker byte, 45 zeros and 8 length bytes make 64
		// in total.
		if (excess < 56) {
			paddingLength = 55 - excess;
			totalLength = lengthBeforePadding - excess + 64;
		} else if (excess == 56) {
			paddingLength = 63;
			totalLength = lengthBeforePadding + 8 + 64;
		} else {
			// Example: 60 bytes gives excess 60 and 59 zeros, so 60+1+59+8 = 128 bytes.
			paddingLength = 63 - excess + 56;
			totalLength = lengthBeforePadding + 64 - excess + 64;
		}

		byte[] padded = new byte[totalLength];

		System.arraycopy(alignedPlaintext, 0, padded, 0, lengthBeforePadding);

		padded[lengthBeforePadding] = (byte) 0x80;

		int offset = lengthBeforePadding + 1;
		for (int i = 0; i < paddingLength; ++i) {
			padded[offset] = (byte) 0x00;
			offset++;
		}

		// The length is stored in bits as a 64-bit big-endian value; the 8L keeps the multiply
		// from overflowing int.
		long iLenValue = lengthBeforePadding * 8L;
		byte iLen0 = (byte) (iLenValue & 0xff);
		byte iLen1 = (byte) ((iLenValue >> 8) & 0xff);
		byte iLen2 = (byte) ((iLenValue >> 16) & 0xff);
		byte iLen3 = (byte) ((iLenValue >> 24) & 0xff);
		byte iLen4 = (byte) ((iLenValue >> 32) & 0xff);
		byte iLen5 = (byte) ((iLenValue >> 40) & 0xff);
		byte iLen6 = (byte) ((iLenValue >> 48) & 0xff);
		byte iLen7 = (byte) ((iLenValue >> 56) & 0xff);

		padded[offset++] = iLen7;
		padded[offset++] = iLen6;
		padded[offset++] = iLen5;
		padded[offset++] = iLen4;
		padded[offset++] = iLen3;
		padded[offset++] = iLen2;
		padded[offset++] = iLen1;
		padded[offset++] = iLen0;

		return padded;
	}

	private void transformBlock() {
		for (int t = 16; t <= 79; ++t) {
			// The expansion reads words 0-15, so they must be loaded before this call.
			words[t] = rotateLeft(words[t - 3] ^ words[t - 8] ^ words[t - 14] ^ words[t - 16], 1);
		}

		// a,b,c,d,e==(0,1,2,3,4)
		int[] v = new int[5];

		// Initialize the variables with the state vector.
		for (int i = 0; i < 5; ++i) {
			v[i] = hashState[i];
		}

		for (int t = 0; t <= 19; ++t) {
			int temp = rotateLeft(v[0], 5) + choose(v[1], v[2], v[3]) + v[4] + words[t] + 0x5A827999;
			v[4] = v[3];
			v[3] = v[2];
			v[2] = rotateLeft(v[1], 30);
			v[1] = v[0];
			v[0] = temp;
		}

		for (int t = 20; t <= 39; ++t) {
			int temp = rotateLeft(v[0], 5) + parity(v[1], v[2], v[3]) + v[4] + words[t] + 0x6ED9EBA1;
			v[4] = v[3];
			v[3] = v[2];
			v[2] = rotateLeft(v[1], 30);
			v[1] = v[0];
			v[0] = temp;
		}

		for (int t = 40; t <= 59; ++t) {
			int temp = rotateLeft(v[0], 5) + majority(v[1], v[2], v[3]) + v[4] + words[t] + 0x8F1BBCDC;
			v[4] = v[3];
			v[3] = v[2];
			v[2] = rotateLeft(v[1], 30);
			v[1] = v[0];
			v[0] = temp;
		}

		for (int t = 60; t <= 79; ++t) {
			int temp = rotateLeft(v[0], 5) + parity(v[1], v[2], v[3]) + v[4] + words[t] + 0xCA62C1D6;
			v[4] = v[3];
			v[3] = v[2];
			v[2] = rotateLeft(v[1], 30);
			v[1] = v[0];
			v[0] = temp;
		}

		// Update the state vector
		for (int i = 0; i < 5; ++i) {
			// Addition wraps modulo 2^32, which is what the algorithm expects.
			hashState[i] += v[i];
		}

		// Words are cleared so no block data is left in the instance after the call.
		for (int i = 0; i < words.length; i++) {
			words[i] = 0;
		}
	}

	private int updateDigest(byte[] alignedPlaintext) {
		// Initialize the hash state with the initial state vector.
		System.arraycopy(initialState, 0, hashState, 0, initialState.length);

		byte[] messageBuffer = padMessage(alignedPlaintext);

		int totalDigestBlocks = messageBuffer.length / 64;

		// Execute the transform block for each 512 bits; it also updates
		// the state vector.
		for (int i = 0; i < totalDigestBlocks; i++) {
			// First, prepare 80 words for transform as required by the default
			// hash function.
			for (int j = 0; j < 16; ++j) {
				words[j] = readBigEndianInt(messageBuffer, i * 64 + j * 4);
			}
			// Execute the transform block for the prepared message block.
			transformBlock();
		}
		// hashState holds the updated digest after this point.
		return 20;
	}

	/**
	 * Returns 20 bytes, the five state words written big-endian.
	 */
	public byte[] digest(byte[] plainText) {
		this.updateDigest(plainText);

		byte[] digestData = new byte[20];

		for (int i = 0; i < hashState.length; ++i) {
			writeBigEndianInt(hashState[i], digestData, i * 4);
		}
		return digestData;
	}

	/**
	 * Output is 40 uppercase hex characters.
	 */
	public String digestToHex(byte[] input) {
		return bytesToHex(digest(input));
	}

}
