/*
 * Contract for one product row: it exposes the logo, name, price and id as observables, along with
 * a ShoppingCartViewModel, on top of RecyclerViewItemBind's binding.
 */
package com.quanofen.viewmodel.shop;

import com.quanofen.viewmodel.RecyclerViewItemBind;
import com.quanofen.viewmodel.order.ShoppingCartViewModel;

import rx.Observable;

public interface ProductListItemViewModel extends RecyclerViewItemBind {

    public Observable<String> getLogo();
    public Observable<String> getName();
    public Observable<Long> getPrice();
    public Observable<Long> getId();
    public ShoppingCartViewModel getShoppingCartViewModel();

}
