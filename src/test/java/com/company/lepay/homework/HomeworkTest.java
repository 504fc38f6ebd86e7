/*
 * Robolectric tests of the teacher homework flow: the list, the detail screen, and the publish
 * screen with its class and subject choosers and photos, plus the parent's class homework view.
 * The static helpers build on one another. openListFromHome and openList open the list and wait
 * for its data with idleUntilAnswered. openEdit and openDetail follow a tap to the next screen.
 * choose and addPhoto feed activity results back into the publish screen. Tests add or change rows
 * in the server's JSON data and take them out again in finally blocks with removeHomework, so
 * other tests see the seed. Published texts carry System.nanoTime() so each run can find its own
 * row.
 */
package com.company.lepay.homework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.company.lepay.AppTest;
import com.company.lepay.R;
import com.company.lepay.model.entity.ClassName;
import com.company.lepay.ui.activity.ClassHomeworkActivity;
import com.company.lepay.ui.activity.teacher.ChooseClassActivity;
import com.company.lepay.ui.activity.teacher.ChooseCourseActivity;
import com.company.lepay.ui.activity.teacher.HomeworkActivity;
import com.company.lepay.ui.activity.teacher.HomeworkDetailActivity;
import com.company.lepay.ui.activity.teacher.HomeworkEditActivity;
import com.company.lepay.ui.activity.teacher.TeacherMainActivity;
import com.company.lepay.ui.adapter.teacher.ClassNameAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeworkTest extends AppTest {

    // ------------------------------------------------------------------ helpers

    /** The texts of every TextView under the view, joined by "|". */
    static String texts(View view) {
        // A TextView ends the recursion with its text plus "|", and a group joins its children
        // depth-first. For example, a row with TextViews "A" and "BC" gives "A|BC|". Searching for
        // text + "|" therefore matches only a TextView whose content ends with that text.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Reads a possibly private field, searching from the runtime class up through its
     * superclasses, so a field declared in a parent class is still found. NoSuchFieldException is
     * thrown only after Object has been checked.
     */
    static Object field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException ignored) {
                // look further up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The list screen, with its first answer in. */
    static ActivityController<HomeworkActivity> openList() throws Exception {
        return openList(new Intent());
    }

    /**
     * setup drives the activity to resumed and visible. The wait then lets the list's first
     * request answer before the controller is returned.
     */
    static ActivityController<HomeworkActivity> openList(Intent intent) throws Exception {
        final ActivityController<HomeworkActivity> list = Robolectric.buildActivity(HomeworkActivity.class, intent).setup();
        idleUntilAnswered();
        return list;
    }

    /** Logs in as the teacher and taps the home's 布置作业 icon: the list screen it opens. */
    static ActivityController<HomeworkActivity> openListFromHome() throws Exception {
        // The value returned by logIn is passed to open to bring up the teacher home screen.
        final TeacherMainActivity main = open(TeacherMainActivity.class, logIn(TEACHER, PASSWORD));
        final ViewPager pager = (ViewPager) main.findViewById(R.id.vp_icon_nav);
        idleUntil(() -> pager.getAdapter() != null);
        // The layout pass lets the pager create its first page of icons, which is its child 0.
        rows(main);
        ViewGroup grid = (ViewGroup) pager.getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Clicks every icon cell whose texts include "布置作业|". The next started activity must
            // be the list.
            if (texts(grid.getChildAt(i)).contains("布置作业|")) {
                grid.getChildAt(i).performClick();
            }
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeworkActivity.class.getName(), intent.getComponent().getClassName());
        return openList(intent);
    }

    /** Waits until the screen's progress dialog is gone (the server has answered). */
    static void idleUntilAnswered() throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Done when no dialog was ever shown or the latest one is no longer showing. A
                // dismissed dialog left over from an earlier screen also counts as done.
                return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    /** The screen laid out on 480x800; its list. */
    static RecyclerView rows(Activity screen) {
        // Measures and lays out the whole window at exactly 480x800, so the RecyclerView binds the
        // rows that fit. findViewHolderForAdapterPosition returns null for a row that has not been
        // laid out.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return (RecyclerView) screen.findViewById(R.id.recycler_view);
    }

    static View row(Activity screen, int position) {
        // Scrolls first, then calls rows again, so that layout pass brings the row on screen
        // before its holder is read.
        rows(screen).scrollToPosition(position);
        return rows(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row and opens the detail screen it starts, with its answer in. */
    static HomeworkDetailActivity openDetail(Activity list, int position) throws Exception {
        row(list, position).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeworkDetailActivity.class.getName(), intent.getComponent().getClassName());
        HomeworkDetailActivity detail = open(HomeworkDetailActivity.class, intent);
        idleUntilAnswered();
        return detail;
    }

    /**
     * A linear search that compares the field as a string, so a numeric value such as class 2
     * matches "2". It returns the first match, or null if there is none.
     */
    static JsonObject find(String table, String key, String value) {
        for (JsonElement e : server.data().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Removes the homework with this description from the server (so other tests see the seed). */
    static JsonObject removeHomework(String description) {
        // Removes through the iterator so the array is not changed under the loop. Only the first
        // match is removed, and that object is returned so a caller can check what the server
        // stored, such as its pics count.
        for (Iterator<JsonElement> it = server.data().getAsJsonArray("homework").iterator(); it.hasNext(); ) {
            JsonObject h = it.next().getAsJsonObject();
            if (h.get("description").getAsString().equals(description)) {
                it.remove();
                return h;
            }
        }
        return null;
    }

    /** A JPEG a camera or gallery hands back. */
    static File jpeg(String name, int rgb) throws Exception {
        // A 64x48 image whose pixels are rgb + x*y, so the content varies across the image and
        // differs between colours. It is written as a JPEG to a temp file.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb + x * y);
            }
        }
        File file = File.createTempFile(name, ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    static void tap(View view) {
        // Past the screens' guards against a repeated tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
    }

    /** Opens the publish screen from the list's "编辑", with its classes and subjects loaded. */
    static HomeworkEditActivity openEdit(Activity list) throws Exception {
        // The list's "编辑" is its title-bar right view. tap waits out the repeat-tap guard first.
        tap(list.findViewById(R.id.tv_title_right));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeworkEditActivity.class.getName(), intent.getComponent().getClassName());
        HomeworkEditActivity edit = open(HomeworkEditActivity.class, intent);
        idleUntilAnswered();
        return edit;
    }

    /** Logs the teacher in and writes a 语文 homework for 五年级(2)班 with the text, not yet published. */
    static HomeworkEditActivity writeHomework(String text) throws Exception {
        logIn(TEACHER, PASSWORD);
        HomeworkEditActivity edit = openEdit(openList().get());
        choose(edit, R.id.select_class, ChooseClassActivity.class, "五年级(2)班");
        choose(edit, R.id.select_course, ChooseCourseActivity.class, "语文");
        ((EditText) edit.findViewById(R.id.edit_reason)).setText(text);
        return edit;
    }

    /** Taps a chooser row of the publish screen, picks the row showing the text, hands back the result. */
    static void choose(HomeworkEditActivity edit, int rowId, Class<? extends Activity> chooser, String text) throws Exception {
        // The recorded request intent is passed back to receiveResult, so the result matches the
        // request the publish screen made.
        tap(edit.findViewById(rowId));
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(chooser.getName(), intent.getComponent().getClassName());
        Activity screen = open(chooser, intent);
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.list_view);
        int position = -1;
        // The last row whose texts contain text + "|" wins. position stays -1 if no row matches,
        // and the assert then names the missing text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text + "|")) {
                position = i;
            }
        }
        assertTrue(text + " is listed", position >= 0);
        // Picking the row must finish the chooser with RESULT_OK. Its result intent is then
        // delivered to the publish screen as if the chooser had returned.
        list.performItemClick(null, position, position);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(edit).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    /** Taps the add tile, picks 拍照 (0) or 从相册选择 (1) and answers as the camera or gallery. */
    static void addPhoto(HomeworkEditActivity edit, int item, File picture) throws Exception {
        AdapterView<?> grid = (AdapterView<?>) edit.findViewById(R.id.listView);
        // The add tile is the grid's last item. Tapping it opens the source dialog, unless the
        // photo limit is reached (see fivePhotosAreAllSent).
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getListView().performItemClick(null, item, item);
        // Runs the dialog item's posted work, which starts the camera or gallery intent.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        if (item == 0) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
            // For the camera, the picture is copied into the EXTRA_OUTPUT file the screen asked
            // for, and the result carries no data. For the gallery, the result's data is the
            // file's Uri.
            Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            java.nio.file.Files.copy(picture.toPath(), new File(out.getPath()).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            shadowOf(edit).receiveResult(intent, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, intent.getAction());
            shadowOf(edit).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void aNewClassListShowsTheGradeHeaderOnEachGradesFirstClass() throws Exception {
        // Builds three classes with class_id equal to their index and typeName as the grade.
        ArrayList<ClassName> classes = new ArrayList<>();
        for (String[] c : new String[][]{{"三年级(1)班", "三年级"}, {"三年级(2)班", "三年级"}, {"五年级(2)班", "五年级"}}) {
            classes.add(new Gson().fromJson("{\"class_id\":\"" + classes.size() + "\",\"className\":\"" + c[0]
                    + "\",\"typeName\":\"" + c[1] + "\",\"count\":30}", ClassName.class));
        }
        logIn(TEACHER, PASSWORD);
        Activity screen = open(ChooseClassActivity.class, new Intent().putExtra("typeClazz", new ArrayList<>(classes)));
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.list_view);
        ClassNameAdapter adapter = (ClassNameAdapter) list.getAdapter();
        // The rows read 三年级(1)班, 三年级(2)班, 五年级(2)班. Row 1 has the same grade as row 0, so its grade
        // header is GONE. After setClassNames with subList(1, 3), the rows read 三年级(2)班, 五年级(2)班,
        // so row 1 starts a new grade and shows "五年级".
        assertEquals(View.GONE, adapter.getView(1, null, list).findViewById(R.id.catalog).getVisibility());
        // 三年级(2)班 then 五年级(2)班: the second row now starts 五年级.
        adapter.setClassNames(new ArrayList<>(classes.subList(1, 3)));
        View second = adapter.getView(1, null, list);
        assertEquals("五年级", ((TextView) second.findViewById(R.id.catalog)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.catalog).getVisibility());
    }

    @Test
    public void listPagesBy20_refreshes_andARowOpensItsDetail() throws Exception {
        // own counts the seed rows with teacher "2", the same teacher id the 22 added rows carry.
        int own = 0;
        for (JsonElement e : server.data().getAsJsonArray("homework")) {
            own += "2".equals(e.getAsJsonObject().get("teacher").getAsString()) ? 1 : 0;
        }
        // Older homework of this teacher, enough for a second page.
        JsonArray all = server.data().getAsJsonArray("homework");
        // The 22 added rows take this teacher past one page of 20, and the finally block removes
        // them by description.
        for (int i = 0; i < 22; i++) {
            JsonObject h = new JsonObject();
            h.addProperty("id", "9" + i);
            h.addProperty("teacher", "2");
            h.addProperty("class", 2);
            h.addProperty("subject", "1");
            h.addProperty("description", "旧作业" + i);
            h.addProperty("time", String.format("2024-01-%02d 08:00", i + 1));
            h.add("pics", new JsonArray());
            all.add(h);
        }
        try {
            HomeworkActivity list = openListFromHome().get();
            // 20 rows and the footer.
            assertEquals(21, rows(list).getAdapter().getItemCount());

            // Scrolled to the end: the next page is appended.
            final RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycler_view);
            rv.smoothScrollToPosition(20);
            // Polls up to 50 times, 100 ms of main looper plus idleFor(20) each, and stops as soon
            // as the count moves off 21.
            for (int i = 0; i < 50 && rv.getAdapter().getItemCount() == 21; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                idleFor(20);
            }
            // After the second page, every row of this teacher plus the footer is listed. For
            // example, own = 1 gives 1 + 22 + 1 = 24.
            assertEquals(own + 22 + 1, rv.getAdapter().getItemCount());

            // Pull to refresh: back to the first page.
            SwipeRefreshLayout srl = (SwipeRefreshLayout) list.findViewById(R.id.srl);
            ((SwipeRefreshLayout.OnRefreshListener) field(srl, "mListener")).onRefresh();
            // Refreshing reloads only the first page and drops the appended rows, so the count is
            // back to 20 rows plus the footer, and the spinner has stopped.
            idleUntilAnswered();
            assertEquals(21, rows(list).getAdapter().getItemCount());
            assertFalse(srl.isRefreshing());

            // The first row is the newest; it opens its detail.
            HomeworkDetailActivity detail = openDetail(list, 0);
            // The detail intent's "homeworkDetail" extra holds the homework id. The server row
            // gives the expected texts, with the class and subject names looked up in their
            // tables.
            JsonObject h = find("homework", "id", detail.getIntent().getStringExtra("homeworkDetail"));
            assertTrue(texts(row(list, 0)).contains(h.get("description").getAsString()));
            String className = find("classes", "id", h.get("class").getAsString()).get("name").getAsString();
            String subject = find("subjects", "id", h.get("subject").getAsString()).get("name").getAsString();
            // The info line is the class name, then the subject name, then "作业".
            assertEquals(className + subject + "作业", texts(detail.findViewById(R.id.tv_homework_info)).replace("|", ""));
            // The time line is "发布时间 ", the stored time, then " 星期" and the weekday.
            assertTrue(texts(detail.findViewById(R.id.tv_time)).startsWith("发布时间 " + h.get("time").getAsString() + " 星期"));
            assertEquals(h.get("description").getAsString() + "|", texts(detail.findViewById(R.id.tv_reason)));
        } finally {
            for (int i = 0; i < 22; i++) {
                removeHomework("旧作业" + i);
            }
        }
    }

    @Test
    public void publishWithCameraAndGalleryPhotos_headsTheListWithItsPictures() throws Exception {
        ActivityController<HomeworkActivity> controller = openListFromHome();
        HomeworkActivity list = controller.get();
        HomeworkEditActivity edit = openEdit(list);
        // The list is paused and stopped while the publish screen is open. Restarting it below
        // makes it load again, and the new homework must then be first.
        controller.pause().stop();

        choose(edit, R.id.select_class, ChooseClassActivity.class, "三年级(1)班");
        choose(edit, R.id.select_course, ChooseCourseActivity.class, "语文");
        assertEquals("三年级(1)班", ((TextView) edit.findViewById(R.id.tv_class_name)).getText().toString());
        assertEquals("语文", ((TextView) edit.findViewById(R.id.tv_course_name)).getText().toString());
        String text = "朗读第三课 " + System.nanoTime();
        ((EditText) edit.findViewById(R.id.edit_reason)).setText(text);
        // One camera photo and one gallery photo. The grid then holds both pictures plus the add
        // tile, hence 3.
        addPhoto(edit, 0, jpeg("camera", 0x336699));
        addPhoto(edit, 1, jpeg("gallery", 0x993366));
        assertEquals(3, ((AdapterView<?>) edit.findViewById(R.id.listView)).getAdapter().getCount());

        try {
            // Published at once after the last photo: both photos go with it.
            tap(edit.findViewById(R.id.tv_title_right));
            idleUntilAnswered();
            assertTrue(edit.isFinishing());
            assertEquals("发布作业成功", toast());

            // Back on the list, it heads it, and its detail shows the class, subject and pictures.
            controller.restart().start().resume();
            idleUntilAnswered();
            assertTrue(texts(row(list, 0)).contains(text));
            HomeworkDetailActivity detail = openDetail(list, 0);
            assertEquals("三年级(1)班语文作业|", texts(detail.findViewById(R.id.tv_homework_info)));
            assertEquals(text + "|", texts(detail.findViewById(R.id.tv_reason)));
            AdapterView<?> pics = (AdapterView<?>) detail.findViewById(R.id.listView);
            assertEquals(2, pics.getAdapter().getCount());
            // Stored pictures are served back as URLs on the local test server.
            assertTrue(pics.getAdapter().getItem(0).toString().startsWith("http://127.0.0.1:"));

            // The parent of a child in that class sees it first too.
            logIn(PARENT, PASSWORD);
            // A parent of a child in 三年级(1)班 sees the new homework at the top of the class
            // homework screen.
            ClassHomeworkActivity parent = open(ClassHomeworkActivity.class, new Intent());
            idleUntilAnswered();
            assertTrue(texts(row(parent, 0)).contains(text));
        } finally {
            removeHomework(text);
        }
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void publishRefusesMissingClassSubjectOrText_andEmoji_andCutsTextAt200() throws Exception {
        logIn(TEACHER, PASSWORD);
        HomeworkEditActivity edit = openEdit(openList().get());
        // Each rejected publish must leave this count unchanged.
        int before = server.data().getAsJsonArray("homework").size();
        View commit = edit.findViewById(R.id.tv_title_right);
        EditText text = (EditText) edit.findViewById(R.id.edit_reason);

        // Each tap stops at the first missing piece and toasts about it, in this order: class,
        // subject, blank text (spaces count as empty), emoji.
        tap(commit);
        assertEquals("请选择发布班级", toast());
        choose(edit, R.id.select_class, ChooseClassActivity.class, "五年级(2)班");
        tap(commit);
        assertEquals("请选择作业科目", toast());
        choose(edit, R.id.select_course, ChooseCourseActivity.class, "语文");
        text.setText("   ");
        tap(commit);
        assertEquals("请输入作业内容", toast());
        // The surrogate pair is a single emoji character, so the text is otherwise valid but must
        // still be refused.
        text.setText("明天带尺子\uD83D\uDE00");
        tap(commit);
        assertEquals("填写内容不能包括表情哦！！", toast());
        // Gives any stray request time to land. The screen must stay open and the server must hold
        // no new row.
        idleFor(200);
        assertFalse(edit.isFinishing());
        assertEquals(before, server.data().getAsJsonArray("homework").size());

        StringBuilder longText = new StringBuilder();
        // 210 characters are set, but the field keeps 200 and the counter reads "200/200".
        for (int i = 0; i < 210; i++) {
            longText.append('字');
        }
        text.setText(longText);
        assertEquals(200, text.getText().length());
        assertEquals("200/200", ((TextView) edit.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void fivePhotosAreAllSent_andASixthIsRefused() throws Exception {
        String text = "五张图 " + System.nanoTime();
        HomeworkEditActivity edit = writeHomework(text);
        for (int i = 0; i < 5; i++) {
            // Five gallery photos, each with a different base colour.
            addPhoto(edit, 1, jpeg("photo" + i, 0x101010 * (i + 1)));
        }
        // last is the dialog from the fifth add. The sixth tap must only toast the limit, and
        // identity with the latest dialog proves no new dialog opened.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        AdapterView<?> grid = (AdapterView<?>) edit.findViewById(R.id.listView);
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        assertEquals("最多只能添加5张图片", toast());
        assertTrue(last == ShadowAlertDialog.getLatestAlertDialog());

        try {
            tap(edit.findViewById(R.id.tv_title_right));
            idleUntilAnswered();
            assertTrue(edit.isFinishing());
            // removeHomework returns the stored row, and all 5 pictures must be in it. After that,
            // the finally's removeHomework finds nothing and returns null.
            assertEquals(5, removeHomework(text).getAsJsonArray("pics").size());
        } finally {
            removeHomework(text);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded as a phone does, a bad file to no bitmap
    public void aPictureThatCannotBeReadIsLeftOut_andCrashesNothing() throws Exception {
        String text = "坏图 " + System.nanoTime();
        HomeworkEditActivity edit = writeHomework(text);
        final List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Collects uncaught exceptions from any thread. The previous handler is put back in
        // finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The photo helper hands back a file that is no picture, then a good one.
            File broken = File.createTempFile("broken", ".jpg");
            java.nio.file.Files.write(broken.toPath(), "no picture".getBytes("UTF-8"));
            // Calls the photo helper's success callback directly with a TImage whose two paths
            // both point at the unreadable file.
            edit.takeSuccess(new com.jph.takephoto.model.TResult(new com.jph.takephoto.model.TImage(broken.getPath(), broken.getPath())));
            addPhoto(edit, 1, jpeg("good", 0x204060));
            tap(edit.findViewById(R.id.tv_title_right));
            idleUntilAnswered();
            assertTrue(edit.isFinishing());
            // Only the readable picture is stored, so there is 1.
            assertEquals(1, removeHomework(text).getAsJsonArray("pics").size());
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            removeHomework(text);
        }
    }

    @Test
    public void anEmptyListShowsTheEmptyView_andTheListComesBackOnTheNextLoad() throws Exception {
        // The principal (13800000004) teaches too; her homework is taken away for a while.
        logIn("13800000004", PASSWORD);
        // Takes the first homework of teacher "4" out by its description, so that teacher's list
        // comes back empty.
        JsonObject own = find("homework", "teacher", "4");
        removeHomework(own.get("description").getAsString());
        ActivityController<HomeworkActivity> controller;
        try {
            controller = openList();
            // With nothing loaded, view_no_apply shows and the swipe list is hidden.
            assertEquals(View.VISIBLE, controller.get().findViewById(R.id.view_no_apply).getVisibility());
            assertEquals(View.GONE, controller.get().findViewById(R.id.srl).getVisibility());
        } finally {
            // Re-added even if the asserts fail. add appends it to the end of the server array.
            server.data().getAsJsonArray("homework").add(own);
        }
        // A full lifecycle round trip makes the list load again, and the restored homework must
        // now fill row 0, with the empty view hidden.
        controller.pause().stop().restart().start().resume();
        idleUntilAnswered();
        HomeworkActivity list = controller.get();
        assertEquals(View.GONE, list.findViewById(R.id.view_no_apply).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.srl).getVisibility());
        assertTrue(texts(row(list, 0)).contains(own.get("description").getAsString()));
    }
}
