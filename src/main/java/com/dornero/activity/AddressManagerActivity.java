/*
 * Lists locally stored addresses and lets the user pick one or delete one. The adapter wraps the
 * same data list that initData clears and refills from AddressHostUtils on each resume, so
 * addresses added in AddressActivity show up on return. Tapping an item sends it back as the
 * "address" extra with RESULT_OK and closes the screen. Long-pressing asks for confirmation,
 * removes the item and writes the remaining list back to storage.
 */
package com.dornero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.adapter.AddressAdapter;
import com.dornero.beans.AddressBean;
import com.dornero.function.address.view.AddressActivity;
import com.dornero.utils.AddressHostUtils;
import com.dornero.utils.ViewPressedUtil;
import com.dornero.views.MsgDialog;

import java.util.ArrayList;

/**
 * 收货地址_管理
 */
public class AddressManagerActivity extends BaseActivity implements View.OnClickListener {

    private ListView llAddress;
    private TextView tvAddAddress;
    private AddressAdapter addressAdapter;
    private ArrayList<AddressBean> data;
    /**
     * Counts automatic launches of the add screen; once it is above zero an empty list no longer
     * triggers another launch, so leaving the add screen without saving shows an empty list
     * instead of reopening it.
     */
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        llAddress = (ListView) findViewById(R.id.ll_address);
        data = new ArrayList<>();

        // The adapter holds this list itself, so later changes to data only need
        // notifyDataSetChanged.
        addressAdapter = new AddressAdapter(this, data);
        llAddress.setAdapter(addressAdapter);
        tvAddAddress = (TextView) findViewById(R.id.tv_add_address);
        tvAddAddress.setOnTouchListener(ViewPressedUtil.TouchPress);
        tvAddAddress.setOnClickListener(this);


        llAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reuses the launching intent, so the result keeps its original extras plus the
                // chosen address.
                Intent intent = getIntent();
                intent.putExtra("address", addressAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        llAddress.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final MsgDialog dialog = new MsgDialog(AddressManagerActivity.this);
                dialog.setMsg("您要删除\n该地址吗")
                        .setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes the first element equal to the item at the pressed
                                // position, then saves the shortened list so the deletion survives
                                // the reload in the next onResume.
                                data.remove(addressAdapter.getItem(position));
                                addressAdapter.notifyDataSetChanged();
                                AddressHostUtils.saveLocalHost(AddressManagerActivity.this, data);
                                dialog.dismiss();

                            }
                        }).show();
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }


    private void initData() {
        data.clear();
        // A null result from storage is treated the same as having no saved addresses.
        if (AddressHostUtils.getLocalHost(this) != null) {
            data.addAll(AddressHostUtils.getLocalHost(this));
        }
        // With no saved address, open the add screen once automatically
        if (data.size() == 0 && tag <= 0) {
            // The first time the list is empty, tag goes from 0 to 1 and the add screen opens; on
            // the next resume with the list still empty, tag is 1, so the adapter is refreshed
            // instead.
            tag++;
            Intent intent = new Intent(this, AddressActivity.class);
            startActivity(intent);

        } else addressAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_address:
                Intent intent = new Intent(this, AddressActivity.class);
                startActivity(intent);
                break;
        }
    }
}
