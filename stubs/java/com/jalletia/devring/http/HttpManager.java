// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.http;

import android.util.Log;

import com.jalletia.devring.http.support.body.ProgressInfo;
import com.jalletia.devring.http.support.observer.DownloadObserver;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Requests through Retrofit (Gson, RxJava2) on the OkHttpClient built from HttpConfig. Requests
 * run on the io scheduler and answer on the Android main thread; they end with the screen's
 * lifecycle (LifecycleTransformer) or when stopped by their tag.
 */
public class HttpManager {

    private final OkHttpClient mClient;
    private final Retrofit mRetrofit;
    private final Map<String, CompositeDisposable> mTagged = new HashMap<>();

    public HttpManager(HttpConfig config) {
        OkHttpClient.Builder builder = config.getOkHttpClientBuilder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS);
        if (config.isUseLog) {
            builder.addInterceptor(new HttpLoggingInterceptor(message -> Log.d("DevRing-Http", message))
                    .setLevel(HttpLoggingInterceptor.Level.BASIC));
        }
        mClient = builder.build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(mClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    public <T> T getService(Class<T> service) {
        return mRetrofit.create(service);
    }

    /**
     * Answers reach the observer until the transformer's lifecycle event (e.g. DESTROY). Raw
     * types: callers pair e.g. an Observable<BaseResponse> with an observer of BaseResponse<Object>.
     */
    @SuppressWarnings("unchecked")
    public void commonRequest(Observable observable, Observer observer, LifecycleTransformer transformer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(transformer)
                .subscribe(observer);
    }

    /** The request can be stopped with stopRequestByTag(tag). */
    @SuppressWarnings("unchecked")
    public void commonRequest(Observable observable, Observer observer, String tag) {
        final Disposable[] subscription = new Disposable[1];
        ((Observable<Object>) observable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    subscription[0] = d;
                    tagged(tag).add(d);
                })
                .doFinally(() -> tagged(tag).delete(subscription[0]))
                .subscribe(observer);
    }

    public void stopRequestByTag(String tag) {
        CompositeDisposable disposables;
        synchronized (mTagged) {
            disposables = mTagged.remove(tag);
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }

    private CompositeDisposable tagged(String tag) {
        synchronized (mTagged) {
            CompositeDisposable disposables = mTagged.get(tag);
            if (disposables == null) {
                disposables = new CompositeDisposable();
                mTagged.put(tag, disposables);
            }
            return disposables;
        }
    }

    /** Writes the body to file, telling the observer the progress and then the file's path. */
    public void downloadRequest(File file, Observable<ResponseBody> observable, DownloadObserver observer, String tag) {
        final long id = System.currentTimeMillis();
        Observable<String> writing = observable.map(body -> write(body, file, id, observer));
        commonRequest(writing, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String path) {
                observer.onResult(true, path);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(id, HttpThrowable.of(e));
            }

            @Override
            public void onComplete() {
            }
        }, tag);
    }

    private String write(ResponseBody body, File file, long id, DownloadObserver observer) throws Exception {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long total = body.contentLength();
        long current = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                int percent = total > 0 ? (int) (current * 100 / total) : -1;
                if (percent != lastPercent || total <= 0) {
                    lastPercent = percent;
                    ProgressInfo info = new ProgressInfo(id, current, total);
                    AndroidSchedulers.mainThread().scheduleDirect(() -> observer.onProgress(info));
                }
            }
        }
        return file.getAbsolutePath();
    }
}
