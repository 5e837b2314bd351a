/*
 * Takes the first step of opening a shop: the user enters a shop name and a position. The register
 * button checks for a name, stores both values in the host OpenShopActivity's shop entity and
 * pushes OpenShopDescFragment. Button state is set once in onActivityCreated from any existing
 * text and then recomputed by inputObserver on edits. The live check needs at least two name
 * characters, while the initial check and the click check need one. The privacy text opens the
 * registration policy page.
 */
package com.quanofen.main.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.Observable.GridyOperatorEditTextInput;
import com.quanofen.main.R;
import com.quanofen.main.activity.FragmentParentToolbarActivity;
import com.quanofen.main.activity.shop.OpenShopActivity;
import com.quanofen.main.fragment.base.BaseToolbarFragment;
import com.quanofen.main.fragment.register.RegisterPolicyFragment;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;

public class OpenShopNameFragment extends BaseToolbarFragment {


    Button registerButton;
    EditText nameEdit, positionEdit;
    /**
     * Created once in initViews and reused, so returning to this step and pressing register again
     * pushes the same instance.
     */
    OpenShopDescFragment descFragment;

    @Override
    public void initViews() {
        super.initViews();
        registerButton = (Button) getView().findViewById(R.id.btn_register);
        nameEdit =(EditText) getView().findViewById(R.id.edit_name);
        positionEdit = (EditText) getView().findViewById(R.id.edit_position);

        if (descFragment == null) {
            descFragment = new OpenShopDescFragment();
        }

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                GridyEvent.onEvent(getBaseActivity(), GridyEventEnum.My, "click", true, new Object[]{"开店1-》店铺名称","OpenShopNameFragment","RegisterPolicy"});

                // Rejects an empty name with a toast before anything is written to the shop
                // entity.
                if (nameEdit.getText().length() < 1) {
                    getBaseActivity().showToastRes(R.string.toast_name_too_short);
                    return;
                }
                hideKeyboard();

                disableTemporarily(v);
                // The cast requires the host activity to be an OpenShopActivity.
                OpenShopActivity activity = (OpenShopActivity) getActivity();
                activity.getShopEntity().setName(nameEdit.getText().toString());
                activity.getShopEntity().setTitle(positionEdit.getText().toString());
                descFragment.setTargetFragment(OpenShopNameFragment.this, 0);
                addFragmentWithBackStack(descFragment, true);
            }
        });

        getView().findViewById(R.id.text_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), FragmentParentToolbarActivity.class);
                intent.putExtra("KEY_FRAGMENT", RegisterPolicyFragment.class);
                intent.putExtra("KEY_BOOLEAN", true);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // "(1/2)" marks this as the first of two steps.
        toolbar.setTitle(getText(R.string.title_open_shop) + "(1/2)");


        // Index 0 is the name and index 1 the position in the arrays inputObserver receives.
        ArrayList<EditText> array  = new ArrayList<>();
        array.add(nameEdit);
        array.add(positionEdit);
        Observable.create(new GridyOperatorEditTextInput(array)).subscribe(inputObserver);

        // Sets the starting state for text already in the fields, since inputObserver only reacts
        // to emissions from the input operator.
        if(nameEdit.getText().length()>0 && positionEdit.getText().length()>0 ){
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
    }

    Observer<String[]> inputObserver = new Observer<String[]>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(String[] strings) {
            check(strings);
        }

        public void check(String[] strings){

            // Both fields must be filled and the name must be at least two characters. For
            // example, name "A" with position "x" disables the button, while "AB" with "x" enables
            // it.
            if(strings[0].length()>1 && strings[1].length() >0  ){
                registerButton.setEnabled(true);
            }else {
                registerButton.setEnabled(false);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreateView so the base call uses this step's layout.
        layoutResId = R.layout.fragment_shop_name_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }


}
