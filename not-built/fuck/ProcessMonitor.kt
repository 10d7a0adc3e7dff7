package fuck

import android.content.Context
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Detects the type of the current process and notifies the registered listeners about it.
 */
object ProcessMonitor {
  /**
   * Not synchronized. Adding or clearing listeners while a loop runs throws, and that exception is
   * caught and logged.
   */
  internal val listeners = LinkedList<Listener>()
  var processType = AppConstants.ProcessConstants.ProcessType.typeOne()
  /**
   * True means detection is still pending; getAndSet(false) lets only the first call run it.
   */
  private val initialized = AtomicBoolean(true)

  /**
   * Stays empty until detection finds a process name, which is then stored here rather than the
   * package name.
   */
  var currentPackage: String? = ""

  /**
   * Detects the current process type (only on the first call) and notifies
   * the listeners of the detected type.
   * @param context the context used to detect the process
   */
  fun initialize(context: Context?) {
    try {
      // The lock makes a concurrent second caller wait until processType has been assigned.
      synchronized(initialized) {
        if (initialized.getAndSet(false)) {
          processType = detectProcessType(context)
        }
      }

      AppLog.debug("Current process type -> $processType")

      // Listeners are notified on every call, not just the first.
      if (isTypeOne()) {
        for (listener in listeners) {
          listener.onTypeOneProcess(currentPackage)
        }
      } else if (isTypeTwo()) {
        for (listener in listeners) {
          listener.onTypeTwoProcess(currentPackage)
        }
      } else if (isTypeThree()) {
        for (listener in listeners) {
          listener.onTypeThreeProcess(currentPackage)
        }
      }
    } catch (e: Exception) {
      AppLog.error(e)
    }
  }

  /**
   * Returns true if the current process was detected as the first process type.
   */
  fun isTypeOne() = processType == AppConstants.ProcessConstants.ProcessType.typeOne()

  /**
   * Returns true if the current process was detected as the second process type.
   */
  fun isTypeTwo() = processType == AppConstants.ProcessConstants.ProcessType.typeTwo()

  /**
   * Returns true if the current process was detected as the third process type.
   */
  fun isTypeThree() = processType == AppConstants.ProcessConstants.ProcessType.typeThree()

  /**
   * Add a listener that will receive the process type callbacks.
   * @param listener  the listener, null is ignored
   */
  fun addListener(listener: Listener?) {
    if (listener != null) {
      listeners.add(listener)
    }
  }

  /**
   * Removes all registered listeners.
   */
  fun clearListeners() {
    listeners.clear()
  }

  /**
   * Returns true if any registered listener matches the given package.
   * @param strPkg the package to check
   * @return true if a listener matches the package
   */
  fun isPackageHandled(strPkg: String?): Boolean {
    // If a listener throws, the loop stops and the method returns false.
    try {
      for (listener in listeners) {
        if (listener.matchesPackage(strPkg)) {
          return true
        }
      }
    } catch (e: Exception) {
      AppLog.error(e)
    }

    return false
  }

  // Compares the current process name with the package name and its known process suffixes
  fun detectProcessType(context: Context?): Int {
    var type = AppConstants.ProcessConstants.ProcessType.typeOne()

    val pkg = ProcessUtils.getProcessName(context)
    if (pkg != null) {
      currentPackage = pkg

      // Matches by containment, not equality. A null context or an unrelated process name leaves
      // typeOne.
      if (context != null && pkg.contains(context.packageName)) {
        type = AppConstants.ProcessConstants.ProcessType.typeOne()
        val b = context.packageName + AppConstants.ProcessConstants.ProcessSuffix.typeTwoSuffix()
        val c = context.packageName + AppConstants.ProcessConstants.ProcessSuffix.typeThreeSuffix()

        // typeTwo is checked first, so a name containing both suffixed forms counts as typeTwo.
        if (pkg.contains(b)) {
          type = AppConstants.ProcessConstants.ProcessType.typeTwo()
        } else if (pkg.contains(c)) {
          type = AppConstants.ProcessConstants.ProcessType.typeThree()
        }
      }
    }

    return type
  }

  /**
   * Listener that receives a callback for the detected process type.
   */
  interface Listener {
    /**
     * Called to check if this package matches this listener
     * @param strPkg the package name to check
     * @return true if this package applies to this listener
     */
    fun matchesPackage(strPkg: String?): Boolean

    fun onTypeOneProcess(name:String?)
    fun onTypeTwoProcess(name:String?)
    fun onTypeThreeProcess(name:String?)

  }
}
