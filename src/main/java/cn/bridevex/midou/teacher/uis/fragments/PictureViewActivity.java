package cn.bridevex.midou.teacher.uis.fragments;

import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.view.BasePhotoFragment;

/**
 * Full-screen picture preview whose pages are ImageDownloadFragment, so each picture can be saved.
 */
public class PictureViewActivity extends GPreviewActivity {

    @Override
    protected Class<? extends BasePhotoFragment> getFragmentClass() {
        return ImageDownloadFragment.class;
    }
}
