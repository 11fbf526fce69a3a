/*
 * Inflates one fixed layout and holds no state or callbacks.
 */
package com.evvedex.mlfy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mlfy.R;

/**
 * Shown while the search text is empty.
 */
public class SearchFragment01 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.search_fragment01, container, false);
    }
}
