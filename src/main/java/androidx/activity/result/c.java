package androidx.activity.result;

import com.ralbenex.batterymanager.bean.BaseModel;

/**
 * The app's network callback: util.ApiHelper.request calls A with the parsed model when the
 * backend answers success, v with the code and message otherwise. Both run on the main thread.
 */
public abstract class c {
    public abstract void A(BaseModel model);

    public void v(int code, String msg) {
    }
}
