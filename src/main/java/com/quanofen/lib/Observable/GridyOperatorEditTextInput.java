package com.quanofen.lib.Observable;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 监听一组输入框，每次输入变化时发出所有输入框的当前文字
 */
public class GridyOperatorEditTextInput implements Observable.OnSubscribe<String[]> {

    private final List<? extends EditText> editTexts;

    public GridyOperatorEditTextInput(List<? extends EditText> editTexts) {
        this.editTexts = editTexts;
    }

    public static Observable<String[]> create(Observable<? extends List<? extends EditText>> editTexts) {
        return editTexts.flatMap(list -> Observable.create(new GridyOperatorEditTextInput(list)));
    }

    @Override
    public void call(final Subscriber<? super String[]> subscriber) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(texts());
                }
            }
        };
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(watcher);
        }
        subscriber.onNext(texts());
    }

    private String[] texts() {
        String[] result = new String[editTexts.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = editTexts.get(i).getText().toString();
        }
        return result;
    }
}
