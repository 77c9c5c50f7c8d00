package com.norvatra.fragment;

import android.support.v4.app.Fragment;

/**
 * Home tab page; HomeActivity declares it but shows LockFragment on that tab.
 */
public class HomeFragment extends Fragment {
}
