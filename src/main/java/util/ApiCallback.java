/*
 * Subclasses must handle success, while failure does nothing by default, so callers that ignore
 * errors override only onSuccess.
 */
package util;

import com.ralbenex.batterymanager.bean.BaseModel;

/**
 * The app's network callback: util.ApiHelper.request calls onSuccess with the parsed model when the
 * backend answers success, onFailure with the code and message otherwise. Both run on the main thread.
 */
public abstract class ApiCallback {
    public abstract void onSuccess(BaseModel model);

    public void onFailure(int code, String msg) {
    }
}
