// Stand-in for the ydk SDK's multi-type RecyclerView adapter (ydk.ui.recyclerview.adapter.
// BaseMultiItemFetchLoadAdapter): each view type has a layout and a RecyclerViewHolder class; every item gets
// its own holder object of that class (made by reflection with this adapter), whose convert binds it.
// Binding the first item asks the fetch-more listener for older items, until fetchMoreEnd.
package ydk.ui.recyclerview.adapter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ydk.ui.recyclerview.holder.BaseViewHolder;
import ydk.ui.recyclerview.holder.RecyclerViewHolder;

public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    private final RecyclerView recyclerView;
    private List<T> data;
    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<Class<? extends RecyclerViewHolder>> holderClasses = new SparseArray<>();
    /** Holder objects by view type and item key: a holder keeps its item for its click listeners. */
    private final Map<String, RecyclerViewHolder> holders = new HashMap<>();
    private RequestFetchMoreListener fetchMoreListener;
    private boolean fetchMoreEnabled;
    private boolean fetching;

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract int getViewType(T item);

    protected abstract String getItemKey(T item);

    protected void addItemType(int type, @LayoutRes int layoutResId, Class<? extends RecyclerViewHolder> holderClass) {
        layouts.put(type, layoutResId);
        holderClasses.put(type, holderClass);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(data.get(position));
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull K holder, int position) {
        T item = data.get(position);
        int viewType = holder.getItemViewType();
        String key = viewType + "/" + getItemKey(item);
        RecyclerViewHolder binder = holders.get(key);
        if (binder == null) {
            try {
                binder = (RecyclerViewHolder) holderClasses.get(viewType).getDeclaredConstructors()[0].newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make the holder of view type " + viewType, e);
            }
            holders.put(key, binder);
        }
        binder.convert(holder, item, position, recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
        if (position == 0 && fetchMoreEnabled && !fetching) {
            fetching = true;
            recyclerView.post(fetchMoreListener::onFetchMoreRequested);
        }
    }

    public List<T> getData() {
        return data;
    }

    public int getDataSize() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void appendData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void addFrontData(List<T> items) {
        data.addAll(0, items);
        notifyItemRangeInserted(0, items.size());
    }

    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void notifyDataItemChanged(int dataIndex) {
        notifyItemChanged(dataIndex);
    }

    /** Starts asking for older items whenever the first item is shown. */
    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        fetchMoreListener = listener;
        fetchMoreEnabled = listener != null;
    }

    /** Puts the fetched older items in front; the next time the first item shows, it asks again. */
    public void fetchMoreComplete(List<T> olderItems) {
        fetching = false;
        addFrontData(olderItems);
    }

    /** Puts the last older items in front and stops asking. */
    public void fetchMoreEnd(List<T> olderItems) {
        fetchMoreEnabled = false;
        fetchMoreComplete(olderItems);
    }
}
