/*
 * Holds the update details sent as a sticky forced-update event.
 */
package com.ralbenex.batterymanager.oss

data class UpdateMessageEventBean(
    val versionCode: String,
    val versionName: String,
    val updateMessage: String,
    val size: String,
)
