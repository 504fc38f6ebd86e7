/*
 * Lists the cards on the session's user with no network call, so a newly bound card appears only
 * after the session user itself holds it. A missing user or card list becomes an empty list, which
 * shows the empty label. Each row shows the card's name with a type suffix, then its school, class
 * and number joined by spaces.
 */
package com.company.lepay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.model.entity.Student;
import com.company.lepay.model.entity.User;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.listener.ViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片管理: the cards of the session's user (its children's, and its own for a teacher), read
 * again on each resume; the add button opens BindChildsActivity to bind another.
 */
public class CardManagerActivity extends StatusBarActivity {

    private CardAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_manager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        adapter = new CardAdapter();
        ((ListView) findViewById(R.id.lv_cards)).setAdapter(adapter);
        findViewById(R.id.btn_add).setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                openActivity("com.company.lepay.ui.activity.BindChildsActivity", new Intent());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = UserSession.getInstance(this).getUser();
        // A null user or a null list becomes an empty list, so the adapter and the isEmpty check
        // below never see null.
        List<Student> cards = user == null || user.getList() == null ? new ArrayList<Student>() : user.getList();
        adapter.setCards(cards);
        tvEmpty.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class CardAdapter extends BaseAdapter {
        /**
         * Starts empty so getCount works before the first onResume.
         */
        private List<Student> cards = new ArrayList<>();

        void setCards(List<Student> cards) {
            // Stores the given list itself, not a copy.
            this.cards = cards;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is passed in. Every text is set again below, so no
            // stale values remain.
            if (convertView == null) {
                convertView = LayoutInflater.from(CardManagerActivity.this).inflate(R.layout.item_card, parent, false);
            }
            Student card = cards.get(position);
            ((TextView) convertView.findViewById(R.id.tv_card_name)).setText(card.getName()
                    + (TextUtils.equals(card.getType(), "2") ? "（教师卡）" : "（学生卡）"));
            // Only non-empty parts are added. For example, school "A", no class and number "7"
            // give "A  No.7".
            StringBuilder info = new StringBuilder();
            if (!TextUtils.isEmpty(card.getSchool_name())) {
                info.append(card.getSchool_name());
            }
            if (!TextUtils.isEmpty(card.getClasses_name())) {
                info.append("  ").append(card.getClasses_name());
            }
            if (!TextUtils.isEmpty(card.getNumber())) {
                info.append("  No.").append(card.getNumber());
            }
            ((TextView) convertView.findViewById(R.id.tv_card_info)).setText(info.toString().trim());
            return convertView;
        }
    }
}
