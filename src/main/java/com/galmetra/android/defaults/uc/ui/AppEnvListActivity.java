/*
 * Lets the user pick a server environment from the server_env_list string array. The tapped entry
 * is saved as the server address in preferences, and the screen closes with RESULT_OK so the
 * caller can react.
 */
package com.galmetra.android.defaults.uc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

/**
 * 服务器环境选择
 */
public class AppEnvListActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_app_env_list_activity);
        // The array is final so the click listener can index the same array the adapter shows;
        // list positions match array indexes one to one.
        final String[] envList = getResources().getStringArray(R.array.server_env_list);
        ListView listView = (ListView) findViewById(R.id.uc_env_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, envList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is stored exactly as it appears in the resource array; no trailing
                // slash is added here.
                TbcSharedpreferences.save(ServiceManager.SERVER_ADDRESS, envList[position]);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
