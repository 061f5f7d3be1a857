/*
 * Requests several runtime permissions through the Activity Result API, using the same action and
 * extra names as the AndroidX permission request, and turns the reply into a map from permission
 * name to a granted flag.
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract

class MultiplePermissionsContract : ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent =
        Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A non-OK result code, a missing intent, or a missing extra each yield an empty map, not
        // an all-denied map.
        return if (resultCode != Activity.RESULT_OK) emptyMap<String, Boolean>()
        else when {
            intent == null -> emptyMap()
            else -> {
                val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
                val permissionsGrants = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
                when {
                    permissionsGrants == null || permissions == null -> emptyMap()
                    else -> {
                        // Names [A, B] with results [0, -1] give {A=true, B=false}. zip stops at
                        // the shorter array, and a duplicated name keeps its last value.
                        val grantState = permissionsGrants.map { it == PackageManager.PERMISSION_GRANTED }
                        permissions.filterNotNull().zip(grantState).toMap()
                    }
                }
            }
        }
    }
}
