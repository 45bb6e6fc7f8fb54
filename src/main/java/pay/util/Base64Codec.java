/*
 * Wraps the JDK Base64 codecs behind shared stateless instances. Encoding uses the basic encoder,
 * giving one unbroken ASCII line. Decoding uses the MIME decoder, which skips line breaks and
 * other characters outside the Base64 alphabet, so wrapped key text decodes.
 */
package pay.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 for the RSA helpers: the encoder gives text, the decoder takes the text's bytes.
 */
public final class Base64Codec {
    private static final Encoder ENCODER = new Encoder();
    private static final Decoder DECODER = new Decoder();

    private Base64Codec() {
    }

    public static Encoder getEncoder() {
        return ENCODER;
    }

    public static Decoder getDecoder() {
        return DECODER;
    }

    public static final class Encoder {
        public String encode(byte[] data) {
            return new String(Base64.getEncoder().encode(data), StandardCharsets.US_ASCII);
        }
    }

    public static final class Decoder {
        public byte[] decode(byte[] text) {
            return Base64.getMimeDecoder().decode(text);
        }
    }
}
