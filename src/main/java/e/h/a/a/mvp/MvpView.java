/*
 * Empty marker type for views and for BaseMvpFragment.
 */
package e.h.a.a.mvp;

public interface MvpView {

}
