/*
 * Queries the device's image store, groups the rows by folder name into ItemGroup albums and shows
 * them in a two-column grid. loadAlbums rebuilds the albums list every time the view is created.
 * onItemClick passes the tapped album to PhotoImageSelectFragment.newInstance, then hides this
 * fragment and adds the new one into R.id.fragment_main.
 */
package com.quanofen.main.photo;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quanofen.main.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlbumAdapter;
import unnamed.ItemGroup;
import unnamed.Option;

/**
 * 相册列表: 按所在文件夹分组手机里的图片; 点一个相册, 在其上打开该相册的图片 (标签 "a2").
 */
public class PhotoSelectFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Rebuilt by loadAlbums; its positions match the grid positions, which onItemClick relies on.
     */
    private final List<ItemGroup> albums = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(2);
        loadAlbums();
        gridView.setAdapter(new AlbumAdapter(getActivity(), albums));
        gridView.setOnItemClickListener(this);
        return gridView;
    }

    private void loadAlbums() {
        albums.clear();
        // A LinkedHashMap keeps albums in the order their first picture appears. Since rows come
        // newest first, the album with the most recently added picture is listed first.
        Map<String, ItemGroup> byBucket = new LinkedHashMap<>();
        // Only two columns are requested, so below column 0 is DATA (the file path) and column 1
        // is BUCKET_DISPLAY_NAME. Rows are sorted by DATE_ADDED, newest first.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves albums empty after the clear above, so the grid shows nothing.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String bucket = cursor.getString(1);
                // HashMap accepts a null key, so pictures with no folder name form one album with
                // a null title.
                ItemGroup group = byBucket.get(bucket);
                if (group == null) {
                    group = new ItemGroup();
                    group.title = bucket;
                    group.items = new ArrayList<>();
                    byBucket.put(bucket, group);
                }
                Option option = new Option();
                option.hint = path;
                group.items.add(option);
                // Refreshed on every add so count always equals items.size(); after three pictures
                // from one folder it is 3.
                group.count = group.items.size();
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        albums.addAll(byBucket.values());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoImageSelectFragment fragment = PhotoImageSelectFragment.newInstance(albums.get(position));
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Hiding instead of replacing keeps this fragment and its album list alive beneath the new
        // one.
        transaction.hide(this);
        transaction.add(R.id.fragment_main, fragment, "a2");
        transaction.commit();
    }
}
