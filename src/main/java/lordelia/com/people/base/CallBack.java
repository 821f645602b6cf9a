/*
 * Request result callbacks; the what argument tells callers which request finished.
 */
package lordelia.com.people.base;

import com.lzy.okgo.model.Response;

public interface CallBack {

    void onSuccess(int what, Response<String> response);

    void onFail(int what, Response<String> response);

    void onFinish(int what);
}
