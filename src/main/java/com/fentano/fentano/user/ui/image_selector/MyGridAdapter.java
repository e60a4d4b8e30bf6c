/*
 * Shows picked image paths as grid cells and, while fewer than MyApplication's
 * default_checked_counts are picked, one extra add cell after them. getCount decides whether the
 * add cell exists, and getView recognises it by a position equal to the list size. Tapping the add
 * cell starts the selector from the hosting Activity. Tapping a cell's mark only reports that
 * cell's position to the delete listener, so the adapter itself never changes the list.
 */
package com.fentano.fentano.user.ui.image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentano.frame.utils.GlideUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.adapters.BasicAdapter;
import com.fentano.fentano.user.application.MyApplication;

import java.util.List;

/**
 * Grid of the picked images, each with a delete mark, followed by an "add" cell while fewer than
 * the allowed number are picked. The add cell opens ImageSelectorActivity for result 600.
 */
public class MyGridAdapter extends BasicAdapter<String> {
    private final Context context;
    /**
     * Optional; while it is null, taps on a delete mark do nothing.
     */
    private ImageItemDeleteListener imageItemDeleteListener;

    public MyGridAdapter(Context context, List<String> list) {
        super(list);
        this.context = context;
    }

    public void setImageReMoveListener(ImageItemDeleteListener imageItemDeleteListener) {
        this.imageItemDeleteListener = imageItemDeleteListener;
    }

    @Override
    public int getCount() {
        // Example: with a limit of 9 and 3 paths, the count is 4 and position 3 is the add cell;
        // with 9 paths, the count is 9 and no add cell appears.
        return list.size() < MyApplication.getInstance().getDefault_checked_counts() ? list.size() + 1 : list.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.grid_image);
        TextView mark = (TextView) view.findViewById(R.id.grid_mark);
        if (position == list.size()) {
            image.setImageResource(android.R.drawable.ic_input_add);
            mark.setVisibility(View.GONE);
            // context must be an Activity because it is cast here; the selector's result comes
            // back to that Activity's onActivityResult under request code 600.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).startActivityForResult(new Intent(context, ImageSelectorActivity.class), 600);
                }
            });
        } else {
            GlideUtil.getInstance().loadCardImage(context, image, list.get(position), true);
            mark.setText("×");
            mark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageItemDeleteListener != null) {
                        imageItemDeleteListener.onItemDelete(position);
                    }
                }
            });
        }
        return view;
    }

    public interface ImageItemDeleteListener {
        void onItemDelete(int position);
    }
}
