/*
 * Checks how the adapter's pay call routes an order according to the pay ways the local server
 * reports. Depending on the configured ways, the result is a toast (amount too small, pay closed,
 * misconfigured class), a selection screen for a single sdkalipay or sdkwxpay way, a browser on
 * the order's pay page, or an in-app web page for aipayh5. The pay helper logs in one guest per
 * test, sets server.payWays and pays. The other helpers wait for the activity the SDK starts and,
 * for selection or web screens, build it with Robolectric so its views can be clicked. Placed
 * orders are read back from server.orders.
 */
package com.dorrivan.sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorrivan.gamecenter.sdk.activity.H5PaySelectActivity;
import com.dorrivan.gamecenter.sdk.activity.H5WebActivity;
import com.dorrivan.gamecenter.sdk.payment.DybPayInfo;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;
import com.dorrivan.stub.SdkServerStub;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SdkTestBase {

    /**
     * Null at the start of each test (JUnit makes a new instance); the first pay logs in and later
     * pays in the same test reuse the guest.
     */
    private SdkServerStub.Account guest;

    private void pay(double money, String payWays) throws InterruptedException {
        if (guest == null) {
            guest = quickStart();
        }
        // Must be set before adapter.pay, because the server reads it when answering the pay-way
        // query; the format is class:id pairs joined by commas.
        server.payWays = payWays;
        // money 6 reaches the order as order_rmb "6", which assertBrowserOnOrderPage checks.
        adapter.pay(activity, new FsOrderInfo("bill-1", money, "1001", "金币", "60金币", 10),
                new GameRoleInfo(1, 7, "S7", "r1", "hero", 12, 3, "500", "guild", 0L), null);
    }

    private static Intent waitForStart(Activity from) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes what it returns, so the intent must be kept on the first non-null result.
        Intent[] started = new Intent[1];
        waitFor("an activity start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void waitForToast(String text) throws InterruptedException {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private Map<String, String> assertBrowserOnOrderPage(Activity from) throws InterruptedException {
        Intent browser = waitForStart(from);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser must open the pay_url the server returned, which is the orders address with
        // sdk_orders.php? replaced by sdk_pay_page.php?order_id=.
        assertTrue(browser.getDataString(), browser.getDataString().startsWith(SdkUtil.sdkOrdersWeb.replace("sdk_orders.php?", "sdk_pay_page.php?order_id=")));
        // The newest order is last, because the server appends each one.
        Map<String, String> order = server.orders.get(server.orders.size() - 1);
        assertEquals(guest.name, order.get("uname"));
        assertEquals("bill-1", order.get("game_order_id"));
        // A money value of 6.0 is sent as "6", with no decimal part.
        assertEquals("6", order.get("order_rmb"));
        return order;
    }

    private H5PaySelectActivity openSelectScreen(String payWays) throws InterruptedException {
        pay(6, payWays);
        Intent select = waitForStart(activity);
        assertEquals(H5PaySelectActivity.class.getName(), select.getComponent().getClassName());
        // Builds the selection screen from the started intent so that its views exist; setup runs
        // it through create, start and resume.
        return Robolectric.buildActivity(H5PaySelectActivity.class, select).setup().get();
    }

    private static View view(Activity screen, String id) {
        return screen.findViewById(ResourceUtil.getid(id));
    }

    @Test
    public void belowOneYuanToastsWithoutOrdering() throws Exception {
        guest = quickStart();
        int orders = server.orders.size();
        // 0.5 is below the minimum, so the toast is there synchronously. The sleep and idle that
        // follow give background work a chance before checking that no activity started and no
        // order was added.
        pay(0.5, "ipay:5");
        assertEquals("最少充值一元", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(orders, server.orders.size());
    }

    @Test
    public void closedPayToasts() throws Exception {
        // SdkTestBase resets this to 1 before every test, so only this test sees pay closed.
        server.payStatus = 0;
        pay(6, "ipay:5");
        waitForToast("支付关闭，请检查后台设置");
    }

    @Test
    public void singleAliPayShowsOnlyAlipayWhichOrders() throws Exception {
        H5PaySelectActivity select = openSelectScreen("sdkalipay:3");
        // With a single sdkalipay way, only its row is visible.
        assertEquals(View.GONE, view(select, "rl_wx").getVisibility());
        assertEquals(View.VISIBLE, view(select, "rl_ali").getVisibility());
        view(select, "rl_ali").performClick();
        // The order carries the configured id, 3, as pay_way.
        assertEquals("3", assertBrowserOnOrderPage(select).get("pay_way"));
    }

    @Test
    public void singleWxPayNeedsWeChatInstalled() throws Exception {
        H5PaySelectActivity select = openSelectScreen("sdkwxpay:7");
        assertEquals(View.GONE, view(select, "rl_ali").getVisibility());
        view(select, "rl_wx").performClick();
        // Without the package installed, the click only toasts; after the shadow package manager
        // installs it, the second click places the order.
        assertEquals("请先安装微信再支付", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(select.getPackageManager()).installPackage(weChat);
        view(select, "rl_wx").performClick();
        assertEquals("7", assertBrowserOnOrderPage(select).get("pay_way"));
    }

    @Test
    public void selectScreenToastsFailedOrderAndCancelCloses() throws Exception {
        H5PaySelectActivity select = openSelectScreen("sdkalipay:3");
        // With the server stopped, the order request fails. The finally starts a new server
        // because the field is static and later tests need it.
        server.stop();
        try {
            view(select, "rl_ali").performClick();
            waitForToast("下单失败");
        } finally {
            server = SdkServerStub.start(SdkServerStub.CONFIG);
        }
        ViewGroup screen = (ViewGroup) view(select, "rl_ali").getParent();
        // Cancel is taken to be the last child of the rows' parent, so this depends on the
        // layout's child order.
        screen.getChildAt(screen.getChildCount() - 1).performClick();
        assertTrue(select.isFinishing());
    }

    @Test
    public void ipayOpensBrowserOnPayUrl() throws Exception {
        pay(6, "ipay:5");
        assertEquals("5", assertBrowserOnOrderPage(activity).get("pay_way"));
    }

    @Test
    public void aipayH5LoadsSignedOrderPage() throws Exception {
        pay(6, "aipayh5:9");
        Intent h5 = waitForStart(activity);
        assertEquals(H5WebActivity.class.getName(), h5.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(H5WebActivity.class, h5).setup().get();
        // The web screen's WebView is taken to be the first child of its content view.
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(SdkUtil.sdkH5OrdersWeb + "app_id=1001&time="));
        assertTrue(url, url.contains("&pay_way=9&waresid=1001&order_rmb=6&game_order_id=bill-1"));
        // Pulls the time value out of the URL so the sign can be recomputed with it; for
        // "...&time=123&pay_way=..." this gives "123".
        String time = url.split("&time=")[1].split("&")[0];
        DybPayInfo payInfo = (DybPayInfo) h5.getSerializableExtra("payInfo");
        // The sign must equal getSignInfo of that time and the pay info's H5 sign string, and must
        // sit just before track_data.
        assertTrue(url, url.contains("&sign=" + SdkUtil.getSignInfo(time, payInfo.getPayInfoSignForIapH5()) + "&track_data="));
    }

    @Test
    public void retiredAndUnknownClassesToast() throws Exception {
        // The alipay and wxpay classes each get their own message; an unrecognised class such as
        // yeepay gets the generic configuration message.
        String[][] cases = {{"alipay:1", "您配置的是支付宝sdk支付，sdk已不支持该支付方式，请到后台修改后再支付"},
                {"wxpay:2", "您配置的是微信sdk支付，sdk已不支持该支付方式，请到后台修改后再支付"},
                {"yeepay:4", "支付配置有误,请到后台修改"}};
        // All cases share one guest; each pay reads the newly set payWays, and each wait looks for
        // its own case's toast.
        for (String[] c : cases) {
            pay(6, c[0]);
            waitForToast(c[1]);
        }
    }

    @Test
    public void aliAndWxTogetherOpenBrowserUrl() throws Exception {
        // Two ways together skip the selection screen and open the browser on the H5 orders page,
        // with both ids joined as 3,7.
        pay(6, "sdkalipay:3,sdkwxpay:7");
        Intent browser = waitForStart(activity);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String url = browser.getDataString();
        assertTrue(url, url.contains("sdk_h5_orders.php?app_id=1001&time="));
        assertTrue(url, url.contains("&pay_way=3,7&") && url.contains("&track_data="));
    }

    @Test
    public void failedQueryOrIpayOrderWithoutPayUrlReachesPayFail() throws Exception {
        guest = quickStart();
        // With the server down, the pay-way query fails and the host is told that pay failed with
        // code -2.
        server.stop();
        try {
            pay(6, "ipay:5");
            waitForHostLog("afterPaySDKFailed -2 支付失败");
        } finally {
            server = SdkServerStub.start(SdkServerStub.CONFIG);
        }
        // A second loopback server on a free port (port 0) answers every request with success but
        // no pay_url, covering an order that succeeds without an address.
        HttpServer orders = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        orders.createContext("/", exchange -> {
            byte[] answer = "{\"status\":1,\"info\":\"下单成功\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        orders.start();
        String ordersWeb = SdkUtil.sdkOrdersWeb;
        // Only the order address is pointed at it; the pay-way query still goes to the main
        // server. The finally restores the static field so that later tests use the main server.
        SdkUtil.sdkOrdersWeb = "http://127.0.0.1:" + orders.getAddress().getPort() + "/sdk_orders.php?";
        try {
            // Cleared so that the wait cannot match the failure logged by the first half.
            ShadowLog.clear();
            pay(6, "ipay:5");
            waitForHostLog("afterPaySDKFailed -2 支付失败");
        } finally {
            SdkUtil.sdkOrdersWeb = ordersWeb;
            orders.stop(0);
        }
    }
}
