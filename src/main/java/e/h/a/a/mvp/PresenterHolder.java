/*
 * Model base keeping a back-reference to its presenter, as built by createModel.
 */
package e.h.a.a.mvp;

/**
 * description: presenter持有者
 */
public class PresenterHolder<P extends BasePresenter> {

    public P presenter;

    public PresenterHolder(P presenter) {
        this.presenter = presenter;
    }
}
