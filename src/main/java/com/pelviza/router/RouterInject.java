/*
 * Delivers a routed Intent's extras to the screens that asked for them. The activity entry reads
 * the "target" extra and hands the whole Bundle to the activity if it implements IActivityInject.
 * It then gives the Bundle to the first support fragment whose class name equals target and that
 * implements IFragmentInject. The fragment entry runs only that second step.
 */
package com.pelviza.router;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import java.util.List;

public class RouterInject{

    /**
     * With no extras, bundle and url stay null, so the activity still gets a null Bundle and no
     * fragment can match.
     */
    public static void Inject(FragmentActivity activity, Intent intent){

        Bundle bundle = intent.getExtras();
        String url= null;
        if(bundle != null){
            url = bundle.getString("target");
        }
        IActivityInject activityInject = getActivityInject(activity);

        // An activity that does not implement the interface stops here, so its fragments are never
        // checked.
        if(activityInject == null){
            return;
        }

        activityInject.Inject(bundle);

        List<Fragment> list = activity.getSupportFragmentManager().getFragments();
        for(Fragment fragment : list){
            if(fragment == null){
                continue;
            }
            IFragmentInject fragmentInject = Inject(fragment,url);
            if(fragmentInject != null){//当前容器支持注入，则退出循环
                fragmentInject.Inject(bundle);
                break;
            }
        }
    }

    public static void Inject(Fragment fragment,Bundle bundle){
        String url= null;
        if(bundle != null){
            url = bundle.getString("target");
        }
        IFragmentInject fragmentInject = Inject(fragment,url);
        if(fragmentInject != null){
            fragmentInject.Inject(bundle);
        }
    }

    private static IFragmentInject Inject(Fragment fragment,String url){
        return deal(fragment,url);
    }

    private static IFragmentInject deal(Object o,String url){
        // Matching uses the fully qualified class name, so a target holding just the simple name
        // matches nothing.
        if(TextUtils.equals(o.getClass().getName(),url)){
            return getFragmentInject(o);
        }
        return null;
    }

    private static IActivityInject getActivityInject(Object o){
        if(o instanceof IActivityInject){
            return (IActivityInject) o;
        }
        return null;
    }

    private static IFragmentInject getFragmentInject(Object o){
        if(o instanceof IFragmentInject){
            return (IFragmentInject) o;
        }
        return null;
    }

}
