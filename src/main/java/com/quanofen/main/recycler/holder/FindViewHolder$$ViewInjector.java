/*
 * Binds the fifteen views of a FindViewHolder row and clears them in reset. inject resolves each
 * id in source with findRequiredView, so a layout lacking any of them fails at bind time with an
 * error naming the field. Each found view is then cast to the field's declared type. Several field
 * names differ from their ids: desc comes from expandable_text, arrow from text2, del from btn_del
 * and commentLayout from list_item_layout. Layout edits must therefore keep the ids in step, not
 * the field names.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class FindViewHolder$$ViewInjector<T extends FindViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        // desc and expandableTextView use two different ids, expandable_text and expand_text_view,
        // and each needs its own view in the layout.
        view = finder.findRequiredView(source, R.id.expandable_text, "field 'desc'");
        target.desc = finder.castView(view, R.id.expandable_text, "field 'desc'");
        view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
        target.distance = finder.castView(view, R.id.distance, "field 'distance'");
        // arrow is a TextView even though its name suggests an icon, so the text2 view must be a
        // TextView or a subclass.
        view = finder.findRequiredView(source, R.id.text2, "field 'arrow'");
        target.arrow = finder.castView(view, R.id.text2, "field 'arrow'");
        view = finder.findRequiredView(source, R.id.text_comment, "field 'comment'");
        target.comment = finder.castView(view, R.id.text_comment, "field 'comment'");
        view = finder.findRequiredView(source, R.id.text_good, "field 'good'");
        target.good = finder.castView(view, R.id.text_good, "field 'good'");
        view = finder.findRequiredView(source, R.id.text_from, "field 'from'");
        target.from = finder.castView(view, R.id.text_from, "field 'from'");
        view = finder.findRequiredView(source, R.id.btn_del, "field 'del'");
        target.del = finder.castView(view, R.id.btn_del, "field 'del'");
        // The cast target is ExpandableTextView, so the view at this id must be that class or a
        // subclass, or castView reports an error.
        view = finder.findRequiredView(source, R.id.expand_text_view, "field 'expandableTextView'");
        target.expandableTextView = finder.castView(view, R.id.expand_text_view, "field 'expandableTextView'");
        view = finder.findRequiredView(source, R.id.btn_comment, "field 'commentBtn'");
        target.commentBtn = finder.castView(view, R.id.btn_comment, "field 'commentBtn'");
        view = finder.findRequiredView(source, R.id.btn_good, "field 'goodBtn'");
        target.goodBtn = finder.castView(view, R.id.btn_good, "field 'goodBtn'");
        view = finder.findRequiredView(source, R.id.list_item_layout, "field 'commentLayout'");
        target.commentLayout = finder.castView(view, R.id.list_item_layout, "field 'commentLayout'");
        // containerView is a plain View and is assigned without a cast.
        view = finder.findRequiredView(source, R.id.ll_chatcontent, "field 'containerView'");
        target.containerView = view;
        view = finder.findRequiredView(source, R.id.auto_layout, "field 'autoLinearLayout'");
        target.autoLinearLayout = finder.castView(view, R.id.auto_layout, "field 'autoLinearLayout'");
    }

    /**
     * Nulls the fifteen fields in the same order inject set them.
     */
    @Override public void reset(T target) {
        target.avatar = null;
        target.name = null;
        target.desc = null;
        target.distance = null;
        target.arrow = null;
        target.comment = null;
        target.good = null;
        target.from = null;
        target.del = null;
        target.expandableTextView = null;
        target.commentBtn = null;
        target.goodBtn = null;
        target.commentLayout = null;
        target.containerView = null;
        target.autoLinearLayout = null;
    }
}
