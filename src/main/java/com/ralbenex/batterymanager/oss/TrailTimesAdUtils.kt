/*
 * Fetches two remote JSON control files with OkHttp and keeps the results in MMKV stores, so the
 * values survive restarts. init either loads ad thresholds on the first run or, once they are
 * stored, lowers all four ad counters by one on a coroutine. It then always fetches the trial and
 * update file. That response seeds per-feature free-use counts only once, guarded by haveTry, and
 * posts a sticky EventBus update event when the installed version code is below the remote one.
 * Callers read and spend trial counts through the key-based helpers.
 */
package com.ralbenex.batterymanager.oss

import android.util.Log

import com.blankj.utilcode.util.AppUtils

import com.google.gson.Gson

import com.tencent.mmkv.MMKV

import org.greenrobot.eventbus.EventBus

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flow

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

//基础服务器OSS客户端
class TrailTimesAdUtils {

    companion object {

        var TAG = "TrailTimesAdUtils"
        private val appIdOSS = "aos-mobilephonenfc"
        /**
         * Each store is looked up by its ID on every access rather than held in a field;
         * "TrailTimes" holds the trial counts and the HaveTry flag.
         */
        val trailTimesMMKV: MMKV
            get() = MMKV.mmkvWithID("TrailTimes")
        val adControlMMKV: MMKV
            get() = MMKV.mmkvWithID("AdControl")
        val updateControlMMKV: MMKV
            get() = MMKV.mmkvWithID("UpdateControl")
        //ad
        fun init() {
            // After the thresholds have been stored, each init call decrements them instead of
            // fetching again, so the stored values act as countdowns across launches.
            if (!haveLoadAd) {
                initAdControl(appIdOSS)
            } else {
                getFlow(true)
            }
            initTraTimes(appIdOSS)
        }

        /**
         * Unlike init, this only fetches while the thresholds are not yet loaded, and it never
         * decrements.
         */
        fun initAD() {
            if (haveLoadAd) {

            } else {
                initAdControl(appIdOSS)
            }
        }

        private fun initAdControl(appId: String) {
            // The controls.host system property can override the host; ad thresholds live under
            // /ad/<appId>.json, while initTraTimes reads /<appId>.json.
            val url = "${System.getProperty("controls.host", "https://controls.oss-cn-hangzhou.aliyuncs.com")}/ad/${appId}.json"
            val client = OkHttpClient()
            val request: Request = Request.Builder()
                .url(url)
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.d(TAG, "try-onFailure=>" + e.message)
                    // getFlow(false) emits false, so collect skips the decrement and a failed
                    // fetch leaves the counters unchanged.
                    getFlow(false)// 使用协程执行 Flow
                }

                override fun onResponse(call: Call, response: Response) {
                    // An error status, or an answer without the four entries, fails like no answer.
                    if (!response.isSuccessful) return onFailure(call, IOException("HTTP ${response.code}"))
                    val result = response.body!!.string()
                    val data = Gson().fromJson(result, AdControl::class.java).data
                    if (data.size < 4) return onFailure(call, IOException("${data.size} ad entries"))
                    // Once haveLoadAd is set, later responses only log, and the stored countdowns
                    // are not reset.
                    if (!haveLoadAd) {
                        // The four entries come in the order OS, banner, interaction, flow.
                        OSStartUpTimes = data[0].minStartUpAd
                        bannerStartUpTimes = data[1].minStartUpAd
                        interactionStartUpTimes = data[2].minStartUpAd
                        flowStartUpTimes = data[3].minStartUpAd
                    }
                    haveLoadAd = true
                    Log.d(TAG, "ad-onResponse=>$data")
                    Log.d(TAG, "getOSStartUpTimes=>$OSStartUpTimes")
                    Log.d(
                        TAG,
                        "getBannerStartUpTimes=>$bannerStartUpTimes"
                    )
                    Log.d(TAG, "getInteractionStartUpTimes=>$interactionStartUpTimes")
                    Log.d(TAG, "getFlowStartUpTimes=>$flowStartUpTimes")
                }
            })
        }

        /**
         * The work runs on GlobalScope, so it happens asynchronously and outlives any caller; the
         * returned Job lets a caller wait for it. With true, each counter drops by one, for
         * example banner 3 becomes 2, and nothing stops the values from going below zero.
         */
        fun getFlow(flag: Boolean): Job { // 使用协程执行 Flow
            return GlobalScope.launch {
                flow {

                    emit(flag)
                }.collect { value ->
                    if (value) {
                        Log.d(TAG, "launch--2")
                        // Each decrement reads from MMKV and then writes back, and an unset key
                        // reads as 1, so decrementing it stores 0.
                        bannerStartUpTimes--
                        interactionStartUpTimes--
                        OSStartUpTimes--
                        flowStartUpTimes--
                    }
                }
            }
        }

        /**
         * Reads as 1 until a value has been stored.
         */
        var OSStartUpTimes: Int
            get() = adControlMMKV.decodeInt("OSStartUpTimes", 1)
            set(value) {
                adControlMMKV.encode("OSStartUpTimes", value)
            }
        var bannerStartUpTimes: Int
            get() = adControlMMKV.decodeInt("BannerStartUpTimes", 1)
            set(value) {
                adControlMMKV.encode("BannerStartUpTimes", value)
            }
        var interactionStartUpTimes: Int
            get() = adControlMMKV.decodeInt("InteractionStartUpTimes", 1)
            set(value) {
                adControlMMKV.encode("InteractionStartUpTimes", value)
            }
        var flowStartUpTimes: Int
            get() = adControlMMKV.decodeInt("FlowStartUpTimes", 1)
            set(value) {
                adControlMMKV.encode("FlowStartUpTimes", value)
            }
        /**
         * Persisted, so after the first successful ad fetch every later init decrements instead of
         * fetching.
         */
        var haveLoadAd: Boolean
            get() = adControlMMKV.decodeBool("HaveLoadAd", false)
            set(value) {
                adControlMMKV.encode("HaveLoadAd", value)
            }

        //subscription
        private fun initTraTimes(appId: String) {
            // Same host override as the ad fetch; this file carries both the trial counts and the
            // update information.
            val url = "${System.getProperty("controls.host", "https://controls.oss-cn-hangzhou.aliyuncs.com")}/${appId}.json"
            val client = OkHttpClient()
            val request: Request = Request.Builder()
                .url(url)
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.d(TAG, "try-onFailure=>" + e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    val result = response.body!!.string()
                    val controls = Gson().fromJson(result, TrailTimes::class.java).controls
                    Log.d(TAG, "try-onResponse=>$controls")
                    //Subscription
                    if (controls.updateTrail) {
                        if (!haveTry) {
                            setFunctionTrailTimes(
                                "saveCountView",
                                controls.freeTrailTimes.saveCountView
                            )
                            setFunctionTrailTimes(
                                "saveCountRead",
                                controls.freeTrailTimes.saveCountRead
                            )
                            setFunctionTrailTimes(
                                "saveCountWrite",
                                controls.freeTrailTimes.saveCountWrite
                            )
                        }
                    }
                    haveTry = true
                    Log.d(
                        TAG,
                        "saveCount=>${getFunctionTrailTimes("saveCount")}"
                    )
                    //Update
                    var forceUpdate1 = if (controls.forceUpdate) {
                        // versionCode_umeng is parsed with toInt(), so a non-numeric value throws
                        // here. For example, installed 10 against remote "12" gives a forced
                        // update.
                        val currentVersionCode = AppUtils.getAppVersionCode()
                        currentVersionCode < controls.updateInformation.versionCode_umeng.toInt()
                    } else {
                        false
                    }
                    if (forceUpdate1) {
                        Log.d(TAG, "forceUpdate=>${controls.forceUpdate}")
                        // Sticky, so subscribers that register after this callback still receive
                        // the event; the event carries versionCode_huawei, not the code used in
                        // the comparison.
                        EventBus.getDefault().postSticky(
                            UpdateMessageEventBean(
                                versionCode = controls.updateInformation.versionCode_huawei,
                                versionName = controls.updateInformation.versionName,
                                updateMessage = controls.updateInformation.msgOfUpdate,
                                size = controls.updateInformation.size
                            )
                        )
                    }
                }
            })
        }

        fun setFunctionTrailTimes(key: String, num: Int) {
            trailTimesMMKV.encode(key, num)
        }

        /**
         * The read and the write are separate, not atomic. A missing key starts from 2, so the
         * first decline stores 1.
         */
        fun setFunctionTrailTimesDeclineOne(key: String) {
            val currentValue = getFunctionTrailTimes(key)
            trailTimesMMKV.encode(key, currentValue - 1)
        }

        fun getFunctionTrailTimes(key: String): Int {
            // Every feature gets 2 uses until a count has been stored for its key.
            return trailTimesMMKV.decodeInt(key, 2)
        }

        fun getFunctionTrailTimesBoolean(key: String): Boolean {
            // True while uses remain; 0 or a negative count means the trial is spent.
            return getFunctionTrailTimes(key) > 0
        }

        var haveTry: Boolean
            get() = trailTimesMMKV.decodeBool("HaveTry", false)
            set(value) {
                trailTimesMMKV.encode("HaveTry", value)
            }
        //update
        var forceUpdate: Boolean
            get() = updateControlMMKV.decodeBool("ForceUpdate", false)
            set(value) {
                updateControlMMKV.encode("ForceUpdate", value)
            }

    }

}
