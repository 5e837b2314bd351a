/*
 * Shows a dialog pinned to the bottom of the screen with a four-column grid of share targets.
 * Labels come from the array_share string array and icons from eight drawables. A tap is forwarded
 * to the host activity if it implements OnShareItemClickListener, and the dialog then dismisses
 * itself. Once the activity exists, the window gets full screen width, a white background, a 0.5
 * dim and the Dialog_Anim animation.
 */
package com.quanofen.main.fragment.share;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.adapter.GridViewImageViewAdapter;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.ExpandGridView;

public class ShareDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {
    public interface OnShareItemClickListener {
        void onShareItemClick(AdapterView<?> parent, View v, int position, long id);
    }

    /**
     * Null when the host does not implement the interface, in which case a tap only dismisses the
     * dialog.
     */
    OnShareItemClickListener listener;
    BaseActivity activity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        Dialog dialog = getDialog();

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // A factor of 1.0 gives the full width, e.g. a 1080 px screen gives 1080.
        params.width = (int) (dm.widthPixels * 1.0);
        params.alpha = 1.0f;    //设置本身透明度
        params.dimAmount = 0.5f;    //设置黑暗度
        dialog.getWindow().setAttributes(params);

        dialog.getWindow().setWindowAnimations(R.style.Dialog_Anim);
        // Sets the width again through setLayout while keeping the height already in the window
        // attributes.
        dialog.getWindow().setLayout(dm.widthPixels, dialog.getWindow().getAttributes().height);
        dialog.getWindow().setBackgroundDrawableResource(R.color.color_white);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnShareItemClickListener) {
            listener = (OnShareItemClickListener) activity;
        }
        // Throws ClassCastException unless the host is a BaseActivity.
        this.activity = (BaseActivity)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is created, to take effect.
        int style = DialogFragment.STYLE_NO_FRAME;
        int theme = R.style.Base_Theme_AppCompat_Dialog;
        setStyle(style, theme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] strs = getResources().getStringArray(R.array.array_share);
        GridViewImageViewAdapter adapter = new GridViewImageViewAdapter(getActivity());
        adapter.setImageSize(getResources().getDimensionPixelSize(R.dimen.size_48dp));
        adapter.setData(strs);
        adapter.setImageResIds(new int[]{R.drawable.icon_share_gridy,
                R.drawable.icon_share_weixin,
                R.drawable.icon_share_weixin_friend,
                R.drawable.icon_share_phone,
                R.drawable.icon_share_qzone,
                R.drawable.icon_share_qq,
                R.drawable.icon_share_weibo,
                R.drawable.icon_share_tx_weibo});
        GridView gridView = new ExpandGridView(getActivity());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        gridView.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridView.setGravity(Gravity.CENTER);
        // 20 dp of top and bottom padding and 8 dp of spacing, converted to pixels for this
        // screen.
        gridView.setPadding(0, Utils.dip2px(getActivity(), 20), 0, Utils.dip2px(getActivity(), 20));
        // With four columns, the eight icons fill two rows.
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(Utils.dip2px(getActivity(), 8));
        gridView.setHorizontalSpacing(Utils.dip2px(getActivity(), 8));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        return gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onShareItemClick(parent, view, position, id);
        }
        // Dismisses whether or not a listener was found.
        getDialog().dismiss();
    }
}
