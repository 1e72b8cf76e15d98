/*
 * A base RecyclerView adapter that holds a context and a data list and leaves only layout choice
 * and holder creation to subclasses. onCreateViewHolder inflates getLayoutId(viewType) with the
 * stored context into the parent without attaching it, then hands the view to getViewHolder.
 */
package com.obsatix.qtwl.mvp.view.adapter.base;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecycleAdapter<VH extends RecyclerView.ViewHolder, T>
        extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected List<T> data;

    public BaseRecycleAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false),
                viewType);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }

    public T getItem(int position) {
        // Returns null for a null or empty list; otherwise List.get throws on an out-of-range
        // position.
        return data == null || data.size() == 0 ? null : data.get(position);
    }

    public void go(Class clz) {
        Intent intent = new Intent(context, clz);
        context.startActivity(intent);
    }

    /**
     * 获取viewholder
     */
    protected abstract VH getViewHolder(View view, int viewType);

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId(int viewType);
}
