/*
 * Builds the app's network access: three lazily created Retrofit instances, for the wallpaper API,
 * the ad switch and the dd API, share one OkHttpClient with a 10 MiB disk cache and a network
 * interceptor that rewrites Cache-Control. Base URLs come from system properties, with fallbacks,
 * and are read once when the class loads. Each public request method creates a service proxy, maps
 * the envelope to its payload, runs the call on the io scheduler and delivers results on the
 * Android main thread. The dd instance uses CustomConverterFactory, while the other two use Gson.
 */
package com.dormeria.daydayvideo.net;

import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.dormeria.daydayvideo.WallpaperApplication;
import com.dormeria.daydayvideo.bean.OnOffAdBean;
import com.dormeria.daydayvideo.resources.ContentBean;
import com.dormeria.daydayvideo.resources.DayDayVideoBean;
import com.dormeria.daydayvideo.resources.HomeBean;
import com.dormeria.daydayvideo.resources.UpdateInfoBean;
import com.dormeria.daydayvideo.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkUtil {
    public static final String baseVideoUrl = System.getProperty("daydayvideo.baseVideoUrl", "http://media-files.example");

    private static String baseUrl = System.getProperty("daydayvideo.baseUrl", "http://203.0.113.10:9080");

    /**
     * Computed once at class init, so later changes to baseUrl do not reach it; the trailing "/"
     * is required because Retrofit rejects a base URL without one.
     */
    private static String apiUrl = baseUrl + "/" + "wallpaper/api/";

    private static String ddBaseUrl = System.getProperty("daydayvideo.ddBaseUrl", "http://stream-api.example:8002");

    private static String ddapiUrl = ddBaseUrl + "/" + "api/";

    public static final String adOnOffUrl = System.getProperty("daydayvideo.adOnOffUrl", "http://ad-switch.example/appi/");

    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes for the on-disk response cache.
     */
    private static final int HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 1024 * 1024 * 10;

    private static OkHttpClient client;
    /**
     * All three instances are built on the same client, so they share its connection pool, cache
     * directory and interceptor.
     */
    private static Retrofit retrofit , retrofitAd, retrofitdd;

    private static Cache cache() {
        File baseDir = AppUtils.getAvailableCacheDir();
        File cacheDir = new File(baseDir, "HttpResponseCache");
        return new Cache(cacheDir, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE);
    }

    public static String getVideoDownloadUrl(String urlFromBean)
    {
        return baseVideoUrl + urlFromBean;
    }

    public static String getVideoPreviewUrl(String urlFromBean)
    {
        // Identical to getVideoDownloadUrl; both resolve against baseVideoUrl.
        return baseVideoUrl + urlFromBean;
    }

    private static OkHttpClient getClientInstance() {
        if (client == null) {
            // Created at most once per check of the class lock, which the three Retrofit getters
            // also use.
            synchronized (NetworkUtil.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .retryOnConnectionFailure(true)
                            .connectTimeout(20, TimeUnit.SECONDS)
                            .addNetworkInterceptor(getCacheInterceptor())
                            .readTimeout(20, TimeUnit.SECONDS)
                            .cache(cache())
                            .build();
                }
            }
        }
        return client;
    }

    private static Interceptor getCacheInterceptor() {
        return chain -> {
            Request request = chain.request();
            Response response = chain.proceed(request);

            // 有网络时 设置缓存为默认值
            // 无网络时 允许读取30分钟内的过期缓存
            if (WallpaperApplication.getInstance().isNetworkReachable()) {
                // The server's own caching headers are discarded and the request's directives are
                // copied onto the response; for example, the max-age=60 set in
                // Services.CategoriesService makes that response cacheable for 60 seconds.
                String cacheControl = request.cacheControl().toString();
                response = response.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // 60 * 30 = 1800 seconds, so cached entries up to 30 minutes stale may be served.
                int maxStale = 60 * 30;

                response = response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .removeHeader("Pragma")
                        .build();
            }
            return response;
        };
    }

    public static Retrofit getRetrofitInstance() {

        if (retrofit == null) {
            synchronized (NetworkUtil.class) {
                if (retrofit == null) {
                    // This instance serves the wallpaper endpoints under apiUrl, with plain Gson
                    // conversion.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(apiUrl)
                            .client(getClientInstance())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }

    public static Retrofit getRetrofitInstanceAd() {

        if (retrofitAd == null) {
            synchronized (NetworkUtil.class) {
                if (retrofitAd == null) {
                    // Its base URL matters only for relative paths, because gdtads passes its own
                    // URL through @Url.
                    retrofitAd = new Retrofit.Builder()
                            .baseUrl(adOnOffUrl)
                            .client(getClientInstance())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return retrofitAd;
    }


    public static Retrofit getRetrofitInstancedd() {

        if (retrofitdd == null) {
            synchronized (NetworkUtil.class) {
                // This runs each time a thread finds the field null and takes the lock, even if
                // another thread has already built the instance.
                Log.i("cyh","getRetrofitInstancedd");
                if (retrofitdd == null) {
                    retrofitdd = new Retrofit.Builder()
                            .baseUrl(ddapiUrl)
                            .client(getClientInstance())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(new CustomConverterFactory())
                            .build();
                    Log.i("cyh","ddapiUrl = " + ddapiUrl);
                }
            }
        }
        return retrofitdd;
    }


    public static Observable<List<HomeBean>> getCategories() {
        return getRetrofitInstance()
                .create(Services.CategoriesService.class)
                .getCategories()
                .map(new HttpResultFun<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ContentBean> getContent(int catID, int page, int size) {
        return getRetrofitInstance()
                .create(Services.ContentService.class)
                .getContent(catID, page, size)
                .map(new HttpResultFun<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<UpdateInfoBean> checkUpdate() {
        return getRetrofitInstance()
                .create(Services.UpdateService.class)
                .checkUpdate()
                .map(new HttpResultFun<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<UpdateInfoBean> checkEngineUpdate() {
        return getRetrofitInstance()
                .create(Services.UpdateEngineService.class)
                .checkVersionUpdate()
                .map(new HttpResultFun<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<DayDayVideoBean>> getPage(int index) {
        Log.i("cyh","getPage");
        return getRetrofitInstancedd()
                .create(Services.GetPage.class)
                .getPage(index)
                .map(new HttpResultFunDD<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<OnOffAdBean> gdtads(String url) {
        // An absolute url replaces adOnOffUrl entirely, while a relative one is resolved against
        // it.
        return getRetrofitInstanceAd()
                .create(Services.Gdtads.class)
                .gdtads(url)
                .map(new HttpResultFun<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }




}
