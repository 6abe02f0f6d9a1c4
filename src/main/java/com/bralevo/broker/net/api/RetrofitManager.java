/*
 * Builds and caches one Retrofit per base-URL selector and hands out ApiService proxies.
 * getApiService looks up the selector in a SparseArray. On a miss it builds a Retrofit from the
 * shared OkHttpClient from createClient, with Gson and RxJava2 adapters and a main-thread callback
 * executor. That one client attaches the current login tokenId to each request through an
 * interceptor. Because the token is read per request, a later login takes effect without
 * rebuilding anything.
 */
package com.bralevo.broker.net.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bralevo.broker.MyApplication;
import com.bralevo.broker.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private static final String TAG = RetrofitManager.class.getSimpleName();
    /**
     * Connect timeout in seconds, as createClient passes TimeUnit.SECONDS with it.
     */
    public static final long TIME_OUT = 60;

    /**
     * Read timeout: 20 seconds, a third of the connect timeout.
     */
    public static final long TIME_OUT_READ = 20;

    public static final long TIME_OUT_WRITE = 20;
    /**
     * Keyed by the ApiConstants selector int, not by the URL string.
     */
    private static SparseArray<Retrofit> retrofits = new SparseArray<>();
    private static OkHttpClient client;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of disk cache.
     */
    private static final int CACHE_SIZE = 10 * 1024 * 1024;
    /**
     * 60 * 60 * 24 * 2 = 172,800 seconds, which is two days.
     */
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + 60 * 60 * 24 * 2;
    private static final String CACHE_CONTROL_AGE = "max-age=0";
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;
    /**
     * Private, so callers reach the class only through its static methods.
     */
    private RetrofitManager(){
        retrofits=new SparseArray<>();
    }


    /**
     * url is a selector, not an address. An unknown value such as 7 builds a Retrofit for
     * HttpUtil.URL, but stores it under key 7, separate from key 0.
     */
    public static ApiService getApiService(int url){
        Retrofit retrofit = retrofits.get(url);
        if(retrofit == null){
            synchronized (RetrofitManager.class){
                {
                    if(retrofit == null){
                        retrofit = new Retrofit.Builder()
                                .baseUrl(ApiConstants.switchUrl(url))
                                .client(createClient())
                                .addConverterFactory(GsonConverterFactory.create())
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .callbackExecutor(new Executor() {
                                    @Override
                                    public void execute(Runnable command) {
                                        new Handler(Looper.getMainLooper()).post(command);
                                    }
                                })
                                .build();
                        // Caching the instance means later calls with the same selector reuse it.
                        retrofits.put(url, retrofit);
                    }
                }
            }
        }
        // Each call creates a new proxy, so callers may keep the returned service.
        return retrofit.create(ApiService.class);
    }

    /**
     * Shorthand for the ONE selector; the WALLET selector has no shorthand and must go through
     * getApiService.
     */
    public static ApiService oneService(){
        return getApiService(ApiConstants.ONE);
    }

    public static ApiService koclaService(){
        return getApiService(ApiConstants.KOCLA);
    }

    public static ApiService wdService(){
        return getApiService(ApiConstants.WD);
    }

    /**
     * 在请求头中附加登录的tokenId
     */
    private static Interceptor cacheIntercepter = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String tokenId = MyApplication.getInstance().getKoclaLoginInfo().tokenId;
            if(!TextUtils.isEmpty(tokenId)&&!TextUtils.equals("",tokenId)){
                LogUtils.d("tokenId------------------ set");
                request = request
                        .newBuilder()
                        .header("tokenId", tokenId)
                        .build();
            }

            // The possibly rewritten request is passed on down the chain.
            Response response = chain.proceed(request);

            return response;
        }
    };

    /**
     * Returns one client shared by every Retrofit instance, so all hosts share its connection
     * pool, the disk cache in the BrokerLog folder, and its cookie jar.
     */
    private static OkHttpClient createClient() {
        File httpCacheDirectory =
                new File(MyApplication.applicationContext.getCacheDir(), "BrokerLog");

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        if (client == null) {
            synchronized (RetrofitManager.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .readTimeout(TIME_OUT_READ, TimeUnit.SECONDS)
                            .writeTimeout(TIME_OUT_WRITE, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .cache(new Cache(httpCacheDirectory, CACHE_SIZE))
                            .cookieJar(new CookieManager())
                            .addInterceptor(cacheIntercepter)
                            .addNetworkInterceptor(cacheIntercepter)
                            .addInterceptor(logging)
                            .build();
                }
            }
        }
        return client;
    }
}
