/*
 * Hosts ProductEditMainFragment in frame_holder, where the product form itself lives.
 */
package com.quanofen.main.activity.group;

import android.os.Bundle;
import android.widget.Button;

import com.quanofen.lib.entity.ActivityMyCommoditieEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseFitSystemActivity;
import com.quanofen.main.fragment.product.ProductEditMainFragment;

import android.support.v4.app.FragmentTransaction;

public class AddProductActivity extends BaseFitSystemActivity {
    private ActivityMyCommoditieEntity commodity;

    protected Button actionButton;
    private boolean isEditMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);

        // After recreation the fragment manager restores the fragment on its own, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frame_holder, new ProductEditMainFragment());
            ft.commit();
        }
    }

}
