package com.norvatra.fragment;

import android.support.v4.app.Fragment;

/**
 * Records tab page; HomeActivity declares it but has no tab that shows it.
 */
public class RecodeFragment extends Fragment {
}
