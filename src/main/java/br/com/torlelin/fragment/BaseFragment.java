/*
 * Common base of the app's fragments: it provides a log tag and the host activity cast to
 * BaseActivity, which throws if the host is any other activity.
 */
package br.com.torlelin.fragment;

import android.support.v4.app.Fragment;

import br.com.torlelin.activity.BaseActivity;
import br.com.torlelin.util.ActivityUtils;

public abstract class BaseFragment extends Fragment {
    public final static String TAG = ActivityUtils.createTag(BaseFragment.class);

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
