/*
 * A base view model for an HTML editor. The html BehaviorSubject replays the latest content to new
 * subscribers, and subclasses supply setHtml to apply incoming HTML.
 */
package com.quanofen.viewmodel;

import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * 声明: HTML编辑器
 */
public abstract class HtmlEditViewModel extends BaseViewModel {
    /**
     * HTML内容
     */
    public final BehaviorSubject<String> html = BehaviorSubject.create();

    public HtmlEditViewModel(Object activity) {
        super(activity);
    }

    /**
     * 设置HTML
     */
    public abstract Action1<String> setHtml();

    public BehaviorSubject<String> getHtml() {
        return html;
    }
}
