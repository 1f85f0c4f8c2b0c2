/*
 * Posts each task's JSON body to the server Taotie reports and records the outcome on the task
 * itself. getInstance gives the one shared sender. execute only queues the task, and send runs
 * later on a background thread, so the caller learns the result from the task, not from execute.
 */
package com.qualeno.taotie.executor;

import android.text.TextUtils;

import com.qualeno.taotie.Taotie;
import com.qualeno.taotie.task.Task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends tasks one after another off the main thread: their JSON body is posted to Taotie's server.
 */
public class TaskExecutor {

    private static final TaskExecutor instance = new TaskExecutor();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * With a single thread, tasks are posted in the order execute was called, never two at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(final Task task) {
        executor.execute(() -> send(task));
    }

    private void send(Task task) {
        String body = task.getJsonBody();
        // A task with no body is dropped without any status or error being set on it.
        if (TextUtils.isEmpty(body)) {
            return;
        }
        String server = Taotie.getServer();
        if (TextUtils.isEmpty(server)) {
            task.logError("no server", -1);
            return;
        }
        Request request = new Request.Builder().url(server).post(RequestBody.create(JSON, body)).build();
        // Try-with-resources closes the response. Codes 200 to 299 count as success, any other
        // code is logged with its message, and a thrown failure such as a network error goes to
        // setException instead.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                task.setStatus(true);
            } else {
                task.logError(response.message(), response.code());
            }
        } catch (Exception e) {
            task.setException(e);
        }
    }
}
