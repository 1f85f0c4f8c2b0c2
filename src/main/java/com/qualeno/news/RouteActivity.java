/*
 * Handles incoming links and opens no screen of its own. It reads the id, symbol and type query
 * parameters and a path with its slashes removed, then starts news detail, market detail, the main
 * screen or a web page before finishing itself. It also reports resume and pause events to
 * MobclickAgent.
 */
package com.qualeno.news;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.qualeno.utils.TLog;
import com.qualeno.utils.UIHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class RouteActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();

        String nid = uri.getQueryParameter("id");
        String symbol = uri.getQueryParameter("symbol");
        String type = uri.getQueryParameter("type");
        // Every slash is removed, so "/detail" becomes "detail" and "/a/b" becomes "ab".
        String path = uri.getPath().replace("/","");
        TLog.log(uri.getHost());
        if (nid != null && path != null && path.equals("detail"))
        {
            // A one-element list holding the same id is passed along, because the detail screen
            // receives both "nid" and "nid_array".
            ArrayList<String> nidArray = new ArrayList<>();
            nidArray.add(nid);
            Intent intent = new Intent(RouteActivity.this, NewsDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("source", "html");
            bundle.putString("nid", nid);
            bundle.putStringArrayList("nid_array", nidArray);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else if (symbol != null && path != null && path.equals("quoteDetail"))
        {
            Intent intent = new Intent(RouteActivity.this, MarketDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("source", "html");
            bundle.putString("symbol", symbol);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else if (path != null && path.equals("comments"))
        {
            // The "fantastic" type adds entrance=1; otherwise only index 0 is passed.
            if (type != null && type.equals("fantastic"))
            {
                Intent intent = new Intent(RouteActivity.this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                bundle.putInt("entrance",1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(RouteActivity.this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
        else
        {
            try
            {
                // A link with no host cannot be split below, so it falls back to the main screen.
                // It returns early after its own finish call.
                if (TextUtils.isEmpty(uri.toString()) || TextUtils.isEmpty(uri.getHost()))
                {
                    Intent intent = new Intent(RouteActivity.this, MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    return;
                }
                UIHelper.showWebAd(RouteActivity.this, "http://m.site.example/app/oldversion?os=android&path=" + URLEncoder.encode(uri.toString().substring(uri.toString().indexOf(uri.getHost()) + uri.getHost().length()), "utf-8"));
            }
            catch (UnsupportedEncodingException e)
            {
                // Java guarantees UTF-8 support, so this branch is not reached for the charset
                // used here.
                e.printStackTrace();
            }
        }
        // Every branch finishes this activity, so the back stack keeps only the screen it opened.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the analytics session spans exactly the time this activity is in
        // the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
