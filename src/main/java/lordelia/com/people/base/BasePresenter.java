/*
 * Presenters implement unSubscribe to drop their subscriptions when they are no longer needed.
 */
package lordelia.com.people.base;

public interface BasePresenter {
    /**
     * 解除订阅
     */
    public void unSubscribe();
}
