/*
 * Connects SettingActivity's row fields and click handlers to the views in a layout. The
 * constructor looks up each id under a root view, casts it where a typed field needs it, and
 * attaches a debouncing listener that forwards clicks to the matching activity method. Each view
 * given a listener is also kept in a field here so unbind can detach it. ButterKnife.bind(this,
 * rootView) in doInitSubViews reaches this class by its name and uses the two-argument
 * constructor.
 */
package com.qualeno.setting.Main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.global.customView.SettingItemView;
import com.qualeno.setting.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private SettingActivity target;

  /**
   * The twelve View fields exist only so unbind can remove their click listeners, one per bound
   * handler.
   */
  private View clearCacheView;

  private View showSetView;

  private View marketRefreshView;

  private View verisionView;

  private View developerView;

  private View feedbackView;

  private View logoutView;

  private View pushView;

  private View recommandView;

  private View connectView;

  private View declearView;

  private View feedbackHelpView;

  /**
   * Uses the activity window's decor view as the search root.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent and puts the quoted description in the message. A
   * layout missing any of these ids therefore fails here, not later with a null field.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // These five rows are bound as fields only; SettingActivity.initListeners wires their
    // behaviour.
    target.languageItemView = Utils.findRequiredViewAsType(source, R.id.languageItemView, "field 'languageItemView'", SettingItemView.class);
    target.playVideo = Utils.findRequiredViewAsType(source, R.id.playVideo, "field 'playVideo'", SettingItemView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", SettingItemView.class);
    target.wifi = Utils.findRequiredViewAsType(source, R.id.wifi, "field 'wifi'", SettingItemView.class);
    target.night = Utils.findRequiredViewAsType(source, R.id.night, "field 'night'", SettingItemView.class);
    // A row that has both a field and a handler is found once, cast for the field, and then given
    // the listener on that same view.
    view = Utils.findRequiredView(source, R.id.clearCache, "field 'clearCache' and method 'responseToClearCache'");
    target.clearCache = Utils.castView(view, R.id.clearCache, "field 'clearCache'", SettingItemView.class);
    clearCacheView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToClearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.showSet, "field 'showSet' and method 'responseToShowSet'");
    target.showSet = Utils.castView(view, R.id.showSet, "field 'showSet'", SettingItemView.class);
    showSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToShowSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.market_refresh, "field 'market_refresh' and method 'responseToMarketRefresh'");
    target.market_refresh = Utils.castView(view, R.id.market_refresh, "field 'market_refresh'", SettingItemView.class);
    marketRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToMarketRefresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.verision, "field 'verision' and method 'version'");
    target.verision = Utils.castView(view, R.id.verision, "field 'verision'", SettingItemView.class);
    verisionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.version();
      }
    });
    view = Utils.findRequiredView(source, R.id.developer, "field 'developer' and method 'responseToDeveloper'");
    target.developer = Utils.castView(view, R.id.developer, "field 'developer'", SettingItemView.class);
    developerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToDeveloper();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'responseToFeedback'");
    target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", SettingItemView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToFeedback();
      }
    });
    // The divider is bound as a plain View with no cast, and updateLogoutVisibility toggles it
    // together with the logout row.
    target.logoutLine1 = Utils.findRequiredView(source, R.id.logout_line1, "field 'logoutLine1'");
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'responseToLogout'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", SettingItemView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToLogout();
      }
    });
    // The last five ids have handlers but no field, so each view is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.push, "method 'responseToPush'");
    pushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToPush();
      }
    });
    view = Utils.findRequiredView(source, R.id.recommand, "method 'responseToRecommend'");
    recommandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToRecommend();
      }
    });
    view = Utils.findRequiredView(source, R.id.connect, "method 'responseToConnect'");
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToConnect();
      }
    });
    view = Utils.findRequiredView(source, R.id.declear, "method 'responseToDeclear'");
    declearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToDeclear();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_help, "method 'responseToFeedbackHelp'");
    feedbackHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToFeedbackHelp();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageItemView = null;
    target.playVideo = null;
    target.download = null;
    target.wifi = null;
    target.night = null;
    target.clearCache = null;
    target.showSet = null;
    target.market_refresh = null;
    target.verision = null;
    target.developer = null;
    target.feedback = null;
    target.logoutLine1 = null;
    target.logout = null;

    // Removing the listeners drops the views' references to the activity through the handlers.
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    showSetView.setOnClickListener(null);
    showSetView = null;
    marketRefreshView.setOnClickListener(null);
    marketRefreshView = null;
    verisionView.setOnClickListener(null);
    verisionView = null;
    developerView.setOnClickListener(null);
    developerView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    pushView.setOnClickListener(null);
    pushView = null;
    recommandView.setOnClickListener(null);
    recommandView = null;
    connectView.setOnClickListener(null);
    connectView = null;
    declearView.setOnClickListener(null);
    declearView = null;
    feedbackHelpView.setOnClickListener(null);
    feedbackHelpView = null;
  }
}
