/*
 * Screen shown when the network is missing. It styles the message, turns the status bar black and
 * ignores Back, while the retry button's handler checks the connection again.
 */
package br.com.torlelin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.torlelin.R;
import br.com.torlelin.util.ConnectionUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ConnectionErrorActivity extends BaseActivity {

    @Bind(R.id.txt_connection_error)
    TextView mConnectionErrorMessage;

    @Bind(R.id.btn_try_again)
    Button btnTryAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_connection);
        ButterKnife.bind(this);
        // No toolbar is set up here, so the fonts are loaded directly; otherwise fontRubikRegular
        // would still be null on the next line.
        setupFonts();

        mConnectionErrorMessage.setTypeface(fontRubikRegular);
        setStatusBarColor(Color.BLACK);
    }

    /**
     * Does not call super, so Back neither closes this screen nor returns to the one below it.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick(R.id.btn_try_again)
    public void clickTryAgain(View view) {
        // Only the retry id is handled; any other view id leaves the screen as it is.
        switch (view.getId()) {
            case R.id.btn_try_again:
                // While still offline, a new instance of this screen is started. Once connected,
                // Home is started instead. Either way this screen closes, so none stays behind.
                if (!ConnectionUtils.isConnected(this)) {
                    Intent i = new Intent(this, ConnectionErrorActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else {
                    Intent i = new Intent(this, HomeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
                finish();
                break;
        }
    }
}
