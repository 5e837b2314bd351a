/*
 * ButterKnife injector for CommentItemViewHolder. inject binds fifteen views under the source: the
 * name, comment and time texts, an image grid, a rating bar, three numbered name and text pairs, a
 * second grid, and three linear layouts. reset clears all fifteen fields. Each lookup is required,
 * so the layout must contain every id, and the first missing one stops injection with that field
 * named.
 */
package com.quanofen.main.recycler.holder;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanofen.main.R;

public class CommentItemViewHolder$$ViewInjector<T extends CommentItemViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Lookups run in this fixed order, which differs from the holder's field order; text3 comes
   * last, after the three layouts, so it is the last missing id that could be reported.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names differ from the ids here: nameText comes from text_name and descText from
    // text_comment.
    view = finder.findRequiredView(source, R.id.text_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.text_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.text_comment, "field 'descText'");
    target.descText = finder.castView(view, R.id.text_comment, "field 'descText'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.text_time, "field 'timeText'");
    // gridView and gridView1 are cast to GridView, so the views under gridview and gridview1 must
    // be GridView or a subclass.
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    // castView fails unless the view under ratingbar is a RatingBar.
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingbar, "field 'ratingBar'");
    // The numbered fields follow their ids directly: name1 to name3 from name1 to name3, and text1
    // to text3 from text1 to text3.
    view = finder.findRequiredView(source, R.id.name1, "field 'name1'");
    target.name1 = finder.castView(view, R.id.name1, "field 'name1'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.gridview1, "field 'gridView1'");
    target.gridView1 = finder.castView(view, R.id.gridview1, "field 'gridView1'");
    view = finder.findRequiredView(source, R.id.name2, "field 'name2'");
    target.name2 = finder.castView(view, R.id.name2, "field 'name2'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.name3, "field 'name3'");
    target.name3 = finder.castView(view, R.id.name3, "field 'name3'");
    // layout1 to layout3 come from ll_1 to ll_3 and must be LinearLayouts for the cast to pass.
    view = finder.findRequiredView(source, R.id.ll_1, "field 'layout1'");
    target.layout1 = finder.castView(view, R.id.ll_1, "field 'layout1'");
    view = finder.findRequiredView(source, R.id.ll_2, "field 'layout2'");
    target.layout2 = finder.castView(view, R.id.ll_2, "field 'layout2'");
    view = finder.findRequiredView(source, R.id.ll_3, "field 'layout3'");
    target.layout3 = finder.castView(view, R.id.ll_3, "field 'layout3'");
    view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = finder.castView(view, R.id.text3, "field 'text3'");
  }

  /**
   * Every field set by inject is nulled here, so the holder drops all fifteen view references.
   */
  @Override public void reset(T target) {
    target.nameText = null;
    target.descText = null;
    target.timeText = null;
    target.gridView = null;
    target.ratingBar = null;
    target.name1 = null;
    target.text1 = null;
    target.gridView1 = null;
    target.name2 = null;
    target.text2 = null;
    target.name3 = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.text3 = null;
  }
}
