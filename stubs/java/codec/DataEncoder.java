// Stand-in for codec.DataEncoder, the encoder the handwriting-signature kit uses for a signature's
// track data (not served on any registry): Base64 of the text's UTF-8 bytes, on one line.
package codec;

import java.nio.charset.StandardCharsets;

public class DataEncoder {

	public static String encode(String data) {
		if (data == null) {
			return null;
		}
		return java.util.Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8));
	}
}
