/*
 * Shared base for the app's screens. setupToolbar makes the given toolbar the support action bar,
 * sets its title and background from the event properties held by MyEventApplication, colors the
 * status bar with the event's second color and then loads the fonts. The three Typeface fields
 * stay null until setupFonts runs, so a subclass without a toolbar must call setupFonts itself.
 */
package br.com.torlelin.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;

import br.com.torlelin.config.MyEventApplication;

public abstract class BaseActivity extends AppCompatActivity {

    public Typeface fontRubik;
    public Typeface fontRubikBold;
    public Typeface fontRubikRegular;

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Color.parseColor throws IllegalArgumentException on a string it cannot read, so the
            // event properties must already hold valid colors when this runs.
            actionBar.setTitle(MyEventApplication.properties().getAbstractProperties().getName());
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(MyEventApplication
                    .properties().getAbstractProperties().getColor())));
        }

        int secondColor = Color.parseColor(MyEventApplication.properties().getAbstractProperties()
                .getSecondColor());
        setStatusBarColor(secondColor);
        setupFonts();
    }

    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // On Lollipop and later, the window must draw the system bar backgrounds and must not
            // be translucent for setStatusBarColor to show; older versions keep their default bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }
    }

    public void setupFonts() {
        // Each call reads the three fonts from the assets again and replaces the fields.
        fontRubikRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Rubik-Regular.ttf");
        fontRubik = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Rubik-Black.ttf");
        fontRubikBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Rubik-Bold.ttf");
    }
}
