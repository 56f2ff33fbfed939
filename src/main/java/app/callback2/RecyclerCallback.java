/*
 * Hands over an AddPhotoAdapter with its RecyclerView, and separately reports a selected name.
 */
package app.callback2;

import androidx.recyclerview.widget.RecyclerView;

import e.h.a.a.adapter.AddPhotoAdapter;

public interface RecyclerCallback {
    void onRecyclerReady(AddPhotoAdapter adapter, RecyclerView recyclerView);
    void onNameSelected(String name);
}
