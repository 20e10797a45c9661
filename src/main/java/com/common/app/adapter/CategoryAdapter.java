package com.common.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.common.app.persistence.QuizDatabaseHelper;
import com.quasafen.santaquizzarza.R;
import com.quasafen.santaquizzarza.activity.MyActivity;
import com.quasafen.santaquizzarza.model.Category;

import java.util.List;

/**
 * Row 0 is the leaderboard, rows 1 on are the categories.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onClick(View itemView, int position);
    }

    private final MyActivity activity;
    private final List<Category> categories;
    private OnItemClickListener onItemClickListener;

    public CategoryAdapter(MyActivity activity) {
        this.activity = activity;
        categories = QuizDatabaseHelper.getCategories(activity);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * @return The category on the given row; rows start at 1, after the leaderboard.
     */
    public Category getItem(int position) {
        return categories.get(position - 1);
    }

    /**
     * Reloads the category from the database and redraws its row.
     */
    public void updateCategory(String id) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId().equals(id)) {
                categories.set(i, QuizDatabaseHelper.getCategoryWith(activity, id));
                notifyItemChanged(i + 1);
            }
        }
    }

    @Override
    public int getItemCount() {
        return categories.size() + 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        boolean solved = false;
        int color = R.color.primary_color;
        if (position == 0) {
            holder.title.setText(R.string.leaderboard);
        } else {
            Category category = getItem(position);
            holder.title.setText(category.getName());
            color = category.getTheme().getColorId();
            solved = category.isSolved();
        }
        holder.solved.setVisibility(solved ? View.VISIBLE : View.GONE);
        holder.itemView.setBackgroundColor(ContextCompat.getColor(activity, color));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(v, holder.getAdapterPosition());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final View solved;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.category_title);
            solved = itemView.findViewById(R.id.solved);
        }
    }
}
