package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Notes on articles: the signed-in user's note on an article, the notebooks it can go in, saving
 * (create, update), one note and deleting a note from notebooks. Notes are the "notes" collection
 * ({id, uid, content, article_id, notebook_ids}), notebooks the "notebooks" collection
 * ({id, uid, title, book_type}).
 */
class NoteApi {

    static void register(ApiServer server, Store store) {
        // ?article_id: the user's note on that article, or a blank one (id "0") that saving creates.
        server.route("GET", "apiv1/note/get", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            String articleId = ex.param("article_id", "");
            for (JSONObject note : notes(store, user)) {
                if (articleId.equals(note.getString("article_id"))) {
                    return shown(store, note);
                }
            }
            JSONObject blank = new JSONObject();
            blank.put("id", "0");
            blank.put("article_id", articleId);
            blank.put("content", "");
            return blank;
        });

        // ?accept=vip,wscn,normal&article_id: the user's notebooks of those types (all types without
        // accept); "including" marks those that hold the user's note on the article. Each reader has
        // a notebook of the app's own ("wscn"), made the first time their notebooks are asked.
        server.route("GET", "apiv1/notebook/list", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            synchronized (store) {
                if (store.where("notebooks", b -> user.getString("uid").equals(b.getString("uid")) && "wscn".equals(b.getString("book_type"))).isEmpty()) {
                    JSONObject own = new JSONObject();
                    own.put("uid", user.getString("uid"));
                    own.put("title", "默认笔记本");
                    own.put("book_type", "wscn");
                    own.put("created_at", System.currentTimeMillis() / 1000);
                    store.insert("notebooks", own);
                }
            }
            List<String> accept = List.of(ex.param("accept", "normal,vip,wscn,topic").split(","));
            String articleId = ex.param("article_id", "");
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject book : store.where("notebooks", b -> user.getString("uid").equals(b.getString("uid"))
                    && accept.contains(b.getString("book_type")))) {
                JSONObject item = brief(store, book);
                List<JSONObject> inside = store.where("notes", n -> n.getJSONArray("notebook_ids").contains(book.getString("id")));
                item.put("note_count", inside.size());
                item.put("including", inside.stream().anyMatch(n -> articleId.equals(n.getString("article_id"))));
                items.add(item);
            }
            return new JSONObject(Map.<String, Object>of("items", items));
        });

        // {title, notebook_type}: a new notebook of the user; {new_title}: its new name, its notes stay.
        server.route("POST", "apiv1/notebook/create", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject book = new JSONObject();
            book.put("uid", user.getString("uid"));
            book.put("title", title(ex.body().getString("title")));
            book.put("book_type", ex.body().getString("notebook_type") == null ? "normal" : ex.body().getString("notebook_type"));
            book.put("created_at", System.currentTimeMillis() / 1000);
            return brief(store, store.insert("notebooks", book));
        });

        server.route("POST", "apiv1/notebook/{id}/rename", ex -> {
            JSONObject book = book(store, AccountApi.signedIn(store, ex), ex.path("id"));
            if (!"normal".equals(book.getString("book_type"))) {
                throw ApiError.badRequest("当前笔记本不可更名");
            }
            synchronized (store) {
                book.put("title", title(ex.body().getString("new_title")));
            }
            return brief(store, book);
        });

        // {ids: [n]}: the notebooks go; a note of theirs left in no notebook goes with them.
        server.route("POST", "apiv1/notebook/delete", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject last = null;
            for (Object id : ex.body().getJSONArray("ids")) {
                JSONObject book = book(store, user, String.valueOf(id));
                synchronized (store) {
                    store.all("notebooks").remove(book);
                    for (JSONObject note : notes(store, user)) {
                        if (note.getJSONArray("notebook_ids").remove(book.getString("id")) && note.getJSONArray("notebook_ids").isEmpty()) {
                            store.all("notes").remove(note);
                        }
                    }
                }
                last = book;
            }
            return last == null ? "" : brief(store, last);
        });

        // ?cursor&limit: the notebook's notes, newest first, and the notebook.
        server.route("GET", "apiv1/notebook/{id}/notes", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject book = book(store, user, ex.path("id"));
            List<JSONObject> inside = new ArrayList<>();
            for (JSONObject note : notes(store, user)) {
                if (note.getJSONArray("notebook_ids").contains(book.getString("id"))) {
                    inside.add(shown(store, note));
                }
            }
            inside.sort((a, b) -> Long.compare(b.getLongValue("updated_at"), a.getLongValue("updated_at")));
            JSONObject page = Paging.page(inside, ex.param("cursor", ""), Integer.parseInt(ex.param("limit", "20")));
            page.put("notes", page.remove("items"));
            page.put("notebook", brief(store, book));
            return page;
        });

        // {content, article_id, notebook_ids: "3,7,"}: a new note of the user.
        server.route("POST", "apiv1/note/create", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject note = new JSONObject();
            note.put("id", String.valueOf(store.nextId()));
            note.put("uid", user.getString("uid"));
            note.put("article_id", ex.body().getString("article_id"));
            note.put("created_at", System.currentTimeMillis() / 1000);
            write(store, user, note, ex.body());
            return shown(store, store.insert("notes", note));
        });

        server.route("POST", "apiv1/note/{id}/update", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject note = own(store, user, ex.path("id"));
            write(store, user, note, ex.body());
            return shown(store, note);
        });

        server.route("GET", "apiv1/note/{id}", ex -> shown(store, own(store, AccountApi.signedIn(store, ex), ex.path("id"))));

        // {ids: [{note_id, notebook_ids: [m]}]}: the note leaves those notebooks; out of all, it is gone.
        server.route("POST", "apiv1/note/delete", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject last = null;
            for (Object entry : ex.body().getJSONArray("ids")) {
                JSONObject ids = (JSONObject) entry;
                JSONObject note = own(store, user, ids.getString("note_id"));
                synchronized (store) {
                    for (Object book : ids.getJSONArray("notebook_ids")) {
                        note.getJSONArray("notebook_ids").remove(String.valueOf(book));
                    }
                    if (note.getJSONArray("notebook_ids").isEmpty()) {
                        store.all("notes").remove(note);
                    }
                }
                last = note;
            }
            return last == null ? "" : shown(store, last);
        });
    }

    private static List<JSONObject> notes(Store store, JSONObject user) {
        return store.where("notes", n -> user.getString("uid").equals(n.getString("uid")));
    }

    private static JSONObject own(Store store, JSONObject user, String id) {
        for (JSONObject note : notes(store, user)) {
            if (note.getString("id").equals(id)) {
                return note;
            }
        }
        throw ApiError.notFound("笔记");
    }

    /** Content and notebooks of a save (those of the user it names, none when it names none); an empty note is refused. */
    private static void write(Store store, JSONObject user, JSONObject note, JSONObject body) {
        String content = body.getString("content");
        if (content == null || content.trim().isEmpty()) {
            throw ApiError.badRequest("笔记内容不能为空");
        }
        JSONArray books = new JSONArray();
        for (String id : body.getString("notebook_ids") == null ? new String[0] : body.getString("notebook_ids").split(",")) {
            JSONObject book = store.find("notebooks", "id", id.trim());
            if (book != null && user.getString("uid").equals(book.getString("uid"))) {
                books.add(book.getString("id"));
            }
        }
        synchronized (store) {
            note.put("content", content);
            note.put("notebook_ids", books);
            note.put("updated_at", System.currentTimeMillis() / 1000);
        }
    }

    /** The note as the app reads it: with its article and notebooks. */
    private static JSONObject shown(Store store, JSONObject note) {
        JSONObject item = (JSONObject) note.clone();
        JSONObject article = store.find("articles", "id", note.getString("article_id"));
        if (article != null) {
            JSONObject brief = new JSONObject();
            for (String key : new String[]{"id", "title", "content_short", "uri", "image_uri"}) {
                brief.put(key, article.get(key));
            }
            item.put("article", brief);
        }
        List<JSONObject> books = new ArrayList<>();
        for (Object id : note.getJSONArray("notebook_ids")) {
            JSONObject book = store.find("notebooks", "id", id);
            if (book != null) {
                books.add(brief(store, book));
            }
        }
        item.put("notebooks", books);
        return item;
    }

    /**
     * A notebook as the app reads it: its owner stays on the server (the app's uid is a number);
     * with the count of its notes and the link that opens it.
     */
    private static JSONObject brief(Store store, JSONObject book) {
        JSONObject item = (JSONObject) book.clone();
        item.remove("uid");
        item.put("note_count", store.where("notes", n -> n.getJSONArray("notebook_ids").contains(book.getString("id"))).size());
        item.put("uri", "wscn://qualeno.com/notebook/" + book.getString("id"));
        return item;
    }

    private static JSONObject book(Store store, JSONObject user, String id) {
        JSONObject book = store.find("notebooks", "id", id);
        if (book == null || !user.getString("uid").equals(book.getString("uid"))) {
            throw ApiError.notFound("笔记本");
        }
        return book;
    }

    /** A notebook's name: not blank. */
    private static String title(String title) {
        if (title == null || title.trim().isEmpty()) {
            throw ApiError.badRequest("笔记本名称不能为空");
        }
        return title.trim();
    }
}
