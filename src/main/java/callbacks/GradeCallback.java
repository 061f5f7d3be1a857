/*
 * OkHttp callback for the rating switch request. onResponse parses the body with Gson into
 * CommentData and, only when data.main.open is TRUE, shows a rate-us dialog on the UI thread and
 * records gradeShow. A failed request is ignored, so no dialog appears and nothing is written.
 */
package callbacks;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.fullstack.mobilephonenfc.R;
import com.google.gson.Gson;
import com.ralbenex.batterymanager.MainActivity;
import com.ralbenex.batterymanager.bean.CommentData;
import com.tencent.mmkv.MMKV;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The rating switch: when it is open, asks the user for a rating once and stores gradeShow.
 */
public final class GradeCallback implements Callback {
    public final MainActivity activity;

    public GradeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        CommentData commentData = new Gson().fromJson(response.body().string(), CommentData.class);
        // Every level is null-checked because any of them can be missing from the JSON, and
        // Boolean.TRUE.equals treats a null open as closed.
        if (commentData == null || commentData.getData() == null || commentData.getData().getMain() == null
                || !Boolean.TRUE.equals(commentData.getData().getMain().getOpen())) {
            return;
        }
        // OkHttp calls onResponse on a background thread, so the dialog is built through
        // runOnUiThread.
        activity.runOnUiThread(() -> {
            new AlertDialog.Builder(activity).setMessage(R.string.RateUs).setPositiveButton(android.R.string.ok, (dialog, which) -> {
                try {
                    // With no app to handle the market link, the exception is swallowed and the
                    // tap only closes the dialog.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException ignored) {
                }
            }).setNegativeButton(android.R.string.cancel, null).show();
            // Written when the dialog appears rather than when the user answers, so pressing
            // cancel still counts as shown.
            MMKV.mmkvWithID("Permanent").putBoolean("gradeShow", true);
        });
    }
}
