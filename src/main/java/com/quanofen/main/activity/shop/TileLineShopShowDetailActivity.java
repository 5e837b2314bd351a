/*
 * Shows one timeline entry in detail: avatar, name, text with smileys, distance, relative time and
 * a grid of its pictures. onCreate takes the id from KEY_ID, falling back to the id of KEY_ENTITY,
 * and requests the entry; entityObserver stores the reply and initToolbar fills the views, so
 * entity stays null until then. A context menu on the frame layout offers copy and report, the
 * delete button shown for IS_MYSHOP removes the entry after a confirmation dialog, and tapping a
 * picture opens the gallery at it.
 */
package com.quanofen.main.activity.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.UITimeLineEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.activity.GalleryUrlActivity;
import com.quanofen.main.activity.shop.ShopReportActivity;
import com.quanofen.main.adapter.GridyImageViewAdapter;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.util.RelativeDateFormat;
import com.quanofen.main.util.SmileUtils;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.CycleView;
import com.quanofen.main.view.ExpandGridView;

import java.util.Date;
import java.util.List;

import rx.Observer;

public class TileLineShopShowDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    /**
     * View references looked up once in onCreate and filled by initToolbar.
     */
    class ViewHolder {
        CycleView avatar;
        TextView name;
        TextView desc;
        TextView time;
        TextView distance;
        TextView count;
        ExpandGridView gridView;
        TextView deleteButton;
    }

    private boolean isMyShop = false;
    private UITimeLineEntity entity;
    /**
     * Starts as KEY_USER_ID and is replaced by the loaded entry's owner; the avatar click, context
     * menu, report and gallery all read it.
     */
    private Long userId = 0L;
    /**
     * The android.text clipboard; the copy action puts the entry text here.
     */
    private ClipboardManager clipboard;
    private ViewHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        setContentView(R.layout.activity_shop_status_detail_layout);

        holder = new ViewHolder();
        holder.avatar = (CycleView) findViewById(R.id.avatar);
        holder.name = (TextView) findViewById(R.id.name);
        holder.desc = (TextView) findViewById(R.id.desc);
        holder.time = (TextView) findViewById(R.id.time);
        holder.distance = (TextView) findViewById(R.id.distance);
        holder.count = (TextView) findViewById(R.id.count);
        holder.gridView = (ExpandGridView) findViewById(R.id.gridview);
        holder.deleteButton = (TextView) findViewById(R.id.btn_del);

        this.isMyShop = getIntent().getBooleanExtra("IS_MYSHOP", false);

        // The menu is built on each long press, so its items follow whether the entry has loaded.
        registerForContextMenu(findViewById(R.id.frame_layout));

        UITimeLineEntity intentEntity = getIntent().getParcelableExtra("KEY_ENTITY");
        userId = getIntent().getLongExtra("KEY_USER_ID", 0);

        if (isMyShop) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        // KEY_ID wins, then the id of KEY_ENTITY, then 0; an id of 0 or less sends no request and
        // the views stay empty.
        long id = getIntent().getLongExtra("KEY_ID", intentEntity!=null ? intentEntity.id :0);
        if (id > 0) {
            GCCoreManager.getInstance()
                    .GetTimeLineForId(entityObserver, id)
                    .Execute();
        }

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses userId at click time: the intent value before the entry loads, the owner
                // afterwards.
                getSelf().openShopDetail(userId);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both arguments are passed as 0.
                showDeleteDialog(0, 0);
            }
        });
    }

    Observer<UITimeLineEntity> entityObserver = new Observer<UITimeLineEntity>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(UITimeLineEntity uiTimeLineEntity) {
            entity = uiTimeLineEntity;
            // The owner id replaces the intent value so later actions use the loaded owner.
            userId = entity.userId;
            initToolbar();
        }
    };


    private void initToolbar() {
        LoadImageUtil.Builder()
                .imageOptions(R.drawable.icon_face_default, R.drawable.icon_face_default)
                .load(entity.getLogo_s())
                .displayImage(holder.avatar);
        holder.name.setText(!TextUtils.isEmpty(entity.nickname) ? entity.nickname : entity.userId + "");
        Spannable span = SmileUtils.getSmiledText(getSelf(), entity.content);

        holder.desc.setText(span, TextView.BufferType.SPANNABLE);
        holder.distance.setText(Utils.getDistance(entity.lat,entity.lon, true));
        holder.time.setText(RelativeDateFormat.format(new Date(entity.sendTime)));

        holder.count.setVisibility(View.GONE);

        // Only a non-null empty list hides the grid; a null list leaves it visible.
        if (entity.getPics_s()!=null && entity.getPics_s().size() == 0) {
            holder.gridView.setVisibility(View.GONE);
        } else {
            holder.gridView.setVisibility(View.VISIBLE);
        }

        GridyImageViewAdapter adapter;
        // An adapter already on the grid is reused if the entry arrives again.
        if (holder.gridView.getAdapter() == null) {
            adapter = new GridyImageViewAdapter(getSelf(), entity.getPics_s());
        } else {
            adapter = (GridyImageViewAdapter) holder.gridView.getAdapter();
        }

        if (entity.getPics_s() != null) {
            // Example: a 1080 px wide screen gives 1080 * 0.6 / 3 = 216 px per picture, a column
            // width of 222 and a grid 666 px wide; four pictures use two columns and a 444 px wide
            // grid.
            float imageSize = getSelf().getResources().getDisplayMetrics().widthPixels * 0.6f / 3;

            // 如果只有一个显示的图片，就显示一个大的
            if (entity.getPics_s().size() == 1) {
                // A single picture takes its size from a dimension resource and one column, while
                // the grid width is still three columns.
                adapter.setImageSizeRes(R.dimen.status_image_size_one);
            } else {//显示小图
                adapter.setImageSize(imageSize);
            }

            int columnWidth = (int) imageSize + 6;
            // 根据图片的多少重新设置grid的宽和列数
            holder.gridView.setLayoutParams(new LinearLayout.LayoutParams((columnWidth * 3), ViewGroup.LayoutParams.WRAP_CONTENT));

            if (entity.getPics_s().size() == 1) {
                holder.gridView.setNumColumns(1);
            } else if (entity.getPics_s().size() == 4) {
                holder.gridView.setNumColumns(2);
                holder.gridView.setLayoutParams(new LinearLayout.LayoutParams((columnWidth * 2), ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                holder.gridView.setNumColumns(3);
            }
        }

        adapter.setPics(entity.getPics_s());
        holder.gridView.setAdapter(adapter);
        // The picture list travels as the grid's tag and is read back in onItemClick.
        holder.gridView.setTag(entity.getPics_s());
        holder.gridView.setOnItemClickListener(this);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(R.string.text_context_option);

        if (this.entity != null) {
            if (!TextUtils.isEmpty(entity.content))
                menu.add(0, 1, 0, R.string.text_context_option_copy);

            // Report appears only when the signed-in user is not the owner, and copy only when
            // there is text; id 2 is never added.
            if (GCCoreManager.getInstance().getUserInfo().getUserId() != userId.longValue()) {
                menu.add(0, 3, 0, R.string.text_context_option_report);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // entity is set here, because the menu adds items only after the entry has loaded.
                String content = entity.content;
                if (!TextUtils.isEmpty(content))
                    clipboard.setText(content);
                break;
            case 2:
                break;
            case 3:
                Intent intent = new Intent(getSelf(), ShopReportActivity.class);
                intent.putExtra("KEY_TYPE", 6);
                intent.putExtra("KEY_ID", entity.id);
                intent.putExtra("KEY_USER_ID", userId);
                startActivityForResult(intent, 0);
                break;
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    /**
     * Both arguments are unused; the delete always targets the current entry, and does nothing
     * before it has loaded.
     */
    public void showDeleteDialog(final int groupPosition, final long pid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getSelf());
        builder.setMessage(R.string.msg_delete_timeline);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setNeutralButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (entity != null) {
                    GCCoreManager.getInstance().GetTimeLineShopRemove(finishOnCompleteObserver, entity.id).Execute();
                }
                dialogInterface.dismiss();
            }
        });

        builder.create().show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        List<String> parent = (List<String>) adapterView.getTag();

        // The start index comes from the tag on the clicked item's image view, not from the click
        // position i.
        Integer groupPosition = (Integer) view.findViewById(R.id.image).getTag();

        Intent intent = new Intent(getSelf(), GalleryUrlActivity.class);
        intent.putExtra("KEY_ID", entity.id);
        intent.putExtra("KEY_USER_ID", userId);
        intent.putExtra("KEY_TYPE", 6);
        // The whole picture list goes to the gallery as an array, with index choosing the first
        // picture shown.
        intent.putExtra("KEY_ENTITY", parent.toArray());
        intent.putExtra("index", groupPosition);
        getSelf().startActivityForResult(intent, 0);
    }
}
