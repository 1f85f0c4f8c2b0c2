/*
 * Builds a news detail entity from a JSON article, either passed in directly or read from a
 * locally stored download. parse copies the required fields, picks a display name from the
 * embedded user, and converts the creation time from seconds to milliseconds and formatted text.
 * It reads the optional star, comment-status and related-article data, then stamps the update
 * time. getDownloadData looks up the stored row by news id, Base64-decodes its news_detail column,
 * and runs the same parse, returning null when parsing fails.
 */
package com.qualeno.entity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.qualeno.dao.DownloadNewsDao;
import com.qualeno.utils.Util;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailEntity extends BaseEntity {

	private static final long serialVersionUID = 8340186155833075345L;
	
	private String nid;
	private String title;
	private String name;
	/**
	 * Formatted text of createdAt, or empty when the source had no creation time.
	 */
	private String newsTime;
	/**
	 * Milliseconds since the epoch, or 0 when the source had none.
	 */
	private long createdAt;
	private String summary;
	private String body;
	private String imgURL;
	private String url;
	private String threadId;
	private String numComments;
	private String subscriptionIntro;

	private String avatarURL;
	private String userId;

	/**
	 * Filled from the "connections" array; stays empty when that array is missing or unreadable.
	 */
	private ArrayList<NewsRelated> newsRelatedList = new ArrayList<NewsRelated>();
	private boolean isStar;
	private boolean isCommentClosed;

	/**
	 * When the news_detail column is null, the empty text fails to parse and null is returned. The
	 * decoded bytes are read with the platform default charset. Only a JSONException is caught, so
	 * a NumberFormatException from parse still propagates.
	 */
	public static NewsDetailEntity getDownloadData(String nid, Context context, String type) {
		DownloadNewsDao downloadNewsDao = DownloadNewsDao.getInstance(context);
		Map<String, String> map = downloadNewsDao.getRow("news_id=?", new String[] { nid });
		String jsonStr = "";
		if (map.get("news_detail") != null) {
			jsonStr = new String(Base64.decode(map.get("news_detail"), Base64.DEFAULT));
		}
		
		NewsDetailEntity entity = null;
		try {
			entity = parse(jsonStr, type);
		} catch (JSONException e) {
			System.out.println(e);
		}

		return entity;
	}

	public String getAvatarURL() {
		return avatarURL;
	}

	public void setAvatarURL(String avatarURL) {
		this.avatarURL = avatarURL;
	}

	/**
	 * Throws JSONException when any of the keys id, title, user, createdAt, summaryHtml, content,
	 * imageUrl, url or comments is missing, because getString and getJSONObject throw on absent
	 * keys. Only star, commentStatus and connections are optional.
	 */
	public static NewsDetailEntity parse(String jsonStr, String type) throws JSONException {

		NewsDetailEntity detail = new NewsDetailEntity();

		JSONObject jsonObj = new JSONObject(jsonStr);

			detail.setNid(jsonObj.getString("id"));
			detail.setTitle(jsonObj.getString("title"));
			if (jsonObj.getJSONObject("user") != null) {
				Gson gson = new Gson();
				com.qualeno.bean.UserEntity userEntity = gson.fromJson(jsonObj.getJSONObject("user").toString(),
						com.qualeno.bean.UserEntity.class);
				// TextUtils.isEmpty is true for null as well as empty, so the username is used
				// whenever screenName is unset.
				if (TextUtils.isEmpty(userEntity.getScreenName())) {
					detail.setName(userEntity.getUsername());
				} else {
					detail.setName(userEntity.getScreenName());
				}
				detail.setAvatarURL(userEntity.getAvatar());
				detail.setSubscriptionIntro(userEntity.getIntro());
				detail.setUserId(userEntity.getId());
			}

			String newsTime = "";
			long createdAt = 0L;
			// createdAt holds seconds and is scaled to milliseconds; for example, "1500000000"
			// becomes 1500000000000. Text that is not a number throws NumberFormatException, which
			// is not a JSONException.
			if (!TextUtils.isEmpty(jsonObj.getString("createdAt"))) {
				createdAt = Long.parseLong(jsonObj.getString("createdAt")) * 1000;
				// The pattern's literal characters appear as written, while digits and separators
				// follow the device's default locale.
				newsTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(createdAt);
			}

			detail.setCreatedAt(createdAt);
			detail.setNewsTime(newsTime);

			// The summary is stripped of HTML, while the body is kept as the raw content string.
			detail.setSummary(Util.htmlToText(jsonObj.getString("summaryHtml")));

			detail.setBody(jsonObj.getString("content"));

			if (jsonObj.has("star")) {
				detail.setIsStar(jsonObj.getBoolean("star"));
			}
			// The flag becomes true only for the exact value "closed"; any other value leaves it
			// at its default of false.
			if (jsonObj.has("commentStatus") && jsonObj.getString("commentStatus") != null
					&& jsonObj.getString("commentStatus").equals("closed")) {
				detail.setIsCommentClosed(true);
			}

			detail.setImgURL(jsonObj.getString("imageUrl"));

			detail.setUrl(jsonObj.getString("url"));

			// Supplies the comment thread id and count, both kept as strings.
			JSONObject comment = jsonObj.getJSONObject("comments");
			detail.setThreadId(comment.getString("id"));
			detail.setNumComments(comment.getString("numComments"));

			// Any error in the connections array is swallowed. Items added before the failing
			// element stay in the list, and the rest of the detail is still returned.
			try {
				JSONArray jsonArray = jsonObj.getJSONArray("connections");

				JSONObject obj;

				for (int i = 0; i < jsonArray.length(); i++) {

					obj = jsonArray.getJSONObject(i);
					NewsRelated newsRelated = new NewsRelated();
					newsRelated.nid = obj.getString("id");
					newsRelated.title = obj.getString("title");
					detail.getNewsRelatedlist().add(newsRelated);
				}
			} catch (Exception e) {
			}

			// Stamped at parse time, so a detail rebuilt from a download carries the time it was
			// re-parsed, not the time it was stored.
			detail.setUpdateTime(new Date().getTime());

		return detail;

	}

	public long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNewsTime() {
		return newsTime;
	}

	public void setNewsTime(String newsTime) {
		this.newsTime = newsTime;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getImgURL() {
		return imgURL;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getThreadId() {
		return threadId;
	}

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}

	public String getNumComments() {
		return numComments;
	}

	public void setNumComments(String numComments) {
		this.numComments = numComments;
	}

	public ArrayList<NewsRelated> getNewsRelatedlist() {
		return newsRelatedList;
	}

	public boolean isStar() {
		return isStar;
	}

	public void setIsStar(boolean isStar) {
		this.isStar = isStar;
	}

	public boolean isCommentClosed() {
		return isCommentClosed;
	}

	public void setIsCommentClosed(boolean isCommentClosed) {
		this.isCommentClosed = isCommentClosed;
	}

	/**
	 * One related article, made of the id and title of a connections element, with public fields
	 * set directly by parse.
	 */
	public static class NewsRelated implements Serializable {

		private static final long serialVersionUID = -3511140095708688356L;

		public String nid;

		public String title;
	}

	public String getSubscriptionIntro() {
		return subscriptionIntro;
	}

	public void setSubscriptionIntro(String subscriptionIntro) {
		this.subscriptionIntro = subscriptionIntro;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
