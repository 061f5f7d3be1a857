/*
 * Keeps one Retrofit ApiService built with a Gson converter. It rebuilds the service whenever the
 * backend.baseUrl property changes between calls, and the synchronized getter keeps two threads
 * from building it at the same time.
 */
package api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's Retrofit service; its base URL is the setting "backend.baseUrl".
 */
public final class ApiClient {
    private static String baseUrl;
    private static ApiService service;

    public static synchronized ApiService getInstance() {
        String url = System.getProperty("backend.baseUrl", "https://api.app.example/");
        if (service == null || !url.equals(baseUrl)) {
            baseUrl = url;
            service = new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
        }
        return service;
    }
}
