package fuck

/**
 * Source of elements together with a way to get the key of each element.
 */
@SinceKotlin("1.1")
public interface Keyed<out T, out K> {
    /**
     * Returns the key of the given element.
     *
     * @param element the element whose key value should be returned.
     * @return key of the element.
     */
    public fun key(element: @UnsafeVariance T): K

    /**
     * Returns an iterator over the source elements.
     *
     * @return iterator of the source elements.
     */
    public operator fun iterator(): Iterator<T>
}
