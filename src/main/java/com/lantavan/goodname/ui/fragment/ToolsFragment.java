/*
 * Builds the tools tab: a list of four ToolsItems with the fragment as click listener. A tap takes
 * the item's position and opens the activity at that index of tools. The English-name tool is the
 * exception: it first asks for its query in a dialog, then passes the answers to
 * EnglishNamedActivity as Intent extras. Items and tools must keep the same order and length,
 * since position alone picks the screen.
 */
package com.lantavan.goodname.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lantavan.goodname.R;
import com.lantavan.goodname.bean.ToolsItem;
import com.lantavan.goodname.ui.activity.ConstellationAnalysisActivity;
import com.lantavan.goodname.ui.activity.DictionaryActivity;
import com.lantavan.goodname.ui.activity.EnglishNamedActivity;
import com.lantavan.goodname.ui.activity.FamilyNamesActivity;
import com.lantavan.goodname.ui.adapter.ToolsAdapter;

import unnamed.ItemClickListener;

/**
 * 工具: the dictionary, surnames, constellations and English names; a tap opens the tool.
 */
public class ToolsFragment extends BaseFragment implements ItemClickListener<ToolsItem> {
    /**
     * The screen of each tool, in the order of the list.
     */
    private final Class<?>[] tools = {DictionaryActivity.class, FamilyNamesActivity.class,
            ConstellationAnalysisActivity.class, EnglishNamedActivity.class};
    /**
     * Kept as a field so onItemClick can turn the tapped item back into its position.
     */
    private ToolsAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools, container, false);
        view.findViewById(com.solnero.goodexperts.R.id.back).setVisibility(View.GONE);
        ((TextView) view.findViewById(android.support.v4.R.id.title)).setText(R.string.nav_tools);
        adapter = new ToolsAdapter(getContext());
        // Adding or reordering an item here means doing the same in tools, or a tap opens the
        // wrong screen.
        adapter.addItems(new ToolsItem(R.drawable.tools_dictionary, getString(R.string.dictionary), getString(R.string.tools_dictionary_commentary)),
                new ToolsItem(R.drawable.tools_family, getString(R.string.family_names), getString(R.string.tools_family_commentary)),
                new ToolsItem(R.drawable.tools_constellation, getString(R.string.constellation_analysis), getString(R.string.tools_constellation_commentary)),
                new ToolsItem(R.drawable.tools_english, getString(R.string.take_english_name), getString(R.string.tools_english_commentary)));
        adapter.setOnItemClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onItemClick(ToolsItem item, View view) {
        Class<?> tool = tools[adapter.indexOf(item)];
        // The English-name screen needs its query first, so from here it is reached only through
        // the dialog and never started bare.
        if (tool == EnglishNamedActivity.class) {
            showEnglishNameDialog();
        } else {
            startActivity(new Intent(getActivity(), tool));
        }
    }

    /**
     * Asks for the sex, an English surname (may stay empty) and the name length (3 to 11 letters to
     * start with, every length of the english_names table); confirming opens the English names.
     */
    private void showEnglishNameDialog() {
        // The form has no parent yet, so null is passed; the confirm listener reads its fields
        // later through this final reference.
        final View form = LayoutInflater.from(getContext()).inflate(R.layout.dialog_english_name, null);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.take_english_name)
                .setView(form)
                .setNegativeButton(R.string.naming_cancel, null)
                .setPositiveButton(R.string.naming_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RadioGroup sex = form.findViewById(R.id.english_sex);
                        Intent intent = new Intent(getActivity(), EnglishNamedActivity.class);
                        // Any choice other than english_female, including no choice at all
                        // (getCheckedRadioButtonId gives -1), sends the male string.
                        intent.putExtra("sex", getString(sex.getCheckedRadioButtonId() == R.id.english_female
                                ? R.string.naming_female : R.string.naming_male));
                        intent.putExtra("name", text(form, R.id.english_surname));
                        // The lengths go out as the trimmed text of their fields under the keys
                        // state and end; they are not parsed or checked here.
                        intent.putExtra("state", text(form, R.id.english_min_length));
                        intent.putExtra("end", text(form, R.id.english_max_length));
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Reads a form field as trimmed text, so a field of only spaces gives an empty string; the id
     * must belong to an EditText in the form.
     */
    private static String text(View form, int id) {
        return ((EditText) form.findViewById(id)).getText().toString().trim();
    }
}
