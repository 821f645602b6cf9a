/*
 * View side of a request: loading indicator control and failure reporting.
 */
package lordelia.com.people.base;

public interface BaseView {
    void toShowLoading();

    void toHiddenLoading();

    void requestFailMsg(String s);

    void requestFail(Throwable throwable);
}
