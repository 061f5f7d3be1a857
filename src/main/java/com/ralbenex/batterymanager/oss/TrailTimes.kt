/*
 * Nested data holders for the trial and update config. Every property defaults to false, zero or
 * an empty string, so a TrailTimes built with no arguments means no free uses and neither an
 * update trial nor a forced update.
 */
package com.ralbenex.batterymanager.oss

/**
 * The remote trial and update config.
 */
data class TrailTimes(val controls: Controls = Controls()) {
    data class Controls(
        val updateTrail: Boolean = false,
        val freeTrailTimes: FreeTrailTimes = FreeTrailTimes(),
        val forceUpdate: Boolean = false,
        val updateInformation: UpdateInformation = UpdateInformation(),
    )

    /**
     * One count per feature; saveCountRead matches the key that ReadCardActivity checks and
     * decrements.
     */
    data class FreeTrailTimes(val saveCountView: Int = 0, val saveCountRead: Int = 0, val saveCountWrite: Int = 0)

    data class UpdateInformation(
        val versionCode_umeng: String = "",
        val versionCode_huawei: String = "",
        val versionName: String = "",
        val msgOfUpdate: String = "",
        val size: String = "",
    )
}
