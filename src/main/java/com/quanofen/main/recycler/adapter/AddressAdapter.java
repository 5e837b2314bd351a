/*
 * Shows delivery addresses, one row per Address, each with a default marker, the consignee name
 * and the phone number. Row taps are forwarded to an optional OnItemClickListener with the bound
 * position. The edit button carries its Address in its tag and opens AddAddressActivity in edit
 * mode through goAddress.
 */
package com.quanofen.main.recycler.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.quanofen.lib.entity.Address;
import com.quanofen.main.R;
import com.quanofen.main.activity.order.AddAddressActivity;
import com.quanofen.main.activity.order.DeliveryAddressActivity;
import com.quanofen.main.recycler.holder.AddressViewHolder;
import com.quanofen.main.recycler.listener.OnItemClickListener;

public class AddressAdapter extends BaseAdapter<Address, AddressViewHolder> {
    private OnItemClickListener onItemClickListener;

    public AddressAdapter(Context context) {
        super(context);
    }
    @Override
    public int getItemCount() {
        // Relies on getCount, so a list that was never set yields zero rows instead of failing.
        return getCount();
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, final int position) {
        Address item = mList.get(position);
        // Both branches set the visibility explicitly because recycled holders keep the previous
        // row's state.
        if (item.getAddressIsDefault()) {
            holder.defaultText.setVisibility(View.VISIBLE);
        } else {
            holder.defaultText.setVisibility(View.GONE);
        }
        holder.name.setText(item.getConsigneeName());
        holder.phone.setText(item.getPhone());

        holder.btnEdit.setTag(item);
        holder.btnEdit.setOnClickListener(mOnClickListener);
        holder.itemView.setOnClickListener((v)->{
            // The listener may be unset, in which case taps do nothing.
            if (null != onItemClickListener) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(inflater(parent, R.layout.row_delivery_address));
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Address item = (Address) v.getTag();
            // Editing happens only when the host is DeliveryAddressActivity and the tapped view is
            // btn_edit; any other click is ignored.
            if ((getActivity() instanceof DeliveryAddressActivity) && v.getId() == R.id.btn_edit) {


                goAddress(false,item);

            }
        }
    };
    /**
     * Passes KEY_ADD and the entity to AddAddressActivity, and item may be null when adding. The
     * activity is started from the context and then given the right_in/left_out transition, which
     * needs the context to be a BaseActivity because getActivity casts it.
     */
    public void goAddress(boolean isAdd,@Nullable Address item){
        Intent intent = new Intent(getActivity(),AddAddressActivity.class);
        intent.putExtra("KEY_ADD",isAdd);
        intent.putExtra("KEY_ENTITY",item);
        getContext().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
