/*
 * Holds the editable state of the user's own shop for an edit screen. bindUi loads the shop
 * through ShopModel, keeps it as the working entity, pushes each field into a BehaviorSubject for
 * the view, and records a JSON snapshot of it. The setter actions write view input straight into
 * the entity and leave the subjects unchanged, so the subjects show the loaded values until the
 * next load. save validates the name and address and then sends the entity's JSON, while
 * isDataChange compares the current JSON against the snapshot.
 */
package com.quanofen.viewmodel.shop;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.model.entity.shop.ShopDetailEntity;
import com.quanofen.model.shop.ShopModel;
import com.quanofen.viewmodel.HtmlEditViewModel;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class ShopDetailEditViewModel extends HtmlEditViewModel {
    private final BehaviorSubject<Throwable>   error          = BehaviorSubject.create();
    private final BehaviorSubject<Object>      loadComplete    = BehaviorSubject.create();
    private final BehaviorSubject<Object>      saveComplete    = BehaviorSubject.create();
    /**
     * Starts at 0 and holds that value until a load emits the real id.
     */
    private final BehaviorSubject<Long>        id              = BehaviorSubject.create(0L);
    private final BehaviorSubject<Location>    location        = BehaviorSubject.create(new Location());
    private final BehaviorSubject<String>      address         = BehaviorSubject.create("");
    private final BehaviorSubject<String>      tel             = BehaviorSubject.create("");
    private final BehaviorSubject<String>      title           = BehaviorSubject.create("");
    private final BehaviorSubject<String>      name            = BehaviorSubject.create("");
    private final BehaviorSubject<String>      tags            = BehaviorSubject.create("");
    private final BehaviorSubject<String>      scope            = BehaviorSubject.create("");
    private final BehaviorSubject<Integer>     status          = BehaviorSubject.create(0);
    private final BehaviorSubject<String>     unapprovedReason = BehaviorSubject.create("");
    private final BehaviorSubject<Integer>     unapprovedCode  = BehaviorSubject.create(0);
    /**
     * Starts as an empty list so a subscriber gets a value before any load finishes.
     */
    private final BehaviorSubject<List<String>>     pics            = BehaviorSubject.create(Lists.newArrayList());
    private final BehaviorSubject<Integer>     categoryId      = BehaviorSubject.create(0);
    /**
     * Working copy of the shop. bindUi replaces it, the setter actions mutate it, and save and
     * isDataChange serialize it.
     */
    private ShopDetailEntity entity = new ShopDetailEntity();



    public ShopDetailEditViewModel(Object _viewActionListener) {
        super(_viewActionListener);
    }

    /**
     * Turns null string fields into "" on the entity itself before emitting, so subscribers and
     * the snapshot taken afterwards in bindUi see empty strings rather than null.
     */
    private void sendUiBind(){
        if(entity.address==null)            entity.address = "";
        if(entity.tel==null)                entity.tel = "";
        if(entity.title==null)              entity.title = "";
        if(entity.name==null)               entity.name = "";
        if(entity.tags==null)               entity.tags = "";
        if(entity.scope==null)              entity.scope = "";
        if(entity.unapprovedReason==null)   entity.unapprovedReason = "";
        if(entity.pics==null)               entity.pics = "";
        if(entity.html==null)               entity.html = "";


        id.onNext(entity.id);
        location.onNext(entity.getLocation());
        address.onNext(entity.address);
        tel.onNext(entity.tel);
        title.onNext(entity.title);
        name.onNext(entity.name);
        tags.onNext(entity.tags);
        scope.onNext(entity.scope);
        status.onNext(entity.status);
        unapprovedReason.onNext(entity.unapprovedReason);
        unapprovedCode.onNext(entity.unapprovedCode);
        // The entity keeps pics as one string, and the inherited getPicsImage turns it into the
        // list the view shows.
        pics.onNext(getPicsImage(entity.pics));
        html.onNext(entity.html==null?"":entity.html);
        categoryId.onNext(entity.categoryId);


    }


    public void bindUi() {
        // Each loaded detail replaces the entity. A load error goes to the error subject, and
        // completion emits "" on loadComplete.
        subscribe(ShopModel.getMyShop(), detail -> {
            this.entity = detail;
            sendUiBind();
            // The snapshot is taken after sendUiBind, so it already has the empty-string defaults
            // that later serializations will also have.
            changeStringHis = entity.saveMyShopToJson();
        }, e -> error.onNext(e), () -> loadComplete.onNext(""));
    }

    @Override
    public void clearError() {
        super.clearError();
        // Emitting null replaces the last error, so a subscriber reading the latest value sees it
        // cleared.
        error.onNext(null);
    }

    public BehaviorSubject<String> getAddress() {
        return address;
    }

    public BehaviorSubject<Integer> getCategoryId() {
        return categoryId;
    }

    public BehaviorSubject<Throwable> getError() {
        return error;
    }

    @Override
    public BehaviorSubject<String> getHtml() {
        return html;
    }

    public BehaviorSubject<Long> getId() {
        return id;
    }

    public BehaviorSubject<Object> getLoadComplete() {
        return loadComplete;
    }

    public BehaviorSubject<Location> getLocation() {
        return location;
    }

    public BehaviorSubject<String> getName() {
        return name;
    }

    public BehaviorSubject<List<String>> getPics() {
        return pics;
    }

    public BehaviorSubject<Object> getSaveComplete() {
        return saveComplete;
    }

    public BehaviorSubject<String> getScope() {
        return scope;
    }

    public BehaviorSubject<Integer> getStatus() {
        return status;
    }

    public BehaviorSubject<String> getTags() {
        return tags;
    }

    public BehaviorSubject<String> getTel() {
        return tel;
    }

    public BehaviorSubject<String> getTitle() {
        return title;
    }

    public BehaviorSubject<Integer> getUnapprovedCode() {
        return unapprovedCode;
    }

    public BehaviorSubject<String> getUnapprovedReason() {
        return unapprovedReason;
    }

    /**
     * Stores the editor's html into the entity first so the comparison covers it. It returns true
     * only when nothing has been saved yet, a snapshot exists, and the JSON differs. For example,
     * if the shop loaded with name "AB" and setName then wrote "ABC", the JSON differs and the
     * result is true. In every other case the superclass decides.
     */
    public boolean isDataChange(String _html) {
        entity.html = _html;
        if (!isSave && !TextUtils.isEmpty(changeStringHis) && !entity.saveMyShopToJson().equals(changeStringHis)) {
            LogConfig.setLog("HIS:" + changeStringHis);
            LogConfig.setLog("NEW:" + entity.saveMyShopToJson());
            return true;
        }
        return super.isDataChange();
    }

    /**
     * Checks run in order. A name that is empty or one character long, such as "A", shows the
     * too-short dialog. Only when the name passes is an empty address checked, and only when both
     * pass is a request sent.
     */
    public Action0 save(){
        return () -> {

            if(TextUtils.isEmpty(entity.name) || entity.name.length()<2)
            {
                DialogUtil.createDialogView(getActivity(),R.string.toast_name_too_short);
            }else if(TextUtils.isEmpty(entity.address))
            {
                DialogUtil.createDialogView(getActivity(),getString(R.string.error_null_message,getString(R.string.text_shop_addr)));
            }else{
                // The core manager's location is set from the entity's lat/lon before the request
                // is made, whatever the request's outcome.
                GCCoreManager.getInstance().setConfigLocation(entity.getLocation());
                // isSave is set on each emitted result, which makes isDataChange skip its JSON
                // comparison afterwards.
                subscribe(ShopModel.saveMyShop(entity.saveMyShopToJson()),b -> isSave = true, e -> error.onNext(e), () -> saveComplete.onNext(""));
            }
        };
    }

    /**
     * Like each setter below, this writes only to the entity and never emits on the matching
     * subject.
     */
    public Action1<String> setAddress() {
        return address -> entity.address = address;
    }

    public Action1<Integer> setCategoryId() {
        return categoryId -> entity.categoryId = categoryId;
    }

    @Override
    public Action1<String> setHtml() {
        return html -> entity.html = html;
    }

    public Action1<Long> setId() {
        return id -> entity.id = id;
    }

    /**
     * This also overwrites the address with the location's name, so an address set earlier through
     * setAddress is lost.
     */
    public Action1<Location> setLocation() {
        return location -> {
            entity.lat = location.getLatitude();
            entity.lon = location.getLongitude();
            entity.address = location.getLocationName();
        };
    }

    public Action1<String> setName() {
        return name -> entity.name = name;
    }

    /**
     * Takes the raw pics string, which is converted to a list only when sendUiBind runs.
     */
    public Action1<String> setPics() {
        return pics ->entity.pics = pics;
    }

    public Action1<String> setScope() {
        return scope -> entity.scope = scope;
    }

    public Action1<String> setTags() {
        return tags -> entity.tags = tags;
    }

    public Action1<String> setTel() {
        return tel -> entity.tel = tel;
    }

    public Action1<String> setTitle() {
        return title -> entity.title = title;
    }
}
