/*
 * Checks that Sm3Digest.digest returns the upper-case hex hash expected for two fixed ASCII
 * messages.
 */
package app.nfc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import app.nfc.reader.Sm3Digest;

/** The NFC reader's SM3 hash against the standard's sample messages (one block and two blocks). */
public class Sm3DigestTest {

    @Test
    public void digestMatchesTheStandardSamples() {
        assertEquals("66C7F0F462EEEDD9D1F2D46BDC10E4E24167C4875CF2F7A2297DA02B8F4BA8E0",
                Sm3Digest.digest("abc".getBytes(StandardCharsets.US_ASCII)));
        StringBuilder sixtyFour = new StringBuilder();
        // Sixteen copies of "abcd" make a message of 16 × 4 = 64 bytes.
        for (int i = 0; i < 16; i++) {
            sixtyFour.append("abcd");
        }
        assertEquals("DEBE9FF92275B8A138604889C18E5A4D6FDB70E5387E5765293DCBA39C0C5732",
                Sm3Digest.digest(sixtyFour.toString().getBytes(StandardCharsets.US_ASCII)));
    }
}
