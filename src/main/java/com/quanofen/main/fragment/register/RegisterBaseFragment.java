/*
 * Base class for the registration step fragments: its helpers hand step changes, the Regist value
 * and step fragments over to the hosting RegisterActivity. onActivityCreated pulls the title and
 * step TextViews out of the action bar's custom view, so subclasses can fill them in after calling
 * super.onActivityCreated.
 */
package com.quanofen.main.fragment.register;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.quanofen.lib.entity.Regist;
import com.quanofen.main.R;
import com.quanofen.main.activity.contact.RegisterActivity;
import com.quanofen.main.fragment.base.BaseFragment;

public class RegisterBaseFragment extends BaseFragment{
    protected TextView titleText;
    protected TextView stepText;
    @Override
    public void initViews() {

    }

    /**
     * The instanceof check makes this do nothing in any other host activity, whereas getRegist and
     * getStepFragment cast with no check and so need a RegisterActivity host.
     */
    public void setStep(int step){
        if(getActivity() instanceof RegisterActivity)
        ((RegisterActivity)getActivity()).setFragmentWhich(step);
    }

    public Regist getRegist(){
        return ((RegisterActivity)getActivity()).initToolbar();
    }

    public Fragment getStepFragment(int position){
        return ((RegisterActivity)getActivity()).getFragment(position);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without an action bar or custom view both fields stay null, so subclasses must check the
        // custom view before writing to them.
        if(actionBar!=null&&actionBar.getCustomView()!=null){
            titleText = (TextView) actionBar.getCustomView().findViewById(R.id.text_title);
            stepText = (TextView) actionBar.getCustomView().findViewById(R.id.text_step);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
