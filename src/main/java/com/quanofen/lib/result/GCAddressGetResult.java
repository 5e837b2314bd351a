/*
 * Holds an address list and the ID of the default-selected address, both returned as set; nothing
 * checks that the ID appears in the list.
 */
package com.quanofen.lib.result;

import com.quanofen.lib.entity.Address;

import java.util.ArrayList;

public class GCAddressGetResult extends GCResult{
	 private ArrayList<Address> address;
	 /**默认选中地址ID*/
	 private long addressDefaultID;
	public ArrayList<Address> getAddress() {
		return address;
	}
	public long getAddressDefaultID() {
		return addressDefaultID;
	}
	public void setAddress(ArrayList<Address> address) {
		this.address = address;
	}
	public void setAddressDefaultID(long addressDefaultID) {
		this.addressDefaultID = addressDefaultID;
	}
	 
}
