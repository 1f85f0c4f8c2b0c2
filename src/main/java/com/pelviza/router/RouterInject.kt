package com.pelviza.router

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TabHost
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.obvilin.anotation_api.ParameterLoader
import com.pelviza.router.fragment.FragmentRouter
import com.pelviza.router.fragment.IFragmentRouter
import com.pelviza.router.fragment.SubFragmentRouters
import com.pelviza.router.fragment.SubFragmentType

/**
 * Loads the activity's "$$Parameter" fields and, when the intent came from a fragment route, selects
 * the fragments on its path (see SubFragmentRouters).
 */
fun inject(activity: FragmentActivity, intent: Intent?) {
    loadParameters(activity)
    val target = intent?.getStringExtra(Router.FRAGMENT_ROUTER) ?: return
    if (route(activity, activity.window?.decorView, target)) {
        intent.removeExtra(Router.FRAGMENT_ROUTER)
    }
}

@JvmName("injectIntent")
fun FragmentActivity.inject(intent: Intent?) = inject(this, intent)

/**
 * Adds bundle to the fragment's arguments, loads its "$$Parameter" fields and selects its sub-fragment
 * named by the "fragment_router" argument.
 */
fun inject(fragment: Fragment, bundle: Bundle?) {
    var args = fragment.arguments
    if (args == null) {
        args = Bundle()
        try {
            fragment.arguments = args
        } catch (e: IllegalStateException) {
            Log.w("Router", "arguments of a saved fragment stay unset", e)
        }
    }
    bundle?.let { args.putAll(it) }
    loadParameters(fragment)
    val target = args.getString(Router.FRAGMENT_ROUTER) ?: return
    if (route(fragment, fragment.view, target)) {
        args.remove(Router.FRAGMENT_ROUTER)
    }
}

/**
 * Selects, among the host's sub-fragments, the one on the path to target, and hands target on to it.
 * Returns false while the host has no sub-fragments yet, so that a later call can route it.
 */
private fun route(host: Any, root: View?, target: String): Boolean {
    val sub = host.javaClass.getAnnotation(SubFragmentRouters::class.java) ?: return true
    val widget = root?.let { findWidget(it, sub.widgetIdName) }
    val router = Router.sharedRouter()
    if (sub.fragmentType == SubFragmentType.TABHOST_FRRAGMENTS) {
        val tabHost = widget as? TabHost ?: return false
        val tabs = tabInfos(tabHost)
        tabs.forEachIndexed { index, info ->
            val fragment = info.firstOfType(Fragment::class.java)
            val fragmentClass = info.firstOfType(Class::class.java)
            if (router.isOnFragmentPath(urlOf(fragment, fragmentClass), target)) {
                tabHost.currentTab = index
                handOn(fragment, info.firstOfType(Bundle::class.java), target)
                return true
            }
        }
        return tabs.isNotEmpty()
    }
    val fragments = fieldValue(host, sub.filedName)
    fragments.forEachIndexed { index, fragment ->
        if (router.isOnFragmentPath(urlOf(fragment, null), target)) {
            (widget as? ViewPager)?.currentItem = index
            handOn(fragment as? Fragment, null, target)
            return true
        }
    }
    return fragments.isNotEmpty()
}

/**
 * A fragment already showing routes at once; one not yet created or resumed gets target in its
 * arguments and is routed when it resumes.
 */
private fun handOn(fragment: Fragment?, tabArgs: Bundle?, target: String) {
    val bundle = Bundle().apply { putString(Router.FRAGMENT_ROUTER, target) }
    when {
        fragment != null && fragment.isResumed -> inject(fragment, bundle)
        fragment?.arguments != null -> fragment.arguments!!.putAll(bundle)
        fragment != null -> runCatching { fragment.arguments = bundle }
        else -> tabArgs?.putAll(bundle)
    }
}

private fun urlOf(fragment: Any?, fragmentClass: Class<*>?): String? {
    (fragment as? IFragmentRouter)?.let { return it.fragmentRouter }
    return (fragment?.javaClass ?: fragmentClass)?.getAnnotation(FragmentRouter::class.java)?.url
}

private fun findWidget(root: View, idName: String): View? {
    val resources = root.resources
    var id = resources.getIdentifier(idName, "id", root.context.packageName)
    if (id == 0) {
        id = resources.getIdentifier(idName, "id", "android")
    }
    return if (id == 0) null else root.findViewById(id)
}

/** The tabs of a FragmentTabHost, through its getTabs() or its mTabs field. */
private fun tabInfos(tabHost: TabHost): List<Any> {
    val tabs = runCatching { tabHost.javaClass.getMethod("getTabs").invoke(tabHost) }.getOrNull()
        ?: fieldValue(tabHost, "mTabs")
    return (tabs as? Iterable<*>)?.filterNotNull() ?: emptyList()
}

private fun <T> Any.firstOfType(type: Class<T>): T? {
    var cls: Class<*>? = javaClass
    while (cls != null && cls != Any::class.java) {
        for (field in cls.declaredFields) {
            if (type.isAssignableFrom(field.type)) {
                field.isAccessible = true
                field.get(this)?.let { return type.cast(it) }
            }
        }
        cls = cls.superclass
    }
    return null
}

private fun fieldValue(host: Any, name: String): List<Any?> {
    var cls: Class<*>? = host.javaClass
    while (cls != null) {
        val field = runCatching { cls!!.getDeclaredField(name) }.getOrNull()
        if (field != null) {
            field.isAccessible = true
            return when (val value = field.get(host)) {
                is Iterable<*> -> value.toList()
                is Array<*> -> value.toList()
                else -> emptyList()
            }
        }
        cls = cls.superclass
    }
    return emptyList()
}

/** Runs the generated "Class$$Parameter" loader of target, when it has one. */
internal fun loadParameters(target: Any) {
    val loader = try {
        Class.forName(target.javaClass.name + "\$\$Parameter")
    } catch (e: ClassNotFoundException) {
        return
    }
    try {
        (loader.newInstance() as ParameterLoader).loadParameter(target)
    } catch (e: Exception) {
        Log.w("Router", "parameters of ${target.javaClass.name} keep their defaults", e)
    }
}

/**
 * From attachApplication on: loads the parameters of each activity and fragment as it is created,
 * and routes those that were opened through a fragment route once they show.
 */
internal fun registerInjection(application: Application) {
    val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            loadParameters(f)
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            if (f.arguments?.containsKey(Router.FRAGMENT_ROUTER) == true) {
                inject(f, null)
            }
        }
    }
    application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            loadParameters(activity)
            (activity as? FragmentActivity)?.supportFragmentManager
                ?.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
        }

        override fun onActivityResumed(activity: Activity) {
            val intent = activity.intent
            if (activity is FragmentActivity && intent?.hasExtra(Router.FRAGMENT_ROUTER) == true
                && route(activity, activity.window?.decorView, intent.getStringExtra(Router.FRAGMENT_ROUTER)!!)
            ) {
                intent.removeExtra(Router.FRAGMENT_ROUTER)
            }
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    })
}
