package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Daily podcasts ("auditions"): the podcasts of a day, those of a date range for the seven-day
 * list, and one by id. Seed items with "day_offset" (days from today) get their display time and
 * date from the day the server starts; audio files named "files/..." are served by FilesApi.
 */
class PodcastApi {

    static void register(ApiServer server, Store store) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (JSONObject audition : store.all("auditions")) {
            if (audition.containsKey("day_offset")) {
                Calendar at = Calendar.getInstance();
                at.add(Calendar.DAY_OF_MONTH, audition.getIntValue("day_offset"));
                at.set(Calendar.HOUR_OF_DAY, 7);
                at.set(Calendar.MINUTE, 0);
                audition.put("display_time", String.valueOf(at.getTimeInMillis() / 1000));
                audition.put("display_time_text", day.format(at.getTime()));
                audition.remove("day_offset");
            }
        }

        // The podcasts of one day (yyyy-MM-dd).
        server.route("GET", "apiv1/content/auditions", ex -> {
            String date = ex.param("date", "");
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject audition : store.where("auditions", a -> date.equals(a.getString("display_time_text")))) {
                items.add(withAudios(audition, ex));
            }
            JSONObject data = new JSONObject();
            data.put("items", items);
            data.put("share_url", "https://qualeno.com/content/audition?date=" + date);
            return data;
        });

        // The podcasts from start_date to end_date, newest first, with their audio counts.
        server.route("GET", "apiv1/content/auditionlist", ex -> {
            String from = ex.param("start_date", "");
            String to = ex.param("end_date", "9999-12-31");
            List<JSONObject> range = store.where("auditions", a -> a.getString("display_time_text").compareTo(from) >= 0
                    && a.getString("display_time_text").compareTo(to) <= 0);
            range.sort((a, b) -> b.getString("display_time_text").compareTo(a.getString("display_time_text")));
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject audition : range) {
                items.add(withAudios(audition, ex));
            }
            JSONObject data = new JSONObject();
            data.put("items", items);
            return data;
        });

        server.route("GET", "apiv1/content/auditions/{id}", ex -> {
            JSONObject audition = store.find("auditions", "id", ex.path("id"));
            if (audition == null) {
                throw ApiError.notFound("播报 " + ex.path("id"));
            }
            return withAudios(audition, ex);
        });
    }

    /** The podcast with its audio count and total length, audio files as this server's URLs. */
    private static JSONObject withAudios(JSONObject audition, Exchange ex) {
        JSONObject item = (JSONObject) audition.clone();
        JSONArray audios = new JSONArray();
        double length = 0;
        for (Object each : audition.getJSONArray("audios")) {
            JSONObject audio = (JSONObject) ((JSONObject) each).clone();
            String url = audio.getString("audio_url");
            if (url != null && url.startsWith("files/")) {
                audio.put("audio_url", "http://" + ex.header("Host") + "/" + url);
            }
            audio.put("audition_id", audition.getString("id"));
            length += audio.getDoubleValue("length");
            audios.add(audio);
        }
        item.put("audios", audios);
        item.put("audio_count", audios.size());
        item.put("audio_length_sum", length);
        return item;
    }
}
