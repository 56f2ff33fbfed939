/*
 * The view lifecycle contract that BasePresenter implements.
 */
package e.h.a.a.mvp;

public interface MvpPresenter<V> {
    void attachView2(V mvpView);
    boolean isViewAttached();
    void detachView();
    V getView();
}
