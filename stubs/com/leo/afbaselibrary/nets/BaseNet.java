// Stand-in for the base library's BaseNet.
package com.leo.afbaselibrary.nets;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ResultException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Stand-in for the base library's BaseNet: builds the Retrofit api T on OkHttp with the headers
 * token and deviceId, and unwraps the server envelope {"status":200,"content":...}; any other
 * status fails with the server's message. The base url is plain http: no certificate is loaded.
 */
public abstract class BaseNet<T> {

    private T mApi;

    protected abstract Context getContext();

    protected abstract Request dealRequest(Request request) throws IOException;

    protected abstract String[] getCertificateNames();

    public abstract String getToken();

    public abstract String getDeviceId();

    protected abstract String getBaseUrl();

    protected abstract String getCustomUrl();

    protected abstract boolean isNeedHttps();

    @SuppressWarnings("unchecked")
    public T getApi() {
        if (mApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request.Builder builder = chain.request().newBuilder();
                        String token = getToken();
                        if (!TextUtils.isEmpty(token)) {
                            builder.header("token", token);
                        }
                        String deviceId = getDeviceId();
                        if (deviceId != null) {
                            builder.header("deviceId", deviceId);
                        }
                        return chain.proceed(dealRequest(builder.build()));
                    })
                    .build();
            Type api = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            mApi = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(new EnvelopeConverterFactory(new Gson()))
                    .build()
                    .create((Class<T>) api);
        }
        return mApi;
    }

    /**
     * Drops the built api; the next getApi() builds it again.
     */
    public void clear() {
        mApi = null;
    }

    private static class EnvelopeConverterFactory extends Converter.Factory {

        private final Gson gson;

        EnvelopeConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            final Class<?> rawType = TypeToken.get(type).getRawType();
            return body -> {
                JsonObject envelope = JsonParser.parseString(body.string()).getAsJsonObject();
                JsonElement status = envelope.get("status");
                JsonElement content = envelope.get("content");
                if (status == null || status.getAsInt() != 200) {
                    throw new ResultException(status == null ? -1 : status.getAsInt(), errorMessage(envelope.get("message"), content));
                }
                if (rawType == String.class) {
                    if (content == null || content.isJsonNull()) {
                        return "";
                    }
                    return isString(content) ? content.getAsString() : content.toString();
                }
                if (rawType == PageListEntity.class && content != null && content.isJsonArray()) {
                    // {"status":200,"content":[...],"totalPages":N}: the page sits in the envelope itself
                    content = envelope;
                }
                Object result = adapter.fromJsonTree(content == null ? JsonNull.INSTANCE : content);
                if (result == null) {
                    throw new ResultException(200, "返回数据为空");
                }
                return result;
            };
        }

        private static boolean isString(JsonElement element) {
            return element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isString();
        }

        private static String errorMessage(JsonElement message, JsonElement content) {
            if (isString(message) && !message.getAsString().isEmpty()) {
                return message.getAsString();
            }
            return isString(content) ? content.getAsString() : "请求失败";
        }
    }
}
