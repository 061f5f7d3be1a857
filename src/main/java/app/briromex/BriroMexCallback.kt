/*
 * Handles the product-list API response. A non-empty list is serialized with Gson into a JSON file
 * under the app's external Downloads directory, stored in the in-memory cache under "umengVip",
 * and announced with a success event on the default EventBus. A null or empty response and any
 * failure are only logged.
 */
package app.briromex

import android.content.Context
import android.os.Environment
import android.util.Log
import util.ApiCallback
import cache.CacheManager
import com.ralbenex.batterymanager.bean.BaseModel
import com.ralbenex.batterymanager.data.StatusEnum
import com.ralbenex.batterymanager.data.UpdateVipEventBean
import com.ralbenex.batterymanager.net.bean.ProductListModel
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileWriter
import java.io.IOException

class BriroMexCallback(private val context: Context) : ApiCallback() {
    override fun onSuccess(data: BaseModel?) {
        val response = data as ProductListModel?
		Log.e("UmengBriroMex", "response====成功" + response?.data)
		val list = response?.data
		if (list != null && list.size > 0) {
			val gson = Gson()
			val json = gson.toJson(list)
			val dirPath =
					"${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/briroMex/"
			//file是创建的路径
			val file = File(dirPath, "umeng_vip_json_file.json")
			val newFile = File(dirPath)
			var isSuccess = true
			if (!newFile.exists()) {
				//判断父目录是否存在，不存在的话则创建
				try {
					//文件夹是mkdir，而文件是createNewFile
					newFile.mkdirs()
				} catch (e: Exception) {
					isSuccess = false
					e.printStackTrace()
				}
			}
			try {
				if (isSuccess) {
					// use closes the writer even if write throws, and each successful response
					// overwrites the previous file instead of appending to it.
					FileWriter(file).use { it.write(json) }
					Log.d("UmengBriroMex", "vip json文件创建/更新成功")
				} else {
					Log.d("UmengBriroMex", "vip json文件创建/更新失败")
				}
			} catch (e: IOException) {
				e.printStackTrace()
			}


			// The cache entry is stored even if the file write failed or was skipped, so the
			// in-memory copy does not depend on the disk copy.
			val entry = CacheManager.CacheEntry(-1L, list)
			CacheManager.instance().cache.put("umengVip", entry)
			EventBus.getDefault().post(UpdateVipEventBean(StatusEnum.SUCCESS))
        }

    }

    override fun onFailure(code: Int, message: String) {
        Log.e("UmengBriroMex", "response====失败" + message)
    }
}
