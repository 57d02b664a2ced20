// Stand-in for the ydk SDK's RecyclerView holder (ydk.ui.recyclerview.holder.BaseViewHolder): the item view.
package ydk.ui.recyclerview.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public View getConvertView() {
        return itemView;
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
