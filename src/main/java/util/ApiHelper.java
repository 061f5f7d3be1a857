/*
 * Wraps Retrofit calls so that callers get one success or one failure per request, posted to the
 * main thread. It also shows short toasts on the application context and makes request signatures.
 */
package util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralbenex.batterymanager.BaseApp;
import com.ralbenex.batterymanager.bean.BaseModel;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ApiHelper {
    /**
     * The backend's code for success.
     */
    public static final int SUCCESS = 200;

    /**
     * One handler, created with the class, serves every request, so callbacks land on the main
     * thread whichever thread Retrofit uses.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String message) {
        Toast.makeText(BaseApp.instance, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs the call; onSuccess gets the model when its code says success, onFailure gets the code and message of
     * a refusal, of an HTTP error (with the error body as message) or of a failed connection (-1).
     */
    public static <T extends BaseModel> void request(Call<T> call, ApiCallback callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                T body = response.body();
                // A parsed body still needs the backend's own code: a body with code 500 goes to
                // onFailure(500, msg) even though HTTP succeeded.
                if (body != null && body.code == SUCCESS) {
                    mainHandler.post(() -> callback.onSuccess(body));
                } else if (body != null) {
                    mainHandler.post(() -> callback.onFailure(body.code, body.msg));
                } else {
                    // With no body, the message starts as the HTTP reason phrase and is replaced
                    // by the error body text if there is one. A failed read keeps the phrase.
                    String message = response.message();
                    try {
                        if (response.errorBody() != null) {
                            message = response.errorBody().string();
                        }
                    } catch (IOException ignored) {
                    }
                    // The lambda needs an effectively final copy of message.
                    String error = message;
                    mainHandler.post(() -> callback.onFailure(response.code(), error));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // -1 marks a transport failure, and String.valueOf turns a null message into the
                // text "null".
                mainHandler.post(() -> callback.onFailure(-1, String.valueOf(t.getMessage())));
            }
        });
    }

    /**
     * The signature the backend checks: lowercase hex SHA-256 of the text.
     */
    public static String sign(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x on each of the 32 digest bytes yields 64 lowercase hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
