// Stand-in for OkGo 3's GetRequest: runs the GET through okhttp3, answers on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

public class GetRequest<T> {

    private final Request.Builder builder;

    public GetRequest(String url) {
        builder = new Request.Builder().url(url).get();
    }

    public GetRequest<T> tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The error Response here has a null body and no Throwable, while OkGo 3's
                // Response also carries the exception through getException().
                main.post(() -> callback.onError(new Response<String>(null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final String body = response.body().string();
                main.post(() -> {
                    if (ok) callback.onSuccess(new Response<>(body));
                    else callback.onError(new Response<>(body));
                });
            }
        });
    }
}
