// Stand-in for Fragmentation's SupportFragment (library not served): a support Fragment that knows its activity as _mActivity and may take the back key.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class SupportFragment extends Fragment {
    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    /** True when the fragment took the back key; the activity handles it otherwise. */
    public boolean onBackPressedSupport() {
        return false;
    }
}
