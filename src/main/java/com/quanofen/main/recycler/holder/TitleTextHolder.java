/*
 * Holds up to four text views for a title-and-text row, bound by Butter Knife in the constructor.
 * All are optional, so callers must expect null for any id the inflated layout lacks.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.quanofen.main.R;

public class TitleTextHolder extends RxRecyclerViewHolder {

    @InjectView(R.id.title)
    @Optional
    public TextView title;

    @InjectView(R.id.title1)
    @Optional
    public TextView title1;

    @InjectView(R.id.text1)
    @Optional
    public TextView text;

    @InjectView(R.id.text2)
    @Optional
    public TextView count;

    public TitleTextHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
