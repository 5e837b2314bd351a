/*
 * Contract for view models that take a product list adapter and supply a ProductListItemViewModel
 * for each row position.
 */
package com.quanofen.viewmodel.shop;

import com.quanofen.main.adapter.ArrayListAdapter;

public interface ProductListHandleViewModel {

    public void setProductAdapter(ArrayListAdapter adapter);


    public ProductListItemViewModel getProductItemViewModel(Object context, int position);
}
