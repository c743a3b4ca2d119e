/*
 * Stand-in for the uk.co.senab.photo viewer module: one page of the image viewer, the image at a
 * URL in a zoomable PhotoView (PhotoView 1.2.4); a tap on the photo closes the viewer (written for
 * this app from its callers).
 */
package uk.co.senab.photo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yu.imageload.GlideImageLoadUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {
    private static final String ARG_URL = "url";

    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoView photoView = new PhotoView(getActivity());
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                getActivity().finish();
            }
        });
        GlideImageLoadUtils.showImageView(getActivity(), android.R.color.darker_gray,
                getArguments().getString(ARG_URL), photoView);
        return photoView;
    }
}
