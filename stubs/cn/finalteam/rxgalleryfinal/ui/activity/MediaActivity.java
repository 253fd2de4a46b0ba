// Stand-in for rxgalleryfinal's MediaActivity: lists the device's images (MediaStore, Pictures/, DCIM/) and returns the ticked ones on "确定".
package cn.finalteam.rxgalleryfinal.ui.activity;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;

/**
 * The list is a plain single column with a tick on each row, while the library's picker shows a
 * thumbnail grid with folder switching and preview.
 */
public class MediaActivity extends Activity {
    private final List<String> images = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();
    private RxGalleryFinal request;
    private Button btnOk;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = RxGalleryFinal.pending();
        if (request == null) {
            finish();
            return;
        }
        loadImages();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#FF7777"));
        TextView title = new TextView(this);
        title.setText("图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setPadding(dp(16), 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        btnOk = new Button(this);
        btnOk.setOnClickListener(v -> {
            if (!selected.isEmpty()) {
                request.deliver(this, new ArrayList<>(selected));
            }
        });
        bar.addView(btnOk);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));
        ListView list = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        list.setEmptyView(empty);
        adapter = new ImageAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position)));
        updateButton();
        setContentView(root);
    }

    private void loadImages() {
        Set<String> paths = new LinkedHashSet<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
            cursor.close();
        }
        // Walking the Pictures and DCIM folders on disk also finds images that MediaStore has not
        // indexed, while the library's picker lists only what MediaStore returns.
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), paths);
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), paths);
        images.addAll(paths);
    }

    private void scan(File dir, Set<String> paths) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, paths);
            } else if (file.getName().toLowerCase().matches(".+\\.(jpg|jpeg|png|webp|gif)")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    private void toggle(String path) {
        int max = request.getMaxSize();
        if (selected.remove(path)) {
            updateButton();
            return;
        }
        if (max == 1) {
            selected.clear();
        } else if (selected.size() >= max) {
            Toast.makeText(this, "你最多只能选择" + max + "张照片", Toast.LENGTH_SHORT).show();
            return;
        }
        selected.add(path);
        updateButton();
    }

    private void updateButton() {
        int max = request.getMaxSize();
        btnOk.setText(max == 1 ? "确定" : String.format("确定(%s/%s)", selected.size(), max));
        btnOk.setEnabled(!selected.isEmpty());
        adapter.notifyDataSetChanged();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(MediaActivity.this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(8), dp(4), dp(8), dp(4));
                ImageView image = new ImageView(MediaActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(image, new LinearLayout.LayoutParams(dp(72), dp(72)));
                TextView name = new TextView(MediaActivity.this);
                name.setPadding(dp(12), 0, dp(12), 0);
                row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                CheckBox check = new CheckBox(MediaActivity.this);
                check.setClickable(false);
                check.setFocusable(false);
                row.addView(check);
            }
            File file = new File(images.get(position));
            Glide.with(MediaActivity.this).load(file).into((ImageView) row.getChildAt(0));
            ((TextView) row.getChildAt(1)).setText(file.getName());
            ((CheckBox) row.getChildAt(2)).setChecked(selected.contains(file.getPath()));
            return row;
        }
    }
}
