// Stand-in for previewlibrary's BasePhotoFragment: one preview page; loads the item's image with Glide.
package com.previewlibrary.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.previewlibrary.enitity.IThumbViewInfo;

public class BasePhotoFragment extends Fragment {
    private static final String KEY_ITEM = "key_item";
    private static final String KEY_SINGLE_FLING = "isSingleFling";

    public static BasePhotoFragment getInstance(Class<? extends BasePhotoFragment> fragmentClass, IThumbViewInfo item, boolean singleFling) {
        BasePhotoFragment fragment;
        try {
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            fragment = new BasePhotoFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ITEM, item);
        bundle.putBoolean(KEY_SINGLE_FLING, singleFling);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare FrameLayout here, so the page offers no pinch zoom and no drag-to-close, which
        // the library's zoomable photo page supports.
        return new FrameLayout(inflater.getContext());
    }

    /** Adds the photo as the bottom child of the page's root view and loads it. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView photo = new ImageView(view.getContext());
        ((ViewGroup) view).addView(photo, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(this).load(getBeanViewInfo().getUrl()).into(photo);
        if (getArguments().getBoolean(KEY_SINGLE_FLING)) {
            photo.setOnClickListener(v -> getActivity().finish());
        }
    }

    public IThumbViewInfo getBeanViewInfo() {
        return getArguments().getParcelable(KEY_ITEM);
    }
}
