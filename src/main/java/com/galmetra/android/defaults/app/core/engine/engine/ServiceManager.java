/*
 * Creates Retrofit service proxies for the server address stored under SERVER_ADDRESS, falling
 * back to the server_address string resource. Each getService call derives a client from the
 * shared OkHttpClient and adds an interceptor that appends the session id. It also registers a
 * converter that turns non-simple request parameters into Gson JSON text, plus Gson for bodies and
 * an RxJava call adapter.
 */
package com.galmetra.android.defaults.app.core.engine.engine;

import com.google.gson.Gson;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络服务管理：按当前服务器地址创建Retrofit服务
 */
public class ServiceManager {

    /**
     * 服务器地址的存储键
     */
    public static final String SERVER_ADDRESS = "serverAddress";

    private static final Gson GSON = new Gson();

    /**
     * Shared base client. Clients made from it with newBuilder reuse its connection pool and
     * dispatcher, so building one per call stays cheap.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * 对象类型的请求参数以Gson JSON文本发送
     */
    private static final Converter.Factory QUERY_JSON_FACTORY = new Converter.Factory() {
        @Override
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<Object, String>() {
                @Override
                public String convert(Object value) {
                    // Simple values keep their plain text; any other object becomes JSON. For
                    // example, an object with only isRead set to "false" is sent as
                    // {"isRead":"false"}, because Gson skips null fields.
                    if (value instanceof String || value instanceof Number || value instanceof Boolean
                            || value instanceof Character) {
                        return value.toString();
                    }
                    return GSON.toJson(value);
                }
            };
        }
    };

    public static String getServerAddress() {
        return TbcSharedpreferences.get(SERVER_ADDRESS, ResourcesUtils.getString(R.string.server_address));
    }

    /**
     * 每次按当前服务器地址创建；会话id在调用时取得，之后清除会话不影响已取得服务的请求
     */
    public static <T> T getService(Class<T> clazz) {
        // The session id is read once, here. A service created while no session id is set never
        // adds one, even after a later login.
        final String sessionId = MainApplication.getSessionId();
        OkHttpClient client = CLIENT.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (sessionId == null) {
                    return chain.proceed(request);
                }
                // For example, /list?page=1 with session id s1 becomes
                // /list?page=1&eln_session_id=s1.
                HttpUrl url = request.url().newBuilder().addQueryParameter("eln_session_id", sessionId).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        }).build();
        // Retrofit rejects a base URL that does not end in '/', so the stored address must end
        // with one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getServerAddress())
                .client(client)
                .addConverterFactory(QUERY_JSON_FACTORY)
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(clazz);
    }
}
