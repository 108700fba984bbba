/*
 * Shows the dashboard as a grid whose cells come from DashboardAdapter, built with the host
 * activity. Optional "param1" and "param2" string arguments are read in onCreate, before the view
 * is inflated in onCreateView.
 */
package com.dorvodex.voteridcard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dorvodex.voteridcard.a.DashboardAdapter;

public class DashboardFragment extends Fragment  {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    GridView gridView;

    public DashboardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. MainActivity creates this fragment without a Bundle, and in that
        // case both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_dash_board, container, false);
        gridView=view.findViewById(R.id.dashgrid);
        DashboardAdapter adapter=new DashboardAdapter(getActivity());
        gridView.setAdapter(adapter);
        return view;
    }


}
