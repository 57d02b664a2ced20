// Stand-in for the ydk SDK's item binder (ydk.ui.recyclerview.holder.RecyclerViewHolder): made by
// BaseMultiItemFetchLoadAdapter through its constructor taking the adapter, then asked to convert items.
package ydk.ui.recyclerview.holder;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewHolder<T extends RecyclerView.Adapter<?>, V extends BaseViewHolder, K> {

    /** Subclasses keep the adapter themselves if they need it. */
    public RecyclerViewHolder(T adapter) {
    }

    public abstract void convert(V holder, K data, int position, boolean isScrolling);
}
