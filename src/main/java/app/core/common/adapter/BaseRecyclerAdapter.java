/*
 * Base adapter that keeps rows as untyped Objects in one shared, mutable list. Subclasses cast
 * what getItem returns. Callers edit dataList directly and then call notifyDataSetChanged
 * themselves, because the adapter sends no change notices of its own.
 */
package app.core.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the rows in dataList; subclasses create and bind the holders.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public Context context;
    public LayoutInflater inflater;
    public final List<Object> dataList = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Object getItem(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException.
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onClick(View view) {
    }
}
