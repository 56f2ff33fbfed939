/*
 * Holds the attached view, which stays null until attachView, and a model built once by
 * createModel in the constructor.
 */
package e.h.a.a.mvp;

/**
 * description: base presenter
 */
public abstract class BasePresenter<V extends MvpView, M extends PresenterHolder> implements MvpPresenter<V> {

    public V view;
    public M model;

    /**
     * 子类必须实现
     * model: 有presenter持有  model.xx->model.presenter.xx
     */
    public abstract M createModel();

    public BasePresenter() {
        // createModel runs inside the superclass constructor, so a subclass's own fields still
        // hold their defaults while it runs.
        this.model = createModel();
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * 检查 Presenter 中是否绑定 View
     */
    public void checkViewAttached() {
        // Throws ViewNotAttachedException whenever no view is attached, including after
        // detachView.
        if (!isViewAttached()) {
            throw new ViewNotAttachedException();
        }
    }

    @Override
    public void attachView2(V mvpView) {
        view = mvpView;
    }

    /**
     * Only delegates to attachView2.
     */
    public void attachView(V mvpView) {
        attachView2(mvpView);
    }

    @Override
    public V getView() {
        return view;
    }

    public static class ViewNotAttachedException extends RuntimeException {
        public ViewNotAttachedException() {
            super("请求数据前请先调用 attachView(MvpView) 方法与View建立连接");
        }
    }
}
