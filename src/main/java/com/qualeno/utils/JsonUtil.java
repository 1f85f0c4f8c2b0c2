/*
 * Fetches JSON over HTTP and turns it into app data: news lists and details, calendar items,
 * market quotes, recommendations, ads, activities and user info, plus a row count from a local
 * SQLite table. Most methods follow the same path: build a GET from the shared transport, set the
 * shared connect and read timeouts, execute, check for status 200, then parse the body with
 * org.json, Gson or the client's Jackson parser. Most failures are caught and turned into null (0
 * for the unread count), so callers must test the result, while the three price-map helpers
 * rethrow. Market lists are built in two passes: getPreviousPrice turns each result into a
 * MarketBean with formatted reference prices, then getMapSymbolPrice fetches live prices keyed by
 * symbol and computeChangeRate writes price, change and rate into each bean. Apart from
 * loadRealPrice, the network calls block the calling thread until the response or a timeout.
 */
package com.qualeno.utils;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qualeno.dao.MarketDao;
import com.qualeno.db.DBHelper;
import com.qualeno.entity.NewsEntity;
import com.qualeno.entity.StockDetailInfo;
import com.qualeno.entity.UserEntity;
import com.qualeno.model.ActivityBean;
import com.qualeno.model.AdsImageBean;
import com.qualeno.model.CalendarItemBean;
import com.qualeno.model.MarketBean;
import com.qualeno.model.RecommendBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * Connect timeout in milliseconds (15 s), set on each blocking request here together with the
	 * 10 s read timeout below.
	 */
	static final int mConnectTimeout = 15000;
	static final int mReadTimeout = 10000;
	/**
	 * One transport shared by all Google-client calls; each method builds its own request factory
	 * from it, so this and the constants are the only state the methods share.
	 */
	static final HttpTransport HTTP_TRANSPORT = new NetHttpTransport();
	/**
	 * Backs the JsonObjectParser that some factories install so response.parseAs can map a body
	 * straight to a typed list.
	 */
	static final JsonFactory JSON_FACTORY = new JacksonFactory();

	/**
	 * Uses the Apache client instead of the shared transport and expects an object whose "results"
	 * field is an array of news items. The status code is not checked, so any body is parsed, and
	 * a network, JSON or Gson failure leaves the result null.
	 */
	public static List<NewsEntity> getNewsListBeanJSON(String URL) {
		HttpGet getMethod = new HttpGet(URL);
		List<NewsEntity> list = null;
		HttpClient httpClient = new DefaultHttpClient();

		// These string keys are the Apache parameter names for the connection and socket timeouts,
		// both in milliseconds.
		httpClient.getParams().setParameter("http.connection.timeout",
				mConnectTimeout);
		httpClient.getParams().setParameter("http.socket.timeout",
				mReadTimeout);

		try {
			HttpResponse getResponse = httpClient.execute(getMethod);

			String jsonString = EntityUtils.toString(getResponse.getEntity(),
					"utf-8");

			JSONObject obj = new JSONObject(jsonString);
			// getString hands back the array as JSON text, which Gson then parses a second time
			// into the list.
			String results = obj.getString("results");

			Gson gson = new Gson();
			// The anonymous subclass keeps the generic argument List<NewsEntity> at runtime, so
			// Gson knows the element type.
			Type type = new TypeToken<List<NewsEntity>>() {
			}.getType();

			list = gson.fromJson(results, type);
		} catch (ClientProtocolException e) {
			
		} catch (IOException | JSONException | JsonParseException e) {
		} finally {
			// Runs on every path, including after a thrown exception, so the client's connections
			// are released either way.
			httpClient.getConnectionManager().shutdown();
		}
		return list;
	}

	/**
	 * Returns a map holding exactly the keys id, title and nid when the body has all three; a
	 * non-200 status, a missing key or any other exception gives null instead.
	 */
	public static HashMap<String, String> getBreakingNewsJSON(String URL) {

		HttpRequestFactory requestFactory = HTTP_TRANSPORT
				.createRequestFactory();
		GenericUrl url = new GenericUrl(URL);

		HashMap<String, String> hashmap = new HashMap<String, String>();

		try {
			HttpRequest request = requestFactory.buildGetRequest(url);
			request.setReadTimeout(mReadTimeout);
			request.setConnectTimeout(mConnectTimeout);

			com.google.api.client.http.HttpResponse response = request.execute();

			// By default the Google client's execute throws HttpResponseException for non-2xx
			// codes, so those reach the catch below and this branch sees only other 2xx codes.
			if (response.getStatusCode() != HttpStatus.SC_OK) {
				hashmap = null;
			} else {
				String jsonResult = response.parseAsString();
				JSONObject jsonObj = new JSONObject(jsonResult);
				hashmap.put("id", jsonObj.getString("id"));
				hashmap.put("title", jsonObj.getString("title"));
				hashmap.put("nid", jsonObj.getString("nid"));
			}
		} catch (Exception e) {
			// The error text is logged before the null result is returned.
			TLog.log(e.toString());
			hashmap = null;
		}
		
		return hashmap;
	}

	/**
	 * Builds a flat map for a news detail. The keys title, name, created, body and summary are
	 * required, and a missing one makes the whole call return null; image_url and related are
	 * optional and fall back to empty strings.
	 */
	public static HashMap<String, String> getNewsDetailBeanJSON(String URL) {

		HttpRequestFactory requestFactory = HTTP_TRANSPORT
				.createRequestFactory();
		GenericUrl url = new GenericUrl(URL);

		try {
			HttpRequest request = requestFactory.buildGetRequest(url);
			request.setReadTimeout(mReadTimeout);
			request.setConnectTimeout(mConnectTimeout);

			com.google.api.client.http.HttpResponse response = request.execute();

			if (response.getStatusCode() != HttpStatus.SC_OK) {
				return null;
			} else {
				String jsonString = response.parseAsString();

				JSONObject jsonObject = new JSONObject(jsonString);
				HashMap<String, String> hashMap = new HashMap<>();

				hashMap.put("title", jsonObject.getString("title"));
				hashMap.put("name", jsonObject.getString("name"));
				// The pattern uses "HH", a 24-hour clock, so 13:05 prints as 13:05.
				hashMap.put("created", Util.getDateFromTimestamp(jsonObject.getString("created"), "yyyy年MM月dd日 HH:mm"));

				// Body and summary both come from the first entry of body.und; the summary is
				// passed through Util.htmlToText, the body is kept as the safe_value markup.
				hashMap.put("body",
						jsonObject.getJSONObject("body").getJSONArray("und")
								.getJSONObject(0).getString("safe_value"));
				hashMap.put(
						"summary",
						Util.htmlToText(jsonObject.getJSONObject("body")
								.getJSONArray("und").getJSONObject(0)
								.getString("safe_summary")));
				// A nested try, so a missing upload object or an empty und array only blanks the
				// image instead of failing the whole detail.
				try {
					JSONObject uploadJson = jsonObject.getJSONObject("upload");
					String image_url = "http://thumbnail.quotes-app.example/thumb/sites/default/files/"
							+ uploadJson.getJSONArray("und").getJSONObject(0)
									.getString("filename");
					// The fixed suffix is appended after the file name to form the stored image
					// address.
					hashMap.put("image_url", image_url + "!app.list.thumbnail");
				} catch (Exception e) {
					hashMap.put("image_url", "");
				}

				// Same fallback as for the image: an absent field_related becomes an empty string.
				try {
					String related = jsonObject.getString("field_related");
					hashMap.put("related", related);
				} catch (Exception e) {
					hashMap.put("related", "");
				}

				return hashMap;
			}

		} catch (Exception e) {
			return null;
		}

	}

	// 日历
	public static ArrayList<CalendarItemBean> getCalendarItemBeanJSON(
			String URL) {

		HttpRequestFactory requestFactory = HTTP_TRANSPORT
				.createRequestFactory(new HttpRequestInitializer() {
					public void initialize(HttpRequest request)
							throws IOException {
						JsonObjectParser parser = new JsonObjectParser(
								JSON_FACTORY);
						request.setParser(parser);
					}
				});

		GenericUrl url = new GenericUrl(URL);

		try {
			HttpRequest request = requestFactory.buildGetRequest(url);
			request.setReadTimeout(mReadTimeout);
			request.setConnectTimeout(mConnectTimeout);

			com.google.api.client.http.HttpResponse response = request.execute();

			if (response.getStatusCode() != HttpStatus.SC_OK) {
				return null;
			} else {
				String jsonResult = response.parseAsString();

				JSONObject obj = new JSONObject(jsonResult);
				// Read as text and re-parsed into a JSONArray; a missing "results" key throws and
				// the method returns null.
				String arrString = obj.getString("results");

				JSONArray jsonArray = new JSONArray(arrString);
				ArrayList<CalendarItemBean> list = new ArrayList<>();
				// Each element becomes one bean with every field copied as a string; one element
				// missing any field throws and discards the whole list.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item_json = jsonArray.getJSONObject(i);

					CalendarItemBean tempBean = new CalendarItemBean();

					tempBean.setTitle(item_json.getString("title"));
					tempBean.setForecast(item_json.getString("forecast"));
					tempBean.setCountry(item_json.getString("country"));
					tempBean.setActual(item_json.getString("actual"));
					tempBean.setPrevious(item_json.getString("previous"));
					tempBean.setLocalTime(item_json.getString("localDateTime"));

					tempBean.setImportance(item_json.getString("importance"));
					tempBean.setCalendarType(item_json
							.getString("calendarType"));

					list.add(tempBean);
				}

				return list;
			}

		} catch (Exception e) {

			e.printStackTrace();
			try {
				return null;
			} catch (Exception e2) {
				return null;
			}
		}
	}

	/**
	 * Same result shape as getNewsListBeanJSON, but over the shared transport and with a status
	 * check; a non-200 status or any error returns null.
	 */
	public static ArrayList<NewsEntity> getLiveNewsListBeanJSON(String URL) {

		HttpRequestFactory requestFactory = HTTP_TRANSPORT
				.createRequestFactory(new HttpRequestInitializer() {
					public void initialize(HttpRequest request) {
						JsonObjectParser parser = new JsonObjectParser(
								JSON_FACTORY);
						request.setParser(parser);
					}
				});

		GenericUrl url = new GenericUrl(URL);
		ArrayList<NewsEntity> list = null;
		try {
			HttpRequest request = requestFactory.buildGetRequest(url);
			request.setReadTimeout(mReadTimeout);
			request.setConnectTimeout(mConnectTimeout);

			com.google.api.client.http.HttpResponse response = request.execute();

			if (response.getStatusCode() != HttpStatus.SC_OK) {
				list = null;
			} else {

				String jsonResult = response.parseAsString();
				JSONObject obj = new JSONObject(jsonResult);
				String results = obj.getString("results");

				Gson gson = new Gson();
				// Gson accepts any java.lang.reflect.Type, so a Guava TypeToken works as well as
				// Gson's own.
				Type type = new com.google.common.reflect.TypeToken<List<NewsEntity>>() {
				}.getType();

				list = gson.fromJson(results, type);
			}

		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * Reads the count from the first element of a top-level array. A non-200 status, an empty
	 * array, a missing key or a non-numeric value all leave 0, so 0 means either no unread items
	 * or a failed call.
	 */
	public static int getLiveNoReadCount(String URL) {

		HttpRequestFactory requestFactory = HTTP_TRANSPORT
				.createRequestFactory();

		GenericUrl url = new GenericUrl(URL);
		int count = 0;

		try {
			HttpRequest request = requestFactory.buildGetRequest(url);
			request.setReadTimeout(mReadTimeout);
			request.setConnectTimeout(mConnectTimeout);

			com.google.api.client.http.HttpResponse response = request.execute();

			if (response.getStatusCode() == HttpStatus.SC_OK) {
				String jsonResult = response.parseAsString();

				JSONArray jsonArray = new JSONArray(jsonResult);
				TLog.log("未读数量" + jsonArray.getJSONObject(0).getString("count"));
				// The count arrives as a string, for example "12", which parseInt turns into 12.
				count = Integer.parseInt(jsonArray.getJSONObject(0).getString(
						"count"));
			}
		} catch (Exception e) {
		}
		return count;
	}

	/**
	 * Returns the parsed body on 200 and null on any other status, on a network error or on a body
	 * that is not a JSON object.
	 */
	public static JSONObject getJSONFromServer(String URL) {

		HttpRequestFactory requestFactory = HTTP_TRANSPORT
				.createRequestFactory();

		GenericUrl url = new GenericUrl(URL);

		JSONObject obj = null;

		try {
			HttpRequest request = requestFactory.buildGetRequest(url);
			request.setReadTimeout(mReadTimeout);
			request.setConnectTimeout(mConnectTimeout);

			com.google.api.client.http.HttpResponse response = request.execute();

			if (response.getStatusCode() == HttpStatus.SC_OK) {
				obj = new JSONObject(response.parseAsString());
			}
		} catch (Exception e) {
		}

		return obj;
	}

	/**
	 * Runs synchronously against the local database, not the network; the Activity is only used to
	 * obtain the DBHelper instance.
	 */
	public static int getCount(Activity activity) {
		DBHelper dbHelper = DBHelper.getInstance(activity);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlString = "SELECT count(*) FROM hushen";
		Cursor cursor = db.rawQuery(sqlString, null);
		try {
			// count(*) with no GROUP BY always returns one row, so moving to the first row is
			// enough to read the total.
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}

	// 获取实时要用到的
	@SuppressWarnings("unused")
	public static void loadRealPrice(final String url,
			final ArrayList<MarketBean> list) {

		// Fires an asynchronous GET with the argument appended to the real-time quote path; the
		// method returns at once and the handlers run later on the client's callback thread.
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("http://api.quotes-app.example:80/v2/quote/realTime/" + url,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

						// new String(byte[]) decodes with the platform default charset.
						String jsonResultString = new String(responseBody);
						try {
							JSONObject jsonObject = new JSONObject(
									jsonResultString);
							String jsonResult = jsonObject
									.getString("results");
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	/**
	 * Builds the market list in two passes: one request for reference data, then a live price
	 * fetch for the same symbols. An empty results array gives an empty list; a non-200 status or
	 * any exception, including one rethrown by getMapSymbolPrice, gives null.
	 */
	public static ArrayList<MarketBean> getMarketListBeanJSON(String marketType,
			String params, Activity context) {
		String URL = "";
		ArrayList<MarketBean> list = new ArrayList<>();
		// marketType is dereferenced before the try, so passing null throws NullPointerException
		// to the caller instead of returning null.
		if (marketType.equals("custom")) {
			URL = "http://api.quotes-app.example:80/v2/finances?symbols=" + params + "&relations=stock";
		} else {
			URL = "http://api.quotes-app.example:80/v2/finances?type=" + marketType
					+ "&limit=500";
		}
		Log.d("@@url", URL);
		HttpRequestFactory requestFactory = HTTP_TRANSPORT
				.createRequestFactory();


		GenericUrl url = new GenericUrl(URL);

		HashMap<String, String> result = new HashMap<String, String>();

		try {
			HttpRequest request = requestFactory.buildGetRequest(url);
			request.setReadTimeout(mReadTimeout);
			request.setConnectTimeout(mConnectTimeout);

			com.google.api.client.http.HttpResponse response = request.execute();

			if (response.getStatusCode() == HttpStatus.SC_OK) {
				String jsonResult = response.parseAsString();

				JSONObject tempObject = new JSONObject(jsonResult);
				JSONArray jsonArray = tempObject.getJSONArray("results");

				TLog.log(jsonArray.length() + "  " + jsonArray.toString());
				if (jsonArray.length() != 0) {
					String tempPrice = "";
					// Each result adds one bean and appends its symbol plus an underscore, so
					// symbols A and B give the query "A_B_".
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject temp = jsonArray.getJSONObject(i);
						getPreviousPrice(list, temp);
						tempPrice += temp.getString("symbol") + "_";
					}

					HashMap<String, String> currentPrice = new HashMap<>();

					// For the custom list, the price query comes from MarketDao's stored custom
					// string rather than from the symbols just returned.
					if (marketType.equals("custom")) {
						currentPrice = getMapSymbolPrice(MarketDao
								.getInstance(context).getCustomMarketString());
					} else {
						currentPrice = getMapSymbolPrice(tempPrice);
					}
					// Writes price, change and rate into the beans in place; the list reference
					// itself is returned unchanged.
					computeChangeRate(currentPrice, list);
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
		return list;

	}

	/**
	 * For each bean, looks up the live price by symbol and formats price and change with the
	 * bean's own numberFormat pattern. Example: prevClose 10.00 and price 10.50 give change 0.5,
	 * shown as "0.50" with pattern "#0.00", and rate 0.5 / 10 = 0.05, shown as "5.00%". A symbol
	 * absent from the map yields a null price, Float.parseFloat then throws, and the loop stops
	 * there.
	 */
	public static void computeChangeRate(HashMap<String, String> currentPrice, ArrayList<MarketBean> list)
	{
		for (int i = 0; i < list.size(); i++) {
			String price = currentPrice.get(list.get(i).getSymbol());
			list.get(i).setPrice(new DecimalFormat(list.get(i).getNumberFormat()).format(Float.parseFloat(price)));
			// prevClose is the text already formatted by getPreviousPrice, so it is parsed back
			// into a float here.
			Float prevClose = Float.parseFloat(list.get(i).getPrevClose());

			Float change = Float.parseFloat(price) - prevClose;
			list.get(i).setChange(
					new DecimalFormat(list.get(i).getNumberFormat())
							.format(change));

			// The percent pattern multiplies by 100 and keeps two decimals, so 0.0123 becomes
			// "1.23%".
			String changeRate = new DecimalFormat("#0.00%").format(change
					/ prevClose);
			list.get(i).setChangeRate(changeRate);
		}
	}
	
	/**
	 * Turns one finance result into a MarketBean whose numeric fields are formatted with that
	 * result's numberFormat pattern. On a JSONException the trace is printed and the bean is still
	 * added with only the fields set before the failure; a NumberFormatException from parseFloat
	 * is not caught and reaches the caller.
	 */
	public static void getPreviousPrice(ArrayList<MarketBean> list, JSONObject obj)
	{

		MarketBean tempBean = new MarketBean();
		try {
			String numberFormat = obj.getString("numberFormat");
			tempBean.setNumberFormat(numberFormat);
			tempBean.setId(obj.getString("id"));
			tempBean.setTitle(obj.getString("title"));
			tempBean.setSymbol(obj.getString("symbol"));
			tempBean.setType(obj.getString("type"));
			// Each value is parsed to float and re-formatted, so "10.5" under pattern "#0.00" is
			// stored as "10.50".
			tempBean.setPrevClose(new DecimalFormat(numberFormat).format(Float
					.parseFloat(obj.getString("prevClose"))));
			tempBean.setOpen(new DecimalFormat(numberFormat).format(Float
					.parseFloat(obj.getString("open"))));
			tempBean.setDayRangeHigh(new DecimalFormat(numberFormat)
					.format(Float
							.parseFloat(obj.getString("dayRangeHigh"))));
			tempBean.setDayRangeLow(new DecimalFormat(numberFormat)
					.format(Float.parseFloat(obj.getString("dayRangeLow"))));
			
			Log.d("@@stockSymbol", obj.getString("symbol"));
			
			// set stockInfo
			if(!obj.isNull("stock"))
			{
				// isNull above is true for both an absent key and a JSON null, so this block runs
				// only when a stock object is present.
				if(obj.getJSONObject("stock") != null)
				{
					StockDetailInfo detailInfo = new StockDetailInfo();

					detailInfo.setAmount(obj.getJSONObject("stock").getString("amount"));
					detailInfo.setSymbol(obj.getJSONObject("stock").getString("symbol"));
					detailInfo.setTurnover(obj.getJSONObject("stock").getString("turnover"));
					detailInfo.setTurnover_rate(obj.getJSONObject("stock").getString("turnover_rate"));
					detailInfo.setVolume(obj.getJSONObject("stock").getString("volume"));
					detailInfo.setAmplitude(obj.getJSONObject("stock").getString("amplitude"));
					detailInfo.setNetAssets(obj.getJSONObject("stock").getString("netAssets"));
					detailInfo.setEps(obj.getJSONObject("stock").getString("eps"));
					detailInfo.setDealPrice(obj.getJSONObject("stock").getString("dealPrice"));
					detailInfo.setShares(obj.getJSONObject("stock").getString("shares"));
					detailInfo.setOutstandingShares(obj.getJSONObject("stock").getString("outstandingShares"));
					detailInfo.setPe(obj.getJSONObject("stock").getString("pe"));
					tempBean.setStockDetailInfo(detailInfo);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Added outside the try, so a result whose fields throw JSONException still adds a bean to
		// the list.
		list.add(tempBean);
	}

	// marketDetail :: MarketBean
	public static JSONObject getMarketItemJSON(String URL) {

		// Fetches one market item, takes the first result, fetches its live price, then rewrites
		// the price fields of that same JSONObject as formatted strings. A non-200 status, an
		// empty results array or any exception returns null.
		HttpRequestFactory requestFactory = HTTP_TRANSPORT
				.createRequestFactory();
		GenericUrl url = new GenericUrl(URL);
		
		JSONObject object = null;
		try {
			HttpRequest request = requestFactory.buildGetRequest(url);
			request.setReadTimeout(mReadTimeout);
			request.setConnectTimeout(mConnectTimeout);

			com.google.api.client.http.HttpResponse response = request.execute();

			if (response.getStatusCode() != HttpStatus.SC_OK) {
				return null;
			} else {
				String jsonResult = response.parseAsString();

				JSONObject tempObject = new JSONObject(jsonResult);
				JSONArray jsonArray = tempObject.getJSONArray("results");

				if (jsonArray.length() <= 0) {
					return null;
				} else {
					object = jsonArray.getJSONObject(0);
					// Queries the live price for just this one symbol; the price is then read back
					// using the symbol as key.
					HashMap<String, String> priceHashMap = JsonUtil
							.getMapSymbolPrice(object.getString("symbol"));
					
					String price = priceHashMap.get(object.getString("symbol"));
					String numberFormat = object.getString("numberFormat");
					
					// accumulate adds the key if it is absent; if the response already had
					// "price", org.json turns the value into an array holding both entries.
					object.accumulate("price", new DecimalFormat(numberFormat)
							.format(Float.parseFloat(price)));
					Float prevClose = Float.parseFloat(object
							.getString("prevClose"));
					
					
					// put replaces the raw numeric values with their formatted text in place.
					object.put(
							"prevClose",
							new DecimalFormat(numberFormat).format(prevClose));
					object.put("open", new DecimalFormat(numberFormat)
							.format(Float.parseFloat(object.getString("open"))));
					object.put("dayRangeHigh",
							new DecimalFormat(numberFormat)
									.format(Float.parseFloat(object
											.getString("dayRangeHigh"))));
					object.put("dayRangeLow",
							new DecimalFormat(numberFormat)
									.format(Float.parseFloat(object
											.getString("dayRangeLow"))));

					// Uses the unformatted prevClose float, so a price of 10.50 against 10.00
					// gives change 0.5 and a rate of "5.00%".
					Float change = Float.parseFloat(price) - prevClose;
					object.accumulate("change", new DecimalFormat(numberFormat)
							.format(change));
					
					// 涨跌幅;
					String changeRate = new DecimalFormat("#0.00%")
							.format(change / prevClose);
					object.accumulate("changeRate", changeRate);
				}
			}
		} catch (Exception e) {
			object = null;
		}

		return object;
	}

	/**
	 * Maps each returned symbol to its price string. The fixed keys price, high, low, change and
	 * changePercent are overwritten on every pass, so they end with the last result's values.
	 * Returns null on a non-200 status and lets other exceptions reach the caller.
	 */
	public static HashMap<String, String> getMapSymbolPrice(String symbolQuery)
			throws Exception {
		HttpRequestFactory requestFactory = HTTP_TRANSPORT
				.createRequestFactory();

		GenericUrl url = new GenericUrl(
				"http://api.quotes-app.example:80/v2/quote/realTime/"
						+ symbolQuery.toString());

		HashMap<String, String> result = new HashMap<String, String>();

		try {
			HttpRequest request = requestFactory.buildGetRequest(url);
			request.setReadTimeout(mReadTimeout);
			request.setConnectTimeout(mConnectTimeout);

			com.google.api.client.http.HttpResponse response = request.execute();

			if (response.getStatusCode() != HttpStatus.SC_OK) {
				return null;
			} else {
				String jsonResult = response.parseAsString();

				JSONObject tempObject = new JSONObject(jsonResult);
				JSONArray jsonArray = tempObject.getJSONArray("results");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject temp = jsonArray.getJSONObject(i);
					result.put(temp.getString("symbol"),
							temp.getString("price"));
					// Written into the same map as the symbol keys.
					result.put("price", temp.getString("price"));
					result.put("high", temp.getString("high"));
					result.put("low", temp.getString("low"));
					result.put("change", temp.getString("change"));
					result.put("changePercent",
							temp.getString("changePercent"));
				}
			}
			return result;
		} catch (Exception e) {
			// Rethrown so callers such as getMarketListBeanJSON decide how to handle a failed
			// price fetch.
			throw e;
		}

	}

	/**
	 * Keeps only symbols listed in priceKey and normalises each price through Float, so "12.50" is
	 * stored as "12.5". Returned symbols not in priceKey are skipped; null on a non-200 status,
	 * other exceptions propagate.
	 */
	public static HashMap<String, String> getAGuMapSymbolPrice(
			String symbolQuery, ArrayList<String> priceKey) throws Exception {
		HttpRequestFactory requestFactory = HTTP_TRANSPORT
				.createRequestFactory();

		GenericUrl url = new GenericUrl(
				"http://api.quotes-app.example/v1/price.json?symbol="
						+ symbolQuery.toString());

		HashMap<String, String> result = new HashMap<String, String>();

		try {
			HttpRequest request = requestFactory.buildGetRequest(url);
			request.setReadTimeout(mReadTimeout);
			request.setConnectTimeout(mConnectTimeout);

			com.google.api.client.http.HttpResponse response = request.execute();

			if (response.getStatusCode() != HttpStatus.SC_OK) {
				return null;
			} else {
				String jsonResult = response.parseAsString();

				JSONObject tempObject = new JSONObject(jsonResult);
				JSONArray jsonArray = tempObject.getJSONArray("results");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject temp = jsonArray.getJSONObject(i);
					// A linear search of priceKey that stops at the first match, so duplicate keys
					// do not add anything.
					for (int j = 0; j < priceKey.size(); j++) {
						if (priceKey.get(j).equals(temp.getString("symbol"))) {
							result.put(temp.getString("symbol"),
									String.valueOf(Float.parseFloat(temp
											.getString("price"))));
							break;
						}
					}

				}
			}
			return result;
		} catch (Exception e) {
			throw e;
		}

	}

	/**
	 * Same request and price normalisation as getAGuMapSymbolPrice, but every returned symbol is
	 * kept with no filtering.
	 */
	public static HashMap<String, String> getAGuMapTopThreePrice(
			String symbolQuery) throws Exception {
		HttpRequestFactory requestFactory = HTTP_TRANSPORT
				.createRequestFactory();

		GenericUrl url = new GenericUrl(
				"http://api.quotes-app.example/v1/price.json?symbol="
						+ symbolQuery.toString());

		HashMap<String, String> result = new HashMap<String, String>();

		try {
			HttpRequest request = requestFactory.buildGetRequest(url);
			request.setReadTimeout(mReadTimeout);
			request.setConnectTimeout(mConnectTimeout);

			com.google.api.client.http.HttpResponse response = request.execute();

			if (response.getStatusCode() != HttpStatus.SC_OK) {
				return null;
			} else {
				String jsonResult = response.parseAsString();

				JSONObject tempObject = new JSONObject(jsonResult);
				JSONArray jsonArray = tempObject.getJSONArray("results");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject temp = jsonArray.getJSONObject(i);
					result.put(temp.getString("symbol"),
							String.valueOf(Float.parseFloat(temp
									.getString("price"))));

				}
			}
			return result;
		} catch (Exception e) {
			throw e;
		}

	}

	/**
	 * Each result becomes a MarketBean with only title and symbol set, in response order; a
	 * non-200 status or any error returns null.
	 */
	public static ArrayList<MarketBean> getCustomMarketListBeanJSON(
			String marketType) {

		String URL = "http://api.quotes-app.example/v1/quotes.json?channel="
				+ marketType;

		ArrayList<MarketBean> list = new ArrayList<>();
		HttpRequestFactory requestFactory = HTTP_TRANSPORT
				.createRequestFactory();

		GenericUrl url = new GenericUrl(URL);
		try {

			HttpRequest request = requestFactory.buildGetRequest(url);
			request.setReadTimeout(mReadTimeout);
			request.setConnectTimeout(mConnectTimeout);

			com.google.api.client.http.HttpResponse response = request.execute();

			if (response.getStatusCode() != HttpStatus.SC_OK) {
				list = null;
			} else {
				String jsonString = response.parseAsString();
				JSONObject idsObject = new JSONObject(jsonString);
				JSONArray jsonArray = idsObject.getJSONArray("results");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);

					MarketBean tempBean = new MarketBean();

					// Fields other than title and symbol stay at the bean's defaults.
					tempBean.setTitle(obj.getString("title"));
					tempBean.setSymbol(obj.getString("symbol"));
					list.add(tempBean);
				}
			}
		} catch (Exception e) {

			list = null;
		}

		return list;
	}

	/**
	 * The body is mapped to List<RecommendBean> by the Jackson parser installed through the
	 * initializer. A non-200 status or any exception, including a ClassCastException if the parsed
	 * list is not an ArrayList, returns null.
	 */
	public static ArrayList<RecommendBean> getRecommendListBeanJSON(String URL) {
		ArrayList<RecommendBean> list = new ArrayList<>();
		HttpRequestFactory requestFactory = HTTP_TRANSPORT
				.createRequestFactory(new HttpRequestInitializer() {
					@Override
					public void initialize(HttpRequest request) {
						JsonObjectParser parser = new JsonObjectParser(
								JSON_FACTORY);
						request.setParser(parser);
					}
				});

		GenericUrl url = new GenericUrl(URL);
		try {
			HttpRequest request = requestFactory.buildGetRequest(url);
			request.setReadTimeout(mReadTimeout);
			request.setConnectTimeout(mConnectTimeout);

			com.google.api.client.http.HttpResponse response = request.execute();

			if (response.getStatusCode() != HttpStatus.SC_OK) {
				list = null;
			} else {

				// Guava's TypeToken is Serializable, so the anonymous subclass declares a
				// serialVersionUID.
				list = (ArrayList<RecommendBean>) response.parseAs(new com.google.common.reflect.TypeToken<List<RecommendBean>>() {
					private static final long serialVersionUID = 1L;
				}.getType());
			}

		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * Same parsing as getRecommendListBeanJSON, but with no status check; error codes still end in
	 * the catch because execute throws for them, and the method returns null.
	 */
	public static ArrayList<AdsImageBean> getAdsImgListJSON(String URL) {
		ArrayList<AdsImageBean> list = new ArrayList<>();

		HttpRequestFactory requestFactory = HTTP_TRANSPORT
				.createRequestFactory(new HttpRequestInitializer() {
					@Override
					public void initialize(HttpRequest request) {
						JsonObjectParser parser = new JsonObjectParser(
								JSON_FACTORY);
						request.setParser(parser);
					}
				});

		GenericUrl url = new GenericUrl(URL);
		try {
			HttpRequest request = requestFactory.buildGetRequest(url);
			request.setReadTimeout(mReadTimeout);
			request.setConnectTimeout(mConnectTimeout);

			com.google.api.client.http.HttpResponse response = request.execute();

			list = (ArrayList<AdsImageBean>) response.parseAs(new com.google.common.reflect.TypeToken<List<AdsImageBean>>() {
				private static final long serialVersionUID = 1L;
			}.getType());

		} catch (Exception e) {
			list = null;
		}
		return list;
	}

	/**
	 * Same pattern for activities, with the stack trace printed before null is returned.
	 */
	public static ArrayList<ActivityBean> getActivities(String URL) {
		ArrayList<ActivityBean> list = new ArrayList<>();

		HttpRequestFactory requestFactory = HTTP_TRANSPORT
				.createRequestFactory(new HttpRequestInitializer() {

					@Override
					public void initialize(HttpRequest request)
							throws IOException {
						JsonObjectParser parser = new JsonObjectParser(
								JSON_FACTORY);
						request.setParser(parser);
					}
				});

		GenericUrl url = new GenericUrl(URL);
		try {
			HttpRequest request = requestFactory.buildGetRequest(url);
			request.setReadTimeout(mReadTimeout);
			request.setConnectTimeout(mConnectTimeout);

			com.google.api.client.http.HttpResponse response = request.execute();

			list = (ArrayList<ActivityBean>) response.parseAs(new com.google.common.reflect.TypeToken<List<ActivityBean>>() {
				private static final long serialVersionUID = 1L;
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			list = null;

		}
		return list;
	}

	/**
	 * Reads a profile object and copies idstr, profile_image_url and screen_name into a
	 * UserEntity. The entity is created first, but it is only returned after all three fields are
	 * read; a non-200 status or a missing field returns null.
	 */
	public static UserEntity getUserInfo(String URL) {
		UserEntity tempUser = new UserEntity();

		HttpRequestFactory requestFactory = HTTP_TRANSPORT
				.createRequestFactory(new HttpRequestInitializer() {

					@Override
					public void initialize(HttpRequest request)
							throws IOException {
						JsonObjectParser parser = new JsonObjectParser(
								JSON_FACTORY);
						request.setParser(parser);
					}
				});

		GenericUrl url = new GenericUrl(URL);

		try {
			HttpRequest request = requestFactory.buildGetRequest(url);
			request.setReadTimeout(mReadTimeout);
			request.setConnectTimeout(mConnectTimeout);

			com.google.api.client.http.HttpResponse response = request.execute();

			if (response.getStatusCode() != HttpStatus.SC_OK) {
				return null;
			} else {
				String jsonResult = response.parseAsString();

				JSONObject jsonObj = new JSONObject(jsonResult);

				// The id is taken from the string field idstr.
				tempUser.setId(jsonObj.getString("idstr"));
				tempUser.setAvatar(jsonObj.getString("profile_image_url"));
				tempUser.setName(jsonObj.getString("screen_name"));

			}
		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}

		return tempUser;
	}
}
