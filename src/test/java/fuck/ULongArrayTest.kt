/*
 * Checks ULongArray with ULong.MAX_VALUE − 1, whose top bit is set, so the stored bits must read
 * back and be found by contains unchanged.
 */
package fuck

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ULongArrayTest {

    @Test
    fun holdsValuesAboveLongMax() {
        val big = ULong.MAX_VALUE - 1u
        val array = ULongArray(2)
        array[0] = 5u
        array[1] = big
        assertEquals(big, array[1])
        assertTrue(array.contains(big))
        assertFalse(array.contains(6u))
        assertTrue(array.containsAll(listOf(5uL, big)))
        @Suppress("UNCHECKED_CAST")
        assertFalse(array.containsAll(listOf<Any>(5uL, "5") as Collection<ULong>))
        val iterator = array.iterator()
        assertEquals(listOf(5uL, big), listOf(iterator.next(), iterator.next()))
        assertFalse(iterator.hasNext())
        try {
            iterator.next()
            throw AssertionError("iterated past the end")
        } catch (expected: NoSuchElementException) {
        }
    }
}
