/*
 * Screen for adding or editing a delivery address. onActivityCreated reads KEY_ADD to choose the
 * mode and fills in the fields: the login name as the phone in add mode, or the KEY_ENTITY address
 * in edit mode, whose values are also copied into originalAddress. Save checks the name, phone and
 * address text, copies the fields into address and sends an add or update request. Delete asks for
 * confirmation and sends a delete request. All three requests report to saveObserver. The back key
 * goes through shouldIntercept, which offers to abandon the changes when hasChanges finds edits.
 */
package com.quanofen.main.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanofen.lib.Log.GridyEvent;
import com.quanofen.lib.Log.GridyEventEnum;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Address;
import com.quanofen.lib.entity.Location;
import com.quanofen.main.R;
import com.quanofen.main.activity.BaseActivity;
import com.quanofen.main.fragment.base.BaseFragment;
import com.quanofen.main.util.Utils;
import com.quanofen.main.view.DialogUtil;
import com.quanofen.main.view.switchbutton.SwitchButton;

import java.util.List;

import rx.Observer;

public class AddAddressFragment extends BaseFragment implements BaseActivity.BackInterceptor
{
	EditText nameEdit;
	EditText phoneEdit;
	AutoCompleteTextView addressEdit;
	SwitchButton defaultSwitch;
	Button saveButton;
	Button deleteButton;

	/**
	 * Starts false but is always set in onActivityCreated, where a missing KEY_ADD extra means add
	 * mode.
	 */
	boolean isAddMode = false;
	
	/**
	 * The address being edited. Location picks replace its location, and fillAddress writes the
	 * text fields into it just before saving.
	 */
	Address address;

	/**
	 * Snapshot of the entity's starting values, used by hasChanges in edit mode. It is created
	 * lazily, so reads never hit null.
	 */
	Address originalAddress;

	private Address getOriginalAddress() {
		if(originalAddress == null) {
			originalAddress = new Address();
		}
		return originalAddress;
	}

	/**
	 * In add mode, any non-empty name, phone or address text counts as a change. A phone equal to
	 * the login name counts as empty, because that value was filled in automatically. In edit
	 * mode, each field and the default switch are compared with originalAddress.
	 */
	private boolean hasChanges() {
		boolean result = false;
		String name = nameEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		String addressDetail = addressEdit.getText().toString();
		boolean isDefault = defaultSwitch.isChecked();

		if(isAddMode) {
            String loginName = GCCoreManager.getInstance().getUserInfo().getLoginName();
            String number = phone;
            if(!TextUtils.isEmpty(loginName)) {
                number = loginName.equals(phone)? "" : phone;
            }
			if(!TextUtils.isEmpty(name) || !TextUtils.isEmpty(number) || !TextUtils.isEmpty(addressDetail)) {
				result = true;
			}
		} else {
			String currentName = getOriginalAddress().getConsigneeName();
			String currentPhone = getOriginalAddress().getPhone();
			// A missing original location is treated as empty address text.
			String currentAddressDetail = getOriginalAddress().getLocation() == null ? "" : getOriginalAddress().getLocation().getLocationName();
			boolean currentIsDefault = getOriginalAddress().getAddressIsDefault();
			// A null original name or phone never equals the field text, so it always counts as a
			// change.
			if(!name.equals(currentName) || !phone.equals(currentPhone)
					|| !addressDetail.equals(currentAddressDetail)
					|| isDefault != currentIsDefault) {
				result = true;
			}
		}

		return result;
	}


	/**
	 * Shared by the add, update and delete requests. Completion returns RESULT_OK to the caller
	 * and closes the screen.
	 */
	Observer<Boolean> saveObserver = new Observer<Boolean>() {

		@Override
		public void onCompleted()
		{
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}

		@Override
		public void onError(Throwable throwable)
		{
            DialogUtil.createDialogView(getActivity(), getErrorMessage(throwable));
			// Clears the loading state so the user can try again after the error dialog.
			setLoading(false);
		}

		@Override
		public void onNext(Boolean obj)
		{
            handleResult(obj);
		}

        private void handleResult(Boolean obj) {
        }
	};

	@Override
	public void initViews() {
        // Only body views are found here. saveButton lives in the action bar and is looked up in
        // onActivityCreated.
        deleteButton = (Button)getView().findViewById(R.id.btn_del);
		deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                DialogUtil.createDialogViewWithCancel(getActivity(), R.string.msg_delete_timeline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GridyEvent.onEvent(getBaseActivity(), GridyEventEnum.My, "click", new Object[]{"AddAddressFragment", "delBtn"});
                        setLoading(true);
                        // Deletes the address as loaded, without applying any unsaved field edits.
                        GCCoreManager.getInstance().GetAddressDelete(saveObserver, address).Execute();
                    }
                }, R.string.btn_confirm).show();
            }
        });

		nameEdit = (EditText)getView().findViewById(R.id.edit_delivery_name);
		phoneEdit = (EditText)getView().findViewById(R.id.edit_address_phone);
		addressEdit = (AutoCompleteTextView)getView().findViewById(R.id.edit_address_detail);

		defaultSwitch = (SwitchButton)getView().findViewById(R.id.btn_default);
	}

    public void updateLocation(Location location) {
        address.setLocation(location);

        // The save button label is reset after a 500 ms delay, posted through the address field.
        addressEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                saveButton.setText(R.string.btn_save);
            }
        }, 500);
    }

	@Override
	public void onSelectedObject(Object obj)
	{
		// Does the same as updateLocation, but casts the selected object to Location.
		address.setLocation((Location)obj);

        addressEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                saveButton.setText(R.string.btn_save);
            }
        }, 500);

	}

	/**
	 * 用户确认退出
	 * @return 有未保存的修改时返回true，拦截返回事件；否则返回false
     */
	public boolean confirmExit() {
		// When hasChanges is true, the abandon dialog is shown and the back event is consumed.
		// Otherwise the back key behaves normally.
		boolean shouldInterceptBack = false;

		if(hasChanges()) {
            showAbandonDialog();
            shouldInterceptBack = true;
		}
		return shouldInterceptBack;
	}

	public Location getLocation() {
		return address.getLocation();
	}


	@Override
	public boolean shouldIntercept() {
		return confirmExit();
	}


	/**
	 * Checks run in order: name, then phone, then address text. The first one that fails shakes
	 * its field, shows a message, takes focus and returns without saving.
	 */
	public void click(View v)
	{
        hideKeyboard();
     	String welcomePhone = phoneEdit.getText().toString();

        if(TextUtils.isEmpty(nameEdit.getText())) {
            nameEdit.startAnimation(Utils.shakeAnimation(3));
            DialogUtil.createDialogView(getActivity(), getString(R.string.error_null_message, getString(R.string.address_delivery_name)));
            nameEdit.requestFocus();
            return;
        }

		if (!Utils.phoneNumberValid(welcomePhone)) {
            phoneEdit.startAnimation(Utils.shakeAnimation(3));
            DialogUtil.createDialogView(getActivity(), R.string.error_invalid_phone);
            phoneEdit.requestFocus();
            return;
        }

        if(TextUtils.isEmpty(addressEdit.getText())) {
            addressEdit.startAnimation(Utils.shakeAnimation(3));
            DialogUtil.createDialogView(getActivity(), getString(R.string.error_null_message, getString(R.string.address_detail)));
            addressEdit.requestFocus();
            return;
        }

		disableTemporarily(v);

        fillAddress();
        setLoading(true);
        // The location is stored in the core config before the add or update request is sent.
        GCCoreManager.getInstance().setConfigLocation(address.getLocation());
		if (isAddMode)
            GCCoreManager.getInstance().GetAddressAdd(saveObserver, address).Execute();
        else
            GCCoreManager.getInstance().GetAddressUpdate(saveObserver, address).Execute();
	}

	/**
	 * The address text becomes the location's name only when a location exists. The same address
	 * object is returned.
	 */
	public Object fillAddress()
	{
		String phone = phoneEdit.getText().toString();
        if(address.getLocation() != null)
		    address.getLocation().setLocationName(addressEdit.getText().toString());
		address.setConsigneeName(nameEdit.getText().toString());
		address.setPhone(phone);
		address.setAddressIsDefault(defaultSwitch.isChecked());
		return address;
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}






	/*
Fragment生命周期
*/
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(View.inflate(getActivity(),R.layout.actionbar_custom_view_layout,null));
		final TextView title = (TextView)actionBar.getCustomView().findViewById(R.id.text_title);
		// KEY_ADD defaults to true, so a missing extra opens the screen in add mode.
		isAddMode = getActivity().getIntent().getBooleanExtra("KEY_ADD", true);
		title.setText(isAddMode ? R.string.title_add_address : R.string.title_modify_address);
		saveButton = (Button)actionBar.getCustomView().findViewById(R.id.btn_click);
		saveButton.setText(R.string.btn_save);

		if (isAddMode) {
            boolean isDefaultForAdd = getBaseActivity().getIntent().getBooleanExtra("KEY_TYPE", false);
            defaultSwitch.setChecked(isDefaultForAdd);
            String loginName = GCCoreManager.getInstance().getUserInfo().getLoginName();
            if(!TextUtils.isEmpty(loginName)) {
                phoneEdit.setText(loginName);
            }
			deleteButton.setVisibility(View.GONE);
			// A new address gets a location at 0,0 with an empty name, so fillAddress has a
			// location to write the typed text into.
			if(address == null) {
                address = new Address();
                address.setLocation(new Location(0D, 0D, ""));
            }
		} else {
			address = getActivity().getIntent().getParcelableExtra("KEY_ENTITY");
            // Only a non-null entity is copied into originalAddress for comparison.
            if(address != null) {
                //remember original
                this.getOriginalAddress().setLocation(address.getLocation());
				this.getOriginalAddress().setPhone(address.getPhone());
				this.getOriginalAddress().setAddressIsDefault(address.getAddressIsDefault());
				this.getOriginalAddress().setConsigneeName(address.getConsigneeName());
            }
			deleteButton.setVisibility(View.VISIBLE);
			nameEdit.setText(address.getConsigneeName());
			phoneEdit.setText(address.getPhone());
			addressEdit.setText(address.getLocation().getLocationName());
			defaultSwitch.setChecked(address.getAddressIsDefault());
		}

        // The activity fills this list for the autocomplete. A tapped suggestion's position is
        // looked up in it to set the address's location.
        final List<Location> locations = getBaseActivity().setupLocationAutoComplete(addressEdit);
        saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click(v);
			}
		});

        addressEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                address.setLocation(locations.get(position));
            }
        });
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		getActivity();
		// Request code 0 is the location picker. Its result replaces the location, and the address
		// text is filled in only when the field is empty, so typed text is kept.
		if(resultCode == Activity.RESULT_OK
				&& requestCode == 0) {
			//select address
			Location location = result.getParcelableExtra("LOCATION_KEY");
            onSelectedObject(location);
			if(TextUtils.isEmpty(addressEdit.getText())) {
				addressEdit.setText(location.getLocationName());
			}
		}
	}




	/*
	Fragment生命周期
	*/
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// layoutResId must be set before super.onCreateView, which inflates that layout.
		this.layoutResId = R.layout.activity_add_address_layout;
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
