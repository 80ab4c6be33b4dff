/*
 * Main-thread handler that acts only on message code 1 and ignores any other. It reveals the
 * report layout, stops the loader and binds deliveryList to a new adapter. It then stores the sum
 * of every row's market value in totalValue as a two-decimal string. If any step throws, a task
 * posted 10 ms later stops the loader and the refresh spinner.
 */
package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.Ralvefen.CustomAdapter.CustomUltiDelRep;
import com.Ralvefen.CustomAdapter.UltDel;

import java.math.BigDecimal;
import java.text.DecimalFormat;

class DeliveryReportHandler extends Handler {
    public final UltimateDelivery delivery;

    public DeliveryReportHandler(UltimateDelivery ultimateDelivery) {
        this.delivery = ultimateDelivery;
    }

    @Override
    public void handleMessage(Message message) {
        UltimateDelivery ultimateDelivery = this.delivery;
        if (message.what == 1) {
            try {
                ultimateDelivery.reportLayout.setVisibility(View.VISIBLE);
                ultimateDelivery.loader.stop();
                // Clearing FLAG_NOT_TOUCHABLE gives input back to the screen after loading.
                ultimateDelivery.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // A new adapter is built on each load, so the search filter in
                // DeliverySearchWatcher always works on the latest list.
                ultimateDelivery.adapter = new CustomUltiDelRep(ultimateDelivery, ultimateDelivery.deliveryList);
                ultimateDelivery.listView.setAdapter(ultimateDelivery.adapter);
                if (ultimateDelivery.loadType.equals("refresh")) {
                    Toast.makeText(ultimateDelivery, "Data Refreshed", Toast.LENGTH_SHORT).show();
                    ultimateDelivery.swipeRefresh.setRefreshing(false);
                }
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                decimalFormat.setMaximumFractionDigits(100);
                Double d = Double.valueOf(0.0d);
                Double total = Double.valueOf(0.0d);
                // Sum the market value of every delivery row
                for (int i = 0; i < this.delivery.deliveryList.size(); i++) {
                    decimalFormat.format(d);
                    // getMarketValue must parse as a double. A blank or non-numeric value throws,
                    // which skips the assignment below and leaves totalValue unchanged.
                    d = Double.valueOf(Double.parseDouble(((UltDel) this.delivery.deliveryList.get(i)).getMarketValue()));
                    total = Double.valueOf(Double.valueOf(total.doubleValue() + d.doubleValue()).doubleValue());
                }
                // For rows worth 10.5 and 2.25 the total is 12.75, so totalValue becomes "12.75".
                // An empty list gives "0.00". String.format uses the default locale, so the
                // decimal separator can differ.
                this.delivery.totalValue = String.format("%.2f", new BigDecimal(total.doubleValue()));
            } catch (Exception unused) {
                // Posted on the main looper, so the loader and spinner stop after this message has
                // finished being handled.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DeliveryReportHandler.this.delivery.loader.stop();
                        DeliveryReportHandler.this.delivery.swipeRefresh.setRefreshing(false);
                    }
                }, 10);
            }
        }
    }
}
