/*
 * Tests the CNAME lookup's input guard and its DNS wire format: the query a resolver builds and
 * how it reads a name from an answer.
 */
package g00;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The CNAME lookup: no URL or host means no answer; the query asks recursively for the host's CNAME record. */
@RunWith(RobolectricTestRunner.class)
public class CnameLookupTest {

    @Test
    public void answersNothingWithoutAHost() {
        // Empty, host-less and file URLs all yield the empty string instead of a query.
        assertEquals("", CnameLookup.lookup("", "127.0.0.1"));
        assertEquals("", CnameLookup.lookup("no url", "127.0.0.1"));
        assertEquals("", CnameLookup.lookup("file:///tmp/x", "127.0.0.1"));
    }

    @Test
    public void buildsARecursiveCnameQueryAndReadsTheAnswersName() {
        DnsResolver resolver = new DnsResolver("m.example.com", "127.0.0.1");
        byte[] query = resolver.buildQuery("m.example.com", (short) 5);
        byte[] name = {1, 'm', 7, 'e', 'x', 'a', 'm', 'p', 'l', 'e', 3, 'c', 'o', 'm', 0};
        // A DNS message is a 12-byte header, then the question name as length-prefixed labels
        // ending in a zero byte, then two bytes each for type and class.
        assertEquals(12 + name.length + 4, query.length);
        // Byte 5 is the low byte of the header's question count.
        assertEquals(1, query[5]); // one question
        assertArrayEquals(name, Arrays.copyOfRange(query, 12, 12 + name.length));
        // Type 5 is CNAME and class 1 is Internet, both big-endian.
        assertArrayEquals(new byte[]{0, 5, 0, 1}, Arrays.copyOfRange(query, query.length - 4, query.length));

        // Labels of 3 and 2 bytes are read back joined by a dot, giving "cdn.na".
        resolver.parseName(new String(new byte[]{3, 'c', 'd', 'n', 2, 'n', 'a'}));
        assertEquals("cdn.na", resolver.getResult());
    }
}
