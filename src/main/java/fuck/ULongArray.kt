/*
 * Wraps a LongArray as a collection of unsigned 64-bit values, reinterpreting each element's bits
 * on every read and write.
 */
package fuck

import java.util.NoSuchElementException

@JvmInline
@SinceKotlin("1.3")
public value class ULongArray
@PublishedApi
internal constructor(
    @PublishedApi
    internal val storage: LongArray
) : Collection<ULong> {

    public constructor(size: Int) : this(LongArray(size))

    public override val size: Int get() = storage.size

    public override fun contains(element: ULong): Boolean {
        return storage.contains(element.toLong())
    }

    public override fun containsAll(elements: Collection<ULong>): Boolean {
        // The cast lets elements of any runtime type be checked, so any non-ULong entry makes the
        // result false, and an empty collection gives true.
        return (elements as Collection<Any?>).all { it is ULong && storage.contains(it.toLong()) }
    }

    public override fun isEmpty(): Boolean = storage.isEmpty()

    public override fun iterator(): Iterator<ULong> = ArrayIterator(storage)

    public operator fun get(index: Int): ULong = storage[index].toULong()

    public operator fun set(index: Int, value: ULong) {
        storage[index] = value.toLong()
    }

    internal class ArrayIterator(private val array: LongArray) : ULongIterator() {
        private var index = 0
        override fun hasNext() = index < array.size
        /**
         * Once every element has been returned, this throws NoSuchElementException carrying the
         * index.
         */
        override fun nextULong() = if (index < array.size) array[index++].toULong() else throw NoSuchElementException(index.toString())
    }

}
