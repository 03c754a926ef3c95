/* Replacement for XDroidMvp (cn.droidlover.xdroidmvp), which no registry serves: written from the app's calls. */
package cn.droidlover.xdroidmvp.net;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Builds the Retrofit clients of the app (one per base URL, kept for reuse) and gives the
 * transformers that every API call goes through.
 */
public class XApi {

    private static XApi instance;

    private final Map<String, Retrofit> retrofits = new HashMap<>();
    private OkHttpClient client;

    private XApi() {
    }

    public static synchronized XApi getInstance() {
        if (instance == null) {
            instance = new XApi();
        }
        return instance;
    }

    /**
     * The Retrofit for {@code baseUrl}: OkHttp, replies read by Gson, and, when {@code useRx} is
     * set, calls answered as RxJava Observables.
     */
    public synchronized Retrofit getRetrofit(String baseUrl, boolean useRx) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            if (client == null) {
                client = new OkHttpClient();
            }
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create());
            if (useRx) {
                builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            }
            retrofit = builder.build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * Turns a failed call into a {@link NetError}, and so too a reply that carries nothing. A reply
     * goes on as it is otherwise: the callers read its code themselves.
     */
    public static <T> Observable.Transformer<T, T> getApiTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upstream) {
                return upstream
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                            @Override
                            public Observable<? extends T> call(Throwable throwable) {
                                return Observable.error(throwable instanceof NetError
                                        ? throwable : new NetError(throwable));
                            }
                        })
                        .flatMap(new Func1<T, Observable<T>>() {
                            @Override
                            public Observable<T> call(T reply) {
                                if (reply == null) {
                                    return Observable.error(new NetError("the server answered with no data"));
                                }
                                return Observable.just(reply);
                            }
                        });
            }
        };
    }

    /**
     * Runs the call on an I/O thread and delivers its outcome on the main thread.
     */
    public static <T> Observable.Transformer<T, T> getScheduler() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
