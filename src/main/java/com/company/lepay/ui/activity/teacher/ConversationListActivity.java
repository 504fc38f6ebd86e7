package com.company.lepay.ui.activity.teacher;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.company.lepay.R;

public class ConversationListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list_activity);
    }

}
