/*
 * Computes the 32-bit XXHash of a byte stream that arrives in pieces. update buffers input until
 * 16 bytes are available, and processStripe folds each 16-byte stripe into four accumulators.
 * digest mixes the accumulators, the total length and the buffered tail into the result without
 * changing any state, so it can be called mid-stream. reset restores the seeded accumulators and
 * must be called before hashing a new stream with the same instance.
 */
package fuck;

/**
 * Streaming XXHash32 implementation.
 */
public class XxHash32 {

    // constants of calculation
    private static final int PRIME32_1 = -1640531535;
    private static final int PRIME32_2 = -2048144777;
    private static final int PRIME32_3 = -1028477379;
    private static final int PRIME32_4 = 668265263;
    private static final int PRIME32_5 = 374761393;
    public final byte[] oneByte = new byte[1];
    public final int[] accumulators = new int[4];
    /**
     * Holds the pending bytes that do not yet form a stripe; after update returns it holds at most
     * 15, counted by bufferLength.
     */
    public final byte[] buffer = new byte[16];
    public final int seed;
    /**
     * Counts every byte passed to update; digest adds it to the hash and uses it to tell whether
     * any stripe was folded.
     */
    public int totalLength;
    public int bufferLength;
    public XxHash32() {
        this(0);
    }

    public XxHash32(int seed) {
        this.seed = seed;
        reset();
    }

    /**
     * Places the first byte in the lowest position, so the bytes 0x01, 0x02 read as 0x0201.
     */
    public static long readLittleEndian(byte[] b, int offset, int bytes) {
        if (bytes > 8) {
            throw new IllegalArgumentException("can't read more than eight bytes into a long value");
        }
        long l = 0;
        for (int i = 0; i < bytes; i++) {
            l |= (b[offset + i] & 0xffL) << (8 * i);
        }
        return l;
    }

    public static int readIntLittleEndian(byte[] b, int offset) {
        return (int) (readLittleEndian(b, offset, 4) & 0xffff_ffffL);
    }

    public long digest() {
        int hash;
        // At least one stripe has been folded, so the four lanes are merged with different
        // rotations.
        if (totalLength >= 16) {
            hash = Integer.rotateLeft(accumulators[0], 1)
                    + Integer.rotateLeft(accumulators[1], 7)
                    + Integer.rotateLeft(accumulators[2], 12)
                    + Integer.rotateLeft(accumulators[3], 18);
        } else { // accumulators[2] holds the seed
            hash = accumulators[2] + PRIME32_5;
        }

        hash += totalLength;

        int offset = 0;
        int remaining = bufferLength;

        // The buffered tail is always shorter than 16 bytes: whole 4-byte words are mixed first,
        // then single bytes, so a 7-byte tail gives one word and three bytes.
        while (remaining >= 4) {
            hash += readIntLittleEndian(buffer, offset) * PRIME32_3;
            hash = Integer.rotateLeft(hash, 17) * PRIME32_4;
            offset += 4;
            remaining -= 4;
        }
        while (remaining != 0) {
            hash += ((buffer[offset]) & 0xff) * PRIME32_5;
            hash = Integer.rotateLeft(hash, 11) * PRIME32_1;
            remaining--;
            offset++;
        }

        // Final shift, xor and multiply mixing; the mask then returns the int as an unsigned value
        // in a long.
        hash ^= hash >>> 15;
        hash *= PRIME32_2;
        hash ^= hash >>> 13;
        hash *= PRIME32_3;
        hash ^= hash >>> 16;

        return hash & 0xffff_ffffL;
    }

    public final void processStripe(byte[] buf, int offset) {
        int j0 = offset;
        int j1 = j0 + 4;
        int j2 = j1 + 4;
        int j3 = j2 + 4;

        int v0 = accumulators[0];
        int v1 = accumulators[1];
        int v2 = accumulators[2];
        int v3 = accumulators[3];

        v0 += readIntLittleEndian(buf, j0) * PRIME32_2;
        v0 = Integer.rotateLeft(v0, 13);
        v0 *= PRIME32_1;

        v1 += readIntLittleEndian(buf, j1) * PRIME32_2;
        v1 = Integer.rotateLeft(v1, 13);
        v1 *= PRIME32_1;

        v2 += readIntLittleEndian(buf, j2) * PRIME32_2;
        v2 = Integer.rotateLeft(v2, 13);
        v2 *= PRIME32_1;

        v3 += readIntLittleEndian(buf, j3) * PRIME32_2;
        v3 = Integer.rotateLeft(v3, 13);
        v3 *= PRIME32_1;

        accumulators[0] = v0;
        accumulators[1] = v1;
        accumulators[2] = v2;
        accumulators[3] = v3;
        // This is what empties the internal buffer after update flushes its topped-up partial
        // stripe.
        bufferLength = 0;
    }

    public void update(byte[] buf, int offset, int length) {
        if (length <= 0) return;
        totalLength += length;
        int localOffset = offset;
        int end = offset + length;

        // Fewer than 16 bytes exist in total, so nothing can be folded yet.
        if ((bufferLength + length) < 16) {
            // just add to buffer
            System.arraycopy(buf, localOffset, buffer, bufferLength, length);
            bufferLength += length;
            return;
        }

        // Completes the partial stripe first. With 10 bytes buffered and 20 new ones, 6 fill the
        // buffer, no full stripe remains after that, and the last 14 become the new buffer.
        if (bufferLength > 0) {
            int spaceInBuffer = 16 - bufferLength;
            System.arraycopy(buf, localOffset, buffer, bufferLength, spaceInBuffer);
            processStripe(buffer, 0);
            localOffset += spaceInBuffer;
        }

        final int limit = end - 16;
        // Folds stripes straight from the caller's array as long as 16 bytes remain.
        while (localOffset <= limit) {
            processStripe(buf, localOffset);
            localOffset += 16;
        }
        if (localOffset < end) {
            // copy remaining to buffer
            bufferLength = end - localOffset;
            System.arraycopy(buf, localOffset, buffer, 0, bufferLength);
        }
    }

    public final void reset() {
        // processStripe is the only other writer of the lanes, so while totalLength is under 16,
        // digest can still read lane 2 as the seed.
        accumulators[0] = seed + PRIME32_1 + PRIME32_2;
        accumulators[1] = seed + PRIME32_2;
        accumulators[2] = seed;
        accumulators[3] = seed - PRIME32_1;
        totalLength = 0;
        bufferLength = 0;
    }

}
