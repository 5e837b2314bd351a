/*
 * Shows one album's pictures in a three-column grid and toggles each picture on tap, keeping the
 * Option.selected flags in step with PhotoActivity through addPhoto and removePhoto. newInstance
 * stores the album's items as a serializable list in the arguments, and onCreateView reads them
 * back before building the adapter. While its view exists the static instance points here, and
 * deselectImage clears flags by path and redraws the grid.
 */
package com.quanofen.main.photo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemGroup;
import unnamed.Option;
import unnamed.PhotoSelectAdapter;

/**
 * 一个相册里的图片: 点一下选中 (加到 PhotoActivity 的已选栏), 再点取消.
 */
public class PhotoImageSelectFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * The fragment on screen, so PhotoActivity can deselect a photo removed from its bar.
     */
    public static PhotoImageSelectFragment instance;

    /**
     * Argument key under which newInstance stores the copied item list.
     */
    private static final String KEY_OPTIONS = "KEY_OPTIONS";

    /**
     * Starts empty so the adapter always gets a list, even without arguments; onCreateView
     * replaces it with the argument list.
     */
    private List<Option> options = new ArrayList<>();
    private PhotoSelectAdapter adapter;
    private GridView gridView;

    static PhotoImageSelectFragment newInstance(ItemGroup album) {
        PhotoImageSelectFragment fragment = new PhotoImageSelectFragment();
        Bundle args = new Bundle();
        // Wrapping the items in a new ArrayList gives putSerializable a Serializable list,
        // whatever list type album.items is.
        args.putSerializable(KEY_OPTIONS, new ArrayList<>(album.items));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().getSerializable(KEY_OPTIONS) != null) {
            options = (List<Option>) getArguments().getSerializable(KEY_OPTIONS);
        }
        gridView = new GridView(getActivity());
        gridView.setNumColumns(3);
        adapter = new PhotoSelectAdapter(getActivity(), options);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Set only after the adapter is created, so a call through instance finds the adapter
        // already in place.
        instance = this;
        return gridView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only while it still points here, so a newer fragment that has already replaced
        // it keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoActivity activity = (PhotoActivity) getActivity();
        Option option = options.get(position);
        // Deselecting always succeeds. Selecting only sticks when addPhoto returns true, so a
        // refused add leaves the flag false and the cell unselected.
        if (option.selected) {
            option.selected = false;
            activity.removePhoto(option.hint);
        } else if (activity.addPhoto(option.hint)) {
            option.selected = true;
        }
        // Only the tapped cell is redrawn, using the flag's final value.
        adapter.updateSelection(view, option.selected);
    }

    /**
     * Matches by path, so every option with that path is cleared, and a null path clears nothing.
     * The whole grid is redrawn because which cells changed is not tracked.
     */
    public void deselectImage(String path) {
        for (Option option : options) {
            if (option.hint != null && option.hint.equals(path)) {
                option.selected = false;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
