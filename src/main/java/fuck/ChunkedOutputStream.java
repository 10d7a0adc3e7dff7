/*
 * Wraps another stream and passes array writes on in slices of at most chunkSize bytes.
 * FilterOutputStream routes write(byte[]) here too, while single-byte writes go straight through.
 */
package fuck;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ChunkedOutputStream extends FilterOutputStream
{

    public static final int DEFAULT_CHUNK_SIZE = 4096;
    public final int chunkSize;

    public ChunkedOutputStream(OutputStream outputstream)
    {
        this(outputstream, DEFAULT_CHUNK_SIZE);
    }

    public ChunkedOutputStream(OutputStream outputstream, int size)
    {
        super(outputstream);
        // A size of zero would leave count at 0, and the loop below would never end.
        if(size <= 0)
        {
            throw new IllegalArgumentException();
        } else
        {
            chunkSize = size;
            return;
        }
    }

    // Hands the data to the wrapped stream in pieces of at most chunkSize bytes.
    @Override
    public void write(byte bytes[], int offset, int length)
        throws IOException
    {
        int count;
        // With length 10000 and chunkSize 4096, the wrapped stream gets 4096, 4096 and 1808 bytes.
        // A length of zero or less writes nothing.
        for(; length > 0; length -= count)
        {
            count = Math.min(length, chunkSize);
            out.write(bytes, offset, count);
            offset += count;
        }

    }
}
