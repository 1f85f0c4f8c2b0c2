/*
 * Tests the note dialog that an article's text selection opens, with a signed-in reader on the
 * MallServer rule. A selection is saved as a note in the reader's notebook, and a later selection
 * on the same article is appended to that note. An empty note is refused in the dialog, and a
 * blank one by the server. Notes and notebooks are read back from the server's store to check what
 * the dialog sent.
 */
package com.qualeno.premium;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.news.note.dialog.NoteEditDialog;
import com.qualeno.news.note.R;
import com.qualeno.newsdetail.Main.NewsDetailActivityNew;
import com.qualeno.newsmain.Main.NewsMainFragment;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.webview.Widget.WSCNWebView;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class NoteEditTest {

    // Provides the app, the server and sign-in, and restores the account and request headers after
    // each test.
    @Rule
    public final MallServer mall = new MallServer();

    @After
    public void tearDown() {
        MainScreen.close();
    }

    /** The News tab's article, opened by a tap on its row, once its page has asked the app for it. */
    private NewsDetailActivityNew article() throws Exception {
        return NewsMainFragmentTest.readArticle(MainScreen.tab(mall.app, "资讯", NewsMainFragment.class), "国际油价连续第三日上涨");
    }

    /** The note item of the article page's text-selection menu; the page answers with the selected text. */
    private NoteEditDialog open(NewsDetailActivityNew article, String selected, String notebook) throws Exception {
        // Calls the menu handler with item id 3, after which the page is asked for its selection
        // through evaluateJavascript.
        article.onMenuItemClick(new RoboMenuItem(3));
        WSCNWebView page = article.detailFragment.requireView().findViewById(com.qualeno.newsdetail.R.id.webView);
        // The callback gets the selection as a JSON string literal, so the quotes are added here.
        // The selected text therefore must not itself contain quotes or backslashes.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + selected + "\"");
        NoteEditDialog[] shown = new NoteEditDialog[1];
        // Waits until the dialog is an added child of the detail fragment, has a view, shows the
        // expected notebook title (null skips that check) and has loaded its note.
        waitFor(() -> (shown[0] = (NoteEditDialog) article.detailFragment.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NoteEditDialog && f.isAdded()).findFirst().orElse(null)) != null
                && shown[0].getView() != null
                && (notebook == null || notebook.equals(((TextView) shown[0].getView().findViewById(R.id.notebookTitle)).getText().toString()))
                && shown[0].getNote() != null);
        return shown[0];
    }

    @Test
    public void aNoteOnSelectedTextIsSavedToTheReadersNotebookAndEditedLater() throws Exception {
        mall.signIn("u7");
        NewsDetailActivityNew activity = article();

        // a new reader: the dialog offers the notebook each reader has, under its 取消 and 保存
        NoteEditDialog first = open(activity, "降息的节奏", "默认笔记本");
        assertTrue(texts(first.getView()).containsAll(List.of("取消", "保存")));
        EditText text = first.getView().findViewById(R.id.noteText);
        assertEquals("降息的节奏", text.getText().toString());
        text.append(" 值得关注");
        Finger.tap(first.getView().findViewById(R.id.editSave));
        // Saving dismisses the dialog, so isAdded turning false marks the save as finished.
        waitFor(() -> !first.isAdded());
        List<JSONObject> notes = mall.server.store().all("notes");
        assertEquals(1, notes.size());
        assertEquals("降息的节奏 值得关注", notes.get(0).getString("content"));
        // The reader's notebook id, wrapped in a list to compare with the note's notebook_ids
        // array.
        List<String> notebook = List.of(mall.server.store().find("notebooks", "uid", "u7").getString("id"));
        assertEquals(notebook, notes.get(0).getJSONArray("notebook_ids").toJavaList(String.class));

        // The same article's note comes back with the new selection under it, in its notebook.
        NoteEditDialog second = open(activity, "通胀", "默认笔记本");
        // The earlier content, a newline, then the new selection.
        assertEquals("降息的节奏 值得关注\n通胀",
                ((EditText) second.getView().findViewById(R.id.noteText)).getText().toString());
        Finger.tap(second.getView().findViewById(R.id.editSave));
        waitFor(() -> !second.isAdded());
        // Still one note: the second save updates the note rather than adding another.
        assertEquals(1, notes.size());
        assertEquals("降息的节奏 值得关注\n通胀", notes.get(0).getString("content"));
        assertEquals(notebook, notes.get(0).getJSONArray("notebook_ids").toJavaList(String.class));
    }

    @Test
    public void anEmptyNoteIsRefused() throws Exception {
        mall.signIn("u7");
        // The dialog itself, as an article page shows it for an empty selection.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoteEditDialog dialog = NoteEditDialog.factory.newInstance("9001", "", false);
        dialog.show(activity.getSupportFragmentManager(), "");
        // The dialog is usable once its view exists and its note has loaded.
        waitFor(() -> dialog.getView() != null && dialog.getNote() != null);

        // With no text the save button is disabled, so saveNote is called directly to reach its
        // own check.
        assertFalse(dialog.getView().findViewById(R.id.editSave).isEnabled());
        dialog.saveNote();
        assertEquals("请输入笔记内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        assertTrue(mall.server.store().all("notes").isEmpty());

        // A blank one goes out and the server refuses it: its word reaches the reader, the dialog stays.
        ((EditText) dialog.getView().findViewById(R.id.noteText)).setText("   ");
        // Three spaces enable the button although the text is blank, so the request reaches the
        // server, whose refusal message comes back as a toast.
        dialog.getView().findViewById(R.id.editSave).performClick();
        waitFor(() -> "笔记内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isAdded());
        assertTrue(mall.server.store().all("notes").isEmpty());
    }
}
