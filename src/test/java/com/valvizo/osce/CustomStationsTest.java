/*
 * Robolectric tests of user-made stations: how the specialty screen's pages list and open them,
 * how several are deleted in action mode, how a picked document is imported, and how the editor
 * saves, swipes, drags and sets stars. Station files are written under
 * files/custom/<folder>/<name> after passing through StationUtils.xorWithDefaultKey, and are read
 * back through the same call, so the tests compare plain tagged text. Billing is reset before each
 * test. The "upgrade" flag in the "Prefs" preferences is checked after actions that change
 * stations and after a refused save.
 */
package com.valvizo.osce;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvizo.osce.billing.BillingHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomStationsTest {
    /**
     * The Robolectric application; its files directory is where station files are written for the
     * screens under test.
     */
    Context context = RuntimeEnvironment.getApplication();
    /**
     * The toast text expected whenever a save would take the name of an existing station.
     */
    static final String TAKEN = "Station with that name already exists. Please choose a new name.";
    /**
     * Kept so a test can pause and resume the main screen; specialty() sets it together with main.
     */
    ActivityController<MainScreen> mainController;
    MainScreen main;
    CustomEditor editor;
    /**
     * The container inside the editor's RecyclerView whose children are the editor rows; text(),
     * stars(), setStars() and touch() index its children, and touch() sends events to its parent.
     */
    ViewGroup rows;

    @Before
    public void setUp() {
        // Billing state is reset before each test, so an SKU granted in one test does not make
        // another test's screens paid.
        BillingHelper.resetForTest();
    }

    static void idle() {
        // Runs the main-looper work that falls due within the next 100 ms, such as fragment
        // changes and UI updates posted after a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Writes one station file under files/custom/<folder>/<name> and returns it, so tests can
     * compare it with list items and intent paths.
     */
    File station(String folder, String name, String text) throws Exception {
        File file = new File(context.getFilesDir(), "custom/" + folder + "/" + name);
        // The custom folders do not exist in a fresh files directory, so they are created first.
        file.getParentFile().mkdirs();
        // The text is passed through xorWithDefaultKey before writing; read() runs the same call
        // on a file's contents to get the text back.
        Files.write(file.toPath(), StationUtils.xorWithDefaultKey(text).getBytes());
        return file;
    }

    static String read(File file) throws Exception {
        return StationUtils.xorWithDefaultKey(new String(Files.readAllBytes(file.toPath())));
    }

    /**
     * Opens the main screen and picks drawer entry 3, Custom Stations. Its fragment holds one page
     * per folder, and the tests use them as fragments[0] for exams, [1] for procedures and [2] for
     * histories.
     */
    SpecialtyFragment specialty() {
        mainController = Robolectric.buildActivity(MainScreen.class).setup();
        main = mainController.get();
        ((ListView) main.findViewById(R.id.navigation_drawer)).performItemClick(null, 3, 3);
        // Idling lets the fragment change run before the container is looked up.
        idle();
        return (SpecialtyFragment) main.getFragmentManager().findFragmentById(R.id.container);
    }

    static void longPress(ListView list, int position) {
        // Calls the list's long-click listener directly with a freshly built row view, and passes
        // the position as the id too.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Starts CustomEditor from the given intent and, after idling, picks up its row container.
     */
    void editor(Intent intent) {
        editor = Robolectric.buildActivity(CustomEditor.class, intent).setup().get();
        idle();
        rows = (ViewGroup) ((RecyclerView) editor.findViewById(android.R.id.list)).getChildAt(0);
    }

    /**
     * Section 0 saves under exams, 1 under proc and 2 under hist, as the saves in the tests below
     * show.
     */
    Intent editorIntent(int section) {
        return new Intent(context, CustomEditor.class).putExtra("section", section);
    }

    String text(int row) {
        return ((EditText) rows.getChildAt(row).findViewById(R.id.textView)).getText().toString();
    }

    /**
     * getNumStars gives how many stars the row's bar shows, which is its maximum, not its rating.
     */
    int stars(int row) {
        return ((RatingBar) rows.getChildAt(row).findViewById(R.id.ratingBar)).getNumStars();
    }

    /**
     * The spinner lists star counts from one, so its position is stars − 1: setStars(row, 3)
     * selects position 2.
     */
    void setStars(int row, int stars) {
        ((Spinner) rows.getChildAt(row).findViewById(R.id.spinner_stars)).setSelection(stars - 1);
        idle();
    }

    boolean upgrade() {
        // False when the key has never been written, which is the state after a refused save.
        return context.getSharedPreferences("Prefs", 0).getBoolean("upgrade", false);
    }

    /**
     * Sends one motion event to the RecyclerView at the given x, at the vertical middle of the
     * given row: a row with top 120 and height 60 is hit at y 150.
     */
    void touch(int action, int x, int row) {
        View view = rows.getChildAt(row);
        ((View) rows.getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.getTop() + view.getHeight() / 2f, 0));
        // Idling after each event lets the work that event posted run before the next event
        // arrives.
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Sets the title field and then presses the Save menu item; the saved file is named after this
     * title.
     */
    void save(String title) {
        ((EditText) editor.findViewById(R.id.etTitle)).setText(title);
        shadowOf(editor).clickMenuItem(R.id.action_save);
    }

    /**
     * Files on the exams and history pages are listed by name, and a click starts that page's
     * station screen with the file's path.
     */
    @Test
    public void pagesListStationFilesByNameAndOpenThem() throws Exception {
        // With the names Abdomen, Hip and Knee, Abdomen comes first. Once it is deleted and Wrist
        // is added the order is Hip, Knee, Wrist, so Wrist is at index 2.
        File abdomen = station("exams", "Abdomen", "");
        station("exams", "Hip", "");
        station("exams", "Knee", "");
        station("hist", "Chest pain", "");
        SpecialtyFragment sf = specialty();
        ListView exams = sf.fragments[0].getListView();
        assertEquals(abdomen, exams.getAdapter().getItem(0));
        exams.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Exams_Proc.class.getName(), intent.getComponent().getClassName());
        // Section 3 is the Custom Stations entry the pages belong to; TYPE 0 marks an examination
        // and TYPE 2, below, a history.
        assertEquals(3, intent.getIntExtra("section", -1));
        assertEquals(0, intent.getIntExtra("TYPE", -1));
        assertEquals(abdomen.getAbsolutePath(), intent.getStringExtra("PATH"));
        // Position 3 is past the three exam files, so no activity is expected to start.
        exams.performItemClick(null, 3, 3);
        assertNull(shadowOf(main).getNextStartedActivity());
        sf.fragments[2].getListView().performItemClick(null, 0, 0);
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(History.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("TYPE", -1));
        // One station gone and another come while away: the count stays, the list is read again.
        abdomen.delete();
        File wrist = station("exams", "Wrist", "");
        // Pausing and resuming is the return to the screen that should make the exams page read
        // its folder again.
        mainController.pause().resume();
        assertEquals(wrist, exams.getAdapter().getItem(2));
        exams.performItemClick(null, 2, 2);
        assertEquals(wrist.getAbsolutePath(), shadowOf(main).getNextStartedActivity().getStringExtra("PATH"));
    }

    /**
     * The add button on the history page opens a new history editor with its default rows, and a
     * row's edit button loads that station's file into the editor.
     */
    @Test
    public void addAndEditOpenTheEditor() throws Exception {
        // In station text, [bgnM] holds the item texts and [bgnI] their star counts in the same
        // order; the editor should show Inspects on row 1 with 2 stars.
        station("exams", "Knee", "[bgnM][itm]Inspects[/itm][/bgnM][bgnI][itm]2[/itm][/bgnI]");
        SpecialtyFragment sf = specialty();
        sf.fragments[2].getView().findViewById(R.id.fab_add).performClick();
        // The intent the page really started is handed to the editor, so its extras are what gets
        // tested.
        editor(shadowOf(main).getNextStartedActivity());
        assertEquals("History", editor.getActionBar().getTitle());
        // Row 4 of a new history holds a default item.
        assertEquals("Asks open question", text(4));
        ListView exams = sf.fragments[0].getListView();
        exams.getAdapter().getView(0, null, exams).findViewById(R.id.ibEdit).performClick();
        editor(shadowOf(main).getNextStartedActivity());
        assertEquals("Knee", ((EditText) editor.findViewById(R.id.etTitle)).getText().toString());
        assertEquals("Inspects", text(1));
        assertEquals(2, stars(1));
    }

    /**
     * Long-pressing rows selects them, and the action mode's delete removes the selected files and
     * ends the mode.
     */
    @Test
    public void selectedStationsAreDeletedInActionMode() throws Exception {
        station("proc", "Cannula", "");
        station("proc", "ECG", "");
        station("proc", "Suture", "");
        SpecialtyFragment sf = specialty();
        CustomStationsFragment page = sf.fragments[1];
        // In name order rows 0 and 2 are Cannula and Suture, so after they are deleted ECG is
        // first.
        longPress(page.getListView(), 0);
        longPress(page.getListView(), 2);
        // The delete button of the action mode, as the framework calls it.
        page.actionModeCallback.onActionItemClicked(page.actionMode, new RoboMenuItem(R.id.action_delete));
        // The specialty fragment's action mode reference is expected to be cleared once the mode
        // ends.
        assertNull(sf.actionMode);
        assertEquals(2, page.getListView().getCount());
        assertEquals("ECG", ((File) page.getListView().getAdapter().getItem(0)).getName());
        // Deleting stations sets the upgrade flag, as saving and importing do below.
        assertTrue(upgrade());
    }

    /**
     * The selection mode ends when the pager moves to another page and when the drawer leads away
     * from the screen.
     */
    @Test
    public void actionModeEndsOnPageTurnAndOnLeaving() throws Exception {
        station("exams", "Knee", "");
        SpecialtyFragment sf = specialty();
        CustomStationsFragment page = sf.fragments[0];
        longPress(page.getListView(), 0);
        assertNotNull(sf.actionMode);
        ((ViewPager) sf.getView().findViewById(R.id.pager)).setCurrentItem(1);
        // Turning to page 1 must both end the mode and empty the page's selected set.
        assertNull(page.actionMode);
        assertTrue(page.selected.isEmpty());
        longPress(page.getListView(), 0);
        ((ListView) main.findViewById(R.id.navigation_drawer)).performItemClick(null, 4, 4);
        // Drawer entry 4, Saved Marks, replaces the screen, and the page's action mode must be
        // gone after that.
        idle();
        assertNull(page.actionMode);
    }

    /**
     * Without the specialty SKU granted, Import only shows a toast and opens no picker.
     */
    @Test
    public void importRefusedWhileUnpaid() {
        specialty();
        shadowOf(main).clickMenuItem(R.id.action_import);
        assertTrue(toast().startsWith("Buy the specialty pack"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * With the SKU granted, Import asks for a document and copies it into the folder of the
     * section chosen in the dialog that follows.
     */
    @Test
    public void importedStationIsWrittenUnderPickedSection() throws Exception {
        BillingHelper.grantForTest("osce_specialty");
        byte[] bytes = StationUtils.xorWithDefaultKey("[bgnM][itm]Asks about wheeze[/itm][/bgnM]").getBytes();
        // A file picker's document: its last path segment is "primary:Download/Asthma".
        Uri download = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2FAsthma");
        // The content resolver shadow serves these bytes for the document URI, so no real picker
        // is involved.
        shadowOf(context.getContentResolver()).registerInputStream(download, new ByteArrayInputStream(bytes));
        SpecialtyFragment sf = specialty();
        shadowOf(main).clickMenuItem(R.id.action_import);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        // The picker's reply is handed to the fragment directly, under request code 5.
        sf.onActivityResult(5, Activity.RESULT_OK, new Intent().setData(download));
        // Item 2 of the section dialog is histories, so the file goes into custom/hist, named
        // after the part of the document path after its last slash.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle();
        File imported = new File(context.getFilesDir(), "custom/hist/Asthma");
        // The file holds exactly the picked bytes, copied without being decoded.
        assertArrayEquals(bytes, Files.readAllBytes(imported.toPath()));
        assertEquals(imported, sf.fragments[2].getListView().getAdapter().getItem(0));
        assertTrue(upgrade());
    }

    /**
     * A row added in a procedures editor is saved with its text and star count into custom/proc,
     * under the title.
     */
    @Test
    public void newStationIsSavedAndReadBack() throws Exception {
        editor(editorIntent(1));
        // The last child is the add row. Clicking it inserts a new item just above it, which then
        // sits at child count − 2.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        int last = rows.getChildCount() - 2;
        EditText added = (EditText) rows.getChildAt(last).findViewById(R.id.textView);
        added.requestFocus();
        added.setText("Disposes of sharps");
        // Robolectric's window doesn't report focus by itself.
        shadowOf(editor).setCurrentFocus(added);
        setStars(last, 3);
        save("Cannula");
        String text = read(new File(context.getFilesDir(), "custom/proc/Cannula"));
        assertTrue(text.contains("[itm]Disposes of sharps[/itm][/bgnM]"));
        // The new item is last, so its 3 is the last star count; the row before it has 1.
        assertTrue(text.endsWith("[itm]1[/itm][itm]3[/itm][/bgnI]"));
        assertEquals("Saved Cannula under Custom Procedures", toast());
        assertTrue(upgrade());
    }

    /**
     * Swiping a row away removes it and shows a bar whose undo button puts the row back in its
     * place.
     */
    @Test
    public void swipedRowComesBackOnUndo() throws Exception {
        editor(editorIntent(0));
        int count = rows.getChildCount();
        // Starting at x 300, away from the drag handle at x 20, and moving left to x 20 makes this
        // a swipe of row 1, not a drag.
        touch(MotionEvent.ACTION_DOWN, 300, 1);
        touch(MotionEvent.ACTION_MOVE, 20, 1);
        touch(MotionEvent.ACTION_UP, 20, 1);
        assertEquals(count - 1, rows.getChildCount());
        // After the swipe, the next default item has moved up into row 1.
        assertEquals("Confirms name & age of patient", text(1));
        ViewGroup content = (ViewGroup) editor.findViewById(android.R.id.content);
        // The removal bar is the last view added to the content frame; its first child is the
        // message and its second the undo button.
        ViewGroup bar = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals("Item removed", ((TextView) bar.getChildAt(0)).getText().toString());
        bar.getChildAt(1).performClick();
        assertEquals(count, rows.getChildCount());
        assertEquals("Introduces yourself", text(1));
    }

    /**
     * Dragging a row by its handle moves the item together with the stars set on it.
     */
    @Test
    public void draggedRowTakesItsStarsAlong() throws Exception {
        editor(editorIntent(0));
        setStars(1, 3);
        // Drags row 1 by its handle (x 20) down over rows 2 and 3.
        touch(MotionEvent.ACTION_DOWN, 20, 1);
        touch(MotionEvent.ACTION_MOVE, 20, 2);
        touch(MotionEvent.ACTION_MOVE, 20, 3);
        touch(MotionEvent.ACTION_UP, 20, 3);
        assertEquals("Confirms name & age of patient", text(1));
        assertEquals("Introduces yourself", text(3));
        // The three stars set on row 1 show on row 3 after the drag, so stars travel with the item
        // instead of staying with the position.
        assertEquals(3, stars(3));
    }

    /**
     * Saving refuses an empty title and any title of an existing station, even from an editor that
     * loaded a different station, and leaves the files as they were.
     */
    @Test
    public void saveRefusesEmptyAndTakenNames() throws Exception {
        File knee = station("exams", "Knee", "[bgnM][itm]Inspects[/itm][/bgnM][bgnI][itm]2[/itm][/bgnI]");
        // Hip's content is only a marker, so reading it back shows that the refused save did not
        // overwrite the file.
        File hip = station("exams", "Hip", "Hip");
        editor(editorIntent(0));
        save("");
        assertEquals("Please name the station.", toast());
        save("Knee");
        assertEquals(TAKEN, toast());
        editor(editorIntent(0).putExtra("LOAD", knee.getAbsolutePath()));
        save("Hip");
        assertEquals(TAKEN, toast());
        assertEquals("Hip", read(hip));
        // No save went through, so the upgrade flag was never set.
        assertFalse(upgrade());
    }

    /**
     * A history editor has Actor and Mark Sheet tabs, loads the actor's answers into fields, and
     * saves the edited answers followed by the mark items.
     */
    @Test
    public void historyEditorHasActorAndMarkSheetTabs() throws Exception {
        // There are eight answers inside [bgnA]; the third fills the tvJOB field and the eighth
        // the tvSH field.
        String answers = "[bgnA][itm]Ann[/itm][itm]1970[/itm][itm]Cook[/itm][itm]Cough[/itm][itm]Asthma[/itm][itm]Inhaler[/itm][itm]None[/itm][itm]Smoker[/itm][/bgnA]";
        File cough = station("hist", "Cough", answers + "[bgnM][itm]Asks about sputum[/itm][/bgnM][bgnI][itm]2[/itm][/bgnI]");
        editor(editorIntent(2).putExtra("LOAD", cough.getAbsolutePath()));
        ActionBar bar = editor.getActionBar();
        assertEquals("Actor", bar.getTabAt(0).getText());
        assertEquals("Mark Sheet", bar.getTabAt(1).getText());
        assertEquals("Cook", ((EditText) editor.findViewById(R.id.tvJOB)).getText().toString());
        View actor = editor.findViewById(R.id.page_one);
        View markSheet = (View) rows.getParent();
        // The Mark Sheet page starts hidden while the Actor tab is selected.
        assertEquals(View.GONE, markSheet.getVisibility());
        bar.selectTab(bar.getTabAt(1));
        assertEquals(View.GONE, actor.getVisibility());
        assertEquals(View.VISIBLE, markSheet.getVisibility());
        ((EditText) editor.findViewById(R.id.tvSH)).setText("Ex-smoker");
        save("Cough");
        String text = read(cough);
        // Smoker occurs once in the answers, so the replace changes only the eighth answer. The
        // marks list follows it, with its first item beginning with Grip and the loaded sputum
        // item still last.
        assertTrue(text.startsWith(answers.replace("Smoker", "Ex-smoker") + "[bgnM][itm]Grip"));
        assertTrue(text.contains("[itm]Asks about sputum[/itm][/bgnM]") && text.endsWith("[itm]2[/itm][/bgnI]"));
    }
}
