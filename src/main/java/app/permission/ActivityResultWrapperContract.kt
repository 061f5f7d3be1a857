package app.permission

import android.content.Intent
import androidx.activity.result.a_2
import androidx.activity.result.c

class ActivityResultWrapperContract : c() {
    /**
     * The result code is passed through unchecked, so cancelled results reach callers too.
     */
    override fun B(intent: Intent?, resultCode: Int): Any {
        return a_2(intent, resultCode)
    }
}
