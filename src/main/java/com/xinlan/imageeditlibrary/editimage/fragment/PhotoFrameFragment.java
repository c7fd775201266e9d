/*
 * Builds the editing panel's two horizontal lists and forwards each choice to the hosting
 * EditImageActivity. A frame pick goes through selectedFrameItem to setFrame. A colour tap
 * resolves its resource to a colour value and calls setFrameColor. Either call makes the activity
 * redraw the framed picture at once.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.adapter.ChoiceColorAdapter;
import com.xinlan.imageeditlibrary.editimage.adapter.PhotoFrameAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Panel of EditImageActivity: a row of photo frames (thin, medium, thick) and a row of frame
 * colours.
 */
public class PhotoFrameFragment extends Fragment {
    /**
     * The frame index passed to setFrame indexes EditImageActivity's FRAME_WIDTHS, so these three
     * icons must stay in the same order as those widths.
     */
    private static final int[] FRAME_ICONS = {R.drawable.edit_frame_thin, R.drawable.edit_frame_medium, R.drawable.edit_frame_thick};
    /**
     * These are colour resource ids, not colours. A tap at position n resolves entry n with
     * ContextCompat.getColor for the current context.
     */
    private static final List<Integer> COLORS = Arrays.asList(android.R.color.white, android.R.color.black,
            android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light,
            android.R.color.holo_blue_light, android.R.color.holo_purple);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_frame, container, false);
        RecyclerView frameList = view.findViewById(R.id.rv_frames);
        frameList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The adapter is handed this fragment, the object offering selectedFrameItem.
        frameList.setAdapter(new PhotoFrameAdapter(this, FRAME_ICONS));
        RecyclerView colorList = view.findViewById(R.id.rv_colors);
        colorList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        ChoiceColorAdapter colorAdapter = new ChoiceColorAdapter(COLORS);
        colorAdapter.setOnItemClickListener((v, position) ->
                editActivity().setFrameColor(ContextCompat.getColor(requireContext(), COLORS.get(position))));
        colorList.setAdapter(colorAdapter);
        return view;
    }

    public void selectedFrameItem(int index) {
        editActivity().setFrame(index);
    }

    private EditImageActivity editActivity() {
        // The cast holds only while the host is EditImageActivity, and requireActivity throws once
        // the fragment is detached.
        return (EditImageActivity) requireActivity();
    }
}
