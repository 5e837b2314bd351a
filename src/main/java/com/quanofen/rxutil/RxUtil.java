/*
 * Static factories bind Android views to RxJava 1 streams in two directions. The Observable
 * factories attach a listener to a view when subscribed, register an unsubscribe action that
 * detaches it, and in most cases emit the view's current value right away. The Action1 factories
 * take a value and render it onto a view as formatted text, colors, visibility, an adapter or
 * cursor positions. A typical use subscribes one of these actions to a stream, including the
 * streams built here, on the UI thread. The EditText input sources share one scheme: the view's
 * tag holds the last accepted text, an edit that breaks the rules is replaced by that tag, and a
 * per-watcher isChange flag stops the watcher from handling the text it sets itself.
 */
package com.quanofen.rxutil;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.adapter.GridyImageViewAdapter;
import com.quanofen.main.util.PriceUtil;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.CouponStatusTextView;
import com.quanofen.main.view.EditTimeView;
import com.quanofen.main.view.ExpandGridView;
import com.quanofen.main.view.comboseekbar.RangeSeekbar;
import com.quanofen.main.view.drawable.DrawableHelper;
import com.quanofen.model.entity.product.ProductStatusEntity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import not.rx.android.internal.AndroidSubscriptions;
import not.rx.android.internal.Preconditions;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Holds only static factories and no fields; each returned source or action captures the view it
 * was given, so the view stays reachable for as long as the action or subscription is held.
 */
public class RxUtil {

    /**
     * 监听 EditTimeView 确认的时间
     */
    public static Observable<Long> editTime(final EditTimeView textView) {
        // Each subscription builds its own listener and passes it to
        // setOnConfirmViewClickListener, and the cleanup passes null, so what a second
        // subscription on the same view does depends on how that setter stores listeners.
        Observable<Long> rxTextView = Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(final Subscriber<? super Long> subscriber) {
                // Forwards the long handed to the confirm click straight to this subscriber, with
                // no conversion or filtering.
                final EditTimeView.OnConfirmViewClickListener listener =
                        new EditTimeView.OnConfirmViewClickListener() {
                            @Override public void onClick(long date) {
                                subscriber.onNext(date);
                            }
                        };

                // The cleanup is registered before the listener is attached, so a later
                // unsubscribe always has an action that detaches it.
                subscriber.add(AndroidSubscriptions.unsubscribeOnMainThread(new Action0() {
                    @Override public void call() {
                        textView.setOnConfirmViewClickListener(null);
                    }
                }));

                textView.setOnConfirmViewClickListener(listener);

                // A negative time counts as unset: only a view already holding a time of zero or
                // more gives the subscriber a starting value, otherwise the first emission waits
                // for a confirm click. getTime is read twice, once to test and once to emit.
                if (textView.getTime() >= 0) {
                    subscriber.onNext(textView.getTime());
                }
            }
        });

        return rxTextView;
    }

    public static Action1<Long> textDate(final TextView textView) {
        return new Action1<Long>() {
            @Override
            public void call(Long time) {
                // Formatting is left entirely to Utils.getFormatDateWithHour; a null Long is
                // handed on to it unchanged.
                textView.setText(Utils.getFormatDateWithHour(time));
            }
        };
    }

    /**
     * 设置日期
     */
    public static Action1<Long> editTimeTextDate(final EditTimeView textView) {
        return new Action1<Long>() {
            @Override
            public void call(Long time) {
                textView.setDate(time);
            }
        };
    }

    /**
     * 设置分钟
     */
    public static Action1<Long> editTimeTextMinute(final EditTimeView textView) {
        return new Action1<Long>() {
            @Override
            public void call(Long time) {
                textView.setMinuteTime(time);
            }
        };
    }

    /**
     * 优惠券角标状态
     */
    public static Action1<Integer> textCouponStatus(final CouponStatusTextView textView) {
        return new Action1<Integer>() {
            @Override
            public void call(Integer status) {
                // Switching on the Integer unboxes it, so a null status throws
                // NullPointerException. Codes sharing a case get the same color pair, for example
                // 10 and 15 render exactly like 0.
                switch (status)
                {
                    case 0:
                    case 10:
                    case 15:
                        textView.setColor(Color.WHITE, Color.rgb(255, 168, 6));
                        break;
                    case 20:
                    case 25:
                        // Statuses 20 through 100 share the second color, white at alpha 204 of
                        // 255 (80 percent), and differ only in the first color.
                        textView.setColor(Color.rgb(44, 177, 98), Color.argb(204, 255, 255, 255));
                        break;
                    case 35:
                        textView.setColor(Color.rgb(178, 89, 0), Color.argb(204, 255, 255, 255));
                        break;
                    case 50:
                    case 100:
                        textView.setColor(Color.rgb(3, 169, 244), Color.argb(204, 255, 255, 255));
                        break;
                    default:
                        // Any code not listed, such as 30, sets both colors to 0, which as an ARGB
                        // int is fully transparent.
                        textView.setColor(0, 0);
                        break;
                }
            }
        };
    }

    /**
     * 商品状态
     */
    public static Action1<ProductStatusEntity> textCommodityStatus(final TextView textView) {
        return new Action1<ProductStatusEntity>() {
            @Override
            public void call(ProductStatusEntity entity) {
                // Only statuses 1, 5 and 20 get their own label and colors. Other statuses below
                // 50 blank the text, and 50 or above defer to entity.onsale. Trace: status 60 with
                // onsale 1 shows status_commodity_sale_on; status 30 shows empty text.
                switch (entity.status)
                {
                    case 1:
                        textView.setText(R.string.status_commodity_new_create_verify);
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundColor(Color.parseColor("#d3c5ed"));
                        break;
                    case 5:
                        textView.setText(R.string.status_commodity_error_verify);
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundColor(Color.parseColor("#ff9d9d"));
                        break;
                    case 20:
                        textView.setText(R.string.status_commodity_update_verify);
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundColor(Color.parseColor("#c7e2ae"));
                        break;
                    default:
                        if (entity.status < 50) {
                            // Only the text is set here, so the text color and background from an
                            // earlier call on the same view stay in place.
                            textView.setText("");
                        }
                        else {
                            switch (entity.onsale)
                            {
                                case 0:
                                    textView.setText(R.string.status_commodity_sale_dowm);
                                    textView.setTextColor(Color.WHITE);
                                    textView.setBackgroundColor(Color.parseColor("#ced1d7"));
                                    break;
                                case 1:
                                    textView.setText(R.string.status_commodity_sale_on);
                                    textView.setTextColor(Color.WHITE);
                                    textView.setBackgroundColor(Color.parseColor("#88d7fa"));
                                    break;
                                default:
                                    // An onsale value other than 0 or 1 sets only the text,
                                    // leaving any earlier text color and background on the view.
                                    textView.setText(R.string.status_commodity_normal);
                                    break;
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * 以 HTML 显示文本
     */
    public static Action1<String> textHtml(final TextView textView) {
        return new Action1<String>() {
            @Override
            public void call(String string) {
                textView.setText(Html.fromHtml(string));
            }
        };
    }

    public static Action1<String> textNullVisibilityHtml(final TextView textView) {
        // Checks the view when the factory is called, so a null view fails at setup rather than at
        // the first emission.
        rx.android.internal.Preconditions.checkNotNull(textView, "view == null");
        return new Action1<String>() {
            @Override
            public void call(String html) {
                // TextUtils.isEmpty treats null and "" alike, hiding the view without clearing its
                // old text; a non-empty value sets the text before making the view visible so it
                // appears with its new content.
                if (TextUtils.isEmpty(html)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setText(Html.fromHtml(html));
                    textView.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * 金额 转换成整型
     */
    public static Action1<Long> textIntegerRMB(final TextView textView) {
        return new Action1<Long>() {
            @Override
            public void call(Long price) {
                // A negative price is the signal for no value and blanks the view; zero is shown.
                // The Long is unboxed, so null throws NullPointerException.
                if (price < 0) {
                    textView.setText("");
                }
                else {
                    // The long goes through PriceUtil.toPriceDouble before getPrecentInteger, so
                    // the scaling between the stored long and the shown number is decided there.
                    textView.setText(
                            PriceUtil.getPrecentInteger(PriceUtil.toPriceDouble(price))
                    );
                }
            }
        };
    }

    /**
     * 金额 转换成整型
     */
    public static Action1<Long> textPriceRMBInteger(final TextView textView) {
        return new Action1<Long>() {
            @Override
            public void call(Long price) {
                if (price < 0) {
                    textView.setText("");
                }
                else {
                    // Same text as textIntegerRMB with the unit_price string appended; the string
                    // is looked up through the view's own context, whereas most other sinks here
                    // use GridyApplication.getAppContext().
                    textView.setText(
                            PriceUtil.getPrecentInteger(PriceUtil.toPriceDouble(price)) + textView.getContext().getString(R.string.unit_price)
                    );
                }
            }
        };
    }

    /**
     * 百分比
     */
    public static Action1<Long> textPrecent(final TextView textView) {
        return new Action1<Long>() {
            @Override
            public void call(Long price) {
                if (price < 0) {
                    textView.setText("");
                }
                else {
                    // Uses the same toPriceDouble then getPrecent pipeline as textRMB, so the two
                    // give the same text for the same value.
                    textView.setText(PriceUtil.getPrecent(PriceUtil.toPriceDouble(price)));
                }
            }
        };
    }

    /**
     * 金额
     */
    public static Action1<Long> textRMB(final TextView textView) {
        return new Action1<Long>() {
            @Override
            public void call(Long price) {
                // Same result as the if/else in textPrecent, written as one conditional
                // expression.
                textView.setText(price < 0 ? "" : PriceUtil.getPrecent(PriceUtil.toPriceDouble(price)));
            }
        };
    }

    /**
     * 价格 ￥2.00
     */
    public static Action1<Long> textPrice(final TextView textView) {
        return new Action1<Long>() {
            @Override
            public void call(Long price) {
                // Unlike the sinks around it there is no negative check: every value, negative
                // included, is passed straight to PriceUtil.formatRMB.
                textView.setText(PriceUtil.formatRMB(price));
            }
        };
    }

    /**
     * 整型价格
     */
    public static Action1<Long> textPriceInteger(final TextView textView) {
        return new Action1<Long>() {
            @Override
            public void call(Long price) {
                if (price < 0) {
                    textView.setText("");
                }
                else {
                    // The currency sign is put in front of the integer form here rather than
                    // coming from PriceUtil.
                    textView.setText("￥" + PriceUtil.getPrecentInteger(
                                    PriceUtil.toPriceDouble(price))
                    );
                }
            }
        };
    }

    /**
     * 红色金额
     */
    public static Action1<Long> textRedRMB(final TextView textView) {
        return new Action1<Long>() {
            @Override
            public void call(Long price) {
                if (price < 0) {
                    textView.setText("");
                }
                else {
                    // The formatted price is wrapped in a font tag and parsed by Html.fromHtml, so
                    // the view receives a styled span whose color comes from the tag.
                    textView.setText(
                            Html.fromHtml(
                                    "<font color='#FF0000'>"+PriceUtil.getPrice(PriceUtil.toPriceDouble(price))+"</font>"
                            )
                    );
                }
            }
        };
    }

    /**
     * 售出数
     */
    public static Action1<Long> textSaleCount(final TextView textView) {
        return new Action1<Long>() {
            @Override
            public void call(Long count) {
                // The count is put in by a plain text replace of the literal "{0}" in
                // unit_sela_count, not by format arguments. Trace: count 12 turns "{0}" into "12".
                // String.valueOf on a null Long selects the Object overload and writes "null".
                textView.setText(GridyApplication.getAppContext().getString(
                                R.string.unit_sela_count
                        ).replace("{0}", String.valueOf(count))
                );
            }
        };
    }

    /**
     * 蓝色金额
     */
    public static Action1<Long> textBlueRMB(final TextView textView) {
        return new Action1<Long>() {
            @Override
            public void call(Long price) {
                if (price < 0) {
                    textView.setText("");
                }
                else {
                    // Same pattern as textRedRMB with a different color in the font tag.
                    textView.setText(
                            Html.fromHtml(
                                    "<font color='#009EF3'>"+PriceUtil.getPrice(PriceUtil.toPriceDouble(price))+"</font>"
                            )
                    );
                }
            }
        };
    }

    /**
     * 白色金额
     */
    public static Action1<Long> textWhitePrice(final TextView textView) {
        return new Action1<Long>() {
            @Override
            public void call(Long price) {
                if (price < 0) {
                    textView.setText("");
                }
                else {
                    // Same pattern again with a third color; only the font tag differs from
                    // textRedRMB and textBlueRMB.
                    textView.setText(Html.fromHtml(
                                    "<font color='#FFFFFF'>"
                                            +PriceUtil.getPrice(PriceUtil.toPriceDouble(price))+
                                            "</font>"
                            )
                    );
                }
            }
        };
    }

    /**
     * 红色金额
     */
    public static Action1<Long> textRedRMB(final TextView textView,final TextView tv) {
        return new Action1<Long>() {
            @Override
            public void call(Long price) {
                // Both views are optional and each null one is skipped, so a caller may pass one
                // of them as null; the same price text goes to both.
                if (price < 0) {
                    if (textView != null )
                    {
                        textView.setText("");
                    }
                    if (tv != null )
                    {
                        tv.setText("");
                    }
                }
                else {
                    if (textView != null )
                    {
                        textView.setText(Html.fromHtml(
                                        "<font color='#FF0000'>"+PriceUtil.getPrice(PriceUtil.toPriceDouble(price))+"</font>"
                                )
                        );
                    }
                    if (tv != null )
                    {
                        tv.setText(Html.fromHtml(
                                        "<font color='#FF0000'>"+PriceUtil.getPrice(PriceUtil.toPriceDouble(price))+"</font>"
                                )
                        );
                    }
                }
            }
        };
    }

    public static Action1<Double> textRegisterPrice(final TextView textView) {
        return new Action1<Double>() {
            @Override
            public void call(Double price) {
                // Takes a Double that is given to PriceUtil.getPrice directly, with no
                // toPriceDouble step and no negative check. The " /" and unit_people text sit
                // outside the font tag, so only the price takes the tag's color.
                textView.setText(Html.fromHtml(
                                "<font color='#FF0000'>"+PriceUtil.getPrice(price)+"</font>"
                                +" /"+GridyApplication.getAppContext().getString(R.string.unit_people)
                        )
                );
            }
        };
    }

    /**
     * 红色金额
     */
    public static Action1<Long> textRedRMB(final List<TextView> textView) {
        return new Action1<Long>() {
            @Override
            public void call(Long price) {
                // A null or empty list makes the action do nothing; otherwise a negative price
                // blanks every view and any other price writes the same markup to each.
                if (textView!=null && textView.size()>0) {
                    if (price < 0 ) {
                        for (TextView t:textView) {
                            t.setText("");
                        }
                    } else {
                        for (TextView t:textView) {
                            t.setText(
                                    Html.fromHtml(
                                            "<font color='#FF0000'>"+PriceUtil.getPrice(PriceUtil.toPriceDouble(price))+"</font>"
                                    )
                            );
                        }
                    }
                }
            }
        };
    }

    public static Action1<Integer> textOrderCount(final TextView textView)
    {
        return new Action1<Integer>() {
            @Override
            public void call(Integer value) {
                // The view is made visible on every value, including zero. The colored count is
                // passed as a format argument to text_count_order, and Html.fromHtml then parses
                // the whole result, so markup inside the resource also applies.
                textView.setVisibility(View.VISIBLE);
                textView.setText(Html.fromHtml(GridyApplication.getAppContext().getString(
                                R.string.text_count_order,
                                "<font color='#03a9f4'>" + value + "</font>"
                        ))
                );
            }
        };
    }

    public static Action1<String> textOrderMobile(final TextView textView)
    {
        return new Action1<String>() {
            @Override
            public void call(String value) {
                // Splits the text into everything but the last four characters and the last four,
                // which are shown bold in a second color. Trace: "abcdefgh" shows "abcd" plain and
                // "efgh" bold. Text of four characters or fewer blanks the view; null throws on
                // length().
                if (value.length() > 4) {
                    textView.setText(Html.fromHtml(
                                    "<font color='#444444'>" +
                                            value.substring(0, value.length() - 4) +
                                            "</font><font color='#03a9f4'><b>" +
                                            value.substring(value.length() - 4) +
                                            "</b></font>"
                            )
                    );
                }
                else {
                    textView.setText("");
                }
            }
        };
    }

    public static Action1<Integer> textGroupInCount(final TextView textView) {
        return new Action1<Integer>() {
            @Override
            public void call(Integer enterCount) {
                // The colored count is placed before text_people_members, which is formatted with
                // an empty string so its own placeholder adds nothing to the text.
                textView.setText(Html.fromHtml("<font color='#03a9f4'>" + enterCount + "</font> " +
                                GridyApplication.getAppContext().getString(
                                        R.string.text_people_members,
                                        ""
                                )
                        )
                );
            }
        };
    }

    public static Action1<Integer> textGroupState(final TextView textView) {
        return new Action1<Integer>() {
            @Override
            public void call(Integer activeState) {
                // States 0, 1 and 2 each set a label, white text and a background drawable. Any
                // other state only blanks the text and leaves the earlier color and background on
                // the view; a null state throws on unboxing.
                switch (activeState)
                {
                    case 0:
                        textView.setText(GridyApplication.getAppContext().getString(R.string.status_activity_begin));
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundDrawable(DrawableHelper.getDrawable(R.drawable.shape_activity_state_unstart));
                        break;
                    case 1:
                        textView.setText(GridyApplication.getAppContext().getString(R.string.status_activity_run));
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundDrawable(DrawableHelper.getDrawable(R.drawable.shape_activity_state_start));
                        break;
                    case 2:
                        textView.setText(GridyApplication.getAppContext().getString(R.string.status_activity_end));
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundDrawable(DrawableHelper.getDrawable(R.drawable.shape_activity_state_finish));
                        break;
                    default:
                        textView.setText("");
                        break;
                }
            }
        };
    }

    public static Action1<Long> timeLong(final TextView textView) {
        return new Action1<Long>() {
            @Override
            public void call(Long time) {
                // Calendar starts at the current moment, and only a positive time replaces it, so
                // 0 or a negative value shows the present time rather than the epoch.
                Calendar calendar = Calendar.getInstance();

                if (time >0 )
                {
                    calendar.setTime(new Date(time));
                }

                // Calendar.MONTH is zero-based, hence the +1: month index 0 prints as 01. The
                // output is year-month-day, two spaces, then hour:minute with two-digit fields.
                textView.setText(String.format("%d-%02d-%02d  %02d:%02d",
                                calendar.get(Calendar.YEAR),
                                (calendar.get(Calendar.MONTH) + 1),
                                calendar.get(Calendar.DAY_OF_MONTH),
                                calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE)
                        )
                );
            }
        };
    }

    /**
     * RangeSeekbar 设置左右游标位置
     */
    public static Action1<Integer[]> rangeSeekbarValue(final RangeSeekbar seekbar){
        return new Action1<Integer[]>() {
            @Override
            public void call(Integer[] value) {
                // The array must hold at least two elements, index 0 for the left cursor and index
                // 1 for the right; a shorter one throws ArrayIndexOutOfBoundsException and extra
                // elements are ignored.
                seekbar.setLeftSelection(value[0]);
                seekbar.setRightSelection(value[1]);
            }
        };
    }

    /**
     * RangeSeekbar 左右游标位置
     */
    public static Observable<Integer[]> rangeSeekbar(final RangeSeekbar seekbar) {
        Observable<Integer[]> rxTextView = Observable.create(new Observable.OnSubscribe<Integer[]>() {
            @Override
            public void call(final Subscriber<? super Integer[]> subscriber) {
                // Both callbacks ignore the String argument and emit only the cursor indices.
                final RangeSeekbar.OnCursorChangeListener listener =
                        new RangeSeekbar.OnCursorChangeListener(){

                            // Created with the listener, so it holds the cursor positions as they
                            // were at subscribe time. The same array is changed in place and
                            // emitted on every move, so a downstream that keeps a reference sees
                            // later moves and must copy it to keep a snapshot.
                            Integer[] obj = new Integer[]{seekbar.getLeftCursorIndex(),seekbar.getRightCursorIndex()};
                            @Override
                            public void onLeftCursorChanged(int i, String s) {
                                obj[0] = i;
                                subscriber.onNext(obj);
                            }
                            @Override
                            public void onRightCursorChanged(int i, String s) {
                                obj[1] = i;
                                subscriber.onNext(obj);
                            }
                        };

                subscriber.add(AndroidSubscriptions.unsubscribeOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        seekbar.setOnCursorChangeListener(null);
                    }
                }));

                seekbar.setOnCursorChangeListener(listener);

                // The starting positions go out in a new array, separate from the one the listener
                // mutates, so the first value does not change when a cursor later moves.
                subscriber.onNext(new Integer[]{seekbar.getLeftCursorIndex(),seekbar.getRightCursorIndex()});
            }
        });

        return rxTextView;
    }

    /**
     * 列表为空时隐藏 view
     */
    public static Action1<List<String>> listVisibility(final View view) {
        return new Action1<List<String>>() {
            @Override
            public void call(List<String> strings) {
                // Null and an empty list are treated alike and hide the view; any element, even an
                // empty string, shows it.
                if (strings == null || strings.size()== 0 ) {
                    view.setVisibility(View.GONE);
                }
                else {
                    view.setVisibility(View.VISIBLE);
                }

            }
        };
    }

    /**
     * 设置图片列表
     */
    public static Action1<List<String>> imageExpandGridView(final ExpandGridView view,final BaseActivity activity){
        return new Action1<List<String>>() {
            @Override
            public void call(List<String> strings) {
                // Each emission builds a new GridyImageViewAdapter and replaces the previous one,
                // rather than updating the existing adapter.
                view.setAdapter(new GridyImageViewAdapter(activity,strings));
            }
        };
    }

    /**
     * Spinner 设置显示
     */
    public static Action1<List<String>> spinner(final Spinner spinner) {
        return new Action1<List<String>>() {
            @Override
            public void call(List<String> shopCategoryEntities) {
                // A null list is replaced by a new empty list so the adapter is always given a
                // list; a non-null list is passed as is.
                ArrayAdapter<String> cateAdapter =
                        new ArrayAdapter<String>(spinner.getContext() ,
                                    android.R.layout.simple_dropdown_item_1line,
                                    shopCategoryEntities==null?Lists.<String>newArrayList():shopCategoryEntities
                        );

                // The drop-down rows use the same one-line layout as the closed spinner.
                cateAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

                spinner.setAdapter(cateAdapter);
            }
        };
    }

    /**
     * Spinner 选中
     */
    public static Observable<Integer> spinnerSelected(final Spinner spinner) {
        // Unlike the other sources there is no starting emission: values come only from
        // onItemSelected, and onNothingSelected emits nothing.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {

                final AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        subscriber.onNext(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                };

                // AdapterView holds a single item-selected listener, so a second subscription
                // replaces the first, and unsubscribing either one clears whatever listener is set
                // at that time.
                subscriber.add(AndroidSubscriptions.unsubscribeOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        spinner.setOnItemSelectedListener(null);
                    }
                }));

                spinner.setOnItemSelectedListener(listener);
            }
        });
    }

    /**
     * 设置背景资源
     */
    public static Action1<Integer> setBackgroundResource(final View view) {
        return new Action1<Integer>() {
            @Override
            public void call(Integer value) {
                // The value is a resource id; it is unboxed, so null throws, and 0 removes the
                // background.
                view.setBackgroundResource(value);
            }
        };
    }

    /**
     * 获取当前文本
     */
    public static Observable<String> getText(final TextView editText) {
        Observable<String> rxTextView = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {

                // The text is read when each subscriber subscribes, not when the Observable is
                // built, and is emitted once without onCompleted.
                subscriber.onNext(editText.getText().toString());
            }
        });

        return rxTextView;
    }

    /**
     * 价格输入，整数最多7位、小数最多2位，超出时恢复上一次的输入
     */
    public static Observable<String> textChangePrice(final EditText editText) {
        Observable<String> rxTextView = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // Subscription must happen on the UI thread; the check runs before any listener is
                // attached, so a failing call leaves the view untouched.
                Preconditions.checkUiThread();

                // On gaining focus, text that parses to zero, such as "0" or "0.00", is cleared so
                // the user types over it. Text that Double.valueOf cannot parse, such as ".",
                // throws and is left as is by the empty catch. The cleared text also reaches the
                // watcher, which emits "".
                final View.OnFocusChangeListener listenerFocus =
                        new View.OnFocusChangeListener(){
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if(hasFocus){
                                    try {
                                        String s = ((EditText)v).getText().toString();
                                        if(!TextUtils.isEmpty(s) && Double.valueOf(s) == 0){
                                            ((EditText)v).setText("");
                                            return;
                                        }
                                    }catch (Exception e){
                                    }
                                }
                            }
                        };

                final TextWatcher listener =
                        new TextWatcher() {
                            // setText inside afterTextChanged runs this watcher again at once;
                            // while the flag is set the nested call does nothing, so restored text
                            // is neither re-checked nor emitted twice.
                            boolean isChange = false;

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                if (!isChange)
                                {
                                    isChange = true;
                                    String str = editable.toString();
                                    String input = str;
                                    // The dot is inside a character class so it is matched
                                    // literally. Split drops trailing empty strings: "12." gives
                                    // ["12"], ".5" gives ["", "5"], "." gives an empty array and
                                    // "" gives [""]. Rejected by the checks below: "1.234" (three
                                    // decimals), "12345678" (eight digits) and "." (length 0).
                                    String[] arry = str.split("[.]");

                                    if (
                                            (arry.length == 2 && arry[1] != null && arry[1].length() > 2) ||
                                            (arry.length == 2 && arry[0] != null && arry[0].length() > 7) ||
                                            (arry.length == 1 && arry[0].length() > 7) ||
                                            (arry.length == 2 && TextUtils.isEmpty(arry[0]) && TextUtils.isEmpty(arry[1])) ||
                                            (arry.length == 0)
                                        )
                                    {
                                        // The tag is written only by this watcher, so before the
                                        // first edit it is null and read as "": a rejected first
                                        // edit empties the field even if it held text at
                                        // subscription. The tag is the view's general-purpose tag,
                                        // so other code that sets it changes what gets restored.
                                        String tag = editText.getTag() == null ? "" : editText.getTag().toString();
                                        int index = editText.getSelectionEnd();
                                        // This nested text change is ignored by the watcher
                                        // because isChange is still true.
                                        editText.setText(tag);
                                        // Moves the caret one left of where it was after the
                                        // rejected keystroke. This assumes one character was
                                        // typed; a paste that is rejected can give an index beyond
                                        // the restored text, so it is kept within the text.
                                        editText.setSelection(Math.max(0, Math.min(index - 1, editText.length())));
                                        // The subscriber receives the restored text, not the
                                        // rejected one.
                                        str = tag;
                                    }
                                    // Both accepted and restored text become the new last accepted
                                    // value.
                                    editText.setTag(str);

                                    // 原始输入以小数点结尾时去掉小数点
                                    if (input.indexOf(".") == input.length() - 1) {
                                        // Only the emitted value loses the dot; the field and tag
                                        // keep "12." so the user can go on typing decimals. Empty
                                        // input also lands here, since indexOf gives -1 and
                                        // length() - 1 is -1, and emits "". The test looks at the
                                        // raw input, not at str.
                                        subscriber.onNext(str.replace(".", ""));
                                    }
                                    else {
                                        subscriber.onNext(str);
                                    }

                                    isChange = false;
                                }
                            }
                        };

                // The focus listener is cleared by setting null, which removes any focus listener
                // on the view at that moment, including one set elsewhere after subscribing.
                subscriber.add(AndroidSubscriptions.unsubscribeOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        editText.setOnFocusChangeListener(null);
                        editText.removeTextChangedListener(listener);
                    }
                }));

                editText.setOnFocusChangeListener(listenerFocus);

                editText.addTextChangedListener(listener);

                // The current text goes out unchecked and is not written to the tag.
                subscriber.onNext(editText.getText().toString());
            }
        });

        return rxTextView;
    }

    /**
     * 整数输入，超出库存或 int 最大值时修正
     */
    public static Observable<String> textChangeInteger(final EditText editText , final Integer stock) {
        Observable<String> rxTextView = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // Same UI-thread requirement as the price sources; the check runs before the view
                // is touched.
                Preconditions.checkUiThread();

                final View.OnFocusChangeListener listenerFocus =
                        new View.OnFocusChangeListener(){
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if(hasFocus){
                                    try {
                                        String s = ((EditText)v).getText().toString();
                                        // Integer.valueOf treats "0" and "00" as zero and clears
                                        // them; text outside int range or not numeric throws and
                                        // is left alone.
                                        if( ! TextUtils.isEmpty(s) && (Integer.valueOf(s) == 0) ){
                                            ((EditText)v).setText("");
                                            return;
                                        }
                                    }catch (Exception e){
                                    }
                                }
                            }
                        };

                final TextWatcher listener =
                        new TextWatcher() {
                            boolean isChange = false;

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                if (!isChange)
                                {
                                    isChange = true;
                                    String str = editable.toString();

                                    // Comparing a long with the Integer stock unboxes it, so a
                                    // null stock throws. Edits at or below both limits skip this
                                    // block and are stored and emitted as typed.
                                    if ( Utils.getLong(str) > Integer.MAX_VALUE || Utils.getLong(str) > stock)
                                    {
                                        String tag = editText.getTag() == null ? "" : editText.getTag().toString();
                                        int index = editText.getSelectionEnd();

                                        // The tag is checked as well because it may hold a value
                                        // stored earlier on the same view, such as one from a
                                        // subscription with a larger stock. Trace: stock 50 and
                                        // the user makes "499"; the tag becomes "50" and index 3.
                                        if (Utils.getLong(str) > stock || Utils.getLong(tag) > stock )
                                        {
                                            tag = "" + String.valueOf(stock);
                                            index = tag.length() + 1;
                                        }
                                        // Reached with both values in int range in the stock case
                                        // above: "50" is emitted. When the typed value is above
                                        // Integer.MAX_VALUE the else branch puts Integer.MAX_VALUE
                                        // into both the field and the emitted value.
                                        if (Utils.getLong(str) <= Integer.MAX_VALUE && Utils.getLong(tag) <= Integer.MAX_VALUE )
                                        {
                                            str = tag;
                                        }
                                        else
                                        {
                                            tag = "" + String.valueOf(Integer.MAX_VALUE);
                                            index = tag.length() + 1;
                                            str = "" + String.valueOf(Integer.MAX_VALUE);
                                        }

                                        editText.setText(tag);
                                        // When index was set to the length of the new text plus
                                        // one, subtracting one puts the caret at the end, as in
                                        // "50" with caret 2.
                                        editText.setSelection(index - 1);
                                    }
                                    editText.setTag(str);
                                    subscriber.onNext(str);
                                    isChange = false;
                                }
                            }
                        };

                subscriber.add(AndroidSubscriptions.unsubscribeOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        editText.setOnFocusChangeListener(null);
                        editText.removeTextChangedListener(listener);
                    }
                }));

                editText.setOnFocusChangeListener(listenerFocus);

                editText.addTextChangedListener(listener);

                subscriber.onNext(editText.getText().toString());
            }
        });

        return rxTextView;
    }
    /**
     * 价格输入，整数最多7位、小数最多2位，并且不超过 max
     */
    public static Observable<String> textChangePrice(final EditText editText , final long max) {
        Observable<String> rxTextView = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // Same UI-thread check as the other input sources, made before any listener is
                // attached.
                Preconditions.checkUiThread();

                final View.OnFocusChangeListener listenerFocus =
                        new View.OnFocusChangeListener(){
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if(hasFocus){
                                    try {
                                        String s = ((EditText)v).getText().toString();
                                        if( ! TextUtils.isEmpty(s) && (Double.valueOf(s) == 0)){
                                            ((EditText)v).setText("");
                                            return;
                                        }
                                    }catch (Exception e){
                                    }
                                }
                            }
                        };

                final TextWatcher listener =
                        new TextWatcher() {
                            boolean isChange = false;

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                if (!isChange)
                                {
                                    isChange = true;
                                    String str = editable.toString();
                                    String input = str;
                                    String[] arry = str.split("[.]");

                                    // The same format rules as textChangePrice(EditText), plus a
                                    // cap: max is compared directly with the value
                                    // PriceUtil.formPrice gives for the text.
                                    if (
                                            (arry.length == 2 && arry[1] != null && arry[1].length() > 2) ||
                                                    (arry.length == 2 && arry[0] != null && arry[0].length() > 7) ||
                                                    (arry.length == 1 && arry[0].length() > 7) ||
                                                    (arry.length == 2 && TextUtils.isEmpty(arry[0]) && TextUtils.isEmpty(arry[1])) ||
                                                    (arry.length == 0) ||
                                                    (PriceUtil.formPrice(str) > max)
                                            )
                                    {
                                        String tag = editText.getTag() == null ? "" : editText.getTag().toString();
                                        int index = editText.getSelectionEnd();

                                        // If the typed text or the stored tag is over max, the
                                        // field is set to PriceUtil.formatPriceInteger(max) with
                                        // the caret at its end; otherwise the last accepted text
                                        // is restored as in the other price source.
                                        if (PriceUtil.formPrice(str) > max || PriceUtil.formPrice(tag) > max )
                                        {
                                            tag = PriceUtil.formatPriceInteger(max);
                                            index = tag.length() + 1;
                                            str = tag;
                                        }

                                        editText.setText(tag);
                                        editText.setSelection(Math.max(0, Math.min(index - 1, editText.length())));
                                        str = tag;
                                    }

                                    editText.setTag(str);

                                    // 原始输入以小数点结尾时去掉小数点
                                    if (input.indexOf(".") == input.length() - 1) {
                                        // Same trailing-dot handling as the other price source:
                                        // only the emitted value loses the dot, and the test uses
                                        // the raw input.
                                        subscriber.onNext(str.replace(".", ""));
                                    }
                                    else {
                                        subscriber.onNext(str);
                                    }

                                    isChange = false;
                                }
                            }
                        };

                subscriber.add(AndroidSubscriptions.unsubscribeOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        editText.setOnFocusChangeListener(null);
                        // Removes both listeners this subscription added; the focus listener is
                        // cleared by setting null.
                        editText.removeTextChangedListener(listener);
                    }
                }));

                editText.setOnFocusChangeListener(listenerFocus);

                editText.addTextChangedListener(listener);

                subscriber.onNext(editText.getText().toString());
            }
        });

        return rxTextView;
    }

    /**
     * 价格输入（不处理焦点），整数最多7位、小数最多2位
     */
    public static Observable<String> textChangePriceNotFocusChange(final EditText editText) {
        Observable<String> rxTextView = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // Same price rules as textChangePrice(EditText) with no focus listener, so a zero
                // value such as "0.00" stays in the field when it gains focus.
                Preconditions.checkUiThread();

                final TextWatcher listener =
                        new TextWatcher() {
                            boolean isChange = false;

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                if (!isChange)
                                {
                                    isChange = true;
                                    String str = editable.toString();
                                    String input = str;
                                    // Split on a literal dot with trailing empty strings dropped;
                                    // the checks below reject more than two decimals, more than
                                    // seven integer digits, and a lone ".".
                                    String[] arry = str.split("[.]");

                                    if (
                                            (arry.length == 2 && arry[1] != null && arry[1].length() > 2) ||
                                                    (arry.length == 2 && arry[0] != null && arry[0].length() > 7) ||
                                                    (arry.length == 1 && arry[0].length() > 7) ||
                                                    (arry.length == 2 && TextUtils.isEmpty(arry[0]) && TextUtils.isEmpty(arry[1])) ||
                                                    (arry.length == 0)
                                            )
                                    {
                                        String tag = editText.getTag() == null ? "" : editText.getTag().toString();
                                        int index = editText.getSelectionEnd();
                                        // setSelection is kept within the restored text in the
                                        // same way as in textChangePrice(EditText).
                                        editText.setText(tag);
                                        editText.setSelection(Math.max(0, Math.min(index - 1, editText.length())));
                                        str = tag;
                                    }
                                    editText.setTag(str);

                                    // 原始输入以小数点结尾时去掉小数点
                                    if (input.indexOf(".") == input.length() - 1) {
                                        // Only the emitted value loses a trailing dot; the field
                                        // and tag keep it so typing can continue.
                                        subscriber.onNext(str.replace(".", ""));
                                    }
                                    else {
                                        subscriber.onNext(str);
                                    }

                                    isChange = false;
                                }
                            }
                        };

                subscriber.add(AndroidSubscriptions.unsubscribeOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        // Only the text watcher needs removing here, since this source attaches no
                        // focus listener.
                        editText.removeTextChangedListener(listener);
                    }
                }));

                editText.addTextChangedListener(listener);

                // The current text is emitted unchecked and without setting the tag, matching the
                // other price sources.
                subscriber.onNext(editText.getText().toString());
            }
        });

        return rxTextView;
    }
}
