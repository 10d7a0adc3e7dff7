/*
 * Subclasses supply only nextULong; the final next delegates to it, so both calls yield the same
 * values.
 */
package fuck

/**
 * An iterator over ULong values that hands them out without boxing through nextULong.
 */
public abstract class ULongIterator : Iterator<ULong> {
    final override fun next(): ULong = nextULong()

    public abstract fun nextULong(): ULong
}
