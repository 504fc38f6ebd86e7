/*
 * Debug panel: when a spinner entry is picked, it builds a ServerIP with a fixed base URL and an
 * empty resource URL, plus a test base and test resource URL chosen by the entry's position. The
 * ServerIP is saved through ServerIpCache, and then a dialog offers a button that kills the app's
 * own process.
 */
package com.company.lepay.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.company.lepay.R;
import com.company.lepay.model.entity.ServerIP;
import com.company.lepay.model.session.ServerIpCache;
import com.company.lepay.ui.dialog.AlertDialogFactory;

/**
 * description： 控制台
 */
public class PanelActivity extends AppCompatActivity {

    @BindView(R.id.spiIp)
    protected AppCompatSpinner spinner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel);
        ButterKnife.bind(this);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new ServerIP is built on each pick. Positions 0 to 4 set a test pair; any
                // other position leaves the test URLs unset. Positions 1 to 3 give an empty test
                // resource URL.
                ServerIP serverIP = new ServerIP();
                serverIP.setApiBaseUrl("https://app.server.example/index.php/Api/portTeacher/");
                serverIP.setApiResourceUrl("");
                switch (position) {
                    case 0:
                        serverIP.setApiBaseUrlTest("https://192.168.2.240:9980/index.php/api/portNew/");
                        serverIP.setApiResourceUrlTest("https://192.168.2.240:9981/index.php/");
                        break;
                    case 1:
                        serverIP.setApiBaseUrlTest("https://app.server.example/index.php/Api/portTeacher/");
                        serverIP.setApiResourceUrlTest("");
                        break;
                    case 2:
                        serverIP.setApiBaseUrlTest("https://203.0.113.25:11443/index.php/Api/portTeacher/");
                        serverIP.setApiResourceUrlTest("");
                        break;
                    case 3:
                        serverIP.setApiBaseUrlTest("http://192.168.100.25:80/index.php/Api/portTeacher/");
                        serverIP.setApiResourceUrlTest("");
                        break;
                    case 4:
                        serverIP.setApiBaseUrlTest("http://192.168.90.89/index.php/Api/Port/");
                        serverIP.setApiResourceUrlTest("http://192.168.90.89/index.php/");
                }
                // Saved before the dialog opens, so closing the dialog without the button still
                // keeps the new choice.
                ServerIpCache.getInstance(PanelActivity.this).saveServerIp(serverIP);
                // alert dialog
                AlertDialogFactory.createBuilder(PanelActivity.this)
                        .setMessage("重置服务器").setCancelable(true)
                        .setNegativeButton("重置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog's only button ends this process; finish() runs only
                                // if execution continues after the kill request.
                                android.os.Process.killProcess(android.os.Process.myPid());
                                finish();
                            }
                        }).show();
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
