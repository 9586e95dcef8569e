/*
 * Stand-in for the old JDK's sun.misc.BASE64Encoder, which later JDKs and Android no longer
 * have. Only encode(byte[]) is used. It writes standard Base64 in lines of 76 characters (57
 * input bytes), putting "\n" after every full line, as the old class did.
 */
package sun.misc;

public class BASE64Encoder {
	private static final char[] ALPHABET =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
	private static final int BYTES_PER_LINE = 57;

	public String encode(byte[] data) {
		StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4 + data.length / BYTES_PER_LINE + 1);
		for (int line = 0; line < data.length; line += BYTES_PER_LINE) {
			int end = Math.min(line + BYTES_PER_LINE, data.length);
			for (int i = line; i < end; i += 3) {
				int n = end - i;
				int b0 = data[i] & 0xff;
				int b1 = n > 1 ? data[i + 1] & 0xff : 0;
				int b2 = n > 2 ? data[i + 2] & 0xff : 0;
				sb.append(ALPHABET[b0 >>> 2]);
				sb.append(ALPHABET[((b0 << 4) | (b1 >>> 4)) & 0x3f]);
				sb.append(n > 1 ? ALPHABET[((b1 << 2) | (b2 >>> 6)) & 0x3f] : '=');
				sb.append(n > 2 ? ALPHABET[b2 & 0x3f] : '=');
			}
			if (end - line == BYTES_PER_LINE) {
				sb.append('\n');
			}
		}
		return sb.toString();
	}
}
