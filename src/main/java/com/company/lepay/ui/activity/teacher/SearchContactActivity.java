/*
 * Runs a contact search for the type it was started with. The type is read from the launch intent
 * once in onCreate. A tap on the search button or the keyboard's search action calls search, which
 * sends the trimmed keyword and that type to searchPerson and, on success, refills the results
 * list. The adapter and the item click both read that one results list, so a tapped position maps
 * to the contact drawn there. The no-result text follows whether the latest reply held any
 * contact.
 */
package com.company.lepay.ui.activity.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Contact;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.SearchContactRep;
import com.company.lepay.ui.adapter.teacher.ContactAdapter;
import com.company.lepay.ui.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import retrofit2.Call;

/**
 * Searches contacts by name, remark or phone through searchPerson; the type says among whom, and
 * a result opens the contact's detail.
 */
public class SearchContactActivity extends BasicActivity {
    /** The types sent to searchPerson: among whom to search. */
    public static final String TYPE_TEACHER = "1";      // a teacher's colleagues
    public static final String TYPE_STUDENT = "2";      // the parents of a teacher's classes, by parent or child
    public static final String TYPE_GROUP = "3";        // a parent's fellow families of the children's classes
    public static final String TYPE_DEPARTMENT = "4";   // a parent's teachers of the children's classes

    /**
     * Extra key for the search type; start writes it and onCreate reads it back.
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * Null when the activity was started without the extra; it is passed to searchPerson
     * unchanged.
     */
    private String type;
    private EditText editSearch;
    private TextView noResult;
    private ContactAdapter adapter;
    /**
     * Shared by reference with the adapter and the item click handler; only handleSuccess changes
     * it, clearing and refilling it in place.
     */
    private final List<Contact> results = new ArrayList<>();

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, SearchContactActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        // Starting an activity from a context that is not an activity, such as an application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contact);
        type = getIntent().getStringExtra(EXTRA_TYPE);

        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.tv_title_mid);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.teacher_search);
        findViewById(R.id.back_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity(SearchContactActivity.this);
            }
        });

        editSearch = (EditText) findViewById(R.id.et_search);
        noResult = (TextView) findViewById(R.id.tv_no_result);
        ListView listView = (ListView) findViewById(R.id.lv_result);
        adapter = new ContactAdapter(this, results);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchContactActivity.this, ContactDetailActivity.class);
                intent.putExtra(ContactDetailActivity.friendExtra, results.get(position));
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search and is consumed; any other
                // action returns false so the editor keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        // Trimmed first, so input of only spaces counts as empty and gets the hint toast instead
        // of a request.
        String keyword = editSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastHelper.getInstance(this).show(getString(R.string.teacher_search_hint));
            return;
        }
        Call<Result<SearchContactRep>> call = ApiClient.ApiService.searchPerson(type, keyword);
        call.enqueue(new AlertCallback<Result<SearchContactRep>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers headers, Result<SearchContactRep> result) {
                // Cleared before adding so the list shows only the latest reply; a null detail or
                // null list leaves it empty, which shows the no-result text.
                results.clear();
                if (result.getDetail() != null && result.getDetail().getList() != null) {
                    results.addAll(result.getDetail().getList());
                }
                // The same list object goes back to the adapter; the call is what triggers
                // notifyDataSetChanged.
                adapter.setContacts(results);
                noResult.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
                return false;
            }
        });
    }
}
