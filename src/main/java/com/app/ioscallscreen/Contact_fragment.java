/*
 * Lists the names returned by MyContact.getNames in a ListView and inserts a letter header row the
 * first time each upper-cased first letter appears. It also builds a side letter index, a sticky
 * header that follows the top visible row, and a search box that swaps in a plain filtered list.
 * The static context must be set before the view is created, because onCreateView uses it right
 * away for the content resolver and the adapters. getIndexList must run before makeAdapterReady,
 * since the second method reads the list the first one builds. Tapping a name asks MyContact to
 * load that name's details; when the lookup succeeds, the host activity switches to the contact
 * view fragment.
 */
package com.app.ioscallscreen;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import contacts.MyContact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import listviewadapter.ContactCustomAdapter;
import listviewadapter.ContactPojo;

import sweetedge.decoration.PSetTypeface;
import sweetedge.extra.PLog;
import sweetedge.statusbar.PStatusBar;

public class Contact_fragment extends Fragment {

    /**
     * Assigned by MainActivity_Fragment_Top just before it creates this fragment. It supplies the
     * content resolver, the adapters' context and the context that starts the insert-contact
     * screen.
     */
    public static Context context;
    /**
     * contact_listview shows names with header rows between them, while seaching_contact_listview
     * shows only filtered names and is visible only while the search text is not empty.
     */
    ListView contact_listview, seaching_contact_listview;
    /**
     * Contact names in the order MyContact returns them, with no header rows. The search adapter
     * is built on this list.
     */
    ArrayList<String> myContactList = new ArrayList<>();
    /**
     * Rebuilt by getIndexList: each new first letter is followed by the names that start with it,
     * so row positions here match contact_listview rows.
     */
    ArrayList<String> myContactListFiltered = new ArrayList<>();
    ArrayList<ContactPojo> contactpojoArrayList = new ArrayList<>();
    ArrayAdapter<String> myContactListAdapter;

    TextView add_contact;
    TextView search_icon;
    EditText search_edt;

    /**
     * Holds the same objects as contactpojoArrayList, indexed by row position. The scroll and
     * click handlers read names from it by position, and it stays null when there are no names.
     */
    ContactPojo[] contactpojo;
    /**
     * Key is the upper-cased first letter. Value is the position of that letter's header row in
     * myContactListFiltered, which is also its row in contact_listview.
     */
    Map<String, Integer> mapIndex;

    /**
     * Shows the first character of the top visible row. It is hidden while a search is active.
     */
    TextView StickyHeader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_fragment, null);
        PStatusBar.changeColor(getActivity().getWindow(), Color.parseColor("#999999"));

        // Needs the static context, so a fragment created without it being set fails here.
        myContactList = MyContact.getNames(context.getContentResolver());

        contact_listview = (ListView) view.findViewById(R.id.contact_listview);
        seaching_contact_listview = (ListView) view.findViewById(R.id.seaching_contact_listview);
        StickyHeader = (TextView) view.findViewById(R.id.sticky_Header);
        add_contact = (TextView) view.findViewById(R.id.add_contact);
        search_icon = (TextView) view.findViewById(R.id.search_icon);
        search_edt = (EditText) view.findViewById(R.id.search_edittext);
        PSetTypeface.setTextView(context, search_icon, "ios.ttf");

        getIndexList();

        makeAdapterReady();


        // Backed by the raw names, so search results never contain header rows.
        myContactListAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, myContactList);
        seaching_contact_listview.setAdapter(myContactListAdapter);
        contact_listview.setAdapter(new ContactCustomAdapter(contactpojoArrayList, context));

        search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text restores the centred search box with its icon and brings back
                // the full list. Any other text widens the box and filters the search list
                // instead.
                if (s.length() == 0) {
                    search_icon.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    param.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    search_edt.setLayoutParams(param);
                    seaching_contact_listview.setVisibility(View.GONE);
                    StickyHeader.setVisibility(View.VISIBLE);
                } else {
                    search_icon.setVisibility(View.GONE);
                    search_edt.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    seaching_contact_listview.setVisibility(View.VISIBLE);
                    StickyHeader.setVisibility(View.GONE);
                    // Uses ArrayAdapter's built-in filter, which runs asynchronously and matches
                    // names by prefix of the name or of one of its words.
                    myContactListAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        add_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system screen for inserting a new contact, with empty name, phone and
                // email fields.
                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                intent.putExtra(ContactsContract.Intents.Insert.NAME, "");
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, "");
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, "");
                context.startActivity(intent);
            }
        });

        LinearLayout indexLayout = (LinearLayout) view.findViewById(R.id.side_index);


        // One side index entry per starting letter
        List<String> indexList = new ArrayList<String>(mapIndex.keySet());

        // mapIndex is a LinkedHashMap, so index letters appear in the order they were first met in
        // the names.
        for (String index : indexList) {
            TextView textView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.contact_list_side_index, null);
            textView.setText(index);
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The list jumps only on ACTION_MOVE, so dragging a finger down the index
                    // scrolls it. Returning true consumes every touch, including taps. With the
                    // Anna, Alex, Ben example, dragging over "B" selects row 3.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        TextView selectedIndex = (TextView) v;
                        contact_listview.setSelection(mapIndex.get(selectedIndex.getText()));
                    }
                    return true;
                }
            });


            indexLayout.addView(textView);
        }

        contact_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // onScroll also fires when there are no rows, and contactpojo is null when there are
                // no contacts.
                if (contactpojo == null || firstVisibleItem >= contactpojo.length) {
                    return;
                }
                // For a header row this is the letter itself. For a name it is the name's first
                // character as stored, without upper-casing, so a top row "anna" shows "a".
                String c = (contactpojo[firstVisibleItem].name.toString().substring(0, 1));
                // Skips setText when the letter is unchanged, since onScroll fires many times per
                // scroll.
                if (!StickyHeader.getText().toString().equals(c)) {
                    StickyHeader.setText(c);
                }
            }
        });

        contact_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes contactpojo directly because the adapter list holds the same
                // rows in the same order. A header row passes its letter as the name.
                PLog.print("Item Clicked = " + contactpojo[i].name);

                // The view switches only when MyContact reports that it found details for the
                // name. The vibration below runs either way.
                if (MyContact.setContactPageDetailsforthisName(getActivity(), contactpojo[i].name))
                {
                    ((MainActivity_Fragment_Top) getActivity()).setContactViewFragment("Contacts");
                }

                MainActivity_Fragment_Top.setVib(100);
            }
        });

        seaching_contact_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItem reads from the adapter's current filtered results, so i refers to the
                // filtered row and not to myContactList.
                PLog.print("Item Clicked = " + myContactListAdapter.getItem(i).toString());
                if (MyContact.setContactPageDetailsforthisName(getActivity(), myContactListAdapter.getItem(i).toString()))
                {
                    ((MainActivity_Fragment_Top) getActivity()).setContactViewFragment("Contacts");
                }
                MainActivity_Fragment_Top.setVib(100);
            }
        });


        return view;
    }


    /**
     * The array and the list share the same ContactPojo objects. The list is cleared first, so a
     * recreated view does not list the rows twice.
     */
    private void makeAdapterReady() {
        contactpojoArrayList.clear();

        // With no names, contactpojo is not reassigned and the list adapter gets an empty list.
        if (myContactListFiltered.size() != 0) {
            contactpojo = new ContactPojo[myContactListFiltered.size()];

            for (int i = 0; i < myContactListFiltered.size(); i++) {
                contactpojo[i] = new ContactPojo();
                contactpojo[i].name = myContactListFiltered.get(i);
                contactpojoArrayList.add(contactpojo[i]);
            }
        }

    }

    /**
     * Rebuilds mapIndex and myContactListFiltered from myContactList. Each name's first character,
     * upper-cased, is its key, and a header row holding that key is added just before the first
     * name that uses it.
     */
    private void getIndexList() {
        mapIndex = new LinkedHashMap<String, Integer>();
        myContactListFiltered.clear();

        if (myContactList.size() != 0) {
            for (int i = 0; i < myContactList.size(); i++) {
                String index = myContactList.get(i).toString().substring(0, 1);

                index = index.toUpperCase();

                if (mapIndex.get(index) == null) {
                    // With Anna, Alex, Ben this stores A=0 and B=3, the rows of their headers.
                    mapIndex.put(index, myContactListFiltered.size());
                    myContactListFiltered.add(index);
                }

                myContactListFiltered.add(myContactList.get(i).toString());
            }
            // Logs the full interleaved list.
            Log.e("Mycontact List", "" + myContactListFiltered);
        }
    }


}
