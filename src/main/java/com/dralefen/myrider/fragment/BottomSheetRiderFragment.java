/*
 * Shows the bottom_sheet_rider layout as a bottom sheet dialog, receiving a tag string through its
 * arguments bundle.
 */
package com.dralefen.myrider.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dralefen.myrider.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetRiderFragment extends BottomSheetDialogFragment {
    String mTag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been built with newInstance; otherwise getArguments()
        // returns null and this line throws.
        mTag = getArguments().getString("TAG");
    }

    /**
     * Keeping the tag in the arguments bundle rather than a field lets it survive when the
     * framework recreates the fragment.
     */
    public static BottomSheetRiderFragment newInstance(String tag) {
        BottomSheetRiderFragment f = new BottomSheetRiderFragment();
        Bundle args = new Bundle();
        args.putString("TAG", tag);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_rider, container, false);
    }
}
