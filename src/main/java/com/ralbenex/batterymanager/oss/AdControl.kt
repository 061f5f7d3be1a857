/*
 * Data holders for the ad config; every property has a default, so either class can be built with
 * no arguments.
 */
package com.ralbenex.batterymanager.oss

/**
 * The remote ad config: one entry each for OS, banner, interaction and flow ads, in that order.
 */
data class AdControl(val data: List<AdEntry> = emptyList()) {
    data class AdEntry(val minStartUpAd: Int = 0)
}
