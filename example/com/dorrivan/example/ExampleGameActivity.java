/*
 * Puts a channel adapter into a plain activity. onCreate builds a vertical column of buttons that
 * forward to the adapter's pay, role report, logout and exit calls. It then hands the adapter this
 * activity and calls initSDK followed by login. The resume, pause and destroy lifecycle events are
 * relayed to the adapter: resume after the superclass call, pause and destroy before it.
 */
package com.dorrivan.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.oblelio.fusionsdk.adapter.SDKdiyiboAdapter;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;

/** An example game: it does the host's part, creates the channel adapter, inits it and logs in. */
public class ExampleGameActivity extends Activity {

    private final SDKdiyiboAdapter adapter = new SDKdiyiboAdapter();
    /**
     * One fixed role object is shared by the pay and role-report buttons, so both always report
     * the same role.
     */
    private final GameRoleInfo role = new GameRoleInfo(1, 7, "七区", "r1001", "hero", 12, 3, "500", "guild", 1700000000L);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        // Each tap builds a new order whose id ends in the current millisecond time, so repeated
        // taps give distinct bill ids.
        addButton(buttons, "Pay 6 yuan", v -> adapter.pay(this,
                new FsOrderInfo("bill-" + System.currentTimeMillis(), 6, "1001", "金币", "60金币", 10), role, null));
        addButton(buttons, "Report role", v -> adapter.submitGameRoleInfo(this, role));
        addButton(buttons, "Switch account", v -> adapter.logout(this));
        addButton(buttons, "Exit", v -> adapter.exit(this));
        setContentView(buttons);

        // The adapter receives this activity before initSDK and login run.
        adapter.setAppActivity(this);
        adapter.initSDK(this);
        adapter.login(this, "");
    }

    private void addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.onResume(this);
    }

    @Override
    protected void onPause() {
        adapter.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        adapter.onDestroy(this);
        super.onDestroy();
    }
}
