/*
 * Main screen that shows one fragment at a time in the container and tracks which FragmentItem is
 * on screen. Choosing a menu item opens it with the forward animation. Back and Up open the
 * current item's parent with the reverse animation, and Back on the menu sends the task to the
 * background. At start the activity requests the event details into MyEventApplication.
 * nextFragment remembers the last requested item, so a granted permission can open it, while a
 * denial falls back to the menu.
 */
package br.com.torlelin.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;

import br.com.torlelin.R;
import br.com.torlelin.api.MeuEventoApi;
import br.com.torlelin.broadcast.InternetBroadcastReceiver;
import br.com.torlelin.config.MyEventApplication;
import br.com.torlelin.fragment.BaseFragment;
import br.com.torlelin.fragment.FragmentItem;
import br.com.torlelin.fragment.MenuFragment;
import br.com.torlelin.util.ActivityUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.karumi.dexter.PermissionToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends BaseActivity
        implements MenuFragment.CallBackNewFragment {

    /**
     * Key under which the name of the shown FragmentItem is saved and restored.
     */
    private static final String TAG_BUNDLE = ActivityUtils.createTag(HomeActivity.class);
    @Bind(R.id.fragment_container)
    FrameLayout container;

    /**
     * Item on screen; it picks the parent for Back and Up, and it is what gets saved.
     */
    private FragmentItem fragmentItem;
    /**
     * Last item requested through the two-argument setFragment; showPermissionGranted opens it.
     */
    private FragmentItem nextFragment;
    private BaseFragment currentFragment;
    private InternetBroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ButterKnife.bind(this);
        setStatusBarColor(Color.BLACK);
        // The menu has no toolbar, so the fonts are loaded here before its labels use them.
        setupFonts();
        // Restore fragment
        if (savedInstanceState != null) {
            // The fragment manager restores the shown fragment by itself, so only the item is read
            // back. valueOf needs the exact constant name, which onSaveInstanceState writes with
            // name().
            fragmentItem = FragmentItem.valueOf(savedInstanceState.getString(TAG_BUNDLE));
            // A permission answer after recreation opens the restored screen again.
            nextFragment = fragmentItem;
        } else {
            // Add first fragment
            fragmentItem = FragmentItem.MENU;
            setFragment(fragmentItem, false);
        }
        // Created once; it listens only between onResume and onPause.
        mBroadcastReceiver = new InternetBroadcastReceiver();
        // The toolbar screens read the event's name and colors: load them at the start.
        MeuEventoApi.get().eventDetails(MyEventApplication.properties().getEventID()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-success status leaves the stored event properties unchanged.
                if (response.isSuccess()) {
                    MyEventApplication.setAbstractProperties(response.body().getAsJsonObject("event"));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Without the event no toolbar screen can open: the error screen's retry starts
                // this activity again, which loads it.
                Intent i = new Intent(HomeActivity.this, ConnectionErrorActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(mBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        // Matches the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(mBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Store fragment item
        outState.putString(TAG_BUNDLE, fragmentItem.name());
    }

    /**
     * Records the target in nextFragment, then shows it with no arguments.
     */
    private void setFragment(FragmentItem fragment, boolean back_pressed) {
        nextFragment = fragment;
        setFragment(null, nextFragment, back_pressed);
    }

    private void setFragment(Bundle bundle, FragmentItem fragment, boolean back_pressed) {
        try {
            // newInstance needs an accessible no-argument constructor. If it throws, the catch
            // below logs the error, fragmentItem and currentFragment keep their old values, and
            // the old screen stays.
            BaseFragment created = fragment.getFragmentClass().newInstance();
            if (created != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Reopening the item already shown replaces its fragment without animation.
                // Example: on MENU, choosing another item with back_pressed false uses enter and
                // exit.
                if (fragmentItem != fragment) {
                    if (back_pressed) {
                        // back on stack
                        ft.setCustomAnimations(R.anim.pop_enter, R.anim.pop_exit);
                    } else {
                        // go to next frame
                        ft.setCustomAnimations(R.anim.enter, R.anim.exit);
                    }
                }
                // Set before the commit, so a save or a Back right after already sees the new
                // item.
                fragmentItem = fragment;
                currentFragment = created;
                ft.replace(R.id.fragment_container, currentFragment).commit();
                // commit only schedules the transaction, so arguments set here are in place before
                // the fragment is created and attached.
                if (bundle != null) {
                    created.setArguments(bundle);
                }
            }

        } catch (Exception e) {
            Log.v(HomeActivity.class.getSimpleName(), "Cannot create selected fragment: "
                    + fragment.name());
        }
    }

    @Override
    public void onClickItemMenu(FragmentItem fragmentItem) {
        setFragment(fragmentItem, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Up opens the parent with the reverse animation; the call still falls through to
                // super.
                setFragment(fragmentItem.getParentFragment(), true);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        if (FragmentItem.MENU != fragmentItem) {
            setFragment(fragmentItem.getParentFragment(), true);
        } else {
            // On the menu, Back moves the task to the background instead of finishing, so this
            // activity and its shown fragment stay alive.
            moveTaskToBack(true);
        }
    }

    /**
     * Explains a permission request. OK continues it and Cancel cancels it; closing the dialog any
     * other way, such as with Back, cancels it through the dismiss listener.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showPermissionRationale(final PermissionToken token) {
        new AlertDialog.Builder(this).setTitle(R.string.permission_rationale_title)
                .setMessage(R.string.permission_rationale_message)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        token.cancelPermissionRequest();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        token.continuePermissionRequest();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        token.cancelPermissionRequest();
                    }
                })
                .show();
    }

    public void showPermissionGranted(String permission) {
        // Calls the three-argument setFragment directly, so nextFragment itself is left unchanged.
        setFragment(null, nextFragment, false);
    }

    public void showPermissionDenied(String permission, boolean isPermanentlyDenied) {
        // Any denial, permanent or not, returns to the menu.
        setFragment(null, FragmentItem.MENU, false);
    }

}
