/*
 * Builds the More Info list from the moreinfo_titles array using a plain one-line item layout. A
 * tap copies the URL at the same position in moreinfo_urls into the static AppData.moreInfoUrl,
 * then starts MoreInfoWebView, which reads that field.
 */
package com.dorvodex.voteridcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvodex.voteridcard.b.AppData;

/**
 * More Info screen: a list of entries, each opening its page in MoreInfoWebView.
 */
public class MoreInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is cast to ListView and returned as the fragment's whole view, so the
        // layout's root element must be the ListView itself.
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_more_info, container, false);
        // Titles and URLs are matched by index only, so moreinfo_urls needs at least as many
        // entries as moreinfo_titles. Tapping a title past the end of urls throws
        // ArrayIndexOutOfBoundsException.
        final String[] urls = getResources().getStringArray(R.array.moreinfo_urls);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.moreinfo_titles)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // MoreInfoWebView loads AppData.moreInfoUrl.
                AppData.moreInfoUrl = urls[position];
                startActivity(new Intent(getActivity(), MoreInfoWebView.class));
            }
        });
        return listView;
    }
}
