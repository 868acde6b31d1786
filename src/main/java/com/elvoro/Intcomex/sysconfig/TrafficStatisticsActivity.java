/*
 * Shows today, this month and all-time byte counts for two traffic types, taken from the shared
 * TrafficStatistics singleton. The TypeA counters fill the network views and the TypeB counters
 * fill the Wi-Fi views, each passed through formatBytes. refreshFlowData is package-visible, so
 * classes in this package can call it to redraw after the counters change. It runs once at the end
 * of onCreate, after every view it writes has been bound. The back button and the clear button use
 * listener classes constructed with this activity.
 */
package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.BaseActivity;

public class TrafficStatisticsActivity extends BaseActivity {
    private TextView todayNetworkFlow;
    private TextView monthNetworkFlow;
    private TextView historyNetworkFlow;
    private TextView todayWifiFlow;
    private TextView monthWifiFlow;
    private TextView historyWifiFlow;
    private Button clearButton;
    private TextView wifiTitle;

    /**
     * checkDateRollover is called before any counter is read, so whatever it changes in the
     * singleton is reflected in all six values.
     */
    final void refreshFlowData() {
        TrafficStatistics s = TrafficStatistics.getInstance();
        s.checkDateRollover();

        todayNetworkFlow.setText(TrafficStatistics.formatBytes(TrafficStatistics.getInstance().dailyBytesTypeA));
        monthNetworkFlow.setText(TrafficStatistics.formatBytes(TrafficStatistics.getInstance().monthlyBytesTypeA));
        historyNetworkFlow.setText(TrafficStatistics.formatBytes(TrafficStatistics.getInstance().totalBytesTypeA));

        todayWifiFlow.setText(TrafficStatistics.formatBytes(TrafficStatistics.getInstance().dailyBytesTypeB));
        monthWifiFlow.setText(TrafficStatistics.formatBytes(TrafficStatistics.getInstance().monthlyBytesTypeB));
        historyWifiFlow.setText(TrafficStatistics.formatBytes(TrafficStatistics.getInstance().totalBytesTypeB));
    }

    // Returns to the settings screen.
    static void backToSysConfig(TrafficStatisticsActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SysConfigActivity.class);
        activity.launchActivity(intent, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_statistics_layout);
        
        super.setTitle(R.string.kTrafficStatistics);
        super.setToolbarContainerVisible(false);
        super.setUnderbarVisible(false);

        leftButton.setBackgroundResource(R.drawable.navigationbar_back_button_selector);
        super.setRightButtonVisibility(View.INVISIBLE);

        todayNetworkFlow = (TextView) this.findViewById(R.id.network_today_flow_data);
        monthNetworkFlow = (TextView) this.findViewById(R.id.network_month_flow_data);
        historyNetworkFlow = (TextView) this.findViewById(R.id.network_history_flow_data);

        todayWifiFlow = (TextView) this.findViewById(R.id.wifi_today_flow_data);
        monthWifiFlow = (TextView) this.findViewById(R.id.wifi_month_flow_data);
        historyWifiFlow = (TextView) this.findViewById(R.id.wifi_history_flow_data);

        // Held as a Button despite its layout-style id; it is the control that carries the reset
        // listener.
        clearButton = (Button) this.findViewById(R.id.clear_data_layout);

        wifiTitle = (TextView) this.findViewById(R.id.wifi_title);
        // Fixed text, the same in every locale.
        wifiTitle.setText("Wi-Fi");

        leftButton.setOnClickListener(new TrafficBackListener(this));
        clearButton.setOnClickListener(new TrafficResetListener(this));

        // Must come after all six TextViews are bound. Counters that change later appear only when
        // refreshFlowData is called again, since this class has no onStart refresh.
        refreshFlowData();
    }
}
