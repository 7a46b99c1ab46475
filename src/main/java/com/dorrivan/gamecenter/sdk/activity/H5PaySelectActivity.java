/*
 * Lets the user pay for the DybPayInfo passed in the launching intent through WeChat or Alipay on
 * the web, then opens the payment link the server returns. onCreate reads the pay way string and
 * decides which of the two option rows to show, storing a separate pay way for each row. The click
 * handlers pass the chosen pay way to startOrder, which writes it into the shared payInfo before
 * requesting the order.
 */
package com.dorrivan.gamecenter.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorrivan.gamecenter.sdk.payment.DybPayInfo;
import com.dorrivan.gamecenter.sdk.payment.DybPayInfoTask;
import com.dorrivan.gamecenter.sdk.payment.DybSdkGoodOrderListener;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class H5PaySelectActivity extends Activity {
    private DybPayInfo payInfo;
    private String wxPayWay;
    private String aliPayWay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getlayout("activity_h5_pay_select_activty"));
        Intent intent = getIntent();
        payInfo = (DybPayInfo) intent.getSerializableExtra("payInfo");
        RelativeLayout wx_rl = (RelativeLayout) findViewById(ResourceUtil.getid("rl_wx"));
        RelativeLayout ali_rl = (RelativeLayout) findViewById(ResourceUtil.getid("rl_ali"));
        // The "payInfo" extra must be present; a missing extra leaves payInfo null and this call
        // fails.
        String payWay = payInfo.getPayWay();
        // A combined value such as "w,a" puts "w" in wxPayWay and "a" in aliPayWay and shows both
        // rows; without a comma, the pay name picks the single row that receives the whole value,
        // and any other name hides both rows.
        if (payWay.contains(",")) {
            String[] arrays = payWay.split(",");
            wxPayWay = arrays[0];
            aliPayWay = arrays[1];
            wx_rl.setVisibility(View.VISIBLE);
            ali_rl.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(payInfo.getPayName(), "sdkwxpay")) {
            wxPayWay = payInfo.getPayWay();
            wx_rl.setVisibility(View.VISIBLE);
            ali_rl.setVisibility(View.GONE);
        } else if (TextUtils.equals(payInfo.getPayName(), "sdkalipay")) {
            aliPayWay = payInfo.getPayWay();
            wx_rl.setVisibility(View.GONE);
            ali_rl.setVisibility(View.VISIBLE);
        } else {
            wx_rl.setVisibility(View.GONE);
            ali_rl.setVisibility(View.GONE);
        }
    }


    /**
     * Starts the order only when SdkUtil reports WeChat as installed; otherwise a short toast asks
     * the user to install it first.
     */
    public void onWxPayH5(View v) {

        if (SdkUtil.isWeixinAvilible(getBaseContext())) {
            startOrder(wxPayWay);
        } else {
            Toast.makeText(this, "请先安装微信再支付", Toast.LENGTH_SHORT).show();
        }


    }

    public void onAliPayH5(View v) {

        startOrder(aliPayWay);

    }

    private void startOrder(String payWay) {
        // Overwrites the combined pay way in payInfo with the one chosen, so the order request
        // carries a single channel.
        payInfo.setPayWay(payWay);
        DybPayInfoTask.newInstance().doGetGoodOrder(this, SdkUtil.sdkOrdersWeb, payInfo, new DybSdkGoodOrderListener() {

            @Override
            public void onSuccess(String response) {
                Log.i("sdk", "response=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The response must be JSON with a "pay_url" string; bad JSON or a missing key
                    // falls to the catch and shows the same order-failed toast as onFailed.
                    String url = jsonObject.getString("pay_url");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "下单失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailed() {

                Toast.makeText(getApplicationContext(), "下单失败", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Closes the screen without placing an order.
     */
    public void onDialogCancelH5(View v) {
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }


}
