package com.qualeno.premium;

import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.news.note.dialog.NoteEditDialog;
import com.qualeno.news.note.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoteEditTest {

    @Rule
    public final MallServer mall = new MallServer();

    private String seedNotebooks() {
        mall.signIn("u7");
        JSONObject vip = new JSONObject();
        vip.put("uid", "u7");
        vip.put("title", "会员笔记");
        vip.put("book_type", "vip");
        mall.server.store().insert("notebooks", vip);
        JSONObject normal = new JSONObject();
        normal.put("uid", "u7");
        normal.put("title", "宏观笔记");
        normal.put("book_type", "normal");
        return mall.server.store().insert("notebooks", normal).getString("id");
    }

    private NoteEditDialog open(FragmentActivity activity, String selected) throws Exception {
        // As an article page opens it for the text selected on the page.
        NoteEditDialog dialog = NoteEditDialog.factory.newInstance("9001", selected, false);
        dialog.show(activity.getSupportFragmentManager(), "");
        waitFor(() -> dialog.getView() != null
                && "宏观笔记".equals(((TextView) dialog.getView().findViewById(R.id.notebookTitle)).getText().toString())
                && dialog.getNote() != null);
        return dialog;
    }

    @Test
    public void aNoteOnSelectedTextIsSavedToTheNotebookAndEditedLater() throws Exception {
        String notebook = seedNotebooks();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        NoteEditDialog first = open(activity, "降息的节奏");
        EditText text = first.getView().findViewById(R.id.noteText);
        assertEquals("降息的节奏", text.getText().toString());
        text.append(" 值得关注");
        first.getView().findViewById(R.id.editSave).performClick();
        waitFor(() -> !first.isAdded());
        List<JSONObject> notes = mall.server.store().all("notes");
        assertEquals(1, notes.size());
        assertEquals("降息的节奏 值得关注", notes.get(0).getString("content"));
        assertEquals(List.of(notebook), notes.get(0).getJSONArray("notebook_ids").toJavaList(String.class));

        // The same article's note comes back with the new selection under it, and is updated.
        NoteEditDialog second = open(activity, "通胀");
        assertEquals("降息的节奏 值得关注\n通胀",
                ((EditText) second.getView().findViewById(R.id.noteText)).getText().toString());
        second.getView().findViewById(R.id.editSave).performClick();
        waitFor(() -> !second.isAdded());
        assertEquals(1, notes.size());
        assertEquals("降息的节奏 值得关注\n通胀", notes.get(0).getString("content"));
    }

    @Test
    public void anEmptyNoteIsRefused() throws Exception {
        seedNotebooks();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoteEditDialog dialog = open(activity, "");

        assertFalse(dialog.getView().findViewById(R.id.editSave).isEnabled());
        dialog.saveNote();
        assertEquals("请输入笔记内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        assertTrue(mall.server.store().all("notes").isEmpty());
    }
}
