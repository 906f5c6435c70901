/*
 * Stand-in for the unserved zhpan BannerViewPager library: the adapter that builds banner pages
 * from a layout and binds each item.
 */
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner adapter: subclasses give the page layout and bind an item into a page.
 *
 * @param <T> the banner item type
 */
public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    private final List<T> data = new ArrayList<>();
    private BannerViewPager.b_2 pageClickListener;

    /** The layout of a page of this view type. */
    public abstract int getLayoutId(int viewType);

    /** Binds {@code item}, the page at {@code position} of {@code pageSize} pages. */
    protected abstract void bindData(BaseViewHolder<T> holder, T item, int position, int pageSize);

    List<T> getData() {
        return data;
    }

    void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    void setPageClickListener(BannerViewPager.b_2 listener) {
        pageClickListener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View page = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        // The pager needs pages that fill it.
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new BaseViewHolder<>(page);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        bindData(holder, data.get(position), position, data.size());
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (pageClickListener != null && at != RecyclerView.NO_POSITION) {
                pageClickListener.a(v, at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
