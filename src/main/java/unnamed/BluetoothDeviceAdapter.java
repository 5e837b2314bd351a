/*
 * Backs a list of Bluetooth devices, showing each one's name, address and a status label of
 * connected, paired or unpaired. Every notifyDataSetChanged, including those made by addDevice and
 * setDevices, first reorders the held list so bonded devices come before the rest, then refreshes
 * the view. The connected address is read once from DeviceIdentifier at construction and compared
 * with each bonded device's address in getView; setConnectedAddress only stores a new value, so
 * the caller must notify to redraw.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanofen.main.R;

import java.util.ArrayList;

public class BluetoothDeviceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<BluetoothDevice> devices;

    private String connectedAddress;

    public BluetoothDeviceAdapter(Context context, ArrayList<BluetoothDevice> devices) {
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one so getCount and getView never see null; a list passed
        // here stays unsorted until the first notify.
        this.devices = devices == null ? new ArrayList<BluetoothDevice>() : devices;

        this.connectedAddress = DeviceIdentifier.getConnectedAddress(context);
    }

    static class DeviceViewHolder {
        TextView nameView;
        TextView addressView;
        TextView bondView;
    }

    /**
     * Partitions in place, keeping the original order within each group: for [A unbonded, B
     * bonded, C unbonded] the list becomes [B, A, C]. The same list object is returned, so a list
     * handed to the constructor or setDevices is reordered for its owner too; null gives null, and
     * lists shorter than two come back unchanged.
     */
    private ArrayList<BluetoothDevice> sortBondedFirst(ArrayList<BluetoothDevice> devices) {
        ArrayList<BluetoothDevice> rez = null;

        if (devices == null) {

        } else if (devices.size() < 2) {
            rez = devices;

        } else {
            ArrayList<BluetoothDevice> bonded = new ArrayList<BluetoothDevice>();
            ArrayList<BluetoothDevice> unbonded = new ArrayList<BluetoothDevice>();

            int count = devices.size();
            BluetoothDevice device;
            for (int i = 0; i < count; i++) {
                device = devices.get(i);
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    bonded.add(device);
                } else {
                    unbonded.add(device);
                }
            }

            devices.clear();
            devices.addAll(bonded);
            devices.addAll(unbonded);
            bonded.clear();
            unbonded.clear();

            rez = devices;
        }

        return rez;
    }

    public BluetoothDevice getDevice(int position) {
        return devices.get(position);
    }

    public ArrayList<BluetoothDevice> getDevices() {
        return devices;
    }

    public void addDevice(BluetoothDevice device) {
        // Null and duplicates, judged by equals, are ignored, so repeated scan results add at most
        // one row per device.
        if (device == null || devices.contains(device)) {
            return;
        }

        devices.add(device);
        this.notifyDataSetChanged();
    }

    public void setConnectedAddress(String connectedAddress) {
        this.connectedAddress = connectedAddress;
    }

    public void setDevices(ArrayList<BluetoothDevice> devices) {
        this.devices = devices == null ? new ArrayList<BluetoothDevice>() : devices;
        this.notifyDataSetChanged();
    }

    public void addDevices(ArrayList<BluetoothDevice> devices) {
        if (devices == null) {
            return;
        }

        // Each added device triggers its own notify, so the list is re-sorted after every single
        // addition.
        for (BluetoothDevice device : devices) {
            this.addDevice(device);
        }
    }

    @Override
    public int getCount() {
        return this.devices.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getDevice(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        DeviceViewHolder holder;

        if (convertView != null) {
            view = convertView;
            holder = (DeviceViewHolder) view.getTag();

        } else {
            view = this.inflater.inflate(R.layout.row_bluetooth_device_layout, parent, false);
            holder = new DeviceViewHolder();
            if (view != null) {
                view.setTag(holder);
            }
        }

        holder.nameView = (TextView) view.findViewById(R.id.txt_adapter_bt_name);
        holder.addressView = (TextView) view.findViewById(R.id.txt_adapter_bt_address);
        holder.bondView = (TextView) view.findViewById(R.id.btn_adapter_bt_has_bond);

        BluetoothDevice device = this.devices.get(position);
        // A null or empty name or address shows a fixed placeholder label instead.
        String name = device.getName() == null ? "未知设备" : device.getName();
        name = TextUtils.isEmpty(name) ? "未知设备" : name;
        holder.nameView.setText(name);

        String address = device.getAddress() == null ? "未知地址" : device.getAddress();
        address = TextUtils.isEmpty(address) ? "未知地址" : address;
        holder.addressView.setText(address);

        int padVertical = 8, padHorizon = 16;        // Default paddings.
        // If screen density is known, calculate the paddings.
        if (DeviceInfo.density != 0) {
            // Scales the dp paddings to pixels: a density of 2.0 gives 16 px vertical and 32 px
            // horizontal; with density 0 the raw 8 and 16 are used as pixels.
            padVertical = (int) (8 * DeviceInfo.density);
            padHorizon = (int) (16 * DeviceInfo.density);
        }

        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            // Only a bonded device can show as connected, and only when its displayed address
            // equals connectedAddress exactly.
            if (address.equals(this.connectedAddress)) {
                holder.bondView.setText("已连接");
                holder.bondView.setPadding(padHorizon, padVertical, padHorizon, padVertical);
            } else {
                holder.bondView.setText("已配对");
                holder.bondView.setPadding(padHorizon, padVertical, padHorizon, padVertical);
            }
        } else {
            holder.bondView.setText("未配对");
            holder.bondView.setPadding(padHorizon, padVertical, padHorizon, padVertical);
        }

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        if (this.devices != null) {
            // Sorting here means every refresh path, whether addDevice, setDevices or an outside
            // call, shows bonded devices first.
            this.devices = this.sortBondedFirst(this.devices);
        }
        super.notifyDataSetChanged();
    }
}
