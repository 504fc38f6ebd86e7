/*
 * Lists the classrooms passed in by the caller and, on a tap, returns that room under the same key
 * and closes. The title bar and back button are set up directly with findViewById, not by view
 * binding, and leaving through back sets no result.
 */
package com.company.lepay.ui.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.model.entity.ClassRoom;
import com.company.lepay.ui.adapter.teacher.ClassRoomAdapter;

import java.util.List;

/**
 * Rooms by floor, from the "classroom" extra (ArrayList<ClassRoom>, each with its floor name); a
 * tap returns that room as "classroom".
 */
public class ChooseClassroomActivity extends BasicActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_classroom);
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.tv_title_mid);
        title.setVisibility(View.VISIBLE);
        title.setText("选择教室");
        findViewById(R.id.back_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Declared final because the click listener below reads it; this cast is the unchecked
        // conversion the annotation suppresses.
        final List<ClassRoom> rooms = (List<ClassRoom>) getIntent().getSerializableExtra("classroom");
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ClassRoomAdapter(this, rooms));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list that was given to the adapter, so
                // rooms.get(position) is the row tapped.
                setResult(RESULT_OK, new Intent().putExtra("classroom", rooms.get(position)));
                finish();
            }
        });
    }
}
