package app.ui

import android.view.View

/**
 * Provides a view, or null if there is none.
 * */
interface ViewProvider {
    /**
     * Callers must check the result for null before using it.
     */
    fun getView(): View?
}
