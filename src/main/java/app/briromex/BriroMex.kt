/*
 * Reads the cached value from CacheManager, logs it, and casts it unchecked to a nullable list of
 * product beans.
 */
package app.briromex

import android.util.Log
import cache.CacheManager
import com.ralbenex.batterymanager.net.bean.ProductListModel

object BriroMex {

    fun getCache(): List<ProductListModel.DataBean>? {

        Log.d("UmengBriroMex", "blankj,getCache->" + CacheManager.instance().get())
        return CacheManager.instance().get() as List<ProductListModel.DataBean>?
    }
}
