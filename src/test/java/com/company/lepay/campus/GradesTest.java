/*
 * Checks the grades screen and the per-exam score screen as a parent. The first test reaches
 * GradeActivity through the home icon, narrows the list with the semester spinner, opens one
 * exam's scores and checks that the fitted subject list shows every row whole. The second test
 * appends a grades entry with an empty scores object to the server's data, opens that entry's
 * detail directly by id and removes the entry again in a finally block.
 */
package com.company.lepay.campus;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.ui.activity.GradeActivity;
import com.company.lepay.ui.activity.GradeDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Grades (job 4): the first child has 4 exams' grades, two of them in the second semester. */
public class GradesTest extends CampusTest {

    /**
     * The cast fails with ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theFilterNarrowsTheListAndARowShowsItsScores() throws Exception {
        GradeActivity screen = open(GradeActivity.class, fromParentHome("成绩查询"));
        assertEquals("成绩查询", ((android.support.v7.widget.Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // All 4 exams are listed before any filtering.
        waitForRows(list, 4);
        final Spinner semester = (Spinner) screen.findViewById(R.id.sp_semester);
        // The semester spinner fills asynchronously, so its count is waited for; the exam spinner
        // is read at once after that.
        idleUntil(() -> semester.getCount() == 3);
        assertEquals(5, ((Spinner) screen.findViewById(R.id.sp_exam)).getCount());
        // Selecting index 2 leaves 2 rows, the exams the class comment places in the second
        // semester.
        semester.setSelection(2);
        // An AdapterView reports a selection change during layout, so the relayout delivers it
        // before the rows are counted.
        relayout(semester);
        waitForRows(list, 2);
        assertEquals("第二次月考", ((TextView) row(list, 0).findViewById(R.id.tv_exam)).getText().toString());

        // performItemClick with the row view, position 0 and id 0 runs the list's item-click
        // listener as a tap would.
        list.performItemClick(row(list, 0), 0, 0);
        Intent detail = nextScreen(screen);
        assertEquals("第二次月考", detail.getStringExtra("strExam"));
        GradeDetailActivity scores = open(GradeDetailActivity.class, detail);
        ListView subjects = (ListView) scores.findViewById(R.id.list_view);
        waitForRows(subjects, 3);
        // A relayout after the rows arrive makes the list's height and children reflect them.
        relayout(subjects);
        // Every subject shows whole: the last row ends where the fitted list does.
        assertEquals(3, subjects.getChildCount());
        // The last child's bottom equals the list's height, so the list was sized to its three
        // rows with nothing cut off and no gap.
        assertEquals(subjects.getHeight(), subjects.getChildAt(2).getBottom());
        assertEquals("总分", text(scores, R.id.tvName1));
        assertEquals("平均分", text(scores, R.id.tvName2));
        assertEquals("王小明", text(scores, R.id.tv_name));
    }

    @Test
    public void anExamWithoutSubjectsGivesAnEmptyListOfNoHeight() throws Exception {
        // The array is changed in place, so the server's reply to the detail request includes the
        // new entry.
        JsonArray grades = server.data().getAsJsonArray("grades");
        JsonObject empty = new JsonObject();
        empty.addProperty("id", "99");
        empty.addProperty("card", "101");
        empty.addProperty("exam", "1");
        // An empty scores object yields no subject rows.
        empty.add("scores", new JsonObject());
        grades.add(empty);
        try {
            // Only a login is needed, because the detail screen is opened directly with its
            // extras.
            logIn(PARENT, PASSWORD);
            final GradeDetailActivity scores = open(GradeDetailActivity.class,
                    new Intent().putExtra("strId", "99").putExtra("strExam", "期中考试").putExtra("strType", "期中"));
            // tvName1 gets its label once the reply is handled, which marks the load as done.
            idleUntil(() -> text(scores, R.id.tvName1).equals("总分"));
            // A layout height of 0 means the list was fitted to zero rows.
            assertEquals(0, scores.findViewById(R.id.list_view).getLayoutParams().height);
        } finally {
            // This removes the appended last entry, whatever the test did.
            grades.remove(grades.size() - 1);
        }
    }
}
