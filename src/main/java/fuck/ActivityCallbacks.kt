/*
 * Extends the platform activity lifecycle callbacks with two string-pair callbacks and an activity
 * check.
 */
package fuck

import android.app.Activity
import android.app.Application

interface ActivityCallbacks : Application.ActivityLifecycleCallbacks {

  fun onCallbackA(plus: String?, fragment: String?)

  fun onCallbackB(plus: String?, fragment: String?)

  fun checkActivity(activity: Activity?): Boolean?

}
