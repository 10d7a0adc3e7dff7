/*
 * Checks three helpers against known results: XxHash32 fed whole or in pieces, ChunkedOutputStream
 * splitting one large write, and ParcelUtils turning a Parcelable into bytes and into a separate
 * copy. No state is shared between tests.
 */
package fuck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Intent;
import android.os.Parcel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelperClassesTest {

    /**
     * Feeds one hasher consecutive slices of at most piece bytes, so 17 bytes with piece 5 go in
     * as 5, 5, 5 and 2. A piece of 0 would never advance offset.
     */
    private static long xxHash(String text, int piece) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        XxHash32 hash = new XxHash32();
        for (int offset = 0; offset < bytes.length; offset += piece) {
            hash.update(bytes, offset, Math.min(piece, bytes.length - offset));
        }
        return hash.digest();
    }

    @Test
    public void xxHash32MatchesTheReferenceBelowAtAndAboveOneStripe() {
        // Values from the reference implementation (xxhsum -H32), seed 0.
        String[][] cases = {
                {"", "02cc5d05"},
                {"abc", "32d153ff"},
                {"0123456789abcde", "1dbdfa0f"},
                {"0123456789abcdef", "c2c45b69"},
                {"0123456789abcdef0", "aa9118bd"},
                {"The quick brown fox jumps over the lazy dog, again and again and again.", "2596a2d3"},
        };
        for (String[] c : cases) {
            long expected = Long.parseLong(c[1], 16);
            // Lengths 15, 16 and 17 sit below, at and above one 16-byte stripe. Math.max gives the
            // empty string a piece of 1.
            assertEquals(c[0], expected, xxHash(c[0], Math.max(1, c[0].length())));
            // Five-byte pieces straddle stripe boundaries, so partial input has to carry over
            // between update calls.
            assertEquals(c[0], expected, xxHash(c[0], 5));
        }
        // reset must drop the first abc, so the digest equals that of a fresh hasher.
        XxHash32 reused = new XxHash32();
        byte[] abc = "abc".getBytes(StandardCharsets.US_ASCII);
        reused.update(abc, 0, 3);
        reused.reset();
        reused.update(abc, 0, 3);
        assertEquals(0x32d153ffL, reused.digest());
    }

    @Test
    public void chunkedOutputStreamWritesInPiecesAndRefusesSizeZero() throws IOException {
        List<Integer> pieces = new ArrayList<>();
        ByteArrayOutputStream sink = new ByteArrayOutputStream() {
            @Override
            public synchronized void write(byte[] b, int off, int len) {
                pieces.add(len);
                super.write(b, off, len);
            }
        };
        byte[] data = new byte[10000];
        Arrays.fill(data, (byte) 7);
        new ChunkedOutputStream(sink, 4096).write(data, 0, data.length);
        // 10000 bytes with size 4096 must arrive as 4096, 4096 and 10000 − 8192 = 1808, in that
        // order.
        assertEquals(Arrays.asList(4096, 4096, 1808), pieces);
        assertArrayEquals(data, sink.toByteArray());
        try {
            new ChunkedOutputStream(OutputStream.nullOutputStream(), 0);
            throw new AssertionError("size 0 accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void parcelUtilsMarshallsAndCopiesAParcelable() {
        Intent original = new Intent("fuck.ACTION").putExtra("key", "value");
        byte[] bytes = ParcelUtils.INSTANCE.marshall(original);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end of the data, so it is rewound before reading.
        parcel.setDataPosition(0);
        Intent read = parcel.readParcelable(Intent.class.getClassLoader());
        parcel.recycle();
        assertEquals("value", read.getStringExtra("key"));

        // This unmarshall takes the object itself and must return a different Intent carrying the
        // same action and extra.
        Intent copy = ParcelUtils.INSTANCE.unmarshall(original);
        assertNotSame(original, copy);
        assertEquals("fuck.ACTION", copy.getAction());
        assertEquals("value", copy.getStringExtra("key"));
    }
}
