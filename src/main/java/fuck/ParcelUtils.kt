package fuck

import android.os.Parcel
import android.os.Parcelable

/**
 * Helper class to pass a Parcelable through a Parcel
 */
object ParcelUtils {
  /**
   * Marshall a Parcelable into a byte array.
   * @param input the parcelable object
   * @return a byte array representing the input Parcelable, or null if marshalling failed
   */
  fun marshall(input: Parcelable): ByteArray? {
    // Any exception while writing is swallowed and leaves this null, so null means marshalling
    // failed.
    var marshalled: ByteArray? = null
    var parcel: Parcel? = null
    try {
      parcel = Parcel.obtain()
      parcel.writeParcelable(input, 0)
      marshalled = parcel.marshall()
    } catch (ignored: Exception) {
    } finally {
      parcel?.recycle()
    }

    return marshalled
  }


  /**
   * Copies a Parcelable by writing it to a Parcel and reading it back.
   * @param input the parcelable object
   * @return the Parcelable read back from the Parcel
   */
  fun <T> unmarshall(input: Parcelable): T? {
    var unmarshalled: Parcelable? = null
    var parcel: Parcel? = null
    try {
      parcel = Parcel.obtain()
      parcel.writeParcelable(input, 0)
      // Rewind first; otherwise reading starts at the end of the written data.
      parcel.setDataPosition(0)
      // The input's own class loader is needed to resolve its class when reading back.
      unmarshalled = parcel.readParcelable(input.javaClass.classLoader)
    } finally {
      parcel?.recycle()
    }

    // Unchecked cast, and exceptions propagate here: a mismatched T fails where the caller uses
    // the result.
    return unmarshalled as T
  }
}
