/*
 * Lists gallery image paths in a grid and lets the user toggle them, marking each chosen one with
 * a tick. The working selection is a private copy, so checkedList changes only when the title's
 * right button is pressed; the count shown there is refreshed after every accepted toggle.
 */
package com.fentano.fentano.user.ui.image_selector;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentano.frame.utils.GlideUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.adapters.BasicAdapter;
import com.fentano.fentano.user.application.MyApplication;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.utils.WQUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the device's gallery, newest first. The selection starts as
 * MyApplication.checkedList and holds at most setDefault_checked_counts entries; 完成 writes it
 * back to checkedList and returns RESULT_OK, back leaves checkedList as it was.
 */
public class ImageSelectorActivity extends FentanoUserBaseActivity {
    private final List<String> images = new ArrayList<>();
    /**
     * Copied when the activity object is created; entries from checkedList count toward the limit
     * even if the gallery query does not return them.
     */
    private final List<String> selected = new ArrayList<>(MyApplication.getInstance().checkedList);
    /**
     * Read once at creation, so later changes to the default do not affect an open selector.
     */
    private final int maxCount = MyApplication.getInstance().getDefault_checked_counts();
    private TextView tv_title_right;

    @Override
    protected int setContentView() {
        return R.layout.activity_image_selector;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title_center)).setText("选择图片");
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        // Must follow the assignment above, since showCount writes to tv_title_right.
        showCount();
        findViewById(R.id.iv_base_activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller gets the default RESULT_CANCELED and
                // checkedList is unchanged.
                finish();
            }
        });
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear then addAll refills the shared list in place rather than replacing it, so
                // holders of that list see the new selection.
                MyApplication.getInstance().checkedList.clear();
                MyApplication.getInstance().checkedList.addAll(selected);
                // The Intent carries nothing; the caller reads the result from checkedList.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        // Asks only for the file path column, newest DATE_ADDED first; a null cursor leaves the
        // grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        final BasicAdapter<String> adapter = new BasicAdapter<String>(images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a fresh cell every time without reusing convertView, then shows the
                // tick only for selected paths.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_grid, parent, false);
                GlideUtil.getInstance().loadCardImage(parent.getContext(), (ImageView) view.findViewById(R.id.grid_image), getItem(position), true);
                TextView mark = (TextView) view.findViewById(R.id.grid_mark);
                mark.setText("✓");
                mark.setVisibility(selected.contains(getItem(position)) ? View.VISIBLE : View.GONE);
                return view;
            }
        };
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                // remove returning true means the path was selected and is now cleared; otherwise
                // it is added unless the limit is reached. With maxCount 3 and three chosen,
                // tapping a new image shows the toast and changes nothing.
                if (!selected.remove(path)) {
                    if (selected.size() >= maxCount) {
                        WQUtils.showToast(ImageSelectorActivity.this, "最多选择" + maxCount + "张图片");
                        return;
                    }
                    selected.add(path);
                }
                showCount();
                // Redraws the grid so the ticks match the new selection.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * With two selected and maxCount 3 the button reads 完成(2/3).
     */
    private void showCount() {
        tv_title_right.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }
}
