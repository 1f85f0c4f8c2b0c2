/*
 * Static helpers that open the app's screens from any caller. Most of them pack their arguments
 * into a Bundle under fixed keys, start an explicit activity, and then cast the Context to
 * Activity to play a slide-in-from-left transition. Those helpers therefore need an Activity as
 * the Context: any other Context throws ClassCastException after the new screen has already been
 * started. The web-ad helpers start activities without that cast, and the crash report only shows
 * a toast.
 */
package com.qualeno.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.qualeno.news.AGuMarketDetailActivity;
import com.qualeno.news.LiveNewsFiltrateActivity;
import com.qualeno.news.LiveRoomActivity;
import com.qualeno.news.LiveRoomNewsActivity;
import com.qualeno.news.MarketDetailActivity;
import com.qualeno.news.NewsDetailActivity;
import com.qualeno.news.NewsTopicActivity;
import com.qualeno.news.R;
import com.qualeno.news.SearchHuShenActivity;
import com.qualeno.news.SearchNewsActivity;
import com.qualeno.news.SubscriptionDetailActivity;
import com.qualeno.news.SubscriptionTopicActivity;
import com.qualeno.news.webview.TbWebViewActivity;
import com.qualeno.wscn.login.LoginActivity;

public class UIHelper {

	public static void sendAppCrashReport(Context cont) {
	
		// Only a short toast is shown; nothing is sent or recorded here.
		Toast.makeText(cont, "应用程序出错", Toast.LENGTH_SHORT).show();
		
	}
	
	/**
	 * Chains into the five-argument overload with a null image URL and a null source.
	 */
	public static void showNewsDetail(Context cont, String nid,String news_type) {
		showNewsDetail(cont, nid, news_type, null);
	}
	
	public static void showNewsDetail(Context cont, String nid,String news_type,String image_url) {
		showNewsDetail(cont, nid, news_type, image_url, null);
	}
	public static void showNewsDetail(Context cont, String nid,String news_type,String image_url,String source) {
		Intent intent = new Intent(cont, NewsDetailActivity.class);
		Bundle bnd = new Bundle();		
		bnd.putString("nid", nid);
		bnd.putString("news_type", news_type);
		// A null image URL is stored as an empty string, so the "image_url" key is always present
		// and never null.
		if(image_url==null)
		  bnd.putString("image_url", ""); //传个空
		else
		  bnd.putString("image_url", image_url);
		// The "source" key is added only when given, so the two- and three-argument overloads
		// leave it out entirely.
		if(source!=null)
			bnd.putString("source", source);
		intent.putExtras(bnd);
		cont.startActivity(intent);
		((Activity) cont).overridePendingTransition(R.anim.push_left_in,
				R.anim.no_anim);
	}
	public static void showSpecialDetailList(Context cont, String id) {
		Intent intent = new Intent(cont, NewsTopicActivity.class);
		Bundle bnd = new Bundle();		
		bnd.putString("id", id);
		intent.putExtras(bnd);
		cont.startActivity(intent);
		((Activity) cont).overridePendingTransition(R.anim.push_left_in,
				R.anim.no_anim);
	}
	public static void showLiveDetail() {
		
	}
	
	public static void showLoginActivity(Context cont,int login_type) {
		Intent intent = new Intent(cont, LoginActivity.class);
		// The int is passed straight as an extra, with no Bundle.
		intent.putExtra("login_type", login_type);
		cont.startActivity(intent);
		((Activity) cont).overridePendingTransition(R.anim.push_left_in,
				R.anim.no_anim);
	}
	public static void showSearchStockActivity(Context cont){
		Intent intent = new Intent(cont, SearchHuShenActivity.class);
		cont.startActivity(intent);
		((Activity) cont).overridePendingTransition(R.anim.push_left_in,
				R.anim.no_anim);
	}
	/**
	 * 底层广告直接展示
	 * @param cont
	 * @param url
	 */
	public static void showWebAd(Context cont,String url) {
		// The URL opens only when it is non-null and contains a dot: "example.com" opens, "abc" or
		// null is silently ignored.
		if(url!=null&&url.indexOf(".")>=0){
		  TbWebViewActivity.startActivity(cont, url);
		}
	}
	public static void showWebAd(Context cont,String url,boolean isout){
		// An outside jump sends an implicit ACTION_VIEW intent, so the system picks the app that
		// handles the URI. It uses the same dot check and plays no transition.
		if(isout){ //外部跳转
			if(url!=null&&url.indexOf(".")>=0){
			      Uri uri = Uri.parse(url);
			      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			      cont.startActivity(intent);
			}
		}else{
			// An in-app jump goes through the two-argument overload and its URL check.
			UIHelper.showWebAd(cont,url);
		}
	}
	public static void showAGuDetail(Context cont,String symbol, String title, String type){
		Intent intent = new Intent(cont, AGuMarketDetailActivity.class);
		Bundle bnd = new Bundle();
		bnd.putString("symbol", symbol);
		bnd.putString("title", title);
		bnd.putString("type", type);
		intent.putExtras(bnd);
		cont.startActivity(intent);
		((Activity) cont).overridePendingTransition(R.anim.push_left_in,
				R.anim.no_anim);
	}
	
	public static void showMarketDetail(Context cont,String symbol, String title, String marketType){
		Intent intent = new Intent(cont, MarketDetailActivity.class);
		Bundle bnd = new Bundle();
		bnd.putString("marketType", marketType);
	    bnd.putString("title", title);
        bnd.putString("symbol", symbol);
		intent.putExtras(bnd);
		cont.startActivity(intent);
		((Activity) cont).overridePendingTransition(R.anim.push_left_in,
				R.anim.no_anim);
	}
	public static void showSubscriptionDetail(Context cont, String id,boolean is_add){
		Intent intent = new Intent(cont, SubscriptionDetailActivity.class);
		Bundle bnd = new Bundle();
		bnd.putString("id", id);
		// Unlike the other helpers, this one also passes a boolean extra alongside the id.
		bnd.putBoolean("is_add", is_add);
		intent.putExtras(bnd);
		cont.startActivity(intent);
		((Activity) cont).overridePendingTransition(R.anim.push_left_in,
				R.anim.no_anim);
	}
	public static void showSubscriptionTopic(Context cont, String id,String url) {
		Intent intent = new Intent(cont, SubscriptionTopicActivity.class);
		Bundle bnd = new Bundle();		
		bnd.putString("id", id);
		bnd.putString("url", url);
		intent.putExtras(bnd);
		cont.startActivity(intent);
		((Activity) cont).overridePendingTransition(R.anim.push_left_in,
				R.anim.no_anim);
	}
	
	public static void showSearchNews(Context cont) {
		Intent intent = new Intent();
		intent.setClass(cont, SearchNewsActivity.class);
		cont.startActivity(intent);
		((Activity) cont).overridePendingTransition(R.anim.push_left_in,
				R.anim.no_anim);
	}
	/**
	 * Same as the no-argument overload, plus a "searchHint" extra.
	 */
	public static void showSearchNews(Context cont,String searchHint) {
		Intent intent = new Intent();
		intent.setClass(cont, SearchNewsActivity.class);
		Bundle bnd = new Bundle();
		bnd.putString("searchHint", searchHint);
		intent.putExtras(bnd);
		cont.startActivity(intent);
		((Activity) cont).overridePendingTransition(R.anim.push_left_in,
				R.anim.no_anim);
	}
	
	public static void showLiveNewsFiltrate(Context cont) {
		Intent intent = new Intent();
		intent.setClass(cont, LiveNewsFiltrateActivity.class);
		cont.startActivity(intent);
		((Activity) cont).overridePendingTransition(R.anim.push_left_in,
				R.anim.no_anim);
	}
	
	public static void showLiveRoom(Context cont,String subscription_id) {
		Intent intent = new Intent();
		intent.setClass(cont, LiveRoomActivity.class);
		Bundle bnd = new Bundle();
		// The subscription id travels under the plain key "id".
		bnd.putString("id", subscription_id);
		intent.putExtras(bnd);
		cont.startActivity(intent);
		((Activity) cont).overridePendingTransition(R.anim.push_left_in,
				R.anim.no_anim);
	}
	
	public static void showLiveRoomNewsList(Context cont,String live_room_id,String subscription_name) {
		Intent intent = new Intent();
		intent.setClass(cont, LiveRoomNewsActivity.class);
		Bundle bnd = new Bundle();
		// The live room id goes under "id" and the subscription name under "title".
		bnd.putString("id", live_room_id);
		bnd.putString("title", subscription_name);
		intent.putExtras(bnd);
		cont.startActivity(intent);
		((Activity) cont).overridePendingTransition(R.anim.push_left_in,
				R.anim.no_anim);
	}
}
