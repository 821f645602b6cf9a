/*
 * Caches one Retrofit Api proxy built on a shared OkHttp client, and rebuilds it whenever
 * Constants.BASE_URL differs from the address the cached proxy was built with.
 */
package lordelia.com.people.model;

import lordelia.com.people.constants.Constants;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求管理
 */
public class NetWorkManager {

    private static final OkHttpClient client = new OkHttpClient();
    private static Api api;
    private static String baseUrl;//创建api时的服务器地址

    /**
     * 服务器地址(Constants.BASE_URL)改变后重新创建
     */
    public static synchronized Api getApi() {
        // Calling equals on the constant tolerates a null baseUrl on the first call, and
        // synchronized stops two threads from building at once.
        if (api == null || !Constants.BASE_URL.equals(baseUrl)) {
            baseUrl = Constants.BASE_URL;
            // Scalars is added before Gson so that Observable<String> replies such as getVersion
            // come back as raw text.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            api = retrofit.create(Api.class);
        }
        return api;
    }
}
