// Stand-in for the sticky-headers library's adapter interface, under the obfuscated name the
// callers use (not the real library), on androidx RecyclerView. The adapter groups its rows by
// header id and makes and binds the header views that e.l.a.d_2 draws.
package e.l.a;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface c_2<VH extends RecyclerView.ViewHolder> {
    /** Header id of the row at position; consecutive rows with equal ids share a header; negative: none. */
    long a(int position);

    /** A new header holder. */
    VH a(ViewGroup parent);

    /** Binds the header of the group whose first row is at position. */
    void a(VH holder, int position);

    int getItemCount();
}
